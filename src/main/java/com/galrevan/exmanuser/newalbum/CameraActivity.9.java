package com.galrevan.exmanuser.newalbum;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_H;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_H2;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_V;
import com.galrevan.exmanuser.album.data.CustInfoData;
import com.galrevan.exmanuser.album.rotatable.RotatableImageView;
import com.galrevan.exmanuser.album.rotatable.RotatableTextView;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera screen with three parallel view sets suffixed _v, _h and _h2, each in user and admin
 * variants. Each orientation method shows one set and hides the matching views of the other two.
 */
public class CameraActivity extends Activity {
    // 사용자 메뉴 화면 설정 관련 시작
    private ArrayList<CustInfoData> mCustDataArr = new ArrayList<CustInfoData>();

    /**
     * These flags record what should be visible, independent of layout. Each orientation method
     * reads them to rebuild the visible set.
     */
    private boolean overlayMenuShow = true;
    private boolean topMenuShow = false;
    private boolean alertShow = false;
    /**
     * 1 shows the one-button alert layout; any other value shows the two-button one.
     */
    private int alertBtnType = 2;
    private boolean popListShow = false;

    /**
     * Stays -1 until a focus pass records lastOrientation into it.
     */
    private int takePictureOrientation = -1;

    public String PHOTO_SIZE = "";

    public CameraSurface mSurface;
    private boolean autofocusTakePicture = false;
    // 사용자 메뉴 화면 설정 관련 끝


    // 관리자 메뉴 화면 설정 관련 시작
    public int mPhotoUploadTargetCount = -1;
    /**
     * -1 marks a value not yet loaded, and onResume checks both fields for -1.
     */
    public int mPhotoUploadOverAlertYn = -1;

    // 관리자 메뉴 화면 설정 관련 끝

    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
        }
    };
    Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        // Raw image data is ignored; only jpegCallback handles the captured image.
        public void onPictureTaken(byte[] data, Camera camera) {
        }
    };
// OrientationEventListener - 시작
    private MyOrientationEventListener mOrientationListener;
    private int lastOrientation = 0;
    /**
     * Stays -1 until a raw orientation arrives. takePicture's rotation mapping only handles 0, 90,
     * 180 and 270.
     */
    private int mLastRawOrientation = -1;
// OrientationEventListener - 끝

// 공통 - 시작
    private LinearLayout unit_layout_v;
    private LinearLayout top_layout_v;
    private LinearLayout top_layout_h;
    private LinearLayout top_layout_h2;
    private RotatableImageView top_menu_1_v;
    private RotatableImageView top_menu_2_v;
    private RotatableImageView top_menu_3_v;
    private RotatableImageView top_menu_4_v;
    private RotatableImageView top_menu_5_v;
    private LinearLayout noti_view_v;
    private LinearLayout noti_view_h;
    private LinearLayout noti_view_h2;
    private LinearLayout noti_list_v;
    private LinearLayout noti_list_h;
    private LinearLayout noti_list_h2;
    private LinearLayout noti_layout_title_h;
    private LinearLayout noti_layout_title_h2;
    private LinearLayout noti_layout_h;
    private LinearLayout noti_layout_h2;
    private RotatableTextView noti_text_v;
    private RotatableTextView noti_text_h;
    private RotatableTextView noti_text_h2;
    private LinearLayout noti_1_btn_layout_v;
    private LinearLayout noti_1_btn_layout_h;
    private LinearLayout noti_1_btn_layout_h2;
    private LinearLayout noti_2_btn_layout_v;
    private LinearLayout noti_2_btn_layout_h;
    private LinearLayout noti_2_btn_layout_h2;
    private RotatableTextView noti_btn_1_v;
    private RotatableTextView noti_btn_1_h;
    private RotatableTextView noti_btn_1_h2;
    private RotatableTextView noti_btn_2_v;
    private RotatableTextView noti_btn_2_h;
    private RotatableTextView noti_btn_2_h2;
    private RotatableTextView noti_btn_3_h;
    private RotatableTextView noti_btn_3_h2;
    // 관리자 - 시작
    private ImageListAdapter_V adapter_v;
    private ImageListAdapter_H adapter_h;
    private ImageListAdapter_H2 adapter_h2;
    private View hide_v;
    private RotatableImageView list_loding_v;
    private LinearLayout main_layout_v;
    private LinearLayout main_layout_h;
    private LinearLayout main_layout_h2;
    private LinearLayout overlay_layout_hide_v;
    private LinearLayout overlay_layout_hide_h;
    private LinearLayout overlay_layout_hide_h2;
    private LinearLayout overlay_layout_v;
    private LinearLayout overlay_layout_h;
    private LinearLayout overlay_layout_h2;
    private View upload_menu_v;
    private RotatableTextView upload_text_h;
    private RotatableTextView upload_text_h2;
    private RotatableTextView photo_size_text_h;
    private RotatableTextView photo_size_text_h2;
    // 관리자 - 끝

    // 사용자 - 시작
    private LinearLayout user_overlay_layout_v;
    private LinearLayout user_overlay_layout_h;
    private LinearLayout user_overlay_layout_h2;
    private View user_upload_menu_v;
    private View user_upload_menu_h;
    private View user_upload_menu_h2;
    private RotatableImageView user_take_img_v;
    private RotatableImageView user_take_img_h;
    private RotatableImageView user_take_img_h2;
    // 사용자 - 끝

    // Keeps the previous orientation unless the new one differs from it by at least 50 degrees
    public int roundOrientation(int orientation, int orientationHistory) {
        // A history of -1 means no orientation has been accepted yet, so the first reading is
        // always taken. Otherwise the distance is measured the short way round the circle: 350
        // against 10 gives 340, then min(340, 20) = 20, so the history is kept.
        boolean changeOrientation = false;
        if (orientationHistory == -1) {
            changeOrientation = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            // The 50-degree threshold lies past the 45-degree rounding boundary, so a reading that
            // wobbles around a boundary does not flip the result back and forth. With history 0, a
            // reading of 48 keeps 0, while 50 switches to 90.
            changeOrientation = (dist >= 50);
        }
        if (changeOrientation) {
            // Rounds to the nearest multiple of 90 in 0..270. For example, 314 gives 359 / 90 * 90
            // = 270, and 315 gives 360 % 360 = 0.
            return ((orientation + 45) / 90 * 90) % 360;
        } else {
            return orientationHistory;
        }
    }

    /**
     * Shows the _v user views and hides their _h and _h2 counterparts. Any exception ends the
     * method silently and leaves the remaining views as they were.
     */
    private void UserOrientationV() {
        try {
            user_overlay_layout_h.setVisibility(View.GONE);
            user_overlay_layout_h2.setVisibility(View.GONE);

            if (alertShow) {
                if (alertBtnType == 1) {
                    noti_1_btn_layout_v.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_v.setVisibility(View.GONE);
                } else {
                    noti_1_btn_layout_v.setVisibility(View.GONE);
                    noti_2_btn_layout_v.setVisibility(View.VISIBLE);
                }
                noti_view_v.setVisibility(View.VISIBLE);
            } else {
                noti_view_v.setVisibility(View.GONE);
            }
            noti_view_h.setVisibility(View.GONE);
            noti_view_h2.setVisibility(View.GONE);

            if (topMenuShow) {
                top_layout_v.setVisibility(View.VISIBLE);
            } else {
                top_layout_v.setVisibility(View.GONE);
            }
            top_layout_h.setVisibility(View.GONE);
            top_layout_h2.setVisibility(View.GONE);

            // When popListShow is false, the lists keep whatever visibility they already had.
            if (popListShow) {
                noti_list_v.setVisibility(View.VISIBLE);
                noti_list_h.setVisibility(View.GONE);
                noti_list_h2.setVisibility(View.GONE);
            }

            user_take_img_v.setOrientation(mLastRawOrientation, true);
            noti_text_v.setOrientation(mLastRawOrientation, true);

            noti_btn_1_v.setOrientation(mLastRawOrientation, true);
            noti_btn_2_v.setOrientation(mLastRawOrientation, true);

            // The adapter gets the orientation before notifyDataSetChanged, so rebound rows rotate
            // with the rest of the screen.
            adapter_v.setLastRawOrientation(mLastRawOrientation);
            adapter_v.notifyDataSetChanged();

            if (overlayMenuShow) {
                user_upload_menu_v.setVisibility(View.VISIBLE);
                user_overlay_layout_v.setVisibility(View.VISIBLE);

            } else {
                user_upload_menu_v.setVisibility(View.GONE);
                user_overlay_layout_v.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as UserOrientationV for the _h set, which also rotates the photo size, upload text and
     * third alert button.
     */
    private void UserOrientationH() {
        try {
            user_overlay_layout_h2.setVisibility(View.GONE);
            user_overlay_layout_v.setVisibility(View.GONE);

            if (alertShow) {
                if (alertBtnType == 1) {
                    noti_1_btn_layout_h.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_h.setVisibility(View.GONE);
                } else {
                    noti_1_btn_layout_h.setVisibility(View.GONE);
                    noti_2_btn_layout_h.setVisibility(View.VISIBLE);
                }
                noti_view_h.setVisibility(View.VISIBLE);
            } else {
                noti_view_h.setVisibility(View.GONE);
            }
            noti_view_v.setVisibility(View.GONE);
            noti_view_h2.setVisibility(View.GONE);

            if (topMenuShow) {
                top_layout_h.setVisibility(View.VISIBLE);
            } else {
                top_layout_h.setVisibility(View.GONE);
            }
            top_layout_v.setVisibility(View.GONE);
            top_layout_h2.setVisibility(View.GONE);

            if (popListShow) {
                noti_list_v.setVisibility(View.GONE);
                noti_list_h.setVisibility(View.VISIBLE);
                noti_list_h2.setVisibility(View.GONE);
            }

            user_take_img_h.setOrientation(mLastRawOrientation, true);
            noti_text_h.setOrientation(mLastRawOrientation, true);

            noti_btn_1_h.setOrientation(mLastRawOrientation, true);
            noti_btn_2_h.setOrientation(mLastRawOrientation, true);
            noti_btn_3_h.setOrientation(mLastRawOrientation, true);

            photo_size_text_h.setOrientation(mLastRawOrientation, true);
            upload_text_h.setOrientation(mLastRawOrientation, true);

            if (popListShow) {
                FrameLayout mFrameLayout = null;
                // Every child of noti_layout_title_h and noti_layout_h must be a FrameLayout. Any
                // other view throws ClassCastException, the catch ends the method, and the adapter
                // and overlay menu steps below are skipped.
                for (int i = 0; i < noti_layout_title_h.getChildCount(); i++) {
                    mFrameLayout = (FrameLayout) noti_layout_title_h.getChildAt(i);
                    for (int j = 0; j < mFrameLayout.getChildCount(); j++) {
                        if (mFrameLayout.getChildAt(j) instanceof  RotatableTextView) {
                            ((RotatableTextView) mFrameLayout.getChildAt(j)).setOrientation(mLastRawOrientation, true);;
                        }
                    }
                }

                for (int i = 0; i < noti_layout_h.getChildCount(); i++) {
                    mFrameLayout = (FrameLayout) noti_layout_h.getChildAt(i);
                    for (int j = 0; j < mFrameLayout.getChildCount(); j++) {
                        if (mFrameLayout.getChildAt(j) instanceof  RotatableTextView) {
                            ((RotatableTextView) mFrameLayout.getChildAt(j)).setOrientation(mLastRawOrientation, true);;
                        }
                    }
                }
            }

            adapter_h.setLastRawOrientation(mLastRawOrientation);
            adapter_h.notifyDataSetChanged();

            if (overlayMenuShow) {
                user_upload_menu_h.setVisibility(View.VISIBLE);
                user_overlay_layout_h.setVisibility(View.VISIBLE);

            } else {
                user_upload_menu_h.setVisibility(View.GONE);
                user_overlay_layout_h.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as UserOrientationH for the _h2 set.
     */
    private void UserOrientationH2() {
        try {
            user_overlay_layout_h.setVisibility(View.GONE);
            user_overlay_layout_v.setVisibility(View.GONE);

            if (alertShow) {
                if (alertBtnType == 1) {
                    noti_1_btn_layout_h2.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_h2.setVisibility(View.GONE);
                } else {
                    noti_1_btn_layout_h2.setVisibility(View.GONE);
                    noti_2_btn_layout_h2.setVisibility(View.VISIBLE);
                }
                noti_view_h2.setVisibility(View.VISIBLE);
            } else {
                noti_view_h2.setVisibility(View.GONE);
            }
            noti_view_v.setVisibility(View.GONE);
            noti_view_h.setVisibility(View.GONE);

            if (topMenuShow) {
                top_layout_h2.setVisibility(View.VISIBLE);
            } else {
                top_layout_h2.setVisibility(View.GONE);
            }
            top_layout_v.setVisibility(View.GONE);
            top_layout_h.setVisibility(View.GONE);

            if (popListShow) {
                noti_list_v.setVisibility(View.GONE);
                noti_list_h.setVisibility(View.GONE);
                noti_list_h2.setVisibility(View.VISIBLE);
            }

            user_take_img_h2.setOrientation(mLastRawOrientation, true);
            noti_text_h2.setOrientation(mLastRawOrientation, true);

            noti_btn_1_h2.setOrientation(mLastRawOrientation, true);
            noti_btn_2_h2.setOrientation(mLastRawOrientation, true);
            noti_btn_3_h2.setOrientation(mLastRawOrientation, true);

            photo_size_text_h2.setOrientation(mLastRawOrientation, true);
            upload_text_h2.setOrientation(mLastRawOrientation, true);

            if (popListShow) {
                FrameLayout mFrameLayout = null;
                // Every child here must be a FrameLayout. Otherwise the cast throws and the steps
                // below are skipped.
                for (int i = 0; i < noti_layout_title_h2.getChildCount(); i++) {
                    mFrameLayout = (FrameLayout) noti_layout_title_h2.getChildAt(i);
                    for (int j = 0; j < mFrameLayout.getChildCount(); j++) {
                        if (mFrameLayout.getChildAt(j) instanceof  RotatableTextView) {
                            ((RotatableTextView) mFrameLayout.getChildAt(j)).setOrientation(mLastRawOrientation, true);;
                        }
                    }
                }

                for (int i = 0; i < noti_layout_h2.getChildCount(); i++) {
                    mFrameLayout = (FrameLayout) noti_layout_h2.getChildAt(i);
                    for (int j = 0; j < mFrameLayout.getChildCount(); j++) {
                        if (mFrameLayout.getChildAt(j) instanceof  RotatableTextView) {
                            ((RotatableTextView) mFrameLayout.getChildAt(j)).setOrientation(mLastRawOrientation, true);;
                        }
                    }
                }
            }

            adapter_h2.setLastRawOrientation(mLastRawOrientation);
            adapter_h2.notifyDataSetChanged();

            if (overlayMenuShow) {
                user_upload_menu_h2.setVisibility(View.VISIBLE);
                user_overlay_layout_h2.setVisibility(View.VISIBLE);

            } else {
                user_upload_menu_h2.setVisibility(View.GONE);
                user_overlay_layout_h2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Admin counterpart for the _v set; it also rotates the top menu, the loading image and the
     * unit labels.
     */
    private void AdminOrientationV() {
        try {
            overlay_layout_h.setVisibility(View.GONE);
            overlay_layout_h2.setVisibility(View.GONE);
            overlay_layout_hide_h.setVisibility(View.GONE);
            overlay_layout_hide_h2.setVisibility(View.GONE);

            if (alertShow) {
                if (alertBtnType == 1) {
                    noti_1_btn_layout_v.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_v.setVisibility(View.GONE);
                } else {
                    noti_1_btn_layout_v.setVisibility(View.GONE);
                    noti_2_btn_layout_v.setVisibility(View.VISIBLE);
                }
                noti_view_v.setVisibility(View.VISIBLE);
            } else {
                noti_view_v.setVisibility(View.GONE);
            }
            noti_view_h.setVisibility(View.GONE);
            noti_view_h2.setVisibility(View.GONE);

            if (topMenuShow) {
                top_layout_v.setVisibility(View.VISIBLE);
            } else {
                top_layout_v.setVisibility(View.GONE);
            }
            top_layout_h.setVisibility(View.GONE);
            top_layout_h2.setVisibility(View.GONE);

            if (popListShow) {
                noti_list_v.setVisibility(View.VISIBLE);
                noti_list_h.setVisibility(View.GONE);
                noti_list_h2.setVisibility(View.GONE);
            }

            top_menu_1_v.setOrientation(mLastRawOrientation, true);
            top_menu_2_v.setOrientation(mLastRawOrientation, true);
            top_menu_3_v.setOrientation(mLastRawOrientation, true);
            top_menu_4_v.setOrientation(mLastRawOrientation, true);
            top_menu_5_v.setOrientation(mLastRawOrientation, true);

            list_loding_v.setOrientation(mLastRawOrientation, true);

            noti_text_v.setOrientation(mLastRawOrientation, true);

            noti_btn_1_v.setOrientation(mLastRawOrientation, true);
            noti_btn_2_v.setOrientation(mLastRawOrientation, true);

            custListRotateV();

            // Every child of unit_layout_v must be a RotatableTextView. Otherwise the cast throws,
            // and the adapter and overlay steps below never run.
            for (int i = 0; i < unit_layout_v.getChildCount(); i++) {
                ((RotatableTextView) unit_layout_v.getChildAt(i)).setOrientation(mLastRawOrientation, true);
            }

            adapter_v.setLastRawOrientation(mLastRawOrientation);
            adapter_v.notifyDataSetChanged();

            // overlay_layout_hide_v is shown exactly when the overlay menu is hidden, so one of
            // the two is always visible.
            if (overlayMenuShow) {
                hide_v.setVisibility(View.VISIBLE);
                upload_menu_v.setVisibility(View.VISIBLE);
                overlay_layout_v.setVisibility(View.VISIBLE);
                overlay_layout_hide_v.setVisibility(View.GONE);

            } else {
                hide_v.setVisibility(View.GONE);
                upload_menu_v.setVisibility(View.GONE);
                overlay_layout_v.setVisibility(View.GONE);
                overlay_layout_hide_v.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Forces auto focus and starts a focus pass, recording the orientation at that moment. Unlike
     * takePicture, it leaves autofocusTakePicture as it was, so mAutoFocus sees the flag's
     * previous value.
     */
    public void focusOnTouch(MotionEvent event) {
        Camera.Parameters p = mSurface.mCamera.getParameters();
        p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        mSurface.mCamera.setParameters(p);

        mSurface.mCamera.autoFocus(mAutoFocus);
        takePictureOrientation = lastOrientation;
    }

    public void takePicture() {
        try{
            Camera.Parameters mParameters = mSurface.mCamera.getParameters();

            // Stored as width, "x", height. onResume splits this on "x" and parses both halves, so
            // the format must stay in step with that parsing.
            PHOTO_SIZE = mParameters.getPictureSize().width + "x" + mParameters.getPictureSize().height;

            // Maps the last raw orientation to the JPEG rotation as (raw + 90) % 360, so 90 gives
            // 180 and 270 gives 0. Any other value, including the initial -1, leaves the rotation
            // already held in the parameters.
            if(mLastRawOrientation == 0) {
                mParameters.setRotation(90);
            } else if (mLastRawOrientation == 180){
                mParameters.setRotation(270);
            } else if (mLastRawOrientation == 90) {
                mParameters.setRotation(180);
            } else if (mLastRawOrientation == 270) {
                mParameters.setRotation(0);
            }

            // Rotation is applied before the focus path is chosen, so it holds whether the shot is
            // taken now or after autofocus.
            mSurface.mCamera.setParameters(mParameters);

            String focusMode = "";

            // Continuous-picture focus is preferred and auto focus is the fallback. If neither is
            // listed, focusMode stays empty and the picture is taken at once.
            List<String> focusModes = mParameters.getSupportedFocusModes();
            for (int i =0; i < focusModes.size(); i++) {
                if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
                }
            }

            if(AlbumUtil.nvl(focusMode).equals("")) {
                for (int i =0; i < focusModes.size(); i++) {
                    if(focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        focusMode = Camera.Parameters.FOCUS_MODE_AUTO;
                    }
                }
            }

            // With auto focus the picture is not taken here. The flag is set before autoFocus
            // starts, so it is already true when mAutoFocus is called. The orientation is captured
            // at focus start rather than at capture time.
            if(AlbumUtil.nvl(focusMode).equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                autofocusTakePicture = true;

                Camera.Parameters p = mSurface.mCamera.getParameters();
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                mSurface.mCamera.setParameters(p);

                mSurface.mCamera.autoFocus(mAutoFocus);
                takePictureOrientation = lastOrientation;
            } else {
                // Continuous-picture focus, or no known mode, captures immediately without an
                // autofocus pass.
                mSurface.mCamera.takePicture(shutterCallback, rawCallback,jpegCallback);
            }
        }catch(Exception e){
        }
    }

    // type 2 increments the customer's photo count, type 0 decrements it (not below 0)
    private void setPhotoCountUpdate(String custIdparam, int type) {
        // Types other than 2 and 0 change no count and leave photoCount at 0, so matching labels
        // are cleared. An unknown id has the same effect. Only the first entry with a matching
        // CustId changes.
        try {
            int photoCount = 0;

            if(type == 2) {
                for (int i = 0; i < mCustDataArr.size(); i++) {
                    // A null CustId throws here, and the catch then drops the label update as
                    // well.
                    if (mCustDataArr.get(i).CustId.equals(custIdparam)) {
                        mCustDataArr.get(i).PhotoCnt++;
                        photoCount = mCustDataArr.get(i).PhotoCnt;
                        break;
                    }
                }
            } else if (type == 0) {
                for (int i = 0; i < mCustDataArr.size(); i++) {
                    if (mCustDataArr.get(i).CustId.equals(custIdparam)) {
                        mCustDataArr.get(i).PhotoCnt--;
                        if(mCustDataArr.get(i).PhotoCnt < 0) {
                            mCustDataArr.get(i).PhotoCnt = 0;
                        }

                        photoCount = mCustDataArr.get(i).PhotoCnt;
                        break;
                    }
                }
            }

            // The same label is refreshed in all three layouts, so the count is right whichever
            // one is shown. The flag stops each search at its first match and is reset before the
            // next layout.
            boolean custMapJob = false;
            for (int i = 0; i < main_layout_v.getChildCount(); i++) {
                if (custMapJob == true) {
                    break;
                }

                LinearLayout mLinearLayout = (LinearLayout) main_layout_v.getChildAt(i);
                for (int j = 0; j < mLinearLayout.getChildCount(); j++) {
                    if (custMapJob == true) {
                        break;
                    }

                    FrameLayout mFrameLayout = (FrameLayout) mLinearLayout.getChildAt(j);
                    // A frame matches only if it has exactly two children and its first child's
                    // tag equals the id. That first child is cast to RotatableTextView.
                    if (mFrameLayout.getChildCount() == 2
                            && mFrameLayout.getChildAt(0).getTag() != null
                            && AlbumUtil.nvl(mFrameLayout.getChildAt(0).getTag().toString()).equals(custIdparam)) {
                        // A zero count shows an empty label rather than "0".
                        if (photoCount == 0) {
                            ((RotatableTextView) mFrameLayout.getChildAt(0)).setText("");
                        } else {
                            ((RotatableTextView) mFrameLayout.getChildAt(0)).setText(photoCount + "");
                        }
                        custMapJob = true;
                    }
                }
            }

            custMapJob = false;
            for (int i = 0; i < main_layout_h.getChildCount(); i++) {
                if (custMapJob == true) {
                    break;
                }

                LinearLayout mLinearLayout = (LinearLayout) main_layout_h.getChildAt(i);
                for (int j = 0; j < mLinearLayout.getChildCount(); j++) {
                    if (custMapJob == true) {
                        break;
                    }

                    FrameLayout mFrameLayout = (FrameLayout) mLinearLayout.getChildAt(j);
                    if (mFrameLayout.getChildCount() == 2
                            && mFrameLayout.getChildAt(0).getTag() != null
                            && AlbumUtil.nvl(mFrameLayout.getChildAt(0).getTag().toString()).equals(custIdparam)) {
                        if (photoCount == 0) {
                            ((RotatableTextView) mFrameLayout.getChildAt(0)).setText("");
                        } else {
                            ((RotatableTextView) mFrameLayout.getChildAt(0)).setText(photoCount + "");
                        }
                        custMapJob = true;
                    }
                }
            }

            custMapJob = false;
            for (int i = 0; i < main_layout_h2.getChildCount(); i++) {
                if (custMapJob == true) {
                    break;
                }

                LinearLayout mLinearLayout = (LinearLayout) main_layout_h2.getChildAt(i);
                for (int j = 0; j < mLinearLayout.getChildCount(); j++) {
                    if (custMapJob == true) {
                        break;
                    }

                    FrameLayout mFrameLayout = (FrameLayout) mLinearLayout.getChildAt(j);
                    if (mFrameLayout.getChildCount() == 2
                            && mFrameLayout.getChildAt(0).getTag() != null
                            && AlbumUtil.nvl(mFrameLayout.getChildAt(0).getTag().toString()).equals(custIdparam)) {
                        if (photoCount == 0) {
                            ((RotatableTextView) mFrameLayout.getChildAt(0)).setText("");
                        } else {
                            ((RotatableTextView) mFrameLayout.getChildAt(0)).setText(photoCount + "");
                        }
                        custMapJob = true;
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        adminInfoCheck();

        if (mPhotoUploadTargetCount == -1
                || mPhotoUploadOverAlertYn == -1) {
            final SharedPreferences preferences2 = getSharedPreferences("photoCountCheck", Context.MODE_PRIVATE);
        }
        // Size source order: first the size read from the camera in the last takePicture call,
        // then the one saved under "cameraSize", and finally 0 x 0.
        int[] picSize = new int[2];
        if(!AlbumUtil.nvl(PHOTO_SIZE).equals("")) {
            String[] sizeArray = PHOTO_SIZE.split("x");
            // A PHOTO_SIZE without an "x", or with non-numeric parts, throws here, and nothing in
            // this method catches it.
            picSize[0] = Integer.parseInt(sizeArray[0]);
            picSize[1] = Integer.parseInt(sizeArray[1]);
        } else {
            final SharedPreferences preferences3 = getSharedPreferences("cameraSize", Context.MODE_PRIVATE);
            picSize[0] = preferences3.getInt("width",0);
            picSize[1] = preferences3.getInt("height",0);
        }
        // Letterboxing is skipped unless both sides are known. setActHandler below still receives
        // the zeros.
        if (picSize[0] > 0 && picSize[1] > 0) {
            setCameraLetterBox( picSize[0], picSize[1] );
        }

        mSurface.setActHandler(mHandler, picSize[0],picSize[1] ,false);
        viewSizeValueCheck();
        // Enabled here and disabled in onPause, so orientation updates only arrive while the
        // activity is in the foreground.
        mOrientationListener.enable();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mOrientationListener.disable();
    }
}
