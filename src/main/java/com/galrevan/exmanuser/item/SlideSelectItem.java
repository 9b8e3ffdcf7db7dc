/*
 * Holds one selectable entry's group and member details plus a set of string flags, and moves them
 * between Android components through a Parcel. Values come in through the setters or the Parcel
 * constructor and go out through the getters or writeToParcel. Those two must stay in step.
 * writeToParcel writes all twenty-two strings in one fixed order, and the Parcel constructor reads
 * them back in that same order, so a field added, removed or moved in one must change the same way
 * in the other. Every field is a String, and nothing here parses or checks the values.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class SlideSelectItem implements Parcelable {
    /**
     * Fields start as empty strings rather than null, so an instance built with the no-argument
     * constructor returns "" from any getter whose setter has not run.
     */
    private String GroupCd = "";
    private String GroupBCd = "";
    private String GroupKindCd = "";
    private String CustId = "";
    private String NickName = "";
    private String Board = "";
    private String Attend = "";
    private String Alarm = "";
    private String Album = "";
    private String Schedule = "";
    private String Talk = "";
    private String GroupNm = "";
    private String CustNm = "";
    /**
     * Etc1 and Etc2 start as "1" and "0". These defaults, like all the others, hold only for the
     * no-argument constructor, because the Parcel constructor overwrites every field with what it
     * reads.
     */
    private String Etc1 = "1";
    private String Etc2 = "0";
    private String PartNm = "";
    private String Tel = "";
    private String ChildCareKey = "";
    /**
     * The four fields from here down start as "N", "N", "Y" and "N", so a fresh instance already
     * has a value for each of them without any setter being called.
     */
    private String FoodChart = "N";
    private String NonAttYn = "N";
    private String ParentAlarmYn = "Y";
    private String CustLocationYn = "N";

    /**
     * Each getter returns the stored field and each setter overwrites it as given, with no copy or
     * check; passing null to a setter replaces the default with null.
     */
    public String getTalk() {
        return Talk;
    }

    public void setTalk(String talk) {
        Talk = talk;
    }

    public String getGroupNm() {
        return GroupNm;
    }

    public void setGroupNm(String groupNm) {
        GroupNm = groupNm;
    }

    public String getGroupCd() {
        return GroupCd;
    }

    public void setGroupCd(String groupCd) {
        GroupCd = groupCd;
    }

    public String getGroupBCd() {
        return GroupBCd;
    }

    public void setGroupBCd(String groupBCd) {
        GroupBCd = groupBCd;
    }

    public String getGroupKindCd() {
        return GroupKindCd;
    }

    public void setGroupKindCd(String groupKindCd) {
        GroupKindCd = groupKindCd;
    }

    public String getCustId() {
        return CustId;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getBoard() {
        return Board;
    }

    public void setBoard(String board) {
        Board = board;
    }

    public String getAttend() {
        return Attend;
    }

    public void setAttend(String attend) {
        Attend = attend;
    }

    public String getAlarm() {
        return Alarm;
    }

    public void setAlarm(String alarm) {
        Alarm = alarm;
    }

    public String getAlbum() {
        return Album;
    }

    public void setAlbum(String album) {
        Album = album;
    }

    public String getSchedule() {
        return Schedule;
    }

    public void setSchedule(String schedule) {
        Schedule = schedule;
    }

    public String getCustNm() {
        return CustNm;
    }

    public void setCustNm(String custNm) {
        CustNm = custNm;
    }

    public String getEtc1() {
        return Etc1;
    }

    public void setEtc1(String etc1) {
        Etc1 = etc1;
    }

    public String getEtc2() {
        return Etc2;
    }

    public void setEtc2(String etc2) {
        Etc2 = etc2;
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

    public String getChildCareKey() {
        return ChildCareKey;
    }

    public void setChildCareKey(String childCareKey) {
        ChildCareKey = childCareKey;
    }

    public String getFoodChart() {
        return FoodChart;
    }

    public void setFoodChart(String foodChart) {
        FoodChart = foodChart;
    }

    public String getNonAttYn() {
        return NonAttYn;
    }

    public void setNonAttYn(String nonAttYn) {
        NonAttYn = nonAttYn;
    }

    public String getParentAlarmYn() {
        return ParentAlarmYn;
    }

    public void setParentAlarmYn(String parentAlarmYn) {
        ParentAlarmYn = parentAlarmYn;
    }

    public String getCustLocationYn() { return CustLocationYn; }

    public void setCustLocationYn(String custLocationYn) { CustLocationYn = custLocationYn; }

    /**
     * Android calls createFromParcel to rebuild an instance from data written by writeToParcel.
     * newArray returns an array of the requested size with every slot null.
     */
    public static final Creator<SlideSelectItem> CREATOR = new Creator<SlideSelectItem>() {
        @Override
        public SlideSelectItem createFromParcel(Parcel in) {
            return new SlideSelectItem(in);
        }

        @Override
        public SlideSelectItem[] newArray(int size) {
            return new SlideSelectItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, so no file descriptor is among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the fields in declaration order, GroupCd first and CustLocationYn last; the flags
        // argument is not used. Parcel.writeString accepts null, so a field set to null is written
        // as null and comes back as null rather than as its default.
        parcel.writeString(GroupCd);
        parcel.writeString(GroupBCd);
        parcel.writeString(GroupKindCd);
        parcel.writeString(CustId);
        parcel.writeString(NickName);
        parcel.writeString(Board);
        parcel.writeString(Attend);
        parcel.writeString(Alarm);
        parcel.writeString(Album);
        parcel.writeString(Schedule);
        parcel.writeString(Talk);
        parcel.writeString(GroupNm);
        parcel.writeString(CustNm);
        parcel.writeString(Etc1);
        parcel.writeString(Etc2);
        parcel.writeString(PartNm);
        parcel.writeString(Tel);
        parcel.writeString(ChildCareKey);
        parcel.writeString(FoodChart);
        parcel.writeString(NonAttYn);
        parcel.writeString(ParentAlarmYn);
        parcel.writeString(CustLocationYn);
    }

    /**
     * Leaves every field at its declared default.
     */
    public SlideSelectItem() {
    }

    protected SlideSelectItem(Parcel in) {
        // Reads the strings back in exactly the order writeToParcel wrote them. A mismatch raises
        // no error but shifts values. For example, if the read for GroupBCd were dropped,
        // GroupKindCd would receive GroupBCd's value, and so on down the list until CustLocationYn
        // got ParentAlarmYn's.
        this.GroupCd = in.readString();
        this.GroupBCd = in.readString();
        this.GroupKindCd = in.readString();
        this.CustId = in.readString();
        this.NickName = in.readString();
        this.Board = in.readString();
        this.Attend = in.readString();
        this.Alarm = in.readString();
        this.Album = in.readString();
        this.Schedule = in.readString();
        this.Talk = in.readString();
        this.GroupNm = in.readString();
        this.CustNm = in.readString();
        this.Etc1 = in.readString();
        this.Etc2 = in.readString();
        this.PartNm = in.readString();
        this.Tel = in.readString();
        this.ChildCareKey = in.readString();
        this.FoodChart = in.readString();
        this.NonAttYn = in.readString();
        this.ParentAlarmYn = in.readString();
        this.CustLocationYn = in.readString();
    }
}
