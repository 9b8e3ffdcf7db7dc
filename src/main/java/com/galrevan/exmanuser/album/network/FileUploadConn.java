/*
 * Sends one file as a single-part multipart/form-data POST on a new thread and posts the outcome
 * to the handler. The constructor starts the work itself, so the caller keeps nothing but the
 * handler. Any exception counts as failure, including a missing url or path.
 */
package com.galrevan.exmanuser.album.network;

import android.os.Handler;
import android.os.Message;

import com.galrevan.util.CommonInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Uploads one log file (params "url", "path", "fileName") as a multipart form post on a background
 * thread, then tells the handler: what ERROR_FILE_UPLOAD_SUCCESS on success, ERROR_FILE_UPLOAD_FAIL
 * on failure, obj the tag given ("DEBUG" or "ERROR").
 */
public class FileUploadConn {
    public static final int UPLOAD_OK = CommonInfo.ERROR_FILE_UPLOAD_SUCCESS;
    public static final int UPLOAD_FAIL = CommonInfo.ERROR_FILE_UPLOAD_FAIL;

    public FileUploadConn(final Handler handler, final String tag, final HashMap<String, String> param) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = upload(param);
                // obtainMessage(what, obj) puts the result in what and the tag in obj; the message
                // is handled on the handler's own thread.
                Message msg = handler.obtainMessage(ok ? UPLOAD_OK : UPLOAD_FAIL, tag);
                handler.sendMessage(msg);
            }
        }).start();
    }

    private static boolean upload(HashMap<String, String> param) {
        // The timestamp makes the boundary unlikely to occur inside the file bytes; it is closed
        // below with a trailing "--".
        String boundary = "----upload" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            File file = new File(param.get("path"));
            conn = (HttpURLConnection) new URL(param.get("url")).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // The try-with-resources closes the output before getResponseCode, which finishes the
            // request body first.
            try (DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                 InputStream in = new FileInputStream(file)) {
                out.writeBytes("--" + boundary + "\r\n");
                // Written as UTF-8 bytes, unlike the writeBytes lines, which keep only the low
                // byte of each char, so a non-ASCII file name survives.
                out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + param.get("fileName") + "\"\r\n").getBytes("UTF-8"));
                out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                out.writeBytes("\r\n--" + boundary + "--\r\n");
            }
            // Only 200 counts as success; any other status, even another 2xx, reports failure.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
