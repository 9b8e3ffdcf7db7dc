// Stand-in for the map SDK's OnMapReadyCallback (the SDK is not served).
package com.naver.maps.map;

public interface OnMapReadyCallback {
    void onMapReady(NaverMap naverMap);
}
