// Stand-in for the map SDK's NaverMap (the SDK is not served): keeps the camera, the overlays put
// on it, its listeners and the location source, and asks its MapView to redraw when they change.
// getOverlays() is the stand-in's own, so a test or the driver can read what the screen shows.
package com.naver.maps.map;

import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.overlay.LocationOverlay;
import com.naver.maps.map.overlay.Overlay;
import com.naver.maps.map.util.FusedLocationSource;

import java.util.ArrayList;
import java.util.List;

public class NaverMap {
    public static final CameraPosition DEFAULT_CAMERA_POSITION =
            new CameraPosition(new LatLng(37.5666102, 126.9783881), 14);

    public interface OnCameraChangeListener { void onCameraChange(int reason, boolean animated); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnOptionChangeListener { void onOptionChange(); }
    public interface OnMapClickListener { void onMapClick(PointF point, LatLng coord); }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private final List<OnCameraChangeListener> cameraChangeListeners = new ArrayList<>();
    private final List<OnCameraIdleListener> cameraIdleListeners = new ArrayList<>();
    private final List<OnOptionChangeListener> optionChangeListeners = new ArrayList<>();
    private OnMapClickListener mapClickListener;
    private CameraPosition camera = DEFAULT_CAMERA_POSITION;
    private FusedLocationSource locationSource;
    private LocationTrackingMode trackingMode = LocationTrackingMode.None;
    private final LocationOverlay locationOverlay = new LocationOverlay();
    private boolean destroyed;

    NaverMap(MapView mapView) {
        this.mapView = mapView;
        locationOverlay.setVisible(false);
        locationOverlay.setMap(this);
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public CameraPosition getCameraPosition() { return camera; }

    public void setCameraPosition(CameraPosition position) {
        camera = position;
        cameraChanged(CameraUpdate.REASON_DEVELOPER, false);
    }

    /**
     * moveCamera here takes only the update's target, keeps zoom, tilt and bearing, and jumps at
     * once even when an animation is asked; in the SDK a CameraUpdate can also set zoom, tilt or
     * bearing, and an animated move runs over time before idle is reported.
     */
    public void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, camera.zoom, camera.tilt, camera.bearing);
        cameraChanged(CameraUpdate.REASON_DEVELOPER, update.animation != CameraAnimation.None);
    }

    private void cameraChanged(int reason, boolean animated) {
        for (OnCameraChangeListener l : new ArrayList<>(cameraChangeListeners)) l.onCameraChange(reason, animated);
        handler.post(() -> {
            if (destroyed) return;
            for (OnCameraIdleListener l : new ArrayList<>(cameraIdleListeners)) l.onCameraIdle();
        });
        invalidate();
    }

    public void addOnCameraChangeListener(OnCameraChangeListener l) { cameraChangeListeners.add(l); }
    public void addOnCameraIdleListener(OnCameraIdleListener l) { cameraIdleListeners.add(l); }
    public void addOnOptionChangeListener(OnOptionChangeListener l) { optionChangeListeners.add(l); }
    public void setOnMapClickListener(OnMapClickListener l) { mapClickListener = l; }

    public void setLocationSource(FusedLocationSource source) { locationSource = source; }

    public LocationTrackingMode getLocationTrackingMode() { return trackingMode; }

    /** Any mode but None shows the source's last location; Follow and Face also move the camera there. */
    public void setLocationTrackingMode(LocationTrackingMode mode) {
        // The location is read once, when the mode is set; in the SDK, tracking keeps moving the
        // dot, and the camera in Follow and Face, as new locations arrive.
        trackingMode = mode;
        Location loc = (mode != LocationTrackingMode.None && locationSource != null) ? locationSource.getLastLocation() : null;
        if (loc != null) {
            LatLng here = new LatLng(loc.getLatitude(), loc.getLongitude());
            locationOverlay.setPosition(here);
            locationOverlay.setBearing(loc.getBearing());
            locationOverlay.setVisible(true);
            if (mode == LocationTrackingMode.Follow || mode == LocationTrackingMode.Face) {
                moveCamera(CameraUpdate.scrollTo(here));
            }
        } else if (mode == LocationTrackingMode.None) {
            locationOverlay.setVisible(false);
        }
        for (OnOptionChangeListener l : new ArrayList<>(optionChangeListeners)) l.onOptionChange();
    }

    public LocationOverlay getLocationOverlay() { return locationOverlay; }

    public boolean isDestroyed() { return destroyed; }

    /** The overlays now on the map, in the order they were added (stand-in only). */
    public List<Overlay> getOverlays() { return new ArrayList<>(overlays); }

    // Called by Overlay.setMap.
    public void attach(Overlay overlay) {
        if (!overlays.contains(overlay)) overlays.add(overlay);
        invalidate();
    }

    public void detach(Overlay overlay) {
        overlays.remove(overlay);
        invalidate();
    }

    public void invalidate() {
        mapView.postInvalidate();
    }

    void click(PointF point, LatLng coord) {
        if (mapClickListener != null) mapClickListener.onMapClick(point, coord);
    }

    void destroy() {
        destroyed = true;
    }
}
