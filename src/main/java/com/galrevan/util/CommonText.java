/*
 * Holds the fixed Korean text that the app shows to users: dialog messages, button labels,
 * empty-list notices, validation errors and screen titles, grouped by feature (server errors,
 * inquiries, payments, notices, albums, measurements, consent, login, replies, posts, bus alarms
 * and boarding). The class has no state and no methods; callers read these public static final
 * String fields directly. Most values are complete sentences. A few contain %s or %d slots that
 * must be filled with String.format before display, and one is a sentence ending that is meant to
 * follow a name.
 */
package com.galrevan.util;

/**
 * Every member is a compile-time constant String, so Java copies each value into the classes that
 * read it; an edited text takes effect only in classes recompiled against this one.
 */
public class CommonText {
	/**
	 * Unlike the rest, this value is a plain identifier rather than Korean user-facing text, and
	 * no Korean sentence depends on it.
	 */
	public static final String TAG = "KidsLoveParents";
	
	public static final String SCHOOL_SEARCH_SETTING = "학교 설정";
	
	/**
	 * The message ends in a yes/no question ("try again?"), and SERVER_ERR_Y and SERVER_ERR_N are
	 * the matching button labels, so the question and the buttons have to stay worded as a pair.
	 */
	public static final String SERVER_ERR = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
	public static final String SERVER_ERR_Y = "예";
	public static final String SERVER_ERR_N = "아니오";
	/**
	 * Identical to SERVER_ERR except for the "[P]" marker, which is all that keeps the two
	 * failures apart on screen.
	 */
	public static final String SERVER_PARAM_ERR = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
	public static final String NETWORK_ERR = "네트워크 상태를 확인 후 다시 시도해 주세요";
	public static final String NETWORK_ERR_Y = "확인";
	public static final String ADDRESS_SEARCH_FAIL_MSG = "조회에 실패했습니다.\n다시 시도해 주세요";
	public static final String ADDRESS_SEARCH_NULL_MSG = "검색내용이 없습니다.";
	public static final String ADDRESS_KEYWORD_NULL_MSG = "검색어를 입력해 주세요";
	
	public static final String TEL_NUMBER_NULL = "등록된 전화번호가 없습니다.";
	
	/**
	 * Tells the user that older entries are reached through the calendar button at the top, so it
	 * fits a list that only shows recent data.
	 */
	public static final String MAIN_LIST_LIMIT_MSG = "지난 데이터 정보는 상단 캘린더 버튼으로 확인해주세요.";
	
	/**
	 * The LIST_DEFAULT_MSG suffixes are not in file order: 12 and 11 sit between 1 and 2. Look
	 * constants up by their number, not by position. LIST_DEFAULT_MSG_4 carries the same text as
	 * BOARD_LIST_NULL.
	 */
	public static final String LIST_DEFAULT_MSG_1 = "표시해야 할 활동내역이 없습니다.";
	public static final String LIST_DEFAULT_MSG_12 = "작성된 글이 없습니다.";
	public static final String LIST_DEFAULT_MSG_11 = "작성된 [일정]이 없습니다.";
	public static final String LIST_DEFAULT_MSG_2 = "운행정보가 없습니다.";
	public static final String LIST_DEFAULT_MSG_3 = "원비내역이 없습니다.";
	public static final String LIST_DEFAULT_MSG_4 = "작성하신 문의내용이 없습니다.";
	public static final String LIST_DEFAULT_MSG_5 = "체력측정 내역이 없습니다.";
	public static final String LIST_DEFAULT_MSG_6 = "작성되어있는 지도자 정보가 없습니다.";
	public static final String LIST_DEFAULT_MSG_7 = "해당 월의 포인트 이력이 없습니다.";
	public static final String LIST_DEFAULT_MSG_8 = "작성된 알림장이 없습니다.";
	public static final String LIST_DEFAULT_MSG_9 = "전달받은 알림이 없습니다.";
	public static final String LIST_DEFAULT_MSG_10 = "작성된 앨범이 없습니다.";
	
	public static final String ORI_BOARD_NULL = "원본 게시물이 삭제되었습니다.";
	public static final String CAREER_NULL = "등록된 경력사항이 없습니다.";
	
	public static final String TRANS_LANG_SELECT_FAIL = "데이터 조회에 실패했습니다.\n다시 시도해 주세요.";
	public static final String NICK_NAME_SELECT_FAIL = "닉네임 설정에 실패했습니다.";
	public static final String NICK_NAME_ADD_FAIL = "닉네임이 등록에 실패했습니다.";
	public static final String NICK_NAME_ADD_SUCCESS = "닉네임이 등록되었습니다.";
	
	public static final String NICK_NAME_SELECT_SUCCESS = "닉네임이 설정되었습니다.";
	public static final String NICK_NAME_MOD_SUCCESS = "닉네임이 변경되었습니다.";
	public static final String NICK_NAME_MOD_FAIL = "닉네임이 변경에 실패했습니다.";
	
	public static final String SIGN_UPLOAD_FAIL_1 = "서명 업로드에 실패하였습니다.\n다시 시도해주세요.";
	/**
	 * Separates the case where the signature upload succeeded but the following refresh failed
	 * from SIGN_UPLOAD_FAIL_1, where the upload itself failed.
	 */
	public static final String SIGN_UPLOAD_FAIL_2 = "서명 업로드에 성공하였으나 갱신에 실패하였습니다.\n다시 시도해주세요.";
	
	public static final String FAVORITE_SAVE_FAIL = "저장에 실패하였습니다.\n다시 시도해주세요.";
	public static final String FAVORITE_SAVE_SUCCESS = "저장되었습니다.";
	
	public static final String SETTING_FAIL = "설정에 실패했습니다.";
	public static final String SETTING_SUCCESS = "설정되었습니다.";
	
	public static final String BOARD_SAVE_FAIL = "문의 등록에 실패했습니다.";
	public static final String BOARD_SAVE_SUCCESS = "문의가 완료 되었습니다.";
	public static final String BOARD_GROUP_NULL = "받는 곳을 선택해주세요";
	public static final String BOARD_CONTENT_NULL = "문의 내용을 입력해주세요";
	/**
	 * The 2,000-character limit exists only inside this text and nothing here enforces it.
	 * Whatever length check shows this message must use the same figure, or the message will state
	 * the wrong limit.
	 */
	public static final String BOARD_CONTENT_MAX_LAN = "문의 내용은 2,000글자 이상 입력할 수 없습니다.";
	public static final String BOARD_DELETE_FAIL = "삭제에 실패했습니다.";
	public static final String BOARD_DELETE_SUCCESS = "삭제되었습니다.";
	
	public static final String BOARD_DELETE_MSG_Y = "삭제";
	/**
	 * Confirmation that the inquiry will be deleted permanently and will also become invisible to
	 * the school administrator; BOARD_DELETE_MSG_Y ("delete") is its confirm button.
	 */
	public static final String BOARD_DELETE_MSG = "내용이 영구 삭제되며 학교/원 관리자도 해당 내용을 볼 수 없습니다.\n삭제하시겠습니까?";
	
	public static final String BOARD_READ_MSG ="처리되었습니다.";
	public static final String BOARD_LIST_NULL = "작성하신 문의내용이 없습니다.";

	/**
	 * MEASURE_NULL means there is no earlier measurement record and MEASURE_NULL2 means there is
	 * no later one, so the two pair with stepping backward and forward through records.
	 */
	public static final String MEASURE_NULL = "이전 측정이력이 없습니다.";
	public static final String MEASURE_NULL2 = "이후 측정이력이 없습니다.";
	
	public static final String MEASURE_JUMSU_NULL = "측정 결과가 없습니다.";
	
	public static final String CMS_CARD_CARDNUM_NULL_MSG = "카드번호를 확인해 주세요.";
	/**
	 * Asks for exactly 16 digits. The sample 1234567890123456 is 16 characters long, which shows
	 * the expected form without spaces or dashes.
	 */
	public static final String CMS_CARD_CARDNUM_CHECK_MSG = "카드번호는 16자리를 입력해야 합니다.\n(예:1234567890123456";
	
	public static final String CMS_CARD_CARD_EXP_YEAR_NULL_MSG = "카드 유효기간(년)을 확인해 주세요.";
	public static final String CMS_CARD_CARD_EXP_MONTH_NULL_MSG = "카드 유효기간(월)을 확인해 주세요.";
	
	public static final String CMS_CARD_OWNER_NULL_MSG = "명의자를 확인해 주세요.";
	public static final String CMS_CARD_OWNER_BIRTHDAY_NULL_MSG = "명의자 생년월일일 확인해 주세요.";
	/**
	 * Asks for 8 digits with the year first; the sample 19820101 splits into a 4-digit year, a
	 * 2-digit month and a 2-digit day.
	 */
	public static final String CMS_CARD_OWNER_BIRTHDAY_CHECK_MSG = "생년월일은 8자리를 입력해야 합니다.\n(예:19820101)";
	
	public static final String CMS_CARD_RECEIVE_PHONENUM_NULL_MSG = "결제수신번호를 확인해 주세요.";
	public static final String CMS_CARD_EMAIL_CHECK_MSG = "올바른 이메일 형식을 입력해주세요.\n(예:user@mail.example";
	public static final String CMS_CARD_REQ_FAIL = "신청에 실패했습니다.\n다시 시도해 주세요.";
	/**
	 * A success message that also warns the entry cannot be changed until the card company's
	 * review ends. CMS_REQ_SUCCESS carries the same warning for bank account requests.
	 */
	public static final String CMS_CARD_REQ_SUCCESS = "저장된 내용은 자동으로 카드사로 접수됩니다.\n접수된 이후에는 심사가 완료될때까지 변경이 불가능합니다.";
	
	public static final String CMS_BIRTHDAY_NULL_MSG = "예금주 생년월일을 확인해 주세요.";
	public static final String CMS_BIRTHDAY_CHECK_MSG = "생년월일은 8자리를 입력해야 합니다.\n(예:19820101)";
	public static final String CMS_BANKNAME_NULL_MSG = "은행명을 확인해 주세요.";
	public static final String CMS_ACCOUNT_NULL_MSG = "계좌번호를 확인해 주세요.";
	public static final String CMS_NAME_NULL_MSG = "예금주를 확인해 주세요.";
	/**
	 * Same text as CMS_CARD_REQ_FAIL; the separate constant lets the account flow and the card
	 * flow change their wording independently.
	 */
	public static final String CMS_REQ_FAIL = "신청에 실패했습니다.\n다시 시도해 주세요.";
	public static final String CMS_REQ_SUCCESS = "저장된 내용은 자동으로 은행으로 접수됩니다.\n접수된 이후에는 심사가 완료될때까지 변경이 불가능합니다.";
	
	public static final String CMS_PAY_KIND_CHANGE_SUCCESS = "결제수단이 변경 되었습니다.";
	public static final String CMS_PAY_KIND_CHANGE_NO_CHECK_MSG = "결제수단을 선택해주세요.";
	public static final String CMS_PAY_KIND_CHANGE_FAIL = "결제수단 변경에 실패했습니다.\n다시 시도해 주세요.";
	
	/**
	 * Asks whether to go to the app store when no installed app can open the file type.
	 * FILE_VIEWER_NOT_FOUND_BTN1 answers yes and FILE_VIEWER_NOT_FOUND_BTN2 answers no.
	 */
	public static final String FILE_VIEWER_NOT_FOUND = "해당 확장자를 실행할 수 있는 어플이 없습니다.\nPlay 스토어로 이동하여 다운받으시겠습니까?";
	public static final String FILE_VIEWER_NOT_FOUND_BTN1 = "예";
	public static final String FILE_VIEWER_NOT_FOUND_BTN2 = "아니요";
	
	public static final String ALARM_WRITE_CONTENT_NULL = "내용을 입력해주세요";
	/**
	 * The notice limit stated here is 4,000 characters, compared with 2,000 for inquiries and
	 * 1,000 for replies. Each figure appears only in its message text.
	 */
	public static final String ALARM_WRITE_CONTENT_MAX_LAN = "내용은 4,000글자 이상 입력할 수 없습니다.";
	public static final String ALARM_WRITE_FAIL = "[알림장]등록에 실패했습니다.\n다시 시도해주세요";
	public static final String ALARM_WRITE_SUCCESS = "[알림장]등록되었습니다.";
	
	public static final String ALARM_UPDATE_FAIL = "[알림장]수정에 실패했습니다.\n다시 시도해주세요";
	public static final String ALARM_UPDATE_SUCCESS = "[알림장]수정되었습니다.";
	
	public static final String ALARM_DELETE_FAIL = "삭제에 실패했습니다.\n다시 시도해주세요";
	public static final String ALARM_DELETE_SUCCESS = "삭제되었습니다.";
	
	public static final String ALBUM_WRITE_FAIL = "등록에 실패했습니다.\n다시 시도해주세요";
	public static final String ALBUM_WRITE_SUCCESS = "앨범이 등록되었습니다.";
	public static final String ALBUM_UPDATE_FAIL = "수정에 실패했습니다.\n다시 시도해주세요";
	public static final String ALBUM_UPDATE_SUCCESS = "앨범이 수정되었습니다.";
	public static final String ALBUM_DELETE_FAIL = "삭제에 실패했습니다.\n다시 시도해주세요";
	public static final String ALBUM_DELETE_SUCCESS = "삭제되었습니다.";
	public static final String ALBUM_SEARCH_TEXT_NULL = "검색어를 입력해주세요.";
	/**
	 * Contains a %d slot, so it must go through String.format with an integer. For example,
	 * String.format(ALBUM_PHOTO_MAX_OVER_MSG, 10) puts "10" inside the parentheses. A non-integer
	 * argument throws IllegalFormatConversionException, and showing the raw text displays "%d"
	 * literally.
	 */
	public static final String ALBUM_PHOTO_MAX_OVER_MSG = "첨부파일 개수(%d개) 를 초과하여 사진을 추가할 수 없습니다.";
	
	/**
	 * Shown when a photo just taken cannot be retrieved; it directs the user to attach the image
	 * from the gallery instead.
	 */
	public static final String CAMERA_TAKE_IMAGE_NULL = "촬영 이미지 조회에 실패했습니다.  갤러리를 통해서 이미지를 첨부해 주세요";
	public static final String PHOTO_UPLOAD_FAIL_MSG_2 = "카메라 촬영 또는 갤러리에서 사진을\n선택 해주세요";
	public static final String PHOTO_DOWN_FAIL_MSG = "다운로드에 실패했습니다.";
	public static final String PHOTO_DOWN_SUCCESS_MSG = "다운로드가 완료되었습니다.";
	
	public static final String PROFILE_UPLOAD_FAIL = "변경에 실패했습니다.\n다시 시도해주세요.";
	public static final String PROFILE_UPLOAD_SUCCESS = "변경되었습니다.";
	
	public static final String EMOTICON_FAIL = "내 표정이 등록에 실패했습니다.\n다시 시도해주세요";
	public static final String EMOTICON_INSERT = "내 표정이 등록되었습니다.";
	public static final String EMOTICON_UPDATE = "내 표정이 수정되었습니다.";
	
	public static final String RECE_NUM_NULL_MSG = "현금영수증 발행번호를 입력해 주세요.";
	public static final String RECE_NUM_FAIL = "현금영수증 발급이 실패했습니다.  ";
	public static final String RECE_NUM_SUCCESS = "현금영수증 발급이 신청되었습니다.";
	/**
	 * Reports that the receipt issue number has the wrong number of digits; RECE_NUM_NULL_MSG
	 * covers the case where nothing was entered.
	 */
	public static final String RECE_NUM_OVER_MSG = "현금영수증 발행번호의 자리수가 틀립니다.\n확인 후 다시 입력해 주세요.";
	
	
	/**
	 * The cap of 3 important notices is stated only in this text, so any check that shows it must
	 * use the same count.
	 */
	public static final String BANNER_MAX_NOTI_MSG = "중요 공지는 최대 3개까지만 가능합니다.";
	/**
	 * Warns that closing the top banner notice hides it for one day.
	 */
	public static final String BANNER_CLOSE_MSG = "상단 배너 공지를 닫으면 하루 동안 보실 수 없습니다.";
	
	
	public static final String SMS_UPDATE_FAIL = "저장에 실패했습니다.\n다시 시도해주세요";
	
	public static final String UPDATE_Y = "업데이트";
	
	public static final String DELETE_ALERT_NOTI_MSG = "내용이 영구 삭제되며 학부모님도 해당 내용을 볼 수 없습니다. \n\n삭제하시겠습니까?";
	/**
	 * Adds to DELETE_ALERT_NOTI_MSG a warning that deleting a repeating schedule removes every
	 * occurrence of that repeat. The \n\n sequences put blank lines between the parts.
	 */
	public static final String DELETE_SCH_ALERT_NOTI_MSG = "내용이 영구 삭제되며 학부모님도 해당 내용을 볼 수 없습니다. \n\n※반복일정인경우 모든 동일 반복일정이 삭제됩니다.\n\n삭제하시겠습니까?";
	
	public static final String DELETE_ALERT_NOTI_BTN_1 = "삭제";
	public static final String DELETE_ALERT_NOTI_BTN_2 = "취소";
	
	
	public static final String AGREE_UPDATE_FAIL = "로그인에 실패했습니다.\n다시 시도해주세요";
	
	/**
	 * Has one %s slot for the service name, so String.format needs exactly one argument.
	 */
	public static final String AGREE_ALERT_1 = "%s은 우리 아이들을 위한 학부모님과 선생님과의 소통 공간입니다.\n\n본 서비스를 이용하기 위해선 소속(원) 선생님이 학부모님 휴대폰번호을 등록해주어야 사용 가능하며\n통신사에 가입된 휴대폰만 서비스가 가능합니다.(공기계X)\n\n학부모님 등록은 소속 기관(원) 선생님께 문의바랍니다.";
	public static final String AGREE_ALERT_2 = "이용약관에 동의해주세요";
	public static final String AGREE_ALERT_3 = "개인정보처리방침에 동의해주세요";
	public static final String AGREE_ALERT_4 = "개인정보동의서에 동의해주세요";
	/**
	 * One %s slot, filled with the name that appears inside the brackets before "매니저".
	 */
	public static final String AGREE_ALERT_6 = "관리자는 [%s 매니저]를 설치하셔야 합니다.\n\n구글플레이에서 설치해 주세요";
	/**
	 * Two %s slots, so String.format needs two arguments, for example the same service name twice.
	 * Passing only one throws MissingFormatArgumentException.
	 */
	public static final String AGREE_ALERT_7 = "관리자는 '%s(학부모용)'을 이용하실 수 없습니다.\n\n[%s 매니저]를 실행 하시겠습니까?";
	public static final String AGREE_ALERT_8 = "위치기반서비스 이용약관에 동의해주세요.";
	public static final String AGREE_ALERT_9 = "개인 위치정보사업 이용약관에 동의해주세요.";
	public static final String AGREE_ALERT_10 = "개인정보 제 3자 제공 이용약관에 동의해주세요.";
	
	
	public static final String MEDI_SIGN_Y = "서명";
	public static final String CHECK_SPECIAL_CHARACTER_ERROR = "특수 문자가 포함되어 있습니다. 다시 입력 부탁 드립니다.";
	
	public static final String MAP_LATLON_NULL = "등록된 위치가 없습니다.";


	public static final String MEASURE_TITLE_1 = "성장 이력";
	public static final String MEASURE_TITLE_1_DOT = "· 성장 이력";
	public static final String MEASURE_TITLE_2 = "체지방 측정";
	public static final String MEASURE_TITLE_2_DOT = "· 체지방 측정";
	public static final String MEASURE_TITLE_3 = "체력측정 결과";
	public static final String MEASURE_TITLE_3_DOT = "· 체력측정 결과";
	public static final String MEASURE_TITLE_4 = "체력측정 이력";
	public static final String MEASURE_TITLE_4_DOT = "· 체력측정 이력";
	public static final String MEASURE_TITLE_5 = "줄넘기";
	public static final String MEASURE_TITLE_5_DOT = "· 줄넘기";
	public static final String MEASURE_TITLE_6 = "추천운동";
	public static final String MEASURE_TITLE_6_DOT = "· 추천운동";
	public static final String MEASURE_TITLE_7 = "식이결과지";
	public static final String MEASURE_TITLE_7_DOT = "· 식이결과지";

	public static final String MEASURE_HEIGHT_PREDICTION_TITLE = "키성장 도우미";
	public static final String MEASURE_HEIGHT_INPUT_DIALOG_TITLE = "키성장 도우미 알림";
	public static final String MEASURE_HEIGHT_PREDICTION_GRAPH_TITLE = "성장 그래프";
	/**
	 * Disclaimer for the predicted height: it is an estimate from statistical data and does not
	 * reflect individual factors such as nutrition or exercise.
	 */
	public static final String MEASURE_HEIGHT_PREDICTION_RESULT_DESCRIPTION = "우리 아이 예상 키 결과는 (주)Acmehealth의 DB와 KOSIS\n(국가통계포탈)에서 제공되는 자료를 기초로 추정됩니다.\n개인의 영양상태, 운동 등 환경요인은 반영되지 않습니다.";
	public static final String MEASURE_RECOMMEND_MOVEMENT_TITLE = "추천운동";
	/**
	 * Notice under the recommended-exercise videos. It names the video source and warns that
	 * playing them without Wi-Fi can cost a lot of mobile data.
	 */
	public static final String MEASURE_RECOMMEND_MOVEMENT_NOTICE_TEXT = "* 본 동영상은 국민체력100에서 제공되는 서비스 입니다.\n* 영상 재생 시 Wi-Fi 모드로 재생하여 주시기 바랍니다.\n  Wi-Fi 모드가 아닐 경우 과도한 데이터 요금이 발생 할 수 있습니다.";
	public static final String CHILD_HEIGHT_VALUE_EMPTY_DIALOG_MSG = "자녀의 키를 입력 해 주세요.";
	public static final String CHILD_WEIGHT_VALUE_EMPTY_DIALOG_MSG = "자녀의 체중을 입력 해 주세요.";
	public static final String MOTHER_HEIGHT_VALUE_EMPTY_DIALOG_MSG = "엄마 키를 입력 해 주세요.";
	public static final String FATHER_HEIGHT_VALUE_EMPTY_DIALOG_MSG = "아빠 키를 입력 해 주세요.";

	/**
	 * The ranges in these four messages are 50–200 cm for the child's height, 5–150 kg for the
	 * child's weight and 100–250 cm for each parent's height. They are text only, so the input
	 * checks that raise them must use the same bounds.
	 */
	public static final String CHILD_HEIGHT_VALUE_MIN_MAX_ERROR = "정확한 예측을 위해 아이신장을 정상범위의 값으로 입력해 주세요.\n(50cm ~ 200cm)";
	public static final String CHILD_WEIGHT_VALUE_MIN_MAX_ERROR = "정확한 예측을 위해 아이몸무게를 정상범위의 값으로 입력해 주세요.\n(5kg ~ 150kg)";
	public static final String MOTHER_HEIGHT_VALUE_MIN_MAX_ERROR = "정확한 예측을 위해 어머니신장을 정상범위의 값으로 입력해 주세요.\n(100cm ~ 250cm)";
	public static final String FATHER_HEIGHT_VALUE_MIN_MAX_ERROR = "정확한 예측을 위해 아버지신장을 정상범위의 값으로 입력해 주세요.\n(100cm ~ 250cm)";

	/**
	 * Reports that the result sheet was saved to the gallery, then asks whether to open it, so it
	 * needs a confirm-style dialog.
	 */
	public static final String MEASURE_DOWN_MSG = "저장이 완료되었습니다.\n갤러리에서 확인가능합니다.\n\n결과지를 확인하시겠습니까?";
	public static final String MEASURE_URL_FAIL = "다시 시도해주세요";


	public static final String TODAY_LUNCH_MENU = "오늘의 급식";
	
	
	public static final String LOCATION_ADDRESS_FAIL_MSG = "주소 조회에 실패했습니다.\n화면에 지도가 보인 후 시도해 주세요";
	public static final String LOCATION_ADDRESS_FAIL_MSG2 = "주소 조회에 실패했습니다.\n다른 곳으로 이동해 주세요";
	
	
	/**
	 * Not a full sentence: it begins with a Korean particle and is meant to be appended after the
	 * selected school's name, as name + SCHOOL_SETTING_MSG. It reads wrongly if shown alone.
	 */
	public static final String SCHOOL_SETTING_MSG = "으로 설정 되었습니다.";
	
	public static final String LOGIN_ID_NULL = "아이디를 입력해 주세요.";
	/**
	 * States the member code format as 8 characters combining letters and digits; the matching
	 * length check is not in this class.
	 */
	public static final String LOGIN_CUSTID_LENGTH_ERR_MSG = "관리자에게 전달받은 회원코드를 입력해주세요.\n회원코드는 8자리의 영문,숫자 조합입니다.";
	public static final String LOGIN_CUSTID_PHONE_NULL = "회원코드와 매칭되는 전화번호가 없습니다.\n소속 기관으로 문의바랍니다.";
	
	
	public static final String REPLY_MSG_NULL = "댓글을 입력해 주세요.";
	public static final String REPLY_CONTENT_MAX_LAN = "댓글은 1,000글자 이상 입력할 수 없습니다.";
	/**
	 * Used when replies are disabled on a post, as opposed to REPLY_INSERT_FAIL, which reports a
	 * failed request.
	 */
	public static final String REPLY_INSERT_BLOCKED = "댓글쓰기가 제한되어있는 게시글입니다.";
	public static final String REPLY_INSERT_FAIL = "댓글 등록에 실패했습니다.\n다시 시도해 주세요.";
	public static final String REPLY_INSERT_SUCCESS = "댓글이 등록되었습니다.";
	public static final String REPLY_UPDATE_FAIL = "댓글이 수정에 실패했습니다.\n다시 시도해 주세요.";
	public static final String REPLY_UPDATE_SUCCESS = "댓글이 수정되었습니다.";
	public static final String REPLY_DELETE_MSG = "댓글을 삭제하시겠습니까?";
	public static final String REPLY_DELETE_MSG_BTN1 = "삭제";
	public static final String REPLY_DELETE_FAIL = "댓글이 삭제에 실패했습니다.\n다시 시도해 주세요.";
	public static final String REPLY_DELETE_SUCCESS = "댓글이 삭제되었습니다.";
	public static final String REPLY_REPORT_SUCCESS = "정상적으로 접수되었습니다.";
	
	public static final String TALK_INSERT_FAIL = "글 등록에 실패했습니다.";
	public static final String TALK_INSERT_SUCCESS = "글이 등록되었습니다.";
	public static final String TALK_UPDATE_FAIL = "글 수정에 실패했습니다.";
	public static final String TALK_UPDATE_SUCCESS = "글이 수정되었습니다.";
	public static final String TALK_DELETE_MSG = "글을 삭제하시겠습니까?";
	public static final String TALK_DELETE_BTN_1 = "삭제";
	public static final String TALK_DELETE_FAIL = "글 삭제에 실패했습니다.";
	public static final String TALK_DELETE_SUCCESS = "글이 삭제되었습니다.";
	
	
	//우리동네 등하원
	public static final String RENEWAL_BUS_ALARM_CHANGE_MSG = "수동 도착 알림 설정을 ON 하시겠습니까?";
	public static final String RENEWAL_BUS_ALARM_EDIT_CHANGE_MSG = "정류장은 변경할 수 없습니다.";
	public static final String RENEWAL_BUS_ALARM_CHANGE_BTN_1 = "변경";
	
	/**
	 * The three "no registered info" messages that block manual alarm setup divide the cases: this
	 * one covers a missing vehicle, RENEWAL_BUS_LOCATION_NULL_MSG a missing stop, and
	 * RENEWAL_BUS_LOCATION_CAR_NULL_MSG both at once.
	 */
	public static final String RENEWAL_BUS_CAR_NULL_MSG = "등록된 차량 정보가 없어 수동알림설정을 할 수 없습니다.\n소속 기관으로 문의바랍니다.";
	
	public static final String RENEWAL_BUS_CAR_LIST_NULL_MSG = "등록된 차량 정보가 보없습니다.\n소속 기관으로 문의바랍니다.";
	
	public static final String RENEWAL_BUS_CAR_INFO_NO_SERVICE = "교통안전공단과의 협의 후 정보 제공예정입니다.";
	
	
	public static final String RENEWAL_BUS_LOCATION_NULL_MSG = "등록된 정류장 정보가 없어 수동알림설정을 할 수 없습니다.\n소속 기관으로 문의바랍니다.";
	public static final String RENEWAL_BUS_LOCATION_CAR_NULL_MSG = "등록된 차량, 정류장 정보가 없어 수동알림설정을 할 수 없습니다.\n소속 기관으로 문의바랍니다.";
	public static final String RENEWAL_BUS_LOCATION_LIST_NULL_MSG = "등록된 정류장 정보가 없습니다.\n소속 기관으로 문의바랍니다.";
	
	public static final String RENEWAL_BUS_LOCATION_SELECT_NULL_MSG = "정류장을 선택해주세요.";
	public static final String RENEWAL_BUS_RANGE_SELECT_NULL_MSG = "도착 알림 범위를 설정하세요.";
	public static final String RENEWAL_BUS_RADIUS_SELECT_NULL_MSG = "알람 반경을 선택해주세요.";
	public static final String RENEWAL_BUS_ROUTE_NULL_MSG = "등록된 노선이 없습니다.";
	
	
	/**
	 * Reports special characters in the name entered for an arrival alarm, a narrower case than
	 * the general CHECK_SPECIAL_CHARACTER_ERROR.
	 */
	public static final String RENEWAL_BUS_RANGE_SELECT_NAME_IN_SPECIAL_LETTERS = "입력하신 명칭에 특수 문자가 포함되어 있습니다.";
	
	
	public static final String RENEWAL_BUS_RANGE_SELECT_NAME_NULL_MSG = "도착 알림 받을 명칭을 입력해주세요.";
	
	public static final String RENEWAL_BUS_REG_ROUTER_NULL_MSG = "등록된 차량이 없습니다.";
	
	public static final String RENEWAL_BUS_SCHEDULE_NULL_MSG = "등록된 스케줄이 없습니다.";
	
	public static final String RENEWAL_BUS_TIME1_NULL_MSG = "시작시간을 설정해주세요.";
	public static final String RENEWAL_BUS_TIME2_NULL_MSG = "종료시간을 설정해주세요.";
	
	/**
	 * Covers a start time that is not earlier than the end time; RENEWAL_BUS_TIME1_NULL_MSG and
	 * RENEWAL_BUS_TIME2_NULL_MSG cover times left unset.
	 */
	public static final String RENEWAL_BUS_TIME_CHECK_ERR = "시간설정의 시작시간을 종료시간보다 작게 선택해주세요.";
	
	public static final String RENEWAL_BUS_WEEKS_NULL_MSG = "요일을 선택해주세요.";
	
	
	/**
	 * Reports that the school bus feature cannot be used at all because no route data exists for
	 * the vehicle, unlike the single-field messages above.
	 */
	public static final String RENEWAL_BUS_SCHEDULE_ROUTE_NULL_MSG = "차량 운행노선 정보가 없어 통학버스 기능을 사용 할 수 없습니다.\n소속 기관으로 문의바랍니다.";
	
	
	//우리동네 등하원 - bus
	public static final String RENEWAL_BUS_ALARM_DELETE_SUCCESS = "수동 알람이 삭제되었습니다.";
	/**
	 * Failure messages in the alarm group end after "실패했습니다" with no retry prompt, unlike the "다시
	 * 시도해주세요" endings used elsewhere.
	 */
	public static final String RENEWAL_BUS_ALARM_DELETE_FAIL = "수동 알람삭제에 실패했습니다.";
	
	public static final String RENEWAL_BUS_ALARM_INSERT_FAIL = "수동 알람설정에 실패했습니다.";
	public static final String RENEWAL_BUS_ALARM_INSERT_SUCCESS = "수동 알람이 설정되었습니다.";
	
	
	public static final String RENEWAL_BUS_ALARM_UPDATE_FAIL = "수동 알람수정에 실패했습니다.";
	public static final String RENEWAL_BUS_ALARM_UPDATE_SUCCESS = "수동 알람이 수정되었습니다.";
	
	
	//우리동네 등하원 - 노선도
	public static final String RENEWAL_BUS_CUST_ROUTE_ADD_SUCCESS = "노선도가 설정되었습니다.";
	public static final String RENEWAL_BUS_CUST_ROUTE_ADD_FAIL = "노선도 설정에 실패했습니다.";
	
	
	public static final String RENEWAL_BUS_CUST_ROUTE_DEL_SUCCESS = "노선도가 해지되었습니다.";
	public static final String RENEWAL_BUS_CUST_ROUTE_DEL_FAIL = "노선도 해지에 실패했습니다.";
	
	
	//우리동네 등하원 - LBS 설정
	public static final String RENEWAL_BUS_LBS_CAR_NULL_MSG = "등록된 라우터 장비가 없습니다.\n소속 기관으로 문의바랍니다.";
	
	
	//옐로버스
	public static final String YBUS_SCHEDULE_CHANGE_MSG = "탑승설정은 금일에 한해서 적용됩니다.\n탑승설정을 변경 하시겠습니까?";
	/**
	 * Shown when today is already marked as not boarding, which blocks changing the boarding
	 * setting. YBUS_SCHEDULE_CHANGE_MSG warns that a change applies only to the current day.
	 */
	public static final String YBUS_CUST_NONE_CHECK_MSG = "금일 미탑승 설정되어 탑승설정이 제한됩니다.";
	public static final String SCHEDULE_CHANGE_OK = "변경";
	
	/**
	 * YBUS_CUST_ALARM_ALERT_MSG_1 reports that no more alarms can be added, and
	 * YBUS_CUST_ALARM_ALERT_MSG_2 asks for confirmation before deleting an alarm.
	 */
	public static final String YBUS_CUST_ALARM_ALERT_MSG_1 = "알림을 더 이상 설정할 수 없습니다.";
	public static final String YBUS_CUST_ALARM_ALERT_MSG_2 = "설정된 알람을 삭제하시겠습니까?";
	
	
	//미탑승 일괄
	public static final String RENEWAL_BUS_NONE_CUST_DAY_SET_FAIL = "미탑승 설정에 실패했습니다.";
	/**
	 * The ON and OFF results each have their own success text but share
	 * RENEWAL_BUS_NONE_CUST_DAY_SET_FAIL for failure.
	 */
	public static final String RENEWAL_BUS_NONE_CUST_DAY_SET_ON_SUCCESS = "미탑승 설정 되었습니다.";
	public static final String RENEWAL_BUS_NONE_CUST_DAY_SET_OFF_SUCCESS = "미탑승 해지 되었습니다.";


	public static final String SCH_CUST_CHANGE_F = "탑승설정 변경에 실패했습니다.";
	public static final String SCH_CUST_CHANGE_S = "탑승설정이 변경되었습니다.";
	public static final String SCH_CUST_CHANGE_MSG_1 = "운행중인 노선입니다.";
	/**
	 * Besides the failure and success texts, this group covers three refusals: a route that is
	 * currently running, a route the child does not ride, and choosing the stop already set.
	 */
	public static final String SCH_CUST_CHANGE_MSG_2 = "자녀의 탑승노선이 아닙니다.";
	public static final String SCH_CUST_CHANGE_SAME = "동일한 정류장입니다.";
	
	
	public static final String SCH_REQ_CHECKPAY_ERR = "체크페이 결제에 실패하였습니다.\n다시 시도해주세요";
	
	public static final String SCH_REQ_SUCCESS_MSG = "신청이 완료 되었습니다.";
	public static final String SCH_REQ_SUCCESS_MSG2 = "납부 되었습니다.";
	/**
	 * Same text as SCH_REQ_SUCCESS_MSG; SCH_REQ_SUCCESS_MSG2 instead reports a completed payment.
	 */
	public static final String SCH_STAN_SUCCESS_MSG = "신청이 완료 되었습니다.";
	public static final String SCH_DELETE_SUCCESS = "삭제되었습니다.";
	public static final String SCH_DELETE_FAIL = "삭제에 실패했습니다.\n다시 시도해주세요";
	/**
	 * Explains that the quota is full, so the request is placed on a waiting list and filled in
	 * queue order when a spot opens.
	 */
	public static final String SCH_STAN_MSG = "신청 인원이 완료되어, 대기 중 상태로 신청 하실 수 있습니다. \n신청자 중 결원이 발생하면 대기 순번으로 자동 신청 처리되오니 참고 바랍니다.";
	public static final String SCH_REQ_CANCEL_MSG = "취소되었습니다.";
}
