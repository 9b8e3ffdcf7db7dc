/*
 * Holds a record of a student's school information, mixing strings with an int age and a boolean
 * flag, and passes it between Android components as a Parcelable. Unlike the other items, the
 * no-argument constructor sets nothing, so every string starts as null, the age starts at 0 and
 * the flag starts at false. writeToParcel and the Parcel constructor agree on one fixed order:
 * eight strings, then the age as an int, four more strings, and the flag as a byte. Setters and
 * getters are interleaved but each touches only its own field.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 원생의 학교 정보 클래스
 */

public class CustInfoAddShoolItem implements Parcelable {
    private int mAge;
    private String mCustId;
    private String mGroupCd;
    private String mPhone1;
    private String mPhone2;
    private String mTel1;
    private String mDelYN;
    private String mCustNm;
    private String mBirthday;
    private String mGroupNm;
    private String mSchoolNm;
    private String mSchoolCode;
    private String mGroupCd3;
    /**
     * Explicitly false by default. It is sent through the Parcel as a single byte rather than a
     * string.
     */
    private boolean mCheckSchoolSetting = false;

    public void setmCheckSchoolSetting(boolean checkSchoolSetting){
        mCheckSchoolSetting = checkSchoolSetting;
    }
    public void setmAge(int age){
        mAge = age;
    }
    public void setmCustId(String custId){
        mCustId = custId;
    }
    public void setmGroupCd(String groupCd){
        mGroupCd = groupCd;
    }
    public void setmPhone1(String phone1){
        mPhone1 = phone1;
    }
    public void setmPhone2(String phone2){
        mPhone2 = phone2;
    }
    public void setmTel1(String tel1){
        mTel1 = tel1;
    }
    public void setmDelYN(String delYN){
        mDelYN = delYN;
    }
    public void setmCustNm(String custNm){
        mCustNm = custNm;
    }
    public void setmBirthday(String birthday){
        mBirthday = birthday;
    }
    public String getmGroupNm(){
        return mGroupNm;
    }
    public void setmSchoolNm(String schoolNm){
        mSchoolNm = schoolNm;
    }
    public void setmSchoolCode(String schoolCode){
        mSchoolCode = schoolCode;
    }
    public void setmGroupCd3(String groupCd3){
        mGroupCd3 = groupCd3;
    }
    public boolean ismCheckSchoolSetting(){
        return mCheckSchoolSetting;
    }
    public int getmAge(){
        return mAge;
    }
    public String getmCustId(){
        return mCustId;
    }
    public String getmGroupCd(){
        return mGroupCd;
    }
    public String getmPhone1(){
        return mPhone1;
    }
    public String getmPhone2(){
        return mPhone2;
    }
    public String getmTel1(){
        return mTel1;
    }
    public String getmDelYN(){
        return mDelYN;
    }
    public String getmCustNm(){
        return mCustNm;
    }
    public String getmBirthday(){
        return mBirthday;
    }
    public void setmGroupNm(String groupNm){
        mGroupNm = groupNm;
    }
    public String getmSchoolNm(){
        return mSchoolNm;
    }
    public String getmSchoolCode(){
        return mSchoolCode;
    }
    public String getmGroupCd3(){
        return mGroupCd3;
    }
    /**
     * Leaves every string field null, so callers must set the fields they need before reading or
     * displaying them.
     */
    public CustInfoAddShoolItem() {
    }
    /**
     * The read order differs from the declaration order: mAge is declared first but read ninth,
     * right after mBirthday. Only the order shared with writeToParcel matters. Reading a value
     * with the wrong typed call, such as readString where writeInt was used, throws off every
     * later field.
     */
    protected CustInfoAddShoolItem(Parcel in) {
        mCustId = in.readString();
        mGroupCd = in.readString();
        mPhone1 = in.readString();
        mPhone2 = in.readString();
        mTel1 = in.readString();
        mDelYN = in.readString();
        mCustNm = in.readString();
        mBirthday = in.readString();
        mAge = in.readInt();
        mGroupNm = in.readString();
        mSchoolNm = in.readString();
        mSchoolCode = in.readString();
        mGroupCd3 = in.readString();
        // Any nonzero byte becomes true; writeToParcel only ever writes 1 for true or 0 for false.
        mCheckSchoolSetting = in.readByte() != 0;
    }

    /**
     * Must stay public, static, final and named CREATOR for the platform to rebuild instances and
     * allocate arrays of null slots.
     */
    public static final Creator<CustInfoAddShoolItem> CREATOR = new Creator<CustInfoAddShoolItem>() {
        @Override
        public CustInfoAddShoolItem createFromParcel(Parcel in) {
            return new CustInfoAddShoolItem(in);
        }

        @Override
        public CustInfoAddShoolItem[] newArray(int size) {
            return new CustInfoAddShoolItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCustId);
        dest.writeString(mGroupCd);
        dest.writeString(mPhone1);
        dest.writeString(mPhone2);
        dest.writeString(mTel1);
        dest.writeString(mDelYN);
        dest.writeString(mCustNm);
        dest.writeString(mBirthday);
        dest.writeInt(mAge);
        dest.writeString(mGroupNm);
        dest.writeString(mSchoolNm);
        dest.writeString(mSchoolCode);
        dest.writeString(mGroupCd3);
        // true is encoded as 1 and false as 0, matching the != 0 test used when reading.
        dest.writeByte((byte) (mCheckSchoolSetting ? 1 : 0));
    }
}
