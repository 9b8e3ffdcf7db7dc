// Stand-in for the map SDK's CameraUpdate (the SDK is not served): a move of the camera target;
// the stand-in map applies it at once, whatever animation is asked for.
package com.naver.maps.map;

import com.naver.maps.geometry.LatLng;

public class CameraUpdate {
    public static final int REASON_DEVELOPER = 0;

    final LatLng target;
    CameraAnimation animation = CameraAnimation.None;
    long duration;

    private CameraUpdate(LatLng target) {
        this.target = target;
    }

    public static CameraUpdate scrollTo(LatLng target) {
        return new CameraUpdate(target);
    }

    public CameraUpdate animate(CameraAnimation animation, long durationMs) {
        this.animation = animation;
        this.duration = durationMs;
        return this;
    }
}
