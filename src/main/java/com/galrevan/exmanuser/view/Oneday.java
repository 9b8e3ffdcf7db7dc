/*
 * Draws one day number centered horizontally in the view. A selected view also draws the bitmap
 * centered behind the text. An unselected one draws text only when it is checked or isNoti is set.
 * Checked text uses the fixed second paint and other text the configurable one. Year, month and
 * day are stored in clamped ranges but are not read while drawing.
 */
package com.galrevan.exmanuser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.galrevan.exmanuser.R;
import com.galrevan.util.ImageUtil;

public class Oneday extends View {
    private String textDay;
    private Paint textDayPaint;
    private Paint textSelectDayPaint;
    private boolean mSelected;
    private boolean mChecked;

    public boolean isToday = false;
    public boolean isNoti = false;

    private Bitmap bitmap;

    public RectF rect;

    private int year;
    private int month;
    private int day;

    /**
     * Bitmap size in pixels; the bitmap is loaded only when both are positive.
     */
    private int mDayImgW, mDayImgH;

    public Oneday(Context context, int dayImgW, int dayImgH) {
        super(context);
        mDayImgW = dayImgW;
        mDayImgH = dayImgH;
        init();
    }

    private void init() {
        textDayPaint = new Paint();
        textSelectDayPaint = new Paint();

        textDayPaint.setColor(Color.WHITE);
        textSelectDayPaint.setColor(Color.parseColor("#1d92cf"));

        rect = new RectF();

        if (mDayImgH > 0 && mDayImgW > 0) {
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.k_img05);
            bitmap = ImageUtil.BitmapResizePrc(bitmap,
                    mDayImgH, mDayImgW);
        }

        mSelected = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // For a 60 px tall view, cy is 30 and the text baseline at cy + cy / 3 is 40, by integer
        // division.
        final int cx = getWidth() / 2;
        final int cy = getHeight() / 2;

        // both paints share the same text size, so one half-width serves either
        final float halfTextWidth = textDayPaint.measureText(textDay) / 2;

        if (mSelected) {
            canvas.drawBitmap(bitmap, cx - mDayImgW / 2, cy - mDayImgH / 2,
                    null);
            if (mChecked) {
                canvas.drawText(textDay, cx - halfTextWidth,
                        cy + cy / 3, textSelectDayPaint);
            } else {
                canvas.drawText(textDay, cx - halfTextWidth,
                        cy + cy / 3, textDayPaint);
            }

            return;
        }

        if (mChecked) {
            canvas.drawText(textDay, cx - halfTextWidth,
                    cy + cy / 3, textSelectDayPaint);
        } else if (isNoti) {
            canvas.drawText(textDay, cx - halfTextWidth,
                    cy + cy / 3, textDayPaint);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * onDraw measures this text on every draw, so it needs a value before the view is first drawn.
     */
    public void setTextDay(String textDay) {
        this.textDay = textDay;
    }

    /**
     * Changes only the unchecked paint; checked text keeps the color set in init.
     */
    public void setTextDayColor(int color) {
        textDayPaint.setColor(color);
    }

    public void setTextDaySize(int size) {
        textDayPaint.setTextSize(size);
        textSelectDayPaint.setTextSize(size);
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getYear() {
        return year;
    }

    /**
     * Clamps to the zero-based range 0 to 11, so 12 becomes 11 and -1 becomes 0.
     */
    public void setMonth(int month) {
        if (month > 11) {
            month = 11;
        } else if (month < 0) {
            month = 0;
        }

        this.month = month;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Clamps to 1 to 31 without regard to the month, so 0 becomes 1.
     */
    public void setDay(int day) {
        if (day > 31) {
            day = 31;
        } else if (day < 1) {
            day = 1;
        }

        this.day = day;
    }

    public int getDay() {
        return day;
    }
}
