// Stand-in for the map SDK's UiSettings (the SDK is not served): keeps the switches the code sets.
package com.naver.maps.map;

public class UiSettings {
    private boolean compass = true, locationButton, rotate = true, tilt = true, zoomControl = true;

    public void setCompassEnabled(boolean on) { compass = on; }
    public boolean isCompassEnabled() { return compass; }
    public void setLocationButtonEnabled(boolean on) { locationButton = on; }
    public boolean isLocationButtonEnabled() { return locationButton; }
    public void setRotateGesturesEnabled(boolean on) { rotate = on; }
    public void setTiltGesturesEnabled(boolean on) { tilt = on; }
    public void setZoomControlEnabled(boolean on) { zoomControl = on; }
    public boolean isZoomControlEnabled() { return zoomControl; }
}
