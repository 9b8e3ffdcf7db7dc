/*
 * Screen for writing or editing a notice to a child's administrators, with photo attachments and
 * an optional daily record. onCreate reads the arguments. onCreateView builds the views, loads
 * server attachments in edit mode, registers the upload broadcast receiver and requests the admin
 * list. On save with no new photos, a parameter map goes straight to the insert or update request.
 * With new photos, NewUploadService uploads them first and broadcasts progress, then a map that
 * reaches the same request methods. Replies arrive on mHandler by return flag, and success may
 * chain a daily record request before the back stack is popped. Attachments live in the host
 * activity's mUploadImageArr and mPhotoSelectArr, and dbProc keeps one save request in flight.
 */
package com.galrevan.exmanuser.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galrevan.exmanuser.CustDailyActivity;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.album.service.NewUploadService;
import com.galrevan.exmanuser.album.util.SQLiteHelper;
import com.galrevan.exmanuser.item.AdminInfoItem;
import com.galrevan.exmanuser.item.CustDailyItem;
import com.galrevan.exmanuser.item.NotiFile;
import com.galrevan.exmanuser.item.NotiItem;
import com.galrevan.exmanuser.newalbum.ImageData;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.SoftKeyboardLinearLayout;
import com.galrevan.util.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 알림장 작성/수정 화면
 */
public class AlarmWriteFragment extends Fragment {

    /**
     * Request code for the camera intent, matched in onActivityResult. The same switch also has a
     * case label for CommonInfo.CUST_DAILY_INFO, so the two constants must stay distinct for the
     * code to compile.
     */
    public static final int PICK_FROM_CAMERA = 100;

    private final static String TAG = "AlarmWriteFragment";

    /**
     * Assigned in onCreateView only when the host is a RenewalSubActivity. The shared image lists,
     * the draft text sContents, toasts and the container switching all go through it.
     */
    private RenewalSubActivity mAct;

    /** 생활기록부 **/
    private CustDailyItem sDailyItem;

    /**
     * Opens the daily record screen. setLayout and onActivityResult repaint it in the main colour
     * with white text once the record is written or modified.
     */
    private Button cust_daily;

    /** 이미지 파일에 대한 정보 담고 있는 리스트 변수 **/
    private ArrayList<NotiFile> mImageArr = new ArrayList<>();

    /** 선택 가능한 최대 이미지 개수 **/
    int maxCount = Integer.parseInt(StaticObj.BOARD_IMG_MAX);

    /** 공지사항 데이터 아이템 **/
    private NotiItem mNotiItem = new NotiItem();

    /** 수신 관리자 목록 (mAdminInfoArrTemp 는 선택 다이얼로그에서 쓰는 사본) **/
    private ArrayList<AdminInfoItem> mAdminInfoArr = new ArrayList<>();
    /**
     * Holds deep copies made with the AdminInfoItem copy constructor. Check toggles in the dialog
     * change only these copies. OK copies them back into mAdminInfoArr, while cancel and back
     * refill this list from mAdminInfoArr.
     */
    private ArrayList<AdminInfoItem> mAdminInfoArrTemp = new ArrayList<>();

    /***********************
     * 업로드시 필요한 인자
     ***********************/
    /** 선택된 그룹코드 **/
    private String sGroupCd = "";
    /**
     * Group name, sent to the upload service as the groupName extra.
     */
    private String sGroupNm = "";

    private String sAdminId = "";
    private String sAdminNm = "";

    /** 고객 아이디 **/
    private String sCustId = "";
    /**
     * Customer name, sent as the login name and used in the empty-text hint.
     */
    private String sCustNm = "";

    /** 파라미터로 보내지는 에디트 텍스트 값 **/
    private String sContent = "";

    /**
     * Argument "section". The value "INSERT" makes today the daily record date, and any other
     * value prefers the date stored in sDailyItem.
     */
    private String sSection = "";

    /** 선택된 관리자 정보 ('|' 구분) **/
    private String sAdminIdArr = "";
    /**
     * Parallel to sAdminIdArr, with one '|'-terminated entry per chosen admin. The first entry and
     * the entry count build the admin_text label.
     */
    private String sAdminNmArr = "";
    private String sAdminGradeArr = "";

    /**
     * Group code of the last checked admin. A non-empty value after the OK button means at least
     * one admin was chosen, and it is stored under "group_save".
     */
    private String sAdminGroup = "";

    /** 업로드시 첨부 이미지의 사이즈 **/
    private int nPhotoSize = 0;

    /** 업로드시 첨부 이미지의 간격 **/
    private int nPhotoSpace = 0;

    private String sFcd = "";

    /** edit / insert 구별값 **/
    private String sFlag = "";

    /** 생활기록부 기록 날짜 **/
    private String sCheckDate = "";

    /** 파라미터로 보내지는 보드 인덱스 번호 **/
    private String sBIdx = "";

    /** 파라미터로 보내지는 카테고리 값 **/
    private String sCatIdx = "";

    /**
     * Eight '|'-joined daily record values built in onActivityResult. CUST_DAILY_INFO_CHECK sends
     * them when the record was modified.
     */
    private String tValue = "";

    /** 파라미터로 보내지는 파라미터 중 삭제할 이미지 정보 **/
    private String sDelPhotoArr = "";

    /** 카메라 촬영 파일명 **/
    private String sImagePath = "";

    /***********************
     * 업로드시 필요한 인자
     ***********************/

    private File captureFile;

    /** 선생님 선택 리스트 다이얼로그 선언 변수 **/
    private Dialog choiceDialog;

    /** 업로드할 사진 개수 **/
    private int uploadCount = 0;
    /** 현재 업로드 중인 파일 인덱스 **/
    private int fileUploadIndex = 0;
    /** 진행바 최대값 **/
    private int fileMaxSize = 0;

    /**
     * Last progress value taken from an upload or compress broadcast.
     */
    private int progress = 0;

    /**
     * dbProc : 업로드시 버튼 여러번 눌려도 한번만 진행되게 하는 용도
     **/
    private boolean dbProc = false;

    /**
     * 이미지 추가되거나 삭제 될때 스크롤 할 목적으로 사용되는 변수 , 사진 추가되면 해당 추가된 사진을 보여줘야 되기 때문에 사용되는 변수
     **/
    private boolean scrollDown = false;

    /** 수정시에 이미지나 텍스트 값을 한번만 셋팅해주는 변수 **/
    private boolean updateInit = false;

    /** 갤러리에서 선택한 이미지들을 첨부 목록에 추가 **/
    public ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia = registerForActivityResult(
            new ActivityResultContracts.PickMultipleVisualMedia(maxCount), (List<Uri> uris) -> {

                // An empty list means the picker closed without a selection, so nothing changes
                // and the strip is not rebuilt.
                if (uris.isEmpty()) {
                    Log.d("PhotoPicker", "No media selected");
                    return;
                }

                // Each URI is resolved to a file path and its EXIF orientation is read. The result
                // becomes an ImageData appended to both shared lists.
                for (Uri uri : uris) {
                    try {
                        // Resolves the picked URI through its DATA column. A failure here or in
                        // the EXIF read lands in the catch below and skips only this URI.
                        String realPath = getPathFromUri(getActivity(), uri);
                        File file = new File(realPath);
                        // If the image has no orientation tag, it is treated as normal.
                        int exifOrientation = new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                        // Only the three rotation tags map to degrees. Every other orientation
                        // value, such as the mirrored ones, leaves 0.
                        int rotate = 0;
                        switch (exifOrientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotate = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotate = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotate = 270;
                                break;
                        }

                        ImageData idata = new ImageData();
                        // This timestamp plus the current list size becomes the ImageId. Delete
                        // buttons and mPhotoSelectArr match on it, so each item in one pick gets
                        // its own.
                        String format = new SimpleDateFormat("yyddMMHHmmssSSS").format(new Date()) + "_" + mAct.mUploadImageArr.size();

                        // Kind 0 with CamaraPhoto "N" marks a gallery image. Because ServerImage
                        // stays unset, the upload count treats it as new and the strip loads it
                        // from ImagePath.
                        idata.Kind = 0;
                        idata.ImageName = file.getName();
                        idata.ImageName_O = file.getName();
                        idata.ImagePath = file.getPath();
                        idata.Width = ExifInterface.TAG_IMAGE_WIDTH;
                        idata.Height = ExifInterface.TAG_IMAGE_LENGTH;
                        idata.Orientation = String.valueOf(rotate);
                        idata.ImageId = format;
                        idata.OriImage = "Y";
                        idata.CamaraPhoto = "N";
                        idata.OriImagePath = file.getPath();

                        // Both lists get the same ImageId, because the local delete button removes
                        // the entry from both by that id.
                        mAct.mUploadImageArr.add(idata);
                        mAct.mPhotoSelectArr.add(idata.ImageId);

                        // 최대 개수에 도달하면 나머지 선택 이미지는 추가하지 않는다.
                        if (mAct.mUploadImageArr.size() == maxCount) {
                            // With maxCount 10 and 9 images attached, picking 3 adds the first,
                            // reaches 10 and stops. The other two are dropped, and the scan
                            // broadcast below is not sent for the image that hit the cap.
                            break;
                        }

                        // Builds a FileProvider URI under the package name plus ".provider" and
                        // broadcasts a media scan request for it.
                        Uri uriForFile = FileProvider.getUriForFile(getActivity(),
                                getActivity().getPackageName() + ".provider", file);
                        if (uriForFile != null) {
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(uriForFile);
                            getActivity().sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        Log.e("ImageProcessing", "Error processing image: " + e.getMessage());
                    }
                }

                // Set so the rebuilt strip scrolls the screen down to show the new thumbnails.
                scrollDown = true;

                // The activity's thumbnail and bucket caches are cleared before the strip is
                // rebuilt from mUploadImageArr.
                if (mAct != null) {
                    mAct.mRenewThumbImageArr.clear();
                    mAct.mRenewThumbImageArr_ALL_BACKUP.clear();
                    mAct.mBucketArr.clear();
                    setPhotoList_RENEW();
                }

                Log.d("PhotoPicker", "Number of items selected: " + uris.size());
            });

    /*****************************************************
     * 모든 ui 정의하는 공간
     ******************************************************/
    private View mRoot;

    /** 첨부 사진 가로 스크롤뷰 **/
    private HorizontalScrollView photo_scroll_view;

    /** 업로드 할 이미지 레이아웃 **/
    private ScalableLayout photo_layout;

    /** 화면 전체 뷰 **/
    private NestedScrollView scroll_view;

    /** 카메라 열기 뷰 **/
    private View camera_touch_view;

    /** 갤러리 열기 뷰 **/
    private View gallery_touch_view;

    /** 에디트 텍스트 선언 **/
    private EditText board_edit;

    /** 선택된 관리자 표시 **/
    private TextView admin_text;

    /** 첨부 사진 개수 **/
    private TextView file_count_text;

    /** 전체 뷰 선언 **/
    private SoftKeyboardLinearLayout parent_layout;

    /** 하단 뷰 선언 **/
    private ScalableLayout bottom_view;

    /** 전송/수정 버튼 텍스트 **/
    private TextView save_text;

    /** 카메라 아이콘 **/
    private View camera_view;

    /** 갤러리 아이콘 **/
    private View gallery_view;

    private View cancel_view;
    private View save_view;
    private View admin_view;

    private TextView title_text;
    /**
     * 사진 추가시 레이아웃 변수
     ***/
    private LinearLayout photoListLayout;
    /**
     * 프로그래스 로딩
     **/
    private MyProgressDialog mProgressDialog;

    /** 사진 업로드 진행 다이얼로그 **/
    private ProgressDialog mDialog;

    /** 업로드 서비스 브로드캐스트 수신 **/
    private BroadcastReceiver mReceiver;
    private IntentFilter intentFilter;

    /**
     * 서버 응답 처리 핸들러
     **/
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            // Replies that come after the activity is gone or finishing are dropped, since every
            // branch touches the activity or its views.
            if (getActivity() == null || getActivity().isFinishing()) return;

            // msg.what is the return flag that the request method set on its ParamData.
            switch (msg.what) {

                // KIDSLOVE_S_CUST_ADMIN
                case CommonInfo.KIDSLOVE_S_CUST_ADMIN:
                    // Any reply that reaches a result branch resets the automatic retry counter
                    // used by serverConnectError.
                    mServerRetryCount = 0;

                    progressDismiss();

                    // The selection strings and both lists are rebuilt from scratch each time the
                    // admin list arrives, so a second reply does not append duplicates.
                    sAdminGroup = "";
                    sAdminIdArr = "";
                    sAdminGradeArr = "";
                    sAdminNmArr = "";

                    mAdminInfoArr.clear();
                    mAdminInfoArrTemp.clear();

                    ArrayList<HashMap<String, String>> arr = new ArrayList<>();

                    // msg.obj is a map whose "rowSet" entry is a list of row maps keyed by column
                    // name.
                    HashMap<String, Object> res = (HashMap<String, Object>) msg.obj;

                    arr.addAll((ArrayList<HashMap<String, String>>) res.get("rowSet"));

                    // "admin_id_save" holds the '|'-joined ids confirmed in the dialog last time.
                    // It is the default selection when the notice carries none.
                    SharedPreferences prefs = getActivity().getSharedPreferences("alarmInfo", Context.MODE_PRIVATE);
                    String selectedAdminId = prefs.getString("admin_id_save", "");

                    if (arr.size() != 0) {
                        for (int i = 0; i < arr.size(); i++) {
                            // Only rows whose install_yn is "Y" become selectable admins. Other
                            // rows are skipped entirely.
                            if (arr.get(i).get("install_yn").equals("Y")) {
                                AdminInfoItem item = new AdminInfoItem();
                                item.setGroupCd(arr.get(i).get("group_cd"));
                                item.setAdminId(arr.get(i).get("admin_id"));
                                item.setAdminNm(arr.get(i).get("admin_nm"));
                                item.setGrade(arr.get(i).get("grade"));
                                item.setPartNm(arr.get(i).get("part_nm"));

                                // 수정하기를 위해서
                                // 이미 등록된 상태라면 미리 리스트에 체크해준다.
                                if (!Util.nvl(mNotiItem.getSectionMsg()).equals("")) {
                                    try {
                                        // The notice's section message holds '|'-separated admin
                                        // ids. For example, "a1|a2" pre-checks admins a1 and a2
                                        // and appends each to the three selection strings.
                                        for (int k = 0; k < mNotiItem.getSectionMsg().split("\\|").length; k++) {
                                            if (item.getAdminId().equals(mNotiItem.getSectionMsg().split("\\|")[k])) {
                                                item.setChoiceYn(true);

                                                sAdminGroup = item.getGroupCd();
                                                sAdminIdArr += item.getAdminId() + "|";
                                                sAdminGradeArr += item.getGrade() + "|";
                                                sAdminNmArr += item.getAdminNm() + "|";
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Without an existing selection on the notice, the ids saved
                                    // in preferences pre-check the matching admins.
                                    if (!selectedAdminId.equals("")) {
                                        for (int k = 0; k < selectedAdminId.split("\\|").length; k++) {

                                            if (item.getAdminId().equals(selectedAdminId.split("\\|")[k])) {
                                                item.setChoiceYn(true);

                                                sAdminGroup = item.getGroupCd();
                                                sAdminIdArr += item.getAdminId() + "|";
                                                sAdminGradeArr += item.getGrade() + "|";
                                                sAdminNmArr += item.getAdminNm() + "|";
                                            }
                                        }
                                    }
                                }

                                mAdminInfoArr.add(item);
                                // The dialog list gets its own copy so that toggles made there
                                // stay apart from the confirmed list.
                                mAdminInfoArrTemp.add(new AdminInfoItem(item));
                            }
                        }

                        // sAdminNmArr 에 있는 값들이 있다면 보여준다.
                        if (!sAdminNmArr.equals("")) {
                            // The label shows the first name and grade, plus a count of the rest.
                            // "A|B|C|" splits into three entries, because the trailing empty one
                            // is dropped, giving "A <grade> 외 2명".
                            String adminNm = sAdminNmArr.split("\\|")[0];
                            String adminGrade = sAdminGradeArr.split("\\|")[0];

                            if (sAdminNmArr.split("\\|").length == 1) {
                                admin_text.setText(adminNm + " " + adminGrade);
                            } else {

                                admin_text.setText(adminNm + " " + adminGrade + " 외 " + (sAdminNmArr.split("\\|").length - 1) + "명");
                            }
                        }

                    } else {
                        Toast.makeText(getContext(), "등록된 관리자가 없습니다.", Toast.LENGTH_SHORT).show();
                    }

                    break;

                // KIDSLOVE_I_CUST_ALARM_V5
                case CommonInfo.KIDSLOVE_I_CUST_ALARM:
                    mServerRetryCount = 0;

                    // Pending upload rows in SQLite and the temporary upload files are cleared
                    // before the result is checked, so this happens on failure too.
                    deletePhotoUploadInfo_SQLITE();

                    if (mAct != null) {
                        mAct.mUploadImageArr.clear();
                    }
                    // Resolves the PHOTO_UPLOAD app data folder, whose files and subfolders
                    // uploadFileDelete removes.
                    String sDirPathPostFolder = StaticObj.setAppDataPath("PHOTO_UPLOAD", getActivity());
                    uploadFileDelete(sDirPathPostFolder);
                    try {
                        if (mDialog != null) {
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                    }

                    // arg1 1 marks success.
                    if (msg.arg1 == 1) {
                        StaticObj.SUB_NEWS_LIST_RELOAD = 1;
                        // When the daily record was changed, the screen closes only after that
                        // second request replies (return flag KIDSLOVE_I_CUST_DAILY). Otherwise it
                        // closes here.
                        if (sDailyItem.getsModYn().equals("Y")) {
                            // Equal start and end sleep times, including both null, become
                            // "00:00", which CUST_DAILY_INFO_CHECK sends as empty. For example,
                            // "13:00" and "13:00" go out as "" and "".
                            if (Objects.equals(sDailyItem.getsStartSleep(), sDailyItem.getsEndSleep())) {
                                sDailyItem.setsStartSleep("00:00");
                                sDailyItem.setsEndSleep("00:00");
                            }
                            CUST_DAILY_INFO_CHECK(sCustId, sCheckDate, tValue, sDailyItem.getsStartSleep(), sDailyItem.getsEndSleep(), sDailyItem.getsMemo());
                        } else {
                            progressDismiss();
                            goBackFragment();
                        }
                        // The shared selection state and the draft are cleared so that the next
                        // write screen starts empty.
                        if (mAct != null) {
                            mAct.mUploadImageArr.clear();
                            mAct.mPhotoSelectArr.clear();
                            mAct.mBucketArr.clear();
                            mAct.mRenewThumbImageArr.clear();
                            mAct.mRenewThumbImageArr_ALL_BACKUP.clear();
                            mAct.showToast("[알림장]등록되었습니다.", Toast.LENGTH_LONG);
                            mAct.sContents = "";
                        }
                    } else {
                        // On failure the screen stays open with the draft. The next save press
                        // clears dbProc so the request can be sent again.
                        progressDismiss();
                        mAct.showToast("[알림장]등록에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT);
                    }
                    break;

                // KIDSLOVE_U_CUST_ALARM_V3
                case CommonInfo.KIDSLOVE_U_CUST_ALARM:
                    mServerRetryCount = 0;

                    // Same cleanup as the insert reply. The update request also carried
                    // sDelPhotoArr, sBIdx and sCatIdx.
                    deletePhotoUploadInfo_SQLITE();

                    if (mAct != null) {
                        mAct.mUploadImageArr.clear();
                    }
                    sDirPathPostFolder = StaticObj.setAppDataPath("PHOTO_UPLOAD", getActivity());
                    uploadFileDelete(sDirPathPostFolder);

                    try {
                        if (mDialog != null) {
                            if (mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                    }

                    if (msg.arg1 == 1) {
                        // The flag is set before the daily record request. If that request fails,
                        // the KIDSLOVE_I_CUST_DAILY branch sets it back to false.
                        mAct.alarmModifyCheck = true;
                        StaticObj.SUB_NEWS_LIST_RELOAD = 1;
                        if (sDailyItem.getsModYn().equals("Y")) {
                            if (Objects.equals(sDailyItem.getsStartSleep(), sDailyItem.getsEndSleep())) {
                                sDailyItem.setsStartSleep("00:00");
                                sDailyItem.setsEndSleep("00:00");
                            }
                            CUST_DAILY_INFO_CHECK(sCustId, sCheckDate, tValue, sDailyItem.getsStartSleep(), sDailyItem.getsEndSleep(), sDailyItem.getsMemo());
                        } else {
                            progressDismiss();
                            goBackFragment();
                        }
                        // The toast shows even while the daily record request is still pending.
                        mAct.showToast("[알림장]수정되었습니다.", Toast.LENGTH_LONG);
                        mAct.sContents = "";
                        mAct.mUploadImageArr.clear();
                    } else {
                        progressDismiss();
                        mAct.showToast("[알림장]수정에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_SHORT);
                    }
                    break;

                // KIDSLOVE_I_CUST_DAILY_V3
                case CommonInfo.KIDSLOVE_I_CUST_DAILY:
                    mServerRetryCount = 0;

                    progressDismiss();

                    // Success of the daily record request finally closes the screen. On failure
                    // the screen stays open and alarmModifyCheck is cleared.
                    if (msg.arg1 == 1) {
                        goBackFragment();

                    } else {
                        mAct.alarmModifyCheck = false;
                        mAct.showToast("생활기록부 등록에 실패했습니다.", Toast.LENGTH_SHORT);
                    }
                    break;

                // 서버 접속 실패
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // While a retry is scheduled or the error dialog is open, further errors are
                    // ignored.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String errMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            errMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(errMsg, (ParamData) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Number of automatic resends since the last reply that reached a result branch, compared with
     * StaticObj.SERVER_RETRY_MAX_COUNT.
     */
    private int mServerRetryCount = 0;
    /**
     * True from the moment an error is handled until a resend is scheduled or the error dialog is
     * answered.
     */
    private boolean serverErrAlertShow = false;

    /*****************************************************
     * 모든 ui 정의하는 공간
     ******************************************************/

    public AlarmWriteFragment() {

        // The retained instance keeps its fields across configuration changes, but onCreateView
        // runs again. The updateInit check there stops server images from being added twice.
        setRetainInstance(true);
    }

    /**
     * fragment 처음 생성되면 호출 됨.
     **/
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // getArguments() must not be null, or this line throws. The flag is compared with "INSERT"
        // and "UPDATE" to choose the insert or update request.
        sFlag = args.getString("flag");

        sGroupCd = args.getString("groupCd");
        sGroupNm = args.getString("groupNm");

        sCustId = args.getString("custId");
        sCustNm = args.getString("custNm");

        sSection = args.getString("section");

        // Existing server attachments, given only when editing. A null value is checked before
        // use.
        mImageArr = args.getParcelableArrayList("imageArr");

        mNotiItem = args.getParcelable("notiItem");

        // The daily record item is optional. An empty CustDailyItem replaces null so later
        // getsModYn and getsWriteYn calls have an object.
        sDailyItem = args.getParcelable("daily_item");

        if (sDailyItem == null) {
            sDailyItem = new CustDailyItem();
        }
    }

    /**
     * onCreate 종료되면 호출, 초기화면 설정해준다. fragment의 시작.
     **/
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstance) {

        if (getActivity() instanceof RenewalSubActivity) {
            // Later code reaches the activity through mAct without checking the type again.
            mAct = (RenewalSubActivity) getActivity();
        }

        mRoot = inflator.inflate(R.layout.alarm_write_fragment, container, false);

        // A saved bundle restores the fields written in onSaveInstanceState, using the same keys.
        // It also replaces the activity's image lists with the saved ones.
        if (savedInstance != null) {
            sCustId = savedInstance.getString("sCustId");
            sCustNm = savedInstance.getString("sCustNm");

            sGroupCd = savedInstance.getString("sGroupCd");
            sGroupNm = savedInstance.getString("sGroupNm");

            dbProc = savedInstance.getBoolean("dbProc");
            scrollDown = savedInstance.getBoolean("scrollDown");
            updateInit = savedInstance.getBoolean("updateInit");
            sContent = savedInstance.getString("sContent");

            nPhotoSize = savedInstance.getInt("nPhotoSize");
            nPhotoSpace = savedInstance.getInt("nPhotoSpace");

            sFcd = savedInstance.getString("sFcd");
            sFlag = savedInstance.getString("sFlag");

            sBIdx = savedInstance.getString("sBIdx");
            sCatIdx = savedInstance.getString("sCatIdx");

            sDelPhotoArr = savedInstance.getString("sDelPhotoArr");
            sImagePath = savedInstance.getString("sImagePath");

            if (mAct != null) {
                mAct.mUploadImageArr = savedInstance.getParcelableArrayList("mUploadImageArr");
                mAct.mPhotoSelectArr = (ArrayList<String>) savedInstance.getSerializable("mPhotoSelectArr");
            }
        }

        // For example, section "UPDATE" with an empty stored date gives today, and a stored date
        // is used as given.
        sCheckDate = sSection.equals("INSERT") ? Util.getTodayDate() : !sDailyItem.getsCheckDate().equals("") ? sDailyItem.getsCheckDate() : Util.getTodayDate();

        // Binds every view field. It must run before any code below touches a view.
        setLayout();

        /**
         * 수정인 경우 저장된 이미지와 텍스트값을 불러와서 넣어줌
         **/
        if (Util.nvl(sFlag).equals("UPDATE")) {

            /**
             * 처음 한번만 셋팅해주고, orientation 변경되면 변경하지 않음.
             **/
            save_text.setText("수정");

            // Server images and the notice fields are copied only the first time. Recreated views
            // keep what the user changed since.
            if (!updateInit) {

                if (mImageArr != null) {
                    for (int i = 0; i < mImageArr.size(); i++) {

                        // Server attachments get ServerImage "Y" and an empty ImageId. The strip
                        // loads them from Domain + ImagePath + "." + ImageExt, and deletes match
                        // them by AttIdx.
                        ImageData idata = new ImageData();

                        idata.Domain = mImageArr.get(i).getDomain();
                        idata.ImagePath = mImageArr.get(i).getAttLFile();
                        idata.ImageExt = mImageArr.get(i).getAttExt();
                        idata.ServerImage = "Y";
                        idata.AttIdx = mImageArr.get(i).getAttIdx();
                        idata.ServerFlag = mImageArr.get(i).getServerFlag();
                        idata.ImageId = "";
                        mAct.mUploadImageArr.add(idata);
                    }
                }

                /** 파라미터로 보내지는 에디트 텍스트 값 **/
                sContent = mNotiItem.getBContent();

                /** 파라미터로 보내지는 보드 인덱스 번호 **/
                sBIdx = mNotiItem.getBoardIdx();

                /** 파라미터로 보내지는 카테고리 값 **/
                sCatIdx = mNotiItem.getBCatIdx();

                updateInit = true;
            }

        } else {
            save_text.setText("전송");
        }

        // Thumbnail size and spacing always come from the static settings, even after a restore.
        nPhotoSize = StaticObj.ADMIN_ALARM_PHOTO_SIZE;
        nPhotoSpace = StaticObj.ADMIN_ALARM_PHOTO_SPACE;

        /** board_edit Text Listener **/
        board_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit mirrors the text into the activity's sContents, which the cancel check
                // reads.
                mAct.sContents = board_edit.getText().toString();
            }
        });

        /** 백버튼을 누르면 fragment가 사라진다. **/
        cancel_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Hides the keyboard before leaving or asking. A failure here is ignored.
                try {
                    InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(board_edit.getWindowToken(), 0);
                } catch (Exception e) {

                }

                /**
                 * 첨부 이미지나 작성중인 글이 있는 경우 작성중인 글을 취소하겠냐고 물어보는 다이얼 로그 작업
                 ***/
                if (mAct.mUploadImageArr.size() == 0 && mAct.sContents.length() == 0) {
                    // With no attachments and no draft text there is nothing to lose, so the
                    // screen closes without asking.
                    goBackFragment();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle("알림").setMessage("작성중인 글을 취소하시겠습니까?").setPositiveButton("확인",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // A confirmed discard clears the draft and the attachments
                                    // before the screen closes.
                                    mAct.sContents = "";
                                    mAct.mUploadImageArr.clear();
                                    goBackFragment();
                                }
                            }).setNegativeButton("취소", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    }).show();
                }

            }
        });

        /** 완료버튼이 눌리면 전송하거나, 수정을 한다. **/
        save_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                /**
                 * 내용은 4000자까지로 제한해준다.
                 **/
                if (Util.nvl(board_edit.getText().toString()).equals("")) {
                    // Util.nvl treats null as empty, so blank content stops the save with a toast.
                    mAct.showToast("내용을 입력해주세요", Toast.LENGTH_SHORT);
                    return;
                }
                else if (board_edit.getText().toString().length() > 4000) {
                    mAct.showToast("내용은 4,000글자 이상 입력할 수 없습니다.", Toast.LENGTH_SHORT);
                    return;
                }

                // The content goes through Util.XSSCheck, and sContent keeps the processed text
                // that is sent.
                sContent = Util.XSSCheck(board_edit.getText().toString());

                // At least one recipient must be confirmed. sAdminIdArr is empty until the list
                // reply or the dialog fills it.
                if (sAdminIdArr.equals("")) {
                    Toast.makeText(getContext(), "선택된 관리자가 없습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    InputMethodManager mInputMethodManager = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    mInputMethodManager.hideSoftInputFromWindow(board_edit.getWindowToken(), 0);

                } catch (Exception e) {
                }

                // dbProc is cleared before every save. A request that ended earlier, with or
                // without success, would otherwise block this one, since nothing else sets it back
                // after a reply. The request methods set it to true again as they send. A press
                // while a save's progress dialog is still up (a quick second tap) is dropped.
                if ((mProgressDialog != null && mProgressDialog.isShowing()) || (mDialog != null && mDialog.isShowing())) return;
                dbProc = false;

                /** 업로드 하는 이미지가 있으면 업로드하고 없으면 등록을 한다. **/
                int uploadImageCount = 0;
                // Counts only attachments not yet on the server. For example, an edit with two
                // server images and one new photo gives 1, which takes the upload service path.
                if (mAct != null) {
                    for (int i = 0; i < mAct.mUploadImageArr.size(); i++) {
                        if (!Util.nvl(mAct.mUploadImageArr.get(i).ServerImage).equals("Y")) {
                            uploadImageCount++;
                        }
                    }
                }

                Log.d(TAG, "uploadImageCount : " + uploadImageCount);

                // With no new images the notice is sent straight away, with every photo field
                // empty. With new images, NewUploadService uploads them first and then broadcasts
                // action BASE_PHOTO_UPLOAD_SUCCESS with a filled map, which reaches the same two
                // request methods.
                if (uploadImageCount == 0) {
                    // The keys must match those the request methods read. The photo fields stay
                    // empty because nothing is uploaded.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("GROUP_CODE", sGroupCd);
                    map.put("LOGIN_ID", sCustId);
                    map.put("Title", "");
                    map.put("Content", sContent);
                    map.put("LOGIN_NAME", sCustNm);
                    map.put("photoArr", "");
                    map.put("photoSizeArr", "");
                    map.put("photoExtArr", "");
                    map.put("photoWidthArr", "");
                    map.put("photoHeightArr", "");

                    // An sFlag other than "INSERT" or "UPDATE" sends nothing.
                    if (Util.nvl(sFlag).equals("INSERT")) {
                        KIDSLOVE_I_CUST_ALARM(map);
                    } else if (Util.nvl(sFlag).equals("UPDATE")) {
                        KIDSLOVE_U_CUST_ALARM(map);
                    }
                } else {

                    // The progress dialog is created before the service starts, because the
                    // progress broadcasts (actions PHOTO_PROGRESS_INIT,
                    // PHOTO_UPLOAD_PROGRESS_UPDATE and PHOTO_COMPRESS_PROGRESS_UPDATE) write into
                    // mDialog.
                    setDialogInit();

                    // The service starts 100 ms after the dialog is shown, on the main looper
                    // through mHandler.
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            // The service gets the whole mUploadImageArr, server images included,
                            // with fixed values such as userType "A", Section "QST" and
                            // THUMB_RATIO "0".
                            Intent intent = new Intent(getActivity(), NewUploadService.class);

                            intent.putExtra("retryUpload", false);

                            if (mAct != null) {
                                intent.putExtra("uploadImageArr", mAct.mUploadImageArr);
                            }

                            intent.putExtra("groupCode", sGroupCd);
                            intent.putExtra("loginId", sCustId);
                            intent.putExtra("loginName", sCustNm);
                            intent.putExtra("quality", "");
                            intent.putExtra("groupName", sGroupNm);
                            intent.putExtra("network", "");
                            intent.putExtra("userType", "A");
                            intent.putExtra("photoSize", "");
                            intent.putExtra("Title", "");
                            intent.putExtra("Content", sContent);
                            intent.putExtra("Custs", "");
                            intent.putExtra("Upset", "");
                            intent.putExtra("Opset", "");
                            intent.putExtra("Opatt", "");
                            intent.putExtra("THUMB_RATIO", "0");
                            intent.putExtra("Bid", sBIdx);
                            intent.putExtra("Banner", "");
                            intent.putExtra("Section", "QST");

                            Log.d(TAG, "groupCode : " + sGroupCd);
                            Log.d(TAG, "loginId : " + sCustId);
                            Log.d(TAG, "loginName : " + sCustNm);
                            Log.d(TAG, "quality : " + "");
                            Log.d(TAG, "groupName : " + sGroupNm);
                            Log.d(TAG, "network : " + "");
                            Log.d(TAG, "userType : " + "A");
                            Log.d(TAG, "photoSize : " + "");
                            Log.d(TAG, "Title : " + "");
                            Log.d(TAG, "Content : " + sContent);
                            Log.d(TAG, "Custs : " + "");
                            Log.d(TAG, "Upset : " + "");
                            Log.d(TAG, "Opset : " + "");
                            Log.d(TAG, "Opatt : " + "");
                            Log.d(TAG, "THUMB_RATIO : " + "0");
                            Log.d(TAG, "Bid : " + sBIdx);
                            Log.d(TAG, "Banner : " + "");
                            Log.d(TAG, "Section :  QST");
                            Log.d(TAG, "custArr1 : " + "total");

                            // Progress and the final photo map come back as broadcasts that
                            // mReceiver passes to broadCastEvent.
                            getActivity().startService(intent);
                        }
                    }, 100);
                }
            }
        });

        /** 수신 관리자 선택 다이얼로그를 띄운다. **/
        admin_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // With no selectable admins the dialog is not opened.
                if (mAdminInfoArrTemp.size() == 0) {
                    Toast.makeText(getContext(), "등록된 관리자가 없습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }

                choiceDialog = new Dialog(getActivity());

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View view = inflater.inflate(R.layout.receiver_choice, null);

                TextView ok_text = (TextView) view.findViewById(R.id.ok_txt);
                TextView cancel_text = (TextView) view.findViewById(R.id.cancel_txt);

                ListView mListView = (ListView) view.findViewById(R.id.listview);

                // The adapter holds the temporary copies, so taps toggle those items and not
                // mAdminInfoArr.
                ReceiverChoiceAdapter mAdapter = new ReceiverChoiceAdapter(getActivity());

                if (mAdminInfoArrTemp.size() != 0) {
                    for (int i = 0; i < mAdminInfoArrTemp.size(); i++) {
                        mAdapter.add(mAdminInfoArrTemp.get(i));
                    }
                }

                mListView.setAdapter(mAdapter);

                mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Counts the checked items before the tap. With three already checked,
                        // tapping an unchecked admin is refused, but tapping a checked one
                        // unchecks it and leaves two.
                        int count = 0;

                        for (int i = 0; i < mAdminInfoArrTemp.size(); i++) {
                            if (mAdminInfoArrTemp.get(i).isChoiceYn()) {
                                count++;
                            }
                        }

                        AdminInfoItem item = (AdminInfoItem) parent.getAdapter().getItem(position);

                        if (count >= 3 && !item.isChoiceYn()) {
                            mAct.showToast("최대 3명까지 선택 가능합니다.", Toast.LENGTH_SHORT);
                        } else {
                            item.setChoiceYn(!item.isChoiceYn());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

                ok_text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // OK rebuilds the selection strings from the temporary list in list order.
                        sAdminGroup = "";
                        sAdminIdArr = "";
                        sAdminGradeArr = "";
                        sAdminNmArr = "";

                        /**
                         * admin_text 에 체크된 선생님 정보를 뿌려준다. 만약 2명 이상일 경우 뿌리고
                         * {0}명으로 보여준다.
                         ***/
                        for (int i = 0; i < mAdminInfoArrTemp.size(); i++) {
                            if (mAdminInfoArrTemp.get(i).isChoiceYn()) {
                                sAdminGroup = mAdminInfoArrTemp.get(i).getGroupCd();
                                sAdminIdArr += mAdminInfoArrTemp.get(i).getAdminId() + "|";
                                sAdminGradeArr += mAdminInfoArrTemp.get(i).getGrade() + "|";
                                sAdminNmArr += mAdminInfoArrTemp.get(i).getAdminNm() + "|";
                            }
                        }

                        // Preferences and the label are updated only when at least one admin is
                        // checked. With none checked the strings stay empty, so the next save is
                        // refused, and the label keeps its old text.
                        if (!sAdminGroup.equals("")) {
                            SharedPreferences prefs = getActivity().getSharedPreferences("alarmInfo", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();

                            editor.putString("group_save", sAdminGroup);
                            editor.putString("admin_id_save", sAdminIdArr);
                            editor.putString("admin_group_save", sAdminGradeArr);
                            editor.putString("admin_nm_save", sAdminNmArr);

                            // commit writes synchronously, so the saved ids are on disk before the
                            // dialog closes.
                            editor.commit();

                            String adminNm = sAdminNmArr.split("\\|")[0];
                            String adminGrade = sAdminGradeArr.split("\\|")[0];

                            if (sAdminNmArr.split("\\|").length == 1) {
                                admin_text.setText(adminNm + " " + adminGrade);
                            } else {

                                admin_text.setText(adminNm + " " + adminGrade + " 외 " + (sAdminNmArr.split("\\|").length - 1) + "명");
                            }
                        }

                        // The confirmed list takes fresh copies, so the temporary list stays
                        // independent for the next opening.
                        mAdminInfoArr.clear();

                        for (int i = 0; i < mAdminInfoArrTemp.size(); i++) {
                            mAdminInfoArr.add(new AdminInfoItem(mAdminInfoArrTemp.get(i)));
                        }

                        choiceDialog.dismiss();
                    }
                });

                cancel_text.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Cancel throws away the dialog's toggles by refilling the temporary list
                        // from the confirmed one.
                        mAdminInfoArrTemp.clear();
                        for (int i = 0; i < mAdminInfoArr.size(); i++) {
                            mAdminInfoArrTemp.add(new AdminInfoItem(mAdminInfoArr.get(i)));
                        }
                        choiceDialog.dismiss();
                    }
                });

                // Back or an outside touch restores the temporary list the same way as cancel.
                choiceDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mAdminInfoArrTemp.clear();
                        for (int i = 0; i < mAdminInfoArr.size(); i++) {
                            mAdminInfoArrTemp.add(new AdminInfoItem(mAdminInfoArr.get(i)));
                        }
                    }
                });

                choiceDialog.setContentView(view);
                choiceDialog.show();
            }
        });

        /**
         * 만약 edittext가 빈 값이면 활동을 적게 유도하기 위해서 미리 적어논 것이고, 아니면 이미 작성한 텍스트
         * 값이 있기 때문에 그것을 보여줌.
         ***/
        if (Util.nvl(sContent).equals("")) {
            // With no text, a hint naming the child is shown. Otherwise the saved text is filled
            // in with the cursor placed at its end.
            board_edit.setHint(sCustNm + " 아동의 활동을 알려주세요.");
        } else {
            board_edit.setText(sContent);
            board_edit.setSelection(sContent.length());
        }

        setOnClickEvent();

        // Makes the activity show its sub container. goBackFragment switches it back when this was
        // the last back-stack entry.
        mAct.setSubContainerVisible();

        // Builds the photo strip from the restored or edit-time attachments.
        setPhotoList_RENEW();

        // 이미지 업로드 부분
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                broadCastEvent(intent);
            }
        };

        // The filter matches the action string the upload broadcasts carry. The int extra "action"
        // then picks the case in broadCastEvent.
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.galrevan.exmanuser.album.service.NewUploadService");

        // Registered as not exported, so outside apps cannot send it broadcasts. onDestroyView
        // unregisters it, keeping one receiver per view.
        ContextCompat.registerReceiver(getActivity(), mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // 알림장을 받을 관리자 목록 조회
        KIDSLOVE_S_CUST_ADMIN(sGroupCd, sCustId);
        return mRoot;
    }

    /**
     * 화면회전 orientation Changed시에 호출 됨.
     **/
    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Every key written here is read back under the same name in onCreateView.
        outState.putString("sCustId", sCustId);
        outState.putString("sCustNm", sCustNm);

        outState.putString("sGroupCd", sGroupCd);
        outState.putString("sGroupNm", sGroupNm);

        outState.putBoolean("dbProc", dbProc);
        outState.putBoolean("scrollDown", scrollDown);
        outState.putBoolean("updateInit", updateInit);
        outState.putString("sContent", sContent);

        outState.putInt("nPhotoSize", nPhotoSize);
        outState.putInt("nPhotoSpace", nPhotoSpace);

        outState.putString("sFcd", sFcd);
        outState.putString("sFlag", sFlag);

        outState.putString("sBIdx", sBIdx);
        outState.putString("sCatIdx", sCatIdx);

        outState.putString("sDelPhotoArr", sDelPhotoArr);
        outState.putString("sImagePath", sImagePath);

        if (mAct != null) {
            // The activity's image lists go into the bundle so that a recreated view can restore
            // them.
            outState.putParcelableArrayList("mUploadImageArr", mAct.mUploadImageArr);
            outState.putSerializable("mPhotoSelectArr", mAct.mPhotoSelectArr);
        }
    }

    private void setLayout() {

        cancel_view = mRoot.findViewById(R.id.cancel_view);
        save_view = mRoot.findViewById(R.id.save_view);
        admin_view = mRoot.findViewById(R.id.admin_view);
        camera_touch_view = mRoot.findViewById(R.id.camera_touch_view);
        gallery_touch_view = mRoot.findViewById(R.id.gallery_touch_view);

        parent_layout = (SoftKeyboardLinearLayout) mRoot.findViewById(R.id.parent_layout);
        photo_layout = (ScalableLayout) mRoot.findViewById(R.id.photo_layout);
        bottom_view = (ScalableLayout) mRoot.findViewById(R.id.bottom_view);
        photo_scroll_view = (HorizontalScrollView) mRoot.findViewById(R.id.photo_scroll_view);
        scroll_view = (NestedScrollView) mRoot.findViewById(R.id.scroll_view);
        admin_text = (TextView) mRoot.findViewById(R.id.admin_text);
        file_count_text = (TextView) mRoot.findViewById(R.id.file_count_text);
        camera_view = mRoot.findViewById(R.id.camera_view);
        gallery_view = mRoot.findViewById(R.id.gallery_view);

        title_text = (TextView) mRoot.findViewById(R.id.title_text);
        save_text = (TextView) mRoot.findViewById(R.id.save_text);

        cust_daily = (Button) mRoot.findViewById(R.id.cust_daily);

        board_edit = (EditText) mRoot.findViewById(R.id.board_edit);

        // The horizontal row is created in code and attached to photo_scroll_view on the first
        // non-empty strip build.
        photoListLayout = new LinearLayout(getActivity());
        photoListLayout.setOrientation(LinearLayout.HORIZONTAL);

        // onCreateView sets this text again when the flag is "UPDATE".
        save_text.setText(sFlag.equals("INSERT") ? "전송" : "수정");

        // Highlights the daily record button when the passed item is already written or modified.
        if (sDailyItem.getsWriteYn().equals("Y") || sDailyItem.getsModYn().equals("Y")) {
            cust_daily.setBackgroundColor(getResources().getColor(R.color.main_color));
            cust_daily.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /** 첨부 이미지 부분 셋팅해주는 부분 **/
    private void setPhotoList_RENEW() {
        try {
            // Rebuilding also runs from picker and camera callbacks, which may arrive after the
            // activity is finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            // Camera captures and all other attachments are counted separately to choose the
            // filled or empty icon for each button.
            int nCameraCnt = 0;
            int nGalleryCnt = 0;

            for (int i = 0; i < mAct.mUploadImageArr.size(); i++) {
                if (Util.nvl(mAct.mUploadImageArr.get(i).CamaraPhoto).equals("Y")) {
                    nCameraCnt++;
                } else {
                    nGalleryCnt++;
                }
            }

            if (nCameraCnt == 0) {
                camera_view.setBackgroundResource(R.drawable.k_iconimg44);
            } else {
                camera_view.setBackgroundResource(R.drawable.k_iconimg44_1);
            }

            if (nGalleryCnt == 0) {
                gallery_view.setBackgroundResource(R.drawable.k_iconimg45);
            } else {
                gallery_view.setBackgroundResource(R.drawable.k_iconimg45_1);
            }

            // The strip is rebuilt from scratch: a spacer before each thumbnail frame and one
            // trailing spacer.
            if (mAct.mUploadImageArr.size() > 0) {
                photo_layout.setVisibility(View.VISIBLE);
                photoListLayout.removeAllViews();
                // The count label reads "사진 (current/max)". For example, three images with a
                // maximum of 10 give "사진 (3/10)".
                file_count_text.setText("사진 (" + mAct.mUploadImageArr.size() + "/" + StaticObj.BOARD_IMG_MAX + ")");

                for (int i = 0; i < mAct.mUploadImageArr.size(); i++) {

                    // Server attachments load from a URL built from the domain, path and
                    // extension, and their delete badge is tagged with AttIdx.
                    if (Util.nvl(mAct.mUploadImageArr.get(i).ServerImage).equals("Y")) {
                        FrameLayout frameLayout = new FrameLayout(getActivity());

                        View v = new View(getActivity());
                        v.setLayoutParams(new LinearLayout.LayoutParams(nPhotoSpace, nPhotoSpace));

                        photoListLayout.addView(v);

                        ImageView iv = new ImageView(getActivity());

                        Glide.with(this).load(mAct.mUploadImageArr.get(i).Domain +
                                mAct.mUploadImageArr.get(i).ImagePath + "." +
                                mAct.mUploadImageArr.get(i).ImageExt).into(iv);

                        iv.setPadding(0, 0, 0, nPhotoSpace / 2);
                        iv.setLayoutParams(new LinearLayout.LayoutParams(nPhotoSize, nPhotoSize));
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);

                        final View del = new View(getActivity());

                        del.setBackgroundResource(R.drawable.k_img36_1);

                        // With nPhotoSize 250 the badge is 100 px square with a 150 px left
                        // margin, which places it at the thumbnail's top right.
                        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                                (int) (nPhotoSize / 2.5),
                                (int) (nPhotoSize / 2.5));

                        fl.setMargins((int) (nPhotoSize / 1.66), 0, 0, 0);

                        del.setTag(mAct.mUploadImageArr.get(i).AttIdx);
                        del.setLayoutParams(fl);
                        del.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                String sTmp = del.getTag().toString();

                                try {
                                    for (Iterator<ImageData> it = mAct.mUploadImageArr.iterator(); it.hasNext(); ) {

                                        String sUploadTag = it.next().AttIdx;


                                        // A removed server attachment's AttIdx is appended to
                                        // sDelPhotoArr, '|'-separated, so removing 11 and then 12
                                        // gives "11|12". The update request sends this string.
                                        if (sUploadTag.equals(sTmp)) {
                                            if (!Util.nvl(sDelPhotoArr).equals("")) {
                                                sDelPhotoArr += "|";
                                            }

                                            sDelPhotoArr += sUploadTag;
                                            // Removing through the iterator avoids a
                                            // ConcurrentModificationException while walking the
                                            // list.
                                            it.remove();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                scrollDown = true;

                                setPhotoList_RENEW();
                            }
                        });

                        frameLayout.addView(iv);
                        frameLayout.addView(del);

                        photoListLayout.addView(frameLayout);
                    } else {
                        FrameLayout frameLayout = new FrameLayout(getActivity());

                        View v = new View(getActivity());
                        v.setLayoutParams(new LinearLayout.LayoutParams(nPhotoSpace, nPhotoSpace));

                        photoListLayout.addView(v);

                        String ori = mAct.mUploadImageArr.get(i).Orientation;
                        String oriImage = mAct.mUploadImageArr.get(i).OriImage;

                        ImageView iv = new ImageView(getActivity());

                        // Local attachments load straight from their file path.
                        Glide.with(this).load(mAct.mUploadImageArr.get(i).ImagePath).into(iv);

                        iv.setPadding(0, 0, 0, nPhotoSpace / 2);
                        iv.setLayoutParams(new LinearLayout.LayoutParams(nPhotoSize, nPhotoSize));
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);

                        final View del = new View(getActivity());

                        del.setBackgroundResource(R.drawable.k_img36_1);

                        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                                (int) (nPhotoSize / 2.5),
                                (int) (nPhotoSize / 2.5));

                        fl.setMargins((int) (nPhotoSize / 1.66), 0, 0, 0);

                        // Local attachments are tagged with ImageId, so the delete below removes
                        // the image from both shared lists and unchecks it in the thumbnail cache.
                        del.setTag(mAct.mUploadImageArr.get(i).ImageId);
                        del.setLayoutParams(fl);
                        del.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                String sTmp = del.getTag().toString();

                                try {
                                    for (Iterator<ImageData> it = mAct.mUploadImageArr.iterator(); it.hasNext(); ) {

                                        String sUploadTag = it.next().ImageId;

                                        if (sUploadTag.equals(sTmp)) {
                                            it.remove();
                                        }

                                    }

                                    for (Iterator<String> it = mAct.mPhotoSelectArr.iterator(); it.hasNext(); ) {

                                        String sUploadTag = it.next();

                                        if (sUploadTag.equals(sTmp)) {
                                            it.remove();
                                        }

                                    }

                                    for (int k = 0; k < mAct.mRenewThumbImageArr.size(); k++) {
                                        if (mAct.mRenewThumbImageArr.get(k).ImageId.equals(sTmp)) {
                                            mAct.mRenewThumbImageArr.get(k).Check = 0;
                                            break;
                                        }
                                    }

                                } catch (Exception e) {
                                }
                                scrollDown = true;

                                setPhotoList_RENEW();
                            }
                        });

                        frameLayout.addView(iv);
                        frameLayout.addView(del);

                        photoListLayout.addView(frameLayout);
                    }
                }

                View v = new View(getActivity());
                v.setLayoutParams(new LinearLayout.LayoutParams(nPhotoSpace, nPhotoSpace));
                photoListLayout.addView(v);
                // photoListLayout is attached once. On later builds it already has a parent and
                // only its children change.
                if (photoListLayout.getParent() == null) {
                    photo_scroll_view.addView(photoListLayout);
                }

                if (scrollDown) {
                    // The scroll is posted so it runs after the new thumbnails are laid out.
                    // scrollDown is cleared there so ordinary rebuilds do not scroll.
                    scroll_view.post(new Runnable() {

                        @Override
                        public void run() {

                            scrollDown = false;
                            scroll_view.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            } else {
                // With no attachments the whole photo area is hidden.
                photo_layout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any exception during the build is logged and leaves the strip as far as it got.
            Log.d("Test9999", "BoardDetailListFragment - error : " + e.getMessage());
        }
    }

    /**
     * 업로드 브로드캐스트 리시버 해제
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // Undoes the registration made in onCreateView. Exceptions, for example when the
            // receiver is not registered, are ignored.
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }

        System.gc();
    }

    /** 앱이 백그라운드로 이동할 때 **/
    @Override
    public void onPause() {

        try {
            // Copies the editor text into sContent so that a recreated view or saved state can
            // restore it.
            sContent = board_edit.getText().toString();
        } catch (Exception e) {
        }

        super.onPause();
    }


    /** 앱이 포그라운드로 돌아왔을 때 **/
    @Override
    public void onResume() {

        super.onResume();
        try {
            // Reloads static settings through Util.setStaticData. Failures are ignored.
            Util.setStaticData(getActivity());
        } catch (Exception e) {
        }

    }

    /**
     * onCreateView 에서 호출 됨.
     **/
    private void setOnClickEvent() {

        /** 카메라 사진 촬영 부분 **/
        camera_touch_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without camera permission a request is made and no capture starts. Once ten
                // images are attached, capture is refused.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    Util.requestPermission(Manifest.permission.CAMERA, v, getActivity());
                }
                else if (10 <= mAct.mUploadImageArr.size()) {
                    String message = String.format("첨부파일 개수(%d개) 를 초과하여 사진을 추가할 수 없습니다.", 10);
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
                else {
                    try {
                        // The name joins the second-resolution timestamp with Util.getRandomNum(),
                        // which tells apart captures taken within the same second.
                        sImagePath = dtCurrent() + "_" + Util.getRandomNum() + ".jpg";

                        File temp = getActivity().getExternalCacheDir();
                        captureFile = new File(temp, sImagePath);

                        // The target path is kept in preferences, and onActivityResult reads it
                        // from there rather than from captureFile.
                        SharedPreferences prefs = getActivity().getSharedPreferences("default_camera_photo_info", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("tmpImagePath", captureFile.getAbsolutePath());
                        editor.apply();

                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // EXTRA_OUTPUT with a FileProvider URI makes the camera app write the full
                        // image into captureFile.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(
                                        getActivity(),
                                        getActivity().getPackageName() + ".provider",
                                        captureFile
                                )
                        );
                        startActivityForResult(intent, PICK_FROM_CAMERA);
                    } catch (Exception e) {
                        Log.e(TAG, "카메라 실행 오류", e);
                        Toast.makeText(getContext(), "카메라를 실행하는 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        /** 갤러리 이미지 선택 부분 **/
        gallery_touch_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollDown = true;

                // The picker may still return up to maxCount items. The result callback stops
                // adding once the total reaches maxCount.
                if(mAct.mUploadImageArr.size() >= maxCount){
                    Toast.makeText(mAct, "최대 "+ maxCount + "개 이미지를 선택가능합니다.", Toast.LENGTH_SHORT).show();
                    return ;

                }

                pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            }

        });

        /** 키패드가 사라졌을때 하단 뷰를 보여주는 리스너 **/
        parent_layout.addSoftKeyboardLsner(new SoftKeyboardLinearLayout.SoftKeyboardLsner() {

            @Override
            public void onSoftKeyboardShow() {

                // While the keyboard is up the bottom bar and photo strip are hidden. Hiding the
                // keyboard brings back the strip only when attachments exist.
                bottom_view.setVisibility(View.GONE);
                photo_layout.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardHide() {

                bottom_view.setVisibility(View.VISIBLE);

                if (mAct != null) {
                    if (mAct.mUploadImageArr.size() > 0) {
                        photo_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        /** 생활기록부 작성 화면 열기 **/
        cust_daily.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CustDailyActivity.class);
                intent.putExtra("daily_item", sDailyItem);
                // Request code CUST_DAILY_INFO is handled in onActivityResult.
                startActivityForResult(intent, CommonInfo.CUST_DAILY_INFO);
                // Plays the grow-from-bottom animation for the daily record screen.
                getActivity().overridePendingTransition(R.anim.grow_from_bottom, 0);

            }

        });

    }

    /** 알림장 등록 **/
    private void KIDSLOVE_I_CUST_ALARM(HashMap<String, String> map) {

        // Only one insert or update request is sent until a save press or action
        // PHOTO_AUTH_FAIL_NOTI clears dbProc.
        if (dbProc)
            return;

        dbProc = true;

        progressShow();

        // The phone number is loaded from login preferences into the static field only when that
        // field is still empty.
        if (StaticObj.PHONE_NUMBER.equals("")) {
            StaticObj.PHONE_NUMBER = getActivity().getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME,
                    android.content.Context.MODE_PRIVATE).getString("phone_number", "");
        }

        // Parameters are positional. The insert list puts LOGIN_NAME before the admin ids, and the
        // update list has no name but adds sDelPhotoArr, sBIdx and sCatIdx.
        ArrayList<String> arr = new ArrayList<>();

        arr.add(Util.nvl(map.get("GROUP_CODE")));
        arr.add(Util.nvl(map.get("LOGIN_ID")));
        arr.add(StaticObj.PHONE_NUMBER);
        arr.add(Util.nvl(map.get("Title")));
        arr.add(Util.nvl(map.get("Content")));
        arr.add(Util.nvl(map.get("LOGIN_NAME")));
        arr.add(sAdminIdArr);
        arr.add(Util.nvl(map.get("photoArr")));
        arr.add(Util.nvl(map.get("photoExtArr")));
        arr.add(Util.nvl(map.get("photoSizeArr")));
        arr.add(Util.nvl(map.get("photoWidthArr")));
        arr.add(Util.nvl(map.get("photoHeightArr")));
        arr.add("cust alarm insert");
        arr.add("");
        arr.add(StaticObj.STORAGE_VERSION);

        Log.e("dev_log","KIDSLOVE_I_CUST_ALARM_V5 = " + arr);
        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_I_CUST_ALARM_V5");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_I_CUST_ALARM);
        pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pd.setParamArr(arr);

        // The reply goes to mHandler with return flag KIDSLOVE_I_CUST_ALARM.
        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    /** 알림장 수정할때 실행 **/
    private void KIDSLOVE_U_CUST_ALARM(HashMap<String, String> map) {

        if (dbProc)
            return;

        dbProc = true;

        progressShow();

        if (StaticObj.PHONE_NUMBER.equals("")) {
            StaticObj.PHONE_NUMBER = getActivity().getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME,
                    android.content.Context.MODE_PRIVATE).getString("phone_number", "");
        }

        ArrayList<String> arr = new ArrayList<>();

        arr.add(Util.nvl(map.get("GROUP_CODE")));
        arr.add(Util.nvl(map.get("LOGIN_ID")));
        arr.add(StaticObj.PHONE_NUMBER);
        arr.add(Util.nvl(map.get("Title")));
        arr.add(Util.nvl(map.get("Content")));
        arr.add(sAdminIdArr);
        arr.add(Util.nvl(map.get("photoArr")));
        arr.add(Util.nvl(map.get("photoExtArr")));
        arr.add(Util.nvl(map.get("photoSizeArr")));
        arr.add(Util.nvl(map.get("photoWidthArr")));
        arr.add(Util.nvl(map.get("photoHeightArr")));
        arr.add(sDelPhotoArr);
        arr.add(sBIdx);
        arr.add(sCatIdx);
        arr.add("admin alarm update");
        arr.add("");
        arr.add(StaticObj.STORAGE_VERSION);

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_U_CUST_ALARM_V3");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_U_CUST_ALARM);
        pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pd.setParamArr(arr);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    // 등록된 본원 어드민을 리스트로 가져오는 쿼리
    private void KIDSLOVE_S_CUST_ADMIN(String sGroupCd, String sCustId) {

        // This request is not guarded by dbProc. Its reply dismisses the progress dialog shown
        // here.
        progressShow();

        ArrayList<String> arr = new ArrayList<>();
        arr.add(sGroupCd);
        arr.add(sCustId);

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_S_CUST_ADMIN_V3");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_ADMIN);
        pd.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        // Row return type with five fields per row. The handler reads group_cd, admin_id,
        // admin_nm, grade, part_nm and install_yn by key.
        pd.setFieldCount(5);
        pd.setParamArr(arr);
        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    private void CUST_DAILY_INFO_CHECK(String sCustId, String sCheckDate, String tValue, String startTime, String endTime, String memo){
        // The record group is fixed to "C", and sCustId is sent both as the child and as the last
        // parameter.
        String sGroup = "C";

        ArrayList<String> arr = new ArrayList<>();

        arr.add(sGroupCd);
        arr.add(sCustId);
        arr.add(sGroup);
        arr.add(sCheckDate);
        arr.add(tValue);
        // "00:00" is sent as empty, so equal sleep times normalised by the handler reach the
        // server as no sleep time.
        arr.add(startTime.equals("00:00") ? "" : startTime);
        arr.add(endTime.equals("00:00") ? "" : endTime);
        arr.add(memo);
        arr.add(sCustId);

        Log.e("dev_log","KIDSLOVE_I_CUST_DAILY_V3 = " + arr);

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_I_CUST_DAILY_V3");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_I_CUST_DAILY);
        pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pd.setParamArr(arr);
        pd.setOutputCount(1);
        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    private void serverConnectError(String s, ParamData pd) {
        try {
            // For example, with a maximum of 2 the first two failures each resend after 1 s, and
            // the third shows the error dialog.
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                ++mServerRetryCount;
                // The flag is cleared so that the failure of the scheduled resend is handled
                // again.
                serverErrAlertShow = false;

                // 잠시 후 재요청
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter is 0 only after a reply reached a result branch in the
                        // meantime, and then the resend is skipped.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), pd);
                        }
                    }
                }, 1000);

                return;
            }

            // Once retries run out the counter resets, so a manual retry from the dialog gets a
            // new set of automatic retries.
            mServerRetryCount = 0;

            progressDismiss();

            new AlertDialog.Builder(getActivity()).setMessage(s).setPositiveButton("예",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            serverErrAlertShow = false;
                            // Yes shows the progress dialog again and resends the same ParamData.
                            progressShow();

                            new HttpClientRequest_RX(mHandler, getActivity(), pd);
                        }
                    }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    serverErrAlertShow = false;
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    serverErrAlertShow = false;
                }
            }).show();
        } catch (Exception e) {
        }
    }

    /**
     * 프로그래스 로딩 제거
     **/
    private void progressDismiss() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 프로그래스 로딩 표시
     **/
    private void progressShow() {

        // Any earlier progress dialog is dismissed first, so only one stays on screen.
        progressDismiss();

        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {
        }
    }

    /** 업로드용 임시 파일을 지워주는 부분 **/
    private void uploadFileDelete(String sPath) {
        try {
            File[] list = new File(sPath).listFiles();

            // Files are deleted and their MediaStore rows removed by DATA path. Subfolders are
            // emptied recursively and then removed themselves. A missing folder makes listFiles
            // return null, and that exception is swallowed.
            if (list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    if (list[i].isFile()) {
                        list[i].delete();

                        try {
                            getActivity().getContentResolver().delete(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.Media.DATA + "=?",
                                    new String[]{list[i].getPath()});
                        } catch (Exception e) {

                        }
                    } else {
                        uploadFileDelete(list[i].getPath());
                    }
                    list[i].delete();

                    try {
                        getActivity().getContentResolver().delete(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Images.Media.DATA + "=?",
                                new String[]{list[i].getPath()});
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /** 카메라 촬영, 생활기록부 작성 후에 결과값 처리하는 부분 **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than OK, including a cancelled daily record screen, are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PICK_FROM_CAMERA:

                String tmpImagePath = getActivity().getSharedPreferences("default_camera_photo_info", Context.MODE_PRIVATE).getString("tmpImagePath", "");

                // An empty stored path means no capture was started through this screen's camera
                // button.
                if ( tmpImagePath.isEmpty() ) {
                    return;
                }

                File file = new File(tmpImagePath);
                if (file.exists()) {
                    try {
                        // A copy is inserted into MediaStore. Its DATA path is used for display
                        // and upload.
                        String imageUriString = MediaStore.Images.Media.insertImage(
                                getActivity().getContentResolver(),
                                BitmapFactory.decodeFile( file.getAbsolutePath() ),
                                file.getName(),
                                "Captured by KidsLove"
                        );
                        // insertImage returns the new content URI as a string, and getPathFromUri
                        // resolves it to the file path used for display and upload.
                        Uri imageUri = Uri.parse(imageUriString);

                        String realPath = getPathFromUri(getActivity(), imageUri);
                        // EXIF is read from the original capture, since the MediaStore copy carries none.
                        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
                        int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                        int rotate = 0;
                        switch (exifOrientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                rotate = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                rotate = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                rotate = 270;
                                break;
                        }

                        ImageData idata = new ImageData();
                        // The ImageId is the timestamp alone, with no list-size suffix, so two
                        // results within the same millisecond would share it.
                        String format = new SimpleDateFormat("yyddMMHHmmssSSS").format(new Date());

                        idata.Kind = 0;
                        idata.ImageName = file.getName();
                        idata.ImageName_O = file.getName();
                        idata.ImagePath = realPath;
                        idata.Width = ExifInterface.TAG_IMAGE_WIDTH;
                        idata.Height = ExifInterface.TAG_IMAGE_LENGTH;
                        idata.Orientation = String.valueOf(rotate);
                        idata.ImageId = format;
                        idata.OriImage = "Y";
                        // CamaraPhoto "Y" lights the camera icon in setPhotoList_RENEW.
                        idata.CamaraPhoto = "Y";
                        idata.OriImagePath = realPath;

                        mAct.mUploadImageArr.add(idata);
                        mAct.mPhotoSelectArr.add(idata.ImageId);

                        // The original capture in the cache directory is deleted once the
                        // MediaStore copy exists.
                        file.delete();

                    } catch (Exception e) {
                        Log.e("AlarmWriteFragment", "카메라 결과 처리 오류", e);
                    }
                }


                // Runs even when the capture file is missing, so the strip is rebuilt either way.
                scrollDown = true;

                if (mAct != null) {
                    mAct.mRenewThumbImageArr.clear();
                    mAct.mRenewThumbImageArr_ALL_BACKUP.clear();
                    mAct.mBucketArr.clear();
                    setPhotoList_RENEW();
                }
                break;
            case CommonInfo.CUST_DAILY_INFO:
                // 데일리 완료 후
                sDailyItem = data.getParcelableExtra("daily_item");

                if (sDailyItem.getsWriteYn().equals("Y") || sDailyItem.getsModYn().equals("Y")) {
                    cust_daily.setBackgroundColor(getResources().getColor(R.color.main_color));
                    cust_daily.setTextColor(Color.parseColor("#FFFFFF"));

                    // The order is health, feeling, fever, fever temperature, snack A, lunch,
                    // snack B, quantity. Blanks become "-", except the temperature, which becomes
                    // "0.0". With only health set to "good", the value is "good|-|-|0.0|-|-|-|-".
                    tValue = (sDailyItem.getsHealth().equals("") ? "-" : sDailyItem.getsHealth()) + "|" +
                            (sDailyItem.getsFeeling().equals("") ? "-" : sDailyItem.getsFeeling()) + "|" +
                            (sDailyItem.getsFever().equals("") ? "-" : sDailyItem.getsFever()) + "|" +
                            (sDailyItem.getsFeverTemp().equals("") ? "0.0" : sDailyItem.getsFeverTemp()) + "|" +
                            (sDailyItem.getsSnackA().equals("") ? "-" : sDailyItem.getsSnackA()) + "|" +
                            (sDailyItem.getsLunch().equals("") ? "-" : sDailyItem.getsLunch())  + "|" +
                            (sDailyItem.getsSnackB().equals("") ? "-" : sDailyItem.getsSnackB()) + "|" +
                            (sDailyItem.getsQuantity().equals("") ? "-" : sDailyItem.getsQuantity());

                    Log.e("dev_log","get tValue = " + tValue);
                }
                break;
        }
    }

    /** 경로로부터 썸네일 이미지 파일을 가져와서 셋팅해주는 부분 : MediaStore.Images.Thumbnails.getThumbnail 이거 쓰기 위해서. **/
    public void setThumbNailImage(Context context, String path) {
        // Finds the MediaStore row for the path, saves its mini thumbnail as "<id>.jpg" under
        // GALLERY_THUMBNAIL, and points the upload item whose ImageId equals that id to the saved
        // file.
        String selection = MediaStore.Images.Media.DATA + "=?";
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                        MediaStore.Images.Media.DATA}, selection, new String[]{path}, null);
        cursor.moveToFirst();
        // 썸네일 이미지 생성
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }

        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        Bitmap thumbImage = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
                id, MediaStore.Images.Thumbnails.MINI_KIND, (BitmapFactory.Options) null);

        String sDir = StaticObj.setAppDataPath("GALLERY_THUMBNAIL", context);
        Util.SaveBitmapToFileThumb(thumbImage, sDir, "/" + id + ".jpg");


        for (int i = 0; i < mAct.mUploadImageArr.size(); i++) {
            if (String.valueOf(id).equals(mAct.mUploadImageArr.get(i).ImageId)) {
                mAct.mUploadImageArr.get(i).ImagePath = StaticObj.setAppDataPath("GALLERY_THUMBNAIL", context) + "/" + id + ".jpg";
                break;
            }
        }

        cursor.close();
    }

    /** String 형식의 파일 경로를 Uri형식으로 변경해주는 부분 : MediaStore.Images.Thumbnails.getThumbnail 이거 쓰기 위해서. **/
    public Uri getMediaUriFrmPath(Context context, String path) {
        try {
            File file = new File(path);
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{path}, null);

            // An existing row yields a content URI ending in its _ID. Otherwise an existing file
            // is inserted as a new row and its URI returned. In every other case, including any
            // exception, the result is null.
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();
                Uri baseUri = Uri.parse("content://media/external/images/media");
                return Uri.withAppendedPath(baseUri, "" + id);
            }
            if (cursor != null) cursor.close();
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else
                return null;
        } catch (Exception e) {
            return null;
        }
    }

    /** 현재 시각 문자열. 촬영 파일명을 만들 때 사용 **/
    public String dtCurrent() {
        // Produces twelve digits, two each for year, month, day, hour, minute and second.
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyMMddHHmmss", Locale.KOREA);

        String time = sdfNow.format(new Date(System.currentTimeMillis()));

        return time;
    }

    /** 이미지 회전하기 위해서 orientation 값 가져오는 부분 **/
    public int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {

        }

        if (exif != null) {
            // -1 marks a missing tag, and an unreadable file leaves exif null. Both give 0, and
            // mirrored values also give 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            }
        }

        return degree;
    }

    /**
     * 업로드 서비스에서 보낸 브로드캐스트 처리
     */
    public void broadCastEvent(Intent intent) {


        int action = intent.getIntExtra("action", 0);

        // msg is shown by the auth-fail case. uploadFailCodeArr is read here but not used by any
        // case below.
        String sMessage = intent.getStringExtra("msg");
        String uploadFailCodeArr = intent.getStringExtra("uploadFailCodeArr");
        switch (action) {
            case com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_PROGRESS_INIT: {
                // Action PHOTO_PROGRESS_INIT starts a file. The bar restarts at 0 with fileMaxSize
                // as its maximum.
                uploadCount = intent.getIntExtra("uploadCount", 0);
                fileUploadIndex = intent.getIntExtra("fileUploadIndex", 0);
                fileMaxSize = intent.getIntExtra("fileMaxSize", 0);

                mDialog.setProgress(0);
                mDialog.setMax(fileMaxSize);
                break;
            }

            case com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_UPLOAD_PROGRESS_UPDATE: {
                // Upload progress is per file. The label shows a 1-based index, so index 0 of 3
                // reads "(1/3)".
                progress = intent.getIntExtra("progress", 0);

                mDialog.setMessage("사진 업로드 중입니다.(" + (fileUploadIndex + 1) + "/" + uploadCount + ")");
                mDialog.setProgress(progress);
                break;

            }

            case com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_COMPRESS_PROGRESS_UPDATE: {
                progress = intent.getIntExtra("progress", 0);
                uploadCount = intent.getIntExtra("uploadCount", 0);

                mDialog.setMessage("사진 최적화 중입니다.(" + (progress + 1) + "/" + uploadCount + ")");
                // progress is a 0-based file index turned into a percentage. Progress 1 of 4 gives
                // ceil(2 × 100 / 4) = 50. A count of 0 makes the float division infinite, and the
                // int cast gives Integer.MAX_VALUE.
                mDialog.setProgress((int) Math.ceil((progress + 1) * 100.0f / uploadCount));
                break;
            }

            case com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_UPLOAD_INIT_SUCCESS_NOTI: {
                // Accepted with no effect on the screen.
                break;
            }

            case com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_AUTH_FAIL_NOTI: {
                // Action PHOTO_AUTH_FAIL_NOTI is an error from the service. dbProc is cleared, and
                // the message cannot be dismissed without OK, which stops the service and closes
                // the upload dialog.
                dbProc = false;

                try {
                    // setCancelable(false) leaves the OK button as the only way to close the
                    // message.
                    new AlertDialog.Builder(getActivity()).setMessage(sMessage).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            try {
                                Intent serviceIntent = new Intent(getActivity(), NewUploadService.class);
                                getActivity().stopService(serviceIntent);
                                mDialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    }).setCancelable(false).show();
                } catch (Exception e) {
                }
                break;
            }

            case com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_PROGRESS_COMPLETE:
            case com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_PROGRESS_FAIL: {
                // For actions PHOTO_PROGRESS_COMPLETE and PHOTO_PROGRESS_FAIL the selection and the
                // temporary upload files are cleared. The upload dialog closes 200 ms later and the
                // back stack is popped.
                if (mAct != null) {
                    mAct.mUploadImageArr.clear();
                }
                String sDirPathPostFolder = StaticObj.setAppDataPath("PHOTO_UPLOAD", getActivity());
                uploadFileDelete(sDirPathPostFolder);
                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mDialog != null) {
                                if (mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                            }
                        }
                    }, 200);
                } catch (Exception e) {
                }
                // Both known flags pop the back stack the same way, and any other flag leaves the
                // screen open.
                if (Util.nvl(sFlag).equals("INSERT")) {
                    getFragmentManager().popBackStack();
                } else if (Util.nvl(sFlag).equals("UPDATE")) {
                    getFragmentManager().popBackStack();
                }
                break;
            }

            case com.galrevan.exmanuser.album.util.CommonInfo.BASE_PHOTO_UPLOAD_SUCCESS: {
                // Action BASE_PHOTO_UPLOAD_SUCCESS carries the map with the photo fields built by
                // the service. It goes to the insert or update request according to sFlag.
                HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("sendData");

                if (Util.nvl(sFlag).equals("INSERT")) {
                    // The service's map still passes the dbProc guard in the request method, so a
                    // duplicate broadcast sends nothing.
                    KIDSLOVE_I_CUST_ALARM(map);
                } else if (Util.nvl(sFlag).equals("UPDATE")) {
                    KIDSLOVE_U_CUST_ALARM(map);
                }
            }
        }
    }

    /** 이미지를 업로드할 때 진행 다이얼로그를 셋팅해주는 부분 **/
    private void setDialogInit() {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back and outside touches cannot close this dialog. The "업로드 취소" button, action
        // PHOTO_AUTH_FAIL_NOTI, or the reply handlers close it.
        mDialog.setCancelable(false);
        // The listener is empty, and with setCancelable(false) back presses do not cancel the
        // dialog.
        mDialog.setOnCancelListener(cancelListener);
        mDialog.setCanceledOnTouchOutside(false);

        mDialog.setMessage("사진 최적화 중입니다.");
        // The maximum stays 0 until action PHOTO_PROGRESS_INIT supplies the real size.
        mDialog.setMax(0);
        mDialog.setProgress(0);

        // CANCEL 버튼을 만들고, 이벤트를 설정 (취소 버튼은 의미가 좀 다르지만 BUTTON_NEGATIVE 타입을 사용한다)
        mDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "업로드 취소", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {

                try {

                    // 기존 업로드 서비스 종료.
                    Intent intent = new Intent(getActivity(), NewUploadService.class);

                    getActivity().stopService(intent);

                    // 업로드 대기 정보 DB 삭제.
                    deletePhotoUploadInfo_SQLITE();

                    Toast.makeText(getContext(), "업로드가 취소되었습니다.", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
        });

        mDialog.show();

    }

    /**
     * Intentionally does nothing. A cancel leaves service and state as they are.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {

        }
    };

    /*************************************
     * 이미지 업로드 부분
     ************************************/

    public int deletePhotoUploadInfo_SQLITE() {
        // 업로드 대기 정보 DB 삭제. 실패하면 -1
        int res = -1;
        try {
            SQLiteHelper dbHelper = new SQLiteHelper(getActivity());
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            db.beginTransaction();

            // Both tables are emptied and their sqlite_sequence rows removed, so autoincrement ids
            // restart. The transaction commits all four statements together, returning 0. Any
            // exception gives -1.
            db.execSQL("DELETE FROM PAPS_ALBUM_ATTACH_T ");
            db.execSQL("DELETE FROM sqlite_sequence where name='PAPS_ALBUM_ATTACH_T'; ");
            db.execSQL("DELETE FROM PAPS_BOARD_INFO_T ");
            db.execSQL("DELETE FROM sqlite_sequence where name='PAPS_BOARD_INFO_T'; ");

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            dbHelper.close();

            res = 0;
        } catch (Exception e) {
        }

        return res;
    }

    /*************************************
     * 이미지 업로드 부분 끝.
     ************************************/

    private void goBackFragment() {

        // The entry count is read before the pop. When this screen was the only entry, the
        // activity switches back to its main content.
        int count = getFragmentManager().getBackStackEntryCount();

        getFragmentManager().popBackStack();

        if (count == 1) {
            mAct.setSubMainVisible();
        }

        // An open recipient dialog is dismissed so that it does not outlive the screen.
        if (choiceDialog != null) {
            choiceDialog.dismiss();
        }
    }

    /**
     * Reads the first row of the given media URI into a camera-type ImageData keyed by MediaStore
     * _ID, adds it to both shared lists, then refreshes orientation from EXIF and rebuilds the
     * strip.
     */
    private void getLastImageId(Uri uri) {
        String[] projection = new String[] {
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.ORIENTATION,
                MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.Images.ImageColumns.HEIGHT,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_ADDED
        };
        String[] selectionArgs = null;

        String selection = null;

        Cursor cursor = getActivity().getContentResolver().query(
                uri,
                projection,
                selection,
                selectionArgs,
                null

        );

        if (cursor.moveToFirst()) {
            ImageData idata = new ImageData();

            idata.ImageId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)); // 비트맵만들기위한 idx or path
            idata.Kind = 0;
            idata.ImageName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
            idata.ImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            idata.Orientation = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
            idata.Width = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
            idata.Height = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
            idata.BucketImageName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
            idata.BucketImageId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
            idata.OriImage = "Y";
            idata.OriImagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            idata.OriImageDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            idata.CamaraPhoto = "Y";

            if (mAct != null) {
                mAct.mUploadImageArr.add(idata);
                mAct.mPhotoSelectArr.add(idata.ImageId);
            }

            try {
                // The EXIF orientation replaces the MediaStore value. A failure leaves it empty.
                idata.Orientation = Integer.toString(Util.getExifOrientation(idata.OriImagePath));
            } catch (Exception e) {
                idata.Orientation = "";
            }

            if (mAct != null) {
                mAct.mRenewThumbImageArr.clear();
                mAct.mRenewThumbImageArr_ALL_BACKUP.clear();
                mAct.mBucketArr.clear();
            }
            scrollDown = true;

            if (mAct != null)
                setPhotoList_RENEW();
        }

        cursor.close();
    }

    private String getPathFromUri(Context context, Uri imageUri) {

        // Returns the DATA column of the first row. The finally block closes the cursor even when
        // reading the column throws.
        Cursor cursor = context.getContentResolver().query(imageUri, null, null, null, null);
        try {
            cursor.moveToFirst();

            return cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
        } finally {
            cursor.close();
        }
    }

    /**
     * Rows for the recipient dialog, showing name with grade, department and a check mark from
     * isChoiceYn.
     */
    private class ReceiverChoiceAdapter extends ArrayAdapter<AdminInfoItem> {
        private LayoutInflater mInflater;

        public ReceiverChoiceAdapter(Context context) {
            super(context, R.layout.receiver_item);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each row is inflated fresh and convertView is not reused, so the check mark always
            // reflects the item's current state.
            View view = mInflater.inflate(R.layout.receiver_item, parent, false);

            TextView admin_txt = (TextView) view.findViewById(R.id.admin_txt);
            TextView part_txt = (TextView) view.findViewById(R.id.part_txt);
            View check_view = view.findViewById(R.id.check_view);

            admin_txt.setText(getItem(position).getAdminNm() + " " + getItem(position).getGrade());
            // An empty department name shows "소속없음".
            part_txt.setText(getItem(position).getPartNm().equals("") ? "소속없음" : getItem(position).getPartNm());

            check_view.setBackgroundResource(getItem(position).isChoiceYn() ? R.drawable.k_butimg01ov : R.drawable.k_butimg01_1);
            return view;
        }
    }

}
