/*
 * Shows a group's vehicles on the admin bus screen and opens the map for a car that is running.
 * onCreateView starts a chain of requests. The car list reply in mHandler fills mRouterData and
 * then requests the schedule for the selected date. The schedule reply fills mScheduleData, copies
 * each row's state onto the car with the same c_ref, and binds the list adapter. All replies,
 * retries and the BUS_ADMIN_NONE_SCH_TOUCH message are handled by mHandler on the main looper.
 * Server errors are retried silently one second apart up to StaticObj.SERVER_RETRY_MAX_COUNT
 * times; after that the user is asked whether to resend.
 */
package com.galrevan.exmanuser.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.YBusAdminActivity;
import com.galrevan.exmanuser.adapter.YBusAdminGperAdapter;
import com.galrevan.exmanuser.item.RenewalBusLbsRouterItem;
import com.galrevan.exmanuser.item.RenewalBusRegCarListItem;
import com.galrevan.exmanuser.item.RenewalBusRouteHeader;
import com.galrevan.exmanuser.item.RenewalBusRouteItem;
import com.galrevan.exmanuser.item.RenewalBusScheduleItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class YBusAdminGperFragment extends Fragment {
    private static final String TAG = "YBusAdminGperFragment";

    private YBusAdminActivity mBusAct;

    private View mRoot;
    private View back_view;
    private ListView mCarListView;
    private TextView CarName;

    private View mroot;
    private YBusAdminGperAdapter mAdapter;

    private ArrayList<RenewalBusRouteItem> mRouteArr = new ArrayList<RenewalBusRouteItem>();
    private ArrayList<RenewalBusRegCarListItem> mRegCarArr = new ArrayList<RenewalBusRegCarListItem>();

    private ArrayList<RenewalBusRouteHeader> mRouteHeaderArr = new ArrayList<RenewalBusRouteHeader>();
    private ArrayList<RenewalBusRouteItem> mRouteData = new ArrayList<RenewalBusRouteItem>();
    private HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> mRouteMap = new HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>>();

    /**
     * One entry per car from the list reply, in reply order. The schedule merge writes each car's
     * state into these same objects, and this list is what the adapter is given.
     */
    private ArrayList<RenewalBusLbsRouterItem> mRouterData = new ArrayList<RenewalBusLbsRouterItem>();
    /**
     * Rows of the latest schedule reply, replaced on each reply and read by the merge in
     * setRegCarListView.
     */
    private ArrayList<RenewalBusScheduleItem> mScheduleData = new ArrayList<RenewalBusScheduleItem>();

    private int nRouteCount = 0;

    private MyProgressDialog mProgressDialog;
    private String sGroupCd = "";
    private String sGroupNm = "";
    private String sCustId = "";
    private String sCustNm = "";
    private String sDeviceType = "";
    /**
     * Date sent with every schedule request, set to today in yyyy-MM-dd form each time the view is
     * created.
     */
    private String sSelectedDate = "";

    private View switch_size_view;
    /**
     * Pixel size of switch_size_view, taken from its first layout and passed on when a running
     * car's map is opened. It stays 0 until that layout happens.
     */
    private int switchWidth = 0;
    private int switchHeight = 0;

    public YBusAdminGperFragment() {
        // Retaining the instance keeps the fields, including the loaded lists and the retry
        // counter, across configuration changes, while onCreateView builds a new view each time.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required, because a null bundle makes the reads below throw. A missing key
        // leaves that field null.
        Bundle bundle = getArguments();

        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");
        sGroupNm = bundle.getString("groupNm");
        sCustNm = bundle.getString("custNm");
        sDeviceType = bundle.getString("deviceType");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        mBusAct = (YBusAdminActivity) getActivity();

        mRoot = inflater.inflate(R.layout.ybus_admin_gper_fragment,container, false);
        back_view = mRoot.findViewById(R.id.back_view);
        mCarListView = (ListView) mRoot.findViewById(R.id.car_list_view);
        CarName= (TextView) mRoot.findViewById(R.id.car_name);
        String sCar = sGroupNm + " 운행차량";
        // If sGroupNm is null, sCar begins with "null" and length() throws, so the catch shows the
        // unstyled text instead.
        try {
            // 그룹명 강조를 위한 색상 적용
            SpannableString spannableString = new SpannableString(sCar);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#09ABE0"));
            // The span runs from 0 to the group name's length, so only the name takes the color
            // and the suffix keeps the default. append adds the text after whatever car_name
            // already holds.
            spannableString.setSpan(foregroundColorSpan, 0, sGroupNm.length(), 0);
            CarName.append(spannableString);
        }
        catch (Exception ex) {
            CarName.setText(sCar);
        }

        switch_size_view = mRoot.findViewById(R.id.switch_size_view);
        switch_size_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first means the size is recorded once, from the first
                // layout, and later layout passes do not overwrite it.
                switch_size_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                switchWidth = switch_size_view.getWidth();
                switchHeight = switch_size_view.getHeight();
            }
        });

        Calendar calendar = Calendar.getInstance();
        // Formats in the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sSelectedDate = sdf.format(calendar.getTime());

        setOnClickEvent();
        // Only the car list is requested here. Its reply (case
        // KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO) asks for the schedule, so a car's state is always
        // filled after its list exists.
        KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO(sGroupCd, sCustId);
        return mRoot;
    }

    private void setOnClickEvent() {
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBusAct != null) {
                    mBusAct.finish();
                }
            }
        });
    }

    /**
     * Requests the car list. The return flag matches the KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO
     * case in mHandler.
     */
    private void KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO(String s_group_cd, String s_cust_id) {
        // The progress dialog shown here is dismissed by the reply case, which then shows a new
        // one for the schedule request it sends.
        progressShow();
        ArrayList<String> sData = new ArrayList<String>();
        sData.add(s_group_cd);
        sData.add(s_cust_id);
        sData.add("");
        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO_V4");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setParamArr(sData);
        paramData.setFieldCount(10);
        paramData.setOutputCount(0);
        // The request carries mHandler. The reply comes back there, and on a server error msg.obj
        // holds this same ParamData.
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Requests the schedule for one date. The return flag matches the
     * KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO case. The field count of 14 equals the columns read in
     * setSchedule.
     */
    private void KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(String group_cd, String cust_id, String date) {
        progressShow();
        ArrayList<String> sData = new ArrayList<String>();
        sData.add(group_cd);
        sData.add(cust_id);
        sData.add(date);
        sData.add("");
        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO_V7");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setParamArr(sData);
        paramData.setFieldCount(14);
        // The first output value of the reply is parsed as the return value that decides whether
        // an empty row set is reported as having no schedule.
        paramData.setOutputCount(7);
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();

        // The next view requests the car list again, so pending posts and the dialog can go.
        mHandler.removeCallbacksAndMessages(null);
        progressDismiss();

        // Dropping the adapter makes setRegCarListView build a new one bound to the new ListView
        // when the view is recreated, instead of refreshing an adapter attached to the destroyed
        // list.
        if(mAdapter != null) {
            mAdapter = null;
        }

        try {
            // A dispatched layout pass runs the size listener if it is still registered, and the
            // listener then removes itself. Any failure is ignored.
            switch_size_view.getViewTreeObserver().dispatchOnGlobalLayout();
        } catch (Exception ex) {

        }
    }

    private void setRegCarListView(){
        // With no cars, the merge and adapter binding are skipped and a toast reports that no cars
        // are registered. If the toast cannot be shown, nothing is reported.
        if(mRouterData.isEmpty()){
            try{
                Toast.makeText(getContext(), "등록된 차량이 없습니다.", Toast.LENGTH_SHORT).show();
            }catch(Exception ex){

            }
            return;
        }

        // Each car is compared against every schedule row. When several rows share a car's c_ref,
        // the last one in reply order sets the state. Example: car 12 with rows (12, "S") then
        // (12, "E") ends as "E". A car with no matching row keeps the blank state set by the list
        // reply.
        for (int router_i = 0; router_i < mRouterData.size(); router_i++) {
            for (int schedule_i = 0; schedule_i < mScheduleData.size(); schedule_i++) {
                // 차량 c_ref 기준으로 운행 상태 매칭
                int nCref = mRouterData.get(router_i).getnCRef();
                // A c_ref that Util.nvl gives as empty is read as 0. A car whose own c_ref failed
                // to parse holds -1, so it matches only a row whose c_ref is -1.
                int nCrefS = Integer.parseInt(!Util.nvl(mScheduleData.get(schedule_i).getC_ref()).equals("") ? mScheduleData.get(schedule_i).getC_ref() : "0");

                if (nCref == nCrefS) {
                    mRouterData.get(router_i).setsState(mScheduleData.get(schedule_i).getState());
                }
            }
        }

        // The adapter is created once per view and given mHandler. Later replies only swap in the
        // data and refresh.
        if (mAdapter == null) {
            mAdapter = new YBusAdminGperAdapter(getActivity(), mRouterData, mHandler);
            mCarListView.setAdapter(mAdapter);
        }
        else {
            mAdapter.setData(mRouterData);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setSchedule(ArrayList<HashMap<String, String>> rowSet) {
        // Replaces the previous schedule rather than adding to it. Each row map becomes one item,
        // and a key missing from a row leaves that field null.
        mScheduleData.clear();
        for (int i = 0; i < rowSet.size(); i++) {
            RenewalBusScheduleItem item = new RenewalBusScheduleItem();
            item.setIdx(rowSet.get(i).get("idx"));
            item.setCust_schedule_cnt(rowSet.get(i).get("cust_schedeule_cnt"));
            item.setMode(rowSet.get(i).get("mode"));
            item.setState(rowSet.get(i).get("state"));
            item.setState_idx(rowSet.get(i).get("state_idx"));
            item.setD_week(rowSet.get(i).get("d_week"));
            item.setD_time(rowSet.get(i).get("d_time"));
            item.setSch_idx(rowSet.get(i).get("sch_idx"));
            item.setR_ref(rowSet.get(i).get("r_ref"));
            item.setRoute_name(rowSet.get(i).get("route_name"));
            item.setC_ref(rowSet.get(i).get("c_ref"));
            item.setCar_name(rowSet.get(i).get("car_name"));
            item.setCar_num(rowSet.get(i).get("car_num"));
            item.setDate(rowSet.get(i).get("d_date"));
            mScheduleData.add(item);
        }
        // The merge runs after every schedule replacement, so car states come only from the latest
        // reply.
        setRegCarListView();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity is gone or finishing are dropped, because
            // the toasts, dialogs and requests below need it.
            if(getActivity() == null || getActivity().isFinishing()) return;
            switch (msg.what) {
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO://운행 스케줄 정보
                    // A successful reply resets the retry counter. Any retry still waiting in
                    // postDelayed then skips its resend.
                    mServerRetryCount = 0;
                    progressDismiss();
                    ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();
                    ArrayList<String> outPutSet = new ArrayList<>();

                    HashMap<String, ArrayList> map = (HashMap<String, ArrayList>) msg.obj;
                    rowSet.addAll((ArrayList<HashMap<String, String>>) map.get("rowSet"));
                    outPutSet.addAll((ArrayList<String>) map.get("outPutSet"));
                    int nReturnVal = 0;
                    try {
                        // If the first output is missing or is not a number, the return value
                        // stays 0.
                        nReturnVal = Integer.parseInt(outPutSet.get(0));
                    }catch(Exception ex){}
                    // Only an empty row set with return value 0 counts as no schedule. In that
                    // case a toast is shown and the car list is not rebuilt. Example: no rows with
                    // output "1" still reaches setSchedule, and the list is shown with every car's
                    // state blank.
                    if(rowSet.size() == 0 && nReturnVal == 0) {
                        mScheduleData.clear();
                        Toast.makeText(getContext(), "차량 운행노선 정보가 없어 통학버스 기능을 사용 할 수 없습니다.\n" + "소속 기관으로 문의바랍니다.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    setSchedule(rowSet);
                    break;
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO://차량 목록 정보
                    mServerRetryCount = 0;
                    progressDismiss();
                    // Clearing these first makes each list reply replace the previous cars instead
                    // of adding to them.
                    mRouteArr.clear();
                    nRouteCount = 0;
                    mRouterData.clear();
                    ArrayList<HashMap<String, String>> rowSet1 = new ArrayList<HashMap<String, String>>();
                    HashMap<String, ArrayList> map1 = (HashMap<String, ArrayList>) msg.obj;
                    rowSet1.addAll((ArrayList<HashMap<String, String>>) map1.get("rowSet"));
                    for (int i = 0; i < rowSet1.size(); i++) {
                        RenewalBusLbsRouterItem item = new RenewalBusLbsRouterItem();
                        item.setsGroupCd(rowSet1.get(i).get("group_cd"));
                        item.setsUsimNum(rowSet1.get(i).get("usim_num"));
                        item.setsMemberKey(rowSet1.get(i).get("member_key"));
                        item.setsDeviceType(rowSet1.get(i).get("device_type"));
                        try {
                            // A c_ref that is missing or is not a number becomes -1.
                            item.setnCRef(Integer.parseInt(rowSet1.get(i).get("c_ref")));
                        }
                        catch(Exception ex) {
                            item.setnCRef(-1);
                        }
                        item.setsCarName(rowSet1.get(i).get("car_name"));
                        item.setsCarNum(rowSet1.get(i).get("car_num"));
                        item.setsPhoneNo(rowSet1.get(i).get("phone_no"));
                        item.setsAdminNm(rowSet1.get(i).get("admin_nm"));
                        // The state starts blank, and only the schedule merge sets it. When the
                        // car is selected, a blank state is treated as not running.
                        item.setsState("");
                        mRouterData.add(item);
                    }
                    // The schedule is requested for the date fixed when the view was created.
                    KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(sGroupCd, sCustId, sSelectedDate);
                    break;
                case CommonInfo.BUS_ADMIN_NONE_SCH_TOUCH:
                    RenewalBusLbsRouterItem item = (RenewalBusLbsRouterItem) msg.obj;
                    int nState = msg.arg1;
                    // Only state "S" opens the map. "E" shows a toast that the car has finished
                    // its run, and any other value, blank included, shows a toast that the car is
                    // not running.
                    if (!item.getsState().equals("S")) {
                        String sState = "";
                        if (item.getsState().equals("E")) {
                            // 운행종료
                            sState = "운행완료된 차량입니다.";
                        }
                        else {
                            sState = "미운행 차량입니다.";
                        }

                        Toast.makeText(getContext(), sState, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Example: name "A" with number "123" gives "A [123]". An empty number gives
                    // just "A".
                    String sCarName = item.getsCarName() + (!item.getsCarNum().equals("") ? " [" + item.getsCarNum() + "]" : "");
                    // Both arrays are passed on holding ten null entries.
                    String[] sDrvName = new String[10];
                    String[] sDrvNo = new String[10];

                    if (mBusAct != null) {
                        // Opens the map through the activity with the measured switch size and the
                        // selected date.
                        mBusAct.goYBusLbsNMapNewActivity(sGroupCd, sCustId, sGroupNm, switchWidth, switchHeight, sSelectedDate, sCarName, -1, item.getsUsimNum(), item.getnCRef(), item.getsCarName(), item.getsCarNum(), item.getsAdminNm(), item.getsPhoneNo(), item.getsMemberKey(), item.getsDeviceType(), sDrvName, sDrvNo);
                    }
                    break;
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR:
                    // The flag stops a burst of errors from starting more than one retry or dialog
                    // at a time. serverConnectError clears it before each silent retry, and again
                    // when the dialog is answered or cancelled.
                    if(serverErrAlertShow == false) {
                        serverErrAlertShow = true;
                        String sMsg="";
                        // PARAMETER_ERROR adds a [P] marker to the message. Timeouts and connect
                        // errors share the plain text.
                        if(msg.what == CommonInfo.PARAMETER_ERROR) {
                            sMsg = "서버 접속에 실패했습니다[P].\n" + "다시 시도하시겠습니까?";
                        } else {
                            sMsg = "서버 접속에 실패했습니다.\n" + "다시 시도하시겠습니까?";
                        }

                        // msg.obj in these cases is the ParamData of the failed request, so the
                        // same request can be sent again unchanged.
                        serverConnectError(sMsg, (ParamData) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private int mServerRetryCount =0;
    private boolean serverErrAlertShow = false;
    private void serverConnectError(String sMsg, ParamData paramData) {
        try {
            // While the counter is below the limit, each failure schedules one resend after 1000
            // ms. Example with a limit of 2: the first and second failures retry, raising the
            // count to 1 and then 2. The third failure shows the dialog and resets the count to 0.
            if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {//서버 재시도
                mServerRetryCount++;
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If a successful reply or the dialog path has reset the counter in the
                        // meantime, the resend is skipped.
                        if(mServerRetryCount>0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                },1000);
            } else {
                mServerRetryCount = 0;
                // Silent retries are over, so the progress dialog is dismissed before the user is
                // asked.
                progressDismiss();

                //서버 접속 실패 - 재시도 여부를 확인한다.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage(sMsg).setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        serverErrAlertShow = false;
                        // Answering yes shows the progress dialog again and resends the same
                        // ParamData with StaticObj.TIMEOUT_SERVER_INFO_CHANGE raised. Because the
                        // counter is 0, a further failure starts a new round of silent retries.
                        progressShow();
                        StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                    }
                }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Answering no, like cancelling, only clears the flag. The request is not
                        // sent again and the screen keeps its last data.
                        serverErrAlertShow = false;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        serverErrAlertShow = false;
                    }
                }).show();
            }
        } catch(Exception ex) {}
    }


    /**
     * progressDlg 제거
     */
    private void progressDismiss() {
        try {
            // Does nothing when no dialog has been shown. Errors from dismissing are ignored.
            if(mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch(Exception ex) {}
    }

    /**
     * progressDlg 띄우기
     */
    private void progressShow() {
        // The previous dialog is closed before its reference is replaced, so a later dismiss
        // closes the dialog that is on screen.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true,  null);
        } catch(Exception ignored) {}
    }
}
