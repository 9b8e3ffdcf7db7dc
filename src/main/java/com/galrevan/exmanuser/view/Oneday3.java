/*
 * A simpler calendar day cell that draws the day of month from a Calendar supplied by the caller,
 * an optional selection image and a single schedule dot. Bitmaps are decoded once at construction,
 * and setCalendar must be called before the first onDraw, which reads the day from the calendar on
 * every draw.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Oneday3 extends View {

    private Bitmap bitmap;

    private boolean mSelected;
    private boolean mChecked;
    /**
     * Stored by reference, so later changes to the Calendar show up on the next draw and in
     * getDate.
     */
    private Calendar mCalendar;

    private int mDayImgW, mDayImgH;
    private int nDotSize2;

    private Paint textDayPaint;
    public  RectF rect;

    private Bitmap dotBitmap;
    public boolean isSchedule;


    public Oneday3(Context context, int nImgW, int nImgH, int nDotSize) {
        super(context);
        mDayImgW = nImgW;
        mDayImgH = nImgH;
        this.nDotSize2 = nDotSize;
        init();
    }

    private void init() {
        textDayPaint = new Paint();
        textDayPaint.setColor(Color.parseColor("#000000"));
        rect = new RectF();

        if(mDayImgH > 0 && mDayImgW > 0) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k_img05);
            bitmap = ImageUtil.BitmapResizePrc(bitmap, mDayImgH, mDayImgW);
        }

        // The dot image is decoded and resized to a square of nDotSize2 only when the size is
        // positive.
        if(nDotSize2 > 0) {
            dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k_img16);
            dotBitmap = ImageUtil.BitmapResizePrc(dotBitmap, nDotSize2, nDotSize2);
        }
        setSelected(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the cell size gives the centre; the day text is centred on it, and a null mCalendar
        // makes this draw throw.
        int width = getWidth()/2;
        int height = getHeight()/2;

        // === Text Day ===
        String day = String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH));
        float textWidth = textDayPaint.measureText(day)/2;
        // === Image Day ===
        if (mSelected) {
            // Placed as in the month cell: centred horizontally, with its top at one seventh of
            // the image width.
            canvas.drawBitmap(bitmap, width-mDayImgW/2, mDayImgW / 7, null);
        }

        // === Day Color ===
        if (mChecked) {
            canvas.drawText(day, width - textWidth, height, textDayPaint);
        } else {
            canvas.drawText(day, width - textWidth, height, textDayPaint);
        }

        if (isSchedule) {
            // The schedule dot is centred horizontally, with its top at 1.5 times the half height,
            // e.g. 75 for a 100px-tall cell.
            canvas.drawBitmap(dotBitmap, width - nDotSize2 / 2, height+height/2, null);
        }
    }

    /**
     * Overrides View.setSelected without calling super; only the flag read by onDraw changes.
     */
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isSelected() {
        return mSelected;
    }
    public void setChecked(boolean checked) {
        mChecked = checked;
    }
    public boolean isChecked() {
        return mChecked;
    }

    public void setTextDayColor(int color) {
        textDayPaint.setColor(color);
    }

    public void setTextDaySize(int textSize) {
        textDayPaint.setTextSize(textSize);
    }

    /**
     * Formats the stored calendar's time with the given SimpleDateFormat pattern in the default
     * locale, e.g. "yyyy-MM-dd".
     */
    public String getDate(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String ret = sdf.format(mCalendar.getTime());
        return ret;
    }

    public void setCalendar(Calendar calendar) {
        mCalendar = calendar;
    }

    public Calendar getCalendar() {
        return mCalendar;
    }

}
