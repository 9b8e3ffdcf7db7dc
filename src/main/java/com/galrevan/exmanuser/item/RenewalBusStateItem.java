/*
 * Holds one record of eight text values with a plain getter and setter pair for each; nothing is
 * validated or derived, so every accessor simply returns or replaces the stored reference,
 * including null.
 */
package com.galrevan.exmanuser.item;

public class RenewalBusStateItem {

    private String mCref;
    private String mCarName;
    private String mCarNum;
    private String mSref;
    private String mDriverId;

    public String getmCref() {
        return mCref;
    }

    public void setmCref(String mCref) {
        this.mCref = mCref;
    }

    public String getmCarName() {
        return mCarName;
    }

    public void setmCarName(String mCarName) {
        this.mCarName = mCarName;
    }

    public String getmCarNum() {
        return mCarNum;
    }

    public void setmCarNum(String mCarNum) {
        this.mCarNum = mCarNum;
    }

    public String getmSref() {
        return mSref;
    }

    public void setmSref(String mSref) {
        this.mSref = mSref;
    }

    public String getmDriverId() {
        return mDriverId;
    }

    public void setmDriverId(String mDriverId) {
        this.mDriverId = mDriverId;
    }

    public String getmDriverName() {
        return mDriverName;
    }

    public void setmDriverName(String mDriverName) {
        this.mDriverName = mDriverName;
    }

    public String getmState() {
        return mState;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    /**
     * These three fields sit after the accessors that use them; Java resolves instance fields
     * regardless of where they are declared, so their position changes nothing at runtime, and
     * like the other five they start as null.
     */
    private String mDriverName;
    private String mState;
    private String mType;

}
