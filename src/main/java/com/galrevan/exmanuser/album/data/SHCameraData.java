/*
 * Pairs a name with a selection flag that starts unselected.
 */
package com.galrevan.exmanuser.album.data;

public class SHCameraData {
	String sName;
	boolean bSelect = false;
	
	public SHCameraData(String name) {
		sName = name;
	}
}
