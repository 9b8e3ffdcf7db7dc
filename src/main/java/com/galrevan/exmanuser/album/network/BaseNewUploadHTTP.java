package com.galrevan.exmanuser.album.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galrevan.exmanuser.album.util.AlbumUtil;
import com.galrevan.exmanuser.album.util.CommonInfo;
import com.galrevan.exmanuser.newalbum.ImageData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Uploads the resized images of a batch to object storage (CommonInfo.STORAGE_URL, with the
 * X-Auth-Token that NewUcloudHTTP fetched), one PUT per file to STORAGE_URL/UploadPath/name_DB.
 * Reports to the handler as NewUploadService expects: what PHOTO_PROGRESS with arg1
 * PHOTO_PROGRESS_INIT (a file starts: arg2 its byte size, obj its index), PHOTO_SVC_PROGRESS_UPDATE
 * (bytes sent so far) and PHOTO_UPLOAD_SUCCESS_SQLITE_UPDATE (image uploaded, obj its ImageId);
 * then what PHOTO_UPLOAD_RESULT with arg1 PHOTO_UPLOAD_SUCCESS and the failed ImageIds,
 * comma-separated, as obj (arg1 PHOTO_UPLOAD_FAIL if the batch could not run at all).
 */
public class BaseNewUploadHTTP {

    private static final String TAG = "BaseNewUploadHTTP";

    protected Context mContext;
    protected Handler mHandler;
    protected String mLocalPath;
    protected ArrayList<ImageData> mUploadImageArr;
    protected String mUploadPath;
    protected String mQuality;
    public Disposable task;

    public BaseNewUploadHTTP(Context context, Handler handler, String localPath, ArrayList<ImageData> uploadImageArr, String uploadPath, String quality) {
        mContext = context;
        mHandler = handler;
        mLocalPath = localPath;
        // A copy, since the service clears its own list when the batch result arrives.
        mUploadImageArr = new ArrayList<ImageData>(uploadImageArr);
        mUploadPath = uploadPath;
        mQuality = quality;
        RxTask();
    }

    /** Local file and object name of each file sent for one image: here the resized image only. */
    protected ArrayList<String[]> getUploadFiles(ImageData data) {
        ArrayList<String[]> files = new ArrayList<String[]>();
        files.add(new String[] { mLocalPath + "/" + data.ImageName_R, data.ImageName_R_DB });
        return files;
    }

    private void RxTask() {
        task = Observable.fromCallable(() -> {
            StringBuilder failed = new StringBuilder();
            for (int i = 0; i < mUploadImageArr.size(); i++) {
                ImageData data = mUploadImageArr.get(i);
                ArrayList<String[]> files = getUploadFiles(data);
                int total = 0;
                for (String[] f : files) {
                    total += (int) new File(f[0]).length();
                }
                send(CommonInfo.PHOTO_PROGRESS, CommonInfo.PHOTO_PROGRESS_INIT, total, Integer.valueOf(i));

                boolean ok = true;
                int sent = 0;
                for (String[] f : files) {
                    int size = putObject(f[0], data.UploadPath + "/" + f[1], data.ImageExt, sent);
                    if (size < 0) {
                        ok = false;
                        break;
                    }
                    sent += size;
                }
                if (ok) {
                    send(CommonInfo.PHOTO_PROGRESS, CommonInfo.PHOTO_UPLOAD_SUCCESS_SQLITE_UPDATE, sent, data.ImageId);
                } else {
                    if (failed.length() > 0) failed.append(",");
                    failed.append(data.ImageId);
                }
            }
            return failed.toString();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    send(CommonInfo.PHOTO_UPLOAD_RESULT, CommonInfo.PHOTO_UPLOAD_SUCCESS, 0, result);
                    task.dispose();
                }, error -> {
                    Log.e(TAG, "upload err = " + error);
                    send(CommonInfo.PHOTO_UPLOAD_RESULT, CommonInfo.PHOTO_UPLOAD_FAIL, 0, "");
                });
    }

    /** PUTs one file; returns its byte count, or -1 when the file is missing or the store refuses. */
    private int putObject(String localFile, String objectName, String ext, int sentBefore) {
        File file = new File(localFile);
        if (!file.exists()) {
            return -1;
        }
        try {
            URL url = new URL(CommonInfo.STORAGE_URL + "/" + objectName);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);
            conn.setRequestMethod("PUT");
            conn.setRequestProperty("X-Auth-Token", CommonInfo.AUTH_TOKEN);
            conn.setRequestProperty("Content-Type", "image/" + AlbumUtil.nvl(ext).toLowerCase());
            conn.setFixedLengthStreamingMode(file.length());

            int sent = 0;
            byte[] buf = new byte[8192];
            InputStream in = new FileInputStream(file);
            try {
                OutputStream out = conn.getOutputStream();
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    sent += n;
                    send(CommonInfo.PHOTO_PROGRESS, CommonInfo.PHOTO_SVC_PROGRESS_UPDATE, sentBefore + sent, null);
                }
                out.close();

                int code = conn.getResponseCode();
                return (code == HttpURLConnection.HTTP_CREATED || code == HttpURLConnection.HTTP_OK) ? sent : -1;
            } finally {
                in.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e(TAG, "putObject err = " + e);
            return -1;
        }
    }

    private void send(int what, int arg1, int arg2, Object obj) {
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }
}
