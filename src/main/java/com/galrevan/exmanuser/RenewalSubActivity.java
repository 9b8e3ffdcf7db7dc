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
import com.galrevan.util.FloatingActionButton;
import com.galrevan.util.FloatingActionMenu;
import com.galrevan.util.PagerSlidingTabStrip;
import java.util.ArrayList;

/**
 * Also serves as the permission result callback, so permission answers are delivered to this
 * activity.
 */
public class RenewalSubActivity extends BaseActivity implements
											OnApplySelectedListener,
											ActivityCompat.OnRequestPermissionsResultCallback {

	private static final String TAG = "RenewalSubActivity";

	/***** 바텀 시트 UI 관련 *****/

	private CoordinatorLayout rootView;
	private LinearLayout bottomCardLayout;
	private BottomSheetBehavior bottomSheetBehavior;
	/**
	 * Public so other classes can use this value.
	 */
	public static final int GO_ARS_WEBVIEW = 1;


	/**
	 * The reload and load flags below start false, so no reload or load is pending at first.
	 */
	public boolean boardDetailReload = false;

	public boolean onSaveInstance = false; // 실행되다가 죽은 앱인지 아닌지 알려주는 변수

	public String sGalleryBucketId = "";

	private DrawerLayout drawer_layout; // 슬라이드 메뉴

	/***** 슬라이드 메뉴 관련 *****/
	private ListView slidemenu_listview;

	private ArrayList<SlideItem> mSlideArr = new ArrayList<>();
	private ArrayList<SlideItem> mSlideArrTemp = new ArrayList<>();
	/**
	 * Starts false.
	 */
	private boolean arsInitCheck = false;

	String talkBoardIdx = "";

	private Location location;
    /**
     * Both start at 0.0 and keep that value until a location is stored.
     */
    private double lat = 0.0, lon = 0.0;

	public FragmentRenewalAdapter fragmentAdapter;
	public PagerSlidingTabStrip tabs;
	private BroadcastReceiver broadcastReceiver;

	/***** 체크 리스너 *****/
	private SlideSelectItem mSlideSelectItem = new SlideSelectItem();

	/***** 일일 상세 데이터 *****/
    public ArrayList<ContentItem> mAlarmContentItemArr = new ArrayList<>();
    public ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<>();
    public ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<>();
    public ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<>();
	// 버스 루트 관련 ARR
	public ArrayList<RenewalBusLbsRouterItem> mRouterData = new ArrayList<RenewalBusLbsRouterItem>();
	public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();

	private SlideMenuAdapter mAdapter;
	private SlideTopMenuAdapter topAdapter;

	private RecyclerView top_view;

	private LinearLayoutManager mLayoutManager;

	private MyProgressDialog mProgressDialog;

	private AlertDialog mPhoneDialog;

	/***** 하단 플로팅 버튼 *****/
	public FloatingActionMenu float_menu;
	private FloatingActionButton float_item1;
	private FloatingActionButton float_item2;
	private FloatingActionButton float_item3;
	private FloatingActionButton float_item4;
	private FloatingActionButton float_item6;
	private FloatingActionButton float_item7;
	private FloatingActionButton float_item8;
	private FloatingActionButton float_item9;

	public LinearLayout sub_main; // 버튼 담고있는 전체 영역
	private LinearLayout sub_container; // 위 탭들이 담겨있는 전체 영역

	private TextView app_name_text;
	private TextView top_title_text;
	private TextView nick_text;
	private View top_navi;

    private View home_view;
	private View next_view;
	private View prev_view;

	private View s_next_view;
	private View s_prev_view;
	private View sliding_show_view; // 상세 페이지에서 나오는 좌우 전환 버튼

	private View slidemenu_view;
	private View slide_home_view;
	private Button slide_home_btn;
	private View m_board_view;
	private View m_board_pop_view;

	private View gotoTopView;


	/***** 상단라인 *****/

	private ScalableLayout top_menu_layout;

	/***** 하단라인 *****/

	private ScalableLayout bottom_menu_layout;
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

	private View exp_no_btn;

    private LinearLayout exp_layout;


	// 임시 본인 그룹
	private String sGroupCd = "";
	private String sGroupNm = "";
	private String sCustId = "";
	private String sCustNm = "";
	public String sNickName = "";
	private String sNickCustCd = "";
	private String rValue;

	private SlideSelectItem mSelectItem;

	/***** 탭 데이터 *****/
	public ArrayList<String> sOrderArr = new ArrayList<>();
	public ArrayList<String> pagerItem = new ArrayList<>();


	private NotiHelper notiHelper;

	private int nBusScheduleCnt = 0;
	private int nPageIndex = 0;

	private int switchHeight;
	private int switchWidth;


	public ViewPager pager;

	public boolean boardListReload = false;
	public boolean alarmListLoad = false;

	// 더보기 버튼 관련 세팅
	private int floatBtnCnt = 0; // 버튼 개수 카운팅
    public boolean isPush = false;
    public boolean isScroll = false;

	/**
	 * Starts false, so a denied permission has not yet been confirmed.
	 */
	private boolean permission_deny_confirm = false;


	public boolean boardReload = false;
	public boolean alarmModifyCheck = false;
	/**
	 * Starts at 1, not 0.
	 */
	public int nQnaCntSelect = 1;

	// 컨트롤러
	public int nCurrentIndex = 0;

	/*******************************************************************************************************/

	private RecyclerView pushListView;
	private View pushListViewBtn;
	private View pushLeftBtn;
	private View pushRightBtn;

	private TextView pushListDate;

	private ArrayList<PushListItem> mPushListArr = new ArrayList<>();

	/***** 다른학부 푸시용 *****/
	private String sPushGroupCd = "";
	private String sPushCustCd = "";
	private String sPushIdx1 = "";
	private String sPushIdx2 = "";
	private String sPushIdx3 = "";
	private String sPushSection = "";
	public String sPushDate = "";

	/***** 전역변수 모음 *****/
	private String sNonAttState = "N";									// 등원시간 설정  0 / N / 1
	/**
	 * Starts as "N", the first of the two listed values.
	 */
	private String sShuttleNewYn = "N";									// 차량위치받는 리스트 구분  N / Y
	private String sPushGroupNm = "";									// 푸시쪽에서 받는 그룹명
	private String sPushCustNm = "";										// 푸시쪽에서 받는 이름
	public String sSelectDate = "";										// 날짜선택탭에 있는 날짜
	private String sSelectedDate = "";										// 선택된 날짜
	/**
	 * Starts as "0".
	 */
	private String sAttendReason = "0";									// 등원시간 보낼때
	private String sDailyPullTip = "";

	public String sContents = "";

    public String sAdminNm = "";
    public String sPhoneNo = "";

    public String sBoardOrderDate = "";
    public String sBoardRIdx = "";
    public String sBoardRAdminId = "";
    public String sBoardVisitCount = "";
    public String sBoardRContent = "";
    public String sBoardRNewOrderDate = "";

    /**
     * The page tag starts at "HOME" before any navigation.
     */
    public String nPageTag = "HOME";					// 현재 보고있는 페이지

    /**
     * Unlike the lists below, these arrays have no initializer and stay null until assigned, so
     * check for null before reading them.
     */
    public String[] szAdminNm;
    public String[] szPhoneNo;

    public ArrayList<String> mPagerItemNameArr = new ArrayList<>();
    public ArrayList<String> mPagerItemCodeArr = new ArrayList<>();

	/**
	 * Starts false.
	 */
	private boolean sPushYn = false;

	public ArrayList<ImageData> mUploadImageArr = new ArrayList<>();

	public ArrayList<String> mPhotoSelectArr = new ArrayList<>();

	public ArrayList<ImageData> mRenewThumbImageArr = new ArrayList<>();
	/**
	 * Kept beside mRenewThumbImageArr as a separate list object. Changes to one list's contents do
	 * not show in the other.
	 */
	public ArrayList<ImageData> mRenewThumbImageArr_ALL_BACKUP = new ArrayList<>();
	public ArrayList<BucketImageData> mBucketArr = new ArrayList<>();


	// ARS
	private ArrayList<ARSItem> mARSItemArr = new ArrayList<>();
	private String sARSGroupCd = "";
	private String sARSCustCd = "";



	/**
	 * Starts as "N".
	 */
	private String sFbtn = "N";

	private String mFileName = "";
	private String mFileUrl = "http://service-host.example/upload/report";

	/**
	 * Left at the Java default of 0 until assigned.
	 */
	long lSmsSplitAlertTime;

	private String sCheckCustCd = "";

    boolean isAfterClass = false;

	/**
	 * Runs on every push and pop of the fragment back stack. The visible area follows the stack
	 * depth, so both branches are needed to switch back and forth.
	 */
	private FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
		@Override
		public void onBackStackChanged() {

			// Logs the depth seen at each change. The same count is read again for the check
			// below.
			Log.v(TAG, "onBackStackChanged getBackStackEntryCount[" + getSupportFragmentManager().getBackStackEntryCount() + "]");
			// A count of 0 means no fragment is stacked, so the button area is shown. Any deeper
			// stack shows the tab container instead.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				setSubMainVisible();
			} else {
				setSubContainerVisible();
			}

		}
	};

}
