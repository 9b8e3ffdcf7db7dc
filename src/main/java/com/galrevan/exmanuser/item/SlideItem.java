/*
 * Describes one slide entry with an order, tag, name, image resource id, three Y/N text flags and
 * a pager flag, starting from defined defaults rather than nulls. It can be cloned through the
 * copy constructor, sent through a Parcel, and printed with toString.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class SlideItem implements Parcelable {


    /**
     * Defaults give a fresh item order 0, empty tag and name, image resource 0, sNewsYn "N",
     * sUseYn and sFavoriteYn "Y" and isPagerItem false; the Parcel constructor overwrites all of
     * them.
     */
    private int sOrder = 0;
    private String sTag = "";
    private String sName = "";
    private int sImgRes = 0;
    private String sNewsYn = "N";
    private String sUseYn = "Y";
    private String sFavoriteYn = "Y";

    private boolean isPagerItem = false;

    @Override
    public String toString() {
        return "SlideItem{" +
                "sOrder=" + sOrder +
                ", sTag='" + sTag + '\'' +
                ", sName='" + sName + '\'' +
                ", sImgRes=" + sImgRes +
                ", sNewsYn='" + sNewsYn + '\'' +
                ", sUseYn='" + sUseYn + '\'' +
                ", sFavoriteYn='" + sFavoriteYn + '\'' +
                ", isPagerItem=" + isPagerItem +
                '}';
    }

    /**
     * Copies every field from item through its getters; Strings are immutable, so sharing their
     * references still gives an independent copy, and a null item causes a NullPointerException on
     * the first getter call.
     */
    public SlideItem(SlideItem item) {
        sOrder = item.getsOrder();
        sTag = item.getsTag();
        sName = item.getsName();
        sImgRes = item.getsImgRes();
        sNewsYn = item.getsNewsYn();
        sUseYn = item.getsUseYn();
        sFavoriteYn = item.getsFavoriteYn();
        isPagerItem = item.isPagerItem();
    }

    public SlideItem() {

    }

    /**
     * Reads the eight values in the same order writeToParcel writes them, mixing readInt,
     * readString and readByte; a read of the wrong type or position misaligns every later value.
     * isPagerItem comes back true for any non-zero byte.
     */
    protected SlideItem(Parcel in) {
        sOrder = in.readInt();
        sTag = in.readString();
        sName = in.readString();
        sImgRes = in.readInt();
        sNewsYn = in.readString();
        sUseYn = in.readString();
        sFavoriteYn = in.readString();
        isPagerItem = in.readByte() != 0;
    }

    public static final Creator<SlideItem> CREATOR = new Creator<SlideItem>() {
        @Override
        public SlideItem createFromParcel(Parcel in) {
            return new SlideItem(in);
        }

        @Override
        public SlideItem[] newArray(int size) {
            return new SlideItem[size];
        }
    };

    public String getsNewsYn() {
        return sNewsYn;
    }

    public void setsNewsYn(String sNewsYn) {
        this.sNewsYn = sNewsYn;
    }

    public String getsTag() {
        return sTag;
    }

    public void setsTag(String sTag) {
        this.sTag = sTag;
    }

    public int getsOrder() {
        return sOrder;
    }

    public void setsOrder(int sOrder) {
        this.sOrder = sOrder;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public int getsImgRes() {
        return sImgRes;
    }

    public void setsImgRes(int sImgRes) {
        this.sImgRes = sImgRes;
    }

    public String getsUseYn() {
        return sUseYn;
    }

    public void setsUseYn(String sUseYn) {
        this.sUseYn = sUseYn;
    }

    public String getsFavoriteYn() {
        return sFavoriteYn;
    }

    public void setsFavoriteYn(String sFavoriteYn) {
        this.sFavoriteYn = sFavoriteYn;
    }

    public boolean isPagerItem() {
        return isPagerItem;
    }

    public void setPagerItem(boolean isPagerItem) {
        this.isPagerItem = isPagerItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isPagerItem is written as a byte, 1 for true and 0 for false, which the Parcel constructor
     * decodes with != 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sOrder);
        dest.writeString(sTag);
        dest.writeString(sName);
        dest.writeInt(sImgRes);
        dest.writeString(sNewsYn);
        dest.writeString(sUseYn);
        dest.writeString(sFavoriteYn);
        dest.writeByte((byte) (isPagerItem ? 1 : 0));
    }
}
