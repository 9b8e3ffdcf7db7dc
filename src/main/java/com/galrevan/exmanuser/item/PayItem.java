/*
 * Holds one payment record as plain text, set and read through matching getter and setter pairs
 * with no logic in between. Every field is a String that starts as null, so amounts, months and
 * days are stored unparsed, and callers must convert them before doing arithmetic or comparisons.
 * The fields after Tel hold payment and receipt state, and their accessors are listed in a
 * different order from the declarations. Unlike PayNotiItem, this class does not implement
 * Parcelable.
 */
package com.galrevan.exmanuser.item;

/**
 * Has only the implicit no-argument constructor, and each setter stores whatever it gets,
 * including null and empty strings.
 */
public class PayItem {
    /**
     * PayMode and Section have no counterpart in PayNotiItem, which otherwise declares the same
     * fields from Idx to PayDay.
     */
    private String PayMode;
    private String Section;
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
    /**
     * Where PayNotiItem has Status, this class has State, so code that copies between the two must
     * map one to the other by hand.
     */
    private String State;
    private String PartNm;
    private String Tel;

    /**
     * Each payment or receipt status has its own text field, and nothing here keeps related ones
     * consistent with each other.
     */
    private String PayStatus;
    private String PayDate;
    private String ReceReqStatus;
    private String PaydayCal;
    private String ReceiptKids;
    /**
     * PaywayCd and Payway are stored independently, as are ReceiptStatus and ReceiptStatusMsg;
     * setting one does not update the other.
     */
    private String PaywayCd;
    private String ReceiptStatusMsg;
    private String Payway;
    private String ReceiptStatus;
    private String ReceiptCd;
    private String GroupReceiptStatusCd;
    private String EasyPayStatus;



    /**
     * Returns null until setPayMode has been called.
     */
    public String getPayMode() {
        return PayMode;
    }

    /**
     * Assigns without "this." because the capitalized field name differs from the parameter. Each
     * setter in this class relies on the same difference.
     */
    public void setPayMode(String payMode) {
        PayMode = payMode;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getPayDate() {
        return PayDate;
    }

    public void setPayDate(String payDate) {
        PayDate = payDate;
    }

    public String getReceReqStatus() {
        return ReceReqStatus;
    }

    public void setReceReqStatus(String receReqStatus) {
        ReceReqStatus = receReqStatus;
    }

    public String getPaydayCal() {
        return PaydayCal;
    }

    public void setPaydayCal(String paydayCal) {
        PaydayCal = paydayCal;
    }

    public String getReceiptKids() {
        return ReceiptKids;
    }

    public void setReceiptKids(String receiptKids) {
        ReceiptKids = receiptKids;
    }

    public String getPaywayCd() {
        return PaywayCd;
    }

    public void setPaywayCd(String paywayCd) {
        PaywayCd = paywayCd;
    }


    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }


    public String getReceiptStatusMsg() {
        return ReceiptStatusMsg;
    }

    public void setReceiptStatusMsg(String receiptStatusMsg) {
        ReceiptStatusMsg = receiptStatusMsg;
    }

    public String getReceiptStatus() {
        return ReceiptStatus;
    }

    public void setReceiptStatus(String receiptStatus) {
        ReceiptStatus = receiptStatus;
    }

    public String getGroupReceiptStatusCd() {
        return GroupReceiptStatusCd;
    }

    public void setGroupReceiptStatusCd(String groupReceiptStatusCd) {
        GroupReceiptStatusCd = groupReceiptStatusCd;
    }

    public String getReceiptCd() {
        return ReceiptCd;
    }

    public void setReceiptCd(String receiptCd) {
        ReceiptCd = receiptCd;
    }

    public String getPayway() {
        return Payway;
    }

    public void setPayway(String payway) {
        Payway = payway;
    }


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

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getPartNm() {
        return PartNm;
    }

    public void setPartNm(String partNm) {
        PartNm = partNm;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }


    /**
     * Apart from the run from Idx to PayDay, EasyPayStatus is the only field this class shares by
     * name with PayNotiItem.
     */
    public String getEasyPayStatus() {
        return EasyPayStatus;
    }

    public void setEasyPayStatus(String easyPayStatus) {
        EasyPayStatus = easyPayStatus;
    }
}
