/*
 * Holds one address search hit as six text fields set through plain setters, and lets Android pass
 * it between components as a Parcelable. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and CREATOR is the hook the platform calls to rebuild instances
 * or arrays.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

//검색주소 결과
public class AddressItem implements Parcelable {
    /**
     * Every field, coordinates included, is kept as a String, so nothing here checks format or
     * range.
     */
    private String TotalCount;     //총 자료수
    private String Page;           //페이지
    private String Rank;           //자료번호
    private String Address;    //위치
    private String Lat;
    private String Lng;

    public AddressItem() { }

    public String getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(String totalCount) {
        TotalCount = totalCount;
    }

    public String getPage() {
        return Page;
    }

    public void setPage(String page) {
        Page = page;
    }

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLng() {
        return Lng;
    }

    public void setLng(String lng) {
        Lng = lng;
    }


    /* Parcelable */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel format: TotalCount, Page, Rank, Address, Lat, Lng. A null
        // field is written as null and reads back as null.
        dest.writeString(TotalCount);
        dest.writeString(Page);
        dest.writeString(Rank);
        dest.writeString(Address);
        dest.writeString(Lat);
        dest.writeString(Lng);
    }

    /**
     * Must read in the same sequence as writeToParcel, because swapping two reads would silently
     * put one field's text into another.
     */
    protected AddressItem(Parcel in) {
        TotalCount = in.readString();
        Page = in.readString();
        Rank = in.readString();
        Address = in.readString();
        Lat = in.readString();
        Lng = in.readString();
    }

    public static final Creator<AddressItem> CREATOR = new Creator<AddressItem>() {
        @Override
        public AddressItem createFromParcel(Parcel in) {
            return new AddressItem(in);
        }

        @Override
        public AddressItem[] newArray(int size) {
            return new AddressItem[size];
        }
    };
}
