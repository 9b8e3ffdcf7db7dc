// Stand-in for the map SDK's InfoWindow (the SDK is not served): a text bubble opened on a marker
// or at a position of a map; its text comes from its adapter.
package com.naver.maps.map.overlay;

import android.content.Context;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.NaverMap;

public class InfoWindow extends Overlay {
    public abstract static class Adapter {
    }

    public abstract static class DefaultTextAdapter extends Adapter {
        protected DefaultTextAdapter(Context context) {
        }

        public abstract CharSequence getText(InfoWindow infoWindow);
    }

    private Adapter adapter;
    private LatLng position;
    private Marker marker;

    public void setAdapter(Adapter adapter) { this.adapter = adapter; changed(); }

    public void setPosition(LatLng position) { this.position = position; changed(); }

    /** The marker's position while open on a marker, else the position set. */
    public LatLng getPosition() { return marker != null ? marker.getPosition() : position; }

    public Marker getMarker() { return marker; }

    /** The text the adapter gives now. */
    public CharSequence getText() {
        return adapter instanceof DefaultTextAdapter ? ((DefaultTextAdapter) adapter).getText(this) : null;
    }

    public void open(Marker marker) {
        detachMarker();
        this.marker = marker;
        marker.infoWindow = this;
        setMap(marker.getMap());
    }

    public void open(NaverMap map) {
        detachMarker();
        setMap(map);
    }

    public void close() {
        detachMarker();
        setMap(null);
    }

    private void detachMarker() {
        if (marker != null && marker.infoWindow == this) marker.infoWindow = null;
        marker = null;
    }
}
