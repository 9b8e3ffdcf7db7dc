/*
 * Describes one photo or video entry of an album, with its storage location, file names,
 * visibility and date, and it travels between Android components as a Parcelable. Setters fill the
 * fields one by one. writeToParcel then flattens them in a fixed sequence that differs from the
 * declaration order, and the Parcel constructor reads them back in that same sequence. CREATOR is
 * what the platform uses to rebuild single items or arrays of them.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

//앨범 상세 데이타
public class AlbumDetailItem implements Parcelable {
    /**
     * Declared first but written ninth to the parcel, after ServerFlag and StorageVer, so its
     * place among the declarations says nothing about its place on the wire.
     */
    private String Domain;     //이미지 파일 저장 도메인
    private String ServerFlag;
    private String StorageVer;

    private String PhotoFile;      //첨부파일 이름
    private String bIdx;           //앨범 브랜드 idx
    private String aIdx;   //앨범 idx
    private String PhotoFile_R;      //첨부파일 이름
    /**
     * The only numeric field, so an instance built with the no-argument constructor reports 0
     * until the setter runs.
     */
    private int VisiblePhoto;      //포토 공개여부.
    private String PhotoName;      //포토 이름
    private String extension;      //포토파일의 확장자
    private String FileType;       //포토, 동영상 파일유형
    private String VideoExtension; //동영상파일의 확장자
    private String VideoFile;      //동영상파일이름
    private String VideoName;      //동영상 이름
    private String WriteDay;       //작성일자

    public AlbumDetailItem() { }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String Domain) {
        this.Domain = Domain;
    }

    public String getServerFlag() {
        return ServerFlag;
    }

    public void setServerFlag(String serverFlag) {
        ServerFlag = serverFlag;
    }

    public String getStorageVer() {
        return StorageVer;
    }

    public void setStorageVer(String storageVer) {
        StorageVer = storageVer;
    }

    public String getPhotoFile() {
        return PhotoFile;
    }

    public void setPhotoFile(String PhotoFile_S) {
        this.PhotoFile = PhotoFile_S;
    }

    public String getaIdx() {
        return aIdx;
    }

    public void setaIdx(String aIdx) {
        this.aIdx = aIdx;
    }

    public String getbIdx() {
        return bIdx;
    }

    public void setbIdx(String bIdx) {
        this.bIdx = bIdx;
    }

    public String getPhotoFile_R() {
        return PhotoFile_R;
    }

    public void setPhotoFile_R(String PhotoFile_R) {
        this.PhotoFile_R = PhotoFile_R;
    }

    public int getVisiblePhoto() {
        return VisiblePhoto;
    }

    public void setVisiblePhoto(int visiblePhoto) {
        VisiblePhoto = visiblePhoto;
    }

    public String getPhotoName() {
        return PhotoName;
    }

    public void setPhotoName(String photoName) {
        PhotoName = photoName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getVideoExtension() {
        return VideoExtension;
    }

    public void setVideoExtension(String videoExtension) {
        VideoExtension = videoExtension;
    }

    public String getVideoFile() {
        return VideoFile;
    }

    public void setVideoFile(String videoFile) {
        VideoFile = videoFile;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getWriteDay() {
        return WriteDay;
    }

    public void setWriteDay(String writeDay) {
        WriteDay = writeDay;
    }

    /* Parcelable */
    @Override
    public int describeContents() {
        // Zero signals that no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The wire order is PhotoFile, bIdx, aIdx, PhotoFile_R, VisiblePhoto, PhotoName, then
        // ServerFlag, StorageVer, Domain, then the five extension and video fields, then WriteDay,
        // fifteen values in all.
        parcel.writeString(this.PhotoFile);
        parcel.writeString(this.bIdx);
        parcel.writeString(this.aIdx);
        parcel.writeString(this.PhotoFile_R);
        // VisiblePhoto goes out with writeInt, so the reader must use readInt at the same
        // position, and any other read there would misalign every later field.
        parcel.writeInt(this.VisiblePhoto);
        parcel.writeString(this.PhotoName);

        parcel.writeString(this.ServerFlag);
        parcel.writeString(this.StorageVer);
        parcel.writeString(this.Domain);

        parcel.writeString(extension);			/** 이미지 파일 확장자		*/
        parcel.writeString(FileType);		/** 파일 유형	*/
        parcel.writeString(VideoExtension);	/** 영상 확장자 (mp4)		*/
        parcel.writeString(VideoFile);		/** 동영상 파일 이름		*/
        parcel.writeString(VideoName);			/** 동영상 실제 파일명		*/

        parcel.writeString(WriteDay);/**작성일자	*/
    }

    /**
     * Mirrors writeToParcel step by step, so adding a field means inserting the write and the read
     * at the same position in both methods.
     */
    protected AlbumDetailItem(Parcel in) {
        this.PhotoFile = in.readString();
        this.bIdx = in.readString();
        this.aIdx = in.readString();
        this.PhotoFile_R = in.readString();
        this.VisiblePhoto = in.readInt();
        this.PhotoName = in.readString();

        this.ServerFlag = in.readString();
        this.StorageVer = in.readString();
        // Domain is read here, ninth, to match its write position rather than its place among the
        // declarations.
        this.Domain = in.readString();

        this.extension = in.readString();
        this.FileType = in.readString();
        this.VideoExtension = in.readString();
        this.VideoFile = in.readString();
        this.VideoName = in.readString();

        // WriteDay is the last value in both directions, so a new field appended after it on both
        // sides leaves every earlier position unchanged.
        this.WriteDay = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild one item and newArray to allocate an empty typed
     * array of the requested size.
     */
    public static final Creator<AlbumDetailItem> CREATOR = new Creator<AlbumDetailItem>() {
        @Override
        public AlbumDetailItem createFromParcel(Parcel in) {
            return new AlbumDetailItem(in);
        }

        @Override
        public AlbumDetailItem[] newArray(int size) {
            return new AlbumDetailItem[size];
        }
    };
}
