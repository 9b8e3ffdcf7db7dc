/*
 * A calendar day cell view that draws a day number and, in month mode, an optional selection image
 * and several colored attendance dots. The constructor stores the sizes, and init then decodes the
 * selection image and the six dot bitmaps once. Callers set the day text, the isWeek and isNoti
 * switches and the public attendArr list, and the next onDraw reads them. Each onDraw rebuilds
 * bitmapArr and the six per-category flags from attendArr, so dot state never carries over between
 * frames. The other accessors hold date, text, padding and message values for code outside the
 * view.
 */
package com.galrevan.exmanuser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.AttendItem;
import com.galrevan.util.ImageUtil;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class Oneday2 extends View {

    private Context  mContext;
    /**
     * Target size for the selection image; when either value is 0, no image is decoded.
     */
    private int     mDayImgW=0, mDayImgH=0;
    /**
     * Side length in pixels of each attendance dot; 0 leaves the dot bitmaps unset.
     */
    private int     nDotSize=0;
    private boolean mSelected;
    private boolean mChecked;

    private Paint textDayPaint;
    private Paint bgSelectedDayPaint;
    private Paint textSelectDayPaint;
    public  RectF rect;

    private int     textDayTopPadding;
    private int     textDayLeftPadding;
    private int     textActcntTopPadding;
    private int     textActcntLeftPadding;

    private String textDay;
    private String textActCnt;
    private int     day;
    private int     dayOfWeek;
    private int     month;
    private int     year;

    private int idx1;
    private int idx2;
    private int idx3;
    private int idx4;

    private Bitmap bitmap;
    /**
     * Dots to draw when there are several entries, rebuilt by drawCanvas on every onDraw.
     */
    private ArrayList<Bitmap> bitmapArr = new ArrayList<Bitmap>();
    public boolean isToday=false, isNoti=false, isWeek=false;

    /**
     * One flag per dot category so that each color appears at most once in a cell; all are reset
     * at the start of each onDraw.
     */
    private boolean attY=false, absY=false, homY=false, latY=false, inY=false, outY=false;

    public String AttendInfo = "";
    private String Holiday = "";
    private String AttendMsg = "";

    // === Display Attend Dot ===
    private Bitmap dotBitmap_b;
    private Bitmap dotBitmap_p;
    private Bitmap dotBitmap_r;
    private Bitmap dotBitmap_g;
    private Bitmap dotBitmap_y;
    private Bitmap dotBitmap_o;

    /**
     * Attendance entries for this day, filled by the caller; its size picks between the single-dot
     * and multi-dot layouts in onDraw.
     */
    public ArrayList<AttendItem> attendArr = new ArrayList<AttendItem>();

    // === Constructor ===
    public Oneday2(Context context, int nImgW, int nImgH, int nDotSize) {
        super(context);
        mDayImgW = nImgW;
        mDayImgH = nImgH;
        this.nDotSize = nDotSize;
        // The size fields must be assigned before init, which reads them to decide which bitmaps
        // to build.
        init();
    }

    public Oneday2(Context context, AttributeSet attrs, int nImgW, int nImgH, int nDotSize) {
        super(context, attrs);
        mDayImgW = nImgW;
        mDayImgH = nImgH;
        this.nDotSize = nDotSize;
        init();
    }

    // === Initial ===
    private void init() {

        bgSelectedDayPaint = new Paint();
        bgSelectedDayPaint.setColor(Color.parseColor("#BDBDBD"));
        textDayPaint = new Paint();
        textSelectDayPaint = new Paint();
        textDayPaint.setColor(Color.WHITE);
        textDayPaint.setAntiAlias(true);
        textSelectDayPaint.setColor(Color.parseColor("#000000"));
        rect = new RectF();

        setTextDayTopPadding(0);
        setTextDayLeftPadding(0);
        setTextActcntTopPadding(0);
        setTextActcntLeftPadding(0);

        // The selection image is decoded and resized to the given height and width only when both
        // are positive.
        if(mDayImgH > 0 && mDayImgW > 0) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.k_img05);
            bitmap = ImageUtil.BitmapResizePrc(bitmap, mDayImgH, mDayImgW);
        }

        // Each drawable is rendered to a square bitmap of nDotSize; onDraw and drawCanvas map
        // attendance codes to these colors.
        if(nDotSize > 0) {

            // === Create Circle Image ===
            dotBitmap_b = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.blue_circle), nDotSize, nDotSize);
            dotBitmap_p = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.pink_circle), nDotSize, nDotSize);
            dotBitmap_r = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.red_circle), nDotSize, nDotSize);
            dotBitmap_g = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.green_circle), nDotSize, nDotSize);
            dotBitmap_y = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.yellow_circle), nDotSize, nDotSize);
            dotBitmap_o = ImageUtil.drawableToBitmap(getResources().getDrawable(R.drawable.orange_circle), nDotSize, nDotSize);
        }

        setSelected(false);
    }

    // === Draw Attend Icon ===
    @Override
    protected void onDraw(Canvas canvas) {
        bitmapArr.clear();
        attY=false; absY=false; homY=false; latY=false; inY=false; outY=false;
        // These are half the cell size, i.e. its centre; text is centred by subtracting half its
        // measured width from the x centre.
        int width = getWidth()/2;
        int height = getHeight()/2;
        float textWidth = textDayPaint.measureText(getTextDay())/2;

        // Week mode draws only the number, lowered by 10% of the half height; a 60px-tall cell
        // puts the baseline at 30 + 3 = 33.
        if (isWeek) {       // 일주일 달력
            // === Text Day ===
            height = (int)(height+(height*0.1));
            canvas.drawText(getTextDay(), width-textWidth+getTextDayLeftPadding(), height, textDayPaint);
        }else {
            // === Image Day ===
            if (getSelected()) {
                // The selection image is centred horizontally, and its top sits at one seventh of
                // its width.
                canvas.drawBitmap(bitmap, width-mDayImgW/2, mDayImgW / 7, null);
            }

            // === Text Day ===
            canvas.drawText(getTextDay(), width - textWidth + getTextDayLeftPadding(), height, textDayPaint);
        }
        // === Points ===
        if(!isWeek && isNoti) {

            // Dots are drawn only in month mode with isNoti set; any exception while drawing them
            // is caught below, which ends dot drawing for this frame.
            try {
                // Moves the dots below the text: for a 100px-tall cell, height 50 becomes 62, and
                // each dot's top is at 62 + 62/5 = 74.
                height = (int) (height + (height * 0.25));

                // A single entry picks one dot directly: with flag ATT2, codes 1, 2, 3 or 4, and 5
                // give blue, red, green and pink; without it, 1 and 2 give yellow and orange, and
                // other codes draw nothing.
                if (attendArr.size() == 1) {
                    if (Util.nvl(attendArr.get(0).getFlag()).equals("ATT2")) {
                        if (Util.nvl(attendArr.get(0).getAttend()).equals("1"))
                            canvas.drawBitmap(dotBitmap_b, width - nDotSize / 2, height+(height/5), null);
                        else if (Util.nvl(attendArr.get(0).getAttend()).equals("2"))
                            canvas.drawBitmap(dotBitmap_r, width - nDotSize / 2, height+(height/5), null);
                        else if (Util.nvl(attendArr.get(0).getAttend()).equals("3") || Util.nvl(attendArr.get(0).getAttend()).equals("4"))
                            canvas.drawBitmap(dotBitmap_g, width - nDotSize / 2, height+(height/5), null);
                        else if (Util.nvl(attendArr.get(0).getAttend()).equals("5"))
                            canvas.drawBitmap(dotBitmap_p, width - nDotSize / 2, height+(height/5), null);
                    } else {
                        if (Util.nvl(attendArr.get(0).getAttend()).equals("1"))
                            canvas.drawBitmap(dotBitmap_y, width - nDotSize / 2, height+(height/5), null);
                        else if (Util.nvl(attendArr.get(0).getAttend()).equals("2"))
                            canvas.drawBitmap(dotBitmap_o, width - nDotSize / 2, height+(height/5), null);
                    }
                } else if (attendArr.size() > 1) {
                    // drawCanvas appends one bitmap per distinct category, in the order in which
                    // the entries first reach each category.
                    for (int ii = 0; ii < attendArr.size(); ii++) {
                        drawCanvas(ii);
                    }

                    if(bitmapArr.size() != 0) {
                        for(int index = 0; index < bitmapArr.size(); index ++) {

                            Bitmap bm = bitmapArr.get(index);
                            // Spreads the dots with equal gaps across the full width: for a 100px
                            // cell with 3 dots of 10px, gap = (100 - 30) / 4 = 17, so left edges
                            // are 17, 44 and 71, and integer division leaves any remainder on the
                            // right.
                            canvas.drawBitmap(bm, ((width*2)-((bitmapArr.size() * nDotSize)))/(bitmapArr.size()+1)
                                    + ((nDotSize + (((width*2)-(bitmapArr.size() * nDotSize))/(bitmapArr.size()+1)))*index)
                                    , height+(height/5), null);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Maps one entry to a dot bitmap and appends it only if that category's flag is still false.
     * With flag ATT2, codes 1 and 2 give blue and red; otherwise they give yellow and orange.
     * Codes 3 and 4 share green, and 5 gives pink whatever the flag. Switching on a null code
     * throws NullPointerException, which onDraw catches.
     */
    private void drawCanvas( int idx) {
        // Codes other than 1 to 5 add no dot.
        switch (attendArr.get(idx).getAttend()) {
            case "1":
                if(attendArr.get(idx).getFlag().equals("ATT2")) {
                    if(!attY) {
                        bitmapArr.add(dotBitmap_b);
                        attY = true;
                    }
                }
                else {
                    if(!inY) {
                        bitmapArr.add(dotBitmap_y);
                        inY = true;
                    }
                }
                break;

            case "2":
                if(attendArr.get(idx).getFlag().equals("ATT2")) {
                    if(!absY) {
                        bitmapArr.add(dotBitmap_r);
                        absY = true;
                    }
                }
                else {
                    if(!outY) {
                        bitmapArr.add(dotBitmap_o);
                        outY = true;
                    }
                }
                break;

            case "3":
            case "4":
                if(!homY) {
                    bitmapArr.add(dotBitmap_g);
                    homY=true;
                }
                break;

            case "5":
                if(!latY) {
                    bitmapArr.add(dotBitmap_p);
                    latY=true;
                }
                break;
        }
    }

    // === Getter/Setter Methods ===
    public int getTextDayTopPadding() {
        return textDayTopPadding;
    }
    public int getTextDayLeftPadding() {
        return textDayLeftPadding;
    }
    public void setTextDayTopPadding(int textDayTopPadding) {
        this.textDayTopPadding = textDayTopPadding;
    }
    public void setTextDayLeftPadding(int textDayLeftPadding) {
        this.textDayLeftPadding = textDayLeftPadding;
    }
    public int getTextActcntTopPadding() {
        return textActcntTopPadding;
    }
    public int getTextActcntLeftPadding() {
        return textActcntLeftPadding;
    }
    public void setTextActcntTopPadding(int textActcntTopPadding) {
        this.textActcntTopPadding = textActcntTopPadding;
    }
    public void setTextActcntLeftPadding(int textActcntLeftPadding) {
        this.textActcntLeftPadding = textActcntLeftPadding;
    }
    /**
     * Overrides View.setSelected without calling super, so only mSelected changes and no redraw is
     * requested.
     */
    public void setSelected(boolean selected) { this.mSelected = selected; }
    public boolean getSelected() {
        return mSelected;
    }
    public void setChecked(boolean checked) { this.mChecked = checked; }
    public boolean getChecked() { return mChecked; }

    public int getIdx1() { return idx1; }
    public void setIdx1(int idx1) { this.idx1 = idx1; }
    public int getIdx2() { return idx2; }
    public void setIdx2(int idx2) { this.idx2 = idx2; }
    public int getIdx3() { return idx3; }
    public void setIdx3(int idx3) { this.idx3 = idx3; }
    public int getIdx4() { return idx4; }
    public void setIdx4(int idx4) { this.idx4 = idx4; }

    public void setAttendMsg(String msg) { this.AttendMsg=msg; }
    public String getAttendMsg() { return AttendMsg; }
    public void setHoliday(String msg) { this.Holiday=msg; }
    public String getHoliday() { return Holiday; }

    public String getTextDay() {
        return textDay;
    }
    public void setTextDay(String textDay) {
        this.textDay = textDay;
    }
    public String getTextActCnt() {
        return textActCnt;
    }
    public void setTextActCnt(String textActCnt) {
        this.textActCnt = textActCnt;
    }
    public void setTextDayColor(int color) {
        textDayPaint.setColor(color);
    }
    /**
     * Applies the size to both paints so they stay alike.
     */
    public void setTextDaySize(int textSize) {
        textDayPaint.setTextSize(textSize);
        textSelectDayPaint.setTextSize(textSize);
    }
    public void setYear(int year) {
        this.year=year;
    }
    public int getYear() {
        return year;
    }
    public void setMonth(int month) {
        Math.min(11, Math.max(0, month));
        this.month = month;
    }
    public int getMonth() {
        return month;
    }
    public void setDay(int day) {
        Math.min(31, Math.max(1, day));
        this.day = day;
    }
    public int getDay() {
        return day;
    }
    public void setDayOfWeek(int dayOfWeek) {
        Math.min(7, Math.max(1, dayOfWeek));
        this.dayOfWeek = dayOfWeek;
    }
    public int getDayOfWeek() {
        return this.dayOfWeek;
    }
    /**
     * Indexes with dayOfWeek directly, so 1 gives the Sunday entry and 7 Saturday; entry 0 holds
     * no day name, and a value outside 0 to 7 throws ArrayIndexOutOfBoundsException.
     */
    public String getDayOfWeekKorean() {
        String[] dayOfWeeks = {"오류","일","월","화","수","목","금","토"};
        return dayOfWeeks[dayOfWeek];
    }
    /**
     * Uses the same 0 to 7 indexing as the Korean table.
     */
    public String getDayOfWeekEnglish() {
        String[] dayOfWeeks = {"E","Sun","Mon","Tues","Wednes","Thurs","Fri","Satur"};
        return dayOfWeeks[dayOfWeek];
    }
    /**
     * Copies only the four date fields and the two texts; selection, flags, attendance entries and
     * messages keep their current values.
     */
    public void copyData(Oneday2 obj) {
        setYear(obj.getYear());
        setMonth(obj.getMonth());
        setDay(obj.getDay());
        setDayOfWeek(obj.getDayOfWeek());
        setTextDay(obj.getTextDay());
        setTextActCnt(obj.getTextActCnt());
    }

}
