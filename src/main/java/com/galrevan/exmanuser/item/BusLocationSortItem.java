/*
 * Holds six string values for one location entry and passes them between Android components as a
 * Parcelable. The public constructor starts every field as an empty string, while the Parcel
 * constructor restores whatever writeToParcel stored, which may include null if a setter was given
 * null. Writing and reading use the same fixed field order, so adding or moving a field means
 * editing both methods and toString together.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class BusLocationSortItem implements Parcelable {
    private String rRef;
    private String sRouteNm;
    private String sOrder;
    private String lRef;
    private String sLocationNm;
    private String sArriveTime;

    /**
     * Starting from empty strings rather than null lets callers concatenate or compare the fields
     * before any setter runs without a null check.
     */
    public BusLocationSortItem() {
        this.rRef = "";
        this.sRouteNm = "";
        this.sOrder = "";
        this.lRef = "";
        this.sLocationNm = "";
        this.sArriveTime = "";
    }

    @Override
    public String toString() {
        return "BusLocationSortItem{" +
                "rRef='" + rRef + '\'' +
                ", sRouteNm='" + sRouteNm + '\'' +
                ", sOrder='" + sOrder + '\'' +
                ", lRef='" + lRef + '\'' +
                ", sLocationNm='" + sLocationNm + '\'' +
                ", sArriveTime='" + sArriveTime + '\'' +
                '}';
    }

    public String getsArriveTime() {
        return sArriveTime;
    }

    public void setsArriveTime(String sArriveTime) {
        this.sArriveTime = sArriveTime;
    }

    public String getrRef() {
        return rRef;
    }

    public void setrRef(String rRef) {
        this.rRef = rRef;
    }

    public String getsRouteNm() {
        return sRouteNm;
    }

    public void setsRouteNm(String sRouteNm) {
        this.sRouteNm = sRouteNm;
    }

    public String getsOrder() {
        return sOrder;
    }

    public void setsOrder(String sOrder) {
        this.sOrder = sOrder;
    }

    public String getlRef() {
        return lRef;
    }

    public void setlRef(String lRef) {
        this.lRef = lRef;
    }

    public String getsLocationNm() {
        return sLocationNm;
    }

    public void setsLocationNm(String sLocationNm) {
        this.sLocationNm = sLocationNm;
    }

    /**
     * Reads strings in the exact order writeToParcel writes them: rRef, sRouteNm, sOrder, lRef,
     * sLocationNm, sArriveTime; any mismatch shifts every later value into the wrong field.
     */
    protected BusLocationSortItem(Parcel in) {
        rRef = in.readString();
        sRouteNm = in.readString();
        sOrder = in.readString();
        lRef = in.readString();
        sLocationNm = in.readString();
        sArriveTime = in.readString();
    }

    /**
     * The framework looks up this public static field by name to rebuild instances and arrays from
     * a parcel.
     */
    public static final Creator<BusLocationSortItem> CREATOR = new Creator<BusLocationSortItem>() {
        @Override
        public BusLocationSortItem createFromParcel(Parcel in) {
            return new BusLocationSortItem(in);
        }

        @Override
        public BusLocationSortItem[] newArray(int size) {
            return new BusLocationSortItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the parcel layout that the protected constructor depends
        // on.
        dest.writeString(rRef);
        dest.writeString(sRouteNm);
        dest.writeString(sOrder);
        dest.writeString(lRef);
        dest.writeString(sLocationNm);
        dest.writeString(sArriveTime);
    }
}
