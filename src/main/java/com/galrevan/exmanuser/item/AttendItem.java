/*
 * A mutable holder of nine text fields with a getter and setter each and no logic.
 */
package com.galrevan.exmanuser.item;

/** One day of a child's attendance: date, time, state and message, or a holiday. */
public class AttendItem {
    /**
     * Every field starts as "", so a fresh item reads as blank text rather than null; only passing
     * null to a setter stores null.
     */
    private String atdDate = "";
    private String atdTime = "";
    private String attend = "";
    private String classNm = "";
    private String custNm = "";
    private String flag = "";
    private String groupNm = "";
    private String holidayTitle = "";
    private String msg = "";

    public String getAtdDate() {
        return atdDate;
    }

    public void setAtdDate(String atdDate) {
        this.atdDate = atdDate;
    }

    public String getAtdTime() {
        return atdTime;
    }

    public void setAtdTime(String atdTime) {
        this.atdTime = atdTime;
    }

    public String getAttend() {
        return attend;
    }

    public void setAttend(String attend) {
        this.attend = attend;
    }

    public String getClassNm() {
        return classNm;
    }

    public void setClassNm(String classNm) {
        this.classNm = classNm;
    }

    public String getCustNm() {
        return custNm;
    }

    public void setCustNm(String custNm) {
        this.custNm = custNm;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getGroupNm() {
        return groupNm;
    }

    public void setGroupNm(String groupNm) {
        this.groupNm = groupNm;
    }

    /**
     * Nothing in this class ties holidayTitle to flag or attend, so readers decide which fields
     * apply to a given day.
     */
    public String getHolidayTitle() {
        return holidayTitle;
    }

    public void setHolidayTitle(String holidayTitle) {
        this.holidayTitle = holidayTitle;
    }

    /**
     * Returned exactly as set, with no trimming or formatting.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
