/*
 * Pairs one day label with an array of String entries and carries them across Android components
 * as a Parcelable, writing the label then the array and reading them back in the same order.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class FoodMenuItem implements Parcelable {
    String foodDay;
    String[] foodArr;

    public FoodMenuItem() {
    }

    public FoodMenuItem(String foodDay, String[] foodArr) {
        this.foodDay = foodDay;
        // Keeps the caller's array reference, so later changes to that array show through
        // getFoodArr.
        this.foodArr = foodArr;
    }

    protected FoodMenuItem(Parcel in) {
        foodDay = in.readString();
        // createStringArray returns a new array built from the length-prefixed data that
        // writeStringArray wrote; a null array comes back as null.
        foodArr = in.createStringArray();
    }

    public static final Creator<FoodMenuItem> CREATOR = new Creator<FoodMenuItem>() {
        @Override
        public FoodMenuItem createFromParcel(Parcel in) {
            return new FoodMenuItem(in);
        }

        @Override
        public FoodMenuItem[] newArray(int size) {
            return new FoodMenuItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(foodDay);
        dest.writeStringArray(foodArr);
    }

    public String getFoodDay() {
        return foodDay;
    }

    public void setFoodDay(String foodDay) {
        this.foodDay = foodDay;
    }

    public String[] getFoodArr() {
        return foodArr;
    }

    public void setFoodArr(String[] foodArr) {
        this.foodArr = foodArr;
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null array as null instead of throwing, so an item without
        // entries can still be logged.
        return "FoodMenuItem{" +
                "foodDay='" + foodDay + '\'' +
                ", foodArr=" + Arrays.toString(foodArr) +
                '}';
    }
}
