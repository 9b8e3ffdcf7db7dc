/*
 * Shows a height-prediction result screen and exports it as an image. onCreateView reads the
 * measurement, the prediction rows and the average rows from the fragment arguments, fills a list
 * sized to show every row, draws a curve graph and two legend bitmaps, and builds a summary line
 * from the first prediction row. The download and share buttons show a progress dialog and, 500 ms
 * later, create a SaveImageTask that captures body_layout and writes it either to the MediaStore
 * or to a fixed file in app storage. The result returns as a Message to mHandler, which dismisses
 * the dialog and then offers the gallery, opens ShareActivity, or shows a failure toast.
 */
package com.galrevan.exmanuser.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.HeightPredictionListAdapter;
import com.galrevan.exmanuser.graph.GraphDisplay;
import com.galrevan.exmanuser.item.HWeightAverageItem;
import com.galrevan.exmanuser.item.HeightPredictionItem;
import com.galrevan.exmanuser.item.MeasureItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ImageUtil;
import com.galrevan.util.NewScreenshotUtil;
import com.galrevan.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class HeightPredictionGraphFragment extends Fragment {
    /**
     * Set only when the host activity is a RenewalSubActivity; the share branch of mHandler checks
     * it to decide whether to add the parentName extra.
     */
    private RenewalSubActivity mAct = null;

    private View mRoot;

    private GraphDisplay mGraphDisplay;
    private HeightPredictionListAdapter mHeightPredictionAdapter;

    private View headerView, mDownView, share_view, body_layout;
    private ListView mHeightPredictionListView;
    private TextView mAverageHeightText;
    private RelativeLayout mLayoutGraphView;
    private Button mDownBtn, mShareBtn;
    /**
     * sSaveFileName is built once in onCreateView and becomes the MediaStore display name when the
     * image is downloaded.
     */
    private String sMeasureDate, sSaveFileName;
    /**
     * Holds only the most recent dialog; progressShow dismisses it before replacing it, so dialogs
     * do not pile up.
     */
    private MyProgressDialog mProgressDialog;
    private ImageView prediction_ex, average_ex;
    /**
     * Replaced by a new Paint on every setExplainGraph call, so it keeps the settings of the last
     * legend drawn.
     */
    private Paint Graph_ex;
    /**
     * Request code for the gallery pick started from the download-success dialog and matched again
     * in onActivityResult.
     */
    final int RESULT_IMAGEGALLERY = 100;
    private boolean backKey = false;

    private MeasureItem mMeasureItem = new MeasureItem();
    private ArrayList<HeightPredictionItem> mHeightPredictionItemArr = new ArrayList<HeightPredictionItem>();
    private ArrayList<HWeightAverageItem> averageItemArr = new ArrayList<HWeightAverageItem>();

    /**
     * Bound to the main looper, so the results that SaveImageTask posts are handled on the UI
     * thread. Messages that arrive after the activity is gone or finishing are dropped, without
     * dismissing the dialog.
     */
    private Handler mHandler = new Handler(
            Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (getActivity() == null || getActivity().isFinishing())
                return;

            // MEASURE_DOWN_SUCCESS means the gallery save finished, MEASURE_SHARE_SUCCESS means the
            // share file is written (msg.obj holds its path), MEASURE_DOWN_FAIL_1 means the share
            // write returned false, and MEASURE_DOWN_FAIL_2 means an exception was thrown on either
            // path.
            switch (msg.what) {
                // A download-success flow that continues past the dialog: OK starts an image pick
                // for RESULT_IMAGEGALLERY, and the picked image is opened in onActivityResult.
                case CommonInfo.MEASURE_DOWN_SUCCESS:
                    progressDismiss();
                    new AlertDialog.Builder(getActivity()).setMessage("저장이 완료되었습니다.\n갤러리에서 확인가능합니다.\n\n결과지를 확인하시겠습니까?").setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setType(android.provider.MediaStore.Images.Media.CONTENT_TYPE);
                            startActivityForResult(intent, RESULT_IMAGEGALLERY);
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();

                    break;
                case CommonInfo.MEASURE_SHARE_SUCCESS:
                    progressDismiss();
                    // The path in msg.obj is the fixed share file written by the SHARE branch, and
                    // ShareActivity receives it as image_path with share_type S.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ShareActivity.class);
                    String savePath = (String) msg.obj;

                    if (mAct != null)
                        intent.putExtra("parentName", "RenewalSubActivity");
                    intent.putExtra("share_type", "S");
                    intent.putExtra("image_path", savePath);
                    startActivity(intent);

                    break;
                case CommonInfo.MEASURE_DOWN_FAIL_1:
                    progressDismiss();
                    Toast.makeText(getContext(), "결과지 저장에 실패했습니다.\n"
                            + "계속 저장에 실패 시 스마트폰을 재시작 해주세요", Toast.LENGTH_LONG)
                            .show();
                    break;

                case CommonInfo.MEASURE_DOWN_FAIL_2:
                    progressDismiss();
                    Toast.makeText(getContext(), "결과지 저장에 실패했습니다.\n" + "다시 시도해주세요",
                            Toast.LENGTH_LONG).show();
                    break;

            }
        }
    };

    /**
     * With retain-instance set, the fragment object and its fields survive a configuration change
     * while onCreateView runs again for the new views.
     */
    public HeightPredictionGraphFragment() {
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (getActivity() instanceof RenewalSubActivity)
            mAct = (RenewalSubActivity) getActivity();
        mRoot = inflater.inflate(R.layout.height_prediction_graph_fragment,
                container, false);
        View backView =mRoot.findViewById(R.id.back_view);
        TextView titleText = (TextView) mRoot.findViewById(R.id.title_text);
        mAverageHeightText = (TextView) mRoot
                .findViewById(R.id.average_height_text);
        mLayoutGraphView = (RelativeLayout) mRoot
                .findViewById(R.id.layout_graph_view);
        mHeightPredictionListView = (ListView) mRoot
                .findViewById(R.id.height_predication_listview);

        // The header is added before setAdapter, so the list wraps the adapter and the header
        // counts as one extra row when the list height is computed.
        headerView = View.inflate(getContext(),
                R.layout.height_prediction_list_item_header, null);
        mHeightPredictionListView.addHeaderView(headerView);

        // getArguments must carry all five keys. The prediction list must also hold at least one
        // row, because get(0) is read below to build the summary text.
        String title = getArguments().getString("title");
        mMeasureItem = (MeasureItem) getArguments().getParcelable(
                "measureItem");
        sMeasureDate = getArguments().getString("measureDate");
        mHeightPredictionItemArr = getArguments().getParcelableArrayList(
                "heightPredictionItemArr");
        averageItemArr = getArguments().getParcelableArrayList(
                "averageItem");

        Log.d("KidsLoveParents", "HeightPredictionGraphFragment1");

        mHeightPredictionAdapter = new HeightPredictionListAdapter(
                getActivity(), mHeightPredictionItemArr);

        // GraphDisplay receives the same lists as the adapter plus the container layout and the
        // measurement's getEtc2 value; setCurveGraph then draws into that layout.
        mGraphDisplay = new GraphDisplay(getActivity(),
                mHeightPredictionItemArr, averageItemArr, mLayoutGraphView,
                mMeasureItem.getEtc2());

        mHeightPredictionListView.setAdapter(mHeightPredictionAdapter);
        // Run after setAdapter, because the measurement reads its rows from the adapter; if it ran
        // earlier, an empty adapter would leave the height untouched.
        setListViewHeightBasedOnChildren(mHeightPredictionListView);

        mGraphDisplay.setCurveGraph();

        prediction_ex = (ImageView) mRoot.findViewById(R.id.prediction_ex);
        average_ex = (ImageView) mRoot.findViewById(R.id.average_ex);

        // true gives the solid prediction legend and false the dashed average legend, matching the
        // two line styles of setExplainGraph.
        prediction_ex.setImageBitmap(setExplainGraph(true));
        average_ex.setImageBitmap(setExplainGraph(false));

        mDownBtn = (Button) mRoot.findViewById(R.id.down_btn);
        mShareBtn = (Button) mRoot.findViewById(R.id.share_btn);

        mDownView = mRoot.findViewById(R.id.down_view);
        share_view = mRoot.findViewById(R.id.share_view);

        body_layout = mRoot.findViewById(R.id.body_layout);

        titleText.setText(title);

        // Age and average height both come from the first prediction row, so later rows never
        // affect this line.
        String textString = "현재 나이("
                + mHeightPredictionItemArr.get(0).getCustAge()
                + "세)의 평균  신장"
                + mHeightPredictionItemArr.get(0).getCustPredictionHeight()
                + "cm";
        SpannableStringBuilder spannable = new SpannableStringBuilder(
                textString);

        // The span runs from a fixed index 15 to the end and is 100 px in absolute size. With a
        // one-digit age, index 15 is the first character of the label just before the height
        // number, so that label and the height are enlarged.
        spannable.setSpan(new AbsoluteSizeSpan(100), 15,
                textString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAverageHeightText.setText(spannable);

        // The name joins the formatted measurement date, the screen title, today's date and .png
        // with underscores.
        sSaveFileName = Util.getYearMonthDate3(sMeasureDate) + "_" + title
                + "_" + Util.getTodayDate2() + ".png";

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        mDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog is shown first, and the capture starts 500 ms later on the main
                // looper, so the click returns before any bitmap work begins.
                progressShow();
                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Creating the task is enough to start it, because the SaveImageTask
                            // constructor calls RxTask at once.
                            new SaveImageTask(getActivity(), "DOWN");
                        }
                    }, 500);
                } catch (Exception e) {
                }
            }
        });
        share_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same flow as the download button; only the SHARE flag differs, so the image goes
                // to app storage and then to ShareActivity.
                progressShow();
                try {

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new SaveImageTask(getActivity(), "SHARE");
                        }
                    }, 500);
                } catch (Exception e) {
                }
            }
        });

        return mRoot;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with the gallery request code goes on. If data is null, the
        // exception is caught and nothing opens.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_IMAGEGALLERY) {
                try {
                    Uri selectedImage = data.getData();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The picked content Uri is handed to any viewer that accepts image types.
                    intent.setDataAndType(selectedImage, "image/*");
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        }
    }

    private void progressDismiss() {
        try {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void progressShow() {
        // Dismissing first keeps a second tap from stacking a new dialog over an old one whose
        // reference would be lost.
        progressDismiss();

        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true,
                    true, null);
        } catch (Exception e) {
        }
    }

    /**
     * 首先，如果你的ListView控件中的每个子项的布局都是一样的， 而且子项布局中没有ListView或GridView这样的东西，
     * 那么可以这样来计算ListView的高度。
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is measured in UNSPECIFIED mode, so its width and height are its own preferred
        // size and not limited by the list.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView inflates a new row each time, so every row is measured
            // from scratch rather than from a recycled view.
            View listItem = listAdapter.getView(i, null, listView);
            // A height spec of 0 is UNSPECIFIED mode with size 0, so each row reports its natural
            // height.
            listItem.measure(widthSpec, 0); // 计算子项View 的宽高

            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

            Log.v("test", "totalHeight = " + totalHeight);
        }

        Log.v("test",
                "listView.getDividerHeight() * (listAdapter.getCount = "
                        + listView.getDividerHeight()
                        * (listAdapter.getCount() - 1));

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Example: a 40 px header plus three 60 px rows with a 2 px divider gives 40 + 180 + 2 ×
        // (4 − 1) = 226 px, so every row shows and the list does not need to scroll.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        Log.v("test", "params.height = " + params.height);

        // Writing the height back and asking for a new layout makes the parent give the list its
        // full height.
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Draws a 200×80 legend bitmap with an 8 px line across the middle at y = 40: solid red when
     * flag is true, dashed blue when false.
     */
    private Bitmap setExplainGraph(boolean flag) {

        Bitmap bitmap = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Graph_ex = new Paint();

        if (flag) {
            Graph_ex.setColor(Color.parseColor("#FF4848"));
            Graph_ex.setStrokeWidth(8);
            canvas.drawLine(0, 40, 200, 40, Graph_ex);
        } else {
            Graph_ex.setColor(Color.parseColor("#6CC0FF"));
            Graph_ex.setStrokeWidth(8);
            // The dash pattern is 5 px drawn and 7 px gap, starting 1 px into the pattern.
            DashPathEffect effect = new DashPathEffect(new float[]{5, 7}, 1);
            Graph_ex.setPathEffect(effect);// 점선
            canvas.drawLine(0, 40, 200, 40, Graph_ex);
        }
        return bitmap;
    }

    /**
     * Each instance starts its work in the constructor and is used once. sFlag chooses the DOWN
     * path (MediaStore) or the SHARE path (file in app storage); any other value writes nothing
     * and sends no message.
     */
    private class SaveImageTask {
        public Context mContext;
        public String sFlag;

        Disposable task;

        public SaveImageTask(Context context, String flag) {
            this.mContext = context;
            this.sFlag = flag;

            RxTask();

        }

        /**
         * The callable runs on an io thread but only starts a plain thread, which posts the real
         * work to the UI thread. The capture and the writes therefore run on the main thread, and
         * the callable returns 0 at once; that 0 is what the subscriber receives before disposing.
         */
        private void RxTask() {
            task = Observable.fromCallable(() -> {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = getActivity();
                        // If the fragment has already left its activity, the thread ends here
                        // without posting a result, and the progress dialog stays open.
                        if (activity == null)
                            return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (Util.nvl(sFlag).equals("DOWN")) {
                                        ContentValues values = new ContentValues();
                                        values.put(MediaStore.Images.Media.DISPLAY_NAME, sSaveFileName);
                                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                                        // RELATIVE_PATH exists only from Android Q on. On earlier
                                        // versions the row has just a name and a MIME type, and
                                        // MediaStore chooses the location.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                                        }

                                        Uri uri = null;


                                        uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


                                        // A null row is turned into an exception, so it ends in
                                        // message MEASURE_DOWN_FAIL_2 like any other failure.
                                        if (uri == null)
                                            throw new IOException("Failed to create new MediaStore record.");

                                        // The bitmap is taken from body_layout at the time this
                                        // runnable runs, so it shows the screen as currently laid
                                        // out.
                                        Bitmap bitmap = NewScreenshotUtil.captureContent(body_layout); // 비트맵 따오기

                                        // try-with-resources closes the stream before the success
                                        // message is sent. For PNG, the quality value of 100 does
                                        // not change the output because the format is lossless.
                                        try (OutputStream stream = getActivity().getContentResolver().openOutputStream(uri)) {
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        }
                                        Message msg = mHandler.obtainMessage();
                                        msg.what = CommonInfo.MEASURE_DOWN_SUCCESS;
                                        mHandler.sendMessage(msg);
                                    } else if (Util.nvl(sFlag).equals("SHARE")) {
                                        // The share image always uses the same file name in the
                                        // PHOTO_UPLOAD folder, so each share overwrites the
                                        // previous file.
                                        String savePath = StaticObj
                                                .setAppDataPath("PHOTO_UPLOAD",
                                                        getActivity()) + "/";
                                        // mkdirs ensures the folder exists before the PNG is
                                        // written; its return value is not checked, and a failed
                                        // write then shows up through result.
                                        new File(savePath).mkdirs();
                                        Bitmap bitmap = NewScreenshotUtil
                                                .captureContent(body_layout);

                                        boolean result = ImageUtil
                                                .saveImageFile_PNG2(bitmap,
                                                        savePath
                                                                + "measure_result_share.png");

                                        // Only a true result sends the path to mHandler; false
                                        // becomes MEASURE_DOWN_FAIL_1, while exceptions become
                                        // MEASURE_DOWN_FAIL_2 in the catch below.
                                        if (result) {
                                            File f = new File(
                                                    savePath,
                                                    "measure_result_share.png");
                                            Message msg = mHandler
                                                    .obtainMessage();
                                            msg.what = CommonInfo.MEASURE_SHARE_SUCCESS;
                                            msg.obj = f.getPath();
                                            mHandler.sendMessage(msg);
                                        } else {
                                            Message msg = mHandler
                                                    .obtainMessage();
                                            msg.what = CommonInfo.MEASURE_DOWN_FAIL_1;
                                            mHandler.sendMessage(msg);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception in either branch, including the null-Uri case,
                                    // ends here, so the handler always receives a failure message
                                    // that closes the dialog.
                                    Log.d("khsdream2", "error = " + e.toString());
                                    Message msg = mHandler
                                            .obtainMessage();
                                    msg.what = CommonInfo.MEASURE_DOWN_FAIL_2;
                                    mHandler.sendMessage(msg);
                                }
                            }
                        });
                    }
                }).start();

                return 0;
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {

                        // The subscriber runs on the main thread after the single emission and
                        // disposes the subscription held in task.
                        task.dispose();
                    });
        }
    }

}
