/*
 * Describes one location entry as a Parcelable bean: a code, a name, coordinates as text, a
 * further name, a flag, three arrival texts, two order numbers and a view flag. writeToParcel
 * flattens nine Strings, two ints and one byte in a fixed order, and the Parcel constructor reads
 * the same order back, with CREATOR as the entry point. toString prints every field for logging.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationInfoItem implements Parcelable {
    private String LocationCd;
    private String LocationName;
    /**
     * Coordinates are kept as text, so anything needing numbers must parse them and cope with
     * null.
     */
    private String Latitude;
    private String Longitude;
    private String CustName;
    private String ChangeFlag;
    private String ArriveTime;
    private String ArriveDate;
    private String ArriveFullTime;
    /**
     * OrderNum and ViewOrderNum are separate ints; the class keeps no link between them, so
     * updating one leaves the other unchanged.
     */
    private int OrderNum;
    private int ViewOrderNum;
    /**
     * No boolean writer is used for this, so it travels as one byte: 1 for true, 0 for false.
     */
    private boolean EmptyView;

    /**
     * Leaves the Strings null, both order numbers 0 and EmptyView false.
     */
    public LocationInfoItem() {
    }

    /**
     * Strings appear in single quotes and the ints and boolean without them; a null String prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "LocationInfoItem{" +
                "LocationCd='" + LocationCd + '\'' +
                ", LocationName='" + LocationName + '\'' +
                ", Latitude='" + Latitude + '\'' +
                ", Longitude='" + Longitude + '\'' +
                ", CustName='" + CustName + '\'' +
                ", ChangeFlag='" + ChangeFlag + '\'' +
                ", ArriveTime='" + ArriveTime + '\'' +
                ", ArriveDate='" + ArriveDate + '\'' +
                ", ArriveFullTime='" + ArriveFullTime + '\'' +
                ", OrderNum=" + OrderNum +
                ", ViewOrderNum=" + ViewOrderNum +
                ", EmptyView=" + EmptyView +
                '}';
    }

    /**
     * Reads nine Strings, two ints and one byte in write order; for example the seventh readString
     * is ArriveTime, and both order numbers come before the flag.
     */
    protected LocationInfoItem(Parcel in) {
        LocationCd = in.readString();
        LocationName = in.readString();
        Latitude = in.readString();
        Longitude = in.readString();
        CustName = in.readString();
        ChangeFlag = in.readString();
        ArriveTime = in.readString();
        ArriveDate = in.readString();
        ArriveFullTime = in.readString();
        OrderNum = in.readInt();
        ViewOrderNum = in.readInt();
        // Any nonzero byte counts as true, so the 1 written for true and the 0 written for false
        // round-trip exactly.
        EmptyView = in.readByte() != 0;
    }

    public static final Creator<LocationInfoItem> CREATOR = new Creator<LocationInfoItem>() {
        @Override
        public LocationInfoItem createFromParcel(Parcel in) {
            return new LocationInfoItem(in);
        }

        @Override
        public LocationInfoItem[] newArray(int size) {
            return new LocationInfoItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must list fields in the same sequence as the Parcel constructor; a new field needs the
     * matching slot in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(LocationCd);
        dest.writeString(LocationName);
        dest.writeString(Latitude);
        dest.writeString(Longitude);
        dest.writeString(CustName);
        dest.writeString(ChangeFlag);
        dest.writeString(ArriveTime);
        dest.writeString(ArriveDate);
        dest.writeString(ArriveFullTime);
        dest.writeInt(OrderNum);
        dest.writeInt(ViewOrderNum);
        dest.writeByte((byte) (EmptyView ? 1 : 0));
    }

    /**
     * ArriveTime, ArriveDate and ArriveFullTime are set independently; nothing here derives one
     * from the others.
     */
    public String getArriveFullTime() {
        return ArriveFullTime;
    }

    public void setArriveFullTime(String arriveFullTime) {
        ArriveFullTime = arriveFullTime;
    }

    public String getArriveDate() {
        return ArriveDate;
    }

    public void setArriveDate(String arriveDate) {
        ArriveDate = arriveDate;
    }

    public String getArriveTime() {
        return ArriveTime;
    }

    public void setArriveTime(String arriveTime) {
        ArriveTime = arriveTime;
    }

    public String getLocationCd() {
        return LocationCd;
    }

    public void setLocationCd(String locationCd) {
        LocationCd = locationCd;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }

    public String getChangeFlag() {
        return ChangeFlag;
    }

    public void setChangeFlag(String changeFlag) {
        ChangeFlag = changeFlag;
    }

    public boolean isEmptyView() {
        return EmptyView;
    }

    public void setEmptyView(boolean emptyView) {
        EmptyView = emptyView;
    }

    public int getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(int orderNum) {
        OrderNum = orderNum;
    }

    public int getViewOrderNum() {
        return ViewOrderNum;
    }

    public void setViewOrderNum(int viewOrderNum) {
        ViewOrderNum = viewOrderNum;
    }
}
