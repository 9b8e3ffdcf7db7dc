/*
 * Carries one administrator's record, six text values plus a boolean flag, that can be copied and
 * shipped between Android components as a Parcelable. The copy constructor gives an independent
 * holder, so changing a field on the copy leaves the source unchanged. writeToParcel and the
 * Parcel constructor must agree on field order for the round trip to work.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class AdminInfoItem implements Parcelable {
    private String GroupCd;
    private String AdminId;
    private String AdminNm;
    private String Grade;
    private String PartNm;
    private String InstallYn;
    /**
     * Defaults to false on a new instance, since the no-argument constructor sets nothing.
     */
    private boolean ChoiceYn;

    public AdminInfoItem() {}

    /**
     * Copies field by field through the getters, and the strings become shared references, which
     * is harmless because String is immutable. A null argument throws NullPointerException on the
     * first getter call.
     */
    public AdminInfoItem(AdminInfoItem sel) {
        this.GroupCd = sel.getGroupCd();
        this.AdminId = sel.getAdminId();
        this.AdminNm = sel.getAdminNm();
        this.Grade = sel.getGrade();;
        this.PartNm = sel.getPartNm();
        this.InstallYn = sel.getInstallYn();
        this.ChoiceYn = sel.isChoiceYn();
    }

    public String getGroupCd() {
        return GroupCd;
    }

    public void setGroupCd(String GroupCd) {
        this.GroupCd = GroupCd;
    }

    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String AdminId) {
        this.AdminId = AdminId;
    }

    public String getAdminNm() {
        return AdminNm;
    }

    public void setAdminNm(String AdminNm) {
        this.AdminNm = AdminNm;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String Grade) {
        this.Grade = Grade;
    }

    public String getPartNm() {
        return PartNm;
    }

    public void setPartNm(String PartNm) {
        this.PartNm = PartNm;
    }

    public String getInstallYn() {
        return InstallYn;
    }

    public void setInstallYn(String InstallYn) {
        this.InstallYn = InstallYn;
    }

    public boolean isChoiceYn() {
        return ChoiceYn;
    }

    public void setChoiceYn(boolean ChoiceYn) {
        this.ChoiceYn = ChoiceYn;
    }

    /* Parcelable */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GroupCd);
        dest.writeString(AdminId);
        dest.writeString(AdminNm);
        dest.writeString(Grade);
        dest.writeString(PartNm);
        dest.writeString(InstallYn);
        // The flag is sent as one byte after the six strings, 1 for true and 0 for false.
        dest.writeByte(this.ChoiceYn ? (byte) 1 : (byte) 0);
    }

    protected AdminInfoItem(Parcel in) {
        GroupCd = in.readString();
        AdminId = in.readString();
        AdminNm = in.readString();
        Grade = in.readString();
        PartNm = in.readString();
        InstallYn = in.readString();
        // Any non-zero byte reads as true, so the 1 written above restores true and 0 restores
        // false.
        ChoiceYn = in.readByte() != 0;
    }

    public static final Creator<AdminInfoItem> CREATOR = new Creator<AdminInfoItem>() {
        @Override
        public AdminInfoItem createFromParcel(Parcel in) {
            return new AdminInfoItem(in);
        }

        @Override
        public AdminInfoItem[] newArray(int size) {
            return new AdminInfoItem[size];
        }
    };
}
