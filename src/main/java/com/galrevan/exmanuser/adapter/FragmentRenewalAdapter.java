/*
 * Supplies the fragments of a swipe pager, one page per entry of two parallel lists: the name list
 * gives the page titles and count, and the code list at the same index picks which fragment
 * getItem builds. Each page receives the group code and person id as fragment arguments. Depending
 * on its code, a page also gets the names, the matching person record, the whole person list or
 * the slide list. setPrimaryItem keeps a reference to the page the pager shows, read through
 * getCurrentFragment. Since getItemPosition always answers POSITION_NONE, every
 * notifyDataSetChanged makes the pager discard and rebuild its pages.
 */
package com.galrevan.exmanuser.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galrevan.exmanuser.fragment.AlarmRenewalFragment;
import com.galrevan.exmanuser.fragment.HomeFragment;
import com.galrevan.exmanuser.fragment_renewal.AlbumRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.AttendRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.NewsRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.SchRenewalFragment;
import com.galrevan.exmanuser.fragment_renewal.TalkRenewalFragment;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class FragmentRenewalAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> mPagerItemNameArr;
    private ArrayList<CustInfoItem> mCustInfoArr;
    private ArrayList<SlideItem> mSlideItemArr;
    /**
     * Must have at least as many entries as mPagerItemNameArr, since getCount uses the name list
     * and getItem reads this one at the same position.
     */
    private ArrayList<String> mPagerItemCodeArr;
    private String sGroupCd, sCustId, sGroupNm, sCustNm;
    private Fragment mCurrentFragment;

    public FragmentRenewalAdapter(FragmentManager fm, String groupCd, String custId, String groupNm, String custNm, ArrayList<CustInfoItem> custInfoArr, ArrayList<SlideItem> slideItemArr, ArrayList<String> pagerItemNameArr, ArrayList<String> pagerItemCodeArr) {
        super(fm);
        this.sGroupCd = groupCd;
        this.sCustId = custId;
        this.sGroupNm = groupNm;
        this.sCustNm = custNm;
        this.mPagerItemNameArr = pagerItemNameArr;
        this.mPagerItemCodeArr = pagerItemCodeArr;
        this.mCustInfoArr = custInfoArr;
        this.mSlideItemArr =slideItemArr;
    }

    @Override
    public CharSequence getPageTitle(int position) { return mPagerItemNameArr.get(position); }

    @Override
    public int getCount() { return mPagerItemNameArr.size(); }

    public Fragment getCurrentFragment() { return mCurrentFragment; }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Reassigns only on a change; the pager calls this as the shown page settles, so
        // mCurrentFragment follows the page in view.
        if (getCurrentFragment() != object) {
            mCurrentFragment = (Fragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment oFragment;
        // Codes are compared after Util.nvl; any code not matched below, including a missing one,
        // yields the home page.
        String pageGbCd = mPagerItemCodeArr.get(position);

        if(Util.nvl(pageGbCd).equals("NEWS")) {
            Log.v("Fragment", "NewsRenewalFragment");
            //가정통신문
            oFragment = new NewsRenewalFragment();
            Bundle args = new Bundle();
            args.putString("groupCd", sGroupCd);
            args.putString("custId", sCustId);
            args.putString("groupNm", sGroupNm);
            args.putString("custNm", sCustNm);
            // Passes the first record whose id equals sCustId; if none matches, "custInfoItem" is
            // left out of the arguments.
            for (CustInfoItem item : mCustInfoArr) {
                if (sCustId.equals(item.getCustId())) {
                    args.putParcelable("custInfoItem", item);
                    break;
                }
            }
            oFragment.setArguments(args);
        }
        else if(Util.nvl(pageGbCd).equals("ATTEND")) {
            Log.v("Fragment", "AttendRenewalFragment");
            //출석부
            oFragment = new AttendRenewalFragment();
            Bundle args = new Bundle();
            args.putString("groupCd", sGroupCd);
            args.putString("custId", sCustId);
            // Same record lookup as the news page, but this page gets no group or person names.
            for (CustInfoItem item : mCustInfoArr) {
                if (sCustId.equals(item.getCustId())) {
                    args.putParcelable("custInfoItem", item);
                    break;
                }
            }
            oFragment.setArguments(args);
        } else if(Util.nvl(pageGbCd).equals("ALARM")) {
            //알림장
            oFragment = new AlarmRenewalFragment();
            Bundle args = new Bundle();
            args.putString("groupCd", sGroupCd);
            args.putString("custId", sCustId);
            // Here the same "custInfoItem" key carries the whole list rather than one record, so
            // the receiving fragment must read it as a list.
            args.putParcelableArrayList("custInfoItem", mCustInfoArr);
            oFragment.setArguments(args);
        } else if(Util.nvl(pageGbCd).equals("ALBUM")) {
            Log.v("Fragment", "AlbumRenewalFragment");
            //앨범
            oFragment = new AlbumRenewalFragment();
            Bundle args = new Bundle();
            args.putString("groupCd", sGroupCd);
            args.putString("custId", sCustId);
            args.putString("groupNm", sGroupNm);
            args.putString("custNm", sCustNm);
            oFragment.setArguments(args);
        } else if(Util.nvl(pageGbCd).equals("SCH")) {
            //스케쥴
            Log.v("Fragment", "SchRenewalFragment");
            oFragment = new SchRenewalFragment();
            Bundle args = new Bundle();
            args.putString("groupCd", sGroupCd);
            args.putString("custId", sCustId);
            args.putString("groupNm", sGroupNm);
            args.putString("custNm", sCustNm);
            oFragment.setArguments(args);
        } else if(Util.nvl(pageGbCd).equals("TALK")) {
            Log.v("Fragment", "TalkRenewalFragment");
            //톡톡
            oFragment = new TalkRenewalFragment();
            Bundle args = new Bundle();
            args.putString("groupCd", sGroupCd);
            args.putString("custId", sCustId);
            args.putString("groupNm", sGroupNm);
            args.putString("custNm", sCustNm);
            oFragment.setArguments(args);
        } else {
            Log.v("Fragment", "HomeFragment");
            //홈(기본 화면)
            oFragment = new HomeFragment();
            Bundle args = new Bundle();
            args.putString("groupCd", sGroupCd);
            args.putString("custId", sCustId);
            args.putString("groupNm", sGroupNm);
            args.putString("custNm", sCustNm);
            // The home page is the only one given the slide items.
            args.putParcelableArrayList("custInfoItem", mCustInfoArr);
            args.putParcelableArrayList("slideItem", mSlideItemArr);
            oFragment.setArguments(args);
        }

        return oFragment;
    }

    @Override
    public int getItemPosition(Object view) {
        // Reporting no fixed position forces every existing page to be recreated on
        // notifyDataSetChanged, so changed codes or arguments take effect.
        return POSITION_NONE;
    }

}
