/*
 * Holds six string values about a bank account entry and lets the object cross Android component
 * boundaries as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two lists must
 * change together. An object built with the no-argument constructor keeps every field null until
 * its setter runs.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class BankInfoItem implements Parcelable {
    /**
     * Fields have package-private access, so classes in this package can read or assign them
     * without the accessors.
     */
    String idx;
    String bankTitle;
    String bankCd;
    String bankNm;
    String bankAccount;
    String bankOwner;

    public BankInfoItem() {
    }

    /**
     * Each readString call takes the next value in the parcel, so this sequence must mirror
     * writeToParcel exactly; swapping two lines would silently put, for example, the account value
     * into the owner field.
     */
    protected BankInfoItem(Parcel in) {
        idx = in.readString();
        bankTitle = in.readString();
        bankCd = in.readString();
        bankNm = in.readString();
        bankAccount = in.readString();
        bankOwner = in.readString();
    }

    /**
     * Android finds this static field by reflection when it unmarshals the object, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<BankInfoItem> CREATOR = new Creator<BankInfoItem>() {
        @Override
        public BankInfoItem createFromParcel(Parcel in) {
            return new BankInfoItem(in);
        }

        @Override
        public BankInfoItem[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new BankInfoItem[size];
        }
    };

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getBankTitle() {
        return bankTitle;
    }

    public void setBankTitle(String bankTitle) {
        this.bankTitle = bankTitle;
    }

    public String getBankCd() {
        return bankCd;
    }

    public void setBankCd(String bankCd) {
        this.bankCd = bankCd;
    }

    public String getBankNm() {
        return bankNm;
    }

    public void setBankNm(String bankNm) {
        this.bankNm = bankNm;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankOwner() {
        return bankOwner;
    }

    public void setBankOwner(String bankOwner) {
        this.bankOwner = bankOwner;
    }

    @Override
    public String toString() {
        return "BankInfoItem{" +
                "idx='" + idx + '\'' +
                ", bankTitle='" + bankTitle + '\'' +
                ", bankCd='" + bankCd + '\'' +
                ", bankNm='" + bankNm + '\'' +
                ", bankAccount='" + bankAccount + '\'' +
                ", bankOwner='" + bankOwner + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are among the marshalled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null marker and comes back as null from readString.
        dest.writeString(idx);
        dest.writeString(bankTitle);
        dest.writeString(bankCd);
        dest.writeString(bankNm);
        dest.writeString(bankAccount);
        dest.writeString(bankOwner);
    }
}
