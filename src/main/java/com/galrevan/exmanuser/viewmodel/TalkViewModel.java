/*
 * Holds the talk board list in a MediatorLiveData and offers lookup and replace by getBoardIdx.
 * Reads go through getListData, which gives an empty list before any list is set. setData edits
 * the held list in place and sets it again so observers are notified.
 */
package com.galrevan.exmanuser.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.galrevan.exmanuser.item.TalkItem;

import java.util.ArrayList;

public class TalkViewModel extends AndroidViewModel {

    private MediatorLiveData<ArrayList<TalkItem>> mLiveData = new MediatorLiveData<>();

    public MediatorLiveData<ArrayList<TalkItem>> getLiveData() {
        return mLiveData;
    }

    public TalkViewModel(Application application) {
        super(application);
    }

    /**
     * Returns a new empty list while nothing is set; it is not stored, so changes to it are lost.
     */
    public ArrayList<TalkItem> getListData() {
        if ( mLiveData.getValue() == null ) {
            return new ArrayList<TalkItem>();
        }
        else {
            return mLiveData.getValue();
        }
    }

    public void setListData( ArrayList<TalkItem> listData ) {
        mLiveData.setValue(listData);
    }

    /**
     * Scans in order and returns the first item whose boardIdx equals the argument, or null.
     */
    public TalkItem getData( String boardIdx ) {
        ArrayList<TalkItem> tempArrayList = getListData();
        for ( int i=0; i < tempArrayList.size(); i++ ) {
            if ( tempArrayList.get(i).getBoardIdx().equals(boardIdx) ) {
                return tempArrayList.get(i);
            }
        }
        return null;
    }

    /**
     * Swaps in the new item at the first matching position and re-sets the same list, since an
     * in-place change alone sends no notice. It does nothing without a match.
     */
    public void setData( TalkItem talkItem ) {
        ArrayList<TalkItem> tempArrayList = getListData();
        for ( int i=0; i < tempArrayList.size(); i++ ) {
            if ( tempArrayList.get(i).getBoardIdx().equals(talkItem.getBoardIdx()) ) {
                tempArrayList.set(i,talkItem);
                mLiveData.setValue( tempArrayList );
                break;
            }
        }
    }
}
