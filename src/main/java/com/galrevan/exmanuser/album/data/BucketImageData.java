package com.galrevan.exmanuser.album.data;

/**
 * Holds one image with its bucket; Width, Height, Orientation and Date are kept as strings.
 */
public class BucketImageData {
	public String ImageId;		// 이미지 ID
	public String ImageName;	// 이미지 이름
	public String OriImage;		// 원본 이미지 Path
	public String ImagePath;	// 이미지 Path
	public long BucketImageId;	// 버킷 이미지 ID
	public String BucketImageName;	// 버킷 이미지 이름
	public int ImageCount;		// 이미지 개수

	public String Width;
	public String Height;
	public String Orientation;
	public String Date;

	public int Kind;		// 종류 1: 셀프, 2:사이버
}
