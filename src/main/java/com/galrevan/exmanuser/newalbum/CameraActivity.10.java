package com.galrevan.exmanuser.newalbum;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_H;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_H2;
import com.galrevan.exmanuser.album.data.CameraSize;
import com.galrevan.exmanuser.album.data.CustInfoData;
import com.galrevan.exmanuser.album.rotatable.RotatableImageView;
import com.galrevan.exmanuser.album.rotatable.RotatableTextView;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import com.galrevan.exmanuser.album.util.SQLiteHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraActivity extends Activity {

	private RotatableImageView top_menu_1_h, top_menu_1_h2;
	private RotatableImageView top_menu_2_h, top_menu_2_h2;
	private RotatableImageView top_menu_3_h, top_menu_3_h2;
	private RotatableImageView top_menu_4_h, top_menu_4_h2;
	private RotatableImageView top_menu_5_h, top_menu_5_h2;
	private RotatableImageView list_loding_h, list_loding_h2;
	private RotatableTextView upload_text_h, upload_text_h2;
    private RotatableTextView  photo_size_text_h,  photo_size_text_h2;    
	private LinearLayout unit_layout_h, unit_layout_h2;
	private LinearLayout noti_list_h, noti_list_v, noti_list_h2;
	private LinearLayout main_layout_h, main_layout_v;
	private LinearLayout main_layout_h2,  main_layout_h2_tmp;
    private HorizontalScrollView main_scroll_h2;
    private LinearLayout noti_layout_title_h, noti_layout_title_h2;
	private LinearLayout noti_layout_h, noti_layout_h2;
	private LinearLayout noti_view_h, noti_view_v, noti_view_h2;
	private RotatableTextView noti_text_h, noti_text_h2;
	private LinearLayout noti_1_btn_layout_h, noti_1_btn_layout_h2;
	private RotatableTextView noti_btn_1_h, noti_btn_1_h2;
	private LinearLayout noti_2_btn_layout_h, noti_2_btn_layout_h2;
	private RotatableTextView noti_btn_2_h, noti_btn_2_h2;
	private RotatableTextView noti_btn_3_h, noti_btn_3_h2;
	private LinearLayout top_layout_h, top_layout_v, top_layout_h2 ;
	private LinearLayout overlay_layout_h, overlay_layout_v, overlay_layout_h2 ;
    private LinearLayout overlay_layout_hide_h, overlay_layout_hide_v , overlay_layout_hide_h2;
    private View hide_h, hide_h2 ;
    private View upload_menu_h, upload_menu_h2 ;
    private HorizontalScrollView noti_scroll_h2 ;
	private HorizontalScrollView unit_scroll_h2;

	public CameraSurface mSurface;
	private ArrayList<CustInfoData> mImageDataArr = new ArrayList<CustInfoData>();						// 업로드 할 고객 정보 데이터
	private ArrayList<CustInfoData> mCustDataArr = new ArrayList<CustInfoData>();							// 앨범용 고객 정보 데이터
	private ArrayList<CustInfoData> mCustDataArr_h = new ArrayList<CustInfoData>();							// 가로용 고객 정보 데이터

    /**
     * Read from the laid-out views inside the delayed task of AdminOrientationH2.
     */
    int h2LayoutW = 0;			// 가로2용 레이아웃 넓이
    int h2ScrollW = 0;			// 가로2용 스크롤 넓이
    int maxH2ScrollW = 0;		// 가로2용 스크롤 최대 넓이

	/**
	 * Stays -1 until an orientation has been recorded; the rotatable views receive this value as
	 * is.
	 */
	private int mLastRawOrientation = -1;
	/**
	 * Used as the divisor for the h2 column count, so it must not be 0.
	 */
	private int horizontalCount_h = 3;															// 가로로 배치될 고객정보 숫자
	private boolean overlayMenuShow = true;
	private boolean topMenuShow = false;
	private boolean alertShow = false;
	private int alertBtnType = 2;
	private boolean popListShow = false;
	
	public String PHOTO_SIZE = "";																	// 사진용량타입 선택 저장
	
	int image_list_H_W = 0;
	int image_list_H_H = 0;
	int image_list_V_W = 0;
	int image_list_V_H = 0;
	int image_list_H2_W = 0;
	int image_list_H2_H = 0;
	int image_view_margin_H = 0;
	int name_text_size = 0;
	int count_text_size = 0;
	int unit_view_W = 0;
	int unit_view_H = 0;
	int unit_text_size = 0;
	int pop_list_title_size = 0;
	int pop_list_title_W = 0;
	int pop_list_title_H = 0;
	int pop_list_close_W = 0;
	int pop_list_close_H = 0;
	int pop_list_close2_W = 0;
	int pop_list_close2_H = 0;
	int listview_v_bottom_H = 0;
	
	int pop_list_item_W = 0;
	int pop_list_item_H = 0;
	int pop_list_item2_W = 0;
	int pop_list_item2_H = 0;
	int pop_list_item3_W = 0;
	int pop_list_item3_H = 0;
	int pop_list_item4_W = 0;
	int pop_list_item4_H = 0;
    /**
     * Its size is compared with mImageDataArr on back press to decide whether leaving needs
     * confirmation.
     */
    public ArrayList<String> mNoUploadTargetImage =  new ArrayList<String>();						

	private ImageListAdapter_H adapter_h;
	private ImageListAdapter_H2 adapter_h2;
    // 관리자용 정보 체크 
    public void adminInfoCheck() {
    	
    }
    
   	/**
   	 * Shows only the _h variant of each panel, hides the v and h2 variants, and pushes
   	 * mLastRawOrientation to every rotatable view in the _h set.
   	 */
   	private void AdminOrientationH(){

    	try{	
    		
    		overlay_layout_h2.setVisibility(LinearLayout.GONE);
   			overlay_layout_v.setVisibility(LinearLayout.GONE);
   			overlay_layout_hide_h2.setVisibility(LinearLayout.GONE);
   			overlay_layout_hide_v.setVisibility(LinearLayout.GONE);   			
    			
            // 알림 메세지
    		if(alertShow){
    			// alertBtnType 1 shows the one-button layout; any other value shows the two-button
    			// layout.
    			if(alertBtnType == 1) {
        			noti_1_btn_layout_h.setVisibility(LinearLayout.VISIBLE);
        			noti_2_btn_layout_h.setVisibility(LinearLayout.GONE);
    			} else {
        			noti_1_btn_layout_h.setVisibility(LinearLayout.GONE);
        			noti_2_btn_layout_h.setVisibility(LinearLayout.VISIBLE);
    			}
    			noti_view_h.setVisibility(LinearLayout.VISIBLE);
    		}else{
    			noti_view_h.setVisibility(LinearLayout.GONE);
    		}
			noti_view_v.setVisibility(LinearLayout.GONE);
			noti_view_h2.setVisibility(LinearLayout.GONE);

    		// 상단바
    		if(topMenuShow){
    			top_layout_h.setVisibility(LinearLayout.VISIBLE);
    		}else{
    			top_layout_h.setVisibility(LinearLayout.GONE);
    		}
    		top_layout_v.setVisibility(LinearLayout.GONE);
    		top_layout_h2.setVisibility(LinearLayout.GONE);
    		
    		// 리스트 보기
    		if(popListShow){
    			noti_list_v.setVisibility(LinearLayout.GONE);
    			noti_list_h.setVisibility(LinearLayout.VISIBLE);
    			noti_list_h2.setVisibility(LinearLayout.GONE);
    		}
    		
    		top_menu_1_h.setOrientation(mLastRawOrientation, true);
    		top_menu_2_h.setOrientation(mLastRawOrientation, true);
    		top_menu_3_h.setOrientation(mLastRawOrientation, true);
    		top_menu_4_h.setOrientation(mLastRawOrientation, true);
    		top_menu_5_h.setOrientation(mLastRawOrientation, true);
    		list_loding_h.setOrientation(mLastRawOrientation, true);
    		noti_text_h.setOrientation(mLastRawOrientation, true);
    		noti_btn_1_h.setOrientation(mLastRawOrientation, true);
    		noti_btn_2_h.setOrientation(mLastRawOrientation, true);
    		noti_btn_3_h.setOrientation(mLastRawOrientation, true);
            photo_size_text_h.setOrientation(mLastRawOrientation, true);    // 사진용량타입
    		
    		upload_text_h.setOrientation(mLastRawOrientation, true);
    		
    		// 고객명 그룹
    		custListRotateH();
    		for(int i = 0; i < unit_layout_h.getChildCount(); i++){
    			// Every child of unit_layout_h must be a RotatableTextView; any other view type
    			// ends the method through the catch below.
    			RotatableTextView item = (RotatableTextView)unit_layout_h.getChildAt(i);
    			item.setOrientation(mLastRawOrientation, true);
    		}
    		
    		if(popListShow){
    			FrameLayout noti_layout_t;
	    		for(int i = 0; i < noti_layout_title_h.getChildCount(); i++){
	    			noti_layout_t = (FrameLayout)noti_layout_title_h.getChildAt(i);
		    		for(int j = 0; j < noti_layout_t.getChildCount(); j++){
		    			// Title frames may hold other views, so only the RotatableTextView
		    			// children are rotated.
		    			if(noti_layout_t.getChildAt(j) instanceof RotatableTextView) {
		    				RotatableTextView item = (RotatableTextView)noti_layout_t.getChildAt(j);
		    				item.setOrientation(mLastRawOrientation, true);
		    			}
		    		}
	    		}

	    		FrameLayout noti_layout;
	    		for(int i = 0; i < noti_layout_h.getChildCount(); i++){
	    			noti_layout = (FrameLayout)noti_layout_h.getChildAt(i);
		    		for(int j = 0; j < noti_layout.getChildCount(); j++){
		    			if(noti_layout.getChildAt(j) instanceof RotatableTextView) {
		    				RotatableTextView item = (RotatableTextView)noti_layout.getChildAt(j);
		    				item.setOrientation(mLastRawOrientation, true);
		    			}
		    		}
	    		}
    		}

    		// The adapter gets the new orientation before notifyDataSetChanged so rebuilt rows use
    		// it.
    		adapter_h.setLastRawOrientation(mLastRawOrientation);
    		adapter_h.notifyDataSetChanged();
    		
    		// Exactly one of the menu overlay and the hide overlay ends up visible.
    		if(overlayMenuShow){
    			hide_h.setVisibility(LinearLayout.VISIBLE);
    			upload_menu_h.setVisibility(LinearLayout.VISIBLE);
    			overlay_layout_h.setVisibility(LinearLayout.VISIBLE);
    			overlay_layout_hide_h.setVisibility(LinearLayout.GONE);
    		}else{
    			hide_h.setVisibility(LinearLayout.GONE);
    			upload_menu_h.setVisibility(LinearLayout.GONE);
    			overlay_layout_h.setVisibility(LinearLayout.GONE);
    			overlay_layout_hide_h.setVisibility(LinearLayout.VISIBLE);
    		}
	    	
    	} catch (Exception ex){	}

	}

    /**
     * Mirror of AdminOrientationH for the _h2 views, plus scrolling each h2 strip to its right
     * end.
     */
    private void AdminOrientationH2(){

    	try{	
    		overlay_layout_h.setVisibility(LinearLayout.GONE);
    		overlay_layout_v.setVisibility(LinearLayout.GONE);
    		overlay_layout_hide_h.setVisibility(LinearLayout.GONE);
    		overlay_layout_hide_v.setVisibility(LinearLayout.GONE);

    		// 알림 메세지
    		if(alertShow){
    			if(alertBtnType == 1) {
        			noti_1_btn_layout_h2.setVisibility(LinearLayout.VISIBLE);
        			noti_2_btn_layout_h2.setVisibility(LinearLayout.GONE);
    			} else {
        			noti_1_btn_layout_h2.setVisibility(LinearLayout.GONE);
        			noti_2_btn_layout_h2.setVisibility(LinearLayout.VISIBLE);
    			}
    			noti_view_h2.setVisibility(LinearLayout.VISIBLE);
    		}else{
    			noti_view_h2.setVisibility(LinearLayout.GONE);
    		}
			noti_view_v.setVisibility(LinearLayout.GONE);
			noti_view_h.setVisibility(LinearLayout.GONE);

    		// 상단바
    		if(topMenuShow){
    			top_layout_h2.setVisibility(LinearLayout.VISIBLE);
    		}else{
    			top_layout_h2.setVisibility(LinearLayout.GONE);
    		}
    		top_layout_v.setVisibility(LinearLayout.GONE);
    		top_layout_h.setVisibility(LinearLayout.GONE);

    		// 리스트 보기
    		if(popListShow){
    			noti_list_v.setVisibility(LinearLayout.GONE);
    			noti_list_h.setVisibility(LinearLayout.GONE);
    			noti_list_h2.setVisibility(LinearLayout.VISIBLE);
    		}

    		top_menu_1_h2.setOrientation(mLastRawOrientation, true);
    		top_menu_2_h2.setOrientation(mLastRawOrientation, true);
    		top_menu_3_h2.setOrientation(mLastRawOrientation, true);
    		top_menu_4_h2.setOrientation(mLastRawOrientation, true);
    		top_menu_5_h2.setOrientation(mLastRawOrientation, true);
    		list_loding_h2.setOrientation(mLastRawOrientation, true);
    		noti_text_h2.setOrientation(mLastRawOrientation, true);
    		noti_btn_1_h2.setOrientation(mLastRawOrientation, true);
    		noti_btn_2_h2.setOrientation(mLastRawOrientation, true);
    		noti_btn_3_h2.setOrientation(mLastRawOrientation, true);
    		photo_size_text_h2.setOrientation(mLastRawOrientation, true);    // 사진용량타입

    		upload_text_h2.setOrientation(mLastRawOrientation, true);

    		// 고객명 그룹
    		custListRotateH2();
    		for(int i = 0; i < unit_layout_h2.getChildCount(); i++){
    			RotatableTextView item = (RotatableTextView)unit_layout_h2.getChildAt(i);
    			item.setOrientation(mLastRawOrientation, true);
    		}

    		if(popListShow){
    			FrameLayout noti_layout_t;
	    		for(int i = 0; i < noti_layout_title_h2.getChildCount(); i++){
	    			noti_layout_t = (FrameLayout)noti_layout_title_h2.getChildAt(i);
		    		for(int j = 0; j < noti_layout_t.getChildCount(); j++){
		    			if(noti_layout_t.getChildAt(j) instanceof RotatableTextView) {
		    				RotatableTextView item = (RotatableTextView)noti_layout_t.getChildAt(j);
		    				item.setOrientation(mLastRawOrientation, true);
		    			}
		    		}
	    		}

	    		FrameLayout noti_layout;
	    		for(int i = 0; i < noti_layout_h2.getChildCount(); i++){
	    			noti_layout = (FrameLayout)noti_layout_h2.getChildAt(i);
		    		for(int j = 0; j < noti_layout.getChildCount(); j++){
		    			if(noti_layout.getChildAt(j) instanceof RotatableTextView) {
		    				RotatableTextView item = (RotatableTextView)noti_layout.getChildAt(j);
		    				item.setOrientation(mLastRawOrientation, true);
		    			}
		    		}
	    		}
    		}

    		adapter_h2.setLastRawOrientation(mLastRawOrientation);
    		adapter_h2.notifyDataSetChanged();

    		if(overlayMenuShow){
    			hide_h2.setVisibility(LinearLayout.VISIBLE);
    			upload_menu_h2.setVisibility(LinearLayout.VISIBLE);
    			overlay_layout_h2.setVisibility(LinearLayout.VISIBLE);
    			overlay_layout_hide_h2.setVisibility(LinearLayout.GONE);
    		}else{
    			hide_h2.setVisibility(LinearLayout.GONE);
    			upload_menu_h2.setVisibility(LinearLayout.GONE);
    			overlay_layout_h2.setVisibility(LinearLayout.GONE);
    			overlay_layout_hide_h2.setVisibility(LinearLayout.VISIBLE);
    		}
    		
    		// Posted so fullScroll runs after the scroll view has laid out its new content.
    		main_scroll_h2.post(new Runnable() { 
    		    public void run() { 
			    		main_scroll_h2.setSmoothScrollingEnabled(false); 
			    		main_scroll_h2.fullScroll(View.FOCUS_RIGHT); 
			    		main_scroll_h2.setSmoothScrollingEnabled(true); 
    		    } 
    		});

	     	// Widths are read after a short delay rather than at once, since right after the
	     	// visibility changes above they may not yet reflect the new layout.
	     	mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
				       	int tmpLayoutW = 0;   

				       	// The scroll width is captured only while maxH2ScrollW is still 0. A zero
				       	// width read here leaves it at 0, so the next call tries again.
				       	if(maxH2ScrollW == 0) maxH2ScrollW = (int)main_scroll_h2.getWidth();

			        	h2LayoutW = (int)main_layout_h2.getWidth();
			        	h2ScrollW = (int)main_scroll_h2.getWidth();

			        	// Equal widths mean the customer columns do not fill the scroll area, so
			        	// main_layout_h2_tmp is sized to take up the rest.
			        	if(h2LayoutW == h2ScrollW){

			        		// Integer division, so a partly filled last column is not counted.
			        		// Example: 7 customers with 3 per column gives hCount 2.
			        		int hCount = mCustDataArr_h.size()/horizontalCount_h;
			        		
			        		// Example: maxH2ScrollW 1000, image_list_H_W 200, image_view_margin_H
			        		// 10, hCount 2 gives 1000 - 400 - 20 = 580.
			        		tmpLayoutW = maxH2ScrollW - (image_list_H_W * hCount) - (image_view_margin_H * hCount);
			        		
		        			main_layout_h2_tmp.setLayoutParams(new LinearLayout.LayoutParams(tmpLayoutW, LinearLayout.LayoutParams.WRAP_CONTENT));
			        	}
			        	
			    		// Smooth scrolling is switched off so fullScroll jumps straight to the
			    		// right end, then switched back on.
			    		unit_scroll_h2.setSmoothScrollingEnabled(false); 
			    		unit_scroll_h2.fullScroll(View.FOCUS_RIGHT); 
			    		unit_scroll_h2.setSmoothScrollingEnabled(true); 
			    		
			    		noti_scroll_h2.setSmoothScrollingEnabled(false); 
			    		noti_scroll_h2.fullScroll(View.FOCUS_RIGHT); 
			    		noti_scroll_h2.setSmoothScrollingEnabled(true); 

				}
	    	}, 20);
	    	
    	} catch (Exception ex){	}

	}
    
    // 세로모드 정렬
    private void custListRotateV() {
		// Expects rows of LinearLayout holding FrameLayouts that hold only RotatableTextViews. Any
		// other child type throws, and it is not caught here.
		LinearLayout item;
    	for(int i = 0; i < main_layout_v.getChildCount(); i++){
    		item = (LinearLayout)main_layout_v.getChildAt(i);
    		for(int j = 0; j < item.getChildCount(); j++){
    			FrameLayout item_Tmp = (FrameLayout)item.getChildAt(j);
    			for(int jj = 0; jj < item_Tmp.getChildCount(); jj++){
	    			RotatableTextView item_tv =  (RotatableTextView)item_Tmp.getChildAt(jj); 
	    			item_tv.setOrientation(mLastRawOrientation, true);
    			}
    		}
    	}
    }
    
    // 가로모드 정렬
    private void custListRotateH() {
		// Same structure rule as custListRotateV. When called from AdminOrientationH, a failure is
		// swallowed by that method's catch.
		LinearLayout item;
    	for(int i = 0; i < main_layout_h.getChildCount(); i++){
    		item = (LinearLayout)main_layout_h.getChildAt(i);
    		for(int j = 0; j < item.getChildCount(); j++){
    			FrameLayout item_Tmp = (FrameLayout)item.getChildAt(j);
    			for(int jj = 0; jj < item_Tmp.getChildCount(); jj++){
	    			RotatableTextView item_tv =  (RotatableTextView)item_Tmp.getChildAt(jj); 
	    			item_tv.setOrientation(mLastRawOrientation, true);
    			}
    		}
    	}
    }

    // 가로모드 정렬
    private void custListRotateH2() {
		LinearLayout item;
    	for(int i = 0; i < main_layout_h2.getChildCount(); i++){
    		item = (LinearLayout)main_layout_h2.getChildAt(i);
    		for(int j = 0; j < item.getChildCount(); j++){
    			FrameLayout item_Tmp = (FrameLayout)item.getChildAt(j);
    			for(int jj = 0; jj < item_Tmp.getChildCount(); jj++){
	    			RotatableTextView item_tv =  (RotatableTextView)item_Tmp.getChildAt(jj); 
	    			item_tv.setOrientation(mLastRawOrientation, true);
    			}
    		}
    	}
    }
    
    // 고객정보 앨범 DB 정보 가져오기
    public void getAlbumCustInfo_SQLITE()
    {
    	// Rows are appended to mCustDataArr in id order without clearing it first, so each call
    	// adds the rows again. An exception leaves the rows already read in the list.
    	try{
    		SQLiteHelper use_helper = new SQLiteHelper(this);
    		SQLiteDatabase use_db = use_helper.getReadableDatabase();
    		Cursor use_cursor = use_db.rawQuery("SELECT cust_id, cust_name, cust_sex, part_cd, part_name, belt_cd, belt_name FROM PAPS_ALBUM_CUST_T ORDER BY id ASC ", null);
    		
    		while (use_cursor.moveToNext()) {
    			CustInfoData item = new CustInfoData();
				item.CustId = use_cursor.getString(0);
				item.CustName = use_cursor.getString(1);
				item.CustSex = use_cursor.getString(2);
				item.PartCd = use_cursor.getString(3);
				item.PartName = use_cursor.getString(4);
				item.BeltCd = use_cursor.getString(5);
				item.BeltName = use_cursor.getString(6);
				// Marks entries that come from the database.
				item.Empty = false;

		        mCustDataArr.add(item);
    		}
    		use_db.close();
    		use_cursor.close();
    		use_helper.close();
    	} catch (Exception ex){			
    	}
	}

	/**
	 * Picks the first supported preview size, in SizeDescCompare order, whose height/width ratio
	 * exactly equals _h/_w. Example: for 1920x1080 the target is 0.5625, and a 1280x720 entry
	 * matches because both divisions round the same 9:16 value. If nothing matches, the last size
	 * in the sorted list is returned. If the list is empty, {0, 0} is returned.
	 */
	public int[] getPreviewSize(int _w, int _h){
        float ratio1 = (float)_h / (float)_w;
        float ratioCharck = 0;
        CameraSize tmpCameraSize;
        int w = 0, h = 0;

        ArrayList<CameraSize> tmp = new ArrayList<CameraSize>();
        // Needs mSurface.mCamera to be open; otherwise this throws before any size is read.
        List<Camera.Size> mSupportedPreviewSizes = mSurface.mCamera.getParameters().getSupportedPreviewSizes();
        
        for(int i=0; i<mSupportedPreviewSizes.size(); i++){
        	tmpCameraSize = new CameraSize();
        	tmpCameraSize.Width = mSupportedPreviewSizes.get(i).width;
        	tmpCameraSize.Height = mSupportedPreviewSizes.get(i).height;
        	tmpCameraSize.Ratio = (float)mSupportedPreviewSizes.get(i).height / (float)mSupportedPreviewSizes.get(i).width;
        	tmp.add(tmpCameraSize);
        }

        Collections.sort(tmp, new AlbumUtil.SizeDescCompare());
        
        for(int i=0; i<tmp.size(); i++){
        	w = tmp.get(i).Width;
        	h = tmp.get(i).Height;
        	ratioCharck = (float)h / (float)w;
            // The comparison is exact float equality, so ratios that differ only in rounding do
            // not count as a match.
            if(ratioCharck == ratio1) break;
        }
        return new int[]{w, h};
    }
    
	/**
	 * Keys that were never stored read as 0, so every size stays 0 until the albumInfoSize
	 * preferences are written.
	 */
	private void viewSizeValueCheck() {
		
		SharedPreferences prefs_v  = getSharedPreferences("albumInfoSize", MODE_PRIVATE);
		name_text_size = prefs_v.getInt("name_text_size", 0);
		image_list_V_W = prefs_v.getInt("image_list_V_W", 0);
		image_list_V_H = prefs_v.getInt("image_list_V_H", 0);
		image_list_H_W = prefs_v.getInt("image_list_H_W", 0);
		image_list_H_H = prefs_v.getInt("image_list_H_H", 0);
		image_list_H2_W = prefs_v.getInt("image_list_H2_W", 0);
		image_list_H2_H = prefs_v.getInt("image_list_H2_H", 0);
		image_view_margin_H = prefs_v.getInt("image_view_margin_H", 0);
		listview_v_bottom_H = prefs_v.getInt("listview_v_bottom_H", 0);
		
		count_text_size = prefs_v.getInt("count_text_size", 0);
		unit_view_W = prefs_v.getInt("unit_view_W", 0);
		unit_view_H = prefs_v.getInt("unit_view_H", 0);
		unit_text_size = prefs_v.getInt("unit_text_size", 0);
		pop_list_title_size = prefs_v.getInt("pop_list_title_size", 0);
		pop_list_title_W = prefs_v.getInt("pop_list_title_W", 0);
		pop_list_title_H = prefs_v.getInt("pop_list_title_H", 0);
		pop_list_close_W = prefs_v.getInt("pop_list_close_W", 0);
		pop_list_close_H = prefs_v.getInt("pop_list_close_H", 0);
		pop_list_close2_W = prefs_v.getInt("pop_list_close2_W", 0);
		pop_list_close2_H = prefs_v.getInt("pop_list_close2_H", 0);
		
		pop_list_item_W = prefs_v.getInt("pop_list_item_W", 0);
		pop_list_item_H = prefs_v.getInt("pop_list_item_H", 0);
		pop_list_item2_W = prefs_v.getInt("pop_list_item2_W", 0);
		pop_list_item2_H = prefs_v.getInt("pop_list_item2_H", 0);
		pop_list_item3_W = prefs_v.getInt("pop_list_item3_W", 0);
		pop_list_item3_H = prefs_v.getInt("pop_list_item3_H", 0);
		pop_list_item4_W = prefs_v.getInt("pop_list_item4_W", 0);
		pop_list_item4_H = prefs_v.getInt("pop_list_item4_H", 0);
	}
	

	/**
	 * Back closes an open alert first. Otherwise it leaves at once, only when there are no images
	 * or every image is in mNoUploadTargetImage. In all other cases it asks through
	 * cameraFinishAlert.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(alertShow) {		
    			noti_view_v.setVisibility(LinearLayout.GONE);
    			noti_view_h.setVisibility(LinearLayout.GONE);
    			noti_view_h2.setVisibility(LinearLayout.GONE);
    			alertShow = false;
			}else{
				if(mImageDataArr.size() > 0){
					// Only the counts are compared, not which images are in each list.
					if(mImageDataArr.size() == mNoUploadTargetImage.size()){
						Intent intent = new Intent();
						intent.putExtra("photo_size", PHOTO_SIZE );
						// The chosen photo size is returned even on cancel.
						setResult(RESULT_CANCELED, intent);
						finish();	
					}else{
						cameraFinishAlert();
					}
				}else{
					Intent intent = new Intent();
					intent.putExtra("photo_size", PHOTO_SIZE );
					setResult(RESULT_CANCELED, intent);
					finish();				
				}
			}
			return true;
		} else if(keyCode == KeyEvent.KEYCODE_MENU){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
