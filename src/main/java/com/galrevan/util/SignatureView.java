/*
 * Collects every touch stroke into one Path and paints it over a white fill on each draw.
 * clearSignature empties the path, and getBitmap renders the same drawing into a new bitmap.
 */
package com.galrevan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: the finger's strokes are drawn as black lines on white (CustMedicineFragment's
 * signature dialog, R.layout.signature_view's sign_pad).
 */
public class SignatureView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * All strokes share this path; each finger-down starts a new subpath, so strokes stay
     * separate.
     */
    private final Path mPath = new Path();

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The width is 6 pixels and is not scaled for screen density.
        mPaint.setStrokeWidth(6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Consuming the down event is what makes the later move and up events arrive here; any
            // other action, such as a cancel, is left unhandled.
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mPath.lineTo(event.getX(), event.getY());
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /** Removes every stroke. */
    public void clearSignature() {
        mPath.reset();
        invalidate();
    }

    /** The pad as drawn, at its own size (1x1 before it is laid out). */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Uses draw rather than onDraw, so the white background and the strokes land in the bitmap
        // as they appear on screen.
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
