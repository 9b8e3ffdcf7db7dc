/*
 * Shows one measurement result as a web page in a WebView built at runtime, and lets the user save
 * that page as an image or share it. onCreateView reads the page URL and labels from the fragment
 * arguments, sets up the WebView and wires three buttons: back, download and share. Download and
 * share both show the progress dialog, then after 500 ms create a SaveImageTask that captures the
 * WebView on the UI thread. The task writes the image either to the shared Pictures collection or
 * to a fixed app file, then posts a result code to mHandler. mHandler closes the dialog and shows
 * a prompt or a toast, or opens ShareActivity. Page loading and saving share the one
 * mProgressDialog reference, so each new show dismisses whatever dialog is already up.
 */
package com.galrevan.exmanuser.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ImageUtil;
import com.galrevan.util.NewScreenshotUtil;
import com.galrevan.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MeasureResultFragment extends Fragment {

    /**
     * Set only when the host activity is a RenewalSubActivity. Later it is only checked for null,
     * to decide whether the share intent carries the parentName extra.
     */
    private RenewalSubActivity mAct;
    private View mRoot;

    private FrameLayout web_container;
    private WebView webView;
    private String sUrl;
    private String sAuthKey;
    private String sSeq;
    private String sGroupCd;
    private String sGroupNm;
    private String sCustCd;
    private String sCustNm;
    private String sMeasureDate;

    private MyProgressDialog mProgressDialog;

    private View down_view;
    private View share_view;
    private Button down_btn;
    private Button share_btn;
    /**
     * Built once in onCreateView and used as the MediaStore display name for the downloaded PNG.
     */
    private String sSaveFileName;

    /**
     * Request code for the gallery picker opened from the save prompt; onActivityResult acts only
     * on this code.
     */
    final int RESULT_IMAGEGALLERY = 100;

    /**
     * When true, the next onPageStarted resets it to false and skips the loading dialog for that
     * page.
     */
    private boolean backKey = false;

    public MeasureResultFragment() {
        // A retained instance keeps its fields across activity recreation, but onCreateView still
        // runs again, so a new WebView is built and sUrl is loaded again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (getActivity() instanceof RenewalSubActivity) mAct = (RenewalSubActivity) getActivity();

        mRoot = inflater.inflate(R.layout.measure_result_fragment, container, false);

        // 선택된 환자 정보 설정
        Bundle bundle = getArguments();
        // getArguments() must be non-null or this throws. A missing key just leaves the matching
        // field null.
        String sTitle = bundle.getString("title");
        sUrl = bundle.getString("url");
        sAuthKey = bundle.getString("authKey");
        sSeq = bundle.getString("seq");
        sGroupCd = bundle.getString("groupCd");
        sGroupNm = bundle.getString("groupNm");
        sCustCd = bundle.getString("custId");
        sCustNm = bundle.getString("custNm");
        sMeasureDate = bundle.getString("measureDate");

        Log.v("test","MeasureResultFragment sUrl = "+sUrl);

        web_container = (FrameLayout) mRoot.findViewById(R.id.web_container);

        View back_view = mRoot.findViewById(R.id.back_view);
        TextView title_text = (TextView) mRoot.findViewById(R.id.title_text);
        down_btn = (Button) mRoot.findViewById(R.id.down_btn);
        share_btn = (Button) mRoot.findViewById(R.id.share_btn);
        down_view = mRoot.findViewById(R.id.down_view);
        share_view = mRoot.findViewById(R.id.share_view);

        title_text.setText(sTitle);

        // 파일명 지정
        sSaveFileName = Util.getYearMonthDate3(sMeasureDate) + "_" + sTitle + "_" + Util.getTodayDate2() + ".png";

        // The WebView is created in code with the activity as context and added to the container,
        // so each view creation gets a fresh instance.
        webView = new WebView(getActivity());
        web_container.addView(webView);

        // setDisplayZoomControls 메서드가 없는 경우를 대비해 리플렉션으로 호출
        try {
            // Every reflective failure is caught and only logged, so the page still loads, just
            // with the default zoom-control setting.
            Class<?> oClass = webView.getSettings ().getClass ();
            Method oMethod = oClass.getMethod ("setDisplayZoomControls", boolean.class);
            oMethod.invoke (webView.getSettings(), false);
        } catch (IllegalArgumentException e) {
            e.printStackTrace ();
        } catch (SecurityException e) {
            e.printStackTrace ();
        } catch (IllegalAccessException e) {
            e.printStackTrace ();
        } catch (InvocationTargetException e) {
            e.printStackTrace ();
        } catch (NoSuchMethodException e) {
            e.printStackTrace ();
        }

        // webView 설정
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript must be on for the page's scripts and for the alert handling below; DOM
        // storage and the database are enabled for the page's own storage.
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Page alerts appear as native dialogs. Returning true marks the alert as handled, and
        // since the dialog can't be cancelled, its script waits until OK calls result.confirm().
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }

                        }).setCancelable(false).create().show();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            // URLs with an http, https or file scheme go to the default handling, which loads them
            // in this WebView. Any other scheme returns true and is dropped; for example
            // "tel:0101" does nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ((url.toLowerCase().startsWith("http")) || (url.toLowerCase().startsWith("https")) || (url.toLowerCase().startsWith("file")))
                    return super.shouldOverrideUrlLoading(view, url);
                return true;
            }

            // Same scheme filter for the request-based callback that newer WebView versions call
            // instead of the string overload.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if ((url.toLowerCase().startsWith("http")) || (url.toLowerCase().startsWith("https")) || (url.toLowerCase().startsWith("file")))
                    return super.shouldOverrideUrlLoading(view, request);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Dismisses any earlier dialog before showing a new one, so mProgressDialog always
                // points at the latest dialog. Failures, such as having no activity, are ignored.
                if(backKey != true) {
                    try{
                        progressDismiss();
                        mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
                    } catch (Exception e) {}
                }else{
                    backKey = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                try {
                    // The reference is not cleared after dismissal, so a later dismiss may hit an
                    // already closed dialog; the catch absorbs that.
                    if(mProgressDialog != null)mProgressDialog.dismiss();
                }catch(Exception e){}
            }
        });
        webView.loadUrl(sUrl);

        // 좌메뉴 영역
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this fragment's back stack entry, returning to the previous screen.
                getFragmentManager().popBackStack();
            }
        });

        down_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog goes up at once, and the save starts 500 ms later on the main-looper
                // handler. The dialog stays up until mHandler gets a result code and calls
                // progressDismiss.
                progressShow();

                try{
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run () {
                            // The task starts work in its constructor, so the object is not kept.
                            // getActivity() is read after the delay and becomes the task's
                            // context.
                            SaveImageTask sTask = new SaveImageTask(getActivity(),"DOWN");
                        }
                    }, 500);
                }catch (Exception e){
                    ;
                }

            }
        });

        share_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                progressShow();

                try{
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run () {
                            // Same path as download, but the SHARE flag writes to app storage and
                            // ends by opening ShareActivity.
                            SaveImageTask sTask = new SaveImageTask(getActivity(),"SHARE");
                        }
                    }, 500);
                }catch (Exception e){
                    ;
                }

            }
        });

        return mRoot;
    }

    /**
     * Handles the picker opened by the save prompt. On RESULT_OK for RESULT_IMAGEGALLERY the
     * picked image is opened in a viewer with ACTION_VIEW. Null data or having no viewer app
     * throws, and the catch ignores it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_IMAGEGALLERY) {
                try{
                    Uri photoUri = data.getData();

                    Intent intentView = new Intent();
                    intentView.setAction(Intent.ACTION_VIEW);
                    intentView.setDataAndType(photoUri, "image/*");
                    startActivity(intentView);
                }catch (Exception e){
                    ;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment's pause to the WebView so it pauses its page processing along with
        // the fragment.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment's resume to the WebView so its page processing restarts.
        webView.onResume();
    }

    /**
     * Holds one save request: the context it writes with, and a flag, either "DOWN" or "SHARE",
     * that picks the target. Any other flag still captures the page but writes nothing and sends
     * no message.
     */
    @SuppressLint("CheckResult")
    private class SaveImageTask{

        Disposable task;
        public Context mContext;
        public String sFlag;

        public SaveImageTask(Context context, String flag){
            mContext = context;
            sFlag = flag;
            RxTask();
        }

        private void RxTask(){

            // The callable runs on an io thread only to start a plain thread, and it returns at
            // once. The capture itself runs later in runOnUiThread, so the subscriber firing does
            // not mean the image is saved. subscribe is called on the main thread and delivers on
            // it, so the callback can't run until this call returns, and task is already assigned
            // when it is disposed.
            task = Observable
                    .fromCallable( () -> {

                        new Thread(new Runnable() {
                            @Override public void run() {

                                // getActivity() is read on the background thread; if the fragment
                                // is detached by then, nothing is saved or reported.
                                Activity activity = getActivity();
                                if (activity == null) return;
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try{

                                            // The capture runs inside runOnUiThread because the
                                            // WebView's views must be read on the UI thread.
                                            Bitmap cbitmap = NewScreenshotUtil.captureContent(webView);

                                            if(Util.nvl(sFlag).equals("DOWN")){

                                                ContentValues contentValues = new ContentValues();
                                                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, sSaveFileName);
                                                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                                                // RELATIVE_PATH exists only from Android Q on, so
                                                // older versions get no folder hint and keep the
                                                // collection's default place.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                    contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                                                }
                                                Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

                                                // After a successful write, MEASURE_DOWN_SUCCESS
                                                // brings up the saved dialog, which can open the
                                                // gallery.
                                                ImageUtil.saveImageWithUri(cbitmap, mContext.getContentResolver(), uri);

                                                Message message = mHandler.obtainMessage();
                                                message.what = CommonInfo.MEASURE_DOWN_SUCCESS;
                                                mHandler.sendMessage(message);

                                            }else if(Util.nvl(sFlag).equals("SHARE")){

                                                // Shares use one fixed file in the app's
                                                // PHOTO_UPLOAD folder, so each share overwrites the
                                                // image from the one before.
                                                String sFilePath = StaticObj.setAppDataPath("PHOTO_UPLOAD", mContext) + "/";

                                                File file = new File(sFilePath);
                                                if (!file.exists()) {
                                                    // The result of mkdirs is ignored. If the folder
                                                    // can't be made, the failure shows up as the PNG
                                                    // save failing.
                                                    file.mkdirs();
                                                }

                                                // A false return sends MEASURE_DOWN_FAIL_1. An
                                                // exception anywhere in the capture or save sends
                                                // MEASURE_DOWN_FAIL_2 instead.
                                                if (ImageUtil.saveImageFile_PNG2(cbitmap, sFilePath + "measure_result_share.png")) { // 저장 성공 시

                                                    File file2 = new File(sFilePath, "measure_result_share.png");

                                                    Message message = mHandler.obtainMessage();
                                                    message.what = CommonInfo.MEASURE_SHARE_SUCCESS;
                                                    // The absolute file path goes to mHandler in
                                                    // msg.obj, and it becomes the image_path extra for
                                                    // ShareActivity.
                                                    message.obj = file2.getPath();
                                                    mHandler.sendMessage(message);

                                                } else {

                                                    Message message = mHandler.obtainMessage();
                                                    message.what = CommonInfo.MEASURE_DOWN_FAIL_1;
                                                    mHandler.sendMessage(message);

                                                }

                                            }

                                        } catch (Exception e) {
                                            Message message = mHandler.obtainMessage();
                                            message.what = CommonInfo.MEASURE_DOWN_FAIL_2;
                                            mHandler.sendMessage(message);
                                        }
                                    }
                                });
                            }
                        }).start();

                        // fromCallable must return a non-null value, and this 0 is not used by the
                        // subscriber.
                        return 0;

                    })
                    .subscribeOn(Schedulers.io()) // 지정한 스레드에서 수행
                    .observeOn(AndroidSchedulers.mainThread()) // 메인쓰레드에서 받음
                    .subscribe(result -> { // 비동기 수행 결과
                        task.dispose();
                    });

        }

    }

    /**
     * Bound to the main looper, so result codes sent from the capture code are handled on the UI
     * thread. Messages are ignored when the fragment has no activity or the activity is finishing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null || getActivity().isFinishing())  return;
            switch(msg.what){
                case CommonInfo.MEASURE_DOWN_SUCCESS:

                    progressDismiss();

                    AlertDialog.Builder a_builder = new AlertDialog.Builder(getActivity());
                    // The prompt reports the save. OK opens a gallery picker under
                    // RESULT_IMAGEGALLERY, so onActivityResult then views the chosen image; Cancel
                    // just closes the dialog.
                    a_builder.setMessage("저장이 완료되었습니다.\n갤러리에서 확인가능합니다.\n\n결과지를 확인하시겠습니까?")
                            .setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // 갤러리 열기 버튼 클릭 시
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_PICK);
                                    intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
                                    startActivityForResult(intent, RESULT_IMAGEGALLERY);

                                }
                            }).setNegativeButton(android.R.string.cancel, new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    return;
                                }
                            }).show();
                    break;

                case CommonInfo.MEASURE_SHARE_SUCCESS:

                    progressDismiss();

                    // 공유하기 화면으로 넘어갈 경우

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShareActivity.class);
                    String path = (String)msg.obj;
                    // parentName is added only when the host is RenewalSubActivity. share_type "S"
                    // and the saved file path go along to ShareActivity in every case.
                    if (mAct != null) intent.putExtra("parentName", "RenewalSubActivity");

                    intent.putExtra("share_type", "S");
                    intent.putExtra("image_path", path);

                    startActivity(intent);

                    break;

                // Sent when the PNG write reports false. Its toast also suggests restarting the
                // phone if saving keeps failing.
                case CommonInfo.MEASURE_DOWN_FAIL_1:

                    progressDismiss();
                    Toast.makeText(getContext(),"결과지 저장에 실패했습니다.\n계속 저장에 실패 시 스마트폰을 재시작 해주세요",Toast.LENGTH_LONG).show();
                    break;

                // Sent when an exception occurs anywhere in the capture or save. Its toast only
                // asks the user to try again.
                case CommonInfo.MEASURE_DOWN_FAIL_2:

                    progressDismiss();
                    Toast.makeText(getContext(),"결과지 저장에 실패했습니다.\n다시 시도해주세요",Toast.LENGTH_LONG).show();
                    break;

            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // System.gc() is only a request to the runtime once this view is gone, and the collection
        // may not run.
        System.gc();

    }

    /**
     * Swallows any error from dismissing, such as when the window is already gone. The reference
     * is kept, so calling this twice is harmless.
     */
    private void progressDismiss(){
        try{
            if(mProgressDialog != null)mProgressDialog.dismiss();
        }catch(Exception e){}
    }
    /**
     * Closes any current dialog first, so only one progress dialog is ever tracked. If there is no
     * activity, showing fails silently and no dialog appears.
     */
    private void progressShow(){
        progressDismiss();
        try{mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        }catch(Exception e){}
    }

}
