package com.galrevan.exmanuser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.adapter.FragmentRenewalAdapter;
import com.galrevan.exmanuser.adapter.SlideMenuAdapter;
import com.galrevan.exmanuser.dialog.NoticePickerDialog;
import com.galrevan.exmanuser.fragment.AlarmRenewalFragment;
import com.galrevan.exmanuser.fragment.SettingCustFragment;
import com.galrevan.exmanuser.fragment.SettingPointFragment;
import com.galrevan.exmanuser.fragment.SettingSmsFragment;
import com.galrevan.exmanuser.fragment_renewal.AlbumRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.NewsRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.SchRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.TalkRenewalFragment;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.exmanuser.wellnoti.NotiHelper;
import com.galrevan.util.FloatingActionButton;
import com.galrevan.util.PagerSlidingTabStrip;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class RenewalSubActivity extends BaseActivity implements OnApplySelectedListener, ActivityCompat.OnRequestPermissionsResultCallback{
    private NotiHelper notiHelper;

    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();

    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<CustInfoItem>();
    private ArrayList<SlideItem> mSlideArr = new ArrayList<SlideItem>();
    private ArrayList<SlideItem> mSlideArrTemp = new ArrayList<SlideItem>();

    private ScalableLayout top_menu_layout;
    public LinearLayout sub_main;
    private LinearLayout sub_container;

    public PagerSlidingTabStrip tabs;
    public ViewPager pager;
    public FragmentRenewalAdapter fragmentAdapter;

    public String sNickName = "";
    private String sNickCustCd = "";
    public ArrayList<String> sOrderArr = new ArrayList<>();

    private DrawerLayout drawer_layout;
    private View slidemenu_view;
    private SlideMenuAdapter mAdapter;
    private TextView nick_text;

    private FloatingActionButton float_item6;

    public ArrayList<String> pagerItem = new ArrayList<>();
    public ArrayList<String> mPagerItemCodeArr = new ArrayList<>();
    private int floatBtnCnt = 0;

    boolean isAfterClass = false;

    public void setSlideItem(ArrayList<SlideItem> arr) {
        mSlideArrTemp.clear();
        pagerItem.clear();

        // Only runs when a saved order exists. Each item whose tag appears in sOrderArr gets that
        // tag's index as its order, so ["BUS","PAY"] gives BUS 0 and PAY 1. Items whose tag is not
        // listed keep whatever order they already had.
        if(sOrderArr.size() != 0) {
            for(int i=0; i<arr.size(); i++) {
                for(int j=0; j<sOrderArr.size(); j++) {
                    if(sOrderArr.get(j).equals(arr.get(i).getsTag())) {
                        arr.get(i).setsOrder(j);
                        break;
                    }
                }
            }

            // Collections.sort is stable, so items with equal order keep the sequence they arrived
            // in.
            Collections.sort(arr, new Comparator<SlideItem>() {
                @Override
                public int compare(SlideItem arg0, SlideItem arg1) {
                    return arg0.getsOrder() < arg1.getsOrder() ? -1 : arg0.getsOrder() > arg1.getsOrder() ? 1:0;
                }
            });
        }

        boolean isMedicine = false;
        // Only favorites ("Y") are shown. Pager items go into pagerItem as tags, and the rest are
        // copied into the top menu list, so later edits to arr do not reach mSlideArrTemp.
        for(int i=0; i<arr.size(); i++) {
            if(arr.get(i).getsFavoriteYn().equals("Y")) {
                if(!arr.get(i).isPagerItem()) {
                    mSlideArrTemp.add(new SlideItem(arr.get(i)));
                }else{
                    pagerItem.add(arr.get(i).getsTag());
                }

                if(arr.get(i).getsTag().equals("MEDICINE"))
                    isMedicine = true;
            }
        }

        // The medicine floating button is hidden unless MEDICINE is a favorite; otherwise it is
        // counted toward floatBtnCnt.
        if(!isMedicine)
            float_item6.setVisibility(View.GONE);
        else
            floatBtnCnt++;

        // For this group code the favorites are dropped and the top menu becomes three fixed
        // entries: notice, attendance and student ID.
        if(mSlideSelectItem.getGroupBCd().equals("KI00004")) {
            mSlideArrTemp.clear();

            SlideItem item = new SlideItem();
            item.setsTag("NEWS");
            item.setsName("알림장");
            item.setsImgRes(R.drawable.k_iconimg15);
            mSlideArrTemp.add(item);

            // The attendance entry is titled entry/exit when isAfterClass is set, and attendance
            // otherwise.
            String attendName = isAfterClass ? getString(R.string.main_entry_exit_status_title) : getString(R.string.main_attend_status_title);

            SlideItem item2 = new SlideItem();
            item2.setsTag("ATTEND");
            item2.setsName(attendName);
            item2.setsImgRes(R.drawable.attend_icon);
            mSlideArrTemp.add(item2);

            SlideItem item3 = new SlideItem();
            item3.setsTag("SID");
            item3.setsName("학생증");
            item3.setsImgRes(R.drawable.k_img22);
            mSlideArrTemp.add(item3);
        }

        // With no top menu entries left, the whole top menu bar is hidden.
        if(mSlideArrTemp.size() == 0)
            top_menu_layout.setVisibility(View.GONE);
    }

    public void setSubContainerVisible() {
        Log.v("RenewalSubActivity", "RenewalSubActivity setSubContainerVisible");
        sub_main.setVisibility(View.GONE);
        sub_container.setVisibility(View.VISIBLE);
    }

    public void setSubMainVisible() {
        Log.v("RenewalSubActivity", "RenewalSubAct setSubMainVisible");
        sub_main.setVisibility(View.VISIBLE);
        sub_container.setVisibility(View.GONE);

        // Going back to the main view reloads the data of whichever page is showing. Failures are
        // only printed, so the view still switches even if the reload throws.
        if(fragmentAdapter != null) {
            Fragment fragment = fragmentAdapter.getCurrentFragment();

            try {
                if (fragment instanceof SchRenewalFragment) {
                    ((SchRenewalFragment) fragment).getScheduleList();
                } else if (fragment instanceof AlbumRenewalFragment) {
                    ((AlbumRenewalFragment) fragment).getAlbumList();
                } else if (fragment instanceof NewsRenewalFragment) {
                    ((NewsRenewalFragment) fragment).getNewsList();
                } else if (fragment instanceof AlarmRenewalFragment) {
                    ((AlarmRenewalFragment) fragment).getSubEmoticon();
                } else if (fragment instanceof TalkRenewalFragment) {
                    ((TalkRenewalFragment) fragment).getTalkList();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    private void topSlideMenuTouch(String tag) {
        // A new NotiHelper is built on every touch, bound to the current phone number.
        notiHelper = new NotiHelper(getApplicationContext(), StaticObj.PHONE_NUMBER);

        drawer_layout.closeDrawers();

        // PAY, BUS, MEASURE and BELT each pass their own slot to setRegDate before opening. The
        // other tags only open their screen.
        if(Util.nvl(tag).equals("PAY")) {
            notiHelper.setRegDate(8);
            onTopMenuTouch("PAY");
        }else if(Util.nvl(tag).equals("BUS")) {
            notiHelper.setRegDate(7);
            onTopMenuTouch("BUS");
        }else if(Util.nvl(tag).equals("MEASURE")) {
            notiHelper.setRegDate(9);
            onTopMenuTouch("MEASURE");
        }else if(Util.nvl(tag).equals("BELT")) {
            notiHelper.setRegDate(6);
            onTopMenuTouch("BELT");
        }else if(Util.nvl(tag).equals("HANDGRAB")) {
            onTopMenuTouch("HANDGRAB");
        }else if(Util.nvl(tag).equals("MEDICINE")) {
            onTopMenuTouch("MEDICINE");
        }else if(Util.nvl(tag).equals("LUNCH")) {
            onTopMenuTouch("LUNCH");
        }else if(Util.nvl(tag).equals("QNA")) {
            onTopMenuTouch("QNA");
        }else if(Util.nvl(tag).equals("NEWS") || Util.nvl(tag).equals("ATTEND")) {
            // If the tag is not among the pager codes, this falls back to the first page.
            int pos = 0;
            for(int i=0; i<mPagerItemCodeArr.size(); i++) {
                if(mPagerItemCodeArr.get(i).equals(tag)) {
                    pos = i;
                    break;
                }
            }

            pager.setCurrentItem(pos);
            tabs.setTabRegdate(notiHelper.getNotiPos(tag));
        }else if(Util.nvl(tag).equals("SID")) {
            String url = "https://school-portal.example/Api/App/member_card.aspx?gcd=" + mSlideSelectItem.getGroupCd() + "&ccd=" + mSlideSelectItem.getCustId();

            Intent intent = new Intent(RenewalSubActivity.this, WebViewActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a WebViewActivity already in the task instead of
            // stacking another one. overridePendingTransition(0,0) turns off the transition
            // animation.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("url", url);
            intent.putExtra("tag", "SID");
            intent.putExtra("parentName", "RenewalSubActivity");
            startActivity(intent);
            overridePendingTransition(0,0);
        }
    }

    /**
     * Sets the "new" badge flag on each menu item whose tag matches one of the helper's
     * notifications.
     */
    private void setNewEdge(ArrayList<SlideItem> arr, String phoneNum) {
        String type = "news";

        notiHelper = new NotiHelper(RenewalSubActivity.this, phoneNum);

        for(int i=0; i<notiHelper.getNotiCount(); i++) {
            String newsTag = notiHelper.getNotiName(i, true);

            setTopMenuItem(arr, newsTag, type, notiHelper.isNewNoti(i) ? "Y" : "N");
        }
    }

    /**
     * Only the first item with a matching tag is changed. "use" removes that item, and only when
     * use is "N". An unknown type does nothing.
     */
    private void setTopMenuItem(ArrayList<SlideItem> arr, String tag, String type, String use) {
        switch(type) {
            case "news" :
                for(int i=0; i<arr.size(); i++) {
                    if(arr.get(i).getsTag().equals(tag)) {
                        arr.get(i).setsNewsYn(use);
                        break;
                    }
                }
                break;
            case "use" :
                for(int i=0; i<arr.size(); i++) {
                    if(arr.get(i).getsTag().equals(tag) && use.equals("N")) {
                        // Breaking right after the removal keeps the loop from reading shifted
                        // indices.
                        arr.remove(i);
                        break;
                    }
                }
                break;
            case "favorite" :
                for(int i=0; i<arr.size(); i++) {
                    if(arr.get(i).getsTag().equals(tag)) {
                        arr.get(i).setsFavoriteYn(use);
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A menu entry is removed when no child has that service set to "Y". With an empty
     * mCustInfoArr, BUS, PAY, MEASURE and BELT are all removed.
     */
    private void setTopSlideMenu() {
        int payCnt = 0, busCnt = 0, mesCnt = 0, beltCnt = 0;

        for(int i=0; i<mCustInfoArr.size(); i++) {
            if(mCustInfoArr.get(i).getBus().equals("Y"))
                busCnt++;

            if(mCustInfoArr.get(i).getPay().equals("Y"))
                payCnt++;

            if(mCustInfoArr.get(i).getMeasure().equals("Y"))
                mesCnt++;

            if(mCustInfoArr.get(i).getBelt().equals("Y"))
                beltCnt++;
        }

        if(busCnt < 1) setTopMenuItem(mSlideArr, "BUS", "use", "N");
        if(payCnt < 1) setTopMenuItem(mSlideArr, "PAY", "use", "N");
        if(mesCnt < 1) setTopMenuItem(mSlideArr, "MEASURE", "use", "N");
        if(beltCnt < 1) setTopMenuItem(mSlideArr, "BELT", "use", "N");
        // HANDGRAB is removed only when the global flag is exactly "N". A null value is treated as
        // empty and keeps the entry.
        if(Util.nvl(StaticObj.HAND_GRAB_SERVICE_YN).equals("N")) setTopMenuItem(mSlideArr, "HANDGRAB", "use", "N");
    }

    public void SlideContentReload() {
        setSlideMenuItem(mCustInfoArr);
    }

    public void setSlideMenuItem(ArrayList<CustInfoItem> custInfoArr) {
        // Stores the caller's list itself, so later changes the caller makes show up in the
        // drawer.
        mCustInfoArr = custInfoArr;

        mAdapter.setCustInfoItem(mCustInfoArr);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns 0 both when the tag is first and when it is missing.
     */
    public int setPagerIndex(String tag) {
        int idx = 0;
        for(int i=0; i<pagerItem.size(); i++) {
            if(pagerItem.get(i).equals(tag)) {
                idx = i;
                break;
            }
        }

        return idx;
    }

    /**
     * delete == 0 sets the current nickname and child code and shows the nickname. delete == 1
     * renames the matching child only if the given code equals the stored one. delete == 2 does
     * the same rename, then always stores the new nickname and code. Any other value does nothing.
     */
    public void setNickName(String nickName, String nickCustCd, int delete) {
        if(delete == 1){
            for(int i=0; i<mCustInfoArr.size(); i++) {
                if(Util.nvl(sNickCustCd).equals(Util.nvl(nickCustCd)) && Util.nvl(sNickCustCd).equals(mCustInfoArr.get(i).getCustId())) {
                    mCustInfoArr.get(i).setNickName(nickName);
                    sNickName = nickName;
                }
            }
        }else if(delete == 2) {
            for(int i=0; i<mCustInfoArr.size(); i++) {
                if(Util.nvl(sNickCustCd).equals(Util.nvl(nickCustCd)) && Util.nvl(sNickCustCd).equals(mCustInfoArr.get(i).getCustId())) {
                    mCustInfoArr.get(i).setNickName(nickName);
                    sNickName = nickName;
                }
            }
            sNickName = nickName;
            sNickCustCd = nickCustCd;
        }else if(delete == 0) {
            sNickName = nickName;
            sNickCustCd = nickCustCd;

            nick_text.setText(nickName);
        }

    }

    /**
     * Updates only the first child with this code. The drawer is refreshed even when no child
     * matches.
     */
    public void setLunchInfo(String custCd, String schoolNm) {
        for (int i = 0; i < mCustInfoArr.size(); i++) {
            if (mCustInfoArr.get(i).getCustId().equals(custCd)) {
                mCustInfoArr.get(i).setSchoolNm(schoolNm);
                break;
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    public void SlideOpenDrawer() {
        drawer_layout.setVisibility(View.VISIBLE);
        drawer_layout.openDrawer(slidemenu_view);
    }

    public void onTopMenuTouch(String sTag) {
        if(Util.nvl(sTag).equals("PAY")) {
            goPayListFragment();
        }else if(Util.nvl(sTag).equals("BUS")) {
            goBusListFragment("", "", false);
        }else if(Util.nvl(sTag).equals("MEASURE")) {
            goMeasureListFragment();
        }else if(Util.nvl(sTag).equals("BELT")) {
            goBeltListFragment();
        }else if(Util.nvl(sTag).equals("HANDGRAB")) {

        }else if(Util.nvl(sTag).equals("MEDICINE")) {
            goCustMedicineFragment();
        }else if(Util.nvl(sTag).equals("LUNCH")) {
            goFoodMenuListFragment(mCustInfoArr);
        }else if(Util.nvl(sTag).equals("QNA")) {
            // The dialog rows follow mCustInfoArr's order, so the clicked index picks the same
            // child.
            final String[] custItems = new String[mCustInfoArr.size()];
            for (int i = 0; i < mCustInfoArr.size(); i++) {
                custItems[i] = mCustInfoArr.get(i).getCustNm();
            }

            final AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle("자녀선택");
            ad.setItems(custItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    goBoardListFragment_Choice(mCustInfoArr.get(which));
                    dialog.dismiss();
                }
            });
            ad.show();
        }
    }

    public void onLunchInfoTouch(String groupCd, String custCd, String schoolNm, String arg, String sub, String schoolCode) {
        drawer_layout.closeDrawers();

        // "Y" opens the in-app menu for today. Any other value opens the NEIS screen, and its
        // result comes back under request code 1001.
        if(arg.equals("Y")) {
            goFoodMenuFragment(groupCd, custCd, Util.getTodayDate(), false);
        }else{
            Intent intent = new Intent(RenewalSubActivity.this, NeisDatasetActivity.class);
            intent.putExtra("cust_cd", custCd);
            intent.putExtra("ATPT_OFCDC_SC_CODE", sub);
            intent.putExtra("SD_SCHUL_CODE", schoolCode);
            intent.putExtra("schoolNm", schoolNm);

            // An empty office code means no school is set yet, so the screen is titled as school
            // setup.
            if (!Util.nvl(sub).equals("")) {
                intent.putExtra("titleStr", "오늘의 급식");
                startActivityForResult(intent, 1001);
            } else {
                intent.putExtra("titleStr", "학교 설정");
                startActivityForResult(intent, 1001);
            }
        }
    }

    /**
     * Any exception from showing the toast is swallowed.
     */
    public void showToast(String text, int type) {
        try {
            Toast.makeText(this, text, type).show();
        }catch(Exception e) {

        }
    }

    private void popupNotice(String sTitle, String sViewType, String sMessage, boolean force) {
        int nViewType = 1;
        final NoticePickerDialog noticePickerDialog;
        // "0" means 30 days. Any other value that fails to parse keeps the default of 1.
        if(!sViewType.equals("0")){
            try{
                nViewType = Integer.parseInt(sViewType);
                Log.e("dev_log","nViewType = " + nViewType +", sViewType = "+sViewType);
            }catch (Exception e){
                Log.e("dev_log","exception nViewType = " + nViewType +", sViewType = "+sViewType);
            }
        }else{
            nViewType = 30;
        }
        // The dialog is built only when force is true.
        if(force) {
            final int viewDate = nViewType;
            noticePickerDialog = new NoticePickerDialog(RenewalSubActivity.this, sTitle, sMessage, new NoticePickerDialog.DialogDismissListener() {
                @Override
                public void dismiss() {
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DATE, viewDate);
                    SharedPreferences sp = getSharedPreferences("deviceInfo", MODE_PRIVATE);
                    // Dismissing the dialog stores today's date as yyyyMMdd under
                    // mobile_notice_click.
                    sp.edit().putString("mobile_notice_click", Util.dtCurrent("yyyyMMdd")).commit();
                }
            }, true);
        }
    }

    private void KIDSLOVE_S_CUST_SERVICE_AUTH(String sCustCd) {
        // An empty phone number is reloaded from the login preferences before the request is
        // built.
        if(StaticObj.PHONE_NUMBER.equals("")) {
            SharedPreferences sp;
            sp = getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, 0);
            StaticObj.PHONE_NUMBER = sp.getString("phone_number", "");
        }

        // The parameter order is phone, today's date, child code, then an empty fourth value.
        ArrayList<String> params = new ArrayList<>();
        params.add(StaticObj.PHONE_NUMBER);
        params.add(Util.getTodayDate());
        params.add(sCustCd);
        params.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_CUST_SERVICE_AUTH");
        paramData.setReturnFlag(9047);
        paramData.setReturnType(900);
        paramData.setFieldCount(3);
        paramData.setParamArr(params);

        // The result is delivered to mHandler under return flag 9047.
        new HttpClientRequest_RX(mHandler, this, paramData);
    }

    public void goSettingCustFragment() {
        SettingCustFragment fragment = new SettingCustFragment();

        Bundle bundle = new Bundle();
        bundle.putString("phone", StaticObj.PHONE_NUMBER);
        bundle.putString("nickName", sNickName);
        bundle.putString("nickCustCd", sNickCustCd);
        bundle.putParcelableArrayList("custInfoArr", mCustInfoArr);
        fragment.setArguments(bundle);

        // The fragment replaces sub_container and goes on the back stack, so Back returns to the
        // previous screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sub_container, fragment, "SettingCustFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goSettingPointFragment() {
        SettingPointFragment fragment = new SettingPointFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("custInfoArr", mCustInfoArr);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sub_container, fragment, "SettingPointFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goSettingSmsFragment(int deviceWidth, int deviceHeight, String type) {
        SettingSmsFragment fragment = new SettingSmsFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("switchWidth", deviceWidth);
        bundle.putInt("switchHeight", deviceHeight);
        bundle.putString("flag", type);
        bundle.putParcelableArrayList("custInfoArr", mCustInfoArr);
        fragment.setArguments(bundle);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sub_container, fragment, "SettingSmsFragment")
                .addToBackStack(null)
                .commit();
    }
}
