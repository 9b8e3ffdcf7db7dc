/*
 * Plain mutable holder for three String values with getters and setters; it implements no
 * interface, and each field stays null until its setter runs.
 */
package com.galrevan.exmanuser.item;

public class GradeInfo {

    private String GroupCd;
    private String CustId;
    private String GradeState;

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

    public String getGradeState() {
        return GradeState;
    }

    public void setGradeState(String gradeState) {
        GradeState = gradeState;
    }
}
