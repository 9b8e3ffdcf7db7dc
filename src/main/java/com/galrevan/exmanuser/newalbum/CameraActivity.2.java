package com.galrevan.exmanuser.newalbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_H;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_H2;
import com.galrevan.exmanuser.album.camera.ImageListAdapter_V;
import com.galrevan.exmanuser.album.rotatable.RotatableImageView;
import com.galrevan.exmanuser.album.rotatable.RotatableTextView;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import com.galrevan.permission.WellPermission;

/**
 * Camera screen with three parallel layout variants: vertical (_v) and two horizontal ones (_h,
 * _h2). Their sizes, lists and session values come from the launching intent.
 */
public class CameraActivity extends Activity {

    private GestureDetector mGestureDetector;
    private ImageListAdapter_V adapter_v;
    private ImageListAdapter_H adapter_h;
    private ImageListAdapter_H2 adapter_h2;

    private MyOrientationEventListener mOrientationListener;

    private LinearLayout unit_layout_h;
    private LinearLayout unit_layout_h2;

    private LinearLayout overlay_layout_hide_h;
    private LinearLayout overlay_layout_hide_h2;
    private LinearLayout overlay_layout_hide_v;

    private View show_h;
    private View show_h2;
    private View show_v;

    private View hide_h;
    private View hide_h2;
    private View hide_v;

    private RotatableTextView photo_size_text_h;
    private RotatableTextView photo_size_text_h2;
    private RotatableTextView photo_size_text_v;

    private RotatableImageView top_menu_1_v;
    private RotatableImageView top_menu_2_v;
    private RotatableImageView top_menu_3_v;
    private RotatableImageView top_menu_4_v;
    private RotatableImageView top_menu_5_v;

    private RotatableImageView top_menu_1_h;
    private RotatableImageView top_menu_2_h;
    private RotatableImageView top_menu_3_h;
    private RotatableImageView top_menu_4_h;
    private RotatableImageView top_menu_5_h;

    private RotatableImageView top_menu_1_h2;
    private RotatableImageView top_menu_2_h2;
    private RotatableImageView top_menu_3_h2;
    private RotatableImageView top_menu_4_h2;
    private RotatableImageView top_menu_5_h2;

    private RotatableTextView noti_text_v;
    private RotatableTextView noti_btn_1_v;
    private RotatableTextView noti_btn_2_v;
    private RotatableTextView noti_btn_3_v;

    private RotatableTextView noti_text_h;
    private RotatableTextView noti_btn_1_h;
    private RotatableTextView noti_btn_2_h;
    private RotatableTextView noti_btn_3_h;

    private RotatableTextView noti_text_h2;
    private RotatableTextView noti_btn_1_h2;
    private RotatableTextView noti_btn_2_h2;
    private RotatableTextView noti_btn_3_h2;

    private LinearLayout noti_view_v;
    private LinearLayout noti_1_btn_layout_v;
    private LinearLayout noti_2_btn_layout_v;

    private LinearLayout noti_view_h;
    private LinearLayout noti_1_btn_layout_h;
    private LinearLayout noti_2_btn_layout_h;

    private LinearLayout noti_view_h2;
    private LinearLayout noti_1_btn_layout_h2;
    private LinearLayout noti_2_btn_layout_h2;

    private LinearLayout top_layout_h;
    private LinearLayout top_layout_h2;

    private LinearLayout top_layout_v;

    private LinearLayout overlay_layout_v;

    private LinearLayout overlay_layout_h;

    private LinearLayout overlay_layout_h2;

    private ListView listview_v;

    private ListView listview_h;

    private ListView listview_h2;
    private LinearLayout surface_parent_layout;

    private RotatableImageView close_btn_h2;

    private RotatableImageView close_btn_h;

    private RotatableImageView close_btn_v;

    private LinearLayout letterbox_top;
    private LinearLayout letterbox_bottom;

    /* List */
    private LinearLayout noti_list_v;
    private ScrollView    noti_scroll_v;
    private LinearLayout noti_layout_v;

    private LinearLayout noti_list_h;
    private HorizontalScrollView noti_scroll_h;
    private LinearLayout noti_layout_h;

    private LinearLayout noti_list_h2;
    private HorizontalScrollView noti_scroll_h2;
    private LinearLayout noti_layout_h2;

    private LinearLayout noti_layout_title_h;
    private LinearLayout noti_layout_title_h2;
    private LinearLayout noti_layout_title_v;

    private RotatableImageView list_loding_h;
    private RotatableImageView list_loding_h2;
    private RotatableImageView list_loding_v;

    private HorizontalScrollView main_scroll_h2;
    private LinearLayout         main_layout_h2;
    private LinearLayout         main_layout_h2_tmp;

    private HorizontalScrollView main_scroll_h;
    private LinearLayout         main_layout_h;

    private ScrollView   main_scroll_v;
    private LinearLayout main_layout_v;

    public CameraSurface mSurface;

    /**
     * Package-private sizes in pixels. Except listView_margin_H2_H, they are read from intent
     * extras in onCreate and are 0 when an extra is missing.
     */
    int name_text_size;
    int image_list_V_W;
    int image_list_V_H;
    int image_list_H_W;
    int image_list_H_H;
    int image_list_H2_W;
    int image_list_H2_H;
    int image_view_margin_H;
    int listview_v_bottom_H;
    int listView_margin_H2_H;
    int count_text_size;
    int pop_list_title_size;
    int pop_list_title_H;
    int pop_list_title_W;
    int pop_list_close_W;
    int pop_list_close_H;
    int pop_list_close2_W;
    int pop_list_close2_H;
    int pop_list_item_W;
    int pop_list_item_H;
    int pop_list_item2_W;
    int pop_list_item2_H;
    int pop_list_item3_W;
    int pop_list_item3_H;
    int pop_list_item4_W;
    int pop_list_item4_H;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without every permission this only requests them and returns before setContentView. No
        // view, intent extra or adapter below is set up on that path, so every field of this class
        // keeps its default (null or 0).
        if (!WellPermission.checkAllPermission(getApplicationContext())) {
            WellPermission.requestAllPermission(this, false, true);
            return;
        }

        // The fullscreen flag is set before setContentView, so the window is already fullscreen
        // when the layout is first inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new_camera_act);
        // Width and height are taken in pixels from the default display at creation time. They are
        // not updated here when the orientation changes.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        deviceWidth 	= (int)dm.widthPixels;
        deviceHeight 	= (int)dm.heightPixels;

        // Gestures are routed through mOnSimpleOnGestureListener. The detector only acts on events
        // that are passed to it.
        mGestureDetector = new GestureDetector(this, mOnSimpleOnGestureListener);

        Intent intent = getIntent();
        // Every size extra defaults to 0 when the caller omits it. Derived sizes below, such as
        // the loading indicator and the list heights, then come out as 0 or only margins.
        name_text_size 				= intent.getIntExtra("name_text_size", 0);
        image_list_V_W 				= intent.getIntExtra("image_list_V_W", 0);
        image_list_V_H 				= intent.getIntExtra("image_list_V_H", 0);
        image_list_H_W 				= intent.getIntExtra("image_list_H_W", 0);
        image_list_H_H 				= intent.getIntExtra("image_list_H_H", 0);
        image_list_H2_W 			= intent.getIntExtra("image_list_H2_W", 0);
        image_list_H2_H 			= intent.getIntExtra("image_list_H2_H", 0);
        image_view_margin_H 		= intent.getIntExtra("image_view_margin_H", 0);
        listview_v_bottom_H 		= intent.getIntExtra("listview_v_bottom_H", 0);
        count_text_size 			= intent.getIntExtra("count_text_size", 0);
        unit_view_W 				= intent.getIntExtra("unit_view_W", 0);
        unit_view_H 				= intent.getIntExtra("unit_view_H",0);
        unit_text_size 				= intent.getIntExtra("unit_text_size",0);
        pop_list_title_size 		= intent.getIntExtra("pop_list_title_size",0);
        pop_list_title_H 			= intent.getIntExtra("pop_list_title_H", 0);
        pop_list_title_W 			= intent.getIntExtra("pop_list_title_W", 0);
        pop_list_close_W 			= intent.getIntExtra("pop_list_close_W", 0);
        pop_list_close_H 			= intent.getIntExtra("pop_list_close_H", 0);
        pop_list_close2_W 			= intent.getIntExtra("pop_list_close2_W", 0);
        pop_list_close2_H 			= intent.getIntExtra("pop_list_close2_H", 0);
        pop_list_item_W 			= intent.getIntExtra("pop_list_item_W", 0);
        pop_list_item_H 			= intent.getIntExtra("pop_list_item_H", 0);
        pop_list_item2_W 			= intent.getIntExtra("pop_list_item2_W", 0);
        pop_list_item2_H 			= intent.getIntExtra("pop_list_item2_H", 0);
        pop_list_item3_W 			= intent.getIntExtra("pop_list_item3_W", 0);
        pop_list_item3_H 			= intent.getIntExtra("pop_list_item3_H", 0);
        pop_list_item4_W 			= intent.getIntExtra("pop_list_item4_W", 0);
        pop_list_item4_H 			= intent.getIntExtra("pop_list_item4_H", 0);

        // getParcelableArrayListExtra returns null when the extra is absent, so these lists can be
        // null.
        mUintDataArr_V  = intent.getParcelableArrayListExtra("uintDataArr_V");
        mUintDataArr_H  = intent.getParcelableArrayListExtra("uintDataArr_H");
        mUintDataArr_H2  = intent.getParcelableArrayListExtra("uintDataArr_H2");
        mPartDataArr  = intent.getParcelableArrayListExtra("partDataArr");
        mBeltDataArr  = intent.getParcelableArrayListExtra("beltDataArr");
        // getStringExtra returns null for a missing key. USER_TYPE is therefore compared through
        // AlbumUtil.nvl below rather than by calling equals on it directly.
        GROUP_NAME							= intent.getStringExtra("GROUP_NAME");
        GROUP_CODE							= intent.getStringExtra("GROUP_CODE");
        LOGIN_ID							= intent.getStringExtra("LOGIN_ID");
        LOGIN_NAME							= intent.getStringExtra("LOGIN_NAME");
        USER_TYPE							= intent.getStringExtra("USER_TYPE");
        PHOTO_SIZE							= intent.getStringExtra("PHOTO_SIZE");
        // UPLOAD_MAX_COUNT and the target count default to 0 when not passed.
        mPhotoUploadTargetCount 			= intent.getIntExtra("photoUploadTargetCount",0);
        UPLOAD_MAX_COUNT 					= intent.getIntExtra("UPLOAD_MAX_COUNT",0);

        getAlbumCustInfo_SQLITE();

        // Public so code outside this activity can reach the camera surface.
        mSurface = (CameraSurface) findViewById(R.id.surface_view);

        main_scroll_h2  = (HorizontalScrollView) findViewById(R.id.main_scroll_h2);
        main_layout_h2  = (LinearLayout)findViewById(R.id.main_layout_h2);
        main_layout_h2_tmp  = (LinearLayout)findViewById(R.id.main_layout_h2_tmp);

        main_scroll_h  = (HorizontalScrollView) findViewById(R.id.main_scroll_h);
        main_layout_h  = (LinearLayout)findViewById(R.id.main_layout_h);

        main_scroll_v  = (ScrollView) findViewById(R.id.main_scroll_v);
        main_layout_v  = (LinearLayout)findViewById(R.id.main_layout_v);


        // Each control exists three times, once per layout variant with suffix _v, _h or _h2. A
        // change to one variant usually needs the same change in the other two.
        top_menu_1_h2 = (RotatableImageView)findViewById(R.id.top_menu_1_h2);
        top_menu_2_h2 = (RotatableImageView)findViewById(R.id.top_menu_2_h2);
        top_menu_3_h2 = (RotatableImageView)findViewById(R.id.top_menu_3_h2);
        top_menu_4_h2 = (RotatableImageView)findViewById(R.id.top_menu_4_h2);
        top_menu_5_h2 = (RotatableImageView)findViewById(R.id.top_menu_5_h2);

        top_menu_1_h = (RotatableImageView)findViewById(R.id.top_menu_1_h);
        top_menu_2_h = (RotatableImageView)findViewById(R.id.top_menu_2_h);
        top_menu_3_h = (RotatableImageView)findViewById(R.id.top_menu_3_h);
        top_menu_4_h = (RotatableImageView)findViewById(R.id.top_menu_4_h);
        top_menu_5_h = (RotatableImageView)findViewById(R.id.top_menu_5_h);

        top_menu_1_v = (RotatableImageView)findViewById(R.id.top_menu_1_v);
        top_menu_2_v = (RotatableImageView)findViewById(R.id.top_menu_2_v);
        top_menu_3_v = (RotatableImageView)findViewById(R.id.top_menu_3_v);
        top_menu_4_v = (RotatableImageView)findViewById(R.id.top_menu_4_v);
        top_menu_5_v = (RotatableImageView)findViewById(R.id.top_menu_5_v);

        overlay_layout_h = (LinearLayout) findViewById(R.id.overlay_layout_h);
        overlay_layout_h2 = (LinearLayout) findViewById(R.id.overlay_layout_h2);
        overlay_layout_v = (LinearLayout) findViewById(R.id.overlay_layout_v);

        listview_h2 = (ListView) findViewById(R.id.listview_h2);
        listview_h = (ListView) findViewById(R.id.listview_h);
        listview_v = (ListView) findViewById(R.id.listview_v);

        upload_menu_h = (View)findViewById(R.id.upload_menu_h);
        hide_h =(View)findViewById(R.id.hide_h);

        hide_h2 =(View)findViewById(R.id.hide_h2);
        upload_menu_h2 = (View)findViewById(R.id.upload_menu_h2);

        hide_v =(View)findViewById(R.id.hide_v);

        upload_menu_v = (View)findViewById(R.id.upload_menu_v);

        overlay_layout_hide_v  = (LinearLayout) findViewById(R.id.overlay_layout_hide_v);
        upload_menu_hide_v =findViewById(R.id.upload_menu_hide_v);
        show_v = findViewById(R.id.show_v);

        overlay_layout_hide_h  = (LinearLayout) findViewById(R.id.overlay_layout_hide_h);
        upload_menu_hide_h =findViewById(R.id.upload_menu_hide_h);
        show_h = findViewById(R.id.show_h);

        overlay_layout_hide_h2  = (LinearLayout) findViewById(R.id.overlay_layout_hide_h2);
        upload_menu_hide_h2 =findViewById(R.id.upload_menu_hide_h2);
        show_h2 = findViewById(R.id.show_h2);

        unit_scroll_h = (HorizontalScrollView) findViewById(R.id.unit_scroll_h);
        unit_layout_h = (LinearLayout) findViewById(R.id.unit_layout_h);

        unit_scroll_h2 = (HorizontalScrollView) findViewById(R.id.unit_scroll_h2);
        unit_layout_h2 = (LinearLayout) findViewById(R.id.unit_layout_h2);
        unit_scroll_v = (HorizontalScrollView) findViewById(R.id.unit_scroll_v);
        unit_layout_v = (LinearLayout) findViewById(R.id.unit_layout_v);

        noti_view_v = (LinearLayout) findViewById(R.id.noti_view_v);
        noti_1_btn_layout_v = (LinearLayout) findViewById(R.id.noti_1_btn_layout_v);
        noti_2_btn_layout_v = (LinearLayout) findViewById(R.id.noti_2_btn_layout_v);

        noti_text_v = (RotatableTextView) findViewById(R.id.noti_text_v);
        noti_btn_1_v = (RotatableTextView) findViewById(R.id.noti_btn_1_v);
        noti_btn_2_v = (RotatableTextView) findViewById(R.id.noti_btn_2_v);
        noti_btn_3_v = (RotatableTextView) findViewById(R.id.noti_btn_3_v);


        noti_view_h = (LinearLayout) findViewById(R.id.noti_view_h);
        noti_1_btn_layout_h = (LinearLayout) findViewById(R.id.noti_1_btn_layout_h);
        noti_2_btn_layout_h = (LinearLayout) findViewById(R.id.noti_2_btn_layout_h);
        noti_text_h = (RotatableTextView) findViewById(R.id.noti_text_h);
        noti_btn_1_h = (RotatableTextView) findViewById(R.id.noti_btn_1_h);
        noti_btn_2_h = (RotatableTextView) findViewById(R.id.noti_btn_2_h);
        noti_btn_3_h = (RotatableTextView) findViewById(R.id.noti_btn_3_h);


        noti_view_h2 = (LinearLayout) findViewById(R.id.noti_view_h2);
        noti_1_btn_layout_h2 = (LinearLayout) findViewById(R.id.noti_1_btn_layout_h2);
        noti_2_btn_layout_h2 = (LinearLayout) findViewById(R.id.noti_2_btn_layout_h2);
        noti_text_h2 = (RotatableTextView) findViewById(R.id.noti_text_h2);
        noti_btn_1_h2 = (RotatableTextView) findViewById(R.id.noti_btn_1_h2);
        noti_btn_2_h2 = (RotatableTextView) findViewById(R.id.noti_btn_2_h2);
        noti_btn_3_h2 = (RotatableTextView) findViewById(R.id.noti_btn_3_h2);

        top_layout_v = (LinearLayout) findViewById(R.id.top_layout_v);
        top_layout_h = (LinearLayout) findViewById(R.id.top_layout_h);
        top_layout_h2 = (LinearLayout) findViewById(R.id.top_layout_h2);

        photo_size_text_h = (RotatableTextView) findViewById(R.id.photo_size_text_h);
        upload_text_h = (RotatableTextView)findViewById(R.id.upload_text_h);
        close_btn_h = (RotatableImageView)findViewById(R.id.close_btn_h);

        photo_size_text_h2 = (RotatableTextView) findViewById(R.id.photo_size_text_h2);
        upload_text_h2 = (RotatableTextView)findViewById(R.id.upload_text_h2);
        close_btn_h2 = (RotatableImageView)findViewById(R.id.close_btn_h2);

        photo_size_text_v = (RotatableTextView) findViewById(R.id.photo_size_text_v);
        upload_text_v = (RotatableTextView)findViewById(R.id.upload_text_v);
        close_btn_v = (RotatableImageView)findViewById(R.id.close_btn_v);


        /* List */
        noti_list_h = (LinearLayout) findViewById(R.id.noti_list_h);
        noti_scroll_h = (HorizontalScrollView) findViewById(R.id.noti_scroll_h);
        noti_layout_h = (LinearLayout) findViewById(R.id.noti_layout_h);

        noti_list_h2 = (LinearLayout) findViewById(R.id.noti_list_h2);
        noti_scroll_h2 = (HorizontalScrollView) findViewById(R.id.noti_scroll_h2);
        noti_layout_h2 = (LinearLayout) findViewById(R.id.noti_layout_h2);

        noti_list_v = (LinearLayout) findViewById(R.id.noti_list_v);
        noti_scroll_v = (ScrollView) findViewById(R.id.noti_scroll_v);
        noti_layout_v = (LinearLayout) findViewById(R.id.noti_layout_v);

        noti_layout_title_h = (LinearLayout) findViewById(R.id.noti_layout_title_h);
        noti_layout_title_h2 = (LinearLayout) findViewById(R.id.noti_layout_title_h2);
        noti_layout_title_v = (LinearLayout) findViewById(R.id.noti_layout_title_v);

        /* User List */
        user_overlay_layout_v = (LinearLayout) findViewById(R.id.user_overlay_layout_v);
        user_overlay_layout_h = (LinearLayout) findViewById(R.id.user_overlay_layout_h);
        user_overlay_layout_h2 = (LinearLayout) findViewById(R.id.user_overlay_layout_h2);

        user_upload_menu_v = (View)findViewById(R.id.user_upload_menu_v);
        user_upload_menu_h = (View)findViewById(R.id.user_upload_menu_h);
        user_upload_menu_h2 = (View)findViewById(R.id.user_upload_menu_h2);

        user_take_img_v = (RotatableImageView)findViewById(R.id.user_take_img_v); //세로
        user_take_img_h = (RotatableImageView)findViewById(R.id.user_take_img_h); //가로
        user_take_img_h2 = (RotatableImageView)findViewById(R.id.user_take_img_h2);

        user_listview_v = (ListView) findViewById(R.id.user_listview_v); //세로
        user_listview_h = (ListView) findViewById(R.id.user_listview_h); //가로
        user_listview_h2 = (ListView) findViewById(R.id.user_listview_h2);

        list_loding_v = (RotatableImageView)findViewById(R.id.list_loding_v); //세로
        list_loding_h = (RotatableImageView)findViewById(R.id.list_loding_h); //가로
        list_loding_h2 = (RotatableImageView)findViewById(R.id.list_loding_h2);

        surface_parent_layout = (LinearLayout) findViewById(R.id.surface_parent_layout);
        letterbox_top = (LinearLayout) findViewById(R.id.letterbox_top);
        letterbox_bottom = (LinearLayout) findViewById(R.id.letterbox_bottom);

        // All three upload labels start with the attach text.
        upload_text_v.setText("첨부");
        upload_text_h.setText("첨부");
        upload_text_h2.setText("첨부");

        // A target count of 0 swaps the attach label for the close label on all three layouts. A
        // missing photoUploadTargetCount extra also gives 0.
        if(mPhotoUploadTargetCount == 0) {
            upload_text_v.setText("닫기");
            upload_text_h.setText("닫기");
            upload_text_h2.setText("닫기");
        }


        // mLastRawOrientation is reset to 0 before the adapters are built, because each adapter
        // receives this int by value at construction. Later changes to the field do not reach them
        // through these constructor arguments.
        mOrientationListener = new MyOrientationEventListener(this);
        mLastRawOrientation = 0;
        // Click handlers are set up after all views are looked up, since they refer to those
        // fields.
        setOnClickEvent();
        setOnClickPopEvent();

        // Both per-orientation customer lists are cleared and then filled from mCustDataArr. Each
        // ends up holding exactly its elements, never earlier contents plus a second copy.
        mCustDataArr_v.clear();
        mCustDataArr_h.clear();

        mCustDataArr_v.addAll(mCustDataArr);
        mCustDataArr_h.addAll(mCustDataArr);

        //Adapter 설정.
        adapter_v = new ImageListAdapter_V(this, mHandler,  mImageDataArr,
                mLastRawOrientation,name_text_size,image_list_V_W,image_list_V_H,
                image_list_H_W, image_list_H_H, image_list_H2_W, image_list_H2_H, image_view_margin_H);
        adapter_h = new ImageListAdapter_H(this, mHandler,  mImageDataArrReverse,
                mLastRawOrientation,name_text_size,image_list_V_W,image_list_V_H,
                image_list_H_W, image_list_H_H, image_list_H2_W, image_list_H2_H, image_view_margin_H);
        adapter_h2 = new ImageListAdapter_H2(this, mHandler,  mImageDataArr,
                mLastRawOrientation,name_text_size,image_list_V_W,image_list_V_H,
                image_list_H_W, image_list_H_H, image_list_H2_W, image_list_H2_H, image_view_margin_H);

        // Loading indicators are square, 2 * unit_view_H on each side and centred. For example,
        // unit_view_H 40 gives 80 x 80 px. These params assume the parent is a FrameLayout. With
        // unit_view_H missing (0) the indicator has no size.
        list_loding_v.setLayoutParams( new FrameLayout.LayoutParams(unit_view_H*2, unit_view_H*2,Gravity.CENTER) );

        list_loding_h.setLayoutParams( new FrameLayout.LayoutParams(unit_view_H*2, unit_view_H*2,Gravity.CENTER) );

        list_loding_h2.setLayoutParams( new FrameLayout.LayoutParams(unit_view_H*2, unit_view_H*2,Gravity.CENTER) );

        // Only the vertical loading indicator is made visible here.
        list_loding_v.setVisibility(View.VISIBLE);

        // Only USER_TYPE "A" or "C" attaches the adapters and shows an overlay. Any other value,
        // including a missing extra, leaves both list groups without adapters and hidden.
        if(AlbumUtil.nvl(USER_TYPE).equals("A")){
            overlay_layout_v.setVisibility(View.VISIBLE);

            // For type A, the adapters are attached while the lists are GONE. The lists become
            // visible only after the delayed sizing below.
            listview_v.setAdapter(adapter_v);
            listview_h.setAdapter(adapter_h);
            listview_h2.setAdapter(adapter_h2);

            listview_h2.setVisibility(View.GONE);
            listview_h.setVisibility(View.GONE);
            listview_v.setVisibility(View.GONE);

            // Lists for type A stay GONE until this runs, 100 ms after posting. The list and unit
            // setup and the sizing all happen inside it, after onCreate has returned.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    // Customer, unit and chosung setup runs only for type A and only inside this
                    // delayed task.
                    setCustInfoListView();
                    setUnitInfoListView();
                    setChosungData(mCustDataArr);

                    // The horizontal lists get a height of five H2 image widths plus ten view
                    // margins. For example, image_list_H2_W 100 and image_view_margin_H 4 give
                    // 100*5 + 4*10 = 540 px. A missing extra makes that term 0, and a zero total
                    // collapses the list.
                    int listHeight = image_list_H2_W*5+image_view_margin_H*10;
                    listview_h.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, listHeight));
                    listview_h2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, listHeight));
                    // getLayoutParams returns the object set just above, so the margins are added
                    // to it. It is then set again so the new margins take effect.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listview_h2.getLayoutParams();

                    layoutParams.setMargins(listview_v_bottom_H, listView_margin_H2_H, 0, 0);
                    listview_h2.setLayoutParams(layoutParams);

                    // The lists are shown only after their heights and the H2 margins are set.
                    listview_h2.setVisibility(View.VISIBLE);
                    listview_h.setVisibility(View.VISIBLE);
                    listview_v.setVisibility(View.VISIBLE);

                }
            }, 100L);
        }else if(AlbumUtil.nvl(USER_TYPE).equals("C")){
            // Type C uses the separate user_ list views with the same three adapters. Only the
            // sizing is delayed; the customer and unit list setup run for type A only.
            user_overlay_layout_v.setVisibility(View.VISIBLE);
            user_listview_v.setAdapter(adapter_v);
            user_listview_h.setAdapter(adapter_h);
            user_listview_h2.setAdapter(adapter_h2);

            user_listview_h2.setVisibility(View.GONE);
            user_listview_h.setVisibility(View.GONE);
            user_listview_v.setVisibility(View.GONE);

            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    // Same height as for type A: five H2 image widths plus ten margins.
                    int listHeight = image_list_H2_W*5+image_view_margin_H*10;
                    user_listview_h.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, listHeight));
                    user_listview_h2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, listHeight));

                    // Margins go onto the params just set, which are then applied again so the
                    // change takes effect.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) user_listview_h2.getLayoutParams();
                    layoutParams.setMargins(listview_v_bottom_H, listView_margin_H2_H, 0, 0);
                    user_listview_h2.setLayoutParams(layoutParams);

                    // The user lists are shown only after they are sized.
                    user_listview_h2.setVisibility(View.VISIBLE);
                    user_listview_h.setVisibility(View.VISIBLE);
                    user_listview_v.setVisibility(View.VISIBLE);

                }
            }, 100L);
        }
    }
}
