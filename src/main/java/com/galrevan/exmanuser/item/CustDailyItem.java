/*
 * Holds one daily checklist entry entirely as strings and moves it between Android components
 * through the Parcelable contract. The no-argument constructor gives every field a non-null
 * default. The Parcel constructor rebuilds an object by reading the fields back in exactly the
 * order writeToParcel writes them. CREATOR is the entry point the platform uses to call that
 * constructor and to allocate arrays. Getters and setters only read and replace fields; none of
 * them validates, trims or converts a value, so callers must keep the text formats consistent
 * themselves.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 일일 체크 리스트를 전달하기 위한 클래스
 */

public class CustDailyItem implements Parcelable {

    private String sGroupCd;
    private String sCustId;
    private String sCustNm;
    private String sAge;
    private String sSex;
    private String sPartCd;
    private String sPartNm;
    private String sCheckDate;
    private String sHealth;
    private String sFeeling;
    private String sFever;
    private String sSnackA;
    private String sLunch;
    private String sSnackB;
    private String sStartSleep;
    private String sEndSleep;
    private String sQuantity;
    private String sMemo;
    private String sWriteYn;
    private String sModYn;

    private String sFeverTemp;

    /**
     * Most fields start as empty strings, but the sleep times start as "00:00", the write and
     * modify flags start as "N", and the fever temperature starts as "0.0". Code reading a freshly
     * built item therefore never sees null unless a setter has stored one.
     */
    public CustDailyItem()
    {
        sGroupCd = "";
        sCustId = "";
        sCustNm = "";
        sAge = "";
        sSex = "";

        sPartCd = "";
        sPartNm = "";

        sCheckDate = "";
        sHealth = "";
        sFeeling = "";
        sFever = "";
        sSnackA = "";
        sLunch = "";
        sSnackB = "";
        sStartSleep = "00:00";
        sEndSleep = "00:00";
        sQuantity = "";
        sMemo = "";
        sWriteYn = "N";
        sModYn = "N";

        sFeverTemp = "0.0";
    }

    /**
     * Reads 21 strings in the same sequence that writeToParcel writes them, because a Parcel
     * carries no field names, only position. If one field is added, removed or moved in only one
     * of the two methods, every later field receives its neighbour's value. For example, dropping
     * sFever here would put the first snack text into sFever and shift everything after it by one.
     */
    protected CustDailyItem(Parcel in) {
        sGroupCd = in.readString();
        sCustId = in.readString();
        sCustNm = in.readString();
        sAge = in.readString();
        sSex = in.readString();
        sPartCd = in.readString();
        sPartNm = in.readString();
        sCheckDate = in.readString();
        sHealth = in.readString();
        sFeeling = in.readString();
        sFever = in.readString();
        sSnackA = in.readString();
        sLunch = in.readString();
        sSnackB = in.readString();
        sStartSleep = in.readString();
        sEndSleep = in.readString();
        sQuantity = in.readString();
        sMemo = in.readString();
        sWriteYn = in.readString();
        sModYn = in.readString();

        // sFeverTemp is read last because writeToParcel writes it last; it must stay in matching
        // positions in both methods.
        sFeverTemp = in.readString();
    }

    /**
     * The platform finds this field by reflection, so it must stay public, static, final and named
     * CREATOR, or unparcelling the class fails at run time.
     */
    public static final Creator<CustDailyItem> CREATOR = new Creator<CustDailyItem>() {
        @Override
        public CustDailyItem createFromParcel(Parcel in) {
            return new CustDailyItem(in);
        }

        @Override
        public CustDailyItem[] newArray(int size) {
            // The array comes back with every slot null; the platform fills it afterwards by
            // calling createFromParcel for each element.
            return new CustDailyItem[size];
        }
    };

    public String getsGroupCd() {
        return sGroupCd;
    }

    public void setsGroupCd(String sGroupCd) {
        this.sGroupCd = sGroupCd;
    }

    public String getsCustId() {
        return sCustId;
    }

    public void setsCustId(String sCustId) {
        this.sCustId = sCustId;
    }

    public String getsCustNm() {
        return sCustNm;
    }

    public void setsCustNm(String sCustNm) {
        this.sCustNm = sCustNm;
    }

    public String getsAge() {
        return sAge;
    }

    public void setsAge(String sAge) {
        this.sAge = sAge;
    }

    public String getsSex() {
        return sSex;
    }

    public void setsSex(String sSex) {
        this.sSex = sSex;
    }

    public String getsPartCd() {
        return sPartCd;
    }

    public void setsPartCd(String sPartCd) {
        this.sPartCd = sPartCd;
    }

    public String getsPartNm() {
        return sPartNm;
    }

    public void setsPartNm(String sPartNm) {
        this.sPartNm = sPartNm;
    }

    public String getsCheckDate() {
        return sCheckDate;
    }

    public void setsCheckDate(String sCheckDate) {
        this.sCheckDate = sCheckDate;
    }

    public String getsHealth() {
        return sHealth;
    }

    public void setsHealth(String sHealth) {
        this.sHealth = sHealth;
    }

    public String getsFeeling() {
        return sFeeling;
    }

    public void setsFeeling(String sFeeling) {
        this.sFeeling = sFeeling;
    }

    public String getsFever() {
        return sFever;
    }

    /**
     * Like every setter here, this stores the argument as given, including null or an empty
     * string. writeString and readString carry null through a Parcel, so a null set here arrives
     * as null on the other side.
     */
    public void setsFever(String sFever) {
        this.sFever = sFever;
    }

    public String getsSnackA() {
        return sSnackA;
    }

    public void setsSnackA(String sSnackA) {
        this.sSnackA = sSnackA;
    }

    public String getsLunch() {
        return sLunch;
    }

    public void setsLunch(String sLunch) {
        this.sLunch = sLunch;
    }

    public String getsSnackB() {
        return sSnackB;
    }

    public void setsSnackB(String sSnackB) {
        this.sSnackB = sSnackB;
    }

    public String getsStartSleep() {
        return sStartSleep;
    }

    public void setsStartSleep(String sStartSleep) {
        this.sStartSleep = sStartSleep;
    }

    public String getsEndSleep() {
        return sEndSleep;
    }

    public void setsEndSleep(String sEndSleep) {
        this.sEndSleep = sEndSleep;
    }

    public String getsQuantity() {
        return sQuantity;
    }

    public void setsQuantity(String sQuantity) {
        this.sQuantity = sQuantity;
    }

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
    }

    public String getsWriteYn() {
        return sWriteYn;
    }

    public void setsWriteYn(String sWriteYn) {
        this.sWriteYn = sWriteYn;
    }

    public String getsModYn() {
        return sModYn;
    }

    public void setsModYn(String sModYn) {
        this.sModYn = sModYn;
    }

    public String getsFeverTemp() {
        return sFeverTemp;
    }

    public void setsFeverTemp(String sFeverTemp) {
        this.sFeverTemp = sFeverTemp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sGroupCd);
        dest.writeString(sCustId);
        dest.writeString(sCustNm);
        dest.writeString(sAge);
        dest.writeString(sSex);
        dest.writeString(sPartCd);
        dest.writeString(sPartNm);
        dest.writeString(sCheckDate);
        dest.writeString(sHealth);
        dest.writeString(sFeeling);
        dest.writeString(sFever);
        dest.writeString(sSnackA);
        dest.writeString(sLunch);
        dest.writeString(sSnackB);
        dest.writeString(sStartSleep);
        dest.writeString(sEndSleep);
        dest.writeString(sQuantity);
        dest.writeString(sMemo);
        dest.writeString(sWriteYn);
        dest.writeString(sModYn);

        dest.writeString(sFeverTemp);
    }

}
