/*
 * Shows a school bus run for one customer. It draws a map with the recorded path, the start, bus
 * and stop markers, and a five-slot strip of stops with a bus icon. It also shows status text and,
 * on demand, up to eight past runs. onCreate reads the group and customer from the intent, wires
 * views and listeners, and sends two stored procedures in one request. HttpClientRequest_RX
 * answers through mHandler, whose KIDSLOVE_S_BUS_DETAIL_LOCATION case runs setLocationMap,
 * setLocationInfo and setBusPosition in that order because each reads fields the previous one
 * fills. Each answer re-arms a timer that repeats the request every nAutoDelay seconds, and a
 * local push broadcast closes the screen after forwarding the push.
 */
package com.galrevan.exmanuser;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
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
import com.naver.maps.map.UiSettings;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.overlay.PathOverlay;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.item.LocationInfoItem;
import com.galrevan.exmanuser.item.LocationMapItem;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Timer ticks, network answers and page taps all arrive as messages on mHandler, which runs on the
 * main looper, so results are applied on the main thread.
 */
public class BusDetailNMapActivity extends BaseActivity{
	private static final String LOG_TAG = "BusDetailNMapActivity";
	private MapView mapView;
	private ViewPager pager;
	private View back_view, bus_icon;
	private View prev_icon1, prev_icon2, next_icon1, next_icon2;
	private TextView title_text, location_text, phone_text2, detail_text, blind_view, sub_text;
	private TextView sch_text, start_text, driver_text, phone_text, drive_log_text;
	private TextView date_text_1, log_text_1, date_text_2, log_text_2, date_text_3, log_text_3, date_text_4, log_text_4;
	private TextView date_text_5, log_text_5, date_text_6, log_text_6, date_text_7, log_text_7, date_text_8, log_text_8;
	private Button detail_phone_btn, detail_close_btn;
	private FrameLayout map_layout, top_layout, top_layout2;
	private LinearLayout detail_layout;
	private ScalableLayout top_layout3, center_layout, list_layout;
    private TextView state_text, sub_text2, sub_text3, group_text, group_text2;
    private View prev_icon3, next_icon3, full_map_img, err_icon_view;
    private ImageView manual_bus_icon1, manual_bus_icon2, manual_bus_icon3;
	/**
	 * Pager data: the stops sorted by order and renumbered 0..n-1, framed by two empty items on
	 * each side so the first and last stops can sit in the middle of the five visible pages; the
	 * stop with order k is at index k+2.
	 */
	private ArrayList<LocationInfoItem> mBusLocationItemArr = new ArrayList<LocationInfoItem>();
	private View bus_focus_icon, full_map_icon, reload_view;
	private String sGroupCd = "", sCustId = "", sGroupNm = "";
	/**
	 * Current item of the pager, which is the leftmost visible page; the centred item is taken as
	 * nPagerPos+2 throughout the activity.
	 */
	private int nPagerPos = 0;
	private LocationPagerAdapter mPagerAdapter;
	/**
	 * Path points parsed from the map rows, without provider N records; the last one is taken as
	 * the bus position and as the target of the bus focus button.
	 */
	private ArrayList<LocationMapItem> mLocationMapDArr = new ArrayList<LocationMapItem>();
	private TextView location_text2;
	private int nMarkerTextSize = 0;
    /**
     * Unique stops rebuilt by setLocationInfo and then padded; the location answer clears it
     * first, so refreshes do not accumulate stops.
     */
    private ArrayList<LocationInfoItem> mLocationInfoArr = new ArrayList<LocationInfoItem>();
	/**
	 * Coordinates in degrees, set by setLocationMap and read by setLocationInfo and
	 * setBusPosition; 0 means not known.
	 */
	private double dBusLat=0, dBusLon=0, dStartLat=0, dStartLon=0;
	/**
	 * Bus stop order and bus stop code from outputs 0 and 7 of the location procedure; setBusIcon
	 * matches the code, while setBusStateText and setBusPosition parse the order.
	 */
	private String bus_location_order="", bus_location_cd="";
	/**
	 * Order of the last real stop after renumbering, so n stops give n-1; setBusPosition treats a
	 * next order above it as having no next stop.
	 */
	private int nLastOrder=0;
	/**
	 * Percentage of the current leg the bus has covered, from setBusPosition; setBusIcon turns it
	 * into layout units at 2.16 per percent.
	 */
	private float nBusDist = 0;
	private String push_auto_yn = "", sDriverPhone = "";
	/**
	 * Live pager pages keyed by position, filled and emptied by the adapter so setViewChange can
	 * redraw them when the centre moves.
	 */
	private SparseArray<View> views = new SparseArray<View>();
	/**
	 * Left offset of the bus icon in ScalableLayout units, or -1 when the bus falls outside the
	 * five visible slots.
	 */
	private int busX = 0;
	/**
	 * True while the full-map toggle hides the top panel and center_layout.
	 */
	private boolean fullMapView = false;
	private String sArrivalTime="", drive_state="", cust_location_cd="";
	/**
	 * True while the history panel replaces the map.
	 */
	private boolean detailView = false;
	/**
	 * Seconds between automatic refreshes; output 13 of each location answer replaces it when that
	 * value is not empty.
	 */
	private int nAutoDelay = 60;
	private String sDriveStatrTime = "";
	private String sSchName = "", sDriverId = "", sAdminNm = "", sSchId = "";
	private MyProgressDialog mProgressDialog;
	/**
	 * History rows; they stay empty until the first history answer, and the detail button only
	 * requests history while this list is empty.
	 */
	private ArrayList<HashMap<String, String>> mDetailRowSet = new ArrayList<HashMap<String, String>>();
	private NaverMap mNaverMap;

	private BroadcastReceiver broadcastReceiver;
	private IntentFilter intentFilter;

	private String sParentName = "";

	private String sDefaultLat = "", sDefaultLon = "";

	/**
	 * Last zoom seen by the camera listener, so recentring on the bus after a refresh keeps the
	 * zoom the user chose.
	 */
	private double nZoomLevel = NaverMap.DEFAULT_CAMERA_POSITION.zoom;

	/**
	 * Overlays are kept between refreshes so each load can detach the previous ones with
	 * setMap(null) before drawing new ones.
	 */
	private com.naver.maps.map.overlay.PathOverlay nMapPOIdataPathOverlay;
	private com.naver.maps.map.overlay.Marker nMapPOIdataBusOverlay;
	private com.naver.maps.map.overlay.Marker nMapPOIdataStartOverlay;
	private ArrayList<com.naver.maps.map.overlay.Marker> nMapPOIdataLocationOverlayArr = new ArrayList<com.naver.maps.map.overlay.Marker>();

	// 목록 항목 클릭 시 잠시 배경색 강조
	private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			view.setBackgroundColor(Color.parseColor("#DCDCDC"));
			try {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						view.setBackgroundColor(Color.parseColor("#00000000"));
					}
				}, 150);
			} catch (Exception ex) {}
		}
	};

	/**
	 * Pending auto-refresh task; every place that schedules one removes the previous one first, so
	 * only one refresh is queued at a time.
	 */
	private Runnable mRunnable;

	@Override
	protected int getLayoutResourceId() {
		return R.layout.bus_detail_activity;
	}

	@Override
	protected int getRootViewId() {
		return R.id.bus_detail_root_layout;
	}

	@Override
	public void onCreate(Bundle mSavedInstanceState){
		super.onCreate(mSavedInstanceState);

		// Without every permission the screen only asks for them and returns, leaving mapView
		// null; the lifecycle overrides below check mapView for that case.
		if (!WellPermission.checkAllPermission(getApplicationContext())) {
			WellPermission.requestAllPermission(this, false, true);
			return;
		}

		mapView = findViewById(R.id.mapView);
		mapView.onCreate(mSavedInstanceState);
		// The map arrives asynchronously, and mNaverMap stays null until then; the drawing methods
		// attach overlays to whatever mNaverMap holds when they run.
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(NaverMap naverMap) {
				mNaverMap = naverMap;

				UiSettings mUiSettings = naverMap.getUiSettings();
				mUiSettings.setZoomControlEnabled(true);

				naverMap.getUiSettings().setLocationButtonEnabled(false);
				naverMap.getUiSettings().setTiltGesturesEnabled(false);
				naverMap.getUiSettings().setCompassEnabled(false);
				naverMap.getUiSettings().setRotateGesturesEnabled(false);

				// Storing the zoom on every camera change lets setLocationInfo recentre on the bus
				// without resetting the user's zoom.
				naverMap.addOnCameraChangeListener(new NaverMap.OnCameraChangeListener() {
					@Override
					public void onCameraChange(int i, boolean b) {
						// 현재 카메라 위치 확인
						CameraPosition cameraPosition = naverMap.getCameraPosition();
						nZoomLevel = cameraPosition.zoom;

						// 카메라 변경 시 동작할 코드
						Log.i(LOG_TAG, "onCameraChange 카메라 변경 - 대상 지점 위도: " + cameraPosition.target.latitude +
								", 대상 지점 경도: " + cameraPosition.target.longitude
								+ ", 줌 레벨: " + cameraPosition.zoom +
								", 기울임 각도: " + cameraPosition.tilt +
								", 베어링 각도: " + cameraPosition.bearing);
					}
				});

				// Markers from one load share a single InfoWindow, so at most one of them holds it
				// open; a tap on empty map closes that one and stops looking.
				naverMap.setOnMapClickListener(new NaverMap.OnMapClickListener() {
					@Override
					public void onMapClick(@NonNull PointF pointF, @NonNull LatLng latLng) {
						for (int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++) {
							// 열려 있는 정보 창 닫기
							com.naver.maps.map.overlay.Marker mOverlay = nMapPOIdataLocationOverlayArr.get(i);
							if (mOverlay.getInfoWindow() != null) {
								mOverlay.getInfoWindow().close();
								break;
							}
						}
					}
				});
			}
		});

		// groupNm may be missing, in which case the location answer fills it from output 10;
		// parentName is only passed on when a push is forwarded.
		Intent intent = getIntent();
		sGroupCd = intent.getStringExtra("groupCd");
		sGroupNm = intent.getStringExtra("groupNm");
		sCustId = intent.getStringExtra("custId");
		sParentName = intent.getStringExtra("parentName");

		back_view = findViewById(R.id.back_view);
		pager = findViewById(R.id.pager);
		prev_icon1 = findViewById(R.id.prev_icon1);
		prev_icon2 = findViewById(R.id.prev_icon2);
		next_icon1 = findViewById(R.id.next_icon1);
		next_icon2 = findViewById(R.id.next_icon2);
		bus_icon = findViewById(R.id.bus_icon);
		title_text = findViewById(R.id.title_text);
		location_text = findViewById(R.id.location_text);
		phone_text2 = findViewById(R.id.phone_text2);
		detail_text = findViewById(R.id.detail_text);
		blind_view = findViewById(R.id.blind_view);
		sub_text = findViewById(R.id.sub_text);
		reload_view = findViewById(R.id.reload_view);
		detail_layout = findViewById(R.id.detail_layout);
		map_layout = findViewById(R.id.map_layout);
		sch_text = findViewById(R.id.sch_text);
		start_text = findViewById(R.id.start_text);
		driver_text = findViewById(R.id.driver_text);
		phone_text = findViewById(R.id.phone_text);
		drive_log_text = findViewById(R.id.drive_log_text);
		date_text_1 = findViewById(R.id.date_text_1);
		log_text_1 = findViewById(R.id.log_text_1);
		date_text_2 = findViewById(R.id.date_text_2);
		log_text_2 = findViewById(R.id.log_text_2);
		date_text_3 = findViewById(R.id.date_text_3);
		log_text_3 = findViewById(R.id.log_text_3);
		date_text_4 = findViewById(R.id.date_text_4);
		log_text_4 = findViewById(R.id.log_text_4);
		date_text_5 = findViewById(R.id.date_text_5);
		log_text_5 = findViewById(R.id.log_text_5);
		date_text_6 = findViewById(R.id.date_text_6);
		log_text_6 = findViewById(R.id.log_text_6);
		date_text_7 = findViewById(R.id.date_text_7);
		log_text_7 = findViewById(R.id.log_text_7);
		date_text_8 = findViewById(R.id.date_text_8);
		log_text_8 = findViewById(R.id.log_text_8);
		detail_phone_btn = findViewById(R.id.detail_phone_btn);
		detail_close_btn = findViewById(R.id.detail_close_btn);
		bus_focus_icon = findViewById(R.id.bus_focus_icon);
		full_map_icon = findViewById(R.id.full_map_icon);
		top_layout = findViewById(R.id.top_layout);
		center_layout = findViewById(R.id.center_layout);
		top_layout2 = findViewById(R.id.top_layout2);
		prev_icon3 = findViewById(R.id.prev_icon3);
		next_icon3 = findViewById(R.id.next_icon3);
		location_text2 = findViewById(R.id.location_text2);
		sub_text2 = findViewById(R.id.sub_text2);
		manual_bus_icon1 = findViewById(R.id.manual_bus_icon1);
		manual_bus_icon2 = findViewById(R.id.manual_bus_icon2);
		manual_bus_icon3 = findViewById(R.id.manual_bus_icon3);
		top_layout3 = findViewById(R.id.top_layout3);
		state_text = findViewById(R.id.state_text);
		group_text = findViewById(R.id.group_text);
		group_text2 = findViewById(R.id.group_text2);
		sub_text3 = findViewById(R.id.sub_text3);
		list_layout = findViewById(R.id.list_layout);
		full_map_img = findViewById(R.id.full_map_img);
		err_icon_view = findViewById(R.id.err_icon_view);

		title_text.setText(sGroupNm);

		// Fires when the user swipes, and when setCurrentItem moves to a new page; it redraws the
		// pages for the new centre, updates the arrows and stop name, and moves the bus icon.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrollStateChanged(int state) {

			}
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
			public void onPageSelected(int position) {
				nPagerPos = position;
				// nPagerPos is updated before the redraw because setViewContent reads it to decide
				// which page is centred.
				mPagerAdapter.setViewChange();

				// When the centre would fall past the last real stop (index size-3), the pager
				// snaps back so that stop is centred. Example: 4 stops give 8 items; at position 4
				// the centre is 6 > 5, so message BUS_ICON_TOUCH_EVENT pages to 3.
				if(nPagerPos+2>mBusLocationItemArr.size()-3){
					Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.BUS_ICON_TOUCH_EVENT;
					msg.arg1 = mBusLocationItemArr.size()-3;
					mHandler.sendMessage(msg);
				}

				setArrowVisible(mBusLocationItemArr.size());

				location_text.setText(Util.nvl(mBusLocationItemArr.get(nPagerPos+2).getLocationName()));

				// setBusIcon measures the bus against the new centre, so the icon shifts as pages
				// move under it.
				setBusIcon();

			}
		});

		// The arrows start hidden; setArrowVisible shows them once stops are loaded.
		prev_icon1.setVisibility(View.GONE);
		prev_icon2.setVisibility(View.GONE);
		next_icon1.setVisibility(View.GONE);
		next_icon2.setVisibility(View.GONE);

		setOnClickEvent();

		BroadcastReceiver();

		// First load; its answer also starts the auto-refresh cycle.
		KIDSLOVE_S_BUS_DETAIL_LOCATION();
	}

	/**
	 * Registers a local receiver for the push action. On receipt it waits 400 ms, rebroadcasts the
	 * push under the .other.act action with this screen's parentName added, and finishes, leaving
	 * another screen to handle the push. onDestroy unregisters it.
	 */
	private void BroadcastReceiver(){
		try {
			broadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					if (action.equals("com.galrevan.exmanuser.broadcast.push.receiver")) {
						final String mUrl = intent.getStringExtra("pushUrl");
						final String sCustInfo = intent.getStringExtra("custInfo");
						try {
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(BusDetailNMapActivity.this);
									Intent intent = new Intent();
									intent.setAction("com.galrevan.exmanuser.broadcast.push.receiver.other.act");
									intent.putExtra("pushUrl", mUrl);
									intent.putExtra("custInfo", sCustInfo);
									intent.putExtra("parentName", sParentName);
									broadcastManager.sendBroadcast(intent);

									finish();
								}
							}, 400);
						} catch (Exception ex) {}
					}
				}
			};
			intentFilter = new IntentFilter();
			intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver");
			if (intentFilter != null && broadcastReceiver != null) {
				LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
			}
		} catch (Exception ex) {}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mapView != null) {
			mapView.onStart();
		}
	}

	/**
	 * Re-arms the refresh timer, so the first refresh comes nAutoDelay seconds after resuming: 60
	 * 000 ms for the default of 60. Message 1 then makes mHandler reload.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mapView == null) {
			return;
		}
		mapView.onResume();

		try {
			if (mRunnable != null) {
				mHandler.removeCallbacks(mRunnable);
			}

			// 새로운 Runnable 등록
			mRunnable = new Runnable() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(1);
				}
			};
			mHandler.postDelayed(mRunnable, (nAutoDelay * 1000));
		} catch (Exception ex) {}
	}

	/**
	 * Cancels the pending refresh while the screen is hidden; a location answer that lands after
	 * pausing still re-arms the timer in its handler case.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}

		try {
			if (mRunnable != null) {
				mHandler.removeCallbacks(mRunnable);
			}
		} catch (Exception ex) {}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mapView != null) {
			mapView.onStop();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle mSavedInstanceState) {
		super.onSaveInstanceState(mSavedInstanceState);
		if (mapView != null) {
			mapView.onSaveInstanceState(mSavedInstanceState);
		}
	}

	/**
	 * Unregisters the push receiver and drops the pending refresh; handleMessage also ignores
	 * messages once the activity is finishing.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mapView != null) {
			mapView.onDestroy();
		}

		try {
			if (intentFilter != null && broadcastReceiver != null) {
				LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
			}
		} catch (Exception ex) {}

		mHandler.removeCallbacks(mRunnable);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (mapView != null) {
			mapView.onLowMemory();
		}
	}

	/**
	 * Places the bus icon in one of five 216-unit slots of the stop strip. In both branches nPos
	 * comes out as the bus stop's order minus the centred stop's order: bus order 3 with centre
	 * order 5 gives -2, which is slot 0. The slot base is 48+216×slot, and nBusDist×2.16 pushes
	 * the icon up to one slot further, so slot 1 at 50% gives 264+108 = 372.
	 */
	private void setBusIcon(){

		// Order of the stop whose code equals bus_location_cd, with the last match winning; with
		// no match it stays 0, the first stop.
		int nPagerPos1 = 0;
		for(int i=0; i<mBusLocationItemArr.size(); i++){
			if(Util.nvl(mBusLocationItemArr.get(i).getLocationCd()).equals(bus_location_cd)){
				nPagerPos1 = mBusLocationItemArr.get(i).getOrderNum();
			}
		}

		int nPos = 0;
		if(nPagerPos1!=mBusLocationItemArr.get(nPagerPos+2).getOrderNum()){
			if(nPagerPos1<mBusLocationItemArr.get(nPagerPos+2).getOrderNum()){
				nPos = (mBusLocationItemArr.get(nPagerPos+2).getOrderNum()-nPagerPos1)-((mBusLocationItemArr.get(nPagerPos+2).getOrderNum()-nPagerPos1)*2);
			}else if(nPagerPos1>mBusLocationItemArr.get(nPagerPos+2).getOrderNum()){
				nPos = nPagerPos1-mBusLocationItemArr.get(nPagerPos+2).getOrderNum();
			}
		}

		busX = 0;
		float nBus = nBusDist*2.16f;
		if(nPos+2==0){
			busX = 48+(int)nBus;
		}else if(nPos+2==1){
			busX = 264+(int)nBus;
		}else if(nPos+2==2){
			busX = 480+(int)nBus;
		}else if(nPos+2==3){
			busX = 696+(int)nBus;
		}else if(nPos+2==4){
			busX = 912+(int)nBus;
		}else{
			// An offset of more than two stops either side keeps the bus off the strip.
			busX = -1;
		}

		if(busX>-1){
			ScalableLayout.LayoutParams img_not_param = (ScalableLayout.LayoutParams) bus_icon.getLayoutParams();
			img_not_param.setScale_Left(busX);
			bus_icon.setLayoutParams(img_not_param);
			bus_icon.setVisibility(View.VISIBLE);
		}else{
			bus_icon.setVisibility(View.GONE);
		}

	}

	/**
	 * Sets the arrows from nSize, which is the stop count plus four padding items, and from the
	 * centred index nPagerPos+2. The first real stop is at index 2 and the last at nSize-3. A
	 * count of 5, meaning one stop, changes nothing.
	 */
	private void setArrowVisible(int nSize){

		if(nSize==5){
		}else if(nSize==6){

			// Two stops: centred on the first stop only next_icon1 shows, and centred on the
			// second only prev_icon2 shows.
			prev_icon1.setVisibility(View.GONE);
			prev_icon2.setVisibility(View.VISIBLE);
			next_icon1.setVisibility(View.VISIBLE);
			next_icon2.setVisibility(View.GONE);

			if(nPagerPos+2==2){
				prev_icon2.setVisibility(View.GONE);
			}else if(nPagerPos+2==3){
				next_icon1.setVisibility(View.GONE);
			}

		}else if(nSize==7){

			// Three stops: the middle one, index 3, is both the second and the second-to-last
			// stop, and the chain stops at its first match, so it hides prev_icon1 and next_icon2
			// together; centring index 4 hides both right arrows.
			prev_icon1.setVisibility(View.VISIBLE);
			prev_icon2.setVisibility(View.VISIBLE);
			next_icon1.setVisibility(View.VISIBLE);
			next_icon2.setVisibility(View.VISIBLE);

			if(nPagerPos+2==2){
				prev_icon1.setVisibility(View.GONE);
				prev_icon2.setVisibility(View.GONE);
			}else if(nPagerPos+2==3){
				prev_icon1.setVisibility(View.GONE);
				next_icon2.setVisibility(View.GONE);
			}else if(nPagerPos+2==mBusLocationItemArr.size()-3){
				next_icon2.setVisibility(View.GONE);
				next_icon1.setVisibility(View.GONE);
			}else if(nPagerPos+3==mBusLocationItemArr.size()-3){
				next_icon2.setVisibility(View.GONE);
			}

		}else{

			// Four or more stops: an outer arrow hides one stop from an end, and both arrows on a
			// side hide at the end itself. With six stops (10 items), centring index 6 = 10-4
			// hides only next_icon2.
			prev_icon1.setVisibility(View.VISIBLE);
			prev_icon2.setVisibility(View.VISIBLE);
			next_icon1.setVisibility(View.VISIBLE);
			next_icon2.setVisibility(View.VISIBLE);

			if(nPagerPos+2==2){
				prev_icon1.setVisibility(View.GONE);
				prev_icon2.setVisibility(View.GONE);
			}else if(nPagerPos+2==3){
				prev_icon1.setVisibility(View.GONE);
			}else if(nPagerPos+2==mBusLocationItemArr.size()-3){
				next_icon2.setVisibility(View.GONE);
				next_icon1.setVisibility(View.GONE);
			}else if(nPagerPos+3==mBusLocationItemArr.size()-3){
				next_icon2.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Wires the tap handlers; they change view state or start requests, and read fields the last
	 * location answer filled.
	 */
	private void setOnClickEvent(){

		bus_focus_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the last path point, which setLocationMap also takes as the bus position;
				// with no path the tap does nothing.
				if(mLocationMapDArr.size()>0){

					LatLng latLng = new LatLng(mLocationMapDArr.get(mLocationMapDArr.size()-1).getLatitude(), mLocationMapDArr.get(mLocationMapDArr.size()-1).getLongitude());
					if (latLng.isValid()) {
						CameraUpdate update = CameraUpdate.scrollTo(latLng)
								.animate(CameraAnimation.Fly, 1000); // 애니메이션 Fly
						mNaverMap.moveCamera(update);
					}else{
						Toast.makeText( getApplicationContext(), "유효하지 않은 좌표입니다.", Toast.LENGTH_SHORT).show();
					}

				}
			}
		});

		// Toggles the same top panel the last answer chose: top_layout for a running bus in
		// automatic mode, top_layout2 for a running bus in manual mode, and top_layout3 for every
		// other state.
		full_map_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(!fullMapView){

					fullMapView = true;
					full_map_img.setBackgroundResource(R.drawable.k_map_ex_1);

					if(Util.nvl(drive_state).equals("Driving")){
						if(Util.nvl(push_auto_yn).equals("Y")){
							top_layout.setVisibility(View.GONE);
						}else{
							top_layout2.setVisibility(View.GONE);
						}
					}else{
						top_layout3.setVisibility(View.GONE);
					}

					center_layout.setVisibility(View.GONE);

				}else{

					fullMapView = false;
					full_map_img.setBackgroundResource(R.drawable.k_map_ex);

					if(Util.nvl(drive_state).equals("Driving")){
						if(Util.nvl(push_auto_yn).equals("Y")){
							top_layout.setVisibility(View.VISIBLE);
						}else{
							top_layout2.setVisibility(View.VISIBLE);
						}
					}else{
						top_layout3.setVisibility(View.VISIBLE);
					}

					center_layout.setVisibility(View.VISIBLE);

				}

			}
		});

		detail_close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detail_text.setText("상세보기");
				detailView = false;
				map_layout.setVisibility(View.VISIBLE);
				detail_layout.setVisibility(View.GONE);
			}
		});

		// Dialling needs a non-empty driver number from output 18 and a granted CALL_PHONE
		// permission; without the permission the tap is ignored.
		detail_phone_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!Util.nvl(sDriverPhone).equals("")){
					if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						return;
					}
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+sDriverPhone));
					startActivity(intent);
				}else{
					try{
						Toast.makeText(getApplicationContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
					}catch(Exception ex){}
				}
			}
		});

		// Sets the shared reload flag, as the timed refresh does, and reloads at once; the answer
		// also restarts the refresh timer.
		reload_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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

		// Follows the same dialling rule as detail_phone_btn.
		phone_text2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
    			if(!Util.nvl(sDriverPhone).equals("")){
    				if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
    					return;
    				}
    				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+sDriverPhone));
    				startActivity(intent);
    			}else{
    				try{
    					Toast.makeText(getApplicationContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
    				}catch(Exception ex){}
    			}
			}
		});

		// History is fetched only while no rows are held, so a non-empty history is fetched once
		// per screen and an empty one on every open.
		detail_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!detailView){
					detail_text.setText("지도보기");
					detailView = true;
					map_layout.setVisibility(View.GONE);
					detail_layout.setVisibility(View.VISIBLE);
					if(mDetailRowSet.size()==0){
						KIDSLOVE_S_BUS_DETAIL();
					}
				}else{
					detail_text.setText("상세보기");
					detailView = false;
					map_layout.setVisibility(View.VISIBLE);
					detail_layout.setVisibility(View.GONE);

				}
			}
		});

	}

    // 버스 운행 이력 조회
	private void KIDSLOVE_S_BUS_DETAIL(){
		// Needs sSchId from a finished location load. The answer arrives as message
		// KIDSLOVE_S_BUS_DETAIL.
		progressShow();

		// Parameter order: group code, customer id, schedule id, a label and an empty value;
		// setDetailInfo reads the columns drive_date, starttime and picktime from each returned
		// row.
		final ArrayList<String> mParamArr = new ArrayList<String>();
		mParamArr.add(sGroupCd);
		mParamArr.add(sCustId);
		mParamArr.add(sSchId);
		mParamArr.add("bus drive history select");
		mParamArr.add("");

		final ParamData mParamData = new ParamData();
		mParamData.setSP("dbo.KIDSLOVE_S_BUS_DETAIL");
		mParamData.setReturnFlag(CommonInfo.KIDSLOVE_S_BUS_DETAIL);
		mParamData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		mParamData.setOutputCount(0);
		mParamData.setParamArr(mParamArr);
		mParamData.setFieldCount(3);

		new HttpClientRequest_RX(mHandler, this, mParamData);
	}

    /**
     * Both stored procedures go in one request, and their results return in this order under flag
     * KIDSLOVE_S_BUS_DETAIL_LOCATION. Field counts 7 and 1 and output counts 20 and 4 must match
     * what the KIDSLOVE_S_BUS_DETAIL_LOCATION case reads.
     */
    private void KIDSLOVE_S_BUS_DETAIL_LOCATION(){
        progressShow();

        final ArrayList<String> mSpNameArr = new ArrayList<String>();
        mSpNameArr.add("dbo.KIDSLOVE_S_BUS_DETAIL_LOCATION_V2");
        mSpNameArr.add("dbo.KIDSLOVE_S_BUS_DETAIL_MAP_V3");

        final ArrayList<Integer> mFieldCntArr = new ArrayList<Integer>();
        mFieldCntArr.add(7);
        mFieldCntArr.add(1);

        final ArrayList<Integer> mOutputCntArr = new ArrayList<Integer>();
        mOutputCntArr.add(20);
        mOutputCntArr.add(4);

        ArrayList<ArrayList<String>> mParamArr = new ArrayList<ArrayList<String>>();
        ArrayList<String> mParamArr_Main = new ArrayList<String>();
        mParamArr_Main.add(sGroupCd);
        mParamArr_Main.add(sCustId);
        // The third parameter is today's week number from Util.getWeekNum.
        mParamArr_Main.add(Integer.toString(Util.getWeekNum(Util.getTodayDate())));
        mParamArr_Main.add("");
        mParamArr_Main.add("");
        mParamArr.add(mParamArr_Main);

        ArrayList<String> mParamArr_Map = new ArrayList<String>();
        mParamArr_Map.add(sGroupCd);
        mParamArr_Map.add(sCustId);
        mParamArr_Map.add("");
        mParamArr_Map.add("");
        mParamArr_Map.add("");
        mParamArr.add(mParamArr_Map);

        final ParamData mParamData = new ParamData();
        // RETURN_TYPE_MULTI makes the answer carry one row set and one output list per procedure,
        // which the handler reads by index.
        mParamData.setReturnFlag(CommonInfo.KIDSLOVE_S_BUS_DETAIL_LOCATION);
        mParamData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        mParamData.setMultiSpArr(mSpNameArr);
        mParamData.setMultiParamArr(mParamArr);
        mParamData.setMultiFieldCountArr(mFieldCntArr);
        mParamData.setMultiOutputCountArr(mOutputCntArr);

        new HttpClientRequest_RX(mHandler, this, mParamData);
    }

	/**
	 * Silent retries used since the last success; both answer cases reset it to 0.
	 */
	private int mServerRetryCount = 0;
	/**
	 * True while a failure is being handled, so later error messages are dropped until a retry is
	 * scheduled or the dialog closes.
	 */
	private boolean serverErrAlertShow = false;
	int testcount = 0;

	/**
	 * Retries a failed request silently after 1 s until SERVER_RETRY_MAX_COUNT retries are used,
	 * then resets the count and asks the user. With a maximum of 3, the fourth failure in a row
	 * shows the dialog. The error message's obj must be the failed ParamData, which is resent
	 * unchanged.
	 */
	private void serverConnectError(String alertMsg, final ParamData paramData){

        try{

    		if(StaticObj.SERVER_RETRY_MAX_COUNT>mServerRetryCount){
    			mServerRetryCount++;

                // Cleared before the retry so that the retry's own failure can be handled again.
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A success while the retry waits resets the count to 0, and the queued
                        // retry is then skipped.
                        if(mServerRetryCount>0){
                            new HttpClientRequest_RX(mHandler, BusDetailNMapActivity.this, paramData);
                        }
                    }
                }, 1000); // 1초 후 재시도


    		}else{

    			mServerRetryCount = 0;
    			progressDismiss();
    			AlertDialog.Builder alert = new AlertDialog.Builder(this);
    			alert.setMessage(alertMsg).setPositiveButton("예", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int whichButton) {
    					serverErrAlertShow = false;
    					// Yes shows the progress dialog again and sets the shared
    					// TIMEOUT_SERVER_INFO_CHANGE flag before resending.
    					progressShow();
    					StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
    					new HttpClientRequest_RX(mHandler, BusDetailNMapActivity.this, paramData);
    				}
    			}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int whichButton) {
    					serverErrAlertShow = false;
    				}
    			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
    				public void onCancel(DialogInterface dialog) {
    					serverErrAlertShow = false;
    				}
    			}).show();
    		}

        }catch(Exception ex){}
	}

	 //-- Progress Dialog
	private void progressDismiss(){
	    try{
	        if (mProgressDialog != null) mProgressDialog.dismiss();
	    }catch(Exception ex){}
	}

	/**
	 * Dismisses any open dialog first so repeated requests never stack dialogs.
	 */
	private void progressShow(){
	    progressDismiss();
	    try{
	        mProgressDialog = MyProgressDialog.show(this, "", "", true, true, null);
	    }catch(Exception ex){}
	}

	// Handler 처리
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		// Handles timer ticks (1), page centring, the two answer flags and three error codes; the
		// isFinishing check drops anything that arrives after finish.
		@Override
		public void handleMessage(Message msg){

        if(isFinishing()){return;}

		switch (msg.what) {

		case 1: // 자동 갱신
			
			StaticObj.SUB_BUS_LIST_RELOAD = 1;
			
			KIDSLOVE_S_BUS_DETAIL_LOCATION();
			
			break;
			
		// arg1 is the item to centre, and current item arg1-2 puts it in the middle slot, so
		// tapping item 5 sets item 3; ViewPager clamps a negative result to 0.
		case CommonInfo.BUS_ICON_TOUCH_EVENT:
			pager.setCurrentItem(msg.arg1-2);
			break;
			
		case CommonInfo.KIDSLOVE_S_BUS_DETAIL_LOCATION:
		{
            mServerRetryCount = 0;
			progressDismiss();

            // Cleared first so each refresh rebuilds the stops and path from scratch.
            mLocationInfoArr.clear();
            mBusLocationItemArr.clear();
            mLocationMapDArr.clear();

            ArrayList<String> mOpArr_1 = new ArrayList<String>();
            ArrayList<String> mOpArr_2 = new ArrayList<String>();
            ArrayList<ArrayList<HashMap<String, String>>> mRowSetArr = new ArrayList<ArrayList<HashMap<String, String>>>();
            ArrayList<ArrayList<String>> mOutputArr = new ArrayList<ArrayList<String>>();

            // In both rowSet and outPutSet, index 0 belongs to the location procedure and index 1
            // to the map procedure, in the order they were sent.
            HashMap<String, ArrayList> mRow = (HashMap<String, ArrayList>)msg.obj;
            mRowSetArr.addAll((ArrayList<ArrayList<HashMap<String, String>>>)mRow.get("rowSet"));
            mOutputArr.addAll((ArrayList<ArrayList<String>>)mRow.get("outPutSet"));

            mOpArr_1 = mOutputArr.get(0);
            mOpArr_2 = mOutputArr.get(1);


            ArrayList<HashMap<String, String>> mParentRowSet_1 = mRowSetArr.get(0);
            ArrayList<HashMap<String, String>> mParentRowSet_2 = mRowSetArr.get(1);

    		// Location procedure outputs: 0 bus stop order, 1 customer stop order, 2 customer stop
    		// code, 3 next stop name, 4 drive state, 5 ampm, 7 bus stop code, 8 arrival time, 9
    		// next run time, 10 group name, 12 start time, 13 refresh seconds, 14 automatic flag,
    		// then 15 to 19 sSchName, sDriverId, sAdminNm, sDriverPhone and sSchId.
    		bus_location_order = mOpArr_1.get(0);
    		String current_location_order = mOpArr_1.get(1);
			
			cust_location_cd = mOpArr_1.get(2);
			String nextLocation = mOpArr_1.get(3);
			drive_state = mOpArr_1.get(4);
			String ampm = mOpArr_1.get(5);
			bus_location_cd = mOpArr_1.get(7);
			sArrivalTime = mOpArr_1.get(8);
			String nextBusForecastTime = mOpArr_1.get(9);
			if(Util.nvl(sGroupNm).equals("")){
				sGroupNm = mOpArr_1.get(10);
				title_text.setText(sGroupNm);
			}
			sDriveStatrTime = mOpArr_1.get(12);
			if(!Util.nvl(mOpArr_1.get(13)).equals("")){
				// A non-empty value must be a whole number of seconds for parseInt; it takes
				// effect when the timer is re-armed below.
				nAutoDelay = Integer.parseInt(mOpArr_1.get(13));
			}
			push_auto_yn = mOpArr_1.get(14);
            sSchName = mOpArr_1.get(15);
            sDriverId = mOpArr_1.get(16);
            sAdminNm = mOpArr_1.get(17);
            sDriverPhone = mOpArr_1.get(18);
            String sSchIdTemp = mOpArr_1.get(19);
            sSchId = sSchIdTemp;

			// Map procedure outputs: next stop name and forecast time, then a default latitude and
			// longitude that setLocationMap uses when there are no map rows.
			String nextLocationName = mOpArr_2.get(0);
			String nextForecastTime = mOpArr_2.get(1);
			sDefaultLat = mOpArr_2.get(2);
			sDefaultLon = mOpArr_2.get(3);

			// Only Driving fills the status strip. Err_05 and Err_03 show a preparing panel with
			// the next start time, Err_04 shows a no-vehicle panel, and any other state leaves the
			// panels as they were.
			if(Util.nvl(drive_state).equals("Driving")){ // 운행중인 경우
				
				setBusStateText(current_location_order, ampm);
				
			}else if(Util.nvl(drive_state).equals("Err_05")||Util.nvl(drive_state).equals("Err_03")){ // 운행 준비중
				top_layout.setVisibility(View.GONE);
				top_layout2.setVisibility(View.GONE);
				top_layout3.setVisibility(View.VISIBLE);
				group_text2.setVisibility(View.GONE);
				group_text.setVisibility(View.VISIBLE);
				group_text.setText(sGroupNm);
				state_text.setText("운행 준비중");
				sub_text3.setText(sSchName+", "+nextBusForecastTime+" 출발");
				err_icon_view.setBackgroundResource(R.drawable.k_iconimg24_3);
			}else if(Util.nvl(drive_state).equals("Err_04")){  // 운행없음
				top_layout.setVisibility(View.GONE);
				top_layout2.setVisibility(View.GONE);
				top_layout3.setVisibility(View.VISIBLE);
				group_text.setVisibility(View.GONE);
				group_text2.setVisibility(View.VISIBLE);
				group_text2.setText(sGroupNm);
				state_text.setText("운행중인 차량 없음");
				sub_text3.setText("");
				err_icon_view.setBackgroundResource(R.drawable.k_iconimg24_2);
			}

			// Schedule id 0 forces the no-vehicle panel, whatever the drive state said.
			if(Util.nvl(sSchIdTemp).equals("0")){
				top_layout.setVisibility(View.GONE);
				top_layout2.setVisibility(View.GONE);
				top_layout3.setVisibility(View.VISIBLE);
				group_text.setVisibility(View.GONE);
				group_text2.setVisibility(View.VISIBLE);
				group_text2.setText(sGroupNm);
				state_text.setText("운행중인 차량 없음");
				sub_text3.setText("");
				err_icon_view.setBackgroundResource(R.drawable.k_iconimg24_2);
			}
			
	    	// setLocationMap sets the bus and start coordinates that setLocationInfo uses for the
	    	// bus marker and setBusPosition uses for progress. setLocationInfo builds the stop
	    	// list and nLastOrder that setBusPosition reads. An exception in one of them skips the
	    	// ones after it.
	    	try{

				setLocationMap(mParentRowSet_2);

				setLocationInfo(mParentRowSet_1);

				setBusPosition(bus_location_order, cust_location_cd, nextLocation);

            }catch(Exception ex){}
			
			// Re-arms the timer from this answer, so the next tick comes nAutoDelay seconds after
			// the data arrived rather than after the request was sent.
			try { // 자동 갱신 예약
                if (mRunnable != null) {
                    mHandler.removeCallbacks(mRunnable);
                }
				// 새로운 Runnable 등록
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                    }
                };
				mHandler.postDelayed(mRunnable, (nAutoDelay * 1000));// nAutoDelay초 후에 실행
			}catch (Exception ex) {}
			
			break;
		} // case	

		case CommonInfo.KIDSLOVE_S_BUS_DETAIL:
		{
            mServerRetryCount = 0;
			progressDismiss();

			mDetailRowSet.clear();

            // The single-procedure row answer keeps its rows under rowSet.
            HashMap<String, ArrayList> mRow = (HashMap<String, ArrayList>)msg.obj;
            mDetailRowSet.addAll((ArrayList<HashMap<String, String>>)mRow.get("rowSet"));

            // The header values come from the last location answer, not from this one.
            setDetailInfo(sSchName, sAdminNm, sDriverPhone);

			break;
		} // case	

        case CommonInfo.SERVER_CONNECT_ERROR:
        case CommonInfo.PARAMETER_ERROR:
        case CommonInfo.SERVER_TIME_OUT:
            // Only the first error is acted on until serverConnectError or its dialog clears the
            // flag.
            if(!serverErrAlertShow){
                serverErrAlertShow = true;
                String alertMsg = "";
                if(msg.what==CommonInfo.PARAMETER_ERROR){
                    alertMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                }else{
                    alertMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                }

                serverConnectError(alertMsg, (ParamData)msg.obj); // 재접속 시도하는 메시지
            }
            break;

		default:
			break;

		} // switch
		}
	};

	/**
	 * Builds the status line from the bus's stop order and the customer's stop order. In automatic
	 * mode, bus 3 with customer 5 gives the stops-before text with a count of 2 plus the average
	 * time; bus 4 gives the imminent text without a time; equal orders give arrival; a higher bus
	 * order gives passed with the stop time. Manual mode shows the same relation with three icons
	 * instead of a count.
	 */
	private void setBusStateText(String current_location_order, String ampm){
		int nBusLocationOrder = 0, nCurrentLocationOrder = 0;
		// If parsing fails, any order not yet parsed stays 0.
		try{

	    	if(!Util.nvl(bus_location_order).equals("")){
	    		nBusLocationOrder = Integer.parseInt(bus_location_order);
	    	}

	    	if(!Util.nvl(current_location_order).equals("")){
	    		nCurrentLocationOrder = Integer.parseInt(current_location_order);
	    	}

		}catch(Exception ex){}

		String busDriveState = "";
		String nextArriveTime = "";

		int nNoticeType = 0;

		if(Util.nvl(push_auto_yn).equals("Y")){

			top_layout.setVisibility(View.VISIBLE);
			top_layout2.setVisibility(View.GONE);

			// A difference of exactly one is treated as imminent (type 3); larger gaps show the
			// count, so 5-3 gives 2.
			if(nBusLocationOrder<nCurrentLocationOrder){
				if(nBusLocationOrder+1==nCurrentLocationOrder){
					busDriveState = "차량 도착 임박";
					nNoticeType = 3;
				}else{
					busDriveState = (nCurrentLocationOrder-nBusLocationOrder)+"정류장 전";
					nNoticeType = 1;
				}
			}else if(nBusLocationOrder==nCurrentLocationOrder){
				busDriveState = "정류장 도착";
				nNoticeType = 2;
			}else{
				busDriveState = "버스 지나감";
				nNoticeType = 4;
			}

			if(nNoticeType==1){ // 도착 전

				try{

					if(!Util.nvl(ampm).equals("")){

						// ampm is expected as hours:minutes, so "08:15" becomes "08시 15분 도착(평균)";
						// with fewer than two parts nothing is added.
						String[] temp = ampm.split(":");

						if(temp.length>=2){
							nextArriveTime = temp[0]+"시 "+temp[1]+"분 도착(평균)";
						}

					}

				}catch(Exception ex){}

			}else if(nNoticeType==4){ // 지나감

				try{

					nextArriveTime = Util.getNotiTime(sArrivalTime)+" 정차";

				}catch(Exception ex){}

			}
			
		}else{

			top_layout.setVisibility(View.GONE);
			top_layout2.setVisibility(View.VISIBLE);

			// Manual mode numbers its types differently from automatic mode: here 3 means the bus
			// has passed.
			if(nBusLocationOrder<nCurrentLocationOrder){
				manual_bus_icon1.setImageResource(R.drawable.k_iconimg56);
				manual_bus_icon2.setImageResource(R.drawable.k_iconimg55_1);
				manual_bus_icon3.setImageResource(R.drawable.k_iconimg53_2);
				busDriveState = "";
				nNoticeType = 1;
			}else if(nBusLocationOrder==nCurrentLocationOrder){
				manual_bus_icon1.setImageResource(R.drawable.k_iconimg53_2);
				manual_bus_icon2.setImageResource(R.drawable.k_iconimg56);
				manual_bus_icon3.setImageResource(R.drawable.k_iconimg53_2);
				busDriveState = "정류장 도착";
				nNoticeType = 2;
			}else{
				manual_bus_icon1.setImageResource(R.drawable.k_iconimg53_2);
				manual_bus_icon2.setImageResource(R.drawable.k_iconimg55_1);
				manual_bus_icon3.setImageResource(R.drawable.k_iconimg56);
				busDriveState = "버스 지나감";
				nNoticeType = 3;
			}

			if(nNoticeType==1){ // 도착 예정

				try{

					if(!Util.nvl(ampm).equals("")){

						String[] temp = ampm.split(":");
						if(temp.length>=2){
							nextArriveTime = temp[0]+"시 "+temp[1]+"분 도착(평균)";
						}

					}

				}catch(Exception ex){}

			}else if(nNoticeType==3){

				try{

					nextArriveTime = Util.getNotiTime(sArrivalTime)+" 정차";

				}catch(Exception ex){}

			}

		}

		if(Util.nvl(busDriveState).equals("")){ busDriveState = ""; }
		// Joins the state and the time with a comma, as in "2정류장 전, 08시 15분 도착(평균)"; in manual
		// mode before arrival the time shows alone. Both strips get the same text since only one
		// of them is visible.
		if(!Util.nvl(nextArriveTime).equals("")){
			if(!Util.nvl(busDriveState).equals("")){busDriveState += ", ";}
			busDriveState = busDriveState+nextArriveTime;
		}

		sub_text.setText(busDriveState);
		sub_text2.setText(busDriveState);

	}

	/**
	 * Fills the history panel: the header lines from the passed values, the coloured start time,
	 * and one date line and one departure/stop line per row, for up to eight rows. The list is 625
	 * units tall for zero or one row and grows by 115 per extra row, so 5 rows give 1085.
	 */
	private void setDetailInfo(String sSchName, String sAdminNm, String sDriverPhone){

		sch_text.setText("운행차량 : "+sSchName);

		driver_text.setText("운전기사 : "+sAdminNm);

		phone_text.setText("연락처 : "+sDriverPhone);

		drive_log_text.setText("이전 운행기록(8주 이내)");

		String temp = "학교/원 출발 : "+Util.getNotiTime(sDriveStatrTime);
		start_text.setText("");
		// 10 is the length of the start label prefix, so the colour covers only the formatted time
		// after it.
		int startIdx = 10;
		try{
			SpannableString spanText = new SpannableString(temp);
			spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), startIdx, temp.length(), 0);
			start_text.append(spanText);
		}catch(Exception ex){
			// If the span cannot be applied, the text is shown uncoloured.
			start_text.setText(temp);
		}

		int nSize = mDetailRowSet.size();

		// Rows beyond the count are hidden; with no rows the first date view carries the empty
		// message.
		if(nSize==0){

			list_layout.setScaleHeight(625);

			log_text_1.setVisibility(View.GONE);
			date_text_2.setVisibility(View.GONE);
			log_text_2.setVisibility(View.GONE);
			date_text_3.setVisibility(View.GONE);
			log_text_3.setVisibility(View.GONE);
			date_text_4.setVisibility(View.GONE);
			log_text_4.setVisibility(View.GONE);
			date_text_5.setVisibility(View.GONE);
			log_text_5.setVisibility(View.GONE);
			date_text_6.setVisibility(View.GONE);
			log_text_6.setVisibility(View.GONE);
			date_text_7.setVisibility(View.GONE);
			log_text_7.setVisibility(View.GONE);
			date_text_8.setVisibility(View.GONE);
			log_text_8.setVisibility(View.GONE);

			date_text_1.setText("이전 운행기록이 없습니다.");

		}else if(nSize==1){

			list_layout.setScaleHeight(625);

			date_text_2.setVisibility(View.GONE);
			log_text_2.setVisibility(View.GONE);
			date_text_3.setVisibility(View.GONE);
			log_text_3.setVisibility(View.GONE);
			date_text_4.setVisibility(View.GONE);
			log_text_4.setVisibility(View.GONE);
			date_text_5.setVisibility(View.GONE);
			log_text_5.setVisibility(View.GONE);
			date_text_6.setVisibility(View.GONE);
			log_text_6.setVisibility(View.GONE);
			date_text_7.setVisibility(View.GONE);
			log_text_7.setVisibility(View.GONE);
			date_text_8.setVisibility(View.GONE);
			log_text_8.setVisibility(View.GONE);

			date_text_1.setText(Util.getMonthDate(mDetailRowSet.get(0).get("drive_date")));
			log_text_1.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(0).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(0).get("picktime")));

		}else if(nSize==2){

			list_layout.setScaleHeight(740);

			date_text_3.setVisibility(View.GONE);
			log_text_3.setVisibility(View.GONE);
			date_text_4.setVisibility(View.GONE);
			log_text_4.setVisibility(View.GONE);
			date_text_5.setVisibility(View.GONE);
			log_text_5.setVisibility(View.GONE);
			date_text_6.setVisibility(View.GONE);
			log_text_6.setVisibility(View.GONE);
			date_text_7.setVisibility(View.GONE);
			log_text_7.setVisibility(View.GONE);
			date_text_8.setVisibility(View.GONE);
			log_text_8.setVisibility(View.GONE);

			date_text_1.setText(Util.getMonthDate(mDetailRowSet.get(0).get("drive_date")));
			log_text_1.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(0).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(0).get("picktime")));
			date_text_2.setText(Util.getMonthDate(mDetailRowSet.get(1).get("drive_date")));
			log_text_2.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(1).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(1).get("picktime")));

		}else if(nSize==3){

			list_layout.setScaleHeight(855);

			date_text_4.setVisibility(View.GONE);
			log_text_4.setVisibility(View.GONE);
			date_text_5.setVisibility(View.GONE);
			log_text_5.setVisibility(View.GONE);
			date_text_6.setVisibility(View.GONE);
			log_text_6.setVisibility(View.GONE);
			date_text_7.setVisibility(View.GONE);
			log_text_7.setVisibility(View.GONE);
			date_text_8.setVisibility(View.GONE);
			log_text_8.setVisibility(View.GONE);

			date_text_1.setText(Util.getMonthDate(mDetailRowSet.get(0).get("drive_date")));
			log_text_1.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(0).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(0).get("picktime")));
			date_text_2.setText(Util.getMonthDate(mDetailRowSet.get(1).get("drive_date")));
			log_text_2.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(1).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(1).get("picktime")));
			date_text_3.setText(Util.getMonthDate(mDetailRowSet.get(2).get("drive_date")));
			log_text_3.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(2).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(2).get("picktime")));

		}else if(nSize==4){

			list_layout.setScaleHeight(970);

			date_text_5.setVisibility(View.GONE);
			log_text_5.setVisibility(View.GONE);
			date_text_6.setVisibility(View.GONE);
			log_text_6.setVisibility(View.GONE);
			date_text_7.setVisibility(View.GONE);
			log_text_7.setVisibility(View.GONE);
			date_text_8.setVisibility(View.GONE);
			log_text_8.setVisibility(View.GONE);

			date_text_1.setText(Util.getMonthDate(mDetailRowSet.get(0).get("drive_date")));
			log_text_1.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(0).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(0).get("picktime")));
			date_text_2.setText(Util.getMonthDate(mDetailRowSet.get(1).get("drive_date")));
			log_text_2.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(1).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(1).get("picktime")));
			date_text_3.setText(Util.getMonthDate(mDetailRowSet.get(2).get("drive_date")));
			log_text_3.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(2).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(2).get("picktime")));
			date_text_4.setText(Util.getMonthDate(mDetailRowSet.get(3).get("drive_date")));
			log_text_4.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(3).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(3).get("picktime")));

		}else if(nSize==5){

			list_layout.setScaleHeight(1085);

			date_text_6.setVisibility(View.GONE);
			log_text_6.setVisibility(View.GONE);
			date_text_7.setVisibility(View.GONE);
			log_text_7.setVisibility(View.GONE);
			date_text_8.setVisibility(View.GONE);
			log_text_8.setVisibility(View.GONE);

			date_text_1.setText(Util.getMonthDate(mDetailRowSet.get(0).get("drive_date")));
			log_text_1.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(0).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(0).get("picktime")));
			date_text_2.setText(Util.getMonthDate(mDetailRowSet.get(1).get("drive_date")));
			log_text_2.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(1).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(1).get("picktime")));
			date_text_3.setText(Util.getMonthDate(mDetailRowSet.get(2).get("drive_date")));
			log_text_3.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(2).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(2).get("picktime")));
			date_text_4.setText(Util.getMonthDate(mDetailRowSet.get(3).get("drive_date")));
			log_text_4.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(3).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(3).get("picktime")));
			date_text_5.setText(Util.getMonthDate(mDetailRowSet.get(4).get("drive_date")));
			log_text_5.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(4).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(4).get("picktime")));

		}else if(nSize==6){

			list_layout.setScaleHeight(1200);

			date_text_7.setVisibility(View.GONE);
			log_text_7.setVisibility(View.GONE);
			date_text_8.setVisibility(View.GONE);
			log_text_8.setVisibility(View.GONE);

			date_text_1.setText(Util.getMonthDate(mDetailRowSet.get(0).get("drive_date")));
			log_text_1.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(0).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(0).get("picktime")));
			date_text_2.setText(Util.getMonthDate(mDetailRowSet.get(1).get("drive_date")));
			log_text_2.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(1).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(1).get("picktime")));
			date_text_3.setText(Util.getMonthDate(mDetailRowSet.get(2).get("drive_date")));
			log_text_3.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(2).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(2).get("picktime")));
			date_text_4.setText(Util.getMonthDate(mDetailRowSet.get(3).get("drive_date")));
			log_text_4.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(3).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(3).get("picktime")));
			date_text_5.setText(Util.getMonthDate(mDetailRowSet.get(4).get("drive_date")));
			log_text_5.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(4).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(4).get("picktime")));
			date_text_6.setText(Util.getMonthDate(mDetailRowSet.get(5).get("drive_date")));
			log_text_6.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(5).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(5).get("picktime")));

		}else if(nSize==7){

			list_layout.setScaleHeight(1315);

			date_text_8.setVisibility(View.GONE);
			log_text_8.setVisibility(View.GONE);

			date_text_1.setText(Util.getMonthDate(mDetailRowSet.get(0).get("drive_date")));
			log_text_1.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(0).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(0).get("picktime")));
			date_text_2.setText(Util.getMonthDate(mDetailRowSet.get(1).get("drive_date")));
			log_text_2.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(1).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(1).get("picktime")));
			date_text_3.setText(Util.getMonthDate(mDetailRowSet.get(2).get("drive_date")));
			log_text_3.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(2).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(2).get("picktime")));
			date_text_4.setText(Util.getMonthDate(mDetailRowSet.get(3).get("drive_date")));
			log_text_4.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(3).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(3).get("picktime")));
			date_text_5.setText(Util.getMonthDate(mDetailRowSet.get(4).get("drive_date")));
			log_text_5.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(4).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(4).get("picktime")));
			date_text_6.setText(Util.getMonthDate(mDetailRowSet.get(5).get("drive_date")));
			log_text_6.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(5).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(5).get("picktime")));
			date_text_7.setText(Util.getMonthDate(mDetailRowSet.get(6).get("drive_date")));
			log_text_7.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(6).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(6).get("picktime")));

		}else if(nSize==8){

			list_layout.setScaleHeight(1430);

			date_text_1.setText(Util.getMonthDate(mDetailRowSet.get(0).get("drive_date")));
			log_text_1.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(0).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(0).get("picktime")));
			date_text_2.setText(Util.getMonthDate(mDetailRowSet.get(1).get("drive_date")));
			log_text_2.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(1).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(1).get("picktime")));
			date_text_3.setText(Util.getMonthDate(mDetailRowSet.get(2).get("drive_date")));
			log_text_3.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(2).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(2).get("picktime")));
			date_text_4.setText(Util.getMonthDate(mDetailRowSet.get(3).get("drive_date")));
			log_text_4.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(3).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(3).get("picktime")));
			date_text_5.setText(Util.getMonthDate(mDetailRowSet.get(4).get("drive_date")));
			log_text_5.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(4).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(4).get("picktime")));
			date_text_6.setText(Util.getMonthDate(mDetailRowSet.get(5).get("drive_date")));
			log_text_6.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(5).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(5).get("picktime")));
			date_text_7.setText(Util.getMonthDate(mDetailRowSet.get(6).get("drive_date")));
			log_text_7.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(6).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(6).get("picktime")));
			date_text_8.setText(Util.getMonthDate(mDetailRowSet.get(7).get("drive_date")));
			log_text_8.setText("학교/원 출발 - "+Util.getNotiTime(mDetailRowSet.get(7).get("starttime"))+", 정류장 정차 - "+Util.getNotiTime(mDetailRowSet.get(7).get("picktime")));

		}

	}

	/**
	 * Works out how far the bus is along its current leg, picks the customer's stop and rebuilds
	 * the pager centred on it. The orders compared here are the renumbered 0..n-1 values from
	 * setLocationInfo.
	 */
	private void setBusPosition(String bus_location_order, String cust_location_cd, String nextLocation){
		double dLat1=0, dLon1=0, dLat2=0, dLon2=0;
		int nBusLocationOrder = Util.nvl(bus_location_order).equals("") ? 0 : Integer.parseInt(bus_location_order);
		
		for(int i=0; i<mBusLocationItemArr.size(); i++){
			// An empty or 0 bus order measures from the path start; the check sits inside the
			// loop, so with no stops dLat1 and dLon1 stay 0.
			if(Util.nvl(bus_location_order).equals("")||Util.nvl(bus_location_order).equals("0")){ // 출발 지점
				dLat1 = dStartLat;
				dLon1 = dStartLon;
				break;
			}else if(nBusLocationOrder==mBusLocationItemArr.get(i).getOrderNum()){
				if(!Util.nvl(mBusLocationItemArr.get(i).getLatitude()).equals("")&&
						!Util.nvl(mBusLocationItemArr.get(i).getLongitude()).equals("")){
					dLat1 = Double.parseDouble(mBusLocationItemArr.get(i).getLatitude());
					dLon1 = Double.parseDouble(mBusLocationItemArr.get(i).getLongitude());
					break;
				}
			}
		}
		
		// The next stop is one order on; past nLastOrder there is no next stop, and its
		// coordinates stay 0.
		nBusLocationOrder++;
		
		if(nLastOrder<nBusLocationOrder){
			dLat2 = 0.0;
			dLon2 = 0.0;
		}else{
			for(int i=0; i<mBusLocationItemArr.size(); i++){
				if(nBusLocationOrder==mBusLocationItemArr.get(i).getOrderNum()){
					if(!Util.nvl(mBusLocationItemArr.get(i).getLatitude()).equals("")&&
							!Util.nvl(mBusLocationItemArr.get(i).getLongitude()).equals("")){
						dLat2 = Double.parseDouble(mBusLocationItemArr.get(i).getLatitude());
						dLon2 = Double.parseDouble(mBusLocationItemArr.get(i).getLongitude());
					}
				}
			}
		}
		
		int nLocationDist = Util.calDistance(dLat1, dLon1, dLat2, dLon2);
		int nBusToNextDist = Util.calDistance(dBusLat, dBusLon, dLat2, dLon2);
		
		// Progress is the share of the stop-to-next distance already covered: a leg of 400 with
		// the bus 100 from the next stop gives 100/400×300 = 75. If the bus is farther from the
		// next stop than the leg length, nBusDist keeps its previous value.
		if(nLocationDist>=nBusToNextDist){
			float nTemp = (nLocationDist-nBusToNextDist);
			nBusDist = 100.0f/nLocationDist*nTemp;
		}

		// With no known leg start, the bus is drawn at the start of its slot.
		if(dLat1==0.0&&dLon1==0.0){
			nBusDist = 0.0f;
		}

		int nPos = 0;
		// The customer's stop order, with the last match winning, becomes the current item. Since
		// stop k sits at index k+2, this centres it: order 1 is item 3, shown with current item 1.
		for(int i=0; i<mBusLocationItemArr.size(); i++){
			if(Util.nvl(mBusLocationItemArr.get(i).getLocationCd()).equals(Util.nvl(cust_location_cd))){
				nPos = mBusLocationItemArr.get(i).getOrderNum();
			}
		}
		
		location_text.setText(nextLocation);
		location_text2.setText(nextLocation);

		
		nPagerPos = nPos;
		// A new adapter is built each time, over the same list object that was just refilled.
		mPagerAdapter = new LocationPagerAdapter(this, mHandler, mBusLocationItemArr);
		pager.setAdapter(mPagerAdapter);

		setArrowVisible(mBusLocationItemArr.size());
		
		pager.setCurrentItem(nPagerPos);
		
	}
	
	/**
	 * Turns stop rows into unique stops and map markers, then builds the padded, sorted and
	 * renumbered pager list and draws the bus marker. Stops with orders 5, 7 and 9 become seven
	 * items: two empty, the three stops renumbered 0, 1 and 2, and two empty; nLastOrder is then
	 * 2.
	 */
	private void setLocationInfo(ArrayList<HashMap<String, String>> mRowSet){
		
		// 정류장 목록
    	for (int i = 0 ; i < mRowSet.size(); i++) {
    		LocationInfoItem mItem = new LocationInfoItem();
    		mItem.setLocationCd(mRowSet.get(i).get("location_cd"));
    		mItem.setLocationName(mRowSet.get(i).get("location_name"));
    		mItem.setLatitude(mRowSet.get(i).get("latitude"));
    		mItem.setLongitude(mRowSet.get(i).get("longitude"));
    		mItem.setCustName(mRowSet.get(i).get("cust_nm"));
    		mItem.setChangeFlag(mRowSet.get(i).get("change_flag"));
    		// A row without order_num leaves the item's default order.
    		if(!Util.nvl(mRowSet.get(i).get("order_num")).equals("")){
    			mItem.setOrderNum(Integer.parseInt(mRowSet.get(i).get("order_num")));
    		}
    		mLocationInfoArr.add(mItem);
    	}
			
		// 정류장 중복 제거
        ArrayList<String> aList = new ArrayList<String>();
        // Two stops count as equal only when name, code, order and both coordinates all match, so
        // repeated rows for the same stop collapse into one.
        for (int i = 0 ; i < mLocationInfoArr.size(); i++) {
            aList.add(mLocationInfoArr.get(i).getLocationName()+"_"
                    +mLocationInfoArr.get(i).getLocationCd()+"_"
                    +mLocationInfoArr.get(i).getOrderNum()+"_"
                    +mLocationInfoArr.get(i).getLatitude()+"_"
                    +mLocationInfoArr.get(i).getLongitude());
        }
        
        // The HashSet loses row order; the later sort by order restores it, and stops with equal
        // orders keep the set's order.
        HashSet<String> hs = new HashSet<String>(aList);
        ArrayList<LocationInfoItem> mSrcArr = new ArrayList<LocationInfoItem>(mLocationInfoArr);
        ArrayList<String> aList2 = new ArrayList<String>(hs);
        
        mLocationInfoArr.clear();
        
        String locationInfo = "";
        for (int i = 0 ; i < aList2.size(); i++) {
        	locationInfo = aList2.get(i);
        	// Each unique entry is rebuilt from the first stop that produced it: name, code,
        	// order, latitude, longitude.
        	
        	LocationInfoItem mItem = new LocationInfoItem();
        	// aList and mSrcArr share indices, so indexOf finds the source item for each key.
        	LocationInfoItem mSrcItem = mSrcArr.get(aList.indexOf(locationInfo));
        	mItem.setLocationName(mSrcItem.getLocationName());
        	mItem.setLocationCd(mSrcItem.getLocationCd());
        	mItem.setOrderNum(mSrcItem.getOrderNum());
        	mItem.setLatitude(mSrcItem.getLatitude());
        	mItem.setLongitude(mSrcItem.getLongitude());
        	
        	mLocationInfoArr.add(mItem);
        }

		// Each stop marker carries its name as its tag, which the shared InfoWindow adapter shows
		// when that marker is tapped.
		try{
			// 기존에 생성된 Overlay들 숨기기
			for (int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++) {
				com.naver.maps.map.overlay.Marker mDeleteOverlay = nMapPOIdataLocationOverlayArr.get(i);
				mDeleteOverlay.setMap(null);
			}

			// Overlay 리스트 초기화
			nMapPOIdataLocationOverlayArr.clear();

			// 새로운 InfoWindow 생성
			InfoWindow infoWindow = new InfoWindow();
			infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getApplicationContext()) {
				@NonNull
				@Override
				public CharSequence getText(@NonNull InfoWindow infoWindow) {
					if (infoWindow.getMarker() != null) {
						return (String) infoWindow.getMarker().getTag();
					} else {
						return "";
					}
				}
			});

			for (int i = 0; i < mLocationInfoArr.size(); i++) {
				LatLng position = new LatLng(
						Double.parseDouble(mLocationInfoArr.get(i).getLatitude()),
						Double.parseDouble(mLocationInfoArr.get(i).getLongitude())
				);

				// 좌표가 유효한지 확인
				if (position.isValid()) {
					com.naver.maps.map.overlay.Marker mOverlay = new com.naver.maps.map.overlay.Marker();
					mOverlay.setPosition(position);
					mOverlay.setTag(mLocationInfoArr.get(i).getLocationName());
					mOverlay.setIcon(OverlayImage.fromResource(R.drawable.k_iconimg53_2));
					mOverlay.setMap(mNaverMap);

					// 마커 클릭 리스너 추가
					mOverlay.setOnClickListener(new Overlay.OnClickListener() {
						@Override
						public boolean onClick(@NonNull Overlay overlay) {
							// 정보 창 열기
							infoWindow.open((com.naver.maps.map.overlay.Marker) overlay);
							return true;
						}
					});

					nMapPOIdataLocationOverlayArr.add(mOverlay);
				}
			}
		}catch (Exception ex) {}

		// nSize is the unique stop count before padding, so once two items sit in front, positions
		// nSize+2 and nSize+3 are the end of the list.
		int nSize = mLocationInfoArr.size();
			
		// 앞쪽 빈 View 추가
		LocationInfoItem mItem = new LocationInfoItem();
		// Sentinel orders keep the padding at both ends after sorting, as long as real orders lie
		// between -1000 and 900000000; -1001 sorts before -1000, which does not matter since both
		// items are empty.
		mItem.setOrderNum(-1000);
		mLocationInfoArr.add(0, mItem);

		mItem = new LocationInfoItem();
		mItem.setOrderNum(-1001);
		mLocationInfoArr.add(1, mItem);
		
		// 뒤쪽 빈 View 추가
		mItem = new LocationInfoItem();
		mItem.setOrderNum(900000000);
		mLocationInfoArr.add(nSize+2, mItem);
		
		mItem = new LocationInfoItem();
		mItem.setOrderNum(900000001);
		mLocationInfoArr.add(nSize+3, mItem);
		
		for(int i=0; i<mLocationInfoArr.size(); i++){
			LocationInfoItem mItem2 = new LocationInfoItem();
			mItem2.setOrderNum(mLocationInfoArr.get(i).getOrderNum());
			mItem2.setLocationCd(mLocationInfoArr.get(i).getLocationCd());
			mItem2.setLocationName(mLocationInfoArr.get(i).getLocationName());
			mItem2.setLatitude(mLocationInfoArr.get(i).getLatitude());
			mItem2.setLongitude(mLocationInfoArr.get(i).getLongitude());
			
			// The empty flags are set by index before sorting; the sentinel orders keep those
			// items at the same ends afterwards.
			if(i==0||i==1){
				mItem2.setEmptyView(true);
			}else if(i==mLocationInfoArr.size()-2||i==mLocationInfoArr.size()-1){
				mItem2.setEmptyView(true);
			}else{
				mItem2.setEmptyView(false);
			}
			
			mBusLocationItemArr.add(mItem2);
		}

		java.util.Collections.sort(mBusLocationItemArr, new LocationOrderAscCompare());
    	
		// The bus marker uses the dBusLat/dBusLon that setLocationMap set, and the camera
		// recentres on it at the stored zoom.
		if (nMapPOIdataBusOverlay != null && nMapPOIdataBusOverlay.isAdded()) {
			nMapPOIdataBusOverlay.setMap(null);
		}

		LatLng position = new LatLng(
				dBusLat,
				dBusLon
		);

		// 좌표가 유효한지 확인
		if (position.isValid()) {
			// 새로운 Overlay 생성 및 설정
			nMapPOIdataBusOverlay = new com.naver.maps.map.overlay.Marker();
			nMapPOIdataBusOverlay.setPosition(position);
			nMapPOIdataBusOverlay.setIcon(OverlayImage.fromResource(R.drawable.k_map_bus));
			nMapPOIdataBusOverlay.setMap(mNaverMap);

			// 마커가 추가된 후에 카메라 이동
			mNaverMap.setCameraPosition(new CameraPosition(
					new LatLng(dBusLat, dBusLon), nZoomLevel
			));
		}
		
		// Renumbers the real stops 0..n-1 in sorted order, so each order equals its pager index
		// minus two; the padding keeps its sentinels.
		int j = 0;
		for(int i=0; i<mBusLocationItemArr.size(); i++){
			
			if(!mBusLocationItemArr.get(i).isEmptyView()){
				mBusLocationItemArr.get(i).setOrderNum(j);
				nLastOrder = j;
				j++;
			}
			
		}
	
	}
	
	/**
	 * Parses recorded locations into the path, the start marker and the bus position. Each row's
	 * location value holds records split by ^, each one latitude|longitude|provider|time|accuracy;
	 * records missing a field are skipped.
	 */
	private void setLocationMap(ArrayList<HashMap<String, String>> mRowSet){
		String sStartTime = "", sEndTime = "";
		// 'N' 제공자 좌표 : 경로 데이터가 없을 때 버스 위치로 사용
		double dLastLat = 0, dLastLon = 0;

		for(int z=0; z<mRowSet.size(); z++){
			try{
				String locationData = mRowSet.get(z).get("location");

				// ^ and | are regex metacharacters, hence the escape here and the character class
				// below.
				String[] tempData = locationData.split("\\^");

				for(int i=0; i<tempData.length; i++){

					if(!Util.nvl(tempData[i]).equals("")){
						String[] TempArr = tempData[i].split("[|]");

						try{
							if(Util.nvl(TempArr[0]).equals("")||Util.nvl(TempArr[1]).equals("")||
									Util.nvl(TempArr[2]).equals("")||Util.nvl(TempArr[3]).equals("")){
								continue;
							}
							if(Util.nvl(TempArr[4]).equals("")){
								continue;
							}
						}catch(Exception ex){
							// A record with fewer than five fields throws here and is skipped like
							// one with an empty field.
							continue;
						}

						if(sStartTime.equals("")){
							sStartTime = TempArr[3];
						}
						if(i>=tempData.length-1){
							sEndTime = TempArr[3];
						}

						// Provider N records are not drawn; the last one's coordinates are kept as
						// the bus position for when no other record exists.
						if(Util.nvl(TempArr[2]).equals("N")){
							if(!Util.nvl(TempArr[0]).equals("")&&!Util.nvl(TempArr[1]).equals("")){
								dLastLat = Double.parseDouble(TempArr[0]);
								dLastLon = Double.parseDouble(TempArr[1]);
							}
						}else{

							LocationMapItem mItem = new LocationMapItem();
							mItem.setLatitude(Double.parseDouble(TempArr[0]));
							mItem.setLongitude(Double.parseDouble(TempArr[1]));
							mItem.setProvider(TempArr[2]);
							mItem.setDate(TempArr[3]);
							mItem.setAccuracy(TempArr[4]);

							mLocationMapDArr.add(mItem);

						}

					}

				}
			}catch(Exception ex){
				// A failure in a row, such as a missing location value or a bad number, stops
				// parsing all later rows; points already added are kept.
				break;
			}
		}

		// Overlay 제거
		if (nMapPOIdataPathOverlay != null && nMapPOIdataPathOverlay.isAdded()) {
			nMapPOIdataPathOverlay.setMap(null);
		}

		if (nMapPOIdataStartOverlay != null && nMapPOIdataStartOverlay.isAdded()) {
			nMapPOIdataStartOverlay.setMap(null);
		}

		// 경로선을 따라 표시할 좌표들의 리스트
		if (mLocationMapDArr.size() > 0) {

			List<LatLng> mLatLngList = new ArrayList<>();

			try {
				for (int i = 0; i < mLocationMapDArr.size(); i++) {
					LatLng latLng = new LatLng(
							mLocationMapDArr.get(i).getLatitude(),
							mLocationMapDArr.get(i).getLongitude()
					);
					// 좌표가 유효한지 확인
					if (latLng.isValid()) {
						// Only a valid first point becomes the start marker and
						// dStartLat/dStartLon; otherwise both keep their values from the last
						// load.
						if (i == 0) {
							// 시작 지점 마커
							nMapPOIdataStartOverlay = new com.naver.maps.map.overlay.Marker();
							nMapPOIdataStartOverlay.setPosition(latLng);
							nMapPOIdataStartOverlay.setIcon(OverlayImage.fromResource(R.drawable.k_map_st));
							nMapPOIdataStartOverlay.setMap(mNaverMap);

							dStartLat = latLng.latitude;
							dStartLon = latLng.longitude;
						}
						// The last point, if valid, becomes the bus position.
						if (i == (mLocationMapDArr.size() - 1)) {
							dBusLat = mLocationMapDArr.get(i).getLatitude();
							dBusLon = mLocationMapDArr.get(i).getLongitude();
						}
						// The pair is written whenever both values are positive, so after the loop
						// the stored pair matches the last point when that point is valid.
						if ((dBusLat > 0) && (dBusLon > 0)) { // 마지막 버스 위치 보관
							SharedPreferences.Editor editor = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE).edit();
							editor.putFloat("latitude", (float) dBusLat);
							editor.putFloat("longitude", (float) dBusLon);
							editor.commit();
						}

						// 좌표를 경로선 데이터에 추가
						mLatLngList.add(latLng);
					}
				}
			} catch (Exception ex) {
			}
			// 경로선을 따라 표시할 좌표들의 리스트가 둘 이상인 경우에만 생성
			if (mLatLngList.size() > 1) {
				// PathOverlay 생성 및 설정
				nMapPOIdataPathOverlay = new com.naver.maps.map.overlay.PathOverlay();
				// A path needs at least two valid points; the 2 dp width and 1 dp outline are
				// converted to pixels, giving 6 and 3 px at density 3.
				nMapPOIdataPathOverlay.setCoords(mLatLngList);
				nMapPOIdataPathOverlay.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 2.0, getResources().getDisplayMetrics()));
				nMapPOIdataPathOverlay.setColor(Color.RED);
				nMapPOIdataPathOverlay.setOutlineWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 1, getResources().getDisplayMetrics()));
				nMapPOIdataPathOverlay.setOutlineColor(Color.RED);
				nMapPOIdataPathOverlay.setMap(mNaverMap);
			}
		}else{
			// Without drawable points the bus falls back to the last provider N record, or to 0,0
			// when there was none.
			dBusLat = dLastLat;
			dBusLon = dLastLon;
		}

		// With no rows at all the map procedure's default coordinates are used; if either fails to
		// parse, the bus position is left as it was.
		if (mRowSet.size() == 0) { // 운행 정보가 없으면 기본 좌표 사용
			try {
				if ((!Util.nvl(sDefaultLat).equals("")) || (!Util.nvl(sDefaultLon).equals(""))) {
					dBusLat = Double.parseDouble(sDefaultLat);
					dBusLon = Double.parseDouble(sDefaultLon);
				}
			} catch (Exception ex) {
			}
		}

		blind_view.setText("");

		// The no-history message is set only when there are no rows and no positive bus position.
		if(mRowSet.size()>0){

			blind_view.setVisibility(View.GONE);

		}else if(dBusLat>0&&dBusLon>0){

			blind_view.setVisibility(View.GONE);

		}else{
			blind_view.setText("운행 이력이 없습니다.");
		}
    	
	}

    /**
     * Draws each stop as one fifth of the pager's width, enlarges the centred one and reports taps
     * to mHandler; it reads the activity's nPagerPos, cust_location_cd and views.
     */
    private class LocationPagerAdapter extends PagerAdapter {
    	private LayoutInflater mInflater;
    	private ArrayList<LocationInfoItem> mBusLocationItemArr = new ArrayList<LocationInfoItem>();
    	private Handler adapterHandler = null;
    	 
        public LocationPagerAdapter(Context c, Handler adapterHandler, ArrayList<LocationInfoItem> mBusLocationItemArr) {
            super();
            mInflater = LayoutInflater.from(c);
            // Keeps the caller's list, not a copy. The KIDSLOVE_S_BUS_DETAIL_LOCATION case clears
            // and refills that same list before building a new adapter.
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
        public float getPageWidth(int position) {
           // This width is why the centred page is the current item + 2 everywhere in the
           // activity.
           return 0.2f;//화면 크기의 5분의 1크기의 페이지 생성
        }  
        
        @Override
        public boolean isViewFromObject(View v, Object obj) {
        	//Check if the page and the object are associated with each other
        	return v == obj;
        }
        
        //객체 생성후 Pager에 add함
        //object: key로 item view를 리턴한다.
        @Override
        public Object instantiateItem(ViewGroup container, final int position){
        	// Each position gets a fresh view; its tag stores the position so setViewChange can
        	// redraw it later.
        	View v = mInflater.inflate(R.layout.bus_pager_item, null); //custom layout을 inflate

        	v.setTag(""+position);
        	
        	setViewContent(v, position);
        	
        	// pager is the ViewPager this adapter serves, so the view is added to the same
        	// container the method receives.
        	pager.addView(v, 0);
        	views.put(position, v);
        	
            return v;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
           pager.removeView((View)object);
           views.remove(position);
        }

	/**
	 * Sets the icon of one page: the centred stop gets the 111-unit icon at (52,56) and the others
	 * get the 61-unit icon at (77,89); both share the horizontal centre 107.5. The customer's stop
	 * gets its own images.
	 */
	public void setViewContent(View v, final int nPos){
	    
	    ScalableLayout location_layout = (ScalableLayout) v.findViewById(R.id.location_layout);
        ImageView location_icon = (ImageView) v.findViewById(R.id.location_icon);
        
        // With one stop, only index 2 of the five items is real, so it alone is styled, and every
        // page gets the click listener.
        if(mBusLocationItemArr.size()==5){ // 5개일 경우 무조건 3번째 아이템이 현재 위치
        
            if(nPos==2){
            
            	if(Util.nvl(cust_location_cd).equals(mBusLocationItemArr.get(nPos).getLocationCd())){
            		location_icon.setImageResource(R.drawable.k_iconimg55_1);
            	}else{
            		location_icon.setImageResource(R.drawable.k_iconimg54);
            	}
            	ScalableLayout.LayoutParams img_not_param = (ScalableLayout.LayoutParams) location_icon.getLayoutParams();
    		    img_not_param.setScale_Left(52);
    		    img_not_param.setScale_Top(56);
    		    img_not_param.setScale_Width(111);
    		    img_not_param.setScale_Height(111);
    		    location_icon.setLayoutParams(img_not_param);
            	
            }
            
        }else{
        
        	// Padding pages, and every page while the centre is past the last stop, return before
        	// styling and before the click listener below is set.
        	if(mBusLocationItemArr.get(nPos).isEmptyView()){
        		return;
        	}else if(nPagerPos+2>mBusLocationItemArr.size()-3){
        		return;
        	}else{
        		
        		if(nPos==nPagerPos+2){
	                
	                if(Util.nvl(cust_location_cd).equals(mBusLocationItemArr.get(nPos).getLocationCd())){
	                	location_icon.setImageResource(R.drawable.k_iconimg55_1);
	                }else{
	                	location_icon.setImageResource(R.drawable.k_iconimg54);
	                }
	            	ScalableLayout.LayoutParams img_not_param = (ScalableLayout.LayoutParams) location_icon.getLayoutParams();
	    		    img_not_param.setScale_Left(52);
	    		    img_not_param.setScale_Top(56);
	    		    img_not_param.setScale_Width(111);
	    		    img_not_param.setScale_Height(111);
	    		    location_icon.setLayoutParams(img_not_param);
	                
	        	}else{
	                
	                if(Util.nvl(cust_location_cd).equals(mBusLocationItemArr.get(nPos).getLocationCd())){
	                	location_icon.setImageResource(R.drawable.k_iconimg55);
	                }else{
	                	location_icon.setImageResource(R.drawable.k_iconimg53_2);
	                }
	            	
	            	ScalableLayout.LayoutParams img_not_param = (ScalableLayout.LayoutParams) location_icon.getLayoutParams();
	    		    img_not_param.setScale_Left(77);
	    		    img_not_param.setScale_Top(89);
	    		    img_not_param.setScale_Width(61);
	    		    img_not_param.setScale_Height(61);
	    		    location_icon.setLayoutParams(img_not_param);
	        		
	        	}
         	
        	}
        	
        }

        location_layout.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        // Tapping a page asks the activity to centre it through message
		        // BUS_ICON_TOUCH_EVENT.
		        Message msg = adapterHandler.obtainMessage();
		        msg.what = CommonInfo.BUS_ICON_TOUCH_EVENT;
		        msg.arg1 = nPos;
		        adapterHandler.sendMessage(msg);
		    }
		});
	    
	}
	
	/**
	 * Reapplies setViewContent to every live page after the centre changes, using the position
	 * stored in each view's tag.
	 */
	public void setViewChange(){
		
		for(int i=0; i<views.size(); i++){
			int nKey = views.keyAt(i);
			setViewContent(views.get(nKey), Integer.parseInt(views.get(nKey).getTag().toString()));
		}
		
	}
	
    }

	/**
	 * Sorts ascending by order; equal orders compare as 0, and Collections.sort, being stable,
	 * keeps their relative order.
	 */
	public static class LocationOrderAscCompare implements Comparator<LocationInfoItem> {

		@Override
		public int compare(LocationInfoItem mItem1, LocationInfoItem mItem2) {

			if (mItem1.getOrderNum() < mItem2.getOrderNum()) {
				return -1;
			} else if (mItem1.getOrderNum() > mItem2.getOrderNum()) {
				return 1;
			} else {
				return 0;
			}

		}

	} // end class Compare


}
