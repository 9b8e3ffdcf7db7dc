/*
 * Names each selected image for upload and, in the background, writes a resized copy and a
 * thumbnail of it, then reports back through a Handler. The constructor stores its arguments and
 * starts the RxJava chain at once, so creating the object starts the work. For each ImageData, the
 * chain derives a base name and fills the name, path and size fields on that same object. It
 * writes the _R and _T files into the PHOTO_UPLOAD app-data folder and sends a progress message.
 * When the loop ends, onPostExecute hands the list back on the main thread. setEXIFInfo is a
 * separate helper that copies chosen EXIF tags from one file to another.
 */
package com.galrevan.exmanuser.album.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;

import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import com.galrevan.exmanuser.album.util.CommonInfo;
import com.galrevan.exmanuser.newalbum.ImageData;
import com.galrevan.util.ImageUtil;
import com.galrevan.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * <b>이미지 리사이징 처리</b><br>
 * 업로드할 이미지 파일 [조정] 후 결과를 Handler 로 전달
 */
public class ImageResizeProc {
	/**
	 * The constructor replaces this with the caller's list. Items are changed in place, and the
	 * same list object is later returned in the result map.
	 */
	private ArrayList<ImageData> mUploadImageArr_A = new ArrayList<ImageData>();

	private Context mContext;

	private Handler mHandler;
	
	/**
	 * The constructor value is overwritten with 80 at the start of every loop pass, and 80 is what
	 * every thumbnail save receives.
	 */
	private int THUMB_RESIZE_QUALITY = 0;
	/**
	 * Divides PHOTO_MAX_SIZE to get the thumbnail bound. For example, 1600 / 4 gives 400. A value
	 * of 0 throws inside the callable, so the run goes to the error handler.
	 */
	public int THUMB_RATIO;
	private String LOGIN_ID;
	private String GROUP_NAME;
	/**
	 * "H" makes the O name and size describe the original file; any other value, including null
	 * via nvl, makes them describe the _R file.
	 */
	private String QUALITY;
	private String mUploadPath;

	private String sResult = "";
	/**
	 * Kept so that the success callback can dispose its own subscription.
	 */
	Disposable task;

	public ImageResizeProc(Context mContext, Handler mHandler, ArrayList<ImageData> mUploadImageArr_A, int THUMB_RESIZE_QUALITY, String LOGIN_ID, String GROUP_NAME, String QUALITY, String mUploadPath, int THUMB_RATIO) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		this.mUploadImageArr_A = mUploadImageArr_A;
		this.THUMB_RESIZE_QUALITY = THUMB_RESIZE_QUALITY;
		this.LOGIN_ID = LOGIN_ID;
		this.GROUP_NAME = GROUP_NAME;
		this.QUALITY = QUALITY;
		this.mUploadPath = mUploadPath;
		this.THUMB_RATIO = THUMB_RATIO;
		// Work starts here, so mHandler and the list must be ready before construction, and
		// mHandler must be non-null.
		RxTask();

	}

	// 백그라운드에서 리사이즈/썸네일 파일 생성 후 메인 스레드에서 결과 전달
	private void RxTask(){
		// The loop runs on an io thread; every message is posted through mHandler.
		task = Observable.fromCallable(() -> {
					for (int k=0; k < mUploadImageArr_A.size(); k++) {
						THUMB_RESIZE_QUALITY = 80;

						// A missing original is skipped with no progress message. An exception
						// from the existence check is swallowed, and processing of that item
						// continues.
						try {
							File imgFile = new File(mUploadImageArr_A.get(k).OriImagePath);
							if (!imgFile.exists()) {
								continue;
							}
						} catch (Exception e) {
							// 이미지를 읽을 수 없음
						}

						String sUploadImageName_A = mUploadImageArr_A.get(k).ImageName;
						// A name with no dot gives -1 here. The substring below then throws, which
						// ends the whole run through the error handler.
						int iRightSpace = sUploadImageName_A.lastIndexOf(".");
						// For "IMG 1.jpg" this gives base "IMG 1" and extension "jpg".
						String sUploadImageName_ = sUploadImageName_A.substring(0, iRightSpace);
						String sUploadImageExt_ = sUploadImageName_A.substring(iRightSpace+1, sUploadImageName_A.length());
						// Only names that already start with GROUP_NAME + "_" are kept. Others
						// become GROUP_NAME_LOGIN_ID_yyMMdd_HHmmss followed by
						// AlbumUtil.getRandomNum(), so a processed name keeps its name if
						// processed again.
						if (sUploadImageName_.indexOf(GROUP_NAME + "_") != 0) {
							sUploadImageName_ = GROUP_NAME + "_" + LOGIN_ID + "_" + dtCurrent() + AlbumUtil.getRandomNum();
						}
						// Runs after the prefix check, so a kept name like "G_my pic" becomes
						// "G_my_pic".
						sUploadImageName_ = sUploadImageName_.replaceAll(" ", "_");

						mUploadImageArr_A.get(k).UploadImageName = sUploadImageName_;

						// Without "H", the O names reuse the _R suffix, so the resized file is
						// what gets recorded as the original.
						if (Util.nvl(QUALITY).equals("H")) {								// 원본 사진 업로드
							mUploadImageArr_A.get(k).ImageName_O = sUploadImageName_ + "_O." + sUploadImageExt_;
							mUploadImageArr_A.get(k).ImageName_O_DB = sUploadImageName_ + "_O";
						} else {
							mUploadImageArr_A.get(k).ImageName_O = sUploadImageName_ + "_R." + sUploadImageExt_;
							mUploadImageArr_A.get(k).ImageName_O_DB = sUploadImageName_ + "_R";
						}

						// The _DB variants below are the same names without the extension.
						mUploadImageArr_A.get(k).ImageName_R = sUploadImageName_ + "_R." + sUploadImageExt_;
						mUploadImageArr_A.get(k).ImageName_T = sUploadImageName_ + "_T." + sUploadImageExt_;

						mUploadImageArr_A.get(k).ImageName_R_DB = sUploadImageName_ + "_R";
						mUploadImageArr_A.get(k).ImageName_T_DB = sUploadImageName_ + "_T";

						mUploadImageArr_A.get(k).ImageExt = sUploadImageExt_;

						// The first four characters of Util.getTodayDate() form the year folder,
						// giving PHOTO_<those chars>/<mUploadPath>.
						String sCurrentYear = Util.getTodayDate().substring(0, 4);

						mUploadImageArr_A.get(k).UploadPath = "PHOTO_" + sCurrentYear + "/" + mUploadPath;

						// An orientation is used only if it parses as an integer. Otherwise it is
						// blanked, and the no-rotation branch runs.
						String sOrientation_ = "";
						if(!Util.nvl(mUploadImageArr_A.get(k).Orientation).equals("")){
							sOrientation_ = mUploadImageArr_A.get(k).Orientation;
							try {
								Integer.parseInt(sOrientation_);
							} catch (Exception e) {
								sOrientation_ = "";
							}
						}

						// This branch decodes the original within PHOTO_MAX_SIZE and saves it as
						// _R at PHOTO_QUALITY. PNG uses the PNG saver, while jpg, jpeg and any
						// other extension all go through saveImageFile.
						if (Util.nvl(sOrientation_).equals("")) {
							Bitmap bit = ImageUtil.getBitmapImage(mUploadImageArr_A.get(k).OriImagePath, Integer.parseInt(StaticObj.PHOTO_MAX_SIZE));

							if (Util.nvl(mUploadImageArr_A.get(k).ImageExt.toLowerCase()).equals("png")) {
								ImageUtil.saveImageFile_PNG(bit, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_R,Integer.parseInt(StaticObj.PHOTO_QUALITY), StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
							} else if (Util.nvl(mUploadImageArr_A.get(k).ImageExt.toLowerCase()).equals("jpg") || Util.nvl(mUploadImageArr_A.get(k).ImageExt.toLowerCase()).equals("jpeg")) {
								ImageUtil.saveImageFile(bit, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_R, Integer.parseInt(StaticObj.PHOTO_QUALITY), StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
							} else {
								ImageUtil.saveImageFile(bit, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_R, Integer.parseInt(StaticObj.PHOTO_QUALITY), StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
							}

							// The thumbnail is decoded again from the original file at the smaller
							// bound, not scaled down from the _R bitmap.
							bit = ImageUtil.getBitmapImage(mUploadImageArr_A.get(k).OriImagePath, Integer.parseInt(StaticObj.PHOTO_MAX_SIZE) / THUMB_RATIO);

							if (Util.nvl(mUploadImageArr_A.get(k).ImageExt.toLowerCase()).equals("png")) {
								ImageUtil.saveImageFile_PNG(bit, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_T, THUMB_RESIZE_QUALITY, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
							} else if (Util.nvl(mUploadImageArr_A.get(k).ImageExt.toLowerCase()).equals("jpg") || Util.nvl(mUploadImageArr_A.get(k).ImageExt.toLowerCase()).equals("jpeg")) {
								ImageUtil.saveImageFile(bit, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_T, THUMB_RESIZE_QUALITY, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
							} else {
								ImageUtil.saveImageFile(bit, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_T, THUMB_RESIZE_QUALITY, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
							}

						} else {

							// This branch follows the same _R then _T steps, but passes the parsed
							// orientation to the rotating savers.
							Bitmap bit = ImageUtil.getBitmapImage(mUploadImageArr_A.get(k).OriImagePath, Integer.parseInt(StaticObj.PHOTO_MAX_SIZE));

							if (Util.nvl(mUploadImageArr_A.get(k).ImageExt.toLowerCase()).equals("png")) {
								ImageUtil.saveImageFileRotate_PNG(bit, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_R,Integer.parseInt(StaticObj.PHOTO_QUALITY), Integer.parseInt(sOrientation_), StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
							} else if (Util.nvl(mUploadImageArr_A.get(k).ImageExt.toLowerCase()).equals("jpg") || Util.nvl(mUploadImageArr_A.get(k).ImageExt.toLowerCase()).equals("jpeg")) {
								ImageUtil.saveImageFileRotate(bit, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_R, Integer.parseInt(StaticObj.PHOTO_QUALITY), Integer.parseInt(sOrientation_), StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
							} else {
								ImageUtil.saveImageFileRotate(bit, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_R, Integer.parseInt(StaticObj.PHOTO_QUALITY), Integer.parseInt(sOrientation_), StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
							}

							bit = ImageUtil.getBitmapImage(mUploadImageArr_A.get(k).OriImagePath, Integer.parseInt(StaticObj.PHOTO_MAX_SIZE) / THUMB_RATIO);

							if (Util.nvl(mUploadImageArr_A.get(k).ImageExt.toLowerCase()).equals("png")) {
								ImageUtil.saveImageFileRotate_PNG(bit, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_T,THUMB_RESIZE_QUALITY, Integer.parseInt(sOrientation_), StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
							} else if (Util.nvl(mUploadImageArr_A.get(k).ImageExt.toLowerCase()).equals("jpg") || Util.nvl(mUploadImageArr_A.get(k).ImageExt.toLowerCase()).equals("jpeg")) {
								ImageUtil.saveImageFileRotate(bit, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_T, THUMB_RESIZE_QUALITY, Integer.parseInt(sOrientation_), StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
							} else {
								ImageUtil.saveImageFileRotate(bit, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_T, THUMB_RESIZE_QUALITY, Integer.parseInt(sOrientation_), StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
							}
						}

						if (Util.nvl(QUALITY).equals("H")) {
							// The "H" size comes from the untouched original; otherwise it is the
							// size of the _R file just written.
							mUploadImageArr_A.get(k).ImageSize_O = ImageUtil.getFileSize(mUploadImageArr_A.get(k).OriImagePath);
						} else {
							mUploadImageArr_A.get(k).ImageSize_O = ImageUtil.getFileSize(StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_R);
						}

						// Sizes are read only after both files are saved; reading them earlier
						// would miss the new files.
						mUploadImageArr_A.get(k).ImageSize_R = ImageUtil.getFileSize(StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_R);
						mUploadImageArr_A.get(k).ImageSize_T = ImageUtil.getFileSize(StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(k).ImageName_T);

						// arg2 is the list index, not a count. Because skipped images send
						// nothing, the values can jump, for example 0 then 2.
						setCompressProgress(k);
					}
					// This value reaches onPostExecute, which does not read it.
					return 0;
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						integer -> {
							// The handler receives message 1000 both here and from the error
							// handler below. After an error, the list may be only partly filled.
							onPostExecute(integer);
							task.dispose();
						},
						throwable -> onPostExecute(0));

	}

	/**
	 * Posts what = 1000 with a map whose "imageArr" key holds the processed list. The receiver
	 * runs on mHandler's thread.
	 */
	protected void onPostExecute(Integer result) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("imageArr", mUploadImageArr_A);

		Message msg = mHandler.obtainMessage();
		msg.what = 1000;
		msg.obj = (Object) map;
		mHandler.sendMessage(msg);
	}
		

	protected void onProgressUpdate(Integer... progress) {
		
	}

	private void setCompressProgress(int progress) {
		// Each call obtains a fresh Message, because a Message cannot be reused after sendMessage.
		Message msg = mHandler.obtainMessage();
		// what PHOTO_PROGRESS with arg1 PHOTO_COMPRESS_SUCCESS_UPDATE marks a compression progress
		// step.
		msg.what = CommonInfo.PHOTO_PROGRESS;
		msg.arg1 = CommonInfo.PHOTO_COMPRESS_SUCCESS_UPDATE;
		msg.arg2 = progress;
		mHandler.sendMessage(msg);
	}

	/**
	 * A new formatter is built on each call, in the device's default time zone, so the result has
	 * second resolution. Names made in the same second differ only by the random suffix.
	 */
	public String dtCurrent() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd_HHmmss");
		java.util.Date currentTime = new java.util.Date();
		String dTime = formatter.format(currentTime);
		return dTime;
	}
	
	/**
	 * Copies date, flash, GPS, make, model and white-balance tags from the first path to the
	 * second. It is not called within this class.
	 */
	public void setEXIFInfo(String sOriPathName_, String sResizePathName_){
		String sDateTime_ = "";
		String sFlash_ = "";
		String sGPSLatitude_ = "";
		String sGPSLatitudeRef_ = "";
		String sGPSLongitude_ = "";
		String sGPSLongitudeRef_ = "";
		String sMake_ = "";
		String sModel_ = "";
		String sWhiteBalance_ = "";
		// 읽기 도중 오류가 나면 이후 항목은 빈 값으로 둔다
		try {
			ExifInterface exif = new ExifInterface(sOriPathName_);
			sDateTime_ = exif.getAttribute(ExifInterface.TAG_DATETIME);
			sFlash_ = exif.getAttribute(ExifInterface.TAG_FLASH);
			sGPSLatitude_ = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
			sGPSLatitudeRef_ = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
			sGPSLongitude_ = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
			sGPSLongitudeRef_ = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
			exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
			exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
			sMake_ = exif.getAttribute(ExifInterface.TAG_MAKE);
			sModel_ = exif.getAttribute(ExifInterface.TAG_MODEL);
			exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			sWhiteBalance_ = exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
		} catch (Exception e) { }

		// Only non-empty tags are written. saveAttributes then rewrites the resized file, and any
		// failure is silently discarded, leaving the file as it was.
		try {
			ExifInterface exif = new ExifInterface(sResizePathName_);
			if(!AlbumUtil.nvl(sDateTime_).equals("")){ 
				exif.setAttribute(ExifInterface.TAG_DATETIME, sDateTime_);
			}
			if(!AlbumUtil.nvl(sFlash_).equals("")){
				exif.setAttribute(ExifInterface.TAG_FLASH, sFlash_);
			}
			if(!AlbumUtil.nvl(sGPSLatitude_).equals("")){
				exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, sGPSLatitude_);
			}
			if(!AlbumUtil.nvl(sGPSLatitudeRef_).equals("")){
				exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, sGPSLatitudeRef_);
			}
			if(!AlbumUtil.nvl(sGPSLongitude_).equals("")){
				exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, sGPSLongitude_);
			}
			if(!AlbumUtil.nvl(sGPSLongitudeRef_).equals("")){
				exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, sGPSLongitudeRef_);
			}
			if(!AlbumUtil.nvl(sMake_).equals("")){
				exif.setAttribute(ExifInterface.TAG_MAKE, sMake_);
			}
			if(!AlbumUtil.nvl(sModel_).equals("")){
				exif.setAttribute(ExifInterface.TAG_MODEL, sModel_);
			}
			if(!AlbumUtil.nvl(sWhiteBalance_).equals("")){
				exif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, sWhiteBalance_);
			}
			exif.saveAttributes();
		} catch (Exception e) { }
	}
}
