/*
 * Holds one payment row as eight text values: a group code and name, a customer id and name,
 * MonthPay, Payment and Edate. It moves between Android components as a Parcelable. The Parcel
 * constructor, reached through CREATOR, and writeToParcel handle the same eight fields in the same
 * order, and that is what lets a record come through the trip unchanged.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * There is no toString override here, so printing an instance shows only the class name and hash
 * code from Object.
 */
public class CustPaymentItem implements Parcelable {

    private String Idx;
    private String GroupCd;
    private String GroupNm;
    private String CustId;
    private String CustNm;
    private String MonthPay;
    private String Payment;
    private String Edate;

    public CustPaymentItem() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them. MonthPay and Payment stay text, so
     * any sum or comparison has to parse them where it is done.
     */
    protected CustPaymentItem(Parcel in) {
        Idx = in.readString();
        GroupCd = in.readString();
        GroupNm = in.readString();
        CustId = in.readString();
        CustNm = in.readString();
        MonthPay = in.readString();
        Payment = in.readString();
        Edate = in.readString();
    }

    public static final Creator<CustPaymentItem> CREATOR = new Creator<CustPaymentItem>() {
        @Override
        public CustPaymentItem createFromParcel(Parcel in) {
            return new CustPaymentItem(in);
        }

        @Override
        public CustPaymentItem[] newArray(int size) {
            return new CustPaymentItem[size];
        }
    };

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

    public String getGroupNm() {
        return GroupNm;
    }

    public void setGroupNm(String groupNm) {
        GroupNm = groupNm;
    }

    public String getCustId() {
        return CustId;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public String getCustNm() {
        return CustNm;
    }

    public void setCustNm(String custNm) {
        CustNm = custNm;
    }

    public String getMonthPay() {
        return MonthPay;
    }

    public void setMonthPay(String monthPay) {
        MonthPay = monthPay;
    }

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        Payment = payment;
    }

    public String getEdate() {
        return Edate;
    }

    public void setEdate(String edate) {
        Edate = edate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all eight strings, null ones included, in the order the Parcel constructor reads them
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Idx);
        dest.writeString(GroupCd);
        dest.writeString(GroupNm);
        dest.writeString(CustId);
        dest.writeString(CustNm);
        dest.writeString(MonthPay);
        dest.writeString(Payment);
        dest.writeString(Edate);
    }
}
