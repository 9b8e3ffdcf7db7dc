/*
 * Carries a payment record between Android components by implementing Parcelable. writeToParcel
 * writes the twelve string fields in one fixed order, and the Parcel constructor reads them back
 * in that same order. Adding, removing or reordering a field therefore means changing both methods
 * together, or values land in the wrong fields. CREATOR is what the platform uses to rebuild
 * instances, and describeContents returns 0.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class PayNotiItem implements Parcelable {

    private String Idx;
    private String GroupCd;
    private String GroupNm;
    private String CustCd;
    private String CustNm;
    private String BasicYn;
    private String Basic;
    private String Payment;
    private String PayMonth;
    private String PayDay;
    private String Status;
    private String EasyPayStatus;

    /**
     * No-argument constructor for building an instance by hand and then filling it with setters.
     */
    public PayNotiItem() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null written with writeString
     * comes back as null from readString, so unset fields survive the round trip as null.
     */
    protected PayNotiItem(Parcel in) {
        Idx = in.readString();
        GroupCd = in.readString();
        GroupNm = in.readString();
        CustCd = in.readString();
        CustNm = in.readString();
        BasicYn = in.readString();
        Basic = in.readString();
        Payment = in.readString();
        PayMonth = in.readString();
        PayDay = in.readString();
        Status = in.readString();
        EasyPayStatus = in.readString();
    }

    /**
     * Must be public, static and named CREATOR for the platform to find it. newArray only
     * allocates the array, leaving every slot null.
     */
    public static final Creator<PayNotiItem> CREATOR = new Creator<PayNotiItem>() {
        @Override
        public PayNotiItem createFromParcel(Parcel in) {
            return new PayNotiItem(in);
        }

        @Override
        public PayNotiItem[] newArray(int size) {
            return new PayNotiItem[size];
        }
    };

    @Override
    public int describeContents() {return  0;}

    /**
     * flags is not used. Each field is written as a string, nulls included, and this order is the
     * format the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Idx);
        dest.writeString(GroupCd);
        dest.writeString(GroupNm);
        dest.writeString(CustCd);
        dest.writeString(CustNm);
        dest.writeString(BasicYn);
        dest.writeString(Basic);
        dest.writeString(Payment);
        dest.writeString(PayMonth);
        dest.writeString(PayDay);
        dest.writeString(Status);
        dest.writeString(EasyPayStatus);
    }

    /**
     * The label says ContentItem rather than PayNotiItem, so log output from this method carries
     * that name.
     */
    @Override
    public String toString() {
        return "ContentItem{" +
                "Idx='" + Idx + '\'' +
                ", GroupCd='" + GroupCd + '\'' +
                ", GroupNm='" + GroupNm + '\'' +
                ", CustCd='" + CustCd + '\'' +
                ", CustNm='" + CustNm + '\'' +
                ", BasicYn='" + BasicYn + '\'' +
                ", Basic='" + Basic + '\'' +
                ", Payment='" + Payment + '\'' +
                ", PayMonth='" + PayMonth + '\'' +
                ", PayDay='" + PayDay + '\'' +
                ", Status='" + Status + '\'' +
                ", EasyPayStatus='" + EasyPayStatus + '\'' +
                '}';
    }


    public String getIdx() {
        return Idx;
    }

    /**
     * Setters assign without "this.", relying on the capitalized field names differing from the
     * parameters.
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

    public String getGroupNm() {
        return GroupNm;
    }

    public void setGroupNm(String groupNm) {
        GroupNm = groupNm;
    }

    public String getCustCd() {
        return CustCd;
    }

    public void setCustCd(String custCd) {
        CustCd = custCd;
    }

    public String getCustNm() {
        return CustNm;
    }

    public void setCustNm(String custNm) {
        CustNm = custNm;
    }

    public String getBasicYn() {
        return BasicYn;
    }

    public void setBasicYn(String basicYn) {
        BasicYn = basicYn;
    }

    public String getBasic() {
        return Basic;
    }

    public void setBasic(String basic) {
        Basic = basic;
    }

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        Payment = payment;
    }

    public String getPayMonth() {
        return PayMonth;
    }

    public void setPayMonth(String payMonth) {
        PayMonth = payMonth;
    }

    public String getPayDay() {
        return PayDay;
    }

    public void setPayDay(String payDay) {
        PayDay = payDay;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }


    public String getEasyPayStatus() {
        return EasyPayStatus;
    }

    public void setEasyPayStatus(String easyPayStatus) {
        EasyPayStatus = easyPayStatus;
    }
}
