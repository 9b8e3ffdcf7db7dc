package com.galrevan.exmanuser.newalbum;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.album.data.CustInfoData;
import com.galrevan.exmanuser.album.data.UnitData;
import com.galrevan.exmanuser.album.rotatable.RotatableImageView;
import com.galrevan.exmanuser.album.rotatable.RotatableTextView;
import java.util.ArrayList;

/**
 * This screen shows the customer grid in three layouts: a vertical grid for 0 and 180 degrees, a
 * horizontal list for 90, and a mirrored horizontal list for 270. Each layout has a strip of unit
 * labels that scrolls its list to a position.
 */
public class CameraActivity extends Activity {
    public CameraSurface mSurface;

    private ScrollView   main_scroll_v;
    private LinearLayout main_layout_v;
    private LinearLayout unit_layout_v;

    private HorizontalScrollView main_scroll_h;
    private LinearLayout main_layout_h;
    private LinearLayout unit_layout_h;

    private HorizontalScrollView main_scroll_h2;
    private LinearLayout main_layout_h2;
    private LinearLayout main_layout_h2_tmp;
    private LinearLayout unit_layout_h2;
    private HorizontalScrollView unit_scroll_h2;

    private RotatableImageView list_loding_v;
    private RotatableImageView list_loding_h;
    private RotatableImageView list_loding_h2;

    private ArrayList<CustInfoData> mCustDataArr_v = new ArrayList<CustInfoData>();
    private ArrayList<CustInfoData> mCustDataArr_h = new ArrayList<CustInfoData>();
    private ArrayList<UnitData> mUintDataArr_V = new ArrayList<UnitData>();
    private ArrayList<UnitData> mUintDataArr_H = new ArrayList<UnitData>();
    private ArrayList<UnitData> mUintDataArr_H2 = new ArrayList<UnitData>();

    int h2LayoutW = 0;
    int h2ScrollW = 0;
    int maxH2ScrollW = 0;

    /**
     * These are the cells per row for the vertical grid and the cells per column for the two
     * horizontal lists.
     */
    private int horizontalCount_v = 4;
    private int horizontalCount_h = 3;
    private int horizontalCount_h2 = 3;

    private boolean takePictureProc = false;

    /**
     * This stays -1 until the first tap on a customer.
     */
    private int takePictureOrientation = -1;
    private int lastOrientation = 0;
    private int mLastRawOrientation = -1;

    int unit_view_H;
    int unit_view_W;
    int image_list_H_W;
    int image_view_margin_H;
    int unit_text_size;
    int count_text_size;
    int name_text_size;


    /**
     * Builds one square label per unit in each of the three strips and attaches the scroll target
     * as a click action. It then rotates the strip for the current orientation. Calling it again
     * appends a second set of labels.
     */
    public void setUnitInfoListView() {
        for (int i = 0; i < mUintDataArr_H.size(); i++) {
            RotatableTextView textView = new RotatableTextView(CameraActivity.this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(unit_view_H, unit_view_H));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, image_view_margin_H, 0);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setText(mUintDataArr_H.get(i).Title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit_text_size);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -9999999 marks a unit with no matching position in the list
                    if (mUintDataArr_H.get(index).ChosungPosition != -9999999){
                        // The scroll is deferred rather than run inside the click.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                main_scroll_h.smoothScrollTo(mUintDataArr_H.get(index).ChosungPosition, 0);
                            }
                        },20);
                    }
                }
            });
            unit_layout_h.addView(textView);
        }

        for (int i = 0; i < mUintDataArr_H2.size(); i++) {
            RotatableTextView textView = new RotatableTextView(CameraActivity.this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(unit_view_H, unit_view_H));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, image_view_margin_H, 0);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setText(mUintDataArr_H2.get(i).Title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit_text_size);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUintDataArr_H2.get(index).ChosungPosition != -9999999){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // this list is laid out mirrored, so scroll from the far end
                                int maxPosition = main_layout_h2.getWidth() - main_scroll_h2.getWidth() - image_view_margin_H;
                                main_scroll_h2.smoothScrollTo(maxPosition - mUintDataArr_H2.get(index).ChosungPosition, 0);
                            }
                        },20);
                    }
                }
            });
            unit_layout_h2.addView(textView);
        }

        for (int i = 0; i < mUintDataArr_V.size(); i++) {
            RotatableTextView textView = new RotatableTextView(CameraActivity.this);
            // The vertical strip uses unit_view_W for the width, while the horizontal strips use
            // square unit_view_H cells.
            textView.setLayoutParams(new LinearLayout.LayoutParams(unit_view_W, unit_view_H));
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, image_view_margin_H, 0);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setText(mUintDataArr_V.get(i).Title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit_text_size);

            textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUintDataArr_V.get(index).ChosungPosition != -9999999){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                main_scroll_v.smoothScrollTo(0,mUintDataArr_V.get(index).ChosungPosition);
                            }
                        },20);
                    }
                }
            });
            unit_layout_v.addView(textView);
        }

        // Only the unit strip matching the current orientation is rotated. Any value other than 0,
        // 90, 180 or 270 leaves every strip unrotated.
        switch (mLastRawOrientation){
            case 0:
            case 180:
                for (int i = 0; i < unit_layout_v.getChildCount(); i++) {
                    RotatableTextView textView = (RotatableTextView) unit_layout_v.getChildAt(i);
                    textView.setOrientation(mLastRawOrientation, true);
                }
                break;
            case 90:
                for (int i = 0; i < unit_layout_h.getChildCount(); i++) {
                    RotatableTextView textView = (RotatableTextView) unit_layout_h.getChildAt(i);
                    textView.setOrientation(mLastRawOrientation, true);
                }
                break;
            case 270:
                for (int i = 0; i < unit_layout_h2.getChildCount(); i++) {
                    RotatableTextView textView = (RotatableTextView) unit_layout_h2.getChildAt(i);
                    textView.setOrientation(mLastRawOrientation, true);
                }

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Smooth scrolling is switched off only for this jump, so the list opens
                        // already at its right end, and then switched back on so later taps still
                        // animate.
                        unit_scroll_h2.setSmoothScrollingEnabled(false);
                        unit_scroll_h2.fullScroll(View.FOCUS_RIGHT);
                        unit_scroll_h2.setSmoothScrollingEnabled(true);
                    }
                },20);
                break;
        }



    }

    /**
     * Builds the three customer layouts from mCustDataArr_v and mCustDataArr_h. Tapping a name
     * cell starts a capture tagged with that customer. The method adds views to the existing
     * layouts and pads mCustDataArr_h in place.
     */
    public void setCustInfoListView() {

        LinearLayout.LayoutParams mLayoutTitles_v;
        int vertical_index = 0;
        // The last row may be short. For example, 10 customers at 4 per row give ceil(10/4) = 3
        // rows, the last holding 2, and an empty list gives 0 rows. The float cast is there so the
        // division is not truncated before ceil.
        int vertical_list_size = (int) Math.ceil((float) mCustDataArr_v.size() / horizontalCount_v);
        for (int i = 0; i < vertical_list_size; i++) {
            LinearLayout vertical_layout = new LinearLayout(this);
            mLayoutTitles_v = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            vertical_layout.setLayoutParams(mLayoutTitles_v );
            vertical_layout.setOrientation(LinearLayout.HORIZONTAL);

            for (int j = 0; j < horizontalCount_v; j++) {
                // This stops the final short row once every customer has been placed.
                if (mCustDataArr_v.size() == vertical_index) break;

                FrameLayout h_frameLayout = new FrameLayout(this);
                h_frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                //Txt Count
                RotatableTextView textView_photoCount = new RotatableTextView(this);
                textView_photoCount.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                textView_photoCount.setPadding(image_view_margin_H, image_view_margin_H, image_view_margin_H, image_view_margin_H);
                textView_photoCount.setTextColor(Color.YELLOW);
                textView_photoCount.setGravity(Gravity.TOP|Gravity.RIGHT);
                textView_photoCount.setTag(mCustDataArr_v.get(vertical_index).CustId);

                // A count of 0 shows no text instead of "0".
                if (mCustDataArr_v.get(vertical_index).PhotoCnt == 0 ) {
                    textView_photoCount.setText("");
                } else {
                    textView_photoCount.setText("" +mCustDataArr_v.get(vertical_index).PhotoCnt );
                }
                textView_photoCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, count_text_size);

                // The count view is added before the name view, so the name view is drawn on top
                // of it within the same frame.
                h_frameLayout.addView(textView_photoCount);

                //TXT Name
                RotatableTextView textView = new RotatableTextView(this);
                textView.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                ((FrameLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, image_view_margin_H, image_view_margin_H);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundResource(R.drawable.background2);

                textView.setGravity(Gravity.CENTER);
                textView.setText(mCustDataArr_v.get(vertical_index).CustName);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, name_text_size);
                textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                // Copying the index into a final local gives each listener its own index rather
                // than the loop variable.
                final int index = vertical_index;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override                                                                
                    public void onClick(View v) {
                        // A true result from photoUploadCountCheck() stops the tap before any
                        // capture state is touched.
                        if (photoUploadCountCheck()) {
                            return;
                        }

                        // takePictureProc blocks a second capture while one is in progress. It is
                        // set here and never cleared in this method, so later taps on any cell do
                        // nothing until something else resets it.
                        if (takePictureProc == false) {
                            takePictureProc = true;
                            // A fresh CustInfoData carries only the id and name to the surface,
                            // not the list entry itself.
                            CustInfoData custInfoData = new CustInfoData();
                            custInfoData.CustId = mCustDataArr_v.get(index).CustId ;
                            custInfoData.CustName = mCustDataArr_v.get(index).CustName ;
                            mSurface.setTag(custInfoData);
                            // The orientation is captured at the moment of the tap, so rotating
                            // the device while the picture is being taken does not change it.
                            takePictureOrientation = lastOrientation;

                            takePicture();
                        }

                    }
                });

                h_frameLayout.addView(textView);

                vertical_layout.addView(h_frameLayout);
                vertical_index++;
            }
            main_layout_v.addView(vertical_layout);

        }

        LinearLayout.LayoutParams mLayoutTitles_h2;
        int horizontal_list_size_h2 = (int) Math.ceil((float) mCustDataArr_h.size() / horizontalCount_h2);

        // pad with empty entries so every column is full
        int remain_size_h2 = (horizontal_list_size_h2 * horizontalCount_h2) - mCustDataArr_h.size();
        for (int r = 0; r < remain_size_h2; r++){
            CustInfoData custInfoData = new CustInfoData();
            custInfoData.Empty = true;
            mCustDataArr_h.add(custInfoData);
        }

        int horizontal_index_h2 = mCustDataArr_h.size();
        // Columns are built from the end of the list backwards, so the last customers land in the
        // first column added and the first customers in the last. With 7 customers and 3 per
        // column the list is padded to 9, and the columns hold indexes 6-8, then 3-5, then 0-2.
        // Within each column the cells still run in ascending order. The loop runs from
        // horizontal_list_size_h2 down to 0, so it makes one pass more than there are columns.
        for (int i = horizontal_list_size_h2; i >= 0; i--) {
            LinearLayout horizontal_layout = new LinearLayout(this);
            mLayoutTitles_h2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            horizontal_layout.setLayoutParams(mLayoutTitles_h2);
            horizontal_layout.setOrientation(LinearLayout.VERTICAL);

            int next_index_h2 = horizontal_index_h2;
            for (int j = horizontalCount_h2; j > 0; j--, next_index_h2--) {
                int custindex = horizontal_index_h2 - j;
                if ( custindex < 0 ) break;

                // Padding entries get a blank cell of the same size and margins, so the grid stays
                // aligned.
                if(mCustDataArr_h.get(custindex).Empty == true) {

                    FrameLayout h_frameLayout = new FrameLayout(this);
                    h_frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // blank cell
                    RotatableTextView textView = new RotatableTextView(this);
                    textView.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                    ((FrameLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, image_view_margin_H, image_view_margin_H, 0);
                    h_frameLayout.addView(textView);
                    horizontal_layout.addView(h_frameLayout);
                    continue;
                }

                FrameLayout h_frameLayout = new FrameLayout(this);
                h_frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                //Txt Count
                RotatableTextView textView_photoCount = new RotatableTextView(this);
                textView_photoCount.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                textView_photoCount.setPadding(image_view_margin_H, image_view_margin_H, image_view_margin_H, image_view_margin_H);
                textView_photoCount.setTextColor(Color.YELLOW);
                textView_photoCount.setGravity(Gravity.TOP|Gravity.RIGHT);
                textView_photoCount.setTag(mCustDataArr_h.get(custindex).CustId);

                if (mCustDataArr_h.get(custindex).PhotoCnt == 0 ) {
                    textView_photoCount.setText("");
                } else {
                    textView_photoCount.setText("" +mCustDataArr_h.get(custindex).PhotoCnt );
                }
                textView_photoCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, count_text_size);

                h_frameLayout.addView(textView_photoCount);

                //TXT Name
                RotatableTextView textView = new RotatableTextView(this);
                textView.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                ((FrameLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, image_view_margin_H, image_view_margin_H, 0);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundResource(R.drawable.background2);

                textView.setGravity(Gravity.CENTER);
                textView.setText(mCustDataArr_h.get(custindex).CustName);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, name_text_size);
                textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                final int index = custindex;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (photoUploadCountCheck()) {
                            return;
                        }

                        if (takePictureProc == false) {
                            takePictureProc = true;
                            CustInfoData custInfoData = new CustInfoData();
                            custInfoData.CustId = mCustDataArr_h.get(index).CustId;
                            custInfoData.CustName = mCustDataArr_h.get(index).CustName;
                            mSurface.setTag(custInfoData);
                            takePictureOrientation = lastOrientation;

                            takePicture();
                        }
                    }
                });

                h_frameLayout.addView(textView);
                horizontal_layout.addView(h_frameLayout);
            }

            main_layout_h2.addView(horizontal_layout);
            horizontal_index_h2 = next_index_h2;
        }

        int horizontal_list_size_h = (int) Math.ceil((float) mCustDataArr_h.size() / horizontalCount_h);

        int horizontal_index_h = 0;
        for (int i = 0; i < horizontal_list_size_h; i++) {
            LinearLayout horizontal_layout = new LinearLayout(this);
            mLayoutTitles_h2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            horizontal_layout.setLayoutParams(mLayoutTitles_h2);
            horizontal_layout.setOrientation(LinearLayout.VERTICAL);

            int next_index_h = horizontal_index_h;
            // The cells in each column are filled in descending order, idx+2 then idx+1 then idx,
            // while the columns advance 3 at a time. The inner count is horizontalCount_h2,
            // because the padding above was computed with that value. A get() here can only stay
            // in range while it divides the padded size.
            for (int j = horizontalCount_h2; j > 0; j--, next_index_h++) {
                int custindex = horizontal_index_h + j - 1;

                if(mCustDataArr_h.get(custindex).Empty == true) {

                    FrameLayout h_frameLayout = new FrameLayout(this);
                    h_frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    // blank cell
                    RotatableTextView textView = new RotatableTextView(this);
                    textView.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                    ((FrameLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, image_view_margin_H, image_view_margin_H, 0);

                    h_frameLayout.addView(textView);
                    horizontal_layout.addView(h_frameLayout);
                    continue;
                }

                FrameLayout h_frameLayout = new FrameLayout(this);
                h_frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                //Txt Count
                RotatableTextView textView_photoCount = new RotatableTextView(this);
                textView_photoCount.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                textView_photoCount.setPadding(image_view_margin_H, image_view_margin_H, image_view_margin_H, image_view_margin_H);
                textView_photoCount.setTextColor(Color.YELLOW);
                textView_photoCount.setGravity(Gravity.TOP|Gravity.RIGHT);
                textView_photoCount.setTag(mCustDataArr_h.get(custindex).CustId);

                if (mCustDataArr_h.get(custindex).PhotoCnt == 0 ) {
                    textView_photoCount.setText("");
                } else {
                    textView_photoCount.setText("" +mCustDataArr_h.get(custindex).PhotoCnt );
                }
                textView_photoCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, count_text_size);

                h_frameLayout.addView(textView_photoCount);

                //TXT Name
                RotatableTextView textView = new RotatableTextView(this);
                textView.setLayoutParams(new FrameLayout.LayoutParams(image_list_H_W, image_list_H_W));
                ((FrameLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, image_view_margin_H, image_view_margin_H);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setBackgroundResource(R.drawable.background2);

                textView.setGravity(Gravity.CENTER);
                textView.setText(mCustDataArr_h.get(custindex).CustName);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, name_text_size);
                textView.setPaintFlags(textView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                final int index = custindex;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (photoUploadCountCheck()) {
                            return;
                        }

                        if (takePictureProc == false) {
                            takePictureProc = true;
                            CustInfoData custInfoData = new CustInfoData();
                            custInfoData.CustId = mCustDataArr_h.get(index).CustId;
                            custInfoData.CustName = mCustDataArr_h.get(index).CustName;
                            mSurface.setTag(custInfoData);
                            takePictureOrientation = lastOrientation;

                            takePicture();
                        }
                    }
                });

                h_frameLayout.addView(textView);
                horizontal_layout.addView(h_frameLayout);
            }

            main_layout_h.addView(horizontal_layout);
            horizontal_index_h = next_index_h;
        }

        // Same dispatch as for the unit strips. Only the 270 case also needs the jump to the far
        // end and the spacer sizing, because that list is mirrored.
        switch (mLastRawOrientation){
            case 0:
            case 180:
                custListRotateV();
                break;
            case 90:
                custListRotateH();
                break;
            case 270:
                custListRotateH2();

                main_scroll_h2.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same instant jump to the right end for the mirrored customer list. It is
                        // posted so that it runs after the columns just added have been laid out.
                        main_scroll_h2.setSmoothScrollingEnabled(false);
                        main_scroll_h2.fullScroll(View.FOCUS_RIGHT);
                        main_scroll_h2.setSmoothScrollingEnabled(true);
                    }
                });

                // Widths are read 20 ms later so that both views have been measured by then. A
                // read made straight away would see 0.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        h2LayoutW = main_layout_h2.getWidth();
                        h2ScrollW = main_scroll_h2.getWidth();

                        // when the list fits without scrolling, fill the rest with the spacer
                        if (h2LayoutW == h2ScrollW){
                            int tmp = (mCustDataArr_h.size() / horizontalCount_h);
                            // tmp is the number of columns, since the padded size divides evenly.
                            // For example, with 2 columns, a 100 px cell, a 10 px margin and
                            // maxH2ScrollW 600, the spacer is 600 - 200 - 20 = 380 px wide.
                            int tmp_learftW = maxH2ScrollW - (image_list_H_W * tmp) - (image_view_margin_H * tmp);

                            main_layout_h2_tmp.setLayoutParams(new LinearLayout.LayoutParams(tmp_learftW, LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                            main_layout_h2_tmp.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                    }
                },20);
                break;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // All three loading indicators are hidden once the lists are built, whatever the
                // orientation.
                list_loding_v.setVisibility(View.GONE);
                list_loding_h.setVisibility(View.GONE);
                list_loding_h2.setVisibility(View.GONE);
            }
        },20);



    }
}
