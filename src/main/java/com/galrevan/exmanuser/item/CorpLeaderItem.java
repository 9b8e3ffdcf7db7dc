/*
 * Holds one leader profile of seven strings plus a boolean flag and makes it Parcelable so it can
 * be passed between Android components. writeToParcel flattens the strings in order and then the
 * flag. CREATOR rebuilds a copy through the protected Parcel constructor, which must read the
 * values in that same order.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CorpLeaderItem implements Parcelable {
    private String AdminId;
    private String AdminNm;
    private String Grade;
    private String PhotoFile;
    private String InfoMsg;
    private String CareerMsg;
    private String GradeNm;
    /**
     * Defaults to false, and it is parcelled as a byte after all the strings, so it survives a
     * round trip.
     */
    private boolean SubVisible;

    public boolean isSubVisible() {
        return SubVisible;
    }

    public void setSubVisible(boolean subVisible) {
        SubVisible = subVisible;
    }

    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String adminId) {
        AdminId = adminId;
    }

    public String getAdminNm() {
        return AdminNm;
    }

    public void setAdminNm(String adminNm) {
        AdminNm = adminNm;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getPhotoFile() {
        return PhotoFile;
    }

    public void setPhotoFile(String photoFile) {
        PhotoFile = photoFile;
    }

    public String getInfoMsg() {
        return InfoMsg;
    }

    public void setInfoMsg(String infoMsg) {
        InfoMsg = infoMsg;
    }

    public String getCareerMsg() {
        return CareerMsg;
    }

    public void setCareerMsg(String careerMsg) {
        CareerMsg = careerMsg;
    }

    public String getGradeNm() {
        return GradeNm;
    }

    public void setGradeNm(String gradeNm) {
        GradeNm = gradeNm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(AdminId);
        dest.writeString(AdminNm);
        dest.writeString(Grade);
        dest.writeString(PhotoFile);
        dest.writeString(InfoMsg);
        dest.writeString(CareerMsg);
        dest.writeString(GradeNm);
        // Encodes the flag as byte 1 or 0. It must stay the last write because the Parcel
        // constructor reads it last.
        dest.writeByte((byte) (SubVisible ? 1 : 0));
    }

    public CorpLeaderItem() {

    }

    protected CorpLeaderItem(Parcel in) {
        AdminId = in.readString();
        AdminNm = in.readString();
        Grade = in.readString();
        PhotoFile = in.readString();
        InfoMsg = in.readString();
        CareerMsg = in.readString();
        GradeNm = in.readString();
        // Any nonzero byte counts as true, so 1 maps back to true and 0 to false.
        SubVisible = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name; createFromParcel delegates to the protected constructor.
     */
    public static final Creator<CorpLeaderItem> CREATOR = new Creator<CorpLeaderItem>() {
        @Override
        public CorpLeaderItem createFromParcel(Parcel in) {
            return new CorpLeaderItem(in);
        }

        @Override
        public CorpLeaderItem[] newArray(int size) {
            return new CorpLeaderItem[size];
        }
    };
}
