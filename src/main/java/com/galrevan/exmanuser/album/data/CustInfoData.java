/*
 * Carries one customer's id, name, thumbnail path, photo count and related codes, and can be
 * passed between Android components as a Parcelable.
 */
package com.galrevan.exmanuser.album.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CustInfoData implements Parcelable {
	public String CustId;	//	고객ID
	public String CustName;    //	고객명
	public String PhotoPath;	//	썸네일 사진경로
	public String CustSex;	//	성별
	public boolean Empty;	//  해당고객에 사진이 없는지 여부
	public String PartCd;
	public String PartName;
	public String BeltCd;
	public String BeltName;
	public int PhotoCnt;    // 계약이미지 개수

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.CustId);
		dest.writeString(this.CustName);
		dest.writeInt(this.PhotoCnt);
		// Parcel has no boolean writer here, so Empty is stored as byte 1 or 0.
		dest.writeByte(this.Empty ? (byte) 1 : (byte) 0);
		dest.writeString(this.PhotoPath);

		dest.writeString(this.BeltCd);
		dest.writeString(this.BeltName);

		dest.writeString(this.CustSex);
		dest.writeString(this.PartCd);
		dest.writeString(this.PartName);
	}

	public CustInfoData() {
	}

	protected CustInfoData(Parcel in) {
		this.CustId = in.readString();
		this.CustName = in.readString();
		this.PhotoCnt = in.readInt();
		// Any nonzero byte reads back as true, matching the 1 written for a true Empty.
		this.Empty = in.readByte() != 0;
		this.PhotoPath = in.readString();

		this.BeltCd = in.readString();
		this.BeltName = in.readString();

		this.CustSex = in.readString();
		this.PartCd = in.readString();
		this.PartName = in.readString();
	}

	public static final Creator<CustInfoData> CREATOR = new Creator<CustInfoData>() {
		@Override
		public CustInfoData createFromParcel(Parcel source) {
			return new CustInfoData(source);
		}

		@Override
		public CustInfoData[] newArray(int size) {
			return new CustInfoData[size];
		}
	};
}
