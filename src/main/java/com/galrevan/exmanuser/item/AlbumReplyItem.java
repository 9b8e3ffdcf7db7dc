/*
 * A mutable holder with no logic: every field is reached only through its own getter and setter,
 * and nothing validates or converts. Each row keeps null in the fields that were never set. All
 * values but VisiblePhoto are strings, so index, depth and count fields are held as text.
 */
package com.galrevan.exmanuser.item;

/**
 * One row of the album detail list. Type says which: "I" photo, "V" video, "E" the row between
 * the media and the replies, "R" a reply. Media rows carry the photo fields of AlbumDetailItem,
 * reply rows those of ReplyItem.
 */
public class AlbumReplyItem {
    /**
     * The only field that says which other fields a reader should trust for this row; nothing here
     * checks that the rest match it.
     */
    private String Type;
    private String PhotoFile;
    private String bIdx;
    private String aIdx;
    private String PhotoFile_R;
    /**
     * The one int field; it starts at 0, while every String field starts null.
     */
    private int VisiblePhoto;
    private String PhotoName;
    private String ServerFlag;
    private String StorageVer;
    private String Domain;
    private String Extension;
    private String ReplyIdx;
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
    private String modDate;
    private String deleteFlag;
    private String reportCount;
    private String sector;
    private String sectorName;
    private String partName;
    private String publicType;

    /**
     * There is no default type: an item whose setType was never called returns null here, so a
     * check written as "R".equals(getType()) avoids a NullPointerException.
     */
    public String getType() {
        return Type;
    }

    /**
     * Setters store the value as given, null included.
     */
    public void setType(String value) {
        this.Type = value;
    }

    public String getPhotoFile() {
        return PhotoFile;
    }

    public void setPhotoFile(String value) {
        this.PhotoFile = value;
    }

    /**
     * Accessors keep the field's own casing after get and set, e.g. getbIdx, getaIdx and
     * getC_PhotoFile, so callers must use these exact spellings.
     */
    public String getbIdx() {
        return bIdx;
    }

    public void setbIdx(String value) {
        this.bIdx = value;
    }

    public String getaIdx() {
        return aIdx;
    }

    public void setaIdx(String value) {
        this.aIdx = value;
    }

    public String getPhotoFile_R() {
        return PhotoFile_R;
    }

    public void setPhotoFile_R(String value) {
        this.PhotoFile_R = value;
    }

    /**
     * Returns 0 for an item on which setVisiblePhoto was never called.
     */
    public int getVisiblePhoto() {
        return VisiblePhoto;
    }

    public void setVisiblePhoto(int value) {
        this.VisiblePhoto = value;
    }

    public String getPhotoName() {
        return PhotoName;
    }

    public void setPhotoName(String value) {
        this.PhotoName = value;
    }

    public String getServerFlag() {
        return ServerFlag;
    }

    public void setServerFlag(String value) {
        this.ServerFlag = value;
    }

    public String getStorageVer() {
        return StorageVer;
    }

    public void setStorageVer(String value) {
        this.StorageVer = value;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String value) {
        this.Domain = value;
    }

    public String getExtension() {
        return Extension;
    }

    public void setExtension(String value) {
        this.Extension = value;
    }

    public String getReplyIdx() {
        return ReplyIdx;
    }

    public void setReplyIdx(String value) {
        this.ReplyIdx = value;
    }

    /**
     * Depth is text; a numeric comparison has to parse it first, and an unset depth comes back as
     * null.
     */
    public String getReplyDepth() {
        return ReplyDepth;
    }

    public void setReplyDepth(String value) {
        this.ReplyDepth = value;
    }

    public String getWriterId() {
        return WriterId;
    }

    public void setWriterId(String value) {
        this.WriterId = value;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String value) {
        this.Comment = value;
    }

    public String getWriteDay() {
        return WriteDay;
    }

    public void setWriteDay(String value) {
        this.WriteDay = value;
    }

    public String getCustNm() {
        return CustNm;
    }

    public void setCustNm(String value) {
        this.CustNm = value;
    }

    public String getC_PhotoFile() {
        return C_PhotoFile;
    }

    public void setC_PhotoFile(String value) {
        this.C_PhotoFile = value;
    }

    public String getA_PhotoFile() {
        return A_PhotoFile;
    }

    public void setA_PhotoFile(String value) {
        this.A_PhotoFile = value;
    }

    public String getAdminYn() {
        return AdminYn;
    }

    public void setAdminYn(String value) {
        this.AdminYn = value;
    }

    public String getAdminNm() {
        return AdminNm;
    }

    public void setAdminNm(String value) {
        this.AdminNm = value;
    }

    public String getCmCodeName() {
        return CmCodeName;
    }

    public void setCmCodeName(String value) {
        this.CmCodeName = value;
    }

    public String getModDate() {
        return modDate;
    }

    public void setModDate(String value) {
        this.modDate = value;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String value) {
        this.deleteFlag = value;
    }

    /**
     * Held as a String like the others; it starts null, not "0".
     */
    public String getReportCount() {
        return reportCount;
    }

    public void setReportCount(String value) {
        this.reportCount = value;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String value) {
        this.sector = value;
    }

    public String getSectorName() {
        return sectorName;
    }

    public void setSectorName(String value) {
        this.sectorName = value;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String value) {
        this.partName = value;
    }

    public String getPublicType() {
        return publicType;
    }

    /**
     * Like every other field, publicType stays null until this setter runs.
     */
    public void setPublicType(String value) {
        this.publicType = value;
    }
}
