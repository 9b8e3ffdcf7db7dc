package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galrevan.exmanuser.adapter.AlbumDetailListAdapter;
import com.galrevan.exmanuser.adapter.TransListAdapter;
import com.galrevan.exmanuser.item.AlbumDetailItem;
import com.galrevan.exmanuser.item.AlbumItem;
import com.galrevan.exmanuser.item.AlbumReplyItem;
import com.galrevan.exmanuser.item.ReplyItem;
import com.galrevan.exmanuser.item.TransItem;
import com.galrevan.util.ActionItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.QuickAction;
import com.galrevan.util.Util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlbumDetailFragment extends Fragment {
    /**
     * Assigned only when the host activity is a RenewalSubActivity. The photo viewer, board
     * screens and phone dialog are reached through it behind null checks, and the report dialogs
     * use it to show toasts.
     */
    private RenewalSubActivity mAct;
    private ListView listview;

    /**
     * The post being shown. In arguments mode it comes from the bundle; in index mode it stays
     * null until the KIDSLOVE_S_ALBUM_DETAIL_ALL_LIST reply builds it from rowSet 0, so the
     * header, share button, menu and emoticon code that read it either run after that reply, check
     * for null, or sit inside try blocks.
     */
    private AlbumItem mAlbumItem;
    private String sGroupCd = "";
    private String sCustId = "";
    private String sCustNm = "";
    private String sGroupNm = "";
    /**
     * The post index from the bundle. Empty selects arguments mode and non-empty selects index
     * mode; onCreate, onCreateView and setReplyAlbumData all pass it through Util.nvl before
     * comparing with "", so the check does not call equals on a null field.
     */
    private String sBidx = "";
    private String sCname = "";
    /**
     * Read only in setReplyAlbumData: when true in index mode and at least one reply exists, the
     * list scrolls to the last row.
     */
    private boolean bPushYn = false;
    /**
     * Report and block reasons from the last rowSet of either detail request, filled from each
     * row's cm_code_name. UgcCheckView shows them in order and treats the final entry as the
     * free-text choice that opens etcView.
     */
    private ArrayList<String> mReportMemoArr = new ArrayList<>();
    /**
     * The media list handed to the photo viewer. listListener finds a tapped image's position in
     * it by aIdx, and its size decides the list background: exactly one item gives #EAEAEA, any
     * other count gives white.
     */
    private ArrayList<AlbumDetailItem> mAlbumDetailItemArr = new ArrayList<>();
    /**
     * The items that arrived in the bundle, kept in their original order so the merge in the
     * KIDSLOVE_S_ALBUM_DETAIL_LIST reply can put them first and append only server items that do
     * not match them.
     */
    private ArrayList<AlbumDetailItem> mDefaultPhotoArr = new ArrayList<>();
    /**
     * Index into mReportMemoArr of the last tapped reason; UgcCheckView compares it with the last
     * index to decide whether free text is needed.
     */
    private int selectReportIdx = 0;
    /**
     * The text of the chosen reason. UgcCheckView resets it to "" each time the picker opens, so
     * the confirm button refuses to continue until a reason is tapped in that dialog.
     */
    private String selectReportMemo = "";
    /**
     * Set true by both detail-list replies. Because setRetainInstance keeps this object across
     * recreation, onCreateView reads it to reuse the retained lists instead of sending the request
     * again and rebuilding the initial rows.
     */
    private boolean photoReload = false;
    private String sTel = "";
    private String sSectionIdx = "";
    private String sAlbumCateNm = "";
    /**
     * "0" for a top-level reply. REPLY_REPLY_TOUCH sets it to the parent depth plus 1,
     * REPLY_UPDATE_TOUCH and REPLY_DELETE_TOUCH copy the tapped reply's depth, and the insert and
     * update results and the re-reply close button set it back to "0".
     */
    private String sReplyDepth = "0";
    private ScalableLayout headerView;
    /**
     * Replies parsed from the server rows. setReplyAlbumData appends them as type "R" rows after
     * the media and the "E" row; the KIDSLOVE_S_ALBUM_REPLY reply clears and refills it.
     */
    private ArrayList<ReplyItem> mReplyItmeList = new ArrayList<>();
    /**
     * The single list the adapter displays: media rows of type "I" or "V", one "E" row, then "R"
     * rows for replies. Handler cases read msg.arg1 as an index into this list, so its order has
     * to match what the adapter shows.
     */
    private ArrayList<AlbumReplyItem> mAlbumReplyItemArr = new ArrayList<>();
    private AlbumDetailListAdapter mAdapter;

    private Dialog pickerDialog;

    private View reply_back_view;
    private View reply_view;
    private EditText reply_edit;
    private View re_reply_delete;
    private ScalableLayout re_reply_layout;
    private TextView re_reply_text;
    private Button reply_btn;
    private ScalableLayout reply_layout;

    private CheckBox privateCommentCheckbox; // 댓글 비공개 체크박스

    private QuickAction quickAction;
    private QuickAction quickAction2;

    /**
     * Which reply operation is in flight: "INS", "UPD", "DEL", or "BRT" after a reply report. The
     * KIDSLOVE_S_ALBUM_REPLY reply picks its toast from it, and the KIDSLOVE_U_ALBUM_REPLY reply
     * picks its branch from it.
     */
    private String sUpdateFlag = "";
    /**
     * The reply being edited, deleted or answered, taken from the tapped row. It is sent as the
     * parent index in KIDSLOVE_I_ALBUM_REPLY and as the target in KIDSLOVE_U_ALBUM_REPLY, and
     * cleared after an update or delete result.
     */
    private String sReplyIdx = "";

    /**
     * Ratio that turns pixel heights into the 1080x1920 design units used by ScalableLayout;
     * computed in onCreateView and used when the reply bar grows with its text.
     */
    public float viewScale = 0.0F;

    // 진행 다이얼로그
    private MyProgressDialog mProgressDialog;

    /**
     * Position of the tapped image in mAlbumDetailItemArr as a string, or "" when no item with the
     * same aIdx is found; passed to goAlbumPhotoFragment.
     */
    private String sPhotoPosition = "";
    private String sRootPath = "";
    private String sPhotoPath = "";
    private String sPhotoName = "";
    /**
     * Video path and name derived from the tapped row's photo fields. They live in fields because
     * completeReceiver runs later and passes sVideoName to checkFile.
     */
    private String sVideoPath = "";
    private String sVideoName = "";

    /**
     * Part of the last report or block request: "B" for the post, "R" for a reply. The
     * KIDSLOVE_I_REPORT_MEMO reply leaves the screen for "B" and reloads replies otherwise.
     */
    private String sSelectPart = "B";

    private View mRoot;

    private View back_view;
    private View share_view;

    /**
     * The language picker; kept so its close button and item clicks can dismiss it.
     */
    private AlertDialog mTransDialog;
    private TransListAdapter mTransAdapter;

    /**
     * Translation targets from KIDSLOVE_S_TRANS. TRANS_ICON_TOUCH requests them only while this
     * list is empty and otherwise reopens the dialog with the stored entries.
     */
    private ArrayList<TransItem> mTransItemArr = new ArrayList<TransItem>();

    /**
     * Whether the post accepts replies. Arguments mode copies it from mAlbumItem in onCreate; both
     * detail replies show the reply bar only when this is "Y" and the stored customer flag is not
     * "N".
     */
    String replyAllow = "Y"; // 댓글쓰기 여부

    /**
     * setRetainInstance keeps this instance, and with it every list and flag, across activity
     * recreation; only the views are rebuilt, which is why onCreateView branches on photoReload.
     */
    public AlbumDetailFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host is expected to pass these keys. groupCd, custId, groupNm, custNm and tel
        // describe the viewer and group; bidx, cname and pushYn are the index-mode inputs.
        Bundle bundle = getArguments();
        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");
        sGroupNm = bundle.getString("groupNm");
        sCustNm = bundle.getString("custNm");
        sBidx = bundle.getString("bidx");
        sTel = bundle.getString("tel");
        sCname = bundle.getString("cname");
        bPushYn = bundle.getBoolean("pushYn");
        // sSectionIdx is the post index used for replies and emoticons. It starts as sBidx and, in
        // arguments mode where sBidx is empty, is replaced by the passed album item's index.
        sSectionIdx = sBidx;

        // The current post index is stored under album_idx in the global preferences in both
        // modes; apply writes it asynchronously.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE).edit();
        // Arguments mode: the album item and its photo list must both be in the bundle, and the
        // category title and reply permission come from the item.
        if(Util.nvl(sBidx).equals("")){
            mAlbumItem = bundle.getParcelable("albumItem");
            mAlbumDetailItemArr = bundle.getParcelableArrayList("albumItemArr");
            sAlbumCateNm = mAlbumItem.getCtitle();
            sSectionIdx = mAlbumItem.getbIdx();
            replyAllow = mAlbumItem.getReplyAllow();
            editor.putString("album_idx", mAlbumItem.getbIdx());
        }else{
            // Index mode: the category name from the bundle stands in for the title until the
            // server data arrives, and setHeaderViewItem keeps showing it.
            sAlbumCateNm = sCname;
            editor.putString("album_idx", sBidx);
        }
        editor.apply();

        // 동영상 저장소 경로
        File albumStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // The public Movies folder path; downloads in this class go to
        // Environment.DIRECTORY_MOVIES and checkFile looks for files there.
        sRootPath = albumStorageDir.getPath();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All widgets are looked up from this root; the fields set below are replaced on each view
        // creation while the data fields survive.
        mRoot = inflater.inflate(R.layout.album_detail_fragment, container, false);

        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }

        listview = mRoot.findViewById(R.id.listview);

        back_view = mRoot.findViewById(R.id.back_view);
        share_view = mRoot.findViewById(R.id.share_view);

        re_reply_text = mRoot.findViewById(R.id.re_reply_text);

        privateCommentCheckbox = mRoot.findViewById(R.id.private_comment_checkbox);
        // The checkbox listener asks for confirmation on each manual change; it is attached here
        // and reattached after every programmatic change in the handler.
        setupPrivateCommentCheckboxListener();

        reply_btn = mRoot.findViewById(R.id.reply_btn);
        reply_layout = mRoot.findViewById(R.id.reply_layout);
        re_reply_layout = mRoot.findViewById(R.id.re_reply_layout);

        reply_view = mRoot.findViewById(R.id.reply_view);
        reply_edit = mRoot.findViewById(R.id.reply_edit);
        reply_back_view = mRoot.findViewById(R.id.reply_back_view);

        re_reply_delete = mRoot.findViewById(R.id.re_reply_delete);

        // 1080x1920 기준 화면 배율 계산
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Takes the smaller ratio so both axes fit the design size. For example a 1440x2560 screen
        // gives min(0.75, 0.75) = 0.75, and a 1080x2340 screen gives min(1.0, about 0.82) = about
        // 0.82.
        viewScale = Math.min(1080.0f/dm.widthPixels, 1920.0f/dm.heightPixels);

        // Arguments mode. Before the server reply, each passed photo becomes an "I" row;
        // setReplyAlbumData later rebuilds the list and marks file type "2" as "V".
        if(Util.nvl(sBidx).equals("")){
            if(!photoReload){
                for(int i = 0; i < mAlbumDetailItemArr.size(); i++){
                    AlbumReplyItem replyItem = new AlbumReplyItem();
                    replyItem.setType("I");
                    replyItem.setPhotoFile(mAlbumDetailItemArr.get(i).getPhotoFile());
                    replyItem.setbIdx(mAlbumDetailItemArr.get(i).getbIdx());
                    replyItem.setaIdx(mAlbumDetailItemArr.get(i).getaIdx());
                    replyItem.setPhotoFile_R(mAlbumDetailItemArr.get(i).getPhotoFile_R());
                    replyItem.setVisiblePhoto(mAlbumDetailItemArr.get(i).getVisiblePhoto());
                    replyItem.setPhotoName(mAlbumDetailItemArr.get(i).getPhotoName());
                    replyItem.setServerFlag(mAlbumDetailItemArr.get(i).getServerFlag());
                    replyItem.setDomain(mAlbumDetailItemArr.get(i).getDomain());
                    replyItem.setExtension(mAlbumDetailItemArr.get(i).getExtension());
                    mAlbumReplyItemArr.add(replyItem);
                }
                // The single "E" row always follows the media rows, so replies added later start
                // after it.
                AlbumReplyItem replyItem = new AlbumReplyItem();
                replyItem.setType("E");
                mAlbumReplyItemArr.add(replyItem);

                try{
                    if(mAlbumDetailItemArr.size() == 1){
                        listview.setBackgroundColor(Color.parseColor("#EAEAEA"));
                    }else{
                        listview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                }catch (Exception e){}
            }
            // The header is added before setAdapter below; the text views are filled at once
            // because mAlbumItem is already known in this mode.
            setListViewHeader(250, 38);
            setHeaderViewItem();

        }else{
            // In index mode on first creation the list is still empty: only the empty header is
            // added. Its text is filled when KIDSLOVE_S_ALBUM_DETAIL_ALL_LIST arrives. After
            // recreation the retained list is non-empty, so header and texts are rebuilt at once.
            if(mAlbumDetailItemArr.size() == 0){
                setListViewHeader(250, 38);
            }else{
                setListViewHeader(250, 38);
                setHeaderViewItem();
                try{
                    if(mAlbumDetailItemArr.size() == 1){
                        listview.setBackgroundColor(Color.parseColor("#EAEAEA"));
                    }else{
                        listview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                }catch (Exception e){}
            }
        }
        // The post's own emoticon is used when present; otherwise getSubEmoticon reads a locally
        // stored one for this customer and post, which is also the case in index mode before
        // mAlbumItem exists.
        String emoticon = "";
        try{
            if(mAlbumItem!=null) {
                emoticon = mAlbumItem.getEmoticon();
            }
        }catch(Exception e){}
        if(Util.nvl(emoticon).equals("")){ // 사용자가 등록한 감정표현이 없을 경우 서브 감정표현을 가져온다.
            emoticon = getSubEmoticon();
        }

        // The adapter shares mAlbumReplyItemArr and mHandler with this fragment, so later changes
        // to the list appear after notifyDataSetChanged and its touches arrive in handleMessage.
        mAdapter = new AlbumDetailListAdapter(getActivity(), mAlbumReplyItemArr, mHandler,sCustId,emoticon);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(listListener);

        setOnClickEvent();

        // The first creation sends the detail request; a retained instance with photoReload set
        // skips it and only resets the reply bar and background.
        if(!photoReload) {
            if(Util.nvl(sBidx).equals("")){
                // addAll copies the references, so mDefaultPhotoArr and mAlbumDetailItemArr hold
                // the same item objects until the KIDSLOVE_S_ALBUM_DETAIL_LIST reply rebuilds the
                // list.
                mDefaultPhotoArr.addAll(mAlbumDetailItemArr);
                KIDSLOVE_S_ALBUM_DETAIL_LIST();
            }else{
                KIDSLOVE_S_ALBUM_DETAIL_ALL_LIST();
            }
        }else{
            try {
                // After 20 ms the reply bar is put back to its one-line size: edit 90 units high,
                // frame 110, bar 160.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ScalableLayout.LayoutParams lp3  = new ScalableLayout.LayoutParams(50,35,520,90,46);
                        ScalableLayout.LayoutParams lp4  = new ScalableLayout.LayoutParams(20,25,560,110);
                        reply_edit.setLayoutParams(lp3);
                        reply_view.setLayoutParams(lp4);
                        reply_layout.setScaleHeight(160);
                    }
                }, 20);
            }catch (Exception e){}
            try{
                if(mAlbumDetailItemArr.size() == 1){
                    listview.setBackgroundColor(Color.parseColor("#EAEAEA"));
                }else{
                    listview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }catch (Exception e){}
        }


        // Both emoticon menus are built on each view creation because they hold the current
        // activity.
        setEmoticonDialog();
        setEmoticonDialog2();
        // Pads the root bottom by the keyboard height minus the system bar inset so the reply bar
        // sits above the keyboard. With a 900 px keyboard and a 120 px bar the padding is 780;
        // with the keyboard closed, max(0 - 120, 0) gives 0.
        ViewCompat.setOnApplyWindowInsetsListener(mRoot,(view, insets) ->{
            int navigationBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
            int imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            int paddingBottom = Math.max(imeHeight - navigationBarHeight,0);
            view.setPadding(view.getPaddingLeft(),0,view.getPaddingRight(),paddingBottom);
            return insets;
        });

        return mRoot;
    }

    private void setOnClickEvent(){
        // Tapping the area around the edit field or its frame focuses the field and opens the
        // keyboard; failures such as a detached activity are ignored.
        reply_back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    reply_edit.requestFocus();
                    InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(reply_edit, 0);
                }catch (Exception e){}
            }
        });

        reply_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    reply_edit.requestFocus();
                    InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.showSoftInput(reply_edit, 0);
                }catch (Exception e){}
            }
        });

        // On Enter or Done the bar is sized for one line more than the text has, capped at 5,
        // using the wider 709 and 749 unit widths. With lineHeight 40, two lines and viewScale
        // 0.75: 40*3 + 40 = 160, times 0.75 = 120, giving edit 100, frame 120 and bar 170.
        // Returning false lets the editor handle the key as usual.
        reply_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    int lineHeight = reply_edit.getLineHeight();
                    int lineCount = reply_edit.getLineCount();

                    lineCount += 1;

                    if(lineCount>5){
                        lineCount = 5;
                    }

                    float result = lineHeight*lineCount+lineHeight;
                    result = result*viewScale;

                    ScalableLayout.LayoutParams lp5  = new ScalableLayout.LayoutParams(50,35,709,result-20,46);
                    ScalableLayout.LayoutParams lp6  = new ScalableLayout.LayoutParams(20,25,749,result+20-20);

                    reply_edit.setLayoutParams(lp5);
                    reply_view.setLayoutParams(lp6);
                    reply_layout.setScaleHeight(result+50);

                }
                return false;
            }
        });

        // Text changes resize the bar through afterTextChanged with the narrower 520 and 560 unit
        // widths.
        reply_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At 1000 characters or more it only shows a warning; the text is not cut here.
                if(s.length()>=1000){
                    Util.ToggleMsgShort(getContext(),"댓글은 1,000글자 이상 입력할 수 없습니다.");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // One line restores the base sizes. More lines use (lines + 1) times the line
                // height, capped at 5 lines. Example: lineHeight 50, 3 lines, viewScale 0.75 gives
                // (150 + 50) * 0.75 = 150, so the edit is 130 units, the frame 150 and the bar
                // 200; with 8 lines the cap gives (250 + 50) * 0.75 = 225.
                int lineHeight = reply_edit.getLineHeight();
                int lineCount = reply_edit.getLineCount();

                float result = 0f;

                if(lineCount==1){
                    ScalableLayout.LayoutParams lp3  = new ScalableLayout.LayoutParams(50,35,520,90,46);
                    ScalableLayout.LayoutParams lp4  = new ScalableLayout.LayoutParams(20,25,560,110);
                    reply_edit.setLayoutParams(lp3);
                    reply_view.setLayoutParams(lp4);
                    reply_layout.setScaleHeight(160);

                }else{
                    if(lineCount>5){
                        lineCount = 5;
                    }
                    result = lineHeight*lineCount+lineHeight;
                    result = result*viewScale;
                    ScalableLayout.LayoutParams lp3  = new ScalableLayout.LayoutParams(50,35,520,result-20,46);
                    ScalableLayout.LayoutParams lp4  = new ScalableLayout.LayoutParams(20,25,560,result+20-20);
                    reply_edit.setLayoutParams(lp3);
                    reply_view.setLayoutParams(lp4);
                    reply_layout.setScaleHeight(result+50);
                }

            }
        });

        reply_edit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Switching to normal transcript mode stops the list from jumping to the bottom
                // while the user edits. KIDSLOVE_I_ALBUM_REPLY switches back to ALWAYS_SCROLL after
                // a new reply.
                listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                return false;
            }
        });

        // Sends the typed text as a new reply or as an edit, then hides the keyboard whatever the
        // request outcome.
        reply_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input shows a prompt and sends nothing.
                if(Util.nvl(reply_edit.getText().toString()).equals("")) {
                    Util.ToggleMsgShort(getContext(), "댓글을 입력해 주세요.");
                    return;
                }

                // The text passes through Util.XSSCheck before either request.
                String finalInput = Util.XSSCheck(reply_edit.getText().toString());
                // replyUpdateKeyBoard is true only between choosing edit (REPLY_UPDATE_TOUCH) and
                // the server reply. During that time the button updates sReplyIdx instead of
                // inserting.
                if(!replyUpdateKeyBoard){
                    KIDSLOVE_I_ALBUM_REPLY(finalInput);
                }else{
                    KIDSLOVE_U_ALBUM_REPLY(finalInput, sReplyIdx, "UPD");
                }

                try {
                    InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.hideSoftInputFromWindow((reply_edit).getWindowToken(), 0);
                }catch (Exception e){}

            }
        });

        // Leaves the screen by popping the fragment back stack. The handler also calls
        // performClick on this view when the post turns out to be deleted.
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
                try {
                    InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.hideSoftInputFromWindow((reply_edit).getWindowToken(), 0);
                }catch (Exception e){}
            }
        });

        // Opens ShareActivity with share type "S", item type 2001 and the current album item; the
        // parent name is added only when hosted by RenewalSubActivity.
        share_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    if(mAct!=null){
                        intent.putExtra("parentName","RenewalSubActivity");
                    }
                    intent.putExtra("share_type", "S");
                    intent.putExtra("item_type", 2001);
                    intent.putExtra("item",mAlbumItem);
                    getActivity().startActivity(intent);
                }catch (Exception e){}
            }
        });

        // Closing the answer bar makes the next reply top-level again by setting the depth to "0";
        // sReplyIdx keeps its value.
        re_reply_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                re_reply_layout.setVisibility(View.GONE);
                sReplyDepth = "0";
            }
        });
    }

    /**
     * Position 0 is the header, so list positions are shifted by one against mAlbumReplyItemArr:
     * tapping position 3 reads index 2.
     */
    private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> arg0, View arg1, int position, long arg3) {
            if(position==0) return; // add a header on listview

            int emptyPosition = 0;
            if(position>0){
                emptyPosition = position - 1;
            }

            sPhotoPosition = "";
            String type = Util.nvl(mAlbumReplyItemArr.get(emptyPosition).getType());
            String extension =  Util.nvl(mAlbumReplyItemArr.get(emptyPosition).getExtension());

            // For an image, the index in mAlbumDetailItemArr is found by matching aIdx, because
            // mAlbumReplyItemArr also holds the "E" and reply rows and its indexes differ.
            try{
                if(Util.nvl(type).equals("I")){
                    String albumIdx = mAlbumReplyItemArr.get(emptyPosition).getaIdx();
                    for(int i = 0; i < mAlbumDetailItemArr.size(); i++){
                        if(Util.nvl(mAlbumDetailItemArr.get(i).getaIdx()).equals(Util.nvl(albumIdx))){
                            sPhotoPosition = Integer.toString(i);
                            break;
                        }
                    }
                }
            }catch (Exception e){}

            // Images open the photo viewer with the whole media list and the found position; rows
            // of other types, such as "E" and "R", do nothing here.
            if(Util.nvl(type).equals("I")) {
                if(mAct!=null){
                    mAct.goAlbumPhotoFragment(mAlbumDetailItemArr, sPhotoPosition);
                }
            }else if(Util.nvl(type).equals("V")) {
                Log.d("listListener", "동영상 item click");
                // The video's name and path are the photo's with the extension text replaced by
                // mp4; for example a photo name clip.jpg with extension jpg gives clip.mp4.
                sPhotoPath = mAlbumReplyItemArr.get(emptyPosition).getPhotoFile();
                sPhotoName = mAlbumReplyItemArr.get(emptyPosition).getPhotoName();
                sVideoName = sPhotoName.replace(mAlbumReplyItemArr.get(emptyPosition).getExtension(), "mp4");
                sVideoPath = sPhotoPath.replace(mAlbumReplyItemArr.get(emptyPosition).getExtension(), "mp4");

                // A file of that name already in the MediaStore is opened directly instead of
                // being downloaded again.
                Uri item = findVideoUriByName(getContext(), sVideoName);

                if(item != null){
                    Log.d("listListener", "파일이 존재하여 바로 재생: " + item.toString());
                    String type2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            MimeTypeMap.getFileExtensionFromUrl(sVideoName));

                    Util.showFile(getActivity(), item, type2);
                }else{
                    Log.d("listListener", "파일이 없어 다운로드 시작");
                    String videoPath = "";

                    // Storage version "1.0" uses UCLOUD_DOMAIN and any other version
                    // UCLOUD_DOMAIN_V2, the same rule the detail replies apply.
                    String domain = StaticObj.UCLOUD_DOMAIN;
                    if(!mAlbumReplyItemArr.get(emptyPosition).getStorageVer().equals("1.0")){
                        domain = StaticObj.UCLOUD_DOMAIN_V2;
                    }
                    // Server flag "U" encodes the whole mp4 path, slashes included, after the
                    // domain. Other flags keep the directory part as is and encode only the file
                    // name: a path /a/b/clip.mp4 with the row's domain gives domain + "/a/b/" +
                    // "clip.mp4". An encoding error leaves videoPath empty and is only logged.
                    try {
                        if(Util.nvl(mAlbumReplyItemArr.get(emptyPosition).getServerFlag()).equals("U")){
                            videoPath  = domain+ URLEncoder.encode(sPhotoPath.replace(mAlbumReplyItemArr.get(emptyPosition).getExtension(), "mp4"), "UTF-8");
                        }else{
                            int index = sVideoPath.lastIndexOf("/");
                            String path = sVideoPath.substring(0, index);
                            videoPath  =  mAlbumReplyItemArr.get(emptyPosition).getDomain() + path + "/" + URLEncoder.encode(sVideoName, "UTF-8");
                        }
                    } catch (Exception e) {
                        Log.e("DownloadError", "URL Encoding 실패", e);
                    }
                    Log.d("down", "videoPath["+videoPath+"]");

                    // The progress dialog stays up until completeReceiver or VIDEO_DOWN_FAIL
                    // dismisses it.
                    progressShow();

                    // The receiver is registered for each download. From Android 13 a
                    // context-registered receiver must state an export flag, and EXPORTED lets the
                    // DownloadManager broadcast, sent from another process, reach it.
                    final IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        getActivity().registerReceiver(completeReceiver, filter, Context.RECEIVER_EXPORTED);
                    } else {
                        getActivity().registerReceiver(completeReceiver, filter);
                    }

                    // The file is saved to the public Movies folder under sVideoName, the name
                    // that findVideoUriByName and checkFile look up afterwards.
                    Util.downloadForURL(getActivity(),videoPath, Environment.DIRECTORY_MOVIES ,sVideoName);
                }
            }
        }
    };

    /**
     * Unregisters itself first so one registration serves one broadcast; the call is wrapped
     * because the receiver may already be unregistered. It does not compare the download id in the
     * intent; checkFile looks up the id stored for sVideoName instead.
     */
    private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                getActivity().unregisterReceiver(completeReceiver);
            }catch (Exception e){}

            if(intent == null) return;
            String action = intent.getAction();
            if(TextUtils.isEmpty(action)) return;
            // 다운로드 완료 확인
            if (action.equals(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // 완료 메시지 표시
                Toast.makeText(context, "다운로드가 완료되었습니다.", Toast.LENGTH_SHORT).show();
                progressDismiss();
                checkFile(sVideoName);
            }
        }
    };

    /**
     * Returns the content URI of the newest video whose display name equals the argument, or null
     * when none matches or the query fails; only the _ID column is read, and try-with-resources
     * closes the cursor.
     */
    public Uri findVideoUriByName(Context context, String displayName) {
        Uri queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final String selection = MediaStore.Video.Media.DISPLAY_NAME + " = ?";
        final String[] selectionArgs = { displayName };
        final String[] projection = { MediaStore.Video.Media._ID };
        // 최신 파일 순으로 정렬하여 가장 먼저 찾은 파일 반환
        final String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
        Uri fileUri = null;
        try (android.database.Cursor cursor = context.getContentResolver().query(
                queryUri,
                projection,
                selection,
                selectionArgs,
                sortOrder)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                fileUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            }
        } catch (Exception e) {
            Log.e("MediaStoreHelper", "Error while querying MediaStore for video: " + displayName, e);
        }
        return fileUri;
    }

    /**
     * Reads the download id stored under the file name in the fileInfo preferences (-1 when
     * absent) and asks DownloadManager for its status. Success opens the local URI with the
     * reported media type; pending, running or paused and failed states show a message.
     */
    private void checkFile(String fileName) {
        SharedPreferences prefs = getActivity().getSharedPreferences("fileInfo", Context.MODE_PRIVATE);
        long id = prefs.getLong(fileName, -1);

        android.app.DownloadManager.Query query = new android.app.DownloadManager.Query();
        query.setFilterById(id);
        android.app.DownloadManager downLoadManager = (android.app.DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        android.database.Cursor cursor = downLoadManager.query(query);

        if (cursor != null && cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
            switch (status) {
                case android.app.DownloadManager.STATUS_SUCCESSFUL: {
                    String uriString = cursor.getString(
                            cursor.getColumnIndex(android.app.DownloadManager.COLUMN_LOCAL_URI));
                    String type = cursor.getString(
                            cursor.getColumnIndex(android.app.DownloadManager.COLUMN_MEDIA_TYPE));

                    if (uriString != null) {
                        Uri downloadedFileUri = Uri.parse(uriString);
                        Util.showFile(getActivity(),downloadedFileUri,type);
                    } else {
                        Util.ToggleMsg(getActivity(), "다운로드된 파일을 찾을 수 없습니다.");
                    }
                    break;
                }
                case android.app.DownloadManager.STATUS_PENDING:
                case android.app.DownloadManager.STATUS_RUNNING:
                case android.app.DownloadManager.STATUS_PAUSED: {
                    Util.ToggleMsg(getActivity(), "다운로드 진행중");
                    break;
                }
                case android.app.DownloadManager.STATUS_FAILED: {
                    Util.ToggleMsg(getActivity(), "다운로드 실패");
                    break;
                }
            }
        } else {

            File downloadedFileUri = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), fileName);

            if(downloadedFileUri.exists()){
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(fileName));
                Uri uriToFile = Uri.fromFile(downloadedFileUri);
                Util.showFile(getActivity(), uriToFile, type);

            }else{
                Util.ToggleMsg(getActivity(), "다운로드된 파일을 찾을 수 없습니다.");
            }

        }
        // The cursor is closed after every branch, including the fallback where it may be null.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Builds the five-choice emoticon menu. The chosen action id, 1 to 5, is sent as the emoticon
     * index, and the KIDSLOVE_I_EMOTICON reply reads it back from the request parameters.
     */
    public void setEmoticonDialog () {
        ActionItem aItem = new ActionItem(1, "최고", getResources().getDrawable(R.drawable.k_img10));
        ActionItem bItem = new ActionItem(2, "좋아요", getResources().getDrawable(R.drawable.k_img11));
        ActionItem cItem = new ActionItem(3, "보통", getResources().getDrawable(R.drawable.k_img12));
        ActionItem dItem = new ActionItem(4, "글쎄요", getResources().getDrawable(R.drawable.k_img13));
        ActionItem eItem = new ActionItem(5, "나쁨", getResources().getDrawable(R.drawable.k_img14));

        quickAction = new QuickAction(getActivity(), 0);
        quickAction.addActionItem(aItem);
        quickAction.addActionItem(bItem);
        quickAction.addActionItem(cItem);
        quickAction.addActionItem(dItem);
        quickAction.addActionItem(eItem);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction quickAction, int pos, int actionId) {
                KIDSLOVE_I_EMOTICON(Integer.toString(actionId));
                AlbumDetailFragment.this.quickAction.dismiss();
            }
        });
    }

    /**
     * Builds the contact menu: id 1 opens the phone dialog for the group, id 2 opens a new inquiry
     * in the board detail screen for this post ("ALB", sSectionIdx and the post title), id 3 opens
     * the board list. Each action checks mAct for null.
     */
    public void setEmoticonDialog2 () {
        ActionItem aItem = new ActionItem(1, "전화", getResources().getDrawable(R.drawable.k_iconimg42));
        ActionItem bItem = new ActionItem(2, "새문의", getResources().getDrawable(R.drawable.k_iconimg43));
        ActionItem cItem = new ActionItem(3, "상담문의", getResources().getDrawable(R.drawable.k_iconimg51));

        quickAction2 = new QuickAction(getActivity(), 2);
        quickAction2.addActionItem(aItem);
        quickAction2.addActionItem(bItem);
        quickAction2.addActionItem(cItem);

        quickAction2.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction quickAction, int pos, int actionId) {
                if(actionId==1){
                    if(mAct!=null){
                        mAct.showTelDialog(sGroupCd, sGroupNm, sTel);
                    }
                }else if(actionId==2){
                    if(mAct!=null){
                        mAct.goBoardDetailListFragment("", "", sGroupCd, sGroupNm, sCustId, sCustNm, StaticObj.sPartNm,
                                "ALB", sSectionIdx, mAlbumItem.getBtitle(), "new");
                    }
                }else if(actionId==3){
                    if(mAct!=null){
                        mAct.goBoardListFragment(sGroupCd, sGroupNm, sCustId, sCustNm);
                    }
                }
                AlbumDetailFragment.this.quickAction2.dismiss();
            }
        });
    }

    /**
     * Unregisters the download receiver in case a download is still pending; unregistering one
     * that is not registered throws, which the empty catch absorbs.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.gc();

        try {
            if (completeReceiver != null) {
                getActivity().unregisterReceiver(completeReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Scans emoticonPref entries numbered 1 to size for section "ALB" with this customer and post
     * index. The last match wins: with size 3 and entries 1 and 3 matching, entry 3's emoticon is
     * returned. No entries or no match returns "".
     */
    public String getSubEmoticon(){
        SharedPreferences emoticonPref = getActivity().getSharedPreferences("emoticonPref", Context.MODE_PRIVATE);
        int emoticonPrefSize = emoticonPref.getInt("size", 0);
        String subEmoticon = "";
        for(int i = 0; i < emoticonPrefSize; i++){
            String section = emoticonPref.getString("section"+(i+1),"");
            String selectCustCd = emoticonPref.getString("custCd"+(i+1),"");
            String sectionIdx = emoticonPref.getString("sectionIdx"+(i+1),"");

            if(section.equals("ALB") && selectCustCd.equals(sCustId) && sectionIdx.equals(sSectionIdx)){
                subEmoticon = emoticonPref.getString("emoticon"+(i+1),"");
            }
        }

        return subEmoticon;
    }

    /**
     * Creates a new white ScalableLayout 1080 units wide and iCmHeight units high and adds it as
     * the list header with its divider turned off. iDpHeight is not read here.
     */
    private void setListViewHeader(int iCmHeight,int iDpHeight) {
        try {
            headerView = new ScalableLayout(getActivity(), 1080, iCmHeight);
            headerView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            listview.addHeaderView(headerView);

            listview.setHeaderDividersEnabled(false);
        }catch (Exception e){}
    }

    /**
     * Fills the header with the recipient line, the "From." group line, the category at the right,
     * the date, the linkified body and a "more" link. Everything sits in one try block, so an
     * exception, for example when mAlbumItem is still null, stops adding the remaining views.
     */
    private void setHeaderViewItem(){
        try {
            // 사용자 명
            TextView custNmTxt = new TextView(getActivity());
            custNmTxt.setTextColor(Color.parseColor("#1d92cf"));
            custNmTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            custNmTxt.setText(sCustNm + " 부모님께");
            custNmTxt.setSingleLine();
            headerView.addView(custNmTxt, 37, 42, 1040, 65);
            headerView.setScale_TextSize(custNmTxt, 50);

            // 그룹 명
            TextView groupNmTxt = new TextView(getActivity());
            groupNmTxt.setTextColor(Color.parseColor("#000000"));
            groupNmTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            groupNmTxt.setText("From. " + sGroupNm);
            groupNmTxt.setSingleLine();
            headerView.addView(groupNmTxt, 37, 105, 1040, 57);
            headerView.setScale_TextSize(groupNmTxt, 42);

            // 앨범 분류 명
            TextView cateNmTxt = new TextView(getActivity());
            cateNmTxt.setTextColor(Color.parseColor("#1d92cf"));
            cateNmTxt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // An empty sAlbumCateNm falls back to sCname, which covers index mode where
            // sAlbumCateNm was copied from cname.
            cateNmTxt.setText(sAlbumCateNm.equals("") ? sCname : sAlbumCateNm);
            cateNmTxt.setSingleLine();
            headerView.addView(cateNmTxt, 740, 42, 300, 65);
            headerView.setScale_TextSize(cateNmTxt, 50);

            // 작성일
            TextView dateTxt = new TextView(getActivity());
            dateTxt.setTextColor(Color.parseColor("#777777"));
            dateTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            dateTxt.setText(mAlbumItem.getRegDate());
            dateTxt.setSingleLine();
            headerView.addView(dateTxt, 37, 157, 1040, 52);
            headerView.setScale_TextSize(dateTxt, 37);

            // 내용
            TextView contentTxt = new TextView(getActivity());
            contentTxt.setTextColor(Color.parseColor("#000000"));
            contentTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            contentTxt.setTextIsSelectable(true);
            contentTxt.setText(mAlbumItem.getBContent() + "\n");
            // The body starts at 250 units, the header's initial height, and is set to wrap toward
            // the bottom, so long text makes the header taller; the added newline leaves one blank
            // line below it.
            ScalableLayout.LayoutParams lp = new ScalableLayout.LayoutParams( 37,250,1006, 47,42);
            lp.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true,true);
            Linkify.addLinks(contentTxt, Linkify.ALL);
            headerView.addView(contentTxt, lp);

            // 더보기
            TextView moreTxt = new TextView(getActivity());
            moreTxt.setTextColor(Color.parseColor("#777777"));
            moreTxt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            moreTxt.setSingleLine();
            headerView.addView(moreTxt, 740, 165, 300, 57);
            headerView.setScale_TextSize(moreTxt, 35);
            moreTxt.setText("더보기");
            // The link opens the report and block menu for the post itself: part "B", the post
            // writer, the post index, reply index "0" and section "ALB".
            moreTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMenuDialog(v,"B",mAlbumItem.getRegUser(),mAlbumItem.getbIdx(),"0","ALB");
                }
            });
            // Hidden when the post was written by the current customer, so the menu is offered
            // only on other people's posts.
            moreTxt.setVisibility(mAlbumItem.getRegUser().equals(sCustId) ? View.GONE : View.VISIBLE);
        }catch (Exception e){}
    }

    /**
     * Rebuilds the adapter list from scratch: each media item becomes "V" when its file type is
     * "2" and "I" otherwise, then one "E" row, then an "R" row per reply. For 2 photos and 3
     * replies the list holds 6 rows, plus the header shown by the ListView.
     */
    private void setReplyAlbumData() {
        mAlbumReplyItemArr.clear();
        for (int i = 0; i < mAlbumDetailItemArr.size(); i++) {
            AlbumReplyItem replyItem = new AlbumReplyItem();

            if(Util.nvl(mAlbumDetailItemArr.get(i).getFileType()).equals("2")){
                replyItem.setType("V");
            }else{
                replyItem.setType("I");
            }
            replyItem.setPhotoFile(mAlbumDetailItemArr.get(i).getPhotoFile());
            replyItem.setbIdx(mAlbumDetailItemArr.get(i).getbIdx());
            replyItem.setaIdx(mAlbumDetailItemArr.get(i).getaIdx());
            replyItem.setPhotoFile_R(mAlbumDetailItemArr.get(i).getPhotoFile_R());
            replyItem.setVisiblePhoto(mAlbumDetailItemArr.get(i).getVisiblePhoto());
            replyItem.setPhotoName(mAlbumDetailItemArr.get(i).getPhotoName());
            replyItem.setServerFlag(mAlbumDetailItemArr.get(i).getServerFlag());
            replyItem.setStorageVer(mAlbumDetailItemArr.get(i).getStorageVer());
            replyItem.setDomain(mAlbumDetailItemArr.get(i).getDomain());
            replyItem.setExtension(mAlbumDetailItemArr.get(i).getExtension());
            mAlbumReplyItemArr.add(replyItem);
        }
        AlbumReplyItem replyItem = new AlbumReplyItem();
        replyItem.setType("E");
        mAlbumReplyItemArr.add(replyItem);

        for (int j = 0; j < mReplyItmeList.size(); j++) {
            AlbumReplyItem replyItem1 = new AlbumReplyItem();
            replyItem1.setType("R");
            replyItem1.setReplyIdx(mReplyItmeList.get(j).getReplyIdx());
            replyItem1.setReplyDepth(mReplyItmeList.get(j).getReplyDepth());
            replyItem1.setWriterId(mReplyItmeList.get(j).getWriterId());
            replyItem1.setComment(mReplyItmeList.get(j).getComment());
            replyItem1.setWriteDay(mReplyItmeList.get(j).getWriteDay());
            replyItem1.setCustNm(mReplyItmeList.get(j).getCustNm());
            replyItem1.setC_PhotoFile(mReplyItmeList.get(j).getC_PhotoFile());
            replyItem1.setA_PhotoFile(mReplyItmeList.get(j).getA_PhotoFile());
            replyItem1.setAdminYn(mReplyItmeList.get(j).getAdminYn());
            replyItem1.setAdminNm(mReplyItmeList.get(j).getAdminNm());
            replyItem1.setCmCodeName(mReplyItmeList.get(j).getCmCodeName());
            replyItem1.setModDate(mReplyItmeList.get(j).getModDate());
            replyItem1.setDeleteFlag(mReplyItmeList.get(j).getDeleteFlag());
            replyItem1.setReportCount(mReplyItmeList.get(j).getReportCount());
            replyItem1.setSector(mReplyItmeList.get(j).getSector());
            replyItem1.setSectorName(mReplyItmeList.get(j).getSectorName());
            replyItem1.setPartName(mReplyItmeList.get(j).getPartName());
            replyItem1.setPublicType(mReplyItmeList.get(j).getPublicType());
            mAlbumReplyItemArr.add(replyItem1);

        }
        // The adapter is given the same list object again and refreshed, so rows appended above
        // show.
        mAdapter.setContentItem(mAlbumReplyItemArr);
        mAdapter.notifyDataSetChanged();

        // 푸시 메시지 - 댓글 달린 게시물
        if(!Util.nvl(sBidx).equals("")){
            listview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(bPushYn && mReplyItmeList.size()!=0){
                        listview.setSelection(mAlbumReplyItemArr.size());
                    }
                }
            },500);
        }
    }

    /**
     * A two-item menu shown at the tapped view. Report and block both lead to UgcCheckView with
     * the same part, writer, post, reply and section values, differing only in the flag.
     */
    private void setMenuDialog(View view, final String part, final String write_id, final String board_idx, final String reply_idx, final String section){
        ActionItem aItem = new ActionItem(1, "신고하기", getActivity().getResources().getDrawable(R.drawable.k_iconimg43));
        ActionItem eItem = new ActionItem(2, "사용자 차단", getActivity().getResources().getDrawable(R.drawable.k_iconimg64));

        aItem.setSticky(true);
        eItem.setSticky(true);

        final QuickAction qa = new QuickAction(getActivity(), 1);
        qa.addActionItem(aItem);
        qa.addActionItem(eItem);
        qa.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction quickAction, int pos, int actionId) {

                if(actionId==1){
                    UgcCheckView("report",part,write_id,board_idx,reply_idx,section);
                }
                if(actionId==2){
                    UgcCheckView("block",part,write_id,board_idx,reply_idx,section);
                }
                qa.dismiss();
            }
        });
        qa.show(view);
    }

    /**
     * Opens the reason picker for a report or a block. The title follows the flag, and the account
     * line is shown only for a block. Confirming a normal reason asks once more and sends
     * KIDSLOVE_I_REPORT_MEMO; confirming the last reason moves to free text in etcView.
     */
    private void UgcCheckView(final String flag,final String part,final String write_id,final String board_idx, final String reply_idx, final String section) {
        selectReportMemo = "";
        pickerDialog = new Dialog(getActivity());

        View pickerView = View.inflate(getActivity(), R.layout.contents_report_picker, null);
        TextView confirmBtn = (TextView) pickerView.findViewById(R.id.confirm_btn);
        TextView titleTxt = (TextView) pickerView.findViewById(R.id.title_txt);
        TextView blockTxt = (TextView) pickerView.findViewById(R.id.block_txt);
        ScalableLayout blockLayout = (ScalableLayout) pickerView.findViewById(R.id.user_block_view);
        ListView listView = (ListView) pickerView.findViewById(R.id.listview);

        titleTxt.setText(flag.equals("report") ? "신고사유 선택" : "차단사유 선택");

        blockTxt.setText("차단할 계정 : ["+write_id+"]");
        blockLayout.setVisibility(flag.equals("report") ? View.GONE : View.VISIBLE);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.radio_list_item_1, mReportMemoArr);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View clickView,
                                    int position, long arg3) {
                // Radio look: every visible row gets the empty marker, then the tapped row gets
                // the filled one. Only visible child views are reset, since the loop walks
                // getChildCount.
                for (int i = 0; i < arg0.getChildCount(); i++) {
                    TextView tv = (TextView) arg0.getChildAt(i);

                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rn_img01, 0);
                }

                TextView clickTxt = (TextView) clickView;
                clickTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rn_img01on, 0);

                mAct.showToast(mReportMemoArr.get(position), Toast.LENGTH_SHORT);

                selectReportIdx = position;
                selectReportMemo = mReportMemoArr.get(selectReportIdx);
            }
        });

        // With four reasons, picking index 3 opens etcView; picking 0 to 2 asks for confirmation
        // and sends that reason's text. If no reason was tapped since the dialog opened, a toast
        // asks for one.
        confirmBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (!selectReportMemo.equals("")) {

                    if(selectReportIdx == mReportMemoArr.size()-1){ // 기타 사유 입력 선택 시
                        etcView(flag, part, write_id, board_idx, reply_idx, section);
                    }else{

                        new AlertDialog.Builder(getActivity())
                                .setTitle(flag.equals("report") ? "신고하기" : "차단하기")
                                .setMessage("해당 내용으로 "+(flag.equals("report") ? "신고" : "차단")+"하시겠습니까?")
                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        pickerDialog.dismiss();
                                        KIDSLOVE_I_REPORT_MEMO(flag, part, write_id, board_idx, reply_idx, section, selectReportMemo);
                                    }})
                                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }})
                                .show();
                    }

                } else {
                    mAct.showToast("항목을 선택해주세요.", Toast.LENGTH_SHORT);
                }
            }
        });
        // The dialog wraps its content, uses the expansion_dialog animation and a fully
        // transparent background so the layout draws its own frame.
        pickerDialog.setContentView(pickerView);
        WindowManager.LayoutParams params = pickerDialog.getWindow()
                .getAttributes();
        params.windowAnimations = R.style.expansion_dialog;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pickerDialog.getWindow().setAttributes(params);
        pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        pickerDialog.show();
    }

    /**
     * Asks for a free-text reason of 1 to 100 characters. The keyboard is toggled open when the
     * dialog appears and toggled again when the dialog is confirmed or cancelled.
     */
    private void etcView(final String sFlag, final String sPart, final String sWriteId, final String sBoardIdx, final String sReplyIdx, final String sSection) {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle("기타 사유 입력");

        final EditText reportEt = new EditText(getActivity());
        reportEt.setTextColor(Color.parseColor("#000000"));
        reportEt.setHint("100자 이내로 작성");
        reportEt.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        alert.setView(reportEt);
        alert.setPositiveButton("접수", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { }
        });
        alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { }
        });


        // The button listeners are replaced after show: a listener set on the button view itself
        // keeps the dialog open, so a too long or empty reason leaves the text in place for
        // correction.
        final AlertDialog inputDialog = alert.create();
        inputDialog.show();
        inputDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String rValue = reportEt.getText().toString();

                // A 101-character reason is refused with a toast and 100 is accepted; an empty one
                // gets its own prompt.
                if (rValue.length() > 100) {
                    mAct.showToast("100자 이내로 작성해주세요.", Toast.LENGTH_SHORT);

                } else {

                    if (rValue.length() == 0) {
                        mAct.showToast("신고 사유를 작성해주세요.", Toast.LENGTH_SHORT);

                    } else {

                        InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                        new AlertDialog.Builder(getActivity())
                                .setTitle(sFlag.equals("report") ? "신고하기" : "차단하기")
                                .setMessage("해당 내용으로 "+(sFlag.equals("report") ? "신고" : "차단")+"하시겠습니까?")
                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On confirmation both the input dialog and, if still
                                        // showing, the reason picker close before the request goes
                                        // out with the typed text.
                                        inputDialog.dismiss();
                                        if(pickerDialog.isShowing()) pickerDialog.dismiss();
                                        KIDSLOVE_I_REPORT_MEMO(sFlag, sPart, sWriteId, sBoardIdx, sReplyIdx, sSection, rValue);
                                    }})
                                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {}
                                })
                                .show();
                    }
                }
            }
        });
        inputDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                mAct.showToast("취소 되었습니다.", Toast.LENGTH_SHORT);
                inputDialog.dismiss();
            }
        });
        // Touching outside cannot dismiss it, so the cancel button, which also toggles the
        // keyboard, is the way out.
        inputDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Three stored procedures sent in one request. spList, spFieldCountList, spOutputCountList and
     * multiParamList are matched by index and must keep the same order and length. The handler for
     * KIDSLOVE_S_ALBUM_DETAIL_LIST reads rowSet 0 as photos, 1 as replies and 2 as report reasons.
     */
    private void KIDSLOVE_S_ALBUM_DETAIL_LIST() {

        /*
         * 데이터 세트 리스트
         * 0: 앨범 디테일 사진 리스트
         * 1: 앨범 댓글
         * 2: 신고 메모
         */

        progressShow();

        // The 19 fields of the reply procedure match setFieldCount(19) in KIDSLOVE_S_ALBUM_REPLY,
        // and the 10 fields of the detail procedure match KIDSLOVE_S_ALBUM_DETAIL_ALL_LIST; a
        // change to a procedure's columns has to update each of these places.
        ArrayList<String> spList = new ArrayList<>();
        spList.add("dbo.KIDSLOVE_S_ALBUM_DETAIL_LIST_V4");
        spList.add("dbo.KIDSLOVE_S_ALBUM_REPLY_V5");
        spList.add("dbo.KIDSLOVE_S_REPORT_MEMO");

        ArrayList<Integer> spFieldCountList = new ArrayList<>();
        spFieldCountList.add(10);
        spFieldCountList.add(19);
        spFieldCountList.add(1);

        ArrayList<Integer> spOutputCountList = new ArrayList<>();
        spOutputCountList.add(0);
        spOutputCountList.add(0);
        spOutputCountList.add(0);

        ArrayList<ArrayList<String>> multiParamList = new ArrayList<>();

        ArrayList<String> paramArr1 = new ArrayList<>();
        paramArr1.add(sGroupCd);
        paramArr1.add(sCustId);
        // Reads mAlbumItem directly, so this request is sent only in arguments mode, where the
        // item came with the bundle.
        paramArr1.add(mAlbumItem.getbIdx());
        paramArr1.add("");
        paramArr1.add("");
        paramArr1.add("C");
        paramArr1.add(StaticObj.PHONE_NUMBER);
        multiParamList.add(paramArr1);

        ArrayList<String> paramArr2 = new ArrayList<>();
        paramArr2.add(sGroupCd);
        paramArr2.add(sCustId);
        paramArr2.add(mAlbumItem.getbIdx());
        paramArr2.add("album reply select");
        paramArr2.add("");
        multiParamList.add(paramArr2);

        ArrayList<String> paramArr3 = new ArrayList<>();
        paramArr3.add(sGroupCd);
        paramArr3.add(sCustId);
        paramArr3.add("");
        multiParamList.add(paramArr3);

        ParamData paramData = new ParamData();
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_ALBUM_DETAIL_LIST);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        paramData.setMultiSpArr(spList);
        paramData.setMultiParamArr(multiParamList);
        paramData.setMultiFieldCountArr(spFieldCountList);
        paramData.setMultiOutputCountArr(spOutputCountList);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Four stored procedures, the same index matching as above. Only the first has outputs: 3
     * values, read in KIDSLOVE_S_ALBUM_DETAIL_ALL_LIST as group name, customer name and the
     * customer reply flag. rowSet 0 is the post itself, so an empty set means it was deleted.
     */
    private void KIDSLOVE_S_ALBUM_DETAIL_ALL_LIST() {

        /*
         * 데이터 세트 리스트
         * 0: 앨범
         * 1: 앨범 디테일 사진 리스트
         * 2: 앨범 댓글
         * 3: 신고 메모
         */

        progressShow();

        // The detail, reply and report-memo entries repeat those of KIDSLOVE_S_ALBUM_DETAIL_LIST
        // with sBidx in place of the album item's index; the album list procedure goes first, so
        // every later rowSet index in the reply handler is shifted by one.
        ArrayList<String> spList = new ArrayList<>();
        spList.add("dbo.KIDSLOVE_S_ALBUM_LIST_V7");
        spList.add("dbo.KIDSLOVE_S_ALBUM_DETAIL_LIST_V4");
        spList.add("dbo.KIDSLOVE_S_ALBUM_REPLY_V5");
        spList.add("dbo.KIDSLOVE_S_REPORT_MEMO");

        ArrayList<Integer> spFieldCountList = new ArrayList<>();
        spFieldCountList.add(20);
        spFieldCountList.add(10);
        spFieldCountList.add(19);
        spFieldCountList.add(1);

        ArrayList<Integer> spOutputCountList = new ArrayList<>();
        spOutputCountList.add(3);
        spOutputCountList.add(0);
        spOutputCountList.add(0);
        spOutputCountList.add(0);

        ArrayList<ArrayList<String>> multiParamList = new ArrayList<>();

        ArrayList<String> paramArr1 = new ArrayList<>();
        paramArr1.add(sGroupCd);
        // The album list procedure takes 12 parameters; the post is selected by sBidx at position
        // 4, and the other values are fixed for a single-post query.
        paramArr1.add("0");
        paramArr1.add("1");
        paramArr1.add("");
        paramArr1.add(sBidx);
        paramArr1.add("");
        paramArr1.add("");
        paramArr1.add("");
        paramArr1.add(sCustId);
        paramArr1.add("album list select");
        paramArr1.add("");
        paramArr1.add("C");
        multiParamList.add(paramArr1);

        ArrayList<String> paramArr2 = new ArrayList<>();
        paramArr2.add(sGroupCd);
        paramArr2.add(sCustId);
        paramArr2.add(sBidx);
        paramArr2.add("");
        paramArr2.add("");
        paramArr2.add("C");
        paramArr2.add(StaticObj.PHONE_NUMBER);
        multiParamList.add(paramArr2);

        ArrayList<String> paramArr3 = new ArrayList<>();
        paramArr3.add(sGroupCd);
        paramArr3.add(sCustId);
        paramArr3.add(sBidx);
        paramArr3.add("album reply select");
        paramArr3.add("");
        multiParamList.add(paramArr3);

        ArrayList<String> paramArr4 = new ArrayList<>();
        paramArr4.add(sGroupCd);
        paramArr4.add(sCustId);
        paramArr4.add("");
        multiParamList.add(paramArr4);

        ParamData paramData = new ParamData();
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_ALBUM_DETAIL_ALL_LIST);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        paramData.setMultiSpArr(spList);
        paramData.setMultiParamArr(multiParamList);
        paramData.setMultiFieldCountArr(spFieldCountList);
        paramData.setMultiOutputCountArr(spOutputCountList);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Parameter order matters: the KIDSLOVE_I_EMOTICON handler reads index 1 to 4 back from this
     * list. index is the action id 1 to 5 from setEmoticonDialog.
     */
    private void KIDSLOVE_I_EMOTICON(final String index) {
        // The seven parameters are group, customer, section "ALB", post index, emoticon index, an
        // action label and an empty last value; the reply handler reads positions 1 to 4 from the
        // echoed ParamData.
        progressShow();

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add("ALB");
        paramArr.add(sSectionIdx);
        paramArr.add(index);
        paramArr.add("emoticon insert");
        paramArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_EMOTICON");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_EMOTICON);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Set in REPLY_UPDATE_TOUCH and cleared in both KIDSLOVE_I_ALBUM_REPLY and
     * KIDSLOVE_U_ALBUM_REPLY, whatever the result.
     */
    private boolean replyUpdateKeyBoard = false;
    /**
     * Sends a new reply or an answer. PHONE_NUMBER is refilled from the login preferences when
     * empty, so the request always carries the stored number if one exists. The progress dialog
     * shown here is dismissed by the reply reload or by the error branches.
     */
    private void KIDSLOVE_I_ALBUM_REPLY(final String comment) {

        progressShow();

        sUpdateFlag = "INS";
        if (StaticObj.PHONE_NUMBER.equals("")) {
            SharedPreferences loginPref = getActivity().getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, Context.MODE_PRIVATE);
            StaticObj.PHONE_NUMBER = loginPref.getString("phone_number", "");
        }

        ArrayList<String> paramArr = new ArrayList<>();
        // Parameter order: post, parent reply, depth, phone, group, customer id, customer name,
        // comment, label, an empty value, then the public flag.
        paramArr.add(sSectionIdx);
        // For a top-level reply sReplyDepth is "0". After REPLY_REPLY_TOUCH it holds the parent
        // reply index and the parent depth plus 1.
        paramArr.add(sReplyIdx);
        paramArr.add(sReplyDepth);
        paramArr.add(StaticObj.PHONE_NUMBER);
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sCustNm);
        paramArr.add(comment);
        paramArr.add("album reply insert");
        paramArr.add("");

        // 비공개 댓글: 0, 공개 댓글: 1
        paramArr.add(privateCommentCheckbox.isChecked() ? "0" : "1");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_ALBUM_REPLY_V4");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_ALBUM_REPLY);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Does not show progress itself. Every caller has already called progressShow, and the
     * KIDSLOVE_S_ALBUM_REPLY reply dismisses the dialog.
     */
    private void KIDSLOVE_S_ALBUM_REPLY() {
        // Reloads only the replies for sSectionIdx; the reply handler replaces mReplyItmeList and
        // rebuilds the list.
        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sSectionIdx);
        paramArr.add("album reply select");
        paramArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_ALBUM_REPLY_V5");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_ALBUM_REPLY);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setOutputCount(0);
        paramData.setParamArr(paramArr);
        paramData.setFieldCount(19);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * updateFlag is "UPD" or "DEL". It is kept in sUpdateFlag so that KIDSLOVE_U_ALBUM_REPLY and
     * then KIDSLOVE_S_ALBUM_REPLY pick the matching message.
     */
    private void KIDSLOVE_U_ALBUM_REPLY(final String comment, final String replyidx, final String updateFlag) {
        // Used both to edit (with the text) and to delete (with an empty comment). The current
        // checkbox state is sent as the public flag in both cases.
        progressShow();

        sUpdateFlag = updateFlag;

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(updateFlag);
        paramArr.add(replyidx);
        paramArr.add(comment);
        paramArr.add("album reply update");
        paramArr.add("");
        // 비공개 댓글: 0, 공개 댓글: 1
        paramArr.add(privateCommentCheckbox.isChecked() ? "0" : "1");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_U_ALBUM_REPLY_V2");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_U_ALBUM_REPLY);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * The first parameter is "R" for a report and "B" for a block. For a report the acting
     * customer id is sent, for a block the writer id; the post index, reply index ("0" for the
     * post itself), section, memo and the customer id follow.
     */
    private void KIDSLOVE_I_REPORT_MEMO(final String sFlag, final String sPart, final String sWriteId, final String sBoardIdx, final String sReplyIdx, final String sSection, final String sMemo) {
        // Kept for KIDSLOVE_I_REPORT_MEMO. Part "B" (the post) leaves the screen; part "R" (a
        // reply) reloads the replies.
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

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_REPORT_MEMO");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_REPORT_MEMO);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Takes no parameters and reads four fields per row: language name, language, code and
     * translation URL. The caller shows the progress dialog.
     */
    private void KIDSLOVE_S_TRANS() {
        ArrayList<String> paramArr = new ArrayList<>();

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_TRANS");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_TRANS);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setOutputCount(0);
        paramData.setParamArr(paramArr);
        paramData.setFieldCount(4);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Output count 1: KIDSLOVE_U_ALBUM_REPLY_PUBLIC reads the first output value as the result.
     */
    private void KIDSLOVE_U_ALBUM_REPLY_PUBLIC(final String replyIdx, final String publicType) {
        // The parameters are group, customer, reply index and the new public type, "0" for private
        // and "1" for public.
        progressShow();

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(replyIdx);
        paramArr.add(publicType);
        paramArr.add("");
        Log.d("AlbumDetailFragment", "KIDSLOVE_U_ALBUM_REPLY_PUBLIC data = " + paramArr);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_U_ALBUM_REPLY_PUBLIC");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_U_ALBUM_REPLY_PUBLIC);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setOutputCount(1);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Runs on the main thread, so the server results and adapter events handled here can touch
     * views directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {

            // Results that arrive after the activity is gone or finishing are dropped before any
            // view or preference is touched.
            if (getActivity() == null || getActivity().isFinishing()) return;

            ArrayList<HashMap<String, String>> list = new ArrayList<>();

            switch (msg.what) {
                case CommonInfo.KIDSLOVE_S_ALBUM_DETAIL_LIST:
                {
                    // Each successful reply resets the retry counter, which also makes any pending
                    // automatic retry in serverConnectError skip its resend.
                    mServerRetryCount = 0;

                    mReportMemoArr.clear();

                    progressDismiss();
                    photoReload = true;

                    ArrayList<ArrayList<HashMap<String, String>>> totalList = (ArrayList<ArrayList<HashMap<String, String>>>) ((HashMap<String, Object>) msg.obj).get("rowSet");

                    try {
                        // The reply bar is shown only when the stored customer flag is not "N" and
                        // the post allows replies; the flag defaults to "Y" when nothing was
                        // stored.
                        SharedPreferences globalInfoPref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
                        // Defaults to "Y" when KIDSLOVE_S_ALBUM_DETAIL_ALL_LIST has never stored a
                        // value. The bar shows only if the customer flag is not "N" and the post
                        // allows replies.
                        String custRplyYn = globalInfoPref.getString("album_reply_yn", "Y");

                        if(!custRplyYn.equals("N") && replyAllow.equals("Y")) {
                            reply_layout.setVisibility(View.VISIBLE);
                        }else{
                            reply_layout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }

                    // Server photos are appended after the items that came in the bundle. Storage
                    // version "1.0" picks UCLOUD_DOMAIN, anything else UCLOUD_DOMAIN_V2; the
                    // server flag is always "U" here.
                    list = totalList.get(0);

                    for (int i = 0; i < list.size(); i++) {
                        AlbumDetailItem albumDetailItem = new AlbumDetailItem();
                        albumDetailItem.setPhotoFile(list.get(i).get("photo_file"));
                        albumDetailItem.setPhotoFile_R(list.get(i).get("photo_file_r"));
                        albumDetailItem.setaIdx(list.get(i).get("a_idx"));
                        albumDetailItem.setVisiblePhoto(1);
                        albumDetailItem.setPhotoName(list.get(i).get("photo_name"));
                        albumDetailItem.setServerFlag("U");
                        albumDetailItem.setStorageVer(list.get(i).get("storage_version"));
                        albumDetailItem.setDomain(albumDetailItem.getStorageVer().equals("1.0")? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2);
                        albumDetailItem.setExtension(list.get(i).get("a_extension"));
                        albumDetailItem.setFileType(list.get(i).get("a_file_type"));
                        albumDetailItem.setVideoExtension(list.get(i).get("video_extension"));
                        albumDetailItem.setVideoFile(list.get(i).get("video_file"));
                        albumDetailItem.setVideoName(list.get(i).get("video_name"));

                        mAlbumDetailItemArr.add(albumDetailItem);
                    }

                    // An empty photo set means the post no longer exists: both list screens are
                    // flagged to reload, a message is shown and the screen is left. The break
                    // inside the block ends the whole case.
                    if(list.size() == 0){
                        StaticObj.SUB_ALBUM_LIST_RELOAD = 1;
                        StaticObj.SUB_NEWS_LIST_RELOAD = 1;

                        try{
                            Toast.makeText(getContext(), "원본 게시물이 삭제되었습니다.", Toast.LENGTH_LONG).show();
                        }catch (Exception e){}

                        back_view.performClick();
                        break;
                    }

                    // Merge by photo file. mAlbumDetailItemArr still holds the passed items, the
                    // same objects as mDefaultPhotoArr, so each default item also matches itself
                    // and is marked 0. Server items that match a default item are marked 0 and
                    // their fields copied onto it. The list is then rebuilt as defaults in their
                    // order followed by server items still marked 1: defaults A and B with server
                    // rows A, C, B, D give A, B, C, D.
                    ArrayList<AlbumDetailItem> tempAlbumDetailItemArr = new ArrayList<>();

                    for(int i = 0; i < mDefaultPhotoArr.size(); i++){
                        for(int j = 0; j < mAlbumDetailItemArr.size(); j++){
                            if(
                                    Util.nvl(mAlbumDetailItemArr.get(j).getPhotoFile())
                                            .equals(Util.nvl(mDefaultPhotoArr.get(i).getPhotoFile()))
                            ){
                                mAlbumDetailItemArr.get(j).setVisiblePhoto(0); // 기본 사진과 겹치는 항목은 중복 추가되지 않도록 0으로 표시
                                mDefaultPhotoArr.get(i).setPhotoFile_R(mAlbumDetailItemArr.get(j).getPhotoFile_R());
                                mDefaultPhotoArr.get(i).setaIdx(mAlbumDetailItemArr.get(j).getaIdx());
                                mDefaultPhotoArr.get(i).setPhotoName(mAlbumDetailItemArr.get(j).getPhotoName());
                                mDefaultPhotoArr.get(i).setExtension(mAlbumDetailItemArr.get(j).getExtension());
                                mDefaultPhotoArr.get(i).setFileType(Util.nvl((mAlbumDetailItemArr.get(j).getFileType())));
                                mDefaultPhotoArr.get(i).setVideoExtension(mAlbumDetailItemArr.get(j).getVideoExtension());
                                mDefaultPhotoArr.get(i).setVideoFile(mAlbumDetailItemArr.get(j).getVideoFile());
                                mDefaultPhotoArr.get(i).setVideoName(mAlbumDetailItemArr.get(j).getVideoName());
                                mDefaultPhotoArr.get(i).setStorageVer(mAlbumDetailItemArr.get(j).getStorageVer());
                                mDefaultPhotoArr.get(i).setDomain(mAlbumDetailItemArr.get(j).getDomain());
                            }
                        }
                    }

                    tempAlbumDetailItemArr.addAll(mAlbumDetailItemArr);

                    mAlbumDetailItemArr.clear();

                    for(int i = 0; i < mDefaultPhotoArr.size(); i++){
                        mAlbumDetailItemArr.add(mDefaultPhotoArr.get(i));
                    }

                    for(int i = 0; i < tempAlbumDetailItemArr.size(); i++){
                        if(
                                tempAlbumDetailItemArr.get(i).getVisiblePhoto() == 1
                        ){
                            mAlbumDetailItemArr.add(tempAlbumDetailItemArr.get(i));
                        }
                    }

                    // Replies are appended without clearing; this reply is handled once per
                    // instance because photoReload stops the request from being sent again. The
                    // photo URLs go through Util.getPhotoFile and Util.getCustPhotoFile.
                    list = totalList.get(1);
                    for (int j = 0; j < list.size(); j++) {
                        ReplyItem replyItem = new ReplyItem();
                        replyItem.setReplyIdx(list.get(j).get("r_idx"));
                        replyItem.setReplyDepth(list.get(j).get("R_DEPTH"));
                        replyItem.setWriterId(list.get(j).get("reg_user"));
                        replyItem.setComment(list.get(j).get("r_comment"));
                        replyItem.setWriteDay(list.get(j).get("reg_date"));
                        replyItem.setCustNm(list.get(j).get("cust_nm"));
                        replyItem.setC_PhotoFile(Util.getPhotoFile(list.get(j).get("cust_photo_file"), list.get(j).get("c_photo_file")));
                        replyItem.setA_PhotoFile(Util.getCustPhotoFile(list.get(j).get("a_photo_file")));
                        replyItem.setAdminYn(list.get(j).get("admin_yn"));
                        replyItem.setAdminNm(list.get(j).get("admin_nm"));
                        replyItem.setCmCodeName(list.get(j).get("cm_code_name"));
                        replyItem.setModDate(list.get(j).get("mod_date"));
                        replyItem.setDeleteFlag(list.get(j).get("del_yn"));
                        replyItem.setReportCount(list.get(j).get("R_REPORT_COUNT"));
                        replyItem.setSector(list.get(j).get("sector"));
                        replyItem.setSectorName(list.get(j).get("sector_nm"));
                        replyItem.setPartName(list.get(j).get("part_nm"));
                        replyItem.setPublicType(list.get(j).get("public_type"));
                        mReplyItmeList.add(replyItem);
                    }

                    //  select reporting memo list
                    list = totalList.get(2);
                    if (list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            mReportMemoArr.add(list.get(i).get("cm_code_name"));
                        }
                    }
                    // Builds the adapter rows from the merged media and the replies and refreshes
                    // the list.
                    setReplyAlbumData();
                }
                break;
                case CommonInfo.KIDSLOVE_S_ALBUM_DETAIL_ALL_LIST:
                {
                    mServerRetryCount = 0;

                    mReportMemoArr.clear();

                    progressDismiss();
                    photoReload = true;

                    ArrayList<ArrayList<HashMap<String, String>>> totalList = (ArrayList<ArrayList<HashMap<String, String>>>) ((HashMap<String, Object>) msg.obj).get("rowSet");
                    ArrayList<ArrayList<String>> outputList = (ArrayList<ArrayList<String>>) ((HashMap<String, Object>) msg.obj).get("outPutSet");

                    // The first procedure's three outputs are the group name, the customer name
                    // and the customer reply flag. The flag is also stored under album_reply_yn,
                    // and the reply bar shown if it is not "N" and replyAllow is "Y"; any error in
                    // this block is ignored.
                    ArrayList<String> groupOutputList = outputList.get(0);
                    try {
                        sGroupNm = groupOutputList.get(0);
                        sCustNm = groupOutputList.get(1);
                        String custRplyYn = groupOutputList.get(2);

                        SharedPreferences globalInfoPref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = globalInfoPref.edit();
                        editor.putString("album_reply_yn", custRplyYn);
                        // Stored under "album_reply_yn" so that the KIDSLOVE_S_ALBUM_DETAIL_LIST
                        // path can read the same flag later; it defaults to "Y" there when nothing
                        // was stored.
                        editor.commit();

                        if(!custRplyYn.equals("N") && replyAllow.equals("Y")) {
                            reply_layout.setVisibility(View.VISIBLE);
                        }else{
                            reply_layout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }

                    // rowSet 0 is the post itself; empty means it was deleted, handled as in the
                    // other detail reply.
                    list = totalList.get(0);
                    if (list.size() <= 0) {
                        StaticObj.SUB_ALBUM_LIST_RELOAD = 1;
                        StaticObj.SUB_NEWS_LIST_RELOAD = 1;

                        try{
                            Toast.makeText(getContext(), "원본 게시물이 삭제되었습니다.", Toast.LENGTH_LONG).show();
                        }catch (Exception e){}

                        back_view.performClick();
                        break;
                    }

                    // Builds the album item from the first row of rowSet 0; from here on the
                    // header, share, menu and photo-viewer code can read it.
                    mAlbumItem = new AlbumItem();
                    mAlbumItem.setOnum(list.get(0).get("onum"));
                    mAlbumItem.setCIdx(list.get(0).get("c_idx"));
                    mAlbumItem.setbIdx(list.get(0).get("b_idx"));
                    mAlbumItem.setCtitle(list.get(0).get("c_title"));
                    mAlbumItem.setBtitle(list.get(0).get("b_title"));
                    mAlbumItem.setBContent(list.get(0).get("b_content"));
                    mAlbumItem.setBUpload(list.get(0).get("b_upload"));
                    mAlbumItem.setBOpen(list.get(0).get("b_open"));
                    mAlbumItem.setBWrite(list.get(0).get("b_writer"));
                    // Date and time are joined with a space and formatted by
                    // Util.getYearMonthDate6 before being stored as the display date.
                    String regDate = list.get(0).get("reg_date") + " " + list.get(0).get("reg_time");
                    regDate = Util.getYearMonthDate6(regDate);
                    mAlbumItem.setRegDate(regDate);
                    mAlbumItem.setRegUser(list.get(0).get("reg_user"));
                    mAlbumItem.setAttTotalCnt(list.get(0).get("att_total_cnt"));
                    mAlbumItem.setAttachCnt(list.get(0).get("attach_cnt"));
                    mAlbumItem.setFiles(list.get(0).get("files"));
                    mAlbumItem.setGroupNm(list.get(0).get("group_nm"));
                    mAlbumItem.setEmoticon(list.get(0).get("emoticon"));
                    mAlbumItem.setVideoCount(list.get(0).get("attach_video_cnt"));

                    // This local value is separate from the replyAllow field. Any value other than
                    // "Y" shows a notice, hides the reply bar and passes the value to the adapter.
                    String replyAllow = list.get(0).get("reply_allow");
                    if(!replyAllow.equals("Y")){
                        Toast.makeText(mAct, "댓글쓰기가 제한되어있는 게시글입니다.", Toast.LENGTH_SHORT).show();
                        reply_layout.setVisibility(View.GONE);

                        mAdapter.setReplyAllow(list.get(0).get("reply_allow"));
                    }
                    // The header was added empty in onCreateView for index mode; its views are
                    // created now that mAlbumItem exists.
                    mAdapter.setEmoticon(mAlbumItem.getEmoticon());
                    setHeaderViewItem();

                    // In index mode the photos come only from the server, so they are appended
                    // without the merge used in arguments mode.
                    list = totalList.get(1);
                    for (int i = 0; i < list.size(); i++) {
                        AlbumDetailItem albumDetailItem = new AlbumDetailItem();
                        albumDetailItem.setPhotoFile(list.get(i).get("photo_file"));
                        albumDetailItem.setPhotoFile_R(list.get(i).get("photo_file_r"));
                        albumDetailItem.setaIdx(list.get(i).get("a_idx"));
                        albumDetailItem.setVisiblePhoto(1);
                        albumDetailItem.setPhotoName(list.get(i).get("photo_name"));
                        albumDetailItem.setServerFlag("U");
                        albumDetailItem.setStorageVer(list.get(i).get("storage_version"));
                        albumDetailItem.setDomain(albumDetailItem.getStorageVer().equals("1.0")? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2);
                        albumDetailItem.setExtension(list.get(i).get("a_extension"));
                        albumDetailItem.setFileType(list.get(i).get("a_file_type"));
                        albumDetailItem.setVideoExtension(list.get(i).get("video_extension"));
                        albumDetailItem.setVideoFile(list.get(i).get("video_file"));
                        albumDetailItem.setVideoName(list.get(i).get("video_name"));

                        mAlbumDetailItemArr.add(albumDetailItem);
                    }

                    list = totalList.get(2);
                    for (int j = 0; j < list.size(); j++) {
                        ReplyItem replyItem = new ReplyItem();
                        replyItem.setReplyIdx(list.get(j).get("r_idx"));
                        replyItem.setReplyDepth(list.get(j).get("R_DEPTH"));
                        replyItem.setWriterId(list.get(j).get("reg_user"));
                        replyItem.setComment(list.get(j).get("r_comment"));
                        replyItem.setWriteDay(list.get(j).get("reg_date"));
                        replyItem.setCustNm(list.get(j).get("cust_nm"));
                        replyItem.setC_PhotoFile(Util.getPhotoFile(list.get(j).get("cust_photo_file"), list.get(j).get("c_photo_file")));
                        replyItem.setA_PhotoFile(Util.getCustPhotoFile(list.get(j).get("a_photo_file")));
                        replyItem.setAdminYn(list.get(j).get("admin_yn"));
                        replyItem.setAdminNm(list.get(j).get("admin_nm"));
                        replyItem.setCmCodeName(list.get(j).get("cm_code_name"));
                        replyItem.setModDate(list.get(j).get("mod_date"));
                        replyItem.setDeleteFlag(list.get(j).get("del_yn"));
                        replyItem.setReportCount(list.get(j).get("R_REPORT_COUNT"));
                        replyItem.setSector(list.get(j).get("sector"));
                        replyItem.setSectorName(list.get(j).get("sector_nm"));
                        replyItem.setPartName(list.get(j).get("part_nm"));
                        replyItem.setPublicType(list.get(j).get("public_type"));
                        mReplyItmeList.add(replyItem);
                    }

                    //  select reporting memo list
                    list = totalList.get(3);
                    if (list.size() != 0) {
                        for (int i = 0; i < list.size(); i++) {
                            mReportMemoArr.add(list.get(i).get("cm_code_name"));
                        }
                    }

                    setReplyAlbumData();

                    // The background is set only here in index mode, once the final media count is
                    // known.
                    try{
                        if(mAlbumDetailItemArr.size() == 1){
                            listview.setBackgroundColor(Color.parseColor("#EAEAEA"));
                        }else{
                            listview.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    }catch (Exception e){}
                }
                break;
                case CommonInfo.KIDSLOVE_I_REPORT_MEMO:

                    // The dialog is dismissed before any branch, since the post branch leaves the
                    // screen and the reply branch starts a reload that shows nothing more.
                    progressDismiss();

                    // arg1 1 is accepted and 3 means already reported. For a post both list screens
                    // are flagged to reload before leaving. For a reply, "BRT" makes
                    // KIDSLOVE_S_ALBUM_REPLY show the receipt message after reloading.
                    if(msg.arg1==1){
                        if (sSelectPart.equals("B")) {
                            StaticObj.SUB_ALBUM_LIST_RELOAD = 1;
                            StaticObj.SUB_NEWS_LIST_RELOAD = 1;

                            getFragmentManager().popBackStack();
                            try {
                                InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                keyboard.hideSoftInputFromWindow((reply_edit).getWindowToken(), 0);
                            }catch (Exception e){}
                            Util.ToggleMsgShort(getActivity(), "정상적으로 접수되었습니다.");
                        } else {
                            sUpdateFlag = "BRT";
                            KIDSLOVE_S_ALBUM_REPLY();
                        }
                    } else if(msg.arg1==3){
                        Util.ToggleMsgShort(getActivity(), "이미 신고 접수된 글입니다.");
                    }
                    break;

                case CommonInfo.KIDSLOVE_S_TRANS:

                    progressDismiss();

                    // For a row request the rowSet holds the rows directly, not a list of sets as
                    // in the multi requests.
                    list = (ArrayList<HashMap<String, String>>) ((HashMap<String, Object>) msg.obj).get("rowSet");

                    // The languages are kept. TRANS_ICON_TOUCH asks the server again only while
                    // this list is empty.
                    mTransItemArr.clear();
                    for (int i = 0; i < list.size(); i++) {
                        TransItem transItem = new TransItem();
                        transItem.setLanguageHan(list.get(i).get("language_han"));
                        transItem.setLanguage(list.get(i).get("language"));
                        transItem.setCode(list.get(i).get("code"));
                        transItem.setTranUrl(list.get(i).get("tran_url"));
                        mTransItemArr.add(transItem);
                    }

                    // The dialog opens only when at least one language came back.
                    if (!mTransItemArr.isEmpty()) {
                        showTransDialog();
                    }

                    break;

                case CommonInfo.KIDSLOVE_S_ALBUM_REPLY: {

                    // Any reload of the replies ends edit mode: the button reads "등록" again and
                    // the next send inserts.
                    reply_btn.setText("등록");
                    replyUpdateKeyBoard = false;

                    mServerRetryCount = 0;

                    progressDismiss();

                    list = (ArrayList<HashMap<String, String>>) ((HashMap<String, Object>) msg.obj).get("rowSet");
                    mReplyItmeList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        ReplyItem replyItem = new ReplyItem();
                        replyItem.setReplyIdx(list.get(i).get("r_idx"));
                        replyItem.setReplyDepth(list.get(i).get("R_DEPTH"));
                        replyItem.setWriterId(list.get(i).get("reg_user"));
                        replyItem.setComment(list.get(i).get("r_comment"));
                        replyItem.setWriteDay(list.get(i).get("reg_date"));
                        replyItem.setCustNm(list.get(i).get("cust_nm"));
                        replyItem.setC_PhotoFile(Util.getPhotoFile(list.get(i).get("cust_photo_file"), list.get(i).get("c_photo_file")));
                        replyItem.setA_PhotoFile(Util.getCustPhotoFile(list.get(i).get("a_photo_file")));
                        replyItem.setAdminYn(list.get(i).get("admin_yn"));
                        replyItem.setAdminNm(list.get(i).get("admin_nm"));
                        replyItem.setCmCodeName(list.get(i).get("cm_code_name"));
                        replyItem.setModDate(list.get(i).get("mod_date"));
                        replyItem.setDeleteFlag(list.get(i).get("del_yn"));
                        replyItem.setReportCount(list.get(i).get("R_REPORT_COUNT"));
                        replyItem.setSector(list.get(i).get("sector"));
                        replyItem.setSectorName(list.get(i).get("sector_nm"));
                        replyItem.setPartName(list.get(i).get("part_nm"));
                        replyItem.setPublicType(list.get(i).get("public_type"));
                        mReplyItmeList.add(replyItem);
                    }

                    // The input is cleared after every successful insert, update, delete or reply
                    // report, since each ends in this reload.
                    reply_edit.setText("");

                    setReplyAlbumData();

                    // The toast depends on which request led here; any other value of sUpdateFlag
                    // shows none.
                    if(Util.nvl(sUpdateFlag).equals("INS")){
                        Util.ToggleMsgShort(getContext(), "댓글이 등록되었습니다.");
                    }else if(Util.nvl(sUpdateFlag).equals("UPD")){
                        Util.ToggleMsgShort(getContext(), "댓글이 수정되었습니다.");
                    }else if(Util.nvl(sUpdateFlag).equals("DEL")){
                        Util.ToggleMsgShort(getContext(), "댓글이 삭제되었습니다.");
                    }else if(Util.nvl(sUpdateFlag).equals("BRT")){
                        Util.ToggleMsgShort(getActivity(), "정상적으로 접수되었습니다.");
                    }
                }
                break;

                // Result of an insert. Unless an edit began meanwhile, the list goes back to
                // always scrolling to the bottom so the new reply shows. arg1 1 is success and
                // reloads replies, 3 means replies are closed for the post, anything else is a
                // failure.
                case CommonInfo.KIDSLOVE_I_ALBUM_REPLY:
                    mServerRetryCount = 0;

                    if(!replyUpdateKeyBoard) listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    replyUpdateKeyBoard = false;

                    if(msg.arg1==1){
                        re_reply_layout.setVisibility(View.GONE);
                        sReplyDepth = "0";

                        KIDSLOVE_S_ALBUM_REPLY();
                    }else if(msg.arg1==3){
                        progressDismiss();

                        Util.ToggleMsgShort(getContext(), "댓글쓰기가 제한되어있는 게시글입니다.");
                    }else{
                        progressDismiss();

                        Util.ToggleMsgShort(getContext(), "댓글 등록에 실패했습니다.\n다시 시도해 주세요.");
                    }
                    // The checkbox is reset to public without running its confirm dialog by
                    // detaching the listener first, then attaching a new one.
                    privateCommentCheckbox.setOnCheckedChangeListener(null);
                    privateCommentCheckbox.setChecked(false);
                    setupPrivateCommentCheckboxListener();
                    break;

                // Result of an edit or delete; both clear the target and depth. Success reloads
                // the replies, and failure dismisses the progress dialog and shows a message
                // chosen by sUpdateFlag.
                case CommonInfo.KIDSLOVE_U_ALBUM_REPLY:
                    mServerRetryCount = 0;

                    replyUpdateKeyBoard = false;
                    sReplyIdx = "";
                    sReplyDepth = "0";
                    if(Util.nvl(sUpdateFlag).equals("UPD")){
                        if(msg.arg1==1){
                            KIDSLOVE_S_ALBUM_REPLY();
                        }else{
                            progressDismiss();

                            Util.ToggleMsgShort(getContext(), "댓글이 수정에 실패했습니다.\n다시 시도해 주세요.");
                        }
                    }else if(Util.nvl(sUpdateFlag).equals("DEL")){
                        if(msg.arg1==1){
                            KIDSLOVE_S_ALBUM_REPLY();
                        }else{
                            progressDismiss();

                            Util.ToggleMsgShort(getContext(), "댓글이 삭제에 실패했습니다.\n다시 시도해 주세요.");
                        }
                    }
                    privateCommentCheckbox.setOnCheckedChangeListener(null);
                    privateCommentCheckbox.setChecked(false);
                    setupPrivateCommentCheckboxListener();
                    break;
                case CommonInfo.KIDSLOVE_I_EMOTICON:
                    mServerRetryCount = 0;

                    progressDismiss();

                    // The request parameters come back with the result, so the emoticon index at
                    // position 4 updates the item and adapter before arg1 is checked. arg1 1 means
                    // registered and 2 means changed; both save the choice through
                    // Util.setEmoticonPref.
                    final ParamData emoticonParamData = (ParamData) ((HashMap<String, Object>) msg.obj).get("paramData");
                    mAlbumItem.setEmoticon(emoticonParamData.getParamArr().get(4));
                    mAdapter.setEmoticon(emoticonParamData.getParamArr().get(4));
                    mAdapter.notifyDataSetChanged();

                    if(msg.arg1==1){
                        try{
                            Util.ToggleMsgShort(getContext(), "내 표정이 등록되었습니다.");
                            String custId = Util.nvl(emoticonParamData.getParamArr().get(1));
                            String section = Util.nvl(emoticonParamData.getParamArr().get(2));
                            String sectionIdx = Util.nvl(emoticonParamData.getParamArr().get(3));
                            String emoticon = Util.nvl(emoticonParamData.getParamArr().get(4));
                            Util.setEmoticonPref(getActivity(), custId, section, sectionIdx, emoticon);
                        }catch (Exception e){}
                    }else if(msg.arg1==2){
                        try{
                            Util.ToggleMsgShort(getContext(), "내 표정이 수정되었습니다.");
                            String custId = Util.nvl(emoticonParamData.getParamArr().get(1));
                            String section = Util.nvl(emoticonParamData.getParamArr().get(2));
                            String sectionIdx = Util.nvl(emoticonParamData.getParamArr().get(3));
                            String emoticon = Util.nvl(emoticonParamData.getParamArr().get(4));
                            Util.setEmoticonPref(getActivity(), custId, section, sectionIdx, emoticon);
                        }catch (Exception e){}
                    }else{
                        Util.ToggleMsgShort(getContext(), "내 표정이 등록에 실패했습니다."+"\n"+"다시 시도해주세요");
                    }
                    break;

                // Success is read from the first output value being "1", after which replies are
                // reloaded to show the new state; the reload dismisses the progress dialog.
                case CommonInfo.KIDSLOVE_U_ALBUM_REPLY_PUBLIC: {
                    mServerRetryCount = 0;

                    ArrayList<String> outputList = new ArrayList<>();
                    outputList.addAll((ArrayList<String>) ((HashMap<String, Object>) msg.obj).get("outPutSet"));
                    if(outputList.get(0).equals("1")){
                        Toast.makeText(getContext(), "상태가 변경되었습니다.",Toast.LENGTH_SHORT).show();
                        KIDSLOVE_S_ALBUM_REPLY();
                    }else{
                        progressDismiss();

                        Toast.makeText(getContext(), "상태 변경에 실패했습니다.",Toast.LENGTH_SHORT).show();
                    }
                }
                break;

                // Connection, parameter and timeout errors share one path; serverErrAlertShow
                // keeps a second error from starting another retry while one is being handled, and
                // msg.obj carries the request to resend.
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            serverConnectError("서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?",(ParamData) msg.obj);
                        } else {
                            serverConnectError("서버 접속에 실패했습니다.\n다시 시도하시겠습니까?",(ParamData) msg.obj);
                        }
                    }
                    break;

                // The adapter sends a map whose "view" entry anchors the emoticon menu.
                case CommonInfo.EMOTICON_ICON_TOUCH_EVENT:
                    try {
                        Map<String, Object> data = (Map<String, Object>) msg.obj;
                        quickAction.show((View) data.get("view"));
                    } catch (Exception e) {}
                    break;
                // arg1 is the row index of a reply; its writer and index go to the menu with part
                // "R".
                case CommonInfo.REPLY_ETC_VIEW:
                    View v = (View) msg.obj;
                    AlbumReplyItem albumItem = mAlbumReplyItemArr.get(msg.arg1);
                    setMenuDialog(v,"R",albumItem.getWriterId(),mAlbumItem.getbIdx(),albumItem.getReplyIdx(),"ALB");
                    break;

                case CommonInfo.TRANS_ICON_TOUCH:
                    if (mTransItemArr.size() == 0) {
                        progressShow();
                        KIDSLOVE_S_TRANS();
                    } else {
                        showTransDialog();
                    }
                    break;

                // Loads the tapped reply into the input: text, index, depth and privacy state. The
                // cursor goes to the end of the text, the button reads "수정" and the list stops
                // following the bottom while editing.
                case CommonInfo.REPLY_UPDATE_TOUCH:
                    reply_edit.requestFocus();

                    String comment = mAlbumReplyItemArr.get(msg.arg1).getComment();
                    sReplyIdx = mAlbumReplyItemArr.get(msg.arg1).getReplyIdx();
                    sReplyDepth = mAlbumReplyItemArr.get(msg.arg1).getReplyDepth();
                    reply_edit.setText(comment);

                    // 비공개: 0, 공개: 1
                    String publicType = Util.nvl(mAlbumReplyItemArr.get(msg.arg1).getPublicType());
                    privateCommentCheckbox.setOnCheckedChangeListener(null);
                    // publicType "0" is private, so the box is checked for "0"; the listener is
                    // detached around the change so no confirm dialog appears.
                    privateCommentCheckbox.setChecked(publicType.equals("0") ? true : false );
                    setupPrivateCommentCheckboxListener();

                    if(!Util.nvl(comment).equals("")) reply_edit.setSelection(comment.length());
                    reply_btn.setText("수정");
                    // From here until KIDSLOVE_U_ALBUM_REPLY the send button updates this reply.
                    replyUpdateKeyBoard = true;
                    listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                    try {
                        InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.showSoftInput(reply_edit, 0);
                    }catch (Exception e){}
                    break;
                // Index and depth are stored first because the confirm dialog's button runs later;
                // confirming sends a DEL update with an empty comment.
                case CommonInfo.REPLY_DELETE_TOUCH:
                    sReplyIdx = mAlbumReplyItemArr.get(msg.arg1).getReplyIdx();
                    sReplyDepth = mAlbumReplyItemArr.get(msg.arg1).getReplyDepth();

                    try {
                        new AlertDialog.Builder(getActivity())
                                .setMessage("댓글을 삭제하시겠습니까?")
                                .setPositiveButton("삭제", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
                                        KIDSLOVE_U_ALBUM_REPLY("", sReplyIdx, "DEL");
                                    }})
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }})
                                .show();
                    }catch (Exception e){}
                    break;

                case CommonInfo.REPLY_REPLY_TOUCH:
                    sReplyIdx = mAlbumReplyItemArr.get(msg.arg1).getReplyIdx();
                    // The answer goes one level under the tapped reply: a parent at depth "1"
                    // gives "2". The parent's text is shown in the answer bar until it is closed
                    // or the insert succeeds.
                    sReplyDepth = String.valueOf(Integer.parseInt(mAlbumReplyItemArr.get(msg.arg1).getReplyDepth()) + 1);
                    re_reply_layout.setVisibility(View.VISIBLE);
                    re_reply_text.setText(mAlbumReplyItemArr.get(msg.arg1).getComment());

                    try {
                        reply_edit.requestFocus();
                        InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.showSoftInput(reply_edit, 0);
                    }catch (Exception e){}
                    break;

                case CommonInfo.REPLY_PUBLIC_TYPE_TOUCH: {
                    // 댓글 공개/비공개 전환
                    try {
                        final AlbumReplyItem publicItem = mAlbumReplyItemArr.get(msg.arg1);
                        // The tapped reply's type is flipped: "0" becomes "1" and anything else
                        // becomes "0". The dialog's private message is used when the new value is
                        // "0", and confirming sends the change.
                        final String newPublicType = Util.nvl(publicItem.getPublicType()).equals("0") ? "1" : "0";
                        showPublicTypeChangeDialog(newPublicType.equals("0"),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        KIDSLOVE_U_ALBUM_REPLY_PUBLIC(publicItem.getReplyIdx(), newPublicType);
                                    }
                                },
                                new Runnable() {
                                    @Override
                                    public void run() {}
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                // Ends a failed download started from listListener by closing the progress dialog.
                case CommonInfo.VIDEO_DOWN_FAIL:
                    progressDismiss();
                    Util.ToggleMsgShort(getContext(), "다운로드에 실패했습니다.");
                    break;
            }
        }
    };

    /**
     * Automatic retries made for the current failure streak; every successful reply resets it to
     * 0.
     */
    private int mServerRetryCount = 0;

    /**
     * True while an error is being handled, so a burst of error messages leads to one retry or one
     * dialog.
     */
    private boolean serverErrAlertShow = false;
    /**
     * Retries automatically after 1 s while the counter is below SERVER_RETRY_MAX_COUNT; with a
     * limit of 3 the first three failures are retried and the fourth opens a dialog. Choosing yes
     * sets TIMEOUT_SERVER_INFO_CHANGE, shows progress and resends; no or cancel only clears the
     * flag.
     */
    private void serverConnectError(String sMessage, final ParamData paramData) {

        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // A counter already reset to 0 means a success arrived during the delay,
                        // so the resend is skipped.
                        if(mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);
            } else {
                mServerRetryCount = 0;

                progressDismiss();

                new AlertDialog.Builder(getActivity())
                        .setMessage(sMessage)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;

                                progressShow();

                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;

                                new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                            }})
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                            }})
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                serverErrAlertShow = false;
                            }}).show();
            }
        } catch(Exception e){}
    }

    // 번역 언어 선택 다이얼로그
    private void showTransDialog() {
        // Builds the language list with a custom title whose close text dismisses the dialog.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View titleLayout = inflater.inflate(R.layout.alert_title_layout, null, false);
        TextView titleText = titleLayout.findViewById(R.id.title_text);
        View closeText = titleLayout.findViewById(R.id.close_text);
        titleText.setText("언어선택");

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTransDialog.dismiss();
            }
        });

        mTransAdapter = new TransListAdapter(getActivity(), mTransItemArr, mHandler);

        for( int i = 0; i < mTransItemArr.size(); i++ ) {
            Log.e("yun_log", "get trans code = " +  mTransItemArr.get(i).getCode());
        }
        // A new ListView for the dialog, separate from the fragment's listview field.
        ListView listview = new ListView(getActivity());
        listview.setAdapter(mTransAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                view.setBackgroundColor(Color.parseColor("#DCDCDC"));
                try {
                    // The row is grey for 150 ms, then the browser opens the chosen language's URL
                    // with the post body appended in URL encoding: a body "a b" is appended as
                    // "a+b".
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            String originalText = mAlbumItem.getBContent();
                            try {
                                originalText = URLEncoder.encode(originalText, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            String url = mTransItemArr.get(position).getTranUrl()+originalText;
                            Log.e("yun_log", "show tran url = " + url);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            startActivity(intent);
                            mTransDialog.dismiss();
                        }
                    }, 150);
                }catch (Exception e){}
            }
        });

        mTransDialog = new AlertDialog.Builder(getActivity())
                .setCustomTitle(titleLayout)
                .setView(listview)
                .create();
        mTransDialog.show();

        // Colours the title divider if the platform has one; the lookup fails on themes without it
        // and the error is ignored.
        try{
            int dividerId = mTransDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = mTransDialog.findViewById(dividerId);
            divider.setBackgroundColor(Color.parseColor("#279BD8"));
        }catch (Exception e){}
    }

    /**
     * 공개/비공개 설정을 변경하기 위한 다이얼로그를 띄우는 함수
     *
     * @param checked         변경 후의 비공개 여부 (true이면 비공개, false이면 공개)
     * @param positiveAction  '확인' 선택 시 실행할 작업
     * @param negativeAction  '취소' 선택 시 실행할 작업
     */
    private void showPublicTypeChangeDialog(boolean checked, Runnable positiveAction, Runnable negativeAction) {
        try {
            String message = checked
                    ? "이 댓글을 [비공개]로 변경하시겠습니까?\n\n" +
                    "[비공개]로 설정하면 나와 선생님만 볼 수 있습니다."
                    : "이 댓글을 [공개]로 변경하시겠습니까?\n\n" +
                    "[공개] 댓글은 이 게시글이 공유된 모든 학부모님이 볼 수 있습니다.";

            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Either action may be null, in which case its button only closes the
                            // dialog.
                            if (positiveAction != null) {
                                positiveAction.run();
                            }
                        }
                    })
                    .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (negativeAction != null) {
                                negativeAction.run();
                            }
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * '공개/비공개' 체크 상태 변경 시 다이얼로그를 통해 확인하도록 리스너를 설정하는 함수
     */
    private void setupPrivateCommentCheckboxListener() {
        // 취소 시 리스너를 다시 연결하기 위해 보관
        final CompoundButton.OnCheckedChangeListener[] listenerHolder = new CompoundButton.OnCheckedChangeListener[1];
        // 체크 상태가 바뀔 때마다 호출되는 콜백 설정
        listenerHolder[0] = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showPublicTypeChangeDialog(isChecked,
                        // '확인' 선택 시 => 아무 동작 없음 (체크 상태 유지)
                        new Runnable() {
                            public void run() { /* do nothing */ }
                        },
                        // '취소' 선택 시 => 리스너 잠시 해제 후 체크 상태를 반대로 되돌리고, 다시 연결
                        new Runnable() {
                            public void run() {
                                privateCommentCheckbox.setOnCheckedChangeListener(null);
                                // Cancel puts the box back: checking it (isChecked true) and
                                // cancelling sets it to false again, with the listener detached so
                                // the dialog does not open a second time.
                                privateCommentCheckbox.setChecked(!isChecked);
                                privateCommentCheckbox.setOnCheckedChangeListener(listenerHolder[0]); // 재연결
                            }
                        });
            }
        };

        privateCommentCheckbox.setOnCheckedChangeListener(listenerHolder[0]);
    }

    /**
     * Errors from dismissing a dialog whose window is already gone are ignored.
     */
    private void progressDismiss() {
        try {
            if(mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }catch (Exception e){}
    }

    /**
     * Any earlier dialog is dismissed first, so only the one in mProgressDialog stays open and the
     * next progressDismiss closes it.
     */
    private void progressShow() {
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(),"", "", true, true, null);
        }catch (Exception e){}
    }
}
