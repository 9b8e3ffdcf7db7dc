/*
 * Draws a stroked rectangle that callers place themselves: setViewSize fixes its bounds and its
 * whole-number size, setMoveBy later shifts it to a new top-left corner at that size, and onDraw
 * outlines it with the stroke paint.
 */
package com.galrevan.exmanuser.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CropRectView extends View {


    /**
     * getRectSize returns this same object, so changes a caller makes to it change what is drawn.
     */
    private RectF mRect = new RectF();

    private Paint mRectPaint = new Paint();
    private Paint mRectAlphaPaint = new Paint();

    private int mWidth = 0;
    private int mHeight = 0;

    public CropRectView(Context context) {
        super(context);
        init();
    }

    public CropRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initRect();
        initPaint();
    }

    private void initRect() {

    }

    private void initPaint(){
        mRectPaint.setAntiAlias(true);
        // Stroke width is in pixels and is centred on the rectangle's edges.
        mRectPaint.setStrokeWidth(5);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setColor(Color.parseColor("#1d92cf"));
        mRectAlphaPaint.setAlpha(200);
        mRectAlphaPaint.setStyle(Paint.Style.FILL);
        mRectAlphaPaint.setColor(Color.BLACK);
    }

    public void setViewSize(float left, float top, float right, float bottom) {
        // The size is truncated to int: left 10.5 and right 110.2 give 99, so after setMoveBy the
        // width can shrink by under a pixel.
        mWidth = (int)(right - left);
        mHeight = (int)(bottom - top);
        mRect.set(left, top, right, bottom);
    }

    public void setRectColor(int color){
        mRectPaint.setColor(color);
    }

    /**
     * Before setViewSize is called the size is zero, so the rectangle collapses to a point.
     */
    public void setMoveBy(float left, float top) {
        mRect.set(left, top, mWidth+left, mHeight+top);
    }

    public float getLeftSize(){
        return mRect.left;
    }

    public float getTopSize(){
        return mRect.top;
    }

    public float getRightSize(){
        return mRect.right;
    }

    public float getBottomSize(){
        return mRect.bottom;
    }

    public RectF getRectSize(){
        return mRect;
    }

    public int getViewWidth() {
        return mWidth;
    }

    public int getViewHeight() {
        return mHeight;
    }

    /**
     * None of the setters call invalidate, so a redraw must be requested separately.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 1-1. 사각형 그리기
        canvas.drawRect(mRect, mRectPaint);



    }

}
