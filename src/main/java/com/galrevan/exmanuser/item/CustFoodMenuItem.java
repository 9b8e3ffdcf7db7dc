/*
 * Carries one meal menu entry, made up of an index, a group code, a date and three numbered slots
 * of image, text, image server and storage version, as strings between Android components via
 * Parcelable. The default constructor sets Idx to "0" and every other field to an empty string.
 * The Parcel constructor reads the 15 fields back in the same order writeToParcel writes them, and
 * CREATOR exposes that constructor to the platform. Accessors only get and set single fields.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 식단 메뉴 정보 클래스
 */

public class CustFoodMenuItem implements Parcelable {
    /**
     * Idx is text like every other field, and its default is "0" rather than empty.
     */
    private String Idx;
    private String GroupCd;
    private String FoodDate;
    /**
     * The three numbered groups are independent fields; nothing in this class checks that an
     * image, its text, its server and its storage version are set together.
     */
    private String FoodImg1;
    private String FoodImg2;
    private String FoodImg3;
    private String FoodTxt1;
    private String FoodTxt2;
    private String FoodTxt3;
    private String ImgServer1;
    private String ImgServer2;
    private String ImgServer3;
    private String StorageVer1;
    private String StorageVer2;
    private String StorageVer3;

    public CustFoodMenuItem()
    {
        Idx = "0";
        GroupCd = "";
        FoodDate = "";

        FoodImg1 = "";
        FoodImg2 = "";
        FoodImg3 = "";
        FoodTxt1 = "";
        FoodTxt2 = "";
        FoodTxt3 = "";
        ImgServer1 = "";
        ImgServer2 = "";
        ImgServer3 = "";

        StorageVer1 = "";
        StorageVer2 = "";
        StorageVer3 = "";
    }

    /**
     * Reads 15 strings in the order writeToParcel writes them, because a Parcel has no field
     * names. Reordering either list silently swaps values; for example, moving FoodTxt1 before
     * FoodImg3 here would load the third image value into FoodTxt1.
     */
    protected CustFoodMenuItem(Parcel in) {
        Idx = in.readString();
        GroupCd = in.readString();
        FoodDate = in.readString();
        FoodImg1 = in.readString();
        FoodImg2 = in.readString();
        FoodImg3 = in.readString();
        FoodTxt1 = in.readString();
        FoodTxt2 = in.readString();
        FoodTxt3 = in.readString();
        ImgServer1 = in.readString();
        ImgServer2 = in.readString();
        ImgServer3 = in.readString();
        StorageVer1 = in.readString();
        StorageVer2 = in.readString();
        StorageVer3 = in.readString();
    }

    /**
     * The platform looks up this field by its exact name, so it must remain a public static final
     * field named CREATOR.
     */
    public static final Creator<CustFoodMenuItem> CREATOR = new Creator<CustFoodMenuItem>() {
        @Override
        public CustFoodMenuItem createFromParcel(Parcel in) {
            return new CustFoodMenuItem(in);
        }

        @Override
        public CustFoodMenuItem[] newArray(int size) {
            return new CustFoodMenuItem[size];
        }
    };

    public String getIdx() {
        return Idx;
    }

    /**
     * Setters store whatever is passed, including null; a null written to the Parcel is read back
     * as null.
     */
    public void setIdx(String idx) {
        Idx = idx;
    }

    public String getGroupCd() {
        return GroupCd;
    }

    public void setGroupCd(String groupCd) {
        GroupCd = groupCd;
    }

    public String getFoodDate() {
        return FoodDate;
    }

    public void setFoodDate(String foodDate) {
        FoodDate = foodDate;
    }

    public String getFoodImg1() {
        return FoodImg1;
    }

    public void setFoodImg1(String foodImg1) {
        FoodImg1 = foodImg1;
    }

    public String getFoodImg2() {
        return FoodImg2;
    }

    public void setFoodImg2(String foodImg2) {
        FoodImg2 = foodImg2;
    }

    public String getFoodImg3() {
        return FoodImg3;
    }

    public void setFoodImg3(String foodImg3) {
        FoodImg3 = foodImg3;
    }

    public String getFoodTxt1() {
        return FoodTxt1;
    }

    public void setFoodTxt1(String foodTxt1) {
        FoodTxt1 = foodTxt1;
    }

    public String getFoodTxt2() {
        return FoodTxt2;
    }

    public void setFoodTxt2(String foodTxt2) {
        FoodTxt2 = foodTxt2;
    }

    public String getFoodTxt3() {
        return FoodTxt3;
    }

    public void setFoodTxt3(String foodTxt3) {
        FoodTxt3 = foodTxt3;
    }

    public String getImgServer1() {
        return ImgServer1;
    }

    public void setImgServer1(String imgServer1) {
        ImgServer1 = imgServer1;
    }

    public String getImgServer2() {
        return ImgServer2;
    }

    public void setImgServer2(String imgServer2) {
        ImgServer2 = imgServer2;
    }

    public String getImgServer3() {
        return ImgServer3;
    }

    public void setImgServer3(String imgServer3) {
        ImgServer3 = imgServer3;
    }

    public String getStorageVer1() {
        return StorageVer1;
    }

    public void setStorageVer1(String storageVer1) {
        StorageVer1 = storageVer1;
    }

    public String getStorageVer2() {
        return StorageVer2;
    }

    public void setStorageVer2(String storageVer2) {
        StorageVer2 = storageVer2;
    }

    public String getStorageVer3() {
        return StorageVer3;
    }

    public void setStorageVer3(String storageVer3) {
        StorageVer3 = storageVer3;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Idx);
        dest.writeString(GroupCd);
        dest.writeString(FoodDate);
        dest.writeString(FoodImg1);
        dest.writeString(FoodImg2);
        dest.writeString(FoodImg3);
        dest.writeString(FoodTxt1);
        dest.writeString(FoodTxt2);
        dest.writeString(FoodTxt3);
        dest.writeString(ImgServer1);
        dest.writeString(ImgServer2);
        dest.writeString(ImgServer3);
        // The storage version values come last in both write and read, so they can be extended
        // without moving earlier fields, as long as both methods change together.
        dest.writeString(StorageVer1);
        dest.writeString(StorageVer2);
        dest.writeString(StorageVer3);
    }
}
