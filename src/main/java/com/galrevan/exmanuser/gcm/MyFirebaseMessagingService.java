/*
 * Handles Firebase data messages: each one is answered through a SocketResponse thread, and a new,
 * non-ping message also opens PushPopAct and posts a notification whose tap goes to
 * NotificationReceiver. onMessageReceived parses the payload and records the send id in a per-day
 * list in the "sendIdList" preferences, so a repeated id is still answered but not shown again. It
 * then calls pushResponseSend and pushWindowDialog. Each SocketResponse reports back to mHandler,
 * which resends through resendResponse using the target kept in mResponseTargets until a shared
 * retry counter runs out. Token changes go through sendRegistrationToServer, a public static
 * method that needs only a Context.
 */
package com.galrevan.exmanuser.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.PushPopAct;
import com.galrevan.exmanuser.PushWakeLock;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.SocketResponse;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private String phoneNo = "020202";
    private String sIpAddress = "";
    private boolean isPing = false;
    private String sPort;
    /**
     * Maps a send id to {isPing, phone, return address, raw port string} for each answer still
     * pending; resendResponse rebuilds the call from it, and the entry is removed on success or
     * when retries run out.
     */
    private final Map<String, Object[]> mResponseTargets = new ConcurrentHashMap<String, Object[]>();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data;
        String title;
        String msg;
        String url;
        String cust_info;
        String push_param;

        super.onMessageReceived(remoteMessage);
        try {
            if (!remoteMessage.getData().isEmpty()) {

                data = remoteMessage.getData();
                // A missing title, msg, url or phone key makes trim() throw, and the outer catch
                // drops the whole message with no answer sent.
                title = data.get("title").trim();
                msg = data.get("msg").trim();
                url = data.get("url").trim();

                // These fields are overwritten by every message. Retries use the values recorded
                // per sendId.
                phoneNo = data.get("phone").trim();
                sIpAddress = data.get("return");
                push_param = data.get("push_param");

                sPort = data.get("port");

                // The url value is split on "&" and only its third piece is kept: "a&b&c&d"
                // becomes "c", while a value with fewer than three pieces stays whole. The result
                // is passed on as cust_info.
                if (!TextUtils.isEmpty(url)) {
                    String[] temp = url.split("&");
                    if (temp.length >= 3) {
                        url = temp[2];
                    }
                }
                cust_info = url;

                Log.e("yun_log","get stitle = "+title);

                // The title carries the send id after a "|", and the character class is used
                // because a bare | is regex alternation. "Hello|123" gives title "Hello" and id
                // "123"; a title without "|" throws on the next lines and the message is dropped
                // by the catch.
                String[] splitTitle = title.split("[|]");

                title = splitTitle[0];
                String sSendId = splitTitle[1];

                // A "pingtest" title is only answered, never shown; other titles take a CPU wake
                // lock, which the delayed task below releases.
                if(title.equals("pingtest")){
                    StaticObj.szCmd = "PA";
                    isPing =true;
                }else{
                    PushWakeLock.acquireCpuWakeLock(getApplicationContext());
                    StaticObj.szCmd = "PX";
                    isPing = false;
                }

                boolean isNotOverlap = true;

                // The list holds sendDate, sendIdCount and keys sendId0..sendId(n-1) for one
                // calendar day in the default time zone. If nothing is stored or the stored day
                // differs from today (e.g. stored yesterday), the list is cleared and restarted
                // with this id alone. Otherwise the id is compared with every stored one and
                // appended only if new, so a repeat on the same day sets isNotOverlap to false.
                SharedPreferences pref = getSharedPreferences("sendIdList", MODE_PRIVATE);
                SharedPreferences.Editor edit = pref.edit();
                long lastPushDate = pref.getLong("sendDate",0);
                String last = new SimpleDateFormat("yyyy-MM-dd", getResources().getConfiguration().locale).format(new Date(lastPushDate));
                String now = new SimpleDateFormat("yyyy-MM-dd", getResources().getConfiguration().locale).format(new Date(System.currentTimeMillis()));
                if(pref.getLong("sendDate",0) == 0 || !last.equals(now)){
                    edit.clear();
                    edit.apply();
                    long nowTime = System.currentTimeMillis();
                    edit.putLong("sendDate",nowTime);
                    edit.putInt("sendIdCount",1);
                    edit.putString("sendId0",sSendId);
                }else{
                    int count = pref.getInt("sendIdCount",0);
                    for(int i=0;i<count;i++){
                        String sendId = pref.getString("sendId"+i,"");
                        if(sSendId.equals(sendId)){
                            isNotOverlap = false;
                            break;
                        }
                    }
                    if(isNotOverlap){
                        edit.putString("sendId"+count,sSendId);
                        edit.putInt("sendIdCount",count+1);
                    }
                }
                edit.putString("pushYn","Y");
                edit.apply();

                // 작업이 long running 일 경우 명시적으로 WakeLock을 획득해야 한다.

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PushWakeLock.releaseCpuLock();
                    }
                }, 10000);

                // Duplicates are answered as well, so the sender gets a reply even when nothing is
                // shown.
                pushResponseSend(isPing,phoneNo,sIpAddress,sPort,sSendId);

                // pushWindowDialog's url slot receives cust_info (the parsed url), and its
                // cust_info slot receives push_param.
                if(!isPing && isNotOverlap)
                    pushWindowDialog(title, msg, cust_info, push_param, sSendId);
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the popup activity first, then raises the stored unread count and shows the same
     * message as a notification.
     */
    private void pushWindowDialog(String title, String msg, String url, String cust_info, String sSendId) {
        // 액티비티 동작임.
        showPushDialog(title, msg, url, cust_info,
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP,
                sSendId);

        // getPushCount returns the stored count plus one without saving it, so putPushCount must
        // follow for the increment to persist.
        int icount = getPushCount(getApplicationContext());
        putPushCount(getApplicationContext(), icount );
        String svBadge = "";
        // Only the notification's content info is capped: a count of 1000 shows "+999", while
        // Util.setBadge still gets the raw 1000.
        if(icount > 999){
            svBadge = "+999";
        }else{
            svBadge = icount+"";
        }
        Util.setBadge( getApplicationContext(), icount );
        showNotification(title, msg, url, svBadge, cust_info, sSendId);
    }

    /**
     * Starts PushPopAct at once by sending a PendingIntent, and saves the same url, cust_info and
     * send id in "gcm_param" with push set to Y.
     */
    private void showPushDialog(String title, String msg, String url, String cust_info, int flags, String sendId) {
        try {
            // 액티비티 띄우기

            Intent mainIntent = new Intent();
            mainIntent.setClass(getApplicationContext(), PushPopAct.class);
            mainIntent.putExtra("send_id", sendId);
            mainIntent.putExtra("push_url", url);
            mainIntent.putExtra("cust_info", cust_info);
            mainIntent.putExtra("push_title", title);
            mainIntent.putExtra("push_msg", msg);
            mainIntent.addFlags(flags);


            SharedPreferences gcmPref = getSharedPreferences("gcm_param", MODE_PRIVATE);
            SharedPreferences.Editor edit = gcmPref.edit();
            edit.putString("pushUrl", url);
            edit.putString("custInfo", cust_info);
            edit.putString("push", "Y");
            edit.putString("sendId", sendId);
            edit.apply();

            PendingIntent contentIntent;

            // Android 12 and later require a mutability flag on every PendingIntent, hence
            // FLAG_IMMUTABLE there. With request code sendId.hashCode() and FLAG_UPDATE_CURRENT, a
            // repeated send id reuses one PendingIntent and updates its extras.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
                contentIntent = PendingIntent.getActivity( getApplicationContext(),
                        sendId.hashCode(), mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                contentIntent = PendingIntent.getActivity( getApplicationContext(),
                        sendId.hashCode(), mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            Log.e(TAG, "PendingIntent was canceled", e);
        }
    }

    private void showNotification(String title, String msg, String url, String badgeCount, String cust_info, String sendId) {
        try {
            // The builder and the channel created below use the same id from
            // R.string.notification_channel_id, so on Android 8 and later the notification posts
            // to that channel.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.notification_channel_id));
            notificationBuilder.setTicker(title)
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setContentInfo(badgeCount)
                    .setSmallIcon(R.mipmap.ic_launcher2);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(msg);
            notificationBuilder.setStyle(bigTextStyle);
            notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificationBuilder.setAutoCancel(true);

            // A tap sends a broadcast to NotificationReceiver. Its request code is the current
            // time cut to int, so each notification keeps its own PendingIntent and extras. No
            // "push" extra is set, so the receiver treats these taps as Y.
            Intent notificationIntent = new Intent(getApplicationContext(), NotificationReceiver.class);
            notificationIntent.setAction( NotificationReceiver.ACTION_NOTIFICATION_CLICK );
            notificationIntent.putExtra("pushUrl", url);
            notificationIntent.putExtra("custInfo", cust_info);
            notificationIntent.putExtra("sendId", sendId);
            int flag = 0;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
                flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
            else
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent intent = PendingIntent.getBroadcast( getApplicationContext(), (int) System.currentTimeMillis(), notificationIntent, flag);

            notificationBuilder.setContentIntent(intent);

            // Dismissal sends ACTION_NOTIFICATION_DELETE with no extras, so the receiver neither
            // reports nor stores anything for it.
            Intent deleteIntent = new Intent(getApplicationContext(), NotificationReceiver.class);

            deleteIntent.setAction( NotificationReceiver.ACTION_NOTIFICATION_DELETE );
            PendingIntent deletePendingIntent;
            if ( android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S )
                deletePendingIntent = PendingIntent.getBroadcast( getApplicationContext(), (int) System.currentTimeMillis(), deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            else
                deletePendingIntent = PendingIntent.getBroadcast( getApplicationContext(), (int) System.currentTimeMillis(), deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT );
            notificationBuilder.setDeleteIntent(deletePendingIntent);

            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // On Android 8 and later the channel must exist before notify; creating it again with
            // the same id leaves the existing channel in place.
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.notification_channel_id), getString(R.string.app_name)+" 알림", importance);
                notificationManager.createNotificationChannel( notificationChannel );
            }

            // The notification id is sendId.hashCode(), so a second notification with the same
            // send id replaces the first.
            notificationManager.notify( sendId.hashCode(), notificationBuilder.build() );
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The port text must parse to 1000..50000, otherwise 0 is passed: "8080" gives 8080, "80"
     * gives 0, and "abc" or null gives 0. The finally block stores the raw port string for retries
     * and starts the SocketResponse thread even when parsing fails, with mHandler as its report
     * target.
     */
    private void pushResponseSend(boolean isPing, String phoneNo, String sIpAddress, String sPortTemp, String sSendId){

        int nPort = 0;

        try {
            if(sPortTemp != null){
                nPort = Integer.parseInt(sPortTemp);

                if(nPort < 1000 || nPort > 50000) {
                    nPort = 0;
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Error parsing port: " + e.getMessage());
        } finally {
            Log.e("myLog", "sSendId = "+sSendId+", phoneNo = " + phoneNo + ", sIpAddress = " + sIpAddress + ", nPort = "+nPort);
            mResponseTargets.put(sSendId, new Object[]{isPing, phoneNo, sIpAddress, sPortTemp});
            new SocketResponse(sSendId, mHandler, isPing, phoneNo, sIpAddress, nPort).startNetThread();
        }
    }

    /**
     * Uses the target saved under this send id. If none is stored, it falls back to the fields of
     * the latest message, which may belong to another send. The stored raw port is parsed again by
     * pushResponseSend.
     */
    private void resendResponse(String sSendId) {
        Object[] target = mResponseTargets.get(sSendId);
        if (target == null) {
            pushResponseSend(isPing, phoneNo, sIpAddress, sPort, sSendId);
        } else {
            pushResponseSend((Boolean) target[0], (String) target[1], (String) target[2], (String) target[3], sSendId);
        }
    }
    // 푸시 응답 전송 결과를 받아 실패하면 재전송한다.
    public Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            try{
                // What 100 carries String[]{result, send id}, and any result other than "success"
                // counts as a failure.
                if(msg.what == 100){
                    String[] stArr = (String[])msg.obj;

                    String  sResult  = stArr[0];
                    String  sSendId = stArr[1];

                    if (sResult.equals("success")) {
                        // PUSH_RES_RETRY is one static counter shared by every send id, so a
                        // success on any id resets it and failures on different ids add up
                        // together.
                        StaticObj.PUSH_RES_RETRY = 0;
                        mResponseTargets.remove(sSendId);
                    } else {
                        StaticObj.PUSH_RES_RETRY = StaticObj.PUSH_RES_RETRY + 1;
                        // The counter is raised first, and the id is resent only while the count
                        // stays below PUSH_RES_RETRY_COUNT. On reaching it, the counter is reset
                        // and the target dropped, so that id gets no further resends.
                        if (StaticObj.PUSH_RES_RETRY < StaticObj.PUSH_RES_RETRY_COUNT) {
                            resendResponse(sSendId);
                        } else {
                            StaticObj.PUSH_RES_RETRY = 0;
                            mResponseTargets.remove(sSendId);
                        }
                    }

                } else if(msg.what == CommonInfo.SERVER_CONNECT_ERROR){
                    // A connection error carries only the send id as obj and follows the same
                    // retry rule.
                    String curSendId = (String)msg.obj;

                    StaticObj.PUSH_RES_RETRY = StaticObj.PUSH_RES_RETRY +1;
                    if (StaticObj.PUSH_RES_RETRY < StaticObj.PUSH_RES_RETRY_COUNT) {
                        resendResponse(curSendId);

                    } else {
                        StaticObj.PUSH_RES_RETRY = 0;
                        mResponseTargets.remove(curSendId);
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 토큰 값을 서버에 저장해 주어야 한다.
    // 토큰값이 변했을때만 이 함수를 호출하도록 하니...
    // 이쪽으로 로직을 구현해야 한다.
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.v("test", "onNewToken token: "+token);
        // The source tag passed here names this callback in the server request.
        sendRegistrationToServer( getApplicationContext(), token, "MyFirebaseMsgService_onNewToken");
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    public static void sendRegistrationToServer(final Context context, final String sTokenId, final String source) {
        try {
            final SharedPreferences pref = context.getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
            final int pushAllowYn = pref.getInt("pushAllow", -1);
            final Handler mHandler = new Handler( context.getMainLooper() ){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // On reply KIDSLOVE_I_GCM_ID with arg1 1, sTokenId is saved as gcm_id and in
                    // StaticObj, even when "NONE" was sent.
                    if( msg.what == CommonInfo.KIDSLOVE_I_GCM_ID && msg.arg1 == 1){
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putString("gcm_id", sTokenId);
                        edit.apply();
                        StaticObj.sServerGcmId = sTokenId;
                    }
                }
            };

            // Without a phone number nothing is sent and the token is not saved. The request is
            // posted to the main looper, and its reply comes back to the handler above.
            if( ! StaticObj.PHONE_NUMBER.equals("") ) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String sPhoneHdw = "ANDROID " + Build.VERSION.RELEASE;
                        // Parameters are positional: group code, phone number, token, hardware
                        // string, three fixed flags, then the source tag.
                        ArrayList<String> paramArr = new ArrayList<String>();
                        paramArr.add(StaticObj.INTRO_GROUP_CD);
                        paramArr.add(StaticObj.PHONE_NUMBER);
                        // Only a pushAllow of 1 sends the real token; any other value, including
                        // the -1 default, sends "NONE".
                        paramArr.add( pushAllowYn == 1 ? sTokenId : "NONE" );
                        paramArr.add(sPhoneHdw);
                        paramArr.add("N");
                        paramArr.add("K");
                        paramArr.add("A");
                        paramArr.add(source);

                        Log.e("yun_log","push service resived = "+paramArr.toString());

                        ParamData paramData = new ParamData();
                        paramData.setSP( "dbo.KIDSLOVE_I_GCM_ID_V3" );
                        paramData.setReturnFlag( CommonInfo.KIDSLOVE_I_GCM_ID );
                        paramData.setReturnType( CommonInfo.RETURN_TYPE_OUTPUT_CUD );
                        paramData.setParamArr(paramArr);
                        new HttpClientRequest_RX(mHandler, context, paramData);
                    }
                });
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * A missing key counts as 0, so the first message of a fresh install yields 1.
     */
    private int getPushCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences("userPush", MODE_PRIVATE);
        int icount = pref.getInt("pushCount", 0);
        icount = icount +1;
        return icount;
    }

    private void putPushCount(Context context, int icount) {
        SharedPreferences pref = context.getSharedPreferences("userPush", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt("pushCount", icount);
        edit.apply();
    }
}
