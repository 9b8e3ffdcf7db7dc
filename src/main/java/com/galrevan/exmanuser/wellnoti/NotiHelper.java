/*
 * Tracks per-feature notification time stamps in a SharedPreferences file named after the customer
 * code. setNoti stores a time stamp under a feature's lowercase name, and setRegDate stores the
 * current time under that name plus "_reg_date". isNewNoti reports a feature as new only when its
 * stored stamp is later than that reg date. Features are addressed either by position, 0 to 10, or
 * by the uppercase names getNotiPos accepts. getNotiName maps positions to the keys used in
 * storage.
 */
package com.galrevan.exmanuser.wellnoti;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galrevan.util.Util;

public class NotiHelper {

    /**
     * mCustCd names the preferences file, so each customer code keeps its own set of stamps.
     */
    private Context mContext;
    private String mCustCd;



    private final int NOTI_NEWS = 0;
    private final int NOTI_ATTEND = 1;
    private final int NOTI_ALARM = 2;
    private final int NOTI_ALBUM = 3;
    private final int NOTI_SCHEDULE = 4;
    private final int NOTI_TALK = 5;
    private final int NOTI_BELT = 6;
    private final int NOTI_BUS = 7;
    private final int NOTI_PAY = 8;
    private final int NOTI_MEASURE = 9;
    private final int NOTI_QNA = 10;

    private final int[] NOTI = {
            NOTI_NEWS
            , NOTI_ATTEND
            , NOTI_ALARM
            , NOTI_ALBUM
            , NOTI_SCHEDULE
            , NOTI_TALK
            , NOTI_BELT
            , NOTI_BUS
            , NOTI_PAY
            , NOTI_MEASURE
            , NOTI_QNA
    };

    public NotiHelper(Context context, String custCd ) {
        mContext = context;
        // An empty or null code falls back to the shared name "notihelper".
        if ( !Util.nvl(custCd).equals("") ) {
            mCustCd = custCd;
        }
        else {
            mCustCd = "notihelper";
        }
    }

    public NotiHelper(Context context) {
        mContext = context;
        mCustCd = "notihelper";
    }

    public void setCustCd(String custCd) {
        mCustCd = custCd;
    }

    /**
     * Gives the uppercase name when isBigName is true and the storage key otherwise. The two can
     * differ, as for SCH and schedule, and any unknown position yields "none".
     */
    public String getNotiName( int position, boolean isBigName ) {
        String result = "none";
        switch (position) {
            case NOTI_NEWS: result=(isBigName)?"NEWS":"news"; break;
            case NOTI_ATTEND: result=(isBigName)?"ATTEND":"attend"; break;
            case NOTI_ALARM: result=(isBigName)?"ALARM":"alarm"; break;
            case NOTI_ALBUM: result=(isBigName)?"ALBUM":"album"; break;
            case NOTI_SCHEDULE: result=(isBigName)?"SCH":"schedule"; break;
            case NOTI_TALK: result=(isBigName)?"TALK":"talk"; break;
            case NOTI_BELT: result=(isBigName)?"BELT":"belt"; break;
            case NOTI_BUS: result=(isBigName)?"BUS":"bus"; break;
            case NOTI_PAY: result=(isBigName)?"PAY":"pay"; break;
            case NOTI_MEASURE: result=(isBigName)?"MEASURE":"measure"; break;
            case NOTI_QNA: result=(isBigName)?"QNA":"qna"; break;
            default: break;
        }
        return result;
    }

    /**
     * Accepts only the uppercase names; anything else gives -1, which setRegDate(int) treats as
     * "do nothing".
     */
    public int getNotiPos(String notiName) {
        int result = -1;
        switch (notiName) {
            case "NEWS": result=NOTI_NEWS; break;
            case "ATTEND": result=NOTI_ATTEND; break;
            case "ALARM": result=NOTI_ALARM; break;
            case "ALBUM": result=NOTI_ALBUM; break;
            case "SCH": result=NOTI_SCHEDULE; break;
            case "TALK": result=NOTI_TALK; break;
            case "BELT": result=NOTI_BELT; break;
            case "BUS": result=NOTI_BUS; break;
            case "PAY": result=NOTI_PAY; break;
            case "MEASURE": result=NOTI_MEASURE; break;
            case "QNA": result=NOTI_QNA; break;
            default: break;
        }
        return result;
    }

    /**
     * Equals the number of positions, 11, so loops from 0 below this value cover every feature.
     */
    public int getNotiCount() {
        return NOTI.length;
    }

    /**
     * An unknown position stores under the key "none". commit writes synchronously, so the value
     * is on disk when this returns.
     */
    public void setNoti( int position, String value ) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mCustCd,mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String prefTitle = getNotiName(position,false);
        editor.putString(prefTitle, value);
        editor.commit();


    }

    public void setRegDate(){
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mCustCd,mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String value = Util.dtCurrent("yyyy-MM-dd HH:mm:ss");
        editor.putString("reg_date", value);
        editor.commit();
    }

    /**
     * The key is the storage name plus "_reg_date", the same key isNewNoti reads, so calling this
     * marks the feature as seen up to now.
     */
    public void setRegDate(int position){
        if (position == -1) { return; }
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mCustCd,mContext.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String value = Util.dtCurrent("yyyy-MM-dd HH:mm:ss");
        String prefTitle = getNotiName(position, false);
        editor.putString(prefTitle + "_reg_date", value);
        editor.commit();
    }

    public boolean isNewNoti( int position ) {
        boolean result = false;
        String prefKey = getNotiName(position,false);
        result = isNewNoti(prefKey);
        return result;
    }

    /**
     * Returns false when the key is empty, when no stamp is stored, or when either stamp is
     * shorter than 14 characters. It also returns false when a part does not parse as a number.
     */
    public boolean isNewNoti( String key ) {
        boolean result = false;
        if ( Util.nvl(key).equals("") ) {
            return result;
        }

        SharedPreferences sharedPreferences = mContext.getSharedPreferences(mCustCd,mContext.MODE_PRIVATE);
        String prefValue = sharedPreferences.getString(key, "");
        if ( Util.nvl(prefValue).equals("") || prefValue.length() < 14 ) {
            return result;
        }
        String prefKeyRegDate = key + "_reg_date";
        String prefValueRegDate = sharedPreferences.getString( prefKeyRegDate, "");
        // With no reg date yet, it records the current time and reports nothing new, so the first
        // check only sets a baseline.
        if ( Util.nvl(prefValueRegDate).equals("") || prefValueRegDate.length() < 14 ) {
            SharedPreferences.Editor editor;
            editor = sharedPreferences.edit();
            String value = Util.dtCurrent("yyyy-MM-dd HH:mm:ss");
            editor.putString( prefKeyRegDate, value );
            editor.commit();

            return result;
        }

        // Removing colons, spaces and dashes turns yyyy-MM-dd HH:mm:ss into 14 digits. The first 8
        // are the day and the last 6 the time of day, and each part fits in an int.
        String val1 = prefValue.replaceAll(":","").replaceAll(" ","").replaceAll("-","");
        String val2 = prefValueRegDate.replaceAll(":","").replaceAll(" ","").replaceAll("-","");
        String val10 = val1.substring(0,8);
        String val11 = val1.substring(8,14);
        String val20 = val2.substring(0,8);
        String val21 = val2.substring(8,14);

        double val10int = 0;
        double val11int = 0;
        double val20int = 0;
        double val21int = 0;

        try {
            val10int = (double) Integer.parseInt( val10 );
            val11int = (double) Integer.parseInt( val11 );
        }
        catch (Exception e) {
            Log.v("test","ex1 = " + e.toString());
            return result
                    ;
        }

        try {
            val20int = (double) Integer.parseInt( val20 );
            val21int = (double) Integer.parseInt( val21 );
        }
        catch (Exception e) {
            Log.v("test","ex2 = " + e.toString());
            return result;
        }

        // Days are compared first, and the time only on the same day. For example, 101500 against
        // 090000 gives true, and equal stamps give false.
        if ( val10int > val20int ) {
            // 새로운학부모공지 ( date > reg_date )
            result = true;
        }
        else if ( val10int == val20int ){
            if ( val11int > val21int ) {
                // 새로운학부모공지 ( date = reg_date and time > reg_date )
                result = true;
            }
        }

        return result;
    }
}
