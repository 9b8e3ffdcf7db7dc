/*
 * Keeps a date label in step with scrolling. The constructor hands super a private scroll
 * listener, and the public setOnScrollListener only stores the caller's listener, which that
 * private listener calls first. Each scroll callback turns the first visible item into label text,
 * stamps the time and invalidates. dispatchDraw then draws the label over the rows, fading it by
 * the time since that stamp and redrawing itself every 50 ms until the label is cleared. The same
 * callback fires the end-of-list listener once for each arrival at the end.
 */
package com.galrevan.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ListView;

import com.galrevan.exmanuser.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView that, while scrolling, shows the date of the first visible row as a floating section
 * label (the date comes from OnDateScrollListener), fades it out after a delay, and reports when the
 * last row comes into view (OnLastItemVisibleListener) for paging.
 * Attributes: R.styleable.dateSectionListView.
 */
public class DateSectionListView extends ListView {

    /** Maps a row's item to its date; null hides the label. */
    public interface OnDateScrollListener<T> {
        Date onDateChanged(T item);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private OnDateScrollListener mDateListener;
    private OnLastItemVisibleListener mLastListener;
    private OnScrollListener mUserScrollListener;

    /**
     * Default label format. A datePattern attribute replaces it, and either way it formats with
     * Locale.KOREA.
     */
    private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA);
    /**
     * Both timings are in ms: after the last scroll the label stays fully opaque for mHideDelay,
     * then fades over mFadeMillis. With the defaults it is solid until 1000 ms and gone after 1300
     * ms.
     */
    private int mFadeMillis = 300;
    private int mHideDelay = 1000;
    private Drawable mSectionBackground;
    private int mSectionMargin;
    private boolean mUseSection = true;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String mSectionText;
    private long mLastScrollTime;
    /**
     * Latch so onLastItemVisible fires once while the end stays in view; it is rearmed only after
     * the end leaves the screen.
     */
    private boolean mLastNotified;

    public DateSectionListView(Context context) {
        this(context, null);
    }

    public DateSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DateSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.WHITE);
        // 13dp in pixels, e.g. density 2 gives 26px; a sectionTextSize attribute overrides it.
        mTextPaint.setTextSize(13 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Translucent black with alpha 0x99 (153 of 255), used only when no sectionBackground
        // drawable is set.
        mBgPaint.setColor(0x99000000);
        mSectionMargin = (int) (8 * density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.dateSectionListView);
            String pattern = a.getString(R.styleable.dateSectionListView_datePattern);
            if (pattern != null) mFormat = new SimpleDateFormat(pattern, Locale.KOREA);
            mFadeMillis = a.getInt(R.styleable.dateSectionListView_fadeMillis, mFadeMillis);
            mHideDelay = a.getInt(R.styleable.dateSectionListView_sectionHideDelay, mHideDelay);
            mSectionBackground = a.getDrawable(R.styleable.dateSectionListView_sectionBackground);
            mSectionMargin = a.getDimensionPixelSize(R.styleable.dateSectionListView_sectionMargin, mSectionMargin);
            mTextPaint.setColor(a.getColor(R.styleable.dateSectionListView_sectionTextColor, Color.WHITE));
            mTextPaint.setTextSize(a.getDimension(R.styleable.dateSectionListView_sectionTextSize, mTextPaint.getTextSize()));
            mUseSection = a.getBoolean(R.styleable.dateSectionListView_useSection, true);
            a.recycle();
        }
        // Must call super: the override below only stores its argument, so installing through it
        // would never register the inner listener.
        super.setOnScrollListener(mInnerScroll);
    }

    /**
     * Items reach the listener unchecked. A listener written for another item type throws
     * ClassCastException, which onScroll catches, and the label is hidden.
     */
    public void setOnDateScrollListener(OnDateScrollListener<?> listener) {
        mDateListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mLastListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The caller's listener is never installed directly. mInnerScroll forwards to it, so the
        // label and paging keep working whatever the caller sets.
        mUserScrollListener = l;
    }

    private final OnScrollListener mInnerScroll = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mUserScrollListener != null) mUserScrollListener.onScrollStateChanged(view, scrollState);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mUserScrollListener != null) {
                mUserScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            Adapter adapter = getAdapter();
            // The label is updated only when sections are on, a date listener and an adapter
            // exist, and at least one row is visible.
            if (mUseSection && mDateListener != null && adapter != null && visibleItemCount > 0) {
                Object item = null;
                // A getItem that throws for this position counts as no item, so the label is
                // hidden instead of the scroll failing.
                try {
                    item = adapter.getItem(firstVisibleItem);
                } catch (RuntimeException ignored) { }
                Date date = null;
                if (item != null) {
                    try {
                        date = mDateListener.onDateChanged(item);
                    } catch (ClassCastException ignored) { }
                }
                // A null date clears the text, and dispatchDraw then draws nothing.
                mSectionText = (date == null) ? null : mFormat.format(date);
                // The time is restamped on every scroll callback, so the hide timer restarts for
                // as long as the list moves.
                mLastScrollTime = System.currentTimeMillis();
                invalidate();
            }
            // Example: first 10, 5 visible, 15 in total gives 10 + 5 >= 15, so atEnd is true. An
            // empty list is never at its end.
            boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            if (atEnd && !mLastNotified && mLastListener != null) {
                mLastNotified = true;
                mLastListener.onLastItemVisible();
            } else if (!atEnd) {
                mLastNotified = false;
            }
        }
    };

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSectionText == null) return;
        long shown = System.currentTimeMillis() - mLastScrollTime;
        // Past the delay plus the fade, the text is cleared and no further redraw is posted, which
        // ends the 50 ms loop.
        if (shown > mHideDelay + mFadeMillis) {
            mSectionText = null;
            return;
        }
        // Example with the defaults: shown 1150 gives 1 - 150/300 = 0.5, so alpha is 127.
        int alpha = shown <= mHideDelay ? 255 : (int) (255 * (1 - (shown - mHideDelay) / (float) mFadeMillis));
        float textWidth = mTextPaint.measureText(mSectionText);
        float pad = mSectionMargin;
        float cx = getWidth() / 2f;
        float top = pad;
        float h = mTextPaint.getTextSize() + pad;
        // A pill centred horizontally, mSectionMargin below the top edge, as wide as the text plus
        // the margin on each side and as tall as the text size plus the margin.
        RectF r = new RectF(cx - textWidth / 2 - pad, top, cx + textWidth / 2 + pad, top + h);
        if (mSectionBackground != null) {
            mSectionBackground.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
            mSectionBackground.setAlpha(alpha);
            mSectionBackground.draw(canvas);
        } else {
            // Scales the 0x99 base alpha by the fade, e.g. alpha 127 gives 127 * 153 / 255 = 76.
            mBgPaint.setAlpha(alpha * 0x99 / 255);
            // A radius of half the height makes both ends fully round.
            canvas.drawRoundRect(r, h / 2, h / 2, mBgPaint);
        }
        mTextPaint.setAlpha(alpha);
        // The baseline is placed so the glyphs are centred: ascent is negative, so subtracting
        // half of (descent + ascent) moves the text down to the box's middle.
        canvas.drawText(mSectionText, cx, top + h / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        postInvalidateDelayed(50);
    }
}
