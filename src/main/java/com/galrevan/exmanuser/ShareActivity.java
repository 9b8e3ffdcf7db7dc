/*
 * Shows either the recommend or the share screen in a fragment container, chosen by the share_type
 * extra ("R" or "S"), once the share rows are loaded. When StaticObj.bGetShareInfoData is already
 * set, the fragment is added at once. Otherwise KIDSLOVE_S_SHARE_INFO sends the request, and
 * mHandler, running on the main looper, stores the returned rows in the share table via DBHelper,
 * sets that flag and then adds the fragment. Server failures go through serverConnectError, which
 * retries after a delay and finally asks the user. A local broadcast receiver, registered at the
 * end of onCreate and removed in onDestroy, forwards push events and closes the screen.
 */
package com.galrevan.exmanuser;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galrevan.exmanuser.fragment.RecommendFragment;
import com.galrevan.exmanuser.fragment.ShareFragment;
import com.galrevan.exmanuser.item.ShareItem;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.DBHelper;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

public class ShareActivity extends BaseActivity {

    /**
     * Created and registered in BroadcastReceiver(); onDestroy unregisters only when both this and
     * intentFilter are non-null, so a run that stopped at the permission check skips
     * unregistering.
     */
    private        BroadcastReceiver broadcastReceiver;
    private        IntentFilter      intentFilter;

    /**
     * Holds "R" or "S" once onCreate passes its checks; saved in onSaveInstanceState and read
     * again by mHandler to pick the fragment.
     */
    private        String            sShareType    = "";
    /**
     * Taken from the launching intent's parentName extra and passed on in the forwarded push
     * broadcast.
     */
    private        String            sParentName   = "";
    /**
     * Milliseconds the receiver waits before forwarding a push and finishing.
     */
    private static final int         CLOSE_DELAY   = 400;

    private MyProgressDialog         mProgressDialog;
    /**
     * Automatic retries made since the last success or the last give-up; compared with
     * StaticObj.SERVER_RETRY_MAX_COUNT in serverConnectError.
     */
    private int                      mServerRetryCount = 0;
    /**
     * Set when an error message is handled, so that further error messages are ignored until a
     * retry is scheduled or the dialog is answered or cancelled.
     */
    private boolean                  serverErrAlertShow = false;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_share;
    }

    @Override
    protected int getRootViewId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the type across recreation, since onCreate prefers a non-empty saved value over
        // the intent extra.
        outState.putString("share_type",sShareType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before the content is set, so this precedes
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // Without all permissions the activity asks for them and returns: no type is read, no
        // fragment is added and no receiver is registered.
        if(!WellPermission.checkAllPermission(getApplicationContext())) {
            WellPermission.requestAllPermission(this,false,true);
            return ;
        }

        if(savedInstanceState == null || TextUtils.isEmpty(savedInstanceState.getString("share_type"))) {
            sShareType = getIntent().getStringExtra("share_type");
        }else{
            sShareType = savedInstanceState.getString("share_type");
        }

        Log.v("test","ShareActivity sShareType = "+sShareType);
        // Any value other than "R" or "S" throws here, before the request or the receiver setup;
        // "R" also switches the theme.
        if(sShareType.equals("R")) {
             setTheme(R.style.AppTheme);

        } else if(sShareType.equals("S")){

        }else{
            throw new NullPointerException("Type is not setting");
        }

        sParentName = getIntent().getStringExtra("parentName");
        // 키해시 추출
        try {
            // Logs the Base64 form of the SHA digest of each signing certificate; a failure is
            // only logged and does not stop onCreate.
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());

                String keyHash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                Log.e("KeyHash", "====================================");
                Log.e("KeyHash", "카카오 키해시: " + keyHash);
                Log.e("KeyHash", "====================================");
            }
        } catch (Exception e) {
            Log.e("KeyHash", "키해시 추출 실패", e);
        }

        // The static flag is set by mHandler after a successful load, so later launches in the
        // same process skip the request and use the stored rows.
        if(StaticObj.bGetShareInfoData){

            Fragment fragment = null;
            if(sShareType.equals("R")) {
                fragment = new RecommendFragment();
            } else if(sShareType.equals("S")){
                fragment = new ShareFragment();
            }else{
                throw new NullPointerException("Type is not setting");
            }

            // The fragment's class simple name is used as its tag.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                    fragment, fragment.getClass().getSimpleName()).commit();

        }else {
            KIDSLOVE_S_SHARE_INFO();
        }

        // Registered on both paths, so a push arriving while the request is still pending still
        // closes the screen.
        BroadcastReceiver();

    }

    /**
     * Listens on LocalBroadcastManager for the push action. On receipt it waits CLOSE_DELAY ms,
     * re-sends pushUrl, custInfo and parentName under the ".other.act" action, then finishes this
     * activity. An exception during setup is swallowed and leaves the receiver unregistered.
     */
    private void BroadcastReceiver(){

        try{

            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals("com.galrevan.exmanuser.broadcast.push.receiver"))
                    {
                        String mUrl = intent.getStringExtra("pushUrl");
                        String sCustInfo = intent.getStringExtra("custInfo");
                        try {
                            // Posting through mHandler runs the forward and the finish on the main
                            // thread after the delay.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    LocalBroadcastManager bm = LocalBroadcastManager.getInstance(ShareActivity.this);
                                    Intent intentBroadcast = new Intent();
                                    intentBroadcast.setAction("com.galrevan.exmanuser.broadcast.push.receiver.other.act");
                                    intentBroadcast.putExtra("pushUrl", mUrl);
                                    intentBroadcast.putExtra("custInfo",sCustInfo);
                                    intentBroadcast.putExtra("parentName",sParentName);
                                    bm.sendBroadcast(intentBroadcast);
                                    finish();
                                }
                            }, CLOSE_DELAY);

                        } catch (Exception e) {
                        }
                    }
                }
            };

            intentFilter = new IntentFilter();
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver");

            if (intentFilter!=null && broadcastReceiver!=null)
                LocalBroadcastManager.getInstance(ShareActivity.this).registerReceiver(broadcastReceiver,intentFilter);


        } catch (Exception e) { }
    }


    /**
     * Requests the share rows for StaticObj.PHONE_NUMBER with a fixed "K" parameter. The return
     * flag KIDSLOVE_S_SHARE_INFO_LIST must match the case KIDSLOVE_S_SHARE_INFO_LIST in mHandler.
     */
    public void KIDSLOVE_S_SHARE_INFO() {
        // The dialog stays up until mHandler gets the result or serverConnectError gives up.
        progressShow();
        ArrayList<String> vp = new ArrayList<>();
        vp.add(StaticObj.PHONE_NUMBER);
        vp.add("K"); // 하드 코딩
        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_S_SHARE_INFO");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_S_SHARE_INFO_LIST);
        pd.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        pd.setOutputCount(0);
        pd.setParamArr(vp);
        // Eight fields per row, matching the eight columns mHandler reads from each row.
        pd.setFieldCount(8);
        // The request reports back by posting to mHandler; for error codes mHandler casts msg.obj
        // to ParamData and resends it.
        new com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX(mHandler, this, pd);
    }

    private void progressShow() {
        // Dismisses any earlier dialog first, so repeated calls, as on retry confirmation, do not
        // stack dialogs.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(ShareActivity.this, "", "", true, true, null);
        } catch (Exception e) {
        }
    }

    private void progressDismiss() {
        try {
            if ((mProgressDialog != null)) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Retries the failed request after 1000 ms while fewer than StaticObj.SERVER_RETRY_MAX_COUNT
     * automatic retries have been made. After that it resets the count and asks the user whether
     * to try again. With a maximum of 3, three failures are retried silently and the fourth shows
     * the dialog.
     */
    private void serverConnectError(final String errMsg, final ParamData pData) {

        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                // Cleared so that the next failure of the retried request is handled again.
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A success in the meantime resets the count to 0, which cancels this
                        // pending retry.
                        if(mServerRetryCount>0) {
                            new com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX(mHandler, ShareActivity.this, pData);
                        }
                    }
                }, 1000);
            } else {
                // Reset so that, after the user chooses to retry, automatic retries start again
                // from zero.
                mServerRetryCount = 0;
                progressDismiss();

                new AlertDialog.Builder(ShareActivity.this).setMessage(errMsg).setPositiveButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        serverErrAlertShow = false;

                        progressShow();
                        StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                        new com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX(mHandler, ShareActivity.this, pData);
                    }
                }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        serverErrAlertShow = false;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        serverErrAlertShow = false;
                    }
                }).show();
            }
        }catch (Exception e) {
        }
    }

    /**
     * Runs on the main looper, so results arrive on the UI thread, where dialogs and fragment
     * transactions are allowed.
     */
    private  Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(android.os.Message msg)
        {

            // Results that arrive after finish() are dropped.
            if(isFinishing()) { return; }
            switch(msg.what){
                // share info result
                case CommonInfo.KIDSLOVE_S_SHARE_INFO_LIST:
                    progressDismiss();
                    // A success ends the retry cycle.
                    mServerRetryCount = 0;

                    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
                    // For KIDSLOVE_S_SHARE_INFO_LIST, msg.obj holds under "rowSet" a list of rows,
                    // each mapping column name to value.
                    list.addAll((ArrayList<HashMap<String, String>>)((HashMap)msg.obj).get("rowSet"));

                    ArrayList<ShareItem> mArrayShareItem = new ArrayList<>();

                    for(int i=0; i < list.size(); i++){
                        ShareItem mItem = new ShareItem();
                        mItem.setsShareType(list.get(i).get("share_type"));
                        mItem.setnItemType(Util.StringToInt(list.get(i).get("item_type")));
                        mItem.setsManifestPackage(list.get(i).get("manifest_package"));
                        mItem.setsAppName(list.get(i).get("app_name"));
                        mItem.setsBodyText(list.get(i).get("body_text"));
                        mItem.setsAppIconUrl(list.get(i).get("icon_url"));
                        mItem.setsLinkUrl(list.get(i).get("link_url"));
                        mItem.setsImageUrl(list.get(i).get("image_url"));

                        mArrayShareItem.add(mItem);
                    }
                    DBHelper dbHelper = DBHelper.getInstance(ShareActivity.this);
                    // The table is emptied before inserting, so it holds only the latest server
                    // rows.
                    dbHelper.delete_share_t();
                    dbHelper.insert_share_t(mArrayShareItem);

                    // Marks the data as loaded for later launches; see the check in onCreate.
                    StaticObj.bGetShareInfoData = true;
                    Fragment fragment = null;
                    if(sShareType.equals("R")) {
                        fragment = new RecommendFragment();

                    } else if(sShareType.equals("S")){
                        fragment = new ShareFragment();
                    }else{
                        throw new NullPointerException("Type is not setting");
                    }

                    // commitAllowingStateLoss lets the transaction go through even when the
                    // response lands after onSaveInstanceState, where commit would throw.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                            fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();


                    break;

                // server connection errors
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                    // Only the first error is handled while an alert or a retry is pending; the
                    // PARAMETER_ERROR text differs only by the [P] marker.
                    if(!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String errorMessage = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if(msg.what == CommonInfo.PARAMETER_ERROR){
                            errorMessage = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        // For these codes msg.obj is the ParamData of the failed request, which is
                        // resent as is.
                        serverConnectError(errorMessage, (ParamData)msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onDestroy(){
        super.onDestroy();

        try {
            // Unregisters only if BroadcastReceiver() ran and built both objects.
            if (intentFilter!=null && broadcastReceiver!=null)
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);

        } catch (Exception e) { }

        System.gc();
    }
}
