/*
 * Holds one route-and-location row as five strings and an int index, defaulting to "" or 0. The
 * accessors mirror the underscore field names, so getR_ref reads r_ref. No checks or conversions
 * happen, and orders stays a string, so comparing two orders values as text would put "10" before
 * "2".
 */
package com.galrevan.exmanuser.item;

public class RenewalBusRouteItem {


    private String r_ref = "";
    private String route_name = "";
    private String orders = "";
    private String l_ref = "";
    private String location_name ="";
    private int nIndex = 0;// 해당 경로

    public String getR_ref() {
        return r_ref;
    }

    public void setR_ref(String r_ref) {
        this.r_ref = r_ref;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getL_ref() {
        return l_ref;
    }

    public void setL_ref(String l_ref) {
        this.l_ref = l_ref;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public int getnIndex() {
        return nIndex;
    }

    public void setnIndex(int nIndex) {
        this.nIndex = nIndex;
    }
}
