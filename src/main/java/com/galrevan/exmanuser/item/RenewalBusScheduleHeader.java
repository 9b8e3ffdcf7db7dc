/*
 * Holds one collapsible schedule group header: an expanded flag, an index, label text, a child
 * count and a mode string. Like the route headers, it starts expanded with empty text and zero
 * counts, but it carries sMode in place of a select flag.
 */
package com.galrevan.exmanuser.item;

public class RenewalBusScheduleHeader {
    private boolean bGroupExpanded = true;
    private int nIndex = 0;// 해당 경로
    private String sText = "";
    private int nChildCount =0;
    private String sMode = "";

    public boolean isbGroupExpanded() {
        return bGroupExpanded;
    }

    public void setbGroupExpanded(boolean bGroupExpanded) {
        this.bGroupExpanded = bGroupExpanded;
    }

    public int getnIndex() {
        return nIndex;
    }

    public void setnIndex(int nIndex) {
        this.nIndex = nIndex;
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

    public String getsMode() {
        return sMode;
    }

    public void setsMode(String sMode) {
        this.sMode = sMode;
    }
}
