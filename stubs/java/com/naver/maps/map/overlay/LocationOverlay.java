// Stand-in for the map SDK's LocationOverlay (the SDK is not served): the one dot of the phone's
// position that each map has.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

public class LocationOverlay extends Overlay {
    private LatLng position;
    private float bearing;

    public void setPosition(LatLng position) { this.position = position; changed(); }
    public LatLng getPosition() { return position; }
    public void setBearing(float bearing) { this.bearing = bearing; changed(); }
    public float getBearing() { return bearing; }
}
