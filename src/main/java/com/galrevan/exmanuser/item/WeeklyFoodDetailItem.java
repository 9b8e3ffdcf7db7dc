/*
 * Pairs a food text with an allergy text and carries the pair through a Parcel; writeToParcel
 * writes foodStr then allergy, and the Parcel constructor reads them in that same order.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class WeeklyFoodDetailItem implements Parcelable{

    /**
     * Package-private, so code in this package may read or change them without the accessors.
     */
    String foodStr;
    String allergy;

    /**
     * Leaves both fields null; the two-argument form stores the given strings as they are.
     */
    public WeeklyFoodDetailItem() {
    }

    public WeeklyFoodDetailItem(String foodStr, String allergy) {
        this.foodStr = foodStr;
        this.allergy = allergy;
    }

    protected WeeklyFoodDetailItem(Parcel in) {
        foodStr = in.readString();
        allergy = in.readString();
    }

    public static final Creator<WeeklyFoodDetailItem> CREATOR = new Creator<WeeklyFoodDetailItem>() {
        @Override
        public WeeklyFoodDetailItem createFromParcel(Parcel in) {
            return new WeeklyFoodDetailItem(in);
        }

        @Override
        public WeeklyFoodDetailItem[] newArray(int size) {
            return new WeeklyFoodDetailItem[size];
        }
    };

    public String getFoodStr() {
        return foodStr;
    }

    public void setFoodStr(String foodStr) {
        this.foodStr = foodStr;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(foodStr);
        dest.writeString(allergy);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written.
        return 0;
    }
}
