// Stand-in for the map SDK's OverlayImage (the SDK is not served): an icon from a drawable id.
package com.naver.maps.map.overlay;

public class OverlayImage {
    public final int resourceId;

    private OverlayImage(int resourceId) { this.resourceId = resourceId; }

    public static OverlayImage fromResource(int resourceId) {
        return new OverlayImage(resourceId);
    }
}
