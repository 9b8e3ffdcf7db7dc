// Stand-in for the map SDK's Overlay (the SDK is not served): something put on a map, with a tag,
// a visibility and a click listener.
package com.naver.maps.map.overlay;

import com.naver.maps.map.NaverMap;

public abstract class Overlay {
    public interface OnClickListener { boolean onClick(Overlay overlay); }

    private NaverMap map;
    private Object tag;
    private boolean visible = true;
    private OnClickListener onClickListener;

    public void setMap(NaverMap map) {
        if (this.map == map) return;
        if (this.map != null) this.map.detach(this);
        this.map = map;
        if (map != null) map.attach(this);
    }

    public NaverMap getMap() { return map; }

    public boolean isAdded() { return map != null; }

    public void setTag(Object tag) { this.tag = tag; }
    public Object getTag() { return tag; }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (map != null) map.invalidate();
    }

    public boolean isVisible() { return visible; }

    public void setOnClickListener(OnClickListener l) { onClickListener = l; }
    public OnClickListener getOnClickListener() { return onClickListener; }

    /** Runs the click listener as a tap on the overlay would. */
    public boolean performClick() {
        return onClickListener != null && onClickListener.onClick(this);
    }

    protected void changed() {
        if (map != null) map.invalidate();
    }
}
