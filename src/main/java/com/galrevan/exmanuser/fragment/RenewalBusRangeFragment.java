/*
 * Lets the user choose a center point and a radius on a Naver map, then hands them back to the
 * hosting activity. onCreate copies the launch arguments into fields. onViewCreated wires the map
 * so that each camera move records the camera target and redraws a pin and a circle there.
 * onActivityCreated sets the starting radius and attaches the seek bar and two button handlers.
 * Each handler pops this fragment and calls the activity with the stored arguments: the select
 * view sends the camera target, the radius and "Y", while the back view sends the original
 * coordinates, blanks, 0 and "N".
 */
package com.galrevan.exmanuser.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.LocationTrackingMode;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.UiSettings;
import com.naver.maps.map.overlay.CircleOverlay;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.util.FusedLocationSource;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;

import java.util.ArrayList;

public class RenewalBusRangeFragment extends Fragment {
    private static final String TAG = "RenewalBusRangeFragment";
    /**
     * Given to FusedLocationSource as the request code it uses when it asks for location
     * permission.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 100;

    private View mRoot;

    private View back_view;
    private View mSelectView;
    private TextView mCurrentRadius;

    //반경 설정
    private SeekBar seekBar;

    //key 값들 추가
    private String sGroupCd = "";
    private String sCustId = "";

    private RenewalSubActivity mAct;
    /**
     * Replaced in onCreate by the list from the arguments; the camera falls back to its first
     * entry when no init location is given.
     */
    private ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<RenewalBusLocationItem>();
    /**
     * Filled in onCreate with only the entries whose location type is "C".
     */
    private ArrayList<RenewalBusLocationItem> mLocationTempArr = new ArrayList<RenewalBusLocationItem>();
    /**
     * When non-empty, holds latitude then longitude as strings; it sets the first camera position
     * and is passed back unchanged by both buttons.
     */
    private ArrayList<String> mInitLocation = new ArrayList<>();

    private String sMode = "";

    private String car_index = "";

    private String car_name  = "";
    private String weeks  = "";

    private String time_index  = "";
    private String time_start  = "";
    private String time_end  = "";

    private String alarm_index  = "";

    //위치 데이터
    private String location_idx  = "";
    private String location_name  = "";
    private String location_latitude  = "";
    private String location_longitude  = "";

    private String mDeviceType  = "";
    private String mUserAlarmName  = "";

    /**
     * Used whenever the incoming radius is zero or negative, which includes an arguments bundle
     * without a "radius" key, since getInt then yields 0.
     */
    private float mdefRadius = 100.0f;
    /**
     * In meters; this is the value shown in the label and on the seek bar, while the drawn circle
     * uses half of it.
     */
    private float mRadius = 0.0f;


    /////////////////////////////////////////
    //지도 관련 도구들
    // MapView 객체
    private MapView mapView;
    // 마커 객체
    private Marker nMapPOIdataPinOverlay;
    // 원 객체
    private CircleOverlay nMapPathRadiusDataOverlay;


    //////////////////////////////////////
    //지도 초기 위치
    private NaverMap mNaverMap;
    /**
     * Starts at the SDK's default zoom, is updated on every camera change, and is reused when the
     * first camera position is set.
     */
    private double nZoomLevel = NaverMap.DEFAULT_CAMERA_POSITION.zoom;
    /**
     * Together with mLongitude, holds the last camera target; both stay 0.0 until the first camera
     * change, and the select button sends them as the chosen point.
     */
    private double mLatitiude;
    private double mLongitude;

    /**
     * onDestroy removes every callback and message queued on this handler so none run after the
     * fragment is gone.
     */
    private Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments; a null bundle would throw on the next line.
        Bundle bundle = getArguments();
        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");

        // The copy below calls addAll on this list, so the arguments must contain "locationArr".
        mLocationArr = bundle.getParcelableArrayList("locationArr");

        sMode = bundle.getString("sMode");

        car_index = bundle.getString("car_index");
        car_name = bundle.getString("car_name");
        weeks = bundle.getString("weeks");

        time_index = bundle.getString("time_index");
        time_start = bundle.getString("time_start");
        time_end = bundle.getString("time_end");

        alarm_index = bundle.getString("alarm_index");

        //위치 데이터
        location_idx = bundle.getString("location_idx");
        location_name = bundle.getString("location_name");
        location_latitude = bundle.getString("location_latitude");
        location_longitude = bundle.getString("location_longitude");

        mDeviceType = bundle.getString("deviceType");
        mUserAlarmName = bundle.getString("user_alarm_name");
        mInitLocation = bundle.getStringArrayList("initLocation");
        // A missing key gives 0 here, which onActivityCreated turns into the 100 m default.
        mRadius = (float)bundle.getInt("radius");

        //////////////////////////////
        // 위치 타입이 "C"인 항목만 남긴다
        mLocationTempArr.clear();
        mLocationTempArr.addAll(mLocationArr);
        // Stepping i back after a removal keeps the element that shifts into slot i from being
        // skipped: for types [C, B, A, C], B is removed at i=1, A moves to index 1 and is removed
        // next, which leaves [C, C]. A null location type would throw.
        for(int i = 0; i < mLocationTempArr.size(); i++){
            if(!mLocationTempArr.get(i).getsLocationType().equals("C")){
                mLocationTempArr.remove(i);
                i--;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRoot = inflater.inflate(R.layout.renewal_bus_setting_range_fragment, container, false);
        back_view = mRoot.findViewById(R.id.back_view);
        mSelectView = mRoot.findViewById(R.id.select_view);
        mCurrentRadius = (TextView) mRoot.findViewById(R.id.current_radius);

        seekBar = (SeekBar) mRoot.findViewById(R.id.seek_bar);

        mapView = (MapView) mRoot.findViewById(R.id.mapView);

        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView needs the host lifecycle forwarded to it, starting with onCreate before
        // getMapAsync; the map overrides further down forward the remaining callbacks.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull NaverMap naverMap) {
                //OnMapReadyCallback에서 NaverMap 객체를 받습니다.
                mNaverMap = naverMap;

                //지도 ui 세팅
                UiSettings naverMapUiSettings = naverMap.getUiSettings();
                //줌 버튼 보기
                naverMapUiSettings.setZoomControlEnabled(true);
                //현재위치 버튼 보기
                naverMapUiSettings.setLocationButtonEnabled(true);

                //FusedLocationSource: 위치변화에 따른 카메라 이동을 위해
                final FusedLocationSource locationSource = new FusedLocationSource(getActivity(), LOCATION_PERMISSION_REQUEST_CODE);
                //내위치를 표시하기 위해 참조할 위치 정보 데이터를 지정
                naverMap.setLocationSource(locationSource);


                // The compass follows the device heading only in the Follow and Face tracking
                // modes and is switched off in every other mode.
                naverMap.addOnOptionChangeListener(new NaverMap.OnOptionChangeListener() {
                    @Override
                    public void onOptionChange() {
                        LocationTrackingMode mode = mNaverMap.getLocationTrackingMode();
                        boolean enabled = (mode == LocationTrackingMode.Follow || mode == LocationTrackingMode.Face);
                        locationSource.setCompassEnabled(enabled);
                    }
                });

                // Registered before the camera is first positioned, so that first move also stores
                // the target and draws the overlays. With mRadius 100, the circle is drawn with
                // radius 50.
                naverMap.addOnCameraChangeListener(new NaverMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(int reason, boolean animated) {
                        CameraPosition cameraPosition = naverMap.getCameraPosition();
                        nZoomLevel = cameraPosition.zoom;

                        mLatitiude = cameraPosition.target.latitude;
                        mLongitude = cameraPosition.target.longitude;

                        setRadiusOveray(cameraPosition.target, mRadius/2.0f);
                        setPinOveray(cameraPosition.target);

                        Log.i(TAG, "onCameraChange 카메라 변경 - 대상 지점 위도: " + cameraPosition.target.latitude +
                                ", 대상 지점 경도: " + cameraPosition.target.longitude +
                                ", 줌 레벨: " + cameraPosition.zoom +
                                ", 기울임 각도: " + cameraPosition.tilt +
                                ", 베어링 각도: " + cameraPosition.bearing
                        );
                    }
                });

                // An explicit init location comes first; Double.valueOf throws if either string is
                // not a number, and an out-of-range pair leaves the camera where it is.
                if(mInitLocation != null && !mInitLocation.isEmpty()) {
                    Log.d(TAG, "학교/원 위치");
                    Log.d(TAG, "location[2] Latitiude[" + mLatitiude + "] Longitude[" + mLongitude + "] ZoomLeve[" + nZoomLevel + "]");
                    LatLng initLocation = new LatLng(Double.valueOf(mInitLocation.get(0)), Double.valueOf(mInitLocation.get(1)));
                    if (initLocation.isValid()) {
                        naverMap.setCameraPosition(new CameraPosition(initLocation, nZoomLevel));
                    }
                }else{
                    Log.d(TAG, "location[1] Latitiude[" + mLatitiude + "] Longitude[" + mLongitude + "] ZoomLeve[" + nZoomLevel + "]");
                    if(mLocationArr != null && mLocationArr.size() > 0){
                        // This fallback reads the unfiltered list, so its first entry is used
                        // whatever its location type.
                        LatLng initLocation = new LatLng(Double.parseDouble(mLocationArr.get(0).getsLatitude()), Double.parseDouble(mLocationArr.get(0).getsLongitude()));
                        if (initLocation.isValid()) {
                            naverMap.setCameraPosition(new CameraPosition(initLocation, nZoomLevel));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");

        // mAct stays null when the host is not a RenewalSubActivity; the buttons then only pop the
        // back stack.
        FragmentActivity act = this.getActivity();
        if(act instanceof RenewalSubActivity){
            mAct = (RenewalSubActivity) act;
        }

        // A radius of zero or less becomes 100 m.
        if(mRadius <= 0.0f) {
            mRadius = mdefRadius;
        }

        // The radius is set before setOnClickEvent attaches the seek bar listener, so this call
        // does not reach that listener and the label is set directly. 150.0f becomes progress 150,
        // and the SeekBar clamps values above its maximum.
        seekBar.setProgress((int)mRadius);
        // Float concatenation shows the decimal, e.g. "100.0m".
        mCurrentRadius.setText("현재 반경 : "+mRadius+"m");

        setOnClickEvent();
    }


    //////////////////////////////////////////////////////////////////////////////////
    //지도 마커 메소드 영역

    /**
     * 마커 세팅
     */
    private void setPinOveray(LatLng position) {
        // Skips drawing before the map is ready or once the fragment is no longer attached to an
        // activity.
        if(getActivity() == null || mNaverMap == null){
            return;
        }
        // Removes the previous marker so only one pin is shown.
        if (nMapPOIdataPinOverlay != null && nMapPOIdataPinOverlay.isAdded()) {
            nMapPOIdataPinOverlay.setMap(null);
        }
        Log.d(TAG, "setPinOveray()");

        nMapPOIdataPinOverlay = new Marker();
        nMapPOIdataPinOverlay.setPosition(position);
        nMapPOIdataPinOverlay.setIcon(OverlayImage.fromResource(R.drawable.ic_pin_01_1));
        nMapPOIdataPinOverlay.setMap(mNaverMap);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    //배경, 선택 버튼 클릭 및 반경 변경 이벤트
    private void setOnClickEvent() {
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
                // The radius is reset before the activity call, which passes an empty device type
                // and alarm name, radius 0 and "N" together with the coordinates the fragment
                // received.
                mRadius = 0.0f;

                if(mAct != null) {
                    mAct.goRenewalBusSettingRangeAlarmFragment(sGroupCd, sCustId, sMode,
                            car_index, car_name, weeks,
                            time_index, time_start, time_end,
                            alarm_index,
                            location_idx, location_name, location_latitude, location_longitude,
                            "", 0, "", "N", mInitLocation);
                }
            }
        });

        mSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();

                if(mAct != null) {
                    // Sends the last camera target as strings and the radius truncated to int. If
                    // the camera never moved, both coordinates are "0.0".
                    mAct.goRenewalBusSettingRangeAlarmFragment(sGroupCd, sCustId, sMode,
                            car_index, car_name, weeks,
                            time_index, time_start, time_end,
                            alarm_index,
                            location_idx, location_name, String.valueOf(mLatitiude), String.valueOf(mLongitude),
                            mDeviceType, (int)mRadius, mUserAlarmName, "Y", mInitLocation);
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Any progress change updates the radius, whether it comes from the user or from
                // code, because the fromUser flag is not checked.
                LatLng latLng = new LatLng(mLatitiude, mLongitude);
                if(latLng.isValid()) {
                    // Progress 300 gives the label "현재 반경 : 300.0m" and a circle of radius 150.
                    // When the stored target is invalid, only the toast appears and the radius,
                    // label and circle keep their old values.
                    mRadius = i;
                    String radius = "현재 반경 : " + mRadius + "m";
                    mCurrentRadius.setText(radius);

                    setRadiusOveray(latLng, mRadius / 2.0f);
                }else{
                    Toast.makeText(getContext(), "유효하지 않은 좌표입니다.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////
    //지도 메소드 영역
    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mapView is nulled in onDestroyView, and state can still be saved after that while the
        // fragment sits on the back stack.
        if(mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed together with the view, and the reference is dropped so a later
        // view gets a fresh MapView.
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }


    /////////////////////////////////////////////////////////////////////////
    // 원 오버레이
    // 원 그리기 메소드
    private void setRadiusOveray(LatLng latlng, float radius){
        Log.d(TAG, "setRadiusOveray ");

        // Uses the same guard as the pin, so camera or seek bar events that arrive early or late
        // draw nothing.
        if(getActivity() == null || mNaverMap == null){
            return;
        }

        // Removes the old circle first, so each change of radius or center leaves one circle on
        // the map.
        if (nMapPathRadiusDataOverlay != null && nMapPathRadiusDataOverlay.isAdded()) {
            nMapPathRadiusDataOverlay.setMap(null);
        }

        nMapPathRadiusDataOverlay = new CircleOverlay();
        nMapPathRadiusDataOverlay.setCenter(latlng);
        nMapPathRadiusDataOverlay.setRadius(radius);
        // A six-digit color string parses as fully opaque. The fill uses the same color with alpha
        // 80 of 255, so the map shows through the circle while its outline stays solid.
        final int mapColor = Color.parseColor("#123456");
        nMapPathRadiusDataOverlay.setColor(ColorUtils.setAlphaComponent(mapColor, 80));
        nMapPathRadiusDataOverlay.setOutlineColor(mapColor);
        // The outline width comes from a dimension resource and is converted to whole pixels.
        nMapPathRadiusDataOverlay.setOutlineWidth(getResources().getDimensionPixelSize(R.dimen.overlay_line_width));
        nMapPathRadiusDataOverlay.setMap(mNaverMap);
    }
}
