package com.galrevan.exmanuser.newalbum;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.album.data.CustFilterData;
import com.galrevan.exmanuser.album.rotatable.RotatableTextView;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import java.util.ArrayList;

public class CameraActivity extends Activity {

	private HorizontalScrollView noti_scroll_h;
	private HorizontalScrollView noti_scroll_h2;
	private ScrollView noti_scroll_v;
	private LinearLayout noti_list_v;
	private LinearLayout noti_list_h;
	private LinearLayout noti_list_h2;
	private LinearLayout noti_layout_title_v;
	private LinearLayout noti_layout_v;
	private LinearLayout noti_layout_title_h;
	private LinearLayout noti_layout_h;
	private LinearLayout noti_layout_title_h2;
	private LinearLayout noti_layout_h2;
    private boolean popListShow = false;
	private String mSelectedFilter = "";
    private int mLastRawOrientation = -1;

	int image_view_margin_H;
	int pop_list_close2_H;
	int pop_list_close2_W; int pop_list_close_W;
	int pop_list_title_H;
	int pop_list_item4_W;
	int pop_list_close_H;
	int pop_list_item_W;
	int pop_list_item_H;
	int pop_list_title_W;
	int pop_list_title_size;
	int pop_list_item2_W;
	int pop_list_item3_H;
	int pop_list_item2_H;
	int unit_text_size;

	// Builds the filter pop-up lists for each screen orientation and shows the one matching the current orientation
	public void setPopUpList(final ArrayList<CustFilterData> listData, String strTitle, final String flag) {
        // All three containers are cleared first so repeated calls replace the previous rows
        // instead of stacking them, and any previously shown variant is hidden before one is
        // chosen again.
        noti_layout_title_v.removeAllViews();
        noti_layout_v.removeAllViews();
        noti_list_v.setVisibility(View.GONE);

        noti_layout_title_h.removeAllViews();
        noti_layout_h.removeAllViews();
        noti_list_h.setVisibility(View.GONE);

        noti_layout_title_h2.removeAllViews();
        noti_layout_h2.removeAllViews();
        noti_list_h2.setVisibility(View.GONE);

        RotatableTextView tv;
        RotatableTextView tv2;
        RotatableTextView tv3;
        FrameLayout.LayoutParams param1;
        FrameLayout.LayoutParams param2;
        FrameLayout.LayoutParams param3;
        FrameLayout.LayoutParams param4;

        RelativeLayout headerLay = new RelativeLayout(this);
        LinearLayout.LayoutParams headerLayL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        headerLay.setLayoutParams(headerLayL);

        tv = new RotatableTextView(this);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.LEFT);
        tv.setText("  "+strTitle);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, pop_list_title_size);
        tv.setPadding(0, pop_list_title_W, 0, pop_list_title_W);

        View img_close = new View(this);
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(pop_list_close2_H, pop_list_close2_H);
        img_close.setLayoutParams(imgParam);
            // This returns the same params object that was just set, so the rules and margins
            // added below apply to it.
            imgParam = (RelativeLayout.LayoutParams) img_close.getLayoutParams();
        imgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imgParam.addRule(RelativeLayout.CENTER_VERTICAL);
        imgParam.setMargins(0, 0, pop_list_close_W, 0);
        img_close.setLayoutParams(imgParam);
        img_close.setBackgroundResource(R.drawable.img04);

        // Clears only the portrait variant. The two landscape containers keep their children until
        // the next call.
        img_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popListShow = false;
                noti_layout_title_v.removeAllViews();
                noti_layout_v.removeAllViews();
                noti_list_v.setVisibility(View.GONE);
            }
        });
        headerLay.addView(tv);
        headerLay.addView(img_close);
        noti_layout_title_v.addView(headerLay);

        // 세로 화면(0도/180도)용 리스트 ****************************************************
        for(int i=0; i<listData.size(); i++){
            FrameLayout frame = new FrameLayout(this);
            frame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            tv = new RotatableTextView(this);
            // The gray line and the text have the same size and share one FrameLayout. The text's
            // top margin shifts it down, leaving a pop_list_item_W strip of gray visible above it
            // as a row divider.
            tv.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pop_list_item4_W));
            View line = new View(this);
            line.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pop_list_item4_W));

            param1 = (FrameLayout.LayoutParams) tv.getLayoutParams();
            param1.setMargins(0, pop_list_item_W, 0, 0);
            tv.setLayoutParams(param1);
            line.setBackgroundColor(Color.GRAY);

            // Only the exact value "Y" highlights the row in blue. Any other Focus value shows
            // black.
            if(AlbumUtil.nvl(listData.get(i).Focus).equals("Y")) {
                tv.setTextColor(Color.BLUE);
            } else {
                tv.setTextColor(Color.BLACK);
            }
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // Name is concatenated without a null check, so a null Name shows as "  null".
            tv.setText("  " + listData.get(i).Name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit_text_size);
            tv.setBackgroundColor(Color.WHITE);

            // Copied into a final local so each listener keeps its own row index.
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // flag is compared on click, so a null flag throws only when a row is tapped.
                    // An unrecognised flag skips the filter call but still records the name and
                    // closes the list.
                    if(flag.equals("part")) {
                        partCustList(listData.get(index).Code);
                    } else if(flag.equals("belt")) {
                        beltCustList(listData.get(index).Code);
				    } else if(flag.equals("size")) {
					    photoSize(listData.get(index).Code);
				    }
				    // The selection is recorded after the filter call, so that call cannot see
				    // this new value through mSelectedFilter.
				    mSelectedFilter = listData.get(index).Name;
                    popListShow = false;
                    noti_layout_title_v.removeAllViews();
                    noti_layout_v.removeAllViews();
                    noti_list_v.setVisibility(View.GONE);
                }
            });
            frame.addView(line);
            // The line is added before the text so the text draws on top and only the margin gap
            // shows gray.
            frame.addView(tv);

            noti_layout_v.addView(frame);
        }

        // 90도 화면용 리스트 ****************************************************
        FrameLayout frame = new FrameLayout(this);
        frame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv2 = new RotatableTextView(this);
        tv2.setLayoutParams(new LinearLayout.LayoutParams(pop_list_item2_H, pop_list_item2_H));
        tv2.setTextColor(Color.BLACK);
        tv2.setGravity(Gravity.LEFT);
        tv2.setText("  "+strTitle);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, pop_list_title_size);
        tv2.setBackgroundColor(Color.parseColor("#BDBDBD"));
        tv2.setPadding(pop_list_item3_H, pop_list_title_W, 0, pop_list_title_W);

        View img_close2 = new View(this);
        img_close2.setLayoutParams(new FrameLayout.LayoutParams(pop_list_close2_H, pop_list_close2_H));
            param2 = (FrameLayout.LayoutParams) img_close2.getLayoutParams();
        param2.setMargins(image_view_margin_H+pop_list_close_W, pop_list_close_H, pop_list_close_W, 0);
        img_close2.setLayoutParams(param2);
        img_close2.setBackgroundResource(R.drawable.img04);

        img_close2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popListShow = false;
                noti_layout_title_h.removeAllViews();
                noti_layout_h.removeAllViews();
                noti_list_h.setVisibility(View.GONE);
            }
        });
        frame.addView(tv2);
        frame.addView(img_close2);
        noti_layout_title_h.addView(frame);

        for(int i=0; i<listData.size(); i++){
            FrameLayout frame2 = new FrameLayout(this);
            frame2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            tv = new RotatableTextView(this);
            tv.setLayoutParams(new FrameLayout.LayoutParams(pop_list_item2_H, pop_list_item2_H));
            View line = new View(this);
            line.setLayoutParams(new FrameLayout.LayoutParams(pop_list_item2_H, pop_list_item2_H));

            param1 = (FrameLayout.LayoutParams) tv.getLayoutParams();
            param2 = (FrameLayout.LayoutParams) line.getLayoutParams();
            // In the landscape rows the gap is on the left, so the divider is a vertical gray
            // strip of width pop_list_item_W. The shared right margin of pop_list_item_H keeps the
            // line and the text the same width.
            param1.setMargins(pop_list_item_W, 0, pop_list_item_H, 0);
            tv.setPadding(pop_list_item3_H, pop_list_item2_W, 0, pop_list_item2_W);
            tv.setLayoutParams(param1);
            param2.setMargins(0, 0, pop_list_item_H, 0);
            line.setPadding(0, pop_list_item2_W, 0, pop_list_item2_W);
            line.setLayoutParams(param2);
            line.setBackgroundColor(Color.GRAY);

            if(AlbumUtil.nvl(listData.get(i).Focus).equals("Y")) {
                tv.setTextColor(Color.BLUE);
            } else {
                tv.setTextColor(Color.BLACK);
            }
            tv.setGravity(Gravity.LEFT);
            tv.setText("  "+listData.get(i).Name);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit_text_size);
            tv.setBackgroundColor(Color.WHITE);

            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if(flag.equals("part")) {
                        partCustList(listData.get(index).Code);
                    } else if(flag.equals("belt")) {
                        beltCustList(listData.get(index).Code);
				    } else if(flag.equals("size")) {
					    photoSize(listData.get(index).Code);
				    }
				    mSelectedFilter = listData.get(index).Name;
				    popListShow = false;
                    noti_layout_title_h.removeAllViews();
                    noti_layout_h.removeAllViews();
                    noti_list_h.setVisibility(View.GONE);
                }
            });
            // The same order applies here: the line goes behind and the text goes in front.
            frame2.addView(line);
            frame2.addView(tv);

            noti_layout_h.addView(frame2);
        }

        // 270도 화면용 리스트 ****************************************************
        FrameLayout frame2 = new FrameLayout(this);
        frame2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv3 = new RotatableTextView(this);
        tv3.setLayoutParams(new FrameLayout.LayoutParams(pop_list_item2_H, pop_list_item2_H));
        tv3.setTextColor(Color.BLACK);
        tv3.setGravity(Gravity.BOTTOM);
        tv3.setText("  "+strTitle);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, pop_list_title_size);
        tv3.setBackgroundColor(Color.parseColor("#BDBDBD"));
        tv3.setPadding(0, pop_list_title_W, 0, pop_list_title_W);

        View image2 = new View(this);
        image2.setLayoutParams(new FrameLayout.LayoutParams(pop_list_close2_H, pop_list_close2_H));
            param3 = (FrameLayout.LayoutParams) image2.getLayoutParams();
        param3.setMargins(pop_list_item2_W-pop_list_close2_W+image_view_margin_H, pop_list_title_H+pop_list_item2_W+pop_list_close_H, 0, 0);
        image2.setLayoutParams(param3);
        image2.setBackgroundResource(R.drawable.img04);

        image2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popListShow = false;
                noti_layout_title_h2.removeAllViews();
                noti_layout_h2.removeAllViews();
                noti_list_h2.setVisibility(View.GONE);
            }
        });
        frame2.addView(tv3);
        frame2.addView(image2);
        noti_layout_title_h2.addView(frame2);

        // The 270 list is built in reverse. For rows A, B, C it adds C, B, A, so A ends up
        // rightmost. The FOCUS_RIGHT scroll below then brings the first row into view, matching
        // how that orientation reads.
        for(int i=listData.size()-1; i>=0; i--){
            FrameLayout frame4 = new FrameLayout(this);
            frame4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            tv3 = new RotatableTextView(this);
            tv3.setLayoutParams(new FrameLayout.LayoutParams(pop_list_item2_H, pop_list_item2_H));
            View line = new View(this);
            line.setLayoutParams(new FrameLayout.LayoutParams(pop_list_item2_H, pop_list_item2_H));

            param3 = (FrameLayout.LayoutParams) tv3.getLayoutParams();
            param4 = (FrameLayout.LayoutParams) line.getLayoutParams();

            param3.setMargins(pop_list_item_W, 0, pop_list_item_H, 0);
            tv3.setLayoutParams(param3);
            tv3.setPadding(0, pop_list_item2_W, 0, pop_list_item2_W);
            param4.setMargins(0, 0, pop_list_item_H, 0);
            line.setPadding(0, pop_list_item2_W, 0, pop_list_item2_W);
            line.setLayoutParams(param4);
            line.setBackgroundColor(Color.GRAY);

            if(AlbumUtil.nvl(listData.get(i).Focus).equals("Y")) {
                tv3.setTextColor(Color.BLUE);
            } else {
                tv3.setTextColor(Color.BLACK);
            }
            tv3.setGravity(Gravity.BOTTOM);
            tv3.setText("  "+listData.get(i).Name);
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit_text_size);
            tv3.setBackgroundColor(Color.WHITE);

            final int index = i;
            tv3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if(flag.equals("part")) {
                        partCustList(listData.get(index).Code);
                    } else if(flag.equals("belt")) {
                        beltCustList(listData.get(index).Code);
                    } else if(flag.equals("size")) {
                        photoSize(listData.get(index).Code);
                    }
                    mSelectedFilter = listData.get(index).Name;
                    popListShow = false;
                    noti_layout_title_h2.removeAllViews();
                    noti_layout_h2.removeAllViews();
                    noti_list_h2.setVisibility(View.GONE);
                }
            });
            frame4.addView(line);
            frame4.addView(tv3);

            noti_layout_h2.addView(frame4);
        }


        // Only RotatableTextView children are rotated. The line Views and close buttons keep their
        // layout. Rotation is applied once here from mLastRawOrientation as it was at call time.
        if(mLastRawOrientation == 0 || mLastRawOrientation == 180) noti_list_v.setVisibility(View.VISIBLE);
        else if(mLastRawOrientation == 90) {
            // 제목 가로로
            for(int i=0; i<noti_layout_title_h.getChildCount(); i++) {
                // The cast holds because every child added to these containers above is a
                // FrameLayout. Adding another view type here would throw.
                FrameLayout listItem = (FrameLayout) noti_layout_title_h.getChildAt(i);
                for(int k=0; k<listItem.getChildCount(); k++) {
                    if(listItem.getChildAt(k) instanceof RotatableTextView) {
                        RotatableTextView tmpTv = (RotatableTextView) listItem.getChildAt(k);
                        tmpTv.setOrientation(mLastRawOrientation, true);
                    }
                }
            }

            // 리스트 내 항목 가로로
            for(int i=0; i<noti_layout_h.getChildCount(); i++) {
                FrameLayout listItem = (FrameLayout) noti_layout_h.getChildAt(i);
                for(int k=0; k<listItem.getChildCount(); k++) {
                    if(listItem.getChildAt(k) instanceof RotatableTextView) {
                        RotatableTextView tmpTv = (RotatableTextView) listItem.getChildAt(k);
                        tmpTv.setOrientation(mLastRawOrientation, true);
                    }
                }
            }

            noti_list_h.setVisibility(View.VISIBLE);
        } else if(mLastRawOrientation == 270) {
            // 제목 가로로
            for(int i=0; i<noti_layout_title_h2.getChildCount(); i++) {
                FrameLayout listItem = (FrameLayout) noti_layout_title_h2.getChildAt(i);
                for(int k=0; k<listItem.getChildCount(); k++) {
                    if(listItem.getChildAt(k) instanceof RotatableTextView) {
                        RotatableTextView tmpTv = (RotatableTextView) listItem.getChildAt(k);
                        tmpTv.setOrientation(mLastRawOrientation, true);
                    }
                }
            }

            // 리스트 내 항목 가로로
            for(int i=0; i<noti_layout_h2.getChildCount(); i++) {
                FrameLayout listItem = (FrameLayout) noti_layout_h2.getChildAt(i);
                for(int k=0; k<listItem.getChildCount(); k++) {
                    if(listItem.getChildAt(k) instanceof RotatableTextView) {
                        RotatableTextView tmpTv = (RotatableTextView) listItem.getChildAt(k);
                        tmpTv.setOrientation(mLastRawOrientation, true);
                    }
                }
            }

            noti_list_h2.setVisibility(View.VISIBLE);
        }

        // Scrolling is posted after a short delay so it runs after the new children have been laid
        // out. Scrolling immediately would act on stale extents.
        mHandler.postDelayed(new Runnable() { public void run() {
            // Smooth scrolling is switched off so the reset jumps instantly, then restored so user
            // scrolling stays smooth.
            noti_scroll_v.setSmoothScrollingEnabled(false);
            noti_scroll_v.fullScroll(View.FOCUS_UP);
            noti_scroll_v.setSmoothScrollingEnabled(true);
        } }, 20);
        // All three scroll views are reset whichever one is visible, so a later switch to another
        // variant also starts at its first row.
        mHandler.postDelayed(new Runnable() { public void run() {
            noti_scroll_h.setSmoothScrollingEnabled(false);
            noti_scroll_h.fullScroll(View.FOCUS_LEFT);
            noti_scroll_h.setSmoothScrollingEnabled(true);
        } }, 20);
        // This uses FOCUS_RIGHT rather than LEFT because the 270 list is stored in reverse order.
        mHandler.postDelayed(new Runnable() { public void run() {
            noti_scroll_h2.setSmoothScrollingEnabled(false);
            noti_scroll_h2.fullScroll(View.FOCUS_RIGHT);
            noti_scroll_h2.setSmoothScrollingEnabled(true);
        } }, 20);

	}

}
