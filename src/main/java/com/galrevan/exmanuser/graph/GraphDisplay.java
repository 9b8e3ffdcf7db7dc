/*
 * Draws two growth curves on one shared scale. The constructor swaps null inputs for empty ones,
 * and setCurveGraph adds a new CurveView filling mLayout. Every onDraw rereads both held lists
 * through predictionPoints and averagePoints, so the lists are read again on each redraw. Rows
 * whose age or height does not parse are dropped, and the gridlines, age labels and both paths are
 * all scaled from the points that remain.
 */
package com.galrevan.exmanuser.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galrevan.exmanuser.item.HWeightAverageItem;
import com.galrevan.exmanuser.item.HeightPredictionItem;

import java.util.ArrayList;

/**
 * The growth graph of HeightPredictionGraphFragment: heights (cm) by age, the child's predicted
 * heights as a solid red curve and the average height of the child's sex ("1" boys, else girls)
 * as a dashed blue curve, the same two strokes as the fragment's legend. setCurveGraph puts the
 * graph into the given layout, replacing what it held.
 */
public class GraphDisplay {
    private final Context mContext;
    private final ArrayList<HeightPredictionItem> mPredictionArr;
    private final ArrayList<HWeightAverageItem> mAverageArr;
    private final RelativeLayout mLayout;
    private final String mSex;

    public GraphDisplay(Context context, ArrayList<HeightPredictionItem> predictionArr,
                        ArrayList<HWeightAverageItem> averageArr, RelativeLayout layout, String sex) {
        mContext = context;
        mPredictionArr = predictionArr == null ? new ArrayList<>() : predictionArr;
        mAverageArr = averageArr == null ? new ArrayList<>() : averageArr;
        mLayout = layout;
        // A null sex becomes "", which is not "1" and so selects the girls' column in
        // averagePoints.
        mSex = sex == null ? "" : sex;
    }

    public void setCurveGraph() {
        // Clearing first means a repeated call leaves one graph rather than stacking views.
        mLayout.removeAllViews();
        mLayout.addView(new CurveView(mContext), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Returns NaN for any failure, a null s included since trim throws; e.g. " 12.5 " gives 12.5
     * and "abc" gives NaN.
     */
    private static float parse(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return Float.NaN;
        }
    }

    /** Points (age, height) of both series; NaN values are left out. */
    private float[][] predictionPoints() {
        ArrayList<float[]> pts = new ArrayList<>();
        for (HeightPredictionItem item : mPredictionArr) {
            float x = parse(item.getCustAge()), y = parse(item.getCustPredictionHeight());
            if (!Float.isNaN(x) && !Float.isNaN(y)) pts.add(new float[]{x, y});
        }
        return pts.toArray(new float[0][]);
    }

    private float[][] averagePoints() {
        ArrayList<float[]> pts = new ArrayList<>();
        for (HWeightAverageItem item : mAverageArr) {
            float x = parse(item.getsAge());
            float y = parse(mSex.equals("1") ? item.getsManH() : item.getsWomanH());
            if (!Float.isNaN(x) && !Float.isNaN(y)) pts.add(new float[]{x, y});
        }
        return pts.toArray(new float[0][]);
    }

    private class CurveView extends View {
        private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint predictionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint averagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CurveView(Context context) {
            super(context);
            axisPaint.setColor(Color.LTGRAY);
            axisPaint.setStrokeWidth(2);
            textPaint.setColor(Color.DKGRAY);
            textPaint.setTextSize(24);
            predictionPaint.setColor(Color.parseColor("#FF4848"));
            predictionPaint.setStrokeWidth(8);
            predictionPaint.setStyle(Paint.Style.STROKE);
            averagePaint.setColor(Color.parseColor("#6CC0FF"));
            averagePaint.setStrokeWidth(8);
            averagePaint.setStyle(Paint.Style.STROKE);
            averagePaint.setPathEffect(new DashPathEffect(new float[]{5, 7}, 1));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float[][] pred = predictionPoints(), avg = averagePoints();
            // With no points in either series there is nothing to scale, and the bounds below
            // would stay at their MAX_VALUE sentinels.
            if (pred.length + avg.length == 0) return;
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
            // Both series feed one bounding box, so the two curves share axes.
            for (float[][] series : new float[][][]{pred, avg}) {
                for (float[] p : series) {
                    minX = Math.min(minX, p[0]); maxX = Math.max(maxX, p[0]);
                    minY = Math.min(minY, p[1]); maxY = Math.max(maxY, p[1]);
                }
            }
            // Heights on a scale of whole tens around the values; ages one apart.
            minY = (float) Math.floor(minY / 10f) * 10f;
            maxY = (float) Math.ceil(maxY / 10f) * 10f;
            // Widens a zero range so mapX and mapY never divide by zero; e.g. heights all exactly
            // 120 round to 120..120 and become 120..130, and a single age becomes age..age+1.
            if (maxY <= minY) maxY = minY + 10f;
            if (maxX <= minX) maxX = minX + 1f;

            // Pixel margins: 70 on the left for height labels, 40 at the bottom for age labels.
            float left = 70, top = 20, right = getWidth() - 20, bottom = getHeight() - 40;
            // One gridline per 10 cm from minY to maxY inclusive; heights 103.2 to 128.7 give
            // 100..130 and lines at 100, 110, 120 and 130.
            for (float h = minY; h <= maxY; h += 10f) {
                float y = mapY(h, minY, maxY, top, bottom);
                canvas.drawLine(left, y, right, y, axisPaint);
                canvas.drawText(String.valueOf((int) h), 4, y + 8, textPaint);
            }
            // An age label every few years, as many as fit side by side.
            int step = Math.max(1, (int) Math.ceil((textPaint.measureText((int) maxX + "세") + 12) * (maxX - minX) / (right - left)));
            // step is (widest label width + 12 px gap) × age range / plot width, rounded up; e.g.
            // a 40 px label over 10 years and 500 px gives ceil(1.04) = 2, so a label every second
            // year starting at the first whole age.
            for (int a = (int) Math.ceil(minX); a <= maxX; a += step) {
                float x = mapX(a, minX, maxX, left, right);
                // Shifts the label 16 px left of its age and caps x so the last label still ends
                // inside the right edge.
                canvas.drawText(a + "세", Math.min(x - 16, getWidth() - textPaint.measureText(a + "세")), getHeight() - 8, textPaint);
            }
            // The average path is drawn first so the prediction curve lies on top where they
            // cross.
            canvas.drawPath(curve(avg, minX, maxX, minY, maxY, left, top, right, bottom), averagePaint);
            canvas.drawPath(curve(pred, minX, maxX, minY, maxY, left, top, right, bottom), predictionPaint);
        }

        private float mapX(float v, float min, float max, float left, float right) {
            return left + (v - min) / (max - min) * (right - left);
        }

        private float mapY(float v, float min, float max, float top, float bottom) {
            // Inverted because canvas y grows downward: min maps to bottom and max to top.
            return bottom - (v - min) / (max - min) * (bottom - top);
        }

        /** A smooth curve through the points: cubic segments with control points halfway across. */
        private Path curve(float[][] pts, float minX, float maxX, float minY, float maxY,
                           float left, float top, float right, float bottom) {
            Path path = new Path();
            float px = 0, py = 0;
            // Points are joined in list order; nothing here sorts them by age.
            for (int i = 0; i < pts.length; i++) {
                float x = mapX(pts[i][0], minX, maxX, left, right);
                float y = mapY(pts[i][1], minY, maxY, top, bottom);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    float cx = (px + x) / 2;
                    // Both control points sit at the midpoint x, one at the previous height and
                    // one at the new, so each segment leaves and enters level; e.g. (100,200) to
                    // (200,100) uses controls (150,200) and (150,100).
                    path.cubicTo(cx, py, cx, y, x, y);
                }
                px = x;
                py = y;
            }
            return path;
        }
    }
}
