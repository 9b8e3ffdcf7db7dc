/*
 * Camera capture screen that names each shot after a customer, a group or the user, and returns
 * the session's photos to its caller. onCreate reads sizes, session values and filter lists from
 * the intent and loads customers from SQLite. For type A it also builds a tile grid in three
 * orientation copies. Tapping a tile or a capture button puts a CustInfoData on the surface tag
 * and calls takePicture. jpegCallback hands the bytes to SaveImageTask, which writes the file on
 * an io thread and posts PHOTO_SAVE_COMPLETE to mHandler, where the photo lists, adapters and tile
 * counts are updated. MyOrientationEventListener rounds sensor angles into mLastRawOrientation and
 * calls the Admin or User orientation method, which shows one view set according to the shared
 * flags alertShow, topMenuShow, popListShow and overlayMenuShow.
 */
package com.galrevan.exmanuser.newalbum;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_H;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_H2;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_V;
import com.galrevan.exmanuser.album.data.CustFilterData;
import com.galrevan.exmanuser.album.data.CustInfoData;
import com.galrevan.exmanuser.album.data.UnitData;
import com.galrevan.exmanuser.album.rotatable.RotatableImageView;
import com.galrevan.exmanuser.album.rotatable.RotatableTextView;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.galrevan.permission.WellPermission;
import android.database.Cursor;
import com.galrevan.util.Util;
import android.view.animation.AnimationUtils;
import java.util.Iterator;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.graphics.Paint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import com.galrevan.exmanuser.album.data.CameraSize;
import com.galrevan.exmanuser.album.util.SQLiteHelper;
import java.util.Collections;
import android.view.OrientationEventListener;
import com.galrevan.exmanuser.StaticObj;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This is the camera capture screen. Most views exist three times: _v is used for orientations 0
 * and 180, _h for 90, and _h2 for 270. The three copies must be kept in step.
 *
 * Camera screen with three parallel layout variants: vertical (_v) and two horizontal ones (_h,
 * _h2). Their sizes, lists and session values come from the launching intent.
 *
 * Sizes a camera preview between two letterbox bars and fills fixed sample customer, filter and
 * initial-consonant lists.
 *
 * Camera screen: the chosung index calculation, the photo-count and finish alerts, the
 * photo size lookup, the thumbnail lookup and the click listeners for the popup controls.
 *
 * Overlay menus come in three sets: _v for raw orientation 0 or 180, _h for 90 and _h2 for 270.
 * Each menu callback acts only while the orientation still matches its set.
 *
 * This screen shows the customer grid in three layouts: a vertical grid for 0 and 180 degrees, a
 * horizontal list for 90, and a mirrored horizontal list for 270. Each layout has a strip of unit
 * labels that scrolls its list to a position.
 *
 * Camera screen with three parallel view sets suffixed _v, _h and _h2, each in user and admin
 * variants. Each orientation method shows one set and hides the matching views of the other two.
 *
 * 카메라 화면
 */
public class CameraActivity extends Activity {

	/**
	 * Images table that getThumbImageInfo queries to find the MediaStore rows whose file path
	 * matches a photo taken on this screen.
	 */
	public static final Uri sourceUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	public static final Uri thumbUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;

	/**
	 * Preview surface. Its mCamera is used directly for every parameter change and capture. Its
	 * view tag carries the CustInfoData whose name the next saved photo takes; the tag is set just
	 * before each takePicture call and read back in jpegCallback.
	 */
	public CameraSurface mSurface;

	/**
	 * Holds the most recently loaded overlay animation. Each show or hide call replaces it and
	 * then attaches a new listener, so the listener always belongs to the current run.
	 */
	public Animation mAnimation;

	/**
	 * Containers for the customer tile grid: rows of four in main_layout_v and columns of three in
	 * main_layout_h and main_layout_h2. All three are rebuilt by setCustInfoListView and walked by
	 * setPhotoCountUpdate and the custListRotate methods.
	 */
	private LinearLayout main_layout_v;
    private LinearLayout         main_layout_h;
    private LinearLayout         main_layout_h2;

    /**
     * Scroll views around the grids. The initial-letter strips jump them to offsets computed in
     * setChosungData: vertically for _v and horizontally for _h and _h2.
     */
    private ScrollView   main_scroll_v;
	private HorizontalScrollView main_scroll_h;
	private HorizontalScrollView main_scroll_h2;
// OrientationEventListener - 끝

// 공통 - 시작
    private LinearLayout unit_layout_v;
	/**
	 * Strips of initial-letter labels built by setUnitInfoListView. That method only appends, so
	 * each caller that rebuilds them removes the old labels first.
	 */
	private LinearLayout unit_layout_h;
	private LinearLayout unit_layout_h2;
	private HorizontalScrollView unit_scroll_v;
	private HorizontalScrollView unit_scroll_h;
	private HorizontalScrollView unit_scroll_h2;
	/**
	 * Top menu bars. One is shown while topMenuShow is true; they are hidden by the close buttons
	 * or after a photo size is chosen.
	 */
	private LinearLayout top_layout_v;
	private LinearLayout top_layout_h;
	private LinearLayout top_layout_h2;

	/**
	 * Buttons that restore the collapsed overlay menu. onFling triggers them through performClick,
	 * so swipes and taps share one listener.
	 */
	private View show_v;
	private View show_h;
	private View show_h2;
	/**
	 * Buttons that open the top bar. The _hide variants sit on the collapsed overlay, so the bar
	 * can be reached whether the menu is open or collapsed.
	 */
	private View upload_menu_v;
	private View upload_menu_h;
	private View upload_menu_h2;
	private View upload_menu_hide_v;
	private View upload_menu_hide_h;
	private View upload_menu_hide_h2;
	/**
	 * Top-bar buttons for the user (type C) overlay, one per orientation.
	 */
	private View user_upload_menu_v;
	private View user_upload_menu_h;
	private View user_upload_menu_h2;

	/**
	 * Buttons that collapse the overlay menu; onFling also clicks them.
	 */
	private View hide_v;
	private View hide_h;
	private View hide_h2;

	private LinearLayout surface_parent_layout;

	// 이미지 리스트뷰
	private ListView listview_v;
	/**
	 * Photo strips for type A. They get the same adapters as the type C strips, and only one set
	 * of strips is given adapters in onCreate.
	 */
	private ListView listview_h;
	private ListView listview_h2;

	private LinearLayout listview_top_h;
	private LinearLayout listview_bottom_h;

	// 이미지 리스트뷰 어댑터 vertical/horizontal
	private ImageListAdapter_V adapter_v;
	/**
	 * Adapters over the session photos, built in onCreate with the portrait orientation and the
	 * sizes known at that moment. The orientation methods pass later orientations to them through
	 * setLastRawOrientation and then refresh them.
	 */
	private ImageListAdapter_H adapter_h;
	private ImageListAdapter_H2 adapter_h2;

	// 상단 취소/완료 버튼
	private RotatableImageView close_btn_v;
	/**
	 * Close the top bar of their own orientation and clear topMenuShow, so a later rotation does
	 * not reopen it.
	 */
	private RotatableImageView close_btn_h;
	private RotatableImageView close_btn_h2;

	/**
	 * Loading indicators, shown while a customer list is rebuilt and hidden 20 ms after
	 * setCustInfoListView finishes. onCreate sizes each one as a square twice unit_view_H on a
	 * side.
	 */
	private RotatableImageView list_loding_v;
	private RotatableImageView list_loding_h;
	private RotatableImageView list_loding_h2;

    /**
     * Capture buttons for type C, which has no customer grid. Each one runs photoUploadCountCheck
     * and then calls userPhotoTake.
     */
    private RotatableImageView user_take_img_v;
	private RotatableImageView user_take_img_h;
	private RotatableImageView user_take_img_h2;
    // 관리자 - 끝

    // 사용자 - 시작
    private LinearLayout user_overlay_layout_v;
	/**
	 * Overlays shown for type C in place of the overlay_layout_* views.
	 */
	private LinearLayout user_overlay_layout_h;
	private LinearLayout user_overlay_layout_h2;

	// 블록처리 레이아웃 블럭
	private LinearLayout overlay_layout_h;
	/**
	 * Type A overlays holding the customer grid. The _hide layouts below are the collapsed bars
	 * shown while a menu is hidden.
	 */
	private LinearLayout overlay_layout_h2;
	private LinearLayout overlay_layout_v;

	private LinearLayout overlay_layout_hide_v;
	private LinearLayout overlay_layout_hide_h;
	private LinearLayout overlay_layout_hide_h2;

	/**
	 * Top-bar actions. The upload text finishes with the photo list; the size text opens the
	 * pop-up of supported picture sizes.
	 */
	private RotatableTextView upload_text_v;
	private RotatableTextView upload_text_h;
	private RotatableTextView upload_text_h2;
	private RotatableTextView photo_size_text_v;
	private RotatableTextView photo_size_text_h;
	private RotatableTextView photo_size_text_h2;

	// 사용자 촬영 모드 이미지 리스트뷰
	private ListView user_listview_v;
	/**
	 * Photo strips for type C. They receive the same three adapters as the type A strips.
	 */
	private ListView user_listview_h;
	private ListView user_listview_h2;

	// 알림창 뷰
	private LinearLayout noti_view_v;
	/**
	 * Alert overlays. Only the copy for the current orientation is visible, and tapping its
	 * background dismisses it without acting.
	 */
	private LinearLayout noti_view_h;
	private LinearLayout noti_view_h2;

	/**
	 * Body and title containers of the pop-up selection list. setPopUpList clears and refills them
	 * on every call, and each close path empties them again.
	 */
	private LinearLayout noti_layout_v;
	private LinearLayout noti_layout_h;
	private LinearLayout noti_layout_h2;
	private LinearLayout noti_layout_title_v;
	private LinearLayout noti_layout_title_h;
	private LinearLayout noti_layout_title_h2;

    /* List */
    private LinearLayout noti_list_v;
	/**
	 * Outer pop-up containers. Their visibility follows popListShow across orientation changes.
	 */
	private LinearLayout noti_list_h;
	private LinearLayout noti_list_h2;
    /**
     * Pop-up scroll views, reset to their first entry 20 ms after each pop-up is built. The _h2
     * list starts at its right end.
     */
    private ScrollView    noti_scroll_v;
	private HorizontalScrollView noti_scroll_h;
    private HorizontalScrollView noti_scroll_h2 ;

	/**
	 * noti_1_btn_layout holds the single OK button used with alertBtnType 1, and noti_2_btn_layout
	 * holds the two-button row used with alertBtnType 2. Each alert path shows one of them and
	 * hides the other.
	 */
	private LinearLayout noti_1_btn_layout_v;
	private LinearLayout noti_1_btn_layout_h;
	private LinearLayout noti_1_btn_layout_h2;
	private LinearLayout noti_2_btn_layout_v;
	private LinearLayout noti_2_btn_layout_h;
	private LinearLayout noti_2_btn_layout_h2;

	// 알림창 텍스트 메시지
	private RotatableTextView noti_text_v;
	/**
	 * Alert message. Every caller in this class appends three newlines to the horizontal copies
	 * but not to the vertical one.
	 */
	private RotatableTextView noti_text_h;
	private RotatableTextView noti_text_h2;

	// 알림창 1번 버튼
	private RotatableTextView noti_btn_1_v;
	/**
	 * First button of the two-button row. It calls setAlertBtn1 with the tag of its view set.
	 */
	private RotatableTextView noti_btn_1_h;
	private RotatableTextView noti_btn_1_h2;
	// 알림창 2번 버튼
	private RotatableTextView noti_btn_2_v;
	/**
	 * Second button of the two-button row. It calls setAlertBtn2 with the tag of its view set.
	 */
	private RotatableTextView noti_btn_2_h;
	private RotatableTextView noti_btn_2_h2;
	// 알림창 3번 버튼
	private RotatableTextView noti_btn_3_v;
	/**
	 * Single OK button. It only closes the alert.
	 */
	private RotatableTextView noti_btn_3_h;
	private RotatableTextView noti_btn_3_h2;
    /**
     * Spacer beside the _h2 grid. Its width is computed when the grid is no wider than its scroll
     * view, and reloadCustList resets it to 0.
     */
    private LinearLayout         main_layout_h2_tmp;

	// 카메라 Letter box 레이아웃
	private LinearLayout letterbox_top;
	/**
	 * Bars above and below the preview. setCameraLetterBox assigns their layout weights.
	 */
	private LinearLayout letterbox_bottom;

	// 상단 메뉴
	private RotatableImageView top_menu_1_v;
	/**
	 * Top menu actions, the same in all three sets: 1 lists customers without photos, 2 reloads
	 * the full list, 3 and 4 open the part and belt pop-ups, and 5 takes a group photo.
	 */
	private RotatableImageView top_menu_1_h;
	private RotatableImageView top_menu_1_h2;
	private RotatableImageView top_menu_2_v;
	private RotatableImageView top_menu_2_h;
	private RotatableImageView top_menu_2_h2;
	private RotatableImageView top_menu_3_v;
	private RotatableImageView top_menu_3_h;
	private RotatableImageView top_menu_3_h2;
	private RotatableImageView top_menu_4_v;
	private RotatableImageView top_menu_4_h;
	private RotatableImageView top_menu_4_h2;
	private RotatableImageView top_menu_5_v;
	private RotatableImageView top_menu_5_h;
	private RotatableImageView top_menu_5_h2;

	// Handler message
	public static final int PHOTO_SAVE_COMPLETE = 100;
	/**
	 * PHOTO_SAVE_COMPLETE must keep the value 100, because SaveImageTask sends that literal.
	 * PHOTO_TOUCH is expected with msg.obj holding a String[2] of photo path and display name.
	 */
	public static final int PHOTO_TOUCH = 101;
	/**
	 * Handled by reading the camera's picture size. The surface is given mHandler through
	 * setActHandler in onResume.
	 */
	public static final int SURFACE_VIEW_INIT_COMPLETE = 102;

	/**
	 * onFling requires SWIPE_MIN_DISTANCE pixels of travel and SWIPE_THRESHOLD_VELOCITY pixels per
	 * second of speed along the swipe axis.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	/**
	 * Photos saved this session, in the order their saves finished. Entries are appended only in
	 * handleMessage after a file is written and removed only by the delete alert. Its size drives
	 * the upload-count check and the user photo names.
	 */
	private ArrayList<CustInfoData> mImageDataArr = new ArrayList<CustInfoData>();

	/**
	 * Newest-first copy of mImageDataArr, padded at the front with blank entries so it always
	 * holds at least five items. adapter_h reads it.
	 */
	private ArrayList<CustInfoData> mImageDataArrReverse = new ArrayList<CustInfoData>();

    /**
     * Full customer list read from SQLite. Its objects hold the PhotoCnt values that
     * setPhotoCountUpdate changes.
     */
    private ArrayList<CustInfoData> mCustDataArr = new ArrayList<CustInfoData>();

	/**
	 * Filtered working copies: _v feeds the vertical grid and the chosung offsets, and _h feeds
	 * both horizontal grids. They share the CustInfoData objects of mCustDataArr, because addAll
	 * copies references. setCustInfoListView pads _h with Empty entries, so every rebuild clears
	 * and refills it first.
	 */
	private ArrayList<CustInfoData> mCustDataArr_v = new ArrayList<CustInfoData>();
							// 앨범용 고객 정보 데이터
	private ArrayList<CustInfoData> mCustDataArr_h = new ArrayList<CustInfoData>();

	/**
	 * Initial-letter entries per layout, replaced by the intent lists in onCreate. ChosungPosition
	 * holds a scroll offset or the marker -9999999.
	 */
	private ArrayList<UnitData> mUintDataArr_V = new ArrayList<UnitData>();
	private ArrayList<UnitData> mUintDataArr_H = new ArrayList<UnitData>();
	private ArrayList<UnitData> mUintDataArr_H2 = new ArrayList<UnitData>();

	/**
	 * Part and belt filters from the intent. Each Code is compared with every customer's PartCd or
	 * BeltCd.
	 */
	private ArrayList<CustFilterData> mPartDataArr = new ArrayList<CustFilterData>();
	private ArrayList<CustFilterData> mBeltDataArr = new ArrayList<CustFilterData>();
	/**
	 * Supported picture sizes, rebuilt by getPhotoSize each time the size pop-up opens.
	 */
	private ArrayList<CustFilterData> mPhotoSizeDataArr = new ArrayList<CustFilterData>();

	private GestureDetector mGestureDetector;
	/**
	 * Pixel sizes for tiles, text and pop-ups. onCreate first reads them from the intent, then
	 * onResume overwrites them through viewSizeValueCheck with values from the albumInfoSize
	 * preferences.
	 */
	int unit_view_W = 0;
	int unit_view_H = 0;
	int listview_v_bottom_H = 0;
	int image_list_V_W = 0;
	int image_list_V_H = 0;
																	// 사진용량타입 선택 저장
	
	int image_list_H_W = 0;
	int image_list_H_H = 0;
	int image_list_H2_W = 0;
	int image_list_H2_H = 0;
	int image_view_margin_H = 0;
	int count_text_size = 0;
	int name_text_size = 0;
	int unit_text_size = 0;
	int pop_list_item_H = 0;
	
	int pop_list_item_W = 0;
	int pop_list_item2_H = 0;
	int pop_list_item2_W = 0;
	int pop_list_item3_H = 0;
	int pop_list_item3_W = 0;
	int pop_list_item4_H = 0;
	int pop_list_item4_W = 0;
	int pop_list_close_H = 0;
	int pop_list_close_W = 0;
	int pop_list_close2_H = 0;
	int pop_list_close2_W = 0;
	int pop_list_title_size = 0;
	int pop_list_title_H = 0;
	int pop_list_title_W = 0;
	/**
	 * listView_margin_H2_H is the top margin that onCreate gives the _h2 photo strips. No code in
	 * this class assigns it, so that margin is 0.
	 */
	int listView_H2_H;
	int listView_H2_W;
	int listView_margin_H2_H;
	int listView_margin_H2_W;
							// 가로용 고객 정보 데이터

    int h2LayoutW = 0;
			// 가로2용 레이아웃 넓이
    int h2ScrollW = 0;
			// 가로2용 스크롤 넓이
    int maxH2ScrollW = 0;

    /**
     * Tiles per row in the vertical grid and per column in the horizontal grids. setChosungData
     * hard-codes the same 4 and 3, so the values must change together.
     */
    private int horizontalCount_v = 4;
	private int horizontalCount_h = 3;
	private int horizontalCount_h2 = 3;

    /**
     * View state kept across orientation changes. Each orientation method reads these flags to
     * decide what to show in the newly active set.
     */
    private boolean overlayMenuShow = true;

	private boolean topMenuShow = false;

	/**
	 * alertShow marks an open alert, and alertBtnType picks which button layout is restored when
	 * the orientation changes.
	 */
	private boolean alertShow = false;
    private int alertBtnType = 2;
   //1:확인, 2:예, 아니오
    private boolean popListShow = false;
    /**
     * Set when a capture starts and cleared in jpegCallback or when takePicture throws, so taps
     * during a capture are ignored.
     */
    private boolean takePictureProc = false;

    /**
     * Sensor angle at the last capture or focus request, and -1 before any. The orientation
     * listener compares later angles against it.
     */
    private int takePictureOrientation = -1;
	
	/**
	 * Name of the last pop-up choice, whether part, belt or size. Group photos are named after it,
	 * and it falls back to GROUP_NAME when empty.
	 */
	private String mSelectedFilter = "";
	
	/**
	 * Session values from the intent. GROUP_NAME and LOGIN_ID start every saved file name.
	 */
	public String GROUP_NAME = "";
	public String GROUP_CODE = "";
//그룹명
	public String LOGIN_ID = "";
	/**
	 * LOGIN_NAME prefixes the names of user-mode photos.
	 */
	public String LOGIN_NAME = "";
//USER ID
	public String USER_TYPE = "";
	/**
	 * Picture size as WIDTHxHEIGHT. takePicture refreshes it from the camera and photoSize from
	 * the chosen entry; onResume and both result intents read it.
	 */
	public String PHOTO_SIZE = "";
	public int UPLOAD_MAX_COUNT = 0;
	
	/**
	 * Set only when a capture is waiting on autofocus. mAutoFocus clears it and then shoots.
	 */
	private boolean autofocusTakePicture = false;

	/**
	 * Path and display name of the photo the delete alert names. mAlertFlag below records which
	 * alert is open (DELETE, FINISH or COUNT_OVER), and setAlertBtn1 and setAlertBtn2 branch on
	 * it.
	 */
	private String mDelPhotoPath = "";
	private String mDelPhotoName = "";
	//삭제한 사진의 이름
	private String mAlertFlag = "";

	/**
	 * Display size in pixels, taken in onCreate. setCameraLetterBox compares the picture's shape
	 * with width divided by height.
	 */
	private int deviceWidth = 0;
	private int deviceHeight = 0;
// OrientationEventListener - 시작
    private MyOrientationEventListener mOrientationListener;
	private MyProgressDialog mProgressDialog;
	
	/**
	 * MediaStore rows for this session's photos. getThumbImageInfo rebuilds it, and
	 * setPhotoUploadProc returns it in the result intent.
	 */
	private ArrayList<ImageData> mUploadImageArr = new ArrayList<ImageData>();
    // 사용자 메뉴 화면 설정 관련 끝


    // 관리자 메뉴 화면 설정 관련 시작
    public int mPhotoUploadTargetCount = -1;
 // 업로드 대상 개수
    // Only the value 1 is checked. -1 means the alert has not been raised by this instance.
    public int mPhotoUploadOverAlertYn = -1;
    /**
     * Paths of photos saved after the over-count alert. getThumbImageInfo drops them from the
     * result, and onKeyDown compares their number with the photo count.
     */
    public ArrayList<String> mNoUploadTargetImage =  new ArrayList<String>();

	// 오토포커스 완료 후 촬영 대기 중이면 초점 성공 여부와 관계없이 촬영
	Camera.AutoFocusCallback mAutoFocus = new Camera.AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean focused, Camera camera) {
			if (focused) {
				if (autofocusTakePicture) {
					// Cleared before takePicture, so a later autofocus run, such as one from
					// focusOnTouch, does not shoot again.
					autofocusTakePicture = false;
					mSurface.mCamera.takePicture(shutterCallback, rawCallback, jpegCallback);
				}
			} else {
				if (autofocusTakePicture) {
					autofocusTakePicture = false;
					mSurface.mCamera.takePicture(shutterCallback, rawCallback, jpegCallback);
				}
			}
		}
	};

	// 카메라 셔터 Callback
	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
		}
	};

	// 카메라 Raw Callback
	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};

	// 이미지 저장 Callback
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Cleared first, so the next tap can start a capture while this image is still being
			// saved on a background thread.
			takePictureProc = false;
			
			try {
				// The tag set by the tapped control names the photo. Any failure here, such as a
				// tag of another type, skips the save silently, but focus is still reset and the
				// preview restarts.
				CustInfoData tmpData = (CustInfoData) mSurface.getTag();
				// The constructor starts the save at once. Its outcome comes back later as a
				// PHOTO_SAVE_COMPLETE message.
				new SaveImageTask(CameraActivity.this, tmpData, data);
			} catch (Exception err) {}
			
			// 오토포커스 초점 초기 상태로 되돌림
			Camera.Parameters params = mSurface.mCamera.getParameters();
			// When the camera lists FOCUS_MODE_AUTO among its focus modes, the focus mode is set
			// back to auto before the preview resumes.
			List<String> mode = params.getSupportedFocusModes();
			for (int i = 0; i < mode.size(); i++) {
				if (mode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
					params.setFocusMode("");
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					mSurface.mCamera.setParameters(params);
				}
			}
			
			// The camera stops its preview after takePicture, so the preview must be restarted
			// here before the next shot can be taken.
			camera.startPreview();
		}
	};

	// 사진 촬영후 Handler
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		// Runs on the main looper, so the photo lists and tile views it touches change only on the
		// UI thread, even though SaveImageTask sends from an io thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case PHOTO_SAVE_COMPLETE : {
					
					CustInfoData vo = (CustInfoData) msg.obj;
					// Photos are appended in the order their saves complete.
					mImageDataArr.add(vo);
					
					// Same rebuild as setReversePhotoData. With 2 photos the list becomes three
					// blanks followed by photo 2 and photo 1; with 7 photos it holds the 7 photos,
					// newest first.
					mImageDataArrReverse.clear();
					
					// 기존 데이터 5개 미만 일때 빈값을 추가 한다.
					
					if(mImageDataArr.size() < 5) {
						int num = 5 - mImageDataArr.size();
						ArrayList<CustInfoData> tmpArr = new ArrayList<CustInfoData>();
						for(int i=0; i<num; i++) {
							CustInfoData tmpD = new CustInfoData();
							tmpD.CustName = "";
							tmpD.PhotoPath = "";
							
							tmpArr.add(tmpD);
						}
						
						mImageDataArrReverse.addAll(tmpArr);
					}
					
					for(int i=mImageDataArr.size() -1; i >= 0 ; i--) {
						mImageDataArrReverse.add(mImageDataArr.get(i));
					}
					
					// Raises the count on the customer's tile. The ids user and group match no
					// customer, so for them only an unsuccessful tile search runs.
					setPhotoCountUpdate(vo.CustId, 2);
					
					// All three adapters are refreshed, because their lists both changed.
					adapter_v.notifyDataSetChanged();
					adapter_h.notifyDataSetChanged();
					adapter_h2.notifyDataSetChanged();
					
					// Selects the last entry of the reversed list, which holds the oldest photo.
					if(AlbumUtil.nvl(USER_TYPE).equals("A")) {
						listview_h.setSelection(mImageDataArrReverse.size() - 1);
					} else if (AlbumUtil.nvl(USER_TYPE).equals("C")){
						user_listview_h.setSelection(mImageDataArrReverse.size() - 1);
					}

					break;
				}
				case PHOTO_TOUCH : {
					// 사진 삭제 확인 알림창 표시
					mAlertFlag = "DELETE";
					
					// Anything other than a two-element array only sets mAlertFlag and shows no
					// alert.
					String[] data = (String[]) msg.obj;
					if(data != null && data.length == 2) {
						mDelPhotoPath = data[0];
						mDelPhotoName = data[1];

						alertShow = true;
						alertBtnType = 2;
						
						// The horizontal messages get three newlines, like every alert in this
						// class.
						noti_text_h.setText("\"" + mDelPhotoName + "\" 사진을 삭제하시겠습니까?\n\n\n");
						noti_text_h2.setText("\"" + mDelPhotoName + "\" 사진을 삭제하시겠습니까?\n\n\n");
						noti_text_v.setText("\"" + mDelPhotoName + "\" 사진을 삭제하시겠습니까?");
						
						noti_btn_1_v.setText("삭제");
						noti_btn_2_v.setText(getString(android.R.string.cancel));
						noti_btn_1_h.setText("삭제");
						noti_btn_2_h.setText(getString(android.R.string.cancel));
						noti_btn_1_h2.setText("삭제");
						noti_btn_2_h2.setText(getString(android.R.string.cancel));
						
						// Only the alert copy for the current orientation is made visible. The
						// orientation methods move it if the device turns while it is open.
						if(mLastRawOrientation == 0 || mLastRawOrientation == 180) {
							noti_view_v.setVisibility(View.VISIBLE);
							noti_1_btn_layout_v.setVisibility(View.GONE);
							noti_2_btn_layout_v.setVisibility(View.VISIBLE);
						} else if (mLastRawOrientation == 90) {
							noti_view_h.setVisibility(View.VISIBLE);
							noti_1_btn_layout_h.setVisibility(View.GONE);
							noti_2_btn_layout_h.setVisibility(View.VISIBLE);
						} else if (mLastRawOrientation == 270) {
							noti_view_h2.setVisibility(View.VISIBLE);
							noti_1_btn_layout_h2.setVisibility(View.GONE);
							noti_2_btn_layout_h2.setVisibility(View.VISIBLE);
						}
					}
					break;
				}
				case SURFACE_VIEW_INIT_COMPLETE: {
					// Arrives once the surface reports its camera ready. The current picture size
					// is stored as the cameraSize preference, which getPhotoSize and onResume
					// read, and the preview is then letterboxed to it.
					Camera.Parameters rParam = mSurface.mCamera.getParameters();
					int w = rParam.getPictureSize().width;
					int h = rParam.getPictureSize().height;
					
					// A zero size is neither stored nor applied.
					if(w > 0 && h > 0) {
						// commit() writes synchronously on the main
						// thread.
						SharedPreferences prefs = getSharedPreferences("cameraSize", MODE_PRIVATE); 
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("width", w);
						editor.putInt("height", h);
						editor.commit();
						
						setCameraLetterBox(w, h);
					}
	
					break;
				}
			}
		}
	};
//업로드 초과 이미지를 담음
	private int lastOrientation = 0;
    /**
     * mLastRawOrientation is the rounded orientation in steps of 90 that chooses the active view
     * set. onCreate sets it to 0, and afterwards only roundOrientation changes it. lastOrientation
     * above is the raw sensor angle, copied into takePictureOrientation whenever a capture starts.
     */
    private int mLastRawOrientation = -1;

	private static final int ORIENTATION_HYSTERESIS = 5;

	// 스와이프 방향과 화면 방향에 따라 오버레이 메뉴 표시/숨김
	private GestureDetector.SimpleOnGestureListener mOnSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

		// Flings on the preview toggle the overlay menu. Horizontal swipes act in portrait (0 or
		// 180) and vertical swipes at 90 and 270, with the direction that hides the menu mirrored
		// between 90 and 270.
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				// Example of a right-to-left swipe: e1 at x=500 and e2 at x=350 differ by 150,
				// which exceeds 120, so at a speed above 200 a hidden portrait menu is shown.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if ((mLastRawOrientation == 0 || mLastRawOrientation == 180) && !overlayMenuShow) {
						show_v.performClick();
					}
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if ((mLastRawOrientation == 0 || mLastRawOrientation == 180) && overlayMenuShow) {
						hide_v.performClick();
					}
				} else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
					// An upward swipe hides the menu at 90 and shows it at 270. The downward
					// branch below does the opposite.
					if (mLastRawOrientation == 90) {
						if (overlayMenuShow) {
							hide_h.performClick();
						}
					} else if (mLastRawOrientation == 270 && !overlayMenuShow) {
						show_h2.performClick();
					}
				} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
					if (mLastRawOrientation == 90) {
						if (!overlayMenuShow) {
							show_h.performClick();
						}
					} else if (mLastRawOrientation == 270 && overlayMenuShow) {
						hide_h2.performClick();
					}
				}
			} catch (Exception e) {}
			// Any exception, such as a null first event, is swallowed, and the fling is still
			// reported as consumed.
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without every permission the activity requests them and returns before any view is
        // bound. mSurface then stays null, and onResume checks for that.
        if (!WellPermission.checkAllPermission(getApplicationContext())) {
            WellPermission.requestAllPermission(this, false, true);
            return;
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_camera_act);
        // The display size is read once here for setCameraLetterBox.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        deviceWidth 	= dm.widthPixels;
        deviceHeight 	= dm.heightPixels;

        mGestureDetector = new GestureDetector(this, mOnSimpleOnGestureListener);

        Intent intent = getIntent();
        // Layout sizes in pixels from the launching screen; a missing extra gives 0.
        // viewSizeValueCheck in onResume later overwrites all of them with the stored values.
        name_text_size 				= intent.getIntExtra("name_text_size", 0);
        image_list_V_W 				= intent.getIntExtra("image_list_V_W", 0);
        image_list_V_H 				= intent.getIntExtra("image_list_V_H", 0);
        image_list_H_W 				= intent.getIntExtra("image_list_H_W", 0);
        image_list_H_H 				= intent.getIntExtra("image_list_H_H", 0);
        image_list_H2_W 			= intent.getIntExtra("image_list_H2_W", 0);
        image_list_H2_H 			= intent.getIntExtra("image_list_H2_H", 0);
        image_view_margin_H 		= intent.getIntExtra("image_view_margin_H", 0);
        listview_v_bottom_H 		= intent.getIntExtra("listview_v_bottom_H", 0);
        count_text_size 			= intent.getIntExtra("count_text_size", 0);
        unit_view_W 				= intent.getIntExtra("unit_view_W", 0);
        unit_view_H 				= intent.getIntExtra("unit_view_H",0);
        unit_text_size 				= intent.getIntExtra("unit_text_size",0);
        pop_list_title_size 		= intent.getIntExtra("pop_list_title_size",0);
        pop_list_title_H 			= intent.getIntExtra("pop_list_title_H", 0);
        pop_list_title_W 			= intent.getIntExtra("pop_list_title_W", 0);
        pop_list_close_W 			= intent.getIntExtra("pop_list_close_W", 0);
        pop_list_close_H 			= intent.getIntExtra("pop_list_close_H", 0);
        pop_list_close2_W 			= intent.getIntExtra("pop_list_close2_W", 0);
        pop_list_close2_H 			= intent.getIntExtra("pop_list_close2_H", 0);
        pop_list_item_W 			= intent.getIntExtra("pop_list_item_W", 0);
        pop_list_item_H 			= intent.getIntExtra("pop_list_item_H", 0);
        pop_list_item2_W 			= intent.getIntExtra("pop_list_item2_W", 0);
        pop_list_item2_H 			= intent.getIntExtra("pop_list_item2_H", 0);
        pop_list_item3_W 			= intent.getIntExtra("pop_list_item3_W", 0);
        pop_list_item3_H 			= intent.getIntExtra("pop_list_item3_H", 0);
        pop_list_item4_W 			= intent.getIntExtra("pop_list_item4_W", 0);
        pop_list_item4_H 			= intent.getIntExtra("pop_list_item4_H", 0);

        // These replace the empty lists the fields started with. The letter strips and the filter
        // pop-ups work from whatever the intent supplied.
        mUintDataArr_V  = intent.getParcelableArrayListExtra("uintDataArr_V");
        mUintDataArr_H  = intent.getParcelableArrayListExtra("uintDataArr_H");
        mUintDataArr_H2  = intent.getParcelableArrayListExtra("uintDataArr_H2");
        mPartDataArr  = intent.getParcelableArrayListExtra("partDataArr");
        mBeltDataArr  = intent.getParcelableArrayListExtra("beltDataArr");
        GROUP_NAME							= intent.getStringExtra("GROUP_NAME");
        GROUP_CODE							= intent.getStringExtra("GROUP_CODE");
        LOGIN_ID							= intent.getStringExtra("LOGIN_ID");
        LOGIN_NAME							= intent.getStringExtra("LOGIN_NAME");
        // USER_TYPE picks the mode. A gets the customer grid and the admin overlays, C only the
        // capture buttons, and any other value shows neither overlay.
        USER_TYPE							= intent.getStringExtra("USER_TYPE");
        PHOTO_SIZE							= intent.getStringExtra("PHOTO_SIZE");
        // With no extra the target is 0. That relabels the upload text below, and it makes the
        // first capture tap raise the count alert.
        mPhotoUploadTargetCount 			= intent.getIntExtra("photoUploadTargetCount",0);
        UPLOAD_MAX_COUNT 					= intent.getIntExtra("UPLOAD_MAX_COUNT",0);

        // Customers are loaded before the views are bound, so the delayed grid build below has
        // data.
        getAlbumCustInfo_SQLITE();

        mSurface = (CameraSurface) findViewById(R.id.surface_view);

        main_scroll_h2  = (HorizontalScrollView) findViewById(R.id.main_scroll_h2);
        main_layout_h2  = (LinearLayout)findViewById(R.id.main_layout_h2);
        main_layout_h2_tmp  = (LinearLayout)findViewById(R.id.main_layout_h2_tmp);

        main_scroll_h  = (HorizontalScrollView) findViewById(R.id.main_scroll_h);
        main_layout_h  = (LinearLayout)findViewById(R.id.main_layout_h);

        main_scroll_v  = (ScrollView) findViewById(R.id.main_scroll_v);
        main_layout_v  = (LinearLayout)findViewById(R.id.main_layout_v);


        top_menu_1_h2 = (RotatableImageView)findViewById(R.id.top_menu_1_h2);
        top_menu_2_h2 = (RotatableImageView)findViewById(R.id.top_menu_2_h2);
        top_menu_3_h2 = (RotatableImageView)findViewById(R.id.top_menu_3_h2);
        top_menu_4_h2 = (RotatableImageView)findViewById(R.id.top_menu_4_h2);
        top_menu_5_h2 = (RotatableImageView)findViewById(R.id.top_menu_5_h2);

        top_menu_1_h = (RotatableImageView)findViewById(R.id.top_menu_1_h);
        top_menu_2_h = (RotatableImageView)findViewById(R.id.top_menu_2_h);
        top_menu_3_h = (RotatableImageView)findViewById(R.id.top_menu_3_h);
        top_menu_4_h = (RotatableImageView)findViewById(R.id.top_menu_4_h);
        top_menu_5_h = (RotatableImageView)findViewById(R.id.top_menu_5_h);

        top_menu_1_v = (RotatableImageView)findViewById(R.id.top_menu_1_v);
        top_menu_2_v = (RotatableImageView)findViewById(R.id.top_menu_2_v);
        top_menu_3_v = (RotatableImageView)findViewById(R.id.top_menu_3_v);
        top_menu_4_v = (RotatableImageView)findViewById(R.id.top_menu_4_v);
        top_menu_5_v = (RotatableImageView)findViewById(R.id.top_menu_5_v);

        overlay_layout_h = (LinearLayout) findViewById(R.id.overlay_layout_h);
        overlay_layout_h2 = (LinearLayout) findViewById(R.id.overlay_layout_h2);
        overlay_layout_v = (LinearLayout) findViewById(R.id.overlay_layout_v);

        listview_h2 = (ListView) findViewById(R.id.listview_h2);
        listview_h = (ListView) findViewById(R.id.listview_h);
        listview_v = (ListView) findViewById(R.id.listview_v);

        upload_menu_h = findViewById(R.id.upload_menu_h);
        hide_h =findViewById(R.id.hide_h);

        hide_h2 =findViewById(R.id.hide_h2);
        upload_menu_h2 = findViewById(R.id.upload_menu_h2);

        hide_v =findViewById(R.id.hide_v);

        upload_menu_v = findViewById(R.id.upload_menu_v);

        overlay_layout_hide_v  = (LinearLayout) findViewById(R.id.overlay_layout_hide_v);
        upload_menu_hide_v =findViewById(R.id.upload_menu_hide_v);
        show_v = findViewById(R.id.show_v);

        overlay_layout_hide_h  = (LinearLayout) findViewById(R.id.overlay_layout_hide_h);
        upload_menu_hide_h =findViewById(R.id.upload_menu_hide_h);
        show_h = findViewById(R.id.show_h);

        overlay_layout_hide_h2  = (LinearLayout) findViewById(R.id.overlay_layout_hide_h2);
        upload_menu_hide_h2 =findViewById(R.id.upload_menu_hide_h2);
        show_h2 = findViewById(R.id.show_h2);

        unit_scroll_h = (HorizontalScrollView) findViewById(R.id.unit_scroll_h);
        unit_layout_h = (LinearLayout) findViewById(R.id.unit_layout_h);

        unit_scroll_h2 = (HorizontalScrollView) findViewById(R.id.unit_scroll_h2);
        unit_layout_h2 = (LinearLayout) findViewById(R.id.unit_layout_h2);
        unit_scroll_v = (HorizontalScrollView) findViewById(R.id.unit_scroll_v);
        unit_layout_v = (LinearLayout) findViewById(R.id.unit_layout_v);

        noti_view_v = (LinearLayout) findViewById(R.id.noti_view_v);
        noti_1_btn_layout_v = (LinearLayout) findViewById(R.id.noti_1_btn_layout_v);
        noti_2_btn_layout_v = (LinearLayout) findViewById(R.id.noti_2_btn_layout_v);

        noti_text_v = (RotatableTextView) findViewById(R.id.noti_text_v);
        noti_btn_1_v = (RotatableTextView) findViewById(R.id.noti_btn_1_v);
        noti_btn_2_v = (RotatableTextView) findViewById(R.id.noti_btn_2_v);
        noti_btn_3_v = (RotatableTextView) findViewById(R.id.noti_btn_3_v);


        noti_view_h = (LinearLayout) findViewById(R.id.noti_view_h);
        noti_1_btn_layout_h = (LinearLayout) findViewById(R.id.noti_1_btn_layout_h);
        noti_2_btn_layout_h = (LinearLayout) findViewById(R.id.noti_2_btn_layout_h);
        noti_text_h = (RotatableTextView) findViewById(R.id.noti_text_h);
        noti_btn_1_h = (RotatableTextView) findViewById(R.id.noti_btn_1_h);
        noti_btn_2_h = (RotatableTextView) findViewById(R.id.noti_btn_2_h);
        noti_btn_3_h = (RotatableTextView) findViewById(R.id.noti_btn_3_h);


        noti_view_h2 = (LinearLayout) findViewById(R.id.noti_view_h2);
        noti_1_btn_layout_h2 = (LinearLayout) findViewById(R.id.noti_1_btn_layout_h2);
        noti_2_btn_layout_h2 = (LinearLayout) findViewById(R.id.noti_2_btn_layout_h2);
        noti_text_h2 = (RotatableTextView) findViewById(R.id.noti_text_h2);
        noti_btn_1_h2 = (RotatableTextView) findViewById(R.id.noti_btn_1_h2);
        noti_btn_2_h2 = (RotatableTextView) findViewById(R.id.noti_btn_2_h2);
        noti_btn_3_h2 = (RotatableTextView) findViewById(R.id.noti_btn_3_h2);

        top_layout_v = (LinearLayout) findViewById(R.id.top_layout_v);
        top_layout_h = (LinearLayout) findViewById(R.id.top_layout_h);
        top_layout_h2 = (LinearLayout) findViewById(R.id.top_layout_h2);

        photo_size_text_h = (RotatableTextView) findViewById(R.id.photo_size_text_h);
        upload_text_h = (RotatableTextView)findViewById(R.id.upload_text_h);
        close_btn_h = (RotatableImageView)findViewById(R.id.close_btn_h);

        photo_size_text_h2 = (RotatableTextView) findViewById(R.id.photo_size_text_h2);
        upload_text_h2 = (RotatableTextView)findViewById(R.id.upload_text_h2);
        close_btn_h2 = (RotatableImageView)findViewById(R.id.close_btn_h2);

        photo_size_text_v = (RotatableTextView) findViewById(R.id.photo_size_text_v);
        upload_text_v = (RotatableTextView)findViewById(R.id.upload_text_v);
        close_btn_v = (RotatableImageView)findViewById(R.id.close_btn_v);


        /* List */
        noti_list_h = (LinearLayout) findViewById(R.id.noti_list_h);
        noti_scroll_h = (HorizontalScrollView) findViewById(R.id.noti_scroll_h);
        noti_layout_h = (LinearLayout) findViewById(R.id.noti_layout_h);

        noti_list_h2 = (LinearLayout) findViewById(R.id.noti_list_h2);
        noti_scroll_h2 = (HorizontalScrollView) findViewById(R.id.noti_scroll_h2);
        noti_layout_h2 = (LinearLayout) findViewById(R.id.noti_layout_h2);

        noti_list_v = (LinearLayout) findViewById(R.id.noti_list_v);
        noti_scroll_v = (ScrollView) findViewById(R.id.noti_scroll_v);
        noti_layout_v = (LinearLayout) findViewById(R.id.noti_layout_v);

        noti_layout_title_h = (LinearLayout) findViewById(R.id.noti_layout_title_h);
        noti_layout_title_h2 = (LinearLayout) findViewById(R.id.noti_layout_title_h2);
        noti_layout_title_v = (LinearLayout) findViewById(R.id.noti_layout_title_v);

        /* User List */
        user_overlay_layout_v = (LinearLayout) findViewById(R.id.user_overlay_layout_v);
        user_overlay_layout_h = (LinearLayout) findViewById(R.id.user_overlay_layout_h);
        user_overlay_layout_h2 = (LinearLayout) findViewById(R.id.user_overlay_layout_h2);

        user_upload_menu_v = findViewById(R.id.user_upload_menu_v);
        user_upload_menu_h = findViewById(R.id.user_upload_menu_h);
        user_upload_menu_h2 = findViewById(R.id.user_upload_menu_h2);

        user_take_img_v = (RotatableImageView)findViewById(R.id.user_take_img_v); //세로
        user_take_img_h = (RotatableImageView)findViewById(R.id.user_take_img_h); //가로
        user_take_img_h2 = (RotatableImageView)findViewById(R.id.user_take_img_h2);

        user_listview_v = (ListView) findViewById(R.id.user_listview_v); //세로
        user_listview_h = (ListView) findViewById(R.id.user_listview_h); //가로
        user_listview_h2 = (ListView) findViewById(R.id.user_listview_h2);

        list_loding_v = (RotatableImageView)findViewById(R.id.list_loding_v); //세로
        list_loding_h = (RotatableImageView)findViewById(R.id.list_loding_h); //가로
        list_loding_h2 = (RotatableImageView)findViewById(R.id.list_loding_h2);

        surface_parent_layout = (LinearLayout) findViewById(R.id.surface_parent_layout);
        letterbox_top = (LinearLayout) findViewById(R.id.letterbox_top);
        letterbox_bottom = (LinearLayout) findViewById(R.id.letterbox_bottom);

        // Default label; a target of 0 switches all three copies to the close label.
        upload_text_v.setText("첨부");
        upload_text_h.setText("첨부");
        upload_text_h2.setText("첨부");

        if(mPhotoUploadTargetCount == 0) {
            upload_text_v.setText("닫기");
            upload_text_h.setText("닫기");
            upload_text_h2.setText("닫기");
        }


        // The listener is created here but enabled only in onResume.
        mOrientationListener = new MyOrientationEventListener(this);
        // Views and adapters are built for portrait. The first sensor reading at least 50 degrees
        // away switches to another set.
        mLastRawOrientation = 0;
        // Both calls need every view above to be bound, because they set listeners on them.
        setOnClickEvent();
        setOnClickPopEvent();

        // Each working list starts as the full customer list.
        mCustDataArr_v.clear();
        mCustDataArr_h.clear();

        mCustDataArr_v.addAll(mCustDataArr);
        mCustDataArr_h.addAll(mCustDataArr);

        //Adapter 설정.
        adapter_v = new ImageListAdapter_V(this, mHandler,  mImageDataArr,
                mLastRawOrientation,name_text_size,image_list_V_W,image_list_V_H,
                image_list_H_W, image_list_H_H, image_list_H2_W, image_list_H2_H, image_view_margin_H);
        // adapter_v and adapter_h2 read mImageDataArr in capture order, and adapter_h reads the
        // padded newest-first copy. All three get the size fields as they stand now, before
        // onResume reloads them.
        adapter_h = new ImageListAdapter_H(this, mHandler,  mImageDataArrReverse,
                mLastRawOrientation,name_text_size,image_list_V_W,image_list_V_H,
                image_list_H_W, image_list_H_H, image_list_H2_W, image_list_H2_H, image_view_margin_H);
        adapter_h2 = new ImageListAdapter_H2(this, mHandler,  mImageDataArr,
                mLastRawOrientation,name_text_size,image_list_V_W,image_list_V_H,
                image_list_H_W, image_list_H_H, image_list_H2_W, image_list_H2_H, image_view_margin_H);

        // The loading indicator is a square twice the letter-label height; for example, a label
        // height of 40 gives 80 px.
        list_loding_v.setLayoutParams( new FrameLayout.LayoutParams(unit_view_H*2, unit_view_H*2,Gravity.CENTER) );

        list_loding_h.setLayoutParams( new FrameLayout.LayoutParams(unit_view_H*2, unit_view_H*2,Gravity.CENTER) );

        list_loding_h2.setLayoutParams( new FrameLayout.LayoutParams(unit_view_H*2, unit_view_H*2,Gravity.CENTER) );

        // Shown until the grid build hides it.
        list_loding_v.setVisibility(View.VISIBLE);

        if(AlbumUtil.nvl(USER_TYPE).equals("A")){
            overlay_layout_v.setVisibility(View.VISIBLE);

            listview_v.setAdapter(adapter_v);
            listview_h.setAdapter(adapter_h);
            listview_h2.setAdapter(adapter_h2);

            // The strips stay hidden until the delayed step below has sized them.
            listview_h2.setVisibility(View.GONE);
            listview_h.setVisibility(View.GONE);
            listview_v.setVisibility(View.GONE);

            // Deferred by 100 ms. The runnable reads the size fields when it runs, so any values
            // viewSizeValueCheck has stored by then are the ones used.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    // Builds the tiles, then the letter strips, then the letter offsets. The
                    // strips read their offsets only when tapped, so computing the offsets last
                    // still works.
                    setCustInfoListView();
                    setUnitInfoListView();
                    setChosungData(mCustDataArr);

                    // Room for five thumbnails with two margins each. For example, a 120 px width
                    // and an 8 px margin give 600 + 80 = 680 px.
                    int listHeight = image_list_H2_W*5+image_view_margin_H*10;
                    listview_h.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, listHeight));
                    listview_h2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, listHeight));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listview_h2.getLayoutParams();

                    // The _h2 strip gets a left margin of listview_v_bottom_H and a top margin of
                    // listView_margin_H2_H.
                    layoutParams.setMargins(listview_v_bottom_H, listView_margin_H2_H, 0, 0);
                    listview_h2.setLayoutParams(layoutParams);

                    listview_h2.setVisibility(View.VISIBLE);
                    listview_h.setVisibility(View.VISIBLE);
                    listview_v.setVisibility(View.VISIBLE);

                }
            }, 100L);
        }else if(AlbumUtil.nvl(USER_TYPE).equals("C")){
            user_overlay_layout_v.setVisibility(View.VISIBLE);
            user_listview_v.setAdapter(adapter_v);
            user_listview_h.setAdapter(adapter_h);
            user_listview_h2.setAdapter(adapter_h2);

            user_listview_h2.setVisibility(View.GONE);
            user_listview_h.setVisibility(View.GONE);
            user_listview_v.setVisibility(View.GONE);

            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    // Same sizing as for type A, but no customer grid or letter strips are built
                    // in this mode.
                    int listHeight = image_list_H2_W*5+image_view_margin_H*10;
                    user_listview_h.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, listHeight));
                    user_listview_h2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, listHeight));

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) user_listview_h2.getLayoutParams();
                    layoutParams.setMargins(listview_v_bottom_H, listView_margin_H2_H, 0, 0);
                    user_listview_h2.setLayoutParams(layoutParams);

                    user_listview_h2.setVisibility(View.VISIBLE);
                    user_listview_h.setVisibility(View.VISIBLE);
                    user_listview_v.setVisibility(View.VISIBLE);

                }
            }, 100L);
        }
    }

	/**
	 * Splits surface_parent_layout by weight into top bar, preview and bottom bar, so the preview
	 * keeps the picture's shape. For example, a 1920x1080 picture on a 1080x2280 display compares
	 * 0.5625 with 0.4737, giving bars of weight about 85 each around a preview weight of 1080.
	 */
	public void setCameraLetterBox(int w, int h) {

		// len2 is the picture's height over its width; len3 is the display's width over its
		// height.
		float len2 = (float) h / (float) w;

		try {

			float len3 = (float) deviceWidth / (float) deviceHeight;

			int len4 = 0;
			int len5 = 0;
			// When the two ratios are equal, or the display ratio is the larger one, both bars
			// keep weight 0 and the preview fills the whole height.
			if (len2 != len3) {
				if (len2 > len3) {
					float l = (len2 - len3) / (float) 2;
					len4 = (int) ((float) w * l);
					len5 = len4;
				} else if (!(len2 < len3)) {
					// ratios are not comparable (NaN): give the surface no weight
					h = 0;
				}
			}

			// The height is 0, so the weight alone decides each child's
			// height. A non-zero height here would be added before the weights are shared.
			LinearLayout.LayoutParams topparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, len4);
			// Each bar's weight is w times half the ratio gap, so the leftover space is split
			// evenly above and below the preview.
			letterbox_top.setLayoutParams(topparam);
			LinearLayout.LayoutParams centerparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, h);
			mSurface.setLayoutParams(centerparam);
			LinearLayout.LayoutParams bottomparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, len5);
			letterbox_bottom.setLayoutParams(bottomparam);

		} catch (Exception e) {
		}
	}

	/**
	 * Appends a fixed sample: 29 customers spread over seven parts and belts, part and belt
	 * filters that each end with an unregistered entry, and three initial-letter lists. It then
	 * computes the letter offsets. Nothing is cleared first, so a second call duplicates every
	 * list.
	 */
	public void getTestCustInfo() {
		CustInfoData cInfo1 = new CustInfoData();
		cInfo1.Empty = false;
		cInfo1.CustId = "A1";
		cInfo1.CustName = "고민준";
		cInfo1.PartCd = "1";
		cInfo1.PartName = "1번 파트";
		cInfo1.BeltCd = "101";
		cInfo1.BeltName = "1단";
		mCustDataArr.add(cInfo1);
		CustInfoData cInfo2 = new CustInfoData();
		cInfo2.Empty = false;
		cInfo2.CustId = "A22";
		cInfo2.CustName = "구서연";
		cInfo2.PartCd = "1";
		cInfo2.PartName = "1번 파트";
		cInfo2.BeltCd = "101";
		cInfo2.BeltName = "1단";
		mCustDataArr.add(cInfo2);
		CustInfoData cInfo3 = new CustInfoData();
		cInfo3.Empty = false;
		cInfo3.CustId = "A15";
		cInfo3.CustName = "권하늘";
		cInfo3.PartCd = "1";
		cInfo3.PartName = "1번 파트";
		cInfo3.BeltCd = "101";
		cInfo3.BeltName = "1단";
		mCustDataArr.add(cInfo3);
		CustInfoData cInfo4 = new CustInfoData();
		cInfo4.Empty = false;
		cInfo4.CustId = "A29";
		cInfo4.CustName = "강도윤";
		cInfo4.PartCd = "1";
		cInfo4.PartName = "1번 파트";
		cInfo4.BeltCd = "101";
		cInfo4.BeltName = "1단";
		mCustDataArr.add(cInfo4);
		CustInfoData cInfo5 = new CustInfoData();
		cInfo5.Empty = false;
		cInfo5.CustId = "A8";
		cInfo5.CustName = "곽지우";
		cInfo5.PartCd = "1";
		cInfo5.PartName = "1번 파트";
		cInfo5.BeltCd = "101";
		cInfo5.BeltName = "1단";
		mCustDataArr.add(cInfo5);
		CustInfoData cInfo6 = new CustInfoData();
		cInfo6.Empty = false;
		cInfo6.CustId = "A6";
		cInfo6.CustName = "노서준";
		cInfo6.PartCd = "2";
		cInfo6.PartName = "2번 파트";
		cInfo6.BeltCd = "102";
		cInfo6.BeltName = "2단";
		mCustDataArr.add(cInfo6);
		CustInfoData cInfo7 = new CustInfoData();
		cInfo7.Empty = false;
		cInfo7.CustId = "A13";
		cInfo7.CustName = "남궁민";
		cInfo7.PartCd = "2";
		cInfo7.PartName = "2번 파트";
		cInfo7.BeltCd = "102";
		cInfo7.BeltName = "2단";
		mCustDataArr.add(cInfo7);
		CustInfoData cInfo8 = new CustInfoData();
		cInfo8.Empty = false;
		cInfo8.CustId = "A20";
		cInfo8.CustName = "노하린";
		cInfo8.PartCd = "2";
		cInfo8.PartName = "2번 파트";
		cInfo8.BeltCd = "102";
		cInfo8.BeltName = "2단";
		mCustDataArr.add(cInfo8);
		CustInfoData cInfo9 = new CustInfoData();
		cInfo9.Empty = false;
		cInfo9.CustId = "A27";
		cInfo9.CustName = "남도현";
		cInfo9.PartCd = "2";
		cInfo9.PartName = "2번 파트";
		cInfo9.BeltCd = "102";
		cInfo9.BeltName = "2단";
		mCustDataArr.add(cInfo9);
		CustInfoData cInfo10 = new CustInfoData();
		cInfo10.Empty = false;
		cInfo10.CustId = "A3";
		cInfo10.CustName = "배주원";
		cInfo10.PartCd = "3";
		cInfo10.PartName = "3번 파트";
		cInfo10.BeltCd = "103";
		cInfo10.BeltName = "3단";
		mCustDataArr.add(cInfo10);
		CustInfoData cInfo11 = new CustInfoData();
		cInfo11.Empty = false;
		cInfo11.CustId = "A10";
		cInfo11.CustName = "변하준";
		cInfo11.PartCd = "3";
		cInfo11.PartName = "3번 파트";
		cInfo11.BeltCd = "103";
		cInfo11.BeltName = "3단";
		mCustDataArr.add(cInfo11);
		CustInfoData cInfo12 = new CustInfoData();
		cInfo12.Empty = false;
		cInfo12.CustId = "A17";
		cInfo12.CustName = "백서윤";
		cInfo12.PartCd = "3";
		cInfo12.PartName = "3번 파트";
		cInfo12.BeltCd = "103";
		cInfo12.BeltName = "3단";
		mCustDataArr.add(cInfo12);
		CustInfoData cInfo13 = new CustInfoData();
		cInfo13.Empty = false;
		cInfo13.CustId = "A24";
		cInfo13.CustName = "봉지후";
		cInfo13.PartCd = "3";
		cInfo13.PartName = "3번 파트";
		cInfo13.BeltCd = "103";
		cInfo13.BeltName = "3단";
		mCustDataArr.add(cInfo13);
		CustInfoData cInfo141 = new CustInfoData();
		cInfo141.Empty = false;
		cInfo141.CustId = "A2";
		cInfo141.CustName = "오세린";
		cInfo141.PartCd = "4";
		cInfo141.PartName = "4번 파트";
		cInfo141.BeltCd = "104";
		cInfo141.BeltName = "4단";
		mCustDataArr.add(cInfo141);
		CustInfoData cInfo15 = new CustInfoData();
		cInfo15.Empty = false;
		cInfo15.CustId = "A7";
		cInfo15.CustName = "유건우";
		cInfo15.PartCd = "4";
		cInfo15.PartName = "4번 파트";
		cInfo15.BeltCd = "104";
		cInfo15.BeltName = "4단";
		mCustDataArr.add(cInfo15);
		CustInfoData cInfo161 = new CustInfoData();
		cInfo161.Empty = false;
		cInfo161.CustId = "A9";
		cInfo161.CustName = "윤채원";
		cInfo161.PartCd = "4";
		cInfo161.PartName = "4번 파트";
		cInfo161.BeltCd = "104";
		cInfo161.BeltName = "4단";
		mCustDataArr.add(cInfo161);
		CustInfoData cInfo17 = new CustInfoData();
		cInfo17.Empty = false;
		cInfo17.CustId = "A16";
		cInfo17.CustName = "엄태리";
		cInfo17.PartCd = "4";
		cInfo17.PartName = "4번 파트";
		cInfo17.BeltCd = "104";
		cInfo17.BeltName = "4단";
		mCustDataArr.add(cInfo17);
		CustInfoData cInfo181 = new CustInfoData();
		cInfo181.Empty = false;
		cInfo181.CustId = "A14";
		cInfo181.CustName = "오지안";
		cInfo181.PartCd = "5";
		cInfo181.PartName = "5번 파트";
		cInfo181.BeltCd = "105";
		cInfo181.BeltName = "5단";
		mCustDataArr.add(cInfo181);
		CustInfoData cInfo19 = new CustInfoData();
		cInfo19.Empty = false;
		cInfo19.CustId = "A21";
		cInfo19.CustName = "유나은";
		cInfo19.PartCd = "5";
		cInfo19.PartName = "5번 파트";
		cInfo19.BeltCd = "105";
		cInfo19.BeltName = "5단";
		mCustDataArr.add(cInfo19);
		CustInfoData cInfo20 = new CustInfoData();
		cInfo20.Empty = false;
		cInfo20.CustId = "A23";
		cInfo20.CustName = "윤시우";
		cInfo20.PartCd = "5";
		cInfo20.PartName = "5번 파트";
		cInfo20.BeltCd = "105";
		cInfo20.BeltName = "5단";
		mCustDataArr.add(cInfo20);
		CustInfoData cInfo21 = new CustInfoData();
		cInfo21.Empty = false;
		cInfo21.CustId = "A28";
		cInfo21.CustName = "안예준";
		cInfo21.PartCd = "5";
		cInfo21.PartName = "5번 파트";
		cInfo21.BeltCd = "105";
		cInfo21.BeltName = "5단";
		mCustDataArr.add(cInfo21);
		CustInfoData cInfo22 = new CustInfoData();
		cInfo22.Empty = false;
		cInfo22.CustId = "A5";
		cInfo22.CustName = "최은호";
		cInfo22.PartCd = "6";
		cInfo22.PartName = "6번 파트";
		cInfo22.BeltCd = "106";
		cInfo22.BeltName = "6단";
		mCustDataArr.add(cInfo22);
		CustInfoData cInfo23 = new CustInfoData();
		cInfo23.Empty = false;
		cInfo23.CustId = "A12";
		cInfo23.CustName = "천소율";
		cInfo23.PartCd = "6";
		cInfo23.PartName = "6번 파트";
		cInfo23.BeltCd = "106";
		cInfo23.BeltName = "6단";
		mCustDataArr.add(cInfo23);
		CustInfoData cInfo24 = new CustInfoData();
		cInfo24.Empty = false;
		cInfo24.CustId = "A19";
		cInfo24.CustName = "최가람";
		cInfo24.PartCd = "6";
		cInfo24.PartName = "6번 파트";
		cInfo24.BeltCd = "106";
		cInfo24.BeltName = "6단";
		mCustDataArr.add(cInfo24);
		CustInfoData cInfo25 = new CustInfoData();
		cInfo25.Empty = false;
		cInfo25.CustId = "A26";
		cInfo25.CustName = "천다인";
		cInfo25.PartCd = "6";
		cInfo25.PartName = "6번 파트";
		cInfo25.BeltCd = "106";
		cInfo25.BeltName = "6단";
		mCustDataArr.add(cInfo25);
		CustInfoData cInfo26 = new CustInfoData();
		cInfo26.Empty = false;
		cInfo26.CustId = "A4";
		cInfo26.CustName = "한지성";
		cInfo26.PartCd = "7";
		cInfo26.PartName = "7번 파트";
		cInfo26.BeltCd = "107";
		cInfo26.BeltName = "7단";
		mCustDataArr.add(cInfo26);
		CustInfoData cInfo27 = new CustInfoData();
		cInfo27.Empty = false;
		cInfo27.CustId = "A11";
		cInfo27.CustName = "허윤슬";
		cInfo27.PartCd = "7";
		cInfo27.PartName = "7번 파트";
		cInfo27.BeltCd = "107";
		cInfo27.BeltName = "7단";
		mCustDataArr.add(cInfo27);
		CustInfoData cInfo28 = new CustInfoData();
		cInfo28.Empty = false;
		cInfo28.CustId = "A18";
		cInfo28.CustName = "한보람";
		cInfo28.PartCd = "7";
		cInfo28.PartName = "7번 파트";
		cInfo28.BeltCd = "107";
		cInfo28.BeltName = "7단";
		mCustDataArr.add(cInfo28);
		CustInfoData cInfo29 = new CustInfoData();
		cInfo29.Empty = false;
		cInfo29.CustId = "A25";
		cInfo29.CustName = "허태오";
		cInfo29.PartCd = "7";
		cInfo29.PartName = "7번 파트";
		cInfo29.BeltCd = "107";
		cInfo29.BeltName = "7단";
		mCustDataArr.add(cInfo29);

		CustFilterData partData1 = new CustFilterData();
		partData1.Code = "1";
		partData1.Name = "1번 파트";
		mPartDataArr.add(partData1);
		CustFilterData partData2 = new CustFilterData();
		partData2.Code = "2";
		partData2.Name = "2번 파트";
		mPartDataArr.add(partData2);
		CustFilterData partData3 = new CustFilterData();
		partData3.Code = "3";
		partData3.Name = "3번 파트";
		mPartDataArr.add(partData3);
		CustFilterData partData4 = new CustFilterData();
		partData4.Code = "4";
		partData4.Name = "4번 파트";
		mPartDataArr.add(partData4);
		CustFilterData partData5 = new CustFilterData();
		partData5.Code = "5";
		partData5.Name = "5번 파트";
		mPartDataArr.add(partData5);
		CustFilterData partData6 = new CustFilterData();
		partData6.Code = "6";
		partData6.Name = "6번 파트";
		mPartDataArr.add(partData6);
		CustFilterData partData7 = new CustFilterData();
		partData7.Code = "7";
		partData7.Name = "7번 파트";
		mPartDataArr.add(partData7);
		CustFilterData partData8 = new CustFilterData();
		partData8.Code = "";
		partData8.Name = "미등록";
		mPartDataArr.add(partData8);

		CustFilterData biltData1 = new CustFilterData();
		biltData1.Code = "101";
		biltData1.Name = "1단";
		mBeltDataArr.add(biltData1);
		CustFilterData biltData2 = new CustFilterData();
		biltData2.Code = "102";
		biltData2.Name = "2단";
		mBeltDataArr.add(biltData2);
		CustFilterData biltData3 = new CustFilterData();
		biltData3.Code = "103";
		biltData3.Name = "3단";
		mBeltDataArr.add(biltData3);
		CustFilterData biltData4 = new CustFilterData();
		biltData4.Code = "104";
		biltData4.Name = "4단";
		mBeltDataArr.add(biltData4);
		CustFilterData biltData5 = new CustFilterData();
		biltData5.Code = "105";
		biltData5.Name = "5단";
		mBeltDataArr.add(biltData5);
		CustFilterData biltData6 = new CustFilterData();
		biltData6.Code = "106";
		biltData6.Name = "6단";
		mBeltDataArr.add(biltData6);
		CustFilterData biltData7 = new CustFilterData();
		biltData7.Code = "107";
		biltData7.Name = "7단";
		mBeltDataArr.add(biltData7);
		CustFilterData biltData8 = new CustFilterData();
		biltData8.Code = "";
		biltData8.Name = "미등록";
		mBeltDataArr.add(biltData8);

		UnitData chInfoV1 = new UnitData();
		chInfoV1.Title = "ㄱ";
		// -9999999 is the marker that the strip labels treat as having no position. setChosungData
		// overwrites it for every letter that occurs.
		chInfoV1.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV1);

		UnitData chInfoV2 = new UnitData();
		chInfoV2.Title = "ㄴ";
		chInfoV2.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV2);

		UnitData chInfoV3 = new UnitData();
		chInfoV3.Title = "ㄷ";
		chInfoV3.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV3);

		UnitData chInfoV4 = new UnitData();
		chInfoV4.Title = "ㄹ";
		chInfoV4.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV4);

		UnitData chInfoV5 = new UnitData();
		chInfoV5.Title = "ㅁ";
		chInfoV5.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV5);

		UnitData chInfoV6 = new UnitData();
		chInfoV6.Title = "ㅂ";
		chInfoV6.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV6);

		UnitData chInfoV7 = new UnitData();
		chInfoV7.Title = "ㅅ";
		chInfoV7.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV7);

		UnitData chInfoV8 = new UnitData();
		chInfoV8.Title = "ㅇ";
		chInfoV8.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV8);

		UnitData chInfoV9 = new UnitData();
		chInfoV9.Title = "ㅈ";
		chInfoV9.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV9);

		UnitData chInfoV10 = new UnitData();
		chInfoV10.Title = "ㅊ";
		chInfoV10.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV10);

		UnitData chInfoV11 = new UnitData();
		chInfoV11.Title = "ㅋ";
		chInfoV11.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV11);

		UnitData chInfoV12 = new UnitData();
		chInfoV12.Title = "ㅌ";
		chInfoV12.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV12);

		UnitData chInfoV13 = new UnitData();
		chInfoV13.Title = "ㅍ";
		chInfoV13.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV13);

		UnitData chInfoV14 = new UnitData();
		chInfoV14.Title = "ㅎ";
		chInfoV14.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV14);

		UnitData chInfo1 = new UnitData();
		chInfo1.Title = "ㄱ";
		chInfo1.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo1);

		UnitData chInfo2 = new UnitData();
		chInfo2.Title = "ㄴ";
		chInfo2.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo2);

		UnitData chInfo3 = new UnitData();
		chInfo3.Title = "ㄷ";
		chInfo3.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo3);

		UnitData chInfo4 = new UnitData();
		chInfo4.Title = "ㄹ";
		chInfo4.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo4);

		UnitData chInfo5 = new UnitData();
		chInfo5.Title = "ㅁ";
		chInfo5.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo5);

		UnitData chInfo6 = new UnitData();
		chInfo6.Title = "ㅂ";
		chInfo6.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo6);

		UnitData chInfo7 = new UnitData();
		chInfo7.Title = "ㅅ";
		chInfo7.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo7);

		UnitData chInfo8 = new UnitData();
		chInfo8.Title = "ㅇ";
		chInfo8.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo8);

		UnitData chInfo9 = new UnitData();
		chInfo9.Title = "ㅈ";
		chInfo9.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo9);

		UnitData chInfo10 = new UnitData();
		chInfo10.Title = "ㅊ";
		chInfo10.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo10);

		UnitData chInfo11 = new UnitData();
		chInfo11.Title = "ㅋ";
		chInfo11.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo11);

		UnitData chInfo12 = new UnitData();
		chInfo12.Title = "ㅌ";
		chInfo12.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo12);

		UnitData chInfo13 = new UnitData();
		chInfo13.Title = "ㅍ";
		chInfo13.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo13);

		UnitData chInfo14 = new UnitData();
		chInfo14.Title = "ㅎ";
		chInfo14.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo14);

		// The _h2 list runs from ㅎ down to ㄱ, in reverse of the other two, matching the _h2 grid,
		// which is filled from its last column.
		UnitData chInfoH1 = new UnitData();
		chInfoH1.Title = "ㅎ";
		chInfoH1.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH1);

		UnitData chInfoH2 = new UnitData();
		chInfoH2.Title = "ㅍ";
		chInfoH2.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH2);

		UnitData chInfoH3 = new UnitData();
		chInfoH3.Title = "ㅌ";
		chInfoH3.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH3);

		UnitData chInfoH4 = new UnitData();
		chInfoH4.Title = "ㅋ";
		chInfoH4.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH4);

		UnitData chInfoH5 = new UnitData();
		chInfoH5.Title = "ㅊ";
		chInfoH5.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH5);

		UnitData chInfoH6 = new UnitData();
		chInfoH6.Title = "ㅈ";
		chInfoH6.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH6);

		UnitData chInfoH7 = new UnitData();
		chInfoH7.Title = "ㅇ";
		chInfoH7.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH7);

		UnitData chInfoH8 = new UnitData();
		chInfoH8.Title = "ㅅ";
		chInfoH8.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH8);

		UnitData chInfoH9 = new UnitData();
		chInfoH9.Title = "ㅂ";
		chInfoH9.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH9);

		UnitData chInfoH10 = new UnitData();
		chInfoH10.Title = "ㅁ";
		chInfoH10.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH10);

		UnitData chInfoH11 = new UnitData();
		chInfoH11.Title = "ㄹ";
		chInfoH11.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH11);

		UnitData chInfoH12 = new UnitData();
		chInfoH12.Title = "ㄷ";
		chInfoH12.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH12);

		UnitData chInfoH13 = new UnitData();
		chInfoH13.Title = "ㄴ";
		chInfoH13.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH13);

		UnitData chInfoH14 = new UnitData();
		chInfoH14.Title = "ㄱ";
		chInfoH14.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH14);

		// Offsets are computed from mCustDataArr once the letter lists exist.
		setChosungData(mCustDataArr);
	}
    
    // 초성 인덱스 설정
    private void setChosungData(ArrayList<CustInfoData> cObjDataArr) {
        
        // Expects customers grouped by initial. Only the first customer of each run of equal
        // initials sets an offset, and a later run of the same letter overwrites it. Entries are
        // only written, never reset, so a letter missing from cObjDataArr keeps the offset it held
        // before.
        String beforeChosung = "";
        for(int i = 0; i < cObjDataArr.size(); i++) {
            String strChosung = AlbumUtil.getChosungUnit(cObjDataArr.get(i).CustName);
            if(!beforeChosung.equals(strChosung)) {
                // The vertical grid has four tiles per row, so customer i sits on row i/4, and the
                // offset is that many tile heights plus margins. For example, i = 9 with a 120 px
                // tile and an 8 px margin gives row 2 and offset 256.
                int line = i / 4;
                int idx = line;
                int scroll = idx * image_list_H_W + (idx * image_view_margin_H);
                for(int idx2 = 0; idx2 < mUintDataArr_V.size(); idx2++) {
                    if(strChosung.equals(mUintDataArr_V.get(idx2).Title)) {
                        mUintDataArr_V.get(idx2).ChosungPosition = scroll;
                    }
                }
                beforeChosung = strChosung;
            }
        }
        // 가로모드 초성
        beforeChosung = "";
        for(int i = 0; i < cObjDataArr.size(); i++) {
            String strChosung = AlbumUtil.getChosungUnit(cObjDataArr.get(i).CustName);                      
            if(!beforeChosung.equals(strChosung)) {
                // ceil(i/3), minus one unless i divides evenly by 3, equals i/3 rounded down. For
                // example, i = 7 gives ceil 3 and remainder 1, so column 2; i = 6 gives column 2
                // directly. The offset is that many column widths plus margins.
                int line = (int) Math.ceil((double) i / (double) 3);
                int idx;
                if(i % 3 == 0) {
                    idx = line;
                } else {
                    idx = line - 1;
                }
                int scroll = idx * image_list_H_W + (idx * image_view_margin_H);
                for(int idx2 = 0; idx2 < mUintDataArr_H.size(); idx2++) {
                    if(strChosung.equals(mUintDataArr_H.get(idx2).Title)) {
                        mUintDataArr_H.get(idx2).ChosungPosition = scroll;
                    }
                }
                beforeChosung = strChosung;
            }
        }
        // 가로모드2 초성
        beforeChosung = "";
        // The _h2 offsets are counted from the start of the list in the same way.
        // setUnitInfoListView subtracts them from the far end when it scrolls.
        for(int i = 0; i < cObjDataArr.size(); i++) {
            String strChosung = AlbumUtil.getChosungUnit(cObjDataArr.get(i).CustName);                      
            if(!beforeChosung.equals(strChosung)) {
                int line = (int) Math.ceil((double) i / (double) 3);
                int idx;
                if(i % 3 == 0) {
                    idx = line;
                } else {
                    idx = line - 1;
                }
                int scroll = idx * image_list_H_W + (idx * image_view_margin_H);
                for(int idx2 = 0; idx2 < mUintDataArr_H2.size(); idx2++) {
                    if(strChosung.equals(mUintDataArr_H2.get(idx2).Title)) {
                        mUintDataArr_H2.get(idx2).ChosungPosition = scroll;
                    }
                }
                beforeChosung = strChosung;
            }
        }
        
    }
    
    /**
     * Names the photo with the login name plus the next photo number: with 3 photos taken, the
     * name ends in 4. The id user matches no customer tile. Does nothing while a capture is
     * running.
     */
    public void userPhotoTake() {
        if(!takePictureProc) {
            takePictureProc = true;
            CustInfoData cObj = new CustInfoData();
            cObj.CustId = "user";
            cObj.CustName = LOGIN_NAME + (mImageDataArr.size() + 1);
            mSurface.setTag(cObj);
            // The sensor angle at capture is kept for the focus check in onOrientationChanged.
            takePictureOrientation = lastOrientation;
            takePicture();
        }
    }
    
    /**
     * Group shot named after the current filter with a group suffix. Unlike the tile and user
     * buttons, it does not run photoUploadCountCheck first.
     */
    public void allPhotoTake() {
        if(!takePictureProc) {
            takePictureProc = true;
            
            CustInfoData cObj = new CustInfoData();
            cObj.CustId = "group";
            // An empty filter falls back to GROUP_NAME and keeps that value for later group shots.
            if(AlbumUtil.nvl(mSelectedFilter).equals("")) {
                mSelectedFilter = GROUP_NAME;
            }
            cObj.CustName = mSelectedFilter + "_단체";
            mSurface.setTag(cObj);
            takePictureOrientation = lastOrientation;
            takePicture();
            
        }
    }
    
    /**
     * Returns true only on the tap where the session photo count first reaches
     * mPhotoUploadTargetCount, and the caller then skips that capture. It sets
     * mPhotoUploadOverAlertYn to 1, so every later tap returns false and shoots, and SaveImageTask
     * records those photos in mNoUploadTargetImage. Example with a target of 3: taps 1 to 3 shoot,
     * tap 4 only shows the alert, and tap 5 shoots an over-limit photo.
     */
    public boolean photoUploadCountCheck() {
        boolean result = false;
        
        if(mPhotoUploadOverAlertYn == 1) {
            return false;
        }
        
        if(mImageDataArr.size() >= mPhotoUploadTargetCount) {
            mAlertFlag = "COUNT_OVER";
            alertShow = true;
            alertBtnType = 1;
            mPhotoUploadOverAlertYn = 1;
            
            // The alert is also recorded in the photoCountCheck preferences under alertYn.
            SharedPreferences photoCount = getSharedPreferences("photoCountCheck", MODE_PRIVATE);
            SharedPreferences.Editor photoCountEdit = photoCount.edit();
            photoCountEdit.putInt("alertYn", 1);
            photoCountEdit.commit();
            
            // The message quotes UPLOAD_MAX_COUNT; the comparison above uses
            // mPhotoUploadTargetCount.
            String msg = String.format("첨부파일 개수(%d개) 를 초과하여 이후 사진은 기기에 저장됩니다.", UPLOAD_MAX_COUNT);
            
            noti_text_h.setText(msg + "\n\n\n");
            noti_text_h2.setText(msg + "\n\n\n");
            noti_text_v.setText(msg);
            noti_btn_3_v.setText(getString(android.R.string.ok));
            noti_btn_3_h.setText(getString(android.R.string.ok));
            noti_btn_3_h2.setText(getString(android.R.string.ok));
            // Only the single-button layout of the current orientation is shown. The orientation
            // methods move it on rotation.
            switch(mLastRawOrientation) {
                case 0:
                case 180:
                    noti_view_v.setVisibility(View.VISIBLE);
                    noti_1_btn_layout_v.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_v.setVisibility(View.GONE);
                    break;
                case 90:
                    noti_view_h.setVisibility(View.VISIBLE);
                    noti_1_btn_layout_h.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_h.setVisibility(View.GONE);
                    break;
                case 270:
                    noti_view_h2.setVisibility(View.VISIBLE);
                    noti_1_btn_layout_h2.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_h2.setVisibility(View.GONE);
                    break;
            }
            result = true;
        }
        return result;
    }
    
    /**
     * Two-button alert shown when leaving with photos. Button 1 returns the photos through
     * setAlertBtn1 and setPhotoUploadProc; button 2 leaves with RESULT_CANCELED through
     * setAlertBtn2.
     */
    public void cameraFinishAlert() {
        mAlertFlag = "FINISH";
        alertShow = true;
        alertBtnType = 2;
        noti_text_h.setText("촬영한 사진을 첨부하시겠습니까?\n\n\n");
        noti_text_h2.setText("촬영한 사진을 첨부하시겠습니까?\n\n\n");
        noti_text_v.setText("촬영한 사진을 첨부하시겠습니까?");
        noti_btn_1_v.setText("첨부");
        noti_btn_2_v.setText("카메라 종료");
        noti_btn_1_h.setText("첨부");
        noti_btn_2_h.setText("카메라 종료");
        noti_btn_1_h2.setText("첨부");
        noti_btn_2_h2.setText("카메라 종료");
        switch(mLastRawOrientation) {
            case 0:
            case 180:
                noti_view_v.setVisibility(View.VISIBLE);
                noti_1_btn_layout_v.setVisibility(View.GONE);
                noti_2_btn_layout_v.setVisibility(View.VISIBLE);
                break;
            case 90:
                noti_view_h.setVisibility(View.VISIBLE);
                noti_1_btn_layout_h.setVisibility(View.GONE);
                noti_2_btn_layout_h.setVisibility(View.VISIBLE);
                break;
            case 270:
                noti_view_h2.setVisibility(View.VISIBLE);
                noti_1_btn_layout_h2.setVisibility(View.GONE);
                noti_2_btn_layout_h2.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    /**
     * Rebuilds the size pop-up entries from the camera's supported picture sizes. Each entry is
     * coded as WIDTHxHEIGHT so photoSize can split it, and the one equal to the stored cameraSize
     * gets Focus Y, which setPopUpList draws in blue. Any failure leaves the list empty or partly
     * filled.
     */
    public void getPhotoSize() {
        // cameraSize holds the last size applied, written by the surface-ready handler and by
        // photoSize.
        SharedPreferences photoSizeSetting = getSharedPreferences( "cameraSize", MODE_PRIVATE );
        int width = photoSizeSetting.getInt("width", 0);
        int height = photoSizeSetting.getInt("height", 0);
        try {
            mPhotoSizeDataArr.clear();
            List sizes = mSurface.mCamera.getParameters().getSupportedPictureSizes();
            for(int i = 0; i < sizes.size(); i++) {
                CustFilterData cObj = new CustFilterData();
                cObj.Name = ((Camera.Size) sizes.get(i)).width + "x" + ((Camera.Size) sizes.get(i)).height;
                cObj.Code = ((Camera.Size) sizes.get(i)).width + "x" + ((Camera.Size) sizes.get(i)).height;
                if(width == ((Camera.Size) sizes.get(i)).width 
                    && height == ((Camera.Size) sizes.get(i)).height) {
                    cObj.Focus = "Y";
                } else {
                    cObj.Focus = "N";
                }
                mPhotoSizeDataArr.add(cObj);
            }
            
        } catch (Exception e) {
        }
        
    }
    
    /**
     * Fills mUploadImageArr with the MediaStore rows for this session's photos. Every image row is
     * scanned, newest first, and kept when its DATA path equals a PhotoPath in mImageDataArr; rows
     * whose path is in mNoUploadTargetImage are then dropped. The result follows MediaStore order,
     * not capture order, and a photo the media scanner has not indexed yet has no row.
     */
    public void getThumbImageInfo() {
        
        mUploadImageArr.clear();
        
        // mediastore 에서 촬영일 역순으로 이미지 정보 가져옴.
        Cursor cursor = getContentResolver().query(sourceUri
            , new String[] { 
                MediaStore.Images.Media._ID
                , MediaStore.Images.Media.DATA
                , MediaStore.Images.Media.DISPLAY_NAME
                , MediaStore.Images.Media.ORIENTATION
                , MediaStore.Images.Media.WIDTH
                , MediaStore.Images.Media.HEIGHT
                , MediaStore.Images.Media.BUCKET_ID
                , MediaStore.Images.Media.BUCKET_DISPLAY_NAME }
            , "", null
            , MediaStore.Images.Media.DATE_TAKEN + " DESC");
        
        while (cursor.moveToNext()) {
            
            String imagePath = cursor.getString(cursor.getColumnIndex( MediaStore.Images.Media.DATA ));
            
            // A row is added once for each session entry that has the same path.
            for(int i = 0; i < mImageDataArr.size(); i++) {
                String targetImg = Util.nvl(imagePath);
                String sourceImg = mImageDataArr.get(i).PhotoPath;
                if(targetImg.equals(sourceImg)) {
                    ImageData oObj = new ImageData();
                    oObj.ImageId = cursor.getString(cursor.getColumnIndex( (MediaStore.Images.Media._ID ) ) );
                    oObj.Kind = 0;
                    oObj.ImageName = cursor.getString( cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME ) );
                    oObj.ImagePath = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.DATA ) );
                    oObj.Orientation = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.ORIENTATION ) );
                    oObj.Width = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.WIDTH ) );
                    oObj.Height = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.HEIGHT ) );
                    oObj.BucketImageName = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.BUCKET_DISPLAY_NAME ) );
                    oObj.BucketImageId = cursor.getLong( cursor.getColumnIndex( MediaStore.Images.Media.BUCKET_ID ) );
                    oObj.OriImage = "Y";
                    oObj.CamaraPhoto = "Y";
                    oObj.OriImagePath = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.DATA ) );
                    mUploadImageArr.add(oObj);
                }
            }
            
            
        } // while
        cursor.close();
        
        // The second pass keeps only rows whose original path is not in the over-limit list.
        ArrayList<ImageData> tempImageArr = new ArrayList<ImageData>();
        for(int i = 0; i < mUploadImageArr.size(); i++) {
            boolean isUpload = true;
            for(int j = 0; j < mNoUploadTargetImage.size(); j++) {
                if(mNoUploadTargetImage.get(j).equals(AlbumUtil.nvl(mUploadImageArr.get(i).OriImagePath))) {
                    isUpload = false;
                } 
            }
            if(isUpload) {
                tempImageArr.add(mUploadImageArr.get(i));
            }
        }
        
        mUploadImageArr.clear();
        mUploadImageArr.addAll(tempImageArr);
        
    }

    /**
     * Wires the alert, top-bar and pop-up controls of all three sets. The _v, _h and _h2 listeners
     * differ only in which views they touch.
     */
    public void setOnClickPopEvent() {
        // The empty listener makes the message clickable, so a tap on it is consumed and does not
        // reach the dismiss listener of noti_view_v.
        noti_text_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // Tapping outside the buttons closes the alert without acting on mAlertFlag.
        noti_view_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertShow = false;
                noti_view_v.setVisibility(View.GONE);
            }
        });
        noti_text_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        noti_view_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertShow = false;
                noti_view_h.setVisibility(View.GONE);
            }
        });
        noti_text_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        noti_view_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertShow = false;
                noti_view_h2.setVisibility(View.GONE);
            }
        });
        noti_btn_1_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAlertBtn1("v");
            }
        });
        noti_btn_2_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAlertBtn2("v");
            }
        });
        // The OK button of the single-button alert only closes it.
        noti_btn_3_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               alertShow = false;
                noti_view_v.setVisibility(View.GONE);
            }
        });
        noti_btn_1_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAlertBtn1("h");
            }
        });
        noti_btn_2_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAlertBtn2("h");
            }
        });
        noti_btn_3_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               alertShow = false;
                noti_view_h.setVisibility(View.GONE);
            }
        });
        noti_btn_1_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAlertBtn1("h2");
            }
        });
        noti_btn_2_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAlertBtn2("h2");
            }
        });
        noti_btn_3_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               alertShow = false;
               noti_view_h2.setVisibility(View.GONE);
            }
        });
                
        // Refreshes the supported sizes before showing them, so the current choice is marked.
        photo_size_text_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getPhotoSize();
                popListShow = true;
                setPopUpList(mPhotoSizeDataArr, "사진크기", "size");
                
            }
        });
        // Returns the collected photos at once, without the confirm alert.
        upload_text_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPhotoUploadProc();
            }
        });
        close_btn_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                topMenuShow = false;
                top_layout_h.setVisibility(View.GONE);
                
            }
        });
        photo_size_text_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getPhotoSize();
                popListShow = true;
                setPopUpList(mPhotoSizeDataArr, "사진크기", "size");
            }
        });
        upload_text_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPhotoUploadProc();
            }
        });
        close_btn_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                topMenuShow = false;
                top_layout_h2.setVisibility(View.GONE);
            }
        });
        photo_size_text_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getPhotoSize();
                popListShow = true;
                setPopUpList(mPhotoSizeDataArr, "사진크기", "size");
            }
        });
        upload_text_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPhotoUploadProc();
            }
        });
        close_btn_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                topMenuShow = false;
                top_layout_v.setVisibility(View.GONE);
            }
        });
        
        // Tapping the pop-up backdrop closes the pop-up and discards the built entries;
        // setPopUpList rebuilds them next time.
        noti_list_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popListShow = false;
                noti_layout_title_v.removeAllViews();
                noti_layout_v.removeAllViews();
                noti_list_v.setVisibility(View.GONE);
            }
        });
        
        noti_list_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popListShow = false;
                noti_layout_title_h.removeAllViews();
                noti_layout_h.removeAllViews();
                noti_list_h.setVisibility(View.GONE);
            }
        });
        
        noti_list_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popListShow = false;
                noti_layout_title_h2.removeAllViews();
                noti_layout_h2.removeAllViews();
                noti_list_h2.setVisibility(View.GONE);
            }
        });
    }
    
    /**
     * Ends the activity with RESULT_OK, sending the matching MediaStore rows as uploadImageArr
     * together with the current PHOTO_SIZE.
     */
    public void setPhotoUploadProc() {
        // 갤러리 정보 가져옴
        getThumbImageInfo();
        
        Intent intent = new Intent();
        intent.putExtra("flag", "camera");
        // getThumbImageInfo must run before this line, because it fills mUploadImageArr.
        intent.putExtra("uploadImageArr", mUploadImageArr);
        intent.putExtra("photo_size", PHOTO_SIZE);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Attaches the capture, menu and filter listeners. The three sets mirror each other, except
     * that the horizontal top-menu buttons do nothing while topMenuShow is true.
     */
    public void setOnClickEvent() {

        mSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Touches on the preview go to the gesture detector, whose onFling drives the menu
                // swipes.
                return mGestureDetector.onTouchEvent(e);
            }
        });

        user_take_img_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On the tap that raises the over-count alert, nothing is captured.
                if(photoUploadCountCheck())
                    return;

                userPhotoTake();
            }
        });
        user_take_img_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(photoUploadCountCheck())
                    return;

                userPhotoTake();
            }
        });
        user_take_img_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(photoUploadCountCheck())
                    return;

                userPhotoTake();
            }
        });

        user_upload_menu_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag lets the orientation methods reopen the bar in the new set after a
                // rotation.
                topMenuShow = true;
                top_layout_v.setVisibility(View.VISIBLE);
            }
        });
        user_upload_menu_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_h.setVisibility(View.VISIBLE);
            }
        });
        user_upload_menu_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_h2.setVisibility(View.VISIBLE);
            }
        });
        upload_menu_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_h.setVisibility(View.VISIBLE);
            }
        });
        upload_menu_hide_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_h.setVisibility(View.VISIBLE);
            }
        });
        upload_menu_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_h2.setVisibility(View.VISIBLE);
            }
        });
        upload_menu_hide_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_h2.setVisibility(View.VISIBLE);
            }
        });
        upload_menu_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_v.setVisibility(View.VISIBLE);
            }
        });
        upload_menu_hide_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_v.setVisibility(View.VISIBLE);
            }
        });
        hide_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is set before the animation starts, so a rotation during the animation
                // restores the right state.
                overlayMenuShow = false;
                setMenuHide_H();
            }
        });
        show_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                overlayMenuShow = true;
                setMenuShow_H();
            }
        });
        hide_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                overlayMenuShow = false;
                setMenuHide_H2();
            }
        });
        show_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                overlayMenuShow = true;
                setMenuShow_H2();
            }
        });
        hide_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                overlayMenuShow = false;
                setMenuHide_V();
            }
        });
        show_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                overlayMenuShow = true;
                setMenuShow_V();
            }
        });
        top_menu_1_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The indicator is shown now, and the rebuild runs 20 ms later on the main thread,
                // giving the indicator a chance to appear first.
                list_loding_v.setVisibility(View.VISIBLE);

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            CameraActivity.this.noPhotoCustList();
                        }
                    }, 20);
                }catch(Exception e) {}
            }
        });
        top_menu_2_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                list_loding_v.setVisibility(View.VISIBLE);

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // adminInfoCheck has an empty body. The filter resets to GROUP_NAME
                            // and the full list is rebuilt.
                            CameraActivity.this.adminInfoCheck();
                            CameraActivity.this.mSelectedFilter = GROUP_NAME;
                            CameraActivity.this.reloadCustList();
                        }
                    }, 20);
                }catch(Exception e) {}
            }
        });
        top_menu_3_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty filter list gets an OK alert instead of an empty pop-up.
                if(mPartDataArr.size() == 0) {

                    emptyListInfo("부로 등록된 명단이 없습니다.");
                }else {

                    popListShow = true;
                    setPopUpList(mPartDataArr, "부", "part");
                }
            }
        });
        top_menu_4_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mBeltDataArr.size() == 0) {

                    emptyListInfo("품/단으로 등록된 명단이 없습니다.");
                }else {

                    popListShow = true;
                    setPopUpList(mBeltDataArr, "품/단", "belt");
                }
            }
        });
        top_menu_5_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                allPhotoTake();
            }
        });
        top_menu_1_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The horizontal top-menu buttons ignore taps while the top bar is open.
                if(topMenuShow)
                    return;

                list_loding_h.setVisibility(View.VISIBLE);

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            CameraActivity.this.noPhotoCustList();
                        }
                    }, 20);
                }catch(Exception e) {}
            }
        });
        top_menu_2_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                list_loding_h.setVisibility(View.VISIBLE);

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            CameraActivity.this.adminInfoCheck();
                            CameraActivity.this.mSelectedFilter = GROUP_NAME;
                            CameraActivity.this.reloadCustList();
                        }
                    }, 20);
                }catch(Exception e) {}
            }
        });
        top_menu_3_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                if(mPartDataArr.size() == 0) {

                    emptyListInfo("부로 등록된 명단이 없습니다.");
                }else {

                    popListShow = true;
                    setPopUpList(mPartDataArr, "부", "part");
                }
            }
        });
        top_menu_4_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                if(mBeltDataArr.size() == 0) {

                    emptyListInfo("품/단으로 등록된 명단이 없습니다.");
                }else {

                    popListShow = true;
                    setPopUpList(mBeltDataArr, "품/단", "belt");
                }
            }
        });
        top_menu_5_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                allPhotoTake();
            }
        });
        top_menu_1_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                list_loding_h2.setVisibility(View.VISIBLE);

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            CameraActivity.this.noPhotoCustList();
                        }
                    }, 20);
                }catch(Exception e) {}
            }
        });
        top_menu_2_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                list_loding_h2.setVisibility(View.VISIBLE);

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            CameraActivity.this.adminInfoCheck();
                            CameraActivity.this.mSelectedFilter = GROUP_NAME;
                            CameraActivity.this.reloadCustList();
                        }
                    }, 20);
                }catch(Exception e) {}
            }
        });
        top_menu_3_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                if(mPartDataArr.size() == 0) {

                    emptyListInfo("부로 등록된 명단이 없습니다.");
                }else {

                    popListShow = true;
                    setPopUpList(mPartDataArr, "부", "part");
                }
            }
        });
        top_menu_4_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                if(mBeltDataArr.size() == 0) {

                    emptyListInfo("품/단으로 등록된 명단이 없습니다.");
                }else {

                    popListShow = true;
                    setPopUpList(mBeltDataArr, "품/단", "belt");
                }
            }
        });
        top_menu_5_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                allPhotoTake();
            }
        });
    }

    /**
     * Shows a one-button notice in the current orientation. mAlertFlag is left as it was, which
     * does not matter here, because the OK button only closes the notice.
     */
    private void emptyListInfo(String infoText) {

        alertShow = true;
        alertBtnType = 1;

        noti_text_h.setText(infoText + "\n\n\n");
        noti_text_h2.setText(infoText + "\n\n\n");
        noti_text_v.setText(infoText);

        noti_btn_3_v.setText(getString(android.R.string.ok));
        noti_btn_3_h.setText(getString(android.R.string.ok));
        noti_btn_3_h2.setText(getString(android.R.string.ok));

        if(mLastRawOrientation == 0 || mLastRawOrientation == 180) {

            noti_view_v.setVisibility(View.VISIBLE);
            noti_1_btn_layout_v.setVisibility(View.VISIBLE);
            noti_2_btn_layout_v.setVisibility(View.GONE);
        }else if(mLastRawOrientation == 90) {

            noti_view_h.setVisibility(View.VISIBLE);
            noti_1_btn_layout_h.setVisibility(View.VISIBLE);
            noti_2_btn_layout_h.setVisibility(View.GONE);
        }else if(mLastRawOrientation == 270) {

            noti_view_h2.setVisibility(View.VISIBLE);
            noti_1_btn_layout_h2.setVisibility(View.VISIBLE);
            noti_2_btn_layout_h2.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the grids from the full customer list, keeping the existing letter strips. Their
     * click listeners read ChosungPosition when tapped, so the offsets recomputed here take effect
     * without rebuilding the strips.
     */
    private void reloadCustList() {

        // The spacer returns to width 0 before the rebuild. For 270, setCustInfoListView then
        // measures again and sets a new width.
        main_layout_h2_tmp.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));

        main_layout_v.removeAllViews();
        main_layout_h.removeAllViews();
        main_layout_h2.removeAllViews();

        mCustDataArr_v.clear();
        mCustDataArr_h.clear();

        mCustDataArr_v.addAll(mCustDataArr);
        mCustDataArr_h.addAll(mCustDataArr);

        setChosungData(mCustDataArr);
        setCustInfoListView();
    }

    /**
     * Applies a size picked from the pop-up. It stores the size, letterboxes the preview, and
     * reconfigures the camera with that picture size and a preview size of the same shape. A code
     * that does not split into two numbers throws, and the catch then skips every later step,
     * including closing the top bars.
     */
    private void photoSize(String size) {

        try {

            PHOTO_SIZE = size;
            // Stored under PHOTO_SIZE in the albumInfo preferences, as well as in cameraSize
            // below.
            SharedPreferences Ipref = getSharedPreferences("albumInfo", MODE_PRIVATE);
            SharedPreferences.Editor autologin = Ipref.edit();
            autologin.putString("PHOTO_SIZE", PHOTO_SIZE);
            autologin.commit();

            String[] screenArr = PHOTO_SIZE.split("x");

            int width = Integer.parseInt(screenArr[0]);
            int height = Integer.parseInt(screenArr[1]);

            setCameraLetterBox(width, height);

            SharedPreferences mCamSizePref = getSharedPreferences("cameraSize", MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mCamSizePref.edit();
            mEditor.putInt("width", width);
            mEditor.putInt("height", height);
            mEditor.commit();

            Camera.Parameters mParameters = mSurface.mCamera.getParameters();

            int testWidth = 0;
            int testHeight = 0;

            if (width > 0 && height > 0) {

                try {

                    // A preview size with the same ratio keeps the preview's shape matching the
                    // letterbox.
                    int[] previewArr = getPreviewSize(width, height);
                    testWidth = previewArr[0];
                    testHeight = previewArr[1];
                } catch (Exception e) {
                }
            }

            // Fall back to the camera's current preview size
            if (testWidth == 0 && testHeight == 0) {

                testWidth = mParameters.getPreviewSize().width;
                testHeight = mParameters.getPreviewSize().height;
            }

            // The preview is stopped before the preview size changes, as the camera API requires,
            // and restarted afterwards.
            mSurface.mCamera.stopPreview();
            mParameters.setPictureSize(width, height);
            mParameters.setPreviewSize(testWidth, testHeight);
            mSurface.mCamera.setParameters(mParameters);
            mSurface.mCamera.startPreview();

            topMenuShow = false;
            top_layout_v.setVisibility(View.GONE);
            top_layout_h.setVisibility(View.GONE);
            top_layout_h2.setVisibility(View.GONE);
        }catch(Exception e) {}
    }

    /**
     * Keeps customers whose PartCd equals the chosen code, rebuilds the grids, recomputes offsets
     * from the filtered vertical list and rebuilds the strips. Offsets come from mCustDataArr_v,
     * because setCustInfoListView pads mCustDataArr_h with blank entries.
     */
    private void partCustList(String partCd) {

        main_layout_v.removeAllViews();
        main_layout_h.removeAllViews();
        main_layout_h2.removeAllViews();

        mCustDataArr_v.clear();
        mCustDataArr_h.clear();

        for(int i = 0; i < mCustDataArr.size(); i++) {

            if(mCustDataArr.get(i).PartCd.equals(partCd)) {

                mCustDataArr_v.add(mCustDataArr.get(i));
                mCustDataArr_h.add(mCustDataArr.get(i));
            }
        }

        setCustInfoListView();
        setChosungData(mCustDataArr_v);

        // setUnitInfoListView only appends, so the old labels are removed first.
        unit_layout_v.removeAllViews();
        unit_layout_h.removeAllViews();
        unit_layout_h2.removeAllViews();

        setUnitInfoListView();
    }

    /**
     * Same steps as partCustList, matching on BeltCd instead.
     */
    private void beltCustList(String beltCd) {

        main_layout_v.removeAllViews();
        main_layout_h.removeAllViews();
        main_layout_h2.removeAllViews();

        mCustDataArr_v.clear();
        mCustDataArr_h.clear();

        for(int i = 0; i < mCustDataArr.size(); i++) {

            if(mCustDataArr.get(i).BeltCd.equals(beltCd)) {

                mCustDataArr_v.add(mCustDataArr.get(i));
                mCustDataArr_h.add(mCustDataArr.get(i));
            }
        }

        setCustInfoListView();
        setChosungData(mCustDataArr_v);

        unit_layout_v.removeAllViews();
        unit_layout_h.removeAllViews();
        unit_layout_h2.removeAllViews();
        
        setUnitInfoListView();
    }

    /**
     * Same steps again, keeping customers whose PhotoCnt is 0. Counts change with every capture
     * and delete, so the result reflects the session so far.
     */
    private void noPhotoCustList() {

        main_layout_v.removeAllViews();
        main_layout_h.removeAllViews();
        main_layout_h2.removeAllViews();

        mCustDataArr_v.clear();
        mCustDataArr_h.clear();

        for(int i = 0; i < mCustDataArr.size(); i++) {

            if(mCustDataArr.get(i).PhotoCnt == 0) {

                mCustDataArr_v.add(mCustDataArr.get(i));
                mCustDataArr_h.add(mCustDataArr.get(i));
            }
        }

        setCustInfoListView();
        setChosungData(mCustDataArr_v);

        unit_layout_v.removeAllViews();
        unit_layout_h.removeAllViews();
        unit_layout_h2.removeAllViews();

        setUnitInfoListView();
    }

	/**
	 * Acts on the open alert. DELETE removes the photo from the session lists and lowers its
	 * customer's count; FINISH returns the photos. For any other flag, or a DELETE with no stored
	 * path, nothing happens and the alert stays open.
	 */
	public void setAlertBtn1(String viewName) {
		if (AlbumUtil.nvl(mAlertFlag).equals("DELETE") == true) {
			//삭제 Alert
			String custId = "";
			String delPhotoPath = AlbumUtil.nvl(mDelPhotoPath);
			if (delPhotoPath.equals("") == false) {
				// The owner is taken from the first matching entry, before anything is removed.
				for (int i = 0; i < mImageDataArr.size(); i++) {
					if (AlbumUtil.nvl(mImageDataArr.get(i).PhotoPath).equals(mDelPhotoPath) == true) {
						custId = mImageDataArr.get(i).CustId;
						break;
					}
				}

				try {
					//리스트 Data값 삭제
					Iterator<CustInfoData> it = mImageDataArr.iterator();
					// Every entry with that path is removed, not only the first.
					while (it.hasNext()) {
						CustInfoData _data = it.next();

						if (AlbumUtil.nvl(_data.PhotoPath).equals(mDelPhotoPath) == true) {
							it.remove();
						}
					}
				} catch (Exception e) {
				}

				// The reversed copy is rebuilt after the removal, so adapter_h sees the same
				// photos.
				setReversePhotoData();
				// Type 0 lowers the count, never below 0.
				setPhotoCountUpdate(custId, 0);

				alertShow = false;

				// Only the adapter of the tapped set is refreshed here. The others refresh when an
				// orientation method switches to them.
				if (viewName.equals("v")) {
					adapter_v.notifyDataSetChanged();
					noti_view_v.setVisibility(View.GONE);
				}
				else if (viewName.equals("h")) {
					adapter_h.notifyDataSetChanged();
					noti_view_h.setVisibility(View.GONE);
				}
				else if (viewName.equals("h2")) {
					adapter_h2.notifyDataSetChanged();
					noti_view_h2.setVisibility(View.GONE);
				}
			}
		}
		else if (AlbumUtil.nvl(mAlertFlag).equals("FINISH") == true) {
			//종료 Alert
			setPhotoUploadProc();
		}
	}

	public void setAlertBtn2(String viewName) {
		alertShow = false;

		if (viewName.equals("v")) {
			noti_view_v.setVisibility(View.GONE);
		}
		else if (viewName.equals("h")) {
			noti_view_h.setVisibility(View.GONE);
		}
		else if (viewName.equals("h2")) {
			noti_view_h2.setVisibility(View.GONE);
		}

		// For FINISH the activity leaves with RESULT_CANCELED and the current PHOTO_SIZE, without
		// returning the photos. For DELETE the alert just closes.
		if (AlbumUtil.nvl(mAlertFlag).equals("FINISH") == true) {
			Intent i = new Intent();

			i.putExtra("photo_size", PHOTO_SIZE);

			setResult(RESULT_CANCELED, i);
			finish();
		}
	}

	/*
	* setReversePhotoData
	* - 사진리스트 역순으로 뒤집기
	*/
	public void setReversePhotoData() {
		// Example: one photo gives four blanks and then that photo; six photos give six entries,
		// newest first.
		mImageDataArrReverse.clear();

		//역순으로 넣기 시작
		//만약 리스트 사이즈가 5개 미만일시 생성
		if (mImageDataArr.size() < 5) {
			int emptyCnt = 5 - mImageDataArr.size();

			ArrayList<CustInfoData> tempArr = new ArrayList<>();
			for (int i = 0; i < emptyCnt; i++) {
				CustInfoData data = new CustInfoData();
				data.CustName = "";
				data.PhotoPath = "";

				tempArr.add(data);
			}

			mImageDataArrReverse.addAll(tempArr);
		}

		for (int i = mImageDataArr.size() - 1; i >= 0; i--) {
			mImageDataArrReverse.add(mImageDataArr.get(i));
		}
	}

	//사진찍기 및 전송버튼 숨기기
	private void setMenuHide_V() {
		// Starts the collapse animation. At its start the collapsed bar appears, 20 ms later the
		// hide and upload buttons go, and at its end the overlay is removed. Each step checks the
		// orientation again because the device may turn mid-animation, and the orientation methods
		// then own the visibility.
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.listview_item_anim_v);
		overlay_layout_v.startAnimation(mAnimation);

		try {
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if (mLastRawOrientation == 0 || mLastRawOrientation == 180) {
						overlay_layout_hide_v.setVisibility(View.VISIBLE);

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mLastRawOrientation == 0 || mLastRawOrientation == 180) {
									hide_v.setVisibility(View.GONE);
									upload_menu_v.setVisibility(View.GONE);
								}
							}
						}, 20);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mLastRawOrientation == 0 || mLastRawOrientation == 180) {
						overlay_layout_v.setVisibility(View.GONE);
					}
				}
			});
		}
		catch (Exception e) {
		}
	}

	//사진찍기 및 전송버튼 노출하기
	private void setMenuShow_V() {
		// At the end of the animation the buttons come back and the collapsed bar goes, but only
		// if the orientation is still portrait.
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.listview_item_anim_v2);
		overlay_layout_v.startAnimation(mAnimation);
		// Made visible right away, because a view that is GONE does not draw its animation.
		overlay_layout_v.setVisibility(View.VISIBLE);

		try {

			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mLastRawOrientation == 0 || mLastRawOrientation == 180) {
						overlay_layout_v.setVisibility(View.VISIBLE);

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mLastRawOrientation == 0 || mLastRawOrientation == 180) {
									hide_v.setVisibility(View.VISIBLE);
									upload_menu_v.setVisibility(View.VISIBLE);
									overlay_layout_hide_v.setVisibility(View.GONE);
								}
							}
						}, 20);
					}
				}
			});
		}
		catch (Exception e) {
		}
	}

	//사진찍기 및 전송버튼 숨기기
	private void setMenuHide_H() {
		// Same sequence as setMenuHide_V, for the 90-degree set.
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.listview_item_anim_h);
		overlay_layout_h.startAnimation(mAnimation);

		try {
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if (mLastRawOrientation == 90) {
						overlay_layout_hide_h.setVisibility(View.VISIBLE);

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mLastRawOrientation == 90) {
									hide_h.setVisibility(View.GONE);
									upload_menu_h.setVisibility(View.GONE);
								}
							}
						}, 20);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mLastRawOrientation == 90) {
						overlay_layout_h.setVisibility(View.GONE);
					}
				}
			});
		}
		catch (Exception e) {
		}
	}

	//사진찍기 및 전송버튼 노출하기
	private void setMenuShow_H() {
		// Same sequence as setMenuShow_V, for the 90-degree set.
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.listview_item_anim_h2);
		overlay_layout_h.startAnimation(mAnimation);
		overlay_layout_h.setVisibility(View.VISIBLE);

		try {
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mLastRawOrientation == 90) {
						overlay_layout_h.setVisibility(View.VISIBLE);

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mLastRawOrientation == 90) {
									hide_h.setVisibility(View.VISIBLE);
									upload_menu_h.setVisibility(View.VISIBLE);
									overlay_layout_hide_h.setVisibility(View.GONE);
								}
							}
						}, 20);
					}
				}
			});
		}
		catch (Exception e) {
		}
	}

	//사진찍기 및 전송버튼 숨기기
	private void setMenuHide_H2() {
		// Same sequence as setMenuHide_V, for the 270-degree set.
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.listview_item_anim_h_2);
		overlay_layout_h2.startAnimation(mAnimation);

		try {
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if (mLastRawOrientation == 270) {
						overlay_layout_hide_h2.setVisibility(View.VISIBLE);

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mLastRawOrientation == 270) {
									hide_h2.setVisibility(View.GONE);
									upload_menu_h2.setVisibility(View.GONE);
								}
							}
						}, 20);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mLastRawOrientation == 270) {
						overlay_layout_h2.setVisibility(View.GONE);
					}
				}
			});
		}
		catch (Exception e) {
		}
	}

	//사진찍기 및 전송버튼 노출하기
	private void setMenuShow_H2() {
		// Same sequence as setMenuShow_V, for the 270-degree set.
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.listview_item_anim_h_22);
		overlay_layout_h2.startAnimation(mAnimation);
		overlay_layout_h2.setVisibility(View.VISIBLE);

		try {
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mLastRawOrientation == 270) {
						overlay_layout_h2.setVisibility(View.VISIBLE);

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mLastRawOrientation == 270) {
									hide_h2.setVisibility(View.VISIBLE);
									upload_menu_h2.setVisibility(View.VISIBLE);
									overlay_layout_hide_h2.setVisibility(View.GONE);
								}
							}
						}, 20);
					}
				}
			});
		}
		catch (Exception e) {
		}
	}

	// Builds the filter pop-up lists for each screen orientation and shows the one matching the current orientation
	public void setPopUpList(final ArrayList<CustFilterData> listData, String strTitle, final String flag) {
        // Old entries of every set are removed first, because each call adds fresh views.
        noti_layout_title_v.removeAllViews();
        noti_layout_v.removeAllViews();
        noti_list_v.setVisibility(View.GONE);

        noti_layout_title_h.removeAllViews();
        noti_layout_h.removeAllViews();
        noti_list_h.setVisibility(View.GONE);

        noti_layout_title_h2.removeAllViews();
        noti_layout_h2.removeAllViews();
        noti_list_h2.setVisibility(View.GONE);

        RotatableTextView tv;
        RotatableTextView tv2;
        RotatableTextView tv3;
        FrameLayout.LayoutParams param1;
        FrameLayout.LayoutParams param2;
        FrameLayout.LayoutParams param3;
        FrameLayout.LayoutParams param4;

        // Vertical header: the title on the left and a close view pinned to the right edge,
        // centred vertically.
        RelativeLayout headerLay = new RelativeLayout(this);
        LinearLayout.LayoutParams headerLayL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        headerLay.setLayoutParams(headerLayL);

        tv = new RotatableTextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.LEFT);
        tv.setText("  "+strTitle);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, pop_list_title_size);
        tv.setPadding(0, pop_list_title_W, 0, pop_list_title_W);

        View img_close = new View(this);
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(pop_list_close2_H, pop_list_close2_H);
        img_close.setLayoutParams(imgParam);
            imgParam = (RelativeLayout.LayoutParams) img_close.getLayoutParams();
        imgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgParam.addRule(RelativeLayout.CENTER_VERTICAL);
        imgParam.setMargins(0, 0, pop_list_close_W, 0);
        img_close.setLayoutParams(imgParam);
        img_close.setBackgroundResource(R.drawable.img04);

        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popListShow = false;
                noti_layout_title_v.removeAllViews();
                noti_layout_v.removeAllViews();
                noti_list_v.setVisibility(View.GONE);
            }
        });
        headerLay.addView(tv);
        headerLay.addView(img_close);
        noti_layout_title_v.addView(headerLay);

        // 세로 화면(0도/180도)용 리스트 ****************************************************
        for(int i=0; i<listData.size(); i++){
            // Each entry is a FrameLayout with a gray view under a white label pushed down by
            // pop_list_item_W. A gray strip of that height therefore shows above each label as a
            // divider.
            FrameLayout frame = new FrameLayout(this);
            frame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            tv = new RotatableTextView(this);
            tv.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pop_list_item4_W));
            View line = new View(this);
            line.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pop_list_item4_W));

            param1 = (FrameLayout.LayoutParams) tv.getLayoutParams();
            param1.setMargins(0, pop_list_item_W, 0, 0);
            tv.setLayoutParams(param1);
            line.setBackgroundColor(Color.GRAY);

            // Focus Y marks the current picture size, drawn in blue.
            if(AlbumUtil.nvl(listData.get(i).Focus).equals("Y")) {
                tv.setTextColor(Color.BLUE);
            } else {
                tv.setTextColor(Color.BLACK);
            }
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tv.setText("  " + listData.get(i).Name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit_text_size);
            tv.setBackgroundColor(Color.WHITE);

            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // flag chooses the action: part and belt filter the grid, and size
                    // reconfigures the camera.
                    if(flag.equals("part")) {
                        partCustList(listData.get(index).Code);
                    } else if(flag.equals("belt")) {
                        beltCustList(listData.get(index).Code);
				    } else if(flag.equals("size")) {
					    photoSize(listData.get(index).Code);
				    }
				    // The chosen name becomes mSelectedFilter for every kind of list, including
				    // sizes, and the pop-up then closes.
				    mSelectedFilter = listData.get(index).Name;
                    popListShow = false;
                    noti_layout_title_v.removeAllViews();
                    noti_layout_v.removeAllViews();
                    noti_list_v.setVisibility(View.GONE);
                }
            });
            frame.addView(line);
            frame.addView(tv);

            noti_layout_v.addView(frame);
        }

        // 90도 화면용 리스트 ****************************************************
        FrameLayout frame = new FrameLayout(this);
        // Horizontal header: the title on gray, with the close view placed by margins.
        frame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv2 = new RotatableTextView(this);
        tv2.setLayoutParams(new LinearLayout.LayoutParams(pop_list_item2_H, pop_list_item2_H));
        tv2.setTextColor(Color.BLACK);
        tv2.setGravity(Gravity.LEFT);
        tv2.setText("  "+strTitle);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, pop_list_title_size);
        tv2.setBackgroundColor(Color.parseColor("#BDBDBD"));
        tv2.setPadding(pop_list_item3_H, pop_list_title_W, 0, pop_list_title_W);

        View img_close2 = new View(this);
        img_close2.setLayoutParams(new FrameLayout.LayoutParams(pop_list_close2_H, pop_list_close2_H));
            param2 = (FrameLayout.LayoutParams) img_close2.getLayoutParams();
        param2.setMargins(image_view_margin_H+pop_list_close_W, pop_list_close_H, pop_list_close_W, 0);
        img_close2.setLayoutParams(param2);
        img_close2.setBackgroundResource(R.drawable.img04);

        img_close2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popListShow = false;
                noti_layout_title_h.removeAllViews();
                noti_layout_h.removeAllViews();
                noti_list_h.setVisibility(View.GONE);
            }
        });
        frame.addView(tv2);
        frame.addView(img_close2);
        noti_layout_title_h.addView(frame);

        for(int i=0; i<listData.size(); i++){
            FrameLayout frame2 = new FrameLayout(this);
            frame2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            tv = new RotatableTextView(this);
            tv.setLayoutParams(new FrameLayout.LayoutParams(pop_list_item2_H, pop_list_item2_H));
            View line = new View(this);
            line.setLayoutParams(new FrameLayout.LayoutParams(pop_list_item2_H, pop_list_item2_H));

            // Label margins of pop_list_item_W on the left and pop_list_item_H on the right, with
            // a right margin only on the line, leave a gray strip at the left of each entry as a
            // divider.
            param1 = (FrameLayout.LayoutParams) tv.getLayoutParams();
            param2 = (FrameLayout.LayoutParams) line.getLayoutParams();
            param1.setMargins(pop_list_item_W, 0, pop_list_item_H, 0);
            tv.setPadding(pop_list_item3_H, pop_list_item2_W, 0, pop_list_item2_W);
            tv.setLayoutParams(param1);
            param2.setMargins(0, 0, pop_list_item_H, 0);
            line.setPadding(0, pop_list_item2_W, 0, pop_list_item2_W);
            line.setLayoutParams(param2);
            line.setBackgroundColor(Color.GRAY);

            if(AlbumUtil.nvl(listData.get(i).Focus).equals("Y")) {
                tv.setTextColor(Color.BLUE);
            } else {
                tv.setTextColor(Color.BLACK);
            }
            tv.setGravity(Gravity.LEFT);
            tv.setText("  "+listData.get(i).Name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit_text_size);
            tv.setBackgroundColor(Color.WHITE);

            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if(flag.equals("part")) {
                        partCustList(listData.get(index).Code);
                    } else if(flag.equals("belt")) {
                        beltCustList(listData.get(index).Code);
				    } else if(flag.equals("size")) {
					    photoSize(listData.get(index).Code);
				    }
				    mSelectedFilter = listData.get(index).Name;
				    popListShow = false;
                    noti_layout_title_h.removeAllViews();
                    noti_layout_h.removeAllViews();
                    noti_list_h.setVisibility(View.GONE);
                }
            });
            frame2.addView(line);
            frame2.addView(tv);

            noti_layout_h.addView(frame2);
        }

        // 270도 화면용 리스트 ****************************************************
        FrameLayout frame2 = new FrameLayout(this);
        // Header for 270: the title is aligned to the bottom and the close view is offset by
        // margins.
        frame2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv3 = new RotatableTextView(this);
        tv3.setLayoutParams(new FrameLayout.LayoutParams(pop_list_item2_H, pop_list_item2_H));
        tv3.setTextColor(Color.BLACK);
        tv3.setGravity(Gravity.BOTTOM);
        tv3.setText("  "+strTitle);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, pop_list_title_size);
        tv3.setBackgroundColor(Color.parseColor("#BDBDBD"));
        tv3.setPadding(0, pop_list_title_W, 0, pop_list_title_W);

        View image2 = new View(this);
        image2.setLayoutParams(new FrameLayout.LayoutParams(pop_list_close2_H, pop_list_close2_H));
            param3 = (FrameLayout.LayoutParams) image2.getLayoutParams();
        param3.setMargins(pop_list_item2_W-pop_list_close2_W+image_view_margin_H, pop_list_title_H+pop_list_item2_W+pop_list_close_H, 0, 0);
        image2.setLayoutParams(param3);
        image2.setBackgroundResource(R.drawable.img04);

        image2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popListShow = false;
                noti_layout_title_h2.removeAllViews();
                noti_layout_h2.removeAllViews();
                noti_list_h2.setVisibility(View.GONE);
            }
        });
        frame2.addView(tv3);
        frame2.addView(image2);
        noti_layout_title_h2.addView(frame2);

        // The _h2 entries are added last to first, so the list reads in the same order once that
        // set's scroll starts at its right end.
        for(int i=listData.size()-1; i>=0; i--){
            FrameLayout frame4 = new FrameLayout(this);
            frame4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            tv3 = new RotatableTextView(this);
            tv3.setLayoutParams(new FrameLayout.LayoutParams(pop_list_item2_H, pop_list_item2_H));
            View line = new View(this);
            line.setLayoutParams(new FrameLayout.LayoutParams(pop_list_item2_H, pop_list_item2_H));

            param3 = (FrameLayout.LayoutParams) tv3.getLayoutParams();
            param4 = (FrameLayout.LayoutParams) line.getLayoutParams();

            param3.setMargins(pop_list_item_W, 0, pop_list_item_H, 0);
            tv3.setLayoutParams(param3);
            tv3.setPadding(0, pop_list_item2_W, 0, pop_list_item2_W);
            param4.setMargins(0, 0, pop_list_item_H, 0);
            line.setPadding(0, pop_list_item2_W, 0, pop_list_item2_W);
            line.setLayoutParams(param4);
            line.setBackgroundColor(Color.GRAY);

            if(AlbumUtil.nvl(listData.get(i).Focus).equals("Y")) {
                tv3.setTextColor(Color.BLUE);
            } else {
                tv3.setTextColor(Color.BLACK);
            }
            tv3.setGravity(Gravity.BOTTOM);
            tv3.setText("  "+listData.get(i).Name);
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit_text_size);
            tv3.setBackgroundColor(Color.WHITE);

            final int index = i;
            tv3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if(flag.equals("part")) {
                        partCustList(listData.get(index).Code);
                    } else if(flag.equals("belt")) {
                        beltCustList(listData.get(index).Code);
                    } else if(flag.equals("size")) {
                        photoSize(listData.get(index).Code);
                    }
                    mSelectedFilter = listData.get(index).Name;
                    popListShow = false;
                    noti_layout_title_h2.removeAllViews();
                    noti_layout_h2.removeAllViews();
                    noti_list_h2.setVisibility(View.GONE);
                }
            });
            frame4.addView(line);
            frame4.addView(tv3);

            noti_layout_h2.addView(frame4);
        }


        // Only the set for the current orientation is shown. The 90 and 270 entries are rotated
        // now, and the orientation methods rotate them again if the device turns.
        if(mLastRawOrientation == 0 || mLastRawOrientation == 180) noti_list_v.setVisibility(View.VISIBLE);
        else if(mLastRawOrientation == 90) {
            // 제목 가로로
            for(int i=0; i<noti_layout_title_h.getChildCount(); i++) {
                FrameLayout listItem = (FrameLayout) noti_layout_title_h.getChildAt(i);
                for(int k=0; k<listItem.getChildCount(); k++) {
                    if(listItem.getChildAt(k) instanceof RotatableTextView) {
                        RotatableTextView tmpTv = (RotatableTextView) listItem.getChildAt(k);
                        tmpTv.setOrientation(mLastRawOrientation, true);
                    }
                }
            }

            // 리스트 내 항목 가로로
            for(int i=0; i<noti_layout_h.getChildCount(); i++) {
                FrameLayout listItem = (FrameLayout) noti_layout_h.getChildAt(i);
                for(int k=0; k<listItem.getChildCount(); k++) {
                    if(listItem.getChildAt(k) instanceof RotatableTextView) {
                        RotatableTextView tmpTv = (RotatableTextView) listItem.getChildAt(k);
                        tmpTv.setOrientation(mLastRawOrientation, true);
                    }
                }
            }

            noti_list_h.setVisibility(View.VISIBLE);
        } else if(mLastRawOrientation == 270) {
            // 제목 가로로
            for(int i=0; i<noti_layout_title_h2.getChildCount(); i++) {
                FrameLayout listItem = (FrameLayout) noti_layout_title_h2.getChildAt(i);
                for(int k=0; k<listItem.getChildCount(); k++) {
                    if(listItem.getChildAt(k) instanceof RotatableTextView) {
                        RotatableTextView tmpTv = (RotatableTextView) listItem.getChildAt(k);
                        tmpTv.setOrientation(mLastRawOrientation, true);
                    }
                }
            }

            // 리스트 내 항목 가로로
            for(int i=0; i<noti_layout_h2.getChildCount(); i++) {
                FrameLayout listItem = (FrameLayout) noti_layout_h2.getChildAt(i);
                for(int k=0; k<listItem.getChildCount(); k++) {
                    if(listItem.getChildAt(k) instanceof RotatableTextView) {
                        RotatableTextView tmpTv = (RotatableTextView) listItem.getChildAt(k);
                        tmpTv.setOrientation(mLastRawOrientation, true);
                    }
                }
            }

            noti_list_h2.setVisibility(View.VISIBLE);
        }

        // Each list scrolls back to its first entry 20 ms later, after the new children are laid
        // out: top for _v, left for _h and right for _h2.
        mHandler.postDelayed(new Runnable() { public void run() {
            noti_scroll_v.setSmoothScrollingEnabled(false);
            noti_scroll_v.fullScroll(View.FOCUS_UP);
            noti_scroll_v.setSmoothScrollingEnabled(true);
        } }, 20);
        mHandler.postDelayed(new Runnable() { public void run() {
            noti_scroll_h.setSmoothScrollingEnabled(false);
            noti_scroll_h.fullScroll(View.FOCUS_LEFT);
            noti_scroll_h.setSmoothScrollingEnabled(true);
        } }, 20);
        mHandler.postDelayed(new Runnable() { public void run() {
            noti_scroll_h2.setSmoothScrollingEnabled(false);
            noti_scroll_h2.fullScroll(View.FOCUS_RIGHT);
            noti_scroll_h2.setSmoothScrollingEnabled(true);
        } }, 20);

	}


    /**
     * Appends one tappable label per letter entry to each strip; tapping one scrolls the matching
     * grid to its ChosungPosition. The offset is read at tap time, so recomputed offsets apply to
     * existing labels. Only the strip of the current orientation is rotated here.
     */
    public void setUnitInfoListView() {
        for (int i = 0; i < mUintDataArr_H.size(); i++) {
            RotatableTextView textView = new RotatableTextView(CameraActivity.this);
            // Square labels of side unit_view_H, each with a right margin.
            textView.setLayoutParams(new LinearLayout.LayoutParams(unit_view_H, unit_view_H));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, image_view_margin_H, 0);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setText(mUintDataArr_H.get(i).Title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit_text_size);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -9999999 marks a unit with no matching position in the list
                    if (mUintDataArr_H.get(index).ChosungPosition != -9999999){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                main_scroll_h.smoothScrollTo(mUintDataArr_H.get(index).ChosungPosition, 0);
                            }
                        },20);
                    }
                }
            });
            unit_layout_h.addView(textView);
        }

        for (int i = 0; i < mUintDataArr_H2.size(); i++) {
            RotatableTextView textView = new RotatableTextView(CameraActivity.this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(unit_view_H, unit_view_H));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, image_view_margin_H, 0);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setText(mUintDataArr_H2.get(i).Title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit_text_size);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUintDataArr_H2.get(index).ChosungPosition != -9999999){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // this list is laid out mirrored, so scroll from the far end
                                int maxPosition = main_layout_h2.getWidth() - main_scroll_h2.getWidth() - image_view_margin_H;
                                // Example: a grid width of 3000, a view width of 1000 and a margin
                                // of 8 give 1992; an offset of 256 then scrolls to 1736.
                                main_scroll_h2.smoothScrollTo(maxPosition - mUintDataArr_H2.get(index).ChosungPosition, 0);
                            }
                        },20);
                    }
                }
            });
            unit_layout_h2.addView(textView);
        }

        for (int i = 0; i < mUintDataArr_V.size(); i++) {
            RotatableTextView textView = new RotatableTextView(CameraActivity.this);
            // Vertical labels measure unit_view_W by unit_view_H.
            textView.setLayoutParams(new LinearLayout.LayoutParams(unit_view_W, unit_view_H));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, image_view_margin_H, 0);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setText(mUintDataArr_V.get(i).Title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit_text_size);

            textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUintDataArr_V.get(index).ChosungPosition != -9999999){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                main_scroll_v.smoothScrollTo(0,mUintDataArr_V.get(index).ChosungPosition);
                            }
                        },20);
                    }
                }
            });
            unit_layout_v.addView(textView);
        }

        switch (mLastRawOrientation){
            case 0:
            case 180:
                for (int i = 0; i < unit_layout_v.getChildCount(); i++) {
                    RotatableTextView textView = (RotatableTextView) unit_layout_v.getChildAt(i);
                    textView.setOrientation(mLastRawOrientation, true);
                }
                break;
            case 90:
                for (int i = 0; i < unit_layout_h.getChildCount(); i++) {
                    RotatableTextView textView = (RotatableTextView) unit_layout_h.getChildAt(i);
                    textView.setOrientation(mLastRawOrientation, true);
                }
                break;
            case 270:
                for (int i = 0; i < unit_layout_h2.getChildCount(); i++) {
                    RotatableTextView textView = (RotatableTextView) unit_layout_h2.getChildAt(i);
                    textView.setOrientation(mLastRawOrientation, true);
                }

                // At 270 the strip jumps to its right end 20 ms later, where its last-added label
                // sits.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        unit_scroll_h2.setSmoothScrollingEnabled(false);
                        unit_scroll_h2.fullScroll(View.FOCUS_RIGHT);
                        unit_scroll_h2.setSmoothScrollingEnabled(true);
                    }
                },20);
                break;
        }



    }

    /**
     * Builds the three grids from the working lists. Each tile is a FrameLayout whose first child
     * is the yellow count text tagged with the CustId and whose second is the name text that
     * starts a capture; setPhotoCountUpdate finds tiles by that shape. The _h2 block must run
     * before the _h block, because it pads mCustDataArr_h to a multiple of three, which the _h
     * loop relies on when it indexes.
     */
    public void setCustInfoListView() {

        LinearLayout.LayoutParams mLayoutTitles_v;
        int vertical_index = 0;
        // Rows of four: 10 customers give ceil(10/4) = 3 rows, the last one holding two tiles.
        int vertical_list_size = (int) Math.ceil((float) mCustDataArr_v.size() / horizontalCount_v);
        for (int i = 0; i < vertical_list_size; i++) {
            LinearLayout vertical_layout = new LinearLayout(this);
            mLayoutTitles_v = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            vertical_layout.setLayoutParams(mLayoutTitles_v );
            vertical_layout.setOrientation(LinearLayout.HORIZONTAL);

            for (int j = 0; j < horizontalCount_v; j++) {
                if (mCustDataArr_v.size() == vertical_index) break;

                FrameLayout h_frameLayout = new FrameLayout(this);
                h_frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                //Txt Count
                RotatableTextView textView_photoCount = new RotatableTextView(this);
                textView_photoCount.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                textView_photoCount.setPadding(image_view_margin_H, image_view_margin_H, image_view_margin_H, image_view_margin_H);
                textView_photoCount.setTextColor(Color.YELLOW);
                textView_photoCount.setGravity(Gravity.TOP|Gravity.RIGHT);
                // The tag lets setPhotoCountUpdate find this tile by customer id.
                textView_photoCount.setTag(mCustDataArr_v.get(vertical_index).CustId);

                // A count of 0 shows no text.
                if (mCustDataArr_v.get(vertical_index).PhotoCnt == 0 ) {
                    textView_photoCount.setText("");
                } else {
                    textView_photoCount.setText("" +mCustDataArr_v.get(vertical_index).PhotoCnt );
                }
                textView_photoCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, count_text_size);

                h_frameLayout.addView(textView_photoCount);

                //TXT Name
                RotatableTextView textView = new RotatableTextView(this);
                textView.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                ((FrameLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, image_view_margin_H, image_view_margin_H);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundResource(R.drawable.background2);

                textView.setGravity(Gravity.CENTER);
                textView.setText(mCustDataArr_v.get(vertical_index).CustName);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, name_text_size);
                textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                // Index into mCustDataArr_v. The listener reads it at tap time, so that list must
                // not change until the grid is rebuilt.
                final int index = vertical_index;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override                                                                
                    public void onClick(View v) {
                        if (photoUploadCountCheck()) {
                            return;
                        }

                        if (takePictureProc == false) {
                            takePictureProc = true;
                            // Only the id and name are copied into the tag; the saved photo record
                            // starts from this copy.
                            CustInfoData custInfoData = new CustInfoData();
                            custInfoData.CustId = mCustDataArr_v.get(index).CustId ;
                            custInfoData.CustName = mCustDataArr_v.get(index).CustName ;
                            mSurface.setTag(custInfoData);
                            takePictureOrientation = lastOrientation;

                            takePicture();
                        }

                    }
                });

                h_frameLayout.addView(textView);

                vertical_layout.addView(h_frameLayout);
                vertical_index++;
            }
            main_layout_v.addView(vertical_layout);

        }

        LinearLayout.LayoutParams mLayoutTitles_h2;
        // Example: 7 customers give ceil(7/3) = 3 columns, and 9 - 7 = 2 blank entries are
        // appended.
        int horizontal_list_size_h2 = (int) Math.ceil((float) mCustDataArr_h.size() / horizontalCount_h2);

        // pad with empty entries so every column is full
        int remain_size_h2 = (horizontal_list_size_h2 * horizontalCount_h2) - mCustDataArr_h.size();
        for (int r = 0; r < remain_size_h2; r++){
            CustInfoData custInfoData = new CustInfoData();
            custInfoData.Empty = true;
            mCustDataArr_h.add(custInfoData);
        }

        int horizontal_index_h2 = mCustDataArr_h.size();
        // Runs once more than the column count, walking the list from its end. With 9 entries the
        // columns hold 6-8, then 3-5, then 0-2, and the last pass stops at once and adds a column
        // with no cells. The last customers therefore land in the leftmost column.
        for (int i = horizontal_list_size_h2; i >= 0; i--) {
            LinearLayout horizontal_layout = new LinearLayout(this);
            mLayoutTitles_h2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            horizontal_layout.setLayoutParams(mLayoutTitles_h2);
            horizontal_layout.setOrientation(LinearLayout.VERTICAL);

            int next_index_h2 = horizontal_index_h2;
            // next_index_h2 drops by one per cell, so after a full column it points at the first
            // cell just placed.
            for (int j = horizontalCount_h2; j > 0; j--, next_index_h2--) {
                int custindex = horizontal_index_h2 - j;
                if ( custindex < 0 ) break;

                // Padding entries become blank cells with no tag, so clicks and count updates pass
                // them by.
                if(mCustDataArr_h.get(custindex).Empty == true) {

                    FrameLayout h_frameLayout = new FrameLayout(this);
                    h_frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // blank cell
                    RotatableTextView textView = new RotatableTextView(this);
                    textView.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                    ((FrameLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, image_view_margin_H, image_view_margin_H, 0);
                    h_frameLayout.addView(textView);
                    horizontal_layout.addView(h_frameLayout);
                    continue;
                }

                FrameLayout h_frameLayout = new FrameLayout(this);
                h_frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                //Txt Count
                RotatableTextView textView_photoCount = new RotatableTextView(this);
                textView_photoCount.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                textView_photoCount.setPadding(image_view_margin_H, image_view_margin_H, image_view_margin_H, image_view_margin_H);
                textView_photoCount.setTextColor(Color.YELLOW);
                textView_photoCount.setGravity(Gravity.TOP|Gravity.RIGHT);
                textView_photoCount.setTag(mCustDataArr_h.get(custindex).CustId);

                if (mCustDataArr_h.get(custindex).PhotoCnt == 0 ) {
                    textView_photoCount.setText("");
                } else {
                    textView_photoCount.setText("" +mCustDataArr_h.get(custindex).PhotoCnt );
                }
                textView_photoCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, count_text_size);

                h_frameLayout.addView(textView_photoCount);

                //TXT Name
                RotatableTextView textView = new RotatableTextView(this);
                textView.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                ((FrameLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, image_view_margin_H, image_view_margin_H, 0);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundResource(R.drawable.background2);

                textView.setGravity(Gravity.CENTER);
                textView.setText(mCustDataArr_h.get(custindex).CustName);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, name_text_size);
                textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                final int index = custindex;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (photoUploadCountCheck()) {
                            return;
                        }

                        if (takePictureProc == false) {
                            takePictureProc = true;
                            CustInfoData custInfoData = new CustInfoData();
                            custInfoData.CustId = mCustDataArr_h.get(index).CustId;
                            custInfoData.CustName = mCustDataArr_h.get(index).CustName;
                            mSurface.setTag(custInfoData);
                            takePictureOrientation = lastOrientation;

                            takePicture();
                        }
                    }
                });

                h_frameLayout.addView(textView);
                horizontal_layout.addView(h_frameLayout);
            }

            main_layout_h2.addView(horizontal_layout);
            horizontal_index_h2 = next_index_h2;
        }

        // Uses the padded size, so 9 entries give 3 columns.
        int horizontal_list_size_h = (int) Math.ceil((float) mCustDataArr_h.size() / horizontalCount_h);

        int horizontal_index_h = 0;
        for (int i = 0; i < horizontal_list_size_h; i++) {
            LinearLayout horizontal_layout = new LinearLayout(this);
            mLayoutTitles_h2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            horizontal_layout.setLayoutParams(mLayoutTitles_h2);
            horizontal_layout.setOrientation(LinearLayout.VERTICAL);

            int next_index_h = horizontal_index_h;
            // Cells go in reverse within each column: indexes 2, 1, 0, then 5, 4, 3. next_index_h
            // rises by 3 to the start of the next column. The loop counts with horizontalCount_h2,
            // which equals horizontalCount_h at 3.
            for (int j = horizontalCount_h2; j > 0; j--, next_index_h++) {
                int custindex = horizontal_index_h + j - 1;

                if(mCustDataArr_h.get(custindex).Empty == true) {

                    FrameLayout h_frameLayout = new FrameLayout(this);
                    h_frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // blank cell
                    RotatableTextView textView = new RotatableTextView(this);
                    textView.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                    ((FrameLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, image_view_margin_H, image_view_margin_H, 0);

                    h_frameLayout.addView(textView);
                    horizontal_layout.addView(h_frameLayout);
                    continue;
                }

                FrameLayout h_frameLayout = new FrameLayout(this);
                h_frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                //Txt Count
                RotatableTextView textView_photoCount = new RotatableTextView(this);
                textView_photoCount.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                textView_photoCount.setPadding(image_view_margin_H, image_view_margin_H, image_view_margin_H, image_view_margin_H);
                textView_photoCount.setTextColor(Color.YELLOW);
                textView_photoCount.setGravity(Gravity.TOP|Gravity.RIGHT);
                textView_photoCount.setTag(mCustDataArr_h.get(custindex).CustId);

                if (mCustDataArr_h.get(custindex).PhotoCnt == 0 ) {
                    textView_photoCount.setText("");
                } else {
                    textView_photoCount.setText("" +mCustDataArr_h.get(custindex).PhotoCnt );
                }
                textView_photoCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, count_text_size);

                h_frameLayout.addView(textView_photoCount);

                //TXT Name
                RotatableTextView textView = new RotatableTextView(this);
                textView.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                ((FrameLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, image_view_margin_H, image_view_margin_H);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundResource(R.drawable.background2);

                textView.setGravity(Gravity.CENTER);
                textView.setText(mCustDataArr_h.get(custindex).CustName);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, name_text_size);
                textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                final int index = custindex;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (photoUploadCountCheck()) {
                            return;
                        }

                        if (takePictureProc == false) {
                            takePictureProc = true;
                            CustInfoData custInfoData = new CustInfoData();
                            custInfoData.CustId = mCustDataArr_h.get(index).CustId;
                            custInfoData.CustName = mCustDataArr_h.get(index).CustName;
                            mSurface.setTag(custInfoData);
                            takePictureOrientation = lastOrientation;

                            takePicture();
                        }
                    }
                });

                h_frameLayout.addView(textView);
                horizontal_layout.addView(h_frameLayout);
            }

            main_layout_h.addView(horizontal_layout);
            horizontal_index_h = next_index_h;
        }

        // New tiles are built unrotated, so the current set is turned to the current orientation.
        switch (mLastRawOrientation){
            case 0:
            case 180:
                custListRotateV();
                break;
            case 90:
                custListRotateH();
                break;
            case 270:
                custListRotateH2();

                // At 270 the grid jumps to its right end, where the first customers sit.
                main_scroll_h2.post(new Runnable() {
                    @Override
                    public void run() {
                        main_scroll_h2.setSmoothScrollingEnabled(false);
                        main_scroll_h2.fullScroll(View.FOCUS_RIGHT);
                        main_scroll_h2.setSmoothScrollingEnabled(true);
                    }
                });

                // 20 ms later the widths are compared. Equal widths mean the grid does not scroll,
                // and the spacer then takes the rest of maxH2ScrollW. For example, maxH2ScrollW
                // 1000 with 6 entries, a 120 px tile and an 8 px margin gives 1000 - 240 - 16 =
                // 744.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        h2LayoutW = main_layout_h2.getWidth();
                        h2ScrollW = main_scroll_h2.getWidth();

                        // when the list fits without scrolling, fill the rest with the spacer
                        if (h2LayoutW == h2ScrollW){
                            int tmp = (mCustDataArr_h.size() / horizontalCount_h);
                            int tmp_learftW = maxH2ScrollW - (image_list_H_W * tmp) - (image_view_margin_H * tmp);

                            main_layout_h2_tmp.setLayoutParams(new LinearLayout.LayoutParams(tmp_learftW, LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                            main_layout_h2_tmp.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                    }
                },20);
                break;
        }

        // The indicators hide 20 ms after the build, the same delay used to start the rebuild
        // after showing them.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                list_loding_v.setVisibility(View.GONE);
                list_loding_h.setVisibility(View.GONE);
                list_loding_h2.setVisibility(View.GONE);
            }
        },20);



    }
    // 사용자 - 끝

    // Keeps the previous orientation unless the new one differs from it by at least 50 degrees
    public int roundOrientation(int orientation, int orientationHistory) {
        // Example: from history 0, a reading of 40 differs by 40 and keeps 0, and a reading of 330
        // is 30 away around the circle and also keeps 0. From 90, a reading of 350 is 100 away and
        // rounds to (395/90)*90 % 360 = 0. A history of -1 always rounds.
        boolean changeOrientation = false;
        if (orientationHistory == -1) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            changeOrientation = (dist >= 50);
        }
        if (changeOrientation) {
            return ((orientation + 45) / 90 * 90) % 360;
        } else {
            return orientationHistory;
        }
    }

    /**
     * Makes the portrait user set current. It hides the other user overlays, moves any open alert,
     * top bar or pop-up to the portrait copies according to the shared flags, rotates the controls
     * and refreshes adapter_v. An exception stops the update at the step where it occurred.
     */
    private void UserOrientationV() {
        try {
            user_overlay_layout_h.setVisibility(View.GONE);
            user_overlay_layout_h2.setVisibility(View.GONE);

            if (alertShow) {
                if (alertBtnType == 1) {
                    noti_1_btn_layout_v.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_v.setVisibility(View.GONE);
                } else {
                    noti_1_btn_layout_v.setVisibility(View.GONE);
                    noti_2_btn_layout_v.setVisibility(View.VISIBLE);
                }
                noti_view_v.setVisibility(View.VISIBLE);
            } else {
                noti_view_v.setVisibility(View.GONE);
            }
            noti_view_h.setVisibility(View.GONE);
            noti_view_h2.setVisibility(View.GONE);

            if (topMenuShow) {
                top_layout_v.setVisibility(View.VISIBLE);
            } else {
                top_layout_v.setVisibility(View.GONE);
            }
            top_layout_h.setVisibility(View.GONE);
            top_layout_h2.setVisibility(View.GONE);

            // When popListShow is false the pop-up containers are left as they are.
            if (popListShow) {
                noti_list_v.setVisibility(View.VISIBLE);
                noti_list_h.setVisibility(View.GONE);
                noti_list_h2.setVisibility(View.GONE);
            }

            user_take_img_v.setOrientation(mLastRawOrientation, true);
            noti_text_v.setOrientation(mLastRawOrientation, true);

            noti_btn_1_v.setOrientation(mLastRawOrientation, true);
            noti_btn_2_v.setOrientation(mLastRawOrientation, true);

            // The adapter draws its items for the new orientation after the refresh.
            adapter_v.setLastRawOrientation(mLastRawOrientation);
            adapter_v.notifyDataSetChanged();

            if (overlayMenuShow) {
                user_upload_menu_v.setVisibility(View.VISIBLE);
                user_overlay_layout_v.setVisibility(View.VISIBLE);

            } else {
                user_upload_menu_v.setVisibility(View.GONE);
                user_overlay_layout_v.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as UserOrientationV for the 90-degree set. It also rotates the top-bar texts and any
     * open pop-up entries, which setPopUpList rotated only for the orientation current when it
     * built them.
     */
    private void UserOrientationH() {
        try {
            user_overlay_layout_h2.setVisibility(View.GONE);
            user_overlay_layout_v.setVisibility(View.GONE);

            if (alertShow) {
                if (alertBtnType == 1) {
                    noti_1_btn_layout_h.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_h.setVisibility(View.GONE);
                } else {
                    noti_1_btn_layout_h.setVisibility(View.GONE);
                    noti_2_btn_layout_h.setVisibility(View.VISIBLE);
                }
                noti_view_h.setVisibility(View.VISIBLE);
            } else {
                noti_view_h.setVisibility(View.GONE);
            }
            noti_view_v.setVisibility(View.GONE);
            noti_view_h2.setVisibility(View.GONE);

            if (topMenuShow) {
                top_layout_h.setVisibility(View.VISIBLE);
            } else {
                top_layout_h.setVisibility(View.GONE);
            }
            top_layout_v.setVisibility(View.GONE);
            top_layout_h2.setVisibility(View.GONE);

            if (popListShow) {
                noti_list_v.setVisibility(View.GONE);
                noti_list_h.setVisibility(View.VISIBLE);
                noti_list_h2.setVisibility(View.GONE);
            }

            user_take_img_h.setOrientation(mLastRawOrientation, true);
            noti_text_h.setOrientation(mLastRawOrientation, true);

            noti_btn_1_h.setOrientation(mLastRawOrientation, true);
            noti_btn_2_h.setOrientation(mLastRawOrientation, true);
            noti_btn_3_h.setOrientation(mLastRawOrientation, true);

            photo_size_text_h.setOrientation(mLastRawOrientation, true);
            upload_text_h.setOrientation(mLastRawOrientation, true);

            if (popListShow) {
                FrameLayout mFrameLayout = null;
                for (int i = 0; i < noti_layout_title_h.getChildCount(); i++) {
                    mFrameLayout = (FrameLayout) noti_layout_title_h.getChildAt(i);
                    for (int j = 0; j < mFrameLayout.getChildCount(); j++) {
                        if (mFrameLayout.getChildAt(j) instanceof  RotatableTextView) {
                            ((RotatableTextView) mFrameLayout.getChildAt(j)).setOrientation(mLastRawOrientation, true);;
                        }
                    }
                }

                for (int i = 0; i < noti_layout_h.getChildCount(); i++) {
                    mFrameLayout = (FrameLayout) noti_layout_h.getChildAt(i);
                    for (int j = 0; j < mFrameLayout.getChildCount(); j++) {
                        if (mFrameLayout.getChildAt(j) instanceof  RotatableTextView) {
                            ((RotatableTextView) mFrameLayout.getChildAt(j)).setOrientation(mLastRawOrientation, true);;
                        }
                    }
                }
            }

            adapter_h.setLastRawOrientation(mLastRawOrientation);
            adapter_h.notifyDataSetChanged();

            if (overlayMenuShow) {
                user_upload_menu_h.setVisibility(View.VISIBLE);
                user_overlay_layout_h.setVisibility(View.VISIBLE);

            } else {
                user_upload_menu_h.setVisibility(View.GONE);
                user_overlay_layout_h.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as UserOrientationH, for the 270-degree set.
     */
    private void UserOrientationH2() {
        try {
            user_overlay_layout_h.setVisibility(View.GONE);
            user_overlay_layout_v.setVisibility(View.GONE);

            if (alertShow) {
                if (alertBtnType == 1) {
                    noti_1_btn_layout_h2.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_h2.setVisibility(View.GONE);
                } else {
                    noti_1_btn_layout_h2.setVisibility(View.GONE);
                    noti_2_btn_layout_h2.setVisibility(View.VISIBLE);
                }
                noti_view_h2.setVisibility(View.VISIBLE);
            } else {
                noti_view_h2.setVisibility(View.GONE);
            }
            noti_view_v.setVisibility(View.GONE);
            noti_view_h.setVisibility(View.GONE);

            if (topMenuShow) {
                top_layout_h2.setVisibility(View.VISIBLE);
            } else {
                top_layout_h2.setVisibility(View.GONE);
            }
            top_layout_v.setVisibility(View.GONE);
            top_layout_h.setVisibility(View.GONE);

            if (popListShow) {
                noti_list_v.setVisibility(View.GONE);
                noti_list_h.setVisibility(View.GONE);
                noti_list_h2.setVisibility(View.VISIBLE);
            }

            user_take_img_h2.setOrientation(mLastRawOrientation, true);
            noti_text_h2.setOrientation(mLastRawOrientation, true);

            noti_btn_1_h2.setOrientation(mLastRawOrientation, true);
            noti_btn_2_h2.setOrientation(mLastRawOrientation, true);
            noti_btn_3_h2.setOrientation(mLastRawOrientation, true);

            photo_size_text_h2.setOrientation(mLastRawOrientation, true);
            upload_text_h2.setOrientation(mLastRawOrientation, true);

            if (popListShow) {
                FrameLayout mFrameLayout = null;
                for (int i = 0; i < noti_layout_title_h2.getChildCount(); i++) {
                    mFrameLayout = (FrameLayout) noti_layout_title_h2.getChildAt(i);
                    for (int j = 0; j < mFrameLayout.getChildCount(); j++) {
                        if (mFrameLayout.getChildAt(j) instanceof  RotatableTextView) {
                            ((RotatableTextView) mFrameLayout.getChildAt(j)).setOrientation(mLastRawOrientation, true);;
                        }
                    }
                }

                for (int i = 0; i < noti_layout_h2.getChildCount(); i++) {
                    mFrameLayout = (FrameLayout) noti_layout_h2.getChildAt(i);
                    for (int j = 0; j < mFrameLayout.getChildCount(); j++) {
                        if (mFrameLayout.getChildAt(j) instanceof  RotatableTextView) {
                            ((RotatableTextView) mFrameLayout.getChildAt(j)).setOrientation(mLastRawOrientation, true);;
                        }
                    }
                }
            }

            adapter_h2.setLastRawOrientation(mLastRawOrientation);
            adapter_h2.notifyDataSetChanged();

            if (overlayMenuShow) {
                user_upload_menu_h2.setVisibility(View.VISIBLE);
                user_overlay_layout_h2.setVisibility(View.VISIBLE);

            } else {
                user_upload_menu_h2.setVisibility(View.GONE);
                user_overlay_layout_h2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Portrait set for type A. Besides the alert, top-bar and pop-up state, it rotates the top
     * menu, the grid tiles and the letter strip, and restores the overlay as open or collapsed
     * according to overlayMenuShow.
     */
    private void AdminOrientationV() {
        try {
            overlay_layout_h.setVisibility(View.GONE);
            overlay_layout_h2.setVisibility(View.GONE);
            overlay_layout_hide_h.setVisibility(View.GONE);
            overlay_layout_hide_h2.setVisibility(View.GONE);

            if (alertShow) {
                if (alertBtnType == 1) {
                    noti_1_btn_layout_v.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_v.setVisibility(View.GONE);
                } else {
                    noti_1_btn_layout_v.setVisibility(View.GONE);
                    noti_2_btn_layout_v.setVisibility(View.VISIBLE);
                }
                noti_view_v.setVisibility(View.VISIBLE);
            } else {
                noti_view_v.setVisibility(View.GONE);
            }
            noti_view_h.setVisibility(View.GONE);
            noti_view_h2.setVisibility(View.GONE);

            if (topMenuShow) {
                top_layout_v.setVisibility(View.VISIBLE);
            } else {
                top_layout_v.setVisibility(View.GONE);
            }
            top_layout_h.setVisibility(View.GONE);
            top_layout_h2.setVisibility(View.GONE);

            if (popListShow) {
                noti_list_v.setVisibility(View.VISIBLE);
                noti_list_h.setVisibility(View.GONE);
                noti_list_h2.setVisibility(View.GONE);
            }

            top_menu_1_v.setOrientation(mLastRawOrientation, true);
            top_menu_2_v.setOrientation(mLastRawOrientation, true);
            top_menu_3_v.setOrientation(mLastRawOrientation, true);
            top_menu_4_v.setOrientation(mLastRawOrientation, true);
            top_menu_5_v.setOrientation(mLastRawOrientation, true);

            list_loding_v.setOrientation(mLastRawOrientation, true);

            noti_text_v.setOrientation(mLastRawOrientation, true);

            noti_btn_1_v.setOrientation(mLastRawOrientation, true);
            noti_btn_2_v.setOrientation(mLastRawOrientation, true);

            custListRotateV();

            for (int i = 0; i < unit_layout_v.getChildCount(); i++) {
                ((RotatableTextView) unit_layout_v.getChildAt(i)).setOrientation(mLastRawOrientation, true);
            }

            adapter_v.setLastRawOrientation(mLastRawOrientation);
            adapter_v.notifyDataSetChanged();

            // Open shows the buttons and the overlay; collapsed shows only the collapsed bar.
            // These are the same two end states that setMenuShow_V and setMenuHide_V reach.
            if (overlayMenuShow) {
                hide_v.setVisibility(View.VISIBLE);
                upload_menu_v.setVisibility(View.VISIBLE);
                overlay_layout_v.setVisibility(View.VISIBLE);
                overlay_layout_hide_v.setVisibility(View.GONE);

            } else {
                hide_v.setVisibility(View.GONE);
                upload_menu_v.setVisibility(View.GONE);
                overlay_layout_v.setVisibility(View.GONE);
                overlay_layout_hide_v.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Starts an autofocus run in auto mode. It shoots only if a capture has set
     * autofocusTakePicture; otherwise mAutoFocus does nothing.
     */
    public void focusOnTouch(MotionEvent event) {
        Camera.Parameters p = mSurface.mCamera.getParameters();
        p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        mSurface.mCamera.setParameters(p);

        mSurface.mCamera.autoFocus(mAutoFocus);
        takePictureOrientation = lastOrientation;
    }

    /**
     * Starts the capture for the record already on mSurface's tag. It sets the JPEG rotation from
     * the rounded orientation. It shoots directly when continuous-picture focus is supported or
     * auto focus is not; otherwise it focuses first and lets mAutoFocus shoot. On an exception the
     * capture flag is cleared so the next tap can try again.
     */
    public void takePicture() {
        try{
            Camera.Parameters mParameters = mSurface.mCamera.getParameters();

            // PHOTO_SIZE follows the camera's picture size at each capture.
            PHOTO_SIZE = mParameters.getPictureSize().width + "x" + mParameters.getPictureSize().height;

            // Same mapping that onOrientationChanged uses: 0 to 90, 180 to 270, 90 to 180 and 270
            // to 0.
            if(mLastRawOrientation == 0) {
                mParameters.setRotation(90);
            } else if (mLastRawOrientation == 180){
                mParameters.setRotation(270);
            } else if (mLastRawOrientation == 90) {
                mParameters.setRotation(180);
            } else if (mLastRawOrientation == 270) {
                mParameters.setRotation(0);
            }

            mSurface.mCamera.setParameters(mParameters);

            String focusMode = "";

            // Continuous-picture focus is preferred when supported; auto is chosen only when
            // continuous is absent.
            List<String> focusModes = mParameters.getSupportedFocusModes();
            for (int i =0; i < focusModes.size(); i++) {
                if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                }
            }

            if(AlbumUtil.nvl(focusMode).equals("")) {
                for (int i =0; i < focusModes.size(); i++) {
                    if(focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
                    }
                }
            }

            // With auto focus the capture waits for the autofocus callback.
            if(AlbumUtil.nvl(focusMode).equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                autofocusTakePicture = true;

                Camera.Parameters p = mSurface.mCamera.getParameters();
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                mSurface.mCamera.setParameters(p);

                mSurface.mCamera.autoFocus(mAutoFocus);
                takePictureOrientation = lastOrientation;
            } else {
                mSurface.mCamera.takePicture(shutterCallback, rawCallback,jpegCallback);
            }
        }catch(Exception e){
            takePictureProc = false;
        }
    }

    // type 2 increments the customer's photo count, type 0 decrements it (not below 0)
    private void setPhotoCountUpdate(String custIdparam, int type) {
        // Changes the first customer with this id, then writes the new count into the first
        // matching tile of each grid. The working lists hold the same objects, so later rebuilds
        // show the same count. An id with no customer leaves photoCount at 0.
        try {
            int photoCount = 0;

            if(type == 2) {
                for (int i = 0; i < mCustDataArr.size(); i++) {
                    if (mCustDataArr.get(i).CustId.equals(custIdparam)) {
                        mCustDataArr.get(i).PhotoCnt++;
                        photoCount = mCustDataArr.get(i).PhotoCnt;
                        break;
                    }
                }
            } else if (type == 0) {
                for (int i = 0; i < mCustDataArr.size(); i++) {
                    if (mCustDataArr.get(i).CustId.equals(custIdparam)) {
                        mCustDataArr.get(i).PhotoCnt--;
                        if(mCustDataArr.get(i).PhotoCnt < 0) {
                            mCustDataArr.get(i).PhotoCnt = 0;
                        }

                        photoCount = mCustDataArr.get(i).PhotoCnt;
                        break;
                    }
                }
            }

            boolean custMapJob = false;
            for (int i = 0; i < main_layout_v.getChildCount(); i++) {
                if (custMapJob == true) {
                    break;
                }

                LinearLayout mLinearLayout = (LinearLayout) main_layout_v.getChildAt(i);
                for (int j = 0; j < mLinearLayout.getChildCount(); j++) {
                    if (custMapJob == true) {
                        break;
                    }

                    FrameLayout mFrameLayout = (FrameLayout) mLinearLayout.getChildAt(j);
                    // Only tiles with two children and a tag are customer tiles, so blank cells
                    // and the empty _h2 column are passed by.
                    if (mFrameLayout.getChildCount() == 2
                            && mFrameLayout.getChildAt(0).getTag() != null
                            && AlbumUtil.nvl(mFrameLayout.getChildAt(0).getTag().toString()).equals(custIdparam)) {
                        if (photoCount == 0) {
                            ((RotatableTextView) mFrameLayout.getChildAt(0)).setText("");
                        } else {
                            ((RotatableTextView) mFrameLayout.getChildAt(0)).setText(photoCount + "");
                        }
                        // The flag ends both loops after the first match.
                        custMapJob = true;
                    }
                }
            }

            custMapJob = false;
            for (int i = 0; i < main_layout_h.getChildCount(); i++) {
                if (custMapJob == true) {
                    break;
                }

                LinearLayout mLinearLayout = (LinearLayout) main_layout_h.getChildAt(i);
                for (int j = 0; j < mLinearLayout.getChildCount(); j++) {
                    if (custMapJob == true) {
                        break;
                    }

                    FrameLayout mFrameLayout = (FrameLayout) mLinearLayout.getChildAt(j);
                    if (mFrameLayout.getChildCount() == 2
                            && mFrameLayout.getChildAt(0).getTag() != null
                            && AlbumUtil.nvl(mFrameLayout.getChildAt(0).getTag().toString()).equals(custIdparam)) {
                        if (photoCount == 0) {
                            ((RotatableTextView) mFrameLayout.getChildAt(0)).setText("");
                        } else {
                            ((RotatableTextView) mFrameLayout.getChildAt(0)).setText(photoCount + "");
                        }
                        custMapJob = true;
                    }
                }
            }

            custMapJob = false;
            for (int i = 0; i < main_layout_h2.getChildCount(); i++) {
                if (custMapJob == true) {
                    break;
                }

                LinearLayout mLinearLayout = (LinearLayout) main_layout_h2.getChildAt(i);
                for (int j = 0; j < mLinearLayout.getChildCount(); j++) {
                    if (custMapJob == true) {
                        break;
                    }

                    FrameLayout mFrameLayout = (FrameLayout) mLinearLayout.getChildAt(j);
                    if (mFrameLayout.getChildCount() == 2
                            && mFrameLayout.getChildAt(0).getTag() != null
                            && AlbumUtil.nvl(mFrameLayout.getChildAt(0).getTag().toString()).equals(custIdparam)) {
                        if (photoCount == 0) {
                            ((RotatableTextView) mFrameLayout.getChildAt(0)).setText("");
                        } else {
                            ((RotatableTextView) mFrameLayout.getChildAt(0)).setText(photoCount + "");
                        }
                        custMapJob = true;
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate returns before binding views while permissions are pending, which leaves
        // mSurface null.
        if (mSurface == null) return;

        adminInfoCheck();

        if (mPhotoUploadTargetCount == -1
                || mPhotoUploadOverAlertYn == -1) {
            final SharedPreferences preferences2 = getSharedPreferences("photoCountCheck", Context.MODE_PRIVATE);
        }
        int[] picSize = new int[2];
        // PHOTO_SIZE is WIDTHxHEIGHT; for example, 1920x1080 gives 1920 and 1080.
        if(!AlbumUtil.nvl(PHOTO_SIZE).equals("")) {
            String[] sizeArray = PHOTO_SIZE.split("x");
            picSize[0] = Integer.parseInt(sizeArray[0]);
            picSize[1] = Integer.parseInt(sizeArray[1]);
        } else {
            final SharedPreferences preferences3 = getSharedPreferences("cameraSize", Context.MODE_PRIVATE);
            picSize[0] = preferences3.getInt("width",0);
            picSize[1] = preferences3.getInt("height",0);
        }
        if (picSize[0] > 0 && picSize[1] > 0) {
            setCameraLetterBox( picSize[0], picSize[1] );
        }

        mSurface.setActHandler(mHandler, picSize[0],picSize[1] ,false);
        // From here on, the layout sizes stored under albumInfoSize replace the intent values.
        viewSizeValueCheck();
        // Orientation events start only now, after the views exist.
        mOrientationListener.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is null when onCreate returned early for permissions.
        if (mOrientationListener != null) mOrientationListener.disable();
    }
    // 관리자용 정보 체크 
    public void adminInfoCheck() {
    	
    }
    
   	/**
   	 * Same as AdminOrientationV for the 90-degree set. It also rotates the top-bar texts and any
   	 * open pop-up entries.
   	 */
   	private void AdminOrientationH(){

    	try{	
    		
    		overlay_layout_h2.setVisibility(LinearLayout.GONE);
   			overlay_layout_v.setVisibility(LinearLayout.GONE);
   			overlay_layout_hide_h2.setVisibility(LinearLayout.GONE);
   			overlay_layout_hide_v.setVisibility(LinearLayout.GONE);   			
    			
            // 알림 메세지
    		if(alertShow){
    			if(alertBtnType == 1) {
        			noti_1_btn_layout_h.setVisibility(LinearLayout.VISIBLE);
        			noti_2_btn_layout_h.setVisibility(LinearLayout.GONE);
    			} else {
        			noti_1_btn_layout_h.setVisibility(LinearLayout.GONE);
        			noti_2_btn_layout_h.setVisibility(LinearLayout.VISIBLE);
    			}
    			noti_view_h.setVisibility(LinearLayout.VISIBLE);
    		}else{
    			noti_view_h.setVisibility(LinearLayout.GONE);
    		}
			noti_view_v.setVisibility(LinearLayout.GONE);
			noti_view_h2.setVisibility(LinearLayout.GONE);

    		// 상단바
    		if(topMenuShow){
    			top_layout_h.setVisibility(LinearLayout.VISIBLE);
    		}else{
    			top_layout_h.setVisibility(LinearLayout.GONE);
    		}
    		top_layout_v.setVisibility(LinearLayout.GONE);
    		top_layout_h2.setVisibility(LinearLayout.GONE);
    		
    		// 리스트 보기
    		if(popListShow){
    			noti_list_v.setVisibility(LinearLayout.GONE);
    			noti_list_h.setVisibility(LinearLayout.VISIBLE);
    			noti_list_h2.setVisibility(LinearLayout.GONE);
    		}
    		
    		top_menu_1_h.setOrientation(mLastRawOrientation, true);
    		top_menu_2_h.setOrientation(mLastRawOrientation, true);
    		top_menu_3_h.setOrientation(mLastRawOrientation, true);
    		top_menu_4_h.setOrientation(mLastRawOrientation, true);
    		top_menu_5_h.setOrientation(mLastRawOrientation, true);
    		list_loding_h.setOrientation(mLastRawOrientation, true);
    		noti_text_h.setOrientation(mLastRawOrientation, true);
    		noti_btn_1_h.setOrientation(mLastRawOrientation, true);
    		noti_btn_2_h.setOrientation(mLastRawOrientation, true);
    		noti_btn_3_h.setOrientation(mLastRawOrientation, true);
            photo_size_text_h.setOrientation(mLastRawOrientation, true);    // 사진용량타입
    		
    		upload_text_h.setOrientation(mLastRawOrientation, true);
    		
    		// 고객명 그룹
    		custListRotateH();
    		for(int i = 0; i < unit_layout_h.getChildCount(); i++){
    			RotatableTextView item = (RotatableTextView)unit_layout_h.getChildAt(i);
    			item.setOrientation(mLastRawOrientation, true);
    		}
    		
    		if(popListShow){
    			FrameLayout noti_layout_t;
	    		for(int i = 0; i < noti_layout_title_h.getChildCount(); i++){
	    			noti_layout_t = (FrameLayout)noti_layout_title_h.getChildAt(i);
		    		for(int j = 0; j < noti_layout_t.getChildCount(); j++){
		    			if(noti_layout_t.getChildAt(j) instanceof RotatableTextView) {
		    				RotatableTextView item = (RotatableTextView)noti_layout_t.getChildAt(j);
		    				item.setOrientation(mLastRawOrientation, true);
		    			}
		    		}
	    		}

	    		FrameLayout noti_layout;
	    		for(int i = 0; i < noti_layout_h.getChildCount(); i++){
	    			noti_layout = (FrameLayout)noti_layout_h.getChildAt(i);
		    		for(int j = 0; j < noti_layout.getChildCount(); j++){
		    			if(noti_layout.getChildAt(j) instanceof RotatableTextView) {
		    				RotatableTextView item = (RotatableTextView)noti_layout.getChildAt(j);
		    				item.setOrientation(mLastRawOrientation, true);
		    			}
		    		}
	    		}
    		}

    		adapter_h.setLastRawOrientation(mLastRawOrientation);
    		adapter_h.notifyDataSetChanged();
    		
    		if(overlayMenuShow){
    			hide_h.setVisibility(LinearLayout.VISIBLE);
    			upload_menu_h.setVisibility(LinearLayout.VISIBLE);
    			overlay_layout_h.setVisibility(LinearLayout.VISIBLE);
    			overlay_layout_hide_h.setVisibility(LinearLayout.GONE);
    		}else{
    			hide_h.setVisibility(LinearLayout.GONE);
    			upload_menu_h.setVisibility(LinearLayout.GONE);
    			overlay_layout_h.setVisibility(LinearLayout.GONE);
    			overlay_layout_hide_h.setVisibility(LinearLayout.VISIBLE);
    		}
	    	
    	} catch (Exception ex){	}

	}

    /**
     * Same as AdminOrientationH for the 270-degree set. It then jumps the grid to its right end
     * and, 20 ms later, sizes the spacer and jumps the letter strip and the pop-up to their right
     * ends.
     */
    private void AdminOrientationH2(){

    	try{	
    		overlay_layout_h.setVisibility(LinearLayout.GONE);
    		overlay_layout_v.setVisibility(LinearLayout.GONE);
    		overlay_layout_hide_h.setVisibility(LinearLayout.GONE);
    		overlay_layout_hide_v.setVisibility(LinearLayout.GONE);

    		// 알림 메세지
    		if(alertShow){
    			if(alertBtnType == 1) {
        			noti_1_btn_layout_h2.setVisibility(LinearLayout.VISIBLE);
        			noti_2_btn_layout_h2.setVisibility(LinearLayout.GONE);
    			} else {
        			noti_1_btn_layout_h2.setVisibility(LinearLayout.GONE);
        			noti_2_btn_layout_h2.setVisibility(LinearLayout.VISIBLE);
    			}
    			noti_view_h2.setVisibility(LinearLayout.VISIBLE);
    		}else{
    			noti_view_h2.setVisibility(LinearLayout.GONE);
    		}
			noti_view_v.setVisibility(LinearLayout.GONE);
			noti_view_h.setVisibility(LinearLayout.GONE);

    		// 상단바
    		if(topMenuShow){
    			top_layout_h2.setVisibility(LinearLayout.VISIBLE);
    		}else{
    			top_layout_h2.setVisibility(LinearLayout.GONE);
    		}
    		top_layout_v.setVisibility(LinearLayout.GONE);
    		top_layout_h.setVisibility(LinearLayout.GONE);

    		// 리스트 보기
    		if(popListShow){
    			noti_list_v.setVisibility(LinearLayout.GONE);
    			noti_list_h.setVisibility(LinearLayout.GONE);
    			noti_list_h2.setVisibility(LinearLayout.VISIBLE);
    		}

    		top_menu_1_h2.setOrientation(mLastRawOrientation, true);
    		top_menu_2_h2.setOrientation(mLastRawOrientation, true);
    		top_menu_3_h2.setOrientation(mLastRawOrientation, true);
    		top_menu_4_h2.setOrientation(mLastRawOrientation, true);
    		top_menu_5_h2.setOrientation(mLastRawOrientation, true);
    		list_loding_h2.setOrientation(mLastRawOrientation, true);
    		noti_text_h2.setOrientation(mLastRawOrientation, true);
    		noti_btn_1_h2.setOrientation(mLastRawOrientation, true);
    		noti_btn_2_h2.setOrientation(mLastRawOrientation, true);
    		noti_btn_3_h2.setOrientation(mLastRawOrientation, true);
    		photo_size_text_h2.setOrientation(mLastRawOrientation, true);    // 사진용량타입

    		upload_text_h2.setOrientation(mLastRawOrientation, true);

    		// 고객명 그룹
    		custListRotateH2();
    		for(int i = 0; i < unit_layout_h2.getChildCount(); i++){
    			RotatableTextView item = (RotatableTextView)unit_layout_h2.getChildAt(i);
    			item.setOrientation(mLastRawOrientation, true);
    		}

    		if(popListShow){
    			FrameLayout noti_layout_t;
	    		for(int i = 0; i < noti_layout_title_h2.getChildCount(); i++){
	    			noti_layout_t = (FrameLayout)noti_layout_title_h2.getChildAt(i);
		    		for(int j = 0; j < noti_layout_t.getChildCount(); j++){
		    			if(noti_layout_t.getChildAt(j) instanceof RotatableTextView) {
		    				RotatableTextView item = (RotatableTextView)noti_layout_t.getChildAt(j);
		    				item.setOrientation(mLastRawOrientation, true);
		    			}
		    		}
	    		}

	    		FrameLayout noti_layout;
	    		for(int i = 0; i < noti_layout_h2.getChildCount(); i++){
	    			noti_layout = (FrameLayout)noti_layout_h2.getChildAt(i);
		    		for(int j = 0; j < noti_layout.getChildCount(); j++){
		    			if(noti_layout.getChildAt(j) instanceof RotatableTextView) {
		    				RotatableTextView item = (RotatableTextView)noti_layout.getChildAt(j);
		    				item.setOrientation(mLastRawOrientation, true);
		    			}
		    		}
	    		}
    		}

    		adapter_h2.setLastRawOrientation(mLastRawOrientation);
    		adapter_h2.notifyDataSetChanged();

    		if(overlayMenuShow){
    			hide_h2.setVisibility(LinearLayout.VISIBLE);
    			upload_menu_h2.setVisibility(LinearLayout.VISIBLE);
    			overlay_layout_h2.setVisibility(LinearLayout.VISIBLE);
    			overlay_layout_hide_h2.setVisibility(LinearLayout.GONE);
    		}else{
    			hide_h2.setVisibility(LinearLayout.GONE);
    			upload_menu_h2.setVisibility(LinearLayout.GONE);
    			overlay_layout_h2.setVisibility(LinearLayout.GONE);
    			overlay_layout_hide_h2.setVisibility(LinearLayout.VISIBLE);
    		}
    		
    		main_scroll_h2.post(new Runnable() { 
    		    public void run() { 
			    		main_scroll_h2.setSmoothScrollingEnabled(false); 
			    		main_scroll_h2.fullScroll(View.FOCUS_RIGHT); 
			    		main_scroll_h2.setSmoothScrollingEnabled(true); 
    		    } 
    		});

	     	mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
				       	int tmpLayoutW = 0;   

				       	// The first measured scroll width is kept as the full width the spacer
				       	// fills up to.
				       	if(maxH2ScrollW == 0) maxH2ScrollW = main_scroll_h2.getWidth();

			        	h2LayoutW = main_layout_h2.getWidth();
			        	h2ScrollW = main_scroll_h2.getWidth();

			        	if(h2LayoutW == h2ScrollW){

			        		// Columns are counted from the padded list. 9 entries give 3, so with
			        		// maxH2ScrollW 1000, a 120 px tile and an 8 px margin the spacer is
			        		// 1000 - 360 - 24 = 616.
			        		int hCount = mCustDataArr_h.size()/horizontalCount_h;
			        		
			        		tmpLayoutW = maxH2ScrollW - (image_list_H_W * hCount) - (image_view_margin_H * hCount);
			        		
		        			main_layout_h2_tmp.setLayoutParams(new LinearLayout.LayoutParams(tmpLayoutW, LinearLayout.LayoutParams.WRAP_CONTENT));
			        	}
			        	
			    		unit_scroll_h2.setSmoothScrollingEnabled(false); 
			    		unit_scroll_h2.fullScroll(View.FOCUS_RIGHT); 
			    		unit_scroll_h2.setSmoothScrollingEnabled(true); 
			    		
			    		noti_scroll_h2.setSmoothScrollingEnabled(false); 
			    		noti_scroll_h2.fullScroll(View.FOCUS_RIGHT); 
			    		noti_scroll_h2.setSmoothScrollingEnabled(true); 

				}
	    	}, 20);
	    	
    	} catch (Exception ex){	}

	}
    
    // 세로모드 정렬
    private void custListRotateV() {
		// Rotates every cell label. Each cell built by setCustInfoListView holds only
		// RotatableTextViews, which this cast requires.
		LinearLayout item;
    	for(int i = 0; i < main_layout_v.getChildCount(); i++){
    		item = (LinearLayout)main_layout_v.getChildAt(i);
    		for(int j = 0; j < item.getChildCount(); j++){
    			FrameLayout item_Tmp = (FrameLayout)item.getChildAt(j);
    			for(int jj = 0; jj < item_Tmp.getChildCount(); jj++){
	    			RotatableTextView item_tv =  (RotatableTextView)item_Tmp.getChildAt(jj); 
	    			item_tv.setOrientation(mLastRawOrientation, true);
    			}
    		}
    	}
    }
    
    // 가로모드 정렬
    private void custListRotateH() {
		// Same walk over the 90-degree grid.
		LinearLayout item;
    	for(int i = 0; i < main_layout_h.getChildCount(); i++){
    		item = (LinearLayout)main_layout_h.getChildAt(i);
    		for(int j = 0; j < item.getChildCount(); j++){
    			FrameLayout item_Tmp = (FrameLayout)item.getChildAt(j);
    			for(int jj = 0; jj < item_Tmp.getChildCount(); jj++){
	    			RotatableTextView item_tv =  (RotatableTextView)item_Tmp.getChildAt(jj); 
	    			item_tv.setOrientation(mLastRawOrientation, true);
    			}
    		}
    	}
    }

    // 가로모드 정렬
    private void custListRotateH2() {
		// Same walk over the 270-degree grid, including its empty column, which has no cells.
		LinearLayout item;
    	for(int i = 0; i < main_layout_h2.getChildCount(); i++){
    		item = (LinearLayout)main_layout_h2.getChildAt(i);
    		for(int j = 0; j < item.getChildCount(); j++){
    			FrameLayout item_Tmp = (FrameLayout)item.getChildAt(j);
    			for(int jj = 0; jj < item_Tmp.getChildCount(); jj++){
	    			RotatableTextView item_tv =  (RotatableTextView)item_Tmp.getChildAt(jj); 
	    			item_tv.setOrientation(mLastRawOrientation, true);
    			}
    		}
    	}
    }
    
    // 고객정보 앨범 DB 정보 가져오기
    public void getAlbumCustInfo_SQLITE()
    {
    	// Appends every row of the album customer table in id order; the grids and setChosungData
    	// take the list in this order. An exception stops reading and keeps the rows already read.
    	try{
    		SQLiteHelper use_helper = new SQLiteHelper(this);
    		SQLiteDatabase use_db = use_helper.getReadableDatabase();
    		Cursor use_cursor = use_db.rawQuery("SELECT cust_id, cust_name, cust_sex, part_cd, part_name, belt_cd, belt_name FROM PAPS_ALBUM_CUST_T ORDER BY id ASC ", null);
    		
    		while (use_cursor.moveToNext()) {
    			CustInfoData item = new CustInfoData();
				item.CustId = use_cursor.getString(0);
				item.CustName = use_cursor.getString(1);
				item.CustSex = use_cursor.getString(2);
				item.PartCd = use_cursor.getString(3);
				item.PartName = use_cursor.getString(4);
				item.BeltCd = use_cursor.getString(5);
				item.BeltName = use_cursor.getString(6);
				item.Empty = false;

		        mCustDataArr.add(item);
    		}
    		use_db.close();
    		use_cursor.close();
    		use_helper.close();
    	} catch (Exception ex){			
    	}
	}

	/**
	 * Picks a supported preview size whose height over width equals the picture's exactly; for
	 * example, 1920x1080 gives 0.5625 and matches 1280x720. Candidates are checked in the order
	 * AlbumUtil.SizeDescCompare sorts them. With no match the last size checked is returned, and
	 * with no sizes at all {0, 0}, which photoSize replaces with the current preview size.
	 */
	public int[] getPreviewSize(int _w, int _h){
        float ratio1 = (float)_h / (float)_w;
        float ratioCharck = 0;
        CameraSize tmpCameraSize;
        int w = 0, h = 0;

        ArrayList<CameraSize> tmp = new ArrayList<CameraSize>();
        List<Camera.Size> mSupportedPreviewSizes = mSurface.mCamera.getParameters().getSupportedPreviewSizes();
        
        for(int i=0; i<mSupportedPreviewSizes.size(); i++){
        	tmpCameraSize = new CameraSize();
        	tmpCameraSize.Width = mSupportedPreviewSizes.get(i).width;
        	tmpCameraSize.Height = mSupportedPreviewSizes.get(i).height;
        	tmpCameraSize.Ratio = (float)mSupportedPreviewSizes.get(i).height / (float)mSupportedPreviewSizes.get(i).width;
        	tmp.add(tmpCameraSize);
        }

        Collections.sort(tmp, new AlbumUtil.SizeDescCompare());
        
        // The loop stops at the first exact match, so among sizes of equal shape the first in
        // sorted order wins.
        for(int i=0; i<tmp.size(); i++){
        	w = tmp.get(i).Width;
        	h = tmp.get(i).Height;
        	ratioCharck = (float)h / (float)w;
            if(ratioCharck == ratio1) break;
        }
        return new int[]{w, h};
    }
    
	/**
	 * Reloads every layout size from the albumInfoSize preferences; a missing key gives 0 and
	 * replaces the intent value. Views built earlier keep the sizes they were given.
	 */
	private void viewSizeValueCheck() {
		
		SharedPreferences prefs_v  = getSharedPreferences("albumInfoSize", MODE_PRIVATE);
		name_text_size = prefs_v.getInt("name_text_size", 0);
		image_list_V_W = prefs_v.getInt("image_list_V_W", 0);
		image_list_V_H = prefs_v.getInt("image_list_V_H", 0);
		image_list_H_W = prefs_v.getInt("image_list_H_W", 0);
		image_list_H_H = prefs_v.getInt("image_list_H_H", 0);
		image_list_H2_W = prefs_v.getInt("image_list_H2_W", 0);
		image_list_H2_H = prefs_v.getInt("image_list_H2_H", 0);
		image_view_margin_H = prefs_v.getInt("image_view_margin_H", 0);
		listview_v_bottom_H = prefs_v.getInt("listview_v_bottom_H", 0);
		
		count_text_size = prefs_v.getInt("count_text_size", 0);
		unit_view_W = prefs_v.getInt("unit_view_W", 0);
		unit_view_H = prefs_v.getInt("unit_view_H", 0);
		unit_text_size = prefs_v.getInt("unit_text_size", 0);
		pop_list_title_size = prefs_v.getInt("pop_list_title_size", 0);
		pop_list_title_W = prefs_v.getInt("pop_list_title_W", 0);
		pop_list_title_H = prefs_v.getInt("pop_list_title_H", 0);
		pop_list_close_W = prefs_v.getInt("pop_list_close_W", 0);
		pop_list_close_H = prefs_v.getInt("pop_list_close_H", 0);
		pop_list_close2_W = prefs_v.getInt("pop_list_close2_W", 0);
		pop_list_close2_H = prefs_v.getInt("pop_list_close2_H", 0);
		
		pop_list_item_W = prefs_v.getInt("pop_list_item_W", 0);
		pop_list_item_H = prefs_v.getInt("pop_list_item_H", 0);
		pop_list_item2_W = prefs_v.getInt("pop_list_item2_W", 0);
		pop_list_item2_H = prefs_v.getInt("pop_list_item2_H", 0);
		pop_list_item3_W = prefs_v.getInt("pop_list_item3_W", 0);
		pop_list_item3_H = prefs_v.getInt("pop_list_item3_H", 0);
		pop_list_item4_W = prefs_v.getInt("pop_list_item4_W", 0);
		pop_list_item4_H = prefs_v.getInt("pop_list_item4_H", 0);
	}
	

	/**
	 * Back closes an open alert first. Otherwise it leaves with RESULT_CANCELED when no photos
	 * were taken, or when the over-limit list is as long as the photo list; in every other case it
	 * asks through cameraFinishAlert. The menu key is swallowed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(alertShow) {		
    			noti_view_v.setVisibility(LinearLayout.GONE);
    			noti_view_h.setVisibility(LinearLayout.GONE);
    			noti_view_h2.setVisibility(LinearLayout.GONE);
    			alertShow = false;
			}else{
				if(mImageDataArr.size() > 0){
					// Only the counts are compared. Deleting a photo does not shorten
					// mNoUploadTargetImage.
					if(mImageDataArr.size() == mNoUploadTargetImage.size()){
						Intent intent = new Intent();
						intent.putExtra("photo_size", PHOTO_SIZE );
						setResult(RESULT_CANCELED, intent);
						finish();	
					}else{
						cameraFinishAlert();
					}
				}else{
					Intent intent = new Intent();
					intent.putExtra("photo_size", PHOTO_SIZE );
					setResult(RESULT_CANCELED, intent);
					finish();				
				}
			}
			return true;
		} else if(keyCode == KeyEvent.KEYCODE_MENU){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Turns raw sensor angles into the 90-degree steps that choose the view set, and watches for
	 * movement after a capture.
	 */
	private class MyOrientationEventListener extends OrientationEventListener {
		public MyOrientationEventListener(Context context) {

			super(context);
		}
		@Override
		public void onOrientationChanged(int orientation) {
			// We keep the last known orientation. So if the user first orient
			// the camera then point the camera to floor or sky, we still have
			// the correct orientation.
			lastOrientation = orientation;
			// After a capture, a tilt of 3 degrees or more from the capture angle, measured around
			// the circle (358 against 2 counts as 4), triggers the focus check below.
			if(takePictureOrientation != -1) {
				int diff = Math.abs(orientation - takePictureOrientation);
				int modDiff = Math.min(diff, 360-diff);
				if(modDiff >= 3) {
					Camera.Parameters params = mSurface.mCamera.getParameters();

					List<String> focusModes = params.getSupportedFocusModes();
					boolean isContinuous = false;
					boolean isOverallSupport = false;

					for(int i=0; i < focusModes.size(); i++) {
						if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
							isContinuous = true;
						}
						if(focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
							isOverallSupport = true;
						}
					}

					// The camera is reconfigured through the surface only when it supports both
					// continuous-picture and auto focus and is still in auto mode, as an autofocus
					// capture leaves it.
					if(isContinuous == true && isOverallSupport == true) {
						// 자동 초점 모드이면 카메라를 다시 설정한다.
						String sCurFocus = params.getFocusMode();
						if(sCurFocus.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
							mSurface.configureCamera();
						}
					}
				}
			}

			// The unknown value has already been stored in lastOrientation above, before this
			// return.
			if (orientation == ORIENTATION_UNKNOWN){
				return;
			}



			int oldRawOrientation = mLastRawOrientation;

			// roundOrientation keeps the current step for small moves, so most events stop at the
			// check below.
			mLastRawOrientation = roundOrientation(orientation, mLastRawOrientation);
			if (oldRawOrientation == mLastRawOrientation) {
				// nothing changed, so quit
				return;
			}

			// The portrait steps set the JPEG rotation to 90 or 270, and the mode's portrait
			// method runs even if setting the rotation failed.
			if (mLastRawOrientation == 0 || mLastRawOrientation == 180 )
			{
				//세로
				try {
					if( 0 ==mLastRawOrientation){
						Camera.Parameters params = mSurface.mCamera.getParameters();
						params.setRotation(90);
						mSurface.mCamera.setParameters(params);
					}else if(180 ==mLastRawOrientation){
						Camera.Parameters params = mSurface.mCamera.getParameters();
						params.setRotation(270);
						mSurface.mCamera.setParameters(params);
					}



				}
				catch (Exception e){

				}

					if(AlbumUtil.nvl(USER_TYPE).equals("A")){
						AdminOrientationV();

					}else if(AlbumUtil.nvl(USER_TYPE).equals("C")){
						UserOrientationV();

				}
			}else if( mLastRawOrientation ==90 ){
				// 90 uses rotation 180 and the _h set; 270 below uses rotation 0 and the _h2 set.
				try {
					Camera.Parameters params = mSurface.mCamera.getParameters();
					params.setRotation(180);
					mSurface.mCamera.setParameters(params);


				}
				catch (Exception e){

				}
				//가로

				if(AlbumUtil.nvl(USER_TYPE).equals("A")){
					AdminOrientationH();
				}else if(AlbumUtil.nvl(USER_TYPE).equals("C")){
					UserOrientationH();

				}




			}else if (mLastRawOrientation ==270){

				try {
					Camera.Parameters params = mSurface.mCamera.getParameters();
					params.setRotation(0);
					mSurface.mCamera.setParameters(params);


				}
				catch (Exception e){

				}
				//가로
				if(AlbumUtil.nvl(USER_TYPE).equals("A")){
					AdminOrientationH2();

				}else if(AlbumUtil.nvl(USER_TYPE).equals("C")){
					UserOrientationH2();

				}
			}



		}
	}

	/**
	 * Writes one JPEG off the main thread and reports it. The constructor starts the work, the
	 * callable runs on an io thread, and the outcome reaches handleMessage as PHOTO_SAVE_COMPLETE,
	 * carrying the same CustInfoData with PhotoPath filled in.
	 */
	private class SaveImageTask {
		public Context mContext;
		public CustInfoData mCustData = new CustInfoData();
		byte[] data;
		Disposable task;
		public SaveImageTask( Context context, CustInfoData _CustData, byte[] _data){

			mContext = context;
			mCustData = _CustData;
			data = _data;

			RxTask();
		}


		private void RxTask(){
			// The callable returns 0 after a successful write and -1 otherwise.
			task = Observable.fromCallable(()->{

				int nResult = -1;
				try{
					adminInfoCheck();//관리자여부확인
					String SavePath =StaticObj.setAppDataPath("CAMERA_PATH",CameraActivity.this);//저장경로
					String CustName = (mCustData == null)?"NULL":mCustData.CustName;
					// The file name joins GROUP_NAME, LOGIN_ID, a yyMMdd_HHmmss timestamp followed
					// by a random number, and the photo name, then adds .jpg.
					String FileName = GROUP_NAME+"_"+LOGIN_ID+"_"+ Util.dtCurrent("yyMMdd_HHmmss")+AlbumUtil.getRandomNum()+"_"+CustName+".jpg";//만들 파일명

					// Creates the folder on first use.
					File mSavePath = new File(SavePath);
					if(!mSavePath.exists()){
						mSavePath.mkdirs();
					}


					File file =  new File(SavePath + "/" + FileName);
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						fos.write(data);
						fos.close();
						nResult = 0;
					}catch (FileNotFoundException e) {
						nResult = -1;
						e.getStackTrace();

					}catch (IOException e) {
						nResult = -1;
						e.getStackTrace();

					}finally {
						if (fos != null) {
							try { fos.close(); } catch (IOException e) {}
						}
					}
					// A failed write returns before the media scan and the message, so the photo
					// never enters the session list.
					if (nResult != 0) {
						return nResult;
					}

					// The media scan lets MediaStore index the file, which getThumbImageInfo needs
					// in order to find it by path.
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri contentUri = Uri.fromFile( file );
					mediaScanIntent.setData( contentUri );
					sendBroadcast(mediaScanIntent);

					mCustData.PhotoPath =  SavePath+ "/" + FileName;
					//업로드 초과 시 해당 사진을 따로 정리
					if(mPhotoUploadOverAlertYn == 1){
						// The list is changed on the main thread, which is the thread that reads
						// it.
						mHandler.post(() -> mNoUploadTargetImage.add(mCustData.PhotoPath));
					}


					// what = 100 is PHOTO_SAVE_COMPLETE. The message is queued behind the post
					// above, so the path is listed before the photo is added.
					Message msg  = mHandler.obtainMessage();
					msg.what = 100;
					msg.obj = mCustData;
					mHandler.sendMessage(msg);

				}catch(Exception ex){
					ex.printStackTrace();
				}

				return nResult;

			}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe((result)->{

						// Disposes the subscription once the result arrives on the main thread;
						// the result value itself is not used.
						task.dispose();});
		}

		/**
		 * Finds a media row, by file path for type 0 (video) or by display name for type 1
		 * (image), and asks MediaStore for its mini thumbnail. It then queries the thumbnail table
		 * for that id. Nothing is returned to the caller.
		 */
		public void setThumbNailImage(Context context, String FileName, int type){
			Cursor cursor  = null;
			if(type == 0){
				// Choose the following for Video thumbnails

				String[] whereargs = new String[] {FileName};
				String where = MediaStore.Video.Media.DATA + "=?";
				String projection[] = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA };
				cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, where, whereargs,null);

			}else if(type == 1){
				// Choose the following for Image thumbnails
				String whereargs[] = new String[] {FileName};
				String where = MediaStore.Images.Media.DISPLAY_NAME + "=?";
				String projection[] = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
				cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, whereargs, null);
			}

			//We should check if cursor is empty


			cursor.moveToFirst();
			// With no matching row the cursor is closed and nothing else happens.
			if(cursor.getCount() == 0) {
				cursor.close();
				return;
			}

			if(type == 0){
				long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
				// getThumbnail builds the mini thumbnail if needed; the bitmap it returns is not
				// kept.
				MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND,null);
			}
			else if(type == 1){
				long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), id, MediaStore.Images.Thumbnails.MINI_KIND,null);

			}



			String where = MediaStore.Images.Thumbnails.IMAGE_ID + "=?";
			String[] whereargs = new String[] {cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID))};
			String projection[] = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
			Cursor thumbCursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, where, whereargs, null);

			while(thumbCursor.moveToNext()){
			}
			thumbCursor.close();


			cursor.close();
		}
	}
}
