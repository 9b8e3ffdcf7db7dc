// Stand-in for the map SDK's FusedLocationSource (the SDK is not served): the phone's location is
// the newest last-known fix of the device's LocationManager (gps, network or fused).
package com.naver.maps.map.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class FusedLocationSource {
    private final Activity activity;
    private final int permissionRequestCode;
    private boolean compassEnabled;

    public FusedLocationSource(Activity activity, int permissionRequestCode) {
        this.activity = activity;
        this.permissionRequestCode = permissionRequestCode;
    }

    public void setCompassEnabled(boolean enabled) { compassEnabled = enabled; }
    public boolean isCompassEnabled() { return compassEnabled; }

    public Location getLastLocation() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER}) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: no fix from it
            }
        }
        return best;
    }
}
