/*
 * A mutable holder of fourteen text fields with one getter and setter pair each, and no parsing or
 * checks.
 */
package com.galrevan.exmanuser.item;

/**
 * One belt (grade) record of a child, as KIDSLOVE_S_BELT_INFO and KIDSLOVE_S_BELT_INFO_ALL_LIST
 * return it: the child's group and name, the belt code and name, up to three sector texts and
 * colour codes ("#RGB" or "#RRGGBB"), the date and the status ("1" pass, "2" fail).
 */
public class BeltItem {
    /**
     * All fields start as "", so an unfilled belt reads as blank, not null.
     */
    private String groupCd = "";
    private String groupNm = "";
    private String custNm = "";
    private String custCd = "";
    private String beltCd = "";
    /**
     * Sectors and colour codes are three fixed fields rather than a list, so a fourth would need
     * new fields and accessors.
     */
    private String sector1 = "";
    private String sector2 = "";
    private String sector3 = "";
    /**
     * Colour codes are kept as text exactly as set; no conversion into a colour value happens
     * here.
     */
    private String colorCd1 = "";
    private String colorCd2 = "";
    private String colorCd3 = "";
    private String beltNm = "";
    /**
     * beltDate is text, so ordering belts by date depends on the string's format.
     */
    private String beltDate = "";
    private String status = "";

    public String getGroupCd() { return groupCd; }
    public void setGroupCd(String groupCd) { this.groupCd = groupCd; }
    public String getGroupNm() { return groupNm; }
    public void setGroupNm(String groupNm) { this.groupNm = groupNm; }
    public String getCustNm() { return custNm; }
    public void setCustNm(String custNm) { this.custNm = custNm; }
    public String getCustCd() { return custCd; }
    public void setCustCd(String custCd) { this.custCd = custCd; }
    public String getBeltCd() { return beltCd; }
    public void setBeltCd(String beltCd) { this.beltCd = beltCd; }
    public String getSector1() { return sector1; }
    public void setSector1(String sector1) { this.sector1 = sector1; }
    public String getSector2() { return sector2; }
    public void setSector2(String sector2) { this.sector2 = sector2; }
    public String getSector3() { return sector3; }
    public void setSector3(String sector3) { this.sector3 = sector3; }
    public String getColorCd1() { return colorCd1; }
    public void setColorCd1(String colorCd1) { this.colorCd1 = colorCd1; }
    public String getColorCd2() { return colorCd2; }
    public void setColorCd2(String colorCd2) { this.colorCd2 = colorCd2; }
    public String getColorCd3() { return colorCd3; }
    public void setColorCd3(String colorCd3) { this.colorCd3 = colorCd3; }
    public String getBeltNm() { return beltNm; }
    public void setBeltNm(String beltNm) { this.beltNm = beltNm; }
    public String getBeltDate() { return beltDate; }
    public void setBeltDate(String beltDate) { this.beltDate = beltDate; }
    /**
     * Status is text, so compare with equals, e.g. "1".equals(getStatus()); on a fresh item it
     * returns "".
     */
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
