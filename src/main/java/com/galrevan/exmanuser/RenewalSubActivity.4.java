package com.galrevan.exmanuser;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galrevan.exmanuser.adapter.FragmentRenewalAdapter;
import com.galrevan.exmanuser.fragment.AlarmRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.AlbumRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.AttendRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.NewsRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.SchRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.TalkRenewalFragment;
import com.galrevan.exmanuser.gcm.MyFirebaseMessagingService;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.exmanuser.tooltip.SimpleTooltip;
import com.galrevan.exmanuser.wellnoti.NotiHelper;
import com.galrevan.util.FileDownLoad;
import com.galrevan.util.FloatingActionMenu;
import com.galrevan.util.PagerSlidingTabStrip;
import com.galrevan.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Main screen after login, showing the selected child's tabs in a pager with a drawer, a floating
 * menu and a top navigation bar.
 */
public class RenewalSubActivity extends BaseActivity implements OnApplySelectedListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();
    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    private ArrayList<SlideItem> mSlideArr = new ArrayList<>();
    public ArrayList<String> mPagerItemNameArr = new ArrayList<>();
    public ArrayList<String> mPagerItemCodeArr = new ArrayList<String>();

    public int nCurrentIndex = 0;

    private DrawerLayout drawer_layout;

    public FragmentRenewalAdapter fragmentAdapter;

    private NotiHelper notiHelper;

    //상단 타이틀 부분
    private View top_navi;

    private View favorite_view, home_view;
    private Button favorite_btn, home_btn;

    public FloatingActionMenu float_menu;
    private int floatBtnCnt = 0;

    //ScrollView 스크롤 시 최상단으로 이동 버튼
    private View gotoTopView;
    
    //당겨서 새로고침 안내를 마지막으로 보여준 날짜
    private String sDailyPullTip = "";

    private BroadcastReceiver broadcastReceiver;
    
    long lSmsSplitAlertTime;

    //앱 가이드 다운로드
    private String mFileName = "";
    private String mFileUrl = "http://downloads.example/upload/report";
    
    /**
     * Opens the PDF guide, downloading it first when absent, and stamps the alert time and click
     * date in prefs.
     */
    private void showManual(SharedPreferences sp) {
        String savePath = StaticObj.setRootPath(RenewalSubActivity.this);
        mFileName = "kids_photo_download_manual.pdf";
        File f = null;
        try {
            f = new File(savePath);
            if (!f.exists())
                f.mkdirs();
        } catch (Exception e) {

        }

        // f stays null only when the File constructor itself threw.
        if (f == null) {
            Util.ToggleMsg(RenewalSubActivity.this, "PDF download failed-1");
            return;
        }
        File file = new File(savePath, mFileName);
        // The manual is downloaded only when it is not already on disk. Otherwise the cached copy
        // opens directly. Completion of the download is reported through mHandler.
        if (!file.exists()) {
            String fileUrl = mFileUrl + "/" + mFileName;

            Log.e("dev_log", "is not exists get save path = " + savePath + "/" + mFileName);
            progressShow();
            new FileDownLoad(RenewalSubActivity.this, fileUrl, savePath + "/" + mFileName, mHandler, savePath);
        } else {
            Log.e("dev_log", "is exists get save path = " + savePath + "/" + mFileName);
            Util.showDownloadFile(RenewalSubActivity.this, savePath, mFileName);
        }

        // Stores a time one day ahead. Called at 10:00, it holds 10:00 of the next day in millis.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        lSmsSplitAlertTime = cal.getTimeInMillis();
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("sms_split_alert_time", lSmsSplitAlertTime);
        // Records today's date as yyyyMMdd, for example 20240131.
        edit.putString("mobile_notice_click", Util.dtCurrent("yyyyMMdd"));
        edit.commit();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("KidsLoveParents", "RenewalSubActivity - onPause");
        
        // Removed on every pause, so it must be added again when the activity resumes.
        getSupportFragmentManager().removeOnBackStackChangedListener(mOnBackStackChangedListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("KidsLoveParents", "RenewalSubActivity - onStop");

        // Closing on stop means the activity always comes back with the drawer shut.
        drawer_layout.closeDrawers();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("KidsLoveParents", "RenewalSubActivity - onDestroy");
        
        // Null when no receiver was ever registered. Unregistering an unknown receiver is skipped.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(RenewalSubActivity.this).unregisterReceiver(broadcastReceiver);
        }

        System.gc();
    }

    //check the device to make sure it has the Google Play Services APK
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // 9000 is the request code the error dialog reports its result under. An error the
                // user cannot fix ends the activity.
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }
    
    /**
     * Sends the FCM token to the server only when Play Services is available.
     */
    private void setGcmToken() {
        if (checkPlayServices()) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String token) {
                            Log.d("myLog", "-token->" + token);

                            if (!TextUtils.isEmpty(token)) {
                                // Registers the token when it differs from the one the server
                                // holds, or when the server has asked for a refresh with "Y", even
                                // if the token is unchanged. An empty token is never sent.
                                if (!StaticObj.sServerGcmId.equals(token) || StaticObj.sServerGcmUpdateYn.equals("Y")) {
                                    MyFirebaseMessagingService.sendRegistrationToServer(getApplicationContext(), token, "RenewalSubActivity");
                                }
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.w("RenewalSubActivity", "getInstanceId failed", e);
                        }
                    });
        }
    }

    private void setGoogleReviewPop(boolean review_yn, int login_count) {
        // The popup appears only after at least 20 logins and only while no review is recorded.
        if (review_yn == false && login_count >= 20) {
            SharedPreferences sp = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME,0);
            final SharedPreferences.Editor edit = sp.edit();

            // Children are placed in this 800 by 240 virtual space. For example, the checkbox sits
            // at y 190 with height 50, which ends exactly at 240.
            ScalableLayout scalableLayout = new ScalableLayout(RenewalSubActivity.this, 800.0f, 240.0f);
            TextView text_area = new TextView(RenewalSubActivity.this);
            final CheckBox cb_incheckbox = new CheckBox(RenewalSubActivity.this);

            String review_exp = getResources().getString(R.string.google_review_exp1) + "\n" + getResources().getString(R.string.google_review_exp2);
            text_area.setText(review_exp);

            cb_incheckbox.setText(getResources().getString(R.string.donot_look_again));

            scalableLayout.addView(text_area, 100.0f, 50.0f, 700.0f, 110.0f);
            scalableLayout.addView(cb_incheckbox, 100.0f, 190.0f, 700.0f, 50.0f);

            scalableLayout.setScale_TextSize(text_area, 40.0f);
            scalableLayout.setScale_TextSize(cb_incheckbox, 35.0f);

            new AlertDialog.Builder(RenewalSubActivity.this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setView(scalableLayout)
                    .setPositiveButton(getResources().getString(R.string.google_review_allow), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            final String appName = getPackageName();//your application package name
                            try {
                                // review_yn is set only when the market app opens. The browser
                                // fallback leaves it false, so the popup can return.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));

                                edit.putBoolean("review_yn", true);
                                edit.commit();
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                            }
                        }
                    })
                    .setNegativeButton(getResources().getString(R.string.google_review_deny), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining restarts the count from 0, so the popup needs another 20
                            // logins before it shows again.
                            edit.putInt("login_count", 0);
                            edit.commit();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Dismissing the dialog is handled the same as declining.
                            edit.putInt("login_count", 0);
                            edit.commit();
                        }
                    })
                    .show();

            // Each toggle commits immediately, so unchecking the box turns review_yn back to
            // false.
            cb_incheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    edit.putBoolean("review_yn", isChecked);
                    edit.commit();
                }
            });
        }
    }

    public PagerSlidingTabStrip tabs;
    public ViewPager pager;

    /**
     * Builds the pager and tab strip for the selected child and opens the given page.
     */
    private void setTabPager(int page) {
        // The adapter captures the current selection and lists. A new selection needs a new call
        // to this method.
        fragmentAdapter = new FragmentRenewalAdapter(getSupportFragmentManager(), mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustNm(), mCustInfoArr, mSlideArr, mPagerItemNameArr, mPagerItemCodeArr);
        pager.setAdapter(fragmentAdapter);
        // The limit equals the tab count, so every tab's fragment stays alive. instantiateItem in
        // onPageSelected then returns the existing fragment instead of building a new one.
        pager.setOffscreenPageLimit(mPagerItemCodeArr.size());
        pager.setCurrentItem(page);

        notiHelper = new NotiHelper(getApplicationContext(), mSlideSelectItem.getCustId());

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(Color.parseColor("#666666"));
        tabs.setCustCd(mSlideSelectItem.getCustId());

        // Page 0 carries no notification date, so only later tabs set one.
        if (page > 0) {
            StaticObj.preViewLoad = false;
            // get(page) throws if page is not below the number of codes.
            tabs.setTabRegdate(notiHelper.getNotiPos(mPagerItemCodeArr.get(page)));
        }

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean isScrollStateChanged;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                StaticObj.preViewLoad = false;
                isScrollStateChanged = false;

                nCurrentIndex = position;
                String sTag = mPagerItemCodeArr.get(position);

                if (nCurrentIndex > 0) {
                    tabs.setTabRegdate(notiHelper.getNotiPos(mPagerItemCodeArr.get(nCurrentIndex)));

                    LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(getApplicationContext());
                    Intent intent = new Intent();
                    // This reads the pager's current item rather than position. Within
                    // onPageSelected the two should match.
                    intent.putExtra("tag", mPagerItemCodeArr.get(pager.getCurrentItem()));
                    intent.setAction("com.galrevan.exmanuser.broadcast.pager.item.checkdate.refresh");
                    broadcaster.sendBroadcast(intent);
                }

                // Page 0 shows the favorite controls and never the go-to-top view. Every other
                // page shows the home controls.
                if (pager.getCurrentItem() == 0) {
                    home_view.setVisibility(View.GONE);
                    home_btn.setVisibility(View.GONE);
                    favorite_view.setVisibility(View.VISIBLE);
                    favorite_btn.setVisibility(View.VISIBLE);
                    gotoTopView.setVisibility(View.GONE);
                } else {
                    home_view.setVisibility(View.VISIBLE);
                    home_btn.setVisibility(View.VISIBLE);
                    favorite_view.setVisibility(View.GONE);
                    favorite_btn.setVisibility(View.GONE);
                    // The ATTEND tab never shows the go-to-top view.
                    if (sTag.equals("ATTEND")) {
                        gotoTopView.setVisibility(View.GONE);
                    } else {
                        gotoTopView.setVisibility(View.VISIBLE);
                    }
                }

                // The float menu follows the page only while floatBtnCnt is 0. Otherwise its
                // visibility is left as it is.
                if (floatBtnCnt == 0) {
                    if (pager.getCurrentItem() == 0) {
                        float_menu.setVisibility(View.VISIBLE);
                    } else {
                        float_menu.setVisibility(View.GONE);
                    }
                }

                setGotoTopViewVisibility(View.GONE);

                //프래그먼트 호출.
                Fragment fragment = (Fragment) fragmentAdapter.instantiateItem(pager, position);
                // Each cast must match the fragment the adapter creates for that code, or a
                // ClassCastException is thrown. Codes with no branch, such as HOME, get no list
                // reload.
                if (fragment.isAdded()) {
                    Log.v("RenewalSubActivity", "RenewalSubActivity onPageSelected code[" + sTag + "]");
                    if (Util.nvl(sTag).equals("NEWS")) {
                        ((NewsRenewalFragment) fragment).getNewsList();
                    } else if (Util.nvl(sTag).equals("ATTEND")) {
                        ((AttendRenewalFragment) fragment).getAttendList();
                    } else if (Util.nvl(sTag).equals("ALARM")) {
                        ((AlarmRenewalFragment) fragment).getAlarmList();
                    } else if (Util.nvl(sTag).equals("ALBUM")) {
                        ((AlbumRenewalFragment) fragment).getAlbumList();
                    } else if (Util.nvl(sTag).equals("SCH")) {
                        ((SchRenewalFragment) fragment).getScheduleList();
                    } else if (Util.nvl(sTag).equals("TALK")) {
                        ((TalkRenewalFragment) fragment).getTalkList();
                    }
                }

                // The tooltip shows at most once per day, and only while pull-to-refresh is "N".
                // It never shows on HOME or ATTEND. The date is kept in the field and in prefs, so
                // the once-per-day limit holds across restarts.
                if (StaticObj.sPullRefreshYn.equals("N")) {
                    if (!sDailyPullTip.equals(Util.getTodayDate()) && !Util.nvl(sTag).equals("HOME") && !Util.nvl(sTag).equals("ATTEND")) {
                        new SimpleTooltip.Builder(RenewalSubActivity.this)
                                .anchorView(top_navi)
                                .text("\uc544\ub798\ub85c \ub2f9\uaca8\uc11c \uc0c8\ub85c\uace0\uce68 \u25bc")
                                .gravity(Gravity.BOTTOM)
                                .animated(true)
                                .transparentOverlay(false)
                                .textColor(Color.parseColor("#FFFFFF"))
                                .backgroundColor(getResources().getColor(R.color.main_color))
                                .overlayWindowBackgroundColor(Color.BLACK)
                                .build()
                                .show();

                        sDailyPullTip = Util.getTodayDate();
                        SharedPreferences sp = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME,0);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("daily_pull_tip", Util.getTodayDate());
                        edit.commit();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Opens the drawer only when a drag on page 0 ends without the pager settling on
                // another page. SETTLING clears the flag, so a swipe that moves to a new page
                // never opens the drawer. The check runs before the flag is updated for this
                // state.
                if (state == ViewPager.SCROLL_STATE_IDLE && nCurrentIndex == 0 && isScrollStateChanged) {
                    SlideOpenDrawer();
                }

                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    isScrollStateChanged = false;
                } else {
                    isScrollStateChanged = true;
                }
            }
        });

        tabs.setOnEdgeTouchListener(new PagerSlidingTabStrip.OnEdgeTouchListener() {
            @Override
            public void onEdgeTouch(PagerSlidingTabStrip.DIRECTION direction) {
                // Edge indicators change only when there are more than 5 tabs. With 5 or fewer
                // they stay as they were.
                if (mPagerItemCodeArr.size() > 5) {
                    if (direction == PagerSlidingTabStrip.DIRECTION.LEFT) {
                        setViewTabVisible(false, true);
                    } else if (direction == PagerSlidingTabStrip.DIRECTION.RIGHT) {
                        setViewTabVisible(true, false);
                    } else {
                        setViewTabVisible(true, true);
                    }
                }
            }
        });

        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves all touch handling to the pager.
                return false;
            }
        });
    }

    /**
     * Starts or stops GPS reception for the selected group and child.
     */
    private void setGpsReceiveStatus(String action) {
        // Only "Y" starts the service. Any other value, "N" included, takes the stop path. action
        // must not be null.
        if (action.equals("Y")) {
            if (!Util.isServiceRunning(getApplicationContext(), GpsReceiveService.class)) {
                //Start Service
                Intent gpsMyServiceIntent = new Intent(RenewalSubActivity.this, GpsReceiveService.class);
                gpsMyServiceIntent.putExtra("group_cd", mSlideSelectItem.getGroupCd());
                gpsMyServiceIntent.putExtra("cust_cd", mSlideSelectItem.getCustId());
                // From API 26 a background start must go through startForegroundService.
                if (Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(gpsMyServiceIntent);
                } else {
                    startService(gpsMyServiceIntent);
                }
            }
        } else {
            if (Util.isServiceRunning(getApplicationContext(), GpsReceiveService.class)) {
                //Stop Service
                LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(RenewalSubActivity.this);
                Intent gpsIntent = new Intent();
                gpsIntent.putExtra("gps_service_status", "OFF");
                gpsIntent.setAction("com.galrevan.exmanuser.broadcast.gps.receive.service");
                broadcaster.sendBroadcast(gpsIntent);
            }
        }
    }
}
