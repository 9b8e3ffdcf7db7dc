/*
 * Holds one reply on a post as strings: its text, attachment details, writer and admin details,
 * location and status fields. It has only getters and setters, each storing or returning the value
 * unchanged, so every field stays null until set, and no value is parsed, validated or copied.
 * Unlike TalkItem, it does not implement Parcelable, so it cannot be written to a Parcel on its
 * own.
 */
package com.galrevan.exmanuser.item;

public class TalkReplyItem {
    /**
     * No field has a default; an instance from the implicit no-argument constructor starts with
     * all thirty-two fields null.
     */
    private String Content;
    private String Type;
    private String AttIdx;
    private String Domain;
    private String AttPFile;
    private String AttLFile;
    private String AttExt;
    /**
     * AttSize, Width and Height hold numbers as text. A caller that needs arithmetic must parse
     * them itself and handle null or non-numeric values.
     */
    private String AttSize;
    private String ServerFlag;
    private String Width;
    private String Height;
    private String emoticon;
    private String ReplyIdx;
    /**
     * ReplyDepth is also text, so comparing depths as strings would order "10" before "9"; parse
     * it before comparing numerically.
     */
    private String ReplyDepth;
    private String WriterId;
    private String Comment;
    private String WriteDay;
    private String CustNm;
    private String C_PhotoFile;
    private String A_PhotoFile;
    private String AdminYn;
    private String AdminNm;
    private String CmCodeName;
    /**
     * Lat, Lon and Location are independent fields; setting one does not update the others.
     */
    private String Lat;
    private String Lon;
    private String Location;
    private String modDate;                                  //수정일
    private String deleteFlag;                               //삭제 여부
    /**
     * Kept as a string, so incrementing it means parsing it, adding one and storing the result
     * back through setReportCount.
     */
    private String reportCount;                              //신고 횟수
    /**
     * sector and sectorName are set separately, and nothing here keeps the two consistent with
     * each other.
     */
    private String sector;
    private String sectorName;
    private String partName;


    /**
     * Each getter returns the field as stored, and each setter overwrites it, even with null; none
     * of them copies or checks the value.
     */
    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLon() {
        return Lon;
    }

    public void setLon(String lon) {
        Lon = lon;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAttIdx() {
        return AttIdx;
    }

    public void setAttIdx(String attIdx) {
        AttIdx = attIdx;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public String getAttPFile() {
        return AttPFile;
    }

    public void setAttPFile(String attPFile) {
        AttPFile = attPFile;
    }

    public String getAttLFile() {
        return AttLFile;
    }

    public void setAttLFile(String attLFile) {
        AttLFile = attLFile;
    }

    public String getAttExt() {
        return AttExt;
    }

    public void setAttExt(String attExt) {
        AttExt = attExt;
    }

    public String getAttSize() {
        return AttSize;
    }

    public void setAttSize(String attSize) {
        AttSize = attSize;
    }

    public String getServerFlag() {
        return ServerFlag;
    }

    public void setServerFlag(String serverFlag) {
        ServerFlag = serverFlag;
    }

    public String getWidth() {
        return Width;
    }

    public void setWidth(String width) {
        Width = width;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getEmoticon() {
        return emoticon;
    }

    public void setEmoticon(String emoticon) {
        this.emoticon = emoticon;
    }

    public String getReplyIdx() {
        return ReplyIdx;
    }

    public void setReplyIdx(String replyIdx) {
        ReplyIdx = replyIdx;
    }

    public String getReplyDepth() {
        return ReplyDepth;
    }

    public void setReplyDepth(String replyDepth) {
        ReplyDepth = replyDepth;
    }

    public String getWriterId() {
        return WriterId;
    }

    public void setWriterId(String writerId) {
        WriterId = writerId;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getWriteDay() {
        return WriteDay;
    }

    public void setWriteDay(String writeDay) {
        WriteDay = writeDay;
    }

    public String getCustNm() {
        return CustNm;
    }

    public void setCustNm(String custNm) {
        CustNm = custNm;
    }

    public String getC_PhotoFile() {
        return C_PhotoFile;
    }

    public void setC_PhotoFile(String c_PhotoFile) {
        C_PhotoFile = c_PhotoFile;
    }

    public String getA_PhotoFile() {
        return A_PhotoFile;
    }

    public void setA_PhotoFile(String a_PhotoFile) {
        A_PhotoFile = a_PhotoFile;
    }

    public String getAdminYn() {
        return AdminYn;
    }

    public void setAdminYn(String adminYn) {
        AdminYn = adminYn;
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

    public String getModDate() {
        return modDate;
    }

    public void setModDate(String modDate) {
        this.modDate = modDate;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getReportCount() {
        return reportCount;
    }

    public void setReportCount(String reportCount) {
        this.reportCount = reportCount;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getSectorName() {
        return sectorName;
    }

    public void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }
}
