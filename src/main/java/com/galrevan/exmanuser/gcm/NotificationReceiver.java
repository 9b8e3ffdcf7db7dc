/*
 * Receives the broadcasts from notifications posted by MyFirebaseMessagingService. Any intent with
 * a sendId extra first calls the dbo.wexm_u_push_receive_view procedure with that id through
 * HttpClientRequest_RX. The replies to that call only leave Crashlytics breadcrumbs in mHandler. A
 * click then stores the url, cust_info, push flag and send id in "gcm_param" and opens
 * IntroActivity with the same extras, while delete and boot-completed actions do nothing more.
 */
package com.galrevan.exmanuser.gcm;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.util.ParamData;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;
import java.util.List;

public class NotificationReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_CLICK = "notification_click";
    public static final String ACTION_NOTIFICATION_CLOSE = "notification_close";
    public static final String ACTION_NOTIFICATION_DELETE = "notification_delete";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String sendId = intent.getStringExtra("sendId");
            // The server call runs before the action check, so it happens for every action that
            // carries a send id; the click intent carries one, the delete intent does not.
            if(!TextUtils.isEmpty(sendId)){
                // 파이어베이스 크래쉬 체크
                FirebaseCrashlytics.getInstance().log("NotificationReceiver sendId["+sendId+"]");
                UpdatePushReceiveView(context, sendId);
            }

            String action = intent.getAction(); //액션 정보
            Log.v("test6","NotificationReceiver = "+action);
            if(TextUtils.isEmpty(action)) return;

            // 파이어베이스 크래쉬 체크
            FirebaseCrashlytics.getInstance().log("NotificationReceiver action["+action+"]");
            if(action.equals(ACTION_NOTIFICATION_CLICK)){
                String url = intent.getStringExtra("pushUrl");
                String cust_info = intent.getStringExtra("custInfo");
                // The click PendingIntent built in MyFirebaseMessagingService sets no push extra,
                // so those clicks store Y.
                String sPush = intent.getStringExtra("push");

                if (TextUtils.isEmpty(sPush)) {// PUSH Y/N 이 없으면 Y 로 처리
                    sPush = "Y";
                }

                Log.d("NotificationReceiver","pushYn = "+sPush);
                Log.d("NotificationReceiver","custInfo = "+cust_info);

                // The extras are also saved in "gcm_param", under the keys showPushDialog uses,
                // before the activity starts.
                SharedPreferences gcmPref = context.getSharedPreferences("gcm_param", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = gcmPref.edit();
                edit.putString("pushUrl", url);
                edit.putString("custInfo", cust_info);
                edit.putString("push", sPush);
                edit.putString("sendId", sendId);
                edit.apply();

                Intent notificationIntent = new Intent(context, IntroActivity.class);
                // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP
                // with SINGLE_TOP brings an existing IntroActivity to the front with the new
                // intent instead of stacking another.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                notificationIntent.putExtra("pushUrl", url);
                notificationIntent.putExtra("custInfo", cust_info);
                notificationIntent.putExtra("sendId", sendId);
                notificationIntent.putExtra("push", sPush);
                context.startActivity(notificationIntent);
                Log.e("yun_log","in ACTION_NOTIFICATION_CLICK");
                return;
            } else if (action.equals(ACTION_NOTIFICATION_DELETE)){
                return;
            } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                return;
            }
        }catch (Exception e){e.printStackTrace();}
    }

    Handler mHandler = new Handler( Looper.getMainLooper() ) {
        @Override
        public void handleMessage(Message msg) {
            // The labeled break leaves the try from each case; results are only logged and nothing
            // is retried.
            bodyswitch:
            try {
                switch (msg.what) {
                    case 3:
                        FirebaseCrashlytics.getInstance().log("NotificationReceiver RETURN_UPDATE_PUSH_RECEIVE_VIEW_SOC");
                        break bodyswitch;
                    case 4:
                        FirebaseCrashlytics.getInstance().log("NotificationReceiver RETURN_UPDATE_PUSH_RECEIVE_VIEW_ERR");
                        break bodyswitch;
                    case CommonInfo.SERVER_CONNECT_ERROR:
                        FirebaseCrashlytics.getInstance().log("NotificationReceiver SERVER_CONNECT_ERROR");
                        break bodyswitch;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void UpdatePushReceiveView(Context context, String sendId){
        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(sendId);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.wexm_u_push_receive_view");
        paramData.setReturnType( CommonInfo.RETURN_TYPE_OUTPUT_CUD );
        paramData.setParamArr(paramArr);
        new HttpClientRequest_RX(mHandler, context, paramData);
    }

    /**
     * Reads pushCount, writes the same value back synchronously with commit, and returns it;
     * unlike the service's method of the same name, it does not add one.
     */
    private int getPushCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences("userPush", Context.MODE_PRIVATE);
        int icount = pref.getInt("pushCount", 0);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("pushCount", icount);
        edit.commit();
        return icount;
    }

    /**
     * Returns true as soon as a process from getRunningAppProcesses has exactly packageName as its
     * process name, else false.
     */
    public boolean isRunningProcess(Context contexta, String packageName) {
        ActivityManager manager = (ActivityManager) contexta.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
