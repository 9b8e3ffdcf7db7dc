package com.galrevan.exmanuser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.galrevan.exmanuser.adapter.FragmentRenewalAdapter;
import com.galrevan.exmanuser.fragment.ARSWebViewFragment;
import com.galrevan.exmanuser.fragment.AlarmRenewalFragment;
import com.galrevan.exmanuser.fragment.AlarmWriteFragment;
import com.galrevan.exmanuser.fragment.BoardDetailListFragment;
import com.galrevan.exmanuser.fragment.CustAnalysisFragment;
import com.galrevan.exmanuser.fragment.FoodMenuFragment;
import com.galrevan.exmanuser.fragment.FoodMenuListFragment;
import com.galrevan.exmanuser.fragment.HeightPredictionGraphFragment;
import com.galrevan.exmanuser.fragment.HeightPredictionResultFragment;
import com.galrevan.exmanuser.fragment.MedicineHistoryFragment;
import com.galrevan.exmanuser.fragment.PayDetailFragment;
import com.galrevan.exmanuser.fragment.RecommendMovementFragment;
import com.galrevan.exmanuser.fragment.SchDetailFragment;
import com.galrevan.exmanuser.fragment.TalkWriteFragment;
import com.galrevan.exmanuser.fragment.WebViewFragment;
import com.galrevan.exmanuser.item.CustDailyItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.HWeightAverageItem;
import com.galrevan.exmanuser.item.HeightPredictionItem;
import com.galrevan.exmanuser.item.MeasureItem;
import com.galrevan.exmanuser.item.NotiFile;
import com.galrevan.exmanuser.item.NotiItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.exmanuser.newalbum.GalleryFragment;
import com.galrevan.exmanuser.newalbum.ImageData;
import com.galrevan.util.BackPressCloseHandler;
import com.galrevan.util.FloatingActionMenu;
import com.galrevan.util.Util;
import java.util.ArrayList;

public class RenewalSubActivity extends BaseActivity implements OnApplySelectedListener, ActivityCompat.OnRequestPermissionsResultCallback{
    private LinearLayout sub_container;

    private LinearLayout exp_layout;
    public FloatingActionMenu float_menu;
    private DrawerLayout drawer_layout;
    private View slidemenu_view;
    public FragmentRenewalAdapter fragmentAdapter;
    public ViewPager pager;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * These are the draft images of the open write screen. Any non-empty list makes back ask for
     * confirmation.
     */
    public ArrayList<ImageData> mUploadImageArr = new ArrayList<>();

    public void goHeightPredictionResultFragment(String sTitle, MeasureItem mMeasureItem, ArrayList<HWeightAverageItem> averageItemArrayList,
                                                 String strMeasureDate, String custHeight, String custWeight, String fatherHeight, String motherHeight){
        HeightPredictionResultFragment fragment = new HeightPredictionResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", sTitle);
        bundle.putString("custHeight", custHeight);
        bundle.putString("custWeight", custWeight);
        bundle.putString("fatherHeight", fatherHeight);
        bundle.putString("motherHeight", motherHeight);
        bundle.putString("measureDate", strMeasureDate);
        bundle.putParcelable("measureItem", mMeasureItem);
        bundle.putParcelableArrayList("averageItem", averageItemArrayList);
        fragment.setArguments(bundle);
        // Each go*Fragment method replaces sub_container and adds the change to the back stack.
        // The resulting depth decides which branch of onKeyDown handles back. The tag equals the
        // class name, so findFragmentByTag can find the fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "HeightPredictionResultFragment").addToBackStack(null).commit();
    }

    public void goHeightPredictionGraphFragment(String sTitle, MeasureItem mMeasureItem, ArrayList<HWeightAverageItem> averageItemArrayList,
                                                 String strMeasureDate, ArrayList<HeightPredictionItem> heightPredictionItemArrayList){
        HeightPredictionGraphFragment fragment = new HeightPredictionGraphFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", sTitle);
        bundle.putString("measureDate", strMeasureDate);
        bundle.putParcelable("measureItem", mMeasureItem);
        bundle.putParcelableArrayList("heightPredictionItemArr", heightPredictionItemArrayList);
        bundle.putParcelableArrayList("heightPredictionItemArr", heightPredictionItemArrayList);
        bundle.putParcelableArrayList("averageItem", averageItemArrayList);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "HeightPredictionGraphFragment").addToBackStack(null).commit();
    }

    public void goRecommendMovementFragment(String sTitle, MeasureItem mMeasureItem){
        RecommendMovementFragment fragment = new RecommendMovementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", sTitle);
        bundle.putParcelable("measureItem", mMeasureItem);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "RecommendMovementFragment").addToBackStack(null).commit();
    }

    /**
     * This uses the same WebViewFragment and tag as goWebViewFragment, so the two screens can't be
     * told apart by tag.
     */
    public void goSchoolSearchFragment(String sTitle, String sURL){
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", sTitle);
        bundle.putString("url", sURL);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "WebViewFragment").addToBackStack(null).commit();
    }

    public void goFoodMenuListFragment(ArrayList<CustInfoItem> mCustInfoArr){
        FoodMenuListFragment fragment = new FoodMenuListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("custInfoArr", mCustInfoArr);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "FoodMenuListFragment").addToBackStack(null).commit();
    }

    public void goFoodMenuFragment(String GroupCd, String CustCd, String FoodDate, boolean immediately){
        FoodMenuFragment fragment = new FoodMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("group_cd", GroupCd);
        bundle.putString("cust_id", CustCd);
        bundle.putString("food_date", FoodDate);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.sub_container, fragment, "FoodMenuFragment");
        ft.addToBackStack(null);
        // With immediately set, commitAllowingStateLoss is used for calls that may come after the
        // state has been saved, where commit() would throw IllegalStateException. If the activity
        // is then recreated, the transaction can be lost.
        if(immediately) ft.commitAllowingStateLoss();
        else ft.commit();
    }

    public void goAnalysisListFragment(CustInfoItem mCustInfoItem, String push_idx){
        CustAnalysisFragment fragment = new CustAnalysisFragment();
        Bundle bundle = new Bundle();
        bundle.putString("push_idx", push_idx);
        bundle.putParcelable("cust_item", mCustInfoItem);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "CustAnalysisFragment").addToBackStack(null).commit();
    }

    public void goChildLocationNMapActivity(String sGroupCd, String sCustId, String sCustNm){
        // FLAG_ACTIVITY_SINGLE_TOP reuses the map activity if it is already on top, delivering the
        // extras through onNewIntent. overridePendingTransition(0,0) turns off the transition
        // animation.
        Intent intent = new Intent(getApplicationContext(), ChildLocationNMapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("groupCd", sGroupCd);
        intent.putExtra("custId", sCustId);
        intent.putExtra("custNm", sCustNm);
        startActivity(intent);
        overridePendingTransition(0,0);
    }

    public void goWebViewFragment(String sTitle, String sURL){
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", sTitle);
        bundle.putString("url", sURL);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "WebViewFragment").addToBackStack(null).commit();
    }

    public void goAlarmWriteFragment(String flag, String GroupCd, String GroupNm, String CustCd, String CustNm, String section,
                                     ArrayList<NotiFile> mFileArr, NotiItem mItem, CustDailyItem dailyItem){
        AlarmWriteFragment fragment = new AlarmWriteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        bundle.putString("groupCd", GroupCd);
        bundle.putString("groupNm", GroupNm);
        bundle.putString("custId", CustCd);
        bundle.putString("custNm", CustNm);
        bundle.putString("section", section);
        bundle.putParcelableArrayList("imageArr", mFileArr);
        bundle.putParcelable("notiItem", mItem);
        bundle.putParcelable("daily_item", dailyItem);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, fragment, "AlarmWriteFragment").addToBackStack(null).commit();
    }

    /* Favorite Menu List Click Show ================================================ */
    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();

    /**
     * The selection, page tag and date are stored before the favorite-menu request. The request
     * reads the group code from the stored item.
     */
    public void goRenewalSubActivity(SlideSelectItem mSlideSelectItem, String sPageTag, String sSelectDate){
        this.mSlideSelectItem = mSlideSelectItem;
        this.nPageTag = sPageTag;
        this.sSelectDate = sSelectDate;
        KIDSLOVE_S_FAVORITE_MENU(StaticObj.PHONE_NUMBER, this.mSlideSelectItem.getGroupCd());
    }
    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    /**
     * This copies the fields of the first CustInfoItem whose custId matches. If none matches, it
     * returns an empty SlideSelectItem. A field added to CustInfoItem is not carried over unless
     * it is copied here.
     */
    private SlideSelectItem setSlideSelectItem(String sCustId){
        SlideSelectItem temp = new SlideSelectItem();
        for(int i = 0; i < mCustInfoArr.size(); i++){
            // A null custId in the list throws here, because equals is called on the list item's
            // value.
            if(mCustInfoArr.get(i).getCustId().equals(sCustId)){
                temp.setGroupCd(mCustInfoArr.get(i).getGroupCd());
                temp.setGroupBCd(mCustInfoArr.get(i).getGroupBCd());
                temp.setGroupKindCd(mCustInfoArr.get(i).getGroupKindCd());
                temp.setCustId(mCustInfoArr.get(i).getCustId());
                temp.setNickName(mCustInfoArr.get(i).getNickName());
                temp.setBoard(mCustInfoArr.get(i).getBoard());
                temp.setAttend(mCustInfoArr.get(i).getAttend());
                temp.setAlarm(mCustInfoArr.get(i).getAlarm());
                temp.setAlbum(mCustInfoArr.get(i).getAlbum());
                temp.setSchedule(mCustInfoArr.get(i).getSchedule());
                temp.setTalk(mCustInfoArr.get(i).getTalk());
                temp.setGroupNm(mCustInfoArr.get(i).getGroupNm());
                temp.setCustNm(mCustInfoArr.get(i).getCustNm());
                temp.setPartNm(mCustInfoArr.get(i).getPartNm());
                temp.setTel(mCustInfoArr.get(i).getTel());
                temp.setChildCareKey(mCustInfoArr.get(i).getChildCareKey());
                temp.setFoodChart(mCustInfoArr.get(i).getFoodChart());
                temp.setNonAttYn(mCustInfoArr.get(i).getNonAttYn());
                temp.setParentAlarmYn(mCustInfoArr.get(i).getParentAlarmYn());
                temp.setCustLocationYn(mCustInfoArr.get(i).getCustLocationYn());
                break;
            }
        }
        return temp;
    }
    /**
     * This holds the draft text of the open write screen. Any non-empty value makes back ask for
     * confirmation.
     */
    public String sContents = "";
    /**
     * Several extra keys differ from the parameter names: Routedirection goes to "route_index",
     * Car_nm to "car_name", sides_nm to "adminNmArr". The receiving activity reads the keys, not
     * the parameter names.
     */
    public void goYBusLbsNMapNewActivity(String GroupCd, String CustCd, String GroupNm, int Switchwidth, int switchheight, String d_date, String routeName, int Routedirection, String usim_num, int c_ref, String Car_nm, String Car_num, String admin_nm, String phone_no, String member_key, String device_type, String[] sides_nm, String[] sides_tel_no){
        Intent intent = new Intent(getApplicationContext(), YBusLbsNMapNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("groupCd", GroupCd);
        intent.putExtra("custId", CustCd);
        intent.putExtra("groupNm", GroupNm);
        intent.putExtra("switchWidth", Switchwidth);
        intent.putExtra("switchHeight", switchheight);
        intent.putExtra("d_date", d_date);
        intent.putExtra("routeName", routeName);
        intent.putExtra("route_index", Routedirection);
        intent.putExtra("usim_num", usim_num);
        intent.putExtra("c_ref", c_ref);
        intent.putExtra("car_name", Car_nm);
        intent.putExtra("car_num", Car_num);
        intent.putExtra("admin_nm", admin_nm);
        intent.putExtra("phone_no", phone_no);
        intent.putExtra("member_key", member_key);
        intent.putExtra("device_type", device_type);
        intent.putExtra("adminNmArr", sides_nm);
        intent.putExtra("phoneNoArr", sides_tel_no);
        startActivity(intent);
        overridePendingTransition(0,0);
    }
    public String sSelectDate = "";
    /**
     * This is the pager position used to find the current page when back is pressed.
     */
    public int nCurrentIndex = 0;
    public String nPageTag = "HOME";
    public void goGradeActivity() {
        // This reads whatever mSlideSelectItem holds. Until goRenewalSubActivity runs, that is the
        // empty item created with the field.
        Intent intent = new Intent(this, ExamListActivity.class);
        intent.putExtra("group_cd", mSlideSelectItem.getGroupCd());
        intent.putExtra("cust_cd", mSlideSelectItem.getCustId());
        intent.putExtra("cust_nm", mSlideSelectItem.getCustNm());
        startActivity(intent);
    }

    /* ================================================ Favorite Menu List Click Show */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.v("RenewalSubActivity", "RenewalSubActivity onKeyDown");

        // The back key is handled in priority order: drawer, then floating menu, then by back
        // stack depth. Each earlier layer takes the press before any fragment is popped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(drawer_layout.isDrawerOpen(slidemenu_view)){
                drawer_layout.closeDrawers();
                return true;
            }
            // float_menu may not have been created yet.
            if(float_menu != null) {
                if (float_menu.isOpened()) {
                    float_menu.toggle(false);
                    return false;
                }
            }
            FragmentManager manager = getSupportFragmentManager();
            int BackCnt = manager.getBackStackEntryCount();
            Log.v("RenewalSubActivity", "onKeyDown getBackStackEntryCount["+BackCnt+"]");
            // An empty back stack means the pager page itself is showing. Open overlays close one
            // per press: the expanded layout, then the bottom sheet. Only after that can the
            // activity be closed.
            if(BackCnt == 0){
                if(exp_layout.getVisibility() == View.VISIBLE){
                    exp_layout.setVisibility(View.GONE);
                    return false;
                }
                if(bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN){
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    return false;
                }
                // nCurrentIndex must follow the pager's current page, or the refresh check looks
                // at the wrong fragment.
                Fragment alarmFragment = (Fragment) fragmentAdapter.instantiateItem(pager, nCurrentIndex);
                if(alarmFragment instanceof AlarmRenewalFragment){
                    // Back is ignored while the alarm page is refreshing.
                    if(((AlarmRenewalFragment) alarmFragment).isSwipeRefreshing() == true){
                        return true;
                    }
                }
                BackPressCloseHandler.getInstance().onBackPressed(RenewalSubActivity.this);
            } else if(BackCnt == 1){
                // One entry means the top fragment sits directly over the pager. Dragging of the
                // bottom sheet is re-enabled first, even on the branches below that keep the
                // fragment on screen.
                bottomSheetBehavior.setDraggable(true);
                Fragment fragment = manager.findFragmentById(R.id.sub_container);
                if(fragment instanceof SchDetailFragment){
                    // While the schedule detail shows its web view, back only cancels the web view
                    // and the fragment stays.
                    if(((SchDetailFragment) fragment).bWebView == true){
                        ((SchDetailFragment) fragment).setWebviewCancel(true);
                        return true;
                    }
                } else if(fragment instanceof ARSWebViewFragment){
                    // setMainARSClose runs, then the code falls through to the normal pop below.
                    setMainARSClose();
                } else if(fragment instanceof PayDetailFragment){
                    // A visible webview_layout means the payment page is showing. Back hides it,
                    // restores content_layout, shows a short message and keeps the fragment.
                    if(fragment.getActivity().findViewById(R.id.webview_layout).getVisibility() == View.VISIBLE){
                        fragment.getActivity().findViewById(R.id.webview_layout).setVisibility(View.GONE);
                        fragment.getActivity().findViewById(R.id.content_layout).setVisibility(View.VISIBLE);
                        Util.ToggleMsgShort(RenewalSubActivity.this, "체크페이 결제에 실패하였습니다.\n다시 시도해주세요");
                        return true;
                    }
                } else if(fragment instanceof AlarmWriteFragment
                        || fragment instanceof TalkWriteFragment) {
                    // A write screen counts as having an unsaved draft when mUploadImageArr or
                    // sContents is non-empty. Both are activity-wide fields, so the write
                    // fragments must keep them current. With both empty the screen is popped at
                    // once; otherwise the user is asked first.
                    if(mUploadImageArr.size() == 0 && sContents.length() == 0) {
                        setSubMainVisible();
                        super.onBackPressed();
                    } else {
                        new AlertDialog.Builder(RenewalSubActivity.this)
                                .setTitle("알림")
                                .setMessage("작성중인 글을 취소하시겠습니까?")
                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The draft is cleared before popping, so the next write
                                        // screen opened in this activity starts empty.
                                        sContents = "";
                                        mUploadImageArr.clear();
                                        setSubMainVisible();
                                        onBackPressed();
                                    }
                                })
                                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .show();
                    }
                    return false;
                } else if(fragment instanceof CustAnalysisFragment){
                    ((CustAnalysisFragment) fragment).tempSave(true);
                    return false;
                }
                super.onBackPressed();
            } else {
                Fragment fragment = manager.findFragmentById(R.id.sub_container);
                if (fragment instanceof GalleryFragment) {
                    ((GalleryFragment) fragment).setSelectCancel_RENEW();
                    super.onBackPressed();
                } else if (fragment instanceof MedicineHistoryFragment) {
                    // StaticObj.openDetail is a global flag. The first back closes the medicine
                    // detail and resets the flag; the next back pops the fragment.
                    if (StaticObj.openDetail) {
                        StaticObj.openDetail = false;
                        ((MedicineHistoryFragment) fragment).setView(StaticObj.openDetail);
                        return false;
                    } else {
                        super.onBackPressed();
                    }
                } else if (fragment instanceof AlarmWriteFragment || fragment instanceof TalkWriteFragment || fragment instanceof BoardDetailListFragment) {
                    if(mUploadImageArr.size() == 0 && sContents.length() == 0) {
                        setSubMainVisible();
                        super.onBackPressed();
                    } else {
                        new AlertDialog.Builder(RenewalSubActivity.this)
                                .setTitle("알림")
                                .setMessage("작성중인 글을 취소하시겠습니까?")
                                .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        sContents = "";
                                        mUploadImageArr.clear();
                                        setSubMainVisible();
                                        onBackPressed();
                                    }
                                })
                                .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .show();
                    }
                    return false;
                } else {
                    super.onBackPressed();
                }
            }
            // Reaching this point reports the back key as handled.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU){
            // The menu key is swallowed.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
