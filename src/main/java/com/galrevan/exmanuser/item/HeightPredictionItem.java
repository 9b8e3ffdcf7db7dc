/*
 * Carries an int index and two Strings as a Parcelable bean. writeToParcel puts the int first and
 * then the two Strings, and the Parcel constructor, reached through CREATOR, reads them back in
 * that order.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class HeightPredictionItem implements Parcelable {
    /**
     * The only primitive field: it defaults to 0 with the no-argument constructor and goes first
     * in the Parcel.
     */
    private int indexNum;
    private String CustPredictionHeight;
    private String CustAge;

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public void setCustPredictionHeight(String custPredictionHeight) {
        CustPredictionHeight = custPredictionHeight;
    }

    public void setCustAge(String custAge) {
        CustAge = custAge;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public String getCustPredictionHeight() {
        return CustPredictionHeight;
    }

    public String getCustAge() {
        return CustAge;
    }

    public static final Creator<HeightPredictionItem> CREATOR = new Creator<HeightPredictionItem>() {
        @Override
        public HeightPredictionItem createFromParcel(Parcel in) {
            return new HeightPredictionItem(in);
        }

        @Override
        public HeightPredictionItem[] newArray(int size) {
            return new HeightPredictionItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int is written first, so the reader must call readInt before either readString; swapping
     * the order in one place only would misread the stream.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(indexNum);
        dest.writeString(CustPredictionHeight);
        dest.writeString(CustAge);
    }

    /**
     * Leaves indexNum at 0 and both Strings null.
     */
    public HeightPredictionItem() {
    }

    protected HeightPredictionItem(Parcel in) {
        indexNum = in.readInt();
        CustPredictionHeight = in.readString();
        CustAge = in.readString();
    }
}
