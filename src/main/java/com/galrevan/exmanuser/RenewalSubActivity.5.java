package com.galrevan.exmanuser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.galrevan.exmanuser.KidsAlbumDownload.KidsAlbumDownloadMain;
import com.galrevan.exmanuser.adapter_recycler.SlideTopMenuAdapter;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.util.FloatingActionButton;
import com.galrevan.util.FloatingActionMenu;
import java.util.ArrayList;

/**
 * Sub screen with a drawer, a pager of item pages, a horizontal top slide menu, a bottom push-list
 * sheet and a floating action menu for the selected child.
 */
public class RenewalSubActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, OnApplySelectedListener{

    private TextView nick_text;
    private TextView top_title_text;
    private TextView app_name_text;
    private Button recomm_btn;
    private LinearLayout sub_container;

    private View slidemenu_view;
    private ListView slidemenu_listview;

    private DrawerLayout drawer_layout;
    public LinearLayout sub_main;
    private RecyclerView pushListView;
    private LinearLayout exp_layout;
    private View exp_no_btn;
    private ScalableLayout top_menu_layout;
    private RecyclerView top_view;
    private ScalableLayout bottom_menu_layout;
    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private SlideTopMenuAdapter topAdapter;
    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();
    private BottomSheetBehavior bottomSheetBehavior;

    private View pushRightBtn;
    private View pushLeftBtn;
    private TextView pushListDate;
    private String sNonAttState = "N";
    private String sFbtn = "N";
    private View setting_view;
    private View alarm_view;
    private Button setting_btn;
    private Button alarm_btn;
    private View prev_view;
    private View next_view;
    private Button prev_btn;
    private Button next_btn;
    private View s_prev_view;
    private View s_next_view;
    private Button s_prev_btn;
    private Button s_next_btn;
    private View home_view;
    private Button home_btn;
    private View favorite_view;
    private Button favorite_btn;
    private Button slide_home_btn;
    private ArrayList<SlideItem> mSlideArr = new ArrayList<>();
    private ArrayList<SlideItem> mSlideArrTemp = new ArrayList<>();
    private View top_navi;
    private View sliding_show_view;
    private View slide_home_view;
    private View m_board_view;
    private View m_board_pop_view;
    private View gotoTopView;
    public ViewPager pager;

    private CoordinatorLayout rootView;
    private View pushListCloseBtn2;
    private View pushListViewBtn;
    private LinearLayout bottomCardLayout;
    private ScalableLayout pushListCloseBtn1;
    public ArrayList<String> mPagerItemCodeArr = new ArrayList<>();




    /**
     * Binds all view fields from the current layout. It must run after the content view is set and
     * before any method that uses these fields.
     */
    private void setLayout() {
        drawer_layout = (DrawerLayout)findViewById(R.id.drawer_layout);
        // The drawer fades in from fully transparent to opaque over 500 ms.
        Animation ani = new AlphaAnimation(0.0f, 1.0f);
        ani.setDuration(500);
        drawer_layout.setAnimation(ani);
        slidemenu_view = findViewById(R.id.slidemenu_view);
        slidemenu_listview = (ListView)findViewById(R.id.slidemenu_listview);
        top_view = (RecyclerView)findViewById(R.id.top_view);
        exp_layout = (LinearLayout)findViewById(R.id.exp_layout);
        exp_no_btn = findViewById(R.id.exp_no_btn);

        top_menu_layout = (ScalableLayout)findViewById(R.id.top_menu_layout);
        bottom_menu_layout = (ScalableLayout)findViewById(R.id.bottom_menu_layout);
        top_navi = findViewById(R.id.top_navi);

        sliding_show_view = findViewById(R.id.sliding_show_view);
        home_view = findViewById(R.id.home_view);
        favorite_view = findViewById(R.id.favorite_view);
        slide_home_view = findViewById(R.id.slide_home_view);
        m_board_view = findViewById(R.id.m_board_view);
        m_board_pop_view = findViewById(R.id.m_board_pop_view);
        gotoTopView = findViewById(R.id.goto_top);
        nick_text = (TextView)findViewById(R.id.nick_text);
        top_title_text = (TextView)findViewById(R.id.top_title_text);
        app_name_text = (TextView)findViewById(R.id.app_name_text);
        sub_main = (LinearLayout)findViewById(R.id.sub_main);
        sub_container = (LinearLayout)findViewById(R.id.sub_container);
        recomm_btn = (Button)findViewById(R.id.recomm_btn);
        setting_view = findViewById(R.id.setting_view);
        alarm_view = findViewById(R.id.alarm_view);
        prev_view = findViewById(R.id.prev_view);
        next_view = findViewById(R.id.next_view);
        prev_btn = (Button)findViewById(R.id.prev_btn);
        next_btn = (Button)findViewById(R.id.next_btn);

        home_btn = (Button)findViewById(R.id.home_btn);
        favorite_btn = (Button) findViewById(R.id.favorite_btn);
        s_prev_view = findViewById(R.id.slide_top_prev_view);
        s_next_view = findViewById(R.id.slide_top_next_view);
        s_prev_btn = (Button)findViewById(R.id.slide_top_prev_btn);
        s_next_btn = (Button)findViewById(R.id.slide_top_next_btn);
        alarm_btn = (Button)findViewById(R.id.alarm_btn);
        slide_home_btn = (Button)findViewById(R.id.slide_home_btn);
        setting_btn = (Button)findViewById(R.id.setting_btn);


        pager = (ViewPager)findViewById(R.id.pager);



        rootView = (CoordinatorLayout)findViewById(R.id.coordinator_lay);

        pushListViewBtn = findViewById(R.id.push_list_view);
        bottomCardLayout = (LinearLayout) findViewById(R.id.sub_main_bottom_card);

        pushListCloseBtn1 = (ScalableLayout) findViewById(R.id.bottom_push_list_close_btn1);
        pushListCloseBtn2 = findViewById(R.id.bottom_push_list_close_btn2);


        pushListView = (RecyclerView) findViewById(R.id.sub_main_push_list_view);
        pushListDate = (TextView) findViewById(R.id.push_list_date_text);
        pushLeftBtn = findViewById(R.id.push_list_left_btn);
        pushRightBtn = findViewById(R.id.push_list_right_btn);


        // BottomSheetBehavior.from throws unless bottomCardLayout is a direct child of a
        // CoordinatorLayout with a bottom sheet behavior set. The card starts hidden.
        bottomSheetBehavior = BottomSheetBehavior.from(bottomCardLayout);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

    }



    /**
     * The adapter and horizontal layout manager are created only on the first call. Later calls
     * just notify, so they never bind a different list than mSlideArrTemp as it was at that first
     * call.
     */
    private void bindSlideTopMenuAdapter() {
        if (topAdapter == null) {

            topAdapter = new SlideTopMenuAdapter(getApplicationContext(), mHandler, mSlideArrTemp);
            mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            top_view.setLayoutManager(mLayoutManager);
            top_view.setAdapter(topAdapter);
        } else {
            topAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the order of the first slide whose tag matches and that is marked favourite "Y".
     * Returns 0 when none matches, which cannot be told apart from a real order of 0.
     */
    private int getDefaultPage(String tag){

        int result = 0;

        for(int i=0; i<mSlideArr.size(); i++){
            if(mSlideArr.get(i).getsTag().equals(tag) && mSlideArr.get(i).getsFavoriteYn().equals("Y")){
                result = mSlideArr.get(i).getsOrder();
                break;
            }
        }


        return result;
    }



    public FloatingActionMenu float_menu;
    private FloatingActionButton float_item1;
    private FloatingActionButton float_item2;
    private FloatingActionButton float_item3;
    private FloatingActionButton float_item4;
    private FloatingActionButton float_item6;
    private FloatingActionButton float_item7;
    private FloatingActionButton float_item8;
    private FloatingActionButton float_item9;

    /**
     * Looks up the menu and its items, sets black labels, and routes every item through one
     * listener that branches on the view id. Requires all these ids in the current layout, or the
     * casts and calls below fail.
     */
    public void setFloatingBtn(){
        float_menu = (FloatingActionMenu)findViewById(R.id.floating_menu);

        float_item1 = (FloatingActionButton)findViewById(R.id.item1);
        float_item2 = (FloatingActionButton)findViewById(R.id.item2);
        float_item3 = (FloatingActionButton)findViewById(R.id.item3);
        float_item4 = (FloatingActionButton)findViewById(R.id.item4);
        float_item6 = (FloatingActionButton)findViewById(R.id.item6);
        float_item7 = (FloatingActionButton)findViewById(R.id.item7);
        float_item8 = (FloatingActionButton)findViewById(R.id.item8);
        float_item9 = (FloatingActionButton)findViewById(R.id.item9);

        // A touch outside the open menu closes it.
        float_menu.setClosedOnTouchOutside(true);
        float_item1.setLabelColors(0,0,0);
        float_item2.setLabelColors(0,0,0);
        float_item3.setLabelColors(0,0,0);
        float_item4.setLabelColors(0,0,0);
        float_item6.setLabelColors(0,0,0);
        float_item7.setLabelColors(0,0,0);
        float_item8.setLabelColors(0,0,0);
        float_item9.setLabelColors(0,0,0);
        // One shared listener for all items. Each branch reads the child currently held in
        // mSlideSelectItem.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.item1) {
                    // 건의사항
                    goBoardDetailListFragment("", "", mSlideSelectItem.getGroupCd(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm(), StaticObj.sPartNm, "QST", "", "", "new");
                } else if (id == R.id.item2) {
                    // 결석사유
                    setAbsentReason();
                } else if (id == R.id.item3) {
                    // 등하원 버스
                    KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId());
                    sFbtn = "Y";
                } else if (id == R.id.item4) {
                    // 상담 작성
                    goTalkWriteFragment(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustNm(), "INSERT", null, null);
                    // After opening the write screen, the pager moves to the first page coded
                    // "TALK". If no page has that code, the current page is kept.
                    for(int i=0 ; i<mPagerItemCodeArr.size();i++){
                        if(mPagerItemCodeArr.get(i).equals("TALK")) {
                            pager.setCurrentItem(i);
                            break;
                        }
                    }
                } else if (id == R.id.item6) {
                    // 투약의뢰서
                    goCustMedicineFragment(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm());
                } else if (id == R.id.item7) {
                    // 결석알림
                    String state;
                    // Any value other than "Y", including an empty string, is shown as not
                    // receiving and painted red.
                    if(mSlideSelectItem.getNonAttYn().equals("Y")){
                        sNonAttState = "수신";
                        state = "#1d92cf";
                    } else {
                        sNonAttState = "미수신";
                        state = "#ff0000";
                    }
                    String str = "알림 수신을 선택해주세요." + " [현재 : "  + sNonAttState + "]";
                    SpannableString btnOkText = new SpannableString("수신");
                    SpannableString btnNoText = new SpannableString("미수신");
                    SpannableString newString = new SpannableString(str);
                    try {
                        int color = Color.parseColor("#1d92cf");
                        // End index 2 is the length of "수신", and 3 on the next span is the length
                        // of "미수신". Change these indices with the button labels or the span will
                        // cover the wrong characters.
                        btnOkText.setSpan(new ForegroundColorSpan(color), 0, 2, 0);

                        color = Color.parseColor("#ff0000");
                        btnNoText.setSpan(new ForegroundColorSpan(color), 0, 3, 0);

                        color = Color.parseColor(state);
                        // The span starts at the state word and stops one character short of the
                        // end, so the closing "]" stays uncoloured. For example, with "미수신" the
                        // span covers the last three characters before "]".
                        newString.setSpan(new ForegroundColorSpan(color), str.length() - sNonAttState.length() - 1, str.length() - 1, 0);
                    } catch(Exception e) {
                        btnOkText = new SpannableString("수신");
                        btnNoText = new SpannableString("미수신");
                        newString = new SpannableString(str);
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(RenewalSubActivity.this);
                    builder.setTitle("결석 알림").setMessage(newString)
                            .setPositiveButton(btnOkText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The local flag is set before the request so the request
                                    // sends the newly chosen value. It stays changed whatever the
                                    // request returns.
                                    sNonAttState = "수신";
                                    mSlideSelectItem.setNonAttYn("Y");
                                    KIDSLOVE_I_CUST_NON_ATT(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getNonAttYn());
                                    // 데이터 수신자 변경
                                }
                            })
                            .setNegativeButton(btnNoText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sNonAttState = "미수신";
                                    mSlideSelectItem.setNonAttYn("N");
                                    KIDSLOVE_I_CUST_NON_ATT(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getNonAttYn());
                                    // 데이터 수신자 변경
                                }
                            }).show();
                } else if (id == R.id.item8) {
                    // 데일리 칼럼
                    KIDSLOVE_S_CUST_DAILY();
                } else if (id == R.id.item9) {
                    // 사진 다운로드
                    Intent it = new Intent(RenewalSubActivity.this, KidsAlbumDownloadMain.class);
                    // The whole child list goes with the intent, together with the index of the
                    // selected child within it.
                    it.putParcelableArrayListExtra("mCustInfoArr", mCustInfoArr);
                    // Stays -1 when the selected child's id matches no entry in mCustInfoArr. The
                    // next screen receives -1 as is.
                    int position = -1;
                    // The first entry with an equal cust id wins, so duplicate ids resolve to the
                    // earliest one.
                    for(int i=0; i<mCustInfoArr.size(); i++){
                        if(mCustInfoArr.get(i).getCustId().equals(mSlideSelectItem.getCustId())){
                            position = i;
                            break;
                        }
                    }
                    it.putExtra("startAct" , "slide");
                    it.putExtra("position", position);
                    startActivity(it);
                }
                // Runs after every branch, and also for a click on float_menu itself, which
                // matches no item id. So any handled click closes the menu without animation.
                float_menu.toggle(false);
            }
        };

        float_menu.setOnClickListener(clickListener);
        float_item1.setOnClickListener(clickListener);
        float_item2.setOnClickListener(clickListener);
        float_item3.setOnClickListener(clickListener);
        float_item4.setOnClickListener(clickListener);
        float_item6.setOnClickListener(clickListener);
        float_item7.setOnClickListener(clickListener);
        float_item8.setOnClickListener(clickListener);
        float_item9.setOnClickListener(clickListener);

        setFloatingButtonsVisibility();
        float_menu.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While any fragment is on the back stack, tapping the menu button does nothing
                // and the menu stays closed.
                if(getSupportFragmentManager().getBackStackEntryCount()!=0)return;
                float_menu.toggle(true);
            }
        });





    }


}
