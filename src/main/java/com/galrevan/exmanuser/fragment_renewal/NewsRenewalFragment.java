/*
 * Shows a paged, date-sectioned news list for one customer, filled from a multi-procedure server
 * request and drawn through an activity-scoped NewsViewModel and a MainAdapter. Server replies and
 * adapter touch events both arrive as messages on one main-looper Handler. The handler fills the
 * view model, and its content observer rebuilds the banner, payment-notice and empty headers and
 * the footer before refreshing the adapter. Paging state (nPageNum, nLastPageCnt, mIsLoading), the
 * selected month and the category filter are fields shared by the click listeners, the request
 * builders and the handler, and each filter change resets nPageNum to 1 before calling
 * KIDSLOVE_S_CONTENTS_INFO. Failed requests are retried after a delay up to a static maximum and
 * then offered again through a dialog.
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
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.galrevan.exmanuser.BeaconBuyHelpActivity;
import com.galrevan.exmanuser.DatePickerActivity;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.WebViewActivity;
import com.galrevan.exmanuser.adapter.MainAdapter;
import com.galrevan.exmanuser.databinding.NewsRenewalFragmentBinding;
import com.galrevan.exmanuser.dialog.CategoryDialog;
import com.galrevan.exmanuser.item.AlbumItem;
import com.galrevan.exmanuser.item.BannerItem;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.exmanuser.item.ContentItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.PayNotiItem;
import com.galrevan.exmanuser.viewmodel.NewsViewModel;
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
 * The constructor retains the instance across configuration changes, so fields such as the page
 * number, the selected month and the category filter outlive a recreated view. onDestroyView drops
 * only the binding and the measured list height.
 */
public class NewsRenewalFragment extends Fragment {

    private static final String TAG = "NewsRenewalFragment";

    /**
     * Set in onCreateView by casting the host activity, so this fragment must be hosted by
     * RenewalSubActivity; any other host fails with a ClassCastException there. Navigation,
     * toasts, the go-to-top button and the category apply state are all delegated to it.
     */
    private RenewalSubActivity mAct;

    private NewsRenewalFragmentBinding mBinding;
    /**
     * Obtained with the activity as owner in onActivityCreated, so the content and banner lists
     * are shared with the activity's other users of NewsViewModel and survive this fragment's view
     * being rebuilt. The listeners that read it rely on onActivityCreated having run first.
     */
    private NewsViewModel mNewsViewModel;

    private MainAdapter mAdapter;

    ////////////////////////////////////////////////////////////////////////
    //FROM_BUNDLE_INTENT
    private String sGroupCd = "";
    /**
     * Copied from the fragment arguments in onCreate. They identify the customer whose news is
     * requested and are also used when banners and payment notices open detail screens.
     */
    private String sCustId = "";
    private String sGroupNm = "";
    private String sCustNm = "";
    //FROM_BUNDLE_INTENT
    ////////////////////////////////////////////////////////////////////////

    private MyProgressDialog mProgressDialog;

    // custInfo
    private CustInfoItem mCustInfoItem;

    /**
     * headerView_banner and headerView_pay_noti are created in onCreateView, while
     * headerView_empty and lastFooterView are created in setHeaderFooter. Their heights are set
     * again on every content change by the observer in onActivityCreated.
     */
    private LinearLayout headerView_pay_noti;
    private ScalableLayout headerView_empty;
    private ScalableLayout headerView_banner;
    private ScalableLayout lastFooterView;

    /**
     * nOriListHeight is the list height before the month calendar first opens and is restored when
     * it closes. nListHeight holds the measured height read on each animation frame.
     */
    private int nOriListHeight = 0;
    private int nListHeight = 0;

    //level 2
    private String sSection = "";
    /**
     * Level 2 fields describe the last item whose emoticon or board icon was touched. The
     * EMOTICON_ICON_TOUCH_EVENT and BOARD_ICON_TOUCH_EVENT cases fill them, and
     * KIDSLOVE_I_EMOTICON and the setEmoticonDialog2 actions read them. Only the board case sets
     * sSectionMsg.
     */
    private String sSectionIdx = "";
    private String sSectionMsg = "";
    private String sSectionGroupCd = "";
    private String sSectionGroupNm = "";
    private String sSectionCustCd = "";
    private String sSectionCustNm = "";

    /**
     * Sent as the ninth parameter of the contents procedure. Nothing in this class assigns it
     * after its initial value.
     */
    private String sGotoToday = "N";

    /**
     * Category filter sent as the last contents parameter. The parent toggle sets it to "PRM," or
     * back to empty, and the category dialog replaces it with the dialog's string.
     * KIDSLOVE_S_CONTENTS_INFO turns an empty value into "total" and stores it back.
     */
    private String sCategory = "";

    //학부모 소식
    private boolean isParentAlarm = false;

    /**
     * Set by the NOTI_DELETE_TOUCH case so the next KIDSLOVE_M_NOTI_STATUS reply is handled as a
     * deletion of position nDeletedIdx.
     */
    private boolean notiDeleted = false;
    private int nDeletedIdx;

    //Calendar view
    private Calendar sSelectedDate;
    /**
     * An empty start and end mean no month range; pull-to-refresh and the static reload path clear
     * them. The month arrows and the date picker set them to the first and last day of
     * sSelectedDate, so a month of 30 days gives an end string ending in "-30".
     */
    private String sStartDate = "";
    private String sEndDate = "";
    //Calendar view

    private int nPageNum = 1;
    /**
     * Row count of the latest contents reply, taken before read-status deletions. The last-item
     * listener uses it to decide whether another page exists.
     */
    private int nLastPageCnt = 0;
    /**
     * True from the start of a contents request until its reply or an error case clears it.
     * Together with the page-number check it keeps paging from sending overlapping requests.
     */
    private boolean mIsLoading = false;

    /**
     * Checked state per category position, keyed 0 to 8, passed to CategoryDialog. It is reset to
     * all unchecked when every entry was checked.
     */
    private HashMap<Integer, Boolean> mCategoryArr = new HashMap<>();
    /**
     * Filled from the fourth output of the contents procedure by splitting on '|'.
     */
    private ArrayList<String> mCalDateArr = new ArrayList<>();

    /**
     * Replaced by each KIDSLOVE_S_PAYINFO_NOTI reply but drawn only by the content observer, so
     * new notices appear on the next content change.
     */
    private ArrayList<PayNotiItem> mPayNotiArr = new ArrayList<>();

    private final int GO_DATEPICKER_POP = 100;

    /**
     * setRetainInstance keeps this object, and so all of its fields, when the activity is
     * recreated for a configuration change. Only the view is built again.
     */
    public NewsRenewalFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        // Arguments are required. A fragment created without them fails here with a
        // NullPointerException, and missing keys leave the fields null rather than empty.
        Bundle bundle = getArguments();

        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");
        sGroupNm = bundle.getString("groupNm");
        sCustNm = bundle.getString("custNm");
        mCustInfoItem = bundle.getParcelable("custInfoItem");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");

        // The host is cast on every view creation, so a retained instance picks up the new
        // activity after recreation.
        mAct = (RenewalSubActivity) getActivity();

        mBinding = DataBindingUtil.inflate(inflater, R.layout.news_renewal_fragment, container, false);

        mBinding.swipeRefresh.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.main_color));
        mBinding.swipeRefresh.setColorSchemeColors(Color.WHITE);

        // The headers are added before the adapter is set in onActivityCreated, which older
        // ListView versions require. They appear in the order added: banner, then payment notice,
        // then the empty-state header from setHeaderFooter.
        headerView_pay_noti = new LinearLayout(getContext());
        headerView_banner = new ScalableLayout(getContext(), 1080, 0);

        mBinding.listview.addHeaderView(headerView_banner);
        mBinding.listview.addHeaderView(headerView_pay_noti);

        setHeaderFooter();

        mBinding.listview.setOnLastItemVisibleListener(new DateSectionListView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // KIDSLOVE_S_CONTENTS_INFO repeats this check itself for pages after the first.
                // Returning early here also skips the page-size test while a request is pending.
                if (mIsLoading)
                    return;

                // Another page is requested only when the last page returned a multiple of 20 rows,
                // the page size implied by that check; a short page ends paging. After a full page
                // the request is for the next page (nPageNum already holds it), while 17 rows stop.
                if (!mNewsViewModel.getListContentData().isEmpty() && nLastPageCnt % 20 == 0) {
                    KIDSLOVE_S_CONTENTS_INFO(true);
                }
            }
        });

        mBinding.listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle enables the activity's category apply state and a fling disables it. A
                // touch scroll leaves the state as it was.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        mAct.onCatagoryApplySelected(true);

                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:

                        break;
                    case SCROLL_STATE_FLING:

                        mAct.onCatagoryApplySelected(false);

                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The position counts the list headers, so the go-to-top view hides only when the
                // first header row is at the top.
                if (firstVisibleItem == 0) {
                    mAct.setGotoTopViewVisibility(View.GONE);
                } else {
                    mAct.setGotoTopViewVisibility(View.VISIBLE);
                }

            }
        });

        // Supplies the date used for the list's date sections. A reg date that does not start with
        // a yyyy-MM-dd value yields null after the stack trace is printed.
        mBinding.listview.setOnDateScrollListener(new DateSectionListView.OnDateScrollListener<ContentItem>() {
            @Override
            public Date onDateChanged(ContentItem item) {
                Date date = null;
                try {
                    // SimpleDateFormat.parse reads only the leading date, so a time part after it
                    // is ignored.
                    date = new SimpleDateFormat("yyyy-MM-dd").parse(item.getRegDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return date;
            }
        });

        mBinding.monthCalView.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {

            // The thresholds are in pixels and pixels per second, as reported by the gesture
            // detector.
            private static final int SWIPE_MIN_DISTANCE = 120;
            private static final int SWIPE_THRESHOLD_VELOCITY = 200;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.v(TAG, "month_cal_view onFling");
                try {
                    // Only an upward fling closes the calendar, because the start Y must exceed
                    // the end Y. For example, a start at 500 and an end at 300 is 200 px, which is
                    // more than 120, so at more than 200 px/s the calendar closes. Downward or
                    // slow flings are ignored.
                    if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                        hideMonthPager(300);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The fling is always reported as consumed, whether or not it closed the calendar.
                return true;
            }
        });

        mBinding.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries across years, so stepping back from January gives December
                // of the previous year. The end day comes from getActualMaximum of the new month,
                // which accounts for leap years. Page 1 is requested so that the reply clears the
                // list before filling it.
                sSelectedDate.add(Calendar.MONTH, -1);
                sStartDate = new SimpleDateFormat("yyyy-MM-01").format(sSelectedDate.getTime());
                sEndDate = new SimpleDateFormat("yyyy-MM").format(sSelectedDate.getTime()) + "-" + sSelectedDate.getActualMaximum(Calendar.DATE);
                nPageNum = 1;
                KIDSLOVE_S_CONTENTS_INFO(true);
            }
        });

        mBinding.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the left arrow one month forward, with the same range computation and
                // reset to page 1.
                sSelectedDate.add(Calendar.MONTH, 1);
                sStartDate = new SimpleDateFormat("yyyy-MM-01").format(sSelectedDate.getTime());
                sEndDate = new SimpleDateFormat("yyyy-MM").format(sSelectedDate.getTime()) + "-" + sSelectedDate.getActualMaximum(Calendar.DATE);
                nPageNum = 1;
                KIDSLOVE_S_CONTENTS_INFO(true);
            }
        });

        mBinding.parentAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the flag switches between the "PRM," filter and no filter (sent as
                // "total"). It also replaces any category chosen through the dialog. The button
                // label and the toast text follow the new state.
                isParentAlarm = !isParentAlarm;
                sCategory = isParentAlarm ? "PRM," : "";
                nPageNum = 1;
                mBinding.parentAlarm.setText(isParentAlarm ? "전체" : "학부모");
                mAct.showToast(isParentAlarm ? "학부모 알림장 조회" : "전체 데이터 조회", Toast.LENGTH_SHORT);
                KIDSLOVE_S_CONTENTS_INFO(true);
            }
        });

        mBinding.calView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar's own visibility decides the action, so the button toggles even
                // after a fling has closed the calendar.
                if (mBinding.monthCalView.getVisibility() == View.VISIBLE) {
                    hideMonthPager(300);
                } else {
                    showMonthPager();
                }
            }
        });

        mBinding.dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on day 1 of the selected month. Its result comes back through
                // onActivityResult under GO_DATEPICKER_POP.
                Intent goDatePicker_pop = new Intent(getActivity(), DatePickerActivity.class);
                goDatePicker_pop.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                goDatePicker_pop.putExtra("year", sSelectedDate.get(Calendar.YEAR));
                goDatePicker_pop.putExtra("month", sSelectedDate.get(Calendar.MONTH));
                goDatePicker_pop.putExtra("day", 1);
                goDatePicker_pop.putExtra("parentName", "RenewalSubActivity");
                startActivityForResult(goDatePicker_pop, GO_DATEPICKER_POP);
                getActivity().overridePendingTransition(0, 0);
            }
        });

        mBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // commit() writes synchronously, so the flag is stored before the reload starts.
                // The swipe spinner stands in for the progress dialog and is stopped by the
                // KIDSLOVE_S_CONTENTS_INFO reply or the final error.
                SharedPreferences pref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("pull_to_refresh", "Y");
                editor.commit();
                StaticObj.sPullRefreshYn = "Y";

                // A refresh always returns to the current month with no date range. The request
                // starts at page 1, so the reply replaces the list.
                sSelectedDate = Calendar.getInstance();
                sStartDate = "";
                sEndDate = "";
                nPageNum = 1;

                KIDSLOVE_S_CONTENTS_INFO(false);
            }
        });

        mBinding.categoryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When every category is checked, the map is cleared so that the dialog opens with
                // nothing checked. For example, 9 of 9 true clears the map and refills it with 9
                // false entries, while 8 of 9 keeps the user's choices.
                if (mCategoryArr.size() != 0) {
                    int check_cnt = 0;

                    // The loop looks entries up by the keys 0 to size-1, which holds because the
                    // map is only ever filled with the contiguous keys below.
                    for (int i = 0; i < mCategoryArr.size(); i++) {
                        if (mCategoryArr.get(i)) {
                            ++check_cnt;
                        }
                    }

                    if (check_cnt == mCategoryArr.size())
                        mCategoryArr.clear();
                }

                // Runs on first use and after the all-checked reset, giving the dialog its nine
                // category positions.
                if (mCategoryArr.size() == 0) {
                    mCategoryArr.put(0, false);
                    mCategoryArr.put(1, false);
                    mCategoryArr.put(2, false);
                    mCategoryArr.put(3, false);
                    mCategoryArr.put(4, false);
                    mCategoryArr.put(5, false);
                    mCategoryArr.put(6, false);
                    mCategoryArr.put(7, false);
                    mCategoryArr.put(8, false);
                }

                CategoryDialog categoryDialog = new CategoryDialog(getActivity(),
                        "카테고리 선택",
                        "확인",
                        "취소",
                        mCategoryArr,
                        new CategoryDialog.DialogOkListener() {
                            @Override
                            public void onOk(String sCategoryStr) {
                                // The dialog's string becomes the whole filter and paging restarts
                                // at page 1. An empty string from the dialog is later sent as
                                // "total".
                                sCategory = sCategory.replace("PRM,", "");
                                sCategory = sCategoryStr;
                                nPageNum = 1;

                                KIDSLOVE_S_CONTENTS_INFO(true);
                            }
                        },
                        new CategoryDialog.DialogCancelListener() {
                            @Override
                            public void onCancel() {
                            }
                        }
                );

                categoryDialog.show();
            }
        });

        // category selection is hidden for group KI00005
        if (mCustInfoItem != null && mCustInfoItem.getGroupCd() != null) {
            if ("KI00005".equals(mCustInfoItem.getGroupBCd())) {
                mBinding.categoryTxt.setVisibility(View.GONE);
            }
        }
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, "onActivityCreated");

        // The activity-scoped provider returns the same NewsViewModel on every view creation,
        // which is how a rebuilt view finds the earlier list.
        mNewsViewModel = new ViewModelProvider(getActivity()).get(NewsViewModel.class);

        // The observer is bound to the view's lifecycle, so it stops when the view is destroyed
        // and a new one is registered with each new view.
        mNewsViewModel.getLiveContentData().observe(getViewLifecycleOwner(), new Observer<ArrayList<ContentItem>>() {
            @Override
            public void onChanged(@Nullable ArrayList<ContentItem> contentItems) {
                // The header and footer state is rebuilt from scratch on each change, together
                // with the adapter data.
                Log.v(TAG, "observe onChanged contentItems[" + contentItems.size() + "]");

                final ArrayList<BannerItem> bannerItems = mNewsViewModel.getListBannerData();

                setHeaderViewBanner(bannerItems);
                setPayNotiHeader(mPayNotiArr);

                // The empty-state header gets its 540-unit height only when banners, payment
                // notices and content are all empty. Otherwise its height is 0, so it takes no
                // space.
                if (bannerItems.isEmpty() && mPayNotiArr.isEmpty() && contentItems.isEmpty())
                    headerView_empty.setScaleHeight(540);
                else
                    headerView_empty.setScaleHeight(0);

                // 아래 공간
                if (contentItems.isEmpty()) {
                    // The footer hint needs a non-empty list, a size that is not a multiple of 20,
                    // and more than one page loaded. nPageNum is already one past the last loaded
                    // page. For example, pages of 20 and 7 rows give 27 items with nPageNum 3, so
                    // the footer shows. A single page of 7 leaves nPageNum at 2, so it stays
                    // hidden.
                    lastFooterView.setScaleHeight(0);
                } else if (contentItems.size() % 20 != 0 && nPageNum > 2) {
                    lastFooterView.setScaleHeight(200);
                } else {
                    lastFooterView.setScaleHeight(0);
                }

                mAdapter.setContentItem(contentItems);
                mAdapter.notifyDataSetChanged();

                mBinding.dateText.setText(new SimpleDateFormat("yyyy년 MM월").format(sSelectedDate.getTime()));
            }
        });

        // The adapter receives mHandler and posts touch events to it, such as item, emoticon,
        // board, share, pay tag and delete touches.
        mAdapter = new MainAdapter(getActivity(), mHandler);
        mBinding.listview.setAdapter(mAdapter);

        // The month defaults to the current one; a recreated view keeps the retained instance's
        // month, which the kept list and date range belong to.
        if (sSelectedDate == null) sSelectedDate = Calendar.getInstance();

        mBinding.dateText.setText(new SimpleDateFormat("yyyy년 MM월").format(sSelectedDate.getTime()));

        // StaticObj.preViewLoad is static, so once it is true, later view creations skip both
        // requests and show what the shared view model already holds.
        if (!StaticObj.preViewLoad) {
            // The payment-notice request is sent only for customers with easy pay status "Y". Its
            // rows are drawn only when the content observer next runs.
            if (Util.nvl(mCustInfoItem.getEasyPayStatus()).equals("Y")) {
                KIDSLOVE_S_PAYINFO_NOTI(sGroupCd, sCustId, "", "");
            }

            getNewsList();
            StaticObj.preViewLoad = true;
        }
    }

    //#######################################################################################//
    // Pay Notification
    //#######################################################################################//
    private void setPayNotiHeader(ArrayList<PayNotiItem> payNotiItems) {
        // Called on every content change, so the old notice views are removed before the current
        // ones are added.
        headerView_pay_noti.removeAllViews();

        if (payNotiItems == null) return;

        // Today's date in the format that pay_day is compared with below.
        String basicDay = Util.getDate2(Util.getCurrentTime());

        for (PayNotiItem item : payNotiItems) {
            View payNotiInflateView;
            TextView fromText;
            TextView dateText;
            TextView dayText;
            TextView weekText;
            View photoImage;
            TextView nameText;
            TextView iconText;
            TextView attedText;
            View itemTouchView;

            String day = "";
            String week = "";

            payNotiInflateView = View.inflate(getContext(), R.layout.pay_noti_item, null);
            fromText = (TextView) payNotiInflateView.findViewById(R.id.from_text);
            dateText = (TextView) payNotiInflateView.findViewById(R.id.date_text);
            dayText = (TextView) payNotiInflateView.findViewById(R.id.day_text);
            weekText = (TextView) payNotiInflateView.findViewById(R.id.week_text);
            photoImage = payNotiInflateView.findViewById(R.id.photo_image);
            nameText = (TextView) payNotiInflateView.findViewById(R.id.name_text);
            iconText = (TextView) payNotiInflateView.findViewById(R.id.icon_text);
            attedText = (TextView) payNotiInflateView.findViewById(R.id.atted_text);
            itemTouchView = payNotiInflateView.findViewById(R.id.item_touch_view);

            try {
                // Day and weekday come from the current time, not from the notice, so every notice
                // shows the same values. They are the two parts of one comma-separated string.
                day = Util.getYearMonthDate8(Util.getCurrentTime2()).split(",")[0];
                week = Util.getYearMonthDate8(Util.getCurrentTime2()).split(",")[1];
            } catch (ParseException e) {
                e.printStackTrace();
            }

            fromText.setText("From. " + item.getGroupNm());
            dateText.setText(Util.getYearMonthDate(Util.getCurrentTime2()));
            dayText.setText(day);
            weekText.setText(week);
            nameText.setText(item.getCustNm());
            iconText.setText("납부하기");

            // A notice is added to the header only when easy pay is "Y" and either status "0"
            // falls on today, pay_day is "0", or status is "2". For example, status "1" with a
            // future pay day is inflated but never shown.
            if (item.getEasyPayStatus().equals("Y")) {
                if ((item.getStatus().equals("0") && item.getPayDay().equals(basicDay)) || item.getPayDay().equals("0")) {
                    photoImage.setBackgroundResource(R.drawable.k_img19);
                    attedText.setText("오늘은 우리 아이들의 소중한 교육비 납입일 입니다. ");
                    headerView_pay_noti.addView(payNotiInflateView);
                } else if (item.getStatus().equals("2")) {
                    photoImage.setBackgroundResource(R.drawable.k_img17);
                    attedText.setText("깜빡하신 교육비 납입일이 경과하여 알려드립니다.");
                    headerView_pay_noti.addView(payNotiInflateView);
                }
            }

            // The click opens the payment detail for this fragment's own group and customer, not
            // for the notice's.
            itemTouchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAct.goPayDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm);
                }
            });
        }
    }

    //#######################################################################################//
    // Emoticon Dialog
    //#######################################################################################//
    public void setEmoticonDialog(View view) {
        // Each action id from 1 to 5 is later sent as the emoticon type string, for example "3"
        // for the third item.
        ActionItem emo_lol = new ActionItem(1, "최고", getResources().getDrawable(R.drawable.k_img10));
        ActionItem emo_like = new ActionItem(2, "좋아요", getResources().getDrawable(R.drawable.k_img11));
        ActionItem emo_nomal = new ActionItem(3, "보통", getResources().getDrawable(R.drawable.k_img12));
        ActionItem emo_sad = new ActionItem(4, "글쎄요", getResources().getDrawable(R.drawable.k_img13));
        ActionItem emo_angry = new ActionItem(5, "나쁨", getResources().getDrawable(R.drawable.k_img14));

        final QuickAction quickAction = new QuickAction(getActivity(), 0);

        quickAction.addActionItem(emo_lol);
        quickAction.addActionItem(emo_like);
        quickAction.addActionItem(emo_nomal);
        quickAction.addActionItem(emo_sad);
        quickAction.addActionItem(emo_angry);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                // The level 2 fields read by the request are set in the handler right after this
                // dialog is shown, so they are in place before any item can be picked.
                KIDSLOVE_I_EMOTICON(Integer.toString(actionId));
                quickAction.dismiss();
            }
        });
        quickAction.show(view);
    }

    /**
     * Id 1 calls, 2 opens a new board entry, and 3 opens the board list, using fields set by the
     * BOARD_ICON_TOUCH_EVENT case.
     */
    public void setEmoticonDialog2(View view) {
        ActionItem Tel = new ActionItem(1, "전화", getResources().getDrawable(R.drawable.k_iconimg42));
        ActionItem Board = new ActionItem(2, "새문의", getResources().getDrawable(R.drawable.k_iconimg43));
        ActionItem Board_list = new ActionItem(3, "상담문의", getResources().getDrawable(R.drawable.k_iconimg51));

        final QuickAction quickAction = new QuickAction(getActivity(), 2);

        quickAction.addActionItem(Tel);
        quickAction.addActionItem(Board);
        quickAction.addActionItem(Board_list);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                if (actionId == 1) {
                    mAct.showTelDialog();
                } else if (actionId == 2) {
                    mAct.goBoardDetailListFragment("", "", sSectionGroupCd, sSectionGroupNm, sSectionCustCd, sSectionCustNm, StaticObj.sPartNm,
                            sSection, sSectionIdx, sSectionMsg, "new");
                } else if (actionId == 3) {
                    mAct.goBoardListFragment(sSectionGroupCd, sSectionGroupNm, sSectionCustCd, sSectionCustNm);
                }
                quickAction.dismiss();
            }
        });
        quickAction.show(view);
    }

    //#######################################################################################//
    // Article click
    //#######################################################################################//
    private void listViewOnItemClickListener(final ContentItem item) {
        // Dispatches on the item's section code. Each code maps to one screen of the host
        // activity, and unknown codes do nothing.
        if (Util.nvl(item.getSection()).equals("ATT")) {
            // The static reload flag and the activity's selected date are set before the pager
            // switches, so the attendance page loads the item's date.
            StaticObj.SUB_ATTEND_LIST_RELOAD = 1;
            mAct.sSelectDate = item.getDate();
            mAct.setPagerCurrentItem("ATTEND");

        } else if (Util.nvl(item.getSection()).equals("DMS")
                || Util.nvl(item.getSection()).equals("DMA")
                || Util.nvl(item.getSection()).equals("DMB")
                || Util.nvl(item.getSection()).equals("DMC")
                || Util.nvl(item.getSection()).equals("DMD")) {
            mAct.goBusDetailFragment(item.getGroupCd(), item.getCustId(), item.getGroupNm(), false);

        } else if (Util.nvl(item.getSection()).equals("ALB")) {
            AlbumItem mAlbumItem;
            mAlbumItem = new AlbumItem();

            // An album item without a section idx switches to the album page for its date. With an
            // idx, the detail screen opens with an empty AlbumItem plus the item's ids and first
            // variable.
            String sectionIdx = item.getSectionIdx();

            if (Util.nvl(sectionIdx).equals("")) {
                StaticObj.SUB_ALBUM_LIST_RELOAD = 1;
                mAct.sSelectDate = item.getDate();
                mAct.setPagerCurrentItem("ALBUM");
            } else {
                mAct.goAlbumDetailFragment(mAlbumItem, item.getGroupCd(), item.getCustId(), item.getGroupNm()
                        , item.getCustNm(), sectionIdx, item.getSectionVar1());
            }

        } else if (Util.nvl(item.getSection()).equals("PMT")
                || Util.nvl(item.getSection()).equals("PUT")
                || Util.nvl(item.getSection()).equals("PUS")
                || Util.nvl(item.getSection()).equals("PCS")
                || Util.nvl(item.getSection()).equals("PMS")) {
            mAct.goNotiDetailFragment(item.getGroupCd(), item.getCustId(), item.getGroupNm(), item.getCustNm()
                    , item.getSectionIdx(), item.getSection());

        } else if (Util.nvl(item.getSection()).equals("FNS")
                || Util.nvl(item.getSection()).equals("ROP")) {
            mAct.goMeasureFragment(null, item.getCustId());

        } else if (Util.nvl(item.getSection()).equals("RPL")) {
            mAct.goBoardDetailListFragment(
                    "",
                    item.getSectionIdx(),
                    item.getGroupCd(),
                    item.getGroupNm(),
                    item.getCustId(),
                    item.getCustNm(),
                    "",
                    item.getSectionVar1(),
                    item.getSectionVar2(),
                    item.getSectionVar3(),
                    "reply");

        } else if (Util.nvl(item.getSection()).equals("ACD")) {
            String sectionIdx = item.getSectionIdx();

            if (Util.nvl(sectionIdx).equals("")) {
                StaticObj.SUB_SCH_LIST_RELOAD = 1;
                mAct.sSelectDate = item.getDate();
                mAct.setPagerCurrentItem("SCH");
            } else {
                mAct.goSchDetailFragment(null, item.getGroupCd(), item.getCustId(), item.getGroupNm()
                        , item.getCustNm(), sectionIdx);
            }

        } else if (Util.nvl(item.getSection()).equals("NOT")
                || Util.nvl(item.getSection()).equals("PRM")
                || Util.nvl(item.getSection()).equals("CLJ")) {
            // The reg date is cut to its first 10 characters only when it is longer than 11. For
            // example, a 16-character "yyyy-MM-dd HH:mm" value becomes the 10-character date,
            // while an 11-character value is passed whole.
            String regDate = item.getRegDate().length() > 11
                    ? item.getRegDate().substring(0, 10) : item.getRegDate();

            mAct.goNotiDetailFragment(item.getGroupCd(), item.getCustId(), item.getGroupNm(), item.getCustNm()
                    , item.getSectionIdx(), item.getSection(), item.getSectionVar4(), regDate, item.getReplyAllow());

        } else if (Util.nvl(item.getSection()).equals("KNC")) {
            final String regDate = (item.getRegDate().length() > 11)
                    ? item.getRegDate().substring(0, 10) : item.getRegDate();

            mAct.goNotiDetailFragment(item.getGroupCd(), item.getCustId(), item.getGroupNm(), item.getCustNm()
                    , item.getSectionIdx(), item.getSection(), item.getSectionVar4(), regDate, item.getReplyAllow());
        } else if (Util.nvl(item.getSection()).equals("MSG")) {
            mAct.goNotiDetailFragment(item.getGroupCd(), item.getCustId(), item.getGroupNm(), item.getCustNm()
                    , item.getSectionIdx(), "MSG");

        } else if (Util.nvl(item.getSection()).equals("TALK")) {
            mAct.goTalkDetailFragment(item.getGroupCd(), item.getCustId(), item.getGroupNm(), item.getCustNm()
                    , item.getSectionIdx(), item.getEmoticon(), item.getSectionVar4(), item.getRegDate()
                    , item.getSectionInt(), item.getSectionVar1());

        } else if (Util.nvl(item.getSection()).equals("NTC")) {
            // An unread notice is marked read on the server without a progress dialog. Its reply
            // reaches the KIDSLOVE_M_NOTI_STATUS case with notiDeleted false, so no toast appears.
            if (item.getRead_YN().equals("N")) {
                KIDSLOVE_M_NOTI_STATUS(false, item.getSectionIdx());
            }

            Intent goLinkActivity = new Intent(getActivity(), WebViewActivity.class);
            goLinkActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The page address is built from the static domain and the item's section idx.
            goLinkActivity.putExtra("url", StaticObj.EXMAN_DOMAIN + "/appl/bbs_view.aspx?&cid=38978&bid=" + item.getSectionIdx() + "&svc=KC");
            goLinkActivity.putExtra("tag", "");
            goLinkActivity.putExtra("parentName", "AdminMainActivity");
            startActivity(goLinkActivity);
            getActivity().overridePendingTransition(0, 0);

            // The item is marked read locally, so touching it again does not resend the status
            // request.
            item.setRead_YN("Y");

        } else if (Util.nvl(item.getSection()).equals("BLT")) {
            RenewalSubActivity activity = (RenewalSubActivity) getActivity();
            activity.goBeltDetailFragment(item.getGroupCd(), item.getCustId(), false);
        } else if (Util.nvl(item.getSection()).equals("LNC")) {
            String regDate = (item.getRegDate().length() > 11)
                    ? item.getRegDate().substring(0, 10) : item.getRegDate();

            mAct.goNotiDetailFragment(item.getGroupCd(), item.getCustId(), item.getGroupNm(), item.getCustNm()
                    , item.getSectionIdx(), item.getSection(), item.getSectionVar4(), regDate, item.getReplyAllow());
        } else if (Util.nvl(item.getSection()).equals("FDM")) {
            mAct.goFoodMenuFragment(item.getGroupCd(), item.getCustId(), item.getSectionVar4(), false);
        } else if (Util.nvl(item.getSection()).equals("CDR")) {
            mAct.goDailyDetailFragment(item.getGroupCd(), item.getCustId(), item.getSectionVar4(), false);
        } else if (Util.nvl(item.getSection()).equals("ANS")) {
            mAct.goAnalysisListFragment(mCustInfoItem, item.getSectionIdx());
        }
    }

    /**
     * With the static reload flag set, the flag is cleared and page 1 of the current month is
     * fetched. Otherwise no request is made, and emoticons saved in preferences are applied again
     * to the matching items already held in the view model.
     */
    public void getNewsList() {
        Log.v(TAG, "getNewsList");

        if (StaticObj.SUB_NEWS_LIST_RELOAD == 1) {
            StaticObj.SUB_NEWS_LIST_RELOAD = 0;

            sSelectedDate = Calendar.getInstance();
            sStartDate = "";
            sEndDate = "";
            nPageNum = 1;

            KIDSLOVE_S_CONTENTS_INFO(true);
        } else {
            //get Emoticon Pref
            SharedPreferences pref = getActivity().getSharedPreferences("emoticonPref", Context.MODE_PRIVATE);

            // Preference keys are numbered from 1, so a size of 2 reads section1, custCd1 and
            // sectionIdx1, then section2, custCd2 and sectionIdx2.
            int size = pref.getInt("size", 0);
            int set_change_flag = 0;

            for (int i = 0; i < size; i++) {
                String sectionVal = pref.getString("section" + (i + 1), "");
                String customCode = pref.getString("custCd" + (i + 1), "");
                String sectionIdx = pref.getString("sectionIdx" + (i + 1), "");

                ContentItem item = mNewsViewModel.getContentData(sectionIdx);

                if (item != null) {
                    // A saved emoticon applies only when the item with that section idx also has
                    // the same section and customer.
                    if (item.getSection().equals(sectionVal) && item.getCustId().equals(customCode)) {
                        item.setEmoticon(pref.getString("emoticon" + (i + 1), ""));
                        set_change_flag = 1;
                    }
                }
            }

            // The adapter is refreshed only when at least one emoticon was applied.
            if (set_change_flag == 1) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setBannerData(ArrayList<HashMap<String, String>> bannerItems) {

    }

    private void setNewsInfoData(ArrayList<HashMap<String, String>> newsInfoItems, ArrayList<HashMap<String, String>> newsReadItems) {

    }

    private void setNewsOutputInfoData(ArrayList<String> newsOutputInfoItems) {

    }

    /**
     * Builds the empty-state header and the footer on 1080-wide scalable layouts that start at
     * height 0. The content observer later gives them their real heights. Any exception while
     * building them is swallowed.
     */
    private void setHeaderFooter() {
        try {
            //empty
            headerView_empty = new ScalableLayout(getActivity(), 1080, 0);

            // image
            View emptyIcon = new View(getActivity());
            emptyIcon.setBackgroundResource(R.drawable.ic_empty);
            headerView_empty.addView(emptyIcon, 365, 150, 350, 265);

            // text
            TextView emptyText = new TextView(getActivity());
            emptyText.setGravity(Gravity.CENTER);
            emptyText.setText("작성된 알림장이 없습니다.");
            emptyText.setTextColor(Color.parseColor("#777777"));
            headerView_empty.addView(emptyText, 0, 415, 1080, 100);
            headerView_empty.setScale_TextSize(emptyText, 42);

            // Added after the banner and payment-notice headers, so the empty message appears
            // below them.
            mBinding.listview.addHeaderView(headerView_empty);

            // last_footer
            lastFooterView = new ScalableLayout(getActivity(), 1080, 0);
            lastFooterView.setBackgroundColor(Color.parseColor("#E2E2E4"));

            // button shadow
            View shadowView = new View(getActivity());
            shadowView.setBackgroundColor(Color.parseColor("#BDBDBD"));
            lastFooterView.addView(shadowView, 17, 17, 1046, 166);

            // button
            View buttonView = new View(getActivity());
            buttonView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            lastFooterView.addView(buttonView, 20, 20, 1040, 160);

            // image
            Button lastFooterButton = new Button(getActivity());
            lastFooterButton.setBackgroundResource(R.drawable.k_iconimg14);
            lastFooterView.addView(lastFooterButton, 76, 63, 80, 80);

            // text
            TextView lastFooterText = new TextView(getActivity());
            lastFooterText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            lastFooterText.setText("지난 데이터 정보는 상단 캘린더 버튼으로 확인해주세요.");
            lastFooterText.setTextColor(Color.parseColor("#000000"));
            lastFooterView.addView(lastFooterText, 194, 20, 848, 160);
            lastFooterView.setScale_TextSize(lastFooterText, 42);

            mBinding.listview.addFooterView(lastFooterView);

        } catch (Exception e) {
        }
    }


    /**
     * Pull-to-refresh is turned off while the calendar is open so that pulls inside it do not
     * reload the list. The list's original height is recorded once, for hideMonthPager to restore.
     */
    private void showMonthPager() {
        Log.v(TAG, "showMonthPager");

        mBinding.swipeRefresh.setEnabled(false);

        if (nOriListHeight == 0)
            nOriListHeight = mBinding.listview.getMeasuredHeight();

        // Open
        mBinding.monthCalView.setVisibility(View.VISIBLE);
        // The animation waits for a posted runnable, because the calendar's measured height is
        // only known after the layout pass that follows making it visible.
        mBinding.monthCalView.post(new Runnable() {
            @Override
            public void run() {
                AnimatorSet mAnimatorSet = new AnimatorSet();

                // The list slides down by the calendar's height while its height shrinks by the
                // same amount, which keeps its bottom edge in place on screen.
                ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(
                        mBinding.listview, "translationY", mBinding.monthCalView.getMeasuredHeight());

                mObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    private float fAniUpdateValue;

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {

                        float interpolation = 0;

                        // Each frame shrinks the list by the change since the previous frame. For
                        // example, values of 0, 40 and 100 shrink it by 40 and then by 60. The int
                        // cast drops fractions on each frame.
                        interpolation = (float) valueAnimator.getAnimatedValue() - fAniUpdateValue;
                        fAniUpdateValue = (float) valueAnimator.getAnimatedValue();

                        ViewGroup.LayoutParams params = mBinding.listview.getLayoutParams();
                        nListHeight = mBinding.listview.getMeasuredHeight();
                        params.height = nListHeight - (int) interpolation;
                        mBinding.listview.setLayoutParams(params);
                    }
                });
                mAnimatorSet.playTogether(mObjectAnimator);
                mAnimatorSet.setDuration(300);
                mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                    }
                });
                mAnimatorSet.start();
            }
        });
    }

    /**
     * Reverses showMonthPager: the list slides back to 0 while growing by each frame's change.
     * Pull-to-refresh is re-enabled immediately, not at the end of the animation.
     */
    private void hideMonthPager(int duration) {
        mBinding.swipeRefresh.setEnabled(true);
        AnimatorSet mAnimatorSet = new AnimatorSet();

        ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(mBinding.listview, "translationY", 0);
        mObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Initialized when the listener is created, before the animation starts, so the first
            // delta is measured from the list's current translation.
            private float fAniUpdateValue = mBinding.listview.getTranslationY();
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float interpolation = 0;

                interpolation = fAniUpdateValue - (float) valueAnimator.getAnimatedValue();
                fAniUpdateValue = (float) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams params = mBinding.listview.getLayoutParams();
                nListHeight = mBinding.listview.getMeasuredHeight();
                params.height = nListHeight + (int) interpolation;
                mBinding.listview.setLayoutParams(params);
            }
        });

        mAnimatorSet.playTogether(mObjectAnimator);
        mAnimatorSet.setDuration(duration);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the calendar is hidden and the recorded original height is set
                // exactly, which undoes the rounding lost on each frame.
                mBinding.monthCalView.setVisibility(View.GONE);

                ViewGroup.LayoutParams params = mBinding.listview.getLayoutParams();
                params.height = nOriListHeight;
                mBinding.listview.setLayoutParams(params);
            }
        });
        mAnimatorSet.start();
    }

    ////////////////////////////////////////////////////////////////////////////
    //set Banner Area
    ////////////////////////////////////////////////////////////////////////////

    private void setHeaderViewBanner(final ArrayList<BannerItem> items) {
        // Rebuilds the banner header from scratch on every call. The expanded or collapsed choice
        // is kept in a preference file named after the customer id, and defaults to expanded.
        headerView_banner.removeAllViews();

        try {
            SharedPreferences pref = getActivity().getSharedPreferences(sCustId + "_BANNER", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = pref.edit();

            // 배너 show or hide
            String bannerShowYn = pref.getString("bannerShowYn", "Y");

            LinearLayout mImpLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.important_notice_item, headerView_banner, false);
            final LinearLayout importantNotiItem = (LinearLayout) mImpLayout.findViewById(R.id.important_noti_item);
            final ScalableLayout importantNotiShowAble = (ScalableLayout) mImpLayout.findViewById(R.id.important_noti_showable);
            final ImageView importantNotiArrow = (ImageView) mImpLayout.findViewById(R.id.important_noti_arrow);
            final TextView importantNotiCount = (TextView) mImpLayout.findViewById(R.id.important_noti_count);

            importantNotiCount.setText("" + items.size());

            if (bannerShowYn.equals("N")) {
                importantNotiItem.setVisibility(View.GONE);
            }

            // A toggle flips the visibility, stores the new choice and then rebuilds the header
            // from the same items. The rebuild reads the stored value back and sets the height and
            // arrow again.
            importantNotiShowAble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (importantNotiItem.getVisibility() == View.VISIBLE) {
                        importantNotiItem.setVisibility(View.GONE);
                        headerView_banner.setScaleHeight(importantNotiShowAble.getScaleHeight());
                        importantNotiArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_down));

                        editor.putString("bannerShowYn", "N");
                        editor.apply();
                        setHeaderViewBanner(items);
                    } else {
                        importantNotiItem.setVisibility(View.VISIBLE);
                        // The expanded height is the toggle row plus 135 units per banner. For
                        // example, 3 banners add 405.
                        headerView_banner.setScaleHeight(importantNotiShowAble.getScaleHeight() + (items.size() * 135));
                        importantNotiArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_up));

                        editor.putString("bannerShowYn", "Y");
                        editor.apply();
                        setHeaderViewBanner(items);
                    }
                }
            });

            headerView_banner.addView(mImpLayout);

            for (int i = 0; i < items.size(); i++) {
                ScalableLayout mBannerLayout = (ScalableLayout) LayoutInflater.from(getActivity()).inflate(R.layout.important_notice_banner_item, mImpLayout, false);
                final TextView materialTitle = (TextView) mBannerLayout.findViewById(R.id.banner_item_title);
                final View selectorView = mBannerLayout.findViewById(R.id.banner_item_selector);

                materialTitle.setText(items.get(i).getTitle());
                // The tag stores the banner idx. A click looks it up in the view model's current
                // banner list rather than in the captured items, and the first match decides where
                // to go.
                selectorView.setTag(items.get(i).getIdx());

                selectorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String _tag = Util.nvl(selectorView.getTag().toString());
                        final ArrayList<BannerItem> bannerItems = mNewsViewModel.getListBannerData();

                        for (int i = 0; i < bannerItems.size(); i++) {
                            if (Util.nvl(_tag).equals(bannerItems.get(i).getIdx())) {
                                setBannerTouchEvent(bannerItems.get(i).getSection(), bannerItems.get(i).getSectionIdx());
                                break;
                            }
                        }
                    }
                });

                if (i < items.size())
                    importantNotiItem.addView(mBannerLayout);
            }

            // With no banners the whole block is hidden and the header height drops to 0. The
            // stored show or hide choice matters only when there are banners.
            if (items == null || items.size() == 0) {
                headerView_banner.setScaleHeight(0);
                mImpLayout.setVisibility(View.GONE);
            } else {
                if (bannerShowYn.equals("N")) {
                    importantNotiItem.setVisibility(View.GONE);
                    headerView_banner.setScaleHeight(importantNotiShowAble.getScaleHeight());
                    importantNotiArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_down));
                } else {
                    importantNotiItem.setVisibility(View.VISIBLE);
                    headerView_banner.setScaleHeight(importantNotiShowAble.getScaleHeight() + (items.size() * 135));
                    importantNotiArrow.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.arrow_up));
                }
            }

        } catch (Exception e) {
            Log.e("yun_log","addView Exception = "+e);
        }
    }

    /**
     * Banner targets always use this fragment's own group and customer ids, with only the section
     * idx taken from the banner. Unknown sections do nothing.
     */
    private void setBannerTouchEvent(String section, String sectionIdx) {
        if (Util.nvl(section).equals("ACD")) {
            mAct.goSchDetailFragment(null, sGroupCd, sCustId, sGroupNm, sCustNm, sectionIdx);

        } else if (Util.nvl(section).equals("ALB")) {
            AlbumItem mAlbumItem = new AlbumItem();
            mAct.goAlbumDetailFragment(mAlbumItem, sGroupCd, sCustId, sGroupNm, sCustNm, sectionIdx, "");

        } else if (Util.nvl(section).equals("NOT") || Util.nvl(section).equals("PRM")) {
            mAct.goNotiDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm, sectionIdx, section);

        } else if (Util.nvl(section).equals("LNC")) {
            mAct.goNotiDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm, sectionIdx, "LNC");

        }   else if (Util.nvl(section).equals("KNC")) {
            mAct.goNotiDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm, sectionIdx, "KNC");

        } else if (Util.nvl(section).equals("HND")) {
            Intent goHelpActivity = new Intent(getContext(), BeaconBuyHelpActivity.class);
            goHelpActivity.putExtra("groupCd", sGroupCd);
            goHelpActivity.putExtra("custId", sCustId);
            goHelpActivity.putExtra("section", "HND");
            startActivity(goHelpActivity);

        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //HTTP Request
    ////////////////////////////////////////////////////////////////////////////

    private void KIDSLOVE_M_NOTI_STATUS(boolean isProgressShow, final String index) {
        // Sends the customer, the item index and the fixed "P" value. The reply is handled in the
        // KIDSLOVE_M_NOTI_STATUS case, and notiDeleted decides whether it counts as a deletion.
        if (isProgressShow) progressShow();

        ArrayList<String> params = new ArrayList<>();
        params.add(sCustId);
        params.add(index);
        params.add("P");

        ParamData mParamData = new ParamData();
        mParamData.setSP("dbo.KIDSLOVE_M_NOTI_STATUS");
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_M_NOTI_STATUS);
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        mParamData.setParamArr(params);

        new HttpClientRequest_RX(mHandler, getActivity(), mParamData);
    }

    private void KIDSLOVE_S_CONTENTS_INFO(boolean isProgressShow) {
        // Only requests for later pages are dropped while one is loading. A page 1 request from
        // refresh or a filter change is always sent.
        if (nPageNum != 1) {
            if (mIsLoading) {
                return;
            }
        }

        mIsLoading = true;

        if (isProgressShow) progressShow();

        ArrayList<String> params;

        // spArr, spFields, spOutputs and paramArr are matched by index, so all four must keep the
        // same order. The KIDSLOVE_S_CONTENTS_INFO handler reads row set 0 as content, row set 1 as
        // read status and row set 2 as banners.
        ArrayList<String> spArr = new ArrayList<>();
        spArr.add("dbo.KIDSLOVE_S_CONTENTS_INFO_V8");
        spArr.add("dbo.KIDSLOVE_S_NOTI_STATUS");
        spArr.add("dbo.KIDSLOVE_S_BANNER_V2");

        ArrayList<Integer> spFields = new ArrayList<>();
        spFields.add(26);
        spFields.add(5);
        spFields.add(4);

        ArrayList<Integer> spOutputs = new ArrayList<>();
        spOutputs.add(4);
        spOutputs.add(0);
        spOutputs.add(0);

        ArrayList<ArrayList<String>> paramArr = new ArrayList<>();

        // The "total" value is stored back, so later requests also send "total" until a filter
        // sets another value.
        if (sCategory.equals("")) {
            sCategory = "total";
        }

        params = new ArrayList<>();
        // The contents procedure takes 11 positional parameters, among them the page number and
        // the optional date range.
        params.add(StaticObj.PHONE_NUMBER);
        params.add(sGroupCd);
        params.add(sCustId);
        params.add(sStartDate);
        params.add(sEndDate);
        params.add(Integer.toString(nPageNum));
        params.add("C");
        params.add("0");
        params.add(sGotoToday);
        params.add("");
        params.add(sCategory);
        paramArr.add(params);

        // The read-status procedure takes the customer and the fixed "P" value; the reply handler
        // uses its rows to mark items read or remove them.
        params = new ArrayList<>();
        params.add(sCustId);
        params.add("P");
        paramArr.add(params);

        params = new ArrayList<>();
        params.add(sGroupCd);
        params.add(sCustId);
        params.add("banner select");
        params.add("");
        paramArr.add(params);

        ParamData mParamData = new ParamData();
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_S_CONTENTS_INFO);
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        mParamData.setMultiSpArr(spArr);
        mParamData.setMultiParamArr(paramArr);
        mParamData.setMultiFieldCountArr(spFields);
        mParamData.setMultiOutputCountArr(spOutputs);

        new HttpClientRequest_RX(mHandler, getActivity(), mParamData);
    }

    /**
     * The handler's KIDSLOVE_I_EMOTICON case reads params back by position: 1 cust, 2 section, 3
     * section idx, 4 emoticon type. Inserting a parameter before index 5 breaks that.
     */
    private void KIDSLOVE_I_EMOTICON(String emoType) {
        progressShow();

        // The values are sent by position, and the reply case reads the same positions back to
        // update the item and the saved preference.
        ArrayList<String> params = new ArrayList<>();
        params.add(sSectionGroupCd);
        params.add(sSectionCustCd);
        params.add(sSection);
        params.add(sSectionIdx);
        params.add(emoType);
        params.add("emoticon insert");
        params.add("");

        ParamData mParamData = new ParamData();
        mParamData.setSP("dbo.KIDSLOVE_I_EMOTICON");
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_I_EMOTICON);
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        mParamData.setParamArr(params);

        new HttpClientRequest_RX(mHandler, getActivity(), mParamData);
    }

    /**
     * A single SP with 12 fields and 1 output. The KIDSLOVE_S_PAYINFO_NOTI case reads its rows
     * straight from rowSet.
     */
    private void KIDSLOVE_S_PAYINFO_NOTI(String groupCd, String custCd, String idx, String status) {
        progressShow();

        // The request carries an empty idx and status, with the group and customer in the second
        // and third positions.
        ArrayList<String> params = new ArrayList<>();
        params.add(idx);
        params.add(groupCd);
        params.add(custCd);
        params.add(status);
        params.add("0");
        params.add("0");
        params.add("");
        params.add("");

        ParamData mParamData = new ParamData();
        mParamData.setSP("dbo.KIDSLOVE_S_PAYINFO_NOTI_V2");
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_S_PAYINFO_NOTI);
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        mParamData.setParamArr(params);
        mParamData.setFieldCount(12);
        mParamData.setOutputCount(1);

        new HttpClientRequest_RX(mHandler, getActivity(), mParamData);
    }

    ////////////////////////////////////////////////////////////////////////////
    //HANDLER
    ////////////////////////////////////////////////////////////////////////////
    private int mServerRetryCount = 0;
    /**
     * True while an error is being handled, so a second error message does not start another retry
     * or dialog.
     */
    private boolean serverErrAlertShow = false;

    /**
     * Runs on the main looper, so every reply and touch event is handled on the UI thread in
     * arrival order.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is gone or finishing are dropped, so no view
            // or dialog work runs on a dead activity.
            if (getActivity() == null || getActivity().isFinishing())
                return;

            // arg1 is a list position for ITEM_TOUCH_EVENT and NOTI_DELETE_TOUCH, and a result code
            // for KIDSLOVE_I_EMOTICON and KIDSLOVE_M_NOTI_STATUS.
            int nPosition = msg.arg1;
            ContentItem nItem;

            switch (msg.what) {
                case CommonInfo.KIDSLOVE_I_EMOTICON: {
                    mServerRetryCount = 0;
                    progressDismiss();

                    // The reply map carries the original request under "paramData", which is how
                    // the handler knows which item the emoticon was set for.
                    ParamData mPData = (ParamData)((HashMap<String, Object>) msg.obj).get("paramData");

                    String custIdTmp = Util.nvl(mPData.getParamArr().get(1));
                    String sectionTmp = Util.nvl(mPData.getParamArr().get(2));
                    String sectionIdxTmp = Util.nvl(mPData.getParamArr().get(3));

                    // The item is updated locally only if it is still in the list under the same
                    // section and customer. The server result code is checked separately below.
                    ContentItem item = mNewsViewModel.getContentData(sectionIdxTmp);
                    if (item != null) {
                        if (item.getSection().equals(sectionTmp) && item.getCustId().equals(custIdTmp)) {
                            item.setEmoticon(Util.nvl(mPData.getParamArr().get(4)));
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // Code 1 means inserted and code 2 means updated. Both save the emoticon to
                    // preferences, which getNewsList reads back. Any other code only shows the
                    // failure toast.
                    if (msg.arg1 == 1) {
                        Toast.makeText(getContext() ,"내 표정이 등록되었습니다.", Toast.LENGTH_SHORT).show();

                        try {
                            Util.setEmoticonPref(getActivity(),
                                    Util.nvl(mPData.getParamArr().get(1)),
                                    Util.nvl(mPData.getParamArr().get(2)),
                                    Util.nvl(mPData.getParamArr().get(3)),
                                    Util.nvl(mPData.getParamArr().get(4)));
                        } catch (Exception e) {
                        }
                    } else if (msg.arg1 == 2) {
                        Toast.makeText(getContext(),"내 표정이 수정되었습니다.", Toast.LENGTH_SHORT).show();

                        try {
                            Util.setEmoticonPref(getActivity(),
                                    Util.nvl(mPData.getParamArr().get(1)),
                                    Util.nvl(mPData.getParamArr().get(2)),
                                    Util.nvl(mPData.getParamArr().get(3)),
                                    Util.nvl(mPData.getParamArr().get(4)));
                        } catch (Exception e) {
                        }
                    }

                    else {
                        Toast.makeText(getContext(), "내 표정이 등록에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }

                case CommonInfo.EMOTICON_ICON_TOUCH_EVENT:
                    try {
                        // The map carries the touched view, used to anchor the dialog, and the
                        // BoardGroupItem whose fields become the level 2 values. Any exception
                        // skips the rest silently.
                        HashMap<String, Object> mObj = (HashMap<String, Object>) msg.obj;

                        View nView = (View) mObj.get("view");
                        setEmoticonDialog(nView);

                        BoardGroupItem nBoardItem = (BoardGroupItem) mObj.get("item");

                        sSection = Util.nvl(nBoardItem.getSection());
                        sSectionIdx = Util.nvl(nBoardItem.getSectionIdx());
                        sSectionGroupCd = Util.nvl(nBoardItem.getGroupCd());
                        sSectionGroupNm = Util.nvl(nBoardItem.getGroupNm());
                        sSectionCustCd = Util.nvl(nBoardItem.getCustId());
                        sSectionCustNm = Util.nvl(nBoardItem.getCustNm());

                    } catch (Exception e) {
                    }
                    break;

                case CommonInfo.BOARD_ICON_TOUCH_EVENT:
                    try {
                        HashMap<String, Object> mObj = (HashMap<String, Object>) msg.obj;

                        // Same as the emoticon case, but it opens the call or board menu and also
                        // records the section message used by the new board entry.
                        View nView = (View) mObj.get("view");
                        setEmoticonDialog2(nView);

                        BoardGroupItem nBoardItem = (BoardGroupItem) mObj.get("item");

                        sSection = Util.nvl(nBoardItem.getSection());
                        sSectionIdx = Util.nvl(nBoardItem.getSectionIdx());
                        sSectionGroupCd = Util.nvl(nBoardItem.getGroupCd());
                        sSectionGroupNm = Util.nvl(nBoardItem.getGroupNm());
                        sSectionCustCd = Util.nvl(nBoardItem.getCustId());
                        sSectionCustNm = Util.nvl(nBoardItem.getCustNm());
                        sSectionMsg = Util.nvl(nBoardItem.getSectionMsg());

                    } catch (Exception e) {
                    }
                    break;

                case CommonInfo.SHARE_ICON_TOUCH_EVENT:
                    try {
                        HashMap<String, Object> mObj = (HashMap<String, Object>) msg.obj;

                        // Forwards the adapter's item type and the item itself to the share
                        // screen.
                        int item_type = (Integer) mObj.get("item_type");
                        ContentItem item = (ContentItem) mObj.get("item");

                        Intent goShareActivity = new Intent(getActivity(), ShareActivity.class);
                        goShareActivity.putExtra("parentName", "RenewalSubActivity");
                        goShareActivity.putExtra("share_type", "S");
                        goShareActivity.putExtra("item_type", item_type);
                        goShareActivity.putExtra("item", item);
                        getActivity().startActivity(goShareActivity);
                    } catch (Exception e) {
                    }
                    break;

                case CommonInfo.ITEM_TOUCH_EVENT:

                    // arg1 is an index into the view model's content list. It is read at touch
                    // time, so it must match the list the adapter is showing.
                    nItem = mNewsViewModel.getListContentData().get(nPosition);
                    listViewOnItemClickListener(nItem);
                    break;

                case CommonInfo.PAY_TAG_TOUCH:
                    // This case passes the ContentItem directly as the message object, not inside
                    // a map.
                    final ContentItem data = (ContentItem) msg.obj;
                    mAct.goPayDetailFragment(data.getGroupCd(), data.getCustId(), data.getGroupNm(), data.getCustNm());
                    break;

                // Deletion happens in two steps. The position is stored here, and the item is
                // removed only when the KIDSLOVE_M_NOTI_STATUS reply reports success. The list must
                // not change in between, because nDeletedIdx is a position, not an id.
                case CommonInfo.NOTI_DELETE_TOUCH:
                    nItem = mNewsViewModel.getListContentData().get(nPosition);
                    notiDeleted = true;
                    nDeletedIdx = nPosition;
                    KIDSLOVE_M_NOTI_STATUS(true, nItem.getSectionIdx());
                    break;

                case CommonInfo.KIDSLOVE_M_NOTI_STATUS:
                    mServerRetryCount = 0;
                    progressDismiss();

                    if (msg.arg1 == 1) {
                        if (notiDeleted) {
                            Toast.makeText(getContext() ,"삭제되었습니다.", Toast.LENGTH_SHORT).show();

                            final ArrayList<ContentItem> newsItems = mNewsViewModel.getListContentData();
                            // Removal is by index, which is why the list must not change between
                            // the touch and the reply.
                            newsItems.remove(nDeletedIdx);
                            // Setting the list again after the removal publishes the change.
                            mNewsViewModel.setListContentData(newsItems);
                        }
                    } else {
                        if (notiDeleted) {
                            Toast.makeText(getContext() ,"삭제에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The flag is cleared on every KIDSLOVE_M_NOTI_STATUS reply. Otherwise a later
                    // read-status reply for an NTC item would be taken as a deletion.
                    notiDeleted = false;
                    break;

                case CommonInfo.KIDSLOVE_S_CONTENTS_INFO:
                    mServerRetryCount = 0;
                    // Both the progress dialog and the swipe spinner are stopped. mBinding is null
                    // after onDestroyView, which is why it is checked.
                    progressDismiss();
                    if (mBinding != null) mBinding.swipeRefresh.setRefreshing(false);
                    mIsLoading = false;

                    // Row set 0 holds content, row set 1 read status and row set 2 banners. Only
                    // the outputs of the first procedure are read.
                    ArrayList rowSet1 = new ArrayList<ArrayList<HashMap<String, String>>>();
                    ArrayList outPutSet1 = new ArrayList<ArrayList<String>>();

                    HashMap<String, ArrayList<ArrayList<?>>> objHashMap = (HashMap<String, ArrayList<ArrayList<?>>>) msg.obj;

                    rowSet1.addAll(objHashMap.get("rowSet"));
                    outPutSet1.addAll(objHashMap.get("outPutSet"));

                    ArrayList<HashMap<String, String>> rowSet1_1 = (ArrayList<HashMap<String, String>>) rowSet1.get(0);
                    ArrayList<HashMap<String, String>> rowSet1_2 = (ArrayList<HashMap<String, String>>) rowSet1.get(1);
                    ArrayList<HashMap<String, String>> rowSet1_3 = (ArrayList<HashMap<String, String>>) rowSet1.get(2);

                    ArrayList<String> outputSet1_1 = (ArrayList<String>) outPutSet1.get(0);

                    try {
                        // the calendar dates are only read when the count is numeric
                        Integer.parseInt(outputSet1_1.get(2));

                        if (!Util.nvl(outputSet1_1.get(3)).equals("")) {
                            Log.v(TAG, "outPutSet.get(3)[" + outputSet1_1.get(3) + "]");

                            String outputSet3 = outputSet1_1.get(3);
                            // The pattern "[|]" splits on a literal pipe, which is a regex
                            // operator when unescaped.
                            String[] outputSet = outputSet3.split("[|]");

                            mCalDateArr.clear();

                            for (int i = 0; i < outputSet.length; i++) {
                                mCalDateArr.add(outputSet[i]);
                            }
                        }
                    } catch (Exception e) {
                    }

                    // banner list
                    final ArrayList<BannerItem> bannerItems = new ArrayList<>();

                    try {
                        for (int i = 0; i < rowSet1_3.size(); i++) {
                            // The "bannerCloseDate" preferences are keyed by banner idx and
                            // customer, joined by '|', and hold a close date and a customer joined
                            // the same way.
                            String bannerCheckDate = getActivity().getSharedPreferences("bannerCloseDate", Context.MODE_PRIVATE).getString(rowSet1_3.get(i).get("idx") + "|" + sCustId, "");

                            String checkDate = "";
                            String checkCust = "";

                            try {
                                // A stored value without '|' sets checkDate and then throws on the
                                // second part, leaving checkCust empty. The customer test below
                                // then clears checkDate, so the banner is shown. An absent value
                                // behaves the same way.
                                String _value[] = bannerCheckDate.split("[|]");
                                checkDate = _value[0];
                                checkCust = _value[1];
                            } catch (Exception e) {
                            }

                            if (!Util.nvl(checkCust).equals(sCustId)) {
                                checkDate = "";
                            }

                            Calendar calendar = Calendar.getInstance();
                            String nowDate = calendar.get(Calendar.YEAR) + "-" + Util.dateNotiFormat(calendar.get(Calendar.MONTH) + 1) + "-" + Util.dateNotiFormat(calendar.get(Calendar.DATE));

                            // Banners with no usable close date are always kept. Those with one
                            // are kept for any dateCompare2 result other than 2.
                            if (!Util.nvl(checkDate).equals("")) {
                                if (Util.dateCompare2(nowDate, checkDate) != 2) {
                                    BannerItem bannerItem = new BannerItem();

                                    bannerItem.setIdx(rowSet1_3.get(i).get("idx"));
                                    bannerItem.setSection(rowSet1_3.get(i).get("section"));
                                    bannerItem.setSectionIdx(rowSet1_3.get(i).get("section_idx"));
                                    bannerItem.setTitle(rowSet1_3.get(i).get("title"));
                                    bannerItems.add(bannerItem);
                                }
                            } else {
                                BannerItem bannerItem = new BannerItem();

                                bannerItem.setIdx(rowSet1_3.get(i).get("idx"));
                                bannerItem.setSection(rowSet1_3.get(i).get("section"));
                                bannerItem.setSectionIdx(rowSet1_3.get(i).get("section_idx"));
                                bannerItem.setTitle(rowSet1_3.get(i).get("title"));
                                bannerItems.add(bannerItem);
                            }
                        }

                        // The banner list is stored in the view model, which banner clicks read,
                        // and the header is redrawn at once without waiting for the content
                        // observer.
                        mNewsViewModel.setListBannerData(bannerItems);
                        setHeaderViewBanner(bannerItems);
                    } catch (Exception e) {
                    }

                    ArrayList<ContentItem> newsItems = mNewsViewModel.getListContentData();

                    // Page 1 replaces the list and later pages append to it. nPageNum then names
                    // the next page to fetch: a first reply moves it from 1 to 2.
                    if (nPageNum == 1)
                        newsItems.clear();

                    nPageNum++;

                    try {
                        // Taken before read-status deletions, so a full page of 20 still allows
                        // paging even if some rows are removed below.
                        nLastPageCnt = rowSet1_1.size();
                        for (int i = 0; i < rowSet1_1.size(); i++) {
                            ContentItem nContentItem = new ContentItem();

                            nContentItem.setGroupCd(rowSet1_1.get(i).get("group_cd"));
                            nContentItem.setCustId(rowSet1_1.get(i).get("cust_cd"));
                            nContentItem.setGroupNm(rowSet1_1.get(i).get("group_nm"));
                            nContentItem.setCustNm(rowSet1_1.get(i).get("cust_nm"));
                            nContentItem.setBirthDay(rowSet1_1.get(i).get("birthday"));

                            nContentItem.setPhotoFile(Util.getPhotoFile(rowSet1_1.get(i).get("cust_photo_file"), rowSet1_1.get(i).get("photo_file")));

                            nContentItem.setPartNm(rowSet1_1.get(i).get("part_nm"));
                            nContentItem.setSection(rowSet1_1.get(i).get("section"));
                            nContentItem.setSectionIdx(rowSet1_1.get(i).get("section_idx"));
                            nContentItem.setSectionInt(rowSet1_1.get(i).get("section_int"));
                            nContentItem.setSectionVar1(rowSet1_1.get(i).get("section_var1"));
                            nContentItem.setSectionVar2(rowSet1_1.get(i).get("section_var2"));
                            nContentItem.setSectionVar3(rowSet1_1.get(i).get("section_var3"));
                            nContentItem.setSectionVar4(rowSet1_1.get(i).get("section_var4"));
                            nContentItem.setRegDate(rowSet1_1.get(i).get("reg_date"));
                            // reg_date fills both the reg date and the date. The date is what the
                            // attendance, album and schedule pages receive as the selected date.
                            nContentItem.setDate(rowSet1_1.get(i).get("reg_date"));
                            nContentItem.setImageCnt(rowSet1_1.get(i).get("image_cnt"));
                            nContentItem.setFileCnt(rowSet1_1.get(i).get("file_cnt"));
                            nContentItem.setEmoticon(rowSet1_1.get(i).get("emoticon"));
                            nContentItem.setVideoCnt(rowSet1_1.get(i).get("video_cnt"));
                            nContentItem.setReplyAllow(rowSet1_1.get(i).get("reply_allow"));

                            newsItems.add(nContentItem);

                        }

                        // Each status row updates only the first item with the same section idx
                        // and removes it when del_yn is "Y". The search covers items from earlier
                        // pages too.
                        if (rowSet1_2.size() != 0) {
                            for (int i = 0; i < rowSet1_2.size(); i++) {
                                for (int j = 0; j < newsItems.size(); j++) {
                                    if (rowSet1_2.get(i).get("ref_idx").equals(newsItems.get(j).getSectionIdx())) {
                                        newsItems.get(j).setRead_YN(rowSet1_2.get(i).get("read_yn"));
                                        newsItems.get(j).setDel_YN(rowSet1_2.get(i).get("del_yn"));

                                        if (newsItems.get(j).getDel_YN().equals("Y")) {
                                            newsItems.remove(j);
                                        }
                                        break;
                                    }
                                }
                            }
                        }

                        //납부 뱃지
                        for (int i = 0; i < newsItems.size(); i++) {
                            if (newsItems.get(i).getCustId().equals(mCustInfoItem.getCustId())) {
                                newsItems.get(i).setEasyPayStatus(mCustInfoItem.getEasyPayStatus());
                                break;
                            }
                        }

                        mNewsViewModel.setListContentData(newsItems);
                        // The go-to-top button follows whether any items remain after deletions.
                        mAct.setGotoTopViewVisibility((mNewsViewModel.getListContentData().isEmpty())
                                ? View.GONE : View.VISIBLE);

                    } catch (Exception e) {
                    }
                    break;

                case CommonInfo.KIDSLOVE_S_PAYINFO_NOTI:
                    mServerRetryCount = 0;
                    progressDismiss();

                    ArrayList rowSet2 = new ArrayList<ArrayList<HashMap<String, String>>>();
                    ArrayList outPutSet2 = new ArrayList<ArrayList<String>>();

                    // Rows are copied out of the reply map before the list is rebuilt.
                    HashMap<String, ArrayList<ArrayList<?>>> objHashMap2 = (HashMap<String, ArrayList<ArrayList<?>>>) msg.obj;
                    rowSet2.addAll(objHashMap2.get("rowSet"));
                    outPutSet2.addAll(objHashMap2.get("outPutSet"));

                    // The single-SP reply is used as a flat list of rows, unlike the nested
                    // multi-SP row sets in the KIDSLOVE_S_CONTENTS_INFO case.
                    ArrayList<HashMap<String, String>> rowSet2_1 = (ArrayList<HashMap<String, String>>) rowSet2;     // PayNoti

                    // The previous notices are discarded, so an empty reply clears the header on
                    // the next content change.
                    mPayNotiArr.clear();

                    for (int i = 0; i < rowSet2_1.size(); i++) {
                        PayNotiItem payNotiItem = new PayNotiItem();

                        payNotiItem.setIdx(rowSet2_1.get(i).get("idx"));
                        payNotiItem.setGroupCd(rowSet2_1.get(i).get("group_cd"));
                        payNotiItem.setGroupNm(rowSet2_1.get(i).get("group_nm"));
                        payNotiItem.setCustCd(rowSet2_1.get(i).get("cust_cd"));
                        payNotiItem.setCustNm(rowSet2_1.get(i).get("cust_nm"));
                        payNotiItem.setBasicYn(rowSet2_1.get(i).get("basic_yn"));
                        payNotiItem.setBasic(rowSet2_1.get(i).get("basic"));
                        payNotiItem.setPayment(rowSet2_1.get(i).get("payment"));
                        payNotiItem.setPayMonth(rowSet2_1.get(i).get("pay_month"));
                        payNotiItem.setPayDay(rowSet2_1.get(i).get("pay_day"));
                        payNotiItem.setStatus(rowSet2_1.get(i).get("status"));
                        payNotiItem.setEasyPayStatus(rowSet2_1.get(i).get("easy_pay_status"));

                        mPayNotiArr.add(payNotiItem);
                    }
                    break;

                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // Paging is released at once so that a later scroll can request the page
                    // again.
                    mIsLoading = false;

                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;

                        String alertMsg = "";

                        // The parameter error gets a distinct "[P]" marker in its message. For
                        // these error codes the message object is the failed request's ParamData.
                        if (msg.what == CommonInfo.PARAMETER_ERROR)
                            alertMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        else
                            alertMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";

                        serverConnectError(alertMsg, (ParamData) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Below the static maximum, the same request is sent again after 1000 ms with no dialog. If
     * the maximum were 3, the first three errors retry silently and the fourth shows the dialog.
     * The delayed run checks the counter, so a success that resets it to 0 in the meantime cancels
     * the pending retry.
     */
    private void serverConnectError(String msg, final ParamData paramData) {
        try {
            if ((StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount)) {
                ++mServerRetryCount;
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);

                return;
            } else {
                // When the retries are used up, the counter, loading flag and spinners are reset
                // before the dialog, so the screen is not left looking busy.
                mServerRetryCount = 0;
                mIsLoading = false;

                progressDismiss();
                if (mBinding != null) mBinding.swipeRefresh.setRefreshing(false);

                new AlertDialog.Builder(getActivity())
                        .setMessage(msg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;

                                progressShow();

                                // A user-confirmed retry sets the static
                                // TIMEOUT_SERVER_INFO_CHANGE flag before resending the same
                                // request with a progress dialog.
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
     * Failures on dismissal are ignored, for example when the dialog's window is already gone.
     */
    private void progressDismiss() {
        try {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void progressShow() {
        // Any earlier dialog is dismissed first, so mProgressDialog tracks only the latest one.
        progressDismiss();

        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {
        }
    }

    /**
     * Nothing happens on an empty list. Otherwise the list jumps to position 0, which is the
     * banner header.
     */
    public void goToTop() {
        if (mNewsViewModel.getListContentData().size() != 0) {
            mBinding.listview.setSelection(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Handler cases check mBinding before touching the swipe layout, because the retained
        // fragment can outlive its view. The list height is reset so that the next calendar
        // opening measures the new view.
        mBinding = null;
        nOriListHeight = 0;
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results count. A cancelled picker leaves the month and list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GO_DATEPICKER_POP:
                    String date = data.getStringExtra("date");
                    if (!Util.nvl(date).equals("")) {
                        // The returned date string is converted by Util, and the range is then
                        // rebuilt exactly as the month arrows do. An empty date leaves everything
                        // as it was.
                        sSelectedDate = Util.getCalendarDate(date);
                        sStartDate = new SimpleDateFormat("yyyy-MM-01").format(sSelectedDate.getTime());
                        sEndDate = new SimpleDateFormat("yyyy-MM").format(sSelectedDate.getTime()) + "-" + sSelectedDate.getActualMaximum(Calendar.DATE);
                        nPageNum = 1;

                        KIDSLOVE_S_CONTENTS_INFO(true);
                    }
                    break;
            }
        }
    }
}
