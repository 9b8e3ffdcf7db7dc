package com.galrevan.exmanuser.newalbum;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import com.galrevan.exmanuser.album.data.CustFilterData;
import com.galrevan.exmanuser.album.data.CustInfoData;
import com.galrevan.exmanuser.album.data.UnitData;
import com.galrevan.exmanuser.album.rotatable.RotatableImageView;
import com.galrevan.exmanuser.album.rotatable.RotatableTextView;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import com.galrevan.util.Util;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera screen: the chosung index calculation, the photo-count and finish alerts, the
 * photo size lookup, the thumbnail lookup and the click listeners for the popup controls.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class CameraActivity extends Activity{
	
	public static final Uri sourceUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	
    int image_list_H_W;
    int image_view_margin_H;
    public CameraSurface mSurface;
    private ArrayList<CustInfoData> mImageDataArr = new ArrayList<CustInfoData>();
    private ArrayList<UnitData> mUintDataArr_V = new ArrayList<UnitData>();
    private ArrayList<UnitData> mUintDataArr_H = new ArrayList<UnitData>();
    private ArrayList<UnitData> mUintDataArr_H2 = new ArrayList<UnitData>();
    private ArrayList<CustFilterData> mPhotoSizeDataArr = new ArrayList<CustFilterData>();
    private boolean topMenuShow = false;
    private boolean alertShow = false;
    private int alertBtnType = 2;
    private boolean popListShow = false;
    // This is set true by both capture methods and guards against overlapping captures.
    private boolean takePictureProc = false;
    // This stays -1 until the first capture.
    private int takePictureOrientation = -1;
    private String mSelectedFilter = "";
    public String GROUP_NAME = "";
    public String LOGIN_NAME = "";
    public String PHOTO_SIZE = "";
    public int UPLOAD_MAX_COUNT = 0;
    private String mAlertFlag = "";
    private ArrayList<ImageData> mUploadImageArr = new ArrayList<ImageData>();
    public int mPhotoUploadTargetCount = -1; // 업로드 대상 개수
    // Only the value 1 is checked. -1 means the alert has not been raised by this instance.
    public int mPhotoUploadOverAlertYn = -1; // 업로드 대상 개수 초과 알림 여부
    public ArrayList<String> mNoUploadTargetImage = new ArrayList<String>();
    
    private LinearLayout top_layout_v, top_layout_h, top_layout_h2,
                         noti_layout_v, noti_layout_h, noti_layout_h2;
    private LinearLayout noti_layout_title_v, noti_layout_title_h, noti_layout_title_h2,
                         noti_view_h, noti_view_h2, noti_view_v,
                         noti_1_btn_layout_h, noti_1_btn_layout_v, noti_1_btn_layout_h2,
                         noti_2_btn_layout_v, noti_2_btn_layout_h, noti_2_btn_layout_h2,
                         noti_list_v, noti_list_h, noti_list_h2;
    private RotatableTextView photo_size_text_v, upload_text_v , 
                              photo_size_text_h, upload_text_h,
                              photo_size_text_h2, upload_text_h2,
                              noti_text_v, noti_btn_1_v, noti_btn_2_v, noti_btn_3_v,
                              noti_text_h, noti_btn_1_h, noti_btn_2_h, noti_btn_3_h,
                              noti_text_h2, noti_btn_1_h2, noti_btn_2_h2, noti_btn_3_h2;
    private RotatableImageView close_btn_v, close_btn_h, close_btn_h2;
    
    private int lastOrientation = 0;
    private int mLastRawOrientation = -1;
    
    // 초성 인덱스 설정
    private void setChosungData(ArrayList<CustInfoData> cObjDataArr) {
        
        String beforeChosung = "";
        // Only the first item of each run of equal chosung sets a position, so the list has to be
        // grouped by chosung. If one chosung appears in two separate runs, the later run
        // overwrites the earlier position. Units whose Title matches no name keep whatever
        // ChosungPosition they already had.
        for(int i = 0; i < cObjDataArr.size(); i++) {
            String strChosung = AlbumUtil.getChosungUnit(cObjDataArr.get(i).CustName);
            if(!beforeChosung.equals(strChosung)) {
                int line = (int) Math.ceil((double) i / (double) 4);
                int idx = line - 1;
                // The offset is idx rows of thumbnail size plus margin. With image_list_H_W 200,
                // margin 10 and idx 2, it is 420.
                int scroll = idx * image_list_H_W + (idx * image_view_margin_H);
                for(int idx2 = 0; idx2 < mUintDataArr_V.size(); idx2++) {
                    if(strChosung.equals(mUintDataArr_V.get(idx2).Title)) {
                        mUintDataArr_V.get(idx2).ChosungPosition = scroll;
                    }
                }
                beforeChosung = strChosung;
            }
        }
        // 가로모드 초성
        beforeChosung = "";
        for(int i = 0; i < cObjDataArr.size(); i++) {
            String strChosung = AlbumUtil.getChosungUnit(cObjDataArr.get(i).CustName);                      
            if(!beforeChosung.equals(strChosung)) {
                // Three thumbnails share a row in landscape. With the i % 3 branch, idx always
                // equals i / 3 in integer division, e.g. i = 3 and i = 5 both give row 1.
                int line = (int) Math.ceil((double) i / (double) 3);
                int idx;
                if(i % 3 == 0) {
                    idx = line;
                } else {
                    idx = line - 1;
                }
                int scroll = idx * image_list_H_W + (idx * image_view_margin_H);
                for(int idx2 = 0; idx2 < mUintDataArr_H.size(); idx2++) {
                    if(strChosung.equals(mUintDataArr_H.get(idx2).Title)) {
                        mUintDataArr_H.get(idx2).ChosungPosition = scroll;
                    }
                }
                beforeChosung = strChosung;
            }
        }
        // 가로모드2 초성
        beforeChosung = "";
        // This repeats the three-column calculation above and writes into the second landscape
        // unit list.
        for(int i = 0; i < cObjDataArr.size(); i++) {
            String strChosung = AlbumUtil.getChosungUnit(cObjDataArr.get(i).CustName);                      
            if(!beforeChosung.equals(strChosung)) {
                int line = (int) Math.ceil((double) i / (double) 3);
                int idx;
                if(i % 3 == 0) {
                    idx = line;
                } else {
                    idx = line - 1;
                }
                int scroll = idx * image_list_H_W + (idx * image_view_margin_H);
                for(int idx2 = 0; idx2 < mUintDataArr_H2.size(); idx2++) {
                    if(strChosung.equals(mUintDataArr_H2.get(idx2).Title)) {
                        mUintDataArr_H2.get(idx2).ChosungPosition = scroll;
                    }
                }
                beforeChosung = strChosung;
            }
        }
        
    }
    
    public void userPhotoTake() {
        // The flag blocks a second capture while one is in progress. Nothing in this method clears
        // it.
        if(!takePictureProc) {
            takePictureProc = true;
            CustInfoData cObj = new CustInfoData();
            cObj.CustId = "user";
            // The name is LOGIN_NAME plus the next sequence number. With three photos already
            // taken, it ends in 4.
            cObj.CustName = LOGIN_NAME + (mImageDataArr.size() + 1);
            mSurface.setTag(cObj);
            // The orientation is copied at the press, so rotation after this point does not change
            // takePictureOrientation.
            takePictureOrientation = lastOrientation;
            takePicture();
        }
    }
    
    public void allPhotoTake() {
        if(!takePictureProc) {
            takePictureProc = true;
            
            CustInfoData cObj = new CustInfoData();
            cObj.CustId = "group";
            // An empty filter falls back to GROUP_NAME and is stored, so later group shots keep
            // that name even when no filter was chosen.
            if(AlbumUtil.nvl(mSelectedFilter).equals("")) {
                mSelectedFilter = GROUP_NAME;
            }
            cObj.CustName = mSelectedFilter + "_단체";
            mSurface.setTag(cObj);
            takePictureOrientation = lastOrientation;
            takePicture();
            
        }
    }
    
    public boolean photoUploadCountCheck() {
        boolean result = false;
        
        // The over-limit alert is raised at most once while this field stays 1. After that the
        // method always returns false, even if the count is still over.
        if(mPhotoUploadOverAlertYn == 1) {
            return false;
        }
        
        // While mPhotoUploadTargetCount is still -1, any list size passes this check. The message
        // reports UPLOAD_MAX_COUNT, not the target count that triggered it.
        if(mImageDataArr.size() >= mPhotoUploadTargetCount) {
            mAlertFlag = "COUNT_OVER";
            alertShow = true;
            alertBtnType = 1;
            mPhotoUploadOverAlertYn = 1;
            
            // The raised state is persisted with commit(), which writes synchronously before
            // returning.
            SharedPreferences photoCount = getSharedPreferences("photoCountCheck", 0);
            SharedPreferences.Editor photoCountEdit = photoCount.edit();
            photoCountEdit.putInt("alertYn", 1);
            photoCountEdit.commit();
            
            String msg = String.format("첨부파일 개수(%d개) 를 초과하여 이후 사진은 기기에 저장됩니다.", UPLOAD_MAX_COUNT);
            
            noti_text_h.setText(msg + "\n\n\n");
            noti_text_h2.setText(msg + "\n\n\n");
            noti_text_v.setText(msg);
            noti_btn_3_v.setText(getString(android.R.string.ok));
            noti_btn_3_h.setText(getString(android.R.string.ok));
            noti_btn_3_h2.setText(getString(android.R.string.ok));
            // Only raw orientations 0, 90, 180 and 270 show a dialog. Any other value, including
            // the initial -1, leaves every view hidden even though alertShow is already true.
            switch(mLastRawOrientation) {
                case 0:
                case 180:
                    noti_view_v.setVisibility(View.VISIBLE);
                    noti_1_btn_layout_v.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_v.setVisibility(View.GONE);
                    break;
                case 90:
                    noti_view_h.setVisibility(View.VISIBLE);
                    noti_1_btn_layout_h.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_h.setVisibility(View.GONE);
                    break;
                case 270:
                    noti_view_h2.setVisibility(View.VISIBLE);
                    noti_1_btn_layout_h2.setVisibility(View.VISIBLE);
                    noti_2_btn_layout_h2.setVisibility(View.GONE);
                    break;
            }
            // This is true only on the call that raised the alert.
            result = true;
        }
        return result;
    }
    
    public void cameraFinishAlert() {
        mAlertFlag = "FINISH";
        alertShow = true;
        // Type 2 pairs with the two-button layouts shown below. The same orientation rule applies,
        // so an unknown orientation shows nothing.
        alertBtnType = 2;
        noti_text_h.setText("촬영한 사진을 첨부하시겠습니까?\n\n\n");
        noti_text_h2.setText("촬영한 사진을 첨부하시겠습니까?\n\n\n");
        noti_text_v.setText("촬영한 사진을 첨부하시겠습니까?");
        noti_btn_1_v.setText("첨부");
        noti_btn_2_v.setText("카메라 종료");
        noti_btn_1_h.setText("첨부");
        noti_btn_2_h.setText("카메라 종료");
        noti_btn_1_h2.setText("첨부");
        noti_btn_2_h2.setText("카메라 종료");
        switch(mLastRawOrientation) {
            case 0:
            case 180:
                noti_view_v.setVisibility(View.VISIBLE);
                noti_1_btn_layout_v.setVisibility(View.GONE);
                noti_2_btn_layout_v.setVisibility(View.VISIBLE);
                break;
            case 90:
                noti_view_h.setVisibility(View.VISIBLE);
                noti_1_btn_layout_h.setVisibility(View.GONE);
                noti_2_btn_layout_h.setVisibility(View.VISIBLE);
                break;
            case 270:
                noti_view_h2.setVisibility(View.VISIBLE);
                noti_1_btn_layout_h2.setVisibility(View.GONE);
                noti_2_btn_layout_h2.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    public void getPhotoSize() {
        // The saved size defaults to 0x0 when unset, and then no entry is marked as focused.
        SharedPreferences photoSizeSetting = getSharedPreferences( "cameraSize", 0 );
        int width = photoSizeSetting.getInt("width", 0);
        int height = photoSizeSetting.getInt("height", 0);
        try {
            // The list is cleared first so repeated size-menu clicks do not stack entries. Any
            // exception, such as a missing camera, is swallowed and leaves the list empty or
            // partly filled.
            mPhotoSizeDataArr.clear();
            List sizes = mSurface.mCamera.getParameters().getSupportedPictureSizes();
            for(int i = 0; i < sizes.size(); i++) {
                CustFilterData cObj = new CustFilterData();
                // Name and Code carry the same width-x-height text, e.g. "1920x1080".
                cObj.Name = ((Camera.Size) sizes.get(i)).width + "x" + ((Camera.Size) sizes.get(i)).height;
                cObj.Code = ((Camera.Size) sizes.get(i)).width + "x" + ((Camera.Size) sizes.get(i)).height;
                if(width == ((Camera.Size) sizes.get(i)).width 
                    && height == ((Camera.Size) sizes.get(i)).height) {
                    cObj.Focus = "Y";
                } else {
                    cObj.Focus = "N";
                }
                mPhotoSizeDataArr.add(cObj);
            }
            
        } catch (Exception e) {
        }
        
    }
    
    public void getThumbImageInfo() {
        
        mUploadImageArr.clear();
        
        // mediastore 에서 촬영일 역순으로 이미지 정보 가져옴.
        Cursor cursor = getContentResolver().query(sourceUri
            , new String[] { 
                MediaStore.Images.Media._ID
                , MediaStore.Images.Media.DATA
                , MediaStore.Images.Media.DISPLAY_NAME
                , MediaStore.Images.Media.ORIENTATION
                , MediaStore.Images.Media.WIDTH
                , MediaStore.Images.Media.HEIGHT
                , MediaStore.Images.Media.BUCKET_ID
                , MediaStore.Images.Media.BUCKET_DISPLAY_NAME }
            , "", null
            , MediaStore.Images.Media.DATE_TAKEN + " DESC");
        
        // The cursor runs newest first, so mUploadImageArr follows the media store's date-taken
        // order, not the order of mImageDataArr. Only rows whose path equals a taken photo's
        // PhotoPath are kept, and a path listed twice in mImageDataArr is added twice.
        while (cursor.moveToNext()) {
            
            String imagePath = cursor.getString(cursor.getColumnIndex( MediaStore.Images.Media.DATA ));
            
            for(int i = 0; i < mImageDataArr.size(); i++) {
                String targetImg = Util.nvl(imagePath);
                String sourceImg = mImageDataArr.get(i).PhotoPath;
                if(targetImg.equals(sourceImg)) {
                    ImageData oObj = new ImageData();
                    oObj.ImageId = cursor.getString(cursor.getColumnIndex( (MediaStore.Images.Media._ID ) ) );
                    oObj.Kind = 0;
                    oObj.ImageName = cursor.getString( cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME ) );
                    oObj.ImagePath = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.DATA ) );
                    oObj.Orientation = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.ORIENTATION ) );
                    oObj.Width = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.WIDTH ) );
                    oObj.Height = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.HEIGHT ) );
                    oObj.BucketImageName = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.BUCKET_DISPLAY_NAME ) );
                    oObj.BucketImageId = cursor.getLong( cursor.getColumnIndex( MediaStore.Images.Media.BUCKET_ID ) );
                    oObj.OriImage = "Y";
                    oObj.CamaraPhoto = "Y";
                    oObj.OriImagePath = cursor.getString( cursor.getColumnIndex( MediaStore.Images.Media.DATA ) );
                    mUploadImageArr.add(oObj);
                }
            }
            
            
        } // while
        cursor.close();
        
        // The second pass drops any image whose original path is in mNoUploadTargetImage, using
        // exact string equality.
        ArrayList<ImageData> tempImageArr = new ArrayList<ImageData>();
        for(int i = 0; i < mUploadImageArr.size(); i++) {
            boolean isUpload = true;
            for(int j = 0; j < mNoUploadTargetImage.size(); j++) {
                if(mNoUploadTargetImage.get(j).equals(AlbumUtil.nvl(mUploadImageArr.get(i).OriImagePath))) {
                    isUpload = false;
                } 
            }
            if(isUpload) {
                tempImageArr.add(mUploadImageArr.get(i));
            }
        }
        
        // The kept images are copied back into the same list instance rather than replacing it.
        mUploadImageArr.clear();
        mUploadImageArr.addAll(tempImageArr);
        
    }

    public void setOnClickPopEvent() {
        // The listener makes the text clickable, so taps on it are handled here and do nothing
        // instead of reaching the views behind it.
        noti_text_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        noti_view_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertShow = false;
                noti_view_v.setVisibility(View.GONE);
            }
        });
        noti_text_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        noti_view_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertShow = false;
                noti_view_h.setVisibility(View.GONE);
            }
        });
        noti_text_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        noti_view_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertShow = false;
                noti_view_h2.setVisibility(View.GONE);
            }
        });
        noti_btn_1_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAlertBtn1("v");
            }
        });
        noti_btn_2_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAlertBtn2("v");
            }
        });
        // The OK button only hides the view and leaves mAlertFlag as the alert set it.
        noti_btn_3_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               alertShow = false;
                noti_view_v.setVisibility(View.GONE);
            }
        });
        noti_btn_1_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAlertBtn1("h");
            }
        });
        noti_btn_2_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAlertBtn2("h");
            }
        });
        noti_btn_3_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               alertShow = false;
                noti_view_h.setVisibility(View.GONE);
            }
        });
        noti_btn_1_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAlertBtn1("h2");
            }
        });
        noti_btn_2_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAlertBtn2("h2");
            }
        });
        noti_btn_3_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               alertShow = false;
               noti_view_h2.setVisibility(View.GONE);
            }
        });
                
        photo_size_text_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sizes are re-read from the camera on every open, so the list and its focused
                // entry are current before setPopUpList draws them.
                getPhotoSize();
                popListShow = true;
                setPopUpList(mPhotoSizeDataArr, "사진크기", "size");
                
            }
        });
        upload_text_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPhotoUploadProc();
            }
        });
        close_btn_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                topMenuShow = false;
                top_layout_h.setVisibility(View.GONE);
                
            }
        });
        photo_size_text_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getPhotoSize();
                popListShow = true;
                setPopUpList(mPhotoSizeDataArr, "사진크기", "size");
            }
        });
        upload_text_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPhotoUploadProc();
            }
        });
        close_btn_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                topMenuShow = false;
                top_layout_h2.setVisibility(View.GONE);
            }
        });
        photo_size_text_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getPhotoSize();
                popListShow = true;
                setPopUpList(mPhotoSizeDataArr, "사진크기", "size");
            }
        });
        upload_text_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setPhotoUploadProc();
            }
        });
        close_btn_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                topMenuShow = false;
                top_layout_v.setVisibility(View.GONE);
            }
        });
        
        noti_list_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popListShow = false;
                // Children are removed on close so the next setPopUpList starts from empty
                // containers.
                noti_layout_title_v.removeAllViews();
                noti_layout_v.removeAllViews();
                noti_list_v.setVisibility(View.GONE);
            }
        });
        
        noti_list_h.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popListShow = false;
                noti_layout_title_h.removeAllViews();
                noti_layout_h.removeAllViews();
                noti_list_h.setVisibility(View.GONE);
            }
        });
        
        noti_list_h2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popListShow = false;
                noti_layout_title_h2.removeAllViews();
                noti_layout_h2.removeAllViews();
                noti_list_h2.setVisibility(View.GONE);
            }
        });
    }
    
    public void setPhotoUploadProc() {
        // 갤러리 정보 가져옴
        getThumbImageInfo();
        
        Intent intent = new Intent();
        intent.putExtra("flag", "camera");
        // An ArrayList resolves to the Serializable overload of putExtra, so every ImageData
        // element must be serializable when the intent is delivered.
        intent.putExtra("uploadImageArr", mUploadImageArr);
        intent.putExtra("photo_size", PHOTO_SIZE);
        setResult(Activity.RESULT_OK, intent);
        // finish() follows setResult directly, so the caller receives RESULT_OK with these extras.
        finish();
    }
}
