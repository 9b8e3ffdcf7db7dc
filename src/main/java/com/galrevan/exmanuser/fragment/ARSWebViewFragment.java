/*
 * Hosts a WebView that loads the server's ARS call page, built from the group code and customer id
 * in the arguments plus the stored phone number. The page calls back through the HybridApp bridge,
 * and each bridge method hands its UI work to the main-thread handler. That handler opens store
 * links, steps back or closes the fragment, shows alerts that can call back into page script, and
 * saves a per-customer "closed today" date in the "ARSCloseDate" preferences. Opening the fragment
 * clears that date for the same customer. Closing pops the back stack and notifies the host
 * activity when it is a RenewalSubActivity.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class ARSWebViewFragment extends Fragment {

	private RenewalSubActivity mAct;
	private View mRoot;

	private FrameLayout mWebContainer;
	private WebView mWebView;
	private MyProgressDialog mProgressDialog;

	private boolean backKey = false;

	private String sUrl;
	private String sGroupCd;
	private String sCustCd;
	private String sStatus;

	/**
	 * Retained so the same instance, with its fields, survives a configuration change.
	 */
	public ARSWebViewFragment() {
		setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mAct stays null under any other host, and the close paths then only pop the back stack.
		if (getActivity() instanceof RenewalSubActivity) {
			mAct = (RenewalSubActivity)getActivity();
		}

		mRoot = inflater.inflate(R.layout.webview_activity,container,false);

		Bundle bundle = getArguments();
		// Arguments must be set, since getArguments() is used without a null check.
		sGroupCd = bundle.getString("groupCd");
		sCustCd = bundle.getString("custId");

		SharedPreferences appData = getActivity().getSharedPreferences("ARSCloseDate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = appData.edit();
		// The preference key joins the group code and customer id, e.g. group "G01" and customer
		// "C123" give "G01_C123".
		String key = sGroupCd+"_"+sCustCd;

		// Opening the page removes any stored close date for this customer.
		if(appData.contains(key)){
			editor.remove(key);
			editor.commit();
		}

		sUrl = StaticObj.serviceDomain+"/renewal/ars_call.aspx";
		// Values are appended as they are, e.g. ...?groupcd=G01&custcd=C123&pno=<phone>.
		sUrl += "?groupcd="+sGroupCd+"&custcd="+sCustCd+"&pno="+StaticObj.PHONE_NUMBER;

		mWebContainer = (FrameLayout) mRoot.findViewById(R.id.web_container);

		// The WebView is created in code and added to the layout's container.
		mWebView = new WebView(getActivity());
		mWebContainer.addView(mWebView);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		try {
			// Reflection turns off the on-screen zoom buttons while pinch zoom stays on; any
			// failure here is only logged, and the buttons then remain visible.
			Method m = mWebView.getSettings().getClass().getMethod("setDisplayZoomControls", boolean.class);
			m.invoke(mWebView.getSettings(), false);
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
		mWebView.addJavascriptInterface(new AndroidBridge(), "HybridApp");

		try {
			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
					AlertDialog.Builder b = new AlertDialog.Builder(getActivity())
					.setMessage(message)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							result.confirm();
						}
					})
					.setCancelable(false);

					AlertDialog dialog = b.create();
					dialog.show();
					return true;
				}
			});
		} catch (Exception e) {
		}

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only http, https and file URLs load in the WebView; any other scheme is consumed
				// by returning true, so nothing opens.
				if (url.toLowerCase().startsWith("http")	|| url.toLowerCase().startsWith("https") || url.toLowerCase().startsWith("file")) {
					return super.shouldOverrideUrlLoading(view, url);
				} else {
					return true;
				}
			}

			// The request-based overload used on newer platforms applies the same scheme rule.
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
				String url = request.getUrl().toString();
				if (url.toLowerCase().startsWith("http")	|| url.toLowerCase().startsWith("https") || url.toLowerCase().startsWith("file")) {
					return super.shouldOverrideUrlLoading(view, request);
				} else {
					return true;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// When backKey is set, this page start shows no spinner and the flag is cleared,
				// so only one load is skipped.
				if (!backKey) {
					try {
						// The old spinner is dismissed before a new one is created, so that only
						// one is ever tracked.
						if (mProgressDialog != null) {
							mProgressDialog.dismiss();
						}
						mProgressDialog = MyProgressDialog.show(getActivity(), "",
								"", true, true, null);
					}catch(Exception e) {
					}
				} else {
					backKey = false;
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				try {
					if (mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
				} catch(Exception e) {
				}
			}
		});

		mWebView.loadUrl(sUrl);

		return mRoot;
	}

	/**
	 * Bridge calls arrive off the UI thread, so fragment and dialog work is routed through this
	 * main-looper handler.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(final Message msg) {
			switch(msg.what){
			case 400:
				// what 400 carries the store URL string in obj; if no app can handle ACTION_VIEW
				// for it, a toast is shown.
				Uri uri = Uri.parse((String)msg.obj);
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(), "해당 링크의 경로를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
				}
				break;
			case 500:
				// what 500 steps back in web history, or closes the fragment and notifies the
				// activity when there is none.
				if(mWebView.canGoBack()){
					mWebView.goBack();
				} else {
					getFragmentManager().popBackStack();

					if(mAct != null) {
						mAct.setMainARSClose();
					}
				}
				break;
			}
		}

	};

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the activity is finishing or detached are dropped.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			switch (msg.what) {
			case CommonInfo.KIDSLOVE_S_CUST_FMS_INFO:

				// 서버 요청 카운트 초기화
				mServerRetryCount = 0;
				progressDismiss();

				ArrayList<HashMap<String,String>> rowSet = new ArrayList<>();
				ArrayList<HashMap<String,String>> outPutSet = new ArrayList<>();

				// obj must be a map holding "rowSet" and "outPutSet" lists; a missing key makes
				// addAll throw.
				HashMap<String, ArrayList<HashMap<String,String>>> tmp = (HashMap<String, ArrayList<HashMap<String,String>>>)msg.obj;
				rowSet.addAll(tmp.get("rowSet"));
				outPutSet.addAll(tmp.get("outPutSet"));

				break;
			}
		}
	};


	private int mServerRetryCount = 0;
	private boolean serverErrAlertShow = false;
	/**
	 * While the count is below SERVER_RETRY_MAX_COUNT, a call only increments it, posts a 1-second
	 * delayed task and returns. For a max of 3, calls one to three raise the count to 3, and the
	 * fourth call resets it to 0 and shows the yes/no dialog.
	 */
	private void serverConnectError(final String a_sMessage, final ParamData a_oData) {
		try {
			if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
				mServerRetryCount++;

				serverErrAlertShow = false;

				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
					}
				}, 1000);
				return;
			}

			mServerRetryCount = 0;

			progressDismiss();

			AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
					.setMessage(a_sMessage)
					.setPositiveButton("예", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							serverErrAlertShow = false;
							// Yes shows the spinner again and sets TIMEOUT_SERVER_INFO_CHANGE;
							// yes, no and cancel all clear serverErrAlertShow.
							progressShow();
							StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
						}
					})
					.setNegativeButton("아니오", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							serverErrAlertShow = false;
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							serverErrAlertShow = false;
						}
					});
			alertDialog.show();
		} catch (Exception e) {}
	}

	/**
	 * Exceptions are swallowed, so dismissing after the window is gone does not crash.
	 */
	private void progressDismiss() {
		try {
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
		} catch (Exception e) {}
	}

	private void progressShow() {
		progressDismiss();

		try {
			mProgressDialog = MyProgressDialog.show(getActivity(), "",
					"", true, true, null);
		} catch(Exception e) {}
	}



	private class AndroidBridge {
		@JavascriptInterface
		public void loadStore(String market) {
			Log.v("test", "1 JavascriptInterface loadStore");
			// Sends the market URL to the handler as what 400.
			Message msg = handler.obtainMessage();
			msg.obj = market;
			msg.what = 400;
			handler.sendMessage(msg);
		}
		@JavascriptInterface
		public void setFinish() {
			Log.v("test", "1 JavascriptInterface setFinish");
			// setFinish and setClose run the same close steps.
			handler.post(new Runnable() {
				@Override
				public void run() {
					getFragmentManager().popBackStack();

					if(mAct != null) {
						mAct.setMainARSClose();
					}
				}
			});
		}
		@JavascriptInterface
		public void setClose() {
			Log.v("test", "1 JavascriptInterface setClose");
			handler.post(new Runnable() {
				@Override
				public void run() {
					getFragmentManager().popBackStack();

					if(mAct != null) {
						mAct.setMainARSClose();
					}
				}
			});
		}

		@JavascriptInterface
		public void setTodayClose() {
			Log.v("test", "1 JavascriptInterface setTodayClose");
			handler.post(new Runnable() {
				@Override
				public void run() {
					Calendar calendar = Calendar.getInstance();
					// Calendar.MONTH starts at zero, so March gives 2 and becomes 3 before
					// formatting.
					String date = calendar.get(Calendar.YEAR)+"-"+Util.dateNotiFormat(calendar.get(Calendar.MONTH)+1)+"-"+Util.dateNotiFormat(calendar.get(Calendar.DAY_OF_MONTH));

					SharedPreferences appData = getActivity().getSharedPreferences("ARSCloseDate", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = appData.edit();
					String key = sGroupCd+"_"+sCustCd;

					// The old value is removed and then the new date is put, each in its own
					// commit, so the key ends up holding today's date.
					if(appData.contains(key)){
						editor.remove(key);
						editor.commit();
					}
					editor.putString(key, date);
					editor.commit();

					// The fragment closes only after the date has been saved.
					getFragmentManager().popBackStack();

					if(mAct != null) {
						mAct.setMainARSClose();
					}
				}
			});
		}

		@JavascriptInterface
		public void hisBack() {
			Log.v("test", "1 JavascriptInterface hisBack");
			// The post only queues a what 500 message, so the back step runs on the main thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					msg.what = 500;
					handler.sendMessage(msg);
				}
			});
		}


		@JavascriptInterface
		public void setAlert(final String sMsg, final String sFunctionName, final String sReturnMsg) {
			Log.v("test", "1 JavascriptInterface setAlert");
			handler.post(new Runnable() {
				@Override
				public void run() {
					try{
						// When both callback fields are empty, a plain OK alert is shown; null
						// arguments throw here and are silently caught.
						if(sFunctionName.equals("") && sReturnMsg.equals("")) {
							new AlertDialog.Builder(getActivity()).setMessage(sMsg)
							.setPositiveButton(android.R.string.ok, null).show();
						} else {
							new AlertDialog.Builder(getActivity()).setMessage(sMsg)
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which)
								{
									// OK calls the page function with the return text as a
									// double-quoted argument, e.g. "done" and "ok" give
									// javascript:done("ok").
									mWebView.loadUrl("javascript:" + sFunctionName + "(\"" + sReturnMsg + "\")");
								}
							}).show();
						}
					} catch (Exception e) {
					}
				}
			});

		}

		@JavascriptInterface
		public void setConfirm(final String sMsg, final String sFunctionName, final String sReturnMsg) {
			Log.v("test", "1 JavascriptInterface setConfirm");
			handler.post(new Runnable() {
				@Override
				public void run() {
					try{
						// OK runs the same page callback as setAlert; the negative button only
						// closes the dialog.
						new AlertDialog.Builder(getActivity()).setMessage(sMsg)
						.setPositiveButton(android.R.string.ok,	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which)
							{
								mWebView.loadUrl("javascript:" + sFunctionName + "(\"" + sReturnMsg + "\")");
							}
						}).setNegativeButton("아니오", null).show();
					} catch (Exception e) {
					}
				}
			});
		}			
	}
}
