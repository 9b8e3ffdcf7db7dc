package com.galrevan.exmanuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.Log;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.galrevan.exmanuser.fragment.BoardDetailListFragment;
import com.galrevan.exmanuser.item.AlbumItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.util.Util;
import java.util.ArrayList;

/*
 * SubActivity 부모, Activity
 */

public class RenewalSubActivity extends BaseActivity
                                implements OnApplySelectedListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Currently selected slide; its values are used to build a GPS push string and as the fallback
     * target for GPS, SOS and ANS.
     */
    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();
    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    private ArrayList<SlideItem> mSlideArr = new ArrayList<>();
    private ArrayList<SlideItem> mSlideArrTemp = new ArrayList<>();

    public String sNickName = "";
    private String sNickCustCd = "";

    /**
     * While true, setPushEvent leaves navigation out.
     */
    public boolean onSaveInstance = false;
    public ArrayList<String> pagerItem = new ArrayList<>();

    //"푸시"로 들어온 데이터 처리를 위한 변수.
    private String sPushGroupCd = "";
    private String sPushCustCd = "";
    private String sPushIdx1 = "";
    private String sPushIdx2 = "";
    private String sPushIdx3 = "";
    private String sPushSection = "";
    private String sPushGroupNm = "";
    private String sPushCustNm = "";
    public boolean isPush = false;
    private BroadcastReceiver broadcastReceiver;

    private void setBroadcastReceiver() {
        try {
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver")) {
                        String pushInfo = intent.getStringExtra("custInfo");
                        String pushUrl = intent.getStringExtra("pushUrl");

                        String sSection = "";
                        // A GPS or SOS url replaces the info string entirely.
                        if (pushUrl.contains("GPS") || pushUrl.contains("SOS")) {
                            pushInfo = pushUrl;
                        } else if(pushInfo.equals("GPS")){
                            // A bare "GPS" info is rebuilt from the selected item as
                            // group|cust|GPS|name|locationYn||, so pushReceiverProc reads the name
                            // as idx1 and the location flag as idx2.
                            pushInfo = mSlideSelectItem.getGroupCd()+"|"+mSlideSelectItem.getCustId()+"|GPS|"+mSlideSelectItem.getCustNm()+"|"+mSlideSelectItem.getCustLocationYn()+"||";
                        }

                        try {
                            // Section is field [2] of the "|"-separated info. On null or too few
                            // fields it stays "", which routes pushInfo to pushReceiverProc and
                            // still runs setPushEvent.
                            sSection = pushInfo.split("\\|")[2];
                        } catch (Exception e) { }

                        // For ALB and RPL the section is read from pushInfo, but the fields stored
                        // for navigation come from pushUrl.
                        if (!sSection.equals("ALB") && !sSection.equals("RPL")) {
                            pushReceiverProc(pushInfo);
                        } else {
                            pushReceiverProc(pushUrl);
                        }

                        // DM* sections stop after pushReceiverProc; every other section continues
                        // to navigation.
                        if (!sSection.equals("DMS") &&
                                !sSection.equals("DMA") && !sSection.equals("DMB") &&
                                !sSection.equals("DMC") && !sSection.equals("DMD")) {
                            setPushEvent();
                        }
                    } else if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver.sub.att")) { //출석 상세로 이동
                        String custCd = intent.getStringExtra("custCd");
                        goRenewalSubActivity(setSlideSelectItem(custCd), "ATTEND", Util.getTodayDate());
                    } else if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver.other.act")) {
                        String pushInfo = intent.getStringExtra("custInfo");
                        String pushParentsName = intent.getStringExtra("parentName");
                        String pushUrl = intent.getStringExtra("pushUrl");

                        if (pushUrl.contains("GPS") || pushUrl.contains("SOS")) {
                            pushInfo = pushUrl;
                        } else if(pushInfo.equals("GPS")){
                            pushInfo = mSlideSelectItem.getGroupCd()+"|"+mSlideSelectItem.getCustId()+"|GPS|"+mSlideSelectItem.getCustNm()+"|"+mSlideSelectItem.getCustLocationYn()+"||";
                        }

                        String sSection = "";
                        try {
                            sSection = pushInfo.split("\\|")[2];
                        } catch (Exception e) { }

                        if (!sSection.equals("ALB") && !sSection.equals("RPL")) {
                            pushReceiverProc(pushInfo);
                        } else {
                            pushReceiverProc(pushUrl);
                        }

                        if (!sSection.equals("DMS") &&
                                !sSection.equals("DMA") && !sSection.equals("DMB") &&
                                !sSection.equals("DMC") && !sSection.equals("DMD")) {
                            try {
                                // Navigation from this action runs only when the sender names this
                                // activity as parent, and always with isEditInfo true.
                                if (Util.nvl(pushParentsName).equals("RenewalSubActivity")) {
                                    setPushEventProc(true);
                                }
                            } catch (Exception e) { }
                        }
                    } else if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver.board.fragment")) {
                        try {
                            BoardDetailListFragment fragment = (BoardDetailListFragment) getSupportFragmentManager().
                                    findFragmentByTag("BoardDetailListFragment");

                            if (fragment != null) {
                                if (fragment.isVisible()) {
                                    fragment.listReload();
                                }
                            }
                        } catch (Exception e) { }

                    } else if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.push.receiver.lunch.fragment")) {
                        String cust_id = intent.getStringExtra("cust_id");
                        String school_nm = intent.getStringExtra("school_nm");

                        setLunchInfo(cust_id, school_nm);
                    } else if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.favorite.update.refresh")) {
                        String custId = intent.getStringExtra("selectCust");
                        ArrayList<SlideItem> slideArrTemp = intent.getParcelableArrayListExtra("slideItemArr");

                        Intent intent2 = new Intent(getApplicationContext(), RenewalSubActivity.class);
                        // Started from the application context, which needs
                        // FLAG_ACTIVITY_NEW_TASK; the current instance finishes so only the
                        // rebuilt one remains.
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putParcelableArrayListExtra("custInfoArr", mCustInfoArr);
                        // A missing slide list is sent as an empty list so the new instance never
                        // receives null.
                        intent2.putParcelableArrayListExtra("slideItemArr", (slideArrTemp != null) ? slideArrTemp : new ArrayList<SlideItem>());
                        intent2.putExtra("slideSelectItem", setSlideSelectItem(custId));
                        intent2.putExtra("defaultTag", "HOME");
                        intent2.putExtra("selectDate", Util.getTodayDate());
                        intent2.putExtra("nickName", sNickName);
                        intent2.putExtra("nickCustCd", sNickCustCd);

                        startActivity(intent2);
                        finish();
                    } else if (intent.getAction().equals("com.galrevan.exmanuser.broadcast.item.position.moved")) {
                        // Both lists are rebuilt from scratch. Non-favorite items are dropped,
                        // favorite pager items contribute only their tag, and the rest go to the
                        // top menu.
                        mSlideArrTemp.clear();
                        pagerItem.clear();

                        for (int i = 0; i < mSlideArr.size(); i++) {
                            if (mSlideArr.get(i).getsFavoriteYn().equals("Y")) {
                                if (!mSlideArr.get(i).isPagerItem()) {
                                    mSlideArrTemp.add(new SlideItem(mSlideArr.get(i)));
                                } else {
                                    pagerItem.add(mSlideArr.get(i).getsTag());
                                }
                            }
                        }

                        bindSlideTopMenuAdapter();
                    }
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver");
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver.other.act");
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver.board.fragment");
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.push.receiver.lunch.fragment");
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.favorite.update.refresh");
            intentFilter.addAction("com.galrevan.exmanuser.broadcast.item.position.moved");

            // LocalBroadcastManager delivers only broadcasts sent inside this app process.
            if (broadcastReceiver != null) {
                LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
            }
        } catch (Exception e) { }
    }

    private void pushReceiverProc(String custInfo) {
        try {
            // Set before the empty check, so every call marks the current event as a push, even
            // when custInfo is empty or malformed.
            isPush = true;

            if (!Util.nvl(custInfo).equals("")) {
                //뱃지 초기화
                SharedPreferences preferences = getSharedPreferences("userPush", 0);
                SharedPreferences.Editor editor = preferences.edit();

                // Badge count is reset only when custInfo is non-empty; commit() writes
                // synchronously before the launcher badge is cleared.
                editor.putInt("pushCount", 0);
                editor.commit();
                Util.setBadge(getApplicationContext(), 0);

                // The limit of 7 keeps trailing empty fields, so "G|C|GPS|N|Y||" yields seven
                // parts with [4]="Y" and [5]="". Without the limit the trailing empties are
                // dropped and reading [4] or [5] throws. Fewer than six fields also throws, which
                // the catch swallows after the earlier fields have already been overwritten.
                String[] custInfoArrTemp = custInfo.split("[|]",7);

                sPushGroupCd = custInfoArrTemp[0];
                sPushCustCd = custInfoArrTemp[1];
                sPushSection = custInfoArrTemp[2];
                sPushIdx1 = custInfoArrTemp[3];
                sPushIdx2 = custInfoArrTemp[4];
                sPushIdx3 = custInfoArrTemp[5];

                if (sPushSection.equals("DMS") ||
                        sPushSection.equals("DMA") || sPushSection.equals("DMB") ||
                        sPushSection.equals("DMC") || sPushSection.equals("DMD")) {
                    // Car index and the router-info request are the whole handling for
                    // DMS/DMA/DMB/DMC/DMD at this point; the receivers skip the navigation step
                    // for these sections.
                    StaticObj.mSelectCarIdx = sPushIdx1;
                    KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO(sPushGroupCd, sPushCustCd);
                }
            }
        } catch (Exception e) { }
    }

    private void setPushEvent() {
        // Navigation runs only while this activity is on top and onSaveInstance is false; fragment
        // transactions after state is saved throw IllegalStateException.
        if (Util.getTopProcessActivityName(getApplicationContext()).equals("RenewalSubActivity")) {
            if (!onSaveInstance) {
                setPushEventProc(false);
            }
        }
    }

    private void setPushEventProc(boolean isEditInfo) {
        // ATT/HOM/AST and NAT reopen the activity on a fixed tab for the pushed cust and never
        // show the sub container.
        if (Util.nvl(sPushSection).equals("ATT") ||
            Util.nvl(sPushSection).equals("HOM") ||
            Util.nvl(sPushSection).equals("AST")) {
            goRenewalSubActivity(setSlideSelectItem(sPushCustCd), "ATTEND", Util.getTodayDate());
        } else if (Util.nvl(sPushSection).equals("NAT")) { //뉴스
            goRenewalSubActivity(setSlideSelectItem(sPushCustCd), "NEWS", Util.getTodayDate());
        } else {
            // Shown first for every remaining section; TALK, TLK, GPS and SOS then switch back to
            // the main view.
            setSubContainerVisible();

            if (Util.nvl(sPushSection).equals("DMS") ||
                Util.nvl(sPushSection).equals("DMA") || Util.nvl(sPushSection).equals("DMB") ||
                Util.nvl(sPushSection).equals("DMC") || Util.nvl(sPushSection).equals("DMD")) {
                Log.v("RenewalSubActivity", "sub setPushEventProc true");
                if (isEditInfo) {
                    // With isEditInfo true the _PUSH variant opens the bus detail instead of
                    // goBusDetailFragment.
                    goBusDetailFragment_PUSH(sPushGroupCd, sPushCustCd, "", true);
                } else {
                    goBusDetailFragment(sPushGroupCd, sPushCustCd, "", true);
                }
            } else if (Util.nvl(sPushSection).equals("ALB")) {
                goAlbumDetailFragmentStateLoss(new AlbumItem(), sPushGroupCd, sPushCustCd, "", "", sPushIdx1, sPushIdx2, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("PMT") || Util.nvl(sPushSection).equals("PUT") ||
                       Util.nvl(sPushSection).equals("PUS") || Util.nvl(sPushSection).equals("PCS")) {
                goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("PMS")) {
                goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", sPushIdx1, "PMS", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("FNS") || Util.nvl(sPushSection).equals("ROP")) { //신체발달
                goMeasureFragmentStateLoss(null, sPushCustCd, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("BLT")) { //벨트
                goBeltDetailFragment(sPushGroupCd, sPushCustCd, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("RPL")) { //댓글 관련
                // For RPL, idx3 names the kind of item replied to and picks the target screen.
                if (sPushIdx3.equals("alarm")) {
                    goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "NOT", isEditInfo);
                } else if (sPushIdx3.equals("lunch")) {
                    goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "LNC", isEditInfo);
                } else if (sPushIdx3.equals("album")) {
                    goAlbumDetailFragmentStateLoss(new AlbumItem(), sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, sPushIdx2, isEditInfo);
                } else if (sPushIdx3.equals("talk")) {
                    setSubMainVisible();

                    // A reply for another cust reopens the activity for that cust; for the
                    // selected cust only the pager moves to TALK.
                    if (!sPushCustCd.equals(mSlideSelectItem.getCustId())) {
                        goRenewalSubActivity(setSlideSelectItem(sPushCustCd), "TALK", Util.getTodayDate());
                    } else {
                        setPagerCurrentItem("TALK");
                    }
                } else if (sPushIdx3.equals("notice")) {
                    goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "KNC", isEditInfo);
                } else if (sPushIdx3.endsWith("qna")) {
                    goBoardDetailListFragmentStateLoss("", sPushIdx1, sPushGroupCd, "", sPushCustCd, "", "", sPushSection, "", "push", "reply", isEditInfo);
                } else if (sPushIdx3.equals("PRM")) {
                    // PRM takes idx2 rather than idx1 and uses the navigation call without state
                    // loss.
                    goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx2, "PRM");
                } else {
                    goBoardDetailListFragmentStateLoss("", sPushIdx1, sPushGroupCd, "", sPushCustCd, "", "", sPushSection, "", "push", "reply",isEditInfo);
                }
            } else if (Util.nvl(sPushSection).equals("ACD")) { //일정
                goSchDetailFragmentStateLoss(null, sPushGroupCd, sPushCustCd, "", "", sPushIdx1, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("NOT")) { // 알림장
                goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", sPushIdx1, "NOT", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("LNC")) {//영양정보
                goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", sPushIdx1, "LNC", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("KNC")) { //가정통신문
                goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", sPushIdx1, "KNC", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("MSG")) { //쪽지
                goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", sPushIdx1, "MSG", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("TLK")) { //톡톡
                // Raised before the tab switch so the talk list reloads when it is shown.
                StaticObj.SUB_TALK_LIST_RELOAD = 1;
                setSubMainVisible();

                if (!sPushCustCd.equals(mSlideSelectItem.getCustId())) {
                    goRenewalSubActivity(setSlideSelectItem(sPushCustCd), "TALK", Util.getTodayDate());
                } else {
                    setPagerCurrentItem("TALK");
                }
            } else if (Util.nvl(sPushSection).equals("FMY")) {
                goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("FMU")) {
                goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("FMD")) {
                goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("FDY")) {
                goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("FDN")) {
                goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "", "", isEditInfo);
            } else if (Util.nvl(sPushSection).equals("ARS")) {
                goARSWebViewFragmentStateLoss(sPushGroupCd, sPushCustCd, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("FDM")) { //식단표
                goFoodMenuFragment(sPushGroupCd, sPushCustCd, sPushIdx3, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("CDR")) { //일과
                goDailyDetailFragment(sPushGroupCd, sPushCustCd, sPushIdx3, isEditInfo);
            } else if (Util.nvl(sPushSection).equals("ANS")) {
                CustInfoItem custInfoItem = new CustInfoItem();
                // The analysis list is built from the currently selected item, not from the pushed
                // cust code; only idx1 comes from the push.
                custInfoItem.setGroupCd(mSlideSelectItem.getGroupCd());
                custInfoItem.setCustId(mSlideSelectItem.getCustId());
                custInfoItem.setCustNm(mSlideSelectItem.getCustNm());
                custInfoItem.setPartNm(mSlideSelectItem.getPartNm());
                custInfoItem.setEtc1(mSlideSelectItem.getEtc1());
                custInfoItem.setEtc2(mSlideSelectItem.getEtc2());

                goAnalysisListFragment(custInfoItem, sPushIdx1);
            } else if (Util.nvl(sPushSection).equals("GPS")) { //위치보기
                setSubMainVisible();
                // isPush is true after any pushReceiverProc call. Then idx2 carries the location
                // flag and idx1 the name; otherwise the selected item supplies both.
                if (isPush) {
                    setGpsReceiveStatus(sPushIdx2);
                    goChildLocationNMapActivity(sPushGroupCd, sPushCustCd, sPushIdx1);
                } else {
                    setGpsReceiveStatus(mSlideSelectItem.getCustLocationYn());
                    goChildLocationNMapActivity(mSlideSelectItem.getGroupCd(),
                            mSlideSelectItem.getCustId(),
                            mSlideSelectItem.getCustNm());
                }
            } else if (Util.nvl(sPushSection).equals("SOS")) { //위치보기
                setSubMainVisible();

                if (isPush) {
                    goChildLocationNMapActivity(sPushGroupCd, sPushCustCd, sPushIdx1);
                } else {
                    goChildLocationNMapActivity(mSlideSelectItem.getGroupCd(),
                            mSlideSelectItem.getCustId(),
                            mSlideSelectItem.getCustNm());
                }
            }
        }
    }
}
