/*
 * Foreground service that downloads a list of album photos into the shared Pictures collection
 * through MediaStore. Each start command with a non-null intent starts a worker thread that reads
 * the "saveList" list, promotes the service to the foreground with a progress notification, then
 * copies each photo into a new MediaStore image and reports it. Per-item progress goes to the
 * bound client through the ICallback set by registerCallback, and a main-thread handler records
 * each saved path in a local SQLite table. When the loop ends or any item throws, the client gets
 * one "finish" call with a success or fail status and the service stops itself.
 */
package com.galrevan.exmanuser.KidsAlbumDownload;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ImageDownloadForeground extends Service {

    /**
     * The foreground notification and every progress update share this ID, so each notify replaces
     * the same notification.
     */
    public static final int NOTIFICATION_ID = 101;
    public final String CHANNEL_ID = "imageDownLoadChannel";


    private final IBinder mBinder = new BindServiceBinder();
    /**
     * Only one client at a time; a later registerCallback replaces the earlier one.
     */
    private ICallback mCallback;
    private File mPhotoFile;
    private ArrayList<KidsAlbumPhotoItem> albumPhotoItems = new ArrayList<>();
    NotificationManagerCompat notificationManagerCompat;
    InputStream input;
    OutputStream output;
    SharedPreferences savePref;
    /**
     * Shared by onCreate and every batch; IS_FAILED staged in onCreate is only written when a
     * batch commits this editor.
     */
    SharedPreferences.Editor saveEditor;
    String sFailPath = "";
    /**
     * Running count for the current batch, reported per item and in the finish call, then reset to
     * 0.
     */
    int successCount = 0;
    boolean isFailed = false;
    /**
     * setThreadStatsTag tags traffic only on the thread that calls it, which here is the thread
     * running onCreate and each download worker thread.
     */
    int trafficsTag = 2255;


    public ImageDownloadForeground() {

    }

    /**
     * Returned from onBind; a client in the same process calls getService to reach this instance
     * and then registerCallback.
     */
    public class BindServiceBinder extends Binder {
        public ImageDownloadForeground getService() {
            return ImageDownloadForeground.this;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    @Override
    public void onCreate() {
        try {
            super.onCreate();


            // Creating a channel with an existing ID only updates its name and description, so the
            // repeat inside the worker thread has no further effect.
            createNotiChannel();

            savePref = getSharedPreferences("IMAGE_SAVE", MODE_PRIVATE);
            saveEditor = savePref.edit();
            saveEditor.putBoolean("IS_FAILED", false);

            TrafficStats.setThreadStatsTag(trafficsTag);

        } catch (Exception e) {
            Log.e("yun_log", "onCreate Exception = " + e);
        }


    }

    private void createNotiChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "imageDownLoadChannel";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "키즈사랑",
                    NotificationManager.IMPORTANCE_DEFAULT);

            channel.setVibrationPattern(new long[]{0});
            channel.enableVibration(true);
            channel.setDescription("downloadBar");

            ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }


    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {

        // The system passes a null intent when it restarts this START_STICKY service with no
        // pending start; in that case no download runs.
        if (intent != null) {
            Thread myThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    TrafficStats.setThreadStatsTag(trafficsTag);
                    // Locking on the service makes batches from several start commands run one
                    // after another instead of interleaving on the shared list and successCount; a
                    // waiting batch also waits out the 2-second sleep on the fail path.
                    synchronized (ImageDownloadForeground.this) {
                    // Replaces the previous batch's list, which the handler may still be reading
                    // through its messages.
                    albumPhotoItems = intent.getParcelableArrayListExtra("saveList");


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String CHANNEL_ID = "imageDownLoadChannel";
                        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                                "키즈사랑",
                                NotificationManager.IMPORTANCE_DEFAULT);

                        channel.setVibrationPattern(new long[]{0});
                        channel.enableVibration(true);
                        channel.setDescription("downloadBar");

                        ((NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
                    }
                    // This single builder is reused for every progress update and for both
                    // completion notifications.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), CHANNEL_ID);
                    builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);
                    builder.setVibrate(new long[]{0});
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    builder.setContentTitle("사진 다운로드..");
                    builder.setAutoCancel(true);
                    builder.setOnlyAlertOnce(true);
                    builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                    int count = albumPhotoItems.size();
                    notificationManagerCompat = NotificationManagerCompat.from(getBaseContext());

                    // From Android 10 the service type is passed explicitly as data sync; the
                    // manifest must declare a matching foregroundServiceType.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startForeground(NOTIFICATION_ID, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                    } else {
                        startForeground(NOTIFICATION_ID, builder.build());
                    }
                    try {
                        for (int i = 0; i < albumPhotoItems.size(); i++) {
                            String photoUrl = "";
                            if (albumPhotoItems.get(i).getA_storage_ver().equals("1.0")) {
                                photoUrl = StaticObj.UCLOUD_DOMAIN;
                            } else {
                                photoUrl = StaticObj.UCLOUD_DOMAIN_V2;
                            }
                            // Same URL scheme as the single-photo viewer: storage-version domain,
                            // URL-encoded path, then "." and the file type.
                            photoUrl += URLEncoder.encode(Util.nvl(albumPhotoItems.get(i).getA_file_path_t()), "UTF-8") + "." + albumPhotoItems.get(i).getA_file_type();
                            Log.e("yun_log", "photoUrl = " + photoUrl);
                            URL url = new URL(photoUrl);
                            URLConnection conn = url.openConnection();
                            conn.connect();

                            // DISPLAY_NAME comes from the item's file name and the MIME type is
                            // set to image/jpeg.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, albumPhotoItems.get(i).getA_file_name());
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // RELATIVE_PATH exists only from Android 10; on older versions
                                // MediaStore picks the folder itself.
                                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                            }

                            // The MediaStore row is created before any bytes are copied; if the
                            // copy fails the catch below deletes it, so no empty image entry is
                            // left behind.
                            Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            if (imageUri == null) {
                                throw new IOException("Failed to create new MediaStore record.");
                            }

                            OutputStream output = null;
                            InputStream input = null;
                            try {
                            output = getContentResolver().openOutputStream(imageUri);
                            input = new BufferedInputStream(url.openStream());

                            // Copies in 1024-byte chunks until read returns -1 at end of stream.
                            byte data[] = new byte[1024];
                            int count2;

                            while ((count2 = input.read(data)) != -1) {
                                output.write(data, 0, count2);
                            }

                            // progress set
                            builder.setProgress(count, i, false);

                            // The bar set just above uses the 0-based index, so with 10 items it
                            // shows 0 of 10 after the first and 9 of 10 after the last. From
                            // Android 13 a notification is only posted when POST_NOTIFICATIONS is
                            // granted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if (checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                                    notificationManagerCompat.notify(NOTIFICATION_ID, builder.build());
                                }
                            } else {
                                notificationManagerCompat.notify(NOTIFICATION_ID, builder.build());
                            }
                            output.flush();
                            output.close();
                            input.close();
                            } catch (Exception copyEx) {
                                // Removes the partly written row and rethrows, so one failed item
                                // sends the whole batch down the fail path.
                                getContentResolver().delete(imageUri, null, null);
                                throw copyEx;
                            } finally {
                                // Also closes the streams when the copy throws before the explicit
                                // closes in the try.
                                if (output != null) {
                                    output.close();
                                }
                                if (input != null) {
                                    input.close();
                                }
                            }

                            successCount++;

                            // Runs on the worker thread, so the client's remoteCall runs there
                            // too; the count passed is the number saved so far, including this
                            // one.
                            myServiceFunc("selectYn", albumPhotoItems.get(i).getA_file_path_t(), successCount);

                            // Hands the shared list and this item's index to the main-thread
                            // handler, which records the path in SQLite.
                            Message msg = new Message();
                            msg.obj = albumPhotoItems;
                            msg.arg1 = i;
                            mhandler.sendMessage(msg);

                        }
                        builder.setContentTitle("사진 저장 완료");
                        // A max and progress of 0 removes the bar from the progress notification.
                        builder.setProgress(0, 0, false);
                        notificationManagerCompat.notify(NOTIFICATION_ID, builder.build());


                        // Declared in this block, so it shadows the start intent; on versions
                        // above Android 7.0 it points at the images collection, otherwise only the
                        // type is set.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        } else {
                            intent.setType("image/*");
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
                        // From Android 12 every PendingIntent must state its mutability, so
                        // FLAG_IMMUTABLE is added there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                        }

                        PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 111113, intent, flag);

                        builder.setContentTitle(successCount + "개의 사진 저장 완료.");
                        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS);
                        builder.setVibrate(new long[]{0});
                        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                        builder.setAutoCancel(true);
                        builder.setOnlyAlertOnce(true);
                        builder.setContentIntent(pendingIntent);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                                // The summary uses ID 9999 + 1333 = 11332, separate from
                                // NOTIFICATION_ID, so it survives when stopForeground with
                                // STOP_FOREGROUND_REMOVE takes down the progress notification.
                                notificationManagerCompat.notify(9999 + 1333, builder.build());
                            }
                        } else {
                            notificationManagerCompat.notify(9999 + 1333, builder.build());
                        }

                        // The success and failure paths differ only in this argument:
                        // ALL_PHOTO_DOWN_SUCCESS here and ALL_PHOTO_DOWN_FAIL in the catch.
                        myFailFunc("finish", CommonInfo.ALL_PHOTO_DOWN_SUCCESS, successCount, albumPhotoItems == null ? 0 : albumPhotoItems.size());
                        // Reset so the next batch counts from zero.
                        successCount = 0;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // STOP_FOREGROUND_REMOVE exists from Android 7.0; below that the call
                            // is skipped.
                            stopForeground(STOP_FOREGROUND_REMOVE);
                        }
                        // stopSelf with a start ID stops the service only if no newer start
                        // command has arrived, so a queued batch keeps it alive.
                        stopSelf(startId);
                        saveEditor.putString("IS_SAVED", "N");
                        saveEditor.commit();
                    } catch (Exception e) {
                        Log.e("yun_log", "download exception = " + e.toString() + ", successCount = " + successCount);
                        try {
                            saveEditor.putString("IS_SAVED", "N");
                            saveEditor.commit();

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                stopForeground(STOP_FOREGROUND_REMOVE);
                            }
                            stopSelf(startId);

                            // Waits 2 seconds before reporting; successCount still holds the
                            // photos saved before the failure, e.g. 3 of 10.
                            Thread.sleep(2000);
                            myFailFunc("finish", CommonInfo.ALL_PHOTO_DOWN_FAIL, successCount, albumPhotoItems == null ? 0 : albumPhotoItems.size());
                            successCount = 0;
                        } catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                    }
                }
            });
            myThread.start();


        }
        return START_STICKY;
    }


    /**
     * The first overload reports the end of a batch (action, status code, saved count, total); the
     * second reports each saved file with the running count.
     */
    public interface ICallback {
        public void remoteCall(String action, int iSuccess, int iFail, int iTotal);

        public void remoteCall(String tmpStr, String targetFile, int i);
    }

    public void registerCallback(ICallback cb) {

        mCallback = cb;

    }

    /**
     * registerCallback must have been called before the first photo is saved, because mCallback is
     * called directly.
     */
    public void myServiceFunc(String tmpStr, String targetFile, int i) {


        mCallback.remoteCall(tmpStr, targetFile, i);
    }

    /**
     * Sends the status code, the saved count and the batch size to the client's four-argument
     * remoteCall.
     */
    public void myFailFunc(String tmpStr, int iSuccess, int iSuccessCount, int iTotal) {

        mCallback.remoteCall(tmpStr, iSuccess, iSuccessCount, iTotal);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Bound to the main looper, so SQLite writes run on the UI thread one at a time, in the order
     * the worker posted them.
     */
    Handler mhandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            ArrayList<KidsAlbumPhotoItem> smallInfoItem = (ArrayList<KidsAlbumPhotoItem>) msg.obj;
            int i = msg.arg1;
            saveImageFileListSQL(smallInfoItem.get(i).getA_file_path_t());
        }
    };

    /**
     * Opens or creates the save_image_list database, makes sure the saveList table exists, and
     * inserts the path only when getSaveImagePath finds it absent, so each path is stored once;
     * e.g. saving the same photo twice adds one row.
     */
    public void saveImageFileListSQL(String uri) {
        boolean isNotData = false;

        SQLiteDatabase mDatabase = null;
        try {
            mDatabase = this.openOrCreateDatabase("save_image_list", MODE_PRIVATE, null);
            String sqlString = "CREATE TABLE IF NOT EXISTS " + "saveList" + "( index_num INTEGER PRIMARY KEY AUTOINCREMENT, " + "photoPath" + " VARCHAR(100)" + ")";
            mDatabase.execSQL(sqlString);
            isNotData = getSaveImagePath(uri);
            if (isNotData) {
                sqlString = "INSERT INTO " + "saveList" + " (" + "photoPath" + ") " + "VALUES" + "(?);";
                mDatabase.execSQL(sqlString, new Object[]{uri});
            }
        } catch (Exception ex) {
            Log.e("sqliteException", ex.getMessage());
        } finally {
            if (mDatabase != null) {
                mDatabase.close();
            }
        }
    }

    /**
     * Returns true when no stored row equals path and false when one does; it expects the saveList
     * table to exist already, which saveImageFileListSQL ensures before calling it.
     */
    public boolean getSaveImagePath(String path) {
        boolean isNotData = true;
        SQLiteDatabase mDatabase = null;
        Cursor imgCursor = null;
        try {
            mDatabase = this.openOrCreateDatabase("save_image_list", MODE_PRIVATE, null);

            // Reads every stored path and compares each in Java, so each check grows with the
            // number of saved photos.
            imgCursor = mDatabase.rawQuery("SELECT * FROM " + "saveList", null);

            while (imgCursor.moveToNext()) {

                String tmpNumSt = imgCursor.getString(imgCursor.getColumnIndex("photoPath"));

                if (tmpNumSt.equals(path)) {
                    isNotData = false;
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            imgCursor.close();
            mDatabase.close();
        }
        return isNotData;
    }
}
