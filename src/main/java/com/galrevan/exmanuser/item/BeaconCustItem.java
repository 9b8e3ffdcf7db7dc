package com.galrevan.exmanuser.item;

import org.altbeacon.beacon.Identifier;

import java.util.ArrayList;
import java.util.List;

/**
 * A child's beacon: the child (group, code, name), the beacon's MAC address, the last frame seen
 * from it (service UUID, type code, identifiers, transmit power, RSSI), its connection state and
 * the time that state was written ("yyyy-MM-dd HH:mm:ss.SSS", the form BeaconDBHelper sorts on).
 */
public class BeaconCustItem {
    private String sGroupCd = "";
    private String sCustCd = "";
    private String sCustNm = "";
    private String sMacAddress = "";
    private int mServiceUuid;
    private int mBeaconTypeCode;
    private List<Identifier> mIdentifiers = new ArrayList<>();
    private int mTxPower;
    private int mRssi;
    private int nConnState;
    private String dtWrite = "";

    public String getsGroupCd() { return sGroupCd; }
    public void setsGroupCd(String sGroupCd) { this.sGroupCd = sGroupCd; }
    public String getsCustCd() { return sCustCd; }
    public void setsCustCd(String sCustCd) { this.sCustCd = sCustCd; }
    public String getsCustNm() { return sCustNm; }
    public void setsCustNm(String sCustNm) { this.sCustNm = sCustNm; }
    public String getsMacAddress() { return sMacAddress; }
    public void setsMacAddress(String sMacAddress) { this.sMacAddress = sMacAddress; }
    public int getmServiceUuid() { return mServiceUuid; }
    public void setmServiceUuid(int mServiceUuid) { this.mServiceUuid = mServiceUuid; }
    public int getmBeaconTypeCode() { return mBeaconTypeCode; }
    public void setmBeaconTypeCode(int mBeaconTypeCode) { this.mBeaconTypeCode = mBeaconTypeCode; }
    public List<Identifier> getmIdentifiers() { return mIdentifiers; }
    public void setmIdentifiers(List<Identifier> mIdentifiers) { this.mIdentifiers = mIdentifiers; }
    public int getmTxPower() { return mTxPower; }
    public void setmTxPower(int mTxPower) { this.mTxPower = mTxPower; }
    public int getmRssi() { return mRssi; }
    public void setmRssi(int mRssi) { this.mRssi = mRssi; }
    public int getnConnState() { return nConnState; }
    public void setnConnState(int nConnState) { this.nConnState = nConnState; }
    public String getDtWrite() { return dtWrite; }
    public void setDtWrite(String dtWrite) { this.dtWrite = dtWrite; }
}
