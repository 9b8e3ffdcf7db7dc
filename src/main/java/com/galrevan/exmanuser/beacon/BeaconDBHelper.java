/*
 * Keeps two on-device SQLite log tables: raw beacon scan records and beacon monitoring records
 * waiting to be uploaded. One instance is made through getInstance, and its constructor opens a
 * writable database once; every method reuses that db handle. Each insert runs in its own
 * transaction, and each select returns a Cursor for the caller to close, or null if the query
 * threw. Monitor rows are written with tran_yn 'N', read oldest first by
 * select_beacon_monitor_t_upload and flagged 'Y' one at a time by update_beacon_monitor_t_tran_yn.
 */
package com.galrevan.exmanuser.beacon;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galrevan.exmanuser.item.BeaconCustItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BeaconDBHelper extends SQLiteOpenHelper {

	/**
	 * Shared handle for all methods, opened in the constructor and kept for the lifetime of the
	 * singleton.
	 */
	private SQLiteDatabase db;

	// If you change the database schema, you must increment the database
	// version and onUpgrade method.
	public static final int DB_VERSION = 6;

	public static final String DB_NAME = "beacon.db";

	// Beacon 스캔 로그
	private String CREATE_BEACON_SCAN_LOG_T = "create table beacon_scan_log_t "
			+ "(idx integer primary key autoincrement, "
			+ "mac_address TEXT, "
			+ "service_uuid TEXT, "
			+ "type_code TEXT, "
			+ "type_name TEXT, "
			+ "id1 TEXT, "
			+ "id2 TEXT, "
			+ "id3 TEXT, "
			+ "tx_power TEXT, "
			+ "rssi TEXT, "
			+ "reg_date TEXT);";

	// Beacon 모니터링 로그
	private String CREATE_BEACON_MONITOR_LOG_T = "create table beacon_monitor_log_t "
			+ "(idx integer primary key autoincrement, "
			+ "group_cd TEXT, "
			+ "cust_cd TEXT, "
			+ "cust_nm TEXT, "
			+ "mac_address TEXT, "
			+ "state TEXT, "
			+ "tran_yn TEXT, "
			+ "reg_date TEXT);";
	
	private static BeaconDBHelper mInstance = null;

	/**
	 * getWritableDatabase is what triggers onCreate on a fresh install or onUpgrade after a
	 * version bump, so the schema exists before any method runs.
	 */
	private BeaconDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		db = getWritableDatabase();
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot build two helpers; only the context from
	 * the first call is ever used.
	 */
	public static synchronized BeaconDBHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new BeaconDBHelper(context);
		}
		return mInstance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_BEACON_MONITOR_LOG_T);
		db.execSQL(CREATE_BEACON_SCAN_LOG_T);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops regardless of oldVersion, so no data is migrated between versions.
		db.execSQL("DROP TABLE IF EXISTS " + "beacon_monitor_log_t");
		db.execSQL("DROP TABLE IF EXISTS " + "beacon_scan_log_t");
		onCreate(db);
	}
	
	@Override
	public synchronized void close() {
		super.close();
	}
	
	public void insert_beacon_scan_t(BeaconCustItem bcustInfo) {

		try {
			// If setTransactionSuccessful is not reached, the endTransaction in finally rolls the
			// insert back; exceptions other than SQLException still propagate after that rollback.
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("mac_address", bcustInfo.getsMacAddress());
			values.put("service_uuid", bcustInfo.getmServiceUuid());
			values.put("type_code", bcustInfo.getmBeaconTypeCode());
			// Stores the enum name from BeaconUtil.getBeaconType, e.g. "IBEACON" or "ETC" when no
			// case matches.
			values.put("type_name", BeaconUtil.getBeaconType(bcustInfo.getmServiceUuid(), bcustInfo.getmBeaconTypeCode()).name());

			// 식별자는 최대 3개(id1 ~ id3)까지 저장
			for (int i = 0; i < bcustInfo.getmIdentifiers().size(); i++) {
				// Only the first three identifiers are kept: with five identifiers, indexes 0 to 2
				// fill id1 to id3; with one, id2 and id3 stay null.
				if (i > 2) {
					break;
				}
				values.put("id" + (i + 1), bcustInfo.getmIdentifiers().get(i).toString());
			}
			values.put("tx_power", bcustInfo.getmTxPower());
			values.put("rssi", bcustInfo.getmRssi());
			// This fixed-width timestamp sorts as text in time order, which the ORDER BY reg_date
			// queries below depend on.
			values.put("reg_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));
			
			db.insert("beacon_scan_log_t", null, values);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	public Cursor select_beacon_scan_t(String sMacAddress) {
		Cursor c = null;

		try {
			// String.valueOf turns a null address into the text "null", so a null argument matches
			// rows stored with that literal rather than throwing.
			c = db.rawQuery("select * from beacon_scan_log_t where mac_address = ?", new String[] { String.valueOf(sMacAddress) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		return c;
	}

	/**
	 * Returns the newest nDeleteCount scan rows for one address.
	 */
	public Cursor test_select_beacon_scan_t(String sMacAddress, int nDeleteCount) {
		Cursor c = null;

		try {
			c = db.rawQuery("select * from beacon_scan_log_t where mac_address = ?"
				+ " ORDER BY reg_date DESC LIMIT " + nDeleteCount, new String[] { String.valueOf(sMacAddress) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		return c;
	}

	/**
	 * Empties the table; AUTOINCREMENT keeps counting, so new idx values do not restart at 1.
	 */
	public void delete_beacon_scan_t() {
		try {
			db.execSQL("delete from beacon_scan_log_t");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delete_beacon_scan_t(String sMacAddress) {
		try {
			db.execSQL("delete from beacon_scan_log_t where mac_address = ?", new Object[] { String.valueOf(sMacAddress) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the oldest rows for one address: with 10 rows and nDeleteCount 3, the three earliest
	 * reg_date rows go and 7 remain.
	 */
	public void delete_beacon_scan_t_regdate_desc(String sMacAddress, int nDeleteCount) {
		try {
			db.execSQL("delete from beacon_scan_log_t WHERE idx IN (SELECT idx FROM beacon_scan_log_t where mac_address = ?"
				+ " ORDER BY reg_date ASC LIMIT " + nDeleteCount + ")", new Object[] { String.valueOf(sMacAddress) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes state and reg_date from the item itself, unlike insert_beacon_conn_monitor_t, which
	 * takes the state as an argument and stamps the current time.
	 */
	public void insert_beacon_monitor_t(BeaconCustItem bcustInfo) {

		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("group_cd", bcustInfo.getsGroupCd());
			values.put("cust_cd", bcustInfo.getsCustCd());
			values.put("cust_nm", bcustInfo.getsCustNm());
			values.put("mac_address", bcustInfo.getsMacAddress());
			values.put("state", bcustInfo.getnConnState());
			values.put("reg_date", bcustInfo.getDtWrite());
			values.put("tran_yn", "N");
			db.insert("beacon_monitor_log_t", null, values);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		Log.d("#DBHelper", "INSERT beacon_monitor_log_t");
	}

	public void insert_beacon_conn_monitor_t(int nConnState, BeaconCustItem bcustInfo) {

		try {
			db.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("group_cd", bcustInfo.getsGroupCd());
			values.put("cust_cd", bcustInfo.getsCustCd());
			values.put("cust_nm", bcustInfo.getsCustNm());
			values.put("mac_address", bcustInfo.getsMacAddress());
			values.put("state", nConnState);
			values.put("reg_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis())));
			values.put("tran_yn", "N");
			db.insert("beacon_monitor_log_t", null, values);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		Log.d("#DBHelper", "INSERT beacon_monitor_log_t");
	}

	public Cursor select_beacon_monitor_t(String sMacAddress) {
		Cursor c = null;

		try {
			c = db.rawQuery("select * from beacon_monitor_log_t where mac_address = ?", new String[] { String.valueOf(sMacAddress) });
		} catch (Exception e) {
			e.printStackTrace();
		}

		return c;
	}

	public Cursor select_beacon_monitor_t_upload() {
		Cursor c = null;

		try {
			// Ascending idx gives insertion order, so pending rows are returned oldest first.
			c = db.rawQuery("select * from beacon_monitor_log_t where tran_yn = 'N' order by idx asc", null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return c;
	}

	/**
	 * Rows are only flagged, not removed; they stay until one of the delete methods runs.
	 */
	public void update_beacon_monitor_t_tran_yn(int idx) {
		try {
			db.execSQL("update beacon_monitor_log_t set tran_yn = 'Y' where idx = " + idx);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delete_beacon_monitor_t() {
		try {
			db.execSQL("delete from beacon_monitor_log_t");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void delete_beacon_monitor_t(String sMacAddress) {
		try {
			db.execSQL("delete from beacon_monitor_log_t where mac_address = ?", new Object[] { String.valueOf(sMacAddress) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same oldest-first trimming as delete_beacon_scan_t_regdate_desc, applied to the monitor
	 * table.
	 */
	public void delete_beacon_monitor_t_regdate_desc(String sMacAddress, int nDeleteCount) {
		try {
			db.execSQL("delete from beacon_monitor_log_t WHERE idx IN (SELECT idx FROM beacon_monitor_log_t where mac_address = ?"
				+ " ORDER BY reg_date ASC LIMIT " + nDeleteCount + ")", new Object[] { String.valueOf(sMacAddress) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
