/*
 * Shows one child's photos from three sources (album, alarm, talk) in a KidsAlbumAllImageFragment,
 * lets the user select them, and saves the chosen ones to the gallery through the bound foreground
 * service ImageDownloadForeground. Almost every screen change goes through the main-looper handler
 * fgHandler: onCreate and the tab clicks post ALL_IMAGE_FRAGMENT_START, the save buttons post
 * SELECT_IMAGE_DOWNLOAD or SINGLE_IMAGE_DOWNLOAD, and the service callback posts success or
 * failure codes. Those codes reset state, retry the save or raise a notification. The activity and
 * the fragment share photoItems, pagePosition, custPos and flag. The "IS_SAVED" value in the
 * "IMAGE_SAVE" preferences marks a save in progress and blocks new saves until something resets
 * it.
 */
package com.galrevan.exmanuser.KidsAlbumDownload;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.galrevan.exmanuser.BaseActivity;
import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.util.BackPressCloseHandler;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.FileDownLoad;
import com.galrevan.util.Util;

import java.io.File;
import java.util.ArrayList;

/**
 * Each button in the layout uses this activity as its click listener, so all taps arrive in
 * onClick and are told apart by view id.
 */
public class KidsAlbumDownloadMain extends BaseActivity implements View.OnClickListener, LifecycleObserver {

    View backView;
    RecyclerView kidsListView;
    KidsCustListAdapter kidsCustListAdapter;
    TextView alarm, title, album, talk, saveBtn, nextImageCount;
    TextView saveIconText, helpManual;
    /**
     * Badge showing how many photos are selected; getSelectCount sets its text and hides it when
     * the count is zero.
     */
    public TextView selectCount;
    ImageView iconChecked, iconDownload;
    public LinearLayout selectImage, imageFlagButtonLayout, selectDownload, pagerParentLayout;
    RelativeLayout relativeLayout;
    ScalableLayout toolbar;
    /**
     * Replaced by the "mCustInfoArr" intent extra in getIntentData; custPos indexes into this
     * list.
     */
    ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    /**
     * Shared with the fragment, which receives it in its constructor; each item's selectYN is "Y"
     * or "N", and save, select and back handling all read or clear it.
     */
    public ArrayList<KidsAlbumPhotoItem> photoItems = new ArrayList<>();
    /**
     * "slide" or "intro" from the intent; it picks the initial title and decides whether back
     * pops, hides the grid or exits.
     */
    String startAct = "";
    /**
     * Index in photoItems of the photo currently shown in the pager; the single-photo save and the
     * select toggle act on this item.
     */
    public int pagePosition;
    /**
     * Cap on selected photos, checked in both the save branch and the select branch of onClick.
     */
    public int spSaveCount = 0;
    /**
     * Current source tab: "album", "alarm" or "talk"; it is passed to the fragment and to
     * getTitleSuffix.
     */
    String flag = "album";
    KidsAlbumAllImageFragment allImageFragment;
    public FragmentManager manager;
    String mCustId = "";

    SharedPreferences savePref;

    String downloadSuccess = "N";

    /**
     * These handler codes share one switch with the CommonInfo codes that the service and the file
     * download report.
     */
    static final int PROGRESSBAR_SHOW = 11001;
    static final int PROGRESSBAR_DISMISS = 11002;
    static final int ALL_IMAGE_FRAGMENT_START = 10009;
    static final int SELECT_IMAGE_DOWNLOAD = 10010;
    static final int SINGLE_IMAGE_DOWNLOAD = 10011;
    static final int IMAGE_SELECT_FINISH = 10012;
    private MyProgressDialog mProgressDialog;

    /**
     * Copied from the "failDownload" extra. When it is non-empty, onCreate opens the grid in
     * non-slide mode, and the value "fail" makes failNotiSelectSetItem restore the failed items
     * once.
     */
    String failStr = "";
    /**
     * Last status string from the service callback; the value "finish" allows an automatic retry
     * in the failure branch.
     */
    String failFlag = "";
    /**
     * Counts automatic retries in the failure branch, which stops at 2; success and give-up both
     * reset it to 0.
     */
    int retryCount = 0;
    /**
     * Title that setToolbar restores when the user leaves the pager for the grid; setTitleText
     * rewrites it.
     */
    String titleStr = "";

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits.
     */
    private long mBackKeyPressedTime = 0;
    private BackPressCloseHandler.FinishListener mFinishListener;
    private Toast mToast;


    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_kids_album_download_main;
    }

    @Override
    protected int getRootViewId() {
        return R.id.album_show_main_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run before setLayout, because setLayout reads startAct, mCustInfoArr
        // and custPos.
        super.onCreate(savedInstanceState);

        // 화면 세로 고정
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Holds only the "IS_SAVED" flag, which marks a save still running.
        savePref = getSharedPreferences("IMAGE_SAVE", MODE_PRIVATE);

        getIntentData();
        setLayout();
        setEvent();

        setItem(); // 리사이클러 뷰 기능구현

        // The message is queued rather than handled here, so the fragment starts after onCreate
        // returns and after titleStr is read below.
        Message msg = fgHandler.obtainMessage();
        msg.what = ALL_IMAGE_FRAGMENT_START;
        // A valid position in slide mode always opens the grid; in other modes the grid opens only
        // when the screen was reopened after a failed save (failStr set), otherwise the child list
        // stays in front.
        if(custPos != -1) {
            msg.obj = mCustInfoArr.get(custPos);
            msg.arg1 = custPos;

            if(!startAct.equals("slide")) {
                title.setText("퇴원 자녀 정보");
                imageFlagButtonLayout.setVisibility(View.GONE);

                if(!TextUtils.isEmpty(failStr)) {
                    fgHandler.sendMessage(msg);
                }
            }

            else {
                fgHandler.sendMessage(msg);
            }
        }

        else if(startAct.equals("intro")) {
            title.setText("퇴원 자녀 정보");
            imageFlagButtonLayout.setVisibility(View.GONE);

            if(!TextUtils.isEmpty(failStr)) {
                msg.obj = mCustInfoArr.get(custPos);
                msg.arg1 = custPos;

                fgHandler.sendMessage(msg);
            }
        }

        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("자녀정보를 받아올 수 없습니다.");
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            builder.create().show();
        }

        // Reads the title as set so far (slide title or the fixed child-info text); when the
        // queued fragment start runs, setTitleText replaces titleStr.
        titleStr = ((TextView)findViewById(R.id.kids_list_title)).getText().toString();

    }

    private void setLayout() {

        backView = findViewById(R.id.back_btn_down);
        kidsListView = findViewById(R.id.album_down_kids_list);
        title = findViewById(R.id.kids_list_title);
        album = findViewById(R.id.album_tab_text);
        alarm = findViewById(R.id.alarm_tab_text);
        talk = findViewById(R.id.talk_tab_text);
        saveBtn = findViewById(R.id.select_img_save_text);
        selectCount = findViewById(R.id.select_img_count);
        pagerParentLayout = findViewById(R.id.pager_parent_layout);
        imageFlagButtonLayout = findViewById(R.id.image_flag_button_layout);
        selectDownload = findViewById(R.id.select_download);
        selectImage = findViewById(R.id.select_image);
        iconChecked = findViewById(R.id.ic_checked);
        iconDownload = findViewById(R.id.ic_download);
        toolbar = findViewById(R.id.download_main_toolbar);
        saveIconText = findViewById(R.id.save_icon_text);
        relativeLayout = findViewById(R.id.all_image_fragment_lay);
        nextImageCount = findViewById(R.id.next_image_count_text);
        helpManual = findViewById(R.id.help_manual);

        // For example, a custNm of "Mina" gives the title "Mina의 앨범". This relies on custPos
        // already holding a valid index when startAct is "slide".
        if(startAct != null) {
            if (startAct.equals("slide")) {
                String setTitle = mCustInfoArr.get(custPos).getCustNm() + "의 앨범";

                title.setText(setTitle);
            }
        }
    }

    /**
     * Looks the view up again on every call. For example, nextC = 30 shows "30개 사진 불러오기", and 0 or
     * a negative value shows the plain label.
     */
    public void setNextImageBtnText(int nextC) {
        nextImageCount = findViewById(R.id.next_image_count_text);
        if(nextC > 0) {
            String nextImageCnt = nextC + "개 사진 불러오기";
            nextImageCount.setText(nextImageCnt);
        }
        else {
            nextImageCount.setText("사진 불러오기");
        }
    }

    /**
     * Every view routes to onClick. setActiveTabStyle later removes the three tab listeners, and
     * toobarListenerSet(true) puts them back.
     */
    private void setEvent() {
        backView.setOnClickListener(this);
        album.setOnClickListener(this);
        alarm.setOnClickListener(this);
        talk.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        selectImage.setOnClickListener(this);
        selectDownload.setOnClickListener(this);
        helpManual.setOnClickListener(this);

    }

    private void getIntentData() {
        // A missing position leaves custPos at -1, the value every branch checks for "no child
        // chosen".
        startAct = Util.nvl(getIntent().getStringExtra("startAct"));
        mCustInfoArr = getIntent().getParcelableArrayListExtra("mCustInfoArr");
        custPos = getIntent().getIntExtra("position", -1);

        // When the screen is opened from a failed save, the extra flag also replaces the default
        // tab, so the grid reopens on the tab the save came from.
        if(getIntent().getStringExtra("failDownload") != null) {
            failStr = getIntent().getStringExtra("failDownload");
            flag = getIntent().getStringExtra("flag");
        }
    }

    private void setItem() {
        kidsCustListAdapter = new KidsCustListAdapter(mCustInfoArr, this, fgHandler);
        kidsListView.setAdapter(kidsCustListAdapter);

    }

    /**
     * Set from the intent and then from arg1 of each ALL_IMAGE_FRAGMENT_START message; -1 means no
     * child.
     */
    int custPos;

    @Override
    public void onClick(View view) {
        // Prebuilt for the three tab branches, which are the only ones that send it; the other
        // branches ignore it.
        Message msg = fgHandler.obtainMessage();
        msg.what = ALL_IMAGE_FRAGMENT_START;
        if(custPos != -1) {
            msg.obj = mCustInfoArr.get(custPos);
            msg.arg1 = custPos;
        }
        // Called before branching, both for the count the save and select checks use and because
        // it refreshes the badge.
        int selectC = getSelectCount();
        int viewId = view.getId();
        if (viewId == R.id.back_btn_down) {
            // In non-slide mode back has three levels. With a back-stack entry it pops that entry
            // and returns to the grid toolbar. Without one it hides the grid and returns to the
            // child list. When the grid is already hidden it starts the double-press exit.
            if(!startAct.equals("slide")) {
                if (relativeLayout.getVisibility() == View.VISIBLE) {
                    if (manager.getBackStackEntryCount() == 1) {
                        manager.popBackStack();

                        // Clears "IS_SAVED" and tells the fragment to reset, the same step that
                        // follows every finished save.
                        fgHandler.sendEmptyMessage(IMAGE_SELECT_FINISH);

                        setToolbar(true, titleStr);

                    } else {
                        title.setText("퇴원 자녀 정보");
                        saveBtn.setVisibility(View.GONE);
                        relativeLayout.setVisibility(View.GONE);
                        imageFlagButtonLayout.setVisibility(View.GONE);
                        selectCount.setVisibility(View.GONE);
                        // Emptying the shared list here means the next grid for a child starts
                        // with no selections carried over.
                        photoItems.clear();
                    }
                }

                else {
                    backpressTimer();

                }

            } else {
                // Slide mode has no child list behind the grid, so without a back-stack entry back
                // leaves the screen.
                if(manager.getBackStackEntryCount() == 1) {
                    manager.popBackStack();

                    fgHandler.sendEmptyMessage(IMAGE_SELECT_FINISH);
                    setToolbar(true, titleStr);
                }

                else {
                    super.onBackPressed();
                    finish();
                }
            }

        } else if (viewId == R.id.album_tab_text) {
            // Each tab clears the shared list before the new fragment is built, so photos from the
            // previous source are not mixed in. The progress dialog stays up until some code posts
            // PROGRESSBAR_DISMISS.
            photoItems.clear();
            flag = "album";
            fgHandler.sendMessage(msg);
            progressShow();

        } else if (viewId == R.id.alarm_tab_text) {
            photoItems.clear();
            flag = "alarm";
            fgHandler.sendMessage(msg);
            progressShow();

        } else if (viewId == R.id.talk_tab_text) {
            photoItems.clear();
            flag = "talk";
            fgHandler.sendMessage(msg);
            progressShow();

        } else if (viewId == R.id.select_img_save_text) {

            // "Y" means an earlier save has not reported an end, so the user is asked whether to
            // re-enable saving instead of starting a second save.
            if(savePref.getString("IS_SAVED", "N").equals("Y")) {
                setIsSavedDialog();
            }

            else {

                // With a cap of 100, for example, 120 selected gives a refusal toast, 5 selected
                // gives a confirm dialog, and 0 gives a prompt to select.
                if( selectC > spSaveCount){

                    Toast toast = Toast.makeText(this, spSaveCount+"개 이상의 사진은 저장할 수 없습니다.", Toast.LENGTH_SHORT);
                    toast.show();
                } else if(selectC > 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(selectC+"개의 사진을 저장하시겠습니까?");
                    // The message text depends on the network type; the dialog still offers saving
                    // when there is no connection.
                    String wifiConnectivity = getWIFIconnectivity();

                    builder.setMessage(wifiConnectivity);
                    builder.setPositiveButton("저장", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            fgHandler.sendEmptyMessage(SELECT_IMAGE_DOWNLOAD);

                            Toast toast = Toast.makeText(KidsAlbumDownloadMain.this, "저장을 시작합니다.", Toast.LENGTH_SHORT);
                            toast.show();

                            setSaveBtn(false);
                        }
                    });

                    builder.setNegativeButton("취소", null);
                    builder.create().show();
                } else if(selectC == 0){
                    Toast toast = Toast.makeText(this, "저장할 사진을 선택해 주세요.", Toast.LENGTH_SHORT);
                    toast.show();

                }
            }

        }
        // 다운로드
        else if (viewId == R.id.select_download) {

            // Saves only the photo at pagePosition, so this path has no count check.
            if(savePref.getString("IS_SAVED", "N").equals("Y")) {
                setIsSavedDialog();
            }

            else {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("사진을 저장하시겠습니까?");
                String wifiConnectivity = getWIFIconnectivity();

                builder.setMessage(wifiConnectivity);
                builder.setPositiveButton("저장", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        fgHandler.sendEmptyMessage(SINGLE_IMAGE_DOWNLOAD);

                        setSaveBtn(false);

                    }
                });

                builder.setNegativeButton("취소", null);
                builder.create().show();
            }

        }
        // 각 이미지 선택하기
        else if (viewId == R.id.select_image) {
            // Toggles the current photo. Selecting is refused when the count already equals the
            // cap, so the count can reach the cap but never pass it.
            if (photoItems.get(pagePosition).getSelectYN().equals("Y")) {
                photoItems.get(pagePosition).setSelectYN("N");
                getSelectCount();
                Glide.with(this).load(R.drawable.ic_check_circle_w_24).into(iconChecked);
            } else {

                if (selectC == spSaveCount) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(spSaveCount + "개 이상의 사진은 선택 할 수 없습니다.");
                    builder.setPositiveButton("확인", null);
                    builder.create().show();
                } else {
                    photoItems.get(pagePosition).setSelectYN("Y");
                    Glide.with(this).load(R.drawable.ic_check_circle_b_24).into(iconChecked);

                    selectC = getSelectCount();
                }
            }
            // Reloads the check icon from the item's final selectYN after the loads above.
            iconCheckedChanged();

        } else if (viewId == R.id.help_manual) {
            showManual();

        }
    }

    /**
     * Uses the active NetworkInfo: Wi-Fi gives the gallery note and mobile gives the data-charge
     * warning. Any other network type returns an empty string, and no network gives the connection
     * prompt.
     */
    private String getWIFIconnectivity() {
        String wifiConnectivity = "";

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {

            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                wifiConnectivity = "저장한 사진은 갤러리에서 확인가능합니다.";

            } else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
                wifiConnectivity = "WIFI환경에서 저장하지 않을 경우 데이터 요금이 부과될 수 있습니다.";

            }
        } else {
            wifiConnectivity = "인터넷 연결을 확인해 주십시오.";
        }

        return wifiConnectivity;
    }

    /**
     * Only rewrites "IS_SAVED" to "N"; it does nothing to the running service, so the next tap on
     * save can start another one.
     */
    private void setIsSavedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("사진 저장이 중단될 수 있습니다.");
        builder.setMessage("저장 버튼을 활성화 하시겠습니까?");
        builder.setPositiveButton("활성화", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                SharedPreferences.Editor edit = savePref.edit();
                edit.putString("IS_SAVED", "N");
                edit.apply();
            }
        });

        builder.setNegativeButton("취소", null);
        builder.create().show();
    }

    /**
     * For example, custNm "Mina" and flag "alarm" give "Mina의 알림장"; an unknown flag gets an empty
     * suffix. It needs custPos to be a valid index.
     */
    public void setTitleText(String flag) {
        titleStr = mCustInfoArr.get(custPos).getCustNm() + "의 " + getTitleSuffix(flag);

        resetTabStyles();
        setActiveTabStyle(flag);

        title.setText(titleStr);
    }

    private String getTitleSuffix(String flag) {
        switch (flag) {
            case "album":
                return "앨범";
            case "alarm":
                return "알림장";
            case "talk":
                return "단체방";
            default:
                return "";
        }
    }

    /**
     * Paints all three tabs as inactive so that setActiveTabStyle only has to highlight one.
     */
    private void resetTabStyles() {
        album.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        album.setTextColor(ContextCompat.getColor(this, R.color.background_color_black));

        alarm.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        alarm.setTextColor(ContextCompat.getColor(this, R.color.background_color_black));

        talk.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        talk.setTextColor(ContextCompat.getColor(this, R.color.background_color_black));
    }

    private void setActiveTabStyle(String flag) {
        int mainColor = ContextCompat.getColor(this, R.color.main_color);
        int whiteColor = ContextCompat.getColor(this, R.color.white);

        switch (flag) {
            case "album":
                album.setBackgroundColor(mainColor);
                album.setTextColor(whiteColor);
                break;
            case "alarm":
                alarm.setBackgroundColor(mainColor);
                alarm.setTextColor(whiteColor);
                break;
            case "talk":
                talk.setBackgroundColor(mainColor);
                talk.setTextColor(whiteColor);
                break;

        }

        // Tab taps are ignored from here until toobarListenerSet(true) runs, so repeated taps
        // cannot start several fragment loads while one is loading.
        toobarListenerSet(false);

    }

    public void toobarListenerSet(boolean isSet) {
        if(isSet) {
            album.setOnClickListener(this);
            alarm.setOnClickListener(this);
            talk.setOnClickListener(this);
        }

        else {
            album.setOnClickListener(null);
            alarm.setOnClickListener(null);
            talk.setOnClickListener(null);
        }
    }

    /**
     * Needs photoItems to be non-empty and pagePosition to be inside its range.
     */
    public void iconCheckedChanged() {
        if (photoItems.get(pagePosition).getSelectYN().equals("Y")) {

            Glide.with(KidsAlbumDownloadMain.this).load(R.drawable.ic_check_circle_w_24).into(iconChecked);

        } else {

            Glide.with(KidsAlbumDownloadMain.this).load(R.drawable.ic_check_circle_b_24).into(iconChecked);

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //    하드웨어 뒤로가기 버튼에 따른 Override메소드
    @Override
    public void onBackPressed() {
        // Same decision tree as the on-screen back button, plus a badge refresh after a pop. In
        // slide mode the last case relies on super to close the screen.
        if(!startAct.equals("slide")) {
            if (relativeLayout.getVisibility() == View.VISIBLE) {
                if (manager.getBackStackEntryCount() == 1) {
                    manager.popBackStack();

                    fgHandler.sendEmptyMessage(IMAGE_SELECT_FINISH);
                    getSelectCount();

                    setToolbar(true, titleStr);

                } else {
                    saveBtn.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.GONE);
                    imageFlagButtonLayout.setVisibility(View.GONE);
                    title.setText("퇴원 자녀 정보");

                    selectCount.setVisibility(View.GONE);
                    photoItems.clear();
                }
            }

            else {
                backpressTimer();
            }

        } else {
            if(manager.getBackStackEntryCount() == 1) {
                manager.popBackStack();

                fgHandler.sendEmptyMessage(IMAGE_SELECT_FINISH);
                getSelectCount();
                setToolbar(true, titleStr);
            }

            else {
                super.onBackPressed();
            }
        }
    }

    private void backpressTimer() {

        if (isFinishing()) return;

        // First press, for example at t = 10000 ms: the time is stored and the toast shown. A
        // press at 11500 ms is within 12000, so the screen exits. A press at 12500 ms starts a new
        // 2-second window.
        if( System.currentTimeMillis() > mBackKeyPressedTime + 2000 )
        {
            mBackKeyPressedTime = System.currentTimeMillis();
            showGuide();
            return;
        }

        if( System.currentTimeMillis() <= mBackKeyPressedTime + 2000 )
        {
            // Hides the guide toast so it does not linger after exit; showGuide sets mToast on the
            // first press.
            mToast.cancel();

            // Exit goes to this activity's own backFinish if it implements FinishListener, then to
            // mFinishListener, and finish() is the last fallback.
            if (this instanceof BackPressCloseHandler.FinishListener) {
                ((BackPressCloseHandler.FinishListener) this).backFinish();
            } else if (null != mFinishListener) {
                mFinishListener.backFinish();
            } else {
                finish();
            }
        }
    }

    private void showGuide() {
        mToast = Toast.makeText(this, "'뒤로'버튼을 한번 더 누르시면 종료됩니다.", Toast.LENGTH_SHORT);
        mToast.show();
    }


    // 구글리뷰스 남기기
    private void setGoogleReviewPop(boolean reviewYN, int loginCount) {
        // Shown only while no review flag is stored and the counter is at least 10. The success
        // branch reads the counter before bumping it, so values 10 through 20 trigger the prompt.
        if(!reviewYN) {
            // 로긘 카운트가 10회 이상일 시 리뷰를 권한다
            if (loginCount >= 10) {

                // One Editor is shared by every listener below, and each one applies its own
                // change.
                SharedPreferences.Editor edit = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE).edit();
                // ScalableLayout positions children in its 800×220 base units, so the addView
                // rectangles and text sizes below use that scale, not pixels.
                ScalableLayout layout = new ScalableLayout(this, 800, 220);
                TextView msgTxt = new TextView(this);
                CheckBox checkBox = new CheckBox(this);

                msgTxt.setText(getResources().getString(R.string.google_review_exp1) + "\n" + getResources().getString(R.string.google_review_exp2));
                checkBox.setText(getResources().getString(R.string.donot_look_again));
                layout.addView(msgTxt, 100, 50, 700, 100);
                layout.addView(checkBox, 100, 170, 700, 50);

                layout.setScale_TextSize(msgTxt, 40);
                layout.setScale_TextSize(checkBox, 35);

               new android.app.AlertDialog.Builder(KidsAlbumDownloadMain.this).setTitle(getResources().getString(R.string.app_name)).setView(layout)
                        .setPositiveButton(getResources().getString(R.string.google_review_allow), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String appPackageName = getPackageName();
                                try {
                                    // The review flag is stored only when the store app opened.
                                    // The web fallback in the catch leaves it false, so the prompt
                                    // can return.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));

                                    edit.putBoolean("phot_review_yn", true);
                                    edit.apply();
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }
                        })
                        .setNegativeButton(getResources().getString(R.string.google_review_deny), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Declining or cancelling resets the counter to 0, so the prompt
                                // comes back only after ten more successful saves.
                                edit.putInt("login_count", 0);
                                edit.apply();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                edit.putInt("login_count", 0);
                                edit.apply();
                            }
                        })
                        .show();
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Writes the checkbox state straight to the flag, so a checked box stops
                        // future prompts even if the dialog is then declined.
                        edit.putBoolean("phot_review_yn", isChecked);
                        edit.apply();
                    }
                });

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

            }
        }
    }

    /**
     * Counts items whose selectYN is "Y" and updates the badge as a side effect, which is why some
     * callers ignore the return value. An empty list gives 0 and hides the badge.
     */
    public int getSelectCount() {
        int count = 0;

        for(int i = 0; i < photoItems.size(); i++) {
            if(photoItems.get(i).getSelectYN().equals("Y")) {
                count++;
            }
        }

        if(count > 0) {
            String setSpCount = count + "";
            selectCount.setText(setSpCount);
            selectCount.setVisibility(View.VISIBLE);
        }

        else {
            String setSpCount = count + "";
            selectCount.setText(setSpCount);
            selectCount.setVisibility(View.GONE);
        }

        return count;
    }

    public void setToolbar(boolean isOn, String title2) {

        // true means grid mode (tabs, save and help shown, pager hidden); false means the
        // full-screen pager with those controls hidden.
        if(isOn) {
            pagerParentLayout.setVisibility(View.GONE);
            imageFlagButtonLayout.setVisibility(View.VISIBLE);

            saveBtn.setVisibility(View.VISIBLE);
            helpManual.setVisibility(View.VISIBLE);

        }

        else {
            pagerParentLayout.setVisibility(View.VISIBLE);
            imageFlagButtonLayout.setVisibility(View.GONE);

            saveBtn.setVisibility(View.GONE);
            helpManual.setVisibility(View.GONE);
        }

        // On API 24 and up the title is parsed as HTML and reduced to plain text, so "A&amp;B"
        // displays as "A&B"; older versions show the raw string.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
            Spanned spanned = Html.fromHtml(title2, Html.FROM_HTML_MODE_LEGACY);
            title.setText(spanned.toString());
        }
        else {
            title.setText(title2);
        }

        // A TextView marquee scrolls only while it is selected and focusable; a repeat limit of -1
        // scrolls forever.
        title.setSelected(true);
        title.setFocusable(true);
        title.setFocusableInTouchMode(true);
        title.setHorizontallyScrolling(true);
        title.setMarqueeRepeatLimit(-1);

    }

    /**
     * true shows the idle white "저장" state and false shows the red "저장중" state. Glide uses the
     * application context and is skipped while finishing, so a closing activity does not receive
     * an image load.
     */
    public void setSaveBtn(boolean isSaveOn) {
        if(isSaveOn){
            saveBtn.setText("저장");
            saveBtn.setTextColor(Color.WHITE);

            saveIconText.setText("저장");
            saveIconText.setTextColor(Color.WHITE);

            if(!KidsAlbumDownloadMain.this.isFinishing()) {
                Glide
                        .with(KidsAlbumDownloadMain.this.getApplicationContext())
                        .load(R.drawable.stat_sys_download_anim0)
                        .into(iconDownload);
            }
        } else {
            saveBtn.setText("저장중");
            saveBtn.setTextColor(Color.RED);

            saveIconText.setText("저장중");
            saveIconText.setTextColor(Color.RED);

            if(!KidsAlbumDownloadMain.this.isFinishing()) {
                Glide
                        .with(KidsAlbumDownloadMain.this.getApplicationContext())
                        .load(R.drawable.ic_download_r01)
                        .into(iconDownload);
            }

        }
    }

    private NotificationCompat.Builder createNotiChannel(int tryCount, int successCount, boolean isExeOutput) {

        // On API 26 and up a notification must name an existing channel; creating "FAIL_NOTI"
        // again on later calls only refreshes its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String channelID = "FAIL_NOTI";
            NotificationChannel notificationChannelMarketing = null;

            notificationChannelMarketing = new NotificationChannel(channelID, "키즈사랑", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannelMarketing.setVibrationPattern(new long[]{0});
            notificationChannelMarketing.enableVibration(true);
            notificationChannelMarketing.setDescription("사진저장");
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannelMarketing);
        }

        Intent failNotiIntent = new Intent(this, IntroActivity.class);
        SharedPreferences gcmPref = getSharedPreferences("gcm_param", MODE_PRIVATE);
        SharedPreferences.Editor edit = gcmPref.edit();
        edit.putString("push", "N");
        // The notification intent carries no extras, so the child context (group code, "KID",
        // customer id, position and startAct joined by "|") is left in the "gcm_param" preferences
        // instead.
        edit.putString("custInfo", mCustInfoArr.get(custPos).getGroupCd() + "|" + "KID" + "|" + mCustInfoArr.get(custPos).getCustId() + "|" + custPos + "|" + startAct + "||");
        edit.apply();
        // API 31 and up require an explicit mutability flag. A fixed request code with
        // UPDATE_CURRENT means each new failure notification replaces the previous pending intent.
        int mFlag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 13579, failNotiIntent, (mFlag));


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "FAIL_NOTI");

        builder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND);
        builder.setVibrate(new long[]{0});
        builder.setPriority(3);
        builder.setSmallIcon(R.mipmap.ic_launcher);

        // The true variant is used when the service reported a failed count, so tryCount is that
        // count; for example 5 and 3 give "5개 사진 중에 3개 저장 성공". The false variant gets the
        // selections still left; 2 and 4 give "사진 저장 2개 실패 / 4개 성공".
        if(isExeOutput) {
            if(tryCount > 0) {
                if(successCount > 0) {
                    builder.setContentTitle(tryCount + "개 사진 중에 " + successCount + "개 저장 성공");

                } else {
                    builder.setContentTitle(tryCount + "개 사진 저장 실패");
                }
            } else {
                if(successCount > 0 ) {
                    builder.setContentTitle(successCount + "개 사진 저장 성공");
                } else {
                    builder.setContentTitle("사진 저장 실패");
                }

            }

        } else {
            if(tryCount > 0) {
                if(successCount > 0) {
                    builder.setContentTitle("사진 저장 " + tryCount + "개 실패 / " + successCount + "개 성공");

                } else {
                    builder.setContentTitle(tryCount + "개 사진 저장 실패");
                }
            } else {
                if(successCount > 0 ) {
                    builder.setContentTitle(successCount + "개 사진 저장 성공");
                } else {
                    builder.setContentTitle("사진 저장 실패");
                }
            }
        }

        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);

        builder.setContentIntent(pendingIntent);

        return builder;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    public ArrayList<KidsAlbumPhotoItem> failNotiSelectSetItem() {
        // When the screen was opened from a failed save, the shared list is replaced once by the
        // "failItemArr" extra. Clearing failStr makes later calls return the current list
        // unchanged.
        if(failStr.equals("fail") && getIntent() != null) {
            photoItems = getIntent().getParcelableArrayListExtra("failItemArr");
            failStr = "";

            selectCount.setText(getSelectCount()+"");

        }


        // The field may have just been reassigned, so callers must use this return value rather
        // than a reference to photoItems they took earlier.
        return photoItems;
    }

    public void setFailDialog(boolean isRetry, DialogInterface.OnClickListener retryListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The retry variant hands the positive button to the caller's listener. Both variants
        // finish the screen on their negative or only button.
        if(isRetry) {
            builder.setTitle("사진을 불러올 수 없습니다.");
            builder.setMessage("다시 시도하시겠습니까?");
            builder.setPositiveButton("연결", retryListener);
            builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
        }

        else {
            builder.setTitle("서버와 연결 되지 않습니다.");
            builder.setMessage("네트워크 연결을 확인하고 다시 시도해 주세요.");
            builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
        }

        AlertDialog dialog = builder.create();
        // Outside touches cannot dismiss the dialog, and back closes both the dialog and the
        // screen, so the user never stays on a screen with no photos.
        dialog.setCanceledOnTouchOutside(false);
        // 뒤로가기 키를 누르면 화면을 종료한다
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    dialogInterface.dismiss();
                    finish();
                    return true;
                }
                return false;
            }
        });
        dialog.show();
    }

    /**
     * Joined with "/" and mFileName to form the download address in showManual.
     */
    private final String mFileUrl = "http://files.example/upload/report";
    /**
     * showManual sets it before starting the download, and the FILE_DOWN_LOAD_REQUEST branch reads
     * it again to open the file.
     */
    private String mFileName = "";

    /**
     * Downloads the manual once into the app's root path and opens the local copy after that. The
     * download reports back through fgHandler case FILE_DOWN_LOAD_REQUEST.
     */
    private void showManual() {
        String strPath = StaticObj.setRootPath(KidsAlbumDownloadMain.this);
        mFileName = "kids_photo_download_manual.pdf";

        File dir = null;


        // If strPath is null, new File throws, the exception is swallowed and dir stays null,
        // which leads to the failure message below. The mkdirs result is not checked.
        try {
            dir = new File(strPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {

        }

        if (dir == null) {
            Util.ToggleMsg(KidsAlbumDownloadMain.this, "video download failed-1");
        } else {
            final File mDir = new File(strPath, mFileName);
            if (!mDir.exists()) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("사진저장 기능 메뉴얼입니다.");
                builder.setMessage("메뉴얼은 앱 내부에 저장되며 앱 삭제시 자동으로 삭제됩니다.");
                builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String mFullUrl = mFileUrl + "/"  + mFileName;

                        // Stays up until the FILE_DOWN_LOAD_REQUEST branch dismisses it.
                        progressShow();

                        // Gets fgHandler so that completion arrives as FILE_DOWN_LOAD_REQUEST with
                        // the folder path in msg.obj.
                        new FileDownLoad(KidsAlbumDownloadMain.this, mFullUrl, strPath + "/" + mFileName, fgHandler, strPath);


                    }
                });

                builder.setNegativeButton("취소", null);
                builder.create().show();

            } else {
                Util.showDownloadFile(this, strPath, mFileName);

            }
        }
    }


    /**
     * Exceptions are swallowed so that a dialog whose window has already gone cannot crash the
     * caller.
     */
    public void progressDismiss() {
        try {
            if (null != mProgressDialog){
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses any previous dialog first, so at most one progress dialog is tracked in
     * mProgressDialog.
     */
    public void progressShow() {
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(KidsAlbumDownloadMain.this, "", "", true, true, null);
        } catch (Exception e) {}
    }


    @Override
    protected void onDestroy() {
        // Removes notification 101, the same id that the success and failure branches cancel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(101);
            }
        }).start();
        super.onDestroy();
    }

    /**
     * Set when the service binds and cleared on disconnect; it is used only to register the
     * callback.
     */
    ImageDownloadForeground mService;
    /**
     * Indefinite "saving" bar shown for the running save; both completion branches dismiss it.
     */
    Snackbar snackbar;
    /**
     * Bound to the main looper, so every message is handled on the UI thread even when it is sent
     * from the service callback.
     */
    private Handler fgHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            SharedPreferences.Editor edit = savePref.edit();

            switch (msg.what) {

                // 메인 이미지 프래그먼트를 띄워준다
                case ALL_IMAGE_FRAGMENT_START: {
                    saveBtn.setVisibility(View.VISIBLE);
                    imageFlagButtonLayout.setVisibility(View.VISIBLE);

                    // A new fragment is built for each message and gets the same photoItems
                    // reference and the current flag. It replaces the old one without a back-stack
                    // entry, so back never returns to a previous tab.
                    manager = getSupportFragmentManager();
                    allImageFragment = new KidsAlbumAllImageFragment(photoItems, flag, KidsAlbumDownloadMain.this, fgHandler);
                    FragmentTransaction ft = manager.beginTransaction();
                    Bundle bundle = new Bundle();
                    // msg.obj must be a CustInfoItem; mCustId takes its toString() value.
                    bundle.putParcelable("cust_data", (CustInfoItem) msg.obj);
                    mCustId = msg.obj.toString();

                    // Only a real position updates custPos and the title; -1 keeps both as they
                    // are.
                    if(msg.arg1 > -1) {
                        custPos = msg.arg1;
                        setTitleText(flag);
                    }

                    allImageFragment.setArguments(bundle);
                    // commitAllowingStateLoss does not throw when the message is handled after the
                    // activity has saved its state.
                    ft.replace(R.id.all_image_fragment_lay, allImageFragment).commitAllowingStateLoss();

                    relativeLayout.setVisibility(View.VISIBLE);
                    selectCount.setVisibility(View.GONE);

                    break;
                }

                case PROGRESSBAR_SHOW:

                    progressShow();

                    break;

                case PROGRESSBAR_DISMISS:

                    progressDismiss();

                    break;

                case SELECT_IMAGE_DOWNLOAD:
                case SINGLE_IMAGE_DOWNLOAD: {

                    // Marked before the service starts, so every save tap made during the save
                    // gets setIsSavedDialog instead.
                    edit.putString("IS_SAVED", "Y");
                    edit.apply();

                    setSaveBtn(false);

                    Intent saveIntent = new Intent(KidsAlbumDownloadMain.this, ImageDownloadForeground.class);

                    if(msg.what == SINGLE_IMAGE_DOWNLOAD) {
                        ArrayList<KidsAlbumPhotoItem> newL = new ArrayList<>();
                        newL.add(photoItems.get(pagePosition));
                        saveIntent.putParcelableArrayListExtra("saveList", newL);

                        snackbar = Snackbar.make(allImageFragment.getView(), "사진 [갤러리]저장중..", Snackbar.LENGTH_INDEFINITE);

                    } else if(msg.what == SELECT_IMAGE_DOWNLOAD) {
                        ArrayList<KidsAlbumPhotoItem> newL = new ArrayList<>();

                        // For example, 10 items with 3 marked "Y" give a saveList of 3. The loop
                        // also clears every titleSelectYN flag.
                        for (int i = 0; i < photoItems.size(); i++) {
                            if (photoItems.get(i).getSelectYN().equals("Y")) {
                                newL.add(photoItems.get(i));
                            }

                            if(photoItems.get(i).getTitleSelectYN().equals("Y")) {
                                photoItems.get(i).setTitleSelectYN("N");
                            }
                        }

                        saveIntent.putParcelableArrayListExtra("saveList", newL);

                        snackbar = Snackbar.make(allImageFragment.getView(), newL.size() + "개의 사진 [갤러리]저장중..", Snackbar.LENGTH_INDEFINITE);

                    }

                    // Binding lets onServiceConnected register mCallback. On API 26 and up the
                    // service is started with startForegroundService, which requires it to call
                    // startForeground soon after.
                    bindService(saveIntent, mConnection, BIND_AUTO_CREATE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(saveIntent);
                    }

                    else {
                        startService(saveIntent);
                    }

                    // The snackbar is attached to the fragment's view, so the fragment must
                    // already have a view when a save starts.
                    snackbar.show();

                    break;
                }

                case IMAGE_SELECT_FINISH:
                    edit.putString("IS_SAVED", "N");
                    // commit writes synchronously, so "IS_SAVED" is "N" before the next message is
                    // handled.
                    edit.commit();

                    // Code 5034 is the same signal sent after every save end and on back from the
                    // pager.
                    allImageFragment.mHandler.sendEmptyMessage(5034);

                    break;

                // 저장 완료
                case CommonInfo.PHOTO_DOWN_SUCCESS:
                case CommonInfo.ALL_PHOTO_DOWN_SUCCESS: {

                    edit.putString("IS_SAVED", "N");
                    edit.commit();

                    // The flag reset and the 5034 signal here are repeated when the
                    // IMAGE_SELECT_FINISH posted at the end of this branch is handled.
                    allImageFragment.mHandler.sendEmptyMessage(5034);

                    Toast.makeText(KidsAlbumDownloadMain.this, "다운로드가 완료되었습니다.", Toast.LENGTH_SHORT).show();

                    getSelectCount();

                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(101);

                    if(!KidsAlbumDownloadMain.this.isFinishing()) {

                        setSaveBtn(true);

                        if(snackbar != null) {
                            snackbar.dismiss();
                        }

                        SharedPreferences sharedPreferences = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
                        boolean reviewYN = sharedPreferences.getBoolean("phot_review_yn", false);
                        int loginCount = sharedPreferences.getInt("login_count", 0);

                        setGoogleReviewPop(reviewYN, loginCount);

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The counter counts successful saves. For example, 19 becomes 20 and 20
                        // wraps to 0, so it always stays between 0 and 20.
                        if(loginCount == 20) {
                            editor.putInt("login_count", 0);

                        } else {
                            int saveLogin = loginCount + 1;
                            editor.putInt("login_count", saveLogin);
                        }

                        editor.commit();

                    }

                    downloadSuccess = "Y";
                    fgHandler.sendEmptyMessage(IMAGE_SELECT_FINISH);
                    retryCount = 0;

                    break;
                }

                // 저장 실패
                case CommonInfo.PHOTO_DOWN_FAIL:
                case CommonInfo.ALL_PHOTO_DOWN_FAIL: {
                    edit.putString("IS_SAVED", "N");
                    edit.commit();

                    // After the per-file callbacks have set saved items back to "N", this is the
                    // number of selections still unsaved.
                    int enableCount = getSelectCount();

                    // 남은 사진이 있으면 두 번까지 다시 저장한다
                    if(failFlag.equals("finish") && retryCount < 2 && !KidsAlbumDownloadMain.this.isFinishing() && msg.arg1 > 0) {
                        retryCount++;
                        sendEmptyMessage(SELECT_IMAGE_DOWNLOAD);
                        break;
                    }

                    retryCount = 0;

                    if(!KidsAlbumDownloadMain.this.isFinishing()) {
                        selectCount.setText(enableCount + "");

                        Toast.makeText(KidsAlbumDownloadMain.this, "다운로드에 실패했습니다.", Toast.LENGTH_SHORT).show();
                        setSaveBtn(true);
                    }

                    allImageFragment.mHandler.sendEmptyMessage(5034);

                    if(snackbar != null && !KidsAlbumDownloadMain.this.isFinishing()) {
                        // Removes the indefinite "saving" bar before a failure bar is built.
                        snackbar.dismiss();
                        snackbar = Snackbar.make(allImageFragment.getView(), "다운로드에 실패했습니다.", Snackbar.LENGTH_SHORT);
                    } else {
                        if(!KidsAlbumDownloadMain.this.isFinishing()) {
                            Snackbar.make(allImageFragment.getView(), "다운로드에 실패했습니다.", Snackbar.LENGTH_SHORT);
                        }
                    }

                    // Cancels notification 101; the result notification uses id 111, so it stays
                    // visible.
                    NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(101);

                    NotificationManagerCompat mannagerComp = NotificationManagerCompat.from(KidsAlbumDownloadMain.this);


                    // A "fail" report carries the failed count in arg2 and uses the first title
                    // set. A "finish" report leaves arg2 at 0, so the remaining selection count is
                    // used as the failure number.
                    if(msg.arg2 > 0) {
                        mannagerComp.notify(111, createNotiChannel(msg.arg2, msg.arg1, true).build());
                    } else {
                        mannagerComp.notify(111, createNotiChannel(enableCount, msg.arg1, false).build());
                    }

                    break;
                }

                // 파일 다운로드 후 열기
                case CommonInfo.FILE_DOWN_LOAD_REQUEST:

                    progressDismiss();

                    // msg.obj is the folder path from the file download, and mFileName was set by
                    // showManual.
                    Util.showDownloadFile(KidsAlbumDownloadMain.this, (String)msg.obj, mFileName);

                    break;
            }
        }
    };

    private ServiceConnection mConnection = new ServiceConnection() {

        // The binder is cast to ImageDownloadForeground.BindServiceBinder; registering mCallback
        // is what lets the service's reports reach fgHandler.
        public void onServiceConnected(ComponentName className, IBinder binder) {
            ImageDownloadForeground.BindServiceBinder bBinder = (ImageDownloadForeground.BindServiceBinder) binder;
            mService = bBinder.getService();
            mService.registerCallback(mCallback); // 콜백 등록

        }

        // Android calls this only when the service's process stops unexpectedly, not on a normal
        // unbind.
        public void onServiceDisconnected(ComponentName className) {
            mService = null;
        }

    };

    /**
     *  콜백 정의, 액티비티 콜백을 받는다 UI 변경시 사용함
     *  UI 변경은 핸들러를 이용하여 메시지 전달해야함
     * */
    private ImageDownloadForeground.ICallback mCallback = new ImageDownloadForeground.ICallback() {
        @Override
        public void remoteCall(String status, int what, int succes, int failed) {

            // Stored for any status, so the failure branch's retry check sees the status of the
            // latest report.
            failFlag = status;

            Message msg = new Message();

            // "fail" sends the success count in arg1 and the failed count in arg2. "finish" sends
            // only the success count, leaving arg2 at 0. Any other status sends nothing.
            if (status.equals("fail")) {
                msg.what = what;

                msg.arg1 = succes;
                msg.arg2 = failed;
                fgHandler.sendMessage(msg);
            } else if (status.equals("finish")) {
                msg.what = what;
                msg.arg1 = succes;

                fgHandler.sendMessage(msg);
            }

        }

        @Override
        public void remoteCall(String status, String filePath, int position) {
            failFlag = status;

            Message msg = new Message();

            if(photoItems != null) {
                for(int i = 0; i < photoItems.size(); i++) {
                    if(photoItems.get(i).getA_file_path_t().equals(filePath)) {
                        photoItems.get(i).setSelectYN("N");
                        photoItems.get(i).setDownloadYN("Y");
                    }
                }
                // Sends an empty message (what 0) after the list has been changed directly.
                fgHandler.sendMessage(msg);
            }
        }
    };
}
