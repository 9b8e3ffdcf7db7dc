/*
 * Shows one month as a grid of seven-column rows, Sunday first, padded with the last days of the
 * previous month and the first days of the next so every row is full. The year and month fields
 * drive initCalendar, which fills the date list, and initView then rebuilds every cell from that
 * list, so the two must run in that order whenever the month changes. Only cells of the shown
 * month get a "yyyy-MM-dd" tag, and every later lookup (selection, text color, schedule marks)
 * finds its cell by that tag. A click selects one cell, stores its tag and reports it to the
 * listener.
 */
package com.galrevan.exmanuser.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.galrevan.exmanuser.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarView extends TableLayout {
    private GestureDetector mGestureDetector;
    /**
     * Tag of the last selected day, in the same "yyyy-MM-dd" form as the cell tags; null until a
     * cell is clicked or setDate runs.
     */
    private String sSelectDate;
    /**
     * One Calendar per grid cell in display order, so index i lands in row i / 7, column i % 7;
     * the three fill helpers always leave a multiple of seven entries.
     */
    private ArrayList<Calendar> mDatelist = new ArrayList<Calendar>();
    private int nMonth;
    private int nYear;
    /**
     * When false, cell clicks change neither the selection nor the stored date and the listener is
     * not called; setDate still stores its date before its simulated click.
     */
    private boolean isDayClickEnabled = true;
    private onDayClickListener mOnDayClickListener;

    public interface onDayClickListener {
        void onClick(View v, String date);
    }

    public void setOnDayClickListener(onDayClickListener listener) {
        mOnDayClickListener = listener;
    }

    /**
     * The detector receives the touch events of in-month cells; when it reports an event as
     * consumed, that cell's click handling does not run for it.
     */
    public void setOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        mGestureDetector = new GestureDetector(getContext(), listener);
    }

    public CalendarView(Context context, AttributeSet attr) {
        super(context, attr);

        Calendar c = Calendar.getInstance();
        nYear = c.get(Calendar.YEAR);
        nMonth = c.get(Calendar.MONTH);

        initCalendar();

        initView(context);
    }

    public void setDayClickEnabled(boolean isDayClickEnabled) {
        this.isDayClickEnabled = isDayClickEnabled;
    }

    public boolean isDayClickEnabled() {
        return isDayClickEnabled;
    }

    @Override
    public boolean isActivated() {
        return super.isActivated();
    }

    public String getSelectDate() {
        return sSelectDate;
    }

    /**
     * If the string does not parse as "yyyy-MM-dd", convertStringToCalendar returns the current
     * date and time, so the current month is shown.
     */
    public void setDate(@NonNull String date) {
        setDate(convertStringToCalendar(date));
    }

    /**
     * Rebuilding removes every cell, so marks and colors added earlier are lost. The date is
     * formatted like the cell tags so findViewWithTag can match it, and the simulated click then
     * selects the cell and notifies the listener.
     */
    public void setDate(@NonNull Calendar date) {
        nYear = date.get(Calendar.YEAR);
        nMonth = date.get(Calendar.MONTH);

        initCalendar();

        initView(getContext());

        sSelectDate = getDate("yyyy-MM-dd", date.getTime());
        View view = findViewWithTag(sSelectDate);
        if(view != null) {
            view.performClick();
        }
    }

    /**
     * Padding days and dates outside the shown month have no tagged cell and are ignored; the
     * color lasts until the next rebuild.
     */
    public void setDateColor(@NonNull String date, int color) {
        View view = findViewWithTag(date);
        if (view != null) {
            AppCompatTextView textView = view.findViewById(R.id.calendar_text);
            textView.setTextColor(color);
        }
    }

    /**
     * Pairs a "yyyy-MM-dd" cell tag with the drawable shown as a mark under the day number,
     * defaulting to the gray circle resource.
     */
    public static class ScheduleItem {
        private String date;
        private int imageResId;

        public ScheduleItem(@NonNull String date) {
            this(date, R.drawable.gray_circle);
        }

        public ScheduleItem(@NonNull String date, @DrawableRes int drawableResId) {
            this.date = date;
            this.imageResId = drawableResId;
        }

        public String getDate() {
            return date;
        }

        public int getImageResource() {
            return imageResId;
        }
    }

    public void setSchedule(@NonNull String date) {
        ScheduleItem scheduleItem = new ScheduleItem(date);
        LinearLayoutCompat layout = findScheduleView(scheduleItem.getDate());
        if (layout != null) {
            layout.removeAllViews();
            addSchedule(scheduleItem);
        }
    }

    /**
     * A null item throws before any lookup; existing marks are cleared and one is added, and
     * addSchedule itself skips a missing cell.
     */
    public void setSchedule(@NonNull ScheduleItem scheduleItem) {
        if (scheduleItem == null) {
            throw new NullPointerException("date is null");
        }

        LinearLayoutCompat layout = findScheduleView(scheduleItem.getDate());
        if (layout != null) {
            layout.removeAllViews();
        }

        addSchedule(scheduleItem);
    }

    public void addSchedule(@NonNull String date) {
        ScheduleItem scheduleItem = new ScheduleItem(date);
        addSchedule(scheduleItem);
    }

    /**
     * Each call appends another image to the cell's horizontal bottom row, so repeated calls put
     * marks side by side.
     */
    public void addSchedule(@NonNull ScheduleItem scheduleItem) {
        if (scheduleItem == null) {
            throw new NullPointerException("date is null");
        }

        LinearLayoutCompat layout = findScheduleView(scheduleItem.getDate());
        if (layout != null) {
            AppCompatImageView imageView = new AppCompatImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setImageResource(scheduleItem.getImageResource());
            imageView.setScaleX(0.8f);
            imageView.setScaleY(0.8f);

            // Converts 9 dp to pixels by adding 0.5 before truncating: at density 2.0, 9 * 2.0 +
            // 0.5 = 18.5 becomes 18, the same height the bottom row gets in initView.
            int height = (int) (9 * getResources().getDisplayMetrics().density  + 0.5f);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);

            layout.addView(imageView, params);
        }
    }

    private LinearLayoutCompat findScheduleView(String date) {
        LinearLayoutCompat layout = null;
        View view = findViewWithTag(date);
        if (view != null) {
            layout = view.findViewById(R.id.calendar_bottom_layout);
        }
        return layout;
    }

    /**
     * Removes all rows and builds one cell per date-list entry, starting a new TableRow at each
     * index divisible by seven, so row is set before the first cell is added. Each cell is a
     * vertical layout holding the day-number text and a bottom row for marks, both with the fixed
     * ids that later lookups use.
     */
    private void initView(Context context) {
        android.util.Log.v("Fragment", "initView[-1]");
        this.removeAllViews();

        TableRow row = null;
        for (int i = 0; i < mDatelist.size(); i++) {
            if (i % 7 == 0) {
                row = new TableRow(context);
                row.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_divider));
                row.setShowDividers(TableRow.SHOW_DIVIDER_MIDDLE);
                CalendarView.this.addView(row);
            }

            LinearLayoutCompat layout = new LinearLayoutCompat(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(0, dpToPx(4), 0, dpToPx(4));

            AppCompatTextView textView = new AppCompatTextView(context);
            textView.setId(R.id.calendar_text);
            textView.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.calendar_item_selector);

            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

            int height = (int) (30 * getResources().getDisplayMetrics().density  + 0.5f);

            layout.addView(textView, new LinearLayoutCompat.LayoutParams(height, height));

            // Weekdays collapse to -1 so only Sunday and Saturday keep a value the color choice
            // below can match; padding days stay gray whatever their weekday.
            int week = mDatelist.get(i).get(Calendar.DAY_OF_WEEK);
            switch (week) {
                case Calendar.SUNDAY:
                case Calendar.SATURDAY:
                    break;
                default:
                    week = -1;
                    break;
            }

            if(!(nYear == mDatelist.get(i).get(Calendar.YEAR) && nMonth == mDatelist.get(i).get(Calendar.MONTH))) {
                textView.setTextColor(Color.parseColor("#DADADA"));
            }
            else {
                if (week == Calendar.SUNDAY) // 일요일
                {
                    textView.setTextColor(Color.parseColor("#FF0000"));
                } else if (week == Calendar.SATURDAY) {
                    textView.setTextColor(Color.parseColor("#0054FF"));
                } else {
                    textView.setTextColor(Color.parseColor("#444444"));
                }
            }

            textView.setText(String.valueOf(mDatelist.get(i).get(Calendar.DATE)));

            height = (int) (9 * getResources().getDisplayMetrics().density  + 0.5f);

            LinearLayoutCompat bottomLayout = new LinearLayoutCompat(context);
            bottomLayout.setId(R.id.calendar_bottom_layout);
            bottomLayout.setOrientation(LinearLayoutCompat.HORIZONTAL);
            bottomLayout.setGravity(Gravity.CENTER);

            layout.addView(bottomLayout, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, height));

            // Only in-month cells get listeners and a tag, so padding cells can be neither clicked
            // nor found by date.
            if(nYear == mDatelist.get(i).get(Calendar.YEAR) && nMonth == mDatelist.get(i).get(Calendar.MONTH)) {

                layout.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (mGestureDetector != null) {
                            return mGestureDetector.onTouchEvent(event);
                        }

                        return false;
                    }
                });

                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isDayClickEnabled) {
                            return;
                        }

                        // getChildCount and getChildAt refer to this CalendarView, whose children
                        // are the rows; clearing every row first leaves only the clicked cell
                        // selected.
                        for(int i = 0; i < getChildCount(); i++) {
                            if(getChildAt(i) instanceof TableRow) {
                                ((TableRow) getChildAt(i)).dispatchSetSelected(false);
                            }
                        }

                        view.setSelected(true);

                        String date = (String) view.getTag();
                        sSelectDate = date;

                        if(mOnDayClickListener != null) {
                            mOnDayClickListener.onClick(view, date);
                        }
                    }
                });

                layout.setTag(getDate("yyyy-MM-dd", mDatelist.get(i).getTime()));
            }

            row.addView(layout);
        }

        android.util.Log.v("Fragment", "initView[" + (mDatelist.size() + 1) + "]");
    }

    /**
     * Anchors on day 1 of the stored month. Each helper gets its own clone because it moves its
     * copy by days, and they append in order: previous-month padding, the month itself, next-month
     * padding.
     */
    private void initCalendar() {
        mDatelist.clear();

        Calendar c = Calendar.getInstance();
        c.set(nYear, nMonth, 1);

        // 1일에 요일 구하기
        initPrevMonthDayData((Calendar) c.clone());
        initCurrentMonthDayData((Calendar) c.clone());
        initNextMonthDayData((Calendar) c.clone());
    }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so week - 1 earlier days reach back to
     * Sunday. If day 1 is a Wednesday (4), it steps back to the Saturday before and adds Sunday,
     * Monday and Tuesday; if day 1 is a Sunday, nothing is added.
     */
    private void initPrevMonthDayData(Calendar date) {
        int week = date.get(Calendar.DAY_OF_WEEK);

        date.add(Calendar.DATE, -week);

        for(int i = 1; i < week; i++) {
            date.add(Calendar.DATE, 1);
            mDatelist.add((Calendar)date.clone());
        }
    }

    /**
     * Adds day 1 unchanged, then one more day per entry, e.g. 28 or 29 entries for February.
     */
    private void initCurrentMonthDayData(Calendar date) {
        int maxDate = date.getActualMaximum(Calendar.DATE);

        for(int i = 0; i < maxDate; i++) {
            if(i > 0) {
                date.add(Calendar.DATE, 1);
            }

            mDatelist.add((Calendar)date.clone());
        }
    }

    /**
     * Fills from the last day up to Saturday: a month ending on a Thursday (5) runs the loop for 5
     * and 6 and adds Friday and Saturday, while one ending on Saturday adds none.
     */
    private void initNextMonthDayData(Calendar date) {
        date.set(Calendar.DATE, date.getActualMaximum(Calendar.DATE));
        int week = date.get(Calendar.DAY_OF_WEEK);

        for(int i = week; i < 7; i++) {
            date.add(Calendar.DATE, 1);
            mDatelist.add((Calendar)date.clone());
        }
    }

    public String getDate(String format, Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }

    /**
     * A parse failure is only printed, and the Calendar keeps the current date and time from
     * getInstance.
     */
    private Calendar convertStringToCalendar(String date){
        Calendar calendar = Calendar.getInstance();

        try {
            SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd");
            Date dt = sdf.parse(date);    // "1990-01-01" --> Mon Jan 01 00:00:00 1990
            calendar.setTime(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar;
    }

    /**
     * Rounds to the nearest pixel, e.g. 4 dp at density 2.625 is 10.5, giving 11.
     */
    private int dpToPx(final float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
