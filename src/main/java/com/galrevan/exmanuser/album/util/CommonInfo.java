/*
 * Holds app-wide constants for the album feature: server page paths, user-facing Korean dialog
 * text and button labels, integer message codes, and a few numeric limits. It also holds mutable
 * static storage-authentication fields that any class can read or overwrite, so callers share one
 * global copy. The path constants are built once when the class initializes, from the service-type
 * value in effect at that moment.
 */
package com.galrevan.exmanuser.album.util;

public class CommonInfo {
	
	
	
	/**
	 * Broadcast action string for the new-upload service; it must differ from the one below so
	 * receivers can tell the two broadcasts apart.
	 */
	public static final String NEW_PHOTO_UPLOAD_BROADCAST="com.galrevan.exmanuser.album.service.NewUploadService";
	
	public static final String PHOTO_UPLOAD_BROADCAST="com.galrevan.exmanuser.album.service.UploadService";
	
	/**
	 * Mutable, but the final paths below concatenate it during class initialization, so each
	 * captures "exman" (e.g. "/exman/album_att_reg.aspx"); assigning a new value later does not
	 * change those already-built paths.
	 */
	public static String sServiceType = "exman";	//exman에서 사용, 초기값은 exman 사용
	public static final String PHOTO_INFO_SEND_URL = "/" + CommonInfo.sServiceType + "/album_att_reg.aspx";		//이미지정보 전송 url
	
	public static final String ALBUM_INFO_SEND_URL = "/" + CommonInfo.sServiceType + "/album_reg.aspx";		//일반/비밀번호
	public static final String ALBUM_TEMP_INFO_SEND_URL = "/" + CommonInfo.sServiceType + "/album_temp_reg.aspx";				//임시저장용
	
	public static final String CUST_INFO_URL = "/" + CommonInfo.sServiceType + "/album_custs.aspx";
	
	public static final String ALBUM_MAIN_POPUP_URL = "/" + CommonInfo.sServiceType + "/album_select.aspx";
	
	public static final String USER_ALBUM_OPEN_FLAG_URL = "/" + CommonInfo.sServiceType + "/album_img_open.aspx";
	
	public static final String ALBUM_NEW_BACK_URL = "/" + CommonInfo.sServiceType + "/album.aspx";
	
	/**
	 * Written as a literal rather than from sServiceType, so it stays "/exman/album_write.aspx"
	 * even where another service type is intended; it equals ALBUM_WRITE_URL only because
	 * sServiceType starts as "exman".
	 */
	public static final String ALBUM_NEW_URL = "/exman/album_write.aspx";
	
	public static final String ALBUM_WRITE_URL = "/" + CommonInfo.sServiceType + "/album_write.aspx";
	
	/**
	 * Unlike the other paths it has no leading slash, so it evaluates to "exman/album_view.aspx";
	 * callers joining it to a host must supply the separator themselves.
	 */
	public static final String ALBUM_VIEW_URL = CommonInfo.sServiceType + "/album_view.aspx";
	
	/**
	 * Not final, so any class may replace this path at run time; it starts as
	 * "/exman/album_ucloud_code.aspx".
	 */
	public static String UPLOAD_FAIL_CODE_URL = "/" + CommonInfo.sServiceType + "/album_ucloud_code.aspx";
	
	/**
	 * Candidate values for sServiceType; assigning one affects only code that reads sServiceType
	 * later, not the paths already fixed above.
	 */
	public static final String SERVICE_TYPE_EXMAN = "exman";
	public static final String SERVICE_TYPE_SCHOOL = "src/school";
	public static final int AUTH_TIMEOUT = 10;
	/**
	 * Shared storage-authentication state starts empty and stays empty until some caller assigns
	 * it; readers should treat an empty string as not yet authenticated.
	 */
	public static String STORAGE_URL = "";	//uCloud 인증 Storage 주소
	public static String STORAGE_TOKEN = "";//uCloud 인증 Storage 토큰
	public static String AUTH_TOKEN = "";
	public static String AUTH_TOKEN_EXPIRES = "";
	
	public static final String CATEGORY_INFO_NULL_DIR_NAME = "카테고리 미지정";
	public static final String BELT_NOT_INFO = "품/단으로 등록된 명단이 없습니다.";
	public static final String PART_NOT_INFO = "부로 등록된 명단이 없습니다.";
	
	public static final String THUMB_PHOTO_UPLOAD_URL = "/common/thum_upload.aspx";							//미리보기 이미지 업로드
	public static final String THUMB_IMAGE_UPLOAD_FAIL_MSG = "미리보기 이미지 생성에 실패했습니다.\n다시 시도해주세요";
	
	public static final String DIALOG_UPLOAD_WAIT_MSG = "사진 업로드 준비 중입니다.\n잠시만 기다려주세요";		
	
	/**
	 * Format string taking two ints in order (total, failed): String.format with 10 and 3 yields
	 * "전체 10개 중 3개 사진 업로드에 실패했습니다." followed by a line break and a retry request.
	 */
	public static final String PHOTO_UPLOAD_FAIL_MSG = "전체 %d개 중 %d개 사진 업로드에 실패했습니다. \n실패한 사진을 다시 올려주세요";
	public static final String PHOTO_DOWN_FAIL_MSG = "사진 다운로드에 실패했습니다.\n다시 시도해주세요";
	public static final String UPLOAD_CANCEL_MSG = "업로드가 취소되었습니다.";						
	public static final String PHOTO_DELETE_MSG = "사진을 삭제하시겠습니까?";							
	public static final String PHOTO_DELETE_BTN_1 = "삭제";
	public static final String CAMERA_PHOTO_FILE_EMPTY = "촬영한 사진이 없습니다.";
	public static final String UPLOAD_PROGRESSING_MSG = "현재 업로드 진행 중입니다.\n잠시만 기다려주세요";				
	
	public static final String UPLOAD_PROGRESSING_BTN_1 = "업로드 취소";
	public static final String UPLOAD_PROGRESSING_BTN_2 = "숨기기";
	public static final String UPLOAD_PROGRESSING_BTN_3 = "뒤로 가기";
	
	public static final String PHOTO_DOWNLOAD_SUCCESS_MSG = "사진 다운로드가 완료되었습니다.";
	public static final String PHOTO_DOWNLOAD_CANCEL_MSG = "사진 다운로드가 취소되었습니다.";
	public static final String PHOTO_SHARE_CANCEL_MSG = "사진 공유하기가 취소되었습니다.";

	public static final String DIALOG_COMPRESS_PHOTO_MSG = "사진 최적화 중입니다.";			
	public static final String DIALOG_DOWNLOAD_MSG = "사진 다운로드 중입니다.";				
	public static final String DIALOG_UPLOAD_MSG = "사진 업로드 중입니다.";					
	public static final String DIALOG_DONWLOAD_BTN_2 = "숨기기";							
	
	
	public static final String PHOTO_IMAGE_PROC_FAIL = "이미지 생성에 실패했습니다.\n다시 시도해주세요";   
	public static final String PHOTO_UPLOAD_SUCCESS_MSG = "사진 업로드가 완료되었습니다.";
	public static final String PHOTO_AUTH_FAIL = "인증에 실패했습니다.\n다시 시도해주세요";	
	public static final String PHOTO_UPLOAD_NETWORK_MSG = "WiFi상태에서만 업로드가 가능합니다.\n변경은 설정에서 가능합니다.";
	
	public static final String PHOTO_UPLOAD_RESULT_FAIL_MSG = "게시물 등록에 실패했습니다.\n다시 시도해주세요";	
	public static final String PHOTO_UPLOAD_FAIL_MSG_1 = "파일을 선택 후 업로드를 해주세요";
	public static final String PHOTO_UPLOAD_FAIL_MSG_2 = "카메라 촬영 또는 갤러리에서 사진을\n선택 해주세요";
	
	public static final String PHOTO_ACT_BACK_FINISH_BTN_A_1 = "앨범선택";
	public static final String PHOTO_ACT_BACK_FINISH_BTN_A_2 = "카메라 종료";
	public static final String PHOTO_ACT_BACK_FINISH_BTN_B_1 = "업로드";
	public static final String PHOTO_ACT_BACK_FINISH_BTN_B_2 = "카메라 종료";
	public static final String PHOTO_ACT_BACK_FINISH_BTN_C_1 = "첨부";
	public static final String PHOTO_ACT_BACK_FINISH_BTN_C_2 = "카메라 종료";
	public static final String PHOTO_ACT_BACK_FINISH_MSG_A = "촬영한 사진을 앨범에 첨부하시겠습니까?";
	public static final String PHOTO_ACT_BACK_FINISH_MSG_B = "촬영한 사진을 업로드하시겠습니까?";
	public static final String PHOTO_ACT_BACK_FINISH_MSG_C = "촬영한 사진을 첨부하시겠습니까?";
	
	public static final String PHOTO_SHARE_FAIL_MSG = "사진 공유하기에 실패했습니다.\n다시 시도해주세요";
	/**
	 * Takes one int, the attachment limit, which is substituted into the parentheses.
	 */
	public static final String PHOTO_SELECT_MAX_COUNT_OVER = "첨부파일 개수(%d개) 를 초과하여 사진을 선택할 수 없습니다.";
	public static final String PHOTO_NULL_MSG = "파일이 존재하지 않습니다.\n앱 종료 후 다시 시도해주세요\n\n동일한 문제가 지속적으로 발생 시 기기를 재시작해주세요";
	/**
	 * Also takes the attachment limit; this text tells the user that photos beyond the limit are
	 * saved to the device instead.
	 */
	public static final String PHOTO_UPLOAD_COUNT_OVER_MSG = "첨부파일 개수(%d개) 를 초과하여 이후 사진은 기기에 저장됩니다.";
	
	/**
	 * Message codes. Together with those below, every integer from 3 through 55 is used exactly
	 * once, so a new code must take an unused value (56 or above) to stay distinct from the rest.
	 */
	public final static int PHOTO_INFO_SEND = 18; 					//이미지정보 전송
	public final static int ALBUM_INFO_SEND = 19; 					//앨범정보 전송
	public final static int ALBUM_TEMP_INFO_SEND = 20; 					//앨범임시 정보 전송
	
	public final static int PHOTO_THUMB_SEND_RESULT = 21; 			//전송 결과
	public final static int PHOTO_THUMB_SEND_SUCCESS = 22; 		//전송 success
	public final static int PHOTO_THUMB_SEND_FAIL = 23; 			//전송 fail
	
	public final static int CUST_INFO_LIST = 24; 			//카테고리 분류 from web
	public final static int CUST_INFO_LIST_RESULT = 25; 			//리스트 결과
	public final static int CUST_INFO_LIST_RESULT_SUCCESS = 26; 	//success
	public final static int CUST_INFO_LIST_RESULT_FAIL = 27; 			//fail
	
	public final static int PHOTO_PROGRESS = 7;  	   				//프로그레스바 값
	public final static int PHOTO_PROGRESS_INIT = 8; 				//프로그레스바 초기화
	/**
	 * Breaks the 7–10 run of progress codes: 8 is init and 10 complete, while the fail code is 28.
	 */
	public final static int PHOTO_PROGRESS_FAIL = 28; 				//프로그레스바 초기화 및 실패
	public final static int PHOTO_PROGRESS_COMPLETE = 10; 		//프로그레스바 완료
	
	public final static int PHOTO_UPLOAD_PROGRESS_UPDATE = 9;	   	//프로그레스 업데이트
	
	/**
	 * Upload-list codes are not in reading order: init success is 12, fail is 13, and the
	 * notification is 14.
	 */
	public final static int PHOTO_UPLOAD_INIT = 11;	 				//업로드 파일 리스트 준비
 	public final static int PHOTO_UPLOAD_INIT_SUCCESS = 12;	      	//업로드 파일 리스트 success
 	public final static int PHOTO_UPLOAD_INIT_SUCCESS_NOTI = 14;	    //업로드notification
 	public final static int PHOTO_UPLOAD_INIT_FAIL = 13;		        //업로드 파일 리스트 fail
 	public final static int PHOTO_UPLOAD_INIT_TIMEOUT = 29;
 	
	public final static int PHOTO_SEND_RESULT = 15;	      	//결과 전송
	public final static int PHOTO_SEND_RESULT_SUCCESS = 16;	 		//결과 전송 success
 	public final static int PHOTO_SEND_RESULT_FAIL = 17;	        	//결과 전송 fail
 	
 	public final static int PHOTO_AUTH_FAIL_NOTI = 30;
 	public final static int PHOTO_SUCCESS_RESULT_SEND = 31;
 	public final static int PHOTO_SVC_PROGRESS_UPDATE = 32;
 	
 	/**
 	 * Upload result codes run downward as listed: fail is 6, success 5, and the result code 4.
 	 */
 	public final static int PHOTO_UPLOAD_FAIL = 6;  	   			//업로드 실패
 	public final static int PHOTO_UPLOAD_SUCCESS = 5;  	   			//업로드 성공
 	public final static int PHOTO_UPLOAD_RESULT = 4;  	   			//업로드 결과
 	public final static int PHOTO_UPLOAD_SUCCESS_SQLITE_UPDATE = 33;
 	
 	public final static int CATEGORY_ACT = 3;  	   				//카테고리 선택창
 	
 	public final static int WEB_CLOUD_AUTH = 34; 					//인증
 	
 	public final static int WEB_VIEW_CAMERE = 35; 					//카메라	
 	public final static int WEB_VIEW_GALLERY = 36; 					//갤러리
 	public final static int WEB_PHOTO_UPLOAD = 37; 					//업로드
 	public final static int WEB_CAMERA_PHOTO_ADD = 38; 				//촬영
 	public final static int WEB_CAMERA_PHOTO_NEW = 39; 				//recent camera photo
 	
 	/**
 	 * Download and share codes occupy the contiguous block 40–47, in the order success, fail,
 	 * init, cancel for each action.
 	 */
 	public final static int WEB_PHOTO_DOWNLOAD_SUCCESS = 40; 				//ser. 다운로드 완료
 	public final static int WEB_PHOTO_DOWNLOAD_FAIL = 41; 					//ser. 다운로드 실패
 	public final static int WEB_PHOTO_DOWNLOAD_INIT = 42; 					//ser. 다운로드 시작
 	public final static int WEB_PHOTO_DOWNLOAD_CANCEL = 43; 				//ser. 다운로드 취소
 	
 	public final static int WEB_PHOTO_SHARE_INIT = 44; 						//ser. 공유 시작
 	public final static int WEB_PHOTO_SHARE_SUCCESS = 45; 					//ser. 공유 완료
 	public final static int WEB_PHOTO_SHARE_FAIL = 46; 						//ser. 공유 실패
 	public final static int WEB_PHOTO_SHARE_CANCEL = 47; 					//ser. 취소
 	
 	public final static int WEB_PHOTO_OPEN_SETTING = 48;
 	
 	public final static int WEB_PHOTO_UPLOAD_PROGRESSING = 49;
 	
 	public final static int ERROR_FILE_UPLOAD_SUCCESS = 50;
  	public final static int ERROR_FILE_UPLOAD_FAIL = 51;
  	
  	public final static int UPLOAD_FAIL_CODE_SEND_RESULT = 52;
  	
  	public final static int BASE_PHOTO_UPLOAD_SUCCESS = 53;
  	
   	public final static int PHOTO_COMPRESS_SUCCESS_UPDATE = 54;
  	public final static int PHOTO_COMPRESS_PROGRESS_UPDATE = 55;
  		
  	/**
  	 * The two delay sizes are used only by code not present here; their units are not stated, so
  	 * check callers before changing them.
  	 */
  	public static final int UPLOAD_DELAY_SIZE_M = 70;
  	public static final int UPLOAD_DELAY_SIZE_H = 300;
  	
  	
  	/**
  	 * Minimum size for the middle photo level, in whatever unit callers compare it against.
  	 */
  	public static final int PHOTO_MIDDLE_LEVEL_MIN_SIZE = 1600;
  	
  	/**
  	 * Upload retry limit of 3.
  	 */
  	public static final int FILE_UPLOAD_RETRY_COUNT = 3;
  			
	
	
	
}
