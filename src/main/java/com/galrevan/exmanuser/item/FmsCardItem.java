/*
 * Holds one card payment record for a customer: group and contact details, CardNum and its expiry
 * parts, owner details, the Cms status, result and key fields, and receipt data. It also keeps a
 * status text and an int color for showing that status. Between Android components it travels as a
 * Parcelable: writeToParcel writes 26 strings followed by one int, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Those two lists are the only link
 * between writer and reader, so any field added, removed or moved must change both at the same
 * position. Nothing is validated or converted.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are declared in the order they are parcelled, so the declarations, writeToParcel and the
 * Parcel constructor can be checked against each other line by line.
 */
public class FmsCardItem implements Parcelable {


    private String NotiStatus;
    private String GroupNm;
    private String Tel;
    private String CustId;
    private String CustNm;
    private String StatusNm;
    private String PayDay;
    private String Payment;
    private String CardNum;
    private String ExpYear; // 유효기간 년
    private String ExpMonth; // 유효기간 월
    private String OwnerNm; // 소유주명
    private String OwnerBirthday;
    private String Phone;
    private String Email;
    private String State; // 발송유무
    private String CmsStatus; // 신청가능유무
    private String RltCd;
    private String RltMsg;
    /**
     * Stored as text like every other count and amount here, so compare or add it only after
     * parsing.
     */
    private String CmsCnt; // 비활성(해지)건수
    private String GroupStatus; // 그룹상태코드
    private String CmsId;
    private String CmsKey;
    private String ReceiptStatus; // 증빙서류여부
    private String ReceiptNum; // 증빙번호

    // CMS 신청상태
    private String AppCmsCardStatus;

    // CMS 신청상태 텍스트뷰 색상
    private int AppCmsCardStatusColor;

    public String getNotiStatus() {
        return NotiStatus;
    }

    public void setNotiStatus(String notiStatus) {
        NotiStatus = notiStatus;
    }

    public String getGroupNm() {
        return GroupNm;
    }

    public void setGroupNm(String groupNm) {
        GroupNm = groupNm;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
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

    public String getStatusNm() {
        return StatusNm;
    }

    public void setStatusNm(String statusNm) {
        StatusNm = statusNm;
    }

    public String getPayDay() {
        return PayDay;
    }

    public void setPayDay(String payDay) {
        PayDay = payDay;
    }

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        Payment = payment;
    }

    public String getCardNum() {
        return CardNum;
    }

    public void setCardNum(String cardNum) {
        CardNum = cardNum;
    }

    /**
     * ExpYear and ExpMonth are kept as separate strings; each keeps whatever format the setter was
     * given, and no digit count is enforced.
     */
    public String getExpYear() {
        return ExpYear;
    }

    public void setExpYear(String expYear) {
        ExpYear = expYear;
    }

    public String getExpMonth() {
        return ExpMonth;
    }

    public void setExpMonth(String expMonth) {
        ExpMonth = expMonth;
    }

    public String getOwnerNm() {
        return OwnerNm;
    }

    public void setOwnerNm(String ownerNm) {
        OwnerNm = ownerNm;
    }

    public String getOwnerBirthday() {
        return OwnerBirthday;
    }

    public void setOwnerBirthday(String ownerBirthday) {
        OwnerBirthday = ownerBirthday;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCmsStatus() {
        return CmsStatus;
    }

    public void setCmsStatus(String cmsStatus) {
        CmsStatus = cmsStatus;
    }

    public String getRltCd() {
        return RltCd;
    }

    public void setRltCd(String rltCd) {
        RltCd = rltCd;
    }

    public String getRltMsg() {
        return RltMsg;
    }

    public void setRltMsg(String rltMsg) {
        RltMsg = rltMsg;
    }

    public String getCmsCnt() {
        return CmsCnt;
    }

    public void setCmsCnt(String cmsCnt) {
        CmsCnt = cmsCnt;
    }

    public String getGroupStatus() {
        return GroupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        GroupStatus = groupStatus;
    }

    public String getCmsId() {
        return CmsId;
    }

    public void setCmsId(String cmsId) {
        CmsId = cmsId;
    }

    public String getCmsKey() {
        return CmsKey;
    }

    public void setCmsKey(String cmsKey) {
        CmsKey = cmsKey;
    }

    public String getReceiptStatus() {
        return ReceiptStatus;
    }

    public void setReceiptStatus(String receiptStatus) {
        ReceiptStatus = receiptStatus;
    }

    public String getReceiptNum() {
        return ReceiptNum;
    }

    public void setReceiptNum(String receiptNum) {
        ReceiptNum = receiptNum;
    }

    public String getAppCmsCardStatus() {
        return AppCmsCardStatus;
    }

    public void setAppCmsCardStatus(String appCmsCardStatus) {
        AppCmsCardStatus = appCmsCardStatus;
    }

    /**
     * Returns 0 when no color was set, because an int field defaults to 0. What 0 means is up to
     * the code that applies the color.
     */
    public int getAppCmsCardStatusColor() {
        return AppCmsCardStatusColor;
    }

    public void setAppCmsCardStatusColor(int appCmsCardStatusColor) {
        AppCmsCardStatusColor = appCmsCardStatusColor;
    }

    /**
     * The int goes last and uses writeInt, to match readInt at the end of the Parcel constructor.
     * Reading it with readString, or moving it ahead of the strings, would misalign every value
     * after that point.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(NotiStatus);
        dest.writeString(GroupNm);
        dest.writeString(Tel);
        dest.writeString(CustId);
        dest.writeString(CustNm);
        dest.writeString(StatusNm);
        dest.writeString(PayDay);
        dest.writeString(Payment);
        dest.writeString(CardNum);
        dest.writeString(ExpYear);
        dest.writeString(ExpMonth);
        dest.writeString(OwnerNm);
        dest.writeString(OwnerBirthday);
        dest.writeString(Phone);
        dest.writeString(Email);
        dest.writeString(State);
        dest.writeString(CmsStatus);
        dest.writeString(RltCd);
        dest.writeString(RltMsg);
        dest.writeString(CmsCnt);
        dest.writeString(GroupStatus);
        dest.writeString(CmsId);
        dest.writeString(CmsKey);
        dest.writeString(ReceiptStatus);
        dest.writeString(ReceiptNum);
        dest.writeString(AppCmsCardStatus);
        dest.writeInt(AppCmsCardStatusColor);


    }

    /**
     * Builds an empty record: every String is null and the color is 0 until the setters run.
     */
    public FmsCardItem() {

    }

    /**
     * Mirrors writeToParcel line for line. A record whose CardNum was null when written comes back
     * with CardNum null, because writeString and readString carry null through.
     */
    protected FmsCardItem(Parcel in) {
        NotiStatus = in.readString();
        GroupNm = in.readString();
        Tel = in.readString();
        CustId = in.readString();
        CustNm = in.readString();
        StatusNm = in.readString();
        PayDay = in.readString();
        Payment = in.readString();
        CardNum = in.readString();
        ExpYear = in.readString();
        ExpMonth = in.readString();
        OwnerNm = in.readString();
        OwnerBirthday = in.readString();
        Phone = in.readString();
        Email = in.readString();
        State = in.readString();
        CmsStatus = in.readString();
        RltCd = in.readString();
        RltMsg = in.readString();
        CmsCnt = in.readString();
        GroupStatus = in.readString();
        CmsId = in.readString();
        CmsKey = in.readString();
        ReceiptStatus = in.readString();
        ReceiptNum = in.readString();
        AppCmsCardStatus = in.readString();
        AppCmsCardStatusColor = in.readInt();

    }

    /**
     * Must stay public, static, final and named CREATOR, because the platform finds it by that
     * name when it unparcels a record.
     */
    public static final Creator<FmsCardItem> CREATOR = new Creator<FmsCardItem>() {
        @Override
        public FmsCardItem createFromParcel(Parcel in) {
            return new FmsCardItem(in);
        }

        @Override
        public FmsCardItem[] newArray(int size) {
            return new FmsCardItem[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
