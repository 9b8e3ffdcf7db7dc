package com.galrevan.exmanuser;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.galrevan.exmanuser.KidsAlbumDownload.KidsAlbumDownloadMain;
import com.galrevan.exmanuser.adapter.SlideMenuAdapter;
import com.galrevan.exmanuser.item.ARSItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.Util;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RenewalSubActivity extends BaseActivity implements OnApplySelectedListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private LinearLayout exp_layout;
    private RecyclerView top_view;
    private ScalableLayout bottom_menu_layout;

    private TextView app_name_text, top_title_text, nick_text;

    private ListView slidemenu_listview;
    private DrawerLayout drawer_layout;
    private Button slide_home_btn, alarm_btn, setting_btn;
    private View slide_home_view, alarm_view, setting_view;
    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();
    private SlideMenuAdapter mAdapter;

    public ViewPager pager;
    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    private ArrayList<SlideItem> mSlideArr = new ArrayList<>();
    private ArrayList<SlideItem> mSlideArrTemp = new ArrayList<>();
    public boolean onSaveInstance = false;
    private int switchWidth, switchHeight, nBusScheduleCnt;
    private Button home_btn, favorite_btn;
    private View home_view, favorite_view;
    private TextView pushListDate;
    public String sSelectDate = "";
    public ArrayList<String> sOrderArr = new ArrayList<>();
    public ArrayList<String> mPagerItemCodeArr = new ArrayList<>();
    public int nCurrentIndex = 0;
    private String sPushSection = "";
    private int nPageIndex = 0;
    private String sShuttleNewYn = "N";
    private String sSelectedDate = "";
    private String sDailyPullTip = "";

    public String nPageTag = "HOME";

    private ArrayList<ARSItem> mARSItemArr = new ArrayList<>();

    private boolean arsInitCheck = false;

    boolean isAfterClass = false;

    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.renewal_sub_activity;
    }

    @Override
    protected int getRootViewId() {
        return R.id.coordinator_lay;
    }

    @Override
    protected void setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.coordinator_lay), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // The sub_main bottom padding takes the larger of the two, e.g. a 48 px bar with a 300
            // px keyboard gives 300.
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());

            // 시스템바와 키보드 중 더 큰 패딩을 사용
            int bottomPadding = Math.max(systemBars.bottom, imeInsets.bottom);

            // 주요 컨테이너에 패딩 적용
            findViewById(R.id.sub_main).setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    bottomPadding
            );

            // 슬라이드 메뉴에는 전체 패딩 적용
            findViewById(R.id.slidemenu_view).setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
            );

            // Floating Menu에는 추가 패딩 포함
            findViewById(R.id.floating_menu).setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right + 35,
                    systemBars.bottom + 35
            );

            // Sub Container에도 패딩 적용
            findViewById(R.id.sub_container).setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
            );

            // Exp Layout에도 패딩 적용
            findViewById(R.id.exp_layout).setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
            );

            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("KidsLoveParents", "RenewalSubActivity - onCreate");
        Log.v("RenewalSubActivity", "RenewalSubActivity onCreate");
        boolean allPermissionFlg = WellPermission.checkAllPermission(getApplicationContext());
        // Without every permission the request is shown and the rest of setup is skipped, so no
        // views, adapters or reload flags are prepared in this pass.
        if (!allPermissionFlg) {
            WellPermission.requestAllPermission(this,false, true);
            return;
        }

        // Each sub list is flagged for reload so it fetches fresh data for this session.
        StaticObj.SUB_NEWS_LIST_RELOAD = 1;
        StaticObj.SUB_ALARM_LIST_RELOAD = 1;
        StaticObj.SUB_ALBUM_LIST_RELOAD = 1;
        StaticObj.SUB_SCH_LIST_RELOAD = 1;
        StaticObj.SUB_ATTEND_LIST_RELOAD = 1;
        StaticObj.SUB_TALK_LIST_RELOAD = 1;
        StaticObj.preViewLoad = true;

        Intent intent = getIntent();
        mCustInfoArr = intent.getParcelableArrayListExtra("custInfoArr");
        mSlideArr = intent.getParcelableArrayListExtra("slideItemArr");
        mSlideSelectItem = intent.getParcelableExtra("slideSelectItem");
        sSelectDate = intent.getStringExtra("selectDate");
        nPageTag = intent.getStringExtra("defaultTag");
        if (intent.hasExtra("ARSItemArr")) {
            mARSItemArr = intent.getParcelableArrayListExtra("ARSItemArr");
        }

        SharedPreferences gcmPref = getSharedPreferences("gcm_param", Activity.MODE_PRIVATE);
        String showPush = gcmPref.getString("push", "");
        String showCust = gcmPref.getString("custInfo", "");
        String sMovieUrl = gcmPref.getString("pushUrl", "");

        // A pushUrl holding GPS or SOS takes the place of the stored custInfo string as the
        // routing source.
        if (sMovieUrl.contains("GPS") || sMovieUrl.contains("SOS")) {
            showCust = sMovieUrl;
        } else if (showCust.equals("GPS")) {
            SlideSelectItem mSlideTemp = mSlideSelectItem;
            // This builds the same pipe layout a push carries, with the section GPS at index 2, so
            // the parsing below handles it unchanged.
            showCust = mSlideTemp.getGroupCd() + "|" + mSlideTemp.getCustId() + "|GPS|" + mSlideTemp.getCustNm()
                    + "|" + mSlideTemp.getCustLocationYn() + "||";
        }

        boolean showFlg = Util.nvl(showPush).equals("Y");

        // An out-of-range field index or a non-numeric position ends all push routing here; the
        // page tag from the intent then stays in force.
        try {
            if (showFlg) {
                if (!Util.nvl(showCust).equals("")) {
                    // The limit of 7 keeps empty trailing fields, so a value like "G|C|GPS|N|Y||"
                    // still splits into 7 parts.
                    String[] aCust = showCust.split("[|]", 7);
                    String showCustId = aCust[1];
                    sPushSection = aCust[2];

                    // The selected item is swapped for the one matching the pushed id, so the
                    // fields read below come from that customer.
                    mSlideSelectItem = setSlideSelectItem(showCustId);

                    Log.e("showPushSection", Util.nvl(sPushSection));
                    // Sections ATT, HOM and AST all open the ATTEND page, and TLK opens TALK; any
                    // other section keeps the tag from the intent.
                    if (Util.nvl(sPushSection).equals("ATT") || Util.nvl(sPushSection).equals("HOM") || Util.nvl(sPushSection).equals("AST")) {
                        nPageTag = "ATTEND";
                    } else if (Util.nvl(sPushSection).equals("TLK")) {
                        nPageTag = "TALK";
                    }
                }
            } else {
                if (!Util.nvl(showCust).equals("")) {
                    String[] aCust = showCust.split("[|]", 7);
                    String showCustCd = aCust[0];
                    String showGroupId = aCust[1];

                    switch (showGroupId) {
                        case "HND":
                            break;
                        case "KID":
                            Intent intentALBUM = new Intent(getApplicationContext(), KidsAlbumDownloadMain.class);
                            intentALBUM.putParcelableArrayListExtra("mCustInfoArr", mCustInfoArr);
                            intentALBUM.putExtra("startAct", aCust[4]);
                            // The position must be numeric; a parse failure jumps to the catch
                            // before the album screen starts.
                            intentALBUM.putExtra("position", Integer.parseInt(aCust[3]));
                            startActivity(intentALBUM);
                            // The push data is cleared only after the album screen starts, so the
                            // same route is not taken again on the next launch.
                            SharedPreferences.Editor pushclearEdit = gcmPref.edit();
                            pushclearEdit.clear();
                            pushclearEdit.commit();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // malformed push data is ignored
        }

        StaticObj.sPartNm = mSlideSelectItem.getPartNm();

        // Only the first customer whose id matches is used; with no match the defaults stay: 0
        // schedules, shuttle "N" and not after class.
        for (int i = 0; i < mCustInfoArr.size(); i++) {
            if (mCustInfoArr.get(i).getCustId().equals(mSlideSelectItem.getCustId())) {
                nBusScheduleCnt = mCustInfoArr.get(i).getBusScheduleCnt();
                sShuttleNewYn = mCustInfoArr.get(i).getShuttleNew();
                isAfterClass = mCustInfoArr.get(i).isAfterClass();
                break;
            }
        }

        setLayout();

        app_name_text.setText(getString(R.string.app_name));
        top_title_text.setText(getString(R.string.app_name));

        mAdapter = new SlideMenuAdapter(this, mHandler);
        mAdapter.setCustInfoItem(mCustInfoArr);

        slidemenu_listview.setAdapter(mAdapter);
        slidemenu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                drawer_layout.closeDrawers();
            }
        });
        slidemenu_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Any touch or drag on the menu list unlocks the drawer; returning false lets the
                // list still handle the event.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                return false;
            }
        });

        top_view.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastCompletelyVisibleItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                int firstVisibleItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                // This is the last index, e.g. 8 items gives 7, compared with the last completely
                // visible position.
                int itemTotalCount = top_view.getAdapter().getItemCount()-1;
                int itemCount = top_view.getAdapter().getItemCount();

                // With five or fewer items both flags are left as they are; while a scroll is in
                // progress both are false.
                if (itemCount > 5) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        setViewVisible(false,false);
                        return;
                    }
                    // At the end of the list only the first flag is true, at the start only the
                    // second, and in between both.
                    if(lastCompletelyVisibleItemPosition == itemTotalCount) {
                        setViewVisible(true,false);
                    } else if(firstVisibleItemPosition == 0) {
                        setViewVisible(false,true);
                    } else {
                        setViewVisible(true,true);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });



        // Set up new listeners
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {}

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // The drawer is only visible while open, and the new markers and top menu are
                // refreshed each time it opens.
                drawer_layout.setVisibility(View.VISIBLE);
                setNewEdge(mSlideArrTemp,StaticObj.PHONE_NUMBER);
                bindSlideTopMenuAdapter();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawer_layout.setVisibility(View.GONE);
                // On close it is hidden and locked again, so only a touch on the menu list unlocks
                // it.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {}
        });

        // The drawer starts hidden and locked closed, matching the state after a close.
        drawer_layout.setVisibility(View.GONE);
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // For this group the group name replaces the nickname, the settings button is hidden and
        // the alarm and home controls shift to fill its place.
        if (mSlideSelectItem.getGroupBCd().equals("KI00004")) {
            nick_text.setText(mSlideSelectItem.getGroupNm());

            setting_btn.setVisibility(View.GONE);
            setting_view.setVisibility(View.GONE);

            ScalableLayout.LayoutParams para_alarm_btn = (ScalableLayout.LayoutParams) alarm_btn.getLayoutParams();
            ScalableLayout.LayoutParams para_alarm_view = (ScalableLayout.LayoutParams) alarm_view.getLayoutParams();
            ScalableLayout.LayoutParams para_slide_home_btn = (ScalableLayout.LayoutParams) slide_home_btn.getLayoutParams();
            ScalableLayout.LayoutParams para_slide_home_view = (ScalableLayout.LayoutParams) slide_home_view.getLayoutParams();

            para_alarm_btn.setScale_Left(766f);
            para_alarm_view.setScale_Left(744f);
            para_slide_home_btn.setScale_Left(868f);
            para_slide_home_view.setScale_Left(840f);

            alarm_btn.setLayoutParams(para_alarm_btn);
            alarm_view.setLayoutParams(para_alarm_view);
            slide_home_btn.setLayoutParams(para_slide_home_btn);
            slide_home_view.setLayoutParams(para_slide_home_view);
        } else {
            if (!Util.nvl(mSlideSelectItem.getNickName()).equals("")) {
                setNickName(mSlideSelectItem.getNickName(), mSlideSelectItem.getCustId(), 0);
            } else {
                nick_text.setText("닉네임을 설정해 주세요.");
            }
        }

        if (mSlideSelectItem.getGroupBCd().equals("KI00005")) {
            bottom_menu_layout.setVisibility(View.GONE);
        }

        setOnClickEvent();
        setBroadcastReceiver();

        sOrderArr.clear();
        SharedPreferences sharedPerf = this.getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editPerf = sharedPerf.edit();

        int sPushYn = sharedPerf.getInt("pushAllow", -1);
        String GCMID = sharedPerf.getString("gcm_id","");
        String sMainOrder = sharedPerf.getString("mainOrder","");
        switchWidth = sharedPerf.getInt("switch_size_view_W", 0);
        switchHeight = sharedPerf.getInt("switch_size_view_H", 0);
        StaticObj.sPullRefreshYn = sharedPerf.getString("pull_to_refresh", "N");
        sDailyPullTip = sharedPerf.getString("daily_pull_tip", "");

        // mainOrder is a comma list; an empty value leaves sOrderArr empty.
        if (sMainOrder != null && !sMainOrder.equals("")) {
            String[] aMain = sMainOrder.split(",");
            for (int i = 0; i < aMain.length; i++) {
                sOrderArr.add(aMain[i]);
            }
        }

        if (sPushYn == -1) {
            // This is written only when no value is stored yet: 0 if there is no token ("NONE" or
            // empty) and the return code is not "1", otherwise 1.
            editPerf.putInt("pushAllow", (GCMID.equals("NONE") || GCMID.equals("")) && !StaticObj.sReturnCode.equals("1") ? 0 : 1);
            editPerf.commit();
        }

        setGcmToken();

        setFloatingBtn();

        Log.v("RenewalSubActivity", "SCHEME_LOGIN = " + StaticObj.SCHEME_LOGIN);
        if (Util.nvl(StaticObj.SCHEME_LOGIN).equals("Y")) {
            // The flag is cleared before navigating so the measure screen opens only once per
            // scheme login.
            StaticObj.SCHEME_LOGIN = "N";
            goMeasureFragment(null, mSlideSelectItem.getCustId());
        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        sSelectedDate = sdf.format(cal.getTime());

        SimpleDateFormat exSDF = new SimpleDateFormat("yyyy-MM");
        Date ExDate = new Date();

        pushListDate.setText(exSDF.format(ExDate));

        setNewEdge(mSlideArr, mSlideSelectItem.getCustId());
        setSlideItem(mSlideArr);
        setPagerItem(mSlideArr);

        nPageIndex = getDefaultPage(nPageTag);

        nCurrentIndex = nPageIndex;
        // Values saved before recreation replace the selected item and index taken from the
        // intent; a failed read keeps those.
        if (savedInstanceState != null) {
            try {

                mSlideSelectItem = savedInstanceState.getParcelable("mSlideSelectItem");
                nCurrentIndex = savedInstanceState.getInt("nCurrentIndex");

                StaticObj.SUB_NEWS_LIST_RELOAD = 1;
                StaticObj.SUB_ALARM_LIST_RELOAD = 1;
                StaticObj.SUB_ALBUM_LIST_RELOAD = 1;
                StaticObj.SUB_SCH_LIST_RELOAD = 1;
                StaticObj.SUB_ATTEND_LIST_RELOAD = 1;
                StaticObj.SUB_TALK_LIST_RELOAD = 1;

            } catch (Exception e) {
                // restoring saved state is best effort
            }
        }

        // The scroll flags start the same way the scroll listener would set them at the top of the
        // list.
        if (mSlideArrTemp.size() <= 5) {
            setViewVisible(false,false);
        } else {
            setViewVisible(false,true);
        }

        setTabPager(nPageIndex);

        // On the first page the home button is hidden and the favorite button shown instead.
        if(nPageIndex == 0){
            home_view.setVisibility(View.GONE);
            home_btn.setVisibility(View.GONE);
            favorite_view.setVisibility(View.VISIBLE);
            favorite_btn.setVisibility(View.VISIBLE);
        }
        bindSlideTopMenuAdapter();

        boolean review_status = sharedPerf.getBoolean("review_yn", false);
        int login_count = sharedPerf.getInt("login_count", 0);

        if (StaticObj.sReviewPopYn.equals("Y")) {
            setGoogleReviewPop(review_status, login_count);
        }

        checkPopupNotice();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putParcelable("mSlideSelectItem", mSlideSelectItem);
        outState.putInt("nCurrentIndex", nCurrentIndex);
        // Stays true from state saving until the next onResume clears it.
        onSaveInstance = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("KidsLoveParents", "RenewalSubActivity - onResume");
        onSaveInstance = false;

        setIntroPushParam();

        // The ARS cleanup and target check run once per activity instance, not on every resume.
        if (!arsInitCheck) {
            arsInitCheck = true;

            ARSTodayCloseDel();
            ARSTargetCheck();

        }

        setNewEdge(mSlideArr, mSlideSelectItem.getCustId());

        SharedPreferences sharedPrf = this.getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Activity.MODE_PRIVATE);
        String expVal = sharedPrf.getString("exp_yn", "Y");

        // The guide layout shows only when exp_yn is "Y" (the default when unset) and the current
        // page code is HOME.
        if (expVal.equals("Y") && mPagerItemCodeArr.get(pager.getCurrentItem()).equals("HOME")) {
            exp_layout.setVisibility(View.VISIBLE);
        } else {
            exp_layout.setVisibility(View.GONE);
        }

        getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);

        // A nonzero unpaid count triggers the service auth request on every resume.
        if (StaticObj.sUnpaidCnt != 0) {
            KIDSLOVE_S_CUST_SERVICE_AUTH(mSlideSelectItem.getCustId());
        }
    }


    // Requests the login notice unless it was already closed today
    private void checkPopupNotice() {
        if (StaticObj.bLoginMobileNotice) {
            return;
        }
        String date = Util.dtCurrent("yyyyMMdd");
        SharedPreferences pref = getSharedPreferences("deviceInfo", MODE_PRIVATE);
        String mobileNoticeDate = pref.getString("mobile_notice_click", "20210101");
        // The stored value is a yyyyMMdd string; a match with today means the notice was already
        // closed today.
        if (mobileNoticeDate.equals(date)) {
            return;
        }
        KIDSLOVE_S_CUST_NOTICE();
    }
}
