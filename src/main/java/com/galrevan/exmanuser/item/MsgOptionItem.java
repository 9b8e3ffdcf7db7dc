/*
 * Carries one customer's message-receipt settings for one group as plain String fields with
 * getters and setters, with no Parcelable support and no logic. The settings form two parallel
 * sets of eight, one Push-prefixed and one Sms-prefixed field for each of the suffixes Alb, Not,
 * Qst, Dms, Acd, Att, Hom and Rlt. Each category therefore has one value per delivery channel.
 * Nothing here restricts the values or keeps the two sets consistent with each other.
 */
package com.galrevan.exmanuser.item;

public class MsgOptionItem {

    /**
     * CustId and GroupCd are the only fields that are not flags; none of the sixteen flags below
     * carries a customer or group reference of its own.
     */
    private String CustId;			    //CustId
    private String GroupCd;			    //GroupCd
    /**
     * Each Push flag pairs with the Sms flag of the same suffix declared below, so adding or
     * removing a category means touching both sets and both groups of accessors.
     */
    private String PushAlbYn;	        //사진,앨범
    private String PushNotYn;			//공지,가정통신문
    private String PushQstYn;			//설문
    private String PushDmsYn;			//가정일지
    private String PushAcdYn;			//학사일정
    private String PushAttYn;	       //출석
    private String PushHomYn;			//숙제
    private String PushRltYn;			//테스트 결과
    private String SmsAlbYn;	        //사진,앨범
    private String SmsNotYn;			//공지,가정통신문
    private String SmsQstYn;			//설문
    private String SmsDmsYn;			//가정일지
    private String SmsAcdYn;			//학사일정
    private String SmsAttYn;	       //출석
    private String SmsHomYn;			//숙제
    private String SmsRltYn;			//테스트 결과



    public String getCustId() {
        return CustId;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public String getGroupCd() {
        return GroupCd;
    }

    public void setGroupCd(String groupCd) {
        GroupCd = groupCd;
    }

    /**
     * The accessors appear in a different order from the fields, with Att, Hom and Rlt first, so
     * match them by suffix and not by position.
     */
    public String getPushAttYn() {
        return PushAttYn;
    }

    public void setPushAttYn(String pushAttYn) {
        PushAttYn = pushAttYn;
    }

    public String getPushHomYn() {
        return PushHomYn;
    }

    public void setPushHomYn(String pushHomYn) {
        PushHomYn = pushHomYn;
    }

    public String getPushRltYn() {
        return PushRltYn;
    }

    public void setPushRltYn(String pushRltYn) {
        PushRltYn = pushRltYn;
    }

    public String getPushNotYn() {
        return PushNotYn;
    }

    public void setPushNotYn(String pushNotYn) {
        PushNotYn = pushNotYn;
    }

    public String getPushQstYn() {
        return PushQstYn;
    }

    public void setPushQstYn(String pushQstYn) {
        PushQstYn = pushQstYn;
    }

    public String getPushDmsYn() {
        return PushDmsYn;
    }

    public void setPushDmsYn(String pushDmsYn) {
        PushDmsYn = pushDmsYn;
    }

    public String getPushAcdYn() {
        return PushAcdYn;
    }

    public void setPushAcdYn(String pushAcdYn) {
        PushAcdYn = pushAcdYn;
    }

    public String getPushAlbYn() {
        return PushAlbYn;
    }

    public void setPushAlbYn(String pushAlbYn) {
        PushAlbYn = pushAlbYn;
    }




    /**
     * Each Push getter and setter above has an Sms counterpart in this block, in the same suffix
     * order.
     */
    public String getSmsAttYn() {
        return SmsAttYn;
    }

    public void setSmsAttYn(String smsAttYn) {
        SmsAttYn = smsAttYn;
    }

    public String getSmsHomYn() {
        return SmsHomYn;
    }

    public void setSmsHomYn(String smsHomYn) {
        SmsHomYn = smsHomYn;
    }

    public String getSmsRltYn() {
        return SmsRltYn;
    }

    public void setSmsRltYn(String smsRltYn) {
        SmsRltYn = smsRltYn;
    }

    public String getSmsNotYn() {
        return SmsNotYn;
    }

    public void setSmsNotYn(String smsNotYn) {
        SmsNotYn = smsNotYn;
    }

    public String getSmsQstYn() {
        return SmsQstYn;
    }

    public void setSmsQstYn(String smsQstYn) {
        SmsQstYn = smsQstYn;
    }

    public String getSmsDmsYn() {
        return SmsDmsYn;
    }

    public void setSmsDmsYn(String smsDmsYn) {
        SmsDmsYn = smsDmsYn;
    }

    public String getSmsAcdYn() {
        return SmsAcdYn;
    }

    public void setSmsAcdYn(String smsAcdYn) {
        SmsAcdYn = smsAcdYn;
    }

    public String getSmsAlbYn() {
        return SmsAlbYn;
    }

    public void setSmsAlbYn(String smsAlbYn) {
        SmsAlbYn = smsAlbYn;
    }
}
