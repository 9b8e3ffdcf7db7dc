/*
 * Holds one record with an id, a name, a latitude, a longitude and a type, all kept as strings,
 * and makes it Parcelable. Because coordinates stay as text, any caller that needs numbers must
 * parse them and handle the "" default. Fields start empty through both the initializers and the
 * no-arg constructor. writeToParcel and the Parcel constructor share one five-field order.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class RenewalBusLocationItem implements Parcelable {


    /**
     * Lists all five fields in quotes; it can use fields declared further down because fields are
     * class members, not locals.
     */
    @Override
    public String toString() {
        return "RenewalBusLocationItem{" +
                "sIdx='" + sIdx + '\'' +
                ", sLocationName='" + sLocationName + '\'' +
                ", sLatitude='" + sLatitude + '\'' +
                ", sLongitude='" + sLongitude + '\'' +
                ", sLocationType='" + sLocationType + '\'' +
                '}';
    }

    /**
     * Sets the same "" values the initializers already give, so a fresh item never returns null
     * from a getter.
     */
    public RenewalBusLocationItem() {
        this.sIdx = "";
        this.sLocationName = "";
        this.sLatitude = "";
        this.sLongitude = "";
        this.sLocationType="";

    }



    private String sIdx = "";

    private String sLocationName = "";

    /**
     * Kept as a String; nothing here checks that the text is numeric.
     */
    private String sLatitude = "";

    private String sLongitude = "";
    private String sLocationType = "";

    public String getsLocationType() {
        return sLocationType;
    }

    public void setsLocationType(String sLocationType) {
        this.sLocationType = sLocationType;
    }

    public String getsIdx() {
        return sIdx;
    }

    public void setsIdx(String sIdx) {
        this.sIdx = sIdx;
    }

    public String getsLocationName() {
        return sLocationName;
    }

    public void setsLocationName(String sLocationName) {
        this.sLocationName = sLocationName;
    }

    public String getsLatitude() {
        return sLatitude;
    }

    public void setsLatitude(String sLatitude) {
        this.sLatitude = sLatitude;
    }

    public String getsLongitude() {
        return sLongitude;
    }

    public void setsLongitude(String sLongitude) {
        this.sLongitude = sLongitude;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire layout; the Parcel constructor must read sIdx, name, latitude,
        // longitude and type in the same sequence.
        dest.writeString(this.sIdx);
        dest.writeString(this.sLocationName);
        dest.writeString(this.sLatitude);
        dest.writeString(this.sLongitude);
        dest.writeString(this.sLocationType);
    }

    /**
     * After unparceling, a field can be null if null was written, unlike after the no-arg
     * constructor.
     */
    protected RenewalBusLocationItem(Parcel in) {
        this.sIdx = in.readString();
        this.sLocationName = in.readString();
        this.sLatitude = in.readString();
        this.sLongitude = in.readString();
        this.sLocationType = in.readString();
    }

    /**
     * Android's unparceling uses this static CREATOR to rebuild single items and typed arrays of
     * them.
     */
    public static final Creator<RenewalBusLocationItem> CREATOR = new Creator<RenewalBusLocationItem>() {
        @Override
        public RenewalBusLocationItem createFromParcel(Parcel source) {
            return new RenewalBusLocationItem(source);
        }

        @Override
        public RenewalBusLocationItem[] newArray(int size) {
            return new RenewalBusLocationItem[size];
        }
    };
}
