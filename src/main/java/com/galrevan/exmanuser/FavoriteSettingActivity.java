/*
 * Lets the user choose which menu items are favorites for one customer, then saves that choice to
 * the server. The item list arrives in the intent, and a snapshot is kept so changes can be
 * undone. Two RecyclerView grids show all items and the current favorites. Taps from either
 * adapter come back through mHandler, which flips the item's flag and rebuilds the favorites list.
 * Saving sends every tag with its flag as one string; on success it updates the stored main order,
 * broadcasts the new list and finishes, while server failures are retried after a delay before a
 * retry dialog appears.
 */
package com.galrevan.exmanuser;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.adapter_recycler.FavoriteItemAdapter;
import com.galrevan.exmanuser.adapter_recycler.SelectItemAdapter;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteSettingActivity extends BaseActivity {

    private View back_view;
    private RecyclerView total_view, favorite_view;
    private TextView save_txt, favorite_count, total_count;
    /**
     * modData is kept as a field because the success branch in mHandler reads the string that
     * KIDSLOVE_U_FAVORITE_MENU built.
     */
    private String modData = "", sCustId = "";
    private SelectItemAdapter sAdapter;
    private FavoriteItemAdapter fAdapter;
    private LinearLayoutManager mLayoutManager, fLayoutManager;
    private MyProgressDialog mProgressDialog;
    private String sFoodMenuYn = "";
    /**
     * Set by any tap in either grid and cleared on a successful save or an undo; the close button
     * and the back key ask to save only while it is true.
     */
    private boolean favoriteModYn = false; // 즐겨찾기 수정 여부
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;
    /**
     * Both adapters keep references to mSlideItemArr and mSelectItemArr from their first bind, so
     * after that these lists are changed only with clear and add, never reassigned.
     */
    private ArrayList<SlideItem> mSlideItemArr = new ArrayList<SlideItem>();
    private ArrayList<SlideItem> mSelectItemArr = new ArrayList<SlideItem>(); // 즐겨찾기 커스텀 아이템
    /**
     * Holds new SlideItem objects built from each item of mSlideItemArr whenever the list is
     * loaded; setOriginItem puts these back to undo toggles.
     */
    private ArrayList<SlideItem> mOriginItemArr = new ArrayList<SlideItem>(); // 원본 아이템
    /**
     * Chooses which string resource becomes attendItemName, which is passed on to
     * Util.setMainItem.
     */
    boolean isAfterClass = false;
    String attendItemName = "";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.favorite_setting_activity;
    }

    @Override
    protected int getRootViewId() {
        return R.id.favorite_setting_root_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sCustId = intent.getStringExtra("custId");
        sFoodMenuYn = intent.getStringExtra("foodMenuYn");
        isAfterClass = intent.getBooleanExtra("isAfterClass",false);
        attendItemName = isAfterClass ? getString(R.string.main_entry_exit_status_title): getString(R.string.main_attend_status_title);
        // Reassigning the list here happens before any adapter exists, so the adapters are later
        // built on this intent list.
        mSlideItemArr = intent.getParcelableArrayListExtra("slideItemArr");

        total_view = (RecyclerView) findViewById(R.id.total_view);
        favorite_view = (RecyclerView) findViewById(R.id.favorite_view);
        back_view = findViewById(R.id.back_view);
        save_txt = (TextView) findViewById(R.id.save_txt);
        favorite_count = (TextView) findViewById(R.id.favorite_count);
        total_count = (TextView) findViewById(R.id.total_count);

        // 저장
        save_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(FavoriteSettingActivity.this)
                        .setMessage("저장하시겠습니까?")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                KIDSLOVE_U_FAVORITE_MENU(StaticObj.PHONE_NUMBER);
                            }})
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) { }})
                        .show();
            }
        });

        // 닫기
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no pending toggles the screen closes at once; otherwise cancelling the save
                // dialog undoes every toggle before finishing.
                if(favoriteModYn) {
                    new AlertDialog.Builder(FavoriteSettingActivity.this)
                            .setMessage("저장하시겠습니까?")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    KIDSLOVE_U_FAVORITE_MENU(StaticObj.PHONE_NUMBER);
                                }})
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setOriginItem(true);
                                }})
                            .show();
                }else {
                    setOriginItem(true);
                }
            }
        });

        // Runs before the snapshot is taken, so mOriginItemArr matches the list as
        // Util.setMainItem leaves it.
        Util.setMainItem(mSlideItemArr, sFoodMenuYn, attendItemName);

        for(int i=0; i<mSlideItemArr.size(); i++) {
            mOriginItemArr.add(new SlideItem(mSlideItemArr.get(i)));
        }

        setItem(mSlideItemArr);
        BroadcastReceiver();
    }


    /**
     * Refills mSlideItemArr in place from the snapshot so the adapter keeps the same list, redraws
     * both grids, and finishes when isFinish is true.
     */
    private void setOriginItem(boolean isFinish) {
        mSlideItemArr.clear();
        mSlideItemArr.addAll(mOriginItemArr);

        setItem(mSlideItemArr);

        if(isFinish) {
            finish();
        }
        // finish() does not stop this method, so the flag is still cleared after the finish
        // request.
        favoriteModYn = false;
    }

    /**
     * Rebuilds the favorites list from pItemArr by keeping items whose flag equals "Y"; any other
     * value leaves the item only in the total grid. Example: NEWS/Y, BUS/N, PAY/Y gives favorites
     * NEWS and PAY, so the labels show 2 and 3.
     */
    private void setItem(ArrayList<SlideItem> pItemArr) {
        mSelectItemArr.clear();
        for(int i=0; i<pItemArr.size(); i++) {
            if(pItemArr.get(i).getsFavoriteYn().equals("Y")) {
                mSelectItemArr.add(pItemArr.get(i));
            }
        }

        favorite_count.setText("나의 즐겨찾기 ("+mSelectItemArr.size()+")");
        total_count.setText("즐겨찾기 항목 ("+pItemArr.size()+")");

        bindAdapter();
    }

    /**
     * Flips "Y" to "N" and any other value to "Y" on every item with the tapped item's tag, so
     * duplicate tags flip together, then redraws.
     */
    private void setTotalItem(SlideItem pItem) {
        for(int i=0; i<mSlideItemArr.size(); i++) {
            if(mSlideItemArr.get(i).getsTag().equals(pItem.getsTag())) {
                mSlideItemArr.get(i).setsFavoriteYn(mSlideItemArr.get(i).getsFavoriteYn().equals("Y") ? "N" : "Y");
            }
        }
        setItem(mSlideItemArr);
    }

    /**
     * The first call creates the adapters, the total grid with 3 columns over mSlideItemArr and
     * the favorites grid with 4 columns over mSelectItemArr; later calls only tell them the shared
     * lists changed.
     */
    private void bindAdapter() {
        if(fAdapter == null) {
            fAdapter = new FavoriteItemAdapter(FavoriteSettingActivity.this, mHandler, mSlideItemArr);
            mLayoutManager = new GridLayoutManager(FavoriteSettingActivity.this, 3);
            total_view.setLayoutManager(mLayoutManager);
            total_view.setAdapter(fAdapter);
        }else{
            fAdapter.notifyDataSetChanged();
        }
        if(sAdapter == null) {
            sAdapter = new SelectItemAdapter(FavoriteSettingActivity.this, mHandler, mSelectItemArr);
            fLayoutManager = new GridLayoutManager(FavoriteSettingActivity.this, 4);
            favorite_view.setLayoutManager(fLayoutManager);
            favorite_view.setAdapter(sAdapter);
        }else{
            sAdapter.notifyDataSetChanged();
        }
    }

    // 즐겨찾기 리스트 가져옴
    private void KIDSLOVE_S_FAVORITE_MENU(String pPhone_number, String mSelectMode) {
        progressShow();
        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(pPhone_number);
        paramArr.add(mSelectMode);
        paramArr.add(sCustId);
        paramArr.add("P");
        paramArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_FAVORITE_MENU_V6");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_FAVORITE_MENU);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setParamArr(paramArr);
        paramData.setFieldCount(1);

        new HttpClientRequest_RX(mHandler, FavoriteSettingActivity.this, paramData);
    }

    private void KIDSLOVE_U_FAVORITE_MENU(String pPhoneNumber) {
        progressShow();

        modData = "";
        int yCount = 0;
        // Every item is sent, not just favorites. Example: NEWS Y, ATTEND N, ALBUM Y gives
        // "NEWS/Y,ATTEND/N,ALBUM/Y," with yCount 2.
        for(int i=0; i<mSlideItemArr.size(); i++) {
            modData += mSlideItemArr.get(i).getsTag()+"/"+mSlideItemArr.get(i).getsFavoriteYn()+",";
            if(mSlideItemArr.get(i).getsFavoriteYn().equals("Y")) {
                yCount++;
            }
        }

        // Nothing is sent with fewer than three favorites; the spinner is dismissed here because
        // no reply will arrive to dismiss it.
        if(yCount < 3) {
            progressDismiss();
            Toast.makeText(getApplicationContext(),"최소 3개 이상 선택해주세요.",Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(pPhoneNumber); // 전화번호
        paramArr.add(sCustId); // 아기내코드
        paramArr.add("P"); // 고정
        paramArr.add(modData); // 즐겨찾기 텍스트

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_U_FAVORITE_MENU_V3");
        // The return flag selects case KIDSLOVE_U_FAVORITE_MENU in mHandler, where the response is
        // handled.
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_U_FAVORITE_MENU);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, FavoriteSettingActivity.this, paramData);
    }

    /**
     * Bound to the main looper, so every branch can touch views and adapters directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case CommonInfo.KIDSLOVE_S_FAVORITE_MENU: // 즐겨찾기 리스트 가져옴
                    // A reply resets the retry counter, which also stops any delayed resend still
                    // waiting in serverConnectError.
                    mServerRetryCount = 0;
                    progressDismiss();

                    mSlideItemArr.clear();
                    mOriginItemArr.clear();
                    ArrayList<HashMap<String, Object>> resultArr = new ArrayList<HashMap<String, Object>>();
                    resultArr.addAll((ArrayList<HashMap<String, Object>>) (((HashMap<?, ?>) msg.obj).get("rowSet")));
                    // Only the first row's data field is read; it is a comma-separated list of
                    // TAG/FLAG entries, each ending in a comma.
                    String retVal = (String)(resultArr.get(0).get("data"));
                    try {
                        // A string with no "/" at all is treated like an empty one and replaced by
                        // the default list.
                        if (retVal.length() > 0 && retVal.split("/").length >= 2) {
                            // The ALARM entry is removed whether its flag is Y or N, so it never
                            // becomes an item.
                            if(!retVal.contains("ALARM/Y,"))
                                retVal = retVal.replace("ALARM/N,", "");
                            else
                                retVal = retVal.replace("ALARM/Y,", "");

                            if(retVal.contains("HANDGRAB")) {
                                int startIndex = retVal.indexOf("HANDGRAB");
                                String subVal = "";
                                // "HANDGRAB/Y," is 11 characters, so this removes the tag, its
                                // flag and its comma; if fewer than 11 characters remain,
                                // substring throws and the catch uses the default list.
                                subVal = retVal.substring(startIndex, startIndex+11);
                                retVal = retVal.replace(subVal, "");
                            }
                        } else
                            retVal = "NEWS/Y,ATTEND/Y,ALBUM/Y,SCH/Y,TALK/Y,QNA/Y,BUS/Y,MEDICINE/Y,PAY/Y,LUNCH/Y,MEASURE/Y,BELT/Y,";
                    } catch (Exception E) {
                        E.printStackTrace();
                        // A null data value or a failed substring reaches here, and the full
                        // default list replaces whatever the server sent.
                        retVal = "NEWS/Y,ATTEND/Y,ALBUM/Y,SCH/Y,TALK/Y,QNA/Y,BUS/Y,MEDICINE/Y,PAY/Y,LUNCH/Y,MEASURE/Y,BELT/Y,";
                    }

                    // split drops the empty string after the final comma, so "NEWS/Y,BUS/D,"
                    // yields two entries and only NEWS becomes an item.
                    for (int i=0; i < retVal.split(",").length; i++) {
                        if(!retVal.split(",")[i].split("/")[1].equals("D")) { // 즐겨찾기 설정값이 D이면 보여지지 않게 함
                            SlideItem item = new SlideItem();
                            item.setsTag(retVal.split(",")[i].split("/")[0]);
                            item.setsFavoriteYn(retVal.split(",")[i].split("/")[1]);
                            mSlideItemArr.add(item);
                        }
                    }


                    // Same order as onCreate: Util.setMainItem first, then the snapshot, then the
                    // redraw.
                    Util.setMainItem(mSlideItemArr, sFoodMenuYn, attendItemName);

                    for(int i=0; i<mSlideItemArr.size(); i++) {
                        mOriginItemArr.add(new SlideItem(mSlideItemArr.get(i)));
                    }

                    setItem(mSlideItemArr);
                    break;

                case CommonInfo.KIDSLOVE_U_FAVORITE_MENU: // 아이의 즐겨찾기를 수정함
                    mServerRetryCount = 0;
                    progressDismiss();

                    // arg1 equal to 1 marks a successful update; any other value keeps the screen
                    // open with the toggles intact so the user can save again.
                    if(msg.arg1 == 1) {
                        Toast.makeText(getApplicationContext(), "저장되었습니다.", Toast.LENGTH_SHORT).show();
                        SharedPreferences sharedPreferences = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        String mainOrder = sharedPreferences.getString("mainOrder","");

                        // The stored order is extended only when one already exists, and each
                        // saved tag not found in it is appended. Example: "NEWS,ALBUM," with
                        // modData "NEWS/Y,BUS/N," becomes "NEWS,ALBUM,BUS,". The test is a
                        // substring match, so a tag found inside a longer stored tag counts as
                        // present.
                        if(!mainOrder.equals("")) {
                            for(int i=0; i<modData.split(",").length; i++) {
                                if(!mainOrder.contains(modData.split(",")[i].split("/")[0])) {
                                    mainOrder += modData.split(",")[i].split("/")[0]+",";
                                }
                            }
                            editor.putString("mainOrder", mainOrder);
                            editor.commit();
                        }

                        // Listeners of the refresh action get the customer id and the saved list,
                        // flags included.
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(FavoriteSettingActivity.this);
                        Intent intent = new Intent();
                        intent.putExtra("selectCust", sCustId);
                        intent.putParcelableArrayListExtra("slideItemArr", mSlideItemArr);
                        intent.setAction("com.galrevan.exmanuser.broadcast.favorite.update.refresh");
                        localBroadcastManager.sendBroadcast(intent);
                        favoriteModYn = false;
                        finish();
                    }else{
                        Toast.makeText(getApplicationContext(), "저장에 실패하였습니다.\n다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Both events carry the tapped item in msg.obj and toggle it in the total list, so
                // a delete from the favorites grid is the same flip to "N".
                case CommonInfo.ITEM_DELETE_EVENT:
                case CommonInfo.ITEM_TOUCH_EVENT:
                    SlideItem sItem = (SlideItem) msg.obj;
                    setTotalItem(sItem);
                    favoriteModYn = true;
                    break;

                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR:
                    // 타임아웃 등으로 데이터를 가져오지 못하였음
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String msgt = (msg.what == CommonInfo.PARAMETER_ERROR ?
                                "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?" : "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?");
                        serverConnectError(msgt, (ParamData) msg.obj);
                    }
                    break;
            }
        }
    };

    //서버 연결 에러
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;
    /**
     * Resends the same request one second later while mServerRetryCount is below
     * StaticObj.SERVER_RETRY_MAX_COUNT, then resets the counter and asks the user. With a maximum
     * of 3, three silent retries run and the fourth error shows the dialog.
     */
    private void serverConnectError(String pMsg, final ParamData paramData) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                // 서버접속 실패시, 1초 후 재연결을 시도한다.
                mServerRetryCount++;
                // Cleared before the retry so the next error reply can enter this method again.
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that arrives in the meantime sets the counter to 0, which
                        // cancels this resend.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, FavoriteSettingActivity.this, paramData);
                        }
                    }
                }, 1000);
            } else {
                mServerRetryCount = 0;
                progressDismiss();
                new AlertDialog.Builder(FavoriteSettingActivity.this)
                        .setMessage(pMsg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                serverErrAlertShow = false;
                                // The spinner was dismissed before the dialog, so it is shown
                                // again for the manual retry.
                                progressShow();

                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, FavoriteSettingActivity.this, paramData);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                serverErrAlertShow = false;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                serverErrAlertShow = false;
                            }
                        })
                        .show();
            }
        } catch (Exception E) {}
    }

    /**
     * Registers a local receiver for push messages. On one, it waits 400 ms, forwards the push URL
     * and customer info under a different action with "RenewalSubActivity" as parent name, and
     * closes this screen; onDestroy unregisters it.
     */
    private void BroadcastReceiver() {
        try {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver")) {
                        final String mUrl   = intent.getStringExtra("pushUrl");
                        final String sCustInfo = intent.getStringExtra("custInfo");
                        try {
                            // LocalBroadcastManager delivers on the main thread, so this Handler
                            // posts the delayed forward to the main looper.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(FavoriteSettingActivity.this);
                                    Intent intent = new Intent();
                                    intent.setAction("com.galrevan.exmanuser.broadcast.push.receiver.other.act");
                                    intent.putExtra("pushUrl", mUrl);
                                    intent.putExtra("custInfo", sCustInfo);
                                    intent.putExtra("parentName", "RenewalSubActivity");
                                    lbm.sendBroadcast(intent);
                                    finish();
                                }
                            }, 400);
                        } catch (Exception e) {}
                    }
                }
            };
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver");
            if (intentFilter != null && broadcastReceiver != null) {
                LocalBroadcastManager.getInstance(FavoriteSettingActivity.this).registerReceiver(broadcastReceiver, intentFilter);
            }
        } catch (Exception e) {
        }
    }

    // 뒤로가기 버튼
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With pending toggles the save dialog is shown and false is returned without calling the
        // superclass, so the screen stays open until the user answers; otherwise it finishes and
        // the key still goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(favoriteModYn) {
                new AlertDialog.Builder(FavoriteSettingActivity.this)
                        .setMessage("저장하시겠습니까?")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                KIDSLOVE_U_FAVORITE_MENU(StaticObj.PHONE_NUMBER);
                            }})
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setOriginItem(true);
                            }})
                        .show();
                return false;
            }else{
                finish();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Errors from dismissing a dialog whose window is gone are swallowed so closing paths do not
     * crash.
     */
    private void progressDismiss() {
        try {
            if(mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception E) {}
    }

    private void progressShow() {
        // Any earlier dialog is dismissed first, so mProgressDialog refers to the only spinner on
        // screen.
        progressDismiss();
        try
        {
            mProgressDialog = MyProgressDialog.show(this, "", "", true,	true, null);
        }catch(Exception e)
        {}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The receiver is unregistered only if BroadcastReceiver() got as far as creating both
            // the filter and the receiver.
            if (intentFilter != null && broadcastReceiver != null) {
                LocalBroadcastManager.getInstance(FavoriteSettingActivity.this).unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
        }
    }
}
