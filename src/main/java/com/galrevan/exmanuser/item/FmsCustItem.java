/*
 * Holds a customer's GroupCd and CustCd together with the NotiStatus, State, CmsStatus,
 * GroupStatus and AgreeStatus values, all as plain text with a getter and setter for each.
 */
package com.galrevan.exmanuser.item;

/**
 * It is neither Parcelable nor Serializable, so it cannot go into an Intent or a Bundle as it is.
 * The implicit no-argument constructor leaves every field null until a setter runs.
 */
public class FmsCustItem {

    private String NotiStatus;
    private String GroupCd;
    private String CustCd;
    private String State;
    private String CmsStatus;
    private String GroupStatus;
    private String AgreeStatus;

    public String getNotiStatus() {
        return NotiStatus;
    }

    public void setNotiStatus(String notiStatus) {
        NotiStatus = notiStatus;
    }

    public String getGroupCd() {
        return GroupCd;
    }

    public void setGroupCd(String groupCd) {
        GroupCd = groupCd;
    }

    public String getCustCd() {
        return CustCd;
    }

    public void setCustCd(String custCd) {
        CustCd = custCd;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCmsStatus() {
        return CmsStatus;
    }

    public void setCmsStatus(String cmsStatus) {
        CmsStatus = cmsStatus;
    }

    public String getGroupStatus() {
        return GroupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        GroupStatus = groupStatus;
    }

    public String getAgreeStatus() {
        return AgreeStatus;
    }

    public void setAgreeStatus(String agreeStatus) {
        AgreeStatus = agreeStatus;
    }
}
