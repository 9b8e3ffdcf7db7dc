/*
 * Carries one image's local, upload and server details between Android components as a Parcelable.
 * writeToParcel flattens every field in a fixed order and the Parcel constructor reads them back
 * in exactly that order, so adding, removing or reordering a field needs the same change in both
 * places, or every later field is read from the wrong slot. CREATOR is what Parcel and Intent
 * extras use to rebuild single instances and arrays.
 */
package com.galrevan.exmanuser.newalbum;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageData implements Parcelable {

    public String ImageName;
    public String ImageId;
    public int Kind;
    public String ImagePath;
    public String OriImagePath;
    public String Orientation;
    public String OriImage;
    /**
     * Width and Height are kept as strings, so callers must parse them before doing any size math.
     */
    public String Width; // 이미지 Width
    public String Height; // 이미지 Height
    public String BucketImageName;
    public long BucketImageId;
    public int Check; // 이미지 선택 체크
    public String CustId;

    public int BIdx;
    public String UploadPath;
    public String ImageName_O;
    public String ImageName_R;
    public String ImageName_T;
    public String UploadImageName;
    public int ImageSize_O;
    public int ImageSize_R;
    public int ImageSize_T;
    public String ImageExt;
    public String ImageQuality;
    public String ImageName_O_DB;
    public String ImageName_R_DB;
    public String ImageName_T_DB;
    public long OriImageDate;
    public String ServerImage;

    public String Domain;
    public String AttIdx; // 첨부파일 Idx
    public String ServerFlag; // Server 이미지 여부
    public String CamaraPhoto; // 카메라 촬영 사진인지 여부


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ImageName);
        dest.writeString(this.ImageId);
        dest.writeInt(this.Kind);
        dest.writeString(this.ImagePath);
        dest.writeString(this.OriImagePath);
        dest.writeString(this.Orientation);
        dest.writeString(this.OriImage);
        dest.writeString(this.Width);
        dest.writeString(this.Height);
        dest.writeString(this.BucketImageName);
        dest.writeLong(this.BucketImageId);
        dest.writeInt(this.Check);
        dest.writeString(this.CustId);
        dest.writeInt(this.BIdx);
        dest.writeString(this.UploadPath);
        dest.writeString(this.ImageName_O);
        dest.writeString(this.ImageName_R);
        dest.writeString(this.ImageName_T);
        dest.writeString(this.UploadImageName);
        dest.writeInt(this.ImageSize_O);
        dest.writeInt(this.ImageSize_R);
        dest.writeInt(this.ImageSize_T);
        dest.writeString(this.ImageExt);
        dest.writeString(this.ImageQuality);
        dest.writeString(this.ImageName_O_DB);
        dest.writeString(this.ImageName_R_DB);
        dest.writeString(this.ImageName_T_DB);
        dest.writeLong(this.OriImageDate);
        dest.writeString(this.ServerImage);
        dest.writeString(this.Domain);
        dest.writeString(this.AttIdx);
        dest.writeString(this.ServerFlag);
        dest.writeString(this.CamaraPhoto);
    }

    /**
     * Lets callers fill the public fields directly; until then strings are null and numbers are 0.
     */
    public ImageData() {
    }

    /**
     * Reads must follow writeToParcel one for one, e.g. Kind is the third value and is read as an
     * int, so a string inserted before it would shift it and every field after.
     */
    protected ImageData(Parcel in) {
        this.ImageName = in.readString();
        this.ImageId = in.readString();
        this.Kind = in.readInt();
        this.ImagePath = in.readString();
        this.OriImagePath = in.readString();
        this.Orientation = in.readString();
        this.OriImage = in.readString();
        this.Width = in.readString();
        this.Height = in.readString();
        this.BucketImageName = in.readString();
        this.BucketImageId = in.readLong();
        this.Check = in.readInt();
        this.CustId = in.readString();
        this.BIdx = in.readInt();
        this.UploadPath = in.readString();
        this.ImageName_O = in.readString();
        this.ImageName_R = in.readString();
        this.ImageName_T = in.readString();
        this.UploadImageName = in.readString();
        this.ImageSize_O = in.readInt();
        this.ImageSize_R = in.readInt();
        this.ImageSize_T = in.readInt();
        this.ImageExt = in.readString();
        this.ImageQuality = in.readString();
        this.ImageName_O_DB = in.readString();
        this.ImageName_R_DB = in.readString();
        this.ImageName_T_DB = in.readString();
        this.OriImageDate = in.readLong();
        this.ServerImage = in.readString();
        this.Domain = in.readString();
        this.AttIdx = in.readString();
        this.ServerFlag = in.readString();
        this.CamaraPhoto = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel source) {
            return new ImageData(source);
        }

        @Override
        public ImageData[] newArray(int size) {
            // Slots start null; Parcel fills them through createFromParcel.
            return new ImageData[size];
        }
    };
}
