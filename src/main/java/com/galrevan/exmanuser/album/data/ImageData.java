package com.galrevan.exmanuser.album.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageData implements Parcelable {

	public String ImageId;	//	이미지 ID
	public String ImageName;	//	이미지 파일명
	public String ImagePath;	//	이미지 파일명(전체) - 썸네일용
	public String OriImagePath;  //  이미지 파일명(전체) - 원본용
	public long BucketImageId;		//	버킷 이미지 ID
	public String BucketImageName;	//	버킷 이미지 이름
	public String OriImage;	//	원본 이미지 파일명
	public String Width;	//	원본 이미지 넓이
	public String Height;	//	원본 이미지 높이
	public String Orientation;	//	원본 이미지 방향
	public int Kind;	//	셀프:1, 사이버:2

	/**
	 * Per the field note, 0 is the selected state and 2 is the uploaded state.
	 */
	public int Check;		// 0:선택 상태, 2:업로드 상태
	public String CustId;	//  고객 ID
	public int BIdx;		//  뱃지인덱스
	public long OriImageDate;	// 원본이미지 촬영 날짜/시간


	public String UploadPath;	//	이미지 로컬저장 루트경로
	public String UploadImageName;	//	이미지 업로드 성공시 서버로부터 받아오는 이름
	public String ImageName_O;	//	이미지 원본 파일명
	public String ImageName_O_DB;	//	이미지 원본 썸네일명(DB저장용)
	public String ImageName_R;	//	이미지 리사이즈 파일명
	public String ImageName_R_DB;	//	이미지 리사이즈 썸네일명(DB저장용)
	public String ImageName_T;	//	이미지 썸네일 파일명
	public String ImageName_T_DB;	//	이미지 썸네일 썸네일명(DB저장용)
	public int ImageSize_O;	//	이미지 원본 파일 크기
	public int ImageSize_R;	//	이미지 리사이즈 파일 크기
	public int ImageSize_T;	//	이미지 썸네일 파일 크기
	public String ImageExt;	//	이미지 확장자
	public String ImageQuality; // 이미지 품질(와이파이 아닐 때)

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * There are 28 values, and the order differs from the declarations, e.g. ImageName comes
	 * before ImageId. The Parcel constructor reads them in the same sequence, and any mismatch in
	 * order or type shifts every later field.
	 */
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
		// OriImageDate comes last. Add new fields after it in both this method and the Parcel
		// constructor.
		dest.writeLong(this.OriImageDate);
	}

	public ImageData() {
	}

	/**
	 * Each read must use the same type as its write, e.g. readLong for BucketImageId and
	 * OriImageDate.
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
	}

	public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
		@Override
		public ImageData createFromParcel(Parcel source) {
			return new ImageData(source);
		}

		@Override
		public ImageData[] newArray(int size) {
			return new ImageData[size];
		}
	};
}
