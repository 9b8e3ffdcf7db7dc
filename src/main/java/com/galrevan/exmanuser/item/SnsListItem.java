/*
 * Pairs a title string with a URL string and lets the pair travel through a Parcel; the Parcel
 * constructor must read them in the order writeToParcel writes them, snsTitle first and then
 * snsUrl.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class SnsListItem implements Parcelable{

    /**
     * Package-private, so classes in this package can read or set them directly without going
     * through the accessors.
     */
    String snsTitle;
    String snsUrl;

    public SnsListItem(String snsTitle, String snsUrl) {
        this.snsTitle = snsTitle;
        this.snsUrl = snsUrl;
    }

    protected SnsListItem(Parcel in) {
        snsTitle = in.readString();
        snsUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(snsTitle);
        dest.writeString(snsUrl);
    }


    public String getSnsTitle() {
        return snsTitle;
    }

    public void setSnsTitle(String snsTitle) {
        this.snsTitle = snsTitle;
    }

    public String getSnsUrl() {
        return snsUrl;
    }

    public void setSnsUrl(String snsUrl) {
        this.snsUrl = snsUrl;
    }

    @Override
    public String toString() {
        // Both values are quoted as stored, so a null field prints as 'null'.
        return "SnsListItem{" +
                "snsTitle='" + snsTitle + '\'' +
                ", snsUrl='" + snsUrl + '\'' +
                '}';
    }

    public static final Creator<SnsListItem> CREATOR = new Creator<SnsListItem>() {
        @Override
        public SnsListItem createFromParcel(Parcel in) {
            return new SnsListItem(in);
        }

        @Override
        public SnsListItem[] newArray(int size) {
            return new SnsListItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 since only strings are written.
        return 0;
    }
}
