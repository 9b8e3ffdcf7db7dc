/*
 * Holds one record of four strings and two ints with no initializers, so the strings start null
 * and the ints 0 until set. Unlike most of the other items it has no defaults, no toString and no
 * Parcelable support, so callers must be ready for null from the string getters.
 */
package com.galrevan.exmanuser.item;

public class RenewalBusListItem {

    private String sGroupCd;
    private String sGroupNm;
    private String sCustCd;
    private String sCustNm;
    /**
     * Both counts are plain ints with no range checks; a negative value is stored as given.
     */
    private int nDrivingNum;
    private int nScheduleCount;


    public String getsGroupCd() {
        return sGroupCd;
    }

    public void setsGroupCd(String sGroupCd) {
        this.sGroupCd = sGroupCd;
    }

    public String getsGroupNm() {
        return sGroupNm;
    }

    public void setsGroupNm(String sGroupNm) {
        this.sGroupNm = sGroupNm;
    }




    public String getsCustCd() {
        return sCustCd;
    }

    public void setsCustCd(String sCustCd) {
        this.sCustCd = sCustCd;
    }

    public String getsCustNm() {
        return sCustNm;
    }

    public void setsCustNm(String sCustNm) {
        this.sCustNm = sCustNm;
    }

    public int getnDrivingNum() {
        return nDrivingNum;
    }

    public void setnDrivingNum(int nDrivingNum) {
        this.nDrivingNum = nDrivingNum;
    }

    public int getnScheduleCount() {
        return nScheduleCount;
    }

    public void setnScheduleCount(int nScheduleCount) {
        this.nScheduleCount = nScheduleCount;
    }
}
