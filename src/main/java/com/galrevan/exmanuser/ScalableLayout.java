package com.galrevan.exmanuser;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A layout drawn on a design grid of scale_base_width x scale_base_height units. Each child sits at
 * scale_left/scale_top with scale_width/scale_height in those units, and a TextView's scale_textsize
 * too; at layout time every unit becomes (actual width / base width) pixels, so the whole layout
 * keeps its proportions on any screen width.
 */
public class ScalableLayout extends FrameLayout {

    /**
     * Which way a TextView laid out with setTextView_WrapContent grows when its text needs more
     * room (the flag values of the textview_wrapcontent_direction attribute); only Bottom moves it.
     */
    public enum TextView_WrapContent_Direction {
        None(0), Left(1), Right(2), Top(4), Bottom(8);

        final int flag;

        TextView_WrapContent_Direction(int flag) {
            this.flag = flag;
        }

        static TextView_WrapContent_Direction of(int flag) {
            for (TextView_WrapContent_Direction d : values()) {
                if (d.flag == flag) return d;
            }
            return None;
        }
    }

    private float mScaleWidth;
    private float mScaleHeight;
    private float mRatio = 1f;

    public ScalableLayout(Context context, float scaleWidth, float scaleHeight) {
        super(context);
        mScaleWidth = scaleWidth;
        mScaleHeight = scaleHeight;
    }

    public ScalableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScalableLayout);
        mScaleWidth = a.getFloat(R.styleable.ScalableLayout_scale_base_width, 100f);
        mScaleHeight = a.getFloat(R.styleable.ScalableLayout_scale_base_height, 100f);
        a.recycle();
    }

    public float getScaleWidth() {
        return mScaleWidth;
    }

    public float getScaleHeight() {
        return mScaleHeight;
    }

    public void setScaleHeight(float scaleHeight) {
        mScaleHeight = scaleHeight;
        requestLayout();
    }

    /** Gives the TextView (a child of this layout) a text size in scale units. */
    public void setScale_TextSize(TextView view, float textSize) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.mScale_TextSize = textSize;
        view.setLayoutParams(lp);
    }

    /** Adds the view at (left, top) with the given size, all in scale units. */
    public void addView(View view, float left, float top, float width, float height) {
        addView(view, new LayoutParams(left, top, width, height));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = Math.round(mScaleWidth);
        }
        mRatio = mScaleWidth > 0 ? width / mScaleWidth : 1f;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child instanceof TextView && lp.mScale_TextSize > 0) {
                float px = lp.mScale_TextSize * mRatio;
                if (((TextView) child).getTextSize() != px) {
                    ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
                }
            }
            if (lp.mScaled && child instanceof TextView && lp.mDirection == TextView_WrapContent_Direction.Bottom
                    && child.getVisibility() != GONE) {
                wrapTextHeight(child, lp);
            }
        }
        int height = Math.round(mScaleHeight * mRatio);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (!lp.mScaled) {
                // No scale_* attributes: sized by its own layout_width/height, as in a FrameLayout.
                measureChildWithMargins(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0,
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0);
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(px(lp.mScale_Width), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(px(lp.mScale_Height), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    /** Grows (or shrinks) the text view's height to its text, moving what lies below and this layout's height with it. */
    private void wrapTextHeight(View child, LayoutParams lp) {
        if (mRatio <= 0) return;
        child.measure(MeasureSpec.makeMeasureSpec(px(lp.mScale_Width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        float needed = child.getMeasuredHeight() / mRatio;
        float diff = needed - lp.mScale_Height;
        if (Math.abs(diff) < 0.5f) return;
        float oldBottom = lp.mScale_Top + lp.mScale_Height;
        lp.mScale_Height = needed;
        if (lp.mMoveSiblings) {
            for (int i = 0; i < getChildCount(); i++) {
                View other = getChildAt(i);
                LayoutParams olp = (LayoutParams) other.getLayoutParams();
                if (other != child && olp.mScale_Top >= oldBottom) {
                    olp.mScale_Top += diff;
                }
            }
        }
        if (lp.mResizeSurrounded) {
            mScaleHeight += diff;
        }
    }

    private int px(float scale) {
        return Math.max(0, Math.round(scale * mRatio));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = lp.mScaled ? Math.round(lp.mScale_Left * mRatio) : lp.leftMargin;
            int top = lp.mScaled ? Math.round(lp.mScale_Top * mRatio) : lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, mScaleWidth, mScaleHeight);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams ? p : new LayoutParams(0, 0, mScaleWidth, mScaleHeight);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** The scale layout params of a child of this layout (setting them then needs requestLayout). */
    public LayoutParams getChildLayoutParams(View child) {
        return (LayoutParams) child.getLayoutParams();
    }

    /** A child's place and size in the parent's scale units. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        float mScale_Left, mScale_Top, mScale_Width, mScale_Height, mScale_TextSize;
        TextView_WrapContent_Direction mDirection = TextView_WrapContent_Direction.None;
        boolean mResizeSurrounded, mMoveSiblings;
        /** False for a child given in a layout without any scale_* attribute. */
        boolean mScaled = true;

        public LayoutParams(float left, float top, float width, float height) {
            this(left, top, width, height, 0f);
        }

        public LayoutParams(float left, float top, float width, float height, float textSize) {
            super(MATCH_PARENT, MATCH_PARENT);
            mScale_Left = left;
            mScale_Top = top;
            mScale_Width = width;
            mScale_Height = height;
            mScale_TextSize = textSize;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScalableLayout);
            mScaled = a.hasValue(R.styleable.ScalableLayout_scale_left) || a.hasValue(R.styleable.ScalableLayout_scale_top)
                    || a.hasValue(R.styleable.ScalableLayout_scale_width) || a.hasValue(R.styleable.ScalableLayout_scale_height);
            mScale_Left = a.getFloat(R.styleable.ScalableLayout_scale_left, 0f);
            mScale_Top = a.getFloat(R.styleable.ScalableLayout_scale_top, 0f);
            mScale_Width = a.getFloat(R.styleable.ScalableLayout_scale_width, 0f);
            mScale_Height = a.getFloat(R.styleable.ScalableLayout_scale_height, 0f);
            mScale_TextSize = a.getFloat(R.styleable.ScalableLayout_scale_textsize, 0f);
            mDirection = TextView_WrapContent_Direction.of(
                    a.getInt(R.styleable.ScalableLayout_textview_wrapcontent_direction, 0));
            mResizeSurrounded = a.getBoolean(R.styleable.ScalableLayout_textview_wrapcontent_resizesurrounded, false);
            mMoveSiblings = a.getBoolean(R.styleable.ScalableLayout_textview_wrapcontent_movesiblings, false);
            a.recycle();
        }

        public void setScale_Left(float left) { mScale_Left = left; }

        public void setScale_Top(float top) { mScale_Top = top; }

        public void setScale_Width(float width) { mScale_Width = width; }

        public void setScale_Height(float height) { mScale_Height = height; }

        public float getScale_Width() { return mScale_Width; }

        /**
         * Lets a TextView take the height its text needs, growing toward the given side; the
         * parent grows with it (resizeSurrounded) and the views below it move down (moveSiblings).
         */
        public void setTextView_WrapContent(TextView_WrapContent_Direction direction,
                boolean resizeSurrounded, boolean moveSiblings) {
            mDirection = direction;
            mResizeSurrounded = resizeSurrounded;
            mMoveSiblings = moveSiblings;
        }
    }
}
