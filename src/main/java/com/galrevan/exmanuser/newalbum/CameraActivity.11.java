package com.galrevan.exmanuser.newalbum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.view.OrientationEventListener;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.album.data.CustInfoData;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import com.galrevan.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 카메라 화면 */
public class CameraActivity extends Activity {
	public CameraSurface mSurface;
	private int takePictureOrientation = -1;

	public String GROUP_NAME = "";//그룹명
	public String LOGIN_ID = "";//USER ID
	public String USER_TYPE = "";//USER TYPE  A=ADMIN_TYPE,C=CUSTOMER_TYPE
	public int mPhotoUploadOverAlertYn=-1;//사진업로드 초과 알림 값
	public ArrayList<String> mNoUploadTargetImage = new ArrayList<String>();//업로드 초과 이미지를 담음
	private int lastOrientation = 0;
	private int mLastRawOrientation = OrientationEventListener.ORIENTATION_UNKNOWN;

	private class MyOrientationEventListener extends OrientationEventListener {
		public MyOrientationEventListener(Context context) {

			super(context);
		}
		@Override
		public void onOrientationChanged(int orientation) {
			// We keep the last known orientation. So if the user first orient
			// the camera then point the camera to floor or sky, we still have
			// the correct orientation.
			lastOrientation = orientation;
			if(takePictureOrientation != -1) {
				// Wraps around 0/360, e.g. 358 against 2 gives diff 356 and modDiff 4, so crossing
				// north does not look like a large turn. Only runs once takePictureOrientation has
				// been set away from -1.
				int diff = Math.abs(orientation - takePictureOrientation);
				int modDiff = Math.min(diff, 360-diff);
				// Turning 3 degrees or more since the capture orientation counts as moving the
				// device.
				if(modDiff >= 3) {
					Camera.Parameters params = mSurface.mCamera.getParameters();

					List<String> focusModes = params.getSupportedFocusModes();
					boolean isContinuous = false;
					boolean isOverallSupport = false;

					for(int i=0; i < focusModes.size(); i++) {
						if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
							isContinuous = true;
						}
						if(focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
							isOverallSupport = true;
						}
					}

					// Refocuses only on cameras that support both continuous-picture and auto
					// focus while auto is the current mode.
					if(isContinuous == true && isOverallSupport == true) {
						// 자동 초점 모드이면 카메라를 다시 설정한다.
						String sCurFocus = params.getFocusMode();
						if(sCurFocus.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
							mSurface.configureCamera();
						}
					}
				}
			}

			// Unknown orientation (device lying flat) is dropped only after the focus check and
			// after lastOrientation has been stored.
			if (orientation == ORIENTATION_UNKNOWN){
				return;
			}



			int oldRawOrientation = mLastRawOrientation;

			// Later steps act only when the rounded value changes, not on every sensor reading.
			mLastRawOrientation = roundOrientation(orientation, mLastRawOrientation);
			if (oldRawOrientation == mLastRawOrientation) {
				// nothing changed, so quit
				return;
			}

			// The JPEG rotation is the rounded angle plus 90, mod 360: 0->90, 90->180, 180->270,
			// 270->360->0.
			if (mLastRawOrientation == 0 || mLastRawOrientation == 180 )
			{
				//세로
				try {
					if( 0 ==mLastRawOrientation){
						Camera.Parameters params = mSurface.mCamera.getParameters();
						params.setRotation(90);
						mSurface.mCamera.setParameters(params);
					}else if(180 ==mLastRawOrientation){
						Camera.Parameters params = mSurface.mCamera.getParameters();
						params.setRotation(270);
						mSurface.mCamera.setParameters(params);
					}



				}
				catch (Exception e){

				}

					// Only "A" and "C" change the layout; any other user type keeps the current
					// one.
					if(AlbumUtil.nvl(USER_TYPE).equals("A")){
						AdminOrientationV();

					}else if(AlbumUtil.nvl(USER_TYPE).equals("C")){
						UserOrientationV();

				}
			}else if( mLastRawOrientation ==90 ){
				try {
					Camera.Parameters params = mSurface.mCamera.getParameters();
					params.setRotation(180);
					mSurface.mCamera.setParameters(params);


				}
				catch (Exception e){

				}
				//가로

				if(AlbumUtil.nvl(USER_TYPE).equals("A")){
					AdminOrientationH();
				}else if(AlbumUtil.nvl(USER_TYPE).equals("C")){
					UserOrientationH();

				}




			}else if (mLastRawOrientation ==270){

				try {
					Camera.Parameters params = mSurface.mCamera.getParameters();
					params.setRotation(0);
					mSurface.mCamera.setParameters(params);


				}
				catch (Exception e){

				}
				//가로
				if(AlbumUtil.nvl(USER_TYPE).equals("A")){
					AdminOrientationH2();

				}else if(AlbumUtil.nvl(USER_TYPE).equals("C")){
					UserOrientationH2();

				}
			}



		}
	}

	private class SaveImageTask {
		public Context mContext;
		public CustInfoData mCustData = new CustInfoData();
		byte[] data;
		Disposable task;
		public SaveImageTask( Context context, CustInfoData _CustData, byte[] _data){

			mContext = context;
			mCustData = _CustData;
			data = _data;

			RxTask();
		}


		private void RxTask(){
			// Runs on an io thread; the result is delivered on the main thread.
			task = Observable.fromCallable(()->{

				int nResult = -1;
				try{
					adminInfoCheck();//관리자여부확인
					// Creates the folder first so that FileOutputStream can create the file.
					String SavePath =StaticObj.setAppDataPath("CAMERA_PATH",CameraActivity.this);//저장경로
					String CustName = (mCustData == null)?"NULL":mCustData.CustName;
					// Name is group_login_yyMMdd_HHmmss plus a random number, then _customer.jpg.
					// The random part keeps two shots taken in the same second apart.
					String FileName = GROUP_NAME+"_"+LOGIN_ID+"_"+ Util.dtCurrent("yyMMdd_HHmmss")+AlbumUtil.getRandomNum()+"_"+CustName+".jpg";//만들 파일명

					File mSavePath = new File(SavePath);
					if(!mSavePath.exists()){
						mSavePath.mkdirs();
					}


					File file =  new File(SavePath + "/" + FileName);
					FileOutputStream fos;
					try {
						fos = new FileOutputStream(file);
						fos.write(data);
						fos.close();
						// 0 only when the whole write succeeded; any failure leaves -1.
						nResult = 0;
					}catch (FileNotFoundException e) {
						nResult = -1;
						e.getStackTrace();

					}catch (IOException e) {
						nResult = -1;
						e.getStackTrace();

					}

					// Asks the media scanner to index the file so it shows up in the gallery.
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri contentUri = Uri.fromFile( file );
					mediaScanIntent.setData( contentUri );
					sendBroadcast(mediaScanIntent);

					mCustData.PhotoPath =  SavePath+ "/" + FileName;
					//업로드 초과 시 해당 사진을 따로 정리
					if(mPhotoUploadOverAlertYn == 1){
												mNoUploadTargetImage.add(mCustData.PhotoPath);
					}


					// what 100 carries the customer data with its new PhotoPath to mHandler.
					Message msg  = mHandler.obtainMessage();
					msg.what = 100;
					msg.obj = mCustData;
					mHandler.sendMessage(msg);

				}catch(Exception ex){
					ex.printStackTrace();
				}

				return nResult;

			}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe((result)->{

						// Disposes after the one result, since fromCallable emits once.
						task.dispose();});
		}

		public void setThumbNailImage(Context context, String FileName, int type){
			Cursor cursor  = null;
			// Type 0 matches videos by full path; type 1 matches images by display name only.
			if(type == 0){
				// Choose the following for Video thumbnails

				String[] whereargs = new String[] {FileName};
				String where = MediaStore.Video.Media.DATA + "=?";
				String projection[] = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA };
				cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, where, whereargs,null);

			}else if(type == 1){
				// Choose the following for Image thumbnails
				String whereargs[] = new String[] {FileName};
				String where = MediaStore.Images.Media.DISPLAY_NAME + "=?";
				String projection[] = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
				cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, whereargs, null);
			}

			//We should check if cursor is empty


			cursor.moveToFirst();
			// No matching media row means there is nothing to build a thumbnail for.
			if(cursor.getCount() == 0) {
				cursor.close();
				return;
			}

			if(type == 0){
				long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
				// Asks the provider for the MINI_KIND thumbnail, which it creates if none exists
				// yet.
				MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), (long) id, MediaStore.Video.Thumbnails.MINI_KIND,null);
			}
			else if(type == 1){
				long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), (long) id, MediaStore.Images.Thumbnails.MINI_KIND,null);

			}



			String where = MediaStore.Images.Thumbnails.IMAGE_ID + "=?";
			String[] whereargs = new String[] {cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID))};
			String projection[] = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
			Cursor thumbCursor = context.getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, where, whereargs, null);

			while(thumbCursor.moveToNext()){
			}
			thumbCursor.close();


			cursor.close();
		}
	}
}
