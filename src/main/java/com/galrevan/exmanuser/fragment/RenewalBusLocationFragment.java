/*
 * Shows a Naver map with a marker for each location of type "C" passed in the fragment arguments,
 * and lets the user pick one as the location of a bus alarm. onCreate copies every argument into
 * fields and filters the location list. onViewCreated waits for the map asynchronously, wires the
 * map listeners and then calls setLocationInfo to draw the markers, so drawing never runs before
 * mNaverMap is set. Tapping a marker opens one shared info window and records the matching item.
 * Tapping that window pops this fragment and hands every alarm field, with the chosen location, to
 * RenewalSubActivity; the back view does the same but returns the location fields it received.
 */
package com.galrevan.exmanuser.fragment;

import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.LocationTrackingMode;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.util.FusedLocationSource;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RenewalBusLocationFragment extends Fragment{
    private static final String TAG = "RenewalBusLocation";
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 100;

    private View mRoot;
    private RenewalSubActivity mAct;

    private View back_view;
    private MapView mapView;
    private NaverMap mNaverMap;
    /**
     * Starts at the SDK default zoom and is refreshed by the camera listener, so markers redrawn
     * by setLocationInfo are centred without changing the user's zoom.
     */
    private double nZoomLevel = NaverMap.DEFAULT_CAMERA_POSITION.zoom;

    private String sGroupCd = ""; // 그룹코드
    private String sCustId = "";  // 사용자 아이디

    /**
     * Full list from the arguments; mLocationTempArr holds only its type "C" entries, and those
     * are the ones drawn and searched on marker taps.
     */
    private ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<>();
    private ArrayList<RenewalBusLocationItem> mLocationTempArr = new ArrayList<>();

    private String sMode = ""; // 수정모드인지 등록모드인지 체크
    private String car_index = ""; // 버스 인덱스
    private String car_name = "";  // 버스 식별명
    private String weeks = "";     // 요일 정보
    private String time_index = ""; // 시간대 인덱스
    private String time_start = ""; // 시작시간
    private String time_end = ""; // 종료시간
    private String alarm_index = ""; // 알람 인덱스
    private String location_idx = ""; // 위치 인덱스
    private String location_name = ""; // 위치 명칭
    private String location_latitude = ""; // 위치 위도
    private String location_longitude = ""; // 위치 경도

    private String deviceType = "";
    private int radius = 0;
    private String user_alarm_name = "";

    /**
     * Set by a marker tap and read by the info window tap; it is reset to null before each lookup,
     * so a tap whose coordinates match no item leaves it null.
     */
    private RenewalBusLocationItem selectLocationItemTemp;

    /**
     * Markers currently on the map, keyed by a location index, so setLocationInfo can detach them
     * all before drawing again.
     */
    private HashMap<String, Marker> nMapPOIdataLocationOverlay = new HashMap<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();

        sGroupCd = b.getString("groupCd"); // 그룹코드
        sCustId = b.getString("custId");   // 사용자 아이디
        mLocationArr = b.getParcelableArrayList("locationArr"); // 위치 정보

        sMode = b.getString("sMode");     // 수정모드인지 등록모드인지 체크
        car_index = b.getString("car_index"); // 버스 인덱스
        car_name = b.getString("car_name");
        weeks = b.getString("weeks");
        time_index = b.getString("time_index"); // 시간대 인덱스
        time_start = b.getString("time_start"); // 시작 시간
        time_end = b.getString("time_end");     // 종료 시간
        alarm_index = b.getString("alarm_index");   // 알람 인덱스
        location_idx = b.getString("location_idx");  // 위치 인덱스
        location_name = b.getString("location_name"); // 위치 명칭
        location_latitude = b.getString("location_latitude");  // 위도 정보
        location_longitude = b.getString("location_longitude"); // 경도 정보

        deviceType = b.getString("deviceType");
        // Bundle.getInt returns 0 when the key is absent.
        radius = b.getInt("radius");
        user_alarm_name = b.getString("user_alarm_name");

        // Cleared first so the copy never holds entries from an earlier call on the same instance.
        mLocationTempArr.clear();
        mLocationTempArr.addAll(mLocationArr); // 임시로 위치 정보를 공유한다. C인것만 빼고 지우기위해서!!!

        // Stepping i back after a removal keeps the next element from being skipped. Example:
        // types [C, A, B, C]; at i=1 A is removed and i returns to 0, so B, now at index 1, is
        // checked and removed too, leaving [C, C].
        for(int i=0; i<mLocationTempArr.size(); i++){
            if(!mLocationTempArr.get(i).getsLocationType().equals("C")){
                mLocationTempArr.remove(i);
                i--;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.renewal_bus_setting_location_fragment, container, false);
        back_view = mRoot.findViewById(R.id.back_view);
        mapView = mRoot.findViewById(R.id.mapView);
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // MapView must receive the host's lifecycle calls itself; this one and the overrides from
        // onStart to onDestroyView forward each call.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull final NaverMap naverMap) {
                mNaverMap = naverMap;
                naverMap.getUiSettings().setZoomControlEnabled(true);
                naverMap.getUiSettings().setLocationButtonEnabled(true);

                // The location button and tracking modes need this source; the request code is
                // what it uses if it has to ask for location permission.
                FusedLocationSource locationSource =
                        new FusedLocationSource(getActivity(), LOCATION_PERMISSION_REQUEST_CODE);
                naverMap.setLocationSource(locationSource);

                naverMap.addOnOptionChangeListener(new NaverMap.OnOptionChangeListener() {
                    @Override
                    public void onOptionChange() {
                        // apply option to LocationSource
                        LocationTrackingMode mode = mNaverMap.getLocationTrackingMode();
                        // The compass is only useful while the camera follows the user, so it is
                        // turned on only in Follow or Face mode.
                        locationSource.setCompassEnabled(mode == LocationTrackingMode.Follow
                                || mode == LocationTrackingMode.Face);
                    }
                });

                // 카메라 변경시 마다 event를 받을 수 있다.
                naverMap.addOnCameraChangeListener(new NaverMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(int i, boolean b) {
                        // Fires on every camera move, including the move made by setLocationInfo,
                        // so nZoomLevel always holds the latest zoom.
                        CameraPosition cameraPosition = naverMap.getCameraPosition();
                        nZoomLevel = cameraPosition.zoom; // 줌 레벨 저장한다.

                        Log.i(TAG, "onCameraChange 카메라 변경 - 대상 지점 위도: "
                                + cameraPosition.target.latitude + ", 대상 지점 경도: "
                                + cameraPosition.target.longitude + ", 줌 레벨: "
                                + cameraPosition.zoom + ", 기울임 각도: "
                                + cameraPosition.tilt + ", 베어링 각도: "
                                + cameraPosition.bearing);
                    }
                });

                // 클릭 일때 infowindow 닫는다.
                naverMap.setOnMapClickListener(new NaverMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(@NonNull PointF pointF, @NonNull LatLng latLng) {
                        // All markers share one InfoWindow, so the first marker that reports an
                        // attached window is the only one with it open and the loop can stop
                        // there.
                        Iterator<Map.Entry<String, Marker>> iterator =
                                nMapPOIdataLocationOverlay.entrySet().iterator();

                        while( iterator.hasNext()){
                            Map.Entry<String, Marker> target = iterator.next();
                            Marker marker = target.getValue();
                            if(marker.getInfoWindow() != null) {
                                marker.getInfoWindow().close();
                                break;
                            }
                        }
                    }
                });
                // Called from inside the callback because setLocationInfo uses mNaverMap, which is
                // null until the map is ready.
                setLocationInfo(); // 위치 리스트 set 한다.
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mAct stays null if the host is another activity; both navigation handlers then only pop
        // the back stack.
        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity(); // 서브 액티비티 - 화면 전환용
        }

        setOnClickEvent();
    }

    private void setOnClickEvent() {

        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment, then asks the activity to show the alarm screen again with
                // the location fields as they arrived.
                getFragmentManager().popBackStack();
                if(mAct != null){
                    mAct.goRenewalBusSettingAlarmFragment(sGroupCd, sCustId, sMode,
                            car_index, car_name, weeks, time_index, time_start,
                            time_end, alarm_index, location_idx, location_name,
                            location_latitude, location_longitude, deviceType,
                            radius, user_alarm_name);
                }
            }
        });
    }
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
        // Guarded because the state can be saved after onDestroyView has already cleared mapView.
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the field afterwards keeps the destroyed view from being reused.
        mapView.onDestroy();
        mapView = null;
    }

    /**
     * Clears the old markers, then builds one info window and one marker per valid type "C"
     * location; every failure inside is caught and printed, so a bad entry never crashes the
     * fragment.
     */
    private void setLocationInfo() {
        // setMap(null) detaches each marker from the map; the map is cleared afterwards so stale
        // markers are not detached twice.
        Iterator<Map.Entry<String, Marker>> iterator = nMapPOIdataLocationOverlay.entrySet().iterator();
        while( iterator.hasNext()){
            Map.Entry<String, Marker> target = iterator.next();
            Marker marker = target.getValue();
            marker.setMap(null);
        }

        nMapPOIdataLocationOverlay.clear();

        try {

            // One window is shared by every marker, so opening it on a new marker moves it there
            // and only one label shows at a time.
            final InfoWindow infoWindow = new InfoWindow();
            infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getContext()) {
                @NonNull
                @Override
                public CharSequence getText(@NonNull InfoWindow infoWindow) {
                    // The label is the marker's tag, which holds the location name set when the
                    // marker was built.
                    return infoWindow.getMarker() != null ? (String) infoWindow.getMarker().getTag() : "";
                }
            });

            infoWindow.setOnClickListener(new Overlay.OnClickListener() {
                @Override
                public boolean onClick(@NonNull Overlay overlay) {
                    // Covers a tap on the window after a marker whose coordinates matched no list
                    // item.
                    if(selectLocationItemTemp == null){
                        Toast.makeText(getContext(), "다시 선택해 주세요", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    // Returns to the alarm screen, replacing only the location index, name,
                    // latitude and longitude with those of the selected item.
                    getFragmentManager().popBackStack();
                    if(mAct != null){
                        mAct.goRenewalBusSettingAlarmFragment(sGroupCd, sCustId, sMode,
                                car_index, car_name, weeks, time_index, time_start,
                                time_end, alarm_index, selectLocationItemTemp.getsIdx(), selectLocationItemTemp.getsLocationName(),
                                selectLocationItemTemp.getsLatitude(), selectLocationItemTemp.getsLongitude(), deviceType,
                                radius, user_alarm_name);
                    }
                    return true;
                }
            });

            // Indices run over the filtered list.
            for (int i = 0; i < mLocationTempArr.size(); i++) {
                // A null or non-numeric coordinate skips only this entry, so markers for later
                // entries are still added.
                LatLng loc;
                try {
                    loc = new LatLng(Double.parseDouble(mLocationTempArr.get(i).getsLatitude()),
                            Double.parseDouble(mLocationTempArr.get(i).getsLongitude()));
                } catch (NullPointerException | NumberFormatException e) {
                    Log.w(TAG, "setLocationInfo 좌표 오류 - index: " + i, e);
                    continue;
                }

                // Coordinates outside the valid latitude and longitude ranges are skipped without
                // a marker.
                if (loc.isValid()) {
                    // The camera centres only on the first entry, and only when that entry parses
                    // and is valid; otherwise it stays where it was.
                    if (i == 0) {
                        mNaverMap.setCameraPosition(new CameraPosition(loc, nZoomLevel));
                    }

                    Marker marker = new Marker();
                    marker.setPosition(loc);
                    marker.setTag(mLocationTempArr.get(i).getsLocationName());
                    marker.setIcon(OverlayImage.fromResource(R.drawable.k_iconimg53_2));
                    marker.setMap(mNaverMap);

                    marker.setOnClickListener(new Overlay.OnClickListener() {
                        @Override
                        public boolean onClick(@NonNull Overlay overlay) {
                            infoWindow.open(marker); // 말풍선 추가하기
                            // Cleared first so a failed lookup cannot leave the item from an
                            // earlier tap selected.
                            selectLocationItemTemp = null;

                            LatLng latLng = marker.getPosition();

                            // The marker keeps only its position, so the item is found again by
                            // exact equality of the parsed coordinates; when two items share
                            // coordinates, the first in the list wins.
                            for(int a=0; a < mLocationTempArr.size(); a++){
                                RenewalBusLocationItem item = mLocationTempArr.get(a);

                                try {
                                    if(latLng.latitude == Double.parseDouble(item.getsLatitude()) &&
                                            latLng.longitude == Double.parseDouble(item.getsLongitude())){

                                        selectLocationItemTemp = item;
                                        break;
                                    }
                                } catch (NullPointerException | NumberFormatException e) {
                                    // 좌표가 잘못된 항목은 건너뛴다.
                                }
                            }
                            return true;
                        }
                    });

                    nMapPOIdataLocationOverlay.put(mLocationArr.get(i).getsIdx(),
                            marker);
                }
            }

        } catch (Exception e) {
            // Any other exception ends the drawing loop early, so markers already added stay and
            // later entries are not drawn.
            e.printStackTrace();
        }
    }
}
