/*
 * Holds five String values as a Parcelable bean. writeToParcel flattens them in one fixed order
 * and the Parcel constructor reads them back in that order, with CREATOR as the platform's entry
 * point. toString prints all five for logging.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class HWeightAverageItem implements Parcelable {
    private String sAge;
    private String sManH;
    private String sManW;
    private String sWomanH;
    private String sWomanW;

    public void HWeightAverageItem() {
        sAge = "0";
        sManH = "0";
        sManW = "0";
        sWomanH = "0";
        sWomanW = "0";
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null', which looks
        // the same as the text null.
        return "HWeightAverageItem{" +
                "sAge='" + sAge + '\'' +
                ", sManH='" + sManH + '\'' +
                ", sManW='" + sManW + '\'' +
                ", sWomanH='" + sWomanH + '\'' +
                ", sWomanW='" + sWomanW + '\'' +
                '}';
    }

    public String getsAge() {
        return sAge;
    }

    /**
     * Setters store the value as given, with no parsing or check.
     */
    public void setsAge(String sAge) {
        this.sAge = sAge;
    }

    public String getsManH() {
        return sManH;
    }

    public void setsManH(String sManH) {
        this.sManH = sManH;
    }

    public String getsManW() {
        return sManW;
    }

    public void setsManW(String sManW) {
        this.sManW = sManW;
    }

    public String getsWomanH() {
        return sWomanH;
    }

    public void setsWomanH(String sWomanH) {
        this.sWomanH = sWomanH;
    }

    public String getsWomanW() {
        return sWomanW;
    }

    public void setsWomanW(String sWomanW) {
        this.sWomanW = sWomanW;
    }

    /**
     * Delegates to the protected Parcel constructor, so rebuilding depends on the read order
     * there.
     */
    public static final Creator<HWeightAverageItem> CREATOR = new Creator<HWeightAverageItem>() {
        @Override
        public HWeightAverageItem createFromParcel(Parcel in) {
            return new HWeightAverageItem(in);
        }

        @Override
        public HWeightAverageItem[] newArray(int size) {
            return new HWeightAverageItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the reads in the Parcel constructor: sAge, sManH, sManW, sWomanH,
     * sWomanW.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sAge);
        dest.writeString(sManH);
        dest.writeString(sManW);
        dest.writeString(sWomanH);
        dest.writeString(sWomanW);
    }

    /**
     * Assigns nothing, so all five fields start null until setters run or a Parcel fills them.
     */
    public HWeightAverageItem() {
    }

    /**
     * Reads five Strings in write order; a field written as null comes back null.
     */
    protected HWeightAverageItem(Parcel in) {
        sAge = in.readString();
        sManH = in.readString();
        sManW = in.readString();
        sWomanH = in.readString();
        sWomanW = in.readString();
    }
}
