/*
 * Edits one child's profile (photo, sex and birth date), lists the child's group and belt rows,
 * and offers a lunch-info footer with a reset. onCreateView reads the child list and a key from
 * the arguments, setChildData copies the matching child into the editing fields, and a belt query
 * then refreshes the list through mHandler. A new photo goes from the camera or the picker into a
 * copy in the PHOTO_UPLOAD folder, then through CustCropActivity, whose result paths are held
 * until save. Saving uploads the cropped file first when there is one and then sends the profile
 * update; every server reply, error and retry is routed through mHandler by message code. The
 * "photo" preferences carry the pending file names and the measured crop rectangle between camera,
 * picker, crop screen and result handling.
 */
package com.galrevan.exmanuser.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.SettingChildAdapter;
import com.galrevan.exmanuser.crop.CustCropActivity;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.GradeInfo;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.FileUpload;
import com.galrevan.util.ImageUtil;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class SettingChildFragment extends Fragment {

    private ImageView  photo_image;
    private View photo_view;
    private View photo_delete_view;
    private TextView name_text;
    private TextView sex_text1_1;
    private TextView sex_text1_2;
    private TextView sex_text2_2;
    private TextView sex_text2_1;
    private TextView birth_text;
    private View back_view;
    private View save_view;
    private ListView listview;
    /**
     * Set only when the host activity is a RenewalSubActivity; the save and lunch-reset replies
     * check it for null before calling back into it.
     */
    private RenewalSubActivity mAct;
    public ArrayList<CustInfoItem> mCustInfoArr		  = new ArrayList();//자녀  리스트
    private ArrayList<GradeInfo> mGradeInfoArr     = new ArrayList();
    private ArrayList<SlideItem> mSlideItemArr = new ArrayList<>();
    private View mRoot;
    private LinearLayout rect_layout;
    private View rect_line;
    private ScalableLayout space_layout;
    private LinearLayout top_Space_layout;
    /**
     * Selects which child in mCustInfoArr this screen edits: setChildData compares it with each
     * item's getKey().
     */
    private int nKey = 0;
    private String sName = "";
    /**
     * Sex code edited on screen: "1" shows the first pair of sex views and the k_img01
     * placeholder, any other value the second pair; it is sent unchanged in the profile update.
     */
    private String sSex = "1";
    /**
     * Birth date text; updateLabel writes it in yyyy-MM-dd form, and on a successful save it also
     * feeds Util.birthDayToAge.
     */
    private String sBirth = "";
    private String sPhoto = "";
    private String sGroupCd = "";
    private String sCustId = "";
    private SettingChildAdapter mAdapter;
    private ArrayList<CustInfoItem> mGroupInfoArr = new ArrayList<>();//그룹명 + 파트명 리스트
    private MyProgressDialog mProgressDialog;
    private Calendar mCalendar = Calendar.getInstance();
    public static final int GO_GALLERY = 1;
    public static final int PICK_FROM_CAMERA = 2;
    public static final int GO_CROP_IMAGE = 3;
    /**
     * Reference top offset for a 9:16 (width:height) screen; onCreateView shrinks it for screens
     * relatively wider than that.
     */
    public int HD_TOP_SIZE = 366;
    public float HD_RATIO = (float) 9/(float) 16;
    /**
     * Preferences file "photo": holds the pending camera or picker file names and the crop
     * rectangle measured after layout, so they can be read back when an activity result arrives.
     */
    private SharedPreferences pref;
    /**
     * Paths and name of the latest cropped image returned by CustCropActivity; all three must be
     * non-empty for save to upload a photo, and they are cleared after a successful save or when
     * the view is destroyed.
     */
    private String sFilePath= "";
    private String sThumbFilePath= "";
    private String sFileName = "";
    /**
     * Group code and customer id sent to the belt query and the profile update; setChildData sets
     * them equal to sGroupCd and sCustId.
     */
    private String sGroupCdArr = "";
    private String sCustIdArr = "";
    /**
     * Photo value for the profile update: empty keeps the current photo, "delete" removes it,
     * otherwise it is the server file name from a successful upload.
     */
    private String sUpdatePhotoFile = "";
    private TextView mSchoolName;

    private View mFooter;
    private View mLunchInfoView;
    private View mInitView;
    private View mInitText;
    private View mLunchInfoText;
    private View mSchoolSelectView;
    private String sSchoolNm = "";
    /**
     * Food chart flag and group B code of the child; together they decide whether the lunch footer
     * is added to the list.
     */
    private String sFoodChardYn = "";
    private String sGroupBcd = "";

    public SettingChildFragment() {
        // The instance survives configuration changes, so the sex and birth fields
        // persist across rotation.
        setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("KidsLoveParents","SettingChildFragment - onCreateView");
        if ( getActivity() instanceof RenewalSubActivity ) {
            mAct = (RenewalSubActivity) getActivity();
        }

        // The arguments are required: the child list under "custInfoArr", the slide items under
        // "slideItemArr" and the child's key under "key".
        Bundle b = getArguments();
        mCustInfoArr = b.getParcelableArrayList("custInfoArr");
        mSlideItemArr = b.getParcelableArrayList("slideItemArr");
        nKey = b.getInt("key");


        mRoot = inflater.inflate(R.layout.setting_child_fragment, container, false);
        photo_image         = (ImageView) mRoot.findViewById(R.id.photo_image);
        photo_view          = mRoot.findViewById(R.id.photo_view);
        photo_delete_view        = mRoot.findViewById(R.id.photo_delete_view);
        name_text           = (TextView) mRoot.findViewById(R.id.name_text);
        sex_text1_1         = (TextView) mRoot.findViewById(R.id.sex_text1_1);
        sex_text1_2         = (TextView) mRoot.findViewById(R.id.sex_text1_2);
        sex_text2_2         = (TextView) mRoot.findViewById(R.id.sex_text2_2);
        sex_text2_1         = (TextView) mRoot.findViewById(R.id.sex_text2_1);
        birth_text        = (TextView) mRoot.findViewById(R.id.birth_text);
        back_view           = mRoot.findViewById(R.id.back_view);
        save_view           = mRoot.findViewById(R.id.save_view);
        listview            = (ListView) mRoot.findViewById(R.id.listview);
        rect_layout 		= (LinearLayout) mRoot.findViewById(R.id.rect_layout);
        space_layout		= (ScalableLayout)mRoot.findViewById(R.id.space_layout);
        // The footer is inflated without a parent; it holds the school name and the lunch-info and
        // reset buttons.
        mFooter          = View.inflate(getContext(), R.layout.setting_child_list_item_footer, null);
        mSchoolSelectView = mFooter.findViewById(R.id.school_select_view);
        mLunchInfoView = mFooter.findViewById(R.id.lunch_info_view);
        mLunchInfoText = mFooter.findViewById(R.id.lunch_info_text);
        mInitView = mFooter.findViewById(R.id.init_view);
        mInitText = mFooter.findViewById(R.id.init_text);
        mSchoolName = (TextView) mFooter.findViewById(R.id.school_name);

        pref = getActivity().getSharedPreferences("photo",Activity.MODE_PRIVATE);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;         // 스크린 가로 길이 (픽셀 단위)
        int height = dm.heightPixels;       // 스크린 세로 길이 (픽셀 단위)

        // Width-to-height ratio; a 9:16 portrait screen gives 0.5625, equal to HD_RATIO, and keeps
        // the full top offset.
        float scaleWidth = (float) width / height;

        int nTopSize = HD_TOP_SIZE;

        // Only screens wider than 9:16 shrink the offset, by 10 units per started hundredth of
        // ratio. Example 1200x1920: ratio 0.625, 62.5 - 56.25 = 6.25, ceil gives 7, so nTopSize =
        // 366 - 70 = 296.
        if(scaleWidth > HD_RATIO){
            nTopSize = (int)(HD_TOP_SIZE - (Math.ceil(scaleWidth * 100 - HD_RATIO * 100))*10);
        }

        // Spacer placed with nTopSize; its top edge is measured after layout and saved as
        // imageRectTop for the crop screen.
        top_Space_layout = new LinearLayout(getActivity());
        space_layout.addView(top_Space_layout, 0, nTopSize, 0, 0);
        rect_line = new View(getActivity());

        int[] nRect = {576,576};

        // rect_line is sized from nRect; its right and bottom edges are recorded after layout as
        // rectLineRight and rectLineBottom.
        space_layout.addView(rect_line, 0,0, nRect[0], nRect[1]);

        // The footer views are read as ScalableLayout params so their scaled top can be moved when
        // a school is set.
        ScalableLayout.LayoutParams paramsLunchInfoView = (ScalableLayout.LayoutParams)mLunchInfoView.getLayoutParams();
        ScalableLayout.LayoutParams paramsLunchInfoText = (ScalableLayout.LayoutParams) mLunchInfoText.getLayoutParams();
        ScalableLayout.LayoutParams paramsInitView = (ScalableLayout.LayoutParams)mInitView.getLayoutParams();
        ScalableLayout.LayoutParams paramsInitText = (ScalableLayout.LayoutParams)mInitText.getLayoutParams();

        // Fills the editing fields from the child with key nKey; any exception is swallowed, so
        // the screen still builds with whatever values were set before it.
        try{
            setChildData();
        }catch (Exception e){

        }

        // The placeholder image depends on sex: k_img01 for "1", k_img02_1 otherwise.
        int nPhotoImg = R.drawable.k_img01;

        if (sSex.equals("1")) {
            nPhotoImg = R.drawable.k_img01;
        } else {
            nPhotoImg = R.drawable.k_img02_1;
        }

        // The delete button is shown only when the child already has a stored photo; choosing a
        // new one does not change it.
        if(!Util.nvl(sPhoto).equals("")){
            photo_delete_view.setVisibility(View.VISIBLE);
        }else{
            photo_delete_view.setVisibility(View.GONE);
        }

        // Without a school name the lunch and reset controls are hidden but keep their space
        // (INVISIBLE), and a no-lunch-info message is shown instead.
        if(Util.nvl(sSchoolNm).equals("")){
            mLunchInfoView.setVisibility(View.INVISIBLE);
            mLunchInfoText.setVisibility(View.INVISIBLE);
            mInitView.setVisibility(View.INVISIBLE);
            mInitText.setVisibility(View.INVISIBLE);
            mSchoolName.setText("급식 정보가 없습니다.");

        }else{

            // With a school set, the lunch-info and reset controls are moved to scaled tops 110
            // and 186 and made visible next to the school name.
            paramsLunchInfoView.setScale_Top(110);
            paramsLunchInfoText.setScale_Top(110);
            paramsInitView.setScale_Top(186);
            paramsInitText.setScale_Top(186);
            mLunchInfoView.setLayoutParams(paramsLunchInfoView);
            mLunchInfoText.setLayoutParams(paramsLunchInfoText);
            mInitView.setLayoutParams(paramsInitView);
            mInitText.setLayoutParams(paramsInitText);

            mInitView.setVisibility(View.VISIBLE);
            mInitText.setVisibility(View.VISIBLE);
            mLunchInfoView.setVisibility(View.VISIBLE);
            mLunchInfoText.setVisibility(View.VISIBLE);
            mSchoolName.setText(sSchoolNm);
        }



        // The adapter receives mGroupInfoArr, which setChildData has just filled; the belt reply
        // later rebuilds it and notifies the adapter.
        mAdapter = new SettingChildAdapter(getActivity(), mGroupInfoArr, mGradeInfoArr);


        //급식 사용 유무에 따라 푸터 표시
        if (sFoodChardYn.equals("N") && !sGroupBcd.equals("KI00005") ) {
            // addFooterView is called before setAdapter, which older platform versions require for
            // a footer to appear.
            listview.addFooterView(mFooter);
        }

        listview.setAdapter(mAdapter);



        // A stored photo is loaded over the sex placeholder, with the loader chosen by comparing
        // StaticObj.INTRO_GROUP_CD with a fixed group code; without a photo only the placeholder
        // drawable is shown.
        if(!Util.nvl(sPhoto).equals("")){
            if(!StaticObj.INTRO_GROUP_CD.equals("KI00000362")){
                Glide.with(getActivity()).load(sPhoto).placeholder(nPhotoImg).into(photo_image);
            }else{
                Util.ImageLoader(sPhoto, photo_image);
            }
        }else{
            Glide.with(getActivity()).load(nPhotoImg).into(photo_image);
        }

        name_text.setText(sName);
        birth_text.setText(sBirth);

        // Runs once after the first layout pass: the listener removes itself, then stores the
        // measured edges of rect_line, rect_layout and the spacer in "photo", where they become
        // the rect extras sent to CustCropActivity.
        rect_line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                rect_line.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("rectLineRight",rect_line.getRight());
                editor.putInt("rectLineBottom",rect_line.getBottom());
                editor.putInt("rectLeft",rect_layout.getLeft());
                editor.putInt("rectTop",rect_layout.getTop());
                editor.putInt("rectRight",rect_layout.getRight());
                editor.putInt("rectBottom",rect_layout.getBottom());
                editor.putInt("rectWidth", rect_layout.getWidth());
                editor.putInt("rectHeight",rect_layout.getHeight());
                editor.putInt("imageRectTop",top_Space_layout.getTop());
                editor.commit();
            }
        });

        // Shows the sex views for the loaded sSex before any click handler can change it.
        setSexView();
        setOnClickEvent();

        // The belt query must follow setChildData, since it sends sGroupCdArr and sCustIdArr,
        // which setChildData fills.
        KIDSLOVE_S_BELT_INFO_ALL();

        // Creates the PHOTO_UPLOAD folder up front, since camera output and picker copies are
        // written into it by file name.
        File dirFile = new File(StaticObj.setAppDataPath("PHOTO_UPLOAD",getActivity()));

        if(!dirFile.exists()){
            dirFile.mkdirs();
        }

        return mRoot;
    }



    /**
     * Wires every click on the screen; the sex and birth handlers only change local fields, and
     * nothing reaches the server until save or photo delete is confirmed.
     */
    private void setOnClickEvent(){
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving; onDestroyView then deletes any cropped file not yet
                // uploaded.
                getFragmentManager().popBackStack();
            }
        });
        // Each sex listener sits on a view visible only in the other state, so a tap flips the
        // choice: in state "1" sex_text1_2 is shown and sets "2", in state "2" sex_text2_1 is
        // shown and sets "1".
        sex_text2_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sSex = "1";
                setSexView();
            }
        });
        sex_text1_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sSex = "2";
                setSexView();
            }
        });

        photo_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                try{
                    // Labels and codes are matched by index; tapping index 1 passes "album" to
                    // photoPopSelect, and "cancel" matches neither branch there, so it just closes
                    // the list.
                    final String[] data = {"카메라", "앨범", "취소"};
                    final String[] photoValueArr = {"camera", "album", "cancel"};

                    AlertDialog.Builder alertdialog = new AlertDialog.Builder(getActivity());
                    alertdialog.setTitle("프로필 사진")
                            .setItems(data, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    photoPopSelect(photoValueArr[which], v);
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });

                    AlertDialog alert = alertdialog.create();
                    alert.show();
                }catch(Exception e){

                }


            }
        });

        photo_delete_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deleting needs confirmation; on confirm the update runs at once with "delete" as
                // the photo value and without the progress dialog, and it also sends the current
                // sSex and sBirth, so unsaved sex or birth edits are saved with it.
                new AlertDialog.Builder(getActivity()).setTitle("자녀 프로필 삭제")
                        .setMessage("사진을 삭제하시겠습니까?")
                        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                sUpdatePhotoFile = "delete";

                                KIDSLOVE_U_CUST_SEX(sUpdatePhotoFile);
                            }
                        })
                        .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();

            }
        });

        save_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo is uploaded first only when a cropped file and its names are all set.
                // The upload result arrives as what FILE_UPLOAD_RESULT, and on success the server's
                // file name is passed to the customer update. Without a new photo the customer
                // update runs with an empty photo value.
                if(!Util.nvl(sFilePath).equals("") && !Util.nvl(sThumbFilePath).equals("") && !Util.nvl(sFileName).equals("")){
                    progressShow();

                    FileUpload fileUpload = new FileUpload(getActivity(), mHandler, sFilePath, sFileName, sGroupCd, sCustId);
                }else{
                    progressShow();
                    KIDSLOVE_U_CUST_SEX("");
                }
            }
        });
        // Opens a date picker seeded from the current sBirth through Util.getCalendarDate; the
        // chosen date comes back through the date listener.
        birth_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Util.getCalendarDate(sBirth);
            new DatePickerDialog(getActivity(), date, cal.get(Calendar.YEAR), cal
                .get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Looks up this child's entry by customer id and hands its group code, school name and
        // food chart to the activity, with empty strings for the last two arguments; with no match
        // every value stays empty.
        mSchoolSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupCd = "";
                String sSchoolNm = "";
                String sFoodChart = "";

                for (CustInfoItem custInfoItem : mCustInfoArr) {
                    if (custInfoItem.getCustId().equals(sCustId)) {
                        groupCd = custInfoItem.getGroupCd();
                        sSchoolNm = custInfoItem.getSchoolNm();
                        sFoodChart = custInfoItem.getFoodChart();
                        break;
                    }
                }

                mAct.onLunchInfoTouch(groupCd, sCustId, sSchoolNm, sFoodChart, "","");
            }
        });

        // Same lookup as the school-select button, but also passes the entry's
        // getATPT_OFCDC_SC_CODE and getSD_SCHUL_CODE values.
        mLunchInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupCd = "";
                String sSchoolNm = "";
                String sFoodChart = "";
                String sdSchulCode = "";
                String atptOfcdcScCode = "";

                for (CustInfoItem custInfoItem : mCustInfoArr) {
                    if (custInfoItem.getCustId().equals(sCustId)) {
                        groupCd = custInfoItem.getGroupCd();
                        sSchoolNm = custInfoItem.getSchoolNm();
                        sFoodChart = custInfoItem.getFoodChart();
                        atptOfcdcScCode = custInfoItem.getATPT_OFCDC_SC_CODE() ;
                        sdSchulCode = custInfoItem.getSD_SCHUL_CODE();
                        break;
                    }
                }

                mAct.onLunchInfoTouch(groupCd, sCustId, sSchoolNm, sFoodChart, atptOfcdcScCode,sdSchulCode);
            }
        });

        mInitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset asks for confirmation; "아니오" and cancelling only close the dialog.
                new AlertDialog.Builder(getActivity())
                        .setMessage("초기화 하시겠습니까?")
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The reply arrives as what KIDSLOVE_D_INFO_FOOD. On success the
                                // footer is reset to the "no lunch info" state and the activity is
                                // told to clear this child's lunch info.
                                KIDSLOVE_D_INFO_FOOD(sGroupCd, sCustId);
                            }
                        })
                        .setNegativeButton("아니오",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        }).show();
            }
        });
    }

    /**
     * Acts on the code from the photo menu: "camera" prepares file names and starts capture,
     * "album" opens the system photo picker, any other code does nothing.
     */
    private void photoPopSelect(String uri, View v) {
        if (Util.nvl(uri).equals("camera")) {
            // Names are built from the current epoch seconds and Util.getRandomNum(); the
            // full-size and thumbnail names each call it, so they need not share the random part,
            // e.g. T_R1.jpg and thumb_T_R2.jpg.
            String nowTime = Long.toString(System.currentTimeMillis()/1000);
            String fileName = nowTime + "_" + Util.getRandomNum() + ".jpg";
            String thumbFileName = "thumb_" + nowTime + "_" + Util.getRandomNum() + ".jpg";

            String outFilePath = StaticObj.setAppDataPath("PHOTO_UPLOAD",getActivity()) + "/" + fileName;
            String outThumbFilePath = StaticObj.setAppDataPath("PHOTO_UPLOAD",getActivity()) + "/" + thumbFileName;

            // The names are saved in "photo" before capture so onActivityResult can find the
            // output file; commit writes them synchronously before the camera starts.
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("outFilePath",outFilePath);
            editor.putString("outThumbFilePath",outThumbFilePath);
            editor.putString("dirPath",StaticObj.setAppDataPath("PHOTO_UPLOAD",getActivity()));
            editor.putString("fileName",fileName);
            editor.putString("thumbFileName",thumbFileName);
            editor.commit();

            goCamera(v);
        } else if (Util.nvl(uri).equals("album")) {
            goAlbum();
        }
    }

    /**
     * Starts capture into dirPath/fileName read from "photo", so photoPopSelect must have stored
     * them first. With CAMERA denied it only asks for the permission through
     * Util.requestPermission and starts nothing, so the user has to tap again.
     */
    public void goCamera(View v) {

        if ( ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED ) {  // 카메라 권한 체크
            Util.requestPermission(Manifest.permission.CAMERA,v,getActivity());
        } else {
            Intent intent = new Intent (android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(),getContext().getPackageName() + ".provider",new File(pref.getString("dirPath",""),pref.getString("fileName",""))));
            }else{
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pref.getString("dirPath",""),pref.getString("fileName",""))));
            }

            // The result comes back to onActivityResult as PICK_FROM_CAMERA, with the image
            // written to the output file.
            startActivityForResult(intent, PICK_FROM_CAMERA);
        }
    }

    /**
     * Opens the system photo picker limited to images; its result goes to the pickMultipleMedia
     * callback, not to onActivityResult.
     */
    public void goAlbum() {

        pickMultipleMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());

    }
    /**
     * Registered in a field initializer because registerForActivityResult must be called before
     * the fragment is started. The callback resolves the picked item to a file path, copies it
     * into PHOTO_UPLOAD under a new name and opens CustCropActivity on that copy with the stored
     * crop rectangle.
     */
    public ActivityResultLauncher<PickVisualMediaRequest> pickMultipleMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),uri -> {


            try {
                String imgPath = getPathFromUri(getActivity(), uri);

                String nowTime = Long.toString(System.currentTimeMillis()/1000);
                String fileName = nowTime + "_" + Util.getRandomNum() + ".jpg";
                String thumbFileName = "thumb_" + nowTime + "_" + Util.getRandomNum() + ".jpg";

                String outFilePath = StaticObj.setAppDataPath("PHOTO_UPLOAD",getActivity()) + "/" + fileName;
                String outThumbFilePath = StaticObj.setAppDataPath("PHOTO_UPLOAD",getActivity()) + "/" + thumbFileName;

                SharedPreferences.Editor editor = pref.edit();
                editor.putString("outFilePath",outFilePath);
                editor.putString("outThumbFilePath",outThumbFilePath);
                editor.putString("dirPath",StaticObj.setAppDataPath("PHOTO_UPLOAD",getActivity()));
                editor.putString("fileName",fileName);
                editor.putString("thumbFileName",thumbFileName);
                // apply updates the in-memory preferences at once, so the reads just below already
                // see the new names.
                editor.apply();


                // Passes the source path and the target dirPath/fileName, the same file stored as
                // outFilePath that the crop screen receives, to ImageUtil.SaveBitmapToFileCache.
                ImageUtil.SaveBitmapToFileCache(imgPath, pref.getString("dirPath",""), pref.getString("fileName",""), 1500);

                Intent shareBtn = new Intent(getActivity(), CustCropActivity.class);
                shareBtn.putExtra("filePath",pref.getString("outFilePath",""));
                shareBtn.putExtra("thumbFilePath",pref.getString("outThumbFilePath",""));
                shareBtn.putExtra("fileName",pref.getString("fileName",""));
                shareBtn.putExtra("thumbFileName",pref.getString("thumbFileName",""));
                // The rect values come from the one-time layout listener; when none has been
                // stored, each extra falls back to 0.
                shareBtn.putExtra("rectLineRight",pref.getInt("rectLineRight",0));
                shareBtn.putExtra("rectLineBottom",pref.getInt("rectLineBottom",0));
                shareBtn.putExtra("rectLeft",pref.getInt("rectLeft",0));
                shareBtn.putExtra("rectTop",pref.getInt("rectTop",0));
                shareBtn.putExtra("rectRight",pref.getInt("rectRight",0));
                shareBtn.putExtra("rectBottom",pref.getInt("rectBottom",0));
                shareBtn.putExtra("rectWidth",pref.getInt("rectWidth",0));
                shareBtn.putExtra("rectHeight",pref.getInt("rectHeight",0));
                shareBtn.putExtra("imageRectTop",pref.getInt("imageRectTop",0));

                // The crop result returns to onActivityResult as GO_CROP_IMAGE.
                startActivityForResult(shareBtn, GO_CROP_IMAGE);





            } catch (Exception e) {
                // Any failure in these steps, such as a path that cannot be resolved, is only
                // logged, and no crop screen opens.
                Log.e("ImageProcessing", "Error processing image: " + e.getMessage());
            }

    });

    /**
     * Shows one pair of sex views and hides the other based on sSex passed through Util.nvl; only
     * "1" selects the first pair.
     */
    private void setSexView(){
        if (Util.nvl(sSex).equals("1")) {
            sex_text1_1.setVisibility(View.VISIBLE);
            sex_text1_2.setVisibility(View.VISIBLE);
            sex_text2_1.setVisibility(View.GONE);
            sex_text2_2.setVisibility(View.GONE);
        } else {
            sex_text1_1.setVisibility(View.GONE);
            sex_text1_2.setVisibility(View.GONE);
            sex_text2_1.setVisibility(View.VISIBLE);
            sex_text2_2.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Copies the picked date into mCalendar; monthOfYear is zero-based, matching Calendar.MONTH.
     */
    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mCalendar.set(Calendar.YEAR, year);
            mCalendar.set(Calendar.MONTH, monthOfYear);
            mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        }

    };

    /**
     * Formats mCalendar as yyyy-MM-dd, so picker month index 0 prints as 01, and shows it; the
     * value reaches the server only with the next update.
     */
    private void updateLabel() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sBirth = sdf.format(mCalendar.getTime());
        birth_text.setText(sBirth);
    }


    /**
     * Deletes the cropped files not yet uploaded and clears their names, so a view rebuilt on this
     * retained instance cannot upload a stale photo.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try{
            new File(sFilePath).delete();
            new File(sThumbFilePath).delete();
        }catch(Exception e){}
        sFilePath = "";
        sThumbFilePath = "";
        sFileName = "";

        try {
            // dispatchOnGlobalLayout runs any listener still registered, so the rectangle is
            // written even if no layout pass happened; after the first pass the listener has
            // already removed itself and this does nothing.
            rect_line.getViewTreeObserver().dispatchOnGlobalLayout();
        }catch(Exception e){

        }
        System.gc();
    }





    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Walks every child, copies the one whose key equals nKey into the editing fields and adds its
     * group, part and belt names as a row in mGroupInfoArr. The list is cleared first so the belt
     * reply can call this again without duplicating rows. If several items share the key each adds
     * a row and the last one sets the fields; if none does, the fields keep their values and the
     * list stays empty.
     */
    private void setChildData() {
        mGroupInfoArr.clear();
        for (int i = 0; i < mCustInfoArr.size(); i++) {
            if (mCustInfoArr.get(i).getKey() == nKey) {
                sName = mCustInfoArr.get(i).getCustNm();
                // The sex code is read from getEtc2, the same field the save reply writes sSex
                // back into.
                sSex = mCustInfoArr.get(i).getEtc2();
                sBirth = mCustInfoArr.get(i).getBirthDay();
                sPhoto = mCustInfoArr.get(i).getPhotoFile();
                sGroupCd = mCustInfoArr.get(i).getGroupCd();
                sCustId = mCustInfoArr.get(i).getCustId();
                sSchoolNm = mCustInfoArr.get(i).getSchoolNm();
                sFoodChardYn = mCustInfoArr.get(i).getFoodChart();
                sGroupBcd =  mCustInfoArr.get(i).getGroupBCd();

                CustInfoItem item = new CustInfoItem();
                item.setGroupCd(mCustInfoArr.get(i).getGroupCd());
                item.setGroupNm(mCustInfoArr.get(i).getGroupNm());
                item.setPartNm(mCustInfoArr.get(i).getPartNm());
                item.setBeltNm(mCustInfoArr.get(i).getBeltNm());
                mGroupInfoArr.add(item);

                sGroupCdArr = sGroupCd;
                sCustIdArr = sCustId;
            }
        }


    }



    /**
     * Handles results of camera capture and cropping started from this fragment; the picker uses
     * its own callback. Only RESULT_OK and RESULT_CANCELED are acted on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                // For a GO_GALLERY result the chosen content URI is resolved to a path and copied
                // under a new name, then cropped, the same steps as the picker callback.
                case GO_GALLERY:
                    String imgPath = getRealPathFromURI(data.getData());
                    // 이미지 경로에대한 파일을 만든다.

                    String nowTime = Long.toString(System.currentTimeMillis()/1000);
                    String fileName = nowTime + "_" + Util.getRandomNum() + ".jpg";
                    String thumbFileName = "thumb_" + nowTime + "_" + Util.getRandomNum() + ".jpg";

                    String outFilePath = StaticObj.setAppDataPath("PHOTO_UPLOAD",getActivity())+ "/" + fileName;
                    String outThumbFilePath = StaticObj.setAppDataPath("PHOTO_UPLOAD",getActivity())+ "/" + thumbFileName;

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("outFilePath",outFilePath);
                    editor.putString("outThumbFilePath",outThumbFilePath);
                    editor.putString("dirPath",StaticObj.setAppDataPath("PHOTO_UPLOAD",getActivity()));
                    editor.putString("fileName",fileName);
                    editor.putString("thumbFileName",thumbFileName);
                    editor.commit();


                    ImageUtil.SaveBitmapToFileCache(imgPath, pref.getString("dirPath",""), pref.getString("fileName",""), 1500);

                    Intent i = new Intent(getActivity(), CustCropActivity.class);
                    i.putExtra("filePath",pref.getString("outFilePath",""));
                    i.putExtra("thumbFilePath",pref.getString("outThumbFilePath",""));
                    i.putExtra("fileName",pref.getString("fileName",""));
                    i.putExtra("thumbFileName",pref.getString("thumbFileName",""));
                    i.putExtra("rectLineRight",pref.getInt("rectLineRight",0));
                    i.putExtra("rectLineBottom",pref.getInt("rectLineBottom",0));
                    i.putExtra("rectLeft",pref.getInt("rectLeft",0));
                    i.putExtra("rectTop",pref.getInt("rectTop",0));
                    i.putExtra("rectRight",pref.getInt("rectRight",0));
                    i.putExtra("rectBottom",pref.getInt("rectBottom",0));
                    i.putExtra("rectWidth",pref.getInt("rectWidth",0));
                    i.putExtra("rectHeight",pref.getInt("rectHeight",0));
                    i.putExtra("imageRectTop",pref.getInt("imageRectTop",0));
                    startActivityForResult(i, GO_CROP_IMAGE);
                    break;

                // The camera has written to outFilePath; ImageUtil.setPortraitRotate receives that
                // path plus dirPath and fileName before the same file is sent to cropping.
                case PICK_FROM_CAMERA:

                    ImageUtil.setPortraitRotate(pref.getString("outFilePath",""),pref.getString("dirPath",""),pref.getString("fileName",""));

                    Intent i2 = new Intent(getActivity(), CustCropActivity.class);
                    i2.putExtra("filePath",pref.getString("outFilePath",""));
                    i2.putExtra("thumbFilePath",pref.getString("outThumbFilePath",""));
                    i2.putExtra("fileName",pref.getString("fileName",""));
                    i2.putExtra("thumbFileName",pref.getString("thumbFileName",""));
                    i2.putExtra("rectLineRight",pref.getInt("rectLineRight",0));
                    i2.putExtra("rectLineBottom",pref.getInt("rectLineBottom",0));
                    i2.putExtra("rectLeft",pref.getInt("rectLeft",0));
                    i2.putExtra("rectTop",pref.getInt("rectTop",0));
                    i2.putExtra("rectRight",pref.getInt("rectRight",0));
                    i2.putExtra("rectBottom",pref.getInt("rectBottom",0));

                    i2.putExtra("rectWidth",pref.getInt("rectWidth",0));
                    i2.putExtra("rectHeight",pref.getInt("rectHeight",0));
                    i2.putExtra("imageRectTop",pref.getInt("imageRectTop",0));

                    startActivityForResult(i2, GO_CROP_IMAGE);

                    break;

                // setResultData keeps the cropped paths for save and shows the preview.
                case GO_CROP_IMAGE:
                    setResultData(data);

                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled crop deletes the source copy at outFilePath, if it is an existing file,
            // so abandoned captures and picker copies do not stay in PHOTO_UPLOAD.
            if (requestCode == GO_CROP_IMAGE) {
                try{
                    if(!Util.nvl(pref.getString("outFilePath","")).equals("")) {
                        File f = new File(pref.getString("outFilePath",""));
                        if (f.isFile()) {
                            f.delete();
                        }
                    }
                }catch (Exception e){

                }
            }
        }
    }

    protected String getRealImagePath(Uri imgUri) {
        String[] proj = { MediaStore.Images.ImageColumns.DATA };
        Cursor cursor = getActivity().managedQuery(imgUri, proj, null, null, null);

        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String imagePath = null;
        try {
            imagePath = cursor.getString(columnIndex);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        getActivity().startManagingCursor(cursor);
        return imagePath;
    }

    /**
     * Reads the DATA column of the first row for the URI from the content resolver; the cursor is
     * closed in finally even when reading throws, and the exception passes on to the picker
     * callback.
     */
    private String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } finally {
            cursor.close();
        }
    }


    /**
     * Queries only the DATA column and returns its value from the first row, or null when the
     * query has no rows; the cursor is closed in both cases.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        String result = null;
        if (cursor.moveToFirst()) {
            int column_idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            result = cursor.getString(column_idx);
        }
        cursor.close();
        return result;
    }



    /**
     * Takes the crop screen's result; a null Intent leaves the previous selection. Earlier cropped
     * files are deleted before the new paths replace them, so an older crop does not stay on disk,
     * and the preview is loaded from the local file over the sex placeholder.
     */
    public void setResultData(Intent data) {
        if (data == null) {
            return;
        }

        try {
            if(!Util.nvl(sFilePath).equals("")){
                new File(sFilePath).delete();
            }
            if(!Util.nvl(sThumbFilePath).equals("")){
                new File(sThumbFilePath).delete();
            }
        } catch (Exception e) {
        }

        // These extras set the three values that the save button checks before uploading.
        sFilePath = data.getStringExtra("filePath");
        sThumbFilePath = data.getStringExtra("thumbFilePath");
        sFileName = data.getStringExtra("fileName");
        String sFileName = data.getStringExtra("thumbFileName");


        if(!Util.nvl(sFilePath).equals("")){
            Uri imgUri = Uri.fromFile(new File(sFilePath));
            int nPhotoImg;

            if (sSex.equals("1")) {
                nPhotoImg = R.drawable.k_img01;
            } else {
                nPhotoImg = R.drawable.k_img02_1;
            }

            Glide.with(getActivity()).load(imgUri).placeholder(nPhotoImg).into(photo_image);
        }

    }


    /**
     * Sends the profile update with parameters in this order: group code, sex, birth date,
     * customer id, photo value, a fixed description and an empty string. The photo value is "" to
     * keep, "delete" to remove, or the uploaded file name, e.g. an upload returning abc.jpg makes
     * the fifth parameter abc.jpg.
     */
    private void KIDSLOVE_U_CUST_SEX(String strPhotoFile) {//자녀 수정
        ArrayList<String> param = new ArrayList<String>();
        param.add(sGroupCdArr);
        param.add(sSex);
        param.add(sBirth);
        param.add(sCustIdArr);
        param.add(strPhotoFile);
        param.add("cust birthday, sex, photo change");
        param.add("");
        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_U_CUST_SEX");//프로시저명
        // The return flag comes back as msg.what, so KIDSLOVE_U_CUST_SEX is handled by the matching
        // case in mHandler.
        pd.setReturnFlag(CommonInfo.KIDSLOVE_U_CUST_SEX);//조회타입
        pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD); //902 ExecuteNonQuery() 로우의 수만 반환
        pd.setParamArr(param);
        HttpClientRequest_RX httpClientTest = new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    /**
     * Asks the server for belt rows of this child's group code and customer id; the reply updates
     * belt names in mCustInfoArr and rebuilds the list.
     */
    private void KIDSLOVE_S_BELT_INFO_ALL() {//자녀 벨트 정보 조회
        ArrayList<String> param = new ArrayList<String>();
        param.add(sGroupCdArr);
        param.add(sCustIdArr);
        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_S_BELT_INFO_ALL");//프로시저명
        pd.setReturnFlag(CommonInfo.KIDSLOVE_S_BELT_INFO_ALL);//조회타입
        pd.setReturnType(CommonInfo.RETURN_TYPE_ROW); //900 OBJECT 형식으로 반환 ,901 List 형식으로 반환
        pd.setOutputCount(0); // 카운트값 반환 , 없을경우 0 처리
        pd.setParamArr(param);
        // Expects 9 fields per row and no output count. The reply is handled in case
        // KIDSLOVE_S_BELT_INFO_ALL.
        pd.setFieldCount(9);
        HttpClientRequest_RX httpClientTest = new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    /**
     * Receives every server and upload reply on the main thread, keyed by msg.what, so the cases
     * can touch views directly. Replies are dropped once the activity is gone or finishing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if(getActivity() == null || getActivity().isFinishing()){
                return;
            }
            switch (msg.what) {
                // On upload success msg.obj carries the server file name, which is kept in
                // sUpdatePhotoFile and sent as the photo value; the progress dialog stays up until
                // the update reply. On failure it is closed with a message.
                case CommonInfo.FILE_UPLOAD_RESULT://사진 업로드 결과
                    if (msg.arg1 == CommonInfo.FILE_UPLOAD_SUCCESS) {//success
                        String msgObj = (String) msg.obj;
                        sUpdatePhotoFile = msgObj;
                        KIDSLOVE_U_CUST_SEX(sUpdatePhotoFile);
                    } else {
                        progressDismiss();
                        Toast.makeText(getContext(),"변경에 실패했습니다.\n다시 시도해주세요.",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CommonInfo.KIDSLOVE_S_BELT_INFO_ALL: // 벨트 정보 가져오기
                    // A reply arrived, so the background retry count starts over.
                    mServerRetryCount2 = 0;
                    ArrayList<HashMap<String, Object>> callBeltInfoArr = new ArrayList<>();
                    // rowSet holds one map per row; for each row, every child entry whose cust_id
                    // matches gets that row's belt_nm. Example: a row with cust_id A and belt_nm X
                    // sets X on each entry with id A, and setChildData then copies it into the
                    // list row.
                    callBeltInfoArr.addAll((ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) msg.obj).get("rowSet"));
                    for (int i = 0; i < callBeltInfoArr.size(); i++) {
                        for(int j = 0; j < mCustInfoArr.size(); j++){
                            if(Util.nvl((String) callBeltInfoArr.get(i).get("cust_id")).equals(Util.nvl(mCustInfoArr.get(j).getCustId()))){
                                mCustInfoArr.get(j).setBeltNm(Util.nvl((String) callBeltInfoArr.get(i).get("belt_nm")));
                            }
                        }
                    }
                    try {
                        setChildData();
                    }catch(Exception e){}
                    mAdapter.setGroupInfoArr(mGroupInfoArr);
                    mAdapter.notifyDataSetChanged();
                    break;
                case CommonInfo.KIDSLOVE_D_INFO_FOOD:
                    mServerRetryCount = 0;

                    // arg1 of 1 means success: the activity is told this child has no lunch info,
                    // and the footer returns to the same no-lunch state that onCreateView shows
                    // without a school name.
                    if (msg.arg1 == 1) {//success

                        if (mAct != null) {
                            mAct.setLunchInfo(sCustId, "");
                        }

                        mLunchInfoView.setVisibility(View.INVISIBLE);
                        mLunchInfoText.setVisibility(View.INVISIBLE);
                        mInitView.setVisibility(View.INVISIBLE);
                        mInitText.setVisibility(View.INVISIBLE);
                        mSchoolName.setText("급식 정보가 없습니다.");

                        Toast.makeText(getContext(), "초기화 되었습니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "실패하였습니다.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CommonInfo.KIDSLOVE_U_CUST_SEX:

                    // The progress dialog from save is closed whatever the result.
                    progressDismiss();

                    if (msg.arg1 == 1) {//success
                       Toast.makeText(getContext(),"변경되었습니다.", Toast.LENGTH_SHORT).show();
                        mServerRetryCount = 0;

                        // On success the activity's child list is updated for every entry with
                        // this customer id: the photo becomes IMAGE_DOMAIN plus the file name, or
                        // "" for "delete", and is left alone when the photo value is empty; the
                        // age in etc1 is recomputed from sBirth, along with birth date and sex.
                        try{
                            if(mAct != null){
                                for(int i = 0; i < mAct.mCustInfoArr.size(); i++) {
                                    if (mAct.mCustInfoArr.get(i).getCustId().equals(sCustId)) {

                                        if (!Util.nvl(sUpdatePhotoFile).equals("")) {
                                            mAct.mCustInfoArr.get(i).setPhotoFile(sUpdatePhotoFile.equals("delete") ? "" : StaticObj.IMAGE_DOMAIN + sUpdatePhotoFile);
                                            mAct.mCustInfoArr.get(i).setDefaultPhotoFile(sUpdatePhotoFile.equals("delete") ? "" : StaticObj.IMAGE_DOMAIN + sUpdatePhotoFile);
                                        }

                                        mAct.mCustInfoArr.get(i).setEtc1(Util.birthDayToAge(sBirth) + "");
                                        mAct.mCustInfoArr.get(i).setBirthDay(sBirth);
                                        mAct.mCustInfoArr.get(i).setEtc2(sSex);


                                        for(int j = 0; j < mAct.mCustInfoArr.size(); j++){
                                            if(mAct.mCustInfoArr.get(i).getCustId().equals(mAct.mCustInfoArr.get(j).getCustId())){
                                                if (!Util.nvl(sUpdatePhotoFile).equals("")) {
                                                    mAct.mCustInfoArr.get(j).setPhotoFile(sUpdatePhotoFile.equals("delete") ? "" : StaticObj.IMAGE_DOMAIN + sUpdatePhotoFile);
                                                    mAct.mCustInfoArr.get(j).setDefaultPhotoFile(sUpdatePhotoFile.equals("delete") ? "" : StaticObj.IMAGE_DOMAIN + sUpdatePhotoFile);
                                                }
                                                mAct.mCustInfoArr.get(j).setEtc1(Util.birthDayToAge(sBirth) + "");
                                                mAct.mCustInfoArr.get(j).setBirthDay(sBirth);
                                                mAct.mCustInfoArr.get(i).setEtc2(sSex);
                                            }
                                        }
                                    }
                                }
                            }

                            // The local cropped files are deleted and every pending photo field is
                            // cleared, so the next save without a new crop sends an empty photo
                            // value.
                            try {
                                new File(sFilePath).delete();
                                new File(sThumbFilePath).delete();
                            } catch (Exception e) {
                            }

                            sFilePath = "";
                            sThumbFilePath = "";
                            sFileName = "";
                            sUpdatePhotoFile = "";

                            if(mAct != null) {
                                // Asks the activity to reload its slide content from the updated
                                // list.
                                mAct.SlideContentReload();
                            }

                        } catch (Exception e) {
                        }
                        // Broadcasts locally that the selected child changed, with its customer id
                        // and the slide items from the arguments; this is sent even if the list
                        // update above threw.
                        if(mAct != null) {
                            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
                            Intent favoriteUpdateIntent = new Intent();
                            favoriteUpdateIntent.putExtra("selectCust",sCustId);
                            favoriteUpdateIntent.putParcelableArrayListExtra("slideItemArr", mSlideItemArr);  //전체 리스트 items 전달
                            favoriteUpdateIntent.setAction("com.galrevan.exmanuser.broadcast.favorite.update.refresh");
                            localBroadcastManager.sendBroadcast(favoriteUpdateIntent);
                        }
                    } else {
                        Toast.makeText(getContext(),"변경에 실패했습니다.\n다시 시도해주세요.",Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Foreground failures: serverErrAlertShow blocks a second alert while one is
                // pending, and msg.obj is the ParamData of the failed request so it can be sent
                // again. A parameter error changes only the message text.
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String message = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if(msg.what == CommonInfo.PARAMETER_ERROR){
                            message = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(message, (ParamData) msg.obj);
                    }
                    break;
                // Background failures use their own flag and counter and only retry silently; no
                // dialog is shown.
                case CommonInfo.SERVER_CONNECT_ERROR_BACK:
                case CommonInfo.PARAMETER_ERROR_BACK:
                case CommonInfo.SERVER_TIME_OUT_BACK:
                    if (!serverErrAlertShow2) {
                        serverErrAlertShow2 = true;
                        String message = "";
                        serverConnectError_Back(message, (ParamData) msg.obj);
                    }
                    break;
            }
        }
    };
    /**
     * Automatic retries used for the current foreground request; a successful reply resets it to
     * 0, and a delayed retry is skipped once it is 0.
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;
    /**
     * Same counter and alert flag pair for background requests.
     */
    private int mServerRetryCount2 = 0;
    private boolean serverErrAlertShow2 = false;

    /**
     * Resends the failed request silently after 1000 ms until mServerRetryCount reaches
     * StaticObj.SERVER_RETRY_MAX_COUNT, then resets the count, closes the progress dialog and asks
     * the user. If the limit were 2, the first two failures retry at counts 1 and 2 and the third
     * shows the dialog.
     */
    private void serverConnectError(String message, final ParamData paramData){
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that reset the count during the delay cancels this resend.
                        if (mServerRetryCount > 0) {
                            HttpClientRequest_RX httpClientTest = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);
                return;
            }
            mServerRetryCount = 0;
            progressDismiss();
            new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton("예", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            serverErrAlertShow = false;
                            progressShow();
                            // Choosing "예" sets StaticObj.TIMEOUT_SERVER_INFO_CHANGE and resends
                            // with progress shown; any choice or cancel frees the alert flag for
                            // the next error.
                            StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                            HttpClientRequest_RX httpClientTest = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    })
                    .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            serverErrAlertShow = false;
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            serverErrAlertShow = false;
                        }
                    }).show();
        } catch (Exception e) {
        }
    }
    /**
     * Silent version for background requests: retries after 1000 ms while under the limit, then
     * resets the counter without telling the user.
     */
    private void serverConnectError_Back(String message, final ParamData paramData){
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount2) {
                mServerRetryCount2++;
                serverErrAlertShow2 = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mServerRetryCount2 > 0) {
                            HttpClientRequest_RX httpClientTest = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);
                return;
            }
            mServerRetryCount2 = 0;
        } catch (Exception e) {
        }
    }

    /**
     * Null-checked and exception-guarded, so it can be called when no dialog was ever shown or the
     * window is gone.
     */
    private void progressDismiss() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Closes any earlier dialog first, so only the newest one is held in mProgressDialog and a
     * later dismiss closes it.
     */
    private void progressShow() {
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {
        }
    }

    private void KIDSLOVE_S_INFO_FOOD(String sGroupCd, String sCustId) {
        ArrayList<String> param = new ArrayList<String>();
        param.add(sGroupCd);
        param.add(sCustId);
        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_S_INFO_FOOD");//프로시저명
        pd.setReturnFlag(CommonInfo.KIDSLOVE_S_INFO_FOOD);//조회타입
        pd.setReturnType(CommonInfo.RETURN_TYPE_ROW); //900 OBJECT 형식으로 반환 ,901 List 형식으로 반환
        pd.setParamArr(param);
        // Expects 13 fields per row. The reply flag is KIDSLOVE_S_INFO_FOOD.
        pd.setFieldCount(13);
        HttpClientRequest_RX httpClientTest = new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    /**
     * Sends the lunch-info reset for the given group code and customer id, which the reset button
     * passes from this child's fields.
     */
    private void KIDSLOVE_D_INFO_FOOD(String sGroupCd, String sCustId) {
        ArrayList<String> param = new ArrayList<String>();
        param.add(sGroupCd);
        param.add(sCustId);
        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_D_INFO_FOOD");//프로시저명
        pd.setReturnFlag(CommonInfo.KIDSLOVE_D_INFO_FOOD);//조회타입
        // Only the affected row count comes back, under flag KIDSLOVE_D_INFO_FOOD.
        pd.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD); //902 ExecuteNonQuery() 로우의 수만 반환
        pd.setParamArr(param);
        HttpClientRequest_RX httpClientTest = new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }
}
