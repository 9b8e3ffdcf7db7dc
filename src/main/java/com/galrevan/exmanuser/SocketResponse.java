/*
 * Talks to a push server over one TCP socket using length-prefixed frames. Each frame has an
 * 8-byte header: the first 4 bytes come from StaticObj.szSignCode plus a command, and the next 4
 * are the total frame length as zero-padded ASCII digits, followed by the body. netRequest sends
 * the body, the phone number and an XM marker with SendData, then reads one reply frame with
 * ReadStream. Call_request and Call_response swap two timers kept in StaticObj, shared by every
 * instance: a 5-second DataTask while a reply is awaited and a 60-second TasK after one arrives.
 */
package com.galrevan.exmanuser;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Timer;

public class SocketResponse
{
	private String body;
	private int nPortAddress;
	private Handler	mHandler;
	private boolean isPing;
	private String phoneNo;
	private String sIpAddress;

	/**
	 * sc, dis and dos are set together by netConnect and cleared by netClose; bConnected tracks
	 * whether they are usable.
	 */
	Socket sc = null;
	DataInputStream dis = null;
	DataOutputStream dos = null;
	boolean bConnected = false;

	DoNetwork doNet;

	public SocketResponse(String body, Handler handler, boolean ping, String phoneNo, String sIpAddress)
	{
		this.body = body;
		mHandler = handler;
		isPing = ping;
		this.phoneNo = phoneNo;
		this.sIpAddress = sIpAddress;
		// Port 0 makes netConnect use the fixed StaticObj address and port.
		nPortAddress = 0;
	}

	public SocketResponse(String body, Handler handler, boolean isPing, String phoneNo, String sIpAddress, int nPortAddress) {
		this.body = body;
		mHandler = handler;
		this.isPing = isPing;
		this.phoneNo = phoneNo;
		this.sIpAddress = sIpAddress;
		this.nPortAddress = nPortAddress;
	}

	public boolean IsConnect()
	{
		// Refreshes bConnected from the socket and returns it; after netClose it is false because
		// sc is null.
		if (sc == null) {
			bConnected = false;
		}
		else {
			try {
				bConnected = sc.isConnected();
			} catch (Exception e) {
				bConnected = false;
				e.printStackTrace();
			}
		}

		return bConnected;
	}

	public boolean netConnect()
	{
		InetSocketAddress scAddr;

		// An existing socket is closed first, then a further second of waiting follows on top of
		// the 500 ms in netClose; an interruption during that wait returns false.
		if( sc != null ) {
			netClose();
			try {  Thread.sleep(1000); } catch( Exception e) { return false; }
		}

		try  {

			Log.e("yun_log","in netConnect()");

			// An empty IP or a port of 0 selects the fixed address (its IP overridable by the
			// system property push.response.address, which tests and the start set to 127.0.0.1).
			if(TextUtils.isEmpty(sIpAddress) || nPortAddress == 0) {
				scAddr = new InetSocketAddress(System.getProperty("push.response.address", StaticObj.MAIN_ADDRESS_SMS), StaticObj.HOST_PORT_SMS);
			}else{
				scAddr = new InetSocketAddress(sIpAddress, nPortAddress);
			}
			sc = new Socket();
			// Connect times out after 5000 ms; TCP_NODELAY sends small frames without batching.
			sc.connect(scAddr, 5000);
			sc.setTcpNoDelay(true);
			dis = new DataInputStream(sc.getInputStream());
			dos = new DataOutputStream(sc.getOutputStream());
			bConnected = true;

		} catch (Exception e){
			bConnected = false;
			return false;
		}

		return true;
	}

	public void netClose()
	{
		try  {
			if( sc != null ) {
				// SO_LINGER with 0 seconds makes close reset the connection at once instead of a
				// graceful shutdown, discarding unsent data.
				sc.setSoLinger(true, 0);
				sc.close(); sc = null;

				if( dis != null ) {
					try { dis.close(); dis = null; }
					catch(Exception e) {  }
				}

				if( dos != null ) {
					try { dos.close(); dos = null; }
					catch(Exception e) {  }
				}
			}

			// Waits 500 ms on every call, even with no open socket.
			Thread.sleep(500);

		} catch (Exception e ) {
		}

		bConnected = false;
	}

	public byte[] subByte(byte[] input, int startindex)
	{
		int i;
		// Copies input from startindex to the end; for a 10-byte input and a start of 8 the result
		// is 2 bytes.
		byte[] ret = new byte[input.length - startindex];

		for (i = startindex; i < input.length; i++)
			ret[i - startindex] = input[i];

		return ret;
	}

	public boolean SendCommand(String cmd)
	{
		if( !bConnected ) {
			if( !netConnect() ) return false;
			// first login .............................
			if( netLogin() == -1 ) { return false; }
			// .........................................
		}

		// A header-only frame whose length field is fixed at 0008.
		byte[] header = (StaticObj.szSignCode + cmd + "0008").getBytes();

		try {
			dos.write(header);
			dos.flush();
		}
		catch( IOException e ) {
			// 접속 문제 생김 - 연결 닫기
			netClose();

			// The failed write closed the socket, so the recursive call reconnects and logs in
			// again; it returns false only when reconnecting or login fails.
			return SendCommand(cmd);
		}
		return true;
	}

	public boolean SendData(String cmd, String msg)
	{
		if( !bConnected ) {
			// Unlike SendCommand and SendBinary, a reconnect here does not run netLogin.
			if( !netConnect() ) return false;
		}

		byte[] bmsg = msg.getBytes();
		byte[] header = new byte[8 + bmsg.length];
		byte[] bUIdPwd = (StaticObj.szSignCode+cmd).getBytes();
		// Example: a 12-byte msg gives a total of 20, encoded as "0020" in bytes 4 to 7.
		byte[] bMsgLen = intToByte(8 + bmsg.length);
		for(int i=0; i < 4; i++) {
			header[i] = bUIdPwd[i];
		}
		for(int i=4; i < 8; i++) {
			header[i] = bMsgLen[i-4];
		}
		for(int i=0; i < bmsg.length; i++) {
			header[i+8] = bmsg[i];
		}

		try {
			dos.write(header);
			dos.flush();
		}
		catch( IOException e ) {
			// 접속 문제 생김 - 연결 닫기
			netClose();

			return SendData(cmd, msg);
		}

		return true;
	}

	public boolean SendBinary(String cmd, byte[] body, int bodysize)
	{
		if( !bConnected ) {
			if( !netConnect() ) return false;
			// first login .............................
			if( netLogin() == -1 ) { return false; }
			// .........................................
		}

		byte[] header = new byte[8 + body.length];
		byte[] bUIdPwd = (StaticObj.szSignCode+cmd).getBytes();
		byte[] bMsgLen = intToByte(8 + body.length);
		for(int i=0; i < 4; i++) {
			header[i] = bUIdPwd[i];
		}
		for(int i=4; i < 8; i++) {
			header[i] = bMsgLen[i-4];
		}
		// Copies bodysize bytes, while the frame length always counts all of body, so bodysize
		// must not exceed body.length.
		for(int i=0; i < bodysize; i++) {
			header[i+8] = body[i];
		}

		try {
			dos.write(header);
			dos.flush();
		}
		catch( IOException e ) {
			// 접속 문제 생김 - 연결 닫기 - 재전송
			netClose();

			return SendBinary(cmd, body, bodysize);
		}
		return true;
	}

	public byte[] intToByte(int intValue)
	{
		String tempString = "";
		// Pads to four digits: 5 becomes "0005" and 123 becomes "0123"; values of 1000 and up are
		// written as is.
		if(intValue < 10) {
			tempString = "000" + intValue;
		}
		else if((intValue >= 10) && (intValue < 100)) {
			tempString = "00" + intValue;
		}
		else if((intValue >= 100) && (intValue < 1000)) {
			tempString = "0" + intValue;
		}
		else if(intValue >= 1000) {
			tempString = "" + intValue;
		}
		else {
			tempString = "";
		}

		return tempString.getBytes();
	}

	public int byteToInt(byte[] value)
	{
		// Parses the ASCII digits after trimming spaces; non-digit content throws
		// NumberFormatException.
		String string = new String(value);
		string = string.trim();

		return( Integer.parseInt(string) );
	}

	public byte[] ReadStream()
	{
		int len = 8, rc = 0, readcnt = 0;
		int acklen = 8, remain = 0;
		byte[] bRead = null;
		byte[] bAck	 = new byte[len];

		try {
			// Loops because a single read can return fewer bytes than asked.
			while (rc < len) {
				readcnt = dis.read(bAck, rc, (len - rc));
				if (readcnt < 0) return null;
				rc = rc + readcnt;
			}

			byte[] bMsgLen = new byte[4];
			for (int i = 0; i < 4; i++) {
				bMsgLen[i] = bAck[i + 4];
			}

			acklen = byteToInt(bMsgLen);

			// A length of 8 or less means a header-only frame, returned as the 8 header bytes.
			if (acklen <= 8) {
				return bAck;
			} else {
				bRead = new byte[acklen];
				for (int i = 0; i < 8; i++) {
					bRead[i] = bAck[i];
				}
			}

			acklen -= 8;
			remain = acklen;
			readcnt = rc = 0;

			while (rc < acklen) {
				// Body bytes are written after the copied header; with a length field of 0020, 12
				// body bytes are read into positions 8 to 19.
				readcnt = dis.read(bRead, rc + 8, remain);
				if (readcnt < 0) {
					return null;
				}
				rc += readcnt;
				remain -= readcnt;
			}
		} catch (IOException e) {
			// 접속 문제 생김 - 연결 닫기
			netClose();
			// Null tells netLogin and netRequest that no frame was read.
			return null;
		}
		return bRead;
	}

	public void startNetThread()
	{
		doNet	= new DoNetwork(this);
		doNet.start();
	}

	public void networkException(Exception ex, String errcode)
	{
		// 접속 문제 생김 - 연결 닫기
		netClose();

		killThread();
	}

	public void killThread()
	{

	}

	void Call_response()
	{
		// Starts the 60-second TasK only if none is pending, and cancels the 5-second DataTask
		// started by Call_request.
		if(StaticObj.tm == null) {
			StaticObj.tm = new Timer();
			StaticObj.tm.schedule(new TasK(), 60000);
		}
		if(StaticObj.dtm != null) {
			StaticObj.dtm.cancel();
			StaticObj.dtm = null;
		}
	}
	void Call_request()
	{
		// Cancels the pending 60-second TasK and starts a 5-second DataTask unless one already
		// exists; Call_response cancels it once a frame is read.
		if(StaticObj.tm != null) {
			StaticObj.tm.cancel();
			StaticObj.tm = null;
		}
		if(StaticObj.dtm == null) {
			StaticObj.dtm = new Timer();
			StaticObj.dtm.schedule(new DataTask(), 5000);
		}
	}


	/**
	 * Reads the server's login frame without sending anything; returns -1 when none arrives,
	 * otherwise 0 after switching the timers.
	 */
	int netLogin() {
		Call_request();

		// 서버에서 로그인 체크
		if( ReadStream() == null ) {
			return(-1);
		}

		Call_response();

		return(0);
	}

	public void netRequest()
	{
		try {
			Log.e("yun_log", "in netRequest()");

			Call_request();
			// Message body format is body|phoneNo|XM|.
			if (!SendData(StaticObj.szCmd, body + "|" + phoneNo + "|XM|")) {
				netClose();
				Log.e("yun_log", "in netClose()");
				return;
			}

			// 서버에서 읽기
			if (ReadStream() == null) return;

			// Reached only when a reply frame was read.
			Call_response();
		}catch (Exception e){

			// Any runtime exception, such as a non-numeric length field, closes the connection.
			netClose();

			HashMap<String,String> map = new HashMap<String, String>();
			map.put("url", StaticObj.PUSH_RESPONSE_URL);
			map.put("sendId", body);
			map.put("phone", phoneNo);

		}
	}
}
