/*
 * Lets the user pan and pinch-zoom a photo behind a fixed crop rectangle, then writes the covered
 * area back as a JPEG plus a smaller thumbnail. onCreate reads the file paths and the crop
 * rectangle geometry from intent extras. initImage then decodes the photo, and setImagePitCamera
 * places the rectangle and fits the image into the screen area below mImageRectTop. Each move
 * rebuilds matrix from a gesture-start snapshot, and every touch passes it through matrixTurning,
 * which keeps the image covering the rectangle and remembers the accepted state. Saving runs
 * saveImage on an io thread through ProgressWork; it maps the rectangle back to bitmap pixels from
 * the matrix values and, on success, returns the paths with RESULT_OK.
 */
package com.galrevan.exmanuser.crop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galrevan.exmanuser.BaseActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.permission.WellPermission;
import com.galrevan.util.ImageUtil;
import com.galrevan.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Handles touches on its own image view; matrix, savedMatrix and savedMatrix2 carry the image
 * transform between touch handling, fitting and saving.
 */
public class CustCropActivity extends BaseActivity implements View.OnTouchListener {

    private final static String TAG = "myLog";

    /**
     * Dialog ids for the showDialog and onCreateDialog mechanism: 0 is the saving progress dialog
     * and 4 is the storage warning.
     */
    public static final int SAVE_IMAGE_LOADING = 0;
    public static final int UNMOUNT_SDCARD = 4;
    /**
     * Message of the dialog shown when external storage is not mounted at save time.
     */
    public static final String STR_UNMOUNT_SDCARD = "SD 카드가 인식되지 않아 파일을 저장할 수 없습니다.";

    /**
     * Paths come from the intent; the cropped JPEG is written over mFilePath itself and the
     * thumbnail goes to mThumbFilePath.
     */
    private String            mFilePath;
    private String            mThumbFilePath;
    private String            mFileName;
    private String            mThumbFileName;

    private Button            mBack_btn;
    private Button            mSave_btn;
    private Button            mRotation_btn;

    private LinearLayout      mBack_layout;
    private LinearLayout      mSave_layout;

    private ImageView         mImage;
    private CropRectView      mRect;

    /**
     * Working bitmap decoded from mFilePath. It is replaced on each rotation, cropped from at save
     * time and recycled in onDestroy.
     */
    private Bitmap            mRotateImage;

    /**
     * Screen size in pixels; mHeight minus mImageRectTop is the image-area height used for fitting
     * and clamping.
     */
    private int               mWidth;
    private int               mHeight;

    private float             mX;
    private float             mY;
    private float             mScaleWidth;
    private float             mScaleHeight;
    /**
     * Pixel size of the current working bitmap, refreshed after decoding and after each rotation;
     * scaled sizes are these values times the matrix scale.
     */
    private float             mGetImageWidth;
    private float             mGetImageHeight;
    private float             mGetImageWidthRatio;
    private float             mGetImageHeightRatio;

    private final int         WIDTH = 0;
    private final int         HEIGHT = 1;

    // Matrix Value
    private Matrix matrix = new Matrix();
    /**
     * matrix is the transform shown on the image view; savedMatrix snapshots it when a gesture
     * starts, so each move is computed from that snapshot and not accumulated.
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * Last matrix accepted by matrixTurning, which restores its translation or all its values when
     * a move goes out of bounds; it starts as identity.
     */
    private Matrix savedMatrix2 = new Matrix();

    // Event mode
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    /**
     * DRAG after one finger goes down, ZOOM after a second finger lands far enough away, NONE
     * after any finger lifts.
     */
    int mode = NONE;

    // Point
    PointF start = new PointF();
    /**
     * start is the finger position at ACTION_DOWN; mid is the midpoint of two fingers and serves
     * as the zoom pivot.
     */
    PointF mid = new PointF();

    /**
     * Finger spacing when the second finger went down, used as the divisor of the zoom factor.
     */
    float oldDist = 1f;

    /**
     * Crop rectangle width and height in pixels; matrixTurning treats them as the span the image
     * must keep covering.
     */
    public int mRectLineRight = 0;
    public int mRectLineBottom = 0;

    public int mRectLeft = 0;
    public int mRectTop = 0;

    /**
     * Half of mRectRight and mRectBottom, minus half the line size, gives the rectangle's left and
     * top offset, so these act as the size of the area it is centred in.
     */
    public int mRectRight = 0;
    public int mRectBottom = 0;

    public int mRectWidth = 0;
    public int mRectHeight = 0;
    /**
     * Offset from the screen top to the image area; it is added to the rectangle's top and
     * subtracted from mHeight.
     */
    public int mImageRectTop = 0;

    public Handler mHandler = new Handler();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.image_crop_activity;
    }

    @Override
    protected int getRootViewId() {
        return R.id.cust_crop_root_layout;
    }

    public CustCropActivity() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //========================================================
        // Permision Check
        //========================================================
        if (!WellPermission.checkAllPermission(getApplicationContext())) {
            // When the permission check fails, this requests permissions and returns before any
            // extra, view or image is set up, leaving every field at its default.
            WellPermission.requestAllPermission(this, false,true);
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        // Screen pixel size, used as the fitting bound and as the centre for clamping.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;

        Intent getIntent = getIntent();
        mFilePath        = getIntent.getStringExtra("filePath");
        mThumbFilePath   = getIntent.getStringExtra("thumbFilePath");
        mFileName        = getIntent.getStringExtra("fileName");
        mThumbFileName   = getIntent.getStringExtra("thumbFileName");
        // Missing integer extras default to 0, which gives a zero-size crop rectangle at offset 0.
        mRectLineRight   = getIntent.getIntExtra("rectLineRight", 0);
        mRectLineBottom  = getIntent.getIntExtra("rectLineBottom", 0);
        mRectLeft        = getIntent.getIntExtra("rectLeft", 0);
        mRectRight       = getIntent.getIntExtra("rectRight", 0);
        mRectBottom      = getIntent.getIntExtra("rectBottom", 0);
        mRectWidth       = getIntent.getIntExtra("rectWidth", 0);
        mRectHeight      = getIntent.getIntExtra("rectHeight", 0);
        mImageRectTop    = getIntent.getIntExtra("imageRectTop", 0);

        mBack_btn = (Button)findViewById(R.id.back_btn);
        mSave_btn = (Button)findViewById(R.id.save_btn);
        mRotation_btn = (Button)findViewById(R.id.rotation_btn);

        mBack_layout = (LinearLayout)findViewById(R.id.back_layout);
        mSave_layout = (LinearLayout)findViewById(R.id.save_layout);

        mImage = (ImageView)findViewById(R.id.image_view);
        mRect = (CropRectView)findViewById(R.id.rect);

        // Touches on the image drive pan and zoom, while the crop rectangle view stays fixed.
        mImage.setOnTouchListener(this);



        setOnClieckEvent();
        // Must run after the views are bound and the rect extras are read, because
        // setImagePitCamera positions mRect from them.
        initImage();
    }

    public void setOnClieckEvent() {

        mSave_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving writes to file paths, so it is refused with the storage dialog unless
                // external storage reports MEDIA_MOUNTED.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    showDialog(UNMOUNT_SDCARD);
                } else {
                    // Constructing ProgressWork starts the save at once; the outcome is handled
                    // later on the main thread.
                    new ProgressWork("saveImage");
                }
            }
        });

        mRotation_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing to rotate when decoding failed in initImage.
                if (mRotateImage == null) {
                    return;
                }
                mRotateImage = ImageUtil.rotate(mRotateImage, 90);
                mImage.setImageBitmap(mRotateImage);

                // The size is reread from the returned bitmap, because fitting and clamping rely
                // on mGetImageWidth and mGetImageHeight.
                mGetImageWidth = mRotateImage.getWidth();
                mGetImageHeight = mRotateImage.getHeight();

                // Refitting resets scale and translation, so any zoom or pan made before rotating
                // is dropped.
                setImagePitCamera();
            }
        });

        mBack_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    /**
     * Runs one job in the shape of an AsyncTask: show the dialog, work on an io thread, then
     * handle the result on the main thread.
     */
    private class ProgressWork {

        String sendData;
        Disposable task;

        public ProgressWork(String sendData) {
            this.sendData = sendData;
            RxTask();
        }

        /**
         * Any exception from doInBackground reaches the error callback and is handled as result 0;
         * this includes the IllegalStateException from saveImageFile.
         */
        private void RxTask() {
            onPreExecute();
            task = Observable.fromCallable(() -> {
                        Integer integer = doInBackground(sendData);
                        return integer;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> {
                        onPostExecute(integer);
                        // The result is posted through the main-thread scheduler, so this runs
                        // after RxTask has returned and task is assigned.
                        task.dispose();
                    }, throwable -> onPostExecute(0));
        }

        protected void onPreExecute() {
            // Runs on the thread that built ProgressWork, which is the click handler's main
            // thread, before the job is scheduled.
            showDialog(SAVE_IMAGE_LOADING);
        }

        protected Integer doInBackground(String... dir) {


            // Only the saveImage command does work; any other string yields 0 and the failure
            // alert.
            if (dir[0].equals("saveImage")) {
                return saveImage();

            }

            return 0;
        }

        protected void onPostExecute(Integer result) {
            removeDialog(SAVE_IMAGE_LOADING);

            // Only 1 counts as success; -1 from an invalid crop region and 0 from an error both
            // show the zoom hint.
            if (result == 1) {
                // 성공
                goImageViewer();

            } else {
                // 실패
                alertNoti();
            }

        }

        protected void onCancelled() {
        }


    }


    //=====================================================================

    private void saveImageFile(Bitmap bitmap, String filePath) {

        // A null bitmap writes nothing and raises no error.
        if (bitmap != null) {
            try {
                File saveFile = new File(filePath);
                OutputStream out = new FileOutputStream(saveFile);
                boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, StaticObj.CROP_IMAGE_QUALITY, out);
                out.close();
                // The bitmap is recycled once the stream is closed and before the compress result
                // is checked.
                bitmap.recycle();
                if (!written) {
                    throw new IllegalStateException("JPEG compress returned false");
                }
            } catch (Exception e) {
                // Wrapping the failure in an unchecked exception lets it leave saveImage and reach
                // ProgressWork's error handler.
                throw new IllegalStateException(e);
            }
        }

    }

    /**
     * Like saveImageFile but with thumbnail quality. Any exception is ignored, so a failed
     * thumbnail still leaves the save reported as success.
     */
    private void saveThumbImageFile(Bitmap bitmap, String filePath) {
        if (bitmap != null) {
            try {
                File saveFile = new File(filePath);
                OutputStream out = new FileOutputStream(saveFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, StaticObj.T_CROP_IMAGE_QUALITY, out);
                out.close();
                bitmap.recycle();
            } catch (Exception e) {
            }
        }

    }




    //=======================================================================
    // 이미지 초기화
    //=======================================================================
    private void initImage() {
        // Returns with a toast when the file is missing; mRotateImage then stays null, so the
        // image stays empty and rotation does nothing.
        File file = new File(mFilePath);
        if (!file.exists()) {
            Util.ToggleMsgShort(this, "사진이 존재하지 않습니다.");
            return;
        }

        // A null decode also ends here with a toast, and no fitting happens.
        mRotateImage = ImageUtil.getBitmapImage(mFilePath, 1500);
        if (mRotateImage == null) {
            Util.ToggleMsgShort(this, "사진을 다시 선택해주세요.");
            return;
        }

        mImage.setImageBitmap(mRotateImage);

        mGetImageWidth = mRotateImage.getWidth();
        mGetImageHeight = mRotateImage.getHeight();

        // Must follow the size assignments above, which setImagePitCamera reads.
        setImagePitCamera();
    }

    private void alertNoti() {
        // Shown after a failed save; the OK handler only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage("검정색 영역이 안보이게 사진을 확대해주세요")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    //=====================================================================
    // 이미지 저장
    //=====================================================================
    private int saveImage() {
        // Maps the crop rectangle from screen space into bitmap pixels by undoing the matrix scale
        // (row[0], row[4]) and translation (row[2], row[5]).
        float[] row = new float[9];
        matrix.getValues(row);

        // Uses the same centring as setImagePitCamera; for mRectRight 1080 and mRectLineRight 600
        // the offset is 540 - 300 = 240.
        int imgX = (mRectRight / 2) - (mRectLineRight / 2);
        int imgY = (mRectBottom / 2) - (mRectLineBottom / 2);

        // Bitmap x under the rectangle's left edge: with translation -100, imgX 240 and scale 2,
        // this is |(-100 - 240) / 2| = 170.
        float fx = Math.abs((row[2] - imgX) / row[0]);
        // Also adds mImageRectTop divided by the scale, because setImagePitCamera placed the
        // rectangle mImageRectTop lower.
        float fy = Math.abs(((imgY - row[5]) / row[4]) + (mImageRectTop / row[4]));

        // Rectangle size in bitmap pixels; a 600-pixel-wide view at scale 2 covers 300 bitmap
        // pixels.
        float fw = mRect.getViewWidth() / row[0];
        float fh = mRect.getViewHeight() / row[4];

        if (fy > 0) {
            fy = fy - 1;
        }

        Bitmap imageFile = null;
        Bitmap thumbNailImageFile = null;

        try {

            // Throws IllegalArgumentException when the region reaches past the bitmap's edges or
            // has a non-positive size, which returns -1 below.
            imageFile = Bitmap.createBitmap(mRotateImage, (int)fx, (int)fy, (int)fw, (int)fh);

            // A crop wider than 200 pixels is resized to exactly 200 by 200 whatever its height; a
            // narrower crop keeps its size.
            if (imageFile.getWidth() > 200) {
                imageFile = Bitmap.createScaledBitmap(imageFile, 200, 200, true);
            }

            // The thumbnail is half the crop size unless half the width exceeds the cap, in which
            // case it takes the fixed maximum sizes; a 200-pixel crop gives 100 by 100 when the
            // cap is at least 100.
            if ((imageFile.getWidth()/2) > StaticObj.T_CROP_WIDTH_MAX_SIZE) {
                thumbNailImageFile = Bitmap.createScaledBitmap(imageFile, StaticObj.T_CROP_WIDTH_MAX_SIZE, StaticObj.T_CROP_HEIGHT_MAX_SIZE, true);
            } else {
                thumbNailImageFile = Bitmap.createScaledBitmap(imageFile, (imageFile.getWidth()/2), (imageFile.getHeight()/2), true);
            }

        } catch (IllegalArgumentException e) {
            return -1;
        }



        // Overwrites the source file with the crop; an exception here skips the rest and reaches
        // the error handler.
        saveImageFile(imageFile, mFilePath);
        saveThumbImageFile(thumbNailImageFile, mThumbFilePath);



        if (imageFile != null)
            imageFile.recycle();
        if (thumbNailImageFile != null)
            thumbNailImageFile.recycle();

        return 1;

    }

    /**
     * Hands the unchanged paths back to the caller, which finds the cropped files there.
     */
    private void goImageViewer() {
        Intent intent = new Intent();
        intent.putExtra("filePath", mFilePath);
        intent.putExtra("thumbFilePath", mThumbFilePath);
        intent.putExtra("fileName", mFileName);
        intent.putExtra("thumbFileName", mThumbFileName);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Places the crop rectangle and resets the matrix to an unzoomed fit of the whole image into
     * the screen width and the area below mImageRectTop.
     */
    public void setImagePitCamera() {

        float[] matrixvalue = new float[9];
        matrix.getValues(matrixvalue);

        int h = mHeight - mImageRectTop;
        int rectX = (mRectRight / 2) - (mRectLineRight / 2);
        int rectY = (mRectBottom / 2) - (mRectLineBottom / 2);

        // Screen bounds of the rectangle: the centring offsets, shifted down by mImageRectTop;
        // mRectTop is not read from the intent.
        mRect.setViewSize(mRectLeft + rectX, mRectTop + mImageRectTop + rectY, mRectLineRight + rectX, mImageRectTop + mRectLineBottom + rectY);
        int imageWidth = (int)mGetImageWidth;
        int imageHeight = (int)mGetImageHeight;

        // Starts from scale 1 and zero translation, dropping any current zoom or pan.
        matrixvalue[0] = 1;
        matrixvalue[4] = 1;

        int newWidth = (int)(imageWidth * matrixvalue[0]);
        int newHeight = (int)(imageHeight * matrixvalue[4]);

        matrixvalue[2] = 0;
        matrixvalue[5] = 0;

        // Only images larger than the screen width or the area height are shrunk; smaller ones
        // keep scale 1.
        if (imageWidth > mWidth || imageHeight > h) {

            // 롱테일로 들어오는 사진 처리
            int longtail = 0;
            // Portrait images fit by height, and landscape and square ones by width. For a 1080 by
            // 1720 area, a 3000x2000 image scales by 0.36 to 1080x720, and a 1000x4000 image
            // scales by 0.43 to 430x1720.
            if (imageWidth < imageHeight) {
                longtail = 1;
            }

            if (longtail == 0) {
                matrixvalue[0] = (float) mWidth / imageWidth;
                matrixvalue[4] = matrixvalue[0];
            }
            // 정사각 및 롱테일 레일 사진 처리
            if (longtail == 1) {
                matrixvalue[0] = (float)h / imageHeight;
                matrixvalue[4] = matrixvalue[0];
            }
            newWidth = (int)(imageWidth * matrixvalue[0]);
            newHeight = (int)(imageHeight * matrixvalue[4]);

            // Refits by the other side when the first fit still overflows; newWidth and newHeight
            // keep the first fit's values.
            if (newWidth > mWidth) {
                matrixvalue[0] = (float) mWidth / imageWidth;
                matrixvalue[4] = matrixvalue[0];
            }

            if (newHeight > h) {
                matrixvalue[0] = (float) h / imageHeight;
                matrixvalue[4] = matrixvalue[0];
            }
        }

        if (newWidth < mWidth) {
            matrixvalue[2] = 0;
        }

        // An image shorter than the area starts at the area's top instead of the screen top.
        if (newHeight < h) {
            matrixvalue[5] = mImageRectTop;
        }

        matrix.setValues(matrixvalue);


        // Clamping runs before display, so the starting position already keeps the rectangle
        // covered.
        matrixTurning(matrix, mImage);

        // Display the matrix
        mImage.setImageMatrix(matrix);

        mScaleWidth = newWidth;
        mScaleHeight = newHeight;

        mGetImageWidthRatio = mGetImageWidth / mScaleWidth;
        mGetImageHeightRatio = mGetImageHeight / mScaleHeight;

        if (mGetImageWidthRatio == 0) {
            mGetImageWidthRatio = 1;
        }

        if (mGetImageHeightRatio == 0) {
            mGetImageHeightRatio = 1;
        }
    }

    private void scaleSizeCheck() {

        float[] matrixvalue = new float[9];
        matrix.getValues(matrixvalue);

        int newWidth = (int)(((int)mGetImageWidth) * matrixvalue[0]);
        int newHeight = (int)(((int)mGetImageHeight) * matrixvalue[4]);

        float py = 0;
        float px = 0;

        if (newWidth <= mRectWidth) {
            px = ((float)mRectWidth / newWidth);
        }

        if (newHeight <= mRectHeight) {
            py = ((float)mRectHeight / newHeight);
        }

        if (px > py) {
            py = px;
        }

        if (py > 0) {
            matrix.postScale(py, py);
        }

    }


    @Override
    public boolean onTouch(View view, MotionEvent rawEvent) {
        // Each move rebuilds matrix from savedMatrix plus the total offset or factor since the
        // gesture began, so corrections by matrixTurning do not build up across moves.
        WrapMotionEvent event = WrapMotionEvent.wrap(rawEvent);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // A second finger closer than 10 pixels is ignored, since it would make a tiny,
                // unstable divisor for the zoom factor.
                if(oldDist > 10f){
                    // 이미지가 확대가 될경우 매트릭스에 SCALE을 저장시켜 놓는다.
                    savedMatrix.set(matrix);
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture; the remaining finger moves nothing until a
                // new ACTION_DOWN.
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                mode = NONE;
                break;
            // 터치를 했다가 땡길때 - MOVE
            case MotionEvent.ACTION_MOVE:
                if(mode == DRAG){
                    matrix.set(savedMatrix);
                    mX = event.getX() - start.x;
                    mY = event.getY() - start.y;
                    matrix.postTranslate(mX, mY);
                }else if(mode == ZOOM){	// pinch zoom
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        matrix.set(savedMatrix);
                        // For example, fingers moving from 200 to 300 pixels apart zoom by 1.5
                        // around mid.
                        float scale = (newDist / oldDist); // setting the scaling of the
                        // matrix...if scale > 1 means
                        // zoom in...if scale < 1 means
                        // zoom out
                        matrix.postScale(scale, scale, mid.x, mid.y);
                    }
                }
                break;
        }

        // Clamping and display run for every action, including down and up.
        matrixTurning(matrix, mImage);

        // Display the matrix
        mImage.setImageMatrix(matrix);

        // Returning true keeps this view receiving the later move and up events of the gesture.
        return true;
    }

    // DUMP EVENT

    private void dumpEvent(WrapMotionEvent event) {
        String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" , "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_" ).append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN
                || actionCode == MotionEvent.ACTION_POINTER_UP) {
            sb.append("(pid " ).append(action >> MotionEvent.ACTION_POINTER_ID_SHIFT);
            sb.append(")" );
        }
        sb.append("[" );
        for (int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#" ).append(i);
            sb.append("(pid " ).append(event.getPointerId(i));
            sb.append(")=" ).append((int) event.getX(i));
            sb.append("," ).append((int) event.getY(i));
            if (i + 1 < event.getPointerCount())
                sb.append(";" );
        }
        sb.append("]" );
        Log.d(TAG, sb.toString());
    }

    /** Determine the space between the first two fingers */
    private float spacing(WrapMotionEvent event) {
        // Reads pointers 0 and 1, and is reached only right after a second pointer goes down or
        // while in ZOOM.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    /** Calculate the mid point of the first two fingers */
    private void midPoint(PointF point, WrapMotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }


    /**
     * Clamps the matrix so the image keeps covering a rectangle mRectLineRight by mRectLineBottom
     * in size, centred in the screen width and image-area height, then records the result in
     * savedMatrix2.
     */
    private void matrixTurning(Matrix matrix, ImageView mImage) {
        float[] matrixvalue = new float[9];
        matrix.getValues(matrixvalue);

        float[] savedvalue = new float[9];
        savedMatrix2.getValues(savedvalue);

        int w = mWidth;
        int imageWidth = (int)mGetImageWidth;
        int imageHeight = (int)mGetImageHeight;

        int newWidth = (int)(((int)mGetImageWidth) * matrixvalue[0]);
        int newHeight = (int)(((int)mGetImageHeight) * matrixvalue[4]);

        // The left edge may not pass right of w/2 - L/2, and the right edge (translation plus
        // newWidth) may not pass left of w/2 + L/2. For w 1080, L 600 and newWidth 1500, the
        // translation stays within -660 to 240.
        if (matrixvalue[2] > (w / 2) - (mRectLineRight / 2)) {
            matrixvalue[2] = (w / 2) - (mRectLineRight / 2);
        } else if (matrixvalue[2] < (w - newWidth) + (mRectLineRight / 2) - (w / 2)) {
            matrixvalue[2] = (w - newWidth) + (mRectLineRight / 2) - (w / 2);
        }

        int h = mHeight - mImageRectTop;
        // Applies the same bounds vertically, using the image-area height and the rectangle
        // height.
        if (matrixvalue[5] > (h / 2) - (mRectLineBottom / 2)) {
            matrixvalue[5] = (h / 2) - (mRectLineBottom / 2);
        } else if (matrixvalue[5] < (h - newHeight) + (mRectLineBottom / 2) - (h / 2)) {
            matrixvalue[5] = (h - newHeight) + (mRectLineBottom / 2) - (h / 2);
        }

        /* 프레임화면 검정부분 안나오게 */
        if (matrixvalue[2] > (w / 2) - (mRectLineRight / 2) || matrixvalue[2] < (w - newWidth) + (mRectLineRight / 2) - (w / 2)) {
            matrixvalue[0] = (float)mRectLineRight / imageWidth;
            matrixvalue[4] = matrixvalue[0];
            matrixvalue[2] = savedvalue[2];
            matrixvalue[5] = savedvalue[5];
        }
        /* 프레임화면 검정부분 안나오게 */
        else if (matrixvalue[5] > (h / 2) - (mRectLineBottom / 2) || matrixvalue[5] < (h - newHeight) + (mRectLineBottom / 2) - (h / 2)) {
            matrixvalue[0] = (float)mRectLineBottom / imageHeight;
            matrixvalue[4] = matrixvalue[0];
            matrixvalue[2] = savedvalue[2];
            matrixvalue[5] = savedvalue[5];
        }
        /* 사진 크기 10배이상 커지지 않게 */
        if (matrixvalue[0] > 10 || matrixvalue[4] > 10) {
            matrixvalue[0] = savedvalue[0];
            matrixvalue[4] = savedvalue[4];
            matrixvalue[2] = savedvalue[2];
            matrixvalue[5] = savedvalue[5];
        }

        /* 원본 크기보다 작아지지 않게 */
        if (imageWidth <= mWidth && imageHeight <= h) {
            if (matrixvalue[0] < 1) {
                matrixvalue[0] = 1;
            }
            if (matrixvalue[4] < 1) {
                matrixvalue[4] = 1;
            }
        }

        matrix.setValues(matrixvalue);
        // Kept as the fallback for the next call.
        savedMatrix2.set(matrix);

        // These sizes come from the scale read before the corrections above.
        mScaleWidth = newWidth;
        mScaleHeight = newHeight;

        mGetImageWidthRatio = mGetImageWidth / mScaleWidth;
        mGetImageHeightRatio = mGetImageHeight / mScaleHeight;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private ProgressDialog dialogSaveImageLoading() {
        // Non-cancelable indeterminate dialog shown while saving; onPostExecute removes it.
        ProgressDialog dlg = new ProgressDialog(this);
        dlg.setMessage("파일 저장 중...");
        dlg.setIndeterminate(true);
        dlg.setCancelable(false);
        return dlg;
    }

    private AlertDialog unMountSDCard() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("알림")
                .setMessage(STR_UNMOUNT_SDCARD)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        return dialog;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Builds dialogs on demand for showDialog; removeDialog discards the instance, so each
        // save builds a new progress dialog.
        switch (id) {
            case SAVE_IMAGE_LOADING:
                return dialogSaveImageLoading();
            case UNMOUNT_SDCARD:
                return unMountSDCard();
            default:
                return null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mRect != null) {
            mRect = null;
        }

        // The activity owns the working bitmap and frees its pixels here; a null bitmap, from the
        // permission exit or a failed decode, is skipped.
        if (mRotateImage != null) {
            mRotateImage.recycle();
            mRotateImage = null;
        }

        System.gc();
    }
}
