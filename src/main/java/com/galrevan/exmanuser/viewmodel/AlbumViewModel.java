/*
 * Holds the album list in a MediatorLiveData that screens observe, and offers lookup and replace
 * by key, matching items on getbIdx. Reads go through getListData, so code works on an empty list
 * before any list has been set. setData edits the held list in place and sets it again so
 * observers are told.
 */
package com.galrevan.exmanuser.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.galrevan.exmanuser.item.AlbumItem;

import java.util.ArrayList;

public class AlbumViewModel extends AndroidViewModel {

    private MediatorLiveData<ArrayList<AlbumItem>> mLiveData = new MediatorLiveData<>();

    public MediatorLiveData<ArrayList<AlbumItem>> getLiveData() {
        return mLiveData;
    }

    public AlbumViewModel(Application application) {
        super(application);
    }

    /**
     * Returns a new empty list while no value is set; that list is not stored, so adding to it
     * changes nothing held here.
     */
    public ArrayList<AlbumItem> getListData() {
        if ( mLiveData.getValue() == null ) {
            return new ArrayList<AlbumItem>();
        }
        else {
            return mLiveData.getValue();
        }
    }

    /**
     * LiveData.setValue must run on the main thread and notifies active observers at once.
     */
    public void setListData( ArrayList<AlbumItem> listData ) {
        mLiveData.setValue(listData);
    }

    /**
     * Walks the list in order and returns the first item whose bIdx equals the argument, or null
     * if none does.
     */
    public AlbumItem getData( String bIdx ) {
        ArrayList<AlbumItem> tempArrayList = getListData();
        for ( int i=0; i < tempArrayList.size(); i++ ) {
            if ( tempArrayList.get(i).getbIdx().equals(bIdx) ) {
                return tempArrayList.get(i);
            }
        }
        return null;
    }

    /**
     * Replaces only the first matching item and re-sets the same list, since changing an element
     * alone does not notify observers; with no match, or no list yet, nothing happens.
     */
    public void setData( AlbumItem albumItem ) {
        ArrayList<AlbumItem> tempArrayList = getListData();
        for ( int i=0; i < tempArrayList.size(); i++ ) {
            if ( tempArrayList.get(i).getbIdx().equals(albumItem.getbIdx()) ) {
                tempArrayList.set(i,albumItem);
                mLiveData.setValue( tempArrayList );
                break;
            }
        }
    }
}
