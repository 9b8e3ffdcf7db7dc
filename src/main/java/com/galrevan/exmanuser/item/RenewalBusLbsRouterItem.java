/*
 * Holds one row of eleven strings and one int. Each field starts as "" or 0, so no getter returns
 * null unless a setter stored null. Besides plain accessors, the class has only toString, which
 * renders all twelve fields.
 */
package com.galrevan.exmanuser.item;

public class RenewalBusLbsRouterItem {

    private String sGroupCd = "";
    private String sUsimNum = "";
    private String sMemberKey = "";
    private String sDeviceType = "";
    /**
     * The only numeric field; it defaults to 0, so a stored 0 cannot be told apart from a value
     * that was never set.
     */
    private int nCRef = 0;
    private String sCarName = "";
    private String sCarNum = "";
    private String sPhoneNo = "";
    private String sAdminNm = "";
    private String sState = "";
    private String sMode = "";
    private String sSchIdx = "";

    /**
     * Builds one line listing all twelve fields in declaration order as name='value'. The int
     * nCRef is the one field printed without quotes, and a null string prints as null. The string
     * is assembled by hand, so a new field appears here only if it is added to this chain too.
     */
    @Override
    public String toString() {
        return "RenewalBusLbsRouterItem{" +
                "sGroupCd='" + sGroupCd + '\'' +
                ", sUsimNum='" + sUsimNum + '\'' +
                ", sMemberKey='" + sMemberKey + '\'' +
                ", sDeviceType='" + sDeviceType + '\'' +
                ", nCRef=" + nCRef +
                ", sCarName='" + sCarName + '\'' +
                ", sCarNum='" + sCarNum + '\'' +
                ", sPhoneNo='" + sPhoneNo + '\'' +
                ", sAdminNm='" + sAdminNm + '\'' +
                ", sState='" + sState + '\'' +
                ", sMode='" + sMode + '\'' +
                ", sSchIdx='" + sSchIdx + '\'' +
                '}';
    }

    public String getsSchIdx() {
        return sSchIdx;
    }

    public void setsSchIdx(String sSchIdx) {
        this.sSchIdx = sSchIdx;
    }

    public String getsMode() {
        return sMode;
    }

    public void setsMode(String sMode) {
        this.sMode = sMode;
    }

    public String getsState() {
        return sState;
    }

    public void setsState(String sState) {
        this.sState = sState;
    }

    public String getsGroupCd() {
        return sGroupCd;
    }

    public void setsGroupCd(String sGroupCd) {
        this.sGroupCd = sGroupCd;
    }

    public String getsUsimNum() {
        return sUsimNum;
    }

    public void setsUsimNum(String sUsimNum) {
        this.sUsimNum = sUsimNum;
    }

    public String getsMemberKey() {
        return sMemberKey;
    }

    public void setsMemberKey(String sMemberKey) {
        this.sMemberKey = sMemberKey;
    }

    public String getsDeviceType() {
        return sDeviceType;
    }

    public void setsDeviceType(String sDeviceType) {
        this.sDeviceType = sDeviceType;
    }

    public int getnCRef() {
        return nCRef;
    }

    public void setnCRef(int nCRef) {
        this.nCRef = nCRef;
    }

    public String getsCarName() {
        return sCarName;
    }

    public void setsCarName(String sCarName) {
        this.sCarName = sCarName;
    }

    public String getsCarNum() {
        return sCarNum;
    }

    public void setsCarNum(String sCarNum) {
        this.sCarNum = sCarNum;
    }

    public String getsPhoneNo() {
        return sPhoneNo;
    }

    public void setsPhoneNo(String sPhoneNo) {
        this.sPhoneNo = sPhoneNo;
    }

    public String getsAdminNm() {
        return sAdminNm;
    }

    public void setsAdminNm(String sAdminNm) {
        this.sAdminNm = sAdminNm;
    }

}
