/*
 * Runs one photo upload job as a started service. onStartCommand reads the post fields and image
 * list from the intent and drops images already on the server. It resizes the rest through
 * ImageResizeProc or BaseImageResizeProc, and records each resized image as a row in the SQLite
 * table PAPS_ALBUM_ATTACH_T. From then on the main-looper handler mHandler drives each step: auth
 * or direct upload, per-file status updates, at most two retries of pending rows, then
 * registration of the finished post. An "ALBUM" section posts the file list to the server; other
 * sections broadcast the lists to the app. Results reach the app as broadcasts limited to this
 * package, and mServiceStop, set in onDestroy, makes the handler cases and registration methods
 * return without acting.
 */
package com.galrevan.exmanuser.album.service;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.album.network.BaseNewUploadHTTP;
import com.galrevan.exmanuser.album.network.NewSendUploadResultHTTP;
import com.galrevan.exmanuser.album.network.NewUcloudHTTP;
import com.galrevan.exmanuser.album.network.NewUploadHTTP;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import com.galrevan.exmanuser.album.util.CommonInfo;
import com.galrevan.exmanuser.album.util.SQLiteHelper;
import com.galrevan.exmanuser.newalbum.ImageData;
import com.galrevan.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

public class NewUploadService extends Service {

	private static final String TAG = "NewUploadService";
	
	/**
	 * Images sent in the current run. Message 1000 replaces the contents with the resize output,
	 * uploadRetryProc refills it from pending rows, and a batch result clears it.
	 */
	private ArrayList<ImageData> mUploadImageArr = new ArrayList<ImageData>();
	/**
	 * Full list from the intent, including entries whose ServerImage is "Y". fileInfoUpload reads
	 * it again at the end so images already on the server stay in the post.
	 */
	private ArrayList<ImageData> mOriUploadImageArr = new ArrayList<ImageData>();
	private ArrayList<ImageData> mUploadFailImageArr = new ArrayList<ImageData>();
	/**
	 * Rows with upload_status 'Y' read back from SQLite, newest id first. Both registration
	 * methods build their lists from it, so it must be filled before they run.
	 */
	private ArrayList<ImageData> mUploadSuccessImageArr = new ArrayList<ImageData>();
	
	/**
	 * Values copied from intent extras. getStringExtra gives null for a missing key; the checks
	 * below go through Util.nvl, so null and "" are treated alike there.
	 */
	public String GROUP_CODE = "";             //그룹코드
	public String LOGIN_ID = "";           //개인코드
	public String LOGIN_NAME = "";            //이름
	public String QUALITY = "";
	public String GROUP_NAME = "";
	public String NETWORK = "";
	public String USER_TYPE = "";
	public String PHOTO_SIZE = "";
	
	/**
	 * Parsed from a string extra. A missing or non-numeric value makes parseInt throw, and the
	 * catch in onStartCommand then skips PhotoUploadProc, so no upload starts.
	 */
	public int THUMB_RATIO = 0;
	/**
	 * Set to 80 in PhotoUploadProc just before resizing; only the "ALBUM" resizer receives it.
	 */
	public int THUMB_RESIZE_QUALITY = 0;
	
	private String Title = "";
	private String Content = "";
	private String Custs = "";
	private String Upset = "";
	private String Opset = "";
	private String Opatt = "";
	private String Imgsg = "";
	private String Imgsc = "";
	
	private int mFileUploadIndex = 0;
	
	/**
	 * Built as the DB-format date from AlbumUtil, a "/" and the group code. For group code G1 it
	 * ends in "/G1". The resize, auth and upload classes all receive it.
	 */
	private String mUploadPath = "";
	/**
	 * Starts at 1. uploadRetryProc retries only while it is below 3, so a job gets two retries
	 * after the first run; setting it to 3 forces the final branch.
	 */
	private int mRetryCount = 1;
    /**
     * Number of images that needed uploading when the job started. It is not changed by retries
     * and is the total shown in the partial-failure message.
     */
    private int mUploadTotalCount = 0;
	private boolean mServiceStop = false;
	
	/**
	 * Empty means a new post, anything else an existing one. The toast text after registration is
	 * chosen on this, and it is broadcast as "bid".
	 */
	private String Bid = "";
	private String mUploadFailCodeArr = "";
	
	private String sBanner = "";
	
	/**
	 * Comes from the intent or is set by uploadRetryProc. When true, message 1000 deletes the old
	 * pending rows by image_path before inserting the resized entries.
	 */
	private boolean retryUpload = false;
	private boolean isAuthInfo = false;
	
	/**
	 * "ALBUM" selects the album resize, upload and registration classes. Any other value, or null
	 * through Util.nvl, selects the base variants.
	 */
	private String sSection = "";																							//section type
	private String sLat = "";
	private String sLon = "";
	private String sLocation = "";
	private String sCustArr1 = "";
	private String sCustArr2 = "";
	private String sCustArr3 = "";
	private String sCustArr4 = "";
	private String sCustArr5 = "";
	private String sCustArr6 = "";
	
	
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Clears both tables, copies every extra into fields, builds the upload path and starts the
	 * job. Any exception while reading extras is swallowed, leaving the service started with no
	 * work. START_NOT_STICKY means the system does not recreate the service after its process is
	 * killed, so an interrupted job is not resumed.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		deletePhotoUploadInfo_SQLITE();		                    //insert photo 본격 시작전에 먼저 이전 정보를 삭제 한다..
		
		try {
			
			retryUpload = intent.getBooleanExtra("retryUpload", false);
			
			mOriUploadImageArr = intent.getParcelableArrayListExtra("uploadImageArr");
			GROUP_CODE = intent.getStringExtra("groupCode");
			LOGIN_ID = intent.getStringExtra("loginId");
			LOGIN_NAME = intent.getStringExtra("loginName");
			QUALITY = intent.getStringExtra("quality");
			GROUP_NAME = intent.getStringExtra("groupName");
			NETWORK = intent.getStringExtra("network");
			USER_TYPE = intent.getStringExtra("userType");
			PHOTO_SIZE = intent.getStringExtra("photoSize");
			
			Title = intent.getStringExtra("Title");
			Content = intent.getStringExtra("Content");
			Custs = intent.getStringExtra("Custs");
			Upset = intent.getStringExtra("Upset");
			Opset = intent.getStringExtra("Opset");
			Opatt = intent.getStringExtra("Opatt");
			
			Bid = intent.getStringExtra("Bid");
			sBanner = intent.getStringExtra("Banner");
			sSection = intent.getStringExtra("Section");
			
			sLat = intent.getStringExtra("lat");
			sLon = intent.getStringExtra("lon");
			sLocation = intent.getStringExtra("location");
			sCustArr1 = intent.getStringExtra("custArr1");
			sCustArr2 = intent.getStringExtra("custArr2");
			sCustArr3 = intent.getStringExtra("custArr3");
			sCustArr4 = intent.getStringExtra("custArr4");
			sCustArr5 = intent.getStringExtra("custArr5");
			sCustArr6 = intent.getStringExtra("custArr6");
			
			THUMB_RATIO = Integer.parseInt(intent.getStringExtra("THUMB_RATIO"));
			
			// The path depends on GROUP_CODE, so it must be built after that extra is read.
			mUploadPath = AlbumUtil.getNowDate_DBformat() + "/" + GROUP_CODE;
			
			PhotoUploadProc();
		}  catch (Exception e) {
              
		}
		
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		mHandler.removeMessages(CommonInfo.PHOTO_UPLOAD_INIT);
		mHandler.removeMessages(CommonInfo.PHOTO_UPLOAD_RESULT);
		mHandler.removeMessages(CommonInfo.PHOTO_UPLOAD_FAIL);
		mHandler.removeMessages(CommonInfo.PHOTO_PROGRESS);
		mHandler.removeMessages(CommonInfo.PHOTO_SEND_RESULT);
		
		mServiceStop = true;
	}
	
	/**
	 * Formats the current time as two-digit year, month and day, an underscore, then 24-hour
	 * hours, minutes and seconds.
	 */
	public String dtCurrent() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd_HHmmss");
		String sdate = sdf.format(new Date());
		return sdate;
	}
	
	private void PhotoUploadProc() {
        // Makes sure the PHOTO_UPLOAD data directory exists; the upload classes are later given
        // this same path.
        File file = new File(StaticObj.setAppDataPath("PHOTO_UPLOAD", getApplicationContext()));
        if(!file.exists())
            file.mkdirs();
        
        mUploadImageArr.clear();
        
        for(int i = 0; i < mOriUploadImageArr.size(); i++) {
            // Images flagged "Y" are already on the server and are neither resized nor uploaded; a
            // null flag counts as not uploaded. Example: flags Y, null and N give two images to
            // upload and mUploadTotalCount 2.
            if(!Util.nvl(mOriUploadImageArr.get(i).ServerImage).equals("Y")) {
                mUploadImageArr.add(mOriUploadImageArr.get(i));
            }
        }
        
        mUploadFailImageArr.clear();
        mFileUploadIndex = 0;
        mUploadTotalCount = mUploadImageArr.size();
        
        // A source file that no longer exists has its row (matched by image_id) marked 'D', so it
        // is never picked up as an upload target.
        for(int i = 0; i < mUploadImageArr.size(); i++) {
        	try {
        		File tempFile = new File(mUploadImageArr.get(i).OriImagePath);
        		if(!tempFile.exists()) {                                                                              //File NOT EXIST..
        			updateEmptyPhotoFile_SQLITE(mUploadImageArr.get(i).ImageId);
        		}
        	} catch (Exception e) {
        		
        	}
        }
        
    	THUMB_RESIZE_QUALITY = 80;
    	
    	// With nothing to upload (empty list or only server images) resizing is skipped and the
    	// job goes straight to registration.
    	if(mUploadTotalCount > 0) {
    		resizeUploadImages();
        } else {
            if(Util.nvl(sSection).equals("ALBUM"))
            	fileInfoUpload();
            else
            	fileInfoUpload_BASE();
        }
    }
	
	/** Resizes the images of mUploadImageArr. "ALBUM" uses ImageResizeProc with the thumbnail
	 *  settings; other sections use BaseImageResizeProc. Both report back as message 1000. */
	private void resizeUploadImages() {
		// The resizer gets its own copy of the list, so clearing mUploadImageArr later does not
		// change what it is working on.
		ArrayList<ImageData> imageArr = new ArrayList<ImageData>();
		imageArr.addAll(mUploadImageArr);
		if(Util.nvl(sSection).equals("ALBUM"))
			new ImageResizeProc(getApplicationContext(), mHandler, imageArr, THUMB_RESIZE_QUALITY, LOGIN_ID, GROUP_NAME, QUALITY, mUploadPath, THUMB_RATIO);
		else
			new BaseImageResizeProc(getApplicationContext(), mHandler, imageArr, mUploadPath);
	}

	/**
	 * Called with the count of rows whose status is not 'Y'. While retries remain it reloads the
	 * pending rows and resizes them again. Otherwise it reports the partial failure and registers
	 * the post with whatever did upload.
	 */
	private void uploadRetryProc(int failCount) {
		Log.d(TAG, "NewUploadService - uploadRetryProc");
		
		if(mRetryCount < 3) {
			mRetryCount++;
			
			// The caller has just cleared mUploadImageArr, so this read gives only the 'N' rows.
			// Their source files are checked so that vanished ones become 'D'.
			getPhotoUploadTarget_SQLITE();
			
			for(int i = 0; i < mUploadImageArr.size(); i++) {
				File tempFile = new File(mUploadImageArr.get(i).OriImagePath);
				if(!tempFile.exists()) {
					updateEmptyPhotoFile_SQLITE(mUploadImageArr.get(i).ImageId);
				}
			}
			
			// Reading again after marking drops the 'D' rows. Example: three pending rows, one
			// source file deleted, so the second read gives two.
			mUploadImageArr.clear();
			getPhotoUploadTarget_SQLITE();
						
			// If every pending file is gone, no retry starts and the post is registered with the
			// successful images.
			if(mUploadImageArr.size() > 0) {
				retryUpload = true;
				isAuthInfo = true;
				// Only the pending rows read above are resized and uploaded again.
				resizeUploadImages();
			} else {
				// Jumping to the final branch this way reuses the same failCount for the message.
				mRetryCount = 3;
				uploadRetryProc(failCount);
			}
		} else {
	        // The success list must be read before deletePhotoUploadInfo_SQLITE empties the table;
	        // in the other order registration would see no uploaded files.
	        mUploadSuccessImageArr.clear();
	        getPhotoUploadSuccessList_SQLITE();
	        
	        try {
	            deletePhotoUploadInfo_SQLITE();
	           } catch (Exception e) {

	           }
	        
			// Fills in the job total and the failed count. Example: mUploadTotalCount 5 and
			// failCount 2 put 5 and 2 into the message.
			String message = String.format("전체 %d개 중 %d개 사진 업로드에 실패했습니다. \n실패한 사진을 다시 올려주세요", mUploadTotalCount, failCount);
			
	    	Intent intent = new Intent("com.galrevan.exmanuser.album.service.NewUploadService");
	    	intent.putExtra("action", CommonInfo.PHOTO_PROGRESS_FAIL);
	    	intent.putExtra("msg", message);
	    	
	        intent.setPackage(getApplicationContext().getPackageName());
	    	sendBroadcast(intent);
	    	
	    	try {
	    		// Registration runs 100 ms later on the main looper, after this handler call has
	    		// returned; fileInfoUpload and fileInfoUpload_BASE check mServiceStop themselves.
	    		mHandler.postDelayed(new Runnable() {
	    			public void run() {
	    				if(Util.nvl(sSection).equals("ALBUM"))
	    					fileInfoUpload();
	    				else
	    					fileInfoUpload_BASE();
	    			}
	    		}, 100);
	    	} catch (Exception e) {
	    		
	    	}
		}
	}
	
	
	/**
	 * Builds the album registration request from the server images plus the rows uploaded in this
	 * run. The reply comes back as message PHOTO_SEND_RESULT.
	 */
	private void fileInfoUpload() {
		Log.d(TAG, "fileInfoUpload - Enter");
		
		if(mServiceStop) {
			return;
		}
		
        ArrayList<ImageData> imageArr = new ArrayList<ImageData>();
		
		// Server images keep only AttIdx and the flag. They give an empty segment in files and
		// their id in aids.
		for(int i = 0; i < mOriUploadImageArr.size(); i++) {
            if(Util.nvl(mOriUploadImageArr.get(i).ServerImage).equals("Y")) {
            	ImageData imgData = new ImageData(); 
            	imgData.AttIdx = mOriUploadImageArr.get(i).AttIdx;
            	imgData.ServerImage = mOriUploadImageArr.get(i).ServerImage;
            	
            	imageArr.add(imgData);
            }
        }
		
		for(int i = 0; i < mUploadSuccessImageArr.size(); i++) {
			imageArr.add(mUploadSuccessImageArr.get(i));
		}
		
		// Success rows arrive newest id first and come after the server images. Reversing puts
		// uploaded files oldest first and server images last in reverse order. Example: [S1, S2,
		// r3, r2, r1] becomes [r1, r2, r3, S2, S1].
		Collections.reverse(imageArr);        //배열 순서를 뒤집어준다.
		
        //preparedInfo..
        String sFileInfo = ""; 
        
        // An uploaded image adds six comma fields (resized path, thumbnail path, both sizes,
        // upload name, extension) then "|". A server image adds only "|". Example: one upload then
        // one server image gives "/p/r.jpg,/p/t.jpg,100,20,a,jpg||".
        for(int i = 0; i < imageArr.size(); i++) {
        	if(Util.nvl(imageArr.get(i).ServerImage).equals("Y")) 
                sFileInfo += "|"; 
        	else {
	            String FilePath = "/" + imageArr.get(i).UploadPath;
	            sFileInfo += FilePath + "/" + imageArr.get(i).ImageName_R_DB ;
	            sFileInfo += "," + FilePath + "/" + imageArr.get(i).ImageName_T_DB;
	            sFileInfo += "," + imageArr.get(i).ImageSize_R;
	            sFileInfo += "," + imageArr.get(i).ImageSize_T;
	            sFileInfo += "," + imageArr.get(i).UploadImageName;
	            sFileInfo += "," + imageArr.get(i).ImageExt;
	
	            sFileInfo += "|";
        	}
        }
        
        // Drops the trailing "|". With only two server images "||" becomes "|", one empty segment
        // before and after it, one for each image.
        if(!Util.nvl(sFileInfo).equals(""))
            sFileInfo = sFileInfo.substring(0, sFileInfo.length() - 1);
        
        //aidx
        String aids = "";
        // One AttIdx per image in the same order as files, null written as "", so the positions of
        // the two lists line up. Example: AttIdx null then 7 gives "|7".
        for(int i = 0; i < imageArr.size(); i++) {
            aids += Util.nvl(imageArr.get(i).AttIdx) + "|" ;
        }
        
        if(!Util.nvl(aids).equals(""))
            aids = aids.substring(0, aids.length() - 1);
        
        // A null Bid becomes "". Case PHOTO_SEND_RESULT then treats the post as new.
        if(Util.nvl(Bid).equals(""))
            Bid = "";

        // The endpoint travels in the map under "url" next to the form fields; cid is always "0"
        // and msgyn always "Y".
        HashMap<String, String> upFile = new HashMap<String, String>();
		upFile.put("url", StaticObj.serviceDomain_well + "/common/exman_album_reg_app.aspx");
		upFile.put("gcd", GROUP_CODE);
		upFile.put("title", Title);
		upFile.put("content", Content);
		upFile.put("aids", aids);
		upFile.put("custs", Custs);
		upFile.put("files", sFileInfo);
		upFile.put("upset", Upset);
		upFile.put("opset", Opset);
		upFile.put("quat", QUALITY);
		upFile.put("opatt", Opatt);
		upFile.put("resolu", PHOTO_SIZE);
		upFile.put("utype", USER_TYPE);
		upFile.put("writer", LOGIN_NAME);
		upFile.put("uid", LOGIN_ID);
		upFile.put("bid", Bid);
		upFile.put("cid", "0");
		upFile.put("msgyn", "Y");
		upFile.put("banner", sBanner);
		
	    new NewSendUploadResultHTTP(this, mHandler, upFile);
	}
	
	/**
	 * Sends nothing to a server. It builds five parallel "|" lists and hands them to the app with
	 * action BASE_PHOTO_UPLOAD_SUCCESS, then stops.
	 */
	private void fileInfoUpload_BASE() {
		if(mServiceStop) {
			return;
		}
		
        ArrayList<ImageData> imageArr = new ArrayList<ImageData>();
		
		for(int i = 0; i < mUploadSuccessImageArr.size(); i++) {
			imageArr.add(mUploadSuccessImageArr.get(i));
		}
		
		Collections.reverse(imageArr);        //배열 순서를 뒤집어준다.
		
		String sFilePaths = "";
		String sFileSizes = "";
		String sExtensions = "";
		String sWidth = "";
		String sHeight = "";
		
		// A separator is added only once a list already has content, so the lists join entries
		// with "|" and no trailing separator. Example: sizes 100 and 200 give "100|200".
		for(int i = 0; i < imageArr.size(); i++) {
			if(!Util.nvl(sFilePaths).equals(""))
				sFilePaths += "|";                 //구분자
			if(!Util.nvl(sFileSizes).equals(""))
				sFileSizes += "|";
			if(!Util.nvl(sExtensions).equals(""))
				sExtensions += "|";
			if(!Util.nvl(sWidth).equals(""))
				sWidth += "|";
			if(!Util.nvl(sHeight).equals(""))
				sHeight += "|";
			
			
	        String FilePath = "/" + imageArr.get(i).UploadPath;
	        sFilePaths += FilePath + "/" + imageArr.get(i).ImageName_R_DB ;
	        sFileSizes += imageArr.get(i).ImageSize_R;
	        sExtensions += imageArr.get(i).ImageExt;
	        // Width and Height come from the width_o and height_o columns of the success rows.
	        sWidth += imageArr.get(i).Width;
	        sHeight += imageArr.get(i).Height;
			
		}
		
		HashMap<String, String> upFile = new HashMap<String, String>();
		upFile.put("GROUP_CODE", GROUP_CODE);
		upFile.put("LOGIN_ID", LOGIN_ID);
		upFile.put("sSection", sSection);                                  //section Type;
		upFile.put("Title", Title);
		upFile.put("Content", Content);
		upFile.put("LOGIN_NAME", LOGIN_NAME);
		upFile.put("photoArr", sFilePaths);
		upFile.put("photoSizeArr", sFileSizes);
		upFile.put("photoExtArr", sExtensions);
		upFile.put("photoWidthArr", sWidth);
		upFile.put("photoHeightArr", sHeight);
		
		upFile.put("sLat", sLat);
		upFile.put("sLon", sLon);
		upFile.put("sLocation", sLocation);
		upFile.put("sCustArr1", sCustArr1);
		upFile.put("sCustArr2", sCustArr2);
		upFile.put("sCustArr3", sCustArr3);
		upFile.put("sCustArr4", sCustArr4);
		upFile.put("sCustArr5", sCustArr5);
		upFile.put("sCustArr6", sCustArr6);
		
		//delete Sqlite DATA...
		deletePhotoUploadInfo_SQLITE();
		Log.d(TAG, "NEW_PHOTO_UPLOAD_BROADCAST - BASE_PHOTO_UPLOAD_SUCCESS");
		// The whole map goes out as the extra "sendData". The tables were already emptied and
		// stopSelf follows, so nothing from this job remains in the service or in SQLite.
		Intent intent = new Intent("com.galrevan.exmanuser.album.service.NewUploadService");
    	intent.putExtra("action", CommonInfo.BASE_PHOTO_UPLOAD_SUCCESS);
    	intent.putExtra("sendData", upFile);
    	
        intent.setPackage(getApplicationContext().getPackageName());
    	sendBroadcast(intent);
    	
    	this.stopSelf();
	}
	
	/**
	 * Inserts one row per entry of mUploadImageArr inside one transaction. The values bind by
	 * position, so the array order must match the column order of PAPS_ALBUM_ATTACH_T. The null
	 * first value lets SQLite assign the id that the ORDER BY id DESC read relies on. Returns 1 on
	 * success, or -1 on SQLException, in which case none of the inserts are kept.
	 */
	private int setPhotoInfoInsert_SQLITE() {
		int nResult = -1;

		SQLiteHelper helper = new SQLiteHelper(this);
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			db.beginTransaction();
			String query = null;
			
			for(int i = 0; i < mUploadImageArr.size(); i++) {
				query = "INSERT INTO PAPS_ALBUM_ATTACH_T VALUES ("
						+ "null,?,0,?,?,?,?,?,?,"
						+ "?,?,?,?,?,?,?,?,?,?,"
						+ "?,?,?,'N',0,?,'');";
			
				db.execSQL(query, new Object[] {
						String.valueOf(mUploadImageArr.get(i).ImageId),
						String.valueOf(LOGIN_ID),
						String.valueOf(mUploadImageArr.get(i).ImageName),
						String.valueOf(mUploadImageArr.get(i).Orientation),
						String.valueOf(mUploadImageArr.get(i).Width),
						String.valueOf(mUploadImageArr.get(i).Height),
						String.valueOf(mUploadImageArr.get(i).OriImagePath),
			
						String.valueOf(mUploadImageArr.get(i).UploadPath),
						String.valueOf(mUploadImageArr.get(i).ImageName_O),
						String.valueOf(mUploadImageArr.get(i).ImageName_R),
						String.valueOf(mUploadImageArr.get(i).ImageName_T),
						String.valueOf(mUploadImageArr.get(i).ImageName_O_DB),
						String.valueOf(mUploadImageArr.get(i).ImageName_R_DB),
						String.valueOf(mUploadImageArr.get(i).ImageName_T_DB),
						mUploadImageArr.get(i).ImageSize_O,
						mUploadImageArr.get(i).ImageSize_R,
						mUploadImageArr.get(i).ImageSize_T,
			
						String.valueOf(mUploadImageArr.get(i).UploadImageName),
						String.valueOf(mUploadImageArr.get(i).ImageExt),
						String.valueOf(QUALITY),
						String.valueOf(AlbumUtil.getNowDateTime())
				});
				
			}
			
			db.setTransactionSuccessful();
			nResult = 1;
		} catch (SQLException e) {
			nResult = -1;
		} finally {
			if (db != null) {
				if(db.isOpen()) {
					// endTransaction is needed only when the transaction actually began. Skipping
					// setTransactionSuccessful on failure makes it roll back every insert of the
					// batch.
					if(db.isDbLockedByCurrentThread()) {
						db.endTransaction();
					}
				}
			}
		}

		db.close();
		db = null;
		helper.close();
		helper = null;

		return nResult;
	}

	public int setPhotoInfoUpdate_SQLITE() {
		int nResult = -1;
		SQLiteHelper helper = new SQLiteHelper(this);
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			db.beginTransaction();
			
			for(int i = 0; i < mUploadImageArr.size(); i++) {

			}
			
			db.setTransactionSuccessful();
			nResult = 0;
		} catch (Exception e) {
			nResult = -1;
		} finally {
			if (db != null) {
				if(db.isOpen()) {
					if(db.isDbLockedByCurrentThread()) {
						db.endTransaction();
					}
				}
			}
		}
		
		db.close();
		db = null;
		helper.close();
		helper = null;
		
		return nResult;
		
	}
	
	/**
	 * Marks the row with this image_id as uploaded and stamps upload_date. If no row matches,
	 * nothing changes and the result is still 0; -1 only on an exception.
	 */
	public int setPhotoUploadResult_SQLITE(String imageId) {
		int nResult = -1;
		SQLiteHelper helper = new SQLiteHelper(this);
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			db.beginTransaction();
			
			String query = "UPDATE PAPS_ALBUM_ATTACH_T SET "
					+ "upload_status = 'Y', "
					+ "upload_date = ? WHERE "
					+ "image_id = ?";
			
			db.execSQL(query, new Object[] { AlbumUtil.getNowDateTime(), imageId });
			
			db.setTransactionSuccessful();
			nResult = 0;
		} catch (Exception e) {
			nResult = -1;
		} finally {
			if (db != null) {
				if(db.isOpen()) {
					if(db.isDbLockedByCurrentThread()) {
						db.endTransaction();
					}	
				}
			}
		}
		
		db.close();
		db = null;
		helper.close();
		helper = null;
		
		return nResult;
	}
	
	/**
	 * Empties both tables and removes their sqlite_sequence entries, so autoincrement ids start
	 * again from 1. Runs at job start and on the registration, auth-failure, resize-failure and
	 * retry-exhaustion paths. Returns 0 on success, -1 on any exception.
	 */
	public int deletePhotoUploadInfo_SQLITE() 
	{
		int nResult = -1;
		try {
			SQLiteHelper helper = new SQLiteHelper(this);
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			
			String query = "DELETE FROM PAPS_ALBUM_ATTACH_T ";
			db.execSQL(query); 
			query = "DELETE FROM sqlite_sequence where name='PAPS_ALBUM_ATTACH_T'; ";
			db.execSQL(query);
			query = "DELETE FROM PAPS_BOARD_INFO_T ";
			db.execSQL(query);
			query = "DELETE FROM sqlite_sequence where name='PAPS_BOARD_INFO_T'; ";
			db.execSQL(query);
			
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			db = null;
			helper.close();
			helper = null;

			nResult = 0;
		} catch (Exception e) {
			nResult = -1;
		}

		return nResult;

	}

	/**
	 * Status 'D' is neither 'Y' nor 'N'. Such a row still counts in getAlbumUploadFailCount_SQLITE
	 * (which tests <> 'Y') but getPhotoUploadTarget_SQLITE (which tests = 'N') skips it, so a
	 * missing file is counted as failed yet never resent.
	 */
	public int updateEmptyPhotoFile_SQLITE(String imageId) {
		int nResult = -1;
		SQLiteHelper helper = new SQLiteHelper(this);
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			db.beginTransaction();
			
			String query = "UPDATE PAPS_ALBUM_ATTACH_T SET "
					+ "upload_status = 'D', "
					+ "upload_date = ? WHERE "
					+ "image_id = ?";
			
			db.execSQL(query, new Object[] { AlbumUtil.getNowDateTime(), imageId });
			
			db.setTransactionSuccessful();
			nResult = 0;
		} catch (Exception e) {
			nResult = -1;
		} finally {
			if (db != null) {
				if(db.isOpen()) {
					if(db.isDbLockedByCurrentThread()) {
						db.endTransaction();
					}
				}
			}
		}
		
		db.close();
		db = null;
		helper.close();
		helper = null;
		
		return nResult;
	}

	/**
	 * Appends to mUploadSuccessImageArr without clearing it, so a caller that wants a fresh list
	 * clears it first. The cursor columns are read by index, so each getX index must follow the
	 * SELECT order. Errors are swallowed and leave whatever rows were already added.
	 */
	public void getPhotoUploadSuccessList_SQLITE() {
		try {
			SQLiteHelper helper = new SQLiteHelper(this);
			SQLiteDatabase db = helper.getReadableDatabase();
			
			ImageData imgData = null;
			
			String query = "SELECT b_idx, image_id, cust_id, image_name, orientation, width_o, height_o, image_path," +
								" a_file_path, a_file_path_o, a_file_path_r, a_file_path_t, " + 
								" a_file_path_o_db, a_file_path_r_db, a_file_path_t_db, a_size_o, a_size_r, a_size_t, a_extension, a_quality, a_file_name" +
								" FROM PAPS_ALBUM_ATTACH_T WHERE upload_status = 'Y' ORDER BY id DESC";
			Cursor cur = db.rawQuery(query, null);
			
			while(cur.moveToNext()) {
                imgData = new ImageData();
				imgData.BIdx = cur.getInt(0);
				imgData.ImageId = cur.getString(1);
				imgData.CustId = cur.getString(2);
				imgData.ImageName = cur.getString(3);
				imgData.Orientation = cur.getString(4);
				imgData.Width = cur.getString(5);
				imgData.Height = cur.getString(6);
				imgData.OriImagePath = cur.getString(7);

				imgData.UploadPath = cur.getString(8);
				imgData.ImageName_O = cur.getString(9);
				imgData.ImageName_R = cur.getString(10);
				imgData.ImageName_T = cur.getString(11);
				
				imgData.ImageName_O_DB = cur.getString(12);
                imgData.ImageName_R_DB = cur.getString(13);
                imgData.ImageName_T_DB = cur.getString(14);
                // The three sizes are read as ints; the other columns as strings, including width
                // and height.
                imgData.ImageSize_O = cur.getInt(15);
                imgData.ImageSize_R = cur.getInt(16);
                imgData.ImageSize_T = cur.getInt(17);
                
                imgData.ImageExt = cur.getString(18);
				imgData.ImageQuality = cur.getString(19);
				imgData.UploadImageName = cur.getString(20);
                
                mUploadSuccessImageArr.add(imgData);
			}
			
			db.close();
			db = null;
			cur.close();
			cur = null;
			helper.close();
			helper = null;	
		} catch (Exception e) {

		}
	}
	
	/**
	 * Returns the source paths of every row not 'Y', that is both 'N' and 'D' rows. Returns an
	 * empty list on error.
	 */
	public ArrayList<String> getPhotoUploadTargetList_SQLITE() {
	    ArrayList<String> uploadTargetArrStr = new ArrayList<String>();
	    
		try {
			SQLiteHelper helper = new SQLiteHelper(this);
			SQLiteDatabase db = helper.getReadableDatabase();
            			
			String query = "SELECT image_path " +
								" FROM PAPS_ALBUM_ATTACH_T WHERE upload_status <> 'Y' ";
			Cursor cur = db.rawQuery(query, null);
			
			while(cur.moveToNext()) {
			    uploadTargetArrStr.add(cur.getString(0));
			}
			
			db.close();
			db = null;
			cur.close();
			cur = null;
			helper.close();
			helper = null;	
		} catch (Exception e) {

		}
		return uploadTargetArrStr;
	}
	
	/**
	 * Appends the 'N' rows to mUploadImageArr, so callers clear it first. It reads source metadata
	 * and the O/R/T names only, not the DB names or sizes. With no ORDER BY, row order is left to
	 * SQLite.
	 */
	public void getPhotoUploadTarget_SQLITE() {
	    
		try {
			SQLiteHelper helper = new SQLiteHelper(this);
			SQLiteDatabase db = helper.getReadableDatabase();
			
			ImageData imgData = null;
			
			String query = "SELECT b_idx, image_id, cust_id, image_name, orientation, width_o, height_o, image_path," +
								" a_file_path_o, a_file_path_r, a_file_path_t, a_extension, a_quality" +
								" FROM PAPS_ALBUM_ATTACH_T WHERE upload_status = 'N' ";
			Cursor cur = db.rawQuery(query, null);
			
			while(cur.moveToNext()) {
                imgData = new ImageData();
				imgData.BIdx = cur.getInt(0);
				imgData.ImageId = cur.getString(1);
				imgData.CustId = cur.getString(2);
				imgData.ImageName = cur.getString(3);
				imgData.Orientation = cur.getString(4);
				imgData.Width = cur.getString(5);
				imgData.Height = cur.getString(6);
				imgData.OriImagePath = cur.getString(7);

				imgData.ImageName_O = cur.getString(8);
				imgData.ImageName_R = cur.getString(9);
				imgData.ImageName_T = cur.getString(10);
				imgData.ImageExt = cur.getString(11);
				imgData.ImageQuality = cur.getString(12);
				
                mUploadImageArr.add(imgData);
			}
			
			db.close();
			db = null;
			cur.close();
			cur = null;
			helper.close();
			helper = null;	
		} catch (Exception e) {

		}
	}
	
	/**
	 * Deletes every row whose image_path matches an entry, in one transaction. On a retry, message
	 * 1000 removes the old 'N' and 'D' rows this way before inserting the resize output, so each
	 * resent image ends up with one row and the 'D' rows are gone. Returns 0, or -1 on an
	 * exception.
	 */
	public int deleteOldTargetInfo_SQLITE(ArrayList<String> targetArr) {
	    int nResult = -1;
	    
	    try {
	        SQLiteHelper helper = new SQLiteHelper(this);
	        SQLiteDatabase db = helper.getWritableDatabase();
	        db.beginTransaction();
	        
	        for(int i = 0; i < targetArr.size(); i++) {
	            String query = "DELETE FROM PAPS_ALBUM_ATTACH_T WHERE image_path = ? ";
	            db.execSQL(query, new Object[] { String.valueOf(targetArr.get(i)) });
	        }
	        
	        db.setTransactionSuccessful();
	        db.endTransaction();
	        db.close();
	        db = null;
	        helper.close();
	        helper = null;
	        
	        nResult = 0;
	    } catch (Exception e) {
	        nResult = -1;
	    }
	    
	    return nResult;
	}
	
	/**
	 * COUNT returns a single row, so the loop reads it once. Rows marked 'D' are included. An
	 * error gives 0, which callers treat as no failures.
	 */
	public int getAlbumUploadFailCount_SQLITE() {
	    int nCount = 0;
	    try {
	        SQLiteHelper helper = new SQLiteHelper(this);
			SQLiteDatabase db = helper.getReadableDatabase();
			
			String query = "SELECT COUNT(id) FROM PAPS_ALBUM_ATTACH_T WHERE upload_status <> 'Y' ";
			Cursor cur = db.rawQuery(query, null);
			
			while(cur.moveToNext()) {
				nCount = cur.getInt(0);
			}
			
			db.close();
			db = null;
			cur.close();
			cur = null;
			helper.close();
			helper = null;	
	    } catch (Exception e) {
	        
	    }
	    return nCount;
	}
	
	/**
	 * Copies date, flash, GPS, make, model and white-balance tags from the source photo to the
	 * resized file. Image length, width and orientation are read here but not copied. Read and
	 * write failures are swallowed.
	 */
	public void setEXIFInfo(String path, String resizePath) {
        String dateTime = "";
        String flash = "";
        String gpsLatitude = "";
        String gpsLatitudeRef = "";
        String gpsLongitude = "";
        String gpsLongitudeRef = "";
        
        String make = "";
        String model = "";
        String whiteBalance = "";
        
	    try {
	    	ExifInterface ex = new ExifInterface(path);
	    	dateTime = ex.getAttribute(ExifInterface.TAG_DATETIME);
	    	flash = ex.getAttribute(ExifInterface.TAG_FLASH);
	    	gpsLatitude = ex.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
	    	gpsLatitudeRef = ex.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
	    	gpsLongitude = ex.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
	    	gpsLongitudeRef = ex.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
	    	ex.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
	    	ex.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
	    	make = ex.getAttribute(ExifInterface.TAG_MAKE);
	    	model = ex.getAttribute(ExifInterface.TAG_MODEL);
	    	ex.getAttribute(ExifInterface.TAG_ORIENTATION);
	    	whiteBalance = ex.getAttribute(ExifInterface.TAG_WHITE_BALANCE);
	    } catch (Exception e) {
	    	
	    }
	    
	    try {
	    	ExifInterface ex = new ExifInterface(resizePath);
	    	
	    	// Only non-empty values are written, so a tag missing from the source never blanks the
	    	// same tag in the resized file.
	    	if(!AlbumUtil.nvl(dateTime).equals(""))
				ex.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
	    	
	    	if(!AlbumUtil.nvl(flash).equals(""))
				ex.setAttribute(ExifInterface.TAG_FLASH, flash);
	    	
	    	if(!AlbumUtil.nvl(gpsLatitude).equals(""))
				ex.setAttribute(ExifInterface.TAG_GPS_LATITUDE, gpsLatitude);
	    	
	    	if(!AlbumUtil.nvl(gpsLatitudeRef).equals(""))
				ex.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, gpsLatitudeRef);
	    	
	    	if(!AlbumUtil.nvl(gpsLongitude).equals(""))
				ex.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, gpsLongitude);
	    	
	    	if(!AlbumUtil.nvl(gpsLongitudeRef).equals(""))
				ex.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, gpsLongitudeRef);
	    	
	    	if(!AlbumUtil.nvl(make).equals(""))
	    		ex.setAttribute(ExifInterface.TAG_MAKE, make);
	    	
	    	if(!AlbumUtil.nvl(model).equals(""))
	    		ex.setAttribute(ExifInterface.TAG_MODEL, model);

	    	if(!AlbumUtil.nvl(whiteBalance).equals(""))
	    		ex.setAttribute(ExifInterface.TAG_WHITE_BALANCE, whiteBalance);
	    	
	    	// Nothing reaches the resized file until saveAttributes runs.
	    	ex.saveAttributes();
	    } catch (Exception e) {
	    	
	    }
	    
	}

	/**
	 * Bound to the main looper, so every callback from the resize and HTTP helpers runs one at a
	 * time on the main thread. The SQLite calls below run there too, and the shared fields need no
	 * locking.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case 1000 :                       //image resize result
				{
					if(!mServiceStop) {
						mUploadImageArr.clear();
						// The resizer returns its output in a map under the key "imageArr"; that
						// list replaces the current images.
						HashMap<String, ArrayList<ImageData>> hashArr = (HashMap<String, ArrayList<ImageData>>)msg.obj;
						mUploadImageArr.addAll(hashArr.get("imageArr"));
						
						if(mUploadImageArr.size() > 0) {
						    Log.e("yun_log", "이미지 리사이징 결과 성공 시");
						    if(!retryUpload) {
						    	
						    	Log.e("yun_log", "업로드 재시도가 아닌 경우");
						        setPhotoInfoInsert_SQLITE();
						    } else {
					            // Takes the paths of all rows not yet 'Y', including 'D' rows, so
					            // the next insert leaves one fresh row per resized image.
					            ArrayList<String> uploadTargetFilePaths = getPhotoUploadTargetList_SQLITE();
					            deleteOldTargetInfo_SQLITE(uploadTargetFilePaths);
					            	
					            setPhotoInfoInsert_SQLITE();
						    }
						    
						    // isAuthInfo is set only in uploadRetryProc. A first run goes through
						    // the auth request, whose result comes back as message
						    // PHOTO_UPLOAD_INIT.
						    if(isAuthInfo) {		//재시도시 
						    	Log.e("yun_log", "재시도인 경우 인증없이 바로 업로드 진행");
						    	if(Util.nvl(sSection).equals("ALBUM"))
						    	{
						    		Log.e("yun_log", "재시도 ALBUM");
						    		// On a retry the upload starts immediately with mHandler, and
						    		// its results come back as PHOTO_UPLOAD_RESULT and
						    		// PHOTO_PROGRESS.
						    		new NewUploadHTTP (NewUploadService.this,
							    			mHandler,
							    			StaticObj.setAppDataPath("PHOTO_UPLOAD", getApplicationContext()),
							    			mUploadImageArr,
							    			mUploadPath,
							    			QUALITY);
						    	}
		    			else
		    			{
		    				Log.e("yun_log", "재시도 else");
		    				new BaseNewUploadHTTP(NewUploadService.this, mHandler, StaticObj.setAppDataPath("PHOTO_UPLOAD", getApplicationContext()), mUploadImageArr, mUploadPath, QUALITY);
		    			}
						    		
						    	
						    	} else {
						    		Log.e("yun_log", "재시도 아닌 경우 진행");
						    		new NewUcloudHTTP(NewUploadService.this, mHandler, CommonInfo.PHOTO_UPLOAD_INIT, mUploadPath);
						    	}
						} else {
						    Log.e("yun_log", "image resize fail");
						    
						    // With no resized images the job ends here: the tables are cleared,
						    // the failure message is broadcast and the service stops.
						    deletePhotoUploadInfo_SQLITE();
						    
					    	Intent intent = new Intent("com.galrevan.exmanuser.album.service.NewUploadService");
					    	intent.putExtra("action", 30);
					    	intent.putExtra("msg", "이미지 생성에 실패했습니다.\n다시 시도해주세요");
					    	
					        intent.setPackage(getApplicationContext().getPackageName());
					    	sendBroadcast(intent);
					    	
					    	stopSelf();
						}
					}
					break;
				}
				case CommonInfo.PHOTO_UPLOAD_RESULT:                           //photo upload result
				{
					Log.d(TAG, "newUploadService - PHOTO_UPLOAD_RESULT");
					Log.d(TAG, "newUploadService - msg.arg1 :" + msg.arg1);

					Log.d("yun_log", "newUploadService - PHOTO_UPLOAD_RESULT");
					Log.d("yun_log", "newUploadService - msg.arg1 :" + msg.arg1);
					
					if(!mServiceStop)
					{
						// arg1 PHOTO_UPLOAD_SUCCESS ends a batch. The count of rows not 'Y' decides
						// between a retry and registering the post.
						if(msg.arg1 == CommonInfo.PHOTO_UPLOAD_SUCCESS) {                       //파일 업로드 성공시 
							String sKey = (String)msg.obj;
							
							if(!AlbumUtil.nvl(mUploadFailCodeArr).equals("")) {
								mUploadFailCodeArr += ",";
							}
							
							// Both the success and failure branches append the key
							// comma-separated. Example: "k1" then "k1,k2". The list is sent out
							// with actions PHOTO_PROGRESS_COMPLETE and PHOTO_PROGRESS_FAIL.
							mUploadFailCodeArr += sKey;
							
							// Clearing the list lets uploadRetryProc read only the rows that are
							// still pending.
							mFileUploadIndex = 0;
							//delete uploadImageArr;
							mUploadImageArr.clear();
							
							int failCount = getAlbumUploadFailCount_SQLITE();
							Log.d(TAG, "NewUploadService - failCount :  " + failCount);
							
							if(failCount > 0) {
							    uploadRetryProc(failCount);
							} else {
							    // Every row is 'Y'. The success list is loaded and the app
							    // notified, then registration runs 100 ms later.
							    getPhotoUploadSuccessList_SQLITE();
							    
						    	Intent intent = new Intent("com.galrevan.exmanuser.album.service.NewUploadService");
						    	intent.putExtra("action", CommonInfo.PHOTO_SUCCESS_RESULT_SEND);
						    	
						        intent.setPackage(getApplicationContext().getPackageName());
						    	sendBroadcast(intent);
							    
							    try {
							    	mHandler.postDelayed(new Runnable() {
			    			        	public void run() {
			    			        		if(Util.nvl(sSection).equals("ALBUM"))
			    			        			fileInfoUpload();
			    			        		else
			    			        			fileInfoUpload_BASE();
			    			        	}
			    			        }, 100);
							    } catch (Exception e) {
							    	
							    }
							}
							
						} else if(msg.arg1 == CommonInfo.PHOTO_UPLOAD_FAIL) {                     //파일 업로드 실패 
							String sKey = (String)msg.obj;
							
							if(!AlbumUtil.nvl(mUploadFailCodeArr).equals("")) {
								mUploadFailCodeArr += ",";
							}
							
							mUploadFailCodeArr += sKey;  // uploadFailCodeArr
							mUploadImageArr.clear();
							
							int failCount = getAlbumUploadFailCount_SQLITE();
							
							// When no row is failing, nothing more happens after arg1
							// PHOTO_UPLOAD_FAIL.
							if(failCount > 0) {
							    uploadRetryProc(failCount);
							}
						}
					}
					break;
				}
				case CommonInfo.PHOTO_PROGRESS:                           //photo progress
				{
					Log.d(TAG, "newUploadService - PHOTO_PROGRESS");
					//프로그레스 계산 
					if(!mServiceStop) {
						// The upload count is the size of the current run, which on a retry is
						// only the resent images. msg.obj must be an Integer file index and arg2
						// the file's maximum size.
						if(msg.arg1 == CommonInfo.PHOTO_PROGRESS_INIT) {        //current photo upload progress : file max size, file upload index
							Intent intent = new Intent("com.galrevan.exmanuser.album.service.NewUploadService");
					    	intent.putExtra("action", CommonInfo.PHOTO_PROGRESS_INIT);
					    	intent.putExtra("uploadCount", mUploadImageArr.size());
					    	intent.putExtra("fileUploadIndex", (Integer)msg.obj);
					    	intent.putExtra("fileMaxSize", msg.arg2);
					    	
					        intent.setPackage(getApplicationContext().getPackageName());
					    	sendBroadcast(intent);
							
						} else if(msg.arg1 == CommonInfo.PHOTO_SVC_PROGRESS_UPDATE)         //현재 업로드 중인 이미지 프로그레스
						{
							Intent intent = new Intent("com.galrevan.exmanuser.album.service.NewUploadService");
					    	intent.putExtra("action", CommonInfo.PHOTO_UPLOAD_PROGRESS_UPDATE);
					    	intent.putExtra("progress", msg.arg2);
					    	
					        intent.setPackage(getApplicationContext().getPackageName());
					    	sendBroadcast(intent);
						} 
						else if(msg.arg1 == CommonInfo.PHOTO_UPLOAD_SUCCESS_SQLITE_UPDATE)         //uploadSuccess 
						{
							// Only this branch sets a row to 'Y'. So the fail count read for
							// message PHOTO_UPLOAD_RESULT with arg1 PHOTO_UPLOAD_SUCCESS depends on
							// these messages being handled first, and they are, since both arrive
							// on the same looper.
							setPhotoUploadResult_SQLITE((String)msg.obj);
							
							Intent intent = new Intent("com.galrevan.exmanuser.album.service.NewUploadService");
					    	intent.putExtra("action", CommonInfo.PHOTO_UPLOAD_PROGRESS_UPDATE);
					    	intent.putExtra("progress", msg.arg2);
					    	
					        intent.setPackage(getApplicationContext().getPackageName());
					    	sendBroadcast(intent);
							
						}
						else if(msg.arg1 == CommonInfo.PHOTO_COMPRESS_SUCCESS_UPDATE)
						{
							// Reports compression progress from arg2 together with the size of the
							// current run.
							Intent intent = new Intent("com.galrevan.exmanuser.album.service.NewUploadService");
					    	intent.putExtra("action", CommonInfo.PHOTO_COMPRESS_PROGRESS_UPDATE);
					    	intent.putExtra("progress", msg.arg2);
					    	intent.putExtra("uploadCount", mUploadImageArr.size());
					    	intent.setPackage(getApplicationContext().getPackageName());
					    	
					    	sendBroadcast(intent);
						}
					}
					break;
				}
				
				case CommonInfo.PHOTO_UPLOAD_INIT :                         //upload auth
				{
					if(!mServiceStop)
					{
						// arg1 PHOTO_UPLOAD_INIT_SUCCESS starts the upload and passes this handler
						// for the results. arg1 PHOTO_UPLOAD_INIT_FAIL and
						// PHOTO_UPLOAD_INIT_TIMEOUT are auth failures that clear the tables and
						// stop.
						if(msg.arg1 == CommonInfo.PHOTO_UPLOAD_INIT_SUCCESS) {
							Intent intent = new Intent("com.galrevan.exmanuser.album.service.NewUploadService");
					    	intent.putExtra("action", CommonInfo.PHOTO_UPLOAD_INIT_SUCCESS_NOTI);
					    	
					        intent.setPackage(getApplicationContext().getPackageName());
					    	sendBroadcast(intent);
					    	
					    	// Auth succeeded: the app is notified first, then the upload starts
					    	// for the section's class with the resized images in mUploadImageArr.
					    	if(Util.nvl(sSection).equals("ALBUM"))
					    		new NewUploadHTTP (NewUploadService.this,
				    					this,
				    					StaticObj.setAppDataPath("PHOTO_UPLOAD", getApplicationContext()),
				    					mUploadImageArr,
				    					mUploadPath,
				    					QUALITY);
					    	else
					    		new BaseNewUploadHTTP (NewUploadService.this,
				    					this,
				    					StaticObj.setAppDataPath("PHOTO_UPLOAD", getApplicationContext()),
				    					mUploadImageArr,
				    					mUploadPath,
				    					QUALITY);
						}
						else if(msg.arg1 == CommonInfo.PHOTO_UPLOAD_INIT_FAIL || msg.arg1 == CommonInfo.PHOTO_UPLOAD_INIT_TIMEOUT) {    //인증 실패 
						    // The tables are cleared and the service stops, so a later retry
						    // starts again from the intent.
						    deletePhotoUploadInfo_SQLITE();
						    
					    	Intent intent = new Intent("com.galrevan.exmanuser.album.service.NewUploadService");
					    	intent.putExtra("action", CommonInfo.PHOTO_AUTH_FAIL_NOTI);
					    	intent.putExtra("msg", "인증에 실패했습니다.\n다시 시도해주세요");
					    	
					        intent.setPackage(getApplicationContext().getPackageName());
					    	sendBroadcast(intent);
					    	
					    	stopSelf();
					    	
						}
					}
					break;
				}
				
				
				case CommonInfo.PHOTO_SEND_RESULT :                         //send upload info result
				{
					if(!mServiceStop)
					{
						String sMsg = (String)msg.obj;
						
						// arg1 PHOTO_SEND_RESULT_SUCCESS is handled as success whatever sMsg holds.
						// The tables are cleared before the result is broadcast.
						if(msg.arg1 == CommonInfo.PHOTO_SEND_RESULT_SUCCESS) {       //insert value...
							
							if(AlbumUtil.nvl(sMsg).equals("")) {  //insert success
							}
							
							deletePhotoUploadInfo_SQLITE();
							
					    	// The broadcast carries the accumulated key list, group code, login id
					    	// and Bid. Bid also decides which toast is shown: empty for a new
					    	// post, otherwise an edited one.
					    	Intent intent = new Intent("com.galrevan.exmanuser.album.service.NewUploadService");
					    	intent.putExtra("action", CommonInfo.PHOTO_PROGRESS_COMPLETE);
					    	intent.putExtra("uploadFailCodeArr", mUploadFailCodeArr);
					    	intent.putExtra("GROUP_CODE", GROUP_CODE);
					    	intent.putExtra("LOGIN_ID", LOGIN_ID);
					    	intent.putExtra("bid", Bid);
					    	
					        intent.setPackage(getApplicationContext().getPackageName());
					    	sendBroadcast(intent);
					    	
							if(Util.nvl(Bid).equals("")) {
								Toast.makeText(getApplicationContext(), "앨범이 등록되었습니다.", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(getApplicationContext(), "앨범이 수정되었습니다.", Toast.LENGTH_LONG).show();
							}
							
						} else if(msg.arg1 == CommonInfo.PHOTO_SEND_RESULT_FAIL) {  //insert fail
							deletePhotoUploadInfo_SQLITE();
							
							// Same extras as the success broadcast, plus the server's message from
							// msg.obj as "msg"; the tables were already cleared.
							Intent intent = new Intent("com.galrevan.exmanuser.album.service.NewUploadService");
							intent.putExtra("action", CommonInfo.PHOTO_PROGRESS_FAIL);
					    	intent.putExtra("msg", sMsg);
					    	intent.putExtra("uploadFailCodeArr", mUploadFailCodeArr);
					    	intent.putExtra("GROUP_CODE", GROUP_CODE);
					    	intent.putExtra("LOGIN_ID", LOGIN_ID);
					    	intent.putExtra("bid", Bid);
					    	
					    	
					        intent.setPackage(getApplicationContext().getPackageName());
						    sendBroadcast(intent);
						    	
							if(Util.nvl(Bid).equals("")) {
								Toast.makeText(getApplicationContext(), "등록에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(getApplicationContext(), "수정에 실패했습니다.\n다시 시도해주세요", Toast.LENGTH_LONG).show();
							}
						}
						
						// Stops after any send-result message, including arg1 values other than
						// PHOTO_SEND_RESULT_SUCCESS and PHOTO_SEND_RESULT_FAIL.
						stopSelf();
					}
					break;
				}
				
				default:  
					break;
			}
		}
	};
}
