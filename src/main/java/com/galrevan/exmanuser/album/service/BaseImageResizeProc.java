/*
 * Shrinks a batch of picked images on a background thread and reports each step to a UI Handler.
 * The constructor stores its inputs and starts the work at once. For each image whose original
 * file exists, the work gives it a generated name and upload folder, loads a bitmap capped at
 * PHOTO_MAX_SIZE and records its width and height. It then saves the bitmap into the app's
 * PHOTO_UPLOAD folder, rotated if a numeric orientation is set, and records the saved file's size.
 * Progress, completion (what 1000) and failure (what -1) each reach the Handler as Messages, while
 * setEXIFInfo copies selected EXIF tags from one file to another.
 */
package com.galrevan.exmanuser.album.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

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

public class BaseImageResizeProc {
    private Context mContext = null;
    private Handler mHandler = null;
    private String sResult = "";
    /**
     * Holds the caller's list itself, not a copy, so the names, sizes and dimensions written
     * during the work are visible to whoever passed the list in.
     */
    private ArrayList<ImageData> mUploadImageArr_A = new ArrayList<ImageData>();
    private String mUploadPath = "";
    /**
     * Subscription for the running work; both the success and the error callbacks dispose it once
     * they have sent their message.
     */
    Disposable task;

    /**
     * Work begins inside the constructor, so the Handler must be able to receive messages as soon
     * as this object is built.
     */
    public BaseImageResizeProc(Context context, Handler handler, ArrayList<ImageData> uploadImageArr, String uploadPath) {
        mContext = context;
        mHandler = handler;
        mUploadImageArr_A = uploadImageArr;
        mUploadPath = uploadPath;
        RxTask();
    }

    /**
     * Runs the whole loop inside fromCallable on an io thread and delivers the result on the main
     * thread; any uncaught exception in the loop stops the remaining images and goes to the error
     * callback.
     */
    private void RxTask() {
        task = io.reactivex.Observable.fromCallable(() -> {
                    for (int i = 0; i < mUploadImageArr_A.size(); i++) {
                        // Skip only images confirmed missing; a failed check still proceeds
                        boolean isExist = true;
                        // An exception while checking the path is swallowed and leaves isExist
                        // true, so only a definite "does not exist" skips the image.
                        try {
                            File chkFile = new File(mUploadImageArr_A.get(i).OriImagePath);
                            if (!chkFile.exists()) {
                                isExist = false;
                            }
                        } catch (Exception ignored) {
                        }
                        if (isExist) {
                            String sImageName = mUploadImageArr_A.get(i).ImageName;
                            // Takes the text after the last dot, lowercased, so "IMG_01.JPG" gives
                            // "jpg"; with no dot lastIndexOf returns -1 and the whole name becomes
                            // the extension.
                            String sImageExt = sImageName.substring(sImageName.lastIndexOf(".") + 1, sImageName.length()).toLowerCase();
                            String sRandomNum = "";
                            // Base name is the dtCurrent timestamp followed by
                            // AlbumUtil.getRandomNum(), with any spaces turned into underscores so
                            // the name can be used in a path.
                            sRandomNum = dtCurrent() + AlbumUtil.getRandomNum();
                            sRandomNum = sRandomNum.replaceAll(" ", "_");
                            // From one base name B and extension "jpg" this yields UploadImageName
                            // B, ImageName_R "B_R.jpg", ImageName_R_DB "B_R" and ImageExt "jpg".
                            mUploadImageArr_A.get(i).UploadImageName = sRandomNum;
                            mUploadImageArr_A.get(i).ImageName_R = sRandomNum + "_R." + sImageExt;
                            mUploadImageArr_A.get(i).ImageName_R_DB = sRandomNum + "_R";
                            mUploadImageArr_A.get(i).ImageExt = sImageExt;
                            // Folder is "PHOTO_" plus the first four characters of
                            // Util.getTodayDate(), then "/" and the upload path given to the
                            // constructor.
                            mUploadImageArr_A.get(i).UploadPath = "PHOTO_" + Util.getTodayDate().substring(0, 4) + "/" + mUploadPath;
                            String sOrientation = "";
                            // An orientation is kept only if it parses as an integer; anything
                            // else is cleared so the image takes the non-rotating branch below.
                            if (!Util.nvl(mUploadImageArr_A.get(i).Orientation).equals("")) {
                                sOrientation = mUploadImageArr_A.get(i).Orientation;
                                try {
                                    Integer.parseInt(sOrientation);
                                } catch (Exception e) {
                                    sOrientation = "";
                                }
                            }
                            if (Util.nvl(sOrientation).equals("")) {
                                int MAX_WIDTH = Integer.parseInt(StaticObj.PHOTO_MAX_SIZE);
                                // If the bitmap comes back null, getWidth throws, the catch leaves
                                // Width and Height at "0", and the null bitmap is still passed to
                                // the save call.
                                Bitmap bm_Origin = ImageUtil.getBitmapImage(mUploadImageArr_A.get(i).OriImagePath, MAX_WIDTH);
                                mUploadImageArr_A.get(i).Width = "0";
                                mUploadImageArr_A.get(i).Height = "0";
                                try {
                                    mUploadImageArr_A.get(i).Width = Integer.toString(bm_Origin.getWidth());
                                    mUploadImageArr_A.get(i).Height = Integer.toString(bm_Origin.getHeight());
                                } catch (Exception e1) {
                                    mUploadImageArr_A.get(i).Width = "0";
                                    mUploadImageArr_A.get(i).Height = "0";
                                }
                                // PNG files get the PNG writer; "jpg", "jpeg" and every other
                                // extension share the same saveImageFile call.
                                if (Util.nvl(mUploadImageArr_A.get(i).ImageExt.toLowerCase()).equals("png")) {
                                    ImageUtil.saveImageFile_PNG(bm_Origin, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(i).ImageName_R, Integer.parseInt(StaticObj.PHOTO_QUALITY), StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
                                } else if (Util.nvl(mUploadImageArr_A.get(i).ImageExt.toLowerCase()).equals("jpg") || Util.nvl(mUploadImageArr_A.get(i).ImageExt.toLowerCase()).equals("jpeg")) {
                                    ImageUtil.saveImageFile(bm_Origin, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(i).ImageName_R, Integer.parseInt(StaticObj.PHOTO_QUALITY), StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
                                } else {
                                    ImageUtil.saveImageFile(bm_Origin, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(i).ImageName_R, Integer.parseInt(StaticObj.PHOTO_QUALITY), StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
                                }
                            } else {
                                int MAX_WIDTH = Integer.parseInt(StaticObj.PHOTO_MAX_SIZE);
                                Bitmap bm_Origin = ImageUtil.getBitmapImage(mUploadImageArr_A.get(i).OriImagePath, MAX_WIDTH);

                                mUploadImageArr_A.get(i).Width = "0";
                                mUploadImageArr_A.get(i).Height = "0";
                                try {
                                    // For 90 or 270 the sides are swapped when the bitmap is wider
                                    // than tall, so the recorded size is the upright one: a
                                    // 1280x960 bitmap records Width "960", Height "1280", while a
                                    // 960x1280 bitmap keeps its values.
                                    if (Util.nvl(sOrientation).equals("90") || Util.nvl(sOrientation).equals("270")) {
                                        if (bm_Origin.getWidth() > bm_Origin.getHeight()) {
                                            mUploadImageArr_A.get(i).Width = Integer.toString(bm_Origin.getHeight());
                                            mUploadImageArr_A.get(i).Height = Integer.toString(bm_Origin.getWidth());
                                        } else {
                                            mUploadImageArr_A.get(i).Width = Integer.toString(bm_Origin.getWidth());
                                            mUploadImageArr_A.get(i).Height = Integer.toString(bm_Origin.getHeight());
                                        }
                                    } else {
                                        mUploadImageArr_A.get(i).Width = Integer.toString(bm_Origin.getWidth());
                                        mUploadImageArr_A.get(i).Height = Integer.toString(bm_Origin.getHeight());
                                    }
                                } catch (Exception e1) {
                                    mUploadImageArr_A.get(i).Width = "0";
                                    mUploadImageArr_A.get(i).Height = "0";
                                }
                                // sOrientation has already passed an integer parse above, so this
                                // yields the same number, which the rotating writers receive as
                                // the angle.
                                int iOrientation = 0;
                                if (sOrientation != null && !sOrientation.isEmpty()) {
                                    try {
                                        iOrientation = Integer.parseInt(sOrientation);
                                    } catch (NumberFormatException e) {
                                        Log.w("BaseImageResizeProc", "Invalid orientation value: " + sOrientation + ". Defaulting to 0.");
                                        iOrientation = 0;
                                    }
                                }
                                // Same extension split as the unrotated branch, but through the
                                // writers that also take the orientation.
                                if (Util.nvl(mUploadImageArr_A.get(i).ImageExt.toLowerCase()).equals("png")) {
                                    ImageUtil.saveImageFileRotate_PNG(bm_Origin, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(i).ImageName_R, Integer.parseInt(StaticObj.PHOTO_QUALITY), iOrientation, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
                                } else if (Util.nvl(mUploadImageArr_A.get(i).ImageExt.toLowerCase()).equals("jpg") || Util.nvl(mUploadImageArr_A.get(i).ImageExt.toLowerCase()).equals("jpeg")) {
                                    ImageUtil.saveImageFileRotate(bm_Origin, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(i).ImageName_R, Integer.parseInt(StaticObj.PHOTO_QUALITY), iOrientation, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
                                } else {
                                    ImageUtil.saveImageFileRotate(bm_Origin, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(i).ImageName_R, Integer.parseInt(StaticObj.PHOTO_QUALITY), iOrientation, StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext));
                                }
                            }
                            // Size is read from the file just written, so it reflects the saved
                            // result; the progress index is the zero-based list position, and
                            // skipped images send no progress message.
                            mUploadImageArr_A.get(i).ImageSize_R = ImageUtil.getFileSize(StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/" + mUploadImageArr_A.get(i).ImageName_R);
                            setCompressProgress(i);
                        }
                    }
                    // The returned 0 is only handed to onPostExecute.
                    return 0;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // Runs on the main thread after every image has been handled.
                    onPostExecute(integer);
                    if (task != null) { // Check if task is not null before disposing
                        if (!task.isDisposed()) {
                            task.dispose();
                        }
                    }
                }, obj -> {
                    // The Handler gets what -1 with the Throwable in obj; images before the
                    // failure keep the fields already written to them.
                    Log.e("BaseImageResizeProc", "Image resize task failed", obj);
                    Message error = mHandler.obtainMessage();
                    error.what = -1;
                    error.obj = obj;
                    mHandler.sendMessage(error);
                    if (task != null) {
                        if (!task.isDisposed()) {
                            task.dispose();
                        }
                    }
                });
    }

    /**
     * Does nothing here; being protected, a subclass may override it.
     */
    protected void onProgressUpdate(Integer... values) {

    }

    /**
     * Wraps the same list, under the key "imageArr", in a HashMap and sends it as what 1000.
     */
    protected void onPostExecute(Integer integer) {
        HashMap resultMap = new HashMap<String, ArrayList<ImageData>>();
        resultMap.put("imageArr", mUploadImageArr_A);

        Message msg = mHandler.obtainMessage();
        msg.what = 1000;
        msg.obj = resultMap;
        mHandler.sendMessage(msg);
    }

    /**
     * Called from the io thread; the Handler delivers the message on its own looper, with the
     * image's list index in arg2.
     */
    private void setCompressProgress(int compressProgressCnt) {
        Message msg = mHandler.obtainMessage();
        msg.what = CommonInfo.PHOTO_PROGRESS;
        msg.arg1 = CommonInfo.PHOTO_COMPRESS_SUCCESS_UPDATE;
        msg.arg2 = compressProgressCnt;
        mHandler.sendMessage(msg);
    }

    /**
     * Formats the current time as yyMMdd_HHmmssSSS, a 16-character string with one underscore and
     * no spaces; a new formatter is built per call.
     */
    public String dtCurrent() {
        long now = System.currentTimeMillis();
        Date date = new Date(now);
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyMMdd_HHmmssSSS");
        String sDate = sdfNow.format(date).toString();
        return sDate;
    }

    /**
     * Reads twelve tags from the source file but writes back only nine; ImageLength, ImageWidth
     * and Orientation are read and never copied.
     */
    public void setEXIFInfo(String sPath_Origin, String sPath_Resize) {
        String sTag_DateTime = "";
        String sTag_Flash = "";
        String sTag_GPSLatitude = "";
        String sTag_GPSLatitudeRef = "";
        String sTag_GPSLongitude = "";
        String sTag_GPSLongitudeRef = "";
        String sTag_ImageLength = "";
        String sTag_ImageWidth = "";
        String sTag_Make = "";
        String sTag_Model = "";
        String sTag_Orientation = "";
        String sTag_WhiteBalance = "";

        // Any failure opening or reading the source is swallowed, leaving the remaining tags as
        // empty strings so they are skipped below.
        try {
            ExifInterface exif_Origin = new ExifInterface(sPath_Origin);
            sTag_DateTime = exif_Origin.getAttribute("DateTime");
            sTag_Flash = exif_Origin.getAttribute("Flash");
            sTag_GPSLatitude = exif_Origin.getAttribute("GPSLatitude");
            sTag_GPSLatitudeRef = exif_Origin.getAttribute("GPSLatitudeRef");
            sTag_GPSLongitude = exif_Origin.getAttribute("GPSLongitude");
            sTag_GPSLongitudeRef = exif_Origin.getAttribute("GPSLongitudeRef");
            sTag_ImageLength = exif_Origin.getAttribute("ImageLength");
            sTag_ImageWidth = exif_Origin.getAttribute("ImageWidth");
            sTag_Make = exif_Origin.getAttribute("Make");
            sTag_Model = exif_Origin.getAttribute("Model");
            sTag_Orientation = exif_Origin.getAttribute("Orientation");
            sTag_WhiteBalance = exif_Origin.getAttribute("WhiteBalance");
        } catch (Exception e) {

        }

        try {
            ExifInterface exif_Resize = new ExifInterface(sPath_Resize);
            // A tag is written only when AlbumUtil.nvl of its value is not empty, so tags the
            // source lacks are not set on the target.
            if (!AlbumUtil.nvl(sTag_DateTime).equals("")) {
                exif_Resize.setAttribute("DateTime", sTag_DateTime);
            }
            if (!AlbumUtil.nvl(sTag_Flash).equals("")) {
                exif_Resize.setAttribute("Flash", sTag_Flash);
            }
            if (!AlbumUtil.nvl(sTag_GPSLatitude).equals("")) {
                exif_Resize.setAttribute("GPSLatitude", sTag_GPSLatitude);
            }
            if (!AlbumUtil.nvl(sTag_GPSLatitudeRef).equals("")) {
                exif_Resize.setAttribute("GPSLatitudeRef", sTag_GPSLatitudeRef);
            }
            if (!AlbumUtil.nvl(sTag_GPSLongitude).equals("")) {
                exif_Resize.setAttribute("GPSLongitude", sTag_GPSLongitude);
            }
            if (!AlbumUtil.nvl(sTag_GPSLongitudeRef).equals("")) {
                exif_Resize.setAttribute("GPSLongitudeRef", sTag_GPSLongitudeRef);
            }
            if (!AlbumUtil.nvl(sTag_Make).equals("")) {
                exif_Resize.setAttribute("Make", sTag_Make);
            }
            if (!AlbumUtil.nvl(sTag_Model).equals("")) {
                exif_Resize.setAttribute("Model", sTag_Model);
            }
            if (!AlbumUtil.nvl(sTag_WhiteBalance).equals("")) {
                exif_Resize.setAttribute("WhiteBalance", sTag_WhiteBalance);
            }
            // Writes the changed tags into the target file; any exception here, including one from
            // opening the target, is swallowed.
            exif_Resize.saveAttributes();
        } catch (Exception e) {
        }
    }
}
