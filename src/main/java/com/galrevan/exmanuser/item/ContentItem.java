/*
 * Carries one content entry as 27 string fields and makes it Parcelable so it can travel in an
 * Intent or Bundle. The fields cover group, author, section values, counts, dates and flags.
 * Callers fill it through setters or receive a copy from CREATOR, which rebuilds it through the
 * protected Parcel constructor. writeToParcel and that constructor must list the 27 fields in the
 * same order. No value is parsed or validated here, so counts and dates stay as text.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentItem implements Parcelable {
    private String GroupNm;
    private String GroupCd;
    private String CustId;
    private String CustNm;
    private String BirthDay;
    private String PhotoFile;
    private String PartNm;
    private String Section;
    private String SectionIdx;
    private String SectionInt;
    private String SectionVar1;
    private String SectionVar2;
    private String SectionVar3;
    private String SectionVar4;
    private String SectionVar5;
    private String RegUser;
    private String RegDate;
    /**
     * Counts are kept as strings exactly as received. Callers must parse them themselves, and a
     * null or empty value passes through unchanged.
     */
    private String ImageCnt;
    private String FileCnt;
    private String Emoticon;
    private String Date;
    private String VideoCnt;
    /**
     * The three Y/N flags start as "N" and replyAllow as "Y" only for instances built with the
     * no-argument constructor; unparcelled copies take the sender's values instead.
     */
    private String Read_YN = "N";
    private String Del_YN = "N";
    private String EasyPayStatus = "N";

    private String replyAllow = "Y"; //대댓글 권한 남기기

    private String classNm = ""; //학급명

    /**
     * EasyPayStatus is the 25th value in the parcel order, after Read_YN and Del_YN.
     */
    public String getEasyPayStatus() {
        return EasyPayStatus;
    }

    public void setEasyPayStatus(String easyPayStatus) {
        EasyPayStatus = easyPayStatus;
    }

    /**
     * Leaves every field at its declared default, so most strings start as null while the flag
     * fields and classNm hold their initializers.
     */
    public ContentItem(){

    }

    /**
     * Reads 27 strings in the order writeToParcel writes them. A new field must be inserted at the
     * same position in both methods, or each later field receives its neighbour's value. For
     * example, dropping the Emoticon read would put the written Emoticon text into Date and Date's
     * text into VideoCnt.
     */
    protected ContentItem(Parcel in) {
        GroupNm = in.readString();
        GroupCd = in.readString();
        CustId = in.readString();
        CustNm = in.readString();
        BirthDay = in.readString();
        PhotoFile = in.readString();
        PartNm = in.readString();
        Section = in.readString();
        SectionIdx = in.readString();
        SectionInt = in.readString();
        SectionVar1 = in.readString();
        SectionVar2 = in.readString();
        SectionVar3 = in.readString();
        SectionVar4 = in.readString();
        SectionVar5 = in.readString();
        RegUser = in.readString();
        RegDate = in.readString();
        ImageCnt = in.readString();
        FileCnt = in.readString();
        Emoticon = in.readString();
        Date = in.readString();
        VideoCnt = in.readString();
        Read_YN = in.readString();
        Del_YN = in.readString();
        EasyPayStatus = in.readString();
        replyAllow = in.readString();
        classNm = in.readString();
    }

    /**
     * Writes the fields in declaration order and ignores the flags argument. A null string is
     * written as null and comes back as null from readString on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GroupNm);
        dest.writeString(GroupCd);
        dest.writeString(CustId);
        dest.writeString(CustNm);
        dest.writeString(BirthDay);
        dest.writeString(PhotoFile);
        dest.writeString(PartNm);
        dest.writeString(Section);
        dest.writeString(SectionIdx);
        dest.writeString(SectionInt);
        dest.writeString(SectionVar1);
        dest.writeString(SectionVar2);
        dest.writeString(SectionVar3);
        dest.writeString(SectionVar4);
        dest.writeString(SectionVar5);
        dest.writeString(RegUser);
        dest.writeString(RegDate);
        dest.writeString(ImageCnt);
        dest.writeString(FileCnt);
        dest.writeString(Emoticon);
        dest.writeString(Date);
        dest.writeString(VideoCnt);
        dest.writeString(Read_YN);
        dest.writeString(Del_YN);
        dest.writeString(EasyPayStatus);
        dest.writeString(replyAllow);
        dest.writeString(classNm);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public static field that Android resolves by name when unparcelling; newArray only allocates
     * an empty typed array for the framework to fill.
     */
    public static final Creator<ContentItem> CREATOR = new Creator<ContentItem>() {
        @Override
        public ContentItem createFromParcel(Parcel in) {
            return new ContentItem(in);
        }

        @Override
        public ContentItem[] newArray(int size) {
            return new ContentItem[size];
        }
    };

    /**
     * The accessors below read and replace fields directly, with no checks or copying. A null
     * stored here is parcelled as null and survives the round trip.
     */
    public String getSectionVar5() {
        return SectionVar5;
    }

    public void setSectionVar5(String sectionVar5) {
        SectionVar5 = sectionVar5;
    }

    public String getSectionInt() {
        return SectionInt;
    }

    public void setSectionInt(String sectionInt) {
        SectionInt = sectionInt;
    }

    public String getGroupNm() {
        return GroupNm;
    }

    public void setGroupNm(String groupNm) {
        GroupNm = groupNm;
    }

    public String getGroupCd() {
        return GroupCd;
    }

    public void setGroupCd(String groupCd) {
        GroupCd = groupCd;
    }

    public String getCustId() {
        return CustId;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public String getCustNm() {
        return CustNm;
    }

    public void setCustNm(String custNm) {
        CustNm = custNm;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public String getPhotoFile() {
        return PhotoFile;
    }

    public void setPhotoFile(String photoFile) {
        PhotoFile = photoFile;
    }

    public String getPartNm() {
        return PartNm;
    }

    public void setPartNm(String partNm) {
        PartNm = partNm;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getSectionIdx() {
        return SectionIdx;
    }

    public void setSectionIdx(String sectionIdx) {
        SectionIdx = sectionIdx;
    }

    public String getSectionVar1() {
        return SectionVar1;
    }

    public void setSectionVar1(String sectionVar1) {
        SectionVar1 = sectionVar1;
    }

    public String getSectionVar2() {
        return SectionVar2;
    }

    public void setSectionVar2(String sectionVar2) {
        SectionVar2 = sectionVar2;
    }

    public String getSectionVar3() {
        return SectionVar3;
    }

    public void setSectionVar3(String sectionVar3) {
        SectionVar3 = sectionVar3;
    }

    public String getRegUser() {
        return RegUser;
    }

    public void setRegUser(String regUser) {
        RegUser = regUser;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public String getImageCnt() {
        return ImageCnt;
    }

    public void setImageCnt(String imageCnt) {
        ImageCnt = imageCnt;
    }

    public String getFileCnt() {
        return FileCnt;
    }

    public void setFileCnt(String fileCnt) {
        FileCnt = fileCnt;
    }

    public String getEmoticon() {
        return Emoticon;
    }

    public void setEmoticon(String emoticon) {
        Emoticon = emoticon;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getSectionVar4() {
        return SectionVar4;
    }

    public void setSectionVar4(String sectionVar4) {
        SectionVar4 = sectionVar4;
    }

    public String getVideoCnt() {
        return VideoCnt;
    }

    public void setVideoCnt(String videoCnt) {
        VideoCnt = videoCnt;
    }

    /**
     * Returns the raw flag text. Nothing here restricts it to "Y" or "N", so callers comparing it
     * should expect other values or null from a parcel.
     */
    public String getRead_YN() {
        return Read_YN;
    }

    public void setRead_YN(String read_YN) {
        Read_YN = read_YN;
    }

    public String getDel_YN() {
        return Del_YN;
    }

    public void setDel_YN(String del_YN) {
        Del_YN = del_YN;
    }

    public String getReplyAllow() {
        return replyAllow;
    }

    public void setReplyAllow(String replyAllow) {
        this.replyAllow = replyAllow;
    }

    public String getClassNm() {
        return classNm;
    }

    public void setClassNm(String classNm) {
        this.classNm = classNm;
    }
}
