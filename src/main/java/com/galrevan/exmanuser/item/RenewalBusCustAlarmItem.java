/*
 * Plain holder for one alarm setting as 18 String fields, each defaulting to "", with one-line
 * accessors and a public clone. clone copies the object field by field. Since every field is an
 * immutable String, a setter on the copy never changes the original, and edits on a copy can be
 * dropped simply by discarding it.
 */
package com.galrevan.exmanuser.item;

/**
 * One bus alarm of a child (KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM rows): type "S" an arrival at a
 * stop, "R" a range around a point, "H" home; the days (weeks), the time window, the car (c_ref,
 * "0" for all cars), the stop (l_ref) and the radius. A screen edits a clone until it is saved.
 */
public class RenewalBusCustAlarmItem implements Cloneable {
    private String idx = "";
    private String type = "";
    /**
     * l_ref and c_ref are references kept as text; this class does not look them up.
     */
    private String l_ref = "";
    private String c_ref = "";
    private String weeks = "";
    private String times = "";
    private String s_time = "";
    private String e_time = "";
    private String location_name = "";
    /**
     * Two coordinate pairs are held, latitude/longitude and lat/lon. They are separate fields and
     * nothing here keeps them in step.
     */
    private String latitude = "";
    private String longitude = "";
    private String lat = "";
    private String lon = "";
    private String car_name = "";
    private String car_num = "";
    private String user_alarm_name = "";
    /**
     * radius, times, s_time and e_time are text; no range or format checks happen on set.
     */
    private String radius = "";
    private String use_yn = "";

    /**
     * Object.clone throws CloneNotSupportedException only for classes that do not implement
     * Cloneable, so it cannot be thrown here. Callers must still catch or declare it and cast the
     * Object result to RenewalBusCustAlarmItem.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getIdx() { return idx; }
    public void setIdx(String idx) { this.idx = idx; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getL_ref() { return l_ref; }
    public void setL_ref(String l_ref) { this.l_ref = l_ref; }
    public String getC_ref() { return c_ref; }
    public void setC_ref(String c_ref) { this.c_ref = c_ref; }
    public String getWeeks() { return weeks; }
    public void setWeeks(String weeks) { this.weeks = weeks; }
    public String getTimes() { return times; }
    public void setTimes(String times) { this.times = times; }
    public String getS_time() { return s_time; }
    public void setS_time(String s_time) { this.s_time = s_time; }
    public String getE_time() { return e_time; }
    public void setE_time(String e_time) { this.e_time = e_time; }
    public String getLocation_name() { return location_name; }
    public void setLocation_name(String location_name) { this.location_name = location_name; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getLon() { return lon; }
    public void setLon(String lon) { this.lon = lon; }
    public String getCar_name() { return car_name; }
    public void setCar_name(String car_name) { this.car_name = car_name; }
    public String getCar_num() { return car_num; }
    public void setCar_num(String car_num) { this.car_num = car_num; }
    public String getUser_alarm_name() { return user_alarm_name; }
    public void setUser_alarm_name(String user_alarm_name) { this.user_alarm_name = user_alarm_name; }
    public String getRadius() { return radius; }
    public void setRadius(String radius) { this.radius = radius; }
    public String getUse_yn() { return use_yn; }
    public void setUse_yn(String use_yn) { this.use_yn = use_yn; }
}
