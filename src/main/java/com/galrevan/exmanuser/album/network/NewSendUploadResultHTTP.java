/*
 * Builds a URL-encoded form from the params map, POSTs it on an io thread and hands the outcome to
 * the handler on the main thread. Exceptions inside the callable become a fail result with a fixed
 * message, so the subscriber receives a pair of result code and text. The constructor starts the
 * request, and task is disposed once the message is sent.
 */
package com.galrevan.exmanuser.album.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.galrevan.exmanuser.album.util.CommonInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers an uploaded album: POSTs every entry of the map but "url" as a form to the map's "url".
 * The reply goes to the handler as what PHOTO_SEND_RESULT: arg1 PHOTO_SEND_RESULT_SUCCESS when the
 * server accepted it (obj its reply text), arg1 PHOTO_SEND_RESULT_FAIL with the error text
 * otherwise.
 */
public class NewSendUploadResultHTTP {

    private final Handler mHandler;
    private final HashMap<String, String> mParams;
    /**
     * Public so the owner can dispose it, which drops the result before it reaches the handler.
     */
    public Disposable task;

    public NewSendUploadResultHTTP(Context context, Handler handler, HashMap<String, String> params) {
        mHandler = handler;
        mParams = params;
        RxTask();
    }

    private void RxTask() {
        task = Observable.fromCallable(() -> {
            try {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> e : mParams.entrySet()) {
                    // The url entry is the target, so it stays out of the body; a null value is
                    // sent as an empty field, e.g. {a=1, b=null} gives a=1&b=, in HashMap
                    // iteration order.
                    if (e.getKey().equals("url")) continue;
                    if (body.length() > 0) body.append("&");
                    body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append("=")
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
                // A missing url makes new URL throw, which the outer catch turns into the fail
                // result.
                HttpURLConnection conn = (HttpURLConnection) new URL(mParams.get("url")).openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(5000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try {
                    OutputStream os = conn.getOutputStream();
                    try {
                        os.write(body.toString().getBytes("UTF-8"));
                    } finally {
                        // Closing the stream ends the body before the status is read.
                        os.close();
                    }

                    int code = conn.getResponseCode();
                    // For codes of 400 and up the body is on the error stream; getErrorStream can
                    // give null, which leaves the reply empty.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    StringBuilder reply = new StringBuilder();
                    if (in != null) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                        try {
                            // Lines are joined without separators and the whole reply is trimmed
                            // below.
                            String line;
                            while ((line = br.readLine()) != null) reply.append(line);
                        } finally {
                            br.close();
                        }
                    }
                    // Only 200 counts as success; a 201 or 302 still reports fail, but with the
                    // server's reply text.
                    return new Object[] { code == HttpURLConnection.HTTP_OK ? CommonInfo.PHOTO_SEND_RESULT_SUCCESS : CommonInfo.PHOTO_SEND_RESULT_FAIL, reply.toString().trim() };
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                Log.e("NewSendUploadResultHTTP", "send err = " + e);
                // A fixed user-facing message replaces the exception text, which goes only to the
                // log.
                return new Object[] { CommonInfo.PHOTO_SEND_RESULT_FAIL, "등록에 실패했습니다." };
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Message msg = mHandler.obtainMessage();
                    msg.what = CommonInfo.PHOTO_SEND_RESULT;
                    // arg1 carries the result code; arg2 stays 0.
                    msg.arg1 = (Integer) result[0];
                    msg.obj = result[1];
                    mHandler.sendMessage(msg);
                    task.dispose();
                });
    }
}
