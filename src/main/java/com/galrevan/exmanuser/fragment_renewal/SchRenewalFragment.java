/*
 * Shows one month of schedule entries for a single group and customer, loaded through a server
 * stored procedure and redrawn through a view model scoped to the host activity. Requests go out
 * through HttpClientRequest_RX. Each reply, error and list tap comes back as a Message to mHandler
 * on the main thread, which builds SchItem objects, updates emoticons, opens popups or navigates
 * through RenewalSubActivity. sSelectedDate is the central state: the month arrows, the today
 * button, the date picker and pull-to-refresh change it and then call KIDSLOVE_S_SCHEDULE. A month
 * calendar above the list opens and closes by animating the list's translation and height
 * together.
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
import android.widget.TextView;
import android.widget.Toast;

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
import com.galrevan.exmanuser.DatePickerActivity;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.SchListAdapter;
import com.galrevan.exmanuser.databinding.SchRenewalFragmentBinding;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.exmanuser.item.SchItem;
import com.galrevan.exmanuser.viewmodel.SchViewModel;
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
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

/**
 * Retained fragment hosted only by RenewalSubActivity, which onCreateView casts getActivity() to,
 * so any other host fails with a ClassCastException.
 */
public class SchRenewalFragment extends Fragment {
    private static final String TAG = "SchRenewalFragment";

    /**
     * Request code for the date picker; onActivityResult acts only on this value.
     */
    final private int GO_DATEPICKER_POP = 100;

    private SchRenewalFragmentBinding mBinding;
    private RenewalSubActivity mAct;

    private SchViewModel mSchViewModel;
    private SchListAdapter mAdapter;

    /**
     * List height saved before the month calendar first opens, so hideMonthPager can restore it
     * exactly. Zero means "not measured yet", which is why onDestroyView resets it.
     */
    private int nOriListHeight = 0;
    private String sGroupCd = "";
    private String sCustId = "";
    private String sGroupNm = "";
    private String sCustNm = "";

    /**
     * Context of the last emoticon or board icon tap. The touch cases in mHandler set these, and
     * KIDSLOVE_I_EMOTICON and the board popup read them later.
     */
    private String sSection = "";
    private String sSectionIdx = "";
    private String sSectionMsg = "";

    /**
     * Month being shown and the date sent to the server. Because the instance is retained, it
     * survives view recreation and is only initialised when null.
     */
    private Calendar sSelectedDate;

    /**
     * List header that shows the empty-list picture and text. Its scaled height is switched
     * between 540 and 0 to show or collapse it.
     */
    private ScalableLayout listEmptyView;

    /**
     * Bound to the main looper so every server reply and adapter event is handled on the UI
     * thread. Messages that arrive after the activity is gone or finishing are dropped.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (getActivity() == null || getActivity().isFinishing()) return;
            HashMap<String, Object> obj;
            switch (msg.what) {
                // Schedule reply: ends the retry sequence, the progress dialog and the
                // pull-to-refresh spinner, then turns each rowSet row into a SchItem.
                case CommonInfo.KIDSLOVE_S_SCHEDULE:
                    mServerRetryCount = 0;
                    progressDismiss();
                    if (mBinding != null) mBinding.swipeRefresh.setRefreshing(false);
                    ArrayList<HashMap<String, String>> ovData = new ArrayList<>();
                    ArrayList<HashMap<String, String>> outPutSet = new ArrayList<>();
                    // obj is expected to carry "rowSet" and "outPutSet" lists. A missing entry
                    // makes addAll throw here.
                    obj = (HashMap<String, Object>) msg.obj;

                    ovData.addAll((ArrayList<HashMap<String, String>>) obj.get("rowSet"));
                    outPutSet.addAll((ArrayList<HashMap<String, String>>) obj.get("outPutSet"));

                    ArrayList<SchItem> schItems = new ArrayList<>();
                    for (int i = 0; i < ovData.size(); i++) {
                        SchItem item = new SchItem();
                        item.setIdx(ovData.get(i).get("idx"));
                        item.setTitle(ovData.get(i).get("title"));
                        item.setStartDate(ovData.get(i).get("startDate"));
                        item.setEndDate(ovData.get(i).get("endDate"));
                        item.setStartEventDate(ovData.get(i).get("startEventDate"));
                        item.setEndEventDate(ovData.get(i).get("endEventDate"));
                        item.setSeq(ovData.get(i).get("seq"));
                        item.setLocation(ovData.get(i).get("location"));
                        item.setAdminId(ovData.get(i).get("admin_id"));
                        item.setAdminNm(ovData.get(i).get("admin_nm"));
                        item.setCmCodeName(ovData.get(i).get("cm_code_name"));
                        item.setContent(ovData.get(i).get("content"));
                        item.setLatitude(ovData.get(i).get("latitude"));
                        item.setLongitude(ovData.get(i).get("longitude"));
                        item.setEmoticon(ovData.get(i).get("emoticon"));
                        item.setAppNum(ovData.get(i).get("app_num"));
                        item.setReqState(ovData.get(i).get("req_state"));
                        item.setReqCnt(ovData.get(i).get("req_cnt"));
                        item.setAppYn(ovData.get(i).get("app_yn"));
                        item.setReqUser(ovData.get(i).get("req_user"));
                        item.setReqUserCount(ovData.get(i).get("req_user_count"));
                        item.setImageCnt(ovData.get(i).get("img_count"));
                        item.setFileCnt(ovData.get(i).get("file_count"));
                        item.setPrice(ovData.get(i).get("price"));

                        // Participant text: "total" gives the all-members label. Otherwise, when
                        // req_user_count parses above zero, the count is appended; for example
                        // user "A" with count "3" gives "A 외 3명". A blank or unparseable count
                        // counts as 0 and leaves just the user name.
                        if(Util.nvl(item.getReqUser()).equals("total")){
                            item.setPartInfo("전체");
                        } else {
                            int req_user_cnt = 0;
                            try {
                                if(!Util.nvl(item.getReqUserCount()).equals("")) {
                                    req_user_cnt = Integer.parseInt(item.getReqUserCount());
                                }
                            } catch (Exception e) {
                                req_user_cnt = 0;
                            }
                            if(req_user_cnt > 0) {
                                item.setPartInfo(item.getReqUser() + " 외 " + item.getReqUserCount() + "명");
                            } else {
                                item.setPartInfo(item.getReqUser());
                            }
                        }

                        // Rows whose seq is "0" are dropped. The kept rows get regDate as date, a
                        // space, then time, and the date scroll listener later parses only the
                        // leading date part.
                        if (!ovData.get(i).get("seq").equals("0")) {
                            item.setRegDate(ovData.get(i).get("reg_date") + " " + ovData.get(i).get("reg_time"));
                            schItems.add(item);
                        }
                    }
                    // The adapter is not touched here; it is refreshed from the observer
                    // registered in onActivityCreated. The go-to-top button is hidden when nothing
                    // was kept.
                    mSchViewModel.setListData(schItems);
                    mAct.setGotoTopViewVisibility(mSchViewModel.getListData().isEmpty() ? View.GONE : View.VISIBLE);
                    break;
                // Emoticon save reply. The ParamData sent by KIDSLOVE_I_EMOTICON is echoed back,
                // so indexes 1 to 4 are custId, section, sectionIdx and the emoticon value.
                case CommonInfo.KIDSLOVE_I_EMOTICON:
                    mServerRetryCount = 0;
                    progressDismiss();
                    HashMap<String, Object> _obj = (HashMap<String, Object>) msg.obj;
                    ParamData pd = (ParamData) _obj.get("paramData");
                    // The in-memory item is updated only when the reply concerns the "ACD" section
                    // of this fragment's customer and the item is present in the view model.
                    String custCd = Util.nvl(pd.getParamArr().get(1));
                    if (Util.nvl(pd.getParamArr().get(2)).equals("ACD") && sCustId.equals(custCd)) {
                        String _sectionIdx = Util.nvl(pd.getParamArr().get(3));
                        SchItem schItem = mSchViewModel.getData(_sectionIdx);
                        if (schItem != null) {
                            schItem.setEmoticon(Util.nvl(pd.getParamArr().get(4)));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // arg1 1 means registered and 2 means modified; only these two store the
                    // choice with Util.setEmoticonPref, and any error there is ignored. Every
                    // other value is treated as a failure.
                    if (msg.arg1 == 1) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "내 표정이 등록되었습니다.", Toast.LENGTH_SHORT).show();
                        }
                        try {
                            Util.setEmoticonPref(getActivity(),
                                    Util.nvl(pd.getParamArr().get(1)),
                                    Util.nvl(pd.getParamArr().get(2)),
                                    Util.nvl(pd.getParamArr().get(3)),
                                    Util.nvl(pd.getParamArr().get(4)));
                        } catch(Exception e) {}
                    } else if (msg.arg1 == 2) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "내 표정이 수정되었습니다.", Toast.LENGTH_SHORT).show();
                        }
                        try {
                            Util.setEmoticonPref(getActivity(),
                                    Util.nvl(pd.getParamArr().get(1)),
                                    Util.nvl(pd.getParamArr().get(2)),
                                    Util.nvl(pd.getParamArr().get(3)),
                                    Util.nvl(pd.getParamArr().get(4)));
                        } catch(Exception e) {}
                    }
                    else {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "내 표정이 등록에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                // All three error codes carry the ParamData of the failed request as msg.obj, so
                // serverConnectError can resend it unchanged.
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // Blocks a second error from starting another retry or dialog while one is
                    // pending; serverConnectError and the dialog buttons clear the flag again.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String serverConnectErrMsg = "";
                        // PARAMETER_ERROR differs from the other two errors only by the "[P]" mark
                        // in the message.
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            serverConnectErrMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        } else {
                            serverConnectErrMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(serverConnectErrMsg, (ParamData) msg.obj);
                    }
                    break;
                // Emoticon icon tap: opens the five-choice popup at the tapped view and remembers
                // which section item it belongs to for KIDSLOVE_I_EMOTICON. A malformed message is
                // ignored.
                case CommonInfo.EMOTICON_ICON_TOUCH_EVENT:
                    try {
                        obj = (HashMap<String, Object>) msg.obj;

                        View viewObj = (View) obj.get("view");
                        setEmoticonDialog(viewObj);

                        BoardGroupItem boardGroupItem = (BoardGroupItem) obj.get("item");
                        sSection = Util.nvl(boardGroupItem.getSection());
                        sSectionIdx = Util.nvl(boardGroupItem.getSectionIdx());
                    } catch(Exception ignore) {
                    }
                    break;

                // Board icon tap: opens the call / new inquiry / inquiry list popup and also keeps
                // the section message, which the new-inquiry choice passes on.
                case CommonInfo.BOARD_ICON_TOUCH_EVENT:
                    try {
                        obj = (HashMap<String, Object>) msg.obj;

                        View viewObj = (View) obj.get("view");
                        setEmoticonDialog2(viewObj);

                        BoardGroupItem boardGroupItem = (BoardGroupItem) obj.get("item");
                        sSection = Util.nvl(boardGroupItem.getSection());
                        sSectionIdx = Util.nvl(boardGroupItem.getSectionIdx());
                        sSectionMsg = Util.nvl(boardGroupItem.getSectionMsg());
                    } catch(Exception ignore) {
                    }
                    break;

                // Share tap: opens ShareActivity with the tapped item and its type, marked with
                // share_type "S" and this activity as the parent.
                case CommonInfo.SHARE_ICON_TOUCH_EVENT:
                    try {
                        obj = (HashMap<String, Object>) msg.obj;
                        int itemType = (Integer) obj.get("item_type");
                        SchItem item = (SchItem) obj.get("item");

                        Intent it = new Intent(getActivity(), ShareActivity.class);
                        it.putExtra("parentName", "RenewalSubActivity");
                        it.putExtra("share_type", "S"); //일정창에서의 공유(S)
                        it.putExtra("item_type", itemType);
                        it.putExtra("item", item);
                        getActivity().startActivity(it);
                    } catch(Exception ignore) {
                    }
                    break;

                // arg1 is used directly as an index into the view model's list, so it must be the
                // item's position in that list.
                case CommonInfo.ITEM_TOUCH_EVENT:
                    int position = msg.arg1;
                    mAct.goSchDetailFragment(mSchViewModel.getListData().get(position), sGroupCd, sCustId, sGroupNm, sCustNm, "");
                    break;
            }
        }
    };

    /**
     * Keeps this instance across activity recreation, which is why fields such as sSelectedDate
     * can already be set when the view is rebuilt.
     */
    public SchRenewalFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        // The fragment must be created with an arguments Bundle holding groupCd, custId, groupNm
        // and custNm; these identify every request it sends.
        Bundle bundle = getArguments();
        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");
        sGroupNm = bundle.getString("groupNm");
        sCustNm = bundle.getString("custNm");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");
        // Cast once per view creation and used by the listeners and mHandler for navigation and
        // the go-to-top button.
        mAct = (RenewalSubActivity)getActivity();
        mBinding = DataBindingUtil.inflate(inflater, R.layout.sch_renewal_fragment, container, false);

        // Adds the empty-list header before setAdapter runs in onActivityCreated, the order that
        // ListView requires for headers on older platform versions.
        setListHeaderView();

        mBinding.swipeRefresh.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.main_color));
        mBinding.swipeRefresh.setColorSchemeColors(Color.WHITE);

        // Idle calls onCatagoryApplySelected(true) and fling calls it with false. A finger-driven
        // scroll leaves the last state unchanged.
        mBinding.listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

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

                // Position 0 is the empty-list header, so the go-to-top button shows as soon as it
                // scrolls off.
                mAct.setGotoTopViewVisibility(firstVisibleItem == 0 ? View.GONE : View.VISIBLE);
            }
        });

        // Supplies each item's date to DateSectionListView. A regDate that does not start with a
        // yyyy-MM-dd date returns null after logging the stack trace.
        mBinding.listview.setOnDateScrollListener(new DateSectionListView.OnDateScrollListener<SchItem>() {
            @Override
            public Date onDateChanged(SchItem item) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    return sdf.parse(item.getRegDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                return null;
            }
        });

        // Only flings that start on the month calendar are checked here; any exception, for
        // example from a missing start event, is logged and the fling is still consumed.
        mBinding.monthCalView.setOnGestureListener(new GestureDetector.SimpleOnGestureListener() {
            private static final int SWIPE_MIN_DISTANCE = 120;
            private static final int SWIPE_THRESHOLD_VELOCITY = 200;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.v(TAG, "month_cal_view onFling");
                try {
                    // An upward fling of more than 120 px at more than 200 px/s vertical speed
                    // closes the calendar. Downward or slow flings do nothing.
                    if ((e1.getY() - e2.getY()) > SWIPE_MIN_DISTANCE &&
                            Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                        hideMonthPager(300);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        mBinding.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar.add carries across years, so December moves to January of the next
                // year, and clamps the day, so a 31st moved into a 30-day month becomes the 30th.
                sSelectedDate.add(Calendar.MONTH, -1);
                KIDSLOVE_S_SCHEDULE(true);
            }
        });

        mBinding.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sSelectedDate.add(Calendar.MONTH, 1);
                KIDSLOVE_S_SCHEDULE(true);
            }
        });

        mBinding.calToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets to the current date and time; the request only uses the yyyy-MM-dd part.
                sSelectedDate = Calendar.getInstance();
                KIDSLOVE_S_SCHEDULE(true);
            }
        });

        mBinding.calView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBinding.monthCalView.getVisibility() == View.VISIBLE) {
                    hideMonthPager(300);
                } else {
                    showMonthPager();
                }
            }
        });

        mBinding.dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DatePickerActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing picker instead of stacking a new
                // one. The picker starts on day 1 of the shown month, and MONTH is the zero-based
                // Calendar value.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("year", sSelectedDate.get(Calendar.YEAR));
                intent.putExtra("month", sSelectedDate.get(Calendar.MONTH));
                intent.putExtra("day", 1);
                intent.putExtra("parentName", "RenewalSubActivity");
                startActivityForResult(intent, GO_DATEPICKER_POP);
                getActivity().overridePendingTransition(0,0);
            }
        });

        // Pull-to-refresh records "pull_to_refresh" = "Y" in preferences and in StaticObj, then
        // reloads the current month.
        mBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SharedPreferences pf = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pf.edit();
                editor.putString("pull_to_refresh", "Y");
                editor.commit();
                StaticObj.sPullRefreshYn = "Y";

                // Refresh always jumps back to today, whatever month was being shown.
                sSelectedDate = Calendar.getInstance();
                // No progress dialog here because the swipe spinner is already visible; mHandler
                // or the final error path stops it.
                KIDSLOVE_S_SCHEDULE(false);
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, "onActivityCreated");

        // Scoped to the activity, so other fragments of RenewalSubActivity that ask for
        // SchViewModel share the same list.
        mSchViewModel = new ViewModelProvider(getActivity()).get(SchViewModel.class);
        // The observer is tied to the view's lifecycle, so it is removed with the view and
        // registered again for each new view of the retained fragment.
        mSchViewModel.getLiveData().observe(getViewLifecycleOwner(), new Observer<ArrayList<SchItem>>() {
            @Override
            public void onChanged(ArrayList<SchItem> schItems) {
                Log.v(TAG, "observe onChanged schItems[" + schItems.size() + "]");
                // The empty header is given a scaled height of 540 to show its picture and text,
                // or 0 to collapse it when there are items. The month label is refreshed each time
                // because a reload usually follows a month change.
                if (schItems.isEmpty()) {
                    listEmptyView.setScaleHeight(540);
                } else {
                    listEmptyView.setScaleHeight(0f);
                }
                mAdapter.setSchItemArr(schItems);
                mAdapter.notifyDataSetChanged();

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월");
                mBinding.dateText.setText(sdf.format(sSelectedDate.getTime()));
            }
        });

        // The adapter gets mHandler, which is how item, emoticon, board and share taps reach the
        // handler's touch cases.
        mAdapter = new SchListAdapter(getActivity(), mHandler);
        mBinding.listview.setAdapter(mAdapter);

        // Only the first view creation picks today; a retained instance keeps the month it was
        // showing.
        if (sSelectedDate == null) sSelectedDate = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월");
        mBinding.dateText.setText(sdf.format(sSelectedDate.getTime()));

        // StaticObj.preViewLoad is static, so once it is true this method no longer triggers
        // getScheduleList on its own.
        if(!StaticObj.preViewLoad) {
            getScheduleList();
            StaticObj.preViewLoad = true;
        }
    }
    /**
     * Number of silent resends already made for the current failing request; a successful reply
     * resets it to 0.
     */
    private int mServerRetryCount = 0;
    /**
     * True while an error is being handled or its dialog is open; see the error cases in mHandler.
     */
    private boolean serverErrAlertShow = false;

    /**
     * The action ids 1 to 5 of the five choices become the emoticon value sent to the server as
     * the strings "1" to "5".
     */
    public void setEmoticonDialog(View view) {
        Log.v(TAG, "setEmoticonDialog");

        ActionItem nextItem = new ActionItem(1, "최고", getResources().getDrawable(R.drawable.k_img10));
        ActionItem nextItem2 = new ActionItem(2, "좋아요", getResources().getDrawable(R.drawable.k_img11));
        ActionItem nextItem3 = new ActionItem(3, "보통", getResources().getDrawable(R.drawable.k_img12));
        ActionItem nextItem4 = new ActionItem(4, "글쎄요", getResources().getDrawable(R.drawable.k_img13));
        ActionItem nextItem5 = new ActionItem(5, "나쁨", getResources().getDrawable(R.drawable.k_img14));

        QuickAction quickAction = new QuickAction(getActivity(), 0);

        quickAction.addActionItem(nextItem);
        quickAction.addActionItem(nextItem2);
        quickAction.addActionItem(nextItem3);
        quickAction.addActionItem(nextItem4);
        quickAction.addActionItem(nextItem5);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                source.getActionItem(actionId);
                Log.v(TAG, "setEmoticonDialog quickAction onItemClick pos[" + pos + "] actionId[" + actionId + "]");
                // Sends the choice for the section item saved by the last
                // EMOTICON_ICON_TOUCH_EVENT.
                KIDSLOVE_I_EMOTICON(Integer.toString(actionId));
                source.dismiss();
            }
        });

        quickAction.show(view);
    }

    /**
     * Popup for the board icon. Its action ids decide the navigation in onItemClick below.
     */
    public void setEmoticonDialog2(View view)
    {
        Log.v(TAG, "setEmoticonDialog2");
        ActionItem nextItem2 = new ActionItem(1, "전화", getResources().getDrawable(R.drawable.k_iconimg42));
        ActionItem nextItem3 = new ActionItem(2, "새문의", getResources().getDrawable(R.drawable.k_iconimg43));
        ActionItem nextItem4 = new ActionItem(3, "상담문의", getResources().getDrawable(R.drawable.k_iconimg51));

        QuickAction quickAction = new QuickAction(getActivity(), 2);

        quickAction.addActionItem(nextItem2);
        quickAction.addActionItem(nextItem3);
        quickAction.addActionItem(nextItem4);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                Log.v(TAG, "setEmoticonDialog2 quickAction onItemClick pos[" + pos + "] actionId[" + actionId + "]");
                // 1 opens the phone dialog, 2 opens an empty new inquiry tied to the saved
                // section, 3 opens the board list. Any other id only closes the popup.
                if (actionId == 1)
                {
                    mAct.showTelDialog();
                }
                else if (actionId == 2)
                {
                    mAct.goBoardDetailListFragment("", "", sGroupCd, sGroupNm, sCustId, sCustNm, StaticObj.sPartNm, sSection, sSectionIdx, sSectionMsg, "new");
                }
                else if (actionId == 3)
                {
                    mAct.goBoardListFragment(sGroupCd, sGroupNm, sCustId, sCustNm);
                }

                source.dismiss();
            }
        });

        quickAction.show(view);
    }

    /**
     * Builds the empty-list header once per view. If anything here throws, the header is simply
     * left out.
     */
    private void setListHeaderView() {
        try {
            // Children are laid out on a 1080-unit-wide scale; the starting height of 0 keeps the
            // header collapsed until the observer decides.
            listEmptyView = new ScalableLayout(getActivity(), 1080f, 0);

            View listEmptyImage = new View(getActivity());
            listEmptyImage.setBackgroundResource(R.drawable.ic_empty);
            listEmptyView.addView(listEmptyImage, 365f, 150f, 350f, 265f);

            TextView listEmptyText = new TextView(getActivity());
            listEmptyText.setGravity(Gravity.CENTER);
            listEmptyText.setText("작성된 [일정]이 없습니다.");
            listEmptyText.setTextColor(Color.parseColor("#777777"));
            listEmptyView.addView(listEmptyText, 0f, 415f, 1080f, 100f);
            listEmptyView.setScale_TextSize(listEmptyText, 42f);

            // Becomes list position 0, so list positions are one ahead of view-model positions.
            mBinding.listview.addHeaderView(listEmptyView);
        } catch (Exception e) {}
    }

    /**
     * Opens the month calendar by sliding the list down by the calendar's height while shrinking
     * the list by the same amount, so its bottom stays in place.
     */
    private void showMonthPager() {
        Log.v(TAG, "showMonthPager");
        // Disabled while the calendar is open so a downward pull does not start a refresh;
        // hideMonthPager enables it again.
        mBinding.swipeRefresh.setEnabled(false);

        // Measured only the first time, before any shrinking, so later calls keep the true full
        // height.
        if (nOriListHeight == 0)
        {
            nOriListHeight = mBinding.listview.getMeasuredHeight();
        }

        mBinding.monthCalView.setVisibility(View.VISIBLE);

        // Posted so the calendar, just made visible, has been measured before its height is read
        // as the slide distance.
        mBinding.monthCalView.post(new Runnable() {
            @Override
            public void run() {
                AnimatorSet set = new AnimatorSet();
                // With a single value, the animator starts from the current translationY, which is
                // 0 when the calendar is closed.
                ObjectAnimator anim = ObjectAnimator.ofFloat(mBinding.listview, "translationY", mBinding.monthCalView.getMeasuredHeight());
                anim.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
                    private float fAniUpdateValue;
                    @Override
                    public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
                        // Each frame shrinks the list by the change in translation since the last
                        // frame. For a 600 px calendar the list loses 600 px in total, less any
                        // fractions dropped by the int cast.
                        float deltaNum = (float)animator.getAnimatedValue() - fAniUpdateValue;
                        fAniUpdateValue = (float)animator.getAnimatedValue();

                        ViewGroup.LayoutParams params = mBinding.listview.getLayoutParams();
                        params.height = mBinding.listview.getMeasuredHeight() - (int)deltaNum;

                        mBinding.listview.setLayoutParams(params);
                    }
                });

                set.playTogether(anim);
                set.setDuration(300);
                set.setInterpolator(new AccelerateDecelerateInterpolator());
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }
                });
                set.start();
            }
        });
    }

    /**
     * Closes the calendar by animating translationY back to 0 and growing the list by each frame's
     * decrease in translation. duration is in milliseconds, 300 from both callers.
     */
    private void hideMonthPager(int duration) {
        Log.v(TAG, "hideMonthPager[" + duration + "]");
        mBinding.swipeRefresh.setEnabled(true);

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator anim = ObjectAnimator.ofFloat(mBinding.listview, "translationY", 0);
        anim.addUpdateListener(new com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener() {
            // Starts from the current translation so the first frame's change is measured from
            // where the list actually is.
            private float fAniUpdateValue = mBinding.listview.getTranslationY();
            @Override
            public void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animator) {
                Float value = (Float) animator.getAnimatedValue();
                float deltaNum = fAniUpdateValue - value;
                fAniUpdateValue = (float)animator.getAnimatedValue();

                ViewGroup.LayoutParams params = mBinding.listview.getLayoutParams();
                params.height = mBinding.listview.getMeasuredHeight() + (int)deltaNum;

                mBinding.listview.setLayoutParams(params);
            }
        });

        set.playTogether(anim);
        set.setDuration(duration);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The calendar is hidden only after the slide ends, and the list height is set
                // back to nOriListHeight, removing any drift from the per-frame truncation.
                mBinding.monthCalView.setVisibility(View.GONE);

                ViewGroup.LayoutParams params = mBinding.listview.getLayoutParams();
                params.height = nOriListHeight;
                mBinding.listview.setLayoutParams(params);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });

        set.start();
    }

    /**
     * Public entry point. It first applies a date chosen elsewhere in the activity, then either
     * reloads from the server or only reapplies stored emoticons.
     */
    public void getScheduleList() {
        Log.v(TAG, "getScheduleList");
        // mAct.sSelectDate is cleared after use so the same date is applied only once.
        if (!Util.nvl(mAct.sSelectDate).equals("")) {
            sSelectedDate = Util.getCalendarDate(mAct.sSelectDate);
            mAct.sSelectDate = "";
        }

        // StaticObj.SUB_SCH_LIST_RELOAD set to 1 requests one server reload and is reset to 0
        // first, so the next call takes the emoticon-only path.
        if (StaticObj.SUB_SCH_LIST_RELOAD == 1) {
            StaticObj.SUB_SCH_LIST_RELOAD = 0;
            KIDSLOVE_S_SCHEDULE(true);
        } else {
            // Apply locally stored emoticons to the items already loaded
            SharedPreferences pref = getActivity().getSharedPreferences("emoticonPref", Context.MODE_PRIVATE);
            int nCount = pref.getInt("size", 0);
            boolean bChanged = false;
            // Entries are numbered from 1, so a size of 2 reads section1 to section2 and the
            // matching custCd, sectionIdx and emoticon keys.
            for (int i = 0; i < nCount; i++) {
                String section = pref.getString("section" + (i + 1), "");
                String custCd = pref.getString("custCd" + (i + 1), "");
                // Only "ACD" entries of this customer whose sectionIdx is found in the loaded list
                // change anything, and the adapter is redrawn only if at least one did.
                if (section.equals("ACD") && sCustId.equals(custCd)) {
                    String sectionIdx = pref.getString("sectionIdx" + (i + 1), "");
                    SchItem schItem = mSchViewModel.getData(sectionIdx);
                    if (schItem != null) {
                        schItem.setEmoticon(pref.getString("emoticon" + (i + 1), ""));
                        bChanged = true;
                    }
                }
            }
            if (bChanged) mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the whole selected date, day included; the result comes back to mHandler as
     * KIDSLOVE_S_SCHEDULE.
     */
    private void KIDSLOVE_S_SCHEDULE(boolean isShowProgress) {
        if(isShowProgress) progressShow();
        // cal is the same object as sSelectedDate, not a copy.
        Calendar cal = sSelectedDate;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String selectedDate = sdf.format(cal.getTime());

        // Parameters are positional: group, customer, date, then fixed values and the phone
        // number, in the order this stored procedure call expects.
        ArrayList<String> paramArr = new ArrayList<>();

        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(selectedDate);
        paramArr.add("");
        paramArr.add("schedule select");
        paramArr.add("");
        paramArr.add("0");
        paramArr.add(StaticObj.PHONE_NUMBER);

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_S_SCHEDULE_V8");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_S_SCHEDULE);
        pd.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        pd.setOutputCount(3);
        pd.setParamArr(paramArr);
        pd.setFieldCount(29);

        // The reply reaches mHandler under the return flag set above, while errors come back as
        // the error codes with this ParamData attached for resending.
        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    /**
     * Saves the chosen emoticon for the section item last tapped; the reply lands in the handler's
     * KIDSLOVE_I_EMOTICON case.
     */
    private void KIDSLOVE_I_EMOTICON(String emoticon) {
        progressShow();

        ArrayList<String> paramArr = new ArrayList<>();

        // Positions 1 to 4 are read back from this ParamData by the KIDSLOVE_I_EMOTICON handler, so
        // keep the order in step with it. sSection and sSectionIdx come from the last
        // EMOTICON_ICON_TOUCH_EVENT message.
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sSection);
        paramArr.add(sSectionIdx);
        paramArr.add(emoticon);
        paramArr.add("emoticon insert");
        paramArr.add("");

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_I_EMOTICON");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_I_EMOTICON);
        // The reply's arg1 is read in the handler: 1 means registered, 2 means modified, and any
        // other value is reported as a failure.
        pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pd.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    /**
     * Resends a failed request silently after one second until StaticObj.SERVER_RETRY_MAX_COUNT
     * resends have been made, then asks the user with a yes/no dialog.
     */
    private void serverConnectError(String msg, final ParamData paramData) {
        Log.v(TAG, "serverConnectError");
        try {
            // With a maximum of 3, the first three errors each schedule a resend and the fourth
            // error opens the dialog.
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;

                // Reopening the guard before the delay lets the next error from the resend be
                // handled in turn.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A successful reply in the meantime sets the count back to 0, which
                        // cancels this resend.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);

                return;
            }
            // Out of retries: the count, progress dialog and refresh spinner are reset before
            // asking, so "yes" starts a fresh retry sequence.
            mServerRetryCount = 0;
            progressDismiss();
            if (mBinding != null) mBinding.swipeRefresh.setRefreshing(false);
            // Every way out of the dialog clears serverErrAlertShow. "Yes" also shows progress,
            // sets StaticObj.TIMEOUT_SERVER_INFO_CHANGE and resends the same ParamData once.
            new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton("예", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    serverErrAlertShow = false;
                    progressShow();
                    StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                    new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                }
            }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    serverErrAlertShow = false;
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    serverErrAlertShow = false;
                }
            }).show();
        }catch(Exception e) {}
    }

    private MyProgressDialog mProgressDialog;
    /**
     * Errors from dismissing, for example once the window is gone, are ignored.
     */
    private void progressDismiss() {
        try {
            if (mProgressDialog != null) mProgressDialog.dismiss();
        } catch(Exception ignore) {}
    }
    /**
     * Closes any earlier dialog first so only one progress dialog is referenced at a time.
     */
    private void progressShow()	{
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "",true, true, null);
        } catch(Exception ignore) {}
    }

    /**
     * Selects list position 0, the empty header, which scrolls to the very top; nothing happens
     * when the list is empty.
     */
    public void goToTop() {
        if(mSchViewModel.getListData().size() != 0)
            mBinding.listview.setSelection(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view tree and the list height measured from it are released; the retained
        // fragment keeps its other fields.
        mBinding = null;
        nOriListHeight = 0;
        System.gc();
    }


    /**
     * Only a successful date picker result with a non-empty "date" string changes the month and
     * reloads it. A cancel or an empty date keeps the current month.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case GO_DATEPICKER_POP:
                if (resultCode == Activity.RESULT_OK) {
                    String sDate = data.getStringExtra("date");
                    if (!Util.nvl(sDate).equals("")) {
                        sSelectedDate = Util.getCalendarDate(sDate);
                        KIDSLOVE_S_SCHEDULE(true);
                    }
                }
                break;
        }
    }

    /**
     * Orders items by comparing startDate strings as text, which follows time order only if every
     * start date uses the same zero-padded layout.
     */
    public static class IdxAscCompare implements Comparator<SchItem> {
        @Override
        public int compare(SchItem arg0, SchItem arg1) {
            return arg0.getStartDate().compareTo(arg1.getStartDate());
        }
    }
}
