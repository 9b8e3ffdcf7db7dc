/*
 * Shows the device camera preview on a surface and chooses the picture and preview sizes the
 * camera uses. Surface callbacks drive the lifecycle: surfaceCreated opens and starts the camera
 * through startCamera, surfaceChanged re-attaches and restarts the preview, and surfaceDestroyed
 * releases the camera and cancels the countdown timer. configureCamera picks a focus mode and,
 * once per instance, a picture size from the saved size or getPhotoBastSize. It then picks a
 * preview size of the same aspect from getPreviewSize and stores the picture size in shared
 * preferences. Touches drive pinch zoom through handleZoom and, for single taps, tap-to-focus in
 * the hosting CameraActivity.
 */
package com.galrevan.exmanuser.album.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galrevan.exmanuser.album.data.CameraSize;
import com.galrevan.exmanuser.newalbum.CameraActivity;
import com.galrevan.exmanuser.album.util.AlbumUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class CameraSurface extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * When false, the next configureCamera picks and saves picture and preview sizes and then sets
     * it true, so sizes are chosen only once unless setActHandler resets it.
     */
    private boolean mSizeInit = false;
    /**
     * Saved picture size; 0 by 0 means none was saved, so getPhotoBastSize decides.
     */
    private int    mSaveWidth = 0;
    private int    mSaveHeight = 0;

    /**
     * Receives the start notification from startCamera, which uses it without a null check, so
     * setActHandler must run before the surface is created.
     */
    private Handler mActHandler;

    SurfaceHolder mHolder;
    Camera mCamera;

    private Context mContext = null;

    /**
     * Cancelled and cleared in surfaceDestroyed; nothing in this class assigns it.
     */
    public CountDownTimer mCountDownTimer;

    public CameraSurface(Context context) {
        super(context);
        init(context);
    }

    public CameraSurface(Context context, AttributeSet attribute) {
        super(context, attribute);
        init(context);
    }

    public CameraSurface(Context context, AttributeSet attribute, int defStyle) {
        super(context, attribute, defStyle);
        init(context);
    }

    /**
     class 내부에서 사용하는 변수들을 초기화하는 시작점이 된다.
     **/
    void init(Context context) {
        // Kept for the shared preferences written in configureCamera.
        mContext = context;
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        mHolder.addCallback(this);
        // The push-buffer surface type is what camera preview needs on older platform versions;
        // newer versions set it automatically.
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private boolean mPreviewRunning;
    /**
     * Supplies the handler and the saved picture size; call it before the surface is created so
     * startCamera finds the handler and configureCamera sees the size. Passing SizeInit true skips
     * size selection entirely.
     */
    public void setActHandler(Handler handler, int saveWidth, int saveHeight, boolean SizeInit) {
        mActHandler = handler;
        mSaveWidth = saveWidth;
        mSaveHeight = saveHeight;
        mSizeInit = SizeInit;
    }

    /**
     * Adopts an already opened camera and applies focus and size settings to it; a null camera is
     * stored but not configured.
     */
    public void setCamera(Camera camera) {
        mCamera = camera;
        if (mCamera != null) {
            requestLayout();
            configureCamera();
        }
    }

    public void startCamera() {
        // Releases any camera still held, so Camera.open is not refused because this view already
        // owns one.
        stopAndReleaseCamera();
        try {
            // Camera.open throws a RuntimeException when the camera is busy or unavailable; that
            // is not an IOException, so it reaches the handler in surfaceCreated.
            mCamera = Camera.open();
            configureCamera();
            Camera.Parameters params = mCamera.getParameters();
            // setRotation makes the camera rotate saved JPEGs by 90 degrees, matching the
            // 90-degree preview rotation set below.
            params.setRotation(90);
            mCamera.setParameters(params);

            mCamera.setPreviewDisplay(mHolder);
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
            mPreviewRunning = true;

            // 카메라 시작을 액티비티에 알림
            Message msg = mActHandler.obtainMessage();
            msg.what = 102;
            mActHandler.sendMessage(msg);
            requestLayout();
        } catch (IOException e) {
            // Only setPreviewDisplay throws IOException here, so the camera is already open and
            // must be released before the field is cleared.
            mCamera.release();
            mCamera = null;
            e.printStackTrace();
        }
    }

    public void stopAndReleaseCamera() {
        if(mCamera!= null){
            // Clearing the preview callback before stopping keeps frames from reaching it after
            // release; with no camera held the method does nothing, so it can be called
            // repeatedly.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            mPreviewRunning = false;
        }
    }

    /**
     * Set true once continuous-picture or auto focus is applied; it gates cancelAutoFocus during
     * zoom and tap-to-focus.
     */
    private boolean focusMode = false;

    public void configureCamera() {

        Camera.Parameters parameters;

        if(mCamera != null) {
            Camera.Parameters params = mCamera.getParameters();

            parameters = mCamera.getParameters();
            // Continuous-picture focus is preferred, then auto focus; if neither is supported the
            // focus mode is left unchanged and focusMode keeps its value.
            List<String> m_listAutoFocus = parameters.getSupportedFocusModes();
            String strFocusMode = "";

            for(int i=0; i< m_listAutoFocus.size(); i++){
                if(m_listAutoFocus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                    strFocusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            }

            if(strFocusMode.equals("")){
                for(int i=0; i< m_listAutoFocus.size(); i++){
                    if(m_listAutoFocus.contains(Camera.Parameters.FOCUS_MODE_AUTO))
                        strFocusMode = Camera.Parameters.FOCUS_MODE_AUTO;
                }
            }

            if(!strFocusMode.equals("")){
                focusMode = true;
                parameters.setFocusMode(strFocusMode);
            }

            // Size selection runs on the first configure only; later calls, such as from
            // surfaceChanged, still re-apply the focus mode through setParameters below.
            if( mSizeInit == false ) {
                mSizeInit = true;

                int tWidth = 0;
                int tHeight = 0;

                int PhotoWidth = 0;
                int PhotoHeight = 0;
                int PreviewWidth = 0;
                int PreviewHeight = 0;

                // No saved size, so the largest size of the widest aspect is taken.
                if(mSaveWidth == 0 && mSaveHeight == 0) {
                    try {
                        int[] bastSize = getPhotoBastSize();
                        tWidth = bastSize[0];
                        tHeight = bastSize[1];
                        PhotoWidth = tWidth;
                        PhotoHeight = tHeight;
                    } catch(Exception e) { }
                } else {
                    try {
                        // The saved size is matched against each supported picture size as a
                        // width-x-height string; a saved 1920x1080 is kept only if the camera
                        // lists 1920x1080, otherwise getPhotoBastSize picks one.
                        String tmpPhotoSize = mSaveWidth + "x" + mSaveHeight;
                        int photosize_yn = 0;
                        List<Camera.Size> mSupportedPictureSize = parameters.getSupportedPictureSizes();
                        for (int i = 0; i < mSupportedPictureSize.size(); i++) {
                            tWidth = mSupportedPictureSize.get(i).width;
                            tHeight = mSupportedPictureSize.get(i).height;

                            if(tmpPhotoSize.equals(tWidth+"x"+tHeight)) photosize_yn = 1;
                        }
                        if( photosize_yn == 0 ) {
                            int[] bastSize = getPhotoBastSize();
                            tWidth = bastSize[0];
                            tHeight = bastSize[1];
                            PhotoWidth = tWidth;
                            PhotoHeight = tHeight;
                        } else {
                            PhotoWidth = mSaveWidth;
                            PhotoHeight = mSaveHeight;
                        }
                    } catch(Exception e) { }
                }

                // Any exception above leaves both values at 0, so the camera's current picture
                // size is used instead.
                if( PhotoWidth == 0 && PhotoHeight == 0 ) {
                    PhotoWidth = parameters.getPictureSize().width;
                    PhotoHeight = parameters.getPictureSize().height;
                }

                // Picks a preview size with the same height-to-width ratio as the chosen picture
                // size.
                if(PhotoWidth > 0 && PhotoHeight > 0) {
                    try {
                        int[] previewSize = getPreviewSize(PhotoWidth, PhotoHeight);
                        PreviewWidth = previewSize[0];
                        PreviewHeight = previewSize[1];
                    } catch(Exception e) { }
                }

                // A failed lookup falls back to the camera's current preview size.
                if( PreviewWidth == 0 && PreviewHeight == 0 ) {
                    PreviewWidth = parameters.getPreviewSize().width;
                    PreviewHeight = parameters.getPreviewSize().height;
                }

                // Stores the chosen picture size as text such as 1920x1080 under PHOTO_SIZE in the
                // albumInfo preferences; commit writes synchronously.
                SharedPreferences pref = mContext.getSharedPreferences("albumInfo", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();   //쓰기
                editor.putString("PHOTO_SIZE", PhotoWidth+"x"+PhotoHeight);
                editor.commit();

                parameters.setPictureSize(PhotoWidth,PhotoHeight);
                parameters.setPreviewSize(PreviewWidth,PreviewHeight);
            }
            // Applied on every call, including when sizes were already chosen, so the focus mode
            // is set each time.
            mCamera.setParameters(parameters);
        } else {
            Log.d("myLog", "Camera is NULL");
        }
    }

    // Camera 에게 Preview size 물어본다.
    public int[] getPreviewSize(int width, int height){
        // Returns the first supported preview size, in the order AlbumUtil.SizeDescCompare sorts
        // them, whose height/width ratio equals the picture's. For a 1920x1080 picture the target
        // is 0.5625, matched by a size such as 1280x720. With no match the loop ends on the last
        // sorted size, and with no sizes it returns 0 by 0.
        int PreviewWidth = 0, PreviewHeight = 0;
        float targetRatio = (float) height / width;
        ArrayList<CameraSize> sizes = new ArrayList<CameraSize>();

        Camera.Parameters params = mCamera.getParameters();
        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        for (int i=0; i < previewSizes.size(); i++) {
            CameraSize size = new CameraSize();
            size.Width = previewSizes.get(i).width;
            size.Height = previewSizes.get(i).height;
            size.Ratio = (float)previewSizes.get(i).height / previewSizes.get(i).width;

            sizes.add(size);
        }
        Collections.sort(sizes, new AlbumUtil.SizeDescCompare()); // Sort Descending

        for(int i=0; i<sizes.size(); i++){
            PreviewWidth = sizes.get(i).Width;
            PreviewHeight = sizes.get(i).Height;
            float PreviewRatio = (float)PreviewHeight/ PreviewWidth;
            if( PreviewRatio == targetRatio ) break;
        }

        int[] resFrameSize = {PreviewWidth, PreviewHeight};
        return resFrameSize;
    }

    public int[] getPhotoBastSize(){
        // Returns the widest size among those with the smallest height/width ratio. For sizes
        // 4000x3000 (0.75), 1920x1080 and 1280x720 (both 0.5625), the minimum ratio is 0.5625 and
        // 1920x1080 is chosen. With no supported sizes it returns 0 by 0.
        int PhotoWidth = 0, PhotoHeight = 0;
        ArrayList<CameraSize> sizes = new ArrayList<CameraSize>();
        ArrayList<Float> ListRatio = new ArrayList<Float>();

        Camera.Parameters params = mCamera.getParameters();

        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        for (int i=0; i < pictureSizes.size(); i++) {
            CameraSize size = new CameraSize();
            size.Width = pictureSizes.get(i).width;
            size.Height = pictureSizes.get(i).height;
            size.Ratio = (float)pictureSizes.get(i).height / pictureSizes.get(i).width;
            sizes.add(size);
        }
        Collections.sort(sizes, new AlbumUtil.SizeDescCompare()); // Sort Descending

        for(int i=0; i<sizes.size(); i++){
            ListRatio.add(sizes.get(i).Ratio);

            // Tracks the overall widest size as the result to keep if no size matches the minimum
            // ratio below.
            if( PhotoWidth < sizes.get(i).Width ) {
                PhotoWidth = sizes.get(i).Width;
                PhotoHeight = sizes.get(i).Height;
            }
        }

        HashSet<Float> hs = new HashSet<Float>(ListRatio); // 중복제거
        ArrayList<Float> UniqRatio = new ArrayList<Float>(hs);

        // Starting value for the minimum search; each smaller ratio replaces it.
        float min_Ratio = 100;
        for(int i=0; i<UniqRatio.size(); i++){
            if( min_Ratio > UniqRatio.get(i) ) min_Ratio = UniqRatio.get(i);
        }

        int maxWidth = 0;
        int maxHeight = 0;
        for(int i=0; i<sizes.size(); i++){
            // Exact float comparison matches because min_Ratio was copied from one of these same
            // Ratio values.
            if( min_Ratio == sizes.get(i).Ratio ) {
                if( maxWidth < sizes.get(i).Width ) {
                    maxWidth = sizes.get(i).Width;
                    maxHeight = sizes.get(i).Height;
                }
            }
        }

        if( maxWidth != 0 || maxHeight != 0 ) {
            PhotoWidth = maxWidth;
            PhotoHeight = maxHeight;
        }

        int[] resFrameSize = {PhotoWidth, PhotoHeight};
        return resFrameSize;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.v("test", "surfaceCreated");
        try {
            // Ties the camera to the surface's lifetime; any exception from startCamera, such as a
            // failed Camera.open, releases whatever camera was obtained.
            startCamera();
        } catch (Exception e) {
            e.printStackTrace();

            if (mCamera != null) mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.v("test", "surfaceDestroyed");
        // Releases the camera when the surface goes away and cancels the countdown timer so it
        // does not fire afterwards.
        stopAndReleaseCamera();

        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
        // Now that the size is known, set up the camera parameters and begin the preview.
        try {
            // Re-attaches the holder and restarts preview on each size or format change; with
            // mCamera null the resulting exception is only printed.
            mCamera.setPreviewDisplay(mHolder);
            configureCamera();
            mCamera.startPreview();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event returns true, with or without a camera, so this view keeps receiving the
        // rest of the gesture.
        if (mCamera == null) return true;
        Camera.Parameters params = mCamera.getParameters();
        int action = event.getAction();
        if (event.getPointerCount() > 1) {
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                // A second finger going down records the starting spacing for the pinch.
                mDist = getFingerSpacing(event);
            }else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_2_UP ) {
                // Marks that a pinch happened, so the final single-finger up does not trigger
                // tap-to-focus.
                bMultiZoom = true;
            } else if(action == MotionEvent.ACTION_MOVE && params.isZoomSupported()) {
                // Cancels any running autofocus before changing zoom.
                if(focusMode)mCamera.cancelAutoFocus();

                handleZoom(event, params);
            }
        } else {
            // A fresh single-finger press clears the pinch marker.
            if(action == MotionEvent.ACTION_DOWN)
                bMultiZoom = false;

            if(action == MotionEvent.ACTION_UP && bMultiZoom == false ) { //Touch 0~1 Zoom Pointer Flag
                // The cast requires the hosting context to be a CameraActivity; any other context
                // throws ClassCastException here.
                if(focusMode)
                    ((CameraActivity) getContext()).focusOnTouch(event);
            }
        }
        return true;
    }

    /**
     * Finger spacing at the previous pinch event; each move compares against it and then replaces
     * it.
     */
    private float mDist;
    private boolean bMultiZoom;
    private void handleZoom(MotionEvent event, Camera.Parameters params) {
        int maxZoom = params.getMaxZoom();
        int zoom = params.getZoom();

        int tmpMaxZoom = 20;
        int changeZoomUnit = 0;
        // The zoom step is maxZoom divided by its largest divisor from 20 down to 1, so full zoom
        // takes at most 20 steps: maxZoom 60 gives step 3, maxZoom 30 gives step 2 (divisor 15),
        // and maxZoom 0 gives step 0.
        for(int i=tmpMaxZoom; i>0; i--){
            if( maxZoom % i == 0 ) {
                changeZoomUnit = maxZoom / i;
                break;
            }
        }
        float newDist = getFingerSpacing(event);
        // One step per move event that changes the spacing; equal spacing leaves the zoom
        // unchanged.
        if (newDist > mDist) {
            //zoom in
            if (zoom < maxZoom)
                zoom=zoom+changeZoomUnit;
        } else if (newDist < mDist) {
            //zoom out
            if (zoom > 0)
                zoom=zoom-changeZoomUnit;
        }
        mDist = newDist;

        params.setZoom(zoom);

        mCamera.setParameters(params);
    }

    private float getFingerSpacing(MotionEvent event) {
        // Distance between the first two pointers; both callers only reach it with more than one
        // pointer down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }
}
