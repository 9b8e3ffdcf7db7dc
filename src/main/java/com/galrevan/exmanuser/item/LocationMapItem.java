/*
 * Plain holder for a latitude and longitude as doubles plus three String values, with getters and
 * setters and no parceling.
 */
package com.galrevan.exmanuser.item;

public class LocationMapItem {
    /**
     * Unlike the String coordinates elsewhere in this package, these are doubles defaulting to
     * 0.0, so an unset position reads as 0.0, 0.0 rather than null.
     */
    private double Latitude;
    private double Longitude;
    private String Provider;
    private String Date;
    private String Accuracy;

    /**
     * Provider, Date and Accuracy print unquoted, each followed by a line break, so the output
     * spans several lines.
     */
    @Override
    public String toString() {
        return "LocationMapItem{" +
                "Latitude=" + Latitude +
                ", Longitude=" + Longitude +
                ", Provider=" + Provider + "\n" +
                ", Date=" + Date + "\n" +
                ", Accuracy=" + Accuracy + "\n" +
                '}';
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getProvider() {
        return Provider;
    }

    public void setProvider(String provider) {
        Provider = provider;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getAccuracy() {
        return Accuracy;
    }

    public void setAccuracy(String accuracy) {
        Accuracy = accuracy;
    }
}
