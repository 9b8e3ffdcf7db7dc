/*
 * Holds two lists for one screen in separate MediatorLiveData objects: content rows keyed by
 * getSectionIdx and banners keyed by getIdx. Both lists follow the same pattern. A getter yields
 * an unstored empty list when nothing is set, a lookup returns the first match or null, and a
 * replace edits the held list in place and sets it again. That last step is what makes observers
 * see the change.
 */
package com.galrevan.exmanuser.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.galrevan.exmanuser.item.BannerItem;
import com.galrevan.exmanuser.item.ContentItem;

import java.util.ArrayList;

public class NewsViewModel extends AndroidViewModel {
    private MediatorLiveData<ArrayList<BannerItem>> mLiveBannerData = new MediatorLiveData<>();
    private MediatorLiveData<ArrayList<ContentItem>> mLiveContentData = new MediatorLiveData<>();

    public MediatorLiveData<ArrayList<BannerItem>> getLiveBannerData() {
        return mLiveBannerData;
    }

    public MediatorLiveData<ArrayList<ContentItem>> getLiveContentData() {
        return mLiveContentData;
    }

    public NewsViewModel(Application application) {
        super(application);
    }

    /**
     * Returns an empty list that is not stored while no content has been set.
     */
    public ArrayList<ContentItem> getListContentData() {
        if ( mLiveContentData.getValue() == null ) {
            return new ArrayList<ContentItem>();
        }
        else {
            return mLiveContentData.getValue();
        }
    }

    public void setListContentData( ArrayList<ContentItem> listData ) {
        mLiveContentData.setValue(listData);
    }

    /**
     * Searches the list in order and returns the first row with an equal sectionIdx, or null.
     */
    public ContentItem getContentData( String sectionIdx ) {
        ArrayList<ContentItem> tempArrayList = getListContentData();
        for ( int i=0; i < tempArrayList.size(); i++ ) {
            if ( tempArrayList.get(i).getSectionIdx().equals(sectionIdx) ) {
                return tempArrayList.get(i);
            }
        }
        return null;
    }

    /**
     * Replaces only the first row with the same sectionIdx and re-sets the list so observers are
     * notified. It does nothing when no row matches or no list is held.
     */
    public void setContentData( ContentItem contentItem ) {
        ArrayList<ContentItem> tempArrayList = getListContentData();
        for ( int i=0; i < tempArrayList.size(); i++ ) {
            if ( tempArrayList.get(i).getSectionIdx().equals(contentItem.getSectionIdx()) ) {
                tempArrayList.set(i,contentItem);
                mLiveContentData.setValue( tempArrayList );
                break;
            }
        }
    }

    /**
     * Returns an empty list that is not stored while no banners have been set.
     */
    public ArrayList<BannerItem> getListBannerData() {
        if ( mLiveBannerData.getValue() == null ) {
            return new ArrayList<BannerItem>();
        }
        else {
            return mLiveBannerData.getValue();
        }
    }

    public void setListBannerData( ArrayList<BannerItem> listData ) {
        mLiveBannerData.setValue(listData);
    }

    /**
     * Searches the list in order and returns the first banner with an equal idx, or null.
     */
    public BannerItem getBannerData( String idx ) {
        ArrayList<BannerItem> tempArrayList = getListBannerData();
        for ( int i=0; i < tempArrayList.size(); i++ ) {
            if ( tempArrayList.get(i).getIdx().equals(idx) ) {
                return tempArrayList.get(i);
            }
        }
        return null;
    }

    /**
     * Replaces only the first banner with the same idx and re-sets the list to notify observers.
     * It is ignored when none matches.
     */
    public void setBannerData( BannerItem bannerItem ) {
        ArrayList<BannerItem> tempArrayList = getListBannerData();
        for ( int i=0; i < tempArrayList.size(); i++ ) {
            if ( tempArrayList.get(i).getIdx().equals(bannerItem.getIdx()) ) {
                tempArrayList.set(i,bannerItem);
                mLiveBannerData.setValue( tempArrayList );
                break;
            }
        }
    }
}
