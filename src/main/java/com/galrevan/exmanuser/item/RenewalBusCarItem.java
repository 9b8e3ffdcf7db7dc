/*
 * Holds one record of eight strings and makes it Parcelable. Identity rests on sIdx alone: equals
 * and hashCode both use only that field, so two items with the same sIdx but different names or
 * states count as the same entry in a list lookup, set or map key. Every string starts empty
 * except sChildOn and sFavoriteYn, which start "N". The field initializers and the no-arg
 * constructor both set these defaults. writeToParcel and the Parcel constructor move all eight
 * fields in one shared order.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class RenewalBusCarItem implements Parcelable {


    private String sIdx = "";
    private String sCarName = "";
    private String sCarNum = "";
    private String sDeviceType="";
    private String sState="";
    private String sDriveAllow="";
    private String sChildOn="N";

    public String getsFavoriteYn() {
        return sFavoriteYn;
    }

    public void setsFavoriteYn(String sFavoriteYn) {
        this.sFavoriteYn = sFavoriteYn;
    }

    /**
     * Declared after its accessors but still set to "N" before any constructor body runs, like
     * every field initializer.
     */
    private String sFavoriteYn="N";


    public String getsChildOn() {
        return sChildOn;
    }

    public void setsChildOn(String sChildOn) {
        this.sChildOn = sChildOn;
    }

    public String getsDeviceType() {
        return sDeviceType;
    }

    public void setsDeviceType(String sDeviceType) {
        this.sDeviceType = sDeviceType;
    }






    public String getsDriveAllow() {
        return sDriveAllow;
    }

    public void setsDriveAllow(String sDriveAllow) {
        this.sDriveAllow = sDriveAllow;
    }




    public String getsState() {
        return sState;
    }

    public void setsState(String sState) {
        this.sState = sState;
    }




    public String getsIdx() {
        return sIdx;
    }

    public void setsIdx(String sIdx) {
        this.sIdx = sIdx;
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

    /**
     * Repeats the field initializers, so a new item holds "" or "N" and never null until a setter
     * or parcel stores one.
     */
    public RenewalBusCarItem() {
        this.sIdx = "";
        this.sCarName = "";
        this.sCarNum = "";
        this.sDeviceType="";
        this.sState="";
        this.sDriveAllow="";
        this.sChildOn="N";
        this.sFavoriteYn="N";
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof means an instance of a subclass is never equal to
        // a plain RenewalBusCarItem.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RenewalBusCarItem that = (RenewalBusCarItem) o;
        // Compares only sIdx; e.g. two items with sIdx "7" are equal even if their sCarNum values
        // differ.
        return sIdx.equals(that.sIdx);
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals by hashing only sIdx, giving 0 when it is null.
        return sIdx != null ? sIdx.hashCode() : 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire layout that the Parcel constructor reads back field by field.
        dest.writeString(this.sIdx);
        dest.writeString(this.sCarName);
        dest.writeString(this.sCarNum);
        dest.writeString(this.sDeviceType);
        dest.writeString(this.sState);
        dest.writeString(this.sDriveAllow);
        dest.writeString(this.sChildOn);
        dest.writeString(this.sFavoriteYn);
    }

    /**
     * Reads must follow writeToParcel's order exactly; readString returns null where null was
     * written, so fields can be null here, unlike after the no-arg constructor.
     */
    protected RenewalBusCarItem(Parcel in) {
        this.sIdx = in.readString();
        this.sCarName = in.readString();
        this.sCarNum = in.readString();
        this.sDeviceType = in.readString();
        this.sState = in.readString();
        this.sDriveAllow = in.readString();
        this.sChildOn = in.readString();
        this.sFavoriteYn = in.readString();
    }

    /**
     * Unparceling uses this CREATOR to build items through the Parcel constructor, and typed
     * arrays through newArray.
     */
    public static final Creator<RenewalBusCarItem> CREATOR = new Creator<RenewalBusCarItem>() {
        @Override
        public RenewalBusCarItem createFromParcel(Parcel source) {
            return new RenewalBusCarItem(source);
        }

        @Override
        public RenewalBusCarItem[] newArray(int size) {
            return new RenewalBusCarItem[size];
        }
    };
}
