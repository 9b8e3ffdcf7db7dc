/*
 * Keeps the raw attendance records and a list of display rows built from them, each in its own
 * MediatorLiveData. Callers set the attendance list first; setListContentData then picks the
 * records for one date, skips holiday entries and turns the rest into ContentItem rows. It
 * publishes the rows on the content LiveData, replacing the previous rows.
 */
package com.galrevan.exmanuser.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.galrevan.exmanuser.item.AttendItem;
import com.galrevan.exmanuser.item.ContentItem;

import java.util.ArrayList;

public class AttendViewModel extends AndroidViewModel {

    private MediatorLiveData<ArrayList<AttendItem>> mLiveAttendData = new MediatorLiveData<>();
    private MediatorLiveData<ArrayList<ContentItem>> mLiveContentData = new MediatorLiveData<>();

    public MediatorLiveData<ArrayList<AttendItem>> getLiveAttendData() {
        return mLiveAttendData;
    }

    public MediatorLiveData<ArrayList<ContentItem>> getLiveContentData() {
        return mLiveContentData;
    }

    public AttendViewModel(Application application) {
        super(application);
    }

    /**
     * Gives an unstored empty list while nothing is set, so callers need no null check.
     */
    public ArrayList<ContentItem> getListContentData() {
        if ( mLiveContentData.getValue() == null ) {
            return new ArrayList<ContentItem>();
        }
        else {
            return mLiveContentData.getValue();
        }
    }

    /**
     * Rebuilds the rows from the attendance list already held, so setListAttendData must come
     * first; without it the result is an empty row list.
     */
    public void setListContentData( String selectedDate ) {
        ArrayList<AttendItem> tempArrayList = getListAttendData();
        setListContentData( tempArrayList, selectedDate );
    }

    /**
     * Always publishes a new list, even when no record matches, so the screen clears instead of
     * keeping rows from another date.
     */
    public void setListContentData(ArrayList<AttendItem> listData, String selectedDate) {
        ArrayList<ContentItem> tempArrayList = new ArrayList<ContentItem>();
        for ( int position=0; position < listData.size(); position++ ) {
            AttendItem attendItem = listData.get(position);
            // Compares the date as a plain string, so selectedDate must use exactly the same
            // format as getAtdDate.
            if (attendItem.getAtdDate().equals( selectedDate )) {
                // Records flagged HOLIDAY get no row; every other flag is copied into the row's
                // section.
                if (attendItem.getFlag().equals("HOLIDAY")) {
                } else {
                    ContentItem contentItem = new ContentItem();
                    contentItem.setGroupNm(attendItem.getGroupNm());
                    contentItem.setCustNm(attendItem.getCustNm());
                    contentItem.setSection(attendItem.getFlag());
                    contentItem.setSectionInt(attendItem.getAttend());
                    contentItem.setSectionVar1(attendItem.getAtdTime());
                    contentItem.setSectionVar2(attendItem.getHolidayTitle());
                    contentItem.setSectionVar3(attendItem.getMsg());
                    // Builds the time stamp from the date, a space and the time with seconds
                    // added, so a time of 09:30 becomes 09:30:00 after the date.
                    contentItem.setRegDate(attendItem.getAtdDate() + " " + attendItem.getAtdTime() + ":00");
                    contentItem.setClassNm(attendItem.getClassNm());
                    tempArrayList.add(contentItem);
                }
            }
        }
        mLiveContentData.setValue(tempArrayList);
    }

    public ArrayList<AttendItem> getListAttendData() {
        if ( mLiveAttendData.getValue() == null ) {
            return new ArrayList<AttendItem>();
        }
        else {
            return mLiveAttendData.getValue();
        }
    }

    public void setListAttendData( ArrayList<AttendItem> listData ) {
        mLiveAttendData.setValue(listData);
    }
}
