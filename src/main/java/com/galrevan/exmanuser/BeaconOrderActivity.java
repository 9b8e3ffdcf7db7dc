/*
 * Lists the user's beacon orders returned by a stored procedure, and a row with a link opens
 * BeaconBuyActivity. onCreate checks permissions, reads groupCd and custId, and sets up the list.
 * onResume sends the request each time the screen becomes visible, but only if that setup
 * finished. Replies and connection errors both arrive on mHandler. An error schedules a resend of
 * the same request one second later, and a row reply rebuilds the list or shows the empty view.
 * onPause and onDestroy clear mHandler's pending messages and retry callbacks.
 */
package com.galrevan.exmanuser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;

public class BeaconOrderActivity extends BaseActivity {

    private ListView mListView;

    /**
     * Forwarded as extras to BeaconBuyActivity when a row that has a link is tapped.
     */
    private String sGroupCd = "";
    private String sCustId = "";

    @Override
    protected int getLayoutResourceId() {
        return R.layout.beacon_order_activity;
    }

    @Override
    protected int getRootViewId() {
        return R.id.beacon_order_root_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!WellPermission.checkAllPermission(getApplicationContext())){
            WellPermission.requestAllPermission(this, false, true);
            return;
        }

        sGroupCd = getIntent().getStringExtra("groupCd");
        sCustId = getIntent().getStringExtra("custId");

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView = (ListView)findViewById(R.id.listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds BeaconOrder objects, so the item can be cast directly.
                BeaconOrder beaconOrderItem = (BeaconOrder)parent.getAdapter().getItem(position);

                // Tapping a row whose link is empty does nothing.
                if(!TextUtils.isEmpty(beaconOrderItem.sLinkUrl)){
                    Intent intent = new Intent(getApplicationContext(),BeaconBuyActivity.class);
                    intent.putExtra("groupCd", sGroupCd);
                    intent.putExtra("custId", sCustId);
                    intent.putExtra("linkUrl", beaconOrderItem.sLinkUrl);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // mListView stays null when onCreate returned early for missing permissions, so no request
        // is made in that case.
        if(mListView == null){
            return;
        }
        KIDSLOVE_S_CUST_BEACON_ORDER_INFO();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending message and runnable, including a scheduled
        // one-second retry. The next onResume sends a fresh request.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Requests order rows: the phone number plus an empty second parameter, in row result mode
     * with no outputs and two fields per row.
     */
    public void KIDSLOVE_S_CUST_BEACON_ORDER_INFO(){
        ArrayList<String> paramArr = new ArrayList<String>();

        // Same lazy load of the phone number from the login preferences as in the help fragment.
        if(StaticObj.PHONE_NUMBER.equals("")) {
            SharedPreferences sharedPref = getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, MODE_PRIVATE);
            StaticObj.PHONE_NUMBER = sharedPref.getString("phone_number", "");
        }
        paramArr.add(StaticObj.PHONE_NUMBER);
        paramArr.add("");

        ParamData param = new ParamData();
        param.setSP("dbo.KIDSLOVE_S_CUST_BEACON_ORDER_INFO");
        // KIDSLOVE_S_CUST_BEACON_ORDER_INFO must match the case in mHandler. The two fields are
        // read per row as buy_info and link_url.
        param.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_BEACON_ORDER_INFO);
        param.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        param.setOutputCount(0);
        param.setParamArr(paramArr);
        param.setFieldCount(2);
        // The shared mHandler receives both the data reply and the error codes handled in the
        // switch below.
        new HttpClientRequest_RX(mHandler, getApplicationContext(), param);
    }
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj holds the failed ParamData in the error cases and a result map in the data
            // case.
            switch (msg.what) {
                case CommonInfo.SERVER_CONNECT_ERROR :
                case CommonInfo.PARAMETER_ERROR :
                case CommonInfo.SERVER_TIME_OUT : {
                    String message;
                    // The message text differs only by the [P] marker, which sets parameter errors
                    // apart from connection failures and timeouts.
                    if (msg.what == CommonInfo.PARAMETER_ERROR) {
                        message = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                    } else {
                        message = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                    }

                    // The failed request's ParamData is passed along so the same request can be
                    // sent again unchanged.
                    serverConnectError(message, (ParamData) msg.obj);
                }
                break;
                case CommonInfo.KIDSLOVE_S_CUST_BEACON_ORDER_INFO :{
                    ArrayList<HashMap<String, String>> columnList = new ArrayList<>();

                    HashMap<String, ArrayList<HashMap<String, String>>> hm = (HashMap<String, ArrayList<HashMap<String, String>>>) msg.obj;
                    // Each row is a map from column name to value, read below as buy_info and
                    // link_url.
                    columnList.addAll(hm.get("rowSet"));

                    // A new adapter is built for every reply, so repeated onResume calls replace
                    // the rows instead of appending to them. For example, two replies of three
                    // rows each still show three rows.
                    if(columnList.size() > 0){
                        Context context = getApplicationContext();
                        BeaconOrderAdapter adapter = new BeaconOrderAdapter(context);

                        for(int i = 0; i < columnList.size(); i++){
                            BeaconOrder item = new BeaconOrder();
                            item.sTextInfo = Util.nvl(columnList.get(i).get("buy_info"));
                            item.sLinkUrl = Util.nvl(columnList.get(i).get("link_url"));

                            adapter.add(item);
                        }

                        mListView.setAdapter(adapter);
                        // The empty view and the list are toggled so that only one of them is
                        // visible.
                        findViewById(R.id.beacon_list_empty).setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }else{
                        findViewById(R.id.beacon_list_empty).setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    };

    private void serverConnectError(String message, final ParamData paramData){
        // Each failure schedules another attempt one second later. This continues until a reply
        // arrives or onPause or onDestroy clears mHandler.
        try{
            // Retry the same request after one second
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
                }
            }, 1000);
        }catch(Exception e){
        }
    }

    /**
     * Uses the platform's simple_list_item_1 row and restyles its text1 view for each item.
     */
    private class BeaconOrderAdapter extends ArrayAdapter<BeaconOrder> {
        public BeaconOrderAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates or recycles the row and writes item.toString() into text1.
            // The lines below overwrite that text with sTextInfo.
            View v = super.getView(position, convertView, parent);

            TextView textView = (TextView)v.findViewById(android.R.id.text1);
            textView.setTextColor(Color.parseColor("#777777"));
            textView.setLineSpacing(10, 1);
            textView.setText(getItem(position).sTextInfo);

            if(!TextUtils.isEmpty(getItem(position).sTextInfo)){
                // As with the help text, '%' in buy_info arrives as "%%" because of
                // String.format. Text that does not parse is shown as is.
                String info_text;
                try {
                    info_text = String.format(getItem(position).sTextInfo);
                } catch (IllegalFormatException e) {
                    info_text = getItem(position).sTextInfo;
                }
                // BufferType.SPANNABLE stores the HTML-styled text as a Spannable on the view.
                textView.setText(Html.fromHtml(info_text), TextView.BufferType.SPANNABLE);
            }else{
                // Clears any text left over when a recycled row is reused for an item with empty
                // info.
                textView.setText("");
            }

            // Pads 15dp left and right and 10dp top and bottom. On a density-2.0 screen,
            // dpToPx(15) is 30 px and dpToPx(10) is 20 px.
            textView.setPadding(dpToPx(15), dpToPx(10), dpToPx(15), dpToPx(10));

            return v;
        }

        public int dpToPx(int dp) {
            // applyDimension multiplies dp by the display density, and the int cast truncates. At
            // density 1.33, 15dp gives 19.95, which becomes 19 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * One list row: sTextInfo is shown as HTML, and sLinkUrl is sent as the linkUrl extra.
     * toString is what ArrayAdapter writes first before getView replaces it.
     */
    private class BeaconOrder{
        private String sTextInfo;
        private String sLinkUrl;

        @Override
        public String toString() {
            return "BeaconOrder{" +
                    "sTextInfo='" + sTextInfo + '\'' +
                    ", sLinkUrl='" + sLinkUrl + '\'' +
                    '}';
        }
    }
}
