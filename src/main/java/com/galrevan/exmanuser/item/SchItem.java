/*
 * Holds one schedule-style record of 27 String values and lets Android pass it between components
 * as a Parcelable. writeToParcel writes the fields in a fixed order and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two lists must stay aligned.
 * The no-argument constructor leaves every field null, and the getters and setters store and
 * return values as given, with no parsing of dates, coordinates or counts.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class SchItem implements Parcelable {

    private String Idx;
    private String Title;
    private String StartDate;
    private String EndDate;
    private String StartEventDate;
    private String EndEventDate;
    private String Seq;
    private String PartInfo;
    private String Location;
    private String AdminId;
    private String AdminNm;
    private String CmCodeName;
    private String Content;
    private String RegDate;

    /**
     * Creates an empty item whose fields all stay null until setters fill them, for building an
     * item by hand rather than from a Parcel.
     */
    public SchItem() {

    }
    /**
     * These fields are declared after the no-argument constructor but are ordinary instance
     * fields; their position affects neither initialisation nor the Parcel order, which is fixed
     * only by writeToParcel and the Parcel constructor.
     */
    private String Latitude;
    private String Longitude;
    private String emoticon;
    private String AppNum;
    private String ReqState;
    private String ReqCnt;
    private String AppYn;
    private String ReqUser;
    private String ReqUserCount;
    private String ImageCnt;
    private String FileCnt;


    /**
     * Price and CustCnt are the last two values in the Parcel; they are text, so any numeric use
     * needs parsing by the caller.
     */
    private String Price;
    private String CustCnt;

    /**
     * Rebuilds an item by reading 27 strings in exactly the order writeToParcel wrote them; Parcel
     * values carry no names, so reading one field out of place shifts every later field into the
     * wrong member. Null strings written by writeString come back as null.
     */
    protected SchItem(Parcel in) {
        Idx = in.readString();
        Title = in.readString();
        StartDate = in.readString();
        EndDate = in.readString();
        StartEventDate = in.readString();
        EndEventDate = in.readString();
        Seq = in.readString();
        PartInfo = in.readString();
        Location = in.readString();
        AdminId = in.readString();
        AdminNm = in.readString();
        CmCodeName = in.readString();
        Content = in.readString();
        RegDate = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        emoticon = in.readString();
        AppNum = in.readString();
        ReqState = in.readString();
        ReqCnt = in.readString();
        AppYn = in.readString();
        ReqUser = in.readString();
        ReqUserCount = in.readString();
        ImageCnt = in.readString();
        FileCnt = in.readString();
        Price = in.readString();
        CustCnt = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to unparcel SchItem objects; createFromParcel
     * delegates to the Parcel constructor and newArray allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<SchItem> CREATOR = new Creator<SchItem>() {
        @Override
        public SchItem createFromParcel(Parcel in) {
            return new SchItem(in);
        }

        @Override
        public SchItem[] newArray(int size) {
            return new SchItem[size];
        }
    };

    /**
     * Counts such as ImageCnt and FileCnt are kept as strings, so a caller comparing them to zero
     * must parse them and handle null first.
     */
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

    public String getReqUser() {
        return ReqUser;
    }

    public void setReqUser(String reqUser) {
        ReqUser = reqUser;
    }

    public String getReqUserCount() {
        return ReqUserCount;
    }

    public void setReqUserCount(String reqUserCount) {
        ReqUserCount = reqUserCount;
    }

    public String getAppYn() {
        return AppYn;
    }

    public void setAppYn(String appYn) {
        AppYn = appYn;
    }

    public String getReqCnt() {
        return ReqCnt;
    }

    public void setReqCnt(String reqCnt) {
        ReqCnt = reqCnt;
    }

    public String getAppNum() {
        return AppNum;
    }

    public void setAppNum(String appNum) {
        AppNum = appNum;
    }

    public String getReqState() {
        return ReqState;
    }

    public void setReqState(String reqState) {
        ReqState = reqState;
    }

    public String getEmoticon() {
        return emoticon;
    }

    public void setEmoticon(String emoticon) {
        this.emoticon = emoticon;
    }

    public String getIdx() {
        return Idx;
    }

    public void setIdx(String idx) {
        Idx = idx;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getStartEventDate() {
        return StartEventDate;
    }

    public void setStartEventDate(String startEventDate) {
        StartEventDate = startEventDate;
    }

    public String getEndEventDate() {
        return EndEventDate;
    }

    public void setEndEventDate(String endEventDate) {
        EndEventDate = endEventDate;
    }

    public String getSeq() {
        return Seq;
    }

    public void setSeq(String seq) {
        Seq = seq;
    }

    public String getPartInfo() {
        return PartInfo;
    }

    public void setPartInfo(String partInfo) {
        PartInfo = partInfo;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String adminId) {
        AdminId = adminId;
    }

    public String getAdminNm() {
        return AdminNm;
    }

    public void setAdminNm(String adminNm) {
        AdminNm = adminNm;
    }

    public String getCmCodeName() {
        return CmCodeName;
    }

    public void setCmCodeName(String cmCodeName) {
        CmCodeName = cmCodeName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    /**
     * Latitude and Longitude are stored as text; converting them to numbers is left to the caller,
     * and null passes through unchanged.
     */
    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getCustCnt() {
        return CustCnt;
    }

    public void setCustCnt(String custCnt) {
        CustCnt = custCnt;
    }

    /**
     * Returns 0 because the item holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 27 fields as strings in declaration order, with Latitude onward following
     * RegDate; flags is not consulted because no field needs special handling. A new field needs
     * its writeString appended here and the matching readString at the same position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Idx);
        dest.writeString(Title);
        dest.writeString(StartDate);
        dest.writeString(EndDate);
        dest.writeString(StartEventDate);
        dest.writeString(EndEventDate);
        dest.writeString(Seq);
        dest.writeString(PartInfo);
        dest.writeString(Location);
        dest.writeString(AdminId);
        dest.writeString(AdminNm);
        dest.writeString(CmCodeName);
        dest.writeString(Content);
        dest.writeString(RegDate);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        dest.writeString(emoticon);
        dest.writeString(AppNum);
        dest.writeString(ReqState);
        dest.writeString(ReqCnt);
        dest.writeString(AppYn);
        dest.writeString(ReqUser);
        dest.writeString(ReqUserCount);
        dest.writeString(ImageCnt);
        dest.writeString(FileCnt);
        dest.writeString(Price);
        dest.writeString(CustCnt);
    }
}
