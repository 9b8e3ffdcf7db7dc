/*
 * Shows the home screen for one customer: a profile header, a three-column grid of favourite
 * shortcut items in a saved order, a dismissible bottom bar and links that open terms pages in a
 * dialog. onCreate copies the slide items from the arguments, picks the customer whose id matches
 * custId and may append a student-ID item. onCreateView lays out the header, keeps only favourite
 * items, sorts them by the "mainOrder" preference and binds them to HomeItemAdapter. The adapter
 * reports back through mHandler: moved lists are held until the finger lifts, and taps are routed
 * by tag to the host activity's pager or navigation methods. mHomeItemArr is shared by the touch
 * listener, the handler path and a local broadcast receiver that clears "new" flags.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.WebViewActivity;
import com.galrevan.exmanuser.adapter_recycler.HomeItemAdapter;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.wellnoti.NotiHelper;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.MainItemTouchHelperCallback;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Receives drag-start requests from HomeItemAdapter and hands them to the ItemTouchHelper that
 * bindAdapter creates.
 */
public class HomeFragment extends Fragment implements HomeItemAdapter.OnStartDragListener {

    private View mRoot;
    private static final String TAG = "HomeFragment";
    /**
     * Host activity, cast in onCreateView; header clicks and item taps are routed through its
     * navigation methods, pager and tabs.
     */
    private RenewalSubActivity mAct;
    private HomeItemAdapter mAdapter;

    private String photoUri = "";
    private LinearLayout bottom_bar;
    private View bottom_close;
    private ImageView photo_image, photo_select;
    private TextView group_text,name_text, info_text, cust_change_txt;

    private String sGroupCd = "";
    private String sCustId = "";
    private String sGroupNm = "";
    private String sCustNm = "";
    /**
     * Whether the bottom bar should show; onResume sets it to true each time, then to false if the
     * "exp_bottom_yn" preference is "N".
     */
    private boolean expOnOff = true;
    private RecyclerView main_view;

    /**
     * Layout params of the header views; onCreateView rewrites their scaled positions depending on
     * whether info text exists and how many customers there are.
     */
    private ScalableLayout.LayoutParams groupParam, nameParam, infoParam, photoParam1, photoParam2;

    private ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    /**
     * Slide items as received in the arguments; mHomeItemArr is built from new SlideItem instances
     * made from these.
     */
    private ArrayList<SlideItem> mSlideItemArr = new ArrayList<>();
    /**
     * Items shown on the grid; setSelectItem removes non-favourites from this list in place, and a
     * finished drag replaces it with the adapter's reordered list.
     */
    private ArrayList<SlideItem> mHomeItemArr = new ArrayList<>();
    /**
     * Reordered list reported by the adapter during a drag; it stays pending until ACTION_UP, then
     * is applied and reset to an empty list.
     */
    private ArrayList<SlideItem> mMovedItemArr = new ArrayList<>();
    /**
     * Tags parsed from the comma-separated "mainOrder" preference, rebuilt on each setItemOrder
     * call.
     */
    private ArrayList<String> sOrderArr = new ArrayList<>();
    /**
     * Tags of items that are pager items, collected in saved order when a saved order exists,
     * otherwise in list order.
     */
    private ArrayList<String> pagerItem = new ArrayList<>();

    private LinearLayoutManager mLayoutManager;
    private ItemTouchHelper itemTouchHelper;
    private BroadcastReceiver broadcastReceiver;
    private IntentFilter intentFilter;

    /**
     * Replaced in onCreate by the customer entry whose custId matches; if none matches, this
     * default instance stays in use.
     */
    private CustInfoItem custItem = new CustInfoItem();
    private View cust_change_view;
    private NotiHelper notiHelper;

    private TextView locationServiceProvisionBtn;
    private TextView personalLocationProvisionBtn;
    private TextView personalInfoProvisionBtn;
    /**
     * Most recent terms dialog; provisionClick checks it so a second dialog is not opened while
     * one is showing.
     */
    AlertDialog provisionDialog;

    public HomeFragment(){
        super();
        // The instance is retained across configuration changes, so onCreate does not run again
        // then and fields such as mAdapter and mHomeItemArr outlive the view.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must hold the customer and group keys plus both parcelable lists; the loops
        // below read the lists without a null check.
        Bundle bundle = getArguments();
        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");
        sGroupNm = bundle.getString("groupNm");
        sCustNm = bundle.getString("custNm");
        mCustInfoArr = bundle.getParcelableArrayList("custInfoItem");
        mSlideItemArr = bundle.getParcelableArrayList("slideItem");

        // Each item is wrapped in a new SlideItem through its SlideItem(SlideItem) constructor, so
        // later edits happen on these objects and not on the argument entries.
        for(int i=0; i<mSlideItemArr.size(); i++){
            mHomeItemArr.add(new SlideItem(mSlideItemArr.get(i)));
        }

        // First customer whose id equals sCustId wins; the loop stops there.
        for (int i=0; i<mCustInfoArr.size(); i++) {
            if (mCustInfoArr.get(i).getCustId().equals(sCustId)) {
                custItem = mCustInfoArr.get(i);
                break;
            }
        }

        // For this group code a student-ID item is appended with order equal to the list size
        // (five items give order 5) and favourite "Y", so setSelectItem keeps it; the activity's
        // item2 view is hidden at the same time.
        if(custItem.getGroupBCd().equals("KI00004")) { // 학생증
            SlideItem idItem = new SlideItem();
            idItem.setsOrder(mHomeItemArr.size());
            idItem.setsTag("SID");
            idItem.setsName("학생증");
            idItem.setsImgRes(R.drawable.k_img22);
            idItem.setsFavoriteYn("Y");
            mHomeItemArr.add(idItem);
            getActivity().findViewById(R.id.item2).setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, "onCreateView");

        mAct = (RenewalSubActivity)getActivity();
        mRoot = inflater.inflate(R.layout.home_fragment, container, false);

        bottom_bar = (LinearLayout) mRoot.findViewById(R.id.bottom_bar);
        photo_image = (ImageView) mRoot.findViewById(R.id.photo_image);
        photo_select = (ImageView) mRoot.findViewById(R.id.photo_select);
        group_text = (TextView) mRoot.findViewById(R.id.group_text);
        name_text = (TextView) mRoot.findViewById(R.id.name_text);
        info_text = (TextView) mRoot.findViewById(R.id.info_text);
        main_view = (RecyclerView) mRoot.findViewById(R.id.main_view);
        cust_change_txt = (TextView) mRoot.findViewById(R.id.cust_change_txt);
        cust_change_view = mRoot.findViewById(R.id.cust_change_view);
        bottom_close = mRoot.findViewById(R.id.bottom_close);
        locationServiceProvisionBtn = (TextView) mRoot.findViewById(R.id.location_service_provision);
        personalLocationProvisionBtn = (TextView) mRoot.findViewById(R.id.personal_location_provision);
        personalInfoProvisionBtn = (TextView) mRoot.findViewById(R.id.personal_info_provision);

        // One shared listener serves all three terms links and tells them apart by view id.
        locationServiceProvisionBtn.setOnClickListener(provisionClick);
        personalLocationProvisionBtn.setOnClickListener(provisionClick);
        personalInfoProvisionBtn.setOnClickListener(provisionClick);

        bottom_bar.setClickable(true);

        photoUri = custItem.getPhotoFile();

        group_text.setText(custItem.getGroupNm());
        name_text.setText(custItem.getCustNm());
        // Info line is the part name alone when the belt name is empty, otherwise belt and part
        // joined by a space, e.g. belt "A" and part "B" give "A B".
        info_text.setText(custItem.getBeltNm().equals("")?custItem.getPartNm():custItem.getBeltNm() + " " + custItem.getPartNm());

        groupParam  = (ScalableLayout.LayoutParams) group_text.getLayoutParams();
        nameParam   = (ScalableLayout.LayoutParams) name_text.getLayoutParams();
        infoParam   = (ScalableLayout.LayoutParams) info_text.getLayoutParams();
        photoParam1 = (ScalableLayout.LayoutParams) photo_image.getLayoutParams();
        photoParam2 = (ScalableLayout.LayoutParams) photo_select.getLayoutParams();

        // Without info text, group and name move down (tops 150 and 250 instead of 100 and 200)
        // and the info view is hidden so the two remaining lines stay centred.
        if(info_text.getText().toString().trim().equals("")){
            groupParam.setScale_Top(150);
            group_text.setLayoutParams(groupParam);
            nameParam.setScale_Top(250);
            name_text.setLayoutParams(nameParam);
            info_text.setVisibility(View.GONE);
        }else{
            groupParam.setScale_Top(100);
            group_text.setLayoutParams(groupParam);
            nameParam.setScale_Top(200);
            name_text.setLayoutParams(nameParam);
            infoParam.setScale_Top(300);
            info_text.setLayoutParams(infoParam);
        }

        // With more than one customer the photo shrinks to 230 at left 155, top 107 and the
        // customer-change controls show; with one customer it is 300 at left 140, top 100 and the
        // controls are hidden.
        if(mCustInfoArr.size() > 1)	{	// 가족이 2명 이상 등록되어 있으면..
            photoParam1.setScale_Top(107);
            photoParam1.setScale_Left(155);
            photoParam1.setScale_Width(230);
            photoParam1.setScale_Height(230);
            photo_image.setLayoutParams(photoParam1);

            photoParam2.setScale_Top(107);
            photoParam2.setScale_Left(155);
            photoParam2.setScale_Width(230);
            photoParam2.setScale_Height(230);
            photo_select.setLayoutParams(photoParam2);

            cust_change_txt.setVisibility(View.VISIBLE);
            cust_change_view.setVisibility(View.VISIBLE);
        } else{	// 가족이 1명만 등록되어 있으면..
            photoParam1.setScale_Top(100);
            photoParam1.setScale_Left(140);
            photoParam1.setScale_Width(300);
            photoParam1.setScale_Height(300);
            photo_image.setLayoutParams(photoParam1);

            photoParam2.setScale_Top(100);
            photoParam2.setScale_Left(140);
            photoParam2.setScale_Width(300);
            photoParam2.setScale_Height(300);
            photo_select.setLayoutParams(photoParam2);

            cust_change_txt.setVisibility(View.GONE);
            cust_change_view.setVisibility(View.GONE);
        }

        // Placeholder image is picked by whether etc2 equals "1"; it is also used when no photo
        // path is set.
        int defaultPhoto = custItem.getEtc2().equals("1") ? R.drawable.k_img01_1 : R.drawable.k_img02_1;
        if(Util.nvl(photoUri).equals("")) 		//이미지 없을때
        {
            photo_image.setBackgroundResource(defaultPhoto);
        }
        else{					//이미지 있을때.
            // Every group except one fixed code loads the photo through Glide with the default as
            // placeholder; that one code goes through Util.ImageLoader instead.
            if(!StaticObj.INTRO_GROUP_CD.equals("KI00000362")) {
                Glide.with(getActivity())
                        .load(photoUri)
                        .placeholder(defaultPhoto)
                        .into(photo_image);
            }else{
                Util.ImageLoader(photoUri, photo_image);
            }
        }

        //  아이템 순서 이동시 touchListener
        main_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A drag only stores the new order via message ITEM_POSITION_MOVED; it is applied
                // here, once the finger lifts, and other listeners are told through a local
                // broadcast.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    // A tap without any drag leaves the pending list empty, so nothing is rebound
                    // or broadcast.
                    if(mMovedItemArr.size()!=0){
                        // Only the reference is replaced, so mHomeItemArr becomes the same list
                        // the adapter reported.
                        mHomeItemArr = mMovedItemArr;
                        bindAdapter(mHomeItemArr);
                        LocalBroadcastManager localBroadcastManager =
                                LocalBroadcastManager.getInstance(getActivity());
                        Intent intent = new Intent();
                        intent.setAction("com.galrevan.exmanuser.broadcast.item.position.moved");
                        localBroadcastManager.sendBroadcast(intent);
                        // Reset so the next ACTION_UP without a new move does not rebind or
                        // broadcast again.
                        mMovedItemArr = new ArrayList<>();
                    }
                }
                // Returning false lets the RecyclerView still handle the same event for scrolling
                // and dragging.
                return false;
            }
        });

        photo_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the activity's settings child fragment for the shown customer, keyed by
                // custItem.getKey().
                mAct.goSettingChildFragment(custItem.getKey());
            }
        });

        cust_change_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAct.SlideOpenDrawer();
            }
        });

        bottom_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing with this button also saves "N" to exp_bottom_yn, so onResume keeps the
                // bar hidden on later starts; commit writes synchronously.
                expOnOff = false;
                setBottomBar(expOnOff);

                // 앱 시작시 유지
                SharedPreferences pref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, getActivity().MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("exp_bottom_yn","N");
                editor.commit();

            }
        });

        bottom_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the bar hides it only until the next onResume, because nothing is saved
                // to preferences here.
                expOnOff = false;
                setBottomBar(expOnOff);
            }
        });

        //  즐겨찾기 아이템만 리사이클러뷰로 표시
        setSelectItem(mHomeItemArr);

        // custId 값을 넣어서 Helper 실행.
        notiHelper  = new NotiHelper(getActivity(), sCustId);

        // Registered here and unregistered in onDestroyView, so each created view has exactly one
        // receiver.
        BroadcastReceiver();

        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Defaults to showing the bar; only a saved "N" keeps it hidden.
        expOnOff = true;
        SharedPreferences pref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, getActivity().MODE_PRIVATE);
        String exp_bottom_yn = pref.getString("exp_bottom_yn","");
        if(exp_bottom_yn.equals("N")){
            expOnOff = false;
        }
        setBottomBar(expOnOff);
    }

    /**
     * Removes items whose favourite flag is "N" from the given list itself, stepping the index
     * back after each removal; for flags [Y, N, N, Y] it removes index 1 twice and leaves [Y, Y].
     * The list is then ordered and bound.
     */
    private void setSelectItem (ArrayList<SlideItem> mIteArr){

        //  즐겨찾기 설정 허가된놈만 추가한다
        for (int i=0; i < mIteArr.size();i++){
            if (mIteArr.get(i).getsFavoriteYn().equals("N")){
                mIteArr.remove(i);
                i -= 1;
            }
        }
        //  리스트 순서 세팅하는 함수로 이동
        mIteArr = setItemOrder(mIteArr);

        bindAdapter(mIteArr);
    }

    /**
     * Fades over 1000 ms only when the visibility actually changes, so calling it again with the
     * same value does nothing.
     */
    private void setBottomBar (boolean b){
         /* 애니메이션 설정. */
        Animation alphaAni = null;
        if(b && bottom_bar.getVisibility() == View.GONE){
            alphaAni = new AlphaAnimation(0.0f, 1.0f);
            alphaAni.setDuration(1000);
            bottom_bar.setAnimation(alphaAni);
            bottom_bar.setVisibility(View.VISIBLE);
        }else if(!b && bottom_bar.getVisibility() == View.VISIBLE){
            alphaAni = new AlphaAnimation(1.0f, 0.0f);
            alphaAni.setDuration(1000);
            bottom_bar.setAnimation(alphaAni);
            bottom_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the saved tag order and gives each matching item the position i+1 of its tag; items
     * whose tag is absent keep their old order value. With "CDR,SCH" and items [SCH, CDR, PAY],
     * CDR gets 1 and SCH gets 2, and PAY's own value decides where it lands after sorting. The
     * same list is sorted and returned.
     */
    private ArrayList<SlideItem> setItemOrder(ArrayList<SlideItem> items){

        sOrderArr.clear();
        pagerItem.clear();

        SharedPreferences pref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, getActivity().MODE_PRIVATE);
        String sOrder = pref.getString("mainOrder", "");
        // An empty or missing preference leaves sOrderArr empty, which takes the unsorted branch
        // below.
        if(sOrder != null && !sOrder.equals("")) {
            for (int i = 0; i < sOrder.split(",").length; i++) {
                sOrderArr.add(sOrder.split(",")[i]);
            }
        }

        if(sOrderArr.size()!=0) {
            for (int i = 0; i < sOrderArr.size(); i++) {
                for(int k=0; k<items.size(); k++){
                    if( sOrderArr.get(i).equals( items.get(k).getsTag() )){
                        items.get(k).setsOrder(i+1);
                        if(items.get(k).isPagerItem()) pagerItem.add(items.get(k).getsTag());
                        // Only the first item with a given tag takes the position.
                        break;
                    }
                }
            }
            // Collections.sort is stable, so items with equal order values keep their relative
            // positions.
            Collections.sort(items, new OrderAscCompare());
        }else{
            for (int i = 0; i < items.size(); i ++){
                if(items.get(i).isPagerItem()) pagerItem.add(items.get(i).getsTag());
            }
        }
        return items;
    }

    /**
     * Handles a tapped grid item by tag. Pager tags switch the activity pager and tab date, other
     * tags open a screen through the activity, then the item's "new" flag is cleared, the grid
     * rebound and the date recorded through notiHelper.
     */
    private void itemTouchEvent (String s){
        // Clears the activity's scroll flag before switching screens.
        mAct.isScroll = false;
        switch (s) {
            case "SCH": // 등하교 빠짐없이!
                int count = 0;
                // Position of the tag in the activity's pager codes; if the tag is absent the
                // index stays 0 and the first page is shown.
                for (int k = 0; k < mAct.mPagerItemCodeArr.size(); k++) {
                    if (mAct.mPagerItemCodeArr.get(k).equals(s)) {
                        count = k;
                        break;
                    }
                }
                mAct.pager.setCurrentItem(count);
                mAct.tabs.setTabRegdate(notiHelper.getNotiPos(s));
                break;

            case "NEWS":
                int count2 = 0;
                for (int k = 0; k < mAct.mPagerItemCodeArr.size(); k++) {
                    if (mAct.mPagerItemCodeArr.get(k).equals(s)) {
                        count2 = k;
                        break;
                    }
                }
                mAct.pager.setCurrentItem(count2);
                mAct.tabs.setTabRegdate(notiHelper.getNotiPos(s));
                break;

            // Opens the medicine screen with the fragment's group and customer values.
            case "MEDICINE": // 복약
                mAct.goCustMedicineFragment(sGroupCd, sGroupNm, sCustId, sCustNm);
                break;

            case "ALBUM": // 사진첩
                int count3 = 0;
                for (int k = 0; k < mAct.mPagerItemCodeArr.size(); k++) {
                    if (mAct.mPagerItemCodeArr.get(k).equals(s)) {
                        count3 = k;
                        break;
                    }
                }
                mAct.pager.setCurrentItem(count3);
                mAct.tabs.setTabRegdate(notiHelper.getNotiPos(s));
                break;

            case "MEASURE": // 측정데이터
                mAct.goMeasureFragment(null,sCustId);
                break;

            case "ANALYSIS": // 분석리포트
                mAct.goAnalysisListFragment(custItem,"");
                break;

            case "ATTEND": // 출결정보
                int count4 = 0;
                for (int k = 0; k < mAct.mPagerItemCodeArr.size(); k++) {
                    if (mAct.mPagerItemCodeArr.get(k).equals(s)) {
                        count4 = k;
                        break;
                    }
                }
                mAct.pager.setCurrentItem(count4);
                mAct.tabs.setTabRegdate(notiHelper.getNotiPos(s));
                break;

            case "LUNCH": // 급식정보
                // A food chart of "Y" opens today's menu; any other value opens the lunch-info
                // screen with the school codes.
                if(custItem.getFoodChart().equals("Y"))
                    mAct.goFoodMenuFragment(custItem.getGroupCd(), custItem.getCustId(), Util.getTodayDate(), false);
                else
                    mAct.onLunchInfoTouch(custItem.getGroupCd(), custItem.getCustId(), custItem.getSchoolNm(), custItem.getFoodChart(), custItem.getATPT_OFCDC_SC_CODE(), custItem.getSD_SCHUL_CODE());
                break;

            case "CLI": // 자녀위치
                mAct.goChildLocationNMapActivity(custItem.getGroupCd(),custItem.getCustId(),custItem.getCustNm());
                break;

            case "ALARM":
                int count5 = 0;
                for (int k = 0; k < mAct.mPagerItemCodeArr.size(); k++) {
                    if (mAct.mPagerItemCodeArr.get(k).equals(s)) {
                        count5 = k;
                        break;
                    }
                }
                mAct.pager.setCurrentItem(count5);
                mAct.tabs.setTabRegdate(notiHelper.getNotiPos(s));
                break;

            case "TALK":
                int count6 = 0;
                for (int k = 0; k < mAct.mPagerItemCodeArr.size(); k++) {
                    if (mAct.mPagerItemCodeArr.get(k).equals(s)) {
                        count6 = k;
                        break;
                    }
                }
                mAct.pager.setCurrentItem(count6);
                mAct.tabs.setTabRegdate(notiHelper.getNotiPos(s));
                break;

            case "EXAM":
                mAct.goGradeActivity();
                break;

            case "CDR": //달력
                // Opens the daily detail screen for today's date.
                mAct.goDailyDetailFragment(custItem.getGroupCd(), custItem.getCustId(), Util.getTodayDate(), false);
                break;

            case "SID": //아이디
                // The member-card page URL carries sGroupCd and sCustId as query parameters.
                String memberCardUrl = "https://school.example/Api/App/member_card.aspx?gcd="+sGroupCd+"&ccd="+sCustId;
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing WebViewActivity instead of stacking
                // a new one; overridePendingTransition(0,0) removes the switch animation.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("url", memberCardUrl);
                intent.putExtra("tag", "SID");
                intent.putExtra("parentName", "RenewalSubActivity");
                startActivity(intent);
                getActivity().overridePendingTransition(0,0);
                break;

            case "BELT": //벨트
                mAct.goBeltDetailFragment(sGroupCd, sCustId,false);
                break;

            case "BUS": //버스
                mAct.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(sGroupCd, sCustId);
                break;

            case "QNA": //소통함
                mAct.goBoardListFragment(sGroupCd, sGroupNm, sCustId, sCustNm);
                break;

            case "PAY": //결제정보
                mAct.goPayDetailFragment(sGroupCd, sCustId, sGroupNm, sCustNm);
                break;
        }

        // Clears the flag only on the first item with this tag, unlike the broadcast receiver,
        // which clears every match.
        for(int i=0; i<mHomeItemArr.size(); i++){
            if(mHomeItemArr.get(i).getsTag().equals(s)){
                mHomeItemArr.get(i).setsNewsYn("N"); break;
            }
        }
        bindAdapter(mHomeItemArr);
        notiHelper.setRegDate(notiHelper.getNotiPos(s));
    }

    /**
     * Index of the tag in the activity's pagerItem list, or 0 when absent, so an absent tag and
     * the first entry give the same result.
     */
    private int setPagerIndex(String tag) {
        ArrayList<String> pagerItem = mAct.pagerItem;
        int tagIndex = 0;
        for (int i = 0; i < pagerItem.size(); i++) {
            if (tag.equals(pagerItem.get(i))) {
                tagIndex = i;
                break;
            }
        }
        return tagIndex;
    }

    /**
     * One-based position of the tag in this fragment's pagerItem list, 0 when absent; with ["SCH",
     * "NEWS"], "NEWS" gives 2.
     */
    private int setPagerItem(String tag) {
        int tagIndex = 0;
        for (int i = 0; i < pagerItem.size(); i++) {
            if (pagerItem.get(i).equals(tag)) {
                tagIndex = i + 1;
                break;
            }
        }
        return tagIndex;
    }

    /**
     * Sorts by sOrder ascending and returns 0 for equal values.
     */
    public static class OrderAscCompare implements Comparator<SlideItem> {
        @Override
        public int compare(SlideItem item1, SlideItem item2) {
            return item1.getsOrder() < item2.getsOrder() ? -1 : item1.getsOrder() > item2.getsOrder() ? 1:0;
        }
    }

    /**
     * Builds a new adapter, a three-column grid and the touch helper when none exists or the
     * current RecyclerView has no adapter, as after the view is recreated while the instance is
     * retained; otherwise it swaps in the list and refreshes.
     */
    public void bindAdapter(ArrayList<SlideItem> mIteArr) {
        if(mAdapter == null || main_view.getAdapter() == null) {
            mAdapter = new HomeItemAdapter(getActivity(),mHandler, mIteArr, this);
            mLayoutManager = new GridLayoutManager(getActivity(), 3);
            main_view.setLayoutManager(mLayoutManager);

            MainItemTouchHelperCallback itemTouchHelperCallback = new MainItemTouchHelperCallback(mAdapter);
            itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
            itemTouchHelper.attachToRecyclerView(main_view);
            main_view.setAdapter(mAdapter);
        }else{
            mAdapter.setSlideItem(mIteArr);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main looper, so the adapter's messages touch views and mHomeItemArr on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) { super.handleMessage(msg);

            switch (msg.what){

                case CommonInfo.ITEM_POSITION_MOVED: // 아이템 위치 이동
                    ArrayList<SlideItem> mMovedItemListArr = (ArrayList<SlideItem>) msg.obj;
                    // Only stores the new order; the touch listener applies it when the finger
                    // lifts.
                    mMovedItemArr = mMovedItemListArr;
                    break;

                case CommonInfo.ITEM_TOUCH_EVENT: // 아이템 터치
                    SlideItem item  = (SlideItem) msg.obj;
                    // A tap is handed to itemTouchEvent with the item's tag.
                    itemTouchEvent(item.getsTag());
                    break;
            }
        }
    };

    /**
     * Creates the receiver for the check-date refresh action and registers it with
     * LocalBroadcastManager; any exception during setup is swallowed.
     */
    private void BroadcastReceiver()
    {
        try
        {
            broadcastReceiver = new BroadcastReceiver()
            {
                public void onReceive(Context context, Intent intent)
                {
                    // Clears the "new" flag on every item whose tag matches the broadcast's "tag"
                    // extra, then rebinds the grid.
                    if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.pager.item.checkdate.refresh"))
                    {
                        String tag = intent.getStringExtra("tag");
                        for(int i=0; i<mHomeItemArr.size(); i++){
                            if(mHomeItemArr.get(i).getsTag().equals(tag)){
                                mHomeItemArr.get(i).setsNewsYn("N");
                            }
                        }
                        bindAdapter(mHomeItemArr);
                    }
                }
            };
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.pager.item.checkdate.refresh");

            if ((intentFilter != null) && (broadcastReceiver != null))
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver, intentFilter);
        } catch (Exception localException) {
        }
    }

    @Override
    public void onStartDrag(HomeItemAdapter.MainItemHolder holder) {
        // Relies on itemTouchHelper, which bindAdapter creates before onCreateView returns.
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        try
        {
            // Unregisters only if the receiver was set up, mirroring the registration check.
            if ((intentFilter != null) && (broadcastReceiver != null))
                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
        }
        catch (Exception localException)
        {
        }
        System.gc();
    }

    /**
     * Builds the terms URL from the provision_url resource plus a two-letter code chosen by the
     * tapped view's id (e.g. base plus "LC") and shows it in a WebView dialog. If a dialog is
     * already showing it returns before building another, so quick repeated taps open only one.
     */
    View.OnClickListener provisionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String title = "";
            String url = getResources().getString(R.string.provision_url);
            int id = v.getId();
            if (id == R.id.location_service_provision) {
                    title = getResources().getString(R.string.location_service_provision_title);
                    url = url + "LC"; //약관코드 위치기반 서비스 이용약관(LC)
            } else if (id == R.id.personal_location_provision) {
                    title = getResources().getString(R.string.personal_location_provision_title);
                    url = url + "PL"; //약관코드 개인 위치정보 수집이용약관(PL)
            } else if (id == R.id.personal_info_provision) {
                    title = getResources().getString(R.string.personal_info_provision_title);
                    url = url + "PR"; //약관코드 개인정보 처리방침(PR)
            }

            if((provisionDialog != null && provisionDialog.isShowing())) {
                return;
            }

            // mRoot is passed only to supply layout params; the view is not attached to it.
            LinearLayout dialogView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_provision, (ViewGroup) mRoot, false);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
            dialogBuilder.setView(dialogView);

            WebView webView = (WebView) dialogView.findViewById(R.id.provision_view);
            ImageView provision_close_btn = (ImageView) dialogView.findViewById(R.id.provision_close_btn);
            TextView tileText = (TextView) dialogView.findViewById(R.id.provision_title_text);
            final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.provision_progressBar);

            tileText.setText(title);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The progress bar stays visible until the page has loaded.
                    progressBar.setVisibility(View.GONE);
                }
            });
            webView.loadUrl(url);

            // Kept in the field so the close button and later clicks refer to this dialog.
            provisionDialog = dialogBuilder.create();
            provision_close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provisionDialog.dismiss();
                }
            });
            provisionDialog.show();
        }
    };
}
