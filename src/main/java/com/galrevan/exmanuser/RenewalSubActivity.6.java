package com.galrevan.exmanuser;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import androidx.core.app.ActivityCompat;
import com.galrevan.exmanuser.item.ARSItem;
import com.galrevan.exmanuser.item.AlbumItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.util.FloatingActionButton;
import com.galrevan.util.Util;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class RenewalSubActivity extends BaseActivity implements OnApplySelectedListener, ActivityCompat.OnRequestPermissionsResultCallback {
    private FloatingActionButton float_item1 ;
    private FloatingActionButton float_item2 ;
    private FloatingActionButton float_item3 ;  // 버스
    private FloatingActionButton float_item4 ;
    private FloatingActionButton float_item7 ;  // 아이돌보미
    private FloatingActionButton float_item8 ;  // ParentAlarm
    private FloatingActionButton float_item9 ;

    private int nBusScheduleCnt ; //버스 스케줄 row

    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();

    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<CustInfoItem>();

    private String sPushGroupCd = "" ;
    private String sPushCustCd = "" ;
    private String sPushIdx1 = "" ;
    private String sPushIdx2 = "" ;
    private String sPushIdx3 = "" ;
    private String sPushSection = "" ;

    private int nPageIndex = 0 ;
    private int floatBtnCnt = 0 ;

    private String sShuttleNewYn = "N" ;
    private String sPushGroupNm = "" ;
    private String sPushCustNm = "" ;

    public String nPageTag = "HOME";

    private ArrayList<ARSItem> mARSItemArr = new ArrayList<ARSItem>();
    private String sARSGroupCd = "" ;
    private String sARSCustCd = "" ;

    public boolean isPush = false ;

    boolean isAfterClass = false ;

    /**
     * Recomputes floatBtnCnt from zero on every call. It counts only the buttons set VISIBLE here,
     * and float_item4 is never counted. float_item2 and float_item7 never show together, because a
     * child-care key of "Y" hides 2 and shows 7. For example, with key "Y", shuttle flag "N", not
     * after-class, and board and parent-alarm flags not "N", items 7, 1, 8 and 9 show, so the
     * count is 4.
     */
    private void setFloatingButtonsVisibility() {
        floatBtnCnt = 0 ;

        if(Util.nvl(mSlideSelectItem.getChildCareKey()).equals("Y")
                || Util.nvl(mSlideSelectItem.getGroupBCd()).equals("KI00004")
                || Util.nvl(mSlideSelectItem.getGroupKindCd()).equals("15")) {
            float_item2.setVisibility(View.GONE);
        } else {
            float_item2.setVisibility(View.VISIBLE);
            floatBtnCnt++ ;
        }

        // Needs both the shuttle flag "Y" and a nonzero schedule count, so nBusScheduleCnt must be
        // set before this runs.
        if (!sShuttleNewYn.equals("Y") || nBusScheduleCnt == 0) {
            float_item3.setVisibility(View.GONE);
        } else {
            float_item3.setVisibility(View.VISIBLE);
            floatBtnCnt++ ;
        }


        float_item4.setVisibility(View.GONE);

        if(Util.nvl(mSlideSelectItem.getChildCareKey()).equals("Y")) {
            float_item7.setVisibility(View.VISIBLE);
            floatBtnCnt++ ;
        } else {
            float_item7.setVisibility(View.GONE);
        }

        boolean isVisibleBool = false ;

        // These are opt-out flags: any value other than "N" shows the button, unlike the "Y"
        // checks above. After-class mode always hides it.
        if(!isAfterClass && !Util.nvl(mSlideSelectItem.getBoard()).equals("N")) {
            isVisibleBool = true ;
        }

        float_item1.setVisibility(isVisibleBool ? View.VISIBLE : View.GONE);
        if(isVisibleBool) {
            floatBtnCnt++;
        }

        isVisibleBool = false ;
        if(!isAfterClass && !Util.nvl(mSlideSelectItem.getParentAlarmYn()).equals("N")) {
            isVisibleBool = true ;
        }

        float_item8.setVisibility(isVisibleBool ? View.VISIBLE : View.GONE);
        if(isVisibleBool) {
            floatBtnCnt++;
        }

        // float_item9 depends only on isAfterClass.
        isVisibleBool = true ;

        if(isAfterClass) {
            isVisibleBool = false ;
        }

        float_item9.setVisibility(isVisibleBool ? View.VISIBLE : View.GONE);
        if(isVisibleBool) {
            floatBtnCnt++;
        }

    }

    /**
     * Drops ARS items whose close date, stored in "ARSCloseDate" under "groupCd_custId", makes
     * dateCompare2 against today return 2. Items with no stored date are kept. Calendar.MONTH
     * starts at 0, hence the +1, so January gives 1.
     */
    private void ARSTodayCloseDel() {

        if(mARSItemArr.size() > 0) {
            Calendar today_c = Calendar.getInstance();
            String sToday = today_c.get(Calendar.YEAR) + "-" + Util.dateNotiFormat(today_c.get(Calendar.MONTH) + 1) + "-" + Util.dateNotiFormat(today_c.get(Calendar.DATE));

            try {
                // Iterator.remove lets items be dropped mid-scan without a
                // ConcurrentModificationException. An exception ends the scan, and removals
                // already made stay.
                Iterator<ARSItem> itr = mARSItemArr.iterator();

                while (itr.hasNext()) {
                    ARSItem getItem = itr.next();

                    String groupCd = getItem.getGroupCd();
                    String custId = getItem.getCustId();
                    String sProperty = groupCd + "_" + custId;

                    SharedPreferences ARSClose = getSharedPreferences("ARSCloseDate", Context.MODE_PRIVATE);
                    String nowDate = ARSClose.getString(sProperty, "");
                    if (!Util.nvl(nowDate).equals("")) {
                        int nType = Util.dateCompare2(sToday, nowDate);
                        if (nType == 2) {
                            itr.remove();
                        }
                    }
                }
            } catch(Exception e) {
            }
        }
    }

    /**
     * Shows only the first remaining item and records its keys, so setMainARSClose knows which one
     * to remove. On an empty list nothing opens and the old keys stay.
     */
    private void ARSTargetCheck() {
        if(mARSItemArr.size() > 0) {
            sARSGroupCd = mARSItemArr.get(0).getGroupCd();
            sARSCustCd = mARSItemArr.get(0).getCustId() ;
            goARSWebViewFragment(sARSGroupCd, sARSCustCd);
        }

    }

    /**
     * Removes every item matching the current target, duplicates included, then opens the next.
     * Repeated calls step through the list until it is empty. No close date is written here.
     */
    public void setMainARSClose() {
        try {
            Iterator<ARSItem> itr = mARSItemArr.iterator();

            while(itr.hasNext()) {
                ARSItem getItem = itr.next();
                String groupCd = getItem.getGroupCd();
                String custId= getItem.getCustId();
                if(Util.nvl(groupCd).equals(sARSGroupCd) && Util.nvl(custId).equals(sARSCustCd)) {
                    itr.remove();
                }
            }

        } catch(Exception e) {
        }

        ARSTargetCheck();
    }

    /**
     * Reads the stored push, routes it, then clears the whole "gcm_param" file. The clear runs
     * even when no branch opens a screen, so each stored push is handled at most once.
     */
    private void setIntroPushParam() {
        SharedPreferences gcm_param = getSharedPreferences("gcm_param", Context.MODE_PRIVATE);
        SharedPreferences.Editor gcmeditor = gcm_param.edit();

        String push = gcm_param.getString("push","");
        String custInfo = gcm_param.getString("custInfo","");
        String pushUrl = gcm_param.getString("pushUrl", "");

        // A pushUrl containing "GPS" or "SOS" anywhere replaces custInfo. The GPS rewrite builds
        // the same pipe layout, e.g. "G1|C1|GPS|Name|Y||", whose third field is "GPS".
        if(pushUrl.contains("GPS") || pushUrl.contains("SOS")){
            custInfo = pushUrl ;
        } else {
            if (custInfo.equals("GPS")) {
                custInfo = mSlideSelectItem.getGroupCd() + "|" + mSlideSelectItem.getCustId() + "|GPS|" + mSlideSelectItem.getCustNm()  + "|" + mSlideSelectItem.getCustLocationYn() + "||";
            }
        }

        String custSection = ""; // 푸시 섹션값

        try {
            // split takes a regex, so the pipe is escaped. Fewer than three fields throws here and
            // leaves the section empty.
            custSection = custInfo.split("\\|")[2];
        } catch (Exception e) {
            custSection = "";
        }

        if(Util.nvl(push).equals("Y")) {
            int i = 0 ;
            // ALB and RPL are parsed from pushUrl, all other sections from custInfo.
            if (custSection.equals("ALB") || custSection.equals("RPL")) {
                pushReceiverProc(pushUrl);

                // Names are looked up only when pushReceiverProc set a section. The first matching
                // cust id wins, and with no match the names keep their earlier values.
                if(!Util.nvl(sPushSection).equals("")) {
                    for ( i = 0; i < mCustInfoArr.size(); i++) {
                        if (Util.nvl(mCustInfoArr.get(i).getCustId()).equals(sPushCustCd)) {
                            sPushGroupNm = mCustInfoArr.get(i).getGroupNm() ;
                            sPushCustNm = mCustInfoArr.get(i).getCustNm() ;
                            break;
                        }
                    }
                    setIntroPushEvent();
                }
            } else {
                pushReceiverProc(custInfo);

                // These sections are parsed, but no screen is opened from here.
                if(custSection.equals("DMS") || custSection.equals("DMA") || custSection.equals("DMB") || custSection.equals("DMC") || custSection.equals("DMD")) {
                } else {
                    if(!Util.nvl(sPushSection).equals("")) {
                        for ( i = 0; i < mCustInfoArr.size(); i++) {
                            if (Util.nvl(mCustInfoArr.get(i).getCustId()).equals(sPushCustCd)) {
                                sPushGroupNm = mCustInfoArr.get(i).getGroupNm() ;
                                sPushCustNm = mCustInfoArr.get(i).getCustNm() ;
                                break;
                            }
                        }
                        setIntroPushEvent();
                    }
                }
            }
        } else { // push 값이 Y가 아니면서 gps push한경우
            // Without push "Y", only a GPS section opens a screen.
            if(custSection.equals("GPS")) {
                pushReceiverProc(custInfo);
                setIntroPushEvent();
            }
        }

        gcmeditor.clear();
        gcmeditor.commit();
    }

    /**
     * Routes on sPushSection. An empty or unlisted section does nothing.
     */
    private void setIntroPushEvent() {
        if (Util.nvl(sPushSection).equals("DMS")) {
            goBusDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, true);
        } else if (Util.nvl(sPushSection).equals("DMA")) {
            goBusDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, true);
        } else if (Util.nvl(sPushSection).equals("DMB")) {
            goBusDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, true);
        } else if (Util.nvl(sPushSection).equals("DMC")) {
            goBusDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, true);
        } else if (Util.nvl(sPushSection).equals("DMD")) {
            goBusDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, true);
        } else if (Util.nvl(sPushSection).equals("ALB")) {
            goAlbumDetailFragment(new AlbumItem(), sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, sPushIdx2);
        } else if (Util.nvl(sPushSection).equals("PMT") || Util.nvl(sPushSection).equals("PUT") || Util.nvl(sPushSection).equals("PUS") || Util.nvl(sPushSection).equals("PCS")) {
            goPayDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm);
        } else if (Util.nvl(sPushSection).equals("PMS")) {
            goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "PMS");
        } else if (Util.nvl(sPushSection).equals("FNS") || Util.nvl(sPushSection).equals("ROP")) {
            goMeasureFragment(null, sPushCustCd);
        } else if (Util.nvl(sPushSection).equals("BLT")) {
            goBeltDetailFragment(sPushGroupCd, sPushCustCd, false);
        } else if (Util.nvl(sPushSection).equals("RPL")) {
            // RPL picks its target by sPushIdx3, and an unlisted sub-type falls through to the
            // board reply list.
            if (sPushIdx3.equals("talk")) {
                setPagerCurrentItem("TALK");
            } else if (sPushIdx3.equals("alarm")) {
                goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "NOT");
            } else if (sPushIdx3.equals("lunch")) {
                goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "LNC");
            } else if (sPushIdx3.equals("notice")) {
                goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "KNC");
            } else if (sPushIdx3.equals("album")) {
                goAlbumDetailFragment(new AlbumItem(), sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, sPushIdx2);
            } else if (sPushIdx3.equals("PRM")) {
                // PRM takes its id from sPushIdx2, not sPushIdx1.
                goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx2, "PRM");
            } else {
                goBoardDetailListFragment("", sPushIdx1, sPushGroupCd, sPushGroupNm, sPushCustCd, sPushCustNm, "", sPushSection, "", "push", "reply");
            }
        } else if (Util.nvl(sPushSection).equals("ACD")) {
            goSchDetailFragment(null, sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1);
        } else if (Util.nvl(sPushSection).equals("NOT") || Util.nvl(sPushSection).equals("CLJ")) {
            goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, sPushSection);
        } else if (Util.nvl(sPushSection).equals("LNC")) {
            goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "LNC");
        } else if (Util.nvl(sPushSection).equals("KNC")) {
            goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "KNC");
        } else if (Util.nvl(sPushSection).equals("MSG")) {
            goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx1, "MSG");
        } else if (Util.nvl(sPushSection).equals("FMY")) {
            goPayDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm);
        } else if (Util.nvl(sPushSection).equals("FMU")) {
            goPayDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm);
        } else if (Util.nvl(sPushSection).equals("FMD")) {
            goPayDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm);
        } else if (Util.nvl(sPushSection).equals("FDY")) {
            goPayDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm);
        } else if (Util.nvl(sPushSection).equals("FDN")) {
            goPayDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm);
        } else if (Util.nvl(sPushSection).equals("ARS")) {
            // Deleting the stored close date means ARSTodayCloseDel no longer filters this group
            // and cust. This happens only while the ARS list is non-empty.
            if(mARSItemArr.size() > 0 ) {
                SharedPreferences ARSClose = getSharedPreferences("ARSCloseDate", Context.MODE_PRIVATE);
                SharedPreferences.Editor ARSeditor = ARSClose.edit();

                if(ARSClose.contains(sPushGroupCd+"_"+sPushCustCd)) {
                    ARSeditor.remove(sPushGroupCd+"_"+sPushCustCd);
                    ARSeditor.commit();
                }
            }
        } else if (Util.nvl(sPushSection).equals("FDM")) {
            goFoodMenuFragment(sPushGroupCd, sPushCustCd, sPushIdx3, false);
        } else if (Util.nvl(sPushSection).equals("CDR")) {
            goDailyDetailFragment(sPushGroupCd, sPushCustCd, sPushIdx3, false);
        } else if (Util.nvl(sPushSection).equals("NAT")) {
            // Tag and page index are set together so they stay in step.
            nPageTag = "NEWS";
            nPageIndex = getDefaultPage("NEWS") ;
            setTabPager(nPageIndex);
        } else if (Util.nvl(sPushSection).equals("ANS")) {
            // Builds the item from the currently selected child, not from the push ids.
            CustInfoItem custInfoItem = new CustInfoItem() ;
            custInfoItem.setGroupCd(mSlideSelectItem.getGroupCd());
            custInfoItem.setCustId(mSlideSelectItem.getCustId());
            custInfoItem.setCustNm(mSlideSelectItem.getCustNm());
            custInfoItem.setPartNm(mSlideSelectItem.getPartNm());
            custInfoItem.setEtc1(mSlideSelectItem.getEtc1());
            custInfoItem.setEtc2(mSlideSelectItem.getEtc2());
            goAnalysisListFragment(custInfoItem, sPushIdx1) ;
        } else if (Util.nvl(sPushSection).equals("GPS")) {
            setSubMainVisible();

            // From a push, the location screen uses the pushed ids and takes its receive status
            // from sPushIdx2. Otherwise it uses the selected child. SOS opens the same screen
            // without updating the status.
            if(isPush) {
                setGpsReceiveStatus(sPushIdx2);
                goChildLocationNMapActivity(sPushGroupCd, sPushCustCd, sPushIdx1);
            } else {
                setGpsReceiveStatus(mSlideSelectItem.getCustLocationYn());
                goChildLocationNMapActivity(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm());
            }
        } else if (Util.nvl(sPushSection).equals("SOS")) {
            setSubMainVisible();

            if(isPush) {
                goChildLocationNMapActivity(sPushGroupCd, sPushCustCd, sPushIdx1);
            } else {
                goChildLocationNMapActivity(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm());
            }
        }
    }


}
