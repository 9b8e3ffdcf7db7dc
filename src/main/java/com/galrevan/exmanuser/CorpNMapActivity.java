/*
 * Shows a Naver map centred on a coordinate passed in the intent, with an info window holding the
 * group name and a title chosen from the section code. Without all permissions it asks for them
 * and stops, leaving the map and receiver unset; the lifecycle overrides therefore check for null
 * before forwarding to the MapView. While open it listens on the local broadcast manager for a
 * push action, and 400 ms after one arrives it re-sends the push data under another action, adds
 * parentName, and closes.
 */
package com.galrevan.exmanuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import com.galrevan.util.Util;

public class CorpNMapActivity extends BaseActivity
{
	
	private final static String TAG = "CorpNMapActivity";

	private MapView mapView = null;
	
	private String sGroupCd;
	private String sGroupNm;
	
	//지도가 켜졌을 때의 기본 줌 레벨 값
	private double nZoomLevel = NaverMap.DEFAULT_CAMERA_POSITION.zoom;
	// 위도
	private float fLat = 0;
	// 경도
	private float fLon = 0;
	
	private String sSection;
	private String sParentName = "";
	/**
	 * Both stay null until BroadcastReceiver() runs; onDestroy unregisters only when both are set.
	 */
	private BroadcastReceiver broadcastReceiver;
	private IntentFilter intentFilter;
    /**
     * Created when the activity is constructed, so it posts to the main thread; it carries the
     * delayed relay in the receiver.
     */
    private Handler mHandler = new Handler();
	
	private NaverMap mNaverMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Returning here skips the map setup and the receiver registration, so the
		// receiver fields stay null.
		if (!WellPermission.checkAllPermission(getApplicationContext())) {
			WellPermission.requestAllPermission(CorpNMapActivity.this, false, true);
			return;
		}

        // Set only on this path; after the early return above it stays null, which is why every
        // lifecycle forward checks it.
        mapView = (MapView) findViewById(R.id.mapView);
    	mapView.onCreate(savedInstanceState);

		// The callback reads fLat, fLon and sGroupNm, which are filled from the intent further
		// down in onCreate, so it depends on the map becoming ready after onCreate has finished.
		mapView.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(@NonNull NaverMap naverMap) {

				mNaverMap = naverMap;
                naverMap.getUiSettings().setZoomControlEnabled(true);  //줌인 줌아웃 버튼
                naverMap.getUiSettings().setLocationButtonEnabled(true); //현재위치 버튼
                // 100 is the request code the location source uses when it asks for location
                // permission.
                FusedLocationSource locationSource = new FusedLocationSource(CorpNMapActivity.this, 100);
                naverMap.setLocationSource(locationSource);

				naverMap.addOnOptionChangeListener(new NaverMap.OnOptionChangeListener() {
					// 위치 추적 모드가 Follow 또는 Face일 때만 나침반을 사용한다.
					@Override
					public void onOptionChange() {
						LocationTrackingMode mode = mNaverMap.getLocationTrackingMode();
						locationSource.setCompassEnabled(mode == LocationTrackingMode.Follow || mode == LocationTrackingMode.Face);
					}
				});
				
				naverMap.addOnCameraChangeListener(new NaverMap.OnCameraChangeListener() {
					@Override
					public void onCameraChange(int reason, boolean animated) {
						// Every camera move stores the current zoom into nZoomLevel, so the field
						// tracks the map's zoom rather than the starting value.
						CameraPosition cameraPosition = naverMap.getCameraPosition();
						//현재 줌 레벨 저장 후 로그 출력
						nZoomLevel = cameraPosition.zoom;
						Log.i(TAG, "onCameraChange" + " 카메라 변경 - "
								+ "대상 지점 위도: " + cameraPosition.target.latitude
								+ ", 대상 지점 경도: " + cameraPosition.target.longitude
								+ ", 줌 레벨: " + cameraPosition.zoom
								+ ", 기울임 각도: " + cameraPosition.tilt
								+ ", 베어링 각도: " + cameraPosition.bearing);
					}
				});

                LatLng coord = new LatLng(fLat, fLon);
                // isValid rejects out-of-range coordinates; then the camera keeps its default
                // position and no info window opens.
                if(coord.isValid()){
                    CameraPosition cameraPosition = new CameraPosition(coord, nZoomLevel);
                    naverMap.setCameraPosition(cameraPosition);

                    //InfoWindow
                    InfoWindow infoWindow = new InfoWindow();
                    infoWindow.setPosition(new LatLng(fLat, fLon));
                    // The adapter returns sGroupNm each time the window draws its text, so it
                    // shows the field's value at that moment.
                    infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getApplicationContext()) {
                        @NonNull
                        @Override
                        public CharSequence getText(@NonNull InfoWindow infoWindow) {
                            return sGroupNm;
                        }
                    });
                    infoWindow.open(mNaverMap);
                }
			}
		});
		
		Intent intent = getIntent();

        sGroupCd = intent.getStringExtra("groupCd");
        sGroupNm = intent.getStringExtra("groupNm");
        // Missing extras read as 0, giving the coordinate (0, 0).
        fLat = intent.getFloatExtra("lat", 0);
        fLon = intent.getFloatExtra("lon", 0);
        sSection = intent.getStringExtra("section");
        sParentName = intent.getStringExtra("parentName");
        
		View back_view = findViewById(R.id.back_view);
        TextView title_text = (TextView) findViewById(R.id.title_text);

        // These five section codes get a fixed title; any other value, including a missing
        // section, shows the group name instead.
        if (Util.nvl(sSection).equals("NOT") || Util.nvl(sSection).equals("LNC")  || Util.nvl(sSection).equals("ACD") || Util.nvl(sSection).equals("KNC") || Util.nvl(sSection).equals("TALK")) {
            title_text.setText("위치");
        }
        else {
            title_text.setText(sGroupNm);
        }

        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        // Registered last, after the views are set up; the permission early return never reaches
        // this, which onDestroy's null check relies on.
        BroadcastReceiver();
    }
    
    private void BroadcastReceiver() {
        try {
	      	this.broadcastReceiver = new BroadcastReceiver() { // BroadcastReceiver 정의
	            @Override
	            public void onReceive(Context context, Intent intent) {
	                String action = intent.getAction();
	                // The filter registers only this action, so this match holds for each
	                // broadcast delivered here.
	                if (action.equals("com.galrevan.exmanuser.broadcast.push.receiver")) {
		                final String mUrl = intent.getStringExtra("pushUrl");
		                final String sCustInfo = intent.getStringExtra("custInfo");
		                try {
		                	// The push data is copied into final locals first so the delayed
		                	// runnable can send it 400 ms later.
		                	mHandler.postDelayed(new Runnable() {
			                    @Override
			                    public void run() {
				    		        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(CorpNMapActivity.this);
				    		        Intent intent = new Intent();
				    		        // The relay uses a different action from the one this receiver
				    		        // filters, so it does not receive its own broadcast.
				    		        intent.setAction("com.galrevan.exmanuser.broadcast.push.receiver.other.act");
				    		        intent.putExtra("pushUrl", mUrl);
				    				intent.putExtra("custInfo", sCustInfo);
				    				intent.putExtra("parentName", sParentName);
				    		        localBroadcastManager.sendBroadcast(intent);
		                	            	
				                	// Closing right after the relay makes this screen handle at
				                	// most one push before it leaves.
				                	finish();
			                    }
			                }, 400);
		                } catch (Exception e) {
		                	
		                }
	                }
	            }
	        };
	        
	        this.intentFilter = new IntentFilter(); // 필터 정의
	        this.intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver"); // 푸시 수신 액션을 필터에 추가
	        if(this.intentFilter != null && this.broadcastReceiver != null) // null 체크
	        {
	        	// LocalBroadcastManager delivers only broadcasts sent inside this app's process.
	        	LocalBroadcastManager.getInstance(this).registerReceiver(this.broadcastReceiver, this.intentFilter); // 브로드캐스트 로컬 리시버에 등록
	        }
        } catch (Exception e) {
        }
    }


    // Activity LifeCycle에 따라 MapView도 동일하게 호출해줘야 한다.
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
        
        try {
	        // Unregistering drops the manager's reference to this receiver and through it to the
	        // destroyed activity; the null check covers the path where onCreate returned early.
	        if(this.intentFilter != null && this.broadcastReceiver != null) // null 체크
	        {
	        	LocalBroadcastManager.getInstance(this).unregisterReceiver(this.broadcastReceiver); 
	        }
        } catch (Exception e) {
        	
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

	@Override
	protected int getLayoutResourceId() {
		// Together with getRootViewId, gives the base class the ids of the map screen's layout and
		// its root view.
		return R.layout.corp_map_activity;
	}

	@Override
	protected int getRootViewId() {
		return R.id.corp_map_root_layout;
	}

}
