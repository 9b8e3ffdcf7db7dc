/*
 * Loads a web page from the service domain's ars_call.aspx, built from the groupCd and custCd
 * extras plus StaticObj.PHONE_NUMBER, and lets that page's JavaScript drive native behaviour
 * through the AndroidBridge object exposed as HybridApp. Bridge methods are not called on the UI
 * thread, so each hands its work to the main-looper handler, either as a posted Runnable or as a
 * message: code 400 opens a URL in another app and code 500 goes back in page history. The backKey
 * flag is shared between onKeyDown and onPageStarted so that a hardware back navigation does not
 * raise the loading dialog. Closing through setClose, setTodayClose or a hardware back with no
 * history returns RESULT_OK with groupCd and custCd; setTodayClose also records today's date in
 * the ARSCloseDate preferences.
 */
package com.galrevan.exmanuser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.galrevan.permission.WellPermission;
import com.galrevan.util.Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;

@SuppressLint("SetJavaScriptEnabled")
public class ARSWebViewActivity extends Activity {
	private WebView mWebView;
	private MyProgressDialog mProgressDialog;
	private FrameLayout mWebContainer;
	private String mUrl = "";
	/**
	 * Set by a hardware back press just before goBack and cleared by the next onPageStarted, so
	 * exactly one page start skips the progress dialog.
	 */
	private boolean	backKey = false;
	/**
	 * Read from the launching intent; the two codes go into the page URL, come back as result
	 * extras, and joined as groupCd_custCd they form the preference key in setTodayClose.
	 */
	private String sGroupCd = "";
	private String sCustCd = "";
	private String sStatus = "";
	
	@Override
	@SuppressWarnings("all")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without every permission the request is made and onCreate returns before the layout and
		// WebView exist, so mWebView and mWebContainer stay null.
		if (!WellPermission.checkAllPermission(getApplicationContext())) {
			WellPermission.requestAllPermission(this, false, true); return;
		}
		setContentView(R.layout.webview_activity);

		Intent it = getIntent();
		sGroupCd = it.getStringExtra("groupCd");
		sCustCd	= it.getStringExtra("custCd");
		sStatus	= it.getStringExtra("status");
		
		// Values are appended unencoded, e.g. groupCd G1 and custCd C9 give
		// .../renewal/ars_call.aspx?groupcd=G1&custcd=C9&pno= followed by the phone number;
		// sStatus is not sent.
		mUrl = StaticObj.serviceDomain+"/renewal/ars_call.aspx?"+
				"groupcd="+sGroupCd+"&"+
				"custcd="+sCustCd+"&"+
				"pno="+StaticObj.PHONE_NUMBER;
		
		mWebContainer = (FrameLayout) findViewById(R.id.web_container);
		// The WebView is created in code and placed in the container, which lets onDestroy detach
		// it before destroying it.
		mWebView = new WebView(this);
		mWebContainer.addView(mWebView);
				
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		// Hides the on-screen zoom buttons while pinch zoom stays on; called by reflection, so
		// when the method is absent a NoSuchMethodException is caught and only printed.
		try {
			Class<?> mClazz = mWebView.getSettings().getClass();
			Method mMethod = mClazz.getMethod("setDisplayZoomControls", boolean.class);
			mMethod.invoke(mWebView.getSettings(), false);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setGeolocationEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		mWebView.getSettings().setDomStorageEnabled(true);
		// Page scripts call the AndroidBridge methods as HybridApp.name(...), which needs the
		// JavaScript setting enabled just above.
		mWebView.addJavascriptInterface(new AndroidBridge(), "HybridApp");
		
		
		mWebView.setWebChromeClient(new WebChromeClient() {
			// alert 생성	
			@Override
		    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		        // Returning true tells the WebView the alert is handled here, so the page script
		        // waits until result.confirm runs; the dialog cannot be cancelled, so OK is the
		        // only way out and confirm is always reached.
		        new AlertDialog.Builder(ARSWebViewActivity.this)
		     	.setMessage(message)
		     	.setPositiveButton(android.R.string.ok,
		                        new AlertDialog.OnClickListener() {
		                            public void onClick(DialogInterface dialog, int which) {
		                                result.confirm();
		                            }
		                        })
		     	.setCancelable(false)
		     	.create()
		     	.show();
		        return true;
		    }
		});
		
		// 페이지 로딩 처리
		mWebView.setWebViewClient(new WebViewClient() {
		    
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				
			    final Uri uri = request.getUrl();
			    final String sUrl = uri.toString();
			    // Only URLs starting with http (which includes https) or file load in the WebView;
			    // anything else, such as tel:123, returns true and nothing is loaded.
			    if( !sUrl.toLowerCase().startsWith("http") 
			    		&& !sUrl.toLowerCase().startsWith("https") 
			    		&& !sUrl.toLowerCase().startsWith("file")){
			    	return true;
				} else 
			    	return super.shouldOverrideUrlLoading(view, request); 
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// After a hardware back the flag is consumed here without a dialog; any other
				// navigation replaces the current dialog with a new one.
				if(!backKey) {
					try { if(mProgressDialog != null) { mProgressDialog.dismiss(); } }
					catch(Exception e){}
					mProgressDialog = MyProgressDialog.show(ARSWebViewActivity.this, "", "", true, true, null);
				} else {
					backKey = false;
				}
			}

			@Override
			public void onPageFinished (WebView view, String url) {
				// Dismiss errors, such as a dialog whose window is already gone, are swallowed.
				try { if(mProgressDialog != null) { mProgressDialog.dismiss(); } }
				catch(Exception e){}
			}
		});
		
		mWebView.loadUrl(mUrl);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// activity 종료 시 webview 종료해줌
		if (mWebContainer != null) mWebContainer.removeAllViews();
		// Detaching first and destroying second; both checks matter because the permission branch
		// in onCreate leaves these fields null.
		if (mWebView != null) mWebView.destroy();
	}
	
	// 인터페이스 선언
	private class AndroidBridge {
		@JavascriptInterface
		public void loadStore(String sUrl) { // 스토어 이동
			// Carries the URL to case 400 of the handler, which opens it with ACTION_VIEW on the
			// main thread.
			Message msg = handler.obtainMessage();
			msg.obj		= sUrl;
			msg.what	= 400;
			handler.sendMessage(msg);
		}
		
		@JavascriptInterface
		public void setFinish() { // activtiy 종료
			// Posted to the main-looper handler because finish must run on the UI thread, not the
			// bridge thread.
			handler.post(new Runnable() {
				public void run() {
					finish();
				}
			});
		}
		
		@JavascriptInterface
		public void setClose() { // activity 종료
			handler.post(new Runnable() {
				public void run() {
					// 해당 화면에서 넘길 정보가 있다면 이곳에서.
					Intent intent = new Intent();
					// The extras added after setResult go into the same Intent object passed here,
					// so the caller receives groupCd and custCd.
					setResult(RESULT_OK, intent); 

					// 인텐트 객체에 필요한 정보를 넣어줍니다.
					intent.putExtra("groupCd", sGroupCd);
					intent.putExtra("custCd", sCustCd);
					finish();
				}
			});
		}

		@JavascriptInterface
		public void setTodayClose() { // activity 종료
			handler.post(new Runnable() {
				public void run() {
					// Calendar.MONTH is zero-based, hence the +1: in March MONTH is 2 and 3 is
					// formatted; the parts are joined as year-month-day with each of month and day
					// passed through Util.dateNotiFormat.
					Calendar cal = Calendar.getInstance();
					String sCurrentDate
							= cal.get(Calendar.YEAR)
							+ "-" + Util.dateNotiFormat((cal.get(Calendar.MONTH) + 1))
							+ "-" + Util.dateNotiFormat(cal.get(Calendar.DAY_OF_MONTH));

					String PREF_NAME = "ARSCloseDate";
					// 설정값 SharedPreferences 객체 참조
					SharedPreferences pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
					// SharedPreferences 객체의 수정을 위한 객체 참조
					SharedPreferences.Editor editor = pref.edit();

					// For codes G1 and C9 the key is G1_C9; any older date under it is removed
					// first, then today's date is written, so only the latest date remains.
					if (pref.contains(sGroupCd + "_" + sCustCd)) {
						editor.remove(sGroupCd + "_" + sCustCd);
						editor.commit();
					}
					editor.putString(sGroupCd + "_" + sCustCd, sCurrentDate);
					editor.commit();

					// 해당 화면에서 넘길 정보가 있다면 이곳에서.
					Intent intent = new Intent();
					setResult(RESULT_OK, intent); 

					// 인텐트 객체에 필요한 정보를 넣어줍니다.
					intent.putExtra("groupCd", sGroupCd);
					intent.putExtra("custCd", sCustCd);
					finish();
				}
			});
		}

		@JavascriptInterface
		public void hisBack() { // 뒤로 가기
			handler.post(new Runnable() {
				public void run() {
					// Two hops to the main thread: the posted Runnable sends message 500, which
					// the handler turns into goBack or finish.
					Message msg2 = handler.obtainMessage();
					msg2.what = 500;
					handler.sendMessage(msg2);
				}
			});
		}
		
		@JavascriptInterface
		public void setAlert(String sMsg, final String sFunctionName, final String sReturnMsg) {
			handler.post(new Runnable() {
				public void run() {
					// Empty function name and return text give a plain alert; otherwise OK runs
					// the named page function with the text as a quoted argument, e.g. done and ok
					// load javascript:done("ok").
					if (sFunctionName.equals("") && sReturnMsg.equals("")) {
						new AlertDialog.Builder(ARSWebViewActivity.this)
						.setMessage(sMsg)
						.setPositiveButton(android.R.string.ok, null)
						.show();						
					} else {
						new AlertDialog.Builder(ARSWebViewActivity.this)
						.setMessage(sMsg)
						.setPositiveButton(android.R.string.ok,	new AlertDialog.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								mWebView.loadUrl("javascript:"+sFunctionName+"(\""+sReturnMsg+"\")");
							}
						})
						.show();						
					}
				}
			});
		}
		 
		@JavascriptInterface
		public void setConfirm(String sMsg, final String sFunctionName, final String sReturnMsg) {
			handler.post(new Runnable() {
				public void run() {
					// Only the positive button calls back into the page; the negative button just
					// closes the dialog.
					new AlertDialog.Builder(ARSWebViewActivity.this)
					.setMessage(sMsg)
					.setPositiveButton(android.R.string.ok,	new AlertDialog.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							mWebView.loadUrl("javascript:"+sFunctionName+"(\""+sReturnMsg+"\")");
						}
					})
					.setNegativeButton("아니오", null)
					.show();
				}
			});
		}
		
	}

	// Handler 객체 생성
	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			// Bound to the main looper, so every case runs on the UI thread whatever thread sent
			// the message.
			switch (msg.what) {
			
				case 400 : // 스토어 인텐트 실행
					Uri mUri = Uri.parse((String)msg.obj);
					Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
					try {
						startActivity(mIntent);
					} catch (ActivityNotFoundException e) {
						// Shown when no installed app can handle the URI.
						Toast.makeText(ARSWebViewActivity.this, "해당 링크의 경로를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
					}
				break;
				
				case 500 : // back 이벤트
					// Unlike a hardware back, finishing here sets no result for the caller.
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					} else  {
						finish();
					}
				break;
			}
		}
	};

	/**
	 * Same as the bridge's setFinish, usable from Java: finish is posted to the main thread.
	 */
	public void setFinish()
	{
		handler.post(new Runnable() {
			public void run() { finish(); }
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through page history first; only when no history is left does it return
		// RESULT_OK with the codes and finish.
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			if (mWebView.canGoBack()) {
				backKey = true;
				mWebView.goBack();


			} else  {
				// 해당 화면에서 넘길 정보가 있다면 이곳에서.
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);

				// 인텐트 객체에 필요한 정보를 넣어줍니다.
				intent.putExtra("groupCd", sGroupCd);
				intent.putExtra("custCd", sCustCd);

				finish();
			}
			// The back key is always consumed here, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
