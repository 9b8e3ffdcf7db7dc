/*
 * Holds an int index and 20 strings and makes them Parcelable. The strings include group and
 * customer codes, start and end dates, content slots and status text. Every string field starts as
 * an empty string, so a record built with the no-argument constructor returns no null until a
 * setter stores one. writeToParcel and the protected Parcel constructor share one fixed order, the
 * int first and then the 20 strings, and CREATOR rebuilds copies through that constructor.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CustAnalysisDetailItem implements Parcelable {

    /**
     * Idx is the only int field. It is written and read first with writeInt and readInt, and it
     * defaults to 0.
     */
    private int Idx = 0;
    private String GroupCd = "";
    private String CustId = "";
    private String Sdate = "";
    private String Edate = "";
    /**
     * pContent1 to 4, aContent1 to 4 and subContent1 to 3 are parcelled in numeric order, with the
     * p slots before the a slots before the sub slots.
     */
    private String pContent1 = "";
    private String pContent2 = "";
    private String pContent3 = "";
    private String pContent4 = "";
    private String aContent1 = "";
    private String aContent2 = "";
    private String aContent3 = "";
    private String aContent4 = "";
    private String subContent1 = "";
    private String subContent2 = "";
    private String subContent3 = "";
    /**
     * pWriteYn and aWriteYn hold raw text. Nothing here restricts their values, and they default
     * to an empty string rather than "N".
     */
    private String pWriteYn = "";
    private String aWriteYn = "";
    private String ValidStatus = "";

    public CustAnalysisDetailItem(){

    }

    /**
     * Field initializers, including those for CheckDate and Sector declared at the bottom of the
     * class, run before this body. Each field is therefore first set to its default and then
     * overwritten from the parcel. Reading ends with CheckDate and Sector to match writeToParcel.
     */
    protected CustAnalysisDetailItem(Parcel in) {
        Idx = in.readInt();
        GroupCd = in.readString();
        CustId = in.readString();
        Sdate = in.readString();
        Edate = in.readString();
        pContent1 = in.readString();
        pContent2 = in.readString();
        pContent3 = in.readString();
        pContent4 = in.readString();
        aContent1 = in.readString();
        aContent2 = in.readString();
        aContent3 = in.readString();
        aContent4 = in.readString();
        subContent1 = in.readString();
        subContent2 = in.readString();
        subContent3 = in.readString();
        pWriteYn = in.readString();
        aWriteYn = in.readString();
        ValidStatus = in.readString();
        CheckDate = in.readString();
        Sector = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Idx goes out with writeInt before any string, matching readInt at the same position in
        // the constructor. Reading it with readString instead would misalign every later field.
        dest.writeInt(Idx);
        dest.writeString(GroupCd);
        dest.writeString(CustId);
        dest.writeString(Sdate);
        dest.writeString(Edate);
        dest.writeString(pContent1);
        dest.writeString(pContent2);
        dest.writeString(pContent3);
        dest.writeString(pContent4);
        dest.writeString(aContent1);
        dest.writeString(aContent2);
        dest.writeString(aContent3);
        dest.writeString(aContent4);
        dest.writeString(subContent1);
        dest.writeString(subContent2);
        dest.writeString(subContent3);
        dest.writeString(pWriteYn);
        dest.writeString(aWriteYn);
        dest.writeString(ValidStatus);
        dest.writeString(CheckDate);
        dest.writeString(Sector);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name; newArray returns an array of nulls for the framework to
     * fill.
     */
    public static final Creator<CustAnalysisDetailItem> CREATOR = new Creator<CustAnalysisDetailItem>() {
        @Override
        public CustAnalysisDetailItem createFromParcel(Parcel in) {
            return new CustAnalysisDetailItem(in);
        }

        @Override
        public CustAnalysisDetailItem[] newArray(int size) {
            return new CustAnalysisDetailItem[size];
        }
    };

    public int getIdx() {
        return Idx;
    }

    public void setIdx(int idx) {
        Idx = idx;
    }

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

    public String getSdate() {
        return Sdate;
    }

    public void setSdate(String sdate) {
        Sdate = sdate;
    }

    public String getEdate() {
        return Edate;
    }

    public void setEdate(String edate) {
        Edate = edate;
    }

    public String getpContent1() {
        return pContent1;
    }

    public void setpContent1(String pContent1) {
        this.pContent1 = pContent1;
    }

    public String getpContent2() {
        return pContent2;
    }

    public void setpContent2(String pContent2) {
        this.pContent2 = pContent2;
    }

    public String getpContent3() {
        return pContent3;
    }

    public void setpContent3(String pContent3) {
        this.pContent3 = pContent3;
    }

    public String getpContent4() {
        return pContent4;
    }

    public void setpContent4(String pContent4) {
        this.pContent4 = pContent4;
    }

    public String getaContent1() {
        return aContent1;
    }

    public void setaContent1(String aContent1) {
        this.aContent1 = aContent1;
    }

    public String getaContent2() {
        return aContent2;
    }

    public void setaContent2(String aContent2) {
        this.aContent2 = aContent2;
    }

    public String getaContent3() {
        return aContent3;
    }

    public void setaContent3(String aContent3) {
        this.aContent3 = aContent3;
    }

    public String getaContent4() {
        return aContent4;
    }

    public void setaContent4(String aContent4) {
        this.aContent4 = aContent4;
    }

    public String getSubContent1() {
        return subContent1;
    }

    public void setSubContent1(String subContent1) {
        this.subContent1 = subContent1;
    }

    public String getSubContent2() {
        return subContent2;
    }

    public void setSubContent2(String subContent2) {
        this.subContent2 = subContent2;
    }

    public String getSubContent3() {
        return subContent3;
    }

    public void setSubContent3(String subContent3) {
        this.subContent3 = subContent3;
    }

    public String getpWriteYn() {
        return pWriteYn;
    }

    public void setpWriteYn(String pWriteYn) {
        this.pWriteYn = pWriteYn;
    }

    public String getaWriteYn() {
        return aWriteYn;
    }

    public void setaWriteYn(String aWriteYn) {
        this.aWriteYn = aWriteYn;
    }

    public String getValidStatus() {
        return ValidStatus;
    }

    public void setValidStatus(String validStatus) {
        ValidStatus = validStatus;
    }

    /**
     * These accessors come before their fields' declarations, which Java allows for instance
     * fields used inside methods.
     */
    public String getCheckDate() {
        return CheckDate;
    }

    public void setCheckDate(String checkDate) {
        CheckDate = checkDate;
    }

    public String getSector() {
        return Sector;
    }

    public void setSector(String sector) {
        Sector = sector;
    }

    /**
     * Declared last but initialized along with the other fields before any constructor body runs;
     * they are also the last two values in the parcel.
     */
    private String CheckDate = "";
    private String Sector = "";

}
