/*
 * Keeps one SQLiteOpenHelper per process over a database file holding a single table, share_t.
 * insert_share_t writes a list of ShareItem rows in one transaction, select_share_t returns a
 * Cursor for a caller-built clause and delete_share_t empties the table. All three go through the
 * single writable connection opened while the instance is constructed.
 */
package com.galrevan.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.galrevan.exmanuser.item.ShareItem;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {
	
	public static final int DB_VERSION = 1;
	public static final String DB_NAME = "kidslove.db";

	private static DBHelper mInstance = null;

	private String CREATE_SHARE_T = "create table share_t (share_type TEXT, item_type INTEGER, manifest_package TEXT, app_name TEXT, body_text TEXT, app_icon TEXT, link_url TEXT, image_url TEXT);";
	/**
	 * This field initializer runs right after the superclass constructor, so the first getInstance
	 * call opens the database file and runs onCreate on a fresh install.
	 */
	private SQLiteDatabase db = getWritableDatabase();
	
    /**
     * The method is synchronized so concurrent first calls build only one helper. Once built, any
     * later ctx is ignored.
     */
    public static synchronized DBHelper getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new DBHelper(ctx);
        }
        return mInstance;
    }

	private DBHelper(Context context) {
    	super(context, DB_NAME, null, DB_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {

        db.execSQL(this.CREATE_SHARE_T);
	}

	/**
	 * With DB_VERSION at 1 this never runs. Raising the version would call this empty body and
	 * leave share_t as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

    @Override
    public synchronized void close() {
        super.close();
    }

	public void insert_share_t(ArrayList<ShareItem> mShareItem){
		
		
		try {
			// If an SQLException escapes, setTransactionSuccessful is skipped and endTransaction
			// rolls back every row. SQLiteDatabase.insert, however, reports a failed row by
			// returning -1 rather than throwing, so that row is simply missing while the others
			// still commit.
			db.beginTransaction();
			ContentValues values = null;
			for(int i = 0 ; i < mShareItem.size(); i++){
			 values = new ContentValues();
					values.put("share_type", mShareItem.get(i).getsShareType());
					values.put("item_type", mShareItem.get(i).getnItemType());
					values.put("manifest_package", mShareItem.get(i).getsManifestPackage());
					values.put("app_name", mShareItem.get(i).getsAppName());		
					values.put("body_text", mShareItem.get(i).getsBodyText());
					values.put("app_icon", mShareItem.get(i).getsAppIconUrl());
					values.put("link_url", mShareItem.get(i).getsLinkUrl());
					values.put("image_url", mShareItem.get(i).getsImageUrl());
				db.insert("share_t", null, values);
			}
			db.setTransactionSuccessful();
		} catch (SQLException e1) {
		}finally{
			db.endTransaction();
		}
		
		Log.d("#DBHelper", "INSERT SHARE_T");  

	}
	
	public Cursor select_share_t(String sWhere) {	

    	try{    		
    		if(db!=null) {
    			// sWhere is pasted after the table name as-is. An empty string selects every row,
    			// otherwise it must start with a keyword such as where. The caller owns the
    			// returned Cursor and must close it, and must allow for null.
    			String sSql = "select * from share_t " + sWhere;
    			return db.rawQuery(sSql,null);
    		}
    	}catch(Exception e){
    		return null;
    	}
    	return null;
    }
	
	public void delete_share_t(){	

    	try{    		
    		if(db!=null) {
    			// With no where clause this removes every row but keeps the table.
    			db.execSQL("delete from share_t");
    		}
    	}catch(Exception e){
    	}
    }

}
