/*
 * Wraps a single name so it can cross an Intent as a Parcelable; the name is the only value
 * written and read.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One applicant's name for a schedule event; passed between SchDetailFragment and
 * AddApplicantDialogActivity as the "addPersonnel" parcelable list.
 */
public class AddApplicantItem implements Parcelable {
    /**
     * Starts null until setName; writeString and readString carry a null name through the Parcel
     * unchanged.
     */
    private String name;

    public AddApplicantItem() {
    }

    protected AddApplicantItem(Parcel in) {
        name = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel reads to rebuild items and the arrays behind a parcelable list.
     */
    public static final Creator<AddApplicantItem> CREATOR = new Creator<AddApplicantItem>() {
        @Override
        public AddApplicantItem createFromParcel(Parcel in) {
            return new AddApplicantItem(in);
        }

        @Override
        public AddApplicantItem[] newArray(int size) {
            return new AddApplicantItem[size];
        }
    };
}
