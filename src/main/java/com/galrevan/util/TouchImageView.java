/*
 * Shows a drawable through one image matrix that starts as a centred fit and is then scaled and
 * moved by touch. Pinches from the scale detector and double taps from the gesture detector both
 * go through zoomBy, while one-finger moves in onTouchEvent translate the matrix directly; each
 * path then runs fixTranslation so the image keeps covering the view. mScale counts zoom relative
 * to the fitted size, so 1 means fitted and the public zoom flag mirrors mScale > 1. A new
 * drawable, a size change or resetZoom rebuilds the matrix from scratch through fitImage.
 */
package com.galrevan.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for photos: the image fits the view; two fingers zoom it (up to MAX_SCALE), one
 * finger pans a zoomed image, a double tap zooms in or back out. zoom tells whether it is zoomed,
 * resetZoom() fits the whole image again.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /** True while the image is zoomed in. */
    public boolean zoom = false;

    /**
     * The one matrix the view draws with; each change is applied through setImageMatrix, so an
     * edit without that call does not show.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Zoom relative to the fitted size, kept between 1 and MAX_SCALE by zoomBy.
     */
    private float mScale = 1f;
    /**
     * Last finger position, so each pan step is the difference from it.
     */
    private final PointF mLast = new PointF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mScale > 1f) {
                    resetZoom();
                } else {
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    /** Back to the whole image, fitted and centred. */
    public void resetZoom() {
        mScale = 1f;
        zoom = false;
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mScale = 1f;
        zoom = false;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    private void fitImage() {
        Drawable d = getDrawable();
        // Before layout the size is 0; onSizeChanged runs this again once the size is known.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 4000x3000 image in a 1080x1920 view gives min(0.27, 0.64) = 0.27, so it is
        // drawn 1080x810 and moved down (1920 - 810) / 2 = 555 to centre it.
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        mMatrix.reset();
        mMatrix.postScale(scale, scale);
        mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f, (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(mMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the total zoom, then turns it back into the step actually applied: at mScale 2.5
        // a factor of 2 targets 3, so the step is 3 / 2.5 = 1.2.
        float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        factor = target / mScale;
        mScale = target;
        zoom = mScale > 1f;
        mMatrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
    }

    /** Keeps the image over the view: no empty margin on a side the image is larger than. */
    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d == null) return;
        float[] v = new float[9];
        mMatrix.getValues(v);
        // Scale and offset are read back from the matrix, since pans and pinches have both changed
        // them.
        float w = d.getIntrinsicWidth() * v[Matrix.MSCALE_X];
        float h = d.getIntrinsicHeight() * v[Matrix.MSCALE_Y];
        mMatrix.postTranslate(fix(v[Matrix.MTRANS_X], getWidth(), w), fix(v[Matrix.MTRANS_Y], getHeight(), h));
        setImageMatrix(mMatrix);
    }

    /**
     * Returns the shift to add to trans: centring when the content fits (view 1000, content 800,
     * trans 0 gives 100), otherwise pulling an edge back, so content 2000 at trans 100 gives -100
     * and at -1200 gives 200, leaving trans at -1000.
     */
    private static float fix(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f - trans;
        }
        if (trans > 0) return -trans;
        if (trans < viewSize - contentSize) return viewSize - contentSize - trans;
        return 0;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        Drawable d = getDrawable();
        // An unzoomed image never scrolls; the 1-pixel slack keeps rounding from reporting room at
        // an edge.
        if (d == null || mScale <= 1f) return false;
        float[] v = new float[9];
        mMatrix.getValues(v);
        float x = v[Matrix.MTRANS_X];
        float w = d.getIntrinsicWidth() * v[Matrix.MSCALE_X];
        if (direction < 0) return x < -1f;
        return x + w > getWidth() + 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLast.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger while no pinch is in progress, so a pinch does not
                // also drag the image.
                if (mScale > 1f && !mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
                    fixTranslation();
                }
                // Updated on every move, even when not panning, so the first pan step does not
                // jump.
                mLast.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the other of the first two pointers becomes the reference
                // point.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                mLast.set(event.getX(keep), event.getY(keep));
                break;
            default:
                break;
        }
        // Always consumes the touch, so the later events of the gesture keep arriving.
        return true;
    }
}
