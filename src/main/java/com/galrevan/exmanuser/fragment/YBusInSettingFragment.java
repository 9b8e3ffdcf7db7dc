/*
 * Shows the current day's bus schedules for one customer, marks which of them the customer is
 * registered to, and lets the user turn today's no-ride flag on or off. Every server call builds a
 * ParamData with a stored procedure name, a return flag and its parameters, and sends it through
 * HttpClientRequest_RX together with mHandler. mHandler switches on the flag, updates the fields
 * and views, and starts the next request in the load chain. noCheckYn is shared by the switch
 * listener, two handler cases and the tap handling. mServerRetryCount and serverErrAlertShow are
 * shared by every request for retrying after connection errors.
 */
package com.galrevan.exmanuser.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.YBusAdminActivity;
import com.galrevan.exmanuser.adapter.YBusInSettingScheduleAdapter;
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.exmanuser.item.BusSchduleItem;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.exmanuser.item.RenewalBusScheduleItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.SwitchButton;
import com.galrevan.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Shows today's bus schedule for one customer and lets the user switch "no ride" on or off for
 * today. Loading always runs as a chain: no-ride status (KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY),
 * then schedule (KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO), then setSchedule(), then the customer's
 * registered schedules (KIDSLOVE_BUS_S_SCH_CUST). Each step is started only by the reply to the
 * step before it.
 */
public class YBusInSettingFragment extends Fragment{

    // Data
    private ArrayList<RenewalBusScheduleItem> mScheduleData = new ArrayList<RenewalBusScheduleItem>();
    /**
     * Full location list from the arguments, used only as the source for mLocationTempArr.
     */
    private ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<RenewalBusLocationItem>();
    /**
     * Copy of mLocationArr filtered in onCreate to entries whose location type is "C"; this
     * filtered list, not the full one, is handed to the detail screen.
     */
    private ArrayList<RenewalBusLocationItem> mLocationTempArr = new ArrayList<RenewalBusLocationItem>();
    private ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<RenewalBusCarItem>();
    private ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<BusLocationSortItem>();
    /**
     * Registered schedules from the last KIDSLOVE_BUS_S_SCH_CUST reply, cleared at the start of
     * each reply; matched by s_ref against a schedule's sch_idx.
     */
    private ArrayList<BusSchduleItem> mBusSchduleArr = new ArrayList<BusSchduleItem>();

    // KIDSLOVE_S_BUS_NONE_CUST_DAY
    private boolean noCheckYn = false;

    // View
    private View mroot;
    /**
     * Host activity, also written to through its sMyScheduleYn field and used to open the detail
     * fragment.
     */
    private YBusAdminActivity mBusAct;
    private View mBackView;
    private TextView mNoCheckTxt;
    private ScalableLayout sNoCheckLayout;
    private SwitchButton noCheckSwitch;
    private ListView mListview;
    private YBusInSettingScheduleAdapter mAdapter;

    /**
     * Text view taken from the activity's layout, not this fragment's, so it outlives this
     * fragment's own view.
     */
    private TextView mBusActTxt;

    // 프로그래스 바..
    private MyProgressDialog mProgressDialog;

    // 받아온 intent값
    private String sGroupCd = "";
    private String sGroupNm = "";
    private String sCustId = "";
    private String sCustNm = "";
    /**
     * Default "A" is overwritten in onCreate; Bundle.getString returns null when the key is
     * absent.
     */
    private String sDeviceType = "A";
    private String sSelectedDate = "";
    /**
     * Switch thumb size from the arguments, applied here and passed on unchanged to the detail
     * fragment.
     */
    private int nSwitchWidth = 0;
    private int nSwitchHeight = 0;
    /**
     * Taken from outputs 5 and 6 of the schedule info reply; when both are non-zero they pick the
     * schedule to mark as state "S".
     */
    private int manualMode_idx = 0;
    private int manualCar_idx = 0;

    /**
     * A retained instance survives activity recreation, so onCreate and its argument reads do not
     * run again then, while onCreateView does.
     */
    public YBusInSettingFragment(){
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every value is read from getArguments(), so the fragment must be created with an
        // argument bundle; a null locationArr would make the addAll below throw.
        sGroupCd = getArguments().getString("groupCd");
        sGroupNm = getArguments().getString("groupNm");
        sCustId = getArguments().getString("custId");
        sCustNm = getArguments().getString("custNm");
        sDeviceType = getArguments().getString("deviceType");
        nSwitchWidth = getArguments().getInt("switchWidth");
        nSwitchHeight = getArguments().getInt("switchHeight");
        mLocationArr = getArguments().getParcelableArrayList("locationArr");
        mCarArr = getArguments().getParcelableArrayList("carArr");
        mLocationSortArr = getArguments().getParcelableArrayList("locationSortArr");

        // The copy keeps mLocationArr intact while entries are removed from the temp list.
        mLocationTempArr.clear();
        mLocationTempArr.addAll(mLocationArr);
        // 사용자 거가주소만 뽑는다
        for(int iM=0; iM < mLocationTempArr.size(); iM++){
            if(!mLocationTempArr.get(iM).getsLocationType().equals("C")){
                // After a removal the later entries shift left, so iM-- makes the loop recheck the
                // same index. For types [C, B, C], index 1 is removed, iM goes back to 0 and then
                // 1, which now holds the last C.
                mLocationTempArr.remove(iM);
                iM--;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cast requires the host to be a YBusAdminActivity; any other host throws
        // ClassCastException.
        mBusAct = (YBusAdminActivity) getActivity();

        // UI Init
        mroot = inflater.inflate(R.layout.ybus_in_setting_fragment, container, false);
        mListview = (ListView) mroot.findViewById(R.id.listview);
        sNoCheckLayout = (ScalableLayout) mroot.findViewById(R.id.no_check_layout);
        mBackView = mroot.findViewById(R.id.back_view);

        mNoCheckTxt = (TextView) mroot.findViewById(R.id.no_check_txt);
        // The label is rebuilt from sCustNm each time the view is created.
        mNoCheckTxt.setText("[" + sCustNm + "] 미탑승 설정");

        if(mBusAct != null){
            mBusActTxt = (TextView) mBusAct.findViewById(R.id.in_setting_no_txt);
            // The KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO handler appends to this text, so it is
            // emptied each time the view is created. Otherwise the messages would pile up.
            mBusActTxt.setText("");
            mBusActTxt.setVisibility(View.GONE);
        }

        // 현재시간 가져오기
        final Calendar c = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The pattern gives a year-month-day string in the device's default time zone; this same
        // value is sent as the date in the status, update and schedule requests.
        sSelectedDate = mFormat.format(c.getTime());

        // 미탑승 스위치
        noCheckSwitch = new SwitchButton(getActivity());
        noCheckSwitch.setBackDrawableRes(R.drawable.miui_back_drawable);
        noCheckSwitch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        noCheckSwitch.setThumbSize(nSwitchWidth,nSwitchHeight);
        sNoCheckLayout.addView(noCheckSwitch,890.0F,75.0F,148.0F,96.0F);

        // The listener must be attached before the status reply arrives. The
        // KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY handler relies on the guard in onCheckedChanged to
        // keep its own setChecked() from sending an update.
        setEvent();

        // 미탑승 설정여부를 KIDSLOVE_S_BUS_NONE_CUST_DAY 에서 먼저 가져오고 맨 마지막에는 스케쥴을 가져온다.
        KIDSLOVE_S_BUS_NONE_CUST_DAY(sSelectedDate);

        // Data arrives later through mHandler; the view is returned before any reply.
        return mroot;

    }

    private void setEvent() {

        // Back tap finishes the whole host activity, not just this fragment.
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity()!= null){
                    getActivity().finish();
                }
            }
        });

        noCheckSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a real change sends the update. When KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY
                // sets noCheckYn before calling setChecked(), the values match and no request goes
                // out.
                if(noCheckYn != isChecked){
                    // 중복된 요청을 한번만 보낸다..
                    noCheckYn = isChecked;
                    // KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY
                    KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY(sGroupCd, sCustId, sSelectedDate, noCheckYn);
                }
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(getActivity() == null || getActivity().isFinishing()){
                return;
            }
            switch (msg.what) {
                // 디비로부터 받은 쿼리값을 넣어준다. -> Array[String]
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO:		// 스케쥴 정보
                {
                    // A successful reply resets the retry count. A pending delayed retry of
                    // another request is still sent.
                    mServerRetryCount = 0;
                    // This closes the progress dialog opened by the no-ride status query, ending
                    // the load chain's spinner.
                    progressDismiss();
                    ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();
                    ArrayList<String> outPutSet = new ArrayList<String>();
                    HashMap<String, Object> session = (HashMap<String, Object>) msg.obj;
                    // rowSet 담기
                    rowSet.addAll((ArrayList<HashMap<String, String>>) session.get("rowSet"));
                    outPutSet.addAll((ArrayList<String>) session.get("outPutSet"));

                    // With no rows, setSchedule is not called, so the chain stops here and
                    // KIDSLOVE_BUS_S_SCH_CUST is never requested.
                    if (rowSet.size() == 0) {
                        String sJsonStrTemp = sGroupNm + getActivity().getResources().getString(R.string.yBus_in_setting_msg_1).toString();
                        try{
                            SpannableString ss = new SpannableString(sJsonStrTemp);
                            // Span offsets are counted from the end of the group name. For a
                            // four-character name the white span covers 21 to 26 and the yellow
                            // one 27 to 31. If the text is shorter, setSpan throws and the catch
                            // shows the plain text.
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 17 + sGroupNm.length(), 17 + sGroupNm.length()+5, 0);
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe63b")), 17 + sGroupNm.length() + 6, 17 + sGroupNm.length()+10, 0);
                            mBusActTxt.append(ss);

                        }catch(Exception e)
                        {
                            // setText replaces the view's content, while the try path appends to
                            // it.
                            mBusActTxt.setText(sJsonStrTemp);
                        }
                        mBusActTxt.setVisibility(View.VISIBLE);

                    } else {
                        Log.v("test2","getActivity[" + getActivity() + "] isDetached[" + isDetached() + "]");
                        if(getActivity()!= null) {
                            Log.v("test2","getActivity getResources["+ getActivity().getResources() +"]");
                        }
                        String sJsonStrTemp = getActivity().getResources().getString(R.string.yBus_in_setting_msg_2);
                        try{
                            SpannableString ss= new SpannableString(sJsonStrTemp);
                            // Fixed offsets on the resource text, white for 9 to 13 and yellow for
                            // 33 to 41. An out-of-range index throws and falls back to plain text.
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 9, 9+4, 0);
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe63b")), 9 + 24, 9 + 24 + 8, 0);
                            mBusActTxt.append(ss);

                        }catch(Exception e)
                        {
                            mBusActTxt.setText(sJsonStrTemp);
                        }
                        mBusActTxt.setVisibility(View.VISIBLE);

                        // outPutSet needs at least 7 entries (indices 0, 5 and 6), which matches
                        // setOutputCount(7) on the KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO request.
                        int get_transportation_idx = Util.StringToInt(outPutSet.get(0));
                        // Converts the output strings with Util.StringToInt. For outputs "12" and
                        // "3", manualMode_idx becomes 12 and manualCar_idx becomes 3.
                        manualMode_idx = Util.StringToInt(outPutSet.get(5));
                        manualCar_idx = Util.StringToInt(outPutSet.get(6));
                        if (rowSet.size() == 0 && get_transportation_idx == 0) {
                            mScheduleData.clear();
                            Toast.makeText(getContext(), "차량 운행노선 정보가 없어 통학버스 기능을 사용 할 수 없습니다.\n소속 기관으로 문의바랍니다.", Toast.LENGTH_SHORT).show();
                        }else{
                            // 디비로부터 받은  Array를 세팅한 다음 어댑터 셋팅
                            setSchedule(rowSet);
                        }
                    }
                    break;
                }
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                // All three error kinds carry the failed ParamData in msg.obj, so
                // serverConnectError can resend the exact same request.
                case CommonInfo.SERVER_CONNECT_ERROR:
                {
                    // While an error is already being handled, further error messages are ignored
                    // until the flag is cleared.
                    if(!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String sJsonStrTemp = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            sJsonStrTemp = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(sJsonStrTemp, (ParamData) msg.obj);
                    }
                    break;
                }

                // 스케쥴 마이스케쥴 어댑터 셋팅
                case CommonInfo.KIDSLOVE_BUS_S_SCH_CUST:
                {
                    // Clearing first keeps registrations from an earlier reply from matching
                    // against the new schedule list.
                    mBusSchduleArr.clear();
                    mServerRetryCount = 0;
                    // The activity flag starts at "N" on every reply and is set to "Y" only when
                    // some schedule is marked below.
                    mBusAct.sMyScheduleYn = "N";
                    progressDismiss();
                    ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();
                    ArrayList<String> outPutSet = new ArrayList<String>();
                    HashMap<String, Object> session = (HashMap<String, Object>) msg.obj;
                    // rowSet 담기
                    rowSet.addAll((ArrayList<HashMap<String, String>>) session.get("rowSet"));

                    if (rowSet.size() == 0) {
                        // With no registrations the toast is shown and the schedule list stays as
                        // setSchedule built it, with nothing marked.
                        Toast.makeText(getContext(), "등록된 스케줄이 없습니다.",Toast.LENGTH_LONG).show();
                    }else{
                        for(int iN=0; iN < rowSet.size(); iN++){
                            BusSchduleItem item = new BusSchduleItem();
                            item.setsIdx(rowSet.get(iN).get("idx"));
                            item.setsGroupCd(rowSet.get(iN).get("group_cd"));
                            item.setsSref(rowSet.get(iN).get("s_ref"));
                            item.setsRref(rowSet.get(iN).get("r_ref"));
                            item.setsLref(rowSet.get(iN).get("l_ref"));
                            item.setsCustCd(rowSet.get(iN).get("cust_cd"));
                            item.setsDweek(rowSet.get(iN).get("d_week"));
                            mBusSchduleArr.add(item);
                        }

                        // 0 이 아닐때만 scheduleData를 찾아가서 idx 를 매칭시켜서 state을 S로 바꿔야한다.
                        if(manualMode_idx != 0 && manualCar_idx != 0) {
                            for(int iM = 0; iM<mScheduleData.size(); iM++){
                                if(mScheduleData.get(iM).getR_ref().equals(String.valueOf(manualMode_idx)) && mScheduleData.get(iM).getC_ref().equals(String.valueOf(manualCar_idx))){
                                    mScheduleData.get(iM).setState("S");
                                    mScheduleData.get(iM).setMyScheduleYn("Y");
                                    mBusAct.sMyScheduleYn = "Y";
                                    break;
                                }
                            }
                        }

                        // 받아온 스케쥴에 등록된리스트가 있으면.
                        for(int i=0; i<mScheduleData.size(); i++){
                            for(int j=0; j<mBusSchduleArr.size(); j++){
                                // A schedule counts as registered when its sch_idx equals some
                                // s_ref from KIDSLOVE_BUS_S_SCH_CUST. The inner break stops at the
                                // first match.
                                if(mScheduleData.get(i).getSch_idx().equals(mBusSchduleArr.get(j).getsSref())){
                                    mScheduleData.get(i).setMyScheduleYn("Y");
                                    mBusAct.sMyScheduleYn = "Y";
                                    break;
                                }
                            }
                        }
                        // 리스트를 보여주자
                        if(mScheduleData.size()!=0) {
                            // mAdapter is null after onDestroyView, in which case the marks stay
                            // only in mScheduleData until the next setAdapter call.
                            if (mAdapter != null) {
                                mAdapter.setData(mScheduleData);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                }

                // KIDSLOVE_S_BUS_NONE_CUST_DAY (미탑승 설정여부)
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY:
                {
                    // This case does not dismiss the progress dialog; the schedule info reply
                    // does.
                    mServerRetryCount = 0;
                    ArrayList<String> rowSet = new ArrayList<String>();
                    HashMap<String, Object> session = (HashMap<String, Object>) msg.obj;
                    // rowSet 담기
                    rowSet.addAll((ArrayList<String>) session.get("outPutSet"));

                    // 미탑승 설정여부를 보여준다
                    Log.v("test", "KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY = " + Util.nvl(rowSet.get(0)));
                    // Only the exact output "ON" turns the flag on; any other value of output 0
                    // counts as off.
                    if(Util.nvl(rowSet.get(0)).equals("ON")){
                        noCheckYn = true;
                    }else{
                        noCheckYn = false;
                    }
                    // noCheckYn already equals the new value here, so the listener's guard sends
                    // no update.
                    noCheckSwitch.setChecked(noCheckYn);

                    // The schedule is requested only after the no-ride status is known. The
                    // progress dialog opened by the status query stays up until
                    // KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO dismisses it.
                    KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(sGroupCd, sCustId, sSelectedDate);
                    break;
                }

                case CommonInfo.KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY:
                {
                    mServerRetryCount = 0;
                    progressDismiss();
                    try{
                        // arg1 equal to 1 counts as success. noCheckYn already holds the requested
                        // value, so the toast reflects the new state.
                        if(msg.arg1 == 1){
                            if(noCheckYn){
                                Toast.makeText(getContext(), "미탑승 설정 되었습니다.",Toast.LENGTH_SHORT).show();
                            }
                            else{
                                Toast.makeText(getContext(), "미탑승 해지 되었습니다.",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // Restore the previous value. noCheckYn is set first, so the listener sends no update.
                            noCheckYn = !noCheckYn;
                            noCheckSwitch.setChecked(noCheckYn);
                            Toast.makeText(getContext(), "미탑승 설정에 실패했습니다.",Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                    break;
                }

                case CommonInfo.BUS_SCHEDULE_TOUCH:
                {
                    // msg.obj is the tapped schedule item; the adapter receives mHandler in
                    // setAdapter and is the only code here given it.
                    RenewalBusScheduleItem itemObj = (RenewalBusScheduleItem) msg.obj;
                    BusSchduleItem item = new BusSchduleItem();

                    // 금일 미탑승설정이면 눌러도 이동하지 말자
                    if(noCheckYn){
                        Toast.makeText(getContext(), "금일 미탑승 설정되어 탑승설정이 제한됩니다.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // sch_idx와 같은 s_ref를 가진  BusSchduleItem 하나를 잡아서 준다.
                    for(int iN=0; iN <mBusSchduleArr.size(); iN++){
                        if(mBusSchduleArr.get(iN).getsSref().equals(itemObj.getSch_idx())){
                            item = mBusSchduleArr.get(iN);
                            break;
                        }
                    }
                    // 디테일 fragment로 이동하자
                    if (mBusAct != null) {
                        // The detail screen gets the filtered location list (type "C" only), the
                        // tapped schedule and its matching registration.
                        mBusAct.goYBusInSettingDetailFragment(sGroupCd, sGroupNm, sCustId, sCustNm, sDeviceType, nSwitchWidth, nSwitchHeight, mLocationTempArr, mCarArr, mLocationSortArr, itemObj, item);
                    }
                    break;
                }
            }
        }
    };

    /**
     * The first call builds the adapter with mHandler and attaches it to the list. Later calls
     * hand the adapter the current list and refresh. onDestroyView clears mAdapter, so a recreated
     * view gets a new adapter bound to its new ListView.
     */
    private void setAdapter() {
        // 어댑터 셋팅
        if (mAdapter == null) {
            mAdapter = new YBusInSettingScheduleAdapter(getActivity(), mScheduleData, mHandler);
            mListview.setAdapter(mAdapter);
        } else {
            mAdapter.setBusScheduleItem(mScheduleData);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The group code is passed as sCompanyIdx; the reply is handled in the KIDSLOVE_BUS_S_SCH_CUST
     * case, which reads the idx, group_cd, s_ref, r_ref, l_ref, cust_cd and d_week columns.
     */
    private void KIDSLOVE_BUS_S_SCH_CUST(String sCompanyIdx, String sCustId) {

        ArrayList<String> arrParam = new ArrayList<String>();
        arrParam.add(sCompanyIdx);
        arrParam.add(sCustId);
        ParamData mParamData = new ParamData();
        mParamData.setSP("dbo.KIDSLOVE_BUS_S_SCH_CUST");
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_BUS_S_SCH_CUST);
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        mParamData.setParamArr(arrParam);
        // KIDSLOVE_BUS_S_SCH_CUST rows are read with 7 fields each.
        mParamData.setFieldCount(7);

        new HttpClientRequest_RX(mHandler, getActivity(), mParamData);
    }

    // 미탑승 설정여부 조회
    private void KIDSLOVE_S_BUS_NONE_CUST_DAY(String sDate) {

        // The progress dialog shown here is closed by the KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO
        // handler, not the KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY one, so it covers the whole load
        // chain.
        progressShow();
        ArrayList<String> arrParam = new ArrayList<String>();
        arrParam.add(sGroupCd);
        arrParam.add(sCustId);
        arrParam.add(sDate);
        arrParam.add("bus none cust day select");
        arrParam.add("");
        ParamData mParamData = new ParamData();
        mParamData.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY");
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY);
        // An output-type request with one output value; the handler reads it as outPutSet index 0.
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        mParamData.setOutputCount(1);
        mParamData.setParamArr(arrParam);

        new HttpClientRequest_RX(mHandler, getActivity(), mParamData);
    }

    /**
     * Parameter order is group, customer, date, "C", ON/OFF and then two trailing strings. The
     * reply comes back as KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY.
     */
    private void KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY(String i_group_cd, String i_id, String i_date, boolean yn) {
        // Opens its own progress dialog, which the KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY case
        // dismisses.
        progressShow();
        ArrayList<String> arrParam = new ArrayList<String>();
        arrParam.add(i_group_cd);
        arrParam.add(i_id);
        arrParam.add(i_date);
        arrParam.add("C");
        if(yn){
            arrParam.add("ON");
        }else{
            arrParam.add("OFF");
        }

        arrParam.add("renewal bus none cust day update");
        arrParam.add("");
        ParamData mParamData = new ParamData();
        mParamData.setSP("dbo.KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY");
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY);
        // This return type is paired with the handler reading success from msg.arg1.
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        mParamData.setParamArr(arrParam);
        new HttpClientRequest_RX(mHandler, getActivity(), mParamData);
    }

    /**
     * Parameters shadow the fields of the same names, but the only caller passes those fields.
     */
    private void KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(String sGroupCd, String sCustId, String sSelectedDate) {
        ArrayList<String> arrParam = new ArrayList<String>();
        arrParam.add(sGroupCd);
        arrParam.add(sCustId);
        arrParam.add(sSelectedDate);
        // No progressShow here; the dialog from the status query is still showing when this runs.
        arrParam.add("");

        ParamData mParamData = new ParamData();
        // The return flag, not the procedure name, decides which case in mHandler handles the
        // reply.
        mParamData.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO_V7");
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO);
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        mParamData.setParamArr(arrParam);
        // 14 fields per row and 7 output values. The KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO handler
        // reads outputs 0, 5 and 6.
        mParamData.setFieldCount(14);
        mParamData.setOutputCount(7);

        new HttpClientRequest_RX(mHandler, getActivity(), mParamData);
    }


    // Retry count
    private int mServerRetryCount = 0;
    /**
     * True while a connection error is being handled; cleared when a retry is scheduled or when
     * the dialog is answered or cancelled.
     */
    private boolean serverErrAlertShow = false;

    // Server error
    private void serverConnectError(String sJsonStrTemp, final ParamData params) {
        try {
            // StaticObj.SERVER_RETRY_MAX_COUNT 번 재시도.
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                // Clearing the flag now lets the retried request's own failure reach this method
                // again.
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread after 1000 ms and resends the same ParamData;
                        // getActivity() is read at that moment, not when the retry was scheduled.
                        new HttpClientRequest_RX(mHandler, getActivity(), params);
                    }
                }, 1000);
            }else{
                // The count resets before the dialog, so choosing "Yes" starts a fresh round of
                // automatic retries.
                mServerRetryCount = 0;
                progressDismiss();
                new AlertDialog.Builder(getActivity())
                .setMessage(sJsonStrTemp)
                .setPositiveButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        serverErrAlertShow = false;
                        // Reopens the progress dialog, since the one before was dismissed before
                        // asking.
                        progressShow();
                        // Sets a shared static flag on StaticObj before resending; its effect
                        // lives outside this class.
                        StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                        new HttpClientRequest_RX(mHandler, getActivity(), params);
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
                    public void onCancel(DialogInterface dialogInterface) {
                        serverErrAlertShow = false;
                    }
                })
                .show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 첫 스케쥴을 셋팅한다.
     * @param rowSet
     */
    private void setSchedule(ArrayList<HashMap<String, String>> rowSet) {

        // mScheduleData is cleared first and filled only after the day names are converted, so the
        // adapter never receives rows with raw digits.
        mScheduleData.clear();
        // Each server row is mapped field by field from its column names into a schedule item; a
        // missing column leaves that field null.
        ArrayList<RenewalBusScheduleItem> array_temp = new ArrayList<RenewalBusScheduleItem>();
        // rowSet -> shceduleItem에 담자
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

            array_temp.add(item);
        }
        // 월화수목금을 붙여주기위함.
        setDayOfWeek(array_temp);
        // 완성한 array_temp 를 scheduleArray 리스트에 붙여준다.
        mScheduleData.addAll(array_temp);
        if (getActivity() != null) {
            // Only attached fragments build or refresh the adapter; the next request is sent
            // either way.
            setAdapter();
        }

        // 마이스케쥴 갱신을 위해..
        KIDSLOVE_BUS_S_SCH_CUST(sGroupCd, sCustId);
    }

    /**
     * Converts each item's d_week, which must be non-null, from comma-separated day numbers to day
     * names, 1 being Sunday and 7 Saturday. "2,4,6" becomes "월, 수, 금". The replacement text has no
     * digits, so the order of the replace calls does not matter.
     */
    private void setDayOfWeek(ArrayList<RenewalBusScheduleItem> data) {

        for(int i=0; i<data.size(); i++){
            // data_week가 1~7로 들어온다.
            data.get(i).setD_week(data.get(i).getD_week().replace("1", "일"));
            data.get(i).setD_week(data.get(i).getD_week().replace("2", "월"));
            data.get(i).setD_week(data.get(i).getD_week().replace("3", "화"));
            data.get(i).setD_week(data.get(i).getD_week().replace("4", "수"));
            data.get(i).setD_week(data.get(i).getD_week().replace("5", "목"));
            data.get(i).setD_week(data.get(i).getD_week().replace("6", "금"));
            data.get(i).setD_week(data.get(i).getD_week().replace("7", "토"));

            // Runs after the digit replacements and adds a space after each comma.
            data.get(i).setD_week(data.get(i).getD_week().replace(",", ", "));

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mAdapter != null){
            // Drops the adapter tied to the old ListView so the next view gets a new one;
            // mScheduleData is kept.
            mAdapter = null;
        }
    }

    private void progressDismiss() {
        // The reference is kept after dismissing, so a later call dismisses the same dialog again;
        // exceptions here are swallowed.
        try {
            if(mProgressDialog != null){
                mProgressDialog.dismiss();
            }
        }catch (Exception e){

        }
    }

    private void progressShow() {
        // Any current dialog is closed first, so the field only ever tracks one dialog.
        progressDismiss();
        try {
            // If show throws, the exception is swallowed and mProgressDialog keeps its old,
            // already dismissed dialog.
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        }catch (Exception e){

        }
    }
}
