/*
 * Pairs a title with a position value and can be passed between Android components as a
 * Parcelable, writing the string before the int.
 */
package com.galrevan.exmanuser.album.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UnitData implements Parcelable {
    public String Title;	// 항목
    public int ChosungPosition;	// 초성의 위치

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Title);
        dest.writeInt(this.ChosungPosition);
    }

    public UnitData() {
    }

    /**
     * Reads Title then ChosungPosition, mirroring writeToParcel; swapping the order would misread
     * both values.
     */
    protected UnitData(Parcel in) {
        this.Title = in.readString();
        this.ChosungPosition = in.readInt();
    }

    public static final Parcelable.Creator<UnitData> CREATOR = new Parcelable.Creator<UnitData>() {
        @Override
        public UnitData createFromParcel(Parcel source) {
            return new UnitData(source);
        }

        @Override
        public UnitData[] newArray(int size) {
            return new UnitData[size];
        }
    };
}
