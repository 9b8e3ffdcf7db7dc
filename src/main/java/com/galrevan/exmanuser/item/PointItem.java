/*
 * Pairs a customer id with a point total. Unlike the other items, the total is an int, so it
 * defaults to 0 rather than null.
 */
package com.galrevan.exmanuser.item;

public class PointItem {
    private String CustId;
    private int CustPoint;



    public String getCustId() {
        return CustId;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public int getCustPoint() {
        return CustPoint;
    }

    public void setCustPoint(int custPoint) {
        CustPoint = custPoint;
    }
}
