/*
 * Shows a bus's live position, its stops and, for GPS-type devices, its travelled path on a Naver
 * map, and refreshes on an interval the server supplies. Startup chains server calls through
 * mHandler. The driver phone lookup builds the dial list, then a combined request returns the stop
 * list, the bus position and the refresh interval. After that a timer repeats the bus-position
 * request alone. Each reply is stored in shared fields, and setLocationMapInfo redraws the bus
 * marker, the start marker and the path from them. The refresh runnable and a once-per-second
 * countdown message are started in onResume and in the reply handlers, and are removed in onPause
 * and onDestroy.
 */
package com.galrevan.exmanuser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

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
import com.galrevan.exmanuser.item.LocationInfoItem;
import com.galrevan.exmanuser.item.LocationMapItem;
import com.galrevan.exmanuser.item.RenewalBusLbsRouterItem;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The two overrides below supply the layout and root view ids to BaseActivity.
 */
public class YBusLbsNMapNewActivity extends BaseActivity {

    private static final String LOG_TAG = "RenewalBusLbsNMap";
    private static final boolean DEBUG = false;

    /**
     * Zoom of the last camera-idle position, starting from the SDK's default camera zoom.
     */
    private double nZoomLevel = NaverMap.DEFAULT_CAMERA_POSITION.zoom;
    /**
     * Zoom captured when the map first becomes ready; the camera-idle listener shows stop markers
     * only while the zoom is strictly above it.
     */
    private double nDefaultZoom = 0d;

    /**
     * Driver name and phone rows from the last driver phone reply, cleared before each refill.
     */
    private ArrayList<RenewalBusLbsRouterItem> mRouterData= new ArrayList<RenewalBusLbsRouterItem>();

    private MapView mapView;
    private NaverMap mNaverMap;

    private MyProgressDialog mProgressDialog;

    /**
     * Bus marker for the current position and start marker for the trip start; setLocationMapInfo
     * removes each from the map before it creates a replacement.
     */
    private Marker nMapPOIdataBusOverlay, nMapPOIdataStartOverlay;

    /**
     * Red travelled-path line, drawn only for device type "G" in state "S".
     */
    private PathOverlay nMapPOIdataPathOverlay;

    /**
     * Stops from the first result set of the combined reply; coordinates stay as strings and are
     * parsed each time markers are drawn.
     */
    private ArrayList<LocationInfoItem> mLocationInfoArr = new ArrayList<LocationInfoItem>();

    /**
     * Track points built from GPS rows in the device branch of setLocationMapInfo; the last valid
     * point becomes the bus position.
     */
    private ArrayList<LocationMapItem> mLocationMapDArr = new ArrayList<LocationMapItem>();

    /**
     * Raw rows of the bus-position result: latitude, longitude and location_date for device types,
     * or a single packed "location" string otherwise.
     */
    private ArrayList<HashMap<String, String>> busLocation = new ArrayList<HashMap<String, String>>();

    /**
     * The pending refresh runnable, kept so each reschedule can cancel the previous one and only
     * one refresh stays queued.
     */
    private Runnable mRunnable;

    /**
     * Current bus position, where 0 marks it unknown; both the packed-string parser and the
     * fallback in setLocationMapInfo rely on that.
     */
    private double dBusLat = 0, dBusLon = 0;
    /**
     * Trip start point from the combined reply, read for device types only.
     */
    private double sBusLat = 0, sBusLon = 0;

    /**
     * Refresh interval in seconds, replaced by each KIDSLOVE_S_RENEWAL_BUS_LBS_INFO reply.
     */
    private int nAutoDelay = 1;
    /**
     * Seconds elapsed in the current countdown; onResume, onPause and each bus-position reply
     * reset it.
     */
    private int secondCnt = 0;

    private String sDriverPhone = "", sGroupCd ="", sGroupNm = "", sCustId="", sDDate="",
            sRouteName="", sUsimNum = "";
    private int nSwitchWidth = 0, nSwitchHeight = 0, nRouteIndex = 0, nCarIndex = 0;

    private String sState = "";
    private String sCarName="", sCarNum = "";
    private String sAdminNm = "";
    private String sPhoneNo ="";
    /**
     * Parallel arrays split from sAdminNm and sPhoneNo; index i of one pairs with index i of the
     * other in the dial chooser.
     */
    private String[] szAdminNm, szPhoneNo;

    /**
     * True for device types R, G, C and D, which use the GPS stored procedure with its extra
     * parameters and outputs.
     */
    private boolean bDevice = false;
    /**
     * Set in onPause; a bus-position reply that arrives while paused still redraws but doesn't
     * queue the next refresh.
     */
    private boolean bPaused = false;

    private String sDeviceType;

    /**
     * Stop markers currently on the map, removed and cleared before each rebuild so stops never
     * stack.
     */
    private ArrayList<Marker> nMapPOIdataLocationOverlayArr = new ArrayList<Marker>();

    private View back_view, bus_focus_icon, phone_icon;
    private Button detail_car_info_btn, map_refresh_button;
    private TextView map_tip;
    private TextView map_refresh_text_view;
    /**
     * Local message codes for mHandler: REFRESH_DELAY triggers a bus-position request and
     * SECOND_CHECK ticks the countdown.
     */
    private static final int REFRESH_DELAY = 1000;
    private static final int SECOND_CHECK = 1001;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.ybus_lbs_map_new_activity;
    }

    @Override
    protected int getRootViewId() {
        return R.id.ybus_lbs_map_new_root_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without all permissions the map and views are never set up and mapView stays null, which
        // is why each lifecycle method checks it; onResume then returns early, so no timers start.
        if (!WellPermission.checkAllPermission(getApplicationContext())) {
            WellPermission.requestAllPermission(this, false, true);
        } else {
            mapView = (MapView)findViewById(R.id.mapView);
            mapView.onCreate(savedInstanceState);
            // The map arrives asynchronously, so mNaverMap is null until this callback runs; the
            // click and camera listeners and the first stop markers are set up here.
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(@NonNull final NaverMap naverMap) {
                    CameraPosition cameraPosition = naverMap.getCameraPosition();
                    // This starting zoom becomes the threshold above which stop markers are shown.
                    nDefaultZoom = cameraPosition.zoom;
                    mNaverMap = naverMap;
                    naverMap.getUiSettings().setZoomControlEnabled(true);
                    naverMap.getUiSettings().setLocationButtonEnabled(false);
                    naverMap.getUiSettings().setTiltGesturesEnabled(false);
                    naverMap.getUiSettings().setCompassEnabled(false);
                    naverMap.getUiSettings().setRotateGesturesEnabled(false);
                    naverMap.setOnMapClickListener(new NaverMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(@NonNull PointF pointF, @NonNull LatLng latLng) {
                            // All stop markers from one rebuild share a single InfoWindow, so at
                            // most one of them has it open and the loop stops at the first hit.
                            for(int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++){
                                Marker marker = nMapPOIdataLocationOverlayArr.get(i);
                                if(marker.getInfoWindow() != null) {
                                    marker.getInfoWindow().close();
                                    break;
                                }
                            }
                            if(nMapPOIdataBusOverlay != null && nMapPOIdataBusOverlay.getInfoWindow() != null) {
                                nMapPOIdataBusOverlay.getInfoWindow().close();
                            }
                        }
                    });
                    // Fires after every pan or zoom. Stop markers are rebuilt from
                    // mLocationInfoArr each time the zoom is above nDefaultZoom and removed
                    // otherwise, so stops appear only when zoomed in.
                    naverMap.addOnCameraIdleListener(new NaverMap.OnCameraIdleListener() {
                        @Override
                        public void onCameraIdle() {
                            CameraPosition cameraPosition = naverMap.getCameraPosition();
                            // For example, with a starting zoom of 14, idling at 15 rebuilds the
                            // markers and idling back at 14 removes them.
                            if(cameraPosition.zoom > nDefaultZoom) {
                                for(int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++){
                                    Marker dmarker =  nMapPOIdataLocationOverlayArr.get(i);
                                    dmarker.setMap(null);
                                }
                                nMapPOIdataLocationOverlayArr.clear();

                                if(mLocationInfoArr.size() != 0){
                                    try {
                                        InfoWindow infoWindow = new InfoWindow();
                                        // The adapter shows the tag of the marker the window is
                                        // open on, which is the stop name set below.
                                        infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getApplicationContext()) {
                                            @NonNull
                                            @Override
                                            public CharSequence getText(@NonNull InfoWindow infoWindow) {
                                                if(infoWindow.getMarker() != null) {
                                                    return (CharSequence) infoWindow.getMarker().getTag();
                                                }else{
                                                    return "";
                                                }
                                            }
                                        });

                                        // A coordinate string that fails to parse throws out of
                                        // the loop into the catch, so no stops after it are drawn
                                        // on this pass.
                                        for(int i = 0; i < mLocationInfoArr.size(); i++){
                                            Double mLatitude = Double.parseDouble(mLocationInfoArr.get(i).getLatitude());
                                            Double mLongitude = Double.parseDouble(mLocationInfoArr.get(i).getLongitude());
                                            final LatLng location = new LatLng(mLatitude, mLongitude);
                                            // Out-of-range coordinates are skipped rather than
                                            // drawn.
                                            if(location.isValid()) {
                                                final Marker marker = new Marker();
                                                marker.setPosition(location);
                                                marker.setTag(mLocationInfoArr.get(i).getLocationName());
                                                marker.setIcon(OverlayImage.fromResource(R.drawable.k_iconimg53_2));
                                                marker.setMap(mNaverMap);
                                                marker.setOnClickListener(new Overlay.OnClickListener() {
                                                    @Override
                                                    public boolean onClick(@NonNull Overlay overlay) {
                                                        infoWindow.open(marker);
                                                        return true;
                                                    }
                                                });
                                                nMapPOIdataLocationOverlayArr.add(marker);
                                            }
                                        }
                                    }catch (Exception e){
                                        Log.v("test", "setLocationInfo Exception e = " + e.toString());
                                    }
                                }
                            }else{
                                for(int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++){
                                    Marker dmarker =  nMapPOIdataLocationOverlayArr.get(i);
                                    dmarker.setMap(null);
                                }
                                nMapPOIdataLocationOverlayArr.clear();
                            }
                            nZoomLevel = cameraPosition.zoom;
                            Log.i(LOG_TAG, "onCameraChange 카메라 변경 - 대상 지점 위도: "
                                        + cameraPosition.target.latitude
                                        + ", 대상 지점 경도: " + cameraPosition.target.longitude
                                        + ", 줌 레벨: " + cameraPosition.zoom
                                        + ", 기울임 각도: " + cameraPosition.tilt
                                        + ", 베어링 각도: " + cameraPosition.bearing);
                        }
                    });

                    // If the stop list is still empty at this point nothing is drawn, and stops
                    // then appear only through the camera-idle listener.
                    setMarker();
                }
            });

            // The extras identify the group, customer, date, route, car and device, and they feed
            // the request parameters built later.
            Intent intent = getIntent();
            sGroupCd = intent.getStringExtra("groupCd");
            sGroupNm = intent.getStringExtra("groupNm");
            sCustId = intent.getStringExtra("custId");
            nSwitchWidth = intent.getIntExtra("switchWidth", 0);
            nSwitchHeight = intent.getIntExtra("switchHeight", 0);
            sDDate = intent.getStringExtra("d_date");
            sRouteName = intent.getStringExtra("routeName");
            nRouteIndex = intent.getIntExtra("route_index", 0);
            nCarIndex = intent.getIntExtra("c_ref", 0);
            sCarName = intent.getStringExtra("car_name");
            sCarNum = intent.getStringExtra("car_num");
            sUsimNum = intent.getStringExtra("usim_num");
            sMemberKey = intent.getStringExtra("member_key");
            sDeviceType = intent.getStringExtra("device_type");

            Log.v("test", "group_cd = "+sGroupCd);
            Log.v("test", "sGroupNm = "+sGroupNm);
            Log.v("test", "sCustId = "+sCustId);
            Log.v("test", "sDDate = "+sDDate);
            Log.v("test", "sRouteName = "+sRouteName);
            Log.v("test", "nRouteIndex = "+nRouteIndex);
            Log.v("test", "nCarIndex = "+nCarIndex);
            Log.v("test", "sCarName = "+sCarName);
            Log.v("test", "sCarNum = "+sCarNum);
            Log.v("test", "sUsimNum = "+sUsimNum);
            Log.v("test", "sMemberKey set = "+(sMemberKey != null));
            Log.v("test", "sDeviceType = "+sDeviceType);

            // The device type chooses which stored procedure and parameter list both position
            // requests use.
            if(sDeviceType.equals("R") || sDeviceType.equals("G") || sDeviceType.equals("C") || sDeviceType.equals("D")){
                bDevice = true;
            }else{
                bDevice = false;
            }

            back_view = findViewById(R.id.back_view);
            TextView title_txt = (TextView) findViewById(R.id.title_text);
            map_tip = (TextView) findViewById(R.id.map_tip);
            bus_focus_icon = findViewById(R.id.bus_focus_icon);
            phone_icon = findViewById(R.id.phone_icon);
            detail_car_info_btn = (Button) findViewById(R.id.detail_car_info_btn);
            map_refresh_button = (Button) findViewById(R.id.map_refresh_button);
            map_refresh_text_view = (TextView) findViewById(R.id.map_refresh_text_view);

            // A negative route index drops the route-map suffix from the title.
            if(nRouteIndex < 0) {
                title_txt.setText( "[" + sRouteName + "] ");
            }else{
                title_txt.setText( "[" + sRouteName + "] 노선도 버스위치");
            }
            // Listeners are attached only after every view they use has been looked up.
            setOnClickEvent();

            // Starts the load chain: the driver phone reply (KIDSLOVE_BUS_S_DRIVER_PHONE) requests
            // stops and location (KIDSLOVE_S_RENEWAL_BUS_LBS_INFO), which starts the refresh timer.
            this.KIDSLOVE_BUS_S_DRIVER_PHONE(sGroupCd, String.valueOf(nCarIndex));
        }
    }

    /**
     * Wires the toolbar and map buttons; onNewIntent calls it again to re-attach listeners after
     * it looks views up again.
     */
    private void setOnClickEvent(){
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The bus icon, the tip text and the refresh button all request the bus position at once,
        // and drawing the reply also re-centres the camera on the bus.
        bus_focus_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v0) {
                KIDSLOVE_S_RENEWAL_BUS_LBS_MAP();
            }
        });

        map_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v0) {
                KIDSLOVE_S_RENEWAL_BUS_LBS_MAP();
            }
        });

        map_refresh_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KIDSLOVE_S_RENEWAL_BUS_LBS_MAP();
            }
        });

        phone_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v0) {

                // && binds tighter than ||, so this reads as no list yet, (both lengths equal and
                // zero) or no names. Splitting an empty string gives one empty element, so when no number was
                // kept both arrays hold a single "" and the empty-number branch below shows the
                // toast instead.
                if(szPhoneNo == null || szAdminNm == null || szPhoneNo.length == szAdminNm.length && szPhoneNo.length == 0 || szAdminNm.length == 0){
                    Toast.makeText(getApplicationContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
                }else {

                    Log.v("test", "szPhoneNo length = "+szPhoneNo.length);

                    //전화번호가 2개이상이면 선택창
                    if(szPhoneNo.length >= 2){
                        String[] carTmp = new String[szPhoneNo.length];
                        for(int i = 0; i < szPhoneNo.length; i++) {
                            carTmp[i] = szAdminNm[i]+"("+szPhoneNo[i]+")";
                            Log.v("test", "carTmp[" + i + "] = " + carTmp[i]);
                        }
                        try {
                            AlertDialog.Builder alert_confirm = new AlertDialog.Builder(YBusLbsNMapNewActivity.this);
                            alert_confirm.setTitle("통화 상대방 선택").setItems(carTmp, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    if(!Util.nvl(szPhoneNo[id]).equals("")){
                                        Log.v("test", "phone call = "+ szPhoneNo[id]);
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + szPhoneNo[id]));
                                        startActivity(intent);
                                    }else{
                                        try {
                                            Toast.makeText(getApplicationContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
                                        }catch (Exception e){}
                                    }
                                }
                            });
                            AlertDialog alert = alert_confirm.create();
                            alert.show();
                        }catch (Exception e) {
                            Log.v("test", "exception e = " + e.toString());
                        }
                    }else{
                        // With a single number the dialer opens directly; ACTION_DIAL needs no
                        // call permission.
                        if(!Util.nvl(szPhoneNo[0]).equals("")){
                            Log.v("test", "phone call = "+ szPhoneNo[0]);
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + szPhoneNo[0]));
                            startActivity(intent);
                        }else{
                            try {
                                Toast.makeText(getApplicationContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
                            }catch (Exception e){}
                        }
                    }
                }
            }
        });

        detail_car_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String callUrl = "";
                try {
                    // The car number is URL-encoded into the detail page query; if encoding
                    // throws, callUrl stays empty and the web view still opens.
                    callUrl = StaticObj.serviceDomain + "/commutecar/Detail.aspx?car_code=" + URLEncoder.encode(sCarNum, "UTF-8");
                }catch (Exception e){}
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", callUrl);
                intent.putExtra("tag", "");
                intent.putExtra("parentName", "YBusLbsNMapNewActivity");
                startActivity(intent);
                // Zero animation ids suppress the transition.
                overridePendingTransition(0,0);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null) mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mapView is null only when permissions were missing in onCreate.
        if (mapView == null) return;
        mapView.onResume();
        bPaused = false;

        // Restarts the countdown and replaces any queued refresh, so returning to the screen never
        // leaves two timers running; the request below fetches a fresh position at once.
        secondCnt = 0;

        try {
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(REFRESH_DELAY);
                }
            };
            // The first refresh runs nAutoDelay seconds later, for example 1000 ms with the
            // starting interval of 1.
            mHandler.postDelayed(mRunnable, nAutoDelay*1000);
        }catch (Exception e0){}

        KIDSLOVE_S_RENEWAL_BUS_LBS_MAP();
        // Removing first keeps a single SECOND_CHECK chain; otherwise each resume would add
        // another tick and the countdown would drop faster than once a second.
        mHandler.removeMessages(SECOND_CHECK);
        mHandler.sendEmptyMessageDelayed(SECOND_CHECK, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
        // Stops both timers; bPaused also keeps a bus-position reply that is already in flight
        // from rescheduling.
        bPaused = true;

        secondCnt = 0;

        try {
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
        }catch (Exception e){}
        mHandler.removeMessages(SECOND_CHECK);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mapView != null) mapView.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) mapView.onDestroy();
        // Clears the runnable, any refresh message it already posted and the countdown, so nothing
        // fires after destruction.
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeMessages(REFRESH_DELAY);
        mHandler.removeMessages(SECOND_CHECK);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras, so the reused screen reloads everything
        // for the new bus and restarts the same chain as onCreate.
        setIntent(intent);

        Intent intent0 = getIntent();
        sGroupCd = intent0.getStringExtra("groupCd");
        sGroupNm = intent0.getStringExtra("groupNm");
        sCustId = intent0.getStringExtra("custId");
        nSwitchWidth = intent0.getIntExtra("switchWidth", 0);
        nSwitchHeight = intent0.getIntExtra("switchHeight", 0);
        sDDate = intent0.getStringExtra("d_date");
        sRouteName = intent0.getStringExtra("routeName");
        nRouteIndex = intent0.getIntExtra("route_index", 0);
        nCarIndex = intent0.getIntExtra("c_ref", 0);
        sCarName = intent0.getStringExtra("car_name");
        sCarNum = intent0.getStringExtra("car_num");
        sUsimNum = intent0.getStringExtra("usim_num");
        sMemberKey = intent0.getStringExtra("member_key");
        sDeviceType = intent0.getStringExtra("device_type");

        if(sDeviceType.equals("R") || sDeviceType.equals("G") || sDeviceType.equals("C") || sDeviceType.equals("D")){
            bDevice = true;
        }else{
            bDevice = false;
        }

        // Only some views are looked up again; map_tip and the refresh button keep the references
        // from onCreate.
        back_view = findViewById(R.id.back_view);
        TextView title_txt = (TextView) findViewById(R.id.title_text);
        bus_focus_icon = findViewById(R.id.bus_focus_icon);
        phone_icon = findViewById(R.id.phone_icon);
        detail_car_info_btn = (Button) findViewById(R.id.detail_car_info_btn);

        if(nRouteIndex < 0) {
            title_txt.setText( "[" + sRouteName + "] ");
        }else{
            title_txt.setText( "[" + sRouteName + "] 노선도 버스위치");
        }

        setOnClickEvent();
        this.KIDSLOVE_BUS_S_DRIVER_PHONE(sGroupCd, String.valueOf(nCarIndex));
    }

    /**
     * Redraws the bus from busLocation and the dBus and sBus fields. It clears the previous path
     * and start marker, derives the current position, falls back to a fixed position when none is
     * known, then replaces the bus marker and flies the camera to it. The combined reply and every
     * bus-position reply both call it.
     */
    private void setLocationMapInfo(){
        final InfoWindow infoWindow = new InfoWindow();
        infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getApplicationContext()) {
            @NonNull
            @Override
            public CharSequence getText(@NonNull InfoWindow infoWindow) {
                if(infoWindow.getMarker() != null) {
                    return (CharSequence) infoWindow.getMarker().getTag();
                }else{
                    return "";
                }
            }
        });

        // isAdded avoids removing an overlay that is not on a map.
        if(nMapPOIdataPathOverlay != null && nMapPOIdataPathOverlay.isAdded()){
            nMapPOIdataPathOverlay.setMap(null);
        }

        if(nMapPOIdataStartOverlay != null && nMapPOIdataStartOverlay.isAdded()){
            nMapPOIdataStartOverlay.setMap(null);
        }

        String date = "";
        boolean bWork = false;

        // bWork records that the server returned rows, and it picks the bus marker label below.
        if(busLocation.size() > 0){
            bWork = true;
            if(bDevice) {

                // Rows are appended to mLocationMapDArr, which only the bus-position reply clears
                // first; the last row appended becomes the current position.
                for(int i = 0; i < busLocation.size(); i++) {
                    LocationMapItem mLocationInfoData = new LocationMapItem();
                    mLocationInfoData.setLatitude(Double.parseDouble(busLocation.get(i).get("latitude")));
                    mLocationInfoData.setLongitude(Double.parseDouble(busLocation.get(i).get("longitude")));
                    mLocationInfoData.setDate(busLocation.get(i).get("location_date"));
                    mLocationMapDArr.add(mLocationInfoData);
                }

                ArrayList<LatLng> coords = new ArrayList<LatLng>();

                try {
                    // The start marker needs a non-zero start point and state "S", and it also
                    // becomes the first point of the path.
                    if (sBusLat != 0 && sBusLon != 0 && sState.equals("S")) {
                        final LatLng start = new LatLng(sBusLat, sBusLon);
                        if(start.isValid()) {
                            nMapPOIdataStartOverlay = new Marker();
                            nMapPOIdataStartOverlay.setPosition(start);

                            nMapPOIdataStartOverlay.setIcon(OverlayImage.fromResource(R.drawable.k_map_st));
                            nMapPOIdataStartOverlay.setMap(mNaverMap);
                            coords.add(start);
                        }
                    }


                    for(int i = 0; i < mLocationMapDArr.size(); i++) {
                        LatLng location0 = new LatLng(mLocationMapDArr.get(i).getLatitude(), mLocationMapDArr.get(i).getLongitude());
                        if(location0.isValid()) {
                            //마지막 좌표가 현재 좌표
                            if(i == mLocationMapDArr.size()-1) {
                                dBusLat = mLocationMapDArr.get(i).getLatitude();
                                dBusLon = mLocationMapDArr.get(i).getLongitude();
                            }

                            // Each valid point rewrites the saved position with the current
                            // dBusLat and dBusLon when both are positive, so after the loop the
                            // preferences hold the last point; commit writes synchronously.
                            if(dBusLat > 0 && dBusLon > 0) {
                                SharedPreferences settings = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putFloat("latitude", (float) dBusLat);
                                editor.putFloat("longitude", (float) dBusLon);
                                editor.commit();
                            }
                            coords.add(location0);
                        }
                    }
                }catch (Exception e1){}

                // A path needs at least two points, for example the start point plus one track
                // point, and is drawn only for device type "G" in state "S".
                if (coords.size() > 1 && sState.equals("S") && sDeviceType.equals("G")) {
                    nMapPOIdataPathOverlay = new PathOverlay();
                    nMapPOIdataPathOverlay.setCoords(coords);
                    nMapPOIdataPathOverlay.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
                    nMapPOIdataPathOverlay.setColor(Color.RED);
                    nMapPOIdataPathOverlay.setOutlineWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
                    nMapPOIdataPathOverlay.setOutlineColor(Color.RED);
                    nMapPOIdataPathOverlay.setMap(mNaverMap);
                }


            }else{
                try {
                    String[] busLat;
                    // Non-device rows pack every fix into one string: records are separated by "^"
                    // and fields by "|", with at least five fields per record holding latitude,
                    // longitude, a flag, a time and one more value.
                    busLat = busLocation.get(0).get("location").split("\\^");
                    for (int j = 0; j < busLat.length; j++) {
                        if(!Util.nvl(busLat[j]).equals("")){
                            // The character class makes "|" a literal, since a bare pipe is regex
                            // alternation.
                            String str[] = busLat[j].split("[|]");
                            // 다섯 항목 중 하나라도 비어 있거나 없으면 건너뜀
                            try {
                                if(Util.nvl(str[0]).equals("") || Util.nvl(str[1]).equals("") ||
                                   Util.nvl(str[2]).equals("") || Util.nvl(str[3]).equals("") || Util.nvl(str[4]).equals("")){
                                    continue;
                                }
                            }catch (Exception e){
                                continue;
                            }
                            // Every complete record overwrites date, so the label uses the time of
                            // the last one. Only records flagged "G" supply coordinates, and only
                            // while the position is still zero, so the first such record wins
                            // unless the reply's output already set it. For example,
                            // "1.0|2.0|G|t1|x^3.0|4.0|G|t2|x" with dBusLat at 0 gives 1.0, 2.0 and
                            // date t2.
                            date = str[3];
                            if(Util.nvl(str[2]).equals("G")) {
                                if(!Util.nvl(str[0]).equals("") && !Util.nvl(str[1]).equals("")) {
                                    dBusLat = (dBusLat == 0) ? Double.parseDouble(str[0]) : dBusLat;
                                    dBusLon = (dBusLon == 0) ? Double.parseDouble(str[1]) : dBusLon;

                                }
                            }
                        }
                    }
                } catch (Exception e) {}
            }

        }

        // Either coordinate at zero counts as no position, and the bus marker goes to this fixed
        // fallback instead.
        if(dBusLat == 0 || dBusLon == 0) {
            dBusLat = 37.482501983642578;
            dBusLon = 126.87745666503906;
        }

        Log.v("test", "dBusLon = "+dBusLon +", dBusLat = "+dBusLat);

        // The old bus marker is removed before the new one is created, so each redraw leaves a
        // single bus marker.
        if(nMapPOIdataBusOverlay != null && nMapPOIdataBusOverlay.isAdded()){
            nMapPOIdataBusOverlay.setMap(null);
        }
        final LatLng location = new LatLng(dBusLat, dBusLon);
        if(location.isValid()) {
            nMapPOIdataBusOverlay = new Marker();
            nMapPOIdataBusOverlay.setPosition(location);
            nMapPOIdataBusOverlay.setIcon(OverlayImage.fromResource(R.drawable.k_map_bus));

            // date is filled only by the packed-string branch, so for device types the label holds
            // the car name with empty parentheses.
            if(bWork) {
                nMapPOIdataBusOverlay.setTag(sCarName + "(" + date + ")");
            }else{
                nMapPOIdataBusOverlay.setTag(sCarName + "(운행기록 없음)");
            }
            nMapPOIdataBusOverlay.setMap(mNaverMap);
            nMapPOIdataBusOverlay.setOnClickListener(new Overlay.OnClickListener() {
                @Override
                public boolean onClick(@NonNull Overlay overlay) {
                    infoWindow.open(nMapPOIdataBusOverlay);
                    return true;
                }
            });

            // Every redraw, including timer refreshes, flies the camera back to the bus over 1000
            // ms.
            CameraUpdate cameraUpdate = CameraUpdate.scrollTo(location)
                    .animate(CameraAnimation.Fly, 1000);
            mNaverMap.moveCamera(cameraUpdate);
        }else{
            Util.ToggleMsgShort(YBusLbsNMapNewActivity.this, "유효하지 않은 좌표입니다.");
        }
    }

    /**
     * Rebuilds the stop markers from mLocationInfoArr with one shared InfoWindow. onMapReady calls
     * it once, and any parse failure ends the rebuild silently.
     */
    private void setMarker(){
        try {
            for(int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++){
                Marker dmarker =  nMapPOIdataLocationOverlayArr.get(i);
                dmarker.setMap(null);
            }
            nMapPOIdataLocationOverlayArr.clear();

            final InfoWindow infoWindow = new InfoWindow();
            infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getApplicationContext()) {
                @NonNull
                @Override
                public CharSequence getText(@NonNull InfoWindow infoWindow) {
                    if(infoWindow.getMarker() != null) {
                        return (CharSequence) infoWindow.getMarker().getTag();
                    }else{
                        return "";
                    }
                }
            });

            for(int i = 0; i < mLocationInfoArr.size(); i++){
                Double mLatitude = Double.parseDouble(mLocationInfoArr.get(i).getLatitude());
                Double mLongitude = Double.parseDouble(mLocationInfoArr.get(i).getLongitude());
                final LatLng location = new LatLng(mLatitude, mLongitude);
                if(location.isValid()) {
                    final Marker marker = new Marker();
                    marker.setPosition(location);
                    marker.setTag(mLocationInfoArr.get(i).getLocationName());
                    marker.setIcon(OverlayImage.fromResource(R.drawable.k_iconimg53_2));
                    marker.setMap(mNaverMap);
                    marker.setOnClickListener(new Overlay.OnClickListener() {
                        @Override
                        public boolean onClick(@NonNull Overlay overlay) {
                            infoWindow.open(marker);
                            return true;
                        }
                    });
                    // Only the first stop opens its info window at once, and only if its
                    // coordinates are valid.
                    if(i == 0) {
                        infoWindow.open(marker);
                    }
                    nMapPOIdataLocationOverlayArr.add(marker);
                }
            }
        }catch (Exception e){}
    }

    /**
     * Sent only with device-type position requests.
     */
    private String sMemberKey;

    /**
     * Consecutive automatic retries; each successful reply resets it.
     */
    private int mServerRetryCount = 0;
    /**
     * True while a failure is being handled, so failures that arrive together don't stack alerts.
     */
    private boolean serverErrAlertShow = false;

    /**
     * Runs on the main looper, so replies, the refresh runnable and the countdown all execute on
     * the UI thread and share fields without locking. Messages that arrive once finishing has
     * begun are dropped.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {

            if(isFinishing()){
                return;
            }

            ParamData temp;
            switch (msg.what) {
                // Http통신 오류
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // The flag keeps a second failure from starting its own retry or dialog;
                    // serverConnectError clears it when it schedules a retry or when the dialog is
                    // answered.
                    if(!serverErrAlertShow){
                        serverErrAlertShow = true;
                        temp = (ParamData) msg.obj;
                        String ment = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if(msg.what == CommonInfo.PARAMETER_ERROR){
                            ment = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(ment, temp);
                    }
                    break;
                // 운전자 전화번호 조회
                case CommonInfo.KIDSLOVE_BUS_S_DRIVER_PHONE:
                    // A successful reply resets the retry count, which also cancels a pending
                    // automatic retry because that retry checks for a count above zero.
                    mServerRetryCount = 0;
                    ArrayList<HashMap<String, String>> tempRowSet = new ArrayList<HashMap<String, String>>();
                    // The row-type reply carries its rows under "rowSet" as a list of column maps.
                    tempRowSet.addAll((ArrayList<HashMap<String, String>>) (((HashMap<String, Object>) msg.obj).get("rowSet")));
                    mRouterData.clear();
                    for (int i = 0; i < tempRowSet.size(); i++) {
                        RenewalBusLbsRouterItem mData = new RenewalBusLbsRouterItem();
                        mData.setsAdminNm(tempRowSet.get(i).get("admin_nm"));
                        mData.setsPhoneNo(tempRowSet.get(i).get("phone_no"));
                        mRouterData.add(mData);
                    }

                    sAdminNm = "";
                    sPhoneNo = "";

                    // Only numbers longer than nine characters are kept, and a number already in
                    // sPhoneNo is skipped, so a driver listed twice under one number appears once.
                    // mRouterData is cleared before each lookup, so it holds only the current
                    // car's drivers.
                    for(int i = 0; i < mRouterData.size(); i++) {

                        // For example, rows (A, 1234567890), (B, 1234567890) and (C, 123) give
                        // "A|" and "1234567890|": B repeats a kept number and C's number is too
                        // short.
                        if(mRouterData.get(i).getsPhoneNo().length() > 9) {

                            if(i == 0){
                                sAdminNm += mRouterData.get(i).getsAdminNm() + "|";
                                sPhoneNo += mRouterData.get(i).getsPhoneNo() + "|";
                            }else{
                                int N = 0;
                                for (int k = 0; k < sPhoneNo.split("\\|").length; k++) {
                                    if (sPhoneNo.split("\\|")[k].equals(mRouterData.get(i).getsPhoneNo())) {
                                        N++;
                                    }
                                }
                                if (N == 0) {
                                    sAdminNm += mRouterData.get(i).getsAdminNm() + "|";
                                    sPhoneNo += mRouterData.get(i).getsPhoneNo() + "|";
                                }
                            }
                        }
                    }

                    // Both strings end in "|", and split drops trailing empty elements, so "A|B|"
                    // gives {A, B}. Names and numbers are matched by index, so a "|" inside a name
                    // would shift every later pair. The names keep every piece (limit -1), so an
                    // empty last name still pairs with its number.
                    szAdminNm = sAdminNm.split("[|]", -1);
                    szPhoneNo = sPhoneNo.split("[|]");

                    // The chain moves on to the combined stop and position request only once the
                    // dial list is ready.
                    KIDSLOVE_S_BUS_LBS_LOCATION();
                    break;
                // 위치 불러오기
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_INFO:
                    mServerRetryCount = 0;
                    // Everything derived from the previous combined reply is reset before parsing,
                    // so a missing value falls back to a 1-second interval and an unknown
                    // position.
                    progressDismiss();
                    mLocationInfoArr.clear();
                    busLocation.clear();
                    nAutoDelay = 1;
                    dBusLat = 0;
                    dBusLon = 0;

                    ArrayList<ArrayList<HashMap<String, String>>> tempRowSet1 = new ArrayList<ArrayList<HashMap<String, String>>>();
                    ArrayList<ArrayList<String>> tempOutPutSet = new ArrayList<ArrayList<String>>();

                    HashMap<String, Object> gcs = (HashMap<String, Object>) msg.obj;
                    tempRowSet1.addAll((ArrayList<ArrayList<HashMap<String, String>>>) gcs.get("rowSet"));
                    tempOutPutSet.addAll((ArrayList<ArrayList<String>>) gcs.get("outPutSet"));

                    // outPutSet holds one output list per stored procedure in request order: index
                    // 0 from the stop procedure and index 1 from the position procedure.
                    ArrayList<String> outPutSet0 = tempOutPutSet.get(0);
                    ArrayList<String> outPutSet1 = tempOutPutSet.get(1);

                    for (int i = 0; i < outPutSet0.size(); i++) {
                        Log.v("test", "outPutSet1.get(" + i + ") = " + outPutSet0.get(i));
                    }

                    ArrayList<HashMap<String, String>> infoData = tempRowSet1.get(0);
                    ArrayList<HashMap<String, String>> busLocationData = tempRowSet1.get(1);

                    // The first output of the stop procedure is the refresh interval in seconds;
                    // for example "5" gives a 5000 ms refresh and a countdown of 5, 4, 3, 2, 1.
                    if (!Util.nvl(outPutSet0.get(0)).equals("")) {
                        nAutoDelay = Integer.parseInt(outPutSet0.get(0));
                    }

                    if (!Util.nvl(outPutSet1.get(0)).equals("")) {
                        dBusLat = Double.parseDouble(outPutSet1.get(0));
                    }

                    if (!Util.nvl(outPutSet1.get(1)).equals("")) {
                        dBusLon = Double.parseDouble(outPutSet1.get(1));
                    }

                    // Only the GPS procedure returns five outputs, so indexes 2 to 4 (start
                    // latitude, start longitude, state) are read for device types alone.
                    if (bDevice) {

                        if (!Util.nvl(outPutSet1.get(2)).equals("")) {
                            sBusLat = Double.parseDouble(outPutSet1.get(2));
                        }

                        if (!Util.nvl(outPutSet1.get(3)).equals("")) {
                            sBusLon = Double.parseDouble(outPutSet1.get(3));
                        }

                        if (!Util.nvl(outPutSet1.get(4)).equals("")) {
                            sState = outPutSet1.get(4);
                        }
                    }

                    try {
                        // The seven keys read here match the field count of 7 requested for the
                        // stop procedure.
                        if (infoData.size() != 0) {
                            for (int i = 0; i < infoData.size(); i++) {
                                LocationInfoItem mLocationInfoData = new LocationInfoItem();
                                mLocationInfoData.setLocationCd(infoData.get(i).get("location_cd"));
                                mLocationInfoData.setLocationName(infoData.get(i).get("location_name"));
                                mLocationInfoData.setLatitude(infoData.get(i).get("latitude"));
                                mLocationInfoData.setLongitude(infoData.get(i).get("longitude"));
                                mLocationInfoData.setCustName(infoData.get(i).get("cust_nm"));
                                mLocationInfoData.setChangeFlag(infoData.get(i).get("change_flag"));
                                if (!Util.nvl(infoData.get(i).get("order_num")).equals("")) {
                                    mLocationInfoData.setOrderNum(Integer.parseInt(infoData.get(i).get("order_num")));
                                }
                                // viewOrderNum keeps the server's row order, while order_num is
                                // set only when present.
                                mLocationInfoData.setViewOrderNum(i);
                                mLocationInfoArr.add(mLocationInfoData);
                            }
                        }
                        // For device types setLocationMapInfo replaces the reply's dBusLat and
                        // dBusLon with the last GPS point, while the packed-string branch keeps
                        // them because it only fills a zero position.
                        busLocation.addAll(busLocationData);

                        setLocationMapInfo();
                    }catch (Exception e1){}

                    // This reply always queues the next refresh with the interval just read and
                    // restarts the countdown as a single SECOND_CHECK chain.
                    try {
                        if (mRunnable != null) {
                            mHandler.removeCallbacks(mRunnable);
                        }
                        mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(REFRESH_DELAY);
                            }
                        };
                        mHandler.postDelayed(mRunnable, nAutoDelay*1000);
                    }catch (Exception e0){}

                    mHandler.removeMessages(SECOND_CHECK);
                    mHandler.sendEmptyMessageDelayed(SECOND_CHECK, 1000);
                    break;

                case REFRESH_DELAY:
                    // Timer-driven refreshes set the shared StaticObj flag before requesting the
                    // position; button taps don't.
                    StaticObj.SUB_BUS_LIST_RELOAD = 1;
                    KIDSLOVE_S_RENEWAL_BUS_LBS_MAP();
                    break;

                case SECOND_CHECK:
                    // Shows the interval minus elapsed ticks: with nAutoDelay 3 the ticks show 3,
                    // 2, 1, then 0 and lower until secondCnt is reset, since no lower bound is
                    // applied.
                    int number = nAutoDelay - secondCnt;
                    map_tip.setText(number + "초 후 갱신");
                    map_refresh_text_view.setText(String.valueOf(number));

                    // Reposts itself, so the tick keeps running until onPause or onDestroy removes
                    // it.
                    mHandler.sendEmptyMessageDelayed(SECOND_CHECK, 1000);

                    secondCnt++;
                    break;

                // 버스위치 불러오기
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_MAP:
                    // The countdown restarts when the position arrives, not when it was requested.
                    secondCnt = 0;
                    mServerRetryCount = 0;
                    progressDismiss();
                    mLocationMapDArr.clear();

                    ArrayList<HashMap<String, String>> tempBusLocationData = new ArrayList<HashMap<String, String>>();
                    ArrayList<String> tempOutPutSet1 = new ArrayList<String>();

                    // With RETURN_TYPE_ROW the outPutSet is a flat list of outputs, unlike the
                    // nested per-procedure lists of the combined reply.
                    HashMap<String, Object> busCs = (HashMap<String, Object>) msg.obj;
                    tempBusLocationData.addAll((ArrayList<HashMap<String, String>>) busCs.get("rowSet"));
                    tempOutPutSet1.addAll((ArrayList<String>) busCs.get("outPutSet"));

                    if (!Util.nvl(tempOutPutSet1.get(0)).equals("")) {
                        dBusLat = Double.parseDouble(tempOutPutSet1.get(0));
                    }

                    if (!Util.nvl(tempOutPutSet1.get(1)).equals("")) {
                        dBusLon = Double.parseDouble(tempOutPutSet1.get(1));
                    }

                    try {
                        busLocation.clear();
                        busLocation.addAll(tempBusLocationData);
                        setLocationMapInfo();
                    }catch (Exception e1){}

                    // While paused the view is still redrawn but no refresh is queued, and
                    // onResume schedules the next one.
                    if (bPaused) break;

                    try {
                        if (mRunnable != null) {
                            mHandler.removeCallbacks(mRunnable);
                        }
                        mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(REFRESH_DELAY);
                            }
                        };
                        // Reschedules the next refresh using the interval from the last
                        // KIDSLOVE_S_RENEWAL_BUS_LBS_INFO reply.
                        mHandler.postDelayed(mRunnable, nAutoDelay*1000);
                    }catch (Exception e0){}
                    break;
            }
        }
    };

    /**
     * Retries the same ParamData after one second until mServerRetryCount reaches
     * StaticObj.SERVER_RETRY_MAX_COUNT, then asks the user. With a maximum of 3, the first three
     * failures each retry silently and the fourth shows the dialog. The count goes back to zero
     * there and with every successful reply.
     */
    private void serverConnectError(String ment, ParamData temp){
        try {
            if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;
                final ParamData finalTemp = temp;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A success that arrived during the one-second wait has reset the count to
                        // zero, so this retry is skipped.
                        if(mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, YBusLbsNMapNewActivity.this, finalTemp);
                        }
                    }
                }, 1000);
            }else{
                mServerRetryCount = 0;
                progressDismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(YBusLbsNMapNewActivity.this);
                builder.setMessage(ment)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                serverErrAlertShow = false;
                                // Yes shows the progress dialog, sets the shared timeout flag and
                                // resends the failed request once; No or cancelling only clears
                                // the alert flag so the next failure can alert again.
                                progressShow();
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, YBusLbsNMapNewActivity.this, temp);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                serverErrAlertShow = false;
                                return;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        serverErrAlertShow = false;
                        return;
                    }
                }).show();
            }
        }catch (Exception e){}
    }

    /**
     * Dismisses the current progress dialog if there is one, and ignores any error from the
     * dismissal.
     */
    private void progressDismiss(){
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }catch (Exception e){}
    }
    private void progressShow(){
        // Any previous dialog is dismissed first, so mProgressDialog refers to the only one
        // showing; each request shows one and each success reply dismisses it.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(YBusLbsNMapNewActivity.this, "", "", true, true, null);
        }catch (Exception e){}
    }

    private void rotateButtonBackground(Button button) {
        // One full turn about the button's centre in 650 ms; fillAfter holds the final frame,
        // which at 360 degrees matches the start.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(650);
        rotateAnimation.setFillAfter(true);
        button.startAnimation(rotateAnimation);
    }
    /** 운전자의 전화번호 가져오기 **/
    private void KIDSLOVE_BUS_S_DRIVER_PHONE(String group_cd, String c_ref){
        // Sends the group code and car index and asks for rows of two fields (admin_nm, phone_no)
        // with no outputs; the return flag selects the mHandler case that handles the reply.
        progressShow();
        // 매개변수 리스트
        ArrayList<String> Param = new ArrayList<String>();
        Param.add(group_cd);
        Param.add(c_ref);

        ParamData temp = new ParamData();
        temp.setSP("dbo.KIDSLOVE_BUS_S_DRIVER_PHONE");
        temp.setReturnFlag(CommonInfo.KIDSLOVE_BUS_S_DRIVER_PHONE);
        temp.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        temp.setOutputCount(0);
        temp.setParamArr(Param);
        temp.setFieldCount(2);
        new HttpClientRequest_RX(mHandler, this, temp);
    }

    private void KIDSLOVE_S_BUS_LBS_LOCATION(){
        // Asks for two stored procedures in one request. Every list below is index-aligned, with
        // position 0 for the stop procedure and position 1 for the position procedure, and the
        // KIDSLOVE_S_RENEWAL_BUS_LBS_INFO case handles the reply.
        progressShow();

        ArrayList<String> spName = new ArrayList<String>();
        spName.add("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_LOCATION");

        if(bDevice) {
            spName.add("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_GPS_MAP_V3");
        }else{
            spName.add("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_MAP_V2");
        }

        // Field counts are 7 stop fields, then 3 GPS fields (latitude, longitude, location_date)
        // or 1 packed location field, matching the keys the handler and setLocationMapInfo read.
        ArrayList<Integer> fieldCount  = new ArrayList<Integer>();
        fieldCount.add(7);

        if(bDevice) {
            fieldCount.add(3);
        }else{
            fieldCount.add(1);
        }

        // Output counts are 5 from the stop procedure, then 5 for device types or 2 otherwise,
        // matching the indexes the handler reads.
        ArrayList<Integer> outputCount  = new ArrayList<Integer>();
        outputCount.add(5);

        if(bDevice) {
            outputCount.add(5);
        }else{
            outputCount.add(2);
        }

        ArrayList<String> TSQL0 = new ArrayList<String>();
        TSQL0.add(sGroupCd);
        TSQL0.add(sCustId);
        TSQL0.add(sDDate);
        TSQL0.add(nRouteIndex + "");
        TSQL0.add("");

        // This list must stay the same as the one built in KIDSLOVE_S_RENEWAL_BUS_LBS_MAP, since
        // both call the same position procedure: 7 values for device types and 6 otherwise.
        ArrayList<String> TSQL1 = new ArrayList<String>();
        TSQL1.add(sGroupCd);
        TSQL1.add(sDDate);
        if(bDevice) {
            TSQL1.add(sDeviceType);
            TSQL1.add(sUsimNum);
            TSQL1.add(sMemberKey);
        }else{
            TSQL1.add(sUsimNum);
            TSQL1.add(String.valueOf(nCarIndex));
        }
        TSQL1.add(nRouteIndex + "");
        TSQL1.add("");

        ArrayList<ArrayList<String>> Temp = new ArrayList<ArrayList<String>>();
        Temp.add(TSQL0);
        Temp.add(TSQL1);

        ParamData temp = new ParamData();
        temp.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_INFO);
        temp.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        temp.setMultiSpArr(spName);
        temp.setMultiParamArr(Temp);
        temp.setMultiFieldCountArr(fieldCount);
        temp.setMultiOutputCountArr(outputCount);
        new HttpClientRequest_RX(mHandler, this, temp);
    }

    /** 버스 위치 받기 **/
    private void KIDSLOVE_S_RENEWAL_BUS_LBS_MAP(){
        // The timer, the buttons and onResume all call this; each call shows the progress dialog
        // and spins the refresh button.
        progressShow();
        rotateButtonBackground(map_refresh_button);
        // 매개변수 리스트
        ArrayList<String> Param = new ArrayList<String>();
        Param.add(sGroupCd);
        Param.add(sDDate);
        if(bDevice) {
            Param.add(sDeviceType);
            Param.add(sUsimNum);
            Param.add(sMemberKey);
        }else{
            Param.add(sUsimNum);
            Param.add(String.valueOf(nCarIndex));
        }
        Param.add(nRouteIndex + "");
        Param.add("");

        ParamData temp = new ParamData();
        // Procedure, output count and field count all switch on bDevice together; changing one
        // without the others breaks the indexes read from the reply.
        if(bDevice) {
            temp.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_GPS_MAP_V3");
        }else{
            temp.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_MAP_V2");
        }

        temp.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_MAP);
        temp.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        if(bDevice) {
            temp.setOutputCount(5);
        }else{
            temp.setOutputCount(2);
        }
        temp.setParamArr(Param);
        if(bDevice) {
            temp.setFieldCount(3);
        }else{
            temp.setFieldCount(1);
        }
        // The KIDSLOVE_S_RENEWAL_BUS_LBS_MAP case of mHandler handles the reply, redraws the bus
        // and, unless paused, queues the next refresh.
        new HttpClientRequest_RX(mHandler, this, temp);
    }
}
