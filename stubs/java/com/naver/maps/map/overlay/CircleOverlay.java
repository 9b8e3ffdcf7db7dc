// Stand-in for the map SDK's CircleOverlay (the SDK is not served): a circle of a radius in
// metres around a centre.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

public class CircleOverlay extends Overlay {
    private LatLng center;
    private double radius;
    private int color, outlineWidth, outlineColor;

    public void setCenter(LatLng center) { this.center = center; changed(); }
    public LatLng getCenter() { return center; }
    public void setRadius(double radius) { this.radius = radius; changed(); }
    public double getRadius() { return radius; }
    public void setColor(int color) { this.color = color; changed(); }
    public int getColor() { return color; }
    public void setOutlineWidth(int width) { outlineWidth = width; changed(); }
    public int getOutlineWidth() { return outlineWidth; }
    public void setOutlineColor(int color) { outlineColor = color; changed(); }
    public int getOutlineColor() { return outlineColor; }
}
