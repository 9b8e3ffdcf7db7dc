/*
 * Shows the live stop-by-stop progress of one bus schedule and refreshes it by polling. Each
 * resume sends a stored-procedure request through HttpClientRequest_RX. Its response comes back to
 * mHandler, which parses the arrival rows and nine output values, updates the status labels and
 * route list, and posts a delayed message that sends the request again. That loop runs every
 * nAutoDelay seconds until onPause or onDestroyView removes the pending runnable. Connection
 * errors also reach the handler and go to serverConnectError, which resends the same ParamData
 * before asking the user. onCreate must fill the schedule fields from the arguments before
 * onCreateView builds the layout, because setLayout reads them.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.YBusAdminActivity;
import com.galrevan.exmanuser.adapter.YBusCommonRouteAdapter;
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.exmanuser.item.BusSchduleItem;
import com.galrevan.exmanuser.item.LocationInfoItem;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.exmanuser.item.RenewalBusScheduleItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class YBusCommonDetailRouteFragment extends Fragment{

    private YBusAdminActivity mBusAct;

    private View mroot;

    private TextView mTitleText;
    private TextView mCurrentLocation;
    private TextView mPreLocation;
    private TextView mNextLocation;
    private TextView mArriveSoonTime;
    private TextView mArriveSoonCount;
    private TextView mSoonLocation;
    private TextView mTimeRoute;

    private TextView mModeSwitch;
    private View mBackView;
    private ListView mListview;
    private TextView mBusActTxt;
    private ScalableLayout headerView;
    private ScalableLayout footerView;

    /**
     * True while headerView is attached to the list; the scroll listener flips it as it removes or
     * re-adds the header.
     */
    private boolean HeaderViewOpen = true;

    private String sGroupCd = "";
    private String sCustId = "";
    private String sGroupNm = "";
    private String sCustNm = "";
    /**
     * Parsed from the schedule item in onCreate, falling back to 0 when the value is missing or
     * not numeric, and sent as a request parameter, as is nStateIndedx.
     */
    private int nScheduleIndedx = 0;
    private int nStateIndedx = 0;

    private String sParentName = "";

    /**
     * Not used for layout here; only forwarded to the map fragment when the mode switch is tapped.
     */
    private int nSwitchWidth = 0;
    private int nSwitchHeight = 0;

    private ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<>();
    /**
     * Copy of mLocationArr holding only type "C" locations; this filtered list, not the full one,
     * is handed back to the activity when navigating.
     */
    private ArrayList<RenewalBusLocationItem> mLocationTempArr = new ArrayList<>();
    private ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<>();
    /**
     * Stops of every route; setRoute keeps only those whose route ref equals sRref.
     */
    private ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<>();
    private YBusCommonRouteAdapter mAdapter;

    private String sSearchDate = "";

    private RenewalBusScheduleItem rBusScheduleItem = new RenewalBusScheduleItem();
    private BusSchduleItem busScheduleItem = new BusSchduleItem();

    private String sCarName = "";
    private String sDDate = "";
    private String sCarNum = "";
    private String sMode = "";
    private String sRref = "";
    private String sDeviceType = "";
    /**
     * Stop ref restored from shared preferences in setLayout; while empty, busScheduleItem's ref
     * marks the customer's stop instead.
     */
    private String sChangedLocation = "";


    /**
     * Rows on screen when the list first lays out; compared with tempArrSize to decide whether a
     * footer is needed.
     */
    private int visibleChildren = 0;
    private int tempArrSize = 0;
    /**
     * Seconds between refreshes, replaced by the first output value of each response; with 5, the
     * next request is posted 5000 ms later.
     */
    private int nAutoDelay = 1;
    private String drive_state = "";
    private String ave_time = "";
    private String bus_location_order = "";
    private String bus_location_cd = "";
    private String cust_location_cd = "";
    private String sArrivalTime = "";
    /**
     * Set to "Y" on every response, so setBusStateText always takes its auto-push branch.
     */
    private String push_auto_yn = "";
    private String sDriverPhone = "";


    private MyProgressDialog mProgressDialog;

    private Handler mHandler;
    /**
     * Number of silent resends made so far; compared with StaticObj.SERVER_RETRY_MAX_COUNT.
     */
    private int mServerRetryCount = 0;
    private final int ARRIVE_REFRESH = 100;
    /**
     * The single pending refresh; it is removed before each new post so at most one refresh is
     * waiting at a time.
     */
    private Runnable mRunnable;
    /**
     * While true, further error messages are ignored so that only one retry or dialog is in
     * progress at a time.
     */
    private boolean serverErrAlertShow = false;


    public YBusCommonDetailRouteFragment() {
        // Bound to the main looper, so the view updates made while handling responses run on the
        // UI thread.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case ARRIVE_REFRESH:
                        // Sends the request again; its reply comes back as the
                        // KIDSLOVE_BUS_S_ARRIVE_LOCATION_TIME case below, which closes the polling
                        // loop.
                        KIDSLOVE_BUS_S_ARRIVE_LOCATION_TIME();
                        break;
                    case CommonInfo.SERVER_TIME_OUT:
                    case CommonInfo.PARAMETER_ERROR:
                    case CommonInfo.SERVER_CONNECT_ERROR:
                        if(!serverErrAlertShow){
                            serverErrAlertShow = true;
                            String msg = "";
                            if(message.what == CommonInfo.PARAMETER_ERROR){
                                msg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                            }else{
                                msg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                            }
                            // message.obj carries the ParamData of the failed request, so the
                            // identical call can be resent.
                            serverConnectError(msg, (ParamData)message.obj);
                        }
                        break;

                    case CommonInfo.KIDSLOVE_BUS_S_ARRIVE_LOCATION_TIME:
                        // Dismissed before any early return, so a dropped or empty response still
                        // clears the spinner.
                        progressDismiss();
                        // A response that arrives once the screen has paused is dropped, so no
                        // refresh is posted; onResume issues a new request.
                        if(!isResumed()) return;
                        ArrayList<HashMap<String, String>> rowSet = new ArrayList<>();
                        ArrayList<String> outPutSet = new ArrayList<>();
                        HashMap<String, Object> map = (HashMap<String, Object>) message.obj;
                        rowSet.addAll((ArrayList<HashMap<String, String>>) map.get("rowSet"));
                        outPutSet.addAll((ArrayList<String>) map.get("outPutSet"));
                        // An empty row set returns before a refresh is posted, so polling stops
                        // until the next onResume; the status labels keep their previous text.
                        if(rowSet.size() == 0) return;

                        ArrayList<LocationInfoItem> routeInfoList = new ArrayList<>();
                        for(int i = 0; i < rowSet.size(); i++) {
                            LocationInfoItem infoItem = new LocationInfoItem();

                            infoItem.setLocationCd(rowSet.get(i).get("l_ref"));
                            infoItem.setLocationName(rowSet.get(i).get("location_name"));
                            infoItem.setArriveDate(rowSet.get(i).get("arrive_date"));
                            // Only the first five characters are shown, for example "08:15:30"
                            // becomes "08:15", so the value needs at least five characters; the
                            // full value is kept for getLastTime to compare.
                            infoItem.setArriveTime(rowSet.get(i).get("arrive_time").substring(0,5));
                            infoItem.setArriveFullTime(rowSet.get(i).get("arrive_time"));
                            routeInfoList.add(infoItem);
                        }

                        // The output positions are fixed: 0 delay seconds, 1 drive state, 2 bus
                        // stop order, 3 customer stop order, 4 customer location, 5 bus location,
                        // 6 average time, 7 arrival time, 8 driver phone. An empty entry keeps the
                        // field's previous value, and a non-numeric delay throws here.
                        if(!Util.nvl(outPutSet.get(0)).equals(""))
                            nAutoDelay = Integer.parseInt(outPutSet.get(0));

                        if(!Util.nvl(outPutSet.get(1)).equals(""))
                            drive_state = outPutSet.get(1);

                        if(!Util.nvl(outPutSet.get(2)).equals(""))
                            bus_location_order = outPutSet.get(2);

                        String cust_location_order = "";
                        if(!Util.nvl(outPutSet.get(3)).equals(""))
                            cust_location_order = outPutSet.get(3);


                        if(!Util.nvl(outPutSet.get(4)).equals(""))
                            cust_location_cd = outPutSet.get(4);

                        if(!Util.nvl(outPutSet.get(5)).equals(""))
                            bus_location_cd = outPutSet.get(5);

                        String ave_time = "";
                        if(!Util.nvl(outPutSet.get(6)).equals(""))
                            ave_time = outPutSet.get(6);

                        if(!Util.nvl(outPutSet.get(7)).equals(""))
                            sArrivalTime = outPutSet.get(7);

                        push_auto_yn = "Y";

                        if(!Util.nvl(outPutSet.get(8)).equals(""))
                            sDriverPhone = outPutSet.get(8);

                        // Status text is recalculated only while drive_state is "S"; in any other
                        // state the labels keep whatever they last showed.
                        if(Util.nvl(drive_state).equals("S")){
                            setBusStateText(cust_location_order, ave_time);
                        }

                        setRoute(routeInfoList);

                        try {
                            // Replacing any pending runnable stops refreshes from piling up when a
                            // response arrives while one is already scheduled.
                            if (mRunnable != null) mHandler.removeCallbacks(mRunnable);
                            mRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Goes through a message rather than a direct call, so the
                                    // refresh passes the same switch as every other event.
                                    mHandler.sendEmptyMessage(ARRIVE_REFRESH);
                                }
                            };

                            mHandler.postDelayed(mRunnable, nAutoDelay * 1000);
                        }catch (Exception e){

                        }

                        break;
                    default:
                        break;
                }
            }
        };
        // Keeps this instance, its handler and its fields across activity recreation; onCreate is
        // then not called again, but onCreateView is.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments bundle must hold every key read below; the lists feed setRoute and
        // navigation.
        mBusAct = (YBusAdminActivity) getActivity();

        Bundle bundle = getArguments();

        sGroupCd = bundle.getString("groupCd");
        sGroupNm = bundle.getString("groupNm");
        sCustId = bundle.getString("custId");
        sCustNm = bundle.getString("custNm");
        sParentName = bundle.getString("parentName");
        nSwitchWidth = bundle.getInt("switchWidth", 0);
        nSwitchHeight = bundle.getInt("switchHeight", 0);
        sDeviceType = bundle.getString("deviceType");
        mLocationArr = bundle.getParcelableArrayList("locationArr");
        mCarArr = bundle.getParcelableArrayList("carArr");
        mLocationSortArr = bundle.getParcelableArrayList("locationSortArr");


        rBusScheduleItem = bundle.getParcelable("RbusScheduleItem");
        busScheduleItem = bundle.getParcelable("busSchduleItem");

        mLocationTempArr.clear();
        // addAll needs mLocationArr to be non-null, so the "locationArr" argument is required.
        mLocationTempArr.addAll(mLocationArr);

        // keep only locations of type "C"
        for(int i = 0; i < mLocationTempArr.size(); i++){
            if(!mLocationTempArr.get(i).getsLocationType().equals("C")){
                mLocationTempArr.remove(i);
                // Stepping back after a removal re-checks the element that shifted into index i;
                // in [A, B, C], removing B moves C to index 1, and the loop's increment returns to
                // 1.
                i--;
            }
        }

        try{
            // Integer.parseInt throws NumberFormatException on null or non-numeric text, so the
            // catch turns those into index 0.
            nScheduleIndedx = Integer.parseInt(rBusScheduleItem.getSch_idx());
        }catch (Exception e){
            nScheduleIndedx = 0;
        }

        try{
            nStateIndedx = Integer.parseInt(rBusScheduleItem.getState_idx());
        }catch (Exception e){
            nStateIndedx = 0;
        }

        // Sent as the date parameter of each request and compared with the "saveDate" preference
        // in setLayout.
        sSearchDate = rBusScheduleItem.getDate();

        sCarName = rBusScheduleItem.getCar_name();
        sDDate = rBusScheduleItem.getD_time();
        sCarNum = rBusScheduleItem.getCar_num();
        sRref = rBusScheduleItem.getR_ref();
        sMode = rBusScheduleItem.getMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The retained fragment comes here again for each new activity; onCreate does not.
        mBusAct = (YBusAdminActivity) getActivity();
        mroot = inflater.inflate(R.layout.ybus_common_detail_route_fragment, container, false);
        // setLayout runs first because setEvent attaches listeners to views that setLayout looks
        // up.
        setLayout(mroot);
        setEvent();

        return mroot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts one request, which shows a progress dialog; every successful response
        // then schedules the next refresh.
        KIDSLOVE_BUS_S_ARRIVE_LOCATION_TIME();
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Stops further scheduled refreshes; a reply already in flight still arrives but is
            // dropped by the isResumed check.
            if (mRunnable != null) mHandler.removeCallbacks(mRunnable);
        }catch (Exception e){

        }

    }

    private void setRoute(ArrayList<LocationInfoItem> oTempArray) {

        // Built fresh on each response: the stops of route sRref in their stored order, each first
        // marked "none" and then given the arrival time of the response row with the same location
        // code.
        ArrayList<BusLocationSortItem> sortArray = new ArrayList<>();

        for(int i = 0; i < mLocationSortArr.size(); i++){
            if(mLocationSortArr.get(i).getrRef().equals(sRref)){
                BusLocationSortItem sItem = new BusLocationSortItem();
                sItem.setrRef(mLocationSortArr.get(i).getrRef());
                sItem.setsRouteNm(mLocationSortArr.get(i).getsRouteNm());
                sItem.setsOrder(mLocationSortArr.get(i).getsOrder());
                sItem.setlRef(mLocationSortArr.get(i).getlRef());
                sItem.setsLocationNm(mLocationSortArr.get(i).getsLocationNm());
                sItem.setsArriveTime("none");
                sortArray.add(sItem);
            }
        }

        if(oTempArray.size() != 0) {
            for (int i = 0; i < oTempArray.size(); i++) {
                for (int j = 0; j < sortArray.size(); j++) {
                    // A location code that matches several stops sets all of them, and a later row
                    // for the same stop overwrites an earlier one.
                    if (oTempArray.get(i).getLocationCd().equals(sortArray.get(j).getlRef())) {
                        sortArray.get(j).setsArriveTime(oTempArray.get(i).getArriveTime());
                    }
                }
            }
        }

        // The adapter is created once per view; later responses only swap its data. onDestroyView
        // clears it, so a new view gets a new adapter, header and footer.
        if (mAdapter == null) {
            mAdapter = new YBusCommonRouteAdapter(getActivity(), sortArray);
            mListview.setAdapter(mAdapter);
            mAdapter.setLocationId(busScheduleItem.getsLref());

            // Posted so it runs after the list has been laid out with its first rows and its child
            // count reflects the rows on screen. The footer is added only when the route has more
            // stops than fit, so the last stops can scroll clear.
            mListview.post(new Runnable() {
                @Override
                public void run() {
                    visibleChildren = getVisibleChildCount(mListview);
                    // The header is attached on this first post, which matches HeaderViewOpen
                    // starting as true.
                    mListview.addHeaderView(headerView);
                    if(tempArrSize > visibleChildren){
                        mListview.addFooterView(footerView);
                    }
                }
            });
        }else{
            mAdapter.setLocationItemArr(sortArray);
            mAdapter.notifyDataSetChanged();
        }

        if(!sChangedLocation.equals("")){
            mAdapter.setLocationId(sChangedLocation);
        }

        // Read by the post above to decide whether the footer is needed.
        tempArrSize = sortArray.size();

        // The bus's current stop moves only when rows came back and the schedule state is "S": it
        // is set to the stop with the latest arrival time. Otherwise the adapter keeps its
        // previous current stop.
        if(oTempArray.size() != 0){
            if(rBusScheduleItem.getState().equals("S")){
                mAdapter.setCurrentLocationId(getLastTime(oTempArray));
            }
        }

        setLocationName(sortArray);
    }

    /**
     * Finds the stop matching the adapter's current stop and shows it with its neighbours, using
     * the "no stop" text at either end of the route; if nothing matches, the labels stay
     * unchanged.
     */
    private void setLocationName(ArrayList<BusLocationSortItem> array){
        for(int i = 0; i < array.size(); i++){
            if(array.get(i).getlRef().equals(mAdapter.getCurrentLocationId())){
                mCurrentLocation.setText(array.get(i).getsLocationNm());
                if(i != 0){
                    mPreLocation.setText(array.get(i-1).getsLocationNm());
                }else{
                    mPreLocation.setText("정류장없음");
                }

                if(i != array.size() - 1){
                    mNextLocation.setText(array.get(i+1).getsLocationNm());
                }else{
                    mNextLocation.setText("정류장없음");
                }
            }
        }
    }

    private String getLastTime(ArrayList<LocationInfoItem> oTempArray){
        // Times are compared as integers with the colons removed: "08:15:30" gives 81530 and beats
        // "08:09:10" at 80910. The caller guarantees a non-empty list, and a tie keeps the earlier
        // row.
        int maxTime = Integer.parseInt((oTempArray.get(0).getArriveFullTime()).replaceAll(":",""));
        String largeItem = oTempArray.get(0).getLocationCd();

        // The first value is parsed outside the try, so a bad first time reaches the caller; a bad
        // later time ends the scan with the best stop found so far.
        try{
            for(int i = 0; i < oTempArray.size(); i++){
                if(Integer.parseInt((oTempArray.get(i).getArriveFullTime()).replace(":","")) > maxTime){
                    maxTime = Integer.parseInt((oTempArray.get(i).getArriveFullTime()).replace(":",""));
                    largeItem = oTempArray.get(i).getLocationCd();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return largeItem;

    }

    private void setLayout(View mv) {
        mTitleText = (TextView) mv.findViewById(R.id.title_text);
        mBackView = mv.findViewById(R.id.back_view);
        mModeSwitch = (TextView) mv.findViewById(R.id.mode_switch);
        mListview = (ListView) mv.findViewById(R.id.listview);
        mPreLocation = (TextView) mv.findViewById(R.id.pre_location);
        mCurrentLocation = (TextView) mv.findViewById(R.id.current_location);
        mNextLocation = (TextView) mv.findViewById(R.id.next_location);
        mArriveSoonTime = (TextView) mv.findViewById(R.id.arrive_soon_time);
        mArriveSoonCount = (TextView) mv.findViewById(R.id.arrive_soon_count);
        mSoonLocation = (TextView) mv.findViewById(R.id.soon_location);
        mTimeRoute = (TextView) mv.findViewById(R.id.time_route);


        if(mBusAct != null){
            // When the schedule state is "E", a text view in the host activity is cleared and
            // hidden.
            if(rBusScheduleItem.getState().equals("E")){
                mBusActTxt = (TextView) mBusAct.findViewById(R.id.in_setting_no_txt);
                mBusActTxt.setText("");
                mBusActTxt.setVisibility(View.GONE);
            }
        }

        // Both layouts are created here with no children; they only take up space above and below
        // the rows, 230 and 170 units high on a 1080-wide scale.
        headerView = new ScalableLayout(getActivity(), 1080, 230);
        footerView = new ScalableLayout(getActivity(), 1080, 170);

        mTitleText.setText(Util.nvl(sCarName).equals("") ? "차량" : sCarName);
        mTimeRoute.setText(rBusScheduleItem.getD_time() + " | " + rBusScheduleItem.getRoute_name());


        if(getActivity() != null) {
            // The "cust_location" preferences hold the saved stop under the customer id, its
            // schedule index under the id plus "s", and the date under "saveDate".
            SharedPreferences oPrefs = getActivity().getSharedPreferences("cust_location", Context.MODE_PRIVATE);
            String sLast = oPrefs.getString(sCustId, "");
            String sIdx = oPrefs.getString(sCustId + "s", "");
            String sDate = oPrefs.getString("saveDate", "");
            // The saved stop applies only if it was saved for today's search date and for this
            // schedule's index; a stop saved on the same day for another schedule is ignored.
            if(sDate.equals(sSearchDate)){
                if(!sLast.equals("") && rBusScheduleItem.getSch_idx().equals(sIdx)){
                    sChangedLocation = sLast;
                }
            }
        }

        if(sChangedLocation.equals("")) {

            // Searches the stops of every route, not only sRref, and a later match overwrites an
            // earlier one.
            for(int i = 0; i < mLocationSortArr.size(); i++){
                if(mLocationSortArr.get(i).getlRef().equals(busScheduleItem.getsLref())){
                    mSoonLocation.setText(mLocationSortArr.get(i).getsLocationNm());
                }
            }

        }else{

            for(int i = 0; i < mLocationSortArr.size(); i++){
                if(mLocationSortArr.get(i).getlRef().equals(sChangedLocation)){
                    mSoonLocation.setText(mLocationSortArr.get(i).getsLocationNm());
                }
            }
        }

        // Falls back to the "no boarding stop" text when no stop name was found.
        if(Util.nvl(mSoonLocation.getText().toString()).equals("")){
            mSoonLocation.setText("탑승 정류장 없음");
        }



        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {

                if(HeaderViewOpen){
                    // While the header is attached it counts as position 0, so it is removed once
                    // the list has scrolled two items down and put back when the list returns to
                    // the top.
                    if(firstVisibleItem == 2){
                        mListview.removeHeaderView(headerView);
                        HeaderViewOpen = false;
                    }
                }else{
                    if(firstVisibleItem == 0){
                        mListview.addHeaderView(headerView);
                        HeaderViewOpen = true;
                    }
                }

            }
        });
    }

    private void setEvent() {
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons leave through the host activity and pass the type-"C" list, the car
                // list and the full stop list back unchanged.
                if (mBusAct != null) {
                    mBusAct.goYBusAdminFragment(sGroupCd, sGroupNm, sCustId, sCustNm, sDeviceType, mLocationTempArr, mCarArr, mLocationSortArr);
                }
            }
        });

        mModeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBusAct != null) {
                    mBusAct.goYBusCommonDetailNMapFragment(sGroupCd, sCustId, sGroupNm, sCustNm, nSwitchWidth, nSwitchHeight, sDeviceType, mLocationTempArr, mCarArr, mLocationSortArr, rBusScheduleItem, busScheduleItem);
                }
            }
        });
    }

    /**
     * Works out how far the bus is from the customer's stop using stop order numbers; text that
     * fails to parse leaves that order at 0.
     */
    private void setBusStateText(String getOder, String ave_time) {
        int nDriveOrder = 0;
        int nCustOrder = 0;
        String sStateText = "";

        try {
            if (!Util.nvl(bus_location_order).equals(""))
                nDriveOrder = Integer.parseInt(bus_location_order);

            if (!Util.nvl(getOder).equals(""))
                nCustOrder = Integer.parseInt(getOder);
        } catch (Exception e) {

        }

        int nState = 5;
        if (Util.nvl(push_auto_yn).equals("Y")) {	// 자동푸시
            // Example with customer order 5: bus 3 gives "2 stops away" (state 1), bus 4 gives
            // "arriving soon" (state 3), bus 5 gives "arrived" (state 2), and bus 6 gives "passed"
            // (state 4). When both orders are 0 the text stays empty and becomes "no info" below.
            if (nDriveOrder >= nCustOrder) {
                if (nDriveOrder == nCustOrder) {
                    if(nDriveOrder == 0){
                        sStateText = "";
                    }else{
                        sStateText = "정류장 도착";
                        nState = 2;
                    }
                } else {
                    sStateText = "버스 지나감";
                    nState = 4;
                }
            } else {
                if (nDriveOrder + 1 == nCustOrder) {
                    sStateText = "차량 도착 임박";
                    nState = 3;
                } else {
                    sStateText = (nCustOrder - nDriveOrder) + "정류장 전";
                    nState = 1;
                }
            }
        }else {
            if (nDriveOrder >= nCustOrder) {
                if (nDriveOrder == nCustOrder){
                    if(nDriveOrder == 0){
                        sStateText = "";
                    }else{
                        sStateText = "정류장 도착";
                        nState = 2;
                    }
                }else{
                    sStateText = "버스 지나감";
                    nState = 3;
                }
            } else {
                sStateText = "";
                nState = 1;
            }
        }

        // A schedule that is not the user's shows "no info" whatever the orders say.
        if(rBusScheduleItem.getMyScheduleYn().equals("N"))
            sStateText = "정보없음";

        if(Util.nvl(sStateText).equals(""))
            sStateText = "정보없음";

        // minutes between now and the average arrival time
        int nMinute = 0;
        String sNow = Util.getHourMinuteSecond(0);
        try {
            // Now and the average time are split on colons, and the first two parts are taken as
            // hours and minutes. Now 08:10 with an average of 08:25 gives 490 - 505 = -15, shown
            // as "15 minutes to arrival". If parsing fails, nMinute stays 0 and the text is empty.
            nMinute = Integer.parseInt(sNow.split(":")[0]) * 60 + Integer.parseInt(sNow.split(":")[1]) - Integer.parseInt(ave_time.split(":")[0]) * 60 - Integer.parseInt(ave_time.split(":")[1]);
        } catch (Exception e) {

        }


        if(Util.nvl(push_auto_yn).equals("Y")){
            // A minute count appears only while the bus is still approaching (states 1 and 3);
            // every other state shows the receiving text.
            if(nState == 1 || nState == 3){
                mArriveSoonTime.setText(nMinute < 0 ? Math.abs(nMinute) + "분 후 도착" : "");
            }else{
                mArriveSoonTime.setText("수신중");
            }
        }else{
            if(nState == 1){
                mArriveSoonTime.setText(nMinute < 0 ? Math.abs(nMinute) + "분 후 도착" : "");
            }else{
                mArriveSoonTime.setText("수신중");
            }
        }

        mArriveSoonCount.setText(sStateText);
    }



    /**
     * A ListView only has child views for rows on screen, so counting the non-GONE children
     * approximates how many rows fit.
     */
    private int getVisibleChildCount(ViewGroup viewGroup) {
        int visibleChildCount = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i).getVisibility() != View.GONE) {
                visibleChildCount++;
            }
        }
        return visibleChildCount;
    }

    /**
     * The order of the parameters must match the stored procedure. Return flag
     * KIDSLOVE_BUS_S_ARRIVE_LOCATION_TIME routes the response to the matching handler case, and an
     * output count of 9 yields the nine outPutSet entries read there.
     */
    private void KIDSLOVE_BUS_S_ARRIVE_LOCATION_TIME() {

        progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();

        // The five parameters are added in the order the procedure expects: group, customer, date,
        // schedule index, state index.
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sSearchDate);
        paramArr.add(String.valueOf(nScheduleIndedx));
        paramArr.add(String.valueOf(nStateIndedx));

        ParamData paramAlertPW = new ParamData();
        paramAlertPW.setSP("dbo.KIDSLOVE_BUS_S_ARRIVE_LOCATION_TIME");
        paramAlertPW.setReturnFlag(CommonInfo.KIDSLOVE_BUS_S_ARRIVE_LOCATION_TIME);
        paramAlertPW.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramAlertPW.setOutputCount(9);
        paramAlertPW.setParamArr(paramArr);
        paramAlertPW.setFieldCount(4);

        // The reply, or a connection error carrying this ParamData, is delivered to mHandler; the
        // progress dialog shown above is dismissed there.
        new HttpClientRequest_RX(mHandler, getActivity(), paramAlertPW);
    }

    private void KIDSLOVE_S_BUS_DETAIL_MAP() {
        progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();

        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(String.valueOf(nScheduleIndedx));
        paramArr.add(String.valueOf(nStateIndedx));
        paramArr.add(sSearchDate);
        paramArr.add("");

        ParamData paramAlertPW = new ParamData();
        paramAlertPW.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_DETAIL_MAP_V2");
        paramAlertPW.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_DETAIL_MAP);
        paramAlertPW.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramAlertPW.setOutputCount(2);
        paramAlertPW.setParamArr(paramArr);
        paramAlertPW.setFieldCount(1);

        new HttpClientRequest_RX(mHandler, getActivity(), paramAlertPW);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending refresh so no request outlives the view. Clearing the adapter makes
        // the next setRoute build a new one for the new ListView.
        mHandler.removeCallbacks(mRunnable);
        mAdapter = null;
    }

    private void serverConnectError(String msg, final ParamData oPd) {
        try {
            // The first SERVER_RETRY_MAX_COUNT failures are resent silently after one second, and
            // the flag is cleared so the next failure is handled. After that, the count resets to
            // 0 and the user is asked instead; with a maximum of 3, failures one to three retry
            // and the fourth shows the dialog.
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A delayed resend is dropped if the count has been reset to 0 before it
                        // runs.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), oPd);
                        }
                    }
                }, 1000);

                return;
            } else {
                mServerRetryCount = 0;
            }
            progressDismiss();
            new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton("예", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    serverErrAlertShow = false;
                    // The spinner is shown again because the response case dismisses it on
                    // arrival.
                    progressShow();
                    StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                    new HttpClientRequest_RX(mHandler, getActivity(), oPd);
                }
            }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Declining sends nothing, so polling stays stopped until the next onResume.
                    serverErrAlertShow = false;
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    serverErrAlertShow = false;
                }
            }).show();
        } catch (Exception e) {

        }
    }

    private void progressDismiss() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    private void progressShow() {
        // Dismissing first keeps only one progress dialog referenced; errors from either call are
        // swallowed.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {

        }
    }
}
