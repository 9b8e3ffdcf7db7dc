/*
 * Holds one ARS entry as three strings that start empty and are copied through a Parcel in a fixed
 * field order.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One ARS (phone agreement) entry from the login reply: group code, child id and status, passed
 * from the login screen to the main screen as a parcelable list.
 */
public class ARSItem implements Parcelable {
    private String GroupCd = "";
    private String CustId = "";
    private String Status = "";

    public ARSItem() {
    }

    /**
     * Reads in the order writeToParcel writes: group code, child id, status; changing one side
     * alone would swap values between fields.
     */
    protected ARSItem(Parcel in) {
        GroupCd = in.readString();
        CustId = in.readString();
        Status = in.readString();
    }

    /**
     * Parcel reads use CREATOR to rebuild single items and the arrays behind a parcelable list
     * extra.
     */
    public static final Creator<ARSItem> CREATOR = new Creator<ARSItem>() {
        @Override
        public ARSItem createFromParcel(Parcel in) {
            return new ARSItem(in);
        }

        @Override
        public ARSItem[] newArray(int size) {
            return new ARSItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(GroupCd);
        parcel.writeString(CustId);
        parcel.writeString(Status);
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
