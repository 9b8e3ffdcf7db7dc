/*
 * Runs an address search request off the main thread and delivers the parsed results to a handler.
 * The constructor stores a map holding "word" and "pg" and starts the task at once. custInfoList
 * sends a GET query, reads the whole response, and parses the JSON into AddressItem objects added
 * to mAddressArr. The main-thread subscriber then sends either a failure message or a success
 * message carrying that list.
 */
package com.galrevan.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galrevan.exmanuser.item.AddressItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

// 주소 검색 api
public class NSearchApiHTTP {
    Disposable task;
    private Handler mHandler;
    private Context mContext;
    /**
     * Set only by custInfoList's outer catch, and read on the main thread after the callable has
     * completed.
     */
    private boolean bServerError = false;
    /**
     * Filled on the io thread and handed to the handler as message.obj, so the receiver gets this
     * same list object.
     */
    private ArrayList<AddressItem> mAddressArr = new ArrayList<AddressItem>();
    HashMap map;


    public NSearchApiHTTP(Context context, Handler handler, HashMap map) {
        bServerError = false;
        mContext = context;
        mHandler = handler;
        this.map = map;
        RxTask();
    }

    private void RxTask() {
        // The callable's return value is ignored; the outcome is carried by bServerError.
        task = Observable.fromCallable(() -> {//backgrond
                    custInfoList(map);
                    return 0;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> { //backgrond -> forground
                    Message message = mHandler.obtainMessage();

                    if (bServerError) {
                        message.what = CommonInfo.N_SEARCH_LIST_FAIL;
                    } else {
                        message.what = CommonInfo.N_SEARCH_LIST_SUCCESS;
                        message.obj = mAddressArr;
                    }
                    mHandler.sendMessage(message);
                    task.dispose();
                }); //Implementation of onNext
    }

    protected void onProgressUpdate(Integer... values) {
    }

    /**
     * The map needs "word" and "pg" keys. word is URL-encoded, while pg is appended as is. A
     * missing key throws inside the outer try and is reported as failure. Each call appends to the
     * same list.
     */
    public int custInfoList(HashMap map) {
        try {
                URL url = new URL("http://api.example/Api/App/addr_geocoding.aspx"+"?word="+ URLEncoder.encode(map.get("word").toString(),"UTF-8")+"&pg="+map.get("pg").toString());
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");

                // getResponseCode sends the request, but the status is not checked. An error
                // status makes getInputStream throw, which goes to the outer catch and is reported
                // as failure.
                connection.getResponseCode();
                BufferedReader responseReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuffer responseBuffer = new StringBuffer();
                String line = "";
                while ((line = responseReader.readLine()) != null) {
                    responseBuffer.append(line);
                }
                responseReader.close();

            // JSON errors land in the inner catch and still return 0. Success is then reported
            // with whatever items were parsed, possibly none.
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(responseBuffer.toString());

                JSONArray jsonArray = jsonObject.getJSONArray("addr");

                String totalCnt = jsonObject.getString("totalCount");

                if (Integer.parseInt(totalCnt) != 0) {
                    // The loop runs up to totalCount, not the array length, so "3" reads indices 0
                    // to 2. A shorter array throws JSONException into the inner catch. A
                    // non-numeric count throws NumberFormatException into the outer catch, which
                    // means failure.
                    for (int i = 0; i < Integer.parseInt(totalCnt); i++) {
                       org.json.JSONObject object = jsonArray.getJSONObject(i);
                        String rank = object.getString("rank");
                        String addr  = object.getString("addr");
                        String lat = object.getString("lat");
                        String lng = object.getString("lng");

                        AddressItem item = new AddressItem();
                        // Every item carries the same total count string.
                        item.setTotalCount(totalCnt);
                        item.setRank(rank);
                        item.setAddress(addr);
                        item.setLat(lat);
                        item.setLng(lng);
                        mAddressArr.add(item);
                    }
                }
            } catch (JSONException e) {
            }
            return 0;
        } catch (Exception e) {
            bServerError = true;
            return -1;
        }
    }
}
