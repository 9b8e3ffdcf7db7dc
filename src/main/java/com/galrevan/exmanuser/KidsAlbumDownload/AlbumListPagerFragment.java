/*
 * Shows a swipeable full-screen gallery of the album entries that have a photo, opening at the
 * entry the user picked. The constructor filters the full list into nonTitleItems, keeping entries
 * whose file path is not empty, and converts the picked full-list index into an index within that
 * filtered list. onViewCreated builds a pager adapter that creates one BigImageShowFragment per
 * filtered entry and opens the pager at that index. While the pager scrolls, the listener maps the
 * current filtered page back to its full-list index and pushes that index and the entry's title to
 * the hosting KidsAlbumDownloadMain activity.
 */
package com.galrevan.exmanuser.KidsAlbumDownload;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galrevan.exmanuser.R;
import com.galrevan.util.ExtendedViewPager;

import java.util.ArrayList;

public class AlbumListPagerFragment extends Fragment {

    ArrayList<KidsAlbumPhotoItem> photoItems = new ArrayList<>();
    /**
     * Subset of photoItems with a non-empty file path; both the pager's page count and the pages
     * themselves come from this list.
     */
    ArrayList<KidsAlbumPhotoItem> nonTitleItems = new ArrayList<>();
    Context mContext;
    ExtendedViewPager viewPager;
    MyPagerAdapter pagerAdapter;
    /**
     * After construction this is an index into nonTitleItems, not photoItems; it stays 0 if no
     * filtered entry matches the picked one.
     */
    int position;
    KidsAlbumDownloadMain mainAct;

    public AlbumListPagerFragment() {

    }


    /**
     * Example: if photoItems is [title, A, B, title, C] and position is 4, nonTitleItems becomes
     * [A, B, C] and position becomes 2. Matching is by file path, so if two entries share a path
     * the last match wins.
     */
    public AlbumListPagerFragment(Context mContext, ArrayList<KidsAlbumPhotoItem> photoItems, int position) {
        this.mContext = mContext;
        this.photoItems = photoItems;
        for (int i = 0; i < photoItems.size(); i++) {
            if (!photoItems.get(i).getA_file_path_t().equals("")) {
                nonTitleItems.add(photoItems.get(i));
            }
        }
        // map the index in the full list to the index among items that have a photo
        for (int j = 0; j < nonTitleItems.size(); j++) {
            if (photoItems.get(position).getA_file_path_t().equals(nonTitleItems.get(j).getA_file_path_t())) {
                this.position = j;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.album_list_pager_fragment, container, false);
        viewPager = (ExtendedViewPager) view.findViewById(R.id.all_image_pager);
        // The cast requires the fragment to be hosted by KidsAlbumDownloadMain; any other host
        // throws ClassCastException here.
        mainAct = (KidsAlbumDownloadMain) view.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Built here rather than in the constructor because getChildFragmentManager needs the
        // fragment to be attached.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT, mContext, nonTitleItems);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager calls onPageScrolled repeatedly during a drag with the index of the
                // first visible page, so the activity's pagePosition and toolbar title follow that
                // page until the scroll settles.
                for (int i = 0; i < photoItems.size(); i++) {
                    // Finds the full-list index by file path; the first photoItems entry with the
                    // same path is used, and the loop returns there.
                    if (nonTitleItems.get(position).getA_file_path_t().equals(photoItems.get(i).getA_file_path_t())) {
                        ((KidsAlbumDownloadMain) mContext).pagePosition = i;
                        ((KidsAlbumDownloadMain) mContext).setToolbar(false, photoItems.get(i).getB_title());
                        mainAct.iconCheckedChanged();
                        return;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(pagerAdapter);
        // position is the filtered index worked out in the constructor, so it lines up with the
        // adapter's pages.
        viewPager.setCurrentItem(position);
    }

    /**
     * Inner, non-static class, so getItem and getCount read the enclosing fragment's nonTitleItems
     * directly.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        Context mContext;
        ArrayList<KidsAlbumPhotoItem> fragmentItems = new ArrayList<>();
        ArrayList<KidsAlbumPhotoItem> photoItems;

        public MyPagerAdapter(FragmentManager fm, int behavior, Context mContext, ArrayList<KidsAlbumPhotoItem> items) {
            super(fm, behavior);
            this.mContext = mContext;
            this.photoItems = items;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only when a page must be created and drops
            // pages far from the current one, keeping their saved state; each page gets the whole
            // filtered list plus its own index.
            BigImageShowFragment fragment = new BigImageShowFragment(mContext, nonTitleItems, position);
            return fragment;
        }

        @Override
        public int getCount() {
            return nonTitleItems.size();
        }
    }
}
