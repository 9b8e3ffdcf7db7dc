package com.galrevan.exmanuser;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The beacon order page of the ordering service, in a WebView: the order's own address when
 * BeaconOrderActivity passes one ("linkUrl"), else the order page for the child (groupCd, custId
 * extras) and the signed-in phone. Paying happens on that page; the app only shows it.
 */
public class BeaconBuyActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.beacon_buy_activity;
    }

    @Override
    protected int getRootViewId() {
        return R.id.beacon_buy_root_layout;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String sGroupCd = getIntent().getStringExtra("groupCd");
        String sCustId = getIntent().getStringExtra("custId");
        String sUrl = getIntent().getStringExtra("linkUrl");
        if (TextUtils.isEmpty(sUrl)) {
            sUrl = StaticObj.SMART_ORDER_URL + "?groupcd=" + sGroupCd + "&custcd=" + sCustId
                    + "&pno=" + StaticObj.PHONE_NUMBER;
        }

        findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(sUrl);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
