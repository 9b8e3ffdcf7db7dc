/*
 * Shows one child's daily care record for a chosen date (health, mood, fever, temperature, meals,
 * sleep times and memo) and lets the user switch dates. onCreate reads the group, customer and
 * date arguments, and onCreateView binds the views and requests the record for that date, or for
 * today when it is empty. HttpClientRequest_RX posts its reply to mHandler on the main thread. A
 * success reply is turned into a CustDailyItem from the first row and drawn by setValue. Error
 * replies go to serverConnectError, which retries silently a few times and then asks the user. The
 * date picker result and the today button both set sSelectDate and reload through getScheduleList.
 */
package com.galrevan.exmanuser.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.DatePickerActivity;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.CustDailyItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

@SuppressLint("ShowToast")
public class DailyDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity, cast in onCreateView, so this fragment can only be shown inside a
     * RenewalSubActivity; any other host fails that cast.
     */
    private RenewalSubActivity mAct;
    /**
     * Only one progress dialog is tracked; progressShow dismisses the current one before creating
     * the next, so repeated loads do not stack dialogs.
     */
    private MyProgressDialog mProgressDialog;
    private View mRoot;

    // Screen components.
    private TextView tMemo, tDateText, tSleepTime1, tSleepTime2, tCustInfo, tHealthTxt, tFeelingTxt, tFeverTxt, tSnackTxtA, tLunchTxt, tSnackTxtB, tQuantityTxt, tFeverTempTxt;
    private TextView tFeverTempTitle;   // 체온 타이틀 뷰
    /**
     * cal_view and date_view open the date picker, today_view reloads today's record, and
     * mBackView pops this fragment off the back stack (see onClick).
     */
    private View mBackView, cal_view, date_view, today_view;

    // Parameter Variables.
    private String sGroupCd = "", sCustId = "", sSelectDate = "";

    // Calendar View modify screen size.
    private int nTitleTextSize = 0;
    /**
     * Sent to DatePickerActivity and read back from its result, so the picker reopens in the mode
     * the user last left it in.
     */
    public boolean monthPagerShow = false;
    /**
     * Request code for the date picker; onActivityResult only acts on results carrying this code.
     */
    private final int GO_DATEPICKER_POP = 100;

    /**
     * A retained instance keeps its fields, including sSelectDate and the retry state, across
     * configuration changes: onCreate runs once and only the views are rebuilt in onCreateView.
     */
    public DailyDetailFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle Data get.
        Bundle bundle = getArguments();
        // Arguments are required here. An empty check_date means today, while a missing one leaves
        // sSelectDate null and fails at the equals checks in onCreateView.
        sGroupCd = bundle.getString("group_cd");
        sCustId = bundle.getString("cust_id");
        sSelectDate = bundle.getString("check_date");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.daily_detail_fragment, container, false);

        // setLayout must run before any view field is used below; every TextView and click target
        // is bound there.
        mAct = (RenewalSubActivity)getActivity();
        // Basic layout method.
        setLayout();

        // sSelectDate value check => calendar setting date.
        tDateText.setText(Util.getYearMonthDate5(sSelectDate.equals("") ? Util.getTodayDate() : sSelectDate));

        // Title text view textSize.
        nTitleTextSize = (int)tDateText.getTextSize();

        // Layout event.
        mBackView.setOnClickListener(this);
        tDateText.setOnClickListener(this);
        cal_view.setOnClickListener(this);
        date_view.setOnClickListener(this);
        today_view.setOnClickListener(this);

        mAct.setSubContainerVisible();

        // Server connect.
        CustDailySocCon(sSelectDate.equals("") ? Util.getTodayDate() : sSelectDate);

        return mRoot;
    }

    /**
     * Binds every view field from mRoot, so it must run after inflation and before setValue or any
     * click handling touches these fields.
     */
    private void setLayout() {

        tMemo = (TextView)mRoot.findViewById(R.id.total_memo);
        tDateText = (TextView)mRoot.findViewById(R.id.date_text);

        tSleepTime1 = (TextView)mRoot.findViewById(R.id.sleep_time_1);
        tSleepTime2 = (TextView)mRoot.findViewById(R.id.sleep_time_2);

        tCustInfo = (TextView)mRoot.findViewById(R.id.cust_info);

        tHealthTxt = (TextView)mRoot.findViewById(R.id.health_txt);
        tFeelingTxt = (TextView)mRoot.findViewById(R.id.feeling_txt);
        tFeverTxt = (TextView)mRoot.findViewById(R.id.fever_txt);

        tSnackTxtA = (TextView)mRoot.findViewById(R.id.snack_txt_a);
        tLunchTxt = (TextView)mRoot.findViewById(R.id.lunch_txt);
        tSnackTxtB = (TextView)mRoot.findViewById(R.id.snack_txt_b);

        tQuantityTxt = (TextView)mRoot.findViewById(R.id.quantity_txt);
        tFeverTempTxt = (TextView)mRoot.findViewById(R.id.fever_temp_txt);

        tFeverTempTitle = (TextView)mRoot.findViewById(R.id.detail_fevet_temp_title);

        // 체온 항목 표시 여부 처리
        if(StaticObj.CUST_DAILY_FEVER_TEMP_SHOW_YN.equals("N"))
        {
            // The title and the value are both hidden so the whole temperature row collapses; only
            // the exact value "N" hides it, and any other flag value keeps it visible.
            tFeverTempTitle.setVisibility(View.GONE);
            tFeverTempTxt.setVisibility(View.GONE);
        }

        mBackView = mRoot.findViewById(R.id.back_view);

        cal_view = mRoot.findViewById(R.id.cal_view);
        date_view = mRoot.findViewById(R.id.date_view);
        today_view = mRoot.findViewById(R.id.today_view);
    }

    /**
     * Copies an item into the views. Health, feeling and fever get their colour from textColorSet
     * before their text is set, and a temperature of exactly "0.0" is shown as 미측정 (not measured),
     * while e.g. "37.2" is shown as is.
     */
    private void setValue(CustDailyItem item) {

        String sHealth = "", sFeeling = "", sFever = "", sSnackA = "", sLunch = "", sSnackB = "", sQuantity = "", sStartSleep = "", sEndSleep = "", sMemo = "", sFeverTemp = "";

        sHealth = item.getsHealth();
        sFeeling = item.getsFeeling();
        sFever = item.getsFever();
        sSnackA = item.getsSnackA();
        sLunch = item.getsLunch();
        sSnackB = item.getsSnackB();
        sQuantity = item.getsQuantity();
        sStartSleep = item.getsStartSleep();
        sEndSleep = item.getsEndSleep();
        sMemo = item.getsMemo();
        sFeverTemp = item.getsFeverTemp().equals("0.0") ? "미측정" : item.getsFeverTemp();

        // Text Color.
        textColorSet(sHealth, tHealthTxt);
        textColorSet(sFeeling, tFeelingTxt);
        textColorSet(sFever, tFeverTxt);

        tHealthTxt.setText(sHealth);
        tFeelingTxt.setText(sFeeling);
        tFeverTxt.setText(sFever);
        tSnackTxtA.setText(sSnackA);
        tLunchTxt.setText(sLunch);
        tSnackTxtB.setText(sSnackB);
        tQuantityTxt.setText(sQuantity);
        tFeverTempTxt.setText(sFeverTemp);
        tSleepTime1.setText(sStartSleep);
        tSleepTime2.setText(sEndSleep);

        // Daily Memo.
        tMemo.setText(sMemo);

        // Header line built as name | part | age followed by 세 | sex, e.g. a part name and age 5
        // give "... | 5세 | ...".
        tCustInfo.setText(item.getsCustNm() + " | " + item.getsPartNm() + " | " + item.getsAge() + "세" + " | " + item.getsSex());
    }


    /**
     * Maps label pairs to three colours: 좋음 and 정상 to good, 보통 and 미열 to usual, 나쁨 and 고열 to bad.
     * Any other label leaves the view's colour unchanged, so a colour from a previously loaded
     * date can remain.
     */
    private void textColorSet(String s, TextView v) {
        switch (s) {
            case "좋음":
            case "정상":
                v.setTextColor(getActivity().getResources().getColor(R.color.fever_txt_color_good));
                break;
            case "보통":
            case "미열":
                v.setTextColor(getActivity().getResources().getColor(R.color.fever_txt_color_usually));
                break;
            case "나쁨":
            case "고열":
                v.setTextColor(getActivity().getResources().getColor(R.color.fever_txt_color_bad));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.cal_view || id == R.id.date_view) {
            // The picker is seeded with the current sSelectDate; Calendar.MONTH is zero-based and
            // is passed on unchanged.
            Calendar calendar = Util.getCalendarDate(sSelectDate);
            Intent intent = new Intent(getActivity(), DatePickerActivity.class);
            // The two flags are distinct bits, so adding them gives the same value as OR-ing them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("titleTextSize", nTitleTextSize);
            intent.putExtra("year", calendar.get(Calendar.YEAR));
            intent.putExtra("month", calendar.get(Calendar.MONTH));
            intent.putExtra("day", calendar.get(Calendar.DAY_OF_MONTH));
            intent.putExtra("monthPagerShow", monthPagerShow);
            intent.putExtra("parentName", "yyyymmdd");
            startActivityForResult(intent, GO_DATEPICKER_POP);
            // Zero animation resources turn off the transition into the picker.
            getActivity().overridePendingTransition(0, 0);
        } else if (id == R.id.today_view) {
            // Uses the same yyyy-MM-dd form that onActivityResult builds, which getScheduleList
            // and the request expect.
            DateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");
            sSelectDate = todayFormat.format(Calendar.getInstance().getTime());
            getScheduleList();
        }
    }

    /**
     * Retry path for a failed request. While mServerRetryCount is below
     * StaticObj.SERVER_RETRY_MAX_COUNT, the same param is resent after one second with no dialog.
     * For example, with a maximum of 3, the first three failures retry silently and the fourth
     * resets the count and asks the user.
     */
    private void serverConnectError(final String message, final ParamData param) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                // Clearing the flag here lets the error reply of the silent retry be handled
                // again; the flag only stays set while the dialog is up.
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        // A success (KIDSLOVE_S_CUST_DAILY) or an exhausted retry run resets the
                        // counter to 0, so a delayed retry that is still pending then does nothing.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), param);
                        }
                    }
                }, 1000);
            } else {
                // Resetting before the dialog means a "예" retry starts a fresh run of silent
                // retries if it fails again.
                mServerRetryCount = 0;
                new AlertDialog.Builder(getActivity()).setMessage(message)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                serverErrAlertShow = false;
                                // Resends the same ParamData, so the retry asks for the same date
                                // that failed.
                                new HttpClientRequest_RX(mHandler, getActivity(), param);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                serverErrAlertShow = false;
                                // Declining or cancelling ends the load: the progress dialog is
                                // closed and the screen keeps whatever it showed before.
                                progressDismiss();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface arg0) {
                                serverErrAlertShow = false;
                                progressDismiss();
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            // On any exception the flag is still cleared so later error replies are not blocked.
            serverErrAlertShow = false;
        }
    }

    /**
     * Bound to the main looper so reply handling and view updates run on the UI thread, whatever
     * thread the request finishes on.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // KIDSLOVE_S_CUST_DAILY is the return flag set in CustDailySocCon. The request
                // delivers this code with the result map in msg.obj.
                case CommonInfo.KIDSLOVE_S_CUST_DAILY: // 데이터 정상 적용
                    // The progress dialog is dismissed before the detach check, so it closes even
                    // when the reply is not shown.
                    mServerRetryCount = 0;
                    progressDismiss();
                    // A reply that arrives after the fragment is detached is not shown.
                    if (getActivity() == null) break;

                    HashMap<String, Object> mAdapters = (HashMap<String, Object>)msg.obj;

                    ArrayList rowSet = new ArrayList<>();
                    // The reply map must hold an ArrayList under "rowSet"; only its first row is
                    // read below.
                    rowSet.addAll((ArrayList) mAdapters.get("rowSet"));

                    // row Set Count check.
                    if (rowSet.size() != 0) {
                        CustDailyItem item = new CustDailyItem();
                        item.setsGroupCd((String)((HashMap)rowSet.get(0)).get("group_cd"));
                        item.setsCustId((String)((HashMap)rowSet.get(0)).get("cust_id"));
                        item.setsCustNm((String)((HashMap)rowSet.get(0)).get("cust_nm"));
                        item.setsAge((String)((HashMap)rowSet.get(0)).get("age"));
                        item.setsSex((String)((HashMap)rowSet.get(0)).get("sex"));
                        item.setsPartCd((String)((HashMap)rowSet.get(0)).get("part_cd"));
                        item.setsPartNm((String)((HashMap)rowSet.get(0)).get("part_nm"));
                        item.setsCheckDate((String)((HashMap)rowSet.get(0)).get("check_date"));

                        item.setsHealth((String)((HashMap)rowSet.get(0)).get("health"));
                        item.setsFeeling((String)((HashMap)rowSet.get(0)).get("feeling"));
                        item.setsFever((String)((HashMap)rowSet.get(0)).get("fever"));

                        item.setsFeverTemp((String)((HashMap)rowSet.get(0)).get("fever_temp"));

                        item.setsSnackA((String)((HashMap)rowSet.get(0)).get("snack_a"));
                        item.setsLunch((String)((HashMap)rowSet.get(0)).get("lunch"));
                        item.setsSnackB((String)((HashMap)rowSet.get(0)).get("snack_b"));

                        // An empty start or end sleep time is shown as 00:00; the same
                        // substitution applies to end_sleep on the next line.
                        String startSleep = ((String)((HashMap)rowSet.get(0)).get("start_sleep")).equals("") ? "00:00" : (String)((HashMap)rowSet.get(0)).get("start_sleep");
                        String endSleep = ((String)((HashMap)rowSet.get(0)).get("end_sleep")).equals("") ? "00:00" : (String)((HashMap)rowSet.get(0)).get("end_sleep");

                        item.setsStartSleep(startSleep);
                        item.setsEndSleep(endSleep);

                        item.setsQuantity((String)((HashMap)rowSet.get(0)).get("quantity"));
                        item.setsMemo((String)((HashMap)rowSet.get(0)).get("total_memo"));

                        item.setsWriteYn((String)((HashMap)rowSet.get(0)).get("write_yn"));

                        setValue(item);
                        // A row with write_yn "N" is still drawn, and the same no-record toast as
                        // an empty rowSet is shown as well.
                        if (item.getsWriteYn().equals("N")) {
                            Util.ToggleMsgShort(getActivity(), "해당 원아의 생활기록 내역이 없습니다.");
                        }
                    } else {
                        Util.ToggleMsgShort(getActivity(), "해당 원아의 생활기록 내역이 없습니다.");
                    }

                    break;

                // Connection error and timeout show the same message. msg.obj carries the
                // ParamData of the failed request, so any retry resends exactly that request.
                case CommonInfo.SERVER_CONNECT_ERROR:
                    // While an error is being handled (retry pending or dialog shown), further
                    // error replies are dropped, which keeps only one retry chain running.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        serverConnectError("서버 접속에 실패했습니다.\n다시 시도하시겠습니까?", (ParamData)msg.obj);
                    }
                    break;

                case CommonInfo.SERVER_TIME_OUT:
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        serverConnectError("서버 접속에 실패했습니다.\n다시 시도하시겠습니까?", (ParamData)msg.obj);
                    }
                    break;

                case CommonInfo.PARAMETER_ERROR: // 프로토콜 오류
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        // The [P] marker is the only thing that tells this parameter error apart
                        // from a connection failure in the dialog.
                        serverConnectError("서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?", (ParamData)msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * State shared by mHandler and serverConnectError: the count of silent retries in the current
     * run, and whether an error is already being handled.
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;

    /**
     * Shows the progress dialog and sends the positional parameter list for the stored procedure;
     * the order of the adds is the order the server receives them. The dialog is closed by the
     * success reply, or by declining or cancelling the error dialog.
     */
    private void CustDailySocCon(String sToday) {
        progressShow();

        // 검색을 위한 조건 값 세팅.
        ArrayList<String> mParamArr = new ArrayList<String>();

        mParamArr.add(sGroupCd);
        mParamArr.add(sCustId);

        // Fixed literal sent as the third positional parameter.
        mParamArr.add("admin");

        mParamArr.add(sToday);
        // The empty strings and "T" fill the remaining positions and are the same for every
        // request from this screen.
        mParamArr.add("");
        mParamArr.add("T");
        mParamArr.add("");

        ParamData param = new ParamData();

        param.setSP("dbo.KIDSLOVE_S_CUST_DAILY_V4");
        // This value comes back as msg.what, which routes the reply to the KIDSLOVE_S_CUST_DAILY
        // case in mHandler.
        param.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_DAILY);
        param.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        param.setParamArr(mParamArr);
        // The returned row must provide every field read in the KIDSLOVE_S_CUST_DAILY handler.
        param.setFieldCount(20);

        // Runs asynchronously; nothing is returned here, and the reply or error arrives later as a
        // message on mHandler.
        new HttpClientRequest_RX(mHandler, getActivity(), param);

    }

    /**
     * 년, 월, 날짜 click event method.
     */
    public void getScheduleList() {
        // Expects sSelectDate in yyyy-MM-dd form, as set by the today button or onActivityResult.
        String sTitleTxt = Util.getYearMonthDate5(sSelectDate);

        // Title setting.
        tDateText.setText(sTitleTxt);

        // Title textSize check.
        nTitleTextSize = (int) tDateText.getTextSize();

        // The title is updated before the reply arrives, so on a failed load it shows the new date
        // while the record fields still show the previous one.
        CustDailySocCon(sSelectDate);
    }

    /**
     * Exceptions are swallowed so a dialog that can no longer be dismissed does not break reply
     * handling.
     */
    private void progressDismiss() {
        try {
            if(mProgressDialog != null)
                mProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses any earlier dialog first so only one is ever tracked in mProgressDialog.
     */
    private void progressShow() {
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) { }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

        // A cancelled picker returns no RESULT_OK, so the date and the record stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GO_DATEPICKER_POP:
                    // 0.  Date 값 msg.
                    String date = data.getStringExtra("date");

                    // DatePickerActivity로 부터 받은 boolean 값.
                    monthPagerShow = data.getBooleanExtra("monthPagerShow", false);

                    // Only a non-empty date triggers a reload; monthPagerShow above is updated
                    // either way.
                    if (!Util.nvl(date).equals("")) {
                        Calendar cal = Util.getCalendarDate(date);
                        // Rebuilds the date in yyyy-MM-dd form; Calendar.MONTH is zero-based, so
                        // for example MONTH 2 becomes 3 before formatting.
                        sSelectDate = cal.get(Calendar.YEAR) + "-" + Util.dateNotiFormat((cal.get(Calendar.MONTH) + 1)) + "-" + Util.dateNotiFormat(cal.get(Calendar.DAY_OF_MONTH));
                        getScheduleList();
                    }
                    break;
            }
        }
    }
}
