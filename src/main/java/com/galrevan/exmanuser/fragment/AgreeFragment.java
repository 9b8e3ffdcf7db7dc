/*
 * Runs the consent screen inside IntroActivity. Six per-term agreement flags, an all-agree toggle
 * and a login button that sends an agreement request to the server. Flags change through the
 * all-agree row, which sets every flag and button together, and through AgreePopActivity results,
 * which return each term's choice to setAgreeView via onActivityResult. Login proceeds only when
 * all six flags are true. The server reply reaches mSocHandler on the main looper, which either
 * calls back into the host activity or retries on connection errors, first with delayed resends
 * and then through a yes/no dialog. onCreateView also asks for push permission the first time,
 * saving the answer in shared preferences.
 */
package com.galrevan.exmanuser.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.AgreePopActivity;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class AgreeFragment extends Fragment {
	
	/**
	 * Cast from getActivity() in onCreateView, so the host must be an IntroActivity or the cast
	 * throws; its showAlert and agreeSuccess are the only ways this screen reports results.
	 */
	private IntroActivity mAct;
	private View mRoot;
	
	//모든 동의
	private Button all_agree_btn;
	
	//개별 동의
	private Button agree_btn1, agree_btn2, agree_btn3, agree_btn4, agree_btn5, agree_btn6;
	private Button login_btn;
	
	/**
	 * Tracks what all_agree_btn shows; the login check reads the six individual flags, never this
	 * one.
	 */
	private boolean allAgree = false;
	private boolean agree1 = false, agree2 = false, agree3 = false, agree4 = false, agree5 = false, agree6 = false;
	
	/**
	 * Request codes passed to startActivityForResult and switched on in setAgreeView; each must
	 * stay distinct so a result updates the right term.
	 */
	private final int AGREE_1 = 1001;
	private final int AGREE_2 = 1002;
	private final int AGREE_3 = 1003;
	private final int AGREE_4 = 1004;
	private final int AGREE_5 = 1005;
	private final int AGREE_6 = 1006;
	
	private View all_agree_view;
	private View agree_view1, agree_view2, agree_view3, agree_view4, agree_view5, agree_view6;
	private View agree_pop_view1, agree_pop_view2, agree_pop_view3, agree_pop_view4, agree_pop_view5, agree_pop_view6;
	
	private View back_view;
	private View close_view;
	
	/**
	 * Title text size in pixels, read once after the first layout pass; it stays 0 until then and
	 * is sent to each popup as the titleFontSize extra.
	 */
	private int nTitleFontSize = 0;
	private TextView title_text;
		
	public AgreeFragment() {
		// A retained instance survives configuration changes, so fields such as the agree flags
		// keep their values while onCreateView inflates and binds fresh views.
		this.setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // Inflate the layout for this fragment
		mAct = (IntroActivity)getActivity();
        mRoot = inflater.inflate(R.layout.agree_fragment, container, false);
        TextView comm_text1 = (TextView)mRoot.findViewById(R.id.comm_text1);
        TextView comm_text2 = (TextView)mRoot.findViewById(R.id.comm_text2);

        all_agree_btn = (Button)mRoot.findViewById(R.id.all_agree_btn);
        agree_btn1 = (Button)mRoot.findViewById(R.id.agree_btn1);
        agree_btn2 = (Button)mRoot.findViewById(R.id.agree_btn2);
        agree_btn3 = (Button)mRoot.findViewById(R.id.agree_btn3);
        agree_btn4 = (Button)mRoot.findViewById(R.id.agree_btn4);
        agree_btn5 = (Button)mRoot.findViewById(R.id.agree_btn5);
        agree_btn6 = (Button)mRoot.findViewById(R.id.agree_btn6);
        
        login_btn = (Button)mRoot.findViewById(R.id.login_btn);
        
        all_agree_view = mRoot.findViewById(R.id.all_agree_view);
        agree_view1 = mRoot.findViewById(R.id.agree_view1);
        agree_view2 = mRoot.findViewById(R.id.agree_view2);
        agree_view3 = mRoot.findViewById(R.id.agree_view3);
        agree_view4 = mRoot.findViewById(R.id.agree_view4);
        agree_view5 = mRoot.findViewById(R.id.agree_view5);
        agree_view6 = mRoot.findViewById(R.id.agree_view6);
        
        agree_pop_view1 = mRoot.findViewById(R.id.agree_pop_view1);
        agree_pop_view2 = mRoot.findViewById(R.id.agree_pop_view2);
        agree_pop_view3 = mRoot.findViewById(R.id.agree_pop_view3);
        agree_pop_view4 = mRoot.findViewById(R.id.agree_pop_view4);
        agree_pop_view5 = mRoot.findViewById(R.id.agree_pop_view5);
        agree_pop_view6 = mRoot.findViewById(R.id.agree_pop_view6);
        
        back_view = mRoot.findViewById(R.id.back_view);
        close_view = mRoot.findViewById(R.id.close_view);
        TextView phone_text = (TextView)mRoot.findViewById(R.id.phone_text);
        title_text = (TextView)mRoot.findViewById(R.id.title_text);
        
        // Disabled views do not perform clicks from touch, so the per-row toggle listeners set in
        // setOnClickEvent do not respond to taps; under touch, individual terms change through the
        // popup rows.
        agree_view1.setEnabled(false);
        agree_view2.setEnabled(false);
        agree_view3.setEnabled(false);
        agree_view4.setEnabled(false);
        agree_view5.setEnabled(false);
        agree_view6.setEnabled(false);
        
        // nvl turns a null number into an empty string so the check cannot throw; a stored
        // "+821012345678" becomes "01012345678" before makePhoneNumber formats it.
        if(!Util.nvl(StaticObj.PHONE_NUMBER).equals("")) {
        	phone_text.setText(Util.makePhoneNumber(StaticObj.PHONE_NUMBER.replace("+82", "0")));
        }

        SpannableString comm_text1_str= null;
        try {
        	comm_text1_str = new SpannableString(getString(R.string.app_name) + "에 오신 것을 환영합니다.");
        	// The span covers characters 0 to 4 of the combined string, so the first four
        	// characters are colored. The combined string always includes the suffix, which makes
        	// it long enough for that range. append adds to any text the layout already holds,
        	// while the fallback replaces it.
        	comm_text1_str.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, 4, 0);
        	comm_text1.append(comm_text1_str);
        } catch (Exception e) {
        	comm_text1.setText(getString(R.string.app_name) + "에 오신 것을 환영합니다.");
        }
        
        SpannableString comm_text2_str= null;
        try {
        	comm_text2_str = new SpannableString("아래의 정보를 확인 후 서비스를 이용하세요.");
        	// Underlines the whole sentence; the catch falls back to the same text without the
        	// span.
        	comm_text2_str.setSpan(new UnderlineSpan(), 0, comm_text2_str.length(), 0);
        	comm_text2.setText(comm_text2_str);
        } catch (Exception e) {
        	comm_text2.setText("아래의 정보를 확인 후 서비스를 이용하세요.");
        }
        
        // The listener removes itself on its first call, so the size is captured once after
        // layout; a popup opened before that receives 0.
        title_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				title_text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				nTitleFontSize = (int)title_text.getTextSize();
			}
		});
        
        setOnClickEvent();
		
        SharedPreferences global_info_pref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = global_info_pref.edit();
	        	        	        	
		// -1 means the question was never answered. The dialog is not cancelable, so the user must
		// pick a button, which stores 1 or 0 and skips the dialog on later visits. commit writes
		// synchronously.
		int pushAllow = global_info_pref.getInt("pushAllow", -1);
		if(pushAllow == -1) {
			new AlertDialog.Builder(getActivity())
			.setTitle(getActivity().getResources().getString(R.string.app_name))
			.setMessage(getActivity().getResources().getString(R.string.app_name) + " 알림을 허용하시겠습니까?\n(자녀소식 및 새소식 알림)")
			.setPositiveButton("허용", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					edit.putInt("pushAllow", 1);
					edit.commit();
				}
			})
			.setNegativeButton("허용안함", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					edit.putInt("pushAllow", 0);
					edit.commit();
				}
			})
			
			.setCancelable(false)
			.create()
			.show();
		}
        
    	return mRoot;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		try { 
			// Dispatching a layout pass runs any global-layout listener still registered, so the
			// title listener fires and unregisters itself if it has not yet run; errors from a
			// torn-down tree are ignored.
			title_text.getViewTreeObserver().dispatchOnGlobalLayout(); 
		} catch(Exception e) { }

		// Only a request to the collector; nothing here depends on it running.
		System.gc();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Must run after onCreateView has bound every view, since each listener is attached to a field
	 * that findViewById filled in.
	 */
	private void setOnClickEvent() {
        login_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone number goes in as the second parameter; user id and password are sent
				// empty.
				if(agree1 && agree2 && agree3 && agree4 && agree5 &&agree6) {
					KIDSLOVE_I_AGREE("", StaticObj.PHONE_NUMBER, "");
				} else {
					// Checks run in term order, so only the first missing term is reported: with
					// terms 1 and 4 agreed and 2 and 3 not, the alert names term 2.
					if(!agree1) {
						mAct.showAlert("이용약관에 동의해주세요");
					} else if(!agree2) {
						mAct.showAlert("개인정보처리방침에 동의해주세요");
					} else if(!agree3) {
						mAct.showAlert("개인정보동의서에 동의해주세요");
					} else if(!agree4) {
						mAct.showAlert("위치기반서비스 이용약관에 동의해주세요.");
					} else if(!agree5) {
						mAct.showAlert("개인 위치정보사업 이용약관에 동의해주세요.");
					} else if(!agree6) {
						mAct.showAlert("개인정보 제 3자 제공 이용약관에 동의해주세요.");
					}
				}
			}
		});
        
        all_agree_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int drawableResId;
				
				// The branch follows allAgree rather than the six flags. If all six terms are
				// agreed through the popups, allAgree is still false, because setAgreeView never
				// sets it, so one tap sets everything to agreed and a second tap clears it.
				if (allAgree) {
					drawableResId = R.drawable.k_butimg01;
					allAgree = false;
	        		agree1 = false;
	        		agree2 = false;
	        		agree3 = false;
	        		agree4 = false;
	        		agree5 = false;
	        		agree6 = false;
				} else {
					drawableResId = R.drawable.k_butimg01ov;
					allAgree = true;
	        		agree1 = true;
	        		agree2 = true;
	        		agree3 = true;
	        		agree4 = true;
	        		agree5 = true;
	        		agree6 = true;
				}
				
				// One drawable is applied to all seven buttons so the images always match the
				// flags just set.
				all_agree_btn.setBackgroundResource(drawableResId);
        		agree_btn1.setBackgroundResource(drawableResId);
        		agree_btn2.setBackgroundResource(drawableResId);
        		agree_btn3.setBackgroundResource(drawableResId);
        		agree_btn4.setBackgroundResource(drawableResId);
        		agree_btn5.setBackgroundResource(drawableResId);
        		agree_btn6.setBackgroundResource(drawableResId);
			}
		});
        
        // Direct toggle for term 1. Like the term 2 and 3 toggles, it sets allAgree from terms 1
        // to 3 only, regardless of terms 4 to 6.
        agree_view1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (agree1) {
					// Turning any term off also clears the all-agree state and image.
					allAgree = false;
	        		agree1 = false;
	        		agree_btn1.setBackgroundResource(R.drawable.k_butimg01);
	        		all_agree_btn.setBackgroundResource(R.drawable.k_butimg01);
				} else {
	        		agree1 = true;
	        		agree_btn1.setBackgroundResource(R.drawable.k_butimg01ov);
	        		
	        		if (agree1 && agree2 && agree3) {
	        			allAgree = true;
	        			all_agree_btn.setBackgroundResource(R.drawable.k_butimg01ov);
	        		}
				}
        	}
		});
        
        agree_view2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (agree2) {
					allAgree = false;
	        		agree2 = false;
	        		agree_btn2.setBackgroundResource(R.drawable.k_butimg01);
	        		all_agree_btn.setBackgroundResource(R.drawable.k_butimg01);
				} else {
	        		agree2 = true;
	        		agree_btn2.setBackgroundResource(R.drawable.k_butimg01ov);

	        		if (agree1 && agree2 && agree3) {
	        			allAgree = true;
	        			all_agree_btn.setBackgroundResource(R.drawable.k_butimg01ov);
	        		}
				}
        	}
		});
        
        agree_view3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (agree3) {
					allAgree = false;
	        		agree3 = false;
	        		agree_btn3.setBackgroundResource(R.drawable.k_butimg01);
	        		all_agree_btn.setBackgroundResource(R.drawable.k_butimg01);
				} else {
	        		agree3 = true;
	        		agree_btn3.setBackgroundResource(R.drawable.k_butimg01ov);

	        		if (agree1 && agree2 && agree3) {
	        			allAgree = true;
	        			all_agree_btn.setBackgroundResource(R.drawable.k_butimg01ov);
	        		}
				}
	        }
		});
        
        // Opens the term 1 text, passing the title size, the term index, the current flag and the
        // title; the AGREE_1 request code routes the returned choice back to setAgreeView.
        agree_pop_view1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AgreePopActivity.class);
				// With these flags, a popup already on top is reused instead of stacked, and
				// activities above an existing one are cleared.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("titleFontSize", nTitleFontSize);
				intent.putExtra("agree", 1);
				intent.putExtra("agree_yn", agree1);
				intent.putExtra("title", "이용약관");
				startActivityForResult(intent, AGREE_1);
				// Zero animation ids make the popup appear and return without a transition.
				getActivity().overridePendingTransition(0,0);
			}
        });
        
        agree_pop_view2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AgreePopActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("titleFontSize", nTitleFontSize);
				intent.putExtra("agree", 2);
				intent.putExtra("agree_yn", agree2);
				intent.putExtra("title", "개인정보처리방침");
				startActivityForResult(intent, AGREE_2);
				getActivity().overridePendingTransition(0,0);
			}
        });
        
        agree_pop_view3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AgreePopActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("titleFontSize", nTitleFontSize);
				intent.putExtra("agree", 3);
				intent.putExtra("agree_yn", agree3);
				intent.putExtra("title", "개인정보동의서");
				startActivityForResult(intent, AGREE_3);
				getActivity().overridePendingTransition(0,0);
			}
        });
        
        agree_pop_view4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AgreePopActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("titleFontSize", nTitleFontSize);
				intent.putExtra("agree", 4);
				intent.putExtra("agree_yn", agree4);
				intent.putExtra("title", "위치기반서비스 이용약관");
				startActivityForResult(intent, AGREE_4);
				getActivity().overridePendingTransition(0,0);
			}
        });
        
        agree_pop_view5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AgreePopActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("titleFontSize", nTitleFontSize);
				intent.putExtra("agree", 5);
				intent.putExtra("agree_yn", agree5);
				intent.putExtra("title", "개인 위치정보사업 이용약관");
				startActivityForResult(intent, AGREE_5);
				getActivity().overridePendingTransition(0,0);
			}
        });
        
        agree_pop_view6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AgreePopActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("titleFontSize", nTitleFontSize);
				intent.putExtra("agree", 6);
				intent.putExtra("agree_yn", agree6);
				intent.putExtra("title", "개인정보 제 3자 제공");
				startActivityForResult(intent, AGREE_6);
				getActivity().overridePendingTransition(0,0);
			}
        });
        
	    // Back and close both pop the fragment back stack, so either one leaves the screen without
	    // sending anything.
	    back_view.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
	    
	    close_view.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
	}
	
	//약관 동의 요청
	private void KIDSLOVE_I_AGREE(String userId, String pushId, String pwd) {
		// The progress dialog is dismissed in mSocHandler, either on a server reply or when
		// retries run out.
		progressShow();
    	// Eight positional parameters sent in this fixed order: user id, push id, password, two
    	// empty strings, "agree", "N", an empty string. Changing the order or count changes what
    	// the procedure receives.
    	ArrayList<String> paramArr = new ArrayList<String>();
    	paramArr.add(userId);
    	paramArr.add(pushId);
    	paramArr.add(pwd);
    	paramArr.add("");
    	paramArr.add("");
    	paramArr.add("agree");
    	paramArr.add("N");
    	paramArr.add("");
    	ParamData paramData = new ParamData();
    	paramData.setSP("dbo.KIDSLOVE_I_AGREE");
    	// The return flag must match the KIDSLOVE_I_AGREE case in mSocHandler, or the result is
    	// never handled.
    	paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_AGREE);
    	paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
    	paramData.setParamArr(paramArr);
    	// The request runs on construction and reports to mSocHandler, with msg.what holding the
    	// return flag or an error code and msg.obj holding the ParamData for a resend.
    	new HttpClientRequest_RX(mSocHandler, getActivity(), paramData);
	}
	
    /**
     * Automatic resends made since the last success or dialog; it is reset to 0 on success and
     * when the retry dialog is shown.
     */
    private int mServerRetryCount = 0;
    /**
     * While true, further connection errors are ignored, so one failure episode produces a single
     * dialog.
     */
    private boolean serverErrAlertShow = false;
    private Handler mSocHandler = new Handler(Looper.getMainLooper()) {
    	@Override
    	public void handleMessage(final Message msg) {
    		// A reply that arrives after the host activity has gone or is finishing is dropped so
    		// no dialog or callback touches a dead screen.
    		if(getActivity() == null || getActivity().isFinishing()) {
    			return;
    		}
    		
    		switch (msg.what){
    		case  CommonInfo.KIDSLOVE_I_AGREE:
    			// arg1 of 1 means the server accepted the agreement; any other value shows the
    			// failure alert.
    			mServerRetryCount = 0;
    			progressDismiss();
    			if(msg.arg1 == 1) {
    				mAct.agreeSuccess();
    			} else {
    				mAct.showAlert("로그인에 실패했습니다.\n다시 시도해주세요");
    			}
    			break;
    		case CommonInfo.SERVER_CONNECT_ERROR:
    		case CommonInfo.PARAMETER_ERROR:
    		case CommonInfo.SERVER_TIME_OUT:
    			if(!serverErrAlertShow) {
    				serverErrAlertShow = true;
    				// Parameter errors get a [P] marker in the text so they can be told apart from
    				// timeouts and connection failures.
    				String msgStr = (msg.what == CommonInfo.PARAMETER_ERROR) ? "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?" : "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
    				serverConnectError(msgStr, (ParamData)msg.obj);
    			}
    			break;
    		}
    	}
    };
    
    private void serverConnectError(String msg, final ParamData paramData) {
    	try {
    		// Automatic resends come first. If the maximum were 2, the first two errors each
    		// schedule a resend after 1000 ms with the progress dialog still showing, and the
    		// third error shows the dialog.
    		if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
    			mServerRetryCount++;
    			// Cleared right away so the error from the scheduled resend is handled too.
    			serverErrAlertShow = false;
    			mSocHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A success that resets the counter before this runs cancels the pending
						// resend.
						if(mServerRetryCount > 0) {
							new HttpClientRequest_RX(mSocHandler, getActivity(), paramData);
						}
					}
				}, 1000);
    			return;
    		}
    		
    		// Reset so choosing yes starts a new round of automatic resends before the dialog can
    		// appear again.
    		mServerRetryCount = 0;
    		progressDismiss();
    		new AlertDialog.Builder(getActivity())
    		.setMessage(msg)
    		.setPositiveButton("예", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					serverErrAlertShow = false;
    				progressShow();
    				StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
    				new HttpClientRequest_RX(mSocHandler, getActivity(), paramData);
				}
			})
			.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Declining only re-arms error handling; the request is not resent and the
					// progress dialog is already dismissed.
					serverErrAlertShow = false;
				}
			})
			.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					serverErrAlertShow = false;
				}
			}).show();
    	} catch(Exception e) { }
    }
    
	/**
	 * Only the one flag and its button change. When a flag is turned off, allAgree and the
	 * all-agree button are cleared as well. Unchecked rows use k_butimg01_1, not the k_butimg01 that the all-agree toggle sets.
	 * Request codes that match no case are ignored.
	 */
	private void setAgreeView(int view, boolean isChecked) {
		switch (view){
		case AGREE_1:
			agree_btn1.setBackgroundResource((isChecked) ? R.drawable.k_butimg01ov : R.drawable.k_butimg01_1);
        	agree1 = isChecked;
			break;
		case AGREE_2:
			agree_btn2.setBackgroundResource((isChecked) ? R.drawable.k_butimg01ov : R.drawable.k_butimg01_1);
			agree2 = isChecked;
			break;
		case AGREE_3:
			agree_btn3.setBackgroundResource((isChecked) ? R.drawable.k_butimg01ov : R.drawable.k_butimg01_1);
			agree3 = isChecked;
			break;
		case AGREE_4:
			agree_btn4.setBackgroundResource((isChecked) ? R.drawable.k_butimg01ov : R.drawable.k_butimg01_1);
			agree4 = isChecked;
			break;
		case AGREE_5:
			agree_btn5.setBackgroundResource((isChecked) ? R.drawable.k_butimg01ov : R.drawable.k_butimg01_1);
			agree5 = isChecked;
			break;
		case AGREE_6:
			agree_btn6.setBackgroundResource((isChecked) ? R.drawable.k_butimg01ov : R.drawable.k_butimg01_1);
			agree6 = isChecked;
			break;
		}
		
		if (!isChecked) {
			allAgree = false;
			all_agree_btn.setBackgroundResource(R.drawable.k_butimg01);
		}
				
	}
	
	/**
	 * Holds the latest dialog; progressShow dismisses the previous one first, so this class keeps
	 * at most one open.
	 */
	private MyProgressDialog mProgressDialog;
	
	/**
	 * Errors from dismissing, such as a dialog whose window is already gone, are ignored.
	 */
	private void progressDismiss() {
		try {
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		} catch(Exception e) { }
	}
	
	private void progressShow() {
		progressDismiss();
		try {
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
		} catch(Exception e) { }
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Other results leave the flags unchanged. A missing "agree_yn"
		// extra counts as not agreed.
		if (resultCode == Activity.RESULT_OK) {
			// The request code is passed as the view id, so it selects which term's flag and
			// button setAgreeView updates.
			setAgreeView(requestCode, data.getBooleanExtra("agree_yn", false));
		}
	}
}
