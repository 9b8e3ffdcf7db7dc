/*
 * Shows one customer's attendance for a month on a calendar, with a detail list for the selected
 * day. Month arrows, the today button, the date picker and a date pushed in by RenewalSubActivity
 * all set sSelectedDate and call KIDSLOVE_S_ATTEND, which sends a stored-procedure request through
 * HttpClientRequest_RX. The reply reaches mHandler on the main looper, is turned into AttendItem
 * objects and stored in the activity-scoped AttendViewModel. Two LiveData observers then redraw
 * the screen: one paints calendar markers and status counts, the other fills the list and the
 * bottom date label. Failed requests are resent after a one-second delay, up to
 * StaticObj.SERVER_RETRY_MAX_COUNT times, before the user is asked.
 */
package com.galrevan.exmanuser.fragment_renewal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.galrevan.exmanuser.DatePickerActivity;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter_recycler.MainRecyclerAdapter;
import com.galrevan.exmanuser.databinding.AttendRenewalFragmentBinding;
import com.galrevan.exmanuser.item.AttendItem;
import com.galrevan.exmanuser.item.ContentItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.view.CalendarView;
import com.galrevan.exmanuser.viewmodel.AttendViewModel;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

// 메인 > 출석현황
public class AttendRenewalFragment extends Fragment {
    private static final String TAG = "AttendRenewalFragment";

    private AttendRenewalFragmentBinding mBinding;
    private RenewalSubActivity mAct;
    private MyProgressDialog mProgressDialog;
    private AttendViewModel mAttendViewModel;
    private MainRecyclerAdapter mAdapter;
    /**
     * Set while a failure is being handled, so further error messages are ignored; it is cleared
     * when a resend is scheduled or the dialog is closed.
     */
    private boolean serverErrAlertShow;

    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult.
     */
    final private int GO_DATEPICKER_POP = 100;

    /**
     * Month shown on the calendar and day used for the detail list, shared by the click handlers,
     * both observers and the request builder.
     */
    private Calendar sSelectedDate;
    private ScalableLayout expChartLayout;
    /**
     * Group and customer ids come from the arguments in onCreate and are the first two request
     * parameters.
     */
    private String sGroupCd = "";
    private String sCustId = "";
    private CustInfoItem custInfoItem = new CustInfoItem();
    int checkCount = 0;

    /**
     * Bound to the main looper so server replies update views on the UI thread; messages that
     * arrive after the activity is gone or finishing are dropped.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            switch (msg.what) {
                case CommonInfo.KIDSLOVE_S_ATTEND: {
                    // A success resets the counter, so a later failure gets the full automatic
                    // retry budget again.
                    mServerRetryCount = 0;
                    progressDismiss();

                    ArrayList rowSet = new ArrayList();
                    ArrayList outPutSet = new ArrayList();

                    // For this reply msg.obj is expected to be a HashMap with a "rowSet" list of
                    // per-row maps and an "outPutSet" list.
                    HashMap returnData = (HashMap) msg.obj;

                    rowSet.addAll((ArrayList) returnData.get("rowSet"));
                    outPutSet.addAll((ArrayList) returnData.get("outPutSet"));

                    ArrayList<AttendItem> listAttendData = new ArrayList<>();
                    // Each row map becomes one AttendItem by copying nine named columns; a key
                    // missing from the row leaves that field null.
                    for (int i = 0; i < rowSet.size(); i++) {
                        AttendItem attendItem = new AttendItem();
                        attendItem.setAtdDate((String) ((HashMap) rowSet.get(i)).get("atd_date"));
                        attendItem.setAtdTime((String) ((HashMap) rowSet.get(i)).get("atd_time"));
                        attendItem.setAttend((String) ((HashMap) rowSet.get(i)).get("attend"));
                        attendItem.setFlag((String) ((HashMap) rowSet.get(i)).get("flag"));
                        attendItem.setHolidayTitle((String) ((HashMap) rowSet.get(i)).get("holiday_title"));
                        attendItem.setMsg((String) ((HashMap) rowSet.get(i)).get("msg"));
                        attendItem.setGroupNm((String) ((HashMap) rowSet.get(i)).get("group_nm"));
                        attendItem.setCustNm((String) ((HashMap) rowSet.get(i)).get("cust_nm"));
                        attendItem.setClassNm((String) ((HashMap) rowSet.get(i)).get("class_nm"));

                        listAttendData.add(attendItem);
                    }

                    // Handing the list to the view model triggers the attend-data observer
                    // registered in onActivityCreated.
                    mAttendViewModel.setListAttendData(listAttendData);
                    break;
                }
                case CommonInfo.SERVER_CONNECT_ERROR: // 서버연결에러
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // Only the first failure acts; later ones are ignored until serverErrAlertShow
                    // is cleared.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String sErr = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            sErr = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        // For these codes msg.obj is the ParamData of the failed request, so the
                        // same request can be resent unchanged; PARAMETER_ERROR only changes the
                        // text to the "[P]" variant.
                        serverConnectError(sErr, (ParamData) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private int mServerRetryCount = 0;
    /**
     * Resends automatically while the counter is below the limit, then asks the user. Example with
     * a limit of 3: failures one to three schedule resends with the counter at 1, 2 and 3; on the
     * fourth, 3 > 3 is false, so the counter returns to 0 and the dialog appears.
     */
    private void serverConnectError(String sMsg, final ParamData param) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;

                // Cleared at once so that a failure of the delayed resend is handled again instead
                // of being ignored.
                serverErrAlertShow = false;
                // 딜레이 발생시키기
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If a success has reset the counter to 0 during the one-second wait, the
                        // pending resend is skipped.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), param);
                        }
                    }
                }, 1000);
            } else {
                // Reset before prompting so that, if the user accepts, a new failure gets the full
                // automatic retry budget again.
                mServerRetryCount = 0;
                progressDismiss();
                new AlertDialog.Builder(getActivity())
                        .setMessage(sMsg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                                progressShow();
                                // Raises the shared StaticObj.TIMEOUT_SERVER_INFO_CHANGE flag
                                // before resending the same ParamData with a fresh progress
                                // dialog.
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, getActivity(), param);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining, like cancelling below, only clears the flag; the
                                // progress dialog was already dismissed, and the next failure can
                                // prompt again.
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

    public AttendRenewalFragment() {
        // A retained instance keeps its fields, including sSelectedDate, across configuration
        // changes; only the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        Bundle bundle = getArguments();
        // The caller must supply groupCd, custId and a parcelable custInfoItem, because
        // custInfoItem is read in onCreateView and in both observers.
        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");
        custInfoItem = bundle.getParcelable("custInfoItem");
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");
        // The host must be RenewalSubActivity; getAttendList reads and clears its sPushDate and
        // sSelectDate fields and checks nPageTag.
        mAct = (RenewalSubActivity) getActivity();
        mBinding = DataBindingUtil.inflate(inflater, R.layout.attend_renewal_fragment, container, false);

        mBinding.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add crosses year boundaries, so stepping back from January gives
                // December of the previous year; every navigation reloads with a progress dialog.
                sSelectedDate.add(Calendar.MONTH, -1);
                KIDSLOVE_S_ATTEND(true);
            }
        });

        mBinding.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sSelectedDate.add(Calendar.MONTH, 1);
                KIDSLOVE_S_ATTEND(true);
            }
        });

        mBinding.calToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to the current date and time, then reloads that month.
                sSelectedDate = Calendar.getInstance();
                KIDSLOVE_S_ATTEND(true);
            }
        });

        mBinding.monthCalView.setOnDayClickListener(new CalendarView.onDayClickListener() {
            @Override
            public void onClick(View v, String date) {
                // A day tap only moves the selected day and asks the view model for that day's
                // content; no server request is sent, and the content observer redraws the list.
                sSelectedDate = Util.getCalendarDate(date);
                mAttendViewModel.setListContentData(date);
            }
        });

        mBinding.dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the year, the zero-based Calendar month and day 1; its result
                // returns through onActivityResult under GO_DATEPICKER_POP, and
                // overridePendingTransition(0, 0) turns off the transition animation.
                Intent intent = new Intent(getActivity(), DatePickerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("year", sSelectedDate.get(Calendar.YEAR));
                intent.putExtra("month", sSelectedDate.get(Calendar.MONTH));
                intent.putExtra("day", 1);
                intent.putExtra("parentName", "RenewalSubActivity");
                startActivityForResult(intent, GO_DATEPICKER_POP);
                getActivity().overridePendingTransition(0, 0);
            }
        });

        // 특정 그룹은 입실/퇴실 차트 높이를 줄임
        if (custInfoItem.getGroupBCd().equals("KI00005")) {
                ((ScalableLayout) mBinding.entryExitStatusView.findViewById(R.id.exp_chart)).setScaleHeight(86.0f);
        }

        return mBinding.getRoot();
    }

    @SuppressLint("Range")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, "onActivityCreated");

        // Scoped to the activity, so the data outlive this view and are shared with any fragment
        // that asks for the same class from that activity.
        mAttendViewModel = new ViewModelProvider(getActivity()).get(AttendViewModel.class);
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed,
        // before mBinding is nulled.
        mAttendViewModel.getLiveAttendData().observe(getViewLifecycleOwner(), new Observer<ArrayList<AttendItem>>() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onChanged(ArrayList<AttendItem> attendItems) {
                Log.v(TAG, "observe onChanged attendItems[" + attendItems.size() + "]");
                // The header text and the calendar are reset to sSelectedDate before the markers
                // below are added.
                mBinding.dateText.setText(new SimpleDateFormat("yyyy년 MM월").format(sSelectedDate.getTime()));
                mBinding.monthCalView.setDate(sSelectedDate);

                int j_present_cnt = 0;      // 일반 출석
                int j_late_cnt = 0;         // 지각
                int j_absence_cnt = 0;      // 결석
                int j_leave_cnt = 0;

                int entCnt = 0;
                int exitCnt = 0;

                // An "ATT2" record counts attend code 1 as present, 2 as absent, 3 or 4 as left
                // and 5 as late; any other flag counts 1 as entry and 2 as exit; other codes get
                // no marker. Example: ATT2/1, ATT2/4 and X/2 give present 1, leave 1 and exit 1. A
                // HOLIDAY record also reaches the second branch.
                for (AttendItem item : attendItems) {
                    if (Util.nvl(item.getFlag()).equals("HOLIDAY")) {
                        mBinding.monthCalView.setDateColor(item.getAtdDate(), Color.parseColor("#FF0000"));
                    }

                    if(Util.nvl(item.getFlag()).equals("ATT2")) { // 입실, 퇴실 구분
                        if(Util.nvl(item.getAttend()).equals("1")) {
                            mBinding.monthCalView.addSchedule(new CalendarView.ScheduleItem(item.getAtdDate(), R.drawable.blue_circle));
                            j_present_cnt++;
                        }else if(Util.nvl(item.getAttend()).equals("2")) {
                            mBinding.monthCalView.addSchedule(new CalendarView.ScheduleItem(item.getAtdDate(), R.drawable.red_circle));
                            j_absence_cnt++;
                        } else if(Util.nvl(item.getAttend()).equals("3") || Util.nvl(item.getAttend()).equals("4")) {
                            mBinding.monthCalView.addSchedule(new CalendarView.ScheduleItem(item.getAtdDate(), R.drawable.green_circle));
                            j_leave_cnt++;
                        } else if(Util.nvl(item.getAttend()).equals("5")) {
                            mBinding.monthCalView.addSchedule(new CalendarView.ScheduleItem(item.getAtdDate(), R.drawable.pink_circle));
                            j_late_cnt++;
                        }
                    }else{
                        if(Util.nvl(item.getAttend()).equals("1")){
                            mBinding.monthCalView.addSchedule(new CalendarView.ScheduleItem(item.getAtdDate(), R.drawable.yellow_circle));
                            entCnt++;
                        }else if(Util.nvl(item.getAttend()).equals("2")){
                            mBinding.monthCalView.addSchedule(new CalendarView.ScheduleItem(item.getAtdDate(), R.drawable.orange_circle));
                            exitCnt++;
                        }
                    }
                }

                String sEnterCnt = "";
                String sExitCnt = "";
                String sJPresent = "";
                String sJLate = "";
                String sJLeave = "";
                String sJAbsence = "";

                // The two branches differ only in the present and leave labels and in which panel
                // is visible. Each count is appended only when above zero, so a late count of 2
                // gives "지각 2" and 0 leaves "지각" on its own.
                if (custInfoItem.isAfterClass()) { // 입실, 퇴실 처리
                    mBinding.entryExitStatusView.setVisibility(View.VISIBLE);
                    mBinding.attendStatusView.setVisibility(View.GONE);
                    sJPresent = "입실";
                    sJLate = "지각";
                    sJAbsence = "결석";
                    sJLeave = "퇴실";
                    sEnterCnt = "승차";
                    sExitCnt = "하차";

                    if (j_present_cnt > 0) {
                        sJPresent += " " + j_present_cnt;
                    }
                    if (j_late_cnt > 0) {
                        sJLate += " " + j_late_cnt;
                    }
                    if (j_absence_cnt > 0) {
                        sJAbsence += " " + j_absence_cnt;
                    }
                    if (j_leave_cnt > 0) {
                        sJLeave += " " + j_leave_cnt;
                    }

                    if(entCnt > 0) {
                        sEnterCnt += " " + entCnt;
                    }
                    if(exitCnt > 0) {
                        sExitCnt += " " + exitCnt;
                    }
                } else {
                    mBinding.entryExitStatusView.setVisibility(View.GONE);
                    mBinding.attendStatusView.setVisibility(View.VISIBLE);
                    sJPresent = "출석";
                    sJLate = "지각";
                    sJAbsence = "결석";
                    sJLeave = "귀가";
                    sEnterCnt = "승차";
                    sExitCnt = "하차";

                    if (j_present_cnt > 0) {
                        sJPresent += " " + j_present_cnt;
                    }
                    if (j_late_cnt > 0) {
                        sJLate += " " + j_late_cnt;
                    }
                    if (j_absence_cnt > 0) {
                        sJAbsence += " " + j_absence_cnt;
                    }
                    if (j_leave_cnt > 0) {
                        sJLeave += " " + j_leave_cnt;
                    }

                    if(entCnt > 0) {
                        sEnterCnt += " " + entCnt;
                    }
                    if(exitCnt > 0) {
                        sExitCnt += " " + exitCnt;
                    }
                }

                // 입실/퇴실 처리: the counts go into the panel shown above
                View statusView = custInfoItem.isAfterClass() ? mBinding.entryExitStatusView : mBinding.attendStatusView;
                // Both status panels must contain all six ids, because the lookups run in
                // whichever panel was made visible above.
                TextView j_present_status = statusView.findViewById(R.id.attend_text_1);
                TextView j_late_status = statusView.findViewById(R.id.attend_text_2);
                TextView j_absence_status = statusView.findViewById(R.id.attend_text_3);
                TextView j_leave_status = statusView.findViewById(R.id.attend_text_4);
                TextView j_enter_status = statusView.findViewById(R.id.inout_text_1);
                TextView j_exit_status = statusView.findViewById(R.id.inout_text_2);

                j_present_status.setText(sJPresent);
                j_late_status.setText(sJLate);
                j_absence_status.setText(sJAbsence);
                j_leave_status.setText(sJLeave);
                j_enter_status.setText(sEnterCnt);
                j_exit_status.setText(sExitCnt);

            }
        });

        // Refills the recycler list and the bottom date label each time the selected day's content
        // changes.
        mAttendViewModel.getLiveContentData().observe(getViewLifecycleOwner(), new Observer<ArrayList<ContentItem>>() {
            @SuppressLint({"SimpleDateFormat", "Range"})
            @Override
            public void onChanged(ArrayList<ContentItem> contentItems) {
                Log.v(TAG, "observe onChanged contentItems[" + contentItems.size() + "]");

                // mAdapter is created later in this method, but LiveData delivers only once the
                // view is started, which is after onActivityCreated has finished.
                mAdapter.setContentItem(contentItems);
                mAdapter.notifyDataSetChanged();

                // Cleared first because the text is built with append, so an old holiday title is
                // not kept; "E" adds the short weekday name in the default locale.
                mBinding.bottomDate.setText("");
                mBinding.bottomDate.append(new SimpleDateFormat("yyyy.MM.dd.E").format(sSelectedDate.getTime()));

                String sFormatDate = new SimpleDateFormat("yyyy-MM-dd").format(sSelectedDate.getTime());
                // Finds the first HOLIDAY record whose atd_date equals the selected day in
                // yyyy-MM-dd form and appends its title in red parentheses; stored dates must use
                // that same format to match.
                for (AttendItem appendItem : mAttendViewModel.getListAttendData()) {
                    if (appendItem.getAtdDate().equals(sFormatDate) && appendItem.getFlag().equals("HOLIDAY")) {
                        String sTitle = appendItem.getHolidayTitle();

                        if (!TextUtils.isEmpty(sTitle)) {
                            SpannableString span = new SpannableString(" (" + sTitle + ")");
                            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 0, span.length(), 0);
                            mBinding.bottomDate.append(span);
                        }

                        break;
                    }
                }
            }
        });

        // The adapter gets the same handler, so messages it sends are handled by the switch above.
        mAdapter = new MainRecyclerAdapter(getContext(), mHandler, custInfoItem.isAfterClass());
        mBinding.recyclerView.setAdapter(mAdapter);
        // This defaults to today when no date is kept yet. getAttendList below may replace it with a
        // pushed or preselected date.
        if (sSelectedDate == null) {
            sSelectedDate = Calendar.getInstance();
        }

        // The list loads on the first view of this kind or whenever the host page tag is "ATTEND";
        // the static flag is set afterwards, so later instances skip the load unless the tag
        // matches.
        if (!StaticObj.preViewLoad || mAct.nPageTag.equals("ATTEND")) {
            getAttendList();
            StaticObj.preViewLoad = true;
        }
    }

    /**
     * A pushed date takes priority and is moved into sSelectDate; each date is cleared once read,
     * so it applies only once. A request is sent only when SUB_ATTEND_LIST_RELOAD is 1, and the
     * flag is reset to 0 first.
     */
    public void getAttendList() {
        Log.v(TAG, "getAttendList");

        if(!Util.nvl(mAct.sPushDate).equals("")) {
            mAct.sSelectDate = mAct.sPushDate;
            mAct.sPushDate = "";
        }

        if (!Util.nvl(mAct.sSelectDate).equals("")) {
            sSelectedDate = Util.getCalendarDate(mAct.sSelectDate);
            mAct.sSelectDate = "";
        }

        if (StaticObj.SUB_ATTEND_LIST_RELOAD == 1) {
            StaticObj.SUB_ATTEND_LIST_RELOAD = 0;
            KIDSLOVE_S_ATTEND(true);
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void KIDSLOVE_S_ATTEND(boolean chrogi) {
        if(chrogi) {
            progressShow();
            checkCount = 0;
        }

        // The whole selected date goes to the server in yyyy-MM-dd form, the same form the holiday
        // lookup compares with atd_date.
        String sFormatDate = new SimpleDateFormat("yyyy-MM-dd").format(sSelectedDate.getTime());
        ArrayList<String> sendDataArr = new ArrayList<String>();
        sendDataArr.add(sGroupCd);  //group_cd
        sendDataArr.add(sCustId);  //cust_id
        sendDataArr.add(sFormatDate);  //date
        sendDataArr.add("attend select");
        sendDataArr.add("");
        sendDataArr.add("0");

        // 입실, 퇴실 처리
        String sProcName = "dbo.KIDSLOVE_S_ATTEND_V6"; // 출석
        // After-class customers query a different procedure, but the reply comes through the same
        // handler case.
        if(custInfoItem.isAfterClass()) {            
            sProcName = "dbo.KIDSLOVE_S_AF_ATTEND";
        }

        ParamData paramData = new ParamData();
        paramData.setSP(sProcName);
        // The handler matches the reply by this return flag, and its success case is the one that
        // builds AttendItem objects.
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_ATTEND);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setOutputCount(1);
        paramData.setParamArr(sendDataArr);
        // Both procedures reply to case KIDSLOVE_S_ATTEND, so they must return the same nine
        // columns that the handler reads.
        paramData.setFieldCount(9);

        // The reply or error is expected on mHandler, with msg.what equal to the return flag or to
        // one of the error codes.
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Does nothing when no dialog has been shown yet; exceptions during dismissal are swallowed.
     */
    private void progressDismiss() {
        try {
            if (null != mProgressDialog) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    private void progressShow() {
        // Any earlier dialog is dismissed first, so mProgressDialog tracks at most one open
        // dialog.
        progressDismiss();

        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding lets the retained fragment drop the old view tree; the view-bound
        // observers have already stopped by now.
        mBinding = null;
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result with a non-empty "date" extra reloads; a cancelled picker leaves the
        // shown month as it was.
        if(resultCode == Activity.RESULT_OK){
            if (requestCode == GO_DATEPICKER_POP) {
                String sDate = intent.getStringExtra("date");
                if (!Util.nvl(sDate).equals("")) {
                    sSelectedDate = Util.getCalendarDate(sDate);
                    KIDSLOVE_S_ATTEND(true);
                }
            }
        }
    }
}
