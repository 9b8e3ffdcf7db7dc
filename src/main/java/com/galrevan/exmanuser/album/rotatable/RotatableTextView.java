package com.galrevan.exmanuser.album.rotatable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * A TextView whose text is drawn turned against the device orientation, so that it stays
 * upright while the camera screen keeps one layout. setOrientation takes the device orientation in
 * degrees (0, 90, 180, 270; -1 before the first reading leaves it unturned); with animation the
 * content turns the shorter way at 270 degrees a second.
 */
public class RotatableTextView extends TextView {

    private static final int DEGREES_PER_SECOND = 270;

    private int mCurrentDegree = 0;
    private int mStartDegree = 0;
    private int mTargetDegree = 0;
    private boolean mClockwise = false;
    private long mAnimationStartTime = 0;
    private long mAnimationEndTime = 0;

    public RotatableTextView(Context context) {
        super(context);
    }

    public RotatableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int degree, boolean animation) {
        if (degree < 0) return;
        degree = degree % 360;
        if (degree == mTargetDegree) return;
        mTargetDegree = degree;
        if (animation) {
            mStartDegree = mCurrentDegree;
            mAnimationStartTime = AnimationUtils.currentAnimationTimeMillis();
            int diff = mTargetDegree - mCurrentDegree;
            diff = diff >= 0 ? diff : 360 + diff;
            diff = diff > 180 ? diff - 360 : diff;
            mClockwise = diff >= 0;
            mAnimationEndTime = mAnimationStartTime + Math.abs(diff) * 1000 / DEGREES_PER_SECOND;
        } else {
            mCurrentDegree = mTargetDegree;
        }
        invalidate();
    }

    public int getOrientation() {
        return mTargetDegree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCurrentDegree != mTargetDegree) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            if (time < mAnimationEndTime) {
                int delta = (int) (time - mAnimationStartTime);
                int degree = mStartDegree + DEGREES_PER_SECOND * (mClockwise ? delta : -delta) / 1000;
                mCurrentDegree = degree >= 0 ? degree % 360 : degree % 360 + 360;
                invalidate();
            } else {
                mCurrentDegree = mTargetDegree;
            }
        }
        int saveCount = canvas.save();
        canvas.rotate(-mCurrentDegree, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
