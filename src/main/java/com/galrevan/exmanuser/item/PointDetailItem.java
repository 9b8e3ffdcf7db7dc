/*
 * Holds one line of a point history as five strings, read and written through getters and setters.
 */
package com.galrevan.exmanuser.item;

public class PointDetailItem {
    /**
     * The fields are package-private, so classes in this package can read or change them without
     * going through the setters.
     */
    String PointDate;
    String PointTime;
    String PointGive;
    String PointComment;
    String PointTotal;

    public String getPointDate() {
        return PointDate;
    }

    public void setPointDate(String pointDate) {
        PointDate = pointDate;
    }

    public String getPointTime() {
        return PointTime;
    }

    public void setPointTime(String pointTime) {
        PointTime = pointTime;
    }

    public String getPointGive() {
        return PointGive;
    }

    public void setPointGive(String pointGive) {
        PointGive = pointGive;
    }

    public String getPointComment() {
        return PointComment;
    }

    public void setPointComment(String pointComment) {
        PointComment = pointComment;
    }

    public String getPointTotal() {
        return PointTotal;
    }

    public void setPointTotal(String pointTotal) {
        PointTotal = pointTotal;
    }
}
