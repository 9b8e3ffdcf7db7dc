/*
 * Sets up process-wide services when the app starts and watches its activities. onCreate swaps in
 * a crash handler that writes a report file and ends the process, registers lifecycle callbacks,
 * and configures Picasso, Universal Image Loader and the Naver Map SDK. The callbacks count
 * started activities to track foreground state. Resuming IntroActivity stamps today's date in
 * shared preferences, and any other activity resumed on a later day relaunches the intro on a
 * fresh task unless the stored pushYn flag is not "N".
 */
package com.galrevan.exmanuser;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.naver.maps.map.NaverMapSdk;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import com.galrevan.util.Util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExmanUserApplication extends Application {
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;

    private String mErrLogPath = "";
    private String mErrLogFile = "";

    public boolean b_type = false;
    public Uri m_uriResult;

    public enum AppStatus {
        BACKGROUND,         // 백그라운드에서 실행시
        RETURNED_TO_FOREGROUND, // 백그라운드에서 포그라운드로 되돌아올 때
        FOREGROUND;         // foreground(앱켜진 상태)
    }

    /**
     * Starts as BACKGROUND, so the very first activity start of a fresh launch also reports
     * RETURNED_TO_FOREGROUND.
     */
    private AppStatus mAppStatus = AppStatus.BACKGROUND;

    private ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        // Number of started but not yet stopped activities, shared by onActivityStarted and
        // onActivityStopped.
        private int running = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.d("SharedPreferencesDebug", "ExmanUserApplication: onActivityCreated for: " + activity.getClass().getSimpleName());
            Util.setStaticData(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // With A started (1, RETURNED_TO_FOREGROUND), then B started before A stops (2,
            // FOREGROUND), then A and B stopped, the count falls to 0 and the status becomes
            // BACKGROUND.
            if (++running == 1) {
                // 어플리케이션 백그라운드 -> 포그라운드
                mAppStatus = AppStatus.RETURNED_TO_FOREGROUND;
            } else if (running > 1) {
                // foreground
                mAppStatus = AppStatus.FOREGROUND;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // IntroActivity writes the day stamp that every other activity compares against here.
            SharedPreferences appPreferences = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);

            if (activity instanceof IntroActivity) {
                SharedPreferences.Editor editor = appPreferences.edit();
                editor.putString("update_date", Util.dtCurrent("yyyyMMdd"));
                editor.commit();

            } else {
                // 날짜가 바뀌었으면 인트로부터 다시 시작
                if (!appPreferences.getString("update_date", Util.dtCurrent("yyyyMMdd")).equals(Util.dtCurrent("yyyyMMdd"))) {
                    SharedPreferences sharedPreferences = getSharedPreferences("sendIdList", MODE_PRIVATE);
                    // A missing pushYn also defaults to "N" and so allows the restart.
                    String pushYn = sharedPreferences.getString("pushYn", "N");
                    if (pushYn.equals("N")) {
                        Intent intent = new Intent(activity, IntroActivity.class);
                        // CLEAR_TASK with NEW_TASK drops the existing back stack, so the intro
                        // becomes the only activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("push", "N");
                        startActivity(intent);
                        activity.finish();
                    }
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

            --running;

            if (running == 0) {

                mAppStatus = AppStatus.BACKGROUND;
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // The previous default handler is kept so the new handler can fall back to it.
        mUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandlerApplication());

        registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);

        Picasso.Builder builder = new Picasso.Builder(this);
        // The downloader's disk cache limit is Integer.MAX_VALUE bytes, so its size is in practice
        // left unbounded.
        builder.downloader(new OkHttpDownloader(this, Integer.MAX_VALUE));
        Picasso built = builder.build();
        // Installs this configured instance as the app-wide Picasso singleton.
        Picasso.setSingletonInstance(built);

        // Application onCreate에서 이미지로더에 설정들을 적용한다.
        initImageLoader(getApplicationContext());

        //네이버 맵 사용 설정
        NaverMapSdk.getInstance(this).setClient(
                new NaverMapSdk.NcpKeyClient(getString(R.string.naver_map_short_key))
        );
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, lets classes from secondary dex files load
        // for the rest of startup.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    }

    public static void initImageLoader(Context context) {
        // Priority is 5 - 2 = 3, the disk cache holds 50 * 1024 * 1024 = 52,428,800 bytes, LIFO
        // loads the most recently requested image first, and denyCacheImageMultipleSizesInMemory
        // keeps one decoded size per image in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024) // 50 Mb
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Replaces the default handler for every thread: it builds a text report, writes it through
     * AlbumUtil.writeLogFile, then tries to end the process.
     */
    class UncaughtExceptionHandlerApplication implements Thread.UncaughtExceptionHandler {

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {

            String device = "";
            try {
                device = android.os.Build.MODEL;
            } catch (Exception e) {

            }

            // Build.MODEL blank, or unreadable so the catch leaves it empty, is reported as
            // "NULL".
            if (AlbumUtil.nvl(device).equals("")) {
                device = "NULL";
            }

            SharedPreferences SharedPreferences = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
            // Missing preference values fall back to the StaticObj intro codes, and a blank group
            // code is then replaced by "CUST".
            String adminGroupCd = SharedPreferences.getString("adminGroupCd", StaticObj.INTRO_GROUP_CD);
            String adminCd = SharedPreferences.getString("adminCd", StaticObj.INTRO_CUST_CD);
            if (Util.nvl(adminGroupCd).equals("")) {
                adminGroupCd = "CUST";
            }

            String dt = AlbumUtil.dtCurrent("yyyy-MM-dd HH:mm:ss");
            String adminGroupCdText = "adminGroupCd : " + Util.nvl(adminGroupCd);
            String adminCdText = "adminCd : " + Util.nvl(adminCd);
            String deviceText = "device : " + Util.nvl(device);
            String osVersionText = "osVersion : " + Build.VERSION.SDK_INT;
            String versionText = "Version : " + StaticObj.APP_VERSION_CODE;

            String stack_trace = getStackTrace(ex);

            String ddmsLogCat = LogUtils.getDDMSLogCat(250);

            // Report layout: time, account codes, device, SDK level and app version, then the
            // stack trace and the captured logcat text.
            String strContent = "Error 발생 시간 : " + dt + "\n"
                    + adminGroupCdText + "\n"
                    + adminCdText + "\n"
                    + deviceText + "\n"
                    + osVersionText + "\n"
                    + versionText + "\n\n"
                    + "stack_trace : " + "\n" + stack_trace + "\n"
                    + "\n" + "ddms_logcat : " + "\n" + ddmsLogCat + "\n\n";

            AlbumUtil.writeLogFile(getApplicationContext(), Util.nvl(adminGroupCd), Util.nvl(adminCd), strContent, "ERROR", "Err");

            // If these calls end the process, nothing below runs. The saved handler and
            // printStackTrace are reached only when one of them throws.
            try {
                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                manager.restartPackage(getPackageName());

                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);

            } catch (Exception e) {
            }

            mUncaughtExceptionHandler.uncaughtException(thread, ex);
            ex.printStackTrace();
        }
    }

    /**
     * 예외와 그 원인들의 스택 트레이스를 문자열로 변환
     */
    private String getStackTrace(Throwable e) {

        // Walks the cause chain, printing each throwable in turn into one buffer. Since
        // printStackTrace already includes its "Caused by" section, an exception with one cause
        // shows that cause's frames twice, once nested and once as its own trace.
        Throwable result = e;
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);

        while (result != null) {

            result.printStackTrace(printWriter);

            result = result.getCause();
        }

        String stacktraceAsString = stringWriter.toString();
        printWriter.close();

        return stacktraceAsString;

    }
}
