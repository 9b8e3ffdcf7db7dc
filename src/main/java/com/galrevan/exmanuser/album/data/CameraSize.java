package com.galrevan.exmanuser.album.data;

/**
 * Plain holder; nothing is computed here, so callers fill all three fields.
 */
public class CameraSize {
	public int Width;		// SurfaceView 너비/높이중 큰것
	public int Height;		// SurfaceView 너비/높이중 작은것
	public float Ratio;		// 사진 비율을 구함
}
