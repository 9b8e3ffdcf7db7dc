/*
 * Shows one customer's commuter bus on a live screen with several parts. A map shows the bus's
 * recorded track, a start marker, stop markers and a bus marker. A ViewPager strip shows five
 * stops at a time, with a bus icon that slides between them. There is also a status panel and
 * panes for trip detail, the route list and a no-board setting. onCreate reads the intent extras,
 * binds the views and calls KIDSLOVE_S_BUS_DETAIL_LOCATION. Each request is sent through
 * HttpClientRequest_RX with mHandler, and the handler cases match the return flag each request
 * sets. The location result runs setLocationMap, setLocationInfo and setBusPosition in that order,
 * because each reads fields the one before fills. Each location result then posts a refresh tick
 * nAutoDelay seconds later unless paused, and the tick repeats the request, so the screen
 * refreshes itself until onPause removes the tick.
 */
package com.galrevan.exmanuser;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraAnimation;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.overlay.PathOverlay;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.adapter.RenewalBusRouteAdapter;
import com.galrevan.exmanuser.item.LocationInfoItem;
import com.galrevan.exmanuser.item.LocationMapItem;
import com.galrevan.exmanuser.item.RenewalBusRouteHeader;
import com.galrevan.exmanuser.item.RenewalBusRouteItem;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.SwitchButton;
import com.galrevan.util.Util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * View callbacks, the local broadcast receiver and mHandler all run on the main looper, so they
 * share the fields below without locking; the order in which results arrive decides which values
 * the views show.
 */
public class RenewalBusDetailNMapActivity extends BaseActivity {
    private static final String LOG_TAG = "RenewalBusDetailNMapActivity";
    private static final boolean DEBUG = false;

    /**
     * Receiver for push broadcasts, registered by BroadcastReceiver() and unregistered in
     * onDestroy; onDestroy checks both it and intentFilter for null, which they are when the
     * permission gate in onCreate returned early.
     */
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.renewal_bus_detail_activity;
    }

    @Override
    protected int getRootViewId() {
        return R.id.renewal_bus_detail_root_layout;
    }

    //네이버 멥
    private MapView mapView;
    /**
     * Assigned in onMapReady and null until then; the overlay code passes it to setMap as it
     * stands, and the focus button calls moveCamera on it directly.
     */
    private NaverMap mNaverMap;

    /**
     * Bus marker; setLocationInfo removes the previous one from the map before creating a new one
     * on each location result.
     */
    private Marker nMapPOIdataBusOverlay;
    /**
     * Red track line; setLocationMap removes it on each result and draws a new one only when the
     * track has two or more valid points.
     */
    private PathOverlay nMapPOIdataPathOverlay;
    /**
     * Marker on the first valid track point, removed and recreated by setLocationMap on each
     * result.
     */
    private Marker nMapPOIdataStartOverlay;
    /**
     * Stop markers; setLocationInfo takes them off the map and clears the list before rebuilding,
     * and the map click listener scans it to close the shared info window.
     */
    private ArrayList<Marker> nMapPOIdataLocationOverlayArr = new ArrayList<Marker>();

    private String sGroupCd = "";
    private String sCustId = "";
    private String sGroupNm = "";

    /**
     * Index of the leftmost visible pager page. With five pages per screen the centred stop is
     * mBusLocationItemArr at nPagerPos + 2, which the labels, arrows, icons and bus icon all read.
     */
    private int nPagerPos = 0;

    /**
     * Track points parsed by setLocationMap, in row and entry order, excluding entries whose
     * provider is N; the first becomes the start marker and the last the bus position.
     */
    private ArrayList<LocationMapItem> mLocationMapDArr = new ArrayList <LocationMapItem>();

    private int nMarkerTextSize = 0;

    /**
     * Start entry followed by the stops in server order; setLocationInfo pads it with two empty
     * items on each end before copying it into mBusLocationItemArr.
     */
    private ArrayList<LocationInfoItem> mLocationInfoArr = new ArrayList<LocationInfoItem>();
    /**
     * Sorted, padded copy behind the pager and the index lookups here: two empty items, the start
     * entry, stops by view order 1..n, two empty items, so its size is the stop count plus 5.
     */
    private ArrayList<LocationInfoItem> mBusLocationItemArr = new ArrayList<LocationInfoItem>();
    /**
     * Boarding points built by setDetailInfo from state-1 rows and handed to the my-location
     * screen by list_layout1_location_btn.
     */
    private ArrayList<LocationInfoItem> mLocationBus1InfoArr = new ArrayList<LocationInfoItem>();
    /**
     * Alighting points built from state-2 rows and handed on by list_layout2_location_btn.
     */
    private ArrayList<LocationInfoItem> mLocationBus2InfoArr = new ArrayList<LocationInfoItem>();

    /**
     * Current bus position, taken from the last track point or from the fallbacks in
     * setLocationMap; the bus marker, the camera and the focus button read it.
     */
    private double dBusLat = 0, dBusLon = 0;
    /**
     * Output 2 of the location procedure; setBusStateText and setBusPosition parse it, with empty
     * meaning 0.
     */
    private String bus_location_order = "";
    /**
     * Output 5 of the location procedure; setBusIcon finds the stop with this code to place the
     * strip's bus icon.
     */
    private String bus_location_cd = "";
    private int nLastOrder = 0;  //위치 관련 정류장 마지막 번호 - 없으면 0
    /**
     * Share of the leg from the reached stop to the next one already covered, as a percentage from
     * 0 to 100; setBusIcon multiplies it by 2.16 to slide the icon up to one 216-unit column.
     */
    private float nBusDist = 0;

    /**
     * Five-wide stop strip whose adapter is replaced on each location result by setBusPosition.
     */
    ViewPager view_pager;
    private LocationPagerAdapter mPagerAdapter;
    View back_view;
    /**
     * prev_icon1 and next_icon2 are the outer arrows, left visible only when two or more real
     * items lie on that side of the centre; prev_icon2 and next_icon1 are the inner ones.
     */
    View prev_icon1, prev_icon2, next_icon1, next_icon2, bus_icon;
    TextView title_text;
    TextView location_text, phone_text2;
    TextView detail_text, blind_view, sub_text;

    private String push_auto_yn = "";
    private String sDriverPhone = "";

    /**
     * Pages currently created by the pager, keyed by position, so setViewChange can restyle them
     * when the centre moves; destroyItem removes entries again.
     */
    SparseArray<View> views = new SparseArray<View>();
    /**
     * Scaled left coordinate of the strip's bus icon, or -1 when the bus lies outside the five
     * visible columns and the icon is hidden.
     */
    private int busX = 0;

    /**
     * Location results check this flag and skip the status panel and pager updates while it is
     * true, so the full-screen map is not covered again.
     */
    private boolean fullMapView = false; //전체화면보기
    private View reload_view;
    LinearLayout detail_layout;
    FrameLayout map_layout;
    Button detail_car_info_btn, detail_close_btn;
    View bus_focus_icon, full_map_icon;

    /**
     * Top panels: top_layout1 with top_layout1_1 (text status) or top_layout1_2 (three icons)
     * shows a running trip; top_layout2 shows the ended or not-started state.
     */
    ScalableLayout center_layout;
    FrameLayout top_layout1, top_layout1_1, top_layout1_2, top_layout2;
    View prev_icon3, next_icon3;
    TextView location_text2, sub_text2;
    ImageView manual_bus_icon1, manual_bus_icon2, manual_bus_icon3;
    TextView state_text, group_text, group_text2, sub_text3;

    /**
     * Output 7 of the location procedure, formatted into the stopped-at text when the bus has
     * passed the customer's stop.
     */
    private String sArrivalTime = "";
    /**
     * Output 1 of the location procedure: S selects the running panel, E the ended panel and an
     * empty value the not-started panel; the full-map toggle also restores panels by it.
     */
    private String drive_state = "";
    /**
     * Output 4 of the location procedure; setBusPosition centres the pager on the stop with this
     * code, and setViewContent gives that stop its own icon.
     */
    private String cust_location_cd = "";
	private boolean detailView = false;
    /**
     * Auto-refresh interval in seconds; output 0 of the location procedure replaces the default 30
     * when it is not empty. Example: 30 posts the next tick 30000 ms later.
     */
    private int nAutoDelay = 30;

    private int nScheduleIndedx = 0;  //1차:0, 2차;1
    private int nStateIndedx = 0;  //승차:0, 하차:1

    /**
     * Rows of the detail procedure, each with a state from 1 to 5 that selects which detail block
     * it fills.
     */
    private ArrayList<HashMap <String, String>> mDetailRowSet = new ArrayList<HashMap <String, String>>();
    private String sParentName = "";

    /**
     * Outputs 0 and 1 of the map procedure, used as the bus position when no track rows come back;
     * empty outputs keep the previous values.
     */
    private String sDefaultLat = "", sDefaultLon = "";

    /**
     * Current zoom, kept up to date by the camera listener so that recentring on the bus after
     * each refresh keeps the user's zoom.
     */
    private double nZoomLevel = NaverMap.DEFAULT_CAMERA_POSITION.zoom;

    private String sSearchDate = "";

    /**
     * Route rows from the last route query; while it is non-empty, opening the route pane does not
     * query again.
     */
    private ArrayList<RenewalBusRouteItem> mRouteArr = new ArrayList<RenewalBusRouteItem>();

    /**
     * Route count from output 0 of the route query; 1 puts every row into one group, any other
     * value groups rows by r_ref.
     */
    private int nRouteCount = 0;

    /**
     * Thumb size for the no-board switch, taken from the intent and 0 when absent.
     */
    private int nSwitchWidth = 0;
    private int nSwitchHeight = 0;
    private String sCarName = "";
    private String sDDate = "";
    private String sCarNum = "";
    private String sMode = "";
    private boolean bFirstCenter = false;

    private TextView noneCust_text;
    private SwitchButton noneCust_switch;
    /**
     * Mirror of the switch state, set by the switch listener; the save request sends this field.
     */
    private boolean bNoneCustSwitch = false;
    /**
     * False until the first no-board query answers. Until then switch changes send no save
     * request, and the pane queries the setting only while it stays false.
     */
    private boolean bNoneCustSearch = false;

    /**
     * Which of the three panes sharing detail_layout is open; opening one pane clears the other
     * two flags.
     */
    private boolean bNoneCustView = false;
    private boolean bRouteView = false;

    /**
     * Route groups for the expandable list: headers in order and each header's child rows in
     * mRouteMap, both rebuilt by setRouteView.
     */
    private ArrayList<RenewalBusRouteHeader> mRouteHeaderArr = new ArrayList<RenewalBusRouteHeader>();
    private ArrayList<RenewalBusRouteItem> mRouteData = new ArrayList<RenewalBusRouteItem>();
    private HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> mRouteMap = new HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>>();
    private ExpandableListView listview;
    private RenewalBusRouteAdapter adapter;

    private ScalableLayout noshow2_layout, noshow_layout;
    private TextView route_text;

    private ScrollView list_scrollview;
    private ScalableLayout list_empty, list_layout, list_layout1, list_layout2, list_layout3, list_layout4, list_layout5;
    private TextView list_empty_text, list_layout_car_name_txt, list_layout_d_date_txt, list_layout_car_num_txt;
    private TextView list_layout1_state_txt, list_layout1_drive_msg, list_layout2_state_txt, list_layout2_drive_msg, list_layout3_state_txt, list_layout3_drive_msg;
    private TextView list_layout4_state_txt, list_layout4_drive_msg, list_layout5_state_txt, list_layout5_drive_msg;
    private Button list_layout1_location_btn, list_layout2_location_btn;

    View full_map_img;
    View err_icon_view;
    FrameLayout route_layout;

	/**
	 * Flashes a tapped row light grey and resets it to transparent 150 ms later through mHandler;
	 * a failure while posting is ignored.
	 */
	private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, final View arg1,
                int arg2, long arg3) {
            arg1.setBackgroundColor(Color.parseColor("#DCDCDC"));
            try {
            	Runnable runnable = new Runnable() {

                    @Override
                    public void run() {
                    	arg1.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                };
                mHandler.postDelayed(runnable, 150);
            } catch (Exception e) {}
        }
    };

    /**
     * Pending refresh tick, kept so that a new schedule, onPause and onDestroy can remove it
     * before it fires.
     */
    private Runnable mRunnable;
    /**
     * Set in onPause and cleared in onResume; a location result that arrives while paused updates
     * the screen but schedules no further tick.
     */
    private boolean bPaused = false;

    /**
     * Main-looper handler for request results and the refresh tick; it drops messages once the
     * activity is finishing, so late results touch no views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if(isFinishing()) {
				return;
			}

            switch(msg.what) {

                //자동 갱신
                case 1:
                    // The tick sets StaticObj.SUB_BUS_LIST_RELOAD to 1 and re-fetches, exactly as
                    // the reload button does.
                    StaticObj.SUB_BUS_LIST_RELOAD = 1;
                    KIDSLOVE_S_BUS_DETAIL_LOCATION();
                    break;

                //서버 접속 실패
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // serverErrAlertShow keeps a second failure from starting another retry or
                    // dialog while one is pending; msg.obj carries the failed ParamData so the
                    // same request can be resent.
                    if(serverErrAlertShow == false){
                        serverErrAlertShow = true;
                        String sErrTxt = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        // PARAMETER_ERROR gets a marked message so it can be told apart from a
                        // timeout or connection failure.
                        if(msg.what == CommonInfo.PARAMETER_ERROR){
                            sErrTxt = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(sErrTxt, (ParamData)msg.obj);
                    }
                    break;

                //위치 및 지도 정보 조회 결과
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION:
                {
                    // A success resets the retry counter, so a retry runnable still pending sees 0
                    // and sends nothing.
                    mServerRetryCount = 0;

                    progressDismiss();

                    ArrayList<ArrayList<HashMap<String, String>>> rowSet = new ArrayList <ArrayList<HashMap<String, String>>>();
                    ArrayList<String> outPutSet1 = new ArrayList < String > ();
                    ArrayList<String> outPutSet2 = new ArrayList < String > ();

                    // The three lists are rebuilt from nothing on each result, because
                    // setLocationMap and setLocationInfo only append to them.
                    mLocationInfoArr.clear();
                    mBusLocationItemArr.clear();
                    mLocationMapDArr.clear();

                    // msg.obj maps rowSet to one row list per procedure and outPutSet to one
                    // output list per procedure, in the order KIDSLOVE_S_BUS_DETAIL_LOCATION added
                    // the procedures.
                    HashMap <String, Object> hMap = (HashMap <String, Object>)msg.obj;
                    rowSet.addAll((ArrayList<ArrayList<HashMap<String, String>>>)hMap.get("rowSet"));
                    ArrayList<ArrayList<String>> outputSet = (ArrayList<ArrayList<String>>)hMap.get("outPutSet");

                    outPutSet1.addAll(outputSet.get(0));
                    outPutSet2.addAll(outputSet.get(1));
                    for(int i = 0; i < outPutSet1.size(); i++){
                        Log.v("test", "outPutSet1.get("+i+") = "+outPutSet1.get(i));
                    }

                    // Row list 0 holds the stop rows; row list 1 holds the track rows, each with
                    // one location field.
                    ArrayList<HashMap<String, String>> mLocationRowSet = rowSet.get(0);
                    ArrayList<HashMap<String, String>> mLocationMapRowSet = rowSet.get(1);

                    // An empty interval keeps the previous value; a non-numeric one throws out of
                    // the handler.
                    if(!Util.nvl(outPutSet1.get(0)).equals("")){
                        nAutoDelay = Integer.parseInt(outPutSet1.get(0));
                    }
                    // Outputs by index: 1 drive state, 2 order of the stop the bus reached, 3 the
                    // customer's stop order, 4 the customer's stop code, 5 the bus's stop code, 6
                    // estimated time as H:M, 7 arrival time, 8 driver phone.
                    drive_state = outPutSet1.get(1);
                    bus_location_order = outPutSet1.get(2);
                    String sBusOrder = outPutSet1.get(3);
                    cust_location_cd = outPutSet1.get(4);
                    bus_location_cd = outPutSet1.get(5);
                    String est_time = outPutSet1.get(6);

                    sArrivalTime = outPutSet1.get(7);
                    // push_auto_yn is set to Y on each result, so setBusStateText runs its text
                    // branch when called from here.
                    push_auto_yn = "Y";
                    sDriverPhone = outPutSet1.get(8);

                    // Empty default coordinates keep the previous ones, so an earlier result's
                    // defaults stay usable.
                    if(!Util.nvl(outPutSet2.get(0)).equals("")){
                        sDefaultLat = outPutSet2.get(0);
                    }
                    if(!Util.nvl(outPutSet2.get(1)).equals("")){
                        sDefaultLon = outPutSet2.get(1);
                    }

                    // S shows the running status; E shows the ended panel; an empty state shows
                    // the not-started panel with car name and departure time. Any other value
                    // leaves the panels as they were, and full-map mode skips all three.
                    if(Util.nvl(drive_state).equals("S")) {
                        if(fullMapView == false) {
                            setBusStateText(sBusOrder, est_time);
                        }
                    }else if(Util.nvl(drive_state).equals("E")){
                        if(fullMapView == false) {
                            top_layout1.setVisibility(View.GONE);
                            top_layout1_1.setVisibility(View.GONE);
                            top_layout1_2.setVisibility(View.GONE);
                            top_layout2.setVisibility(View.VISIBLE);
                            group_text.setVisibility(View.GONE);
                            group_text2.setVisibility(View.VISIBLE);
                            group_text2.setText(sGroupNm);
                            state_text.setText("운행 종료");
                            sub_text3.setText("");
                            err_icon_view.setBackgroundResource(R.drawable.k_iconimg24_2);
                        }
                    }else if(Util.nvl(drive_state).equals("")){
                        if(fullMapView == false) {
                            top_layout1.setVisibility(View.GONE);
                            top_layout1_1.setVisibility(View.GONE);
                            top_layout1_2.setVisibility(View.GONE);
                            top_layout2.setVisibility(View.VISIBLE);
                            group_text2.setVisibility(View.GONE);
                            group_text.setVisibility(View.VISIBLE);
                            group_text.setText(sGroupNm);
                            state_text.setText("운행 준비중");
                            sub_text3.setText(sCarName + ", " + Util.getNotiTime(sDDate) + " 출발");
                            err_icon_view.setBackgroundResource(R.drawable.k_iconimg24_3);
                        }
                    }

                    // Order matters: setLocationMap sets dBusLat and dBusLon for the bus marker
                    // placed by setLocationInfo, and setLocationInfo fills mBusLocationItemArr and
                    // nLastOrder for setBusPosition. An exception in any step silently skips the
                    // steps after it.
                    try {
                        setLocationMap(mLocationMapRowSet);
                        setLocationInfo(mLocationRowSet);
                        if(fullMapView == false) {
                            setBusPosition(bus_location_order, cust_location_cd);
                        }
                    } catch(Exception e) {}

                    //자동 갱신 예약
					try {
						// Removing the pending tick first keeps one tick scheduled even when
						// results come from both the timer and the reload button.
						if(mRunnable != null){
							mHandler.removeCallbacks(mRunnable);
						}
						mRunnable = new Runnable() {

							@Override  
							public void run() {
								mHandler.sendEmptyMessage(1);
							}
						};
						if(!bPaused) {
							mHandler.postDelayed(mRunnable, nAutoDelay * 1000);
						}
					} catch(Exception e) {}

                    break;
                }

                //운행 상세 조회 결과
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_DETAIL:
                {
                    mServerRetryCount = 0;

                    progressDismiss();

                    // Detail rows and both point lists are rebuilt, since setDetailInfo appends
                    // one point for each state-1 or state-2 row.
                    mDetailRowSet.clear();
                    mLocationBus1InfoArr.clear();
                    mLocationBus2InfoArr.clear();

                    HashMap <String, Object> hMap = (HashMap <String, Object>)msg.obj;
                    mDetailRowSet.addAll((ArrayList<HashMap<String, String>>)hMap.get("rowSet"));

                    setDetailInfo();

                    break;
                }

                //미탑승 설정 조회 결과
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY:
                {
                    mServerRetryCount = 0;

                    progressDismiss();

                    ArrayList<String> outPutSet = new ArrayList < String > ();

                    HashMap <String, Object> hMap = (HashMap <String, Object>)msg.obj;
                    outPutSet.addAll((ArrayList<String>)hMap.get("outPutSet"));

                    Log.v("test", "KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY = "+ Util.nvl(outPutSet.get(0)));
                    // Only the exact value ON counts as on; anything else, including an empty
                    // value, is off.
                    if(Util.nvl(outPutSet.get(0)).equals("ON")){
                        bNoneCustSwitch = true;
                    }else{
                        bNoneCustSwitch = false;
                    }

                    // On the first answer setChecked runs while bNoneCustSearch is still false, so
                    // the listener updates bNoneCustSwitch without sending a save request back.
                    noneCust_switch.setChecked(bNoneCustSwitch);
                    bNoneCustSearch = true;

                    break;
                }

                //미탑승 설정 변경 결과
                case CommonInfo.KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY:
                {
                    mServerRetryCount = 0;

                    progressDismiss();

                    // arg1 carries the save outcome: 1 confirms the new setting with a toast, and
                    // any other value restores the switch.
                    int nResult = msg.arg1;

                    try {
                        if(nResult == 1) {
                            if(bNoneCustSwitch) {
                                Toast.makeText(getApplicationContext(), "미탑승 설정 되었습니다.", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getApplicationContext(), "미탑승 해지 되었습니다.", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // Restore the previous value. bNoneCustSearch is cleared meanwhile, so the listener sends no update.
                            bNoneCustSearch = false;
                            noneCust_switch.setChecked(!bNoneCustSwitch);
                            bNoneCustSearch = true;
                            Toast.makeText(getApplicationContext(), "미탑승 설정에 실패했습니다.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {}

                    break;
                }

                //노선 정보 조회 결과
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO:
                {
                    mServerRetryCount = 0;

                    progressDismiss();

                    // Route data is replaced; a missing or non-numeric output 0 leaves nRouteCount
                    // at 0, which sends setRouteView into its grouping branch.
                    mRouteArr.clear();
                    nRouteCount = 0;

                    ArrayList<HashMap<String, String>> rowSet = new ArrayList <HashMap<String, String>>();
                    ArrayList<String> outPutSet = new ArrayList < String > ();

                    HashMap <String, Object> hMap = (HashMap <String, Object>)msg.obj;
                    rowSet.addAll((ArrayList<HashMap<String, String>>)hMap.get("rowSet"));
                    outPutSet.addAll((ArrayList<String>)hMap.get("outPutSet"));

                    try {
                        nRouteCount = Integer.parseInt(outPutSet.get(0));
                    } catch(Exception e) {
                        nRouteCount = 0;
                    }

                    // Each row becomes one route item holding the five fields the route query asks
                    // for.
                    for(int i = 0; i < rowSet.size(); i++) {
                        RenewalBusRouteItem item = new RenewalBusRouteItem();
                        item.setR_ref(rowSet.get(i).get("r_ref"));
                        item.setRoute_name(rowSet.get(i).get("route_name"));
                        item.setOrders(rowSet.get(i).get("orders"));
                        item.setL_ref(rowSet.get(i).get("l_ref"));
                        item.setLocation_name(rowSet.get(i).get("location_name"));
                        mRouteArr.add(item);
                    }

                    setRouteView();
                    break;
                }

                //선택한 정류장으로 이동
                case CommonInfo.BUS_ICON_TOUCH_EVENT:
                {
                    // arg1 is the pager index to centre; the page two to its left puts it in the
                    // middle of five. Example: arg1 6 selects page 4, which shows items 4 to 8.
                    view_pager.setCurrentItem(msg.arg1 - 2);
                    break;
                }

                default:

                	break;
            }
		}
	};

    /**
     * Silent retries made in a row; each successful result resets it to 0.
     */
    private int mServerRetryCount = 0;
    /**
     * True while a failure is being handled, by a pending retry or an open dialog; later failures
     * are ignored until it clears.
     */
    private boolean serverErrAlertShow = false;

    /**
     * While StaticObj.SERVER_RETRY_MAX_COUNT is above the count of retries already made, the
     * request is resent silently one second later; at the limit the counter resets and a dialog
     * asks whether to retry. Example: with a limit of 3, failures one to three retry silently and
     * the fourth opens the dialog.
     */
    private void serverConnectError(String sErrMsg, final ParamData paramData){
        try {
            if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;

                // Clearing the flag lets a failure of the retried request reach this method again
                // and be counted.
                serverErrAlertShow = false;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // A success in the meantime resets the counter to 0, so the retry is
                        // dropped.
                        if(mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
                        }
                    }

                };
                mHandler.postDelayed(runnable, 1000);
            }else {
                mServerRetryCount = 0;
                progressDismiss();
                // In the dialog path the flag stays set until yes, no or cancel clears it, so
                // failures arriving meanwhile are ignored.
                AlertDialog.Builder ad = new AlertDialog.Builder(this);
                ad.setMessage(sErrMsg);
                ad.setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        serverErrAlertShow = false;

                        progressShow();
                        // Yes shows the progress dialog, sets StaticObj.TIMEOUT_SERVER_INFO_CHANGE
                        // and resends the same ParamData; the retry counter starts again from 0.
                        StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;

                        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
                    }
                });
                ad.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        serverErrAlertShow = false;
                    }
                });
                ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        serverErrAlertShow = false;
                    }
                });
                ad.show();
            }
        } catch(Exception e) {}
    }

    /**
     * Setup runs in this order: permission gate, map, intent extras, view binding, listeners,
     * receiver, and finally the first location request, so its result finds every view bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without all permissions the request is made and setup stops here.
        if(!WellPermission.checkAllPermission(getApplicationContext())) {
            WellPermission.requestAllPermission(this, false, true);
            return;
        }

        // Past the gate StaticObj.BUS_DETAIL_VIEW stays true until onDestroy. When the gate
        // returns early instead, mapView stays null, and onStart, onResume and the other lifecycle
        // methods check for that.
        StaticObj.BUS_DETAIL_VIEW = true;

        mapView = (MapView) findViewById(R.id.mapView);
        // MapView needs the activity's lifecycle calls; the overrides below forward onStart,
        // onResume, onPause, onStop, onSaveInstanceState, onDestroy and onLowMemory to it.
        mapView.onCreate(savedInstanceState);
        // The map arrives asynchronously, so mNaverMap is null until onMapReady runs, and a
        // location result handled before then attaches its overlays to a null map.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull final NaverMap naverMap) {
                mNaverMap = naverMap;

                // Zoom buttons stay on; locating, tilt, compass and rotation are off, so the
                // camera stays flat and north-up.
                naverMap.getUiSettings().setZoomControlEnabled(true);
                naverMap.getUiSettings().setLocationButtonEnabled(false);
                naverMap.getUiSettings().setTiltGesturesEnabled(false);
                naverMap.getUiSettings().setCompassEnabled(false);
                naverMap.getUiSettings().setRotateGesturesEnabled(false);

                naverMap.addOnCameraChangeListener(new NaverMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(int reason, boolean animated) {
                        final CameraPosition cameraPosition = naverMap.getCameraPosition();

                        // The stored zoom lets setLocationInfo recentre on the bus after each
                        // refresh without resetting the user's zoom.
                        nZoomLevel = cameraPosition.zoom;

                        Log.i(LOG_TAG, "onCameraChange 카메라 변경 - 대상 지점 위도: "
                                + cameraPosition.target.latitude + ", 대상 지점 경도: " + cameraPosition.target.longitude + ", 줌 레벨: "
                                + cameraPosition.zoom + ", 기울임 각도: " + cameraPosition.tilt + ", 베어링 각도: "
                                + cameraPosition.bearing);
                    }
                });

                //지도 클릭 시 열린 정보창 닫기
                naverMap.setOnMapClickListener(new NaverMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(@NonNull PointF pointF, @NonNull LatLng latLng) {
                        // The stop markers share one InfoWindow, so the loop closes the window on
                        // the first marker that reports one and stops there.
                        for(int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++){
                            Marker marker = nMapPOIdataLocationOverlayArr.get(i);
                            if(marker.getInfoWindow() != null){
                                marker.getInfoWindow().close();
                                break;
                            }
                        }
                    }
                });

            }
        });

        Intent intent = getIntent();
        // Extras passed by the launching screen; a missing string extra yields null.
        sGroupCd = intent.getStringExtra("groupCd");
        sGroupNm = intent.getStringExtra("groupNm");
        sCustId = intent.getStringExtra("custId");
        sParentName = intent.getStringExtra("parentName");

        // The indexes arrive as strings; a missing or non-numeric value falls back to 0, the first
        // schedule or boarding.
        try {
            nScheduleIndedx = Integer.parseInt(intent.getStringExtra("sSchIndex"));
        } catch(Exception e) {
            nScheduleIndedx = 0;
        }

        try {
            nStateIndedx = Integer.parseInt(intent.getStringExtra("sStateIndex"));
        } catch(Exception e) {
            nStateIndedx = 0;
        }

        sSearchDate = intent.getStringExtra("search_date");
        // Thumb size for the no-board switch, 0 when the extra is absent.
        nSwitchWidth = intent.getIntExtra("switchWidth", 0);
        nSwitchHeight = intent.getIntExtra("switchHeight", 0);
        sCarName = intent.getStringExtra("car_name");
        sDDate = intent.getStringExtra("d_date");
        sCarNum = intent.getStringExtra("car_num");
        sMode = intent.getStringExtra("mode");

        Log.v("test", "nScheduleIndedx = "+nScheduleIndedx
                +", nStateIndedx = "+nStateIndedx
                +", sSearchDate = "+sSearchDate
                +", sMode = "+sMode);

        back_view = findViewById(R.id.back_view);
        view_pager = (ViewPager)findViewById(R.id.view_pager);
        prev_icon1 = findViewById(R.id.prev_icon1);
        prev_icon2 = findViewById(R.id.prev_icon2);
        next_icon1 = findViewById(R.id.next_icon1);
        next_icon2 = findViewById(R.id.next_icon2);
        bus_icon = findViewById(R.id.bus_icon);
        title_text = (TextView)findViewById(R.id.title_text);
        location_text = (TextView)findViewById(R.id.location_text);
        phone_text2 = (TextView)findViewById(R.id.phone_text2);
        detail_text = (TextView)findViewById(R.id.detail_text);
        blind_view = (TextView)findViewById(R.id.blind_view);
        sub_text = (TextView)findViewById(R.id.sub_text);
        reload_view = findViewById(R.id.reload_view);
        detail_layout = (LinearLayout)findViewById(R.id.detail_layout);
        map_layout = (FrameLayout)findViewById(R.id.map_layout);
        detail_car_info_btn = (Button)findViewById(R.id.detail_car_info_btn);
        detail_close_btn = (Button)findViewById(R.id.detail_close_btn);
        bus_focus_icon = findViewById(R.id.bus_focus_icon);
        full_map_icon = findViewById(R.id.full_map_icon);
        center_layout = (ScalableLayout)findViewById(R.id.center_layout);
        top_layout1 = (FrameLayout)findViewById(R.id.top_layout1);
        top_layout1_1 = (FrameLayout)findViewById(R.id.top_layout1_1);
        top_layout1_2 = (FrameLayout)findViewById(R.id.top_layout1_2);
        top_layout2 = (FrameLayout)findViewById(R.id.top_layout2);
        prev_icon3 = findViewById(R.id.prev_icon3);
        next_icon3 = findViewById(R.id.next_icon3);
        location_text2 = (TextView)findViewById(R.id.location_text2);
        sub_text2 = (TextView)findViewById(R.id.sub_text2);
        manual_bus_icon1 = (ImageView)findViewById(R.id.manual_bus_icon1);
        manual_bus_icon2 = (ImageView)findViewById(R.id.manual_bus_icon2);
        manual_bus_icon3 = (ImageView)findViewById(R.id.manual_bus_icon3);
        state_text = (TextView)findViewById(R.id.state_text);
        group_text = (TextView)findViewById(R.id.group_text);
        group_text2 = (TextView)findViewById(R.id.group_text2);
        sub_text3 = (TextView)findViewById(R.id.sub_text3);

        list_scrollview = (ScrollView)findViewById(R.id.list_scrollview);
        list_empty = (ScalableLayout)findViewById(R.id.list_empty);
        list_empty_text = (TextView)findViewById(R.id.list_empty_text);
        list_layout = (ScalableLayout)findViewById(R.id.list_layout);
        list_layout_car_name_txt = (TextView)findViewById(R.id.list_layout_car_name_txt);
        list_layout_d_date_txt = (TextView)findViewById(R.id.list_layout_d_date_txt);
        list_layout_car_num_txt = (TextView)findViewById(R.id.list_layout_car_num_txt);
        list_layout1 = (ScalableLayout)findViewById(R.id.list_layout1);
        list_layout1_state_txt = (TextView)findViewById(R.id.list_layout1_state_txt);
        list_layout1_location_btn = (Button)findViewById(R.id.list_layout1_location_btn);
        list_layout1_drive_msg = (TextView)findViewById(R.id.list_layout1_drive_msg);
        list_layout2 = (ScalableLayout)findViewById(R.id.list_layout2);
        list_layout2_state_txt = (TextView)findViewById(R.id.list_layout2_state_txt);
        list_layout2_location_btn = (Button)findViewById(R.id.list_layout2_location_btn);
        list_layout2_drive_msg = (TextView)findViewById(R.id.list_layout2_drive_msg);
        list_layout3 = (ScalableLayout)findViewById(R.id.list_layout3);
        list_layout3_state_txt = (TextView)findViewById(R.id.list_layout3_state_txt);
        list_layout3_drive_msg = (TextView)findViewById(R.id.list_layout3_drive_msg);
        list_layout4 = (ScalableLayout)findViewById(R.id.list_layout4);
        list_layout4_state_txt = (TextView)findViewById(R.id.list_layout4_state_txt);
        list_layout4_drive_msg = (TextView)findViewById(R.id.list_layout4_drive_msg);
        list_layout5 = (ScalableLayout)findViewById(R.id.list_layout5);
        list_layout5_state_txt = (TextView)findViewById(R.id.list_layout5_state_txt);
        list_layout5_drive_msg = (TextView)findViewById(R.id.list_layout5_drive_msg);


        full_map_img = findViewById(R.id.full_map_img);
        err_icon_view = findViewById(R.id.err_icon_view);

        route_layout = (FrameLayout)findViewById(R.id.route_layout);

        noshow_layout = (ScalableLayout)findViewById(R.id.noshow_layout);
        noshow2_layout = (ScalableLayout)findViewById(R.id.noshow2_layout);
        route_text = (TextView)findViewById(R.id.route_text);
        listview = (ExpandableListView)findViewById(R.id.listview);
        noneCust_text = (TextView)findViewById(R.id.noshow_text);
        // The switch is built in code, sized from the intent extras and added to noshow2_layout at
        // fixed scaled coordinates; it starts unchecked until the no-board query answers.
        noneCust_switch = new SwitchButton(this);
        noneCust_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
        noneCust_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        noneCust_switch.setThumbSize(nSwitchWidth, nSwitchHeight);
        noshow2_layout.addView(noneCust_switch, 1046.0f, 16.0f, 148.0f, 96.0f);
        noneCust_switch.setChecked(bNoneCustSwitch);

        title_text.setText(sGroupNm);

        // Page changes keep the centre index, the labels, the arrows and the strip's bus icon in
        // step with what the pager shows.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                nPagerPos = position;
                // setViewChange restyles the live pages so the large icon moves to the new centre.
                mPagerAdapter.setViewChange();

                // The last allowed centre is index size − 3, the last real item. Scrolling past it
                // posts BUS_ICON_TOUCH_EVENT with that index, and the handler moves back to page
                // size − 5 so that item is centred. Example: 8 items clamp to page 3, centre index
                // 5.
                if(nPagerPos + 2 > mBusLocationItemArr.size() - 3){
                    Message msg = mHandler.obtainMessage();
                    msg.what = CommonInfo.BUS_ICON_TOUCH_EVENT;
                    msg.arg1 = mBusLocationItemArr.size() - 3;
                    mHandler.sendMessage(msg);
                }

                setArrowVisible(mBusLocationItemArr.size());

                // Both labels show the centred item, index nPagerPos + 2, which is the start entry
                // when the pager sits on page 0.
                location_text.setText(Util.nvl(mBusLocationItemArr.get(nPagerPos + 2).getLocationName()));
                location_text2.setText(Util.nvl(mBusLocationItemArr.get(nPagerPos + 2).getLocationName()));
                setBusIcon();
            }
        });

        // Arrows start hidden; setArrowVisible shows the right ones once the stop list is known.
        prev_icon1.setVisibility(View.GONE);
        prev_icon2.setVisibility(View.GONE);
        next_icon1.setVisibility(View.GONE);
        next_icon2.setVisibility(View.GONE);

        setOnClickEvent();

        BroadcastReceiver();

        // First fetch; its result also starts the refresh cycle.
        KIDSLOVE_S_BUS_DETAIL_LOCATION();
    }

    /**
     * Registers a local receiver for push broadcasts. A push whose custInfo has DMS, DMA, DMB, DMC
     * or DMD as its third field is ignored here. Any other push, including one without custInfo,
     * is forwarded 400 ms later to the other-activity action together with parentName, and this
     * screen finishes.
     */
    private void BroadcastReceiver(){
        try {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver")) {
                        final String mUrl = intent.getStringExtra("pushUrl");
                        final String sCustInfo = intent.getStringExtra("custInfo");

                        Log.v("test", "nmap BroadcastReceiver sCustInfo = " + sCustInfo);

                        String sCommuteNm = "";
                        try{
                            if(!Util.nvl(sCustInfo).equals("")){
                                // custInfo is split on the bar into at most seven parts; with
                                // fewer than three parts the index throws, sCommuteNm stays empty,
                                // and the push is forwarded.
                                String[] sCustInfoArr = sCustInfo.split("[|]", 7);
                                sCommuteNm = sCustInfoArr[2];
                            }
                        }catch(Exception e){}

                        if(!Util.nvl(sCommuteNm).equals("DMS") && !Util.nvl(sCommuteNm).equals("DMA") && !Util.nvl(sCommuteNm).equals("DMB")
                                && !Util.nvl(sCommuteNm).equals("DMC") && !Util.nvl(sCommuteNm).equals("DMD")) {
                            try {
                                Runnable runnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                                        Intent intent = new Intent();
                                        intent.setAction("com.galrevan.exmanuser.broadcast.push.receiver.other.act");
                                        intent.putExtra("pushUrl", mUrl);
                                        intent.putExtra("custInfo", sCustInfo);
                                        intent.putExtra("parentName", sParentName);
                                        localBroadcastManager.sendBroadcast(intent);

                                        finish();
                                    }
                                };
                                mHandler.postDelayed(runnable, 400);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            };
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver");
            if (intentFilter != null && broadcastReceiver != null) {
                LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mapView != null) {
            mapView.onStart();
        }
    }

    /**
     * Clears bPaused first so that later results schedule ticks again, then schedules a tick
     * nAutoDelay seconds out in place of any pending one. With mapView null after the permission
     * gate it returns before scheduling.
     */
    @Override
    protected void onResume() {
        super.onResume();

        bPaused = false;
        if(mapView == null) {
            return;
        }
        mapView.onResume();

        try {
			if(mRunnable != null){
				mHandler.removeCallbacks(mRunnable);
			}

			mRunnable = new Runnable() {

                @Override  
                public void run() {
                	mHandler.sendEmptyMessage(1); 
                }  
            };
            mHandler.postDelayed(mRunnable, nAutoDelay * 1000);
        }catch(Exception e){}
    }

    /**
     * Marks the activity paused and removes the pending tick; a result already on its way still
     * updates the screen but schedules nothing.
     */
    @Override
	public void onPause() {
        super.onPause();

        bPaused = true;
        if(mapView != null) {
            mapView.onPause();
        }

		try {
			if(mRunnable != null){
				mHandler.removeCallbacks(mRunnable);
			}
		}catch(Exception e){}
	}

    @Override
    protected void onStop() {
        super.onStop();
        if(mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Unregisters the receiver, removes the pending tick and clears StaticObj.BUS_DETAIL_VIEW,
     * pairing with the setup in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mapView != null) {
            mapView.onDestroy();
        }

        try {
            if (intentFilter != null && broadcastReceiver != null){
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {

        }

        mHandler.removeCallbacks(mRunnable);

        StaticObj.BUS_DETAIL_VIEW = false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mapView != null) {
            mapView.onLowMemory();
        }
    }

    /**
     * Places the strip's bus icon. It takes the view order of the stop matching bus_location_cd
     * (the last match wins, 0 when none matches) and its signed offset from the centred stop. Slot
     * offset + 2 picks one of five 216-unit columns starting at 48, and nBusDist adds up to one
     * column. Example: bus at 3, centre 4 and 50% progress give offset -1, slot 1 and x = 264 +
     * 108 = 372. Offsets beyond 2 either way hide the icon.
     */
    private void setBusIcon(){
        int nBusTxtOrderNum = 0;

        for(int i = 0; i < mBusLocationItemArr.size(); i++) {
            if (Util.nvl(mBusLocationItemArr.get(i).getLocationCd()).equals(bus_location_cd)) {
                nBusTxtOrderNum = mBusLocationItemArr.get(i).getViewOrderNum();
            }
        }

        int nBusViewPos = 0;
        // Equal view orders leave the offset at 0, the centre column.
        if(nBusTxtOrderNum != mBusLocationItemArr.get(nPagerPos + 2).getViewOrderNum()){
            if(nBusTxtOrderNum < mBusLocationItemArr.get(nPagerPos + 2).getViewOrderNum()){
                // This works out to bus minus centre, a negative offset. Example: centre 5 and bus
                // 3 give 2 - 4 = -2, the leftmost column.
                int nBusTmpNum = mBusLocationItemArr.get(nPagerPos + 2).getViewOrderNum() - nBusTxtOrderNum;
                nBusViewPos = (mBusLocationItemArr.get(nPagerPos + 2).getViewOrderNum() - nBusTxtOrderNum) - (nBusTmpNum * 2);
            }else if(nBusTxtOrderNum > mBusLocationItemArr.get(nPagerPos + 2).getViewOrderNum()){
                nBusViewPos = nBusTxtOrderNum - mBusLocationItemArr.get(nPagerPos + 2).getViewOrderNum();
            }
        }

        float fBusDist = nBusDist * 2.16f;

        //화면에 보이는 5칸 중 버스 위치에 따른 x 좌표
        busX = 0;
        if((nBusViewPos + 2) == 0){
            busX = 48 + (int)fBusDist;
        }else if((nBusViewPos + 2) == 1){
            busX = 264 + (int)fBusDist;
        }else if((nBusViewPos + 2) == 2){
            busX = 480 + (int)fBusDist;
        }else if((nBusViewPos + 2) == 3){
            busX = 696 + (int)fBusDist;
        }else if((nBusViewPos + 2) == 4){
            busX = 912 + (int)fBusDist;
        }else{
            busX = -1;
        }

        if(busX > -1){
            ScalableLayout.LayoutParams params = (ScalableLayout.LayoutParams)bus_icon.getLayoutParams();
            params.setScale_Left(busX);
            bus_icon.setLayoutParams(params);
            bus_icon.setVisibility(View.VISIBLE);
        }else{
            bus_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows up to two arrows on each side of the centre, one for each further real item on that
     * side. nSize is the padded size: 5 (start entry only) leaves the arrows as they are, 6 allows
     * one arrow per side, 7 and more two. Centre index 2 is the first real item and size - 3 the
     * last. Example: size 9 with centre 5 hides only next_icon2, since one item lies to its right.
     */
    private void setArrowVisible(int nSize){
        if(nSize == 5){
        }else if(nSize == 6){
            prev_icon1.setVisibility(View.GONE);
            prev_icon2.setVisibility(View.VISIBLE);
            next_icon1.setVisibility(View.VISIBLE);
            next_icon2.setVisibility(View.GONE);

            if((nPagerPos + 2) == 2){
                prev_icon2.setVisibility(View.GONE);
            }else if((nPagerPos + 2) == 3){
                next_icon1.setVisibility(View.GONE);
            }
        }else if(nSize == 7){
            // With three real items at indexes 2 to 4, centre 3 has one neighbour on each side, so
            // both outer arrows go.
            prev_icon1.setVisibility(View.VISIBLE);
            prev_icon2.setVisibility(View.VISIBLE);
            next_icon1.setVisibility(View.VISIBLE);
            next_icon2.setVisibility(View.VISIBLE);

            if((nPagerPos + 2) == 2){
                prev_icon1.setVisibility(View.GONE);
                prev_icon2.setVisibility(View.GONE);
            }else if((nPagerPos + 2) == 3){
                prev_icon1.setVisibility(View.GONE);
                next_icon2.setVisibility(View.GONE);
            }else if((nPagerPos + 2) == (mBusLocationItemArr.size() - 3)){
                next_icon2.setVisibility(View.GONE);
                next_icon1.setVisibility(View.GONE);
            }else if((nPagerPos + 3) == (mBusLocationItemArr.size() - 3)){
                next_icon2.setVisibility(View.GONE);
            }
        }else{
            prev_icon1.setVisibility(View.VISIBLE);
            prev_icon2.setVisibility(View.VISIBLE);
            next_icon1.setVisibility(View.VISIBLE);
            next_icon2.setVisibility(View.VISIBLE);

            if((nPagerPos + 2) == 2){
                prev_icon1.setVisibility(View.GONE);
                prev_icon2.setVisibility(View.GONE);
            }else if((nPagerPos + 2) == 3){
                prev_icon1.setVisibility(View.GONE);
            }else if((nPagerPos + 2) == (mBusLocationItemArr.size() - 3)){
                next_icon2.setVisibility(View.GONE);
                next_icon1.setVisibility(View.GONE);
            }else if((nPagerPos + 3) == (mBusLocationItemArr.size() - 3)){
                next_icon2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds the click handlers; it uses views bound in onCreate, so it has to run after them.
     */
    private void setOnClickEvent(){
        bus_focus_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flies the camera to the last known bus position over 1000 ms; LatLng.isValid
                // rejects out-of-range coordinates and shows a toast instead.
                LatLng latLng = new LatLng(dBusLat, dBusLon);
                if(latLng.isValid()){
                    CameraUpdate cameraUpdate = CameraUpdate.scrollTo(latLng).animate(CameraAnimation.Fly, 1000);
                    mNaverMap.moveCamera(cameraUpdate);
                }else{
                    Toast.makeText(getApplicationContext(), "유효하지 않은 좌표입니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        full_map_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full-map mode hides the status panel that matches drive_state and push_auto_yn,
                // along with the centre strip; leaving it restores the same choice. While it is
                // on, location results leave the panels and the pager untouched.
                if(fullMapView == false) {
                    fullMapView = true;
                    full_map_img.setBackgroundResource(R.drawable.k_map_ex_1);
                    top_layout1.setVisibility(View.GONE);
                    if(Util.nvl(drive_state).equals("S")) {
                        if(Util.nvl(push_auto_yn).equals("Y")) {
                            top_layout1_1.setVisibility(View.GONE);
                        }else{
                            top_layout1_2.setVisibility(View.GONE);
                        }
                    }else{
                        top_layout2.setVisibility(View.GONE);
                    }
                    center_layout.setVisibility(View.GONE);
                }else{
                    fullMapView = false;
                    full_map_img.setBackgroundResource(R.drawable.k_map_ex);
                    if(Util.nvl(drive_state).equals("S")) {
                        top_layout1.setVisibility(View.VISIBLE);
                        if (Util.nvl(push_auto_yn).equals("Y")) {
                            top_layout1_1.setVisibility(View.VISIBLE);
                        } else {
                            top_layout1_2.setVisibility(View.VISIBLE);
                        }
                    }else{
                        top_layout2.setVisibility(View.VISIBLE);
                    }
                    center_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        detail_close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailView = false;
                map_layout.setVisibility(View.VISIBLE);
                detail_layout.setVisibility(View.GONE);
                detail_text.setText("상세보기");
            }
        });

        detail_car_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If encoding throws, for example on a missing car number, url stays empty and the
                // web view is opened with it.
                String url = "";
                try {
                    url = StaticObj.serviceDomain+"/commutecar/Detail.aspx?car_code=" + URLEncoder.encode(sCarNum, "UTF-8");
                } catch(Exception e) {}

                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("tag", "");
                intent.putExtra("parentName", "RenewalBusDetailNMapActivity");
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        reload_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual reload does what a tick does; its result also replaces the pending tick.
                StaticObj.SUB_BUS_LIST_RELOAD = 1;
                KIDSLOVE_S_BUS_DETAIL_LOCATION();
            }
        });

        back_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phone_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Util.nvl(sDriverPhone).equals("")){
                    // ACTION_DIAL only fills in the dialer with the number; the user places the
                    // call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sDriverPhone));
                    startActivity(intent);
                }else{
                    try{
                        Toast.makeText(getApplicationContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e){}
                }
            }
        });

        detail_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the map and the detail list. Opening re-queries the details each
                // time and clears the route and no-board flags, since all three panes live in
                // detail_layout.
                if(detailView == false){
                    detail_text.setText("지도보기");
                    detailView = true;
                    bRouteView = false;
                    bNoneCustView = false;

                    map_layout.setVisibility(View.GONE);
                    detail_layout.setVisibility(View.VISIBLE);
                    route_layout.setVisibility(View.GONE);
                    noshow_layout.setVisibility(View.GONE);
                    list_scrollview.setVisibility(View.VISIBLE);

                    KIDSLOVE_S_BUS_DETAIL();
                }else{
                    detail_text.setText("상세보기");
                    detailView = false;
                    map_layout.setVisibility(View.VISIBLE);
                    detail_layout.setVisibility(View.GONE);
                }
            }
        });

        route_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the route pane; taps while it is open do nothing. It queries only while
                // mRouteArr is empty, so a loaded route list is reused, while an empty answer is
                // asked for again on the next open.
                if(bRouteView == false){
                    bRouteView = true;
                    detailView = false;
                    bNoneCustView = false;

                    detail_text.setText("상세보기");
                    map_layout.setVisibility(View.GONE);
                    detail_layout.setVisibility(View.VISIBLE);
                    route_layout.setVisibility(View.VISIBLE);
                    noshow_layout.setVisibility(View.GONE);
                    list_scrollview.setVisibility(View.GONE);

                    if(mRouteArr.size() == 0) {
                        KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(sGroupCd, sCustId, nScheduleIndedx+"", nStateIndedx+"");
                    }
                }
            }
        });

        noneCust_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the no-board pane and queries the setting only until the first answer has
                // set bNoneCustSearch.
                if(bNoneCustView == false){
                    bNoneCustView = true;
                    detailView = false;
                    bRouteView = false;

                    detail_text.setText("상세보기");
                    map_layout.setVisibility(View.GONE);
                    detail_layout.setVisibility(View.VISIBLE);
                    route_layout.setVisibility(View.GONE);
                    noshow_layout.setVisibility(View.VISIBLE);
                    list_scrollview.setVisibility(View.GONE);

                    if(bNoneCustSearch == false) {
                        KIDSLOVE_S_BUS_NONE_CUST_DAY();
                    }
                }
            }
        });

        noneCust_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each change updates bNoneCustSwitch; a save request goes out only once the first
                // query has answered, so the switch's own setChecked calls before that stay local.
                if(b) {
                    bNoneCustSwitch = true;
                }else {
                    bNoneCustSwitch = false;
                }

                if(bNoneCustSearch) {
                    KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY(sGroupCd, sCustId, sSearchDate, bNoneCustSwitch);
                }
            }
        });

        list_layout1_location_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the state-1 detail row set by setDetailInfo; its latitude and
                // longitude and the boarding point list go to the my-location screen.
                HashMap <String, String> item = (HashMap <String, String>)v.getTag();

                Intent intent = new Intent(getApplicationContext(), RenewalBusDetailNMapMyLocationActivity.class);
                intent.putExtra("location", list_layout1_state_txt.getText().toString());
                intent.putExtra("lat", item.get("latitude"));
                intent.putExtra("lon", item.get("longitude"));
                intent.putExtra("mLocationInfoArr", mLocationBus1InfoArr);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        list_layout2_location_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the boarding button, using the state-2 row and the alighting point list.
                HashMap <String, String> item = (HashMap <String, String>)v.getTag();

                Intent intent = new Intent(getApplicationContext(), RenewalBusDetailNMapMyLocationActivity.class);
                intent.putExtra("location", list_layout2_state_txt.getText().toString());
                intent.putExtra("lat", item.get("latitude"));
                intent.putExtra("lon", item.get("longitude"));
                intent.putExtra("mLocationInfoArr", mLocationBus2InfoArr);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

    }

    /**
     * Saves the no-board setting for sSearchDate. The result arrives as case
     * KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY with the outcome in arg1.
     */
    private void KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY(String sGroupCode, String sCustId, String sSearchDate, boolean bUse) {
        progressShow();

        String url = "dbo.KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY";
        ArrayList<String> params = new ArrayList < String > ();
        params.add(sGroupCode);
        params.add(sCustId);
        params.add(sSearchDate);
        params.add("C");

        // The value sent comes from the field bNoneCustSwitch, which the switch listener sets just
        // before calling, rather than from bUse.
        if (bNoneCustSwitch) {
            params.add("ON");
        } else {
            params.add("OFF");
        }

        params.add("renewal bus none cust day update");
        params.add("");

        ParamData paramData = new ParamData();
        paramData.setSP(url);
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(params);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);

    }

    /**
     * The result arrives as case KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO with five fields per row (r_ref,
     * route_name, orders, l_ref, location_name) and one output value, the route count.
     */
    private void KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(String sGroupCode, String sCustId, String sScheduleIndex, String sStateIndex){
    	progressShow();

        String url = "dbo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO_V2";
		ArrayList<String> params = new ArrayList < String > (); 
		params.add(sGroupCode);
		params.add(sCustId);
		params.add(sScheduleIndex);
		params.add(sStateIndex);
        params.add("");

        ParamData paramData = new ParamData();
        paramData.setSP(url);
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        // One output value and five fields per row match what the route case reads: output 0 as
        // the route count and five keys per row.
        paramData.setOutputCount(1);
        paramData.setParamArr(params);
        paramData.setFieldCount(5);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    /**
     * The result arrives as case KIDSLOVE_S_RENEWAL_BUS_DETAIL as rows of eleven fields with no
     * output values.
     */
    private void KIDSLOVE_S_BUS_DETAIL() {

        progressShow();

        String url = "dbo.KIDSLOVE_S_RENEWAL_BUS_DETAIL";
        ArrayList<String> params = new ArrayList <String> ();
        params.add(sGroupCd);
        params.add(sCustId);
        params.add(nScheduleIndedx+"");
        params.add(nStateIndedx+"");
        params.add(sSearchDate);
        params.add("");

        ParamData paramData = new ParamData();
        paramData.setSP(url);
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_DETAIL);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setOutputCount(0);
        paramData.setParamArr(params);
        // setDetailInfo reads state, rsv_time, msg, latitude and longitude from each of these
        // rows.
        paramData.setFieldCount(11);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    /**
     * The result arrives as case KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY with one output value: "ON",
     * or anything else for off.
     */
    private void KIDSLOVE_S_BUS_NONE_CUST_DAY() {
        progressShow();

        String url = "dbo.KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY";
        ArrayList<String> params = new ArrayList <String>();
        params.add(sGroupCd);
        params.add(sCustId);
        params.add(sSearchDate);
        params.add("bus none cust day select");
        params.add("");

        ParamData paramData = new ParamData();
        paramData.setSP(url);
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY);
        // The answer carries outputs only; the handler reads output 0 as ON or off.
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        paramData.setOutputCount(1);
        paramData.setParamArr(params);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    /**
     * Sends both procedures in one request. The result reaches case
     * KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION with the rowSet and outPutSet lists in the order they
     * are added here.
     */
    private void KIDSLOVE_S_BUS_DETAIL_LOCATION() {
        progressShow();

        ArrayList<String> spArr = new ArrayList < String > ();
        ArrayList<ArrayList<String>> paramArr = new ArrayList <ArrayList<String>> ();
        ArrayList<Integer> fieldArr = new ArrayList < Integer > ();
        ArrayList<Integer> outputArr = new ArrayList < Integer > ();

        String url1 = "dbo.KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION_V4";
        ArrayList<String> params1 = new ArrayList <String>();
        params1.add(sGroupCd);
        params1.add(sCustId);
        params1.add(nScheduleIndedx+"");
        params1.add(nStateIndedx+"");
        params1.add(sSearchDate);
        params1.add("");

        spArr.add(url1);
        paramArr.add(params1);
        // The seven fields match the keys read in setLocationInfo: location_cd, location_name,
        // latitude, longitude, cust_nm, change_flag and order_num. The nine outputs match indices
        // 0 to 8 read in case KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION.
        fieldArr.add(7);
        outputArr.add(9);

        // The map procedure returns one field per row, the ^-separated location string, and two
        // outputs, the default latitude and longitude.
        String url2 = "dbo.KIDSLOVE_S_RENEWAL_BUS_DETAIL_MAP_V2";
        ArrayList<String> params2 = new ArrayList <String>();
        params2.add(sGroupCd);
        params2.add(sCustId);
        params2.add(nScheduleIndedx+"");
        params2.add(nStateIndedx+"");
        params2.add(sSearchDate);
        params2.add("");

        spArr.add(url2);
        paramArr.add(params2);
        fieldArr.add(1);
        outputArr.add(2);

        // The four per-procedure lists must stay index-aligned, one entry per procedure, because
        // the results come back in the same order.
        ParamData paramData = new ParamData();
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        paramData.setMultiSpArr(spArr);
        paramData.setMultiParamArr(paramArr);
        paramData.setMultiFieldCountArr(fieldArr);
        paramData.setMultiOutputCountArr(outputArr);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    /**
     * Builds groups for the expandable route list from mRouteArr. With nRouteCount 1 every row
     * forms one group; otherwise a new group starts wherever r_ref differs from the row before, so
     * routes must arrive in consecutive runs. Child indexes restart at 1 in each group. Example:
     * r_ref 1, 1, 2 gives groups with indexes 1, 2 and 1. An empty list shows a toast and keeps
     * the previous groups.
     */
    private void setRouteView(){

        if(mRouteArr.size() == 0){
            try {
                Toast.makeText(getApplicationContext(), "등록된 노선이 없습니다.", Toast.LENGTH_SHORT).show();
            } catch (Exception e){}
            return;
        }

    	mRouteHeaderArr.clear();
        mRouteMap.clear();

        Log.v("test", "nRouteCount = "+nRouteCount);

        // mTmpData collects the current group and is cleared between groups, so it is stored
        // through copyArrayList; storing the list itself would leave each group emptied.
        ArrayList<RenewalBusRouteItem> mTmpData = new ArrayList<RenewalBusRouteItem>();
        mTmpData.clear();

        if(nRouteCount == 1) {
            for (int i = 0; i < mRouteArr.size(); i++) {
                RenewalBusRouteItem item = new RenewalBusRouteItem();
                item.setLocation_name(mRouteArr.get(i).getLocation_name());
                item.setL_ref(mRouteArr.get(i).getL_ref());
                item.setOrders(mRouteArr.get(i).getOrders());
                item.setRoute_name(mRouteArr.get(i).getRoute_name());
                item.setR_ref(mRouteArr.get(i).getR_ref());
                item.setnIndex(i + 1);
                mTmpData.add(item);
            }

            if (mTmpData.size() >= 1) {
                RenewalBusRouteHeader header = new RenewalBusRouteHeader();
                header.setbGroupExpanded(false);
                header.setsText(mTmpData.get(0).getRoute_name());
                // The header's route index is parsed from the first row's r_ref, so a non-numeric
                // r_ref throws here.
                header.setnRouteIndex(Integer.parseInt(mTmpData.get(0).getR_ref()));
                header.setnChildCount(mTmpData.size());
                mRouteHeaderArr.add(header);
                mRouteMap.put(header, copyArrayList(mTmpData));
            }
        }else {
            String sTmpOrderName = "";
            int nIndex = 1;
            boolean bFirst = false;

            for (int i = 0; i < mRouteArr.size(); i++) {
                RenewalBusRouteItem item = new RenewalBusRouteItem();
                item.setLocation_name(mRouteArr.get(i).getLocation_name());
                item.setL_ref(mRouteArr.get(i).getL_ref());
                item.setOrders(mRouteArr.get(i).getOrders());
                item.setRoute_name(mRouteArr.get(i).getRoute_name());
                item.setR_ref(mRouteArr.get(i).getR_ref());
                item.setnIndex(nIndex++);

                boolean bNewItem = false;

                // The first row seeds the current r_ref, so it joins the first group instead of
                // starting a new one.
                if (bFirst == false) {
                    sTmpOrderName = item.getR_ref();
                    bFirst = true;
                }

                if (!sTmpOrderName.equals(item.getR_ref())) {
                    bNewItem = true;
                }

                if (bNewItem) {
                    bNewItem = false;

                    if (mTmpData.size() >= 1) {
                        RenewalBusRouteHeader header = new RenewalBusRouteHeader();
                        header.setbGroupExpanded(false);
                        header.setsText(mTmpData.get(0).getRoute_name());
                        header.setnRouteIndex(Integer.parseInt(mTmpData.get(0).getR_ref()));
                        header.setnChildCount(mTmpData.size());
                        mRouteHeaderArr.add(header);
                        mRouteMap.put(header, copyArrayList(mTmpData));

                        mTmpData.clear();
                        sTmpOrderName = item.getR_ref();

                        // The row that opens a new group takes index 1, and numbering continues
                        // from 2.
                        item.setnIndex(1);
                        nIndex = 2;
                    }

                    mTmpData.add(item);
                } else {
                    mTmpData.add(item);
                }
            }

            // The last run has no later change of r_ref to close it, so it is stored after the
            // loop.
            if (mTmpData.size() >= 1) {
                RenewalBusRouteHeader header = new RenewalBusRouteHeader();
                header.setbGroupExpanded(false);
                header.setsText(mTmpData.get(0).getRoute_name());
                header.setnRouteIndex(Integer.parseInt(mTmpData.get(0).getR_ref()));
                header.setnChildCount(mTmpData.size());
                mRouteHeaderArr.add(header);
                mRouteMap.put(header, copyArrayList(mTmpData));
            }
        }

        // The adapter is created once and reused through setData on later results. Each group is
        // collapsed and expanded so it opens, with bGroupExpanded set to true to match.
        if(adapter == null) {
            adapter = new RenewalBusRouteAdapter(RenewalBusDetailNMapActivity.this, mRouteHeaderArr, mRouteMap);
            listview.setAdapter(adapter);
            adapter.setOnChildClickListener(new RenewalBusRouteAdapter.OnChildClickListener() {
                @Override
                public boolean onChildClick(View v, int groupPosition, int childPosition) {
                    adapter.getChild(groupPosition, childPosition);
                    return false;
                }
            });

            adapter.setOnGroupClickListener(new RenewalBusRouteAdapter.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(View v, int groupPosition) {
                    Log.v("test", "onGroupClick groupPosition = "+groupPosition);

                    return false;
                }
            });

            // These listeners keep each header's bGroupExpanded in step with the list's actual
            // expanded state.
            listview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    RenewalBusRouteHeader item = mRouteHeaderArr.get(groupPosition);
                    item.setbGroupExpanded(false);
                }
            });
            listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    RenewalBusRouteHeader item = mRouteHeaderArr.get(groupPosition);
                    item.setbGroupExpanded(true);
                }
            });

            for (int i = 0; i < mRouteHeaderArr.size(); i++) {
                mRouteHeaderArr.get(i).setbGroupExpanded(true);
                listview.collapseGroup(i);
                listview.expandGroup(i);
            }
        }else{
            for (int i = 0; i < mRouteHeaderArr.size(); i++) {
                mRouteHeaderArr.get(i).setbGroupExpanded(true);
                listview.collapseGroup(i);
                listview.expandGroup(i);
            }
            adapter.setData(mRouteHeaderArr, mRouteMap);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Returns a new list of new items carrying the five fields and nIndex, so clearing or changing
     * the source list leaves the copy intact.
     */
    public ArrayList<RenewalBusRouteItem> copyArrayList(ArrayList<RenewalBusRouteItem> orgList) {
        ArrayList<RenewalBusRouteItem> retList = new ArrayList<RenewalBusRouteItem>();
        retList.clear();
        for (int i = 0; i < orgList.size(); i++) {
            RenewalBusRouteItem item = new RenewalBusRouteItem();
            item.setLocation_name(orgList.get(i).getLocation_name());
            item.setL_ref(orgList.get(i).getL_ref());
            item.setOrders(orgList.get(i).getOrders());
            item.setRoute_name(orgList.get(i).getRoute_name());
            item.setR_ref(orgList.get(i).getR_ref());
            item.setnIndex(orgList.get(i).getnIndex());
            retList.add(item);
        }
        return retList;
    }

    private MyProgressDialog mProgressDialog;

    private void progressDismiss(){
        try{
        	if(mProgressDialog != null){
        		mProgressDialog.dismiss();
        	}
        }catch(Exception e){}
    }

    /**
     * Dismisses the current dialog first so overlapping requests leave one dialog; the first
     * result to arrive dismisses the latest one.
     */
    private void progressShow(){
    	progressDismiss();
    	
    	try{
        mProgressDialog = MyProgressDialog.show(this, "", "", true, true, null);
    	}catch(Exception e){}
    }

    /**
     * Fills the status line from the bus's reached order and the customer's order. With
     * push_auto_yn Y it writes stops before, imminent, arrived or passed; otherwise three icons
     * show the bus before, at or after the stop. States: 1 before, 2 at the stop, 3 imminent
     * (text) or passed (icons), 4 passed (text), 5 both orders 0. State text and time text are
     * joined with a comma.
     */
    private void setBusStateText(String sBusOrder, String est_time) {

        int nBusOrder = 0, nCustOrder = 0;
        String sStateTxt = "", sStateTimeTxt = "";
        int nBusState = 0;

        // A parse failure sets only nCustOrder to 0; nBusOrder keeps what it parsed, or 0.
        try {
            if(!Util.nvl(bus_location_order).equals("")) {
                nBusOrder = Integer.parseInt(bus_location_order);
            }else{
                nBusOrder = 0;
            }

            if(!Util.nvl(sBusOrder).equals("")) {
                nCustOrder = Integer.parseInt(sBusOrder);
            }else{
                nCustOrder = 0;
            }

        } catch(Exception e) {
            nCustOrder = 0;
        }

        if(Util.nvl(push_auto_yn).equals("Y")) {
            top_layout1.setVisibility(View.VISIBLE);
            top_layout1_1.setVisibility(View.VISIBLE);
            top_layout1_2.setVisibility(View.GONE);
            top_layout2.setVisibility(View.GONE);

            sStateTxt = "정류장 도착";
            if(nBusOrder < nCustOrder){
                if((nBusOrder + 1) == nCustOrder){
                    sStateTxt = "차량 도착 임박";
                    nBusState = 3;
                }else{
                    // Example: bus order 2 and customer order 5 give a gap of 3, the stops-before
                    // text and, from est_time, the average arrival time.
                    int nGap = nCustOrder - nBusOrder;
                    sStateTxt = nGap + "정류장 전";
                    nBusState = 1;
                }
            }else if(nBusOrder == nCustOrder){
                if(nBusOrder == 0){
                    sStateTxt = "";
                    nBusState = 5;
                }else{
                    nBusState = 2;
                }
            }else if(nBusOrder > nCustOrder){
                sStateTxt = "버스 지나감";
                nBusState = 4;
            }

            sStateTimeTxt = "";
            if (nBusState == 1) {
                try {
                    if(!Util.nvl(est_time).equals("")) {
                        // est_time is split on colons; 08:35 gives hour 08 and minute 35 in the
                        // average-arrival text, and fewer than two parts leaves the time empty.
                        String[] sTmpTime = est_time.split(":");
                        if(sTmpTime.length >= 2) {
                            sStateTimeTxt = sTmpTime[0] + "시 " + sTmpTime[1] + "분 도착(평균)";
                        }
                    }
                } catch(Exception e) {
                    sStateTimeTxt = "";
                }
            } else {
                try {
                    if (nBusState == 4) {
                        // Only the passed state shows a time here: the formatted arrival time with
                        // the stopped suffix.
                        sStateTimeTxt = Util.getNotiTime(sArrivalTime) + " 정차";
                    }
                } catch (Exception e) {
                    sStateTimeTxt = "";
                }
            }
        }else {
            top_layout1.setVisibility(View.VISIBLE);
            top_layout1_1.setVisibility(View.GONE);
            top_layout1_2.setVisibility(View.VISIBLE);
            top_layout2.setVisibility(View.GONE);

            // The icon branch has no gap count; it sets states 1, 2, 3 and 5, and here 3 means the
            // bus has passed.
            if(nBusOrder < nCustOrder){
                manual_bus_icon1.setImageResource(R.drawable.k_iconimg56);
                // manual_bus_icon2 is left blank on the first schedule and shows k_iconimg55_1 on
                // other schedules.
                if(nScheduleIndedx == 0) {
                    manual_bus_icon2.setImageDrawable(null);
                }else{
                    manual_bus_icon2.setImageResource(R.drawable.k_iconimg55_1);
                }
                manual_bus_icon3.setImageResource(R.drawable.k_iconimg53_2);
                nBusState = 1;
            }else if(nBusOrder == nCustOrder){
                if(nBusOrder == 0){
                    manual_bus_icon1.setImageResource(R.drawable.k_iconimg53_2);
                    if(nScheduleIndedx == 0) {
                        manual_bus_icon2.setImageResource(R.drawable.k_iconimg56);
                    }else{
                        manual_bus_icon2.setImageResource(R.drawable.k_iconimg55_1);
                    }
                    manual_bus_icon3.setImageResource(R.drawable.k_iconimg56);
                    nBusState = 5;
                }else {
                    manual_bus_icon1.setImageResource(R.drawable.k_iconimg53_2);
                    manual_bus_icon2.setImageResource(R.drawable.k_iconimg56);
                    manual_bus_icon3.setImageResource(R.drawable.k_iconimg53_2);
                    nBusState = 2;
                }
            }else if(nBusOrder > nCustOrder){
                manual_bus_icon1.setImageResource(R.drawable.k_iconimg53_2);
                if(nScheduleIndedx == 0) {
                    manual_bus_icon2.setImageDrawable(null);
                }else{
                    manual_bus_icon2.setImageResource(R.drawable.k_iconimg55_1);
                }
                manual_bus_icon3.setImageResource(R.drawable.k_iconimg56);
                nBusState = 3;
            }

            sStateTxt = "";
            sStateTimeTxt = "";

            if (nBusState == 4) {
                sStateTxt = "버스 지나감";
            } else if (nBusState == 3) {
                sStateTxt = "버스 지나감";
            } else if(nBusState == 2){
                sStateTxt = "정류장 도착";
            }

            if (nBusState == 1) {
                try {
                    if(!Util.nvl(est_time).equals("")) {
                        String[] sTmpTime = est_time.split(":");
                        if (sTmpTime.length >= 2) {
                            sStateTimeTxt = sTmpTime[0] + "시 " + sTmpTime[1] + "분 도착(평균)";
                        }
                    }
                } catch(Exception e) {
                    sStateTimeTxt = "";
                }
            } else {
                try {
                    if (nBusState == 4) {
                        sStateTimeTxt = Util.getNotiTime(sArrivalTime) + " 정차";
                    } else if (nBusState == 3) {
                        sStateTimeTxt = Util.getNotiTime(sArrivalTime) + " 정차";
                    }
                } catch (Exception e) {
                    sStateTimeTxt = "";
                }
            }
        }

        // Example: state 4 gives the passed text, a comma and the stopped time; state 5 gives
        // neither, leaving both labels empty.
        String sFullStateTxt = "";
        if(!Util.nvl(sStateTxt).equals("")){
            sFullStateTxt = sStateTxt;
        }
        if(!Util.nvl(sStateTimeTxt).equals("")){
           if(!Util.nvl(sFullStateTxt).equals("")){
               sFullStateTxt = sFullStateTxt + ", ";
           }
            sFullStateTxt = sFullStateTxt + sStateTimeTxt;
        }
        sub_text.setText(sFullStateTxt);
        sub_text2.setText(sFullStateTxt);
    }

    /**
     * Shows the car header and one block per detail state from 1 to 5, hiding all five first so
     * blocks from an earlier result do not linger. States 1 and 2 also tag their location buttons
     * with the row and add a point to the boarding or alighting list. With several rows of one
     * state the last row's text and tag remain, while the list gains a point per row.
     */
    private void setDetailInfo(){
        list_scrollview.setVisibility(View.VISIBLE);
        list_layout.setVisibility(View.VISIBLE);
        list_layout_car_name_txt.setText("운행차량 : "+sCarName);
        list_layout_d_date_txt.setText("학교/원 출발 : "+Util.getNotiTime(sDDate));
        list_layout_car_num_txt.setText("차량번호 : "+sCarNum);
        list_empty.setVisibility(View.GONE);
        list_layout1.setVisibility(View.GONE);
        list_layout2.setVisibility(View.GONE);
        list_layout3.setVisibility(View.GONE);
        list_layout4.setVisibility(View.GONE);
        list_layout5.setVisibility(View.GONE);

        if(mDetailRowSet.size() == 0){
            list_empty.setVisibility(View.VISIBLE);
            list_empty_text.setText("운행기록이 없습니다.");
            list_layout1.setVisibility(View.GONE);
            list_layout2.setVisibility(View.GONE);
            list_layout3.setVisibility(View.GONE);
        }else{
            for(int i = 0; i < mDetailRowSet.size(); i++){
                if(mDetailRowSet.get(i).get("state").equals("1")){
                    list_layout1.setVisibility(View.VISIBLE);
                    list_layout1_state_txt.setText("승차시간 : "+ Util.getNotiTime(mDetailRowSet.get(i).get("rsv_time")));
                    list_layout1_drive_msg.setText(mDetailRowSet.get(i).get("msg"));
                    // The button's tag holds the whole row, which its click listener reads for the
                    // coordinates.
                    list_layout1_location_btn.setTag(mDetailRowSet.get(i));

                    LocationInfoItem item = new LocationInfoItem();
                    item.setLongitude(mDetailRowSet.get(i).get("longitude"));
                    item.setLatitude(mDetailRowSet.get(i).get("latitude"));
                    // The point's name repeats the boarding-time label shown in the block.
                    item.setLocationName("승차시간 : "+ Util.getNotiTime(mDetailRowSet.get(i).get("rsv_time")));
                    item.setLocationCd("");
                    mLocationBus1InfoArr.add(item);

                }else if(mDetailRowSet.get(i).get("state").equals("2")){
                    list_layout2.setVisibility(View.VISIBLE);
                    list_layout2_state_txt.setText("하차시간 : "+ Util.getNotiTime(mDetailRowSet.get(i).get("rsv_time")));
                    list_layout2_drive_msg.setText(mDetailRowSet.get(i).get("msg"));
                    list_layout2_location_btn.setTag(mDetailRowSet.get(i));

                    LocationInfoItem item = new LocationInfoItem();
                    item.setLongitude(mDetailRowSet.get(i).get("longitude"));
                    item.setLatitude(mDetailRowSet.get(i).get("latitude"));
                    item.setLocationName("하차시간 : "+ Util.getNotiTime(mDetailRowSet.get(i).get("rsv_time")));
                    item.setLocationCd("");
                    mLocationBus2InfoArr.add(item);
                }else if(mDetailRowSet.get(i).get("state").equals("3")){
                    list_layout3.setVisibility(View.VISIBLE);
                    list_layout3_drive_msg.setText(mDetailRowSet.get(i).get("msg"));
                }else if(mDetailRowSet.get(i).get("state").equals("4")){
                    list_layout4.setVisibility(View.VISIBLE);
                    list_layout4_drive_msg.setText(mDetailRowSet.get(i).get("msg"));
                }else if(mDetailRowSet.get(i).get("state").equals("5")){
                    list_layout5.setVisibility(View.VISIBLE);
                    list_layout5_drive_msg.setText(mDetailRowSet.get(i).get("msg"));
                }
            }
        }

    }

    /**
     * Measures the bus's progress between the stop it reached and the next one, then rebuilds the
     * pager centred on the customer's stop. The start point is the first track point when
     * bus_order is empty or 0, otherwise the stop with that view order and coordinates. The next
     * point is the stop at view order + 1, or (0, 0) past nLastOrder.
     */
    private void setBusPosition(String bus_order, String cust_location_cd){
        int nBusOrder = Util.nvl(bus_order).equals("") ? 0 : Integer.parseInt(bus_order);
        int nCalcTotalDist;
        int nCalcDist;

        double dBusStartLat = 0.0f;
        double dBusStartLon = 0.0f;
        double dBusNextLat = 0.0f;
        double dBusNextLon = 0.0f;

        Log.d("myLog", "-도착한 정류장 순서-->" + bus_order);
        Log.d("myLog", "-마지막 정류장 번호-->" + nLastOrder);

        for(int i = 0; i < mBusLocationItemArr.size(); i++){
            // This test breaks on the first pass, so for an empty or 0 order the start is the
            // first track point, or (0, 0) without a track.
            if(Util.nvl(bus_order).equals("") || Util.nvl(bus_order).equals("0")){
                Log.d("myLog", "-출발지 시작->");
                if(mLocationMapDArr.size() > 0){
                    dBusStartLat = mLocationMapDArr.get(0).getLatitude();
                }
                if(mLocationMapDArr.size() > 0){
                    dBusStartLon = mLocationMapDArr.get(0).getLongitude();
                }
                break;
            }else if((nBusOrder == mBusLocationItemArr.get(i).getViewOrderNum())
                    && (!Util.nvl(mBusLocationItemArr.get(i).getLatitude()).equals("") && !Util.nvl(mBusLocationItemArr.get(i).getLongitude()).equals(""))){
                Log.d("myLog", "-정류장 시작->");
                dBusStartLat = Double.parseDouble(mBusLocationItemArr.get(i).getLatitude());
                dBusStartLon = Double.parseDouble(mBusLocationItemArr.get(i).getLongitude());
                break;
            }
        }

        nBusOrder = nBusOrder + 1;
        // Beyond the last real stop there is no next stop, and the next point stays at (0, 0).
        if(nLastOrder < nBusOrder){
            Log.d("myLog", "-다음 도착지 없음->");
            dBusNextLat = 0;
            dBusNextLon = 0;
        }else{
            for(int i = 0; i < mBusLocationItemArr.size(); i++){
                if((nBusOrder == mBusLocationItemArr.get(i).getViewOrderNum())
                        && (!Util.nvl(mBusLocationItemArr.get(i).getLatitude()).equals("") && !Util.nvl(mBusLocationItemArr.get(i).getLongitude()).equals(""))){
                    Log.d("myLog", "-다음 도착지->"+mBusLocationItemArr.get(i).getLocationName());
                    dBusNextLat = Double.parseDouble(mBusLocationItemArr.get(i).getLatitude());
                    dBusNextLon = Double.parseDouble(mBusLocationItemArr.get(i).getLongitude());
                }
            }
        }

        Log.d("myLog", "-->"+dBusLat +","+ dBusLon);
        Log.d("myLog", "-->"+dBusStartLat +","+ dBusStartLon);
        Log.d("myLog", "-->"+dBusNextLat +","+ dBusNextLon);

        // calDistance returns whole numbers; the total runs from start to next stop, the remainder
        // from bus to next stop.
        nCalcTotalDist = Util.calDistance(dBusStartLat, dBusStartLon, dBusNextLat, dBusNextLon);
        nCalcDist = Util.calDistance(dBusLat, dBusLon, dBusNextLat, dBusNextLon);

        //출발 정류장과 다음 정류장 사이 진행률(%)
        if(nCalcTotalDist >= nCalcDist) {
            // Example: total 400 and remainder 100 give 100 / 400 * 300 = 75. When the remainder
            // exceeds the total, nBusDist keeps its value from the previous refresh.
            nBusDist = ((float) 100 / ((float) nCalcTotalDist)) * ((float)(nCalcTotalDist - nCalcDist));
        }

        // Without a known start point the progress is 0.
        if((dBusStartLat == 0 && dBusStartLon == 0)){
            nBusDist = 0;
        }

        int nLastPos = 0;
        int nBusTxtOrderNum = 0;
        // The customer's stop view order becomes the page: view order k sits at index k + 2 behind
        // two empty items and the start entry, so page k centres it. An unmatched code leaves 0,
        // which centres the start entry.
        for (int i = 0; i < mBusLocationItemArr.size(); i++) {
            if (Util.nvl(mBusLocationItemArr.get(i).getLocationCd()).equals(Util.nvl(cust_location_cd))) {
                nBusTxtOrderNum = mBusLocationItemArr.get(i).getViewOrderNum();
            }
        }
        nLastPos = nBusTxtOrderNum;

        if(nScheduleIndedx == 0){
            nPagerPos = nLastPos;
        }else{
            nPagerPos = nLastPos;
        }

        // A new adapter replaces the old one on each refresh, so the pages are rebuilt from the
        // new list.
        mPagerAdapter = new LocationPagerAdapter(this, mHandler, mBusLocationItemArr);
        view_pager.setAdapter(mPagerAdapter);

        setArrowVisible(mBusLocationItemArr.size());

        //LocationPos 설정
        Log.d("myLog", "nPagerPos -->" + nPagerPos + ", nPagerPos+2 ==> " + Util.nvl(mBusLocationItemArr.get(nPagerPos + 2).getLocationName()));
        location_text.setText(Util.nvl(mBusLocationItemArr.get(nPagerPos + 2).getLocationName()));
        location_text2.setText(Util.nvl(mBusLocationItemArr.get(nPagerPos + 2).getLocationName()));

        setBusIcon();
        // setCurrentItem comes last; when it changes the page, onPageSelected refreshes the
        // labels, arrows and icons once more.
        view_pager.setCurrentItem(nPagerPos);
    }

    /**
     * Rebuilds the stop markers and the padded pager list, places the bus marker and assigns
     * orderNum. A start entry with code -999999 and coordinates 0 heads the list, and stops get
     * view orders 1..n in server order. Two empty items are added at each end, then the list is
     * copied into mBusLocationItemArr with emptyView flags and sorted. It needs dBusLat and
     * dBusLon from setLocationMap.
     */
    private void setLocationInfo(ArrayList<HashMap<String, String>> mLocationRowSet) {
        //mLocationInfoArr 넣기
        LocationInfoItem item = new LocationInfoItem();
        item.setLocationCd("-999999");
        item.setLocationName("출발지");
        item.setLatitude("0");
        item.setLongitude("0");
        item.setCustName("");
        item.setChangeFlag("");
        item.setOrderNum(-999);
        item.setViewOrderNum(-999);
        mLocationInfoArr.add(item);

        //정류장 및 도착지 담기
        for (int i = 0; i < mLocationRowSet.size(); i++) {
            LocationInfoItem item1 = new LocationInfoItem();
            item1.setLocationCd(mLocationRowSet.get(i).get("location_cd"));
            item1.setLocationName(mLocationRowSet.get(i).get("location_name"));
            item1.setLatitude(mLocationRowSet.get(i).get("latitude"));
            item1.setLongitude(mLocationRowSet.get(i).get("longitude"));
            item1.setCustName(mLocationRowSet.get(i).get("cust_nm"));
            item1.setChangeFlag(mLocationRowSet.get(i).get("change_flag"));

            if (!Util.nvl(mLocationRowSet.get(i).get("order_num")).equals("")) {
                // A missing order_num leaves the default; the numbering at the end overwrites
                // orderNum of each real item in any case.
                item1.setOrderNum(Integer.parseInt(mLocationRowSet.get(i).get("order_num")));
            }
            item1.setViewOrderNum(i + 1);
            mLocationInfoArr.add(item1);
        }


        try{
            // Old stop markers come off the map before the rebuild, so refreshes do not stack
            // them.
            for(int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++){
                nMapPOIdataLocationOverlayArr.get(i).setMap(null);
            }
            nMapPOIdataLocationOverlayArr.clear();

            // The markers share this one InfoWindow, whose text is the tapped marker's tag, the
            // stop name.
            final InfoWindow infoWindow = new InfoWindow();
            infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getApplicationContext()) {
                @NonNull
                @Override
                public CharSequence getText(@NonNull InfoWindow infoWindow) {
                    if (infoWindow.getMarker() != null) {
                        return (String) infoWindow.getMarker().getTag();
                    }
                    return "";
                }
            });

            for (int i = 0; i < mLocationInfoArr.size(); i++) {
                // A stop whose coordinates are missing or not numbers throws here, and the outer
                // catch ends marker creation for the stops after it.
                LatLng latLng = new LatLng(Double.parseDouble(mLocationInfoArr.get(i).getLatitude()), Double.parseDouble(mLocationInfoArr.get(i).getLongitude()));

                if (latLng.isValid()) {
                    final Marker marker = new Marker();
                    marker.setPosition(latLng);
                    marker.setTag(mLocationInfoArr.get(i).getLocationName());

                    marker.setIcon(OverlayImage.fromResource(R.drawable.k_iconimg53_2));

                    marker.setMap(mNaverMap);

                    marker.setOnClickListener(new Overlay.OnClickListener() {
                        @Override
                        public boolean onClick(@NonNull Overlay overlay) {
                            infoWindow.open(marker);
                            // Returning true marks the tap as handled by this marker.
                            return true;
                        }
                    });
                    nMapPOIdataLocationOverlayArr.add(marker);
                }
            }
        }catch(Exception e){}

        //앞뒤로 빈 항목을 두 개씩 넣은 pager용 배열 만들기
        int nLocationSize = mLocationInfoArr.size();
        // Example: the start entry plus 3 stops gives nLocationSize 4; after two items go in at
        // the front, the back two land at indexes 6 and 7, the end of the list.
        LocationInfoItem emptyLocationItem1 = new LocationInfoItem();
        emptyLocationItem1.setOrderNum(-1000);
        emptyLocationItem1.setViewOrderNum(-1000);
        mLocationInfoArr.add(0, emptyLocationItem1);

        LocationInfoItem emptyLocationItem2 = new LocationInfoItem();
        emptyLocationItem2.setOrderNum(-1001);
        emptyLocationItem2.setViewOrderNum(-1001);
        mLocationInfoArr.add(1, emptyLocationItem2);

        LocationInfoItem emptyLocationItem3 = new LocationInfoItem();
        emptyLocationItem3.setOrderNum(900000000);
        emptyLocationItem3.setViewOrderNum(900000000);
        mLocationInfoArr.add(nLocationSize + 2, emptyLocationItem3);

        LocationInfoItem emptyLocationItem4 = new LocationInfoItem();
        emptyLocationItem4.setOrderNum(900000001);
        emptyLocationItem4.setViewOrderNum(900000001);
        mLocationInfoArr.add(nLocationSize + 3, emptyLocationItem4);

        // The first two and last two positions are flagged empty before sorting; their view orders
        // of -1001, -1000, 900000000 and 900000001 keep them at the ends after the sort.
        for (int i = 0; i < mLocationInfoArr.size(); i++) {
            LocationInfoItem tmpItem = new LocationInfoItem();
            tmpItem.setOrderNum(mLocationInfoArr.get(i).getOrderNum());
            tmpItem.setViewOrderNum(mLocationInfoArr.get(i).getViewOrderNum());
            tmpItem.setLocationCd(mLocationInfoArr.get(i).getLocationCd());
            tmpItem.setLocationName(mLocationInfoArr.get(i).getLocationName());
            tmpItem.setLatitude(mLocationInfoArr.get(i).getLatitude());
            tmpItem.setLongitude(mLocationInfoArr.get(i).getLongitude());

            if (i == 0 || i == 1) {
                tmpItem.setEmptyView(true);
            } else if (i == mLocationInfoArr.size() - 2 ||i == mLocationInfoArr.size() - 1) {
                tmpItem.setEmptyView(true);
            } else {
                tmpItem.setEmptyView(false);
            }

            mBusLocationItemArr.add(tmpItem);
        }

        Collections.sort(mBusLocationItemArr, new LocationOrderAscCompare()); //오름차순

        // The previous bus marker leaves the map before the new one is placed, so only one bus
        // marker shows.
        if(nMapPOIdataBusOverlay != null && nMapPOIdataBusOverlay.isAdded()){
            nMapPOIdataBusOverlay.setMap(null);
        }

        LatLng latLng = new LatLng(dBusLat, dBusLon);
        if(latLng.isValid()) {
            nMapPOIdataBusOverlay = new Marker();
            nMapPOIdataBusOverlay.setPosition(latLng);
            nMapPOIdataBusOverlay.setIcon(OverlayImage.fromResource(R.drawable.k_map_bus));
            nMapPOIdataBusOverlay.setMap(mNaverMap);

            //버스 아이콘 넣고 줌 설정
            if(mNaverMap != null) {
                // Recentres on the bus at the zoom last recorded by the camera listener.
                mNaverMap.setCameraPosition(new com.naver.maps.map.CameraPosition(
                        new LatLng(dBusLat, dBusLon),
                        nZoomLevel
                ));
            }
        }

        // Real items are renumbered 0..n after sorting, the start entry 0 and stops from 1, so
        // nLastOrder ends as the stop count. Example: 3 stops give orders 0 to 3 and nLastOrder 3.
        int nOrder = 0;
        for (int i = 0; i < mBusLocationItemArr.size(); i++) {
            if (!mBusLocationItemArr.get(i).isEmptyView()) {
                mBusLocationItemArr.get(i).setOrderNum(nOrder);
                nLastOrder = nOrder;
                nOrder++;
            }
        }
    }

    /**
     * Returns a same-sized copy of the bitmap with the text painted white at nMarkerTextSize,
     * centred horizontally 2 pixels left of the middle with its baseline 2 pixels below it.
     */
    private Bitmap writeTextOnDrawable(Bitmap bitmap, String text) {
        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(Color.WHITE);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(nMarkerTextSize);

        Rect textRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), textRect);

        Canvas canvas = new Canvas(bm);

        canvas.drawText(text, canvas.getWidth() / 2 - 2, canvas.getHeight() / 2 + 2, paint);

        return bm;
    }

    /**
     * Parses the track rows into mLocationMapDArr, redraws the start marker and red path, and sets
     * dBusLat and dBusLon. Entries whose provider is N only update a fallback position and stay
     * out of the track. The bus position is the last track point; without track points it is the
     * last N entry or (0, 0), and with no rows at all the defaults from the map procedure.
     */
    private void setLocationMap(ArrayList<HashMap<String, String>> mLocationRowSet) {
        double dTmpBusLat = 0, dTmpBusLon = 0;
        String sStart = "", sEnd = "";

        try {
            for (int i = 0; i < mLocationRowSet.size(); i++) {
                String location = mLocationRowSet.get(i).get("location");

                //"위도|경도|provider|일시|정확도" 항목이 ^ 로 구분됨
                String[] sTmpLocationRowSet = location.split("\\^");
                for (int j = 0; j < sTmpLocationRowSet.length; j++) {
                    if(Util.nvl(sTmpLocationRowSet[j]).equals("")){
                        continue;
                    }
                    String[] sTmpLocation = sTmpLocationRowSet[j].split("[|]");
                    // An entry with fewer than five parts throws inside this check and is skipped
                    // like one with an empty part.
                    try {
                        if(Util.nvl(sTmpLocation[0]).equals("") || Util.nvl(sTmpLocation[1]).equals("")
                                || Util.nvl(sTmpLocation[2]).equals("") || Util.nvl(sTmpLocation[3]).equals("")
                                || Util.nvl(sTmpLocation[4]).equals("")){
                            continue;
                        }
                    }catch(Exception e){
                        continue;
                    }

                    if(sStart.equals("")){
                        sStart = sTmpLocation[3];
                    }

                    if(j >= (sTmpLocationRowSet.length - 1)){
                        sEnd = sTmpLocation[3];
                    }

                    // Example: 10.0|20.0|N|t|a sets the fallback to 10.0, 20.0 and adds no track
                    // point.
                    if(Util.nvl(sTmpLocation[2]).equals("N")){
                        if(!Util.nvl(sTmpLocation[0]).equals("") && !Util.nvl(sTmpLocation[1]).equals("")) {
                            dTmpBusLat = Double.parseDouble(sTmpLocation[0]);
                            dTmpBusLon = Double.parseDouble(sTmpLocation[1]);
                        }
                        continue;
                    }

                    LocationMapItem mapItem = new LocationMapItem();
                    mapItem.setLatitude(Double.parseDouble(sTmpLocation[0]));
                    mapItem.setLongitude(Double.parseDouble(sTmpLocation[1]));
                    mapItem.setProvider(sTmpLocation[2]);
                    mapItem.setDate(sTmpLocation[3]);
                    mapItem.setAccuracy(sTmpLocation[4]);
                    mLocationMapDArr.add(mapItem);
                }
            }
        } catch (Exception e) {}

        //이전 경로 제거
        if(nMapPOIdataPathOverlay != null && nMapPOIdataPathOverlay.isAdded()){
            nMapPOIdataPathOverlay.setMap(null);
        }

        //이전 출발 마커 제거
        if(nMapPOIdataStartOverlay != null && nMapPOIdataStartOverlay.isAdded()){
            nMapPOIdataStartOverlay.setMap(null);
        }

        //이동 경로 표시
        if(mLocationMapDArr.size() > 0) {
            List<LatLng> latLngList = new ArrayList<>();

            try {
                for (int i = 0; i < mLocationMapDArr.size(); i++) {

                    LatLng latLng = new LatLng(mLocationMapDArr.get(i).getLatitude(), mLocationMapDArr.get(i).getLongitude());
                    if (latLng.isValid()) {

                        //출발 마커 넣음
                        if (i == 0) {
                            nMapPOIdataStartOverlay = new Marker();
                            nMapPOIdataStartOverlay.setPosition(latLng);
                            nMapPOIdataStartOverlay.setIcon(OverlayImage.fromResource(R.drawable.k_map_st));
                            nMapPOIdataStartOverlay.setMap(mNaverMap);
                        }

                        // A valid last point becomes the bus position; an invalid last point
                        // leaves the earlier dBusLat and dBusLon.
                        if (i == mLocationMapDArr.size() - 1) {
                            dBusLat = mLocationMapDArr.get(i).getLatitude();
                            dBusLon = mLocationMapDArr.get(i).getLongitude();
                        }

                        // Positive coordinates are written to shared preferences under latitude
                        // and longitude; the check runs for each valid point, so the last write
                        // carries the newest bus position.
                        if (dBusLat > 0 && dBusLon > 0) {
                            SharedPreferences sharedPreferences = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putFloat("latitude", (float) dBusLat);
                            editor.putFloat("longitude", (float) dBusLon);
                            editor.commit();
                        }

                        latLngList.add(latLng);
                    }

                }

            } catch (Exception e) {
            }

            // A path needs two points; with one point only the start marker shows.
            if(latLngList.size() > 1) {

                nMapPOIdataPathOverlay = new PathOverlay();
                nMapPOIdataPathOverlay.setCoords(latLngList);
                nMapPOIdataPathOverlay.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
                nMapPOIdataPathOverlay.setColor(Color.RED);
                nMapPOIdataPathOverlay.setOutlineWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
                nMapPOIdataPathOverlay.setOutlineColor(Color.RED);
                nMapPOIdataPathOverlay.setMap(mNaverMap);
            }

        }else{
            // Without a track the bus takes the last N entry, or (0, 0) when there was none.
            dBusLat = dTmpBusLat;
            dBusLon = dTmpBusLon;
            //운행기록이 없는 경우 default 위치로 변경
            if(mLocationRowSet.size() == 0){
                try {
                    // Parsing runs when either default is non-empty; a failed parse is ignored.
                    if(!Util.nvl(sDefaultLat).equals("") || !Util.nvl(sDefaultLon).equals("")) {
                        dBusLat = Double.parseDouble(sDefaultLat);
                        dBusLon = Double.parseDouble(sDefaultLon);
                    }
                }catch(Exception e){}
            }
        }

        //text set
        blind_view.setText("");
        // The text stays empty and the view is hidden when track rows exist or the bus has a
        // positive position; otherwise the view receives the no-history message.
        if(mLocationRowSet.size() > 0){
            blind_view.setVisibility(View.GONE);
        }else{
            if(dBusLat > 0 && dBusLon > 0){
                blind_view.setVisibility(View.GONE);
            }else{
                blind_view.setText("운행 이력이 없습니다.");
            }
        }

    }

    /**
     * Pager over the padded stop list, five pages per screen. Each page is a stop cell whose icon
     * depends on whether it is centred and whether it is the customer's stop; tapping a cell posts
     * BUS_ICON_TOUCH_EVENT to centre it. Created pages are tracked in views so setViewChange can
     * restyle them when the centre moves.
     */
    private class LocationPagerAdapter extends PagerAdapter {

        private LayoutInflater mInflater;

        /**
         * Shadows the activity field of the same name; the constructor stores the list object it
         * is given.
         */
        private ArrayList<LocationInfoItem> mBusLocationItemArr = new ArrayList<LocationInfoItem>();
        private Handler adapterHandler = null;

        public LocationPagerAdapter(Context c, Handler adapterHandler, ArrayList<LocationInfoItem> mBusLocationItemArr) {
            super();

            mInflater = LayoutInflater.from(c);
            this.mBusLocationItemArr = mBusLocationItemArr;
            this.adapterHandler = adapterHandler;
        }

        public void setBusLocation(ArrayList<LocationInfoItem> mBusLocationItemArr){
            this.mBusLocationItemArr = mBusLocationItemArr;
        }

        @Override
        public int getCount() {
            return mBusLocationItemArr.size();
        }
 
        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }

        @Override
        public float getPageWidth(int position) {
        	// A fifth of the width per page puts five cells on screen, which is why the centre is
        	// nPagerPos + 2.
        	return 0.2f;
        }
 
        @SuppressWarnings("deprecation")
		@Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 정류장 뷰를 생성해 pager에 추가합니다.
            final View view = mInflater.inflate(R.layout.bus_pager_item, null);

            // The position is stored as the tag so setViewChange can read it back.
            view.setTag(""+position);

            setViewContent(view, position);

            view_pager.addView(view, 0);

            views.put(position, view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // ViewPager에서 현재 View를 제거합니다.
        	view_pager.removeView((View)object);
        	views.remove(position);
        }
 
        /**
         * Styles one cell. With a padded size of 5 only index 2, the start entry, gets the large
         * icon. Otherwise empty cells and a centre past the last real item return before the click
         * listener is set; the centred cell gets the 111-unit icon and the others a 61-unit icon.
         * The customer's own stop shows no icon on the first schedule.
         */
        public void setViewContent(View v, final int nPos){

            ScalableLayout location_layout = (ScalableLayout)v.findViewById(R.id.location_layout);
            ImageView location_icon = (ImageView)v.findViewById(R.id.location_icon);

            if(mBusLocationItemArr.size() == 5){
                // Index 2 is the start entry here, and it matches cust_location_cd only when that
                // equals the start code.
                if(nPos == 2){
                    if(Util.nvl(cust_location_cd).equals(mBusLocationItemArr.get(nPos).getLocationCd())) {
                        //승차 이동 마커
                        if(nScheduleIndedx == 0) {
                            location_icon.setImageDrawable(null);
                        }else{
                            location_icon.setImageResource(R.drawable.k_iconimg55_1);
                        }
                    }else{
                        //도착지 마커
                        location_icon.setImageResource(R.drawable.k_iconimg54);
                    }

                    ScalableLayout.LayoutParams locationParams = (ScalableLayout.LayoutParams)location_icon.getLayoutParams();
                    locationParams.setScale_Left(52.0f);
                    locationParams.setScale_Top(56.0f);
                    locationParams.setScale_Width(111.0f);
                    locationParams.setScale_Height(111.0f);
                    location_icon.setLayoutParams(locationParams);
                }
            }else{
                if (mBusLocationItemArr.get(nPos).isEmptyView()) {
                    //빈 view
                    return;
                }else if((nPagerPos + 2) > (mBusLocationItemArr.size() - 3)){
                    // Holds while the pager sits past the last real stop, until the clamp in
                    // onPageSelected moves it back.
                    return;
                }else{
                    if (nPos == (nPagerPos + 2)) {
                        if (Util.nvl(cust_location_cd).equals(mBusLocationItemArr.get(nPos).getLocationCd())) {
                            //승차 이동 마커
                            if(nScheduleIndedx == 0) {
                                location_icon.setImageDrawable(null);
                            }else{
                                location_icon.setImageResource(R.drawable.k_iconimg55_1);
                            }
                        } else {
                            //도착지 마커
                            location_icon.setImageResource(R.drawable.k_iconimg54);
                        }

                        ScalableLayout.LayoutParams locationParams = (ScalableLayout.LayoutParams) location_icon.getLayoutParams();
                        locationParams.setScale_Left(52.0f);
                        locationParams.setScale_Top(56.0f);
                        locationParams.setScale_Width(111.0f);
                        locationParams.setScale_Height(111.0f);
                        location_icon.setLayoutParams(locationParams);
                    } else {
                        //정류장
                        if (Util.nvl(cust_location_cd).equals(mBusLocationItemArr.get(nPos).getLocationCd())) {
                            //승차 이동 마커
                            if(nScheduleIndedx == 0) {
                                location_icon.setImageDrawable(null);
                            }else{
                                location_icon.setImageResource(R.drawable.k_iconimg55);
                            }
                        } else {
                            location_icon.setImageResource(R.drawable.k_iconimg53_2);
                        }

                        ScalableLayout.LayoutParams locationParams = (ScalableLayout.LayoutParams) location_icon.getLayoutParams();
                        locationParams.setScale_Left(77.0f);
                        locationParams.setScale_Top(89.0f);
                        locationParams.setScale_Width(61.0f);
                        locationParams.setScale_Height(61.0f);
                        location_icon.setLayoutParams(locationParams);
                    }
                }
            }

            //정류장 클릭 시 해당 위치로 이동
            location_layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping a stop posts BUS_ICON_TOUCH_EVENT with its index, and the handler
                    // centres it.
                    Message msg = adapterHandler.obtainMessage();
                    msg.what = CommonInfo.BUS_ICON_TOUCH_EVENT;
                    msg.arg1 = nPos;
                    adapterHandler.sendMessage(msg);
                }
            });
        }

        /**
         * Re-runs setViewContent on every live page with the position from its tag, so icons
         * follow nPagerPos after a page change.
         */
        public void setViewChange(){
            for(int i = 0; i < views.size(); i++){
                int nKey = views.keyAt(i);
                View over_v = views.get(nKey);
                int nPos = Integer.parseInt(over_v.getTag().toString());
                setViewContent(over_v, nPos);
            }

        }

    }

    /**
     * Sorts by viewOrderNum: empty front items, the start entry at -999, stops 1..n, then the
     * empty back items.
     */
    public static class LocationOrderAscCompare implements Comparator<LocationInfoItem> {
        @Override
        public int compare(LocationInfoItem arg0, LocationInfoItem arg1) {
            return (arg0.getViewOrderNum() < arg1.getViewOrderNum() ? -1 : (arg0.getViewOrderNum() > arg1.getViewOrderNum() ? 1 : 0)); //오름차순
        }
    }

}
