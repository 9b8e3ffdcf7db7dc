/*
 * Builds and fills a seven-column week strip for a calendar screen. The constructor creates each
 * column once on a ScalableLayout with a 1080 by 300 design space. A column has a date label, a
 * second label under it, a hidden dot button, and an empty View laid over them that takes taps and
 * shows the focus background. Callers pass the marked dates through setCalDateArr and then call
 * make with the week's seven date strings, a dot position and today's date. make fills the labels,
 * colours the marked days, focuses today and wires each tap area to send its column's date to the
 * listener. setItemFocus later moves the focus by comparing a date with the raw date kept in each
 * label's tag.
 */
package com.galrevan.exmanuser.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.listener.MainCalPagerListener;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class CalWeekView extends LinearLayout {

	/**
	 * Fields are numbered by column from 1 on the left to 7 on the right. In each column,
	 * date_text is the upper label, date_dot the small marker and date_view the tap and focus
	 * area.
	 */
	private TextView date_text1;
	private Button date_dot1;
	private View date_view1;
	private TextView date_text2;
	private Button date_dot2;
	private View date_view2;
	private TextView date_text3;
	private Button date_dot3;
	private View date_view3;
	private TextView date_text4;
	private Button date_dot4;
	private View date_view4;
	private TextView date_text5;
	private Button date_dot5;
	private View date_view5;
	private TextView date_text6;
	private Button date_dot6;
	private View date_view6;
	private TextView date_text7;
	private Button date_dot7;
	private View date_view7;

	/**
	 * Lower label of each column, placed 54 design units below the upper one, showing the text
	 * Util.getWeek returns for that column's date.
	 */
	private TextView date_text1_1;
	private TextView date_text2_1;
	private TextView date_text3_1;
	private TextView date_text4_1;
	private TextView date_text5_1;
	private TextView date_text6_1;
	private TextView date_text7_1;

	/**
	 * Receives the date of a tapped column; it must be set before any column is tapped, because
	 * the click handlers call it without a check.
	 */
	private MainCalPagerListener mListener;

	/**
	 * Dates whose columns make draws in the main colour. They are compared with String.equals, so
	 * they must be in exactly the same format as the strings passed to make.
	 */
	private ArrayList<String> mCalDateArr = new ArrayList<String>();

	/**
	 * The click handlers read this field when a tap happens, so a new listener also applies to
	 * handlers that make has already wired.
	 */
	public void setMyEventListener(MainCalPagerListener listener) {
		this.mListener = listener;
	}

	public CalWeekView(Context context) {
		super(context);
		setOrientation(VERTICAL);

		// Every position below is in this 1080 by 300 space. If the four numbers are read as left,
		// top, width and height, a label at 45 with width 100 centres on 95, and a dot at 86 with
		// width 19 centres on 95.5, so each dot sits under its labels.
		ScalableLayout scalableLayout = new ScalableLayout(context, 1080, 300);

		date_text1 = new TextView(context);
		date_text1.setGravity(Gravity.CENTER);
		date_text1.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text1, 45, 40, 100, 55);
		scalableLayout.setScale_TextSize(date_text1, 42f);

		date_text1_1 = new TextView(context);
		date_text1_1.setGravity(Gravity.CENTER);
		date_text1_1.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text1_1, 45, 94, 100, 55);
		scalableLayout.setScale_TextSize(date_text1_1, 42f);

		// The dot starts hidden; only setDotImage shows it and only dotImageClear hides it again.
		date_dot1 = new Button(context);
		date_dot1.setBackgroundResource(R.drawable.k_img03);
		date_dot1.setGravity(Gravity.CENTER_HORIZONTAL);
		date_dot1.setVisibility(View.GONE);
		scalableLayout.addView(date_dot1, 86, 160, 19, 19);

		// This area spans about 124 by 170 units from the top at 20, covering both labels and the
		// dot, so a tap anywhere in the column reaches its click handler. It is added after the
		// labels and the dot in each column.
		date_view1 = new View(context);
		scalableLayout.addView(date_view1, 30, 20, 124, 170);

		// Columns 2 to 7 repeat column 1's layout, moved right by about 147 to 151 units each
		// time, for example label lefts 45, 192, 340 and 491.
		date_text2 = new TextView(context);
		date_text2.setGravity(Gravity.CENTER);
		date_text2.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text2, 192, 40, 100, 55);
		scalableLayout.setScale_TextSize(date_text2, 42f);

		date_text2_1 = new TextView(context);
		date_text2_1.setGravity(Gravity.CENTER);
		date_text2_1.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text2_1, 192, 94, 100, 55);
		scalableLayout.setScale_TextSize(date_text2_1, 42f);

		date_dot2 = new Button(context);
		date_dot2.setBackgroundResource(R.drawable.k_img03);
		date_dot2.setGravity(Gravity.CENTER_HORIZONTAL);
		date_dot2.setVisibility(View.GONE);
		scalableLayout.addView(date_dot2, 233, 160, 19, 19);

		date_view2 = new View(context);
		scalableLayout.addView(date_view2, 177, 20, 124, 170);

		date_text3 = new TextView(context);
		date_text3.setGravity(Gravity.CENTER);
		date_text3.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text3, 340, 40, 100, 55);
		scalableLayout.setScale_TextSize(date_text3, 42f);

		date_text3_1 = new TextView(context);
		date_text3_1.setGravity(Gravity.CENTER);
		date_text3_1.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text3_1, 340, 94, 100, 55);
		scalableLayout.setScale_TextSize(date_text3_1, 42f);

		date_dot3 = new Button(context);
		date_dot3.setBackgroundResource(R.drawable.k_img03);
		date_dot3.setGravity(Gravity.CENTER_HORIZONTAL);
		date_dot3.setVisibility(View.GONE);
		scalableLayout.addView(date_dot3, 381, 160, 19, 19);

		date_view3 = new View(context);
		scalableLayout.addView(date_view3, 325, 20, 124, 170);

		date_text4 = new TextView(context);
		date_text4.setGravity(Gravity.CENTER);
		date_text4.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text4, 491, 40, 100, 55);
		scalableLayout.setScale_TextSize(date_text4, 42f);

		date_text4_1 = new TextView(context);
		date_text4_1.setGravity(Gravity.CENTER);
		date_text4_1.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text4_1, 491, 94, 100, 55);
		scalableLayout.setScale_TextSize(date_text4_1, 42f);

		date_dot4 = new Button(context);
		date_dot4.setBackgroundResource(R.drawable.k_img03);
		date_dot4.setGravity(Gravity.CENTER_HORIZONTAL);
		date_dot4.setVisibility(View.GONE);
		scalableLayout.addView(date_dot4, 532, 160, 19, 19);

		date_view4 = new View(context);
		scalableLayout.addView(date_view4, 476, 20, 124, 170);

		date_text5 = new TextView(context);
		date_text5.setGravity(Gravity.CENTER);
		date_text5.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text5, 638, 40, 100, 55);
		scalableLayout.setScale_TextSize(date_text5, 42f);

		date_text5_1 = new TextView(context);
		date_text5_1.setGravity(Gravity.CENTER);
		date_text5_1.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text5_1, 638, 94, 100, 55);
		scalableLayout.setScale_TextSize(date_text5_1, 42f);

		date_dot5 = new Button(context);
		date_dot5.setBackgroundResource(R.drawable.k_img03);
		date_dot5.setGravity(Gravity.CENTER_HORIZONTAL);
		date_dot5.setVisibility(View.GONE);
		scalableLayout.addView(date_dot5, 679, 160, 19, 19);

		date_view5 = new View(context);
		scalableLayout.addView(date_view5, 628, 20, 124, 170);

		date_text6 = new TextView(context);
		date_text6.setGravity(Gravity.CENTER);
		date_text6.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text6, 787, 40, 100, 55);
		scalableLayout.setScale_TextSize(date_text6, 42f);

		date_text6_1 = new TextView(context);
		date_text6_1.setGravity(Gravity.CENTER);
		date_text6_1.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text6_1, 787, 94, 100, 55);
		scalableLayout.setScale_TextSize(date_text6_1, 42f);

		date_dot6 = new Button(context);
		date_dot6.setBackgroundResource(R.drawable.k_img03);
		date_dot6.setGravity(Gravity.CENTER_HORIZONTAL);
		date_dot6.setVisibility(View.GONE);
		scalableLayout.addView(date_dot6, 828, 160, 19, 19);

		date_view6 = new View(context);
		scalableLayout.addView(date_view6, 777, 20, 124, 170);

		date_text7 = new TextView(context);
		date_text7.setGravity(Gravity.CENTER);
		date_text7.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text7, 935, 40, 100, 55);
		scalableLayout.setScale_TextSize(date_text7, 42f);

		date_text7_1 = new TextView(context);
		date_text7_1.setGravity(Gravity.CENTER);
		date_text7_1.setTextColor(Color.parseColor("#959595"));
		scalableLayout.addView(date_text7_1, 935, 94, 100, 55);
		scalableLayout.setScale_TextSize(date_text7_1, 42f);

		date_dot7 = new Button(context);
		date_dot7.setBackgroundResource(R.drawable.k_img03);
		date_dot7.setGravity(Gravity.CENTER_HORIZONTAL);
		date_dot7.setVisibility(View.GONE);
		scalableLayout.addView(date_dot7, 976, 160, 19, 19);

		date_view7 = new View(context);
		scalableLayout.addView(date_view7, 925, 20, 124, 170);

		// The scaled layout is the only child of this vertical LinearLayout.
		addView(scalableLayout);
	}

	/**
	 * Clears and then refills the view's own list, so each call replaces the earlier dates and
	 * does not add to them. Later changes to the caller's list do not reach this view, and the new
	 * dates take effect only at the next make call.
	 */
	public void setCalDateArr(ArrayList<String> str) {
		mCalDateArr.clear();
		mCalDateArr.addAll(str);
	}

	/**
	 * The same view can show week after week, so make first resets colours and backgrounds to grey
	 * and none, then applies marks, the dot, today's focus and the click handlers in that order.
	 * Passing null as today, or leaving a label without a tag, makes the equals and toString calls
	 * throw.
	 */
	public void make(String date1, String date2, String date3, String date4,
			String date5, String date6, String date7, int dot, String today) {

		// Mark which days of the week appear in the calendar date list
		boolean is1day = false;
		boolean is2day = false;
		boolean is3day = false;
		boolean is4day = false;
		boolean is5day = false;
		boolean is6day = false;
		boolean is7day = false;

		// Each entry is tested against date1 to date7 in turn, and the else-if chain stops at the
		// first match, so one entry marks at most one column. If two arguments hold the same date,
		// only the leftmost column is marked. With the list A and C and the week A to G, columns 1
		// and 3 are marked. An empty list marks none.
		for (int i = 0; i < mCalDateArr.size(); i++) {

			if (mCalDateArr.get(i).equals(date1)) {
				is1day = true;
			} else if (mCalDateArr.get(i).equals(date2)) {
				is2day = true;
			} else if (mCalDateArr.get(i).equals(date3)) {
				is3day = true;
			} else if (mCalDateArr.get(i).equals(date4)) {
				is4day = true;
			} else if (mCalDateArr.get(i).equals(date5)) {
				is5day = true;
			} else if (mCalDateArr.get(i).equals(date6)) {
				is6day = true;
			} else if (mCalDateArr.get(i).equals(date7)) {
				is7day = true;
			}

		}

		// The tag keeps the raw date string, which the click handlers and setItemFocus read back
		// later; the label text shows only what Util.getDate returns.
		date_text1.setText(Util.getDate(date1));
		date_text1.setTag(date1);
		date_text2.setText(Util.getDate(date2));
		date_text2.setTag(date2);
		date_text3.setText(Util.getDate(date3));
		date_text3.setTag(date3);
		date_text4.setText(Util.getDate(date4));
		date_text4.setTag(date4);
		date_text5.setText(Util.getDate(date5));
		date_text5.setTag(date5);
		date_text6.setText(Util.getDate(date6));
		date_text6.setTag(date6);
		date_text7.setText(Util.getDate(date7));
		date_text7.setTag(date7);

		date_text1_1.setText(Util.getWeek(date1));
		date_text2_1.setText(Util.getWeek(date2));
		date_text3_1.setText(Util.getWeek(date3));
		date_text4_1.setText(Util.getWeek(date4));
		date_text5_1.setText(Util.getWeek(date5));
		date_text6_1.setText(Util.getWeek(date6));
		date_text7_1.setText(Util.getWeek(date7));

		// Resets every label to grey so that colours left from a week shown earlier do not carry
		// over.
		date_text1.setTextColor(Color.parseColor("#959595"));
		date_text2.setTextColor(Color.parseColor("#959595"));
		date_text3.setTextColor(Color.parseColor("#959595"));
		date_text4.setTextColor(Color.parseColor("#959595"));
		date_text5.setTextColor(Color.parseColor("#959595"));
		date_text6.setTextColor(Color.parseColor("#959595"));
		date_text7.setTextColor(Color.parseColor("#959595"));

		date_text1_1.setTextColor(Color.parseColor("#959595"));
		date_text2_1.setTextColor(Color.parseColor("#959595"));
		date_text3_1.setTextColor(Color.parseColor("#959595"));
		date_text4_1.setTextColor(Color.parseColor("#959595"));
		date_text5_1.setTextColor(Color.parseColor("#959595"));
		date_text6_1.setTextColor(Color.parseColor("#959595"));
		date_text7_1.setTextColor(Color.parseColor("#959595"));

		// Resource id 0 removes the background, clearing the focus from the earlier call before
		// today's is set.
		date_view1.setBackgroundResource(0);
		date_view2.setBackgroundResource(0);
		date_view3.setBackgroundResource(0);
		date_view4.setBackgroundResource(0);
		date_view5.setBackgroundResource(0);
		date_view6.setBackgroundResource(0);
		date_view7.setBackgroundResource(0);

		// Shows at most one dot; any value other than 1 to 7, such as 0, shows none. Dots shown
		// earlier stay visible, so a caller that moves the dot needs dotImageClear first.
		if (dot == 1)
			setDotImage(1);
		else if (dot == 2)
			setDotImage(2);
		else if (dot == 3)
			setDotImage(3);
		else if (dot == 4)
			setDotImage(4);
		else if (dot == 5)
			setDotImage(5);
		else if (dot == 6)
			setDotImage(6);
		else if (dot == 7)
			setDotImage(7);

		// Marked columns switch both labels from the grey set above to R.color.main_color;
		// unmarked columns keep the grey.
		if (is1day) {
			date_text1.setTextColor(getResources()
					.getColor(R.color.main_color));
			date_text1_1.setTextColor(getResources().getColor(
					R.color.main_color));
		}
		if (is2day) {
			date_text2.setTextColor(getResources()
					.getColor(R.color.main_color));
			date_text2_1.setTextColor(getResources().getColor(
					R.color.main_color));
		}
		if (is3day) {
			date_text3.setTextColor(getResources()
					.getColor(R.color.main_color));
			date_text3_1.setTextColor(getResources().getColor(
					R.color.main_color));
		}
		if (is4day) {
			date_text4.setTextColor(getResources()
					.getColor(R.color.main_color));
			date_text4_1.setTextColor(getResources().getColor(
					R.color.main_color));
		}
		if (is5day) {
			date_text5.setTextColor(getResources()
					.getColor(R.color.main_color));
			date_text5_1.setTextColor(getResources().getColor(
					R.color.main_color));
		}
		if (is6day) {
			date_text6.setTextColor(getResources()
					.getColor(R.color.main_color));
			date_text6_1.setTextColor(getResources().getColor(
					R.color.main_color));
		}
		if (is7day) {
			date_text7.setTextColor(getResources()
					.getColor(R.color.main_color));
			date_text7_1.setTextColor(getResources().getColor(
					R.color.main_color));
		}
		// Only the first column whose date equals today gets the focus background; if today is not
		// in this week, no column is focused.
		if (today.equals(date1)) {
			date_view1.setBackgroundResource(R.drawable.week_cal_focus);
		} else if (today.equals(date2)) {
			date_view2.setBackgroundResource(R.drawable.week_cal_focus);
		} else if (today.equals(date3)) {
			date_view3.setBackgroundResource(R.drawable.week_cal_focus);
		} else if (today.equals(date4)) {
			date_view4.setBackgroundResource(R.drawable.week_cal_focus);
		} else if (today.equals(date5)) {
			date_view5.setBackgroundResource(R.drawable.week_cal_focus);
		} else if (today.equals(date6)) {
			date_view6.setBackgroundResource(R.drawable.week_cal_focus);
		} else if (today.equals(date7)) {
			date_view7.setBackgroundResource(R.drawable.week_cal_focus);
		}

		// Each make call sets new click handlers and drops the ones before. The handler reads the
		// tag when the tap happens, so it always reports the date most recently given to that
		// column.
		date_view1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onDateTouchEvent(Util.nvl(date_text1.getTag()
						.toString()));
			}
		});
		date_view2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onDateTouchEvent(Util.nvl(date_text2.getTag()
						.toString()));
			}
		});
		date_view3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onDateTouchEvent(Util.nvl(date_text3.getTag()
						.toString()));
			}
		});
		date_view4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onDateTouchEvent(Util.nvl(date_text4.getTag()
						.toString()));
			}
		});
		date_view5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onDateTouchEvent(Util.nvl(date_text5.getTag()
						.toString()));
			}
		});
		date_view6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onDateTouchEvent(Util.nvl(date_text6.getTag()
						.toString()));
			}
		});
		date_view7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mListener.onDateTouchEvent(Util.nvl(date_text7.getTag()
						.toString()));
			}
		});

	}

	/**
	 * Makes one dot visible without hiding the others, so several calls can leave several dots
	 * showing. Positions outside 1 to 7 change nothing.
	 */
	public void setDotImage(int position) {
		if (position == 1) {
			date_dot1.setVisibility(View.VISIBLE);
		} else if (position == 2) {
			date_dot2.setVisibility(View.VISIBLE);
		} else if (position == 3) {
			date_dot3.setVisibility(View.VISIBLE);
		} else if (position == 4) {
			date_dot4.setVisibility(View.VISIBLE);
		} else if (position == 5) {
			date_dot5.setVisibility(View.VISIBLE);
		} else if (position == 6) {
			date_dot6.setVisibility(View.VISIBLE);
		} else if (position == 7) {
			date_dot7.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * GONE hides every dot and removes its space from layout; make calls it nowhere, so clearing
	 * is left to the caller.
	 */
	public void dotImageClear() {
		date_dot1.setVisibility(View.GONE);
		date_dot2.setVisibility(View.GONE);
		date_dot3.setVisibility(View.GONE);
		date_dot4.setVisibility(View.GONE);
		date_dot5.setVisibility(View.GONE);
		date_dot6.setVisibility(View.GONE);
		date_dot7.setVisibility(View.GONE);
	}

	public void textColorClear() {

	}

	/**
	 * Clears the focus from every column, then puts it on the first column whose stored date
	 * equals the given date. Text colours are left as make set them. make must have run first,
	 * because the tags it sets are read here. A date outside the shown week leaves no column
	 * focused.
	 */
	public void setItemFocus(String date) {
		textColorClear();
		date_view1.setBackgroundResource(0);
		date_view2.setBackgroundResource(0);
		date_view3.setBackgroundResource(0);
		date_view4.setBackgroundResource(0);
		date_view5.setBackgroundResource(0);
		date_view6.setBackgroundResource(0);
		date_view7.setBackgroundResource(0);
		if (date.equals(Util.nvl(date_text1.getTag().toString()))) {
			date_view1.setBackgroundResource(R.drawable.week_cal_focus);
		} else if (date.equals(Util.nvl(date_text2.getTag().toString()))) {
			date_view2.setBackgroundResource(R.drawable.week_cal_focus);
		} else if (date.equals(Util.nvl(date_text3.getTag().toString()))) {
			date_view3.setBackgroundResource(R.drawable.week_cal_focus);
		} else if (date.equals(Util.nvl(date_text4.getTag().toString()))) {
			date_view4.setBackgroundResource(R.drawable.week_cal_focus);
		} else if (date.equals(Util.nvl(date_text5.getTag().toString()))) {
			date_view5.setBackgroundResource(R.drawable.week_cal_focus);
		} else if (date.equals(Util.nvl(date_text6.getTag().toString()))) {
			date_view6.setBackgroundResource(R.drawable.week_cal_focus);
		} else if (date.equals(Util.nvl(date_text7.getTag().toString()))) {
			date_view7.setBackgroundResource(R.drawable.week_cal_focus);
		}
	}

}
