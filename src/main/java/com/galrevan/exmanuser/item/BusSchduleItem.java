/*
 * Holds seven string fields for one schedule row and makes them Parcelable so the row can be
 * passed between Android components. Callers build an instance with the no-argument constructor
 * and setters. writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds a copy
 * through the protected Parcel constructor, which reads them back in that same order. toString
 * prints all seven fields, so the object can be logged.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class BusSchduleItem implements Parcelable{
    /**
     * These defaults apply only to instances made with the no-argument constructor. The Parcel
     * constructor replaces them with whatever was written, including null if a setter stored null.
     */
    private String sIdx = "0";
    private String sGroupCd = "";
    private String sSref = "";
    private String sRref = "";
    private String sLref = "";
    private String sCustCd = "";
    private String sDweek = "";


    /**
     * Reads the strings in exactly the order writeToParcel writes them, because Parcel values
     * carry no field names. Swapping or inserting a line on only one side shifts every later
     * field; for example, dropping the sGroupCd read would put the written sGroupCd text into
     * sSref.
     */
    protected BusSchduleItem(Parcel in) {
        sIdx = in.readString();
        sGroupCd = in.readString();
        sSref = in.readString();
        sRref = in.readString();
        sLref = in.readString();
        sCustCd = in.readString();
        sDweek = in.readString();
    }

    /**
     * Android looks up this public static field by name to unparcel the class, so it must keep the
     * name CREATOR.
     */
    public static final Creator<BusSchduleItem> CREATOR = new Creator<BusSchduleItem>() {
        @Override
        public BusSchduleItem createFromParcel(Parcel in) {
            return new BusSchduleItem(in);
        }

        @Override
        public BusSchduleItem[] newArray(int size) {
            return new BusSchduleItem[size];
        }
    };

    public BusSchduleItem() {

    }

    @Override
    public String toString() {
        return "BusSchduleItem{" +
                "sIdx='" + sIdx + '\'' +
                ", sGroupCd='" + sGroupCd + '\'' +
                ", sSref='" + sSref + '\'' +
                ", sRref='" + sRref + '\'' +
                ", sLref='" + sLref + '\'' +
                ", sCustCd='" + sCustCd + '\'' +
                ", sDweek='" + sDweek + '\'' +
                '}';
    }

    public String getsIdx() {
        return sIdx;
    }

    public void setsIdx(String sIdx) {
        this.sIdx = sIdx;
    }

    public String getsGroupCd() {
        return sGroupCd;
    }

    public void setsGroupCd(String sGroupCd) {
        this.sGroupCd = sGroupCd;
    }

    public String getsSref() {
        return sSref;
    }

    public void setsSref(String sSref) {
        this.sSref = sSref;
    }

    public String getsRref() {
        return sRref;
    }

    public void setsRref(String sRref) {
        this.sRref = sRref;
    }

    public String getsLref() {
        return sLref;
    }

    public void setsLref(String sLref) {
        this.sLref = sLref;
    }

    public String getsCustCd() {
        return sCustCd;
    }

    public void setsCustCd(String sCustCd) {
        this.sCustCd = sCustCd;
    }

    public String getsDweek() {
        return sDweek;
    }

    public void setsDweek(String sDweek) {
        this.sDweek = sDweek;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sIdx);
        dest.writeString(sGroupCd);
        dest.writeString(sSref);
        dest.writeString(sRref);
        dest.writeString(sLref);
        dest.writeString(sCustCd);
        dest.writeString(sDweek);
    }
}
