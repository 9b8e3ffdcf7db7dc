/*
 * Holds a nickname together with its group and member as five plain Strings with getters and
 * setters and no logic. The member is keyed by CustCd here, while the other item classes use
 * CustId, so mapping code must not assume one name for both.
 */
package com.galrevan.exmanuser.item;

public class NickNameItem {

    private String GroupCd; //센터
    private String CustCd; //회원
    private String NickNm; //닉네임
    private String GroupNm; //센터 명
    private String CustNm; //회원명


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

    public String getNickNm() {
        return NickNm;
    }

    public void setNickNm(String nickNm) {
        NickNm = nickNm;
    }

    public String getGroupNm() {
        return GroupNm;
    }

    public void setGroupNm(String groupNm) {
        GroupNm = groupNm;
    }

    public String getCustNm() {
        return CustNm;
    }

    public void setCustNm(String custNm) {
        CustNm = custNm;
    }
}
