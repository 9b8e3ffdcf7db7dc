/*
 * Holds a code, a name and a focus flag as strings and can be passed between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor read and write the three fields in the
 * same order.
 */
package com.galrevan.exmanuser.album.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CustFilterData implements Parcelable {

    public String Code;	//	금융회사(코드)
    public String Name;  //	금융회사(명)
    public String Focus;	//	포커싱 여부

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order Code, Name, Focus must match the Parcel constructor exactly, or values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Code);
        dest.writeString(this.Name);
        dest.writeString(this.Focus);
    }

    public CustFilterData() {
    }

    protected CustFilterData(Parcel in) {
        this.Code = in.readString();
        this.Name = in.readString();
        this.Focus = in.readString();
    }

    public static final Parcelable.Creator<CustFilterData> CREATOR = new Parcelable.Creator<CustFilterData>() {
        @Override
        public CustFilterData createFromParcel(Parcel source) {
            return new CustFilterData(source);
        }

        @Override
        public CustFilterData[] newArray(int size) {
            return new CustFilterData[size];
        }
    };
}
