// Stand-in for the map SDK's Marker (the SDK is not served): an icon at a position; it knows the
// info window opened on it.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

public class Marker extends Overlay {
    private LatLng position;
    private OverlayImage icon;
    InfoWindow infoWindow;

    public void setPosition(LatLng position) { this.position = position; changed(); }
    public LatLng getPosition() { return position; }

    public void setIcon(OverlayImage icon) { this.icon = icon; changed(); }
    public OverlayImage getIcon() { return icon; }

    /** The info window open on this marker, or null. */
    public InfoWindow getInfoWindow() { return infoWindow; }

    @Override
    public void setMap(com.naver.maps.map.NaverMap map) {
        if (map == null && infoWindow != null) infoWindow.close();
        super.setMap(map);
    }
}
