/*
 * Login screen whose button behaviour depends on the host activity's return code. Code "1000"
 * steers the user to the manager app, launching it if installed or opening its store page if not.
 * Code "3" checks a member code and asks the server for matching phone numbers, and any other code
 * opens the agreement screen. Server replies come back on a main-looper Handler, which offers the
 * user the returned numbers. Connection failures are retried automatically after one second until
 * a limit is reached, then the user is asked. mServerRetryCount and serverErrAlertShow are shared
 * between the handler and the retry path.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginFragment extends Fragment {
	
	private View mRoot; 
	private IntroActivity mAct;
	private Button login_btn;
	private EditText id_edit;
	private ImageView logo_img;
	private LinearLayout id_back;
	private FrameLayout login_intro;
	

	private MyProgressDialog mProgressDialog;

	public LoginFragment() {
		// A retained instance keeps the handler, retry counter and progress dialog field across
		// configuration changes, while onCreateView still runs again and rereads mAct.
		setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d("KidsLoveParents", "LoginFragment - onCreateView");
		mAct = (IntroActivity)getActivity();
		mRoot = inflater.inflate(R.layout.login_fragment,  container, false);


		login_btn = (Button) mRoot.findViewById(R.id.login_btn);
		id_edit = (EditText) mRoot.findViewById(R.id.id_edit);
		logo_img = (ImageView) mRoot.findViewById(R.id.logo_img);
		id_back = (LinearLayout) mRoot.findViewById(R.id.id_back);
		login_intro = (FrameLayout) mRoot.findViewById(R.id.login_intro);
		
		// Return code "2" hides the code input and its background row; the button still follows
		// the branches below.
		if(Util.nvl(mAct.mReturnCode).equals("2")) {
			id_edit.setVisibility(View.GONE);
			id_back.setVisibility(View.GONE);
		}
		
			login_intro.setBackgroundResource(R.drawable.k_img02);
			logo_img.setBackgroundResource(R.drawable.k_intro_logo);

			login_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (Util.nvl(mAct.mReturnCode).equals("1000")) {

						// 관리자 앱 설치 이동
						try {
							// The package name is the text after the first '=' in the download
							// URL, so "...?id=a.b" yields "a.b"; with no '=', indexOf returns -1
							// and substring(0) keeps the whole URL.
							String packageName = StaticObj.ADMIN_APP_DOWN_URL;
							int i = packageName.indexOf("=");
							packageName = packageName.substring(i+1, StaticObj.ADMIN_APP_DOWN_URL.length());

							// A null launch intent is treated as the app not being installed,
							// which leads to the install prompt.
							Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);

							if (null == intent) {
								new AlertDialog.Builder(getActivity())
										.setMessage(String.format("관리자는 [%s 매니저]를 설치하셔야 합니다.\n\n구글플레이에서 설치해 주세요", getString(R.string.app_name)))
										.setPositiveButton("설치", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Opens the store URL and then closes the whole
												// activity, not just this fragment.
												Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticObj.ADMIN_APP_DOWN_URL));
												startActivity(i);
												if(getActivity() != null) getActivity().finish();
											}
										}).setNegativeButton("닫기", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								}).show();
							} else {

								new AlertDialog.Builder(getActivity())
										.setMessage(String.format(
												"관리자는 '%s(학부모용)'을 이용하실 수 없습니다.\n\n[%s 매니저]를 실행 하시겠습니까?",
												getString(R.string.app_name), getString(R.string.app_name)))
										.setPositiveButton("실행", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Uses the launch intent obtained above, then finishes the
										// activity once the other app has started.
										startActivity(intent);
										if(getActivity() != null) getActivity().finish();
									}
								}).setNegativeButton("닫기", null).show();
							}
						} catch (Exception e) { }

					} else if (Util.nvl(mAct.mReturnCode).equals("3")) {

						// Hides the keyboard first so the dialogs below are not covered by it.
						InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(id_edit.getWindowToken(), 0);							

						final String sCustId = id_edit.getText().toString().trim();
						
						// An empty code shows an explanation dialog whose negative button,
						// labelled for login, opens the separate login input screen instead.
						if (Util.nvl(sCustId).equals("")) {
							try {
								new AlertDialog.Builder(getActivity())
										.setMessage(String.format("%s은 우리 아이들을 위한 학부모님과 선생님과의 소통 공간입니다.\n\n본 서비스를 이용하기 위해선 소속(원) 선생님이 학부모님 휴대폰번호을 등록해주어야 사용 가능하며\n통신사에 가입된 휴대폰만 서비스가 가능합니다.(공기계X)\n\n학부모님 등록은 소속 기관(원) 선생님께 문의바랍니다.", getString(R.string.app_name)))
										.setPositiveButton("닫기", null).setNegativeButton("로그인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										mAct.goLoginInputFragment();
									}
								}).show();
							} catch (Exception e) { }
							return;
						}
						
						Log.v("test", "LoginFramgent sCustId = " + sCustId);
						
						// The length is checked after trimming, so " ab12cd34 " passes as 8
						// characters while a 7- or 9-character code is rejected without a request.
						if (sCustId.length() != 8) {
							try {
								new AlertDialog.Builder(getActivity()).setMessage("관리자에게 전달받은 회원코드를 입력해주세요.\n회원코드는 8자리의 영문,숫자 조합입니다.")
										.setPositiveButton("닫기", null).show();
							} catch (Exception e) { }
							return;
						}

						LoginFragment.this.KIDSLOVE_S_CUSTCD_LOGIN(sCustId);
						

					} else{

						// Every other return code, including a null one (nvl turns it into an
						// empty string), goes to the agreement screen.
						mAct.goAgreeFragment_Login();


					}

				}
			});
		
		return mRoot;
	}

	/**
	 * Counts automatic retries of the current request; a successful reply or exhausted retries
	 * reset it to zero.
	 */
	private int mServerRetryCount = 0;
	/**
	 * Bound to the main looper so replies can show dialogs directly, whichever thread delivers
	 * them.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
    	@Override
		public void handleMessage(Message msg) {

    		// Replies that arrive after the activity is gone or finishing are dropped, because
    		// dialogs need a live activity.
    		if (getActivity() == null || getActivity().isFinishing()) {
    			return;
    		}

    		ArrayList<HashMap<String, String>> rowSet;

			switch (msg.what) {

			// Must match the return flag set by the KIDSLOVE_S_CUSTCD_LOGIN request.
			case CommonInfo.KIDSLOVE_S_CUSTCD_LOGIN:
				progressDismiss();

    			mServerRetryCount = 0;

    			rowSet = new ArrayList<HashMap<String, String>>();
    			// The reply object is a map whose "rowSet" entry holds one map per matching row.
    			HashMap<String, ArrayList<HashMap<String, String>>> resultList = (HashMap<String, ArrayList<HashMap<String, String>>>) msg.obj;
    			rowSet.addAll(resultList.get("rowSet"));

    			// Zero rows means the code matched no phone number; the user is only told to
    			// contact their institution.
    			if (rowSet.size() == 0) {
    				try {
    					new AlertDialog.Builder(getActivity()).setMessage("회원코드와 매칭되는 전화번호가 없습니다.\n소속 기관으로 문의바랍니다.").setPositiveButton("닫기", null).show();
    				} catch (Exception e) { }
    			
    			} else if (rowSet.size() == 1) {
    				
    				// With exactly one match the user just confirms that number before login
    				// continues with it.
    				final String sPhoneNum = (String) ((HashMap) rowSet.get(0)).get("phone_num");

    				try {
    					new AlertDialog.Builder(getActivity())
    							.setMessage("[ " + sPhoneNum + " ] 번호로 로그인 하시겠습니까?")
    							.setPositiveButton("예", new DialogInterface.OnClickListener() {
    								@Override
    								public void onClick(DialogInterface dialog, int which) {

    									mAct.goIntroFragment_Login(sPhoneNum);
    								}
    							}).setNegativeButton("아니오", null).show();
    				} catch (Exception e) {
    				}
    				
    			} else {
    				// With several matches every phone number is listed, and the chosen one
    				// continues the login.
    				String[] szTmp = new String[rowSet.size()];

    				for (int i = 0; i < rowSet.size(); i++) {
    					szTmp[i] = (String) ((HashMap) rowSet.get(i)).get("phone_num");
    					
    					Log.v("test", "szTmp[" + i + "] = " + szTmp[i]);
    				}

    				try {
    					AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
    					b.setTitle("인증번호 선택").setItems(szTmp, new DialogInterface.OnClickListener() {
    						@Override
    						public void onClick(DialogInterface dialog, int which) {

    							// Empty entries are ignored, so picking a row without a phone
    							// number does nothing.
    							if (!Util.nvl(szTmp[which]).equals("")) {

    								Log.v("test", "phone call = " + szTmp[which]);

    								mAct.goIntroFragment_Login(szTmp[which]);
    							}
    						}
    					});
    					b.create().show();

    				} catch (Exception e) {
    					Log.v("test", "exception e = " + e.toString());
    				}
    			}

				break;

		    // All three failures share one path; msg.obj here is the ParamData that was sent, so
		    // the same request can be sent again.
		    case CommonInfo.SERVER_TIME_OUT:
		    case CommonInfo.PARAMETER_ERROR:
		    case CommonInfo.SERVER_CONNECT_ERROR:

				// The flag stops a second failure from being handled while one is already pending.
				if(serverErrAlertShow == false){
					serverErrAlertShow = true;
					String alertString = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";

					// The "[P]" marker is the only visible difference for a parameter error.
					if (msg.what == CommonInfo.PARAMETER_ERROR) {
		    			alertString = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
		    		}

					serverConnectError(alertString, (ParamData) msg.obj);
				}

		    	break;

		    default:
				break;
			}
		}
    };
	    
	/**
	 * Sends the trimmed member code as the single parameter. The reply comes back to mHandler with
	 * what = KIDSLOVE_S_CUSTCD_LOGIN.
	 */
	public void KIDSLOVE_S_CUSTCD_LOGIN(String sCustId) {
		// The progress dialog stays up until the handler receives a reply or the retries run out.
		progressShow();

		ArrayList<String> data = new ArrayList<String>();
		data.add(sCustId);

		ParamData Send = new ParamData();

		// 프로시져명 셋팅
		Send.setSP("dbo.KIDSLOVE_S_CUSTCD_LOGIN");

		// 서버 리턴 플래그 (핸들러 플래그임..)
		Send.setReturnFlag(CommonInfo.KIDSLOVE_S_CUSTCD_LOGIN);

		// 서버 리턴 타입
		Send.setReturnType(CommonInfo.RETURN_TYPE_ROW);

		// No output parameters, and one field matching the single member code in the list.
		Send.setOutputCount(0);
		Send.setFieldCount(1);
		Send.setParamArr(data);

		// mHandler is handed to the request and receives its reply.
		new HttpClientRequest_RX(mHandler, getActivity(), Send);
	}
	
	/**
	 * True while a failure is being handled; every retry path and dialog button clears it.
	 */
	private boolean serverErrAlertShow = false;

	private void serverConnectError(String msg, final ParamData paramData) {
		try {

			// With a maximum of 3, failures one to three are retried silently after one second,
			// and the fourth shows the prompt below.
			if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
				mServerRetryCount++;
				// Cleared right away so the next failure of the retried request is handled.
				serverErrAlertShow = false;
				mHandler.postDelayed(new Runnable() {
					public void run() {
						// If a successful reply reset the counter during the delay, the pending
						// resend is skipped.
						if (mServerRetryCount > 0) {

							new HttpClientRequest_RX(mHandler, getActivity(), paramData);
						}
					}
				}, 1000);

				return;
			}
			
			// The counter starts again from zero, so a retry chosen by the user gets the full
			// number of automatic retries.
			mServerRetryCount = 0;
			progressDismiss();

			new AlertDialog.Builder(getActivity()).setMessage(msg)
					.setPositiveButton("예", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							serverErrAlertShow = false;

							// Resends the same parameters; no progress dialog is shown again for
							// this retry.
							new HttpClientRequest_RX(mHandler, getActivity(), paramData);
						}
					}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					serverErrAlertShow = false;
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

					serverErrAlertShow = false;
				}
			}).show();
		} catch (Exception e) {
		}
	}
	
	private void progressDismiss() {
		try {
			if (mProgressDialog != null) mProgressDialog.dismiss();
		} catch (Exception e) { }
	}
	
	/**
	 * Any earlier dialog is dismissed first so the field never loses track of one still on screen.
	 */
	private void progressShow() {
		progressDismiss();
		try {
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
		} catch (Exception e) {
		}
	}
}
