/*
 * Holds one list row as 31 text fields and one int, all packed into an Android Parcel and read
 * back from it. Every String field starts as "" and the int as 0, so a fresh object never hands
 * back null, though the setters store whatever they get, null included. The Parcel constructor and
 * writeToParcel work as a pair: the constructor reads each value in the same sequence that
 * writeToParcel writes it. CREATOR hands that constructor to the platform whenever a parcel is
 * turned back into rows. The accessors do no checks or conversions.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

/** One row of a class board list (a board article with its latest reply) or of a group header above it. */
public class BoardGroupItem implements Parcelable {
    /**
     * The "" defaults keep text getters non-null until a setter or a parcel read replaces them.
     * writeString writes a null as null and readString returns it as null, so a null set before
     * parceling survives the round trip.
     */
    private String bIdx = "";
    private String cIdx = "";
    private String custId = "";
    private String custNm = "";
    private String groupCd = "";
    private String groupNm = "";
    private String notiGroupNm = "";
    private String regDate = "";
    private String section = "";
    private String sectionIdx = "";
    private String sectionMsg = "";
    private String bAdminId = "";
    private String bContent = "";
    private String bVisitCount = "";
    private String bWriteDay = "";
    private String bWriteId = "";
    private String bWriteName = "";
    private String imageCount = "";
    private String orderDate = "";
    private String rAdminId = "";
    private String rAttachFile = "";
    private String rContent = "";
    private String rIdx = "";
    private String rVisitCount = "";
    private String rWriteId = "";
    private String rWriteName = "";
    private String regSeq = "";
    private String regYear = "";
    private String sectorName = "";
    private String visitCount = "";
    /**
     * sCateIdx is the only number here; its accessors are getsCateIdx and setsCateIdx, and it
     * stays 0 unless set.
     */
    private int sCateIdx;
    private String sCateName = "";

    public String getBIdx() {
        return bIdx;
    }

    public void setBIdx(String bIdx) {
        this.bIdx = bIdx;
    }

    public String getCIdx() {
        return cIdx;
    }

    public void setCIdx(String cIdx) {
        this.cIdx = cIdx;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustNm() {
        return custNm;
    }

    public void setCustNm(String custNm) {
        this.custNm = custNm;
    }

    public String getGroupCd() {
        return groupCd;
    }

    public void setGroupCd(String groupCd) {
        this.groupCd = groupCd;
    }

    public String getGroupNm() {
        return groupNm;
    }

    public void setGroupNm(String groupNm) {
        this.groupNm = groupNm;
    }

    public String getNotiGroupNm() {
        return notiGroupNm;
    }

    public void setNotiGroupNm(String notiGroupNm) {
        this.notiGroupNm = notiGroupNm;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getSectionIdx() {
        return sectionIdx;
    }

    public void setSectionIdx(String sectionIdx) {
        this.sectionIdx = sectionIdx;
    }

    public String getSectionMsg() {
        return sectionMsg;
    }

    public void setSectionMsg(String sectionMsg) {
        this.sectionMsg = sectionMsg;
    }

    public String getBAdminId() {
        return bAdminId;
    }

    public void setBAdminId(String bAdminId) {
        this.bAdminId = bAdminId;
    }

    public String getBContent() {
        return bContent;
    }

    public void setBContent(String bContent) {
        this.bContent = bContent;
    }

    public String getBVisitCount() {
        return bVisitCount;
    }

    public void setBVisitCount(String bVisitCount) {
        this.bVisitCount = bVisitCount;
    }

    public String getBWriteDay() {
        return bWriteDay;
    }

    public void setBWriteDay(String bWriteDay) {
        this.bWriteDay = bWriteDay;
    }

    public String getBWriteId() {
        return bWriteId;
    }

    public void setBWriteId(String bWriteId) {
        this.bWriteId = bWriteId;
    }

    public String getBWriteName() {
        return bWriteName;
    }

    public void setBWriteName(String bWriteName) {
        this.bWriteName = bWriteName;
    }

    public String getImageCount() {
        return imageCount;
    }

    public void setImageCount(String imageCount) {
        this.imageCount = imageCount;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getRAdminId() {
        return rAdminId;
    }

    public void setRAdminId(String rAdminId) {
        this.rAdminId = rAdminId;
    }

    public String getRAttachFile() {
        return rAttachFile;
    }

    public void setRAttachFile(String rAttachFile) {
        this.rAttachFile = rAttachFile;
    }

    public String getRContent() {
        return rContent;
    }

    public void setRContent(String rContent) {
        this.rContent = rContent;
    }

    public String getRIdx() {
        return rIdx;
    }

    public void setRIdx(String rIdx) {
        this.rIdx = rIdx;
    }

    public String getRVisitCount() {
        return rVisitCount;
    }

    public void setRVisitCount(String rVisitCount) {
        this.rVisitCount = rVisitCount;
    }

    public String getRWriteId() {
        return rWriteId;
    }

    public void setRWriteId(String rWriteId) {
        this.rWriteId = rWriteId;
    }

    public String getRWriteName() {
        return rWriteName;
    }

    public void setRWriteName(String rWriteName) {
        this.rWriteName = rWriteName;
    }

    public String getRegSeq() {
        return regSeq;
    }

    public void setRegSeq(String regSeq) {
        this.regSeq = regSeq;
    }

    public String getRegYear() {
        return regYear;
    }

    public void setRegYear(String regYear) {
        this.regYear = regYear;
    }

    public String getSectorName() {
        return sectorName;
    }

    public void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }

    public String getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(String visitCount) {
        this.visitCount = visitCount;
    }

    public int getsCateIdx() {
        return sCateIdx;
    }

    public void setsCateIdx(int sCateIdx) {
        this.sCateIdx = sCateIdx;
    }

    public String getsCateName() {
        return sCateName;
    }

    public void setsCateName(String sCateName) {
        this.sCateName = sCateName;
    }

    /**
     * Leaves every field at its default; callers fill the row through the setters.
     */
    public BoardGroupItem() {
    }

    /** Read back in the order writeToParcel writes the fields (screens pass lists of these in a Bundle). */
    protected BoardGroupItem(Parcel in) {
        // Each read consumes the next value in the parcel, so this sequence must match
        // writeToParcel one for one. If writeToParcel gained a field after cIdx but this
        // constructor did not, custId would receive that new value and every later field would be
        // off by one.
        bIdx = in.readString();
        cIdx = in.readString();
        custId = in.readString();
        custNm = in.readString();
        groupCd = in.readString();
        groupNm = in.readString();
        notiGroupNm = in.readString();
        regDate = in.readString();
        section = in.readString();
        sectionIdx = in.readString();
        sectionMsg = in.readString();
        bAdminId = in.readString();
        bContent = in.readString();
        bVisitCount = in.readString();
        bWriteDay = in.readString();
        bWriteId = in.readString();
        bWriteName = in.readString();
        imageCount = in.readString();
        orderDate = in.readString();
        rAdminId = in.readString();
        rAttachFile = in.readString();
        rContent = in.readString();
        rIdx = in.readString();
        rVisitCount = in.readString();
        rWriteId = in.readString();
        rWriteName = in.readString();
        regSeq = in.readString();
        regYear = in.readString();
        sectorName = in.readString();
        visitCount = in.readString();
        // The int sits between visitCount and sCateName in both methods. This readInt must face
        // the writeInt at the same spot, or sCateName and the int would be read from the wrong
        // bytes.
        sCateIdx = in.readInt();
        sCateName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not consulted; the order of these writes is the layout that the Parcel
        // constructor reads back.
        dest.writeString(bIdx);
        dest.writeString(cIdx);
        dest.writeString(custId);
        dest.writeString(custNm);
        dest.writeString(groupCd);
        dest.writeString(groupNm);
        dest.writeString(notiGroupNm);
        dest.writeString(regDate);
        dest.writeString(section);
        dest.writeString(sectionIdx);
        dest.writeString(sectionMsg);
        dest.writeString(bAdminId);
        dest.writeString(bContent);
        dest.writeString(bVisitCount);
        dest.writeString(bWriteDay);
        dest.writeString(bWriteId);
        dest.writeString(bWriteName);
        dest.writeString(imageCount);
        dest.writeString(orderDate);
        dest.writeString(rAdminId);
        dest.writeString(rAttachFile);
        dest.writeString(rContent);
        dest.writeString(rIdx);
        dest.writeString(rVisitCount);
        dest.writeString(rWriteId);
        dest.writeString(rWriteName);
        dest.writeString(regSeq);
        dest.writeString(regYear);
        dest.writeString(sectorName);
        dest.writeString(visitCount);
        dest.writeInt(sCateIdx);
        // sCateName is written last, so a field added at the end goes after this write and after
        // the matching read.
        dest.writeString(sCateName);
    }

    @Override
    public int describeContents() {
        // 0 means the content holds no file descriptors, which is true because only strings and an
        // int are written.
        return 0;
    }

    /**
     * Android looks this field up by the name CREATOR when unparceling, so it must stay public and
     * static and keep that name.
     */
    public static final Parcelable.Creator<BoardGroupItem> CREATOR = new Parcelable.Creator<BoardGroupItem>() {
        @Override
        public BoardGroupItem createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so the read order is defined in one place.
            return new BoardGroupItem(in);
        }

        @Override
        public BoardGroupItem[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new BoardGroupItem[size];
        }
    };
}
