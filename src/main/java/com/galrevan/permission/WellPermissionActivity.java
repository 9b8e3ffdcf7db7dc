/*
 * Permission screen that lists what the app needs, asks for it, and then starts again the activity
 * that sent the user here. onCreate reads the permission strings and two special-access flags from
 * the launching intent, groups each known permission into the static permissionMap, and fills a
 * list with one row per group, placed after rows for write-settings and overlay access when those
 * flags are set. The button, the EasyPermissions callbacks and onActivityResult all follow the
 * same chain: runtime permissions, then overlay, then write settings. When all pass, the class
 * stored under "class" is started with the original extras and this screen finishes.
 */
package com.galrevan.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class WellPermissionActivity  extends Activity
        implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private static final String TAG = "WellPermissionActivity";
    /**
     * Request code for the runtime permission request; EasyPermissions passes it to the granted
     * and denied callbacks, which do not check it.
     */
    private static final int RC_PERMISSION = 123;

    /**
     * Maps each permission string to a group label. It is static, so every instance shares it, and
     * it is cleared at the start of each onCreate; the callbacks later read its keys and size as
     * the set of runtime permissions this screen asked for.
     */
    private static final HashMap<String, String> permissionMap = new HashMap<String, String>();
    RecyclerView permissionListView;
    WellPermissionListAdapter permissionListAdapter;

    /**
     * Rows for the list, in this order: the write-settings row, the overlay row, then one row per
     * distinct group title.
     */
    ArrayList<WellPermissionItem> permissionItems = new ArrayList<WellPermissionItem>();

    // Request Code
    private static final int NORMAL_PERMISSION_REQ_CODE = 1001;
    /**
     * These differ from NORMAL_PERMISSION_REQ_CODE, which the app-settings dialog uses, so
     * onActivityResult can tell which screen returned.
     */
    private static final int DANGEROUS_ALERT_WINDOW_PERMISSION_REQ_CODE = 1002;
    private static final int DANGEROUS_WRITE_SETTING_PERMISSION_REQ_CODE = 1003;

    /**
     * Both are copied from the launching intent in onCreate; when one is false, the matching
     * is...Service check returns true, so that step of the chain is skipped.
     */
    private boolean bDangerousWindowAlert = false;
    private boolean bDangerousWriteSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("app_log_error", "WellPermissionActivity onCreated");

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_well_permission);

        permissionListView = findViewById(R.id.permission_recyclerview);

        bDangerousWriteSetting = intent.getBooleanExtra("permission_dangerous_write_setting", false);
        bDangerousWindowAlert = intent.getBooleanExtra("permission_dangerous_window_alert", false);


        permissionMap.clear();
        // Each string is matched against fixed permission names; a string with no match is not put
        // in the map, so it is neither listed nor requested. Example: on API 33 and up, PERMISSION
        // holds POST_NOTIFICATIONS twice, which becomes a single ALARM key, so its six entries
        // give five keys.
        String[] perms = intent.getStringArrayExtra("permissions");
        for(int i=0; i <perms.length; i++) {

            if(perms[i].equals(Manifest.permission.WRITE_CALENDAR) ||
                    perms[i].equals(Manifest.permission.READ_CALENDAR)) {
                permissionMap.put(perms[i], "CALENDAR");
            }
            else if(perms[i].equals(Manifest.permission.READ_CONTACTS) ||
                    perms[i].equals(Manifest.permission.WRITE_CONTACTS) ||
                    perms[i].equals(Manifest.permission.GET_ACCOUNTS)) {
                permissionMap.put(perms[i], "CONTACTS");
            }
            else if(perms[i].equals(Manifest.permission.ACCESS_FINE_LOCATION) ||
                    perms[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissionMap.put(perms[i], "LOCATION");
            }
            else if(perms[i].equals(Manifest.permission.RECORD_AUDIO)) {
                permissionMap.put(perms[i], "MICROPHONE");
            }
            else if(perms[i].equals(Manifest.permission.CAMERA)) {
                permissionMap.put(perms[i], "CAMERA");
            }
            else if(perms[i].equals(Manifest.permission.READ_MEDIA_IMAGES)) {
                permissionMap.put(perms[i], "IMAGES");
            }
            else if(perms[i].equals(Manifest.permission.READ_MEDIA_VIDEO)) {
                permissionMap.put(perms[i], "VIDEO");
            }

            else if(perms[i].equals(Manifest.permission.READ_PHONE_STATE) ||
                    perms[i].equals(Manifest.permission.READ_PHONE_NUMBERS) ||
                    perms[i].equals(Manifest.permission.CALL_PHONE) ||
                    perms[i].equals(Manifest.permission.READ_CALL_LOG) ||
                    perms[i].equals(Manifest.permission.WRITE_CALL_LOG) ||
                    perms[i].equals(Manifest.permission.USE_SIP) ||
                    perms[i].equals(Manifest.permission.PROCESS_OUTGOING_CALLS)) {
                permissionMap.put(perms[i], "PHONE");
            }

            else if(perms[i].equals(Manifest.permission.BODY_SENSORS) ) {
                permissionMap.put(perms[i], "SENSORS");
            }

            else if(perms[i].equals(Manifest.permission.SEND_SMS) ||
                    perms[i].equals(Manifest.permission.RECEIVE_SMS) ||
                    perms[i].equals(Manifest.permission.READ_SMS) ||
                    perms[i].equals(Manifest.permission.RECEIVE_WAP_PUSH) ||
                    perms[i].equals(Manifest.permission.RECEIVE_MMS)) {
                permissionMap.put(perms[i], "SMS");
            }

            else if(perms[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    perms[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionMap.put(perms[i], "STORAGE");
            }

            else if(perms[i].equals(Manifest.permission.POST_NOTIFICATIONS)) {
                permissionMap.put(perms[i], "ALARM");
            }

        }


        TextView title_text = findViewById(R.id.title_text);
        title_text.setText(getString(R.string.app_name) + " 이용안내");

        // Dangerous Permission
        if(bDangerousWriteSetting) {
            WellPermissionItem item = new WellPermissionItem();
            item.setPermissionTitle("시스템 설정 수정");
            item.setPermissionDescription("");
            permissionItems.add(item);
        }
        if(bDangerousWindowAlert) {
            WellPermissionItem item = new WellPermissionItem();
            item.setPermissionTitle("다른 앱 위에 그리기");
            item.setPermissionDescription("");
            permissionItems.add(item);
        }


        // 권한 리스트 표시
        ArrayList<String> perrmissionList = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();

        // Every key goes into perrmissionList, but a row is added only for the first key with a
        // given title. So fine and coarse location request two permissions yet show one row.
        // HashMap order is unspecified, so the group rows need not follow the input order.
        HashMap<String, String> pMap = WellPermissionActivity.permissionMap;
        if(pMap.size() > 0) {
            Iterator<String> iteratorKey = pMap.keySet().iterator();

            while(iteratorKey.hasNext()) {
                String key = iteratorKey.next();
                perrmissionList.add(key);

                WellPermissionItem item = new WellPermissionItem();
                String permit = WellPermissionActivity.permissionMap.get(key);
                if (permit.equals("CALENDAR")) {
                    item.setPermissionTitle("달력");
                    item.setPermissionDescription("구글 캘린더를 사용하기 위해 사용자의 캘린더 데이터에 접근 권한이 필요합니다.");
                } else if (permit.equals("CAMERA")) {
                    item.setPermissionTitle("카메라");
                    item.setPermissionDescription("커뮤니티에 업로드 할 사진촬영을 위해 카메라 접근 권한이 필요합니다.");
                } else if (permit.equals("CONTACTS")) {
                    item.setPermissionTitle("주소록");
                    item.setPermissionDescription("주소록 허용");
                } else if (permit.equals("LOCATION")) {
                    item.setPermissionTitle("위치");
                    item.setPermissionDescription("지도에 현재위치를 표시하기 위해 위치정보 접근 권한이 필요합니다.");

                } else if (permit.equals("MICROPHONE")) {
                    item.setPermissionTitle("오디오");
                    item.setPermissionDescription("오디오 녹음");
                } else if (permit.equals("PHONE")) {
                    item.setPermissionTitle("전화");
                    item.setPermissionDescription("학부모 계정 로그인 및 인증 목적으로 휴대전화 번호가 일시적으로 수집됩니다. 수집된 정보는 학부모 서비스 제공과 관련된 목적으로만 사용되며, 타사와 공유되지 않습니다.");
                } else if (permit.equals("SENSORS")) {
                    item.setPermissionTitle("센서");
                    item.setPermissionDescription("심장 박동수와 같은 신체 내부에서 일어나는 일을 측정하는 데 사용하는 센서의 데이터에 접근");
                } else if (permit.equals("SMS")) {
                    item.setPermissionTitle("문자");
                    item.setPermissionDescription("SMS 메시지 전송 및 보기");
                } else if (permit.equals("STORAGE")) {
                    item.setPermissionTitle("저장");
                    item.setPermissionDescription("기기 사진, 미디어, 파일 읽기, 쓰기 허용 권한이 필요합니다.");
                } else if (permit.equals("IMAGES")) {
                    item.setPermissionTitle("사진");
                    item.setPermissionDescription("사진 파일 읽기, 쓰기 허용 권한이 필요합니다.");
                } else if (permit.equals("VIDEO")) {
                    item.setPermissionTitle("동영상");
                    item.setPermissionDescription("동영상 파일 읽기, 쓰기 허용 권한이 필요합니다.");
                } else if (permit.equals("ALARM")) {
                    item.setPermissionTitle("알림");
                    item.setPermissionDescription("알림 허용 권한이 필요합니다.");
                }

                if(titleList.contains(item.getPermissionTitle()) == false) {
                    titleList.add(item.getPermissionTitle());
                    permissionItems.add(item);
                }
            }

        }

        // The adapter is attached even when no runtime permission was mapped, so the
        // special-access rows built above are shown too.
        permissionListAdapter = new WellPermissionListAdapter(this, permissionItems);
        permissionListView.setAdapter(permissionListAdapter);


        // When runtime permissions are pending, the click only starts the system request, and the
        // result arrives in onPermissionsGranted or onPermissionsDenied. When there are none, it
        // walks the special-access steps itself: each settings page returns through
        // onActivityResult, and once both checks pass the caller class is started again.
        View btn = findViewById(R.id.btn_request_permission);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 단일 권한 확인
                if(perrmissionList.size() > 0 ) {
                    String[] perms = perrmissionList.toArray(new String[perrmissionList.size()]);

                    // 단일권한 요청
                    EasyPermissions.requestPermissions(
                            new PermissionRequest.Builder(WellPermissionActivity.this, RC_PERMISSION, perms)
                                    .setRationale(getString(R.string.app_name) + "을 사용하려면 해당 접근 권한이 필요합니다.")
                                    .setNegativeButtonText(android.R.string.cancel)
                                    .setPositiveButtonText(android.R.string.ok)
                                    .setTheme(R.style.AppAlertDialog)
                                    .build());
                }
                else {
                    if (! isOverlayWindowService()) {
                        startOverlayWindowService();
                    }
                    else if ( ! isWriteSettingService()) {
                        startWriteSettingService();
                    }
                    else {
                        // The class stored under "class" is started with every extra of this
                        // intent, including the helper keys "permissions" and "class" and the two
                        // flags.
                        Class<?> cls = (Class<?>) intent.getSerializableExtra("class");
                        Intent intentNext = new Intent();
                        intentNext.setClass(WellPermissionActivity.this, cls);
                        intentNext.putExtras(intent);
                        startActivity(intentNext);
                        finish();
                    }
                }

            }
        });




    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Scales by display density and truncates: 10dp at density 2.75 gives 27.5, returned as 27.
     */
    public int dpToPx(float dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        return px;
    }

    /**
     * The inverse of dpToPx, also truncating: 100px at density 2.75 gives 36.36, returned as 36.
     */
    public int pxTodp(float px) {
        int dp = (int) (px / getResources().getDisplayMetrics().density);
        return dp;
    }


    // Easy Permission 호출
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions splits the results and calls onPermissionsGranted and
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v(TAG, "onRequestPermissionsResult requestCode[" + requestCode + "] permissionsSize[" + permissions.length +"] grantResultsSize[" + grantResults.length +"]");
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    // Easy Permission 호출
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.v(TAG, "onPermissionsGranted requestCode[" + requestCode +"] permsSize[" + perms.size() +"]");
            // The chain moves on only when the granted list is as long as permissionMap, meaning
            // every key was granted. With five keys and four granted, nothing happens here, and
            // the denied callback handles the rest. The overlay and write-settings steps each
            // leave through a settings page and resume in onActivityResult.
            if(permissionMap.size() == perms.size()) { // 정상 승인
                if (!isOverlayWindowService()) {
                    startOverlayWindowService();
                } else if (!isWriteSettingService()) {
                    startWriteSettingService();
                } else {
                    Intent intent = getIntent();

                    Class<?> cls = (Class<?>) intent.getSerializableExtra("class");
                    Log.v(TAG, "cls[" + cls + "] cls.getName[" + cls.getName() + "]");
                    Intent intentNext = new Intent();
                    intentNext.setClass(this, cls);
                    intentNext.putExtras(intent);
                    startActivity(intentNext);
                    finish();
                }
            }


    }

    // Easy Permission 호출
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.v(TAG, "onPermissionsDenied requestCode[" + requestCode +"] permsSize[" + perms.size() +"]");
        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The dialog's result comes back to onActivityResult with NORMAL_PERMISSION_REQ_CODE,
            // which skips the special-access early returns and checks everything again. A denial
            // that is not permanent does nothing here; the user can press the button again.
            new AppSettingsDialog.Builder(this)
                    .setTitle("알림")
                    .setRationale("접근 권한이 없어 앱을 사용 할 수 없습니다.\n앱을 사용하려면 [설정] > [앱정보] > [권한]에서 전부 허용하여야 합니다.")
                    .setRequestCode(NORMAL_PERMISSION_REQ_CODE)
                    .setNegativeButton(android.R.string.cancel)
                    .setPositiveButton("설정")
                    .build().show();
        }
    }

    // 다른 앱 위에 그리기
    public boolean isOverlayWindowService() {
        // True when overlay access was not asked for or is already allowed.
        if(bDangerousWindowAlert) {
            if (!Settings.canDrawOverlays(getApplicationContext())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Opens the system overlay-permission page for this package only while access is missing; its
     * return arrives in onActivityResult with DANGEROUS_ALERT_WINDOW_PERMISSION_REQ_CODE.
     */
    public void startOverlayWindowService() {
        if (! isOverlayWindowService()) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent,  DANGEROUS_ALERT_WINDOW_PERMISSION_REQ_CODE);
        }
    }

    // 시스템 설정 수정
    public boolean isWriteSettingService() {
        // True when write-settings access was not asked for or is already allowed.
        if(bDangerousWriteSetting) {
            if (!Settings.System.canWrite(getApplicationContext())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Opens the system write-settings page for this package only while access is missing; its
     * return arrives in onActivityResult with DANGEROUS_WRITE_SETTING_PERMISSION_REQ_CODE.
     */
    public void startWriteSettingService() {
        if (! isWriteSettingService()) {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, DANGEROUS_WRITE_SETTING_PERMISSION_REQ_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v(TAG, "onActivityResult requestCode[" + requestCode +"] resultCode[" + resultCode + "]");
        // If the user comes back from a settings page with access still missing, this screen stays
        // open and the page is not opened again at once; the user must press the button to retry.
        if(requestCode == DANGEROUS_ALERT_WINDOW_PERMISSION_REQ_CODE) {
            if (!isOverlayWindowService()) {
                return;
            }
        }
        else if (requestCode == DANGEROUS_WRITE_SETTING_PERMISSION_REQ_CODE) {
            if (!isWriteSettingService()) {
                return;
            }
        }

        // Rebuilds the runtime permission list from the permissionMap keys, the same set the
        // button requested.
        ArrayList<String> perrmissionList = new ArrayList<>();
        HashMap<String, String> pMap = WellPermissionActivity.permissionMap;
        if(pMap.size() > 0) {
            Iterator<String> iteratorKey = pMap.keySet().iterator();
            while (iteratorKey.hasNext()) {
                String key = iteratorKey.next();
                perrmissionList.add(key);
            }
        }
        String[] perms = perrmissionList.toArray(new String[perrmissionList.size()]);

        // Same order as the button: overlay, then write settings, then the runtime check. If
        // runtime permissions are still missing, for example after returning from app settings
        // with one still denied, nothing happens and the screen stays.
        if (!isOverlayWindowService()) { // 다른 앱 위에 그리기
            startOverlayWindowService();
        } else if (!isWriteSettingService()) { // 시스템설정
            startWriteSettingService();
        } else if (EasyPermissions.hasPermissions(this, perms)) {
            Intent intent = getIntent();

            Class<?> cls = (Class<?>) intent.getSerializableExtra("class");
            Log.v(TAG, "cls[" + cls + "] cls.getName[" + cls.getName() + "]");
            Intent intentNext = new Intent();
            intentNext.setClass(this, cls);
            intentNext.putExtras(intent);
            startActivity(intentNext);
            finish();
        }


    }

    /**
     * Both rationale callbacks only log; no state on this screen changes.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {
        Log.v(TAG, "onRationaleAccepted[" + requestCode +"]");
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Log.v(TAG, "onRationaleDenied[" + requestCode +"]");
    }


}
