/*
 * Shows a push message as a popup over the lock screen, filled from the launching intent's extras,
 * and marks StaticObj list-reload flags chosen by the category inside the cust_info extra. The
 * fields kept by getValue feed the button handlers. "Read" relaunches IntroActivity in a fresh
 * task with the push URL, cust info and send id. "Cancel", or a tap on the background, broadcasts
 * the send id to NotificationReceiver. A new intent delivered to a running popup goes through
 * getValue again, and destroying the popup writes pushYn "N" to the sendIdList preferences.
 */
package com.galrevan.exmanuser;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PendingIntent.CanceledException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galrevan.exmanuser.gcm.NotificationReceiver;
import com.galrevan.util.Util;

public class PushPopAct extends BaseActivity {
	// 레이아웃
	private LinearLayout push_pop_view;
	private TextView text_msg;
	private TextView text_title;
	private Button read;
	private Button cancel;

	/**
	 * These hold the latest push's URL, send id and cust info for the click handlers. getValue
	 * overwrites them with the raw extras, which may be null.
	 */
	private String mUrl = "";
	private String sSendId = "";
	private String sCustInfo = "";

    @Override
    protected int getRootViewId() {
        return R.id.push_pop_view;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.rn_push_pop;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// This runs before super.onCreate because requestWindowFeature must be called before any
		// content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		Window window = this.getWindow();
		// These flags let the popup appear over and dismiss a non-secure keyguard. FLAG_SECURE
		// blocks screenshots of its content.
		window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD // 비밀번호 디스플레이보다 더 위에 위치하게하는 설정
		| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
		| WindowManager.LayoutParams.FLAG_SECURE);

		push_pop_view = (LinearLayout) findViewById(R.id.push_pop_view);
		text_msg = (TextView) findViewById(R.id.text_msg);
		text_msg.setMovementMethod(new ScrollingMovementMethod());
		text_title = (TextView) findViewById(R.id.text_title);
		read = (Button) findViewById(R.id.read);
		cancel = (Button) findViewById(R.id.cancel);

		Intent intent = getIntent();
		getValue(intent);

		read.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					finish();

					FirebaseCrashlytics.getInstance().log("PushPopAct read");

					// The incoming extras are passed on under other keys: push_url becomes
					// pushUrl, cust_info becomes custInfo, and send_id becomes sendId. push is set
					// to "Y". CLEAR_TASK with NEW_TASK starts IntroActivity in a new task and
					// removes the existing one.
					Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
					intent.setAction(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_LAUNCHER);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("pushUrl", mUrl);
					intent.putExtra("custInfo", sCustInfo);
					intent.putExtra("sendId", sSendId);
					intent.putExtra("push", "Y");
					PendingIntent pendingIntent;
					int pendingFlags;

					//S OS 재정의
					if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
					else pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
					// The current time in milliseconds, cast to int, is the request code, so an
					// earlier PendingIntent is normally not updated in place. send() fires it at
					// once.
					pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, pendingFlags);
					pendingIntent.send();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					FirebaseCrashlytics.getInstance().log("PushPopAct cancel");

                    // The send id is delivered to NotificationReceiver as an explicit broadcast.
                    // finish sits inside the try, so if send throws, the popup stays open.
                    Intent intent = new Intent(getApplicationContext(),NotificationReceiver.class);
                    intent.setClass(getApplicationContext(), NotificationReceiver.class);
                    intent.putExtra("sendId", sSendId);

                    PendingIntent pendingIntent;
                    int pendingFlags;


                    //S OS 재정의
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                    else pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int)System.currentTimeMillis(), intent, pendingFlags);
                    pendingIntent.send();
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		push_pop_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					FirebaseCrashlytics.getInstance().log("PushPopAct cancel");

                    // A tap on the background does the same as Cancel and logs the same message.
                    Intent intent = new Intent(getApplicationContext(),NotificationReceiver.class);
                    intent.setClass(getApplicationContext(), NotificationReceiver.class);
                    intent.putExtra("sendId", sSendId);

                    PendingIntent pendingIntent;
                    int pendingFlags;


                    //S OS 재정의
                    if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                    else pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                    pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), (int)System.currentTimeMillis(), intent, pendingFlags);
                    pendingIntent.send();
				} catch (CanceledException e) {
					e.printStackTrace();
				}
				// finish is outside the try, so the popup closes even if send fails.
				finish();
			}
		});

	}

	/**
	 * Reads the push extras, stores them in the fields, shows the title and message, and then sets
	 * reload flags from the category found in cust_info.
	 */
	private void getValue(Intent intent) {
		String sendId = intent.getStringExtra("send_id");
		String url = intent.getStringExtra("push_url");
		String custInfo = intent.getStringExtra("cust_info");
		String pushTitle = intent.getStringExtra("push_title");
		String pushMsg = intent.getStringExtra("push_msg");

		FirebaseCrashlytics.getInstance().log("PushPopAct url[" + url + "] custInfo[" + custInfo + "]");

		String category = "";
		String subCategory = "";

		try {
			if(!TextUtils.isEmpty(custInfo)) {
				// The pattern "[|]" splits on a literal pipe into at most 7 parts. For
				// "a|b|RPL|c|board", category is "RPL" and subCategory is "board". With fewer than
				// 3 parts, index 2 throws and both stay "". With 3 or 4 parts, only category is
				// set.
				String[] custInfoDiv = custInfo.split("[|]", 7);
				category = custInfoDiv[2];
				subCategory = custInfoDiv[4];
			}
		} catch (Exception e) {
			// 항목이 부족하면 그때까지 읽은 값만 사용
		}

		mUrl = url;
		sSendId = sendId;
		sCustInfo = custInfo;

		text_title.setText(pushTitle);
		text_msg.setText(pushMsg);

		// Each category code sets the StaticObj reload flags for the lists tied to it. Codes not
		// listed here change no flag.
		if (Util.nvl(category).equals("ATT") || Util.nvl(category).equals("HOM") || Util.nvl(category).equals("AST")) {
			StaticObj.SUB_NEWS_LIST_RELOAD = 1;
			StaticObj.SUB_ATTEND_LIST_RELOAD = 1;
		} else {
			// 하위화면에서의 역방향ReLoad
			if (Util.nvl(category).equals("DMS") || Util.nvl(category).equals("DMA") || Util.nvl(category).equals("DMB") || Util.nvl(category).equals("DMC") || Util.nvl(category).equals("DMD")) {
				StaticObj.SUB_BUS_LIST_RELOAD = 1;
				StaticObj.SUB_NEWS_LIST_RELOAD = 1;
				StaticObj.SUB_ALARM_LIST_RELOAD = 1;

			} else if (Util.nvl(category).equals("ALB")) {
				StaticObj.SUB_ALBUM_LIST_RELOAD = 1;
				StaticObj.SUB_NEWS_LIST_RELOAD = 1;

			} else if (Util.nvl(category).equals("PMT") || Util.nvl(category).equals("PUT") || Util.nvl(category).equals("PUS") || Util.nvl(category).equals("PCS")) {
				StaticObj.SUB_NEWS_LIST_RELOAD = 1;
				StaticObj.SUB_ALARM_LIST_RELOAD = 1;
				StaticObj.SUB_PAY_LIST_RELOAD = 1;
				StaticObj.SUB_PAY_DETAIL_LIST_RELOAD = 1;

			} else if (Util.nvl(category).equals("FNS") || Util.nvl(category).equals("ROP")) {
				StaticObj.SUB_NEWS_LIST_RELOAD = 1;
				StaticObj.SUB_ALARM_LIST_RELOAD = 1;
				StaticObj.SUB_MEASURE_LIST_RELOAD = 1;
				StaticObj.SUB_MEASURE_DETAIL_RELOAD = 1;

			} else if (Util.nvl(category).equals("RPL")) {     // 댓글 푸시
				StaticObj.SUB_NEWS_LIST_RELOAD = 1;
				StaticObj.SUB_ALARM_LIST_RELOAD = 1;
				StaticObj.SUB_BOARD_LIST_RELOAD = 1;
				StaticObj.SUB_TALK_LIST_RELOAD = 1;

				// The board-fragment broadcast is sent for every reply push except subCategory
				// "talk", including when subCategory is empty.
				if (!subCategory.equals("talk")) {
					try {
						LocalBroadcastManager mBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
						Intent bwnAutoLogin = new Intent();
						bwnAutoLogin.setAction("com.galrevan.exmanuser.broadcast.push.receiver.board.fragment");
						mBroadcastManager.sendBroadcast(bwnAutoLogin);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (Util.nvl(category).equals("ACD")) {     // 일정 푸시
				StaticObj.SUB_SCH_LIST_RELOAD = 1;
				StaticObj.SUB_NEWS_LIST_RELOAD = 1;
				StaticObj.SUB_ALARM_LIST_RELOAD = 1;
				StaticObj.SUB_SCH_DETAIL_RELOAD = 1;

			} else if (Util.nvl(category).equals("NOT") || Util.nvl(category).equals("LNC") || Util.nvl(category).equals("PRM") || Util.nvl(category).equals("CLJ")) {
				StaticObj.SUB_NEWS_LIST_RELOAD = 1;
				StaticObj.SUB_ALARM_LIST_RELOAD = 1;

			} else if (Util.nvl(category).equals("KNC")) {
				StaticObj.SUB_NEWS_LIST_RELOAD = 1;
				StaticObj.SUB_ALARM_LIST_RELOAD = 1;

			} else if (Util.nvl(category).equals("MSG") || Util.nvl(category).equals("PMS")) {
				StaticObj.SUB_NEWS_LIST_RELOAD = 1;
				StaticObj.SUB_ALARM_LIST_RELOAD = 1;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent. getValue then replaces the
		// shown text and the fields, so the buttons act on the newest push.
		setIntent(intent);
		getValue(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Writing pushYn as "N" runs on every destroy, whichever button closed the popup. apply()
		// saves it asynchronously.
		SharedPreferences sendIdList = getSharedPreferences("sendIdList", Activity.MODE_PRIVATE);
		SharedPreferences.Editor sendIdList_ishide = sendIdList.edit();
		sendIdList_ishide.putString("pushYn", "N");
		sendIdList_ishide.apply();
	}
}
