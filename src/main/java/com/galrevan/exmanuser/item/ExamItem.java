/*
 * Holds one exam entry, made up of tDate, title, idx and the jumsuYn and haderYn values, and
 * passes it between Android components as a Parcelable. CREATOR rebuilds it through the Parcel
 * constructor, in the same field order that writeToParcel uses.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamItem implements Parcelable {

    /**
     * Fields are package-private and start as empty strings, with haderYn starting as "N". A
     * freshly built entry therefore returns non-null values until a setter stores null.
     */
    String tDate="";
    String title="";
    String idx="";

    String  jumsuYn="";
    String haderYn="N";

    public ExamItem() {

    }

    /**
     * Overwrites those defaults with whatever was written, so a field that was null when written
     * comes back null rather than empty or "N".
     */
    protected ExamItem(Parcel in) {
        tDate = in.readString();
        title = in.readString();
        idx = in.readString();
        jumsuYn = in.readString();
        haderYn = in.readString();
    }

    public static final Creator<ExamItem> CREATOR = new Creator<ExamItem>() {
        @Override
        public ExamItem createFromParcel(Parcel in) {
            return new ExamItem(in);
        }

        @Override
        public ExamItem[] newArray(int size) {
            return new ExamItem[size];
        }
    };

    public String gettDate() {
        return tDate;
    }

    public void settDate(String tDate) {
        this.tDate = tDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getJumsuYn() {
        return jumsuYn;
    }

    public void setJumsuYn(String jumsuYn) {
        this.jumsuYn = jumsuYn;
    }

    public String getHaderYn() {
        return haderYn;
    }

    public void setHaderYn(String haderYn) {
        this.haderYn = haderYn;
    }

    @Override
    public String toString() {
        return "ExamItem{" +
                "tDate='" + tDate + '\'' +
                ", title='" + title + '\'' +
                ", idx='" + idx + '\'' +
                ", jumsuYn='" + jumsuYn + '\'' +
                ", haderYn='" + haderYn + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five fields in the exact order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tDate);
        dest.writeString(title);
        dest.writeString(idx);
        dest.writeString(jumsuYn);
        dest.writeString(haderYn);
    }
}
