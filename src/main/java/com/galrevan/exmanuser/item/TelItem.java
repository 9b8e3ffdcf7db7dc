/*
 * Holds a group's name, code and phone number together with a boolean flag, and sends them through
 * a Parcel. writeToParcel writes the three strings and then the flag, and the Parcel constructor
 * reads them back in that same order.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class TelItem implements Parcelable {
    private String GroupNm;
    private String GroupCd;
    private String TelNum;
    private boolean Tel;

    public String getGroupNm() {
        return GroupNm;
    }

    public void setGroupNm(String groupNm) {
        GroupNm = groupNm;
    }

    public String getGroupCd() {
        return GroupCd;
    }

    public void setGroupCd(String groupCd) {
        GroupCd = groupCd;
    }

    public String getTelNum() {
        return TelNum;
    }

    public void setTelNum(String telNum) {
        TelNum = telNum;
    }

    public boolean isTel() {
        return Tel;
    }

    public void setTel(boolean tel) {
        Tel = tel;
    }

    /** Parcelable impl start.. **/
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(GroupNm);
        parcel.writeString(GroupCd);
        parcel.writeString(TelNum);
        // The flag is written as a single byte: true becomes 1 and false becomes 0.
        parcel.writeByte((byte) (Tel ? 1 : 0));
    }

    /**
     * Builds an item with null strings and the flag false, the Java default for boolean.
     */
    public TelItem() {
    }

    protected TelItem(Parcel in) {
        GroupNm = in.readString();
        GroupCd = in.readString();
        TelNum = in.readString();
        // Any nonzero byte reads back as true, so a flag written as true (byte 1) returns true and
        // one written as false (byte 0) returns false.
        Tel = in.readByte() != 0;
    }
    public static final Creator<TelItem> CREATOR = new Creator<TelItem>() {
        @Override
        public TelItem createFromParcel(Parcel in) {
            return new TelItem(in);
        }

        @Override
        public TelItem[] newArray(int size) {
            return new TelItem[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
    /** Parcelable impl end.. **/

}
