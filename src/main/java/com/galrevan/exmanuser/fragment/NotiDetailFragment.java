/*
 * Shows one notice post for a parent. The screen holds the post body or an HTML page, its
 * attachments and images, a daily-care record and a threaded reply list, and it supports replying,
 * emoticon reactions, reporting, blocking, translation, sharing and file downloads. onCreateView
 * reads the arguments, binds the views and then takes one of three paths: it requests the payment
 * notice, renders an already held mNotiItem, or requests a five-result-set board bundle. Every
 * server call goes through HttpClientRequest_RX, and its result comes back to mHandler keyed by
 * msg.what. The handler fills mNotiItem, mReplyItmeList and the attachment lists, and
 * setReplyNotiData flattens them into mNotiReplyItemArr, which the list adapter draws by item
 * type. Each reply insert, edit, delete or visibility change re-queries the replies on success,
 * and sUpdateFlag decides which toast follows the reload.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.FileListAdapter;
import com.galrevan.exmanuser.adapter.NotiDetailListAdapter;
import com.galrevan.exmanuser.adapter.TransListAdapter;
import com.galrevan.exmanuser.item.AlbumDetailItem;
import com.galrevan.exmanuser.item.CustDailyItem;
import com.galrevan.exmanuser.item.NotiFile;
import com.galrevan.exmanuser.item.NotiItem;
import com.galrevan.exmanuser.item.NotiReplyItem;
import com.galrevan.exmanuser.item.ReplyItem;
import com.galrevan.exmanuser.item.TransItem;
import com.galrevan.util.ActionItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.QuickAction;
import com.galrevan.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotiDetailFragment extends Fragment {
    /**
     * Host activity, set only when it is a RenewalSubActivity. Navigation, toasts and the
     * edit-return flag all go through it.
     */
    private RenewalSubActivity mAct;
    private View mRoot;
    private NotiDetailListAdapter mAdapter;
    private FileListAdapter mFileAdapter;
    private ListView listview;
    /**
     * Identifiers taken from the fragment arguments. sSectionIdx is copied from sIdx in
     * onCreateView and is what the payment, emoticon and inquiry calls send, while the board and
     * reply queries send sIdx itself.
     */
    private String sGroupCd = "", sCustId = "", sGroupNm = "", sCustNm = "", sTel = "", sIdx = "", sSectionIdx = "";
    private LinearLayout parent_layout;

    /**
     * Every attachment row from the board query. setNotiFile splits it into mImageArr, for
     * extensions found in sImgExt, and mFileArr, for all the rest.
     */
    private ArrayList<NotiFile> mNotiFileArr = new ArrayList<>();
    /**
     * Report and block reason labels from the fifth board result set, in server order. Choosing
     * the last entry opens free-text entry instead of submitting the label.
     */
    private ArrayList<String> mReportMemoArr = new ArrayList<>();

    /**
     * Comma-separated image extensions taken from the second output set of the board query. It
     * falls back to "jpg,png,bmp,gif" when that output is missing.
     */
    private String sImgExt = "";
    private ArrayList<NotiFile> mImageArr = new ArrayList<>();
    private ArrayList<NotiFile> mFileArr = new ArrayList<>();
    /**
     * Photo-viewer items built from mImageArr in the same order. The photo-tap handler finds the
     * start index here by matching attachment index values.
     */
    private ArrayList<AlbumDetailItem> mAlbumDetailItemArr = new ArrayList<>();
    /**
     * Daily-care record. It is filled only when the daily row says write_yn "Y", and it is passed
     * on to the edit screen together with the post.
     */
    private CustDailyItem dailyItem = new CustDailyItem();

    /**
     * Header text views. Names ending in 2 belong to the variant filled by onPageFinished for HTML
     * posts; the others belong to the native variant filled by setNotiContent.
     */
    private TextView cust_text, group_text, cust_text2, group_text2, date_text2, date_text, pay_text, etc_text;
    private TextView delete_text, modify_text;
    private ScalableLayout top_layout, top_layout2, bottom_layout2;
    private TextView title_text;
    private View header, back_view, share_view;
    private ScalableLayout reply_layout;
    private View reply_view;
    private View re_reply_delete;

    private View icon_view2, icon_pop_view2, icon_image2;
    private TextView icon_text2;
    /**
     * Dialogs for the attachment list (mPhoneDialog) and the language choice (mTransDialog). They
     * are kept in fields so their close buttons and item handlers can dismiss them.
     */
    private AlertDialog mPhoneDialog, mTransDialog;
    /**
     * quickAction is the emoticon popup, whose action ids 1 to 5 are sent as the emoticon code.
     * quickAction2 is the inquiry menu, whose ids 1 to 3 pick phone, new inquiry or inquiry list.
     */
    private QuickAction quickAction, quickAction2;
    private Dialog pickerDialog;

    /**
     * sSection is the section code from the arguments; it chooses the data source, the layout, the
     * share type and whether replies are allowed. sSectionMsg is a summary of the post, at most
     * 200 characters, handed to the new-inquiry screen.
     */
    private String sSection = "", sSectionMsg = "";
    /**
     * When true and the post has replies, the list jumps to its last item after the replies are
     * built.
     */
    private boolean bPushYn = false;

    private EditText reply_edit;
    private TextView re_reply_text;
    private Button reply_btn;
    private LinearLayout webview_layout;
    private FrameLayout web_container;
    private WebView webView;
    /**
     * Reply rows as parsed from the server. setReplyNotiData copies each one into a type "R" list
     * item.
     */
    private ArrayList<ReplyItem> mReplyItmeList = new ArrayList<>();

    /**
     * Screen height in pixels. It is read in onCreateView and used only to derive viewScale.
     */
    private float deviceHeight = 0;
    public static final int BASE_DISPLAY_WIDTH = 1080;
    public static final int BASE_DISPLAY_HEIGHT = 1920;
    /**
     * Ratio that turns pixel line heights into ScalableLayout units. It is the smaller of
     * 1080/width and 1920/height; a 1080x2340 screen gives min(1.0, 0.82) = 0.82.
     */
    public float viewScale = 0;
    /**
     * True while an existing reply is being edited. The send button then calls the update
     * procedure instead of insert, and both result cases set it back to false.
     */
    private boolean replyUpdateKeyBoard = false;
    /**
     * sReplyIdx is the reply being edited, deleted or answered. sReplyDepth is sent with an
     * insert: "0" for a top-level reply, the parent's depth plus one for a nested reply.
     * sUpdateFlag is one of INS, UPD, DEL or BRT and picks the toast after replies reload.
     */
    private String sReplyIdx = "", sReplyDepth = "0", sUpdateFlag = "";
    /**
     * Part of the last report or block: "B" for the post, "R" for a reply. On success the post
     * part closes the screen and the reply part reloads the replies.
     */
    private String sSelectPart = "B";
    /**
     * Reason chosen in the report picker. The memo is reset to "" each time the picker opens, so
     * confirm refuses until a row is tapped.
     */
    private int selectReportIdx = 0;
    private String selectReportMemo = "";
    /**
     * Flattened rows the adapter draws. Adapter touch messages carry a position into this list in
     * msg.arg1.
     */
    private ArrayList<NotiReplyItem> mNotiReplyItemArr = new ArrayList<>();

    /**
     * Emoticon code for this post. onPageFinished treats the code "0" as not yet chosen.
     */
    private String sEmoticon = "";
    /**
     * Translation languages. They are loaded on the first translate tap and reused while the
     * fragment lives.
     */
    private ArrayList<TransItem> mTransItemArr = new ArrayList<>();
    private TransListAdapter mTransAdapter;
    /**
     * Private-reply switch. Checked sends public type "0" with an insert or update, unchecked
     * sends "1"; setupPRMReplyLayout hides it for PRM.
     */
    private CheckBox privateCommentCheckbox;

    /**
     * setRetainInstance keeps this instance and its fields, mNotiItem among them, across
     * configuration changes while the view is recreated, so onCreateView can run more than once on
     * the same object.
     */
    public NotiDetailFragment() {
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // INTENT
        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }

        // The root is inflated without attaching; the container adds it once it is returned.
        mRoot = inflater.inflate(R.layout.noti_detail_fragment, container, false);

        // Arguments are required. "section" in particular must be present, because sSection.equals
        // is called without a null guard further down.
        Bundle args = getArguments();

        sGroupCd = args.getString("groupCd");
        sCustId = args.getString("custId");
        sGroupNm = args.getString("groupNm");
        sCustNm = args.getString("custNm");
        sTel = args.getString("tel");
        sIdx = args.getString("idx");
        sSection = args.getString("section");
        bPushYn = args.getBoolean("pushYn");
        // sectionVar4 and regDate are read only when sectionVar4 is given. Otherwise both stay "",
        // and regDate is then sent as "" to the daily-record query.
        if (args.getString("sectionVar4") != null) {
            sectionVar4 = args.getString("sectionVar4");
            regDate = args.getString("regDate");
        }
        // replyAllow keeps its default "Y" unless the caller passes a value. Any other value hides
        // the reply bar below and is passed to the adapter.
        if (args.getString("replyAllow") != null)
            replyAllow = args.getString("replyAllow");

        // The payment, emoticon and inquiry calls send this copy, and it stays equal to sIdx for
        // the life of the view.
        sSectionIdx = sIdx;

        // Records the open post index under "noti_idx". commit writes it synchronously before the
        // view is built.
        SharedPreferences pref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("noti_idx", sIdx);
        edit.commit();

        // BINDING
        bind();

        // The adapter draws mNotiReplyItemArr directly and reports row taps back through mHandler,
        // so rebuilding that list and calling notifyDataSetChanged is enough to refresh it.
        mAdapter = new NotiDetailListAdapter(getActivity(), mNotiReplyItemArr, mHandler, sCustId, sEmoticon, sSection);
        listview.setAdapter(mAdapter);

        // Editing and deleting the post are offered only in the PRM section.
        modify_text.setVisibility(sSection.equals("PRM") ? View.VISIBLE : View.GONE);
        delete_text.setVisibility(sSection.equals("PRM") ? View.VISIBLE : View.GONE);

        // 단말 정보
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Pixel-to-layout scale. For example, 720x1280 gives min(1.5, 1.5) = 1.5, so a 40 px line
        // height becomes 60 layout units in the reply-box sizing.
        float widthScale = (float) BASE_DISPLAY_WIDTH / (float) metrics.widthPixels;
        deviceHeight = (float) metrics.heightPixels;
        float heightScale = (float) BASE_DISPLAY_HEIGHT / deviceHeight;
        viewScale = (widthScale < heightScale ? widthScale : heightScale);
        // replyEdit 레이아웃 조정
        if (sSection.equals("PRM"))
            setupPRMReplyLayout();

        // HTML posts are pages from the service domain that may use script, geolocation and web
        // storage, so these settings are on before any load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Script alerts are shown as a native dialog that cannot be cancelled. OK confirms the
        // JsResult, which releases the page, and returning true tells the WebView the alert is
        // handled.
        webView.setWebChromeClient(new WebChromeClient() {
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
        // Links whose scheme starts with neither "http" nor "file" are consumed by returning true,
        // so the WebView ignores them. Both overloads are overridden so the same rule holds
        // whichever one the platform calls.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("https") && !url.toLowerCase().startsWith("file")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (!url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("https") && !url.toLowerCase().startsWith("file")) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Names missing from the arguments, as when the screen is opened from a push,
                    // are taken from the loaded post and the title is set again.
                    if (Util.nvl(sGroupNm).equals("")) {
                        sGroupNm = Util.nvl(mNotiItem.getGroupNm());
                        title_text.setText(sGroupNm);
                    }

                    if (Util.nvl(sCustNm).equals("")) {
                        sCustNm = Util.nvl(mNotiItem.getCustNm());
                    }

                    // PRM posts are addressed to the teacher, using the admin name; all other
                    // sections are addressed to the parents of sCustNm.
                    cust_text2.setText(sSection.equals("PRM") ? mNotiItem.getAdminName() + " 선생님께" : sCustNm + " 부모님께");
                    group_text2.setText("From. " + mNotiItem.getBWriterName() + " " + mNotiItem.getCmCodeName());
                    date_text2.setText(Util.getYearMonthDate6(mNotiItem.getBWriteDay()));

                    // Code "0" shows the prompt text with no image; any other code shows its image
                    // from Util.getEmoticonImage.
                    if (Util.nvl(mNotiItem.getEmoticon()).equals("0")) {
                        icon_text2.setText("내 표정을 남겨주세요.");
                        icon_image2.setVisibility(View.GONE);
                    } else {
                        icon_image2.setVisibility(View.VISIBLE);
                        icon_text2.setText("내 표정");
                        icon_image2.setBackgroundResource(Util.getEmoticonImage(mNotiItem.getEmoticon()));
                    }

                    // The list and header halves appear 500 ms after the page finishes, and only
                    // then is the progress dialog dismissed.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listview.setVisibility(View.VISIBLE);
                            top_layout2.setVisibility(View.VISIBLE);
                            bottom_layout2.setVisibility(View.VISIBLE);

                            if (mProgressDialog != null)
                                mProgressDialog.dismiss();
                        }
                    }, 500);
                } catch (Exception e) {
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                }
            }
        });

        // All header variants start hidden. setNotiContent or onPageFinished reveals the one that
        // applies.
        webview_layout.setVisibility(View.GONE);
        top_layout.setVisibility(View.GONE);
        top_layout2.setVisibility(View.GONE);
        bottom_layout2.setVisibility(View.GONE);
        // Shows the group name from the arguments for now; it is replaced once the post loads if
        // that name was empty.
        title_text.setText(sGroupNm);

        // LISTENER
        initListener();

        // DATA
        mAlbumDetailItemArr.clear();
        // Cleared because the retained instance keeps these lists when the view is rebuilt, and
        // setNotiFile appends to them.
        mImageArr.clear();
        mFileArr.clear();
        // Payment sections (PMS, PMT, PUS, PCS, PUT) load the payment notice. A post already held
        // with a board index is redrawn without a request. Everything else loads the board bundle.
        if (Util.nvl(sSection).equals("PMS") || Util.nvl(sSection).equals("PMT") || Util.nvl(sSection).equals("PUS") || Util.nvl(sSection).equals("PCS") || Util.nvl(sSection).equals("PUT"))
            KIDSLOVE_S_PAYMENT_NOTI();
        else if (mNotiItem != null && !Util.nvl(mNotiItem.getBoardIdx()).equals("")) {
            // Redraws the header and re-splits the retained attachments. mNotiReplyItemArr is not
            // rebuilt here, so the new adapter shows the rows kept from before.
            setNotiContent();
            setNotiFile();

            try {
                // 20 ms later the reply box is set back to its one-line size. PRM uses the wider
                // widths that match setupPRMReplyLayout.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (sSection.equals("PRM")) {
                            reply_edit.setLayoutParams(new ScalableLayout.LayoutParams(50, 35, 709, 90, 46));
                            reply_view.setLayoutParams(new ScalableLayout.LayoutParams(20, 25, 749, 110));
                        } else {
                            reply_edit.setLayoutParams(new ScalableLayout.LayoutParams(50, 35, 520, 90, 46));
                            reply_view.setLayoutParams(new ScalableLayout.LayoutParams(20, 25, 560, 110));
                        }
                        reply_layout.setScaleHeight(160);
                    }
                }, 20);
            } catch (Exception e) {
            }
        } else
            KIDSLOVE_S_ALARM_BOARD();

        // Same barred sections as in the board result handler. For these, the reply bar hides and
        // a restriction toast appears each time the view is created.
        if (Util.nvl(sSection).equals("MSG") || Util.nvl(sSection).equals("PMS") || Util.nvl(sSection).equals("PUS") || Util.nvl(sSection).equals("PCS") || Util.nvl(sSection).equals("NAT") || !replyAllow.equals("Y")) {
            reply_layout.setVisibility(View.GONE);
            Toast.makeText(mAct, "댓글쓰기가 제한되어있는 게시글입니다.", Toast.LENGTH_SHORT).show();
            mAdapter.setReplyAllow(replyAllow);
        } else {
            reply_layout.setVisibility(View.VISIBLE);
        }


        // 키보드 패딩 세팅
        ViewCompat.setOnApplyWindowInsetsListener(mRoot, (v, insets) -> {
            Insets navBar = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets keyboard = insets.getInsets(WindowInsetsCompat.Type.ime());

            int bottomInset = Math.max(keyboard.bottom - navBar.bottom, 0);

            // Top padding is forced to 0 and the side paddings are kept.
            v.setPadding(v.getPaddingLeft(),
                    0,
                    v.getPaddingRight(),
                    bottomInset);

            // The insets are returned unconsumed so child views still receive them.
            return insets;
        });

        return mRoot;
    }

    /**
     * Runs on every return to this screen. It assumes mAct is set, because it reads the flag
     * without a null check.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (mAct.alarmModifyCheck) { // 상세화면에서 수정 후 돌아오면 목록으로 복귀
            // After an edit elsewhere, this screen closes and the list reappears. The flag is
            // cleared so the next resume stays.
            getFragmentManager().popBackStack();
            mAct.setSubMainVisible();
            mAct.alarmModifyCheck = false;
        }

    }

    /**
     * Unregisters the download receiver when the view goes. Unregistering a receiver that was
     * never registered throws IllegalArgumentException, which the empty catch absorbs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (null != completeReceiver)
                getActivity().unregisterReceiver(completeReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Finds views in the fragment root and in a separately inflated header. The header is added to
     * the list, so the post content scrolls together with the replies.
     */
    private void bind() {
        back_view = mRoot.findViewById(R.id.back_view);

        title_text = mRoot.findViewById(R.id.title_text);
        modify_text = mRoot.findViewById(R.id.modify_text);
        delete_text = mRoot.findViewById(R.id.delete_text);

        re_reply_text = mRoot.findViewById(R.id.re_reply_text);

        listview = mRoot.findViewById(R.id.listview);
        reply_layout = mRoot.findViewById(R.id.reply_layout);
        reply_view = mRoot.findViewById(R.id.reply_view);
        reply_edit = mRoot.findViewById(R.id.reply_edit);
        reply_btn = mRoot.findViewById(R.id.reply_btn);
        privateCommentCheckbox = mRoot.findViewById(R.id.private_comment_checkbox);
        // The switch listener is attached as soon as the view is found, before any reply is drawn.
        setupPrivateCommentCheckboxListener();

        re_reply_layout = mRoot.findViewById(R.id.re_reply_layout);

        share_view = mRoot.findViewById(R.id.share_view);

        reply_back_view = mRoot.findViewById(R.id.reply_back_view);
        re_reply_delete = mRoot.findViewById(R.id.re_reply_delete);

        // The header is inflated with no parent; addHeaderView at the end of this method attaches
        // it to the list.
        header = View.inflate(getContext(), R.layout.noti_detail_header, null);
        parent_layout = header.findViewById(R.id.parent_layout);
        cust_text = header.findViewById(R.id.cust_text);
        group_text = header.findViewById(R.id.group_text);
        date_text = header.findViewById(R.id.date_text);
        pay_text = header.findViewById(R.id.pay_text);
        etc_text = header.findViewById(R.id.etc_text);

        cust_text2 = header.findViewById(R.id.cust_text2);
        group_text2 = header.findViewById(R.id.group_text2);
        date_text2 = header.findViewById(R.id.date_text2);

        top_layout = header.findViewById(R.id.top_layout);
        top_layout2 = header.findViewById(R.id.top_layout2);
        bottom_layout2 = header.findViewById(R.id.bottom_layout2);
        icon_pop_view2 = header.findViewById(R.id.icon_pop_view2);

        icon_view2 = header.findViewById(R.id.icon_view2);
        icon_text2 = header.findViewById(R.id.icon_text2);
        icon_image2 = header.findViewById(R.id.icon_image2);

        // The WebView lives inside the header under the web_container id.
        webView = header.findViewById(R.id.web_container);
        webview_layout = header.findViewById(R.id.webview_layout);
        // On older platform versions addHeaderView had to come before setAdapter, which
        // onCreateView calls after bind.
        listview.addHeaderView(header);
    }

    /**
     * Wires the buttons, the reply box sizing and the two popup menus. It expects bind to have run
     * and mHandler to exist.
     */
    private void initListener() {
        modify_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the write screen in "UPDATE" mode with the current post, its images and
                // the daily record, so the form starts filled in.
                mAct.goAlarmWriteFragment("UPDATE", sGroupCd, sGroupNm, sCustId, sCustNm, sSection, mImageArr, mNotiItem, dailyItem);
            }
        });

        delete_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("내용이 영구 삭제되며 학부모님도 해당 내용을 볼 수 없습니다. \n\n삭제하시겠습니까?")
                            .setPositiveButton("삭제", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The delete is sent only after confirmation; the result
                                    // arrives at the KIDSLOVE_D_CUST_ALARM case of the handler.
                                    KIDSLOVE_D_CUST_ALARM();
                                }
                            })
                            .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                } catch (Exception e) {
                }
            }
        });

        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this screen, then hides the keyboard. The handlers also call this through
                // performClick when the post no longer exists.
                getFragmentManager().popBackStack();
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(reply_edit.getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });

        icon_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to icon_pop_view2, not to the view that was tapped.
                quickAction.show(icon_pop_view2);
            }
        });

        share_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // 공유하기
                    int item_type = 0;
                    if (Util.nvl(sSection).equals("NOT") ||
                            Util.nvl(sSection).equals("LNC") ||
                            Util.nvl(sSection).equals("PRM") ||
                            Util.nvl(sSection).equals("CLJ"))
                        item_type = 8001;
                    else if (Util.nvl(sSection).equals("KNC"))
                        item_type = 10001;
                    else if (Util.nvl(sSection).equals("MSG"))
                        item_type = 10011;
                    Intent share = new Intent(getActivity(), ShareActivity.class);
                    if (null != mAct) {
                        // The parent name is added only when the host is a RenewalSubActivity.
                        share.putExtra("parentName", "RenewalSubActivity");
                    }
                    share.putExtra("share_type", "S");
                    share.putExtra("item_type", item_type);
                    share.putExtra("item", mNotiItem);
                    getActivity().startActivity(share);
                } catch (Exception e) {
                }
            }
        });

        reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box shows a prompt and sends nothing.
                if (Util.nvl(reply_edit.getText().toString()).equals("")) {
                    Toast.makeText(getContext(), "댓글을 입력해 주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The text goes through Util.XSSCheck first. It is then inserted as a new reply,
                // or, in edit mode, saved as an update of sReplyIdx.
                String comment = Util.XSSCheck(reply_edit.getText().toString());

                if (!replyUpdateKeyBoard)
                    KIDSLOVE_I_ALARM_REPLY(comment);
                else
                    KIDSLOVE_U_ALARM_REPLY(comment, sReplyIdx, "UPD");

                // 키보드 숨기기
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(reply_edit.getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });

        reply_back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both the background and the reply icon focus the box and raise the keyboard,
                    // so a tap anywhere on the bar starts typing.
                    reply_edit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(reply_edit, 0);
                } catch (Exception e) {
                }
            }
        });

        reply_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    reply_edit.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(reply_edit, 0);
                } catch (Exception e) {
                }
            }
        });
        re_reply_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the nested-reply banner sets the depth back to "0", so the next send
                // is a top-level reply.
                re_reply_layout.setVisibility(View.GONE);
                sReplyDepth = "0";
            }
        });

        reply_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter or Done grows the box one line ahead of the current count, up to 5 lines.
                // With a line height of 50, 2 lines and scale 0.75: target 3, 50 + 150 = 200,
                // ×0.75 = 150, so the box is 130, the icon 150 and the bar 200. This path always
                // uses the 709 and 749 widths.
                if ((event != null && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    int lineHeight = reply_edit.getLineHeight();
                    int lineCount = reply_edit.getLineCount();
                    int targetLineCount = lineCount + 1;
                    if (targetLineCount > 5) targetLineCount = 5;
                    float paddingParam = (float) lineHeight + (lineHeight * (targetLineCount));
                    float targetHeight = paddingParam * viewScale;

                    ScalableLayout.LayoutParams layoutParams = new ScalableLayout.LayoutParams(50, 35, 709, targetHeight - 20, 46);
                    ScalableLayout.LayoutParams imageParams = new ScalableLayout.LayoutParams(20, 25, 749, targetHeight + 20 - 20);
                    reply_edit.setLayoutParams(layoutParams);
                    reply_view.setLayoutParams(imageParams);
                    reply_layout.setScaleHeight(targetHeight + 50);
                }
                // Returning false lets the editor still act on the key.
                return false;
            }
        });

        reply_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns on each change while the text is 1000 characters or longer; nothing here
                // cuts the text.
                if (s.length() >= 1000) {
                    Toast.makeText(getContext(), "댓글은 1,000글자 이상 입력할 수 없습니다.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Resizes the bar after every edit. One line restores the fixed 90/110/160 sizes.
                // More lines use lineHeight × (1 + lines), capped at 5 lines, times viewScale:
                // line height 40, 7 lines and scale 1.5 give (40 + 200) × 1.5 = 360, so the box is
                // 340, the icon 360 and the bar 410.
                int lineHeight = reply_edit.getLineHeight();
                int lineCount = reply_edit.getLineCount();
                int targetLineCount = lineCount;
                float getHeight = 0;

                if (targetLineCount == 1) {
                    // PRM keeps the wide 709/749 widths; other sections use 520/560, leaving room
                    // for the private-reply switch.
                    if (sSection.equals("PRM")) {
                        ScalableLayout.LayoutParams layoutParams = new ScalableLayout.LayoutParams(50, 35, 709, 90, 46);
                        ScalableLayout.LayoutParams imageParams = new ScalableLayout.LayoutParams(20, 25, 749, 110);

                        reply_edit.setLayoutParams(layoutParams);
                        reply_view.setLayoutParams(imageParams);
                    } else {
                        ScalableLayout.LayoutParams layoutParams = new ScalableLayout.LayoutParams(50, 35, 520, 90, 46);
                        ScalableLayout.LayoutParams imageParams = new ScalableLayout.LayoutParams(20, 25, 560, 110);

                        reply_edit.setLayoutParams(layoutParams);
                        reply_view.setLayoutParams(imageParams);
                    }

                    reply_layout.setScaleHeight(160);
                } else {
                    if (targetLineCount > 5) targetLineCount = 5;
                    float paddingParam = (float) lineHeight + (lineHeight * (targetLineCount));
                    float targetHeight = paddingParam * viewScale;
                    getHeight = targetHeight;

                    if (sSection.equals("PRM")) {
                        ScalableLayout.LayoutParams layoutParams = new ScalableLayout.LayoutParams(50, 35, 709, targetHeight - 20, 46);
                        ScalableLayout.LayoutParams imageParams = new ScalableLayout.LayoutParams(20, 25, 749, targetHeight + 20 - 20);

                        reply_edit.setLayoutParams(layoutParams);
                        reply_view.setLayoutParams(imageParams);
                    } else {
                        ScalableLayout.LayoutParams layoutParams = new ScalableLayout.LayoutParams(50, 35, 520, targetHeight - 20, 46);
                        ScalableLayout.LayoutParams imageParams = new ScalableLayout.LayoutParams(20, 25, 560, targetHeight + 20 - 20);

                        reply_edit.setLayoutParams(layoutParams);
                        reply_view.setLayoutParams(imageParams);
                    }

                    reply_layout.setScaleHeight(getHeight + 50);
                }


            }
        });

        // Touching the box switches the list to normal transcript mode, so it follows new rows
        // only when already at the bottom. Returning false lets the touch reach the box.
        reply_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                return false;
            }
        });

        // SETTING
        setEmoticonDialog();
        // Both popups are built once per view; their handlers are shown later from taps and
        // adapter messages.
        setEmoticonDialog2();
    }

    // 내 표정 선택 다이얼로그
    public void setEmoticonDialog() {
        // 최고 - 1
        ActionItem item = new ActionItem(1, "최고", getResources().getDrawable(R.drawable.k_img10));

        // 좋아요 - 2
        ActionItem item2 = new ActionItem(2, "좋아요", getResources().getDrawable(R.drawable.k_img11));

        // 보통 - 3
        ActionItem item3 = new ActionItem(3, "보통", getResources().getDrawable(R.drawable.k_img12));

        // 글쎄요 - 4
        ActionItem item4 = new ActionItem(4, "글쎄요", getResources().getDrawable(R.drawable.k_img13));

        // 나쁨 - 5
        ActionItem item5 = new ActionItem(5, "나쁨", getResources().getDrawable(R.drawable.k_img14));

        // Items are added in id order 1 to 5, and the action id is sent as the emoticon code.
        quickAction = new QuickAction(getActivity(), 0);

        quickAction.addActionItem(item);
        quickAction.addActionItem(item2);
        quickAction.addActionItem(item3);
        quickAction.addActionItem(item4);
        quickAction.addActionItem(item5);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                // The id is sent as a string, for example 2 becomes "2". The handler reads it back
                // from the echoed parameters to set the icon.
                KIDSLOVE_I_EMOTICON(Integer.toString(actionId));
                quickAction.dismiss();
            }
        });
    }

    // 문의 메뉴 다이얼로그
    public void setEmoticonDialog2() {
        // 전화 - 1
        ActionItem item = new ActionItem(1, "전화", getResources().getDrawable(R.drawable.k_iconimg42));

        // 새문의 - 2
        ActionItem item2 = new ActionItem(2, "새문의", getResources().getDrawable(R.drawable.k_iconimg43));

        // 상담문의 - 3
        ActionItem item3 = new ActionItem(3, "상담문의", getResources().getDrawable(R.drawable.k_iconimg51));

        // Inquiry menu: 1 opens the phone dialog, 2 opens a new inquiry that carries sSectionMsg,
        // 3 opens the inquiry list. Each action needs mAct.
        quickAction2 = new QuickAction(getActivity(), 2);

        quickAction2.addActionItem(item);
        quickAction2.addActionItem(item2);
        quickAction2.addActionItem(item3);

        quickAction2.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if (actionId == 1) {
                    if (mAct != null) {
                        mAct.showTelDialog(sGroupCd, sGroupNm, sTel);
                    }
                } else if (actionId == 2) {
                    if (mAct != null) {
                        // The new inquiry passes the post summary sSectionMsg and the section
                        // index, so the inquiry refers to this post.
                        mAct.goBoardDetailListFragment("", "", sGroupCd, sGroupNm, sCustId, sCustNm, StaticObj.sPartNm, sSection, sSectionIdx, sSectionMsg, "new");
                    }
                } else if (actionId == 3) {
                    if (mAct != null) {
                        mAct.goBoardListFragment(sGroupCd, sGroupNm, sCustId, sCustNm);
                    }
                }
                quickAction2.dismiss();
            }
        });
    }

    /**
     * Builds a new adapter and list over mFileArr each time it opens. A tap highlights the row for
     * 150 ms, then starts the download.
     */
    private void showFileDialog() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.alert_title_layout, null);
        TextView title_text = layout.findViewById(R.id.title_text);
        View close_text = layout.findViewById(R.id.close_text);
        title_text.setText("첨부파일");
        close_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close view in the custom title dismisses the dialog stored in mPhoneDialog.
                mPhoneDialog.dismiss();
            }
        });

        // The adapter refreshes through completeReceiver once a download finishes.
        mFileAdapter = new FileListAdapter(getActivity(), mFileArr, mHandler);

        ListView listview = new ListView(getActivity());
        listview.setAdapter(mFileAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, final View arg1, final int arg2, long arg3) {
                arg1.setBackgroundColor(Color.parseColor("#DCDCDC"));

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            arg1.setBackgroundColor(Color.parseColor("#FFFFFF"));

                            // The URL keeps the folder as is and encodes only the file name. For
                            // example, "up/x/doc name" with "pdf" becomes domain +
                            // "up/x/doc%20name.pdf".
                            int lastIndex = mFileArr.get(arg2).getAttLFile().lastIndexOf("/");
                            String folder = mFileArr.get(arg2).getAttLFile().substring(0, lastIndex + 1);
                            String orgFileName = mFileArr.get(arg2).getAttLFile().substring(lastIndex + 1);
                            String file = "";
                            try {
                                file = mFileArr.get(arg2).getDomain() + folder + URLEncoder.encode(orgFileName, "UTF-8").replace("+", "%20") + "." + mFileArr.get(arg2).getAttExt();
                            } catch (UnsupportedEncodingException e) {
                            }

                            //특수문자 제거
                            String fileName = orgFileName;
                            // The saved name drops dots, '#' and '%' from the base name and then
                            // adds the extension back. For example "a.b#1%" with "pdf" becomes
                            // "ab1.pdf".
                            fileName = fileName.replaceAll("\\.", "");
                            fileName = fileName.replaceAll("#", "");
                            fileName = fileName.replaceAll("%", "");

                            // An encoding failure leaves file empty, and no download starts.
                            if (!Util.nvl(file).equals(""))
                                fileDownload(file, fileName + "." + mFileArr.get(arg2).getAttExt(), mFileArr.get(arg2).getAttExt());
                        }
                    }, 150);

                } catch (Exception e) {
                }
            }
        });

        mPhoneDialog = new AlertDialog.Builder(getActivity()).setCustomTitle(layout)
                .setView(listview)
                .create();
        mPhoneDialog.show();
        try {
            // Recolors the platform title divider when one exists. Where it doesn't, findViewById
            // returns null, and the exception goes into the empty catch.
            int dividerId = mPhoneDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = mPhoneDialog.findViewById(dividerId);
            divider.setBackgroundColor(Color.parseColor("#279BD8"));
        } catch (Exception e) {
        }
    }

    /**
     * Lists the translation languages. Choosing one opens the language's URL, followed by the
     * encoded post body, in an external viewer.
     */
    private void showTransDialog() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.alert_title_layout, null);
        TextView title_text = (TextView) layout.findViewById(R.id.title_text);
        View close_text = layout.findViewById(R.id.close_text);
        title_text.setText("언어선택");
        close_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTransDialog.dismiss();
            }
        });

        mTransAdapter = new TransListAdapter(getActivity(), mTransItemArr, mHandler);

        ListView listview = new ListView(getActivity());
        listview.setAdapter(mTransAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, final View arg1, final int arg2, long arg3) {
                arg1.setBackgroundColor(Color.parseColor("#DCDCDC"));

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            arg1.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            // The whole post body is sent; in the medication-report case this is
                            // the text rebuilt by the board handler.
                            String message = mNotiItem.getBContent();

                            try {
                                // encoding
                                message = URLEncoder.encode(message, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            // url setting
                            String url = mTransItemArr.get(arg2).getTranUrl() + message;
                            Log.d("dev_log", "show tran url : " + url);

                            // create intent
                            Intent goTransIntent = new Intent(Intent.ACTION_VIEW);
                            // ACTION_VIEW hands the URL to whatever app handles it, usually a
                            // browser.
                            goTransIntent.setData(Uri.parse(url));
                            startActivity(goTransIntent);
                            mTransDialog.dismiss();
                        }
                    }, 150);

                } catch (Exception e) {
                }
            }
        });

        mTransDialog = new AlertDialog.Builder(getActivity()).setCustomTitle(layout)
                .setView(listview)
                .create();
        mTransDialog.show();
        try {
            int dividerId = mTransDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = mTransDialog.findViewById(dividerId);
            divider.setBackgroundColor(Color.parseColor("#279BD8"));
        } catch (Exception e) {
        }
    }


    // 다운로드 완료 리시버 등록 후 파일 다운로드
    public void fileDownload(String file, String filename, String type) {
        try {
            IntentFilter filter1 = new IntentFilter();
            filter1.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            filter1.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            // From Android 13 (TIRAMISU), a receiver registered at runtime must state whether it
            // is exported; this one passes RECEIVER_EXPORTED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(completeReceiver, filter1, Context.RECEIVER_EXPORTED);
            } else {
                getActivity().registerReceiver(completeReceiver, filter1);
            }

            Util.downloadForURL(getActivity(), file, Environment.DIRECTORY_DOWNLOADS,
                    filename);
            // This toast only confirms that the request was queued.
            Toast.makeText(getContext(), "다운로드가 시작되었습니다.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first broadcast it gets, complete or notification click, shows the finished toast,
     * refreshes the file list and unregisters the receiver. Errors such as a missing adapter are
     * swallowed.
     */
    private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "다운로드가 완료되었습니다.", Toast.LENGTH_SHORT).show();
            try {
                mFileAdapter.notifyDataSetChanged();
                getActivity().unregisterReceiver(completeReceiver);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Fills the post header. HTML posts in NOT, LNC or CLJ load a server page and return;
     * onPageFinished then fills their header. All other posts fill the native header here.
     */
    private void setNotiContent() {
        try {
            if ((Util.nvl(sSection).equals("NOT") ||
                    Util.nvl(sSection).equals("LNC") ||
                    Util.nvl(sSection).equals("CLJ")) &&
                    Util.nvl(mNotiItem.getHtmlTag()).equals("Y")) {
                // The page is addressed by group, customer and board index, with type=C.
                String url = StaticObj.serviceDomain + "/renewal/alram_view.aspx?groupcd=" + sGroupCd + "&custcd=" + sCustId + "&type=C&bidx=" + sIdx;
                webview_layout.setVisibility(View.VISIBLE);
                // The list is made invisible rather than gone, so it keeps its layout until
                // onPageFinished shows it.
                listview.setVisibility(View.INVISIBLE);
                webView.loadUrl(url);
                return;
            }

            // Only the native path dismisses progress here; the web path waits for the page to
            // finish.
            progressDismiss();
            webview_layout.setVisibility(View.GONE);

            if (Util.nvl(sGroupNm).equals("")) {
                sGroupNm = Util.nvl(mNotiItem.getGroupNm());
                title_text.setText(sGroupNm);
            }

            if (Util.nvl(sCustNm).equals("")) {
                sCustNm = Util.nvl(mNotiItem.getCustNm());
            }

            // An empty sector name falls back to a fixed parent label. Otherwise the name is put
            // in parentheses, so "A" becomes "(A)".
            String sectorName = mNotiItem.getSectorName().equals("") ? " 학부모" : "(" + mNotiItem.getSectorName() + ")";

            cust_text.setText(sSection.equals("PRM") ? mNotiItem.getAdminName() + " 선생님께" : sCustNm + " 부모님께");
            group_text.setText("From. " + mNotiItem.getBWriterName() + " " + sectorName);
            // The native header uses Util.getYearMonthDate; the web variant uses
            // getYearMonthDate6.
            date_text.setText(Util.getYearMonthDate(mNotiItem.getBWriteDay()));

            // The payment sections PCS, PUS and PUT show the payment link in place of the
            // report/block menu, which is hidden on the user's own post too.
            if (sSection.equals("PCS") || sSection.equals("PUS") || sSection.equals("PUT")) {
                pay_text.setVisibility(View.VISIBLE);
                etc_text.setVisibility(View.GONE);
            } else {
                pay_text.setVisibility(View.GONE);
                etc_text.setVisibility(Util.nvl(mNotiItem.getBWriterId()).equals(sCustId) ? View.GONE : View.VISIBLE);
            }

            // Listeners are set again on every call, replacing the earlier ones.
            pay_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAct != null) {
                        mAct.goPayDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm);
                    }
                }
            });

            etc_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A post report uses part "B" and reply index "0".
                    setMenuDialog(v, "B", mNotiItem.getBWriterId(), mNotiItem.getBoardIdx(), "0", mNotiItem.getSection());
                }
            });

            // The native header is shown only after every field is set; if an exception occurs it
            // stays hidden.
            top_layout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Splits mNotiFileArr into images and other files by extension, then builds photo-viewer
     * items. It appends, so callers clear the lists first.
     */
    private void setNotiFile() {
        try {
            ArrayList<String> imgExtArr = new ArrayList<>();

            // Only the list side is lowercased. "jpg,PNG" becomes ["jpg", "png"], and each
            // attachment's extension is compared exactly as stored.
            String[] arr = sImgExt.split(",");
            for (int i = 0; i < arr.length; i++) {
                imgExtArr.add(arr[i].toLowerCase());
            }

            for (int i = 0; i < mNotiFileArr.size(); i++) {
                boolean isImg = false;
                for (int j = 0; j < imgExtArr.size(); j++) {
                    if (Util.nvl(mNotiFileArr.get(i).getAttExt()).equals(imgExtArr.get(j))) {
                        isImg = true;
                        mImageArr.add(mNotiFileArr.get(i));
                        break;
                    }
                }
                if (!isImg)
                    mFileArr.add(mNotiFileArr.get(i));
            }
        } catch (Exception e) {
        }

        for (int i = 0; i < mImageArr.size(); i++) {
            AlbumDetailItem item = new AlbumDetailItem();
            // The thumbnail path uses the physical name and the full-size path uses the logical
            // name, each with its extension added.
            item.setPhotoFile(mImageArr.get(i).getAttPFile() + "." + mImageArr.get(i).getAttExt());
            item.setPhotoFile_R(mImageArr.get(i).getAttLFile() + "." + mImageArr.get(i).getAttExt());
            item.setaIdx(mImageArr.get(i).getAttIdx());
            item.setVisiblePhoto(1);
            item.setDomain(mImageArr.get(i).getDomain());
            item.setServerFlag(mImageArr.get(i).getServerFlag());

            String fileName = "";
            try {
                fileName = item.getPhotoFile_R();
                // The photo name is the part after the last slash: "up/x/cat.jpg" gives "cat.jpg".
                fileName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
            } catch (Exception e) {
            }

            item.setPhotoName(fileName);

            mAlbumDetailItemArr.add(item);
        }
    }

    private void setReplyNotiData() {
        mNotiReplyItemArr.clear();

        if ((Util.nvl(sSection).equals("NOT") ||
                Util.nvl(sSection).equals("LNC") ||
                Util.nvl(sSection).equals("CLJ")) &&
                Util.nvl(mNotiItem.getHtmlTag()).equals("Y")) {
            for (int i = 0; i < mReplyItmeList.size(); i++) {
                NotiReplyItem item = new NotiReplyItem();
                item.setType("R");
                item.setReplyIdx(mReplyItmeList.get(i).getReplyIdx());
                item.setReplyDepth(mReplyItmeList.get(i).getReplyDepth());
                item.setWriterId(mReplyItmeList.get(i).getWriterId());
                item.setComment(mReplyItmeList.get(i).getComment());
                item.setWriteDay(mReplyItmeList.get(i).getWriteDay());
                item.setCustNm(mReplyItmeList.get(i).getCustNm());
                item.setC_PhotoFile(mReplyItmeList.get(i).getC_PhotoFile());
                item.setA_PhotoFile(mReplyItmeList.get(i).getA_PhotoFile());
                item.setAdminYn(mReplyItmeList.get(i).getAdminYn());
                item.setAdminNm(mReplyItmeList.get(i).getAdminNm());
                item.setCmCodeName(mReplyItmeList.get(i).getCmCodeName());
                item.setModDate(mReplyItmeList.get(i).getModDate());
                item.setDeleteFlag(mReplyItmeList.get(i).getDeleteFlag());
                item.setReportCount(mReplyItmeList.get(i).getReportCount());
                item.setSector(mReplyItmeList.get(i).getSector());
                item.setSectorName(mReplyItmeList.get(i).getSectorName());
                item.setPartName(mReplyItmeList.get(i).getPartName());
                mNotiReplyItemArr.add(item);
            }

            // The emoticon is set before the rows are handed over, so the refresh draws both.
            mAdapter.setEmoticon(sEmoticon);
            mAdapter.setContentItem(mNotiReplyItemArr);
            mAdapter.notifyDataSetChanged();
            return;
        }

        // One F row stands for all non-image files; tapping it opens the attachment dialog.
        if (mFileArr.size() > 0) {
            NotiReplyItem item3 = new NotiReplyItem();
            item3.setType("F");
            mNotiReplyItemArr.add(item3);
        }

        // The location row needs latitude, longitude and location text to all be non-empty.
        if (!Util.nvl(mNotiItem.getLat()).equals("") &&
                !Util.nvl(mNotiItem.getLon()).equals("") &&
                !Util.nvl(mNotiItem.getLocation()).equals("")) {
            NotiReplyItem item4 = new NotiReplyItem();
            item4.setType("L");
            item4.setLat(mNotiItem.getLat());
            item4.setLon(mNotiItem.getLon());
            item4.setLocation(mNotiItem.getLocation());
            mNotiReplyItemArr.add(item4);
        }

        for (int i = 0; i < mImageArr.size(); i++) {
            NotiReplyItem item5 = new NotiReplyItem();
            item5.setType("I");
            item5.setAttIdx(mImageArr.get(i).getAttIdx());
            item5.setDomain(mImageArr.get(i).getDomain());
            item5.setAttPFile(mImageArr.get(i).getAttPFile());
            item5.setAttLFile(mImageArr.get(i).getAttLFile());
            item5.setAttExt(mImageArr.get(i).getAttExt());
            item5.setAttSize(mImageArr.get(i).getAttSize());
            item5.setServerFlag(mImageArr.get(i).getServerFlag());
            item5.setWidth(mImageArr.get(i).getWidth());
            item5.setHeight(mImageArr.get(i).getHeight());
            mNotiReplyItemArr.add(item5);
        }

        NotiReplyItem itemB = new NotiReplyItem();
        itemB.setType("C");
        itemB.setBContent(Util.nvl(mNotiItem.getBContent()));
        mNotiReplyItemArr.add(itemB);

        // PRM, and NOT posts whose sectionVar4 is "DAILY", show the daily record only when it was
        // written. Without a record they get neither D nor E. Every other section gets an E row.
        if (Util.nvl(sSection).equals("PRM") || (Util.nvl(sSection).equals("NOT") && sectionVar4.equals("DAILY"))) {
            if (dailyItem.getsWriteYn().equals("Y")) {
                NotiReplyItem itemD = new NotiReplyItem();
                itemD.setType("D");
                // Blank health, mood, fever, meal, snack and quantity values show a fixed
                // not-checked label. Temperature, sleep times and memo are copied as they are.
                itemD.setsHealth(dailyItem.getsHealth().equals("") ? "체크안함" : dailyItem.getsHealth());
                itemD.setsFeeling(dailyItem.getsFeeling().equals("") ? "체크안함" : dailyItem.getsFeeling());
                itemD.setsFever(dailyItem.getsFever().equals("") ? "체크안함" : dailyItem.getsFever());
                itemD.setsFeverTemp(dailyItem.getsFeverTemp());
                itemD.setsSnackA(dailyItem.getsSnackA().equals("") ? "체크안함" : dailyItem.getsSnackA());
                itemD.setsLunch(dailyItem.getsLunch().equals("") ? "체크안함" : dailyItem.getsLunch());
                itemD.setsSnackB(dailyItem.getsSnackB().equals("") ? "체크안함" : dailyItem.getsSnackB());
                itemD.setsStartSleep(dailyItem.getsStartSleep());
                itemD.setsEndSleep(dailyItem.getsEndSleep());
                itemD.setsQuantity(dailyItem.getsQuantity().equals("") ? "체크안함" : dailyItem.getsQuantity());
                itemD.setsMemo(dailyItem.getsMemo());
                mNotiReplyItemArr.add(itemD);
            }
        } else {
            NotiReplyItem itemE = new NotiReplyItem();
            itemE.setType("E");
            mNotiReplyItemArr.add(itemE);
        }

        for (int i = 0; i < mReplyItmeList.size(); i++) {
            NotiReplyItem item = new NotiReplyItem();
            item.setType("R");
            item.setReplyIdx(mReplyItmeList.get(i).getReplyIdx());
            item.setReplyDepth(mReplyItmeList.get(i).getReplyDepth());
            item.setWriterId(mReplyItmeList.get(i).getWriterId());
            item.setComment(mReplyItmeList.get(i).getComment());
            item.setWriteDay(mReplyItmeList.get(i).getWriteDay());
            item.setCustNm(mReplyItmeList.get(i).getCustNm());
            item.setC_PhotoFile(mReplyItmeList.get(i).getC_PhotoFile());
            item.setA_PhotoFile(mReplyItmeList.get(i).getA_PhotoFile());
            item.setAdminYn(mReplyItmeList.get(i).getAdminYn());
            item.setAdminNm(mReplyItmeList.get(i).getAdminNm());
            item.setCmCodeName(mReplyItmeList.get(i).getCmCodeName());
            item.setModDate(mReplyItmeList.get(i).getModDate());
            item.setDeleteFlag(mReplyItmeList.get(i).getDeleteFlag());
            item.setReportCount(mReplyItmeList.get(i).getReportCount());
            item.setSector(mReplyItmeList.get(i).getSector());
            item.setSectorName(mReplyItmeList.get(i).getSectorName());
            item.setPartName(mReplyItmeList.get(i).getPartName());
            item.setPublicType(mReplyItmeList.get(i).getPublicType());
            mNotiReplyItemArr.add(item);
        }

        mAdapter.setEmoticon(sEmoticon);
        mAdapter.setContentItem(mNotiReplyItemArr);
        mAdapter.notifyDataSetChanged();

        // The list header takes position 0, so the index equal to the row count is the last row.
        // With 5 rows, positions run 0 to 5 and 5 is selected.
        if (bPushYn && mReplyItmeList.size() != 0)
            listview.setSelection(mNotiReplyItemArr.size());
    }

    /**
     * Report/block popup for a post or a reply. Action 1 reports and action 2 blocks; both open
     * the reason picker with the same identifiers.
     */
    private void setMenuDialog(View v, String part, String write_id, String board_idx, String reply_idx, String section) {
        // 신고하기 - 1
        ActionItem item = new ActionItem(1, "신고하기",
                getActivity().getResources().getDrawable(R.drawable.k_iconimg43));
        // 사용자 차단 - 2
        ActionItem item2 = new ActionItem(2, "사용자 차단",
                getActivity().getResources().getDrawable(R.drawable.k_iconimg64));

        // Sticky items stay in the popup when tapped; the listener dismisses it itself.
        item.setSticky(true);
        item2.setSticky(true);

        final QuickAction qa = new QuickAction(getActivity(), 1);

        qa.addActionItem(item);
        qa.addActionItem(item2);

        qa.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if (actionId == 1) {
                    UgcCheckView("report", part, write_id, board_idx, reply_idx, section);
                }
                if (actionId == 2) {
                    UgcCheckView("block", part, write_id, board_idx, reply_idx, section);
                }
                qa.dismiss();
            }
        });
        qa.show(v);
    }

    /**
     * Reason picker for a report or a block. The block form also shows the writer id. Confirm
     * needs a selected reason: the last one asks for free text, the others ask for confirmation
     * and then submit.
     */
    private void UgcCheckView(final String sFlag, final String sPart, final String sWriteId, final String sBoardIdx,
                              final String sReplyIdx, final String sSection) {
        selectReportMemo = "";

        pickerDialog = new Dialog(getActivity());
        View view = View.inflate(getActivity(), R.layout.contents_report_picker, null);

        TextView confirm_btn = (TextView) view.findViewById(R.id.confirm_btn);

        TextView title_txt = (TextView) view.findViewById(R.id.title_txt);
        TextView block_txt = (TextView) view.findViewById(R.id.block_txt);
        ScalableLayout user_block_view = (ScalableLayout) view.findViewById(R.id.user_block_view);
        ListView listview = (ListView) view.findViewById(R.id.listview);

        title_txt.setText(sFlag.equals("report") ? "신고사유 선택" : "차단사유 선택");
        block_txt.setText("차단할 계정 : [" + sWriteId + "]");
        user_block_view.setVisibility(sFlag.equals("report") ? View.GONE : View.VISIBLE);
        final ArrayAdapter adapter = new ArrayAdapter(getActivity(),
                R.layout.radio_list_item_1, mReportMemoArr);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Only rows currently on screen are reset to the unselected mark, since
                // getChildCount counts visible children.
                for (int i = 0; i < arg0.getChildCount(); i++) {
                    TextView txt = (TextView) arg0.getChildAt(i);

                    txt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rn_img01, 0);
                }

                TextView selected = (TextView) arg1;

                selected.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rn_img01on, 0);

                mAct.showToast(mReportMemoArr.get(arg2), Toast.LENGTH_SHORT);

                selectReportIdx = arg2;
                selectReportMemo = mReportMemoArr.get(selectReportIdx);
            }
        });

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectReportMemo.equals("")) {
                    // The last reason means "other", so a free-text dialog opens instead of
                    // submitting the label.
                    if (selectReportIdx == mReportMemoArr.size() - 1) {
                        etcView(sFlag, sPart, sWriteId, sBoardIdx, sReplyIdx, sSection);
                    } else {
                        new AlertDialog.Builder(getActivity())
                                .setTitle((sFlag.equals("report") ? "신고" : "차단") + "하기")
                                .setMessage("해당 내용으로 " + (sFlag.equals("report") ? "신고" : "차단") + "하시겠습니까?")
                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The picker closes before the request, and the result
                                        // comes back to the KIDSLOVE_I_REPORT_MEMO case.
                                        pickerDialog.dismiss();
                                        KIDSLOVE_I_REPORT_MEMO(sFlag, sPart, sWriteId, sBoardIdx, sReplyIdx, sSection, selectReportMemo);
                                    }
                                })
                                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    }

                } else {
                    mAct.showToast("항목을 선택해주세요.", Toast.LENGTH_SHORT);
                }


            }
        });


        pickerDialog.setContentView(view);


        // The window wraps its content, uses the expansion animation and gets a fully transparent
        // background (color 0).
        WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
        params.windowAnimations = R.style.expansion_dialog;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pickerDialog.getWindow().setAttributes(params);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        pickerDialog.show();
    }

    /**
     * Free-text reason entry. The positive button's listener is replaced after show, so invalid
     * input leaves the dialog open; default dialog buttons always dismiss it.
     */
    private void etcView(final String sFlag, final String sPart, final String sWriteId, final String sBoardIdx,
                         final String sReplyIdx, final String sSection) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("기타 사유 입력");

        final EditText et = new EditText(getActivity());
        et.setTextColor(Color.parseColor("#000000"));
        et.setHint("100자 이내로 작성");
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the keyboard up while the dialog opens.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        builder.setView(et);
        builder.setPositiveButton("접수", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        final AlertDialog inputDialog = builder.create();
        inputDialog.show();
        inputDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rValue = et.getText().toString();
                // Valid text is 1 to 100 characters. Longer or empty text shows a toast and the
                // dialog stays open.
                if (rValue.length() > 100 ) {
                    mAct.showToast("100자 이내로 작성해주세요.",Toast.LENGTH_SHORT);
                }else if(rValue.length() == 0){
                    mAct.showToast("신고 사유를 작성해주세요.",Toast.LENGTH_SHORT);

                }else{

                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    new AlertDialog.Builder(getActivity())
                            .setTitle((sFlag.equals("report") ? "신고" : "차단") + "하기")
                            .setMessage("해당 내용으로 " + (sFlag.equals("report") ? "신고" : "차단") + "하시겠습니까?")
                            .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Confirming closes the input dialog and the picker behind it,
                                    // then submits the typed text as the memo.
                                    inputDialog.dismiss();

                                    if (pickerDialog.isShowing())
                                        pickerDialog.dismiss();

                                    KIDSLOVE_I_REPORT_MEMO(sFlag, sPart, sWriteId, sBoardIdx, sReplyIdx,
                                            sSection, rValue);

                                }
                            })
                            .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }
            }
        });
        inputDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling toggles the keyboard again and closes only the input dialog.
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                mAct.showToast("취소 되었습니다.", Toast.LENGTH_SHORT);
                inputDialog.dismiss();
            }
        });
        inputDialog.setCanceledOnTouchOutside(false);
    }

    // 학부모 입금 알림 조회
    private void KIDSLOVE_S_PAYMENT_NOTI() {
        progressShow();

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sSection);
        paramArr.add(sSectionIdx);
        paramArr.add("payment noti search");
        paramArr.add("");

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_S_PAYMENT_NOTI");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_S_PAYMENT_NOTI);
        pd.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        pd.setOutputCount(0);
        pd.setFieldCount(11);
        pd.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    // 컨텐츠
    private void KIDSLOVE_S_ALARM_BOARD() {
        progressShow();

        // The five procedures, their field counts, output counts and parameter lists are parallel
        // lists matched by position. Adding or reordering one means changing all four and the
        // unpacking in case KIDSLOVE_S_ALARM_BOARD.
        ArrayList<String> spArr = new ArrayList<>();
        spArr.add("dbo.KIDSLOVE_S_ALARM_BOARD_V7");
        spArr.add("dbo.KIDSLOVE_S_ALARM_BOARD_FILE_V3");
        spArr.add("dbo.KIDSLOVE_S_ALARM_REPLY_V7");
        spArr.add("dbo.KIDSLOVE_S_CUST_DAILY_V4");
        spArr.add("dbo.KIDSLOVE_S_REPORT_MEMO");

        ArrayList<Integer> fieldCount = new ArrayList<>();
        fieldCount.add(23);
        fieldCount.add(9);
        fieldCount.add(19);
        fieldCount.add(20);
        fieldCount.add(1);

        ArrayList<Integer> outputCountArr = new ArrayList<>();
        // The post and file procedures each return one output value: the reply-allowed flag and
        // the image extension list.
        outputCountArr.add(1);
        outputCountArr.add(1);
        outputCountArr.add(0);
        outputCountArr.add(0);
        outputCountArr.add(0);

        ArrayList<ArrayList<String>> paramArr = new ArrayList<>();

        ArrayList<String> para1 = new ArrayList<>();
        para1.add(sGroupCd);
        para1.add(sCustId);
        para1.add(sIdx);
        para1.add(sSection);
        para1.add("alarm board select");
        para1.add("");
        para1.add(StaticObj.PHONE_NUMBER);
        paramArr.add(para1);

        ArrayList<String> para2 = new ArrayList<>();
        para2.add(sGroupCd);
        para2.add(sCustId);
        para2.add(sIdx);
        para2.add(sSection);
        para2.add("alarm file select");
        para2.add("");
        paramArr.add(para2);

        ArrayList<String> para3 = new ArrayList<>();
        para3.add(sGroupCd);
        para3.add(sCustId);
        para3.add(sIdx);
        para3.add("alarm reply select");
        para3.add("");
        paramArr.add(para3);

        ArrayList<String> para4 = new ArrayList<>();
        para4.add(sGroupCd);
        para4.add(sCustId);
        // The daily query asks for the parent-side record in PRM and the admin-side record
        // otherwise, for regDate and this post.
        para4.add(sSection.equals("PRM") ? "parent" : "admin");
        para4.add(regDate);
        para4.add(sIdx);
        para4.add("T");
        para4.add("");
        paramArr.add(para4);

        ArrayList<String> para5 = new ArrayList<>();
        para5.add(sGroupCd);
        para5.add(sCustId);
        para5.add("");
        paramArr.add(para5);


        ParamData pd = new ParamData();
        pd.setReturnFlag(CommonInfo.KIDSLOVE_S_ALARM_BOARD);
        pd.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        pd.setMultiSpArr(spArr);
        pd.setMultiParamArr(paramArr);
        pd.setMultiFieldCountArr(fieldCount);
        pd.setMultiOutputCountArr(outputCountArr);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    // 내 표정 등록
    private void KIDSLOVE_I_EMOTICON(String type) {
        progressShow();

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sSection);
        paramArr.add(sSectionIdx);
        paramArr.add(type);
        paramArr.add("emoticon insert");
        paramArr.add("");

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_I_EMOTICON");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_I_EMOTICON);
        pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pd.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    // 알림장/소식, 뉴스레터 댓글 입력
    private void KIDSLOVE_I_ALARM_REPLY(String comment) {
        if (mNotiItem == null || mNotiItem.getBCatIdx() == null) {
            Toast.makeText(getContext(), "원본 게시물이 삭제되었습니다.", Toast.LENGTH_LONG).show();
            return;
        }

        progressShow();

        // INS selects the added toast after the reply reload.
        sUpdateFlag = "INS";

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(mNotiItem.getBCatIdx());
        paramArr.add(mNotiItem.getBoardIdx());
        paramArr.add(sReplyIdx);
        paramArr.add(sReplyDepth);
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sCustNm);
        paramArr.add(comment);
        paramArr.add("alarm reply insert");
        paramArr.add("");
        paramArr.add(StaticObj.PHONE_NUMBER);
        // A checked private switch sends "0", otherwise "1".
        paramArr.add(privateCommentCheckbox.isChecked() ? "0" : "1");

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_I_ALARM_REPLY_V4");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_I_ALARM_REPLY);
        pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pd.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    // 알림장/소식, 뉴스레터 댓글 조회
    private void KIDSLOVE_S_ALARM_REPLY() {
        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sIdx);
        paramArr.add("alarm reply select");
        paramArr.add("");

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_S_ALARM_REPLY_V7");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_S_ALARM_REPLY);
        pd.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        pd.setOutputCount(0);
        pd.setParamArr(paramArr);
        pd.setFieldCount(19);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    // 알림장/소식, 뉴스레터 댓글 수정 및 삭제 V2
    private void KIDSLOVE_U_ALARM_REPLY(String comment, String replyIdx, String updateFlag) {
        progressShow();

        sUpdateFlag = updateFlag;

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(updateFlag);
        paramArr.add(replyIdx);
        paramArr.add(comment);
        paramArr.add("alarm reply update");
        paramArr.add("");
        paramArr.add(privateCommentCheckbox.isChecked() ? "0" : "1");

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_U_ALARM_REPLY_V2");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_U_ALARM_REPLY);
        pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pd.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    //소식, 알림장 삭제
    private void KIDSLOVE_D_CUST_ALARM() {
        progressShow();

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sIdx);
        paramArr.add("0");
        paramArr.add("cust alarm delete");
        paramArr.add("");

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_D_CUST_ALARM");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_D_CUST_ALARM);
        pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pd.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    // 게시글/댓글 신고하기/차단하기
    private void KIDSLOVE_I_REPORT_MEMO(String sFlag, String sPart, String sWriteId, String sBoardIdx,
                                        String sReplyIdx, String sSection, String sMemo) {
        // Stored for the result case, which closes the screen for a post and reloads replies for a
        // reply.
        sSelectPart = sPart;
        progressShow();

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sFlag.equals("report") ? "R" : "B");
        paramArr.add("P");
        paramArr.add(sPart);
        paramArr.add(sGroupCd);
        paramArr.add(sFlag.equals("report") ? sCustId : sWriteId);
        paramArr.add(sBoardIdx);
        paramArr.add(sReplyIdx);
        paramArr.add(sSection);
        paramArr.add(sMemo);
        paramArr.add(sCustId);
        paramArr.add("");

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_I_REPORT_MEMO");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_I_REPORT_MEMO);
        pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pd.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }


    // 번역 언어 목록 조회
    private void KIDSLOVE_S_TRANS() {
        ArrayList<String> paramArr = new ArrayList<>();

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_S_TRANS");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_S_TRANS);
        pd.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        pd.setOutputCount(0);
        pd.setParamArr(paramArr);
        pd.setFieldCount(4);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    // 댓글 공개/비공개 변경
    private void KIDSLOVE_U_ALARM_REPLY_PUBLIC(String replyIdx, String sPublic) {
        progressShow();
        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(replyIdx);
        paramArr.add(sPublic);
        paramArr.add("");
        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_U_ALARM_REPLY_PUBLIC");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_U_ALARM_REPLY_PUBLIC);
        pd.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        pd.setOutputCount(1);
        pd.setParamArr(paramArr);
        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    /**
     * Optional argument values. sectionVar4 "DAILY" in NOT adds the daily record, regDate goes to
     * the daily query, and replyAllow other than "Y" hides replying.
     */
    String sectionVar4 = "";
    String regDate = "";
    String replyAllow = "Y";

    /**
     * Receives every server result and adapter touch on the main thread. Messages that arrive
     * after the activity is gone or finishing are dropped.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null || getActivity().isFinishing())
                return;

            ArrayList<HashMap<String, String>> rowSet = new ArrayList<>();
            ParamData paramData = null;

            switch (msg.what) {

                // Connection errors go to serverConnectError with the failed request in msg.obj.
                // The serverErrAlertShow gate keeps a burst of failures from starting more than
                // one retry or prompt.
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR:
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String errMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if (msg.what == CommonInfo.PARAMETER_ERROR)
                            errMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";

                        serverConnectError(errMsg, (ParamData) msg.obj);
                    }
                    break;

                case CommonInfo.EMOTICON_ICON_TOUCH_EVENT: {
                    // 내 표정 선택 팝업
                    try {
                        // The adapter sends the tapped view in a map under "view"; the emoticon
                        // popup is anchored to it.
                        Map<String, Object> map = (HashMap<String, Object>) msg.obj;
                        quickAction.show((View) map.get("view"));
                    } catch (Exception e) {
                    }
                    break;
                }

                case CommonInfo.REPLY_UPDATE_TOUCH: {
                    // 댓글 수정 모드
                    reply_edit.requestFocus();
                    // Enters edit mode for the tapped reply. It loads the text, targets that reply
                    // with depth 0 and sets the private switch from public type "0" without
                    // asking, so no confirmation dialog appears.
                    String comment = mNotiReplyItemArr.get(msg.arg1).getComment();
                    sReplyIdx = mNotiReplyItemArr.get(msg.arg1).getReplyIdx();
                    sReplyDepth = "0";
                    reply_edit.setText(comment);
                    String publicType = Util.nvl(mNotiReplyItemArr.get(msg.arg1).getPublicType());
                    setPrivateCommentCheckedSilently(publicType.equals("0"));
                    if (!Util.nvl(comment).equals(""))
                        reply_edit.setSelection(comment.length());
                    reply_btn.setText("수정");
                    replyUpdateKeyBoard = true;
                    listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(reply_edit, 0);
                    } catch (Exception e) {
                    }
                    break;
                }

                case CommonInfo.REPLY_DELETE_TOUCH: {
                    // 댓글 삭제
                    sReplyIdx = mNotiReplyItemArr.get(msg.arg1).getReplyIdx();
                    sReplyDepth = "0";
                    try {
                        new AlertDialog.Builder(getActivity())
                                .setMessage("댓글을 삭제하시겠습니까?")
                                .setPositiveButton("삭제", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                                        KIDSLOVE_U_ALARM_REPLY("", sReplyIdx, "DEL");
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .show();
                    } catch (Exception e) {
                    }
                    break;
                }

                case CommonInfo.NOTI_LOCATION_TOUCH: {
                    // 위치 지도 보기
                    int pos = msg.arg1;
                    float lon = 0;
                    float lat = 0;
                    try {
                        // Coordinates that are empty or fail to parse stay 0 and are still passed
                        // to the map screen.
                        lat = !Util.nvl(mNotiReplyItemArr.get(pos).getLat()).equals("") ? Float.parseFloat(mNotiReplyItemArr.get(pos).getLat()) : 0;
                        if (!Util.nvl(mNotiReplyItemArr.get(pos).getLon()).equals(""))
                            lon = Float.parseFloat(mNotiReplyItemArr.get(pos).getLon());
                    } catch (Exception e) {
                    }
                    if (mAct != null)
                        mAct.goCorpMapFragment("", mNotiReplyItemArr.get(pos).getLocation(), lat, lon, "NOT");
                    break;
                }

                case CommonInfo.NOTI_PHOTO_TOUCH: {
                    // 이미지 상세 보기
                    String attIdx = mNotiReplyItemArr.get(msg.arg1).getAttIdx();
                    int photoPos = 0;
                    // The loop keeps the last matching image index, and 0 when none matches.
                    for (int i = 0; i < mAlbumDetailItemArr.size(); i++) {
                        if (Util.nvl(attIdx).equals(mAlbumDetailItemArr.get(i).getaIdx()))
                            photoPos = i;
                    }
                    if (mAct != null)
                        mAct.goAlbumPhotoFragment(mAlbumDetailItemArr, Integer.toString(photoPos));
                    break;
                }

                case CommonInfo.NOTI_FILE_TOUCH:
                    showFileDialog();
                    break;

                case CommonInfo.TRANS_ICON_TOUCH:
                    // Languages are fetched once; later taps open the dialog from the cached list.
                    if (mTransItemArr.size() == 0) {
                        progressShow();
                        KIDSLOVE_S_TRANS();
                    } else
                        showTransDialog();
                    break;

                case CommonInfo.REPLY_ETC_VIEW: {
                    // 댓글 신고/차단 메뉴
                    View view = (View) msg.obj;
                    NotiReplyItem replyItem = mNotiReplyItemArr.get(msg.arg1);
                    // A reply report uses part "R" with the post's board index and section.
                    setMenuDialog(view, "R", replyItem.getWriterId(), mNotiItem.getBoardIdx(), replyItem.getReplyIdx(), mNotiItem.getSection());
                    break;
                }

                case CommonInfo.REPLY_REPLY_TOUCH: {
                    // 대댓글 작성 모드
                    sReplyIdx = mNotiReplyItemArr.get(msg.arg1).getReplyIdx();
                    // A nested reply is one level deeper than the reply it answers: depth "1"
                    // gives "2".
                    sReplyDepth = String.valueOf(Integer.parseInt(mNotiReplyItemArr.get(msg.arg1).getReplyDepth()) + 1);
                    re_reply_layout.setVisibility(View.VISIBLE);
                    re_reply_text.setText(mNotiReplyItemArr.get(msg.arg1).getComment());
                    try {
                        reply_edit.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(reply_edit, 0);
                    } catch (Exception e) {
                    }
                    break;
                }

                case CommonInfo.REPLY_PUBLIC_TYPE_TOUCH: {
                    // 댓글 공개/비공개 전환
                    try {
                        final NotiReplyItem replyItem = mNotiReplyItemArr.get(msg.arg1);
                        // Flips the stored type: "0" becomes "1", and any other value becomes "0".
                        // The dialog asks about going private when the new type is "0".
                        final String newPublicType = Util.nvl(replyItem.getPublicType()).equals("0") ? "1" : "0";
                        showPublicTypeChangeDialog(newPublicType.equals("0"), new Runnable() {
                            @Override
                            public void run() {
                                KIDSLOVE_U_ALARM_REPLY_PUBLIC(replyItem.getReplyIdx(), newPublicType);
                            }
                        }, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                // Emoticon saved. arg1 1 means added and 2 means changed, and both store the
                // preference. Any other value only shows the failure toast; the icon has already
                // been updated from the sent code.
                case CommonInfo.KIDSLOVE_I_EMOTICON: {
                    mServerRetryCount = 0;
                    progressDismiss();
                    paramData = (ParamData) ((HashMap<String, Object>) msg.obj).get("paramData");

                    try {
                        icon_image2.setVisibility(View.VISIBLE);
                        icon_text2.setText("내 표정");
                        icon_image2.setBackgroundResource(Util.getEmoticonImage(paramData.getParamArr().get(4)));
                        sEmoticon = paramData.getParamArr().get(4);
                        mAdapter.setEmoticon(paramData.getParamArr().get(4));
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }

                    if (msg.arg1 == 1) { // mode (1: 신규작성, 2: 수정)
                        try {
                            Toast.makeText(getContext(), "내 표정이 등록되었습니다.", Toast.LENGTH_SHORT).show();
                            Util.setEmoticonPref(getActivity(), Util.nvl(paramData.getParamArr().get(1)), Util.nvl(paramData.getParamArr().get(2)),
                                    Util.nvl(paramData.getParamArr().get(3)), Util.nvl(paramData.getParamArr().get(4)));
                        } catch (Exception e) {
                        }
                    } else if (msg.arg1 == 2) { //수정
                        try {
                            Toast.makeText(getContext(), "내 표정이 수정되었습니다.", Toast.LENGTH_SHORT).show();
                            Util.setEmoticonPref(getActivity(), Util.nvl(paramData.getParamArr().get(1)), Util.nvl(paramData.getParamArr().get(2)),
                                    Util.nvl(paramData.getParamArr().get(3)), Util.nvl(paramData.getParamArr().get(4)));
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(getContext(), "내 표정이 등록에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                // Unpacks the board bundle in request order: post, files, replies, daily record,
                // report reasons. The two outputs are the reply-allowed flag and the image
                // extension list.
                case CommonInfo.KIDSLOVE_S_ALARM_BOARD: {
                    mServerRetryCount = 0;
                    mReportMemoArr.clear();

                    HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;

                    ArrayList<ArrayList<HashMap<String, String>>> returnvalue = new ArrayList<>();
                    ArrayList<ArrayList<String>> returnvalue2 = new ArrayList<>();

                    returnvalue.addAll((ArrayList<ArrayList<HashMap<String, String>>>) hashMap.get("rowSet"));
                    returnvalue2.addAll((ArrayList<ArrayList<String>>) hashMap.get("outPutSet"));

                    ArrayList<HashMap<String, String>> rowSet1 = new ArrayList<>();
                    ArrayList<HashMap<String, String>> rowSet2 = new ArrayList<>();
                    ArrayList<HashMap<String, String>> rowSet3 = new ArrayList<>();
                    ArrayList<HashMap<String, String>> rowSet4 = new ArrayList<>();
                    ArrayList<HashMap<String, String>> rowSet5 = new ArrayList<>();
                    ArrayList<String> ouputSet1 = new ArrayList<>();
                    ArrayList<String> ouputSet2 = new ArrayList<>();

                    rowSet1.addAll(returnvalue.get(0));
                    rowSet2.addAll(returnvalue.get(1));
                    rowSet3.addAll(returnvalue.get(2));
                    rowSet4.addAll(returnvalue.get(3));
                    rowSet5.addAll(returnvalue.get(4));
                    ouputSet1.addAll(returnvalue2.get(0));
                    ouputSet2.addAll(returnvalue2.get(1));

                    String replyYn = ouputSet1.get(0);
                    String replyTemp = "";
                    // The reply-allowed flag is stored under a key chosen by section: KNC uses the
                    // notice key, NOT and PRM the alarm key, and every other section the lunch
                    // key.
                    if (sSection.equals("KNC"))
                        replyTemp = "notice_reply_yn";
                    else if (sSection.equals("NOT") || sSection.equals("PRM"))
                        replyTemp = "alarm_reply_yn";
                    else
                        replyTemp = "lunch_reply_yn";
                    SharedPreferences pref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = pref.edit();
                    edit.putString(replyTemp, replyYn);
                    edit.commit();

                    // Replies stay hidden if the server says "N", if the caller passed a
                    // replyAllow other than "Y", or in a section where replies are barred. Any
                    // one alone is enough.
                    if (replyYn.equals("N") || !replyAllow.equals("Y") || Util.nvl(sSection).equals("MSG") || Util.nvl(sSection).equals("PMS") || Util.nvl(sSection).equals("PUS") || Util.nvl(sSection).equals("PCS") || Util.nvl(sSection).equals("NAT"))
                        reply_layout.setVisibility(View.GONE);
                    else
                        reply_layout.setVisibility(View.VISIBLE);

                    // No post row means the post is gone. Both list-reload flags are set, a toast
                    // appears except in PUS, PMS and NAT, and the screen closes.
                    if (rowSet1.size() <= 0) {
                        progressDismiss();
                        StaticObj.SUB_NEWS_LIST_RELOAD = 1;
                        StaticObj.SUB_ALARM_LIST_RELOAD = 1;

                        if (!Util.nvl(sSection).equals("PUS") && !Util.nvl(sSection).equals("PMS") && !Util.nvl(sSection).equals("NAT")) {
                            try {
                                Toast.makeText(getContext(), "원본 게시물이 삭제되었습니다.", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                            }
                        }

                        back_view.performClick();
                        return;
                    }

                    // Replaces any earlier post with a fresh one built from the first row only.
                    mNotiItem = new NotiItem();
                    mNotiItem.setBoardIdx(rowSet1.get(0).get("BOARD_IDX"));
                    mNotiItem.setBWriterName(rowSet1.get(0).get("B_WRITER_NAME"));
                    mNotiItem.setBTitle(rowSet1.get(0).get("B_TITLE"));
                    mNotiItem.setBContent(rowSet1.get(0).get("B_CONTENT"));
                    mNotiItem.setBReportMemo(rowSet1.get(0).get("report_memo"));
                    mNotiItem.setBWriteDay(rowSet1.get(0).get("B_WRITEDAY"));
                    mNotiItem.setBVisitCount(rowSet1.get(0).get("B_VISIT_COUNT"));
                    mNotiItem.setBCatIdx(rowSet1.get(0).get("CAT_IDX"));
                    mNotiItem.setBWriterId(rowSet1.get(0).get("B_WRITER_ID"));
                    mNotiItem.setSection(rowSet1.get(0).get("SECTION"));
                    mNotiItem.setSectionIdx(rowSet1.get(0).get("SECTION_IDX"));
                    mNotiItem.setSectionMsg(rowSet1.get(0).get("SECTION_MSG"));
                    mNotiItem.setAdminName(rowSet1.get(0).get("ADMIN_NAME"));
                    mNotiItem.setCustBadgeCount(rowSet1.get(0).get("CUST_BADGE_COUNT"));
                    mNotiItem.setMsgIdx(rowSet1.get(0).get("MSG_IDX"));
                    mNotiItem.setLat(rowSet1.get(0).get("lat"));
                    mNotiItem.setLon(rowSet1.get(0).get("lon"));
                    mNotiItem.setLocation(rowSet1.get(0).get("location"));
                    mNotiItem.setCmCodeName(rowSet1.get(0).get("cm_code_name"));
                    mNotiItem.setEmoticon(rowSet1.get(0).get("emoticon"));
                    mNotiItem.setGroupNm(rowSet1.get(0).get("group_nm"));
                    mNotiItem.setCustNm(rowSet1.get(0).get("cust_nm"));
                    mNotiItem.setHtmlTag(rowSet1.get(0).get("html_tag"));
                    mNotiItem.setSector(rowSet1.get(0).get("sector"));
                    mNotiItem.setSectorName(rowSet1.get(0).get("sector_nm"));

                    // 문의하기에 넘길 본문 요약 설정
                    if (Util.nvl(sSection).equals("NOT") || Util.nvl(sSection).equals("LNC") ||
                            Util.nvl(sSection).equals("PRM") || Util.nvl(sSection).equals("CLJ")) {
                        if (Util.nvl(mNotiItem.getHtmlTag()).equals("Y"))
                            sSectionMsg = mNotiItem.getBTitle();
                        else {
                            // For a post with the fixed report title, the summary is the body, the
                            // special-notes memo when present and a fixed closing sentence. This
                            // text also replaces the body shown in the C row.
                            if (mNotiItem.getBTitle().equals("투약보고서")) {
                                String reportMemo = "";

                                reportMemo = Util.nvl(mNotiItem.getBContent())
                                        + (!mNotiItem.getBReportMemo().equals("") ? ("\n\n특이사항 : " + mNotiItem.getBReportMemo()) : "")
                                        + "\n\n" + "금일 본 원의 자녀에 대해 의뢰하신 내용대로 투약하였음을 보고합니다.";
                                sSectionMsg = reportMemo;
                                mNotiItem.setBContent(sSectionMsg);
                            } else
                                sSectionMsg = mNotiItem.getBContent();
                        }
                    } else
                        sSectionMsg = mNotiItem.getBContent();

                    try {
                        // Summaries longer than 200 characters keep their first 200, so a
                        // 250-character body is cut at index 200.
                        if (!Util.nvl(sSectionMsg).equals("") && sSectionMsg.length() > 200) {
                            sSectionMsg = sSectionMsg.substring(0, 200);
                        }
                    } catch (Exception e) {
                    }

                    sEmoticon = mNotiItem.getEmoticon();
                    // The report/block menu is hidden on the user's own post.
                    etc_text.setVisibility(mNotiItem.getBWriterId().equals(sCustId) ? View.GONE : View.VISIBLE);

                    mReplyItmeList.clear();
                    for (int i = 0; i < rowSet3.size(); i++) {
                        ReplyItem item = new ReplyItem();
                        item.setReplyIdx(rowSet3.get(i).get("REPLY_IDX"));
                        item.setReplyDepth(rowSet3.get(i).get("R_DEPTH"));
                        item.setWriterId(rowSet3.get(i).get("R_WRITER_ID"));
                        item.setComment(rowSet3.get(i).get("R_COMMENT"));
                        item.setWriteDay(rowSet3.get(i).get("R_WRITEDAY"));
                        item.setCustNm(rowSet3.get(i).get("cust_nm"));
                        item.setC_PhotoFile(Util.getPhotoFile(rowSet3.get(i).get("cust_photo_file"), rowSet3.get(i).get("c_photo_file")));
                        item.setA_PhotoFile(Util.getCustPhotoFile(rowSet3.get(i).get("a_photo_file")));
                        item.setAdminYn(rowSet3.get(i).get("admin_yn"));
                        item.setAdminNm(rowSet3.get(i).get("admin_nm"));
                        item.setCmCodeName(rowSet3.get(i).get("cm_code_name"));
                        item.setModDate(rowSet3.get(i).get("mod_date"));
                        item.setDeleteFlag(rowSet3.get(i).get("R_DELETE_FLAG"));
                        item.setReportCount(rowSet3.get(i).get("R_REPORT_COUNT"));
                        item.setSector(rowSet3.get(i).get("sector"));
                        item.setSectorName(rowSet3.get(i).get("sector_nm"));
                        item.setPartName(rowSet3.get(i).get("part_nm"));
                        item.setPublicType(rowSet3.get(i).get("public_type"));

                        mReplyItmeList.add(item);
                    }

                    // 컨텐츠 모음
                    setNotiContent();

                    // Cleared before refilling, because setNotiFile appends.
                    mImageArr.clear();
                    mFileArr.clear();
                    mAlbumDetailItemArr.clear();
                    mNotiFileArr.clear();
                    try {
                        sImgExt = ouputSet2.get(0);
                    } catch (Exception e) {
                        // Used when the second output is missing, since get(0) then throws.
                        sImgExt = "jpg,png,bmp,gif";
                    }


                    for (int i = 0; i < rowSet2.size(); i++) {
                        NotiFile notiFile = new NotiFile();
                        notiFile.setAttIdx(rowSet2.get(i).get("ATT_IDX"));
                        notiFile.setDomain(rowSet2.get(i).get("DOMAIN"));
                        notiFile.setAttPFile(rowSet2.get(i).get("ATT_PHYSICAL_NAME"));
                        notiFile.setAttLFile(rowSet2.get(i).get("ATT_LOGICAL_NAME"));
                        notiFile.setAttExt(rowSet2.get(i).get("ATT_EXTENSION"));
                        notiFile.setAttSize(rowSet2.get(i).get("ATT_SIZE"));
                        notiFile.setServerFlag(rowSet2.get(i).get("SERVER_FLAG"));
                        notiFile.setWidth(rowSet2.get(i).get("ATT_WIDTH"));
                        notiFile.setHeight(rowSet2.get(i).get("ATT_HEIGHT"));
                        mNotiFileArr.add(notiFile);
                    }

                    // 파일 모음
                    if (mNotiFileArr.size() > 0)
                        setNotiFile();

                    // CustDaily
                    if (rowSet4.size() == 0) {
                    } else {
                        // The record is copied only when write_yn is "Y". Empty sleep start and
                        // end times become "00:00".
                        if (rowSet4.get(0).get("write_yn").equals("Y")) {
                            dailyItem.setsCheckDate(rowSet4.get(0).get("check_date"));
                            dailyItem.setsHealth(rowSet4.get(0).get("health"));
                            dailyItem.setsFeeling(rowSet4.get(0).get("feeling"));
                            dailyItem.setsFever(rowSet4.get(0).get("fever"));
                            dailyItem.setsFeverTemp(rowSet4.get(0).get("fever_temp"));
                            dailyItem.setsSnackA(rowSet4.get(0).get("snack_a"));
                            dailyItem.setsLunch(rowSet4.get(0).get("lunch"));
                            dailyItem.setsSnackB(rowSet4.get(0).get("snack_b"));
                            dailyItem.setsStartSleep(rowSet4.get(0).get("start_sleep").equals("") ? "00:00" : rowSet4.get(0).get("start_sleep"));
                            dailyItem.setsEndSleep(rowSet4.get(0).get("end_sleep").equals("") ? "00:00" : rowSet4.get(0).get("end_sleep"));
                            dailyItem.setsQuantity(rowSet4.get(0).get("quantity"));
                            dailyItem.setsMemo(rowSet4.get(0).get("total_memo"));
                            dailyItem.setsWriteYn(rowSet4.get(0).get("write_yn"));
                        }
                    }

                    if (rowSet5.size() == 0) {
                    } else {
                        for (int i = 0; i < rowSet5.size(); i++) {
                            mReportMemoArr.add(rowSet5.get(i).get("cm_code_name"));
                        }
                    }

                    // 모음
                    setReplyNotiData();

                    break;
                }

                case CommonInfo.KIDSLOVE_S_ALARM_REPLY: {
                    // The button label goes back to register after edit mode, and the input is
                    // cleared before the list is rebuilt.
                    reply_btn.setText("등록");
                    mServerRetryCount = 0;
                    progressDismiss();
                    rowSet = (ArrayList<HashMap<String, String>>) ((HashMap<String, Object>) msg.obj).get("rowSet");
                    mReplyItmeList.clear();
                    for (int i = 0; i < rowSet.size(); i++) {
                        ReplyItem item = new ReplyItem();
                        item.setReplyIdx(rowSet.get(i).get("REPLY_IDX"));
                        item.setReplyDepth(rowSet.get(i).get("R_DEPTH"));
                        item.setWriterId(rowSet.get(i).get("R_WRITER_ID"));
                        item.setComment(rowSet.get(i).get("R_COMMENT"));
                        item.setWriteDay(rowSet.get(i).get("R_WRITEDAY"));
                        item.setCustNm(rowSet.get(i).get("cust_nm"));
                        item.setC_PhotoFile(Util.getPhotoFile(rowSet.get(i).get("cust_photo_file"), rowSet.get(i).get("c_photo_file")));
                        item.setA_PhotoFile(Util.getCustPhotoFile(rowSet.get(i).get("a_photo_file")));
                        item.setAdminYn(rowSet.get(i).get("admin_yn"));
                        item.setAdminNm(rowSet.get(i).get("admin_nm"));
                        item.setCmCodeName(rowSet.get(i).get("cm_code_name"));
                        item.setModDate(rowSet.get(i).get("mod_date"));
                        item.setDeleteFlag(rowSet.get(i).get("R_DELETE_FLAG"));
                        item.setReportCount(rowSet.get(i).get("R_REPORT_COUNT"));
                        item.setSector(rowSet.get(i).get("sector"));
                        item.setSectorName(rowSet.get(i).get("sector_nm"));
                        item.setPartName(rowSet.get(i).get("part_nm"));
                        item.setPublicType(rowSet.get(i).get("public_type"));
                        mReplyItmeList.add(item);
                    }

                    reply_edit.setText("");
                    setReplyNotiData();

                    // The toast follows the last write: INS added, UPD edited, DEL deleted, BRT
                    // reply report received.
                    if (Util.nvl(sUpdateFlag).equals("INS"))
                        Toast.makeText(getContext(), "댓글이 등록되었습니다.", Toast.LENGTH_SHORT).show();
                    else if (Util.nvl(sUpdateFlag).equals("UPD"))
                        Toast.makeText(getContext(), "댓글이 수정되었습니다.", Toast.LENGTH_SHORT).show();
                    else if (Util.nvl(sUpdateFlag).equals("DEL"))
                        Toast.makeText(getContext(), "댓글이 삭제되었습니다.", Toast.LENGTH_SHORT).show();
                    else if (Util.nvl(sUpdateFlag).equals("BRT"))
                        Toast.makeText(getActivity(), "정상적으로 접수되었습니다.", Toast.LENGTH_SHORT).show();
                    break;
                }

                case CommonInfo.KIDSLOVE_S_PAYMENT_NOTI: {
                    mServerRetryCount = 0;

                    // A payment notice has no attachments or replies, only a single C row holding
                    // the message.
                    mNotiReplyItemArr.clear();
                    progressDismiss();
                    rowSet = (ArrayList<HashMap<String, String>>) ((HashMap<String, Object>) msg.obj).get("rowSet");
                    if (rowSet.size() <= 0) {
                        progressDismiss();
                        StaticObj.SUB_NEWS_LIST_RELOAD = 1;
                        StaticObj.SUB_ALARM_LIST_RELOAD = 1;

                        if (!Util.nvl(sSection).equals("PUS") && !Util.nvl(sSection).equals("PMS") && !Util.nvl(sSection).equals("NAT")) {
                            try {
                                Toast.makeText(getContext(), "원본 게시물이 삭제되었습니다.", Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                            }
                        }

                        back_view.performClick();
                        return;
                    }

                    mNotiItem = new NotiItem();
                    mNotiItem.setBoardIdx(rowSet.get(0).get("pay_idx"));
                    mNotiItem.setBWriteDay(rowSet.get(0).get("mod_date"));
                    mNotiItem.setSection(rowSet.get(0).get("section"));
                    mNotiItem.setSectionIdx(rowSet.get(0).get("idx"));
                    // The writer name is the group name and the code name is empty, so the header
                    // shows only the sender.
                    mNotiItem.setBWriterName(sGroupNm);
                    mNotiItem.setCmCodeName("");

                    NotiReplyItem itemB = new NotiReplyItem();
                    itemB.setType("C");
                    itemB.setBContent(rowSet.get(0).get("msg"));
                    mNotiReplyItemArr.add(itemB);
                    mAdapter.setContentItem(mNotiReplyItemArr);
                    mAdapter.notifyDataSetChanged();

                    setNotiContent();
                    break;
                }

                case CommonInfo.KIDSLOVE_I_ALARM_REPLY: {
                    mServerRetryCount = 0;

                    // After a new reply the list keeps scrolling to its end so the new row is
                    // visible; an edit leaves it where it was.
                    if (!replyUpdateKeyBoard)
                        listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

                    replyUpdateKeyBoard = false;

                    // arg1 1 means saved. The nested-reply banner closes, depth returns to "0" and
                    // replies reload; otherwise the failure toast shows.
                    if (msg.arg1 == 1) {
                        re_reply_layout.setVisibility(View.GONE);
                        sReplyDepth = "0";
                        KIDSLOVE_S_ALARM_REPLY();
                    } else {
                        progressDismiss();
                        Toast.makeText(getContext(), "댓글 등록에 실패했습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                    }

                    // The private switch goes back to unchecked without triggering its dialog,
                    // whether or not the save worked.
                    setPrivateCommentCheckedSilently(false);
                    break;

                }
                case CommonInfo.KIDSLOVE_U_ALARM_REPLY: {
                    mServerRetryCount = 0;
                    replyUpdateKeyBoard = false;
                    // The result is read by the flag stored when the request was sent: UPD or DEL
                    // each reload replies on arg1 1 or show their own failure toast.
                    if (Util.nvl(sUpdateFlag).equals("UPD")) {
                        if (msg.arg1 == 1) {
                            KIDSLOVE_S_ALARM_REPLY();
                        } else {
                            progressDismiss();
                            Toast.makeText(getContext(), "댓글이 수정에 실패했습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                        }
                    } else if (Util.nvl(sUpdateFlag).equals("DEL")) {
                        if (msg.arg1 == 1) {
                            KIDSLOVE_S_ALARM_REPLY();
                        } else {
                            progressDismiss();
                            Toast.makeText(getContext(), "댓글이 삭제에 실패했습니다.\n다시 시도해 주세요.", Toast.LENGTH_SHORT).show();
                        }

                    }
                    setPrivateCommentCheckedSilently(false);

                    break;
                }

                case CommonInfo.KIDSLOVE_D_CUST_ALARM: {
                    mServerRetryCount = 0;
                    progressDismiss();

                    // arg1 1 means deleted. The lists are marked for reload and this screen pops
                    // back to the list.
                    if (msg.arg1 == 1) {
                        mAct.showToast("삭제되었습니다.", Toast.LENGTH_LONG);
                        StaticObj.SUB_NEWS_LIST_RELOAD = 1;
                        StaticObj.SUB_ALARM_LIST_RELOAD = 1;
                        getFragmentManager().popBackStack();
                        mAct.setSubMainVisible();
                    } else {
                        mAct.showToast("삭제에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT);
                    }
                    break;
                }

                case CommonInfo.KIDSLOVE_I_REPORT_MEMO: {
                    progressDismiss();

                    // arg1 1 is success and 3 means already reported; other values show nothing.
                    if (msg.arg1 == 1) {
                        if (sSelectPart.equals("B")) {
                            StaticObj.SUB_NEWS_LIST_RELOAD = 1;
                            StaticObj.SUB_ALARM_LIST_RELOAD = 1;
                            getFragmentManager().popBackStack();
                            mAct.setSubMainVisible();
                            Toast.makeText(getActivity(), "정상적으로 접수되었습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            // BRT makes the reply reload show the report-received toast.
                            sUpdateFlag = "BRT";
                            KIDSLOVE_S_ALARM_REPLY();
                        }
                    } else if (msg.arg1 == 3) {
                        Util.ToggleMsgShort(getActivity(), "이미 신고 접수된 글입니다.");
                    }
                    break;
                }


                case CommonInfo.KIDSLOVE_S_TRANS: {
                    progressDismiss();
                    rowSet = (ArrayList<HashMap<String, String>>) ((HashMap<String, Object>) msg.obj).get("rowSet");
                    mTransItemArr.clear();
                    for (int i = 0; i < rowSet.size(); i++) {
                        TransItem item = new TransItem();
                        item.setLanguageHan(rowSet.get(i).get("language_han"));
                        item.setLanguage(rowSet.get(i).get("language"));
                        item.setCode(rowSet.get(i).get("code"));
                        item.setTranUrl(rowSet.get(i).get("tran_url"));
                        mTransItemArr.add(item);
                    }
                    // The dialog opens only when at least one language came back.
                    if (!mTransItemArr.isEmpty()) {
                        showTransDialog();
                    }
                    break;
                }

                case CommonInfo.KIDSLOVE_U_ALARM_REPLY_PUBLIC: {
                    mServerRetryCount = 0;

                    ArrayList<String> list = new ArrayList<>();
                    list.addAll((ArrayList<String>) ((HashMap<String, Object>) msg.obj).get("outPutSet"));
                    rowSet = (ArrayList<HashMap<String, String>>) ((HashMap<String, Object>) msg.obj).get("rowSet");

                    // The first output value decides the outcome; on failure the first row's msg
                    // is shown.
                    String result = list.get(0);
                    if(result.equals("1")){
                        Toast.makeText(getContext(), "상태가 변경되었습니다.", Toast.LENGTH_SHORT).show();
                        KIDSLOVE_S_ALARM_REPLY();
                    }else{
                        progressDismiss();
                        Toast.makeText(getContext(), rowSet.get(0).get("msg"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

            }
        }
    };

    /**
     * Retry state shared by all requests. Each result case sets the count back to 0 on success,
     * and the gate blocks repeated prompts.
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;

    /**
     * While the count is below SERVER_RETRY_MAX_COUNT it retries automatically after 1 s; at the
     * limit it asks the user. With a limit of 3, failures 1 to 3 retry silently and the 4th shows
     * the dialog.
     */
    private void serverConnectError(String errMsg, final ParamData paramData) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the retry if a success has set the count back to 0 during the
                        // second of waiting.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);
            } else {
                mServerRetryCount = 0;
                // Clearing the count lets the user-started retry begin another round of automatic
                // retries.
                progressDismiss();

                new AlertDialog.Builder(getActivity())
                        .setMessage(errMsg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                                progressShow();
                                // Sets the shared flag before the user-started retry goes out.
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, getActivity(), paramData);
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
                        })
                        .show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Errors from dismissing, for example after the window is gone, are ignored.
     */
    private void progressDismiss() {
        try {
            if (null != mProgressDialog)
                mProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private MyProgressDialog mProgressDialog;

    /**
     * Dismisses any open dialog first, so at most one progress dialog is tracked.
     */
    private void progressShow() {
        progressDismiss();

        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {

        }
    }

    private NotiItem mNotiItem;

    private View reply_back_view;
    private ScalableLayout re_reply_layout;


    /**
     * PRM layout: the private switch is hidden and the box, icon, send button and share button sit
     * side by side across the bar.
     */
    private void setupPRMReplyLayout() {
        privateCommentCheckbox.setVisibility(View.GONE);
        reply_back_view.setLayoutParams(createScalableLayoutParams(20, 0, 749, 160));
        reply_view.setLayoutParams(createScalableLayoutParams(20, 25, 749, 110));
        reply_edit.setLayoutParams(createScalableLayoutParams(50, 35, 709, 90, 46));
        reply_btn.setLayoutParams(createScalableLayoutParams(781, 25, 172, 110, 46));
        share_view.setLayoutParams(createScalableLayoutParams(953, 25, 127, 110));
    }

    private ScalableLayout.LayoutParams createScalableLayoutParams(float x, float y, float width, float height) {
        return new ScalableLayout.LayoutParams(x, y, width, height);
    }

    private ScalableLayout.LayoutParams createScalableLayoutParams(float x, float y, float width, float height, float padding) {
        return new ScalableLayout.LayoutParams(x, y, width, height, padding);
    }

    private void setupPrivateCommentCheckboxListener() {
        // The one-element array lets the cancel runnable put back this same listener after it
        // undoes the change.
        final CompoundButton.OnCheckedChangeListener[] listenerHolder = new CompoundButton.OnCheckedChangeListener[1];
        listenerHolder[0] = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each switch change asks for confirmation. Confirm keeps the new state, which is
                // read when the reply is sent; cancel restores the old state with the listener
                // detached, so the dialog doesn't open again.
                showPublicTypeChangeDialog(
                        isChecked,
                        new Runnable() {
                            @Override
                            public void run() {
                                // 확인 시 별도 처리 없음
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                privateCommentCheckbox.setOnCheckedChangeListener(null);
                                privateCommentCheckbox.setChecked(!isChecked);
                                privateCommentCheckbox.setOnCheckedChangeListener(listenerHolder[0]);
                            }
                        }
                );
            }
        };

        privateCommentCheckbox.setOnCheckedChangeListener(listenerHolder[0]);
    }

    /**
     * Sets the switch without opening the dialog by detaching the listener, setting the value and
     * attaching a new listener.
     */
    private void setPrivateCommentCheckedSilently(boolean checked) {
        privateCommentCheckbox.setOnCheckedChangeListener(null);
        privateCommentCheckbox.setChecked(checked);
        setupPrivateCommentCheckboxListener();
    }

    /**
     * Asks about going private when isChecked is true and public otherwise, then runs whichever
     * callback matches the button; a null callback is skipped.
     */
    private void showPublicTypeChangeDialog(boolean isChecked, Runnable runYes, Runnable runCancel) {
        String message = isChecked
                ? "이 댓글을 [비공개]로 설정하시겠습니까?\n\n[비공개]로 설정하면 나와 선생님만 볼 수 있습니다."
                : "이 댓글을 [공개]로 설정하시겠습니까?\n\n[공개] 댓글은 이 게시글이 공유된 모든 학부모님이 볼 수 있습니다.";
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (runYes != null) runYes.run();
                    }
                })
                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (runCancel != null) runCancel.run();
                    }
                })
                .show();
    }
}
