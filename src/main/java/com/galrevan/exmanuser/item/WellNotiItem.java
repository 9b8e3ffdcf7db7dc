/*
 * Holds one notification record, with its id, section fields, date and read state as strings, and
 * passes it through a Parcel. The Parcel constructor and writeToParcel use the same order: _Id,
 * Section, SectionIdx, SectionInt, Date, and Read_YN last. That order differs from the declaration
 * order, so the two lists must be kept matching each other rather than following the fields.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class WellNotiItem implements Parcelable {

    /**
     * Starts as "N" only for the no-argument constructor. The Parcel constructor replaces it with
     * the value read, which is null if null was written.
     */
    private String Read_YN = "N";

    private String _Id;
    private String Section;
    private String SectionIdx;
    private String SectionInt;
    private String Date;

    /**
     * Every field except Read_YN is null here.
     */
    public WellNotiItem() {
    }

    protected WellNotiItem(Parcel in) {
        _Id = in.readString();
        Section = in.readString();
        SectionIdx = in.readString();
        SectionInt = in.readString();
        Date = in.readString();
        Read_YN = in.readString();
    }

    public static final Creator<WellNotiItem> CREATOR = new Creator<WellNotiItem>() {
        @Override
        public WellNotiItem createFromParcel(Parcel in) {
            return new WellNotiItem(in);
        }

        @Override
        public WellNotiItem[] newArray(int size) {
            return new WellNotiItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes Read_YN after Date even though it is declared first; the flags argument is not
        // used.
        parcel.writeString(_Id);
        parcel.writeString(Section);
        parcel.writeString(SectionIdx);
        parcel.writeString(SectionInt);
        parcel.writeString(Date);
        parcel.writeString(Read_YN);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints all six fields quoted as stored, so a field that is still null shows as 'null'.
        return "ContentItem{" +
                "_Id='" + _Id + '\'' +
                ", Section='" + Section + '\'' +
                ", SectionIdx='" + SectionIdx + '\'' +
                ", SectionInt='" + SectionInt + '\'' +
                ", Date='" + Date + '\'' +
                ", Read_YN='" + Read_YN + '\'' +
                '}';
    }

    public String get_Id() {
        return _Id;
    }

    public void set_Id(String _Id) {
        this._Id = _Id;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getSectionIdx() {
        return SectionIdx;
    }

    public void setSectionIdx(String sectionIdx) {
        SectionIdx = sectionIdx;
    }

    public String getSectionInt() {
        return SectionInt;
    }

    public void setSectionInt(String sectionInt) {
        SectionInt = sectionInt;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getRead_YN() {
        return Read_YN;
    }

    public void setRead_YN(String read_YN) {
        Read_YN = read_YN;
    }

}
