/*
 * Builds an app settings screen with four parts: the app version and an update link, a
 * notification switch that is saved on the server, a PDF manual that is downloaded or opened, and
 * links to notice and inquiry web pages. onCreateView reads the fragment arguments, binds the
 * views and wires the listeners. Toggling the switch calls KIDSLOVE_U_WELL_PUSH, which sends a
 * request whose reply arrives on mHandler. The handler then saves the new value or reverts the
 * switch, and sends connection errors through serverConnectError for delayed retries. A manual
 * download registers completeReceiver and stores the DownloadManager id under the file name in the
 * "fileInfo" preferences, which setAppManualState reads to pick the label text.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.WebViewActivity;
import com.galrevan.exmanuser.item.BoardListItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.SwitchButton;
import com.galrevan.util.Util;

import java.io.File;
import java.util.ArrayList;

public class SettingAppFragment extends Fragment{

	private View mRoot;
	private RenewalSubActivity mAct;

	private ScalableLayout well_layout;
	private ScalableLayout shuttle_layout;
	private ScalableLayout bottom_layout;
	int nListHeight = 0;
	float fAniUpdateValue = 0;

	//click
	private View app_alarm_view;
	private View app_alarm_line;
	private Button app_alarm_btn;
	private View back_view;

	private View app_use_view;
	private View app_notice_view;
	private View app_qus_view;

	private View app_use_back_view;
	private View app_notice_back_view;
	private View app_qus_back_view;
	private View app_alarm_back_view;

	//version
	private TextView version_text;
	private Button version_btn;
	private Button version_img;
	private TextView app_use_text;
	private boolean wellShow;

	private int nSwitchWidth = 0;
	private int nSwitchHeight = 0;
	private String sPhone = "";
	/**
	 * Starts as the stored "Y"/"N" value and becomes "on"/"off" once the user toggles the switch;
	 * the success branch in mHandler maps "on" back to "Y".
	 */
	private String sNotiFlag = "";
	private String mGroupCd = "";
	/**
	 * Set only while revertNotiSwitch changes the switch from code, so the change listener does
	 * not send another server request.
	 */
	private boolean mRevertingSwitch = false;

	private ArrayList<BoardListItem> mBoardListItemArr = new ArrayList<BoardListItem>();
	private int nMainMaxCnt = 0;

	private MyProgressDialog mProgressDialog;
	/**
	 * Runs on the main thread because HttpClientRequest_RX receives this handler and posts replies
	 * to it. The early return stops the getActivity() calls below from running once the host
	 * activity is gone.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if(getActivity() == null || getActivity().isFinishing()) {
				return;
			}

			switch(msg.what) {
				//service call retry
				case CommonInfo.SERVER_TIME_OUT:
				// All three error codes share one path; while serverErrAlertShow is true, any
				// further error messages are dropped until the retry or dialog clears it.
				case CommonInfo.PARAMETER_ERROR:
				case CommonInfo.SERVER_CONNECT_ERROR:{
					if(serverErrAlertShow == false) {
						serverErrAlertShow = true;

						String sContentMsg = "";
						// Only PARAMETER_ERROR gets the "[P]" marker, so the two failure kinds can
						// be told apart in the dialog.
						if(msg.what == CommonInfo.PARAMETER_ERROR) {
							sContentMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
						} else {
							sContentMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
						}

						// msg.obj is expected to be the ParamData of the failed request, so the
						// same request can be sent again.
						serverConnectError(sContentMsg, (ParamData) msg.obj);
					}
					break;
				}
				case CommonInfo.KIDSLOVE_U_WELL_PUSH: {
					// Any reply for this request resets the retry counter, which also cancels a
					// delayed resend that is still pending (see serverConnectError).
					mServerRetryCount = 0;
					progressDismiss();

					if(msg.arg1 == 1){
						/// KIDSLOVE_U_WELL_PUSH success
						StaticObj.WELL_PUSH_YN = sNotiFlag.equals("on") ? "Y" : "N";
						SharedPreferences pref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor ed = pref.edit();
						ed.putString("well_push_yn", StaticObj.WELL_PUSH_YN);
						ed.commit();

						Toast.makeText(getContext(), "설정되었습니다.", Toast.LENGTH_SHORT).show();
					} else {
						// KIDSLOVE_U_WELL_PUSH fail
						revertNotiSwitch();
						Toast.makeText(getContext(), "설정에 실패했습니다.", Toast.LENGTH_SHORT).show();
					}
					break;
				}
				// file download finished
				case CommonInfo.FILE_DOWN_LOAD_REQUEST:{
					progressDismiss();
					// msg.obj is used as the directory path and mFileName as the file name inside
					// it.
					Util.showDownloadFile(getContext(), (String) msg.obj, mFileName);
					break;
				}
			}
		}
	};

	/**
	 * Counts automatic resends of the current failing request; it is reset on any reply and when
	 * the limit is reached.
	 */
	private int mServerRetryCount = 0;
	private boolean serverErrAlertShow = false;

	public SettingAppFragment() {
		// Keeps this instance across configuration changes, so fields such as mFileName and the
		// retry state survive while the view is rebuilt.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mAct stays null when the host is some other activity.
		if (getActivity() instanceof RenewalSubActivity) {
			this.mAct = (RenewalSubActivity) getActivity();
		}

		this.mRoot = inflater.inflate(R.layout.setting_app_fragment, container, false);

		// Arguments must be supplied. groupCd needs at least two characters because both manual
		// paths take substring(0, 2) of it.
		Bundle args = getArguments();
		nSwitchWidth = args.getInt("switchWidth");
		nSwitchHeight = args.getInt("switchHeight");
		sPhone = args.getString("phone");
		mGroupCd = args.getString("groupCd");

		well_layout = (ScalableLayout) mRoot.findViewById(R.id.well_layout);
		shuttle_layout = (ScalableLayout) mRoot.findViewById(R.id.shuttle_layout);
		bottom_layout = (ScalableLayout) mRoot.findViewById(R.id.bottom_layout);

		app_alarm_view = mRoot.findViewById(R.id.app_alarm_view);
		app_alarm_line = mRoot.findViewById(R.id.app_alarm_line);
		app_alarm_btn = (Button) mRoot.findViewById(R.id.app_alarm_btn);
		back_view = mRoot.findViewById(R.id.back_view);
		version_text = (TextView)mRoot.findViewById(R.id.version_text);
		version_btn = (Button)mRoot.findViewById(R.id.version_btn);
		version_img = (Button)mRoot.findViewById(R.id.version_image);
		app_use_view = mRoot.findViewById(R.id.app_use_view);
		app_notice_view = mRoot.findViewById(R.id.app_notice_view);
		app_qus_view = mRoot.findViewById(R.id.app_qus_view);
		app_alarm_view = mRoot.findViewById(R.id.app_alarm_view);

		app_use_back_view = mRoot.findViewById(R.id.app_use_back_view);
		app_notice_back_view = mRoot.findViewById(R.id.app_notice_back_view);
		app_qus_back_view = mRoot.findViewById(R.id.app_qus_back_view);
		app_alarm_back_view = mRoot.findViewById(R.id.app_alarm_back_view);
		app_use_text = (TextView) mRoot.findViewById(R.id.app_use_text);

		version_img.setBackgroundResource(R.drawable.k_intro_logo);

		setOnClickEvent();

		version_text.setText("현재버전 "+getNotiVersionType());

		// Both versions are compared as integers, for example "100300" > "100204" shows the update
		// button, which opens StaticObj.APP_URL. If either value does not parse, the button is
		// left as inflated.
		try {
			if (Integer.parseInt(StaticObj.sUPDATE_VERSION) > Integer.parseInt(StaticObj.APP_VERSION_CODE)) {
				version_btn.setText("업데이트 필요");
				version_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(StaticObj.APP_URL));
						startActivity(intent);
					}
				});
			} else {
				version_btn.setText("최신버전입니다.");
				version_btn.setBackgroundResource(R.drawable.submit_btn2);
			}
		} catch(Exception x) {

		}

		sNotiFlag = StaticObj.WELL_PUSH_YN;
		Switch noti_switch = (Switch) mRoot.findViewById(R.id.well_noti_switch);

		// This styled switch only gets drawables and a thumb size from the arguments; the checked
		// state and the server sync go through well_noti_switch.
		SwitchButton mSwitchButton = new SwitchButton(getActivity());
		mSwitchButton.setBackDrawableRes(R.drawable.miui_back_drawable);
		mSwitchButton.setThumbDrawableRes(R.drawable.miui_thumb_drawable);

		shuttle_layout.addView(mSwitchButton, 896f, 26f, 148f, 96f);
		mSwitchButton.setThumbSize(nSwitchWidth, nSwitchHeight);

		// Only "Y" checks the switch. The listener is attached afterwards, so this initial
		// setChecked sends no request.
		if (Util.nvl(sNotiFlag).equals("Y")) {
			noti_switch.setChecked(true);
		} else {
			noti_switch.setChecked(false);
		}

		noti_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ignores changes made by revertNotiSwitch; only user toggles reach the server.
				if (mRevertingSwitch) {
					return;
				}
				if (isChecked == true) {
					sNotiFlag = "on";
				} else {
					sNotiFlag = "off";
				}

				// Each toggle sends its own request; a progress dialog is shown while it runs.
				KIDSLOVE_U_WELL_PUSH();
			}
		});

		setAppManualState();

		// This one group code hides the whole bottom section.
		if(StaticObj.INTRO_GROUP_CD.equals("KI00000362")) {
			bottom_layout.setVisibility(View.GONE);
		}

		return this.mRoot;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		try {
			// Unregisters in case a download is still pending; if the receiver already
			// unregistered itself, the exception is swallowed.
			if(completeReceiver != null) {
				getActivity().unregisterReceiver(completeReceiver);
			}
		} catch(Exception x) {}
		System.gc();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Refreshes the label on return, so a download that finished while away shows the "view"
		// text.
		setAppManualState();
	}

	/**
	 * Null until the manual entry is first clicked; it is also read by the FILE_DOWN_LOAD_REQUEST
	 * branch of mHandler.
	 */
	String mFileName;
	private void setAppManualState() {
		try {
			SharedPreferences pref = getActivity().getSharedPreferences("fileInfo", Context.MODE_PRIVATE);
			String sFileName = mFileName;
			if (sFileName == null) {
				// Uses the same "KI" prefix rule as the click handler, so the same preferences key
				// is looked up before any click.
				sFileName = mGroupCd.substring(0, 2).equals("KI") ? "키즈사랑_학부모용V1.pdf" : "키즈사랑_학부모용V2.pdf";
			}
			// -1 means no download was ever enqueued for this file name.
			long id = pref.getLong(sFileName, -1);

			String sText = "앱 매뉴얼 다운로드";

			// The stored id is looked up in DownloadManager. Only STATUS_SUCCESSFUL switches the
			// label; a pending or failed download, or a row that is gone, keeps the download text.
			if(id != -1) {
				DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Query query = new DownloadManager.Query();
				query.setFilterById(id);

				Cursor cursor = dm.query(query);
				if (cursor != null && cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
					int status = cursor.getInt(columnIndex);
					if(status == DownloadManager.STATUS_SUCCESSFUL) {
						sText = "앱 매뉴얼 보기";
					}
				}

				if (cursor != null) {
					cursor.close();
				}
			}

			// Any exception above skips this, leaving the label unchanged.
			app_use_text.setText(sText);
		} catch(Exception x) {

		}

	}

	private void setOnClickEvent(){
		app_alarm_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// wellShow decides the direction: the panel is hidden when it is showing and shown
				// otherwise, with the arrow drawable changed to match.
				if(wellShow == true){
					app_alarm_btn.setBackgroundResource(R.drawable.k_iconimg19_04a);
					hideDetail();
				}else{
					app_alarm_btn.setBackgroundResource(R.drawable.k_iconimg19_04);
					showDetail();
				}
			}
		});

		back_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});

		app_use_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Gives brief press feedback: grey now, and white again 150 ms later through
				// mHandler.
				app_use_back_view.setBackgroundColor(Color.parseColor("#DCDCDC"));
				try {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							app_use_back_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
						}
					}, 150);
				} catch(Exception x) {}

				String sSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
				mFileName = "키즈사랑_학부모용V1.pdf";
				if (!mGroupCd.substring(0, 2).equals("KI"))
					mFileName = "키즈사랑_학부모용V2.pdf";

				// videoFile stays null only if the File constructor throws; the result of mkdirs
				// is not checked.
				File videoFile = null;
				try {
					videoFile = new File(sSavePath);
					if(!videoFile.exists()) {
						videoFile.mkdirs();
					}
				} catch(Exception x) {}

				if(videoFile == null) {
					Util.ToggleMsg(getActivity(), "video download failed-1");

				} else {
					File file = new File(sSavePath, mFileName);
					// Whether to download is decided only by the file's presence on disk, not by
					// the stored id or its status.
					if (!file.exists()) {
						String sURL = "http://files.example/upload/report/" + mFileName;
						progressShow();
						// Registered before the download is enqueued so the completion broadcast
						// cannot arrive first. completeReceiver does not check the id, so any
						// finished download ends the wait.
						ContextCompat.registerReceiver(getActivity(), completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
						long id = Util.downloadForURL(getActivity(), sURL, Environment.DIRECTORY_DOWNLOADS, mFileName);
						// The id is saved under the file name so setAppManualState can later query
						// its status; an id of -1 is not saved.
						if(id != -1){
							SharedPreferences pref = getActivity().getSharedPreferences("fileInfo", Context.MODE_PRIVATE);
							SharedPreferences.Editor ed = pref.edit();
							ed.putLong(mFileName, id);
							ed.apply();
						}
					} else {
						Util.showDownloadFile(getActivity(), sSavePath, mFileName);
					}
				}
			}
		});

		app_notice_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app_notice_back_view.setBackgroundColor(Color.parseColor("#DCDCDC"));
				try {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							app_notice_back_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
						}
					}, 150);
				} catch(Exception x) {}

				// The notice board page is built from the customer code stored in StaticObj.
				String appNotiUrl = StaticObj.EXMAN_DOMAIN+"/appl/bbs.aspx?sid="+StaticObj.INTRO_CUST_CD+"&svc=KC";
				Log.d("dev_log", "get app noti url = "+appNotiUrl);
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				// The web view is reused if it is already on top, and any activities above it are
				// cleared.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("url", appNotiUrl);
				intent.putExtra("tag", "");
				intent.putExtra("parentName", "MainActivity");
				startActivity(intent);

				// Passing 0 for both animations makes the screen change without a transition.
				getActivity().overridePendingTransition(0, 0);
			}
		});

		app_qus_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				app_qus_back_view.setBackgroundColor(Color.parseColor("#DCDCDC"));
				try {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							app_qus_back_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
						}
					}, 150);
				} catch(Exception x) {}

				// The inquiry page gets the phone number as its pno query value.
				String appNotiUrl = StaticObj.serviceDomain + "/renewal/inquiry.aspx?pno="+StaticObj.PHONE_NUMBER;
				Log.d("dev_log", "qus url = "+appNotiUrl);
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("url", appNotiUrl);
				intent.putExtra("tag", "");
				intent.putExtra("parentName", "MainActivity");
				startActivity(intent);

				getActivity().overridePendingTransition(0, 0);
			}
		});
	}

	/**
	 * showDetail and hideDetail keep wellShow in step with the panel's visibility; the divider
	 * line is shown only while the panel is hidden.
	 */
	private void showDetail() {
		well_layout.setVisibility(View.VISIBLE);
		wellShow = true;
		app_alarm_line.setVisibility(View.GONE);
	}

	private void hideDetail() {
		wellShow = false;
		well_layout.setVisibility(View.GONE);
		app_alarm_line.setVisibility(View.VISIBLE);
	}

	/**
	 * Splits a six-digit code into pairs, for example "010203" gives "v01.02.03". A shorter code
	 * makes substring throw, and the raw code is returned instead.
	 */
	public String getNotiVersionType(){
		String result = "";
		try {
			String APP_VERSION_CODE = StaticObj.APP_VERSION_CODE;
			result = "v" + APP_VERSION_CODE.substring(0, 2) + "." + APP_VERSION_CODE.substring(2, 4) + "." + APP_VERSION_CODE.substring(4, 6);
		}catch(Exception x){
			result = StaticObj.APP_VERSION_CODE;
		}
		return result;
	}

	/**
	 * Parameters are positional: phone, flag ("on"/"off"), "C", a description and an empty last
	 * value. The reply comes back to mHandler as what KIDSLOVE_U_WELL_PUSH.
	 */
	private void KIDSLOVE_U_WELL_PUSH() {
		// The progress dialog is closed by the KIDSLOVE_U_WELL_PUSH branch of mHandler, or by
		// serverConnectError once retries run out.
		progressShow();
		ArrayList<String> arrSendParam = new ArrayList<>();
		arrSendParam.add(sPhone);
		arrSendParam.add(sNotiFlag);
		arrSendParam.add("C");
		arrSendParam.add("well push on off update");
		arrSendParam.add("");

		ParamData pData = new ParamData();
		pData.setSP("dbo.KIDSLOVE_U_WELL_PUSH");
		pData.setReturnFlag(CommonInfo.KIDSLOVE_U_WELL_PUSH);
		pData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
		pData.setParamArr(arrSendParam);

		// The call returns at once; the result comes back later as a message to mHandler.
		new HttpClientRequest_RX(mHandler, getActivity(), pData);
	}
	/**
	 * Resends the request silently after one second while the count is below
	 * StaticObj.SERVER_RETRY_MAX_COUNT. With a limit of 3, counts 0, 1 and 2 each resend, and the
	 * fourth error in a row (count 3) shows the dialog. Clearing serverErrAlertShow lets the next
	 * error come back in here.
	 */
	private void serverConnectError(final String sMsg, final ParamData obj) {
		try {
			if (StaticObj.SERVER_RETRY_MAX_COUNT > (mServerRetryCount)) {
				mServerRetryCount++;
				serverErrAlertShow = false;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A reply that arrives during the delay sets the count to 0, which skips
						// this resend.
						if (mServerRetryCount > 0) {
							new HttpClientRequest_RX(mHandler, getActivity(), obj);
						}
					}
				}, 1000);
			} else {
				mServerRetryCount = 0;
				progressDismiss();
				new AlertDialog.Builder(getActivity())
						.setMessage(sMsg)
						.setPositiveButton("예", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								serverErrAlertShow = false;
								// A manual retry shows the progress dialog again and sends the
								// same ParamData with the counter back at 0.
								progressShow();
								StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
								new HttpClientRequest_RX(mHandler, getActivity(), obj);
							}
						})
						.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								serverErrAlertShow = false;
								// Declining or cancelling the dialog puts the switch back to its
								// saved value.
								revertNotiSwitch();
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								serverErrAlertShow = false;
								revertNotiSwitch();
							}
						})
						.show();
			}
		} catch(Exception x) {}
	}
	private void progressDismiss() {
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		} catch(Exception x) {}
	}

	/**
	 * Closes any open dialog first, so mProgressDialog always refers to the latest one.
	 */
	private void progressShow() {
		progressDismiss();
		try {
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
		} catch(Exception x) {}
	}

	private void revertNotiSwitch() {
		// Before onCreateView has run there is no view to revert.
		if (mRoot == null) {
			return;
		}
		Switch sw = (Switch) mRoot.findViewById(R.id.well_noti_switch);
		boolean saved = Util.nvl(StaticObj.WELL_PUSH_YN).equals("Y");
		if (sw != null && sw.isChecked() != saved) {
			// The flag is set only around setChecked, so the change listener skips this change.
			mRevertingSwitch = true;
			sw.setChecked(saved);
			mRevertingSwitch = false;
		}
	}

	/**
	 * Closes the progress dialog, refreshes the manual label and then unregisters itself, so it
	 * handles one completion per registration.
	 */
	private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			progressDismiss();
			Toast.makeText(context, "다운로드가 완료되었습니다.", Toast.LENGTH_SHORT).show();
			setAppManualState();

			try {
				getActivity().unregisterReceiver(completeReceiver);
			} catch(Exception x) {}
		}
	};
}
