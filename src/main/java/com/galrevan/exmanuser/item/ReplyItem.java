/*
 * Carries the values of a single reply entry as eighteen String fields with one getter and setter
 * each; the object does no parsing or checking, so values such as the count and flag fields stay
 * raw text that callers must interpret themselves.
 */
package com.galrevan.exmanuser.item;

public class ReplyItem  {

    private String CustNm;
    private String ReplyIdx;
    private String ReplyDepth;
    private String WriterId;
    private String Comment;
    private String WriteDay;
    private String C_PhotoFile;
    private String A_PhotoFile;
    private String AdminYn;
    private String AdminNm;
    private String CmCodeName;
    /**
     * deleteFlag is a free-form String; no method here checks or normalises its value, so whether
     * an entry counts as deleted is decided only by code that reads it.
     */
    private String deleteFlag;
    /**
     * reportCount is kept as a String, so any arithmetic or comparison needs parsing first, and an
     * empty or null value has to be handled by the caller.
     */
    private String reportCount;
    private String sector;
    private String sectorName;
    private String partName;


    /**
     * publicType and modDate follow the same pattern as the other fields; their accessors appear
     * first in the class but behave like the rest.
     */
    private String publicType;

    private String modDate;

    public String getModDate() {
        return modDate;
    }

    public String getPublicType() {
        return publicType;
    }

    public void setPublicType(String publicType) {
        this.publicType = publicType;
    }

    public void setModDate(String modDate) {
        this.modDate = modDate;
    }

    public String getCustNm() {
        return CustNm;
    }

    /**
     * Fields starting with a capital letter are assigned without "this." because each setter's
     * parameter begins in lower case, so the names differ and the assignment reaches the field
     * rather than the parameter.
     */
    public void setCustNm(String custNm) {
        CustNm = custNm;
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
