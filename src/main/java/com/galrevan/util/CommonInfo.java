/*
 * Defines the shared integer codes and one String name that the rest of the program reads as
 * public static final fields, with no methods or state. The ints fall into separate numeric runs:
 * 5000 to 5074 plus 8505 for UI and result events, negative values for connection and parameter
 * errors, 900 to 903 for return types, the 8000s and 9000s for server requests, and 1000 to 2002
 * and 10001 for selection, permission and download requests. Each int is a compile-time constant,
 * so any class compiled against this one holds its own copy of the number, and changing a value
 * means recompiling those classes as well.
 */
package com.galrevan.util;

/**
 * Everything here is static, so no instance is ever needed. Code that receives one of these ints
 * tells it apart only by the number, so two fields given the same value cannot be told apart.
 */
public class CommonInfo {

    /** slide , login 사용 관련 이벤트 start*/
    public static final int SLIDING_MENU_CUST_TOUCH = 5000;
    /**
     * The sliding-menu and career codes climb by one from 5000 to 5005. 5006 is not assigned
     * anywhere in this class, so RECOMMEND_MOVEMENT_VIDEO_PLAY starts again at 5007.
     */
    public static final int SLIDING_MENU_GROUP_TOUCH = 5001;
    public static final int SLIDING_MENU_CHILD_TOUCH = 5002;

    /**
     * The show and null codes for this pair are 5003 and 5004. A receiver must branch on each
     * value separately, because nothing else in the value marks which one it is.
     */
    public static final int CAREER_SHOW_EVENT = 5003;
    public static final int CAREER_NULL_EVENT = 5004;

    public static final int SLIDING_MENU_CUST_LUNCH = 5005;
    /** slide , login 사용 관련 이벤트 end*/


    public static final int RECOMMEND_MOVEMENT_VIDEO_PLAY = 5007;

    /**
     * These three upload results, 5008, 5009 and 5010, are separate from ERROR_FILE_UPLOAD_SUCCESS
     * and ERROR_FILE_UPLOAD_FAIL (50 and 51). Mixing the two pairs in one comparison would never
     * match.
     */
    public static final int FILE_UPLOAD_SUCCESS = 5008;
    public static final int FILE_UPLOAD_FAIL = 5009;
    public static final int FILE_UPLOAD_RESULT = 5010;

    /**
     * At 5011 this code sits between the upload results and the icon events. It belongs to the
     * same 5000 run, so it must not be reused there.
     */
    public static final int SUB_FRAGMENT_CHANGE = 5011;

    /** 아이콘별 이벤트 고유번호 관리*/
    public static final int GROUP_CALL_EVENT        = 5012; //단체전화
    /**
     * The icon-event run continues one by one from GROUP_CALL_EVENT at 5012. A new event added to
     * this run needs a number not already taken anywhere in the class, not only in this block.
     */
    public static final int GROUP_BOARD_EVENT       = 5013; //단체알림장
    public static final int BUS_ICON_TOUCH_EVENT   = 5014; //버스등하원
    public static final int EMOTICON_ICON_TOUCH_EVENT   = 5015; //이모티콘
    public static final int BOARD_ICON_TOUCH_EVENT       = 5016; //알림장
    public static final int SHARE_ICON_TOUCH_EVENT       = 5017; //공유
    public static final int ITEM_TOUCH_EVENT       = 5018; //리스트클릭
    /**
     * In each success and failure pair here the success code is the lower number: 5019 and 5020
     * here, 5034 and 5035 for all photos, and 5050 and 5051 for video.
     */
    public static final int PHOTO_DOWN_SUCCESS    = 5019; //사진다운성공
    public static final int PHOTO_DOWN_FAIL    = 5020; //사진다운실패
    public static final int NICKNAME_EDIT_TOUCH = 5021; //상대방별명변경
    public static final int NICKNAME_SELECT_TOUCH = 5022; //별명선택
    public static final int TEL_POP_TOUCH = 5023; //전화팝업

    public static final int BOARD_LINK_TOUCH = 5024; //글링크
    public static final int BOARD_TOUCH = 5025; //글클릭
    public static final int BOARD_GROUP_NAME_TOUCH = 5026; //그룹명클릭
    public static final int BOARD_OPTION_TOUCH = 5027; //옵션클릭
    public static final int KIDSLOVE_S_ALARM_BOARD_FILE = 5028; //알림장첨부파일 이력관리
    public static final int MEASURE_DOWN_SUCCESS    = 5029; //측정파일다운성공
    public static final int MEASURE_SHARE_SUCCESS    = 5030; //측정파일공유성공
    /**
     * There are two separate failure codes, 5031 and 5032, next to MEASURE_DOWN_SUCCESS (5029) and
     * MEASURE_SHARE_SUCCESS (5030). A receiver that handles failure must check both values,
     * because neither one covers the other.
     */
    public static final int MEASURE_DOWN_FAIL_1    = 5031; //측정파일다운실패1
    public static final int MEASURE_DOWN_FAIL_2    = 5032; //측정파일다운실패2
    public static final int BOARD_REPLY_TOUCH    = 5033; //댓글클릭
    public static final int ALL_PHOTO_DOWN_SUCCESS    = 5034; //전체사진다운성공
    public static final int ALL_PHOTO_DOWN_FAIL    = 5035; //전체사진다운실패
    public static final int REPLY_UPDATE_TOUCH    = 5036; //댓글수정
    public static final int REPLY_DELETE_TOUCH    = 5037; //댓글삭제
    /**
     * CMS_SETTING_TOUCH keeps the run contiguous at 5038, right before RECEIPT_REG_TOUCH at 5039.
     */
    public static final int CMS_SETTING_TOUCH    = 5038;

    public static final int RECEIPT_REG_TOUCH    = 5039; //영수증 등록
    /**
     * This success and failure pair follows the same pattern as the download pairs: 5040 for
     * success, then 5041 for failure.
     */
    public static final int N_SEARCH_LIST_SUCCESS   = 5040; //네이버지역검색성공
    public static final int N_SEARCH_LIST_FAIL    = 5041; //네이버지역검색실패
    public static final int TALK_LOCATION_TOUCH    = 5042; //톡보내기위치정보
    public static final int TALK_PHOTO_TOUCH    = 5043; //톡보내기사진정보
    public static final int NOTI_LOCATION_TOUCH    = 5044; //놀이동산 구매하기위치정보
    public static final int NOTI_PHOTO_TOUCH    = 5045; //놀이동산 구매하기사진정보
    public static final int NOTI_FILE_TOUCH    = 5046; //놀이동산 구매 유아교육 다운로드
    public static final int TRANS_ICON_TOUCH    = 5047; // 구간별이동
    public static final int REPLY_ETC_VIEW  = 5048; //그외 트리댓글버튼 보기
    /**
     * SELECT_PUSH_ITEM is a single value, 5049, shared by every push event that uses it. Any
     * further detail has to travel with the message, since the code alone cannot carry it.
     */
    public static final int SELECT_PUSH_ITEM = 5049;    //푸시 이벤트 공통
    public static final int VIDEO_DOWN_SUCCESS   = 5050; //동영상다운성공
    public static final int VIDEO_DOWN_FAIL   = 5051; //동영상다운실패
    public static final int CHECKPAY_REG_TOUCH    = 5052; //수납확인 등록

    /**
     * HIDE_FAB takes 5053, between the video results and the bus-related touch codes.
     */
    public static final int HIDE_FAB    = 5053;

    public static final int BUS_ADMIN_EXIST_SCH_TOUCH   = 5054; //로그인 아파트정보
    public static final int BUS_SCHEDULE_TOUCH       = 5055; //버스지도일정보기
    public static final int LOCATION_ARRIVE_ONOFF    = 5056; //도착알림설정
    public static final int ARRIVE_ALARM_DELETE    = 5057; //도착알림해제
    public static final int ARRIVE_ALARM_TOUCH    = 5058; //도착알림체크

    public static final int BUS_ADMIN_NONE_SCH_TOUCH = 5059;    //버스정보가없을때
    public static final int PAY_TAG_TOUCH = 5060;    //버스태그 다시보지않기 관련
    public static final int BUS_CAR_ADMIN_TOUCH    = 5061; //버스차량관제

    public static final int MEDICINE_DETAIL_TOUCH    = 5062; //투약의뢰 상세
    public static final int LUNCH_INFO_INIT_TOUCH    = 5063; //급식표 초기화
    public static final int NOTI_DELETE_TOUCH    = 5064; //삭제
    /**
     * ITEM_DELETE_EVENT and ITEM_POSITION_MOVED are 5065 and 5066, within the same run as the list
     * and reply touch codes.
     */
    public static final int ITEM_DELETE_EVENT   = 5065;
    public static final int ITEM_POSITION_MOVED    = 5066;
    public static final int REPLY_REPLY_TOUCH    = 5067;

    /**
     * The three food-menu image codes are 5068, 5069 and 5070, one per slot. Adding a fourth slot
     * needs a new value.
     */
    public static final int FOOD_MENU_IMAGE_1    = 5068;
    public static final int FOOD_MENU_IMAGE_2    = 5069;
    public static final int FOOD_MENU_IMAGE_3    = 5070;
    public static final int CUST_DAILY_INFO    = 5071;
    public static final int CAR_FAVORITE_TOUCH    = 5072;
    public static final int SOS_UPLOAD_INIT    = 5073;
    /**
     * At 5074 this is the highest value in the contiguous 5000 run, so the next unused number
     * there is 5075.
     */
    public static final int REPLY_PUBLIC_TYPE_TOUCH    = 5074;

    /**
     * BOARD_PHOTO_TOUCH lies far outside the 5000 run, at 8505. That is inside the 8500 to 8506
     * block used by CLICK_SWITCH_ON_OFF and the nearby request codes, so those numbers are already
     * taken too.
     */
    public static final int  BOARD_PHOTO_TOUCH   = 8505;

    /**
     * Errors are negative, so none can equal any positive code in this class. Each _BACK variant
     * is its base code minus 100: -1001 gives -1101, -1000 gives -1100 and -1002 gives -1102.
     */
    public static final int    PARAMETER_ERROR = -1001 ;
    public static final int    PARAMETER_ERROR_BACK = -1101 ;
    public static final int    SERVER_CONNECT_ERROR   = -1000 ;
    public static final int    SERVER_CONNECT_ERROR_BACK   = -1100 ;
    public static final int    SERVER_TIME_OUT   = -1002 ;
    public static final int    SERVER_TIME_OUT_BACK   = -1102 ;
    /**
     * RETURN_LOGIN_ERR at -1003 has no _BACK counterpart. The value -1103 is not assigned here.
     */
    public static final int    RETURN_LOGIN_ERR   = -1003 ;
    /**
     * These two small values, 50 and 51, sit below every other positive code except none. They are
     * not part of the 5000 event run, even though their names mirror FILE_UPLOAD_SUCCESS and
     * FILE_UPLOAD_FAIL.
     */
    public static final int    ERROR_FILE_UPLOAD_SUCCESS   = 50 ; //업로드 성공
    public static final int    ERROR_FILE_UPLOAD_FAIL   = 51 ; //업로드 실패


    /**
     * The return-type codes are four consecutive values, 900 to 903, kept apart from both the
     * error and event ranges.
     */
    public static final int    RETURN_TYPE_ROW   = 900 ;
    public static final int    RETURN_TYPE_OUTPUT   = 901 ;
    public static final int    RETURN_TYPE_OUTPUT_CUD   = 902 ;
    public static final int    RETURN_TYPE_MULTI   = 903 ;




    /**
     * The login-related request codes 8900 to 8903 stand apart from the 8001 run, so the 8100s
     * through 8800s around them stay unused.
     */
    public static final int KIDSLOVE_S_KCP_TEST_LOGIN	= 8900;

    public static final int KIDSLOVE_S_CUSTCD_LOGIN	= 8901;

    public static final int KIDSLOVE_S_CUST_ID_PW_LOGIN	= 8902;

    public static final int KIDSLOVE_U_CUST_SCHOOL_CODE	= 8903;

    /**
     * Request codes begin at 8001, but declaration order does not follow the numbers. 8041 is
     * declared near the end, 8100 among the bus codes and 8102 inside the 8089 to 8091 lines.
     * Search the whole class before choosing a new value.
     */
    public static final int KIDSLOVE_I_AGREE		= 8001;
    public static final int KIDSLOVE_S_CUST_OPTION	    = 8002;
    public static final int KIDSLOVE_U_CUST_OPTION	= 8003;
    public static final int KIDSLOVE_U_CUST_OPTION_ALL	= 8004;
    public static final int KIDSLOVE_S_CORP_INFO		= 8005;
    public static final int KIDSLOVE_S_GROUP_LEADER_INFO	= 8006;
    public static final int KIDSLOVE_S_MAIN_INFO	= 8007;
    public static final int KIDSLOVE_U_CUST_SEX	= 8008;
    public static final int KIDSLOVE_S_POINT	= 8009;
    public static final int KIDSLOVE_S_CONTENTS_INFO	= 8010;
    public static final int KIDSLOVE_S_ATTEND  	= 8011;
    public static final int KIDSLOVE_S_SCHEDULE  	= 8012;
    public static final int KIDSLOVE_S_CALENDER_DATE  	= 8013;
    public static final int KIDSLOVE_S_MAIN_INFO_MONTH	= 8014;
    public static final int KIDSLOVE_S_CONTENTS_INFO_MONTH	= 8015;
    public static final int KIDSLOVE_S_ALBUM_LIST	= 8016;
    public static final int KIDSLOVE_S_ALBUM_DETAIL_LIST	= 8017;
    public static final int KIDSLOVE_S_ALARM_INFO	= 8018;
    public static final int KIDSLOVE_S_PAYMENT_LIST	= 8019;
    public static final int KIDSLOVE_S_PAYMENT_DETAIL_LIST	= 8020;
    public static final int KIDSLOVE_S_BUS_ALL_LIST	= 8021;
    public static final int KIDSLOVE_S_BUS_DETAIL_LOCATION	= 8022;
    public static final int KIDSLOVE_S_BUS_DETAIL_MAP	= 8023;
    public static final int KIDSLOVE_S_BUS_DETAIL	= 8024;
    public static final int KIDSLOVE_PAPS_S_CUST_RESULT_LIST	= 8025;
    public static final int KIDSLOVE_PAPS_S_CUST_RESULT_ALL_LIST	= 8026;
    public static final int KIDSLOVE_S_ALBUM_DETAIL_ALL_LIST	= 8027;
    public static final int KIDSLOVE_S_BANNER	= 8028;
    public static final int KIDSLOVE_S_NICK_NAME	= 8029;
    public static final int KIDSLOVE_U_DEFAULT_NICKNAME	= 8030;
    public static final int KIDSLOVE_U_NICKNAME	= 8031;
    public static final int KIDSLOVE_U_WELL_PUSH	= 8032;
    public static final int KIDSLOVE_S_BOARD_LIST	= 8033;
    public static final int KIDSLOVE_I_BOARD	= 8034;
    public static final int KIDSLOVE_S_BOARD_DETAIL_LIST	= 8035;
    public static final int KIDSLOVE_I_REPLY_BOARD	= 8036;
    public static final int KIDSLOVE_D_BOARD	= 8037;
    public static final int KIDSLOVE_U_ALL_READ	= 8038;
    public static final int KIDSLOVE_U_CUST_ALL_READ	= 8039;
    public static final int KIDSLOVE_S_BOARD_NEW_COUNT	= 8040;
    /**
     * 8041 is skipped here, between KIDSLOVE_S_BOARD_NEW_COUNT (8040) and this 8042, because
     * KIDSLOVE_I_MENU_READ_COUNT holds it further down.
     */
    public static final int KIDSLOVE_S_ALARM_BOARD	= 8042;
    public static final int KIDSLOVE_I_EMOTICON	= 8043;
    public static final int KIDSLOVE_I_GCM_ID	= 8044;
    public static final int KIDSLOVE_I_SCHEDULE_REQ	= 8045;
    public static final int KIDSLOVE_S_SHARE_INFO_LIST	= 8046;
    public static final int KIDSLOVE_S_BELT_INFO	= 8047;
    public static final int KIDSLOVE_S_BELT_INFO_ALL	= 8048;
    public static final int KIDSLOVE_S_SCHEDULE_REQ	= 8049;
    public static final int KIDSLOVE_S_SCHEDULE_FILE	= 8050;
    /**
     * 8052 is declared before 8051 and 8067 before 8065. Declaration order has no effect on
     * constant values, so only the numbers matter.
     */
    public static final int KIDSLOVE_I_ALARM_REPLY	= 8052;
    public static final int KIDSLOVE_S_ALARM_REPLY	= 8051;
    public static final int KIDSLOVE_U_ALARM_REPLY	= 8053;
    public static final int KIDSLOVE_S_ALBUM_REPLY	= 8054;
    public static final int KIDSLOVE_I_ALBUM_REPLY	= 8055;
    public static final int KIDSLOVE_U_ALBUM_REPLY	= 8056;
    public static final int KIDSLOVE_S_BOARD_IDX	= 8057;
    public static final int KIDSLOVE_S_FMS_CUST_INFO	= 8058;
    public static final int KIDSLOVE_I_FMS_CUST_INFO	= 8059;
    public static final int KIDSLOVE_S_FMS_BANK_INFO	= 8060;
    public static final int KIDSLOVE_S_CUST_FMS_INFO	= 8061;
    public static final int KIDSLOVE_S_ARS	= 8062;
    public static final int KIDSLOVE_I_TALK	= 8063;
    public static final int KIDSLOVE_S_TALK_LIST	= 8064;
    public static final int KIDSLOVE_D_TALK	= 8067;
    public static final int KIDSLOVE_S_TALK_DETAIL	= 8065;
    public static final int KIDSLOVE_U_TALK	= 8066;
    public static final int KIDSLOVE_S_TRANS	= 8068;
    public static final int KIDSLOVE_S_FMS_CUST_CARD_INFO	= 8069;
    public static final int KIDSLOVE_I_FMS_CUST_CARD_INFO	= 8070;
    public static final int KIDSLOVE_U_FMS_CUST_PAY_KIND	= 8071;
    public static final int KIDSLOVE_S_PAYMENT_NOTI	= 8072;
    public static final int KIDSLOVE_S_RENEWAL_BUS_ALL_LIST	= 8073;
    public static final int KIDSLOVE_S_BELT_INFO_ALL_LIST	= 8074;
    public static final int KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION	= 8075;
    public static final int KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM_INFO	= 8076;
    public static final int KIDSLOVE_S_RENEWAL_BUS_CAR_LIST	= 8077;
    public static final int KIDSLOVE_S_RENEWAL_BUS_LOCATION_LIST	= 8078;
    public static final int KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM	= 8079;
    public static final int KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO	= 8080;
    public static final int KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO	= 8081;
    public static final int KIDSLOVE_S_RENEWAL_BUS_NONE_CUST_DAY	= 8082;
    public static final int KIDSLOVE_I_RENEWAL_BUS_NONE_CUST_DAY	= 8083;
    public static final int KIDSLOVE_S_RENEWAL_BUS_DETAIL	= 8084;
    public static final int KIDSLOVE_S_RENEWAL_BUS_DETAIL_LOCATION	= 8085;
    public static final int KIDSLOVE_S_RENEWAL_BUS_DETAIL_MAP	= 8086;
    public static final int KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM	= 8087;
    public static final int KIDSLOVE_I_RENEWAL_BUS_CUST_ROUTE	= 8088;
    public static final int KIDSLOVE_S_RENEWAL_BUS_LBS_INFO	= 8089;
    public static final int KIDSLOVE_S_RENEWAL_BUS_LBS_MAP	= 8090;
    /**
     * At 8102 this one breaks the local sequence. The numbers around it run 8089, 8090, then 8091.
     */
    public static final int KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO	= 8102;
    public static final int KIDSLOVE_PAPS_S_CUST_HEIGHT_MEASURE_PREDICTION	= 8091;
    public static final int KIDSLOVE_PAPS_I_CUST_HEIGHT_MEASURE_PREDICTION	= 8092;
    public static final int KIDSLOVE_S_EXCS_NAME	= 8093;
    public static final int KIDSLOVE_S_INFO_FOOD	= 8094;
    public static final int KIDSLOVE_S_CUST_VALIDATE	= 8095;
    public static final int KIDSLOVE_S_CUST_POINT	= 8096;
    public static final int KIDSLOVE_HEIGHT_AVERAGE	= 8097;
    public static final int KIDSLOVE_U_ATTEND_CHECK	= 8098;
    /**
     * 8504 is declared among the 8090s. Its neighbours by value are the 8500 to 8506 block
     * declared below.
     */
    public static final int KIDSLOVE_S_SCHEDULE_CONFIRM_REG = 8504;
    public static final int KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM	= 8101;
    public static final int KIDSLOVE_S_CONTENT_LAST_DATE	= 8209;
    public static final int KIDSLOVE_S_ALBUM_CATEGORY	= 8210;
    public static final int KIDSLOVE_S_RENEWAL_BUS_STATE_INFO	= 8211;
    /**
     * The three unprefixed names here share the 8500 to 8506 block with prefixed request codes, so
     * that whole block is already in use.
     */
    public static final int CLICK_SWITCH_ON_OFF				= 8500;
    public static final int KIDSLOVE_U_RENEWAL_BUS_CUST_ALARM_USE	= 8501;
    public static final int DELETE_BUS_CUST_ALARM	= 8502;

    public static final int MAIN_ADD_APPLICANT_LIST_UADATE= 8503;

    public static final int KIDSLOVE_S_PAYINFO_NOTI= 8506;

    /**
     * The 9000-range codes run from 9022 to 9071 without a gap. They are declared out of numeric
     * order across several groups, so the next free value is 9072.
     */
    public static final int KIDSLOVE_I_CUST_ALARM	= 9050;
    public static final int KIDSLOVE_U_CUST_ALARM	= 9051;
    public static final int KIDSLOVE_I_CUST_DAILY	= 9052;
    public static final int KIDSLOVE_I_CUST_ANALYSIS	= 9054;

    public static final int KIDSLOVE_I_CUST_COORDINATE	= 9057;
    public static final int KIDSLOVE_I_CUST_LOCATION_YN	= 9059;
    public static final int KIDSLOVE_I_SOS_INFO	= 9060;
    public static final int KIDSLOVE_I_REPORT_MEMO	= 9061;

    public static final int KIDSLOVE_I_PAYMENT_CHARGE	= 9023;
    public static final int KIDSLOVE_I_CUST_MEDICINE	= 9030;
    public static final int KIDSLOVE_I_FMS_RECEIPT_REQUEST	= 9022;
    public static final int KIDSLOVE_I_HAND_BEACON_STATE	= 9038;

    /**
     * This is the 8041 that the 8000 run skips above.
     */
    public static final int KIDSLOVE_I_MENU_READ_COUNT	= 8041;

    public static final int KIDSLOVE_I_CUST_NON_ATT	= 9049;
    public static final int KIDSLOVE_U_ALARM_REPLY_PUBLIC	= 9070;
    public static final int KIDSLOVE_U_ALBUM_REPLY_PUBLIC	= 9071;
    /** kidslove 작업 사용 관련 이벤트 end*/


    public static final int KIDSLOVE_D_INFO_FOOD		= 9033;
    public static final int KIDSLOVE_M_NOTI_STATUS	= 9034;
    public static final int KIDSLOVE_PHONE_AUTH_CHECK	= 9065;
    public static final int KIDSLOVE_I_EZTPAY_AGREE	= 9068;

    public static final int KIDSLOVE_S_CUST_ADMIN	= 9032;
    public static final int KIDSLOVE_S_CUST_MEDICINE	= 9031;
    public static final int KIDSLOVE_D_CUST_ALARM	= 9053;

    public static final int KIDSLOVE_S_ALBUM_ALL_PHOTO_LIST	= 9056;
    public static final int KIDSLOVE_S_CUST_LOCATION_MAP	= 9058;

    public static final int KIDSLOVE_S_QNA_CATEGORY	= 9041;
    public static final int KIDSLOVE_S_HAND_BEACON_BUY_INFO	= 9042;
    public static final int KIDSLOVE_S_ATTEND_REASON	= 9043;
    public static final int KIDSLOVE_U_MEDICINE_SIGN	= 9044;
    public static final int KIDSLOVE_S_CUST_DAILY	= 9048;
    public static final int KIDSLOVE_S_CUST_ANALYSIS	= 9055;
    public static final int KIDSLOVE_S_CUST_SERVICE_AUTH	= 9047;
    public static final int KIDSLOVE_S_CUST_ADMIN_CHECK	= 9046;
    public static final int KIDSLOVE_S_FOOD_MENU	= 9045;
    public static final int KIDSLOVE_U_FAVORITE_MENU	= 9036;
    public static final int KIDSLOVE_S_FAVORITE_MENU	= 9037;
    public static final int KIDSLOVE_S_PHONE_AUTH_RENEWAL	= 9035;
    public static final int KIDSLOVE_S_CUST_BEACON_ORDER_INFO= 9040;
    public static final int KIDSLOVE_U_CUST_BEACON_INFO= 9027;
    public static final int KIDSLOVE_U_CUST_BEACON_NAME= 9039;
    public static final int KIDSLOVE_S_CUST_BEACON_INFO= 9026;
    public static final int KIDSLOVE_BUS_S_SCH_CUST= 9024;
    public static final int KIDSLOVE_BUS_I_SCH_CUST_DAY= 8100;
    public static final int KIDSLOVE_BUS_S_ARRIVE_LOCATION_TIME= 9025;
    public static final int KIDSLOVE_BUS_S_DRIVE_ALLOW= 9028;
    public static final int KIDSLOVE_BUS_S_DRIVER_PHONE= 9029;

    public static final int KIDSLOVE_S_PUSH_LIST	= 9063;
    public static final int KIDSLOVE_S_CUST_NOTICE	= 9062;
    public static final int KIDSLOVE_S_CUST_EXAM_LIST	= 9069;
    public static final int KIDSLOVE_UPLOAD_OPTION	= 9064;

    /**
     * This is the only String field. Any comparison against it must match the full text exactly,
     * so refer to the constant rather than retyping its value.
     */
    public static final String SLIDING_CLOSE_BR = "com.galrevan.exmanuser.slidingclode";

    /**
     * At 10001 this is the highest value in the class.
     */
    public static final int FILE_DOWN_LOAD_REQUEST = 10001;

    /**
     * The selection codes are 2000, 2001 and 2002, below the 5000 event run and above the
     * permission codes.
     */
    public static final int SCHOOL_ITEM_SELECTED = 2000;
    public static final int SELECTED_SNS_LINK = 2001;
    public static final int SELECTED_BANK_COPY = 2002;


    /**
     * 1000 and 1001 differ from SERVER_CONNECT_ERROR (-1000) and PARAMETER_ERROR (-1001) only in
     * sign. A plain equality check still keeps them apart.
     */
    public static final int PERMISSION_REQUEST = 1000;

    public static final int PERMISSION_REQUEST_RECALL = 1001;


    /**
     * 9066 and 9067 fall between KIDSLOVE_UPLOAD_OPTION (9064) and KIDSLOVE_I_EZTPAY_AGREE (9068).
     * 9065 is taken by KIDSLOVE_PHONE_AUTH_CHECK.
     */
    public static final int wexm_i_phone_auth_num = 9066;
    /**
     * The lowercase names make no difference at runtime. Only the values 9066 and 9067 reach code
     * that compares them.
     */
    public static final int wexm_s_phone_authnum_rlt = 9067;
}
