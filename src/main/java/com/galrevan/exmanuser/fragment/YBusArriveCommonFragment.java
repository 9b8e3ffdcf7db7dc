/*
 * Lets a user list, add, edit and delete bus arrival alarms on a map screen. Each alarm is tied
 * either to a registered stop (types "H" and "S") or to a circle around a chosen map point (type
 * "R"). Bundle arguments supply the group, customer, stops and cars. The alarm list is loaded from
 * the server, and server results, retries and the list adapter's delete and edit taps all come
 * back through mHandler on the main thread. A single draft, mSelectCustAlarmItem, backs the edit
 * widgets, and setScreen switches between the list view (status 0) and the edit view (status 2)
 * kept in the host activity's screenStatus, redrawing widgets and map overlays from the draft. The
 * Naver map arrives asynchronously, so the overlay helpers do nothing until mNaverMap is set.
 */
package com.galrevan.exmanuser.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraAnimation;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.overlay.CircleOverlay;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.LocationOverlay;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.OverlayImage;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.YBusAdminActivity;
import com.galrevan.exmanuser.adapter.YBusArriveAlarmAdapter;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusCustAlarmItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.NumberPickerDialog;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class YBusArriveCommonFragment extends Fragment {

    private static final String TAG = "YBusArriveCommon";

    /**
     * Default radius for a new draft, shown on the seek bar and label as-is. The circle overlay is
     * drawn with half of it, so 50 gives a circle of radius 25.
     */
    private static final int DEFAULT_RADIUS = 50;
    /**
     * Default weekday set for new drafts, in the same comma-separated digit form the week buttons
     * build. setSelectCustAlarmItem selects each button whose digit appears in it, so this value
     * selects buttons two through six.
     */
    private static final String DEFAULT_WEEKS = "2,3,4,5,6";

    /**
     * Host activity, set in onActivityCreated. Its public screenStatus field decides which view
     * this fragment shows (0 list, 2 edit), and each handler here that changes view writes it
     * before calling setScreen.
     */
    private YBusAdminActivity mBusAct;
    /**
     * Current progress dialog. progressShow replaces it and progressDismiss closes it, and both
     * ignore failures.
     */
    private MyProgressDialog mProgressDialog;

    private View mRoot, back_view, mCloseView;
    private MapView mapView;
    private ListView mListView;
    private YBusArriveAlarmAdapter mAdapter;
    private TextView mTitleText, mSelectText, time1_text, time2_text, yBus_explain_2;
    private TextView mRangeCreateNameText, mRangeCreateLocationNameBtn; // 도착/도차 타입에서 쓰는 위치명, 반경 타입에서 쓰는 이름
    private EditText mRangeCreateRadiusNameEdit; // 반경 타입에 쓰는 이름 에디트
    private TextView week1_text, week2_text, week3_text, week4_text, week5_text, week6_text, week7_text;
    private TextView mAlarmCarSelete;
    /**
     * Sections whose visibility setScreen and the list result toggle: the explanation shows when
     * there are no alarms, the current alarm list shows on the list view, and the time/location
     * and range sections show on the edit view.
     */
    private ScalableLayout mAlarmSettingExplain, mTimeLocSettingLayout, mRangeSettingLayout, mCurrentAlarmView;
    private SeekBar seekBar;
    private TextView mCurrentRadius;
    private FloatingActionButton currentLocationBtn;
    private TextView float_alarm_type_btn;

    /**
     * Single pin marking the centre of a radius ("R") draft. setPinOveray removes the previous pin
     * before adding a new one, so at most one is on the map.
     */
    private Marker nMapPOIdataPinOverlay;
    /**
     * Stop markers keyed by location idx. setLocationOverlay only creates a marker for an idx that
     * is not yet present, so repeated calls add no duplicates, and the "R" branch of setScreen
     * removes and clears all of them.
     */
    private HashMap<String, Marker> nMapPOIdataLocationOverlay;
    /**
     * Circle showing an "R" draft's radius. setRadiusOveray replaces it on each seek-bar move or
     * camera change while the draft has a point.
     */
    private CircleOverlay nMapPathRadiusDataOverlay;
    /**
     * Stop found under the last tapped marker by coordinate match. The info window click copies it
     * into the draft and is ignored while it is null.
     */
    private RenewalBusLocationItem selectLocationItemTemp;

    /**
     * Alarm rows from the last list result, cleared and refilled in place. setAdapter hands this
     * list to the adapter once and afterwards only calls notifyDataSetChanged; its size drives the
     * three-alarm cap.
     */
    private ArrayList<RenewalBusCustAlarmItem> mCustAlarmArr = new ArrayList<>();
    /**
     * Replaced by the bundle list in onCreate and by the car-list result. Index 0 is the fallback
     * initial camera target and the stop that marker clicks treat as type "H".
     */
    private ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<>(); // 등록된 학교/원 위치
    /**
     * Choices for the car dialog. onCreate places a synthetic entry with idx "0" in front of the
     * bundle's cars.
     */
    private ArrayList<RenewalBusCarItem> mCarItemArr = new ArrayList<>();

    /**
     * Draft alarm that the edit widgets read and write. It is replaced through
     * setSelectCustAlarmItem, and an idx of "0" marks it as a new alarm rather than an edit of a
     * listed one.
     */
    private RenewalBusCustAlarmItem mSelectCustAlarmItem;

    private String sGroupCd = "";
    private String sCustId = "";
    /**
     * Sent as the times value of each insert/update; nothing in this class changes it from 1.
     */
    private int nTimeIndex = 1;

    /**
     * One-shot callback for the current-location button. Its first result centres the map, shows
     * the location overlay and then unregisters itself; onStop also unregisters it.
     */
    private LocationCallback locationCallback;

    /**
     * Read as latitude then longitude strings. When non-empty, it replaces the first stop as the
     * initial camera target.
     */
    private ArrayList<String> mInitLocation = new ArrayList<>(); // 초기 시작 위치

    String seek_ber_data = "";

    /**
     * Runs on the main looper. It takes server results (KIDSLOVE_S_RENEWAL_BUS_CAR_LIST,
     * KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM, KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM,
     * KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM, whose flag is set in ParamData), adapter events
     * (ARRIVE_ALARM_DELETE delete, ARRIVE_ALARM_TOUCH edit; the adapter holds this handler) and
     * error codes -1000 to -1002 that carry the ParamData to resend.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages can arrive after the fragment has left its activity, for example a late
            // server reply, so all UI work is skipped then.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            switch (msg.what) {
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_CAR_LIST: // 위치 정보 조회 결과
                    // A successful result resets the retry counter. This also makes a pending
                    // delayed retry do nothing, because that runnable only resends while the
                    // counter is above zero.
                    mServerRetryCount = 0;
                    progressDismiss();
                    ArrayList<HashMap<String, Object>> rowSet1 = new ArrayList<HashMap<String, Object>>();
                    ArrayList<HashMap<String, Object>> outPutSet1 = new ArrayList<HashMap<String, Object>>();

                    // The result map carries "rowSet" rows and "outPutSet" values. Only the rows
                    // are read, each mapped field by field into a location item.
                    HashMap<String, ArrayList<HashMap<String, Object>>> resultArr =
                            (HashMap<String, ArrayList<HashMap<String, Object>>>) msg.obj;

                    rowSet1.addAll(resultArr.get("rowSet"));
                    outPutSet1.addAll(resultArr.get("outPutSet"));

                    // Replaces the stop list with the server rows; the stop markers already on the
                    // map are not rebuilt here.
                    mLocationArr.clear();
                    for (int i = 0; i < rowSet1.size(); i++) {
                        RenewalBusLocationItem item = new RenewalBusLocationItem();
                        item.setsIdx((String) rowSet1.get(i).get("idx"));
                        item.setsLocationName((String) rowSet1.get(i).get("location_name"));
                        item.setsLatitude((String) rowSet1.get(i).get("latitude"));
                        item.setsLongitude((String) rowSet1.get(i).get("longitude"));
                        item.setsLocationType((String) rowSet1.get(i).get("location_type"));
                        mLocationArr.add(item);
                    }

                    break;

                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM: // 알람 목록 조회 결과
                    mServerRetryCount = 0;
                    progressDismiss();
                    // Clearing before parsing keeps the list in step with the server, including a
                    // result with no rows, which leaves it empty.
                    mCustAlarmArr.clear();
                    ArrayList<HashMap<String, Object>> rowSet2 = new ArrayList<HashMap<String, Object>>();
                    ArrayList<HashMap<String, Object>> outPutSet2 = new ArrayList<HashMap<String, Object>>();

                    HashMap<String, ArrayList<HashMap<String, Object>>> resultAlarmArr =
                            (HashMap<String, ArrayList<HashMap<String, Object>>>) msg.obj;

                    rowSet2.addAll(resultAlarmArr.get("rowSet"));
                    outPutSet2.addAll(resultAlarmArr.get("outPutSet"));


                    // With rows, the explanation layout is hidden here; setScreen(0) below then
                    // sets the final visibility of each section.
                    if(rowSet2.size() != 0) {
                        mAlarmSettingExplain.setVisibility(View.GONE);
                        mTimeLocSettingLayout.setVisibility(View.VISIBLE);
                        mRangeSettingLayout.setVisibility(View.VISIBLE);
                        mCurrentAlarmView.setVisibility(View.VISIBLE);
                        for (int i = 0; i < rowSet2.size(); i++) {
                            RenewalBusCustAlarmItem item = new RenewalBusCustAlarmItem();
                            item.setIdx((String) rowSet2.get(i).get("idx"));
                            item.setType((String) rowSet2.get(i).get("type"));

                            // Column mapping depends on type. "H" takes its display name from
                            // user_alarm_name, "S" reads coordinates from latitude/longitude while
                            // other types read lat/lon, and only "R" keeps user_alarm_name as its
                            // own field.
                            if (item.getType().equals("H")) {
                                item.setLocation_name((String) rowSet2.get(i).get("user_alarm_name"));
                            } else {
                                item.setLocation_name((String) rowSet2.get(i).get("location_name"));
                            }

                            item.setL_ref((String) rowSet2.get(i).get("l_ref"));
                            item.setC_ref((String) rowSet2.get(i).get("c_ref"));
                            item.setWeeks((String) rowSet2.get(i).get("weeks"));
                            item.setTimes((String) rowSet2.get(i).get("times"));
                            item.setS_time((String) rowSet2.get(i).get("s_time"));
                            item.setE_time((String) rowSet2.get(i).get("e_time"));

                            if (item.getType().equals("S")) {
                                item.setLatitude((String) rowSet2.get(i).get("latitude"));
                                item.setLongitude((String) rowSet2.get(i).get("longitude"));
                            } else {
                                item.setLatitude((String) rowSet2.get(i).get("lat"));
                                item.setLongitude((String) rowSet2.get(i).get("lon"));
                            }

                            item.setCar_name((String) rowSet2.get(i).get("car_name"));
                            item.setCar_num((String) rowSet2.get(i).get("car_num"));

                            if (item.getType().equals("R")) {
                                item.setUser_alarm_name((String) rowSet2.get(i).get("user_alarm_name"));
                            }

                            item.setRadius((String) rowSet2.get(i).get("radius"));
                            item.setUse_yn((String) rowSet2.get(i).get("use_yn"));

                            mCustAlarmArr.add(item);
                        }
                    }else{
                        // With no alarms, the explanation text is rebuilt with two fixed character
                        // ranges coloured red. setSpan throws when a range passes the end of the
                        // string, so the catch falls back to showing the plain text.
                        yBus_explain_2.setText("");
                        String str = getActivity().getResources().getString(R.string.yBus_explain_6).toString();
                        try {
                            SpannableString ss = new SpannableString(str);
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 47, 53, 0);
                            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 92, 100, 0);
                            yBus_explain_2.append(ss);
                        } catch (Exception e) {
                            yBus_explain_2.setText(str);
                        }
                    }
                    // Runs for both branches so an emptied list is redrawn too, then the view
                    // returns to the list screen.
                    setAdapter();

                    mBusAct.screenStatus = 0;
                    setScreen(mBusAct.screenStatus);
                    break;

                case CommonInfo.KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM: // 알람 등록/수정 결과
                    mServerRetryCount = 0;
                    progressDismiss();
                    // arg1 of 1 marks success. On success the list is reloaded, which returns the
                    // view to status 0; on failure the edit view and draft stay as they were so
                    // the user can retry.
                    if(msg.arg1 == 1){
                        Toast.makeText(getContext(), "수동 알람이 설정되었습니다.", Toast.LENGTH_SHORT).show();
                        KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM(sGroupCd, sCustId);
                    }else{
                        Toast.makeText(getContext(), "수동 알람설정에 실패했습니다.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case CommonInfo.KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM: // 알람 삭제 결과
                    mServerRetryCount = 0;
                    progressDismiss();
                    // Success returns to the list view. The list is reloaded whether or not the
                    // delete succeeded, so the rows match the server either way.
                    if(msg.arg1 == 1){

                        Toast.makeText(getContext(), "수동 알람이 삭제되었습니다.", Toast.LENGTH_SHORT).show();

                        mBusAct.screenStatus = 0;

                        setScreen(mBusAct.screenStatus);
                    }else{
                        Toast.makeText(getContext(), "수동 알람삭제에 실패했습니다.", Toast.LENGTH_SHORT).show();
                    }

                    KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM(sGroupCd, sCustId);
                    break;

                case CommonInfo.ARRIVE_ALARM_DELETE: // 알람 삭제 확인

                    // pos is the row index from the adapter. The confirmed delete sends the idx
                    // found at that position in mCustAlarmArr, and the prompt shows the position
                    // one-based, so pos 0 reads as the first alarm.
                    final RenewalBusCustAlarmItem arvCustAlarmItem2 = (RenewalBusCustAlarmItem) msg.obj;
                    final int pos = msg.arg1;
                    try {
                        new AlertDialog.Builder(getActivity())
                                .setMessage((pos + 1) + "번째 설정된 알람을 삭제하시겠습니까?")
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int which) {
                                        di.dismiss();
                                    }
                                })
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface di, int which) {
                                        KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM(sGroupCd, sCustId, mCustAlarmArr.get(pos).getIdx());
                                    }
                                }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case CommonInfo.ARRIVE_ALARM_TOUCH: // 알람 수정 선택
                    // An edit tap makes the touched row the draft, flies the camera to its saved
                    // point and opens the edit view. For an "R" row the camera listener then moves
                    // the draft's point along with the camera centre while the flight runs.
                    RenewalBusCustAlarmItem arvCustAlarmItem = (RenewalBusCustAlarmItem) msg.obj;
                    int n = msg.arg1;

                    Log.v("test", "Type[" + arvCustAlarmItem.getType() + "]");
                    Log.v("test", "Location_name[" + arvCustAlarmItem.getLocation_name() + "]");
                    Log.v("test", "User_alarm_name[" + arvCustAlarmItem.getUser_alarm_name() + "]");
                    Log.v("test", "getL_ref[" + arvCustAlarmItem.getL_ref() + "]");
                    Log.v("test", "getLatitude[" + arvCustAlarmItem.getLatitude() + "]");
                    Log.v("test", "getLat[" + arvCustAlarmItem.getLat() + "]");
                    Log.v("test", "getLongitude[" + arvCustAlarmItem.getLongitude() + "]");
                    Log.v("test", "getLon[" + arvCustAlarmItem.getLon() + "]");

                    setSelectCustAlarmItem(arvCustAlarmItem);

                    LatLng latLng = new LatLng(Double.parseDouble(arvCustAlarmItem.getLatitude()), Double.parseDouble(arvCustAlarmItem.getLongitude()));

                    if (latLng.isValid()) {
                        CameraUpdate update = CameraUpdate.scrollTo(latLng).animate(CameraAnimation.Fly, 1000);
                        mNaverMap.moveCamera(update);
                    }

                    mBusAct.screenStatus = 2;

                    setScreen(mBusAct.screenStatus);
                    break;

                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // Only one error is handled at a time. The flag blocks further error messages
                    // until serverConnectError schedules a retry or until the error dialog is
                    // answered or cancelled.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String errMsg;

                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            errMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        } else {
                            errMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        }

                        serverConnectError(errMsg, (ParamData) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Automatic retries used so far for the failing request. It is compared with
     * StaticObj.SERVER_RETRY_MAX_COUNT and reset by any success and when the error dialog is
     * shown.
     */
    private int mServerRetryCount = 0;
    /**
     * True while an error is being handled, so overlapping errors do not start several retries or
     * dialogs.
     */
    private boolean serverErrAlertShow = false;
    private boolean bRadiusFix; // 반경 고정 여부(true : 반경만 설정)

    private NaverMap mNaverMap;
    /**
     * Last camera zoom, kept by the camera listener and reused whenever the camera is placed on a
     * stop.
     */
    private double nZoomLevel = NaverMap.DEFAULT_CAMERA_POSITION.zoom;
    /**
     * Last camera centre, written by the camera listener. setSelectCustAlarmItem copies it into an
     * "R" draft as the alarm point.
     */
    private double mLatitiude;   // 위도
    private double mLongitude;  // 경도

    public YBusArriveCommonFragment() {
        // Retaining the instance keeps fields such as the draft and the lists across activity
        // recreation, while the views are rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The marker map and location callback are created once per instance here, because
        // onCreate runs only once for a retained fragment.
        nMapPOIdataLocationOverlay = new HashMap<String, Marker>();
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (mNaverMap == null || isDetached()) {
                    return;
                }

                Location location = locationResult.getLastLocation();
                // Only valid coordinates move the map and overlay; otherwise a toast reports that
                // the position could not be found.
                LatLng latLng = new LatLng(location);
                if (latLng.isValid()) {
                    LocationOverlay locationOverlay = mNaverMap.getLocationOverlay();
                    locationOverlay.setVisible(true);
                    locationOverlay.setPosition(latLng);
                    locationOverlay.setBearing(location.getBearing());
                    mNaverMap.moveCamera(CameraUpdate.scrollTo(latLng));

                    currentLocationBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_my_location_black_24dp));
                } else {
                    Toast.makeText(getContext(), "현재 위치를 찾을수 없습니다", Toast.LENGTH_SHORT).show();
                }
                // Removing the callback after the first result makes each button press a single
                // fix rather than continuous tracking.
                LocationServices.getFusedLocationProviderClient(getActivity()).removeLocationUpdates(this);
            }
        };

        // The caller must set the arguments. The keys read are groupCd, custId, locationArr,
        // carItemArr and initLocation.
        Bundle bundle = getArguments();

        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");
        mLocationArr = bundle.getParcelableArrayList("locationArr");

        ArrayList<RenewalBusCarItem> carItemArr = bundle.getParcelableArrayList("carItemArr");
        mCarItemArr.addAll(carItemArr);

        // 차량 목록 맨 앞의 '전체' 항목
        RenewalBusCarItem item = new RenewalBusCarItem();
        // The idx "0" matches the c_ref "0" of a fresh draft, which setSelectCustAlarmItem labels
        // as all cars, so picking this entry gives the draft that same value.
        item.setsIdx("0");
        item.setsCarName("전체");

        if (!mCarItemArr.equals(item)) {
            mCarItemArr.add(0, item);
        }

        mInitLocation = bundle.getStringArrayList("initLocation");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout and looks up views. Listeners are attached in
        // onActivityCreated, once mBusAct is known.
        mRoot = inflater.inflate(R.layout.ybus_arrive_common_fragment, container, false);
        back_view = mRoot.findViewById(R.id.back_view);
        mCloseView = mRoot.findViewById(R.id.close_view);
        mapView = mRoot.findViewById(R.id.mapView);
        mAlarmSettingExplain = mRoot.findViewById(R.id.alarm_setting_explain);
        mTimeLocSettingLayout = mRoot.findViewById(R.id.time_loc_setting_layout);
        mCurrentAlarmView = mRoot.findViewById(R.id.current_alarm_view);
        mListView = mRoot.findViewById(R.id.listView);
        mTitleText = mRoot.findViewById(R.id.title_text);
        mSelectText = mRoot.findViewById(R.id.select_text);
        time1_text = mRoot.findViewById(R.id.bus_alarm_time1_text);
        time2_text = mRoot.findViewById(R.id.bus_alarm_time2_text);
        yBus_explain_2 = mRoot.findViewById(R.id.yBus_explain_2);
        mRangeCreateNameText = mRoot.findViewById(R.id.range_create_name_text);
        mRangeCreateLocationNameBtn = mRoot.findViewById(R.id.range_create_location_name_btn);
        mRangeCreateRadiusNameEdit = mRoot.findViewById(R.id.range_create_radius_name_edit);
        week1_text = mRoot.findViewById(R.id.week1_text);
        week2_text = mRoot.findViewById(R.id.week2_text);
        week3_text = mRoot.findViewById(R.id.week3_text);
        week4_text = mRoot.findViewById(R.id.week4_text);
        week5_text = mRoot.findViewById(R.id.week5_text);
        week6_text = mRoot.findViewById(R.id.week6_text);
        week7_text = mRoot.findViewById(R.id.week7_text);
        mAlarmCarSelete = mRoot.findViewById(R.id.alarm_car_selete);
        mRangeSettingLayout = mRoot.findViewById(R.id.range_setting_layout);
        mCurrentRadius = mRoot.findViewById(R.id.current_radius);
        seekBar = mRoot.findViewById(R.id.seek_bar);
        currentLocationBtn = mRoot.findViewById(R.id.current_location_btn);
        float_alarm_type_btn = mRoot.findViewById(R.id.float_alarm_type_btn);


        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // MapView must get onCreate before getMapAsync. The map arrives later in onMapReady, and
        // until then mNaverMap is null and the overlay helpers return early.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(@NonNull final NaverMap naverMap) {
                mNaverMap = naverMap;
                // A new NaverMap has none of the earlier markers, so the idx map is cleared to let
                // setLocationOverlay create them again.
                nMapPOIdataLocationOverlay.clear();
                naverMap.getUiSettings().setZoomControlEnabled(true);
                naverMap.getUiSettings().setLocationButtonEnabled(false);
                naverMap.getUiSettings().setTiltGesturesEnabled(false);
                naverMap.getUiSettings().setCompassEnabled(false);
                naverMap.getUiSettings().setRotateGesturesEnabled(false);
                // Each camera move records zoom and centre. For an "R" draft the centre becomes
                // the alarm point, and the pin and circle are redrawn there with half the saved
                // radius, so dragging the map moves the alarm; "H" and "S" drafts are not touched.
                naverMap.addOnCameraChangeListener(new NaverMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(int reason, boolean animated) {
                        CameraPosition cameraPosition = naverMap.getCameraPosition();
                        nZoomLevel = cameraPosition.zoom;
                        mLatitiude = cameraPosition.target.latitude;
                        mLongitude = cameraPosition.target.longitude;

                        if(mSelectCustAlarmItem.getType().equals("R")) {

                            mSelectCustAlarmItem.setLatitude(String.valueOf(mLatitiude));
                            mSelectCustAlarmItem.setLongitude(String.valueOf(mLongitude));

                            setRadiusOveray(cameraPosition.target, Integer.parseInt(mSelectCustAlarmItem.getRadius()) / 2);
                            setPinOveray(cameraPosition.target);

                        }

                        Log.i(TAG, "onCameraChange "
                                + "카메라 변경 - 대상 지점 위도: " + cameraPosition.target.latitude + ", 대상 지점 경도: "
                                + cameraPosition.target.longitude + ", 줌 레벨: " + cameraPosition.zoom + ", 기울임 각도: "
                                + cameraPosition.tilt + ", 베어링 각도: " + cameraPosition.bearing);
                    }
                });
                // A tap on the map closes the info window of the first marker that has one, which
                // hides an open stop-name bubble.
                naverMap.setOnMapClickListener(new NaverMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(@NonNull PointF pointF, @NonNull LatLng latLng) {
                        if ((mSelectCustAlarmItem.getType().equals("H") || mSelectCustAlarmItem.getType().equals("S"))
                                && nMapPathRadiusDataOverlay != null && !nMapPathRadiusDataOverlay.isVisible()) {
                            nMapPathRadiusDataOverlay.setMap(null);
                        }

                        for (HashMap.Entry<String, Marker> entry : nMapPOIdataLocationOverlay.entrySet()) {
                            Marker overlay = entry.getValue();
                            if (overlay.getInfoWindow() != null) {
                                overlay.getInfoWindow().close();
                                break;
                            }
                        }
                    }
                });

                // Initial camera uses the two initLocation strings when they are given, or else
                // the first stop, both at the current zoom. With no stops the camera stays at the
                // map default.
                if (mLocationArr == null || mLocationArr.size() <= 0) {
                    Log.e("yun_lon", "위치정보 데이터가 없습니다.");
                } else {

                    if(mInitLocation!=null&&!mInitLocation.isEmpty()) {
                        Log.d(TAG, "학교/원 위치");
                        Log.d(TAG, "location[2]" + " Latitiude[" + mLatitiude + "]" + " Longitude[" + mLongitude + "]" + " ZoomLeve[" + nZoomLevel + "]");
                        LatLng latLng = new LatLng(Double.valueOf(mInitLocation.get(0)), Double.valueOf(mInitLocation.get(1)));// 학교/원 위치
                        if (latLng.isValid()) {
                            CameraPosition cameraPosition = new CameraPosition(latLng, nZoomLevel);
                            naverMap.setCameraPosition(cameraPosition);
                        }
                    }else{
                        Log.d(TAG, "location[1]" + " Latitiude[" + mLatitiude + "]" + " Longitude[" + mLongitude + "]" + " ZoomLeve[" + nZoomLevel + "]");
                        LatLng latLng = new LatLng(Double.parseDouble(mLocationArr.get(0).getsLatitude()), Double.parseDouble(mLocationArr.get(0).getsLongitude()));// 학교/원 위치
                        if (latLng.isValid()) {
                            CameraPosition cameraPosition = new CameraPosition(latLng, nZoomLevel);
                            naverMap.setCameraPosition(cameraPosition);
                        }
                    }

                }

            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must come before setOnClickEvent and setScreen, which read and write
        // mBusAct.screenStatus.
        mBusAct = (YBusAdminActivity) getActivity();

        setOnClickEvent();

        // The radius type is fixed when no stop has location_type "C". The loop breaks at the
        // first "C", so n reaches the list size only when there is none, including an empty list.
        // A list whose second entry is "C" stops at n 1 and leaves bRadiusFix false.
        int n = 0;
        for(; n<mLocationArr.size(); n++){
            if(mLocationArr.get(n).getsLocationType().equals("C")){
                bRadiusFix = false;
                break;
            }
        }

        if(n == mLocationArr.size()){
            bRadiusFix = true;
        }

        // Computed after bRadiusFix because a fresh draft is type "R" when the radius type is
        // fixed and "S" otherwise. A draft that the retained instance already holds is kept.
        if (mSelectCustAlarmItem == null) {
            mSelectCustAlarmItem = initRenewalBusCustAlarmItem();
        }

        mBusAct.screenStatus = 0;
        setScreen(mBusAct.screenStatus);

        // Ends with the list request, whose result runs setScreen(0) again once the rows arrive.
        KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM(sGroupCd, sCustId);
    }

    /**
     * Rebuilds the widgets and overlays from the draft for display 0 (list) or 2 (edit). Other
     * values only run the shared widget refresh and the overlay part after the switch.
     */
    public void setScreen(int display){

        // Refreshes every widget from the draft first. For an "R" draft this also resets its point
        // to the last camera centre.
        setSelectCustAlarmItem(mSelectCustAlarmItem);

        switch (display) {
            case 0: //알람 보기 화면
                mTitleText.setText("도착 알림 설정");
                float_alarm_type_btn.setVisibility(View.VISIBLE);
                // Returning to the list turns an edited alarm back into a new-alarm draft with idx
                // "0" and the default weekdays, while its other fields are kept.
                if (!mSelectCustAlarmItem.getIdx().equals("0")) {
                    mSelectCustAlarmItem.setIdx("0");
                    mSelectCustAlarmItem.setWeeks(DEFAULT_WEEKS);
                }

                if(mSelectCustAlarmItem.getType().equals("H") || mSelectCustAlarmItem.getType().equals("S")){
                    mRangeCreateLocationNameBtn.setVisibility(View.GONE);
                    mRangeCreateRadiusNameEdit.setVisibility(View.GONE);
                }else if(mSelectCustAlarmItem.getType().equals("R")) {
                    mRangeCreateLocationNameBtn.setVisibility(View.GONE);
                    mRangeCreateRadiusNameEdit.setVisibility(View.GONE);
                    float_alarm_type_btn.setText("선택");
                }

                if (mCustAlarmArr.size() == 0) {
                    mAlarmSettingExplain.setVisibility(View.VISIBLE);
                    mCurrentAlarmView.setVisibility(View.GONE);
                } else {
                    mAlarmSettingExplain.setVisibility(View.GONE);
                    mCurrentAlarmView.setVisibility(View.VISIBLE);
                }

                mTimeLocSettingLayout.setVisibility(View.GONE);
                mRangeSettingLayout.setVisibility(View.GONE);
                mSelectText.setVisibility(View.GONE);
                break;
            case 2: //알람 추가/수정 화면
                if(mSelectCustAlarmItem.getType().equals("H")){
                    mTitleText.setText("출발/도착 알림 설정(정류장)");
                }else if(mSelectCustAlarmItem.getType().equals("S")){
                    mTitleText.setText("도착 알림 설정(정류장)");
                }else if(mSelectCustAlarmItem.getType().equals("R")){
                    mTitleText.setText("도착 알림 설정(반경)");
                }

                mAlarmSettingExplain.setVisibility(View.GONE);
                mTimeLocSettingLayout.setVisibility(View.VISIBLE);
                mRangeSettingLayout.setVisibility(View.VISIBLE);
                mCurrentAlarmView.setVisibility(View.GONE);
                mSelectText.setVisibility(View.VISIBLE);
                // When the radius type is fixed, the type toggle is hidden on the edit view, so
                // such drafts stay "R".
                if(bRadiusFix == true){
                    float_alarm_type_btn.setVisibility(View.GONE);
                }else {
                    float_alarm_type_btn.setVisibility(View.VISIBLE);
                }
                // idx "0" labels the action as adding; any other idx as editing a listed alarm.
                if (mSelectCustAlarmItem.getIdx().equals("0")) {
                    mSelectText.setText("추가");
                } else {
                    mSelectText.setText("수정");
                }

                if(mSelectCustAlarmItem.getType().equals("H") || mSelectCustAlarmItem.getType().equals("S")){
                    mRangeCreateLocationNameBtn.setVisibility(View.VISIBLE);
                    mRangeCreateRadiusNameEdit.setVisibility(View.GONE);
                }else if(mSelectCustAlarmItem.getType().equals("R")){
                    mRangeCreateLocationNameBtn.setVisibility(View.GONE);
                    mRangeCreateRadiusNameEdit.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Overlays follow the draft type. Stop types hide the pin and circle and show the stop
        // markers. "R" removes all stop markers and draws the pin and circle at the draft point,
        // or only removes the circle when the point is empty.
        if(mSelectCustAlarmItem.getType().equals("H") || mSelectCustAlarmItem.getType().equals("S")){
            if (nMapPathRadiusDataOverlay != null && nMapPathRadiusDataOverlay.isAdded()) {
                nMapPathRadiusDataOverlay.setMap(null);
            }
            if (nMapPOIdataPinOverlay != null && nMapPOIdataPinOverlay.isAdded()) {
                nMapPOIdataPinOverlay.setMap(null);
            }
            setLocationOverlay();
        }else if(mSelectCustAlarmItem.getType().equals("R")){

            for (HashMap.Entry<String, Marker> entry : nMapPOIdataLocationOverlay.entrySet()) {
                Marker overlay = entry.getValue();
                overlay.setMap(null);
            }
            nMapPOIdataLocationOverlay.clear();

            if(TextUtils.isEmpty(mSelectCustAlarmItem.getLongitude()) || TextUtils.isEmpty(mSelectCustAlarmItem.getLatitude())){
                if (nMapPathRadiusDataOverlay != null && nMapPathRadiusDataOverlay.isAdded()) {
                    nMapPathRadiusDataOverlay.setMap(null);
                }
            }else {
                LatLng location = new LatLng(Double.parseDouble(mSelectCustAlarmItem.getLatitude()), Double.parseDouble(mSelectCustAlarmItem.getLongitude()));

                if (location.isValid()) {
                    setPinOveray(location);
                    setRadiusOveray(location, Integer.parseInt(mSelectCustAlarmItem.getRadius()) / 2);
                }
            }
        }


    }

    // 도착알림 시간 노출 : 출발시간 "오전/오후 시 분" | 종료시간 "오전/오후 시 분"
    private void setTime(String startHour, String endHour){
        // A value not in "HH:mm" form (length 5 with a colon) stays 0, so a start of "9:00" shows
        // as 오전 00:00. The catch ignores any formatting failure.
        int startHourValue = 0, startMinuteValue = 0, endHourValue=0, endMinuteValue = 00;
        if(startHour.length() == 5 && startHour.contains(":")) {
            startHourValue = Integer.parseInt(startHour.substring(0, 2));
            startMinuteValue = Integer.parseInt(startHour.substring(3, 5));
        }
        if(endHour.length() == 5 && endHour.contains(":")) {
            endHourValue = Integer.parseInt(endHour.substring(0, 2));
            endMinuteValue = Integer.parseInt(endHour.substring(3, 5));
        }

        try {
            // 12 and above are shown as 오후, above 12 with 12 subtracted: "13:05" shows "오후 01:05",
            // "12:30" shows "오후 12:30", "09:00" shows "오전 09:00".
            if (startHourValue == 12) {
                time1_text.setText(String.format("오후 %02d:%02d", startHourValue, startMinuteValue));
            } else if (startHourValue > 12) {
                time1_text.setText(String.format("오후 %02d:%02d", startHourValue- 12, startMinuteValue));
            } else if (startHourValue < 12) {
                time1_text.setText(String.format("오전 %02d:%02d", startHourValue, startMinuteValue));
            }

            if (endHourValue == 12) {
                time2_text.setText(String.format("오후 %02d:%02d", endHourValue, endMinuteValue));
            } else if (endHourValue > 12) {
                time2_text.setText(String.format("오후 %02d:%02d", endHourValue - 12, endMinuteValue));
            } else if (endHourValue < 12) {
                time2_text.setText(String.format("오전 %02d:%02d", endHourValue, endMinuteValue));
            }
        }catch (Exception e){}
    }

    private void showCarDialog() {


        try {
            // Each label is the car name, plus the number in parentheses when one exists. A pick
            // copies idx, name and number into the draft and shows the name.
            String[] str = new String[mCarItemArr.size()];
            for (int i = 0; i < mCarItemArr.size(); i++) {
                StringBuilder sbCarname = new StringBuilder();
                sbCarname.append(mCarItemArr.get(i).getsCarName());
                if(!TextUtils.isEmpty(mCarItemArr.get(i).getsCarNum())){
                    sbCarname.append(" (" + mCarItemArr.get(i).getsCarNum() + ")");
                }
                str[i] = sbCarname.toString();
            }

            AlertDialog.Builder aDialog = new AlertDialog.Builder(getActivity());
            aDialog.setTitle("차량 선택")
                    .setItems(str, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSelectCustAlarmItem.setC_ref(mCarItemArr.get(which).getsIdx());
                            mSelectCustAlarmItem.setCar_name(mCarItemArr.get(which).getsCarName());
                            mSelectCustAlarmItem.setCar_num(mCarItemArr.get(which).getsCarNum());
                            mAlarmCarSelete.setText(mSelectCustAlarmItem.getCar_name());
                        }
                    });

            AlertDialog ad = aDialog.create();
            ad.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void showLocationDialog(){

        try {
            // Picking a stop sets the type from its idx: idx "0" gives "H" and any other gives
            // "S". The pick then copies name, idx and coordinates, flies the camera there and
            // opens the edit view.
            String[] str = new String[mLocationArr.size()];
            for (int i = 0; i < mLocationArr.size(); i++) {
                str[i] = mLocationArr.get(i).getsLocationName();
            }

            AlertDialog.Builder aDialog = new AlertDialog.Builder(getActivity());
            aDialog.setTitle("정류장 선택")
                    .setItems(str, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(mLocationArr.get(which).getsIdx().equals("0")){
                                mSelectCustAlarmItem.setType("H");
                            }else{
                                mSelectCustAlarmItem.setType("S");
                            }

                            mSelectCustAlarmItem.setLocation_name(mLocationArr.get(which).getsLocationName());
                            mSelectCustAlarmItem.setL_ref(mLocationArr.get(which).getsIdx());

                            mSelectCustAlarmItem.setLatitude(mLocationArr.get(which).getsLatitude());
                            mSelectCustAlarmItem.setLongitude(mLocationArr.get(which).getsLongitude());

                            LatLng latLng = new LatLng(Double.parseDouble(mSelectCustAlarmItem.getLatitude()), Double.parseDouble(mSelectCustAlarmItem.getLongitude()));

                            if (latLng.isValid()) {
                                CameraUpdate update = CameraUpdate.scrollTo(latLng).animate(CameraAnimation.Fly, 1000);
                                mNaverMap.moveCamera(update);
                            }

                            mBusAct.screenStatus = 2;

                            setScreen(mBusAct.screenStatus);
                        }
                    });

            AlertDialog ad = aDialog.create();
            ad.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setOnClickEvent() {

        mRangeCreateLocationNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stop picker opens only when at least one stop exists.
                if (mLocationArr.size() > 0) {
                    showLocationDialog();
                }
            }
        });

        mAlarmCarSelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // More than one entry means at least one real car besides the synthetic entry
                // added in onCreate; otherwise only a toast is shown.
                if (mCarItemArr.size() > 1) {
                    showCarDialog();
                } else {
                    Toast.makeText(getContext(), "등록된 차량 정보가 보없습니다.\n소속 기관으로 문의바랍니다.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // All seven week buttons share this listener. It toggles the tapped button and rebuilds
        // weeks from all buttons in order. With buttons 2, 3 and 5 selected it builds "2,3,5," and
        // removes the trailing comma to give "2,3,5". With none selected it gives "", which the
        // save check rejects.
        View.OnClickListener weekClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.setSelected(!v.isSelected());

                StringBuilder sb = new StringBuilder();

                if (week1_text.isSelected()) {
                    sb.append("1,");
                }
                if (week2_text.isSelected()) {
                    sb.append("2,");
                }
                if (week3_text.isSelected()) {
                    sb.append("3,");
                }
                if (week4_text.isSelected()) {
                    sb.append("4,");
                }
                if (week5_text.isSelected()) {
                    sb.append("5,");
                }
                if (week6_text.isSelected()) {
                    sb.append("6,");
                }
                if (week7_text.isSelected()) {
                    sb.append("7,");
                }

                if (sb.length() != 0) {
                    sb.deleteCharAt(sb.lastIndexOf(","));
                }

                mSelectCustAlarmItem.setWeeks(sb.toString());
            }
        };

        week1_text.setOnClickListener(weekClickListener);
        week2_text.setOnClickListener(weekClickListener);
        week3_text.setOnClickListener(weekClickListener);
        week4_text.setOnClickListener(weekClickListener);
        week5_text.setOnClickListener(weekClickListener);
        week6_text.setOnClickListener(weekClickListener);
        week7_text.setOnClickListener(weekClickListener);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each progress value becomes the draft radius and label. The circle is redrawn
                // with half the value when the draft has coordinates, so 80 gives a circle of
                // radius 40. setProgress in setSelectCustAlarmItem also lands here whenever it
                // changes the value.
                mSelectCustAlarmItem.setRadius(String.valueOf(i));
                mCurrentRadius.setText("현재 반경 : " + i + " M");
                seek_ber_data = i + "";

                if(!TextUtils.isEmpty(mSelectCustAlarmItem.getLongitude()) && !TextUtils.isEmpty(mSelectCustAlarmItem.getLatitude())){
                    LatLng latLng = new LatLng(Double.parseDouble(mSelectCustAlarmItem.getLatitude()),
                            Double.parseDouble(mSelectCustAlarmItem.getLongitude()));

                    if (latLng.isValid()) {
                        setRadiusOveray(latLng, i/2);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        currentLocationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Swaps the button icon for a spinner until the location callback puts the
                // location icon back.
                CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(getContext());
                circularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
                circularProgressDrawable.setColorSchemeColors(Color.parseColor("#5497D5"));
                circularProgressDrawable.start();

                currentLocationBtn.setImageDrawable(circularProgressDrawable);

                LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                requestLocationEnable(getActivity());
            }
        });

        float_alarm_type_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles the draft type. A stop type becomes "R" with l_ref "0" and no location
                // name, and the current view is kept.
                String type = mSelectCustAlarmItem.getType();

                if (type.equals("H") || type.equals("S")) {

                    mSelectCustAlarmItem.setType("R");

                    mSelectCustAlarmItem.setL_ref("0");
                    mSelectCustAlarmItem.setLocation_name("");

                } else if (type.equals("R")) {

                    // On the edit view, "R" goes back to the stop whose idx equals l_ref. That
                    // stop gives "H" for idx "0" and "S" otherwise, and the camera flies to it.
                    // With no matching stop the type stays "R".
                    if (mBusAct.screenStatus != 0) {

                        for (int i = 0; i < mLocationArr.size(); i++) {
                            if (mLocationArr.get(i).getsIdx().equals(mSelectCustAlarmItem.getL_ref())) {

                                if(mLocationArr.get(i).getsIdx().equals("0")){
                                    mSelectCustAlarmItem.setType("H");
                                }else{
                                    mSelectCustAlarmItem.setType("S");
                                }

                                mSelectCustAlarmItem.setLocation_name(mLocationArr.get(i).getsLocationName());

                                mSelectCustAlarmItem.setLatitude(mLocationArr.get(i).getsLatitude());
                                mSelectCustAlarmItem.setLongitude(mLocationArr.get(i).getsLongitude());

                                if(!TextUtils.isEmpty(mSelectCustAlarmItem.getLongitude()) && !TextUtils.isEmpty(mSelectCustAlarmItem.getLatitude())){

                                    LatLng latLng = new LatLng(Double.parseDouble(mSelectCustAlarmItem.getLatitude()),
                                            Double.parseDouble(mSelectCustAlarmItem.getLongitude()));

                                    if (latLng.isValid()) {
                                        CameraUpdate update = CameraUpdate.scrollTo(latLng).animate(CameraAnimation.Fly, 1000);
                                        mNaverMap.moveCamera(update);
                                    }
                                }
                                break;
                            }
                        }
                    } else {
                        // On the list view the button starts a new radius draft, which is refused
                        // once three alarms exist.
                        if (mCustAlarmArr.size() >= 3) {
                            Toast.makeText(getContext(), "알림을 더 이상 설정할 수 없습니다.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mSelectCustAlarmItem.setL_ref("0");
                        mSelectCustAlarmItem.setLocation_name("");

                        mBusAct.screenStatus = 2;
                    }
                }

                // Redraws the current view in both cases so the overlays and labels match the new
                // type.
                setScreen(mBusAct.screenStatus);
            }
        });

        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mBusAct == null) {
                    return;
                }

                // Back closes the activity from the list view and returns to the list from the
                // edit view.
                if (mBusAct.screenStatus == 0) {
                    mBusAct.finish();

                } else if (mBusAct.screenStatus == 2) {
                    mBusAct.screenStatus = 0;
                    setScreen(mBusAct.screenStatus);
                }
            }
        });

        mSelectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mBusAct == null) {
                    return;
                }

                // Status 1 moves to the edit view. Status 2 validates the draft and sends it, and
                // any other status does nothing.
                if (mBusAct.screenStatus == 1) {
                    mBusAct.screenStatus = 2;
                    setScreen(mBusAct.screenStatus);
                } else if (mBusAct.screenStatus == 2) {

                    // Checks run in this order and each one stops at a toast. A new alarm is
                    // refused past three, a stop must be chosen (l_ref not empty, and not "0" for
                    // "S"), the radius must be above 0, both times must have five characters,
                    // start must not be after end, "R" needs a name, and at least one weekday must
                    // be set.
                    if (mSelectCustAlarmItem.getIdx().equals("0") && mCustAlarmArr.size() >= 3) {
                        Toast.makeText(getContext(), "알림을 더 이상 설정할 수 없습니다.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (mSelectCustAlarmItem.getL_ref().equals("") || (mSelectCustAlarmItem.getL_ref().equals("0") && mSelectCustAlarmItem.getType().equals("S"))) {
                        Toast.makeText(getContext(), "정류장을 선택해주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(Util.StringToInt(mSelectCustAlarmItem.getRadius()) == 0){
                        Toast.makeText(getContext(), "알람 반경을 선택해주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(mSelectCustAlarmItem.getS_time().length() < 5){
                        Toast.makeText(getContext(), "시작시간을 설정해주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(mSelectCustAlarmItem.getE_time().length() < 5){
                        Toast.makeText(getContext(), "종료시간을 설정해주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Times compare as numbers with the colon removed. "08:30" and "17:00" give
                    // 830 and 1700, which passes; equal times also pass. A time that cannot be
                    // parsed counts as 0.
                    int nStartTime = 0;
                    try {
                        nStartTime = Integer.parseInt(mSelectCustAlarmItem.getS_time().replace(":", ""));
                    } catch (Exception e) {
                        nStartTime = 0;
                    }

                    int nEndTime = 0;
                    try {
                        nEndTime = Integer.parseInt(mSelectCustAlarmItem.getE_time().replace(":", ""));
                    } catch (Exception e) {
                        nEndTime = 0;
                    }

                    if (nStartTime > nEndTime) {
                        Toast.makeText(getContext(), "시간설정의 시작시간을 종료시간보다 작게 선택해주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // For "R" the name comes from the edit field. A non-empty result from
                    // XSSconvStr is treated as the name containing special characters.
                    if(mSelectCustAlarmItem.getType().equals("R")) {
                        mSelectCustAlarmItem.setUser_alarm_name(mRangeCreateRadiusNameEdit.getText().toString());
                        if (Util.nvl(mSelectCustAlarmItem.getUser_alarm_name()).trim().equals("")) {
                            Toast.makeText(getContext(), "도착 알림 받을 명칭을 입력해주세요.", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (!Util.XSSconvStr(Util.nvl(mSelectCustAlarmItem.getUser_alarm_name()).trim()).equals("")) {
                            Toast.makeText(getContext(), "입력하신 명칭에 특수 문자가 포함되어 있습니다.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    if(mSelectCustAlarmItem.getWeeks().equals("")){
                        Util.ToggleMsgShort(getActivity(),"하나 이상의 요일을 선택해주세요.");
                        return;
                    }
                    String sStartTime = mSelectCustAlarmItem.getS_time();
                    String sEndTime = mSelectCustAlarmItem.getE_time();
                    String sLocationName = "";
                    String sLatitude = "";
                    String sLongitude = "";

                    // Only "H" and "R" send a name and coordinates. "S" sends empty strings,
                    // leaving l_ref as the only stop reference in the request.
                    if(mSelectCustAlarmItem.getType().equals("H")){
                        sLocationName = mSelectCustAlarmItem.getLocation_name();
                        sLatitude = mSelectCustAlarmItem.getLatitude();
                        sLongitude = mSelectCustAlarmItem.getLongitude();
                    }else if(mSelectCustAlarmItem.getType().equals("R")){
                        sLocationName = mSelectCustAlarmItem.getUser_alarm_name();
                        sLatitude = mSelectCustAlarmItem.getLatitude();
                        sLongitude = mSelectCustAlarmItem.getLongitude();
                    }

                    KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM(
                            sGroupCd,
                            sCustId,
                            mSelectCustAlarmItem.getIdx(),
                            mSelectCustAlarmItem.getL_ref(),
                            mSelectCustAlarmItem.getC_ref(),
                            mSelectCustAlarmItem.getWeeks(),
                            nTimeIndex,
                            sStartTime,
                            sEndTime,
                            mSelectCustAlarmItem.getType(),
                            sLatitude,
                            sLongitude,
                            mSelectCustAlarmItem.getRadius(),
                            sLocationName
                    );
                }
            }
        });

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon returns to the list, which in setScreen also resets an edited
                // draft into a new one.
                mBusAct.screenStatus = 0;
                setScreen(mBusAct.screenStatus);
            }
        });

        time1_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens at the draft's start time, or at 00:00 when it is not "HH:mm".
                // A pick stores the zero-padded form, so 7 and 5 store "07:05", and both labels
                // are refreshed.
                int hour = 0;
                int min = 0;

                if (mSelectCustAlarmItem.getS_time().length() == 5 && mSelectCustAlarmItem.getS_time().contains(":")) {
                    hour = Integer.parseInt(mSelectCustAlarmItem.getS_time().substring(0, 2));
                    min = Integer.parseInt(mSelectCustAlarmItem.getS_time().substring(3, 5));
                }

                NumberPickerDialog dialog = new NumberPickerDialog(getActivity(), "시간", new NumberPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onDateSet(int hour, int min) {
                        mSelectCustAlarmItem.setS_time(String.format("%02d:%02d", hour, min));
                        setTime(mSelectCustAlarmItem.getS_time(), mSelectCustAlarmItem.getE_time());
                    }
                }, hour, min);

                dialog.show();
            }
        });

        time2_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same as the start picker, but it reads and writes the end time.
                int hour = 0;
                int min = 0;

                if (mSelectCustAlarmItem.getE_time().length() == 5 && mSelectCustAlarmItem.getE_time().contains(":")) {
                    hour = Integer.parseInt(mSelectCustAlarmItem.getE_time().substring(0, 2));
                    min = Integer.parseInt(mSelectCustAlarmItem.getE_time().substring(3, 5));
                }

                NumberPickerDialog dialog = new NumberPickerDialog(getActivity(), "시간", new NumberPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onDateSet(int hour, int min) {
                        mSelectCustAlarmItem.setE_time(String.format("%02d:%02d", hour, min));
                        setTime(mSelectCustAlarmItem.getS_time(), mSelectCustAlarmItem.getE_time());
                    }
                }, hour, min);

                dialog.show();
            }
        });
    }

    //알림 반경 오버레이
    private void setRadiusOveray(LatLng position, float radius) {

        // Callers pass the radius already halved. Each call removes the old circle and draws a new
        // one, filled with the outline colour at alpha 80 of 255, with the outline width taken
        // from a dimension resource.
        Log.d(TAG, "circleDataOverlay ");

        // Before the map is ready or after the fragment leaves its activity, nothing is drawn.
        if (getActivity() == null || mNaverMap == null) {
            return;
        }

        if (nMapPathRadiusDataOverlay != null && nMapPathRadiusDataOverlay.isAdded()) {
            nMapPathRadiusDataOverlay.setMap(null);
        }

        nMapPathRadiusDataOverlay = new CircleOverlay();
        nMapPathRadiusDataOverlay.setCenter(position);
        nMapPathRadiusDataOverlay.setRadius(radius);
        int color = Color.parseColor("#123456");
        nMapPathRadiusDataOverlay.setColor(ColorUtils.setAlphaComponent(color, 80));
        nMapPathRadiusDataOverlay.setOutlineColor(color);
        nMapPathRadiusDataOverlay.setOutlineWidth(getResources().getDimensionPixelSize(R.dimen.overlay_line_width));
        nMapPathRadiusDataOverlay.setMap(mNaverMap);
    }

    private void setPinOveray(LatLng pos) {

        // Same guard as the circle. The pin is replaced rather than moved, so each call leaves
        // exactly one pin at pos.
        if (getActivity() == null || mNaverMap == null) {
            return;
        }

        if (nMapPOIdataPinOverlay != null && nMapPOIdataPinOverlay.isAdded()) {
            nMapPOIdataPinOverlay.setMap(null);
        }

        Log.d(TAG, "setPinOveray()");
        nMapPOIdataPinOverlay = new Marker();
        nMapPOIdataPinOverlay.setPosition(pos);
        nMapPOIdataPinOverlay.setIcon(OverlayImage.fromResource(R.drawable.ic_pin_01_1));
        nMapPOIdataPinOverlay.setMap(mNaverMap);
    }

    @Override
    public void onStart() {
        super.onStart();
        // MapView needs each lifecycle call forwarded to run and release the map; the later
        // overrides do the same for their events.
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
        // Stopping location updates here ends a pending current-location request once the fragment
        // is no longer visible.
        LocationServices.getFusedLocationProviderClient(getActivity()).removeLocationUpdates(locationCallback);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A retained fragment gets new views on recreation, so the adapter is dropped to make
        // setAdapter build one for the new ListView.
        mapView.onDestroy();
        mAdapter = null;
        mapView = null;
    }

    @Override
    public void onDestroy() {

        Log.d(TAG, "onDestroy");
        super.onDestroy();


        if (mAdapter != null) {
            mAdapter = null;
        }

        myLocHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    private Handler myLocHandler = new Handler();

    private void setLocationOverlay() {

        if (getActivity() == null || mNaverMap == null) {
            return;
        }

        // Markers created in this call share one info window, whose text is the tapped marker's
        // tag, the stop name. Clicking the window fills the draft from selectLocationItemTemp and
        // opens the edit view, and it is refused at three alarms.
        final InfoWindow infoWindow = new InfoWindow();
        infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getContext()) {
            @NonNull
            @Override
            public CharSequence getText(@NonNull InfoWindow infoWindow) {
                return infoWindow.getMarker() != null ? (String) infoWindow.getMarker().getTag() : "";
            }
        });
        infoWindow.setOnClickListener(new Overlay.OnClickListener() {
            @Override
            public boolean onClick(@NonNull Overlay overlay) {

                if (selectLocationItemTemp == null) {
                    return false;
                }

                if (mCustAlarmArr.size() >= 3) {
                    Toast.makeText(getContext(), "알림을 더 이상 설정할 수 없습니다.", Toast.LENGTH_SHORT).show();
                    return true;
                }

                if (mBusAct != null) {
                    mSelectCustAlarmItem.setL_ref(selectLocationItemTemp.getsIdx());
                    mSelectCustAlarmItem.setLocation_name(selectLocationItemTemp.getsLocationName());

                    mSelectCustAlarmItem.setLatitude(selectLocationItemTemp.getsLatitude());
                    mSelectCustAlarmItem.setLongitude(selectLocationItemTemp.getsLongitude());

                    mBusAct.screenStatus = 2;
                    setScreen(mBusAct.screenStatus);
                }
                return true;
            }
        });

        for (int i = 0; i < mLocationArr.size(); i++) {

            final Marker markerHome;

            // Stops that already have a marker are skipped. A stop with invalid coordinates gets
            // no marker here and is tried again on the next call.
            if (nMapPOIdataLocationOverlay.get(mLocationArr.get(i).getsIdx()) == null) {

                LatLng location = new LatLng(Double.parseDouble(mLocationArr.get(i).getsLatitude()), Double.parseDouble(mLocationArr.get(i).getsLongitude()));

                if (location.isValid()) {

                    OverlayImage overlayImage = null;

                    // "C" stops get one icon and the others a home icon. When the first stop is
                    // "C", the camera also jumps to it at the current zoom.
                    if (mLocationArr.get(i).getsLocationType().equals("C")) {
                        overlayImage = OverlayImage.fromResource(R.drawable.k_iconimg53_2);
                        if (i == 0) {
                            CameraPosition cameraPosition = new CameraPosition(location, nZoomLevel);
                            mNaverMap.setCameraPosition(cameraPosition);
                        }
                    } else {
                        overlayImage = OverlayImage.fromResource(R.drawable.icon_home);
                    }

                    markerHome = new Marker();
                    markerHome.setPosition(location);
                    markerHome.setTag(mLocationArr.get(i).getsLocationName());
                    markerHome.setIcon(overlayImage);
                    markerHome.setMap(mNaverMap);
                    markerHome.setOnClickListener(new Overlay.OnClickListener() {
                        @Override
                        public boolean onClick(@NonNull Overlay overlay) {
                            // A marker tap opens the name window and looks up its stop by exact
                            // coordinate equality, so stops sharing the same coordinates resolve
                            // to the earliest one in the list.
                            infoWindow.open(markerHome);

                            if (nMapPathRadiusDataOverlay != null && !nMapPathRadiusDataOverlay.isAdded()) {
                                nMapPathRadiusDataOverlay.setMap(null);
                            }

                            selectLocationItemTemp = null;

                            LatLng position = markerHome.getPosition();

                            for(int i = 0; i<mLocationArr.size(); i++) {
                                RenewalBusLocationItem item = mLocationArr.get(i);
                                if (position.latitude == Double.parseDouble(item.getsLatitude()) && position.longitude == Double.parseDouble(item.getsLongitude())) {

                                    Log.v("test", "item.getsLocationName() : " + item.getsLocationName() + ", item.getsLongitude() : " + item.getsLongitude() + ", item.getsLatitude() : " + item.getsLatitude());

                                    selectLocationItemTemp = item;

                                    break;
                                }
                            }

                            // A marker at the first location's coordinates switches the draft to
                            // "H". Other markers switch it to "S".
                            if(position.latitude == Double.parseDouble(mLocationArr.get(0).getsLatitude()) && position.longitude == Double.parseDouble(mLocationArr.get(0).getsLongitude())){
                                mSelectCustAlarmItem.setType("H");
                            }else{
                                mSelectCustAlarmItem.setType("S");
                            }

                            // A new draft is shown on the list view after the tap; while an
                            // existing alarm is being edited, the view is left as it is.
                            if (mSelectCustAlarmItem.getIdx().equals("0") && mBusAct != null) {
                                mBusAct.screenStatus = 0;
                                setScreen(mBusAct.screenStatus);
                            }
                            return true;
                        }
                    });

                    nMapPOIdataLocationOverlay.put(mLocationArr.get(i).getsIdx(), markerHome);
                }
            }
        }
    }

    private void setAdapter() {
        // The adapter is built once with the shared list and this handler; later calls only
        // refresh it.
        if (mAdapter == null) {
            mAdapter = new YBusArriveAlarmAdapter(getActivity(), mCustAlarmArr, mHandler);
            mAdapter.setMode("A");
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Defaults for a new alarm: idx, car and stop all "0", a window from 00:00 to 23:59, empty
     * coordinates and names, plus the default radius and weekdays. The type is "R" when the radius
     * type is fixed and "S" otherwise.
     */
    private RenewalBusCustAlarmItem initRenewalBusCustAlarmItem() {
        RenewalBusCustAlarmItem item = new RenewalBusCustAlarmItem();
        item.setIdx("0");
        if(bRadiusFix == true) {
            item.setType("R");
        }else{
            item.setType("S");
        }
        item.setS_time("00:00");
        item.setE_time("23:59");
        item.setC_ref("0");
        item.setCar_name("");
        item.setL_ref("0");
        item.setLocation_name("");
        item.setLongitude("");
        item.setLatitude("");
        item.setRadius(String.valueOf(DEFAULT_RADIUS));
        item.setWeeks(DEFAULT_WEEKS);
        item.setUser_alarm_name("");
        return item;
    }

    private void setSelectCustAlarmItem(RenewalBusCustAlarmItem temp) {

        // A null item is replaced by a fresh default draft.
        if (temp == null) {
            temp = initRenewalBusCustAlarmItem();
        }

        try {
            // The draft becomes temp.clone(). The radius and car widgets read from temp, the rest
            // from the draft.
            mSelectCustAlarmItem = (RenewalBusCustAlarmItem) temp.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // A blank radius sets the bar to 0. The label shows the raw radius text.
        seekBar.setProgress(!Util.nvl(temp.getRadius().trim()).equals("") ? Integer.parseInt(temp.getRadius()) : 0);
        mCurrentRadius.setText("현재 반경 : " + temp.getRadius() + " M");

        if (temp.getC_ref().equals("0")) {
            mAlarmCarSelete.setText("전체"); // 디폴트 값
        } else {
            mAlarmCarSelete.setText(temp.getCar_name());
        }

        setTime(mSelectCustAlarmItem.getS_time(), mSelectCustAlarmItem.getE_time());

        // Each day button is selected when its digit occurs in weeks, so "1,3" selects buttons one
        // and three. weeks must not be null.
        week1_text.setSelected(mSelectCustAlarmItem.getWeeks().contains("1"));
        week2_text.setSelected(mSelectCustAlarmItem.getWeeks().contains("2"));
        week3_text.setSelected(mSelectCustAlarmItem.getWeeks().contains("3"));
        week4_text.setSelected(mSelectCustAlarmItem.getWeeks().contains("4"));
        week5_text.setSelected(mSelectCustAlarmItem.getWeeks().contains("5"));
        week6_text.setSelected(mSelectCustAlarmItem.getWeeks().contains("6"));
        week7_text.setSelected(mSelectCustAlarmItem.getWeeks().contains("7"));


        // Stop types show the stop label and the stop name. "R" shows its editable name and takes
        // the last camera centre as its point.
        if(mSelectCustAlarmItem.getType().equals("H") || mSelectCustAlarmItem.getType().equals("S")){
            mRangeCreateNameText.setText("알림 받을 정류장");
            float_alarm_type_btn.setText("반경\n설정");
            mRangeCreateLocationNameBtn.setText(mSelectCustAlarmItem.getLocation_name());
        }else if(mSelectCustAlarmItem.getType().equals("R")){
            mRangeCreateNameText.setText("알림 받을 명칭");
            float_alarm_type_btn.setText("정류장\n설정");
            mRangeCreateRadiusNameEdit.setText(mSelectCustAlarmItem.getUser_alarm_name());

            mSelectCustAlarmItem.setLatitude(String.valueOf(mLatitiude));
            mSelectCustAlarmItem.setLongitude(String.valueOf(mLongitude));
        }
    }

    /**
     * Loads the alarm list. The result arrives on mHandler as KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM.
     */
    private void KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM(String sGroupCd, String sCustCd) {

        // The progress dialog stays up until the result or the error path dismisses it.
        progressShow();

        // Sends the group code, the customer code and an empty third value; rows come back with 20
        // fields each.
        ArrayList<String> params = new ArrayList<>();
        params.add(sGroupCd);
        params.add(sCustCd);
        params.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM_INFO_V2");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setParamArr(params);
        paramData.setFieldCount(20);
        paramData.setOutputCount(0);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Inserts or updates one alarm. The result arrives as KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM, with
     * arg1 == 1 meaning success.
     */
    private void KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM(String sGroupCd, String sCustCd,
                                                   String nAref, String nLref, String nCref, String sWeeks,
                                                   int nTimesValue, String sStartTime, String sEndTime,
                                                   String type, String latitude, String longitude, String radius, String user_alarm_name) {

        Log.v("test", "sGroupCd[" + sGroupCd + "]");
        Log.v("test", "sCustCd[" + sCustCd + "]");
        Log.v("test", "nAref[" + nAref + "]");
        Log.v("test", "nLref[" + nLref + "]");
        Log.v("test", "nCref[" + nCref + "]");
        Log.v("test", "sWeeks[" + sWeeks + "]");
        Log.v("test", "sStartTime[" + sStartTime + "]");
        Log.v("test", "sEndTime[" + sEndTime + "]");
        Log.v("test", "type[" + type + "]");
        Log.v("test", "latitude[" + latitude + "]");
        Log.v("test", "longitude[" + longitude + "]");
        Log.v("test", "radius[" + radius + "]");
        Log.v("test", "user_alarm_name[" + user_alarm_name + "]");

        // Order sent: group, customer, type, alarm idx, stop ref, car ref, weeks, times, start,
        // end, latitude, longitude, radius, name, a fixed label and an empty last value.
        ArrayList<String> params = new ArrayList<>();
        params.add(sGroupCd);
        params.add(sCustCd);

        params.add(type); // 	S: 정류장 , H:출발 , R:반경
        params.add(nAref);
        params.add(nLref);
        params.add(nCref);

        params.add(sWeeks);

        params.add(nTimesValue + "");

        params.add(sStartTime);
        params.add(sEndTime);
        params.add(latitude);
        params.add(longitude);
        params.add(radius);
        params.add(user_alarm_name);
        params.add("cust alarm insert/update");
        params.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM_V4");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(params);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);

    }

    /**
     * Deletes one alarm by idx. The result arrives as KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM.
     */
    private void KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM(String sGroupCd, String sCustCd, String n_alarm_idx) {

        progressShow();

        // Sends group, customer and the alarm idx, followed by a fixed label and an empty value.
        ArrayList<String> params = new ArrayList<>();
        params.add(sGroupCd);
        params.add(sCustCd);
        params.add(n_alarm_idx);
        params.add("cust alarm delete");
        params.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(params);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);

    }

    private void serverConnectError(String sMsg, final ParamData paramData) {
        // Below the retry limit, the same request is resent after one second without asking. At
        // the limit, the count resets, progress closes and the user is asked. With a limit of 3,
        // failures one to three retry and the fourth shows the dialog. Any exception here is
        // ignored.
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);
            } else {
                mServerRetryCount = 0;
                progressDismiss();
                new AlertDialog.Builder(getActivity()).setMessage(sMsg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes sets StaticObj.TIMEOUT_SERVER_INFO_CHANGE and resends the
                                // same ParamData behind a progress dialog; No or cancel only
                                // clears the flag.
                                serverErrAlertShow = false;
                                progressShow();

                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                            }
                        }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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

    private void progressDismiss() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private void progressShow() {
        // Dismissing first keeps a single dialog reference, so a second show does not leave the
        // earlier dialog open.
        progressDismiss();

        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {
        }
    }

    /**
     * Connects a GoogleApiClient and, once connected, requests high-accuracy fixes into
     * locationCallback. In parallel it checks the device location settings and, when they need
     * changing, asks the user through the activity.
     */
    public void requestLocationEnable(final Activity activity) {

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
        builder.addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Log.v("test4", "requestLocationEnable onConnected");
                        // Updates are requested every second, but locationCallback removes itself
                        // after the first one. Without fine or coarse location permission, nothing
                        // is requested.
                        LocationRequest locationRequest = LocationRequest.create();
                        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                        locationRequest.setInterval(1000);
                        locationRequest.setFastestInterval(1000);

                        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        LocationServices.getFusedLocationProviderClient(activity).requestLocationUpdates(locationRequest, locationCallback, null);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Log.v("test4", "requestLocationEnable onConnectionSuspended i[" + i + "]");
                    }
                });

        builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Log.v("test4", "requestLocationEnable onConnectionFailed ConnectionResult[" + connectionResult.toString() + "]");
            }
        });

        final GoogleApiClient mGoogleApiClient = builder.build();
        mGoogleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builderLocationSettings = new LocationSettingsRequest.Builder();
        builderLocationSettings.addLocationRequest(locationRequest);

        // The settings check result disconnects the client. RESOLUTION_REQUIRED starts the system
        // prompt with request code 100; the other statuses do nothing here.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builderLocationSettings.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                mGoogleApiClient.disconnect();
                Log.v("test4", "requestLocationEnable onResult LocationSettingsResult status[" + status + "]");
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(activity, 100);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                        break;
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                }
            }
        });
    }
}
