package com.galrevan.exmanuser.album.data;

/**
 * Plain holder with no parcelling; it holds the upload settings and request values.
 */
public class UploadParamData {

    public String GROUP_CODE;
    public String GROUP_NAME;
    /**
     * Per the field note, codes are strings: "010" for cell and "001" for pc.
     */
    public String USER_TYPE; // cell:010, pc:001
    public String LOGIN_ID;
    public String LOGIN_NAME;

    public String PHOTO_SIZE;
    public String QUALITY;
    public String NETWORK;

    /**
     * Limits and ratios are ints, while size, quality and network stay strings.
     */
    public int UPLOAD_MAX_COUNT;
    public int THUMB_RATIO;
    public int RESIZE_QUALITY;
    public int TAKE_AUTO_FOCUS;

    public String Storage_url; // 이미지 업로드 Url
    
    public String Auth_token; // 일련번호
    public String Content;  // 메모

    public String Cid; // 고객ID
    public String Bid; // 뱃지ID
    public String Imgsg;  // 코멘트뱃지 Size(간편)
    public String Imgsc;  // 수집뱃지 Size(간편)
    public String Custs;  // 상품(간편)
    public String Opset;  // 타임라인 원본정보
    public String Upset;  // 타임라인 축소사진정보
    public String Opatt;  // 타임라인 카메라영역
    public String Title;  // 제목
    public String Code;  // 연동코드
}
