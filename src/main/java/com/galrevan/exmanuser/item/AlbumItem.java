/*
 * Holds one album's record as text: identifiers, titles and body, upload, open and write mode
 * codes, registration date, time and user, reply and attachment counts, the file-name list, group
 * name, emoticon, video count and reply permission. It moves between Android components as a
 * Parcelable. writeToParcel emits the twenty fields in declaration order, and the Parcel
 * constructor reads them back in that same order. CREATOR is the entry point the platform uses to
 * recreate instances and arrays.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

//앨범 등록 데이타
public class AlbumItem implements Parcelable {
    private String Onum;           //결과 번호
    private String CIdx;           //결과 - 그룹 번호 
    private String bIdx;           //결과 - 그룹 생성번호 -- 앨범 생성 번호
    private String Ctitle;         //그룹 제목
    private String Btitle;         //앨범 제목
    private String BContent;       //앨범 내용
    /**
     * BUpload, BOpen and BWrite hold codes as strings, not numbers, so checking them needs equals
     * on text rather than numeric comparison.
     */
    private String BUpload;        //구분(1:업로드,0:멤버전용,2:공유업로드)
    private String BOpen;          //구분(0:전체버킷, 1:각앨범별)
    private String BWrite;         //구분(0:운영자, 1:일반유저)
    private String RegDate;         //앨범 등록날짜 
    private String RegTime;         //앨범 등록 시간 
    private String RegUser;         //앨범 등록 유저 폰번호 
    /**
     * Counts are kept as text too, so turning them into numbers needs a parse, and
     * Integer.parseInt would throw on null or non-digit text.
     */
    private String ReplyCnt;        //댓글수 
    private String AttTotalCnt;     //첨부파일 전체 개수 (이미지, 동영상 포함 다 합한 갯수)
    private String AttachCnt;       //앨범에 등록된 이미지 갯수
    private String Files;           //앨범에 등록된 이미지 파일명 (구분자 : | )
    private String GroupNm;         //그룹 이름
    private String emoticon;        //이모티콘
    private String VideoCount;      //등록된 비디오 총 갯수
    private String replyAllow;      //댓글허용여부 (0 : 허용, 1 : 허용 안함)

    /**
     * No defaults are assigned, so every field stays null until a setter runs or the Parcel
     * constructor fills it.
     */
    public AlbumItem() { }

    public String getEmoticon() {
        return emoticon;
    }

    public void setEmoticon(String emoticon) {
        this.emoticon = emoticon;
    }

    public String getOnum() {
        return Onum;
    }

    public void setOnum(String onum) {
        Onum = onum;
    }

    public String getCIdx() {
        return CIdx;
    }

    public void setCIdx(String CIdx) {
        this.CIdx = CIdx;
    }

    public String getbIdx() {
        return bIdx;
    }

    public void setbIdx(String bIdx) {
        this.bIdx = bIdx;
    }

    public String getCtitle() {
        return Ctitle;
    }

    public void setCtitle(String Ctitle) {
        this.Ctitle = Ctitle;
    }

    public String getBtitle() {
        return Btitle;
    }

    public void setBtitle(String btitle) {
        Btitle = btitle;
    }

    public String getBUpload() {
        return BUpload;
    }

    public void setBUpload(String BUpload) {
        this.BUpload = BUpload;
    }

    public String getBOpen() {
        return BOpen;
    }

    public void setBOpen(String BOpen) {
        this.BOpen = BOpen;
    }

    public String getBWrite() {
        return BWrite;
    }

    public void setBWrite(String BWrite) {
        this.BWrite = BWrite;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public String getRegTime() {
        return RegTime;
    }

    public void setRegTime(String regTime) {
        RegTime = regTime;
    }

    public String getRegUser() {
        return RegUser;
    }

    public void setRegUser(String regUser) {
        RegUser = regUser;
    }

    public String getReplyCnt() {
        return ReplyCnt;
    }

    public void setReplyCnt(String replyCnt) {
        ReplyCnt = replyCnt;
    }

    public String getAttTotalCnt() {
        return AttTotalCnt;
    }

    public void setAttTotalCnt(String attTotalCnt) {
        AttTotalCnt = attTotalCnt;
    }

    public String getAttachCnt() {
        return AttachCnt;
    }

    public void setAttachCnt(String attachCnt) {
        AttachCnt = attachCnt;
    }

    public String getFiles() {
        return Files;
    }

    public void setFiles(String files) {
        Files = files;
    }

    public String getGroupNm() {
        return GroupNm;
    }

    public void setGroupNm(String groupNm) {
        GroupNm = groupNm;
    }

    public String getBContent() {
        return BContent;
    }

    public void setBContent(String BContent) {
        this.BContent = BContent;
    }

    public String getVideoCount() {
        return VideoCount;
    }

    public void setVideoCount(String videoCount) {
        VideoCount = videoCount;
    }

    public String getReplyAllow() {
        return replyAllow;
    }

    public void setReplyAllow(String replyAllow) {
        this.replyAllow = replyAllow;
    }

    /* Parcelable */
    @Override
    public int describeContents() {
        // Zero tells the platform that no file descriptors are embedded.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format. The blank-line groups (ids and text, mode codes,
        // date and time, user and counts, emoticon and video count, reply permission) have no
        // effect on the layout.
        dest.writeString(Onum);
        dest.writeString(CIdx);
        dest.writeString(bIdx);
        dest.writeString(Ctitle);
        dest.writeString(Btitle);
        dest.writeString(BContent);

        dest.writeString(BUpload);
        dest.writeString(BOpen);
        dest.writeString(BWrite);

        dest.writeString(RegDate);
        dest.writeString(RegTime);

        dest.writeString(RegUser);
        dest.writeString(ReplyCnt);
        dest.writeString(AttTotalCnt);
        dest.writeString(AttachCnt);
        // Files is sent as one string, so the name list is neither split nor checked here.
        dest.writeString(Files);
        dest.writeString(GroupNm);

        dest.writeString(emoticon);
        dest.writeString(VideoCount);

        // replyAllow is the twentieth and last value, so the constructor must also read it last.
        dest.writeString(replyAllow);
    }

    /**
     * Each readString consumes the next value written above, so a missing or extra read shifts
     * every following field. For example, if the bIdx read were removed, Ctitle would receive
     * bIdx's text and each later field would take its predecessor's.
     */
    protected AlbumItem(Parcel in) {
        Onum = in.readString();
        CIdx = in.readString();
        bIdx = in.readString();
        Ctitle = in.readString();
        Btitle = in.readString();
        BContent = in.readString();

        BUpload = in.readString();
        BOpen = in.readString();
        BWrite = in.readString();

        RegDate = in.readString();
        RegTime = in.readString();

        RegUser = in.readString();
        ReplyCnt = in.readString();
        AttTotalCnt = in.readString();
        AttachCnt = in.readString();
        Files = in.readString();
        GroupNm = in.readString();

        emoticon = in.readString();
        VideoCount = in.readString();

        // A null replyAllow written above comes back as null here, because Parcel.readString
        // preserves null.
        replyAllow = in.readString();
    }

    /**
     * createFromParcel builds an item through the protected Parcel constructor, while newArray
     * only allocates an array of nulls of the given size.
     */
    public static final Creator<AlbumItem> CREATOR = new Creator<AlbumItem>() {
        @Override
        public AlbumItem createFromParcel(Parcel in) {
            return new AlbumItem(in);
        }

        @Override
        public AlbumItem[] newArray(int size) {
            return new AlbumItem[size];
        }
    };
}
