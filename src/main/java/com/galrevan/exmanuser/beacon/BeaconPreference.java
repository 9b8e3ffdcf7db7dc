/*
 * Stores beacon settings and per-beacon scan switches in SharedPreferences files whose names all
 * start with "beacon_". General settings share one file named after PREF_NAME_SETTING; each beacon
 * has its own file named after its MAC address, and a further file named after
 * PREF_NAME_BEACON_USE mirrors every beacon's Y/N flag under its MAC address. Every save method
 * writes synchronously with commit and returns its result, and every restore method supplies a
 * default when the key was never saved. Reading a beacon's flag also rewrites the mirror, so the
 * two stay in step whenever either is touched.
 */
package com.galrevan.exmanuser.beacon;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;

import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.BeaconCustItem;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;

public class BeaconPreference {

	private static final String PREF_NAME_SETTING = "setting";

	private static final String KEY_SETTING_SCAN_EXIT_TIME = "scan_exit_time"; // 스캔 보유 시간
	/**
	 * Labels for a choice list; the saved setting itself is a plain int, defaulting to 30 in
	 * restore_setting_scan_exit_time.
	 */
	public static final CharSequence[] VALUE_SETTING_SCAN_EXIT_TIME = { "30초(기본)", "1분", "2분", "5분", "10분", "30분", "60분" };

	private static final String KEY_SETTING_SCAN_EXIT_TIME_PERIOD = "scan_exit_time_period"; // 레이더 주기
	public static final CharSequence[] VALUE_SETTING_SCAN_EXIT_TIME_PERIOD = { "5초", "10초", "30초(기본)", "1분", "2분", "3분", "5분" };

	private static final String KEY_SETTING_SOUND_YN = "sound_yn"; // 알림 - 알림음 사용 여부 (Y, N)
	private static final String KEY_SETTING_SOUND_URI = "sound_uri"; // 알림 - 알림음 URI

	private static final String KEY_SETTING_SOUND_VOLUME = "sound_volume";

	private static final String KEY_SETTING_VIBE_YN = "vibe_yn"; // 알림 - 진동 사용 여부 (Y, N)
	private static final String KEY_SETTING_LIGHT_YN = "light_yn"; // 알림 - LED 사용 여부 (Y, N)
	private static final String KEY_SETTING_VIBE_TIME = "vibe_time"; // 알림 - 진동 시간

	// 현장 알림 여부 저장
	private static final String KEY_SETTING_ALARM_FIX_YN = "alarm_fix_yn";

	// 현장 발견 알림 관련 상수값 저장
	private static final String KEY_NOTIFICATION_BEACON_DEVICE_CHANNEL_ID = "device_channel_id";

	/* 비콘 사용 관련 */
	private static final String KEY_MACADDRESS_SCAN_USE_YN = "scan_use_yn";

	/**
	 * Names the mirror file "beacon_use", in which each key is a MAC address and each value is
	 * that beacon's Y/N scan flag.
	 */
	public static final String PREF_NAME_BEACON_USE = "use";

	/**
	 * The prefix is added here, so "setting" opens beacon_setting and a MAC address opens beacon_
	 * followed by that address.
	 */
	public static SharedPreferences restore_pref_name(Context context, String pref_name) {

		/* 생성된 SharedPreferences 값들을 리턴한다. */
		return context.getSharedPreferences("beacon_" + pref_name, Context.MODE_PRIVATE);
	}

	/* 비콘 사용 여부 해제와 함께 관련 SharedPreference 삭제 */
	public static void delete_pref_name(Context context, String pref_name) {
		// The mirror is set to "N" first, so the beacon reads as off even if the file removal
		// below fails.
		restore_pref_name(context, PREF_NAME_BEACON_USE).edit().putString(pref_name, "N").commit();
		// deleteSharedPreferences exists only from API 24; older devices fall back to finding and
		// deleting the XML file by hand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			context.deleteSharedPreferences("beacon_" + pref_name);
		} else {
			try {
				// A null result makes Arrays.asList throw NullPointerException, which the catch
				// below absorbs, so nothing is deleted.
				File[] fs = getPreferenceForFiles(context);
				Queue<File> files = new LinkedList<File>(Arrays.asList(fs));
				while (files.size() > 0) {
					File file = files.poll();
					if (file.isFile()) {
						// Matches the exact file name, e.g. beacon_ plus the name plus ".xml", and
						// stops at the first hit.
						if (file.getName().equals("beacon_" + pref_name + ".xml")) {
							file.delete();
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/* 설치된 Preference파일의 경로에서 간단한 파일명을 읽어온다. */
	public static File[] getPreferenceForFiles(Context context) {
		// preference는 "/data/data/PACKAGE_NAME/shared_prefs/~~~~.xml 이다
		// 이경로로 File 객체를 지정하여 리턴해준다.
		String prefPath = "/data/data/" + context.getPackageName() + "/shared_prefs/";
		// Builds the path from the package name; if it is not a directory the method returns null,
		// and listFiles itself can also return null.
		File f = new File(prefPath);
		if (f.isDirectory()) {
			return f.listFiles();
		}
		return null;
	}

	/*
	 * setting
	 */
	/* 스캔 보유 시간 설정 */
	public static boolean save_setting_scan_exit_time(Context context, int setting_scan_exit_time) {
		SharedPreferences.Editor editor = restore_pref_name(context, PREF_NAME_SETTING).edit();
		editor.putInt(KEY_SETTING_SCAN_EXIT_TIME, setting_scan_exit_time);
		return editor.commit();
	}

	public static int restore_setting_scan_exit_time(Context context) {
		SharedPreferences prefs = restore_pref_name(context, PREF_NAME_SETTING);
		// 30 is returned when nothing has been saved.
		return prefs.getInt(KEY_SETTING_SCAN_EXIT_TIME, 30);
	}

	/* 스캔 보유 시간(Radar) 설정 */
	public static boolean save_setting_scan_exit_time_period(Context context, int setting_scan_time_period) {
		SharedPreferences.Editor editor = restore_pref_name(context, PREF_NAME_SETTING).edit();
		editor.putInt(KEY_SETTING_SCAN_EXIT_TIME_PERIOD, setting_scan_time_period);
		return editor.commit();
	}

	public static int restore_setting_scan_exit_time_period(Context context) {
		SharedPreferences prefs = restore_pref_name(context, PREF_NAME_SETTING);
		// Also defaults to 30 when unset.
		return prefs.getInt(KEY_SETTING_SCAN_EXIT_TIME_PERIOD, 30);
	}

	/* 알림음 사용 여부 설정 */
	public static boolean save_setting_sound_yn(Context context, String setting_sound_yn) {
		SharedPreferences.Editor editor = restore_pref_name(context, PREF_NAME_SETTING).edit();
		editor.putString(KEY_SETTING_SOUND_YN, setting_sound_yn);
		return editor.commit();
	}

	public static String restore_setting_sound_yn(Context context) {
		SharedPreferences prefs = restore_pref_name(context, PREF_NAME_SETTING);
		return prefs.getString(KEY_SETTING_SOUND_YN, "Y");
	}

	/* 알림음 URI 설정 */
	public static boolean save_setting_sound_uri(Context context, String setting_sound_uri) {
		SharedPreferences.Editor editor = restore_pref_name(context, PREF_NAME_SETTING).edit();
		editor.putString(KEY_SETTING_SOUND_URI, setting_sound_uri);
		return editor.commit();
	}

	public static String restore_setting_sound_uri(Context context) {
		SharedPreferences prefs = restore_pref_name(context, PREF_NAME_SETTING);
		// An unset URI falls back to the string form of StaticObj.HAND_GRAB_DEFAULT_SOUND_URI.
		return prefs.getString(KEY_SETTING_SOUND_URI, StaticObj.HAND_GRAB_DEFAULT_SOUND_URI.toString());
	}

	/* 진동 사용 여부 설정 */
	public static boolean save_setting_vibe_yn(Context context, String setting_vibe_yn) {
		SharedPreferences.Editor editor = restore_pref_name(context, PREF_NAME_SETTING).edit();
		editor.putString(KEY_SETTING_VIBE_YN, setting_vibe_yn);
		return editor.commit();
	}

	public static String restore_setting_vibe_yn(Context context) {
		SharedPreferences prefs = restore_pref_name(context, PREF_NAME_SETTING);
		return prefs.getString(KEY_SETTING_VIBE_YN, "Y");
	}

	/* 알림음 볼륨 설정 */
	public static boolean save_setting_sound_volume(Context context, int sound_volume) {
		SharedPreferences.Editor editor = restore_pref_name(context, PREF_NAME_SETTING).edit();
		editor.putInt(KEY_SETTING_SOUND_VOLUME, sound_volume);
		return editor.commit();
	}

	public static int restore_setting_sound_volume(Context context) {
		SharedPreferences prefs = restore_pref_name(context, PREF_NAME_SETTING);
		final AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// When unset, the default is the current notification stream volume, so it follows the
		// system volume at the moment of reading.
		return prefs.getInt(KEY_SETTING_SOUND_VOLUME, mgr.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
	}

	/* 현장알림 팝업 설정 변경 */
	public static boolean save_setting_alarm_fix_yn(Context context, String yn) {
		SharedPreferences.Editor editor = restore_pref_name(context, PREF_NAME_SETTING).edit();
		editor.putString(KEY_SETTING_ALARM_FIX_YN, yn);
		return editor.commit();
	}

	public static String restore_setting_alarm_fix_yn(Context context) {
		SharedPreferences prefs = restore_pref_name(context, PREF_NAME_SETTING);
		return prefs.getString(KEY_SETTING_ALARM_FIX_YN, "N");
	}

	/* 현장알림 LED 설정 */
	public static boolean save_setting_light_yn(Context context, String yn) {
		SharedPreferences.Editor editor = restore_pref_name(context, PREF_NAME_SETTING).edit();
		editor.putString(KEY_SETTING_LIGHT_YN, yn);
		return editor.commit();
	}

	public static String restore_setting_light_yn(Context context) {
		SharedPreferences prefs = restore_pref_name(context, PREF_NAME_SETTING);
		return prefs.getString(KEY_SETTING_LIGHT_YN, "N");
	}

	/* 현장 알림 진동 시간 */
	public static boolean save_setting_vibe_time(Context context, int vibe_time) {
		SharedPreferences.Editor editor = restore_pref_name(context, PREF_NAME_SETTING).edit();
		editor.putInt(KEY_SETTING_VIBE_TIME, vibe_time);
		return editor.commit();
	}

	public static int restore_setting_vibe_time(Context context) {
		SharedPreferences prefs = restore_pref_name(context, PREF_NAME_SETTING);
		int restore_vibe_time = prefs.getInt(KEY_SETTING_VIBE_TIME, 1);
		// Zero or negative saved values read back as 1: a saved 0 returns 1, a saved 3 returns 3.
		return (restore_vibe_time > 0) ? restore_vibe_time : 1;
	}

	/* 디바이스 알림 채널 */
	public static boolean save_notification_beacon_device_channel_id(Context context, String channel_id) {
		SharedPreferences.Editor editor = restore_pref_name(context, PREF_NAME_SETTING).edit();
		editor.putString(KEY_NOTIFICATION_BEACON_DEVICE_CHANNEL_ID, channel_id);
		return editor.commit();
	}

	public static String restore_notification_beacon_device_channel_id(Context context) {
		SharedPreferences prefs = restore_pref_name(context, PREF_NAME_SETTING);
		// An empty string comes back when no channel id was saved.
		return prefs.getString(KEY_NOTIFICATION_BEACON_DEVICE_CHANNEL_ID, "");
	}

	/*
	 * beacon
	 */

	public static boolean save_cust_scan_use_yn(Context context, String macAddress, String sUse) {

		// Writes the flag to both the mirror and the beacon's own file, but only the second
		// commit's result is returned.
		restore_pref_name(context, PREF_NAME_BEACON_USE).edit().putString(macAddress, sUse).commit();

		SharedPreferences.Editor editor = restore_pref_name(context, macAddress).edit();
		editor.putString(KEY_MACADDRESS_SCAN_USE_YN, sUse);

		return editor.commit();
	}

	public static String restore_cust_scan_use_yn(Context context, String macAddress) {
		SharedPreferences prefs = restore_pref_name(context, macAddress);

		// The per-beacon file is the source; its value, or "N" when the file or key is missing, is
		// copied into the mirror on every read.
		String sUse = prefs.getString(KEY_MACADDRESS_SCAN_USE_YN, "N");
		restore_pref_name(context, PREF_NAME_BEACON_USE).edit().putString(macAddress, sUse).commit();
		return sUse;
	}

	/* 스캔 알림 활성화 중 비콘이 있는지 확인 */
	public static boolean is_cust_all_scan_check(Context context, Collection<BeaconCustItem> collection) {
		// Returns true at the first beacon whose flag is "Y"; an empty collection gives false, and
		// each beacon checked also has its mirror entry rewritten.
		for (BeaconCustItem bcustItem : collection) {
			if (restore_cust_scan_use_yn(context, bcustItem.getsMacAddress()).equals("Y")) {
				return true;
			}
		}
		return false;
	}

}
