package com.galrevan.exmanuser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.galrevan.exmanuser.fragment.AlbumDetailFragment;
import com.galrevan.exmanuser.fragment.AlbumPhotoFragment;
import com.galrevan.exmanuser.fragment.BeltListFragment;
import com.galrevan.exmanuser.fragment.BoardPhotoFragment;
import com.galrevan.exmanuser.fragment.BusListFragment;
import com.galrevan.exmanuser.fragment.CorpDeatilFragment;
import com.galrevan.exmanuser.fragment.CorpFragment;
import com.galrevan.exmanuser.fragment.CorpLeaderFragment;
import com.galrevan.exmanuser.fragment.CustMedicineFragment;
import com.galrevan.exmanuser.fragment.CustSelectFragment;
import com.galrevan.exmanuser.fragment.MeasureListFragment;
import com.galrevan.exmanuser.fragment.PayListFragment;
import com.galrevan.exmanuser.fragment.RenewalBusLbsFragment;
import com.galrevan.exmanuser.fragment.RenewalBusScheduleFragment;
import com.galrevan.exmanuser.fragment.SchDetailFragment;
import com.galrevan.exmanuser.fragment.SettingAppFragment;
import com.galrevan.exmanuser.fragment.SettingChildFragment;
import com.galrevan.exmanuser.fragment.SettingFragment;
import com.galrevan.exmanuser.fragment.SettingPointDetailFragment;
import com.galrevan.exmanuser.fragment.YBusListFragment;
import com.galrevan.exmanuser.item.AlbumDetailItem;
import com.galrevan.exmanuser.item.AlbumItem;
import com.galrevan.exmanuser.item.BoardListItem;
import com.galrevan.exmanuser.item.CorpLeaderItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SchItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.util.Util;
import java.util.ArrayList;

/**
 * Hosts the sub screens in R.id.sub_container. The go* methods are the entry points fragments and
 * push handling use to switch screens.
 */
public class RenewalSubActivity extends BaseActivity implements OnApplySelectedListener
        , ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Created up front so getTel and getGroupCd calls below never dereference a null item.
     */
    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();

    /**
     * Passed to most list screens as "custInfoArr". Its renewal-bus flags decide which bus screens
     * open.
     */
    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    private ArrayList<SlideItem> mSlideArr = new ArrayList<>();

    /**
     * Starts as "N". Only a "Y" switches the bus detail to the route-info request.
     */
    private String sShuttleNewYn = "N";
    private String sGroupCd ="",sGroupNm = "",sCustId="",sCustNm = "";
    private boolean sPushYn = false;

    public boolean isPush = false;

    /**
     * Forwarded to the child selection screen as "isAfterClass".
     */
    boolean isAfterClass = false;

    ///// 상단 메뉴 /////
    public void goSettingPointDetailFragment(String custId, String custNm, String groupCd, String groupNm, String minutes, String halfPoint) {
        // The receiving screen reads minutes under "part" and halfPoint under "point".
        SettingPointDetailFragment settingPointDetailFragment = new SettingPointDetailFragment();
        Bundle args = new Bundle();
        args.putString("custId", custId);
        args.putString("custNm", custNm);
        args.putString("groupCd", groupCd);
        args.putString("groupNm", groupNm);
        args.putString("part", minutes);
        args.putString("point", halfPoint);
        settingPointDetailFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, settingPointDetailFragment, "SettingPointDetailFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goSettingAppFragment(int switchWidth, int switchHeight, String groupCd){
        SettingAppFragment settingAppFragment = new SettingAppFragment();
        Bundle args = new Bundle();
        // setArguments keeps the same Bundle object, so values put after this call still reach the
        // fragment.
        settingAppFragment.setArguments(args);
        args.putInt("switchWidth",switchWidth);
        args.putInt("switchHeight",switchHeight);
        args.putString("phone", StaticObj.PHONE_NUMBER);
        args.putString("groupCd",groupCd);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, settingAppFragment, "SettingAppFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goSettingFragment(String groupCd) {
        SettingFragment settingFragment  = new SettingFragment();
        Bundle args = new Bundle();
        settingFragment.setArguments(args);
        args.putString("groupCd",groupCd);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, settingFragment, "SettingFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goCorpFragment(String groupCd, String custCd, String groupNm) {
        CorpFragment corpFragment  = new CorpFragment();
        Bundle args = new Bundle();
        corpFragment.setArguments(args);
        args.putString("groupCd",groupCd);
        args.putString("custId",custCd);
        args.putString("groupNm",groupNm);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, corpFragment, "CorpFragment")
                .addToBackStack(null)
                .commit();
    }

    public  void goCorpDetailFragment(String groupCd, String groupNm, String corpUrl) {
        CorpDeatilFragment corpDeatilFragment = new CorpDeatilFragment();
        Bundle args = new Bundle();
        corpDeatilFragment.setArguments(args);
        args.putString("groupCd",groupCd);
        args.putString("groupNm",groupNm);
        args.putString("url",corpUrl);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, corpDeatilFragment, "CorpDeatilFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goCorpLeaderFragment(String groupCd,String groupNm, ArrayList<CorpLeaderItem> corpLeaderArr) {
        CorpLeaderFragment corpLeaderFragment = new CorpLeaderFragment();
        Bundle args = new Bundle();
        corpLeaderFragment.setArguments(args);
        args.putString("groupCd",groupCd);
        args.putString("groupNm",groupNm);
        args.putParcelableArrayList("corpLeaderArr",corpLeaderArr);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, corpLeaderFragment, "CorpLeaderFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goSettingChildFragment(int switchWidth) {
        SettingChildFragment settingChildFragment = new SettingChildFragment();
        Bundle args = new Bundle();
        settingChildFragment.setArguments(args);
        // The width is stored under the generic key "key", not "switchWidth" as in the app
        // settings screen.
        args.putInt("key",switchWidth);
        args.putParcelableArrayList("custInfoArr",mCustInfoArr);
        args.putParcelableArrayList("slideItemArr",mSlideArr);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, settingChildFragment, "SettingChildFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Takes no arguments. The tag repeats the class name like every other screen here.
     */
    public void goPayListFragment() {
        PayListFragment payListFragment = new PayListFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, payListFragment, "PayListFragment")
                .addToBackStack(null)
                .commit();
    }

    ///// Fragment교체 /////

    public void goBusListFragment(String groupCd, String custCd, boolean pushResult) {
        // One bundle serves both list screens, so both read the same keys.
        Bundle args = new Bundle();
        args.putString("groupCd",groupCd);
        args.putString("custCd",custCd);
        args.putBoolean("pushResult", pushResult);
        args.putParcelableArrayList("custInfoArr",mCustInfoArr);

        // Any child with renewal bus "Y" switches the whole list to YBusListFragment. An empty
        // list always gives BusListFragment. Each item's flag must be non-null, because equals is
        // called on it.
        boolean exist = false;
        for(int i=0; i<mCustInfoArr.size(); i++) {
            if(mCustInfoArr.get(i).getRenewalBus().equals("Y")){
                exist = true;
                break;
            }
        }
        if(exist) {
            YBusListFragment busListFragment = new YBusListFragment();
            busListFragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.sub_container, busListFragment, "YBusListFragment")
                    .addToBackStack(null)
                    .commit();
        } else {
            BusListFragment busListFragment = new BusListFragment();
            busListFragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.sub_container, busListFragment, "BusListFragment")
                    .addToBackStack(null)
                    .commit();
        }
    }

    public void goMeasureListFragment() {
        MeasureListFragment measureListFragment = new MeasureListFragment();
        Bundle args = new Bundle();
        measureListFragment.setArguments(args);
        args.putParcelableArrayList("custInfoArr",mCustInfoArr);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, measureListFragment, "MeasureListFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goBeltListFragment() {
        BeltListFragment beltListFragment = new BeltListFragment();
        Bundle args = new Bundle();
        beltListFragment.setArguments(args);
        args.putParcelableArrayList("custInfoArr",mCustInfoArr);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, beltListFragment, "BeltListFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goCustMedicineFragment() {
        CustMedicineFragment ustMedicineFragment = new CustMedicineFragment();
        Bundle args = new Bundle();
        ustMedicineFragment.setArguments(args);
        args.putParcelableArrayList("custInfoArr",mCustInfoArr);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, ustMedicineFragment, "CustMedicineFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Also gets the slide list and the phone number, which the other list screens do not receive.
     */
    public void goCustSelectFragment() {
        CustSelectFragment custSelectFragment = new CustSelectFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("custInfoArr", mCustInfoArr);
        args.putParcelableArrayList("slideItemArr", mSlideArr);
        args.putBoolean("isAfterClass",isAfterClass);
        args.putString("phone", StaticObj.PHONE_NUMBER);
        custSelectFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, custSelectFragment, "CustSelectFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Normal path. Uses commit, so it must be called before the activity saves its state.
     */
    public void goAlbumDetailFragment(AlbumItem albumItem, String groupCd, String custId, String groupNm, String custNm, String bIdx, String cName) {
        goAlbumDetailFragmentStateLoss(albumItem, groupCd, custId, groupNm, custNm, bIdx, cName, false);
    }

    /**
     * Shared by the plain and state-loss entry points. Every go* method replaces whatever is in
     * sub_container and pushes the transaction onto the back stack, so Back returns to the
     * previous screen.
     */
    public void goAlbumDetailFragmentStateLoss(AlbumItem albumItem, String groupCd, String custId, String groupNm, String custNm, String bIdx, String cName, boolean isStateLoss) {

        SharedPreferences sharedPreferences = getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, 0);
        // The index of the album the detail screen was last opened for. An empty default never
        // equals a non-blank bIdx, so the pop below is skipped when nothing was stored.
        String albumIdx = sharedPreferences.getString("album_idx", "");
        boolean isDetailFragment = false;
        Fragment fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.sub_container);
        if(fragment instanceof AlbumDetailFragment) {
            isDetailFragment = true;
        }
        // the same album is already on top: drop it before opening it again
        if(isDetailFragment && albumIdx.equals(bIdx)) {
            // popBackStack only queues the pop. It runs before the replace committed below because
            // transactions run in the order they are queued, so the same album does not sit on the
            // stack twice.
            fragmentManager.popBackStack();

        }
        ArrayList<AlbumDetailItem> albumDetailItemArr = new ArrayList<>();
        // With a blank bIdx the photo list is built from the album item itself. Otherwise the list
        // stays empty and the detail screen gets only bidx.
        if(Util.nvl(bIdx).equals("")){
            // "[|]" matches a literal pipe. A bare "|" would be an alternation of two empty
            // patterns and would split between every character. For example "a.jpg|b.jpg" gives
            // two items. An empty string gives one item with an empty file name.
            String[] data = albumItem.getFiles().split("[|]");
            for(int j=0; j<data.length; j++) {
                AlbumDetailItem albumDetailItem = new AlbumDetailItem();
                try {
                    albumDetailItem.setPhotoFile(data[j]);
                    albumDetailItem.setVisiblePhoto(1);
                    albumDetailItem.setServerFlag("U");

                } catch(Exception e) {
                }
                // Added even if a setter above throws, so the list always has one entry per split
                // part.
                albumDetailItemArr.add(albumDetailItem);
            }
        }
        AlbumDetailFragment albumDetailFragment = new AlbumDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("albumItem", albumItem);
        args.putString("groupCd", groupCd);
        args.putString("custId", custId);
        args.putString("groupNm", groupNm);
        args.putString("custNm", custNm);
        args.putParcelableArrayList("albumItemArr", albumDetailItemArr);
        args.putString("bidx",bIdx);
        args.putString("cname",cName);
        args.putString("tel",mSlideSelectItem.getTel());
        args.putBoolean("pushYn", isPush);
        albumDetailFragment.setArguments(args);
        // The push flag applies only to the first detail screen opened after it was set. Later
        // openings get false.
        isPush = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sub_container, albumDetailFragment, "AlbumDetailFragment");
        transaction.addToBackStack(null);

        // commit throws IllegalStateException once the activity has saved its state.
        // commitAllowingStateLoss does not, but the transaction can be lost if the activity is
        // later restored.
        if(isStateLoss == false) {
            transaction.commit();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    public void goAlbumPhotoFragment(ArrayList<AlbumDetailItem> albumDetailItemArr, String position) {
        AlbumPhotoFragment albumPhotoFragment = new AlbumPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("albumDetailItemArr", albumDetailItemArr);
        args.putString("position", position);
        albumPhotoFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, albumPhotoFragment, "AlbumPhotoFragment")
                .addToBackStack(null)
                .commit();
    }

    public void goBoardPhotoFragment(ArrayList<BoardListItem> boardListItemArr, String groupCd, String custId, String groupNm, String custNm, String position, String type) {
        BoardPhotoFragment boardPhotoFragment = new BoardPhotoFragment();
        Bundle args = new Bundle();
        args.putString("groupCd", groupCd);
        args.putString("custId", custId);
        args.putString("groupNm", groupNm);
        args.putString("custNm", custNm);
        args.putParcelableArrayList("boardDetailItemArr", boardListItemArr);
        args.putString("position", position);
        args.putString("flag", type);
        boardPhotoFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.sub_container, boardPhotoFragment, "BoardPhotoFragment")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Normal path. Uses commit, like the album detail.
     */
    public void goSchDetailFragment(SchItem schItem, String groupCd, String custId, String groupNm, String custNm, String idx) {
        goSchDetailFragmentStateLoss(schItem, groupCd, custId, groupNm, custNm, idx, false);
    }

    /**
     * Same commit rule as the album detail. The caller decides whether losing the transaction on
     * restore is acceptable.
     */
    public void goSchDetailFragmentStateLoss(SchItem schItem, String groupCd, String custId, String groupNm, String custNm, String idx, boolean isStateLoss) {

        SchDetailFragment schDetailFragment = new SchDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("schItem", schItem);
        args.putString("groupCd",groupCd);
        args.putString("custId",custId);
        args.putString("groupNm",groupNm);
        args.putString("custNm",custNm);
        args.putString("idx",idx);
        args.putString("tel",mSlideSelectItem.getTel());
        schDetailFragment.setArguments(args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sub_container, schDetailFragment, "SchDetailFragment");
        transaction.addToBackStack(null);

        if(isStateLoss == false) {
            transaction.commit();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Only the first child whose renewal-bus flag is "Y" and whose custId matches is used. Its
     * name and device type come from that entry.
     */
    public void goBusDetailFragment(final String groupCode, final String custId, final String groupNm, final boolean pushYn) {
        // Kept only when no child matches. A match overwrites it with the entry's value, which may
        // be null, hence the Util.nvl check below.
        String sDeviceType = "A";

        boolean isY = false;
        for(int i=0; i<mCustInfoArr.size(); i++) {
            if(mCustInfoArr.get(i).getRenewalBus().equals("Y")
                    && mCustInfoArr.get(i).getCustId().equals(custId)) {
                isY = true;
                sCustNm = mCustInfoArr.get(i).getCustNm();
                sDeviceType = mCustInfoArr.get(i).getDeviceType();
                break;
            }
        }
        // Stored before branching because the fragment bundles below are filled from these fields,
        // not from the parameters. sCustNm changes only on a match and otherwise keeps its
        // previous value.
        sGroupCd = groupCode;
        sCustId = custId;
        sGroupNm = groupNm;
        sPushYn = pushYn;
        if(isY == true) {

            Log.v("RenewalSubActivity","goBusDetailFragment sDeviceType = "+sDeviceType);
            // When BUS_DETAIL_VIEW is true and a child matched, this method opens nothing.
            if(!StaticObj.BUS_DETAIL_VIEW) {

                if(sShuttleNewYn.equals("Y")) { //스마트 통학버스 시작

                    // A push supplies its own group and child. Otherwise the child currently
                    // selected in the slide is used.
                    if(pushYn) {

                        KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(groupCode, custId);

                    } else {

                        KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId());

                    }

                } else {

                    // Only device type "B" gets the LBS screen, and only it receives deviceType.
                    // Any other value, including null, gets the schedule screen.
                    if (Util.nvl(sDeviceType).equals("B")) {
                        RenewalBusLbsFragment renewalBusLbsFragment = new RenewalBusLbsFragment();
                        Bundle args = new Bundle();
                        renewalBusLbsFragment.setArguments(args);
                        args.putString("groupCd", sGroupCd);
                        args.putString("custId", sCustId);
                        args.putString("groupNm", sGroupNm);
                        args.putString("custNm", sCustNm);
                        args.putString("deviceType", sDeviceType);

                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.sub_container, renewalBusLbsFragment, "RenewalBusLbsFragment")
                                .addToBackStack(null)
                                .commit();
                    } else {
                        RenewalBusScheduleFragment renewalBusScheduleFragment = new RenewalBusScheduleFragment();
                        Bundle args = new Bundle();
                        renewalBusScheduleFragment.setArguments(args);
                        args.putString("groupCd", sGroupCd);
                        args.putString("custId", sCustId);
                        args.putString("groupNm", sGroupNm);
                        args.putString("custNm", sCustNm);
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.sub_container, renewalBusScheduleFragment, "RenewalBusScheduleFragment")
                                .addToBackStack(null)
                                .commit();
                    }
                }
            }
        } else {
            Log.d("testLog", "start RenewalBusScheduleFragment");
            // No matching renewal-bus child: the bus detail opens as a separate activity with the
            // raw parameters rather than the stored fields.
            Intent intent = new Intent(getApplicationContext(), BusDetailNMapActivity.class);
            intent.putExtra("groupCd",groupCode);
            intent.putExtra("custId",custId);
            intent.putExtra("groupNm",groupNm);
            intent.putExtra("parentName","RenewalSubActivity");
            startActivity(intent);
            // Turns off the activity switch animation so the new screen appears in place.
            overridePendingTransition(0, 0);
        }
    }

    public void goRenewalBusDetailFragment(String groupCd,
                                           String custId,
                                           String groupNm,
                                           String sschIndex,
                                           String sstateIndex,
                                           int switchWidth,
                                           int switchHeight,
                                           String searchDate,
                                           String carName,
                                           String baseDate,
                                           String carNum,
                                           String mode
                                           ) {
        // Opens an activity, not a fragment, so the back stack of sub_container is left untouched.
        Intent intent = new Intent(getApplicationContext(), RenewalBusDetailNMapActivity.class);
        intent.putExtra("groupCd",groupCd);
        intent.putExtra("custId",custId);
        intent.putExtra("groupNm",groupNm);
        intent.putExtra("sSchIndex",sschIndex);
        intent.putExtra("sStateIndex",sstateIndex);
        intent.putExtra("parentName","RenewalSubActivity");
        intent.putExtra("switchWidth",switchWidth);
        intent.putExtra("switchHeight",switchHeight);
        intent.putExtra("search_date",searchDate);
        intent.putExtra("car_name",carName);
        intent.putExtra("d_date",baseDate);
        intent.putExtra("car_num", carNum);
        intent.putExtra("mode", mode);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Also opens an activity. Extra keys mix camelCase and snake_case and must match what the
     * receiving activity reads.
     */
    public void goRenewalBusLbsDetailFragment(String groupCd,
                                           String custId,
                                           String groupNm,
                                           int switchWidth,
                                           int switchHeight,
                                           String dDate,
                                           String routeName,
                                           int routeIndex,
                                           String usimNum,
                                           int cRef,
                                           String carName,
                                           String carNum,
                                           String adminNm,
                                           String phoneNo,
                                           String memberKey,
                                           String deviceType
    ) {
        Intent intent = new Intent(getApplicationContext(), RenewalBusLbsNMapActivity.class);
        intent.putExtra("groupCd",groupCd);
        intent.putExtra("custId",custId);
        intent.putExtra("groupNm",groupNm);
        intent.putExtra("switchWidth",switchWidth);
        intent.putExtra("switchHeight",switchHeight);
        intent.putExtra("d_date",dDate);
        intent.putExtra("routeName",routeName);
        intent.putExtra("route_index",routeIndex);
        intent.putExtra("usim_num",usimNum);
        intent.putExtra("c_ref",cRef);
        intent.putExtra("car_name",carName);
        intent.putExtra("car_num",carNum);
        intent.putExtra("admin_nm",adminNm);
        intent.putExtra("phone_no",phoneNo);
        intent.putExtra("member_key",memberKey);
        intent.putExtra("device_type",deviceType);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

}
