/*
 * Shows a paged, month-filtered list of talk posts for one group and customer, and opens the write
 * or detail screen from it. Each reload path resets the month range and page number, then calls
 * KIDSLOVE_S_TALK_LIST, which sends a request whose reply comes back to mHandler on the main
 * thread. The handler drops replies that are not for the latest request, merges the rows into the
 * list held by TalkViewModel, and stores server-sent settings in StaticObj and preferences. The
 * view-model observer then redraws the adapter, the empty header and the month label. Connection
 * failures are retried after a delay, and after the last retry the user is asked whether to try
 * again.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.TalkListAdapter;
import com.galrevan.exmanuser.databinding.TalkRenewalFragmentBinding;
import com.galrevan.exmanuser.item.TalkItem;
import com.galrevan.exmanuser.viewmodel.TalkViewModel;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.DateSectionListView;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Keeps its state across configuration changes, so the selected month and page counter outlive the
 * view; the view binding is rebuilt in onCreateView and cleared in onDestroyView.
 */
public class TalkRenewalFragment extends Fragment {
    private static final String TAG = "TalkRenewalFragment";
    /**
     * Request code that links the date picker launched from dateView to the branch in
     * onActivityResult.
     */
    private final int GO_DATEPICKER_POP = 100;
    private TalkRenewalFragmentBinding mBinding;
    /**
     * Copied from the fragment arguments in onCreate and passed unchanged to every list request
     * and every write or detail navigation.
     */
    private String sGroupCd = "", sCustId = "", sGroupNm = "", sCustNm = "";

    private TalkViewModel mTalkViewModel;
    private TalkListAdapter mAdapter;

    /**
     * Next page to request, starting at 1. The reply handler clears the list when it equals 1 and
     * increments it after each successful reply, so every reset path must set it to 1 before
     * fetching.
     */
    private int nPageNum = 1;
    /**
     * Set when a request is sent and cleared on a reply or an error, so scrolling to the bottom
     * cannot stack page requests.
     */
    private boolean mIsLoading = false;
    // The latest list request. A reply to an earlier one is dropped, since a newer request has
    // replaced it.
    private ParamData mListParam;
    /**
     * Month currently shown. Held as a Calendar so the arrow buttons can step it by whole months
     * and it can be formatted for the header label.
     */
    private Calendar sSelectedDate;
    /**
     * First and last day of the selected month in yyyy-MM-dd form. Both are empty strings after a
     * reset to the current month.
     */
    private String sStartDate = "", sEndDate = "";
    private MyProgressDialog mProgressDialog;
    /**
     * Header view inside the list that shows the empty-state icon and text. The observer sets its
     * height, so it only takes up space while the list is empty.
     */
    private ScalableLayout listEmptyView;
    /**
     * Host activity, used for navigation and for the go-to-top and category controls. It is cast
     * in onCreateView, so the fragment expects to be hosted by RenewalSubActivity.
     */
    private RenewalSubActivity mAct;

    public TalkRenewalFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
        Bundle extras = getArguments();
        // getArguments() is used without a null check, so the fragment must be created with
        // arguments that carry these four keys.
        sGroupCd = extras.getString("groupCd");
        sCustId = extras.getString("custId");
        sGroupNm = extras.getString("groupNm");
        sCustNm = extras.getString("custNm");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");
        mAct = (RenewalSubActivity) getActivity();
        mBinding = DataBindingUtil.inflate(inflater, R.layout.talk_renewal_fragment, container, false);

        // The header has to be added before setAdapter is called in onActivityCreated, because it
        // takes the first position in the list.
        setListHeaderView();

        mBinding.swipeRefresh.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.main_color));
        mBinding.swipeRefresh.setColorSchemeColors(Color.WHITE);

        mBinding.listview.setOnLastItemVisibleListener(new DateSectionListView.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (mIsLoading) return;

                if (!mTalkViewModel.getListData().isEmpty()) {
                    // Asks for a further page only when the item count is a multiple of 30. For
                    // example, 60 items triggers a request, while 47 items requests nothing, so
                    // paging stops after a smaller reply.
                    if (mTalkViewModel.getListData().size() % 30 == 0) {
                        TalkRenewalFragment.this.KIDSLOVE_S_TALK_LIST(true);
                    }
                }
            }
        });

        mBinding.listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Idle enables the host's category control and fling disables it. The touch-scroll
                // state is not handled, so it leaves the control as it was.
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        mAct.onCatagoryApplySelected(true);
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        mAct.onCatagoryApplySelected(false);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is the empty-state header, so the go-to-top control shows as soon as
                // the list has scrolled past it.
                mAct.setGotoTopViewVisibility((firstVisibleItem == 0 ? View.GONE : View.VISIBLE));
            }
        });

        mBinding.listview.setOnDateScrollListener(new DateSectionListView.OnDateScrollListener<TalkItem>() {
            @Override
            public Date onDateChanged(TalkItem talkItem) {
                SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    // SimpleDateFormat.parse reads from the start of the string and ignores
                    // trailing text, so a write day that carries a time after the date still
                    // yields that date. A parse failure returns null instead of throwing.
                    Date dDate = sdformat.parse(talkItem.getWriteday());
                    return dDate;
                } catch (ParseException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        });

        mBinding.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleDateFormat sdformat;

                // Calendar.add rolls the year back from January, and any day past the end of the
                // target month is clamped. The day does not matter here, because the range is
                // rebuilt from day 01.
                sSelectedDate.add(Calendar.MONTH, -1);

                sdformat = new SimpleDateFormat("yyyy-MM-01");
                sStartDate = sdformat.format(sSelectedDate.getTime());

                sdformat = new SimpleDateFormat("yyyy-MM");
                // The end date uses the month's actual length. For example, a selected day in a
                // 30-day month gives a start of yyyy-MM-01 and an end of yyyy-MM-30, and February
                // in a leap year ends on 29.
                sEndDate = sdformat.format(sSelectedDate.getTime()) + "-" + sSelectedDate.getActualMaximum(Calendar.DAY_OF_MONTH);

                nPageNum = 1;

                KIDSLOVE_S_TALK_LIST(true);
            }
        });

        mBinding.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleDateFormat sdformat;

                // Mirror of the left arrow: one month forward, with the same range rebuilding,
                // page reset and request.
                sSelectedDate.add(Calendar.MONTH, 1);

                sdformat = new SimpleDateFormat("yyyy-MM-01");
                sStartDate = sdformat.format(sSelectedDate.getTime());

                sdformat = new SimpleDateFormat("yyyy-MM");
                sEndDate = sdformat.format(sSelectedDate.getTime()) + "-" + sSelectedDate.getActualMaximum(Calendar.DAY_OF_MONTH);

                nPageNum = 1;

                KIDSLOVE_S_TALK_LIST(true);
            }
        });

        mBinding.calToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back to the current month by clearing the range to empty strings instead of
                // computing one. The header label follows sSelectedDate once the reply arrives.
                sSelectedDate = Calendar.getInstance();

                sStartDate = "";
                sEndDate = "";

                nPageNum = 1;

                KIDSLOVE_S_TALK_LIST(true);
            }
        });

        mBinding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Records the pull-to-refresh gesture both in global preferences and in StaticObj
                // before reloading the current month.
                SharedPreferences sharedPref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("pull_to_refresh", "Y");
                editor.commit();
                StaticObj.sPullRefreshYn = "Y";

                sSelectedDate = Calendar.getInstance();

                sStartDate = "";
                sEndDate = "";

                nPageNum = 1;
                // No progress dialog here, because the swipe spinner already shows; the
                // KIDSLOVE_S_TALK_LIST handler stops it.
                KIDSLOVE_S_TALK_LIST(false);
            }
        });

        mBinding.floatParentTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the write screen in insert mode, with the last two arguments left null.
                mAct.goTalkWriteFragment(sGroupCd, sCustId, sGroupNm, sCustNm, "INSERT", null, null);
            }
        });

        mBinding.dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DatePickerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Calendar months are zero-based, and the picker always gets day 1. The chosen
                // date comes back through onActivityResult under GO_DATEPICKER_POP.
                intent.putExtra("year", sSelectedDate.get(Calendar.YEAR));
                intent.putExtra("month", sSelectedDate.get(Calendar.MONTH));
                intent.putExtra("day", 1);
                intent.putExtra("monthPagerShow", false);
                intent.putExtra("parentName", "RenewalSubActivity");
                startActivityForResult(intent, GO_DATEPICKER_POP);

                getActivity().overridePendingTransition(0, 0);
            }
        });

        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, "onActivityCreated");

        // The view model is scoped to the activity, so the loaded list survives this fragment's
        // view being destroyed and recreated.
        mTalkViewModel = new ViewModelProvider(getActivity()).get(TalkViewModel.class);
        mTalkViewModel.getLiveData().observe(getViewLifecycleOwner(), new Observer<ArrayList<TalkItem>>() {
            @Override
            public void onChanged(ArrayList<TalkItem> talkItems) {
                Log.v(TAG, "observe onChanged talkItems[" + talkItems.size() + "]");
                if (talkItems.isEmpty()) {
                    // When the list is empty the header gets a nonzero scaled height so the empty
                    // message shows. Otherwise the height is 0 and the header takes up no space.
                    listEmptyView.setScaleHeight(45 * 12);
                } else {
                    listEmptyView.setScaleHeight(0);
                }
                mAdapter.setContentItem(talkItems);
                mAdapter.notifyDataSetChanged();

                mBinding.dateText.setText(new SimpleDateFormat("yyyy년 MM월").format(sSelectedDate.getTime()));

                // While the host's page tag is TALK, every non-empty update opens the detail
                // screen for the first item.
                if (mAct.nPageTag.equals("TALK") && !talkItems.isEmpty()) {
                    TalkItem item = talkItems.get(0);
                    mAct.goTalkDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm,
                            item.getBoardIdx(), item.getEmoticon(), item.getWriterNm(), item.getWriteday(), item.getCatIdx(), item.getWriterId());
                }
            }
        });

        // The adapter gets mHandler, and item taps come back as ITEM_TOUCH_EVENT messages.
        mAdapter = new TalkListAdapter(getActivity(), mHandler);
        mBinding.listview.setAdapter(mAdapter);

        // Because instances are retained, a month chosen earlier is kept, and the current month is
        // used only on first creation.
        if (sSelectedDate == null) {
            sSelectedDate = Calendar.getInstance();
        }
        mBinding.dateText.setText(new SimpleDateFormat("yyyy년 MM월").format(sSelectedDate.getTime()));

        // StaticObj.preViewLoad is static, so only the first instance that finds it false runs the
        // initial load. Later instances rely on data already in the activity-scoped view model
        // until the flag is cleared elsewhere.
        if (!StaticObj.preViewLoad) {
            getTalkList();
            StaticObj.preViewLoad = true;
        }
    }

    private void setListHeaderView() {
        try {
            // Base width 1080 and height 0, so the header starts collapsed. The child positions
            // below use the same scaled coordinate space.
            listEmptyView = new ScalableLayout(getActivity(), 1080, 0);

            View iconView = new View(getActivity());
            iconView.setBackgroundResource(R.drawable.ic_empty);
            listEmptyView.addView(iconView, 365, 150, 350, 265);

            TextView infoText = new TextView(getActivity());
            infoText.setGravity(Gravity.CENTER);
            infoText.setText("작성된 글이 없습니다.");
            infoText.setTextColor(Color.parseColor("#777777"));
            listEmptyView.addView(infoText, 0, 415, 1080, 100);
            listEmptyView.setScale_TextSize(infoText, 42);

            // Failures while building the header are caught and ignored, which leaves the list
            // without an empty-state header.
            mBinding.listview.addHeaderView(listEmptyView);
        } catch (Exception e) {
        }
    }

    /**
     * Two modes. If the reload flag is set, it is consumed and the current month is fetched from
     * page 1. Otherwise nothing is fetched, and the emoticon changes stored in preferences are
     * applied to the items already loaded.
     */
    public void getTalkList() {
        Log.v(TAG, "getTalkList");
        SharedPreferences spEmoticon;
        String sSectionKey = "", sCustCd = "", sSectionIdx = "";
        boolean isChanged = false;

        if (StaticObj.SUB_TALK_LIST_RELOAD == 1) {
            StaticObj.SUB_TALK_LIST_RELOAD = 0;

            sSelectedDate = Calendar.getInstance();

            sStartDate = "";
            sEndDate = "";
            nPageNum = 1;
            KIDSLOVE_S_TALK_LIST(true);
        } else {
            // The preference file holds a count under "size" and 1-based keys section1, custCd1,
            // sectionIdx1, emoticon1 and so on. Only entries for the TALK section whose customer
            // matches sCustId are applied.
            spEmoticon = getActivity().getSharedPreferences("emoticonPref", Context.MODE_PRIVATE);
            int spCount = spEmoticon.getInt("size", 0);
            for (int i = 0; i < spCount; i++) {
                sSectionKey = spEmoticon.getString("section" + (i + 1), "");
                sCustCd = spEmoticon.getString("custCd" + (i + 1), "");
                if (sSectionKey.equals("TALK") && sCustId.equals(sCustCd)) {
                    sSectionIdx = spEmoticon.getString("sectionIdx" + (i + 1), "");
                    // Entries whose section index matches no loaded item are skipped, and the
                    // adapter is refreshed only if at least one item changed.
                    TalkItem item = mTalkViewModel.getData(sSectionIdx);
                    if (item != null) {
                        item.setEmoticon(spEmoticon.getString("emoticon" + (i + 1),""));
                        isChanged = true;
                    }
                }
            }

            if (isChanged) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void KIDSLOVE_S_TALK_LIST(boolean search) {
        // A page-1 request is always sent, even while another is loading. Its ParamData replaces
        // mListParam, so the older reply is ignored. Later pages are sent only when nothing is
        // loading.
        if (nPageNum == 1 || !mIsLoading) {
            mIsLoading = true;

            // Pull-to-refresh passes false here so that no dialog covers the swipe spinner.
            if (search) progressShow();

            // Parameters are positional: group, customer, range start, range end and page number.
            ArrayList<String> list = new ArrayList<>();
            list.add(sGroupCd);
            list.add(sCustId);
            list.add(sStartDate);
            list.add(sEndDate);
            list.add(Integer.toString(nPageNum));

            ParamData param = new ParamData();
            param.setSP("dbo.KIDSLOVE_S_TALK_LIST_V8");
            // The return flag matches the KIDSLOVE_S_TALK_LIST handler case. The 12-field, 7-output
            // layout matches the row keys and outPutSet indexes read there.
            param.setReturnFlag(CommonInfo.KIDSLOVE_S_TALK_LIST);
            param.setReturnType(CommonInfo.RETURN_TYPE_ROW);
            param.setOutputCount(7);
            param.setParamArr(list);
            param.setFieldCount(12);
            // Stored before sending so the handler can recognise the reply to this exact request
            // by identity.
            mListParam = param;
            new HttpClientRequest_RX(mHandler, getActivity(), param);
        }
    }

    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;
    /**
     * Retries the same request after a second, up to StaticObj.SERVER_RETRY_MAX_COUNT times.
     * Clearing serverErrAlertShow lets the next failure come back through this method. After the
     * last retry it resets the counter, clears the loading state and indicators, and asks the user
     * whether to retry.
     */
    private void serverConnectError(String alertMsg, ParamData paramData) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A successful list reply sets mServerRetryCount to 0, so a retry still
                        // pending from an earlier failure is skipped.
                        if (mServerRetryCount > 0)
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                    }
                }, 1000);

            } else {
                mServerRetryCount = 0;
                mIsLoading = false;
                progressDismiss();
                if (mBinding != null) mBinding.swipeRefresh.setRefreshing(false);
                AlertDialog.Builder alert_confirm = new AlertDialog.Builder(getActivity());
                alert_confirm.setMessage(alertMsg).setPositiveButton("예",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The manual retry reuses the same ParamData, so a reply to it
                                // still matches mListParam if no newer request was sent in the
                                // meantime.
                                serverErrAlertShow = false;
                                progressShow();
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                            }
                        }).setNegativeButton("아니오",
                        new DialogInterface.OnClickListener() {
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
            }
        } catch (Exception e) {
        }
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity is gone or finishing are dropped before any
            // view or preference is touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            switch (msg.what) {
                case CommonInfo.ITEM_TOUCH_EVENT: {
                    int position = msg.arg1;
                    // arg1 indexes the view model's list directly. The adapter is expected to
                    // report positions in that list, not in the list view, which also counts the
                    // header.
                    TalkItem item = mTalkViewModel.getListData().get(position);
                    mAct.goTalkDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm,
                            item.getBoardIdx(), item.getEmoticon(), item.getWriterNm(), item.getWriteday(), item.getCatIdx(), item.getWriterId());
                    break;
                }
                case CommonInfo.KIDSLOVE_S_TALK_LIST: {
                    // Identity check: any reply whose ParamData is not the latest request is
                    // ignored, and it changes neither the page counter nor the list.
                    if (((HashMap) msg.obj).get("paramData") != mListParam) break;
                    mServerRetryCount = 0;
                    progressDismiss();
                    if (mBinding != null) mBinding.swipeRefresh.setRefreshing(false);
                    mIsLoading = false;

                    ArrayList<HashMap> rowList = new ArrayList<>();
                    ArrayList<String> outPutSet = new ArrayList<>();
                    HashMap<String, ArrayList> hMap = (HashMap<String, ArrayList>) msg.obj;

                    rowList.addAll((ArrayList<HashMap>) hMap.get("rowSet"));
                    outPutSet.addAll(hMap.get("outPutSet"));

                    try {
                        // the settings below are only read when the result code is numeric
                        Integer.parseInt(outPutSet.get(0));
                        StaticObj.TALK_USER_LEVEL = Util.nvl(outPutSet.get(1)).trim();
                        StaticObj.PHOTO_MAX_SIZE = Util.nvl(outPutSet.get(3));
                        StaticObj.PHOTO_QUALITY = Util.nvl(outPutSet.get(4));
                        StaticObj.ALB_IMG_MAX = Util.nvl(outPutSet.get(5));

                        SharedPreferences sharedPref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("photo_max_size", StaticObj.PHOTO_MAX_SIZE);
                        editor.putString("photo_quality", StaticObj.PHOTO_QUALITY);
                        editor.putString("img_max", StaticObj.ALB_IMG_MAX);
                        editor.putString("talk_user_level", StaticObj.TALK_USER_LEVEL);
                        editor.commit();

                        // A user level of "A" hides the activity's item4 view. Any other level
                        // makes it visible again if it was hidden.
                        if (Util.nvl(StaticObj.TALK_USER_LEVEL).equals("A")) {
                            getActivity().findViewById(R.id.item4).setVisibility(View.GONE);
                        } else {
                            if (getActivity().findViewById(R.id.item4).getVisibility() == View.GONE) {
                                getActivity().findViewById(R.id.item4).setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                    }

                    // The view model's own list is changed in place: cleared for page 1 and
                    // appended to for later pages. The reply has already advanced nPageNum, so the
                    // next scroll asks for the following page.
                    ArrayList<TalkItem> talkItems = mTalkViewModel.getListData();

                    if (nPageNum == 1) {
                        talkItems.clear();
                    }

                    nPageNum++;

                    TalkItem item;
                    for (int i = 0; i < rowList.size(); i++) {
                        item = new TalkItem();
                        // Row keys must match the columns returned by the stored procedure. A
                        // missing column leaves that field null on the item.
                        item.setSection((String) rowList.get(i).get("SECTION"));
                        item.setBoardIdx((String) rowList.get(i).get("BOARD_IDX"));
                        item.setTitle((String) rowList.get(i).get("TITLE"));
                        item.setContent((String) rowList.get(i).get("B_CONTENT"));
                        item.setWriteday((String) rowList.get(i).get("B_WRITEDAY"));
                        item.setWriterId((String) rowList.get(i).get("B_WRITER_ID"));
                        item.setWriterNm((String) rowList.get(i).get("WRITER_NM"));
                        item.setImageCnt((String) rowList.get(i).get("IMAGE_CNT"));
                        item.setFileCnt((String) rowList.get(i).get("FILE_CNT"));
                        item.setEmoticon((String) rowList.get(i).get("emoticon"));
                        item.setCatIdx((String) rowList.get(i).get("CAT_IDX"));
                        item.setReplyCnt((String) rowList.get(i).get("rpl_cnt"));
                        talkItems.add(item);
                    }

                    // The adapter is not notified here. The merged list reaches the screen through
                    // the view-model observer set up in onActivityCreated.
                    mTalkViewModel.setListData(talkItems);

                    mAct.setGotoTopViewVisibility(mTalkViewModel.getListData().isEmpty() ? View.GONE : View.VISIBLE);
                }
                break;
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT: {
                    // Error replies skip the stale-request check and clear the loading flag
                    // straight away. serverErrAlertShow lets only one failure at a time start the
                    // retry and alert cycle.
                    mIsLoading = false;
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;

                        String alertMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        // The parameter-error message differs only by a [P] marker, so the two
                        // causes can be told apart on screen.
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            alertMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }

                        // For these message types msg.obj carries the ParamData of the failed
                        // request, which is resent unchanged.
                        serverConnectError(alertMsg, (ParamData) msg.obj);
                    }
                }
                break;
            }
        }
    };

    private void progressDismiss() {
        try {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void progressShow() {
        // Dismisses any dialog first, so repeated calls leave only one dialog held in
        // mProgressDialog.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "",
                    true, true, null);
        } catch (Exception e) {
        }
    }

    public void goToTop() {
        // Jumps to the header position, and only when items exist.
        if (mTalkViewModel.getListData().size() != 0) {
            mBinding.listview.setSelection(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this point the binding is null, which is why the reply and error paths check
        // mBinding before stopping the swipe spinner.
        mBinding = null;
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String sDate = "";

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GO_DATEPICKER_POP) {
                SimpleDateFormat sdformat;

                // A missing or empty date leaves the month and the list as they were. Otherwise
                // the month range is rebuilt in the same way as the arrow buttons and page 1 is
                // fetched.
                sDate = data.getStringExtra("date");
                if (!Util.nvl(sDate).equals("")) {
                    sSelectedDate = Util.getCalendarDate(sDate);
                    sdformat = new SimpleDateFormat("yyyy-MM-01");
                    sStartDate = sdformat.format(sSelectedDate.getTime());
                    sdformat = new SimpleDateFormat("yyyy-MM");
                    sEndDate = sdformat.format(sSelectedDate.getTime()) + "-" + sSelectedDate.getActualMaximum(Calendar.DAY_OF_MONTH);
                    nPageNum = 1;
                    KIDSLOVE_S_TALK_LIST(true);
                }
            }
        }
    }
}
