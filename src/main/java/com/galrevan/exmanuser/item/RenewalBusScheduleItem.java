/*
 * Holds one schedule row of sixteen strings and an int order, and makes it Parcelable. Counts and
 * flags are kept as text: cust_schedule_cnt starts "0", myScheduleYn "N", deviceType "A" and the
 * rest "". The no-arg constructor repeats these defaults, and toString prints all seventeen
 * fields. writeToParcel and the Parcel constructor carry the fields in one shared order, with
 * order last as an int. Adding a field means updating the initializer, constructor, toString, both
 * parcel methods and the accessors together.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class RenewalBusScheduleItem implements Parcelable {

    private String idx = "";
    /**
     * Because the count is stored as text, callers must parse it before arithmetic; the "0"
     * default keeps Integer.parseInt from throwing on a fresh item, as it would for "".
     */
    private String cust_schedule_cnt = "0";//고객 스케줄 개수
    private String mode ="";//등굣길 하굣길 구분
    private String state = "";//출석 상태
    private String d_week = "";
    private String d_time = "";
    private String sch_idx = "";//스케줄 idx
    private String state_idx = "";
    private String r_ref = "";//루트idx
    private String route_name = "";//루트명
    private String c_ref = "";//차량 idx
    private String car_name = "";
    private String car_num = "";
    private String date = "";
    private String myScheduleYn="N";
    private String deviceType="A";
    /**
     * The only numeric field; it is parceled with writeInt and readInt rather than as a string.
     */
    private int order=0;


    /**
     * Prints order inside quotes like the strings, e.g. order='3', even though it is an int.
     */
    @Override
    public String toString() {
        return "RenewalBusScheduleItem{" +
                "idx='" + idx + '\'' +
                ", cust_schedule_cnt='" + cust_schedule_cnt + '\'' +
                ", mode='" + mode + '\'' +
                ", state='" + state + '\'' +
                ", d_week='" + d_week + '\'' +
                ", d_time='" + d_time + '\'' +
                ", sch_idx='" + sch_idx + '\'' +
                ", state_idx='" + state_idx + '\'' +
                ", r_ref='" + r_ref + '\'' +
                ", route_name='" + route_name + '\'' +
                ", c_ref='" + c_ref + '\'' +
                ", car_name='" + car_name + '\'' +
                ", car_num='" + car_num + '\'' +
                ", date='" + date + '\'' +
                ", myScheduleYn='" + myScheduleYn + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", order='" + order + '\'' +
                '}';
    }

    /**
     * Resets each field to its initializer value, so a new item holds "" or the fixed "0", "N",
     * "A" and 0 defaults and never null.
     */
    public RenewalBusScheduleItem() {

        this.idx = "";
        this.cust_schedule_cnt = "0";//고객 스케줄 개수
        this.mode ="";//등굣길 하굣길 구분
        this.state = "";//출석 상태
        this.d_week = "";
        this.d_time = "";
        this.sch_idx = "";//스케줄 idx
        this.state_idx = "";
        this.r_ref = "";//루트idx
        this.route_name = "";//루트명
        this.c_ref = "";//차량 idx
        this.car_name = "";
        this.car_num = "";
        this.date = "";
        this.myScheduleYn= "N";
        this.deviceType = "A";
        this.order = 0;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Defaults to "A"; the setter accepts any string, including null.
     */
    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }


    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getCust_schedule_cnt() {
        return cust_schedule_cnt;
    }

    public void setCust_schedule_cnt(String cust_schedule_cnt) {
        this.cust_schedule_cnt = cust_schedule_cnt;
    }

    /**
     * Returns the text as stored, "N" by default; nothing here maps it to a boolean.
     */
    public String getMyScheduleYn() {
        return myScheduleYn;
    }

    public void setMyScheduleYn(String myScheduleYn) {
        this.myScheduleYn = myScheduleYn;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getD_week() {
        return d_week;
    }

    public void setD_week(String d_week) {
        this.d_week = d_week;
    }

    public String getD_time() {
        return d_time;
    }

    public void setD_time(String d_time) {
        this.d_time = d_time;
    }

    public String getSch_idx() {
        return sch_idx;
    }

    public void setSch_idx(String sch_idx) {
        this.sch_idx = sch_idx;
    }

    public String getState_idx() {
        return state_idx;
    }

    public void setState_idx(String state_idx) {
        this.state_idx = state_idx;
    }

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

    public String getC_ref() {
        return c_ref;
    }

    public void setC_ref(String c_ref) {
        this.c_ref = c_ref;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCar_num() {
        return car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }



    /**
     * Reads sixteen strings and then one int, in writeToParcel's order; a string written as null
     * comes back null and bypasses the defaults.
     */
    protected RenewalBusScheduleItem(Parcel in) {
        this.idx = in.readString();
        this.cust_schedule_cnt = in.readString();
        this.mode = in.readString();
        this.state = in.readString();
        this.d_week = in.readString();
        this.d_time = in.readString();
        this.sch_idx = in.readString();
        this.state_idx = in.readString();
        this.r_ref = in.readString();
        this.route_name = in.readString();
        this.c_ref = in.readString();
        this.car_name = in.readString();
        this.car_num = in.readString();
        this.date = in.readString();
        this.myScheduleYn = in.readString();
        this.deviceType = in.readString();
        // Read last because writeToParcel writes it last; reading it earlier would consume bytes
        // that belong to a string slot.
        this.order = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and an int are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire layout begins here; inserting a field in the middle shifts every later read
        // unless the Parcel constructor changes the same way.
        dest.writeString(this.idx);
        dest.writeString(this.cust_schedule_cnt);
        dest.writeString(this.mode);
        dest.writeString(this.state);
        dest.writeString(this.d_week);
        dest.writeString(this.d_time);
        dest.writeString(this.sch_idx);
        dest.writeString(this.state_idx);
        dest.writeString(this.r_ref);
        dest.writeString(this.route_name);
        dest.writeString(this.c_ref);
        dest.writeString(this.car_name);
        dest.writeString(this.car_num);
        dest.writeString(this.date);
        dest.writeString(this.myScheduleYn);
        dest.writeString(this.deviceType);
        // Written as an int to match the readInt at the end of the Parcel constructor.
        dest.writeInt(this.order);
    }

    /**
     * Android finds this static CREATOR when unparceling and builds items through the Parcel
     * constructor; newArray(size) returns an array of that many null slots.
     */
    public static final Creator<RenewalBusScheduleItem> CREATOR = new Creator<RenewalBusScheduleItem>() {
        @Override
        public RenewalBusScheduleItem createFromParcel(Parcel source) {
            return new RenewalBusScheduleItem(source);
        }

        @Override
        public RenewalBusScheduleItem[] newArray(int size) {
            return new RenewalBusScheduleItem[size];
        }
    };
}
