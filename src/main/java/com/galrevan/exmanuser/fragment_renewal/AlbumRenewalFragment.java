/*
 * Shows a paged album list for one group and customer, filtered by month, keyword and category,
 * inside RenewalSubActivity. Each server call builds a ParamData and hands it to
 * HttpClientRequest_RX with mHandler, and every reply, failure and adapter tap arrives in
 * handleMessage, which branches on msg.what. List replies are written into the activity-scoped
 * AlbumViewModel list, and its LiveData observer pushes that list into AlbumListAdapter. Paging
 * state (nPageNum, mIsLoading, mListParam) and the filter fields are shared by the click
 * listeners, the handler and the request methods. onCreate must read the arguments and
 * onActivityCreated must create the view model and adapter before any list reply is handled.
 */
package com.galrevan.exmanuser.fragment_renewal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrevan.exmanuser.DatePickerActivity;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.AlbumListAdapter;
import com.galrevan.exmanuser.databinding.AlbumRenewalFragmentBinding;
import com.galrevan.exmanuser.item.AlbumItem;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.exmanuser.item.CategoryItem;
import com.galrevan.exmanuser.viewmodel.AlbumViewModel;
import com.galrevan.util.ActionItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.DateSectionListView;
import com.galrevan.util.ParamData;
import com.galrevan.util.QuickAction;
import com.galrevan.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Hosted only by RenewalSubActivity, since onCreateView casts the activity to it and the handler
 * and listeners call its navigation and top-button methods.
 */
public class AlbumRenewalFragment extends Fragment {
    private static final String TAG = "AlbumRenewalFragment";

    private RenewalSubActivity mAct;
    private AlbumViewModel mAlbumViewModel;
    private AlbumRenewalFragmentBinding mBinding;
    private AlbumListAdapter mAdapter;

    /**
     * Request code passed to startActivityForResult for DatePickerActivity; onActivityResult acts
     * only on results carrying this code.
     */
    private final int GO_DATEPICKER_POP = 100;

    private MyProgressDialog mProgressDialog;
    /**
     * Group and customer values come from the fragment arguments in onCreate and go out as request
     * parameters and to the detail and board screens.
     */
    private String sGroupCd = "";
    private String sCustId = "";
    private String sGroupNm = "";
    private String sCustNm = "";
    private ScalableLayout listEmptyView;
    /**
     * Starts at 1 and is reset to 1 by every filter change, so the next list reply replaces the
     * list instead of appending to it.
     */
    private int nPageNum = 1;
    /**
     * Set when a list request is sent and cleared by a matching list reply, by any error message,
     * or when retries run out; while set, requests for pages after 1 are skipped.
     */
    private boolean mIsLoading = false;
    // The latest list request. A reply to an earlier one is dropped, since a newer request has
    // replaced it.
    private ParamData mListParam;

    /**
     * Keyword and category index are sent with every list request; sCateIdx is 0 after a
     * pull-to-refresh and for the first entry in the category dialog.
     */
    private String sKeyword = "";
    private int sCateIdx = 0;

    /**
     * Empty strings send no date bounds. The month arrows set both ends, while the date picker
     * clears the start and sets only the end.
     */
    private String sStartDate = "";
    private String sEndDate = "";

    /**
     * Section values of the item whose icon was last tapped; KIDSLOVE_I_EMOTICON and the "new
     * inquiry" action send them, so they must be set before either runs.
     */
    private String sSection = "";
    private String sSectionIdx = "";
    private String sSectionMsg = "";

    /**
     * Empty until onActivityCreated fills in today; the month arrows and the date picker read it,
     * and the list observer shows its year and month in dateText.
     */
    private String sSelectedDate = "";   // 현재 선택된 "yyyy-MM-dd" 위치
    /**
     * Cleared and refilled on every category reply, then handed to CategoryView.
     */
    private ArrayList<CategoryItem> mCategoryArr = new ArrayList<CategoryItem>();

    /**
     * Bound to the main looper, so every server reply and adapter event reaches the fields below
     * on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @SuppressWarnings ( "unchecked")
        @Override
        public void handleMessage(final Message msg) {
            // Drops messages that arrive after the activity is gone, so the getActivity() calls in
            // the branches below are not made on a missing host.
            if(getActivity()==null || getActivity().isFinishing()) return;

            int flag = msg.what;
            switch (flag) {
                case CommonInfo.KIDSLOVE_S_ALBUM_LIST:
                    // Matched by reference: serverConnectError resends the same ParamData object,
                    // so a reply to a retried request still passes this check.
                    if(((HashMap<String, Object>) msg.obj).get("paramData") != mListParam) break;
                    // A success resets the retry counter, which also makes any pending delayed
                    // retry in serverConnectError skip its resend.
                    mServerRetryCount = 0;
                    progressDismiss();
                    if(mBinding != null) mBinding.swipeRefresh.setRefreshing(false);
                    mIsLoading = false;

                    // The reply lists are copied into fresh lists before use.
                    ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();
                    ArrayList<String> outPutSet = new ArrayList<String>();

                    HashMap<String, Object> output = (HashMap<String, Object>) msg.obj;
                    rowSet.addAll((ArrayList<HashMap<String, String>>) output.get("rowSet"));
                    outPutSet.addAll((ArrayList<String>) output.get("outPutSet"));

                    try{
                        // rpl_yn (답글 설정여부)
                        String rpl_yn = outPutSet.get(2);
                        // commit() writes the preference synchronously on the UI thread.
                        SharedPreferences setting = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = setting.edit();
                        editor.putString("album_reply_yn", rpl_yn);
                        editor.commit();
                    }catch(Exception e){}

                    ArrayList<AlbumItem> albumItems = mAlbumViewModel.getListData();
                    // Page 1 replaces the list and later pages append to it. nPageNum always names
                    // the next page to request, so it advances after every reply applied here.
                    if(nPageNum==1) albumItems.clear();
                    nPageNum = nPageNum + 1;

                    for (int i = 0; i < rowSet.size(); i++) {
                        AlbumItem group = new AlbumItem();
                        group.setOnum(rowSet.get(i).get("onum"));
                        group.setCIdx(rowSet.get(i).get("c_idx"));
                        group.setbIdx(rowSet.get(i).get("b_idx"));
                        group.setCtitle(rowSet.get(i).get("c_title"));
                        group.setBtitle(rowSet.get(i).get("b_title"));
                        group.setBContent(rowSet.get(i).get("b_content"));
                        group.setBUpload(rowSet.get(i).get("b_upload"));
                        group.setBOpen(rowSet.get(i).get("b_open"));
                        group.setBWrite(rowSet.get(i).get("b_writer"));
                        // reg_time gains ":00" as seconds; onDateChanged later parses only the
                        // leading yyyy-MM-dd part of this string.
                        group.setRegDate(rowSet.get(i).get("reg_date")+" "+rowSet.get(i).get("reg_time")+":00");
                        group.setRegUser(rowSet.get(i).get("reg_user"));
                        group.setAttTotalCnt(rowSet.get(i).get("att_total_cnt"));
                        group.setAttachCnt(rowSet.get(i).get("attach_cnt"));
                        group.setFiles(rowSet.get(i).get("files"));
                        group.setGroupNm(rowSet.get(i).get("group_nm"));
                        group.setEmoticon(rowSet.get(i).get("emoticon"));
                        group.setVideoCount(rowSet.get(i).get("attach_video_cnt"));
                        group.setReplyCnt(rowSet.get(i).get("rpl_cnt"));
                        group.setReplyAllow(rowSet.get(i).get("reply_allow"));

                        albumItems.add(group);
                    }
                    // The same list object returned by getListData is modified and then handed
                    // back through setListData.
                    mAlbumViewModel.setListData(albumItems);
                    // The top button is hidden when the resulting list is empty.
                    mAct.setGotoTopViewVisibility(mAlbumViewModel.getListData().isEmpty() ? View.GONE : View.VISIBLE);
                    break;
                // These failure codes carry the failed ParamData in msg.obj; they are not checked
                // against mListParam, so a failed category or emoticon request also clears
                // mIsLoading.
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    mIsLoading = false;
                    // serverErrAlertShow keeps a second failure from starting another retry or
                    // dialog while one is already in progress.
                    if(!serverErrAlertShow){
                        serverErrAlertShow = true;
                        String sMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        // A parameter error is shown with a "[P]" marker so the two texts can be
                        // told apart.
                        if(msg.what == CommonInfo.PARAMETER_ERROR){
                            sMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(sMsg, (ParamData)msg.obj);
                    }
                    break;
                // Category replies are not compared with any stored request, so each reply reopens
                // the dialog.
                case CommonInfo.KIDSLOVE_S_ALBUM_CATEGORY:
                    mServerRetryCount = 0;
                    progressDismiss();
                    mCategoryArr.clear();

                    ArrayList<HashMap<String, String>> rowSet_ = new ArrayList<HashMap<String, String>>();
                    ArrayList<String> outPutSet_ = new ArrayList<String>();

                    HashMap<String, Object> output_ = (HashMap<String, Object>) msg.obj;
                    rowSet_.addAll((ArrayList<HashMap<String, String>>) output_.get("rowSet"));

                    for(int i=0; i<rowSet_.size(); i++){
                        CategoryItem item = new CategoryItem();
                        // An empty c_idx becomes 0; otherwise the text is parsed as an integer.
                        item.setsCateIdx(Util.nvl(rowSet_.get(i).get("c_idx")).equals("")?0:Integer.parseInt(rowSet_.get(i).get("c_idx")));
                        item.setsCateName(rowSet_.get(i).get("c_title"));

                        mCategoryArr.add(item);
                    }
                    CategoryView(mCategoryArr);
                    break;
                case CommonInfo.KIDSLOVE_I_EMOTICON:
                    mServerRetryCount = 0;
                    progressDismiss();

                    // Reads back the request parameters in the order KIDSLOVE_I_EMOTICON added
                    // them: 1 is the customer, 2 the section, 3 the section index and 4 the chosen
                    // emoticon text.
                    HashMap<String, Object> emoticon_param = (HashMap<String, Object>) msg.obj;
                    ParamData emoticon_param_ = (ParamData)emoticon_param.get("paramData");

                    String mCustId = Util.nvl(emoticon_param_.getParamArr().get(1));
                    String emotionCd = Util.nvl(emoticon_param_.getParamArr().get(2));
                    String sectionIdx = Util.nvl(emoticon_param_.getParamArr().get(3));
                    String emotionTxt = Util.nvl(emoticon_param_.getParamArr().get(4));

                    // The in-memory item is updated only for section "ALB" and only when the reply
                    // is for this fragment's customer. Other replies leave the list untouched.
                    if(emotionCd.equals("ALB") && sCustId.equals(mCustId)){
                        AlbumItem data = mAlbumViewModel.getData(sectionIdx);
                        if(data != null){
                            data.setEmoticon(emotionTxt);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // arg1 of 1 is treated as a new registration and 2 as a change; any other
                    // value shows the failure toast and stores nothing.
                    if(msg.arg1==1){
                        // 등록
                        Toast.makeText(getContext(), "내 표정이 등록되었습니다.", Toast.LENGTH_SHORT).show();
                        try {
                            // 이모티콘 등록 성공시 ( sharedPreference )
                            Util.setEmoticonPref(getActivity(),
                                    Util.nvl(emoticon_param_.getParamArr().get(1)), //sCustId,
                                    Util.nvl(emoticon_param_.getParamArr().get(2)), //section,
                                    Util.nvl(emoticon_param_.getParamArr().get(3)), //sSectionIdx,
                                    Util.nvl(emoticon_param_.getParamArr().get(4))  //texts
                            );
                        } catch (Exception ex) {
                        }
                        mAdapter.notifyDataSetChanged();
                    }else if(msg.arg1==2){
                        // 수정
                        Toast.makeText(getContext(), "내 표정이 수정되었습니다.", Toast.LENGTH_SHORT).show();
                        try {
                            // 이모티콘 수정 성공시 ( sharedPreference )
                            Util.setEmoticonPref(getActivity(),
                                    Util.nvl(emoticon_param_.getParamArr().get(1)), //sCustId,
                                    Util.nvl(emoticon_param_.getParamArr().get(2)), //section,
                                    Util.nvl(emoticon_param_.getParamArr().get(3)), //sSectionIdx,
                                    Util.nvl(emoticon_param_.getParamArr().get(4))  //texts
                            );
                        } catch (Exception ex) {
                        }
                        mAdapter.notifyDataSetChanged();
                    }else{
                        // 작업실패
                        Toast.makeText(getContext(), "내 표정이 등록에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT).show();
                    }

                    break;
                // Shows the five-choice emoticon picker anchored at the tapped view and records
                // the item's section; the picker's callback only fires on a later tap, by which
                // time these fields are set.
                case CommonInfo.EMOTICON_ICON_TOUCH_EVENT:
                    // emoticonDialog
                    try {
                        HashMap<String, Object> hash1 = (HashMap<String, Object>) msg.obj;

                        View view = (View) hash1.get("view");
                        setEmoticonDialog(view);

                        BoardGroupItem item = (BoardGroupItem) hash1.get("item");
                        sSection = Util.nvl(item.getSection());
                        sSectionIdx = Util.nvl(item.getSectionIdx());
                    }catch(Exception e) {
                    }
                    break;
                // Shows the phone or inquiry picker and also records the section message, which
                // the "new inquiry" action passes on.
                case CommonInfo.BOARD_ICON_TOUCH_EVENT:
                    // emoticonDialog2
                    try {
                        HashMap<String, Object> hash2 = (HashMap<String, Object>) msg.obj;

                        View view2 = (View) hash2.get("view");
                        setEmoticonDialog2(view2);

                        BoardGroupItem item = (BoardGroupItem)hash2.get("item");
                        sSection = Util.nvl(item.getSection());
                        sSectionIdx = Util.nvl(item.getSectionIdx());
                        sSectionMsg = Util.nvl(item.getSectionMsg());
                    }catch(Exception e) {
                    }
                    break;
                // Opens ShareActivity with share type "S", the adapter's item type and the
                // AlbumItem itself.
                case CommonInfo.SHARE_ICON_TOUCH_EVENT:
                    try {
                        HashMap<String, Object> hash3 = (HashMap<String, Object>) msg.obj;
                        int item_type = (int) hash3.get("item_type");
                        AlbumItem item = (AlbumItem) hash3.get("item");

                        Intent intent = new Intent(getActivity(), ShareActivity.class);
                        intent.putExtra("parentName", "RenewalSubActivity");
                        intent.putExtra("share_type", "S");
                        intent.putExtra("item_type", item_type);
                        intent.putExtra("item", item);
                        getActivity().startActivity(intent);
                    }catch(Exception e) {
                    }
                    break;
                // arg1 is a position in the view model list; the item and its b_idx are both
                // passed to the detail screen, with an empty last argument.
                case CommonInfo.ITEM_TOUCH_EVENT:
                    int position = msg.arg1;
                    mAct.goAlbumDetailFragment(mAlbumViewModel.getListData().get(position), sGroupCd, sCustId, sGroupNm, sCustNm, mAlbumViewModel.getListData().get(position).getbIdx(), "");
                    break;
            }
        }
    };

    /**
     * setRetainInstance(true) keeps this instance, and so its page number, filters and selected
     * date, across a configuration change, while the views are rebuilt.
     */
    public AlbumRenewalFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        // The fragment must be created with an arguments bundle; a null bundle here would throw.
        Bundle extra = getArguments();
        sGroupCd = extra.getString("groupCd");
        sCustId = extra.getString("custId");
        sGroupNm = extra.getString("groupNm");
        sCustNm = extra.getString("custNm");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");

        // Casting requires the host to be RenewalSubActivity.
        mAct = (RenewalSubActivity) getActivity();
        mBinding = DataBindingUtil.inflate(inflater, R.layout.album_renewal_fragment, container, false);
        mBinding.searchLayout.setFocusable(true);
        mBinding.searchLayout.setFocusableInTouchMode(true);

        // The empty-state header is added here, before onActivityCreated sets the adapter.
        setListHeaderView();
        mBinding.swipeRefresh.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.main_color));
        mBinding.swipeRefresh.setColorSchemeColors(Color.WHITE);

        mBinding.listview.setOnLastItemVisibleListener(new DateSectionListView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Disallow loading other pages when the previous page has not been loaded yet.
                if (mIsLoading) return;
                // Pages hold 20 rows, so more is requested only when the count is a multiple of
                // 20: with 40 items page 3 is fetched, while 37 items means the last page was
                // short and nothing more is asked for.
                if(!mAlbumViewModel.getListData().isEmpty() && ((mAlbumViewModel.getListData().size() % 20) == 0)){
                    KIDSLOVE_S_ALBUM_LIST(true);
                }
            }
        });
        mBinding.listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While the list is flinging the activity is passed false, and true again once
                // scrolling stops.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        mAct.onCatagoryApplySelected(false);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        mAct.onCatagoryApplySelected(true);
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is the empty-state header, so the top button appears once the list
                // has scrolled past it.
                mAct.setGotoTopViewVisibility(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
            }
        });
        mBinding.listview.setOnDateScrollListener(new DateSectionListView.OnDateScrollListener<AlbumItem>() {
            @Override
            public Date onDateChanged(AlbumItem item) {
                try {
                    // DateFormat.parse reads only the yyyy-MM-dd prefix of regDate and ignores the
                    // time after it; on failure null is returned.
                    return new SimpleDateFormat("yyyy-MM-dd").parse(item.getRegDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });

        // 이전달 클릭
        mBinding.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar.add clamps the day, so the 31st moved into a 30-day month lands on the
                // 30th.
                Calendar cld = Util.getCalendarDate(sSelectedDate);
                cld.add(Calendar.MONTH, -1);

                sStartDate = new SimpleDateFormat("yyyy-MM-01").format(cld.getTime());
                // getActualMaximum gives the month's real last day, 28 or 29 for February and 30
                // or 31 otherwise, so the range covers the whole month.
                sEndDate = new SimpleDateFormat("yyyy-MM").format(cld.getTime())+"-"+cld.getActualMaximum(Calendar.DATE);
                nPageNum = 1;
                // Changing month clears the keyword, but the category stays selected.
                sKeyword = "";

                sSelectedDate = new SimpleDateFormat("yyyy-MM-dd").format(cld.getTime());
                KIDSLOVE_S_ALBUM_LIST(true);
            }
        });
        // 다음달 클릭
        mBinding.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cld = Util.getCalendarDate(sSelectedDate);
                cld.add(Calendar.MONTH, 1);

                sStartDate = new SimpleDateFormat("yyyy-MM-01").format(cld.getTime());
                sEndDate = new SimpleDateFormat("yyyy-MM").format(cld.getTime())+"-"+cld.getActualMaximum(Calendar.DATE);
                nPageNum = 1;
                sKeyword = "";

                sSelectedDate = new SimpleDateFormat("yyyy-MM-dd").format(cld.getTime());
                KIDSLOVE_S_ALBUM_LIST(true);
            }
        });
        // 오늘날짜 클릭
        mBinding.calToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar cal = Calendar.getInstance();

                // Empty bounds fetch without a date range; only the header and the arrows move
                // back to the current month.
                sStartDate = "";
                sEndDate = "";
                nPageNum = 1;
                sKeyword = "";

                sSelectedDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                KIDSLOVE_S_ALBUM_LIST(true);
            }
        });
        // 검색버튼 클릭
        mBinding.searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sStartDate = "";
                sEndDate = "";
                nPageNum = 1;
                // Searching drops the date range and keeps the category; the text passes through
                // Util.XSSCheck before it is sent.
                sKeyword = Util.XSSCheck(mBinding.searchEdit.getText().toString());
                KIDSLOVE_S_ALBUM_LIST(true);
            }
        });
        // 검색창 KeyBoard 검색
        mBinding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // The keyboard's search action runs the same path as the search button; other
                // actions are left to the default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mBinding.searchBtn.performClick();
                    handled = true;
                }
                return handled;
            }
        });
        // SwipeRefresh 기능
        mBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh flag is written both to shared preferences and to
                // StaticObj.sPullRefreshYn.
                SharedPreferences setting = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = setting.edit();
                editor.putString("pull_to_refresh", "Y");
                editor.commit();
                StaticObj.sPullRefreshYn = "Y";

                // Every filter, including the category and its button label, goes back to its
                // default.
                mBinding.searchEdit.setText("");
                mBinding.categoryBtn.setText("카테고리");
                sCateIdx = 0;
                sKeyword = "";
                nPageNum = 1;
                sStartDate = "";
                sEndDate = "";

                Calendar cal = Calendar.getInstance();
                sSelectedDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());

                // No progress dialog, since the swipe spinner is already showing; the list reply
                // or the final failure path turns it off.
                KIDSLOVE_S_ALBUM_LIST(false);
            }
        });
        // 카테고리 선택 클릭
        mBinding.categoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The categories are fetched on every tap, and the dialog opens only when the
                // reply arrives.
                KIDSLOVE_S_ALBUM_CATEGORY_LIST();
            }
        });
        // 날짜선택 클릭
        mBinding.dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker gets the selected year and month with the day fixed at 1; the chosen
                // date comes back through onActivityResult.
                Calendar cld = Util.getCalendarDate(sSelectedDate);
                Intent intent = new Intent(getActivity(), DatePickerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("year", cld.get(Calendar.YEAR));
                intent.putExtra("month", cld.get(Calendar.MONTH));
                intent.putExtra("day", 1);
                intent.putExtra("parentName", "RenewalSubActivity");
                startActivityForResult(intent, GO_DATEPICKER_POP);
                // overridePendingTransition(0, 0) opens the picker without a transition animation.
                getActivity().overridePendingTransition(0, 0);
            }
        });
        // 검색창 - 닫기버튼
        mBinding.changeSearchA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the search bar restores the header and hides the keyboard but leaves the
                // current keyword and results in place.
                mBinding.searchLayout.setVisibility(View.GONE);
                mBinding.albumHeader.setVisibility(View.VISIBLE);

                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mBinding.searchEdit.getWindowToken(), 0);
            }
        });
        // 검색창 열기 클릭
        mBinding.changeSearchB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.searchLayout.setVisibility(View.VISIBLE);
                mBinding.albumHeader.setVisibility(View.GONE);
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, "onActivityCreated");

        // Scoped to the activity, so the list outlives this fragment's view and the same instance
        // goes to anything else asking with the same activity.
        mAlbumViewModel = new ViewModelProvider(getActivity()).get(AlbumViewModel.class);
        // Observing with the view lifecycle owner stops these updates once onDestroyView has
        // cleared mBinding.
        mAlbumViewModel.getLiveData().observe(getViewLifecycleOwner(), new Observer<ArrayList<AlbumItem>>() {
            @Override
            public void onChanged(ArrayList<AlbumItem> albumItems) {
                Log.v(TAG, "observe onChanged albumItems["+albumItems.size()+"]");
                // The header is 540 scaled units high when there are no items, enough for its icon
                // and text placed down to 515, and 0 otherwise so it takes no space.
                if(albumItems.isEmpty()){
                    listEmptyView.setScaleHeight(540);
                }else{
                    listEmptyView.setScaleHeight(0);
                }
                mAdapter.setContentItem(albumItems);
                mAdapter.notifyDataSetChanged();

                mBinding.dateText.setText(Util.getYearMonth(sSelectedDate));
            }
        });

        // The adapter posts messages EMOTICON_ICON_TOUCH_EVENT to ITEM_TOUCH_EVENT to this handler
        // for the emoticon picker, the inquiry picker, sharing and opening details.
        mAdapter = new AlbumListAdapter(getActivity(), mHandler);
        mBinding.listview.setAdapter(mAdapter);

        // 오늘날짜 기본으로 지정
        final Calendar cal = Calendar.getInstance();
        // Only the first time is today filled in; a retained instance keeps its earlier selection.
        if(sSelectedDate.equals("")) sSelectedDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());

        mBinding.dateText.setText(Util.getYearMonth(sSelectedDate));

        // StaticObj.preViewLoad is static, so once it is set, later view creations skip
        // getAlbumList until other code clears the flag.
        if(!StaticObj.preViewLoad) {
            getAlbumList();
            StaticObj.preViewLoad = true;
        }
    }

    /**
     * The chosen action id, 1 to 5, is sent as its decimal text ("1" to "5") through
     * KIDSLOVE_I_EMOTICON, along with the sSection and sSectionIdx recorded by the handler.
     */
    public void setEmoticonDialog(View view) {
        ActionItem emoticon1 = new ActionItem(1, "최고", getResources().getDrawable(R.drawable.k_img10));
        ActionItem emoticon2 = new ActionItem(2, "좋아요", getResources().getDrawable(R.drawable.k_img11));
        ActionItem emoticon3 = new ActionItem(3, "보통", getResources().getDrawable(R.drawable.k_img12));
        ActionItem emoticon4 = new ActionItem(4, "글쎄요", getResources().getDrawable(R.drawable.k_img13));
        ActionItem emoticon5 = new ActionItem(5, "나쁨", getResources().getDrawable(R.drawable.k_img14));

        final QuickAction quickAction = new QuickAction(getActivity(), 0);
        quickAction.addActionItem(emoticon1);
        quickAction.addActionItem(emoticon2);
        quickAction.addActionItem(emoticon3);
        quickAction.addActionItem(emoticon4);
        quickAction.addActionItem(emoticon5);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                String txt = Integer.toString(actionId);
                KIDSLOVE_I_EMOTICON(txt);

                source.dismiss();
            }
        });

        quickAction.show(view);
    }

    /**
     * Action 1 asks the activity for the phone dialog, 2 opens a new inquiry using the recorded
     * section fields, and 3 opens the board list; each choice then closes the popup.
     */
    public void setEmoticonDialog2(View view) {
        ActionItem phone = new ActionItem(1, "전화", getResources().getDrawable(R.drawable.k_iconimg42));
        ActionItem newOpinion = new ActionItem(2, "새문의", getResources().getDrawable(R.drawable.k_iconimg43));
        ActionItem chatOpinion = new ActionItem(3, "상담문의", getResources().getDrawable(R.drawable.k_iconimg51));

        final QuickAction quickAction = new QuickAction(getActivity(), 2);
        quickAction.addActionItem(phone);
        quickAction.addActionItem(newOpinion);
        quickAction.addActionItem(chatOpinion);
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if(actionId == 1){
                    // 전화
                    mAct.showTelDialog();
                }else{
                    if(actionId == 2) {
                        // 새문의
                        mAct.goBoardDetailListFragment("", "", sGroupCd, sGroupNm, sCustId, sCustNm, StaticObj.sPartNm, sSection, sSectionIdx, sSectionMsg, "new");
                    }else if(actionId == 3) {
                        // 상담문의
                        mAct.goBoardListFragment(sGroupCd, sGroupNm, sCustId, sCustNm);
                    }
                }
                source.dismiss();
            }
        });

        quickAction.show(view);
    }

    /**
     * The header is built on a 1080-wide scale with height 0, so it stays hidden until the list
     * observer gives it a height; any exception here is ignored.
     */
    private void setListHeaderView(){
        try {
            listEmptyView = new ScalableLayout(getActivity(), 1080, 0);

            View empty = new View(getActivity());
            empty.setBackgroundResource(R.drawable.ic_empty);
            listEmptyView.addView(empty, 365, 150, 350, 265);

            TextView emptyTxt = new TextView(getActivity());
            emptyTxt.setGravity(Gravity.CENTER);
            emptyTxt.setText("작성된 앨범이 없습니다.");
            emptyTxt.setTextColor(Color.parseColor("#777777"));
            listEmptyView.addView(emptyTxt, 0, 415, 1080, 100);
            listEmptyView.setScale_TextSize(emptyTxt, 42);

            mBinding.listview.addHeaderView(listEmptyView);
        }catch(Exception e){}
    }

    /**
     * Called on the first view creation; it has three parts, and the first only resets state
     * without sending anything.
     */
    public void getAlbumList(){
        Log.v(TAG, "getAlbumList");
        // A non-empty date from the activity is consumed: it is cleared, the keyword is re-read
        // from the search box and paging restarts at page 1.
        if(!Util.nvl(mAct.sSelectDate).equals("")){
            mAct.sSelectDate = "";
            sKeyword = Util.XSSCheck(mBinding.searchEdit.getText().toString());
            nPageNum = 1;
        }

        // The reload flag is cleared before use, so each time it is set the list is fully reset to
        // today and fetched once.
        if(StaticObj.SUB_ALBUM_LIST_RELOAD==1){
            StaticObj.SUB_ALBUM_LIST_RELOAD = 0;
            final Calendar cal = Calendar.getInstance();
            int nYear = cal.get(Calendar.YEAR);
            int nMonth = cal.get(Calendar.MONTH);
            int nDay = cal.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH counts from 0, hence the +1 before formatting.
            sSelectedDate = nYear+"-"+Util.dateNotiFormat(nMonth + 1)+"-"+Util.dateNotiFormat(nDay);

            sStartDate = "";
            sEndDate = "";
            mBinding.searchEdit.setText("");
            sKeyword = "";
            nPageNum = 1;
            KIDSLOVE_S_ALBUM_LIST(true);
        }else {
            // Without a reload, stored emoticon choices are copied onto items already in the view
            // model list, with no server call.
            boolean emoticonUIRefreshYn = false;
            SharedPreferences prefs = getActivity().getSharedPreferences("emoticonPref", Context.MODE_PRIVATE);
            int size = prefs.getInt("size", 0);
            // Entries are numbered from 1: a size of 2 reads section1, custCd1, emoticon1 and
            // sectionIdx1, then the same keys ending in 2.
            for (int i = 0; i < size; i++) {
                String section = prefs.getString("section" + (i + 1), "");
                String custId = prefs.getString("custCd" + (i + 1), "");
                // Only album entries for this customer apply; entries whose item is not in the
                // current list are skipped.
                if (section.equals("ALB") && sCustId.equals(custId)) {
                    String texts = prefs.getString("emoticon" + (i + 1), "");
                    String sectionIdx = prefs.getString("sectionIdx" + (i + 1), "");
                    AlbumItem albumItem = mAlbumViewModel.getData(sectionIdx);
                    if (albumItem != null) {
                        albumItem.setEmoticon(texts);
                        emoticonUIRefreshYn = true;
                    }
                }
            }
            if(emoticonUIRefreshYn){
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Both arrays are one longer than the category list, with slot 0 reserved for "전체" and index
     * 0. With three categories the dialog shows four rows, and tapping row 2 selects the category
     * at list position 1.
     */
    private void CategoryView(ArrayList<CategoryItem> mCategoryArr) {
        try {
            final int[] cIdxArr = new int[mCategoryArr.size()+1];
            final String[] cNameArr = new String[mCategoryArr.size()+1];
            cIdxArr[0] = 0;
            cNameArr[0] = "전체";

            for(int i=1; i<mCategoryArr.size()+1; i++) {
                cIdxArr[i] = mCategoryArr.get(i-1).getsCateIdx();
                cNameArr[i] = mCategoryArr.get(i-1).getsCateName();
            }

            String title = getActivity().getResources().getString(R.string.category_title);
            AlertDialog.Builder category = new AlertDialog.Builder(getActivity());
            category.setTitle(title).setItems(cNameArr, new DialogInterface.OnClickListener () {
                public void onClick (DialogInterface dialog, int which){
                    mBinding.categoryBtn.setText(cNameArr[which]);
                    // Picking a category restarts paging but keeps the date range and keyword.
                    sCateIdx = cIdxArr[which];
                    nPageNum = 1;
                    KIDSLOVE_S_ALBUM_LIST(true);
                }
            });
            AlertDialog alert = category.create();
            alert.show();
        }catch(Exception e){}
    }

    /**
     * A page-1 request is sent even while another is loading; it replaces mListParam, so the older
     * reply is dropped. Requests for later pages are skipped while one is outstanding.
     */
    private void KIDSLOVE_S_ALBUM_LIST(boolean isProgress){
        if(nPageNum!=1){
            if(mIsLoading) return;
        }
        mIsLoading = true;
        if(isProgress) progressShow();
        ArrayList<String> arrParam = new ArrayList<String>();
        arrParam.add(sGroupCd);             //그룹코드
        // Limit 20 is the page size that the last-item listener's multiple-of-20 test relies on.
        arrParam.add(Integer.toString(20));         //Limit
        arrParam.add(Integer.toString(nPageNum));   //PageNum
        arrParam.add(String.valueOf(sCateIdx));     //카테고리
        arrParam.add("");
        arrParam.add(sStartDate);           //시작날짜
        arrParam.add(sEndDate);             //종료날짜
        arrParam.add(sKeyword);             //검색키워드
        arrParam.add(sCustId);              //고객 아이디
        arrParam.add("album list select");  //Comment
        arrParam.add("");
        arrParam.add("C");

        ParamData data = new ParamData();
        data.setSP("dbo.KIDSLOVE_S_ALBUM_LIST_V7");     //프로시저명
        data.setReturnFlag(CommonInfo.KIDSLOVE_S_ALBUM_LIST); //액션값
        data.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        // Three output values are expected, which the reply handler reads at index 2; the handler
        // also reads 20 keys from each row.
        data.setOutputCount(3);
        data.setParamArr(arrParam);
        data.setFieldCount(20);
        mListParam = data;
        // The reply, or a -1000..-1002 failure, arrives on mHandler with
        // what=KIDSLOVE_S_ALBUM_LIST.
        new HttpClientRequest_RX(mHandler, getActivity(), data);
    }

    /**
     * Category requests carry only the group code and do not touch mIsLoading or mListParam.
     */
    private void KIDSLOVE_S_ALBUM_CATEGORY_LIST(){
        progressShow();
        ArrayList<String> param = new ArrayList<String>();
        param.add(sGroupCd);

        ParamData data = new ParamData();
        data.setSP("dbo.KIDSLOVE_S_ALBUM_CATEGORY");
        data.setReturnFlag(CommonInfo.KIDSLOVE_S_ALBUM_CATEGORY);
        data.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        data.setOutputCount(0);
        data.setParamArr(param);
        data.setFieldCount(2);
        new HttpClientRequest_RX(mHandler, getActivity(), data);
    }

    // 이모티콘
    private void KIDSLOVE_I_EMOTICON(String texts) {
        // Parameter order matters: the reply handler reads the customer, section, section index
        // and text back at positions 1 to 4.
        progressShow();
        ArrayList<String> arrParam = new ArrayList<String>();
        arrParam.add(sGroupCd);
        arrParam.add(sCustId);
        arrParam.add(sSection);
        arrParam.add(sSectionIdx);
        arrParam.add(texts);
        arrParam.add("emoticon insert");  //Comment
        arrParam.add("");

        ParamData data = new ParamData();
        data.setSP("dbo.KIDSLOVE_I_EMOTICON");
        data.setReturnFlag(CommonInfo.KIDSLOVE_I_EMOTICON);
        data.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        data.setParamArr(arrParam);
        new HttpClientRequest_RX(mHandler, getActivity(), data);
    }

    /**
     * Both fields are shared with the handler: success branches reset the counter, and the error
     * branch checks the flag before calling serverConnectError.
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;
    /**
     * While the count is below StaticObj.SERVER_RETRY_MAX_COUNT, each failure schedules a silent
     * resend of the same ParamData after one second. With a maximum of 3, the fourth consecutive
     * failure shows the dialog instead.
     */
    private void serverConnectError(String msg, final ParamData paramData){
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount = mServerRetryCount + 1;

                // The flag is cleared so that the next failure of the resent request is handled
                // again.
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If a success reset the counter to 0 during the delay, the pending resend
                        // does nothing.
                        if (mServerRetryCount > 0)
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                    }
                }, 1000);
                return;
            }
            // The counter resets before the dialog, so a manual retry that also fails gets a fresh
            // series of silent retries.
            mServerRetryCount = 0;

            // After the last silent retry, loading state, the progress dialog and the swipe
            // spinner are all cleared before the user is asked.
            mIsLoading = false;
            progressDismiss();
            if(mBinding != null) mBinding.swipeRefresh.setRefreshing(false);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(msg).
                    setPositiveButton("예", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            serverErrAlertShow = false;
                            progressShow();
                            StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }).
                    setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            serverErrAlertShow = false;
                        }
                    }).
                    setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the dialog clears the flag just like "아니오", so a later
                            // failure can show it again.
                            serverErrAlertShow = false;
                        }
                    }).show();
        }catch(Exception e){}
    }

    private void progressDismiss(){
        try{if(mProgressDialog!=null) mProgressDialog.dismiss();}catch(Exception e){}
    }
    /**
     * Any earlier dialog is dismissed first, so only the newest is held in mProgressDialog.
     */
    private void progressShow(){
        progressDismiss();
        try{mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);}catch(Exception e){}
    }

    /**
     * Selecting position 0 scrolls to the empty-state header at the top; nothing happens when the
     * list is empty.
     */
    public void goToTop(){
        if(mAlbumViewModel.getListData().size() != 0) {
            mBinding.listview.setSelection(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The handler tests mBinding for null before stopping the spinner, since replies can
        // arrive after the view is gone.
        mBinding = null;
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a non-empty "date" is used; otherwise the current filters
        // stay as they are.
        if(resultCode==Activity.RESULT_OK){
            if(requestCode == GO_DATEPICKER_POP) {
                String result = data.getStringExtra("date");
                if(!Util.nvl(result).equals("")){
                    Calendar cld = Util.getCalendarDate(result);
                    sStartDate = "";
                    // The start bound is cleared and the end is the last day of the chosen month,
                    // so the list covers everything up to that month's end.
                    sEndDate = new SimpleDateFormat("yyyy-MM").format(cld.getTime())+"-"+cld.getActualMaximum(Calendar.DATE);
                    nPageNum = 1;
                    sKeyword = "";
                    sSelectedDate = result;

                    KIDSLOVE_S_ALBUM_LIST(true);
                }
            }
        }
    }
}
