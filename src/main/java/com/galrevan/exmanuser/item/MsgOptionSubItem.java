/*
 * Holds one message setting as a single Flag with its MsgYn value plus CustId and GroupCd, rather
 * than one field per category. GroupNm, Name and CustNm sit beside these for display. It is a
 * plain bean with only getters and setters.
 */
package com.galrevan.exmanuser.item;

public class MsgOptionSubItem {

    private String CustId;			//CustId
    private String GroupCd;			//GroupCd
    /**
     * One instance carries exactly one Flag, so covering several message kinds takes one instance
     * per kind.
     */
    private String Flag;	        //메시지 구분
    private String MsgYn;			//수신동의


    private String GroupNm;			//센터명
    private String Name;			//Preference 명
    private String CustNm;			//유저명



    public String getCustId() {
        return CustId;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public String getGroupCd() {
        return GroupCd;
    }

    public void setGroupCd(String groupCd) {
        GroupCd = groupCd;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String flag) {
        Flag = flag;
    }

    public String getMsgYn() {
        return MsgYn;
    }

    public void setMsgYn(String msgYn) {
        MsgYn = msgYn;
    }

    public String getGroupNm() {
        return GroupNm;
    }

    public void setGroupNm(String groupNm) {
        GroupNm = groupNm;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCustNm() {
        return CustNm;
    }

    public void setCustNm(String custNm) {
        CustNm = custNm;
    }
}
