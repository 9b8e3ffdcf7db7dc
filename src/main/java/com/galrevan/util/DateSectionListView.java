package com.galrevan.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.galrevan.exmanuser.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A list of dated rows. While it scrolls it shows, at its top, the date of the first visible row
 * (as the OnDateScrollListener reads it from the row's item, in datePattern), which fades out
 * sectionHideDelay ms after the scroll stops. When the last row comes into view it tells the
 * OnLastItemVisibleListener (to load the next page). Its own OnScrollListener still gets every
 * scroll event.
 */
public class DateSectionListView extends ListView {

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnDateScrollListener<T> {
        Date onDateChanged(T item);
    }

    private OnLastItemVisibleListener mLastItemVisibleListener;
    private OnDateScrollListener<Object> mDateScrollListener;
    private OnScrollListener mScrollListener;

    private final boolean mUseSection;
    private final SimpleDateFormat mDateFormat;
    private final int mHideDelay;
    private final int mFadeMillis;
    private final int mSectionMargin;
    private final Drawable mSectionBackground;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mSectionText;
    private long mHideAt;
    private boolean mLastItemNotified;

    public DateSectionListView(Context context) {
        this(context, null);
    }

    public DateSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.dateSectionListView);
        String pattern = a.getString(R.styleable.dateSectionListView_datePattern);
        mDateFormat = new SimpleDateFormat(pattern == null ? "yyyy.MM.dd" : pattern, Locale.getDefault());
        mUseSection = a.getBoolean(R.styleable.dateSectionListView_useSection, true);
        mHideDelay = a.getInt(R.styleable.dateSectionListView_sectionHideDelay, 1000);
        mFadeMillis = Math.max(1, a.getInt(R.styleable.dateSectionListView_fadeMillis, 300));
        mSectionMargin = a.getDimensionPixelSize(R.styleable.dateSectionListView_sectionMargin, Math.round(10 * density));
        Drawable background = a.getDrawable(R.styleable.dateSectionListView_sectionBackground);
        mTextPaint.setColor(a.getColor(R.styleable.dateSectionListView_sectionTextColor, 0xFFFFFFFF));
        mTextPaint.setTextSize(a.getDimension(R.styleable.dateSectionListView_sectionTextSize, 13 * density));
        a.recycle();
        if (background == null) {
            GradientDrawable d = new GradientDrawable();
            d.setColor(0x99000000);
            d.setCornerRadius(999f);
            background = d;
        }
        mSectionBackground = background;
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    mHideAt = SystemClock.uptimeMillis() + mHideDelay;
                    invalidate();
                }
                if (mScrollListener != null) mScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
                if (mScrollListener != null) mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mLastItemVisibleListener = listener;
    }

    @SuppressWarnings("unchecked")
    public <T> void setOnDateScrollListener(OnDateScrollListener<T> listener) {
        mDateScrollListener = (OnDateScrollListener<Object>) listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    private void onListScroll(int first, int visibleCount, int total) {
        boolean lastVisible = total > 0 && first + visibleCount >= total;
        if (lastVisible && !mLastItemNotified && mLastItemVisibleListener != null) {
            mLastItemVisibleListener.onLastItemVisible();
        }
        mLastItemNotified = lastVisible;

        if (!mUseSection || mDateScrollListener == null || visibleCount == 0) return;
        int dataIndex = Math.max(first, getHeaderViewsCount());
        if (dataIndex >= total - getFooterViewsCount()) return;
        Object item = getItemAtPosition(dataIndex);
        if (item == null) return;
        Date date;
        try {
            date = mDateScrollListener.onDateChanged(item);
        } catch (ClassCastException e) {
            return;
        }
        if (date == null) return;
        mSectionText = mDateFormat.format(date);
        mHideAt = SystemClock.uptimeMillis() + mHideDelay;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSectionText == null) return;
        long now = SystemClock.uptimeMillis();
        long fadeEnd = mHideAt + mFadeMillis;
        if (now >= fadeEnd) return;
        int alpha = now <= mHideAt ? 255 : (int) (255 * (fadeEnd - now) / mFadeMillis);
        float textWidth = mTextPaint.measureText(mSectionText);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        int padH = mSectionMargin, padV = mSectionMargin / 2;
        int w = (int) textWidth + padH * 2;
        int h = (int) (fm.descent - fm.ascent) + padV * 2;
        int left = (getWidth() - w) / 2;
        int top = mSectionMargin;
        mSectionBackground.setBounds(left, top, left + w, top + h);
        mSectionBackground.setAlpha(alpha);
        mSectionBackground.draw(canvas);
        mTextPaint.setAlpha(alpha);
        canvas.drawText(mSectionText, getWidth() / 2f, top + padV - fm.ascent, mTextPaint);
        postInvalidateDelayed(Math.max(16, now < mHideAt ? mHideAt - now : 16));
    }
}
