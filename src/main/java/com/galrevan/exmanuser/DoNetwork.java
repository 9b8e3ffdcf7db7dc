/*
 * Connects the given SocketResponse if it is not connected, then sends its request; a failed
 * connect or any exception ends the call quietly.
 */
package com.galrevan.exmanuser;

class DoNetwork {

	SocketResponse nw;
	
	DoNetwork(SocketResponse nw) { 
		this.nw = nw;
	}

	void start() {
		
		try {
			if (!nw.IsConnect()) {
				if (!nw.netConnect())
					return;
			}
	
			nw.netRequest();
			
			
		} catch(Exception e) {
			
		}
	}
}
