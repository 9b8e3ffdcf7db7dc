package com.galrevan.exmanuser.newalbum;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import com.galrevan.exmanuser.album.data.CustFilterData;
import com.galrevan.exmanuser.album.data.CustInfoData;
import com.galrevan.exmanuser.album.rotatable.RotatableImageView;
import com.galrevan.exmanuser.album.rotatable.RotatableTextView;
import java.util.ArrayList;

public class CameraActivity extends Activity {

    /**
     * Each view exists three times: _v for raw orientations 0 and 180, _h for 90, and _h2 for 270,
     * matching the choice made in emptyListInfo.
     */
    private RotatableImageView user_take_img_v;
    private RotatableImageView user_take_img_h;
    private RotatableImageView user_take_img_h2;
    private View user_upload_menu_v;
    private View user_upload_menu_h;
    private View user_upload_menu_h2;
    private View upload_menu_v;
    private View upload_menu_h;
    private View upload_menu_h2;
    private View upload_menu_hide_v;
    private View upload_menu_hide_h;
    private View upload_menu_hide_h2;
    private View hide_v;
    private View hide_h;
    private View hide_h2;
    private View show_v;
    private View show_h;
    private View show_h2;
    private LinearLayout top_layout_v;
    private LinearLayout top_layout_h;
    private LinearLayout top_layout_h2;
    private LinearLayout noti_view_v;
    private LinearLayout noti_view_h;
    private LinearLayout noti_view_h2;
    private LinearLayout noti_1_btn_layout_v;
    private LinearLayout noti_1_btn_layout_h;
    private LinearLayout noti_1_btn_layout_h2;
    private LinearLayout noti_2_btn_layout_v;
    private LinearLayout noti_2_btn_layout_h;
    private LinearLayout noti_2_btn_layout_h2;
    private RotatableImageView top_menu_1_v;
    private RotatableImageView top_menu_1_h;
    private RotatableImageView top_menu_1_h2;
    private RotatableImageView top_menu_2_v;
    private RotatableImageView top_menu_2_h;
    private RotatableImageView top_menu_2_h2;
    private RotatableImageView top_menu_3_v;
    private RotatableImageView top_menu_3_h;
    private RotatableImageView top_menu_3_h2;
    private RotatableImageView top_menu_4_v;
    private RotatableImageView top_menu_4_h;
    private RotatableImageView top_menu_4_h2;
    private RotatableImageView top_menu_5_v;
    private RotatableImageView top_menu_5_h;
    private RotatableImageView top_menu_5_h2;
    private RotatableImageView list_loding_v;
    private RotatableImageView list_loding_h;
    private RotatableImageView list_loding_h2;
    private RotatableTextView noti_text_v;
    private RotatableTextView noti_text_h;
    private RotatableTextView noti_text_h2;
    private RotatableTextView noti_btn_3_v;
    private RotatableTextView noti_btn_3_h;
    private RotatableTextView noti_btn_3_h2;
    private LinearLayout unit_layout_v;
    private LinearLayout unit_layout_h;
    private LinearLayout unit_layout_h2;
    private LinearLayout main_layout_v;
    private LinearLayout main_layout_h;
    private LinearLayout main_layout_h2;
    private LinearLayout main_layout_h2_tmp;

    private GestureDetector mGestureDetector;
    public CameraSurface mSurface;

    /**
     * mCustDataArr holds every entry. mCustDataArr_v and mCustDataArr_h hold the subset currently
     * shown and are always cleared and refilled together.
     */
    private ArrayList<CustInfoData> mCustDataArr = new ArrayList<CustInfoData>();
    private ArrayList<CustInfoData> mCustDataArr_v = new ArrayList<CustInfoData>();
    private ArrayList<CustInfoData> mCustDataArr_h = new ArrayList<CustInfoData>();
    private ArrayList<CustFilterData> mPartDataArr = new ArrayList<CustFilterData>();
    private ArrayList<CustFilterData> mBeltDataArr = new ArrayList<CustFilterData>();
    private boolean overlayMenuShow = true;
    private boolean topMenuShow = false;
    private boolean alertShow = false;
    private int alertBtnType = 2;   //1:확인, 2:예, 아니오
    private boolean popListShow = false;
    private String mSelectedFilter = "";
    public String GROUP_NAME = "";
    public String PHOTO_SIZE = "";
    /**
     * Last raw orientation in degrees. It is -1 until one has been recorded, and -1 matches none
     * of the cases in emptyListInfo.
     */
    private int mLastRawOrientation = -1;

    /**
     * Wires the buttons of all three layouts. mSurface, mGestureDetector and every view field must
     * already be assigned, or this throws.
     */
    public void setOnClickEvent() {

        // The gesture detector's result decides whether the touch is consumed.
        mSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                return mGestureDetector.onTouchEvent(e);
            }
        });

        user_take_img_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A true result from photoUploadCountCheck cancels the capture.
                if(photoUploadCountCheck())
                    return;

                userPhotoTake();
            }
        });
        user_take_img_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(photoUploadCountCheck())
                    return;

                userPhotoTake();
            }
        });
        user_take_img_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(photoUploadCountCheck())
                    return;

                userPhotoTake();
            }
        });

        // The menu, hide-menu and user-menu buttons of one orientation all open that orientation's
        // top layout and set topMenuShow. This blocks the _h and _h2 top menu buttons until
        // photoSize sets it back to false.
        user_upload_menu_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_v.setVisibility(View.VISIBLE);
            }
        });
        user_upload_menu_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_h.setVisibility(View.VISIBLE);
            }
        });
        user_upload_menu_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_h2.setVisibility(View.VISIBLE);
            }
        });
        upload_menu_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_h.setVisibility(View.VISIBLE);
            }
        });
        upload_menu_hide_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_h.setVisibility(View.VISIBLE);
            }
        });
        upload_menu_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_h2.setVisibility(View.VISIBLE);
            }
        });
        upload_menu_hide_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_h2.setVisibility(View.VISIBLE);
            }
        });
        upload_menu_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_v.setVisibility(View.VISIBLE);
            }
        });
        upload_menu_hide_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                topMenuShow = true;
                top_layout_v.setVisibility(View.VISIBLE);
            }
        });
        // overlayMenuShow is updated before the matching layout method runs.
        hide_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                overlayMenuShow = false;
                setMenuHide_H();
            }
        });
        show_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                overlayMenuShow = true;
                setMenuShow_H();
            }
        });
        hide_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                overlayMenuShow = false;
                setMenuHide_H2();
            }
        });
        show_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                overlayMenuShow = true;
                setMenuShow_H2();
            }
        });
        hide_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                overlayMenuShow = false;
                setMenuHide_V();
            }
        });
        show_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                overlayMenuShow = true;
                setMenuShow_V();
            }
        });
        top_menu_1_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                list_loding_v.setVisibility(View.VISIBLE);

                try {
                    // The loading indicator is made visible first and the list rebuild is posted
                    // 20 ms later, so the indicator gets a chance to be drawn before the rebuild
                    // runs.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            CameraActivity.this.noPhotoCustList();
                        }
                    }, 20);
                }catch(Exception e) {}
            }
        });
        top_menu_2_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                list_loding_v.setVisibility(View.VISIBLE);

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // adminInfoCheck runs before the filter is set to GROUP_NAME and
                            // before the full list is reloaded.
                            CameraActivity.this.adminInfoCheck();
                            CameraActivity.this.mSelectedFilter = GROUP_NAME;
                            CameraActivity.this.reloadCustList();
                        }
                    }, 20);
                }catch(Exception e) {}
            }
        });
        top_menu_3_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty part list shows a one-button notice instead of the popup; popListShow
                // is set only when the popup actually opens.
                if(mPartDataArr.size() == 0) {

                    emptyListInfo("부로 등록된 명단이 없습니다.");
                }else {

                    popListShow = true;
                    setPopUpList(mPartDataArr, "부", "part");
                }
            }
        });
        top_menu_4_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(mBeltDataArr.size() == 0) {

                    emptyListInfo("품/단으로 등록된 명단이 없습니다.");
                }else {

                    popListShow = true;
                    setPopUpList(mBeltDataArr, "품/단", "belt");
                }
            }
        });
        top_menu_5_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                allPhotoTake();
            }
        });
        top_menu_1_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The _h and _h2 top menu buttons do nothing while topMenuShow is true. The _v top
                // menu buttons have no such check.
                if(topMenuShow)
                    return;

                list_loding_h.setVisibility(View.VISIBLE);

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            CameraActivity.this.noPhotoCustList();
                        }
                    }, 20);
                }catch(Exception e) {}
            }
        });
        top_menu_2_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                list_loding_h.setVisibility(View.VISIBLE);

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            CameraActivity.this.adminInfoCheck();
                            CameraActivity.this.mSelectedFilter = GROUP_NAME;
                            CameraActivity.this.reloadCustList();
                        }
                    }, 20);
                }catch(Exception e) {}
            }
        });
        top_menu_3_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                if(mPartDataArr.size() == 0) {

                    emptyListInfo("부로 등록된 명단이 없습니다.");
                }else {

                    popListShow = true;
                    setPopUpList(mPartDataArr, "부", "part");
                }
            }
        });
        top_menu_4_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                if(mBeltDataArr.size() == 0) {

                    emptyListInfo("품/단으로 등록된 명단이 없습니다.");
                }else {

                    popListShow = true;
                    setPopUpList(mBeltDataArr, "품/단", "belt");
                }
            }
        });
        top_menu_5_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                allPhotoTake();
            }
        });
        top_menu_1_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                list_loding_h2.setVisibility(View.VISIBLE);

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            CameraActivity.this.noPhotoCustList();
                        }
                    }, 20);
                }catch(Exception e) {}
            }
        });
        top_menu_2_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                list_loding_h2.setVisibility(View.VISIBLE);

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            CameraActivity.this.adminInfoCheck();
                            CameraActivity.this.mSelectedFilter = GROUP_NAME;
                            CameraActivity.this.reloadCustList();
                        }
                    }, 20);
                }catch(Exception e) {}
            }
        });
        top_menu_3_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                if(mPartDataArr.size() == 0) {

                    emptyListInfo("부로 등록된 명단이 없습니다.");
                }else {

                    popListShow = true;
                    setPopUpList(mPartDataArr, "부", "part");
                }
            }
        });
        top_menu_4_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                if(mBeltDataArr.size() == 0) {

                    emptyListInfo("품/단으로 등록된 명단이 없습니다.");
                }else {

                    popListShow = true;
                    setPopUpList(mBeltDataArr, "품/단", "belt");
                }
            }
        });
        top_menu_5_h2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(topMenuShow)
                    return;

                allPhotoTake();
            }
        });
    }

    private void emptyListInfo(String infoText) {

        // alertBtnType 1 goes with the single-button layout made visible below, while the
        // two-button layout is hidden.
        alertShow = true;
        alertBtnType = 1;

        // Only the horizontal texts get three trailing line breaks; the vertical text is set as
        // given.
        noti_text_h.setText(infoText + "\n\n\n");
        noti_text_h2.setText(infoText + "\n\n\n");
        noti_text_v.setText(infoText);

        noti_btn_3_v.setText(getString(android.R.string.ok));
        noti_btn_3_h.setText(getString(android.R.string.ok));
        noti_btn_3_h2.setText(getString(android.R.string.ok));

        // Only raw orientations 0, 90, 180 and 270 make a notice visible. With any other value,
        // including the initial -1, nothing is shown, even though alertShow is already true.
        if(mLastRawOrientation == 0 || mLastRawOrientation == 180) {

            noti_view_v.setVisibility(View.VISIBLE);
            noti_1_btn_layout_v.setVisibility(View.VISIBLE);
            noti_2_btn_layout_v.setVisibility(View.GONE);
        }else if(mLastRawOrientation == 90) {

            noti_view_h.setVisibility(View.VISIBLE);
            noti_1_btn_layout_h.setVisibility(View.VISIBLE);
            noti_2_btn_layout_h.setVisibility(View.GONE);
        }else if(mLastRawOrientation == 270) {

            noti_view_h2.setVisibility(View.VISIBLE);
            noti_1_btn_layout_h2.setVisibility(View.VISIBLE);
            noti_2_btn_layout_h2.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the full list. Both per-orientation lists receive every entry of mCustDataArr,
     * which none of the list methods here ever change.
     */
    private void reloadCustList() {

        // main_layout_h2_tmp is given zero width and keeps wrap-content height.
        main_layout_h2_tmp.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));

        main_layout_v.removeAllViews();
        main_layout_h.removeAllViews();
        main_layout_h2.removeAllViews();

        mCustDataArr_v.clear();
        mCustDataArr_h.clear();

        mCustDataArr_v.addAll(mCustDataArr);
        mCustDataArr_h.addAll(mCustDataArr);

        // Here the chosung data is built before the list view, the reverse of the order in the
        // filter methods, and the unit layouts are not cleared.
        setChosungData(mCustDataArr);
        setCustInfoListView();
    }

    /**
     * Saves the chosen photo size, applies it as the picture size with a matching preview size,
     * and closes the top menus. Every failure is swallowed.
     */
    private void photoSize(String size) {

        try {

            PHOTO_SIZE = size;
            SharedPreferences Ipref = getSharedPreferences("albumInfo", 0);
            SharedPreferences.Editor autologin = Ipref.edit();
            autologin.putString("PHOTO_SIZE", PHOTO_SIZE);
            autologin.commit();

            // PHOTO_SIZE is expected as "WIDTHxHEIGHT"; for example "1920x1080" gives width 1920
            // and height 1080. A string without "x", or with parts that are not numbers, throws
            // here. The outer catch then ends the method quietly. By that point PHOTO_SIZE is
            // already saved under "albumInfo", but neither "cameraSize" nor the camera has been
            // touched.
            String[] screenArr = PHOTO_SIZE.split("x");

            int width = Integer.parseInt(screenArr[0]);
            int height = Integer.parseInt(screenArr[1]);

            setCameraLetterBox(width, height);

            // Width and height are also saved as separate integers under "cameraSize".
            SharedPreferences mCamSizePref = getSharedPreferences("cameraSize", 0);
            SharedPreferences.Editor mEditor = mCamSizePref.edit();
            mEditor.putInt("width", width);
            mEditor.putInt("height", height);
            mEditor.commit();

            Camera.Parameters mParameters = mSurface.mCamera.getParameters();

            int testWidth = 0;
            int testHeight = 0;

            // getPreviewSize is asked only for positive sizes. If it throws, both preview values
            // stay 0 and the fallback below applies.
            if (width > 0 && height > 0) {

                try {

                    int[] previewArr = getPreviewSize(width, height);
                    testWidth = previewArr[0];
                    testHeight = previewArr[1];
                } catch (Exception e) {
                }
            }

            // Fall back to the camera's current preview size
            if (testWidth == 0 && testHeight == 0) {

                // This is also reached when width or height is zero or negative. In that case the
                // picture size still changes, while the preview keeps its current size.
                testWidth = mParameters.getPreviewSize().width;
                testHeight = mParameters.getPreviewSize().height;
            }

            // Preview is stopped before the new parameters are applied and started again after,
            // because the camera does not accept a preview-size change while preview is running.
            mSurface.mCamera.stopPreview();
            mParameters.setPictureSize(width, height);
            mParameters.setPreviewSize(testWidth, testHeight);
            mSurface.mCamera.setParameters(mParameters);
            mSurface.mCamera.startPreview();

            // The top layouts are hidden only after the camera has taken the new size. Any
            // exception above skips this, so topMenuShow stays true and the menus stay open.
            topMenuShow = false;
            top_layout_v.setVisibility(View.GONE);
            top_layout_h.setVisibility(View.GONE);
            top_layout_h2.setVisibility(View.GONE);
        }catch(Exception e) {}
    }

    /**
     * Keeps entries whose PartCd equals partCd. mCustDataArr_v and mCustDataArr_h always receive
     * the same entries. An entry with a null PartCd throws; a null partCd matches nothing and
     * leaves both lists empty.
     */
    private void partCustList(String partCd) {

        main_layout_v.removeAllViews();
        main_layout_h.removeAllViews();
        main_layout_h2.removeAllViews();

        mCustDataArr_v.clear();
        mCustDataArr_h.clear();

        for(int i = 0; i < mCustDataArr.size(); i++) {

            if(mCustDataArr.get(i).PartCd.equals(partCd)) {

                mCustDataArr_v.add(mCustDataArr.get(i));
                mCustDataArr_h.add(mCustDataArr.get(i));
            }
        }

        setCustInfoListView();
        setChosungData(mCustDataArr_v);

        // The unit layouts are cleared only after the list view and chosung data have been rebuilt
        // from the filtered list, and are then refilled.
        unit_layout_v.removeAllViews();
        unit_layout_h.removeAllViews();
        unit_layout_h2.removeAllViews();

        setUnitInfoListView();
    }

    /**
     * Works like partCustList but matches on BeltCd, with the same null behaviour.
     */
    private void beltCustList(String beltCd) {

        main_layout_v.removeAllViews();
        main_layout_h.removeAllViews();
        main_layout_h2.removeAllViews();

        mCustDataArr_v.clear();
        mCustDataArr_h.clear();

        for(int i = 0; i < mCustDataArr.size(); i++) {

            if(mCustDataArr.get(i).BeltCd.equals(beltCd)) {

                mCustDataArr_v.add(mCustDataArr.get(i));
                mCustDataArr_h.add(mCustDataArr.get(i));
            }
        }

        setCustInfoListView();
        setChosungData(mCustDataArr_v);

        unit_layout_v.removeAllViews();
        unit_layout_h.removeAllViews();
        unit_layout_h2.removeAllViews();
        
        setUnitInfoListView();
    }

    /**
     * Keeps only entries whose PhotoCnt is 0; the steps after the filter follow the same order as
     * partCustList.
     */
    private void noPhotoCustList() {

        main_layout_v.removeAllViews();
        main_layout_h.removeAllViews();
        main_layout_h2.removeAllViews();

        mCustDataArr_v.clear();
        mCustDataArr_h.clear();

        for(int i = 0; i < mCustDataArr.size(); i++) {

            if(mCustDataArr.get(i).PhotoCnt == 0) {

                mCustDataArr_v.add(mCustDataArr.get(i));
                mCustDataArr_h.add(mCustDataArr.get(i));
            }
        }

        setCustInfoListView();
        setChosungData(mCustDataArr_v);

        unit_layout_v.removeAllViews();
        unit_layout_h.removeAllViews();
        unit_layout_h2.removeAllViews();

        setUnitInfoListView();
    }
}
