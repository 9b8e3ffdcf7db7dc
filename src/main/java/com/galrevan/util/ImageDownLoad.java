/*
 * The constructor starts the save at once. A callable on the io scheduler first inserts a
 * MediaStore image record, then streams the URL into that record's output stream in 4 KB chunks.
 * It returns "" on success or the exception's message on failure. The main-thread subscriber maps
 * an empty string to DOWNLOAD_OK and anything else to DOWNLOAD_FAIL, then disposes the
 * subscription. When the copy fails, the record is deleted, so no empty entry stays in the
 * gallery.
 */
package com.galrevan.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves one photo from imageUrl into the phone's Pictures under photoName, in the background (as
 * ImageDownLoad_ALL does for a whole album). The handler then gets what PHOTO_DOWN_SUCCESS when it
 * is stored, or PHOTO_DOWN_FAIL with the error text as obj.
 */
public class ImageDownLoad {
    /**
     * Aliases of the CommonInfo codes, so callers can compare message.what with these names.
     */
    public static final int DOWNLOAD_OK = CommonInfo.PHOTO_DOWN_SUCCESS;
    public static final int DOWNLOAD_FAIL = CommonInfo.PHOTO_DOWN_FAIL;

    private final Context mContext;
    private final Handler mHandler;
    private final String mImageUrl;
    private final String mPhotoName;
    Disposable task;

    public ImageDownLoad(Context context, Handler handler, String imageUrl, String photoName) {
        mContext = context;
        mHandler = handler;
        mImageUrl = imageUrl;
        mPhotoName = photoName;
        RxTask();
    }

    private void RxTask() {
        task = Observable.fromCallable(() -> {
            try {
                // Extension and MIME type come from photoName, not from the URL; an unknown type
                // falls back to image/jpeg.
                String fileExt = MimeTypeMap.getFileExtensionFromUrl(mPhotoName);
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, mPhotoName);
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType == null ? "image/jpeg" : mimeType);
                // RELATIVE_PATH exists only from Android 10 (Q), where it places the file under
                // Pictures.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                }
                // insert returns null when no record could be made; this becomes an IOException
                // and is reported through its message.
                Uri imageUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (imageUri == null) {
                    throw new IOException("Failed to create new MediaStore record.");
                }
                try (InputStream input = new BufferedInputStream(new URL(mImageUrl).openStream());
                     OutputStream output = mContext.getContentResolver().openOutputStream(imageUri)) {
                    byte[] data = new byte[4096];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                } catch (IOException e) {
                    // Removes the partly written record before rethrowing to the outer catch,
                    // which turns the error into the failure text.
                    mContext.getContentResolver().delete(imageUri, null, null);
                    throw e;
                }
                return "";
            } catch (Exception e) {
                // String.valueOf turns a null message into "null", which is non-empty, so it is
                // still reported as a failure.
                return String.valueOf(e.getMessage());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(error -> {
                    Message message = mHandler.obtainMessage();
                    message.what = error.isEmpty() ? DOWNLOAD_OK : DOWNLOAD_FAIL;
                    message.obj = error;
                    mHandler.sendMessage(message);
                    task.dispose();
                });
    }
}
