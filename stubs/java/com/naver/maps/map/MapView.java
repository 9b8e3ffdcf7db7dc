// Stand-in for the map SDK's MapView (the SDK is not served). It draws a plain map area: a grid,
// the paths, circles, markers, info windows and the location dot of its NaverMap, placed around
// the camera target (Web Mercator scale). A tap opens the marker under it, else is a map click; a
// two-finger pinch zooms the camera.
package com.naver.maps.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.overlay.CircleOverlay;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.LocationOverlay;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.overlay.PathOverlay;

import java.util.List;

public class MapView extends FrameLayout {
    private final NaverMap map = new NaverMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClickable(true);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!map.isDestroyed()) callback.onMapReady(map);
        });
    }

    /**
     * Every lifecycle call does nothing here except onDestroy, which destroys the NaverMap so that
     * a pending getMapAsync callback is skipped; the SDK's MapView needs these calls forwarded to
     * run its renderer and save and restore its state.
     */
    public void onCreate(Bundle savedInstanceState) { }
    public void onStart() { }
    public void onResume() { }
    public void onPause() { }
    public void onStop() { }
    public void onSaveInstanceState(Bundle outState) { }
    public void onLowMemory() { }
    public void onDestroy() { map.destroy(); }

    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.getCameraPosition().zoom) / 360.0 * getResources().getDisplayMetrics().density;
    }

    private static double mercY(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return Math.toDegrees(0.5 * Math.log((1 + s) / (1 - s)));
    }

    private PointF toScreen(LatLng p) {
        LatLng c = map.getCameraPosition().target;
        double k = pixelsPerDegree();
        return new PointF((float) (getWidth() / 2.0 + (p.longitude - c.longitude) * k),
                (float) (getHeight() / 2.0 - (mercY(p.latitude) - mercY(c.latitude)) * k));
    }

    private LatLng fromScreen(float x, float y) {
        LatLng c = map.getCameraPosition().target;
        double k = pixelsPerDegree();
        double my = mercY(c.latitude) - (y - getHeight() / 2.0) / k;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.toRadians(my))));
        return new LatLng(lat, c.longitude + (x - getWidth() / 2.0) / k);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        // A flat colour and a grid stand in for map tiles, which the SDK's MapView renders as a
        // real basemap.
        canvas.drawColor(Color.rgb(236, 232, 222));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(d);
        paint.setColor(Color.rgb(212, 206, 192));
        for (int x = 0; x < getWidth(); x += (int) (48 * d)) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (int y = 0; y < getHeight(); y += (int) (48 * d)) canvas.drawLine(0, y, getWidth(), y, paint);
        List<Overlay> overlays = map.getOverlays();
        for (Overlay o : overlays) {
            if (!o.isVisible()) continue;
            if (o instanceof PathOverlay) drawPath(canvas, (PathOverlay) o);
            else if (o instanceof CircleOverlay) drawCircle(canvas, (CircleOverlay) o);
        }
        for (Overlay o : overlays) {
            if (o.isVisible() && o instanceof Marker && ((Marker) o).getPosition() != null) drawMarker(canvas, (Marker) o, d);
        }
        for (Overlay o : overlays) {
            if (o.isVisible() && o instanceof LocationOverlay && ((LocationOverlay) o).getPosition() != null) {
                PointF p = toScreen(((LocationOverlay) o).getPosition());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(30, 110, 230));
                canvas.drawCircle(p.x, p.y, 7 * d, paint);
            }
        }
        for (Overlay o : overlays) {
            if (o.isVisible() && o instanceof InfoWindow && ((InfoWindow) o).getPosition() != null) drawInfo(canvas, (InfoWindow) o, d);
        }
    }

    private void drawPath(Canvas canvas, PathOverlay o) {
        Path path = new Path();
        List<LatLng> coords = o.getCoords();
        for (int i = 0; i < coords.size(); i++) {
            PointF p = toScreen(coords.get(i));
            if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(o.getOutlineColor());
        paint.setStrokeWidth(o.getWidth() + 2f * o.getOutlineWidth());
        canvas.drawPath(path, paint);
        paint.setColor(o.getColor());
        paint.setStrokeWidth(o.getWidth());
        canvas.drawPath(path, paint);
    }

    private void drawCircle(Canvas canvas, CircleOverlay o) {
        if (o.getCenter() == null) return;
        PointF p = toScreen(o.getCenter());
        float r = (float) (o.getRadius() / 111320.0 / Math.cos(Math.toRadians(o.getCenter().latitude)) * pixelsPerDegree());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(o.getColor());
        canvas.drawCircle(p.x, p.y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(o.getOutlineWidth());
        paint.setColor(o.getOutlineColor());
        canvas.drawCircle(p.x, p.y, r, paint);
    }

    private void drawMarker(Canvas canvas, Marker m, float d) {
        PointF p = toScreen(m.getPosition());
        Drawable icon = null;
        try {
            if (m.getIcon() != null) icon = getContext().getDrawable(m.getIcon().resourceId);
        } catch (RuntimeException e) {
            icon = null;
        }
        int w = (int) (24 * d), h = (int) (32 * d);
        if (icon != null) {
            icon.setBounds((int) p.x - w / 2, (int) p.y - h, (int) p.x + w / 2, (int) p.y);
            icon.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(40, 160, 80));
            canvas.drawCircle(p.x, p.y - h / 2f, w / 2f, paint);
        }
    }

    private void drawInfo(Canvas canvas, InfoWindow w, float d) {
        CharSequence text = w.getText();
        if (text == null) return;
        PointF p = toScreen(w.getPosition());
        float lift = w.getMarker() != null ? 34 * d : 0;
        paint.setTextSize(13 * d);
        float tw = paint.measureText(text.toString());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(p.x - tw / 2 - 6 * d, p.y - lift - 24 * d, p.x + tw / 2 + 6 * d, p.y - lift, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(text.toString(), p.x - tw / 2, p.y - lift - 7 * d, paint);
    }

    // The two fingers' distance at a pinch's last step (0: no pinch since the first finger went down).
    private float spread;

    /**
     * Only pinch zoom and taps are handled. One-finger drags do not pan the camera, and there is
     * no rotate, tilt or double-tap zoom, all of which the SDK's MapView supports by default.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 2) { // a pinch zooms by the change of the fingers' distance
            float now = (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
            CameraPosition c = map.getCameraPosition();
            if (spread > 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                map.setCameraPosition(new CameraPosition(c.target, c.zoom + Math.log(now / spread) / Math.log(2), c.tilt, c.bearing));
            }
            spread = now;
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) spread = 0;
        if (event.getAction() != MotionEvent.ACTION_UP || spread > 0) return true;
        float d = getResources().getDisplayMetrics().density;
        List<Overlay> overlays = map.getOverlays();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay o = overlays.get(i);
            LatLng pos = o instanceof Marker ? ((Marker) o).getPosition()
                    : o instanceof InfoWindow ? ((InfoWindow) o).getPosition() : null;
            if (pos == null || !o.isVisible()) continue;
            PointF p = toScreen(pos);
            float lift = o instanceof Marker ? 16 * d : (((InfoWindow) o).getMarker() != null ? 46 * d : 12 * d);
            if (Math.abs(event.getX() - p.x) < 20 * d && Math.abs(event.getY() - (p.y - lift)) < 20 * d && o.performClick()) {
                return true;
            }
        }
        map.click(new PointF(event.getX(), event.getY()), fromScreen(event.getX(), event.getY()));
        return true;
    }
}
