/*
 * Holds one entry of the album grid: file path, type, storage version, registration date and
 * title, plus "N"/"Y" strings for selection, title selection and download state. Implements
 * Parcelable so the items can be put in a Bundle or Intent and rebuilt on the other side. The
 * Parcel constructor and writeToParcel handle the same eleven strings in the same order.
 */
package com.galrevan.exmanuser.KidsAlbumDownload;

import android.os.Parcel;
import android.os.Parcelable;

public class KidsAlbumPhotoItem implements Parcelable{

    String a_file_path_t, a_file_name, b_idx, cust_nm,
        a_file_type, a_storage_ver, reg_date;
    /**
     * The flags use the strings "N" and "Y" rather than booleans; the album fragment sets
     * downloadYN to "Y" for photos already in the local save list.
     */
    String selectYN = "N";
    String titleSelectYN = "N";
    String b_title = "";
    String downloadYN = "N";

    public KidsAlbumPhotoItem() {

    }

    // parcelable
    protected KidsAlbumPhotoItem(Parcel in) {
        a_file_path_t = in.readString();
        a_file_name = in.readString();
        b_idx = in.readString();
        cust_nm = in.readString();
        a_file_type = in.readString();
        a_storage_ver = in.readString();
        reg_date = in.readString();
        selectYN = in.readString();
        titleSelectYN = in.readString();
        b_title = in.readString();
        downloadYN = in.readString();
    }

    /**
     * Parcelable requires this field; Android uses it to rebuild single items and arrays from a
     * Parcel.
     */
    public static final Creator<KidsAlbumPhotoItem> CREATOR = new Creator<KidsAlbumPhotoItem>() {
        @Override
        public KidsAlbumPhotoItem createFromParcel(Parcel in) {
            return new KidsAlbumPhotoItem(in);
        }

        @Override
        public KidsAlbumPhotoItem[] newArray(int size) {
            return new KidsAlbumPhotoItem[size];
        }
    };

    public String getA_file_path_t() {
        return a_file_path_t;
    }

    public void setA_file_path_t(String a_file_path_t) {
        this.a_file_path_t = a_file_path_t;
    }

    public String getA_file_name() {
        return a_file_name;
    }

    public void setA_file_name(String a_file_name) {
        this.a_file_name = a_file_name;
    }

    public String getB_idx() {
        return b_idx;
    }

    public void setB_idx(String b_idx) {
        this.b_idx = b_idx;
    }

    public String getCust_nm() {
        return cust_nm;
    }

    public void setCust_nm(String cust_nm) {
        this.cust_nm = cust_nm;
    }

    public String getA_file_type() {
        return a_file_type;
    }

    public void setA_file_type(String a_file_type) {
        this.a_file_type = a_file_type;
    }

    public String getA_storage_ver() {
        return a_storage_ver;
    }

    public void setA_storage_ver(String a_storage_ver) {
        this.a_storage_ver = a_storage_ver;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getSelectYN() {
        return selectYN;
    }

    public void setSelectYN(String selectYN) {
        this.selectYN = selectYN;
    }

    public String getTitleSelectYN() {
        return titleSelectYN;
    }

    public void setTitleSelectYN(String titleSelectYN) {
        this.titleSelectYN = titleSelectYN;
    }

    public String getB_title() {
        return b_title;
    }

    public void setB_title(String b_title) {
        this.b_title = b_title;
    }

    public String getDownloadYN() {
        return downloadYN;
    }

    public void setDownloadYN(String downloadYN) {
        this.downloadYN = downloadYN;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the item holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(a_file_path_t);
        dest.writeString(a_file_name);
        dest.writeString(b_idx);
        dest.writeString(cust_nm);
        dest.writeString(a_file_type);
        dest.writeString(a_storage_ver);
        dest.writeString(reg_date);
        dest.writeString(selectYN);
        dest.writeString(titleSelectYN);
        dest.writeString(b_title);
        dest.writeString(downloadYN);
    }
}
