package com.galrevan.exmanuser.album.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's local store "AlbumInfo.db", which holds album posts, attachment upload state,
 * categories and post settings.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	public SQLiteHelper(Context context) {
		// Schema version 1. Raising it runs onUpgrade, which drops every table and all stored
		// rows, including uploads not yet finished.
		super(context, "AlbumInfo.db", null, 1);		
	}

	/**
	 * Runs only when the database file does not yet exist. Schema edits here reach existing
	 * installs only through a version bump and onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		//앨범정보
		db.execSQL("CREATE TABLE PAPS_ALBUM_BOARD_T (" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +   //id				INTEGER PRIMARY KEY AUTOINCREMENT
				"c_idx INTEGER, " + 						 //c_idx			INTEGER
				"group_cd TEXT, " +				             //group_cd			TEXT
				"b_writer TEXT, " +				             //b_writer		TEXT
				"b_title TEXT, " +				             //b_title			TEXT
				"b_content TEXT, " +			             //b_content		TEXT
				"b_upload INTEGER, " +			             //b_upload		INTEGER
				"b_open INTEGER);");			             //b_open			INTEGER
		
		
		//이미지 전송 정보
		db.execSQL("CREATE TABLE PAPS_ALBUM_ATTACH_T (" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +   	//id				INTEGER PRIMARY KEY AUTOINCREMENT
				"image_id TEXT, " +       						//image_id			TEXT
				"b_idx INTEGER, " +             				//b_idx				INTEGER
				"cust_id TEXT, " +								//cust_id			TEXT
				"image_name TEXT,  " +				            //image_name		TEXT
				"orientation TEXT, " +				            //orientation		TEXT
				"width_o TEXT, " +			                	//width_o			TEXT
				"height_o TEXT, " +								//height_o			TEXT				
				"image_path TEXT, " +			             	//image_path		TEXT	
				"a_file_path TEXT, " +				            //a_file_path		TEXT
				"a_file_path_o TEXT, " +			            //a_file_path_o		TEXT
				"a_file_path_r TEXT, " +		             	//a_file_path_r		TEXT
				"a_file_path_t TEXT, " +			            //a_file_path_t		TEXT				
				"a_file_path_o_db TEXT, " +			            //a_file_path_o_db	TEXT
				"a_file_path_r_db TEXT, " +		             	//a_file_path_r_db	TEXT
				"a_file_path_t_db TEXT, " +			            //a_file_path_t_db	TEXT	
				"a_size_o INTEGER, " +			             	//a_size_o			INTEGER
				"a_size_r INTEGER, " +			             	//a_size_r			INTEGER
				"a_size_t INTEGER, " +			             	//a_size_t			INTEGER				
				"a_file_name TEXT, " +			             	//a_file_name		TEXT
				"a_extension TEXT, " +			             	//a_extension		TEXT
				"a_quality TEXT, " +			             	//a_quality			TEXT
				"upload_status TEXT, " +		             	//upload_status		TEXT
				"upload_retry INTEGER, " +	             	//upload_retry		INTEGER
				"reg_date TEXT, " +			             	//reg_date			TEXT
				"upload_date TEXT);");		             	//upload_date		TEXT				
		
		
		//카테고리 정보
		db.execSQL("CREATE TABLE PAPS_ALBUM_CUST_T (" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +   	//id				INTEGER PRIMARY KEY AUTOINCREMENT
				"cust_id TEXT, " +       						//cust_id			TEXT
				"cust_name TEXT, " +             				//cust_name			TEXT
				"cust_sex TEXT, " +								//cust_sex			TEXT
				"part_cd TEXT, " +				            //part_cd				TEXT
				"part_name TEXT, " +				            //part_name				TEXT
				"belt_cd TEXT, " +			                	//belt_cd				TEXT
				"belt_name TEXT);");								//belt_name					TEXT				

		
		//게시물 정보
		db.execSQL("CREATE TABLE PAPS_BOARD_INFO_T (" +
				"id INTEGER PRIMARY KEY AUTOINCREMENT, " +   //id			INTEGER PRIMARY KEY AUTOINCREMENT
				"cid TEXT, " +      						 //cid			TEXT
				"title TEXT, " +             				 //title			TEXT
				"content TEXT, " +				             //content		TEXT
				"custs TEXT, " +				             //custs			TEXT
				"upset TEXT, " +			                 //upset			TEXT
				"opset TEXT, " +							 //opset			TEXT				
				"imgsg TEXT, " +			             	 //imgsg			TEXT	
				"imgsc TEXT, " +				             //imgsc			TEXT
				"code TEXT, " +			                 	 //code			TEXT
				"bid TEXT, " +				           	 //bid			TEXT
				"group_code TEXT, " +		             	 //group_code	TEXT
				"quality TEXT, " +			                 //quality		TEXT				
				"opatt TEXT, " +			             	//opatt			TEXT	
				"photo_size TEXT, " +			             //photo_size	TEXT
				"user_type TEXT, " +			             //user_type		TEXT
				"login_name TEXT, " +			             //login_name	TEXT
				"login_id TEXT, " +		             	 //login_id			TEXT
				"group_name TEXT, " +			             //group_name		TEXT				
				"network TEXT, " +			                //network			TEXT				
				"thum INTEGER, " +			             	 //thum			INTEGER	
				"resize INTEGER, " +			             //resize		INTEGER
				"focus INTEGER, " +			             //focus			INTEGER
				"upload_max_count INTEGER);");			 //upload_max_count	INTEGER 
		
	}

	/**
	 * Drops rather than migrates, so all local data is lost on any version increase. No foreign
	 * keys are declared, so the drop order does not matter.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		db.execSQL("DROP TABLE IF EXISTS PAPS_ALBUM_BOARD_T");
		db.execSQL("DROP TABLE IF EXISTS PAPS_ALBUM_ATTACH_T");
		db.execSQL("DROP TABLE IF EXISTS PAPS_ALBUM_CUST_T");
		db.execSQL("DROP TABLE IF EXISTS PAPS_BOARD_INFO_T");
		
		//비콘 정보
		db.execSQL("DROP TABLE IF EXISTS PAPS_BEACON_INFO_T");
		
		// Rebuilds the current schema. A lower version than the stored one does not come here; the
		// default SQLiteOpenHelper downgrade throws instead.
		onCreate(db);
		
	}

	
	
}
