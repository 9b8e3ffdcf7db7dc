/*
 * Shows a child's position on a Naver map and runs an SOS flow, with the mode chosen by
 * StaticObj.PHONE_SECTOR: "CTN" shows the SOS and siren buttons, and any other value shows the
 * location history, the receive switch and recording playback. Stored-procedure calls are built as
 * ParamData and sent through HttpClientRequest_RX, whose replies and failures come back to
 * mHandler keyed by return flag; failures pass through serverConnectError for timed retries. An
 * SOS runs as a chain: startSos records five seconds of audio, stopRecording calls sendSos, the
 * KIDSLOVE_I_CUST_COORDINATE reply stores sosIdx and asks for upload readiness, and the
 * SOS_UPLOAD_INIT reply starts SendSosTask, which uploads the file and then calls
 * KIDSLOVE_I_SOS_INFO. In the viewer mode each KIDSLOVE_S_CUST_LOCATION_MAP reply refills
 * mCustLocationArr, and setLocationInfo redraws the markers, the path and the customer marker.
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
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraAnimation;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.CameraUpdate;
import com.naver.maps.map.LocationTrackingMode;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.OnMapReadyCallback;
import com.naver.maps.map.UiSettings;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.OverlayImage;
import com.naver.maps.map.overlay.PathOverlay;
import com.naver.maps.map.util.FusedLocationSource;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.album.network.NewUcloudHTTP;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import com.galrevan.exmanuser.album.util.CommonInfo;
import com.galrevan.exmanuser.item.CustLocationItem;
import com.galrevan.exmanuser.item.LocationMapItem;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.ParamData;
import com.galrevan.util.SwitchButton;
import com.galrevan.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The layout and root view ids come from the two overrides below. Map setup, view binding and
 * receiver registration happen in onCreate, and only when WellPermission reports every permission
 * granted.
 */
public class ChildLocationNMapActivity extends BaseActivity {
    /**
     * Passed to FusedLocationSource for its own location permission request. The RECORD_AUDIO
     * requests in this class use code 1000, and onRequestPermissionsResult does not look at either
     * code.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 2000;

    private MapView mapView;
    private NaverMap mNaverMap;
    private FusedLocationSource locationSource;
    private static final String TAG = "ChildLocation"; // 디버깅용 태그

    private double nZoomLevel = NaverMap.DEFAULT_CAMERA_POSITION.zoom; // 줌 레벨 초기화
    private double nDefaultZoom = 0; // 초기화 줌레벨

    /**
     * Time of the last ACTION_DOWN on sos_icon. ACTION_MOVE events compare against it to detect a
     * hold of at least 3000 ms.
     */
    private long startTime = 0;

    /**
     * Rebuilt by setLocationMap from the list it is given. The red path overlay is drawn from its
     * valid coordinates.
     */
    private ArrayList<LocationMapItem> mLocationMapDArr = new ArrayList<>();
    /**
     * Filled in server row order by each KIDSLOVE_S_CUST_LOCATION_MAP reply. setLocationInfo
     * reverses it after its first marker pass, so later redraws from camera idle or the history
     * button walk it in reversed order.
     */
    private ArrayList<CustLocationItem> mCustLocationArr = new ArrayList<>(); // 서버 위치정보
    /**
     * Target of the customer marker and the camera in setLocationInfo. It is set from row 0 of the
     * reply or from the default pair. setLocationMap overwrites it with its first entry when that
     * entry is a valid coordinate.
     */
    private double dCustLat = 0, dCustLon = 0;
    /**
     * Output values 0 and 1 of the location reply. A value kept from an earlier reply stays when
     * the new one is empty. If either is still empty, both take the fixed pair in the handler.
     */
    private String sDefaultLat = "", sDefaultLon = "";
    /**
     * Receive flag, "Y" or "N". The handler derives it from custRegState, giving "Y" only for
     * state 0. The switch listener compares the switch against it to skip changes that alter
     * nothing.
     */
    private String sLocationYn = "N";
    private String sPrevLocationYn = "N"; // 변경 요청 전 수신 여부 (실패 시 복원)
    /**
     * Read from the "siren_yn" preference in onCreate, then flipped and saved by sos_onoff.
     * startSos plays the siren only when it is "Y".
     */
    private String sirenYn = "N"; // (사이렌 소리 설정)

    /**
     * 0 is allowed, 1 is not registered and 2 is refused, as in showAlert. Because it starts at 1,
     * the history button and the switch show the not-registered alert until the first location
     * reply arrives.
     */
    private int custRegState = 1; // 고객 등록상태

    /**
     * Decides whether setMarker draws the history markers and the path. A reply sets it to true
     * when any row has type "S" and never clears it; only the history button turns it off.
     */
    private boolean showFlag = false;
    /**
     * Set after a location reply. The next camera-idle event, which follows the camera move in
     * setLocationInfo, then skips the setMarker call that setLocationInfo has just made. Every
     * idle event clears the flag.
     */
    private boolean refreshData = false;

    /**
     * Created only when setLocationMap finds at least two valid coordinates. It is removed from
     * the map before each rebuild and when the history is hidden.
     */
    private PathOverlay nMapPOIdataPathOverlay; // 실시간 경로 설정을 위한
    /**
     * Replaced on every setLocationInfo call. No new marker is made when the target coordinate is
     * zero or invalid.
     */
    private Marker nMapCustOverlay; // 고객좌표 변경 마커

    private String sGroupCd = "";
    private String sCustId = "";
    private String sCustNm = "";

    /**
     * Holds one marker for each item in mCustLocationArr whose coordinate is valid, in list order.
     * setMarker(false) only detaches the markers from the map, while setMarker(true) detaches
     * them, clears the list and rebuilds it.
     */
    private ArrayList<Marker> nMapPOIdataLocationOverlayArr = new ArrayList<>();

    private View back_view, control_view, sos_onoff, sos_icon, focus_icon;
    private SwitchButton cust_location_btn;
    private LinearLayout cust_location_layout, record_layout;
    private TextView history_icon, cust_location_exp;
    private SeekBar pSeekBar;

    /**
     * True from startSos until the next ACTION_DOWN on sos_icon. While it is true, further move
     * events are ignored. sendSos also checks it, so an SOS stopped before the five-second
     * recording ends sends no coordinate.
     */
    private boolean bIsSos = false;

    /**
     * recodingTimer fires stopRecording 5000 ms after recording starts, and sirenStopTimer stops
     * the looping siren after 60 s. Each is cancelled and replaced when a new one is scheduled.
     */
    private Timer recodingTimer = null, sirenStopTimer =null;
    private TimerTask recodingStopTimer = null;

    /**
     * Copies recordPlayer's position into pSeekBar for as long as isRecordPlaying stays true. Each
     * press of play creates a new thread.
     */
    private Thread seekBarThread;
    /**
     * Playback position in milliseconds where playback resumes. It is saved on pause and at the
     * end of a seek-bar drag, and reset to 0 on completion.
     */
    private int pausePos = 0;

    /**
     * The SOS number from the latest KIDSLOVE_I_CUST_COORDINATE reply. It is sent with the uploaded
     * recording.
     */
    private int sosIdx = 0;

    // SOS음성
    private volatile boolean isRecordPlaying = false;
    /**
     * Date-based folder from AlbumUtil.getNowDate_DBformat(). It is set when the coordinate reply
     * arrives and read when the upload becomes ready.
     */
    private String mUploadPath = "";
    /**
     * Path of the current SOS recording in the external cache dir, named after the customer id, so
     * each SOS overwrites the previous file. It is empty when recording could not start, which
     * skips the upload.
     */
    private String recFilename = "";
    /**
     * Storage URL of the recording behind the last tapped SOS marker. The play button opens it
     * when no player exists.
     */
    private String recordUrl = "";
    /**
     * recorder captures the SOS audio, player plays the siren asset and recordPlayer streams a
     * stored recording. Each is released and set to null when its stop step runs.
     */
    private MediaRecorder recorder = null;
    private MediaPlayer player = null;
    private MediaPlayer recordPlayer = null;

    /**
     * Listens for the push action on the app's LocalBroadcastManager. It is registered in
     * BroadcastReceiver() and unregistered in onDestroy when both fields are set.
     */
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;

    /**
     * Only the latest dialog is held, because progressShow dismisses the previous one before
     * showing a new one.
     */
    private MyProgressDialog mProgressDialog;

    /**
     * The number of automatic retries for the current failure streak. It is reset by
     * KIDSLOVE_S_CUST_LOCATION_MAP and KIDSLOVE_I_CUST_LOCATION_YN replies and when the limit is
     * reached.
     */
    private int mServerRetryCount = 0;
    /**
     * Set while a failure is being handled, so further failure messages are dropped. It is cleared
     * when a retry is scheduled or when the error dialog is answered or cancelled.
     */
    private boolean serverErrAlertShow = false;

    /**
     * Runs on the main looper. It receives server replies by return flag:
     * KIDSLOVE_I_CUST_COORDINATE coordinate saved, KIDSLOVE_S_CUST_LOCATION_MAP location list,
     * KIDSLOVE_I_CUST_LOCATION_YN receive-flag change. It also receives SOS_UPLOAD_INIT upload
     * readiness, and
     * -1000 to -1002 connection failures.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Replies that arrive after finish() are dropped, so no views, dialogs or requests are
            // touched on a closing screen.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case com.galrevan.util.CommonInfo.SERVER_CONNECT_ERROR:
                case com.galrevan.util.CommonInfo.PARAMETER_ERROR:
                case com.galrevan.util.CommonInfo.SERVER_TIME_OUT:
                    // 서버 접속 실패
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        // PARAMETER_ERROR gets a "[P]" mark in the text. msg.obj is the failed
                        // request's ParamData, which serverConnectError sends again unchanged.
                        String sMsg = msg.what == com.galrevan.util.CommonInfo.PARAMETER_ERROR
                                ? "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?"
                                : "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        serverConnectError(sMsg, (ParamData) msg.obj);
                    }
                    break;
                case com.galrevan.util.CommonInfo.SOS_UPLOAD_INIT:
                    // 업로드 준비 완료 시 녹음파일 전송
                    if (msg.arg1 == CommonInfo.PHOTO_UPLOAD_INIT_SUCCESS) {
                        // The name joins group code, customer id and the result of
                        // Util.getHourMinuteSecond(0L) with its colons removed, using underscores.
                        // For example, group "G1", customer "C01" and a result such as "14:05:09"
                        // give "G1_C01_140509". fileUpload appends ".mp4".
                        String sUploadName = sGroupCd + "_" + sCustId + "_"
                                + Util.getHourMinuteSecond(0L).replaceAll(":", "");
                        // The folder is "SOS_" plus the first four characters of
                        // Util.getTodayDate(), then mUploadPath from the KIDSLOVE_I_CUST_COORDINATE
                        // reply.
                        String sUploadPath = "SOS_" + Util.getTodayDate().substring(0, 4) + "/" + mUploadPath;
                        // This is the file the recorder wrote; SendSosTask reads its bytes in the
                        // background.
                        String sFilePath = recFilename;
                        // SendSosTask starts its upload in its constructor, so no reference to it
                        // has to be kept.
                        new SendSosTask(sUploadName, sUploadPath, sFilePath);
                    }
                    break;
                case com.galrevan.util.CommonInfo.KIDSLOVE_I_CUST_COORDINATE:
                    // 좌표 등록 결과 (SOS 번호)
                    if (msg.arg1 != 0) {
                        // A zero arg1 keeps the SOS number from an earlier reply.
                        sosIdx = msg.arg1;
                    }
                    // The upload is requested only after this reply, so SendSosTask sends the
                    // number from it. The SOS_UPLOAD_INIT reply builds its storage path from
                    // mUploadPath. An SOS without a recording (recFilename "") uploads nothing.
                    if (!recFilename.equals("")) {
                        mUploadPath = AlbumUtil.getNowDate_DBformat();
                        // NewUcloudHTTP answers on mHandler with SOS_UPLOAD_INIT, and that case
                        // continues the upload.
                        new NewUcloudHTTP(ChildLocationNMapActivity.this, mHandler, com.galrevan.util.CommonInfo.SOS_UPLOAD_INIT, mUploadPath);
                    }
                    break;
                case com.galrevan.util.CommonInfo.KIDSLOVE_S_CUST_LOCATION_MAP: {
                    // 아동 위치 조회 결과
                    mServerRetryCount = 0;
                    progressDismiss();
                    // The list is cleared so it holds only this reply's rows. showFlag is not
                    // reset, so history shown earlier stays shown.
                    mCustLocationArr.clear();
                    ArrayList<HashMap<String, String>> rowSet = new ArrayList<>();
                    ArrayList<String> outPutSet = new ArrayList<>();
                    // The reply map holds "rowSet", one string map per row with the nine fields
                    // named in KIDSLOVE_S_CUST_LOCATION_MAP, and "outPutSet", its three output
                    // values.
                    HashMap<String, Object> result = (HashMap<String, Object>) msg.obj;
                    rowSet.addAll((ArrayList<HashMap<String, String>>) result.get("rowSet"));
                    outPutSet.addAll((ArrayList<String>) result.get("outPutSet"));

                    if (!Util.nvl(outPutSet.get(0)).equals("")) {
                        sDefaultLat = outPutSet.get(0);
                    }
                    if (!Util.nvl(outPutSet.get(1)).equals("")) {
                        sDefaultLon = outPutSet.get(1);
                    }
                    // Output 2 is the registration state. It is parsed with Integer.parseInt, so
                    // it must be a number.
                    custRegState = Integer.parseInt(outPutSet.get(2));
                    sLocationYn = custRegState == 0 ? "Y" : "N";
                    // If either default is still empty after this reply and earlier ones, both are
                    // replaced by the fixed pair below.
                    if (sDefaultLat.equals("") || sDefaultLon.equals("")) {
                        sDefaultLat = "37.4825026";
                        sDefaultLon = "126.8774554";
                    }
                    // sLocationYn was updated just above. If the switch listener runs, its
                    // same-state check therefore returns for states 0 and 2 without asking the
                    // user.
                    cust_location_btn.setChecked(custRegState == 0);

                    if (rowSet.size() != 0) {
                        boolean bLastSosSet = false;
                        // Each row becomes a CustLocationItem. "idx" must parse as an integer, and
                        // row 0's latitude and longitude must parse as doubles.
                        for (int i = 0; i < rowSet.size(); i++) {
                            HashMap<String, String> row = rowSet.get(i);
                            CustLocationItem item = new CustLocationItem();
                            item.setsIdx(Integer.parseInt(row.get("idx")));
                            item.setsLatitude(row.get("latitude"));
                            item.setsLongitude(row.get("longitude"));
                            item.setsProvider(row.get("provider"));
                            item.setsCheckTime(row.get("check_time"));
                            item.setsAccuracy(row.get("accuracy"));
                            item.setsType(row.get("type"));
                            item.setsRecord(row.get("record"));
                            item.setsStorageVer(row.get("storage_version"));
                            // An SOS row turns on the history display and colours the history
                            // button as active.
                            if (row.get("type").equals("S")) {
                                showFlag = true;
                                history_icon.setTextColor(Color.parseColor("#FFFFFF"));
                                history_icon.setBackgroundResource(R.drawable.rn_bg_solid_round_blue);
                                // 첫 SOS 항목을 마지막 SOS로 표시
                                if (!bLastSosSet) {
                                    item.setsLastSos(true);
                                    bLastSosSet = true;
                                }
                            }
                            mCustLocationArr.add(item);
                            // Row 0, in server order, gives the target for the camera and the
                            // customer marker.
                            if (i == 0) {
                                dCustLat = Double.parseDouble(row.get("latitude"));
                                dCustLon = Double.parseDouble(row.get("longitude"));
                            }
                        }
                    } else {
                        // With no rows, the target is the default pair and showAlert explains why
                        // nothing is shown. For state 0, showAlert returns without a dialog.
                        dCustLat = Double.parseDouble(sDefaultLat);
                        dCustLon = Double.parseDouble(sDefaultLon);
                        showAlert(custRegState);
                    }
                    // Lets the camera-idle event caused by the move in setLocationInfo skip its
                    // redraw.
                    refreshData = true;
                    // Any exception while drawing is dropped, and the reply still counts as
                    // handled.
                    try {
                        setLocationInfo();
                    } catch (Exception e) {
                    }
                    break;
                }
                case com.galrevan.util.CommonInfo.KIDSLOVE_I_CUST_LOCATION_YN:
                    // 위치정보 수신 여부 변경 결과
                    mServerRetryCount = 0;
                    progressDismiss();
                    // arg1 1 means success. sLocationYn already holds the requested value because
                    // the dialog set it before the request.
                    if (msg.arg1 == 1) {
                        Util.ToggleMsgShort(ChildLocationNMapActivity.this, "자녀 위치정보 수신 여부가 변경되었습니다. ["
                                + (sLocationYn.equals("Y") ? "허용" : "거부") + "]");
                        cust_location_btn.setChecked(sLocationYn.equals("Y"));
                    } else {
                        Util.ToggleMsgShort(ChildLocationNMapActivity.this, "변경에 실패했습니다.");
                        // On failure the value saved when the switch was touched comes back.
                        // custRegState becomes 0 or 2 from it, since a change request is never
                        // sent in state 1.
                        sLocationYn = sPrevLocationYn;
                        custRegState = "Y".equals(sLocationYn) ? 0 : 2;
                        cust_location_btn.setChecked("Y".equals(sLocationYn));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResourceId() {
        return R.layout.child_location_map_activity;
    }

    @Override
    protected int getRootViewId() {
        return R.id.child_location_map_root_layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without every permission, WellPermission asks for them and the rest of setup is skipped:
        // no map, no bound views and no receiver. The lifecycle forwards then see a null mapView.
        if (!WellPermission.checkAllPermission(getApplicationContext())) {
            WellPermission.requestAllPermission(
                    this, false, true
            );
        } else {
            // The SOS device also needs the microphone. This request is asynchronous, and a denial
            // is reported in onRequestPermissionsResult.
            if(StaticObj.PHONE_SECTOR.equals("CTN")) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1000);
                }
            }

            SharedPreferences pref = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
            sirenYn = pref.getString("siren_yn", "N");

            // Created before the map so that onMapReady can attach it; through it the map follows
            // the device's own position.
            locationSource = new FusedLocationSource(this, LOCATION_PERMISSION_REQUEST_CODE);
            mapView = findViewById(R.id.mapView);
            // The MapView must receive every lifecycle call, and onStart through onLowMemory below
            // forward theirs.
            mapView.onCreate(savedInstanceState);
            // mNaverMap stays null until this callback runs, so overlays can be drawn only after
            // the map is ready.
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(@NonNull NaverMap naverMap) {
                    CameraPosition camera = naverMap.getCameraPosition();

                    ChildLocationNMapActivity.this.nDefaultZoom = camera.zoom;
                    ChildLocationNMapActivity.this.mNaverMap = naverMap;

                    mNaverMap.setLocationSource(locationSource);
                    mNaverMap.setLocationTrackingMode(LocationTrackingMode.Follow);

                    //UI 설정
                    UiSettings uiSettings = mNaverMap.getUiSettings();
                    // Zoom buttons stay on. The location button, tilt, rotation and compass are
                    // turned off, so the map stays flat and north-up.
                    uiSettings.setZoomControlEnabled(true);
                    uiSettings.setLocationButtonEnabled(false);
                    uiSettings.setTiltGesturesEnabled(false); //틸트 제스처 제한
                    uiSettings.setCompassEnabled(false); //나침반 기능 제한
                    uiSettings.setRotateGesturesEnabled(false); //회전 제스처 제한

                    // Only the viewer mode closes info windows on map taps and redraws markers
                    // when the camera settles.
                    if (!StaticObj.PHONE_SECTOR.equals("CTN")) {
                        naverMap.setOnMapClickListener(new NaverMap.OnMapClickListener() {
                            @Override
                            public void onMapClick(@NonNull PointF pointF, @NonNull LatLng latLng) {
                                // setMarker gives every marker one shared InfoWindow, so the loop
                                // stops at the first marker that reports one. The customer marker
                                // is checked as well.
                                for (int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++) {
                                    Marker mNaverMap = nMapPOIdataLocationOverlayArr.get(i);
                                    if (mNaverMap.getInfoWindow() != null) {
                                        mNaverMap.getInfoWindow().close();
                                        break;
                                    }
                                }
                                if (nMapCustOverlay != null && nMapCustOverlay.getInfoWindow() != null) {
                                    nMapCustOverlay.getInfoWindow().close();
                                }
                            }
                        });

                        naverMap.addOnCameraIdleListener(new NaverMap.OnCameraIdleListener() {
                            @Override
                            public void onCameraIdle() {
                                CameraPosition cameraPosition = naverMap.getCameraPosition();
                                // setMarker rebuilds the markers and the path on each settle
                                // unless a reply has just drawn them.
                                if (!refreshData) {
                                    setMarker(showFlag);
                                }
                                refreshData = false;
                                nZoomLevel = cameraPosition.zoom;

                                Log.i(TAG,"onCameraChange 카메라 변경 - 대상 지점 위도: "+cameraPosition.target.latitude+", 대상 지점 경도: "+cameraPosition.target.longitude+", 줌 레벨: "+cameraPosition.zoom+", 기울임 각도: " +cameraPosition.tilt+", 베어링 각도: "+cameraPosition.bearing);
                            }
                        });
                    }

                }
            });

            // groupCd, custId and custNm identify the child for every server call and for the
            // title.
            Intent intent = getIntent();
            sGroupCd = intent.getStringExtra("groupCd");
            sCustId = intent.getStringExtra("custId");
            sCustNm = intent.getStringExtra("custNm");
            Log.v("test", "group_cd = " + sGroupCd);
            Log.v("test", "sCustId = " + sCustId);
            Log.v("test", "sCustNm = " + sCustNm);

            // setLayout must run first, because setOnClickEvent attaches listeners to the views it
            // binds.
            setLayout();
            setOnClickEvent();
            BroadcastReceiver();
        }
    }

    /**
     * Binds the views, sets the title from sCustNm and shows either the SOS controls ("CTN") or
     * the history controls. The siren button's image follows sirenYn.
     */
    private void setLayout(){
        pSeekBar = findViewById(R.id.play_bar);

        back_view = findViewById(R.id.back_view);
        control_view = findViewById(R.id.control_view);
        TextView title_text = (TextView) findViewById(R.id.title_text);

        history_icon = findViewById(R.id.history_icon);
        cust_location_exp = findViewById(R.id.cust_location_exp);
        sos_icon = findViewById(R.id.sos_icon);
        sos_onoff = findViewById(R.id.sos_onoff);
        focus_icon = findViewById(R.id.focus_icon);
        cust_location_btn = findViewById(R.id.cust_location_btn);
        cust_location_layout = findViewById(R.id.cust_location_layout);
        record_layout = findViewById(R.id.record_layout);

        title_text.setText("[" + sCustNm + "] 아동 현재위치");

        if (StaticObj.PHONE_SECTOR.equals("CTN")) {
            sos_onoff.setVisibility(View.VISIBLE);
            sos_icon.setVisibility(View.VISIBLE);
            cust_location_layout.setVisibility(View.GONE);
            history_icon.setVisibility(View.GONE);
            cust_location_exp.setVisibility(View.GONE);
            sos_onoff.setBackgroundResource(sirenYn.equals("Y") ? R.drawable.btn_sos_on : R.drawable.btn_sos_off);
        } else {
            sos_onoff.setVisibility(View.GONE);
            sos_icon.setVisibility(View.GONE);
            cust_location_layout.setVisibility(View.VISIBLE);
            history_icon.setVisibility(View.VISIBLE);
            cust_location_exp.setVisibility(View.VISIBLE);
        }
    }

    private void setOnClickEvent(){
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        history_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History can be toggled only in state 0. Other states show the matching alert
                // instead.
                if (custRegState != 0) {
                    showAlert(custRegState);
                } else {
                    showFlag = !showFlag;

                    setMarker(showFlag);

                    // White text on the blue background marks the history as shown; the main
                    // colour on white marks it as hidden.
                    int txtColor = getResources().getColor(showFlag ? R.color.white : R.color.main_color);
                    history_icon.setTextColor(txtColor);
                    history_icon.setBackgroundResource(showFlag ? R.drawable.rn_bg_solid_round_blue : R.drawable.rn_bg_solid_round_white);
                }
            }
        });
        // Tapping the explanation text hides it until setLayout runs again.
        cust_location_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cust_location_exp.setVisibility(View.GONE);
            }
        });
        // ACTION_DOWN starts the timing, and the SOS starts on the first ACTION_MOVE at least 3000
        // ms later. For example, a move at 2900 ms does nothing and a move at 3100 ms starts it. A
        // press while an SOS is active stops it. Returning true consumes every event.
        sos_icon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_MOVE:
                        if(bIsSos){
                            return true;
                        }
                        long cTime = System.currentTimeMillis();
                        if(cTime - startTime >= 3000){
                            // SOS 실행
                            Util.ToggleMsgShort(ChildLocationNMapActivity.this, "sos 긴급호출");
                            sos_icon.setBackgroundResource(R.drawable.btn_sos_cancel);
                            startSos(sirenYn);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // SOS 중지
                        if(bIsSos){
                            Util.ToggleMsgShort(ChildLocationNMapActivity.this,"sos 긴급호출 중지");
                            sos_icon.setBackgroundResource(R.drawable.btn_sos);

                            stopSos();
                        }
                        startTime = System.currentTimeMillis();
                        break;
                }
                return true;
            }
        });
        sos_onoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip is written with commit(), which saves synchronously, before the field
                // and the button image change.
                String sSirenOnOff = sirenYn.equals("Y") ? "N" : "Y";
                SharedPreferences pref = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("siren_yn", sSirenOnOff);
                editor.commit();
                sirenYn = sSirenOnOff;
                sos_onoff.setBackgroundResource(sirenYn.equals("Y") ? R.drawable.btn_sos_on : R.drawable.btn_sos_off);
                Util.ToggleMsgShort(ChildLocationNMapActivity.this, sirenYn.equals("Y")?"사이렌 ON":"사이렌 OFF");
            }
        });
        focus_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SOS device turns follow mode on its own position back on. The viewer reloads
                // the child's locations from the server.
                if (StaticObj.PHONE_SECTOR.equals("CTN")) {
                    if(mNaverMap != null && !mNaverMap.isDestroyed()) {
                        mNaverMap.setLocationSource(locationSource);
                        mNaverMap.setLocationTrackingMode(LocationTrackingMode.Follow);
                    }
                } else {
                    KIDSLOVE_S_CUST_LOCATION_MAP();
                }
            }
        });
        cust_location_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean bIsChecked) {
                // State 1 cannot change: the alert shows and the switch is set back to its
                // previous position.
                if(custRegState == 1){
                    showAlert(custRegState);
                    cust_location_btn.setChecked(!bIsChecked);
                    return;
                }

                // When the switch matches sLocationYn there is nothing to send. This also covers
                // calls where the code itself sets the switch to match.
                if (sLocationYn.equals("Y") && bIsChecked || sLocationYn.equals("N") && !bIsChecked) {
                    return;
                }

                // Saved so that a failed KIDSLOVE_I_CUST_LOCATION_YN reply can restore it.
                sPrevLocationYn = sLocationYn;
                String str = "Y".equals(sLocationYn) ? "허용" : "거부";
                String tmp = "자녀 위치정보 수신 여부를\n변경하시겠습니까? [현재 : " + str + "]";
                SpannableString allow = new SpannableString("허용");
                SpannableString deny = new SpannableString("거부");
                SpannableString status = new SpannableString(tmp);
                try {
                    allow.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, allow.length(), 0);
                    deny.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), 0, deny.length(), 0);
                    // tmp ends with "[현재 : " + str + "]" and str has two characters. The span from
                    // tmp.length() - 3 to tmp.length() - 1 therefore covers the state word before
                    // the closing bracket: blue when allowed, red when refused.
                    status.setSpan(new ForegroundColorSpan(Color.parseColor("Y".equals(sLocationYn) ? "#1d92cf" : "#ff0000")), tmp.length() - str.length() - 1, tmp.length() - 1, 0);
                } catch (Exception e) {
                    allow = new SpannableString("허용");
                    deny = new SpannableString("거부");
                    status = new SpannableString(tmp);
                }

                // The buttons carry the coloured labels. Choosing either one sends the request,
                // and cancelling returns the switch to sLocationYn.
                new AlertDialog.Builder(ChildLocationNMapActivity.this)
                        .setTitle("위치정보")
                        .setMessage(status)
                        .setPositiveButton(allow, new DialogInterface.OnClickListener() {
                            // Local state is changed before the request. The
                            // KIDSLOVE_I_CUST_LOCATION_YN reply uses sLocationYn for its toast and
                            // to set the switch.
                            public void onClick(DialogInterface dialog, int which) {
                                sLocationYn = "Y";
                                custRegState = 0;
                                KIDSLOVE_I_CUST_LOCATION_YN(sGroupCd, sCustId, sLocationYn);
                            }
                        })
                        .setNegativeButton(deny, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                sLocationYn = "N";
                                custRegState = 2;
                                KIDSLOVE_I_CUST_LOCATION_YN(sGroupCd, sCustId, sLocationYn);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                cust_location_btn.setChecked("Y".equals(sLocationYn));
                            }
                        })
                        .show();
            }
        });
        control_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When nothing is playing, an existing player resumes at pausePos. Otherwise
                // setSeekBar creates one from recordUrl and starts it.
                if(!isRecordPlaying) {
                    control_view.setBackgroundResource(R.drawable.pause_btn);

                    if(recordPlayer != null) {
                        recordPlayer.seekTo(pausePos);
                        recordPlayer.start();
                    }else{
                        setSeekBar(true, recordUrl);
                    }

                    // isRecordPlaying is set to true before start(), so the new thread's loop does
                    // not exit on its first check.
                    seekBarThread = new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            while(isRecordPlaying){
                                pSeekBar.setProgress(recordPlayer.getCurrentPosition());
                            }
                        }
                    };
                    isRecordPlaying = true;
                    seekBarThread.start();
                }else{
                    // The position is saved before pause() so the next play resumes there. The
                    // polling loop ends because isRecordPlaying becomes false; it makes no
                    // blocking call that interrupt() could break.
                    control_view.setBackgroundResource(R.drawable.play_btn);

                    pausePos = recordPlayer.getCurrentPosition();
                    recordPlayer.pause();
                    if (seekBarThread!=null && seekBarThread.isAlive()) {
                        seekBarThread.interrupt();
                    }

                    isRecordPlaying = false;
                }
            }
        });
        pSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Reaching the maximum, which setSeekBar sets to the duration, stops playback and
                // shows the play image.
                if (seekBar.getMax() == i) {
                    control_view.setBackgroundResource(R.drawable.play_btn);
                    isRecordPlaying = false;
                    if(recordPlayer != null && recordPlayer.isPlaying()) {
                        recordPlayer.stop();
                    }
                }
            }

            // Starting a drag pauses playback and clears the flag, so the polling loop stops.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                control_view.setBackgroundResource(R.drawable.play_btn);
                isRecordPlaying = false;
                if(recordPlayer != null && recordPlayer.isPlaying()) {
                    recordPlayer.pause();
                }
            }

            // The drop position is stored in pausePos. Playback was paused when the drag started,
            // so the position normally takes effect at the next play through seekTo(pausePos).
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isRecordPlaying = false;
                pausePos = seekBar.getProgress();
                if(recordPlayer != null && recordPlayer.isPlaying()) {
                    recordPlayer.seekTo(pausePos);
                }
            }
        });
    }

    /**
     * Registers a local receiver for the push action. On a push it waits 400 ms, sends the pushUrl
     * and custInfo extras again under the ".other.act" action with parentName
     * "RenewalSubActivity", and finishes this screen.
     */
    private void BroadcastReceiver() {
        try {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // 수신 확인
                    if (action.equals("com.galrevan.exmanuser.broadcast.push.receiver")) {
                        final String mUrl = intent.getStringExtra("pushUrl");
                        final String sCustInfo = intent.getStringExtra("custInfo");
                        try{
                            // new Handler() binds to the calling thread's looper.
                            // LocalBroadcastManager delivers on the main thread, so the delayed
                            // work runs there.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    LocalBroadcastManager mBroadcastManager = LocalBroadcastManager.getInstance(ChildLocationNMapActivity.this);
                                    Intent inIntent = new Intent();
                                    inIntent.setAction("com.galrevan.exmanuser.broadcast.push.receiver.other.act");
                                    inIntent.putExtra("pushUrl", mUrl);
                                    inIntent.putExtra("custInfo", sCustInfo);
                                    inIntent.putExtra("parentName", "RenewalSubActivity");
                                    mBroadcastManager.sendBroadcast(inIntent);

                                    // 액티비티 finish 처리
                                    finish();
                                }
                            }, 400);
                        }catch(Exception e) {
                        }
                    }
                }
            };

            // intentFilter 생성
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver");

            // BroadcastReceiver 등록
            if ((intentFilter != null) && (broadcastReceiver != null)) {
                LocalBroadcastManager mBroadcastManager = LocalBroadcastManager.getInstance(this);
                mBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
            }
        }catch(Exception e){
        }
    }

    /**
     * The permission request does not wait for an answer; the siren and the recording start right
     * after it.
     */
    private void startSos(String s) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1000);
        }

        bIsSos = true;
        if (s.equals("Y"))
            startSiren();

        // For example, customer id "C01" gives "<external cache dir>/C01.mp4".
        recFilename = getExternalCacheDir().getAbsolutePath();
        recFilename += "/";
        recFilename += sCustId;
        recFilename += ".mp4";
        recodingVoice();
    }

    /**
     * Only the siren stops here. A recording in progress runs until its timer fires, and sendSos
     * then returns without sending because bIsSos is false.
     */
    private void stopSos() {
        bIsSos = false;
        stopSiren();
    }

    private void startSiren() {

        player = new MediaPlayer();
        try {
            // The asset descriptor's offset and length select the sound within the package file.
            AssetFileDescriptor afd = getAssets().openFd("sos.wav");

            AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
            // Music volume is set to index 15 with FLAG_PLAY_SOUND before the looping
            // siren starts.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 15, AudioManager.FLAG_PLAY_SOUND);

            player.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());

            // Player volume 1 is the full level of the stream volume set above. With looping on,
            // only stopSiren or the 60 s timer ends the sound.
            float volume = 1;
            player.setVolume(volume, volume);
            player.setLooping(true);
            player.prepare();
            player.start();
            // A previous timer is cancelled, so only the newest siren's timer runs.
            if (sirenStopTimer != null) {
                sirenStopTimer.cancel();
                sirenStopTimer = null;
            }
            sirenStopTimer = new Timer();
            sirenStopTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try{
                        // Runs on the Timer's own thread, and any exception is dropped.
                        stopSiren();
                    }catch(Exception e){
                    }
                }
            }, 60* 1000);
        } catch (IOException e) {
            Log.e(TAG, "MediaPlayer prepare() failed");
        }
    }

    private void stopSiren() {
        try{
            // The null check makes repeated calls harmless, for example from stopSos and later
            // from onDestroy.
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        }catch(Exception e){
        }
    }

    private void stopRecordPlay() {
        try{
            if (recordPlayer != null) {
                // The flag is cleared before release so that the seek-bar polling loop stops.
                isRecordPlaying = false;
                recordPlayer.stop();
                recordPlayer.release();
                recordPlayer = null;
            }
        }catch(Exception e){
        }
    }

     /**
      * Sends the SOS coordinate with type "S". With a last fix from the fused source it sends that
      * fix's latitude, longitude, time and rounded accuracy with provider "F". Without a fix it
      * sends 0.0, 0.0 and empty strings.
      */
     private void sendSos() {
        if(!bIsSos) return;

        Double latitude = 0.0;
        Double longitude = 0.0;
        String gpsType ="";
        String checkTime="";
        float accuracy = 0;

        if (locationSource.getLastLocation() != null) {
            latitude = locationSource.getLastLocation().getLatitude();
            longitude  = locationSource.getLastLocation().getLongitude();
            gpsType = "F";
            checkTime = Util.getHourMinuteSecond(locationSource.getLastLocation().getTime());
            // Accuracy is rounded and then stored as a float, so 12.4 m is sent as "12.0".
            accuracy = Math.round(locationSource.getLastLocation().getAccuracy());
        }

        KIDSLOVE_I_CUST_COORDINATE(sGroupCd, sCustId, String.valueOf(latitude), String.valueOf(longitude), gpsType, checkTime,
                String.valueOf(accuracy), "S");
    }

    /**
     * Records from the microphone into recFilename as an MPEG-4 container with AMR narrowband
     * audio.
     */
    private void recodingVoice() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(recFilename);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "MediaRecorder prepare()/start() failed");
            recorder.release();
            recorder = null;
            // The SOS is still sent, without a recording.
            recFilename = "";
            sendSos();
            // The return skips scheduling stopRecording, since the coordinate has already been
            // sent.
            return;
        }

        //5초 뒤엔 녹음 중단하게 한다.
        if (recodingStopTimer != null) {
            recodingStopTimer.cancel();
            recodingStopTimer = null;
        }

        // Any earlier timer and task are cancelled, so only this recording's stop runs.
        if (recodingTimer != null) {
            recodingTimer.cancel();
            recodingTimer = null;
        }
        recodingTimer = new Timer();
        recodingStopTimer = new TimerTask() {
            @Override
            public void run() {
                stopRecording();
            }
        };
        // Five seconds after the start, stopRecording runs on this timer's thread.
        recodingTimer.schedule(recodingStopTimer, 5000);
    }

    /**
     * Runs on the timer thread. It cancels both timers, finishes the file and then sends the
     * coordinate, whose reply starts the upload. Any exception ends this chain with no message.
     */
    private void stopRecording() {
        try{
            recodingStopTimer.cancel();
            recodingStopTimer = null;

            recodingTimer.cancel();
            recodingTimer = null;

            recorder.stop();
            recorder.release();
            recorder = null;

            sendSos();
        }catch(Exception e){
        }
    }

    /**
     * Replaces any earlier player with one prepared synchronously from url, and starts it if
     * autoStartBool is set. The seek bar's maximum then becomes the duration in milliseconds, and
     * its progress the current position.
     */
    private void setSeekBar(boolean autoStartBool, String url){
        try {
            stopRecordPlay();
            recordPlayer = new MediaPlayer();
            // On completion the button returns to play, the position resets to 0 and the flag
            // clears, so the next play starts from the beginning.
            recordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    control_view.setBackgroundResource(R.drawable.play_btn);
                    if (seekBarThread != null && seekBarThread.isAlive()) {
                        seekBarThread.interrupt();
                    }
                    pausePos = 0;
                    mediaPlayer.seekTo(pausePos);

                    isRecordPlaying = false;
                }
            });
            recordPlayer.setDataSource(url);
            recordPlayer.prepare();
            if(autoStartBool){
                recordPlayer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This also runs after an IOException, reading from the player created above.
        pausePos = recordPlayer.getCurrentPosition();
        int maxPos = recordPlayer.getDuration();

        pSeekBar.setMax(maxPos);
        pSeekBar.setProgress(pausePos);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // mapView is null when onCreate skipped setup because permissions were missing, so each
        // forward is guarded.
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }

        Util.setStaticData(this);

        // The history is reloaded on every resume once the screen is set up, including after
        // returning from the settings screen.
        if (!StaticObj.PHONE_SECTOR.equals("CTN")) {
            if (mapView != null) {
                KIDSLOVE_S_CUST_LOCATION_MAP();  // 아동 위치 조회
            }
        } else {
            // The SOS device turns follow mode back on when the map is ready and not destroyed.
            if(mNaverMap != null && !mNaverMap.isDestroyed()) {
                mNaverMap.setLocationSource(locationSource);
                mNaverMap.setLocationTrackingMode(LocationTrackingMode.Follow);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mapView != null) {
            mapView.onStop();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mapView != null) {
            mapView.onDestroy();
        }

        // The receiver is removed and the polling thread interrupted before the sounds are
        // released. Failures here are dropped, so stopSiren and stopRecordPlay still run.
        try {
            if ((intentFilter!=null) && (broadcastReceiver!=null)) {
                LocalBroadcastManager mBroadcastManager = LocalBroadcastManager.getInstance(this);
                mBroadcastManager.unregisterReceiver(broadcastReceiver);
            }

            if (seekBarThread!=null && seekBarThread.isAlive()) {
                seekBarThread.interrupt();
            }
        }catch(Exception e){
        }

        stopSiren();
        stopRecordPlay();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes getIntent return the new intent, and the child's ids are read again from
        // it.
        setIntent(intent);
        Intent intent_new = getIntent();
        sGroupCd = intent_new.getStringExtra("groupCd");
        sCustId = intent_new.getStringExtra("custId");
        sCustNm = intent_new.getStringExtra("custNm");

        // Views are bound again and listeners re-attached for the new name. The location reload
        // follows in onResume, which runs after onNewIntent.
        setLayout();
        setOnClickEvent();
    }

     /**
     * KIDSLOVE 아동위치 및 고객 좌표 위치 정보 가져오기
     */
    private void KIDSLOVE_S_CUST_LOCATION_MAP() {
        // Shows the progress dialog, which the reply or the final failure dialog dismisses.
        progressShow();

        ArrayList<String> params = new ArrayList<>();
        params.add(this.sGroupCd); //그룹코드
        params.add(this.sCustId); //aswing고객번호
        params.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_CUST_LOCATION_MAP");
        paramData.setReturnFlag(com.galrevan.util.CommonInfo.KIDSLOVE_S_CUST_LOCATION_MAP);
        // RETURN_TYPE_ROW makes the reply the map of rowSet and outPutSet that the handler reads.
        paramData.setReturnType(com.galrevan.util.CommonInfo.RETURN_TYPE_ROW);
        paramData.setParamArr(params);
        paramData.setFieldCount(9); //컬럼개수 (idx,latitude,longitude,provider,check_time,accuracy,type,record,storage_version)
        paramData.setOutputCount(3);  //출력값개수 (기본 위도, 기본 경도, 등록상태)
        // The reply returns to mHandler under KIDSLOVE_S_CUST_LOCATION_MAP. A failure returns as a
        // connection error code with this paramData in msg.obj, so it can be sent again.
        new HttpClientRequest_RX(mHandler, this, paramData);
    }

    /**
     * KIDSLOVE 아동 위치정보 수신 YN 정보 저장하기
     * @param new_group_cd
     * @param aswing_cust_id
     * @param new_location_yn
     */
    private void KIDSLOVE_I_CUST_LOCATION_YN(String new_group_cd, String aswing_cust_id, String new_location_yn) {
        // The reply arrives on mHandler as KIDSLOVE_I_CUST_LOCATION_YN, with arg1 1 on success.
        progressShow();

        ArrayList<String> params = new ArrayList<>();
        params.add(new_group_cd); //그룹코드
        params.add(aswing_cust_id); //aswing고객번호
        params.add(new_location_yn); //위치정보 수신여부
        params.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_CUST_LOCATION_YN");
        paramData.setReturnFlag(com.galrevan.util.CommonInfo.KIDSLOVE_I_CUST_LOCATION_YN);
        paramData.setReturnType(com.galrevan.util.CommonInfo.RETURN_TYPE_OUTPUT);
        paramData.setOutputCount(1); //출력값갯수
        paramData.setParamArr(params);
        new HttpClientRequest_RX(mHandler, this, paramData);
    }

    /**
     * Shows no progress dialog. Its reply carries the SOS number in arg1 and starts the upload
     * when a recording exists.
     */
    private void KIDSLOVE_I_CUST_COORDINATE(String sGroupCd, String sCustId, String sLatitude, String sLongitude
            , String sType, String sCheckTime, String sAccuracy, String sSosType) {

        ArrayList<String> params = new ArrayList<>();
        params.add(sGroupCd); //그룹코드
        params.add(sCustId); //aswing고객번호
        params.add(sLatitude); //위도
        params.add(sLongitude); //경도
        params.add(sType); //좌표타입
        params.add(sCheckTime); //좌표체크시간
        params.add(sAccuracy); //정확도
        params.add(sSosType); //sos타입
        Log.e("debug_log", "get sos data = " + params.toString());
        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_CUST_COORDINATE");
        paramData.setReturnFlag(com.galrevan.util.CommonInfo.KIDSLOVE_I_CUST_COORDINATE);
        paramData.setReturnType(com.galrevan.util.CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setOutputCount(1);  //출력값개수
        paramData.setParamArr(params);
        new HttpClientRequest_RX(mHandler, this, paramData);
    }

    /**
     * Registers an uploaded recording. Its reply flag has no case in mHandler and falls to
     * default.
     */
    private void KIDSLOVE_I_SOS_INFO(String sGroupCd, String sCustId, String sSosType, String sSosIdx, String sFilePath
        , String sFileExtension, String sFileSize, String sExtra1, String sExtra2, String sValidFlag) {

        ArrayList<String> params = new ArrayList<>();
        params.add(sGroupCd); //그룹코드
        params.add(sCustId); //aswing고객번호
        params.add(sSosType); //SOS 타입
        params.add(sSosIdx); //SOS 번호
        params.add(sFilePath); //파일 경로
        params.add(sFileExtension); //확장자
        params.add(sFileSize); //파일사이즈(byte)
        params.add(sExtra1); //extra1
        params.add(sExtra2); //extra2
        params.add(sValidFlag); //추가 플래그
        params.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_SOS_INFO");
        paramData.setReturnFlag(com.galrevan.util.CommonInfo.KIDSLOVE_I_SOS_INFO);
        paramData.setReturnType(com.galrevan.util.CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setOutputCount(1);  //출력값개수
        paramData.setParamArr(params);
        new HttpClientRequest_RX(mHandler, this, paramData);
    }

    /**
     * 자녀위치 및 고객위치 셋팅
     */
    private void setLocationInfo() {
        // setMarker runs on the list in server order. The loop then pairs marker i with item i and
        // clicks the marker of the item marked as the last SOS; the click opens its info window
        // and, when it has a recording, prepares playback.
        setMarker(showFlag);
        for(int i=0; i<nMapPOIdataLocationOverlayArr.size(); i++){
            for(int j=0; j<mCustLocationArr.size(); j++){
                if(i == j){
                    if(mCustLocationArr.get(j).issLastSos()){
                        nMapPOIdataLocationOverlayArr.get(i).performClick();
                    }
                }
            }
        }

        // 위치 목록 순서 반전
        if (mCustLocationArr.size() != 0) {
            // The list is reversed only after that click, so later setMarker calls draw from the
            // reversed list.
            Collections.reverse(mCustLocationArr);
        }

        //---------------- 고객위치 셋팅
        if(nMapCustOverlay != null && nMapCustOverlay.isAdded()) nMapCustOverlay.setMap(null);

        // The previous customer marker has just been taken off the map, so at most one is shown.
        LatLng startLating = new LatLng(dCustLat, dCustLon);
        // A zero latitude or longitude counts as invalid: no marker is added and a toast is shown
        // instead.
        if (dCustLat == 0 || dCustLon == 0 || !startLating.isValid()) {
            Util.ToggleMsgShort(ChildLocationNMapActivity.this,"유효하지 않은 좌표입니다.");
        } else {
            nMapCustOverlay = new Marker();
            nMapCustOverlay.setPosition(startLating);
            nMapCustOverlay.setIcon(OverlayImage.fromResource(R.drawable.k_iconimg78));
            nMapCustOverlay.setMap(mNaverMap);

            // The camera flies there over 1000 ms. The idle event that follows skips its redraw
            // because refreshData is set.
            CameraUpdate cameraUpdate = CameraUpdate.scrollTo(startLating).animate(CameraAnimation.Fly,1000);
            mNaverMap.moveCamera(cameraUpdate);
        }
    }

    /**
     * Copies the coordinates into mLocationMapDArr, draws the red path, and updates
     * dCustLat/dCustLon and the saved position. A parse error stops the copy and keeps the items
     * already added.
     */
    private void setLocationMap(ArrayList<CustLocationItem> locationList) {
        // 전역변수 배열에 셋팅
        mLocationMapDArr.clear();
        double mLat = 0.00, mLon = 0.00;
        try {
            for (int i = 0; i < locationList.size(); i++) {

                mLat = Double.parseDouble(locationList.get(i).getsLatitude());
                mLon = Double.parseDouble(locationList.get(i).getsLongitude());

                LocationMapItem mGpsData = new LocationMapItem();
                mGpsData.setLatitude(Double.parseDouble(locationList.get(i).getsLatitude())); // 위도
                mGpsData.setLongitude(Double.parseDouble(locationList.get(i).getsLongitude())); // 경도
                mGpsData.setProvider(locationList.get(i).getsProvider());
                mGpsData.setDate(locationList.get(i).getsCheckTime()); // 시간
                mGpsData.setAccuracy(locationList.get(i).getsAccuracy()); // 오차범위
                mLocationMapDArr.add(mGpsData);
            }
        } catch (Exception e) {
        }

        if(nMapPOIdataPathOverlay != null && nMapPOIdataPathOverlay.isAdded()) nMapPOIdataPathOverlay.setMap(null);
        if (mLocationMapDArr.size() > 0) {
            List<LatLng> coords = new ArrayList<>();
            try {
                for (int i = 0; i < mLocationMapDArr.size(); i++) {

                    LatLng tmpLating = new LatLng(mLocationMapDArr.get(i).getLatitude(), mLocationMapDArr.get(i).getLongitude());
                    if (tmpLating.isValid()) {
                        // 첫 좌표를 기준점으로 설정
                        if (i == 0) {
                            // Only a valid first entry sets the target. If entry 0 is invalid, the
                            // target keeps its previous value.
                            dCustLat = mLocationMapDArr.get(i).getLatitude();
                            dCustLon = mLocationMapDArr.get(i).getLongitude();
                        }

                        // Saved as floats under "latitude" and "longitude" only when both values
                        // are positive. The cast to float keeps about seven significant digits.
                        if (dCustLat > 0 && dCustLon > 0) {
                            // 아동 위치값 저장
                            SharedPreferences pref = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putFloat("latitude", (float)dCustLat);
                            editor.putFloat("longitude", (float)dCustLon);
                            editor.commit();
                        }
                        coords.add(tmpLating);
                    }
                }
            } catch (Exception ignored) {
            }

            // A path needs at least two points. The 2 dp width and the 1 dp outline are converted
            // to pixels for the current display.
            if (coords.size() > 1) {
                nMapPOIdataPathOverlay = new PathOverlay();
                nMapPOIdataPathOverlay.setCoords(coords);
                nMapPOIdataPathOverlay.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
                nMapPOIdataPathOverlay.setColor(Color.RED);
                nMapPOIdataPathOverlay.setOutlineWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
                nMapPOIdataPathOverlay.setOutlineColor(Color.RED);
                nMapPOIdataPathOverlay.setMap(mNaverMap);
            }
        } else {
            // With no entries, the target takes mLat/mLon, which stay 0.00 unless a parse
            // succeeded before an error.
            dCustLat = mLat;
            dCustLon = mLon;
        }

        // An empty list falls back to the default pair when either string is set. A parse error
        // leaves the target unchanged.
        if(locationList.size() == 0){
            try {
                if (!Util.nvl(sDefaultLat).equals("") || !Util.nvl(sDefaultLon).equals("")) {
                    dCustLat = Double.parseDouble(sDefaultLat);
                    dCustLon = Double.parseDouble(sDefaultLon);
                }
            }catch (Exception e) {

            }
        }
    }

    /**
     * false removes the path and detaches the markers. true redraws the path through
     * setLocationMap, then detaches and rebuilds one marker per valid item. An empty list returns
     * early in both cases.
     */
    private void setMarker(boolean showFlag) {
        if (!showFlag) {
            if(nMapPOIdataPathOverlay != null && nMapPOIdataPathOverlay.isAdded()) nMapPOIdataPathOverlay.setMap(null);
            if (mCustLocationArr.size() == 0) {
                return;
            }else{
                for (int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++) {
                    nMapPOIdataLocationOverlayArr.get(i).setMap(null);
                }
            }
        } else {
            setLocationMap(mCustLocationArr);

            try {
                if (mCustLocationArr.size() == 0) {
                    return;
                } else {
                    for (int i = 0; i < nMapPOIdataLocationOverlayArr.size(); i++) {
                        nMapPOIdataLocationOverlayArr.get(i).setMap(null);
                    }
                    nMapPOIdataLocationOverlayArr.clear();

                    // One InfoWindow is shared by all markers. Its text is the tapped marker's
                    // tag, the check time.
                    InfoWindow infoWindow = new InfoWindow();
                    infoWindow.setAdapter(new InfoWindow.DefaultTextAdapter(getApplicationContext()) {
                        @NonNull
                        @Override
                        public CharSequence getText(@NonNull InfoWindow infoWindow) {
                            String text = "";
                            if (infoWindow.getMarker() != null) {
                                text = (String) infoWindow.getMarker().getTag();
                            }
                            return text;
                        }
                    });

                    for (int i = 0; i < mCustLocationArr.size(); i++) {
                        LatLng latLng = new LatLng(Double.parseDouble(mCustLocationArr.get(i).getsLatitude()), Double.parseDouble(mCustLocationArr.get(i).getsLongitude()));
                        if (latLng.isValid()) {
                            // The playback panel is hidden while markers are rebuilt. It appears
                            // again only when an SOS marker with a recording is tapped.
                            record_layout.setVisibility(View.GONE);
                            final Marker marker = new Marker();
                            marker.setPosition(latLng);
                            // SOS items get the SOS icon. Of the rest, the last item in the list
                            // gets a null icon and the others get the history icon.
                            marker.setIcon(mCustLocationArr.get(i).getsType().equals("S")
                                    ? OverlayImage.fromResource(R.drawable.btn_sos_on_side)
                                    : (i == mCustLocationArr.size() - 1
                                        ? null
                                        : OverlayImage.fromResource(R.drawable.k_img22_2)));
                            marker.setTag(mCustLocationArr.get(i).getsCheckTime());
                            marker.setMap(mNaverMap);

                            final CustLocationItem posItem = mCustLocationArr.get(i);
                            marker.setOnClickListener(new Overlay.OnClickListener() {
                                @Override
                                public boolean onClick(@NonNull Overlay overlay) {
                                    infoWindow.open(marker);
                                    // Tapping an SOS marker switches it to the active SOS icon. If
                                    // it has a record path, the playback panel appears and that
                                    // recording is prepared but not started.
                                    if (posItem.getsType().equals("S")) {
                                        marker.setIcon(OverlayImage.fromResource(R.drawable.btn_sos_on));

                                        if (!posItem.getsRecord().equals("")) {
                                            record_layout.setVisibility(View.VISIBLE);

                                            // Storage version "1.0" selects UCLOUD_DOMAIN, and any
                                            // other value selects UCLOUD_DOMAIN_V2. The record
                                            // path is URL-encoded and appended.
                                            String ucloudUrl = posItem.getsStorageVer().equals("1.0") ? StaticObj.UCLOUD_DOMAIN :StaticObj.UCLOUD_DOMAIN_V2;
                                            try {
                                                recordUrl = ucloudUrl + URLEncoder.encode(posItem.getsRecord(), "UTF-8");
                                            } catch (UnsupportedEncodingException e) {
                                            }

                                            // The playing state is reset before the new player
                                            // replaces the old one, and any running polling thread
                                            // is interrupted.
                                            isRecordPlaying = false;
                                            control_view.setBackgroundResource(R.drawable.play_btn);
                                            setSeekBar(false, recordUrl);

                                            try {
                                                if (seekBarThread != null && seekBarThread.isAlive()) {
                                                    seekBarThread.interrupt();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }

                                    // Returning true consumes the tap, so it does not reach the
                                    // map click listener.
                                    return true;
                                }
                            });

                            nMapPOIdataLocationOverlayArr.add(marker);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * PUTs the file at SDCardPath to CommonInfo.STORAGE_URL/sPath/<URL-encoded uploadName>.mp4
     * with the X-Auth-Token header and returns the HTTP status; SendSosTask treats 201 as success.
     * It returns -1 when the storage URL or token is empty or on other errors, -10 when a write
     * runs out of memory, and -20 when the copy loop throws.
     */
    public int fileUpload(String uploadName, String sPath, String SDCardPath) {
        int retCode = -1;
        int serverResponseCode = -1;

        if (AlbumUtil.nvl(CommonInfo.STORAGE_URL).equals("") || AlbumUtil.nvl(CommonInfo.AUTH_TOKEN).equals("")) {
            return retCode;
        }

        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        FileInputStream fileInputStream = null;
        try {
            String string = SDCardPath;
            File file = new File(string);

            fileInputStream = new FileInputStream(file);
            String strUri = CommonInfo.STORAGE_URL + "/" + sPath + "/" + AlbumUtil.getUrlEncode(uploadName) + ".mp4";
            URL connectUrl = new URL(strUri);

            conn = (HttpURLConnection) connectUrl.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Chunked streaming sends the body without a length known in advance and without
            // holding it all in memory.
            conn.setChunkedStreamingMode(1024);	//Chunk size
            conn.setRequestProperty("Connection", "Keep-Alive"); //Persistent connection

            String contentType = URLConnection.guessContentTypeFromName(uploadName + ".mp4");
            conn.setRequestProperty("Content-Type", contentType); //Format File settings
            conn.setRequestMethod("PUT");
            conn.setRequestProperty("X-Auth-Token", CommonInfo.AUTH_TOKEN);

            dos = new DataOutputStream(conn.getOutputStream());

            // Reads pieces of at most 1024 bytes, sized by available(). A 2500-byte file goes out
            // as 1024, 1024 and 452 bytes. The loop ends when available() reaches 0 and the
            // zero-length read returns 0.
            int bytesAvailable = fileInputStream.available();
            int maxBufferSize = 1024;	//Read 1024 bytes of data at a time
            int bufferSize = Math.min( bytesAvailable, maxBufferSize );
            byte[] buffer = new byte[bufferSize];
            int bytesRead = fileInputStream.read( buffer, 0, bufferSize );

            try {
                while ( bytesRead > 0 ) {
                    try {
                        dos.write( buffer, 0, bufferSize );
                    } catch (OutOfMemoryError ignored) {
                        return -10;
                    }
                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min( bytesAvailable, maxBufferSize );
                    bytesRead = fileInputStream.read( buffer, 0, bufferSize );
                }
            } catch(Exception e){
                return -20;
            }

            // getResponseCode completes the request and reads the status.
            serverResponseCode = conn.getResponseCode();
            fileInputStream.close();
            dos.flush();
            dos.close();
            conn.disconnect();
            return serverResponseCode;
        }catch(Exception e) {
            Log.d("myLog", "-fileUpload ERROR->" + e.getMessage());
        } finally {
            // Runs on every exit, including the -10 and -20 returns, so the file, the stream and
            // the connection are released.
            closeQuietly(fileInputStream);
            closeQuietly(dos);
            if (conn != null) {
                conn.disconnect();
            }
        }
        return retCode;
    }

    /**
     * Closes c, ignoring null and IOException.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 서버전송 에러시 통합처리
     * @param sMsg
     */
    private void serverConnectError(String sMsg, final ParamData paramData) {
        try {
            // Failures are retried automatically 1 s apart until SERVER_RETRY_MAX_COUNT is reached;
            // for example, with a maximum of 3, the fourth consecutive failure shows the dialog.
            // The counter is shared by all requests and reset only by KIDSLOVE_S_CUST_LOCATION_MAP
            // and KIDSLOVE_I_CUST_LOCATION_YN replies.
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If a successful reply resets the counter to 0 during the one-second
                        // wait, the retry is dropped.
                        if (mServerRetryCount > 0) {
                            HttpClientRequest_RX httpThread = new HttpClientRequest_RX(mHandler, ChildLocationNMapActivity.this, paramData);
                        }
                    }
                }, 1000);
            } else {
                // The counter is reset before the dialog opens, so a failure after the user
                // chooses to retry starts a new series of automatic retries.
                mServerRetryCount = 0;
                progressDismiss();
                new AlertDialog.Builder(this).setMessage(sMsg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                                progressShow();
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                // 서버 재전송
                                HttpClientRequest_RX httpThread = new HttpClientRequest_RX(mHandler, ChildLocationNMapActivity.this, paramData);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                serverErrAlertShow = false;
                            }
                        })
                        .show();
            }
        }catch(Exception e){
        }
    }

    /**
     * Dialog 닫기
     */
    private void progressDismiss() {
        try{
            if(mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }catch(Exception e){
        }
    }

    /**
     * 로딩 시작
     */
    private void progressShow() {
        // Dismisses first, so mProgressDialog holds at most one dialog.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(this, "", "", true, true, null);
        }catch(Exception e){
        }
    }

    /**
     * State 0 returns without a dialog. States 1 and 2 show their message with an OK button that
     * only closes it.
     */
    private void showAlert(int result) {
        String message = "";
        switch (result) {
            case 0: // 허용
                return;
            case 1: // 미등록
                message = "자녀 전화번호 등록이 되어있지 않아\n위치정보 수신이 불가합니다.\n"
                        + "(자녀 전화번호 등록 후, 휴대폰에 키즈사랑 앱을 설치해주세요.)";
                break;
            case 2: // 거부
                message = "실시간 자녀위치 수신 허용 시 \n위치정보 수신이 가능합니다.";
                break;
        }

        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // -1 is PackageManager.PERMISSION_DENIED, and only the first result is checked. The dialog
        // names the audio permission for RECORD_AUDIO and leaves the name empty for others. Its
        // settings button opens this app's details page.
        if(grantResults.length > 0 && grantResults[0] == -1){
            String permissionName = "";
            switch (permissions[0]){
                case Manifest.permission.RECORD_AUDIO:
                    permissionName = "음성 녹음";
                    break;
            }
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("알림")
                    .setMessage("접근 권한이 없어 앱을 사용 할 수 없습니다.\n앱을 사용하려면 [설정] > [앱정보] > [권한]에서 "+permissionName+"권한을 허용해야 합니다.")
                    .setPositiveButton("설정", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                        }
                    })
                    .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                        }
                    })
                    .show();
        }
    }

    /**
     * Uploads a recording off the main thread. On status 201 it records the upload with
     * KIDSLOVE_I_SOS_INFO using the current sosIdx.
     */
    private class SendSosTask {
        String sUploadName;
        String sUploadPath;
        String sFilePath;
        Disposable task;
        SendSosTask(String sUploadName, String sUploadPath, String sFilePath){
            this.sUploadName = sUploadName;
            this.sUploadPath = sUploadPath;
            this.sFilePath = sFilePath;
            RxTask();
        }

        private void RxTask() {
            // fileUpload runs on the io scheduler, and its result is handled on the main thread.
            task = Observable.fromCallable(()-> {
                // Background Task
                int uploadCnt = fileUpload(sUploadName, sUploadPath, sFilePath); // 녹음파일 업로드
                if (uploadCnt != 201) {
                    Log.d(TAG, "업로드 실패");
                }
                return uploadCnt;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener->{
                        if (listener == 201) {
                            String filePath = recFilename;
                            // dstPath is "/" + folder + "/" + name, without the extension. The
                            // extension is the part of recFilename after its last dot, "mp4" for
                            // files that startSos names. The size is 0 if the file no longer
                            // exists.
                            String dstPath = "/" + sUploadPath + "/" + sUploadName;

                            File file = new File(filePath);
                            String ext = filePath.substring(filePath.lastIndexOf(".")+1, filePath.length());
                            long fileLength = 0;
                            if(file.exists()){
                                fileLength = file.length();
                            }

                            KIDSLOVE_I_SOS_INFO(sGroupCd, sCustId, "sos", String.valueOf(sosIdx), dstPath.trim(), ext, String.valueOf(fileLength), String.valueOf(0), String.valueOf(0), "U");
                        }
                        // The subscription is disposed once the result has been handled.
                        if(task != null){
                            task.dispose();
                        }
                    });
        }
    }
}
