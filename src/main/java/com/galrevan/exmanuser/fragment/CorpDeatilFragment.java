/*
 * Shows a titled page that loads the URL passed in the arguments into a WebView built in code and
 * placed in a container. The view enables JavaScript, geolocation, database and DOM storage.
 * JavaScript alerts become native dialogs, and links whose scheme starts with neither "http" nor
 * "file" are swallowed. A progress dialog covers each page load, and the back view pops the back
 * stack.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;

import java.lang.reflect.InvocationTargetException;

public class CorpDeatilFragment extends Fragment {

    private View mRoot;
    private MyProgressDialog mProgressDialog;

    private String sGroupCd = "";
    private String sGroupNm = "";
    private String sUrl     = "";

    private WebView webView;
    private FrameLayout web_container;

    /**
     * setRetainInstance(true) keeps this instance across activity recreation; the WebView itself
     * is still rebuilt in each onCreateView.
     */
    public CorpDeatilFragment() {
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.corp_detail_fragment, container, false);

        // The arguments must be present and hold groupNm for the title and url for the page.
        Bundle args = getArguments();
        sGroupCd = args.getString("groupCd");
        sGroupNm = args.getString("groupNm");
        sUrl = args.getString("url");

        web_container = (FrameLayout) mRoot.findViewById(R.id.web_container);

        View back_btn = mRoot.findViewById(R.id.back_view);

        TextView title_text = (TextView) mRoot.findViewById(R.id.title_text);

        title_text.setText(sGroupNm);

        webView = new WebView(getActivity());
        web_container.addView(webView);

        try {
            // The setting is applied through reflection, so if the method is not found or the call
            // fails, the error is only printed and the page still loads.
            webView.getSettings().getClass().getMethod("setDisplayZoomControls", boolean.class).invoke(webView.getSettings(), false);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(getActivity())
                        .setMessage	(message)
                        .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            };

        });

        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The lower-cased URL is checked by prefix: for example "tel:" or "intent:" links
                // return true, so the WebView neither loads them nor hands them elsewhere, while
                // http, https and file URLs go to the default handling.
                if(!url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("https") && !url.toLowerCase().startsWith("file")){
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                if(!url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("https") && !url.toLowerCase().startsWith("file")){
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Unless backKey is set, each page start replaces any open progress dialog with a
                // new one; when it is set, this start shows nothing and clears the flag.
                if(!backKey){
                    if(mProgressDialog != null){
                        mProgressDialog.dismiss();
                    }
                    mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
                } else {
                    backKey = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The dialog is dismissed when loading ends; errors from dismissing are ignored.
                try{
                    if(mProgressDialog != null){
                        mProgressDialog.dismiss();
                    }
                }catch(Exception e){}
            }
        });

        // Loading starts only after both clients are attached, so the first page also gets the
        // progress dialog and the scheme filter.
        webView.loadUrl(sUrl);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        return mRoot;
    }

    /**
     * When true, makes the next onPageStarted skip its progress dialog once, then resets to false.
     */
    private boolean backKey = false;
}
