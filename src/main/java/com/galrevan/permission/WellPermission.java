/*
 * Static helpers that check and request the permissions the app needs. Runtime permissions are
 * checked through EasyPermissions, and overlay and system-settings access are checked through
 * Settings. requestAllPermission and requestPermission hand the work to WellPermissionActivity:
 * they start it with the caller's own extras, the permission list and two special-access flags,
 * then finish the caller, so that screen can start the caller class again once everything is
 * granted. The last method only posts a notification, creating its channel first on O and later.
 */
package com.galrevan.permission;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.galrevan.exmanuser.R;

import pub.devrel.easypermissions.EasyPermissions;

public class WellPermission {

    /**
     * Six entries, chosen by SDK level when the class loads. Above S_V2 (API 33 and up), slots two
     * and three both hold POST_NOTIFICATIONS; at or below it they hold READ_ and
     * WRITE_EXTERNAL_STORAGE. Slot four is READ_PHONE_NUMBERS above Q and READ_PHONE_STATE
     * otherwise. WellPermissionActivity keys its map by permission string, so a repeated entry
     * becomes one key there.
     */
    public static final String[] PERMISSION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) ? Manifest.permission.POST_NOTIFICATIONS : Manifest.permission.READ_EXTERNAL_STORAGE,
            (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.POST_NOTIFICATIONS,
            (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) ? Manifest.permission.READ_PHONE_NUMBERS : Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
    };


    /**
     * True only when overlay drawing is allowed and every entry of PERMISSION is granted;
     * write-settings access is not checked here. The overlay test runs first, so the runtime check
     * is skipped when it fails.
     */
    public static boolean checkAllPermission(Context context) {
        return checkPermissionOverlayWindowService(context) && EasyPermissions.hasPermissions(context, PERMISSION);
    }


    public static boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    /**
     * From O_MR1 on, the answer is canDrawOverlays alone. On older levels a false from
     * canDrawOverlays is followed by a probe: a zero-size view that takes neither focus nor
     * touches is added and removed at once. A successful add counts as allowed; a null
     * WindowManager or any exception gives false.
     */
    public static boolean checkPermissionOverlayWindowService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
           return Settings.canDrawOverlays(context);
        }

        if (Settings.canDrawOverlays(context)) {
            return true;
        }

        // Fallback: try to add and remove an overlay view to see whether it is allowed
        try {
            final WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (mgr == null)
                return false; //getSystemService might return null
            View viewToAdd = new View(context);
            // This branch runs only below O_MR1, so the O check picks TYPE_APPLICATION_OVERLAY
            // only on API 26 and TYPE_SYSTEM_ALERT below it.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    0, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT);

            viewToAdd.setLayoutParams(params);
            mgr.addView(viewToAdd, params);
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean checkPermissionWriteSettingService(Context context) {
        if (!Settings.System.canWrite(context)) {
           return false;
        }

        return true;
    }

    // SMS 전용
    public static boolean checkSMSPermission(Context context) {
        // Permission
        if(!EasyPermissions.hasPermissions(context, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)) {
            return false;
        }

       return true;
    }

    /**
     * The caller's extras are copied first, so the explicit keys put after them win on a name
     * clash. "class" holds the caller's Class, which the permission screen reads back to start the
     * caller again with the same extras.
     */
    public static void requestAllPermission(Activity activity, boolean bDangerousWriteSetting, boolean bDangerousWindowAlert) {
        Intent permit_intent = new Intent();
        permit_intent.setClass(activity, WellPermissionActivity.class);
        permit_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        permit_intent.putExtras(activity.getIntent());
        permit_intent.putExtra("class",activity.getClass());
        permit_intent.putExtra("permissions", PERMISSION);
        permit_intent.putExtra("permission_dangerous_write_setting", bDangerousWriteSetting);
        permit_intent.putExtra("permission_dangerous_window_alert", bDangerousWindowAlert);
        activity.startActivity(permit_intent);
        activity.finish();
    }


    /**
     * Same as requestAllPermission, but with the given strings instead of PERMISSION; only strings
     * the permission screen maps to a group are listed and requested.
     */
    public static void requestPermission(Activity activity, boolean bDangerousWriteSetting, boolean bDangerousWindowAlert, String... perms) {
        Intent permit_intent = new Intent();
        permit_intent.setClass(activity, WellPermissionActivity.class);
        permit_intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        permit_intent.putExtras(activity.getIntent());
        permit_intent.putExtra("class",activity.getClass());
        permit_intent.putExtra("permissions", perms);
        permit_intent.putExtra("permission_dangerous_write_setting", bDangerousWriteSetting);
        permit_intent.putExtra("permission_dangerous_window_alert", bDangerousWindowAlert);
        activity.startActivity(permit_intent);
        activity.finish();
    }
    /**
     * Posts one notification with the given title and text and requests nothing itself. The id is
     * fixed at 2, so each call replaces the previous notification instead of adding another.
     */
    public static void requestAllPermissionForNotification(Context context, String title, String message) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id));
        builder.setTicker(title);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.mipmap.ic_launcher2); //상태바 아이콘

        builder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE); //소리 및 진동 추가
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist from O on. The channel is created on every call before
        // notify, and creating it again with the same id does not add a second channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.notification_channel_id), context.getString(R.string.app_name) + " 알림", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }


        notificationManager.notify(2, builder.build());
    }
}
