/*
 * Shows the stops of one bus schedule for today and lets the user change the child's boarding stop
 * for the day only. Arguments read in onCreate supply the schedule, the customer and the stop
 * lists. onCreateView fixes today's date, narrows the stops to the schedule's route and attaches
 * an adapter that reports taps through mHandler. A confirmed change updates the list at once and
 * sends a request; only a positive reply stores stop, schedule and date in the "cust_location"
 * preferences, which setRouteList reads back to reselect the stop on the same day. Connection
 * failures are retried after a delay, then offered to the user.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.michael.easydialog.EasyDialog;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.YBusAdminActivity;
import com.galrevan.exmanuser.adapter.YBusInSettingDetailAdapter;
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.exmanuser.item.BusSchduleItem;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.exmanuser.item.RenewalBusScheduleItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class YBusInSettingDetailFragment extends Fragment {

    private View mRoot;
    private YBusAdminActivity mBusAct;

    private ListView mListView;
    private TextView mSchTime, mRouteName, mDayCheck;
    private View mBackview, mQuestionView;

    private YBusInSettingDetailAdapter mAdapter;

    private ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<>();
    /**
     * Copy of mLocationArr holding only stops whose location type is "C"; this filtered list, not
     * the full one, is what the back button hands to the activity.
     */
    private ArrayList<RenewalBusLocationItem> mLocationTempArr = new ArrayList<>();
    private ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<>();
    /**
     * Stop-order entries for every route; setRouteList copies those whose route ref matches the
     * schedule into mLocationSortArr, which is the list the adapter shows and the index space of
     * the position carried by LOCATION_ARRIVE_ONOFF.
     */
    private ArrayList<BusLocationSortItem> mLocationSortTotalArr = new ArrayList<>();
    private ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<>();

    private RenewalBusScheduleItem mScheduleItem = new RenewalBusScheduleItem();
    private BusSchduleItem mCustSchItem = new BusSchduleItem();

    private String sGroupCd = "";
    private String sGroupNm = "";
    private String sCustId = "";
    private String sCustNm = "";
    private String sDeviceType = "A";
    /**
     * Today's date as yyyy-MM-dd, set in onCreateView; sent with the request and compared with the
     * saved date, so a stored stop applies only on the day it was saved.
     */
    private String sSelectedDate = "";
    /**
     * Stop and schedule of the last confirmed change; written to preferences only when the server
     * reply reports success.
     */
    private String sChangeLocation = "";
    private String sChangeSchedule = "";

    private int nSwitchWidth = 0;
    private int nSwitchHeight = 0;

    private MyProgressDialog mProgressDialog;

    /**
     * Runs on the main looper, so every server callback and adapter event is handled on the UI
     * thread. The adapter posts LOCATION_ARRIVE_ONOFF when a stop is picked.
     * KIDSLOVE_BUS_I_SCH_CUST_DAY is the return flag set on the boarding request, and -1000 to
     * -1002 are connection failures.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR:
                    // While this flag is true, later failures are ignored; serverConnectError
                    // clears it when it schedules a retry, when the user answers or cancels the
                    // dialog, or when showing the dialog throws.
                    if(!serverErrAlertShow) {
                        serverErrAlertShow = true;

                        String sErrMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";

                        // msg.obj is the ParamData of the failed request, so it can be resent
                        // unchanged; parameter errors get the [P] marker in the message.
                        if(msg.what == CommonInfo.PARAMETER_ERROR) {
                            sErrMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }

                        serverConnectError(sErrMsg, (ParamData) msg.obj);
                    }
                    break;
                case CommonInfo.LOCATION_ARRIVE_ONOFF:
                    // a stop was selected in the list
                    String locationId = (String)msg.obj;
                    // arg1 is the row position in mLocationSortArr, the list the adapter was built
                    // with.
                    int pos = msg.arg1;

                    try {
                        new AlertDialog.Builder(getActivity())
                                .setMessage("탑승설정은 금일에 한해서 적용됩니다.\n탑승설정을 변경 하시겠습니까?")
                                .setPositiveButton("변경", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The three checks run in order and each stops the change
                                        // with a toast: the same stop as the one selected, a
                                        // schedule in state "S", or a schedule not marked as the
                                        // child's.
                                        if(mAdapter.getLocationId().equals(locationId)){
                                            Toast.makeText(getContext(), "동일한 정류장입니다.", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        if(mScheduleItem.getState().equals("S")){
                                            Toast.makeText(getContext(), "운행중인 노선입니다.", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        if(mScheduleItem.getMyScheduleYn().equals("N")){
                                            Toast.makeText(getContext(), "자녀의 탑승노선이 아닙니다.", Toast.LENGTH_LONG).show();
                                            return;
                                        }

                                        // The row and the adapter are updated before the server
                                        // replies, so the list shows the new stop even if the
                                        // request later fails; only the saved preferences wait for
                                        // success.
                                        mLocationSortArr.get(pos).setlRef(locationId);
                                        mAdapter.setLocationId(locationId);
                                        mAdapter.notifyDataSetChanged();

                                        KIDSLOVE_BUS_I_SCH_CUST_DAY(mCustSchItem.getsSref(), mCustSchItem.getsRref(), locationId,
                                                mCustSchItem.getsCustCd(), sSelectedDate, mScheduleItem.getIdx());

                                        // These are kept for case KIDSLOVE_BUS_I_SCH_CUST_DAY,
                                        // which stores them on success. The response comes through
                                        // this main-thread handler, so it cannot be processed
                                        // before this click handler finishes.
                                        sChangeLocation = locationId;
                                        sChangeSchedule = mCustSchItem.getsSref();
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    }catch (Exception e){}

                    // Runs right after the dialog is shown, before any button is pressed, so the
                    // rows are redrawn from the adapter's current stop.
                    mAdapter.notifyDataSetChanged();
                    break;
                case CommonInfo.KIDSLOVE_BUS_I_SCH_CUST_DAY:
                    // result of the boarding change request
                    progressDismiss();
                    // Resetting the count also makes any retry still pending in serverConnectError
                    // skip its resend.
                    mServerRetryCount = 0;

                    // An arg1 above zero counts as success. Keys: the customer id holds the stop,
                    // the id plus "s" the schedule, and "saveDate" the day; setRouteList reads the
                    // same three keys.
                    if(msg.arg1 > 0){
                        Toast.makeText(getContext(), "탑승설정이 변경되었습니다.", Toast.LENGTH_LONG).show();

                        SharedPreferences preferences = getActivity().getSharedPreferences("cust_location", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();

                        editor.putString(sCustId, sChangeLocation);
                        editor.putString(sCustId + "s", sChangeSchedule);
                        editor.putString("saveDate", sSelectedDate);
                        // commit writes synchronously, so the values are stored before the handler
                        // returns.
                        editor.commit();
                    }else{
                        Toast.makeText(getContext(), "탑승설정 변경에 실패했습니다.", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    };

    public YBusInSettingDetailFragment(){
        // A retained instance keeps its fields when the activity is recreated; onCreate is not run
        // again for it, while onCreateView is.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires an arguments bundle carrying every key below; the parcelable lists replace the
        // empty lists the fields start with.
        Bundle bundle = getArguments();
        sGroupCd = bundle.getString("groupCd");
        sGroupNm = bundle.getString("groupNm");
        sCustId = bundle.getString("custId");
        sCustNm = bundle.getString("custNm");
        sDeviceType = bundle.getString("deviceType");
        nSwitchWidth = bundle.getInt("switchWidth");
        nSwitchHeight = bundle.getInt("switchHeight");
        mLocationArr = bundle.getParcelableArrayList("locationArr");
        mCarArr = bundle.getParcelableArrayList("carArr");
        mLocationSortTotalArr = bundle.getParcelableArrayList("locationSortArr");
        mScheduleItem = bundle.getParcelable("scheduleItem");
        mCustSchItem = bundle.getParcelable("custSchItem");

        mLocationTempArr.clear();
        mLocationTempArr.addAll(mLocationArr);

        // Removing at i shifts the next element into slot i, so i is stepped back to examine it.
        // Example with types C, B, B, C: i=1 removes a B and steps back to 0, then i=1 removes the
        // other B, leaving C, C.
        for(int i = 0; i < mLocationTempArr.size(); i++){
            if(!mLocationTempArr.get(i).getsLocationType().equals("C")){
                mLocationTempArr.remove(i);
                i--;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBusAct = ((YBusAdminActivity)getActivity());

        mRoot = inflater.inflate(R.layout.ybus_in_setting_detail_fragment, container, false);

        mListView = mRoot.findViewById(R.id.listview);
        mSchTime = mRoot.findViewById(R.id.sch_time);
        mRouteName = mRoot.findViewById(R.id.route_name);
        mDayCheck = mRoot.findViewById(R.id.day_check);

        mBackview = mRoot.findViewById(R.id.back_view);
        mQuestionView = mRoot.findViewById(R.id.question_view);

        mSchTime.setText(mScheduleItem.getD_time());
        mRouteName.setText(mScheduleItem.getRoute_name());
        mDayCheck.setText(mScheduleItem.getD_week());

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Set before setRouteList, which compares it with the saved date.
        sSelectedDate = sdf.format(calendar.getTime());

        // setRouteList needs mListView found above, and setEvent needs the back and question
        // views.
        setRouteList();
        setEvent();

        return mRoot;
    }

    private void setEvent(){
        mBackview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mBusAct != null){
                    // Hands back the type "C" stop list built in onCreate together with the full
                    // car and sort lists.
                    mBusAct.goYBusInSettingFragment(sGroupCd, sGroupNm, sCustId, sCustNm, sDeviceType,
                            nSwitchWidth, nSwitchHeight, mLocationTempArr, mCarArr, mLocationSortTotalArr);
                }
            }
        });

        mQuestionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new tip popup on each tap, anchored under the question icon and closed
                // by touching outside.
                View option = View.inflate(getActivity(), R.layout.tip_pop, null);

                TextView tipView = option.findViewById(R.id.option_tip_txt);
                tipView.setText("당일 스케쥴 내에 탑승 정류장을 변경할 수 있습니다.\n(당일 부득이하게 다른장소에서 탑승해야 하는 경우)");

                EasyDialog dialog = new EasyDialog(getActivity());
                dialog.setLayout(option)
                        .setBackgroundColor(Color.WHITE)
                        .setLocationByAttachedView(mQuestionView)
                        .setAnimationAlphaShow(300, 0.3f, 1.0f)
                        .setAnimationAlphaDismiss(150, 1.0f, 0.0f)
                        .setGravity(EasyDialog.GRAVITY_BOTTOM)
                        .setTouchOutsideDismiss(true)
                        .setMatchParent(false)
                        .setMarginLeftAndRight(24, 24)
                        .setOutsideColor(Color.parseColor("#55000000"))
                        .show();
            }
        });
    }

    private void setRouteList(){
        // Cleared first so repeated calls do not duplicate rows; the same list object is handed to
        // the adapter in both branches.
        mLocationSortArr.clear();
        for(int i = 0; i < mLocationSortTotalArr.size(); i++){
            if(mLocationSortTotalArr.get(i).getrRef().equals(mScheduleItem.getR_ref())){
                mLocationSortArr.add(mLocationSortTotalArr.get(i));
            }
        }

        // The stop id starts from the customer schedule's lRef, which the saved-preference check
        // below may replace.
        if(mAdapter == null) {
            mAdapter = new YBusInSettingDetailAdapter(getActivity(), mLocationSortArr, mHandler, nSwitchWidth, nSwitchHeight);
            mAdapter.setLocationId(mCustSchItem.getsLref());
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.setLocationItemArr(mLocationSortArr);
            mAdapter.notifyDataSetChanged();
        }

        SharedPreferences preferences = getActivity().getSharedPreferences("cust_location", Context.MODE_PRIVATE);

        String savedLocation = preferences.getString(sCustId, "");
        String savedSchedule = preferences.getString(sCustId + "s", "");
        String savedDate = preferences.getString("saveDate", "");

        // The saved stop overrides it only when it was saved today, is non-empty, and the saved
        // schedule value equals this schedule's sch_idx; otherwise the lRef set above stays.
        if(savedDate.equals(sSelectedDate) && !savedLocation.equals("") && mScheduleItem.getSch_idx().equals(savedSchedule)){
            mAdapter.setLocationId(savedLocation);
        }
    }

    /**
     * Counts automatic retries of the failing request; reset on any reply to the boarding request
     * and when the retry limit is reached.
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;

    // 탑승정보 수정 요청
    private void KIDSLOVE_BUS_I_SCH_CUST_DAY(String sSref, String sRref, String sLref, String sCustCd, String sDate, String sSchIdx){
        progressShow();

        // Parameters are positional, so this order must match what the server procedure expects.
        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sSref);
        paramArr.add(sRref);
        paramArr.add(sLref);
        paramArr.add(sCustCd);
        paramArr.add(sDate);
        paramArr.add(sSchIdx);

        ParamData serverData = new ParamData();
        serverData.setSP("dbo.DRIVE_BUS_I_SCH_CUST_DAY");
        // Routes the reply to case KIDSLOVE_BUS_I_SCH_CUST_DAY of mHandler.
        serverData.setReturnFlag(CommonInfo.KIDSLOVE_BUS_I_SCH_CUST_DAY);
        serverData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        serverData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), serverData);
    }

    private void serverConnectError(String msg, ParamData serverData){
        try {
            // Below StaticObj.SERVER_RETRY_MAX_COUNT each failure resends the same request after
            // 1000 ms. Example with a limit of 3: failures one to three schedule resends with
            // counts 1, 2 and 3; the fourth shows the dialog and resets the count to 0.
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the resend if the count was reset to 0 in the meantime, for
                        // instance by a reply to the boarding request.
                        if (mServerRetryCount > 0)
                            new HttpClientRequest_RX(mHandler, getActivity(), serverData);
                    }
                }, 1000);
            } else {
                mServerRetryCount = 0;
                progressDismiss();

                new AlertDialog.Builder(getActivity())
                        .setMessage(msg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;

                                // The progress dialog was dismissed before this dialog appeared,
                                // so a manual retry shows it again.
                                progressShow();
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, getActivity(), serverData);
                            }
                        }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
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
        } catch (Exception e){
            // Clearing the flag here lets the next error be handled if showing the dialog fails.
            serverErrAlertShow = false;
        }
    }

    private void progressDismiss() {
        try {
            if(mProgressDialog != null)
                mProgressDialog.dismiss();
        } catch(Exception e) {}
    }

    // 프로그레스바 show
    private void progressShow() {
        // Closing any open dialog first means mProgressDialog always refers to the only progress
        // dialog this fragment has open.
        progressDismiss();

        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch(Exception e) {}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Fields survive on the retained instance, so dropping the adapter here is what makes
        // setRouteList build a fresh one bound to the next ListView.
        if (mAdapter != null) mAdapter = null;
    }
}
