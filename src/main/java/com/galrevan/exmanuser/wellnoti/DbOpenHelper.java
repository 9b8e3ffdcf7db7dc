/*
 * Wraps one SQLite table of notification rows, with columns named in WellNotiDataBases.CreateDB,
 * behind open, insert, update, delete and query calls. open must run first. It builds the
 * SQLiteOpenHelper and stores the writable database in the static mDB, which every instance then
 * shares. Every other method works on that field. close closes it for all instances until open is
 * called again.
 */
package com.galrevan.exmanuser.wellnoti;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper {

    private static final String DATABASE_NAME = "WellNotiDatabase.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Static, so a second open replaces the database used by all instances, and close on any one
     * of them closes it for all.
     */
    public static SQLiteDatabase mDB;
    private DatabaseHelper mDBHelper;
    private Context mCtx = null;

    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL( WellNotiDataBases.CreateDB._CREATE0 );
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Runs when the stored version is below DATABASE_VERSION and only removes the table.
            db.execSQL("DROP TABLE IF EXISTS "+ WellNotiDataBases.CreateDB._TABLENAME0);
        }
    }

    public DbOpenHelper(Context context) {
        mCtx = context;
    }

    /**
     * Opening a writable database makes SQLiteOpenHelper call onCreate the first time the file is
     * created.
     */
    public DbOpenHelper open() throws SQLException {
        mDBHelper = new DatabaseHelper(mCtx, DATABASE_NAME, null, DATABASE_VERSION);
        mDB = mDBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Calls onCreate by hand on the open database. The statement uses "if not exists", so calling
     * this when the table already exists leaves it unchanged.
     */
    public void create() {
        mDBHelper.onCreate(mDB);
    }

    public void close() {
        mDB.close();
    }

    public boolean isDbOpen() {
        boolean result = false;
        if ( mDB.isOpen() ) {
            result = true;
        }
        return result;
    }

    /**
     * Writes the given id into _id, the integer primary key. SQLiteDatabase.insert returns the new
     * row id, or -1 when the insert fails, for example on a duplicate id.
     */
    public long insertColumn(long id, String section, String sectionIdx, String sectionInt, String date, String readYn) {
        ContentValues values = new ContentValues();
        values.put(WellNotiDataBases.CreateDB._ID, id);
        values.put(WellNotiDataBases.CreateDB.SECTION, section);
        values.put(WellNotiDataBases.CreateDB.SECTIONIDX, sectionIdx);
        values.put(WellNotiDataBases.CreateDB.SECTIONINT, sectionInt);
        values.put(WellNotiDataBases.CreateDB.DATE, date);
        values.put(WellNotiDataBases.CreateDB.READYN, readYn);
        return mDB.insert(WellNotiDataBases.CreateDB._TABLENAME0, null, values);
    }

    /**
     * Matches the row by _id and rewrites every other column. It returns true only when at least
     * one row was changed.
     */
    public boolean updateColumn(long id, String section, String sectionIdx, String sectionInt, String date, String readYn) {
        ContentValues values = new ContentValues();
        values.put(WellNotiDataBases.CreateDB.SECTION, section);
        values.put(WellNotiDataBases.CreateDB.SECTIONIDX, sectionIdx);
        values.put(WellNotiDataBases.CreateDB.SECTIONINT, sectionInt);
        values.put(WellNotiDataBases.CreateDB.DATE, date);
        values.put(WellNotiDataBases.CreateDB.READYN, readYn);
        // The id is a long, so the built where clause always holds a plain number.
        return mDB.update(WellNotiDataBases.CreateDB._TABLENAME0, values, WellNotiDataBases.CreateDB._ID + "=" + id, null) > 0;
    }

    public void deleteAllColumns() {
        mDB.delete(WellNotiDataBases.CreateDB._TABLENAME0, null, null);
    }

    public boolean deleteColumn(long id) {
        // Returns true when a row with this _id existed and was removed.
        return mDB.delete(WellNotiDataBases.CreateDB._TABLENAME0, WellNotiDataBases.CreateDB._ID + "=" + id, null) > 0;
    }

    /**
     * Selects every row and column in storage order; the caller must close the cursor.
     */
    public Cursor SelectColumns() {
        return mDB.query(WellNotiDataBases.CreateDB._TABLENAME0, null, null, null, null, null, null);
    }

    /**
     * column is placed into the ORDER BY clause as written, so it must be a real column name, such
     * as date, optionally followed by DESC.
     */
    public Cursor sortColumn(String column) {
        return mDB.rawQuery( "SELECT * FROM " + WellNotiDataBases.CreateDB._TABLENAME0 + " ORDER BY " + column + ";", null);
    }
}
