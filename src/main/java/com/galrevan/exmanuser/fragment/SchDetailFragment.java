/*
 * Shows one schedule notice in detail and lets a parent act on it: apply, pay, react, report,
 * translate, download attachments and copy the event to Google Calendar. Each KIDSLOVE_* method
 * packs stored-procedure parameters into a ParamData and hands it to HttpClientRequest_RX together
 * with mHandler. The replies come back as messages whose what equals the ParamData's return flag,
 * so each request method pairs with one case in mHandler. The first schedule reply builds
 * mSchItem, and setSchContent and setNotiFile then fill the views; the later handlers and click
 * listeners all read that same item. Applying runs from the applicant dialog's result through
 * schAddApplicantReg, either to the embedded payment WebView, whose page reports back through
 * AndroidBridge and the handler field, or straight to the capacity check and registration
 * requests.
 */
package com.galrevan.exmanuser.fragment;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.calendar.model.CalendarList;
import com.google.api.services.calendar.model.CalendarListEntry;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.Events;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.galrevan.exmanuser.ExmanUserApplication;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.FileListAdapter;
import com.galrevan.exmanuser.adapter.TransListAdapter;
import com.galrevan.exmanuser.dialog.AddApplicantDialogActivity;
import com.galrevan.exmanuser.item.AddApplicantItem;
import com.galrevan.exmanuser.item.AlbumDetailItem;
import com.galrevan.exmanuser.item.NotiFile;
import com.galrevan.exmanuser.item.SchItem;
import com.galrevan.exmanuser.item.TransItem;
import com.galrevan.util.ActionItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.QuickAction;
import com.galrevan.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The constructor calls setRetainInstance(true), so this instance and its fields survive activity
 * recreation while the views are inflated again. That is why onCreateView can redraw from the
 * cached mSchItem when viewCreate is already true instead of querying again.
 */
public class SchDetailFragment extends Fragment {

    private RenewalSubActivity mAct;

    public static final String ACTIVITY_RESULT = "ActivityResult";

    // Google Calendar api
    private GoogleAccountCredential mCredential;

    private ProgressDialog mProgress;

    /**
     * Request codes for startActivityForResult in the calendar flow; onActivityResult switches on
     * these and on REQUEST_CODE, so they must stay distinct from one another.
     */
    private static final int REQUEST_GOOGLE_PLAY_SERVICES = 1004;
    private static final int REQUEST_ACCOUNT_PICKER = 1002;
    private static final int REQUEST_AUTHORIZATION = 1003;
    private static final int REQUEST_PERMISSION_GET_ACCOUNTS = 202;
    /**
     * These two are not request codes: MakeRequestTask sends them as msg.what to mHandler, next to
     * the CommonInfo return flags, so a clash with one of those flags would send the message to
     * the wrong case. Only CALENDAR_CREATE_SUCCESS has its own case, which starts a second task
     * that adds the event.
     */
    private static final int CALENDAR_CREATE_SUCCESS = 1000;
    private static final int SCHEDULE_CREATE_SUCCESS = 1001;
    /**
     * Key under which the chosen Google account name is kept in the activity's private
     * preferences. onActivityResult writes it after the picker and chooseAccount reads it, so the
     * picker only appears once.
     */
    private static final String PREF_ACCOUNT_NAME = "accountName";
    /**
     * Full calendar scope, because the sync both creates a calendar and inserts events into it.
     */
    private static final String[] SCOPES = {CalendarScopes.CALENDAR};

    private static final String TAG = "SchDetailFragment";

    private View mRoot;

    private LinearLayout content_layout;  // 메인 - LinearLayout
    private WebView webView;              // 결제 -
    private FrameLayout webview_layout;   // 결제 - 메인 레이아웃
    private FrameLayout web_container;

    public WebView mWebView;              // 결제 -

    private TextView group_text;          // 보낸 사람 텍스트
    private TextView date_text;           // 날자 텍스트

    private ScalableLayout sch_noti_layout1; // 내용 - ScalableLayout
    private TextView sch_text;               // 내용 - 제목
    private TextView sch_location_text;      // 내용 - 장소 텍스트
    private TextView sch_req_text;           // 내용 - 신청자 텍스트
    private ScalableLayout sch_noti_layout2;
    private TextView sch_text_2;
    private TextView reception_date_text2;
    private TextView sch_date_text_2;
    private TextView reception_date_text;
    private TextView sch_date_text;
    private TextView cust_text;
    private View icon_image;
    private ScalableLayout sch_req_layout;

    private Button sch_req_btn;
    private AlertDialog mTransDialog;
    private Button trans_btn;
    private View trans_view;
    private AlertDialog mPhoneDialog;         // 첨부파일 다이얼로그
    private View back_view, icon_view, file_view, file_back_view; // 백 버튼 뷰, 감정표현 뷰, 첨부파일 뷰, 첨부파일 배경 뷰
    private Button add_schedule;
    private ScalableLayout file_layout;
    private ScalableLayout contnet_layout;
    private ScalableLayout tmp_layout;
    private ScalableLayout image_layout;
    private ScalableLayout image_padding_layout;
    private View icon_pop_view;
    private TextView icon_text;
    private View board_view;         // 게시판 뷰
    private View board_pop_view;     // 게시판 뷰팝업

    private TextView etc_text;       // 더보기 버튼 텍스트
    private ScalableLayout product_title_layout;
    private ScalableLayout  product_temp_layout;
    private ScalableLayout  product_price_layout;
    private TextView product_price_text;

    /**
     * Identifiers copied from the fragment arguments in onCreateView and then used as the first
     * parameters of nearly every stored-procedure call.
     */
    private String sGroupCd = "", sCustId = "", sIdx = "";
    private String sGroupNm = "", sCustNm = "", sAdminNm = "", sTel = "";
    /**
     * Schedule key sent to the server. It equals sIdx when an index was passed; otherwise it is
     * taken from the parcelable SchItem.
     */
    private String sSectionIdx = "";
    /**
     * False until the first successful schedule reply has filled the views. Because the instance
     * is retained, a later onCreateView sees true and redraws from memory rather than querying
     * again.
     */
    private boolean viewCreate = false;
    private String sState = "";
    /**
     * Comma-separated list of extensions that setNotiFile treats as images. It comes from the
     * second output set of the schedule query and falls back to "jpg,png,bmp,gif" when that set is
     * missing.
     */
    private String sImgExt = "";
    /**
     * Report and block reasons loaded with the schedule. UgcCheckView treats the last entry as the
     * free-text option.
     */
    private ArrayList<String> mReportMemoArr = new ArrayList<String>();
    /**
     * Every attachment of the schedule, in server order; setNotiFile splits it into mImageArr and
     * mFileArr.
     */
    private ArrayList<NotiFile> mNotiFileArr = new ArrayList<NotiFile>(); // 첨부파일 리스트
    private ArrayList<NotiFile> mImageArr = new ArrayList<NotiFile>();    // 이미지 사진 리스트
    private ArrayList<NotiFile> mFileArr = new ArrayList<NotiFile>();     // 첨부파일 리스트
    /**
     * Album entries built in the same order as mImageArr, so a tapped image's position is also its
     * index in this list when the photo viewer opens.
     */
    private ArrayList<AlbumDetailItem> mAlbumDetailItemArr = new ArrayList<AlbumDetailItem>();
    private QuickAction quickAction, quickAction2;

    /**
     * Fallback pixel size for an image whose width or height is missing or unreadable. 1004 is
     * also the width, in layout units, that every image is drawn at.
     */
    private int nDefaultWidth = 1004;
    private int nDefaultHeight = 890;
    private ArrayList<TransItem> mTransItemArr = new ArrayList<TransItem>();
    private TransListAdapter mTransAdapter;
    private FileListAdapter mFileAdapter;
    // 상품 결제 관련
    private boolean bProductPayment = false;
    /**
     * True while the payment WebView covers the content; the handler cases 100, 200 and 300 and
     * the paid branch of schAddApplicantReg keep it in step with the layout visibility.
     */
    public Boolean bWebView = false;
    // 다운로드 완료 수신
    private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "다운로드가 완료되었습니다.", Toast.LENGTH_SHORT).show();
            try{
                mFileAdapter.notifyDataSetChanged();
                getActivity().unregisterReceiver(completeReceiver);
            }catch(Exception e){}
        }
    };
    private boolean bCheckPayAlarm = false;
    /**
     * Request code for AddApplicantDialogActivity; onActivityResult reads the returned applicant
     * list under this code.
     */
    private final int REQUEST_CODE = 1;
    /**
     * Applicant names for this schedule. The confirm-reg reply rebuilds it with the current parent
     * first, the applicant dialog receives it, and the dialog's result replaces it.
     */
    private ArrayList<AddApplicantItem> mAddApplicantItemList = new ArrayList<AddApplicantItem>();
    /**
     * mOverCheck and mCheckReg hold the two outputs of the last confirm-reg reply. mNameList is
     * the applicant name string built in the S_SCHEDULE_REQ case and sent by
     * KIDSLOVE_I_SCHEDULE_REQ.
     */
    private String mOverCheck = "", mCheckReg = "", mNameList = "";
    /**
     * Part code of the last report or block request. The reply case leaves the screen on success
     * only when it is "B".
     */
    private String sSelectPart = "B";
    private SchItem mSchItem;
    /**
     * Index and text of the reason tapped in the report picker; the memo is cleared each time the
     * picker opens, so the confirm button can tell whether a choice was made.
     */
    private int selectReportIdx = 0;
    private String selectReportMemo = "";
    private Dialog pickerDialog;
    /**
     * Number of applicants returned by the dialog. It is sent as the count to the capacity check,
     * both directly and after a successful payment.
     */
    private int mAddPersonNum = 0;
    /**
     * Set on the IO thread by MakeRequestTask to say which step ran, then sent to mHandler as
     * msg.what once the result is back on the main thread.
     */
    private int cState = 0;
    /**
     * The calendar is found by its title among the user's calendars; calendarId caches the last id
     * found or created.
     */
    private String calendarId = null;
    private String calendarTitle = "KidsLoveCalendar";
    /**
     * Calendar client built by each MakeRequestTask; getCalendarID also uses it, so it is only
     * valid once a task has been constructed.
     */
    private Calendar mService = null;
    public static String CARD_CD = "", QUOTA = "";

    /**
     * Reads the arguments, wires up every view and listener, and sets up the payment WebView. It
     * then either queries the schedule or redraws from the retained item, and always refreshes the
     * applicant list. Precondition: arguments must be present, and when "idx" is empty a "schItem"
     * parcelable must be present too, or the code below fails.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("KidsLoveParents", "SchDetailFragment - onCreteView");
        Log.v(TAG, "onCreateView");

        // mAct stays null when the host is a different activity. Several navigation calls check it
        // for null, but the report dialogs call mAct.showToast unchecked.
        if(getActivity() instanceof RenewalSubActivity)
            mAct = (RenewalSubActivity) getActivity();

        mRoot = inflater.inflate(R.layout.sch_detail_fragment, container, false);

        Bundle bundle = getArguments();
        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");
        sGroupNm = bundle.getString("groupNm");
        sCustNm = bundle.getString("custNm");
        sIdx = bundle.getString("idx");
        sTel = bundle.getString("tel");


        // With an index, the item comes from the server. Without one, the passed SchItem is used,
        // but only on the first creation, so a retained instance keeps the item it already loaded
        // rather than the original argument.
        sSectionIdx = sIdx;
        if(Util.nvl(sIdx).equals("")) {
            if (!viewCreate) mSchItem = bundle.getParcelable("schItem");
            sAdminNm = mSchItem.getAdminNm()+" "+mSchItem.getCmCodeName();
            sSectionIdx = mSchItem.getIdx();
        }

        sch_noti_layout1 = (ScalableLayout) mRoot.findViewById(R.id.sch_noti_layout1);
        sch_noti_layout2 = (ScalableLayout) mRoot.findViewById(R.id.sch_noti_layout2);

        back_view = mRoot.findViewById(R.id.back_view);
        cust_text = (TextView) mRoot.findViewById(R.id.cust_text);
        group_text = (TextView) mRoot.findViewById(R.id.group_text);             // 보낸 사람 텍스트
        date_text = (TextView) mRoot.findViewById(R.id.date_text);               // 날자 텍스트
        sch_text    = (TextView) mRoot.findViewById(R.id.sch_text);              // 일정 텍스트
        sch_date_text  = (TextView) mRoot.findViewById(R.id.sch_date_text);      // 행사일 텍스트
        reception_date_text = (TextView) mRoot.findViewById(R.id.reception_date_text); // 접수일 텍스트
        sch_location_text  = (TextView) mRoot.findViewById(R.id.sch_location_text);    // 장소 텍스트

        sch_text_2    = (TextView) mRoot.findViewById(R.id.sch_text_2);
        reception_date_text2 = (TextView) mRoot.findViewById(R.id.reception_date_text2);
        sch_date_text_2  = (TextView) mRoot.findViewById(R.id.sch_date_text_2);

        icon_pop_view = mRoot.findViewById(R.id.icon_pop_view);
        icon_view = mRoot.findViewById(R.id.icon_view);
        board_pop_view  = mRoot.findViewById(R.id.board_pop_view);
        board_view  = mRoot.findViewById(R.id.board_view);

        icon_text = (TextView) mRoot.findViewById(R.id.icon_text);
        etc_text = (TextView) mRoot.findViewById(R.id.etc_text);
        icon_image = mRoot.findViewById(R.id.icon_image);

        sch_location_view = mRoot.findViewById(R.id.sch_location_view);      // 장소 버튼 뷰

        sch_req_layout = (ScalableLayout) mRoot.findViewById(R.id.sch_req_layout);   // 신청자 - ScalableLayout
        sch_req_text = (TextView) mRoot.findViewById(R.id.sch_req_text);
        sch_req_btn = (Button) mRoot.findViewById(R.id.sch_req_btn);      // 신청 버튼
        add_schedule = (Button) mRoot.findViewById(R.id.add_schedule);      // 달력 등록 버튼
        share_view = mRoot.findViewById(R.id.share_view);                   // 공유하기 버튼
        file_layout = (ScalableLayout) mRoot.findViewById(R.id.file_layout);
        file_back_view = mRoot.findViewById(R.id.file_back_view);
        file_view = mRoot.findViewById(R.id.file_view);
        image_layout = (ScalableLayout) mRoot.findViewById(R.id.image_layout);  // 이미지 사진 - ScalableLayout
        contnet_layout = (ScalableLayout) mRoot.findViewById(R.id.contnet_layout);
        tmp_layout = (ScalableLayout) mRoot.findViewById(R.id.tmp_layout);
        image_padding_layout = (ScalableLayout) mRoot.findViewById(R.id.image_padding_layout);
        trans_btn = (Button) mRoot.findViewById(R.id.trans_btn);      // 번역 버튼
        trans_view = mRoot.findViewById(R.id.trans_view);                   // 번역서비스 버튼

        product_title_layout = (ScalableLayout) mRoot.findViewById(R.id.sch_product_title_layout);
        product_temp_layout = (ScalableLayout) mRoot.findViewById(R.id.tmp2_layout);
        product_price_layout = (ScalableLayout) mRoot.findViewById(R.id.sch_product_price_layout);
        product_price_text = (TextView) mRoot.findViewById(R.id.sch_price_text);

        webview_layout   = (FrameLayout)mRoot.findViewById(R.id.webview_layout);
        web_container = (FrameLayout)mRoot.findViewById(R.id.web_container);
        content_layout = (LinearLayout)mRoot.findViewById(R.id.content_layout);  // 메인 - LinearLayout

        sch_view = mRoot.findViewById(R.id.sch_view);
        sch_view2 = mRoot.findViewById(R.id.sch_view_2);
        sch_img = mRoot.findViewById(R.id.sch_img);
        sch_img2 = mRoot.findViewById(R.id.sch_img_2);

        mAddApplicantItemList = new ArrayList<AddApplicantItem>();

        // The payment WebView is created in code and added to web_container. JavaScript and DOM
        // storage are switched on because the payment page is scripted.
        webView = new WebView(getActivity());                      // 결제 - 웹뷰
        web_container.addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);                  // 웹 자바스크립트 실행 허가
        webView.getSettings().setGeolocationEnabled(true);                 // 웹 GeoLocation 실행 허가
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Exposes AndroidBridge to page scripts under the name "HybridApp", which is how the
        // payment page reports success or failure and asks for external apps to be launched.
        webView.addJavascriptInterface(new AndroidBridge(), "HybridApp");  // 웹 자바 스크립트 인터페이스

        webView.setWebChromeClient(new WebChromeClient()
        {
            // Shows page alerts as a native dialog. result.confirm() must run or the page's script
            // stays blocked waiting for the alert; returning true tells the WebView the alert was
            // handled here.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(message).setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                result.confirm();
                            }
                        }).setCancelable(false).create().show();

                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Log.d("test", "called__shouldOverrideUrlLoading - url=[" + url + "]");

                // 스마트폰 URL 스킴 인식 작업
                // 아래에 있는 url_scheme_intent 라는 함수가 핵심!
                if (url == null || url.equals("about:blank"))
                {
                    return true;
                }

                // http 로 시작되는 url 은 랜더링 엔진이 처리하도록 내버려둠. (단 ISP 처리는 제외)
                if (url.startsWith("http://") || url.startsWith("https://"))
                {
                    // Store links, one download page and any URL ending in ".apk" are handed to an
                    // external activity instead of being rendered in the payment view.
                    if (url.contains("http://market.android.com") || url.contains("http://m.ahnlab.com/kr/site/download") || url.endsWith(".apk"))
                    {
                        return url_scheme_intent(view, url);
                    }

                    view.loadUrl(url);
                    return true;
                }

                // mailto and tel return false, so the WebView itself processes them rather than
                // url_scheme_intent.
                if (url.startsWith("mailto:"))
                {
                    return false;
                }

                if (url.startsWith("tel:"))
                {
                    return false;
                }

                return url_scheme_intent(view, url);    // URL 스킴을 처리(intent:// / app:// 등의 처리)
            }

            // Same routing for the request-based overload that newer platform versions call; both
            // bodies must stay identical or navigation would behave differently by OS version.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
                String url = request.getUrl().toString();
                // 스마트폰 URL 스킴 인식 작업
                // 아래에 있는 url_scheme_intent 라는 함수가 핵심!
                if (url == null || url.equals("about:blank"))
                {
                    return true;
                }

                // http 로 시작되는 url 은 랜더링 엔진이 처리하도록 내버려둠. (단 ISP 처리는 제외)
                if (url.startsWith("http://") || url.startsWith("https://"))
                {
                    if (url.contains("http://market.android.com") || url.contains("http://m.ahnlab.com/kr/site/download") || url.endsWith(".apk"))
                    {
                        return url_scheme_intent(view, url);
                    }

                    view.loadUrl(url);
                    return true;
                }

                if (url.startsWith("mailto:"))
                {
                    return false;
                }

                if (url.startsWith("tel:"))
                {
                    return false;
                }

                return url_scheme_intent(view, url);    // URL 스킴을 처리(intent:// / app:// 등의 처리)
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            // Closes the spinner once a page has loaded; the try guards against a dialog whose
            // window is already gone.
            @Override
            public void onPageFinished(WebView view, String url)
            {
                try{
                    if(mProgressDialog != null)mProgressDialog.dismiss();
                }catch(Exception ex) {}
            }
        });
        // Every creation starts from the same state: detail sections, product price rows and the
        // payment view are hidden, the main content is shown, and the image and file lists are
        // emptied before setNotiFile refills them.
        sch_noti_layout1.setVisibility(View.GONE);
        sch_noti_layout2.setVisibility(View.GONE);
        sch_req_layout.setVisibility(View.GONE);
        file_layout.setVisibility(View.GONE);
        image_layout.setVisibility(View.GONE);
        product_title_layout.setVisibility(View.GONE);
        product_temp_layout.setVisibility(View.GONE);
        product_price_layout.setVisibility(View.GONE);
        webview_layout.setVisibility(View.GONE);
        content_layout.setVisibility(View.VISIBLE);
        bWebView = false;
        mAlbumDetailItemArr.clear();
        mImageArr.clear();
        mFileArr.clear();
        // On the first creation the schedule is queried. On a retained re-creation the views are
        // rebuilt from mSchItem and mNotiFileArr, and a fresh query follows only when another
        // screen has set SUB_SCH_DETAIL_RELOAD; resetting the flag first means one request per
        // flag.
        if (viewCreate == false) {
            // 데이터 조회
            KIDSLOVE_S_SCHEDULE();
        }
        else {
            setSchContent();
            if(mNotiFileArr.size() > 0) {
                tmp_layout.setVisibility(View.GONE);
                setNotiFile();
            }
            if(StaticObj.SUB_SCH_DETAIL_RELOAD == 1){
                StaticObj.SUB_SCH_DETAIL_RELOAD = 0;
                KIDSLOVE_S_SCHEDULE();
            }
        }

        // Runs on every creation so that mAddApplicantItemList is current before the apply button
        // is pressed. It also calls progressShow, which dismisses the spinner shown by the
        // schedule query.
        KIDSLOVE_S_SCHEDULE_CONFIRM_REG(sGroupCd, sCustId, sSectionIdx);

        // 백버튼 이벤트
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        icon_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quickAction.show(icon_pop_view);
            }

        });

        board_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quickAction2.show(board_pop_view);
            }

        });
        // 공유하기 이벤트
        share_view.setOnClickListener(new View.OnClickListener() {
            // 6001 shares a schedule with a place and 6002 one without, judged by whether the
            // location is empty; any failure, such as mSchItem not yet being loaded, is swallowed.
            @Override
            public void onClick(View v) {
                try{
                    int shareType = 6001;
                    if(Util.nvl(mSchItem.getLocation()).equals(""))
                        shareType = 6002;
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    if(mAct != null)
                        intent.putExtra("parentName", "RenewalSubActivity");
                    intent.putExtra("share_type", "S");
                    intent.putExtra("item_type", shareType);
                    intent.putExtra("item", mSchItem);
                    getActivity().startActivity(intent);
                }catch(Exception ex){}
            }
        });

        // 장소 이벤트
        sch_location_view.setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View v) {
            // The map opens only when latitude, longitude and place name are all non-empty.
            // parseFloat would throw on a non-numeric coordinate.
            if (Util.nvl(mSchItem.getLatitude()).equals("") || Util.nvl(mSchItem.getLongitude()).equals("") || Util.nvl(mSchItem.getLocation()).equals("")) {
                // 좌표를 읽지 못하였습니다.
            }
            else {
                float nLatitude = Float.parseFloat(mSchItem.getLatitude());
                float nLongitude= Float.parseFloat(mSchItem.getLongitude());

                if(mAct != null)
                    mAct.goCorpMapFragment(sGroupCd, mSchItem.getLocation(), nLatitude, nLongitude, "ACD");
            }
        }

        });

        // 신청자 버튼
        sch_req_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closed ("F") schedules ignore the tap. Otherwise the dialog gets the current
                // applicant list and the payment flag, and its answer comes back in
                // onActivityResult under REQUEST_CODE.
                if (Util.nvl(mSchItem.getReqState()).equals("F")) {
                    // 마감 status
                }
                else if (bCheckPayAlarm == true && Util.nvl(mSchItem.getReqState()).equals("Y")) {
                    // 결제 cancel status
                }
                else {
                    Log.d("Test8888", "cust Id : " + sCustId + ", idx : " + sSectionIdx);
                    Intent intent = new Intent(getActivity(), AddApplicantDialogActivity.class);
                    intent.putExtra("addPersonnel", mAddApplicantItemList);
                    intent.putExtra("productPayment", bProductPayment);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }

        });

        // 첨부파일 버튼
        file_view.setOnClickListener(new View.OnClickListener() {@Override
            public void onClick(View v) {
                // The button shows its pressed background for 100 ms before the file list opens.
                file_back_view.setBackgroundResource(R.drawable.submit_btnov6);
                try{
                    mHandler.postDelayed(new Runnable(){
                        public void run(){
                            file_back_view.setBackgroundResource(R.drawable.submit_btn6);
                        }
                    }, 100);
                }catch(Exception e){}
                showFileDialog();
            }

        });

        // 더보기 버튼
        etc_text.setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View v) {
            // Report and block actions target the schedule itself: part "B", reply index "0" and
            // section "SCH".
            setMenuDialog(v, "B", mSchItem.getIdx(), "0", "SCH");
        }

        });

        // The translation buttons are shown only when the global TRANS_YN switch is "Y".
        if(!Util.nvl(StaticObj.TRANS_YN).equals("Y")) {
            trans_view.setVisibility(View.GONE);
            trans_btn.setVisibility(View.GONE);
        }

        // 번역서비스 버튼
        trans_view.setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View v) {
            // The first tap loads the language list, and the handler opens the dialog when the
            // list arrives non-empty; later taps reuse the cached list.
            if(mTransItemArr.size() == 0) {
                progressShow();
                KIDSLOVE_S_TRANS();
            }else {
                showTransDialog();
            }
        }

        });

        //달력 등록 이벤트
        add_schedule.setOnClickListener(new View.OnClickListener() {
            // mProgress and mCredential are only ever assigned here. getResultsFromApi, the
            // onActivityResult calendar cases and MakeRequestTask all use them, so they rely on
            // this tap having happened first. Each tap builds a new credential with exponential
            // back-off for the Calendar calls.
            @Override
            public void onClick(View v) {
                //다이얼로그 객체 ProgressDialog 생성
                mProgress = new ProgressDialog(getActivity());
                //서버 작업 수행 중 다이얼로그 메시지 띄울 메시지 담고
                mProgress.setMessage("Google 캘린더\n일정 동기화 중");
                //AccountManager의 관련 기능들을 쉽게 접근할 수 있도록 한 GoogleAccountCredential 객체 생성
                //AccountManager: 각 device에서 계정을 집중화하여 계정과 관련된 다양한 정보들에 접근할 수 있도록 해줌.
                mCredential = GoogleAccountCredential.usingOAuth2(getActivity(), Arrays.asList(SCOPES))
                        .setBackOff((new ExponentialBackOff()));

                getResultsFromApi();
            }
        });

        // The two quick-action popups are built after the listeners that show them, which only
        // matters once a tap arrives.
        setEmoticonDialog();
        setEmoticonDialog2();

        return mRoot;
    }

    /**
     * Lets the host hide or restore the payment page. true posts 300, which returns to the
     * content, clears the WebView and refreshes applicants; false posts 400, which shows the
     * WebView again.
     */
    public void setWebviewCancel(boolean bResult){
        if(bResult){
            Message msg = handler.obtainMessage();
            msg.what = 300;
            handler.sendMessage(msg);
        }else {
            Message msg = handler.obtainMessage();
            msg.what = 400;
            handler.sendMessage(msg);
        }
    }

    /**
     * Builds a two-entry popup for the content's menu: action id 1 opens the report picker and id
     * 2 the block picker. The two checks are separate ifs, but the ids are distinct, so one tap
     * triggers one picker.
     */
    private void setMenuDialog(View v, final String part, final String board_idx, final String reply_idx, final String section){
        ActionItem reportItem 	    = new ActionItem(1, "신고하기", getActivity().getResources().getDrawable(R.drawable.k_iconimg43));
        ActionItem block_Item 	    = new ActionItem(2, "사용자 차단", getActivity().getResources().getDrawable(R.drawable.k_iconimg64));

        reportItem.setSticky(true);
        block_Item.setSticky(true);

        final QuickAction qa = new QuickAction(getActivity(), 1);
        qa.addActionItem(reportItem);
        qa.addActionItem(block_Item);

        qa.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if(actionId ==  1) {
                    UgcCheckView("report", part, board_idx, reply_idx, section);
                }if(actionId ==  2) {
                    UgcCheckView("block", part, board_idx, reply_idx, section);
                }
                qa.dismiss();
            }
        });

        qa.show(v);
    }

    /**
     * Opens the reason picker for a report (sFlag "report") or a block (any other flag). The block
     * variant also shows the writer's admin id. Confirming with no choice shows a toast; choosing
     * the last reason opens etcView for free text; any other reason asks for confirmation and then
     * sends KIDSLOVE_I_REPORT_MEMO. For example, with four reasons, index 3 opens the text box.
     */
    private void UgcCheckView(final String sFlag, final String part, final String board_idx, final String reply_idx, final String section){
        selectReportMemo = "";
        // report dialog
        pickerDialog = new Dialog(getActivity());
        View pickerView = View.inflate(getActivity(), R.layout.contents_report_picker, null);
        TextView tv_confirm = (TextView) pickerView.findViewById(R.id.confirm_btn);
        TextView tv_title = (TextView) pickerView.findViewById(R.id.title_txt);
        TextView tv_block_title = (TextView) pickerView.findViewById(R.id.block_txt);
        ScalableLayout sl_user_block_view = (ScalableLayout) pickerView.findViewById(R.id.user_block_view);
        final ListView lv_list = (ListView) pickerView.findViewById(R.id.listview);

        tv_title.setText(sFlag.equals("report")?"신고사유 선택":"차단사유 선택");
        tv_block_title.setText("차단할 계정 : ["+mSchItem.getAdminId()+"]");
        sl_user_block_view.setVisibility(sFlag.equals("report") ? View.GONE : View.VISIBLE);

        lv_list.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.radio_list_item_1, mReportMemoArr));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {@Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
            // Only the rows currently on screen are reset to the unchecked icon before the tapped
            // row gets the checked icon; getChildCount counts visible rows, not the whole list.
            for(int i = 0 ; i < parent.getChildCount() ; i++){
                ((TextView)parent.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.rn_img01,0);
            }
            ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.rn_img01on,0);

            mAct.showToast(mReportMemoArr.get(position), Toast.LENGTH_SHORT);
            selectReportIdx = position;
            selectReportMemo = mReportMemoArr.get(selectReportIdx);
        }

        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View v) {
            if(!selectReportMemo.equals("")) {
                // The server's last reason is reserved for "other", so it asks for written text
                // rather than sending the reason label itself.
                if(selectReportIdx == mReportMemoArr.size()-1) {
                    etcView(sFlag, part, mSchItem.getAdminId(), board_idx, reply_idx, section);
                }else{
                    new AlertDialog.Builder(getActivity())
                            .setTitle(sFlag.equals("report")?"신고하기":"차단하기")
                            .setMessage("해당 내용으로 "+(sFlag.equals("report")?"신고":"차단")+"하시겠습니까?")
                            .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    pickerDialog.dismiss();
                                    KIDSLOVE_I_REPORT_MEMO(sFlag, part, mSchItem.getAdminId(), board_idx, reply_idx, section, selectReportMemo);
                                }
                            })
                            .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                }
            }else{
                mAct.showToast("항목을 선택해주세요.", Toast.LENGTH_SHORT);
            }
        }

        });

        pickerDialog.setContentView(pickerView);
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        params.windowAnimations = R.style.expansion_dialog;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pickerDialog.getWindow().setAttributes(params);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pickerDialog.show();
    }

    /**
     * Free-text reason entry with a 100-character limit. The button listeners are replaced after
     * show() because AlertDialog closes itself after a builder listener runs; overriding the
     * button keeps the dialog open when the input is rejected.
     */
    private void etcView(final String sFlag, final String sPart, final String sWriteId, final String sBoardIdx, final String sReplyIdx, final String  sSection){
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("기타 사유 입력");
        // Set up the input
        final EditText et = new EditText(getActivity());
        et.setTextColor(Color.parseColor("#000000"));
        et.setHint("100자 이내로 작성");
        et.requestFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open, because the EditText inside a dialog that is not yet
        // shown would not raise it by itself; both buttons toggle it hidden again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        builder.setView(et);

        builder.setPositiveButton("접수", new DialogInterface.OnClickListener() {@Override
        public void onClick(DialogInterface dialog, int which) { }
        });
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {@Override
        public void onClick(DialogInterface dialog, int which) {
        }
        });

        final AlertDialog inputDialog = builder.create();
        inputDialog.show();

        inputDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View v) {
            String rValue = et.getText().toString();
            // Rejects, for example, 101 characters or an empty field with a toast, leaving the
            // dialog open for correction.
            if(rValue.length() > 100) {
                mAct.showToast("100자 이내로 작성해주세요.", Toast.LENGTH_SHORT);
                return;
            }
            if(rValue.length() == 0) {
                mAct.showToast("신고 사유를 작성해주세요.", Toast.LENGTH_SHORT);
                return;
            }

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

            new AlertDialog.Builder(getActivity())
                    .setTitle(sFlag.equals("report")?"신고하기":"차단하기")
                    .setMessage("해당 내용으로 "+(sFlag.equals("report")?"신고":"차단")+"하시겠습니까?")
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Closes the text dialog and the reason picker before sending, so the
                            // reply handler returns to the bare detail screen.
                            inputDialog.dismiss();
                            if (pickerDialog.isShowing())
                                pickerDialog.dismiss();

                            KIDSLOVE_I_REPORT_MEMO(sFlag, sPart, sWriteId, sBoardIdx, sReplyIdx, sSection, rValue);
                        }
                    })
                    .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        }
        });

        inputDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
            mAct.showToast("취소 되었습니다.", Toast.LENGTH_SHORT);
            inputDialog.dismiss();
        }
        });
        inputDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Lists the non-image attachments in a dialog with a custom title. A new adapter is created on
     * each open, and it is kept in mFileAdapter so the download receiver can refresh it.
     */
    private void showFileDialog(){
        LayoutInflater myLII = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertlayout = myLII.inflate(R.layout.alert_title_layout, null);
        TextView title = (TextView) alertlayout.findViewById(R.id.title_text);
        View close_view = alertlayout.findViewById(R.id.close_text);
        title.setText("첨부파일");

        close_view.setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View v) {
            mPhoneDialog.dismiss();
        }
        });

        mFileAdapter = new FileListAdapter(
                getActivity(), mFileArr, mHandler);
        final ListView listView = new ListView(getActivity());
        listView.setAdapter(mFileAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {

                v.setBackgroundColor(Color.parseColor("#DCDCDC"));
                try{
                    mHandler.postDelayed(new Runnable(){
                        public void run(){
                            v.setBackgroundColor(Color.parseColor("#FFFFFF"));

                            int nIndex = mFileArr.get(position).getAttLFile().lastIndexOf("/");
                            String sPath = mFileArr.get(position).getAttLFile().substring(0, nIndex+1);
                            String sName = mFileArr.get(position).getAttLFile().substring(nIndex+1);
                            String sUrl = "";
                            try{
                                sUrl = mFileArr.get(position).getDomain() + sPath + URLEncoder.encode(sName, "UTF-8").replace("+", "%20") +"." +mFileArr.get(position).getAttExt();
                            }catch(UnsupportedEncodingException e){}
                            // Local file name: dots, '#' and '%' are removed from the name and the
                            // extension is added back, so "v1.2#x" with "pdf" is saved as
                            // "v12x.pdf". If encoding failed and sUrl stayed empty, nothing is
                            // downloaded.
                            String sFilName = sName.replaceAll("\\.","");
                            sFilName = sFilName.replaceAll("\\#","");
                            sFilName = sFilName.replaceAll("\\%","");

                            if(!Util.nvl(sUrl).equals("")) {
                                fileDownload(sUrl,  sFilName+"." +mFileArr.get(position).getAttExt(), mFileArr.get(position).getAttExt());
                            }
                        }
                    }, 150);
                }catch(Exception e){}
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setCustomTitle(alertlayout)
                .setView(listView);
        mPhoneDialog = builder.create();
        mPhoneDialog.show();
        try{
            Context context = mPhoneDialog.getContext();
            // Recolours the framework's title divider when the platform has one; where the id does
            // not exist the lookup yields null and the exception is swallowed.
            int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = mPhoneDialog.findViewById(dividerId);
            divider.setBackgroundColor(Color.parseColor("#279BD8"));
        }catch(Exception e) {}
    }

    /**
     * Queues a DownloadManager request into the public Downloads folder with a visible
     * notification and the MIME type looked up from the extension, and registers completeReceiver
     * to hear when it finishes. From API 33 on, registerReceiver needs an explicit export flag.
     * Any failure is only printed, and then no "download started" toast appears.
     */
    public void fileDownload(String sUrl, String sFilName, String ext) {
        try {
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(completeReceiver, filter, Context.RECEIVER_EXPORTED);
            }else{
                getActivity().registerReceiver(completeReceiver, filter);
            }

            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            DownloadManager downloadManager = (DownloadManager) (getActivity().getSystemService(Context.DOWNLOAD_SERVICE));

            Uri uri = Uri.parse(sUrl);
            String mimeType = mimeTypeMap.getMimeTypeFromExtension(ext);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(sFilName); //Title for notification.
            request.setDescription(sUrl);
            request.setMimeType(mimeType);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, sFilName);
            downloadManager.enqueue(request);

            Toast.makeText(getContext(),"다운로드가 시작되었습니다.",Toast.LENGTH_SHORT).show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Five reaction choices with action ids 1 to 5. The id itself, as text, is the emoticon code
     * sent to the server; tapping the third choice sends "3", and "0" elsewhere means no reaction.
     */
    public void setEmoticonDialog(){
        ActionItem nextItem 	= new ActionItem(1, "최고", getResources().getDrawable(R.drawable.k_img10));
        ActionItem prevItem 	= new ActionItem(2, "좋아요", getResources().getDrawable(R.drawable.k_img11));
        ActionItem searchItem   = new ActionItem(3, "보통", getResources().getDrawable(R.drawable.k_img12));
        ActionItem infoItem     = new ActionItem(4, "글쎄요", getResources().getDrawable(R.drawable.k_img13));
        ActionItem editItem     = new ActionItem(5, "나쁨", getResources().getDrawable(R.drawable.k_img14));

        quickAction = new QuickAction(getActivity(), 0);

        quickAction.addActionItem(nextItem);
        quickAction.addActionItem(prevItem);
        quickAction.addActionItem(searchItem);
        quickAction.addActionItem(infoItem);
        quickAction.addActionItem(editItem);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {@Override
        public void onItemClick(QuickAction source, int pos, int actionId) {
            KIDSLOVE_I_EMOTICON(Integer.toString(actionId));
            quickAction.dismiss();
        }
        });

    }

    /**
     * Contact popup: id 1 shows the call dialog, id 2 opens a new inquiry about this schedule
     * ("new", section "ACD", its title), id 3 opens the group's inquiry board. Each is skipped
     * when mAct is null.
     */
    public void setEmoticonDialog2(){
        ActionItem nextItem 	= new ActionItem(1, "전화", getResources().getDrawable(R.drawable.k_iconimg42));
        ActionItem prevItem 	= new ActionItem(2, "새문의", getResources().getDrawable(R.drawable.k_iconimg43));
        ActionItem searchItem   = new ActionItem(3, "상담문의", getResources().getDrawable(R.drawable.k_iconimg51));

        quickAction2 = new QuickAction(getActivity(), 2);

        quickAction2.addActionItem(nextItem);
        quickAction2.addActionItem(prevItem);
        quickAction2.addActionItem(searchItem);

        quickAction2.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if(actionId == 1) {
                    if(mAct != null)
                        mAct.showTelDialog(sGroupCd, sGroupNm, sTel);
                }
                else if(actionId == 2) {
                    if(mAct != null)
                        mAct.goBoardDetailListFragment("", "", sGroupCd, sGroupNm, sCustId, sCustNm, StaticObj.sPartNm, "ACD", sSectionIdx, mSchItem.getTitle(),"new");
                }
                else if(actionId == 3) {
                    if(mAct != null)
                        mAct.goBoardListFragment(sGroupCd, sGroupNm, sCustId, sCustNm);
                }
                quickAction2.dismiss();
            }

        });
    }


    private View sch_location_view;   // 장소

    /**
     * Fills the text views from mSchItem. Everything runs in one try, so an exception stops
     * filling at that point and is only logged. The apply section exists only when app_yn is not
     * "N"; the button label follows req_state: empty or "N" means can apply, "F" closed, "E"
     * waiting, anything else applied.
     */
    private void setSchContent() {
        try {
            if (Util.nvl(mSchItem.getAppYn()).equals("N")) {
                //앱 신청 불가능
                sch_req_layout.setVisibility(View.GONE);
            }
            else {
                //앱 신청 가능
                sch_req_layout.setVisibility(View.VISIBLE);
                // Shows the applicant count against the capacity, for example "신청자 : 3/20" for
                // custCnt 3 and app_num 20.
                sch_req_text.setText("신청자 : " + Util.nvl(mSchItem.getCustCnt())+"/"+Util.nvl(mSchItem.getAppNum()));

                if (!Util.nvl(mSchItem.getReqState()).equals("") && !Util.nvl(mSchItem.getReqState()).equals("N")) {
                    //신청되어있는 상태
                    if (Util.nvl(mSchItem.getReqState()).equals("F")) {
                        sch_req_btn.setBackgroundResource(R.drawable.submit_btn2);
                        sch_req_btn.setText("마감");
                    }
                    else if(Util.nvl(mSchItem.getReqState()).equals("E")) {
                        sch_req_btn.setBackgroundResource(R.drawable.submit_btn2);
                        sch_req_btn.setText("신청대기");
                    }
                    else {
                        sch_req_btn.setBackgroundResource(R.drawable.submit_btn2);
                        sch_req_btn.setText("신청완료");
                    }
                } else {
                    //신청 버튼
                    sch_req_btn.setBackgroundResource(R.drawable.submit_btn2_s);
                    sch_req_btn.setText("신청하기");
                }

                Log.v("test", "getPrice = " + Util.nvl(mSchItem.getPrice()));
                // A non-empty price shows the product rows and turns on bProductPayment. The flag
                // is set only inside this apply branch, so a priced item with app_yn "N" never
                // enables payment.
                if(!Util.nvl(mSchItem.getPrice()).equals("")) {
                    product_title_layout.setVisibility(View.VISIBLE);
                    product_temp_layout.setVisibility(View.VISIBLE);
                    product_price_layout.setVisibility(View.VISIBLE);
                    product_price_text.setText("상품가격 : " + Util.getMoneyFormat(mSchItem.getPrice()) + "원");
                    bProductPayment = true;
                }
            }
            // Each date becomes month-date plus weekday in parentheses. startDate and endDate form
            // the reception period; the event-date fields form the event period.
            String startDate = Util.getMonthDate(mSchItem.getStartDate()) + "(" + Util.getWeek(mSchItem.getStartDate()) + ")";
            String endDate = Util.getMonthDate(mSchItem.getEndDate()) + "(" + Util.getWeek(mSchItem.getEndDate()) + ")";
            String startEventDate = Util.getMonthDate(mSchItem.getStartEventDate()) + "(" + Util.getWeek(mSchItem.getStartEventDate()) + ")";
            String endEventDate = Util.getMonthDate(mSchItem.getEndEventDate()) + "(" + Util.getWeek(mSchItem.getEndEventDate()) + ")";

            cust_text.setText(sCustNm + " 부모님께");
            group_text.setText("From. " + sAdminNm);
            date_text.setText(mSchItem.getRegDate());

            // The location decides which of the two header layouts is used: the first has a place
            // row, and the second is for items without a place.
            if (!Util.nvl(mSchItem.getLocation()).equals("")) {
                sch_noti_layout1.setVisibility(View.VISIBLE);
                sch_noti_layout2.setVisibility(View.GONE);

                sch_text.setText(mSchItem.getTitle());
                sch_location_text.setText(Util.nvl(mSchItem.getLocation()));

                reception_date_text.setText("접수일 : "+startDate+" ~ "+endDate);
                sch_date_text.setText("행사일 : "+startEventDate+" ~ "+ endEventDate);
            }else {
                sch_noti_layout1.setVisibility(View.GONE);
                sch_noti_layout2.setVisibility(View.VISIBLE);

                sch_text_2.setText(mSchItem.getTitle());

                reception_date_text2.setText("접수일 : "+startDate+" ~ "+endDate);
                sch_date_text_2.setText("행사일 : "+startEventDate+" ~ "+ endEventDate);
            }

            // The body text is added as a new selectable TextView; Linkify.ALL makes addresses,
            // phone numbers and web links in the content tappable.
            TextView text = new TextView(getActivity());
            text.setText(mSchItem.getContent()+"\n");
            text.setTextColor(Color.parseColor("#000000"));
            text.setTextIsSelectable(true);
            ScalableLayout.LayoutParams slp_text = new ScalableLayout.LayoutParams(37, 0, 1006, 0, 42);
            slp_text.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);
            Linkify.addLinks(text, Linkify.ALL);
            contnet_layout.addView(text, slp_text);

            // An emoticon code other than "0" shows the chosen reaction; "0" shows the prompt to
            // leave one.
            if (!Util.nvl(mSchItem.getEmoticon()).equals("0")) {
                //감정표현
                icon_image.setVisibility(View.VISIBLE);
                icon_text.setText("내 표정");
                icon_image.setBackgroundResource(Util.getEmoticonImage(mSchItem.getEmoticon()));
            }
            else {
                icon_text.setText("내 표정을 남겨주세요.");
                icon_image.setVisibility(View.GONE);
            }

            Log.v("test", "getPrice = " + Util.nvl(mSchItem.getPrice()));
            // An empty price gets one accent colour and icon and a priced item another, on both
            // header variants.
            if (Util.nvl(mSchItem.getPrice()).equals("")) {
                sch_view.setBackgroundColor(Color.parseColor("#FF509F"));
                sch_view2.setBackgroundColor(Color.parseColor("#FF509F"));
                sch_img.setBackgroundResource(R.drawable.k_iconimg34);
                sch_img2.setBackgroundResource(R.drawable.k_iconimg34);
            } else {
                sch_view.setBackgroundColor(Color.parseColor("#fcb12f"));
                sch_view2.setBackgroundColor(Color.parseColor("#fcb12f"));
                sch_img.setBackgroundResource(R.drawable.k_iconimg34_1);
                sch_img2.setBackgroundResource(R.drawable.k_iconimg34_1);
            }
        }catch (Exception ex){
            Log.v("KidsLoveParents", "SchDetailFragment - Exception Error : " + ex.getMessage());
        }

    }

    /**
     * Removes the download receiver in case a download was still pending when the view goes away.
     * When the receiver was already removed or never added, the exception is ignored.
     */
    @Override
    public void onDestroyView() {
        Log.d("KidsLoveParents", "SchDetailFragment - onDestroyView");
        super.onDestroyView();
        try{
            if(completeReceiver != null)
                getActivity().unregisterReceiver(completeReceiver);
        }catch(Exception ex) {}
    }

    @Override
    public void onPause(){
        Log.d("KidsLoveParents", "SchDetailFragment - onPause");
        super.onPause();
    }

    public SchDetailFragment() {
        setRetainInstance(true);
    }

    /**
     * Handles the return from an external payment app. The application object's m_uriResult
     * carries the app's answer; a code of "0000" loads the result page. When launchMISP has set
     * m_nStat to 2, checkFrom runs next. m_uriResult is cleared only after both reads, so an
     * answer is used once.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("KidsLoveParents", "SchDetailFragment - onResume");
        Log.v(TAG, "onResume");
        ExmanUserApplication app_params = (ExmanUserApplication) getActivity().getApplication();

        if (app_params.m_uriResult != null) {
            String resultCode = (app_params.m_uriResult.getQueryParameter("isp_res_cd") == null) ? "" : app_params.m_uriResult.getQueryParameter("isp_res_cd");

            if ( resultCode.equals("0000") ) {
                Log.d("test", "[PayDemoActivity] ISP Result = 0000");

                String a = app_params.m_uriResult.getQueryParameter("a");
                String url = "https://testpay.kcp.co.kr/lds/smart_phone_linux_jsp/sample/card/samrt_res.jsp?";
                url += "result=OK&";
                url += "a="+a;
                mWebView.loadUrl(url);
            } else {
                Log.d("test", "[PayDemoActivity] ISP Result = cancel");
            }
        }

        if(m_nStat == 2){
            checkFrom();
            app_params.b_type = false;
        }
        app_params.m_uriResult = null;

        // getSubEmoticon writes into mSchItem; the try keeps a failure there from breaking resume.
        try {
            getSubEmoticon();
        }catch (Exception ex){}
    }

    /**
     * The approval key's last four characters are the result code and the rest is the key. For
     * example "ABCDEF0000" gives res_cd "0000" and key "ABCDEF", which is then sent to the gateway
     * page; "3001" is a user cancel. m_nStat becomes 3 so the answer is not processed again, and
     * any exception ends in the outer catch.
     */
    private void checkFrom() {
        try{
            ExmanUserApplication app_params = (ExmanUserApplication) getActivity().getApplication();
            if (app_params.m_uriResult != null) {
                m_nStat = 3;

                String result = app_params.m_uriResult.getQueryParameter("approval_key");

                if (result == null || result.length() <= 4) {
                    Log.d("test", "ISP 결제 오류");
                }

                String res_cd = result.substring(result.length() - 4);

                Log.d("test", "[PayDemoActivity] result=[" + result + "]+res_cd=[" + res_cd + "]");

                if (res_cd.equals("0000")) {
                    String approvalKey = result.substring(0, result.length() - 4);

                    Log.d("test", "[PayDemoActivity] approval_key=[" + approvalKey + "]");

                    String url = "https://devpggw.kcp.co.kr:8100/app.do?ActionResult=app&AppUrl=paysample&approval_key=";
                    url += approvalKey;

                    mWebView.loadUrl(url);
                }
                else if (res_cd.equals("3001")) {
                    Log.d("test", "ISP 결제 사용자 취소");
                }
                else {
                    Log.d("test", "ISP 결제 기타 오류");
                }
            }
        }catch(Exception ex){}
    }

    /**
     * Opens non-web payment URLs in other apps. It returns true when handled here and false to let
     * the WebView or the caller continue. Three cases: intent: URIs, one card app's scheme, and
     * any other scheme, which goes straight to ACTION_VIEW.
     */
    private boolean url_scheme_intent(WebView view, String url)
    {
        Log.d("test", "[PayDemoActivity] called__test - url=[" + url + "]");
        // intent
        if (url.startsWith("intent"))
        {
            Intent intent = null;

            try
            {
                // Intent 파싱
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

                // Adding BROWSABLE and clearing component and selector means the parsed intent can
                // only reach activities that accept links from a browser, not a class named inside
                // the URL.
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
            }
            catch (URISyntaxException e)
            {
                Log.d("Test", "[PayDemoActivity] URISyntaxException=[" + e.getMessage() + "]");
                return false;
            }

            // 설치된 어플이 있는지 검사 - 있다면 해당 Action 을 수행
            if (getActivity().getPackageManager().resolveActivity(intent, 0) == null) // 검색 결과가 없을 때
            {
                String packageNm = intent.getPackage(); // packageNm 이란 이름의 어플이 있는지 검사하고,

                if (packageNm != null) // 있다면 마켓에 띄워주라
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packageNm)));

                    return true;
                }
            }

            // An intent URI without data cannot be reopened as a VIEW intent, so the WebView is
            // left to handle it.
            if (intent.getDataString() == null) {
                return false;
            }
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getDataString()));

            try
            {
                // 어플 실행.
                startActivity(i);
            }
            catch (ActivityNotFoundException e)
            { // 혹시 모를 오류 처리
                Log.d("Test", "[PayDemoActivity] ActivityNotFoundException=[" + e.getMessage() + "]");
                return false;
            }
        }
        // ansimclick
        else if (url.startsWith("mpocket.online.ansimclick"))
        {
            // 안심클릭 설치가 되어 있을 때
            if (getActivity().getPackageManager().getLaunchIntentForPackage("kr.co.samsungcard.mpocket") != null)
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                catch (Exception e)
                {
                    Toast.makeText(getContext(), "해당 어플을 설치해 주세요.", Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(getContext(), "어플을 설치 후 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.samsungcard.mpocket")));
                return true;
            }
        }
        else
        {
            // Any other scheme is opened directly. A tstore-prefixed URL that fails returns false,
            // which paypinConfim uses to fall back to the store's market link.
            try{
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }catch(Exception ex){
                Toast.makeText(getContext(), "해당 어플을 설치해 주세요.", Toast.LENGTH_LONG).show();
                if(url.contains("tstore://"))
                    return false;
            }
        }
        return true;
    }

    /**
     * Methods called from the payment page's JavaScript under the name "HybridApp". Such calls
     * arrive on a WebView background thread, so each one posts to the main-thread handler before
     * touching views or starting activities.
     */
    private class AndroidBridge
    {
        @JavascriptInterface
        public void CheckpaySuccess()
        {
            handler.post(new Runnable() {
                public void run() {

                    Message msg = handler.obtainMessage();
                    msg.what = 100;
                    handler.sendMessage(msg);
                }
            });
        }

        @JavascriptInterface
        public void CheckpayError()
        {
            handler.post(new Runnable() {
                public void run() {

                    Message msg = handler.obtainMessage();
                    msg.what = 200;
                    handler.sendMessage(msg);
                }
            });
        }

        @JavascriptInterface
        public void launchMISP(final String url) {
            handler.post(new Runnable()
            {
                public void run() {
                    Intent i;
                    String MISPUrl = url;

                    if((!MISPUrl.equals("Install"))&&(getActivity().getPackageManager().getLaunchIntentForPackage("kvp.jjy.MispAndroid") != null))
                    {
                        //App설치완료
                    }
                    else
                        MISPUrl = "Install";

                    if(MISPUrl.equals("Install"))
                        MISPUrl = "market://details?id=kvp.jjy.MispAndroid320";

                    i = new Intent(Intent.ACTION_VIEW, Uri.parse(MISPUrl));
                    m_nStat = 2;
                    startActivity(i);
                }
            });
        }

        @JavascriptInterface
        public String getConfirm(){
            ExmanUserApplication app_params = (ExmanUserApplication)getActivity().getApplication();
            if(app_params.b_type){
                app_params.b_type = false;
                return "true";
            }
            else
                return "false";
        }

        @JavascriptInterface
        public void getPaypinInfo(final String url)
        {
            handler.post(new Runnable() {
                public void run() {
                    Log.d("Test", "[PayDemoActivity] KCPPayPinInfoBridge=[getPaypinInfo]");

                    if ( getActivity().getPackageManager().getLaunchIntentForPackage("com.skp.android.paypin") != null )
                    {
                        url_scheme_intent(null, url);
                    }
                    else
                    {
                        paypinConfim();
                    }
                }
            });
        }

        /**
         * The install button tries the tstore link first and, when url_scheme_intent reports
         * false, the market link; cancelling only shows a toast.
         */
        private void paypinConfim()
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setTitle(getString(android.R.string.ok));
            builder.setMessage("PayPin 어플리케이션이 설치되어 있지 않습니다. \n설치를 눌러 진행 해 주십시요.\n취소를 누르면 결제가 취소 됩니다.");
            builder.setCancelable(false);
            builder.setPositiveButton("설치", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();

                    if (url_scheme_intent(null, "tstore://PRODUCT_VIEW/0000284061/0") == false) {
                        url_scheme_intent(null, "market://details?id=com.skp.android.paypin&feature=search_result#?t=W251bGwsMSwxLDEsImNvbS5za3AuYW5kcm9pZC5wYXlwaW4iXQ.k");
                    }
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    Toast.makeText(getContext(), "결제를 취소 하셨습니다.", Toast.LENGTH_SHORT).show();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Main-thread handler for the payment flow, separate from mHandler, which takes server
     * replies. 100 means paid: return to content and run the capacity check for mAddPersonNum
     * people. 200 means failed and 300 means cancelled: clear the WebView and refresh the
     * applicants. 400 shows the WebView again.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            Log.d("KidsLoveParents", "SchDetailFragment - handleMessage - what : " + msg.what);
            switch (msg.what) {
                case 100: {
                    Log.v("KidsLoveParents", "AndroidBridge Check paySuccess");
                    content_layout.setVisibility(View.VISIBLE);
                    webview_layout.setVisibility(View.GONE);
                    bWebView = false;

                    KIDSLOVE_S_SCHEDULE_REQ(sGroupCd, sCustId, mSchItem.getIdx(), mAddPersonNum);
                }
                break;
                case 200: {
                    Log.v("KidsLoveParents", "AndroidBridge Check payError");
                    content_layout.setVisibility(View.VISIBLE);
                    webview_layout.setVisibility(View.GONE);
                    bWebView = false;

                    webView.clearHistory();    // 웹뷰 방문기록을 삭제합니다.
                    webView.clearView();       // 웹뷰 내용을 삭제합니다.
                    webView.clearCache(true);  // 웹뷰 캐시를 삭제합니다.

                    Toast.makeText(getContext(), "체크페이 결제에 실패하였습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT).show();
                    KIDSLOVE_S_SCHEDULE_CONFIRM_REG(sGroupCd, sCustId, sSectionIdx);
                }
                break;
                case 300: {
                    content_layout.setVisibility(View.VISIBLE);
                    webview_layout.setVisibility(View.GONE);
                    bWebView = false;
                    webView.clearHistory();    // 웹뷰 방문기록을 삭제합니다.
                    webView.clearView();       // 웹뷰 내용을 삭제합니다.
                    webView.clearCache(true);  // 웹뷰 캐시를 삭제합니다.
                    KIDSLOVE_S_SCHEDULE_CONFIRM_REG(sGroupCd, sCustId, sSectionIdx);
                }
                break;
                case 400: {
                    content_layout.setVisibility(View.GONE);
                    webview_layout.setVisibility(View.VISIBLE);
                }
                break;
                default:
                    break;
            }
        }
    };
    /**
     * The "emoticonPref" preferences hold a count "size" and entries numbered from 1, each with
     * section, custCd, sectionIdx and emoticon. With size 2 it checks entries 1 and 2; any entry
     * with section "ACD" for this parent and this schedule overrides mSchItem's emoticon, and a
     * later match wins.
     */
    public void getSubEmoticon() {
        SharedPreferences pref = getActivity().getSharedPreferences("emoticonPref", Context.MODE_PRIVATE);
        int size =  pref.getInt("size", 0);

        for(int i = 0 ; i < size ; i++) {
            if(pref.getString("section"+(i+1), "").equals("ACD")) {
                if(pref.getString("custCd"+(i+1), "").equals(sCustId)){
                    if(pref.getString("sectionIdx"+(i+1), "").equals(sSectionIdx)) {
                        mSchItem.setEmoticon(pref.getString("emoticon"+(i+1), ""));
                        //감정표현
                        if(!Util.nvl(mSchItem.getEmoticon()).equals("0")) {
                            icon_image.setVisibility(View.VISIBLE);
                            icon_text.setText("내 표정");
                            icon_image.setBackgroundResource(Util.getEmoticonImage(mSchItem.getEmoticon()));
                        }
                    }
                }
            }
        }
    }
    /**
     * Lists the translation languages. A tap opens the row's tranUrl with the URL-encoded content
     * added to its end; a body "a b" is added as "a+b". If encoding fails, the raw text is added.
     * Each row flashes for 150 ms before leaving.
     */
    private void showTransDialog(){
        LayoutInflater myLII = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertlayout = myLII.inflate(R.layout.alert_title_layout, null);
        TextView title = (TextView) alertlayout.findViewById(R.id.title_text);
        View close_view = alertlayout.findViewById(R.id.close_text);
        title.setText("언어선택");

        close_view.setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View v) {
            mTransDialog.dismiss();
        }
        });

        mTransAdapter = new TransListAdapter(
                getActivity(), mTransItemArr, mHandler);
        final ListView listView = new ListView(getActivity());
        listView.setAdapter(mTransAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) {

                v.setBackgroundColor(Color.parseColor("#DCDCDC"));
                try{
                    mHandler.postDelayed(new Runnable(){
                        public void run(){
                            v.setBackgroundColor(Color.parseColor("#FFFFFF"));

                            String sCotents = mSchItem.getContent();
                            try{
                                sCotents = URLEncoder.encode(sCotents, "UTF-8");
                            }catch (UnsupportedEncodingException e){
                                e.printStackTrace();
                            }
                            String tranUrl = mTransItemArr.get(position).getTranUrl()+sCotents;

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(tranUrl));
                            startActivity(intent);
                            mTransDialog.dismiss();
                        }
                    }, 150);
                }catch(Exception e){}
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setCustomTitle(alertlayout)
                .setView(listView);
        mTransDialog = builder.create();
        mTransDialog.show();
        try{
            Context context = mTransDialog.getContext();
            int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = mTransDialog.findViewById(dividerId);
            divider.setBackgroundColor(Color.parseColor("#279BD8"));
        }catch(Exception e) {}
    }
    /**
     * Runs three procedures in one multi request. spArr, fieldCountArr, outputCountArr and
     * multiParamArr are parallel lists, so index 0 describes the schedule (29 columns, 3 outputs),
     * index 1 its files (9 columns, 1 output) and index 2 the report reasons (1 column). The
     * handler reads rowSet entries 0 to 2 in that order, so all four lists must stay aligned when
     * a procedure is added.
     */
    private void KIDSLOVE_S_SCHEDULE() {
        progressShow();
        ArrayList<String> spArr = new ArrayList<String>();
        spArr.add("dbo.KIDSLOVE_S_SCHEDULE_V8");
        spArr.add("dbo.KIDSLOVE_S_SCHEDULE_FILE_V2");
        spArr.add("dbo.KIDSLOVE_S_REPORT_MEMO");

        ArrayList<Integer> fieldCountArr = new ArrayList<Integer>();
        fieldCountArr.add(29);
        fieldCountArr.add(9);
        fieldCountArr.add(1);

        ArrayList<Integer> outputCountArr = new ArrayList<Integer>();
        outputCountArr.add(3);
        outputCountArr.add(1);
        outputCountArr.add(0);

        ArrayList<ArrayList<String>> multiParamArr = new ArrayList<ArrayList<String>>();
        ArrayList<String> paramArr = new ArrayList<String>();

        // Parameters are positional and must match the procedure's order: group, parent, an empty
        // slot, schedule key, a label, another empty slot, "0" and the phone number.
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add("");
        paramArr.add(sSectionIdx);
        paramArr.add("schedule select");
        paramArr.add("");
        paramArr.add("0");
        paramArr.add(StaticObj.PHONE_NUMBER);
        multiParamArr.add(paramArr);

        paramArr = new ArrayList<String>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sSectionIdx);
        paramArr.add("sch file select");
        paramArr.add("");
        multiParamArr.add(paramArr);

        paramArr = new ArrayList<String>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add("");
        multiParamArr.add(paramArr);

        ParamData item = new ParamData();
        item.setReturnFlag(CommonInfo.KIDSLOVE_S_SCHEDULE);
        item.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        item.setMultiSpArr(spArr);
        item.setMultiParamArr(multiParamArr);
        item.setMultiFieldCountArr(fieldCountArr);
        item.setMultiOutputCountArr(outputCountArr);
        new HttpClientRequest_RX(mHandler, getActivity(), item);
    }


    /**
     * Records that the schedule was read. It is sent once, after the first time the content is
     * filled; its reply only resets mServerRetryCount2, the counter serverConnectError_Back uses.
     */
    private void KIDSLOVE_I_MENU_READ_COUNT() {
        ArrayList<String>paramArr = new ArrayList<String>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add("ACD");
        paramArr.add(mSchItem.getIdx());
        paramArr.add(StaticObj.PHONE_NUMBER);
        paramArr.add("");
        paramArr.add("");

        ParamData item = new ParamData();
        item.setSP("dbo.KIDSLOVE_I_MENU_READ_COUNT_V2");
        item.setReturnFlag(CommonInfo.KIDSLOVE_I_MENU_READ_COUNT);
        item.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        item.setOutputCount(1);
        item.setParamArr(paramArr);
        new HttpClientRequest_RX(mHandler, getActivity(), item);
    }

    /**
     * The reply handler reads parameters 1 to 4 back from the echoed ParamData, with index 4 as
     * the emoticon code, so the order parent, "ACD", schedule key, emoticon must be kept.
     */
    private void KIDSLOVE_I_EMOTICON(final String emoticon) {
        progressShow();
        ArrayList<String>paramArr = new ArrayList<String>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add("ACD");
        paramArr.add(sSectionIdx);
        paramArr.add(emoticon);
        paramArr.add("emoticon insert");
        paramArr.add("");

        ParamData item = new ParamData();
        item.setSP("dbo.KIDSLOVE_I_EMOTICON");
        item.setReturnFlag(CommonInfo.KIDSLOVE_I_EMOTICON);
        item.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        item.setParamArr(paramArr);
        new HttpClientRequest_RX(mHandler, getActivity(), item);
    }

    /**
     * Registers the applicants in mNameList; the reply carries two outputs, a result flag and the
     * new request count. The sIdx parameter hides the field of the same name.
     */
    private void KIDSLOVE_I_SCHEDULE_REQ(final String sIdx, final boolean bProgress) {
        if(bProgress)progressShow();
        ArrayList<String>paramArr = new ArrayList<String>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sIdx);
        paramArr.add("sch req update");
        paramArr.add("");
        paramArr.add(mNameList);

        ParamData item = new ParamData();
        item.setSP("dbo.KIDSLOVE_I_SCHEDULE_REQ_V3");
        item.setReturnFlag(CommonInfo.KIDSLOVE_I_SCHEDULE_REQ);
        item.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        item.setOutputCount(2);
        item.setParamArr(paramArr);
        new HttpClientRequest_RX(mHandler, getActivity(), item);
    }

    /**
     * Capacity check for nCount applicants. Its reply case chooses between registering, offering
     * the waiting list and refusing.
     */
    private void KIDSLOVE_S_SCHEDULE_REQ(final String sGroupCd, final String sCustId, final String sIdx, final int nCount) {
        progressShow();
        ArrayList<String>paramArr = new ArrayList<String>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sIdx);
        paramArr.add(String.valueOf(nCount));

        ParamData item = new ParamData();
        item.setSP("dbo.KIDSLOVE_S_SCHEDULE_REQ_V3");
        item.setReturnFlag(CommonInfo.KIDSLOVE_S_SCHEDULE_REQ);
        item.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        item.setParamArr(paramArr);
        new HttpClientRequest_RX(mHandler, getActivity(), item);
    }

    /**
     * Returns one column (user_nm) per registered applicant plus two outputs. The handler stores
     * them as the over-capacity check and the "already registered" flag.
     */
    private void KIDSLOVE_S_SCHEDULE_CONFIRM_REG(final String sGroupCd, final String sCustId, final String sSectionIdx) {
        progressShow();
        ArrayList<String>paramArr = new ArrayList<String>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sSectionIdx);

        ParamData item = new ParamData();
        item.setSP("dbo.KIDSLOVE_S_SCHEDULE_CONFIRM_REG");
        item.setReturnFlag(CommonInfo.KIDSLOVE_S_SCHEDULE_CONFIRM_REG);
        item.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        item.setFieldCount(1);
        item.setOutputCount(2);
        item.setParamArr(paramArr);
        new HttpClientRequest_RX(mHandler, getActivity(), item);
    }

    /**
     * The first parameter is "R" for a report and "B" for a block. The target is the current
     * parent's id for a report and the writer's id for a block; the part is stored so the reply
     * case knows whether to leave the screen.
     */
    private void KIDSLOVE_I_REPORT_MEMO(final String sFlag, final String sSelectPart, final String sWriteId, final String sBoardIdx, final String reply_idx, final String section, final String sReason) {
        this.sSelectPart = sSelectPart;
        progressShow();
        ArrayList<String>paramArr = new ArrayList<String>();
        paramArr.add(sFlag.equals("report")?"R":"B");
        paramArr.add("P");
        paramArr.add(sSelectPart);
        paramArr.add(sGroupCd);
        paramArr.add(sFlag.equals("report")?sCustId:sWriteId);
        paramArr.add(sBoardIdx);
        paramArr.add(reply_idx);
        paramArr.add(section);
        paramArr.add(sReason);
        paramArr.add(sCustId);
        paramArr.add("");

        ParamData item = new ParamData();
        item.setSP("dbo.KIDSLOVE_I_REPORT_MEMO");
        item.setReturnFlag(CommonInfo.KIDSLOVE_I_REPORT_MEMO);
        item.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        item.setParamArr(paramArr);
        new HttpClientRequest_RX(mHandler, getActivity(), item);
    }

    /**
     * Takes no parameters and returns four columns per language: display name, language, code and
     * translation URL.
     */
    private void KIDSLOVE_S_TRANS() {
        ArrayList<String> paramArr = new ArrayList<String>();
        ParamData item = new ParamData();
        item.setSP("dbo.KIDSLOVE_S_TRANS");
        item.setReturnFlag(CommonInfo.KIDSLOVE_S_TRANS);
        item.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        item.setOutputCount(0);
        item.setParamArr(paramArr);
        item.setFieldCount(4);
        new HttpClientRequest_RX(mHandler, getActivity(), item);
    }

    /**
     * Splits attachments into images and files by comparing each extension with the lower-cased
     * list in sImgExt; the attachment's own extension is not lower-cased. With "jpg,png", "png"
     * becomes an image and "pdf" a file. Images are stacked in image_layout, with album entries
     * and a tap handler for each, and file_layout is shown when files exist. Everything is inside
     * one try, so an exception stops the remaining attachments.
     */
    private void setNotiFile(){
        try{
            mImageArr.clear();
            mFileArr.clear();
            mAlbumDetailItemArr.clear();
            image_layout.removeAllViews();
            image_layout.setScaleHeight(0.0f);
            ArrayList<String> extArr = new ArrayList<String>();
            String extensions[] = sImgExt.split(",");
            for(int i = 0 ; i < extensions.length ; i++) {
                extArr.add(extensions[i].toLowerCase());
            }

            for(int j = 0 ; j < mNotiFileArr.size() ; j++) {
                boolean file_check = true;
                for(int k = 0 ; k < extArr.size() ; k++) {
                    if(Util.nvl(mNotiFileArr.get(j).getAttExt()).equals(extArr.get(k))) {
                        mImageArr.add(mNotiFileArr.get(j));
                        file_check = false;
                        break;
                    }
                }
                if(file_check)
                    mFileArr.add(mNotiFileArr.get(j));
            }

            // With no files, the extra padding below the images is shown instead.
            if(mFileArr.size() == 0) {
                image_padding_layout.setVisibility(View.VISIBLE);
            }

            int nHeight = 0;
            for(int k = 0 ; k < mImageArr.size() ; k++) {
                ImageView image = new ImageView(getActivity());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.parseColor("#E2E2E4"));

                // Missing or unparsable sizes fall back to 1004 by 890. In the catch only the
                // width is reset, and a zero height is replaced by the default afterwards.
                int rWidth = 0;
                int rHeight = 0;
                try{
                    if(!Util.nvl(mImageArr.get(k).getWidth()).equals(""))
                        rWidth = Integer.parseInt(mImageArr.get(k).getWidth());
                    if(!Util.nvl(mImageArr.get(k).getHeight()).equals(""))
                        rHeight = Integer.parseInt(mImageArr.get(k).getHeight());
                }catch(Exception ex) {
                    rWidth = 0;
                }

                if(rWidth == 0)rWidth = nDefaultWidth;
                if(rHeight == 0)rHeight = nDefaultHeight;
                // Each image is drawn 1004 units wide with its height scaled by the aspect ratio:
                // 800 by 600 gives ratio 0.75 and a height of 753. nHeight is the next top edge,
                // adding a 30-unit gap each time, so two images of heights 753 and 1004 leave
                // nHeight at 783 and then 1817. The final value becomes the layout's scale height.
                float ratio = (float)rHeight / (float)rWidth;
                float reHeight = 1004 * ratio;
                Log.v("test", "setNotiFile rWidth = "+rWidth+", rHeight + "+rHeight+", ratio  = "+ratio+", reHeight = "+reHeight);

                if(k == 0) {
                    image_layout.addView(image, 38.0f, 0.0f, 1004.0f, reHeight);
                }else if(k == 1) {
                    image_layout.addView(image, 38.0f, nHeight, 1004.0f, reHeight);
                }else if(k == 2) {
                    image_layout.addView(image, 38.0f, nHeight, 1004.0f, reHeight);
                }else if(k == 3) {
                    image_layout.addView(image, 38.0f, nHeight, 1004.0f, reHeight);
                }else if(k == 4) {
                    image_layout.addView(image, 38.0f, nHeight, 1004.0f, reHeight);
                }else {
                    image_layout.addView(image, 38.0f, nHeight, 1004.0f, reHeight);
                }

                nHeight += (reHeight+30.0f);
                Log.v("test", "setNotiFile pos = "+k+", imageLayoutHeight = "+nHeight);
                // Captured index for the tap handler; it matches the album entry added at the end
                // of this same iteration.
                final int pos = k;
                try{
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mAct != null)
                                mAct.goAlbumPhotoFragment(mAlbumDetailItemArr, Integer.toString(pos));
                        }
                    });
                }catch(Exception e) {}

                try{
                    // Shrinks bitmaps whose longer side exceeds the GPU texture limit, using 2000
                    // when the limit is unknown. The longer side becomes the limit minus 100, and
                    // the other side follows by an integer percentage: 4000 by 3000 with a 2000
                    // limit gives width 1900, percentage (int)(0.025 × 1900) = 47, and height 3000
                    // / 100 × 47 = 1410. The source is recycled when a new bitmap was made.
                    Transformation transformation = new Transformation() {
                        @Override
                        public Bitmap transform(Bitmap bitmap) {
                            int maxTextureSize = StaticObj.MAX_TEXTURE_SIZE;
                            Log.v("test", "transformation maxTextureSize = "+maxTextureSize);
                            if(maxTextureSize == 0)
                                maxTextureSize = 2000;
                            int targetWidth, targetHeight;
                            int width, height;
                            int orientation, maxSize;

                            width = bitmap.getWidth();
                            height = bitmap.getHeight();
                            if (width > height) {
                                orientation = 1;
                                maxSize = width;
                            } else {
                                orientation = 2;
                                maxSize = height;
                            }

                            Log.v("test", "transformation maxSize = "+maxSize);

                            if(maxTextureSize < maxSize) {
                                if(orientation == 1) {
                                    targetWidth = maxTextureSize - 100;

                                    int i = (int) (100f / width * targetWidth);
                                    targetHeight = (int) (height / 100f * i);

                                } else {
                                    targetHeight = maxTextureSize - 100;

                                    int i = (int) (100f / height * targetHeight);
                                    targetWidth = (int) (width / 100f * i);

                                }
                            } else {
                                targetWidth = width;
                                targetHeight = height;
                            }
                            Log.v("test", "transformation width = "+targetWidth+", height = "+targetHeight);
                            Bitmap result = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
                            if (result != bitmap) {
                                //Same bitmap is returned if sizes are the same
                                bitmap.recycle();
                            }
                            return result;
                        }
                        @Override
                        public String key() {
                            // The key includes the current time, so no two loads share a
                            // transformation key; the cache policies below skip caching anyway.
                            Log.v("test", "transformation#"+System.currentTimeMillis());
                            return "transformation" + "#" + System.currentTimeMillis();
                        }
                    };
                    // Server flag "W" uses the logical name as is; any other flag URL-encodes it
                    // first. The extension is added in both cases.
                    String sImageUrl = "";
                    if(Util.nvl(mImageArr.get(k).getServerFlag()).equals("W"))
                        sImageUrl = mImageArr.get(k).getDomain() + mImageArr.get(k).getAttLFile()+"."+mImageArr.get(k).getAttExt();
                    else
                        sImageUrl = mImageArr.get(k).getDomain() + URLEncoder.encode(mImageArr.get(k).getAttLFile(),"UTF-8")+"."+mImageArr.get(k).getAttExt();
                    Log.v("test3","photoUrl = "+sImageUrl);
                    Log.v("test","photoUrl = "+sImageUrl);
                    Picasso.with(getActivity()).load(sImageUrl)
                            .transform(transformation)
                            .config(Bitmap.Config.RGB_565)
                            .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .into(image);

                }catch(Exception e){
                    // When building the transformed request throws, the same URL is loaded again
                    // without the transformation.
                    Log.v("test", "exception e = "+e.toString());
                    try{
                        if(Util.nvl(mImageArr.get(k).getServerFlag()).equals("W"))
                            Picasso.with(getActivity()).load(mImageArr.get(k).getDomain()+mImageArr.get(k).getAttLFile()+"."+mImageArr.get(k).getAttExt())
                                    .config(Bitmap.Config.RGB_565)
                                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .into(image);
                        else
                            Picasso.with(getActivity()).load(mImageArr.get(k).getDomain()+URLEncoder.encode(mImageArr.get(k).getAttLFile(), "UTF-8")+"."+mImageArr.get(k).getAttExt())
                                    .config(Bitmap.Config.RGB_565)
                                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                                    .into(image);
                    }catch (UnsupportedEncodingException ex) {
                        Log.v("test", "exception ee = "+ex.toString());
                        e.printStackTrace();
                    }
                }
                // Album entries keep the physical and logical paths with extensions, the domain
                // and the server flag. The display name is the part after the last slash, and it
                // stays empty if that fails.
                AlbumDetailItem albumDetailItem = new AlbumDetailItem();
                albumDetailItem.setPhotoFile(mImageArr.get(k).getAttPFile()+"."+mImageArr.get(k).getAttExt());
                albumDetailItem.setPhotoFile_R(mImageArr.get(k).getAttLFile()+"."+mImageArr.get(k).getAttExt());
                albumDetailItem.setaIdx("0");
                albumDetailItem.setVisiblePhoto(1);
                albumDetailItem.setDomain(mImageArr.get(k).getDomain());
                albumDetailItem.setServerFlag(mImageArr.get(k).getServerFlag());
                String fileName = "";
                try{
                    String attFile = albumDetailItem.getPhotoFile_R();
                    int p = attFile.lastIndexOf("/");
                    fileName = attFile.substring(p+1,attFile.length());
                }catch(Exception e) {}
                albumDetailItem.setPhotoName(fileName);
                mAlbumDetailItemArr.add(albumDetailItem);
            }
            if(mImageArr.size() > 0) {
                image_layout.setScaleHeight(nHeight);
                image_layout.setVisibility(View.VISIBLE);
            }

            if(mFileArr.size() > 0) {
                file_layout.setVisibility(View.VISIBLE);
            }
        }catch(Exception e) {}
    }

    /**
     * Two independent retry states. The first belongs to requests whose failures come with the
     * plain error codes, the second to those with the _BACK codes; each counter is reset to 0 by
     * the reply cases of its requests.
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;
    private int mServerRetryCount2 = 0;
    private boolean serverErrAlertShow2 = false;

    /**
     * Retries quietly after one second until SERVER_RETRY_MAX_COUNT attempts have been used; with
     * a maximum of 3, the fourth failure shows the yes/no dialog. The handler sets
     * serverErrAlertShow before calling, and this method clears it so the next failure is handled
     * again.
     */
    private void serverConnectError(final String sMsg, final ParamData item) {
        try{
            if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable(){
                    public void run(){
                        // When a success has reset the counter to 0 in the meantime, the delayed
                        // retry is dropped.
                        if(mServerRetryCount > 0)
                            new HttpClientRequest_RX(mHandler, getActivity(), item);
                    }
                }, 1000);
                return;
            }
            mServerRetryCount = 0;
            progressDismiss();
            new AlertDialog.Builder(getActivity())
                    .setMessage(sMsg)
                    .setPositiveButton("예", new DialogInterface.OnClickListener() {@Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        serverErrAlertShow = false;
                        progressShow();
                        // Retrying from the dialog sets the global TIMEOUT_SERVER_INFO_CHANGE flag
                        // before resending the same ParamData.
                        StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                        new HttpClientRequest_RX(mHandler, getActivity(), item);
                    }
                    })
                    .setNegativeButton("아니오", new DialogInterface.OnClickListener() {@Override
                    public void onClick(DialogInterface dialog, int which) {
                        serverErrAlertShow = false;
                    }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {@Override
                    public void onCancel(DialogInterface dialog) {
                        serverErrAlertShow = false;
                    }
                    })
                    .show();

        }catch(Exception e){}
    }

    /**
     * Same quiet retry for the _BACK errors, but without any dialog: once the limit is reached the
     * counter is reset and the request is dropped.
     */
    private void serverConnectError_Back(final String sMsg, final ParamData item) {
        try{
            if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount2) {
                mServerRetryCount2++;
                serverErrAlertShow2 = false;
                mHandler.postDelayed(new Runnable(){
                    public void run(){
                        if(mServerRetryCount2 > 0)
                            new HttpClientRequest_RX(mHandler, getActivity(), item);
                    }
                }, 1000);
                return;
            }
            mServerRetryCount2 = 0;
        }catch(Exception e){}
    }

    private MyProgressDialog mProgressDialog;
    private void progressDismiss() {
        try{
            if(mProgressDialog != null) mProgressDialog.dismiss();
        }catch(Exception e) {}
    }

    /**
     * Dismisses any open spinner before showing a new one, so at most one is up; show failures,
     * such as a detached activity, are ignored.
     */
    private void progressShow() {
        progressDismiss();
        try{
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "",true,true,null);
        }catch(Exception e){}
    }

    /**
     * Receives every server reply by return flag, plus the calendar step codes. Messages are
     * dropped once the activity is gone or finishing, because most cases touch views. msg.obj is a
     * map with "rowSet", "outPutSet" and "paramData" entries, or the ParamData itself for the
     * error codes.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            if (getActivity() == null || getActivity().isFinishing())
                return;

            HashMap<String, Object> hashMap = null;

            ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();

            switch (msg.what) {
                // Rebuilds mSchItem from the first row of the schedule result. Output 0 holds the
                // group name at index 1 and the parent's name at index 2. An empty result means
                // the post was deleted: the list screens are flagged for reload, a toast is shown
                // and the back button is clicked.
                case CommonInfo.KIDSLOVE_S_SCHEDULE: {
                    mServerRetryCount = 0;
                    mReportMemoArr.clear();
                    progressDismiss();
                    rowSet.clear();
                    ArrayList<Object> arrResult = new ArrayList<Object>();
                    ArrayList<Object> returnArr = new ArrayList<Object>();
                    hashMap = (HashMap<String, Object>) msg.obj;
                    arrResult.addAll((ArrayList<Object>) hashMap.get("rowSet"));
                    returnArr.addAll((ArrayList<Object>) hashMap.get("outPutSet"));
                    ArrayList<HashMap<String, String>> result = (ArrayList<HashMap<String, String>>) arrResult.get(0);
                    final ArrayList<HashMap<String, String>> file_result = (ArrayList<HashMap<String, String>>) arrResult.get(1);
                    ArrayList<HashMap<String, String>> memo_result = (ArrayList<HashMap<String, String>>) arrResult.get(2);
                    ArrayList<String> info = (ArrayList<String>) returnArr.get(0);

                    sGroupNm = info.get(1);
                    sCustNm = info.get(2);

                    mSchItem = new SchItem();

                    if(result.size() > 0) {
                        mSchItem.setIdx(result.get(0).get("idx"));
                        mSchItem.setTitle(result.get(0).get("title"));
                        mSchItem.setStartDate(result.get(0).get("startDate"));
                        mSchItem.setEndDate(result.get(0).get("endDate"));
                        mSchItem.setStartEventDate(result.get(0).get("startEventDate"));
                        mSchItem.setEndEventDate(result.get(0).get("endEventDate"));
                        mSchItem.setSeq(result.get(0).get("seq"));
                        mSchItem.setLocation(result.get(0).get("location"));
                        mSchItem.setAdminId(result.get(0).get("admin_id"));
                        mSchItem.setAdminNm(result.get(0).get("admin_nm"));
                        mSchItem.setCmCodeName(result.get(0).get("cm_code_name"));
                        mSchItem.setContent(result.get(0).get("content"));
                        mSchItem.setLatitude(result.get(0).get("latitude"));
                        mSchItem.setLongitude(result.get(0).get("longitude"));
                        mSchItem.setRegDate(Util.getYearMonthDate6(result.get(0).get("reg_date")+" "+result.get(0).get("reg_time")));
                        mSchItem.setEmoticon(result.get(0).get("emoticon"));
                        mSchItem.setAppNum(result.get(0).get("app_num"));
                        mSchItem.setReqState(result.get(0).get("req_state"));
                        mSchItem.setReqCnt(result.get(0).get("req_cnt"));

                        mSchItem.setAppYn(result.get(0).get("app_yn"));
                        mSchItem.setReqUser(result.get(0).get("req_user"));
                        mSchItem.setReqUserCount(result.get(0).get("req_user_count"));
                        mSchItem.setPrice(result.get(0).get("price"));
                        mSchItem.setCustCnt(result.get(0).get("custCnt"));

                        // Applicant scope text: "total" becomes the whole group; otherwise a
                        // positive count adds "외 N명", so "A" with count "2" reads "A 외 2명".
                        if(Util.nvl(mSchItem.getReqUser()).equals("total")) {
                            mSchItem.setPartInfo("전체");
                        }else {
                            int nCnt = 0;
                            try{
                                if(!Util.nvl(mSchItem.getReqUserCount()).equals(""))
                                    nCnt = Integer.parseInt(mSchItem.getReqUserCount());
                            }catch(Exception ex){}

                            if(nCnt > 0) {
                                mSchItem.setPartInfo(mSchItem.getReqUser() + " 외 " + mSchItem.getReqUserCount() + "명");
                            }else {
                                mSchItem.setPartInfo(mSchItem.getReqUser());
                            }
                        }

                        sAdminNm = mSchItem.getAdminNm()+" "+mSchItem.getCmCodeName();

                        // Views are filled only on the first reply. Later reloads change just the
                        // title and count below, which is why those two are set again here when
                        // app_yn is "Y".
                        if (viewCreate == false) {
                            setSchContent();
                            viewCreate = true;
                            KIDSLOVE_I_MENU_READ_COUNT();
                        }

                        if (Util.nvl(mSchItem.getAppYn()).equals("Y")){
                            if(!Util.nvl(mSchItem.getLocation()).equals(""))
                                sch_text.setText(mSchItem.getTitle());
                            else
                                sch_text_2.setText(mSchItem.getTitle());
                            sch_req_text.setText("신청자 : " + Util.nvl(mSchItem.getCustCnt()) + "/" + Util.nvl(mSchItem.getAppNum()));
                        }

                        try{
                            // The second output set of the multi request carries the image
                            // extension list; anything missing falls back to the four common
                            // types.
                            sImgExt = ((ArrayList<String>) returnArr.get(1)).get(0);
                        }catch(Exception e) {
                            sImgExt = "jpg,png,bmp,gif";
                        }

                        mNotiFileArr.clear();
                        for(int i = 0 ; i < file_result.size() ; i++) {
                            NotiFile item2 = new NotiFile();
                            item2.setAttIdx(file_result.get(i).get("idx"));
                            item2.setDomain(file_result.get(i).get("DOMAIN"));
                            item2.setAttPFile(file_result.get(i).get("att_physical_name"));
                            item2.setAttLFile(file_result.get(i).get("att_logical_name"));
                            item2.setAttExt(file_result.get(i).get("att_extension"));
                            item2.setAttSize(file_result.get(i).get("att_size"));
                            item2.setServerFlag(file_result.get(i).get("server_flag"));
                            item2.setWidth(file_result.get(i).get("att_width"));
                            item2.setHeight(file_result.get(i).get("att_height"));
                            mNotiFileArr.add(item2);
                        }

                        if(memo_result.size() != 0){
                            for(int i = 0 ; i < memo_result.size() ; i++) {
                                mReportMemoArr.add(memo_result.get(i).get("cm_code_name"));
                            }
                        }
                        if(mNotiFileArr.size() > 0) {
                            tmp_layout.setVisibility(View.GONE);
                            setNotiFile();
                        }
                    }else {
                        StaticObj.SUB_SCH_LIST_RELOAD = 1;
                        StaticObj.SUB_NEWS_LIST_RELOAD = 1;
                        StaticObj.SUB_ALARM_LIST_RELOAD = 1;
                        StaticObj.SUB_SCH_DETAIL_RELOAD = 1;
                        try{ Toast.makeText(getContext(), "원본 게시물이 삭제되었습니다.", Toast.LENGTH_LONG).show();}catch(Exception e) {}
                        back_view.performClick();
                        return;
                    }
                }
                break;
                case CommonInfo.KIDSLOVE_I_MENU_READ_COUNT: {
                    mServerRetryCount2 = 0;
                }
                break;
                // The icon is updated from the echoed parameter before the result is checked. arg1
                // 1 means added and 2 means changed, and both save the choice through
                // Util.setEmoticonPref so getSubEmoticon can restore it; any other value only
                // reports failure.
                case CommonInfo.KIDSLOVE_I_EMOTICON: {
                    mServerRetryCount = 0;
                    progressDismiss();
                    hashMap = (HashMap<String, Object>) msg.obj;
                    ParamData emoticonItem = (ParamData) hashMap.get("paramData");
                    try{
                        icon_image.setVisibility(View.VISIBLE);
                        icon_text.setText("내 표정");
                        icon_image.setBackgroundResource(Util.getEmoticonImage(emoticonItem.getParamArr().get(4)));
                    }catch(Exception e) {}
                    if (msg.arg1 == 1) {
                        try{
                            Toast.makeText(getContext(), "내 표정이 등록되었습니다.", Toast.LENGTH_SHORT).show();
                            Util.setEmoticonPref(getActivity(),
                                    Util.nvl(emoticonItem.getParamArr().get(1)),
                                    Util.nvl(emoticonItem.getParamArr().get(2)),
                                    Util.nvl(emoticonItem.getParamArr().get(3)),
                                    Util.nvl(emoticonItem.getParamArr().get(4)));
                        }catch(Exception e2) {}
                    } else if (msg.arg1 == 2) {
                        try{
                            Toast.makeText(getContext(), "내 표정이 수정되었습니다.", Toast.LENGTH_SHORT).show();
                            Util.setEmoticonPref(getActivity(),
                                    Util.nvl(emoticonItem.getParamArr().get(1)),
                                    Util.nvl(emoticonItem.getParamArr().get(2)),
                                    Util.nvl(emoticonItem.getParamArr().get(3)),
                                    Util.nvl(emoticonItem.getParamArr().get(4)));
                        }catch(Exception e2) {}
                    }else {
                        Toast.makeText(getContext(), "내 표정이 등록에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                case CommonInfo.KIDSLOVE_I_SCHEDULE_REQ: {
                    progressDismiss();
                    ArrayList<String> returnArr = new ArrayList<String>();
                    returnArr.clear();
                    returnArr.addAll((ArrayList<String>) ((HashMap<String, Object>) msg.obj).get("outPutSet"));

                    // Output "1" means registered. A waiting-list request (state "E") keeps the
                    // waiting label, and anything else becomes applied ("Y"); the new count comes
                    // from output 1. Afterwards the applicants and the whole schedule are queried
                    // again whatever the result.
                    if(Util.nvl(returnArr.get(0)).equals("1")) {
                        if(mSchItem.getReqState().equals("E")){
                            mSchItem.setReqCnt(returnArr.get(1));
                            sch_req_btn.setText("신청대기");
                        }else {
                            mSchItem.setReqState("Y");
                            mSchItem.setReqCnt(returnArr.get(1));
                            sch_req_btn.setText("신청완료");
                        }
                        sch_req_btn.setBackgroundResource(R.drawable.submit_btn2);
                        if(Util.nvl(mSchItem.getAppYn()).equals("Y")){
                            sch_req_text.setText("신청자 : "+Util.nvl(mSchItem.getCustCnt())+"/"+Util.nvl(mSchItem.getAppNum()));
                        }
                        Toast.makeText(getContext(), "신청이 완료 되었습니다.", Toast.LENGTH_SHORT).show();

                        StaticObj.SUB_SCH_LIST_RELOAD = 1;
                        StaticObj.SUB_NEWS_LIST_RELOAD = 1;
                        StaticObj.SUB_ALARM_LIST_RELOAD = 1;
                    }else if(Util.nvl(returnArr.get(0)).equals("0")){
                        Toast.makeText(getContext(), "다시 시도해주세요", Toast.LENGTH_SHORT).show();
                    }
                    KIDSLOVE_S_SCHEDULE_CONFIRM_REG(sGroupCd, sCustId, sSectionIdx);
                    KIDSLOVE_S_SCHEDULE();
                }
                break;
                // Builds the name string with a '|' after every name, so applicants A and B give
                // "A|B|". arg1 2 or 3 registers without a new spinner, and 4 offers the waiting
                // list, setting state "E" first so the registration reply shows the waiting label;
                // any other value refuses. The applicant list is refreshed in every case.
                case CommonInfo.KIDSLOVE_S_SCHEDULE_REQ: {
                    mServerRetryCount = 0;
                    mNameList = "";
                    for(int i = 0; i < mAddApplicantItemList.size(); i++){
                        if(i == mAddApplicantItemList.size()){
                            mNameList += mAddApplicantItemList.get(i).getName();
                        }else {
                            mNameList += mAddApplicantItemList.get(i).getName() + "|";
                        }
                    }
                    Log.d("Test8888", "msg.arg1 : " + msg.arg1);
                    if(msg.arg1 == 2  ||   msg.arg1 == 3) {
                        KIDSLOVE_I_SCHEDULE_REQ(mSchItem.getIdx(), false);
                    }else if(msg.arg1 == 4) {
                        // 정원 초과 별도 처리
                        try {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("신청 인원이 완료되어, 대기 중 상태로 신청 하실 수 있습니다. \n신청자 중 결원이 발생하면 대기 순번으로 자동 신청 처리되오니 참고 바랍니다.")
                                    .setPositiveButton("신청", new DialogInterface.OnClickListener() {@Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mSchItem.setReqState("E");
                                            KIDSLOVE_I_SCHEDULE_REQ(mSchItem.getIdx(), true);
                                        }
                                    })
                                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {@Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if(mProgressDialog != null && mProgressDialog.isShowing()){
                                                progressDismiss();
                                            }
                                        }
                                    })
                                    .show();
                        } catch (Exception e) {}
                    }else {
                        if(mProgressDialog != null && mProgressDialog.isShowing()){
                            progressDismiss();
                        }
                        Toast.makeText(getContext(), "정원 초과로 변경 신청이 불가능 합니다.", Toast.LENGTH_SHORT).show();
                    }
                    KIDSLOVE_S_SCHEDULE_CONFIRM_REG(sGroupCd, sCustId, sSectionIdx);
                }
                break;
                case CommonInfo.KIDSLOVE_I_REPORT_MEMO: {
                    progressDismiss();
                    // A successful report or block of part "B" flags the lists for reload and
                    // leaves this screen, since the content no longer applies; arg1 3 means it was
                    // already reported.
                    if(msg.arg1 == 1) {
                        if (sSelectPart.equals("B")) {
                            StaticObj.SUB_SCH_LIST_RELOAD = 1;
                            StaticObj.SUB_NEWS_LIST_RELOAD = 1;
                            StaticObj.SUB_ALARM_LIST_RELOAD = 1;
                            getFragmentManager().popBackStack();
                            Toast.makeText(getActivity(), "정상적으로 접수되었습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }else if(msg.arg1 ==3) {
                        Util.ToggleMsgShort(getActivity(), "이미 신고 접수된 글입니다.");
                    }
                }
                break;
                case CommonInfo.KIDSLOVE_S_TRANS:
                    progressDismiss();
                    rowSet.clear();
                    hashMap = (HashMap<String, Object>) msg.obj;
                    rowSet.addAll((ArrayList<HashMap<String, String>>) hashMap.get("rowSet"));

                    mTransItemArr.clear();
                    for(int i = 0 ; i < rowSet.size() ; i++) {
                        TransItem item = new TransItem();
                        item.setLanguageHan(rowSet.get(i).get("language_han"));
                        item.setLanguage(rowSet.get(i).get("language"));
                        item.setCode(rowSet.get(i).get("code"));
                        item.setTranUrl(rowSet.get(i).get("tran_url"));
                        mTransItemArr.add(item);
                    }
                    if(!mTransItemArr.isEmpty())
                        showTransDialog();
                    break;
                // The rows are added only when checkReg is "1", and the parent's own name is
                // always inserted at index 0. Rows X and Y give [parent, X, Y]; otherwise the list
                // is just [parent].
                case CommonInfo.KIDSLOVE_S_SCHEDULE_CONFIRM_REG: {
                    // 신청 인원 조회
                    String overCheck;
                    String checkReg;
                    ArrayList<String> returnArr = new ArrayList<String>();

                    hashMap = (HashMap<String, Object>)msg.obj;
                    rowSet.addAll((ArrayList<HashMap<String, String>>)hashMap.get("rowSet"));
                    returnArr.addAll((ArrayList<String>)hashMap.get("outPutSet"));

                    overCheck = returnArr.get(0);
                    checkReg = returnArr.get(1);

                    mOverCheck = overCheck;
                    mCheckReg = checkReg;

                    mAddApplicantItemList.clear();
                    if(checkReg.equals("1")) {
                        for(int i = 0; i < rowSet.size(); i++){
                            AddApplicantItem addItem = new AddApplicantItem();
                            addItem.setName(rowSet.get(i).get("user_nm"));
                            mAddApplicantItemList.add(addItem);
                        }
                    }
                    AddApplicantItem addItem = new AddApplicantItem();
                    addItem.setName(sCustNm);
                    mAddApplicantItemList.add(0,addItem);

                    if(mProgressDialog != null && mProgressDialog.isShowing()){
                        progressDismiss();
                    }
                }
                break;
                // The calendar was just created, so a second task runs; this time it finds the
                // calendar and adds the event.
                case CALENDAR_CREATE_SUCCESS: {
                    new MakeRequestTask(mCredential);
                }
                break;
                case CommonInfo.SERVER_CONNECT_ERROR_BACK:
                case CommonInfo.PARAMETER_ERROR_BACK:
                case CommonInfo.SERVER_TIME_OUT_BACK:
                    if(!serverErrAlertShow2) {
                        serverErrAlertShow2 = true;
                        serverConnectError_Back("", (ParamData)msg.obj);
                    }
                    break;
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    if(!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        final String ERROR_MSG = msg.what == CommonInfo.PARAMETER_ERROR?
                                "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?":
                                "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        serverConnectError(ERROR_MSG, (ParamData)msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Acts only while the state is empty, "N" or "Y"; closed and waiting items do nothing. Paid
     * items post URL-encoded group, parent, phone and schedule fields with item=S to the payment
     * page named by the smartPay resource. Free items go straight to the capacity check with the
     * applicant count.
     */
    private void schAddApplicantReg(final int nPartnerCancel){
        if (Util.nvl(mSchItem.getReqState()).equals("") || Util.nvl(mSchItem.getReqState()).equals("N") || Util.nvl(mSchItem.getReqState()).equals("Y")) {
            if(bProductPayment) {
                // 삼성카드 체크페이 결제
                content_layout.setVisibility(View.GONE);
                webview_layout.setVisibility(View.VISIBLE);
                bWebView = true;

                String sUrl = String.format("gcd=%s&ccd=%s&pno=%s&sid=%s&item=S", URLEncoder.encode(sGroupCd), URLEncoder.encode(sCustId), URLEncoder.encode(StaticObj.PHONE_NUMBER), URLEncoder.encode(sSectionIdx));
                Log.v("tes", "sUrl = "+sUrl);

                webView.postUrl(getString(R.string.smartPay), sUrl.getBytes());
                Log.d("webviewUrl", getString(R.string.smartPay) + "?" + sUrl);
            }else {
                // 무료일경우
                KIDSLOVE_S_SCHEDULE_REQ(sGroupCd, sCustId, mSchItem.getIdx(), nPartnerCancel);
            }
        }
    }

    /**
     * Runs the checks in order: Play services, then a selected account, then connectivity, and
     * only then starts a MakeRequestTask. Each recovery path, the account choice and the
     * onActivityResult cases, calls this method again, so the chain resumes where it stopped.
     */
    private String getResultsFromApi() {
        if (!isGooglePlayServicesAvailable()) {//구글플레이 서비스 사용 가능 여부 체크
            acquireGooglePlayServices();//사용 가능하지 않을 시 구글 플레이 서비스 다운로드 권고 는 다이얼로그 실행시킴
        } else if (mCredential.getSelectedAccountName() == null) {//만약 계정 미 선택 일 시 account picker 실행시킨다.
            chooseAccount();
        } else if (!isDeviceOnline()) { //볼 플레이 서비스 설정 모두 완료 시 다시 디바이스의 네트워크 상황을 체크하게 한다.
            Toast.makeText(getContext(), "통신이 원활하지 않습니다.", Toast.LENGTH_SHORT).show();
        } else {//계정 선택을 통해 네트워크 설정도 모두 정상 적이면 구글 캘린더에 요청하는 이벤트(달력 생성 or 일정 등록)를 생성한다.
            new MakeRequestTask(mCredential);
        }
        return null;
    }

    private boolean isGooglePlayServicesAvailable() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();          //구글 플레이 서비스를 사용할 수 있는 기기일 경우 확인하는 거임
        final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(getActivity());
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * Offers the Play services fix dialog only when the problem is one the user can resolve;
     * otherwise nothing happens.
     */
    private void acquireGooglePlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();//구글 플레이 서비스 앱이 사용 가능한 상태인지 아닌지 체크하는 거임
        final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(getActivity());
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {//connectionStatusCode: 구글 플레이 서비스 앱의 버전에 따라 결정됨.
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);//isUserResolvableError: 다른 구글 플레이 서비스 설치 창을 띄워 다음 단계를 진행시키게 하는 것
        }
    }
    void showGooglePlayServicesAvailabilityErrorDialog(final int connectionStatusCode) { //구글 플레이 서비스를 설치하게끔 유도하는 거임
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Dialog dialog = apiAvailability.getErrorDialog(
                getActivity(),
                connectionStatusCode,
                REQUEST_GOOGLE_PLAY_SERVICES);
        // 결과는 onActivityResult에서 REQUEST_GOOGLE_PLAY_SERVICES로 수신됨.
        dialog.show();
    }

    @AfterPermissionGranted(REQUEST_PERMISSION_GET_ACCOUNTS)
    private void chooseAccount() { //AccountPicker 사용
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.GET_ACCOUNTS)) {  //GET ACCOUNT 요청
            String accountName = getActivity().getPreferences(Context.MODE_PRIVATE)
                    .getString(PREF_ACCOUNT_NAME, null);
            if (accountName != null) {
                mCredential.setSelectedAccountName(accountName);//저장된 계정을 선택하고 다시 요청
                getResultsFromApi();
            } else {
                startActivityForResult(mCredential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER); //계정 선택 객체 열어줌.
            }
        } else {
            EasyPermissions.requestPermissions(
                    getActivity(),
                    "이 작업은 주소록 사용권한이 필요합니다. 허용하시겠습니까?",
                    REQUEST_PERMISSION_GET_ACCOUNTS,
                    Manifest.permission.GET_ACCOUNTS);
        }
    }

    /**
     * The calendar cases re-enter getResultsFromApi after a successful fix, picker choice or
     * consent. REQUEST_CODE takes the applicant list returned by the dialog, so 3 returned names
     * set mAddPersonNum to 3 before schAddApplicantReg; a cancelled dialog only refreshes the
     * applicants.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { // 이 함수는 다른 액티비티가 종료되었을 때 호출된다.
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("KidsLoveParents", "onActivityResult");
        Log.d("KidsLoveParents", "REQUEST_CODE : " + requestCode);
        Log.d("KidsLoveParents", "RESULT_OK : " + resultCode);

        switch (requestCode) {
            case REQUEST_GOOGLE_PLAY_SERVICES:
                if (resultCode != Activity.RESULT_OK) {    //구글 플레이 서비스 사용 가능 여부 조사,  만약 구글 플레이 서비스 앱이 설치되지 않았을 경우 getResultsFromApi()를 실행 시키지 않음.
                    Toast.makeText(getContext(), " 앱을 실행시키려면 구글 플레이 서비스가 필요합니다.\n구글 플레이 서비스를 설치 후 다시 실행하세요.", Toast.LENGTH_SHORT).show();
                } else {                                //만약 문제 없을 시 getResultsFromApi() 실행
                    getResultsFromApi();
                }
                break;

            case REQUEST_ACCOUNT_PICKER:   //resultcode가 -1이면 구글 계정 선택 성공. 선택한 정보를 받아 계정 설정하고 다시 getResultsFromApi() 실행
                if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {//구글 계정 선택 성공 시 선택한 계정 정보 받아옴
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    // The chosen account is saved under PREF_ACCOUNT_NAME before it is set on the
                    // credential, so chooseAccount can skip the picker next time.
                    if (accountName != null) { //계정 정보를 SharedPreferences 에 저장하여 나중에 다시 접근할 수 있게 한다.
                        SharedPreferences settings = getActivity().getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(PREF_ACCOUNT_NAME, accountName);
                        editor.apply();
                        mCredential.setSelectedAccountName(accountName);
                        getResultsFromApi();
                    }
                }
                break;

            case REQUEST_AUTHORIZATION:
                if (resultCode == Activity.RESULT_OK) {
                    getResultsFromApi();
                }
                break;
            case REQUEST_CODE:
                if(resultCode == Activity.RESULT_OK) {
                    mAddApplicantItemList = data.getParcelableArrayListExtra("addPersonnel");
                    mAddPersonNum = mAddApplicantItemList.size();
                    schAddApplicantReg(mAddPersonNum);
                    StaticObj.SUB_SCH_LIST_RELOAD = 1;
                }else{
                    KIDSLOVE_S_SCHEDULE_CONFIRM_REG(sGroupCd, sCustId, sSectionIdx);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what triggers the @AfterPermissionGranted rerun of
        // chooseAccount.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this); //권한 요청 결과를 핸들링하는 코드
    }

    /**
     * Online means an active network that reports itself connected; no active network counts as
     * offline.
     */
    private boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * One calendar sync attempt. The constructor builds the shared Calendar client from the
     * credential and starts the work at once, so creating an instance is the whole call.
     */
    private class MakeRequestTask { // 구글 캘린더 요청 작업

        Disposable task;
        private Exception mLastError = null;
        List<String> eventStrings = new ArrayList<String>();

        public MakeRequestTask(GoogleAccountCredential credential) {
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            mService = new Calendar.Builder(
                    transport, jsonFactory, credential)
                    .setApplicationName("Google Calendar API Android Quickstart")
                    .build();
            RxTask();
        }

        /**
         * On an IO thread it looks the calendar up by title: when absent it creates the calendar
         * (cState CALENDAR_CREATE_SUCCESS), otherwise it adds the event (SCHEDULE_CREATE_SUCCESS).
         * Back on the main thread it hides the spinner, shows the result text and sends cState to
         * mHandler. A first sync with no calendar therefore takes two tasks.
         */
        private void RxTask(){
            mProgress.show();
            task = Observable.fromCallable(() -> {
                String result = "";
                try {
                    calendarId = getCalendarID(calendarTitle);
                    if (calendarId == null) {
                        cState = CALENDAR_CREATE_SUCCESS;
                        result = createCalendar();
                        return result;
                    } else if (calendarId != null) {
                        cState = SCHEDULE_CREATE_SUCCESS;
                        result = addEvent();
                        return result;
                    }
                    return result;
                } catch (Exception e){
                    mLastError = e;
                    mHandler.post(() -> {
                        mProgress.hide();
                        if(mLastError != null){
                            if(mLastError instanceof GooglePlayServicesAvailabilityIOException){
                                showGooglePlayServicesAvailabilityErrorDialog(((GooglePlayServicesAvailabilityIOException) mLastError).getConnectionStatusCode());
                            }else if(mLastError instanceof UserRecoverableAuthIOException){
                                startActivityForResult(((UserRecoverableAuthIOException) mLastError).getIntent(), REQUEST_AUTHORIZATION);
                            }
                        }else {
                            Toast.makeText(getContext(), "요청 취소됨.", Toast.LENGTH_SHORT).show();
                        }
                    });
                    cState = 0;
                    result = "null";
                }
                return result;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        mProgress.hide();
                        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
                        Message msg = mHandler.obtainMessage();
                        msg.what = cState;
                        mHandler.sendMessage(msg);
                        task.dispose();
                    }, throwable -> mProgress.hide());
        }

        /**
         * Lists the calendar's events by start time, taking the date of all-day events when no
         * time is set, and reports how many were collected; a list failure is only printed.
         */
        private String getEvent() throws IOException {
            DateTime now = new DateTime(System.currentTimeMillis());

            calendarId = getCalendarID(calendarTitle);

            if(calendarId == null){
                return "캘린더를 먼저 생성하세요.";
            }

            try{
                Events events = mService.events().list(calendarId)
                        .setMaxResults(mService.events().list(calendarId).size())
                        .setOrderBy("startTime")
                        .setSingleEvents(true)
                        .execute();

                List<Event> items = events.getItems();
                for(Event event : items) {
                    DateTime start = event.getStart().getDateTime();

                    if(start == null) {
                        start = event.getStart().getDate();
                    }
                    eventStrings.add(String.format("%s \n (%s)", event.getSummary(), start));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return eventStrings.size() + "개의 데이터를 가져왔습니다.";
        }

        /**
         * Creates the calendar with the shared title in the Asia/Seoul zone, then colours its list
         * entry. setColorRgbFormat(true) is needed for the Calendar API to accept a hex
         * backgroundColor.
         */
        private String createCalendar() throws IOException {
            com.google.api.services.calendar.model.Calendar schedule = new com.google.api.services.calendar.model.Calendar();
            schedule.setSummary(calendarTitle);
            schedule.setTimeZone("Asia/Seoul");
            com.google.api.services.calendar.model.Calendar responseCalendar =
                    mService.calendars().insert(schedule).execute();

            calendarId = responseCalendar.getId();

            CalendarListEntry calendarListEntry = mService.calendarList().get(calendarId).execute();
            calendarListEntry.setBackgroundColor("#0000ff");

            CalendarListEntry updatedCalendarListEntry =
                    mService.calendarList()
                    .update(calendarListEntry.getId(),calendarListEntry)
                    .setColorRgbFormat(true)
                    .execute();

            return "캘린더가 생성되었습니다.";
        }

        /**
         * The event takes the title, the place (the group name when there is none) and the
         * content. The start and end come from the item's startDate and endDate, which must be in
         * yyyy-mm-dd form for Date.valueOf. They are read as local midnight and written in UTC, so
         * in a UTC+9 zone a date becomes 15:00Z of the day before.
         */
        private String addEvent(){
            calendarId = getCalendarID(calendarTitle);

            if(calendarId == null){
                return "캘린더를 먼저 생성하세요.";
            }

            Event event = new Event()
                    .setSummary(mSchItem.getTitle())
                     .setLocation(Util.nvl(mSchItem.getLocation()).equals("")?sGroupNm:mSchItem.getLocation())
                    .setDescription(mSchItem.getContent());

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            long toStartDate = Date.valueOf(mSchItem.getStartDate()).getTime();
            long toEndDate = Date.valueOf(mSchItem.getEndDate()).getTime();

            DateTime startDateTime = new DateTime(dateFormat.format(toStartDate));
            EventDateTime start = new EventDateTime()
                    .setDateTime(startDateTime)
                    .setTimeZone("Asia/Seoul");
            event.setStart(start);

            DateTime endDateTime = new DateTime(dateFormat.format(toEndDate));
            EventDateTime end = new EventDateTime()
                    .setDateTime(endDateTime)
                    .setTimeZone("Asia/Seoul");
            event.setEnd(end);

            String result = "";
            try{
                event = mService.events().insert(calendarId, event).execute();
                result = "일정에 등록되었습니다.";
            }catch (Exception e){
                e.printStackTrace();
                Log.e("Exception", "Exception : " + e.toString());
                return "일정 등록에 실패하였습니다.";
            }

            // The result text changes to point at the web calendar when the calendar app is not
            // installed.
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.google.android.calendar");
            if(intent == null){
                result = "구글 캘린더에서 일정을 확인하세요.";
            }

            return result;
        }
    }

    /**
     * Walks every page of the user's calendar list and returns the id of the calendar whose title
     * matches, with the last match winning, or null. Errors are thrown as RuntimeException; an
     * authorization error first launches the consent screen.
     */
    private String getCalendarID(String calendarTitle){
        String id = null;

        String pageToken = null;
        CalendarList calendarList = null;
        do {
            try{
                calendarList = mService.calendarList().list().setPageToken(pageToken).execute();
            }catch (UserRecoverableAuthIOException e){
                startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);
                throw new RuntimeException(e);
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }

            List<CalendarListEntry> items = calendarList.getItems();
            for (CalendarListEntry calendarListEntry : items) {
                if (calendarListEntry.getSummary().toString().equals(calendarTitle)) {
                    id = calendarListEntry.getId().toString();
                }
            }

            pageToken = calendarList.getNextPageToken();
        }while (pageToken != null);
        return id;
    }

    /**
     * Stages of the external payment app flow in m_nStat: launchMISP sets 2, which makes onResume
     * call checkFrom, and checkFrom sets 3 once it has read the answer.
     */
    public static final int PROGRESS_STAT_NOT_START = 1;
    public static final int PROGRESS_STAT_IN = 2;
    public static final int PROGRESS_DONE = 3;
    public int m_nStat = PROGRESS_STAT_NOT_START;
    private final String SCHEME = "paysample://card_pay";
    /**
     * Header icon and background views for both header layouts; setSchContent colours them by
     * whether the item has a price.
     */
    public View sch_img;
    public View sch_img2;
    public View sch_view;
    public View sch_view2;
    private View share_view;
}
