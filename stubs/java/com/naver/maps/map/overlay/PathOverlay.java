// Stand-in for the map SDK's PathOverlay (the SDK is not served): a line through coordinates.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PathOverlay extends Overlay {
    private List<LatLng> coords = new ArrayList<>();
    private int width = 5, color, outlineWidth, outlineColor;

    public void setCoords(List<LatLng> coords) {
        if (coords.size() < 2) throw new IllegalArgumentException("coords.size() < 2");
        this.coords = new ArrayList<>(coords);
        changed();
    }

    public List<LatLng> getCoords() { return new ArrayList<>(coords); }

    public void setWidth(int width) { this.width = width; changed(); }
    public int getWidth() { return width; }
    public void setColor(int color) { this.color = color; changed(); }
    public int getColor() { return color; }
    public void setOutlineWidth(int width) { outlineWidth = width; changed(); }
    public int getOutlineWidth() { return outlineWidth; }
    public void setOutlineColor(int color) { outlineColor = color; changed(); }
    public int getOutlineColor() { return outlineColor; }
}
