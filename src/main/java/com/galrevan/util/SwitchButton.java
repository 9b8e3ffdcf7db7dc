/*
 * Draws itself entirely in onDraw: the back drawable fills the padded area, and the thumb drawable
 * is placed at one end according to isChecked. The CompoundButton's own button and background are
 * cleared, so nothing else is painted beneath. Changing a drawable or the thumb size requests a
 * new layout and a redraw, and drawableStateChanged passes the view's states on to stateful
 * drawables.
 */
package com.galrevan.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.galrevan.exmanuser.R;

/**
 * An on/off switch drawn as a back drawable with a thumb that sits at its left end when off and its
 * right end when on. A tap toggles it (CompoundButton), and setChecked reports to the
 * OnCheckedChangeListener as a tap does. Look and size come from the kswBackDrawable,
 * kswThumbDrawable, kswBackColor, kswThumbColor, kswThumbWidth, kswThumbHeight and kswThumbMargin
 * attributes, or from setBackDrawableRes, setThumbDrawableRes and setThumbSize.
 */
public class SwitchButton extends CompoundButton {
    private static final int DEFAULT_BACK_COLOR = 0xFFCCCCCC;
    private static final int DEFAULT_THUMB_COLOR = 0xFFFFFFFF;

    private Drawable mBackDrawable;
    private Drawable mThumbDrawable;
    private int mThumbWidth, mThumbHeight, mThumbMargin;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The thumb defaults to 20dp square and the margin to 2dp, so by default the switch
        // measures 44dp by 24dp plus padding, as computed in onMeasure.
        int defThumb = Math.round(20 * density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        mBackDrawable = a.getDrawable(R.styleable.SwitchButton_kswBackDrawable);
        mThumbDrawable = a.getDrawable(R.styleable.SwitchButton_kswThumbDrawable);
        int backColor = a.getColor(R.styleable.SwitchButton_kswBackColor, DEFAULT_BACK_COLOR);
        int thumbColor = a.getColor(R.styleable.SwitchButton_kswThumbColor, DEFAULT_THUMB_COLOR);
        mThumbWidth = a.getDimensionPixelSize(R.styleable.SwitchButton_kswThumbWidth, defThumb);
        mThumbHeight = a.getDimensionPixelSize(R.styleable.SwitchButton_kswThumbHeight, defThumb);
        mThumbMargin = a.getDimensionPixelSize(R.styleable.SwitchButton_kswThumbMargin, Math.round(2 * density));
        a.recycle();
        // Without a drawable attribute, each part becomes a rounded shape in its color attribute,
        // or in the default grey back and white thumb.
        if (mBackDrawable == null) mBackDrawable = rounded(backColor);
        if (mThumbDrawable == null) mThumbDrawable = rounded(thumbColor);
        setClickable(true);
        setFocusable(true);
        // CompoundButton would otherwise paint its own button drawable and view background.
        setButtonDrawable(null);
        setBackground(null);
    }

    private static Drawable rounded(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        // A radius far larger than half the height gives fully rounded ends at any usual size.
        d.setCornerRadius(999f);
        return d;
    }

    /** Sets the state at once; the thumb is drawn at its end straight away (this switch never slides). */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        invalidate();
    }

    public void setBackDrawableRes(int resId) {
        // The two-argument getDrawable resolves the drawable's theme attributes against this
        // context's theme.
        setBackDrawable(getContext().getResources().getDrawable(resId, getContext().getTheme()));
    }

    public void setBackDrawable(Drawable drawable) {
        mBackDrawable = drawable;
        // Refreshing the drawable state applies the current state to the new drawable through
        // drawableStateChanged.
        refreshDrawableState();
        requestLayout();
        invalidate();
    }

    public void setThumbDrawableRes(int resId) {
        mThumbDrawable = getContext().getResources().getDrawable(resId, getContext().getTheme());
        refreshDrawableState();
        requestLayout();
        invalidate();
    }

    public void setThumbSize(int width, int height) {
        mThumbWidth = width;
        mThumbHeight = height;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Leaves room for two thumbs side by side plus margins. Example at density 2 with the
        // defaults: width 2*40 + 2*4 = 88, height 40 + 8 = 48 pixels. resolveSize then respects an
        // exact or at-most size from the parent.
        int w = mThumbWidth * 2 + mThumbMargin * 2 + getPaddingLeft() + getPaddingRight();
        int h = mThumbHeight + mThumbMargin * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] state = getDrawableState();
        if (mBackDrawable != null && mBackDrawable.isStateful()) mBackDrawable.setState(state);
        if (mThumbDrawable != null && mThumbDrawable.isStateful()) mThumbDrawable.setState(state);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft(), top = getPaddingTop();
        int right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        if (mBackDrawable != null) {
            mBackDrawable.setBounds(left, top, right, bottom);
            mBackDrawable.draw(canvas);
        }
        if (mThumbDrawable != null) {
            // A thumb size of 0 (not given) makes a round thumb as high as the switch.
            int th = Math.min(mThumbHeight > 0 ? mThumbHeight : bottom - top, bottom - top - 2 * mThumbMargin);
            // Both sizes are capped to fit inside the margins, so a thumb that is too large
            // shrinks rather than spilling over the back.
            int tw = Math.min(mThumbWidth > 0 ? mThumbWidth : th, right - left - 2 * mThumbMargin);
            // The thumb sits against the right margin when checked and the left margin when not,
            // and is centered vertically. Example with size 88 by 48, thumb 40 and margin 4: off
            // at x 4, on at x 44, y 4 in both.
            int tl = isChecked() ? right - mThumbMargin - tw : left + mThumbMargin;
            int tt = top + (bottom - top - th) / 2;
            mThumbDrawable.setBounds(tl, tt, tl + tw, tt + th);
            mThumbDrawable.draw(canvas);
        }
    }
}
