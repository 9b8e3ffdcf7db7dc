/*
 * Runs the startup screen: it shows a configurable intro image or group name, records measured
 * view sizes and the GL texture limit in preferences, then checks the stored phone number with the
 * server and passes the resulting customer list to the host IntroActivity. Every server request
 * goes through HttpClientRequest_RX, and every reply comes back to the one main-thread handler
 * mSocHandler, which switches on the return flag and starts the next call. The usual path is
 * validate (only while cust_validate is false), then auth renewal, then optional debug and error
 * log uploads, then the update check, then loginSuccess. With no stored number, an SMS
 * verification dialog opens first, and its success joins the same path. Results are shared through
 * StaticObj fields and the global and login SharedPreferences.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.album.network.FileUploadConn;
import com.galrevan.exmanuser.item.ARSItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.wellnoti.NotiHelper;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

//인트로 fragment 
public class IntroFragment extends Fragment
{
	/**
	 * Host activity, cast in onCreateView; the reply handler calls loginSuccess or
	 * goLoginInputFragment on it.
	 */
	private IntroActivity	mAct;
	private View mRoot;
	/**
	 * Reference views from intro_fragment that are only read once, inside the global layout
	 * listener, where their pixel sizes are copied into preferences.
	 */
	private View admin_alarm_photo_view, board_padding_view, image_list_v, image_list_h, image_list_h2, image_view_margin, listview_v_bottom, pop_list_close, pop_list_close2, pop_list_item, pop_list_item2, pop_list_item3, pop_list_item4, switch_size_view;
	private TextView name_text_box, count_text_box, unit_view, pop_list_title;
    private FrameLayout frame_layout;
    private LinearLayout default_layout;
    private ImageView intro_img, intro_default_img, intro_img2;
    private TextView intro_group_nm;
    
	/**
	 * Request id returned by a successful send-code reply (output index 0); it goes back to the
	 * server along with the code the user typed.
	 */
	private String aid;
	/**
	 * Second output of the same send-code reply; it is stored here and not read again in this
	 * class.
	 */
	private String auth_num;

    /**
     * Customers built from the first row set of the auth renewal reply; it is cleared and refilled
     * on each reply, and passed whole to loginSuccess.
     */
    private ArrayList<CustInfoItem> mCustInfoItemArr = new ArrayList<CustInfoItem>();
    /**
     * ARS entries parsed from the "ars_arr" setting string; cleared together with the customer
     * list on each renewal reply.
     */
    private ArrayList<ARSItem> mARSItemArr = new ArrayList<ARSItem>();
    
    /**
     * Update mode from renewal output index 3: "A" gives a forced-update dialog, "Y" an optional
     * one, and any other value goes straight to loginSuccess.
     */
    private String updateFlag = "";
    private String versionMsg = "";
    
    /**
     * Nickname and its customer code, from renewal outputs 0 and 1 and passed to loginSuccess;
     * nMainMaxCnt is passed with them but is not assigned anywhere in this class.
     */
    private String sNickName = "";
    private String sNickCustCd = "";
    private int nMainMaxCnt = 0;

    /**
     * Full path and name of a pending log file; both stay empty when debugLogCheck or errLogCheck
     * finds no regular file, and the upload chain then skips that step.
     */
    private String mErrLogPath = "", mErrLogFile = "";
    private String mDebugLogPath = "", mDebugLogFile = "";

    /**
     * Customer code to open by default; a value from the fragment arguments takes priority over
     * renewal output index 6.
     */
    private String sDefaultCustCd = "";
    private String sDefaultGroupCd = "";

    /**
     * QR values from the fragment arguments, passed through as the last two auth renewal
     * parameters; they stay empty when no arguments are given.
     */
    private String sQRKey = "";
    private String sQRSeq = "";

    /**
     * Global settings store (GLOBAL_INFO_PREF_NAME); it holds cust_validate, the server-provided
     * URLs and flags, and the measured sizes.
     */
    SharedPreferences pref;

    /**
     * Login store whose only key used here is "phone_number"; it is rewritten to "" whenever the
     * server rejects the number, so the next start opens the verification dialog.
     */
    SharedPreferences loginPref;

    /**
     * Phone number in use; set from preferences or arguments, replaced by the dialog input on each
     * send, and cleared when a send fails.
     */
    private String sPhone = "";
    /**
     * Set to true only after a send-code reply with at least two outputs that is neither a direct
     * "Y" nor a "0" failure; the confirm button refuses to submit until then.
     */
    private boolean authCodeSendYn = false;
    
    /**
     * Dialog widgets kept as fields so that handler replies can swap button backgrounds and show
     * the resend row; they are null until showPhoneNumCheckDialog has run.
     */
    ScalableLayout resendAgreeNumBtnLayout;
    TextView sendPhoneNumBtn;
    TextView sendAgreeNumBtn;
    AlertDialog agreeDialog;

    /**
     * Send throttling state for certifyMessageSend: sends made since the dialog last opened, and
     * the time of the last send in ms (0 at first, so the first send is never throttled).
     */
    private int resendCount = 0;
    private long lastSendTime = 0;

    public IntroFragment()
    {
    	// Retained across configuration changes, so fields such as the customer list and retry
    	// counters stay with the same instance when the activity is recreated.
    	setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.d("KidsLoveParents", "IntroFragment - onCreateView");

        // Both stores are opened before anything else, because the banner cleanup, the layout
        // listener and the final branch all read or write them.
        pref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
        
        loginPref = getActivity().getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, Context.MODE_PRIVATE);
        sPhone = loginPref.getString("phone_number","");

        // Prunes banner close records before the screen builds; see setBannerDataClear.
        setBannerDataClear();
        
        Bundle params = getArguments();
        if(params != null)
        {
        	sQRKey = params.getString("qr_key", "");
        	sQRSeq = params.getString("qr_seq", "");
        	sDefaultCustCd = params.getString("defaultCustCd", "");
        	// An explicit "phone" argument replaces the stored number and also becomes
        	// StaticObj.PHONE_NUMBER, so the server calls below use it.
        	if (params.containsKey("phone")) StaticObj.PHONE_NUMBER = sPhone = params.getString("phone");
        }
        
        // The cast assumes the host is always IntroActivity; the dialogs and handler call its
        // methods directly.
        mAct = (IntroActivity)getActivity();
        mRoot = inflater.inflate(R.layout.intro_fragment, container, false);

        admin_alarm_photo_view = mRoot.findViewById(R.id.admin_alarm_photo_view);
        board_padding_view = mRoot.findViewById(R.id.board_padding_view);
        name_text_box = (TextView)mRoot.findViewById(R.id.name_text_box);
        count_text_box = (TextView)mRoot.findViewById(R.id.count_text_box);
        unit_view = (TextView)mRoot.findViewById(R.id.unit_view);
        image_list_v = mRoot.findViewById(R.id.image_list_v);
        image_list_h = mRoot.findViewById(R.id.image_list_h);
        image_list_h2 = mRoot.findViewById(R.id.image_list_h2);
        image_view_margin = mRoot.findViewById(R.id.image_view_margin);
        listview_v_bottom = mRoot.findViewById(R.id.listview_v_bottom);
        pop_list_title = (TextView)mRoot.findViewById(R.id.pop_list_title);
        pop_list_close = mRoot.findViewById(R.id.pop_list_close);
        pop_list_close2 = mRoot.findViewById(R.id.pop_list_close2);
        pop_list_item = mRoot.findViewById(R.id.pop_list_item);
        pop_list_item2 = mRoot.findViewById(R.id.pop_list_item2);
        pop_list_item3 = mRoot.findViewById(R.id.pop_list_item3);
        pop_list_item4 = mRoot.findViewById(R.id.pop_list_item4);
        switch_size_view = mRoot.findViewById(R.id.switch_size_view);
        frame_layout = (FrameLayout)mRoot.findViewById(R.id.frame_layout);
        default_layout = (LinearLayout)mRoot.findViewById(R.id.default_layout);
        intro_img = (ImageView)mRoot.findViewById(R.id.intro_img);
        intro_group_nm = (TextView)mRoot.findViewById(R.id.intro_group_nm);
        intro_img2 = (ImageView)mRoot.findViewById(R.id.intro_img2);
        intro_default_img = (ImageView)mRoot.findViewById(R.id.intro_default_img);

        // The default logo is set no matter which intro setting applies; the branches below only
        // layer intro_img or the group name over it.
        intro_default_img.setBackgroundResource(R.drawable.k_intro_logo);
        
        // A plain SurfaceView is added only so that its surfaceCreated callback can query the GPU
        // texture limit; see GetSizeSurfaceView.
        LinearLayout surface = (LinearLayout)mRoot.findViewById(R.id.surface);
        GetSizeSurfaceView getSize_SurfaceView = new GetSizeSurfaceView(getActivity());
        surface.addView(getSize_SurfaceView);

        Log.v("test", "intro INTRO_GROUP_CD = "+StaticObj.INTRO_GROUP_CD);
        Log.v("test", "intro intro_setting = "+StaticObj.INTRO_SETTING);
        Log.v("test", "intro intro_img_path = "+StaticObj.INTRO_IMG_PATH);
        Log.v("test", "intro intro_group_nm = "+StaticObj.INTRO_GROUP_NM);
        Log.v("test", "intro intro_cust_cd = "+StaticObj.INTRO_CUST_CD);

        Log.v("test", "intro url = "+StaticObj.EXMAN_DOMAIN+StaticObj.INTRO_IMG_PATH);

        // Intro customization applies only when all four StaticObj intro values are non-empty;
        // otherwise the layout stays as inflated, with the default logo.
        if( !Util.nvl(StaticObj.INTRO_GROUP_CD).equals("") && !Util.nvl(StaticObj.INTRO_SETTING).equals("")
                && !Util.nvl(StaticObj.INTRO_IMG_PATH).equals("") && !Util.nvl(StaticObj.INTRO_GROUP_NM).equals("")        ) {
            // 0 : disable, 1 : 상단 텍스트, 2 : 배경 이미지
            if( Util.nvl(StaticObj.INTRO_SETTING).equals("1")){ // 상단 텍스트

                intro_img2.setVisibility(View.GONE);
                intro_group_nm.setVisibility(View.VISIBLE);
                intro_group_nm.setText(StaticObj.INTRO_GROUP_NM);
                intro_img.setVisibility(View.VISIBLE);

                // check cached file
                File file = ImageLoader.getInstance().getDiskCache().get(StaticObj.serviceDomain+StaticObj.INTRO_IMG_PATH);
                if( file != null && file.exists() ){
                    Bitmap resource_bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    intro_img.setImageBitmap(resource_bitmap);
                } else {

                    DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
                    // Loads asynchronously with memory and disk caching on; success sets the
                    // bitmap, failure falls back to the colored background with intro_img2.
                    ImageLoader.getInstance().loadImage( StaticObj.EXMAN_DOMAIN+StaticObj.INTRO_IMG_PATH, displayOption, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(final String imageUri, final View view) {

                        }
                        @Override
                        public void onLoadingFailed(final String imageUri, final View view,
                                                    final FailReason failReason) {

                            // Load failed: the frame gets the fixed fallback color and intro_img2
                            // replaces intro_img.
                            frame_layout.setBackgroundColor(Color.parseColor("#1d92cf"));

                            intro_img2.setVisibility(View.VISIBLE);
                            intro_img.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(final String imageUri, final View view,
                                                      final Bitmap loadedImage) {
                            intro_img.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(final String imageUri, final View view) {

                        }
                    });
                }
            } else if( Util.nvl(StaticObj.INTRO_SETTING).equals("2")){ // 배경 이미지

                // Setting "2" draws the image as a full background, so default_layout is made
                // INVISIBLE (still laid out) instead of showing the group name.
                intro_img2.setVisibility(View.GONE);
                intro_img.setVisibility(View.VISIBLE);
                default_layout.setVisibility(View.INVISIBLE);

                // check cached file
                File file = ImageLoader.getInstance().getDiskCache().get(StaticObj.serviceDomain+StaticObj.INTRO_IMG_PATH);
                if( file != null && file.exists() ){
                    Bitmap resource_bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    intro_img.setImageBitmap(resource_bitmap);
                } else {

                    DisplayImageOptions displayOption = new DisplayImageOptions.Builder()
                            .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
                    ImageLoader.getInstance().loadImage( StaticObj.EXMAN_DOMAIN+StaticObj.INTRO_IMG_PATH, displayOption, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(final String imageUri, final View view) {

                        }
                        @Override
                        public void onLoadingFailed(final String imageUri, final View view,
                                                    final FailReason failReason) {

                            frame_layout.setBackgroundColor(Color.parseColor("#1d92cf"));
                            intro_img2.setVisibility(View.VISIBLE);
                            intro_img.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(final String imageUri, final View view,
                                                      final Bitmap loadedImage) {
                            intro_img.setImageBitmap(loadedImage);
                        }

                        @Override
                        public void onLoadingCancelled(final String imageUri, final View view) {

                        }
                    });
                }
            } else if( Util.nvl(StaticObj.INTRO_SETTING).equals("0")){ // disable

                // Setting "0", and any unknown value in the else below, only applies the fallback
                // background color and leaves the image views as inflated.
                frame_layout.setBackgroundColor(Color.parseColor("#1d92cf"));
            } else {

                frame_layout.setBackgroundColor(Color.parseColor("#1d92cf"));
            }
        }

        // The log folders are scanned now so that the paths are already set when the renewal reply
        // decides whether to upload logs before the update check.
        debugLogCheck();
        errLogCheck();

        // Measurement has to wait for the first layout pass, because widths and heights are 0
        // before it.
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
            	// The listener removes itself first so that the sizes are recorded once per view
            	// creation and not on every later layout change.
            	mRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            	
                // Sizes are kept both in StaticObj for the current process and in preferences so
                // they can be read back later; all values are pixels.
                StaticObj.ADMIN_ALARM_PHOTO_SIZE = admin_alarm_photo_view.getWidth();
                StaticObj.ADMIN_ALARM_PHOTO_SPACE = admin_alarm_photo_view.getHeight();
                StaticObj.BOARD_PADDING_SIZE = board_padding_view.getWidth();

                SharedPreferences.Editor edit = pref.edit();
                edit.putInt("admin_alarm_photo_space", StaticObj.ADMIN_ALARM_PHOTO_SPACE);
                edit.putInt("admin_alarm_photo_size", StaticObj.ADMIN_ALARM_PHOTO_SIZE);
                edit.putInt("board_padding_size", StaticObj.BOARD_PADDING_SIZE);
                edit.commit();
                
                // Album-related sizes go to a separate "albumInfoSize" store, each stored as a
                // pixel int (text sizes cast down from float px).
                SharedPreferences.Editor edit2 = getActivity().getSharedPreferences("albumInfoSize", Context.MODE_PRIVATE).edit();
                edit2.putInt("name_text_size", (int)name_text_box.getTextSize());        // getTextSize return px units
                edit2.putInt("image_list_V_W", image_list_v.getWidth());
                edit2.putInt("image_list_V_H", image_list_v.getHeight());
                edit2.putInt("image_list_H_W", image_list_h.getWidth());
                edit2.putInt("image_list_H_H", image_list_h.getHeight());
                edit2.putInt("image_list_H2_W", image_list_h2.getWidth());
                edit2.putInt("image_list_H2_H", image_list_h2.getHeight());

                edit2.putInt("image_view_margin_H", image_view_margin.getWidth());
                edit2.putInt("listview_v_bottom_H", listview_v_bottom.getHeight() - (listview_v_bottom.getHeight() * 2));
                edit2.putInt("count_text_size", (int)count_text_box.getTextSize());
                edit2.putInt("unit_view_W", unit_view.getWidth());
                edit2.putInt("unit_view_H", unit_view.getHeight());
                edit2.putInt("unit_text_size", (int)unit_view.getTextSize());
                edit2.putInt("pop_list_title_size", (int)pop_list_title.getTextSize());
                edit2.putInt("pop_list_title_W", pop_list_title.getWidth());
                edit2.putInt("pop_list_title_H", pop_list_title.getHeight());
                edit2.putInt("pop_list_close_W", pop_list_close.getWidth());
                edit2.putInt("pop_list_close_H", pop_list_close.getHeight());
                edit2.putInt("pop_list_close2_W", pop_list_close2.getWidth());
                edit2.putInt("pop_list_close2_H", pop_list_close2.getHeight());
                edit2.putInt("pop_list_item_W", pop_list_item.getWidth());
                edit2.putInt("pop_list_item_H", pop_list_item.getHeight() - (pop_list_item.getHeight() * 2));
                edit2.putInt("pop_list_item2_W", pop_list_item2.getWidth());
                edit2.putInt("pop_list_item2_H", pop_list_item2.getHeight());
                edit2.putInt("pop_list_item3_W", pop_list_item3.getWidth());
                edit2.putInt("pop_list_item3_H", pop_list_item3.getHeight());
                edit2.putInt("pop_list_item4_W", pop_list_item4.getWidth());
                edit2.putInt("pop_list_item4_H", pop_list_item4.getHeight());
                edit2.putInt("switch_size_view_W", switch_size_view.getWidth());
                edit2.putInt("switch_size_view_H", switch_size_view.getHeight());
                edit2.commit();
            }
        });

        Log.d("test", "phone : " + sPhone);
        // cust_validate chooses the first server call: true skips the validate step and goes
        // straight to auth renewal.
        StaticObj.bCustValidate = pref.getBoolean("cust_validate", false);
        Log.d("test", "bCustValidate : " + StaticObj.bCustValidate);

        // With no phone number, the stored value is forced to "" and the SMS verification dialog
        // opens; no server call is made until the user verifies.
        if (TextUtils.isEmpty(sPhone)) {
            SharedPreferences.Editor editor_login_disconnected = loginPref.edit();

            editor_login_disconnected.putString("phone_number", "");
            editor_login_disconnected.commit();

            showPhoneNumCheckDialog();
        } else {
            if (StaticObj.bCustValidate)
                KIDSLOVE_S_PHONE_AUTH_RENEWAL(sPhone, "", "", sQRKey, sQRSeq);
            else
                KIDSLOVE_S_PHONE_VALIDATE(sPhone);
        }

    	return mRoot;
    }

    @Override
    public void onDestroyView()
    {
        Log.d("KidsLoveParents", "IntroFragment - onDestroyView");

        super.onDestroyView();
        try
        {
            // Calls any listener still registered on the tree; the size listener removes itself on
            // its first run, so this only measures when no layout pass happened. Exceptions are
            // ignored.
            mRoot.getViewTreeObserver().dispatchOnGlobalLayout();
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Removes each "bannerCloseDate" entry whose stored date (the text before the first "|") gives
     * 0 from Util.dateCompare2 against today's date, built as year-month-day.
     */
    private void setBannerDataClear()
    {
    	Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added before formatting.
        String nDate = String.valueOf(cal.get(Calendar.YEAR))+"-"+Util.dateNotiFormat(cal.get(Calendar.MONTH)+1)+"-"+Util.dateNotiFormat(cal.get(Calendar.DAY_OF_MONTH));

		SharedPreferences pref = getActivity().getSharedPreferences("bannerCloseDate", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		
		Map<String,?> keys = pref.getAll();
		for(Map.Entry<String,?> entry : keys.entrySet())
		{
	        // Each value is cast to String; a non-string value or a bad date throws and is skipped
	        // by the empty catch, leaving that entry in place.
	        String compareDate = (String) entry.getValue();
	        
	        try
	        {
		        // Only the first "|" field is compared; for a value "A|B", only "A" reaches
		        // dateCompare2.
		        if(Util.dateCompare2(nDate, compareDate.split("[|]")[0]) == 0)
		        {
		        	edit.remove(entry.getKey());
		        	edit.commit();
		        }
	        }
	        catch(Exception e){}
		}
    }

    /**
     * Asks the server whether this number may use the service; one output value comes back, and
     * the handler treats "Y" as allowed and anything else as not registered.
     */
    private void KIDSLOVE_S_PHONE_VALIDATE(String userId) {
        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(userId);
        paramArr.add(StaticObj.APP_VERSION_CODE);
        paramArr.add("A");
        paramArr.add("valiate check");

        ParamData reqData = new ParamData();
        reqData.setSP("dbo.KIDSLOVE_S_CUST_VALIDATE_V2");
        reqData.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_VALIDATE);
        reqData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        reqData.setParamArr(paramArr);
        reqData.setOutputCount(1);

        new HttpClientRequest_RX(mSocHandler, getActivity(), reqData);
    }

    /**
     * Sends two stored procedures in one multi request: the first brings customer rows and the
     * 11-value output list, the second the settings row. Reply row sets come back in this order.
     */
    private void KIDSLOVE_S_PHONE_AUTH_RENEWAL( String phone, String serial_no1, String serial_no2, String qr_key, String qr_seq)
    {
        ArrayList<String> arrSP = new ArrayList<String>();
        arrSP.add("dbo.KIDSLOVE_S_CUST_NEW_INFO_V26");
        arrSP.add("dbo.KIDSLOVE_S_CUST_OUTPUT_OPTION_V3");

        // Per-procedure field and output counts, in the same order as arrSP; the second procedure
        // has no output values.
        ArrayList<Integer> arrFieldCnt = new ArrayList<Integer>();
        arrFieldCnt.add(59);
        arrFieldCnt.add(27);

        ArrayList<Integer> arrOutPutCnt = new ArrayList<Integer>();
        arrOutPutCnt.add(11);
        arrOutPutCnt.add(0);


        // One parameter list per procedure; the second procedure is sent an empty list.
        ArrayList<ArrayList<?>> mainParamArr = new ArrayList<ArrayList<?>>();
        ArrayList<String> paramArr1 = new ArrayList<String>();
        paramArr1.add(phone);
        paramArr1.add(StaticObj.APP_VERSION_CODE);
        paramArr1.add("A");
        paramArr1.add(android.os.Build.MODEL);
        // Device identifier from getDevicesUUID, which reads Settings.Secure.ANDROID_ID.
        paramArr1.add(getDevicesUUID());
        paramArr1.add("app login cust info");
        paramArr1.add("EXK");
        paramArr1.add("K");
        paramArr1.add("");
        paramArr1.add(qr_key);
        paramArr1.add(qr_seq);

        mainParamArr.add(paramArr1);

        Log.e("KIDSLOVE_S_PHONE_AUTH_RENEWAL", "param1 = "+paramArr1.toString());

        ArrayList<String> paramArr2 = new ArrayList<String>();
        mainParamArr.add(paramArr2);

         //전송
        ParamData reqData = new ParamData();
        reqData.setReturnFlag(CommonInfo.KIDSLOVE_S_PHONE_AUTH_RENEWAL);
        reqData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        reqData.setMultiSpArr(arrSP);
        reqData.setMultiParamArr(mainParamArr);
        reqData.setMultiFieldCountArr(arrFieldCnt);
        reqData.setMultiOutputCountArr(arrOutPutCnt);
        // Kept so that a malformed reply can resend exactly this request through
        // serverConnectError.
        mAuthRenewalReqData = reqData;

        new HttpClientRequest_RX(mSocHandler, getActivity(), reqData);
    }

    /**
     * Requests the upload options row for the current intro group and customer; the handler reads
     * storage_version and ucloud_token_url from the first row.
     */
    private void KIDSLOVE_UPLOAD_OPTION() {
        ArrayList<String> arrParam1 = new ArrayList<String>();
        arrParam1.add(StaticObj.INTRO_GROUP_CD);
        arrParam1.add(StaticObj.INTRO_CUST_CD);

        Log.e("KIDSLOVE_UPLOAD_OPTION", "paramArr = "+arrParam1.toString());

        ParamData reqData = new ParamData();
        reqData.setSP("dbo.KIDSLOVE_UPLOAD_OPTION");
        reqData.setReturnFlag(CommonInfo.KIDSLOVE_UPLOAD_OPTION);
        reqData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        reqData.setFieldCount(3);
        reqData.setParamArr(arrParam1);

        new HttpClientRequest_RX(mSocHandler, getActivity(), reqData);
    }

    /**
     * Checks the number together with the device id; the reply is matched by the literal 9054 case
     * in the handler, not by a CommonInfo constant.
     */
    private void KIDSLOVE_PHONE_AUTH_CHECK( String sPhone) {
        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(sPhone);
        paramArr.add(getDevicesUUID());

        ParamData reqData = new ParamData();
        reqData.setSP("dbo.KIDSLOVE_PHONE_AUTH_CHECK");
        reqData.setReturnFlag(9054);
        reqData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        reqData.setParamArr(paramArr);
        reqData.setOutputCount(1);

        new HttpClientRequest_RX(mSocHandler, getActivity(), reqData);
    }

    // 인증번호 발송 요청
    private void wexm_i_phone_auth_num( String sPhone) {
        // The first parameter is sent empty and the phone number twice; the two outputs decide
        // among success, "0" failure and direct "Y" approval in the handler.
        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add("");
        paramArr.add(sPhone);
        paramArr.add(sPhone);

        ParamData reqData = new ParamData();
        reqData.setSP("dbo.wexm_i_phone_auth_num");
        reqData.setReturnFlag(CommonInfo.wexm_i_phone_auth_num);
        reqData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        reqData.setParamArr(paramArr);
        reqData.setOutputCount(2);

        new HttpClientRequest_RX(mSocHandler, getActivity(), reqData);
    }

    // 입력한 인증번호 확인 요청
    private void wexm_s_phone_authnum_rlt( String aid, String Phone, String AuthNum) {
        // Submits the typed code with the aid from the send reply; output "1" at index 0 means
        // verified, otherwise index 1 carries a message shown as a toast.
        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(aid);
        paramArr.add(Phone);
        paramArr.add(AuthNum);
        paramArr.add(Phone);

        ParamData reqData = new ParamData();
        reqData.setSP("dbo.wexm_s_phone_authnum_rlt");
        reqData.setReturnFlag(CommonInfo.wexm_s_phone_authnum_rlt);
        reqData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT);
        reqData.setParamArr(paramArr);
        reqData.setOutputCount(2);

        new HttpClientRequest_RX(mSocHandler, getActivity(), reqData);
    }

    // handler decl
    private Handler mSocHandler = new Handler(Looper.getMainLooper())
    {
        // Receives each reply on the main looper; msg.what is the request's return flag, and
        // msg.obj is a result map, a ParamData or a string depending on the case.
        @Override
        public void handleMessage(Message msg)
        {
            // Replies that arrive after the activity is gone or finishing are dropped, because
            // every branch needs the activity for dialogs, preferences or the next request.
            if(getActivity() == null || getActivity().isFinishing()) return;

            ArrayList<String> mNewContentOutputSet = new ArrayList<String>();
            switch(msg.what)
            {

                // An empty output list counts as not allowed, because device falls back to "".
                case CommonInfo.KIDSLOVE_S_CUST_VALIDATE: // KIDSLOVE_S_PHONE_VALIDATE
                    ArrayList<String> mAuthOutputSet = new ArrayList<String>();

                    HashMap<String,ArrayList<?>> mResultData_Auth = (HashMap<String,ArrayList<?>>)msg.obj;
                    String device;
                    mAuthOutputSet.addAll((ArrayList<String>)mResultData_Auth.get("outPutSet"));
                    if (mAuthOutputSet.size() > 0)
                        device = mAuthOutputSet.get(0);
                    else
                        device = "";

                    // Only an exact "Y" continues to auth renewal; the else branch clears the
                    // stored number so the next launch asks again.
                    if(Util.nvl(device).equals("Y")) {
                        KIDSLOVE_S_PHONE_AUTH_RENEWAL(sPhone, "", "", sQRKey, sQRSeq);
                    } else {
                        // 초기화
                        SharedPreferences.Editor editor_login_disconnected = loginPref.edit();
                        editor_login_disconnected.putString("phone_number", "");
                        editor_login_disconnected.commit();

                        try
                        {
                            // Close finishes the activity; Login switches the host to its login
                            // input screen. Exceptions from show() are swallowed.
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(String.format("%s은 우리 아이들을 위한 학부모님과 선생님과의 소통 공간입니다.\n\n본 서비스를 이용하기 위해선 소속(원) 선생님이 학부모님 휴대폰번호을 등록해주어야 사용 가능하며\n통신사에 가입된 휴대폰만 서비스가 가능합니다.(공기계X)\n\n학부모님 등록은 소속 기관(원) 선생님께 문의바랍니다.", getString(R.string.app_name)))
                                    .setPositiveButton("닫기", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            if (getActivity() != null) {
                                                getActivity().finish();
                                            }
                                        }
                                    })
                                    .setNegativeButton("로그인", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            mAct.goLoginInputFragment();
                                        }
                                    })
                                    .show();
                        }
                        catch(Exception err){}
                    }
                    break;
                // Main login reply: it fills StaticObj and preferences from the outputs and the
                // settings row, builds the customer and ARS lists, then starts the log-upload and
                // update chain.
                case CommonInfo.KIDSLOVE_S_PHONE_AUTH_RENEWAL:
                    ArrayList<ArrayList<?>> mRowSet = new ArrayList<ArrayList<?>>();
                    ArrayList<ArrayList<?>> mOutPutSet = new ArrayList<ArrayList<?>>();

                    HashMap<String,ArrayList<?>> mResultData2 = (HashMap<String,ArrayList<?>>)msg.obj;
                    mRowSet.addAll((ArrayList<ArrayList<?>>)mResultData2.get("rowSet"));
                    mOutPutSet.addAll((ArrayList<ArrayList<?>>)mResultData2.get("outPutSet"));

                    // The output list for the first procedure; indices 0 to 9 are read below, so
                    // any shorter list is treated as a bad response.
                    ArrayList<String> mWellOutputSet = (ArrayList<String>) mOutPutSet.get(0);

                    // A short output list is sent to serverConnectError with the saved request, so
                    // it is retried like a connection error rather than throwing on get().
                    if (mWellOutputSet.size() < 10) {
                        Log.e("IntroFragment", "Mismatched server response size in KIDSLOVE_S_PHONE_AUTH_RENEWAL");
                        serverConnectError("서버 응답 형식이 올바르지 않습니다.", mAuthRenewalReqData);
                        return;
                    }

                    sNickName = mWellOutputSet.get(0);
                    sNickCustCd = mWellOutputSet.get(1);
                    StaticObj.sReturnCode = mWellOutputSet.get(2);
                    updateFlag = mWellOutputSet.get(3);
                    StaticObj.NEW_APP_VERSION = mWellOutputSet.get(4);
                    versionMsg = mWellOutputSet.get(5);
                    // A default customer passed in the arguments is kept; only an empty one takes
                    // output index 6.
                    sDefaultCustCd = sDefaultCustCd.equals("") ? mWellOutputSet.get(6) : sDefaultCustCd;
                    sDefaultGroupCd = mWellOutputSet.get(7);
                    StaticObj.SCHEME_LOGIN = mWellOutputSet.get(8);
                    StaticObj.sUPDATE_VERSION = mWellOutputSet.get(9);

                    // The chosen default customer also becomes INTRO_CUST_CD, which
                    // KIDSLOVE_UPLOAD_OPTION sends.
                    StaticObj.INTRO_CUST_CD = sDefaultCustCd;

                    // Row set 0 is the customer table and row set 1 the settings table, matching
                    // the order of arrSP.
                    ArrayList<HashMap<String,String>> mCustInfoTableSet = (ArrayList<HashMap<String,String>>) mRowSet.get(0);
                    ArrayList<HashMap<String,String>> mWellTableSet = (ArrayList<HashMap<String,String>>) mRowSet.get(1);

                    // Without a settings row nothing below can be read, so this is also retried
                    // through serverConnectError.
                    if(mWellTableSet.size() <= 0) {
                        Log.e("IntroFragment", "Empty rowSet2 in KIDSLOVE_S_PHONE_AUTH_RENEWAL");
                        serverConnectError("서버 응답 형식이 올바르지 않습니다.", mAuthRenewalReqData);
                        return;
                    }
                    // Reaching here means a well-formed reply, so the silent-retry counter starts
                    // over for later failures.
                    mServerRetryCount = 0;

                    // 기관의 Group Code가 사용할 변수들 설정
                    StaticObj.APP_URL = mWellTableSet.get(0).get("app_down_url");
                    // Settings row values are copied straight to StaticObj; a missing column gives
                    // null, and the string methods used later on those values would then throw.
                    StaticObj.IMAGE_DOMAIN = mWellTableSet.get(0).get("domain");
                    StaticObj.WELL_PUSH_YN = mWellTableSet.get(0).get("well_push_yn");
                    StaticObj.UCLOUD_DOMAIN = mWellTableSet.get(0).get("albumDomain");
                    StaticObj.UCLOUD_DOMAIN_V2 = mWellTableSet.get(0).get("albumDomain_v2");
                    StaticObj.EXMAN_DOMAIN = mWellTableSet.get(0).get("exman_domain");
                    StaticObj.MANUAL_URL = mWellTableSet.get(0).get("manual_url");
                    StaticObj.ADMIN_APP_DOWN_URL = mWellTableSet.get(0).get("admin_app_down_url");
                    StaticObj.UCLOUD_TOKEN_URL = mWellTableSet.get(0).get("ucloud_token_url");

                    String INTRO_GROUP_CD = "";
                    String INTRO_SETTING = "";
                    String INTRO_IMG_PATH = "";
                    String INTRO_GROUP_NM = "";

                    // Raw ARS text, parsed further down into ARSItem entries once the preferences
                    // are saved.
                    String arsStringDis = mWellTableSet.get(0).get("ars_arr");

                    StaticObj.TRANS_YN = mWellTableSet.get(0).get("trans_yn");
                    StaticObj.TRANS_URL = mWellTableSet.get(0).get("trans_url");
                    StaticObj.TRANS_GOOGLE_URL = mWellTableSet.get(0).get("trans_google_url");

                    INTRO_GROUP_CD = mWellTableSet.get(0).get("intro_group_cd");
                    INTRO_SETTING = mWellTableSet.get(0).get("intro_setting");
                    INTRO_IMG_PATH = mWellTableSet.get(0).get("intro_img_path");
                    INTRO_GROUP_NM = mWellTableSet.get(0).get("intro_group_nm");
                    StaticObj.HAND_GRAB_SERVICE_YN = mWellTableSet.get(0).get("handgrab_service_yn");

                    StaticObj.sServerGcmId = mWellTableSet.get(0).get("gcm_id");
                    // The update flag is "Y" when the server reports an empty gcm_id_len, and "N"
                    // for any other value.
                    StaticObj.sServerGcmUpdateYn = mWellTableSet.get(0).get("gcm_id_len").length() == 0 ? "Y" : "N";

                    StaticObj.sReviewPopYn = mWellTableSet.get(0).get("review_pop_yn");

                    StaticObj.sPARENT_NM = mWellTableSet.get(0).get("parent_nm");
                    // Parsed with safeParseInt, so a missing or non-numeric count becomes 0
                    // instead of throwing.
                    StaticObj.sUnpaidCnt = safeParseInt(mWellTableSet.get(0).get("unpaid_cnt"));

                    StaticObj.PHONE_SECTOR = mWellTableSet.get(0).get("phone_sector");
                    // With SCHEME_LOGIN "Y" the intro group comes from the settings row; otherwise
                    // it is the default group from output index 7.
                    StaticObj.INTRO_GROUP_CD = StaticObj.SCHEME_LOGIN.equals("Y") ? INTRO_GROUP_CD : sDefaultGroupCd;
                    StaticObj.INTRO_SETTING = INTRO_SETTING;
                    StaticObj.INTRO_IMG_PATH = INTRO_IMG_PATH;
                    StaticObj.INTRO_GROUP_NM = INTRO_GROUP_NM;

                    StaticObj.CUST_DAILY_FEVER_TEMP_SHOW_YN = mWellTableSet.get(0).get("fever_show_yn");

                    StaticObj.EASY_PAY_AGREE_YN = mWellTableSet.get(0).get("eztpay_agree_yn");

                    // 학생 배열 담기
                    mCustInfoItemArr.clear();
                    // Both lists are emptied first, so a repeated renewal (after a retry or
                    // re-verification) does not duplicate entries.
                    mARSItemArr.clear();
                    // Customers with status "3" are held here and added after all the others, so
                    // they always sort last while keeping their server order.
                    ArrayList<CustInfoItem> mCustInfoItemArrTemp = new ArrayList<CustInfoItem>();
                    for(int i=0; i<mCustInfoTableSet.size(); i++) {
                        CustInfoItem mCustInfoItem = new CustInfoItem();

                        mCustInfoItem.setCustId(mCustInfoTableSet.get(i).get("cust_id"));
                        mCustInfoItem.setCustNm(mCustInfoTableSet.get(i).get("cust_nm"));
                        mCustInfoItem.setEtc1(mCustInfoTableSet.get(i).get("etc_1"));
                        mCustInfoItem.setEtc2(mCustInfoTableSet.get(i).get("etc_2"));
                        mCustInfoItem.setGroupCd(mCustInfoTableSet.get(i).get("group_cd"));
                        mCustInfoItem.setGroupBCd(mCustInfoTableSet.get(i).get("groupB_cd"));
                        mCustInfoItem.setGroupKindCd(mCustInfoTableSet.get(i).get("group_kind_cd"));
                        mCustInfoItem.setBirthDay(mCustInfoTableSet.get(i).get("birthday"));
                        mCustInfoItem.setGroupNm(mCustInfoTableSet.get(i).get("group_nm"));
                        mCustInfoItem.setPartNm(mCustInfoTableSet.get(i).get("part_nm"));
                        mCustInfoItem.setPhotoFile(Util.getPhotoFile(mCustInfoTableSet.get(i).get("cust_photo_file"), mCustInfoTableSet.get(i).get("photo_file")));
                        mCustInfoItem.setBeltCd(mCustInfoTableSet.get(i).get("belt_cd"));
                        mCustInfoItem.setSection1(mCustInfoTableSet.get(i).get("sector1"));
                        mCustInfoItem.setSection2(mCustInfoTableSet.get(i).get("sector2"));
                        mCustInfoItem.setSection3(mCustInfoTableSet.get(i).get("sector3"));
                        mCustInfoItem.setColorCd1(mCustInfoTableSet.get(i).get("color_cd1"));
                        mCustInfoItem.setColorCd2(mCustInfoTableSet.get(i).get("color_cd2"));
                        mCustInfoItem.setColorCd3(mCustInfoTableSet.get(i).get("color_cd3"));
                        mCustInfoItem.setBeltNm(mCustInfoTableSet.get(i).get("belt_nm"));
                        mCustInfoItem.setBus(mCustInfoTableSet.get(i).get("bus"));
                        mCustInfoItem.setRenewalBus(mCustInfoTableSet.get(i).get("renewal_bus"));
                        mCustInfoItem.setPay(mCustInfoTableSet.get(i).get("pay"));
                        mCustInfoItem.setMeasure(mCustInfoTableSet.get(i).get("measure"));
                        mCustInfoItem.setBelt(mCustInfoTableSet.get(i).get("belt"));
                        mCustInfoItem.setBoard(mCustInfoTableSet.get(i).get("board"));
                        mCustInfoItem.setNews(mCustInfoTableSet.get(i).get("news"));
                        mCustInfoItem.setAttend(mCustInfoTableSet.get(i).get("attend"));
                        mCustInfoItem.setAlarm(mCustInfoTableSet.get(i).get("alarm"));
                        mCustInfoItem.setAlbum(mCustInfoTableSet.get(i).get("album"));
                        mCustInfoItem.setSchedule(mCustInfoTableSet.get(i).get("schedule"));
                        mCustInfoItem.setTalk(mCustInfoTableSet.get(i).get("talk"));
                        mCustInfoItem.setShuttleNew(mCustInfoTableSet.get(i).get("shuttle_new"));
                        mCustInfoItem.setMedicine(mCustInfoTableSet.get(i).get("medicine"));
                        // Count columns go through safeParseInt: "4" becomes 4, while null, "" or
                        // "x" become 0.
                        mCustInfoItem.setBusScheduleCnt(safeParseInt(mCustInfoTableSet.get(i).get("bus_schedule_cnt")));
                        mCustInfoItem.setBusAlarmCnt(safeParseInt(mCustInfoTableSet.get(i).get("bus_alarm_cnt")));
                        mCustInfoItem.setModDate(mCustInfoTableSet.get(i).get("mod_date"));
                        mCustInfoItem.setRegDate(mCustInfoTableSet.get(i).get("reg_date"));
                        String tempPoint = Util.getMoneyFormat(mCustInfoTableSet.get(i).get("point"));
                        // Point is money-formatted; an empty result is stored as "0".
                        mCustInfoItem.setPoint(Util.nvl(tempPoint).equals("") ? "0" : tempPoint);
                        mCustInfoItem.setNickName(mCustInfoTableSet.get(i).get("nick_nm"));
                        mCustInfoItem.setTel(mCustInfoTableSet.get(i).get("tel"));
                        mCustInfoItem.setDeviceType(mCustInfoTableSet.get(i).get("exd_device_type"));
                        mCustInfoItem.setSchoolNm(mCustInfoTableSet.get(i).get("ORG_NM"));

                        mCustInfoItem.setPayment(mCustInfoTableSet.get(i).get("payment"));
                        mCustInfoItem.setPayDay(mCustInfoTableSet.get(i).get("payday"));

                        mCustInfoItem.setEasyPayStatus(mCustInfoTableSet.get(i).get("easy_pay_status"));
                        mCustInfoItem.setChildCareKey(mCustInfoTableSet.get(i).get("child_care_key"));
                        mCustInfoItem.setFoodChart(mCustInfoTableSet.get(i).get("carte"));
                        mCustInfoItem.setNonAttYn(mCustInfoTableSet.get(i).get("non_att_yn"));
                        mCustInfoItem.setParentAlarmYn(mCustInfoTableSet.get(i).get("parent_alarm_yn"));
                        mCustInfoItem.setCustLocationYn(mCustInfoTableSet.get(i).get("location_yn"));
                        mCustInfoItem.setState(mCustInfoTableSet.get(i).get("status"));
                        mCustInfoItem.setATPT_OFCDC_SC_CODE(mCustInfoTableSet.get(i).get("ATPT_OFCDC_SC_CODE"));
                        mCustInfoItem.setSD_SCHUL_CODE(mCustInfoTableSet.get(i).get("SD_SCHUL_CODE"));
                        // The after-class flag is true only for an exact "Y".
                        mCustInfoItem.setAfterClass((mCustInfoTableSet.get(i).get("isAfterClassYn").equals("Y")) ? true : false);
                        if(mCustInfoItem.getState().equals("3")) {
                            mCustInfoItemArrTemp.add(mCustInfoItem);
                        } else {
                            mCustInfoItemArr.add(mCustInfoItem);
                        }
                    }

                    // Example: statuses [3, 1, 3, 2] give the final order 1, 2, 3, 3.
                    if(mCustInfoItemArrTemp.size() > 0) {
                        mCustInfoItemArr.addAll(mCustInfoItemArrTemp);
                        mCustInfoItemArrTemp.clear();
                    }

                    // KIDS_STATUS_YN is set true when any customer has a status other than "3";
                    // this loop never sets it back to false.
                    for(int i=0; i<mCustInfoItemArr.size(); i++) {
                        if(!mCustInfoItemArr.get(i).getState().equals("3")) {
                            StaticObj.KIDS_STATUS_YN = true;
                        }
                    }

                    // The server values are also written to the global store with one commit, so
                    // they are available there after a restart.
                    SharedPreferences.Editor editor = pref.edit();

                    editor.putString("new_app_version", StaticObj.NEW_APP_VERSION);
                    editor.putString("trans_yn", StaticObj.TRANS_YN);
                    editor.putString("trans_url", StaticObj.TRANS_URL);
                    editor.putString("trans_google_url", StaticObj.TRANS_GOOGLE_URL);
                    editor.putString("intro_group_cd", StaticObj.INTRO_GROUP_CD);
                    editor.putString("intro_setting", StaticObj.INTRO_SETTING);
                    editor.putString("intro_img_path", StaticObj.INTRO_IMG_PATH);
                    editor.putString("intro_group_nm", StaticObj.INTRO_GROUP_NM);
                    editor.putString("hand_grab_service_yn", StaticObj.HAND_GRAB_SERVICE_YN);

                    editor.putString("gcm_id", StaticObj.sServerGcmId);
                    editor.putString("gcm_id_update", StaticObj.sServerGcmUpdateYn);

                    editor.putString("review_pop_yn", StaticObj.sReviewPopYn);

                    editor.putString("update_version", StaticObj.sUPDATE_VERSION);
                    editor.putString("parent_nm", StaticObj.sPARENT_NM);
                    editor.putInt("unpaid_cnt", StaticObj.sUnpaidCnt);
                    editor.putString("phone_sector", StaticObj.PHONE_SECTOR);

                    editor.putString("app_url", StaticObj.APP_URL);

                    editor.putString("image_domain", StaticObj.IMAGE_DOMAIN);
                    editor.putString("well_push_yn", StaticObj.WELL_PUSH_YN);
                    editor.putString("ucloud_domain", StaticObj.UCLOUD_DOMAIN);
                    editor.putString("ucloud_domain_v2", StaticObj.UCLOUD_DOMAIN_V2);

                    editor.putString("exman_doamin", StaticObj.EXMAN_DOMAIN);
                    editor.putString("manual_url", StaticObj.MANUAL_URL);

                    editor.putString("admin_app_down_url", StaticObj.ADMIN_APP_DOWN_URL);
                    editor.putString("ucloud_token_url", StaticObj.UCLOUD_TOKEN_URL);
                    // ucloud_token_url_v2 here is whatever StaticObj already held; the upload
                    // option reply sent below overwrites both the field and this key.
                    editor.putString("ucloud_token_url_v2", StaticObj.UCLOUD_TOKEN_URL_V2);

                    editor.commit();

                    // 로그인 성공 그리고 ARS 체크
                    String[] arsArray  = arsStringDis.split("\\^");
                    // Entries are separated by "^" and fields by ",": "G1,C7,Y^bad" gives one item
                    // (G1, C7, Y) and skips "bad".
                    for(int i=0; i<arsArray.length; i++) {
                        String[] arsSub = arsArray[i].split(",");

                        String strTemp1 = "";
                        String strTemp2 = "";
                        String strTemp3 = "";

                        // Only exactly three fields are used; any other count leaves the temps
                        // empty, and the check below then drops the entry.
                        if(arsSub.length == 3) {
                            strTemp1 = Util.nvl(arsSub[0]);
                            strTemp2 = Util.nvl(arsSub[1]);
                            strTemp3 = Util.nvl(arsSub[2]);
                        }

                        if(!Util.nvl(strTemp1).equals("") && !Util.nvl(strTemp2).equals("") && !Util.nvl(strTemp3).equals("")) {
                            ARSItem mARSItem = new ARSItem();
                            mARSItem.setGroupCd(strTemp1);
                            mARSItem.setCustId(strTemp2);
                            mARSItem.setStatus(strTemp3);

                            mARSItemArr.add(mARSItem);
                        }
                    }

                    // Chain order: a pending debug log uploads first, then an error log, and
                    // updateCheck runs only when neither exists; the upload replies continue the
                    // chain.
                    if( !Util.nvl(mDebugLogPath).equals("") && !Util.nvl(mDebugLogFile).equals("") ){
                        Log.v("test", "ARS debugLogFileUpload start");
                        debugLogFileUpload();
                    } else if( !Util.nvl(mErrLogPath).equals("") && !Util.nvl(mErrLogFile).equals("") ){
                        Log.v("test", "ARS errLogFileUpload start");
                        errLogFileUpload();
                    } else {
                        Log.v("test", "ARS updateCheck start");
                        updateCheck();
                    }

                    // Sent in parallel with the chain above; its reply only updates storage
                    // options and does not affect login.
                    KIDSLOVE_UPLOAD_OPTION();
                    break;
                // An empty output list or "" at index 0 clears the stored number and shows the
                // registration notice, whose button goes to the login screen.
                case 9054: // KIDSLOVE_PHONE_AUTH_CHECK

                    ArrayList<String> mCheckOutputSet = new ArrayList<String>();

                    HashMap<String,ArrayList<?>> mResultData_Check = (HashMap<String,ArrayList<?>>)msg.obj;
                    mCheckOutputSet.addAll((ArrayList<String>)mResultData_Check.get("outPutSet"));

                    if (mCheckOutputSet.size() == 0 || mCheckOutputSet.get(0).equals("")) {
                        SharedPreferences.Editor editor_login_reset = loginPref.edit();
                        editor_login_reset.putString("phone_number", "");
                        editor_login_reset.commit();

                        try
                        {
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(String.format("%s은 우리 아이들을 위한 학부모님과 선생님과의 소통 공간입니다.\n\n본 서비스를 이용하기 위해선 소속(원) 선생님이 학부모님 휴대폰번호을 등록해주어야 사용 가능하며\n통신사에 가입된 휴대폰만 서비스가 가능합니다.(공기계X)\n\n학부모님 등록은 소속 기관(원) 선생님께 문의바랍니다.", getString(R.string.app_name)))
                                    .setInverseBackgroundForced(false)
                                    .setPositiveButton("확인", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which)
                                        {
                                            mAct.goLoginInputFragment();
                                        }
                                    })
                                    .show();
                        }
                        catch(Exception err)
                        {
                            err.printStackTrace();
                        }
                        return;
                    }

                    // "N" asks for SMS verification; any other non-empty value follows the same
                    // validate or renewal choice as onCreateView.
                    if (mCheckOutputSet.get(0).equals("N"))
                        showPhoneNumCheckDialog();
                    else if (StaticObj.bCustValidate)
                        KIDSLOVE_S_PHONE_AUTH_RENEWAL(sPhone, "", "", sQRKey, sQRSeq);
                    else
                        KIDSLOVE_S_PHONE_VALIDATE(sPhone);
                    break;

                // Output index 1 "Y" means the number is accepted without a code; index 0 "0"
                // means the send failed; any other reply with two or more values means a code was
                // sent.
                case CommonInfo.wexm_i_phone_auth_num:
                    ArrayList<String> mPhoneOutputSet = new ArrayList<String>();

                    HashMap<String,ArrayList<?>> mResultData_Phone = (HashMap<String,ArrayList<?>>)msg.obj;
                    mPhoneOutputSet.addAll((ArrayList<String>)mResultData_Phone.get("outPutSet"));
                    // Accepted directly: the number is saved, the dialog is closed and login
                    // continues as after a verified code.
                    if (mPhoneOutputSet.size() > 1 && mPhoneOutputSet.get(1).equals("Y"))
                    {
                        StaticObj.PHONE_NUMBER = sPhone;

                        SharedPreferences.Editor editor_login_phone = loginPref.edit();
                        editor_login_phone.putString("phone_number", StaticObj.PHONE_NUMBER);
                        editor_login_phone.commit();
                        Log.d("SharedPreferencesDebug", "IntroFragment: Saved phone_number to SharedPreferences: " + StaticObj.PHONE_NUMBER);
                        Log.d("SharedPreferencesDebug", "IntroFragment: Retrieved from SharedPreferences after save: " + loginPref.getString("phone_number", "DEFAULT_VALUE_IF_NOT_FOUND"));

                        if (agreeDialog != null)
                            agreeDialog.dismiss();

                        if (StaticObj.bCustValidate)
                            KIDSLOVE_S_PHONE_AUTH_RENEWAL(sPhone, "", "", sQRKey, sQRSeq);
                        else
                            KIDSLOVE_S_PHONE_VALIDATE(sPhone);
                    } else if (mPhoneOutputSet.size() > 1 && mPhoneOutputSet.get(0).equals("0")) {
                        // Send failed: the number is forgotten and the buttons go back to the
                        // state where only sending is enabled.
                        sPhone = "";
                        Toast.makeText(mAct, "인증번호 발송에 실패 했습니다.", Toast.LENGTH_SHORT).show();

                        sendPhoneNumBtn.setBackgroundResource(R.drawable.btn_attend_enabled);
                        sendAgreeNumBtn.setBackgroundResource(R.drawable.btn_attend_disabled);
                    } else {
                        // Replies with fewer than two outputs change nothing, so the dialog stays
                        // as it is.
                        if (mPhoneOutputSet.size() > 1) {
                            authCodeSendYn = true;
                            Toast.makeText(mAct, "인증번호 발송에 성공 했습니다.", Toast.LENGTH_SHORT).show();
                            aid = mPhoneOutputSet.get(0);
                            auth_num = mPhoneOutputSet.get(1);

                            sendPhoneNumBtn.setBackgroundResource(R.drawable.btn_attend_disabled);
                            sendAgreeNumBtn.setBackgroundResource(R.drawable.btn_attend_enabled);
                            if (resendAgreeNumBtnLayout != null) {
                                resendAgreeNumBtnLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;

                case CommonInfo.wexm_s_phone_authnum_rlt:
                    ArrayList<String> mAuthNumOutputSet = new ArrayList<String>();

                    HashMap<String,ArrayList<?>> mResultData_AuthNum = (HashMap<String,ArrayList<?>>)msg.obj;
                    mAuthNumOutputSet.addAll((ArrayList<String>)mResultData_AuthNum.get("outPutSet"));
                    // Verified: the same save, dismiss and continue steps run as for a direct "Y"
                    // on send.
                    if (mAuthNumOutputSet.size() > 0 && mAuthNumOutputSet.get(0).equals("1"))
                    {
                        StaticObj.PHONE_NUMBER = sPhone;

                        SharedPreferences.Editor editor_login_phone2 = loginPref.edit();
                        editor_login_phone2.putString("phone_number", StaticObj.PHONE_NUMBER);
                        editor_login_phone2.commit();
                        Log.d("SharedPreferencesDebug", "IntroFragment: Saved phone_number to SharedPreferences: " + StaticObj.PHONE_NUMBER);
                        Log.d("SharedPreferencesDebug", "IntroFragment: Retrieved from SharedPreferences after save: " + loginPref.getString("phone_number", "DEFAULT_VALUE_IF_NOT_FOUND"));

                        if (agreeDialog != null)
                            agreeDialog.dismiss();

                        if (StaticObj.bCustValidate)
                            KIDSLOVE_S_PHONE_AUTH_RENEWAL(sPhone, "", "", sQRKey, sQRSeq);
                        else
                            KIDSLOVE_S_PHONE_VALIDATE(sPhone);
                    } else if (mAuthNumOutputSet.size() > 1) {
                        // Any other reply with a message at index 1 shows it as a toast; the
                        // dialog stays open for another try.
                        Toast.makeText(mAct, "" + mAuthNumOutputSet.get(1), Toast.LENGTH_SHORT).show();
                    }
                    break;

                // Success and failure are handled the same way; the string tag given to
                // FileUploadConn says which upload finished, and the chain goes on either way.
                case CommonInfo.ERROR_FILE_UPLOAD_SUCCESS:
                case CommonInfo.ERROR_FILE_UPLOAD_FAIL:
                    String msgStr = (String)msg.obj;
                    // After the debug log, a pending error log is uploaded next; after the error
                    // log, only updateCheck remains.
                    if(Util.nvl(msgStr).equals("DEBUG"))
                    {
                        if( !Util.nvl(mErrLogPath).equals("") && !Util.nvl(mErrLogFile).equals("") ){
                            errLogFileUpload();
                        } else {
                            updateCheck();
                        }
                    }
                    else if(Util.nvl(msgStr).equals("ERROR"))
                    {
                        updateCheck();
                    }
                    break;
                // Only the first row is used; an empty row set leaves the previous storage values
                // in place.
                case CommonInfo.KIDSLOVE_UPLOAD_OPTION:

                    ArrayList<HashMap<String,String>> mOptionSet = new ArrayList<HashMap<String,String>>();

                    HashMap<String,ArrayList<?>> mResultData_Option = (HashMap<String,ArrayList<?>>)msg.obj;
                    mOptionSet.addAll((ArrayList<HashMap<String,String>>)mResultData_Option.get("rowSet"));

                    if (mOptionSet.size() > 0) {
                        StaticObj.STORAGE_VERSION = mOptionSet.get(0).get("storage_version");
                        StaticObj.UCLOUD_TOKEN_URL_V2 = mOptionSet.get(0).get("ucloud_token_url");

                        SharedPreferences.Editor editor_option = pref.edit();
                        editor_option.putString("ucloud_token_url_v2", StaticObj.UCLOUD_TOKEN_URL_V2);
                        editor_option.commit();
                    }
                    break;

                // Output index 0 holds "|"-separated entries; each piece goes to
                // NotiHelper.setNoti together with its position, e.g. "a|b" gives setNoti(0,"a")
                // and setNoti(1,"b").
                case CommonInfo.KIDSLOVE_S_CONTENT_LAST_DATE: // 새 글 알림 설정
                    HashMap<String,ArrayList<?>> mResultData_Noti = (HashMap<String,ArrayList<?>>)msg.obj;
                    mNewContentOutputSet.addAll((ArrayList<String>)mResultData_Noti.get("outPutSet"));
                    Log.v("test", "mNewContentOutputSet = " + mNewContentOutputSet.get(0));

                    String[] notiArray = mNewContentOutputSet.get(0).split("[|]");
                    NotiHelper notiHelper = new NotiHelper(getActivity(), StaticObj.PHONE_NUMBER);
                    for(int i=0; i<notiArray.length; i++) {
                        Log.v("test", i + ") = " + notiArray[i]);
                        notiHelper.setNoti(i, notiArray[i]);
                    }

                    if( !Util.nvl(mDebugLogPath).equals("") && !Util.nvl(mDebugLogFile).equals("") ){
                        Log.v("test", "ARS debugLogFileUpload start");
                        debugLogFileUpload();
                    } else if( !Util.nvl(mErrLogPath).equals("") && !Util.nvl(mErrLogFile).equals("") ){
                        Log.v("test", "ARS errLogFileUpload start");
                        errLogFileUpload();
                    } else {
                        Log.v("test", "ARS updateCheck start");
                        updateCheck();
                    }
                    break;
					
				// msg.obj here is the failed request's ParamData, so it can be resent unchanged.
				case CommonInfo.SERVER_TIME_OUT:
				case CommonInfo.PARAMETER_ERROR:
				case CommonInfo.SERVER_CONNECT_ERROR:
					// The flag keeps a second failure from starting another retry or dialog while
					// one is already pending; serverConnectError clears it again.
					if(!serverErrAlertShow)
					{
						serverErrAlertShow = true;
						String alertMsg = "";
						if(msg.what==CommonInfo.PARAMETER_ERROR)
						{
							alertMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
						}
						else
						{
							alertMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
						}
						serverConnectError(alertMsg, (ParamData)msg.obj);
					}
					break;

                // Login rejected by the request layer: the same registration notice as a failed
                // validate, with Close finishing the activity and Login opening the login screen.
                case CommonInfo.RETURN_LOGIN_ERR:
                	try
                	{
                        new AlertDialog.Builder(getActivity())
                                .setMessage(String.format("%s은 우리 아이들을 위한 학부모님과 선생님과의 소통 공간입니다.\n\n본 서비스를 이용하기 위해선 소속(원) 선생님이 학부모님 휴대폰번호을 등록해주어야 사용 가능하며\n통신사에 가입된 휴대폰만 서비스가 가능합니다.(공기계X)\n\n학부모님 등록은 소속 기관(원) 선생님께 문의바랍니다.", getString(R.string.app_name)))
                                .setPositiveButton("닫기", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                })
                                .setNegativeButton("로그인", new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        mAct.goLoginInputFragment();
                                    }
                                })
                                .show();
                	}
                	catch(Exception err){}
                    break;

                default :
                	break;
            }
        }
    };

    /**
     * Silent retries made since the last good renewal reply; serverConnectError raises and resets
     * it.
     */
    private int mServerRetryCount = 0;
    /**
     * Last auth renewal request, set by KIDSLOVE_S_PHONE_AUTH_RENEWAL, used to resend it when its
     * reply is malformed.
     */
    private ParamData mAuthRenewalReqData;
    /**
     * True while a failure is being handled; the error cases in the handler ignore new failures
     * until it is cleared.
     */
    private boolean serverErrAlertShow = false;
    
    /**
     * Returns 0 for null, empty or non-numeric text instead of throwing; "12" gives 12, "-3" gives
     * -3, "1.5" gives 0.
     */
    private int safeParseInt(String value) {
        if (value != null && !value.isEmpty()) {
            try {
                return Integer.parseInt(value);
            } catch(NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
    
    /**
     * Example with SERVER_RETRY_MAX_COUNT of 3: the first three failures each resend quietly after
     * 1000 ms, and the fourth resets the counter and asks the user whether to retry.
     */
    private void serverConnectError(String message, final ParamData embedParam)
    {
	    try
	    {
            if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount)
            {
            	// The flag is cleared at once so that the next failure can come back in here.
            	mServerRetryCount++;
                serverErrAlertShow = false;
                
                mSocHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The resend is skipped if the counter was reset to 0 during the delay.
                        if(mServerRetryCount > 0)
                            new HttpClientRequest_RX(mSocHandler, getActivity(), embedParam);
                    }
                }, 1000);
            }
            else
            {
            	// The counter is reset before the dialog, so choosing Yes starts a new round of
            	// silent retries if that attempt fails too.
            	mServerRetryCount = 0;
				new AlertDialog.Builder(getActivity())
				.setMessage(message)
				.setPositiveButton("예", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
		            	serverErrAlertShow = false;
                        // Set before the manual resend; it is only written here, and what it
                        // changes is decided by code that reads StaticObj.
                        StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
		            	new HttpClientRequest_RX(mSocHandler, getActivity(), embedParam);   //동일한 파라미터 서버 재호출
					}
				})
				.setNegativeButton("아니오", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
                		serverErrAlertShow = false;
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
                		serverErrAlertShow = false;
					}
				})
				.show();
            }
        } 
        catch(Exception e){}
    }

    /**
     * Scans LOG_PATH/Debug and keeps the last regular file that listFiles returns; the order of
     * listFiles is unspecified. Any failure, including a missing folder, is ignored and the fields
     * stay empty.
     */
    private void debugLogCheck()
    {
        try
        {
            String basePath = StaticObj.setAppDataPath("LOG_PATH", getActivity()) + "/Debug";
            File path = new File(basePath);
            if(path.isDirectory())
            {
                for(File f : path.listFiles())
                {
                	if(f.isFile())
                	{
                		mDebugLogPath = f.getPath();
                		mDebugLogFile = f.getName();
                	}
                }
            }
        }
        catch(Exception err){}
    }

    /**
     * Same scan as debugLogCheck on LOG_PATH/Err; with several files, only one of them is uploaded
     * per start.
     */
    private void errLogCheck()
    {
        try
        {
            String basePath = StaticObj.setAppDataPath("LOG_PATH", getActivity()) + "/Err";
            File path = new File(basePath);
            if(path.isDirectory())
            {
                for(File f : path.listFiles())
                {
                	if(f.isFile())
                	{
                		mErrLogPath = f.getPath();
                		mErrLogFile = f.getName();
                	}
                }
            }
        }
        catch(Exception err){}
    }

    /**
     * Uploads only if the recorded path still points to a regular file; otherwise nothing is sent
     * and no reply comes back, so the chain stops here.
     */
    public void debugLogFileUpload()
    {
        if(new File(mDebugLogPath).isFile())
        {
            HashMap<String,String> mUploadParam = new HashMap<String,String>();
            mUploadParam.put("url", "https://applog.example/KidsLove/upload.asp");
            mUploadParam.put("path", mDebugLogPath);
            mUploadParam.put("fileName", mDebugLogFile);

            // The "DEBUG" tag comes back as msg.obj and tells the handler to try the error log
            // next.
            new FileUploadConn(mSocHandler, "DEBUG",  mUploadParam);
        }
    }

    /**
     * Same as debugLogFileUpload with the "ERROR" tag; its reply leads straight to updateCheck.
     */
    public void errLogFileUpload()
    {
        if(new File(mErrLogPath).isFile())
        {
            HashMap<String,String> mUploadParam = new HashMap<String,String>();
            mUploadParam.put("url", "https://applog.example/KidsLove/upload.asp");
            mUploadParam.put("path", mErrLogPath);
            mUploadParam.put("fileName", mErrLogFile);

            new FileUploadConn(mSocHandler, "ERROR",  mUploadParam);
        }
    }

    /**
     * Last step before the main screen: updateFlag chooses a forced dialog, an optional dialog, or
     * a direct loginSuccess call.
     */
    public void updateCheck() {

        // Forced update: the only button opens APP_URL and finishes; backing out also finishes, so
        // login never completes on this path.
        if (updateFlag.equals("A")) {
            // 강제 업데이트
            try {
                new AlertDialog.Builder(getActivity())
                        .setMessage(versionMsg)
                        .setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(StaticObj.APP_URL));
                                // Opens APP_URL with ACTION_VIEW, then closes the app flow.
                                startActivity(intent);
                                getActivity().finish();

                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }).show();
            } catch (Exception err) {
            }
        } else if (updateFlag.equals("Y")) {
            // 선택 업데이트
            try {
                new AlertDialog.Builder(getActivity())
                        .setMessage(versionMsg)
                        .setPositiveButton("업데이트", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(StaticObj.APP_URL));
                                startActivity(intent);
                                getActivity().finish();

                            }
                        }).setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Declining the optional update continues into the app with the
                                // data gathered in the renewal reply.
                                mAct.loginSuccess(mCustInfoItemArr, StaticObj.sReturnCode, sNickName, sNickCustCd, nMainMaxCnt, mARSItemArr, sDefaultCustCd);
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {

                        mAct.loginSuccess(mCustInfoItemArr, StaticObj.sReturnCode, sNickName, sNickCustCd, nMainMaxCnt, mARSItemArr, sDefaultCustCd);
                    }
                })
                        .show();
            } catch (Exception err) {
            }
        } else {

            Log.v("test", "loginSuccess start");
            // No update required: login completes at once.
            mAct.loginSuccess(mCustInfoItemArr, StaticObj.sReturnCode, sNickName, sNickCustCd, nMainMaxCnt, mARSItemArr, sDefaultCustCd);
        }

    }


    // inner class decl
    class GetSizeSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
        /**
         * Registers itself as its own surface callback, so surfaceCreated runs once the view is
         * attached and has a surface.
         */
        public GetSizeSurfaceView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // texture max size 취득하기
            setMaxTextureSize();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        /**
         * Starts from 2000 and keeps it whenever the GL lookup throws, for example when no GL
         * context is current on this thread; the result goes to StaticObj and the global store.
         */
        private void setMaxTextureSize() {
            int max_size = 2000;

            try {
                // Reads the limit through whatever EGL context is current; a null context makes
                // getGL throw, and the catch keeps the default.
                GL10 gl10 = (GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL();
                IntBuffer textureSize = IntBuffer.allocate(1);
                gl10.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, textureSize);

                max_size = textureSize.get();
            } catch (Exception e) {
            }

            StaticObj.MAX_TEXTURE_SIZE = max_size;
            SharedPreferences.Editor edit = pref.edit();
            edit.putInt("max_texture_size", StaticObj.MAX_TEXTURE_SIZE);

            edit.commit();
        }
    }

    /**
     * Returns the platform ANDROID_ID, which is sent as the device identifier in the auth
     * requests.
     */
    public String getDevicesUUID() {
        return Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Builds "35" followed by 13 digits, each a Build field's length mod 10; a MODEL of length 7
     * adds the digit 7, and a length of 12 adds 2.
     */
    private String getPseudoUniqueID() {
        return "35"
                + Build.BOARD.length() % 10
                + Build.BRAND.length() % 10
                + Build.HARDWARE.length() % 10
                + Build.DEVICE.length() % 10
                + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10
                + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10
                + Build.TAGS.length() % 10
                + Build.TYPE.length() % 10
                + Build.USER.length() % 10;
    }

    /**
     * Rejects null, empty, "unknown" in any case, and ids that both start and end with "0": "0ab0"
     * is rejected, while "0ab1" is accepted.
     */
    private boolean isValidDeviceId(final String deviceId) {
        if (deviceId == null) {
            return false;
        }
        if (deviceId.length() == 0) {
            return false;
        }
        if (deviceId.startsWith("0") && deviceId.endsWith("0")) {
            return false;
        }
        if (deviceId.equalsIgnoreCase("unknown")) {
            return false;
        }
        return true;
    }

    /**
     * Opening the dialog resets the send counter, so each dialog allows three sends again; the
     * throttle time is not reset.
     */
    private void showPhoneNumCheckDialog() {
        resendCount = 0;

        AlertDialog.Builder builder = new AlertDialog.Builder(mAct, R.style.RoundedDialogGrayLine);

        // The button views are stored in fields here, because the send-code reply recolors them
        // and shows the resend row.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mAct).inflate(R.layout.dialog_device_agree_check, (ViewGroup) mRoot.findViewById(R.id.root_scalable), false);

        final EditText phoneNumEditor = (EditText) layout.findViewById(R.id.agree_phonenum_editor);
        final EditText agreeNumEditor = (EditText) layout.findViewById(R.id.agree_number_editor);

        sendPhoneNumBtn = (TextView) layout.findViewById(R.id.send_phonenum_btn);
        sendAgreeNumBtn = (TextView) layout.findViewById(R.id.send_agreenum_btn);
        resendAgreeNumBtnLayout = (ScalableLayout) layout.findViewById(R.id.resend_agreenum_btn_layout);
        // The resend row stays hidden until a send succeeds, and it calls the same throttled send
        // as the main button.
        resendAgreeNumBtnLayout.setVisibility(View.GONE);

        phoneNumEditor.setText(sPhone);

        resendAgreeNumBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                certifyMessageSend(phoneNumEditor);
            }
        });

        sendPhoneNumBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                certifyMessageSend(phoneNumEditor);
            }
        });

        sendAgreeNumBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A code is submitted only after a successful send has set authCodeSendYn; an
                // empty code only shows a toast.
                if (authCodeSendYn) {
                    if (agreeNumEditor.getText().toString().equals(""))
                        Toast.makeText(mAct, "인증번호를 입력해주세요.", Toast.LENGTH_SHORT).show();
                    else {
                        wexm_s_phone_authnum_rlt(aid, sPhone, agreeNumEditor.getText().toString());
                    }
                } else
                    Toast.makeText(mAct, "발송된 인증번호가 없습니다.", Toast.LENGTH_SHORT).show();
            }
        });

        agreeNumEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // On Done, an empty code returns true to keep the keyboard event; otherwise the
                // code is submitted and false lets default handling go on.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (agreeNumEditor.getText().toString().equals("")) {
                        Toast.makeText(mAct, "인증번호를 입력해주세요.", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                    wexm_s_phone_authnum_rlt(aid, sPhone, agreeNumEditor.getText().toString());
                }
                return false;
            }
        });

        // Cancelling with back goes through the activity's back handling rather than just closing
        // the dialog.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                mAct.onBackPressed();
            }
        });

        builder.setView(layout);

        agreeDialog = builder.create();
        // Touches outside are ignored, so the dialog can only be left by verifying or by
        // cancelling with back.
        agreeDialog.setCanceledOnTouchOutside(false);
        agreeDialog.show();
    }

    /**
     * Checks run in order: the 10-second throttle, then the three-send limit, then number format;
     * only a number that passes all three is sent.
     */
    private void certifyMessageSend(EditText phoneNumEditor) {
        // Example: a press 4000 ms after the last send is refused; one 10000 ms or more after it
        // goes through.
        if (System.currentTimeMillis() - lastSendTime < 10000) {
            Toast.makeText(mAct, "문자 발송은 10초 후에 가능합니다.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The counter only grows on accepted sends, so the notice appears on the fourth attempt
        // after three sends, whether or not the server accepted them.
        if (resendCount >= 3) {
            new AlertDialog.Builder(mAct).setMessage(getString(R.string.resend_limit_notice)).setPositiveButton("확인", null).show();
            return;
        }

        // The number has to be non-empty, contain no spaces and pass StaticObj.isMob; it then
        // replaces sPhone before the request is sent.
        if (!phoneNumEditor.getText().toString().equals("") && !phoneNumEditor.getText().toString().contains(" ") && StaticObj.isMob(phoneNumEditor.getText().toString())) {
            resendCount++;
            sPhone = phoneNumEditor.getText().toString();
            wexm_i_phone_auth_num(sPhone);
            // The timestamp is taken right after the request is issued, so a failed send still
            // blocks the next one for 10 seconds.
            lastSendTime = System.currentTimeMillis();
        } else {
            Toast.makeText(mAct, "휴대폰번호를 입력해주세요.", Toast.LENGTH_SHORT).show();
        }
    }

}
