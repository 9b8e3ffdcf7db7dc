/*
 * Carries one push message entry between Android components as a Parcelable. The public
 * constructor takes all eleven values in declaration order, writeToParcel writes them in that
 * order, and the Parcel constructor reads them back in the same order. Any new field must be added
 * in all three places at the same position. CREATOR rebuilds instances for the platform.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class PushListItem implements Parcelable {

    /**
     * The fields are package-private, so code in this package can change them directly without the
     * setters.
     */
    String msg;
    String rsvDate;
    String regDate;
    String userId;
    String userNm;
    String section_idx1;
    String section_idx2;
    String section1;
    String section2;
    String titleYn;
    String replyAllow;

    /**
     * Each argument is stored as given, with no null or format check. Because every parameter is a
     * String, swapping two arguments, such as rsvDate and regDate, still compiles but stores each
     * value in the other's field.
     */
    public PushListItem(String msg, String rsvDate, String regDate, String userId, String userNm, String section_idx1, String section_idx2, String section1, String section2, String titleYn, String replyAllow) {
        this.msg = msg;
        this.rsvDate = rsvDate;
        this.regDate = regDate;
        this.userId = userId;
        this.userNm = userNm;
        this.section_idx1 = section_idx1;
        this.section_idx2 = section_idx2;
        this.section1 = section1;
        this.section2 = section2;
        this.titleYn = titleYn;
        this.replyAllow = replyAllow;
    }

    /**
     * Must mirror writeToParcel exactly. A missing read shifts every later value; for example,
     * skipping rsvDate would put the regDate value into rsvDate.
     */
    protected PushListItem(Parcel in) {
        msg = in.readString();
        rsvDate = in.readString();
        regDate = in.readString();
        userId = in.readString();
        userNm = in.readString();
        section_idx1 = in.readString();
        section_idx2 = in.readString();
        section1 = in.readString();
        section2 = in.readString();
        titleYn = in.readString();
        replyAllow = in.readString();
    }

    /**
     * The platform looks this up by name to rebuild items; newArray returns an array of nulls of
     * the given size.
     */
    public static final Creator<PushListItem> CREATOR = new Creator<PushListItem>() {
        @Override
        public PushListItem createFromParcel(Parcel in) {
            return new PushListItem(in);
        }

        @Override
        public PushListItem[] newArray(int size) {
            return new PushListItem[size];
        }
    };

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. The write order here defines the format that the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msg);
        dest.writeString(rsvDate);
        dest.writeString(regDate);
        dest.writeString(userId);
        dest.writeString(userNm);
        dest.writeString(section_idx1);
        dest.writeString(section_idx2);
        dest.writeString(section1);
        dest.writeString(section2);
        dest.writeString(titleYn);
        dest.writeString(replyAllow);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRsvDate() {
        return rsvDate;
    }

    public void setRsvDate(String rsvDate) {
        this.rsvDate = rsvDate;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNm() {
        return userNm;
    }

    public void setUserNm(String userNm) {
        this.userNm = userNm;
    }

    public String getSection_idx1() {
        return section_idx1;
    }

    public void setSection_idx1(String section_idx1) {
        this.section_idx1 = section_idx1;
    }

    public String getSection_idx2() {
        return section_idx2;
    }

    public void setSection_idx2(String section_idx2) {
        this.section_idx2 = section_idx2;
    }

    public String getSection1() {
        return section1;
    }

    public void setSection1(String section1) {
        this.section1 = section1;
    }

    public String getSection2() {
        return section2;
    }

    public void setSection2(String section2) {
        this.section2 = section2;
    }

    public String getTitleYn() {
        return titleYn;
    }

    public void setTitleYn(String titleYn) {
        this.titleYn = titleYn;
    }

    public String getReplyAllow() {
        return replyAllow;
    }

    public void setReplyAllow(String replyAllow) {
        this.replyAllow = replyAllow;
    }

    /**
     * Lists every field in declaration order; an unset field appears as the text null inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "PushListItem{" +
                "msg='" + msg + '\'' +
                ", rsvDate='" + rsvDate + '\'' +
                ", regDate='" + regDate + '\'' +
                ", userId='" + userId + '\'' +
                ", userNm='" + userNm + '\'' +
                ", section_idx1='" + section_idx1 + '\'' +
                ", section_idx2='" + section_idx2 + '\'' +
                ", section1='" + section1 + '\'' +
                ", section2='" + section2 + '\'' +
                ", titleYn='" + titleYn + '\'' +
                ", replyAllow='" + replyAllow + '\'' +
                '}';
    }
}
