/*
 * Lets the user write a new talk post or edit an existing one, with photos from the camera or the
 * system photo picker and an optional map location. The attachment list lives on the host activity
 * (mAct.mUploadImageArr, with ImageId keys in mPhotoSelectArr). The camera, picker and map
 * callbacks change it or the location fields, and then setPhotoList_RENEW redraws the thumbnail
 * strip. On save, if no local image is attached, a parameter map goes straight to KIDSLOVE_I_TALK
 * or KIDSLOVE_U_TALK, which send a stored-procedure request whose answer arrives in mHandler.
 * Otherwise NewUploadService is started, broadcastEvent drives the upload dialog from its
 * broadcasts, and BASE_PHOTO_UPLOAD_SUCCESS hands the service's map to the same two methods. The
 * dbProc flag blocks a second write request, and mServerRetryCount counts silent retries after
 * connection errors.
 */
package com.galrevan.exmanuser.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.LocationNMapActivityV2;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.album.service.NewUploadService;
import com.galrevan.exmanuser.album.util.SQLiteHelper;
import com.galrevan.exmanuser.item.NotiFile;
import com.galrevan.exmanuser.item.TalkItem;
import com.galrevan.exmanuser.newalbum.ImageData;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.SoftKeyboardLinearLayout;
import com.galrevan.util.Util;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Expects to be hosted by RenewalSubActivity. mAct is assigned only in that case, and the cancel,
 * camera and gallery handlers, the UPDATE set-up and the camera result use it without a null
 * check.
 */
public class TalkWriteFragment extends Fragment {
    /**
     * Holds "INSERT" or "UPDATE" from the arguments. It picks the stored procedure used on save
     * and decides whether the screen pops after the upload service finishes.
     */
    private String sFlag = "";
    /**
     * Becomes true once the post's text, images and location have been loaded from the arguments.
     * It is kept in the saved state so that recreating the view does not load them again over the
     * user's edits.
     */
    private boolean updateInit = false;
    /**
     * The post text. It is captured in onPause, restored from state, and replaced on save by the
     * XSSCheck result that is actually sent.
     */
    private String sContent = "";
    /**
     * Identifies the post being edited. It is sent as Bid to the upload service and as a
     * positional parameter of the update procedure. It stays empty for a new post.
     */
    private String sBoardIdx = "";
    private String sCatIdx = "";
    /**
     * A horizontal row built in code. It is attached to photo_scroll_view the first time
     * thumbnails exist and is emptied and refilled on every redraw.
     */
    private LinearLayout photoListLayout;
    /**
     * Thumbnail side and gap in pixels. onCreateView resets both from StaticObj on every view
     * creation, so the restored values are overwritten.
     */
    private int nPhotoSize = 0;
    private int nPhotoSpace = 0;
    /**
     * Measured size of marker_view, passed to the map screen. It stays 0 (or the restored value)
     * until the first layout pass has run.
     */
    private int nMarkerH = 0;
    private int nMarkerW = 0;
    /**
     * The host activity. Its lists (mUploadImageArr, mPhotoSelectArr, mRenewThumbImageArr,
     * mRenewThumbImageArr_ALL_BACKUP, mBucketArr) are the shared state this screen reads and
     * changes.
     */
    private RenewalSubActivity mAct;
    private View mRoot;
    private View cancel_view;
    private View save_view;
    private View marker_view;
    private NestedScrollView scroll_view;
    private ScalableLayout bottom_view;
    private View camera_view;
    private View gallery_view;
    private View location_view;
    private View camera_touch_view;
    private View gallery_touch_view;
    private View location_touch_view;
    private ScalableLayout photo_layout;
    private TextView file_count_text;
    private HorizontalScrollView photo_scroll_view;
    private TextView save_text;
    private SoftKeyboardLinearLayout parent_layout;
    private EditText board_edit;
    private static final String TAG = "TalkWriteFragment";
    /**
     * Retaining the instance keeps these fields across configuration changes, so only the view is
     * rebuilt.
     */
    public TalkWriteFragment(){
        setRetainInstance(true);
    }
    /**
     * The small spinner shown during a direct write request. It is separate from mDialog, the
     * horizontal dialog used while the service uploads.
     */
    private MyProgressDialog mProgressDialog;
    /**
     * File the camera app is asked to write into. After process recreation it is null, so the
     * camera result rebuilds it from the name stored in preferences.
     */
    private File captureFile;
    /**
     * Request codes that onActivityResult switches on, one for the camera capture and one for the
     * map screen.
     */
    public static final int PICK_FROM_CAMERA = 2;
    public static final int MAP_ACTIVITY = 3;
    /**
     * Holds only the file name of the last capture, not its folder. The folder is always the app
     * root path plus "/Kidslove".
     */
    private String sImagePath = "";
    /**
     * Guards the two write methods against sending twice. It is set when a request starts and
     * cleared only by a new save press or by an auth-failure broadcast.
     */
    private boolean dbProc = false;
    /**
     * When true, the next strip redraw posts one scroll to the bottom of scroll_view and clears
     * the flag, so the newest thumbnails come into view.
     */
    private boolean scrollDown = false;
    // 위치정보
    private String sNowLat = "";
    /**
     * Location fields are filled from the post being edited or from the map screen. The map screen
     * only counts a location as set when all three are non-empty.
     */
    private String sNowLon = "";
    private String sLocation = "";
    /**
     * "N" when a location is present, "Y" after the user removed it on the map screen, and empty
     * when untouched. It is passed to the update procedure.
     */
    private String sDelLocation = "";
    /**
     * Parsed when the instance is constructed, so a non-numeric StaticObj.BOARD_IMG_MAX throws
     * during construction. It is both the picker's selection limit and the list size at which the
     * picker loop stops.
     */
    int maxCount = Integer.parseInt(StaticObj.BOARD_IMG_MAX);
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is created. Registering from a click would throw.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(maxCount), uris -> {
                // Callback is invoked after the user selects media items or closes the
                // photo picker.
                if (!uris.isEmpty()) {
                    for (Uri mediaUri : uris) {
                        try {
                            // Uri에서 File 객체 얻기
                            String pathFromUri = getPathFromUri(getActivity(), mediaUri);
                            File originalFile = new File(pathFromUri);

                            // 이미지 회전 처리
                            ExifInterface ei = new ExifInterface(originalFile.getPath());
                            // EXIF orientation is turned into degrees for the service. Only the
                            // three rotate cases are mapped, so normal, flipped, transposed or
                            // missing tags all give 0. For example, ORIENTATION_ROTATE_270 is
                            // stored as "270".
                            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
                            }

                            ImageData imgData = new ImageData();
                            // Used only as a holder for the file's absolute path and name, which
                            // are copied into imgData.
                            ImageData originalImgData = new ImageData();


                            // The ImageId is a 15-digit timestamp: two-digit year, day, month,
                            // then hour to milliseconds, plus the current list size. Delete buttons
                            // and mPhotoSelectArr match on it, so each item in one pick gets its own.
                            String sId = new SimpleDateFormat("yyddMMHHmmssSSS").format(new Date()) + "_" + mAct.mUploadImageArr.size();
                            originalImgData.ImagePath = originalFile.getAbsolutePath();
                            originalImgData.ImageName = originalFile.getName();

                            // Local entries leave ServerImage unset, so the save counts them as
                            // uploads. CamaraPhoto "N" makes the strip highlight the gallery icon
                            // rather than the camera icon.
                            imgData.Kind = 0;
                            imgData.ImageName = originalImgData.ImageName;
                            imgData.ImageName_O = originalImgData.ImageName;
                            imgData.ImagePath = originalFile.getPath();
                            // Width and Height are set to the literal EXIF tag names for width and
                            // length, not to pixel counts.
                            imgData.Width = "ImageWidth";
                            imgData.Height = "ImageLength";
                            imgData.Orientation = String.valueOf(rotationAngle); // 저장된 회전 각도
                            imgData.ImageId = sId;
                            imgData.OriImage = "Y";
                            imgData.CamaraPhoto = "N";

                            imgData.OriImagePath = originalFile.getPath();

                            // Both lists get the same ImageId, because the local delete button
                            // removes the entry from each list by that key.
                            mAct.mUploadImageArr.add(imgData);
                            mAct.mPhotoSelectArr.add(imgData.ImageId);

                            // Stops adding once the shared list reaches maxCount. The entry that
                            // reaches the limit is kept but gets no media-scan broadcast. For
                            // example, with maxCount 10, 8 attached and 5 picked, only the first 2
                            // picks are added.
                            if (mAct.mUploadImageArr.size() == maxCount) break;


                            Uri contentUri;

                            // From Android N on, a file URI in an intent is rejected, so a
                            // FileProvider content URI is used. Its authority must match the
                            // provider declared as the package name plus ".provider".
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                String authority = getActivity().getPackageName() + ".provider";
                                contentUri = FileProvider.getUriForFile(getActivity(), authority, originalFile);
                            }else {
                                contentUri = Uri.fromFile(originalFile);
                            }

                            if (contentUri != null) {
                                // Asks the media scanner to index the file so that it shows up in
                                // MediaStore queries.
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                scanIntent.setData(contentUri);
                                getActivity().sendBroadcast(scanIntent);
                            }
                        } catch (Exception e) {
                            Log.e("ImageProcessing", "Error processing image: " + e.getMessage());
                        }
                    }
                    scrollDown = true;
                    if(mAct != null){
                        // Clears the host's cached thumbnail and bucket lists so that they are
                        // rebuilt later, then redraws the strip scrolled to the newest item.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mAct stays null under any other host. Only some paths check for that.
        if(getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }
        mRoot = inflater.inflate(R.layout.talk_write_fragment, container, false);


        // Restores fields after recreation. The arguments read further down then overwrite
        // sGroupCd, sCustId, sGroupNm, sCustNm and sFlag again. If any read throws, the remaining
        // keys are silently left at their current values.
        if(savedInstanceState != null) {
            try{
                sBoardIdx = savedInstanceState.getString("sBoardIdx");

                sCustId = savedInstanceState.getString("sCustId");
                sGroupNm = savedInstanceState.getString("sGroupNm");
                sCustNm = savedInstanceState.getString("sCustNm");
                dbProc = savedInstanceState.getBoolean("dbProc");
                scrollDown = savedInstanceState.getBoolean("scrollDown");
                sGroupCd = savedInstanceState.getString("sGroupCd");
                sContent = savedInstanceState.getString("sContent");
                nPhotoSize = savedInstanceState.getInt("nPhotoSize");
                nPhotoSpace = savedInstanceState.getInt("nPhotoSpace");
                nMarkerH = savedInstanceState.getInt("nMarkerH");
                nMarkerW = savedInstanceState.getInt("nMarkerW");
                sNowLat = savedInstanceState.getString("sNowLat");
                sNowLon = savedInstanceState.getString("sNowLon");
                sLocation = savedInstanceState.getString("sLocation");
                sFlag = savedInstanceState.getString("sFlag");
                sCatIdx = savedInstanceState.getString("sCatIdx");
                updateInit = savedInstanceState.getBoolean("updateInit");
                sDelPhotoArr = savedInstanceState.getString("sDelPhotoArr");
                sDelLocation = savedInstanceState.getString("sDelLocation");
                sImagePath = savedInstanceState.getString("sImagePath");
                if(mAct != null) {
                    // Replaces the host's lists with the saved copies, so after recreation the
                    // screen and the host share the restored objects.
                    mAct.mUploadImageArr = savedInstanceState.getParcelableArrayList("mUploadImageArr");
                    mAct.mPhotoSelectArr = (ArrayList<String>) savedInstanceState.getSerializable("mPhotoSelectArr");
                }
            }catch (Exception e){

            }

        }

        cancel_view = mRoot.findViewById(R.id.cancel_view);
        save_view = mRoot.findViewById(R.id.save_view);
        marker_view = mRoot.findViewById(R.id.marker_view);
        scroll_view = mRoot.findViewById(R.id.scroll_view);
        bottom_view = mRoot.findViewById(R.id.bottom_view);
        camera_view = mRoot.findViewById(R.id.camera_view);
        gallery_view = mRoot.findViewById(R.id.gallery_view);
        location_view = mRoot.findViewById(R.id.location_view);
        camera_touch_view = mRoot.findViewById(R.id.camera_touch_view);
        gallery_touch_view = mRoot.findViewById(R.id.gallery_touch_view);
        location_touch_view = mRoot.findViewById(R.id.location_touch_view);
        photo_layout = mRoot.findViewById(R.id.photo_layout);
        file_count_text = mRoot.findViewById(R.id.file_count_text);
        photo_scroll_view = mRoot.findViewById(R.id.photo_scroll_view);
        save_text = mRoot.findViewById(R.id.save_text);
        parent_layout = mRoot.findViewById(R.id.parent_layout);
        board_edit = mRoot.findViewById(R.id.board_edit);

        // A new row is created for every view. The old one was attached to the destroyed view's
        // scroll view.
        photoListLayout = new LinearLayout(getActivity());
        photoListLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The arguments must be present and carry groupCd, custId, groupNm, custNm and flag.
        // TalkItem and imageArr are needed only for UPDATE.
        Bundle args = getArguments();
        sGroupCd = args.getString("groupCd");
        sCustId = args.getString("custId");
        sGroupNm = args.getString("groupNm");
        sCustNm = args.getString("custNm");
        sFlag = args.getString("flag");
        if(Util.nvl(sFlag).equals("UPDATE")) {
            save_text.setText("저장");
            // Post data is loaded at most once per instance. Without this check, returning to a
            // retained fragment would re-add the server images and reset the text.
            if(!updateInit) {
                ArrayList<NotiFile> imageArr = args.getParcelableArrayList("imageArr");
                TalkItem item = args.getParcelable("talkItem");
                // Server images are added only when the shared list is empty. If the host still
                // holds an earlier draft, that draft is kept and the post's images are skipped.
                if(mAct.mUploadImageArr.size() == 0) {
                    for (int i = 0; i < imageArr.size(); i++) {
                        ImageData data = new ImageData();
                        data.Domain = imageArr.get(i).getDomain();
                        // Stores the server-side relative name plus extension. The strip prefixes
                        // Domain and URL-encodes the path to load it. ServerImage "Y" excludes the
                        // entry from uploads, and AttIdx is the key used to delete it.
                        data.ImagePath = imageArr.get(i).getAttLFile() + "." + imageArr.get(i).getAttExt();
                        data.ServerImage = "Y";
                        data.AttIdx = imageArr.get(i).getAttIdx();
                        data.ImageId = "";
                        if(mAct != null) {
                            mAct.mUploadImageArr.add(data);
                        }
                    }
                }


                sContent = item.getContent();
                sBoardIdx = item.getBoardIdx();
                sCatIdx = item.getCatIdx();

                sNowLat = item.getLat();
                sNowLon = item.getLon();
                sLocation = item.getLocation();

                // The location counts as attached only when latitude, longitude and name are all
                // non-empty. Then the icon shows as set and sDelLocation becomes "N".
                if(!Util.nvl(sNowLat).equals("") && !Util.nvl(sNowLon).equals("") && !Util.nvl(sLocation).equals("")){
                    location_view.setBackgroundResource(R.drawable.k_iconimg60_1);
                    sDelLocation = "N";
                }

                updateInit = true;
            }
        }else{
            save_text.setText("저장");
        }

        nPhotoSize = StaticObj.ADMIN_ALARM_PHOTO_SIZE;
        nPhotoSpace = StaticObj.ADMIN_ALARM_PHOTO_SPACE;

        // Reads marker_view's size after the first layout pass. Removing the listener inside the
        // callback keeps it from running on every later pass.
        marker_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                marker_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                nMarkerW = marker_view.getWidth();
                nMarkerH = marker_view.getHeight();
            }
        });

        // An empty draft shows the hint. Restored text is put back with the cursor at its end.
        if(Util.nvl(sContent).equals("")){
            board_edit.setHint("내용을 작성해 주세요.");
        }else{
            board_edit.setText(sContent);
            board_edit.setSelection(sContent.length());
        }


        setOnClickEvent();

        // Draws the strip from whatever the shared list already holds: restored state, server
        // images or an earlier draft.
        if (mAct != null) {
            setPhotoList_RENEW();
        }

        // 업로드 서비스 수신기 등록
        mReceiver = new BroadcastReceiver(){
            public void onReceive(Context context, Intent intent) {
                broadCastEvent(intent);
            }
        };
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.galrevan.exmanuser.album.service.NewUploadService");
        // On newer platforms an export flag must be passed when registering at runtime.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent by this app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            getActivity().registerReceiver(mReceiver, intentFilter);
        }

        return mRoot;
    }
    @Override
    public void onDestroyView() {
        // Firing a global layout here lets a still-pending marker listener run and remove itself.
        // Unregistering pairs with the registration in onCreateView, and the catch covers a
        // receiver that was never registered.
        super.onDestroyView();
        try {
            marker_view.getViewTreeObserver().dispatchOnGlobalLayout();
            getActivity().unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
        System.gc();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            sContent = board_edit.getText().toString();
        } catch (Exception e) {
        }
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("sBoardIdx", sBoardIdx);
        outState.putString("sCustId", sCustId);
        outState.putString("sGroupNm", sGroupNm);
        outState.putString("sCustNm", sCustNm);
        outState.putBoolean("dbProc", dbProc);
        outState.putBoolean("scrollDown", scrollDown);
        outState.putString("sGroupCd", sGroupCd);
        outState.putString("sContent", sContent);
        outState.putInt("nPhotoSize", nPhotoSize);
        outState.putInt("nPhotoSpace", nPhotoSpace);
        outState.putInt("nMarkerH", nMarkerH);
        outState.putInt("nMarkerW", nMarkerW);
        outState.putString("sNowLat", sNowLat);
        outState.putString("sNowLon", sNowLon);
        outState.putString("sLocation", sLocation);
        outState.putString("sFlag", sFlag);
        outState.putString("sCatIdx", sCatIdx);
        outState.putBoolean("updateInit", updateInit);
        outState.putString("sDelPhotoArr", sDelPhotoArr);
        outState.putString("sDelLocation", sDelLocation);
        outState.putString("sImagePath", sImagePath);

        if(mAct != null){
            outState.putParcelableArrayList("mUploadImageArr",mAct.mUploadImageArr);
            outState.putSerializable("mPhotoSelectArr",mAct.mPhotoSelectArr);
        }
    }
    /**
     * Wires every button on the freshly inflated view. It must run after the views are found in
     * onCreateView.
     */
    private void setOnClickEvent(){
        cancel_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(board_edit.getWindowToken(), 0);
                } catch (Exception e) {
                }
                // Leaves without asking only when nothing is attached and the host's sContents is
                // empty. This test reads the host field, not the edit box.
                if(mAct.mUploadImageArr.size() == 0 && mAct.sContents.length() == 0){
                    getFragmentManager().popBackStack();
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("알림")
                            .setMessage("작성중인 글을 취소하시겠습니까?")
                            .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Confirming throws away the host's draft text and attachments
                                    // before leaving, so the next open starts empty.
                                    mAct.sContents = "";
                                    mAct.mUploadImageArr.clear();
                                    getFragmentManager().popBackStack();
                                }
                            })
                            .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                }
                            })
                            .show();
                }
            }
        });
        save_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates before sending: empty text is refused, and length is checked on the
                // raw text. For example, 4,000 characters pass and 4,001 are refused.
                if(Util.nvl(board_edit.getText().toString()).equals("")){
                    Toast.makeText(getContext(), "내용을 입력해주세요",Toast.LENGTH_SHORT).show();
                }else if(board_edit.getText().toString().length() > 4000){
                    Toast.makeText(getContext(), "내용은 4,000글자 이상 입력할 수 없습니다.",Toast.LENGTH_SHORT).show();
                }else{
                    // The filtered text goes into sContent and is what gets sent. The edit box
                    // keeps the unfiltered text.
                    sContent = Util.XSSCheck(board_edit.getText().toString());
                    try {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(board_edit.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    // Resets the guard in KIDSLOVE_I_TALK/KIDSLOVE_U_TALK so this press can submit
                    // even if an earlier attempt left it set. A press while a save's progress dialog
                    // is still up (a quick second tap) is dropped, so the post is sent once.
                    if ((mProgressDialog != null && mProgressDialog.isShowing()) || (mDialog != null && mDialog.isShowing())) return;
                    dbProc = false;

                    // Counts attachments that are not already on the server. For example, an edit
                    // with 2 server images and 1 new photo gives 1, which takes the upload-service
                    // path.
                    int i, uploadCount = 0;
                    if(mAct != null) {
                        for (i = 0; i < mAct.mUploadImageArr.size(); i++) {
                            if (!Util.nvl(mAct.mUploadImageArr.get(i).ServerImage).equals("Y")) {
                                uploadCount++;
                            }
                        }
                    }

                    // With nothing to upload the procedure is called directly. Otherwise the
                    // service uploads first and later broadcasts action BASE_PHOTO_UPLOAD_SUCCESS
                    // with the data to write.
                    if (uploadCount == 0) {
                        // Keys must match those the two write methods read. The photo fields are
                        // empty because no new file is involved, and sCustArr1 "total" is sent as
                        // the audience value.
                        HashMap<String, String> talkData = new HashMap<>();
                        talkData.put("GROUP_CODE", sGroupCd);
                        talkData.put("LOGIN_ID", sCustId);
                        talkData.put("sSection", "TALK");
                        talkData.put("Title", "");
                        talkData.put("Content", sContent);
                        talkData.put("LOGIN_NAME", sCustNm);
                        talkData.put("photoArr", "");
                        talkData.put("photoSizeArr", "");
                        talkData.put("photoExtArr", "");
                        talkData.put("photoWidthArr", "");
                        talkData.put("photoHeightArr", "");
                        talkData.put("sLat", sNowLat);
                        talkData.put("sLon", sNowLon);
                        talkData.put("sLocation", sLocation);
                        talkData.put("sCustArr1", "total");
                        talkData.put("sCustArr2", "");
                        talkData.put("sCustArr3", "");
                        talkData.put("sCustArr4", "");
                        talkData.put("sCustArr5", "");
                        talkData.put("sCustArr6", "");

                        if (Util.nvl(sFlag).equals("INSERT")) {
                            KIDSLOVE_I_TALK(talkData, true);
                        } else if (Util.nvl(sFlag).equals("UPDATE")) {
                            KIDSLOVE_U_TALK(talkData, true);
                        }
                    } else {

                        // The upload dialog must exist before the service starts, because
                        // broadcastEvent calls methods on mDialog without a null check.
                        setDialogInit();

                        // The service starts 100 ms later. The intent is built when the runnable
                        // runs, so it sends the field values current at that moment.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(getActivity(), NewUploadService.class);
                                intent.putExtra("retryUpload", false);

                                if(mAct != null) {
                                    // Passes the whole attachment list, server images included,
                                    // together with the post fields the service needs to write the
                                    // post after uploading.
                                    intent.putExtra("uploadImageArr", mAct.mUploadImageArr);
                                }
                                intent.putExtra("groupCode", sGroupCd);
                                intent.putExtra("loginId", sCustId);
                                intent.putExtra("loginName", sCustNm);
                                intent.putExtra("quality", "");
                                intent.putExtra("groupName", sGroupNm);
                                intent.putExtra("network", "");
                                intent.putExtra("userType", "A");
                                intent.putExtra("photoSize", "");
                                intent.putExtra("Title", "");
                                intent.putExtra("Content", sContent);
                                intent.putExtra("Custs", "");
                                intent.putExtra("Upset", "");
                                intent.putExtra("Opset", "");
                                intent.putExtra("Opatt", "");
                                intent.putExtra("THUMB_RATIO", "0");
                                intent.putExtra("Bid", sBoardIdx);
                                intent.putExtra("Banner", "");
                                intent.putExtra("Section", "TALK");
                                intent.putExtra("lat", sNowLat);
                                intent.putExtra("lon", sNowLon);
                                intent.putExtra("location", sLocation);
                                intent.putExtra("custArr1", "total");
                                intent.putExtra("custArr2", "");
                                intent.putExtra("custArr3", "");
                                intent.putExtra("custArr4", "");
                                intent.putExtra("custArr5", "");
                                intent.putExtra("custArr6", "");

                                Log.d(TAG, "groupCode : " + sGroupCd);
                                Log.d(TAG, "loginId : " + sCustId);
                                Log.d(TAG, "loginName : " + sCustNm);
                                Log.d(TAG, "quality : " );
                                Log.d(TAG, "groupName : " + sGroupNm);
                                Log.d(TAG, "network : " );
                                Log.d(TAG, "userType : " + "A");
                                Log.d(TAG, "photoSize : " );
                                Log.d(TAG, "Title : " );
                                Log.d(TAG, "Content : " + sContent);
                                Log.d(TAG, "Custs : " );
                                Log.d(TAG, "Upset : " );
                                Log.d(TAG, "Opset : ");
                                Log.d(TAG, "Opatt : " );
                                Log.d(TAG, "THUMB_RATIO : " + "0");
                                Log.d(TAG, "Bid : " + sBoardIdx);
                                Log.d(TAG, "Banner : " );
                                Log.d(TAG, "Section : " + " TALK");
                                Log.d(TAG, "lat : " + sNowLat);
                                Log.d(TAG, "lon : " + sNowLon);
                                Log.d(TAG, "location : " + sLocation);
                                Log.d(TAG, "custArr1 : " + "total");

                                // Starting the service hands the work over. From here on, progress
                                // and the final write come back only through broadcastEvent.
                                getActivity().startService(intent);
                            }
                        },100);
                    }
                }
            }
        });

        // SoftKeyboardLinearLayout 리스너 등록
        parent_layout.addSoftKeyboardLsner(new SoftKeyboardLinearLayout.SoftKeyboardLsner(){
            @Override
            public void onSoftKeyboardShow() {
                // While the keyboard is up, the bottom bar and the thumbnail strip are hidden to
                // give the editor room. On hide, the strip returns only if something is attached.
                bottom_view.setVisibility(View.GONE);
                photo_layout.setVisibility(View.GONE);

            }
            @Override
            public void onSoftKeyboardHide() {
                bottom_view.setVisibility(View.VISIBLE);

                if(mAct != null) {
                    if (mAct.mUploadImageArr.size() > 0) {
                        photo_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // 위치 등록
        location_touch_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current location (empty strings when unset) and the marker size. The
                // choice comes back in onActivityResult under MAP_ACTIVITY.
                Intent intent = new Intent(getActivity(), LocationNMapActivityV2.class);
                intent.putExtra("parentName", "SubActivity");
                intent.putExtra("markerW", nMarkerW);
                intent.putExtra("markerH", nMarkerH);
                intent.putExtra("nowLat", Util.nvl(sNowLat));
                intent.putExtra("nowLon", Util.nvl(sNowLon));
                intent.putExtra("location", Util.nvl(sLocation));
                startActivityForResult(intent, MAP_ACTIVITY);
                // Passing 0 for both animations opens the map screen without a transition.
                getActivity().overridePendingTransition(0, 0);
            }
        });

        // 카메라 촬영
        camera_touch_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the permission denied, it only asks for it. The user has to tap again after
                // granting to open the camera.
                if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    Util.requestPermission(Manifest.permission.CAMERA, view,getActivity());
                }else{
                    // A fixed limit of 10 attachments, counting server images too. For example,
                    // with 10 items already attached the capture is refused with a toast.
                    if (10 <= mAct.mUploadImageArr.size()) {
                        String strMessage = String.format("첨부파일 개수(%d개) 를 초과하여 사진을 추가할 수 없습니다.", 10);
                        Toast.makeText(getContext(), strMessage, Toast.LENGTH_LONG).show();
                        return;
                    }
                    File photoOutFolder = new File(StaticObj.setRootPath(getActivity())+ "/Kidslove");
                    if (!photoOutFolder.exists()) {
                        photoOutFolder.mkdirs();
                    }

                    // The name is a 12-digit time from dtCurrent, an underscore, a random number
                    // and ".jpg". It is stored alone and rejoined with the folder later.
                    sImagePath = dtCurrent() + "_" + Util.getRandomNum() + ".jpg";
                    captureFile = new File(photoOutFolder.getPath(), sImagePath);
                    // SharedPreferences 저장
                    SharedPreferences preferences = getActivity().getSharedPreferences("default_camera_photo_info", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("tmpImagePath", sImagePath);
                    editor.commit();

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    Uri uri;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", captureFile);

                    }else{
                        uri = Uri.fromFile(captureFile);
                    }
                    // EXTRA_OUTPUT makes the camera app write the full image to captureFile
                    // instead of returning a small bitmap in the result.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
                    startActivityForResult(intent, PICK_FROM_CAMERA);

                }



            }
        });
        // 갤러리 선택
        gallery_touch_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit comes from StaticObj.ALB_IMG_MAX. An empty or non-numeric value gives
                // 0, and because any list size is at least 0, the picker then never opens.
                int photoCount = 0;
                try {
                    if (!Util.nvl(StaticObj.ALB_IMG_MAX).equals("")) {
                        photoCount = Integer.parseInt(StaticObj.ALB_IMG_MAX);
                    } else {
                        photoCount = 0;
                    }
                } catch (Exception e) {
                    photoCount = 0;
                }
                scrollDown = true;

                if (mAct.mUploadImageArr.size() >= photoCount) {
                    Toast.makeText(mAct, "최대 " + photoCount + "개 이미지를 선택가능합니다.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Opens the system picker for images only. Selections arrive in the
                    // pickMultipleMedia callback.
                    pickMultipleMedia.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    return;
                }



            }
        });
    }
    /**
     * Pipe-joined AttIdx values of removed server images, for example "12|15". It is sent to the
     * update procedure and kept in the saved state.
     */
    private String sDelPhotoArr = "";
    /**
     * Rebuilds the attachment strip and the camera and gallery icons from the shared list. It is
     * called after every add or remove, so it must be able to run repeatedly.
     */
    private void setPhotoList_RENEW() {
        try {
            // Skips the redraw when the fragment is detached or the activity is closing, since
            // views and contexts would be invalid.
            if (getActivity() != null && !getActivity().isFinishing()) {
                {
                    // Entries are split by CamaraPhoto. For example, one capture and no picks
                    // highlights the camera icon and leaves the gallery icon plain. Server images
                    // count as gallery items.
                    int i, cameraCount = 0, photoCount = 0;
                    for (i = 0; i < mAct.mUploadImageArr.size(); i++) {
                        if (Util.nvl(mAct.mUploadImageArr.get(i).CamaraPhoto).equals("Y")) {
                            cameraCount++;
                        } else {
                            photoCount++;
                        }
                    }
                    if (cameraCount == 0) {
                        camera_view.setBackgroundResource(R.drawable.k_iconimg44);
                    }else{
                        camera_view.setBackgroundResource(R.drawable.k_iconimg44_1);
                    }
                    if (photoCount == 0) {
                        gallery_view.setBackgroundResource(R.drawable.k_iconimg45);
                    }else{
                        gallery_view.setBackgroundResource(R.drawable.k_iconimg45_1);
                    }
                }

                if (mAct.mUploadImageArr.size() > 0) {
                    photo_layout.setVisibility(View.VISIBLE);
                    // The row is emptied first so that repeated calls do not stack duplicate
                    // thumbnails.
                    photoListLayout.removeAllViews();
                    // The counter shows the list size against ALB_IMG_MAX, for example "사진
                    // (3/10)".
                    file_count_text.setText("사진 (" + mAct.mUploadImageArr.size() + "/" + StaticObj.ALB_IMG_MAX + ")");

                    for (int i = 0; i < mAct.mUploadImageArr.size(); i++) {
                        // Server images are loaded from their URL and deleted by AttIdx. Local
                        // images are loaded from their file path and deleted by ImageId.
                        if (Util.nvl(mAct.mUploadImageArr.get(i).ServerImage).equals("Y")) {
                            final FrameLayout photoLayout = new FrameLayout(getActivity());
                            // Each thumbnail is preceded by a square spacer of nPhotoSpace, and
                            // one more is added after the loop. N images therefore produce N+1
                            // spacers.
                            View blank = new View(getActivity());
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(nPhotoSpace, nPhotoSpace);
                            blank.setLayoutParams(p);
                            photoListLayout.addView(blank);

                            ImageView photoView = new ImageView(getActivity());

                            // The relative path is URL-encoded in UTF-8 and appended to Domain.
                            // RGB_565 uses half the memory of ARGB_8888, and resize(0,400) scales
                            // to 400 px high while keeping the aspect ratio.
                            Picasso.with(getActivity())
                                    .load(mAct.mUploadImageArr.get(i).Domain + URLEncoder.encode(mAct.mUploadImageArr.get(i).ImagePath, "UTF-8"))
                                    .config(Bitmap.Config.RGB_565)
                                    .rotate(0)
                                    .resize(0,400)
                                    .into(photoView);



                            photoView.setPadding(0, 0, 0, nPhotoSpace / 2);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(nPhotoSize, nPhotoSize);
                            photoView.setLayoutParams(layoutParams);
                            // FIT_XY stretches the bitmap to fill the nPhotoSize square, without
                            // cropping.
                            photoView.setScaleType(ImageView.ScaleType.FIT_XY);

                            final View del = new View(getActivity());
                            del.setBackgroundResource(R.drawable.k_img36_1);

                            // The delete button is sized and placed relative to the thumbnail. For
                            // example, at nPhotoSize 200 it is 80 px square with a 120 px left
                            // margin, so its right edge lines up with the thumbnail's.
                            FrameLayout.LayoutParams lpDel = new FrameLayout.LayoutParams((int) (nPhotoSize / 2.5), (int) (nPhotoSize / 2.5));
                            lpDel.setMargins((int) (nPhotoSize / 1.66), 0, 0, 0);

                            // For server images the tag is AttIdx, which the click handler matches
                            // against the list.
                            del.setTag(mAct.mUploadImageArr.get(i).AttIdx);
                            del.setLayoutParams(lpDel);
                            del.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Removes every entry with the tagged AttIdx and records each
                                    // one in sDelPhotoArr so the server deletes it on update.
                                    // Iterator.remove avoids a concurrent-modification error while
                                    // looping.
                                    String tag = del.getTag().toString();
                                    try {
                                        Iterator iter = mAct.mUploadImageArr.iterator();
                                        while (iter.hasNext()) {
                                            String img = ((ImageData) iter.next()).AttIdx;
                                            if (img.equals(tag)) {
                                                if (!Util.nvl(sDelPhotoArr).equals("")) {
                                                    sDelPhotoArr += "|";
                                                }
                                                sDelPhotoArr += img;
                                                iter.remove();
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                    scrollDown = true;
                                    setPhotoList_RENEW();
                                }
                            });

                            photoLayout.addView(photoView);
                            photoLayout.addView(del);

                            photoListLayout.addView(photoLayout);
                        } else {

                            final FrameLayout photoLayout = new FrameLayout(getActivity());
                            View blank = new View(getActivity());
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(nPhotoSpace, nPhotoSpace);
                            blank.setLayoutParams(p);
                            photoListLayout.addView(blank);
                            String sOrientation = mAct.mUploadImageArr.get(i).Orientation;
                            String sOriImage = mAct.mUploadImageArr.get(i).OriImage;
                            ImageView photoView = new ImageView(getActivity());

                            // Glide is bound to this fragment, so the load is dropped when the
                            // fragment's lifecycle ends. It reads the local file path directly.
                            Glide.with(this)
                                    .load(mAct.mUploadImageArr.get(i).ImagePath)
                                    .into(photoView);

                            photoView.setPadding(0, 0, 0, nPhotoSpace / 2);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(nPhotoSize, nPhotoSize);
                            photoView.setLayoutParams(layoutParams);
                            photoView.setScaleType(ImageView.ScaleType.FIT_XY);

                            final View del = new View(getActivity());
                            del.setBackgroundResource(R.drawable.k_img36_1);

                            FrameLayout.LayoutParams lpDel = new FrameLayout.LayoutParams((int) (nPhotoSize / 2.5), (int) (nPhotoSize / 2.5));
                            lpDel.setMargins((int) (nPhotoSize / 1.66), 0, 0, 0);

                            // For local images the tag is the ImageId given when the image was
                            // added. It must be unique for the delete to remove only one entry.
                            del.setTag(mAct.mUploadImageArr.get(i).ImageId);
                            del.setLayoutParams(lpDel);
                            del.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String tag = del.getTag().toString();
                                    try {

                                        // Removes the image from the attachment list and the
                                        // selection list, then clears Check on the first matching
                                        // entry of the host's mRenewThumbImageArr so that the
                                        // host's selection state matches.
                                        Iterator iter = mAct.mUploadImageArr.iterator();
                                        while (iter.hasNext()) {
                                            String img = ((ImageData) iter.next()).ImageId;
                                            if (img.equals(tag)) {
                                                iter.remove();
                                            }
                                        }
                                        Iterator iter2 = mAct.mPhotoSelectArr.iterator();
                                        while (iter2.hasNext()) {
                                            String img = (String) iter2.next();
                                            if (img.equals(tag)) {
                                                iter2.remove();
                                            }
                                        }
                                        for (int i = 0; i < mAct.mRenewThumbImageArr.size(); i++) {
                                            if (mAct.mRenewThumbImageArr.get(i).ImageId.equals(tag)) {
                                                mAct.mRenewThumbImageArr.get(i).Check = 0;
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                    // After a removal the strip is rebuilt from scratch and
                                    // scrolled down again.
                                    scrollDown = true;

                                    setPhotoList_RENEW();
                                }
                            });

                            photoLayout.addView(photoView);
                            photoLayout.addView(del);

                            photoListLayout.addView(photoLayout);
                        }
                    }
                    View blank2 = new View(getActivity());
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(nPhotoSpace, nPhotoSpace);
                    blank2.setLayoutParams(p);
                    photoListLayout.addView(blank2);
                    // 이미 붙어 있으면 다시 붙이지 않음
                    if (photoListLayout.getParent() == null) {
                        photo_scroll_view.addView(photoListLayout);
                    }

                    // The scroll is posted so it runs after the new thumbnails are laid out, when
                    // the full height is known. The flag is cleared inside the posted task.
                    if (scrollDown == true) {
                        scroll_view.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollDown = false;
                                scroll_view.fullScroll(View.FOCUS_DOWN);
                            }
                        });
                    }
                } else {
                    // With no attachments the strip area is hidden. Its old views stay in the row
                    // until the next rebuild.
                    photo_layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Caller identity and group values come from the arguments. They are sent with every write and
     * passed to the upload service.
     */
    private String sCustId = "";
    private String sGroupNm = "";
    private String sCustNm = "";
    private String sGroupCd = "";
    /**
     * Sends the insert procedure with positional parameters: 20 values from the map, then "N", a
     * label, an empty string, StaticObj.STORAGE_VERSION and StaticObj.PHONE_NUMBER, 25 in total.
     * The order must match what the procedure expects.
     */
    private void KIDSLOVE_I_TALK(HashMap<String, String> m, boolean progressBar) {
        // A second call while a request is outstanding is ignored. The handler does not clear the
        // flag, so a new save press is what allows another try.
        if (dbProc == true) {
            return;
        }
        dbProc = true;
        // progressBar is false on the upload path, where mDialog is already on screen.
        if(progressBar){
            progressShow();
        }

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(Util.nvl(m.get("GROUP_CODE")));
        paramArr.add(Util.nvl(m.get("LOGIN_ID")));
        paramArr.add(Util.nvl(m.get("sSection")));
        paramArr.add(Util.nvl(m.get("Title")));
        paramArr.add(Util.nvl(m.get("Content")));
        paramArr.add(Util.nvl(m.get("LOGIN_NAME")));
        paramArr.add(Util.nvl(m.get("photoArr")));
        paramArr.add(Util.nvl(m.get("photoSizeArr")));
        paramArr.add(Util.nvl(m.get("photoExtArr")));
        paramArr.add(Util.nvl(m.get("photoWidthArr")));
        paramArr.add(Util.nvl(m.get("photoHeightArr")));
        paramArr.add(Util.nvl(m.get("sLat")));
        paramArr.add(Util.nvl(m.get("sLon")));
        paramArr.add(Util.nvl(m.get("sLocation")));
        paramArr.add(Util.nvl(m.get("sCustArr1")));
        paramArr.add(Util.nvl(m.get("sCustArr2")));
        paramArr.add(Util.nvl(m.get("sCustArr3")));
        paramArr.add(Util.nvl(m.get("sCustArr4")));
        paramArr.add(Util.nvl(m.get("sCustArr5")));

        ParamData pData = new ParamData();
        paramArr.add(Util.nvl(m.get("sCustArr6")));
        paramArr.add("N");
        paramArr.add("user talk insert");
        paramArr.add("");
        paramArr.add(StaticObj.STORAGE_VERSION);
        paramArr.add(StaticObj.PHONE_NUMBER);

        pData.setSP("dbo.KIDSLOVE_I_TALK_V4");
        // The return flag comes back as msg.what and must stay KIDSLOVE_I_TALK to reach the insert
        // case in mHandler.
        pData.setReturnFlag(CommonInfo.KIDSLOVE_I_TALK);
        pData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pData.setParamArr(paramArr);

        // Fires the request asynchronously. Success, failure or a connection error comes back to
        // mHandler, and msg.obj carries pData for a possible retry.
        new HttpClientRequest_RX(mHandler, getActivity(), pData);
    }
    /**
     * Sends the update procedure: the same 20 map values, then "N", sBoardIdx, sCatIdx,
     * sDelPhotoArr, sDelLocation, a label and an empty string, 27 in total and in this fixed
     * order.
     */
    private void KIDSLOVE_U_TALK(HashMap<String,String> m, boolean progressBar) {
        if (dbProc == true) {
            return;
        }
        dbProc = true;
        if(progressBar){
            progressShow();
        }

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(Util.nvl(m.get("GROUP_CODE")));
        paramArr.add(Util.nvl(m.get("LOGIN_ID")));
        paramArr.add(Util.nvl(m.get("sSection")));
        paramArr.add(Util.nvl(m.get("Title")));
        paramArr.add(Util.nvl(m.get("Content")));
        paramArr.add(Util.nvl(m.get("LOGIN_NAME")));
        paramArr.add(Util.nvl(m.get("photoArr")));
        paramArr.add(Util.nvl(m.get("photoSizeArr")));
        paramArr.add(Util.nvl(m.get("photoExtArr")));
        paramArr.add(Util.nvl(m.get("photoWidthArr")));
        paramArr.add(Util.nvl(m.get("photoHeightArr")));
        paramArr.add(Util.nvl(m.get("sLat")));
        paramArr.add(Util.nvl(m.get("sLon")));
        paramArr.add(Util.nvl(m.get("sLocation")));
        paramArr.add(Util.nvl(m.get("sCustArr1")));
        paramArr.add(Util.nvl(m.get("sCustArr2")));
        paramArr.add(Util.nvl(m.get("sCustArr3")));
        paramArr.add(Util.nvl(m.get("sCustArr4")));
        paramArr.add(Util.nvl(m.get("sCustArr5")));
        paramArr.add(Util.nvl(m.get("sCustArr6")));

        paramArr.add("N");
        paramArr.add(sBoardIdx);
        paramArr.add(sCatIdx);
        paramArr.add(Util.nvl(sDelPhotoArr));
        paramArr.add(sDelLocation);
        paramArr.add("user talk update");
        paramArr.add("");

        ParamData pData = new ParamData();
        pData.setSP("dbo.KIDSLOVE_U_TALK_V2");
        // Must stay KIDSLOVE_U_TALK to reach the update case in mHandler.
        pData.setReturnFlag(CommonInfo.KIDSLOVE_U_TALK);
        pData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getActivity(), pData);

    }


    /**
     * The horizontal progress dialog shown while NewUploadService compresses and uploads. It is
     * dismissed by the completion broadcast or by mHandler.
     */
    private ProgressDialog mDialog;

    /**
     * Upload counters updated from service broadcasts and used to build the dialog's "(n/total)"
     * text.
     */
    private int uploadCount = 0;
    private int fileUploadIndex = 0;
    private int fileMaxSize = 0;
    private int progress = 0;
    /**
     * Builds and shows the upload dialog. It cannot be closed by back or an outside tap, so the
     * cancel button is the only way out before the service reports back.
     */
    private void setDialogInit() {
        // The maximum starts at 0 and is set when the service sends action PHOTO_PROGRESS_INIT.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setCancelable(false);
        mDialog.setOnCancelListener(cancelListener);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage("사진 최적화 중입니다.");
        mDialog.setMax(0);
        mDialog.setProgress(0);
        // Cancelling stops the service and wipes the SQLite upload tables. The button also closes
        // the dialog, and the attachments stay on the screen.
        mDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "업로드 취소", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent(getActivity(), NewUploadService.class);
                    getActivity().stopService(intent);
                    deletePhotoUploadInfo_SQLITE();
                    Toast.makeText(getContext(),"업로드가 취소되었습니다.",Toast.LENGTH_LONG).show();
                }catch (Exception e){
                }

            }
        });
        mDialog.show();
    }

    /**
     * Dispatches on the integer "action" extra, using the album-side CommonInfo constants, which
     * are separate from the util.CommonInfo codes mHandler switches on.
     */
    public void broadCastEvent(Intent intent) {
        int action = intent.getIntExtra("action",0);
        String msg = intent.getStringExtra("msg");
        String uploadFailCodeArr = intent.getStringExtra("uploadFailCodeArr");
        if(action == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_PROGRESS_INIT){
            uploadCount = intent.getIntExtra("uploadCount",0);
            fileUploadIndex = intent.getIntExtra("fileUploadIndex",0);
            fileMaxSize = intent.getIntExtra("fileMaxSize",0);
            // Action PHOTO_PROGRESS_INIT starts a file: the bar resets and its maximum becomes
            // fileMaxSize.
            mDialog.setProgress(0);
            mDialog.setMax(fileMaxSize);
        } else if(action == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_UPLOAD_PROGRESS_UPDATE){ // 업로드 진행
            // Upload progress is shown against the current file's size. fileUploadIndex is
            // zero-based, so index 0 of 3 reads "(1/3)".
            progress = intent.getIntExtra("progress",0);
            mDialog.setMessage("사진 업로드 중입니다.("+(fileUploadIndex+1)+"/"+uploadCount+")");
            mDialog.setProgress(progress);
        } else if(action == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_COMPRESS_PROGRESS_UPDATE){ // 사진 최적화 진행
            // Compression progress is an item index turned into a rounded-up percentage. For
            // example, index 0 of 3 gives ceil(100/3) = 34, and index 2 of 3 gives 100.
            progress = intent.getIntExtra("progress",0);
            uploadCount = intent.getIntExtra("uploadCount",0);
            mDialog.setMessage("사진 최적화 중입니다.("+(progress+1)+"/"+uploadCount+")");
            mDialog.setProgress((int) Math.ceil((progress + 1) * 100.0f / uploadCount));
        } else if (action == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_PROGRESS_COMPLETE || action == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_PROGRESS_FAIL) { // 콤플리트
            // Success and failure are handled the same way: clear the list, empty the PHOTO_UPLOAD
            // folder, close the dialog after 200 ms and leave the screen. No toast or list-reload
            // flag is set here.
            if(mAct != null) {
                mAct.mUploadImageArr.clear();
            }
            uploadFileDelete(StaticObj.setAppDataPath("PHOTO_UPLOAD", getActivity()));
            try {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                    }
                },200);
            }catch (Exception e){

            }

            // Both known flags pop the screen. Any other flag value leaves it open.
            if(Util.nvl(sFlag).equals("INSERT")){
                getFragmentManager().popBackStack();
            }else if(Util.nvl(sFlag).equals("UPDATE")){
                getFragmentManager().popBackStack();
            }
        } else if (action == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_UPLOAD_INIT_SUCCESS_NOTI ) {

        } else if (action == com.galrevan.exmanuser.album.util.CommonInfo.PHOTO_AUTH_FAIL_NOTI ) { // 오류
            // After an auth failure dbProc is cleared and the service's message is shown. Pressing
            // OK stops the service and closes the upload dialog.
            dbProc = false;
            try{
                new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                            Intent intent = new Intent(getActivity(), NewUploadService.class);
                            getActivity().stopService(intent);
                            mDialog.dismiss();
                        }catch(Exception e){

                        }
                    }
                }).setCancelable(false).show();
            }catch(Exception e){
            }

        } else if (action == com.galrevan.exmanuser.album.util.CommonInfo.BASE_PHOTO_UPLOAD_SUCCESS ) { // 업로드 없이 글만 등록/수정하는 경우
            // The service's map is expected to carry the same keys that talkData uses, filled in
            // with the uploaded photo details.
            HashMap<String, String> map = (HashMap<String, String>) intent.getSerializableExtra("sendData");
            if(Util.nvl(sFlag).equals("INSERT")){
                // The direct request runs without its own progress dialog because the upload
                // dialog is still shown; mHandler closes it on KIDSLOVE_I_TALK/KIDSLOVE_U_TALK.
                KIDSLOVE_I_TALK(map, false);
            }else if(Util.nvl(sFlag).equals("UPDATE")){
                KIDSLOVE_U_TALK(map, false);
            }
        }
    }
    /**
     * Retries silently until mServerRetryCount reaches StaticObj.SERVER_RETRY_MAX_COUNT, then asks
     * the user. For example, with a limit of 3, the first three failures resend after one second
     * each and the fourth shows the dialog and resets the count.
     */
    private void serverConnectError(String msg, ParamData paramData) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                // Clearing the flag here lets the failure of the resent request enter this method
                // again.
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A success (KIDSLOVE_I_TALK/KIDSLOVE_U_TALK) or giving up resets
                        // mServerRetryCount to 0 within the one-second delay, which cancels this
                        // pending retry instead of sending the request again.
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);

            } else {
                // Once retries are used up, the spinner is closed and a yes/no dialog offers a
                // manual resend. Yes shows the spinner again, sets
                // StaticObj.TIMEOUT_SERVER_INFO_CHANGE and sends the same ParamData.
                mServerRetryCount = 0;
                progressDismiss();
                new AlertDialog.Builder(getActivity())
                        .setMessage(msg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                serverErrAlertShow = false;
                                progressShow();
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                serverErrAlertShow = false;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                serverErrAlertShow = false;
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * True while a connection error is being handled, so that further error messages in the
     * meantime are ignored instead of stacking dialogs.
     */
    private boolean serverErrAlertShow = false;
    private void progressDismiss() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }
    /**
     * Any earlier spinner is dismissed first so that only one is on screen. A failure to show is
     * swallowed.
     */
    private void progressShow() {
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {
        }

    }
    /**
     * Deletes everything under a folder while keeping the folder itself. Files are also removed
     * from MediaStore by path, and subfolders are emptied recursively and then deleted. A missing
     * path makes listFiles return null, and the catch ends the call.
     */
    private void uploadFileDelete(String sFilePath) {
        try {
            File fileList = new File(sFilePath);
            File[] files = fileList.listFiles();
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        files[i].delete();
                        try {
                            getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    MediaStore.Images.ImageColumns.DATA + " = ?", new String[]{files[i].getPath()});
                        } catch (Exception e) {
                        }
                    } else {
                        uploadFileDelete(files[i].getPath());
                    }
                    // For a file this second delete finds nothing left. For a subfolder it removes
                    // the folder once the recursive call has emptied it.
                    files[i].delete();
                    try {
                        getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                MediaStore.Images.ImageColumns.DATA + " = ?", new String[]{files[i].getPath()});
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Clears both upload tables and resets their AUTOINCREMENT counters in sqlite_sequence inside
     * one transaction. Returns 0 on success and -1 if anything throws.
     */
    public int deletePhotoUploadInfo_SQLITE() {
        int resultFlag = -1;

        try {
            SQLiteHelper helper = new SQLiteHelper(getActivity());
            SQLiteDatabase db = helper.getWritableDatabase();
            db.beginTransaction();
            // 첨부파일 테이블
            db.execSQL("DELETE FROM PAPS_ALBUM_ATTACH_T ");
            db.execSQL("DELETE FROM sqlite_sequence where name='PAPS_ALBUM_ATTACH_T'; ");
            // 게시판 테이블
            db.execSQL("DELETE FROM PAPS_BOARD_INFO_T ");
            db.execSQL("DELETE FROM sqlite_sequence where name='PAPS_BOARD_INFO_T'; ");

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
            helper.close();
            resultFlag = 0;

        } catch (Exception e) {

        }

        return resultFlag;
    }

    /**
     * Number of silent retries made for the current failing request. Results from either write
     * method reset it to 0.
     */
    private int mServerRetryCount = 0;
    private IntentFilter intentFilter;
    private BroadcastReceiver mReceiver;

    /**
     * Runs on the main thread, so request results can touch views and dialogs directly. msg.what
     * is the return flag or an error code, and arg1 is 1 on success.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after the activity is gone are dropped to avoid touching dead
            // views.
            if(getActivity() == null || getActivity().isFinishing() == true)
                return;
            switch (msg.what) {
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR: {
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String strMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if(msg.what == CommonInfo.PARAMETER_ERROR){
                            strMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        // For the three error codes, msg.obj must be the ParamData that failed,
                        // because it is resent unchanged.
                        serverConnectError(strMsg, (ParamData) msg.obj);
                    }
                }break;
                case CommonInfo.KIDSLOVE_U_TALK: {
                    // A result ends the retry cycle, and a pending delayed retry then sees 0 and
                    // does not send.
                    mServerRetryCount = 0;
                    progressDismiss();
                    // Cleanup runs before arg1 is checked, so the SQLite upload tables and the
                    // PHOTO_UPLOAD folder are cleared whatever the outcome; the upload list is
                    // cleared only on success.
                    deletePhotoUploadInfo_SQLITE();
                    if (mAct != null && msg.arg1 == 1) mAct.mUploadImageArr.clear();
                    uploadFileDelete(StaticObj.setAppDataPath("PHOTO_UPLOAD", getActivity()));
                    try {
                        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                    } catch (Exception e) {
                    }
                    // On success, the reload flags tell the news and talk lists to refresh before
                    // leaving. On failure the screen stays open with its attachments.
                    if (msg.arg1 == 1) {
                        Toast.makeText(getContext(), "글이 수정되었습니다.", Toast.LENGTH_LONG).show();
                        StaticObj.SUB_NEWS_LIST_RELOAD = 1;
                        StaticObj.SUB_TALK_LIST_RELOAD = 1;
                        getFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getContext(), "글 수정에 실패했습니다.", Toast.LENGTH_LONG).show();
                    }
                } break;

                // Handles the insert result the same way as the update result. Only the toast
                // wording differs, and popBackStack is additionally wrapped in its own try.
                case CommonInfo.KIDSLOVE_I_TALK: {
                    mServerRetryCount = 0;
                    progressDismiss();
                    deletePhotoUploadInfo_SQLITE();
                    if (mAct != null && msg.arg1 == 1) mAct.mUploadImageArr.clear();
                    uploadFileDelete(StaticObj.setAppDataPath("PHOTO_UPLOAD", getActivity()));
                    try {
                        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
                    } catch (Exception e) {
                    }
                    if (msg.arg1 == 1) {
                        Toast.makeText(getContext(), "글이 등록되었습니다.", Toast.LENGTH_LONG).show();
                        StaticObj.SUB_NEWS_LIST_RELOAD = 1;
                        StaticObj.SUB_TALK_LIST_RELOAD = 1;
                        try {
                            getFragmentManager().popBackStack();
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(getContext(), "글 등록에 실패했습니다.", Toast.LENGTH_LONG).show();
                    }
                }break;
            }
        }
    };
    /**
     * Does nothing. The upload dialog is not cancelable, so this listener is not reached by back
     * or an outside tap.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {

        }
    };
    /**
     * Returns the current time as 12 digits (two-digit year, month, day, hour, minute, second),
     * used as the start of camera file names.
     */
    public String dtCurrent() {
        SimpleDateFormat sdfNow = new SimpleDateFormat("yyMMddHHmmss");
        String strDate = sdfNow.format(new Date());
        return strDate;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_FROM_CAMERA:{
                    SharedPreferences preferences = getActivity().getSharedPreferences("default_camera_photo_info", Context.MODE_PRIVATE);
                    // The file name is read back from preferences; the file itself is taken from
                    // captureFile, rebuilt from that name when it is not set.
                    sImagePath = preferences.getString("tmpImagePath","");
                    // Rebuilds the capture target from the saved name when the instance lost
                    // captureFile, using the same folder the camera handler chose.
                    if (captureFile == null) {
                        captureFile = new File(StaticObj.setRootPath(getActivity())+ "/Kidslove", sImagePath);
                    }

                    // An entry is added only if the camera actually wrote the file. Even without
                    // it, the caches below are cleared and the strip is redrawn.
                    if(captureFile.exists()) { // 파일이 존재할 경우
                        try {
                            // 이미지 오리엔테이션 처리
                            ExifInterface ei = new ExifInterface(captureFile.getPath());
                            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            int rotationAngle = 0; // 회전 각도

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
                            }

                            ImageData imgData = new ImageData();
                            ImageData originalImgData = new ImageData();

                            // The id is a 15-digit timestamp with no list-size suffix. One capture
                            // is added per result.
                            String sId = new SimpleDateFormat("yyddMMHHmmssSSS").format(new Date());
                            originalImgData.ImagePath = captureFile.getAbsolutePath();
                            originalImgData.ImageName = captureFile.getName();

                            imgData.Kind = 0;
                            imgData.ImageName = originalImgData.ImageName;
                            imgData.ImageName_O = originalImgData.ImageName;
                            imgData.ImagePath = captureFile.getPath();
                            imgData.Width = "ImageWidth";
                            imgData.Height = "ImageLength";
                            imgData.Orientation = String.valueOf(rotationAngle); // 저장된 회전 각도
                            imgData.ImageId = sId;
                            imgData.OriImage = "Y";
                            // CamaraPhoto "Y" makes the strip highlight the camera icon for this
                            // entry.
                            imgData.CamaraPhoto = "Y";

                            imgData.OriImagePath = captureFile.getPath();

                            mAct.mUploadImageArr.add(imgData);
                            mAct.mPhotoSelectArr.add(imgData.ImageId);


                            Uri contentUri;

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                String authority = getActivity().getPackageName() + ".provider";
                                contentUri = FileProvider.getUriForFile(getActivity(), authority, captureFile);
                            }else {
                                contentUri = Uri.fromFile(captureFile);
                            }

                            if (contentUri != null) {
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                scanIntent.setData(contentUri);
                                getActivity().sendBroadcast(scanIntent);
                            }

                        }catch (Exception e){
                        }
                    }

                    mAct.mRenewThumbImageArr.clear();
                    mAct.mRenewThumbImageArr_ALL_BACKUP.clear();
                    mAct.mBucketArr.clear();
                    scrollDown = true;
                    if(mAct != null) {
                        setPhotoList_RENEW();
                    }
                }break;

                case MAP_ACTIVITY: {
                    // Any action other than "add", including a missing one, removes the location
                    // and marks it for deletion with "Y". data must be non-null whenever the
                    // result is OK.
                    if(Util.nvl(data.getStringExtra("action")).equals("add")){
                        // Double.toString never returns an empty string, so missing coordinates
                        // become "0.0". In practice the check below depends on whether the
                        // location name is empty.
                        sNowLat = Double.toString(data.getDoubleExtra("fNowLat", 0.0f));
                        sNowLon = Double.toString(data.getDoubleExtra("fNowLon", 0.0f));
                        sLocation = data.getStringExtra("sNowLoaction");

                        if(!Util.nvl(sNowLat).equals("") && !Util.nvl(sNowLon).equals("") && !Util.nvl(sLocation).equals("")){
                            location_view.setBackgroundResource(R.drawable.k_iconimg60_1);
                            sDelLocation = "N";
                        }else{
                            sNowLat = "";
                            sNowLon = "";
                            sLocation = "";
                        }
                    }else{
                        sNowLat = "";
                        sNowLon = "";
                        sLocation = "";
                        location_view.setBackgroundResource(R.drawable.k_iconimg48);
                        sDelLocation = "Y";
                    }

                }break;

            }
        }
    }

    /**
     * Builds one camera-flagged entry from the first row of a MediaStore URI, with the MediaStore
     * _ID as its ImageId. It then replaces Orientation with the EXIF angle (empty on error) and
     * redraws the strip.
     */
    private void getLastImageId(Uri originalUri) {

        final String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED};
        final String imageWhere = null;
        final String[] imageArguments = null;

        Cursor imageCursor = getActivity().getContentResolver().query(originalUri, imageColumns, imageWhere, imageArguments, null);

        if (imageCursor.moveToFirst()) {
            ImageData imgData = new ImageData();
            imgData.ImageId = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
            imgData.Kind = 0;
            imgData.ImageName = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            imgData.ImagePath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            imgData.Orientation = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
            imgData.Width = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
            imgData.Height = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
            imgData.BucketImageName = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            imgData.BucketImageId = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
            imgData.OriImage = "Y";
            imgData.OriImagePath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
            imgData.OriImageDate = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            imgData.CamaraPhoto = "Y";

            if(mAct != null) {
                mAct.mUploadImageArr.add(imgData);
                mAct.mPhotoSelectArr.add(imgData.ImageId);
            }

            // 회전 보정
            try {
                int imageAngle = Util.getExifOrientation(imgData.OriImagePath);
                // The entry was already added to the list, so this correction changes the same
                // object the list holds.
                imgData.Orientation = Integer.toString(imageAngle);
            } catch (Exception e) {
                imgData.Orientation = "";
            }

            if(mAct != null) {
                mAct.mRenewThumbImageArr.clear();
                mAct.mRenewThumbImageArr_ALL_BACKUP.clear();
                mAct.mBucketArr.clear();
            }
            scrollDown = true;
            if(mAct != null) {
                setPhotoList_RENEW();
            }
        }
        imageCursor.close();
    }
    /**
     * Finds the MediaStore row for a file path, saves its mini thumbnail as
     * GALLERY_THUMBNAIL/<id>.jpg, and points the first list entry whose ImageId equals that id at
     * the thumbnail. A path with no MediaStore row returns without changes.
     */
    public void setThumbNailImage(Context context,String path) {
        String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        String imageWhere = MediaStore.Images.Media.DATA + "=?";
        String[] imageArguments = {path};

        Cursor imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, imageWhere, imageArguments, null);

        imageCursor.moveToFirst();

        if (imageCursor.getCount() == 0) {
            imageCursor.close();
            return;
        }
        long dtImgId = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));
        Bitmap bm = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), dtImgId, MediaStore.Images.Thumbnails.MINI_KIND, null);

        String outfileFolder = StaticObj.setAppDataPath("GALLERY_THUMBNAIL", context);
        String outfileName = "/" + dtImgId + ".jpg";

        Util.SaveBitmapToFileThumb(bm, outfileFolder, outfileName);

        for (int x = 0; x < mAct.mUploadImageArr.size(); x++) {
            if (String.valueOf(dtImgId).equals(mAct.mUploadImageArr.get(x).ImageId)) {
                mAct.mUploadImageArr.get(x).ImagePath = StaticObj.setAppDataPath("GALLERY_THUMBNAIL", context) + "/" + dtImgId + ".jpg";
                break;
            }
        }

        imageCursor.close();
    }
    /**
     * Returns the content URI of an indexed image path. An existing file with no row is inserted
     * into MediaStore first, and a missing file or any error gives null.
     */
    public Uri getMediaUriFrmPath(Context context, String path) {
        try {
            File file = new File(path);

            Cursor cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = Uri.parse("content://media/external/images/media");
                    return Uri.withAppendedPath(baseUri, "" + id);
                } else if (file.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, path);
                    return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {}
        return null;
    }

    /**
     * Reads the DATA column of the first row for a content URI. A null cursor or a missing column
     * throws, and the picker callback catches that and skips the item.
     */
    private String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            cursor.moveToFirst();

            String idx = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            return idx;
        } finally {
            cursor.close();
        }
    }
}
