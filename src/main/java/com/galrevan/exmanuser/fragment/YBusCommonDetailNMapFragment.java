/*
 * Shows the live position of one bus schedule on a map and how near the bus is to the rider's
 * boarding stop. onCreate copies the schedule, stop and car data from the arguments and requests
 * driver phone numbers. onActivityCreated and onResume each request the bus detail, and each
 * reply, handled by mHandler on the main thread, refreshes the arrival text, the travelled path,
 * the stop markers and the bus marker. While the drive state is "S" and the screen is resumed, a
 * reply arms the next request after nAutoDelay seconds along with a one-second countdown in
 * map_tip. Failure codes reaching the handler resend the request automatically up to a limit and
 * then ask the user, and a local push broadcast, unless its customer field is one of five listed
 * codes, is rebroadcast under another action before this fragment is popped.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalBusDetailNMapActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.WebViewActivity;
import com.galrevan.exmanuser.YBusAdminActivity;
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.exmanuser.item.BusSchduleItem;
import com.galrevan.exmanuser.item.LocationInfoItem;
import com.galrevan.exmanuser.item.LocationMapItem;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusLbsRouterItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.exmanuser.item.RenewalBusRouteItem;
import com.galrevan.exmanuser.item.RenewalBusScheduleItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class YBusCommonDetailNMapFragment extends Fragment {
	private static final String TAG = "YBusCommonDetailNMap";

	MapView mapView;
	/**
	 * Set in onMapReady and null before it; the drawing methods attach markers and the path to
	 * whatever value it holds when a reply arrives.
	 */
	NaverMap mNaverMap;
	View back_view, phone_icon, bus_focus_icon;
	TextView title_text, mTimeRoute, map_tip, mSoonLocation, mArriveSoonTime, mArriveSoonCount;
	FrameLayout sMapLayout;
	Button detail_car_info_btn;
	TextView sModeSwitch;
	/**
	 * Cast from the host activity in onCreate and again in onActivityCreated, so a retained
	 * instance points at the current activity; the navigation buttons do nothing while it is null.
	 */
	private YBusAdminActivity mBusAct;
	
	// 갱신 주기(초)
	int nAutoDelay = 1;
	
	/**
	 * Seconds counted since the last detail reply, resume or pause; the countdown text is
	 * nAutoDelay minus this value.
	 */
	int secondCnt = 0;  // 초
	private static final int SECOND_CHECK = 1001;
	
	/**
	 * Message code sent by mRunnable so that the next detail request starts on the handler thread.
	 */
	private final int ARRIVE_REFRESH = 100;	// 버스 위치 갱신
	
	/**
	 * Start entry plus one entry per stop row of the latest reply; cleared when each reply arrives
	 * and then padded by setLocationInfo.
	 */
	private ArrayList<LocationInfoItem> mLocationInfoArr = new ArrayList<LocationInfoItem>();
	/**
	 * Copies of the mLocationInfoArr entries with the empty-view flag set on the two padding slots
	 * at each end, sorted after they are built.
	 */
	private ArrayList<LocationInfoItem> mBusLocationItemArr = new ArrayList<LocationInfoItem>();
	/**
	 * Path points parsed from the coordinate rows of the latest reply, without the type "N" fixes.
	 */
	private ArrayList<LocationMapItem> mLocationMapDArr = new ArrayList<LocationMapItem>();
	private ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<RenewalBusLocationItem>();
	/**
	 * Only the mLocationArr entries whose location type is "C"; this filtered list, not
	 * mLocationArr, is handed on when leaving for another fragment.
	 */
	private ArrayList<RenewalBusLocationItem> mLocationTempArr = new ArrayList<RenewalBusLocationItem>();
	private ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<RenewalBusCarItem>();
	private ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<BusLocationSortItem>();
	
	// 스케줄 값
	RenewalBusScheduleItem rBusScheduleItem = new RenewalBusScheduleItem();
	BusSchduleItem busScheduleItem = new BusSchduleItem();

	/**
	 * Bus position used for the bus marker; 0.0 until the first reply, then set by setLocationMap,
	 * which must run before setLocationInfo in each reply.
	 */
	private double dBusLat = 0.0;
	private double dBusLon = 0.0;
	
	/**
	 * Drive state from the reply; only "S" shows arrival text and keeps automatic refreshing
	 * going.
	 */
	String drive_state = "";
	String ave_time = "";
	/**
	 * Order number of the stop the bus is at, compared with the boarding stop's order in
	 * setBusStateText.
	 */
	String bus_location_order = "";
	String bus_location_cd = "";
	String cust_location_cd = "";
	String sArrivalTime = "";			// 진입기록 시간 정보
	/**
	 * Set to "Y" on each reply before setBusStateText reads it to choose its rules.
	 */
	String push_auto_yn = "";			// 푸시 수신 여부
	String sDriverPhone = "";           // 기사님 연락처

	/**
	 * Boarding stop reference remembered in preferences for this customer, schedule and date; when
	 * empty, the schedule's own stop is shown instead.
	 */
	String sChangedLocation = "";
	
	// 기본 위치 - 좌표 정보가 없을 때 사용
	String sDefaultLat = "";
	String sDefaultLon = "";
	
	// 현재 지도에 표시할 줌레벨(확대축소) 값
	double nZoomLevel = NaverMap.DEFAULT_CAMERA_POSITION.zoom;
	
	private ArrayList<RenewalBusRouteItem> mRouteArr = new ArrayList<RenewalBusRouteItem>();
	/**
	 * Driver name and phone pairs; rows from each driver-phone reply are appended, and the phone
	 * lists are rebuilt from the whole list with repeated numbers dropped.
	 */
	private ArrayList<RenewalBusLbsRouterItem> mRouterData = new ArrayList<RenewalBusLbsRouterItem>();
	String sGroupCd = "";
	String sCustId = "";
	String sGroupNm = "";
	String sCustNm = "";
	/**
	 * Schedule and state indexes parsed in onCreate, 0 when missing or not numeric, and sent with
	 * every detail request.
	 */
	int nScheduleIndedx = 0;
	int nStateIndedx = 0;
	String sParentName = "";
	int nSwitchWidth = 0;
	int nSwitchHeight = 0;
	String sSearchDate = "";

	// 차량 정보
	String sCarName = "";
	String sCarNum = "";
	String sCarIdx = "";
	
	String sMode = "";
	
	String sDeviceType = "";
	/**
	 * Current bus, path and start overlays, kept so the next reply can take them off the map
	 * before drawing new ones.
	 */
	private Marker nMapPOIdataBusOverlay;
	private PathOverlay nMapPOIdataPathOverlay;
	private Marker nMapPOIdataStartOverlay;
	
	/**
	 * Stop markers of the latest reply; the map click listener scans them to close the open info
	 * window.
	 */
	private ArrayList<Marker> nMapPOIdataLocationOverlayArr = new ArrayList<Marker>();
	
	BroadcastReceiver broadcastReceiver;
	/**
	 * Created just before the receiver is registered; onDestroy unregisters only when both this
	 * and the receiver are set.
	 */
	IntentFilter intentFilter;
	
	TextView mBusActTxt;

	// 기사 연락처
	String sAdminNm = "";
	String sPhoneNo = "";

	/**
	 * Deduplicated phone numbers and their driver names split from sPhoneNo and sAdminNm; null
	 * until the first driver-phone reply, which the phone button treats as having no number.
	 */
	String[] szPhoneNo;
	String[] szAdminNm;

	/**
	 * The pending refresh task; each arming removes the old one before replacing it, and onPause
	 * removes it.
	 */
	Runnable mRunnable;
	/**
	 * Bound to the main looper, so server replies, refresh ticks and the countdown all run on the
	 * UI thread and may touch views directly.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the fragment is detached are dropped.
			if(isDetached())
				return;

			HashMap<String, Object> hash;
			ArrayList<HashMap<String, String>> rowSet;
			ArrayList<ArrayList<HashMap<String, String>>> multiRowSet;
			ArrayList<HashMap<String, String>> rowSet1_map;
			ArrayList<ArrayList<String>> outPutSet;
			
			ArrayList<String> outPutSet0;
			ArrayList<String> outPutSet1;
			switch (msg.what) {
				case ARRIVE_REFRESH:
					KIDSLOVE_S_BUS_DETAIL_LOCATION();
					break;
					
				case SECOND_CHECK: // 1초마다 남은 시간 표시
					map_tip.setText((nAutoDelay - secondCnt) + "초 후 갱신");
					
					// The countdown re-posts itself every second and stops only through
					// removeMessages(SECOND_CHECK). With nAutoDelay 10 the first tick shows "10초 후
					// 갱신". Every KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION reply resets secondCnt to
					// 0.
					mHandler.sendEmptyMessageDelayed(SECOND_CHECK, 1000);
					secondCnt++;
					
					break;
				case CommonInfo.KIDSLOVE_BUS_S_DRIVER_PHONE:   // 기사 연락처 조회 결과
					// A reply got through, so the automatic retry count starts over.
					mServerRetryCount = 0;

					progressDismiss();

					hash = (HashMap<String, Object>)msg.obj;
					rowSet = new ArrayList<HashMap<String, String>>();
					rowSet.addAll((ArrayList<HashMap<String, String>>)hash.get("rowSet"));

					for (int i=0; i<rowSet.size(); i++) {
						RenewalBusLbsRouterItem item = new RenewalBusLbsRouterItem();

						item.setsAdminNm(rowSet.get(i).get("admin_nm"));
						item.setsPhoneNo(rowSet.get(i).get("phone_no"));

						mRouterData.add(item);
					}

					sAdminNm = "";
					sPhoneNo = "";

					// 중복되지 않는 연락처만 모음
					for (int j=0; j<mRouterData.size(); j++) {
						// Only numbers longer than nine characters are kept, and a number already
						// in sPhoneNo is skipped. Example: rows (A, 1234567890), (B, 1234567890),
						// (C, 123) leave sAdminNm "A|" and sPhoneNo "1234567890|".
						if (mRouterData.get(j).getsPhoneNo().length() > 9) {
							if (j == 0) {
								sAdminNm += mRouterData.get(j).getsAdminNm() + "|";
								sPhoneNo += mRouterData.get(j).getsPhoneNo()+ "|";
							} else {
								int nCount = 0;

								// Splits sPhoneNo anew on each pass and counts exact matches; any
								// count above zero marks a duplicate.
								for (int k=0; k<sPhoneNo.split("\\|").length; k++) {
									if (sPhoneNo.split("\\|")[k].equals(mRouterData.get(j).getsPhoneNo())) {
										nCount++;
									}
								}

								if (nCount == 0) {
									sAdminNm += mRouterData.get(j).getsAdminNm() + "|";
									sPhoneNo += mRouterData.get(j).getsPhoneNo()+ "|";
								}
							}
						}
					}

					// split drops the trailing empty piece left by the last "|", so "a|b|" gives
					// two items. If no number was kept, sPhoneNo is "" and split gives one empty
					// element, which the phone button reports as no number. The names keep every
					// piece (limit -1), so an empty last name still pairs with its number.
					szAdminNm = sAdminNm.split("[|]", -1);
					szPhoneNo = sPhoneNo.split("[|]");

					break;
				case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION:
					// The countdown restarts from nAutoDelay for this reply.
					secondCnt = 0; 

					mServerRetryCount = 0;

					progressDismiss();
					
					// The three lists are rebuilt from scratch on each reply, so stops and path
					// points from earlier replies do not accumulate.
					mLocationInfoArr.clear();		// 출발지 + 정류장 정보
					mBusLocationItemArr.clear();	// 위치정보
					mLocationMapDArr.clear();		// 맵 상의 좌표정보

					hash = (HashMap<String, Object>)msg.obj;
					multiRowSet = new ArrayList<ArrayList<HashMap<String, String>>>();
					outPutSet = new ArrayList<ArrayList<String>>();

					multiRowSet.addAll((ArrayList<ArrayList<HashMap<String, String>>>)hash.get("rowSet"));
					outPutSet.addAll((ArrayList<ArrayList<String>>)hash.get("outPutSet"));

					// Output values of the two procedures in request order: nine for the location
					// procedure and two for the map procedure, matching listOutputCount.
					outPutSet0 = outPutSet.get(0);
					outPutSet1 = outPutSet.get(1);

					for (int i = 0; i < outPutSet0.size(); i++) {
						Log.v("test", "outPutSet1.get(" + i + ") = " + outPutSet0.get(i));
					}

					// Result sets in the same order as listSp: the stop rows first, then the
					// coordinate rows.
					rowSet1_map = multiRowSet.get(0);		// 정류장 리스트 배열
					ArrayList<HashMap<String, String>> rowSet2_map = multiRowSet.get(1);		// 좌표 배열

					// 갱신 주기 ==========================================================
					if(!Util.nvl(outPutSet0.get(0)).equals("")){
						// Refresh period in seconds, so "10" sets a 10000 ms timer below. An empty
						// value keeps the previous period, which starts at 1.
						nAutoDelay = Integer.parseInt(outPutSet0.get(0));
					}

					// 운행 상태 ==========================================================
					drive_state = outPutSet0.get(1);

					// 버스 현재 위치 오더번호 ===========================================
					bus_location_order = outPutSet0.get(2);

					// 탑승 정류장 오더번호
					String sCustLocationOrder = outPutSet0.get(3);

					// 탑승 정류장 코드
					cust_location_cd = outPutSet0.get(4);

					// 버스 현재 위치 정류장 코드
					bus_location_cd = outPutSet0.get(5);

					// 기준 도착 시간
					String sBaseArrivalTime = outPutSet0.get(6);

					// 진입기록 시간
					sArrivalTime = outPutSet0.get(7);

					push_auto_yn = "Y";

					// 기사님 연락처
					sDriverPhone = outPutSet0.get(8);

					if(Util.nvl(drive_state).equals("S")){  // 운행 중일 때만 도착 상태 표시
						setBusStateText(sCustLocationOrder, sBaseArrivalTime);
					}

					// A non-empty reply value replaces the stored default; an empty one keeps the
					// value from an earlier reply.
					if(!Util.nvl(outPutSet1.get(0)).equals("")){
						sDefaultLat = outPutSet1.get(0);
					}
					if(!Util.nvl(outPutSet1.get(1)).equals("")){
						sDefaultLon = outPutSet1.get(1);
					}
					// If either coordinate is still empty, both fall back to the fixed pair below,
					// so setLocationMap always has a default to parse.
					if(sDefaultLat.equals("") || sDefaultLon.equals("")){
						sDefaultLat = "37.4825026";
						sDefaultLon = "126.8774554";
					}
					
					// setLocationMap runs first because it sets dBusLat and dBusLon, which
					// setLocationInfo uses for the bus marker. An exception in either is swallowed
					// so the timer code below still runs.
					try {
						setLocationMap(rowSet2_map);
						setLocationInfo(rowSet1_map);
					} catch (Exception e) {}

					// The refresh runnable fires once. The next one is armed only here, when a
					// reply arrives with drive state "S" while the screen is resumed. With any
					// other state, or no reply, automatic refreshing stops; a reply after onPause
					// arms nothing, and onResume arms both again. The old runnable and countdown
					// are removed first so timers never stack.
					try {

						if (mRunnable != null) {
							mHandler.removeCallbacks(mRunnable);
						}

						mHandler.removeMessages(SECOND_CHECK);

						// 운행 중인 버스일때만 주기적으로 갱신
						if(Util.nvl(drive_state).equals("S") && isResumed()){

							mRunnable = new Runnable() {
								@Override
								public void run() {
									mHandler.sendEmptyMessage(ARRIVE_REFRESH);
								}
							};

							// Example: nAutoDelay 5 posts the next request 5000 ms later.
							mHandler.postDelayed(mRunnable, nAutoDelay*1000);

							mHandler.sendEmptyMessageDelayed(SECOND_CHECK, 1000);
						}
					} catch (Exception e) {}
					
					break;
				// The three failure codes share one path; msg.obj carries the failed request's
				// ParamData so that it can be resent unchanged.
				case CommonInfo.SERVER_CONNECT_ERROR:
				case CommonInfo.PARAMETER_ERROR:
				case CommonInfo.SERVER_TIME_OUT:
					// While a failure is being handled or its dialog is open, further failure
					// messages are ignored.
					if (!serverErrAlertShow) {
						serverErrAlertShow = true;
						String errMsg;
						if(msg.what == CommonInfo.PARAMETER_ERROR)
							errMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
						else
							errMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
						serverConnectError(errMsg, (ParamData) msg.obj);
					}
					break;
					
			}
		}
	};

	public YBusCommonDetailNMapFragment() {
		// The instance survives activity recreation, so fields, overlays and the handler are kept
		// and onCreate does not run again for it; onActivityCreated runs for each new activity.
		setRetainInstance(true);
	}
	
	/**
	 * Needs arguments: copies the stop, car and schedule data out of them, filters the stop list
	 * and starts the driver-phone request once for this instance.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBusAct = (YBusAdminActivity) getActivity();
		StaticObj.BUS_DETAIL_VIEW = true;
		
		Bundle bundle;
		bundle = getArguments();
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
		mLocationTempArr.addAll(mLocationArr);

		// Removes each entry whose type is not "C"; the index steps back after a removal so the
		// element shifted into that slot is checked too. Example: [C, X, X, C] ends as [C, C].
		for (int i=0; i<mLocationTempArr.size(); i++) {
			if (!mLocationTempArr.get(i).getsLocationType().equals("C")) {
				mLocationTempArr.remove(i);
				i--;
			}
		}

		// A missing or non-numeric index becomes 0.
		try {
			nScheduleIndedx = Integer.parseInt(rBusScheduleItem.getSch_idx());	// 스케줄 idx
		} catch (Exception e) {
			nScheduleIndedx = 0;
		}

		try {
			nStateIndedx = Integer.parseInt(rBusScheduleItem.getState_idx());
		} catch (Exception e) {
			nStateIndedx = 0;
		}

		sSearchDate = rBusScheduleItem.getDate();	// 날짜
		sCarName = rBusScheduleItem.getCar_name();
		sCarNum = rBusScheduleItem.getCar_num();
		sCarIdx = rBusScheduleItem.getC_ref();

		sMode = rBusScheduleItem.getMode();

		// Its reply fills szPhoneNo and szAdminNm for the phone button.
		KIDSLOVE_BUS_S_DRIVER_PHONE(sGroupCd, sCarIdx);

		Log.v("test", "nScheduleIndedx = " + nScheduleIndedx + ", nStateIndedx = " + nStateIndedx + ", sSearchDate = " + sSearchDate + ", sMode = " + sMode);
		
	}

	/**
	 * Inflates the layout and binds views only; listeners are attached in onActivityCreated, once
	 * the host activity is known.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ybus_common_detail_nmap_fragment, container, false);

		mapView = (MapView) view.findViewById(R.id.mapView);
		back_view = view.findViewById(R.id.back_view);
		title_text = (TextView) view.findViewById(R.id.title_text);
		bus_focus_icon = view.findViewById(R.id.bus_focus_icon);
		sModeSwitch = view.findViewById(R.id.mode_switch);
		mArriveSoonTime = (TextView) view.findViewById(R.id.arrive_soon_time);
		mArriveSoonCount = (TextView) view.findViewById(R.id.arrive_soon_count);
		mSoonLocation = (TextView) view.findViewById(R.id.soon_location);
		mTimeRoute = (TextView) view.findViewById(R.id.time_route);
		map_tip = (TextView) view.findViewById(R.id.map_tip);
		sMapLayout = (FrameLayout) view.findViewById(R.id.map_layout);
		phone_icon = view.findViewById(R.id.phone_icon);
		detail_car_info_btn = (Button) view.findViewById(R.id.detail_car_info_btn);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Starts forwarding lifecycle events to the map view; the matching start, resume, pause,
		// stop and destroy calls are in the lifecycle methods below.
		mapView.onCreate(savedInstanceState);
		mapView.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(@NonNull NaverMap naverMap) {
				// From here on, the reply handlers can place overlays on this map.
				mNaverMap = naverMap;

				naverMap.getUiSettings().setZoomControlEnabled(true);					// 확대/축소 버튼 노출 여부
				naverMap.getUiSettings().setLocationButtonEnabled(false);				// 위치 추적 버튼 노출 여부
				naverMap.getUiSettings().setTiltGesturesEnabled(false);					// 틸트 제스처 활성화 여부
				naverMap.getUiSettings().setCompassEnabled(false);						// 나침반 노출 여부
				naverMap.getUiSettings().setRotateGesturesEnabled(false);				// 회전 제스처 활성화 여부

				naverMap.addOnCameraChangeListener(new NaverMap.OnCameraChangeListener() {
					@Override
					public void onCameraChange(int reason, boolean animated) {
						// Keeps nZoomLevel equal to the zoom after each camera change, including
						// gestures and the camera moves made for the bus marker.
						CameraPosition cameraPosition = mNaverMap.getCameraPosition();
						nZoomLevel = cameraPosition.zoom;
						Log.i(TAG, "onCameraChange 카메라 변경 - " +
								"대상 지점 위도: " + cameraPosition.target.latitude + ", " +
								"대상 지점 경도: " + cameraPosition.target.longitude + ", " +
								"줌 레벨: " + cameraPosition.zoom + ", " +
								"기울임 각도: " + cameraPosition.tilt + ", " +
								"베어링 각도: " + cameraPosition.bearing);
					}
				});

				// 지도 클릭 시 열린 정보창 닫기
				naverMap.setOnMapClickListener(new NaverMap.OnMapClickListener() {
					@Override
					public void onMapClick(@NonNull PointF pointF, @NonNull LatLng latLng) {
						// All stop markers share one info window, so at most one marker has it
						// open; the first marker holding a window is closed and the scan stops.
						for(int i=0;i<nMapPOIdataLocationOverlayArr.size();i++){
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
	}

	/**
	 * Runs for each new host activity of this retained instance: refreshes mBusAct, wires the
	 * buttons, shows the title and boarding stop, and sends a detail request.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mBusAct = (YBusAdminActivity) getActivity();
		setOnClickEvent();
		
		// The retained fragment comes here again for each new activity; its one receiver stays.
		if (broadcastReceiver == null) BroadcastReceiver();

		// 디테일에서는 안보이게 함
		if(mBusAct != null) {
			// For a schedule in state "E", a text view in the host activity is cleared and hidden.
			if(rBusScheduleItem.getState().equals("E")) {
				mBusActTxt = (TextView) mBusAct.findViewById(R.id.in_setting_no_txt);
				mBusActTxt.setText("");
				mBusActTxt.setVisibility(View.GONE);
			}
		}

		// An empty car name shows "차량" as the title.
		title_text.setText(Util.nvl(sCarName).equals("")?"차량":sCarName);
		mTimeRoute.setText(rBusScheduleItem.getD_time() + " | " + rBusScheduleItem.getRoute_name());

		// 로컬 수정 장소 기억
		if (getActivity() != null) {
			// The preferences hold, per customer id, a stop reference under the id and its
			// schedule index under the id plus "s", with one shared "saveDate". The remembered
			// stop is used only when the date and schedule index both match the current schedule
			// and the stop is non-empty.
			SharedPreferences sharedPreferences = getActivity().getSharedPreferences("cust_location", Context.MODE_PRIVATE);
			String sViewLoc = sharedPreferences.getString(sCustId, "");
			String sViewLocSchIdx = sharedPreferences.getString(sCustId+"s", "");
			String sSaveDate = sharedPreferences.getString("saveDate", "");

			// 기억한 장소가 있는지와 스케줄idx가 현재 스케줄idx와 같은지 확인
			if (sSaveDate.equals(sSearchDate) && !sViewLoc.equals("") && rBusScheduleItem.getSch_idx().equals(sViewLocSchIdx)) {
				sChangedLocation = sViewLoc;
			}
		}

		// 탑승 정류장 이름 표시
		if (sChangedLocation.equals("")) {
			// Stops are matched by reference; if several match, the last one's name stays, and if
			// none match, the placeholder below is shown.
			for(int i=0;i<mLocationSortArr.size();i++){
				if(mLocationSortArr.get(i).getlRef().equals(busScheduleItem.getsLref())){
					mSoonLocation.setText(mLocationSortArr.get(i).getsLocationNm());
				}
			}
		} else {
			for(int i=0;i<mLocationSortArr.size();i++){
				if(mLocationSortArr.get(i).getlRef().equals(sChangedLocation)){
					mSoonLocation.setText(mLocationSortArr.get(i).getsLocationNm());
				}
			}
		}

		if (Util.nvl(mSoonLocation.getText().toString()).equals("")) {
			mSoonLocation.setText("탑승 정류장 없음");
		}

		// 버스 정보 요청
		KIDSLOVE_S_BUS_DETAIL_LOCATION();
	}

	@Override
	public void onStart() {
		super.onStart();
		mapView.onStart();
	}

	/**
	 * Rearms the refresh with the current nAutoDelay, requests fresh data at once and restarts the
	 * countdown. Before any reply nAutoDelay is 1, so the first automatic refresh comes 1000 ms
	 * after resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();

		secondCnt = 0;

		try {
			if (mRunnable != null) {
				mHandler.removeCallbacks(mRunnable);
			}

			mRunnable = new Runnable() {
				@Override
				public void run() {
					mHandler.sendEmptyMessage(ARRIVE_REFRESH);
				}
			};

			mHandler.postDelayed(mRunnable, nAutoDelay*1000);
		} catch (Exception e) {
		}

		KIDSLOVE_S_BUS_DETAIL_LOCATION();	// 최신정보 갱신

		mHandler.removeMessages(SECOND_CHECK);
		mHandler.sendEmptyMessageDelayed(SECOND_CHECK, 1000);
	}

	/**
	 * Cancels the pending refresh and the countdown; a reply arriving while paused arms neither,
	 * because isResumed() is false.
	 */
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();

		secondCnt = 0;

		try {
			if (mRunnable != null) {
				mHandler.removeCallbacks(mRunnable);
			}
		} catch (Exception e) {
		}

		mHandler.removeMessages(SECOND_CHECK);
	}

	@Override
	public void onStop() {
		super.onStop();
		mapView.onStop();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);

		// mapView is null after onDestroyView, so saving skips it then.
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	/**
	 * The refresh task was already removed in onPause; only the countdown is removed here, and
	 * mapView is cleared so later saves skip it.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mapView.onDestroy();
		mapView = null;

		mHandler.removeMessages(SECOND_CHECK);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Unregisters from the local broadcast manager when BroadcastReceiver() got as far as
			// creating both objects.
			if(intentFilter != null && broadcastReceiver != null){
				LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
			}
		} catch (Exception e) {
		}
		
		mHandler.removeCallbacks(mRunnable);
		
		// Clears the shared flag that onCreate set.
		StaticObj.BUS_DETAIL_VIEW = false;
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	/**
	 * Attaches the listeners for the back, manual refresh, mode switch, phone and car info
	 * buttons; the navigation buttons rely on mBusAct from onActivityCreated.
	 */
	private void setOnClickEvent() {
		back_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the list fragment with the group, customer and stop data this screen
				// was opened with.
				if(mBusAct != null) mBusAct.goYBusAdminFragment(sGroupCd, sGroupNm, sCustId, sCustNm, sDeviceType, mLocationTempArr, mCarArr, mLocationSortArr);
			}
		});
		
		bus_focus_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A manual refresh hides the countdown tip and requests the detail at once; the
				// reply rearms the timer as usual.
				map_tip.setVisibility(View.GONE);
				KIDSLOVE_S_BUS_DETAIL_LOCATION();
			}
		});

		map_tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				map_tip.setVisibility(View.GONE);
				KIDSLOVE_S_BUS_DETAIL_LOCATION();
			}
		});
		
		sModeSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches to the route view of the same schedule, passing the same data plus the
				// switch size from the arguments.
				if(mBusAct != null) mBusAct.goYBusCommonDetailRouteFragment(sGroupCd, sCustId, sGroupNm, sCustNm, nSwitchWidth, nSwitchHeight, sDeviceType, mLocationTempArr, mCarArr, mLocationSortArr, rBusScheduleItem, busScheduleItem);
			}
		});

		// 기사님 연락처
		phone_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Before the driver-phone reply both arrays are null, and a toast is shown
				// instead.
				if (szPhoneNo == null || szAdminNm == null || (szPhoneNo.length == szAdminNm.length && szPhoneNo.length == 0) || szAdminNm.length == 0) {
					Toast.makeText(getContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
				} else {
					Log.v("test", "szPhoneNo length = " + szPhoneNo.length);

					// Two or more numbers open a chooser listing "name(number)"; a single number
					// is dialed directly.
					if (szPhoneNo.length >= 2) {
						// The chooser reads szAdminNm with szPhoneNo's indexes, so szAdminNm
						// must be at least as long.
						String[] carTmp = new String[szPhoneNo.length];

						for (int i = 0; i < szPhoneNo.length; i++) {
							carTmp[i] = szAdminNm[i] + "(" + szPhoneNo[i] + ")";
							Log.v("test", "carTmp[" + i + "] = " + carTmp[i]);
						}

						try {
							AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
							builder.setTitle("통화 상대방 선택")
									.setItems(carTmp, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// 버스기사 연락처로
											if (!Util.nvl(szPhoneNo[which]).equals("")) {
												Log.v("test", "phone call = " + szPhoneNo[which]);

												// ACTION_DIAL opens the dialer with the number
												// filled in and leaves placing the call to the user.
												Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + szPhoneNo[which]));
												startActivity(intent);
											} else {
												try {
													Toast.makeText(getContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
												} catch (Exception e) {
												}
											}
										}
									});

							builder.create().show();
						} catch (Exception e) {
							Log.v("test", "exception e = " + e.toString());
						}
					} else {
						// 버스기사 연락처로
						if (!Util.nvl(szPhoneNo[0]).equals("")) {
							Log.v("test", "phone call = " + szPhoneNo[0]);

							Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + szPhoneNo[0]));
							startActivity(intent);
						} else {
							try {
								Toast.makeText(getContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
							}
						}
					}
				}

			}
		});

		detail_car_info_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 디테일 차량 정보 WebView 연결
				String carDetailUrl = "";

				try {
					// The car number is URL-encoded as UTF-8; if building the address throws, the
					// web view opens with an empty url.
					carDetailUrl = StaticObj.serviceDomain + "/commutecar/Detail.aspx?car_code=" + URLEncoder.encode(sCarNum, "UTF-8");
				} catch (Exception e) {
				}

				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("url", carDetailUrl);
				intent.putExtra("tag", "");
				intent.putExtra("parentName","YBusLbsNMapNewActivity");
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Sends both procedures as one multi request; the reply comes back to mHandler as
	 * KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION, with one result set and one output set per procedure
	 * in listSp order.
	 */
	private void KIDSLOVE_S_BUS_DETAIL_LOCATION() {
		// The progress dialog shown here is dismissed by the reply handler, or by the error path
		// once automatic retries run out.
		progressShow();
		// 버스 현재 위치 및 경로 조회
		ArrayList<String> listSp = new ArrayList<String>();

		listSp.add("dbo.KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION_V4");
		listSp.add("dbo.KIDSLOVE_S_RENEWAL_BUS_DETAIL_MAP_V2");

		ArrayList<Integer> listFeildCount = new ArrayList<Integer>();
		// Columns per result set: seven for the stop rows (location_cd, location_name, latitude,
		// longitude, cust_nm, change_flag, order_num) and one for the coordinate rows (location).
		listFeildCount.add(7);
		listFeildCount.add(1);

		ArrayList<Integer> listOutputCount = new ArrayList<Integer>();
		listOutputCount.add(9);
		listOutputCount.add(2);

		ArrayList<ArrayList<String>> listArr = new ArrayList<ArrayList<String>>();

		// Both procedures get the same six parameters: group, customer, schedule index, state
		// index, date and an empty last value.
		ArrayList<String> arg6 = new ArrayList<String>();
		arg6.add(sGroupCd);
		arg6.add(sCustId);
		arg6.add(String.valueOf(nScheduleIndedx));		// 스케줄 idx
		arg6.add(String.valueOf(nStateIndedx));			// 스케줄 상태 idx
		arg6.add(sSearchDate);
		arg6.add("");
		listArr.add(arg6);

		ArrayList<String> arg7 = new ArrayList<String>();
		arg7.add(sGroupCd);
		arg7.add(sCustId);
		arg7.add(String.valueOf(nScheduleIndedx));		// 스케줄 idx
		arg7.add(String.valueOf(nStateIndedx));			// 스케줄 상태 idx
		arg7.add(sSearchDate);
		arg7.add("");
		listArr.add(arg7);

		ParamData paramData = new ParamData();
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION);
		paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);					//return MultiRs, Output 멀티리턴
		paramData.setMultiSpArr(listSp);				//multi sp user
		paramData.setMultiParamArr(listArr);			//multisetparam user
		paramData.setMultiFieldCountArr(listFeildCount);//support MultiRs fieldcount user
		paramData.setMultiOutputCountArr(listOutputCount); 	// multi Output 개수

		new HttpClientRequest_RX(mHandler, getActivity(), paramData);
	}

	// 기사님 정보 조회
	private void KIDSLOVE_BUS_S_DRIVER_PHONE(String sGroupCD, String sCarIdx) {

		// Shows the progress dialog, replacing any dialog already held; the reply handler
		// dismisses it.
		progressShow();

		ArrayList<String> arrParam = new ArrayList<String>();
		arrParam.add(sGroupCD);
		arrParam.add(sCarIdx);

		ParamData paramData = new ParamData();
		paramData.setSP("dbo.KIDSLOVE_BUS_S_DRIVER_PHONE");
		// The reply arrives as message KIDSLOVE_BUS_S_DRIVER_PHONE. The field count 2 matches the
		// admin_nm and phone_no columns read there.
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_BUS_S_DRIVER_PHONE);
		paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		paramData.setOutputCount(0);
		paramData.setParamArr(arrParam);
		paramData.setFieldCount(2);

		new HttpClientRequest_RX(mHandler, getActivity(), paramData);
	}
	
	/***
	 * 노선 항목 리스트를 복사
	 * @param sourceList
	 */
	public ArrayList<RenewalBusRouteItem> copyArrayList(ArrayList<RenewalBusRouteItem> sourceList){
		// Builds new items and copies six fields one by one, so the returned list and its items
		// are separate from sourceList; the other fields of the new items keep their defaults.
		ArrayList<RenewalBusRouteItem> out_list = new ArrayList<RenewalBusRouteItem>();
		out_list.clear();

		for (int e = 0; e < sourceList.size(); e++) {
			RenewalBusRouteItem temp_functionList_Item = new RenewalBusRouteItem();

			temp_functionList_Item.setLocation_name(sourceList.get(e).getLocation_name());
			temp_functionList_Item.setL_ref(sourceList.get(e).getL_ref());
			temp_functionList_Item.setOrders(sourceList.get(e).getOrders());
			temp_functionList_Item.setRoute_name(sourceList.get(e).getRoute_name());
			temp_functionList_Item.setR_ref(sourceList.get(e).getR_ref());
			temp_functionList_Item.setnIndex(sourceList.get(e).getnIndex());

			out_list.add(temp_functionList_Item);
		}

		return out_list;
	}
	
	/***
	 * 정류장 데이터를 정류장 배열에 할당
	 * @param loc_map
	 */
	private void setLocationInfo(ArrayList<HashMap<String, String>> loc_map) {
		// Rebuilds the stop list from the reply rows, redraws the stop markers, pads
		// mBusLocationItemArr with two empty entries at each end, and moves the bus marker and
		// camera to dBusLat, dBusLon. The start entry comes first, with order -999 and coordinates
		// "0".
		LocationInfoItem start_info = new LocationInfoItem();
		start_info.setLocationCd("-999999");
		start_info.setLocationName("출발지");
		start_info.setLatitude("0");
		start_info.setLongitude("0");
		start_info.setCustName("");
		start_info.setChangeFlag("");
		start_info.setOrderNum(-999);
		start_info.setViewOrderNum(-999);
		mLocationInfoArr.add(start_info);
		
		for (int i = 0; i < loc_map.size(); i++) {
			LocationInfoItem info_item = new LocationInfoItem();
			info_item.setLocationCd(loc_map.get(i).get("location_cd"));
			info_item.setLocationName(loc_map.get(i).get("location_name"));
			info_item.setLatitude(loc_map.get(i).get("latitude"));
			info_item.setLongitude(loc_map.get(i).get("longitude"));
			info_item.setCustName(loc_map.get(i).get("cust_nm"));
			info_item.setChangeFlag(loc_map.get(i).get("change_flag"));
			
			// An empty order_num leaves the item's default order number; view order numbers run 1,
			// 2, 3 in row order.
			if (!Util.nvl(loc_map.get(i).get("order_num")).equals("")) {
				info_item.setOrderNum(Integer.parseInt(loc_map.get(i).get("order_num")));
			}
			
			info_item.setViewOrderNum(i+1);
			
			mLocationInfoArr.add(info_item);
		}

		// 정류장 마커 표시
		try{
			// Takes the previous reply's stop markers off the map before new ones are made.
			for(int i=0 ; i < nMapPOIdataLocationOverlayArr.size() ; i++){
				Marker poiMarker = nMapPOIdataLocationOverlayArr.get(i);
				poiMarker.setMap(null);
			}

			nMapPOIdataLocationOverlayArr.clear();

			// One info window serves all stop markers; its text is the tag of the marker it is
			// opened on.
			InfoWindow infoWindow = new InfoWindow();
			infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getContext()) {
				@NonNull
				@Override
				public CharSequence getText(@NonNull InfoWindow infoWindow) {
					if(infoWindow.getMarker() != null)
						return (String)infoWindow.getMarker().getTag();
					else
						return "";
				}
			});

			for(int i=0 ; i < mLocationInfoArr.size() ; i++){
				// A latitude or longitude that does not parse throws and ends marker creation for
				// the remaining entries, since the whole loop sits in one try.
				LatLng tempItemGeoPoint = new LatLng(Double.parseDouble(mLocationInfoArr.get(i).getLatitude()), Double.parseDouble(mLocationInfoArr.get(i).getLongitude()));

				if (tempItemGeoPoint.isValid()) {
					Marker poiMarker = new Marker();
					poiMarker.setPosition(tempItemGeoPoint);
					// Tags are numbered from 1 over mLocationInfoArr, so the start entry is "1.
					// 출발지" and the first stop row is "2. ...".
					poiMarker.setTag((i + 1) + ". " + mLocationInfoArr.get(i).getLocationName());
					poiMarker.setIcon(OverlayImage.fromResource(R.drawable.k_iconimg53_2));
					poiMarker.setMap(mNaverMap);

					poiMarker.setOnClickListener(new Overlay.OnClickListener() {
						@Override
						public boolean onClick(@NonNull Overlay overlay) {
							infoWindow.open(poiMarker);
							return true;
						}
					});

					nMapPOIdataLocationOverlayArr.add(poiMarker);
				}
			}
		} catch (Exception e) {
		}
		
		// Count before padding: the start entry plus n stop rows. With n = 3, nStationCount is 4;
		// after two inserts at the front the list has 6 entries, the end entries go to indexes 6
		// and 7, and the final list has 8.
		int nStationCount = mLocationInfoArr.size();
		
		LocationInfoItem start_info2 = new LocationInfoItem();
		start_info2.setOrderNum(-1000);
		start_info2.setViewOrderNum(-1000);
		mLocationInfoArr.add(0, start_info2);
		
		LocationInfoItem start_info3 = new LocationInfoItem();
		start_info3.setOrderNum(-1001);
		start_info3.setViewOrderNum(-1001);
		mLocationInfoArr.add(1, start_info3);
		
		//도착지 
		LocationInfoItem item900000000 = new LocationInfoItem();
		item900000000.setOrderNum(900000000);
		item900000000.setViewOrderNum(900000000);
		mLocationInfoArr.add(nStationCount+2, item900000000);
		
		LocationInfoItem item900000001 = new LocationInfoItem();
		item900000001.setOrderNum(900000001);
		item900000001.setViewOrderNum(900000001);
		mLocationInfoArr.add(nStationCount+3, item900000001);

		// Copies order, name, code and coordinates; the first two and last two indexes get the
		// empty-view flag before sorting, so with 8 entries indexes 0, 1, 6 and 7 are empty.
		for (int i = 0; i < mLocationInfoArr.size(); i++) {
			LocationInfoItem info_item = new LocationInfoItem();
			info_item.setOrderNum(mLocationInfoArr.get(i).getOrderNum());
			info_item.setViewOrderNum(mLocationInfoArr.get(i).getViewOrderNum());
			info_item.setLocationCd(mLocationInfoArr.get(i).getLocationCd());
			info_item.setLocationName(mLocationInfoArr.get(i).getLocationName());
			info_item.setLatitude(mLocationInfoArr.get(i).getLatitude());
			info_item.setLongitude(mLocationInfoArr.get(i).getLongitude());
			
			// 앞뒤 두 칸은 빈 항목
			if (i == 0 || i == 1) {
				info_item.setEmptyView(true);
			} else if (i == mLocationInfoArr.size()-2 || i == mLocationInfoArr.size()-1) {
				info_item.setEmptyView(true);
			} else {
				info_item.setEmptyView(false);
			}

			mBusLocationItemArr.add(info_item);
		}

		// Sorts the padded copies with the order comparator of RenewalBusDetailNMapActivity.
		Collections.sort(mBusLocationItemArr, new RenewalBusDetailNMapActivity.LocationOrderAscCompare());

		// The old bus marker comes off before a new one is created, so only one bus marker is
		// shown.
		if (nMapPOIdataBusOverlay != null && nMapPOIdataBusOverlay.isAdded()) {
			nMapPOIdataBusOverlay.setMap(null);
		}

		// 버스 marker 찍기
		LatLng tempItemGeoPoint = new LatLng(dBusLat, dBusLon);
		if (tempItemGeoPoint.isValid()) {
			nMapPOIdataBusOverlay = new Marker();
			nMapPOIdataBusOverlay.setPosition(tempItemGeoPoint);
			nMapPOIdataBusOverlay.setIcon(OverlayImage.fromResource(R.drawable.k_map_bus));
			nMapPOIdataBusOverlay.setMap(mNaverMap);

			// 버스 화면 중심으로 이동
			CameraUpdate cameraUpdate = CameraUpdate.scrollTo(tempItemGeoPoint)
					.animate(CameraAnimation.Fly, 1000);
			mNaverMap.moveCamera(cameraUpdate);
		} else {
			Util.ToggleMsgShort(getActivity(), "유효하지 않은 좌표입니다.");
		}
	}
	
	/***
	 * State "S" : 도착여부를 확인/노출/변경.
	 * @param loc_order_num
	 */
	private void setBusStateText(String loc_order_num, String sArrivalTime) {
		// Compares the bus's stop order with the boarding stop's order, writing a status to
		// mArriveSoonCount and a minutes or "수신중" text to mArriveSoonTime. With the push flag "Y":
		// bus 3, stop 6 gives "3정류장 전"; bus 5, stop 6 gives "차량 도착 임박"; bus 6, stop 6 gives "정류장
		// 도착"; bus 7, stop 6 gives "버스 지나감"; both 0 gives "정보없음".
		String sArriveText = "";
		String sArriveCnt = "";
		int nCurrentOrderNum = 0, nDestOrderNum = 0; // 현재 버스 위치 오더, 탑승 정류장 오더
		
		// Values that are empty or fail to parse stay 0; a parse failure on the first value also
		// skips the second.
		try {
			if (!Util.nvl(bus_location_order).equals("")) {
				nCurrentOrderNum = Integer.parseInt(bus_location_order);
			}

			if (!Util.nvl(loc_order_num).equals("")) {
				nDestOrderNum = Integer.parseInt(loc_order_num);
			}
		} catch (Exception e) {}
		
		// 도착 상태 구분값
		int nArrivType = 5;
		String sTmpText = "정류장 도착";

		if (Util.nvl(push_auto_yn).equals("Y")) {
			if (nCurrentOrderNum >= nDestOrderNum) {
				if (nCurrentOrderNum == nDestOrderNum) {
					if (nCurrentOrderNum == 0) {
						sTmpText = "";
					} else {
						nArrivType = 2;
					}
				} else {
					nArrivType = 4;
					sTmpText = "버스 지나감";
				}
			} else if (nCurrentOrderNum + 1 == nDestOrderNum) {
				nArrivType = 3;
				sTmpText = "차량 도착 임박";
			} else {
				nArrivType = 1;
				sTmpText = nDestOrderNum - nCurrentOrderNum + "정류장 전";
			}
		} else {
			if (nCurrentOrderNum >= nDestOrderNum) {
				if (nCurrentOrderNum == nDestOrderNum) {
					if (nCurrentOrderNum == 0) {
						sTmpText = "";
					} else {
						nArrivType = 2;
					}
				} else {
					nArrivType = 3;
					sTmpText = "버스 지나감";
				}
			} else {
				nArrivType = 1;
				sTmpText = "";
			}
		}

		// A schedule not marked as the rider's own shows "정보없음" whatever the orders are.
		if (rBusScheduleItem.getMyScheduleYn().equals("N")) {
			sTmpText = "정보없음";
		}

		if(!Util.nvl(sTmpText).equals("")){
			sArriveText = sTmpText;
		}else{
			sArriveText = "정보없음";
		}

		String sCTime = Util.getHourMinuteSecond(0L);

		// 현재 시간 - 기준 도착 시간
		int nSub = 0;
		try {
			// Times are compared in minutes of the day from the first two ':' fields. At 07:55
			// with a base of 08:20, that is 475 - 500 = -25, shown as "25분 후 도착". A parse
			// failure leaves nSub at 0, so no minutes are shown.
			nSub = Integer.parseInt(sCTime.split(":")[0]) * 60 + Integer.parseInt(sCTime.split(":")[1]) - Integer.parseInt(sArrivalTime.split(":")[0]) * 60 - Integer.parseInt(sArrivalTime.split(":")[1]);
		} catch (Exception e) {
		}

		if (Util.nvl(push_auto_yn).equals("Y")) {
			// Minutes are shown only for types 1 and 3, and only while the base time is still
			// ahead; at 08:30 with a base of 08:20, nSub is 10 and the text is empty. Other types
			// show "수신중".
			if (nArrivType == 1 || nArrivType == 3) {
				if (nSub < 0) {
					sArriveCnt = Math.abs(nSub) + "분 후 도착";
				}
				mArriveSoonTime.setText(sArriveCnt);
			} else {
				sArriveCnt = "수신중";
				mArriveSoonTime.setText(sArriveCnt);
			}
		} else {
			if (nArrivType == 1) {
				if (nSub < 0) {
					sArriveCnt = Math.abs(nSub) + "분 후 도착";
				}
				mArriveSoonTime.setText(sArriveCnt);

			} else {
				sArriveCnt = "수신중";
				mArriveSoonTime.setText(sArriveCnt);
			}
		}

		mArriveSoonCount.setText(sArriveText);
	}
	
	/**
	 * Handles a failed request by resending it automatically after one second, up to
	 * StaticObj.SERVER_RETRY_MAX_COUNT times, then dismissing the progress dialog and asking the
	 * user. With a limit of 3, the first three failures retry and the fourth opens the dialog.
	 */
	private void serverConnectError(String msg, final ParamData paramData) {
		try {
			// 최대 횟수까지는 자동 재시도, 이후 사용자에게 확인
			if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
				mServerRetryCount++;
				// Clearing the flag lets the failure message from this retry reach this method
				// again.
				serverErrAlertShow = false;

				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// Successful replies (KIDSLOVE_BUS_S_DRIVER_PHONE,
						// KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION) reset mServerRetryCount to 0, so
						// a retry still pending when one arrives does not resend.
						if (mServerRetryCount > 0)
							new HttpClientRequest_RX(mHandler, getActivity(), paramData);
					}
				}, 1000);
			} else {
				mServerRetryCount = 0;
				progressDismiss();

				new AlertDialog.Builder(getActivity()).setMessage(msg)
						.setPositiveButton("예", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								serverErrAlertShow = false;

								// "예" resends the same ParamData with a new progress dialog.
								progressShow();
								StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
								new HttpClientRequest_RX(mHandler, getActivity(), paramData);
							}
						}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// "아니오" or cancel only clears the flag so later failures are handled
						// again; no request is sent.
						serverErrAlertShow = false;
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						serverErrAlertShow = false;
					}
				}).show();
			}
		} catch (Exception e) {
		}
	}
	
	private MyProgressDialog mProgressDialog;
	/**
	 * Automatic retries since the last successful reply, compared with
	 * StaticObj.SERVER_RETRY_MAX_COUNT.
	 */
	private int mServerRetryCount = 0;
	/**
	 * True while a failure is being handled or its dialog is open.
	 */
	private boolean serverErrAlertShow = false;
	
	private void progressDismiss() {
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Dismisses any held dialog first so that only the newest one is referenced.
	 */
	private void progressShow() {
		progressDismiss();
		try {
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
		} catch (Exception e) {
		}
	}

	/**
	 * Creates and registers a local receiver for the push action. For each push the third "|"
	 * field of custInfo is read; for "DMS", "DMA", "DMB", "DMC" or "DMD" nothing happens,
	 * otherwise after 400 ms the push is rebroadcast under another action with this screen's
	 * parent name, and the fragment is popped.
	 */
	private void BroadcastReceiver() {
		try {
			broadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String sCustNo = "";
					if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver")) {
						final String mUrl = intent.getStringExtra("pushUrl");

						final String sCustInfo = intent.getStringExtra("custInfo");

						Log.v("test", "nmap BroadcastReceiver sCustInfo = " + sCustInfo);

						try {
							if (!Util.nvl(sCustInfo).equals("")) {
								// Split with limit 7, so "a|b|c|d" gives "c"; fewer than three
								// fields throws and leaves sCustNo empty, which falls into the
								// forwarding case.
								sCustNo = sCustInfo.split("[|]", 7)[2];
							}
						} catch (Exception e) {
						}

						if (Util.nvl(sCustNo).equals("DMS") || Util.nvl(sCustNo).equals("DMA") || Util.nvl(sCustNo).equals("DMB")
								|| Util.nvl(sCustNo).equals("DMC") || Util.nvl(sCustNo).equals("DMD")) {
						} else {
							try {
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// 인텐트 action 지정
										LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
										Intent mIntent = new Intent();
										mIntent.setAction("com.galrevan.exmanuser.broadcast.push.receiver.other.act");
										mIntent.putExtra("pushUrl", mUrl);
										mIntent.putExtra("custInfo", sCustInfo);
										mIntent.putExtra("parentName", sParentName);
										mLocalBroadcastManager.sendBroadcast(mIntent);

										// Popping the back stack removes this fragment after the
										// rebroadcast.
										getFragmentManager().popBackStack();
									}
								}, 400);
							} catch (Exception e) {
							}
						}
					}
				}
			};

			intentFilter = new IntentFilter();
			intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver");

			if(intentFilter != null && broadcastReceiver != null){
				LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Parses the coordinate rows into path points, redraws the path and start marker, and sets
	 * dBusLat and dBusLon. Each row's location value holds entries joined by "^", each entry with
	 * five "|" fields: latitude, longitude, type, date and accuracy.
	 */
	private void setLocationMap(ArrayList<HashMap<String, String>> loc_map) {
		double dLat = 0;
		double dLon = 0;

		String sEndDate = "";
		String sStartDate = "";

		try {
			for (int i=0; i<loc_map.size(); i++) {
				String locationMap = loc_map.get(i).get("location");
				String temp[] = locationMap.split("\\^");

				for (int j=0; j<temp.length; j++) {

					if (!Util.nvl(temp[j]).equals("")) {
						String temp2[] = temp[j].split("[|]");
						/***
						 * 0 위도
						 * 1 경도
						 * 2 위치 타입
						 * 3 날짜
						 * 4 오차범위
						 */

						try {
							// Entries with an empty field, or with fewer than five fields, are
							// skipped.
							if (Util.nvl(temp2[0]).equals("") || Util.nvl(temp2[1]).equals("") || Util.nvl(temp2[2]).equals("") || Util.nvl(temp2[3]).equals("") || Util.nvl(temp2[4]).equals("")) {
								continue;
							}
						} catch (Exception e) {
							continue;
						}

						if (sStartDate.equals("")) {
							sStartDate = temp2[3];
						}

						if (j == temp.length-1) {
							sEndDate = temp2[3];
						}

						// 타입 N 좌표는 경로에 넣지 않고 마지막 위치로만 기억
						if (Util.nvl(temp2[2]).equals("N")) {
							// Example: "1.5|2.5|N|t1|3" sets dLat 1.5 and dLon 2.5 and adds no
							// path point; the last such entry wins.
							if (!Util.nvl(temp2[0]).equals("") && !Util.nvl(temp2[1]).equals("")) {
								dLat = Double.parseDouble(temp2[0]);	// 마지막 좌표
								dLon = Double.parseDouble(temp2[1]);

								continue;
							} else {
								continue;
							}
						}

						LocationMapItem item = new LocationMapItem();
						item.setLatitude(Double.parseDouble(temp2[0]));
						item.setLongitude(Double.parseDouble(temp2[1]));
						item.setProvider(temp2[2]);
						item.setDate(temp2[3]);
						item.setAccuracy(temp2[4]);

						// A number that does not parse throws to the outer catch, which stops
						// parsing of all later entries and keeps the points already added.
						mLocationMapDArr.add(item);
					}
				}
			}
		} catch (Exception e) {
		}

		// The previous path and start marker come off before redrawing, even when this reply has
		// no points.
		if (nMapPOIdataPathOverlay != null && nMapPOIdataPathOverlay.isAdded())
			nMapPOIdataPathOverlay.setMap(null);

		if (nMapPOIdataStartOverlay != null && nMapPOIdataStartOverlay.isAdded())
			nMapPOIdataStartOverlay.setMap(null);

		// 이동 경로 표시
		if (mLocationMapDArr.size() > 0) {
			List<LatLng> coords = new ArrayList<LatLng>();

			try {
				for (int i = 0; i < mLocationMapDArr.size(); i++) {
					LatLng tempItemGeoPoint = new LatLng(mLocationMapDArr.get(i).getLatitude(), mLocationMapDArr.get(i).getLongitude());
					if (tempItemGeoPoint.isValid()) {
						// The first valid point gets the start marker, and the last point becomes
						// the bus position.
						if (i == 0) {
							nMapPOIdataStartOverlay = new Marker();
							nMapPOIdataStartOverlay.setPosition(tempItemGeoPoint);
							nMapPOIdataStartOverlay.setIcon(OverlayImage.fromResource(R.drawable.k_map_st));
							nMapPOIdataStartOverlay.setMap(mNaverMap);
						}

						if (i == mLocationMapDArr.size()-1) {
							dBusLat = mLocationMapDArr.get(i).getLatitude();
							dBusLon = mLocationMapDArr.get(i).getLongitude();
						}

						// Stores the bus position as floats in the shared preferences only when
						// both values are positive.
						if(dBusLat > 0 && dBusLon > 0) {
							SharedPreferences.Editor editor = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE).edit();
							editor.putFloat("latitude", (float)dBusLat);
							editor.putFloat("longitude", (float)dBusLon);
							editor.commit();
						}

						coords.add(tempItemGeoPoint);
					}
				}
			} catch (Exception e) {
				Log.e("yun_log", "COORDS_1 Exception = " + e);
			}

			Log.e("yun_log", "COORDS_1 size = " + coords.size());

			// A path needs at least two points; with one point only the start marker is drawn.
			if (coords.size() > 1) {
				nMapPOIdataPathOverlay = new PathOverlay();
				nMapPOIdataPathOverlay.setCoords(coords);
				// Width 2 dp and outline 1 dp, converted to pixels for this screen.
				nMapPOIdataPathOverlay.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
				nMapPOIdataPathOverlay.setColor(Color.RED);
				nMapPOIdataPathOverlay.setOutlineWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
				nMapPOIdataPathOverlay.setOutlineColor(Color.RED);
				nMapPOIdataPathOverlay.setMap(mNaverMap);
			}
		} else {
			// With no path points, the bus position is the last type "N" fix, or 0.0 if there was
			// none.
			dBusLat = dLat;
			dBusLon = dLon;
		}

		// The default position is used only when the reply has no coordinate rows at all; the
		// handler fills sDefaultLat and sDefaultLon before calling this.
		if(loc_map.size() == 0) {  // 좌표 데이터가 없으면 기본 위치 사용
			try {
				
				if (!Util.nvl(sDefaultLat).equals("") || !Util.nvl(sDefaultLon).equals("")) {
					
					dBusLat = Double.parseDouble(sDefaultLat);
					dBusLon = Double.parseDouble(sDefaultLon);
				
				}

			} catch (Exception e) {
			}
		}

	}
}
