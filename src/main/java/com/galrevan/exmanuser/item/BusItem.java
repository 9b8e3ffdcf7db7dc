/*
 * Plain holder for one bus row: nine String fields with getters and setters and no logic. Every
 * field starts as "", so a row whose data never set a field still returns an empty string rather
 * than null.
 */
package com.galrevan.exmanuser.item;

/**
 * One child's bus row of the bus list (KIDSLOVE_S_BUS_ALL_LIST): the child, its group, the drive
 * state of the child's car and the stop the car is at.
 */
public class BusItem {
    private String groupCd = "";
    private String custCd = "";
    private String groupNm = "";
    private String custNm = "";
    /**
     * driveState and pushAutoYn are stored as received; no values are checked here.
     */
    private String driveState = "";
    private String pushAutoYn = "";
    private String busLocationName = "";
    /**
     * busLocationOrder is text, so sorting by it compares characters unless the caller parses it;
     * "10" then sorts before "9".
     */
    private String busLocationOrder = "";
    private String busLocationCd = "";

    public String getGroupCd() { return groupCd; }
    public void setGroupCd(String groupCd) { this.groupCd = groupCd; }
    public String getCustCd() { return custCd; }
    public void setCustCd(String custCd) { this.custCd = custCd; }
    public String getGroupNm() { return groupNm; }
    public void setGroupNm(String groupNm) { this.groupNm = groupNm; }
    public String getCustNm() { return custNm; }
    public void setCustNm(String custNm) { this.custNm = custNm; }
    public String getDriveState() { return driveState; }
    public void setDriveState(String driveState) { this.driveState = driveState; }
    public String getPushAutoYn() { return pushAutoYn; }
    public void setPushAutoYn(String pushAutoYn) { this.pushAutoYn = pushAutoYn; }
    public String getBusLocationName() { return busLocationName; }
    public void setBusLocationName(String busLocationName) { this.busLocationName = busLocationName; }
    public String getBusLocationOrder() { return busLocationOrder; }
    public void setBusLocationOrder(String busLocationOrder) { this.busLocationOrder = busLocationOrder; }
    public String getBusLocationCd() { return busLocationCd; }
    public void setBusLocationCd(String busLocationCd) { this.busLocationCd = busLocationCd; }
}
