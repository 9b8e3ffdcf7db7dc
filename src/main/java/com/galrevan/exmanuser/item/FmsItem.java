/*
 * Holds one record of thirty String fields and one int as a mutable bean, filled through setters
 * and read through getters, and moves it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor walk the fields in one fixed sequence, and that sequence is all that
 * ties the bytes to field names, so the two lists must change together. CREATOR is what the
 * platform calls to rebuild instances. The public no-argument constructor leaves every String null
 * and the int zero until setters run.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No field is validated or defaulted, so any getter can return null unless the matching setter ran
 * or a Parcel supplied a value.
 */
public class FmsItem implements Parcelable {
    /**
     * Although declared apart from the rest, it is also first in the Parcel sequence, written and
     * read before GroupNm.
     */
    private String NotiStatus;

    private String GroupNm;
    private String Tel;
    private String CustId;
    private String CustNm;
    private String StatusNm;
    private String PayDay;
    private String Payment;
    private String ProcessDate;
    private String BancCd;
    private String BankNm;
    private String BankAccount;
    private String BankBirthday;
    private String BankOwner;
    private String BankState;
    /**
     * State is written and read right after BankState, sixteenth in the Parcel sequence; keep that
     * slot in both lists if fields are reordered.
     */
    private String State;
    private String CmsStatus;
    private String AgreeRef;
    private String AgreeId;
    private String AgreeStatus;
    private String AgreePhone;
    private String RltCd;
    private String RltMsg;
    private String CmsCnt;
    private String GroupStatus;
    private String CmsId;
    private String CmsKey;
    private String ReceiptStatus;
    private String ReceiptNum;
    /**
     * The last String in the Parcel sequence, written after ReceiptNum and before the int color.
     */
    private String AppCmsStatus;

    /**
     * The only non-String field: it is 0 after the no-argument constructor and travels as the
     * final item through writeInt, so it must be read with readInt in last place or the stream is
     * misread.
     */
    private int AppCmsStatusColor;

    public String getNotiStatus() {
        return NotiStatus;
    }

    public void setNotiStatus(String notiStatus) {
        NotiStatus = notiStatus;
    }

    public String getAppCmsStatus() {
        return AppCmsStatus;
    }

    /**
     * Changing the status leaves AppCmsStatusColor untouched; the two fields are independent and
     * must be set separately.
     */
    public void setAppCmsStatus(String appCmsStatus) {
        AppCmsStatus = appCmsStatus;
    }

    /**
     * Returns the int exactly as stored; no mapping from AppCmsStatus to a color happens in this
     * class.
     */
    public int getAppCmsStatusColor() {
        return AppCmsStatusColor;
    }

    public void setAppCmsStatusColor(int appCmsStatusColor) {
        AppCmsStatusColor = appCmsStatusColor;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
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

    /**
     * Stored as text like every field but the color, so any arithmetic needs the caller to parse
     * it and handle null or malformed values.
     */
    public void setPayment(String payment) {
        Payment = payment;
    }

    public String getProcessDate() {
        return ProcessDate;
    }

    public void setProcessDate(String processDate) {
        ProcessDate = processDate;
    }

    public String getBancCd() {
        return BancCd;
    }

    public void setBancCd(String bancCd) {
        BancCd = bancCd;
    }

    public String getBankNm() {
        return BankNm;
    }

    public void setBankNm(String bankNm) {
        BankNm = bankNm;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getBankBirthday() {
        return BankBirthday;
    }

    public void setBankBirthday(String bankBirthday) {
        BankBirthday = bankBirthday;
    }

    public String getBankOwner() {
        return BankOwner;
    }

    public void setBankOwner(String bankOwner) {
        BankOwner = bankOwner;
    }

    public String getBankState() {
        return BankState;
    }

    public void setBankState(String bankState) {
        BankState = bankState;
    }

    public String getCmsStatus() {
        return CmsStatus;
    }

    public void setCmsStatus(String cmsStatus) {
        CmsStatus = cmsStatus;
    }

    public String getAgreeRef() {
        return AgreeRef;
    }

    public void setAgreeRef(String agreeRef) {
        AgreeRef = agreeRef;
    }

    public String getAgreeId() {
        return AgreeId;
    }

    public void setAgreeId(String agreeId) {
        AgreeId = agreeId;
    }

    public String getAgreeStatus() {
        return AgreeStatus;
    }

    public void setAgreeStatus(String agreeStatus) {
        AgreeStatus = agreeStatus;
    }

    public String getAgreePhone() {
        return AgreePhone;
    }

    public void setAgreePhone(String agreePhone) {
        AgreePhone = agreePhone;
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

    /**
     * Also a String, so a count set here is not checked to be numeric.
     */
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



    /**
     * The platform looks up this public static field by name when unmarshalling; createFromParcel
     * delegates to the protected Parcel constructor, so the read order lives there.
     */
    public static final Creator<FmsItem> CREATOR = new Creator<FmsItem>() {
        @Override
        public FmsItem createFromParcel(Parcel in) {
            return new FmsItem(in);
        }

        @Override
        public FmsItem[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the platform to
            // fill.
            return new FmsItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares no special contents, such as file descriptors, in the flattened form.
        return 0;
    }

    /**
     * Writes thirty Strings then one int and ignores flags; writeString accepts null and the
     * matching readString gives null back, so unset fields survive a round trip as null.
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
        dest.writeString(ProcessDate);
        dest.writeString(BancCd);
        dest.writeString(BankNm);
        dest.writeString(BankAccount);
        dest.writeString(BankBirthday);
        dest.writeString(BankOwner);
        dest.writeString(BankState);
        dest.writeString(State);
        dest.writeString(CmsStatus);
        dest.writeString(AgreeRef);
        dest.writeString(AgreeId);
        dest.writeString(AgreeStatus);
        dest.writeString(AgreePhone);
        dest.writeString(RltCd);
        dest.writeString(RltMsg);
        dest.writeString(CmsCnt);
        dest.writeString(GroupStatus);
        dest.writeString(CmsId);
        dest.writeString(CmsKey);
        dest.writeString(ReceiptStatus);
        dest.writeString(ReceiptNum);
        dest.writeString(AppCmsStatus);
        dest.writeInt(AppCmsStatusColor);
    }

    /**
     * Leaves all thirty Strings null and the color 0; callers populate through setters.
     */
    public FmsItem() {

    }

    /**
     * Reads in exactly the sequence writeToParcel writes: the first readString yields NotiStatus,
     * the eleventh BankNm and the sixteenth State. Adding a field to one list only would hand
     * every following field its neighbour's value.
     */
    protected FmsItem(Parcel in) {
        NotiStatus = in.readString();
        GroupNm = in.readString();
        Tel = in.readString();
        CustId = in.readString();
        CustNm = in.readString();
        StatusNm = in.readString();
        PayDay = in.readString();
        Payment = in.readString();
        ProcessDate = in.readString();
        BancCd = in.readString();
        BankNm = in.readString();
        BankAccount = in.readString();
        BankBirthday = in.readString();
        BankOwner = in.readString();
        BankState = in.readString();
        State = in.readString();
        CmsStatus = in.readString();
        AgreeRef = in.readString();
        AgreeId = in.readString();
        AgreeStatus = in.readString();
        AgreePhone = in.readString();
        RltCd = in.readString();
        RltMsg = in.readString();
        CmsCnt = in.readString();
        GroupStatus = in.readString();
        CmsId = in.readString();
        CmsKey = in.readString();
        ReceiptStatus = in.readString();
        ReceiptNum = in.readString();
        AppCmsStatus = in.readString();
        // Read with readInt to match the trailing writeInt, after all thirty Strings have been
        // consumed.
        AppCmsStatusColor = in.readInt();
    }
}
