/*
 * Holds one location reading as mutable fields and lets Android pass it as a Parcelable.
 * writeToParcel writes the fields in a fixed order, and CREATOR rebuilds an object through the
 * protected constructor, which reads them back in that same order. Coordinates and accuracy are
 * kept as strings, not numbers.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CustLocationItem implements Parcelable {

    /**
     * Defaults to 0 and is the first item written to the Parcel, ahead of all strings.
     */
    private int sIdx = 0;
    private String sLatitude = "";
    private String sLongitude = "";

    /**
     * sProvider starts as "G" and sStorageVer as "1.0", so a new object carries those values until
     * set; the other strings start empty.
     */
    private String sProvider = "G";
    private String sCheckTime = "";
    private String sAccuracy = "";
    private String sType = "";
    private String sRecord = "";
    private String sStorageVer = "1.0";
    private boolean sLastSos = false;

    public CustLocationItem() {
    }

    public int getsIdx() {
        return sIdx;
    }

    public void setsIdx(int sIdx) {
        this.sIdx = sIdx;
    }

    /**
     * Returns the stored string; numeric use needs parsing by the caller, and the empty default
     * throws NumberFormatException in Double.parseDouble.
     */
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

    public String getsProvider() {
        return sProvider;
    }

    public void setsProvider(String sProvider) {
        this.sProvider = sProvider;
    }

    public String getsCheckTime() {
        return sCheckTime;
    }

    public void setsCheckTime(String sCheckTime) {
        this.sCheckTime = sCheckTime;
    }

    public String getsAccuracy() {
        return sAccuracy;
    }

    public void setsAccuracy(String sAccuracy) {
        this.sAccuracy = sAccuracy;
    }

    public String getsType() {
        return sType;
    }

    public void setsType(String sType) {
        this.sType = sType;
    }

    public String getsRecord() {
        return sRecord;
    }

    public void setsRecord(String sRecord) {
        this.sRecord = sRecord;
    }

    public String getsStorageVer() {
        return sStorageVer;
    }

    public void setsStorageVer(String sStorageVer) {
        this.sStorageVer = sStorageVer;
    }

    /**
     * Named "is" plus the field name sLastSos.
     */
    public boolean issLastSos() {
        return sLastSos;
    }

    public void setsLastSos(boolean sLastSos) {
        this.sLastSos = sLastSos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is one int, eight strings, then one byte for the boolean, and the Parcel
     * constructor must read them in exactly that sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sIdx);
        dest.writeString(sLatitude);
        dest.writeString(sLongitude);
        dest.writeString(sProvider);
        dest.writeString(sCheckTime);
        dest.writeString(sAccuracy);
        dest.writeString(sType);
        dest.writeString(sRecord);
        dest.writeString(sStorageVer);
        dest.writeByte((byte) (sLastSos ? 1 : 0));
    }

    /**
     * A null written for a string comes back as null, replacing the field's default.
     */
    protected CustLocationItem(Parcel in) {
        sIdx = in.readInt();
        sLatitude = in.readString();
        sLongitude = in.readString();
        sProvider = in.readString();
        sCheckTime = in.readString();
        sAccuracy = in.readString();
        sType = in.readString();
        sRecord = in.readString();
        sStorageVer = in.readString();
        sLastSos = in.readByte() != 0;
    }

    /**
     * Declared after the constructor, but as a public static field named CREATOR it is still what
     * Android finds when unparceling.
     */
    public static final Creator<CustLocationItem> CREATOR = new Creator<CustLocationItem>() {
        @Override
        public CustLocationItem createFromParcel(Parcel in) {
            return new CustLocationItem(in);
        }

        @Override
        public CustLocationItem[] newArray(int size) {
            return new CustLocationItem[size];
        }
    };
}
