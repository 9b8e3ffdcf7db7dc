/*
 * Shows a child's predicted adult height and lets the user save or share the result screen.
 * onCreateView reads the measurement and parents' heights from the arguments and sends a
 * height-prediction procedure call through HttpClientRequest_RX. Every outcome comes back as a
 * message on mHandler, on the main looper: prediction rows, server errors, and save or share
 * results. Prediction rows fill mHeightPredictionItemArr, which the graph button hands on to the
 * host activity. Download and share capture body_layout as a PNG, into MediaStore or an app data
 * folder. Server failures are re-sent silently up to StaticObj.SERVER_RETRY_MAX_COUNT times, then
 * the user is asked whether to retry.
 */
package com.galrevan.exmanuser.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.HWeightAverageItem;
import com.galrevan.exmanuser.item.HeightPredictionItem;
import com.galrevan.exmanuser.item.MeasureItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ImageUtil;
import com.galrevan.util.NewScreenshotUtil;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Result screen for the height prediction. It needs arguments at creation and navigates through a
 * RenewalSubActivity host when it has one.
 */
public class HeightPredictionResultFragment extends Fragment {

    /**
     * Null unless the host activity is a RenewalSubActivity. The graph and recommended-exercise
     * buttons then do nothing.
     */
    private RenewalSubActivity mAct;
    private View mRoot;

    private Button down_btn;
    private Button share_btn;
    private View down_view;
    private View share_view;
    private View body_layout;

    private TextView heightPredicationResult;
    private Button graphDisplayBtn;
    private Button measureAgingBtn;
    private Button recommendedExercise;

    private MyProgressDialog mProgressDialog;

    /**
     * Request inputs copied from the arguments and from mMeasureItem in onCreateView, kept for the
     * prediction call and the saved file name.
     */
    private String sMeasureDate;
    private String mCustHeight;
    private String mFatherHeight;
    private String mCustWeight;
    private String mMotherHeight;
    private String mGroupCd;
    private String mCustId;
    private String mCustNm;
    private String mLastMeasureDay;
    private String mSex;
    private String mAge;

    /**
     * MediaStore display name used by the DOWN save, built once per view creation.
     */
    private String sSaveFileName;

    private boolean backKey = false;

    /**
     * Request code matched in onActivityResult to open the image picked after a successful save.
     */
    final int RESULT_IMAGEGALLERY = 100;

    private MeasureItem mMeasureItem = new MeasureItem();
    private ArrayList<HWeightAverageItem> averageItemArr = new ArrayList<HWeightAverageItem>();
    /**
     * Prediction rows (age and height), rebuilt on each successful reply. It stays empty until the
     * first reply arrives.
     */
    private ArrayList<HeightPredictionItem> mHeightPredictionItemArr = new ArrayList<HeightPredictionItem>();

    /**
     * Retaining the instance keeps these fields, including the prediction rows, across
     * configuration changes instead of recreating the fragment.
     */
    public HeightPredictionResultFragment() {
        this.setRetainInstance(true);
    }

    /**
     * Fires the prediction request, wires the buttons, and returns the inflated root. The
     * request's reply is handled later in mHandler, not here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getActivity() instanceof RenewalSubActivity){
            mAct = (RenewalSubActivity) getActivity();
        }

        mRoot = inflater.inflate(R.layout.height_prediction_result_fragment, container, false);
        Bundle args = getArguments();

        // getArguments() must be non-null and hold a measureItem. Otherwise the reads below throw
        // before the view is returned.
        mMeasureItem = args.getParcelable("measureItem");
        averageItemArr = args.getParcelableArrayList("averageItem");
        String title = args.getString("title");
        sMeasureDate = args.getString("measureDate");
        mCustHeight = args.getString("custHeight");
        mCustWeight = args.getString("custWeight");
        mFatherHeight = args.getString("fatherHeight");
        mMotherHeight = args.getString("motherHeight");

        mGroupCd = mMeasureItem.getGroupCd();
        mCustId = mMeasureItem.getCustId();
        mCustNm = mMeasureItem.getCustNm();
        // The measure day sent to the server is the current time from Util, not the measureDate
        // argument.
        mLastMeasureDay = Util.getCurrentTime2();
        // Sex is taken from etc2 and age from etc1 of the measure item.
        mSex = mMeasureItem.getEtc2();
        mAge = mMeasureItem.getEtc1();

        // Sent before the views are looked up. The result text is set only when the reply message
        // is handled on mHandler.
        KIDSLOVE_PAPS_I_CUST_HEIGHT_MEASURE_PREDICTION(mGroupCd, mCustId, mCustNm, mLastMeasureDay
                , mSex, mAge, mCustHeight, mCustWeight, mFatherHeight, mMotherHeight);

        View back_view = mRoot.findViewById(R.id.back_view);
        TextView title_text = (TextView) mRoot.findViewById(R.id.title_text);
        down_btn = (Button) mRoot.findViewById(R.id.down_btn);
        share_btn = (Button) mRoot.findViewById(R.id.share_btn);
        down_view = mRoot.findViewById(R.id.down_view);
        share_view = mRoot.findViewById(R.id.share_view);
        body_layout = mRoot.findViewById(R.id.body_layout);

        heightPredicationResult = (TextView) mRoot.findViewById(R.id.height_predication_result);
        graphDisplayBtn = (Button) mRoot.findViewById(R.id.graph_display_btn);
        measureAgingBtn = (Button) mRoot.findViewById(R.id.measure_aging_btn);
        recommendedExercise = (Button) mRoot.findViewById(R.id.recommended_exercise);

        title_text.setText(title);
        // Joins the formatted measure date, the screen title and today's date with underscores and
        // adds the .png extension.
        sSaveFileName = Util.getYearMonthDate3(sMeasureDate)+"_"+title+"_"+Util.getTodayDate2()+".png";

        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply pops this fragment off the back stack.
                getFragmentManager().popBackStack();
            }
        });

        measureAgingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The re-measure button also pops back to the previous screen; it does not start a
                // new measurement here.
                getFragmentManager().popBackStack();
            }
        });

        graphDisplayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current prediction list. If the reply has not arrived yet, the graph
                // gets an empty list.
                if(mAct != null)
                    mAct.goHeightPredictionGraphFragment("성장 그래프", mMeasureItem, averageItemArr, sMeasureDate, mHeightPredictionItemArr);
            }
        });

        recommendedExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the recommended-exercise screen for the same measurement, only when hosted
                // by RenewalSubActivity.
                if(mAct != null)
                    mAct.goRecommendMovementFragment("추천운동", mMeasureItem);
            }
        });

        down_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown first. The capture starts 500 ms later on mHandler,
                // and the dialog is closed by the handler's save result.
                progressShow();
                try{
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The task starts its work in its own constructor, so creating it is
                            // enough.
                            new SaveImageTask("DOWN");
                        }
                    }, 500);
                } catch(Exception e){}

            }
        });

        share_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as download, but the SHARE flag writes a file for ShareActivity
                // instead of a gallery entry.
                progressShow();
                try{
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new SaveImageTask("SHARE");
                        }
                    }, 500);
                } catch(Exception e){}
            }
        });

        return mRoot;
    }

    //신장예측 프로시저
    private void KIDSLOVE_PAPS_I_CUST_HEIGHT_MEASURE_PREDICTION(String groupCd, String id, String name, String measureDay
            , String sex, String age, String height, String weight, String fatherHeight, String motherHeight){

        // Dismissed when the prediction reply arrives, or by serverConnectError once retries run
        // out.
        progressShow();

        // The parameter list is positional: the ten values go in this order, followed by an empty
        // string as the eleventh entry.
        ArrayList<String> param_arr = new ArrayList<>();
        param_arr.add(groupCd);
        param_arr.add(id);
        param_arr.add(name);
        param_arr.add(measureDay);
        param_arr.add(sex);
        param_arr.add(age);
        param_arr.add(height);
        param_arr.add(weight);
        param_arr.add(fatherHeight);
        param_arr.add(motherHeight);
        param_arr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_PAPS_I_CUST_HEIGHT_MEASURE_PREDICTION");
        // KIDSLOVE_PAPS_I_CUST_HEIGHT_MEASURE_PREDICTION is the same value the handler switches on
        // to parse this reply, so the two must change together.
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_PAPS_I_CUST_HEIGHT_MEASURE_PREDICTION);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        // One output value is expected; the handler reads outPutSet index 0.
        paramData.setOutputCount(1);
        paramData.setParamArr(param_arr);
        // Two fields per row, matching the "age" and "height" columns read from each row in the
        // handler.
        paramData.setFieldCount(2);
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK){
            if(requestCode==RESULT_IMAGEGALLERY){
                try{
                    Uri selectedImageUri = data.getData();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(selectedImageUri, "image/*");
                    startActivity(intent);
                }catch(Exception e) {
                }
            }
        }
    }

    /**
     * Safe to call when no dialog was ever shown. Errors from dismissing a dialog whose window is
     * gone are swallowed.
     */
    private void progressDismiss(){
        try{
            if (mProgressDialog != null){
                mProgressDialog.dismiss();
            }
        } catch (Exception e){}
    }

    /**
     * Closes any previous dialog first, so mProgressDialog always refers to the latest one.
     */
    private void progressShow(){
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e){}
    }

    /**
     * Default retry prompt. The PARAMETER_ERROR case inserts a [P] marker after the failure
     * phrase.
     */
    private String serverErrMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
    /**
     * Silent resends done so far for the current request. It is reset to 0 on a successful
     * prediction reply and when retries run out.
     */
    private int mServerRetryCount = 0;

    /**
     * Retries the failed request silently while the count is below the maximum. If
     * SERVER_RETRY_MAX_COUNT were 3, the first three failures each resend after one second and the
     * fourth shows the Yes/No dialog. Clearing serverErrAlertShow lets the next failure come back
     * in here.
     */
    private void serverConnectError(String msg,ParamData paramData){
        try{
            if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount){
                 mServerRetryCount = mServerRetryCount+1;
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A success in the meantime resets the count to 0, which cancels this
                        // pending resend.
                        if(mServerRetryCount > 0)
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                    }
                },1000);
                return;
            }else{
                // Resetting before the dialog means a "Yes" starts a fresh cycle of silent
                // retries.
                mServerRetryCount = 0;
                // 화면 정지 및 메시지 처리
                progressDismiss();
                new AlertDialog.Builder(getActivity())
                        .setMessage(msg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                                // Choosing "Yes" sets the shared timeout flag and re-sends the
                                // same ParamData at once, with a new progress dialog.
                                progressShow();
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining or cancelling only re-arms the error path; the
                                // progress dialog is already dismissed.
                                serverErrAlertShow = false;
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        serverErrAlertShow = false;
                    }
                })
                        .show();
            }
        } catch(Exception e){}

    }

    /**
     * One capture-and-save run. sFlag is "DOWN" for a gallery save or "SHARE" for a shared file,
     * and any other value does nothing.
     */
    private class SaveImageTask{
        public String sFlag;
        Disposable task;

        /**
         * Construction starts the work right away; no reference needs to be kept.
         */
        public SaveImageTask(String sFlag){
            this.sFlag = sFlag;
            RxTask();
        }

        /**
         * The callable only starts a thread that posts back to the UI thread. The capture and file
         * write therefore run on the main thread, where drawing body_layout belongs. The outcome
         * is reported through mHandler codes MEASURE_DOWN_SUCCESS to MEASURE_DOWN_FAIL_2.
         */
        private void RxTask(){
            task = Observable.fromCallable(() -> {

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // UI 작업은 메인 스레드의 mHandler로 넘긴다.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Nothing is saved once the fragment has left its activity.
                                if (getActivity() == null)
                                    return;
                                try{
                                    // Util.nvl guards a null flag before the string compare.
                                    if (Util.nvl(sFlag).equals("DOWN")){
                                        ContentValues values = new ContentValues();

                                        values.put(MediaStore.Images.Media.DISPLAY_NAME, sSaveFileName);
                                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                                        // RELATIVE_PATH exists only from Android Q. Older versions
                                        // insert without it and use the default location.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                                        }

                                        // Creates the pending gallery row first; the PNG bytes are
                                        // written into it afterwards.
                                        Uri uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI , values);
                                        // A null insert is turned into an exception so the catch
                                        // below reports code MEASURE_DOWN_FAIL_2.
                                        if (uri == null) {
                                            throw new IOException("Failed to create new MediaStore record.");
                                        }

                                        try {
                                            // Captures body_layout as it is drawn at this moment,
                                            // on the main thread.
                                            Bitmap bitmap = NewScreenshotUtil.captureContent(body_layout);

                                            // The try-with-resources closes the stream even when
                                            // compress fails.
                                            try (OutputStream stream = getActivity().getContentResolver().openOutputStream(uri)) {
                                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                            }
                                        } catch (Exception e) {
                                            // Removes the half-created gallery row so a failed
                                            // save leaves no empty image. Rethrowing makes the
                                            // outer catch report FAIL_2.
                                            getActivity().getContentResolver().delete(uri, null, null);
                                            throw e;
                                        }

                                        Message message = mHandler.obtainMessage();
                                        message.what = CommonInfo.MEASURE_DOWN_SUCCESS;
                                        mHandler.sendMessage(message);
                                    }else if (Util.nvl(sFlag).equals("SHARE")){
                                        // Shares always write to the same file name, so each share
                                        // overwrites the previous image.
                                        String path = StaticObj.setAppDataPath("PHOTO_UPLOAD", getActivity()) + "/";
                                        // mkdirs returns false when the folder already exists;
                                        // that result is not needed here.
                                        new File(path).mkdirs();
                                        boolean result = ImageUtil.saveImageFile_PNG2(NewScreenshotUtil.captureContent(body_layout), path +"measure_result_share.png");

                                        if(result == true){
                                            File file = new File(path, "measure_result_share.png");
                                            Message msg = mHandler.obtainMessage();
                                            msg.what = CommonInfo.MEASURE_SHARE_SUCCESS;
                                            msg.obj = file.getPath();
                                            mHandler.sendMessage(msg);

                                        }else{
                                            // MEASURE_DOWN_FAIL_1 means saveImageFile_PNG2 reported
                                            // false. Thrown errors go to MEASURE_DOWN_FAIL_2
                                            // instead.
                                            Message msg = mHandler.obtainMessage();
                                            msg.what = CommonInfo.MEASURE_DOWN_FAIL_1;
                                            mHandler.sendMessage(msg);
                                        }
                                    }

                                }
                                catch (Exception e)
                                {
                                    // Every thrown error, including the rethrow from the DOWN
                                    // path, ends here and is reported as FAIL_2.
                                    Log.d("khsdream2", "error = " + e.toString());
                                    Message msg = mHandler.obtainMessage();
                                    msg.what = CommonInfo.MEASURE_DOWN_FAIL_2;
                                    mHandler.sendMessage(msg);
                                }

                            }
                        });
                    }
                });
                thread.start();

                // The returned value only gives the Observable something to emit. The real result
                // comes through mHandler messages.
                return 0;
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        task.dispose(); // RxJava task 종료
                    });
        }

    }

    /**
     * True while a server error is being handled, so repeated error messages do not open more than
     * one retry flow or dialog.
     */
    private boolean serverErrAlertShow = false;
    /**
     * Bound to the main looper, so every branch below may touch views and show dialogs.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is detached or the activity is finishing are
            // dropped.
            if(getActivity() == null || getActivity().isFinishing())
                return;

            switch (msg.what) {
                // Timeout, parameter and connection errors all go through the same retry path.
                // msg.obj must be the ParamData to re-send.
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR:
                    if(!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String connectAlert = "";
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            connectAlert = serverErrMsg.replace("실패했습니다.", "실패했습니다[P].");
                        } else {
                            connectAlert = serverErrMsg;
                        }
                        serverConnectError(connectAlert, (ParamData) msg.obj);
                    }
                    break;
                // Successful prediction reply. It closes the progress dialog, clears the retry
                // count and rebuilds the row list from scratch.
                case CommonInfo.KIDSLOVE_PAPS_I_CUST_HEIGHT_MEASURE_PREDICTION: {
                    progressDismiss();
                    mServerRetryCount = 0;
                    mHeightPredictionItemArr.clear();
                    HashMap<String, ArrayList> arrListObj = (HashMap<String, ArrayList>) msg.obj;
                    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
                    ArrayList<String> outputArr = new ArrayList<>();
                    // The reply map must hold both "rowSet" and "outPutSet"; a missing key throws
                    // here.
                    arrayList.addAll(arrListObj.get("rowSet"));
                    outputArr.addAll(arrListObj.get("outPutSet"));
                    // Needs at least one output value, matching setOutputCount(1).
                    Log.v("test", "outPutSet = " + outputArr.get(0));
                    // An empty row set is only logged. The result text keeps its layout default
                    // and the graph list stays empty.
                    if (arrayList.size() <= 0){
                        Log.d("KidsLoveParents", "HeightPredictionFragment - Row 값이 없습니다.");
                    }

                    for (int i = 0; i < arrayList.size(); i++) {
                        HeightPredictionItem item = new HeightPredictionItem();
                        item.setCustAge(arrayList.get(i).get("age"));
                        item.setCustPredictionHeight(arrayList.get(i).get("height"));
                        mHeightPredictionItemArr.add(item);

                        Log.d("KidsLoveParents", "HeightPredictionFragment - i : "+i+", size : "+arrayList.size());
                        // Only the last row's height is shown. With rows for ages 10, 14 and 18,
                        // the age-18 height is displayed, for example "172cm".
                        if(i == (arrayList.size() - 1)) {
                            heightPredicationResult.setText(item.getCustPredictionHeight()+"cm");
                        }

                        Log.d("KidsLoveParents", "HeightPredictionFragment - age : "+item.getCustAge()+
                                ", height :"+item.getCustPredictionHeight());
                    }
                    break;
                }
                // Offers to open the gallery picker. The picked image is then shown by
                // onActivityResult through RESULT_IMAGEGALLERY.
                case CommonInfo.MEASURE_DOWN_SUCCESS: {
                    progressDismiss();
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity())
                            .setMessage("저장이 완료되었습니다.\n갤러리에서 확인가능합니다.\n\n결과지를 확인하시겠습니까?")
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_PICK);
                                    intent.setType("vnd.android.cursor.dir/image");
                                    startActivityForResult(intent, RESULT_IMAGEGALLERY);
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            });
                    alertDialog.show();
                }
                break;
                // msg.obj is the shared PNG's path. parentName is added only when the host is
                // RenewalSubActivity.
                case CommonInfo.MEASURE_SHARE_SUCCESS: {
                    progressDismiss();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShareActivity.class);
                    String imgPath = (String)msg.obj;
                    if(mAct != null)
                        intent.putExtra("parentName", "RenewalSubActivity");

                    intent.putExtra("share_type", "S");
                    intent.putExtra("image_path", imgPath);
                    startActivity(intent);
                }
                break;
                // Reached only when saveImageFile_PNG2 returns false on the SHARE path.
                case CommonInfo.MEASURE_DOWN_FAIL_1:
                    progressDismiss();
                    Toast.makeText(getContext(), "결과지 저장에 실패했습니다.\n계속 저장에 실패 시 스마트폰을 재시작 해주세요", Toast.LENGTH_LONG).show();
                    break;
                // Reached when any exception is thrown during capture or writing, for either flag.
                case CommonInfo.MEASURE_DOWN_FAIL_2: {   //결과지 저장 실패
                    progressDismiss();
                    Toast.makeText(getContext(), "결과지 저장에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    };
}
