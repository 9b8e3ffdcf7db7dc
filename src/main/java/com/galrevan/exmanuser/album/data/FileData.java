/*
 * Describes a file by hash, date, byte size, name and content type, and can be passed between
 * Android components as a Parcelable. Write and read keep the same field order.
 */
package com.galrevan.exmanuser.album.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FileData implements Parcelable {

	public String Hash;
	public String Date;
	public long Bytes;
	public String Name;
	public String ContentType;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.Hash);
		dest.writeString(this.Date);
		// Bytes is a long, so it is written with writeLong and must be read back with readLong.
		dest.writeLong(this.Bytes);
		dest.writeString(this.Name);
		dest.writeString(this.ContentType);
	}

	public FileData() {
	}

	protected FileData(Parcel in) {
		this.Hash = in.readString();
		this.Date = in.readString();
		this.Bytes = in.readLong();
		this.Name = in.readString();
		this.ContentType = in.readString();
	}

	public static final Parcelable.Creator<FileData> CREATOR = new Parcelable.Creator<FileData>() {
		@Override
		public FileData createFromParcel(Parcel source) {
			return new FileData(source);
		}

		@Override
		public FileData[] newArray(int size) {
			return new FileData[size];
		}
	};
}
