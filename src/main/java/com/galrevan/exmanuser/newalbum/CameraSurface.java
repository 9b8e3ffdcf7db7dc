/*
 * Wraps the device camera in a SurfaceView whose surface lifecycle drives it: surfaceCreated opens
 * the camera and starts a portrait preview, surfaceChanged reapplies parameters and restarts the
 * preview, and surfaceDestroyed releases the camera and cancels the countdown timer.
 * configureCamera chooses a focus mode on every call, but picks picture and preview sizes only
 * once per mSizeInit flag and saves the picture size to SharedPreferences. Touch input gives
 * two-finger pinch zoom and, through the hosting CameraActivity, tap-to-focus. setActHandler must
 * be called before the surface is created, because startCamera sends a message through
 * mActHandler.
 */
package com.galrevan.exmanuser.newalbum;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galrevan.exmanuser.album.data.CameraSize;
import com.galrevan.exmanuser.album.util.AlbumUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class CameraSurface extends SurfaceView implements SurfaceHolder.Callback {

	SurfaceHolder mHolder;
	Camera mCamera;
	private boolean mPreviewRunning;
	/**
	 * When true, configureCamera leaves the camera's picture and preview sizes alone; the first
	 * size selection sets it, so later calls from surfaceChanged keep those sizes.
	 */
	private boolean mSizeInit = false;
	/**
	 * A saved picture size, in pixels; 0 and 0 together mean nothing was saved.
	 */
	private int mSaveWidth = 0;
	private int mSaveHeight = 0;
	private Context mContext;
	private Handler mActHandler;

	/**
	 * Finger spacing from the latest pointer-down or zoom step; handleZoom compares each new
	 * spacing with it to choose the zoom direction.
	 */
	private float mDist;

	/**
	 * Set once a continuous-picture or auto focus mode is applied; it gates cancelAutoFocus during
	 * zoom and tap-to-focus.
	 */
	private boolean focusMode = false;
	/**
	 * Set when a second finger lifts, so the final ACTION_UP of a pinch does not also trigger
	 * tap-to-focus; a fresh ACTION_DOWN clears it.
	 */
	private boolean bMultiZoom;

	public CountDownTimer mCountDownTimer;

	public CameraSurface(Context context) {
		super(context);
		init(context);
	}

	public CameraSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CameraSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	void init(Context context) {
		mContext = context;
		mHolder = getHolder();
		// Registering this view as the holder callback is what ties opening and releasing the
		// camera to the surface lifecycle.
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	/**
	 * Passing init as true skips size selection in configureCamera, keeping the camera's current
	 * sizes.
	 */
	public void setActHandler(Handler handler, int sWidth, int sHeight, boolean init) {
		mActHandler = handler;
		mSaveWidth = sWidth;
		mSaveHeight = sHeight;
		mSizeInit = init;
	}

	/**
	 * Adopts a camera opened elsewhere and applies parameters, but neither sets the preview
	 * display nor starts the preview.
	 */
	public void setCamera(Camera camera) {
		mCamera = camera;
		if (mCamera != null) {
			requestLayout();

			configureCamera();
		}
	}

	public void startCamera() {

		// Any camera already held is released first, since it must be freed before Camera.open can
		// succeed again.
		stopAndReleaseCamera();

		try {
			mCamera = Camera.open();
			configureCamera();

			Parameters param;
			param = mCamera.getParameters();
			// Rotation 90 tags captured pictures for portrait, and setDisplayOrientation below
			// rotates the preview to match.
			param.setRotation(90);
			mCamera.setParameters(param);
			
			mCamera.setPreviewDisplay(mHolder);

			mCamera.setDisplayOrientation(90);
			mCamera.startPreview();

			mPreviewRunning = true;

			// what 102 tells the activity that the preview is running.
			Message message = mActHandler.obtainMessage();
			message.what = 102;
			mActHandler.sendMessage(message);

			requestLayout();

		} catch (IOException e) {
			// Only an IOException from setPreviewDisplay is handled here; other runtime failures,
			// such as Camera.open throwing, reach the catch in surfaceCreated.
			mCamera.release();
			mCamera = null;
			e.printStackTrace();
		}
	}

	public void stopAndReleaseCamera() {
		if (mCamera != null) {
			// Clearing the preview callback before stopping keeps frames from arriving after
			// release; the null check makes repeated calls harmless.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
			mPreviewRunning = false;
		}
	}

	public void configureCamera() {
		if (mCamera != null) {
			// Camera values set to Portrait mode.
			Camera.Parameters parameters = mCamera.getParameters();

			parameters = mCamera.getParameters();

			// Prefers continuous-picture over auto; if neither is supported, the focus mode is
			// left unchanged and focusMode stays false.
			List<String> FocusModes = parameters.getSupportedFocusModes();
			String fsM = "";

			for (int i = 0; i < FocusModes.size(); i++) {
				if (FocusModes.contains("continuous-picture")) {
					fsM = "continuous-picture";
				}
			}

			if (fsM.equals("")) {
				for (int i = 0; i < FocusModes.size(); i++) {
					if (FocusModes.contains("auto")) {
						fsM = "auto";
					}
				}
			}

			if (!fsM.equals("")) {
				focusMode = true;
				parameters.setFocusMode(fsM);
			}
			// 이부분에서 해상도를 조정한다
			if (mSizeInit == false) {
				mSizeInit = true;

				int w = 0, h = 0;

				// With no saved size, the best photo size is used.
				if (mSaveWidth == 0 && mSaveHeight == 0) {
					try {
						// 사진 저장 해상도 설정 로직
						int[] bastSize = getPhotoBastSize();

						w = bastSize[0];
						h = bastSize[1];

					} catch (Exception e) {

					}
				}
				else {
					try {
						// 저장해 놓은 설정값이 있을 경우
						boolean chk = false;
						// A saved size is used only if its "WxH" text exactly matches a supported
						// picture size, for example "1920x1080"; otherwise the best photo size is
						// used.
						String photoSize = mSaveWidth + "x" + mSaveHeight;
						List<Size> pictureSizes = parameters.getSupportedPictureSizes();
						for(int i = 0; i < pictureSizes.size(); i++) {
							if(photoSize.equals(pictureSizes.get(i).width + "x" + pictureSizes.get(i).height)) {
								chk = true;
							}
						}
						if(chk) {
							w = mSaveWidth;
							h = mSaveHeight;
						}
						else {
							// 저장된 해상도를 지원하지 않으면 최적 해상도를 사용한다
							int[] bastSize = getPhotoBastSize();

							w = bastSize[0];
							h = bastSize[1];
						}
					} catch (Exception e) {

					}
				}

				// An exception above leaves w and h at 0, so the camera's current picture size is
				// kept.
				if (w == 0 && h == 0) {
					w = parameters.getPictureSize().width;
					h = parameters.getPictureSize().height;
				}

				int w1 = 0, h1 = 0;
				// The preview size is chosen to match the picture's aspect ratio; a result of 0 by
				// 0 falls back to the current preview size.
				if(w > 0 && h > 0) {
					try {
						// 미리보기 해상도 설정 로직
						int[] previewSize = getPreviewSize(w, h);


						w1 = previewSize[0];
						h1 = previewSize[1];
					} catch (Exception e) {

					}
				}

				if (w1 == 0 && h1 == 0) {
					w1 = parameters.getPreviewSize().width;
					h1 = parameters.getPreviewSize().height;
				}

				SharedPreferences configLoader = mContext.getSharedPreferences("albumInfo", Context.MODE_PRIVATE);
				SharedPreferences.Editor configEditor = configLoader.edit();
				// Stored as "WxH" text, the same form the saved-size check above compares against;
				// commit writes synchronously.
				configEditor.putString("PHOTO_SIZE", w + "x" + h);
				configEditor.commit();

				parameters.setPictureSize(w, h);
				parameters.setPreviewSize(w1, h1);
			}

			// Runs even when size selection was skipped, so the focus mode is still applied.
			mCamera.setParameters(parameters);

		} else {
			Log.d("myLog", "Camera is NULL");
		}
	}

	/**
	 * Returns the first supported preview size, in the order set by SizeDescCompare, whose
	 * height-to-width ratio exactly equals the picture's. For example, a 4000x3000 picture (0.75)
	 * matches a 1440x1080 preview. With no match, the last size in the sorted list is returned;
	 * with no sizes at all, {0, 0}.
	 */
	public int[] getPreviewSize(int pWidth, int pHeight) {
		float pWinratio = (float) pHeight / pWidth;

		int w = 0, h = 0;

		ArrayList<CameraSize> mCSize = new ArrayList();

		List<Size> previewSizes = mCamera.getParameters().getSupportedPreviewSizes();

		for (int i = 0; i < previewSizes.size(); i++) {
			CameraSize cs = new CameraSize();
			cs.Width = previewSizes.get(i).width;
			cs.Height = previewSizes.get(i).height;
			cs.Ratio = (float) previewSizes.get(i).height / previewSizes.get(i).width;
			mCSize.add(cs);
		}
		// 미리보기 해상도 크기 순으로 정렬한다
		Collections.sort(mCSize, new AlbumUtil.SizeDescCompare());

		for(int i = 0; i < mCSize.size(); i++) {

			w = mCSize.get(i).Width;
			h = mCSize.get(i).Height;
			float winratio = (float) h / w;

			if (winratio == pWinratio) {
				break;
			}
		}
		int[] retVal = {w, h};
		return retVal;
	}

	/**
	 * Returns the widest picture size among those with the smallest height-to-width ratio, the
	 * widest aspect. With 4000x3000 (0.75) and 3840x2160 (0.5625), the ratio 0.5625 wins and
	 * 3840x2160 is returned. With no supported sizes, the result is {0, 0}.
	 */
	public int[] getPhotoBastSize () {
		int w = 0, h = 0;

		ArrayList<CameraSize> mCSize = new ArrayList();
		ArrayList<Float> listRatio = new ArrayList();

		List<Size> pictureSize = mCamera.getParameters().getSupportedPictureSizes();
		for (int i = 0; i < pictureSize.size(); i++) {
			CameraSize cs = new CameraSize();
			cs.Width = pictureSize.get(i).width;
			cs.Height = pictureSize.get(i).height;
			cs.Ratio = (float) pictureSize.get(i).height / pictureSize.get(i).width;
			mCSize.add(cs);
		}
		// 픽쳐 사이즈 순으로 정렬한다
		Collections.sort(mCSize, new AlbumUtil.SizeDescCompare());

		// 우선 가장 큰 해상도를 구해서 설정해 놓는다
		for(int i = 0; i < mCSize.size(); i++) {
			listRatio.add(mCSize.get(i).Ratio);

			if(w < mCSize.get(i).Width) {
				w = mCSize.get(i).Width;
				h = mCSize.get(i).Height;
			}
		}

		// 원본 비율을 구해놓는다
		HashSet<Float> hs = new HashSet<Float>(listRatio);
		ArrayList<Float> listPictureFloats = new ArrayList<Float>(hs);

		// 100 is a start value above any real ratio, so the first distinct ratio always replaces
		// it.
		float tmpRatio = 100f;
		for(int i = 0; i < listPictureFloats.size(); i++) {
			if(tmpRatio > listPictureFloats.get(i)) {
				tmpRatio = listPictureFloats.get(i);
			}
		}

		int tmpW = 0, tmpH = 0;
		for(int i = 0; i < mCSize.size(); i++) {
			if(tmpRatio == mCSize.get(i).Ratio) {
				if(tmpW < mCSize.get(i).Width) {
					tmpW = mCSize.get(i).Width;
					tmpH = mCSize.get(i).Height;
				}
			}
		}

		if(tmpW != 0 || tmpH != 0) {
			w = tmpW;
			h = tmpH;
		}

		int[] retVal = {w, h};
		return retVal;
	}

	/*************************************************** CallBack Function **/
	public void surfaceCreated(SurfaceHolder holder) {
		Log.v("test", "surfaceCreated");
		try {
			startCamera();
		} catch (Exception e) {
			e.printStackTrace();
			if (mCamera != null) mCamera.release();
			mCamera = null;
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v("test", "surfaceDestroyed");
		stopAndReleaseCamera();
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer = null;
		}
	}

	/** 서피스 사이즈가 변할 때 카메라를 재설정하고 미리보기를 시작한다 **/
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// A null camera throws here and is only logged.
		try {
			mCamera.setPreviewDisplay(mHolder);

			configureCamera();

			mCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/******************************************* ♥ Camera Focus Function ♥ **/

	public boolean onTouchEvent(MotionEvent event) {
		// Returns true for every event, so this view consumes all touches, including those that
		// arrive while no camera is open.
		if (mCamera == null) return true;
		Parameters params = mCamera.getParameters();
		int action = event.getAction();

		if (event.getPointerCount() > 1) {
			// The mask is needed because ACTION_POINTER_DOWN carries the pointer index in its
			// upper bits.
			if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
				mDist = getFingerSpacing(event);
			} else if(action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_2_UP) {
				bMultiZoom = true;
			} else {
				if (action == MotionEvent.ACTION_MOVE && params.isZoomSupported()) {
					if (focusMode) {
						mCamera.cancelAutoFocus(); // Autofocus mode is not cancelled
												   // unless cancelled.
					}
					handleZoom(event, params);
				}
			}
		} else {
			if(action == MotionEvent.ACTION_DOWN) {
				bMultiZoom = false;
			} else if(action == MotionEvent.ACTION_UP) {
				if(bMultiZoom == false) {
					if (focusMode) { // 자동 포커스 기능이 지원될 경우에만 실행한다
						// Requires this view to be hosted in a CameraActivity; any other context
						// fails the cast.
						CameraActivity cs = (CameraActivity)getContext();
						cs.focusOnTouch(event);
					}
				}
			}
		}

		return true;
	}

	/**
	 * Each move event changes the zoom by a single step, however far the fingers moved. The step
	 * is maxZoom divided by its largest divisor from 20 down to 1. For example, maxZoom 60 gives
	 * step 3, maxZoom 99 gives 9 (99 / 11), and maxZoom 0 gives step 0.
	 */
	private void handleZoom(MotionEvent event, Camera.Parameters params) {
		int maxZoom = params.getMaxZoom();

		// 현재 카메라의 최대 줌 값을 20등분으로 쪼갠다
		int split = 20;
		int zoomStep = 0;

		for(int i = split; i > 0; i--) {
			if(maxZoom % i == 0) {
				zoomStep = maxZoom / i;
				break;
			}
		}

		int zoom = params.getZoom();
		float newDist = getFingerSpacing(event);
		if (newDist > mDist) {
			// zoom in
			if (zoom < maxZoom) {
				zoom += zoomStep;
			}
		} else if (newDist < mDist) {
			// zoom out
			if (zoom > 0) {
				zoom -= zoomStep;
			}
		}
		mDist = newDist;
		params.setZoom(zoom);
		mCamera.setParameters(params);
	}

	/** Determine the space between the first two fingers */
	private float getFingerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
