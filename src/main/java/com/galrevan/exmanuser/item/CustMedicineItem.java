/*
 * Holds one medicine record for a customer as 21 text values, from Idx and the customer codes
 * through symptom, type, capacity, count, time and storage values, a signature and the report
 * fields, and carries it between Android components as a Parcelable. A record is either built
 * empty and filled through setters or rebuilt from a Parcel by CREATOR. writeToParcel and the
 * Parcel constructor walk the fields in one fixed order, and that shared order is the only
 * contract between writer and reader. Nothing is parsed or checked, and toString prints every
 * field by name.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String, Capacity, Count and Date included, so any arithmetic or date handling
 * has to parse the value where it is used.
 */
public class CustMedicineItem implements Parcelable {

    private String Idx;//복용번호
    private String GroupCd;
    private String CustCd; //환자번호
    private String CustName; //환자명
    private String CustPart;
    private String CustPhotoFile;
    private String PhotoFile;
    private String Date; //시작일
    private String Symptom;
    private String Type;
    private String Capacity;
    private String Count;
    private String Time;
    private String Storage;
    private String CustMemo;
    private String Signature;
    private String ReadYn; //읽음유무
    private String ReportYn; //보고유무
    private String ReportMemo; //보고내용
    private String ReportDate; //보고일시
    private String Gender; //성별

    /**
     * Leaves every field null; a field that is never set is written to a Parcel as null and read
     * back as null, so getters on a partly filled record can return null.
     */
    public CustMedicineItem() {

    }

    /**
     * Reads the 21 strings in exactly the order writeToParcel wrote them, because a Parcel stores
     * values by position, not by name. For example, if Symptom were read before Date, a record
     * written with Date "X" and Symptom "Y" would come back with the two swapped, and no error
     * would be raised.
     */
    protected CustMedicineItem(Parcel in) {
        Idx = in.readString();
        GroupCd = in.readString();
        CustCd = in.readString();
        CustName = in.readString();
        CustPart = in.readString();
        CustPhotoFile = in.readString();
        PhotoFile = in.readString();
        Date = in.readString();
        Symptom = in.readString();
        Type = in.readString();
        Capacity = in.readString();
        Count = in.readString();
        Time = in.readString();
        Storage = in.readString();
        CustMemo = in.readString();
        Signature = in.readString();
        ReadYn = in.readString();
        ReportYn = in.readString();
        ReportMemo = in.readString();
        ReportDate = in.readString();
        Gender = in.readString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. flags is not consulted,
     * since every field is a String written the same way. A new field must go in at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Idx);
        dest.writeString(GroupCd);
        dest.writeString(CustCd);
        dest.writeString(CustName);
        dest.writeString(CustPart);
        dest.writeString(CustPhotoFile);
        dest.writeString(PhotoFile);
        dest.writeString(Date);
        dest.writeString(Symptom);
        dest.writeString(Type);
        dest.writeString(Capacity);
        dest.writeString(Count);
        dest.writeString(Time);
        dest.writeString(Storage);
        dest.writeString(CustMemo);
        dest.writeString(Signature);
        dest.writeString(ReadYn);
        dest.writeString(ReportYn);
        dest.writeString(ReportMemo);
        dest.writeString(ReportDate);
        dest.writeString(Gender);
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks this up by its exact name to rebuild records, for example from an Intent
     * extra or a Bundle, so it must stay public, static, final and named CREATOR.
     */
    public static final Creator<CustMedicineItem> CREATOR = new Creator<CustMedicineItem>() {
        @Override
        public CustMedicineItem createFromParcel(Parcel in) {
            return new CustMedicineItem(in);
        }

        // Returns an array of the requested length with every slot null; the platform fills it
        // when unpacking an array of this type.
        @Override
        public CustMedicineItem[] newArray(int size) {
            return new CustMedicineItem[size];
        }
    };

    /**
     * Each getter and setter passes the reference straight through, with no trimming, defaulting
     * or null check, so an empty string and null stay distinct.
     */
    public String getIdx() {
        return Idx;
    }

    public void setIdx(String idx) {
        Idx = idx;
    }

    public String getGroupCd() {
        return GroupCd;
    }

    public void setGroupCd(String groupCd) {
        GroupCd = groupCd;
    }

    public String getCustCd() {
        return CustCd;
    }

    public void setCustCd(String custCd) {
        CustCd = custCd;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }

    public String getCustPart() {
        return CustPart;
    }

    public void setCustPart(String custPart) {
        CustPart = custPart;
    }

    public String getCustPhotoFile() {
        return CustPhotoFile;
    }

    public void setCustPhotoFile(String custPhotoFile) {
        CustPhotoFile = custPhotoFile;
    }

    public String getPhotoFile() {
        return PhotoFile;
    }

    public void setPhotoFile(String photoFile) {
        PhotoFile = photoFile;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getSymptom() {
        return Symptom;
    }

    public void setSymptom(String symptom) {
        Symptom = symptom;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCapacity() {
        return Capacity;
    }

    public void setCapacity(String capacity) {
        Capacity = capacity;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getStorage() {
        return Storage;
    }

    public void setStorage(String storage) {
        Storage = storage;
    }

    public String getCustMemo() {
        return CustMemo;
    }

    public void setCustMemo(String custMemo) {
        CustMemo = custMemo;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String signature) {
        Signature = signature;
    }

    public String getReadYn() {
        return ReadYn;
    }

    public void setReadYn(String readYn) {
        ReadYn = readYn;
    }

    public String getReportYn() {
        return ReportYn;
    }

    public void setReportYn(String reportYn) {
        ReportYn = reportYn;
    }

    public String getReportMemo() {
        return ReportMemo;
    }

    public void setReportMemo(String reportMemo) {
        ReportMemo = reportMemo;
    }

    public String getReportDate() {
        return ReportDate;
    }

    public void setReportDate(String reportDate) {
        ReportDate = reportDate;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    /**
     * Builds a one-line dump with each of the 21 fields in quotes. A null field prints as 'null'
     * inside the quotes, so it cannot be told apart from the literal text null.
     */
    @Override
    public String toString() {
        return "CustMedicineItem{" +
                "Idx='" + Idx + '\'' +
                ", GroupCd='" + GroupCd + '\'' +
                ", CustCd='" + CustCd + '\'' +
                ", CustName='" + CustName + '\'' +
                ", CustPart='" + CustPart + '\'' +
                ", CustPhotoFile='" + CustPhotoFile + '\'' +
                ", PhotoFile='" + PhotoFile + '\'' +
                ", Date='" + Date + '\'' +
                ", Symptom='" + Symptom + '\'' +
                ", Type='" + Type + '\'' +
                ", Capacity='" + Capacity + '\'' +
                ", Count='" + Count + '\'' +
                ", Time='" + Time + '\'' +
                ", Storage='" + Storage + '\'' +
                ", CustMemo='" + CustMemo + '\'' +
                ", Signature='" + Signature + '\'' +
                ", ReadYn='" + ReadYn + '\'' +
                ", ReportYn='" + ReportYn + '\'' +
                ", ReportMemo='" + ReportMemo + '\'' +
                ", ReportDate='" + ReportDate + '\'' +
                ", Gender='" + Gender + '\'' +
                '}';
    }
}
