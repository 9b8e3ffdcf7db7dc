/*
 * Runs the app's startup screen: it checks permissions, takes a default customer id from push
 * extras or saved push data, clears pending notifications and the badge, then shows IntroFragment.
 * Login results come back through loginSuccess or agreeSuccess, which either switch to the login
 * fragment or send one request that runs two stored procedures. mHandler receives the reply on the
 * main thread, turns the favorite-menu data into mSlideItemArr and launches RenewalSubActivity or
 * KidsAlbumDownloadMain. mCustInfoArr and sDefaultCustCd are shared by these steps and read by
 * each customer lookup. Failed requests are resent through the same handler up to a retry limit.
 */
package com.galrevan.exmanuser;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.activity.EdgeToEdge;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.kakao.sdk.common.KakaoSdk;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.KidsAlbumDownload.KidsAlbumDownloadMain;
import com.galrevan.exmanuser.fragment.AgreeFragment;
import com.galrevan.exmanuser.fragment.IntroFragment;
import com.galrevan.exmanuser.fragment.LoginFragment;
import com.galrevan.exmanuser.fragment.LoginInputFragment;
import com.galrevan.exmanuser.fragment.MeasureFragment;
import com.galrevan.exmanuser.item.ARSItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.MeasureItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.wellnoti.NotiHelper;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.BackPressCloseHandler;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public class IntroActivity extends BaseActivity implements BackPressCloseHandler.FinishListener {
    /**
     * Customer records received at login, numbered from 1 by loginSuccess; lookups below search it
     * by customer id, and it is passed on to the next screen.
     */
    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    /**
     * Menu entries rebuilt from the favorite-menu data on each successful reply; it is cleared
     * first, so a repeated reply does not duplicate entries.
     */
    private ArrayList<SlideItem> mSlideItemArr = new ArrayList<>();
    private ArrayList<ARSItem> mARSItemArr = new ArrayList<>();
    /**
     * Login result code; only "1" continues to the content request, and any other value returns to
     * the login fragment.
     */
    public String mReturnCode = "";
    private String sNickName = "";
    private String sNickCustCd = "";
    private int nMainMaxCnt = 0;
    /**
     * Customer id that selects which record drives the content request and the next screen; set
     * from push data in onCreate, replaced by loginSuccess and emptied after handoff.
     */
    private String sDefaultCustCd = "";

    @Override
    public void onCreate(Bundle savedInstanceS) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceS);
        KakaoSdk.init(IntroActivity.this, getString(R.string.kakao_app_key));
        try {
            // When any permission is missing, the request is started and onCreate stops here, so
            // nothing below runs in this call.
            if (!WellPermission.checkAllPermission(getApplicationContext())) {
                WellPermission.requestAllPermission(this, false, true);
                return;
            }
        }
        catch (Exception e) {
            Log.e("IntroActivity", "permission error = " + e);
            this.finish();
        }
        Util.initThumb(this);
        // Push parameters saved in preferences are the fallback when the launching intent carries
        // no push extra.
        SharedPreferences preferences = this.getSharedPreferences("gcm_param", MODE_PRIVATE);
        Intent getIntet = this.getIntent();
        String push = Util.nvl(getIntet.getStringExtra("push"));
        if (!push.equals("")) {
            String custInfo = getIntet.getStringExtra("custInfo");
            if (custInfo != null && custInfo.contains("|")) {
                // The default customer id is the second '|' field of custInfo; for "G1|C7|X" it is
                // "C7". The limit of 7 only caps how many fields are split.
                this.sDefaultCustCd = custInfo.split("[|]", 7)[1];
            }
        } else if (preferences.getString("push", "").equals("Y")) {
            String custInfo = preferences.getString("custInfo", StaticObj.INTRO_CUST_CD);
            if (custInfo != null && custInfo.contains("|")) {
                this.sDefaultCustCd = custInfo.split("[|]", 7)[1];
            }
        }
        // Besides ids 0 and 9997, the notification whose id equals sendId.hashCode() is cancelled,
        // and only when a sendId was stored.
        String sendId = preferences.getString("sendId", "");
        try {
            NotificationManager nm = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(0);
            nm.cancel(9997);
            if (!TextUtils.isEmpty(sendId)) {
                nm.cancel(sendId.hashCode());
            }
            // The stored push count and the launcher badge both go back to zero; any failure in
            // this block is ignored, and startup continues.
            SharedPreferences.Editor editor = this.getSharedPreferences("userPush", MODE_PRIVATE).edit();
            editor.putInt("pushCount", 0);
            editor.commit();
            Util.setBadge(this, 0);
        }
        catch (Exception nm) {
        }
        // All saved emoticon preferences are wiped on every run of this code.
        SharedPreferences.Editor editor = this.getSharedPreferences("emoticonPref", MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        String phone_number = this.getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, MODE_PRIVATE).getString("phone_number", "");
        // A number stored in international form is turned into the domestic form, e.g.
        // "+821012345678" becomes "01012345678".
        if (phone_number.indexOf("+82") > -1) {
            phone_number = phone_number.replace("+82", "0");
        }
        if (TextUtils.isEmpty(phone_number)) {
        }
        // Runs even when no number is stored, in which case StaticObj.PHONE_NUMBER becomes empty.
        this.goLogin(phone_number);
    }

    /**
     * Stores the number globally before the fragment is added, since the content request reads
     * StaticObj.PHONE_NUMBER rather than a parameter.
     */
    final void goLogin(String phone) {
        StaticObj.PHONE_NUMBER = phone;
        this.goIntroFragment();
    }

    /**
     * Takes the login reply: it clears the log directory, copies the reply into fields, numbers
     * the new customer records and appends them to mCustInfoArr. A return code of "1" starts the
     * content request for the default customer; any other value shows the login fragment.
     */
    public void loginSuccess(ArrayList<CustInfoItem> mCustInfoArr, String mReturnCode, String sNickName, String sNickCustCd, int nMainMaxCnt, ArrayList<ARSItem> arrArsItem, String sDefaultCustCd) {
        int keyValue = 0;
        this.removeLogFile(StaticObj.setAppDataPath("LOG_PATH", this));
        this.sNickName = sNickName;
        this.sNickCustCd = sNickCustCd;
        this.nMainMaxCnt = nMainMaxCnt;
        this.mReturnCode = mReturnCode;
        this.mARSItemArr = arrArsItem;
        this.sDefaultCustCd = sDefaultCustCd;
        for (int i = 0; i < mCustInfoArr.size(); ++i) {
            // Keys restart at 1 on each call, e.g. three records get 1, 2 and 3, and the caller's
            // items are changed in place before being appended.
            mCustInfoArr.get(i).setKey(++keyValue);
        }
        this.mCustInfoArr.addAll(mCustInfoArr);
        if (!Util.nvl(this.mReturnCode).equals("1")) {
            this.goLoginFragment();
        } else {
            // Both arguments come from separate lookups of the same default customer; if no record
            // matches, the blank item's group and customer values are sent.
            this.KIDSLOVE_S_CONTENT_LAST_DATE(this.setSlideSelectItem(this.sDefaultCustCd).getGroupCd(), this.setSlideSelectItem(this.sDefaultCustCd).getCustId());
        }
    }

    /**
     * Copies the first customer record whose id equals nickCustCd into a new SlideSelectItem; i
     * only advances on a mismatch, and break ends the search. With no match or an empty list, a
     * blank SlideSelectItem is returned rather than null.
     */
    private SlideSelectItem setSlideSelectItem(String nickCustCd) {
        SlideSelectItem slideSelectItem = new SlideSelectItem();
        int i = 0;
        while (i < this.mCustInfoArr.size()) {
            if (!this.mCustInfoArr.get(i).getCustId().equals(nickCustCd)) {
                ++i;
                continue;
            }
            slideSelectItem.setGroupCd(this.mCustInfoArr.get(i).getGroupCd());
            slideSelectItem.setGroupBCd(this.mCustInfoArr.get(i).getGroupBCd());
            slideSelectItem.setGroupKindCd(this.mCustInfoArr.get(i).getGroupKindCd());
            slideSelectItem.setCustId(this.mCustInfoArr.get(i).getCustId());
            slideSelectItem.setNickName(this.mCustInfoArr.get(i).getNickName());
            slideSelectItem.setBoard(this.mCustInfoArr.get(i).getBoard());
            slideSelectItem.setAttend(this.mCustInfoArr.get(i).getAttend());
            slideSelectItem.setAlarm(this.mCustInfoArr.get(i).getAlarm());
            slideSelectItem.setAlbum(this.mCustInfoArr.get(i).getAlbum());
            slideSelectItem.setSchedule(this.mCustInfoArr.get(i).getSchedule());
            slideSelectItem.setTalk(this.mCustInfoArr.get(i).getTalk());
            slideSelectItem.setCustNm(this.mCustInfoArr.get(i).getCustNm());
            slideSelectItem.setEtc1(this.mCustInfoArr.get(i).getEtc1());
            slideSelectItem.setEtc2(this.mCustInfoArr.get(i).getEtc2());
            slideSelectItem.setGroupNm(this.mCustInfoArr.get(i).getGroupNm());
            slideSelectItem.setPartNm(this.mCustInfoArr.get(i).getPartNm());
            slideSelectItem.setTel(this.mCustInfoArr.get(i).getTel());
            slideSelectItem.setChildCareKey(this.mCustInfoArr.get(i).getChildCareKey());
            slideSelectItem.setFoodChart(this.mCustInfoArr.get(i).getFoodChart());
            slideSelectItem.setNonAttYn(this.mCustInfoArr.get(i).getNonAttYn());
            slideSelectItem.setParentAlarmYn(this.mCustInfoArr.get(i).getParentAlarmYn());
            slideSelectItem.setCustLocationYn(this.mCustInfoArr.get(i).getCustLocationYn());
            break;
        }
        return slideSelectItem;
    }

    private void goDefaultRenewalSubActivity() {
        // Marks the customer as validated, both in StaticObj and in the global preferences, before
        // leaving this screen.
        StaticObj.bCustValidate = true;
        SharedPreferences preference = this.getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putBoolean("cust_validate", StaticObj.bCustValidate);
        // The login counter only grows while review_yn is false or absent, e.g. a stored count of
        // 3 becomes 4; once review_yn is true, the count stays unchanged.
        if (!preference.getBoolean("review_yn", false)) {
            editor.putInt("login_count", 1 + preference.getInt("login_count", 0));
        }
        editor.commit();
        Intent intent = new Intent(this.getApplicationContext(), RenewalSubActivity.class);
        // An existing RenewalSubActivity is reused rather than stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Hands over the customer records, menu entries, the selected customer's details, today's
        // date, nickname data and the ARS items, tagged with "HOME" and the intro origin.
        intent.putParcelableArrayListExtra("custInfoArr", this.mCustInfoArr);
        intent.putParcelableArrayListExtra("slideItemArr", this.mSlideItemArr);
        intent.putExtra("slideSelectItem", this.setSlideSelectItem(this.sDefaultCustCd));
        intent.putExtra("selectDate", Util.getTodayDate());
        intent.putExtra("nickName", this.sNickName);
        intent.putExtra("nickCustCd", this.sNickCustCd);
        intent.putExtra("defaultTag", "HOME");
        intent.putExtra("defaultCustCd", this.sDefaultCustCd);
        intent.putExtra("previous", "intro_activity");
        intent.putParcelableArrayListExtra("ARSItemArr", this.mARSItemArr);
        this.startActivity(intent);
        // Zero resources turn off the transition animation.
        this.overridePendingTransition(0, 0);
        Log.v("test", "SCHEME_LOGIN = " + StaticObj.SCHEME_LOGIN);
        try {
            // The default customer id is cleared once it has been handed off, and then this
            // activity finishes.
            this.sDefaultCustCd = "";
        }
        catch (Exception exception) {
        }

        this.finish();
    }

    /**
     * Adds, rather than replaces, an IntroFragment; the QR key and sequence come from the
     * launching intent's extras and are null when absent.
     */
    public void goIntroFragment() {
        IntroFragment introFragment = new IntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qr_key", this.getIntent().getStringExtra("qr_auth_key"));
        bundle.putString("qr_seq", this.getIntent().getStringExtra("qr_seq"));
        bundle.putString("defaultCustCd", this.sDefaultCustCd);
        introFragment.setArguments(bundle);
        this.getSupportFragmentManager().beginTransaction().add(R.id.base_layout, introFragment, "IntroFragment").commit();
    }

    /**
     * Replaces the current fragment with an IntroFragment for the given phone number, with empty
     * QR values.
     */
    public void goIntroFragment_Login(String phone) {
        IntroFragment introFragment = new IntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("qr_key", "");
        bundle.putString("qr_seq", "");
        bundle.putString("defaultCustCd", this.sDefaultCustCd);
        introFragment.setArguments(bundle);
        this.getSupportFragmentManager().beginTransaction().replace(R.id.base_layout, introFragment, "IntroFragment").commit();
    }

    /**
     * Builds the same IntroFragment arguments and replace transaction as goIntroFragment_Login.
     */
    public void kcpLoginSuccess(String phone) {
        IntroFragment introFragment = new IntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("qr_key", "");
        bundle.putString("qr_seq", "");
        bundle.putString("defaultCustCd", this.sDefaultCustCd);
        introFragment.setArguments(bundle);
        this.getSupportFragmentManager().beginTransaction().replace(R.id.base_layout, introFragment, "IntroFragment").commit();
    }

    public void goLoginFragment() {
        LoginFragment loginFragment = new LoginFragment();
        // commitAllowingStateLoss lets this run after the activity's state has been saved, where a
        // plain commit() would throw.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.base_layout, loginFragment, "LoginFragment").commitAllowingStateLoss();
    }

    public void goLoginInputFragment() {
        LoginInputFragment loginInputFragment = new LoginInputFragment();
        this.getSupportFragmentManager().beginTransaction().replace(R.id.base_layout, loginInputFragment, "LoginInputFragment").commit();
    }

    public void goAgreeFragment_Login() {
        AgreeFragment agreeFragment = new AgreeFragment();
        // Added to the back stack, so the back key pops this fragment instead of reaching
        // BackPressCloseHandler in onKeyDown.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.base_layout, agreeFragment, "AgreeFragment").addToBackStack(null).commit();
    }

    public void goMeasureFragment(MeasureItem measureItem, String sNickCustCd) {
        // A null measureItem with a customer code is built from the first matching customer
        // record; if none matches, null is still placed in the bundle.
        if (measureItem == null && !Util.nvl(sNickCustCd).equals("")) {
            for (int i = 0; i < this.mCustInfoArr.size(); ++i) {
                if (!Util.nvl(sNickCustCd).equals(Util.nvl(this.mCustInfoArr.get(i).getCustId()))) continue;
                measureItem = new MeasureItem();
                measureItem.setGroupCd(this.mCustInfoArr.get(i).getGroupCd());
                measureItem.setCustId(this.mCustInfoArr.get(i).getCustId());
                measureItem.setCustNm(this.mCustInfoArr.get(i).getCustNm());
                measureItem.setGroupNm(this.mCustInfoArr.get(i).getGroupNm());
                measureItem.setRegDate(this.mCustInfoArr.get(i).getRegDate());
                measureItem.setEtc1(this.mCustInfoArr.get(i).getEtc1());
                measureItem.setEtc2(this.mCustInfoArr.get(i).getEtc2());
                measureItem.setPartNm(this.mCustInfoArr.get(i).getPartNm());
                measureItem.setPhotoFile(this.mCustInfoArr.get(i).getPhotoFile());
                measureItem.setBeltCd(this.mCustInfoArr.get(i).getBeltCd());
                measureItem.setSection1(this.mCustInfoArr.get(i).getSection1());
                measureItem.setSection2(this.mCustInfoArr.get(i).getSection2());
                measureItem.setSection3(this.mCustInfoArr.get(i).getSection3());
                measureItem.setColorCd1(this.mCustInfoArr.get(i).getColorCd1());
                measureItem.setColorCd2(this.mCustInfoArr.get(i).getColorCd2());
                measureItem.setColorCd3(this.mCustInfoArr.get(i).getColorCd3());
                measureItem.setBeltNm(this.mCustInfoArr.get(i).getBeltNm());
                break;
            }
        }
        Bundle bundle = new Bundle();
        MeasureFragment measureFragment = new MeasureFragment();
        bundle.putParcelable("measureItem", measureItem);
        measureFragment.setArguments(bundle);
        // Also put on the back stack, so back returns to the previous fragment.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.base_layout, measureFragment, "MeasureFragment").addToBackStack(null).commit();
    }

    public void agreeSuccess() {
        // Sends the same content and favorite-menu request as a successful login, for the current
        // default customer.
        this.KIDSLOVE_S_CONTENT_LAST_DATE(this.setSlideSelectItem(this.sDefaultCustCd).getGroupCd(), this.setSlideSelectItem(this.sDefaultCustCd).getCustId());
    }

    /**
     * Returns true only when Play services report code 0. A recoverable error shows the library's
     * dialog, any other error finishes the activity, and both cases return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            } else {
                this.finish();
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no fragment on the back stack, back goes to BackPressCloseHandler, given this
            // activity as its FinishListener; otherwise the top fragment is popped.
            if (this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                BackPressCloseHandler.getInstance().onBackPressed(this);
            } else {
                super.onBackPressed();
            }
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        // The menu key is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void backFinish() {
        // Sends the task to the background, calls restartPackage for this package and then kills
        // the current process.
        this.moveTaskToBack(true);
        ((ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(this.getPackageName());
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void showAlert(String message) {
        try {
            // Any failure to show the dialog is ignored.
            new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){

                // The OK button only dismisses the dialog.
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            }).show();
        }
        catch (Exception exception) {
        }
    }

    /**
     * Deletes every file under path and recurses into subdirectories, deleting each one after it
     * has been emptied; the directory at path itself is kept.
     */
    public void removeLogFile(String path) {
        int i;
        File file = new File(path);
        // listFiles returns null for a missing path or a plain file; the exception from reading
        // its length lands in the empty catch, so the call then does nothing.
        File[] fileList = file.listFiles();
        try {
            if (fileList.length > 0) {
                for (i = 0; i < fileList.length; ++i) {
                    if (fileList[i].isFile()) {
                        fileList[i].delete();
                        continue;
                    }
                    this.removeLogFile(fileList[i].getPath());
                    // File.delete removes a directory only when it is empty, which is why the
                    // recursive call comes first.
                    fileList[i].delete();
                }
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Orders customer records by modDate, newest value first, by comparing the second record
     * against the first; e.g. a modDate of "B" sorts before "A".
     */
    class ModDateDescCompare implements Comparator<CustInfoItem> {
        @Override
        public int compare(CustInfoItem arg0, CustInfoItem arg1) {
            return arg1.getModDate().compareTo(arg0.getModDate());
        }
    }

    /**
     * Count of consecutive failed attempts of the content request; reset by a successful reply and
     * when the retry limit is reached.
     */
    private int mServerRetryCount2 = 0;
    /**
     * Set while an error is being handled, so further error messages are dropped until
     * serverConnectError_Back clears it.
     */
    private boolean serverErrAlertShow2 = false;
    /**
     * Receives request replies on the main thread; msg.what selects between the three error codes
     * and the content reply.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            ParamData paramData;
            super.handleMessage(msg);
            switch (msg.what) {
                case CommonInfo.SERVER_TIME_OUT_BACK: 
                case CommonInfo.PARAMETER_ERROR_BACK: 
                case CommonInfo.SERVER_CONNECT_ERROR_BACK: {
                    // Only the first error message of a burst is handled; msg.obj carries the
                    // original request so it can be resent unchanged.
                    if (IntroActivity.this.serverErrAlertShow2) break;
                    IntroActivity.this.serverErrAlertShow2 = true;
                    paramData = (ParamData)msg.obj;
                    IntroActivity.this.serverConnectError_Back("", paramData);
                    break;
                }
                case CommonInfo.KIDSLOVE_S_CONTENT_LAST_DATE: {
                    // A reply clears the retry count, which also stops any resend still waiting in
                    // serverConnectError_Back.
                    IntroActivity.this.mServerRetryCount2 = 0;
                    IntroActivity.this.mSlideItemArr.clear();
                    ArrayList<ArrayList> mybambuRowSet = new ArrayList<>();
                    ArrayList<ArrayList> mybambuOutPutSet = new ArrayList<>();
                    HashMap<String, ArrayList> resultMap = (HashMap<String, ArrayList>)msg.obj;
                    // Index 0 of outPutSet and index 1 of rowSet line up with the request built in
                    // KIDSLOVE_S_CONTENT_LAST_DATE, where only the first procedure asks for an
                    // output and only the second asks for a field.
                    mybambuRowSet.addAll(resultMap.get("rowSet"));
                    mybambuOutPutSet.addAll(resultMap.get("outPutSet"));
                    ArrayList mNewContentOutputSet = mybambuOutPutSet.get(0);
                    ArrayList mFavoriteRowSet = mybambuRowSet.get(1);
                    Log.v("test", "MainAct sCheckCustCd = " + IntroActivity.this.setSlideSelectItem(IntroActivity.this.sDefaultCustCd).getCustId() + ", mNewContentOutputSet = " + (String)mNewContentOutputSet.get(0));
                    // The first output value is split on '|' and each piece goes to NotiHelper
                    // with its position, e.g. "3|0|1" gives calls for positions 0, 1 and 2.
                    String[] parser = ((String)mNewContentOutputSet.get(0)).split("[|]");
                    NotiHelper notiHelper = new NotiHelper(IntroActivity.this.getApplicationContext(), IntroActivity.this.setSlideSelectItem(IntroActivity.this.sDefaultCustCd).getCustId());
                    int i = 0;
                    while (i < parser.length) {
                        Log.v("test", i + ") === " + parser[i]);
                        notiHelper.setNoti(i, parser[i]);
                        ++i;
                    }
                    // Default menu layout, used when the server returns no favorite menu data
                    String tempSlideType = "NEWS/Y,ATTEND/Y,ALBUM/Y,SCH/Y,TALK/Y,QNA/Y,BUS/Y,MEDICINE/Y,PAY/Y,LUNCH/Y,MEASURE/Y,BELT/Y,";
                    // The favorite menu comes from the data column of the first row; a null value
                    // fails inside the try below and leaves the default layout in place.
                    String mFavoriteData = (String)((HashMap)mFavoriteRowSet.get(0)).get("data");
                    try {
                        // Data is used only if it holds at least one '/' followed by more text,
                        // since split drops trailing empty pieces; "NEWS/" alone gives length 1
                        // and keeps the default.
                        if (mFavoriteData.length() > 0 && mFavoriteData.split("/").length >= 2) {
                            // Removes "ALARM/Y," when present, otherwise "ALARM/N,", so an alarm
                            // entry with either flag is dropped from the menu.
                            String tempFavorite = mFavoriteData.replace(!mFavoriteData.contains("ALARM/Y,") ? "ALARM/N," : "ALARM/Y,", "");
                            String sName = "";
                            if (tempFavorite.contains("HANDGRAB")) {
                                // Eleven characters cover "HANDGRAB" plus a flag and comma, e.g.
                                // "NEWS/Y,HANDGRAB/N,TALK/Y," becomes "NEWS/Y,TALK/Y,". A shorter
                                // tail makes substring throw, and the default layout stays.
                                sName = tempFavorite.substring(tempFavorite.indexOf("HANDGRAB"), tempFavorite.indexOf("HANDGRAB") + 11);
                                tempFavorite = tempFavorite.replace(sName, "");
                            }
                            if (!sName.equals("")) {
                            }
                            tempSlideType = tempFavorite;
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    int i2 = 0;
                    // Each comma-separated TAG/FLAG pair becomes a SlideItem unless FLAG is "D",
                    // e.g. "NEWS/Y,QNA/D,BUS/N," yields NEWS with Y and BUS with N; the trailing
                    // empty piece is dropped by split.
                    while (i2 < tempSlideType.split(",").length) {
                        if (!tempSlideType.split(",")[i2].split("/")[1].equals("D")) {
                            SlideItem slideItem = new SlideItem();
                            slideItem.setsTag(tempSlideType.split(",")[i2].split("/")[0]);
                            slideItem.setsFavoriteYn(tempSlideType.split(",")[i2].split("/")[1]);
                            IntroActivity.this.mSlideItemArr.add(slideItem);
                        }
                        ++i2;
                    }
                    boolean bAfterClass = false;
                    // The entry/exit title is chosen when a record with the default customer id is
                    // marked after-class; otherwise the attendance title is used.
                    for (int i3 = 0; i3 < IntroActivity.this.mCustInfoArr.size(); ++i3) {
                        if (!IntroActivity.this.mCustInfoArr.get(i3).getCustId().equals(IntroActivity.this.sDefaultCustCd) || !IntroActivity.this.mCustInfoArr.get(i3).isAfterClass()) continue;
                        bAfterClass = true;
                    }
                    String title = bAfterClass ? IntroActivity.this.getString(R.string.main_entry_exit_status_title) : IntroActivity.this.getString(R.string.main_attend_status_title);
                    Util.setMainItem(IntroActivity.this.mSlideItemArr, IntroActivity.this.setSlideSelectItem(IntroActivity.this.sDefaultCustCd).getFoodChart(), title);
                    // The global KIDS_STATUS_YN flag decides between the main screen and
                    // KidsAlbumDownloadMain, which gets every customer record and position -1;
                    // either way this activity finishes.
                    if (StaticObj.KIDS_STATUS_YN) {
                        IntroActivity.this.goDefaultRenewalSubActivity();
                    } else {
                        Intent intent = new Intent(IntroActivity.this, KidsAlbumDownloadMain.class);
                        intent.putParcelableArrayListExtra("mCustInfoArr", IntroActivity.this.mCustInfoArr);
                        intent.putExtra("startAct", "intro");
                        intent.putExtra("position", -1);
                        IntroActivity.this.startActivity(intent);
                        IntroActivity.this.finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Every call in this code passes an empty title, so the alert shows the built-in message.
     */
    private void serverConnectError_Back(String title, final ParamData paramData) {
        try {
            // Each failure waits one second and resends the same request. At the limit the count
            // goes back to zero, no further request is sent and an alert closes the screen.
            if (StaticObj.SERVER_RETRY_MAX_COUNT > this.mServerRetryCount2) {
                ++this.mServerRetryCount2;
                // Clearing the flag lets the next error message trigger the following attempt.
                // With a limit of 3, failures one to three each schedule a resend, and the fourth
                // shows the alert.
                this.serverErrAlertShow2 = false;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // A successful reply resets the count to 0 during the one-second wait,
                        // which drops this resend.
                        if (IntroActivity.this.mServerRetryCount2 > 0) {
                            new HttpClientRequest_RX(mHandler, IntroActivity.this, paramData);
                        }
                    }
                };
                this.mHandler.postDelayed(runnable, 1000L);
            } else {
                this.mServerRetryCount2 = 0;
                this.serverErrAlertShow2 = false;
                // setCancelable(false) leaves OK as the only way out of the dialog.
                new AlertDialog.Builder(this).setMessage(TextUtils.isEmpty(title) ? "서버 접속에 실패했습니다." : title).setCancelable(false).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){

                    public void onClick(DialogInterface dialog, int whichButton) {
                        IntroActivity.this.finish();
                    }
                }).show();
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Builds one request that runs two stored procedures: the content procedure gets phone, group
     * and customer, and the favorite-menu procedure gets phone, intro group, a customer value, "P"
     * and an empty string. Its return flag matches the success case in mHandler.
     */
    private void KIDSLOVE_S_CONTENT_LAST_DATE(String nickGroupCd, String nickCustCd) {
        String sCheckCustCd;
        // Falls back to the stored phone number when none was set, without the +82 conversion done
        // in onCreate.
        if (StaticObj.PHONE_NUMBER.equals("")) {
            StaticObj.PHONE_NUMBER = this.getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, MODE_PRIVATE).getString("phone_number", "");
        }
        ArrayList<String> fName2 = new ArrayList<String>();
        fName2.add("dbo.KIDSLOVE_S_CONTENT_LAST_DATE_V2");
        fName2.add("dbo.KIDSLOVE_S_FAVORITE_MENU_V6");
        // Field and output counts are lists indexed like the procedure names: the first procedure
        // asks for one output and no fields, the second for one field and no output.
        ArrayList<Integer> mFiledCountArr = new ArrayList<Integer>();
        mFiledCountArr.add(0);
        mFiledCountArr.add(1);
        ArrayList<Integer> mOutputCountArr = new ArrayList<Integer>();
        mOutputCountArr.add(1);
        mOutputCountArr.add(0);
        ArrayList<String> spArgs1 = new ArrayList<String>();
        spArgs1.add(StaticObj.PHONE_NUMBER);
        spArgs1.add(nickGroupCd);
        spArgs1.add(nickCustCd);
        ArrayList<String> spArgs2 = new ArrayList<String>();
        spArgs2.add(StaticObj.PHONE_NUMBER);
        spArgs2.add(StaticObj.INTRO_GROUP_CD);
        // The favorite-menu lookup uses INTRO_CUST_CD, or the phone number when that is empty.
        sCheckCustCd = StaticObj.INTRO_CUST_CD.equals("") ? StaticObj.PHONE_NUMBER : StaticObj.INTRO_CUST_CD;
        spArgs2.add(sCheckCustCd);
        spArgs2.add("P");
        spArgs2.add("");
        ArrayList<ArrayList<String>> paramArrayList = new ArrayList<ArrayList<String>>();
        paramArrayList.add(spArgs1);
        paramArrayList.add(spArgs2);
        ParamData paramData = new ParamData();
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_CONTENT_LAST_DATE);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        paramData.setMultiSpArr(fName2);
        paramData.setMultiParamArr(paramArrayList);
        paramData.setMultiFieldCountArr(mFiledCountArr);
        paramData.setMultiOutputCountArr(mOutputCountArr);
        new HttpClientRequest_RX(this.mHandler, this, paramData);
    }

    @Override
    protected int getLayoutResourceId() { return R.layout.intro_activity; }

    @Override
    protected int getRootViewId() { return R.id.intro_activity_root; }
}
