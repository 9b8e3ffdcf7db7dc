package com.galrevan.exmanuser;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.galrevan.exmanuser.album.data.BucketImageData;
import com.galrevan.exmanuser.fragment.ARSWebViewFragment;
import com.galrevan.exmanuser.fragment.BeltDetailFragment;
import com.galrevan.exmanuser.fragment.CMSInsertFragment;
import com.galrevan.exmanuser.fragment.CMSPayChangeFragment;
import com.galrevan.exmanuser.fragment.CustMedicineFragment;
import com.galrevan.exmanuser.fragment.DailyDetailFragment;
import com.galrevan.exmanuser.fragment.HeightPredictionFragment;
import com.galrevan.exmanuser.fragment.ManualFragment;
import com.galrevan.exmanuser.fragment.MedicineHistoryFragment;
import com.galrevan.exmanuser.fragment.RenewalBusLbsFragment;
import com.galrevan.exmanuser.fragment.RenewalBusLocationFragment;
import com.galrevan.exmanuser.fragment.RenewalBusRangeFragment;
import com.galrevan.exmanuser.fragment.RenewalBusRouteFragment;
import com.galrevan.exmanuser.fragment.RenewalBusSettingAlarmFragment;
import com.galrevan.exmanuser.fragment.RenewalBusSettingFragment;
import com.galrevan.exmanuser.fragment.RenewalBusSettingRangeAlarmFragment;
import com.galrevan.exmanuser.fragment.TalkDetailFragment;
import com.galrevan.exmanuser.fragment.TalkWriteFragment;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.CustMedicineItem;
import com.galrevan.exmanuser.item.MeasureItem;
import com.galrevan.exmanuser.item.NotiFile;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.item.TalkItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.exmanuser.newalbum.BucketFragment;
import com.galrevan.exmanuser.newalbum.GalleryFragment;
import com.galrevan.exmanuser.newalbum.ImageData;
import java.util.ArrayList;

/**
 * Host for full-screen sub pages. Every go*Fragment method builds a new fragment and replaces
 * whatever is in R.id.sub_container. It also adds the change to the back stack so Back returns to
 * the previous page. Each fragment gets a tag equal to its class name, so findFragmentByTag can
 * locate the current instance. Argument keys are fixed strings that the fragments read back, so a
 * renamed key silently yields null or 0.
 */
public class RenewalSubActivity extends BaseActivity implements OnApplySelectedListener, ActivityCompat.OnRequestPermissionsResultCallback

{

    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();
    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<CustInfoItem>();
    private ArrayList<SlideItem> mSlideArr = new ArrayList<SlideItem>();

    /**
     * Shared image lists are public so hosted fragments can read and fill them.
     * goTalkWriteFragment empties all of them at once.
     */
    public ArrayList<ImageData> mUploadImageArr = new ArrayList<ImageData>();

    public ArrayList<String> mPhotoSelectArr = new ArrayList<String>(); //이미지 선택시 추가된 이미지들의 Path 저장.
    public ArrayList<ImageData> mRenewThumbImageArr = new ArrayList<ImageData>();
    public ArrayList<ImageData> mRenewThumbImageArr_ALL_BACKUP = new ArrayList<ImageData>();
    public ArrayList<BucketImageData> mBucketArr = new ArrayList<BucketImageData>();

    public boolean isPush = false;  //푸시를 통해서 진입하는 경우인지 체크하기 위한 변수
    /**
     * Only read when opening FavoriteSettingActivity; starts false.
     */
    boolean isAfterClass = false;

    /**
     * The pageFrag parameter is stored under "pageFlag", and the statuses under "cms_status" and
     * "cms_card_status". The fragment reads these keys.
     */
    public void goCMSInsertFragment(String groupCd, String custId, String groupNm, String custNm, String cmsStatus, String cmsCardStatus, String pageFrag) {
        CMSInsertFragment fragment = new CMSInsertFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putString("pageFlag", pageFrag);
        bundle.putString("cms_status", cmsStatus);
        bundle.putString("cms_card_status", cmsCardStatus);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The tag is the class name; addToBackStack(null) lets Back undo the replace.
        fragmentTransaction.replace(R.id.sub_container, fragment, "CMSInsertFragment").addToBackStack(null).commit();
    }

    /**
     * switchWidth and switchHeight are passed as ints, so the receiving fragment must use getInt
     * for them.
     */
    public void goRenewalBusSettingFragment(String groupCd, String custId, String groupNm, String custNm,
                                            int switchWidth, int switchHeight, String deviceType) {
        RenewalBusSettingFragment fragment = new RenewalBusSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putInt("switchWidth", switchWidth);
        bundle.putInt("switchHeight", switchHeight);
        bundle.putString("deviceType", deviceType);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusSettingFragment").addToBackStack(null).commit();
    }
    public void goRenewalBusRouteFragment(String groupCd, String custId) {
        RenewalBusRouteFragment fragment = new RenewalBusRouteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusRouteFragment").addToBackStack(null).commit();
    }

    /**
     * Looks up the device type for custId in mCustInfoArr, and the first matching entry wins. If
     * nothing matches, "A" is sent. That covers an empty list, an unknown id and a null custId,
     * since equals on null is false.
     */
    public void goRenewalBusLbsFragment(String groupCd, String custId, String groupNm, String custNm) {
        String deviceType = "A";
        // Linear scan; later entries with the same custId are never read.
        for(int i = 0; i < mCustInfoArr.size(); i++) {
            if(mCustInfoArr.get(i).getCustId().equals(custId)) {
                deviceType = mCustInfoArr.get(i).getDeviceType();
                break;
            }
        }

        RenewalBusLbsFragment fragment = new RenewalBusLbsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putString("deviceType", deviceType);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusLbsFragment").addToBackStack(null).commit();
    }

    /**
     * Every value except radius travels as a String under its snake_case name. The fragment must
     * parse any numbers such as coordinates or indexes itself.
     */
    public void goRenewalBusSettingAlarmFragment(String groupCd, String custId, String mode, String car_index, String car_name, String weeks, String time_index, String time_start, String time_end,
                                                 String alarm_index, String location_idx, String location_name, String location_latitude, String location_longitude, String deviceType,
                                                 int radius, String user_alarm_name) {
        RenewalBusSettingAlarmFragment fragment = new RenewalBusSettingAlarmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("mode", mode);
        bundle.putString("car_index", car_index);
        bundle.putString("car_name", car_name);
        bundle.putString("weeks", weeks);
        bundle.putString("time_index", time_index);
        bundle.putString("time_start", time_start);
        bundle.putString("time_end", time_end);
        bundle.putString("alarm_index", alarm_index);
        bundle.putString("location_idx", location_idx);
        bundle.putString("location_name", location_name);
        bundle.putString("location_latitude", location_latitude);
        bundle.putString("location_longitude", location_longitude);
        bundle.putString("deviceType", deviceType);
        bundle.putInt("radius", radius);
        bundle.putString("user_alarm_name", user_alarm_name);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusSettingAlarmFragment").addToBackStack(null).commit();
    }

    /**
     * Same keys as goRenewalBusSettingAlarmFragment plus "selectYN" and the "initLocation" string
     * list. Radius is the only int value.
     */
    public void goRenewalBusSettingRangeAlarmFragment(String groupCd, String custId, String mode, String car_index, String car_name, String weeks, String time_index, String time_start
            , String time_end, String alarm_index, String location_idx, String location_name, String location_latitude, String location_longitude, String deviceType,
                                                      int radius, String user_alarm_name, String selectYN, ArrayList<String> initLocation) {
        RenewalBusSettingRangeAlarmFragment fragment = new RenewalBusSettingRangeAlarmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("mode", mode);
        bundle.putString("car_index", car_index);
        bundle.putString("car_name", car_name);
        bundle.putString("weeks", weeks);
        bundle.putString("time_index", time_index);
        bundle.putString("time_start", time_start);
        bundle.putString("time_end", time_end);
        bundle.putString("alarm_index", alarm_index);
        bundle.putString("location_idx", location_idx);
        bundle.putString("location_name", location_name);
        bundle.putString("location_latitude", location_latitude);
        bundle.putString("location_longitude", location_longitude);
        bundle.putString("deviceType", deviceType);
        bundle.putInt("radius", radius);
        bundle.putString("user_alarm_name", user_alarm_name);
        bundle.putString("selectYN", selectYN);
        bundle.putStringArrayList("initLocation", initLocation);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusSettingRangeAlarmFragment").addToBackStack(null).commit();
    }

    /**
     * Same keys as goCMSInsertFragment plus "pay_kind".
     */
    public void goCMSPayChangeFragment(String groupCd, String custId, String groupNm, String custNm, String cmsStatus, String cmsCardStatus, String payKind, String pageFrag) {
        CMSPayChangeFragment fragment = new CMSPayChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putString("pageFlag", pageFrag);
        bundle.putString("cms_status", cmsStatus);
        bundle.putString("cms_card_status", cmsCardStatus);
        bundle.putString("pay_kind", payKind);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "CMSPayChangeFragment").addToBackStack(null).commit();
    }

    /**
     * Ordinary commit; use the StateLoss variant from callbacks that may run after state is saved.
     */
    public void goARSWebViewFragment(String groupCd, String custId) {
        goARSWebViewFragmentStateLoss(groupCd, custId, false);
    }

    /**
     * isLoss chooses the commit kind. commit() throws IllegalStateException once the activity's
     * state has been saved. commitAllowingStateLoss() still runs then, but the change can be lost
     * if the activity is recreated. Pass true only when this may be called after
     * onSaveInstanceState.
     */
    public void goARSWebViewFragmentStateLoss(String groupCd, String custId, boolean isLoss) {
        ARSWebViewFragment fragment = new ARSWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "ARSWebViewFragment");
        fragmentTransaction.addToBackStack(null);
        // Both branches replace and add to the back stack; only the state-saving check differs.
        if(isLoss) {
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.commit();
        }
    }

    /**
     * imageArr and talkItem are parceled into the arguments, so the fragment works on its own
     * copies after recreation.
     */
    public void goTalkWriteFragment(String groupCd, String custId, String groupNm, String custNm, String flag, ArrayList<NotiFile> imageArr, TalkItem talkItem) {


        // These public lists are the activity-wide image selection and upload state. Clearing all
        // five before opening the write screen means each new post starts with no images left over
        // from an earlier selection. The clear must happen before the new fragment is committed.
        mUploadImageArr.clear();
        mPhotoSelectArr.clear();
        mRenewThumbImageArr.clear();
        mRenewThumbImageArr_ALL_BACKUP.clear();
        mBucketArr.clear();

        TalkWriteFragment fragment = new TalkWriteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putString("flag", flag);
        bundle.putParcelableArrayList("imageArr", imageArr);
        bundle.putParcelable("talkItem", talkItem);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "TalkWriteFragment").addToBackStack(null).commit();
    }

    /**
     * flag is stored under the key "groupCd", not "flag". The key, not the parameter name, is what
     * the fragment reads. selectMaxCount is passed as given, without any range check here.
     */
    public void goGalleryFragment(int selectMaxCount, String flag) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", flag);
        bundle.putInt("selectMaxCount", selectMaxCount);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "GalleryFragment").addToBackStack(null).commit();
    }

    /**
     * An empty Bundle is still set, so getArguments() in the fragment is non-null even though no
     * values are passed.
     */
    public void goBucketFragment() {
        BucketFragment fragment = new BucketFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "BucketFragment").addToBackStack(null).commit();
    }


    public void goTalkDetailFragment(String groupCd, String custId, String groupNm, String custNm, String boardIdx, String emoticon, String writerNm, String writeDay, String catIdx, String writerId) {
        TalkDetailFragment fragment = new TalkDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custNm", custNm);
        bundle.putString("boardIdx", boardIdx);
        bundle.putString("emoticon", emoticon);
        bundle.putString("writerNm", writerNm);
        bundle.putString("writeDay", writeDay);
        bundle.putString("catIdx", catIdx);
        bundle.putString("writerId", writerId);
        // isPush is copied into the arguments and then reset below. Only the first detail screen
        // opened after a push entry sees pushYn true; later calls send false until isPush is set
        // again.
        bundle.putBoolean("pushYn", isPush);
        fragment.setArguments(bundle);

        // Must stay after the putBoolean above, or the fragment would always receive false.
        isPush = false;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "TalkDetailFragment").addToBackStack(null).commit();
    }

    /**
     * Same isLoss rule as goARSWebViewFragmentStateLoss: true commits allowing state loss, false
     * uses commit().
     */
    public void goBeltDetailFragment(String groupCd, String custId, boolean isLoss) {
        BeltDetailFragment fragment = new BeltDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "BeltDetailFragment");
        fragmentTransaction.addToBackStack(null);
        if(isLoss) {
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.commit();
        }
    }

    /**
     * Same isLoss rule as the other detail screens. The keys here are snake_case ("group_cd",
     * "cust_id", "check_date"), unlike the camelCase keys elsewhere. The fragment has to read
     * these exact names.
     */
    public void goDailyDetailFragment(String groupCd, String custId, String checkday, boolean isLoss) {
        DailyDetailFragment fragment = new DailyDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("group_cd", groupCd);
        bundle.putString("cust_id", custId);
        bundle.putString("check_date", checkday);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "DailyDetailFragment");
        fragmentTransaction.addToBackStack(null);
        if(isLoss) {
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.commit();
        }
    }

    public void goCustMedicineFragment(String groupCd, String groupNm, String custId, String custNm) {
        CustMedicineFragment fragment = new CustMedicineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("groupNm", groupNm);
        bundle.putString("custId", custId);
        bundle.putString("custNm", custNm);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "CustMedicineFragment").addToBackStack(null).commit();
    }

    /**
     * The list is parceled into the arguments, so changes the fragment makes do not reach the
     * caller's list.
     */
    public void goMedicineHistoryFragment(ArrayList<CustMedicineItem> custMedicineArr) {
        MedicineHistoryFragment fragment = new MedicineHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("custMedicineArr", custMedicineArr);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "MedicineHistoryFragment").addToBackStack(null).commit();
    }

    /**
     * Starts a separate activity rather than a fragment. It sends the current slide selection,
     * isAfterClass and the whole mSlideArr list as parcelable extras. overridePendingTransition(0,
     * 0) turns off the open animation; it has to follow startActivity to apply to this transition.
     */
    public void goFavoriteSettingActivity() {
        Intent intent = new Intent(getApplicationContext(), FavoriteSettingActivity.class);
        // This replaces every flag on the intent rather than adding one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("custId", mSlideSelectItem.getCustId());
        intent.putExtra("foodMenuYn", mSlideSelectItem.getFoodChart());
        intent.putExtra("isAfterClass", isAfterClass);
        intent.putParcelableArrayListExtra("slideItemArr", mSlideArr);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * No arguments are set here, so getArguments() in this fragment returns null.
     */
    public void goManualFragment() {
        ManualFragment fragment = new ManualFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "ManualFragment").addToBackStack(null).commit();
    }

    /**
     * The mode goes under "sMode", as in goRenewalBusLocationFragment. The alarm screens use
     * "mode" instead, so keep each key matched to its receiving fragment.
     */
    public void goRenewalBusRangeFragment(String groupCd, String custId, ArrayList<RenewalBusLocationItem> locationArr,
                                          String mode, String car_index, String car_name, String weeks, String time_index,
                                          String time_start, String time_end, String alarm_index, String location_idx,
                                          String location_name, String location_latitude, String location_longitude, String deviceType,
                                          int radius, String user_alarm_name, ArrayList<String> initLocation) {
        RenewalBusRangeFragment fragment = new RenewalBusRangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putParcelableArrayList("locationArr", locationArr);
        bundle.putString("sMode", mode);
        bundle.putString("car_index", car_index);
        bundle.putString("car_name", car_name);
        bundle.putString("weeks", weeks);
        bundle.putString("time_index", time_index);
        bundle.putString("time_start", time_start);
        bundle.putString("time_end", time_end);
        bundle.putString("alarm_index", alarm_index);
        bundle.putString("location_idx", location_idx);
        bundle.putString("location_name", location_name);
        bundle.putString("location_latitude", location_latitude);
        bundle.putString("location_longitude", location_longitude);
        bundle.putString("deviceType", deviceType);
        bundle.putInt("radius", radius);
        bundle.putString("user_alarm_name", user_alarm_name);
        bundle.putStringArrayList("initLocation", initLocation);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusRangeFragment").addToBackStack(null).commit();
    }

    /**
     * Same argument set as goRenewalBusRangeFragment minus deviceType, radius, user_alarm_name and
     * initLocation. Mode is likewise keyed "sMode".
     */
    public void goRenewalBusLocationFragment(String groupCd, String custId, ArrayList<RenewalBusLocationItem> locationArr
                                            , String mode, String car_index, String car_name, String weeks, String time_index
                                            , String time_start, String time_end, String alarm_index, String location_idx
                                            , String location_name, String location_latitude, String location_longitude) {
        RenewalBusLocationFragment fragment = new RenewalBusLocationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupCd", groupCd);
        bundle.putString("custId", custId);
        bundle.putParcelableArrayList("locationArr", locationArr);
        bundle.putString("sMode", mode);
        bundle.putString("car_index", car_index);
        bundle.putString("car_name", car_name);
        bundle.putString("weeks", weeks);
        bundle.putString("time_index", time_index);
        bundle.putString("time_start", time_start);
        bundle.putString("time_end", time_end);
        bundle.putString("alarm_index", alarm_index);
        bundle.putString("location_idx", location_idx);
        bundle.putString("location_name", location_name);
        bundle.putString("location_latitude", location_latitude);
        bundle.putString("location_longitude", location_longitude);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "RenewalBusLocationFragment").addToBackStack(null).commit();
    }

    /**
     * groupNm is sent as "title" and plusDate as "measureDate". The names differ between caller
     * and fragment.
     */
    public void goHeightPredictionFragment(String groupNm, MeasureItem measureItem, String plusDate) {
        HeightPredictionFragment fragment = new HeightPredictionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", groupNm);
        bundle.putString("measureDate", plusDate);
        bundle.putParcelable("measureItem", measureItem);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.sub_container, fragment, "HeightPredictionFragment").addToBackStack(null).commit();
    }
}
