// Stand-in for the map SDK's CameraAnimation (the SDK is not served).
package com.naver.maps.map;

public enum CameraAnimation { None, Linear, Easing, Fly }
