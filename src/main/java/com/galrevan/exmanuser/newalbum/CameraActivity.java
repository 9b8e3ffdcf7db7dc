package com.galrevan.exmanuser.newalbum;

import android.app.Activity;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_H;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_H2;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_V;
import com.galrevan.exmanuser.album.data.CustFilterData;
import com.galrevan.exmanuser.album.data.CustInfoData;
import com.galrevan.exmanuser.album.data.UnitData;
import com.galrevan.exmanuser.album.rotatable.RotatableImageView;
import com.galrevan.exmanuser.album.rotatable.RotatableTextView;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the camera capture screen. Most views exist three times: _v is used for orientations 0
 * and 180, _h for 90, and _h2 for 270. The three copies must be kept in step.
 */
public class CameraActivity extends Activity {

	public static final Uri sourceUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	public static final Uri thumbUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;

	public CameraSurface mSurface;

	public Animation mAnimation;

	private LinearLayout main_layout_v;
	private LinearLayout main_layout_h;
	private LinearLayout main_layout_h2;

	private ScrollView main_scroll_v;
	private HorizontalScrollView main_scroll_h;
	private HorizontalScrollView main_scroll_h2;

	private LinearLayout unit_layout_v;
	private LinearLayout unit_layout_h;
	private LinearLayout unit_layout_h2;
	private HorizontalScrollView unit_scroll_v;
	private HorizontalScrollView unit_scroll_h;
	private HorizontalScrollView unit_scroll_h2;
	private LinearLayout top_layout_v;
	private LinearLayout top_layout_h;
	private LinearLayout top_layout_h2;

	private View show_v;
	private View show_h;
	private View show_h2;
	private View upload_menu_v;
	private View upload_menu_h;
	private View upload_menu_h2;
	private View upload_menu_hide_v;
	private View upload_menu_hide_h;
	private View upload_menu_hide_h2;
	private View user_upload_menu_v;
	private View user_upload_menu_h;
	private View user_upload_menu_h2;

	private View hide_v;
	private View hide_h;
	private View hide_h2;

	private LinearLayout surface_parent_layout;

	// 이미지 리스트뷰
	private ListView listview_v;
	private ListView listview_h;
	private ListView listview_h2;

	private LinearLayout listview_top_h;
	private LinearLayout listview_bottom_h;

	// 이미지 리스트뷰 어댑터 vertical/horizontal
	private ImageListAdapter_V adapter_v;
	private ImageListAdapter_H adapter_h;
	private ImageListAdapter_H2 adapter_h2;

	// 상단 취소/완료 버튼
	private RotatableImageView close_btn_v;
	private RotatableImageView close_btn_h;
	private RotatableImageView close_btn_h2;

	private RotatableImageView list_loding_v;
	private RotatableImageView list_loding_h;
	private RotatableImageView list_loding_h2;

	// 사용자 촬영 모드 썸네일 사진
	private RotatableImageView user_take_img_v;
	private RotatableImageView user_take_img_h;
	private RotatableImageView user_take_img_h2;

	// 사용자 촬영 모드 블록처리 레이아웃
	private LinearLayout user_overlay_layout_v;
	private LinearLayout user_overlay_layout_h;
	private LinearLayout user_overlay_layout_h2;

	// 블록처리 레이아웃 블럭
	private LinearLayout overlay_layout_h;
	private LinearLayout overlay_layout_h2;
	private LinearLayout overlay_layout_v;

	private LinearLayout overlay_layout_hide_v;
	private LinearLayout overlay_layout_hide_h;
	private LinearLayout overlay_layout_hide_h2;

	private RotatableTextView upload_text_v;
	private RotatableTextView upload_text_h;
	private RotatableTextView upload_text_h2;
	private RotatableTextView photo_size_text_v;
	private RotatableTextView photo_size_text_h;
	private RotatableTextView photo_size_text_h2;

	// 사용자 촬영 모드 이미지 리스트뷰
	private ListView user_listview_v;
	private ListView user_listview_h;
	private ListView user_listview_h2;

	// 알림창 뷰
	private LinearLayout noti_view_v;
	private LinearLayout noti_view_h;
	private LinearLayout noti_view_h2;

	private LinearLayout noti_layout_v;
	private LinearLayout noti_layout_h;
	private LinearLayout noti_layout_h2;
	private LinearLayout noti_layout_title_v;
	private LinearLayout noti_layout_title_h;
	private LinearLayout noti_layout_title_h2;

	private LinearLayout noti_list_v;
	private LinearLayout noti_list_h;
	private LinearLayout noti_list_h2;

	private ScrollView noti_scroll_v;
	private HorizontalScrollView noti_scroll_h;
	private HorizontalScrollView noti_scroll_h2;

	private LinearLayout noti_1_btn_layout_v;
	private LinearLayout noti_1_btn_layout_h;
	private LinearLayout noti_1_btn_layout_h2;
	private LinearLayout noti_2_btn_layout_v;
	private LinearLayout noti_2_btn_layout_h;
	private LinearLayout noti_2_btn_layout_h2;

	// 알림창 텍스트 메시지
	private RotatableTextView noti_text_v;
	private RotatableTextView noti_text_h;
	private RotatableTextView noti_text_h2;

	// 알림창 1번 버튼
	private RotatableTextView noti_btn_1_v;
	private RotatableTextView noti_btn_1_h;
	private RotatableTextView noti_btn_1_h2;
	// 알림창 2번 버튼
	private RotatableTextView noti_btn_2_v;
	private RotatableTextView noti_btn_2_h;
	private RotatableTextView noti_btn_2_h2;
	// 알림창 3번 버튼
	private RotatableTextView noti_btn_3_v;
	private RotatableTextView noti_btn_3_h;
	private RotatableTextView noti_btn_3_h2;

	private LinearLayout main_layout_h2_tmp;

	// 카메라 Letter box 레이아웃
	private LinearLayout letterbox_top;
	private LinearLayout letterbox_bottom;

	// 상단 메뉴
	private RotatableImageView top_menu_1_v;
	private RotatableImageView top_menu_1_h;
	private RotatableImageView top_menu_1_h2;
	private RotatableImageView top_menu_2_v;
	private RotatableImageView top_menu_2_h;
	private RotatableImageView top_menu_2_h2;
	private RotatableImageView top_menu_3_v;
	private RotatableImageView top_menu_3_h;
	private RotatableImageView top_menu_3_h2;
	private RotatableImageView top_menu_4_v;
	private RotatableImageView top_menu_4_h;
	private RotatableImageView top_menu_4_h2;
	private RotatableImageView top_menu_5_v;
	private RotatableImageView top_menu_5_h;
	private RotatableImageView top_menu_5_h2;

	// Handler message
	public static final int PHOTO_SAVE_COMPLETE = 100;
	public static final int PHOTO_TOUCH = 101;
	public static final int SURFACE_VIEW_INIT_COMPLETE = 102;

	/**
	 * Swipe distances are in pixels. The velocity threshold is in pixels per second, as given to
	 * onFling.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private ArrayList<CustInfoData> mImageDataArr = new ArrayList<CustInfoData>();

	private ArrayList<CustInfoData> mImageDataArrReverse = new ArrayList<CustInfoData>();

	private ArrayList<CustInfoData> mCustDataArr = new ArrayList<CustInfoData>();

	private ArrayList<CustInfoData> mCustDataArr_v = new ArrayList<CustInfoData>();
	private ArrayList<CustInfoData> mCustDataArr_h = new ArrayList<CustInfoData>();

	private ArrayList<UnitData> mUintDataArr_V = new ArrayList<UnitData>();
	private ArrayList<UnitData> mUintDataArr_H = new ArrayList<UnitData>();
	private ArrayList<UnitData> mUintDataArr_H2 = new ArrayList<UnitData>();

	private ArrayList<CustFilterData> mPartDataArr = new ArrayList<CustFilterData>();
	private ArrayList<CustFilterData> mBeltDataArr = new ArrayList<CustFilterData>();
	private ArrayList<CustFilterData> mPhotoSizeDataArr = new ArrayList<CustFilterData>();

	private GestureDetector mGestureDetector;

	int unit_view_W;
	int unit_view_H;

	int listview_v_bottom_H;

	int image_list_V_W;
	int image_list_V_H;
	int image_list_H_W;
	int image_list_H_H;
	int image_list_H2_W;
	int image_list_H2_H;
	
	int image_view_margin_H;

	int count_text_size;
	int name_text_size;
	int unit_text_size;

	int pop_list_item_H;
	int pop_list_item_W;
	int pop_list_item2_H;
	int pop_list_item2_W;
	int pop_list_item3_H;
	int pop_list_item3_W;
	int pop_list_item4_H;
	int pop_list_item4_W;
	int pop_list_close_H;
	int pop_list_close_W;
	int pop_list_close2_H;
	int pop_list_close2_W;
	int pop_list_title_size;
	int pop_list_title_H;
	int pop_list_title_W;
	int listView_H2_H;
	int listView_H2_W;
	int listView_margin_H2_H;
	int listView_margin_H2_W;
	
	int h2LayoutW = 0;
	int h2ScrollW = 0;
	int maxH2ScrollW = 0;

	private int horizontalCount_v = 4;
	private int horizontalCount_h = 3;
	private int horizontalCount_h2 = 3;

	private boolean overlayMenuShow = true;

	private boolean topMenuShow = false;

	private boolean alertShow = false;
	private int alertBtnType = 2; // 2:삭제취소/ 3:확인

	private boolean popListShow = false;
	
	private boolean takePictureProc = false;
	private int takePictureOrientation = -1;
	
	private String mSelectedFilter = "";
	
	public String GROUP_NAME = "";
	public String GROUP_CODE = "";
	public String LOGIN_ID = "";
	public String LOGIN_NAME = "";
	public String USER_TYPE = "";
	public String PHOTO_SIZE = "";
	public int UPLOAD_MAX_COUNT = 0;
	
	private boolean autofocusTakePicture = false;

	private String mDelPhotoPath = "";
	private String mDelPhotoName = "";
	private String mAlertFlag = ""; // DELETE - 사진삭제
	private int deviceWidth = 0;
	private int deviceHeight = 0;
	
	private MyOrientationEventListener mOrientationListener;
	private MyProgressDialog mProgressDialog;
	
	private ArrayList<ImageData> mUploadImageArr = new ArrayList<ImageData>();
	
	public int mPhotoUploadTargetCount = -1;	// 결측 체크해서 결측한 사진 개수
	public int mPhotoUploadOverAlertYn = -1;	// 사진 업로드 제한 매수 초과시 경고창 1회만 표시하기 위한 flag

	public ArrayList<String> mNoUploadTargetImage = new ArrayList<String>();

	// 오토포커스 완료 후 촬영 대기 중이면 초점 성공 여부와 관계없이 촬영
	Camera.AutoFocusCallback mAutoFocus = new Camera.AutoFocusCallback() {

		@Override
		public void onAutoFocus(boolean focused, Camera camera) {
			if (focused) {
				// The flag is cleared before takePicture, so one pending request gives exactly one
				// capture. The picture is taken whether or not focus succeeded.
				if (autofocusTakePicture) {
					autofocusTakePicture = false;
					mSurface.mCamera.takePicture(shutterCallback, rawCallback, jpegCallback);
				}
			} else {
				if (autofocusTakePicture) {
					autofocusTakePicture = false;
					mSurface.mCamera.takePicture(shutterCallback, rawCallback, jpegCallback);
				}
			}
		}
	};

	// 카메라 셔터 Callback
	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
		}
	};

	// 카메라 Raw Callback
	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};

	// 이미지 저장 Callback
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// This is cleared before the save starts, so a new capture is allowed even if building
			// or running the save task throws.
			takePictureProc = false;
			
			try {
				CustInfoData tmpData = (CustInfoData) mSurface.getTag();
				new SaveImageTask(tmpData, data);
			} catch (Exception err) {}
			
			// 오토포커스 초점 초기 상태로 되돌림
			Camera.Parameters params = mSurface.mCamera.getParameters();
			List<String> mode = params.getSupportedFocusModes();
			for (int i = 0; i < mode.size(); i++) {
				if (mode.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
					params.setFocusMode("");
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
					mSurface.mCamera.setParameters(params);
				}
			}
			
			// Android's Camera stops the preview after takePicture, so it must be restarted here,
			// or the screen freezes on the last frame.
			camera.startPreview();
		}
	};

	// 사진 촬영후 Handler
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case PHOTO_SAVE_COMPLETE : {
					
					CustInfoData vo = (CustInfoData) msg.obj;
					mImageDataArr.add(vo);
					
					mImageDataArrReverse.clear();
					
					// 기존 데이터 5개 미만 일때 빈값을 추가 한다.
					
					if(mImageDataArr.size() < 5) {
						int num = 5 - mImageDataArr.size();
						ArrayList<CustInfoData> tmpArr = new ArrayList<CustInfoData>();
						for(int i=0; i<num; i++) {
							CustInfoData tmpD = new CustInfoData();
							tmpD.CustName = "";
							tmpD.PhotoPath = "";
							
							tmpArr.add(tmpD);
						}
						
						mImageDataArrReverse.addAll(tmpArr);
					}
					
					// mImageDataArrReverse is rebuilt from scratch on every save: blank entries
					// first, then the photos newest first. With two photos A then B, it becomes
					// three blanks, B, A. So the lists always hold at least five rows, and the
					// blank rows come first.
					for(int i=mImageDataArr.size() -1; i >= 0 ; i--) {
						mImageDataArrReverse.add(mImageDataArr.get(i));
					}
					
					// The count update runs before the adapters are notified, so the lists redraw
					// with both the new photo and the new count.
					setPhotoCountUpdate(vo.CustId, 2);
					
					adapter_v.notifyDataSetChanged();
					adapter_h.notifyDataSetChanged();
					adapter_h2.notifyDataSetChanged();
					
					if(AlbumUtil.nvl(USER_TYPE).equals("A")) {
						// The last position holds the first entry of mImageDataArr. With two
						// photos that is position 4. For user types other than "A" and "C", no
						// list is moved.
						listview_h.setSelection(mImageDataArrReverse.size() - 1);
					} else if (AlbumUtil.nvl(USER_TYPE).equals("C")){
						user_listview_h.setSelection(mImageDataArrReverse.size() - 1);
					}

					break;
				}
				case PHOTO_TOUCH : {
					// 사진 삭제 확인 알림창 표시
					mAlertFlag = "DELETE";
					
					String[] data = (String[]) msg.obj;
					// msg.obj must be a two-element array of path then name. Otherwise no alert is
					// shown, but mAlertFlag has already been set to "DELETE".
					if(data != null && data.length == 2) {
						mDelPhotoPath = data[0];
						mDelPhotoName = data[1];

						alertShow = true;
						// Per its field comment, type 2 means the delete/cancel button pair, which
						// is why the two-button layout is shown below.
						alertBtnType = 2;
						
						noti_text_h.setText("\"" + mDelPhotoName + "\" 사진을 삭제하시겠습니까?\n\n\n");
						noti_text_h2.setText("\"" + mDelPhotoName + "\" 사진을 삭제하시겠습니까?\n\n\n");
						noti_text_v.setText("\"" + mDelPhotoName + "\" 사진을 삭제하시겠습니까?");
						
						noti_btn_1_v.setText("삭제");
						noti_btn_2_v.setText(getString(android.R.string.cancel));
						noti_btn_1_h.setText("삭제");
						noti_btn_2_h.setText(getString(android.R.string.cancel));
						noti_btn_1_h2.setText("삭제");
						noti_btn_2_h2.setText(getString(android.R.string.cancel));
						
						// The alert goes to the view set that matches the last orientation: 0 or
						// 180 uses _v, 90 uses _h, and 270 uses _h2. At -1, before any orientation
						// reading, no alert view becomes visible.
						if(mLastRawOrientation == 0 || mLastRawOrientation == 180) {
							noti_view_v.setVisibility(View.VISIBLE);
							noti_1_btn_layout_v.setVisibility(View.GONE);
							noti_2_btn_layout_v.setVisibility(View.VISIBLE);
						} else if (mLastRawOrientation == 90) {
							noti_view_h.setVisibility(View.VISIBLE);
							noti_1_btn_layout_h.setVisibility(View.GONE);
							noti_2_btn_layout_h.setVisibility(View.VISIBLE);
						} else if (mLastRawOrientation == 270) {
							noti_view_h2.setVisibility(View.VISIBLE);
							noti_1_btn_layout_h2.setVisibility(View.GONE);
							noti_2_btn_layout_h2.setVisibility(View.VISIBLE);
						}
					}
					break;
				}
				case SURFACE_VIEW_INIT_COMPLETE: {
					Camera.Parameters rParam = mSurface.mCamera.getParameters();
					int w = rParam.getPictureSize().width;
					int h = rParam.getPictureSize().height;
					
					// The size is saved and the letterbox updated only when both sides are
					// positive. A zero size leaves the earlier stored values and layout as they
					// were.
					if(w > 0 && h > 0) {
						// Mode 0 is MODE_PRIVATE. commit() writes synchronously on the main
						// thread.
						SharedPreferences prefs = getSharedPreferences("cameraSize", 0); 
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("width", w);
						editor.putInt("height", h);
						editor.commit();
						
						setCameraLetterBox(w, h);
					}
	
					break;
				}
			}
		}
	};

	private int lastOrientation = 0;
	/**
	 * This stays -1 until the first orientation reading. The handlers here act only on 0, 90, 180
	 * or 270.
	 */
	private int mLastRawOrientation = -1;

	private static final int ORIENTATION_HYSTERESIS = 5;

	// 스와이프 방향과 화면 방향에 따라 오버레이 메뉴 표시/숨김
	private GestureDetector.SimpleOnGestureListener mOnSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				// The horizontal tests run before the vertical ones, so a diagonal fling that
				// passes the horizontal thresholds never reaches the vertical branches.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// In portrait, a left swipe shows the overlay menu and a right swipe hides it.
					// Each click happens only when the menu is in the opposite state, so repeated
					// swipes do not toggle it back.
					if ((mLastRawOrientation == 0 || mLastRawOrientation == 180) && !overlayMenuShow) {
						show_v.performClick();
					}
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					if ((mLastRawOrientation == 0 || mLastRawOrientation == 180) && overlayMenuShow) {
						hide_v.performClick();
					}
				} else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
					// At 90 degrees, an upward swipe hides and a downward swipe shows. At 270
					// degrees the screen is turned the other way, so the directions are reversed.
					if (mLastRawOrientation == 90) {
						if (overlayMenuShow) {
							hide_h.performClick();
						}
					} else if (mLastRawOrientation == 270 && !overlayMenuShow) {
						show_h2.performClick();
					}
				} else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
					if (mLastRawOrientation == 90) {
						if (!overlayMenuShow) {
							show_h.performClick();
						}
					} else if (mLastRawOrientation == 270 && overlayMenuShow) {
						hide_h2.performClick();
					}
				}
			} catch (Exception e) {}
			// The fling is always reported as consumed, even when no branch matched.
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	};
}
