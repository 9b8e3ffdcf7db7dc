package com.galrevan.exmanuser;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.galrevan.exmanuser.fragment.BoardDetailListFragment;
import com.galrevan.exmanuser.fragment.BoardListFragment;
import com.galrevan.exmanuser.fragment.CMSDetailFragment;
import com.galrevan.exmanuser.fragment.MeasureFragment;
import com.galrevan.exmanuser.fragment.MeasureResultFragment;
import com.galrevan.exmanuser.fragment.NotiDetailFragment;
import com.galrevan.exmanuser.fragment.PayDetailFragment;
import com.galrevan.exmanuser.fragment.RenewalBusLbsFragment;
import com.galrevan.exmanuser.fragment.RenewalBusScheduleFragment;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.MeasureItem;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.util.Util;
import java.util.ArrayList;

/**
 * Hosts the detail screens in R.id.sub_container. Each go* method replaces whatever is there and
 * adds the change to the back stack, so Back returns to the previous screen.
 */
public class RenewalSubActivity extends BaseActivity implements OnApplySelectedListener, ActivityCompat.OnRequestPermissionsResultCallback{

    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();

    /* 위치좌표 */
    public ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<>();
    public ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<>();
    public ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<>();

    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();

    /**
     * Compared with "Y" to choose the bus admin activity over the fragments. It starts as "N".
     */
    private String sShuttleNewYn = "N";

    private String sGroupNm = "";
    private String sCustNm = "";
    private String sFbtn = "N";


    /**
     * Set from outside before a notice detail is opened. The notice detail methods read it once
     * and reset it to false.
     */
    public boolean isPush = false;

    /**
     * The device type comes from the first cust info entry whose id equals sCustId. With no match
     * it stays "A". Only "B" opens the LBS fragment; any other value opens the schedule fragment.
     * Entries must have a non-null customer id, or equals throws.
     */
    public void goRenewalBusScheduleFragment(String sGroupCd, String sCustId, String sGroupNm, String sCustNm){
        String locationType = "A";

        for(int i=0;i<mCustInfoArr.size();i++){
            if(mCustInfoArr.get(i).getCustId().equals(sCustId)){
                locationType = mCustInfoArr.get(i).getDeviceType()  ;
                break;
            }
        }
        Log.v("RenewalSubActivity", "sub goRenewalBusScheduleFragment sDeviceType = "+locationType);

        if(Util.nvl(locationType).equals("B")){
            RenewalBusLbsFragment busLbsFragment = new RenewalBusLbsFragment();
            Bundle lbsBundle = new Bundle();
            lbsBundle.putString("groupCd", sGroupCd);
            lbsBundle.putString("custId", sCustId);
            lbsBundle.putString("groupNm", sGroupNm);
            lbsBundle.putString("custNm", sCustNm);
            lbsBundle.putString("deviceType", locationType);
            busLbsFragment.setArguments(lbsBundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, busLbsFragment, "RenewalBusLbsFragment").addToBackStack(null).commit();
        }else{
            RenewalBusScheduleFragment busScheduleFragment = new RenewalBusScheduleFragment();
            Bundle sBundle = new Bundle();
            sBundle.putString("groupCd", sGroupCd);
            sBundle.putString("custId", sCustId);
            sBundle.putString("groupNm", sGroupNm);
            sBundle.putString("custNm", sCustNm);
            busScheduleFragment.setArguments(sBundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, busScheduleFragment, "RenewalBusScheduleFragment").addToBackStack(null).commit();
        }

    }

    /**
     * The device type is resolved the same way as for the schedule screen. The sFbtn parameter
     * hides the field of the same name, so the caller's value is what gets sent.
     */
    public void goYBusAdminActivity(ArrayList<RenewalBusLocationItem> locationItemArr, ArrayList<RenewalBusCarItem> carItemArr, ArrayList<BusLocationSortItem> locationSortItemArr, String sGroupCd, String sCustId, String sGroupNm, String sCustNm, String sFbtn){
        String locationType = "A";
        for(int i=0;i<mCustInfoArr.size();i++){
            if(mCustInfoArr.get(i).getCustId().equals(sCustId)){
                locationType = mCustInfoArr.get(i).getDeviceType()  ;
                break;
            }
        }
        Intent intent = new Intent(getApplicationContext(), com.galrevan.exmanuser.YBusAdminActivity.class);
        intent.putExtra("groupCd", sGroupCd);
        intent.putExtra("groupNm", sGroupNm);
        intent.putExtra("custId", sCustId);
        intent.putExtra("custNm", sCustNm);
        intent.putExtra("deviceType", locationType);
        intent.putExtra("floatBtn",sFbtn);
        intent.putExtra("parentName", "RenewalSubActivity");
        // Every list is sent as a parcelable extra, so its items must be Parcelable.
        intent.putParcelableArrayListExtra("custInfoArr", mCustInfoArr);

        intent.putParcelableArrayListExtra("locationArr", locationItemArr);
        intent.putParcelableArrayListExtra("carArr", carItemArr);
        intent.putParcelableArrayListExtra("locationSortArr", locationSortItemArr);
        startActivity(intent);
    }

    /**
     * Opens the bus view for a push or a tap. A match with StaticObj.BUS_DETAIL_VIEW set does
     * nothing at all.
     */
    public void goBusDetailFragment_PUSH(String sGroupCd, String sCustId, String sGroupNm, boolean pushYn){
        boolean check = false ;
        String sDeviceType = "A";

        for(int i=0;i<mCustInfoArr.size();i++){
            // Only customers whose renewal-bus flag is "Y" can match. A customer whose flag is
            // anything else is treated as unknown and falls to the map activity below.
            if(!mCustInfoArr.get(i).getRenewalBus().equals("Y") ) continue ;

            if(mCustInfoArr.get(i).getCustId().equals(sCustId)){
                // The lookup writes the fields sCustNm and this.sGroupNm. Below, sCustNm means
                // that looked-up field, while sGroupNm still means the caller's parameter, so the
                // caller's group name and the stored customer name are what go downstream.
                check = true ;
                sCustNm = mCustInfoArr.get(i).getCustNm();
                this.sGroupNm = mCustInfoArr.get(i).getGroupNm();
                sDeviceType = mCustInfoArr.get(i).getDeviceType();
                break;
            }
        }

        if(check){
            if(!StaticObj.BUS_DETAIL_VIEW){
                if(sShuttleNewYn.equals("Y") ){
                    // A push opens the bus admin screen for the pushed group and customer.
                    // Otherwise the arguments are ignored and the current slide selection is used
                    // instead.
                    if(pushYn){
                        goYBusAdminActivity(mLocationArr, mCarArr, mLocationSortArr, sGroupCd, sCustId, sGroupNm, sCustNm, sFbtn) ;
                    }else{
                        goYBusAdminActivity(mLocationArr, mCarArr, mLocationSortArr, mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustNm(), sFbtn) ;
                    }
                }else if(Util.nvl(sDeviceType).equals("B")){
                    RenewalBusLbsFragment busLbsFragment = new RenewalBusLbsFragment();
                    Bundle lbsBundle = new Bundle();
                    lbsBundle.putString("groupCd", sGroupCd);
                    lbsBundle.putString("custId", sCustId);
                    lbsBundle.putString("groupNm", sGroupNm);
                    lbsBundle.putString("custNm", sCustNm);
                    lbsBundle.putString("deviceType", sDeviceType);
                    busLbsFragment.setArguments(lbsBundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, busLbsFragment, "RenewalBusLbsFragment").addToBackStack(null).commit();
                }else{
                    RenewalBusScheduleFragment busScheduleFragment = new RenewalBusScheduleFragment();
                    Bundle sBundle = new Bundle();
                    sBundle.putString("groupCd", sGroupCd);
                    sBundle.putString("custId", sCustId);
                    sBundle.putString("groupNm", sGroupNm);
                    sBundle.putString("custNm", sCustNm);
                    busScheduleFragment.setArguments(sBundle);
                    getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, busScheduleFragment, "RenewalBusScheduleFragment").addToBackStack(null).commit();
                }
            }
        }else{
            // No renewal-bus customer matched, so the older map activity opens with only group
            // data and no customer name.
            Intent intent = new Intent(getApplicationContext(), BusDetailNMapActivity.class);
            intent.putExtra("groupCd", sGroupCd);
            intent.putExtra("custId", sCustId);
            intent.putExtra("groupNm", sGroupNm);
            intent.putExtra("parentName", "RenewalSubActivity");
            startActivity(intent);
            // Zero resources turn off the enter and exit animation for this switch.
            overridePendingTransition(0, 0);
        }
    }


    // 결제 상세
    public void goPayDetailFragment(String sGroupCd, String sCustId, String sGroupNm, String sCustNm){
        // A plain commit throws IllegalStateException if called after the activity saved its
        // state. Use the StateLoss variant from callbacks that can arrive then.
        goPayDetailFragmentStateLoss(sGroupCd, sCustId, sGroupNm, sCustNm, false);
    }

    // 결제 상세 (iStateLossYn)
    public void goPayDetailFragmentStateLoss(String sGroupCd, String sCustId, String sGroupNm, String sCustNm, boolean iStateLossYn){

        PayDetailFragment payDetailFragment = new PayDetailFragment();
        Bundle sBundle = new Bundle();
        sBundle.putString("groupCd", sGroupCd);
        sBundle.putString("custId", sCustId);
        sBundle.putString("groupNm", sGroupNm);
        sBundle.putString("custNm", sCustNm);
        payDetailFragment.setArguments(sBundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, payDetailFragment, "PayDetailFragment");
        fragmentTransaction.addToBackStack(null);

        // commitAllowingStateLoss runs even after state was saved, but the change can be lost if
        // the activity is later restored.
        if(iStateLossYn) fragmentTransaction.commitAllowingStateLoss();
        else fragmentTransaction.commit();
    }


    public void goBoardListFragment(String sGroupCd, String sGroupNm, String sCustCd, String sCustNm) {

        BoardListFragment lf = new BoardListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", StaticObj.PHONE_NUMBER);
        bundle.putString("groupCd",sGroupCd);
        bundle.putString("groupNm",sGroupNm);
        bundle.putString("custCd",sCustCd);
        bundle.putString("custNm",sCustNm);
        lf.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, lf, "BoardListFragment").addToBackStack(null).commit();
    }

    public void goBoardListFragment_Choice(CustInfoItem custItem) {
        BoardListFragment lf = new BoardListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", StaticObj.PHONE_NUMBER);
        bundle.putParcelable("custItem",custItem);
        lf.setArguments(bundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, lf, "BoardListFragment").addToBackStack(null).commit();
    }

    public void goBoardDetailListFragment(String cIdx, String bIdx, String sGroupCd, String sGroupNm, String sCustId, String sCustNm, String sPartNm, String sSection, String sSectionIdx, String sSectionMsg, String type ) {
        goBoardDetailListFragmentStateLoss(cIdx, bIdx, sGroupCd, sGroupNm, sCustId, sCustNm, sPartNm, sSection, sSectionIdx, sSectionMsg, type, false);
    }

    public void goBoardDetailListFragmentStateLoss(String cIdx, String bIdx, String sGroupCd, String sGroupNm, String sCustId, String sCustNm, String sPartNm, String sSection, String sSectionIdx, String sSectionMsg, String type, boolean iStateLossYn) {
        SharedPreferences appInfo = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
        String sReplyIdx = appInfo.getString("sReplyIdx", "");
        // 백스택 참조 변수 선언
        FragmentManager fm = getSupportFragmentManager() ;

        Fragment foregroundFragment = fm.findFragmentById(R.id.sub_container) ;

        // 현재 후면의 Fragment가 상세보기 & 받아온 idx가 같다면 한번 더 전으로 이동
        if (foregroundFragment instanceof BoardDetailListFragment && sReplyIdx.equals(bIdx)) {
            // popBackStack is queued, not run at once, so it runs before the replace committed
            // below. Opening the same board item twice therefore leaves one detail entry on the
            // stack, not two.
            fm.popBackStack();
        }

        ArrayList<BoardGroupItem> boardItemArr = new ArrayList<>();
        // The list always holds exactly one default-constructed item.
        boardItemArr.add(new BoardGroupItem());

        BoardDetailListFragment boardDetailFragment = new BoardDetailListFragment();
        Bundle sBundle = new Bundle();
        sBundle.putString("cIdx", cIdx);
        sBundle.putString("bIdx", bIdx);
        sBundle.putString("groupCd", sGroupCd);
        sBundle.putString("groupNm", sGroupNm);
        sBundle.putString("custId", sCustId);
        sBundle.putString("custNm", sCustNm);
        sBundle.putString("partNm", sPartNm);
        // Only the three section values go through Util.nvl; the other values are stored exactly
        // as passed, null included.
        sBundle.putString("section", Util.nvl(sSection));
        sBundle.putString("sectionIdx", Util.nvl(sSectionIdx));
        sBundle.putString("sectionMsg", Util.nvl(sSectionMsg));
        sBundle.putString("flag", type);
        sBundle.putParcelableArrayList("boardItemArr", boardItemArr);

        boardDetailFragment.setArguments(sBundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, boardDetailFragment, "BoardDetailListFragment");

        fragmentTransaction.addToBackStack(null);
        if(iStateLossYn) fragmentTransaction.commitAllowingStateLoss();
        else fragmentTransaction.commit();
    }


    public void goNotiDetailFragment(String iGroupCd, String iCustId, String iGroupNm, String iCustNm, String iIdx, String iSection) {
        goNotiDetailFragmentStateLoss(iGroupCd, iCustId, iGroupNm, iCustNm, iIdx, iSection, false);
    }

    /**
     * Same as the short overload but also passes sectionVar4, regDate and replyAllow; it always
     * commits normally.
     */
    public void goNotiDetailFragment(String iGroupCd, String iCustId, String iGroupNm, String iCustNm, String iIdx, String iSection, String sSectionVar4, String iRegDate, String iReplyAllow) {
        goNotiDetailFragmentStateLoss(iGroupCd, iCustId, iGroupNm, iCustNm, iIdx, iSection, false, sSectionVar4, iRegDate, iReplyAllow);
    }

    public void goNotiDetailFragmentStateLoss(String iGroupCd, String iCustId, String iGroupNm, String iCustNm, String iIdx, String iSection, boolean iStateLossYn) {
        SharedPreferences appInfo = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
        String sNotiIdx = appInfo.getString("noti_idx", "");
        // 백스택 참조 변수 선언
        FragmentManager fm = getSupportFragmentManager() ;
        Fragment foregroundFragment = fm.findFragmentById(R.id.sub_container) ;

        // 현재 후면의 Fragment가 상세보기 & 받아온 idx가 같다면 한번 더 전으로 이동
        if (foregroundFragment instanceof NotiDetailFragment && sNotiIdx.equals(iIdx)) {
            // Same rule as the board detail. If the notice on screen has the stored noti_idx and
            // it equals iIdx, it is popped before the new one goes on, so the stack never holds it
            // twice.
            fm.popBackStack();
        }

        NotiDetailFragment notiDetailFragment = new NotiDetailFragment();
        Bundle sBundle = new Bundle();
        sBundle.putString("groupCd", iGroupCd);
        sBundle.putString("custId", iCustId);
        sBundle.putString("groupNm", iGroupNm);
        sBundle.putString("custNm", iCustNm);
        // tel always comes from the current slide selection, not from the arguments.
        sBundle.putString("tel", mSlideSelectItem.getTel());
        sBundle.putString("idx", iIdx);
        sBundle.putString("section", iSection);
        // isPush is consumed here. Only the first notice detail opened after a push gets pushYn
        // true; later ones get false.
        sBundle.putBoolean("pushYn", isPush);
        isPush = false;
        notiDetailFragment.setArguments(sBundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, notiDetailFragment, "NotiDetailFragment");

        fragmentTransaction.addToBackStack(null);

        if(iStateLossYn) fragmentTransaction.commitAllowingStateLoss();
        else fragmentTransaction.commit();
    }

    public void goNotiDetailFragmentStateLoss(String iGroupCd, String iCustId, String iGroupNm, String iCustNm, String iIdx, String iSection, boolean iStateLossYn, String sSectionVar4, String iRegDate, String iReplyAllow) {
        SharedPreferences appInfo = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
        String sNotiIdx = appInfo.getString("noti_idx", "");
        // 백스택 참조 변수 선언
        FragmentManager fm = getSupportFragmentManager() ;
        Fragment foregroundFragment = fm.findFragmentById(R.id.sub_container) ;

        // 현재 후면의 Fragment가 상세보기 & 받아온 idx가 같다면 한번 더 전으로 이동
        if (foregroundFragment instanceof NotiDetailFragment && sNotiIdx.equals(iIdx)) {
            fm.popBackStack();
        }

        NotiDetailFragment notiDetailFragment = new NotiDetailFragment();
        Bundle sBundle = new Bundle();
        sBundle.putString("groupCd", iGroupCd);
        sBundle.putString("custId", iCustId);
        sBundle.putString("groupNm", iGroupNm);
        sBundle.putString("custNm", iCustNm);
        sBundle.putString("tel", mSlideSelectItem.getTel());
        sBundle.putString("idx", iIdx);
        sBundle.putString("section", iSection);
        // Same one-shot use of isPush as the shorter overload, so either path clears it.
        sBundle.putBoolean("pushYn", isPush);
        sBundle.putString("sectionVar4", sSectionVar4);
        sBundle.putString("regDate", iRegDate);
        sBundle.putString("replyAllow", iReplyAllow);
        isPush = false;
        notiDetailFragment.setArguments(sBundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, notiDetailFragment, "NotiDetailFragment");

        fragmentTransaction.addToBackStack(null);

        if(iStateLossYn) fragmentTransaction.commitAllowingStateLoss();
        else fragmentTransaction.commit();
    }


    /**
     * Despite the name, this starts CorpNMapActivity rather than a fragment. lat and lon are sent
     * as float extras.
     */
    public void goCorpMapFragment(String iGroupCd, String iGroupNm, float iLat, float iLon, String iSection ){
        Intent intent = new Intent(getApplicationContext(), CorpNMapActivity.class);
        intent.putExtra("groupCd", iGroupCd);
        intent.putExtra("groupNm", iGroupNm);
        intent.putExtra("lat", iLat);
        intent.putExtra("lon", iLon);
        intent.putExtra("section",iSection);
        intent.putExtra("parentName", "RenewalSubActivity");
        startActivity(intent);
        overridePendingTransition(0, 0);

    }

    // 신체활동량 진입시
    public void goMeasureFragment(MeasureItem iMItem, String iCustId) {
        goMeasureFragmentStateLoss(iMItem, iCustId, false);
    }

    // 식단 정보 화면으로 이동
    public void goFoodInfoFragment(String string1, String string2, String string3, String string4, String string5, String string6) {
        // Forwards the six strings unchanged and in the same order.
        onLunchInfoTouch(string1, string2, string3, string4, string5, string6);
    }

    // 신체활동량 진입시
    public void goMeasureFragmentStateLoss(MeasureItem iMItem, String iCustId, boolean iStateLossYn) {
        // With no item but a non-empty id, a MeasureItem is built from the first cust info entry
        // with that id. If nothing matches, iMItem stays null and the fragment gets a null
        // measureItem.
        if (iMItem == null && !Util.nvl(iCustId).equals("")) {
            for (int i = 0; i < mCustInfoArr.size(); i++) {
                if (Util.nvl(iCustId).equals(Util.nvl(mCustInfoArr.get(i).getCustId()))) {
                    iMItem = new MeasureItem();
                    iMItem.setGroupCd(mCustInfoArr.get(i).getGroupCd());
                    iMItem.setCustId(mCustInfoArr.get(i).getCustId());
                    iMItem.setCustNm(mCustInfoArr.get(i).getCustNm());
                    iMItem.setGroupNm(mCustInfoArr.get(i).getGroupNm());
                    iMItem.setRegDate(mCustInfoArr.get(i).getRegDate());
                    iMItem.setEtc1(mCustInfoArr.get(i).getEtc1());
                    iMItem.setEtc2(mCustInfoArr.get(i).getEtc2());
                    iMItem.setPartNm(mCustInfoArr.get(i).getPartNm());

                    iMItem.setPhotoFile(mCustInfoArr.get(i).getPhotoFile());
                    iMItem.setBeltCd(mCustInfoArr.get(i).getBeltCd());
                    iMItem.setSection1(mCustInfoArr.get(i).getSection1());
                    iMItem.setSection2(mCustInfoArr.get(i).getSection2());
                    iMItem.setSection3(mCustInfoArr.get(i).getSection3());
                    iMItem.setColorCd1(mCustInfoArr.get(i).getColorCd1());
                    iMItem.setColorCd2(mCustInfoArr.get(i).getColorCd2());
                    iMItem.setColorCd3(mCustInfoArr.get(i).getColorCd3());
                    iMItem.setBeltNm(mCustInfoArr.get(i).getBeltNm());
                    break;
                }
            }
        }
        MeasureFragment measureFragment = new MeasureFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("measureItem", iMItem);
        measureFragment.setArguments(mBundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, measureFragment, "MeasureFragment");

        fragmentTransaction.addToBackStack(null);

        if(iStateLossYn) fragmentTransaction.commitAllowingStateLoss();
        else fragmentTransaction.commit();
    }

    // 신체활동량 상세
    public void goMeasureResultFragment(String iTitle, String iUrl, String iAuthKey, String iSeq, String iGroupCd, String iGroupNm, String iCustId, String iCustNm, String iMeasureDate) {
        MeasureResultFragment measureResultFragment=new MeasureResultFragment();

        Bundle aBundle=new Bundle();
        aBundle.putString("title",iTitle);
        aBundle.putString("url",iUrl);
        aBundle.putString("authKey",iAuthKey);
        aBundle.putString("seq",iSeq);
        aBundle.putString("groupCd",iGroupCd);
        aBundle.putString("groupNm",iGroupNm);
        aBundle.putString("custId",iCustId);
        aBundle.putString("custNm",iCustNm);
        aBundle.putString("measureDate",iMeasureDate);

        measureResultFragment.setArguments(aBundle);

        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, measureResultFragment, "MeasureResultFragment").addToBackStack(null).commit();
    }

    // CMS 상세
    public void goCMSDetailFragment(String groupCd,String custId, String groupNm, String custNm, String cms_status, String cms_card_status ,String pageFlag) {
        CMSDetailFragment cmsDetailFragment = new CMSDetailFragment();
        Bundle sBundle = new Bundle();
        sBundle.putString("groupCd", groupCd);
        sBundle.putString("custId", custId);
        sBundle.putString("groupNm", groupNm);
        sBundle.putString("custNm", custNm);
        sBundle.putString("pageFlag", pageFlag);
        sBundle.putString("cms_status", cms_status);
        sBundle.putString("cms_card_status", cms_card_status);
        cmsDetailFragment.setArguments(sBundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_container, cmsDetailFragment, "CMSDetailFragment").addToBackStack(null).commit();
    }

}
