/*
 * Handles two broadcasts: a download manager completion and a tap on the notification this
 * receiver posts for it. On completion it queries the download by id and reads its local URI and
 * status. It then posts a notification whose tap broadcast carries that URI back to the same
 * receiver, and tells in-app listeners through a local broadcast. On a tap it guesses a MIME type
 * from the file extension and opens a viewer. If no app can open the file, it opens
 * AlertMarketSearchAct with the extension instead.
 */
package com.galrevan.exmanuser;

import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

public class NoticeFileDownloadReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent == null){
            return ;
        }

        String action = intent.getAction();
        if(TextUtils.isEmpty(action)){
            return ;
        }

        if(action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)){
/**
 * 다운로드 완료 처리
 *
 * */
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            // 다운 완료된 다운로드의 아이디
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The id comes from the broadcast extra and defaults to -1. A -1 id matches no row, so
            // moveToFirst fails and no notification is posted, but the cursor is still closed and
            // the local broadcast below is still sent.
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = manager.query(query);

            if (cursor.moveToFirst()) {
                // 다운 완료된 파일의 로컬 경로(Uri)
                String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                String title;
                String content;
                // Only STATUS_SUCCESSFUL takes the title from the file name in the local URI. The
                // default label shares the failed case, so any other status falls to the failure
                // text and uses COLUMN_TITLE as the title.
                switch ( cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) ) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // 다운 성공 시 파일명을 구한다.
                        File file = new File(Uri.parse(uriString).getPath());
                        title = file.getName();
                        content = "다운로드가 완료 되었습니다.";
                        break;

                    default:
                    case DownloadManager.STATUS_FAILED:
                        title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                        content = "다운로드가 실패 되었습니다.";
                        break;
                }
                // 다운로드 완료 상태바 알림 노출
                PendingIntent pendingIntent;

                // This action string equals DownloadManager.ACTION_NOTIFICATION_CLICKED, so a tap
                // comes back to the click branch below with the local URI in the uriString extra.
                // setPackage limits the broadcast to this app.
                Intent clickNotiIntent = new Intent("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED").putExtra("uriString", uriString);
                clickNotiIntent.setPackage(context.getPackageName());

                int pendingFlags;
                //S OS 재정의
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                else pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
                // The current time truncated to int is the request code, so successive
                // notifications normally get separate PendingIntents instead of
                // FLAG_UPDATE_CURRENT rewriting one shared intent. Android S requires
                // FLAG_IMMUTABLE or FLAG_MUTABLE, so the flags add FLAG_IMMUTABLE from S on.
                pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), clickNotiIntent, pendingFlags);


                // The channel id must match the channel created below on O and later, or the
                // notification is not shown there.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id));

                builder.setTicker(content)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.stat_sys_download_anim0);

                builder.setContentIntent(pendingIntent);

                NotificationManager manager2 = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
                // Notification channels exist only from Android O. Creating a channel whose id
                // already exists adds no second channel, so repeating this on each completion
                // still leaves one channel.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelName = context.getString(R.string.app_name) + " 알림";
                    int importance = NotificationManager.IMPORTANCE_HIGH;

                    NotificationChannel notificationChannel =
                            new NotificationChannel(context.getString(R.string.notification_channel_id), channelName, importance);
                    manager2.createNotificationChannel(notificationChannel);
                }
                // The download id doubles as the notification id. Each download gets its own
                // notification, and a repeated completion for the same id replaces it.
                manager2.notify((int) downloadId, builder.build());
            }
            cursor.close();
            // This is sent after every completion broadcast, whatever the status and even when no
            // row was found.
            LocalBroadcastManager mBroadcastManager = LocalBroadcastManager.getInstance(context);
            Intent bwnNotice = new Intent();
            bwnNotice.setAction("com.galrevan.exmanuser.broadcast.file.download.complete");
            mBroadcastManager.sendBroadcast(bwnNotice);
        }else if(action.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)){
/**
 * 다운로드 후 상태바 알림 클릭 처리
 *
 * */
            //NotificationClick Receiver

            String uriString = intent.getStringExtra("uriString");
            // A click broadcast without the uriString extra is ignored.
            if(uriString == null){
                return ;
            }
            // 파일의 확장자를 구함.
            File file = new File(Uri.parse(uriString).getPath());
            // The extension is the text after the last dot, lower-cased, so "Report.PDF" gives
            // "pdf". With no dot, lastIndexOf returns -1, so the whole name is used.
            String fileExtension = file.getName().substring(file.getName().lastIndexOf(".")+1, file.getName().length()).toLowerCase();

            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver's
            // Context, not from an Activity.
            viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // From Android N the file is shared through the app's FileProvider with a read
                // grant, and "video/mp4" stays as the type for any extension not matched below,
                // for example "zip".
                viewIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "video/mp4"); //mp4형식을 기본으로 실행
                if(fileExtension.equals("mp3")){
                    viewIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "audio/*");
                }else if(fileExtension.equals("mp4")){
                    viewIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "video/*");
                }else if(fileExtension.equals("jpg") || fileExtension.equals("jpeg") || fileExtension.equals("JPG") || fileExtension.equals("gif") || fileExtension.equals("png") || fileExtension.equals("bmp")){
                    viewIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "image/*");
                }else if(fileExtension.equals("txt")){
                    viewIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "text/*");
                }else if(fileExtension.equals("doc") || fileExtension.equals("docx") || fileExtension.equals("hwp") ){
                    viewIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "application/msword");
                }else if(fileExtension.equals("xls") || fileExtension.equals("xlsx")){
                    viewIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "application/vnd.ms-excel");
                }else if(fileExtension.equals("ppt") || fileExtension.equals("pptx")){
                    viewIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "application/vnd.ms-powerpoint");
                }else if(fileExtension.equals("pdf")){
                    viewIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), "application/pdf");
                }
            } else {
                // Below N a plain file URI is used, and the platform MimeTypeMap supplies the
                // type. An unknown extension falls back to "video/mp4".
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                viewIntent.setDataAndType(Uri.fromFile(file), mimeType != null ? mimeType : "video/mp4");
            }

            try {
                // When no installed app handles the intent, startActivity throws, and the catch
                // opens AlertMarketSearchAct with the extension.
                context.startActivity(viewIntent);
            }catch(Exception e){
            /*
                  * 다운 후 상태바알림 클릭시 지원할만한 App 이 없을시 오류 처리
                  */
                Intent alertIntent = new Intent(context, AlertMarketSearchAct.class);
                alertIntent.putExtra("fileExtension", fileExtension);
                alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(alertIntent);
            }
        }
    }
}
