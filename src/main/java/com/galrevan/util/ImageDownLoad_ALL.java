/*
 * Downloads every photo in a list of album items into the device's shared image collection on a
 * background thread while a horizontal progress dialog is shown. Creating the object starts the
 * work, because the constructor stores the handler, item list and fallback domain and then calls
 * RxTask. For each item, a URL is built from the item's server flag. The bytes are then streamed
 * into a new MediaStore image record, and progress is posted back to the main thread. At the end
 * the dialog is dismissed, and the handler gets a success or failure message.
 */
package com.galrevan.util;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.galrevan.exmanuser.item.AlbumDetailItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/***********************************************************
 * 앨범 상세 이미지 다운로드 클래스
 **********************************************************/
public class ImageDownLoad_ALL {
    private ProgressDialog mDialog;
    private Handler mHandler;
    private Context mContext;
    private String domain;
    /**
     * The empty list set here is replaced by the constructor's argument. The same list is read by
     * the background loop and by the progress text for its total count.
     */
    private ArrayList<AlbumDetailItem> mAlbumDetailItemArr = new ArrayList<>();
    /**
     * Kept in a field so the subscriber can dispose of its own subscription once the result has
     * been delivered.
     */
    Disposable task;


    /***********************************************************
     * 생성자
     **********************************************************/

    public ImageDownLoad_ALL(Context context, Handler handler, ArrayList<AlbumDetailItem> arr, String domain) {
        mHandler = handler;
        mAlbumDetailItemArr = arr;
        mContext = context;
        this.domain = domain;
        // RxTask creates and shows the dialog directly, so this UI work runs on the thread that
        // calls the constructor.
        RxTask();
    }

    private void RxTask(){
        mDialog = new ProgressDialog(mContext);
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setMessage("사진 다운로드 중...");
        mDialog.show();
        // result stays -1 unless the whole loop finishes. Any exception jumps to the empty catch,
        // so -1 is returned and the failure message is sent, while items already saved stay saved.
        task = Observable.fromCallable(() -> {int result = -1;
            int count;
            try {
                Thread.sleep(100);
                for (int i = 0; i < mAlbumDetailItemArr.size(); i++) {
                    String url = "";
                    // The URL depends on the flag. For "FOOD" it is the item domain plus the photo
                    // path as is. For "U" it is the constructor's domain plus the whole photo path
                    // URL-encoded. For any other flag it is the item domain, the path's directory,
                    // "/" and the encoded photo name, built only when all three fields are
                    // non-empty.
                    if (Util.nvl(mAlbumDetailItemArr.get(i).getServerFlag()).equals("FOOD")) {
                        url = mAlbumDetailItemArr.get(i).getDomain() + mAlbumDetailItemArr.get(i).getPhotoFile_R();
                    } else if (Util.nvl(mAlbumDetailItemArr.get(i).getServerFlag()).equals("U")) {
                        url = domain + java.net.URLEncoder.encode(Util.nvl(mAlbumDetailItemArr.get(i).getPhotoFile_R()), "UTF-8");
                    } else {
                        if (Util.nvl(mAlbumDetailItemArr.get(i).getPhotoFile_R()).equals("") ||
                                Util.nvl(mAlbumDetailItemArr.get(i).getDomain()).equals("") ||
                                Util.nvl(mAlbumDetailItemArr.get(i).getPhotoName()).equals("")) {
                        } else {
                            // Example: path "a/b/c.jpg" with name "x y.jpg" gives idx 3, so the
                            // URL is domain + "a/b" + "/" + "x+y.jpg", since URLEncoder turns a
                            // space into "+".
                            int idx = mAlbumDetailItemArr.get(i).getPhotoFile_R().lastIndexOf("/");
                            url = mAlbumDetailItemArr.get(i).getDomain() + mAlbumDetailItemArr.get(i).getPhotoFile_R().substring(0, idx) + "/" + java.net.URLEncoder.encode(mAlbumDetailItemArr.get(i).getPhotoName(), "UTF-8");
                        }
                    }


                    // Items that produced no URL are skipped and are not counted as failures.
                    if (url.equals("")) {
                        continue;
                    }
                    URL u = new URL(url);
                    URLConnection conection = u.openConnection();
                    conection.connect();
                    // get file Total Length
                    int lenghtOfFile = conection.getContentLength();

                    // File Type
                    String fileExt = MimeTypeMap.getFileExtensionFromUrl(mAlbumDetailItemArr.get(i).getPhotoName());
                    // The MIME type comes from the extension of the photo name, not the URL. When
                    // the extension is unknown, image/jpeg is used.
                    String fileExtType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
                    if (fileExtType == null) {
                        fileExtType = "image/jpeg";
                    }

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, mAlbumDetailItemArr.get(i).getPhotoName());
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, fileExtType);

                    // RELATIVE_PATH exists only from API 29, where the record is placed under
                    // Pictures. Earlier versions use MediaStore's default location.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                    }

                    // insert creates an empty record that is filled below. A null Uri aborts the
                    // whole batch through the IOException.
                    Uri imageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                    if (imageUri == null)
                        throw new IOException("Failed to create new MediaStore record.");

                    // try-with-resources closes both streams for each item, even when a read or
                    // write fails. The input comes from a fresh stream on the URL, not from the
                    // connection used for the length.
                    try (InputStream input = new BufferedInputStream(u.openStream());
                         OutputStream output = mContext.getContentResolver().openOutputStream(imageUri)) {

                    byte[] data = new byte[1024];

                    long total = 0;

                    // The percentage is total*100/length, so 512 of 2048 bytes gives 25. total is
                    // a long, so the multiplication cannot overflow an int. The index is passed
                    // one-based.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        publishProgress((int) ((total * 100) / lenghtOfFile), 100, i + 1);

                        // writing data to file
                        output.write(data, 0, count);

                    }

                    // flushing output
                    output.flush();
                    }
                }
                result = 0;
            } catch (Exception e) {
            }
            return  result;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The dialog is closed before the handler is notified, on the main thread
                    // because of observeOn.
                    mDialog.dismiss();

                    Message message = mHandler.obtainMessage();
                    if (result == 0) {
                        message.what = CommonInfo.ALL_PHOTO_DOWN_SUCCESS;
                    } else {
                        message.what = CommonInfo.ALL_PHOTO_DOWN_FAIL;
                    }
                    mHandler.sendMessage(message);
                    task.dispose();
                });

    }

    /**
     * Called from the io thread, so the dialog updates are scheduled onto the main thread. idx is
     * the one-based position shown against the list size.
     */
    private void publishProgress(int currentProgress, int max, int idx) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            mDialog.setProgress(currentProgress);
            mDialog.setMessage("사진 다운로드 중... ("+idx+"/"+mAlbumDetailItemArr.size()+")");
        });
    }
}
