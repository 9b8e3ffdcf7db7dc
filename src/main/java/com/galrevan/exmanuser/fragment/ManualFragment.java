/*
 * Shows the manual page from StaticObj.MANUAL_URL in a WebView built in code and added to
 * web_container, with JavaScript, DOM storage and database storage on. JavaScript alerts become
 * native dialogs, and links with schemes other than http, https or file are blocked. A progress
 * dialog appears when the first page starts loading and is dismissed when a page finishes. The
 * back view pops the fragment back stack.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;

public class ManualFragment extends Fragment {

    private View mRoot;

    private RenewalSubActivity mAct;

    private View        back_view;
    private FrameLayout web_container;
    private WebView     webView;

    private boolean backKey = false;
    /**
     * Set the first time a page starts loading and never cleared, so the progress dialog is not
     * shown again when links inside the manual are followed.
     */
    private boolean init = false;

    public ManualFragment() { this.setRetainInstance(true); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getActivity() instanceof RenewalSubActivity) {
            // The host is cast only when it is a RenewalSubActivity; otherwise mAct stays null.
            mAct = (RenewalSubActivity) getActivity();
        }

        mRoot = inflater.inflate(R.layout.manual_fragment,
                container, false);

        web_container = (FrameLayout) mRoot.findViewById(R.id.web_container);
        back_view = mRoot.findViewById(R.id.back_view);

        webView = new WebView(getActivity());

        web_container.addView(webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Returning true below means the page waits until result.confirm is called, and
                // setCancelable(false) makes the OK button the only way to confirm.
                new AlertDialog.Builder(getActivity()).setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();

                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A lowercase URL that begins with "http" (which covers https) or "file" loads in
                // the WebView; anything else, such as "tel:123", returns true and the WebView does
                // nothing.
                String test = url.toLowerCase();

                // http, https, file 이외의 스킴은 무시
                if(!test.startsWith("http") && !test.startsWith("https") && !test.startsWith("file"))
                    return true;

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Older platform versions call the String overload and newer ones call this
                // WebResourceRequest overload, so both apply the same scheme rule.
                String test = request.getUrl().toString().toLowerCase();

                if(!test.startsWith("http") && !test.startsWith("https") && !test.startsWith("file"))
                    return true;

                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if(!init) {
                    init = true;
                    mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // This runs on every page finish, so dismissing a dialog that is already
                    // closed is possible; any exception is ignored.
                    if(mProgressDialog != null)
                        mProgressDialog.dismiss();
                } catch (Exception e) {}
            }
        });

        webView.loadUrl(StaticObj.MANUAL_URL);

        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        return mRoot;
    }

    private MyProgressDialog mProgressDialog;
}
