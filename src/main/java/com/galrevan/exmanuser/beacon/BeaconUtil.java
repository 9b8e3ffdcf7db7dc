/*
 * Static helpers that classify a beacon from its service UUID and type code, and that read the
 * connected Wi-Fi frequency to report its band or convert a frequency to a channel number.
 */
package com.galrevan.exmanuser.beacon;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class BeaconUtil {

	public enum BEACON_TYPE { EDDYSTONE_UID, EDDYSTONE_URL, IBEACON, ETC }
	
	/**
	 * Only three exact pairs are recognised: 0xfeaa with 0x00 or 0x10, and -1 with 0x0215; every
	 * other combination returns ETC.
	 */
	public static BeaconUtil.BEACON_TYPE getBeaconType(int serviceUuid, int typeCode) {
		
		if (serviceUuid == 0xfeaa && typeCode == 0x00) { 
			return BEACON_TYPE.EDDYSTONE_UID;
		}else if (serviceUuid == 0xfeaa && typeCode == 0x10) {
			return BEACON_TYPE.EDDYSTONE_URL;
		}else if(serviceUuid == -1 && typeCode == 0x0215){
			return BEACON_TYPE.IBEACON;
		}
		
		return BEACON_TYPE.ETC;
	}
	
	// 연결된 wifi 주파수가 2.4GHz 대역이 아니면 true
	public static boolean isNotSupportToWifiFrequency(WifiManager mWifiManager){
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		double nFrequency = 0;
		// With no connection info the frequency stays 0, which falls outside the range below, so
		// the method returns true.
		if(wifiInfo != null) nFrequency = wifiInfo.getFrequency();
		if(nFrequency >= 2412 && nFrequency <= 2484) return false;
		return true;
	}
	
	public static String convertFrequencyToGHz(WifiManager mWifiManager){
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		// This text is returned only when getConnectionInfo gives null; a frequency outside all
		// three ranges returns an empty string instead.
		String strGHz =  "SDK Unsupported";
		if(wifiInfo != null){
			double nFrequency = wifiInfo.getFrequency();
			if(nFrequency >= 2412 && nFrequency <= 2484) strGHz = "2.4GHz";
			else if(nFrequency >= 3657.5 && nFrequency <= 3690) strGHz = "3.6GHz";
			else if(nFrequency >= 5180 && nFrequency <= 5825) strGHz = "5GHz";
			else strGHz = "";
		}
		return strGHz;
	}
	
	//wifi channel
	public static int convertFrequencyToChannel(int freq){
        // 2437 gives (2437-2412)/5+1 = 6; 2484 uses integer division, 72/5 = 14; 5180 gives
        // 10/5+34 = 36; anything else returns -1.
        if (freq >= 2412 && freq <= 2484) {
            if (freq == 2484) {
                return (freq - 2412) / 5;
            }
            return (freq - 2412) / 5 + 1;
        } else if (freq >= 5170  &&  freq <= 5825) {
            return (freq - 5170) / 5 + 34;
        } else {
            return -1;
        }
    }

}
