/*
 * Shows one bus route on a Naver map, with a marker for each stop and a bus marker at the last
 * reported position, plus buttons to centre on the bus, dial a contact and open a car detail page.
 * onCreate reads the route and car from the Intent and sends one two-procedure request. Its answer
 * reaches mHandler as KIDSLOVE_S_RENEWAL_BUS_LBS_INFO, which fills mLocationInfoArr, takes the
 * poll interval and draws through setLocationInfo. Each answer re-arms a timer that posts message
 * 1 after nAutoDelay seconds; that sends a one-procedure request whose
 * KIDSLOVE_S_RENEWAL_BUS_LBS_MAP answer redraws through setLocationMapInfo and re-arms the timer
 * again. onPause breaks this chain and onResume restarts it, while failed requests are retried a
 * bounded number of times before a dialog asks the user.
 */
package com.galrevan.exmanuser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.item.LocationInfoItem;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class RenewalBusLbsNMapActivity extends BaseActivity {
    private static final String LOG_TAG = "RenewalBusLbsNMap";
    private static final boolean DEBUG = false;

    /**
     * Set only in onMapReady, so it stays null until the map has loaded; every marker that is
     * attached before then gets a null map.
     */
    private NaverMap mNaverMap;
    private MapView mapView;

    /**
     * Starts at the SDK default zoom and then follows the camera listener, so each redraw
     * recentres on the bus at the zoom the user last chose instead of resetting it.
     */
    private double nZoomLevel = NaverMap.DEFAULT_CAMERA_POSITION.zoom;
    private double fLat = 0;
    private double fLon = 0;

    /**
     * Stops from the last KIDSLOVE_S_RENEWAL_BUS_LBS_INFO answer. That handler clears the list
     * before refilling it, and the polling redraw reads it without changing it.
     */
    private ArrayList<LocationInfoItem> mLocationInfoArr = new ArrayList<>();
    /**
     * Last known bus position, kept across answers: a response with no usable position leaves the
     * previous value in place. The pair (0, 0) stands for "no position yet" and suppresses the bus
     * marker.
     */
    private double dBusLat = 0;
    private double dBusLon = 0;
    /**
     * Seconds between automatic bus reloads; the first output of the
     * KIDSLOVE_S_RENEWAL_BUS_LBS_INFO response replaces it.
     */
    private int nAutoDelay = 10;
    private String sDriverPhone = "";

    private String sGroupCd = "";
    private String sGroupNm = "";
    private String sCustId = "";
    private String sDDate = "";
    private String sRouteName = "";
    private String sUsimNum = "";

    private int nSwitchWidth = 0;
    private int nSwitchHeight = 0;
    private int nRouteIndex = 0;
    private int nCarIndex = 0;
    private String sCarName = "";
    private String sCarNum = "";
    private String sAdminNm = "";
    private String sPhoneNo = "";
    private String sMemberKey;
    private String sDeviceType;
    private String sSection;
    private String sLocation;
    /**
     * True for device types R, G, C and D. It picks the GPS procedure, its parameter list and
     * field count, and the three-column row format, instead of the packed "location" string.
     */
    private boolean bDevice = false;
    private String[] szAdminNm;
    private String[] szPhoneNo;

    /**
     * Stop markers now on the map. Each redraw detaches and clears them first, so markers never
     * pile up across polls.
     */
    private ArrayList<Marker> nMapPOIdataLocationOverlayArr = new ArrayList<>();
    /**
     * The single bus marker. It is replaced by a new Marker on every redraw, and stays detached
     * when no valid position is known.
     */
    private Marker nMapPOIdataBusOverlay;
    private Button detail_car_info_btn;

    private View back_view;
    private View bus_focus_icon;
    private View phone_icon;

    private MyProgressDialog mProgressDialog;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.renewal_bus_lbs_map_activity;
    }

    @Override
    protected int getRootViewId() {
        return R.id.renewal_bus_lbs_map_root_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without every permission granted, the map is never set up and no data is
        // requested.
        if(!WellPermission.checkAllPermission(getApplicationContext())) {
            WellPermission.requestAllPermission(this,false,true);
        } else {
            // All map lifecycle forwarding below checks mapView for null, because this branch is
            // the only place it is assigned.
            mapView = (MapView) findViewById(R.id.mapView);
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(new OnMapReadyCallback() {
                /*맵이 준비가 되었을때 호출됨*/
                @Override
                public void onMapReady(@NonNull NaverMap naverMap) {
                    mNaverMap = naverMap;

                    naverMap.getUiSettings().setZoomControlEnabled(true);                 // 줌 컨트롤 활성화
                    naverMap.getUiSettings().setLocationButtonEnabled(false);               // 현재 위치에 대한 버튼 [x]
                    naverMap.getUiSettings().setTiltGesturesEnabled(false);             // 기울기 허용 [x]
                    naverMap.getUiSettings().setCompassEnabled(false);                  // 나침반 [x]
                    naverMap.getUiSettings().setRotateGesturesEnabled(false);               // 회전각 허용[x]

                    // 지도 카메라 변경 감시자 설정
                    naverMap.addOnCameraChangeListener(new NaverMap.OnCameraChangeListener() {
                        @Override
                        public void onCameraChange(int reason, boolean animated) {
                            // 카메라 위치 및 각도 정보 얻기
                            CameraPosition cameraPosition = naverMap.getCameraPosition();

                            // Records the zoom on every camera change, whether it comes from a
                            // gesture or from the code, so the next setCameraPosition reuses it.
                            nZoomLevel = cameraPosition.zoom;
                            Log.i(LOG_TAG, "onCameraChange 카메라 변경"
                                    + " - 대상 지점 위도: " + cameraPosition.target.latitude
                                    + ", 대상 지점 경도: " + cameraPosition.target.longitude
                                    + ", 줌 레벨: " + cameraPosition.zoom
                                    + ", 기울임 각도: " + cameraPosition.tilt
                                    + ", 베어링 각도: " + cameraPosition.bearing);
                        }
                    });

                    // 지도 클릭 감시자 설정
                    naverMap.setOnMapClickListener(new NaverMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(@NonNull PointF point, @NonNull LatLng latLng) {
                            // All stop markers drawn in one pass share a single InfoWindow, so at
                            // most one of them holds it open; closing that one and stopping is
                            // enough.
                            for(int i = 0 ; i < nMapPOIdataLocationOverlayArr.size(); i++) {
                                Marker tmpMarker = nMapPOIdataLocationOverlayArr.get(i);
                                if(tmpMarker.getInfoWindow() != null) {
                                    tmpMarker.getInfoWindow().close();
                                    break;
                                }
                            }

                            // A tap anywhere on the map also closes the bus caption, so a tap on
                            // empty map hides whichever caption is showing.
                            if(nMapPOIdataBusOverlay != null && nMapPOIdataBusOverlay.getInfoWindow() != null) {
                                nMapPOIdataBusOverlay.getInfoWindow().close();
                            }
                        }
                    });

                    // mLocationInfoArr is filled only by the INFO answer. If that answer came
                    // first, this redraws the stops on the now-ready map; if the map is ready
                    // first, the list is empty and nothing is drawn.
                    setMarker();
                }
            });

            // Every value below feeds the request parameters or the UI. Missing string extras come
            // back null, and missing int extras come back 0.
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
            sPhoneNo = intent.getStringExtra("phone_no");
            sAdminNm = intent.getStringExtra("admin_nm");
            sMemberKey = intent.getStringExtra("member_key");
            sDeviceType = intent.getStringExtra("device_type");
            Log.v("test", "group_cd = " + sGroupCd);
            Log.v("test", "sGroupNm = " + sGroupNm);
            Log.v("test", "sCustId = " + sCustId);
            Log.v("test", "sDDate = " + sDDate);
            Log.v("test", "sRouteName = " + sRouteName);
            Log.v("test", "nRouteIndex = " + nRouteIndex);
            Log.v("test", "nCarIndex = " + nCarIndex);
            Log.v("test", "sCarName = " + sCarName);
            Log.v("test", "sCarNum = " + sCarNum);
            Log.v("test", "sUsimNum = " + sUsimNum);
            Log.v("test", "sPhoneNo = " + sPhoneNo);
            Log.v("test", "sAdminNm = " + sAdminNm);
            Log.v("test", "sMemberKey = " + sMemberKey);
            Log.v("test", "sDeviceType = " + sDeviceType);

            // The device type must be read before either request is built, because both requests
            // branch on bDevice.
            if (sDeviceType.equals("R") || sDeviceType.equals("G") || sDeviceType.equals("C") || sDeviceType.equals("D")) {
                bDevice = true;
            } else {
                bDevice = false;
            }

            // Names and numbers arrive as '|' separated lists paired by index. "[|]" makes the
            // pipe literal, not regex alternation. An empty string still splits into one element,
            // so index 0 always exists. The names keep every piece (limit -1), so an empty last
            // name still pairs with its number.
            szAdminNm = sAdminNm.split("[|]", -1);
            szPhoneNo = sPhoneNo.split("[|]");

            back_view = findViewById(R.id.back_view);
            TextView title_text = (TextView) findViewById(R.id.title_text);
            bus_focus_icon = findViewById(R.id.bus_focus_icon);
            phone_icon = findViewById(R.id.phone_icon);
            detail_car_info_btn = (Button) findViewById(R.id.detail_car_info_btn);

            // A negative route index gives a title of only the bracketed route name, with no
            // suffix.
            if (nRouteIndex < 0) {
                title_text.setText("[" + sRouteName + "] ");
            } else {
                title_text.setText("[" + sRouteName + "] 노선도 버스위치");
            }

            setOnClickEvent();
            // The first load fetches stops and bus position together in one request, answered as
            // KIDSLOVE_S_RENEWAL_BUS_LBS_INFO.
            KIDSLOVE_S_BUS_LBS_LOCATION();
        }
    }

    /**
     * One shared listener handles all four views and tells them apart by reference in
     * mOnClickListener.
     */
    private void setOnClickEvent() {
        back_view.setOnClickListener(mOnClickListener);
        bus_focus_icon.setOnClickListener(mOnClickListener);
        phone_icon.setOnClickListener(mOnClickListener);
        detail_car_info_btn.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == back_view) {
                finish();
            } else if(v == bus_focus_icon) {
                // Uses the last position stored by a redraw, so the centring works even when that
                // answer did not move the camera.
                LatLng mapCenter = new LatLng(dBusLat, dBusLon);

                if(mapCenter.isValid()) {
                    // Flies the camera over 1000 ms and keeps the current zoom.
                    CameraUpdate cameraUpdate = CameraUpdate.scrollTo(mapCenter).animate(CameraAnimation.Fly, 1000);
                    mNaverMap.moveCamera(cameraUpdate);
                } else {
                    Toast.makeText(getApplicationContext(), "유효하지 않은 좌표입니다.", Toast.LENGTH_SHORT).show();
                }
            } else if(v == phone_icon) {
                Log.v("test", "szPhoneNo length = "+szPhoneNo.length);

                // Two or more numbers open a chooser. The loop runs over the phone count, so names
                // after the last number are not listed. For example, names "A|B" with phones
                // "111|222" show "A(111)" and "B(222)".
                if(szPhoneNo.length >= 2) {
                    String[] carTmp = new String[szPhoneNo.length];

                    for(int i = 0; i < szPhoneNo.length; i++) {
                        carTmp[i] = szAdminNm[i]+"("+szPhoneNo[i]+")";
                        Log.v("test", "carTmp["+i+"] = "+carTmp[i]);
                    }

                    try {
                        AlertDialog.Builder alt_bld = new AlertDialog.Builder(RenewalBusLbsNMapActivity.this);
                        // The chosen row index is also the index of the number, because both
                        // arrays were built from the same position in the lists.
                        alt_bld.setTitle("통화 상대방 선택").setItems(carTmp, new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which) {
                                if(!Util.nvl(szPhoneNo[which]).equals("")) {
                                    Log.v("test", "phone call = "+szPhoneNo[which]);
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still has to press call, so no call permission is
                                    // used here.
                                    Intent iPhoneCall = new Intent("android.intent.action.DIAL", Uri.parse("tel:"+ szPhoneNo[which]));
                                    startActivity(iPhoneCall);
                                } else {
                                    try {
                                        Toast.makeText(getApplicationContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        });
                        AlertDialog alert = alt_bld.create();
                        alert.show();
                    } catch (Exception e) {
                        Log.v("test", "exception e = "+e.toString());
                    }
                } else {
                    // With one number, or an empty list that split into one empty string, the
                    // dialer opens directly; an empty entry shows a toast instead.
                    if(!Util.nvl(szPhoneNo[0]).equals("")) {
                        Log.v("test", "phone call = "+szPhoneNo[0]);
                        Intent iPhoneCall = new Intent("android.intent.action.DIAL", Uri.parse("tel:"+ szPhoneNo[0]));
                        startActivity(iPhoneCall);
                    } else {
                        try {
                            Toast.makeText(getApplicationContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {

                        }
                    }
                }
            } else if(v == detail_car_info_btn) {
                // If encoding fails the URL stays empty, and WebViewActivity is still started with
                // it.
                String sURL = "";
                try {
                    // URL-encoding the car number keeps characters such as spaces or '&' from
                    // breaking the query string.
                    sURL = StaticObj.serviceDomain + "/commutecar/Detail.aspx?car_code="
                            + URLEncoder.encode(sCarNum, "UTF-8");
                } catch (Exception e) {
                }

                Intent ci = new Intent(getApplicationContext(), WebViewActivity.class);
                ci.putExtra("url", sURL);
                ci.putExtra("tag", "");
                ci.putExtra("parentName"  ,"RenewalBusLbsNMapActivity");
                startActivity(ci);
                // Passing 0, 0 turns off the open animation for the web view screen.
                overridePendingTransition(0, 0);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        if(mapView != null) mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bPaused is cleared before the timer is armed, so the first tick after resuming is not
        // skipped by the check in handler case 1.
        bPaused = false;
        if(mapView != null) mapView.onResume();

        try {
            // Removing any pending runnable first keeps at most one tick scheduled. Without it, a
            // pause and resume could leave two timers running.
            if(mRunnable != null) mHandler.removeCallbacks(mRunnable);

            // The runnable only posts message 1. The request itself is sent from handleMessage, on
            // the main looper.
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    mHandler.sendEmptyMessage(1);
                }
            };

            // 여기에서 딜레이 후에 발생 시킬 이벤트
            mHandler.postDelayed(mRunnable, nAutoDelay * 1000);
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag covers a tick message that was already queued, or a timer re-armed by an answer
        // that arrives after the pause; case 1 drops those.
        bPaused = true;
        if(mapView != null) mapView.onPause();

        try {
            // Cancels the pending tick, so no request is sent while the screen is not visible.
            if(mRunnable != null) mHandler.removeCallbacks(mRunnable);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mapView != null) mapView.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mapView != null) mapView.onDestroy();
        // A late answer can still re-arm the timer, but handleMessage returns at once when
        // isFinishing, so no further request goes out.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(mapView != null) mapView.onLowMemory();
    }

    /**
     * First-load redraw. outputArr1 holds the stop rows and outputArr2 the bus rows. It appends to
     * mLocationInfoArr, so the caller must clear the list first, as the INFO handler does.
     */
    private void setLocationInfo(ArrayList<HashMap<String, String>> outputArr1, ArrayList<HashMap<String, String>> outputArr2) {
        for(int i = 0; i < outputArr1.size(); i++) {
            LocationInfoItem tmpItem = new LocationInfoItem();

            tmpItem.setLocationCd(outputArr1.get(i).get("location_cd"));
            tmpItem.setLocationName(outputArr1.get(i).get("location_name"));
            tmpItem.setLatitude(outputArr1.get(i).get("latitude"));
            tmpItem.setLongitude(outputArr1.get(i).get("longitude"));
            tmpItem.setCustName(outputArr1.get(i).get("cust_nm"));
            tmpItem.setChangeFlag(outputArr1.get(i).get("change_flag"));
            // order_num is parsed only when present; an empty value leaves the item's default
            // order. A value that is not numeric throws, and that exception ends this method.
            if(!Util.nvl(outputArr1.get(i).get("order_num")).equals("")) {
                tmpItem.setOrderNum(Integer.parseInt(outputArr1.get(i).get("order_num")));
            }

            // viewOrderNum is simply the row's position in the server's answer, 0-based.
            tmpItem.setViewOrderNum(i);

            mLocationInfoArr.add(tmpItem);
        }

        // One window serves every marker in this pass. Its text is the tag of the marker it is
        // open on: the stop name, or the bus caption below.
        final InfoWindow infoWindow = new InfoWindow();
        infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getApplicationContext()) {
            @NonNull
            @Override
            public CharSequence getText(@NonNull InfoWindow infoWindow) {
                if(infoWindow.getMarker() != null) {
                    return (String)infoWindow.getMarker().getTag();
                } else {
                    return "";
                }
            }
        });

        // A coordinate that fails to parse jumps to the catch. Stops already added stay on the map
        // and the later ones are not drawn, but the bus part below still runs.
        try {
            for(int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++) {
                Marker marker = nMapPOIdataLocationOverlayArr.get(i);
                marker.setMap(null);
            }
            nMapPOIdataLocationOverlayArr.clear();

            for(int i = 0; i < mLocationInfoArr.size(); i++) {
                LatLng mapCenter = new LatLng(Double.parseDouble(mLocationInfoArr.get(i).getLatitude()),
                                              Double.parseDouble(mLocationInfoArr.get(i).getLongitude()));
                // Positions that LatLng reports as invalid are skipped, so that stop has no marker
                // while its item stays in mLocationInfoArr.
                if(mapCenter.isValid()) {
                    final Marker marker = new Marker();
                    marker.setPosition(mapCenter);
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
        } catch (Exception e) {
            Log.v("test", "setLocationInfo Exception e = "+e.toString());
        }

        // bActiveFlag picks the caption. It becomes true whenever at least one bus row came back,
        // even if no position could be read from it.
        boolean bActiveFlag = false;
        String sCaptionTime = "";
        if(outputArr2.size() > 0) {
            // Device rows are plain columns: only the first row is read, for its time, latitude
            // and longitude. A parse failure here throws out of the method, so the bus marker is
            // left as it was.
            if(bDevice) {
                bActiveFlag = true;

                sCaptionTime = outputArr2.get(0).get("location_date");
                dBusLat = Double.parseDouble(outputArr2.get(0).get("latitude"));
                dBusLon = Double.parseDouble(outputArr2.get(0).get("longitude"));
            } else {
                try {
                    // In the packed format, records are separated by '^' and fields by '|'.
                    String[] sData = outputArr2.get(0).get("location").split("\\^");

                    for (int i = 0; i < sData.length; i++) {
                        if (!Util.nvl(sData[i]).equals("")) {
                            // A record needs five non-empty fields. The catch treats a record with
                            // fewer fields, which fails on the array index, as one to skip.
                            String[] sUnitData = sData[i].split("[|]");

                            try {
                                if (Util.nvl(sUnitData[0]).equals("")) continue;
                                if (Util.nvl(sUnitData[1]).equals("")) continue;
                                if (Util.nvl(sUnitData[2]).equals("")) continue;
                                if (Util.nvl(sUnitData[3]).equals("")) continue;
                                if (Util.nvl(sUnitData[4]).equals("")) continue;
                            } catch (Exception e) {
                                continue;
                            }

                            // The loop goes on to the end, so the last valid record sets the
                            // caption time. Only records with type "G" move the position. For
                            // example, "37.5|127.0|G|08:10|x^37.6|127.1|N|08:12|y" gives the
                            // caption "08:12" and the position 37.5, 127.0.
                            sCaptionTime = sUnitData[3];
                            if (Util.nvl(sUnitData[2]).equals("G")) {
                                if (!Util.nvl(sUnitData[0]).equals("") && !Util.nvl(sUnitData[1]).equals("")) {
                                    dBusLat = Double.parseDouble(sUnitData[0]);
                                    dBusLon = Double.parseDouble(sUnitData[1]);
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }

                // Set after the try, so a parse failure still counts as active. If no record
                // passed the checks, the caption time stays empty and the tag reads "name()".
                bActiveFlag = true;
            }
        }

        Log.v("test", "dBusLon = "+dBusLon+", dBusLat = "+dBusLat);
        // The old bus marker is removed even when no new one is made, so an invalid position hides
        // the bus.
        if(nMapPOIdataBusOverlay != null && nMapPOIdataBusOverlay.isAdded()) {
            nMapPOIdataBusOverlay.setMap(null);
        }

        LatLng busCenter = new LatLng(dBusLat, dBusLon);
        // A valid LatLng alone is not enough, because (0, 0) is also valid; both coordinates at
        // zero mean that no position has been received yet.
        if (busCenter.isValid() && (dBusLat != 0 || dBusLon != 0)) {
            nMapPOIdataBusOverlay = new Marker();
            nMapPOIdataBusOverlay.setPosition(busCenter);

            nMapPOIdataBusOverlay.setIcon(OverlayImage.fromResource(R.drawable.k_map_bus));
            // Caption "carName(time)" when bus rows came back; otherwise the stored position is
            // shown with the "no run record" text.
            if(bActiveFlag) {
                nMapPOIdataBusOverlay.setTag(sCarName + "(" + sCaptionTime + ")");
            } else {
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

            // Recentres on the bus at nZoomLevel after every answer, including every poll, so
            // manual panning lasts only until the next poll.
            mNaverMap.setCameraPosition(new CameraPosition(new LatLng(dBusLat, dBusLon), nZoomLevel));
        }
    }

    /**
     * This does the same redraw as setLocationInfo for polling responses. It reuses the stops from
     * the last KIDSLOVE_S_RENEWAL_BUS_LBS_INFO response and only takes new bus rows.
     */
    private void setLocationMapInfo(ArrayList<HashMap<String, String>> outputArr) {
        final InfoWindow infoWindow = new InfoWindow();
        infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getApplicationContext()) {
            @NonNull
            @Override
            public CharSequence getText(@NonNull InfoWindow infoWindow) {
                if(infoWindow.getMarker() != null) {
                    return (String)infoWindow.getMarker().getTag();
                } else {
                    return "";
                }
            }
        });

        // Stops are redrawn from mLocationInfoArr as it stands, so polls keep showing the stops
        // from the last full load.
        try {
            for(int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++) {
                Marker marker = nMapPOIdataLocationOverlayArr.get(i);
                marker.setMap(null);
            }
            nMapPOIdataLocationOverlayArr.clear();

            for(int i = 0; i < mLocationInfoArr.size(); i++) {
                LatLng mapCenter = new LatLng(Double.parseDouble(mLocationInfoArr.get(i).getLatitude()),
                                              Double.parseDouble(mLocationInfoArr.get(i).getLongitude()));
                if(mapCenter.isValid()) {
                    final Marker marker = new Marker();
                    marker.setPosition(mapCenter);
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
        } catch (Exception e) {
            Log.v("test", "setLocationInfo Exception e = "+e.toString());
        }

        boolean bActiveFlag = false;
        String sCaptionTime = "";
        // An empty row list keeps bActiveFlag false. The position from the output parameters, or
        // the previous one, is still drawn with the "no run record" caption.
        if(outputArr.size() > 0) {
            if(bDevice) {
                bActiveFlag = true;

                sCaptionTime = outputArr.get(0).get("location_date");
                dBusLat = Double.parseDouble(outputArr.get(0).get("latitude"));
                dBusLon = Double.parseDouble(outputArr.get(0).get("longitude"));
            } else {
                try {
                    // Same packed format and rules as in setLocationInfo: the last valid record
                    // gives the time, and the last "G" record gives the position.
                    String[] sData = outputArr.get(0).get("location").split("\\^");

                    for (int i = 0; i < sData.length; i++) {
                        if (!Util.nvl(sData[i]).equals("")) {
                            String[] sUnitData = sData[i].split("[|]");

                            try {
                                if (Util.nvl(sUnitData[0]).equals("")) continue;
                                if (Util.nvl(sUnitData[1]).equals("")) continue;
                                if (Util.nvl(sUnitData[2]).equals("")) continue;
                                if (Util.nvl(sUnitData[3]).equals("")) continue;
                                if (Util.nvl(sUnitData[4]).equals("")) continue;
                            } catch (Exception e) {
                                continue;
                            }

                            sCaptionTime = sUnitData[3];
                            if (Util.nvl(sUnitData[2]).equals("G")) {
                                if (!Util.nvl(sUnitData[0]).equals("") && !Util.nvl(sUnitData[1]).equals("")) {
                                    dBusLat = Double.parseDouble(sUnitData[0]);
                                    dBusLon = Double.parseDouble(sUnitData[1]);
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }

                bActiveFlag = true;
            }
        }

        Log.v("test", "dBusLon = "+dBusLon+", dBusLat = "+dBusLat);
        if(nMapPOIdataBusOverlay != null && nMapPOIdataBusOverlay.isAdded()) {
            nMapPOIdataBusOverlay.setMap(null);
        }

        // Same (0, 0) rule as in setLocationInfo: the bus marker appears only after a real
        // position has been received.
        LatLng busCenter = new LatLng(dBusLat, dBusLon);
        if (busCenter.isValid() && (dBusLat != 0 || dBusLon != 0)) {
            nMapPOIdataBusOverlay = new Marker();
            nMapPOIdataBusOverlay.setPosition(busCenter);

            nMapPOIdataBusOverlay.setIcon(OverlayImage.fromResource(R.drawable.k_map_bus));
            if(bActiveFlag) {
                nMapPOIdataBusOverlay.setTag(sCarName + "(" + sCaptionTime + ")");
            } else {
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

            mNaverMap.setCameraPosition(new CameraPosition(new LatLng(dBusLat, dBusLon), nZoomLevel));
        }
    }

    /**
     * Redraws only the stop markers, with no bus marker and no camera move, and opens the caption
     * of the first stop. Unlike the other redraws, it does not skip invalid positions.
     */
    private void setMarker() {
        try {
            for(int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++) {
                Marker marker = nMapPOIdataLocationOverlayArr.get(i);
                marker.setMap(null);
            }
            nMapPOIdataLocationOverlayArr.clear();

            final InfoWindow infoWindow = new InfoWindow();
            infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getApplicationContext()) {
                @NonNull
                @Override
                public CharSequence getText(@NonNull InfoWindow infoWindow) {
                    if(infoWindow.getMarker() != null) {
                        return (String)infoWindow.getMarker().getTag();
                    } else {
                        return "";
                    }
                }
            });

            // A coordinate that fails to parse ends the loop silently through the catch, leaving
            // only the stops drawn up to that point.
            for(int i = 0; i < mLocationInfoArr.size(); i++) {
                final Marker marker = new Marker();
                marker.setPosition(new LatLng(Double.parseDouble(mLocationInfoArr.get(i).getLatitude()),
                                              Double.parseDouble(mLocationInfoArr.get(i).getLongitude())));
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

                // Opening the caption on index 0 shows the first stop's name as soon as the map
                // appears.
                if(i == 0) {
                    infoWindow.open(marker);
                }

                nMapPOIdataLocationOverlayArr.add(marker);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Bound to the main looper, so map overlays and fields are only touched on the UI thread. what
     * 1 is the poll tick, KIDSLOVE_S_RENEWAL_BUS_LBS_INFO and KIDSLOVE_S_RENEWAL_BUS_LBS_MAP are
     * the return flags set in the requests, and -1000 to
     * -1002 are connection failures.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Answers and ticks that arrive after finish() are dropped, so a closing screen sends
            // no requests and builds no overlays.
            if(isFinishing()) return;

            switch (msg.what) {
                // [BUS_LOCATION_AUTO_LOAD]
                case 1: {
                    // A skipped tick does not re-arm the timer; polling resumes from onResume.
                    if(bPaused) break;
                    StaticObj.SUB_BUS_LIST_RELOAD = 1;

                    // The chain goes on only through this request's answer or its error path,
                    // because the timer is re-armed only when an answer arrives.
                    KIDSLOVE_S_RENEWAL_BUS_LBS_MAP();
                    break;
                }

                // [BUS_LOCATION_LOAD]
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_INFO: {
                    // A successful answer resets the retry counter. That also cancels a silent
                    // retry still queued, since its runnable checks for a counter above zero.
                    mServerRetryCount = 0;

                    progressDismiss();

                    // Cleared here because setLocationInfo only appends; without this, each full
                    // load would duplicate every stop.
                    mLocationInfoArr.clear();
                    ArrayList<ArrayList<HashMap<String, String>>> tmpRowSet = new ArrayList<>();
                    ArrayList<ArrayList<String>> tmpOutputSet = new ArrayList<>();

                    // A multi answer holds one row list and one output list for each procedure, in
                    // the order of splist in KIDSLOVE_S_BUS_LBS_LOCATION: index 0 for the stops,
                    // index 1 for the bus.
                    HashMap<String, ArrayList<?>> data = (HashMap<String, ArrayList<?>>) msg.obj;
                    tmpRowSet.addAll((ArrayList<ArrayList<HashMap<String, String>>>) data.get("rowSet"));
                    tmpOutputSet.addAll((ArrayList<ArrayList<String>>) data.get("outPutSet"));
                    ArrayList<String> outputSet1 = tmpOutputSet.get(0);
                    ArrayList<String> outputSet2 = tmpOutputSet.get(1);

                    for(int i = 0; i < outputSet1.size(); i++) {
                        Log.v("test", "outPutSet1.get("+i+") = "+outputSet1.get(i));
                    }

                    ArrayList<HashMap<String, String>> a_data = tmpRowSet.get(0);
                    ArrayList<HashMap<String, String>> b_data = tmpRowSet.get(1);

                    // The first output of the stop procedure sets the poll interval in seconds;
                    // for example, "15" gives a re-arm delay of 15000 ms below. An empty value
                    // keeps the previous interval.
                    if(!Util.nvl(outputSet1.get(0)).equals("")) {
                        nAutoDelay = Integer.parseInt(outputSet1.get(0));
                    }

                    // The bus procedure's two outputs set the position first. Bus rows parsed in
                    // setLocationInfo then override it, and an empty output keeps the previous
                    // value.
                    if(!Util.nvl(outputSet2.get(0)).equals("")) {
                        dBusLat = Double.parseDouble(outputSet2.get(0));
                    }
                    if(!Util.nvl(outputSet2.get(1)).equals("")) {
                        dBusLon = Double.parseDouble(outputSet2.get(1));
                    }

                    try {
                        // Any exception in the redraw is swallowed, so the timer below is re-armed
                        // even when drawing fails.
                        setLocationInfo(a_data, b_data);
                    } catch (Exception e) {

                    }

                    try {
                        // Re-arms with the possibly new nAutoDelay, replacing the 10-second timer
                        // armed in onResume at start-up.
                        if(mRunnable != null) mHandler.removeCallbacks(mRunnable);

                        mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(1);
                            }
                        };

                        // 여기에서 딜레이 후에 발생 시킬 이벤트
                        mHandler.postDelayed(mRunnable, nAutoDelay * 1000);
                    } catch (Exception e) {
                    }
                    break;
                }

                // [BUS_LOCATION_MAP_LOAD]
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_MAP: {
                    mServerRetryCount = 0;

                    progressDismiss();

                    ArrayList<HashMap<String, String>> tmpRowSet = new ArrayList<>();
                    ArrayList<String> tmpOutputSet = new ArrayList<>();

                    // A row answer has a single row list and a single output list, not nested
                    // lists as in the INFO case.
                    HashMap<String, ArrayList<?>> data = (HashMap<String, ArrayList<?>>) msg.obj;
                    tmpRowSet.addAll((ArrayList<HashMap<String, String>>) data.get("rowSet"));
                    tmpOutputSet.addAll((ArrayList<String>) data.get("outPutSet"));

                    // Output 0 is the latitude and output 1 the longitude; empty values keep the
                    // last position, and bus rows in setLocationMapInfo can still override them.
                    if(!Util.nvl(tmpOutputSet.get(0)).equals("")) {
                        dBusLat = Double.parseDouble(tmpOutputSet.get(0));
                    }
                    if(!Util.nvl(tmpOutputSet.get(1)).equals("")) {
                        dBusLon = Double.parseDouble(tmpOutputSet.get(1));
                    }

                    try {
                        // Only the bus data is new; the stops come from mLocationInfoArr.
                        setLocationMapInfo(tmpRowSet);
                    } catch (Exception e) {

                    }

                    try {
                        if(mRunnable != null) mHandler.removeCallbacks(mRunnable);

                        mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                mHandler.sendEmptyMessage(1);
                            }
                        };

                        // 여기에서 딜레이 후에 발생 시킬 이벤트
                        mHandler.postDelayed(mRunnable, nAutoDelay * 1000);
                    } catch (Exception e) {
                    }
                    break;
                }

                // 서버 접속 오류
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR:
                {
                    // This flag keeps a second error from stacking another dialog while one is
                    // open or being built.
                    if(!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String errMsg = "";
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            errMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        } else {
                            errMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        }

                        // The failed request's ParamData comes back in msg.obj, so the same
                        // request can be sent again unchanged.
                        serverConnectError(errMsg, (ParamData) msg.obj);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Counts silent retries since the last success or the last dialog, and is reset to 0 by both.
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;
    /**
     * Retries quietly after one second until SERVER_RETRY_MAX_COUNT attempts have failed, then
     * asks the user. For example, with a maximum of 3, failures one to three each resend, and the
     * fourth shows the dialog.
     */
    private void serverConnectError(String msg, ParamData paramData) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                // Cleared at once so that the next failure, of the retried request, can come back
                // into this method.
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the resend if a successful answer has set the counter back to 0
                        // during the one-second wait.
                        if (mServerRetryCount > 0)
                            new HttpClientRequest_RX(mHandler, RenewalBusLbsNMapActivity.this, paramData);
                    }
                }, 1000);
                return;
            }

            // Resetting here gives the user's manual retry a fresh set of silent retries.
            mServerRetryCount = 0;    //카운터 초기화

            progressDismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(RenewalBusLbsNMapActivity.this);
            builder.setMessage(msg)
                    .setPositiveButton("예", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            serverErrAlertShow = false;

                            progressShow();

                            // Sets a shared flag before the manual resend. Its effect lies in
                            // StaticObj and the HTTP client.
                            StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                            new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
                        }
                    })
                    .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining ends the attempt, and with it the polling chain until the
                            // next onResume, because no answer arrives to re-arm the timer.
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
        } catch (Exception e) {
        }
    }

    /**
     * Exceptions from dismiss are swallowed, for example when the dialog's window is already gone.
     */
    private void progressDismiss() {
        try {
            if (mProgressDialog != null) mProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void progressShow() {
        // Dismissing first keeps a single progress dialog, even though every poll calls this.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(this, "", "", true, true, null);
        } catch (Exception e) {
        }
    }

    /**
     * The pending poll tick. It is replaced each time the timer is armed, after the old one is
     * removed from mHandler.
     */
    private Runnable mRunnable;
    /**
     * Written only by onResume and onPause, and read by handler case 1 to drop ticks while paused.
     */
    private boolean bPaused = false;

    /**
     * 버스 위치 정보
     */
    private void KIDSLOVE_S_BUS_LBS_LOCATION() {
        // First load: builds one multi request for two procedures, stops and bus position. Its
        // answer comes back as KIDSLOVE_S_RENEWAL_BUS_LBS_INFO.
        progressShow();
        ArrayList<String> splist = new ArrayList<>();

        // splist, mFieldCountArr, mOutputCountArr and mParamArr are parallel lists, and index n in
        // each belongs to the nth procedure.
        splist.add("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_LOCATION");

        if(bDevice) {
            splist.add("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_GPS_MAP");
        } else {
            splist.add("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_MAP_V2");
        }

        ArrayList<Integer> mFieldCountArr = new ArrayList<>();
        // Seven columns for the stop rows, matching the seven keys that setLocationInfo reads.
        mFieldCountArr.add(7);

        if(bDevice) {
            // Device rows have three columns (location_date, latitude, longitude); the other
            // procedure returns the single packed "location" column.
            mFieldCountArr.add(3);
        } else {
            mFieldCountArr.add(1);
        }

        ArrayList<Integer> mOutputCountArr = new ArrayList<>();
        // Five outputs from the stop procedure, of which only the first (the poll interval) is
        // read, and two from the bus procedure (latitude and longitude).
        mOutputCountArr.add(5);
        mOutputCountArr.add(2);

        ArrayList<ArrayList<String>> mParamArr = new ArrayList<>();
        ArrayList<String> paramArr = new ArrayList<>();

        // Stop procedure parameters: group code, customer id, date, route index and an empty
        // trailing value.
        paramArr.add(sGroupCd);
        paramArr.add(sCustId);
        paramArr.add(sDDate);
        paramArr.add(nRouteIndex+"");
        paramArr.add("");

        mParamArr.add(paramArr);

        // Bus procedure parameters: group code and date, then a device-specific part, then route
        // index and an empty value. They must match what KIDSLOVE_S_RENEWAL_BUS_LBS_MAP sends.
        ArrayList<String> paramArr1 = new ArrayList<>();
        paramArr1.add(sGroupCd);
        paramArr1.add(sDDate);

        // Device mode sends device type, USIM number and member key; otherwise it sends the USIM
        // number and the car index.
        if(bDevice) {
            paramArr1.add(sDeviceType);
            paramArr1.add(sUsimNum);
            paramArr1.add(sMemberKey);
        } else {
            paramArr1.add(sUsimNum);
            paramArr1.add(String.valueOf(nCarIndex));
        }

        paramArr1.add(nRouteIndex+"");
        paramArr1.add("");

        mParamArr.add(paramArr1);

        ParamData paramData = new ParamData();
        // The return flag becomes msg.what of the answer, which selects the handler case.
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_INFO);
        // The multi return type makes the answer nested lists for each procedure, which the INFO
        // case unpacks by index.
        paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        paramData.setMultiSpArr(splist);
        paramData.setMultiParamArr(mParamArr);
        paramData.setMultiFieldCountArr(mFieldCountArr);
        paramData.setMultiOutputCountArr(mOutputCountArr);
        // The request reports back to mHandler; handler cases SERVER_TIME_OUT, PARAMETER_ERROR and
        // SERVER_CONNECT_ERROR receive failures with this ParamData.
        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    /**
     * 버스 위치 정보
     */
    private void KIDSLOVE_S_RENEWAL_BUS_LBS_MAP() {
        // Poll request: only the bus procedure, with the same parameters and procedure choice as
        // the second entry of the first load.
        progressShow();

        // The order of these parameters must match paramArr1 in KIDSLOVE_S_BUS_LBS_LOCATION, since
        // both call the same procedure.
        ArrayList<String> paramArr1 = new ArrayList<>();
        paramArr1.add(sGroupCd);
        paramArr1.add(sDDate);

        if(bDevice) {
            paramArr1.add(sDeviceType);
            paramArr1.add(sUsimNum);
            paramArr1.add(sMemberKey);
        } else {
            paramArr1.add(sUsimNum);
            paramArr1.add(String.valueOf(nCarIndex));
        }

        paramArr1.add(nRouteIndex+"");
        paramArr1.add("");

        ParamData paramData = new ParamData();

        // The device flag picks the same procedure that the first load used, so polls return rows
        // in the format already parsed.
        if(bDevice) {
            paramData.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_GPS_MAP");
        } else {
            paramData.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_MAP_V2");
        }

        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_MAP);
        // The row return type gives one flat row list and one output list, as the
        // KIDSLOVE_S_RENEWAL_BUS_LBS_MAP case expects.
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        // The two outputs are the bus latitude and longitude, read back in the
        // KIDSLOVE_S_RENEWAL_BUS_LBS_MAP case.
        paramData.setOutputCount(2);
        paramData.setParamArr(paramArr1);

        // The field count matches the row format: three columns for device rows, and one packed
        // column otherwise.
        if(bDevice) {
            paramData.setFieldCount(3);
        } else {
            paramData.setFieldCount(1);
        }
        // The answer comes back to mHandler, which redraws and re-arms the timer, continuing the
        // polling chain.
        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }
}
