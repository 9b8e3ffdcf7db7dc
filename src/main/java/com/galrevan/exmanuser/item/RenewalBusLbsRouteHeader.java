/*
 * Holds the display state of one collapsible group header: whether it is expanded, whether it is
 * selected, its text, a route index and a child count. It is a plain mutable bean with no logic of
 * its own, and a new header starts expanded and unselected.
 */
package com.galrevan.exmanuser.item;

public class RenewalBusLbsRouteHeader {

    private boolean bGroupExpanded = true;
    private int nRouteIndex = 0;// 해당 경로
    private String sText = "";
    /**
     * Stores whatever count the caller sets; nothing here ties it to the size of any real child
     * list.
     */
    private int nChildCount = 0;
    private boolean bSelect = false;

    public boolean isbGroupExpanded() {
        return bGroupExpanded;
    }

    public void setbGroupExpanded(boolean bGroupExpanded) {
        this.bGroupExpanded = bGroupExpanded;
    }

    public int getnRouteIndex() {
        return nRouteIndex;
    }

    public void setnRouteIndex(int nRouteIndex) {
        this.nRouteIndex = nRouteIndex;
    }

    public String getsText() {
        return sText;
    }

    public void setsText(String sText) {
        this.sText = sText;
    }

    public int getnChildCount() {
        return nChildCount;
    }

    public void setnChildCount(int nChildCount) {
        this.nChildCount = nChildCount;
    }

    public boolean isbSelect() {
        return bSelect;
    }

    public void setbSelect(boolean bSelect) {
        this.bSelect = bSelect;
    }
}
