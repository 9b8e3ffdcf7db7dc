/*
 * Holds the app's shared settings and state as static members: broadcast action names, server
 * hosts and ports, web paths, size and length limits, and mutable fields that other classes read
 * and overwrite while the app runs. Three helpers sit beside them: isMob checks a mobile number
 * against a fixed pattern, setRootPath picks the storage root by API level, and setAppDataPath
 * builds a named folder path under that root.
 */
package com.galrevan.exmanuser;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.Timer;
import java.util.regex.Pattern;

public class StaticObj {
	//공통에 쓰이는 정적 변수 및 객체 모음
	// 릴리즈 변수
	public static final boolean testKcp = false;
	public static final boolean bUseMongoDB = false;

	/**
	 * Final compile-time flags, so flipping one takes a rebuild rather than a write at run time.
	 */
	public static final boolean bDebug = false;
	public static final boolean bGongDebug = false;
	public static final boolean bServerDebug = false;


	public static String APP_VERSION_CODE_BUSAN = "010002";
	public static String APP_VERSION_CODE = "030196";
	public static String APP_VERSION_CODE_EASY = "40013";
	public static String NEW_APP_VERSION = "";

	public static String APP_URL = "";
	/**
	 * Action strings for app broadcasts; the sender and the receiver must use the identical
	 * string, so changing one side alone stops delivery.
	 */
	public static final String PUSH_RECEIVER_BROADCAST = "com.galrevan.exmanuser.broadcast.push.receiver";
	public static final String ITEM_POSITION_MOVED = "com.galrevan.exmanuser.broadcast.item.position.moved";
	public static final String PAGER_ITEM_CHECKDATE_REFRESH = "com.galrevan.exmanuser.broadcast.pager.item.checkdate.refresh";
	public static final String GPS_RECEIVE_SERVICE = "com.galrevan.exmanuser.broadcast.gps.receive.service";
	public static String GLOBAL_INFO_PREF_NAME = "globalInfo";
	/**
	 * Holds the same value as GLOBAL_INFO_PREF_NAME, so both names refer to one preferences file.
	 */
	public static String LOGIN_PHONE_PREF_NAME = "globalInfo";
	public static final String PHOTO_DIR_NAME = "KidsLoveCamera";
	public static final String PHOTO_CONTAINER = "PHOTO_";
	public static final String SOS_CONTAINER = "SOS_";
	
	public static final int HOST_PORT = 27101;
	public static final int HOST_PORT_SMS = 45500;
	
	public static final int PAGE_COUNT = 20;
	public static final int PAGE_COUNT2 = 30;
	
	public static final String MAIN_ADDRESS = "main1.vendor.example";
	public static final String MAIN_ADDRESS2 = "main2.vendor.example";
	/**
	 * Starts empty, so code that reads it before another class assigns it gets an empty host.
	 */
	public static String SVR_ADDRESS = "";

	public static final String MAIN_ADDRESS_SMS = "203.0.113.10";
	
	/**
	 * Not final, but URL, PUSH_RESPONSE_URL, GUIDE1_URL and GUIDE2_URL copy its starting value
	 * during class initialization, so reassigning it later changes only code that reads it
	 * afterwards.
	 */
	public static String serviceDomain = "https://service.vendor.example";
	public static String serviceDomain_well = "https://board.vendor.example";
	public static String schoolDomain = "https://school.vendor.example";
	public static String PHOTO_QUALITY = "90";
	public static String PHOTO_MAX_SIZE = "1920";

	public static int TIME_OUT = 15;
	public static int SERVER_RETRY_MAX_COUNT = 2;
	/**
	 * These are paths only, with no host; a full address needs a domain in front, as GUIDE1_URL
	 * does with serviceDomain.
	 */
	public static final String KIDSLOVE_BBS_URL = "/appl/bbs.aspx";
	public static final String KIDSLOVE_BBS_VIEW_URL = "/appl/bbs_view.aspx";
	public static final String KIDSLOVE_INQUIRY_URL = "/renewal/inquiry.aspx";
	public static final String EASYPRO_INQUIRY_URL = "https://www.pay-partner.example/Api/App/inquiry.aspx";
	public static final String SMART_ORDER_URL = "https://www.order-service.example/Api/App/smart_order.aspx";
	public static final String EASY_PAY_AGREE_URL = "https://www.pay-partner.example/Api/terms.aspx?terms=";
	public static final String SMART_ORDER_TEST_URL = "https://webfix.order-service.example/Api/App/smart_order.aspx";
	public static final String ADMIN_ALARM_FILE_UPLOAD_URL = "/common/multi_upload.aspx";
	public static final String PROFILE_URL = "/common/profile_upload.aspx";

	//좌표>주소변환
	public static final String N_SEARCH_API_URL = "/Api/App/addr_geocoding.aspx";
	
	public static final String MEASURE_URL1 = "/renewal/result_graph_body.aspx";
	public static final String MEASURE_URL2 = "/renewal/result_report.aspx";
	public static final String MEASURE_URL3 = "/renewal/result_total.aspx";
	public static final String MEASURE_URL4 = "/renewal/result_graph_stamina.aspx";
	public static final String MEASURE_URL5 = "/renewal/result_rope.aspx";
	public static final String MEASURE_URL6 = "/renewal/result_rec_sport.aspx";
	public static final String MEASURE_URL7 = "/renewal/result_nutrition.aspx";
	public static final String ALBUM_REG_URL = "/common/exman_album_reg_app.aspx";
	public static final String TRANS_LANGUAGE_URL =  "/renewal/translation_lang.aspx";
	
	/**
	 * Length limits for content, replies and board posts; nothing in this class enforces them.
	 */
	public static final int CONTENT_MAX_LEN = 4000;
	public static final int REPLY_CONTENT_MAX_LEN = 1000;
	public static final int BOARD_CONTENT_MAX_LEN = 2000;
	
	public static final int IMAGE_MAX_SIZE = 1500;
	/**
	 * The codes 100, 102 and 103 are distinct, so a result handler can tell upload success, upload
	 * failure and a share result apart.
	 */
	public static final int FILE_UPLOAD_SUCCESS =100;
	public static final int FILE_UPLOAD_FAIL =102;
	public static final int IMAGE_SHARE_RESULT =103;
	
	public static final String CORP_DETAIL_URL = "/renewal/corp_info.aspx";

	/**
	 * Zero here; a real size exists only once another class writes one.
	 */
	public static int MAX_TEXTURE_SIZE = 0;
	public static final int CUST_CROP_SIZE = 200;

	public static String sPartNm = "";

	public static String UCLOUD_TOKEN_URL_V2 = "";
	public static String UCLOUD_TOKEN_URL = "";

	public static String IMAGE_DOMAIN = "";

	public static String UCLOUD_DOMAIN_V2 = "";
	public static String UCLOUD_DOMAIN = "";

	public static String EXMAN_DOMAIN = "";

	public static String ADMIN_APP_DOWN_URL = "";
	public static String FUNNBIZ_DOMAIN = "https://login-partner.example/login/login.asp";
	public static String MANUAL_URL = "";
	public static String TALK_USER_LEVEL = "";
	
	public static int T_CROP_IMAGE_QUALITY = 60;
	/**
	 * 480 * 0.57 gives 273.6, and the int cast truncates it to 273.
	 */
	public static int T_CROP_HEIGHT_MAX_SIZE = (int) (480 * 0.57);
	public static int T_CROP_WIDTH_MAX_SIZE = 360;

	public static int CROP_IMAGE_QUALITY = 70;

	public static String sServerGcmId = "";
	public static String sServerGcmUpdateYn = "";
	public static String sReviewPopYn = "Y";
	public static String sReturnCode = "";
	
	/**
	 * Returns true only for a whole string of 10 or 11 digits: 01, then 0, 1 or one of 6 to 9,
	 * then three or four digits, then four digits. For example, 01012345678 splits as 010, 1234,
	 * 5678 and matches, while 0151234567 fails because 5 is not allowed as the third digit.
	 */
	public static boolean isMob(String mobile) {
		Boolean match = Pattern.matches("^01(?:0|1|[6-9])(\\d{3}|\\d{4})(\\d{4})$", mobile);
		return match;
	}

	/**
	 * On Android 7.0 (API 24) and later this returns the app's internal files directory; on
	 * earlier versions it returns the app-specific external files directory.
	 */
	public static String setRootPath(Context context) {
		String chkPath = "";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
		  chkPath = context.getFilesDir().getAbsolutePath();
		} else {
			chkPath = context.getExternalFilesDir(null).getAbsolutePath();
		}
		return chkPath;
	}
	
	/**
	 * Maps a folder key (BASE_PATH, LOG_PATH, GALLERY_THUMBNAIL, PHOTO_UPLOAD, PHOTO_UPLOAD_THUMB
	 * or CAMERA_PATH) to an absolute path under setRootPath. An unknown key returns an empty
	 * string, and a null key throws NullPointerException from the string switch. The folder is
	 * only named here, not created.
	 */
	public static String setAppDataPath(String szPathType, Context context) {

		String szRetPath = "";
		// All six candidate paths are built before the switch, so setRootPath runs six times on
		// every call, whatever the key.
		String szBasePath = setRootPath(context)+"/Kidslove";
		String szDefaultPath = setRootPath(context)+"/.KidsloveLog";
		String szThumbPath = setRootPath(context)+"/thumbNails";
		String szCameraUploadPath = setRootPath(context)+"/.KidsLoveCamera_UPLOAD";
		// Nested inside the upload folder, giving root/.KidsLoveCamera_UPLOAD/ThumbImage.
		String szCameraUploadThumbPath = setRootPath(context)+"/.KidsLoveCamera_UPLOAD/ThumbImage";
		String szCameraPath = setRootPath(context)+"/KidsLoveCamera";
          switch (szPathType){
		  case "BASE_PATH":
		  szRetPath = szBasePath; 
          break;
          
		  case "LOG_PATH":
          szRetPath = szDefaultPath;	 	  
          break;

          case "GALLERY_THUMBNAIL":
          szRetPath = szThumbPath;	 	  
          break;
          
          case "PHOTO_UPLOAD":
          szRetPath = szCameraUploadPath;
          break;
          
          case "PHOTO_UPLOAD_THUMB":
          szRetPath = szCameraUploadThumbPath;	 	  
          break;
          
          case "CAMERA_PATH":
          szRetPath = szCameraPath;
          break;          
         }
          
		// Logs the chosen path, which is empty for an unknown key.
		Log.d("yun_log", "get sign file path : "+szRetPath);
        return szRetPath;
	}
	public static final String ERROR_LOG_UPLOAD_URL = "https://applog.vendor.example/KidsLove/upload.asp";
	public static final String PUSH_RECEIVER_BROADCAST_BOARD = "com.galrevan.exmanuser.broadcast.push.receiver.board.fragment";
	public static final String PUSH_RECEIVER_BROADCAST_LUNCH = "com.galrevan.exmanuser.broadcast.push.receiver.lunch.fragment";
	public static final String PUSH_RECEIVER_BROADCAST_OTHER_ACT = "com.galrevan.exmanuser.broadcast.push.receiver.other.act";
	public static final String PUSH_RECEIVER_SUB_ATT_BROADCAST = "com.galrevan.exmanuser.broadcast.push.receiver.sub.att";
	////////////////////////////서브쓰레드 갱신용 변수//////////////////////////

	public static final String FAVORITE_ITEM_UPDATE_REFRESH = "com.galrevan.exmanuser.broadcast.favorite.update.refresh";

	/**
	 * Reload markers for the list and detail screens, each starting at 0; this class only stores
	 * them, and the code that reads them decides what a non-zero value means.
	 */
	public static int SUB_NEWS_LIST_RELOAD = 0;
	public static int SUB_ALARM_LIST_RELOAD = 0;
	public static int SUB_BUS_LIST_RELOAD = 0;
	public static int SUB_ALBUM_LIST_RELOAD = 0;
	public static int SUB_PAY_LIST_RELOAD = 0;
	public static int SUB_PAY_DETAIL_LIST_RELOAD = 0;
	public static int SUB_MEASURE_LIST_RELOAD = 0;
	public static int SUB_MEASURE_DETAIL_RELOAD = 0;
	public static int SUB_BOARD_LIST_RELOAD = 0;
	public static int SUB_ATTEND_LIST_RELOAD = 0;
	public static int SUB_SCH_LIST_RELOAD = 0;
	public static int SUB_SCH_DETAIL_RELOAD = 0;
	public static int SUB_TALK_LIST_RELOAD = 0;
	public static int CUST_ANALYSIS_LIST_RELOAD = 0;
	public static boolean bCustValidate = false;

	public static int ADMIN_ALARM_PHOTO_SIZE = 0;
	public static int ADMIN_ALARM_PHOTO_SPACE = 0;
	public static int BOARD_PADDING_SIZE = 0;
	public static String ALB_IMG_MAX = "";
	public static final int ADMIN_ALARM_IMAGE_UPLOAD_COUNT = 10;

	/**
	 * A flag kept as the string Y or N rather than a boolean, so compare it with equals and not
	 * with ==.
	 */
	public static String HAND_GRAB_SERVICE_YN = "N";
	/**
	 * Built once at class initialization from the raw resource id, giving an android.resource URI
	 * made of the package name and the numeric resource id.
	 */
	public static Uri HAND_GRAB_DEFAULT_SOUND_URI = Uri.parse("android.resource://com.galrevan.exmanuser/"+R.raw.alarm2);

	/**
	 * Joined once at class initialization and final, so it keeps serviceDomain's starting value
	 * even after serviceDomain is reassigned.
	 */
	public static final String URL = serviceDomain + "/link.aspx";
	//-- push response url
	public static final String PUSH_RESPONSE_URL = serviceDomain + "/push_state.aspx";

	public static String szCmd = "";
	public static String LogLevel = "F";
	public static boolean bLogYn = true;

	public static String szSignCode = "90";

	/**
	 * Both timers start null, so a caller must check for null before cancelling one.
	 */
	public static Timer tm = null;
	public static Timer dtm = null;

	public static int PUSH_RES_RETRY =0;
	public static int PUSH_RES_RETRY_COUNT = 5;
	
	 public static String PHONE_NUMBER = "";
	 public static String PHONE_SECTOR = "CPN1";
	 public static String mSVLogLevel = "";
	 
	 public static String TRANS_YN = "";
	 public static String TRANS_URL = "";
	 public static String TRANS_GOOGLE_URL = "";

	 /**
	  * Has no initializer, so it is null rather than empty like most strings here; calling equals
	  * on it before it is assigned throws NullPointerException.
	  */
	 public static String WELL_PUSH_YN;

	 public static String SCHEME_LOGIN = "N";
	 
	 public static String INTRO_GROUP_CD = "";
	 public static String INTRO_GROUP_NM = "";
	 public static String INTRO_CUST_CD = "";
	 public static String INTRO_SETTING = "0";
	 public static String INTRO_IMG_PATH = "";
	 
	 public static String sSmartPay = "https://order-service.example/Api/App/smart_pay.aspx" ;
	 
	 public static String sPullRefreshYn = "";
	
	 public static boolean BUS_DETAIL_VIEW = false;

	public static boolean KIDS_STATUS_YN = false;

	public static String BOARD_IMG_MAX = "10";

	public static String mSelectCarIdx = "";

	public static boolean TIMEOUT_SERVER_INFO_CHANGE = false;
	public static boolean openDetail = false;
	public static boolean preViewLoad = false;
	public static String sPARENT_NM = "";

	public static String sUPDATE_VERSION = "";

	public static int sUnpaidCnt = 0;

	public static final String FILE_DOWNLOAD_COMPLETE = "com.galrevan.exmanuser.broadcast.file.download.complete";

	public static final String TODAY_LUNCH_MENU_URL = "/cafeteria/today_cafeteria.aspx";

	public static final String CAR_DETAIL_URL = "/commutecar/Detail.aspx";
	public static final String SCHOOL_SEARCH_URL = "/cafeteria/school_search.aspx";
	/**
	 * The same one-time join as URL, fixed to serviceDomain's starting value.
	 */
	public static final String GUIDE1_URL = StaticObj.serviceDomain+"/koroad/info.aspx";
	public static final String GUIDE2_URL = StaticObj.serviceDomain+"/commutecar/facilitycar_search.aspx";
	
	/**
	 * 알람페이지 연결
	 */
	public final static String ALARM_WEB_URL = "/renewal/alram_view.aspx";
	/**
	 * ARS 연결
	 */
	public final static String ARS_URL = "/renewal/ars_call.aspx";

	//구글 프로젝트 아이디
	public static String GCM_PROJECT_ID = "YOUR_GCM_PROJECT_ID";
	
	static public boolean saveAlert = true;

	public static final String BUSAN_EDU_STUDENT_ID = "https://school.vendor.example/Api/App/member_card.aspx";

	public static boolean bGetShareInfoData = false;
	
	public static boolean bLoginMobileNotice = false ;
	
	public static String CUST_DAILY_FEVER_TEMP_SHOW_YN = "Y";

	public static String STORAGE_VERSION = "1.0"; // 내장메모리 버전 정보
	
	public static String EASY_PAY_AGREE_YN = "Y"; // 목적외 수집이용 전자서명 여부
}
