/*
 * The constructor starts the download at once. A callable on the io scheduler creates the folder
 * and copies the URL's stream into the file in 4 KB chunks, returning 0 for success or -1 for
 * failure. The result is delivered on the main thread, which then posts the handler message or
 * shows a failure toast. The subscription is disposed after that single result.
 */
package com.galrevan.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads one file (a manual, a video) from fileUrl to filePath in the background. When it is
 * stored, the handler gets what FILE_DOWN_LOAD_REQUEST with the folder as obj, and the caller opens
 * the file; a failed download leaves no partial file and shows a message.
 */
public class FileDownLoad {

    private final Context mContext;
    private final Handler mHandler;
    private final String mFileUrl;
    private final String mFilePath;
    private final String mFolder;
    /**
     * Kept so the result callback can dispose its own subscription.
     */
    Disposable task;

    public FileDownLoad(Context context, String fileUrl, String filePath, Handler handler, String folder) {
        mContext = context;
        mFileUrl = fileUrl;
        mFilePath = filePath;
        mHandler = handler;
        mFolder = folder;
        RxTask();
    }

    private void RxTask() {
        task = Observable.fromCallable(() -> {
            File file = new File(mFilePath);
            try {
                File dir = new File(mFolder);
                // Creates the whole folder path when missing, so FileOutputStream can open the
                // file.
                if (!dir.exists()) dir.mkdirs();
                // try-with-resources closes both streams before the catch below runs, even when
                // the copy fails.
                try (InputStream input = new BufferedInputStream(new URL(mFileUrl).openStream());
                     OutputStream output = new FileOutputStream(file)) {
                    byte[] data = new byte[4096];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }
                    output.flush();
                }
                return 0;
            } catch (Exception e) {
                Log.e("FileDownLoad", "download err = " + e);
                // Any exception, from a bad URL to a broken connection, deletes what was written,
                // so no partial file is left behind.
                file.delete();
                return -1;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // 0 is the success code returned by the callable above.
                    if (result == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.FILE_DOWN_LOAD_REQUEST;
                        msg.obj = mFolder;
                        mHandler.sendMessage(msg);
                    } else {
                        Toast.makeText(mContext, "다운로드에 실패했습니다.", Toast.LENGTH_SHORT).show();
                    }
                    task.dispose();
                });
    }
}
