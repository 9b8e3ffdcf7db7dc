/*
 * Shows a Naver map where the user searches for an address, picks a match, and returns its
 * coordinates and address text to the calling activity. onCreate reads any starting position from
 * the launching intent, wires the buttons and registers a local push receiver; the map arrives
 * later in onMapReady, which stores mNaverMap for setMarker. A search runs ADDRESS_SEARCH, then
 * NSearchApiHTTP, then a message on mHandler, then AddressPopActivity; its result comes back
 * through onActivityResult, which fills the position fields and calls setMarker. The two bottom
 * buttons read those fields when they build the result intent.
 */
package com.galrevan.exmanuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.LocationTrackingMode;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.util.FusedLocationSource;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.NSearchApiHTTP;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Works in one of two modes, chosen by whether the intent carried nowLat and nowLon: without them
 * only the second button shows and the keyboard opens; with them the stored point is shown and the
 * second button sends a delete action.
 */
public class LocationNMapActivityV2 extends BaseActivity {
    private static final String LOG_TAG = "LocationNMapActivityV2";

    private MapView mapView;
    private NaverMap mNaverMap;
    private InfoWindow mInfoWindow;

    /**
     * Last zoom seen by the camera listener; setMarker reuses it so moving to a new point keeps
     * the user's zoom, and before any camera change it is the SDK default.
     */
    private double nZoomLevel = NaverMap.DEFAULT_CAMERA_POSITION.zoom;
    private EditText search_edit;
    private Button search_btn;
    private View btn_view1;
    private View btn_view2;
    private TextView btn_text1;
    private TextView btn_text2;
    private String sParentName = "";

    private IntentFilter intentFilter;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Coordinates put into the result intent; they stay 0 until the starting strings parse or an
     * address result is accepted.
     */
    private double fNowLat = 0;
    private double fNowLon = 0;
    private String sNowLat = "";
    private String sNowLon = "";
    /**
     * sLocation is the info window text and sOriLocation is the address sent back;
     * onActivityResult sets both from one extra, but at start only sLocation comes from the
     * intent, so sOriLocation stays null until a search result is picked.
     */
    private String sLocation;
    private String sOriLocation;
    private String sSection;
    private MyProgressDialog mProgressDialog;
    private final int ADDRESS_ACTIVITY = 1;
    private String sKeyword = "";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.location_map_activity_v2;
    }

    @Override
    protected int getRootViewId() {
        return R.id.location_map_root_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before the map and receiver are set up on this pass.
        if(!WellPermission.checkAllPermission(getApplicationContext())){
            WellPermission.requestAllPermission(this, false, true);
            // Because onCreate stops here, mapView, broadcastReceiver and intentFilter stay null,
            // which is why the lifecycle overrides and onDestroy check them for null.
            return;
        }

        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        // The callback reads sNowLat and sNowLon, which are assigned from the intent further down
        // onCreate, so the starting marker appears only if the callback runs after those
        // assignments; a value Double.parseDouble rejects is dropped silently and no marker is
        // drawn.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull NaverMap naverMap) {
                mNaverMap = naverMap;
                naverMap.getUiSettings().setZoomControlEnabled(true);
                naverMap.getUiSettings().setLocationButtonEnabled(true);
                FusedLocationSource locationSource = new FusedLocationSource(LocationNMapActivityV2.this, 100);
                naverMap.setLocationSource(locationSource);
                naverMap.addOnOptionChangeListener(new NaverMap.OnOptionChangeListener() {
                    @Override
                    public void onOptionChange() {
                        LocationTrackingMode trackingMode = mNaverMap.getLocationTrackingMode();
                        // The compass is on only for Follow or Face, so switching tracking to any
                        // other mode also turns it off.
                        locationSource.setCompassEnabled(trackingMode == LocationTrackingMode.Follow || trackingMode == LocationTrackingMode.Face);
                    }
                });
                naverMap.addOnCameraChangeListener(new NaverMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(int reason, boolean animated) {
                        CameraPosition pos = naverMap.getCameraPosition();
                        nZoomLevel = pos.zoom;
                        Log.i(LOG_TAG, "onCameraChange 카메라 변경" + " - 대상 지점 위도: " + pos.target.latitude +
                                ", 대상 지점 경도: " + pos.target.longitude +
                                ", 줌 레벨: " + pos.zoom +
                                ", 기울임 각도: " + pos.tilt +
                                ", 베어링 각도: " + pos.bearing);
                    }
                });
                if(!Util.nvl(sNowLat).equals("") && !Util.nvl(sNowLon).equals("")){
                    try{
                        // If the latitude parses but the longitude throws, fNowLat keeps the new
                        // value while fNowLon stays 0.
                        fNowLat = Double.parseDouble(sNowLat);
                        fNowLon = Double.parseDouble(sNowLon);
                        setMarker();
                    }catch (Exception e){}
                }
            }
        });
        search_edit = findViewById(R.id.search_edit);
        search_btn = findViewById(R.id.search_btn);
        btn_view1 = findViewById(R.id.btn_view1);
        btn_view2 = findViewById(R.id.btn_view2);
        btn_text1 = findViewById(R.id.btn_text1);
        btn_text2 = findViewById(R.id.btn_text2);
        Intent intent = getIntent();
        // These two strings fix the mode for the whole activity: the buttons and the check below
        // test them, not fNowLat and fNowLon, so picking a search result never turns an existing
        // entry into add mode.
        sParentName = intent.getStringExtra("parentName");
        sNowLat = intent.getStringExtra("nowLat");
        sNowLon = intent.getStringExtra("nowLon");
        sLocation = intent.getStringExtra("location");

        //뒤로가기
        View view = findViewById(R.id.back_view);
        ((TextView) findViewById(R.id.title_text)).setText("위치");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //적용
        btn_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always reports add with the current coordinates; this button is hidden in add
                // mode, so it is only reachable when a starting position was given.
                Intent intent = new Intent();
                intent.putExtra("action", "add");
                intent.putExtra("fNowLat", fNowLat);
                intent.putExtra("fNowLon", fNowLon);
                intent.putExtra("sNowLoaction", sOriLocation);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //등록 or 삭제
        btn_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Empty starting strings mean add, otherwise delete; either way the current
                // coordinates go out, so a delete reports the position after any later search, not
                // necessarily the starting one.
                if (Util.nvl(sNowLat).equals("") && Util.nvl(sNowLon).equals("")) {
                    intent.putExtra("action", "add");
                    intent.putExtra("fNowLat", fNowLat);
                    intent.putExtra("fNowLon", fNowLon);
                } else {
                    intent.putExtra("action", "delete");
                    intent.putExtra("fNowLat", fNowLat);
                    intent.putExtra("fNowLon", fNowLon);
                }
                intent.putExtra("sNowLoaction", sOriLocation);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        if (Util.nvl(sNowLat).equals("") && Util.nvl(sNowLon).equals("")) {
            btn_view1.setVisibility(View.GONE);
            btn_text1.setVisibility(View.GONE);
            btn_text2.setText("등록");

            //키보드 열어주기
            search_edit.requestFocus();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(search_edit, InputMethodManager.SHOW_FORCED);
                }
            }, 200);
        }

        //주소검색
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Util.nvl(search_edit.getText().toString()).equals("")){
                    try{
                        Toast.makeText(getApplicationContext(), "검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){}
                    return;
                }
                sKeyword = search_edit.getText().toString();
                ADDRESS_SEARCH();
            }
        });

        //돋보기 버튼눌렀을시 자판 숨기기
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_btn.performClick();
                    return true;
                }
                return false;
            }
        });

        BroadcastReceiver();
    }

    //푸시받아주는곳
    private void BroadcastReceiver() {
        // On a push broadcast this screen re-sends pushUrl and custInfo under the other.act
        // action, adding sParentName, and closes itself 400 ms after receipt; onDestroy
        // unregisters the receiver.
        try {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver")) {
                        String mUrl = intent.getStringExtra("pushUrl");
                        String sCustInfo = intent.getStringExtra("custInfo");
                        try {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(LocationNMapActivityV2.this);
                                    Intent intent = new Intent();
                                    intent.setAction("com.galrevan.exmanuser.broadcast.push.receiver.other.act");
                                    intent.putExtra("pushUrl", mUrl);
                                    intent.putExtra("custInfo", sCustInfo);
                                    intent.putExtra("parentName", sParentName);
                                    mgr.sendBroadcast(intent);
                                    finish();
                                }
                            }, 400);
                        } catch (Exception e) {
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

    /**
     * Hides the keyboard, shows the progress dialog, then requests page 1. mHandler is handed to
     * the request, so the N_SEARCH_LIST_SUCCESS and N_SEARCH_LIST_FAIL cases below dismiss the
     * dialog.
     */
    private void ADDRESS_SEARCH(){

        // The request always asks for page 1 of results for sKeyword.
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
        }catch (Exception e){}

        progressShow();

        HashMap params = new HashMap();
        params.put("word", sKeyword);
        params.put("pg", "1");
        new NSearchApiHTTP(this, mHandler, params);
    }

    /**
     * Initialised as an instance field, so it exists before onCreate uses it; bound to the main
     * looper, so NSearchApiHTTP results and the delayed runnables run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CommonInfo.N_SEARCH_LIST_SUCCESS:
                    progressDismiss();
                    // msg.obj carries a list of address maps; an empty list shows a toast instead
                    // of opening the picker, whose result returns under ADDRESS_ACTIVITY.
                    ArrayList<HashMap<String, String>> addressArr = (ArrayList<HashMap<String, String>>) msg.obj;
                    if(addressArr.size() > 0){
                        Intent intent = new Intent(getApplicationContext(), AddressPopActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("addressArr", addressArr);
                        intent.putExtra("keyword", sKeyword);
                        startActivityForResult(intent, ADDRESS_ACTIVITY);
                        overridePendingTransition(0, 0);
                    }else{
                        try {
                            Toast.makeText(getApplicationContext(), "검색내용이 없습니다.", Toast.LENGTH_SHORT).show();
                        }catch (Exception e){}
                    }
                    break;
                // Both handled codes dismiss the dialog opened by ADDRESS_SEARCH; any other code
                // leaves it open.
                case CommonInfo.N_SEARCH_LIST_FAIL:
                    progressDismiss();
                    try {
                        Toast.makeText(getApplicationContext(), "조회에 실패했습니다.\n다시 시도해 주세요", Toast.LENGTH_SHORT).show();
                    }catch (Exception e){}
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        if (mapView != null) mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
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
        try{
            // Both fields are set only when BroadcastReceiver ran, so after the early permission
            // return nothing is unregistered.
            if (intentFilter != null && broadcastReceiver != null) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e){
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    /**
     * Needs mNaverMap from onMapReady. Closes the previous window so at most one stays open, then
     * centres the camera on fNowLat and fNowLon at nZoomLevel and opens a new window labelled with
     * sLocation; if LatLng reports the point invalid, the old window stays closed and the camera
     * does not move.
     */
    private void setMarker() {
        if (mInfoWindow != null && mInfoWindow.isAdded()) {
            mInfoWindow.close();
        }
        LatLng latlng = new LatLng(fNowLat, fNowLon);
        if (latlng.isValid()) {
            CameraPosition cameraPosition = new CameraPosition(latlng, nZoomLevel);
            mNaverMap.setCameraPosition(cameraPosition);
            mInfoWindow = new InfoWindow();
            mInfoWindow.setPosition(latlng);
            mInfoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getApplicationContext()) {
                @NonNull
                @Override
                public CharSequence getText(@NonNull InfoWindow infoWindow) {
                    return sLocation;
                }
            });
            mInfoWindow.open(mNaverMap);
        }
    }

    private void progressDismiss(){
        try{if(mProgressDialog != null)mProgressDialog.dismiss();}catch (Exception e){}
    }

    /**
     * Dismisses any open dialog first, so mProgressDialog always refers to the newest one and a
     * repeated search leaves no older dialog behind.
     */
    private void progressShow() {
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(this, "", "", true, true, null);
        }catch(Exception e){}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is read; a cancelled picker leaves the point and marker unchanged.
        if( resultCode == RESULT_OK ) {
            switch (requestCode) {
                case ADDRESS_ACTIVITY:
                    try {
                        // Each coordinate is parsed only when its extra is non-empty, otherwise
                        // the previous value stays, and a parse error on lat skips lng too. For
                        // example lat "37.56" and lng "126.97" give fNowLat 37.56 and fNowLon
                        // 126.97, which pass the check below.
                        if (!Util.nvl(data.getStringExtra("lat")).equals("")) {
                            fNowLat = Double.parseDouble(data.getStringExtra("lat"));
                        }
                        if (!Util.nvl(data.getStringExtra("lng")).equals("")) {
                            fNowLon = Double.parseDouble(data.getStringExtra("lng"));
                        }
                    } catch (Exception e) {}
                    sOriLocation = data.getStringExtra("address");
                    sLocation = data.getStringExtra("address");
                    // The marker is drawn only when both coordinates are above 0 and the address
                    // is non-empty; a lat of "-33.9" or a blank address shows the failure toast,
                    // yet the fields already hold the new values and either button will send them.
                    if(fNowLat > 0 && fNowLon > 0 && !Util.nvl(sLocation).equals("")) {
                        setMarker();
                    }else{
                        try{
                            Toast.makeText(getApplicationContext(), "조회에 실패했습니다.\n다시 시도해 주세요", Toast.LENGTH_SHORT).show();
                        }catch (Exception e){}
                    }
                    break;
            }
        }
    }
}
