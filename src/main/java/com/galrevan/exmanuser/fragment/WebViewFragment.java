/*
 * Hosts a WebView that loads the URL and title passed in the arguments, for a RenewalSubActivity
 * or a YBusAdminActivity host. The page can call back through a JavaScript object named
 * "HybridApp": hisBack steps back, and setSchool writes a school name onto the host's customer
 * list, broadcasts it locally and closes the fragment. The toolbar back view and the hardware back
 * key share one rule: jump to the first history entry, or else pop the fragment and finish a
 * YBusAdminActivity host. A progress dialog opens when a page starts and closes when it finishes.
 * The fragment passes its own pause and resume on to the WebView and destroys the WebView in
 * onDestroyView.
 */
package com.galrevan.exmanuser.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.YBusAdminActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WebViewFragment extends Fragment {
    /**
     * At most one of mAct and mBusAct is set in onCreateView, depending on the host type.
     */
    private RenewalSubActivity mAct;
    private YBusAdminActivity mBusAct;
    private View mRoot;

    private WebView webView;
    private FrameLayout web_container;
    private MyProgressDialog mProgressDialog;

    /**
     * Copied from the arguments bundle in onCreateView; sUrl is the address loaded into the
     * WebView.
     */
    private String sUrl;
    private String sAuthKey;
    private String sSeq;
    private String sGroupCd;
    private String sGroupNm;
    private String sCustCd;
    private String sCustNm;
    private String sMeasureDate;

    /**
     * Request code checked in onActivityResult.
     */
    final int RESULT_IMAGEGALLERY = 100;

    /**
     * While true, the next onPageStarted opens no dialog and resets this back to false.
     */
    private boolean backKey = false;

    /**
     * Bound to the looper of the thread that builds the fragment; the bridge uses it to move
     * WebView work off the JavaScript thread.
     */
    private Handler mHandler = new Handler();

    private class AndroidBridge {

        @JavascriptInterface
        public void hisBack(){
            // WebView methods must run on the UI thread, so this posts the work: go back one page
            // if possible, else pop the fragment.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("myLog", "wdwwd");
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else if (getFragmentManager() != null) {
                        getFragmentManager().popBackStack();
                    }
                }
            });
        }

        @JavascriptInterface
        public void setSchool(final String custId, final String schoolName){
            Log.v("test","custId = " + custId + ", schoolNm = " + schoolName);

            if (getActivity() instanceof RenewalSubActivity)
                mAct = (RenewalSubActivity) getActivity();
            if( mAct != null ){
                final RenewalSubActivity act = mAct;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Updates only the first customer whose id matches; an unknown id leaves
                        // the list unchanged.
                        for(int i = 0; i < act.mCustInfoArr.size(); i++){
                            if(act.mCustInfoArr.get(i).getCustId().equals(custId)){
                                act.mCustInfoArr.get(i).setSchoolNm(schoolName);
                                break;
                            }
                        }
                    }
                });

                try {
                    LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
                    Intent bintent = new Intent();
                    bintent.putExtra( "cust_id", custId);
                    bintent.putExtra( "school_nm", schoolName);
                    // Receivers registered for this action get the extras cust_id and school_nm.
                    bintent.setAction("com.galrevan.exmanuser.broadcast.push.receiver.lunch.fragment");
                    manager.sendBroadcast(bintent);
                } catch (Exception e) { }

            }

            try{
                Toast.makeText(getContext(),schoolName+ " 으로 설정 되었습니다.",Toast.LENGTH_SHORT).show();
            }catch(Exception e){}


            getFragmentManager().popBackStack();
        }
    }

    public WebViewFragment() {
        // The fragment instance is kept across configuration changes instead of being recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof RenewalSubActivity)
            mAct = (RenewalSubActivity) getActivity();
        else if (getActivity() instanceof YBusAdminActivity)
            mBusAct = (YBusAdminActivity) getActivity();

        mRoot = inflater.inflate( R.layout.school_search_fragment, container,false);

        // getArguments() must not be null, or the getString calls below throw.
        Bundle bundle = getArguments();

        String sUrlTitle = bundle.getString("title");
        sUrl = bundle.getString("url");
        sAuthKey = bundle.getString("authKey");
        sSeq = bundle.getString("seq");
        sGroupCd = bundle.getString("groupCd");
        sGroupNm = bundle.getString("groupNm");
        sCustCd = bundle.getString("custId");
        sCustNm = bundle.getString("custNm");
        sMeasureDate = bundle.getString("measureDate");

        Log.v("test","WebViewFragment sUrl = "+sUrl);

        web_container = (FrameLayout) mRoot.findViewById(R.id.web_container);

        View back_view = mRoot.findViewById(R.id.back_view);

        TextView title_text = (TextView) mRoot.findViewById(R.id.title_text);
        title_text.setText(sUrlTitle);

        // Created in code and added to web_container, which lets onDestroyView detach and destroy
        // it.
        webView = new WebView(getActivity());
        web_container.addView(webView);

        try {
            // setDisplayZoomControls is looked up by reflection; if the lookup fails, the
            // exception is printed and zoom controls keep their default.
            Method m = webView.getSettings().getClass().getMethod("setDisplayZoomControls", new Class[]{boolean.class});
            m.invoke(webView.getSettings(), false);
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
        // The page needs JavaScript enabled to call the HybridApp bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.addJavascriptInterface(new AndroidBridge(), "HybridApp");

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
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

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(!url.toLowerCase().startsWith("http") &&
                        !url.toLowerCase().startsWith("https") &&
                        !url.toLowerCase().startsWith("file")) { // intent

                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                if(!url.toLowerCase().startsWith("http") &&
                        !url.toLowerCase().startsWith("https") &&
                        !url.toLowerCase().startsWith("file")) { // intent

                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Any open dialog is closed before a new one is shown, so a redirect chain never
                // leaves a stale dialog behind.
                if( !backKey ){
                    try{
                        if(mProgressDialog!=null){
                            mProgressDialog.dismiss();
                        }
                        mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true , null);
                    }catch(Exception e){}
                }else{
                    backKey = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Errors closing the dialog, for example after the activity is gone, are ignored.
                try{
                    if(mProgressDialog!=null){
                        mProgressDialog.dismiss();
                    }
                }catch(Exception e){}
            }
        });

        webView.loadUrl(sUrl);

        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // step is the current history index: at index 3, goBackOrForward(-3) jumps to the
                // first page and clearHistory drops the rest. At index 0 with no back entry, the
                // fragment is popped and a YBusAdminActivity host is finished.
                WebBackForwardList history = webView.copyBackForwardList();
                int step = history.getCurrentIndex();
                if( step > 0 ){
                    webView.goBackOrForward(-step);
                    webView.clearHistory();
                }else if( !webView.canGoBack() ){
                    getFragmentManager().popBackStack();
                    if( mBusAct != null )
                        mBusAct.finish();
                }
                else {
                    webView.goBackOrForward(-step);
                    webView.clearHistory();
                }
            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every non-press event is consumed, so the back action runs only on the key-down.
                // Other keys return false and reach the WebView.
                if(event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                } else if(keyCode == KeyEvent.KEYCODE_BACK) {
                    // Same history rule as the toolbar back view.
                    WebBackForwardList history = webView.copyBackForwardList();
                    int step = history.getCurrentIndex();
                    if( step > 0 ){
                        webView.goBackOrForward(-step);
                        webView.clearHistory();
                    }else if( !webView.canGoBack() ){
                        getFragmentManager().popBackStack();
                        if( mBusAct != null )
                            mBusAct.finish();
                    }
                    else {
                        webView.goBackOrForward(-step);
                        webView.clearHistory();
                    }
                    return true;
                }else{
                    return false;
                }
            }
        });

        return mRoot;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_IMAGEGALLERY: {
                    try {
                        Uri returnUri = intent.getData();
                        Intent viewIntent = new Intent();
                        viewIntent.setAction(Intent.ACTION_VIEW);
                        viewIntent.setDataAndType(returnUri, "image/*");
                        startActivity(viewIntent);
                    } catch (Exception e) {
                    }
                }

                default: {

                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses WebView processing while the fragment is paused; onResume undoes this.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The WebView is detached from its container before destroy() is called.
            web_container.removeView(webView);
            webView.destroy();
        }
        super.onDestroyView();
    }

}
