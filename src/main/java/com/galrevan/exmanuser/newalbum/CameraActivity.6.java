package com.galrevan.exmanuser.newalbum;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_H;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_H2;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_V;
import com.galrevan.exmanuser.album.data.CustInfoData;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Overlay menus come in three sets: _v for raw orientation 0 or 180, _h for 90 and _h2 for 270.
 * Each menu callback acts only while the orientation still matches its set.
 */
public class CameraActivity extends Activity {
    public Animation mAnimation;

	private LinearLayout noti_view_v;
	private LinearLayout noti_view_h;
	private LinearLayout noti_view_h2;

	private LinearLayout overlay_layout_v;
	private LinearLayout overlay_layout_h;
	private LinearLayout overlay_layout_h2;

	private LinearLayout overlay_layout_hide_v;
	private LinearLayout overlay_layout_hide_h;
	private LinearLayout overlay_layout_hide_h2;

	private View hide_v;
	private View hide_h;
	private View hide_h2;

	private View upload_menu_v;
	private View upload_menu_h;
	private View upload_menu_h2;

	private boolean alertShow = false;

    public String PHOTO_SIZE = "";

    private String mDelPhotoPath = "";	//삭제한 사진의 이름
	private String mAlertFlag = "";	//Alert 노출 분기처리용

	/**
	 * Starts at -1 so that no menu callback acts until an orientation is recorded.
	 */
	private int mLastRawOrientation = -1;

	/**
	 * Confirm button of the alert. mAlertFlag selects between deleting mDelPhotoPath and
	 * setPhotoUploadProc.
	 */
	public void setAlertBtn1(String viewName) {
		if (AlbumUtil.nvl(mAlertFlag).equals("DELETE") == true) {
			//삭제 Alert
			String custId = "";
			String delPhotoPath = AlbumUtil.nvl(mDelPhotoPath);
			// With an empty path nothing happens, and alertShow and the alert view stay as they
			// are.
			if (delPhotoPath.equals("") == false) {
				// The customer id is read before the entries are removed, because it is gone
				// afterwards. With no match it stays "".
				for (int i = 0; i < mImageDataArr.size(); i++) {
					if (AlbumUtil.nvl(mImageDataArr.get(i).PhotoPath).equals(mDelPhotoPath) == true) {
						custId = mImageDataArr.get(i).CustId;
						break;
					}
				}

				try {
					//리스트 Data값 삭제
					Iterator<CustInfoData> it = mImageDataArr.iterator();
					while (it.hasNext()) {
						CustInfoData _data = it.next();

						if (AlbumUtil.nvl(_data.PhotoPath).equals(mDelPhotoPath) == true) {
							it.remove();
						}
					}
				} catch (Exception e) {
				}

				// The reversed list is rebuilt before the adapters are notified, so the change
				// shows up in the list.
				setReversePhotoData();
				setPhotoCountUpdate(custId, 0);

				alertShow = false;

				// Any viewName other than "v", "h" or "h2" notifies no adapter and leaves the
				// alert visible.
				if (viewName.equals("v")) {
					adapter_v.notifyDataSetChanged();
					noti_view_v.setVisibility(View.GONE);
				}
				else if (viewName.equals("h")) {
					adapter_h.notifyDataSetChanged();
					noti_view_h.setVisibility(View.GONE);
				}
				else if (viewName.equals("h2")) {
					adapter_h2.notifyDataSetChanged();
					noti_view_h2.setVisibility(View.GONE);
				}
			}
		}
		else if (AlbumUtil.nvl(mAlertFlag).equals("FINISH") == true) {
			//종료 Alert
			setPhotoUploadProc();
		}
	}

	/**
	 * Cancel button of the alert. It always hides the alert, and under FINISH it also closes the
	 * screen with RESULT_CANCELED, returning PHOTO_SIZE as "photo_size".
	 */
	public void setAlertBtn2(String viewName) {
		alertShow = false;

		if (viewName.equals("v")) {
			noti_view_v.setVisibility(View.GONE);
		}
		else if (viewName.equals("h")) {
			noti_view_h.setVisibility(View.GONE);
		}
		else if (viewName.equals("h2")) {
			noti_view_h2.setVisibility(View.GONE);
		}

		if (AlbumUtil.nvl(mAlertFlag).equals("FINISH") == true) {
			Intent i = new Intent();

			i.putExtra("photo_size", PHOTO_SIZE);

			setResult(RESULT_CANCELED, i);
			finish();
		}
	}

	private ArrayList<CustInfoData> mImageDataArr = new ArrayList<CustInfoData>();
	private ArrayList<CustInfoData> mImageDataArrReverse = new ArrayList<CustInfoData>();
	private ImageListAdapter_V adapter_v;
	private ImageListAdapter_H adapter_h;
	private ImageListAdapter_H2 adapter_h2;

	/*
	* setReversePhotoData
	* - 사진리스트 역순으로 뒤집기
	*/
	public void setReversePhotoData() {
		mImageDataArrReverse.clear();

		//역순으로 넣기 시작
		//만약 리스트 사이즈가 5개 미만일시 생성
		if (mImageDataArr.size() < 5) {
			int emptyCnt = 5 - mImageDataArr.size();

			ArrayList<CustInfoData> tempArr = new ArrayList<>();
			for (int i = 0; i < emptyCnt; i++) {
				CustInfoData data = new CustInfoData();
				data.CustName = "";
				data.PhotoPath = "";

				tempArr.add(data);
			}

			mImageDataArrReverse.addAll(tempArr);
		}

		for (int i = mImageDataArr.size() - 1; i >= 0; i--) {
			mImageDataArrReverse.add(mImageDataArr.get(i));
		}
	}

	//사진찍기 및 전송버튼 숨기기
	private void setMenuHide_V() {
		// Each call replaces the shared mAnimation.
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.listview_item_anim_v);
		overlay_layout_v.startAnimation(mAnimation);

		try {
			// The listener is set after startAnimation, but the animation starts on the next drawn
			// frame, so onAnimationStart still arrives.
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if (mLastRawOrientation == 0 || mLastRawOrientation == 180) {
						overlay_layout_hide_v.setVisibility(View.VISIBLE);

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Checked again because the orientation may change during the 20
								// ms delay. A stale callback then does nothing.
								if (mLastRawOrientation == 0 || mLastRawOrientation == 180) {
									hide_v.setVisibility(View.GONE);
									upload_menu_v.setVisibility(View.GONE);
								}
							}
						}, 20);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mLastRawOrientation == 0 || mLastRawOrientation == 180) {
						// The overlay is set to GONE only after the slide-out ends, so the
						// animation stays visible while it runs.
						overlay_layout_v.setVisibility(View.GONE);
					}
				}
			});
		}
		catch (Exception e) {
		}
	}

	//사진찍기 및 전송버튼 노출하기
	private void setMenuShow_V() {
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.listview_item_anim_v2);
		overlay_layout_v.startAnimation(mAnimation);
		// Made visible at once so the slide-in can be seen. The buttons come back only after it
		// ends.
		overlay_layout_v.setVisibility(View.VISIBLE);

		try {

			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mLastRawOrientation == 0 || mLastRawOrientation == 180) {
						overlay_layout_v.setVisibility(View.VISIBLE);

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mLastRawOrientation == 0 || mLastRawOrientation == 180) {
									hide_v.setVisibility(View.VISIBLE);
									upload_menu_v.setVisibility(View.VISIBLE);
									overlay_layout_hide_v.setVisibility(View.GONE);
								}
							}
						}, 20);
					}
				}
			});
		}
		catch (Exception e) {
		}
	}

	//사진찍기 및 전송버튼 숨기기
	private void setMenuHide_H() {
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.listview_item_anim_h);
		overlay_layout_h.startAnimation(mAnimation);

		try {
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if (mLastRawOrientation == 90) {
						overlay_layout_hide_h.setVisibility(View.VISIBLE);

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mLastRawOrientation == 90) {
									hide_h.setVisibility(View.GONE);
									upload_menu_h.setVisibility(View.GONE);
								}
							}
						}, 20);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mLastRawOrientation == 90) {
						overlay_layout_h.setVisibility(View.GONE);
					}
				}
			});
		}
		catch (Exception e) {
		}
	}

	//사진찍기 및 전송버튼 노출하기
	private void setMenuShow_H() {
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.listview_item_anim_h2);
		overlay_layout_h.startAnimation(mAnimation);
		overlay_layout_h.setVisibility(View.VISIBLE);

		try {
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mLastRawOrientation == 90) {
						overlay_layout_h.setVisibility(View.VISIBLE);

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mLastRawOrientation == 90) {
									hide_h.setVisibility(View.VISIBLE);
									upload_menu_h.setVisibility(View.VISIBLE);
									overlay_layout_hide_h.setVisibility(View.GONE);
								}
							}
						}, 20);
					}
				}
			});
		}
		catch (Exception e) {
		}
	}

	//사진찍기 및 전송버튼 숨기기
	private void setMenuHide_H2() {
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.listview_item_anim_h_2);
		overlay_layout_h2.startAnimation(mAnimation);

		try {
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if (mLastRawOrientation == 270) {
						overlay_layout_hide_h2.setVisibility(View.VISIBLE);

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mLastRawOrientation == 270) {
									hide_h2.setVisibility(View.GONE);
									upload_menu_h2.setVisibility(View.GONE);
								}
							}
						}, 20);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mLastRawOrientation == 270) {
						overlay_layout_h2.setVisibility(View.GONE);
					}
				}
			});
		}
		catch (Exception e) {
		}
	}

	//사진찍기 및 전송버튼 노출하기
	private void setMenuShow_H2() {
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.listview_item_anim_h_22);
		overlay_layout_h2.startAnimation(mAnimation);
		overlay_layout_h2.setVisibility(View.VISIBLE);

		try {
			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (mLastRawOrientation == 270) {
						overlay_layout_h2.setVisibility(View.VISIBLE);

						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (mLastRawOrientation == 270) {
									hide_h2.setVisibility(View.VISIBLE);
									upload_menu_h2.setVisibility(View.VISIBLE);
									overlay_layout_hide_h2.setVisibility(View.GONE);
								}
							}
						}, 20);
					}
				}
			});
		}
		catch (Exception e) {
		}
	}
}
