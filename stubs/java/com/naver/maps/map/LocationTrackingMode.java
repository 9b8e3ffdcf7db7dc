// Stand-in for the map SDK's LocationTrackingMode (the SDK is not served).
package com.naver.maps.map;

public enum LocationTrackingMode { None, NoFollow, Follow, Face }
