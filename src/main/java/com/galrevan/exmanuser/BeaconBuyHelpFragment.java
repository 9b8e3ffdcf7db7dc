/*
 * Shows the beacon purchase help text with three actions: open the dialer, open the order list, or
 * open the buy screen. onCreate sends a stored procedure request keyed by the user's phone number.
 * Its reply is delivered to a main-looper handler, which formats the first output value and
 * renders it as HTML into product_info_text. That view is assigned in onCreateView, and the
 * handler writes into it when the reply is processed.
 */
package com.galrevan.exmanuser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;

public class BeaconBuyHelpFragment extends Fragment {

    /**
     * Assigned in onCreateView and filled by the server reply handler in
     * KIDSLOVE_S_HAND_BEACON_BUY_INFO.
     */
    private TextView product_info_text;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.beacon_help_fragment, container, false);

        view.findViewById(R.id.beacon_call_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. If no activity can handle it, startActivity throws and the toast is
                // shown instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000-0000"));
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "등록된 번호가 아닙니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        product_info_text = (TextView)view.findViewById(R.id.product_info_text);
        // Adds 10 px of extra space between lines and keeps the line-height multiplier at 1.
        product_info_text.setLineSpacing(10, 1);

        view.findViewById(R.id.beacon_order_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the host activity's own intent, retargeted with setClass, so its groupCd
                // and custId extras reach BeaconOrderActivity. setClass changes that same intent
                // object.
                Intent intent = getActivity().getIntent();
                intent.setClass(getContext(), BeaconOrderActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.beacon_buy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same intent reuse as the order button, this time aimed at BeaconBuyActivity.
                Intent intent = getActivity().getIntent();
                intent.setClass(getContext(), BeaconBuyActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request is started at creation, before onCreateView has built the views.
        KIDSLOVE_S_HAND_BEACON_BUY_INFO();
    }

    /**
     * The two parameters are the phone number and an empty string. The reply is requested as one
     * output value with no row fields.
     */
    private void KIDSLOVE_S_HAND_BEACON_BUY_INFO() {
        ArrayList<String> paramArr = new ArrayList<String>();

        // The phone number is cached in StaticObj. When that copy is empty, it is loaded from the
        // login preferences, and stays empty if none was saved.
        if(StaticObj.PHONE_NUMBER.equals("")) {
            SharedPreferences sharedPref = getActivity().getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, Context.MODE_PRIVATE);
            StaticObj.PHONE_NUMBER = sharedPref.getString("phone_number", "");
        }
        paramArr.add(StaticObj.PHONE_NUMBER);
        paramArr.add("");

        ParamData param = new ParamData();
        param.setSP("dbo.KIDSLOVE_S_HAND_BEACON_BUY_INFO");
        // KIDSLOVE_S_HAND_BEACON_BUY_INFO must match the msg.what check in the handler below.
        param.setReturnFlag(CommonInfo.KIDSLOVE_S_HAND_BEACON_BUY_INFO);
        param.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        param.setOutputCount(1);
        param.setParamArr(paramArr);
        param.setFieldCount(0);
        // The handler is bound to the main looper, so handleMessage runs on the UI thread, where
        // updating the TextView is allowed.
        new HttpClientRequest_RX(new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if(msg.what == CommonInfo.KIDSLOVE_S_HAND_BEACON_BUY_INFO) {
                    ArrayList<String> columnList = new ArrayList<>();
                    ArrayList<String> outputlList = new ArrayList<>();

                    // The reply map carries "rowSet" and "outPutSet". The help text is entry 0 of
                    // outPutSet, which matches the output count of 1 set above.
                    HashMap<String,ArrayList<String>> hm = (HashMap<String, ArrayList<String>>) msg.obj;
                    columnList.addAll(hm.get("rowSet"));
                    outputlList.addAll(hm.get("outPutSet"));

                    String product_info = outputlList.get(0);
                    Log.v("test", "product_info[" + product_info + "]");
                    // String.format with no arguments still parses '%' in the server text, so a
                    // literal percent arrives as "%%". Text that does not parse is shown as is.
                    String info_text;
                    try {
                        info_text = String.format(product_info);
                    } catch (IllegalFormatException e) {
                        info_text = product_info;
                    }
                    // Html.fromHtml turns markup in the server text, such as <br> or <b>, into
                    // styled spans.
                    product_info_text.setText(Html.fromHtml(info_text));
                }
            }
        }, getActivity(), param);
    }
}
