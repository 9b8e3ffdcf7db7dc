/*
 * Shows one customer's vehicle list for a group, with favorite cars sorted to the top. It also
 * runs a chain of server requests whose replies all arrive on one main-thread Handler, keyed by
 * the message's what value. A schedule-info reply fills mScheduleData through setSchedule, which
 * asks for the customer's own schedules. That reply marks matching schedules and then asks for
 * either LBS router info or running-state info, depending on the receiver count from the
 * schedule-info reply. Each reply updates the shared lists mScheduleData, mBusSchduleArr and
 * mRouterData, may rewrite the banner on the host activity through setPopText, and ends by
 * refreshing the list adapter; failed requests are retried silently up to
 * StaticObj.SERVER_RETRY_MAX_COUNT times before a retry dialog appears.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.YBusAdminActivity;
import com.galrevan.exmanuser.adapter.YBusCarAdminAdapter;
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.exmanuser.item.BusSchduleItem;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusLbsRouterItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.exmanuser.item.RenewalBusScheduleItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class YBusCarAdminFragment extends Fragment {

    private View mRoot = null;
    private View back_view;


    /**
     * Title view; onCreateView colors the group-name part of its text.
     */
    private TextView car_name;

    /**
     * Measured once after the first layout pass; its size is handed to the map screen in manual
     * mode.
     */
    private View switch_size_view;

    /**
     * Both stay 0 until the one-shot layout listener in onCreateView has run.
     */
    private int switchWidth = 0, switchHeight = 0;

    private View route_list_view;

    private MyProgressDialog mProgressDialog;

    private YBusCarAdminAdapter mAdapter;
    private ListView listview;

    /**
     * Host activity, cast in onCreateView; used for navigation and to reach views in the
     * activity's own layout.
     */
    private YBusAdminActivity mBusAct;
    /**
     * Banner in the activity layout: cleared and hidden on every onCreateView, and filled and
     * shown again only by setPopText.
     */
    private TextView mBusActTxt;

    /**
     * Row count of the last schedule-info reply; stays 0 until such a reply arrives.
     */
    private int nSchCount = 0;
    /**
     * Rebuilt by setSchedule, then appended to by the router and state replies, so it mixes items
     * from several sources; each item carries only the fields its own reply set.
     */
    private ArrayList<RenewalBusScheduleItem> mScheduleData = new ArrayList<>();
    private ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<>();

    /**
     * Copy of the location list with every entry whose location type is not "C" removed, built in
     * onCreate.
     */
    private ArrayList<RenewalBusLocationItem> mLocationTempArr = new ArrayList<>();

    /**
     * Comes from the fragment arguments; setAdapter sorts it in place and hands it to the adapter,
     * so favorite flags set on its items change the shown order.
     */
    private ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<>();
    private ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<>();
    /**
     * The customer's own schedules; cleared at the start of each customer-schedule reply.
     */
    private ArrayList<BusSchduleItem> mBusSchduleArr = new ArrayList<>();
    /**
     * Router entries, at most one per car reference (c_ref).
     */
    private ArrayList<RenewalBusLbsRouterItem> mRouterData = new ArrayList<>();
    /**
     * Supplies car name, number, r_ref, c_ref and device type when manual mode opens the map
     * screen.
     */
    private RenewalBusScheduleItem rItemtemp = new RenewalBusScheduleItem();

    // 임시 차량명 담기
    private ArrayList<String> tempCarNm = new ArrayList<>();

    // 즐겨찾기
    private ArrayList<String> favoriteCarArr = new ArrayList<>();

    /**
     * Today's date as yyyy-MM-dd, set in onCreateView and passed to the map screen.
     */
    private String sSelectedDate = "";
    private String sGroupCd = "";
    private String sGroupNm = "";
    private String sCustId = "";
    private String sCustNm = "";

    /**
     * Passed unchanged to the route screen and the admin screen.
     */
    private String sDeviceType = "A";


    /**
     * Pipe-joined admin names and phone numbers, built in the router reply when manual mode is on.
     */
    private String sAdminNm = "", sPhoneNo = "";
    /**
     * Split forms of sAdminNm and sPhoneNo, passed to the map screen.
     */
    private String[] szAdminNm, szPhoneNo;

    // Lbs 수신기 등록 정보 카운트
    private int nLbsCount = 0;

    // 수동 전송 예약 노선 idx
    private int manualMode_idx = 0;
    // 수동 전송 예약 차량 idx
    private int manualCar_idx = 0;

    /**
     * When true, the next router reply opens the map screen instead of refreshing the list, then
     * sets this back to false.
     */
    private boolean ManualMode = false;

    /**
     * Bound to the main looper, so every reply and adapter event is handled on the UI thread,
     * where views and the shared lists can be touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(android.os.Message msg) {

            // Messages that arrive after the activity is gone or finishing are dropped, including
            // replies to delayed retries.
            if (getActivity() != null && !getActivity().isFinishing()) {

                switch (msg.what) {
                    case CommonInfo.SERVER_TIME_OUT:
                    case CommonInfo.PARAMETER_ERROR:
                    case CommonInfo.SERVER_CONNECT_ERROR: {

                        // Keeps a second failure from starting another retry or dialog while one
                        // is already pending; serverConnectError clears it again when it schedules
                        // a retry.
                        if (!serverErrAlertShow) {

                            serverErrAlertShow = true;

                            String message;

                            if (msg.what == CommonInfo.PARAMETER_ERROR) {
                                message = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                            }
                            else {
                                message = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                            }

                            // msg.obj is the ParamData of the failed request, which is reused to
                            // resend the same request.
                            serverConnectError(message, (ParamData) msg.obj);
                        }

                    }
                    break;

                    case CommonInfo.BUS_CAR_ADMIN_TOUCH: {

                        // Posted by YBusCarAdminAdapter with the tapped car item as obj.
                        RenewalBusCarItem carItem = (RenewalBusCarItem) msg.obj;

                        // The selected index is stored statically even when the car turns out not
                        // to be driving.
                        StaticObj.mSelectCarIdx = carItem.getsIdx();

                        // Only "N" blocks navigation; any other value, including an empty string,
                        // opens the admin screen with the full lists.
                        if (carItem.getsDriveAllow().equals("N")) {
                            Toast.makeText(getContext(), "운행중인 차량이 아닙니다.", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            if (mBusAct != null) {
                                mBusAct.goYBusAdminFragment(sGroupCd, sGroupNm, sCustId, sCustNm, sDeviceType, mLocationArr, mCarArr, mLocationSortArr);
                            }
                        }
                    }
                    break;

                    case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_STATE_INFO: {

                        // A successful reply zeroes the retry counter, so a delayed retry that is
                        // still queued sees 0 and does not resend.
                        mServerRetryCount = 0;
                        progressDismiss();

                        HashMap<String, ArrayList<HashMap<String, String>>> result = (HashMap<String, ArrayList<HashMap<String, String>>>) msg.obj;

                        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                        rows.addAll(result.get("rowSet"));

                        // An empty reply leaves the list unchanged; the toast appears only when no
                        // schedule was collected earlier in the chain.
                        if (rows.size() == 0) {

                            if (mScheduleData.size() == 0) {
                                Toast.makeText(getContext(), "차량 운행노선 정보가 없어 통학버스 기능을 사용 할 수 없습니다.\n소속 기관으로 문의바랍니다.", Toast.LENGTH_SHORT).show();
                            }

                            return;
                        }

                        for (int i=0; i<rows.size(); i++) {

                            // Items built here carry only c_ref, car name, number, state, mode
                            // (from the "type" column) and state_idx (from the "sch_idx" column).
                            RenewalBusScheduleItem item = new RenewalBusScheduleItem();
                            item.setC_ref(rows.get(i).get("c_ref"));

                            item.setCar_name(rows.get(i).get("car_name"));
                            item.setCar_num(rows.get(i).get("car_num"));
                            item.setState(rows.get(i).get("state"));
                            item.setMode(rows.get(i).get("type"));
                            item.setState_idx(rows.get(i).get("sch_idx"));

                            // With no schedule rows from KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO,
                            // every state row is kept. Otherwise, rows of type "S" are skipped.
                            if (nSchCount == 0) {
                                mScheduleData.add(item);
                            }
                            else {
                                if (!item.getMode().equals("S")) {
                                    mScheduleData.add(item);
                                }
                            }
                        }

                        // Indexed by reply row: slot j gets row j's numeric c_ref only when some
                        // kept schedule item has that c_ref, otherwise it stays 0. For example,
                        // rows with c_ref 5 and 7 that both match give {5, 7}.
                        int[] nCRef = new int[rows.size()];

                        for (int i = 0; i< mScheduleData.size(); i++) {

                            for (int j = 0; j< rows.size(); j++) {

                                if (mScheduleData.get(i).getC_ref().equals(rows.get(j).get("c_ref"))) {

                                    // A null or blank c_ref counts as 0.
                                    nCRef[j] = Integer.parseInt(!Util.nvl(rows.get(j).get("c_ref")).equals("") ? rows.get(j).get("c_ref") : "0");
                                    break;
                                }
                            }
                        }

                        // For every item in state "S" whose state_idx is the highest in the list,
                        // the item's c_ref is compared with each nCRef slot. At the first slot
                        // that differs, the banner is set for that car and the inner loop stops;
                        // with nCRef {5, 7}, an item with c_ref 5 matches slot 0 and triggers at
                        // slot 1.
                        for (int i=0; i<mScheduleData.size(); i++) {

                            for (int j=0; j<rows.size(); j++) {

                                if(mScheduleData.get(i).getState().equals("S")) {

                                    // getLastDrive scans the whole list again on each pass; it
                                    // needs a non-empty list, which holds inside this loop.
                                    if (mScheduleData.get(i).getState_idx().equals(String.valueOf(getLastDrive(mScheduleData)))) {

                                        if (Integer.parseInt(!Util.nvl(mScheduleData.get(i).getC_ref()).equals("") ? mScheduleData.get(i).getC_ref() : "0") != nCRef[j]) {
                                            setPopText(mBusSchduleArr, mScheduleData.get(i).getCar_name());
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if (getActivity() != null) {
                            setAdapter();
                        }
                    }
                    break;

                    // 임시 스케줄 정보 설정
                    case CommonInfo.KIDSLOVE_BUS_S_SCH_CUST: {

                        // 고객사 배차 초기화
                        mBusSchduleArr.clear();

                        // Reset the retry counter after a successful reply.
                        mServerRetryCount = 0;

                        // Static flag shared with the activity; it is set to "Y" below only if one
                        // of the customer's schedules matches a schedule item.
                        YBusAdminActivity.sMyScheduleYn = "N";

                        ArrayList<HashMap<String, String>> rowSet = new ArrayList<>();
                        ArrayList<HashMap<String, String>> rows = new ArrayList<>();

                        HashMap<String, ArrayList<HashMap<String, String>>> result = (HashMap<String, ArrayList<HashMap<String, String>>>) msg.obj;

                        // 결과 셋을 담는다.
                        rows = result.get("rowSet");

                        // Copy of the reply rows.
                        rowSet.addAll(rows);

                        // Ends up as the car name for the last reply row that matched a tempCarNm
                        // entry, or "" if no row matched.
                        String strCarNm = "";

                        try {
                            for (int i=0; i<rowSet.size(); i++) {
                                BusSchduleItem item = new BusSchduleItem();
                                item.setsIdx(rowSet.get(i).get("idx"));
                                item.setsGroupCd(rowSet.get(i).get("group_cd"));
                                item.setsSref(rowSet.get(i).get("s_ref"));
                                item.setsRref(rowSet.get(i).get("r_ref"));
                                item.setsLref(rowSet.get(i).get("l_ref"));
                                item.setsCustCd(rowSet.get(i).get("cust_cd"));
                                item.setsDweek(rowSet.get(i).get("d_week"));

                                mBusSchduleArr.add(item);

                                // Entries in tempCarNm have the form carName&sch_idx and come from
                                // setSchedule; the part after "&" is compared with the row's
                                // s_ref. For example, "Bus 1&12" with s_ref "12" gives "Bus 1".
                                for(int j=0; j<tempCarNm.size(); j++) {

                                    String temp[] = tempCarNm.get(j).split("&");

                                    if (temp[1].equals(item.getsSref())) {
                                        // 등록된 노선을 알려줄 임시 차량명을 담는다
                                        strCarNm = tempCarNm.get(j).split("&")[0];
                                        break;
                                    }
                                }
                            }


                            // Marks each schedule item whose sch_idx equals the s_ref of any
                            // customer schedule.
                            for (int i = 0; i< mScheduleData.size(); i++) {

                                for (int j = 0; j< mBusSchduleArr.size(); j++) {

                                    // 유저가 등록한 스케줄이 해당 스케줄일때
                                    if (mScheduleData.get(i).getSch_idx().equals(mBusSchduleArr.get(j).getsSref())) {
                                        mScheduleData.get(i).setMyScheduleYn("Y");

                                        YBusAdminActivity.sMyScheduleYn = "Y";

                                        break;
                                    }
                                }
                            }

                            // Called even when no car name was found; setPopText shows the banner
                            // only for a matching schedule in state "S".
                            setPopText(mBusSchduleArr, strCarNm);

                            if (getActivity() != null) {
                                setAdapter();
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        //LBS 수신기 등록 수
                        if (nLbsCount != 0) {
                            KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO(sGroupCd, sCustId);
                        }
                        else {
                            KIDSLOVE_S_RENEWAL_BUS_STATE_INFO(sGroupCd, sCustId);
                        }
                    }
                    break;


                    case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO: {

                        mServerRetryCount = 0;
                        // Close any progress dialog once the router reply has arrived.
                        progressDismiss();

                        // 고객사에 등록된 차량 리스트 배열 초기화
                        mRouterData.clear();

                        ArrayList<HashMap<String, String>> rows = new ArrayList<>();

                        HashMap<String, ArrayList<HashMap<String, String>>> result = (HashMap<String, ArrayList<HashMap<String, String>>>) msg.obj;
                        rows.addAll(result.get("rowSet"));

                        // Same empty-reply handling as in the state reply.
                        if (rows.size() == 0) {

                            if (mScheduleData.size() == 0) {
                                Toast.makeText(getContext(), "차량 운행노선 정보가 없어 통학버스 기능을 사용 할 수 없습니다.\n소속 기관으로 문의바랍니다.", Toast.LENGTH_SHORT).show();
                            }

                            return;
                        }

                        for (int i=0; i<rows.size(); i++) {

                            RenewalBusLbsRouterItem item = new RenewalBusLbsRouterItem();

                            item.setsGroupCd(rows.get(i).get("group_cd"));
                            item.setsUsimNum(rows.get(i).get("usim_num"));
                            item.setsMemberKey(rows.get(i).get("member_key"));
                            item.setsDeviceType(rows.get(i).get("device_type"));
                            try {
                                // A missing or non-numeric c_ref becomes -1, so all such rows
                                // collapse into one entry in the duplicate check below.
                                item.setnCRef(Integer.parseInt(rows.get(i).get("c_ref")));
                            }
                            catch (Exception ex) {
                                item.setnCRef(-1);
                            }

                            item.setsCarName(rows.get(i).get("car_name"));
                            item.setsCarNum(rows.get(i).get("car_num"));
                            item.setsPhoneNo(rows.get(i).get("phone_no"));
                            item.setsAdminNm(rows.get(i).get("admin_nm"));

                            String temp_status = rows.get(i).get("state");
                            // State code "1" maps to "S", "2" to "E", and anything else to ""; a
                            // missing state column would throw here.
                            item.setsState(temp_status.equals("1") ? "S" : temp_status.equals("2") ? "E" : "");

                            // Only the first row for each nCRef is kept. For example, rows with
                            // c_ref 3, 3, 8 leave two entries, 3 and 8.
                            if (mRouterData.size() == 0) {
                                mRouterData.add(item);
                            }
                            else {

                                int nFlag = 0;

                                for (int j=0; j<mRouterData.size(); j++) {

                                    if (mRouterData.get(j).getnCRef() == item.getnCRef()) {
                                        nFlag++;
                                    }
                                }

                                if (nFlag == 0) {
                                    mRouterData.add(item);
                                }
                            }
                        }

                        // Router entries are appended to mScheduleData rather than replacing it;
                        // each carries device type, car name, number, state and c_ref.
                        for (int i = 0; i< mRouterData.size(); i++) {

                            RenewalBusScheduleItem scheduleItem = new RenewalBusScheduleItem();

                            scheduleItem.setDeviceType(mRouterData.get(i).getsDeviceType());
                            scheduleItem.setCar_name(mRouterData.get(i).getsCarName());
                            scheduleItem.setCar_num(mRouterData.get(i).getsCarNum());
                            scheduleItem.setState(mRouterData.get(i).getsState());
                            scheduleItem.setC_ref(String.valueOf(mRouterData.get(i).getnCRef()));

                            mScheduleData.add(scheduleItem);

                        }

                        // 수동 모드이면 관리자 연락처를 모아 지도 화면으로 이동한다.
                        if (ManualMode) {

                            // Reset both strings before collecting contacts for this reply.
                            sAdminNm = "";
                            sPhoneNo = "";

                            for (int i = 0; i < mRouterData.size(); i++) {

                                // Only phone numbers longer than 9 characters are collected.
                                if (mRouterData.get(i).getsPhoneNo().length() > 9) {
                                    // The first router entry is added without a duplicate check;
                                    // later entries are added only if their phone number is not
                                    // already in the joined string.
                                    if (i == 0) {
                                        sAdminNm = sAdminNm + mRouterData.get(i).getsAdminNm() + "|";
                                        sPhoneNo = sPhoneNo + mRouterData.get(i).getsPhoneNo() + "|";
                                    } else {
                                        int nFlag = 0;

                                        // Each comparison splits the joined string again and
                                        // compares whole numbers exactly.
                                        for (int j = 0; j < sPhoneNo.split("\\|").length; j++) {

                                            if (sPhoneNo.split("\\|")[j].equals(mRouterData.get(i).getsPhoneNo())) {
                                                nFlag++;
                                            }
                                        }

                                        if (nFlag == 0) {
                                            sAdminNm = sAdminNm + mRouterData.get(i).getsAdminNm() + "|";
                                            sPhoneNo = sPhoneNo + mRouterData.get(i).getsPhoneNo() + "|";
                                        }
                                    }
                                }
                            }

                            // String.split drops trailing empty strings, so "Kim|Lee|" gives
                            // {"Kim", "Lee"}; when nothing was collected, "" splits to one empty
                            // element.
                            szAdminNm = sAdminNm.split("[|]");
                            szPhoneNo = sPhoneNo.split("[|]");

                            // Appends " [number]" to the car name only when the number is
                            // non-empty.
                            String strCarName = rItemtemp.getCar_name() + (rItemtemp.getCar_num().equals("") ? "" : " [" + rItemtemp.getCar_num() + "]");

                            if (mBusAct != null) {
                                // A null or blank r_ref or c_ref is sent as 0.
                                mBusAct.goYBusLbsNMapNewActivity(sGroupCd, sCustId, sGroupNm, switchWidth, switchHeight, sSelectedDate, strCarName, Integer.parseInt(!Util.nvl(rItemtemp.getR_ref()).equals("") ? rItemtemp.getR_ref() : "0"), "", Integer.parseInt(!Util.nvl(rItemtemp.getC_ref()).equals("") ? rItemtemp.getC_ref() : "0"), rItemtemp.getCar_name(), rItemtemp.getCar_num(), "", "", "", rItemtemp.getDeviceType(), szAdminNm, szPhoneNo);
                            }

                            // Reset so the next router reply refreshes the list normally; the
                            // return below skips setAdapter.
                            ManualMode = false;

                            return;
                        }

                        if (getActivity() != null) {
                            setAdapter();
                        }
                    }
                    break;


                    case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO: {

                        mServerRetryCount = 0;
                        progressDismiss();

                        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                        ArrayList<String> outputRows = new ArrayList<>();

                        // The reply holds both the row set and the output values.
                        HashMap<String, ArrayList> result = (HashMap<String, ArrayList>) msg.obj;

                        rows.addAll(result.get("rowSet"));
                        outputRows.addAll(result.get("outPutSet"));

                        int nState = 0;

                        try {
                            // Output 0 is the state value; a missing or non-numeric value gives 0.
                            nState = Integer.parseInt(outputRows.get(0));
                        }
                        catch (Exception ex) {
                            nState = 0;
                        }

                        try {
                            // Output 3 is the LBS receiver count; it decides which follow-up
                            // request is sent here and in the customer-schedule reply.
                            nLbsCount = Integer.parseInt(outputRows.get(3));
                        }
                        catch (Exception ex) {
                            nLbsCount = 0;
                        }

                        // Outputs 5 and 6 are read only when non-blank, otherwise the previous
                        // values stay; setPopText takes its manual branch only when both are
                        // non-zero.
                        if (!Util.nvl(outputRows.get(5)).equals("")) {
                            manualMode_idx = Integer.parseInt(outputRows.get(5));
                        }

                        if (!Util.nvl(outputRows.get(6)).equals("")) {
                            manualCar_idx = Integer.parseInt(outputRows.get(6));
                        }


                        // nSchCount also decides in case KIDSLOVE_S_RENEWAL_BUS_STATE_INFO whether
                        // state rows of type "S" are skipped.
                        nSchCount = rows.size();

                        // With no schedules, setSchedule and the customer-schedule request are
                        // skipped, and the chain goes straight to the router or state request.
                        if (nSchCount == 0) {

                            // Hides a view in the activity's layout, reached through the host
                            // activity.
                            mBusAct.findViewById(R.id.in_setting).setVisibility(View.GONE);

                            // LBS 수신기 등록 여부
                            if (nLbsCount != 0) {
                                KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO(sGroupCd, sCustId);
                            }
                            else {
                                KIDSLOVE_S_RENEWAL_BUS_STATE_INFO(sGroupCd, sCustId);
                            }
                            return;
                        }

                        if (nSchCount != 0 || nState <= 0 ) {
                        }

                        progressDismiss();

                        // setSchedule goes on to request the customer schedules
                        // (KIDSLOVE_BUS_S_SCH_CUST). That reply then requests LBS router info
                        // (KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO) or state info
                        // (KIDSLOVE_S_RENEWAL_BUS_STATE_INFO).
                        setSchedule(rows);

                    }
                    break;

                    // 차량 목록 즐겨찾기 클릭
                    case CommonInfo.CAR_FAVORITE_TOUCH: {

                        // The car item posted by the adapter; its favorite flag is toggled here.
                        RenewalBusCarItem carItem = (RenewalBusCarItem) msg.obj;
                        // 즐겨찾기 토글
                        if (carItem.getsFavoriteYn().equals("Y")) {

                            Util.ToggleMsgShort(getActivity(), "즐겨찾기 해제");

                            carItem.setsFavoriteYn("N");

                            // Removes the first stored index equal to this car's index.
                            for (int i = 0; i < favoriteCarArr.size(); i++) {
                                if (favoriteCarArr.get(i).equals(carItem.getsIdx())) {
                                    favoriteCarArr.remove(i);
                                    break;
                                }
                            }
                        }
                        else {
                            // At most 3 favorites: a fourth add shows a message and leaves the
                            // flag at "N".
                            if (favoriteCarArr.size() >= 3) {
                                Util.ToggleMsgShort(getActivity(), "최대 3대까지 선택 가능합니다.");
                            }
                            else {
                                Util.ToggleMsgShort(getActivity(), "즐겨찾기 추가");
                                carItem.setsFavoriteYn("Y");
                                favoriteCarArr.add(carItem.getsIdx());
                            }
                        }

                        // Joined with a trailing pipe, e.g. {"4", "9"} gives "4|9|", the format
                        // setFavoriteData reads back.
                        String strFavorite = "";

                        for (int i = 0; i < favoriteCarArr.size(); i++) {
                            strFavorite = strFavorite + favoriteCarArr.get(i) + "|";
                        }

                        // Preference file "favoriteCarInfo" keyed by customer id, so each customer
                        // keeps a separate list; commit writes synchronously.
                        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("favoriteCarInfo", getActivity().MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.putString(sCustId, strFavorite);
                        editor.commit();

                        // Re-sorts so the toggled car moves into or out of the favorite group at
                        // the top.
                        setAdapter();
                    }
                    break;
                }
            }
        }
    };



    /**
     * Counts silent retries; zeroed by each successful reply and when the retry dialog is shown.
     */
    private int mServerRetryCount = 0;
    /**
     * True while a failure is being handled, whether a retry is scheduled or the dialog is open.
     */
    private boolean serverErrAlertShow = false;

    public YBusCarAdminFragment() {

        // The instance and its fields survive activity recreation: onCreate does not run again,
        // but onCreateView and onDestroyView do, so views are rebuilt over the kept lists.
        setRetainInstance(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Expects arguments to be set, with the group, customer and three lists under these keys;
        // the lists are used as given.
        Bundle bundle = getArguments();

        sGroupCd = bundle.getString("groupCd");
        sGroupNm = bundle.getString("groupNm");
        sCustId = bundle.getString("custId");
        sCustNm = bundle.getString("custNm");
        mLocationArr = bundle.getParcelableArrayList("locationArr");
        mCarArr = bundle.getParcelableArrayList("carArr");
        mLocationSortArr = bundle.getParcelableArrayList("locationSortArr");

        // 위치 타입이 C 인 항목만 남긴다
        mLocationTempArr.clear();
        // Copy first, then remove from the end backwards so the indices of items not yet checked
        // stay valid.
        mLocationTempArr.addAll(mLocationArr);

        for (int i = mLocationTempArr.size() - 1; i >= 0; i--) {
            if (!mLocationTempArr.get(i).getsLocationType().equals("C")) {
                mLocationTempArr.remove(i);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host activity must be a YBusAdminActivity.
        mBusAct = (YBusAdminActivity) getActivity();

        mRoot = inflater.inflate(R.layout.ybus_car_admin_fragment, container, false);

        back_view = mRoot.findViewById(R.id.back_view);

        car_name = (TextView) mRoot.findViewById(R.id.car_name);

        switch_size_view = mRoot.findViewById(R.id.switch_size_view);

        route_list_view = mRoot.findViewById(R.id.route_list_view);

        listview = (ListView) mRoot.findViewById(R.id.listview);

        if (mBusAct != null) {
            // Clearing the banner here keeps old text from showing after a view rebuild until
            // setPopText runs again.
            mBusActTxt = (TextView) mBusAct.findViewById(R.id.in_setting_no_txt);
            mBusActTxt.setText("");
            mBusActTxt.setVisibility(View.GONE);
        }

        String strTextView = sGroupNm + " 운행차량";

        try {
            SpannableString spannable = new SpannableString(strTextView);
            // Colors characters 0 up to the group-name length; any exception, such as a null group
            // name, falls back to plain text.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#09ABE0")), 0, sGroupNm.length(), 0);
            car_name.append(spannable);
        }
        catch (Exception ex) {
            car_name.setText(strTextView);
        }


        ViewTreeObserver vto = switch_size_view.getViewTreeObserver();
        // One-shot listener: on the first layout it removes itself and records the measured size.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                switch_size_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                switchWidth = switch_size_view.getWidth();
                switchHeight = switch_size_view.getHeight();
            }
        });

        Calendar cal = Calendar.getInstance();
        // Formatted in the device's default time zone.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        sSelectedDate = date.format(cal.getTime());

        // Favorites must load before setAdapter so the first sort already sees the flags.
        setOnClickEvent();

        setFavoriteData();

        setAdapter();

        return mRoot;

    }

    /**
     * Reads the pipe-joined favorite indexes saved for this customer and flags the matching cars
     * with "Y". Because String.split of "" gives one empty element, the check looks at element 0
     * as well as the length. When the saved list is blank, nothing is cleared, so a list kept from
     * a retained instance remains.
     */
    private void setFavoriteData() {

        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("favoriteCarInfo", getActivity().MODE_PRIVATE);
        String favoriteArr = mySharedPreferences.getString(sCustId, "");

        // 즐겨찾기 리스트가 있을 때만 처리
        if (favoriteArr.split("\\|").length != 0 && !favoriteArr.split("\\|")[0].equals("")) {

            favoriteCarArr.clear();

            String[] temp = favoriteArr.split("\\|");

            for (int i = 0; i < temp.length; i++) {
                favoriteCarArr.add(temp[i]);
            }

            // Matching cars get "Y"; other cars keep whatever flag they already had.
            for (int j = 0; j < mCarArr.size(); j++) {

                for (int k = 0; k < favoriteCarArr.size(); k++) {

                    if (mCarArr.get(j).getsIdx().equals(favoriteCarArr.get(k))) {
                        mCarArr.get(j).setsFavoriteYn("Y");
                    }
                }
            }
        }

    }

    /**
     * Shows a message when there are no cars; otherwise sorts favorites first. The adapter is
     * created once per view and later only has its data swapped and refreshed.
     */
    private void setAdapter() {

        if (mCarArr.size() == 0) {
            Util.ToggleMsgShort(getActivity(), "등록된 차량이 없습니다.");
        }
        else {
            // 즐겨찾기 여부 sort 처리
            Collections.sort(mCarArr, new FavoriteAscCompare());
        }

        // onDestroyView nulls mAdapter, so after a view rebuild a new adapter is bound to the new
        // ListView.
        if (mAdapter == null) {
            mAdapter = new YBusCarAdminAdapter(getActivity(), mCarArr, mHandler);
            listview.setAdapter(mAdapter);
        }
        else {
            mAdapter.setData(mCarArr);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Orders cars by favorite flag, with "Y" before "N".
     */
    public static class FavoriteAscCompare implements Comparator<RenewalBusCarItem> {

        @Override
        public int compare(RenewalBusCarItem t1, RenewalBusCarItem t2) {

            // Arguments are compared in reverse order, so "Y" sorts ahead of "N"; Collections.sort
            // is stable, so the original order within each group is kept. A null flag throws.
            return t2.getsFavoriteYn().compareTo(t1.getsFavoriteYn());
        }
    }


    /**
     * Wires the route-management view to the route screen and the back view to closing the whole
     * activity.
     */
    private void setOnClickEvent() {

        // 등하원 노선관리
        route_list_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBusAct.goYBusRouteFragment(sGroupCd, sCustId, sGroupNm, sCustNm, sDeviceType);
            }
        });

        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the adapter makes the next onCreateView create a fresh one.
        if (mAdapter != null) {
            mAdapter = null;
        }

        try {
            ViewTreeObserver vto = switch_size_view.getViewTreeObserver();
            // Fires any layout listeners still registered on the old view; exceptions are ignored.
            vto.dispatchOnGlobalLayout();
        }
        catch (Exception e) {}

    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    // 스케쥴 목록 설정 (F 모드는 제외)
    private void setSchedule(ArrayList<HashMap<String, String>> rows) {

        // The list is rebuilt from scratch for each schedule reply.
        mScheduleData.clear();

        for(int i=0; i< rows.size(); i++) {

            RenewalBusScheduleItem item = new RenewalBusScheduleItem();

            item.setIdx(rows.get(i).get("idx"));
            item.setCust_schedule_cnt(rows.get(i).get("cust_schedeule_cnt"));
            item.setMode(rows.get(i).get("mode"));
            item.setState(rows.get(i).get("state"));
            item.setState_idx(rows.get(i).get("state_idx"));
            item.setD_week(rows.get(i).get("d_week"));
            item.setD_time(rows.get(i).get("d_time"));
            item.setSch_idx(rows.get(i).get("sch_idx"));

            item.setR_ref(rows.get(i).get("r_ref"));
            item.setRoute_name(rows.get(i).get("route_name"));
            item.setC_ref(rows.get(i).get("c_ref"));
            item.setCar_name(rows.get(i).get("car_name"));
            item.setCar_num(rows.get(i).get("car_num"));
            item.setDate(rows.get(i).get("d_date"));

            // Every state "S" row is recorded as carName&sch_idx, including "F"-mode rows, which
            // are left out of the list below.
            if (item.getState().equals("S")) {
                // 등록 차량명 임시값 담기
                tempCarNm.add(item.getCar_name() + "&" + item.getSch_idx());
            }

            if (!item.getMode().equals("F")) {
                mScheduleData.add(item);
            }
        }


        // Continues the chain with the customer-schedule request.
        KIDSLOVE_BUS_S_SCH_CUST(sGroupCd, sCustId);

    }


    // 스케줄 등록 후 차량명을 설정 하여 텍스트를 설정한다.
    private void setPopText(ArrayList<BusSchduleItem> mScheduleArr, String strCarNm) {

        String strPopTxt = "";

        // The manual branch applies only when both the manual route index and the manual car index
        // are non-zero.
        if ((manualMode_idx != 0 && manualCar_idx != 0)) {

            for (int i=0; i< mScheduleData.size(); i++) {

                // 수동 예약 노선 및 차량과 일치하는 경우 해당 차량명으로 갱신
                if (mScheduleData.get(i).getR_ref().equals(String.valueOf(manualMode_idx))
                        && mScheduleData.get(i).getC_ref().equals(String.valueOf(manualCar_idx))) {
                    // The schedule item matching both manual indexes is forced to state "S" and
                    // marked as the user's own, so the banner loop below can pick it.
                    mScheduleData.get(i).setState("S");
                    mScheduleData.get(i).setMyScheduleYn("Y");

                    strCarNm = mScheduleData.get(i).getCar_name();
                    break;
                }
            }

            // Both branches build the same text; the manual branch can only change which car name
            // goes into it.
            strPopTxt = sCustNm + " " + getActivity().getResources().getString(R.string.yBus_in_setting_msg_6_1).toString() + "\n"
                    + strCarNm + getActivity().getResources().getString(R.string.yBus_in_setting_msg_6_2).toString();

        }
        else {
            strPopTxt = sCustNm + " " + getActivity().getResources().getString(R.string.yBus_in_setting_msg_6_1).toString() + "\n"
                    + strCarNm + getActivity().getResources().getString(R.string.yBus_in_setting_msg_6_2).toString();
        }



        // Start of the car name within the text; e.g. customer "A" with message part "X" gives
        // prefix "A X\n", so popStartInt is 4.
        int popStartInt = (sCustNm + " " + getActivity().getResources().getString(R.string.yBus_in_setting_msg_6_1).toString() + "\n").length();

        for (int i=0; i<mScheduleArr.size(); i++) {

            for (int j = 0; j< mScheduleData.size(); j++) {

                // A customer schedule matches a schedule item only when both s_ref equals sch_idx
                // and the r_ref values are equal.
                if (mScheduleArr.get(i).getsSref().equals(mScheduleData.get(j).getSch_idx()) &&
                        mScheduleArr.get(i).getsRref().equals(mScheduleData.get(j).getR_ref())) {
                    if (mScheduleData.get(j).getState().equals("S")) {

                        // Clearing first and then appending replaces any earlier banner text.
                        mBusActTxt.setText("");
                        try {
                            SpannableString spannable = new SpannableString(strPopTxt);
                            // White covers the car name, and yellow covers 4 characters starting 5
                            // after its end. With popStartInt 4 and car "Bus1", that is 4 to 8 and
                            // 13 to 17; a range past the end of the text throws and falls back to
                            // plain text.
                            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), popStartInt, popStartInt + strCarNm.length(), 0);
                            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe63b")), popStartInt + strCarNm.length() + 5, popStartInt + strCarNm.length() + 9, 0);
                            mBusActTxt.append(spannable);
                        }
                        catch (Exception ex) {
                            mBusActTxt.setText(strPopTxt);
                        }

                        mBusActTxt.setVisibility(View.VISIBLE);

                        // Only the inner loop stops, so later customer schedules that match can
                        // rewrite the same banner.
                        break;
                    }
                }

            }
        }

    }

    // 스케줄 목록중 최근 작업 인덱스
    private int getLastDrive(ArrayList<RenewalBusScheduleItem> schedule) {

        // Starts from item 0's state_idx, with blank or null counting as 0; the list must not be
        // empty.
        int popLastNum = Integer.parseInt(!Util.nvl(schedule.get(0).getState_idx()).equals("") ? schedule.get(0).getState_idx() : "0");

        try {
            for (int i = 0; i < schedule.size(); i++) {

                // Keeps the largest state_idx seen, e.g. "3", "9", "5" gives 9; a value that
                // cannot be parsed ends the scan, and the largest value found so far is returned.
                if (Integer.parseInt(schedule.get(i).getState_idx()) > popLastNum) {
                    popLastNum = Integer.parseInt(schedule.get(i).getState_idx());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return popLastNum;
    }

    // 배차 가능 여부 조회
    private void KIDSLOVE_BUS_S_DRIVE_ALLOW(String strGroupCd, String strCustId) {

        ArrayList<String> paramArr = new ArrayList<>();

        paramArr.add(strGroupCd);
        paramArr.add(strCustId);

        ParamData paramData = new ParamData();

        paramData.setSP("dbo.KIDSLOVE_BUS_S_DRIVE_ALLOW");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_BUS_S_DRIVE_ALLOW);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        paramData.setParamArr(paramArr);
        // Asks for 2 output values rather than rows.
        paramData.setOutputCount(2);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Requests the customer's schedules for the group; the reply comes back to mHandler under the
     * KIDSLOVE_BUS_S_SCH_CUST flag.
     */
    private void KIDSLOVE_BUS_S_SCH_CUST(String strGroupCd, String strCustId) {

        ArrayList<String> paramArr = new ArrayList<>();

        paramArr.add(strGroupCd);
        paramArr.add(strCustId);

        ParamData paramData = new ParamData();

        paramData.setSP("dbo.KIDSLOVE_BUS_S_SCH_CUST");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_BUS_S_SCH_CUST);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setParamArr(paramArr);
        // Seven fields per row, matching the seven columns read in case KIDSLOVE_BUS_S_SCH_CUST.
        paramData.setFieldCount(7);

        // Sends the request, with mHandler receiving the reply or a failure message.
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Requests LBS router rows for the group and customer; the reply is handled in the router case
     * of mHandler.
     */
    private void KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO(String strGroupCd, String strCustId) {

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(strGroupCd);
        paramArr.add(strCustId);
        paramArr.add("");


        ParamData paramData = new ParamData();

        paramData.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO_V4");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setParamArr(paramArr);
        // Ten fields per row, matching the ten columns read in case
        // KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO. The third parameter is sent empty.
        paramData.setFieldCount(10);
        paramData.setOutputCount(0);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);

    }

    // 운행 상태 정보 조회
    private void KIDSLOVE_S_RENEWAL_BUS_STATE_INFO(String strGroupCd, String strCustId) {

        ArrayList<String> paramArr = new ArrayList<>();

        paramArr.add(strGroupCd);
        paramArr.add(strCustId);
        // The third parameter is the current time from Util.getCurrentTime.
        paramArr.add(Util.getCurrentTime());

        ParamData paramData = new ParamData();

        paramData.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_STATE_INFO_V2");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_STATE_INFO);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setParamArr(paramArr);
        // Nine fields per row; the state case reads six of them.
        paramData.setFieldCount(9);
        paramData.setOutputCount(0);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }


    /**
     * Retries a failed request silently after one second until the retry count reaches
     * StaticObj.SERVER_RETRY_MAX_COUNT, then asks the user whether to try again. If the limit were
     * 3, three failures would each schedule a silent resend, and the fourth would show the dialog.
     * Any exception is ignored.
     */
    private void serverConnectError(final String errMsg, final ParamData paramData) {

        try {

            int nMax = StaticObj.SERVER_RETRY_MAX_COUNT;

            if (nMax > mServerRetryCount) {

                mServerRetryCount++;
                // Clearing the flag lets the next failure of the resent request be handled again.
                serverErrAlertShow = false;

                final Runnable r = new Runnable() {
                    public void run() {

                        // A success in the meantime zeroes the counter, which cancels this resend.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                };

                // The resend runs on the main looper one second later.
                mHandler.postDelayed(r, 1000);

            }
            else {

                mServerRetryCount = 0;
                progressDismiss();

                // Declining or cancelling only clears the flag; nothing is resent.
                new AlertDialog.Builder(getActivity())
                        .setMessage(errMsg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                serverErrAlertShow = false;

                                // A progress dialog is shown while the resend runs; the next reply
                                // dismisses it.
                                progressShow();

                                // 타임아웃과 함께 접속 실패등의 서버 문제에서는 서버를 변경해 준다.
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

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
        } catch(Exception ex) { }
    }

    /**
     * Dismisses the current progress dialog, if any, and ignores errors such as a detached window.
     */
    private void progressDismiss() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }
        catch (Exception e) { }
    }

    /**
     * Dismisses any earlier dialog first, so mProgressDialog refers to the only one showing.
     */
    private void progressShow() {
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "" , true, true, null);
        }
        catch (Exception e){}
    }


}
