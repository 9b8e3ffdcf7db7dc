/*
 * The constructor starts the upload at once. A callable on the io scheduler POSTs a multipart body
 * to serviceDomain + PROFILE_URL: the group_cd and cust_id text parts, then the file part, then
 * the closing boundary. It returns the trimmed response body as the stored path. An empty string
 * is the single failure signal: an exception, a non-200 status or an empty body all become "". The
 * main-thread subscriber turns that string into the handler's arg1 and obj.
 */
package com.galrevan.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galrevan.exmanuser.StaticObj;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one file (a child's photo, a medicine signature) for a school (groupCd) and child
 * (custId) to the school's upload page, as multipart/form-data, in the background. The handler
 * then gets what FILE_UPLOAD_RESULT (5010) with arg1 FILE_UPLOAD_SUCCESS (5008) and the stored
 * path that the server answers as obj, or arg1 FILE_UPLOAD_FAIL (5009).
 */
public class FileUpload {
    /**
     * Each part begins with "--" plus this boundary, and the body ends with "--" + boundary +
     * "--".
     */
    private static final String BOUNDARY = "----KidsLoveUpload";

    private final Handler mHandler;
    private final String mFilePath;
    private final String mFileName;
    private final String mGroupCd;
    private final String mCustId;
    Disposable task;

    public FileUpload(Context context, Handler handler, String filePath, String fileName, String groupCd, String custId) {
        mHandler = handler;
        mFilePath = filePath;
        mFileName = fileName;
        mGroupCd = groupCd;
        mCustId = custId;
        RxTask();
    }

    private void RxTask() {
        task = Observable.fromCallable(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(StaticObj.serviceDomain + StaticObj.PROFILE_URL).openConnection();
                // TIME_OUT is treated as seconds and converted to the milliseconds these setters
                // take, e.g. 30 gives 30000.
                conn.setConnectTimeout(StaticObj.TIME_OUT * 1000);
                conn.setReadTimeout(StaticObj.TIME_OUT * 1000);
                // Required before getOutputStream can write a request body.
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                // Closing the output stream here ends the request body before getResponseCode
                // sends the request and waits for the answer.
                try (DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                     InputStream in = new FileInputStream(mFilePath)) {
                    field(out, "group_cd", Util.nvl(mGroupCd));
                    field(out, "cust_id", Util.nvl(mCustId));
                    // File part header: the file name goes in as given, encoded in UTF-8, with a
                    // generic binary content type.
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                            + mFileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                    // The final boundary with its trailing "--" closes the multipart body.
                    out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
                }
                // Any non-200 status is reported as a failure through the empty string.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "";
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[1024];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        body.write(buf, 0, n);
                    }
                }
                // Trimming drops surrounding whitespace and line breaks from the path; a body of
                // only whitespace becomes "" and counts as a failure.
                return body.toString("UTF-8").trim();
            } catch (Exception e) {
                return "";
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    Message message = mHandler.obtainMessage();
                    message.what = CommonInfo.FILE_UPLOAD_RESULT;
                    // The outcome comes only from whether the path is empty.
                    message.arg1 = path.isEmpty() ? CommonInfo.FILE_UPLOAD_FAIL : CommonInfo.FILE_UPLOAD_SUCCESS;
                    message.obj = path;
                    mHandler.sendMessage(message);
                    task.dispose();
                });
    }

    /**
     * Writes one text part: the boundary line, its header, a blank line, the value in UTF-8 and a
     * CRLF. writeBytes keeps only the low byte of each char, so field names must be ASCII; the
     * value goes through getBytes and may be any text.
     */
    private static void field(DataOutputStream out, String name, String value) throws java.io.IOException {
        out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n");
        out.write(value.getBytes("UTF-8"));
        out.writeBytes("\r\n");
    }
}
