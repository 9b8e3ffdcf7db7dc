/*
 * Shows one question thread as a list and lets the user write a new question or a reply, with text
 * and photos from the camera or the system photo picker. sFlag holds the mode, "new" or "reply",
 * and a successful insert turns "new" into "reply" and reloads the thread. Text-only posts go
 * straight to a stored procedure. With photos, NewUploadService uploads first, its broadcasts
 * drive a progress dialog, and its success broadcast starts the insert. Server replies, retries
 * and adapter events all arrive on mHandler, keyed by msg.what, and photo picks live in lists on
 * the hosting activity.
 */
package com.galrevan.exmanuser.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.BoardDetailListAdapter;
import com.galrevan.exmanuser.adapter.BoradGroupListAdapter;
import com.galrevan.exmanuser.album.service.NewUploadService;
import com.galrevan.exmanuser.album.util.SQLiteHelper;
import com.galrevan.exmanuser.item.AlbumItem;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.exmanuser.item.BoardListItem;
import com.galrevan.exmanuser.newalbum.ImageData;
import com.galrevan.util.ActionItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.QuickAction;
import com.galrevan.util.Util;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The constructor calls setRetainInstance, so field values such as mBoardDetailListItemArr, the
 * ids and sFlag outlive a view rebuild; the restore branch near the end of onCreateView depends on
 * that.
 */
public class BoardDetailListFragment extends Fragment
{
	private static final String TAG = "BoardDetailListFragment";
	private View mRoot;
	private ListView listview;
	private View back_view, link_touch_view;
	private TextView title_text;
	private ScalableLayout item_info_layout;
	private View link_img_view, group_select_view;
	private ScalableLayout headerView, group_new_layout, category_layout;
	private TextView link_text, category_text, group_select_text, file_count_text, delete_text;
	private Button reply_btn, group_select_btn;
	private ScalableLayout reply_layout;
	private View reply_view, reply_back_view;
	private View delete_view;
	private View mGalleryView, mGalleryTouchView, mCameraView, mCameraTouchView;
	private ScalableLayout photo_layout;
	private HorizontalScrollView photo_scroll_view;
	private LinearLayout photoListLayout;
	private View category_view;
	private EditText reply_edit;
	private BoardDetailListAdapter mAdapter;
	/**
	 * Rows of the open thread in server order. The adapter gets this same list, and the handler
	 * cases BOARD_PHOTO_TOUCH and REPLY_ETC_VIEW read msg.arg1 as an index into it.
	 */
	private ArrayList<BoardListItem> mBoardDetailListItemArr = new ArrayList<BoardListItem>();
	/**
	 * Report and block reasons from the second procedure of the detail query, refilled on each
	 * load; UgcCheckView treats the last entry as the free-text option.
	 */
	private ArrayList<String> mReportMemoArr = new ArrayList<String>();
	private ProgressDialog mDialog;
	private AlertDialog mGroupDialog;
	private Dialog pickerDialog;
	private QuickAction quickActionV;
	private RenewalSubActivity mAct;
	private IntentFilter intentFilter;
	private BroadcastReceiver mReceiver;
	private MyProgressDialog mProgressDialog;
	/**
	 * Row whose overflow menu was opened last. REPLY_ETC_VIEW replaces it, and the report and
	 * block dialogs read its writer id.
	 */
	private BoardListItem bItem = new BoardListItem();
	/**
	 * sCIdx, sBIdx and sRIdx are the server ids of category, board post and last reply; the group
	 * and user fields say where a post is sent. sSelectPart keeps the part of the last report
	 * request and starts as "B".
	 */
	private String sCIdx = "", sBIdx = "", sRIdx = "", sGroupCd = "", sGroupNm = "",
			sCustId = "", sCustNm = "", sPartNm = "", sSection = "", sSectionIdx = "", sSectionMsg = "", sSelectPart = "B";
	/**
	 * Position of the reason last tapped in the report picker; compared with the list size to
	 * detect the free-text option.
	 */
	private int selectReportIdx = 0;
	private String selectReportMemo = "";
	/**
	 * viewScale maps the screen to a 1080x1920 design canvas and is set in onCreateView; the reply
	 * box uses it to turn line heights in pixels into layout units.
	 */
	private float viewScale = 0.0f, deviceHeight = 0.0f;
	/**
	 * sSelectFlag keeps "SELECT" or "EDIT" from the last detail query, and sUpdateFlag "BRT" marks
	 * a reload after a report. sCateName starts as the default category label.
	 */
	private String sContent = "", sFlag = "", sSelectFlag = "", sUpdateFlag = "", sCateName = "기타";
	private ArrayList<BoardGroupItem> mBoardItemArr = new ArrayList<BoardGroupItem>();
	/**
	 * True while the user may still choose a group. It turns false once the arguments fix the
	 * group, only one group exists, or the first post is saved.
	 */
	private boolean groupSelect = true;
	private String sGroupPhoto = "";
	private String sPushIdx1_BOARD = "", sPushGroupCd_BOARD = "", sPushGroupNm_BOARD = "", sPushCustCd_BOARD = "", sPushCustNm_BOARD = "", sPushSection_BOARD = "";
	/**
	 * Thumbnail side and gap in pixels, taken from StaticObj in onCreateView and used for every
	 * tile of the photo strip.
	 */
	private int nPhotoSpace = 0, nPhotoSize = 0;
	/**
	 * Pipe-separated AttIdx values of server photos removed from the strip; deleting 12 and then
	 * 15 gives "12|15".
	 */
	private String sDelPhotoArr = "";
	/**
	 * When true, the next detail load jumps to the last row. The jump clears it, opening the
	 * gallery clears it, and a finished photo pick or camera shot sets it again.
	 */
	private boolean scrollDown = true;
	/**
	 * File name of the last camera capture, built from dtCurrent and a random number.
	 */
	private String sImagePath = "";

	/**
	 * Upload counters taken from NewUploadService broadcasts and used only to build the progress
	 * dialog text.
	 */
	private int uploadCount = 0;
	private int fileUploadIndex = 0;
	private int fileMaxSize = 0;
	private int progress = 0;
	/**
	 * Request code for the camera intent, matched in onActivityResult.
	 */
	public static final int PICK_FROM_CAMERA = 2;
	/**
	 * Target file for the camera. onActivityResult reads the same path back from preferences, not
	 * from this field.
	 */
	private File captureFile;
	private String sFirstPhoto = "";

	/**
	 * Limit parsed from StaticObj.BOARD_IMG_MAX when the fragment is constructed. It caps each
	 * picker session and also ends the result loop once the shared list reaches it.
	 */
	int maxCount = Integer.parseInt(StaticObj.BOARD_IMG_MAX);
	/**
	 * The launcher is registered at construction, because the result API has to be set up before
	 * the fragment is created. For each returned Uri it resolves a file path, reads the EXIF
	 * rotation, appends an ImageData to the activity's upload list and its id to mPhotoSelectArr,
	 * and asks the media scanner to index the file.
	 */
	public ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia =
			registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(maxCount), uris -> {
				if (!uris.isEmpty()) {
					for (Uri uri : uris) {
						try {
							// 파일의 물리적 경로 얻기
							String filePath = getPathFromUri(getActivity(), uri);
							File imageFile = new File(filePath);
							// EXIF 방향 정보 읽기
							ExifInterface exifInterface = new ExifInterface(imageFile.getPath());
							int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

							// Maps the EXIF tag to degrees: ROTATE_90 gives 90, ROTATE_180 gives
							// 180, ROTATE_270 gives 270, and normal, undefined or any other value
							// gives 0. The result is stored as text in Orientation.
							int rotationAngle = 0;
							switch (orientation) {
								case ExifInterface.ORIENTATION_ROTATE_90:
									rotationAngle = 90;
									break;
								case ExifInterface.ORIENTATION_ROTATE_180:
									rotationAngle = 180;
									break;
								case ExifInterface.ORIENTATION_ROTATE_270:
									rotationAngle = 270;
									break;
								case ExifInterface.ORIENTATION_NORMAL:
								case ExifInterface.ORIENTATION_UNDEFINED:
								default:
									rotationAngle = 0;
									break;
							}

							ImageData item = new ImageData();
							// fileData only carries the absolute path and the name over to item;
							// it is never stored.
							ImageData fileData = new ImageData();
							// The timestamp, down to milliseconds, plus the current list size
							// becomes the ImageId. The delete buttons and mPhotoSelectArr match
							// images by this id, so each item in one pick gets its own.
							SimpleDateFormat dtFormat = new SimpleDateFormat("yyddMMHHmmssSSS");
							Date time = new Date();
							String newDate = dtFormat.format(time) + "_" + mAct.mUploadImageArr.size();

							fileData.ImagePath = imageFile.getAbsolutePath();
							fileData.ImageName = imageFile.getName();

							item.Kind = 0;
							item.ImageName = fileData.ImageName;
							item.ImageName_O = fileData.ImageName;
							item.ImagePath = imageFile.getPath();

							// Width and Height receive these literal strings rather than pixel
							// counts.
							item.Width = "ImageWidth";
							item.Height = "ImageLength";
							item.Orientation = String.valueOf(rotationAngle);

							item.ImageId = newDate;
							// OriImage "Y" and CamaraPhoto "N" mark a gallery pick.
							// setPhotoList_RENEW counts CamaraPhoto to decide which of the camera
							// and gallery icons show the attached state.
							item.OriImage = "Y";
							item.CamaraPhoto = "N";
							item.OriImagePath = imageFile.getPath();

							// Both shared lists grow together. The local delete button later
							// removes the same ImageId from each.
							mAct.mUploadImageArr.add(item);
							mAct.mPhotoSelectArr.add(item.ImageId);
							// Stops at maxCount. The scan broadcast below is then not sent for
							// this last item, and later Uris in the pick are not processed.
							if (mAct.mUploadImageArr.size() == maxCount) {
								break;
							}

							// 미디어 스캔 요청
							Uri i_uri;
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								i_uri = FileProvider.getUriForFile(getActivity(),getActivity().getPackageName() + ".provider", imageFile);
							} else {
								i_uri = Uri.fromFile(imageFile);
							}
							if (i_uri != null) {
								Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								intent.setData(i_uri);
								getActivity().sendBroadcast(intent);
							}
						} catch (Exception e) {
							Log.e("ImageProcessing", "Error processing image: " + e.getMessage());
						}
					}
					// The thumbnail, backup and bucket lists on the activity are emptied before
					// the strip is redrawn from mUploadImageArr.
					scrollDown = true;
					if (mAct != null) {
						mAct.mRenewThumbImageArr.clear();
						mAct.mRenewThumbImageArr_ALL_BACKUP.clear();
						mAct.mBucketArr.clear();
						setPhotoList_RENEW();
					}
					Log.d("PhotoPicker", "Number of items selected: " + uris.size());
				} else {
					Log.d("PhotoPicker", "No media selected");
				}
			});

	/**
	 * setRetainInstance keeps this instance, and its fields, when the activity is recreated; only
	 * the view is rebuilt.
	 */
	public BoardDetailListFragment()
	{
		setRetainInstance(true);
	}

	/**
	 * Steps in order: restore saved state, read the arguments (which overwrite most restored
	 * values), bind views, register the upload receiver, set up new or reply mode and the
	 * linked-section banner, attach listeners, then load the thread or restore it. The photo strip
	 * and the keyboard inset handling come last.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// mAct stays null under any other host. Many paths check it before they touch the shared
		// photo lists.
		if (getActivity() instanceof RenewalSubActivity) mAct = (RenewalSubActivity)getActivity();

		mRoot = inflater.inflate(R.layout.board_list_detail_fragment, container, false);

		// Restores the fields and, under RenewalSubActivity, the shared photo lists saved by
		// onSaveInstanceState. A failure is only logged.
		if (savedInstanceState != null)
		{
			try
			{
				sBIdx = savedInstanceState.getString("sBoardIdx");
				sCustId = savedInstanceState.getString("sCustId");
				sGroupNm = savedInstanceState.getString("sGroupNm");
				sCustNm = savedInstanceState.getString("sCustNm");
				sPartNm = savedInstanceState.getString("sPartNm");
				sGroupCd = savedInstanceState.getString("sGroupCd");
				sContent = savedInstanceState.getString("sContent");
				scrollDown = savedInstanceState.getBoolean("scrollDown");
				viewScale = savedInstanceState.getFloat("viewScale");
				nPhotoSize = savedInstanceState.getInt("nPhotoSize");
				nPhotoSpace = savedInstanceState.getInt("nPhotoSpace");
				deviceHeight = savedInstanceState.getFloat("deviceHeight");
				sFlag = savedInstanceState.getString("sFlag");
				sCIdx = savedInstanceState.getString("sCatIdx");
				sDelPhotoArr = savedInstanceState.getString("sDelPhotoArr");
				sImagePath = savedInstanceState.getString("sImagePath");
				if (mAct != null) {
					// The activity's list references are replaced by the restored copies, so other
					// holders of the old lists no longer see changes made here.
					mAct.mUploadImageArr = savedInstanceState.getParcelableArrayList("mUploadImageArr");
					mAct.mPhotoSelectArr = (ArrayList<String>) savedInstanceState.getSerializable("mPhotoSelectArr");
				}
			}
			catch (Exception e)
			{
				Log.d("Test9999", "BoardDetailListFragment - error : " + e.getMessage());
			}
		}

		// The arguments are read after the saved state, so they win for ids, group, user and
		// sFlag. getArguments must not be null here, or the next line throws.
		Bundle bd = getArguments();
		sCIdx = bd.getString("cIdx");
		sBIdx = bd.getString("bIdx");
		sGroupCd = bd.getString("groupCd");
		sGroupNm = bd.getString("groupNm");
		sCustId = bd.getString("custId");
		sCustNm = bd.getString("custNm");
		sPartNm = bd.getString("partNm");
		sSection = bd.getString("section");
		sSectionIdx = bd.getString("sectionIdx");
		sSectionMsg = bd.getString("sectionMsg");
		sFlag = bd.getString("flag");

		Log.e("yun_log", "board_flag = " + sSection);

		back_view = mRoot.findViewById(R.id.back_view);
		listview = (ListView) mRoot.findViewById(R.id.listview);
		title_text = (TextView)mRoot.findViewById(R.id.title_text);
		item_info_layout = (ScalableLayout) mRoot.findViewById(R.id.item_info_layout);
		link_img_view = mRoot.findViewById(R.id.link_img_view);
		link_text = (TextView) mRoot.findViewById(R.id.link_text);
		link_touch_view = mRoot.findViewById(R.id.link_touch_view);
		reply_btn = (Button) mRoot.findViewById(R.id.reply_btn);
		reply_layout = (ScalableLayout)mRoot.findViewById(R.id.reply_layout);
		reply_view = mRoot.findViewById(R.id.reply_view);
		reply_edit = (EditText)mRoot.findViewById(R.id.reply_edit);
		reply_btn = (Button)mRoot.findViewById(R.id.reply_btn);
		group_new_layout = (ScalableLayout) mRoot.findViewById(R.id.group_new_layout);
		category_layout = (ScalableLayout) mRoot.findViewById(R.id.category_layout);
		group_select_text = (TextView) mRoot.findViewById(R.id.group_select_text);
		group_select_btn = (Button) mRoot.findViewById(R.id.group_select_btn);
		group_select_view = mRoot.findViewById(R.id.group_select_view);
		delete_view = mRoot.findViewById(R.id.delete_view);
		delete_text =(TextView) mRoot.findViewById(R.id.delete_text);
		category_text = (TextView) mRoot.findViewById(R.id.category_text);
		category_view = mRoot.findViewById(R.id.category_view);
		reply_back_view = mRoot.findViewById(R.id.reply_back_view);
		mCameraView = mRoot.findViewById(R.id.camera_view);
		mCameraTouchView = mRoot.findViewById(R.id.camera_touch_view);
		mGalleryView = mRoot.findViewById(R.id.gallery_view);
		mGalleryTouchView = mRoot.findViewById(R.id.gallery_touch_view);
		photo_layout = (ScalableLayout) mRoot.findViewById(R.id.photo_layout);
		file_count_text = (TextView) mRoot.findViewById(R.id.file_count_text);
		photo_scroll_view = (HorizontalScrollView)mRoot.findViewById(R.id.photo_scroll_view);
		// Built in code rather than inflated; setPhotoList_RENEW fills it and places it inside
		// photo_scroll_view.
		photoListLayout = new LinearLayout(getActivity());
		photoListLayout.setOrientation(LinearLayout.HORIZONTAL);

		// A new question has nothing to delete yet, so the delete control is hidden.
		if (Util.nvl(sFlag).equals("new"))
		{
			delete_view.setVisibility(View.GONE);
			delete_text.setVisibility(View.GONE);
		}

		setMediaEvent();

		// These constants overwrite any sizes restored from the saved state.
		nPhotoSize = StaticObj.ADMIN_ALARM_PHOTO_SIZE;
		nPhotoSpace = StaticObj.ADMIN_ALARM_PHOTO_SPACE;

		title_text.setText(sGroupNm);

		// Upload broadcasts are handled by broadCastEvent on the main thread. The receiver is
		// registered with the activity on each onCreateView and unregistered in onDestroyView.
		mReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent) {
				broadCastEvent(intent);
			}
		};

		intentFilter = new IntentFilter();
		intentFilter.addAction("com.galrevan.exmanuser.album.service.NewUploadService");
		// From API 33 the receiver is registered as not exported, so only broadcasts from this app
		// reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mReceiver, intentFilter);
		}


		if (Util.nvl(sFlag).equals("new"))
		{
			// Groups the user may post to, used by showGroupDialog and by the
			// BOARD_GROUP_NAME_TOUCH case.
			mBoardItemArr = bd.getParcelableArrayList("boardItemArr");

			item_info_layout.setVisibility(View.GONE);
			group_new_layout.setVisibility(View.VISIBLE);
			// 넘겨 받은 GROUP_CODE와 LOGIN ID가 모두 입력되었을 때
			if (!Util.nvl(sGroupCd).equals("") && !Util.nvl(sCustId).equals(""))
			{
				// With group and user fixed by the caller, the selector is locked and only shows
				// the name.
				groupSelect = false;
				// 부가 설명이 있으면 부가설명 없으면 그룹명을 표시
				group_select_text.setText((sPartNm.equals("") ? sGroupNm : sPartNm));
				group_select_btn.setVisibility(View.GONE);
			}
			else // GROUP_CODE와 LOGIN ID가 모두 입력되지 않았을 때 ( 사용자의 아이디에 그룹이 여러개 엮여있을 때)
			{
				// Several groups and no preset: the title changes and the group button stays
				// visible until a group is chosen.
				title_text.setText("새문의");
				group_select_btn.setVisibility(View.VISIBLE);

				// 선택되어진 그룹의 수가 1개 일때 그룹선택 창을 띄우지 않고 해당 그룹으로 등록 되도록 한다.
				if (mBoardItemArr.size() == 1)
				{
					group_select_btn.setVisibility(View.GONE);
					groupSelect = false;
					// 부가 설명이 있으면 부가설명 없으면 그룹명을 표시
					group_select_text.setText((sPartNm.equals("") ? mBoardItemArr.get(0).getGroupNm() : sPartNm));
					sGroupCd = mBoardItemArr.get(0).getGroupCd();
					sGroupNm = mBoardItemArr.get(0).getGroupNm();
					sCustId = mBoardItemArr.get(0).getCustId();
					sCustNm = mBoardItemArr.get(0).getCustNm();
				}
			}
		}
		else if (Util.nvl(sFlag).equals("reply"))
		{
			item_info_layout.setVisibility(View.VISIBLE);
			group_new_layout.setVisibility(View.GONE);
		}

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// Scale factor taken from the smaller of the two ratios. A 1080x2340 screen gives
		// min(1080/1080, 1920/2340) = min(1.0, 0.82) = 0.82. The assignment inside the expression
		// also stores deviceHeight.
		viewScale = Math.min(1080.0f /  displayMetrics.widthPixels, 1920.0f / (deviceHeight = displayMetrics.heightPixels));

		// An empty section message, "push", or section QST hides the linked-item banner by giving
		// it zero height. Any other case gives it 146 units and chooses an icon and label from the
		// section code.
		if (Util.nvl(sSectionMsg).equals("") || Util.nvl(sSectionMsg).equals("push") || Util.nvl(sSection).equals("QST"))
		{
			item_info_layout.setScaleHeight(0);
			// An empty message shows the default category name, "AST" shows a fixed label, and any
			// other text is shown as it is.
			category_text.setText(Util.nvl(sSectionMsg).equals("") ? sCateName : (sSectionMsg.equals("AST") ? "출결" : sSectionMsg));
			if (sSectionMsg.equals("push"))
			{
				category_layout.setVisibility(View.GONE);
			}
		}
		else
		{
			// A section code not listed below keeps the 146-unit banner with no icon or text set
			// here.
			item_info_layout.setScaleHeight(146);

			if (Util.nvl(sSection).equals("ACD"))
			{
				link_img_view.setBackgroundResource(R.drawable.k_iconimg34);
				link_text.setText(Util.nvl(sSectionMsg));
				category_text.setText("일정");
			}
			else if (Util.nvl(sSection).equals("ALB"))
			{
				link_img_view.setBackgroundResource(R.drawable.k_iconimg31_4);
				link_text.setText(Util.nvl(sSectionMsg));
				category_text.setText("앨범");
			}
			else if (Util.nvl(sSection).equals("DMS") || Util.nvl(sSection).equals("DMA")
					|| Util.nvl(sSection).equals("DMB") || Util.nvl(sSection).equals("DMC")
					|| Util.nvl(sSection).equals("DMD"))
			{
				link_img_view.setBackgroundResource(R.drawable.k_iconimg31_1);
				link_text.setText(Util.nvl(sSectionMsg));
				category_text.setText("통학버스");
			}
			else if (Util.nvl(sSection).equals("PMT") || Util.nvl(sSection).equals("PUT")
					|| Util.nvl(sSection).equals("PUS") || Util.nvl(sSection).equals("PMS")
					|| Util.nvl(sSection).equals("PCS"))
			{
				link_img_view.setBackgroundResource(R.drawable.k_iconimg31_2);
				link_text.setText(Util.nvl(sSectionMsg));
				category_text.setText("원비");
			}
			else if (Util.nvl(sSection).equals("NOT"))
			{
				link_img_view.setBackgroundResource(R.drawable.k_iconimg04_3);
				link_text.setText(Util.nvl(sSectionMsg));
				category_text.setText("알림");
			}
			else if (Util.nvl(sSection).equals("LNC"))
			{
				link_img_view.setBackgroundResource(R.drawable.k_iconimg04_3);
				link_text.setText(Util.nvl(sSectionMsg));
				category_text.setText("급식");
			}
			else if (Util.nvl(sSection).equals("KNC"))
			{
				link_img_view.setBackgroundResource(R.drawable.k_iconimg04_2);
				link_text.setText(Util.nvl(sSectionMsg));
				category_text.setText("공지");
			}
			else if (Util.nvl(sSection).equals("MSG"))
			{
				link_img_view.setBackgroundResource(R.drawable.k_iconimg04_2);
				link_text.setText(Util.nvl(sSectionMsg));
				category_text.setText("메시지");
			}
		}

		// Only a new post without a preset section lets the user pick a category. sSectionMsg
		// starts as the default name and is replaced when categoryView gets a choice, because
		// KIDSLOVE_I_BOARD sends it.
		if (Util.nvl(sFlag).equals("new") && Util.nvl(sSectionMsg).equals(""))
		{
			category_view.setEnabled(true);
			category_layout.setBackgroundColor(Color.parseColor("#E2E2E2"));
			sSectionMsg = sCateName;
		}
		else
		{
			category_view.setEnabled(false);
			category_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
		}

		// The header is added before setAdapter, as older ListView versions require.
		setHeaderFooter();

		// The adapter gets mHandler, sGroupNm and sGroupPhoto as they are now; the detail-list
		// case passes the group info again after each load.
		mAdapter = new BoardDetailListAdapter(getActivity(), mBoardDetailListItemArr, mHandler, sGroupNm, sGroupPhoto, sCustId);
		listview.setAdapter(mAdapter);

		// Hides the keyboard, then leaves at once if no photo is attached and the activity's draft
		// text mAct.sContents is empty. Otherwise it asks for confirmation, and only on confirm
		// clears both before popping.
		back_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					InputMethodManager inputMethodMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodMgr.hideSoftInputFromWindow(reply_edit.getWindowToken(), 0);
				} catch (Exception e) {
				}
				if (mAct.mUploadImageArr.size() == 0 && mAct.sContents.length() == 0) {
					getFragmentManager().popBackStack();
				} else {
					new AlertDialog.Builder(getActivity()).setTitle("알림")
							.setMessage("작성중인 글을 취소하시겠습니까?")
							.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mAct.sContents = "";
									mAct.mUploadImageArr.clear();
									getFragmentManager().popBackStack();
								}
							}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					}).show();
				}
			}
		});


		// Opens the screen the linked section refers to; see linkItemClick.
		link_touch_view.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				linkItemClick();
			}
		});

		// Opens the group chooser only while groupSelect is true; any failure opening it is
		// ignored.
		group_select_view.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (groupSelect)
				{
					try
					{
						showGroupDialog();
					}
					catch (Exception e)
					{}
				}
			}
		});

		// Only starts the category request. The chooser dialog opens when the
		// KIDSLOVE_S_QNA_CATEGORY case receives the rows.
		category_view.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				KIDSLOVE_S_QNA_CATEGORY(sGroupCd,sCustId ,StaticObj.PHONE_NUMBER);
			}
		});

		// Taps on the area around the input focus the field and show the keyboard; reply_view
		// below does the same.
		reply_back_view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					reply_edit.requestFocus();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(reply_edit, 0);
				} catch (Exception e) {
				}
			}
		});

		reply_view.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					reply_edit.requestFocus();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(reply_edit, 0);
				}
				catch (Exception e)
				{
				}
			}
		});

		// On Enter or Done the box grows ahead of the new line, up to five lines. With viewScale
		// 0.82, a line height of 50 px and two lines, the count becomes 3, newLineCount =
		// 0.82*(3*50+50) = 164, the edit is 144 units high, reply_view 164 and the layout 214.
		reply_edit.setOnEditorActionListener(new OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				// && binds tighter than ||, so IME_ACTION_DONE alone also matches, with or without
				// a key event.
				if (arg2 != null && arg2.getAction() == KeyEvent.ACTION_DOWN && arg2.getKeyCode() == KeyEvent.KEYCODE_ENTER || arg1 == EditorInfo.IME_ACTION_DONE)
				{
					int lineHeight = reply_edit.getLineHeight();
					int lineCount = reply_edit.getLineCount() + 1;
					lineCount = lineCount > 5 ? 5 : lineCount;
					float newLineCount = viewScale * (lineCount * (float) lineHeight + lineHeight);
					ScalableLayout.LayoutParams layout01 = new ScalableLayout.LayoutParams(50, 35, 816, (newLineCount - 20), 46);
					ScalableLayout.LayoutParams layout02 = new ScalableLayout.LayoutParams(20, 25, 856, (newLineCount - 20) + 20);
					reply_edit.setLayoutParams(layout01);
					reply_view.setLayoutParams(layout02);
					reply_layout.setScaleHeight(newLineCount + 50);

				}
				return false;
			}
		});

		// One line resets the box to fixed sizes of 90, 110 and 160. More lines use the formula of
		// the editor-action listener without its extra line, still capped at five.
		reply_edit.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable arg0)
			{
				int lineHeight = reply_edit.getLineHeight();
				int lineCount = reply_edit.getLineCount();
				if (lineCount == 1)
				{
					ScalableLayout.LayoutParams layout01 = new ScalableLayout.LayoutParams(50, 35, 816, 90, 46);
					ScalableLayout.LayoutParams layout02 = new ScalableLayout.LayoutParams(20, 25, 856, 110);
					reply_edit.setLayoutParams(layout01);
					reply_view.setLayoutParams(layout02);
					reply_layout.setScaleHeight(160);
				}
				else
				{
					lineCount = lineCount > 5 ? 5 : lineCount;
					float newLineCount = viewScale * (lineCount * (float) lineHeight + lineHeight);
					ScalableLayout.LayoutParams layout01 = new ScalableLayout.LayoutParams(50, 35, 816, (newLineCount - 20), 46);
					ScalableLayout.LayoutParams layout02 = new ScalableLayout.LayoutParams(20, 25, 856, (newLineCount - 20) + 20);
					reply_edit.setLayoutParams(layout01);
					reply_view.setLayoutParams(layout02);
					reply_layout.setScaleHeight(newLineCount + 50);
				}
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
				// Only warns from 2000 characters on and does not cut the text; the send button
				// enforces the limit.
				if (arg0.length() >= 2000)
				{
					Toast.makeText(getContext(), "문의 내용은 2,000글자 이상 입력할 수 없습니다.", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
			{
			}
		});

		// Normal transcript mode makes the list follow new rows only while its last row is
		// visible. Returning false lets the field handle the touch as usual.
		reply_edit.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
				return false;
			}
		});

		// Checks in order: a group is set, at least some text or a new photo is present, and the
		// text is at most 2000 characters. Then it escapes the text and sends it either directly
		// or through the upload service.
		reply_btn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v) {

				Log.d(TAG, "FLAG : " + Util.nvl(sFlag));

				// Without a group code neither procedure nor upload has a target, so sending stops
				// here.
				if (Util.nvl(sGroupCd).equals("")) {
					Toast.makeText(getContext(), "받는 곳을 선택해주세요", Toast.LENGTH_SHORT).show();
					return;
				}

				// Counts attachments not marked ServerImage "Y"; only these need uploading. For
				// example, three picks and one server photo give 3.
				int uploadCount = 0;
				if (mAct != null) {
					for (int i = 0; i < mAct.mUploadImageArr.size(); i++) {
						if (!Util.nvl(mAct.mUploadImageArr.get(i).ServerImage).equals("Y")) {
							uploadCount += 1;
						}
					}
				}

				// Empty text is accepted only with at least one new photo. Text longer than 2000
				// characters is refused even with photos.
				if (Util.nvl(reply_edit.getText().toString()).equals("")) {
					if (uploadCount < 1) {
						Toast.makeText(getContext(), "문의 내용을 입력해주세요", Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					if (reply_edit.getText().toString().length() > 2000) {
						Toast.makeText(getContext(), "문의 내용은 2,000글자 이상 입력할 수 없습니다.", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The same escaped sContent is used by both the direct insert and the service
				// intent.
				sContent = Util.XSSCheck(reply_edit.getText().toString());

				try {
					InputMethodManager inputMethodMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodMgr.hideSoftInputFromWindow(reply_edit.getWindowToken(), 0);
				} catch (Exception e) {
				}

				Log.d(TAG, "uploadImageCount : " + uploadCount);
				// Text-only posts call the stored procedure directly. With images, the upload
				// service runs first and the insert happens later from broadcast action
				// BASE_PHOTO_UPLOAD_SUCCESS, using the map it returns.
				if (uploadCount == 0) {
					// The photo fields are empty because there is nothing to upload. The insert
					// methods read only the photo keys from this map and take the text from
					// sContent.
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("GROUP_CODE", sGroupCd);
					param.put("LOGIN_ID", sCustId);
					param.put("sSection", "QST");
					param.put("Title", "");
					param.put("Content", sContent);
					param.put("LOGIN_NAME", sCustNm);
					param.put("photoArr", "");
					param.put("photoSizeArr", "");
					param.put("photoExtArr", "");
					param.put("photoWidthArr", "");
					param.put("photoHeightArr", "");

					if (Util.nvl(sFlag).equals("new")) {
						KIDSLOVE_I_BOARD(param);
					} else if (Util.nvl(sFlag).equals("reply")) {
						KIDSLOVE_I_REPLY_BOARD(param);
					}
				} else {

					// The horizontal progress dialog is shown first, and the service starts 100 ms
					// later on the main thread. Broadcast updates then call mDialog, which only
					// exists after this call.
					setDialogInit();

					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							Intent serviceIntent = new Intent(getActivity(), NewUploadService.class);

							serviceIntent.putExtra("retryUpload", false);
							// 재시도가 아닌 신규로 업로드하는 경우
							if (mAct != null) {
								// The activity's list is handed over as it is. Clearing it only
								// happens when actions PHOTO_PROGRESS_COMPLETE, PHOTO_PROGRESS_FAIL
								// or BASE_PHOTO_UPLOAD_SUCCESS come back.
								serviceIntent.putExtra("uploadImageArr", mAct.mUploadImageArr);
							}
							// Most extras are empty strings. Bid passes the current board id,
							// empty for a new question, and Section is always "QST".
							serviceIntent.putExtra("groupCode", sGroupCd);
							serviceIntent.putExtra("loginId", sCustId);
							serviceIntent.putExtra("loginName", sCustNm);
							serviceIntent.putExtra("quality", "");
							serviceIntent.putExtra("groupName", sGroupNm);
							serviceIntent.putExtra("network", "");
							serviceIntent.putExtra("userType", "A");
							serviceIntent.putExtra("photoSize", "");
							serviceIntent.putExtra("Title", "");
							serviceIntent.putExtra("Content", sContent);
							serviceIntent.putExtra("Custs", "");
							serviceIntent.putExtra("Upset", "");
							serviceIntent.putExtra("Opset", "");
							serviceIntent.putExtra("Opatt", "");
							serviceIntent.putExtra("THUMB_RATIO", "0");
							serviceIntent.putExtra("Bid", sBIdx);
							serviceIntent.putExtra("Banner", "");
							serviceIntent.putExtra("Section", "QST");

							Log.d(TAG, "groupCode : " + sGroupCd);
							Log.d(TAG, "loginId : " + sCustId);
							Log.d(TAG, "loginName : " + sCustNm);
							Log.d(TAG, "quality : ");
							Log.d(TAG, "groupName : " + sGroupNm);
							Log.d(TAG, "network : ");
							Log.d(TAG, "userType : A");
							Log.d(TAG, "photoSize : ");
							Log.d(TAG, "Title : ");
							Log.d(TAG, "Content : " + sContent);
							Log.d(TAG, "Custs : ");
							Log.d(TAG, "Upset : ");
							Log.d(TAG, "Opset : ");
							Log.d(TAG, "Opatt : ");
							Log.d(TAG, "THUMB_RATIO : 0");
							Log.d(TAG, "Bid : " + sBIdx);
							Log.d(TAG, "Banner : ");
							Log.d(TAG, "Section :  QST");
							Log.d(TAG, "custArr1 : total");

							// From here the fragment waits for broadcasts; nothing is posted until
							// BASE_PHOTO_UPLOAD_SUCCESS arrives.
							getActivity().startService(serviceIntent);
						}
					}, 100);
				}

			}
		});

		// Deletion needs confirmation in a dialog, then runs KIDSLOVE_D_BOARD, whose case pops the
		// screen on success.
		delete_view.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new AlertDialog.Builder(getActivity())
						.setTitle("알림")
						.setMessage("내용이 영구 삭제되며 학교/원 관리자도 해당 내용을 볼 수 없습니다.\n삭제하시겠습니까?")
						.setPositiveButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								KIDSLOVE_D_BOARD();
							}
						})
						.setNegativeButton("취소", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
							}
						})
						.show();
			}
		});

		// 이미 조회된 목록이 있으면 저장된 카테고리/게시글 번호로 답글 모드를 복원
		if (mBoardDetailListItemArr.size() != 0)
		{
			// A non-empty retained list means this view is being recreated after a load. The
			// fragment returns to reply mode using the ids that the KIDSLOVE_I_BOARD and
			// KIDSLOVE_S_BOARD_DETAIL_LIST handlers last committed to preferences.
			sFlag = "reply";
			// The ids come from GLOBAL_INFO_PREF_NAME and replace the argument values; a missing
			// key gives an empty string.
			SharedPreferences spref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
			sCIdx = spref.getString("sCatIdx", "");
			sBIdx = spref.getString("sBoardIdx", "");
		}

		if (Util.nvl(sFlag).equals("reply"))
		{
			// An empty list means the thread was never loaded, so it is queried. A retained list
			// is shown as it is, and only the input box size is reset 20 ms later.
			if (mBoardDetailListItemArr.size() == 0)
			{
				KIDSLOVE_S_BOARD_DETAIL_LIST("SELECT");
			}
			else
			{
				try
				{
					mHandler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							ScalableLayout.LayoutParams layout01 = new ScalableLayout.LayoutParams(50, 35, 816, 90, 46);
							ScalableLayout.LayoutParams layout02 = new ScalableLayout.LayoutParams(20, 25, 856, 110);
							reply_edit.setLayoutParams(layout01);
							reply_view.setLayoutParams(layout02);
							reply_layout.setScaleHeight(160);
						}
					}, 20);
				}
				catch (Exception e)
				{}

				// boolean If itemMsg in displayed sub, When return the main, update and refresh
				if (mAct != null && mAct.boardDetailReload)
				{
					// The flag is cleared before the reload so it is handled once; the list is
					// cleared first because a SELECT appends.
					mAct.boardDetailReload = false;
					mBoardDetailListItemArr.clear();
					KIDSLOVE_S_BOARD_DETAIL_LIST("SELECT");
				}
			}
		}
		else if (Util.nvl(sFlag).equals("new"))
		{
			// A new question starts with focus in the input. The box is sized 20 ms later and the
			// keyboard shown after 100 ms, once the view is laid out.
			reply_edit.requestFocus();

			try
			{
				mHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						ScalableLayout.LayoutParams layout01 = new ScalableLayout.LayoutParams(50, 35, 816, 90, 46);
						ScalableLayout.LayoutParams layout02 = new ScalableLayout.LayoutParams(20, 25, 856, 110);
						reply_edit.setLayoutParams(layout01);
						reply_view.setLayoutParams(layout02);
						reply_layout.setScaleHeight(160);
					}
				}, 20);
			}
			catch (Exception e)
			{}
			try
			{
				mHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						InputMethodManager inputMethodMgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMethodMgr.showSoftInput(reply_edit, 0);
					}
				}, 100);
			}
			catch (Exception e)
			{}
		}

		// Redraws the strip from the activity's lists, so photos chosen before the view was
		// rebuilt appear again.
		if (mAct != null) {
			setPhotoList_RENEW();
		}


		// 키보드 높이만큼 하단 패딩을 조정
		ViewCompat.setOnApplyWindowInsetsListener(mRoot, (v, insets) -> {
			// Bottom padding equals the keyboard height minus the navigation bar. A 900 px
			// keyboard over a 126 px bar gives 774; with the keyboard hidden, 0 - 126 is clamped
			// to 0.
			Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());
			int navigationBarHeight = bars.bottom;
			int imeHeight = Math.max(ime.bottom - navigationBarHeight, 0);
			v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), imeHeight);
			return insets;
		});

		return mRoot;
	}

	/**
	 * Attaches the camera and gallery handlers. Both add to mAct.mUploadImageArr, the camera path
	 * through onActivityResult and the gallery path through pickMultipleMedia.
	 */
	private void setMediaEvent()
	{
		mCameraTouchView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Without the camera permission this only requests it; the user taps again after
				// granting.
				if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED)
				{
					Util.requestPermission(Manifest.permission.CAMERA, v, getActivity());
				}
				else
				{
					// The camera path has a fixed limit of 10 attachments, separate from maxCount
					// and the gallery limit.
					if (10 <= mAct.mUploadImageArr.size())
					{
						String sMessage = String.format("첨부파일 개수(%d개) 를 초과하여 사진을 추가할 수 없습니다.", 10);
						Toast.makeText(getContext(), sMessage, Toast.LENGTH_LONG).show();
					}
					else
					{
						try
						{
							sImagePath = dtCurrent() + "_" + Util.getRandomNum() + ".jpg"; // 이미지 이름이 중복되서 저장되지 않도록함

							// The file goes to the external cache directory and is deleted in
							// onActivityResult once it has been copied into MediaStore.
							File captureDir = getActivity().getExternalCacheDir();

							captureFile = new File(captureDir, sImagePath);

							// The path is also kept in preferences, and onActivityResult reads it
							// from there rather than from captureFile.
							SharedPreferences perf = getActivity().getSharedPreferences("default_camera_photo_info", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = perf.edit();
							editor.putString("boardTmpImagePath", captureFile.getAbsolutePath());
							editor.apply();

							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera app writes to a content Uri from the same FileProvider
							// authority as the picker code.
							Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", captureFile);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

							startActivityForResult(intent, PICK_FROM_CAMERA);
						} catch(Exception e) {
							Log.e(TAG, "카메라 실행 오류", e);
							Toast.makeText(getContext(), "카메라를 실행하는 중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
						}
					}

				}
			}
		});

		mGalleryTouchView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// ALB_IMG_MAX, when set and numeric, replaces BOARD_IMG_MAX for this check; a
				// parse failure keeps the board limit. The picker was built with maxCount, which
				// still caps each session.
				int nImgCnt = Integer.valueOf(StaticObj.BOARD_IMG_MAX);
				try
				{
					if (!Util.nvl(StaticObj.ALB_IMG_MAX).equals(""))
					{
						nImgCnt = Integer.parseInt(StaticObj.ALB_IMG_MAX);
					}
				}
				catch (Exception e)
				{}

				// Cleared so the thread does not jump to its end while the picker is open. The
				// picker callback sets it again.
				scrollDown = false;

				if (mAct.mUploadImageArr.size() >= nImgCnt)
				{
					Toast.makeText(mAct, "최대 " + nImgCnt + "개 이미지를 선택가능합니다.", Toast.LENGTH_SHORT).show();
				}
				else
				{
					pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
							.setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
				}
			}
		});
	}

	/**
	 * Shows mBoardItemArr in a dialog. A tap comes back through the adapter as
	 * BOARD_GROUP_NAME_TOUCH, whose case copies that group's fields and dismisses mGroupDialog.
	 */
	private void showGroupDialog()
	{
		LayoutInflater li = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mview = li.inflate(R.layout.alert_title_layout, null);
		TextView title_text = (TextView)mview.findViewById(R.id.title_text);
		View close_text = mview.findViewById(R.id.close_text);
		title_text.setText("학교/원 선택");


		close_text.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mGroupDialog.dismiss();
			}
		});

		// The adapter gets mHandler so the handler can read the tapped position from msg.arg1.
		BoradGroupListAdapter adapter = new BoradGroupListAdapter(getActivity(), mBoardItemArr, mHandler);
		ListView listview = new ListView(getActivity());
		listview.setAdapter(adapter);

		mGroupDialog = new AlertDialog.Builder(getActivity()).setCustomTitle(mview).setView(listview).create();
		mGroupDialog.show();

		try
		{
			// The title divider is looked up by its framework id and only recolored when the
			// dialog has one.
			int dividerId = mGroupDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
			View divider = mGroupDialog.findViewById(dividerId);
			if (divider != null) divider.setBackgroundColor(Color.parseColor("#279BD8"));
			mGroupDialog.getWindow().setGravity(Gravity.TOP);
			DisplayMetrics display = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(display);
			// For a 2340 px tall screen: dialog height 2340/1.4 = 1671 px, placed 234 px from the
			// top because of Gravity.TOP. The variable holds a height despite its name.
			int screenWidth = (int) (display.heightPixels / 1.4);
			int y = display.heightPixels / 10;
			WindowManager.LayoutParams params = mGroupDialog.getWindow().getAttributes();
			params.y = y;
			params.height = screenWidth;
			mGroupDialog.getWindow().setAttributes(params);
		} catch (Exception e) {}
	}

	/**
	 * Public entry that clears the rows first, because a SELECT reload appends to the list.
	 */
	public void listReload()
	{
		mBoardDetailListItemArr.clear();
		KIDSLOVE_S_BOARD_DETAIL_LIST("SELECT");
	}

	/**
	 * Navigates through the hosting activity to the screen behind the linked section. ALB passes
	 * an empty AlbumItem with sSectionIdx, ACD a null item. PMS and the four notice codes all go
	 * to the notice detail with their own code.
	 */
	private void linkItemClick()
	{
		if (mAct != null) {
			if (Util.nvl(sSection).equals("DMS") || Util.nvl(sSection).equals("DMA")
					|| Util.nvl(sSection).equals("DMB") || Util.nvl(sSection).equals("DMC")
					|| Util.nvl(sSection).equals("DMD")) {
				mAct.goBusDetailFragment(sGroupCd, sCustId, sGroupNm, false);
			} else {
				if (Util.nvl(sSection).equals("ALB")) {
					AlbumItem item = new AlbumItem();
					mAct.goAlbumDetailFragment(item, sGroupCd, sCustId, sGroupNm, sCustNm, sSectionIdx, "");
				} else if (Util.nvl(sSection).equals("ACD")) {
					mAct.goSchDetailFragment(null, sGroupCd, sCustId, sGroupNm, sCustNm, sSectionIdx);
				} else if (Util.nvl(sSection).equals("PMT") || Util.nvl(sSection).equals("PUT")
						|| Util.nvl(sSection).equals("PUS") || Util.nvl(sSection).equals("PCS")) {
					mAct.goPayDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm);
				} else if (Util.nvl(sSection).equals("PMS")) {
					mAct.goNotiDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm, sSectionIdx, "PMS");
				} else if (Util.nvl(sSection).equals("NOT")) {
					mAct.goNotiDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm, sSectionIdx, "NOT");
				} else if (Util.nvl(sSection).equals("LNC")) {
					mAct.goNotiDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm, sSectionIdx, "LNC");
				} else if (Util.nvl(sSection).equals("KNC")) {
					mAct.goNotiDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm, sSectionIdx, "KNC");
				} else if (Util.nvl(sSection).equals("MSG")) {
					mAct.goNotiDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm, sSectionIdx, "MSG");
				}
			}
		}

	}

	/**
	 * Two sticky actions: id 1 opens the report reasons and id 2 the block reasons. Both pass
	 * along the same part, ids and section, and the popup closes after either.
	 */
	private void setMenuDialog(final View v, final String part, final String board_idx,
							   final String reply_idx, final String section) {
		ActionItem uReport = new ActionItem(1, "신고하기", getActivity().getResources().getDrawable(R.drawable.k_iconimg43));
		ActionItem uBlock = new ActionItem(2, "사용자 차단", getActivity().getResources().getDrawable(R.drawable.k_iconimg64));
		uReport.setSticky(true);
		uBlock.setSticky(true);
		final QuickAction qa = new QuickAction(getActivity(), 1);
		qa.addActionItem(uReport);
		qa.addActionItem(uBlock);
		qa.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
			@Override
			public void onItemClick(QuickAction source, int pos, int actionId) {
				if (actionId == 1) {
					UgcCheckView("report", part, board_idx, reply_idx, section);
				}
				if (actionId == 2) {
					UgcCheckView("block", part, board_idx, reply_idx, section);
				}
				qa.dismiss();
			}
		});
		qa.show(v);
	}

	/**
	 * Builds the reason picker. The choice is stored in selectReportIdx and selectReportMemo, and
	 * the confirm button either sends it or opens etcView. selectReportMemo is reset first, so
	 * confirm requires a new tap each time.
	 */
	private void UgcCheckView(final String flag, final String part, final String board_idx,
							  final String reply_idx, final String section) {
		selectReportMemo = "";
		pickerDialog = new Dialog(getActivity());
		View view = View.inflate(getActivity(), R.layout.contents_report_picker, null);
		TextView confirm_btn = (TextView) view.findViewById(R.id.confirm_btn);
		TextView title_txt = (TextView) view.findViewById(R.id.title_txt);
		TextView block_txt = (TextView) view.findViewById(R.id.block_txt);
		ScalableLayout user_block_view = (ScalableLayout) view.findViewById(R.id.user_block_view);
		ListView listview = (ListView) view.findViewById(R.id.listview);

		// One layout serves both flags; only the title and the block-account row change.
		title_txt.setText(flag.equals("report") ? "신고사유 선택" : "차단사유 선택");
		// The account shown is the writer of the row that opened the menu in the REPLY_ETC_VIEW
		// case.
		block_txt.setText("차단할 계정 : [" + bItem.getBWriteId() + "]");
		user_block_view.setVisibility(flag.equals("report") ? View.GONE : View.VISIBLE);

		// Each reason in mReportMemoArr becomes one radio-style row. An empty list leaves nothing
		// to choose, and confirm then only shows a toast.
		listview.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.radio_list_item_1, mReportMemoArr));

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Resets the icon of every visible row and then marks the tapped one. Only visible
				// children exist as views, because ListView recycles rows.
				for (int i = 0; i < parent.getChildCount(); i++) {
					((TextView) parent.getChildAt(i))
							.setCompoundDrawablesWithIntrinsicBounds(
									0, 0, R.drawable.rn_img01, 0);
				}
				((TextView) view)
						.setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.rn_img01on, 0);
				mAct.showToast(mReportMemoArr.get(position), Toast.LENGTH_SHORT);
				selectReportIdx = position;
				selectReportMemo = mReportMemoArr.get(selectReportIdx);
			}
		});

		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!selectReportMemo.equals("")) {
					// The last reason is the free-text case. For any other reason a confirmation
					// follows, and it sends the request with the chosen text.
					if (selectReportIdx == mReportMemoArr.size() - 1) {
						etcView(flag, part, bItem.getBWriteId(), board_idx, reply_idx, section);
					} else {
						new AlertDialog.Builder(getActivity())
								.setTitle((flag.equals("report") ? "신고" : "차단") + "하기")
								.setMessage("해당 내용으로 " + (flag.equals("report") ? "신고" : "차단") + "하시겠습니까?")
								.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										pickerDialog.dismiss();
										KIDSLOVE_I_REPORT_MEMO(flag, part, bItem.getBWriteId(), board_idx, reply_idx, section, selectReportMemo);
									}
								})
								.setNegativeButton("취소", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								})
								.show();
					}
				} else {
					mAct.showToast("항목을 선택해주세요.", Toast.LENGTH_SHORT);
				}
			}
		});

		// The dialog wraps its content with a transparent window background and uses the
		// expansion_dialog animation.
		pickerDialog.setContentView(view);
		WindowManager.LayoutParams layoutParams = pickerDialog.getWindow().getAttributes();
		layoutParams.windowAnimations = R.style.expansion_dialog;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		pickerDialog.getWindow().setAttributes(layoutParams);
		pickerDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		pickerDialog.show();
	}

	/**
	 * Collects a free-text reason of 1 to 100 characters. The positive button is replaced after
	 * show so invalid input keeps the dialog open. A valid reason is confirmed, then both dialogs
	 * close and KIDSLOVE_I_REPORT_MEMO is sent.
	 */
	private void etcView(final String sFlag, final String sPart, final String sWriteId, final String sBoardIdx,
						 final String sReplyIdx, final String sSection) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("기타 사유 입력");
		final EditText et = new EditText(getActivity());
		et.setTextColor(Color.parseColor("#000000"));
		et.setHint("100자 이내로 작성");
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the keyboard open for the new field; the submit and cancel handlers toggle it off
		// again.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		builder.setView(et);
		builder.setPositiveButton("접수", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		final AlertDialog inputDialog = builder.create();
		inputDialog.show();
		// Replacing the listener after show stops AlertDialog from closing on its own, so the
		// length checks can keep it open.
		inputDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String rValue = et.getText().toString();
				// 101 or more characters, or none at all, give a toast and keep the dialog open.
				if (rValue.length() > 100) {
					mAct.showToast("100자 이내로 작성해주세요.", Toast.LENGTH_SHORT);
				} else if (rValue.length() == 0) {
					mAct.showToast("신고 사유를 작성해주세요.", Toast.LENGTH_SHORT);
				} else {
					InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm1.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
					new AlertDialog.Builder(getActivity())
							.setTitle((sFlag.equals("report") ? "신고" : "차단") + "하기")
							.setMessage("해당 내용으로 " + (sFlag.equals("report") ? "신고" : "차단") + "하시겠습니까?")
							.setPositiveButton("확인", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									inputDialog.dismiss();
									if (pickerDialog.isShowing()) pickerDialog.dismiss();
									KIDSLOVE_I_REPORT_MEMO(sFlag, sPart, sWriteId, sBoardIdx, sReplyIdx, sSection, rValue);
								}
							})
							.setNegativeButton("취소", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.show();
				}
			}
		});
		// Cancel also hides the keyboard and shows a toast before closing.
		inputDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm2.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
				mAct.showToast("취소 되었습니다.", Toast.LENGTH_SHORT);
				inputDialog.dismiss();
			}
		});
		// Touching outside does not close the dialog, so the keyboard is only hidden through the
		// two buttons.
		inputDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Pairs with the registration in onCreateView. A failed unregister, for example when the
	 * receiver was never registered, is only logged.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (mReceiver != null) {
				getActivity().unregisterReceiver(mReceiver);
			}
		} catch (Exception e) {
			Log.d(TAG, "BoardDetailListFragment onDestroyView - Exception error : " + e.getMessage());
		}
	}


	/**
	 * Gives the header 200 units so the no-data text shows; the detail case calls it only for an
	 * empty thread.
	 */
	private void setListViewHeader()
	{
		headerView.setScaleHeight(200);
	}

	/**
	 * The header starts at zero height on a 1080-wide scalable canvas. Its text is empty in new
	 * mode and otherwise a no-data message, shown only after setListViewHeader.
	 */
	private void setHeaderFooter()
	{
		try
		{
			headerView = new ScalableLayout(getActivity(), 1080.0f, 0);

			TextView nodata_text = new TextView(getActivity());
			nodata_text.setGravity(Gravity.CENTER);
			nodata_text.setText(sFlag.equals("new") ? "" : "데이터가 존재하지 않습니다.");
			nodata_text.setTextColor(Color.parseColor("#000000"));
			headerView.addView(nodata_text, 0, 0, 1080, 198);
			headerView.setScale_TextSize(nodata_text, 42f);

			listview.addHeaderView(headerView);
			listview.setHeaderDividersEnabled(false);
		}
		catch (Exception e) {
		}
	}

	/**
	 * Builds the names from each row's "cm_code_name". A choice updates sCateName, the label, and
	 * sSectionMsg, which KIDSLOVE_I_BOARD sends.
	 */
	private void categoryView(final ArrayList<HashMap<String, String>> Arr) {
		final String[] cNameArr = new String[Arr.size()];
		for (int i = 0; i < Arr.size(); i++) {
			cNameArr[i] = Arr.get(i).get("cm_code_name");
		}

		String title = getActivity().getResources().getString(R.string.category_title);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title).setItems(cNameArr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int idx) {
				sCateName = cNameArr[idx];
				category_text.setText(cNameArr[idx]);
				sSectionMsg = sCateName;
			}
		});
		final AlertDialog alertDialog = builder.create();
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		alertDialog.show();
	}
	/*********************************************************************************************
	 *
	 * ALL SERVER REQUESTS
	 *
	 *********************************************************************************************/

	// 문의 상세 리스트
	private void KIDSLOVE_S_BOARD_DETAIL_LIST(String selectFlag)
	{
		// Kept for the handler case: "EDIT" clears the list and the input, while "SELECT" shows a
		// progress dialog here and appends.
		sSelectFlag = selectFlag;

		ArrayList<String> spNameArr = null;
		ArrayList<Integer> fieldCountArr = null;
		ArrayList<Integer> outPutArr = null;
		ArrayList<ArrayList<String>> paramArr = null;

		try
		{
			// Refreshes static data before the request; a failure is ignored and the request goes
			// ahead.
			Util.setStaticData(getActivity());
		}
		catch (Exception e1)
		{}

		if (selectFlag.equals("SELECT")) progressShow();

		// Two procedures go in one request. Their results come back as parallel lists in the
		// KIDSLOVE_S_BOARD_DETAIL_LIST case, in this same order.
		spNameArr = new ArrayList<String>();
		spNameArr.add("dbo.KIDSLOVE_S_BOARD_DETAIL_LIST_V9");
		spNameArr.add("dbo.KIDSLOVE_S_REPORT_MEMO");

		// Field counts per result set: 15 columns for the thread rows and 1 for the reason names.
		fieldCountArr = new ArrayList<Integer>();
		fieldCountArr.add(15);
		fieldCountArr.add(1);

		// Output counts: three values from the thread procedure, read in the handler as group
		// name, user name and group photo.
		outPutArr = new ArrayList<Integer>();
		outPutArr.add(3);
		outPutArr.add(0);

		paramArr = new ArrayList<ArrayList<String>>();
		// Thread parameters in procedure order: group, user, category id, board id, a "1", a fixed
		// log text, an empty value and the phone number.
		ArrayList<String> params = new ArrayList<String>();
		params.add(sGroupCd);
		params.add(sCustId);
		params.add(sCIdx);
		params.add(sBIdx);
		params.add("1");
		params.add("qna detail select");
		params.add("");
		params.add(StaticObj.PHONE_NUMBER);
		paramArr.add(params);
		ArrayList<String> params1 = new ArrayList<String>();
		params1.add(sGroupCd);
		params1.add(sCustId);
		params1.add("");   //member_type
		paramArr.add(params1);

		ParamData paramData = new ParamData();
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_BOARD_DETAIL_LIST); // 리턴플레그용
		paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI); // 호출형태 리턴여부
		paramData.setMultiSpArr(spNameArr);
		paramData.setMultiParamArr(paramArr);
		paramData.setMultiFieldCountArr(fieldCountArr);
		paramData.setMultiOutputCountArr(outPutArr);

		HttpClientRequest_RX select = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
	}

	// 문의 삭제
	private void KIDSLOVE_D_BOARD()
	{
		// Deletes the current post by sBIdx, sGroupCd and sCustId. The KIDSLOVE_D_BOARD case
		// treats msg.arg1 == 1 as success.
		progressShow();

		ArrayList<String> params = new ArrayList<String>();
		params.add(sBIdx);
		params.add(sGroupCd);
		params.add(sCustId);
		params.add("qna delete");
		params.add("");

		ParamData paramData = new ParamData();
		paramData.setSP("dbo.KIDSLOVE_D_BOARD");
		paramData.setParamArr(params);
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_D_BOARD); // 리턴플레그용
		paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD); // 호출형태 리턴여부

		HttpClientRequest_RX delete = new HttpClientRequest_RX(mHandler, getActivity(), paramData);

	}

	//DB:dbo.KIDSLOVE_I_BOARD_V9
	private void KIDSLOVE_I_BOARD(HashMap<String, String> param)
	{

		// Sends seventeen parameters in procedure order. The text comes from sContent and the
		// section fields from this fragment; the five photo fields come from the map, empty for
		// text-only posts or filled by the upload service's map.
		progressShow();

		ArrayList<String> params = new ArrayList<String>();
		params.add(sGroupCd);
		params.add(sCustId);
		params.add(sCustNm);
		params.add("");
		params.add(sContent);
		params.add(sSection);
		params.add(sSectionIdx);
		params.add(sSectionMsg);
		// Util.nvl turns a missing key into an empty string, so a map without photo entries still
		// gives all seventeen parameters.
		params.add(Util.nvl(param.get("photoArr")));
		params.add(Util.nvl(param.get("photoSizeArr")));
		params.add(Util.nvl(param.get("photoExtArr")));
		params.add(Util.nvl(param.get("photoWidthArr")));
		params.add(Util.nvl(param.get("photoHeightArr")));
		params.add("qna write");
		params.add("");
		params.add(StaticObj.PHONE_NUMBER);
		params.add(StaticObj.STORAGE_VERSION);

		Log.e("yun_log", "KIDSLOVE_I_BOARD_V9 = " + params);
		
		ParamData paramData = new ParamData();
		paramData.setSP("dbo.KIDSLOVE_I_BOARD_V9");
		paramData.setParamArr(params);
		// Three outputs, read by index in the KIDSLOVE_I_BOARD case.
		paramData.setOutputCount(3);
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_BOARD); // 리턴플레그용
		paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT); // 호출형태 리턴여부

		HttpClientRequest_RX update = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
	}

	//DB:dbo.KIDSLOVE_I_REPLY_BOARD_V6
	private void KIDSLOVE_I_REPLY_BOARD(HashMap<String, String> param)
	{
		// Adds a reply under the current sCIdx and sBIdx; the KIDSLOVE_I_REPLY_BOARD case reloads
		// the thread on msg.arg1 == 1.
		progressShow();

		ArrayList<String> params = new ArrayList<String>();
		params.add(sCIdx);
		params.add(sBIdx);
		params.add(sGroupCd);
		params.add(sCustId);
		params.add(sCustNm);
		params.add(sContent);
		params.add(sSection);
		params.add(sSectionIdx);
		params.add(Util.nvl(param.get("photoArr")));
		params.add(Util.nvl(param.get("photoSizeArr")));
		params.add(Util.nvl(param.get("photoExtArr")));
		params.add(Util.nvl(param.get("photoWidthArr")));
		params.add(Util.nvl(param.get("photoHeightArr")));
		params.add("qna reply write");
		params.add("");
		// The last two parameters are in the reverse order from KIDSLOVE_I_BOARD: storage version,
		// then phone number.
		params.add(StaticObj.STORAGE_VERSION);
		params.add(StaticObj.PHONE_NUMBER);

		ParamData paramData = new ParamData();
		paramData.setSP("dbo.KIDSLOVE_I_REPLY_BOARD_V6");
		paramData.setParamArr(params);
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_REPLY_BOARD); // 리턴플레그용
		paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD); // 호출형태 리턴여부

		HttpClientRequest_RX update = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
	}

	//DB:dbo.KIDSLOVE_S_QNA_CATEGORY
	public void KIDSLOVE_S_QNA_CATEGORY(String GROUP_CODE,String LOGIN_ID,String PHONE_NUMBER)
	{
		// Public so it can be called with any group, user and phone number. The result comes back
		// as rows of two fields to the KIDSLOVE_S_QNA_CATEGORY case.
		ArrayList<String> params = new ArrayList<String>();
		params.add(GROUP_CODE);
		params.add(LOGIN_ID);
		params.add(PHONE_NUMBER);

		ParamData paramData = new ParamData();
		paramData.setSP("dbo.KIDSLOVE_S_QNA_CATEGORY");
		paramData.setParamArr(params);
		paramData.setFieldCount(2);
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_QNA_CATEGORY); // 리턴플레그용
		paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW); // 호출형태 리턴여부

		HttpClientRequest_RX category_call = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
	}

	// DB:dbo.KIDSLOVE_I_REPORT_MEMO
	// 신고/차단 내용 등록
	private void KIDSLOVE_I_REPORT_MEMO(String sFlag, String sSelectPart, String sWriteId,
										String sBoardIdx, String sReplyIdx, String sSection, String sMemo) {
		// Kept for the KIDSLOVE_I_REPORT_MEMO handler, which decides from it whether to leave the
		// screen.
		this.sSelectPart = sSelectPart;

		progressShow();
		ArrayList<String> params = new ArrayList<String>();
		// The first value is "R" for a report or "B" for a block, followed by a fixed "P" and the
		// part.
		params.add(sFlag.equals("report") ? "R" : "B");
		params.add("P");
		params.add(sSelectPart);
		params.add(sGroupCd);
		// A report names the current user; a block names the writer to be blocked.
		params.add(sFlag.equals("report") ? sCustId : sWriteId);
		params.add(sBoardIdx);
		params.add(sReplyIdx);
		params.add(sSection);
		params.add(sMemo);
		params.add(sCustId);
		params.add("");

		ParamData paramData = new ParamData();
		paramData.setSP("dbo.KIDSLOVE_I_REPORT_MEMO");
		paramData.setParamArr(params);
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_REPORT_MEMO); // 리턴플레그용
		paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD); // 호출형태 리턴여부

		HttpClientRequest_RX select = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
	}

	// 핸들러 오브젝트 시작
	private Handler mHandler = new Handler(Looper.getMainLooper())
	{
		// Runs on the main looper. msg.what is either the return flag set in a ParamData, an error
		// code from the request class, or an adapter event. Server cases reset mServerRetryCount
		// on success.
		@Override
		public void handleMessage(Message msg)
		{
			// Results that arrive after the activity is gone or finishing are dropped, because the
			// cases touch views and getActivity.
			if (getActivity() == null || getActivity().isFinishing()) return;

			switch (msg.what)
			{

				// serverErrAlertShow lets only one error run a retry cycle at a time.
				// serverConnectError or the dialog buttons clear it again.
				case CommonInfo.SERVER_CONNECT_ERROR:
				case CommonInfo.PARAMETER_ERROR:
				case CommonInfo.SERVER_TIME_OUT:
					if (serverErrAlertShow == false)
					{
						serverErrAlertShow = true;
						String sMessage = (msg.what == CommonInfo.PARAMETER_ERROR ? "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?" : "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?");
						serverConnectError(sMessage, (ParamData)msg.obj);
					}
					break;


				// 문의 작성하기
				case CommonInfo.KIDSLOVE_I_BOARD:
				{
					mServerRetryCount = 0;

					HashMap<String, Object> map = (HashMap<String, Object>)msg.obj;
					ArrayList<String> outSetArr = new ArrayList<String>();
					outSetArr.addAll((ArrayList<String>)map.get("outPutSet"));

					Log.d(TAG, "outPutSet(0) : " + Util.nvl(outSetArr.get(0)));

					// Output 0 equal to "1" means the question was saved; outputs 1 and 2 are its
					// category and board ids.
					if (Util.nvl(outSetArr.get(0)).equals("1"))
					{
						sCIdx = Util.nvl(outSetArr.get(1));
						sBIdx = Util.nvl(outSetArr.get(2));

						// SharedPreference에 정보 저장
						SharedPreferences spref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = spref.edit();
						editor.putString("sCatIdx", sCIdx);
						editor.putString("sBoardIdx", sBIdx);
						// commit writes synchronously, so the ids are in preferences before the
						// reload starts; the restore branch of onCreateView reads them from there.
						editor.commit();

						sFlag = "reply";
						groupSelect = false;
						// 그룹 선택하지 못하게 만든다
						group_select_btn.setVisibility(View.GONE);

						// 작성한 글을 포함한 상세 글 리스트를 다시 조회한다.
						if (!Util.nvl(sBIdx).equals("") && !Util.nvl(sCIdx).equals(""))
						{
							// EDIT reuses the progress dialog already shown by the insert. The
							// KIDSLOVE_S_BOARD_DETAIL_LIST case dismisses it, clears the list and
							// empties the input.
							KIDSLOVE_S_BOARD_DETAIL_LIST("EDIT");
						}
						category_view.setEnabled(false);
						category_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));

					}
					else // 문의 등록에 실패
					{
						progressDismiss();
						Toast.makeText(getContext(), "문의 등록에 실패했습니다.", Toast.LENGTH_SHORT).show();
					}

					// Set after both success and failure, so the activity refreshes its board list
					// either way.
					if (mAct != null) mAct.boardReload = true;
				}
				break;

				case CommonInfo.KIDSLOVE_S_BOARD_DETAIL_LIST: // 상세글 리스트 쿼리
				{
					Log.d(TAG, "KIDSLOVE_S_BOARD_DETAIL_LIST - Enter");
					mServerRetryCount = 0;
					mReportMemoArr.clear();
					progressDismiss();
					ArrayList<HashMap<String, String>> detailItem = new ArrayList<HashMap<String, String>>();
					ArrayList<ArrayList<String>> outSet = new ArrayList<ArrayList<String>>();
					ArrayList<ArrayList<HashMap<String, String>>> rowSetArr = new ArrayList<ArrayList<HashMap<String, String>>>();
					HashMap<String, Object> map4 = (HashMap<String, Object>) msg.obj;
					rowSetArr.addAll((ArrayList<ArrayList<HashMap<String, String>>>) map4.get("rowSet"));
					outSet.addAll((ArrayList<ArrayList<String>>) map4.get("outPutSet"));

					// outSet 0 holds the thread's three outputs and rowSetArr keeps the
					// procedures' order: thread rows first, then report reasons.
					ArrayList<String> groupArr = outSet.get(0);
					detailItem = rowSetArr.get(0);

					ArrayList<HashMap<String, String>> reportArr = rowSetArr.get(1);

					sGroupNm = groupArr.get(0);
					sCustNm = groupArr.get(1);
					sGroupPhoto = Util.getCustPhotoFile(groupArr.get(2));

					// 상세글 전체 조회 타이틀 셋팅
					title_text.setText(sGroupNm);

					// 게시글 작성한 경우
					if (Util.nvl(sSelectFlag).equals("EDIT"))
					{
						// Only EDIT and a BRT reload clear the rows here; a plain SELECT appends,
						// so callers such as listReload clear first.
						mBoardDetailListItemArr.clear();
						Toast.makeText(getContext(), "문의가 완료 되었습니다.", Toast.LENGTH_SHORT).show();
						reply_edit.setText("");
					}
					else if (Util.nvl(sUpdateFlag).equals("BRT")) // 신고 접수 후 재조회한 경우
					{
						mBoardDetailListItemArr.clear();
						mAct.showToast("정상적으로 접수되었습니다.", Toast.LENGTH_SHORT);
						sUpdateFlag = "";
					}

					// The first row fills sCIdx and sBIdx only when no category id is known yet.
					// sRIdx ends as the last row's reply id, and preferences are rewritten for
					// each row.
					for (int h = 0; h < detailItem.size(); h++)
					{
						if (Util.nvl(sCIdx).equals(""))
						{
							sCIdx = detailItem.get(h).get("c_idx");
							sBIdx = detailItem.get(h).get("b_idx");
						}

						sRIdx = detailItem.get(h).get("r_idx");

						// SharedPreference에 정보 저장
						SharedPreferences spref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = spref.edit();
						editor.putString("sCatIdx", sCIdx);
						editor.putString("sBoardIdx", sBIdx);
						editor.putString("sReplyIdx", sRIdx);
						editor.commit();

						BoardListItem item = new BoardListItem();

						item.setCIdx(detailItem.get(h).get("c_idx"));
						item.setBIdx(detailItem.get(h).get("b_idx"));
						item.setRIdx(detailItem.get(h).get("r_idx"));

						item.setReportCount(detailItem.get(h).get("r_report_count"));
						item.setBWriteId(detailItem.get(h).get("writer_id"));
						item.setBWriteName(detailItem.get(h).get("writer_name"));
						item.setBContent(detailItem.get(h).get("content"));
						item.setBWriteDay(detailItem.get(h).get("write_day"));
						item.setBVisitCount(detailItem.get(h).get("count"));
						item.setBAdminId(detailItem.get(h).get("admin_id"));
						item.setAttachPhotoFile(detailItem.get(h).get("r_attach_file"));
						item.setStorageVer(detailItem.get(h).get("storage_version"));
						item.setSectorName(detailItem.get(h).get("sector_nm"));

						mBoardDetailListItemArr.add(item);
					}

					// 신고 사유 리스트
					if (reportArr.size() != 0)
					{
						for (int i = 0; i < reportArr.size(); i++) {
							mReportMemoArr.add(reportArr.get(i).get("cm_code_name"));
						}
					}

					// No rows shows the header with its no-data text; otherwise the header
					// collapses and the adapter gets the group name and photo from this load.
					if (mBoardDetailListItemArr.size() == 0)
					{
						setListViewHeader();
						mAdapter.setBoardItemArr(mBoardDetailListItemArr);
						mAdapter.notifyDataSetChanged();
					}
					else
					{
						Util.setListViewHeaderClear(headerView);
						mAdapter.setBoardItemArr(mBoardDetailListItemArr);
						mAdapter.setGroupInfo(sGroupNm, sGroupPhoto);
						mAdapter.notifyDataSetChanged();

						try
						{
							// Compares the newest row's write day with the activity's
							// sBoardOrderDate. On a difference it copies that row's board id,
							// admin id, content and date to the activity. On a match it asks for a
							// list reload when an admin answered or the visit count is not "0".
							String orderDate = (mAct != null ? mAct.sBoardOrderDate : "");

							if (!Util.nvl(orderDate).equals(Util.nvl(mBoardDetailListItemArr.get(mBoardDetailListItemArr.size() - 1).getBWriteDay())))
							{
								if (mAct != null)
								{
									mAct.sBoardRIdx = Util.nvl(mBoardDetailListItemArr.get(mBoardDetailListItemArr.size() - 1).getBIdx());
									mAct.sBoardRAdminId = Util.nvl(mBoardDetailListItemArr.get(mBoardDetailListItemArr.size() - 1).getBAdminId());
									// "1" when the newest row has an admin id, otherwise "0".
									mAct.sBoardVisitCount =  Util.nvl(mBoardDetailListItemArr.get(mBoardDetailListItemArr.size() - 1).getBAdminId()).equals("") ? "0" : "1";
									mAct.sBoardRContent = Util.nvl(mBoardDetailListItemArr.get(mBoardDetailListItemArr.size() - 1).getBContent());
									mAct.sBoardRNewOrderDate = Util.nvl(mBoardDetailListItemArr.get(mBoardDetailListItemArr.size() - 1).getBWriteDay());
								}
							}
							else // 동일한경우
							{
								// 관리자 답글이 있으면 목록 refresh 처리
								if (!Util.nvl(mBoardDetailListItemArr.get(mBoardDetailListItemArr.size() - 1).getBAdminId()).equals(""))
								{
									if (mAct != null)
									{
										mAct.boardListReload = true;
									}
								}
								else if (Util.nvl(mBoardDetailListItemArr.get(mBoardDetailListItemArr.size() - 1).getBAdminId()).equals("")
										&& !Util.nvl(mBoardDetailListItemArr.get(mBoardDetailListItemArr.size() - 1).getBVisitCount()).equals("0"))
								{
									if (mAct != null)
									{
										mAct.boardListReload = true;
									}
								}
							}
						}
						catch (Exception e) {}
					}
					// Posted so the jump runs after the list has laid out the new rows. With one
					// header at position 0, position size is the last data row.
					if (scrollDown)
					{
						listview.post(new Runnable()
						{
							@Override
							public void run()
							{
								scrollDown = false;
								listview.setSelection(mBoardDetailListItemArr.size());
							}
						});
					}
				}
				break;


				// A successful delete sets the reload flags of the news and alarm lists and of the
				// activity, then leaves the screen.
				case CommonInfo.KIDSLOVE_D_BOARD:
					mServerRetryCount = 0;
					progressDismiss();

					if (msg.arg1 == 1)
					{
						StaticObj.SUB_NEWS_LIST_RELOAD = 1;
						StaticObj.SUB_ALARM_LIST_RELOAD = 1;

						if (mAct != null) mAct.boardReload = true;

						getFragmentManager().popBackStack();
						Toast.makeText(getContext(), "삭제되었습니다.", Toast.LENGTH_LONG).show();
					}
					else
					{
						progressDismiss();
						Toast.makeText(getContext(), "삭제에 실패했습니다.", Toast.LENGTH_LONG).show();
					}
					break;

				// On success the EDIT reload keeps the progress dialog until the detail case
				// dismisses it; on failure it is closed here.
				case CommonInfo.KIDSLOVE_I_REPLY_BOARD:
					mServerRetryCount = 0;

					if (msg.arg1 == 1)
					{
						KIDSLOVE_S_BOARD_DETAIL_LIST("EDIT");
					}
					else
					{
						progressDismiss();
						Toast.makeText(getContext(), "문의 등록에 실패했습니다.", Toast.LENGTH_SHORT).show();
					}

					break;

				// 카테고리 조회
				case CommonInfo.KIDSLOVE_S_QNA_CATEGORY:
				{
					// Only the rows are used; each gives one name to categoryView.
					mServerRetryCount = 0;
					ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();

					HashMap<String, Object> map1 = (HashMap<String, Object>) msg.obj;
					ArrayList<String> outSet = new ArrayList<String>();
					outSet.addAll((ArrayList<String>) map1.get("outPutSet"));
					rowSet.addAll((ArrayList<HashMap<String, String>>) map1.get("rowSet"));

					categoryView(rowSet);
				}
				break;

				// 신고/차단 결과
				case CommonInfo.KIDSLOVE_I_REPORT_MEMO:

					progressDismiss();
					if (msg.arg1 == 1)
					{
						StaticObj.SUB_NEWS_LIST_RELOAD = 1;
						StaticObj.SUB_ALARM_LIST_RELOAD = 1;

						if (mAct != null) mAct.boardReload = true;

						// Part "B" leaves the screen and returns to the sub main view. Any other
						// part reloads the detail list, and sUpdateFlag "BRT" makes
						// KIDSLOVE_S_BOARD_DETAIL_LIST clear the list and show the confirmation.
						if (sSelectPart.equals("B"))
						{
							getFragmentManager().popBackStack();
							try {
								InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(reply_edit.getWindowToken(), 0);
							} catch (Exception e) {}
							mAct.setSubMainVisible();
							Toast.makeText(getActivity(), "정상적으로 접수되었습니다.", Toast.LENGTH_SHORT).show();
						}
						else
						{
							sUpdateFlag = "BRT";
							KIDSLOVE_S_BOARD_DETAIL_LIST("SELECT");
						}
					}
					else if (msg.arg1 == 3)
					{
						mAct.showToast("이미 신고 접수된 글입니다.", Toast.LENGTH_SHORT);
					}

					break;
				// Compares the board id returned by the server with the open one and opens the
				// thread from the sPush fields when they differ; a missing output is ignored.
				case CommonInfo.KIDSLOVE_S_BOARD_IDX:
				{
					mServerRetryCount = 0;
					HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
					ArrayList<String> outSetArr = new ArrayList<String>();
					outSetArr.addAll((ArrayList<String>) map.get("outPutSet"));

					try
					{
						if (!Util.nvl(outSetArr.get(0)).equals(Util.nvl(sBIdx)))
						{
							if (mAct != null) mAct.goBoardDetailListFragment("", sPushIdx1_BOARD, sPushGroupCd_BOARD, sPushGroupNm_BOARD, sPushCustCd_BOARD, sPushCustNm_BOARD, "", sPushSection_BOARD, "", "", "reply");
						}
					}
					catch (Exception e)
					{}

					break;
				}

				// 사진 상세 화면으로 이동
				case CommonInfo.BOARD_PHOTO_TOUCH:
				{
					// The adapter's position goes to the photo screen as text, together with the
					// whole row list.
					int position = msg.arg1;
					if (mAct != null) mAct.goBoardPhotoFragment(mBoardDetailListItemArr, sGroupCd, sCustId, sGroupNm, sCustNm, Integer.toString(position), "flase");
				}
				break;

				// 그룹 선택
				case CommonInfo.BOARD_GROUP_NAME_TOUCH:
				{
					// Copies the chosen group's code, name and user into the fields the send path
					// uses, then closes the chooser.
					int position = msg.arg1;
					sGroupCd = mBoardItemArr.get(position).getGroupCd();
					sGroupNm = mBoardItemArr.get(position).getGroupNm();
					sCustId = mBoardItemArr.get(position).getCustId();
					sCustNm = mBoardItemArr.get(position).getCustNm();

					group_select_text.setText(sPartNm.equals("") ? sGroupNm : sPartNm);
					mGroupDialog.dismiss();
				}
				break;

				// 신고/차단 메뉴 표시
				case CommonInfo.REPLY_ETC_VIEW:
				{
					// msg.obj is the anchor view and msg.arg1 the row. That row becomes bItem
					// before the menu opens with part "R" and section "QNA".
					View anchorView = (View) msg.obj;
					bItem = mBoardDetailListItemArr.get(msg.arg1);
					setMenuDialog(anchorView, "R", bItem.getBIdx(), bItem.getRIdx(), "QNA");
				}
				break;
			}
		}

	};
	// 핸들러 오브젝트 끝

	// 서버 연결 실패 시 최대 횟수까지 자동으로 재시도하고,
	// 그 이후에는 시도 하시겠습니까? 팝업을 띄워 예를 선택시 다시 서버 접속 시도하도록함.
	private int mServerRetryCount = 0;
	/**
	 * True while an error is being handled, so further error messages are ignored until it is
	 * cleared.
	 */
	private boolean serverErrAlertShow = false;

	/**
	 * Resends the same ParamData one second later until mServerRetryCount reaches
	 * SERVER_RETRY_MAX_COUNT, then asks the user. With a limit of 3, failures 1 to 3 retry without
	 * notice and failure 4 resets the count and shows the dialog; "예" resends with a progress
	 * dialog.
	 */
	private void serverConnectError(String sMessage, final ParamData paramData)
	{
		try
		{
			if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount)
			{
				mServerRetryCount++;
				serverErrAlertShow = false;

				//서버접속을 시도한다.
				mHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// A success in the meantime resets the count to 0, and the pending retry
						// then sends nothing.
						if (mServerRetryCount > 0)
						{
							new HttpClientRequest_RX(mHandler, getActivity(), paramData);
						}
					}
				}, 1000);
			}
			else
			{
				mServerRetryCount = 0;
				progressDismiss();
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
				alertDialog.setMessage(sMessage).setPositiveButton("예", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						serverErrAlertShow = false;
						progressShow();
						// Set before the manual retry; the flag lives in StaticObj.
						StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
						new HttpClientRequest_RX(mHandler, getActivity(), paramData);
					}
				}).setNegativeButton("아니오", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						serverErrAlertShow = false;
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						serverErrAlertShow = false;
					}
				}).show();
			}
		}
		catch (Exception e)
		{}
	}

	/**
	 * Empty listener attached to the upload progress dialog, which cannot be canceled anyway.
	 */
	private OnCancelListener cancelListener = new OnCancelListener()
	{
		@Override
		public void onCancel(DialogInterface dialog)
		{
		}
	};

	/**
	 * Only closes the tracked dialog; errors, such as a dialog whose window is gone, are ignored.
	 */
	private void progressDismiss()
	{
		try
		{
			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss();
			}
		}
		catch (Exception e)
		{}
	}

	private void progressShow()
	{
		// Closes any earlier dialog first, so mProgressDialog always points to the only one shown.
		progressDismiss();

		try
		{
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
		}
		catch (Exception e)
		{}
	}

	// 카메라 촬영 파일명에 쓰이는 현재 시각 (yyMMddHHmmss)
	public String dtCurrent() {
		SimpleDateFormat dtFormat = new SimpleDateFormat("yyMMddHHmmss");
		Date time = new Date();
		String newDate = dtFormat.format(time);
		return newDate;
	}

	/**
	 * Reads the first row of a MediaStore Uri into an ImageData marked as a camera photo, with the
	 * MediaStore _ID as its ImageId. It adds the item to both shared lists, then redraws the
	 * strip.
	 */
	private void getLastImageId(Uri cUri){

		final String[] imageColumns = {MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION
				, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATE_ADDED};
		// The projection asks for id, path, name, orientation, size, bucket and date added; the
		// query result must not be null.
		final Cursor imageCursor = getActivity().getContentResolver().query(cUri,
				imageColumns, null, null, null);

		if(imageCursor.moveToFirst()){
			{
				ImageData item = new ImageData();

				item.ImageId = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
				item.Kind = 0;
				item.ImageName = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
				item.ImagePath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				item.Orientation = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
				item.Width = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
				item.Height = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
				item.BucketImageName = imageCursor.getString(imageCursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
				item.BucketImageId = imageCursor.getLong(imageCursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));

				item.OriImage = "Y";
				item.OriImagePath = imageCursor.getString(imageCursor
						.getColumnIndex(MediaStore.Images.Media.DATA));
				item.OriImageDate = imageCursor.getLong(imageCursor
						.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
				item.CamaraPhoto = "Y";

				if(mAct != null) {
					mAct.mUploadImageArr.add(item);
					mAct.mPhotoSelectArr.add(item.ImageId);
				}

				try
				{
					// The EXIF value replaces the MediaStore orientation after the item is already
					// in the list; the list holds the same object, so it sees the new value.
					item.Orientation =  Integer.toString(Util.getExifOrientation(item.OriImagePath));
				}
				catch(Exception e)
				{
					item.Orientation = "";
				}
			}

			if(mAct != null) {
				mAct.mRenewThumbImageArr.clear();
				mAct.mRenewThumbImageArr_ALL_BACKUP.clear();
				mAct.mBucketArr.clear();
			}

			if(mAct != null) { setPhotoList_RENEW(); }

		}
		imageCursor.close();
	}

	/**
	 * Rebuilds the photo strip from mAct.mUploadImageArr on every change. Server photos get AttIdx
	 * delete tags and record removals in sDelPhotoArr; local ones get ImageId tags and are removed
	 * from both shared lists. Any exception is only logged.
	 */
	private void setPhotoList_RENEW() {
		try {
			// Delete buttons call this again, possibly after the fragment has left, so it returns
			// once the activity is missing or finishing.
			if(getActivity() == null || getActivity().isFinishing()) return;
			// Camera and gallery items are counted separately, so each icon shows the attached
			// state on its own.
			int nCamCnt = 0, nAlbCnt = 0;
			for(int i = 0; i < mAct.mUploadImageArr.size(); i++) {
				if(Util.nvl(mAct.mUploadImageArr.get(i).CamaraPhoto).equals("Y")) nCamCnt++;
				else nAlbCnt++;
			}
			// 카메라/앨범 첨부 여부에 따라 아이콘 변경
			if(nCamCnt == 0) mCameraView.setBackgroundResource(R.drawable.k_iconimg44);
			else mCameraView.setBackgroundResource(R.drawable.k_iconimg44_1);
			if(nAlbCnt == 0) mGalleryView.setBackgroundResource(R.drawable.k_iconimg45);
			else mGalleryView.setBackgroundResource(R.drawable.k_iconimg45_1);
			// An empty list hides the strip and returns before any views are built.
			if (mAct.mUploadImageArr.size() > 0) {
				photo_layout.setVisibility(View.VISIBLE);
			} else {
				photo_layout.setVisibility(View.GONE);
				return;
			}

			// All tiles are dropped and rebuilt, so the tags and listeners always match the
			// current list.
			photoListLayout.removeAllViews();
			file_count_text.setText("사진 (" + (mAct.mUploadImageArr.size()) + "/" + StaticObj.BOARD_IMG_MAX + ")");
			for (int i = 0; i < mAct.mUploadImageArr.size(); i++)
			{
				// 서버 이미지 일 경우.
				if(Util.nvl(mAct.mUploadImageArr.get(i).ServerImage).equals("Y"))
				{
					// Server photo: the spacer comes before each tile, so tiles are separated by
					// nPhotoSpace with the trailing spacer at the end.
					final FrameLayout framelayout = new FrameLayout(getActivity());
					View view = new View(getActivity());
					view.setLayoutParams(new LinearLayout.LayoutParams(nPhotoSpace, nPhotoSpace));
					photoListLayout.addView(view);
					ImageView photoView = new ImageView(getActivity());

					// The URL is Domain plus the URL-encoded ImagePath. A height of 400 with width
					// 0 keeps the aspect ratio, and RGB_565 halves the memory per pixel.
					Picasso.with(getActivity())
							.load(mAct.mUploadImageArr.get(i).Domain + URLEncoder.encode(mAct.mUploadImageArr.get(i).ImagePath, "UTF-8"))
							.config(Bitmap.Config.RGB_565)
							.rotate(0)
							.resize(0, 400).into(photoView);

					photoView.setPadding(0, 0, 0, (nPhotoSpace/2));
					photoView.setLayoutParams(new LinearLayout.LayoutParams(nPhotoSize, nPhotoSize));
					photoView.setScaleType(ImageView.ScaleType.FIT_XY);

					final View delete_view = new View(getActivity());
					delete_view.setBackgroundResource(R.drawable.k_img36_1);
					// The delete button sits in the tile's top-right corner: with nPhotoSize 250
					// it is 100x100 with a left margin of 150.
					FrameLayout.LayoutParams param = new FrameLayout.LayoutParams((int)(nPhotoSize/2.5), (int)(nPhotoSize/2.5));
					param.setMargins((int)(nPhotoSize/1.66), 0, 0, 0);
					// Server photos are matched by AttIdx, so the removal can be sent to the
					// server through sDelPhotoArr.
					delete_view.setTag(mAct.mUploadImageArr.get(i).AttIdx);
					delete_view.setLayoutParams(param);
					delete_view.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							String sIdx = delete_view.getTag().toString();
							try
							{
								Iterator<ImageData> it = mAct.mUploadImageArr.iterator();
								while (it.hasNext())
								{
									ImageData imageData = it.next();
									String sTemp = imageData.AttIdx;
									if (sTemp.equals(sIdx))
									{
										// A pipe goes in only between entries, never at the start.
										if(!Util.nvl(sDelPhotoArr).equals("")) sDelPhotoArr += "|";
										sDelPhotoArr += sTemp;
										it.remove();
									}
								}
							}
							catch (Exception e) {}
							setPhotoList_RENEW();
						}
					});

					framelayout.addView(photoView);
					framelayout.addView(delete_view);
					photoListLayout.addView(framelayout);
				}
				else
				{
					// Local photo: the same tile layout, loaded from its file path with Glide,
					// with ImageId as the delete key.
					final FrameLayout framelayout = new FrameLayout(getActivity());
					View view = new View(getActivity());
					view.setLayoutParams(new LinearLayout.LayoutParams(nPhotoSpace, nPhotoSpace));
					photoListLayout.addView(view);
					String sCheck = mAct.mUploadImageArr.get(i).Orientation;
					String sOriImage = mAct.mUploadImageArr.get(i).OriImage;
					Util.nvl(sCheck).equals("");

					ImageView photoView = new ImageView(getActivity());
					Glide.with(this).load(mAct.mUploadImageArr.get(i).ImagePath).into(photoView);
					photoView.setPadding(0, 0, 0, (nPhotoSpace/2));
					photoView.setLayoutParams(new LinearLayout.LayoutParams(nPhotoSize, nPhotoSize));
					photoView.setScaleType(ImageView.ScaleType.FIT_XY);

					final View delete_view = new View(getActivity());
					delete_view.setBackgroundResource(R.drawable.k_img36_1);
					FrameLayout.LayoutParams param = new FrameLayout.LayoutParams( (int)(nPhotoSize/2.5), (int)(nPhotoSize/2.5));
					param.setMargins((int)(nPhotoSize/1.66), 0, 0, 0);
					// The id from the picker or camera path identifies the tile, so each item
					// needs its own id.
					delete_view.setTag(mAct.mUploadImageArr.get(i).ImageId);
					delete_view.setLayoutParams(param);
					delete_view.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							String sIdx = delete_view.getTag().toString();
							try
							{
								Iterator<ImageData> it = mAct.mUploadImageArr.iterator();
								while (it.hasNext())
								{
									ImageData imageData = it.next();
									String sTemp = imageData.ImageId;
									if (sTemp.equals(sIdx)) it.remove();
								}
								// The id also leaves mPhotoSelectArr, and the matching thumbnail
								// gets Check 0, so all lists stay in step.
								Iterator<String> it1 = mAct.mPhotoSelectArr.iterator();
								while (it1.hasNext())
								{
									String sTemp = it1.next();
									if (sTemp.equals(sIdx)) it1.remove();
								}

								for (int i = 0; i < mAct.mRenewThumbImageArr.size(); i++)
								{
									if (mAct.mRenewThumbImageArr.get(i).ImageId.equals(sIdx))
									{
										mAct.mRenewThumbImageArr.get(i).Check = 0;
										break;
									}
								}
							}catch (Exception e) {}

							setPhotoList_RENEW();
						}
					});
					framelayout.addView(photoView);
					framelayout.addView(delete_view);
					photoListLayout.addView(framelayout);
				}
			}
			// A spacer after the last tile gives the strip the same gap at both ends.
			View view = new View(getActivity());
			view.setLayoutParams(new LinearLayout.LayoutParams(nPhotoSpace, nPhotoSpace));
			photoListLayout.addView(view);
			photo_scroll_view.addView(photoListLayout);
		} catch (Exception e) {
			Log.d("Test9999", "BoardDetailListFragment - error : " + e.getMessage());
		}

	}

	/**
	 * Finds the MediaStore row for a file path, saves its MINI_KIND thumbnail to GALLERY_THUMBNAIL
	 * as id.jpg, and points the upload item whose ImageId equals that MediaStore id at the
	 * thumbnail.
	 */
	public void setThumbNailImage(Context context, String path){
		String[] thumbColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
		Cursor mCursor = context.getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, thumbColumns,
				MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
		mCursor.moveToFirst();      // moveToFirst를 호출해야만 데이터가 있을경우 첫줄을 지정함. (for 문으로 돌릴 필요 없음)

		// No matching row ends the method before any thumbnail is made.
		if (mCursor.getCount()==0) {
			mCursor.close();
			return;
		}

		long image_id = mCursor.getLong(mCursor.getColumnIndex(MediaStore.Images.Media._ID));

		Bitmap curThumb=MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), image_id, MediaStore.Images.Thumbnails.MINI_KIND, null);

		// 앱 디렉토리 경로에 썸네일 저장
		Util.SaveBitmapToFileThumb(curThumb, StaticObj.setAppDataPath("GALLERY_THUMBNAIL", context), "/" + image_id + ".jpg" );
		// Only items whose ImageId is a MediaStore id, as set by getLastImageId, can match; the
		// loop stops at the first match.
		for(int i = 0; i < mAct.mUploadImageArr.size(); i++)
		{
			if(String.valueOf(image_id).equals(mAct.mUploadImageArr.get(i).ImageId)) {
				mAct.mUploadImageArr.get(i).ImagePath = StaticObj.setAppDataPath("GALLERY_THUMBNAIL", context) + "/" + image_id + ".jpg";
				break;
			}
		}
		mCursor.close();
	}

	/**
	 * Writes the same keys that onCreateView reads back. The board id goes under "sBoardIdx" and
	 * the category id under "sCatIdx".
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		outState.putString("sBoardIdx", sBIdx);
		outState.putString("sCustId", sCustId);
		outState.putString("sGroupNm", sGroupNm);
		outState.putString("sCustNm", sCustNm);
		outState.putString("sPartNm", sPartNm);
		outState.putString("sGroupCd", sGroupCd);
		outState.putString("sContent", sContent);
		outState.putBoolean("scrollDown", scrollDown);
		outState.putFloat("viewScale", viewScale);
		outState.putInt("nPhotoSize", nPhotoSize);
		outState.putInt("nPhotoSpace", nPhotoSpace);
		outState.putFloat("deviceHeight", deviceHeight);
		outState.putString("sFlag", sFlag);
		outState.putString("sCatIdx", sCIdx);
		outState.putString("sDelPhotoArr", sDelPhotoArr);
		outState.putString("sImagePath", sImagePath);
		// The shared photo lists are saved only under RenewalSubActivity, mirroring the restore.
		if (mAct != null) {
			outState.putParcelableArrayList("mUploadImageArr", mAct.mUploadImageArr);
			outState.putSerializable("mPhotoSelectArr", mAct.mPhotoSelectArr);
		}
	}

	/**
	 * Handles NewUploadService broadcasts, which carry the step in the "action" extra. Progress
	 * steps update mDialog, completion or failure clears the upload list and files, and the
	 * success step sends the insert with the service's map.
	 */
	public void broadCastEvent(Intent inT) {

		Log.d(TAG, "BoardDetailListFragment - broadCastEvent ");

		int msg = inT.getIntExtra("action", 0);
		String retMessage = inT.getStringExtra("msg");
		String uploadFailCodeArr = inT.getStringExtra("uploadFailCodeArr");
		// Action PHOTO_PROGRESS_INIT starts a file: it stores the counts and resets the bar to the
		// file's size. The later steps only move the bar within that range.
		if (msg == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_PROGRESS_INIT) {
			uploadCount = inT.getIntExtra("uploadCount", 0);
			fileUploadIndex = inT.getIntExtra("fileUploadIndex", 0);
			fileMaxSize = inT.getIntExtra("fileMaxSize", 0);
			mDialog.setProgress(0);
			mDialog.setMax(fileMaxSize);
		} else if (msg == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_UPLOAD_PROGRESS_UPDATE) {
			// Shows the file position counted from one: fileUploadIndex 1 of 3 files reads
			// "(2/3)".
			progress = inT.getIntExtra("progress", 0);
			mDialog.setMessage("사진 업로드 중입니다.(" + (fileUploadIndex + 1) + "/" + uploadCount + ")");
			mDialog.setProgress(progress);
		}else if (msg == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_COMPRESS_PROGRESS_UPDATE) {
			// With progress 0 and 4 files the text reads "(1/4)" and the bar is set to
			// ceil(1*100/4) = 25.
			progress = inT.getIntExtra("progress", 0);
			uploadCount = inT.getIntExtra("uploadCount", 0);
			mDialog.setMessage("사진 최적화 중입니다." + "(" + (progress + 1) + "/" + uploadCount + ")");
			mDialog.setProgress((int) Math.ceil(((progress + 1) * 100.0f / uploadCount)));

		}else if (msg == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_PROGRESS_COMPLETE || msg == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_PROGRESS_FAIL) {
			if (mAct != null){
				Log.d(TAG, " mAct 전송이 완료 되어 업로드 이미지 리스트 clear");
				mAct.mUploadImageArr.clear();
			}
			// Removes every file under the PHOTO_UPLOAD data path, together with their MediaStore
			// rows.
			uploadFileDelete(StaticObj.setAppDataPath("PHOTO_UPLOAD", getActivity()));

			try {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
					}
				}, 200);
			} catch (Exception e) { }
			if (Util.nvl(sFlag).equals("INSERT")) {
				getFragmentManager().popBackStack();
			} else if (Util.nvl(sFlag).equals("UPDATE")) {
				getFragmentManager().popBackStack();
			}
		} else if (msg == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_UPLOAD_INIT_SUCCESS_NOTI) {

		} else if (msg == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_AUTH_FAIL_NOTI) {
			// A modal alert with the server text; OK stops the service and closes the progress
			// dialog.
			try {
				new AlertDialog.Builder(getActivity()).setMessage(retMessage).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							Intent serviceIntent = new Intent(getActivity(), NewUploadService.class);
							getActivity().stopService(serviceIntent);
							mDialog.dismiss();
						} catch (Exception e) {
						}
					}
				}).setCancelable(false).show();
			} catch (Exception e) {
			}
		} else if (msg == com.galrevan.exmanuser.album.util.CommonInfo.BASE_PHOTO_UPLOAD_SUCCESS) {
			// 이미지 전송 완료 후, 해당 게시글 등록
			HashMap<String, String> mHashMap = (HashMap<String, String>)inT.getSerializableExtra("sendData");

			// Resets the strip and both icons at once, before the insert result arrives.
			photo_layout.setVisibility(View.GONE);
			mCameraView.setBackgroundResource(R.drawable.k_iconimg44);
			mGalleryView.setBackgroundResource(R.drawable.k_iconimg45);

			// All shared photo lists are emptied, so the next post starts without the uploaded
			// photos.
			if(mAct != null) {
				Log.d(TAG, " mAct2 전송이 완료 되어 업로드 이미지 리스트 clear");
				mAct.mUploadImageArr.clear();
				mAct.mRenewThumbImageArr.clear();
				mAct.mRenewThumbImageArr_ALL_BACKUP.clear();
				mAct.mBucketArr.clear();
				mAct.mPhotoSelectArr.clear();
			}

			try {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mDialog != null && mDialog.isShowing())
							mDialog.dismiss();
					}
				}, 200);
			} catch (Exception e) { }

			// The service's map supplies the photo names, sizes, extensions and dimensions for the
			// insert; the mode still decides between a new question and a reply.
			if (Util.nvl(sFlag).equals("new")) {
				KIDSLOVE_I_BOARD(mHashMap);
			} else if (Util.nvl(sFlag).equals("reply")) {
				KIDSLOVE_I_REPLY_BOARD(mHashMap);
			}
		}
	}

	/**
	 * Creates a fresh horizontal progress dialog for each upload. It cannot be canceled by back or
	 * outside touches; its only button stops the service and wipes the local upload tables.
	 */
	private void setDialogInit()
	{
		mDialog = new ProgressDialog(getActivity());
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setCancelable(false);
		mDialog.setOnCancelListener(cancelListener);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage("사진 최적화 중입니다.");
		mDialog.setMax(0);
		mDialog.setProgress(0);
		// Cancel stops NewUploadService and deletes the saved upload rows in SQLite; the dialog
		// closes through the button.
		mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "업로드 취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					Intent serviceIntent = new Intent(getActivity(), NewUploadService.class);
					getActivity().stopService(serviceIntent);
					deletePhotoUploadInfo_SQLITE();
					Toast.makeText(getContext(), "업로드가 취소되었습니다.", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
				}
			}
		});
		mDialog.show();
	}

	/**
	 * Deletes files and their MediaStore rows, recurses into directories and then deletes each
	 * emptied directory. A missing folder makes listFiles return null, and the exception is
	 * swallowed.
	 */
	private void uploadFileDelete(String sPath){
		try{
			File file = new File(sPath);
			File[] fileArr = file.listFiles() ;
			if (fileArr.length > 0)	{
				for (int i = 0; i < fileArr.length; i++) {
					if (fileArr[i].isFile()) {
						fileArr[i].delete();
						try {
							getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									MediaStore.Images.Media.DATA + " = ?", new String[]{fileArr[i].getPath()});
						} catch (Exception e) {
						}
					} else {
						// Recursion empties a subfolder first; the delete below can then remove
						// the folder itself.
						uploadFileDelete(fileArr[i].getPath()); // 재귀함수호출
					}
					fileArr[i].delete();
					try {
						getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								MediaStore.Images.Media.DATA + " = ?", new String[]{fileArr[i].getPath()});
					} catch (Exception e) {
					}
				}
			}
		}catch (Exception e){}
	}

	/**
	 * Empties the two upload tables in one transaction. Returns 0 on success and -1 when any step
	 * throws.
	 */
	public int deletePhotoUploadInfo_SQLITE()
	{

		int result = -1;
		try
		{
			SQLiteHelper albumDatabase = new SQLiteHelper(getActivity());
			SQLiteDatabase db = null;
			db = albumDatabase.getWritableDatabase();

			db.beginTransaction();
			String deleteAttachSQL = "DELETE FROM PAPS_ALBUM_ATTACH_T ";
			db.execSQL(deleteAttachSQL);
			// Removing the sqlite_sequence entries restarts the AUTOINCREMENT ids of both tables
			// at 1.
			String attachAI_SQL = "DELETE FROM sqlite_sequence where name='PAPS_ALBUM_ATTACH_T'; ";
			db.execSQL(attachAI_SQL);
			String deleteSQL = "DELETE FROM PAPS_BOARD_INFO_T ";
			db.execSQL(deleteSQL);
			String AI_SQL = "DELETE FROM sqlite_sequence where name='PAPS_BOARD_INFO_T'; ";
			db.execSQL(AI_SQL);
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			albumDatabase.close();

			result = 0;
		}
		catch (Exception e)
		{
		}
		return result;
	}

	/**
	 * Handles only a successful camera result: copies the capture into MediaStore, adds it as a
	 * camera photo, deletes the temporary file and redraws the strip.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 결과 코드가 성공적이고 요청 코드가 카메라 인 경우
		if (resultCode == Activity.RESULT_OK && requestCode == PICK_FROM_CAMERA) {
			SharedPreferences perf = getActivity().getSharedPreferences("default_camera_photo_info", Context.MODE_PRIVATE);
			String imagePath = perf.getString("boardTmpImagePath", "");

			// Without a stored path there is no file to read, so nothing is added.
			if (imagePath.isEmpty()) return;

			File imageFile = new File(imagePath);

			if (imageFile.exists()) {
				try {
					// The full bitmap is decoded only to be passed to MediaStore.insertImage.
					Bitmap bmp = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
					// 촬영한 이미지를 미디어 스토어에 등록
					String dTitle = imageFile.getName();
					ContentResolver crTmp = getActivity().getContentResolver();
					// insertImage returns the new content Uri as a string. getPathFromUri then
					// gives the file path stored in ImagePath and OriImagePath.
					Uri uriTmp = Uri.parse(MediaStore.Images.Media.insertImage(crTmp,
							bmp,
							dTitle,
							"Captured by KidsLove"));

					// uri의 경로를 파일의 전체 경로를 얻어오기 위해서 별도의 메소드 호출
					String fileName = getPathFromUri(getActivity(), uriTmp);

					ExifInterface exifInterface = null;
					// EXIF is read from the original capture, since the MediaStore copy carries none.
					exifInterface = new ExifInterface(imageFile.getAbsolutePath());
					int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

					int rotationAngle = 0;
					switch (orientation) {
						case ExifInterface.ORIENTATION_ROTATE_90:
							rotationAngle = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							rotationAngle = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							rotationAngle = 270;
							break;
						case ExifInterface.ORIENTATION_NORMAL:
						case ExifInterface.ORIENTATION_UNDEFINED:
							// 회전이 필요 없는 경우
							rotationAngle = 0;
							break;
						default:
							// 알 수 없는 방향 정보가 있을 경우
							rotationAngle = 0;
							break;
					}

					ImageData mItem = new ImageData();

					// Unlike the picker path, this id has no list-size suffix; it is unique as
					// long as two captures fall in different milliseconds.
					SimpleDateFormat dtFormat = new SimpleDateFormat("yyddMMHHmmssSSS");
					Date time = new Date();
					String newDate = dtFormat.format(time);

					mItem.Kind = 0;
					mItem.ImageName = imageFile.getName();
					mItem.ImageName_O = imageFile.getName();
					mItem.ImagePath = fileName;

					mItem.Width = "ImageWidth";
					mItem.Height = "ImageLength";
					mItem.Orientation = String.valueOf(rotationAngle);

					mItem.ImageId = newDate;
					mItem.OriImage = "Y";
					// CamaraPhoto "Y" makes setPhotoList_RENEW show the camera icon as attached.
					mItem.CamaraPhoto = "Y";
					mItem.OriImagePath = fileName;
					mAct.mUploadImageArr.add(mItem);
					mAct.mPhotoSelectArr.add(mItem.ImageId);

					// Only the cache copy is deleted; the MediaStore copy stays.
					imageFile.delete();
				} catch (Exception e) {
					Log.e(TAG, "카메라 결과 처리 오류", e);
				}
			}

			// Runs even when the file was missing, so the strip is redrawn in either case.
			scrollDown = true;
			if (mAct != null) setPhotoList_RENEW();
		}
	}

	/**
	 * Reads the "_data" column of the first row. A null cursor, an empty result or a missing
	 * column throws to the caller, and both callers catch it; the cursor is closed in finally.
	 */
	private String getPathFromUri(Context context, Uri uri) {
		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(uri, null, null, null, null);
		try {
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndex("_data"));
		} finally {
			cursor.close();
		}
	}
}
