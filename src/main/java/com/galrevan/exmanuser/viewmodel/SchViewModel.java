/*
 * Holds the schedule list in a MediatorLiveData and offers lookup and replace by getIdx. Unlike
 * the other list models, it hands back the stored value as is. setListData must therefore be
 * called before getData or setData.
 */
package com.galrevan.exmanuser.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.galrevan.exmanuser.item.SchItem;

import java.util.ArrayList;

public class SchViewModel extends AndroidViewModel {

    private MediatorLiveData<ArrayList<SchItem>> mLiveData = new MediatorLiveData<>();

    public MediatorLiveData<ArrayList<SchItem>> getLiveData() {
        return mLiveData;
    }

    public SchViewModel(Application application) {
        super(application);
    }

    /**
     * Returns the held value directly, so before setListData this is null.
     */
    public ArrayList<SchItem> getListData() {
        return mLiveData.getValue();
    }

    public void setListData( ArrayList<SchItem> listData ) {
        mLiveData.setValue(listData);
    }

    /**
     * Returns the first item with an equal idx, or null if none matches.
     */
    public SchItem getData( String idx ) {
        ArrayList<SchItem> tempArrayList = getListData();
        for ( int i=0; i < tempArrayList.size(); i++ ) {
            if ( tempArrayList.get(i).getIdx().equals(idx) ) {
                return tempArrayList.get(i);
            }
        }
        return null;
    }

    /**
     * Replaces the first item with the same idx and re-sets the list so observers hear of the
     * edit; with no match, nothing changes.
     */
    public void setData( SchItem schItem ) {
        ArrayList<SchItem> tempArrayList = getListData();
        for ( int i=0; i < tempArrayList.size(); i++ ) {
            if ( tempArrayList.get(i).getIdx().equals(schItem.getIdx()) ) {
                tempArrayList.set(i,schItem);
                mLiveData.setValue( tempArrayList );
                break;
            }
        }
    }
}
