/*
 * Appends timestamped log lines to one private SharedPreferences string, gated by static flags,
 * and can read the whole log back.
 */
package com.galrevan.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrevan.exmanuser.StaticObj;

/******************************************
 * 디버깅용 로그 (앱 내부 스트로지에 저장 -기본)
 *****************************************/
public class LogWrite {
	private Context context;
	private Util util = new Util();

	public LogWrite(Context paramContext) {
		this.context = paramContext;
	}


	public void add(String paramString1, String paramString2) {
		try {
			if (!StaticObj.bLogYn)
				return;
			// Level "F" records every tag; any other level records only matching tags. With level
			// "E", add("E", …) is stored and add("D", …) is dropped.
			if ((!StaticObj.LogLevel.equals("F")) && (!paramString1.equals(StaticObj.LogLevel)))
				return;
			SharedPreferences localSharedPreferences = this.context.getSharedPreferences("appLogInfo", Context.MODE_PRIVATE);
			// Each call reads the whole stored string, then appends a newline, the time, "=>[tag]
			// " and the message. commit then writes it back synchronously.
			String str = localSharedPreferences.getString("log", "") + "\n" + Util.dtCurrent("yyyy-MM-dd HH:mm:ss") + "=>[" + paramString1 + "] " + paramString2;
			SharedPreferences.Editor localEditor = localSharedPreferences.edit();
			localEditor.putString("log", str);
			localEditor.commit();
		} catch (Exception localException) {
		}
	}

	public static String getLog(Context paramContext) {
		return paramContext.getSharedPreferences("appLogInfo", Context.MODE_PRIVATE).getString("log", "");
	}

}
