/*
 * Shows one customer's payment records within a group as a paged, filterable list, and runs
 * payments in a WebView placed in the same layout. Server calls build a ParamData for a stored
 * procedure and send it through HttpClientRequest_RX; each result comes back to mHandler under the
 * ParamData's return flag, and the list rows report their taps to the same handler. Showing a
 * payment page hides content_layout and shows webview_layout. The page's scripts call
 * AndroidBridge, which posts codes 100 to 400 to handler to close the page and then reload or
 * report a failure. An external card app launched from the page comes back through onResume, which
 * reads the application's m_uriResult. The Rece* fields carry the selected item from a tap to the
 * request it starts and on to that request's response.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrevan.exmanuser.ExmanUserApplication;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.PayDetailListAdapter;
import com.galrevan.exmanuser.item.PayItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Implements OnScrollListener so that onScroll can request the next page when the list reaches its
 * last row.
 */
public class PayDetailFragment extends Fragment implements AbsListView.OnScrollListener {
	private View mRoot;
	private View back_view;

    private ListView listview;
	private PayDetailListAdapter mAdapter;

	private View sort_layout;
	private TextView title_text;
	private TextView sort_text;

    private ScalableLayout cms_layout;
    private TextView cms_txt_title;
	private View cms_view;
	private Button cms_btn;
	private ScalableLayout cms_pay_kind_layout;
	private View cms_edit_view;
	private Button cms_edit_btn;
	private TextView cms_pay_kind_status;

	/**
	 * Rows shared with mAdapter. A refresh or filter change does not clear them when the request
	 * is sent; it sets listClear, and the response clears them. The old rows stay visible until
	 * the new page arrives.
	 */
	private ArrayList<PayItem> mPayInfoArr = new ArrayList<PayItem>();

	private ScalableLayout headerView;

	/**
	 * Paging lock. It is true while a page request is in flight and starts true, so no scroll can
	 * fire a request before the first page. The list response sets it back to false 100 ms after
	 * appending rows, and onScroll only requests while it is false.
	 */
	private boolean lockListView = true;

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private MyProgressDialog mProgressDialog;

	/**
	 * Next 1-based page to request. A reset sets it to 1, and each list response increments it
	 * after appending that page's rows.
	 */
	private int nPageNum = 1;
	private boolean listClear = false;
	/**
	 * Payment-status filter sent to the server: "100" for all, or "0", "1", "2" as chosen in the
	 * sort dialog. setSortText and setListViewHeader map the same codes back to labels.
	 */
	private String sStatus = "100";
	private String sGroupCd = "";
	private String sCustId = "";
	private String sGroupNm = "";
	private String sCustNm = "";

	/**
	 * Total page count taken from the server's row count at 20 rows per page. It is 0 until the
	 * first response arrives.
	 */
	private int nLastPageNum = 0;

	private int nHeaderCount = 1;
	private TextView default_text;

	/**
	 * Snapshot of the item being acted on. goPayment or a RECEIPT_REG_TOUCH message fills it, the
	 * request builders read it, and the response cases compare against it.
	 */
	private String ReceGroupNm = "";
	private String ReceGroupCd = "";
	private String ReceCustCd = "";
	private String ReceIdx = "";
	private String RecePayment = "";
	private String ReceNum = "";
	private String ReceSaveFlag = "";
	/**
	 * "Y" means the cash-receipt number is saved to preferences after a successful request; "N"
	 * means the saved number is cleared. showReceiptPop sets it to "Y" when a saved number exists,
	 * and its checkbox toggles it.
	 */
	private String ReceCheck = "N";

	/**
	 * Position in mPayInfoArr of the item passed to goPayment. The charge response uses it to
	 * write the server-issued idx back into that row.
	 */
	private int ReceIndex = 0;

	private AlertDialog mPhoneDialog;

	private String sCmsStatus = "";
	private String sCmsCardStatus = "";
	private String sCmsPayKind = "";
	private String sEasyPayStatus = "";
	private LinearLayout content_layout;
	private FrameLayout webview_layout;
	private FrameLayout web_container;
	private WebView webView;
	public WebView mWebView;
	private RenewalSubActivity mAct;
	/**
	 * Whether the payment page is showing. goPayment and the charge response set it true; handler
	 * codes 100 and 200 set it false.
	 */
	public Boolean bWebView = false;

	public static final String ACTIVITY_RESULT = "ActivityResult";

	private boolean bCheckPayAlarm = false;

	private final String SCHEME = "paysample://card_pay";

	// 상태 정의
	public static final int PROGRESS_STAT_NOT_START = 1;
	/**
	 * m_nStat moves NOT_START → IN when a bridge launches the external card app, and checkFrom
	 * moves it to DONE. onResume processes a returned result only while the state is IN.
	 */
	public static final int PROGRESS_STAT_IN = 2;
	public static final int PROGRESS_DONE = 3;

	// 작업 중인 상태.
	public int m_nStat = PROGRESS_STAT_NOT_START;

	public static String CARD_CD = "";
	public static String QUOTA = "";

	/**
	 * Kept in a field so that the agree response in mHandler can dismiss it.
	 */
	AlertDialog easyPayAgreeDialog;

	/**
	 * Retains the instance across activity recreation, so fields such as mPayInfoArr survive.
	 * onCreateView then finds the list non-empty and does not fetch it again.
	 */
	public PayDetailFragment() {
		setRetainInstance(true);
	}

    /**
     * Needs an arguments Bundle with groupCd, custId, groupNm and custNm. Without arguments,
     * getArguments() returns null and the first getString call throws.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		sGroupCd = bundle.getString("groupCd");
		sCustId = bundle.getString("custId");
		sGroupNm = bundle.getString("groupNm");
		sCustNm = bundle.getString("custNm");
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// mAct stays null when the host is another activity type. The navigation handlers check
		// for null and then do nothing.
		if (getActivity() instanceof RenewalSubActivity) {
			mAct = (RenewalSubActivity) getActivity();
		}

		mRoot = inflater.inflate(R.layout.pay_detail_list_fragment, container, false);

        StaticObj.EASY_PAY_AGREE_YN.equals("N");

        back_view = mRoot.findViewById(R.id.back_view);

		listview = (ListView)mRoot.findViewById(R.id.listview);

        sort_layout = mRoot.findViewById(R.id.sort_layout);

		title_text = (TextView)mRoot.findViewById(R.id.title_text);
		sort_text = (TextView)mRoot.findViewById(R.id.sort_text);

		cms_layout = (ScalableLayout) mRoot.findViewById(R.id.cms_layout);
		cms_txt_title = (TextView)mRoot.findViewById(R.id.cms_txt_title);
		cms_view = mRoot.findViewById(R.id.cms_view);
		cms_btn = (Button)mRoot.findViewById(R.id.cms_btn);
		cms_pay_kind_layout = (ScalableLayout)mRoot.findViewById(R.id.cms_pay_kind_layout);
		cms_edit_view = mRoot.findViewById(R.id.cms_edit_view);
		cms_edit_btn = (Button)mRoot.findViewById(R.id.cms_edit_btn);
		cms_pay_kind_status = (TextView)mRoot.findViewById(R.id.cms_pay_kind_text);

		mSwipeRefreshLayout = (SwipeRefreshLayout)mRoot.findViewById(R.id.swiperefresh);
		mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.main_color));
		mSwipeRefreshLayout.setColorSchemeColors(Color.WHITE);

		webview_layout = (FrameLayout)mRoot.findViewById(R.id.webview_layout);
		web_container = (FrameLayout)mRoot.findViewById(R.id.web_container);
		content_layout = (LinearLayout)mRoot.findViewById(R.id.content_layout);

		// The WebView is created in code and added to web_container. The same instance is shared
		// through the public mWebView, which onResume and checkFrom use to load result pages.
		webView = new WebView(getActivity());
		mWebView = webView;
		web_container.addView(webView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Exposes AndroidBridge's @JavascriptInterface methods to page scripts as the global
		// object HybridApp.
		webView.addJavascriptInterface(new AndroidBridge(), "HybridApp");
		webView.setWebChromeClient(new WebChromeClient() {
			// Shows page alert() calls as native dialogs. The dialog cannot be cancelled, so its
			// OK button is the only way out, and that calls result.confirm(), which lets the
			// page's script continue.
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				new AlertDialog.Builder(getActivity())
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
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

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// return true이면 현재 페이지에서 url load를 멈춘다
				// return false이면 해당 웹사이트에서 계속 로딩을 한다(http(s) 만 해당)
				Log.d("test", "called__shouldOverrideUrlLoading - url=[" + url + "]");

				// Routing: null and about:blank are dropped. http(s) pages load in this WebView,
				// except store or vendor download links and .apk files, which go to
				// url_scheme_intent. mailto: and tel: return false, which leaves them to the
				// WebView's default handling. Every other scheme, such as intent: or an app
				// scheme, goes to url_scheme_intent.
				if (url == null || url.equals("about:blank"))
					return true;
				else if (url.startsWith("http://") || url.startsWith("https://")) {
					if(url.contains("http://market.android.com") || url.contains("http://m.ahnlab.com/kr/site/download") || url.endsWith(".apk")) {
						return url_scheme_intent(view, url);
					}else{
						view.loadUrl(url);
						return true;
					}
				}
				else if (url.startsWith("mailto:"))
					return false;
				else if (url.startsWith("tel:")) {
					return false;
				}
				else {
					return url_scheme_intent(view, url);
				}
			}

			// Overload that takes a WebResourceRequest, used on newer platform levels. It has the
			// same routing as the String overload, so any change to one must be made in both.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String sPath = request.getUrl().toString();
				if (sPath == null || sPath.equals("about:blank"))
					return true;
				else if (sPath.startsWith("http://") || sPath.startsWith("https://")) {
					if(sPath.contains("http://market.android.com") || sPath.contains("http://m.ahnlab.com/kr/site/download") || sPath.endsWith(".apk")) {
						return url_scheme_intent(view, sPath);
					}else{
						view.loadUrl(sPath);
						return true;
					}
				}
				else if (sPath.startsWith("mailto:"))
					return false;
				else if (sPath.startsWith("tel:"))
					return false;
				else
					return url_scheme_intent(view, sPath);
			}


			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Closes the spinner from progressShow when a page load completes. Failures are
				// swallowed because the dialog may already be detached.
				try {
					if(mProgressDialog != null) {
						mProgressDialog.dismiss();
					}
				}catch(Exception e) {

				}
			}
		});

		// Adds the empty-state header before setAdapter, which older platform versions require for
		// ListView headers.
		setHeaderFooter();

		// The adapter receives mHandler. The handler's touch cases expect msg.arg1 to be a list
		// position and msg.obj to be a PayItem or a String.
		mAdapter = new PayDetailListAdapter(getActivity(), mPayInfoArr, mHandler);
		listview.setAdapter(mAdapter);
		listview.setOnScrollListener(this);

		title_text.setText(sGroupNm);

		back_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getFragmentManager().popBackStack();
			}
		});

		cms_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fakes a pressed state: the pressed drawable is shown and the normal one is
				// restored 150 ms later through mHandler.
				cms_btn.setBackgroundResource(R.drawable.submit_btnov);
				try {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							cms_btn.setBackgroundResource(R.drawable.submit_btn);
						}
					}, 150);
				} catch (Exception e) {

				}
				if(mAct != null) {
					mAct.goCMSInsertFragment(sGroupCd, sCustId, sGroupNm, sCustNm, sCmsStatus, sCmsCardStatus, "DETAIL");
				}
			}
		});

		cms_edit_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cms_edit_btn.setBackgroundResource(R.drawable.submit_btnov);
				try {
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							cms_edit_btn.setBackgroundResource(R.drawable.submit_btn);
						}
					}, 150);
				} catch (Exception e) {

				}
				if(mAct != null) {
					mAct.goCMSPayChangeFragment(sGroupCd, sCustId, sGroupNm, sCustNm, sCmsStatus, sCmsCardStatus, sCmsPayKind, "DETAIL");
				}
			}
		});

		//새로고침
		mSwipeRefreshLayout.setOnRefreshListener(
				new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Resets the filter and paging state for a full reload. It passes false
						// because the swipe spinner already shows progress, and the response
						// clears it through swipeRefresDismiss.
						sStatus = "100";
						listClear = true;
						nPageNum = 1;
						nLastPageNum = 0;
						lockListView = true;
						KIDSLOVE_S_PAYMENT_DETAIL_LIST(false);
					}
				}
		);

		sort_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// The two arrays are parallel: the dialog's index selects the status code. For
					// example, the fourth label (index 3) maps to "2", the unpaid filter.
					final String sSort[] = { "전체 정렬", "청구 정렬", "완납 정렬", "미납 정렬"  };
					final String sValueArr[] = {"100", "0", "1", "2"};

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("납부 상태 조회")
							.setItems(sSort, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									sStatus = sValueArr[which];
									listClear = true;
									nPageNum = 1;
									nLastPageNum = 0;
									lockListView = true;
									KIDSLOVE_S_PAYMENT_DETAIL_LIST(true);
								}
							});
					builder.create().show();
				}catch(Exception e) {

				}
			}
		});

		setSortText();

		// A receipt-request response sets this flag to force a clean first page when the view is
		// rebuilt. Rows are cleared here immediately, not left for listClear.
		if(StaticObj.SUB_PAY_DETAIL_LIST_RELOAD == 1) {
			mPayInfoArr.clear();
			sStatus = "100";
			listClear = true;
			nPageNum = 1;
			nLastPageNum = 0;
			lockListView = true;
		}

		// Fetches only when no rows are held, so a retained instance coming back from the back
		// stack keeps its rows and scroll state.
		if(mPayInfoArr.size() == 0) {
			KIDSLOVE_S_PAYMENT_DETAIL_LIST(true);
			lockListView = true;
		}

        //CMS 매뉴 미 노출 처리
        cms_layout.setVisibility(View.GONE);
        cms_pay_kind_layout.setVisibility(View.GONE);

		return mRoot;
	}

	/**
	 * Sent through handler so that the visibility change runs on the main looper: true sends code
	 * 300 (close and clear the page), false sends 400 (show the page).
	 */
	public void setWebviewCancel(boolean b){
		if (b) {
			Message msg = handler.obtainMessage();
			msg.what = 300;
			handler.sendMessage(msg);
		}else{
			Message msg = handler.obtainMessage();
			msg.what = 400;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Handles a return from an external payment app. m_uriResult on the application object holds
	 * the returned URI. A result code of "0000" loads the result page with parameter a. checkFrom
	 * runs while m_nStat is IN and reads the same URI, so m_uriResult is cleared only after it;
	 * clearing it stops a later resume from processing the same result again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Log.d("Test", "[PayDemoActivity] called__onResume + INPROGRESS=[" + m_nStat + "]");

		ExmanUserApplication app = (ExmanUserApplication)getActivity().getApplication();
		if(app.m_uriResult != null) {
			String sIspResCd = app.m_uriResult.getQueryParameter("isp_res_cd") == null ? "" : app.m_uriResult.getQueryParameter("isp_res_cd");
			if(sIspResCd.equals("0000")) {
				Log.d("test", "[PayDemoActivity] ISP Result = 0000");
				mWebView.loadUrl("https://testpay.kcp.co.kr/lds/smart_phone_linux_jsp/sample/card/samrt_res.jsp?result=OK&a=" + app.m_uriResult.getQueryParameter("a"));
			} else {
				Log.d("test", "[PayDemoActivity] ISP Result = cancel");
			}
		}

		if(m_nStat == PROGRESS_STAT_IN) {
			checkFrom();
			app.b_type = false;
		}
		app.m_uriResult = null;
	}

	// ISP 앱에서 돌아온 결과(approval_key 끝 4자리 결과코드) 처리
	private void checkFrom() {
		// The last four characters of approval_key are the result code and the rest is the key:
		// "XYZ0000" gives code "0000" and key "XYZ". m_nStat becomes DONE first, so later resumes
		// skip this. Exceptions are swallowed and leave the page as it was.
		try {
			ExmanUserApplication app = (ExmanUserApplication)getActivity().getApplication();
			if(app.m_uriResult != null) {
				m_nStat = PROGRESS_DONE;
				String sResult = app.m_uriResult.getQueryParameter("approval_key");
				if(sResult == null || sResult.length() <= 4) {
					Log.d("test", "ISP 결제 오류");
				}
				String sResCd = sResult.substring(sResult.length() - 4);
				Log.d("test", "[PayDemoActivity] result=[" + sResult + "]+res_cd=[" + sResCd + "]");
				if(sResCd.equals("0000")) {
					String sApprovalKey = sResult.substring(0, sResult.length() - 4);
					Log.d("test", "[PayDemoActivity] approval_key=[" + sApprovalKey + "]");
					mWebView.loadUrl("https://devpggw.kcp.co.kr:8100/app.do?ActionResult=app&AppUrl=paysample&approval_key=" + sApprovalKey);
				} else if(sResCd.equals("3001")) {
					Log.d("test", "ISP 결제 사용자 취소");
				} else {
					Log.d("test", "ISP 결제 기타 오류");
				}
			}
		} catch(Exception e) {

		}
	}

	/**
	 * Main-thread receiver for bridge and page events. 100 (success) restores the list and reloads
	 * page 1 with a spinner; 200 (error) restores the list, wipes the WebView and shows a toast;
	 * 300 (cancel) restores the list and wipes the WebView; 400 shows the page.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 100://Success
					Log.v("test","AndroidBridge CheckpaySuccess");
					content_layout.setVisibility(View.VISIBLE);
					webview_layout.setVisibility(View.GONE);
					bWebView = false;

					// Rows are cleared at once, and listClear is also set, so the reload response
					// starts from an empty list either way.
					mPayInfoArr.clear();
					listClear = true;
					nPageNum = 1;
					nLastPageNum = 0;
					lockListView = true;
					KIDSLOVE_S_PAYMENT_DETAIL_LIST(true);

					break;
				case 200://Error
					Log.v("test","AndroidBridge CheckpayError");
					content_layout.setVisibility(View.VISIBLE);
					webview_layout.setVisibility(View.GONE);
					bWebView = false;
					// Clears history, view and cache so the next payment starts on a fresh page
					// and Back cannot return to the finished one.
					webView.clearHistory();
					webView.clearView();
					webView.clearCache(true);
					Toast.makeText(getContext(),"체크페이 결제에 실패하였습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT).show();
					break;
				case 300://Cancel
					content_layout.setVisibility(View.VISIBLE);
					webview_layout.setVisibility(View.GONE);
					webView.clearHistory();
					webView.clearView();
					webView.clearCache(true);
					break;
				case 400:
					content_layout.setVisibility(View.GONE);
					webview_layout.setVisibility(View.VISIBLE);
					break;
			}
		}
	};

	/**
	 * Receives server results under the return flag set on each ParamData, and tap events from the
	 * adapter. It drops every message once the activity is gone or finishing, because most cases
	 * touch views or start dialogs.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {

			if(getActivity() == null  || getActivity().isFinishing()) return;

			switch(msg.what) {
				case CommonInfo.SERVER_CONNECT_ERROR:
				case CommonInfo.PARAMETER_ERROR:
				case CommonInfo.SERVER_TIME_OUT:
					// The flag lets only one error path run at a time: later failures are ignored
					// until serverConnectError schedules a retry or the user answers its dialog,
					// which resets the flag.
					if(serverErrAlertShow == false) {
						serverErrAlertShow = true;
						String sMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
						if(msg.what == CommonInfo.PARAMETER_ERROR) {
							sMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
						}
						serverConnectError(sMsg, (ParamData)msg.obj);
					}
					break;

				// The response carries rowSet (one map per row) and outPutSet, whose seven values
				// match setOutputCount(7): total count, group name, customer name, CMS status,
				// card status, pay kind and easy-pay status.
				case CommonInfo.KIDSLOVE_S_PAYMENT_DETAIL_LIST:
					mServerRetryCount = 0;
					progressDismiss();
					swipeRefresDismiss();

					HashMap<String, Object> hash8020 = (HashMap<String, Object>)msg.obj;
					ArrayList<HashMap<String, Object>> items8020 = new ArrayList<HashMap<String, Object>>();
					ArrayList<String> output8020 = new ArrayList<String>();

					items8020.addAll((ArrayList<HashMap<String, Object>>)hash8020.get("rowSet"));
					output8020.addAll((ArrayList<String>)hash8020.get("outPutSet"));

					int numCount8020 = Integer.parseInt(output8020.get(0));
					// Float division rounds up to whole pages of 20: a count of 41 gives
					// ceil(2.05) = 3 pages, and a count of 0 gives 0 pages.
					nLastPageNum = (int)Math.ceil(numCount8020 / 20.0f);

					sGroupNm = output8020.get(1);
					sCustNm = output8020.get(2);
					sCmsStatus = output8020.get(3);
					sCmsCardStatus = output8020.get(4);
					sCmsPayKind = output8020.get(5);
					sEasyPayStatus = output8020.get(6);

					title_text.setText(sGroupNm);

					// Rows are cleared only now, so a refresh shows the old list until the new
					// data arrives. The scroll back to the top is delayed 10 ms so that it runs
					// after this message has updated the adapter.
					if(listClear) {
						listClear = false;
						mPayInfoArr.clear();
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								listview.setSelectionFromTop(0, 0);
							}
						}, 10);
					}

					setCmsMenu();

					for(int i = 0; i < items8020.size(); i++) {
						PayItem payItem = new PayItem();
						payItem.setIdx((String)items8020.get(i).get("idx"));
						payItem.setGroupCd((String)items8020.get(i).get("group_cd"));
						payItem.setGroupNm((String)items8020.get(i).get("group_nm"));
						payItem.setCustCd((String)items8020.get(i).get("cust_cd"));
						payItem.setCustNm((String)items8020.get(i).get("cust_nm"));
						payItem.setBasicYn((String)items8020.get(i).get("basic_yn"));
						payItem.setBasic((String)items8020.get(i).get("basic"));
						payItem.setPayment((String)items8020.get(i).get("payment"));
						payItem.setPayMonth((String)items8020.get(i).get("pay_month"));
						payItem.setPayDay((String)items8020.get(i).get("pay_day"));
						payItem.setState((String)items8020.get(i).get("status"));
						payItem.setPartNm((String)items8020.get(i).get("part_nm"));
						payItem.setTel((String)items8020.get(i).get("tel"));
						payItem.setPaydayCal((String)items8020.get(i).get("pay_day_cal"));
						payItem.setPayway((String)items8020.get(i).get("payway"));
						payItem.setPayStatus((String)items8020.get(i).get("pay_status"));
						payItem.setReceiptStatusMsg((String)items8020.get(i).get("receipt_status_msg"));
						payItem.setReceiptStatus((String)items8020.get(i).get("receipt_status"));
						payItem.setGroupReceiptStatusCd((String)items8020.get(i).get("group_receipt_status"));
						payItem.setReceiptCd((String)items8020.get(i).get("receipt_cd"));
						payItem.setPaywayCd((String)items8020.get(i).get("payway_cd"));
						payItem.setReceiptKids((String)items8020.get(i).get("receipt_kids"));
						payItem.setReceReqStatus((String)items8020.get(i).get("req_status"));
						payItem.setPayDate((String)items8020.get(i).get("pay_date"));
						payItem.setSection(Util.nvl((String)items8020.get(i).get("section")));
						payItem.setPayMode(Util.nvl((String)items8020.get(i).get("pay_mode")));
						mPayInfoArr.add(payItem);

						Log.e("yun_log", "items = " + payItem.toString());
					}

					// The next page number advances only after a successful response. The unlock
					// waits 100 ms so that onScroll calls caused by the new rows being laid out do
					// not fire another request at once.
					nPageNum++;
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							lockListView = false;
						}
					}, 100);

					// With no rows, the header shows the filter's empty message; otherwise the
					// header is collapsed and the adapter gets the rows and the easy-pay flag.
					if(mPayInfoArr.size() == 0) {
						setListViewHeader();
						mAdapter.notifyDataSetChanged();
					} else {
						Util.setListViewHeaderClear(headerView);
						mAdapter.setPayInfoArr(mPayInfoArr);
						mAdapter.setsEasyPayStatus(sEasyPayStatus);

						mAdapter.notifyDataSetChanged();
					}

					setSortText();
					break;
				// Cash-receipt response: outPutSet[0] equal to "1" means success, and [1] carries
				// the failure message. Both list reload flags are set whatever the outcome, so the
				// lists fetch again the next time their views are built.
				case CommonInfo.KIDSLOVE_I_FMS_RECEIPT_REQUEST:
					progressDismiss();
					mServerRetryCount = 0;

					HashMap<String, Object> hash9022 = (HashMap<String, Object>)msg.obj;
					ArrayList<String> output9022 = new ArrayList<String>();

					output9022.addAll((ArrayList<String>)hash9022.get("outPutSet"));

					StaticObj.SUB_PAY_LIST_RELOAD = 1;
					StaticObj.SUB_PAY_DETAIL_LIST_RELOAD = 1;

					// On success, each row whose idx equals ReceIdx gets req_status "N", so the
					// adapter can show that a request was already made.
					if(Util.nvl(output9022.get(0)).equals("1")) {
						try{
							Toast.makeText(getContext(), "현금영수증 발급이 신청되었습니다.", Toast.LENGTH_SHORT).show();
						}catch(Exception e){}

						for(int i = 0; i < mPayInfoArr.size(); i++) {
							if(Util.nvl(mPayInfoArr.get(i).getIdx()).equals(ReceIdx)) {
								mPayInfoArr.get(i).setReceReqStatus("N");
							}
						}

						// The number is remembered under "num" in the "ReceiptNumber" preferences
						// only when the checkbox is on; otherwise it is blanked. showReceiptPop
						// prefills from the same key.
						if(Util.nvl(ReceCheck).equals("Y")) {
							SharedPreferences pref9022 = getActivity().getSharedPreferences("ReceiptNumber", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor9022 = pref9022.edit();
							editor9022.putString("num", ReceNum);
							editor9022.commit();
						} else if(Util.nvl(ReceCheck).equals("N")) {
							SharedPreferences pref9022 = getActivity().getSharedPreferences("ReceiptNumber", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor9022 = pref9022.edit();
							editor9022.putString("num", "");
							editor9022.commit();
						}

						mAdapter.notifyDataSetChanged();
					} else {
						try{
							Toast.makeText(getContext(), "현금영수증 발급이 실패했습니다.  \n" + Util.nvl(output9022.get(1)), Toast.LENGTH_LONG).show();
						}catch(Exception e){}
					}
					break;

				// Charge response: "1" means a charge record was created, and outPutSet[1] is its
				// server idx. The payment page then opens just as in goPayment's direct branch.
				// Any other result only closes the spinner.
				case CommonInfo.KIDSLOVE_I_PAYMENT_CHARGE:
					progressDismiss();
					mServerRetryCount = 0;

					HashMap<String, Object> hash9023 = (HashMap<String, Object>)msg.obj;
					ArrayList<String> output9023 = new ArrayList<String>();

					output9023.addAll((ArrayList<String>)hash9023.get("outPutSet"));
					Log.v("test","output 0 = "+output9023.get(0));
					Log.v("test","output 1 = "+output9023.get(1));
					if(Util.nvl(output9023.get(0)).equals("1")) {
						ReceIdx = output9023.get(1);

						// The row at ReceIndex still has placeholder idx "0" from before the
						// charge existed; it takes the new idx so that later actions on it refer
						// to the server record.
						if(mPayInfoArr.get(ReceIndex).getIdx().equals("0")){
							mPayInfoArr.get(ReceIndex).setIdx(ReceIdx);
						}
						content_layout.setVisibility(View.GONE);
                        webview_layout.setVisibility(View.VISIBLE);
						bWebView = true;

						// POST body with each value URL-encoded: gcd group code, ccd customer
						// code, pno phone number, sid charge idx, item fixed to P. postUrl sends
						// it as form bytes to the smartPay resource URL.
						String sUrl = String.format("gcd=%s&ccd=%s&pno=%s&sid=%s&item=P",
								URLEncoder.encode(ReceGroupCd),
								URLEncoder.encode(ReceCustCd),
								URLEncoder.encode(StaticObj.PHONE_NUMBER),
								URLEncoder.encode(ReceIdx)
						);
                        Log.v("tes","sUrl = "+sUrl);
						webView.postUrl(getString(R.string.smartPay), sUrl.getBytes());
					}
					break;
				// The agree request's result is read from msg.arg1, 1 meaning success. On success
				// the flag is set and the dialog from showEasyPayDialog is dismissed, so that
				// dialog must have been shown first.
				case CommonInfo.KIDSLOVE_I_EZTPAY_AGREE: // 이지페이 가입동의
					mServerRetryCount = 0;
					progressDismiss();
					if (msg.arg1 == 1){
						StaticObj.EASY_PAY_AGREE_YN = "Y";
						easyPayAgreeDialog.dismiss();
						Toast.makeText(mAct, "이지페이 이용약관 동의 완료했습니다.", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mAct, "이지페이 이용약관 동의에 실패했습니다.", Toast.LENGTH_SHORT).show();
					}
					break;
				// Copies the tapped row's fields into the Rece* snapshot before the dialog opens.
				// The dialog and the later request read the fields, not the row.
				case CommonInfo.RECEIPT_REG_TOUCH:
					PayItem payItem5039 = (PayItem)msg.obj;

					ReceGroupNm = Util.nvl(payItem5039.getGroupNm());
					ReceGroupCd = Util.nvl(payItem5039.getGroupCd());
					ReceCustCd = Util.nvl(payItem5039.getCustCd());
					ReceIdx = Util.nvl(payItem5039.getIdx());
					RecePayment = Util.nvl(payItem5039.getPayment());

					showReceiptPop();
					break;
				// msg.arg1 is a position in mPayInfoArr and msg.obj the row's request status. Both
				// go to the board screen with type "PMT" and the row's idx.
				case CommonInfo.GROUP_BOARD_EVENT:
					int nPos5013 = msg.arg1;
					String sIdx5013 = mPayInfoArr.get(nPos5013).getIdx();
					String sReqStatus5013 = (String)msg.obj;
					if(mAct != null) {
						mAct.goBoardDetailListFragment("", "", sGroupCd, sGroupNm, sCustId, sCustNm, "", "PMT", sIdx5013, sReqStatus5013, "new");
					}
					break;
				case CommonInfo.GROUP_CALL_EVENT:
					String sStr5012 = (String)msg.obj;

					if(Util.nvl(sStr5012).equals("")) {
						Toast.makeText(getContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
					} else {
						// ACTION_DIAL only opens the dialer with the number filled in; the user
						// still places the call.
						Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sStr5012));
						startActivity(callIntent);
					}
					break;
				// Before paying the tapped row, looks for an unpaid basic charge from the previous
				// month and offers to pay that one instead.
				case CommonInfo.CHECKPAY_REG_TOUCH:
					Log.v("test", "CHECKPAY_REG_TOUCH");
					int nPos5052 = msg.arg1;
					PayItem payItem = (PayItem)msg.obj;
					String sPayMonth5052 = mPayInfoArr.get(nPos5052).getPayMonth();

					// Parsing "yyyy-MM" gives the first day of that month, and going back one day
					// lands in the previous month. For example, month 03 becomes month 02, and
					// month 01 becomes month 12 of the year before.
					SimpleDateFormat formatter5052 = new SimpleDateFormat("yyyy-MM");
					Calendar cal5052 = Calendar.getInstance();
					try {
						cal5052.setTime(formatter5052.parse(sPayMonth5052));
						cal5052.add(Calendar.DAY_OF_MONTH, -1);
						sPayMonth5052 = formatter5052.format(cal5052.getTime());

						for(int i = 0; i < mPayInfoArr.size(); i++) {
							// A match is a row for the previous month whose state is not "1"
							// (paid) and whose basic_yn is "Y". Only the first match triggers the
							// dialog. Its positive button pays the tapped row, and its negative
							// button pays the matched row.
							if(mPayInfoArr.get(i).getPayMonth().equals(sPayMonth5052) && mPayInfoArr.get(i).getState().equals("1") == false && mPayInfoArr.get(i).getBasicYn().equals("Y")) {
								final int nPos5052_2 = i;
								new AlertDialog.Builder(getActivity())
										.setTitle("원비납부")
										.setMessage("저번달 원비미납 내역이 있습니다.\n납부하시겠습니까?")
										.setPositiveButton("이번달", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												goPayment(payItem, nPos5052);
											}
										})
										.setNegativeButton("저번달", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												int nPos5052_3 = nPos5052_2;
												goPayment(mPayInfoArr.get(nPos5052_3), nPos5052_3);
											}
										})
										.setOnCancelListener(new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(DialogInterface dialog) {

											}
										})
										.show();
								// Leaves handleMessage so that no payment starts until the user
								// picks one in the dialog. Cancelling the dialog starts none.
								return;
							}
						}
						goPayment(payItem, nPos5052);
					} catch (ParseException e) {
						// An unparsable month skips the check and pays the tapped row.
						goPayment(payItem, nPos5052);
					}
					break;
			}
		}
	};

	/**
	 * Builds the auto-debit and card-payment area from sCmsStatus, sCmsCardStatus and sCmsPayKind.
	 * Example: CMS CASE_2 with pay kind "CMS" and card CASE_1 give the title "카드결제 신청" and the
	 * text "자동이체 : 사용중  /  카드결제 : 신청 안 함", with "사용중" at index 7 coloured red.
	 */
	private void setCmsMenu() {
		boolean bCmsCase1 = false;
		boolean bCmsCardCase1 = false;
		if(Util.nvl(sCmsStatus).equals("CASE_1")) {
			bCmsCase1 = true;
		}

		if(Util.nvl(sCmsCardStatus).equals("CASE_1")) {
			bCmsCardCase1 = true;
		}

		// Three cases hide both layouts and return: both codes CASE_4, one CASE_4 and the other
		// empty, or both empty.
		if(Util.nvl(sCmsStatus).equals("CASE_4") && (Util.nvl(sCmsCardStatus).equals("CASE_4") || Util.nvl(sCmsCardStatus).equals(""))) {
			cms_layout.setVisibility(View.GONE);
			cms_pay_kind_layout.setVisibility(View.GONE);
			return;
		} else if(Util.nvl(sCmsCardStatus).equals("CASE_4") && (Util.nvl(sCmsStatus).equals("CASE_4") || Util.nvl(sCmsStatus).equals(""))) {
			cms_layout.setVisibility(View.GONE);
			cms_pay_kind_layout.setVisibility(View.GONE);
			return;
		} else if(Util.nvl(sCmsStatus).equals("") && Util.nvl(sCmsCardStatus).equals("")) {
			cms_layout.setVisibility(View.GONE);
			cms_pay_kind_layout.setVisibility(View.GONE);
			return;
		}

		// The title lists each type still in CASE_1; when neither type is CASE_1, the request area
		// is hidden.
		if(bCmsCase1 == true && bCmsCardCase1 == true) {
			cms_txt_title.setText("자동이체/카드결제 신청");
			cms_layout.setVisibility(View.VISIBLE);
		} else if(bCmsCase1 == true && bCmsCardCase1 == false) {
			cms_txt_title.setText("자동이체 신청");
			cms_layout.setVisibility(View.VISIBLE);
		} else if(bCmsCase1 == false && bCmsCardCase1 == true) {
			cms_txt_title.setText("카드결제 신청");
			cms_layout.setVisibility(View.VISIBLE);
		} else {
			cms_layout.setVisibility(View.GONE);
		}

		// CASE_1 reads as not applied and CASE_3 as processing. CASE_2 reads as in use when
		// sCmsPayKind names this type ("CMS" or "CARD"), otherwise as available. CASE_4 adds no
		// text.
		String sCms = "";
		if(Util.nvl(sCmsStatus).equals("CASE_1")) {
			sCms = "자동이체 : 신청 안 함";
		} else if(Util.nvl(sCmsStatus).equals("CASE_2") && Util.nvl(sCmsPayKind).equals("CMS")) {
			sCms = "자동이체 : 사용중";
		} else if(Util.nvl(sCmsStatus).equals("CASE_2") && Util.nvl(sCmsPayKind).equals("CMS") == false) {
			sCms = "자동이체 : 사용가능";
		} else if(Util.nvl(sCmsStatus).equals("CASE_3")) {
			sCms = "자동이체 : 처리중";
		} else if(Util.nvl(sCmsStatus).equals("CASE_4")) {
			sCms = "";
		}

		String sCmsCard = "";
		if(Util.nvl(sCmsCardStatus).equals("CASE_1")) {
			sCmsCard = "카드결제 : 신청 안 함";
		} else if(Util.nvl(sCmsCardStatus).equals("CASE_2") && Util.nvl(sCmsPayKind).equals("CARD")) {
			sCmsCard = "카드결제 : 사용중";
		} else if(Util.nvl(sCmsCardStatus).equals("CASE_2") && Util.nvl(sCmsPayKind).equals("CARD") == false) {
			sCmsCard = "카드결제 : 사용가능";
		} else if(Util.nvl(sCmsCardStatus).equals("CASE_3")) {
			sCmsCard = "카드결제 : 처리중";
		} else if(Util.nvl(sCmsCardStatus).equals("CASE_4")) {
			sCmsCard = "";
		}

		// The change button appears only when both types are CASE_2, that is, when there is
		// something to switch between.
		if(Util.nvl(sCmsStatus).equals("CASE_2") && Util.nvl(sCmsCardStatus).equals("CASE_2")) {
			cms_edit_view.setVisibility(View.VISIBLE);
			cms_edit_btn.setVisibility(View.VISIBLE);
		} else {
			cms_edit_view.setVisibility(View.GONE);
			cms_edit_btn.setVisibility(View.GONE);
		}

		cms_pay_kind_layout.setVisibility(View.VISIBLE);
		// Joins the non-empty parts with "  /  ". When only the card text exists, it moves into
		// sCms so that the code below reads a single string.
		if(sCms.equals("") && sCmsCard.equals("")) {
			cms_pay_kind_layout.setVisibility(View.GONE);
		} else if(sCms.equals("") == false &&  sCmsCard.equals("") == true) {

		} else if(sCms.equals("") == true &&  sCmsCard.equals("") == false) {
			sCms = sCmsCard;
		} else if(sCms.equals("") == false &&  sCmsCard.equals("") == false) {
			sCms = sCms + "  /  " + sCmsCard;
		}

		int nPos = 0;
		cms_pay_kind_status.setText("");
		// Colours the three-character word "사용중" red when present. The label prefix puts the word
		// past index 0, so the test nPos > 0 matches every occurrence that can appear here. The
		// text is emptied first, so the append leaves only the spanned string.
		nPos = sCms.indexOf("사용중");
		if(nPos > 0) {
			try{
				SpannableString boldSpan = new SpannableString(sCms);
				ForegroundColorSpan boldSpan2 = new ForegroundColorSpan(Color.parseColor("#ff0000"));
				boldSpan.setSpan(boldSpan2, nPos, nPos + 3, 0);
				cms_pay_kind_status.append(boldSpan);
			}catch(Exception e){
				cms_pay_kind_status.setText(sCms);
			}
		} else {
			cms_pay_kind_status.setText(sCms);
		}
	}

	/**
	 * An unknown status code leaves the label as it was.
	 */
	private void setSortText() {
		if(Util.nvl(sStatus).equals("100")) {
			sort_text.setText("전체 정렬");
		} else if(Util.nvl(sStatus).equals("0")) {
			sort_text.setText("청구 정렬");
		} else if(Util.nvl(sStatus).equals("1")) {
			sort_text.setText("완납 정렬");
		} else if(Util.nvl(sStatus).equals("2")) {
			sort_text.setText("미납 정렬");
		}
	}

	/**
	 * Stores the item in the Rece* fields and ReceIndex. An item that is billed (state "0"), for a
	 * customer with easy pay enabled, and without a server idx yet ("0") first gets a charge
	 * record from KIDSLOVE_I_PAYMENT_CHARGE; the charge response opens the page. Any other item
	 * opens the payment page straight away with its existing idx.
	 */
	private void goPayment(PayItem payItem, int nPos) {
		ReceGroupNm = Util.nvl(payItem.getGroupNm());
		ReceGroupCd = Util.nvl(payItem.getGroupCd());
		ReceCustCd = Util.nvl(payItem.getCustCd());
		ReceIdx = Util.nvl(payItem.getIdx());
		ReceIndex= nPos;

		if(Util.nvl(payItem.getState()).equals("0") && sEasyPayStatus.equals("Y") && ReceIdx.equals("0")) {
			Log.v("test","ReceIdx = "+ReceIdx);
			KIDSLOVE_I_PAYMENT_CHARGE(payItem);
		}else {
			content_layout.setVisibility(View.GONE);
			webview_layout.setVisibility(View.VISIBLE);
			bWebView = true;

			String sUrl = String.format("gcd=%s&ccd=%s&pno=%s&sid=%s&item=P",
					URLEncoder.encode(ReceGroupCd),
					URLEncoder.encode(ReceCustCd),
					URLEncoder.encode(StaticObj.PHONE_NUMBER),
					URLEncoder.encode(ReceIdx)
			);
			Log.v("test","sUrl e = "+ sUrl);
			webView.postUrl(getString(R.string.smartPay), sUrl.getBytes());
			Log.v("test","webView sUrl e = "+ webView.getUrl());
		}
	}

	/**
	 * Builds the empty-state header once: an icon and a message, laid out in a ScalableLayout 1080
	 * units wide. setListViewHeader and Util.setListViewHeaderClear show it or collapse it, so it
	 * stays attached to the list. Failures are swallowed and leave the list without a header.
	 */
	private void setHeaderFooter() {
		try {
			headerView = new ScalableLayout(getActivity(), 1080, 0.0f);

			View emptyView = new View(getActivity());
			emptyView.setBackgroundResource(R.drawable.ic_empty);
			headerView.addView(emptyView, 365.0f, 150.0f, 350.0f, 265.0f);

			default_text = new TextView(getActivity());
			default_text.setGravity(Gravity.CENTER);
			default_text.setText("원비내역이 없습니다.");
			default_text.setTextColor(Color.parseColor("#777777"));
			headerView.addView(default_text, 0.0f, 415.0f, 1080, 100.0f);
			headerView.setScale_TextSize(default_text, 42.0f);

			headerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			listview.addHeaderView(headerView);
			listview.setHeaderDividersEnabled(false);
		}catch(Exception e) {

		}
	}

	/**
	 * Matches the empty message to the active filter before showing the header, for example "미납내역이
	 * 없습니다." for "2".
	 */
	private void setListViewHeader() {
		if(Util.nvl(sStatus).equals("100")) {
			default_text.setText("원비내역이 없습니다.");
		} else if(Util.nvl(sStatus).equals("0")) {
			default_text.setText("청구내역이 없습니다.");
		} else if(Util.nvl(sStatus).equals("1")) {
			default_text.setText("완납내역이 없습니다.");
		} else if(Util.nvl(sStatus).equals("2")) {
			default_text.setText("미납내역이 없습니다.");
		}
		Util.setListViewHeader(headerView);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The last row is visible when the first visible index is at least total minus visible.
		// For example, 21 items (header plus 20 rows) with 8 visible trigger at first index 13. An
		// empty adapter (total 0) never triggers.
		if((firstVisibleItem >= totalItemCount - visibleItemCount) && (totalItemCount != 0)) {
			if(!lockListView) {
				// nPageNum - 1 is the number of pages already loaded. After pages 1 to 3 of a
				// 3-page result, nPageNum is 4 and 3 < 3 fails, so paging stops.
				if(nPageNum - 1 < nLastPageNum) {
					lockListView = true;
					KIDSLOVE_S_PAYMENT_DETAIL_LIST(true);
				}
			}
		}
	}


	/**
	 * Counts automatic retries of the current failing request; every success case resets it to 0.
	 */
	private int mServerRetryCount = 0;
	private boolean serverErrAlertShow = false;
	/**
	 * Parameters in stored-procedure order: phone number, group, customer, page, status filter, an
	 * empty value and "C". The call expects seven output values and 27 fields per row.
	 * Constructing HttpClientRequest_RX is what sends the request; the instance is not kept, and
	 * the result arrives at mHandler under KIDSLOVE_S_PAYMENT_DETAIL_LIST.
	 */
	private void KIDSLOVE_S_PAYMENT_DETAIL_LIST(boolean bProgress) {
		if(bProgress)
			progressShow();

		ArrayList<String> inputSet = new ArrayList<String>();
		inputSet.add(StaticObj.PHONE_NUMBER);
		inputSet.add(sGroupCd);
		inputSet.add(sCustId);
		inputSet.add(Integer.toString(nPageNum));
		inputSet.add(sStatus);
		inputSet.add("");
		inputSet.add("C");

		ParamData paramData = new ParamData();
		paramData.setSP("dbo.KIDSLOVE_S_PAYMENT_DETAIL_LIST_V13");
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_PAYMENT_DETAIL_LIST);
		paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		paramData.setOutputCount(7);
		paramData.setParamArr(inputSet);
		paramData.setFieldCount(27);

		HttpClientRequest_RX client = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
	}

	/**
	 * Sends the cash-receipt request for the item in the Rece* fields, with the number typed into
	 * ReceNum. ReceSaveFlag is forced to "N" on every call, and ReceCustCd fills both the second
	 * and the sixth slot. Two output values are expected: the result flag and a message.
	 */
	private void KIDSLOVE_I_FMS_RECEIPT_REQUEST() {
		ReceSaveFlag = "N";
		progressShow();

		ArrayList<String> inputSet = new ArrayList<String>();
		inputSet.add(ReceGroupCd);
		inputSet.add(ReceCustCd);
		inputSet.add(ReceIdx);
		inputSet.add(ReceNum);
		inputSet.add(ReceSaveFlag);
		inputSet.add(ReceCustCd);

		ParamData paramData = new ParamData();
		paramData.setSP("dbo.KIDSLOVE_I_FMS_RECEIPT_REQUEST_V5");
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_FMS_RECEIPT_REQUEST);
		paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
		paramData.setOutputCount(2);
		paramData.setParamArr(inputSet);

		HttpClientRequest_RX client = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
	}
	/**
	 * Creates the charge for the selected item from its amount, month and day, with a fixed memo
	 * and an empty final value. Two output values are expected: the result flag and the new idx.
	 */
	private void KIDSLOVE_I_PAYMENT_CHARGE(PayItem item){

		progressShow();
		ArrayList<String> inputSet = new ArrayList<String>();
		inputSet.add(ReceGroupCd);
		inputSet.add(ReceCustCd);
		inputSet.add(item.getPayment());
		inputSet.add(item.getPayMonth());
		inputSet.add(item.getPayDay());
		inputSet.add("EXK payment charge");
		inputSet.add("");

		ParamData paramData = new ParamData();
		paramData.setSP("dbo.KIDSLOVE_I_PAYMENT_CHARGE");
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_PAYMENT_CHARGE);
		paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
		paramData.setOutputCount(2);
		paramData.setParamArr(inputSet);

		HttpClientRequest_RX client = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
	}

	/**
	 * Records consent to the easy-pay terms. It uses the CUD return type, so mHandler reads
	 * success from msg.arg1 rather than from outPutSet.
	 */
	private void KIDSLOVE_I_EZTPAY_AGREE(String gcd, String pno, String ccd){

		progressShow();
		ArrayList<String> inputSet = new ArrayList<String>();
		inputSet.add(gcd);
		inputSet.add(pno);
		inputSet.add(ccd);
		inputSet.add("agree");
		inputSet.add("");

		ParamData paramData = new ParamData();
		paramData.setSP("dbo.KIDSLOVE_I_EZTPAY_AGREE");
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_EZTPAY_AGREE);
		paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
		paramData.setParamArr(inputSet);

		HttpClientRequest_RX client = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
	}



	/**
	 * Re-sends the same ParamData automatically, 1 second apart, until
	 * StaticObj.SERVER_RETRY_MAX_COUNT retries have run. After that it resets the count and offers
	 * a manual retry. With a maximum of 3, failures 1 to 3 retry on their own and failure 4 shows
	 * the dialog.
	 */
	private void serverConnectError(String errMsg, final ParamData paramData) {
		try{
			if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
				mServerRetryCount++;
				serverErrAlertShow = false;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Any success in the meantime resets the count to 0, which cancels this
						// delayed retry.
						if(mServerRetryCount > 0) {
							HttpClientRequest_RX client = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
						}
					}
				}, 1000);
			} else {
				mServerRetryCount = 0;
				progressDismiss();
				try{if(mSwipeRefreshLayout != null) { if(mSwipeRefreshLayout.isRefreshing()) { swipeRefresDismiss(); }}}catch(Exception e){}
				// The "예" button sets StaticObj.TIMEOUT_SERVER_INFO_CHANGE before re-sending.
				// Either button, or cancelling the dialog, resets serverErrAlertShow so that a
				// later failure is handled again.
				new AlertDialog.Builder(getActivity())
						.setMessage(errMsg)
						.setPositiveButton("예", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								serverErrAlertShow = false;
								progressShow();
								StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
								HttpClientRequest_RX client = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
							}
						})
						.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								serverErrAlertShow = false;
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								serverErrAlertShow = false;
							}
						})
						.show();
			}
		}catch(Exception e){

		}
	}

	private void progressDismiss() {
		try {
			if(mProgressDialog != null) mProgressDialog.dismiss();
		}catch(Exception e){

		}
	}

	/**
	 * Dismisses any open spinner first, so repeated calls never stack more than one dialog and
	 * mProgressDialog always refers to the visible one.
	 */
	private void progressShow() {
		progressDismiss();
		try {
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
		} catch (Exception e) {

		}
	}

	/**
	 * Cash-receipt dialog with a custom title. Close and cancel only dismiss it. Submit validates
	 * the number, stores it in ReceNum, sends the request and dismisses the dialog.
	 */
	private void showReceiptPop() {
		LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View aaa =  mInflater.inflate(R.layout.alert_title_layout, null);
		TextView title_text = (TextView)aaa.findViewById(R.id.title_text);
		View close_text = aaa.findViewById(R.id.close_text);
		title_text.setText("현금영수증 신청");
		close_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhoneDialog.dismiss();
			}
		});

		View view =  mInflater.inflate(R.layout.receopt_pop_layout, null);
		TextView group_text = (TextView)view.findViewById(R.id.group_text);
		TextView pay_text = (TextView)view.findViewById(R.id.pay_text);
		final EditText receipt_edit = (EditText)view.findViewById(R.id.receipt_edit);
		final View check_img_view = view.findViewById(R.id.check_img_view);
		View check_view = view.findViewById(R.id.check_view);
		Button submit_btn = (Button)view.findViewById(R.id.submit_btn);
		Button cancel_btn = (Button)view.findViewById(R.id.cancel_btn);

		group_text.setText(ReceGroupNm);
		pay_text.setText(Util.getMoneyFormat(RecePayment) + "원");

		// A saved number turns the remember checkbox on and fills the field with the cursor at the
		// end.
		SharedPreferences pref = getActivity().getSharedPreferences("ReceiptNumber", Context.MODE_PRIVATE);
		String sNum = pref.getString("num", "");
		if(Util.nvl(sNum).equals("") == false) {
			ReceCheck = "Y";
			check_img_view.setBackgroundResource(R.drawable.k_butimg01ov);
			receipt_edit.setText(sNum);
			receipt_edit.setSelection(sNum.length());
		}

		check_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(Util.nvl(ReceCheck).equals("N")) {
					ReceCheck = "Y";
					check_img_view.setBackgroundResource(R.drawable.k_butimg01ov);
				} else {
					ReceCheck = "N";
					check_img_view.setBackgroundResource(R.drawable.k_butimg01);
				}
			}
		});

		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number must be non-empty and 10 to 19 characters long, inclusive: 11
				// characters pass, 9 or 20 fail. A failure shows a toast and keeps the dialog
				// open.
				if(Util.nvl(receipt_edit.getText().toString()).equals("")) {
					try{
						Toast.makeText(getContext(), "현금영수증 발행번호를 입력해 주세요.", Toast.LENGTH_SHORT).show();
					}catch(Exception e){}
				} else if(Util.nvl(receipt_edit.getText().toString()).length() < 10 || Util.nvl(receipt_edit.getText().toString()).length() > 19) {
					try{
						Toast.makeText(getContext(), "현금영수증 발행번호의 자리수가 틀립니다.\n확인 후 다시 입력해 주세요.", Toast.LENGTH_SHORT).show();
					}catch(Exception e){}
				} else {
					// ReceNum must be set before the request is built, because
					// KIDSLOVE_I_FMS_RECEIPT_REQUEST reads it.
					ReceNum = receipt_edit.getText().toString();
					KIDSLOVE_I_FMS_RECEIPT_REQUEST();
					mPhoneDialog.dismiss();
				}
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhoneDialog.dismiss();
			}
		});

		mPhoneDialog = new AlertDialog.Builder(getActivity())
				.setCustomTitle(aaa)
				.setView(view)
				.create();

		mPhoneDialog.show();
		try{
			// Tints the platform title divider, which is looked up by resource name. It may not
			// exist on every platform version, hence the catch.
			int dividerId = mPhoneDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
			View divider = mPhoneDialog.findViewById(dividerId);
			divider.setBackgroundColor(Color.parseColor("#279BD8"));
		}catch(Exception e){

		}
	}

	/**
	 * Stops the pull-to-refresh spinner; called by the list response and the error path.
	 */
	private void swipeRefresDismiss() {
		try {
			if(mSwipeRefreshLayout != null) {
				mSwipeRefreshLayout.setRefreshing(false);
				mSwipeRefreshLayout.destroyDrawingCache();
			}
		}catch(Exception e) {

		}
	}

	/**
	 * Terms-consent dialog. Tapping a row ticks its box and opens the matching terms page. The
	 * all-agree button ticks both boxes and asks for confirmation, and confirming sends
	 * KIDSLOVE_I_EZTPAY_AGREE. The dialog stays open until the agree response dismisses it.
	 */
	private void showEasyPayDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.RoundedDialogWhite);

		View easyPayAgreeView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_easy_pay_agree, (ViewGroup) mRoot,false);

		ScalableLayout easy_pay_agree_check_layout_01 = (ScalableLayout) easyPayAgreeView.findViewById(R.id.easy_pay_agree_check_layout_01);
		ScalableLayout easy_pay_agree_check_layout_02 = (ScalableLayout) easyPayAgreeView.findViewById(R.id.easy_pay_agree_check_layout_02);

		final CheckBox easy_pay_agree_check_01 = (CheckBox) easyPayAgreeView.findViewById(R.id.easy_pay_agree_check_01);
		final CheckBox easy_pay_agree_check_02 = (CheckBox) easyPayAgreeView.findViewById(R.id.easy_pay_agree_check_02);

		easy_pay_agree_check_layout_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				easy_pay_agree_check_01.setChecked(true);
				Util.openWebViewDialog(getActivity(), "https://www.easypro.kr/Api/terms.aspx?terms=TU");
			}
		});

		easy_pay_agree_check_layout_02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				easy_pay_agree_check_02.setChecked(true);
				Util.openWebViewDialog(getActivity(), "https://www.easypro.kr/Api/terms.aspx?terms=TP");
			}
		});

		TextView easy_pay_agree_all_button = (TextView) easyPayAgreeView.findViewById(R.id.easy_pay_agree_all_button);
		easy_pay_agree_all_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				easy_pay_agree_check_01.setChecked(true);
				easy_pay_agree_check_02.setChecked(true);
				Util.openDialog(getActivity(),"이용약관 전체동의", "이지톡페이 모든 약관에 동의하시겠습니까?", "동의", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						KIDSLOVE_I_EZTPAY_AGREE(sGroupCd, StaticObj.PHONE_NUMBER, sCustId);
					}
				});
			}
		});

		builder.setView(easyPayAgreeView);

		easyPayAgreeDialog = builder.create();
		easyPayAgreeDialog.show();
	}

	/**
	 * Page scripts call these methods on a WebView background thread, so every UI action is posted
	 * to handler, which runs on the main looper. Only getConfirm returns a value straight back to
	 * the script.
	 */
	private class AndroidBridge{
		@JavascriptInterface
		public void CheckpaySuccess(){
			// Posts a runnable that then sends code 100 through the same handler, so both steps
			// run on the main thread in order.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					msg.what = 100;
					handler.sendMessage(msg);
				}
			});
		}

		@JavascriptInterface
		public void CheckpayError(){
			handler.post(new Runnable() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage();
					msg.what = 200;
					handler.sendMessage(msg);
				}
			});
		}
		@JavascriptInterface
		public void launchMISP(final String appUrl){
			handler.post(new Runnable() {
				@Override
				public void run() {
					String sAppUrl = appUrl;
					// A value of "Install", or the card app not being installed, turns the target
					// into a store details link. Otherwise appUrl itself is opened with
					// ACTION_VIEW.
					if(!appUrl.equals("Install")) {
						Intent mIntent = getActivity().getPackageManager().getLaunchIntentForPackage("kvp.jjy.MispAndroid");
						if (mIntent == null) {
							sAppUrl = "Install";
						}
					}
					if(sAppUrl.equals("Install")) sAppUrl = "market://details?id=kvp.jjy.MispAndroid320";

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sAppUrl));
					// Set before leaving the app so that onResume treats the next resume as a
					// return from the card app.
					m_nStat = PROGRESS_STAT_IN;
					startActivity(intent);
				}
			});
		}
		/**
		 * One-shot check of the application's b_type flag: it returns "true" once and clears the
		 * flag, so later calls get "false" until something sets it again. onResume also clears it
		 * after a card-app return.
		 */
		@JavascriptInterface
		public String getConfirm()
		{
			ExmanUserApplication app = (ExmanUserApplication)getActivity().getApplication();
			String rslt ="";
			if(app.b_type){
				app.b_type = false;
				rslt = "true";
			}else{
				rslt = "false";
			}
			return rslt;
		}
		/**
		 * If the PIN-payment app is installed, intentUrl goes to url_scheme_intent with no
		 * WebView; otherwise paypinConfim offers to install it.
		 */
		@JavascriptInterface
		public void getPaypinInfo(final String intentUrl)
		{
			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.d("Test", "[PayDemoActivity] KCPPayPinInfoBridge=[getPaypinInfo]");
					Intent mIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.skp.android.paypin");
					if (mIntent != null)
					{
						url_scheme_intent(null, intentUrl);
					}
					else
					{
						paypinConfim();
					}
				}
			});
		}
		/**
		 * Cannot be cancelled, so the user must pick install or cancel. Cancel only shows a toast
		 * saying the payment was cancelled.
		 */
		private void paypinConfim()
		{

			AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
			alertBox.setTitle(getString(android.R.string.ok));

			alertBox.setMessage("PayPin 어플리케이션이 설치되어 있지 않습니다. \n설치를 눌러 진행 해 주십시요.\n취소를 누르면 결제가 취소 됩니다.");

			alertBox.setCancelable(false);

			alertBox.setPositiveButton("설치", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					if (url_scheme_intent(null, "tstore://PRODUCT_VIEW/0000284061/0") == false)
					{
						url_scheme_intent(null, "market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.k");
					}
				}
			});

			alertBox.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Toast.makeText(getContext(), "결제를 취소 하셨습니다.", Toast.LENGTH_SHORT).show();
				}
			});

			alertBox.create().show();
		}
	}

	/**
	 * Same launch flow as AndroidBridge.launchMISP, including the m_nStat change; a change to one
	 * flow must be copied to the other.
	 */
	private class KCPPayBridge
	{
		@JavascriptInterface
		public void launchMISP(final String appUrl){
			handler.post(new Runnable() {
				@Override
				public void run() {
					String sAppUrl = appUrl;
					if(!appUrl.equals("Install")) {
						Intent mIntent = getActivity().getPackageManager().getLaunchIntentForPackage("kvp.jjy.MispAndroid");
						if (mIntent == null) {
							sAppUrl = "Install";
						}
					}
					if(sAppUrl.equals("Install")) sAppUrl = "market://details?id=kvp.jjy.MispAndroid320";

					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sAppUrl));
					m_nStat = PROGRESS_STAT_IN;
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Same one-shot read and clear of b_type as AndroidBridge.getConfirm.
	 */
	private class KCPPayPinReturn
	{
		public String getConfirm()
		{
			ExmanUserApplication app = (ExmanUserApplication)getActivity().getApplication();
			String rslt ="";
			if(app.b_type){
				app.b_type = false;
				rslt = "true";
			}else{
				rslt = "false";
			}
			return rslt;
		}
	}

	/**
	 * Same flow as AndroidBridge.getPaypinInfo and its install dialog.
	 */
	private class KCPPayPinInfoBridge
	{
		public void getPaypinInfo(final String intentUrl)
		{
			handler.post(new Runnable() {
				@Override
				public void run() {
					Log.d("Test", "[PayDemoActivity] KCPPayPinInfoBridge=[getPaypinInfo]");
					Intent mIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.skp.android.paypin");
					if (mIntent != null)
					{
						url_scheme_intent(null, intentUrl);
					}
					else
					{
						paypinConfim();
					}
				}
			});
		}
		private void paypinConfim()
		{

			AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
			alertBox.setTitle(getString(android.R.string.ok));

			alertBox.setMessage("PayPin 어플리케이션이 설치되어 있지 않습니다. \n설치를 눌러 진행 해 주십시요.\n취소를 누르면 결제가 취소 됩니다.");

			alertBox.setCancelable(false);

			alertBox.setPositiveButton("설치", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					if (url_scheme_intent(null, "tstore://PRODUCT_VIEW/0000284061/0") == false)
					{
						url_scheme_intent(null, "market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.k");
					}
				}
			});

			alertBox.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Toast.makeText(getContext(), "결제를 취소 하셨습니다.", Toast.LENGTH_SHORT).show();
				}
			});

			alertBox.create().show();
		}
	}

	/*Url Scheme 처리 함수*/
	private boolean url_scheme_intent(WebView view, String url)
	{
		// Opens a non-web URL in another app. It returns true when the URL was handed off or a
		// store page opened, and false when the caller should let the WebView go on with the URL.
		// The view argument is not read.
		Log.d("test", "[PayDemoActivity] called__test - url=[" + url + "]");

		if (url.startsWith("intent"))
		{
			Intent intent = null;

			try{
				// Parses an intent: URI. Adding CATEGORY_BROWSABLE and clearing the component and
				// selector mean the URI cannot target a component directly, and only activities
				// accepting browsable links can receive it.
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setComponent(null);
				intent.setSelector(null);
			} catch(URISyntaxException e){
				Log.d("Test", "[PayDemoActivity] URISyntaxException=[" + e.getMessage() + "]");
				return false;
			}

			// When nothing can handle the intent and it names a package, the store is searched for
			// that package instead.
			if (getActivity().getPackageManager().resolveActivity(intent, 0) == null)
			{
				String sPackageName = intent.getPackage();
				if (sPackageName != null) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + sPackageName)));
					return true;
				}
			}

			// Only the intent's data URI is relaunched, as a plain ACTION_VIEW; its action and
			// extras are not passed on. Without a data string it returns false.
			if (intent.getDataString() == null) {
				return false;
			}
			Uri uri = Uri.parse(intent.getDataString());


			try {
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}catch(ActivityNotFoundException e) {
				Log.d("Test", "[PayDemoActivity] ActivityNotFoundException=[" + e.getMessage() + "]");
				return false;
			}

			return true;
		}
		else if (url.startsWith("mpocket.online.ansimclick"))
		{
			// For this one scheme prefix, a missing app package leads to a toast and its store
			// page. When the package is installed, control falls through to the generic launch
			// below.
			if (getActivity().getPackageManager().getLaunchIntentForPackage("kr.co.samsungcard.mpocket") == null) {
				Toast.makeText(getContext(), "어플을 설치 후 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.samsungcard.mpocket")));
				return true;
			}
		}
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}catch(Exception e) {
			Toast.makeText(getContext(), "해당 어플을 설치해 주세요.", Toast.LENGTH_LONG).show();
			if(url.contains("tstore://")){
				return false;
			}
		}

		return true;
	}

}
