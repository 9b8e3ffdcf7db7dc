package com.galrevan.exmanuser.album.util;

/**
 * HTTP status codes grouped by storage operation. Many groups reuse the same value (200, 204, 401,
 * 404), so a code identifies a result only alongside the request that produced it. Two of these
 * constants with equal values cannot both be case labels in one switch.
 */
public class UCloudStatusCode {
	public static final int AUTH_SUCCESS = 200;				//인증 성공
	public static final int AUTH_FAIL = 401;				//인증 실패
	
	/**
	 * 204 here means success with nothing to return, not an error.
	 */
	public static final int STORAGE_EMPTY = 204;			//전송할 데이터 없음
	public static final int STORAGE_SUCCESS = 200;  		//Storage 조회 성공
	public static final int STORATE_TOKEN_ERROR = 401;		//토큰이 유효하지 않음
	public static final int STORATE_PERMISSION_ERROR = 403;//조회 권한 없음
	
	public static final int CONTAINER_EMPTY = 204; 			//전송할 데이터 없음
	public static final int CONTAINER_SUCCESS = 200;		//컨테이너 조회 성공
	public static final int CONTAINER_TOKEN_ERROR = 401;	//토큰이 유효하지 않음
	public static final int CONTAINER_PERMISSION_ERROR = 403;//조회 하려는 Container 권한 없음
	public static final int CONTAINER_ACCOUNT_ERROR = 404;	//Account 가 존재 하지 않음
	
	/**
	 * A successful delete answers 204, not 200.
	 */
	public static final int OBJECT_DEL_SUCCESS = 204;  		//Object 삭제 성공
	public static final int OBJECT_DEL_TOKEN_ERROR = 401;	//토큰이 유효하지 않음
	public static final int OBJECT_DEL_ERROR = 400;			//Object 삭제 실패(Server Error)
	public static final int OBJECT_DEL_NOT_FOUND = 404; 	//해당 Object가 존재하지 않음
	
	public static final int CONTAINER_PUT_SUCCESS = 201;	//컨테이너 생성 성공
	/**
	 * 202 counts as a non-error outcome of the create request.
	 */
	public static final int CONTAINER_PUT_EXIST = 202;	//컨테이너에 이미 존재함
	public static final int CONTAINER_PUT_TOKEN_ERROR = 401;//토큰 유효하지 않음
	public static final int CONTAINER_PUT_ACCOUNT_ERROR = 404;//Account 가 존재 하지 않음
	
	public static final int CONTAINER_DEL_SUCCESS = 204; 	//컨테이너 삭제 성공
	public static final int CONTAINER_DEL_NOT_FOUND = 404;	//해당 컨테이너가 존재하지 않음
	public static final int CONTAINER_DEL_TOKEN_ERROR = 401;//토큰 유효하지 않음
	public static final int CONTAINER_DEL_EXIST_FILE = 409;	//컨테이너에 오브젝트가 존재함
	public static final int CONTAINER_DEL_PERMISSION_ERROR = 403;//권한 유효하지 않음
	
	public static final int OBEJCT_DOWN_SUCCESS = 200;     //성공
	public static final int OBEJCT_DOWN_TOKEN_ERROR = 401; //토큰 오류(만료 또는 권한 없음)
	public static final int OBEJCT_DOWN_PERMISSION_ERROR = 403; //Storage 권한 불충분
	public static final int OBEJCT_DOWN_NOT_FOUND = 404; //파일 존재 하지 않음
	
	public static final int OBEJCT_UP_SUCCESS = 201; //성공
	public static final int OBEJCT_UP_TOKEN_ERROR = 401;//토큰 오류(만료 또는 권한 없음)
	/**
	 * HTTP 411, Length Required: the upload was sent without a Content-Length header.
	 */
	public static final int OBEJCT_UP_CONTENT_LENGTH_ERROR = 411;
	/**
	 * The server rejects the object when the ETag sent does not match its checksum of the received
	 * bytes.
	 */
	public static final int OBEJCT_UP_ETAG_ERROR = 422; //전송된 ETAG과 전송 완료한 파일의 ETAG이 맞지 않는 경우
	public static final int OBEJCT_UP_PERMISSION_ERROR = 403; //Storage 권한 불충분
}
