package com.galrevan.exmanuser;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.galrevan.exmanuser.adapter.PushListAdapter;
import com.galrevan.exmanuser.adapter.SlideMenuAdapter;
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.exmanuser.item.CustDailyItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.CustPaymentItem;
import com.galrevan.exmanuser.item.NotiItem;
import com.galrevan.exmanuser.item.PushListItem;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusLbsRouterItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.exmanuser.item.RenewalBusScheduleItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.item.TalkItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.exmanuser.wellnoti.NotiHelper;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the side menu, push list and server replies, and routes each reply code to a screen or
 * dialog.
 */
public class RenewalSubActivity extends BaseActivity implements OnApplySelectedListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private DrawerLayout drawer_layout;

    private SlideMenuAdapter mAdapter;

    private SlideSelectItem mSelectItem;

    private RecyclerView pushListView;

    private NotiHelper notiHelper;

    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();

    public ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<>();

    public ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<>();

    public ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<>();

    public ArrayList<RenewalBusLbsRouterItem> mRouterData = new ArrayList<>();

    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();

    private ArrayList<SlideItem> mSlideArr = new ArrayList<>();

    private ArrayList<PushListItem> mPushListArr = new ArrayList<>();

    public String sNickName = "";

    private String sNickCustCd = "";

    public String sSelectDate = "";

    private String sPushGroupCd = "", sPushCustCd = "", sPushIdx1 = "", sPushIdx2 = "", sPushIdx3 = "", sPushSection = "";

    private String sNonAttState = "N";

    private String sSelectedDate = "";
    /**
     * Holds the reason code chosen in the absence dialog. "0" until one is picked.
     */
    private String sAttendReason = "0";

    public String nPageTag = "HOME";

    public String sAdminNm = "", sPhoneNo = "";
    /**
     * Filled by splitting sAdminNm and sPhoneNo on "|". An index means the same entry in both only
     * while no name is empty.
     */
    public String[] szAdminNm, szPhoneNo;

    private String sGroupCd = "", sGroupNm = "", sCustId = "", sCustNm = "";

    /**
     * When true, the stored group and customer fields are used instead of mSlideSelectItem.
     */
    private boolean sPushYn = false;

    private String rValue;

    /**
     * "N" by default, and reset to "N" after each bus admin launch.
     */
    private String sFbtn = "N";
    private String mFileName = "";

    private String sCheckCustCd = "";

    /**
     * Board index to open when the talk list reply arrives. Cleared after each reply.
     */
    String talkBoardIdx = "";

    boolean isAfterClass = false;

  
    /**
     * Every successful reply case resets this to 0.
     */
    private int mServerRetryCount = 0;
  
    private boolean serverErrAlertShow = false;
    
 
    /**
     * 서버 데이터 핸들러
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        // Runs on the main looper, so every case may touch views. msg.obj is usually a HashMap
        // holding "rowSet" and/or "outPutSet" lists.
        @Override
        public void handleMessage(Message msg) {
            HashMap<String, Object> hashMap;
            // Fresh lists for each message, so no case sees another reply's rows.
            ArrayList<Object> rowSet = new ArrayList<>();
            ArrayList<Object> outPutSet = new ArrayList<>();
            switch (msg.what) {

              case -1102:
              case -1101:
              case -1100:

                // Only the first of the three server-error codes shows an alert. This handler
                // never clears the flag, so later errors are dropped here.
                if (!serverErrAlertShow) {
                  serverErrAlertShow = true;
                  serverConnectError((ParamData) msg.obj);
                }
                break;

              case 5000:
                SlideSelectItem slideSelectItem = (SlideSelectItem) msg.obj;

                mSelectItem = slideSelectItem;
                sCheckCustCd = slideSelectItem.getCustId();
                sCustId = slideSelectItem.getCustId();

                KIDSLOVE_S_CONTENT_LAST_DATE(mSelectItem.getGroupCd(), mSelectItem.getCustId());
                break;

              case 5001:
                drawer_layout.closeDrawers();
                SlideSelectItem slideSelectItem3 = (SlideSelectItem) msg.obj;
                goCorpFragment(slideSelectItem3.getGroupCd(), slideSelectItem3.getCustId(), slideSelectItem3.getGroupNm());
                break;

              case 5005:
                String sLCustId = (String) msg.obj;
                String sLGroupCd = "";
                String sLSchoolNm = "";
                String sFoodChartYn = "";
                String sATPT_OFCDC_SC_CODE = "";
                String sSD_SCHUL_CODE = "";

                // The first customer with a matching id wins. With no match, empty strings are
                // passed to onLunchInfoTouch.
                for (int i = 0; i < mCustInfoArr.size(); i++) {
                  if (mCustInfoArr.get(i).getCustId().equals(sLCustId)) {
                    sLGroupCd = mCustInfoArr.get(i).getGroupCd();
                    sLSchoolNm = mCustInfoArr.get(i).getSchoolNm();
                    sFoodChartYn = mCustInfoArr.get(i).getFoodChart();
                    sATPT_OFCDC_SC_CODE = mCustInfoArr.get(i).getATPT_OFCDC_SC_CODE();
                    sSD_SCHUL_CODE = mCustInfoArr.get(i).getSD_SCHUL_CODE();
                    break;
                  }
                }
                onLunchInfoTouch(sLGroupCd, sLCustId, sLSchoolNm, sFoodChartYn, sATPT_OFCDC_SC_CODE, sSD_SCHUL_CODE);
                break;

              case 5018:
                SlideItem slideItem = (SlideItem) msg.obj;
                String sSelectedTag = slideItem.getsTag();
                topSlideMenuTouch(sSelectedTag);
                break;

              case 5023:
                String sCallNumber = (String) msg.obj;
                if (Util.nvl(sCallNumber).equals("")) {
                  Toast.makeText(getApplicationContext(), "등록된 전화번호가 없습니다.", Toast.LENGTH_SHORT).show();
                  break;
                }
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sCallNumber));
                // Without CALL_PHONE granted, handleMessage returns before dialing and shows
                // nothing to the user.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                  return;
                }
                startActivity(callIntent);
                break;

              case 5049:
                PushListItem selectedPushItem = (PushListItem) msg.obj;
                // The group and customer come from the current slide selection, and the idx3 slot
                // holds section2.
                sPushGroupCd = mSlideSelectItem.getGroupCd();
                sPushCustCd = mSlideSelectItem.getCustId();
                sPushSection = selectedPushItem.getSection1();
                sPushIdx1 = selectedPushItem.getSection_idx1();
                sPushIdx2 = selectedPushItem.getSection_idx2();
                sPushIdx3 = selectedPushItem.getSection2();
                Log.e("yun_log", "section = " + sPushSection);
                Log.e("yun_log", "idx1 = " + sPushIdx1);
                Log.e("yun_log", "idx2 = " + sPushIdx2);
                Log.e("yun_log", "idx3 = " + sPushIdx3);
                pushListItemSelected(true, selectedPushItem);

                // the push target is only kept while the selected item is handled
                sPushGroupCd = "";
                sPushCustCd = "";
                sPushSection = "";
                sPushIdx1 = "";
                sPushIdx2 = "";
                sPushIdx3 = "";
                break;

              case 5063:
                CustInfoItem custInfoItem = (CustInfoItem) msg.obj;
                sCheckCustCd = custInfoItem.getCustId();
                KIDSLOVE_D_INFO_FOOD(custInfoItem.getGroupCd(), custInfoItem.getCustId());
                break;

              case 8006:
                mServerRetryCount = 0;
                drawer_layout.closeDrawers();
                goSettingChildFragment(msg.arg1);
                break;

              case 8034:
                mServerRetryCount = 0;
                progressDismiss();
                break;

              case 8048:
                mServerRetryCount = 0;

                // Every customer whose id matches a row gets that row's belt name, so duplicate
                // ids are all updated. Both sides pass through Util.nvl before comparing.
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                for (int i = 0; i < rowSet.size(); i++) {
                  for (int j = 0; j < mCustInfoArr.size(); j++) {
                    if (Util.nvl(((HashMap<String, String>) rowSet.get(i)).get("cust_id")).equals(Util.nvl(mCustInfoArr.get(j).getCustId()))) {
                      mCustInfoArr.get(j).setBeltNm(Util.nvl(((HashMap<String, String>) rowSet.get(i)).get("belt_nm")));
                    }
                  }
                }
                try {
                  // The adapter refresh runs 1000 ms later on this main-looper handler, so it may
                  // touch views directly.
                  mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      mAdapter.notifyDataSetChanged();
                    }
                  }, 1000);

                } catch (Exception e) {

                }
                break;

              case 8064:
                mServerRetryCount = 0;
                progressDismiss();

                hashMap = (HashMap) msg.obj;
                rowSet.addAll((ArrayList<Object>) hashMap.get("rowSet"));
                outPutSet.addAll((ArrayList<Object>) hashMap.get("outPutSet"));
                try {

                  // Index 0 is parsed first, so a non-numeric result skips every setting below.
                  // Fields 1 and 3–5 are read and index 2 is not. A list shorter than 6 leaves the
                  // StaticObj fields assigned before the throw changed, and preferences unwritten.
                  int nResult = Integer.parseInt((String) outPutSet.get(0));

                  StaticObj.TALK_USER_LEVEL   = Util.nvl((String) (outPutSet.get(1))).trim();

                  StaticObj.PHOTO_MAX_SIZE = Util.nvl((String) (outPutSet.get(3)));
                  StaticObj.PHOTO_QUALITY = Util.nvl((String) (outPutSet.get(4)));
                  StaticObj.ALB_IMG_MAX = Util.nvl((String) (outPutSet.get(5)));

                  // commit writes synchronously, so the values are on disk before the talk rows
                  // below are handled.
                  SharedPreferences pref = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, MODE_PRIVATE);
                  SharedPreferences.Editor editor = pref.edit();
                  editor.putString("photo_max_size", StaticObj.PHOTO_MAX_SIZE);
                  editor.putString("photo_quality", StaticObj.PHOTO_QUALITY);
                  editor.putString("img_max", StaticObj.ALB_IMG_MAX);
                  editor.putString("talk_user_level", StaticObj.TALK_USER_LEVEL);
                  editor.commit();

                } catch (Exception e) {
                  e.getMessage();
                }

                // A single TalkItem is reused and overwritten per row. The values passed to
                // goTalkDetailFragment are those of the row that matched at that moment.
                TalkItem talkItem = new TalkItem();
                for (int i = 0; i < rowSet.size(); i++) {
                  talkItem.setSection(((HashMap<String, String>) rowSet.get(i)).get("SECTION"));
                  talkItem.setBoardIdx(((HashMap<String, String>) rowSet.get(i)).get("BOARD_IDX"));
                  talkItem.setTitle(((HashMap<String, String>) rowSet.get(i)).get("TITLE"));
                  talkItem.setContent(((HashMap<String, String>) rowSet.get(i)).get("B_CONTENT"));
                  talkItem.setWriteday(((HashMap<String, String>) rowSet.get(i)).get("B_WRITEDAY"));
                  talkItem.setWriterId(((HashMap<String, String>) rowSet.get(i)).get("B_WRITER_ID"));
                  talkItem.setWriterNm(((HashMap<String, String>) rowSet.get(i)).get("WRITER_NM"));
                  talkItem.setImageCnt(((HashMap<String, String>) rowSet.get(i)).get("IMAGE_CNT"));
                  talkItem.setFileCnt(((HashMap<String, String>) rowSet.get(i)).get("FILE_CNT"));
                  talkItem.setEmoticon(((HashMap<String, String>) rowSet.get(i)).get("emoticon"));
                  talkItem.setCatIdx(((HashMap<String, String>) rowSet.get(i)).get("CAT_IDX"));
                  talkItem.setReplyCnt(((HashMap<String, String>) rowSet.get(i)).get("rpl_cnt"));

                  Log.e("yun_log", "get item = " + talkItem);
                  if (talkBoardIdx.equals(talkItem.getBoardIdx())) {
                    goTalkDetailFragment(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), mSlideSelectItem.getGroupNm(),
                        mSlideSelectItem.getCustNm(), talkBoardIdx, talkItem.getEmoticon(), talkItem.getWriterNm(), talkItem.getWriteday(), talkItem.getCatIdx(),
                        talkItem.getWriterId());
                  }
                }
                // Cleared after the loop so a later 8064 reply does not reopen the detail screen.
                // While it is empty, only rows whose BOARD_IDX is "" would match.
                talkBoardIdx = "";
                break;

              case 8081:
                mServerRetryCount = 0;
                progressDismiss();
                rowSet.addAll(((HashMap<String, ArrayList<Object>>) msg.obj).get("rowSet"));

                // The rowSet must hold three nested lists in this fixed order: cars, locations,
                // sort. Fewer than three throws here, outside any try.
                ArrayList<Object> mObjCar = (ArrayList<Object>) rowSet.get(0);
                ArrayList<Object> mObjLocation = (ArrayList<Object>) rowSet.get(1);
                ArrayList<Object> mObjSort = (ArrayList<Object>) rowSet.get(2);
                // Each list is cleared before refilling so it reflects only this reply. These
                // lists are public fields read outside this handler.
                mCarArr.clear();
                for (int i = 0; i < mObjCar.size(); i++) {

                  RenewalBusCarItem carItem = new RenewalBusCarItem();
                  carItem.setsIdx(((HashMap<String, String>) mObjCar.get(i)).get("c_ref"));
                  carItem.setsCarName(((HashMap<String, String>) mObjCar.get(i)).get("car_name"));
                  carItem.setsCarNum(((HashMap<String, String>) mObjCar.get(i)).get("car_num"));
                  carItem.setsDeviceType(((HashMap<String, String>) mObjCar.get(i)).get("device_type"));
                  carItem.setsState(((HashMap<String, String>) mObjCar.get(i)).get("state"));
                  carItem.setsDriveAllow(((HashMap<String, String>) mObjCar.get(i)).get("drive_allow"));
                  carItem.setsChildOn(((HashMap<String, String>) mObjCar.get(i)).get("child_on"));

                  mCarArr.add(carItem);
                }
                mLocationArr.clear();
                for (int i = 0; i < mObjLocation.size(); i++) {

                  RenewalBusLocationItem locationItem = new RenewalBusLocationItem();
                  locationItem.setsIdx(((HashMap<String, String>) mObjLocation.get(i)).get("idx"));
                  locationItem.setsLocationName(((HashMap<String, String>) mObjLocation.get(i)).get("location_name"));
                  locationItem.setsLatitude(((HashMap<String, String>) mObjLocation.get(i)).get("latitude"));
                  locationItem.setsLongitude(((HashMap<String, String>) mObjLocation.get(i)).get("longitude"));
                  locationItem.setsLocationType(((HashMap<String, String>) mObjLocation.get(i)).get("location_type"));

                  mLocationArr.add(locationItem);
                }
                mLocationSortArr.clear();
                for (int i = 0; i < mObjSort.size(); i++) {

                  BusLocationSortItem sortItem = new BusLocationSortItem();
                  sortItem.setrRef(((HashMap<String, String>) mObjSort.get(i)).get("r_ref"));
                  sortItem.setsRouteNm(((HashMap<String, String>) mObjSort.get(i)).get("route_name"));
                  sortItem.setsOrder(((HashMap<String, String>) mObjSort.get(i)).get("orders"));
                  sortItem.setlRef(((HashMap<String, String>) mObjSort.get(i)).get("l_ref"));
                  sortItem.setsLocationNm(((HashMap<String, String>) mObjSort.get(i)).get("location_name"));

                  mLocationSortArr.add(sortItem);
                }

                // sPushYn chooses the stored group and customer over the current slide selection.
                if (sPushYn) {
                  goYBusAdminActivity(mLocationArr, mCarArr, mLocationSortArr, sGroupCd, sCustId, sGroupNm, sCustNm, sFbtn);
                } else {
                  goYBusAdminActivity(mLocationArr, mCarArr, mLocationSortArr, mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(),
                      mSlideSelectItem.getGroupNm(), mSlideSelectItem.getCustNm(), sFbtn);
                }
                // The flag is reset after each launch so "Y" applies to one navigation only.
                sFbtn = "N";
                break;

              case 8098:
                mServerRetryCount = 0;
                progressDismiss();
                outPutSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("outPutSet"));
                String nResultCode = (String) (outPutSet.get(0));
                String sResultMsg = (String) (outPutSet.get(1));
                // "01" means saved, and the board is then requested again for the current
                // selection.
                if (nResultCode.equals("01")) {
                  Toast.makeText(getApplicationContext(), "저장되었습니다.", Toast.LENGTH_SHORT).show();
                  KIDSLOVE_I_BOARD(mSlideSelectItem);
                } else {
                  Toast.makeText(getApplicationContext(), "" + sResultMsg, Toast.LENGTH_SHORT).show();
                }
                break;

              case 8102:
                mServerRetryCount = 0;
                mRouterData.clear();
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                for (int i = 0; i < rowSet.size(); i++) {
                  RenewalBusLbsRouterItem routerItem = new RenewalBusLbsRouterItem();
                  routerItem.setsGroupCd(((HashMap<String, String>) rowSet.get(i)).get("group_cd"));
                  routerItem.setsUsimNum(((HashMap<String, String>) rowSet.get(i)).get("usim_num"));
                  routerItem.setsMemberKey(((HashMap<String, String>) rowSet.get(i)).get("member_key"));
                  routerItem.setsDeviceType(((HashMap<String, String>) rowSet.get(i)).get("device_type"));
                  try {
                    // A missing or non-numeric c_ref becomes -1, and it matches nothing in 8211
                    // unless a schedule row says "-1". Matching there compares String.valueOf of
                    // the int, so "12" matches 12 but "012" parses to 12 and then fails to match
                    // "012".
                    routerItem.setnCRef(Integer.parseInt(((HashMap<String, String>) rowSet.get(i)).get("c_ref")));
                  } catch (Exception e) {
                    routerItem.setnCRef(-1);
                  }
                  routerItem.setsCarName(((HashMap<String, String>) rowSet.get(i)).get("car_name"));
                  routerItem.setsCarNum(((HashMap<String, String>) rowSet.get(i)).get("car_num"));
                  routerItem.setsPhoneNo(((HashMap<String, String>) rowSet.get(i)).get("phone_no"));
                  routerItem.setsAdminNm(((HashMap<String, String>) rowSet.get(i)).get("admin_nm"));
                  // state "1" = start, "2" = end
                  routerItem.setsState(((HashMap<String, String>) rowSet.get(i)).get("state").equals("1") ? "S"
                      : ((HashMap<String, String>) rowSet.get(i)).get("state").equals("2") ? "E" : "");

                  mRouterData.add(routerItem);
                }
                KIDSLOVE_S_RENEWAL_BUS_STATE_INFO(sPushGroupCd, sPushCustCd);
                break;

              case 8209:
                mServerRetryCount = 0;
                hashMap = (HashMap) msg.obj;
                outPutSet.addAll((ArrayList<Object>) hashMap.get("outPutSet"));
                Log.v("RenewalSubActivity", "BaseAct sCheckCustCd = " + sCheckCustCd + ", mNewContentOutputSet = " + (String) outPutSet.get(0));
                String sNewContentOutputSet = (String) (outPutSet.get(0));
                // The split is on a literal pipe. "1|0|3" gives three entries, passed to setNoti
                // as indexes 0, 1 and 2. Trailing empties are dropped, so "1|0|" gives only two.
                String sData[] = sNewContentOutputSet.split("[|]");

                // A fresh NotiHelper is built for sCheckCustCd, the customer last set by case 5000
                // or 5063.
                notiHelper = new NotiHelper(getApplicationContext(), sCheckCustCd);
                for (int i = 0; i < sData.length; i++) {
                  Log.v("RenewalSubActivity", i + ") === " + sData[i]);
                  notiHelper.setNoti(i, sData[i]);
                }
                // mSelectItem is the item stored by case 5000.
                goRenewalSubActivity(mSelectItem, "HOME", Util.getTodayDate());
                break;

              case 8211:
                mServerRetryCount = 0;
                progressDismiss();
                hashMap = (HashMap) msg.obj;
                rowSet.addAll((ArrayList<Object>) hashMap.get("rowSet"));
                // When routers are already loaded, schedule state overwrites every router with the
                // same c_ref, and rows matching none are appended. When the list is empty, the
                // schedule rows become the whole list, with an empty c_ref stored as 0.
                if (mRouterData.size() != 0) {
                  for (int i = 0; i < rowSet.size(); i++) {
                    RenewalBusScheduleItem item = new RenewalBusScheduleItem();
                    item.setC_ref(((HashMap<String, String>) rowSet.get(i)).get("c_ref"));
                    item.setCar_name(((HashMap<String, String>) rowSet.get(i)).get("car_name"));
                    item.setCar_num(((HashMap<String, String>) rowSet.get(i)).get("car_num"));
                    item.setState(((HashMap<String, String>) rowSet.get(i)).get("state"));
                    item.setMode(((HashMap<String, String>) rowSet.get(i)).get("type"));
                    item.setSch_idx(((HashMap<String, String>) rowSet.get(i)).get("sch_idx"));

                    int nCounts = 0;
                    for (int j = 0; j < mRouterData.size(); j++) {
                      if (String.valueOf(mRouterData.get(j).getnCRef()).equals(item.getC_ref())) {
                        mRouterData.get(j).setsState(item.getState());

                        nCounts++;
                      }
                    }
                    if (nCounts == 0) {
                      RenewalBusLbsRouterItem data = new RenewalBusLbsRouterItem();
                      data.setnCRef(!Util.nvl(item.getC_ref()).equals("") ? Integer.parseInt(item.getC_ref()) : 0);
                      data.setsCarName(item.getCar_name());
                      data.setsCarNum(item.getCar_num());
                      data.setsState(item.getState());
                      data.setsMode(item.getMode());
                      data.setsSchIdx(item.getSch_idx());

                      mRouterData.add(data);
                    }
                  }
                } else {
                  for (int i = 0; i < rowSet.size(); i++) {
                    RenewalBusLbsRouterItem item2 = new RenewalBusLbsRouterItem();
                    item2.setnCRef(!Util.nvl(((HashMap<String, String>) rowSet.get(i)).get("c_ref")).equals("") ? Integer.parseInt(((HashMap<String, String>) rowSet.get(i)).get("c_ref")) : 0);
                    item2.setsCarName(((HashMap<String, String>) rowSet.get(i)).get("car_name"));
                    item2.setsCarNum(((HashMap<String, String>) rowSet.get(i)).get("car_num"));
                    item2.setsState(((HashMap<String, String>) rowSet.get(i)).get("state"));
                    item2.setsMode(((HashMap<String, String>) rowSet.get(i)).get("type"));
                    item2.setsSchIdx(((HashMap<String, String>) rowSet.get(i)).get("sch_idx"));

                    mRouterData.add(item2);
                  }
                }

                if (mRouterData.size() != 0) {
                  int Councnt = 0;
                  RenewalBusLbsRouterItem data2 = new RenewalBusLbsRouterItem();
                  for (int i = 0; i < mRouterData.size(); i++) {
                    // The first router whose c_ref equals StaticObj.mSelectCarIdx is used. If none
                    // matches, the case ends without a map screen or a toast.
                    if (String.valueOf(mRouterData.get(i).getnCRef()).equals(StaticObj.mSelectCarIdx)) {
                      data2 = mRouterData.get(i);
                      Councnt++;
                      break;
                    }
                  }
                  if (Councnt > 0) {

                    sAdminNm = "";
                    sPhoneNo = "";
                    for (int i = 0; i < mRouterData.size(); i++) {

                      // Only phone numbers longer than 9 characters are collected, so a
                      // 9-character number is skipped. Admin names are appended in step with
                      // phones, and a phone that is already collected skips its name too.
                      if (mRouterData.get(i).getsPhoneNo().length() > 9) {
                        if (i == 0) {
                          sAdminNm = sAdminNm + mRouterData.get(i).getsAdminNm() + "|";
                          sPhoneNo = sPhoneNo + mRouterData.get(i).getsPhoneNo() + "|";
                        } else {
                          int Phonecnt = 0;
                          // Deduplication splits the accumulated string each time. For phones A,
                          // B, A the result is "A|B|" and the matching names appear once each.
                          String[] spltStr = sPhoneNo.split("\\|");
                          for (int j = 0; j < spltStr.length; j++) {
                            if (spltStr[j].equals(mRouterData.get(i).getsPhoneNo())) {
                              Phonecnt++;
                            }
                          }

                          if (Phonecnt == 0) {
                            sAdminNm = sAdminNm + mRouterData.get(i).getsAdminNm() + "|";
                            sPhoneNo = sPhoneNo + mRouterData.get(i).getsPhoneNo() + "|";
                          }
                        }
                      }
                    }

                    // Trailing empty elements are dropped by split. If nothing was collected, both
                    // arrays hold one empty string. An empty admin name shortens szAdminNm
                    // relative to szPhoneNo, because "Kim||" splits to one element.
                    szAdminNm = sAdminNm.split("[|]");
                    szPhoneNo = sPhoneNo.split("[|]");

                    // The label is "name [number]", or the bare name when the number is empty. For
                    // example, car "Bus 1" with number "1234" gives "Bus 1 [1234]".
                    String groupCar = data2.getsCarName() + (!data2.getsCarNum().equals("") ? " [" + data2.getsCarNum() + "]" : "");

                    RenewalSubActivity.this.goYBusLbsNMapNewActivity(sPushGroupCd, sPushCustCd, sGroupNm, 0, 0, sSelectedDate, groupCar, 0, data2.getsUsimNum(), data2.getnCRef(), data2.getsCarName(), data2.getsCarNum(), data2.getsAdminNm(), data2.getsPhoneNo(), data2.getsMemberKey(), data2.getsDeviceType(), szAdminNm, szPhoneNo);
                  }
                } else {
                  Toast.makeText(getApplicationContext(), "등록된 차량이 없습니다.", Toast.LENGTH_SHORT).show();
                }

                break;

              case 8903:
                progressDismiss();
                outPutSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("outPutSet"));
                break;

              case 9033:
                mServerRetryCount = 0;
                // arg1 equal to 1 means success, and the lunch info for sCheckCustCd is then
                // reset.
                if (msg.arg1 == 1) {
                  setLunchInfo(sCheckCustCd, "");
                  Toast.makeText(getApplicationContext(), "초기화 되었습니다.", Toast.LENGTH_SHORT).show();
                } else {
                  Toast.makeText(getApplicationContext(), "실패하였습니다.", Toast.LENGTH_SHORT).show();
                }
                break;

              case 9037:
                mServerRetryCount = 0;
                mSlideArr.clear();
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                String sValue = ((HashMap<String, String>) rowSet.get(0)).get("data");

                String sListData = "";
                String sUseListData = "";
                try {
                  // The value needs at least two "/"-separated parts. Otherwise, and on any
                  // exception such as a null value, the full default menu list is used.
                  if (sValue.length() > 0 && sValue.split("/").length >= 2) {
                    // Only the exact prefixes "ALARM/Y," and "ALARM/N," are removed, so the alarm
                    // flag never becomes a menu item.
                    if (sValue.contains("ALARM/Y,")) {
                      sListData = sValue.replace("ALARM/Y,", "");
                    } else {
                      sListData = sValue.replace("ALARM/N,", "");
                    }

                    if (sListData.contains("HANDGRAB")) {
                      // The HANDGRAB entry is cut as exactly 11 characters, the length of
                      // "HANDGRAB/Y,", and removed from the menu list. A shorter tail makes
                      // substring throw, and the catch below then falls back to the full default
                      // list.
                      sUseListData = sListData.substring(sListData.indexOf("HANDGRAB"), sListData.indexOf("HANDGRAB") + 11);
                      sListData = sListData.replace(sUseListData, "");
                    }

                    if (!sUseListData.equals("")) {

                    }
                  } else {
                    sListData = "NEWS/Y,ATTEND/Y,ALBUM/Y,SCH/Y,TALK/Y,QNA/Y,BUS/Y,MEDICINE/Y,PAY/Y,LUNCH/Y,MEASURE/Y,BELT/Y,";
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                  sListData = "NEWS/Y,ATTEND/Y,ALBUM/Y,SCH/Y,TALK/Y,QNA/Y,BUS/Y,MEDICINE/Y,PAY/Y,LUNCH/Y,MEASURE/Y,BELT/Y,";

                }
                // Each comma-separated entry must be "TAG/STATE", and this loop is outside the
                // try, so an entry without "/" throws here. STATE "D" drops the entry. For
                // example, "NEWS/Y,ALBUM/D,PAY/N," gives NEWS (Y) and PAY (N), and the trailing
                // comma adds nothing because split drops trailing empty strings.
                for (int i = 0; i < sListData.split(",").length; i++) {
                  if (!sListData.split(",")[i].split("/")[1].equals("D")) {
                    SlideItem slideItem1 = new SlideItem();
                    slideItem1.setsTag(sListData.split(",")[i].split("/")[0]);
                    slideItem1.setsFavoriteYn(sListData.split(",")[i].split("/")[1]);

                    mSlideArr.add(slideItem1);
                  }
                }

                String sCustName = isAfterClass ? getString(R.string.main_entry_exit_status_title) : getString(R.string.main_attend_status_title);
                Util.setMainItem(mSlideArr, mSlideSelectItem.getFoodChart(), sCustName);

                // The activity restarts itself with the rebuilt menu and finishes the current
                // instance. Only the values put in extras carry over, so fields such as sPushYn or
                // sFbtn start fresh in the new instance.
                Intent intent = new Intent(getApplicationContext(), RenewalSubActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putParcelableArrayListExtra("custInfoArr", mCustInfoArr);
                intent.putParcelableArrayListExtra("slideItemArr", mSlideArr);
                intent.putExtra("slideSelectItem", mSlideSelectItem);
                intent.putExtra("selectDate", sSelectDate);
                intent.putExtra("nickName", sNickName);
                intent.putExtra("nickCustCd", sNickCustCd);

                intent.putExtra("defaultTag", nPageTag);
                startActivity(intent);
                overridePendingTransition(0, 0);

                finish();
                break;

              case 9043:
                mServerRetryCount = 0;
                progressDismiss();
                ArrayList<Object> reasonFlag = new ArrayList<>();
                ArrayList<Object> reasonCode = new ArrayList<>();
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                for (int i = 0; i < rowSet.size(); i++) {
                  // Only rows of type "ASR" are kept. The code list and the name list grow
                  // together, so the dialog index `which` selects the same row in both.
                  if (((HashMap<String, String>) rowSet.get(i)).get("cm_code_type").equals("ASR")) {
                    reasonFlag.add(((HashMap<String, String>) rowSet.get(i)).get("cm_code"));
                    reasonCode.add(((HashMap<String, String>) rowSet.get(i)).get("cm_code_name"));
                  }
                }
                final String fToday = Util.dtCurrent("yyyy-MM-dd");
                // Spaces are removed and the first five characters kept, giving "09:05".
                final String fCurTime = Util.dtCurrent("HH:mm").replace(" ", "").substring(0, 5);
                AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(RenewalSubActivity.this);
                alertDialog3.setTitle("결석 사유선택");
                final ArrayList<Object> finalReasonCode2 = reasonCode;
                final ArrayList<Object> finalReasonFlag2 = reasonFlag;
                // toArray into String[] requires every collected name to be a String.
                alertDialog3.setItems((CharSequence[]) reasonCode.toArray(new String[reasonCode.size()]), new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // The reason code goes to the server with status "2". rValue keeps the display
                    // name.
                    sAttendReason = (String) finalReasonFlag2.get(which);
                    rValue = (String) finalReasonCode2.get(which);

                    KIDSLOVE_U_ATTEND_CHECK(mSlideSelectItem.getGroupCd(), fToday, fCurTime, mSlideSelectItem.getCustId(),
                        "2", sAttendReason);
                  }
                });
                alertDialog3.show();
                break;

              case 9047:
                mServerRetryCount = 0;
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                // Without rows no dialog appears. Only the first payment row is shown and paid.
                if (rowSet.size() != 0) {
                  ArrayList<CustPaymentItem> mCustPaymentArr = new ArrayList<>();
                  for (int i = 0; i < rowSet.size(); i++) {
                    CustPaymentItem paymentItem = new CustPaymentItem();
                    paymentItem.setIdx(((HashMap<String, String>) rowSet.get(i)).get("idx"));
                    paymentItem.setGroupCd(((HashMap<String, String>) rowSet.get(i)).get("group_cd"));
                    paymentItem.setGroupNm(((HashMap<String, String>) rowSet.get(i)).get("group_nm"));
                    paymentItem.setCustId(((HashMap<String, String>) rowSet.get(i)).get("cust_cd"));
                    paymentItem.setCustNm(((HashMap<String, String>) rowSet.get(i)).get("cust_nm"));
                    paymentItem.setMonthPay(((HashMap<String, String>) rowSet.get(i)).get("month_pay"));
                    paymentItem.setPayment(((HashMap<String, String>) rowSet.get(i)).get("payment"));
                    paymentItem.setEdate(((HashMap<String, String>) rowSet.get(i)).get("edate"));

                    mCustPaymentArr.add(paymentItem);
                  }

                  new AlertDialog.Builder(RenewalSubActivity.this).setTitle("알림")
                      .setMessage(mCustPaymentArr.get(0).getGroupNm() + " " + mCustPaymentArr.get(0).getCustNm() + " 아동\n안심등하원 알림 서비스 결제 안내입니다. 결제하시겠습니까?\n(월 " +
                              mCustPaymentArr.get(0).getMonthPay() + "원, " + mCustPaymentArr.get(0).getEdate() + "까지 이용료 " + mCustPaymentArr.get(0).getPayment() + "원 입니다.)")
                      .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          // The single-argument URLEncoder.encode uses the platform default
                          // charset, which is UTF-8 on Android.
                          String sUrl = String.format("gcd=%s&ccd=%s&pno=%s&sid=%s&item=U", URLEncoder.encode(mCustPaymentArr.get(0).getGroupCd()),
                              URLEncoder.encode(mCustPaymentArr.get(0).getCustId()),
                              URLEncoder.encode(StaticObj.PHONE_NUMBER),
                              URLEncoder.encode(mCustPaymentArr.get(0).getIdx()));

                          Log.v("tes", "sUrl = " + sUrl);

                          dialog.dismiss();

                          Intent payIntent = new Intent(RenewalSubActivity.this, WebViewActivity.class);
                          // If WebViewActivity is already in the task, activities above it are
                          // cleared and that instance receives this intent instead of a new one
                          // being created.
                          payIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                          payIntent.putExtra("url", getString(R.string.smartPay));
                          payIntent.putExtra("detail", sUrl.getBytes());
                          payIntent.putExtra("tag", "CCR");
                          payIntent.putExtra("parentName", "RenewalSubActivity");
                          startActivity(payIntent);
                          overridePendingTransition(0, 0);

                        }
                      }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                      finish();
                    }
                  }).show();
                }
                break;

              case 9048:
                mServerRetryCount = 0;
                progressDismiss();
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));

                CustDailyItem dailyItem = new CustDailyItem();

                if (rowSet.size() != 0) {
                  // Daily data is copied only when write_yn is "Y". Otherwise an empty item is
                  // passed. Empty sleep times become "00:00".
                  if (((HashMap<String, String>) rowSet.get(0)).get("write_yn").equals("Y")) {
                    dailyItem.setsCheckDate(((HashMap<String, String>) rowSet.get(0)).get("check_date"));
                    dailyItem.setsHealth(((HashMap<String, String>) rowSet.get(0)).get("health"));
                    dailyItem.setsFeeling(((HashMap<String, String>) rowSet.get(0)).get("feeling"));
                    dailyItem.setsFever(((HashMap<String, String>) rowSet.get(0)).get("fever"));
                    dailyItem.setsFeverTemp(((HashMap<String, String>) rowSet.get(0)).get("fever_temp"));
                    dailyItem.setsSnackA(((HashMap<String, String>) rowSet.get(0)).get("snack_a"));
                    dailyItem.setsLunch(((HashMap<String, String>) rowSet.get(0)).get("lunch"));
                    dailyItem.setsSnackB(((HashMap<String, String>) rowSet.get(0)).get("snack_b"));
                    dailyItem.setsStartSleep(((HashMap<String, String>) rowSet.get(0)).get("start_sleep").equals("") ? "00:00" :
                        ((HashMap<String, String>) rowSet.get(0)).get("start_sleep"));
                    dailyItem.setsEndSleep(((HashMap<String, String>) rowSet.get(0)).get("end_sleep").equals("") ? "00:00" :
                        ((HashMap<String, String>) rowSet.get(0)).get("end_sleep"));
                    dailyItem.setsQuantity(((HashMap<String, String>) rowSet.get(0)).get("quantity"));
                    dailyItem.setsMemo(((HashMap<String, String>) rowSet.get(0)).get("total_memo"));
                    dailyItem.setsWriteYn(((HashMap<String, String>) rowSet.get(0)).get("write_yn"));
                  }
                }

                // Navigation happens whether or not a daily record was returned.
                goAlarmWriteFragment(
                    "INSERT",
                    mSlideSelectItem.getGroupCd(),
                    mSlideSelectItem.getGroupNm(),
                    mSlideSelectItem.getCustId(),
                    mSlideSelectItem.getCustNm(),
                    "PRM",
                    new ArrayList<NotiItem>(),
                    new NotiItem(),
                    dailyItem);
                break;

              case 9049:
                mServerRetryCount = 0;
                progressDismiss();
                // arg1 equal to 1 means the change succeeded.
                if (msg.arg1 == 1) {
                  Util.ToggleMsgShort(RenewalSubActivity.this, "결석 알림이 [" + sNonAttState + "]으로 변경되었습니다.");
                } else {
                  Util.ToggleMsgShort(RenewalSubActivity.this, "변경에 실패했습니다.");
                }
                break;

              case 9062:
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                if (rowSet.size() > 0) {
                  String sGroupCd = mSlideSelectItem.getGroupCd();
                  String sCustCd = mSlideSelectItem.getCustId();
                  Object Ref = ((HashMap<String, String>) rowSet.get(0)).get("ref");
                  String sUrl = String.format("%s/Api/View/NoticePopup.aspx?groupcd=%s&userid=%s&srvflag=CT&bid=%s", StaticObj.serviceDomain_well, sGroupCd, sCustCd, Ref);
                  String sPopIdx = ((HashMap<String, String>) rowSet.get(0)).get("idx");

                  // A popup whose idx equals no_popup_idx in the "deviceInfo" preferences is
                  // suppressed.
                  if (!sPopIdx.equals(getSharedPreferences("deviceInfo", MODE_PRIVATE).getString("no_popup_idx", ""))) {
                    popupNotice(sUrl, "1", sPopIdx, true);
                  }
                }
                // Set even when no rows came back, so the notice counts as checked either way.
                StaticObj.bLoginMobileNotice = true;
                break;

              case 9063:
                progressDismiss();
                rowSet.addAll((ArrayList<Object>) ((HashMap) msg.obj).get("rowSet"));
                mPushListArr.clear();
                String sChkRsvDate = "";
                for (int i = 0; i < rowSet.size(); i++) {
                  PushListItem pushListItem = new PushListItem(
                      ((HashMap<String, String>) rowSet.get(i)).get("msg"),
                      getPushRsvDate(((HashMap<String, String>) rowSet.get(i)).get("rsv_date")),
                      ((HashMap<String, String>) rowSet.get(i)).get("reg_date"),
                      ((HashMap<String, String>) rowSet.get(i)).get("user_id"),
                      ((HashMap<String, String>) rowSet.get(i)).get("user_nm"),
                      ((HashMap<String, String>) rowSet.get(i)).get("section_idx1"),
                      ((HashMap<String, String>) rowSet.get(i)).get("section_idx2"),
                      ((HashMap<String, String>) rowSet.get(i)).get("section1"),
                      ((HashMap<String, String>) rowSet.get(i)).get("section2"),
                      "N",
                      ((HashMap<String, String>) rowSet.get(i)).get("reply_allow"));
                  // A header row is inserted whenever the reservation date differs from the
                  // previous row's. Dates D1, D1, D2 give header D1, row, row, header D2, row, so
                  // rows out of date order produce repeated headers.
                  if (sChkRsvDate.equals("") || !sChkRsvDate.equals(pushListItem.getRsvDate())) {
                    sChkRsvDate = pushListItem.getRsvDate();
                    PushListItem in_item = new PushListItem(
                        "",
                        getPushRsvDate(((HashMap<String, String>) rowSet.get(i)).get("rsv_date")),
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        "Y",
                        "N");
                    mPushListArr.add(in_item);
                  }

                  Log.e("yun_log", "get push list item = " + pushListItem);
                  mPushListArr.add(pushListItem);
                }

                // With no rows, a single header-style placeholder carries the message in the date
                // slot, so the list never shows empty.
                if (mPushListArr.size() == 0) {
                  PushListItem in_item1 = new PushListItem(
                      "",
                      "푸시알림 목록이 없습니다.",
                      "",
                      "",
                      "",
                      "",
                      "",
                      "",
                      "",
                      "Y",
                      "N");
                  mPushListArr.add(in_item1);
                }
                // The group name comes from the first customer matching the selection. It stays
                // empty if none matches.
                String mCorpName = "";
                for (int i = 0; i < mCustInfoArr.size(); i++) {
                  if (Util.nvl(mCustInfoArr.get(i).getCustId()).equals(mSlideSelectItem.getCustId())) {
                    mCorpName = mCustInfoArr.get(i).getGroupNm();
                    break;
                  }
                }
                // The adapter receives this handler, so its events come back through
                // handleMessage.
                PushListAdapter pushListAdapter = new PushListAdapter(RenewalSubActivity.this, mCorpName, mPushListArr, mHandler);
                pushListView.setAdapter(pushListAdapter);
                break;

              case 10001:
                progressDismiss();
                Util.showDownloadFile(RenewalSubActivity.this, (String) msg.obj, mFileName);
                break;

              default:
                break;
            }
        }
    };

}
