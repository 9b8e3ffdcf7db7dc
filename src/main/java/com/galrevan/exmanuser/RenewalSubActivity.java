/*
 * Shows one selected child's content: a ViewPager of tabs built from the child's favorite menu, a
 * drawer listing every child, a top menu of favorites that are not tabs, a bottom sheet of monthly
 * push history and a floating action menu. Requests are packed into ParamData and sent by
 * HttpClientRequest_RX, and replies, including the error codes, come back to the main-thread
 * mHandler, which parses rowSet and outPutSet and opens the next screen. Push payloads arrive
 * through gcm_param preferences, local broadcasts and push-list taps, are split into the sPush
 * fields, and a router picks a screen by section code. Switching child goes through
 * KIDSLOVE_S_FAVORITE_MENU, whose reply relaunches this activity and finishes the old one.
 */
package com.galrevan.exmanuser;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.galrevan.exmanuser.adapter.FragmentRenewalAdapter;
import com.galrevan.exmanuser.adapter.SlideMenuAdapter;
import com.galrevan.exmanuser.adapter_recycler.SlideTopMenuAdapter;
import com.galrevan.exmanuser.album.data.BucketImageData;
import com.galrevan.exmanuser.item.ARSItem;
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.exmanuser.item.ContentItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.PushListItem;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusLbsRouterItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.exmanuser.newalbum.ImageData;
import com.galrevan.exmanuser.wellnoti.NotiHelper;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.FloatingActionButton;
import com.galrevan.util.FloatingActionMenu;
import com.galrevan.util.PagerSlidingTabStrip;
import java.util.ArrayList;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;
import com.galrevan.exmanuser.adapter.PushListAdapter;
import com.galrevan.exmanuser.item.CustDailyItem;
import com.galrevan.exmanuser.item.CustPaymentItem;
import com.galrevan.exmanuser.item.NotiItem;
import com.galrevan.exmanuser.item.RenewalBusScheduleItem;
import com.galrevan.exmanuser.item.TalkItem;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;
import java.net.URLEncoder;
import java.util.HashMap;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.AdapterView;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.galrevan.exmanuser.KidsAlbumDownload.KidsAlbumDownloadMain;
import com.galrevan.permission.WellPermission;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.content.ActivityNotFoundException;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galrevan.exmanuser.fragment.AlarmRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.AlbumRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.AttendRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.NewsRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.SchRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.TalkRenewalFragment;
import com.galrevan.exmanuser.gcm.MyFirebaseMessagingService;
import com.galrevan.exmanuser.tooltip.SimpleTooltip;
import com.galrevan.util.FileDownLoad;
import java.io.File;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.content.Context;
import com.galrevan.exmanuser.item.AlbumItem;
import java.util.Iterator;
import android.content.IntentFilter;
import com.galrevan.exmanuser.fragment.BoardDetailListFragment;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.adapter.TelListAdapter;
import com.galrevan.exmanuser.item.TelItem;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.galrevan.util.ActionItem;
import com.galrevan.util.QuickAction;
import com.galrevan.exmanuser.dialog.NoticePickerDialog;
import com.galrevan.exmanuser.fragment.SettingCustFragment;
import com.galrevan.exmanuser.fragment.SettingPointFragment;
import com.galrevan.exmanuser.fragment.SettingSmsFragment;
import java.util.Collections;
import java.util.Comparator;
import androidx.fragment.app.FragmentTransaction;
import com.galrevan.exmanuser.fragment.AlbumDetailFragment;
import com.galrevan.exmanuser.fragment.AlbumPhotoFragment;
import com.galrevan.exmanuser.fragment.BeltListFragment;
import com.galrevan.exmanuser.fragment.BoardPhotoFragment;
import com.galrevan.exmanuser.fragment.BusListFragment;
import com.galrevan.exmanuser.fragment.CorpDeatilFragment;
import com.galrevan.exmanuser.fragment.CorpFragment;
import com.galrevan.exmanuser.fragment.CorpLeaderFragment;
import com.galrevan.exmanuser.fragment.CustMedicineFragment;
import com.galrevan.exmanuser.fragment.CustSelectFragment;
import com.galrevan.exmanuser.fragment.MeasureListFragment;
import com.galrevan.exmanuser.fragment.PayListFragment;
import com.galrevan.exmanuser.fragment.RenewalBusLbsFragment;
import com.galrevan.exmanuser.fragment.RenewalBusScheduleFragment;
import com.galrevan.exmanuser.fragment.SchDetailFragment;
import com.galrevan.exmanuser.fragment.SettingAppFragment;
import com.galrevan.exmanuser.fragment.SettingChildFragment;
import com.galrevan.exmanuser.fragment.SettingFragment;
import com.galrevan.exmanuser.fragment.SettingPointDetailFragment;
import com.galrevan.exmanuser.fragment.YBusListFragment;
import com.galrevan.exmanuser.item.AlbumDetailItem;
import com.galrevan.exmanuser.item.BoardListItem;
import com.galrevan.exmanuser.item.CorpLeaderItem;
import com.galrevan.exmanuser.item.SchItem;
import com.galrevan.exmanuser.fragment.BoardListFragment;
import com.galrevan.exmanuser.fragment.CMSDetailFragment;
import com.galrevan.exmanuser.fragment.MeasureFragment;
import com.galrevan.exmanuser.fragment.MeasureResultFragment;
import com.galrevan.exmanuser.fragment.NotiDetailFragment;
import com.galrevan.exmanuser.fragment.PayDetailFragment;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.exmanuser.item.MeasureItem;
import com.galrevan.exmanuser.fragment.ARSWebViewFragment;
import com.galrevan.exmanuser.fragment.BeltDetailFragment;
import com.galrevan.exmanuser.fragment.CMSInsertFragment;
import com.galrevan.exmanuser.fragment.CMSPayChangeFragment;
import com.galrevan.exmanuser.fragment.DailyDetailFragment;
import com.galrevan.exmanuser.fragment.HeightPredictionFragment;
import com.galrevan.exmanuser.fragment.ManualFragment;
import com.galrevan.exmanuser.fragment.MedicineHistoryFragment;
import com.galrevan.exmanuser.fragment.RenewalBusLocationFragment;
import com.galrevan.exmanuser.fragment.RenewalBusRangeFragment;
import com.galrevan.exmanuser.fragment.RenewalBusRouteFragment;
import com.galrevan.exmanuser.fragment.RenewalBusSettingAlarmFragment;
import com.galrevan.exmanuser.fragment.RenewalBusSettingFragment;
import com.galrevan.exmanuser.fragment.RenewalBusSettingRangeAlarmFragment;
import com.galrevan.exmanuser.fragment.TalkDetailFragment;
import com.galrevan.exmanuser.fragment.TalkWriteFragment;
import com.galrevan.exmanuser.item.CustMedicineItem;
import com.galrevan.exmanuser.item.NotiFile;
import com.galrevan.exmanuser.newalbum.BucketFragment;
import com.galrevan.exmanuser.newalbum.GalleryFragment;
import android.view.KeyEvent;
import com.galrevan.exmanuser.fragment.AlarmWriteFragment;
import com.galrevan.exmanuser.fragment.CustAnalysisFragment;
import com.galrevan.exmanuser.fragment.FoodMenuFragment;
import com.galrevan.exmanuser.fragment.FoodMenuListFragment;
import com.galrevan.exmanuser.fragment.HeightPredictionGraphFragment;
import com.galrevan.exmanuser.fragment.HeightPredictionResultFragment;
import com.galrevan.exmanuser.fragment.RecommendMovementFragment;
import com.galrevan.exmanuser.fragment.WebViewFragment;
import com.galrevan.exmanuser.item.HWeightAverageItem;
import com.galrevan.exmanuser.item.HeightPredictionItem;
import com.galrevan.util.BackPressCloseHandler;
import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.provider.Settings;
import com.galrevan.exmanuser.item.SchoolInfoItem;
import java.text.ParseException;

/**
 * Also serves as the permission result callback, so permission answers are delivered to this
 * activity.
 * <p>
 * Hosts the side menu, push list and server replies, and routes each reply code to a screen or
 * dialog.
 * <p>
 * Main screen after login, showing the selected child's tabs in a pager with a drawer, a floating
 * menu and a top navigation bar.
 * <p>
 * Sub screen with a drawer, a pager of item pages, a horizontal top slide menu, a bottom push-list
 * sheet and a floating action menu for the selected child.
 * <p>
 * SubActivity 부모, Activity
 * <p>
 * Renewal screen that hosts the tab pager, the slide drawer, the push-list bottom sheet and the
 * board quick menu.
 * <p>
 * Hosts the sub screens in R.id.sub_container. The go* methods are the entry points fragments and
 * push handling use to switch screens.
 * <p>
 * Hosts the detail screens in R.id.sub_container. Each go* method replaces whatever is there and
 * adds the change to the back stack, so Back returns to the previous screen.
 * <p>
 * Host for full-screen sub pages. Every go*Fragment method builds a new fragment and replaces
 * whatever is in R.id.sub_container. It also adds the change to the back stack so Back returns to
 * the previous page. Each fragment gets a tag equal to its class name, so findFragmentByTag can
 * locate the current instance. Argument keys are fixed strings that the fragments read back, so a
 * renamed key silently yields null or 0.
 */
public class RenewalSubActivity extends BaseActivity implements
											OnApplySelectedListener,
											ActivityCompat.OnRequestPermissionsResultCallback {

	private static final String TAG = "RenewalSubActivity";

	/***** 바텀 시트 UI 관련 *****/

	private CoordinatorLayout rootView;
	/**
	 * Container of the push-history bottom sheet. setLayout attaches bottomSheetBehavior to it and
	 * starts it hidden, so it only appears after pushListViewBtn is tapped.
	 */
	private LinearLayout bottomCardLayout;
	/**
	 * Drives the push sheet. pushListViewBtn expands it, the two close buttons and Back hide it,
	 * pushListItemSelected turns dragging off while a detail screen is open, and Back with one
	 * back-stack entry turns dragging on again.
	 */
	private BottomSheetBehavior bottomSheetBehavior;
	/**
	 * Has the same value as request code 1, which onActivityResult treats as a closed ARS notice
	 * and uses to drop the matching ARSItem before showing the next one.
	 */
	public static final int GO_ARS_WEBVIEW = 1;


	public boolean boardDetailReload = false;

	/**
	 * Raised in onSaveInstanceState and lowered in onResume. setPushEvent checks it, so a push
	 * broadcast that arrives after state has been saved does not start a normal fragment commit,
	 * which the fragment manager rejects once state is saved.
	 */
	public boolean onSaveInstance = false; // 실행되다가 죽은 앱인지 아닌지 알려주는 변수

	public String sGalleryBucketId = "";

	/**
	 * Kept GONE and LOCKED_CLOSED while closed, so the drawer opens only through SlideOpenDrawer,
	 * which makes it visible first. The close listener restores both states.
	 */
	private DrawerLayout drawer_layout; // 슬라이드 메뉴

	/***** 슬라이드 메뉴 관련 *****/
	private ListView slidemenu_listview;

	/**
	 * Full menu list for the shown child. Each SlideItem carries a tag, a favorite flag and an
	 * order. setSlideItem sorts it, setPagerItem writes tab indexes into sOrder, and
	 * getDefaultPage reads them back.
	 */
	private ArrayList<SlideItem> mSlideArr = new ArrayList<>();
	/**
	 * Favorite items that are not pager tabs. This list backs the horizontal top menu. It is
	 * always cleared and refilled in place, and when it holds more than 5 items the top-menu
	 * scroll arrows appear.
	 */
	private ArrayList<SlideItem> mSlideArrTemp = new ArrayList<>();
	/**
	 * Makes onResume prune and show the ARS notices only on the first resume of this instance, not
	 * every time the user returns from another screen.
	 */
	private boolean arsInitCheck = false;

    /**
     * Board index to open when the talk list reply arrives. Cleared after each reply.
     */
	//알림톡
	String talkBoardIdx = "";

	private Location location;
    private double lat = 0.0, lon = 0.0;

	/**
	 * Rebuilt by every setTabPager call. Other methods reach the visible tab through its
	 * getCurrentFragment or instantiateItem to reload a list or scroll to the top.
	 */
	public FragmentRenewalAdapter fragmentAdapter;
	/**
	 * Tab strip bound to pager in setTabPager. It is also given the child id and NotiHelper dates
	 * so it can mark tabs with new content.
	 */
	public PagerSlidingTabStrip tabs;
	/**
	 * Local receiver built in setBroadcastReceiver during onCreate and unregistered in onDestroy.
	 * It stays null when onCreate returned early for permissions, which onDestroy checks.
	 */
	private BroadcastReceiver broadcastReceiver;

	/***** 체크 리스너 *****/
    /* Favorite Menu List Click Show ================================================ */
	private SlideSelectItem mSlideSelectItem = new SlideSelectItem();

	/***** 일일 상세 데이터 *****/
    public ArrayList<ContentItem> mAlarmContentItemArr = new ArrayList<>();
    /* 위치좌표 */
    public ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<>();
    /**
     * Cars from the first result set of the multi-procedure bus reply. The same reply fills
     * mLocationArr from the second set, and both are cleared and refilled on every reply before
     * being handed to YBusAdminActivity.
     */
    public ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<>();
    /**
     * Stop order per route from the third result set of the same bus reply.
     * goBusDetailFragment_PUSH reuses whatever the last reply left here without a new request.
     */
    public ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<>();
	// 버스 루트 관련 ARR
	public ArrayList<RenewalBusLbsRouterItem> mRouterData = new ArrayList<RenewalBusLbsRouterItem>();
	/**
	 * Every child of the logged-in parent, taken from the intent. Lookups by customer id
	 * throughout the class use the first matching item and fall back to defaults when none
	 * matches.
	 */
	public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();

	/**
	 * Drawer list adapter over mCustInfoArr. It is given mHandler, and the handler's SLIDING_MENU
	 * cases react to touches on a child, group or lunch row.
	 */
	private SlideMenuAdapter mAdapter;
	/**
	 * Created once by bindSlideTopMenuAdapter over mSlideArrTemp; later calls only notify it.
	 * Every caller changes mSlideArrTemp with clear and add rather than assigning a new list.
	 */
	private SlideTopMenuAdapter topAdapter;

	private RecyclerView top_view;

	/**
	 * Horizontal layout manager of top_view. The top-menu arrows use it to scroll smoothly to the
	 * first or last item.
	 */
	private LinearLayoutManager mLayoutManager;

	/**
	 * progressShow dismisses any previous dialog before storing a new one, so this field holds at
	 * most one live spinner, and progressDismiss tolerates a null or already closed one.
	 */
	private MyProgressDialog mProgressDialog;

	/**
	 * Most recent phone dialog from showTelDialog. The close button in its custom title dismisses
	 * whichever dialog is stored here at the time of the tap.
	 */
	private AlertDialog mPhoneDialog;

	/***** 하단 플로팅 버튼 *****/
	public FloatingActionMenu float_menu;
	/**
	 * Entries of the floating action menu. setFloatingButtonsVisibility and setSlideItem show or
	 * hide them and add each shown one to floatBtnCnt, which onPageSelected reads.
	 */
	private FloatingActionButton float_item1;
	private FloatingActionButton float_item2;
	private FloatingActionButton float_item3;
	private FloatingActionButton float_item4;
	private FloatingActionButton float_item6;
	private FloatingActionButton float_item7;
	private FloatingActionButton float_item8;
	private FloatingActionButton float_item9;

	/**
	 * Exactly one of sub_main and sub_container is visible. setSubMainVisible and
	 * setSubContainerVisible switch them, and the back-stack listener picks one from the entry
	 * count.
	 */
	public LinearLayout sub_main; // 버튼 담고있는 전체 영역
	private LinearLayout sub_container; // 위 탭들이 담겨있는 전체 영역

	private TextView app_name_text;
	private TextView top_title_text;
	private TextView nick_text;
    //상단 타이틀 부분
	private View top_navi;

    /**
     * home_view and favorite_view swap places: the favorite pair shows on the home tab, the home
     * pair on every other tab, decided in onCreate and in onPageSelected.
     */
    private View home_view;
	/**
	 * Tab-strip scroll arrows, shown only when there are more than 5 tabs. setViewTabVisible and
	 * the strip's edge listener decide which one shows.
	 */
	private View next_view;
	private View prev_view;

	/**
	 * Top-menu scroll arrows, toggled through setViewVisible by the RecyclerView scroll listener
	 * and by their own click handlers.
	 */
	private View s_next_view;
	private View s_prev_view;
	private View sliding_show_view; // 상세 페이지에서 나오는 좌우 전환 버튼

	/**
	 * Drawer content view. dispatchTouchEvent closes the drawer when a touch lands outside its
	 * visible rectangle, and several handlers check isDrawerOpen against it.
	 */
	private View slidemenu_view;
	private View slide_home_view;
	private Button slide_home_btn;
	/**
	 * Tapping m_board_view builds a QuickAction of phone, question, counselling and guide entries
	 * and anchors it to m_board_pop_view.
	 */
	private View m_board_view;
	private View m_board_pop_view;

    //ScrollView 스크롤 시 최상단으로 이동 버튼
	private View gotoTopView;


	/***** 상단라인 *****/

	private ScalableLayout top_menu_layout;

	/***** 하단라인 *****/

	private ScalableLayout bottom_menu_layout;
	/**
	 * Both close buttons of the push sheet only hide the sheet. The list and month label stay as
	 * they were until the sheet is opened again.
	 */
	private ScalableLayout pushListCloseBtn1;
	private View pushListCloseBtn2;
	private Button home_btn;
	private Button next_btn;
	private Button prev_btn;
	private Button alarm_btn;
	private Button setting_btn;
    private Button favorite_btn;
    private Button recomm_btn;


	private Button s_prev_btn;
	private Button s_next_btn;

	private View alarm_view;
	private View setting_view;
	private View favorite_view;

	/**
	 * Hides the guide overlay and stores exp_yn = N in the global preferences, so onResume no
	 * longer shows the overlay on later launches.
	 */
	private View exp_no_btn;

    /**
     * Guide overlay shown in onResume only while exp_yn is Y and the current tab code is HOME.
     * Tapping anywhere on it hides it for this session only.
     */
    private LinearLayout exp_layout;


	// 임시 본인 그룹
	private String sGroupCd = "";
	/**
	 * sGroupCd, sGroupNm, sCustId and sCustNm hold the child last passed to goBusDetailFragment or
	 * touched in the drawer. The bus route reply uses them when sPushYn is true instead of the
	 * shown child.
	 */
	private String sGroupNm = "";
	private String sCustId = "";
	private String sCustNm = "";
	/**
	 * Nickname shown in nick_text and passed along when the activity restarts. setNickName updates
	 * it together with sNickCustCd.
	 */
	public String sNickName = "";
	private String sNickCustCd = "";
	/**
	 * Absence reason text, set either by the reason-picker dialog or the free-text dialog. After
	 * the attendance update succeeds, KIDSLOVE_I_BOARD sends it as the board content.
	 */
	private String rValue;

	/**
	 * Child chosen in the drawer. The KIDSLOVE_S_CONTENT_LAST_DATE reply passes it to
	 * goRenewalSubActivity, so it must be set before that request goes out.
	 */
	private SlideSelectItem mSelectItem;

	/***** 탭 데이터 *****/
	public ArrayList<String> sOrderArr = new ArrayList<>();
	/**
	 * Tags of favorite items that are pager tabs, in sorted order, built by setSlideItem.
	 * setPagerItem takes the k-th tab's tag from position k-1 here, and setPagerIndex looks tags
	 * up in it. sOrderArr just above holds the tab order read from the mainOrder preference.
	 */
	public ArrayList<String> pagerItem = new ArrayList<>();


	/**
	 * Replaced in several places with a NotiHelper keyed either by a customer id or by the phone
	 * number, so the instance in use depends on the last method that built one.
	 */
	private NotiHelper notiHelper;

	/**
	 * Bus schedule count of the shown child from its CustInfoItem. Zero hides the bus floating
	 * button even when the shuttle flag is Y.
	 */
	private int nBusScheduleCnt = 0;
	/**
	 * Tab the activity opens on, found by getDefaultPage from nPageTag. The NAT push path
	 * recomputes it for the NEWS tab and rebuilds the pager.
	 */
	private int nPageIndex = 0;

	/**
	 * Switch sizes read from the global preferences in onCreate and passed on to
	 * goSettingSmsFragment by the alarm button.
	 */
	private int switchHeight;
	private int switchWidth;


	public ViewPager pager;

	public boolean boardListReload = false;
	public boolean alarmListLoad = false;

	// 더보기 버튼 관련 세팅
	private int floatBtnCnt = 0; // 버튼 개수 카운팅
    /**
     * Set by pushReceiverProc. The album, notice and talk detail methods pass it as pushYn and
     * then clear it, so only the first of those screens opened after a push sees true.
     */
    public boolean isPush = false;
    public boolean isScroll = false;

	private boolean permission_deny_confirm = false;


	public boolean boardReload = false;
	public boolean alarmModifyCheck = false;
	public int nQnaCntSelect = 1;

	// 컨트롤러
	public int nCurrentIndex = 0;

	/*******************************************************************************************************/

	private RecyclerView pushListView;
	/**
	 * Toggles the push sheet. Opening it resets the month label to the current month and requests
	 * that month's history.
	 */
	private View pushListViewBtn;
	private View pushLeftBtn;
	private View pushRightBtn;

	/**
	 * Shows the month being listed as yyyy-MM. The left and right arrows parse this text, shift it
	 * one month, and request the new month.
	 */
	private TextView pushListDate;

	/**
	 * Rows for PushListAdapter. Besides message rows it holds header rows flagged Y that carry
	 * only a formatted day, or a single row with the empty-list text.
	 */
	private ArrayList<PushListItem> mPushListArr = new ArrayList<>();

	/***** 다른학부 푸시용 *****/
    //"푸시"로 들어온 데이터 처리를 위한 변수.
	private String sPushGroupCd = "";
	/**
	 * sPushGroupCd through sPushIdx3 hold the six fields of a push payload split on '|': group,
	 * customer, section code and three indexes. pushReceiverProc or SELECT_PUSH_ITEM fills them,
	 * and the routing methods read them.
	 */
	private String sPushCustCd = "";
	private String sPushIdx1 = "";
	private String sPushIdx2 = "";
	private String sPushIdx3 = "";
	private String sPushSection = "";
	public String sPushDate = "";

	/***** 전역변수 모음 *****/
	private String sNonAttState = "N";									// 등원시간 설정  0 / N / 1
	/**
	 * Y selects the newer shuttle flow: goBusDetailFragment requests route info and opens
	 * YBusAdminActivity, and the bus floating button can appear. It comes from the shown child's
	 * CustInfoItem.
	 */
	private String sShuttleNewYn = "N";									// 차량위치받는 리스트 구분  N / Y
	private String sPushGroupNm = "";									// 푸시쪽에서 받는 그룹명
	private String sPushCustNm = "";										// 푸시쪽에서 받는 이름
	public String sSelectDate = "";										// 날짜선택탭에 있는 날짜
	/**
	 * Today as yyyy-MM-dd, set in onCreate and passed as the date when the bus state reply opens
	 * the bus map.
	 */
	private String sSelectedDate = "";										// 선택된 날짜
	/**
	 * Reason code chosen in the reason-picker dialog and sent with the attendance update; the
	 * free-text path sends the code 0 instead.
	 */
	private String sAttendReason = "0";									// 등원시간 보낼때
    
    //당겨서 새로고침 안내를 마지막으로 보여준 날짜
	private String sDailyPullTip = "";

	/**
	 * Text of a post being written. Back on a write screen leaves at once when this is empty and
	 * no images are attached, otherwise it asks before discarding.
	 */
	public String sContents = "";

    /**
     * sAdminNm and sPhoneNo are rebuilt in the bus state reply as '|'-joined lists of distinct
     * drivers and phone numbers, then split into szAdminNm and szPhoneNo for the map screen.
     */
    public String sAdminNm = "";
    public String sPhoneNo = "";

    public String sBoardOrderDate = "";
    public String sBoardRIdx = "";
    public String sBoardRAdminId = "";
    public String sBoardVisitCount = "";
    public String sBoardRContent = "";
    public String sBoardRNewOrderDate = "";

    public String nPageTag = "HOME";					// 현재 보고있는 페이지

    public String[] szAdminNm;
    public String[] szPhoneNo;

    /**
     * Tab titles, parallel to mPagerItemCodeArr below. Index 0 is always HOME, and both are
     * rebuilt together by setPagerItem.
     */
    public ArrayList<String> mPagerItemNameArr = new ArrayList<>();
	
    /**
     * Tab codes by pager position. onPageSelected, setPagerCurrentItem and onResume map positions
     * to codes through it.
     */
    public ArrayList<String> mPagerItemCodeArr = new ArrayList<>();

	/**
	 * Set by goBusDetailFragment from its push flag. When true, the bus route reply opens
	 * YBusAdminActivity for the stored sGroupCd and sCustId child instead of the shown child.
	 */
	private boolean sPushYn = false;

	/**
	 * Images chosen for a post. Back on a write screen treats a non-empty list as unsaved work and
	 * asks before leaving.
	 */
	public ArrayList<ImageData> mUploadImageArr = new ArrayList<>();

	public ArrayList<String> mPhotoSelectArr = new ArrayList<>();

	/**
	 * Thumbnail, backup and bucket lists shared with the gallery screens. goTalkWriteFragment
	 * clears these together with the upload and selection lists before opening the editor.
	 */
	public ArrayList<ImageData> mRenewThumbImageArr = new ArrayList<>();
	public ArrayList<ImageData> mRenewThumbImageArr_ALL_BACKUP = new ArrayList<>();
	public ArrayList<BucketImageData> mBucketArr = new ArrayList<>();


	// ARS
	private ArrayList<ARSItem> mARSItemArr = new ArrayList<>();
	/**
	 * sARSGroupCd and sARSCustCd name the ARS notice on screen, taken from the head of mARSItemArr
	 * by ARSTargetCheck. setMainARSClose removes every item that matches them.
	 */
	private String sARSGroupCd = "";
	private String sARSCustCd = "";



	/**
	 * Y when the bus route request came from the floating button. It is passed to
	 * YBusAdminActivity as floatBtn and reset to N after the route reply.
	 */
	private String sFbtn = "N";

    //앱 가이드 다운로드
	private String mFileName = "";
	/**
	 * Base location for guide downloads; the file name in mFileName is appended after a slash.
	 * mFileName must stay unchanged until FILE_DOWN_LOAD_REQUEST opens the file by that name.
	 */
	private String mFileUrl = "http://service-host.example/upload/report";

	/**
	 * Epoch milliseconds one day after showManual runs, stored as sms_split_alert_time.
	 */
	long lSmsSplitAlertTime;

	/**
	 * Customer whose notification dates or lunch info the next reply updates. It is set just
	 * before KIDSLOVE_S_CONTENT_LAST_DATE or KIDSLOVE_D_INFO_FOOD is sent.
	 */
	private String sCheckCustCd = "";

    // 출석/출결/등하원 제목 다국어 처리
    boolean isAfterClass = false;

	/**
	 * Registered in onResume and removed in onPause, so back-stack changes only switch the two
	 * containers while the activity is in front.
	 */
	private FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
		@Override
		public void onBackStackChanged() {

			Log.v(TAG, "onBackStackChanged getBackStackEntryCount[" + getSupportFragmentManager().getBackStackEntryCount() + "]");
			// An empty back stack means no sub screen is left, so the tab area is shown and its
			// current list reloads through setSubMainVisible.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				setSubMainVisible();
			} else {
				setSubContainerVisible();
			}

		}
	};

  
    /**
     * Successful replies reset this to 0. serverConnectError increments it for each retry and
     * stops after StaticObj.SERVER_RETRY_MAX_COUNT attempts.
     */
    private int mServerRetryCount = 0;
  
    /**
     * Gate for the three error cases. After the first error nothing else is handled until
     * serverConnectError lowers it to schedule a retry. Once retries run out it stays raised, and
     * later errors reach no retry path.
     */
    private boolean serverErrAlertShow = false;
    
 
    /**
     * 서버 데이터 핸들러
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        // Every request in this class names a return flag, and the reply arrives here on the main
        // looper. Most cases reset the retry counter, dismiss the spinner, copy rowSet or
        // outPutSet out of the HashMap in msg.obj, then build items or open a screen.
        @Override
        public void handleMessage(Message msg) {
            HashMap<String, Object> hashMap;
            // rowSet and outPutSet are new for each message, so one case's rows never remain for
            // the next reply.
            ArrayList<Object> rowSet = new ArrayList<>();
            ArrayList<Object> outPutSet = new ArrayList<>();
            switch (msg.what) {

              // Time-out, parameter and connection errors share one path. msg.obj carries the
              // original ParamData, so the same request can be sent again.
              case CommonInfo.SERVER_TIME_OUT_BACK:
              case CommonInfo.PARAMETER_ERROR_BACK:
              case CommonInfo.SERVER_CONNECT_ERROR_BACK:

                if (!serverErrAlertShow) {
                  serverErrAlertShow = true;
                  serverConnectError((ParamData) msg.obj);
                }
                break;

              case CommonInfo.SLIDING_MENU_CUST_TOUCH:
                // A drawer child touch stores the child and asks for its last-content dates. The
                // reply rebuilds NotiHelper for that child and restarts the screen on HOME.
                SlideSelectItem slideSelectItem = (SlideSelectItem) msg.obj;

                mSelectItem = slideSelectItem;
                sCheckCustCd = slideSelectItem.getCustId();
                sCustId = slideSelectItem.getCustId();

                KIDSLOVE_S_CONTENT_LAST_DATE(mSelectItem.getGroupCd(), mSelectItem.getCustId());
                break;

              case CommonInfo.SLIDING_MENU_GROUP_TOUCH:
                // A group row opens the corp screen for that row's group, customer and group name
                // after closing the drawer.
                drawer_layout.closeDrawers();
                SlideSelectItem slideSelectItem3 = (SlideSelectItem) msg.obj;
                goCorpFragment(slideSelectItem3.getGroupCd(), slideSelectItem3.getCustId(), slideSelectItem3.getGroupNm());
                break;

              case CommonInfo.SLIDING_MENU_CUST_LUNCH:
                // msg.obj is a customer id. The first CustInfoItem with that id supplies the
                // school and food-chart fields; with no match all stay empty strings, and
                // onLunchInfoTouch then opens the school-setup screen.
                String sLCustId = (String) msg.obj;
                String sLGroupCd = "";
                String sLSchoolNm = "";
                String sFoodChartYn = "";
                String sATPT_OFCDC_SC_CODE = "";
                String sSD_SCHUL_CODE = "";

                for (int i = 0; i < mCustInfoArr.size(); i++) {
                  if (mCustInfoArr.get(i).getCustId().equals(sLCustId)) {
                    sLGroupCd = mCustInfoArr.get(i).getGroupCd();
                    sLSchoolNm = mCustInfoArr.get(i).getSchoolNm();
                    sFoodChartYn = mCustInfoArr.get(i).getFoodChart();
                    sATPT_OFCDC_SC_CODE = mCustInfoArr.get(i).getATPT_OFCDC_SC_CODE();
                    sSD_SCHUL_CODE = mCustInfoArr.get(i).getSD_SCHUL_CODE();
                    break;
                  }
                }
                onLunchInfoTouch(sLGroupCd, sLCustId, sLSchoolNm, sFoodChartYn, sATPT_OFCDC_SC_CODE, sSD_SCHUL_CODE);
                break;

              case CommonInfo.ITEM_TOUCH_EVENT:
                // msg.obj is a SlideItem, and only its tag is used to route the touch through
                // topSlideMenuTouch.
                SlideItem slideItem = (SlideItem) msg.obj;
                String sSelectedTag = slideItem.getsTag();
                topSlideMenuTouch(sSelectedTag);
                break;

              case CommonInfo.TEL_POP_TOUCH:
                // An empty or null number shows a toast and stops. The dial intent starts only
                // when CALL_PHONE is granted; otherwise the handler returns without a message.
                String sCallNumber = (String) msg.obj;
                if (Util.nvl(sCallNumber).equals("")) {
                  Toast.makeText(getApplicationContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
                  break;
                }
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sCallNumber));
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                  return;
                }
                startActivity(callIntent);
                break;

              case CommonInfo.SELECT_PUSH_ITEM:
                // A tapped push-list row. Its section and indexes are copied into the sPush
                // fields, with group and customer from the shown child, routed, and then cleared
                // by the lines after.
                PushListItem selectedPushItem = (PushListItem) msg.obj;
                sPushGroupCd = mSlideSelectItem.getGroupCd();
                sPushCustCd = mSlideSelectItem.getCustId();
                sPushSection = selectedPushItem.getSection1();
                sPushIdx1 = selectedPushItem.getSection_idx1();
                sPushIdx2 = selectedPushItem.getSection_idx2();
                sPushIdx3 = selectedPushItem.getSection2();
                Log.e("yun_log", "section = " + sPushSection);
                Log.e("yun_log", "idx1 = " + sPushIdx1);
                Log.e("yun_log", "idx2 = " + sPushIdx2);
                Log.e("yun_log", "idx3 = " + sPushIdx3);
                pushListItemSelected(true, selectedPushItem);

                // the push target is only kept while the selected item is handled
                sPushGroupCd = "";
                sPushCustCd = "";
                sPushSection = "";
                sPushIdx1 = "";
                sPushIdx2 = "";
                sPushIdx3 = "";
                break;

              case CommonInfo.LUNCH_INFO_INIT_TOUCH:
                // Reset of a child's lunch school. The customer is kept in sCheckCustCd so the
                // KIDSLOVE_D_INFO_FOOD reply can blank that child's school name.
                CustInfoItem custInfoItem = (CustInfoItem) msg.obj;
                sCheckCustCd = custInfoItem.getCustId();
                KIDSLOVE_D_INFO_FOOD(custInfoItem.getGroupCd(), custInfoItem.getCustId());
                break;

              case 8006:
                // Message code 8006 carries an int in arg1, which goSettingChildFragment stores
                // under the key "key" after the drawer closes.
                mServerRetryCount = 0;
                drawer_layout.closeDrawers();
                goSettingChildFragment(msg.arg1);
                break;

              case CommonInfo.KIDSLOVE_I_BOARD:
                // Reply to the absence board post made after a successful attendance update. Only
                // the spinner closes.
                mServerRetryCount = 0;
                progressDismiss();
                break;

              case CommonInfo.KIDSLOVE_S_BELT_INFO_ALL:
                mServerRetryCount = 0;

                // Rows carry cust_id and belt_nm. Every child whose id matches a row gets that
                // belt name; the nested loop means duplicate rows overwrite in row order.
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                for (int i = 0; i < rowSet.size(); i++) {
                  for (int j = 0; j < mCustInfoArr.size(); j++) {
                    if (Util.nvl(((HashMap<String, String>) rowSet.get(i)).get("cust_id")).equals(Util.nvl(mCustInfoArr.get(j).getCustId()))) {
                      mCustInfoArr.get(j).setBeltNm(Util.nvl(((HashMap<String, String>) rowSet.get(i)).get("belt_nm")));
                    }
                  }
                }
                try {
                  // The drawer refresh is posted one second later on the same main looper. Any
                  // failure to post is ignored and leaves the list unrefreshed.
                  mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      mAdapter.notifyDataSetChanged();
                    }
                  }, 1000);

                } catch (Exception e) {

                }
                break;

              case CommonInfo.KIDSLOVE_S_TALK_LIST:
                mServerRetryCount = 0;
                progressDismiss();

                // outPutSet item 0 is parsed as the result code, item 1 is the talk level and
                // items 3 to 5 are photo limits. All are stored in StaticObj and the global
                // preferences. A missing index or a failed parse skips the whole block and keeps
                // the old values.
                hashMap = (HashMap) msg.obj;
                rowSet.addAll((ArrayList<Object>) hashMap.get("rowSet"));
                outPutSet.addAll((ArrayList<Object>) hashMap.get("outPutSet"));
                try {

                  int nResult = Integer.parseInt((String) outPutSet.get(0));

                  StaticObj.TALK_USER_LEVEL   = Util.nvl((String) (outPutSet.get(1))).trim();

                  StaticObj.PHOTO_MAX_SIZE = Util.nvl((String) (outPutSet.get(3)));
                  StaticObj.PHOTO_QUALITY = Util.nvl((String) (outPutSet.get(4)));
                  StaticObj.ALB_IMG_MAX = Util.nvl((String) (outPutSet.get(5)));

                  SharedPreferences pref = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
                  SharedPreferences.Editor editor = pref.edit();
                  editor.putString("photo_max_size", StaticObj.PHOTO_MAX_SIZE);
                  editor.putString("photo_quality", StaticObj.PHOTO_QUALITY);
                  editor.putString("img_max", StaticObj.ALB_IMG_MAX);
                  editor.putString("talk_user_level", StaticObj.TALK_USER_LEVEL);
                  editor.commit();

                } catch (Exception e) {
                  e.getMessage();
                }

                // One TalkItem is refilled for each row. Only a row whose BOARD_IDX equals
                // talkBoardIdx opens the detail screen, with group and names from the shown child.
                TalkItem talkItem = new TalkItem();
                for (int i = 0; i < rowSet.size(); i++) {
                  talkItem.setSection(((HashMap<String, String>) rowSet.get(i)).get("SECTION"));
                  talkItem.setBoardIdx(((HashMap<String, String>) rowSet.get(i)).get("BOARD_IDX"));
                  talkItem.setTitle(((HashMap<String, String>) rowSet.get(i)).get("TITLE"));
                  talkItem.setContent(((HashMap<String, String>) rowSet.get(i)).get("B_CONTENT"));
                  talkItem.setWriteday(((HashMap<String, String>) rowSet.get(i)).get("B_WRITEDAY"));
                  talkItem.setWriterId(((HashMap<String, String>) rowSet.get(i)).get("B_WRITER_ID"));
                  talkItem.setWriterNm(((HashMap<String, String>) rowSet.get(i)).get("WRITER_NM"));
                  talkItem.setImageCnt(((HashMap<String, String>) rowSet.get(i)).get("IMAGE_CNT"));
                  talkItem.setFileCnt(((HashMap<String, String>) rowSet.get(i)).get("FILE_CNT"));
                  talkItem.setEmoticon(((HashMap<String, String>) rowSet.get(i)).get("emoticon"));
                  talkItem.setCatIdx(((HashMap<String, String>) rowSet.get(i)).get("CAT_IDX"));
                  talkItem.setReplyCnt(((HashMap<String, String>) rowSet.get(i)).get("rpl_cnt"));

                  Log.e("yun_log", "get item = " + talkItem);
                  if (talkBoardIdx.equals(talkItem.getBoardIdx())) {
                    goTalkDetailFragment(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getGroupNm(),
                        mSlideSelectItem.getCustNm(), talkBoardIdx, talkItem.getEmoticon(), talkItem.getWriterNm(), talkItem.getWriteday(), talkItem.getCatIdx(),
                        talkItem.getWriterId());
                  }
                }
                // Cleared after the loop so a later KIDSLOVE_S_TALK_LIST reply does not reopen the
                // detail screen. While it is empty, only rows whose BOARD_IDX is "" would match.
                talkBoardIdx = "";
                break;

              case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO:
                mServerRetryCount = 0;
                progressDismiss();
                // Multi-procedure reply: rowSet holds one list per procedure in the order
                // KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO sent them, so index 0 is cars, 1 is locations
                // and 2 is route stop order.
                rowSet.addAll(((HashMap<String, ArrayList<Object>>) msg.obj).get("rowSet"));

                ArrayList<Object> mObjCar = (ArrayList<Object>) rowSet.get(0);
                ArrayList<Object> mObjLocation = (ArrayList<Object>) rowSet.get(1);
                ArrayList<Object> mObjSort = (ArrayList<Object>) rowSet.get(2);
                mCarArr.clear();
                for (int i = 0; i < mObjCar.size(); i++) {

                  RenewalBusCarItem carItem = new RenewalBusCarItem();
                  carItem.setsIdx(((HashMap<String, String>) mObjCar.get(i)).get("c_ref"));
                  carItem.setsCarName(((HashMap<String, String>) mObjCar.get(i)).get("car_name"));
                  carItem.setsCarNum(((HashMap<String, String>) mObjCar.get(i)).get("car_num"));
                  carItem.setsDeviceType(((HashMap<String, String>) mObjCar.get(i)).get("device_type"));
                  carItem.setsState(((HashMap<String, String>) mObjCar.get(i)).get("state"));
                  carItem.setsDriveAllow(((HashMap<String, String>) mObjCar.get(i)).get("drive_allow"));
                  carItem.setsChildOn(((HashMap<String, String>) mObjCar.get(i)).get("child_on"));

                  mCarArr.add(carItem);
                }
                mLocationArr.clear();
                for (int i = 0; i < mObjLocation.size(); i++) {

                  RenewalBusLocationItem locationItem = new RenewalBusLocationItem();
                  locationItem.setsIdx(((HashMap<String, String>) mObjLocation.get(i)).get("idx"));
                  locationItem.setsLocationName(((HashMap<String, String>) mObjLocation.get(i)).get("location_name"));
                  locationItem.setsLatitude(((HashMap<String, String>) mObjLocation.get(i)).get("latitude"));
                  locationItem.setsLongitude(((HashMap<String, String>) mObjLocation.get(i)).get("longitude"));
                  locationItem.setsLocationType(((HashMap<String, String>) mObjLocation.get(i)).get("location_type"));

                  mLocationArr.add(locationItem);
                }
                mLocationSortArr.clear();
                for (int i = 0; i < mObjSort.size(); i++) {

                  BusLocationSortItem sortItem = new BusLocationSortItem();
                  sortItem.setrRef(((HashMap<String, String>) mObjSort.get(i)).get("r_ref"));
                  sortItem.setsRouteNm(((HashMap<String, String>) mObjSort.get(i)).get("route_name"));
                  sortItem.setsOrder(((HashMap<String, String>) mObjSort.get(i)).get("orders"));
                  sortItem.setlRef(((HashMap<String, String>) mObjSort.get(i)).get("l_ref"));
                  sortItem.setsLocationNm(((HashMap<String, String>) mObjSort.get(i)).get("location_name"));

                  mLocationSortArr.add(sortItem);
                }

                // sPushYn comes from goBusDetailFragment. With a push the stored child fields are
                // used; otherwise the shown child is used.
                if (sPushYn) {
                  goYBusAdminActivity(mLocationArr, mCarArr, mLocationSortArr, sGroupCd, sCustId, sGroupNm, sCustNm, sFbtn);
                } else {
                  goYBusAdminActivity(mLocationArr, mCarArr, mLocationSortArr, mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(),
                      mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustNm(), sFbtn);
                }
                // Reset so a later route request that did not start from the floating button
                // passes N.
                sFbtn = "N";
                break;

              case CommonInfo.KIDSLOVE_U_ATTEND_CHECK:
                mServerRetryCount = 0;
                progressDismiss();
                outPutSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("outPutSet"));
                // Output 0 is a result code where "01" means saved, and output 1 is the server
                // message shown when it is anything else.
                String nResultCode = (String) (outPutSet.get(0));
                String sResultMsg = (String) (outPutSet.get(1));
                if (nResultCode.equals("01")) {
                  Toast.makeText(getApplicationContext(), "저장되었습니다.", Toast.LENGTH_SHORT).show();
                  // After a successful absence update the reason in rValue is also posted through
                  // KIDSLOVE_I_BOARD for the shown child.
                  KIDSLOVE_I_BOARD(mSlideSelectItem);
                } else {
                  Toast.makeText(getApplicationContext(), "" + sResultMsg, Toast.LENGTH_SHORT).show();
                }
                break;

              case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO:
                mServerRetryCount = 0;
                // mRouterData is rebuilt from scratch. The state request at the end of this case
                // then updates these routers' states or adds cars that have none.
                mRouterData.clear();
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                for (int i = 0; i < rowSet.size(); i++) {
                  RenewalBusLbsRouterItem routerItem = new RenewalBusLbsRouterItem();
                  routerItem.setsGroupCd(((HashMap<String, String>) rowSet.get(i)).get("group_cd"));
                  routerItem.setsUsimNum(((HashMap<String, String>) rowSet.get(i)).get("usim_num"));
                  routerItem.setsMemberKey(((HashMap<String, String>) rowSet.get(i)).get("member_key"));
                  routerItem.setsDeviceType(((HashMap<String, String>) rowSet.get(i)).get("device_type"));
                  try {
                    // A missing or non-numeric c_ref becomes -1, and it matches nothing in
                    // KIDSLOVE_S_RENEWAL_BUS_STATE_INFO unless a schedule row says "-1". Matching
                    // there compares String.valueOf of the int, so "12" matches 12 but "012" parses
                    // to 12 and then fails to match "012".
                    routerItem.setnCRef(Integer.parseInt(((HashMap<String, String>) rowSet.get(i)).get("c_ref")));
                  } catch (Exception e) {
                    routerItem.setnCRef(-1);
                  }
                  routerItem.setsCarName(((HashMap<String, String>) rowSet.get(i)).get("car_name"));
                  routerItem.setsCarNum(((HashMap<String, String>) rowSet.get(i)).get("car_num"));
                  routerItem.setsPhoneNo(((HashMap<String, String>) rowSet.get(i)).get("phone_no"));
                  routerItem.setsAdminNm(((HashMap<String, String>) rowSet.get(i)).get("admin_nm"));
                  // state "1" = start, "2" = end
                  routerItem.setsState(((HashMap<String, String>) rowSet.get(i)).get("state").equals("1") ? "S"
                      : ((HashMap<String, String>) rowSet.get(i)).get("state").equals("2") ? "E" : "");

                  mRouterData.add(routerItem);
                }
                // The state request reuses the push group and customer, because this chain starts
                // only in pushReceiverProc for bus sections.
                KIDSLOVE_S_RENEWAL_BUS_STATE_INFO(sPushGroupCd, sPushCustCd);
                break;

              case CommonInfo.KIDSLOVE_S_CONTENT_LAST_DATE:
                mServerRetryCount = 0;
                // outPutSet item 0 is one '|'-separated string, and piece i goes to NotiHelper
                // slot i. split drops trailing empty pieces, so "a||" sets only slot 0.
                hashMap = (HashMap) msg.obj;
                outPutSet.addAll((ArrayList<Object>) hashMap.get("outPutSet"));
                Log.v("RenewalSubActivity", "BaseAct sCheckCustCd = " + sCheckCustCd + ", mNewContentOutputSet = " + (String) outPutSet.get(0));
                String sNewContentOutputSet = (String) (outPutSet.get(0));
                String sData[] = sNewContentOutputSet.split("[|]");

                // A fresh NotiHelper is built for sCheckCustCd, the customer last set by case
                // SLIDING_MENU_CUST_TOUCH or LUNCH_INFO_INIT_TOUCH.
                notiHelper = new NotiHelper(getApplicationContext(), sCheckCustCd);
                for (int i = 0; i < sData.length; i++) {
                  Log.v("RenewalSubActivity", i + ") === " + sData[i]);
                  notiHelper.setNoti(i, sData[i]);
                }
                // mSelectItem is the item stored by case SLIDING_MENU_CUST_TOUCH.
                goRenewalSubActivity(mSelectItem, "HOME", Util.getTodayDate());
                break;

              case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_STATE_INFO:
                mServerRetryCount = 0;
                progressDismiss();
                hashMap = (HashMap) msg.obj;
                rowSet.addAll((ArrayList<Object>) hashMap.get("rowSet"));
                // With routers present, each state row updates every router whose c_ref matches
                // and adds a new router when none match. With no routers, every state row becomes
                // a router item.
                if (mRouterData.size() != 0) {
                  for (int i = 0; i < rowSet.size(); i++) {
                    RenewalBusScheduleItem item = new RenewalBusScheduleItem();
                    item.setC_ref(((HashMap<String, String>) rowSet.get(i)).get("c_ref"));
                    item.setCar_name(((HashMap<String, String>) rowSet.get(i)).get("car_name"));
                    item.setCar_num(((HashMap<String, String>) rowSet.get(i)).get("car_num"));
                    item.setState(((HashMap<String, String>) rowSet.get(i)).get("state"));
                    item.setMode(((HashMap<String, String>) rowSet.get(i)).get("type"));
                    item.setSch_idx(((HashMap<String, String>) rowSet.get(i)).get("sch_idx"));

                    int nCounts = 0;
                    for (int j = 0; j < mRouterData.size(); j++) {
                      if (String.valueOf(mRouterData.get(j).getnCRef()).equals(item.getC_ref())) {
                        mRouterData.get(j).setsState(item.getState());

                        nCounts++;
                      }
                    }
                    if (nCounts == 0) {
                      RenewalBusLbsRouterItem data = new RenewalBusLbsRouterItem();
                      // An empty or null c_ref becomes 0 for the new router item.
                      data.setnCRef(!Util.nvl(item.getC_ref()).equals("") ? Integer.parseInt(item.getC_ref()) : 0);
                      data.setsCarName(item.getCar_name());
                      data.setsCarNum(item.getCar_num());
                      data.setsState(item.getState());
                      data.setsMode(item.getMode());
                      data.setsSchIdx(item.getSch_idx());

                      mRouterData.add(data);
                    }
                  }
                } else {
                  for (int i = 0; i < rowSet.size(); i++) {
                    RenewalBusLbsRouterItem item2 = new RenewalBusLbsRouterItem();
                    item2.setnCRef(!Util.nvl(((HashMap<String, String>) rowSet.get(i)).get("c_ref")).equals("") ? Integer.parseInt(((HashMap<String, String>) rowSet.get(i)).get("c_ref")) : 0);
                    item2.setsCarName(((HashMap<String, String>) rowSet.get(i)).get("car_name"));
                    item2.setsCarNum(((HashMap<String, String>) rowSet.get(i)).get("car_num"));
                    item2.setsState(((HashMap<String, String>) rowSet.get(i)).get("state"));
                    item2.setsMode(((HashMap<String, String>) rowSet.get(i)).get("type"));
                    item2.setsSchIdx(((HashMap<String, String>) rowSet.get(i)).get("sch_idx"));

                    mRouterData.add(item2);
                  }
                }

                // Only the router whose c_ref equals StaticObj.mSelectCarIdx, which
                // pushReceiverProc set from idx1, opens the map. With no match nothing opens and
                // no message appears.
                if (mRouterData.size() != 0) {
                  int Councnt = 0;
                  RenewalBusLbsRouterItem data2 = new RenewalBusLbsRouterItem();
                  for (int i = 0; i < mRouterData.size(); i++) {
                    if (String.valueOf(mRouterData.get(i).getnCRef()).equals(StaticObj.mSelectCarIdx)) {
                      data2 = mRouterData.get(i);
                      Councnt++;
                      break;
                    }
                  }
                  if (Councnt > 0) {

                    // Builds distinct drivers. Only phone numbers longer than 9 characters count.
                    // Row 0 is added when long enough; later rows only when their number is not
                    // already in sPhoneNo. Rows A, A, B with long numbers give "A|B|" and the
                    // names from rows 0 and 2.
                    sAdminNm = "";
                    sPhoneNo = "";
                    for (int i = 0; i < mRouterData.size(); i++) {

                      if (mRouterData.get(i).getsPhoneNo().length() > 9) {
                        if (i == 0) {
                          sAdminNm = sAdminNm + mRouterData.get(i).getsAdminNm() + "|";
                          sPhoneNo = sPhoneNo + mRouterData.get(i).getsPhoneNo() + "|";
                        } else {
                          int Phonecnt = 0;
                          String[] spltStr = sPhoneNo.split("\\|");
                          for (int j = 0; j < spltStr.length; j++) {
                            if (spltStr[j].equals(mRouterData.get(i).getsPhoneNo())) {
                              Phonecnt++;
                            }
                          }

                          if (Phonecnt == 0) {
                            sAdminNm = sAdminNm + mRouterData.get(i).getsAdminNm() + "|";
                            sPhoneNo = sPhoneNo + mRouterData.get(i).getsPhoneNo() + "|";
                          }
                        }
                      }
                    }

                    // split drops the trailing empty piece, so "A|B|" gives two entries in each
                    // array.
                    szAdminNm = sAdminNm.split("[|]");
                    szPhoneNo = sPhoneNo.split("[|]");

                    // Label is the car name, plus " [number]" when the car number is not empty.
                    String groupCar = data2.getsCarName() + (!data2.getsCarNum().equals("") ? " [" + data2.getsCarNum() + "]" : "");

                    // Width, height and route index are passed as 0. The remaining values come
                    // from the matched router together with the driver arrays.
                    RenewalSubActivity.this.goYBusLbsNMapNewActivity(sPushGroupCd, sPushCustCd, sGroupNm, 0, 0, sSelectedDate, groupCar, 0, data2.getsUsimNum(), data2.getnCRef(), data2.getsCarName(), data2.getsCarNum(), data2.getsAdminNm(), data2.getsPhoneNo(), data2.getsMemberKey(), data2.getsDeviceType(), szAdminNm, szPhoneNo);
                  }
                } else {
                  Toast.makeText(getApplicationContext(), "등록된 차량이 없습니다.", Toast.LENGTH_SHORT).show();
                }

                break;

              case CommonInfo.KIDSLOVE_U_CUST_SCHOOL_CODE:
                progressDismiss();
                // Only the spinner closes; the new school was already applied to mCustInfoArr and
                // the drawer in onActivityResult before the request.
                outPutSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("outPutSet"));
                break;

              case CommonInfo.KIDSLOVE_D_INFO_FOOD:
                mServerRetryCount = 0;
                // arg1 of 1 means the delete succeeded, so the child's school name in the drawer
                // is blanked and a toast confirms it.
                if (msg.arg1 == 1) {
                  setLunchInfo(sCheckCustCd, "");
                  Toast.makeText(getApplicationContext(), "초기화 되었습니다.", Toast.LENGTH_SHORT).show();
                } else {
                  Toast.makeText(getApplicationContext(), "실패하였습니다.", Toast.LENGTH_SHORT).show();
                }
                break;

              case CommonInfo.KIDSLOVE_S_FAVORITE_MENU:
                mServerRetryCount = 0;
                // The data column of row 0 is a comma list of TAG/flag pairs. The ALARM entry is
                // removed, and a HANDGRAB entry is cut out by taking the 11 characters from its
                // start, such as HANDGRAB/Y followed by its comma. Empty or malformed data falls
                // back to the built-in default list.
                mSlideArr.clear();
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                String sValue = ((HashMap<String, String>) rowSet.get(0)).get("data");

                String sListData = "";
                String sUseListData = "";
                try {
                  if (sValue.length() > 0 && sValue.split("/").length >= 2) {
                    if (sValue.contains("ALARM/Y,")) {
                      sListData = sValue.replace("ALARM/Y,", "");
                    } else {
                      sListData = sValue.replace("ALARM/N,", "");
                    }

                    if (sListData.contains("HANDGRAB")) {
                      sUseListData = sListData.substring(sListData.indexOf("HANDGRAB"), sListData.indexOf("HANDGRAB") + 11);
                      sListData = sListData.replace(sUseListData, "");
                    }

                    if (!sUseListData.equals("")) {

                    }
                  } else {
                    sListData = "NEWS/Y,ATTEND/Y,ALBUM/Y,SCH/Y,TALK/Y,QNA/Y,BUS/Y,MEDICINE/Y,PAY/Y,LUNCH/Y,MEASURE/Y,BELT/Y,";
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                  sListData = "NEWS/Y,ATTEND/Y,ALBUM/Y,SCH/Y,TALK/Y,QNA/Y,BUS/Y,MEDICINE/Y,PAY/Y,LUNCH/Y,MEASURE/Y,BELT/Y,";

                }
                // Each entry is split on '/', and entries flagged D are skipped. The list ends
                // with a comma, and split ignores the empty piece after it.
                for (int i = 0; i < sListData.split(",").length; i++) {
                  if (!sListData.split(",")[i].split("/")[1].equals("D")) {
                    SlideItem slideItem1 = new SlideItem();
                    slideItem1.setsTag(sListData.split(",")[i].split("/")[0]);
                    slideItem1.setsFavoriteYn(sListData.split(",")[i].split("/")[1]);

                    mSlideArr.add(slideItem1);
                  }
                }

                String sCustName = isAfterClass ? getString(R.string.main_entry_exit_status_title) : getString(R.string.main_attend_status_title);
                // Util.setMainItem is given the rebuilt list, the child's food-chart flag and the
                // attendance title chosen by isAfterClass.
                Util.setMainItem(mSlideArr, mSlideSelectItem.getFoodChart(), sCustName);

                // Restarts the screen with the rebuilt menu. The new activity receives the child
                // lists, selected child, date, nickname pair and page tag, and this one finishes
                // without a transition animation.
                Intent intent = new Intent(getApplicationContext(), RenewalSubActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putParcelableArrayListExtra("custInfoArr", mCustInfoArr);
                intent.putParcelableArrayListExtra("slideItemArr", mSlideArr);
                intent.putExtra("slideSelectItem", mSlideSelectItem);
                intent.putExtra("selectDate", sSelectDate);
                intent.putExtra("nickName", sNickName);
                intent.putExtra("nickCustCd", sNickCustCd);

                intent.putExtra("defaultTag", nPageTag);
                startActivity(intent);
                overridePendingTransition(0, 0);

                finish();
                break;

              case CommonInfo.KIDSLOVE_S_ATTEND_REASON:
                mServerRetryCount = 0;
                progressDismiss();
                // Only rows of code type ASR become choices. Codes and names are added in the same
                // step, so a tapped position picks a matching pair.
                ArrayList<Object> reasonFlag = new ArrayList<>();
                ArrayList<Object> reasonCode = new ArrayList<>();
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                for (int i = 0; i < rowSet.size(); i++) {
                  if (((HashMap<String, String>) rowSet.get(i)).get("cm_code_type").equals("ASR")) {
                    reasonFlag.add(((HashMap<String, String>) rowSet.get(i)).get("cm_code"));
                    reasonCode.add(((HashMap<String, String>) rowSet.get(i)).get("cm_code_name"));
                  }
                }
                final String fToday = Util.dtCurrent("yyyy-MM-dd");
                // The time is trimmed of spaces and cut to 5 characters, for example 09:05.
                final String fCurTime = Util.dtCurrent("HH:mm").replace(" ", "").substring(0, 5);
                AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(RenewalSubActivity.this);
                alertDialog3.setTitle("결석 사유선택");
                final ArrayList<Object> finalReasonCode2 = reasonCode;
                final ArrayList<Object> finalReasonFlag2 = reasonFlag;
                // setItems receives the names as a String array. Tapping one stores its code and
                // name, then sends status 2 with that code.
                alertDialog3.setItems((CharSequence[]) reasonCode.toArray(new String[reasonCode.size()]), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    sAttendReason = (String) finalReasonFlag2.get(which);
                    rValue = (String) finalReasonCode2.get(which);

                    KIDSLOVE_U_ATTEND_CHECK(mSlideSelectItem.getGroupCd(), fToday, fCurTime, mSlideSelectItem.getCustId(),
                        "2", sAttendReason);
                  }
                });
                alertDialog3.show();
                break;

              case CommonInfo.KIDSLOVE_S_CUST_SERVICE_AUTH:
                mServerRetryCount = 0;
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                // Only the first unpaid row is shown. Confirm opens the payment web view with
                // URL-encoded group, customer, phone number and row idx posted as bytes.
                // Cancelling the dialog with Back or an outside touch finishes this activity.
                if (rowSet.size() != 0) {
                  ArrayList<CustPaymentItem> mCustPaymentArr = new ArrayList<>();
                  for (int i = 0; i < rowSet.size(); i++) {
                    CustPaymentItem paymentItem = new CustPaymentItem();
                    paymentItem.setIdx(((HashMap<String, String>) rowSet.get(i)).get("idx"));
                    paymentItem.setGroupCd(((HashMap<String, String>) rowSet.get(i)).get("group_cd"));
                    paymentItem.setGroupNm(((HashMap<String, String>) rowSet.get(i)).get("group_nm"));
                    paymentItem.setCustId(((HashMap<String, String>) rowSet.get(i)).get("cust_cd"));
                    paymentItem.setCustNm(((HashMap<String, String>) rowSet.get(i)).get("cust_nm"));
                    paymentItem.setMonthPay(((HashMap<String, String>) rowSet.get(i)).get("month_pay"));
                    paymentItem.setPayment(((HashMap<String, String>) rowSet.get(i)).get("payment"));
                    paymentItem.setEdate(((HashMap<String, String>) rowSet.get(i)).get("edate"));

                    mCustPaymentArr.add(paymentItem);
                  }

                  new AlertDialog.Builder(RenewalSubActivity.this).setTitle("알림")
                      .setMessage(mCustPaymentArr.get(0).getGroupNm() + " " + mCustPaymentArr.get(0).getCustNm() + " 아동\n안심등하원 알림 서비스 결제 안내입니다. 결제하시겠습니까?\n(월 " +
                              mCustPaymentArr.get(0).getMonthPay() + "원, " + mCustPaymentArr.get(0).getEdate() + "까지 이용료 " + mCustPaymentArr.get(0).getPayment() + "원 입니다.)")
                      .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          String sUrl = String.format("gcd=%s&ccd=%s&pno=%s&sid=%s&item=U", URLEncoder.encode(mCustPaymentArr.get(0).getGroupCd()),
                              URLEncoder.encode(mCustPaymentArr.get(0).getCustId()),
                              URLEncoder.encode(StaticObj.PHONE_NUMBER),
                              URLEncoder.encode(mCustPaymentArr.get(0).getIdx()));

                          Log.v("tes", "sUrl = " + sUrl);

                          dialog.dismiss();

                          Intent payIntent = new Intent(RenewalSubActivity.this, WebViewActivity.class);
                          payIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                          payIntent.putExtra("url", getString(R.string.smartPay));
                          payIntent.putExtra("detail", sUrl.getBytes());
                          payIntent.putExtra("tag", "CCR");
                          payIntent.putExtra("parentName", "RenewalSubActivity");
                          startActivity(payIntent);
                          overridePendingTransition(0, 0);

                        }
                      }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                      finish();
                    }
                  }).show();
                }
                break;

              case CommonInfo.KIDSLOVE_S_CUST_DAILY:
                mServerRetryCount = 0;
                progressDismiss();
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));

                // An empty CustDailyItem is passed when there is no row or write_yn is not Y.
                // Blank sleep times become 00:00.
                CustDailyItem dailyItem = new CustDailyItem();

                if (rowSet.size() != 0) {
                  if (((HashMap<String, String>) rowSet.get(0)).get("write_yn").equals("Y")) {
                    dailyItem.setsCheckDate(((HashMap<String, String>) rowSet.get(0)).get("check_date"));
                    dailyItem.setsHealth(((HashMap<String, String>) rowSet.get(0)).get("health"));
                    dailyItem.setsFeeling(((HashMap<String, String>) rowSet.get(0)).get("feeling"));
                    dailyItem.setsFever(((HashMap<String, String>) rowSet.get(0)).get("fever"));
                    dailyItem.setsFeverTemp(((HashMap<String, String>) rowSet.get(0)).get("fever_temp"));
                    dailyItem.setsSnackA(((HashMap<String, String>) rowSet.get(0)).get("snack_a"));
                    dailyItem.setsLunch(((HashMap<String, String>) rowSet.get(0)).get("lunch"));
                    dailyItem.setsSnackB(((HashMap<String, String>) rowSet.get(0)).get("snack_b"));
                    dailyItem.setsStartSleep(((HashMap<String, String>) rowSet.get(0)).get("start_sleep").equals("") ? "00:00" :
                        ((HashMap<String, String>) rowSet.get(0)).get("start_sleep"));
                    dailyItem.setsEndSleep(((HashMap<String, String>) rowSet.get(0)).get("end_sleep").equals("") ? "00:00" :
                        ((HashMap<String, String>) rowSet.get(0)).get("end_sleep"));
                    dailyItem.setsQuantity(((HashMap<String, String>) rowSet.get(0)).get("quantity"));
                    dailyItem.setsMemo(((HashMap<String, String>) rowSet.get(0)).get("total_memo"));
                    dailyItem.setsWriteYn(((HashMap<String, String>) rowSet.get(0)).get("write_yn"));
                  }
                }

                // The write screen opens in INSERT mode with section PRM either way, carrying the
                // parsed or empty daily item.
                goAlarmWriteFragment(
                    "INSERT",
                    mSlideSelectItem.getGroupCd(),
                    mSlideSelectItem.getGroupNm(),
                    mSlideSelectItem.getCustId(),
                    mSlideSelectItem.getCustNm(),
                    "PRM",
                    new ArrayList<NotiFile>(),
                    new NotiItem(),
                    dailyItem);
                break;

              case CommonInfo.KIDSLOVE_I_CUST_NON_ATT:
                mServerRetryCount = 0;
                progressDismiss();
                // arg1 of 1 means the change was stored. sNonAttState already holds the new label
                // from the dialog button.
                if (msg.arg1 == 1) {
                  Util.ToggleMsgShort(RenewalSubActivity.this, "결석 알림이 [" + sNonAttState + "]으로 변경되었습니다.");
                } else {
                  Util.ToggleMsgShort(RenewalSubActivity.this, "변경에 실패했습니다.");
                }
                break;

              case CommonInfo.KIDSLOVE_S_CUST_NOTICE:
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                // Only the first popup row is used. A popup whose idx equals the no_popup_idx
                // value in deviceInfo preferences is not shown again. bLoginMobileNotice is raised
                // in every case, so checkPopupNotice won't request again while the static flag
                // stays set.
                if (rowSet.size() > 0) {
                  String sGroupCd = mSlideSelectItem.getGroupCd();
                  String sCustCd = mSlideSelectItem.getCustId();
                  Object Ref = ((HashMap<String, String>) rowSet.get(0)).get("ref");
                  // The popup address is built from the service domain plus the group, customer
                  // and ref of the first row.
                  String sUrl = String.format("%s/Api/View/NoticePopup.aspx?groupcd=%s&userid=%s&srvflag=CT&bid=%s", StaticObj.serviceDomain_well, sGroupCd, sCustCd, Ref);
                  String sPopIdx = ((HashMap<String, String>) rowSet.get(0)).get("idx");

                  if (!sPopIdx.equals(getSharedPreferences("deviceInfo", MODE_PRIVATE).getString("no_popup_idx", ""))) {
                    popupNotice(sUrl, "1", sPopIdx, true);
                  }
                }
                StaticObj.bLoginMobileNotice = true;
                break;

              // A header row is inserted whenever a row's formatted day differs from the previous
              // row's. Rows on day 2, day 2, day 1 become header, row, row, header, row. An empty
              // formatted day also gets a header.
              case CommonInfo.KIDSLOVE_S_PUSH_LIST:
                progressDismiss();
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                mPushListArr.clear();
                String sChkRsvDate = "";
                for (int i = 0; i < rowSet.size(); i++) {
                  PushListItem pushListItem = new PushListItem(
                      ((HashMap<String, String>) rowSet.get(i)).get("msg"),
                      getPushRsvDate(((HashMap<String, String>) rowSet.get(i)).get("rsv_date")),
                      ((HashMap<String, String>) rowSet.get(i)).get("reg_date"),
                      ((HashMap<String, String>) rowSet.get(i)).get("user_id"),
                      ((HashMap<String, String>) rowSet.get(i)).get("user_nm"),
                      ((HashMap<String, String>) rowSet.get(i)).get("section_idx1"),
                      ((HashMap<String, String>) rowSet.get(i)).get("section_idx2"),
                      ((HashMap<String, String>) rowSet.get(i)).get("section1"),
                      ((HashMap<String, String>) rowSet.get(i)).get("section2"),
                      "N",
                      ((HashMap<String, String>) rowSet.get(i)).get("reply_allow"));
                  if (sChkRsvDate.equals("") || !sChkRsvDate.equals(pushListItem.getRsvDate())) {
                    sChkRsvDate = pushListItem.getRsvDate();
                    PushListItem in_item = new PushListItem(
                        "",
                        getPushRsvDate(((HashMap<String, String>) rowSet.get(i)).get("rsv_date")),
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "Y",
                        "N");
                    mPushListArr.add(in_item);
                  }

                  Log.e("yun_log", "get push list item = " + pushListItem);
                  mPushListArr.add(pushListItem);
                }

                // With no rows, one header row carries the empty-list text in its date slot so the
                // list is never blank.
                if (mPushListArr.size() == 0) {
                  PushListItem in_item1 = new PushListItem(
                      "",
                      "푸시알림 목록이 없습니다.",
                      "",
                      "",
                      "",
                      "",
                      "",
                      "",
                      "",
                      "Y",
                      "N");
                  mPushListArr.add(in_item1);
                }
                // Group name of the shown child for the adapter header. It stays empty when the
                // child isn't found.
                String mCorpName = "";
                for (int i = 0; i < mCustInfoArr.size(); i++) {
                  if (Util.nvl(mCustInfoArr.get(i).getCustId()).equals(mSlideSelectItem.getCustId())) {
                    mCorpName = mCustInfoArr.get(i).getGroupNm();
                    break;
                  }
                }
                // A new adapter is set on each reply and given mHandler, which handles
                // SELECT_PUSH_ITEM with a PushListItem.
                PushListAdapter pushListAdapter = new PushListAdapter(RenewalSubActivity.this, mCorpName, mPushListArr, mHandler);
                pushListView.setAdapter(pushListAdapter);
                break;

              case CommonInfo.FILE_DOWN_LOAD_REQUEST:
                progressDismiss();
                // msg.obj is the folder path. The file name comes from mFileName as it was when
                // the download began.
                Util.showDownloadFile(RenewalSubActivity.this, (String) msg.obj, mFileName);
                break;

              default:
                break;
            }
        }
    };

    @Override
    protected int getLayoutResourceId() {
        // Layout and root view ids returned to BaseActivity.
        return R.layout.renewal_sub_activity;
    }

    @Override
    protected int getRootViewId() {
        return R.id.coordinator_lay;
    }

    @Override
    protected void setupWindowInsets() {
        // Applies system-bar insets to five containers. sub_main alone takes the larger of the bar
        // and keyboard bottom inset: a 48 px bar with a 700 px keyboard gives 700, and 48 once the
        // keyboard closes. The floating menu gets 35 extra pixels right and bottom.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.coordinator_lay), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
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

            // Insets are returned unconsumed so child views still receive them.
            return insets;
        });
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("KidsLoveParents", "RenewalSubActivity - onCreate");
        Log.v("RenewalSubActivity", "RenewalSubActivity onCreate");
        // Without every permission, the request is made and onCreate stops here. The answer
        // arrives in onRequestPermissionsResult.
        boolean allPermissionFlg = WellPermission.checkAllPermission(getApplicationContext());
        if (!allPermissionFlg) {
            WellPermission.requestAllPermission(this,false, true);
            return;
        }

        // Every tab list's reload flag is raised so the new tab fragments fetch fresh lists;
        // restoring saved state raises them again below.
        StaticObj.SUB_NEWS_LIST_RELOAD = 1;
        StaticObj.SUB_ALARM_LIST_RELOAD = 1;
        StaticObj.SUB_ALBUM_LIST_RELOAD = 1;
        StaticObj.SUB_SCH_LIST_RELOAD = 1;
        StaticObj.SUB_ATTEND_LIST_RELOAD = 1;
        StaticObj.SUB_TALK_LIST_RELOAD = 1;
        StaticObj.preViewLoad = true;

        // Extras come from whoever started this activity, including the restart in the
        // KIDSLOVE_S_FAVORITE_MENU reply and the favorite broadcast.
        Intent intent = getIntent();
        mCustInfoArr = intent.getParcelableArrayListExtra("custInfoArr");
        mSlideArr = intent.getParcelableArrayListExtra("slideItemArr");
        mSlideSelectItem = intent.getParcelableExtra("slideSelectItem");
        sSelectDate = intent.getStringExtra("selectDate");
        nPageTag = intent.getStringExtra("defaultTag");
        if (intent.hasExtra("ARSItemArr")) {
            mARSItemArr = intent.getParcelableArrayListExtra("ARSItemArr");
        }

        // gcm_param holds the last push: push is Y when it was opened, custInfo is a '|' list of
        // group, customer, section and indexes, and pushUrl is the raw push address.
        SharedPreferences gcmPref = getSharedPreferences("gcm_param", Activity.MODE_PRIVATE);
        String showPush = gcmPref.getString("push", "");
        String showCust = gcmPref.getString("custInfo", "");
        String sMovieUrl = gcmPref.getString("pushUrl", "");

        // A pushUrl containing GPS or SOS replaces custInfo. A bare GPS custInfo is expanded into
        // the same layout from the shown child, for example G1|C1|GPS|name|Y|| with placeholder
        // codes.
        if (sMovieUrl.contains("GPS") || sMovieUrl.contains("SOS")) {
            showCust = sMovieUrl;
        } else if (showCust.equals("GPS")) {
            SlideSelectItem mSlideTemp = mSlideSelectItem;
            showCust = mSlideTemp.getGroupCd() + "|" + mSlideTemp.getCustId() + "|GPS|" + mSlideTemp.getCustNm()
                    + "|" + mSlideTemp.getCustLocationYn() + "||";
        }

        boolean showFlg = Util.nvl(showPush).equals("Y");

        try {
            if (showFlg) {
                if (!Util.nvl(showCust).equals("")) {
                    // A limit of 7 keeps at most seven fields, the last one holding any extra '|'.
                    // Field 1 is the customer and field 2 the section.
                    String[] aCust = showCust.split("[|]", 7);
                    String showCustId = aCust[1];
                    sPushSection = aCust[2];

                    // The push child becomes the shown child. ATT, HOM and AST open the attendance
                    // tab, and TLK opens the talk tab.
                    mSlideSelectItem = setSlideSelectItem(showCustId);

                    Log.e("showPushSection", Util.nvl(sPushSection));
                    if (Util.nvl(sPushSection).equals("ATT") || Util.nvl(sPushSection).equals("HOM") || Util.nvl(sPushSection).equals("AST")) {
                        nPageTag = "ATTEND";
                    } else if (Util.nvl(sPushSection).equals("TLK")) {
                        nPageTag = "TALK";
                    }
                }
            } else {
                // Without push Y, field 1 selects an action. KID opens the album download screen
                // with fields 4 and 3, where field 3 must parse as an int, then clears gcm_param.
                // HND does nothing.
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
                            intentALBUM.putExtra("position", Integer.parseInt(aCust[3]));
                            startActivity(intentALBUM);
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

        // Stored statically; the suggestion floating button and the question quick action pass it
        // as the part name.
        StaticObj.sPartNm = mSlideSelectItem.getPartNm();

        // The first CustInfoItem with the shown child's id supplies the bus count, shuttle flag
        // and after-class flag. With no match the defaults 0, N and false stay.
        for (int i = 0; i < mCustInfoArr.size(); i++) {
            if (mCustInfoArr.get(i).getCustId().equals(mSlideSelectItem.getCustId())) {
                nBusScheduleCnt = mCustInfoArr.get(i).getBusScheduleCnt();
                sShuttleNewYn = mCustInfoArr.get(i).getShuttleNew();
                // isAfterClass switches attendance titles to entry and exit wording and hides the
                // suggestion, daily and photo floating buttons.
                isAfterClass = mCustInfoArr.get(i).isAfterClass();
                break;
            }
        }

        // setLayout binds every view field, so it must run before any code below touches a view.
        setLayout();

        app_name_text.setText(getString(R.string.app_name));
        top_title_text.setText(getString(R.string.app_name));

        mAdapter = new SlideMenuAdapter(this, mHandler);
        mAdapter.setCustInfoItem(mCustInfoArr);

        slidemenu_listview.setAdapter(mAdapter);
        // Any drawer row tap just closes the drawer. Row actions arrive separately through
        // mHandler messages from the adapter.
        slidemenu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                drawer_layout.closeDrawers();
            }
        });
        // Touching the drawer list unlocks the drawer so it can be swiped. The close listener
        // locks it again.
        slidemenu_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
                return false;
            }
        });

        // Top-menu arrows apply only with more than 5 items. They are hidden while scrolling; once
        // idle, prev shows at the end, next at the start, both in between. With 8 items and item 7
        // fully visible, only prev shows.
        top_view.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastCompletelyVisibleItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                int firstVisibleItemPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int itemTotalCount = top_view.getAdapter().getItemCount()-1;
                int itemCount = top_view.getAdapter().getItemCount();

                if (itemCount > 5) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        setViewVisible(false,false);
                        return;
                    }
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

            // Opening makes the drawer visible, recomputes the new-content marks on the top-menu
            // items keyed by phone number, and refreshes the top menu.
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                drawer_layout.setVisibility(View.VISIBLE);
                setNewEdge(mSlideArrTemp,StaticObj.PHONE_NUMBER);
                bindSlideTopMenuAdapter();
            }

            // Closing hides and locks the drawer again, matching the state set right after this
            // listener.
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawer_layout.setVisibility(View.GONE);
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {}
        });

        drawer_layout.setVisibility(View.GONE);
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Group B code KI00004 shows the group name instead of a nickname, hides settings, and
        // moves the alarm and home buttons to fixed scale positions.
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
            // A stored nickname is shown through setNickName mode 0, which also remembers it.
            // Otherwise a prompt to set one is shown.
            if (!Util.nvl(mSlideSelectItem.getNickName()).equals("")) {
                setNickName(mSlideSelectItem.getNickName(), mSlideSelectItem.getCustId(), 0);
            } else {
                nick_text.setText("닉네임을 설정해 주세요.");
            }
        }

        // Group B code KI00005 hides the whole bottom menu.
        if (mSlideSelectItem.getGroupBCd().equals("KI00005")) {
            bottom_menu_layout.setVisibility(View.GONE);
        }

        // Click handlers and the receiver are set before the pager exists. The handlers that touch
        // tabs or pager run only on later user actions.
        setOnClickEvent();
        setBroadcastReceiver();

        sOrderArr.clear();
        SharedPreferences sharedPerf = this.getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editPerf = sharedPerf.edit();

        // pushAllow is written once, on first run when it is -1. It is 0 when there is no GCM id
        // (NONE or empty) and sReturnCode isn't 1, otherwise 1.
        int sPushYn = sharedPerf.getInt("pushAllow", -1);
        String GCMID = sharedPerf.getString("gcm_id","");
        String sMainOrder = sharedPerf.getString("mainOrder","");
        switchWidth = sharedPerf.getInt("switch_size_view_W", 0);
        switchHeight = sharedPerf.getInt("switch_size_view_H", 0);
        StaticObj.sPullRefreshYn = sharedPerf.getString("pull_to_refresh", "N");
        sDailyPullTip = sharedPerf.getString("daily_pull_tip", "");

        // mainOrder is a comma list of tags, such as NEWS,ALBUM,SCH, copied into sOrderArr for
        // setSlideItem.
        if (sMainOrder != null && !sMainOrder.equals("")) {
            String[] aMain = sMainOrder.split(",");
            for (int i = 0; i < aMain.length; i++) {
                sOrderArr.add(aMain[i]);
            }
        }

        if (sPushYn == -1) {
            editPerf.putInt("pushAllow", (GCMID.equals("NONE") || GCMID.equals("")) && !StaticObj.sReturnCode.equals("1") ? 0 : 1);
            editPerf.commit();
        }

        setGcmToken();

        setFloatingBtn();

        Log.v("RenewalSubActivity", "SCHEME_LOGIN = " + StaticObj.SCHEME_LOGIN);
        // When SCHEME_LOGIN is Y, the flag is cleared and the measure screen opens once for the
        // shown child.
        if (Util.nvl(StaticObj.SCHEME_LOGIN).equals("Y")) {
            StaticObj.SCHEME_LOGIN = "N";
            setSubContainerVisible();
            goMeasureFragment(null, mSlideSelectItem.getCustId());
        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // Today as yyyy-MM-dd, and the push sheet label starts at the current yyyy-MM.
        sSelectedDate = sdf.format(cal.getTime());

        SimpleDateFormat exSDF = new SimpleDateFormat("yyyy-MM");
        Date ExDate = new Date();

        pushListDate.setText(exSDF.format(ExDate));

        // Order matters: new marks go on mSlideArr, setSlideItem sorts it and splits tabs from top
        // items, setPagerItem builds tab lists and writes sOrder, and only then can getDefaultPage
        // read sOrder.
        setNewEdge(mSlideArr, mSlideSelectItem.getCustId());
        setSlideItem(mSlideArr);
        setPagerItem(mSlideArr);

        nPageIndex = getDefaultPage(nPageTag);

        nCurrentIndex = nPageIndex;
        // Restored state replaces the selected child and nCurrentIndex, while the pager below
        // still opens at nPageIndex.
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

        // More than 5 top-menu items start scrolled to the left, so only the next arrow shows.
        if (mSlideArrTemp.size() <= 5) {
            setViewVisible(false,false);
        } else {
            setViewVisible(false,true);
        }

        setTabPager(nPageIndex);

        // The home tab shows the favorite button pair instead of the home pair; onPageSelected
        // keeps this in step later.
        if(nPageIndex == 0){
            home_view.setVisibility(View.GONE);
            home_btn.setVisibility(View.GONE);
            favorite_view.setVisibility(View.VISIBLE);
            favorite_btn.setVisibility(View.VISIBLE);
        }
        bindSlideTopMenuAdapter();

        // The review prompt needs sReviewPopYn Y, then setGoogleReviewPop checks the stored flag
        // and login count.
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
        outState.putParcelable("mSlideSelectItem", mSlideSelectItem);
        outState.putInt("nCurrentIndex", nCurrentIndex);
        onSaveInstance = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("KidsLoveParents", "RenewalSubActivity - onResume");
        onSaveInstance = false;

        // Any push saved in gcm_param is routed and the preferences cleared on every resume, so
        // one push is handled once.
        setIntroPushParam();

        if (!arsInitCheck) {
            arsInitCheck = true;

            ARSTodayCloseDel();
            ARSTargetCheck();

        }

        // New-content marks are recomputed for the shown child each time the screen returns to the
        // front.
        setNewEdge(mSlideArr, mSlideSelectItem.getCustId());

        SharedPreferences sharedPrf = this.getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Activity.MODE_PRIVATE);
        String expVal = sharedPrf.getString("exp_yn", "Y");

        // The guide overlay shows only while exp_yn is Y and the current tab code is HOME.
        if (expVal.equals("Y") && mPagerItemCodeArr.get(pager.getCurrentItem()).equals("HOME")) {
            exp_layout.setVisibility(View.VISIBLE);
        } else {
            exp_layout.setVisibility(View.GONE);
        }

        // Added here and removed in onPause, pairing the listener with the foreground period.
        getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);

        // While StaticObj.sUnpaidCnt is non-zero, each resume asks for the unpaid service row, and
        // its reply shows the payment prompt.
        if (StaticObj.sUnpaidCnt != 0) {
            KIDSLOVE_S_CUST_SERVICE_AUTH(mSlideSelectItem.getCustId());
        }
    }


    // Requests the login notice unless it was already closed today
    private void checkPopupNotice() {
        // bLoginMobileNotice is raised by the notice reply, so later calls skip the request.
        if (StaticObj.bLoginMobileNotice) {
            return;
        }
        String date = Util.dtCurrent("yyyyMMdd");
        SharedPreferences pref = getSharedPreferences("deviceInfo", MODE_PRIVATE);
        String mobileNoticeDate = pref.getString("mobile_notice_click", "20210101");
        // Dates are compared as yyyyMMdd strings. The stored default is a fixed past day, so with
        // nothing stored the request goes out.
        if (mobileNoticeDate.equals(date)) {
            return;
        }
        KIDSLOVE_S_CUST_NOTICE();
    }
    
    private void showManual(SharedPreferences sp) {
        // Opens the photo-download manual PDF. If it isn't in the app root path it is downloaded,
        // and the FILE_DOWN_LOAD_REQUEST reply opens it; otherwise the local copy opens at once.
        String savePath = StaticObj.setRootPath(RenewalSubActivity.this);
        mFileName = "kids_photo_download_manual.pdf";
        File f = null;
        try {
            f = new File(savePath);
            if (!f.exists())
                f.mkdirs();
        } catch (Exception e) {

        }

        // f stays null only when creating the File threw, so the failure toast then replaces the
        // download.
        if (f == null) {
            Util.ToggleMsg(RenewalSubActivity.this, "PDF download failed-1");
            return;
        }
        File file = new File(savePath, mFileName);
        if (!file.exists()) {
            String fileUrl = mFileUrl + "/" + mFileName;

            Log.e("dev_log", "is not exists get save path = " + savePath + "/" + mFileName);
            progressShow();
            new FileDownLoad(RenewalSubActivity.this, fileUrl, savePath + "/" + mFileName, mHandler, savePath);
        } else {
            Log.e("dev_log", "is exists get save path = " + savePath + "/" + mFileName);
            Util.showDownloadFile(RenewalSubActivity.this, savePath, mFileName);
        }

        // Either way, the alert time is set one day ahead and today is recorded as the notice
        // click date in the given preferences.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        lSmsSplitAlertTime = cal.getTimeInMillis();
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong("sms_split_alert_time", lSmsSplitAlertTime);
        edit.putString("mobile_notice_click", Util.dtCurrent("yyyyMMdd"));
        edit.commit();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        Log.d("KidsLoveParents", "RenewalSubActivity - onPause");
        
        getSupportFragmentManager().removeOnBackStackChangedListener(mOnBackStackChangedListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("KidsLoveParents", "RenewalSubActivity - onStop");

        // The drawer is closed whenever the activity leaves the screen, so it never reappears
        // open.
        drawer_layout.closeDrawers();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("KidsLoveParents", "RenewalSubActivity - onDestroy");
        
        // The receiver is null when onCreate returned early for permissions, so unregistering is
        // skipped then.
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(RenewalSubActivity.this).unregisterReceiver(broadcastReceiver);
        }

        System.gc();
    }

    //check the device to make sure it has the Google Play Services APK
    private boolean checkPlayServices() {
        // Recoverable errors show the Play services dialog with request code 9000; others finish
        // the activity. Either way false is returned and no token is requested.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }
    
    private void setGcmToken() {
        if (checkPlayServices()) {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(new OnSuccessListener<String>() {
                        @Override
                        public void onSuccess(String token) {
                            Log.d("myLog", "-token->" + token);

                            if (!TextUtils.isEmpty(token)) {
                                // The token is sent to the server only when it differs from the
                                // stored server id or an update is flagged.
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
        // Shown only when not yet reviewed and at least 20 logins were counted. Deny or cancel
        // reset the count to 0, so the prompt returns after 20 more.
        if (review_yn == false && login_count >= 20) {
            SharedPreferences sp = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME,MODE_PRIVATE);
            final SharedPreferences.Editor edit = sp.edit();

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
                                // When the store app is missing, the web page opens instead, and
                                // review_yn is not set on that path.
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
                            edit.putInt("login_count", 0);
                            edit.commit();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            edit.putInt("login_count", 0);
                            edit.commit();
                        }
                    })
                    .show();

            // The checkbox writes review_yn directly, so ticking it stops future prompts even if
            // no button is pressed.
            cb_incheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    edit.putBoolean("review_yn", isChecked);
                    edit.commit();
                }
            });
        }
    }

    private void setTabPager(int page) {
        // A new adapter is built on every call from the shown child and the current tab lists.
        fragmentAdapter = new FragmentRenewalAdapter(getSupportFragmentManager(), mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustNm(), mCustInfoArr, mSlideArr, mPagerItemNameArr, mPagerItemCodeArr);
        pager.setAdapter(fragmentAdapter);
        // The offscreen limit equals the tab count, so every tab fragment stays alive while
        // switching.
        pager.setOffscreenPageLimit(mPagerItemCodeArr.size());
        pager.setCurrentItem(page);

        // NotiHelper is keyed by the shown child here, and the tab strip reads each tab's date
        // from it.
        notiHelper = new NotiHelper(getApplicationContext(), mSlideSelectItem.getCustId());

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        tabs.setIndicatorColor(Color.parseColor("#666666"));
        tabs.setCustCd(mSlideSelectItem.getCustId());

        // Starting on a non-home tab turns preViewLoad off and marks that tab's last-content date
        // at once.
        if (page > 0) {
            StaticObj.preViewLoad = false;
            tabs.setTabRegdate(notiHelper.getNotiPos(mPagerItemCodeArr.get(page)));
        }

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean isScrollStateChanged;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // preViewLoad is turned off, and isScrollStateChanged reset so the drawer check
                // below ignores this page change.
                StaticObj.preViewLoad = false;
                isScrollStateChanged = false;

                // nCurrentIndex follows the selected tab, and Back reads it to find the visible
                // tab fragment.
                nCurrentIndex = position;
                String sTag = mPagerItemCodeArr.get(position);

                // Non-home tabs update their date mark and broadcast the tag, so receivers can
                // refresh their check date.
                if (nCurrentIndex > 0) {
                    tabs.setTabRegdate(notiHelper.getNotiPos(mPagerItemCodeArr.get(nCurrentIndex)));

                    LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(getApplicationContext());
                    Intent intent = new Intent();
                    intent.putExtra("tag", mPagerItemCodeArr.get(pager.getCurrentItem()));
                    intent.setAction("com.galrevan.exmanuser.broadcast.pager.item.checkdate.refresh");
                    broadcaster.sendBroadcast(intent);
                }

                // Home shows the favorite pair and hides the scroll-to-top button; other tabs show
                // the home pair and the button except on ATTEND.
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
                    if (sTag.equals("ATTEND")) {
                        gotoTopView.setVisibility(View.GONE);
                    } else {
                        gotoTopView.setVisibility(View.VISIBLE);
                    }
                }

                // With no counted floating buttons, the menu shows only on the home tab; with any
                // counted, its visibility is left alone.
                if (floatBtnCnt == 0) {
                    if (pager.getCurrentItem() == 0) {
                        float_menu.setVisibility(View.VISIBLE);
                    } else {
                        float_menu.setVisibility(View.GONE);
                    }
                }

                // After the per-tab choice above, the scroll-to-top button is hidden on every
                // selection; a fragment shows it again through setGotoTopViewVisibility.
                setGotoTopViewVisibility(View.GONE);

                //프래그먼트 호출.
                Fragment fragment = (Fragment) fragmentAdapter.instantiateItem(pager, position);
                // instantiateItem returns the adapter's fragment for the position, and its list
                // reloads only when it is already attached.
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

                // With pull-to-refresh N, a tooltip under top_navi shows on the first non-HOME,
                // non-ATTEND tab each day. The date is saved so later selections that day skip it.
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
                        SharedPreferences sp = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME,MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("daily_pull_tip", Util.getTodayDate());
                        edit.commit();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Opens the drawer when the pager goes idle on the home tab after a drag with no
                // settling phase, such as a drag at the first page's edge.
                if (state == ViewPager.SCROLL_STATE_IDLE && nCurrentIndex == 0 && isScrollStateChanged) {
                    SlideOpenDrawer();
                }

                // SETTLING lowers the flag and every other state raises it, so only a drag that
                // went straight to idle reaches the check above.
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
                // With more than 5 tabs the arrows follow the strip edge: at LEFT only next shows,
                // at RIGHT only prev, otherwise both.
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

        // Returning false leaves every touch to the pager itself.
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void setGpsReceiveStatus(String action) {
        // Y starts GpsReceiveService if it isn't running, as a foreground service on API 26 and
        // later. Any other value asks a running service to stop by a local broadcast carrying
        // gps_service_status OFF.
        if (action.equals("Y")) {
            if (!Util.isServiceRunning(getApplicationContext(), GpsReceiveService.class)) {
                //Start Service
                Intent gpsMyServiceIntent = new Intent(RenewalSubActivity.this, GpsReceiveService.class);
                gpsMyServiceIntent.putExtra("group_cd", mSlideSelectItem.getGroupCd());
                gpsMyServiceIntent.putExtra("cust_cd", mSlideSelectItem.getCustId());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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




    private void setLayout() {
        drawer_layout = (DrawerLayout)findViewById(R.id.drawer_layout);
        // The drawer fades in over 500 ms.
        Animation ani = new AlphaAnimation(0.0f, 1.0f);
        ani.setDuration(500);
        drawer_layout.setAnimation(ani);
        slidemenu_view = findViewById(R.id.slidemenu_view);
        slidemenu_listview = (ListView)findViewById(R.id.slidemenu_listview);
        top_view = (RecyclerView)findViewById(R.id.top_view);
        exp_layout = (LinearLayout)findViewById(R.id.exp_layout);
        exp_no_btn = findViewById(R.id.exp_no_btn);

        top_menu_layout = (ScalableLayout)findViewById(R.id.top_menu_layout);
        bottom_menu_layout = (ScalableLayout)findViewById(R.id.bottom_menu_layout);
        top_navi = findViewById(R.id.top_navi);

        sliding_show_view = findViewById(R.id.sliding_show_view);
        home_view = findViewById(R.id.home_view);
        favorite_view = findViewById(R.id.favorite_view);
        slide_home_view = findViewById(R.id.slide_home_view);
        m_board_view = findViewById(R.id.m_board_view);
        m_board_pop_view = findViewById(R.id.m_board_pop_view);
        gotoTopView = findViewById(R.id.goto_top);
        nick_text = (TextView)findViewById(R.id.nick_text);
        top_title_text = (TextView)findViewById(R.id.top_title_text);
        app_name_text = (TextView)findViewById(R.id.app_name_text);
        sub_main = (LinearLayout)findViewById(R.id.sub_main);
        sub_container = (LinearLayout)findViewById(R.id.sub_container);
        recomm_btn = (Button)findViewById(R.id.recomm_btn);
        setting_view = findViewById(R.id.setting_view);
        alarm_view = findViewById(R.id.alarm_view);
        prev_view = findViewById(R.id.prev_view);
        next_view = findViewById(R.id.next_view);
        prev_btn = (Button)findViewById(R.id.prev_btn);
        next_btn = (Button)findViewById(R.id.next_btn);

        home_btn = (Button)findViewById(R.id.home_btn);
        favorite_btn = (Button) findViewById(R.id.favorite_btn);
        s_prev_view = findViewById(R.id.slide_top_prev_view);
        s_next_view = findViewById(R.id.slide_top_next_view);
        s_prev_btn = (Button)findViewById(R.id.slide_top_prev_btn);
        s_next_btn = (Button)findViewById(R.id.slide_top_next_btn);
        alarm_btn = (Button)findViewById(R.id.alarm_btn);
        slide_home_btn = (Button)findViewById(R.id.slide_home_btn);
        setting_btn = (Button)findViewById(R.id.setting_btn);


        pager = (ViewPager)findViewById(R.id.pager);



        rootView = (CoordinatorLayout)findViewById(R.id.coordinator_lay);

        pushListViewBtn = findViewById(R.id.push_list_view);
        bottomCardLayout = (LinearLayout) findViewById(R.id.sub_main_bottom_card);

        pushListCloseBtn1 = (ScalableLayout) findViewById(R.id.bottom_push_list_close_btn1);
        pushListCloseBtn2 = findViewById(R.id.bottom_push_list_close_btn2);


        pushListView = (RecyclerView) findViewById(R.id.sub_main_push_list_view);
        pushListDate = (TextView) findViewById(R.id.push_list_date_text);
        pushLeftBtn = findViewById(R.id.push_list_left_btn);
        pushRightBtn = findViewById(R.id.push_list_right_btn);


        // The sheet starts hidden; pushListViewBtn is its only way to open.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomCardLayout);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

    }



    private void bindSlideTopMenuAdapter() {
        // Built once on first use; later calls only notify, since mSlideArrTemp is edited in
        // place.
        if (topAdapter == null) {

            topAdapter = new SlideTopMenuAdapter(getApplicationContext(), mHandler, mSlideArrTemp);
            mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            top_view.setLayoutManager(mLayoutManager);
            top_view.setAdapter(topAdapter);
        } else {
            topAdapter.notifyDataSetChanged();
        }
    }

    private int getDefaultPage(String tag){

        // Returns the sOrder of the first favorite item with the tag, which setPagerItem set to
        // its tab index. NEWS as the second tab gives 2. No match gives 0, the home tab.
        int result = 0;

        for(int i=0; i<mSlideArr.size(); i++){
            if(mSlideArr.get(i).getsTag().equals(tag) && mSlideArr.get(i).getsFavoriteYn().equals("Y")){
                result = mSlideArr.get(i).getsOrder();
                break;
            }
        }


        return result;
    }

    public void setFloatingBtn(){
        float_menu = (FloatingActionMenu)findViewById(R.id.floating_menu);

        float_item1 = (FloatingActionButton)findViewById(R.id.item1);
        float_item2 = (FloatingActionButton)findViewById(R.id.item2);
        float_item3 = (FloatingActionButton)findViewById(R.id.item3);
        float_item4 = (FloatingActionButton)findViewById(R.id.item4);
        float_item6 = (FloatingActionButton)findViewById(R.id.item6);
        float_item7 = (FloatingActionButton)findViewById(R.id.item7);
        float_item8 = (FloatingActionButton)findViewById(R.id.item8);
        float_item9 = (FloatingActionButton)findViewById(R.id.item9);

        // Touching outside the open menu closes it; every item shares one click listener that
        // switches on the view id.
        float_menu.setClosedOnTouchOutside(true);
        float_item1.setLabelColors(0,0,0);
        float_item2.setLabelColors(0,0,0);
        float_item3.setLabelColors(0,0,0);
        float_item4.setLabelColors(0,0,0);
        float_item6.setLabelColors(0,0,0);
        float_item7.setLabelColors(0,0,0);
        float_item8.setLabelColors(0,0,0);
        float_item9.setLabelColors(0,0,0);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Question, absence reason, bus, consultation, medicine, absence notice, daily
                // column and photo download each map to one id.
                if (id == R.id.item1) {
                    // 건의사항
                    goBoardDetailListFragment("", "", mSlideSelectItem.getGroupCd(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm(), StaticObj.sPartNm, "QST", "", "", "new");
                } else if (id == R.id.item2) {
                    // 결석사유
                    setAbsentReason();
                } else if (id == R.id.item3) {
                    // 등하원 버스
                    KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId());
                    // sFbtn is set after the request is sent, but the reply runs later on the main
                    // looper and still sees Y.
                    sFbtn = "Y";
                } else if (id == R.id.item4) {
                    // 상담 작성
                    goTalkWriteFragment(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustNm(), "INSERT", null, null);
                    // The pager also moves to the TALK tab behind the write screen, so Back lands
                    // there.
                    for(int i=0 ; i<mPagerItemCodeArr.size();i++){
                        if(mPagerItemCodeArr.get(i).equals("TALK")) {
                            pager.setCurrentItem(i);
                            break;
                        }
                    }
                } else if (id == R.id.item6) {
                    // 투약의뢰서
                    goCustMedicineFragment(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm());
                } else if (id == R.id.item7) {
                    // 결석알림
                    String state;
                    // The current state label is colored: the span starts one more than its length
                    // before the end and stops one before, so it covers the label but not the
                    // closing bracket.
                    if(mSlideSelectItem.getNonAttYn().equals("Y")){
                        sNonAttState = "수신";
                        state = "#1d92cf";
                    } else {
                        sNonAttState = "미수신";
                        state = "#ff0000";
                    }
                    String str = "알림 수신을 선택해주세요." + " [현재 : "  + sNonAttState + "]";
                    SpannableString btnOkText = new SpannableString("수신");
                    SpannableString btnNoText = new SpannableString("미수신");
                    SpannableString newString = new SpannableString(str);
                    try {
                        int color = Color.parseColor("#1d92cf");
                        // Spans 0..2 and 0..3 cover the whole button texts. A color parse failure
                        // rebuilds all three strings without color.
                        btnOkText.setSpan(new ForegroundColorSpan(color), 0, 2, 0);

                        color = Color.parseColor("#ff0000");
                        btnNoText.setSpan(new ForegroundColorSpan(color), 0, 3, 0);

                        color = Color.parseColor(state);
                        newString.setSpan(new ForegroundColorSpan(color), str.length() - sNonAttState.length() - 1, str.length() - 1, 0);
                    } catch(Exception e) {
                        btnOkText = new SpannableString("수신");
                        btnNoText = new SpannableString("미수신");
                        newString = new SpannableString(str);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(RenewalSubActivity.this);
                    builder.setTitle("결석 알림").setMessage(newString)
                            .setPositiveButton(btnOkText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sNonAttState = "수신";
                                    // The local item is updated before the request, so the dialog
                                    // shows the new state next time even if the server rejects it.
                                    mSlideSelectItem.setNonAttYn("Y");
                                    KIDSLOVE_I_CUST_NON_ATT(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getNonAttYn());
                                    // 데이터 수신자 변경
                                }
                            })
                            .setNegativeButton(btnNoText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sNonAttState = "미수신";
                                    mSlideSelectItem.setNonAttYn("N");
                                    KIDSLOVE_I_CUST_NON_ATT(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getNonAttYn());
                                    // 데이터 수신자 변경
                                }
                            }).show();
                } else if (id == R.id.item8) {
                    // 데일리 칼럼
                    KIDSLOVE_S_CUST_DAILY();
                } else if (id == R.id.item9) {
                    // 사진 다운로드
                    Intent it = new Intent(RenewalSubActivity.this, KidsAlbumDownloadMain.class);
                    it.putParcelableArrayListExtra("mCustInfoArr", mCustInfoArr);
                    // Index of the shown child in mCustInfoArr, or -1 when it isn't found.
                    int position = -1;
                    for(int i=0; i<mCustInfoArr.size(); i++){
                        if(mCustInfoArr.get(i).getCustId().equals(mSlideSelectItem.getCustId())){
                            position = i;
                            break;
                        }
                    }
                    it.putExtra("startAct" , "slide");
                    it.putExtra("position", position);
                    startActivity(it);
                }
                // The menu closes after any item tap.
                float_menu.toggle(false);
            }
        };

        float_menu.setOnClickListener(clickListener);
        float_item1.setOnClickListener(clickListener);
        float_item2.setOnClickListener(clickListener);
        float_item3.setOnClickListener(clickListener);
        float_item4.setOnClickListener(clickListener);
        float_item6.setOnClickListener(clickListener);
        float_item7.setOnClickListener(clickListener);
        float_item8.setOnClickListener(clickListener);
        float_item9.setOnClickListener(clickListener);

        setFloatingButtonsVisibility();
        // The menu opens only when no sub screen is on the back stack.
        float_menu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getSupportFragmentManager().getBackStackEntryCount()!=0)return;
                float_menu.toggle(true);
            }
        });





    }

    private void setFloatingButtonsVisibility() {
        // Recount starts from 0. setSlideItem runs later in onCreate and adds the medicine button
        // to this count.
        floatBtnCnt = 0 ;

        // The absence reason button is hidden for child care, group B KI00004 or group kind 15.
        if(Util.nvl(mSlideSelectItem.getChildCareKey()).equals("Y")
                || Util.nvl(mSlideSelectItem.getGroupBCd()).equals("KI00004")
                || Util.nvl(mSlideSelectItem.getGroupKindCd()).equals("15")) {
            float_item2.setVisibility(View.GONE);
        } else {
            float_item2.setVisibility(View.VISIBLE);
            floatBtnCnt++ ;
        }

        // The bus button needs the new shuttle flag Y and at least one bus schedule.
        if (!sShuttleNewYn.equals("Y") || nBusScheduleCnt == 0) {
            float_item3.setVisibility(View.GONE);
        } else {
            float_item3.setVisibility(View.VISIBLE);
            floatBtnCnt++ ;
        }


        // The consultation button is always hidden here.
        float_item4.setVisibility(View.GONE);

        // The absence notice button shows only for child care.
        if(Util.nvl(mSlideSelectItem.getChildCareKey()).equals("Y")) {
            float_item7.setVisibility(View.VISIBLE);
            floatBtnCnt++ ;
        } else {
            float_item7.setVisibility(View.GONE);
        }

        boolean isVisibleBool = false ;

        // The suggestion button needs not after-class and a board flag other than N; the daily
        // button below follows the same rule with the parent alarm flag.
        if(!isAfterClass && !Util.nvl(mSlideSelectItem.getBoard()).equals("N")) {
            isVisibleBool = true ;
        }

        float_item1.setVisibility(isVisibleBool ? View.VISIBLE : View.GONE);
        if(isVisibleBool) {
            floatBtnCnt++;
        }

        isVisibleBool = false ;
        if(!isAfterClass && !Util.nvl(mSlideSelectItem.getParentAlarmYn()).equals("N")) {
            isVisibleBool = true ;
        }

        float_item8.setVisibility(isVisibleBool ? View.VISIBLE : View.GONE);
        if(isVisibleBool) {
            floatBtnCnt++;
        }

        // The photo download button shows for every child except after-class ones.
        isVisibleBool = true ;

        if(isAfterClass) {
            isVisibleBool = false ;
        }

        float_item9.setVisibility(isVisibleBool ? View.VISIBLE : View.GONE);
        if(isVisibleBool) {
            floatBtnCnt++;
        }

    }

    private void ARSTodayCloseDel() {

        // Today is built as year-month-day with month and day passed through Util.dateNotiFormat,
        // to match the stored close dates.
        if(mARSItemArr.size() > 0) {
            Calendar today_c = Calendar.getInstance();
            String sToday = today_c.get(Calendar.YEAR) + "-" + Util.dateNotiFormat(today_c.get(Calendar.MONTH) + 1) + "-" + Util.dateNotiFormat(today_c.get(Calendar.DATE));

            try {
                // Removal goes through the iterator, which is the way to drop items while looping.
                Iterator<ARSItem> itr = mARSItemArr.iterator();

                while (itr.hasNext()) {
                    ARSItem getItem = itr.next();

                    String groupCd = getItem.getGroupCd();
                    String custId = getItem.getCustId();
                    String sProperty = groupCd + "_" + custId;

                    SharedPreferences ARSClose = getSharedPreferences("ARSCloseDate", Context.MODE_PRIVATE);
                    // Close dates are kept in ARSCloseDate under group_customer. Notices whose
                    // stored date gives type 2 from Util.dateCompare2 against today are removed.
                    String nowDate = ARSClose.getString(sProperty, "");
                    if (!Util.nvl(nowDate).equals("")) {
                        int nType = Util.dateCompare2(sToday, nowDate);
                        if (nType == 2) {
                            itr.remove();
                        }
                    }
                }
            } catch(Exception e) {
            }
        }
    }

    private void ARSTargetCheck() {
        // Only the head notice is shown. Closing it through setMainARSClose or request code 1
        // removes it and calls this again, so notices appear one after another.
        if(mARSItemArr.size() > 0) {
            sARSGroupCd = mARSItemArr.get(0).getGroupCd();
            sARSCustCd = mARSItemArr.get(0).getCustId() ;
            goARSWebViewFragment(sARSGroupCd, sARSCustCd);
        }

    }

    public void setMainARSClose() {
        try {
            // Removes every notice matching the one on screen, then shows the next.
            Iterator<ARSItem> itr = mARSItemArr.iterator();

            while(itr.hasNext()) {
                ARSItem getItem = itr.next();
                String groupCd = getItem.getGroupCd();
                String custId= getItem.getCustId();
                if(Util.nvl(groupCd).equals(sARSGroupCd) && Util.nvl(custId).equals(sARSCustCd)) {
                    itr.remove();
                }
            }

        } catch(Exception e) {
        }

        ARSTargetCheck();
    }

    private void setIntroPushParam() {
        // Reads the push saved in gcm_param, routes it, and clears the preferences at the end in
        // every case.
        SharedPreferences gcm_param = getSharedPreferences("gcm_param", Context.MODE_PRIVATE);
        SharedPreferences.Editor gcmeditor = gcm_param.edit();

        String push = gcm_param.getString("push","");
        String custInfo = gcm_param.getString("custInfo","");
        String pushUrl = gcm_param.getString("pushUrl", "");

        // Same normalisation as onCreate: a GPS or SOS address wins, and a bare GPS custInfo is
        // expanded from the shown child.
        if(pushUrl.contains("GPS") || pushUrl.contains("SOS")){
            custInfo = pushUrl ;
        } else {
            if (custInfo.equals("GPS")) {
                custInfo = mSlideSelectItem.getGroupCd() + "|" + mSlideSelectItem.getCustId() + "|GPS|" + mSlideSelectItem.getCustNm()  + "|" + mSlideSelectItem.getCustLocationYn() + "||";
            }
        }

        String custSection = ""; // 푸시 섹션값

        // The section is field 2. Fewer than three fields leave it empty, and nothing is routed
        // below.
        try {
            custSection = custInfo.split("\\|")[2];
        } catch (Exception e) {
            custSection = "";
        }

        if(Util.nvl(push).equals("Y")) {
            int i = 0 ;
            // ALB and RPL parse pushUrl instead of custInfo.
            if (custSection.equals("ALB") || custSection.equals("RPL")) {
                pushReceiverProc(pushUrl);

                // Group and child names for the push customer come from the first CustInfoItem
                // with that id.
                if(!Util.nvl(sPushSection).equals("")) {
                    for ( i = 0; i < mCustInfoArr.size(); i++) {
                        if (Util.nvl(mCustInfoArr.get(i).getCustId()).equals(sPushCustCd)) {
                            sPushGroupNm = mCustInfoArr.get(i).getGroupNm() ;
                            sPushCustNm = mCustInfoArr.get(i).getCustNm() ;
                            break;
                        }
                    }
                    setIntroPushEvent();
                }
            } else {
                pushReceiverProc(custInfo);

                // Bus sections DMS to DMD are handled inside pushReceiverProc by the router
                // request, so no event runs here.
                if(custSection.equals("DMS") || custSection.equals("DMA") || custSection.equals("DMB") || custSection.equals("DMC") || custSection.equals("DMD")) {
                } else {
                    if(!Util.nvl(sPushSection).equals("")) {
                        for ( i = 0; i < mCustInfoArr.size(); i++) {
                            if (Util.nvl(mCustInfoArr.get(i).getCustId()).equals(sPushCustCd)) {
                                sPushGroupNm = mCustInfoArr.get(i).getGroupNm() ;
                                sPushCustNm = mCustInfoArr.get(i).getCustNm() ;
                                break;
                            }
                        }
                        setIntroPushEvent();
                    }
                }
            }
        } else { // push 값이 Y가 아니면서 gps push한경우
            // Without push Y, only a GPS section is routed.
            if(custSection.equals("GPS")) {
                pushReceiverProc(custInfo);
                setIntroPushEvent();
            }
        }

        gcmeditor.clear();
        gcmeditor.commit();
    }

    private void setIntroPushEvent() {
        // Maps the section code to a screen using normal commits. setPushEventProc is the
        // running-app variant that can allow state loss.
        if (Util.nvl(sPushSection).equals("DMS")) {
            goBusDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, true);
        } else if (Util.nvl(sPushSection).equals("DMA")) {
            goBusDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, true);
        } else if (Util.nvl(sPushSection).equals("DMB")) {
            goBusDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, true);
        } else if (Util.nvl(sPushSection).equals("DMC")) {
            goBusDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, true);
        } else if (Util.nvl(sPushSection).equals("DMD")) {
            goBusDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, true);
        } else if (Util.nvl(sPushSection).equals("ALB")) {
            // Album pushes pass idx1 and idx2 as the board index and the name argument of the
            // album screen.
            goAlbumDetailFragment(new AlbumItem(), sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, sPushIdx2);
        } else if (Util.nvl(sPushSection).equals("PMT") || Util.nvl(sPushSection).equals("PUT") || Util.nvl(sPushSection).equals("PUS") || Util.nvl(sPushSection).equals("PCS")) {
            goPayDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm);
        } else if (Util.nvl(sPushSection).equals("PMS")) {
            goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "PMS");
        } else if (Util.nvl(sPushSection).equals("FNS") || Util.nvl(sPushSection).equals("ROP")) {
            goMeasureFragment(null, sPushCustCd);
        } else if (Util.nvl(sPushSection).equals("BLT")) {
            goBeltDetailFragment(sPushGroupCd, sPushCustCd, false);
        } else if (Util.nvl(sPushSection).equals("RPL")) {
            // Reply pushes pick the screen from idx3: talk switches tabs, alarm, lunch and notice
            // open notices, album opens the album, and anything else opens the board detail.
            if (sPushIdx3.equals("talk")) {
                setPagerCurrentItem("TALK");
            } else if (sPushIdx3.equals("alarm")) {
                goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "NOT");
            } else if (sPushIdx3.equals("lunch")) {
                goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "LNC");
            } else if (sPushIdx3.equals("notice")) {
                goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "KNC");
            } else if (sPushIdx3.equals("album")) {
                goAlbumDetailFragment(new AlbumItem(), sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, sPushIdx2);
            } else if (sPushIdx3.equals("PRM")) {
                goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx2, "PRM");
            } else {
                goBoardDetailListFragment("", sPushIdx1, sPushGroupCd, sPushGroupNm, sPushCustCd, sPushCustNm, "", sPushSection, "", "push", "reply");
            }
        } else if (Util.nvl(sPushSection).equals("ACD")) {
            goSchDetailFragment(null, sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1);
        } else if (Util.nvl(sPushSection).equals("NOT") || Util.nvl(sPushSection).equals("CLJ")) {
            goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, sPushSection);
        } else if (Util.nvl(sPushSection).equals("LNC")) {
            goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "LNC");
        } else if (Util.nvl(sPushSection).equals("KNC")) {
            goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "KNC");
        } else if (Util.nvl(sPushSection).equals("MSG")) {
            goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "MSG");
        } else if (Util.nvl(sPushSection).equals("FMY")) {
            goPayDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm);
        } else if (Util.nvl(sPushSection).equals("FMU")) {
            goPayDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm);
        } else if (Util.nvl(sPushSection).equals("FMD")) {
            goPayDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm);
        } else if (Util.nvl(sPushSection).equals("FDY")) {
            goPayDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm);
        } else if (Util.nvl(sPushSection).equals("FDN")) {
            goPayDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm);
        } else if (Util.nvl(sPushSection).equals("ARS")) {
            // An ARS push clears that child's stored close mark so the notice can show again;
            // nothing opens here.
            if(mARSItemArr.size() > 0 ) {
                SharedPreferences ARSClose = getSharedPreferences("ARSCloseDate", Context.MODE_PRIVATE);
                SharedPreferences.Editor ARSeditor = ARSClose.edit();

                if(ARSClose.contains(sPushGroupCd+"_"+sPushCustCd)) {
                    ARSeditor.remove(sPushGroupCd+"_"+sPushCustCd);
                    ARSeditor.commit();
                }
            }
        } else if (Util.nvl(sPushSection).equals("FDM")) {
            goFoodMenuFragment(sPushGroupCd, sPushCustCd, sPushIdx3, false);
        } else if (Util.nvl(sPushSection).equals("CDR")) {
            goDailyDetailFragment(sPushGroupCd, sPushCustCd, sPushIdx3, false);
        } else if (Util.nvl(sPushSection).equals("NAT")) {
            // A news push rebuilds the pager at the NEWS tab.
            nPageTag = "NEWS";
            nPageIndex = getDefaultPage("NEWS") ;
            setTabPager(nPageIndex);
        } else if (Util.nvl(sPushSection).equals("ANS")) {
            // An analysis push builds a CustInfoItem from the shown child and opens the analysis
            // list with idx1.
            CustInfoItem custInfoItem = new CustInfoItem() ;
            custInfoItem.setGroupCd(mSlideSelectItem.getGroupCd());
            custInfoItem.setCustId(mSlideSelectItem.getCustId());
            custInfoItem.setCustNm(mSlideSelectItem.getCustNm());
            custInfoItem.setPartNm(mSlideSelectItem.getPartNm());
            custInfoItem.setEtc1(mSlideSelectItem.getEtc1());
            custInfoItem.setEtc2(mSlideSelectItem.getEtc2());
            goAnalysisListFragment(custInfoItem, sPushIdx1) ;
        } else if (Util.nvl(sPushSection).equals("GPS")) {
            // GPS and SOS show the tab area first. With a push, idx2 sets the service state for
            // GPS and idx1 is passed as the name.
            setSubMainVisible();

            if(isPush) {
                setGpsReceiveStatus(sPushIdx2);
                goChildLocationNMapActivity(sPushGroupCd, sPushCustCd, sPushIdx1);
            } else {
                setGpsReceiveStatus(mSlideSelectItem.getCustLocationYn());
                goChildLocationNMapActivity(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm());
            }
        } else if (Util.nvl(sPushSection).equals("SOS")) {
            setSubMainVisible();

            if(isPush) {
                goChildLocationNMapActivity(sPushGroupCd, sPushCustCd, sPushIdx1);
            } else {
                goChildLocationNMapActivity(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm());
            }
        }
    }

    private void setBroadcastReceiver() {
        // One receiver handles all of this class's local actions. Using LocalBroadcastManager
        // means only broadcasts from inside the app arrive.
        try {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver")) {
                        String pushInfo = intent.getStringExtra("custInfo");
                        String pushUrl = intent.getStringExtra("pushUrl");

                        String sSection = "";
                        // The same GPS and SOS normalisation as setIntroPushParam is applied
                        // before the payload is parsed.
                        if (pushUrl.contains("GPS") || pushUrl.contains("SOS")) {
                            pushInfo = pushUrl;
                        } else if(pushInfo.equals("GPS")){
                            pushInfo = mSlideSelectItem.getGroupCd()+"|"+mSlideSelectItem.getCustId()+"|GPS|"+mSlideSelectItem.getCustNm()+"|"+mSlideSelectItem.getCustLocationYn()+"||";
                        }

                        try {
                            sSection = pushInfo.split("\\|")[2];
                        } catch (Exception e) { }

                        // ALB and RPL parse pushUrl; all others parse custInfo.
                        if (!sSection.equals("ALB") && !sSection.equals("RPL")) {
                            pushReceiverProc(pushInfo);
                        } else {
                            pushReceiverProc(pushUrl);
                        }

                        // Bus sections skip setPushEvent because pushReceiverProc already sent the
                        // router request.
                        if (!sSection.equals("DMS") &&
                                !sSection.equals("DMA") && !sSection.equals("DMB") &&
                                !sSection.equals("DMC") && !sSection.equals("DMD")) {
                            setPushEvent();
                        }
                    } else if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver.sub.att")) { //출석 상세로 이동
                        // Restarts the screen on the attendance tab for the customer in the
                        // broadcast.
                        String custCd = intent.getStringExtra("custCd");
                        goRenewalSubActivity(setSlideSelectItem(custCd), "ATTEND", Util.getTodayDate());
                    } else if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver.other.act")) {
                        // Push forwarded from another activity: same parsing, but routing runs
                        // with state-loss commits and only when parentName is RenewalSubActivity.
                        String pushInfo = intent.getStringExtra("custInfo");
                        String pushParentsName = intent.getStringExtra("parentName");
                        String pushUrl = intent.getStringExtra("pushUrl");

                        if (pushUrl.contains("GPS") || pushUrl.contains("SOS")) {
                            pushInfo = pushUrl;
                        } else if(pushInfo.equals("GPS")){
                            pushInfo = mSlideSelectItem.getGroupCd()+"|"+mSlideSelectItem.getCustId()+"|GPS|"+mSlideSelectItem.getCustNm()+"|"+mSlideSelectItem.getCustLocationYn()+"||";
                        }

                        String sSection = "";
                        try {
                            sSection = pushInfo.split("\\|")[2];
                        } catch (Exception e) { }

                        if (!sSection.equals("ALB") && !sSection.equals("RPL")) {
                            pushReceiverProc(pushInfo);
                        } else {
                            pushReceiverProc(pushUrl);
                        }

                        if (!sSection.equals("DMS") &&
                                !sSection.equals("DMA") && !sSection.equals("DMB") &&
                                !sSection.equals("DMC") && !sSection.equals("DMD")) {
                            try {
                                if (Util.nvl(pushParentsName).equals("RenewalSubActivity")) {
                                    setPushEventProc(true);
                                }
                            } catch (Exception e) { }
                        }
                    } else if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver.board.fragment")) {
                        // A visible board detail screen reloads its list; otherwise nothing
                        // happens.
                        try {
                            BoardDetailListFragment fragment = (BoardDetailListFragment) getSupportFragmentManager().
                                    findFragmentByTag("BoardDetailListFragment");

                            if (fragment != null) {
                                if (fragment.isVisible()) {
                                    fragment.listReload();
                                }
                            }
                        } catch (Exception e) { }

                    } else if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver.lunch.fragment")) {
                        // A lunch school change updates that child's school name in the drawer.
                        String cust_id = intent.getStringExtra("cust_id");
                        String school_nm = intent.getStringExtra("school_nm");

                        setLunchInfo(cust_id, school_nm);
                    } else if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.favorite.update.refresh")) {
                        // A favorites change restarts the screen on HOME for the given child with
                        // the new item list, or an empty list when none was sent.
                        String custId = intent.getStringExtra("selectCust");
                        ArrayList<SlideItem> slideArrTemp = intent.getParcelableArrayListExtra("slideItemArr");

                        Intent intent2 = new Intent(getApplicationContext(), RenewalSubActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putParcelableArrayListExtra("custInfoArr", mCustInfoArr);
                        intent2.putParcelableArrayListExtra("slideItemArr", (slideArrTemp != null) ? slideArrTemp : new ArrayList<SlideItem>());
                        intent2.putExtra("slideSelectItem", setSlideSelectItem(custId));
                        intent2.putExtra("defaultTag", "HOME");
                        intent2.putExtra("selectDate", Util.getTodayDate());
                        intent2.putExtra("nickName", sNickName);
                        intent2.putExtra("nickCustCd", sNickCustCd);

                        startActivity(intent2);
                        finish();
                    } else if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.item.position.moved")) {
                        // After items are reordered, the top-menu and tab tag lists are rebuilt
                        // from mSlideArr without sorting, and the top menu refreshes.
                        mSlideArrTemp.clear();
                        pagerItem.clear();

                        for (int i = 0; i < mSlideArr.size(); i++) {
                            if (mSlideArr.get(i).getsFavoriteYn().equals("Y")) {
                                if (!mSlideArr.get(i).isPagerItem()) {
                                    mSlideArrTemp.add(new SlideItem(mSlideArr.get(i)));
                                } else {
                                    pagerItem.add(mSlideArr.get(i).getsTag());
                                }
                            }
                        }

                        bindSlideTopMenuAdapter();
                    }
                }
            };

            // The filter lists six actions.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver");
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver.other.act");
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver.board.fragment");
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver.lunch.fragment");
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.favorite.update.refresh");
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.item.position.moved");

            if (broadcastReceiver != null) {
                LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
            }
        } catch (Exception e) { }
    }

    private void pushReceiverProc(String custInfo) {
        try {
            // isPush is raised even when the payload is empty.
            isPush = true;

            // The badge count is reset to 0 in preferences and on the launcher icon.
            if (!Util.nvl(custInfo).equals("")) {
                //뱃지 초기화
                SharedPreferences preferences = getSharedPreferences("userPush", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                editor.putInt("pushCount", 0);
                editor.commit();
                Util.setBadge(getApplicationContext(), 0);

                // Fields are assigned in order, so a payload with fewer than six fields throws
                // after partly overwriting them. G1|C1|NOT|12|| gives idx1 12 and empty idx2 and
                // idx3.
                String[] custInfoArrTemp = custInfo.split("[|]",7);

                sPushGroupCd = custInfoArrTemp[0];
                sPushCustCd = custInfoArrTemp[1];
                sPushSection = custInfoArrTemp[2];
                sPushIdx1 = custInfoArrTemp[3];
                sPushIdx2 = custInfoArrTemp[4];
                sPushIdx3 = custInfoArrTemp[5];

                // For bus sections idx1 is the car index later matched in the state reply.
                if (sPushSection.equals("DMS") ||
                        sPushSection.equals("DMA") || sPushSection.equals("DMB") ||
                        sPushSection.equals("DMC") || sPushSection.equals("DMD")) {
                    StaticObj.mSelectCarIdx = sPushIdx1;
                    KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO(sPushGroupCd, sPushCustCd);
                }
            }
        } catch (Exception e) { }
    }

    private void setPushEvent() {
        // Routes only while this activity is on top and its state hasn't been saved.
        if (Util.getTopProcessActivityName(getApplicationContext()).equals("RenewalSubActivity")) {
            if (!onSaveInstance) {
                setPushEventProc(false);
            }
        }
    }

    private void setPushEventProc(boolean isEditInfo) {
        // Attendance and news restart the activity on that tab. Every other section shows the sub
        // container first, and isEditInfo selects state-loss commits and the push variant of the
        // bus screen.
        if (Util.nvl(sPushSection).equals("ATT") ||
            Util.nvl(sPushSection).equals("HOM") ||
            Util.nvl(sPushSection).equals("AST")) {
            goRenewalSubActivity(setSlideSelectItem(sPushCustCd), "ATTEND", Util.getTodayDate());
        } else if (Util.nvl(sPushSection).equals("NAT")) { //뉴스
            goRenewalSubActivity(setSlideSelectItem(sPushCustCd), "NEWS", Util.getTodayDate());
        } else {
            setSubContainerVisible();

            if (Util.nvl(sPushSection).equals("DMS") ||
                Util.nvl(sPushSection).equals("DMA") || Util.nvl(sPushSection).equals("DMB") ||
                Util.nvl(sPushSection).equals("DMC") || Util.nvl(sPushSection).equals("DMD")) {
                Log.v("RenewalSubActivity", "sub setPushEventProc true");
                if (isEditInfo) {
                    goBusDetailFragment_PUSH(sPushGroupCd, sPushCustCd, "", true);
                } else {
                    goBusDetailFragment(sPushGroupCd, sPushCustCd, "", true);
                }
            } else if (Util.nvl(sPushSection).equals("ALB")) {
                goAlbumDetailFragmentStateLoss(new AlbumItem(), sPushGroupCd, sPushCustCd, "", "", sPushIdx1, sPushIdx2, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("PMT") || Util.nvl(sPushSection).equals("PUT") ||
                       Util.nvl(sPushSection).equals("PUS") || Util.nvl(sPushSection).equals("PCS")) {
                goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("PMS")) {
                goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", sPushIdx1, "PMS", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("FNS") || Util.nvl(sPushSection).equals("ROP")) { //신체발달
                goMeasureFragmentStateLoss(null, sPushCustCd, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("BLT")) { //벨트
                goBeltDetailFragment(sPushGroupCd, sPushCustCd, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("RPL")) { //댓글 관련
                if (sPushIdx3.equals("alarm")) {
                    goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "NOT", isEditInfo);
                } else if (sPushIdx3.equals("lunch")) {
                    goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "LNC", isEditInfo);
                } else if (sPushIdx3.equals("album")) {
                    goAlbumDetailFragmentStateLoss(new AlbumItem(), sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, sPushIdx2, isEditInfo);
                } else if (sPushIdx3.equals("talk")) {
                    setSubMainVisible();

                    // A talk reply for another child restarts the screen for that child on TALK;
                    // for the shown child it just switches tabs.
                    if (!sPushCustCd.equals(mSlideSelectItem.getCustId())) {
                        goRenewalSubActivity(setSlideSelectItem(sPushCustCd), "TALK", Util.getTodayDate());
                    } else {
                        setPagerCurrentItem("TALK");
                    }
                } else if (sPushIdx3.equals("notice")) {
                    goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "KNC", isEditInfo);
                } else if (sPushIdx3.endsWith("qna")) {
                    goBoardDetailListFragmentStateLoss("", sPushIdx1, sPushGroupCd, "", sPushCustCd, "", "", sPushSection, "", "push", "reply", isEditInfo);
                } else if (sPushIdx3.equals("PRM")) {
                    goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx2, "PRM");
                } else {
                    goBoardDetailListFragmentStateLoss("", sPushIdx1, sPushGroupCd, "", sPushCustCd, "", "", sPushSection, "", "push", "reply",isEditInfo);
                }
            } else if (Util.nvl(sPushSection).equals("ACD")) { //일정
                goSchDetailFragmentStateLoss(null, sPushGroupCd, sPushCustCd, "", "", sPushIdx1, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("NOT")) { // 알림장
                goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", sPushIdx1, "NOT", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("LNC")) {//영양정보
                goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", sPushIdx1, "LNC", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("KNC")) { //가정통신문
                goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", sPushIdx1, "KNC", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("MSG")) { //쪽지
                goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", sPushIdx1, "MSG", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("TLK")) { //톡톡
                // Talk pushes mark the talk list for reload before switching tabs.
                StaticObj.SUB_TALK_LIST_RELOAD = 1;
                setSubMainVisible();

                if (!sPushCustCd.equals(mSlideSelectItem.getCustId())) {
                    goRenewalSubActivity(setSlideSelectItem(sPushCustCd), "TALK", Util.getTodayDate());
                } else {
                    setPagerCurrentItem("TALK");
                }
            } else if (Util.nvl(sPushSection).equals("FMY")) {
                goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("FMU")) {
                goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("FMD")) {
                goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("FDY")) {
                goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("FDN")) {
                goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("ARS")) {
                goARSWebViewFragmentStateLoss(sPushGroupCd, sPushCustCd, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("FDM")) { //식단표
                goFoodMenuFragment(sPushGroupCd, sPushCustCd, sPushIdx3, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("CDR")) { //일과
                goDailyDetailFragment(sPushGroupCd, sPushCustCd, sPushIdx3, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("ANS")) {
                CustInfoItem custInfoItem = new CustInfoItem();
                custInfoItem.setGroupCd(mSlideSelectItem.getGroupCd());
                custInfoItem.setCustId(mSlideSelectItem.getCustId());
                custInfoItem.setCustNm(mSlideSelectItem.getCustNm());
                custInfoItem.setPartNm(mSlideSelectItem.getPartNm());
                custInfoItem.setEtc1(mSlideSelectItem.getEtc1());
                custInfoItem.setEtc2(mSlideSelectItem.getEtc2());

                goAnalysisListFragment(custInfoItem, sPushIdx1);
            } else if (Util.nvl(sPushSection).equals("GPS")) { //위치보기
                setSubMainVisible();
                if (isPush) {
                    setGpsReceiveStatus(sPushIdx2);
                    goChildLocationNMapActivity(sPushGroupCd, sPushCustCd, sPushIdx1);
                } else {
                    setGpsReceiveStatus(mSlideSelectItem.getCustLocationYn());
                    goChildLocationNMapActivity(mSlideSelectItem.getGroupCd(),
                            mSlideSelectItem.getCustId(),
                            mSlideSelectItem.getCustNm());
                }
            } else if (Util.nvl(sPushSection).equals("SOS")) { //위치보기
                setSubMainVisible();

                if (isPush) {
                    goChildLocationNMapActivity(sPushGroupCd, sPushCustCd, sPushIdx1);
                } else {
                    goChildLocationNMapActivity(mSlideSelectItem.getGroupCd(),
                            mSlideSelectItem.getCustId(),
                            mSlideSelectItem.getCustNm());
                }
            }
        }
    }
	private void pushListItemSelected(boolean isUseTab, PushListItem pi){
		// Attendance, news, bus and unknown sections return at once and leave the views as they
		// are. The other branches end by showing the sub container and locking the sheet drag.
		if(Util.nvl(sPushSection).equals("ATT") || Util.nvl(sPushSection).equals("HOM") || Util.nvl(sPushSection).equals("AST")){
			return;
		}else if(Util.nvl(sPushSection).equals("NAT")){
			return;
		}else if(Util.nvl(sPushSection).equals("DMS") || Util.nvl(sPushSection).equals("DMA") || Util.nvl(sPushSection).equals("DMB") || Util.nvl(sPushSection).equals("DMC") || Util.nvl(sPushSection).equals("DMD")){
			return;
		}else if(Util.nvl(sPushSection).equals("ALB")){  //앨범
			// The row's reply permission is carried on an otherwise empty AlbumItem.
			AlbumItem ai = new AlbumItem();
			ai.setReplyAllow(pi.getReplyAllow());
			goAlbumDetailFragmentStateLoss(ai, sPushGroupCd, sPushCustCd,"","",sPushIdx1, sPushIdx2, isUseTab);
		}else if(Util.nvl(sPushSection).equals("PMT") || Util.nvl(sPushSection).equals("PUT") || Util.nvl(sPushSection).equals("PUS") || Util.nvl(sPushSection).equals("PCS")){
			goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "","",isUseTab);
		}else if(Util.nvl(sPushSection).equals("PMS")){ //알림장
			goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"","",sPushIdx1, "PMS", isUseTab,"","",pi.getReplyAllow());
		}else if(Util.nvl(sPushSection).equals("FNS") || Util.nvl(sPushSection).equals("ROP")){
			goMeasureFragmentStateLoss(null, sPushCustCd, isUseTab);
		}else if(Util.nvl(sPushSection).equals("BLT")){  //안심 등하교
			goBeltDetailFragment(sPushGroupCd, sPushCustCd, isUseTab);
		}else if(Util.nvl(sPushSection).equals("RPL")){  //답글
			// In reply rows, alarm and lunch open idx2. The album passes idx2 as the board index
			// and idx1 as its second argument.
			if(sPushIdx3.equals("alarm")){
				goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,sPushGroupNm,sPushCustNm,sPushIdx2, "NOT", isUseTab,"","",pi.getReplyAllow());
			}else if(sPushIdx3.equals("lunch")){  //식단표
				goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, sPushGroupNm,sPushCustNm,sPushIdx2, "LNC", isUseTab, "","",pi.getReplyAllow());
			}else if(sPushIdx3.equals("album")){  //앨범
				AlbumItem ai = new AlbumItem();
				ai.setReplyAllow(pi.getReplyAllow());
				goAlbumDetailFragmentStateLoss(ai, sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx2, sPushIdx1, isUseTab);
			}
			else if(sPushIdx3.equals("talk")){  //알림톡

				// For the shown child, that day's talk list is requested and the reply opens the
				// matching board. Another child restarts the screen on TALK.
				if (sPushCustCd.equals(mSlideSelectItem.getCustId()))
				{
					talkBoardIdx = sPushIdx2;
					KIDSLOVE_S_TALK_LIST(sPushGroupCd, sPushCustCd, getDateFromDateTime(pi.getRegDate()));
					return;
				}
				else
					goRenewalSubActivity(setSlideSelectItem(sPushCustCd), "TALK", Util.getTodayDate());
			}
			else if(sPushIdx3.equals("notice")){  //유치원 공지사항
				goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, sPushGroupNm,sPushCustNm,sPushIdx1, "KNC", isUseTab,"","",pi.getReplyAllow());
			}else if(sPushIdx3.endsWith("qna")){  //질문
				goBoardDetailListFragmentStateLoss("",sPushIdx1,sPushGroupCd,"",sPushCustCd,"","",sPushSection, "","push","reply",isUseTab);
			}else if (sPushIdx3.equals("PRM") )
			{
				goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx2, "PRM");
			}
			else{
				goBoardDetailListFragmentStateLoss("",sPushIdx1,sPushGroupCd,"",sPushCustCd,"","",sPushSection, "","push","reply",isUseTab);
			}
		}else if(Util.nvl(sPushSection).equals("ACD")){  //일정
			goSchDetailFragmentStateLoss(null, sPushGroupCd, sPushCustCd, "","",sPushIdx1, isUseTab);
		}else if(Util.nvl(sPushSection).equals("NOT")){ //알림장
			goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"","",sPushIdx1, "NOT", isUseTab,"","",pi.getReplyAllow());
		}else if(Util.nvl(sPushSection).equals("LNC")){ //식단표
			goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "","",sPushIdx1, "LNC", isUseTab, "","",pi.getReplyAllow());
		}else if(Util.nvl(sPushSection).equals("KNC")){  //유치원 공지사항
			goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "","",sPushIdx1, "KNC", isUseTab,"","",pi.getReplyAllow());
		}else if(Util.nvl(sPushSection).equals("MSG")){  //홈뉴스
			goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "","",sPushIdx1, "MSG", isUseTab, "", "",pi.getReplyAllow());
		}else if(Util.nvl(sPushSection).equals("TALK")){  //알림톡
			// Plain talk rows use idx1 as the board to open once the talk list arrives.
			if (sPushCustCd.equals(mSlideSelectItem.getCustId()))
			{
				talkBoardIdx = sPushIdx1;
				KIDSLOVE_S_TALK_LIST(sPushGroupCd, sPushCustCd, getDateFromDateTime(pi.getRegDate()));
				return;
			}
			else
				goRenewalSubActivity(setSlideSelectItem(sPushCustCd), "TALK", Util.getTodayDate());
		}else if(Util.nvl(sPushSection).equals("FMY")){
			goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"", "",isUseTab);
		}else if(Util.nvl(sPushSection).equals("FMU")){
			goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"", "",isUseTab);
		}else if(Util.nvl(sPushSection).equals("FMD")){
			goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"", "",isUseTab);
		}else if(Util.nvl(sPushSection).equals("FDY")){
			goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"", "",isUseTab);
		}else if(Util.nvl(sPushSection).equals("FDN")){
			goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"", "",isUseTab);
		}else if(Util.nvl(sPushSection).equals("ARS")){
			goARSWebViewFragmentStateLoss(sPushGroupCd, sPushCustCd,isUseTab);
		}else if(Util.nvl(sPushSection).equals("FDM")){
			goFoodMenuFragment(sPushGroupCd, sPushCustCd, sPushIdx3, isUseTab);
		}else if(Util.nvl(sPushSection).equals("CDR")){
			goDailyDetailFragment(sPushGroupCd, sPushCustCd, sPushIdx3, isUseTab);
		}else if(Util.nvl(sPushSection).equals("ANS")){
			CustInfoItem ci = new CustInfoItem();
			ci.setGroupCd(mSlideSelectItem.getGroupCd());
			ci.setCustId(mSlideSelectItem.getCustId());
			ci.setCustNm(mSlideSelectItem.getCustNm());
			ci.setPartNm(mSlideSelectItem.getPartNm());
			ci.setEtc1(mSlideSelectItem.getEtc1());
			ci.setEtc2(mSlideSelectItem.getEtc2());

			goAnalysisListFragment(ci, sPushIdx1);
		}else if(Util.nvl(sPushSection).equals("GPS")){
			setSubMainVisible();
			if(isPush){
				setGpsReceiveStatus(sPushIdx2);  //GPS 수신 상태 설정
				goChildLocationNMapActivity(sPushGroupCd, sPushCustCd, sPushIdx1);
			}else{
				setGpsReceiveStatus(mSlideSelectItem.getCustLocationYn());
				goChildLocationNMapActivity(mSlideSelectItem.getGroupCd(),mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm());
			}
		}else if(Util.nvl(sPushSection).equals("SOS")){
			setSubMainVisible();
			if(isPush){
				goChildLocationNMapActivity(sPushGroupCd, sPushCustCd, sPushIdx1);
			}else{
				goChildLocationNMapActivity(mSlideSelectItem.getGroupCd(),mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm());
			}
		}else{
			return;
		}
		// Dragging is locked so the sheet can't be pulled over the detail screen; Back with one
		// entry unlocks it.
		setSubContainerVisible();
		bottomSheetBehavior.setDraggable(false);
	}

	public void setPagerCurrentItem(String code){
		// An unknown code falls back to position 0, the home tab.
		int itemPosition = 0;
		for(int i=0; i<mPagerItemCodeArr.size(); i++){
			if(mPagerItemCodeArr.get(i).equals(code)){
				itemPosition = i;
				break;
			}
		}

		pager.setCurrentItem(itemPosition);
	}

	public void showTelDialog(){
		// A single-row phone list for the shown child. An empty number gives a row that can't dial
		// and carries a message instead.
		ArrayList<TelItem> arrTelItem = new ArrayList<>();

		TelItem ti = new TelItem();
		ti.setGroupCd(mSlideSelectItem.getGroupCd());
		ti.setGroupNm(mSlideSelectItem.getGroupNm());

		if(mSlideSelectItem.getTel().equals("")){
			ti.setTel(false);
			ti.setTelNum("등록된 전화번호가 없습니다.");
		}else{
			ti.setTel(true);
			ti.setTelNum(mSlideSelectItem.getTel());
		}
		arrTelItem.add(ti);

		View rl = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_title_layout, null);
		TextView title_text = (TextView)rl.findViewById(R.id.title_text);
		View close_text = rl.findViewById(R.id.close_text);

		title_text.setText("전화");
		// The close text dismisses the dialog stored in mPhoneDialog.
		close_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhoneDialog.dismiss();
			}
		});

		// Row taps go through mHandler as TEL_POP_TOUCH with the number.
		TelListAdapter adapter = new TelListAdapter(getApplicationContext(), arrTelItem, mHandler);
		ListView listView = new ListView(getApplicationContext());
		listView.setAdapter(adapter);
		mPhoneDialog = new AlertDialog.Builder(this).setCustomTitle(rl).setView(listView).create();
		mPhoneDialog.show();

		try
		{
			// Recolors the title divider when the platform exposes android:id/titleDivider;
			// otherwise the failure is swallowed.
			int dividerId = mPhoneDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
			mPhoneDialog.findViewById(dividerId).setBackgroundColor(Color.parseColor("#279BD8"));
		}
		catch (Exception e){ }
	}

	/**
	 * Same dialog for any group and number passed in. An empty tel gives the no-number row.
	 */
	public void showTelDialog(String groupCd, String groupNm, String tel){
		ArrayList<TelItem> arrTelItem = new ArrayList<>();
		TelItem ti = new TelItem();
		ti.setGroupCd(groupCd);
		ti.setGroupNm(groupNm);

		if(tel.equals("")){
			ti.setTel(false);
			ti.setTelNum("등록된 전화번호가 없습니다.");
		}else{
			ti.setTel(true);
			ti.setTelNum(tel);
		}
		arrTelItem.add(ti);

		View rl = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_title_layout, null);
		TextView title_text = (TextView)rl.findViewById(R.id.title_text);
		View close_text = rl.findViewById(R.id.close_text);

		title_text.setText("전화");
		close_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhoneDialog.dismiss();
			}
		});

		TelListAdapter adapter = new TelListAdapter(getApplicationContext(), arrTelItem, mHandler);
		ListView listView = new ListView(getApplicationContext());
		listView.setAdapter(adapter);
		mPhoneDialog = new AlertDialog.Builder(this).setCustomTitle(rl).setView(listView).create();
		mPhoneDialog.show();

		try
		{
			int dividerId = mPhoneDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
			mPhoneDialog.findViewById(dividerId).setBackgroundColor(Color.parseColor("#279BD8"));
		}
		catch (Exception e){ }
	}

	private void KIDSLOVE_S_PUSH_LIST(String sGroupCd, String sCustId, String sConfirm){
		// Requests one month of push history, with sConfirm as yyyy-MM. The phone number is
		// reloaded from login preferences when the static copy is empty.
		progressShow();
		if(StaticObj.PHONE_NUMBER.equals("")){
			SharedPreferences shared_phone = getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, MODE_PRIVATE);
			StaticObj.PHONE_NUMBER = shared_phone.getString("phone_number", "");
		}

		// Parameters are group, customer, phone, month, C and an empty string, in the order the
		// procedure expects.
		ArrayList<String> arrString = new ArrayList<String>();
		arrString.add(sGroupCd);
		arrString.add(sCustId);
		arrString.add(StaticObj.PHONE_NUMBER);
		arrString.add(sConfirm);
		arrString.add("C");
		arrString.add("");

		Log.e("yun_log","get sGroupCd = " + sGroupCd);
		Log.e("yun_log","get sCustId = " + sCustId);
		Log.e("yun_log","get phone = " + StaticObj.PHONE_NUMBER);

		ParamData pd = new ParamData();
		pd.setSP("dbo.KIDSLOVE_S_PUSH_LIST");
		pd.setReturnFlag(CommonInfo.KIDSLOVE_S_PUSH_LIST);
		pd.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		pd.setParamArr(arrString);
		pd.setFieldCount(11);
		pd.setOutputCount(0);
		new HttpClientRequest_RX(mHandler,getApplicationContext(),pd);
	}
	private void KIDSLOVE_S_TALK_LIST(String sGroupCd, String sCustId, String sSelectDate){
		// The date fills the third and fourth parameters. The reply parses the outputs before the
		// rows.
		ArrayList<String> arrString = new ArrayList<String>();
		arrString.add(sGroupCd);
		arrString.add(sCustId);
		arrString.add(sSelectDate);
		arrString.add(sSelectDate);
		arrString.add("1");

		ParamData pd = new ParamData();
		pd.setSP("dbo.KIDSLOVE_S_TALK_LIST_V8");
		pd.setReturnFlag(CommonInfo.KIDSLOVE_S_TALK_LIST);
		pd.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		pd.setOutputCount(7);
		pd.setParamArr(arrString);
		pd.setFieldCount(12);
		new HttpClientRequest_RX(mHandler,getApplicationContext(),pd);
	}

	private void KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO(String sGroupCd, String sCustId){
		// Group and customer plus an empty third parameter. The reply fills mRouterData and then
		// requests car states.
		progressShow();
		ArrayList<String> arrString = new ArrayList<>();
		arrString.add(sGroupCd);
		arrString.add(sCustId);
		arrString.add("");


		ParamData pd = new ParamData();
		pd.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO_V4");
		pd.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO);
		pd.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		pd.setParamArr(arrString);
		pd.setFieldCount(10);
		pd.setOutputCount(0);
		new HttpClientRequest_RX(mHandler,getApplicationContext(),pd);
	}

	private void KIDSLOVE_S_RENEWAL_BUS_STATE_INFO(String sGroupCd, String sCustId){
		// The current time is the third parameter.
		ArrayList<String> arrString = new ArrayList<>();
		arrString.add(sGroupCd);
		arrString.add(sCustId);
		arrString.add(Util.getCurrentTime());


		ParamData pd = new ParamData();
		pd.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_STATE_INFO_V2");
		pd.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_STATE_INFO);
		pd.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		pd.setParamArr(arrString);
		pd.setFieldCount(9);
		pd.setOutputCount(0);
		new HttpClientRequest_RX(mHandler,getApplicationContext(),pd);
	}
	@SuppressLint("NewApi")
	private void setAbsentReason(){
		// Date and time are captured when the dialog opens, not when the reason is confirmed.
		final String sToday = Util.dtCurrent("yyyy-MM-dd");
		final String sTime = Util.dtCurrent("HH:mm").replace(" ", "").substring(0, 5);

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle("결석사유");
		builder.setMessage("내용을 입력하세요.");
		final EditText et = new EditText(getApplicationContext());
		et.setTextColor(Color.parseColor("#000000"));
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is forced open so the field can be typed into at once.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
		builder.setView(et);
		// The button listeners are null here and replaced after show, so an empty reason can keep
		// the dialog open.
		builder.setPositiveButton("결석처리", null);
		builder.setNegativeButton(android.R.string.cancel, null);
		final android.app.AlertDialog dialog = builder.create();
		dialog.show();
		Button positive_btn = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
		positive_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rValue = et.getText().toString();
				// An empty reason shows a toast and keeps the dialog. A non-empty one hides the
				// keyboard and sends status 2 with reason code 0, and rValue keeps the text for
				// the board post.
				if(rValue.equals("")){
					Toast.makeText(getApplicationContext(), "결석사유를 입력해주세요.", Toast.LENGTH_SHORT).show();
				}else{
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
					dialog.dismiss();
					KIDSLOVE_U_ATTEND_CHECK(mSlideSelectItem.getGroupCd(), sToday, sTime, mSlideSelectItem.getCustId(), "2", "0");
				}
			}
		});

		// Cancel hides the keyboard, shows a toast and closes.
		Button negative_btn = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
		negative_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);

				Toast.makeText(getApplicationContext(), "취소 되었습니다.", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});

		// Outside touches don't close the dialog, so the keyboard is always hidden by one of the
		// buttons.
		dialog.setCanceledOnTouchOutside(false);
	}

    private void hideViews() {
        try {
            // Slides the floating menu below by its height plus bottom margin, and the top button
            // by twice its height plus margin. Both layout params must be FrameLayout's, or the
            // cast fails and nothing moves.
            int recyclerViewBottomMargin = ((FrameLayout.LayoutParams) float_menu.getLayoutParams()).bottomMargin;
            ViewPropertyAnimator.animate(float_menu).translationY(float_menu.getHeight() + recyclerViewBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
            int gotoTopViewBottomMargin = ((FrameLayout.LayoutParams) gotoTopView.getLayoutParams()).bottomMargin;
            ViewPropertyAnimator.animate(gotoTopView).translationY(gotoTopView.getHeight()*2 + gotoTopViewBottomMargin).setInterpolator(new AccelerateInterpolator(2)).start();
        } catch (Exception e) {
        }
    }

    private void showViews() {
        try {
            // Slides both back to their laid-out positions.
            ViewPropertyAnimator.animate(float_menu).translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            ViewPropertyAnimator.animate(gotoTopView).translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
        } catch (Exception e) {
        }
    }

    private void setOnClickEvent() {
        pushListViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening sets the peek height to the full screen height, resets the label to the
                // current month and loads it.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetBehavior.setPeekHeight(getResources().getDisplayMetrics().heightPixels);
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
                    Date currentTime = new Date();
                    String dTime = formatter.format(currentTime);
                    pushListDate.setText(dTime);
                    KIDSLOVE_S_PUSH_LIST(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), dTime);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        });

        pushListCloseBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        pushListCloseBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        // getPushDate both shifts the month and requests it, so each arrow tap sends one request.
        pushLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushListDate.setText(getPushDate(pushListDate.getText().toString(), -1));
            }
        });
        pushRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushListDate.setText(getPushDate(pushListDate.getText().toString(), 1));
            }
        });

        // Home returns to tab 0, closing the drawer first when it's open.
        home_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawer_layout.isDrawerOpen(slidemenu_view)) drawer_layout.closeDrawers();
                pager.setCurrentItem(0);
            }
        });
        favorite_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goFavoriteSettingActivity();
            }
        });
        slide_home_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawer_layout.isDrawerOpen(slidemenu_view)) drawer_layout.closeDrawers();
                pager.setCurrentItem(0);
            }
        });
        m_board_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the board quick menu with four possible actions.
                QuickAction quickAction = new QuickAction(getApplicationContext(), 1);
                ActionItem nextItem = new ActionItem(1, "전화", getResources().getDrawable(R.drawable.k_iconimg42));
                ActionItem prevItem = new ActionItem(2, "새문의", getResources().getDrawable(R.drawable.k_iconimg43));
                ActionItem settingItem = new ActionItem(3, "상담문의", getResources().getDrawable(R.drawable.k_iconimg51));
                ActionItem guideItem = new ActionItem(4, "가이드", getResources().getDrawable(R.drawable.k_iconimg43_1));

                // With the board enabled and group B not KI00005 all four show; otherwise only
                // phone and guide.
                if (mSlideSelectItem.getBoard().equals("Y") && !mSlideSelectItem.getGroupBCd().equals("KI00005")) {
                    quickAction.addActionItem(nextItem);
                    quickAction.addActionItem(prevItem);
                    quickAction.addActionItem(settingItem);
                    quickAction.addActionItem(guideItem);
                } else {
                    quickAction.addActionItem(nextItem);
                    quickAction.addActionItem(guideItem);
                }

                quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                             public void onItemClick(QuickAction source, int pos, int actionId) {
                                 if (actionId == 1) {
                                     showTelDialog();
                                 } else if (actionId == 2) {
                                     goBoardDetailListFragment("", "", mSlideSelectItem.getGroupCd(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm(), StaticObj.sPartNm, "QST", "", "", "new");
                                 } else if (actionId == 3) {
                                     goBoardListFragment(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm());
                                 } else if (actionId == 4) {
                                     String extStorage = StaticObj.setRootPath(RenewalSubActivity.this);
                                     // The guide file name depends on whether the group code
                                     // starts with KI; substring needs a code of at least two
                                     // characters.
                                     if (mSlideSelectItem.getGroupCd().substring(0, 2).equals("KI"))
                                         mFileName = "키즈사랑_학부모용V1.pdf";
                                     else
                                         mFileName = "키즈사랑_학부모용V2.pdf";

                                     //가이드 파일이 없으면 내려받고, 있으면 바로 연다.
                                     File mediaStorage=null;
                                     try {
                                         mediaStorage = new File(extStorage);
                                         if (!mediaStorage.exists())
                                             mediaStorage.mkdirs();
                                     } catch(Exception e) {}

                                     if(mediaStorage == null) {
                                         Util.ToggleMsg(RenewalSubActivity.this, "video download failed-1");
                                         return;
                                     }

                                     // A missing guide is downloaded with a spinner and opened by
                                     // the FILE_DOWN_LOAD_REQUEST reply; an existing one opens at
                                     // once.
                                     File downFile = new File(extStorage, mFileName);
                                     if (!downFile.exists()) {
                                         String videoFileUrl = mFileUrl + "/" + mFileName;
                                         progressShow();
                                         new FileDownLoad(RenewalSubActivity.this, videoFileUrl, extStorage + "/" + mFileName, mHandler, extStorage);
                                     } else {
                                         Util.showDownloadFile(RenewalSubActivity.this, extStorage, mFileName);
                                     }
                                 }
                                 // The quick menu closes after any action.
                                 source.dismiss();
                             }
                         });
                quickAction.show(m_board_pop_view);
            }
        });

        sliding_show_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SlideOpenDrawer();
            }
        });

        // Opens the share screen with share_type R and parentName MainActivity.
        recomm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                mIntent.setClass(getApplicationContext(), ShareActivity.class);
                mIntent.putExtra("parentName", "MainActivity");
                mIntent.putExtra("share_type", "R");
                startActivity(mIntent);
            }
        });
        setting_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer_layout.closeDrawers();
                goSettingFragment(mSlideSelectItem.getGroupCd());
            }
        });
        // Scrolls the visible tab to the top for news, album, schedule and talk tabs; other tabs
        // ignore it.
        gotoTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fragmentAdapter != null) {
                    Fragment curFragment = fragmentAdapter.getCurrentFragment();
                    if(curFragment instanceof NewsRenewalFragment)
                        ((NewsRenewalFragment) curFragment).goToTop();
                    else if(curFragment instanceof AlbumRenewalFragment)
                        ((AlbumRenewalFragment) curFragment).goToTop();
                    else if(curFragment instanceof SchRenewalFragment)
                        ((SchRenewalFragment) curFragment).goToTop();
                    else if(curFragment instanceof TalkRenewalFragment)
                        ((TalkRenewalFragment) curFragment).goToTop();
                }
            }
        });
        alarm_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer_layout.closeDrawers();
                goSettingSmsFragment(switchWidth, switchHeight, "PUSH");
            }
        });
        // The tab arrows scroll the strip fully left or right and update which arrow shows.
        prev_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabs.smoothScrollTo(0,0);
                setViewTabVisible(false, true);
            }
        });
        next_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tabs.smoothScrollTo(tabs.getWidth(), tabs.getHeight());
                setViewTabVisible(true, false);
            }
        });
        // The top-menu arrows scroll to the first or last item and update which arrow shows.
        s_prev_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayoutManager.smoothScrollToPosition(top_view, null, 0);
                setViewVisible(false, true);
            }
        });
        s_next_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLayoutManager.smoothScrollToPosition(top_view, null, mSlideArrTemp.size() - 1);
                setViewVisible(true, false);
            }
        });
        // Tapping the overlay hides it for now; exp_no_btn hides it permanently.
        exp_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exp_layout.setVisibility(View.GONE);
            }
        });
        exp_no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exp_layout.setVisibility(View.GONE);
                SharedPreferences prelogin = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor_prelogin = prelogin.edit();
                editor_prelogin.putString("exp_yn", "N");
                editor_prelogin.commit();
            }
        });
    }

    private void setViewVisible(boolean prevStatus, boolean nextStatus) {
        // The first argument drives the prev arrow pair, the second the next pair.
        if(prevStatus) {
            s_prev_view.setVisibility(View.VISIBLE);
            s_prev_btn.setVisibility(View.VISIBLE);
        } else {
            s_prev_view.setVisibility(View.GONE);
            s_prev_btn.setVisibility(View.GONE);
        }
        if(nextStatus) {
            s_next_view.setVisibility(View.VISIBLE);
            s_next_btn.setVisibility(View.VISIBLE);
        }else {
            s_next_view.setVisibility(View.GONE);
            s_next_btn.setVisibility(View.GONE);
        }
    }

    private void setViewTabVisible(boolean nextStatus, boolean prevStatus) {
        // The first argument drives prev_view and prev_btn, the second next_view and next_btn.
        if(nextStatus) {
            prev_view.setVisibility(View.VISIBLE);
            prev_btn.setVisibility(View.VISIBLE);
        } else {
            prev_view.setVisibility(View.GONE);
            prev_btn.setVisibility(View.GONE);
        }
        if(prevStatus) {
            next_view.setVisibility(View.VISIBLE);
            next_btn.setVisibility(View.VISIBLE);
        }else {
            next_view.setVisibility(View.GONE);
            next_btn.setVisibility(View.GONE);
        }
    }
    public void setPagerItem(ArrayList<SlideItem> mSlideArr) {
        // HOME is always tab 0, and nMainCnt counts tabs from 1.
        mPagerItemNameArr.clear();
        mPagerItemCodeArr.clear();
        int nMainCnt = 0;
        mPagerItemNameArr.add("홈");
        mPagerItemCodeArr.add("HOME");
        nMainCnt++;

        for (int i = 0; i < mSlideArr.size(); i++) {
            // With pagerItem filled, the k-th favorite tab item takes its tag from pagerItem at
            // k-1, while sOrder is written on that k-th item. pagerItem NEWS, ALBUM gives codes
            // HOME, NEWS, ALBUM.
            if (pagerItem.size() != 0) {
                if (mSlideArr.get(i).getsFavoriteYn().equals("Y") && mSlideArr.get(i).isPagerItem()) {
                    setTabOrder(mSlideArr, pagerItem.get(nMainCnt -1), i, nMainCnt);
                    nMainCnt++;
                }
            } else {
                if (mSlideArr.get(i).getsFavoriteYn().equals("Y") && mSlideArr.get(i).isPagerItem()) {
                    setTabOrder(mSlideArr, mSlideArr.get(i).getsTag(), i, nMainCnt);
                    nMainCnt++;
                }
            }
        }
        // Arrows hide with 5 or fewer tabs; on the home tab only next shows.
        if (mPagerItemCodeArr.size() <= 5)
            setViewTabVisible(false, false);
        else if (nCurrentIndex == 0)
            setViewTabVisible(false, true);
    }

    public void setTabOrder(ArrayList<SlideItem> mSlideArr, String sTag, int i, int nMainCnt) {
        // Tags outside these six cases add no tab and set no order.
        switch (sTag) {
            case "NEWS":
                mPagerItemNameArr.add("알림장");
                mPagerItemCodeArr.add("NEWS");
                mSlideArr.get(i).setsOrder(nMainCnt);
                break;
            case "ALBUM":
                mPagerItemNameArr.add("앨범");
                mPagerItemCodeArr.add("ALBUM");
                mSlideArr.get(i).setsOrder(nMainCnt);
                break;
            case "SCH":
                mPagerItemNameArr.add("일정");
                mPagerItemCodeArr.add("SCH");
                mSlideArr.get(i).setsOrder(nMainCnt);
                break;
            case "TALK":
                mPagerItemNameArr.add("단체방");
                mPagerItemCodeArr.add("TALK");
                mSlideArr.get(i).setsOrder(nMainCnt);
                break;
            case "ALARM":
                mPagerItemNameArr.add("알림");
                mPagerItemCodeArr.add("ALARM");
                mSlideArr.get(i).setsOrder(nMainCnt);
                break;
            // The attendance title follows isAfterClass.
            case "ATTEND":
                String title = isAfterClass
                    ? getString(R.string.main_entry_exit_status_title)
                    : getString(R.string.main_attend_status_title);
                mPagerItemNameArr.add(title);
                mPagerItemCodeArr.add("ATTEND");
                mSlideArr.get(i).setsOrder(nMainCnt);
                break;
        }
    }

    public void setSlideItem(ArrayList<SlideItem> arr) {
        // Both lists are rebuilt from arr.
        mSlideArrTemp.clear();
        pagerItem.clear();

        // With a saved order, each item's sOrder becomes its index in sOrderArr, and items not
        // listed keep their earlier sOrder. Collections.sort is stable, so equal orders keep list
        // order.
        if(sOrderArr.size() != 0) {
            for(int i=0; i<arr.size(); i++) {
                for(int j=0; j<sOrderArr.size(); j++) {
                    if(sOrderArr.get(j).equals(arr.get(i).getsTag())) {
                        arr.get(i).setsOrder(j);
                        break;
                    }
                }
            }

            Collections.sort(arr, new Comparator<SlideItem>() {
                @Override
                public int compare(SlideItem arg0, SlideItem arg1) {
                    return arg0.getsOrder() < arg1.getsOrder() ? -1 : arg0.getsOrder() > arg1.getsOrder() ? 1:0;
                }
            });
        }

        // Favorite items split into top-menu copies and tab tags; MEDICINE among the favorites
        // allows the medicine button.
        boolean isMedicine = false;
        for(int i=0; i<arr.size(); i++) {
            if(arr.get(i).getsFavoriteYn().equals("Y")) {
                if(!arr.get(i).isPagerItem()) {
                    mSlideArrTemp.add(new SlideItem(arr.get(i)));
                }else{
                    pagerItem.add(arr.get(i).getsTag());
                }

                if(arr.get(i).getsTag().equals("MEDICINE"))
                    isMedicine = true;
            }
        }

        // The medicine button is counted here because setFloatingButtonsVisibility doesn't handle
        // it.
        if(!isMedicine)
            float_item6.setVisibility(View.GONE);
        else
            floatBtnCnt++;

        // Group B KI00004 gets a fixed top menu of news, attendance and a student card, replacing
        // the favorites.
        if(mSlideSelectItem.getGroupBCd().equals("KI00004")) {
            mSlideArrTemp.clear();

            SlideItem item = new SlideItem();
            item.setsTag("NEWS");
            item.setsName("알림장");
            item.setsImgRes(R.drawable.k_iconimg15);
            mSlideArrTemp.add(item);

            String attendName = isAfterClass ? getString(R.string.main_entry_exit_status_title) : getString(R.string.main_attend_status_title);

            SlideItem item2 = new SlideItem();
            item2.setsTag("ATTEND");
            item2.setsName(attendName);
            item2.setsImgRes(R.drawable.attend_icon);
            mSlideArrTemp.add(item2);

            SlideItem item3 = new SlideItem();
            item3.setsTag("SID");
            item3.setsName("학생증");
            item3.setsImgRes(R.drawable.k_img22);
            mSlideArrTemp.add(item3);
        }

        // An empty top menu hides its whole layout.
        if(mSlideArrTemp.size() == 0)
            top_menu_layout.setVisibility(View.GONE);
    }

    public void setSubContainerVisible() {
        Log.v("RenewalSubActivity", "RenewalSubActivity setSubContainerVisible");
        sub_main.setVisibility(View.GONE);
        sub_container.setVisibility(View.VISIBLE);
    }

    public void setSubMainVisible() {
        Log.v("RenewalSubActivity", "RenewalSubAct setSubMainVisible");
        // Returning to the tabs reloads the visible tab's list so changes made in a sub screen
        // show. Exceptions from fragments are printed and ignored.
        sub_main.setVisibility(View.VISIBLE);
        sub_container.setVisibility(View.GONE);

        if(fragmentAdapter != null) {
            Fragment fragment = fragmentAdapter.getCurrentFragment();

            try {
                if (fragment instanceof SchRenewalFragment) {
                    ((SchRenewalFragment) fragment).getScheduleList();
                } else if (fragment instanceof AlbumRenewalFragment) {
                    ((AlbumRenewalFragment) fragment).getAlbumList();
                } else if (fragment instanceof NewsRenewalFragment) {
                    ((NewsRenewalFragment) fragment).getNewsList();
                } else if (fragment instanceof AlarmRenewalFragment) {
                    ((AlarmRenewalFragment) fragment).getSubEmoticon();
                } else if (fragment instanceof TalkRenewalFragment) {
                    ((TalkRenewalFragment) fragment).getTalkList();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    private void topSlideMenuTouch(String tag) {
        // NotiHelper is rebuilt keyed by the phone number. PAY, BUS, MEASURE and BELT first mark
        // their NotiHelper slot with setRegDate.
        notiHelper = new NotiHelper(getApplicationContext(), StaticObj.PHONE_NUMBER);

        drawer_layout.closeDrawers();

        if(Util.nvl(tag).equals("PAY")) {
            notiHelper.setRegDate(8);
            onTopMenuTouch("PAY");
        }else if(Util.nvl(tag).equals("BUS")) {
            notiHelper.setRegDate(7);
            onTopMenuTouch("BUS");
        }else if(Util.nvl(tag).equals("MEASURE")) {
            notiHelper.setRegDate(9);
            onTopMenuTouch("MEASURE");
        }else if(Util.nvl(tag).equals("BELT")) {
            notiHelper.setRegDate(6);
            onTopMenuTouch("BELT");
        }else if(Util.nvl(tag).equals("HANDGRAB")) {
            onTopMenuTouch("HANDGRAB");
        }else if(Util.nvl(tag).equals("MEDICINE")) {
            onTopMenuTouch("MEDICINE");
        }else if(Util.nvl(tag).equals("LUNCH")) {
            onTopMenuTouch("LUNCH");
        }else if(Util.nvl(tag).equals("QNA")) {
            onTopMenuTouch("QNA");
        }else if(Util.nvl(tag).equals("NEWS") || Util.nvl(tag).equals("ATTEND")) {
            // NEWS and ATTEND switch to their tab, or to tab 0 when the tab isn't present, and
            // mark its date.
            int pos = 0;
            for(int i=0; i<mPagerItemCodeArr.size(); i++) {
                if(mPagerItemCodeArr.get(i).equals(tag)) {
                    pos = i;
                    break;
                }
            }

            pager.setCurrentItem(pos);
            tabs.setTabRegdate(notiHelper.getNotiPos(tag));
        }else if(Util.nvl(tag).equals("SID")) {
            // The student card opens in WebViewActivity with the group and customer in the query
            // string.
            String url = "https://school-portal.example/Api/App/member_card.aspx?gcd=" + mSlideSelectItem.getGroupCd() + "&ccd=" + mSlideSelectItem.getCustId();

            Intent intent = new Intent(RenewalSubActivity.this, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", url);
            intent.putExtra("tag", "SID");
            intent.putExtra("parentName", "RenewalSubActivity");
            startActivity(intent);
            overridePendingTransition(0,0);
        }
    }

    private void setNewEdge(ArrayList<SlideItem> arr, String phoneNum) {
        String type = "news";

        // For each NotiHelper slot i, the item whose tag equals the slot name gets newsYn Y or N
        // from isNewNoti(i).
        notiHelper = new NotiHelper(RenewalSubActivity.this, phoneNum);

        for(int i=0; i<notiHelper.getNotiCount(); i++) {
            String newsTag = notiHelper.getNotiName(i, true);

            setTopMenuItem(arr, newsTag, type, notiHelper.isNewNoti(i) ? "Y" : "N");
        }
    }

    private void setTopMenuItem(ArrayList<SlideItem> arr, String tag, String type, String use) {
        // news sets the new mark, use with N removes the first matching item, and favorite sets
        // the flag. Other types do nothing.
        switch(type) {
            case "news" :
                for(int i=0; i<arr.size(); i++) {
                    if(arr.get(i).getsTag().equals(tag)) {
                        arr.get(i).setsNewsYn(use);
                        break;
                    }
                }
                break;
            case "use" :
                for(int i=0; i<arr.size(); i++) {
                    if(arr.get(i).getsTag().equals(tag) && use.equals("N")) {
                        arr.remove(i);
                        break;
                    }
                }
                break;
            case "favorite" :
                for(int i=0; i<arr.size(); i++) {
                    if(arr.get(i).getsTag().equals(tag)) {
                        arr.get(i).setsFavoriteYn(use);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void setTopSlideMenu() {
        // Removes BUS, PAY, MEASURE and BELT when no child has that service set to Y, and HANDGRAB
        // when the static service flag is N.
        int payCnt = 0, busCnt = 0, mesCnt = 0, beltCnt = 0;

        for(int i=0; i<mCustInfoArr.size(); i++) {
            if(mCustInfoArr.get(i).getBus().equals("Y"))
                busCnt++;

            if(mCustInfoArr.get(i).getPay().equals("Y"))
                payCnt++;

            if(mCustInfoArr.get(i).getMeasure().equals("Y"))
                mesCnt++;

            if(mCustInfoArr.get(i).getBelt().equals("Y"))
                beltCnt++;
        }

        if(busCnt < 1) setTopMenuItem(mSlideArr, "BUS", "use", "N");
        if(payCnt < 1) setTopMenuItem(mSlideArr, "PAY", "use", "N");
        if(mesCnt < 1) setTopMenuItem(mSlideArr, "MEASURE", "use", "N");
        if(beltCnt < 1) setTopMenuItem(mSlideArr, "BELT", "use", "N");
        if(Util.nvl(StaticObj.HAND_GRAB_SERVICE_YN).equals("N")) setTopMenuItem(mSlideArr, "HANDGRAB", "use", "N");
    }

    public void SlideContentReload() {
        setSlideMenuItem(mCustInfoArr);
    }

    public void setSlideMenuItem(ArrayList<CustInfoItem> custInfoArr) {
        // Replaces the list reference and refreshes the drawer adapter over it.
        mCustInfoArr = custInfoArr;

        mAdapter.setCustInfoItem(mCustInfoArr);
        mAdapter.notifyDataSetChanged();
    }

    public int setPagerIndex(String tag) {
        // Index within pagerItem, which excludes HOME, so it is one less than the pager position.
        // Unknown tags give 0.
        int idx = 0;
        for(int i=0; i<pagerItem.size(); i++) {
            if(pagerItem.get(i).equals(tag)) {
                idx = i;
                break;
            }
        }

        return idx;
    }

    public void setNickName(String nickName, String nickCustCd, int delete) {
        // Mode 1 updates the matching child's nickname only when nickCustCd equals the stored
        // sNickCustCd.
        if(delete == 1){
            for(int i=0; i<mCustInfoArr.size(); i++) {
                if(Util.nvl(sNickCustCd).equals(Util.nvl(nickCustCd)) && Util.nvl(sNickCustCd).equals(mCustInfoArr.get(i).getCustId())) {
                    mCustInfoArr.get(i).setNickName(nickName);
                    sNickName = nickName;
                }
            }
        }else if(delete == 2) {
            // Mode 2 does the same update and then stores both values regardless of a match.
            for(int i=0; i<mCustInfoArr.size(); i++) {
                if(Util.nvl(sNickCustCd).equals(Util.nvl(nickCustCd)) && Util.nvl(sNickCustCd).equals(mCustInfoArr.get(i).getCustId())) {
                    mCustInfoArr.get(i).setNickName(nickName);
                    sNickName = nickName;
                }
            }
            sNickName = nickName;
            sNickCustCd = nickCustCd;
        }else if(delete == 0) {
            // Mode 0 stores and shows the name without touching mCustInfoArr.
            sNickName = nickName;
            sNickCustCd = nickCustCd;

            nick_text.setText(nickName);
        }

    }

    public void setLunchInfo(String custCd, String schoolNm) {
        // Sets the school name on the first child with the id and refreshes the drawer.
        for (int i = 0; i < mCustInfoArr.size(); i++) {
            if (mCustInfoArr.get(i).getCustId().equals(custCd)) {
                mCustInfoArr.get(i).setSchoolNm(schoolNm);
                break;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    public void SlideOpenDrawer() {
        // Visibility must be set first, since the drawer is GONE while closed.
        drawer_layout.setVisibility(View.VISIBLE);
        drawer_layout.openDrawer(slidemenu_view);
    }

    public void onTopMenuTouch(String sTag) {
        // HANDGRAB opens nothing. LUNCH passes every child to the food menu list.
        if(Util.nvl(sTag).equals("PAY")) {
            goPayListFragment();
        }else if(Util.nvl(sTag).equals("BUS")) {
            goBusListFragment("", "", false);
        }else if(Util.nvl(sTag).equals("MEASURE")) {
            goMeasureListFragment();
        }else if(Util.nvl(sTag).equals("BELT")) {
            goBeltListFragment();
        }else if(Util.nvl(sTag).equals("HANDGRAB")) {

        }else if(Util.nvl(sTag).equals("MEDICINE")) {
            goCustMedicineFragment();
        }else if(Util.nvl(sTag).equals("LUNCH")) {
            goFoodMenuListFragment(mCustInfoArr);
        }else if(Util.nvl(sTag).equals("QNA")) {
            // QNA first asks which child, then opens that child's board list.
            final String[] custItems = new String[mCustInfoArr.size()];
            for (int i = 0; i < mCustInfoArr.size(); i++) {
                custItems[i] = mCustInfoArr.get(i).getCustNm();
            }

            final AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle("자녀선택");
            ad.setItems(custItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goBoardListFragment_Choice(mCustInfoArr.get(which));
                    dialog.dismiss();
                }
            });
            ad.show();
        }
    }

    public void onLunchInfoTouch(String groupCd, String custCd, String schoolNm, String arg, String sub, String schoolCode) {
        drawer_layout.closeDrawers();

        // A food-chart flag of Y opens today's menu.
        if(arg.equals("Y")) {
            goFoodMenuFragment(groupCd, custCd, Util.getTodayDate(), false);
        }else{
            // Otherwise NeisDatasetActivity opens with request code 1001: titled for today's meal
            // when a region code is known, else for school setup. The result arrives in
            // onActivityResult.
            Intent intent = new Intent(RenewalSubActivity.this, NeisDatasetActivity.class);
            intent.putExtra("cust_cd", custCd);
            intent.putExtra("ATPT_OFCDC_SC_CODE", sub);
            intent.putExtra("SD_SCHUL_CODE", schoolCode);
            intent.putExtra("schoolNm", schoolNm);

            if (!Util.nvl(sub).equals("")) {
                intent.putExtra("titleStr", "오늘의 급식");
                startActivityForResult(intent, 1001);
            } else {
                intent.putExtra("titleStr", "학교 설정");
                startActivityForResult(intent, 1001);
            }
        }
    }

    public void showToast(String text, int type) {
        // A failing toast is ignored.
        try {
            Toast.makeText(this, text, type).show();
        }catch(Exception e) {

        }
    }

    private void popupNotice(String sTitle, String sViewType, String sMessage, boolean force) {
        // A view type of 0 means 30 days; other values are parsed, with 1 kept when parsing fails.
        int nViewType = 1;
        final NoticePickerDialog noticePickerDialog;
        if(!sViewType.equals("0")){
            try{
                nViewType = Integer.parseInt(sViewType);
                Log.e("dev_log","nViewType = " + nViewType +", sViewType = "+sViewType);
            }catch (Exception e){
                Log.e("dev_log","exception nViewType = " + nViewType +", sViewType = "+sViewType);
            }
        }else{
            nViewType = 30;
        }
        // Only with force is a NoticePickerDialog built. Its dismiss listener stores today under
        // mobile_notice_click, which checkPopupNotice compares with.
        if(force) {
            final int viewDate = nViewType;
            noticePickerDialog = new NoticePickerDialog(RenewalSubActivity.this, sTitle, sMessage, new NoticePickerDialog.DialogDismissListener() {
                @Override
                public void dismiss() {
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, viewDate);
                    SharedPreferences sp = getSharedPreferences("deviceInfo", MODE_PRIVATE);
                    sp.edit().putString("mobile_notice_click", Util.dtCurrent("yyyyMMdd")).commit();
                }
            }, true);
        }
    }

    private void KIDSLOVE_S_CUST_SERVICE_AUTH(String sCustCd) {
        // The phone number is reloaded from login preferences when the static copy is empty.
        if(StaticObj.PHONE_NUMBER.equals("")) {
            SharedPreferences sp;
            sp = getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, MODE_PRIVATE);
            StaticObj.PHONE_NUMBER = sp.getString("phone_number", "");
        }

        ArrayList<String> params = new ArrayList<>();
        params.add(StaticObj.PHONE_NUMBER);
        params.add(Util.getTodayDate());
        params.add(sCustCd);
        params.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_CUST_SERVICE_AUTH");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_SERVICE_AUTH);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setFieldCount(3);
        paramData.setParamArr(params);

        // The result is delivered to mHandler under return flag KIDSLOVE_S_CUST_SERVICE_AUTH.
        new HttpClientRequest_RX(mHandler, this, paramData);
    }

    public void goSettingCustFragment() {
        // Passes the phone number and the nickname pair with the child list.
        SettingCustFragment fragment = new SettingCustFragment();

        Bundle bundle = new Bundle();
        bundle.putString("phone", StaticObj.PHONE_NUMBER);
        bundle.putString("nickName", sNickName);
        bundle.putString("nickCustCd", sNickCustCd);
        bundle.putParcelableArrayList("custInfoArr", mCustInfoArr);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sub_container, fragment, "SettingCustFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goSettingPointFragment() {
        SettingPointFragment fragment = new SettingPointFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("custInfoArr", mCustInfoArr);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sub_container, fragment, "SettingPointFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goSettingSmsFragment(int deviceWidth, int deviceHeight, String type) {
        SettingSmsFragment fragment = new SettingSmsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("switchWidth", deviceWidth);
        bundle.putInt("switchHeight", deviceHeight);
        bundle.putString("flag", type);
        bundle.putParcelableArrayList("custInfoArr", mCustInfoArr);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sub_container, fragment, "SettingSmsFragment")
                .addToBackStack(null)
                .commit();
    }

    ///// 상단 메뉴 /////
    public void goSettingPointDetailFragment(String custId, String custNm, String groupCd, String groupNm, String minutes, String halfPoint) {
        SettingPointDetailFragment settingPointDetailFragment = new SettingPointDetailFragment();
        Bundle args = new Bundle();
        args.putString("custId", custId);
        args.putString("custNm", custNm);
        args.putString("groupCd", groupCd);
        args.putString("groupNm", groupNm);
        args.putString("part", minutes);
        args.putString("point", halfPoint);
        settingPointDetailFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, settingPointDetailFragment, "SettingPointDetailFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goSettingAppFragment(int switchWidth, int switchHeight, String groupCd){
        SettingAppFragment settingAppFragment = new SettingAppFragment();
        Bundle args = new Bundle();
        settingAppFragment.setArguments(args);
        args.putInt("switchWidth",switchWidth);
        args.putInt("switchHeight",switchHeight);
        args.putString("phone", StaticObj.PHONE_NUMBER);
        args.putString("groupCd",groupCd);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, settingAppFragment, "SettingAppFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goSettingFragment(String groupCd) {
        SettingFragment settingFragment  = new SettingFragment();
        Bundle args = new Bundle();
        settingFragment.setArguments(args);
        args.putString("groupCd",groupCd);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, settingFragment, "SettingFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goCorpFragment(String groupCd, String custCd, String groupNm) {
        CorpFragment corpFragment  = new CorpFragment();
        Bundle args = new Bundle();
        corpFragment.setArguments(args);
        args.putString("groupCd",groupCd);
        args.putString("custId",custCd);
        args.putString("groupNm",groupNm);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, corpFragment, "CorpFragment")
                .addToBackStack(null)
                .commit();
    }

    public  void goCorpDetailFragment(String groupCd, String groupNm, String corpUrl) {
        CorpDeatilFragment corpDeatilFragment = new CorpDeatilFragment();
        Bundle args = new Bundle();
        corpDeatilFragment.setArguments(args);
        args.putString("groupCd",groupCd);
        args.putString("groupNm",groupNm);
        args.putString("url",corpUrl);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, corpDeatilFragment, "CorpDeatilFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goCorpLeaderFragment(String groupCd,String groupNm, ArrayList<CorpLeaderItem> corpLeaderArr) {
        CorpLeaderFragment corpLeaderFragment = new CorpLeaderFragment();
        Bundle args = new Bundle();
        corpLeaderFragment.setArguments(args);
        args.putString("groupCd",groupCd);
        args.putString("groupNm",groupNm);
        args.putParcelableArrayList("corpLeaderArr",corpLeaderArr);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, corpLeaderFragment, "CorpLeaderFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goSettingChildFragment(int switchWidth) {
        // The int is stored under the key "key" next to both lists.
        SettingChildFragment settingChildFragment = new SettingChildFragment();
        Bundle args = new Bundle();
        settingChildFragment.setArguments(args);
        args.putInt("key",switchWidth);
        args.putParcelableArrayList("custInfoArr",mCustInfoArr);
        args.putParcelableArrayList("slideItemArr",mSlideArr);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, settingChildFragment, "SettingChildFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goPayListFragment() {
        PayListFragment payListFragment = new PayListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, payListFragment, "PayListFragment")
                .addToBackStack(null)
                .commit();
    }

    ///// Fragment교체 /////

    public void goBusListFragment(String groupCd, String custCd, boolean pushResult) {
        // Any child with renewal bus Y selects YBusListFragment; otherwise BusListFragment opens.
        // Both get the same arguments.
        Bundle args = new Bundle();
        args.putString("groupCd",groupCd);
        args.putString("custCd",custCd);
        args.putBoolean("pushResult", pushResult);
        args.putParcelableArrayList("custInfoArr",mCustInfoArr);

        boolean exist = false;
        for(int i=0; i<mCustInfoArr.size(); i++) {
            if(mCustInfoArr.get(i).getRenewalBus().equals("Y")){
                exist = true;
                break;
            }
        }
        if(exist) {
            YBusListFragment busListFragment = new YBusListFragment();
            busListFragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.sub_container, busListFragment, "YBusListFragment")
                    .addToBackStack(null)
                    .commit();
        } else {
            BusListFragment busListFragment = new BusListFragment();
            busListFragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.sub_container, busListFragment, "BusListFragment")
                    .addToBackStack(null)
                    .commit();
        }
    }

    public void goMeasureListFragment() {
        MeasureListFragment measureListFragment = new MeasureListFragment();
        Bundle args = new Bundle();
        measureListFragment.setArguments(args);
        args.putParcelableArrayList("custInfoArr",mCustInfoArr);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, measureListFragment, "MeasureListFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goBeltListFragment() {
        BeltListFragment beltListFragment = new BeltListFragment();
        Bundle args = new Bundle();
        beltListFragment.setArguments(args);
        args.putParcelableArrayList("custInfoArr",mCustInfoArr);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, beltListFragment, "BeltListFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goCustMedicineFragment() {
        CustMedicineFragment ustMedicineFragment = new CustMedicineFragment();
        Bundle args = new Bundle();
        ustMedicineFragment.setArguments(args);
        args.putParcelableArrayList("custInfoArr",mCustInfoArr);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, ustMedicineFragment, "CustMedicineFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goCustSelectFragment() {
        CustSelectFragment custSelectFragment = new CustSelectFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("custInfoArr", mCustInfoArr);
        args.putParcelableArrayList("slideItemArr", mSlideArr);
        args.putBoolean("isAfterClass",isAfterClass);
        args.putString("phone", StaticObj.PHONE_NUMBER);
        custSelectFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, custSelectFragment, "CustSelectFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goAlbumDetailFragment(AlbumItem albumItem, String groupCd, String custId, String groupNm, String custNm, String bIdx, String cName) {
        // Opens with a normal commit.
        goAlbumDetailFragmentStateLoss(albumItem, groupCd, custId, groupNm, custNm, bIdx, cName, false);
    }

    public void goAlbumDetailFragmentStateLoss(AlbumItem albumItem, String groupCd, String custId, String groupNm, String custNm, String bIdx, String cName, boolean isStateLoss) {

        // album_idx in the global preferences is compared with bIdx to avoid stacking the same
        // album twice.
        SharedPreferences sharedPreferences = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
        String albumIdx = sharedPreferences.getString("album_idx", "");
        boolean isDetailFragment = false;
        Fragment fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.sub_container);
        if(fragment instanceof AlbumDetailFragment) {
            isDetailFragment = true;
        }
        // the same album is already on top: drop it before opening it again
        if(isDetailFragment && albumIdx.equals(bIdx)) {
            fragmentManager.popBackStack();

        }
        ArrayList<AlbumDetailItem> albumDetailItemArr = new ArrayList<>();
        // An empty bIdx means the album comes from albumItem.getFiles, a '|' list of photo names,
        // each becoming a visible item flagged U. "a.jpg|b.jpg" gives two items.
        if(Util.nvl(bIdx).equals("")){
            String[] data = albumItem.getFiles().split("[|]");
            for(int j=0; j<data.length; j++) {
                AlbumDetailItem albumDetailItem = new AlbumDetailItem();
                try {
                    albumDetailItem.setPhotoFile(data[j]);
                    albumDetailItem.setVisiblePhoto(1);
                    albumDetailItem.setServerFlag("U");

                } catch(Exception e) {
                }
                albumDetailItemArr.add(albumDetailItem);
            }
        }
        AlbumDetailFragment albumDetailFragment = new AlbumDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("albumItem", albumItem);
        args.putString("groupCd", groupCd);
        args.putString("custId", custId);
        args.putString("groupNm", groupNm);
        args.putString("custNm", custNm);
        args.putParcelableArrayList("albumItemArr", albumDetailItemArr);
        args.putString("bidx",bIdx);
        args.putString("cname",cName);
        args.putString("tel",mSlideSelectItem.getTel());
        // isPush is consumed here, so later screens open as non-push.
        args.putBoolean("pushYn", isPush);
        albumDetailFragment.setArguments(args);
        isPush = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sub_container, albumDetailFragment, "AlbumDetailFragment");
        transaction.addToBackStack(null);

        // The state-loss commit is for calls that can run after state is saved.
        if(isStateLoss == false) {
            transaction.commit();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    public void goAlbumPhotoFragment(ArrayList<AlbumDetailItem> albumDetailItemArr, String position) {
        AlbumPhotoFragment albumPhotoFragment = new AlbumPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("albumDetailItemArr", albumDetailItemArr);
        args.putString("position", position);
        albumPhotoFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, albumPhotoFragment, "AlbumPhotoFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goBoardPhotoFragment(ArrayList<BoardListItem> boardListItemArr, String groupCd, String custId, String groupNm, String custNm, String position, String type) {
        BoardPhotoFragment boardPhotoFragment = new BoardPhotoFragment();
        Bundle args = new Bundle();
        args.putString("groupCd", groupCd);
        args.putString("custId", custId);
        args.putString("groupNm", groupNm);
        args.putString("custNm", custNm);
        args.putParcelableArrayList("boardDetailItemArr", boardListItemArr);
        args.putString("position", position);
        args.putString("flag", type);
        boardPhotoFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, boardPhotoFragment, "BoardPhotoFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goSchDetailFragment(SchItem schItem, String groupCd, String custId, String groupNm, String custNm, String idx) {
        goSchDetailFragmentStateLoss(schItem, groupCd, custId, groupNm, custNm, idx, false);
    }

    public void goSchDetailFragmentStateLoss(SchItem schItem, String groupCd, String custId, String groupNm, String custNm, String idx, boolean isStateLoss) {

        // A null schItem is passed on as-is; the idx lets the screen load the entry.
        SchDetailFragment schDetailFragment = new SchDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("schItem", schItem);
        args.putString("groupCd",groupCd);
        args.putString("custId",custId);
        args.putString("groupNm",groupNm);
        args.putString("custNm",custNm);
        args.putString("idx",idx);
        args.putString("tel",mSlideSelectItem.getTel());
        schDetailFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sub_container, schDetailFragment, "SchDetailFragment");
        transaction.addToBackStack(null);

        if(isStateLoss == false) {
            transaction.commit();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    public void goBusDetailFragment(final String groupCode, final String custId, final String groupNm, final boolean pushYn) {
        // Only a child with renewal bus Y and a matching id stays in-app; otherwise
        // BusDetailNMapActivity opens.
        String sDeviceType = "A";

        boolean isY = false;
        for(int i=0; i<mCustInfoArr.size(); i++) {
            if(mCustInfoArr.get(i).getRenewalBus().equals("Y")
                    && mCustInfoArr.get(i).getCustId().equals(custId)) {
                isY = true;
                sCustNm = mCustInfoArr.get(i).getCustNm();
                sDeviceType = mCustInfoArr.get(i).getDeviceType();
                break;
            }
        }
        // These fields are stored even when no child matched; sCustNm then keeps its earlier
        // value.
        sGroupCd = groupCode;
        sCustId = custId;
        sGroupNm = groupNm;
        sPushYn = pushYn;
        if(isY == true) {

            Log.v("RenewalSubActivity","goBusDetailFragment sDeviceType = "+sDeviceType);
            // With StaticObj.BUS_DETAIL_VIEW raised, nothing opens.
            if(!StaticObj.BUS_DETAIL_VIEW) {

                // Shuttle Y requests route info, and the reply opens YBusAdminActivity for the
                // push child or the shown child.
                if(sShuttleNewYn.equals("Y")) { //스마트 통학버스 시작

                    if(pushYn) {

                        KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(groupCode, custId);

                    } else {

                        KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId());

                    }

                } else {

                    // Device type B opens the LBS screen; others open the schedule screen.
                    if (Util.nvl(sDeviceType).equals("B")) {
                        RenewalBusLbsFragment renewalBusLbsFragment = new RenewalBusLbsFragment();
                        Bundle args = new Bundle();
                        renewalBusLbsFragment.setArguments(args);
                        args.putString("groupCd", sGroupCd);
                        args.putString("custId", sCustId);
                        args.putString("groupNm", sGroupNm);
                        args.putString("custNm", sCustNm);
                        args.putString("deviceType", sDeviceType);

                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.sub_container, renewalBusLbsFragment, "RenewalBusLbsFragment")
                                .addToBackStack(null)
                                .commit();
                    } else {
                        RenewalBusScheduleFragment renewalBusScheduleFragment = new RenewalBusScheduleFragment();
                        Bundle args = new Bundle();
                        renewalBusScheduleFragment.setArguments(args);
                        args.putString("groupCd", sGroupCd);
                        args.putString("custId", sCustId);
                        args.putString("groupNm", sGroupNm);
                        args.putString("custNm", sCustNm);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.sub_container, renewalBusScheduleFragment, "RenewalBusScheduleFragment")
                                .addToBackStack(null)
                                .commit();
                    }
                }
            }
        } else {
            Log.d("testLog", "start RenewalBusScheduleFragment");
            Intent intent = new Intent(getApplicationContext(), BusDetailNMapActivity.class);
            intent.putExtra("groupCd",groupCode);
            intent.putExtra("custId",custId);
            intent.putExtra("groupNm",groupNm);
            intent.putExtra("parentName","RenewalSubActivity");
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }

    public void goRenewalBusDetailFragment(String groupCd,
                                           String custId,
                                           String groupNm,
                                           String sschIndex,
                                           String sstateIndex,
                                           int switchWidth,
                                           int switchHeight,
                                           String searchDate,
                                           String carName,
                                           String baseDate,
                                           String carNum,
                                           String mode
                                           ) {
        // Opens RenewalBusDetailNMapActivity with the schedule, state, date and car values.
        Intent intent = new Intent(getApplicationContext(), RenewalBusDetailNMapActivity.class);
        intent.putExtra("groupCd",groupCd);
        intent.putExtra("custId",custId);
        intent.putExtra("groupNm",groupNm);
        intent.putExtra("sSchIndex",sschIndex);
        intent.putExtra("sStateIndex",sstateIndex);
        intent.putExtra("parentName","RenewalSubActivity");
        intent.putExtra("switchWidth",switchWidth);
        intent.putExtra("switchHeight",switchHeight);
        intent.putExtra("search_date",searchDate);
        intent.putExtra("car_name",carName);
        intent.putExtra("d_date",baseDate);
        intent.putExtra("car_num", carNum);
        intent.putExtra("mode", mode);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public void goRenewalBusLbsDetailFragment(String groupCd,
                                           String custId,
                                           String groupNm,
                                           int switchWidth,
                                           int switchHeight,
                                           String dDate,
                                           String routeName,
                                           int routeIndex,
                                           String usimNum,
                                           int cRef,
                                           String carName,
                                           String carNum,
                                           String adminNm,
                                           String phoneNo,
                                           String memberKey,
                                           String deviceType
    ) {
        // Opens RenewalBusLbsNMapActivity with the route and car values.
        Intent intent = new Intent(getApplicationContext(), RenewalBusLbsNMapActivity.class);
        intent.putExtra("groupCd",groupCd);
        intent.putExtra("custId",custId);
        intent.putExtra("groupNm",groupNm);
        intent.putExtra("switchWidth",switchWidth);
        intent.putExtra("switchHeight",switchHeight);
        intent.putExtra("d_date",dDate);
        intent.putExtra("routeName",routeName);
        intent.putExtra("route_index",routeIndex);
        intent.putExtra("usim_num",usimNum);
        intent.putExtra("c_ref",cRef);
        intent.putExtra("car_name",carName);
        intent.putExtra("car_num",carNum);
        intent.putExtra("admin_nm",adminNm);
        intent.putExtra("phone_no",phoneNo);
        intent.putExtra("member_key",memberKey);
        intent.putExtra("device_type",deviceType);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public void goRenewalBusScheduleFragment(String sGroupCd, String sCustId, String sGroupNm, String sCustNm){
        // The device type comes from the first matching child, default A; B opens the LBS screen.
        String locationType = "A";

        for(int i=0;i<mCustInfoArr.size();i++){
            if(mCustInfoArr.get(i).getCustId().equals(sCustId)){
                locationType = mCustInfoArr.get(i).getDeviceType()  ;
                break;
            }
        }
        Log.v("RenewalSubActivity", "sub goRenewalBusScheduleFragment sDeviceType = "+locationType);

        if(Util.nvl(locationType).equals("B")){
            RenewalBusLbsFragment busLbsFragment = new RenewalBusLbsFragment();
            Bundle lbsBundle = new Bundle();
            lbsBundle.putString("groupCd", sGroupCd);
            lbsBundle.putString("custId", sCustId);
            lbsBundle.putString("groupNm", sGroupNm);
            lbsBundle.putString("custNm", sCustNm);
            lbsBundle.putString("deviceType", locationType);
            busLbsFragment.setArguments(lbsBundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, busLbsFragment, "RenewalBusLbsFragment").addToBackStack(null).commit();
        }else{
            RenewalBusScheduleFragment busScheduleFragment = new RenewalBusScheduleFragment();
            Bundle sBundle = new Bundle();
            sBundle.putString("groupCd", sGroupCd);
            sBundle.putString("custId", sCustId);
            sBundle.putString("groupNm", sGroupNm);
            sBundle.putString("custNm", sCustNm);
            busScheduleFragment.setArguments(sBundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, busScheduleFragment, "RenewalBusScheduleFragment").addToBackStack(null).commit();
        }

    }

    public void goYBusAdminActivity(ArrayList<RenewalBusLocationItem> locationItemArr, ArrayList<RenewalBusCarItem> carItemArr, ArrayList<BusLocationSortItem> locationSortItemArr, String sGroupCd, String sCustId, String sGroupNm, String sCustNm, String sFbtn){
        // Device type comes from the first matching child, default A, and every list is passed to
        // the activity.
        String locationType = "A";
        for(int i=0;i<mCustInfoArr.size();i++){
            if(mCustInfoArr.get(i).getCustId().equals(sCustId)){
                locationType = mCustInfoArr.get(i).getDeviceType()  ;
                break;
            }
        }
        Intent intent = new Intent(getApplicationContext(), com.galrevan.exmanuser.YBusAdminActivity.class);
        intent.putExtra("groupCd", sGroupCd);
        intent.putExtra("groupNm", sGroupNm);
        intent.putExtra("custId", sCustId);
        intent.putExtra("custNm", sCustNm);
        intent.putExtra("deviceType", locationType);
        intent.putExtra("floatBtn",sFbtn);
        intent.putExtra("parentName", "RenewalSubActivity");
        intent.putParcelableArrayListExtra("custInfoArr", mCustInfoArr);

        intent.putParcelableArrayListExtra("locationArr", locationItemArr);
        intent.putParcelableArrayListExtra("carArr", carItemArr);
        intent.putParcelableArrayListExtra("locationSortArr", locationSortItemArr);
        startActivity(intent);
    }

    public void goBusDetailFragment_PUSH(String sGroupCd, String sCustId, String sGroupNm, boolean pushYn){
        // Uses the bus lists already parsed from the last route reply, without a new request.
        boolean check = false ;
        String sDeviceType = "A";

        for(int i=0;i<mCustInfoArr.size();i++){
            if(!mCustInfoArr.get(i).getRenewalBus().equals("Y") ) continue ;

            if(mCustInfoArr.get(i).getCustId().equals(sCustId)){
                check = true ;
                sCustNm = mCustInfoArr.get(i).getCustNm();
                this.sGroupNm = mCustInfoArr.get(i).getGroupNm();
                sDeviceType = mCustInfoArr.get(i).getDeviceType();
                break;
            }
        }

        // The same branching as goBusDetailFragment, with the shuttle case opening
        // YBusAdminActivity at once.
        if(check){
            if(!StaticObj.BUS_DETAIL_VIEW){
                if(sShuttleNewYn.equals("Y") ){
                    if(pushYn){
                        goYBusAdminActivity(mLocationArr, mCarArr, mLocationSortArr, sGroupCd, sCustId, sGroupNm, sCustNm, sFbtn) ;
                    }else{
                        goYBusAdminActivity(mLocationArr, mCarArr, mLocationSortArr, mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustNm(), sFbtn) ;
                    }
                }else if(Util.nvl(sDeviceType).equals("B")){
                    RenewalBusLbsFragment busLbsFragment = new RenewalBusLbsFragment();
                    Bundle lbsBundle = new Bundle();
                    lbsBundle.putString("groupCd", sGroupCd);
                    lbsBundle.putString("custId", sCustId);
                    lbsBundle.putString("groupNm", sGroupNm);
                    lbsBundle.putString("custNm", sCustNm);
                    lbsBundle.putString("deviceType", sDeviceType);
                    busLbsFragment.setArguments(lbsBundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, busLbsFragment, "RenewalBusLbsFragment").addToBackStack(null).commit();
                }else{
                    RenewalBusScheduleFragment busScheduleFragment = new RenewalBusScheduleFragment();
                    Bundle sBundle = new Bundle();
                    sBundle.putString("groupCd", sGroupCd);
                    sBundle.putString("custId", sCustId);
                    sBundle.putString("groupNm", sGroupNm);
                    sBundle.putString("custNm", sCustNm);
                    busScheduleFragment.setArguments(sBundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, busScheduleFragment, "RenewalBusScheduleFragment").addToBackStack(null).commit();
                }
            }
        }else{
            Intent intent = new Intent(getApplicationContext(), BusDetailNMapActivity.class);
            intent.putExtra("groupCd", sGroupCd);
            intent.putExtra("custId", sCustId);
            intent.putExtra("groupNm", sGroupNm);
            intent.putExtra("parentName", "RenewalSubActivity");
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }


    // 결제 상세
    public void goPayDetailFragment(String sGroupCd, String sCustId, String sGroupNm, String sCustNm){
        // Opens with a normal commit.
        goPayDetailFragmentStateLoss(sGroupCd, sCustId, sGroupNm, sCustNm, false);
    }

    // 결제 상세 (iStateLossYn)
    public void goPayDetailFragmentStateLoss(String sGroupCd, String sCustId, String sGroupNm, String sCustNm, boolean iStateLossYn){

        PayDetailFragment payDetailFragment = new PayDetailFragment();
        Bundle sBundle = new Bundle();
        sBundle.putString("groupCd", sGroupCd);
        sBundle.putString("custId", sCustId);
        sBundle.putString("groupNm", sGroupNm);
        sBundle.putString("custNm", sCustNm);
        payDetailFragment.setArguments(sBundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, payDetailFragment, "PayDetailFragment");
        fragmentTransaction.addToBackStack(null);

        // The state-loss commit covers push routing that may run after state is saved.
        if(iStateLossYn) fragmentTransaction.commitAllowingStateLoss();
        else fragmentTransaction.commit();
    }


    public void goBoardListFragment(String sGroupCd, String sGroupNm, String sCustCd, String sCustNm) {

        BoardListFragment lf = new BoardListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", StaticObj.PHONE_NUMBER);
        bundle.putString("groupCd",sGroupCd);
        bundle.putString("groupNm",sGroupNm);
        bundle.putString("custCd",sCustCd);
        bundle.putString("custNm",sCustNm);
        lf.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, lf, "BoardListFragment").addToBackStack(null).commit();
    }

    public void goBoardListFragment_Choice(CustInfoItem custItem) {
        // Passes the whole CustInfoItem instead of separate fields.
        BoardListFragment lf = new BoardListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", StaticObj.PHONE_NUMBER);
        bundle.putParcelable("custItem",custItem);
        lf.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, lf, "BoardListFragment").addToBackStack(null).commit();
    }

    public void goBoardDetailListFragment(String cIdx, String bIdx, String sGroupCd, String sGroupNm, String sCustId, String sCustNm, String sPartNm, String sSection, String sSectionIdx, String sSectionMsg, String type ) {
        // Opens with a normal commit.
        goBoardDetailListFragmentStateLoss(cIdx, bIdx, sGroupCd, sGroupNm, sCustId, sCustNm, sPartNm, sSection, sSectionIdx, sSectionMsg, type, false);
    }

    public void goBoardDetailListFragmentStateLoss(String cIdx, String bIdx, String sGroupCd, String sGroupNm, String sCustId, String sCustNm, String sPartNm, String sSection, String sSectionIdx, String sSectionMsg, String type, boolean iStateLossYn) {
        SharedPreferences appInfo = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
        String sReplyIdx = appInfo.getString("sReplyIdx", "");
        // 백스택 참조 변수 선언
        FragmentManager fm = getSupportFragmentManager() ;

        // popBackStack is asynchronous, so the pop runs when the fragment manager next executes
        // pending work, ahead of the replace queued below.
        Fragment foregroundFragment = fm.findFragmentById(R.id.sub_container) ;

        // 현재 후면의 Fragment가 상세보기 & 받아온 idx가 같다면 한번 더 전으로 이동
        if (foregroundFragment instanceof BoardDetailListFragment && sReplyIdx.equals(bIdx)) {
            fm.popBackStack();
        }

        // A single empty BoardGroupItem is passed as the list.
        ArrayList<BoardGroupItem> boardItemArr = new ArrayList<>();
        boardItemArr.add(new BoardGroupItem());

        BoardDetailListFragment boardDetailFragment = new BoardDetailListFragment();
        Bundle sBundle = new Bundle();
        sBundle.putString("cIdx", cIdx);
        sBundle.putString("bIdx", bIdx);
        sBundle.putString("groupCd", sGroupCd);
        sBundle.putString("groupNm", sGroupNm);
        sBundle.putString("custId", sCustId);
        sBundle.putString("custNm", sCustNm);
        sBundle.putString("partNm", sPartNm);
        // Section values are passed through Util.nvl, so the screen never gets null for them.
        sBundle.putString("section", Util.nvl(sSection));
        sBundle.putString("sectionIdx", Util.nvl(sSectionIdx));
        sBundle.putString("sectionMsg", Util.nvl(sSectionMsg));
        sBundle.putString("flag", type);
        sBundle.putParcelableArrayList("boardItemArr", boardItemArr);

        boardDetailFragment.setArguments(sBundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, boardDetailFragment, "BoardDetailListFragment");

        fragmentTransaction.addToBackStack(null);
        if(iStateLossYn) fragmentTransaction.commitAllowingStateLoss();
        else fragmentTransaction.commit();
    }


    public void goNotiDetailFragment(String iGroupCd, String iCustId, String iGroupNm, String iCustNm, String iIdx, String iSection) {
        // Opens with a normal commit.
        goNotiDetailFragmentStateLoss(iGroupCd, iCustId, iGroupNm, iCustNm, iIdx, iSection, false);
    }

    public void goNotiDetailFragment(String iGroupCd, String iCustId, String iGroupNm, String iCustNm, String iIdx, String iSection, String sSectionVar4, String iRegDate, String iReplyAllow) {
        goNotiDetailFragmentStateLoss(iGroupCd, iCustId, iGroupNm, iCustNm, iIdx, iSection, false, sSectionVar4, iRegDate, iReplyAllow);
    }

    public void goNotiDetailFragmentStateLoss(String iGroupCd, String iCustId, String iGroupNm, String iCustNm, String iIdx, String iSection, boolean iStateLossYn) {
        // noti_idx in the global preferences is compared with the requested idx to avoid stacking
        // the same notice.
        SharedPreferences appInfo = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
        String sNotiIdx = appInfo.getString("noti_idx", "");
        // 백스택 참조 변수 선언
        FragmentManager fm = getSupportFragmentManager() ;
        Fragment foregroundFragment = fm.findFragmentById(R.id.sub_container) ;

        // 현재 후면의 Fragment가 상세보기 & 받아온 idx가 같다면 한번 더 전으로 이동
        if (foregroundFragment instanceof NotiDetailFragment && sNotiIdx.equals(iIdx)) {
            fm.popBackStack();
        }

        NotiDetailFragment notiDetailFragment = new NotiDetailFragment();
        Bundle sBundle = new Bundle();
        sBundle.putString("groupCd", iGroupCd);
        sBundle.putString("custId", iCustId);
        sBundle.putString("groupNm", iGroupNm);
        sBundle.putString("custNm", iCustNm);
        sBundle.putString("tel", mSlideSelectItem.getTel());
        sBundle.putString("idx", iIdx);
        sBundle.putString("section", iSection);
        // isPush is consumed here.
        sBundle.putBoolean("pushYn", isPush);
        isPush = false;
        notiDetailFragment.setArguments(sBundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, notiDetailFragment, "NotiDetailFragment");

        fragmentTransaction.addToBackStack(null);

        if(iStateLossYn) fragmentTransaction.commitAllowingStateLoss();
        else fragmentTransaction.commit();
    }

    public void goNotiDetailFragmentStateLoss(String iGroupCd, String iCustId, String iGroupNm, String iCustNm, String iIdx, String iSection, boolean iStateLossYn, String sSectionVar4, String iRegDate, String iReplyAllow) {
        // Same as the shorter variant, plus sectionVar4, regDate and replyAllow for push-list
        // rows.
        SharedPreferences appInfo = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
        String sNotiIdx = appInfo.getString("noti_idx", "");
        // 백스택 참조 변수 선언
        FragmentManager fm = getSupportFragmentManager() ;
        Fragment foregroundFragment = fm.findFragmentById(R.id.sub_container) ;

        // 현재 후면의 Fragment가 상세보기 & 받아온 idx가 같다면 한번 더 전으로 이동
        if (foregroundFragment instanceof NotiDetailFragment && sNotiIdx.equals(iIdx)) {
            fm.popBackStack();
        }

        NotiDetailFragment notiDetailFragment = new NotiDetailFragment();
        Bundle sBundle = new Bundle();
        sBundle.putString("groupCd", iGroupCd);
        sBundle.putString("custId", iCustId);
        sBundle.putString("groupNm", iGroupNm);
        sBundle.putString("custNm", iCustNm);
        sBundle.putString("tel", mSlideSelectItem.getTel());
        sBundle.putString("idx", iIdx);
        sBundle.putString("section", iSection);
        sBundle.putBoolean("pushYn", isPush);
        sBundle.putString("sectionVar4", sSectionVar4);
        sBundle.putString("regDate", iRegDate);
        sBundle.putString("replyAllow", iReplyAllow);
        isPush = false;
        notiDetailFragment.setArguments(sBundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, notiDetailFragment, "NotiDetailFragment");

        fragmentTransaction.addToBackStack(null);

        if(iStateLossYn) fragmentTransaction.commitAllowingStateLoss();
        else fragmentTransaction.commit();
    }


    public void goCorpMapFragment(String iGroupCd, String iGroupNm, float iLat, float iLon, String iSection ){
        // Opens CorpNMapActivity with coordinates as floats.
        Intent intent = new Intent(getApplicationContext(), CorpNMapActivity.class);
        intent.putExtra("groupCd", iGroupCd);
        intent.putExtra("groupNm", iGroupNm);
        intent.putExtra("lat", iLat);
        intent.putExtra("lon", iLon);
        intent.putExtra("section",iSection);
        intent.putExtra("parentName", "RenewalSubActivity");
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    // 신체활동량 진입시
    public void goMeasureFragment(MeasureItem iMItem, String iCustId) {
        goMeasureFragmentStateLoss(iMItem, iCustId, false);
    }

    // 식단 정보 화면으로 이동
    public void goFoodInfoFragment(String string1, String string2, String string3, String string4, String string5, String string6) {
        // Forwards its six arguments unchanged to onLunchInfoTouch.
        onLunchInfoTouch(string1, string2, string3, string4, string5, string6);
    }

    // 신체활동량 진입시
    public void goMeasureFragmentStateLoss(MeasureItem iMItem, String iCustId, boolean iStateLossYn) {
        // With a null item and a customer id, the item is built from the first matching child; no
        // match leaves null in the bundle.
        if (iMItem == null && !Util.nvl(iCustId).equals("")) {
            for (int i = 0; i < mCustInfoArr.size(); i++) {
                if (Util.nvl(iCustId).equals(Util.nvl(mCustInfoArr.get(i).getCustId()))) {
                    iMItem = new MeasureItem();
                    iMItem.setGroupCd(mCustInfoArr.get(i).getGroupCd());
                    iMItem.setCustId(mCustInfoArr.get(i).getCustId());
                    iMItem.setCustNm(mCustInfoArr.get(i).getCustNm());
                    iMItem.setGroupNm(mCustInfoArr.get(i).getGroupNm());
                    iMItem.setRegDate(mCustInfoArr.get(i).getRegDate());
                    iMItem.setEtc1(mCustInfoArr.get(i).getEtc1());
                    iMItem.setEtc2(mCustInfoArr.get(i).getEtc2());
                    iMItem.setPartNm(mCustInfoArr.get(i).getPartNm());

                    iMItem.setPhotoFile(mCustInfoArr.get(i).getPhotoFile());
                    iMItem.setBeltCd(mCustInfoArr.get(i).getBeltCd());
                    iMItem.setSection1(mCustInfoArr.get(i).getSection1());
                    iMItem.setSection2(mCustInfoArr.get(i).getSection2());
                    iMItem.setSection3(mCustInfoArr.get(i).getSection3());
                    iMItem.setColorCd1(mCustInfoArr.get(i).getColorCd1());
                    iMItem.setColorCd2(mCustInfoArr.get(i).getColorCd2());
                    iMItem.setColorCd3(mCustInfoArr.get(i).getColorCd3());
                    iMItem.setBeltNm(mCustInfoArr.get(i).getBeltNm());
                    break;
                }
            }
        }
        MeasureFragment measureFragment = new MeasureFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("measureItem", iMItem);
        measureFragment.setArguments(mBundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, measureFragment, "MeasureFragment");

        fragmentTransaction.addToBackStack(null);

        if(iStateLossYn) fragmentTransaction.commitAllowingStateLoss();
        else fragmentTransaction.commit();
    }

    // 신체활동량 상세
    public void goMeasureResultFragment(String iTitle, String iUrl, String iAuthKey, String iSeq, String iGroupCd, String iGroupNm, String iCustId, String iCustNm, String iMeasureDate) {
        // Passes the measurement page address, key and sequence with the child details.
        MeasureResultFragment measureResultFragment=new MeasureResultFragment();

        Bundle aBundle=new Bundle();
        aBundle.putString("title",iTitle);
        aBundle.putString("url",iUrl);
        aBundle.putString("authKey",iAuthKey);
        aBundle.putString("seq",iSeq);
        aBundle.putString("groupCd",iGroupCd);
        aBundle.putString("groupNm",iGroupNm);
        aBundle.putString("custId",iCustId);
        aBundle.putString("custNm",iCustNm);
        aBundle.putString("measureDate",iMeasureDate);

        measureResultFragment.setArguments(aBundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, measureResultFragment, "MeasureResultFragment").addToBackStack(null).commit();
    }

    // CMS 상세
    public void goCMSDetailFragment(String groupCd,String custId, String groupNm, String custNm, String cms_status, String cms_card_status ,String pageFlag) {
        // Passes the CMS and card states and the page flag.
        CMSDetailFragment cmsDetailFragment = new CMSDetailFragment();
        Bundle sBundle = new Bundle();
        sBundle.putString("groupCd", groupCd);
        sBundle.putString("custId", custId);
        sBundle.putString("groupNm", groupNm);
        sBundle.putString("custNm", custNm);
        sBundle.putString("pageFlag", pageFlag);
        sBundle.putString("cms_status", cms_status);
        sBundle.putString("cms_card_status", cms_card_status);
        cmsDetailFragment.setArguments(sBundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, cmsDetailFragment, "CMSDetailFragment").addToBackStack(null).commit();
    }

    public void goCMSInsertFragment(String groupCd, String custId, String groupNm, String custNm, String cmsStatus, String cmsCardStatus, String pageFrag) {
        CMSInsertFragment fragment = new CMSInsertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putString("pageFlag", pageFrag);
        bundle.putString("cms_status", cmsStatus);
        bundle.putString("cms_card_status", cmsCardStatus);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "CMSInsertFragment").addToBackStack(null).commit();
    }

    public void goRenewalBusSettingFragment(String groupCd, String custId, String groupNm, String custNm,
                                            int switchWidth, int switchHeight, String deviceType) {
        // Passes the switch sizes and device type.
        RenewalBusSettingFragment fragment = new RenewalBusSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putInt("switchWidth", switchWidth);
        bundle.putInt("switchHeight", switchHeight);
        bundle.putString("deviceType", deviceType);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusSettingFragment").addToBackStack(null).commit();
    }
    public void goRenewalBusRouteFragment(String groupCd, String custId) {
        RenewalBusRouteFragment fragment = new RenewalBusRouteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusRouteFragment").addToBackStack(null).commit();
    }

    public void goRenewalBusLbsFragment(String groupCd, String custId, String groupNm, String custNm) {
        // Device type comes from the first matching child, default A.
        String deviceType = "A";
        for(int i = 0; i < mCustInfoArr.size(); i++) {
            if(mCustInfoArr.get(i).getCustId().equals(custId)) {
                deviceType = mCustInfoArr.get(i).getDeviceType();
                break;
            }
        }

        RenewalBusLbsFragment fragment = new RenewalBusLbsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putString("deviceType", deviceType);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusLbsFragment").addToBackStack(null).commit();
    }

    public void goRenewalBusSettingAlarmFragment(String groupCd, String custId, String mode, String car_index, String car_name, String weeks, String time_index, String time_start, String time_end,
                                                 String alarm_index, String location_idx, String location_name, String location_latitude, String location_longitude, String deviceType,
                                                 int radius, String user_alarm_name) {
        // Passes the alarm's car, time window, location, radius and name as separate keys.
        RenewalBusSettingAlarmFragment fragment = new RenewalBusSettingAlarmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("mode", mode);
        bundle.putString("car_index", car_index);
        bundle.putString("car_name", car_name);
        bundle.putString("weeks", weeks);
        bundle.putString("time_index", time_index);
        bundle.putString("time_start", time_start);
        bundle.putString("time_end", time_end);
        bundle.putString("alarm_index", alarm_index);
        bundle.putString("location_idx", location_idx);
        bundle.putString("location_name", location_name);
        bundle.putString("location_latitude", location_latitude);
        bundle.putString("location_longitude", location_longitude);
        bundle.putString("deviceType", deviceType);
        bundle.putInt("radius", radius);
        bundle.putString("user_alarm_name", user_alarm_name);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusSettingAlarmFragment").addToBackStack(null).commit();
    }

    public void goRenewalBusSettingRangeAlarmFragment(String groupCd, String custId, String mode, String car_index, String car_name, String weeks, String time_index, String time_start
            , String time_end, String alarm_index, String location_idx, String location_name, String location_latitude, String location_longitude, String deviceType,
                                                      int radius, String user_alarm_name, String selectYN, ArrayList<String> initLocation) {
        // Same keys as the alarm screen, plus selectYN and the initial location list.
        RenewalBusSettingRangeAlarmFragment fragment = new RenewalBusSettingRangeAlarmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("mode", mode);
        bundle.putString("car_index", car_index);
        bundle.putString("car_name", car_name);
        bundle.putString("weeks", weeks);
        bundle.putString("time_index", time_index);
        bundle.putString("time_start", time_start);
        bundle.putString("time_end", time_end);
        bundle.putString("alarm_index", alarm_index);
        bundle.putString("location_idx", location_idx);
        bundle.putString("location_name", location_name);
        bundle.putString("location_latitude", location_latitude);
        bundle.putString("location_longitude", location_longitude);
        bundle.putString("deviceType", deviceType);
        bundle.putInt("radius", radius);
        bundle.putString("user_alarm_name", user_alarm_name);
        bundle.putString("selectYN", selectYN);
        bundle.putStringArrayList("initLocation", initLocation);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusSettingRangeAlarmFragment").addToBackStack(null).commit();
    }

    public void goCMSPayChangeFragment(String groupCd, String custId, String groupNm, String custNm, String cmsStatus, String cmsCardStatus, String payKind, String pageFrag) {
        // Like the CMS detail, plus the payment kind.
        CMSPayChangeFragment fragment = new CMSPayChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putString("pageFlag", pageFrag);
        bundle.putString("cms_status", cmsStatus);
        bundle.putString("cms_card_status", cmsCardStatus);
        bundle.putString("pay_kind", payKind);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "CMSPayChangeFragment").addToBackStack(null).commit();
    }

    public void goARSWebViewFragment(String groupCd, String custId) {
        // Opens with a normal commit.
        goARSWebViewFragmentStateLoss(groupCd, custId, false);
    }

    public void goARSWebViewFragmentStateLoss(String groupCd, String custId, boolean isLoss) {
        ARSWebViewFragment fragment = new ARSWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "ARSWebViewFragment");
        fragmentTransaction.addToBackStack(null);
        if(isLoss) {
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.commit();
        }
    }

    public void goTalkWriteFragment(String groupCd, String custId, String groupNm, String custNm, String flag, ArrayList<NotiFile> imageArr, TalkItem talkItem) {


        // Clears all shared image lists before the editor opens, so earlier selections don't carry
        // over.
        mUploadImageArr.clear();
        mPhotoSelectArr.clear();
        mRenewThumbImageArr.clear();
        mRenewThumbImageArr_ALL_BACKUP.clear();
        mBucketArr.clear();

        TalkWriteFragment fragment = new TalkWriteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putString("flag", flag);
        bundle.putParcelableArrayList("imageArr", imageArr);
        bundle.putParcelable("talkItem", talkItem);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "TalkWriteFragment").addToBackStack(null).commit();
    }

    public void goGalleryFragment(int selectMaxCount, String flag) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        // The flag is stored under the key groupCd, next to the selection limit.
        bundle.putString("groupCd", flag);
        bundle.putInt("selectMaxCount", selectMaxCount);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "GalleryFragment").addToBackStack(null).commit();
    }

    public void goBucketFragment() {
        BucketFragment fragment = new BucketFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "BucketFragment").addToBackStack(null).commit();
    }


    public void goTalkDetailFragment(String groupCd, String custId, String groupNm, String custNm, String boardIdx, String emoticon, String writerNm, String writeDay, String catIdx, String writerId) {
        // isPush is passed as pushYn and then consumed.
        TalkDetailFragment fragment = new TalkDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putString("boardIdx", boardIdx);
        bundle.putString("emoticon", emoticon);
        bundle.putString("writerNm", writerNm);
        bundle.putString("writeDay", writeDay);
        bundle.putString("catIdx", catIdx);
        bundle.putString("writerId", writerId);
        bundle.putBoolean("pushYn", isPush);
        fragment.setArguments(bundle);

        isPush = false;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "TalkDetailFragment").addToBackStack(null).commit();
    }

    public void goBeltDetailFragment(String groupCd, String custId, boolean isLoss) {
        // isLoss selects the state-loss commit.
        BeltDetailFragment fragment = new BeltDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "BeltDetailFragment");
        fragmentTransaction.addToBackStack(null);
        if(isLoss) {
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.commit();
        }
    }

    public void goDailyDetailFragment(String groupCd, String custId, String checkday, boolean isLoss) {
        // Keys use snake_case here: group_cd, cust_id and check_date.
        DailyDetailFragment fragment = new DailyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("group_cd", groupCd);
        bundle.putString("cust_id", custId);
        bundle.putString("check_date", checkday);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "DailyDetailFragment");
        fragmentTransaction.addToBackStack(null);
        if(isLoss) {
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.commit();
        }
    }

    public void goCustMedicineFragment(String groupCd, String groupNm, String custId, String custNm) {
        // Opens the medicine screen for one child, unlike the overload that passes every child.
        CustMedicineFragment fragment = new CustMedicineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custId", custId);
        bundle.putString("custNm", custNm);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "CustMedicineFragment").addToBackStack(null).commit();
    }

    public void goMedicineHistoryFragment(ArrayList<CustMedicineItem> custMedicineArr) {
        MedicineHistoryFragment fragment = new MedicineHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("custMedicineArr", custMedicineArr);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "MedicineHistoryFragment").addToBackStack(null).commit();
    }

    public void goFavoriteSettingActivity() {
        // Starts in a new task with the child, food-chart flag and menu list.
        Intent intent = new Intent(getApplicationContext(), FavoriteSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("custId", mSlideSelectItem.getCustId());
        intent.putExtra("foodMenuYn", mSlideSelectItem.getFoodChart());
        intent.putExtra("isAfterClass", isAfterClass);
        intent.putParcelableArrayListExtra("slideItemArr", mSlideArr);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public void goManualFragment() {
        ManualFragment fragment = new ManualFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "ManualFragment").addToBackStack(null).commit();
    }

    public void goRenewalBusRangeFragment(String groupCd, String custId, ArrayList<RenewalBusLocationItem> locationArr,
                                          String mode, String car_index, String car_name, String weeks, String time_index,
                                          String time_start, String time_end, String alarm_index, String location_idx,
                                          String location_name, String location_latitude, String location_longitude, String deviceType,
                                          int radius, String user_alarm_name, ArrayList<String> initLocation) {
        // The mode goes under the key sMode.
        RenewalBusRangeFragment fragment = new RenewalBusRangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putParcelableArrayList("locationArr", locationArr);
        bundle.putString("sMode", mode);
        bundle.putString("car_index", car_index);
        bundle.putString("car_name", car_name);
        bundle.putString("weeks", weeks);
        bundle.putString("time_index", time_index);
        bundle.putString("time_start", time_start);
        bundle.putString("time_end", time_end);
        bundle.putString("alarm_index", alarm_index);
        bundle.putString("location_idx", location_idx);
        bundle.putString("location_name", location_name);
        bundle.putString("location_latitude", location_latitude);
        bundle.putString("location_longitude", location_longitude);
        bundle.putString("deviceType", deviceType);
        bundle.putInt("radius", radius);
        bundle.putString("user_alarm_name", user_alarm_name);
        bundle.putStringArrayList("initLocation", initLocation);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusRangeFragment").addToBackStack(null).commit();
    }

    public void goRenewalBusLocationFragment(String groupCd, String custId, ArrayList<RenewalBusLocationItem> locationArr
                                            , String mode, String car_index, String car_name, String weeks, String time_index
                                            , String time_start, String time_end, String alarm_index, String location_idx
                                            , String location_name, String location_latitude, String location_longitude) {
        RenewalBusLocationFragment fragment = new RenewalBusLocationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putParcelableArrayList("locationArr", locationArr);
        bundle.putString("sMode", mode);
        bundle.putString("car_index", car_index);
        bundle.putString("car_name", car_name);
        bundle.putString("weeks", weeks);
        bundle.putString("time_index", time_index);
        bundle.putString("time_start", time_start);
        bundle.putString("time_end", time_end);
        bundle.putString("alarm_index", alarm_index);
        bundle.putString("location_idx", location_idx);
        bundle.putString("location_name", location_name);
        bundle.putString("location_latitude", location_latitude);
        bundle.putString("location_longitude", location_longitude);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusLocationFragment").addToBackStack(null).commit();
    }

    public void goHeightPredictionFragment(String groupNm, MeasureItem measureItem, String plusDate) {
        // The group name is passed as the title.
        HeightPredictionFragment fragment = new HeightPredictionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", groupNm);
        bundle.putString("measureDate", plusDate);
        bundle.putParcelable("measureItem", measureItem);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "HeightPredictionFragment").addToBackStack(null).commit();
    }

    public void goHeightPredictionResultFragment(String sTitle, MeasureItem mMeasureItem, ArrayList<HWeightAverageItem> averageItemArrayList,
                                                 String strMeasureDate, String custHeight, String custWeight, String fatherHeight, String motherHeight){
        HeightPredictionResultFragment fragment = new HeightPredictionResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", sTitle);
        bundle.putString("custHeight", custHeight);
        bundle.putString("custWeight", custWeight);
        bundle.putString("fatherHeight", fatherHeight);
        bundle.putString("motherHeight", motherHeight);
        bundle.putString("measureDate", strMeasureDate);
        bundle.putParcelable("measureItem", mMeasureItem);
        bundle.putParcelableArrayList("averageItem", averageItemArrayList);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "HeightPredictionResultFragment").addToBackStack(null).commit();
    }

    public void goHeightPredictionGraphFragment(String sTitle, MeasureItem mMeasureItem, ArrayList<HWeightAverageItem> averageItemArrayList,
                                                 String strMeasureDate, ArrayList<HeightPredictionItem> heightPredictionItemArrayList){
        HeightPredictionGraphFragment fragment = new HeightPredictionGraphFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", sTitle);
        bundle.putString("measureDate", strMeasureDate);
        bundle.putParcelable("measureItem", mMeasureItem);
        bundle.putParcelableArrayList("heightPredictionItemArr", heightPredictionItemArrayList);
        bundle.putParcelableArrayList("heightPredictionItemArr", heightPredictionItemArrayList);
        bundle.putParcelableArrayList("averageItem", averageItemArrayList);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "HeightPredictionGraphFragment").addToBackStack(null).commit();
    }

    public void goRecommendMovementFragment(String sTitle, MeasureItem mMeasureItem){
        RecommendMovementFragment fragment = new RecommendMovementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", sTitle);
        bundle.putParcelable("measureItem", mMeasureItem);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "RecommendMovementFragment").addToBackStack(null).commit();
    }

    public void goSchoolSearchFragment(String sTitle, String sURL){
        // Opens the shared web view screen with a title and address.
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", sTitle);
        bundle.putString("url", sURL);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "WebViewFragment").addToBackStack(null).commit();
    }

    public void goFoodMenuListFragment(ArrayList<CustInfoItem> mCustInfoArr){
        FoodMenuListFragment fragment = new FoodMenuListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("custInfoArr", mCustInfoArr);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "FoodMenuListFragment").addToBackStack(null).commit();
    }

    public void goFoodMenuFragment(String GroupCd, String CustCd, String FoodDate, boolean immediately){
        // Keys use snake_case: group_cd, cust_id and food_date.
        FoodMenuFragment fragment = new FoodMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("group_cd", GroupCd);
        bundle.putString("cust_id", CustCd);
        bundle.putString("food_date", FoodDate);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.sub_container, fragment, "FoodMenuFragment");
        ft.addToBackStack(null);
        // immediately selects the state-loss commit.
        if(immediately) ft.commitAllowingStateLoss();
        else ft.commit();
    }

    public void goAnalysisListFragment(CustInfoItem mCustInfoItem, String push_idx){
        // Opens the analysis screen with the push idx and the child item.
        CustAnalysisFragment fragment = new CustAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putString("push_idx", push_idx);
        bundle.putParcelable("cust_item", mCustInfoItem);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "CustAnalysisFragment").addToBackStack(null).commit();
    }

    public void goChildLocationNMapActivity(String sGroupCd, String sCustId, String sCustNm){
        // SINGLE_TOP reuses the location screen when it is already on top.
        Intent intent = new Intent(getApplicationContext(), ChildLocationNMapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("groupCd", sGroupCd);
        intent.putExtra("custId", sCustId);
        intent.putExtra("custNm", sCustNm);
        startActivity(intent);
        overridePendingTransition(0,0);
    }

    public void goWebViewFragment(String sTitle, String sURL){
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", sTitle);
        bundle.putString("url", sURL);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "WebViewFragment").addToBackStack(null).commit();
    }

    public void goAlarmWriteFragment(String flag, String GroupCd, String GroupNm, String CustCd, String CustNm, String section,
                                     ArrayList<NotiFile> mFileArr, NotiItem mItem, CustDailyItem dailyItem){
        AlarmWriteFragment fragment = new AlarmWriteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        bundle.putString("groupCd", GroupCd);
        bundle.putString("groupNm", GroupNm);
        bundle.putString("custId", CustCd);
        bundle.putString("custNm", CustNm);
        bundle.putString("section", section);
        bundle.putParcelableArrayList("imageArr", mFileArr);
        bundle.putParcelable("notiItem", mItem);
        bundle.putParcelable("daily_item", dailyItem);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "AlarmWriteFragment").addToBackStack(null).commit();
    }

    public void goRenewalSubActivity(SlideSelectItem mSlideSelectItem, String sPageTag, String sSelectDate){
        // Stores the target child, tab and date, then requests the favorite menu. Nothing changes
        // on screen until the reply restarts the activity with them.
        this.mSlideSelectItem = mSlideSelectItem;
        this.nPageTag = sPageTag;
        this.sSelectDate = sSelectDate;
        KIDSLOVE_S_FAVORITE_MENU(StaticObj.PHONE_NUMBER, this.mSlideSelectItem.getGroupCd());
    }
    private SlideSelectItem setSlideSelectItem(String sCustId){
        // Copies fields from the first matching child; with no match the item comes back with no
        // fields set.
        SlideSelectItem temp = new SlideSelectItem();
        for(int i = 0; i < mCustInfoArr.size(); i++){
            if(mCustInfoArr.get(i).getCustId().equals(sCustId)){
                temp.setGroupCd(mCustInfoArr.get(i).getGroupCd());
                temp.setGroupBCd(mCustInfoArr.get(i).getGroupBCd());
                temp.setGroupKindCd(mCustInfoArr.get(i).getGroupKindCd());
                temp.setCustId(mCustInfoArr.get(i).getCustId());
                temp.setNickName(mCustInfoArr.get(i).getNickName());
                temp.setBoard(mCustInfoArr.get(i).getBoard());
                temp.setAttend(mCustInfoArr.get(i).getAttend());
                temp.setAlarm(mCustInfoArr.get(i).getAlarm());
                temp.setAlbum(mCustInfoArr.get(i).getAlbum());
                temp.setSchedule(mCustInfoArr.get(i).getSchedule());
                temp.setTalk(mCustInfoArr.get(i).getTalk());
                temp.setGroupNm(mCustInfoArr.get(i).getGroupNm());
                temp.setCustNm(mCustInfoArr.get(i).getCustNm());
                temp.setPartNm(mCustInfoArr.get(i).getPartNm());
                temp.setTel(mCustInfoArr.get(i).getTel());
                temp.setChildCareKey(mCustInfoArr.get(i).getChildCareKey());
                temp.setFoodChart(mCustInfoArr.get(i).getFoodChart());
                temp.setNonAttYn(mCustInfoArr.get(i).getNonAttYn());
                temp.setParentAlarmYn(mCustInfoArr.get(i).getParentAlarmYn());
                temp.setCustLocationYn(mCustInfoArr.get(i).getCustLocationYn());
                break;
            }
        }
        return temp;
    }
    public void goYBusLbsNMapNewActivity(String GroupCd, String CustCd, String GroupNm, int Switchwidth, int switchheight, String d_date, String routeName, int Routedirection, String usim_num, int c_ref, String Car_nm, String Car_num, String admin_nm, String phone_no, String member_key, String device_type, String[] sides_nm, String[] sides_tel_no){
        // Opens the new bus map with the car, driver and route values plus the distinct driver
        // arrays.
        Intent intent = new Intent(getApplicationContext(), YBusLbsNMapNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("groupCd", GroupCd);
        intent.putExtra("custId", CustCd);
        intent.putExtra("groupNm", GroupNm);
        intent.putExtra("switchWidth", Switchwidth);
        intent.putExtra("switchHeight", switchheight);
        intent.putExtra("d_date", d_date);
        intent.putExtra("routeName", routeName);
        intent.putExtra("route_index", Routedirection);
        intent.putExtra("usim_num", usim_num);
        intent.putExtra("c_ref", c_ref);
        intent.putExtra("car_name", Car_nm);
        intent.putExtra("car_num", Car_num);
        intent.putExtra("admin_nm", admin_nm);
        intent.putExtra("phone_no", phone_no);
        intent.putExtra("member_key", member_key);
        intent.putExtra("device_type", device_type);
        intent.putExtra("adminNmArr", sides_nm);
        intent.putExtra("phoneNoArr", sides_tel_no);
        startActivity(intent);
        overridePendingTransition(0,0);
    }
    public void goGradeActivity() {
        // Opens the exam list for the shown child.
        Intent intent = new Intent(this, ExamListActivity.class);
        intent.putExtra("group_cd", mSlideSelectItem.getGroupCd());
        intent.putExtra("cust_cd", mSlideSelectItem.getCustId());
        intent.putExtra("cust_nm", mSlideSelectItem.getCustNm());
        startActivity(intent);
    }

    /* ================================================ Favorite Menu List Click Show */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.v("RenewalSubActivity", "RenewalSubActivity onKeyDown");

        // Back closes, in order: the drawer, then the floating menu, then behaves by back-stack
        // depth. The menu key is swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(drawer_layout.isDrawerOpen(slidemenu_view)){
                drawer_layout.closeDrawers();
                return true;
            }
            if(float_menu != null) {
                if (float_menu.isOpened()) {
                    float_menu.toggle(false);
                    return false;
                }
            }
            FragmentManager manager = getSupportFragmentManager();
            int BackCnt = manager.getBackStackEntryCount();
            Log.v("RenewalSubActivity", "onKeyDown getBackStackEntryCount["+BackCnt+"]");
            // With no sub screen: the overlay hides first, then the sheet. A refreshing alarm tab
            // swallows Back, and otherwise the close handler runs.
            if(BackCnt == 0){
                if(exp_layout.getVisibility() == View.VISIBLE){
                    exp_layout.setVisibility(View.GONE);
                    return false;
                }
                if(bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN){
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    return false;
                }
                Fragment alarmFragment = (Fragment) fragmentAdapter.instantiateItem(pager, nCurrentIndex);
                if(alarmFragment instanceof AlarmRenewalFragment){
                    if(((AlarmRenewalFragment) alarmFragment).isSwipeRefreshing() == true){
                        return true;
                    }
                }
                BackPressCloseHandler.getInstance().onBackPressed(RenewalSubActivity.this);
            } else if(BackCnt == 1){
                // With one entry, dragging is restored, and the top fragment can intercept Back
                // before the pop.
                bottomSheetBehavior.setDraggable(true);
                Fragment fragment = manager.findFragmentById(R.id.sub_container);
                if(fragment instanceof SchDetailFragment){
                    // The schedule screen's web view is cancelled instead of leaving.
                    if(((SchDetailFragment) fragment).bWebView == true){
                        ((SchDetailFragment) fragment).setWebviewCancel(true);
                        return true;
                    }
                } else if(fragment instanceof ARSWebViewFragment){
                    // Closing the ARS screen removes that notice and shows the next.
                    setMainARSClose();
                } else if(fragment instanceof PayDetailFragment){
                    // A visible payment web view is swapped back to content with a failure message
                    // instead of leaving.
                    if(fragment.getActivity().findViewById(R.id.webview_layout).getVisibility() == View.VISIBLE){
                        fragment.getActivity().findViewById(R.id.webview_layout).setVisibility(View.GONE);
                        fragment.getActivity().findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
                        Util.ToggleMsgShort(RenewalSubActivity.this, "체크페이 결제에 실패하였습니다.\n다시 시도해주세요");
                        return true;
                    }
                } else if(fragment instanceof AlarmWriteFragment
                        || fragment instanceof TalkWriteFragment) {
                    // With no text and no images the screen closes at once; otherwise a
                    // confirmation clears both before going back.
                    if(mUploadImageArr.size() == 0 && sContents.length() == 0) {
                        setSubMainVisible();
                        super.onBackPressed();
                    } else {
                        new AlertDialog.Builder(RenewalSubActivity.this)
                                .setTitle("알림")
                                .setMessage("작성중인 글을 취소하시겠습니까?")
                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        sContents = "";
                                        mUploadImageArr.clear();
                                        setSubMainVisible();
                                        onBackPressed();
                                    }
                                })
                                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .show();
                    }
                    return false;
                } else if(fragment instanceof CustAnalysisFragment){
                    ((CustAnalysisFragment) fragment).tempSave(true);
                    // The analysis screen saves a draft and stays.
                    return false;
                }
                super.onBackPressed();
            } else {
                // Deeper stacks: the gallery cancels its selection, medicine history closes an
                // open detail first, and write or board screens confirm unsaved text.
                Fragment fragment = manager.findFragmentById(R.id.sub_container);
                if (fragment instanceof GalleryFragment) {
                    ((GalleryFragment) fragment).setSelectCancel_RENEW();
                    super.onBackPressed();
                } else if (fragment instanceof MedicineHistoryFragment) {
                    if (StaticObj.openDetail) {
                        StaticObj.openDetail = false;
                        ((MedicineHistoryFragment) fragment).setView(StaticObj.openDetail);
                        return false;
                    } else {
                        super.onBackPressed();
                    }
                } else if (fragment instanceof AlarmWriteFragment || fragment instanceof TalkWriteFragment || fragment instanceof BoardDetailListFragment) {
                    if(mUploadImageArr.size() == 0 && sContents.length() == 0) {
                        setSubMainVisible();
                        super.onBackPressed();
                    } else {
                        new AlertDialog.Builder(RenewalSubActivity.this)
                                .setTitle("알림")
                                .setMessage("작성중인 글을 취소하시겠습니까?")
                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        sContents = "";
                                        mUploadImageArr.clear();
                                        setSubMainVisible();
                                        onBackPressed();
                                    }
                                })
                                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .show();
                    }
                    return false;
                } else {
                    super.onBackPressed();
                }
            }
            // Any other Back is consumed after the handling above.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU){
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void setGotoTopViewVisibility(int visibility) {
        gotoTopView.setVisibility(visibility);
    }

    private Bitmap writeTextOnDrawable(Bitmap image, String text) {

        // Copies the image and draws centered white text below the middle at height/2 + height/5,
        // so a 100 px tall bitmap gets its baseline at y 70.
        Bitmap bm = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight());

        try {

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.badge_size));
            paint.setAntiAlias(true);

            Rect textRect = new Rect();
            paint.getTextBounds(text, 0, text.length(), textRect);

            paint.setTextAlign(Paint.Align.CENTER);
            Canvas canvas = new Canvas(bm);

            canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() / 2 + canvas.getHeight() / 5, paint);

        } catch (Exception e) {

        }
        return bm;
    }

    private void KIDSLOVE_D_INFO_FOOD(String groupCd, String custCd) {

        // The reply's arg1 reports success as 1.
        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(groupCd);
        paramArr.add(custCd);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_D_INFO_FOOD");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_D_INFO_FOOD);//결과값
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, this, paramData);
    }

    private void KIDSLOVE_S_CONTENT_LAST_DATE(String groupCd, String custId) {

        // The phone number is reloaded when empty; the reply holds one output string of
        // '|'-separated dates.
        if (StaticObj.PHONE_NUMBER.equals("")) {
            SharedPreferences loginPref = getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, MODE_PRIVATE);
            StaticObj.PHONE_NUMBER = loginPref.getString("phone_number", "");
        }
        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(StaticObj.PHONE_NUMBER);
        paramArr.add(groupCd);
        paramArr.add(custId);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_CONTENT_LAST_DATE_V2");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_CONTENT_LAST_DATE);//결과값
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);

        paramData.setParamArr(paramArr);
        paramData.setOutputCount(1);

        new HttpClientRequest_RX(mHandler, this, paramData);
    }

    public void KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(String groupCd, String custId) {

        // Three procedures are sent in one call.
        progressShow();

        ArrayList<String> spArr = new ArrayList<String>();
        spArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_CAR_LIST_V3");
        spArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_LOCATION_LIST_V2");
        spArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO_V2");

        // 테이블 컬럼의 개수
        ArrayList<Integer> fieldCountArr = new ArrayList<Integer>();

        // Field counts 7, 5 and 5 match the keys the reply reads for cars, locations and stops.
        // Output counts 0, 0 and 1 follow the same order.
        fieldCountArr.add(7);
        fieldCountArr.add(5);
        fieldCountArr.add(5);

        ArrayList<Integer> outCountArr = new ArrayList<Integer>();

        outCountArr.add(0);
        outCountArr.add(0);
        outCountArr.add(1);

        ArrayList<ArrayList<String>> paramArr = new ArrayList<ArrayList<String>>();

        // Each procedure gets its own parameter list, in the same order as the procedure names.
        ArrayList<String> busCarPaySql = new ArrayList<String>();
        busCarPaySql.add(groupCd);
        busCarPaySql.add(custId);
        busCarPaySql.add("bus car list");
        busCarPaySql.add("");
        paramArr.add(busCarPaySql);

        ArrayList<String> busStationPaySql = new ArrayList<String>();
        busStationPaySql.add(groupCd);
        busStationPaySql.add(custId);
        busStationPaySql.add("bus location list");
        busStationPaySql.add("");
        paramArr.add(busStationPaySql);

        ArrayList<String> routeInfoPaySql = new ArrayList<String>();
        routeInfoPaySql.add(groupCd);
        routeInfoPaySql.add(custId);
        routeInfoPaySql.add("0");
        routeInfoPaySql.add("0");
        routeInfoPaySql.add("");
        paramArr.add(routeInfoPaySql);


        ParamData paramData = new ParamData();
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO);//결과값
        paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);

        paramData.setMultiSpArr(spArr);
        paramData.setMultiParamArr(paramArr);
        paramData.setMultiFieldCountArr(fieldCountArr);
        paramData.setMultiOutputCountArr(outCountArr);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void AttendReasonConn() {
        // Three fields per row match the code type, code and name the reply reads.
        progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(mSlideSelectItem.getGroupCd());
        paramArr.add(mSlideSelectItem.getCustId());

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_ATTEND_REASON");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_ATTEND_REASON);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setParamArr(paramArr);
        paramData.setFieldCount(3);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_S_FAVORITE_MENU(String groupCd, String custId) {

        // One field per row matches the data column the reply reads.
        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(groupCd);
        paramArr.add(custId);
        paramArr.add(mSlideSelectItem.getCustId());
        paramArr.add("P");
        paramArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_FAVORITE_MENU_V6");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_FAVORITE_MENU);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setParamArr(paramArr);
        paramData.setFieldCount(1);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_U_ATTEND_CHECK(String groupCd, String custCd, String registDate, String commuteDate, String distance, String province) {
        // The last parameter is always parent. The reply reads two outputs: a code and a message.
        progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(groupCd);
        paramArr.add(custCd);
        paramArr.add(registDate);
        paramArr.add(commuteDate);
        paramArr.add(distance);
        paramArr.add(province);
        paramArr.add("parent");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_U_ATTEND_V3");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_U_ATTEND_CHECK);//결과값
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        paramData.setOutputCount(2);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_I_CUST_NON_ATT(String groupCd, String groupCode, String custCode) {
        // The reply uses msg.arg1 as its success flag.
        progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(groupCd);
        paramArr.add(groupCode);
        paramArr.add(custCode);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_CUST_NON_ATT_YN");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_CUST_NON_ATT);//결과값
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        paramData.setOutputCount(1);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_I_BOARD(SlideSelectItem sItem) {

        // The board content is rValue with section QST and sub-section AST, followed by the phone
        // number and storage version.
        if (StaticObj.PHONE_NUMBER.equals("")) {
            SharedPreferences loginPref = getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, MODE_PRIVATE);
            StaticObj.PHONE_NUMBER = loginPref.getString("phone_number", "");
        }
        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(sItem.getGroupCd());
        paramArr.add(sItem.getCustId());
        paramArr.add(sItem.getCustNm());
        paramArr.add("");
        paramArr.add(rValue);
        paramArr.add("QST");
        paramArr.add("");
        paramArr.add("AST");
        paramArr.add("");
        paramArr.add("");
        paramArr.add("");
        paramArr.add("");
        paramArr.add("");
        paramArr.add("parent absent");
        paramArr.add("");
        paramArr.add(StaticObj.PHONE_NUMBER);
        paramArr.add(StaticObj.STORAGE_VERSION);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_BOARD_V9");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_BOARD);//결과값
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        paramData.setOutputCount(3);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_S_CUST_DAILY() {
        progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(mSlideSelectItem.getGroupCd());
        paramArr.add(mSlideSelectItem.getCustId());
        // sPushIdx3 is whatever the last push left there; push-list taps clear it again after
        // routing.
        paramArr.add(sPushIdx3.equals("PRM") ? "parent" : "admin"); // PRM:보호자용 ADM:교사용
        paramArr.add("0");
        paramArr.add("");
        paramArr.add("T");
        paramArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_CUST_DAILY_V4");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_DAILY);//결과값
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setOutputCount(0);
        paramData.setParamArr(paramArr);
        // Twenty fields per row; the reply reads only the first row.
        paramData.setFieldCount(20);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_S_CUST_NOTICE() {

        // Group, customer, CT and an empty parameter; 41 fields per row.
        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(mSlideSelectItem.getGroupCd());
        paramArr.add(mSlideSelectItem.getCustId());
        paramArr.add("CT");
        paramArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.MEXM_S_USERPOPUP");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_NOTICE);//결과값
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setOutputCount(0);
        paramData.setParamArr(paramArr);
        paramData.setFieldCount(41);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_U_CUST_SCHOOL_CODE(String groupCd, String custId, String atpt_ofcdc_sc_nm, String atpt_ofcdc_sc_code, String sd_schul_code, String schoolNm, String orgRdnma) {
        // Saves the school codes chosen in NeisDatasetActivity for one child.
        progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(groupCd);
        paramArr.add(custId);
        paramArr.add(atpt_ofcdc_sc_nm);
        paramArr.add(atpt_ofcdc_sc_code);
        paramArr.add(sd_schul_code);
        paramArr.add(schoolNm);
        paramArr.add(orgRdnma);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_U_CUST_SCHOOL_CODE");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_U_CUST_SCHOOL_CODE);//결과값
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        paramData.setParamArr(paramArr);
        paramData.setOutputCount(1);

        new HttpClientRequest_RX(mHandler, this, paramData);
    }

    private void serverConnectError(final ParamData paramData) {
        try {
            // Retries the same ParamData after one second, up to SERVER_RETRY_MAX_COUNT times.
            // With a maximum of 3, failures 1 to 3 resend, and the 4th resets the count to 0 and
            // sends nothing.
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The resend is skipped when a success has reset the count during the
                        // delay.
                        if (mServerRetryCount > 0)
                            new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
                    }
                }, 1000);
            } else {
                mServerRetryCount = 0;
            }
        } catch (Exception e) {

        }
    }

    private void progressDismiss() {
        // Dismissing an already closed dialog is ignored.
        try {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        } catch (Exception ex) {
        }
    }

    private void progressShow() {
        // Any old spinner is closed first, so at most one is shown.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(this, "", "", true, true, null);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onCatagoryApplySelected(boolean isApply) {
        // Shows or hides the floating menu and the top button through animation.
        if (isApply) {
            showViews();
        } else {
            hideViews();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are compared with the drawer's global rectangle. A touch outside
        // closes an open drawer and is still dispatched normally.
        Rect dialogBounds = new Rect();
        slidemenu_view.getGlobalVisibleRect(dialogBounds);
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (!dialogBounds.contains(x, y)) {
            if(drawer_layout.isDrawerOpen(slidemenu_view)) {
                drawer_layout.closeDrawers();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {

                    // Removes the returned ARS notice and shows the next one.
                    String groupCd = data.getStringExtra("groupCd");
                    String custCd = data.getStringExtra("custCd");
                    try {
                        Iterator<ARSItem> iterator = mARSItemArr.iterator();
                        while (iterator.hasNext()) {
                            ARSItem item = iterator.next();

                            if (Util.nvl(item.getGroupCd()).equals(groupCd) && Util.nvl(item.getCustId()).equals(custCd)) {
                                iterator.remove();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ARSTargetCheck();
                    break;
                }
                case 1001: {

                    SchoolInfoItem sItem = (SchoolInfoItem) data.getParcelableExtra("schoolInfo");
                    String custCd = data.getStringExtra("cust_cd");
                    String groupCd = "";

                    // Every child with the returned id gets the school codes; groupCd comes from
                    // the last match.
                    for (CustInfoItem item : mCustInfoArr) {
                        if (item.getCustId().equals(custCd)) {
                            item.setATPT_OFCDC_SC_CODE(sItem.getATPT_OFCDC_SC_CODE());
                            item.setSD_SCHUL_CODE(sItem.getSD_SCHUL_CODE());
                            item.setSchoolNm(sItem.getSCHUL_NM());
                            groupCd = item.getGroupCd();
                        }
                    }
                    Log.d("app_log", "result cust info arr = " + mCustInfoArr);
                    mAdapter.notifyDataSetChanged();
                    // The drawer refreshes first, then the codes are saved on the server.
                    KIDSLOVE_U_CUST_SCHOOL_CODE(groupCd, custCd,
                            sItem.getATPT_OFCDC_SC_NM(),
                            sItem.getATPT_OFCDC_SC_CODE(),
                            sItem.getSD_SCHUL_CODE(),
                            sItem.getSCHUL_NM(),
                            sItem.getORG_RDNMA());

                    break;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // an interrupted request delivers empty arrays
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }

        // Only the first permission in the result is checked.
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            String permissionName = "";
            // Only background location and camera get a name; other permissions give a message
            // with an empty name.
            switch (permissions[0]) {
                case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                    permissionName = "위치(항상 허용)";
                    break;
                case Manifest.permission.CAMERA:
                    permissionName = "카메라";
            }
            new AlertDialog.Builder(this)
                    .setTitle("알림")
                    .setMessage("접근 권한이 없어 앱을 사용 할 수 없습니다.\n앱을 사용하려면 [설정] > [앱정보] > [권한]에서 "+permissionName+"권한을 허용해야 합니다.")
                    .setPositiveButton("설정", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Granted background location re-applies the child's GPS setting.
            switch (permissions[0]) {
                case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                    setGpsReceiveStatus(mSlideSelectItem.getCustLocationYn());
                    break;
            }
        }
    }

    private String getPushDate(String date, int interval) {
        // Moves a yyyy-MM label by interval months; month 01 with -1 becomes month 12 of the year
        // before. Unparseable text gives an empty string, which is still requested.
        String inputFormat = "yyyy-MM";
        String outputFormat = "yyyy-MM";
        String getDate = "";

        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        SimpleDateFormat sdf2 = new SimpleDateFormat(outputFormat);

        Calendar c1 = Calendar.getInstance();
        try {
            c1.setTime(sdf.parse(date));
            c1.add(Calendar.MONTH, interval);
            getDate = sdf2.format(c1.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        KIDSLOVE_S_PUSH_LIST(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), getDate);
        return getDate;
    }

    private String getPushRsvDate(String rsvDate) {
        // Turns yyyy-MM-dd into a zero-padded month-and-day label; an unparseable value gives an
        // empty string.
        String inputFormat = "yyyy-MM-dd";
        String outputFormat = "MM월 dd일";
        String getDate = "";

        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        SimpleDateFormat sdf2 = new SimpleDateFormat(outputFormat);

        Calendar c1 = Calendar.getInstance();
        try {
            getDate = sdf2.format(sdf.parse(rsvDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getDate;
    }

    public static String getDateFromDateTime(String date) {
        // Drops the time from yyyy-MM-dd HH:mm:ss; a value without a time fails to parse.
        String originEndDate = date;
        String serverFormat = "yyyy-MM-dd HH:mm:ss";
        String outputFormat = "yyyy-MM-dd";

        SimpleDateFormat inputDateformat = new SimpleDateFormat(serverFormat);
        SimpleDateFormat outputDateformat = new SimpleDateFormat(outputFormat);

        String endDate;
        try {
            endDate = outputDateformat.format(inputDateformat.parse(originEndDate));
            return endDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On failure null is returned, and the talk request then sends null as its date.
        return null;
    }
}
