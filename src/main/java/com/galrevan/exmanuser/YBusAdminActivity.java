/*
 * Hosts a set of bus-related screens: it reads group, customer, location and car data from the
 * launching Intent, lays out a row of up to four menu buttons, and swaps fragments into
 * R.id.bus_container, handing that data to each one in its argument Bundle. The first fragment is
 * placed only after a one-shot layout listener has measured mSwitchSizeView, whose size later
 * fragments receive as switchWidth and switchHeight. mFragment records the last fragment placed,
 * so onKeyDown can send a back press to a parent screen instead of closing the activity. An 800 ms
 * window kept in eTime gates both menu highlighting and navigation. A bottom bar that leads to the
 * arrival screen is shown or hidden on focus changes, using a per-day preference, and a local push
 * broadcast makes the activity forward the push and finish.
 */
package com.galrevan.exmanuser;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galrevan.exmanuser.fragment.SettingSmsFragment;
import com.galrevan.exmanuser.fragment.WebViewFragment;
import com.galrevan.exmanuser.fragment.YBusAdminFragment;
import com.galrevan.exmanuser.fragment.YBusAdminGperFragment;
import com.galrevan.exmanuser.fragment.YBusAlarmSettingFragment;
import com.galrevan.exmanuser.fragment.YBusArriveCommonFragment;
import com.galrevan.exmanuser.fragment.YBusCarAdminFragment;
import com.galrevan.exmanuser.fragment.YBusCommonDetailNMapFragment;
import com.galrevan.exmanuser.fragment.YBusCommonDetailRouteFragment;
import com.galrevan.exmanuser.fragment.YBusInSettingDetailFragment;
import com.galrevan.exmanuser.fragment.YBusInSettingFragment;
import com.galrevan.exmanuser.fragment.YBusRouteFragment;
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.exmanuser.item.BusSchduleItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.exmanuser.item.RenewalBusScheduleItem;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.Util;

import java.util.ArrayList;

/**
 * Implements OnClickListener itself, so every menu TextView and inSettingNoTxt go through the
 * single onClick below, which branches on the view id.
 */
public class YBusAdminActivity extends BaseActivity implements View.OnClickListener{

    private TextView CarSelect, ArriveAlarm, InSetting, AlarmSetting, CarIdentity, inSettingNoTxt;
    private LinearLayout bottom_bar;
    private View bottom_close, mSwitchSizeView, alarm_exp_view;
    /**
     * Last fragment placed by one of the go...Fragment methods; onKeyDown picks its back behaviour
     * from this object's type, so each replace has to assign it.
     */
    private Fragment mFragment;
    private MyProgressDialog mProgressDialog;
    /**
     * Replaced in onCreate by the parcelable lists from the Intent; these lists are what the
     * fragment Bundles receive.
     */
    private ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    private ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<>();
    private ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<>();
    private ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<>();
    /**
     * Entry of mCustInfoArr whose custId equals sCustId. If none matches it stays this
     * default-constructed item, and its schedule and alarm counts still decide the menu layout and
     * the bottom bar.
     */
    private CustInfoItem custInfoItem = new CustInfoItem();
    /**
     * Static, so fragments can read and set it. onKeyDown treats 2 as a sub-screen to step back
     * from, and every move to the arrival screen resets it to 0.
     */
    public static int screenStatus; //도착알림 화면 상태
    /**
     * Static, so these values outlive a single instance and are shared by any class that reads
     * them.
     */
    public static String sMyScheduleYn = "";
    public static String sHomeSelect = "N";
    public static String sDeleteBtnOn = "N";
    public boolean selectBottom = true;
    /**
     * Whether the bottom bar should be visible. It starts true, and every path in this class only
     * ever sets it to false, so once hidden the bar stays hidden for the life of this activity.
     */
    private boolean expOnOff = true;
    private String sGroupCd = "";
    private String sGroupNm = "";
    private String sCustId = "";
    private String sCustNm = "";
    private String sDeviceType = "";
    private String sFbtn = "N";
    private String sParentName = "";
    /**
     * Measured size of mSwitchSizeView. It is 0 until the layout listener in onCreate runs, so a
     * menu tap made before that passes zeros to the fragment.
     */
    private int nSwitchWidth = 0;
    private int nSwitchHeight = 0;
    /**
     * Height of the bottom bar read in onWindowFocusChanged; used as the bottom margin of
     * inSettingNoTxt so the text sits above the bar rather than under it.
     */
    private int nBottomBarH = 0;

    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;

    /**
     * Time of the last accepted navigation. A tap within EXECUTE_TERM (800 ms) of it is ignored by
     * both setMenuBtn and onClick.
     */
    private long eTime = 0;
    private static final long EXECUTE_TERM = 800;

    /**
     * Layout resource this activity hands to its base class.
     */
    @Override
    protected int getLayoutResourceId() {
        return R.layout.ybus_admin_activity;
    }

    @Override
    protected int getRootViewId() {
        return R.id.ybus_admin_root_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //권한 요청
        boolean isPermitAll = WellPermission.checkAllPermission(getApplicationContext());
        // Without every permission, the request is made and setup stops here, so the views, data
        // and receiver stay unset for this run; onWindowFocusChanged and onDestroy allow for that.
        if(!isPermitAll){
            WellPermission.requestAllPermission(YBusAdminActivity.this, false, true);
            return;
        }

        // The Intent has to be read before setLayout, because setLayout chooses the initially
        // highlighted button from sFbtn.
        Intent intent = getIntent();
        sGroupCd = intent.getStringExtra("groupCd");
        sGroupNm = intent.getStringExtra("groupNm");
        sCustId = intent.getStringExtra("custId");
        sCustNm = intent.getStringExtra("custNm");
        sDeviceType = intent.getStringExtra("deviceType");
        sFbtn = intent.getStringExtra("floatBtn");
        sParentName = intent.getStringExtra("parentName");
        // These replace the empty default lists and are later passed on unchanged to the
        // fragments.
        mCustInfoArr = intent.getParcelableArrayListExtra("custInfoArr");
        mLocationArr = intent.getParcelableArrayListExtra("locationArr");
        mCarArr = intent.getParcelableArrayListExtra("carArr");
        mLocationSortArr = intent.getParcelableArrayListExtra("locationSortArr");

        setLayout();

        // Takes the first customer whose id matches and stops scanning; later duplicates are
        // ignored.
        for(int i = 0; i < mCustInfoArr.size(); i++){
            if(mCustInfoArr.get(i).getCustId().equals(sCustId)){
                custInfoItem = mCustInfoArr.get(i);
                break;
            }
        }

        // CarIdentity is hidden and never put into tmpArr, so it takes no slot when the row is
        // centred.
        CarIdentity.setVisibility(View.GONE);   //안심차량 인증 안보임

        // Order in tmpArr is the left-to-right order of the visible buttons; setPosition uses each
        // index as a slot number.
        ArrayList<TextView> tmpArr = new ArrayList<>();

        if(custInfoItem.getBusScheduleCnt() != 0){  //등록스케줄이 있는 경우
            tmpArr.add(CarSelect);                  //차량선택
            tmpArr.add(ArriveAlarm);                //통학알림/조회
            tmpArr.add(InSetting);                  //스케줄관리
            tmpArr.add(AlarmSetting);               //알람설정
        }else{
            InSetting.setVisibility(View.GONE);     //스케줄관리 안보임
            tmpArr.add(CarSelect);                  //차량선택
            tmpArr.add(ArriveAlarm);                //통학알림/조회
            tmpArr.add(AlarmSetting);               //알람설정
        }

        // Each visible button gets its slot index and the visible count, so the row is centred
        // whether there are three or four buttons.
        for(int i = 0; i < tmpArr.size(); i++){
            setPosition(((ScalableLayout.LayoutParams) tmpArr.get(i).getLayoutParams()), i, tmpArr.size());
        }

        // Fragment start is deferred to the first layout pass, because only then does
        // mSwitchSizeView have a real width and height to hand on.
        mSwitchSizeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it fire once; otherwise every later layout
                // pass would measure again and replace the current fragment.
                mSwitchSizeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                nSwitchWidth = mSwitchSizeView.getWidth();
                nSwitchHeight = mSwitchSizeView.getHeight();

                if(sFbtn.equals("Y")){  //플로팅버튼 클릭 시, 스케줄관리로 시작(FragmentTag > YBusInSettingFragment)
                    // The schedule path needs the measured size, which is why this call waits for
                    // layout; the car screen path takes no size arguments.
                    goYBusInSettingFragment(sGroupCd, sGroupNm, sCustId, sCustNm, sDeviceType, nSwitchWidth, nSwitchHeight, mLocationArr, mCarArr, mLocationSortArr);
                }else{  //플로팅버튼 아닐 시, 차량선택으로 시작(FragmentTag > YBusCarAdminFragment)
                    goYBusCarAdminFragment(sGroupCd, sGroupNm, sCustId, sCustNm, sDeviceType, mLocationArr, mCarArr, mLocationSortArr);
                }

            }
        });

        // Tapping the promotional bar jumps to the arrival screen, highlights its button and hides
        // the bar, the same outcome as tapping the arrival menu button.
        alarm_exp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //도착알림 클릭 시, 화면이동
                inSettingNoTxt.setVisibility(View.GONE);
                inSettingNoTxt.setText("");

                // eTime is cleared first, so its own debounce does not block the
                // highlight.
                eTime = 0;
                setMenuBtn(R.id.arrive_alarm);
                // Setting eTime after the highlight starts the 800 ms window, so a tap on a menu
                // button straight after this one is ignored.
                eTime = System.currentTimeMillis();

                // Resets the arrival screen to its first state, matching the arrive_alarm branch
                // in onClick.
                screenStatus = 0;
                expOnOff = false;
                setBottomBar(expOnOff);
                goYBusArriveCommonFragment(sGroupCd, sGroupNm, sCustId, mLocationArr, mCarArr);

            }
        });

        bottom_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar is about to be hidden, so the text's bottom margin that kept it above
                // the bar is cleared.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) inSettingNoTxt.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                inSettingNoTxt.setLayoutParams(lp);

                expOnOff = false;
                setBottomBar(expOnOff);

                //도착 알림 안보이기 설정한 날짜 저장, 다음날 다시 보임
                SharedPreferences pref = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                edit.putString("exp_alarm_yn", "N");
                edit.putString("save_date", Util.getTodayDate());
                // commit writes synchronously, so the next onWindowFocusChanged already reads "N"
                // and today's date and keeps the bar hidden.
                edit.commit();

            }
        });

        // Registering comes last and is only reached when every permission was granted; onDestroy
        // unregisters it.
        BroadcastReceiver();
    }

    /**
     * Changes visibility only when it actually differs, so repeated calls from focus changes do
     * not restart the one-second fade; the fade animation is attached to alarm_exp_view.
     */
    private void setBottomBar(boolean show){
        if(show){
            if(bottom_bar.getVisibility() == View.GONE){
                // Fade from transparent to opaque over 1000 ms while the bar becomes visible; the
                // hide branch runs the reverse.
                Animation ani = new AlphaAnimation(0f, 1f);
                ani.setDuration(1000);
                alarm_exp_view.setAnimation(ani);
                bottom_bar.setVisibility(View.VISIBLE);
            }
        }else{
            if(bottom_bar.getVisibility() == View.VISIBLE){
                Animation ani = new AlphaAnimation(1f, 0f);
                ani.setDuration(1000);
                alarm_exp_view.setAnimation(ani);
                bottom_bar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Centres visibleCnt buttons in a row of five equal slots: offset is half the empty slots
     * times one button width. With 4 visible and width w, offset is 0.5w and the lefts are 0.5w,
     * 1.5w, 2.5w, 3.5w; with 3 visible, offset is w and the lefts are w, 2w, 3w.
     */
    private void setPosition(ScalableLayout.LayoutParams param, int i, int visibleCnt){
        float offset = (5 - visibleCnt) / (float)2 * param.getScale_Width();
        param.setScale_Left(param.getScale_Width() * i + offset);
    }

    /**
     * Binds the views, wires clicks to this activity, and highlights the starting button; it must
     * run before onCreate touches any of these fields.
     */
    private void setLayout(){
        CarSelect = (TextView) findViewById(R.id.car_select); //차량선택
        ArriveAlarm = (TextView) findViewById(R.id.arrive_alarm); //통학알림
        InSetting = (TextView) findViewById(R.id.in_setting); //스케줄관리
        AlarmSetting = (TextView) findViewById(R.id.alarm_setting); //알람설정
        CarIdentity = (TextView) findViewById(R.id.car_identity); //안심차량인증

        bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);  //하단 나타나는 뷰
        bottom_close = findViewById(R.id.bottom_close); //하단 닫기버튼
        alarm_exp_view = findViewById(R.id.alarm_exp_view); //도착알림 텍스트 포함 뷰
        inSettingNoTxt = (TextView) findViewById(R.id.in_setting_no_txt);   //스케줄관리가 아닌 화면에서 나오는 텍스트

        mSwitchSizeView = findViewById(R.id.switch_size_view);

        // Without this, taps on the bar would fall through to the fragment below.
        bottom_bar.setClickable(true);  //하단 뷰 아래로 터치 전달 막기

        CarSelect.setOnClickListener(this);
        ArriveAlarm.setOnClickListener(this);
        InSetting.setOnClickListener(this);
        AlarmSetting.setOnClickListener(this);
        CarIdentity.setOnClickListener(this);
        inSettingNoTxt.setOnClickListener(this);



        // eTime is still 0 here, so the 800 ms check in setMenuBtn passes and the highlight is
        // applied.
        if(sFbtn.equals("Y")){
            setMenuBtn(R.id.in_setting);
        }else{
            setMenuBtn(R.id.car_select);
        }

        // The helper text starts hidden and empty; each click path also clears it again.
        inSettingNoTxt.setVisibility(View.GONE);
        inSettingNoTxt.setText("");
    }

    //메뉴 버튼 클릭 시, 백그라운드 색상 변경
    private void setMenuBtn(int id){
        // setMenuBtn never updates eTime itself, so callers set eTime after a navigation to open
        // the window; a tap inside the window leaves the highlight unchanged.
        if(System.currentTimeMillis() - eTime <= EXECUTE_TERM) return;

        // Exactly one button gets the "on" background and main_color text and the rest get "off"
        // and white; an id matching no branch, such as in_setting_no_txt, changes nothing.
        if(id == R.id.car_select){
            CarSelect.setBackgroundResource(R.drawable.ybus_menu_on);
            ArriveAlarm.setBackgroundResource(R.drawable.ybus_menu_off);
            InSetting.setBackgroundResource(R.drawable.ybus_menu_off);
            AlarmSetting.setBackgroundResource(R.drawable.ybus_menu_off);
            CarIdentity.setBackgroundResource(R.drawable.ybus_menu_off);

            CarSelect.setTextColor(getResources().getColor(R.color.main_color));
            ArriveAlarm.setTextColor(Color.parseColor("#FFFFFF"));
            InSetting.setTextColor(Color.parseColor("#FFFFFF"));
            AlarmSetting.setTextColor(Color.parseColor("#FFFFFF"));
            CarIdentity.setTextColor(Color.parseColor("#FFFFFF"));
        }else if(id == R.id.arrive_alarm){
            CarSelect.setBackgroundResource(R.drawable.ybus_menu_off);
            ArriveAlarm.setBackgroundResource(R.drawable.ybus_menu_on);
            InSetting.setBackgroundResource(R.drawable.ybus_menu_off);
            AlarmSetting.setBackgroundResource(R.drawable.ybus_menu_off);
            CarIdentity.setBackgroundResource(R.drawable.ybus_menu_off);

            CarSelect.setTextColor(Color.parseColor("#FFFFFF"));
            ArriveAlarm.setTextColor(getResources().getColor(R.color.main_color));
            InSetting.setTextColor(Color.parseColor("#FFFFFF"));
            AlarmSetting.setTextColor(Color.parseColor("#FFFFFF"));
            CarIdentity.setTextColor(Color.parseColor("#FFFFFF"));
        }else if(id == R.id.in_setting){
            CarSelect.setBackgroundResource(R.drawable.ybus_menu_off);
            ArriveAlarm.setBackgroundResource(R.drawable.ybus_menu_off);
            InSetting.setBackgroundResource(R.drawable.ybus_menu_on);
            AlarmSetting.setBackgroundResource(R.drawable.ybus_menu_off);
            CarIdentity.setBackgroundResource(R.drawable.ybus_menu_off);

            CarSelect.setTextColor(Color.parseColor("#FFFFFF"));
            ArriveAlarm.setTextColor(Color.parseColor("#FFFFFF"));
            InSetting.setTextColor(getResources().getColor(R.color.main_color));
            AlarmSetting.setTextColor(Color.parseColor("#FFFFFF"));
            CarIdentity.setTextColor(Color.parseColor("#FFFFFF"));
        }else if(id == R.id.alarm_setting){
            CarSelect.setBackgroundResource(R.drawable.ybus_menu_off);
            ArriveAlarm.setBackgroundResource(R.drawable.ybus_menu_off);
            InSetting.setBackgroundResource(R.drawable.ybus_menu_off);
            AlarmSetting.setBackgroundResource(R.drawable.ybus_menu_on);
            CarIdentity.setBackgroundResource(R.drawable.ybus_menu_off);

            CarSelect.setTextColor(Color.parseColor("#FFFFFF"));
            ArriveAlarm.setTextColor(Color.parseColor("#FFFFFF"));
            InSetting.setTextColor(Color.parseColor("#FFFFFF"));
            AlarmSetting.setTextColor(getResources().getColor(R.color.main_color));
            CarIdentity.setTextColor(Color.parseColor("#FFFFFF"));
        }else if(id == R.id.car_identity){
            CarSelect.setBackgroundResource(R.drawable.ybus_menu_off);
            ArriveAlarm.setBackgroundResource(R.drawable.ybus_menu_off);
            InSetting.setBackgroundResource(R.drawable.ybus_menu_off);
            AlarmSetting.setBackgroundResource(R.drawable.ybus_menu_off);
            CarIdentity.setBackgroundResource(R.drawable.ybus_menu_on);

            CarSelect.setTextColor(Color.parseColor("#FFFFFF"));
            ArriveAlarm.setTextColor(Color.parseColor("#FFFFFF"));
            InSetting.setTextColor(Color.parseColor("#FFFFFF"));
            AlarmSetting.setTextColor(Color.parseColor("#FFFFFF"));
            CarIdentity.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    //푸시 수신 시 다른 화면으로 전달 후 종료
    private void BroadcastReceiver(){
        try{
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only the push action registered below is handled; other actions do nothing.
                    if(intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver")){
                        // The push is acted on only when the name returned for the top activity
                        // equals "YBusAdminActivity", so it is not forwarded while another screen
                        // is in front.
                        if(Util.getTopProcessActivityName(YBusAdminActivity.this).equals("YBusAdminActivity")){
                            final String mUrl = intent.getStringExtra("pushUrl");
                            final String sCustInfo = intent.getStringExtra("custInfo");

                            try{
                                // The Handler is built on the thread that runs onReceive, which is
                                // the main thread for LocalBroadcastManager, so finish() runs
                                // there after the delay.
                                new Handler().postDelayed(new Runnable() { // 0.4초 뒤에 실행
                                    public void run() {
                                        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(YBusAdminActivity.this);
                                        Intent intent = new Intent();
                                        // The forwarded intent uses a different action, so this
                                        // receiver does not pick its own broadcast up again.
                                        intent.setAction("com.galrevan.exmanuser.broadcast.push.receiver.other.act");
                                        intent.putExtra("pushUrl", mUrl);
                                        intent.putExtra("custInfo", sCustInfo);
                                        // parentName from the launching Intent goes along so the
                                        // receiving screen knows where the push was relayed from.
                                        intent.putExtra("parentName", sParentName);
                                        mLocalBroadcastManager.sendBroadcast(intent);

                                        // The activity closes only after the push has been handed
                                        // on.
                                        finish();
                                    }
                                }, 400);
                            }catch (Exception e){}
                        }
                    }
                }
            };
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver");
            // Both objects were created just above, so registration always happens when
            // construction succeeded.
            if(intentFilter != null && broadcastReceiver != null){
                LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
            }
        }catch (Exception e){}
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The null check covers the early return in onCreate for permissions, where setLayout
        // never ran; heights are read here because the view has been laid out once focus arrives.
        if(hasFocus && bottom_bar != null){   //뷰 그리기 이후 메소드 실행(크기 측정)
            nBottomBarH = bottom_bar.getHeight();

            SharedPreferences pref = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
            String save_date = pref.getString("save_date", "");
            String exp_alarm_yn = pref.getString("exp_alarm_yn", "");

            // A stored "N" counts only on the date it was saved; on a different day the bar shows
            // again, unless something else has already cleared expOnOff.
            if(save_date.equals(Util.getTodayDate()) && exp_alarm_yn.equals("N")){
                expOnOff = false;
            }

            // The bar and margin are only touched when there is at least one car and the customer
            // has no alarms set; otherwise the bar keeps whatever visibility it already had.
            if(mCarArr.size() != 0 && custInfoItem.getBusAlarmCnt() == 0){
                setBottomBar(expOnOff);

                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) inSettingNoTxt.getLayoutParams();
                // Lifting the text by the bar height, e.g. 120 px when the bar is 120 px tall,
                // keeps it visible above the bar.
                if(expOnOff){
                    lp.setMargins(0, 0, 0, nBottomBarH);
                }else{
                    lp.setMargins(0, 0, 0, 0);
                }

                inSettingNoTxt.setLayoutParams(lp);
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try{
            // Mirrors the registration in BroadcastReceiver(); the null check skips the case where
            // onCreate stopped before registering.
            if(intentFilter != null && broadcastReceiver != null){
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            }
        }catch (Exception e){}

        try{
            mSwitchSizeView.getViewTreeObserver().dispatchOnGlobalLayout();
        }catch (Exception e){}

        System.gc();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Every menu tap clears the helper text even when the 800 ms window blocks the navigation
     * itself.
     */
    @Override
    public void onClick(View v) {
        // Called before the check below, but both read the same eTime, so a blocked tap also
        // leaves the highlight unchanged.
        setMenuBtn(v.getId());
        inSettingNoTxt.setVisibility(View.GONE);
        inSettingNoTxt.setText("");

        // Example: a tap 500 ms after the last accepted one returns here; a tap 900 ms after it
        // navigates and restarts the window.
        if(System.currentTimeMillis() - eTime <= EXECUTE_TERM) return;

        int id = v.getId();
        if(id == R.id.car_select){ //차량선택
            eTime = System.currentTimeMillis();
            goYBusCarAdminFragment(sGroupCd, sGroupNm, sCustId, sCustNm, sDeviceType, mLocationArr, mCarArr, mLocationSortArr);
        }else if(id == R.id.arrive_alarm){ //도착알림/조회
            eTime = System.currentTimeMillis();
            screenStatus = 0;   //화면초기화

            for(int i = 0; i < mLocationArr.size(); i++){
                if(mLocationArr.get(i).getsLocationType().equals("C")){
                    break;
                }
            }

            // Opening the arrival screen from the menu also hides the promotional bar for the rest
            // of this activity.
            expOnOff = false;
            setBottomBar(expOnOff);
            goYBusArriveCommonFragment(sGroupCd, sGroupNm, sCustId, mLocationArr, mCarArr);
        }else if(id == R.id.in_setting){ //스케줄관리
            eTime = System.currentTimeMillis();
            goYBusInSettingFragment(sGroupCd, sGroupNm, sCustId, sCustNm, sDeviceType, nSwitchWidth, nSwitchHeight, mLocationArr, mCarArr, mLocationSortArr);
        }else if(id == R.id.alarm_setting){ //알람설정
            eTime = System.currentTimeMillis();
            goYBusAlarmSettingFragment(sGroupCd, sCustId, sGroupNm, sCustNm, nSwitchWidth, nSwitchHeight, sDeviceType);
        }else if(id == R.id.car_identity){ //안심차량인증 (웹 연결)
            eTime = System.currentTimeMillis();
            goWebViewFragment("통학차량 알리미", StaticObj.GUIDE2_URL);
        }else if(id == R.id.in_setting_no_txt){
            inSettingNoTxt.setVisibility(View.GONE);
        }
    }

    /**
     * Like the other go...Fragment methods, this replaces the container content without a back
     * stack entry, so the back key is handled by onKeyDown rather than by popping.
     */
    public void goWebViewFragment(String title, String url){
        mFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.bus_container, mFragment, "WebViewFragment").commit();
    }

    //구글 차량 admin 화면
    public void goYBusAdminGperFragment(ArrayList<RenewalBusLocationItem> locationArr, ArrayList<RenewalBusCarItem> carArr, ArrayList<BusLocationSortItem> locationSortArr,
                                        final String groupCd, final String groupNm, final String custId, final String custNm, final String deviceType){
        // Same arguments and keys as goYBusAdminFragment, but the lists come first in the
        // parameter order.
        mFragment = new YBusAdminGperFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custId", custId);
        bundle.putString("custNm", custNm);
        bundle.putString("deviceType", deviceType);
        bundle.putParcelableArrayList("locationArr", locationArr);
        bundle.putParcelableArrayList("carArr", carArr);
        bundle.putParcelableArrayList("locationSortArr", locationSortArr);
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.bus_container, mFragment, "YBusAdminGperFragment").commit();
    }

    //NMAP 차량 admin 화면
    public void goYBusAdminFragment(String groupCd, String groupNm, String custId, String custNm, String type, ArrayList<RenewalBusLocationItem> locationArr, ArrayList<RenewalBusCarItem> carArr, ArrayList<BusLocationSortItem> locationSortArr){
        // The type parameter is stored under the key "deviceType".
        mFragment = new YBusAdminFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custId", custId);
        bundle.putString("custNm", custNm);
        bundle.putString("deviceType", type);
        bundle.putParcelableArrayList("locationArr", locationArr);
        bundle.putParcelableArrayList("carArr", carArr);
        bundle.putParcelableArrayList("locationSortArr", locationSortArr);
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.bus_container, mFragment, "YBusAdminFragment").commit();
    }

    //차량선택 화면
    public void goYBusCarAdminFragment(String groupCd, String groupNm, String custId, String custNm, String deviceType, ArrayList<RenewalBusLocationItem> locationArr, ArrayList<RenewalBusCarItem> carArr, ArrayList<BusLocationSortItem> locationSortArr){
        // Screen shown on start when floatBtn is not "Y" and the target of back presses from the
        // route and admin screens.
        mFragment = new YBusCarAdminFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custId", custId);
        bundle.putString("custNm", custNm);
        bundle.putString("deviceType", deviceType);
        bundle.putParcelableArrayList("locationArr", locationArr);
        bundle.putParcelableArrayList("carArr", carArr);
        bundle.putParcelableArrayList("locationSortArr", locationSortArr);
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.bus_container, mFragment, "YBusCarAdminFragment").commit();
    }
    public void goYBusLbsNMapNewActivity(String sGroupCd, String sCustId, String sGroupNm, int nSwitchWidth1, int nSwitchHeight1,
                                         String sDdate, String sRouteName, int nRouteIndex, String sUsimNum, int nCRef, String sCarName, String sCarNum, String sAdminNm,
                                         String sPhoneNom, String sMemberKey, String sDeviceType, String[] adminNmArr, String[] phoneNoArr){
        // Starts a separate activity rather than a fragment; the extra keys here use names such as
        // "d_date" and "c_ref" that differ in style from the fragment keys and must match what
        // that activity reads.
        Intent intent = new Intent(getApplicationContext(), YBusLbsNMapNewActivity.class);
        // SINGLE_TOP reuses an existing instance when it is already at the top of the task instead
        // of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("groupCd", sGroupCd);
        intent.putExtra("custId", sCustId);
        intent.putExtra("groupNm", sGroupNm);
        intent.putExtra("switchWidth", nSwitchWidth1);
        intent.putExtra("switchHeight", nSwitchHeight1);
        intent.putExtra("d_date", sDdate);
        intent.putExtra("routeName", sRouteName);
        intent.putExtra("route_index", nRouteIndex);
        intent.putExtra("usim_num", sUsimNum);
        intent.putExtra("c_ref", nCRef);
        intent.putExtra("car_name", sCarName);
        intent.putExtra("car_num", sCarNum);
        intent.putExtra("admin_nm", sAdminNm);
        intent.putExtra("phone_no", sPhoneNom);
        intent.putExtra("member_key", sMemberKey);
        intent.putExtra("device_type", sDeviceType);
        intent.putExtra("adminNmArr", adminNmArr);
        intent.putExtra("phoneNoArr", phoneNoArr);
        startActivity(intent);
        // Passing 0, 0 removes the transition animation for this switch.
        overridePendingTransition(0, 0);
    }

    //통학리포트 상세보기 화면
    public void goYBusCommonDetailRouteFragment(String groupCd, String custId, String groupNm, String custNm, int switchWidth, int switchHeight, String deviceType, ArrayList<RenewalBusLocationItem> locationArr, ArrayList<RenewalBusCarItem> carArr,
                                                ArrayList<BusLocationSortItem> locationSortArr, RenewalBusScheduleItem rbusScheduleItem, BusSchduleItem busSchduleItem){
        // parentName is fixed to "YBusAdminActivity" so the detail screen can tell which host
        // opened it.
        mFragment = new YBusCommonDetailRouteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putString("parentName", "YBusAdminActivity");
        bundle.putInt("switchWidth", switchWidth);
        bundle.putInt("switchHeight", switchHeight);
        bundle.putString("deviceType", deviceType);
        bundle.putParcelableArrayList("locationArr", locationArr);
        bundle.putParcelableArrayList("carArr", carArr);
        bundle.putParcelableArrayList("locationSortArr", locationSortArr);
        bundle.putParcelable("RbusScheduleItem", rbusScheduleItem);
        bundle.putParcelable("busSchduleItem", busSchduleItem);
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.bus_container, mFragment, "YBusCommonDetailRouteFragment").commit();
    }

    //통학리포트 상세보기 화면 (지도)
    public void goYBusCommonDetailNMapFragment(String groupCd, String custId, String groupNm, String custNm, int switchWidth, int switchHeight, String deviceType, ArrayList<RenewalBusLocationItem> locationArr, ArrayList<RenewalBusCarItem> carArr,
                                               ArrayList<BusLocationSortItem> locationSortArr, RenewalBusScheduleItem rbusScheduleItem, BusSchduleItem busSchduleItem){
        // Takes the same arguments as the route detail screen; onKeyDown sends a back press from
        // either of them to goYBusAdminFragment.
        mFragment = new YBusCommonDetailNMapFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putString("parentName", "YBusAdminActivity");
        bundle.putInt("switchWidth", switchWidth);
        bundle.putInt("switchHeight", switchHeight);
        bundle.putString("deviceType", deviceType);
        bundle.putParcelableArrayList("locationArr", locationArr);
        bundle.putParcelableArrayList("carArr", carArr);
        bundle.putParcelableArrayList("locationSortArr", locationSortArr);
        bundle.putParcelable("RbusScheduleItem", rbusScheduleItem);
        bundle.putParcelable("busSchduleItem", busSchduleItem);
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.bus_container, mFragment, "YBusCommonDetailNMapFragment").commit();
    }

    //스케줄관리 화면
    public void goYBusInSettingFragment(String groupCd, String groupNm, String custId, String custNm, String deviceType, int switchWidth, int switchHeight, ArrayList<RenewalBusLocationItem> locationArr, ArrayList<RenewalBusCarItem> carArr, ArrayList<BusLocationSortItem> locationSortArr){
        // Shown on start when floatBtn is "Y", on the schedule menu tap, and on back from the
        // schedule detail screen.
        mFragment = new YBusInSettingFragment();
        Bundle bundle = new Bundle();

        bundle.putString("groupCd", groupCd);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custId", custId);
        bundle.putString("custNm", custNm);
        bundle.putString("deviceType", deviceType);
        bundle.putInt("switchWidth", switchWidth);
        bundle.putInt("switchHeight", switchHeight);
        bundle.putParcelableArrayList("locationArr", locationArr);
        bundle.putParcelableArrayList("carArr", carArr);
        bundle.putParcelableArrayList("locationSortArr", locationSortArr);

        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.bus_container, mFragment, "YBusInSettingFragment").commit();
    }

    //스케줄관리 상세화면
    public void goYBusInSettingDetailFragment(String groupCd, String groupNm, String custId, String custNm, String deviceType, int switchWidth, int switchHeight, ArrayList<RenewalBusLocationItem> locationArr, ArrayList<RenewalBusCarItem> carArr,
                                              ArrayList<BusLocationSortItem> locationSortArr, RenewalBusScheduleItem scheduleItem, BusSchduleItem custSchItem){
        // Back from this screen returns to goYBusInSettingFragment through onKeyDown.
        mFragment = new YBusInSettingDetailFragment();
        Bundle bundle = new Bundle();

        bundle.putString("groupCd", groupCd);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custId", custId);
        bundle.putString("custNm", custNm);
        bundle.putString("deviceType", deviceType);
        bundle.putInt("switchWidth", switchWidth);
        bundle.putInt("switchHeight", switchHeight);
        bundle.putParcelableArrayList("locationArr", locationArr);
        bundle.putParcelableArrayList("carArr", carArr);
        bundle.putParcelableArrayList("locationSortArr", locationSortArr);
        bundle.putParcelable("scheduleItem", scheduleItem);
        bundle.putParcelable("custSchItem", custSchItem);

        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.bus_container, mFragment, "YBusInSettingDetailFragment").commit();
    }

    //알람설정 화면
    public void goYBusAlarmSettingFragment(String groupCd, String custId, String groupNm, String custNm, int switchWidth, int switchHeight, String deviceType){
        // Carries only identifiers, the measured size and device type; no location or car lists
        // are passed.
        mFragment = new YBusAlarmSettingFragment();
        Bundle bundle = new Bundle();
        mFragment.setArguments(bundle);
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putInt("switchWidth", switchWidth);
        bundle.putInt("switchHeight", switchHeight);
        bundle.putString("deviceType", deviceType);
        getSupportFragmentManager().beginTransaction().replace(R.id.bus_container, mFragment, "YBusAlarmSettingFragment").commit();
    }

    //도착알림/위치조회 차량선택
    public void goYBusArriveCommonFragment(final String groupCd, final String groupNm, final String custId, final ArrayList<RenewalBusLocationItem> locationArr, final ArrayList<RenewalBusCarItem> carItemArr){
        // Cars are stored under "carItemArr" rather than "carArr", and no name or device type is
        // passed.
        mFragment = new YBusArriveCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custId", custId);
        bundle.putParcelableArrayList("locationArr", locationArr);
        bundle.putParcelableArrayList("carItemArr", carItemArr);
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.bus_container, mFragment, "YBusArriveCommonFragment").commit();
    }

    //통학경로 설정 화면
    public void goYBusRouteFragment(String groupCd, String custId, String groupNm, String custNm, String deviceType){
        // Reads the activity's own lists rather than taking them as parameters, and registers
        // under the tag "RenewalBusRouteFragment", so a lookup by tag must use that string.
        mFragment = new YBusRouteFragment();
        Bundle bundle = new Bundle();
        mFragment.setArguments(bundle);
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putString("parentName", "YBusAdminActivity");
        bundle.putString("deviceType", deviceType);
        bundle.putParcelableArrayList("locationArr", mLocationArr);
        bundle.putParcelableArrayList("carArr", mCarArr);
        bundle.putParcelableArrayList("locationSortArr", mLocationSortArr);
        getSupportFragmentManager().beginTransaction().replace(R.id.bus_container, mFragment, "RenewalBusRouteFragment").commit();
    }

    //SMS 설정 화면 (백스택 추가)
    public void goSettingSmsFragment(int switchWidth, int switchHeight, String flag){
        // The only navigation here that adds a back stack entry, so the system back press can pop
        // it and return to the previous fragment.
        mFragment = new SettingSmsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("switchWidth", switchWidth);
        bundle.putInt("switchHeight", switchHeight);
        bundle.putString("flag", flag);
        bundle.putParcelableArrayList("custInfoArr", mCustInfoArr);
        mFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.bus_container, mFragment, "SettingSmsFragment").addToBackStack(null).commit();
    }

    /**
     * Intercepts the back key for screens that have a parent screen here; returning false without
     * reaching super skips the default back handling, so the activity stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // The SMS screen leaves through the back stack, so the shown fragment is read again.
            if (mFragment instanceof SettingSmsFragment) {
                // Flushes queued transactions so findFragmentById reflects every committed
                // replace; mFragment is only overwritten when the container actually holds a
                // fragment.
                getSupportFragmentManager().executePendingTransactions();
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.bus_container);
                if (shown != null) mFragment = shown;
            }
            if (mFragment instanceof YBusArriveCommonFragment) {   //도착알림/조회 에서 나오는 back key는 도착알림/조회 첫화면으로 back
                if (screenStatus == 2){ //위치조회 화면
                    screenStatus = 0;
                    ((YBusArriveCommonFragment) mFragment).setScreen(0);
                    // Only the location sub-screen (screenStatus 2) is stepped back; any other
                    // state of the arrival screen falls through to super, which ends the activity.
                    return false;
                }
            } else if (mFragment instanceof YBusCommonDetailNMapFragment || mFragment instanceof YBusCommonDetailRouteFragment){   //상세보기 화면 back key 누를시
                // Both detail screens go back to the admin screen, not to the screen that opened
                // them.
                goYBusAdminFragment(sGroupCd, sGroupNm, sCustId, sCustNm, sDeviceType, mLocationArr, mCarArr, mLocationSortArr);
                return false;
            }else if(mFragment instanceof YBusInSettingDetailFragment){
                goYBusInSettingFragment(sGroupCd, sGroupNm, sCustId, sCustNm, sDeviceType, nSwitchWidth, nSwitchHeight, mLocationArr, mCarArr, mLocationSortArr);
                return false;
            }else if(mFragment instanceof YBusAdminFragment || mFragment instanceof  YBusRouteFragment){   //NMap 차량admin화면, Route설정 화면 > 차량선택 화면으로
                goYBusCarAdminFragment(sGroupCd, sGroupNm, sCustId, sCustNm, sDeviceType, mLocationArr, mCarArr, mLocationSortArr);
                return false;
            }
        }
        // Non-back keys, and back presses on screens without a mapped parent, get the default
        // behaviour.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The OK button's listener does nothing, so tapping it just closes the dialog; any exception
     * while showing, for example after the window is gone, is swallowed.
     */
    public void showAlert(String msg) {
        try{
            new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                    .show();
        }catch (Exception e){}
    }

    /**
     * Exceptions from dismissing a dialog whose window is already gone are swallowed.
     */
    private void progressDismiss() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {}
    }
    /**
     * Any previous dialog is dismissed before the reference is replaced, so an earlier dialog is
     * not left on screen with no way to close it.
     */
    private void progressShow() {
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(this, "", "", true, true, null);
        } catch (Exception e) {}
    }
}
