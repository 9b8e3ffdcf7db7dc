/*
 * Static helper library shared by the app's Android screens, with almost no state of its own.
 * openDatabase must run first: it stores the SQLite handle in the static db field, and the count,
 * select, insert, update, delete and drop helpers then use that field, each pasting
 * caller-supplied table names, column lists and conditions straight into SQL text. The rest are
 * independent helpers: string padding, masking, splitting and EUC-KR/KSC5601 byte counting;
 * thousands grouping and rounding; many parsers and formatters for yyyy-MM-dd and yyyyMMddHHmmss
 * date strings with Korean labels; widget lookups by id in an Activity; and file, download,
 * media-store, preference and permission helpers. Most formatting helpers catch their own
 * exceptions and fall back to an empty string, zero or the unchanged input, so callers rarely see
 * a failure.
 */
package com.galrevan.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.SlideItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Mixes static helpers with instance methods (CharLen, setPhoneNumber, CallConnect, the hex
 * converters, IsNumber, IsMobileNumber and others), so those need a Util instance; no field is
 * per-instance, so any instance behaves the same.
 */
public class Util {

    //DB
    public static SQLiteDatabase db;
    private static Dialog dlg;
    public static final int m_pSMDb = 0;
    public static final int m_pSMDbSms = 1;
    public static int pSMDb;

    //openDatabase
    public static void openDatabase(String strPath){

        try {
            // Opens the file at strPath, creating it if needed, and stores the handle in the
            // shared db field that every DB helper below reads. Any exception is swallowed, so db
            // keeps its previous value and the caller gets no sign of failure.
            db = SQLiteDatabase.openDatabase(strPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        } catch (Exception e) {

        }
    }

    // 테이블 카운트 가져오기
    public static int nTblCount(String strTblName){
        // Starts at 0, so a failed query, for example a missing table, returns 0 instead of
        // throwing.
        int iCount = 0;
        try {
            // strTblName is pasted into the SQL text as is, so it must be a valid table name; the
            // alias Total is the column the lookup below searches for.
            String sql= "select count(*) as Total from "+ strTblName+"" ;
            Cursor cur = db.rawQuery(sql, null);
            int total = cur.getColumnIndex("Total");
            // count(*) yields exactly one row, so the loop body runs once and iCount holds that
            // count.
            while(cur.moveToNext())
                iCount = cur.getInt(total);
            cur.close();
        } catch (Exception e) {

        }
        return iCount;
    }

    // 테이블 where 카운트 가져오기
    public static int nTblWhereCount(String strTblName, String strWhere){
        int iCount = 0;
        try {
            // strWhere is pasted after Where verbatim, so it must be a complete SQL condition with
            // its own quoted literals, e.g. "use_yn = 'Y'".
            String sql= "select count(*) as Total from "+ strTblName+" Where " + strWhere ;
            Cursor cur = db.rawQuery(sql, null);
            int total = cur.getColumnIndex("Total");
            while(cur.moveToNext())
                iCount = cur.getInt(total);
            cur.close();
        } catch (Exception e) {

        }
        return iCount;
    }

    // 테이블 검색
    public static Cursor selectTbl(String TableName,String ColumnName,String sWhere,String iSort) {
        String strSql;
        Cursor cur = null;
        try {
            if (sWhere != null) {
                // A null sWhere selects every row; ColumnName may be a comma-separated list or *.
                strSql = "select "+ColumnName+" from "+ TableName+" Where "+sWhere +"" ;
            } else {
                strSql = "select "+ColumnName+" from "+ TableName +"";
            }
            // iSort is pasted verbatim as the ORDER BY clause, e.g. "reg_date desc"; null leaves
            // the order unspecified.
            if ( iSort != null) {
                strSql += " Order By " + iSort;
            }
            // The cursor is returned open and the caller owns it and must close it; on any error
            // the trace is printed and null is returned, so callers must check for null.
            cur = db.rawQuery(strSql, null);

        } catch(Exception e) {
            e.printStackTrace();
        }
        return cur;
    }

    // 신규입력
    public static void InsertDB(String TableName, String fieldNames, String[] strValues) {
        // All rows share one transaction. Each array element is one parenthesised VALUES list, so
        // {"'a',1", "'b',2"} inserts two rows; if any row fails, setTransactionSuccessful is never
        // reached and every earlier row is rolled back.
        db.beginTransaction();
        try {
            int i;
            for (i = 0; i < strValues.length; i++) {
                db.execSQL(" Insert Into "+TableName+" ("+fieldNames+") values( "+strValues[i]+ ");");
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Unlike updateDB and DeleteDB, an insert failure reaches the caller as an unchecked
            // exception, thrown after the finally block has ended the transaction.
            throw new RuntimeException(e);
        } finally {
            // endTransaction commits only when setTransactionSuccessful ran first; otherwise it
            // rolls back.
            db.endTransaction();
        }
    }

    // 신규입력
    public static void InsertDB(String TableName, String fieldNames, String strValues) {
        // Single-row form of the array overload: strValues is one VALUES list, with the same
        // transaction and rethrow rules.
        db.beginTransaction();
        try {
            db.execSQL(" Insert Into "+TableName+" ("+fieldNames+") values( "+strValues+ ");");
            db.setTransactionSuccessful();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            db.endTransaction();
        }
    }

    // 수정
    public static void updateDB(String TableName,String fieldNames,String iWhere) {
        // A null iWhere updates every row of the table; fieldNames is the whole SET list, e.g.
        // "name = 'x', cnt = 2".
        db.beginTransaction();
        try {
            if ( iWhere != null ){
                db.execSQL(" update "+TableName+" Set "+fieldNames+ " Where "+ iWhere);
            } else {
                db.execSQL(" update "+TableName+" Set "+fieldNames);
            }
            // If execSQL throws, this line is skipped and the empty catch absorbs the error, so
            // endTransaction rolls the change back without the caller knowing.
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    // 삭제
    public static void DeleteDB(String TableName,String iWhere) {
        // A null iWhere empties the whole table; as in updateDB, errors are absorbed and the
        // transaction rolls back.
        db.beginTransaction();
        try {
            if ( iWhere != null ){
                db.execSQL(" Delete From "+TableName+" Where "+ iWhere);
            } else {
                db.execSQL(" Delete From "+TableName);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    // 삭제
    public static void dropTable(String TableName) {
        try {
            // Runs outside any transaction, and any error, such as the table not existing, is
            // swallowed.
            db.execSQL(" drop table "+ TableName);
        } catch (Exception e) {
        }
    }

    //===================================================================================
    // 스트링 스플릿.
    public static String[] split(String str, String separator) {
        // Unlike String.split, the separator is literal text, not a regular expression, and empty
        // pieces are kept, including a trailing one.
        if (str == null || separator == null) return null;
        LinkedList<String> list = new LinkedList<String>();
        String rest = str;
        // Each pass takes the text before the first separator and continues after it, so adjacent
        // separators yield empty strings: split("a,,b", ",") gives ["a", "", "b"].
        while (rest.indexOf(separator) != -1) {
            list.add(rest.substring(0, rest.indexOf(separator)));
            rest = rest.substring(rest.indexOf(separator) + separator.length());
        }
        // 구분자가 붙어있지 않은 마지막 문자열 처리..
        if (rest.length() > 0) list.add(rest);

        // 마지막이 구분자가 온 경우 공백을 넣어줌.
        if (str.endsWith(separator)) list.add("");

        // When the input ends with the separator, one empty element is added at the end: "a,b,"
        // gives ["a", "b", ""]. An empty input gives an empty array.
        String[] result = new String[list.size()];

        list.toArray(result);

        return result;
    }


    // 스트링 길이를 체크한다.
    public int CharLen(String strCheckStr){
        int returnNumber = 0;

        for(int i=0; i<strCheckStr.length(); i++){
            char checkChar = strCheckStr.charAt(i);
            // 44032 to 55203 is the precomposed Hangul syllable block U+AC00 to U+D7A3; each such
            // char counts 2 and every other char 1, so "ab가" gives 4. Standalone jamo such as ㄱ
            // count 1.
            if(checkChar >= 44032 && checkChar <= 55203){
                returnNumber = returnNumber + 2;
            }else{
                returnNumber += 1;
            }
        }

        return returnNumber;
    }

    public int CharLength(String ch){
        int l = 0;
        for(int i=0; i<ch.length(); i++){
            // Counts 2 for any char of Unicode type OTHER_LETTER, which covers Hangul syllables
            // and jamo but also CJK ideographs, kana and other caseless scripts, so results can
            // differ from CharLen.
            if( Character.getType(ch.charAt(i)) == Character.OTHER_LETTER ){
                l = l+2;
            }else{
                l = l+1;
            }
        }
        return l;
    }

    public int CharLen2(String str) {
        int retVal=0;
        try{
            // Measures the EUC-KR byte length, two bytes per Hangul syllable and one per ASCII
            // char, then adds a fixed 8: "ab가" gives 4 + 8 = 12. If the encoding is unavailable
            // the result is 0.
            byte[] str2= str.getBytes("EUC-KR");
            retVal=str2.length + 8;
        }catch(Exception e) {
        }
        return retVal;
    }

//===================================================================================

    /**
     * @param Direct FILL_RIGHT : 오른쪽, FILL_LEFT : 왼쪽
     */
    public static final int FILL_LEFT = 0;
    /**
     * Direction selectors shared by fillAsterisk and fillZero; any value other than FILL_LEFT
     * behaves like FILL_RIGHT.
     */
    public static final int FILL_RIGHT = 1;

    /**
     * Masks characters with '*' while keeping the total length: fillAsterisk("12345", FILL_RIGHT,
     * 2) gives "123**" and FILL_LEFT gives "**345". If size is at least the trimmed length, every
     * character is masked.
     */
    public static String fillAsterisk( String texts , int Direct , int size ){

        if( texts == null ) return "";

        try {
            String result = "";
            int length = texts.trim().length();
            // fillSize is the smaller of the trimmed length and size, so the mask can never be
            // longer than the text.
            int fillSize = length < size ? length : size;

            if ( Direct == FILL_LEFT ) {
                result = texts.substring(fillSize);
            }
            else {
                result = texts.substring(0, length-fillSize );
            }

            for (int i = 0; i < fillSize; i++) {
                if (Direct == FILL_LEFT) {
                    // '*'는 왼쪽
                    result = "*" + result;
                } else {
                    // '*'는 오른쪽
                    result = result + "*";
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, for example a negative size producing a bad substring index, ends in
            // an empty string.
            return "";
        }
    }

    /**
     * Pads with '0' up to exactly size characters on the chosen side: fillZero("7", FILL_LEFT, 3)
     * gives "007". Text already at least size long comes back unchanged and is never truncated.
     */
    public static String fillZero( String texts, int Direct, int size ) {

        if( texts == null ) return null;

        int length = texts.length();
        // Covers size 0 and negative sizes as well, so the padding loop below always runs at least
        // once.
        if( length >= size ) return texts;

        String result = new String(texts);

        for(int i=0; i<size-length; i++) {
            if( Direct == FILL_LEFT ) result = "0" + result;
            else result = result + "0";
        }
        return result;
    }

    /**
     * Pads the decimal text of the number; a minus sign counts as an ordinary character, so
     * fillZero(-5, FILL_LEFT, 3) gives "0-5".
     */
    public static String fillZero( int texts, int Direct, int size ) {
        return fillZero(String.valueOf(texts), Direct, size);
    }

    public static String fillZero( long texts, int Direct, int size ) {
        return fillZero(String.valueOf(texts), Direct, size);
    }

    /**
     * Inserts hyphens according to length: 8 digits split 4-4, 11 digits split 3-4-4, and other
     * lengths of 9 or more split 2-4-rest when the first two chars parse to 2 (a leading "02"),
     * else 3-3-rest. So "0212345678" gives "02-1234-5678" and "0311234567" gives "031-123-4567".
     * Blank, shorter or non-numeric input comes back unchanged.
     */
    public String setPhoneNumber(String strPhoneNumber) {
        String strReturn = strPhoneNumber;
        try {
            if (strPhoneNumber == null || strPhoneNumber.trim().equals("")) {

            } else {
                if ( strPhoneNumber.length() == 8 ) {
                    strReturn = strPhoneNumber.substring(0,4) + "-" + strPhoneNumber.substring(4);

                } else if ( strPhoneNumber.length() == 11 ){
                    strReturn = strPhoneNumber.substring(0,3) + "-" + strPhoneNumber.substring(3, 7) + "-" + strPhoneNumber.substring(7);

                } else if ( strPhoneNumber.length() >= 9 ) {
                    if ( Integer.parseInt(strPhoneNumber.substring(0, 2)) == 2 ) {
                        strReturn = strPhoneNumber.substring(0, 2) + "-" + strPhoneNumber.substring(2, 6) + "-" + strPhoneNumber.substring(6);
                    } else {
                        strReturn = strPhoneNumber.substring(0, 3) + "-" + strPhoneNumber.substring(3, 6) + "-" + strPhoneNumber.substring(6);
                    }
                }
            }

        } catch(Exception e) {
        }
        return strReturn;
    }

    //클릭 이벤트
    public static void setOnClickListener( Context c, ViewGroup v ) {
        // Depth-first walk of the view tree that sets the context itself as the click listener, so
        // c must implement View.OnClickListener or the cast throws ClassCastException. Buttons and
        // TextViews get the listener; any other ViewGroup is searched recursively.
        for( View view: getChildViews( v ) ) {
            if( view instanceof Button || view instanceof TextView) {
                view.setOnClickListener( (View.OnClickListener) c );
            }
            else if( view instanceof ViewGroup )
                setOnClickListener( c, (ViewGroup) view);
        }
    }

    /**
     * Copies the direct children into an array so the loop above works on a fixed list.
     */
    private static View[] getChildViews( ViewGroup v ) {
        int childCount = v.getChildCount();

        View[] views = new View[childCount];

        for( int i = 0; i < childCount; i++ ) {
            views[i] = v.getChildAt( i );
        }

        return views;
    }

    // 콜 커넥트
    public void CallConnect(Context context, String strPhoneNumbers) {
        try {

            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            // Blank input does nothing, and a null number or a context that cannot start the
            // activity fails silently in the catch.
            if (strPhoneNumbers.trim().length() > 0) {

                Uri uri = Uri.parse("tel:" + strPhoneNumbers);

                Intent call = new Intent(Intent.ACTION_DIAL, uri);

                context.startActivity(call);
            }

        } catch (Exception e) {
        }
    }

    // 텍스트뷰 Touch Event
    public void textOnTouch(Context context, int xmlStr, final int nOnColor, final int nOffColor) {
        // xmlStr is a view id, and context must be the Activity that holds that view.
        final TextView txtV = (TextView) ((Activity) context).findViewById(xmlStr);
        txtV.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP restores the off colour; DOWN, MOVE and CANCEL all show the on
                // colour.
                if(event.getAction() == MotionEvent.ACTION_UP) {  //액션업은 1
                    txtV.setTextColor(nOffColor);
                } else {
                    txtV.setTextColor(nOnColor);
                }
                // Returning false leaves the event unconsumed, so normal click handling still runs
                // after the colour change.
                return false;
            }
        });
    }

    // 버튼 Touch Event
    public void btnOnTouch(Context context, int xmlStr, final int nBtnOnID, final int nBtnOffID) {

        // Same pattern as textOnTouch, but swapping background drawables; nBtnOnID and nBtnOffID
        // are drawable resource ids.
        final Button btnV = (Button) ((Activity) context).findViewById(xmlStr);
        btnV.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP restores the off drawable; every other action shows the on
                // drawable, and returning false keeps click handling working.
                if(event.getAction() == MotionEvent.ACTION_UP) {  //액션업은 1
                    btnV.setBackgroundResource(nBtnOffID);
                } else {
                    btnV.setBackgroundResource(nBtnOnID);
                }
                return false;
            }
        });
    }

    // 버튼값 셋팅
    public void btnSetOn(Context context, int iResource, int iOnBackResID, int iOffBackResID, boolean isOnCheck) {

        Activity a = (Activity) context;
        final Button btnV = (Button) a.findViewById(iResource);

        // A zero for either drawable id means the button has no toggle look, so it is disabled
        // instead of given a background. Each call has its own try so that one failure does not
        // skip the others.
        if( iOnBackResID == 0 || iOffBackResID == 0 ) {
            try {
                btnV.setEnabled(false);
            } catch(Exception e) {
                e.printStackTrace();
            }
            try {
                btnV.setClickable(false);
            } catch(Exception e) {
                e.printStackTrace();
            }
            try {
                btnV.setFocusable(false);
            } catch(Exception e) {
                e.printStackTrace();
            }

        }
        else {
            if( isOnCheck == true ) {
                btnV.setBackgroundResource(iOnBackResID);
            } else {
                btnV.setBackgroundResource(iOffBackResID);
            }
        }
    }

    public static void ToggleMsg(final Context context, final String message){

        // Shows message as a LENGTH_LONG toast; Toast.makeText needs a thread with a Looper,
        // normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void ToggleMsgShort(final Context context, final String message){

        // Same as ToggleMsg but with LENGTH_SHORT duration.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    //컴마변환
    public static String changeStringComma( int value ) {
        // The pattern groups digits by thousands: 1234567 gives "1,234,567".
        DecimalFormat df = new DecimalFormat("###,###,###,###");

        // Negative values are formatted from their digits without the sign, and the '-' is put
        // back in front; zero returns "0".
        if( value > 0 )
            return df.format(value);
        else if( value < 0 )
            return "-" + df.format(Integer.parseInt((""+value).substring(1)));
        else
            return ""+value;
    }

    //컴마변환
    public static String changeStringComma( long value ) {
        DecimalFormat df = new DecimalFormat("###,###,###,###");

        if( value > 0 )
            return df.format( value );
        else if( value < 0 )
            return "-" + df.format( Long.parseLong( ("" + value).substring(1) ) );
        else
            return "" + value;
    }

    //컴마변환
    public static String changeStringComma( String _value ) {
        if( _value == null )
            return "0";

        DecimalFormat df = new DecimalFormat("###,###,###,###");
        // _value must be a plain integer string: null returns "0", but non-numeric text throws
        // NumberFormatException to the caller.
        int value = Integer.parseInt( _value );

        if( value > 0 )
            return df.format(value);
        else if( value < 0 )
            return "-" + df.format(Integer.parseInt((""+value).substring(1)));
        else
            return ""+value;
    }

    // 스트링 변환 함수
    public static String getReplaceString(String strString, String strFind, String strReplace) {
        // Null, empty and whitespace-only input all return "".
        if (strString == null || strString.trim().equals("")) {
            return "";
        }else{
            int idx = 0;
            int nCnt = strFind.length();
            int nCnt2 = strReplace.length();

            // Literal, non-regex replacement: each pass rebuilds the string around the first match
            // and searches again from the start, until no match is left, e.g. ("a-b-c", "-", "")
            // gives "abc".
            while (true) {
                idx = strString.indexOf(strFind);
                if (idx == -1) {
                    return strString;
                }
                strString = strString.substring(0 , idx) + strReplace + strString.substring(idx + nCnt);
            }
        }
    }

    // 입력된 문자열중에서 특정 문자제거
    public static String removeChar( String text, char c ) {
        // null in, null out; otherwise builds a new string that leaves out every occurrence of c.
        if(text == null)
            return null;

        String result="";
        for(int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if(ch != c)
                result += ch;
        }
        return result;
    }

    // 입력된 문자열중에서 특정 문자열제거
    static public String removeChars( String text, String chars ) {

        if(text == null)
            return null;

        String result = "";
        for(int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // chars is a set of single characters, not a substring: removeChars("a-b c", "- ")
            // gives "abc".
            if(chars.indexOf(ch) < 0)
                result += ch;
        }

        return result;
    }

    // 스트링 비교
    public static boolean TxtCompare( String sourceStr, String desStr ) {
        if (sourceStr == null) return false;
        // Containment test: true when desStr occurs anywhere in sourceStr, including an empty
        // desStr; a null sourceStr gives false.
        return sourceStr.indexOf(desStr) != -1;
    }

    //round, floor, ceil 자릿수 절삭
    //  mode : round , floor , ceil, digit(자릿수)
    //  예)  12345 를  0에서 절삭하면  12345
    //      12345 를 -1에서 절삭하면 12340
    //      12345 를 -2에서 절삭하면 12300
    //      12345 를 2에서 절삭하면 12345.00
    //      12345.75542 를 2에서 절삭하면 12345.76
    public static double calcMath( final String mode, final double num, int digit ) {
        // digit >= 0 multiplies by 10^digit, rounds, and divides back, keeping digit decimals;
        // digit < 0 divides first, so ROUND of 12345 with -2 gives round(123.45) * 100 = 12300,
        // and CEIL gives 12400.
        double ret = 0;

        if( mode.equals("ROUND") ) {    // round
            ret = ( digit < 0 ) ?
                    Math.round( num / Math.pow(10, (double)-digit) ) * Math.pow(10, (double)-digit) :
                    Math.round( num * Math.pow(10, (double)digit) ) / Math.pow(10, (double)digit);
        }
        else if( mode.equals("CEIL") ) {    // ceiling
            ret = ( digit < 0 ) ?
                    Math.ceil( num / Math.pow(10, (double)-digit) ) * Math.pow(10, (double)-digit) :
                    Math.ceil( num * Math.pow(10, (double)digit) ) / Math.pow(10, (double)digit);
        }
        else if( mode.equals("FLOOR") ) {   // floor
            ret = ( digit < 0 ) ?
                    Math.floor( num / Math.pow(10, (double)-digit) ) * Math.pow(10, (double)-digit) :
                    Math.floor( num * Math.pow(10, (double)digit) ) / Math.pow(10, (double)digit);
        }
        else {  // round
            // Mode matching is case-sensitive, so any other mode, including lowercase "round",
            // rounds to a whole number and ignores digit.
            ret = Math.round( num );
        }

        return ret;
    }

    //16진수 -> 한글
    public String hextoString(String _str) {

        String strTrim = _str.trim();
        String robot  = "";

        if( !strTrim.equals("") ) {

            // _str must be non-null hex digits; BigInteger throws NumberFormatException on other
            // text, and this line is outside the try. Leading zero digits are lost, so "0041" is
            // read as the single byte 0x41.
            BigInteger bi = new BigInteger(_str,16);

            try {

                byte[] bs = bi.toByteArray();
                // toByteArray adds a leading 0x00 sign byte when the top bit is set, e.g. hex "C8"
                // gives [0x00, 0xC8]; dropping it keeps that byte from being decoded as a
                // character.
                if (bs.length > 1 && bs[0] == 0) bs = Arrays.copyOfRange(bs, 1, bs.length);
                // The bytes are decoded as EUC-KR, where a Hangul syllable takes two bytes and
                // ASCII one.
                robot  = new String(bs, "EUC-KR");

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
        }
        // end if

        return robot;
    }

    //16진수 -> 한글
    public String hextoString(String _str, int iStartPos) {

        String strTrim = _str.trim();
        String robot  = "";

        if( !strTrim.equals("") ) {

            BigInteger bi = new BigInteger( _str, 16 );

            try {

                byte[] bs = bi.toByteArray();
                if (bs.length > 1 && bs[0] == 0) bs = Arrays.copyOfRange(bs, 1, bs.length);
                // iStartPos counts characters of the decoded text, not hex digits or bytes; a
                // position past its end throws StringIndexOutOfBoundsException, which this catch
                // does not handle.
                robot  = new String(bs, "EUC-KR").substring(iStartPos);

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
        }
        // end if

        return robot;
    }

    //16진수 -> 한글
    public int hextoString(String str, boolean isInt) {

        String strTrim = str.trim();
        String robot  = "";

        if( !strTrim.equals("") ) {

            BigInteger bi = new BigInteger(str,16);

            try {

                byte[] bs = bi.toByteArray();
                // The decoded text is trimmed and parsed by StringToInt, so hex-encoded ASCII
                // digits such as "3132" decode to "12" and return 12. A leading 0x00 sign byte
                // decodes to U+0000, which trim removes, and anything non-numeric gives 0.
                robot  = new String(bs, "EUC-KR");

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }
        }
        // end if

        return StringToInt(robot.trim());
    }

    //스트링 -> 16진수
    public String stringToHex(String _input){

        StringBuffer output = new StringBuffer();
        String rtData = "";
        String binarystr = "";
        int bitcount = 0;
        int decode;

        for (int i = 0; i < _input.length(); i++) {

            decode = (int) _input.charAt(i);
            binarystr = new String(Integer.toBinaryString(_input.charAt(i)));
            bitcount = 0;

            for (int j = 0; j < binarystr.length(); j++) {

                if (binarystr.charAt(j) == '1') {
                    bitcount++;
                }
                // end if
            }
            // end for
            if ((bitcount % 2) > 0) {
                // Counts the set bits of each char and adds 128 when the count is odd, so for a
                // 7-bit char the result always has an even number of set bits.
                decode += 128;
            }
            // Each value is written as "0x" plus lowercase hex with no separator: "A" (0x41, two
            // set bits) gives "0x41", while "C" (0x43, three set bits) gives "0xc3".
            output.append("0x" + Integer.toHexString(decode));
        }
        // end for

        rtData =  output.toString();

        return rtData;
    }

    public static synchronized String E2K(String EngChar) {
        if (EngChar == null) return null;
        String KorChar = null;
        try {
            // Takes each char's low 8 bits as a raw byte (ISO-8859-1) and decodes the bytes as
            // KSC5601, turning text that was read with the wrong charset back into Korean. If a
            // charset is missing, an unchanged copy is returned.
            KorChar = new String(new String(EngChar.getBytes("8859_1"), "KSC5601"));
        } catch (UnsupportedEncodingException ex) {
            KorChar = new String(EngChar);
        }

        return KorChar;
    }

    //한글 -> 영문
    public static synchronized String K2E(String KorChar) {
        String EngChar = null;
        if (KorChar == null) return null;

        try {
            // Reverse of E2K: encodes as KSC5601 and maps each byte to one ISO-8859-1 char. If a
            // charset is missing it returns null, where E2K returns a copy.
            EngChar = new String(new String(KorChar.getBytes("KSC5601"), "8859_1"));
        }
        catch (UnsupportedEncodingException ex) {

        }
        return EngChar;
    }



    // 체크박스 포지션 값받기.
    public static String getCheckBox( Context c, int iResource ) {
        String strReturn = "";
        CheckBox chkV = (CheckBox) ((Activity) c).findViewById(iResource);

        // Returns "1" when checked and "0" otherwise; iResource must be a CheckBox inside the
        // Activity the context must be.
        if ( chkV.isChecked() ) strReturn = "1";
        else strReturn = "0";

        return strReturn;
    }

    // 체크박스 포지션 값 셋팅
    public static void setCheckBox( Context c, int iResource, boolean value ){
        CheckBox chkV = (CheckBox) ((Activity) c).findViewById(iResource);

        chkV.setChecked(value);
    }

    // 텍스트값 가져오기 EditText 타입이면 true TextView 타입이면 false
    public static String getTextData( Context c, int iResource, boolean isEditType ) {
        String strTextView = "";
        if ( isEditType == true ) {
            EditText txtV = (EditText) ((Activity) c).findViewById(iResource);
            // EditText content is converted to a String and trimmed.
            strTextView = txtV.getText().toString().trim();
        } else {
            TextView txtV = (TextView) ((Activity) c).findViewById(iResource);
            // TextView content is cast directly, so it must hold a plain String, not a Spanned or
            // other CharSequence, and it is not trimmed.
            strTextView = (String) txtV.getText();
        }
        return strTextView;
    }

    // 텍스트뷰 셋팅
    public static void setTextData( Context c, String strMsg, int iResource ) {
        // A missing view or a wrong view type is printed and ignored, leaving the screen
        // unchanged.
        try {
            TextView txtV = (TextView) ((Activity) c).findViewById(iResource);
            txtV.setText(strMsg);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // 텍스트뷰 셋팅2
    public static void setTextData( Context c, String strValue, int iResource, boolean isAppendFlag ) {
        try {
            // Append mode reads the current text and writes the combined value back through the
            // plain overload, which does its own lookup.
            if(isAppendFlag) {  // 기존 텍스트에 strValue를 추가한다.
                TextView txtV = (TextView) ((Activity) c).findViewById(iResource);
                String strOldValue = txtV.getText().toString();
                setTextData(c, strOldValue + strValue, iResource);
            } else { // 기존 텍스트를 strValue로 덮어 씌운다.
                setTextData(c, strValue, iResource);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return;
    }

    // 텍스트뷰 셋팅 3
    public static void setTextBgColor( Context c, String strColorType, int iResource ) {
        TextView txtV = (TextView) ((Activity) c).findViewById(iResource);

        // strColorType is one of the names getColor knows or a decimal ARGB integer string.
        int iColor = getColor(strColorType);

        txtV.setBackgroundColor(iColor);
    }

    public static void setTextColor( Context c, String strColorType, int iResource ) {
        TextView txtV = (TextView) ((Activity) c).findViewById(iResource);

        int iColor = getColor(strColorType);

        txtV.setTextColor(iColor);
    }

    public static int getColor( String strColorType ) {

        int iColor = 0;

        if ( strColorType.equals("RED") ) {

            iColor = Color.RED;

        } else if (strColorType.equals("YELLOW") ) {

            iColor = Color.YELLOW;

        } else if (strColorType.equals("GREEN") ) {

            iColor = Color.GREEN;

        } else if (strColorType.equals("BLUE") ) {

            iColor = Color.BLUE;

        } else if (strColorType.equals("BLACK") ) {

            iColor = Color.BLACK;

        } else if (strColorType.equals("WHITE") ) {

            iColor = Color.WHITE;

        } else if (strColorType.equals("GRAY") ) {

            iColor = Color.GRAY;

        } else if (strColorType.equals("CYAN") ) {

            iColor = Color.CYAN;

        } else {

            // Names are case-sensitive, and anything else must be a decimal int, e.g. "-16776961"
            // is 0xFF0000FF, the same as Color.BLUE. Hex text such as "#FF0000" throws
            // NumberFormatException.
            iColor = Integer.parseInt(strColorType);

        }

        return iColor;
    }

    /**
     * Reverse of getColor: the eight named constants map back to their names and any other value
     * to its decimal string, so getColor(setColorName(x)) returns x for every int.
     */
    public static String setColorName( final int _iColor ) {

        String strColorType = "";

        if ( _iColor == Color.RED ) {

            strColorType = "RED";

        } else if (_iColor == Color.YELLOW ) {

            strColorType = "YELLOW";

        } else if (_iColor == Color.GREEN ) {

            strColorType = "GREEN";

        } else if (_iColor == Color.BLUE ) {

            strColorType = "BLUE";

        } else if (_iColor == Color.BLACK ) {

            strColorType = "BLACK";

        } else if (_iColor == Color.WHITE ) {

            strColorType = "WHITE";

        } else if (_iColor == Color.GRAY ) {

            strColorType = "GRAY";

        } else if (_iColor == Color.CYAN ) {

            strColorType = "CYAN";

        } else {

            strColorType = "" + _iColor;

        }

        return strColorType;
    }

    // 날짜 형식 변환.
    public static String stringToYMD(String str, String separator) {
        if (str == null) return "";

        str = str.trim();

        String year = "";
        String month = "";
        String day = "";

        // Only an 8-character yyyyMMdd string (after trim) is split into 4-2-2 with separator
        // between the parts; any other length gives "", and the digits are not checked.
        if (str.length() != 8) return "";

        year = str.substring(0, 4);
        month = str.substring(4, 6);
        day = str.substring(6, 8);

        return year + separator + month + separator + day;
    }

    //날짜 타입 변환 -> string
    public static String DateHangul(int nDay){

        String strDate = "";

        // nDay uses Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday, and
        // returns the full Korean weekday name; values outside 1 to 7 give "".
        switch(nDay)
        {
            case  1 : strDate = "일요일";break;
            case  2 : strDate = "월요일";break;
            case  3 : strDate = "화요일";break;
            case  4 : strDate = "수요일";break;
            case  5 : strDate = "목요일";break;
            case  6 : strDate = "금요일";break;
            case  7 : strDate = "토요일";break;
        }

        return strDate;

    }

    //날짜 타입 변환 -> string
    public static String DateHangul2(int nDay) {

        String strDate = "";

        // Same numbering as DateHangul, but returns the one-syllable short name; other values give
        // "".
        switch (nDay) {

            case 1:
                strDate = "일";
                break;
            case 2:
                strDate = "월";
                break;
            case 3:
                strDate = "화";
                break;
            case 4:
                strDate = "수";
                break;
            case 5:
                strDate = "목";
                break;
            case 6:
                strDate = "금";
                break;
            case 7:
                strDate = "토";
                break;
        }

        return strDate;
    }

    //날짜 타입 변환 -> string
    public static String getDateDay( String isoDate, String format ) throws Exception {

        // Parses with the caller's pattern in the default locale and time zone; a ParseException
        // or a bad pattern goes to the caller, since the method declares throws Exception.
        Date date = new SimpleDateFormat(format).parse(isoDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        String strDate = "";

        switch (cal.get(Calendar.DAY_OF_WEEK)) {

            case Calendar.SUNDAY:
                strDate = "일";
                break;
            case Calendar.MONDAY:
                strDate = "월";
                break;
            case Calendar.TUESDAY:
                strDate = "화";
                break;
            case Calendar.WEDNESDAY:
                strDate = "수";
                break;
            case Calendar.THURSDAY:
                strDate = "목";
                break;
            case Calendar.FRIDAY:
                strDate = "금";
                break;
            case Calendar.SATURDAY:
                strDate = "토";
                break;
        }

        return strDate;
    }

    //  문자를 숫자로 변환
    public static int StringToInt(String str) {
        // Null or blank returns 0. Otherwise the untrimmed string is parsed, so " 12" fails,
        // prints the trace and also returns 0, as does a value outside int range.
        if (str == null || str.trim().equals("")) return 0;
        try {
            return Integer.parseInt(str);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //  문자를 숫자로 변환
    public static double StringToDouble(String str) {
        if (str == null || str.trim().equals("")) return 0;
        try {
            // Double.parseDouble ignores leading and trailing whitespace, so " 1.5" parses here
            // although StringToInt rejects " 12".
            return Double.parseDouble(str);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    //  문자를 숫자로 변환
    public static long StringToLong(String str) {
        if (str == null || str.trim().equals("")) return 0;
        try {
            // Same rules as StringToInt, but with long range.
            return Long.parseLong(str);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // 두개의 시간 차이 계산 min 단위 확인후 string 으로 반환)
    public static String strDateTimeDiff(String strDate) {
        String strDateTime = "";

        try {
            // The input is read as yyyyMMddHHmmss in Asia/Seoul time, whatever the device zone,
            // and compared with now.
            SimpleDateFormat sdf = new SimpleDateFormat ( "yyyyMMddHHmmss" );
            sdf.setTimeZone( TimeZone.getTimeZone( "Asia/Seoul" ) );
            Date from = sdf.parse(strDate);

            long fromtime = from.getTime();
            long curtime = new Date().getTime();
            long diffTime;
            if(fromtime > curtime)
                diffTime = fromtime - curtime;
            else
                diffTime = curtime - fromtime;

            // The gap is absolute, so past and future times give the same text, and it is cut to
            // whole seconds.
            diffTime = diffTime / 1000L;
            if(diffTime > 0L) {

                int minutes = (int) (diffTime / 60L);
                int seconds = (int) (diffTime % 60L);

                // Minutes are followed by "분" and the remaining seconds by no unit: a 125-second
                // gap gives "2분5" and a 45-second gap gives "45". A gap under one second or a
                // parse failure leaves "".
                strDateTime = minutes > 0 ? minutes + "분" + seconds : "" + seconds;

            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return strDateTime;
    }

    // 지정 시간이 현재 시간 이전(또는 같음)인지 확인
    public static boolean bDateTimePeriod( String strDate ) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat ( "yyyyMMddHHmmss" );
            sdf.setTimeZone( TimeZone.getTimeZone( "Asia/Seoul" ) );
            Date from = sdf.parse(strDate);

            long fromtime = from.getTime();
            long curtime = new Date().getTime();

            // True when the Seoul-time instant is at or before now; a parse failure also returns
            // false, the same as a future time.
            if(fromtime > curtime)
                return false;

            return true;
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return false;
    }

    //날짜 형식 변환   20160202 > 2016-02-02
    public static String getDataFormat( String date, String typeAs, String typeTo) {

        // date must be non-null because trim runs before any check; blank input returns "".
        String strTrim = date.trim();
        String returnDate = "";

        if( strTrim.equals("") )
            return "";

        SimpleDateFormat formatAs;
        SimpleDateFormat formatTo;
        Date fromDate;

        try {
            formatAs = new SimpleDateFormat(typeAs);
            // Parses with typeAs and re-emits with typeTo; a bad pattern or an unparsable date
            // prints the trace and returns "".
            fromDate = formatAs.parse(date);
            formatTo = new SimpleDateFormat(typeTo);
            returnDate = formatTo.format(fromDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnDate;

    }

    public String dtCurrent()
    {
        // Current device time as yyyyMMddHHmmss in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date d = new Date();
        return sdf.format(d);
    }

    // 오늘날짜 포멧팅.             사용법 : dtCurrent("yyyyMMddHHmmss");
    public static String dtCurrent(String format)
    {
        // Accepts any SimpleDateFormat pattern; an invalid pattern throws IllegalArgumentException
        // to the caller.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = new Date();
        return sdf.format(d);
    }

    // 날자 증가
    public String getDate(int nCount, String strDate) throws ParseException {

        Calendar today = Calendar.getInstance();

        try {

            // The date is read as yyyyMMdd in Asia/Seoul time, and the result is formatted in the
            // same zone, so the day cannot shift between parse and format.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            format.setTimeZone( TimeZone.getTimeZone( "Asia/Seoul" ) );

            // 문자열 -> Date

            Date setDate = format.parse(strDate);

            Date dates = new Date(setDate.getTime());

            if (nCount > 0) {
                // Moves in fixed 24-hour steps: 1 from Feb 28 of a leap year gives Feb 29, and -1
                // from Mar 1 of that year also gives Feb 29. nCount 0 returns the date
                // reformatted; an unparsable date throws ParseException to the caller, as the
                // signature declares.
                dates.setTime(setDate.getTime() + ((long) nCount * 24 * 60 * 60 * 1000));
            } else if (0 > nCount) {
                dates.setTime(setDate.getTime() - ((long) Math.abs(nCount) * 24 * 60 * 60 * 1000));
            }

            strDate = format.format(dates);

        } catch (android.net.ParseException e) {
            strDate = "";
            e.printStackTrace();
        }

        return strDate;
    }

    // 숫자 여부 검사
    public boolean IsNumber(String strFld, int nLen) {
        int i;
        // Spaces are removed everywhere, not just at the ends; the string must then have at least
        // nLen chars, all ASCII digits, so ("12 34", 4) is true and "" with nLen 0 is also true.
        strFld = removeChars(strFld.trim(), " ");  //공백제거
        if (strFld.length() < nLen) return false;
        for (i = 0; i < strFld.length() ; i++ ){
            if('0' > strFld.charAt(i) || '9' < strFld.charAt(i)){
                return false;
            }
        }
        return true;
    }

    // 한글유무 검사
    public boolean IsKorea(String strFld) {
        if (strFld == null || strFld.trim().equals("")) return false;
        boolean isKor = false;
        for(int i=0; i<strFld.length(); i++){
            // Stops at the first OTHER_LETTER char, a Unicode category that covers Hangul but also
            // CJK ideographs, kana and other caseless scripts.
            if( Character.getType(strFld.charAt(i)) == Character.OTHER_LETTER ){
                isKor =true;
                break;
            }
        }
        return isKor;
    }

    // 핸드폰,번호검증
    public boolean IsMobileNumber(String strFld) {
        // Spaces and hyphens are removed first, so "010-1234-5678" is checked as "01012345678".
        strFld = removeChars(strFld.trim(), " ");  //공백제거
        strFld = removeChars(strFld,"-");  // '-' 제거
        if (strFld.length() < 10) return false;
        for( int i = 0 ; i < strFld.length() ; i++ ) {
            // Each pass checks the whole string with IsNumber; its nLen of 0 leaves only the
            // all-digits test.
            if (IsNumber(strFld, 0) == false) {
                return false;
            }
        }

        // The number must also start with "01", so "01012345678" passes and a number such as
        // "0311234567" fails here.
        if (strFld.substring(0,2).equals("01") == false) {
                return false;
        }
        return true;
    }

    //스트링 컷함 - 타이틀을 n자 이후로 자른다.
    public String StringCut(String strType , int nCut){
        if (strType == null || strType.trim().equals("")) {
            strType = "";
        }else{
            // Keeps the first nCut UTF-16 chars with no suffix added; null or blank gives "", and
            // a negative nCut throws StringIndexOutOfBoundsException.
            if(strType.length() > nCut)
                strType = strType.substring(0,nCut);
        }
        return strType;
    }

    /***
     *
     * 최대너비를 초과하는 글자를 적절한 지점에서 개행한다.
     * @param textView
     * @param text 원본 텍스트
     * @param textViewMaxWidth 너비값 (dp 아닌 px 값임)
     */
    public static void applyNewLineCharacter(TextView textView, String text, int textViewMaxWidth) {

        String strLine = "";
        int lineWidth = 0;
        Paint p = textView.getPaint();
        StringBuilder builder = new StringBuilder();
        do {
            // breakText returns how many leading chars fit within textViewMaxWidth pixels using
            // this view's Paint, with its current font size, so lines break at the character where
            // the width runs out, not at word boundaries.
            lineWidth = p.breakText(text, true, textViewMaxWidth, null);
            if(lineWidth > 0) {
                strLine = text.substring(0, lineWidth);
                builder.append(strLine.trim());
                builder.append("\n");
                // Each chunk is trimmed and ended with a newline before the rest is measured. The
                // loop ends when the text is used up, or when not even one char fits, in which
                // case the remainder is dropped.
                text = text.substring(lineWidth);
            }
        }
        while(lineWidth > 0);

        String finalText = builder.toString();
        if(finalText.length() > 0) {
            // Removes only the final newline; the builder's length is used, which is the same as
            // finalText's.
            finalText = finalText.substring(0, builder.length() - 1);
        }

        textView.setText( finalText );
    }
    
    // lb 단위로 변환. 앞에 '.'자리 1자리 
    public static String changeUnit_LB( String strData ) {
        // Multiplies kilograms by 2.204623 in float precision, then rounds half-up to one decimal
        // through decimalScale: "10" gives 22.04623, then 22.0, then "22".
        Float temp = Float.valueOf((float) (Float.parseFloat(strData) * 2.204623));
        String tempStr = Double.toString(decimalScale(temp.toString(), 1, 2));
        // A ".0" ending is stripped so whole results show no decimals; the second check then drops
        // one trailing '0' after a decimal point.
        if (tempStr.length() > 2 && tempStr.substring(tempStr.length() - 2, tempStr.length()).equals(".0")) {
            tempStr = tempStr.substring(0, tempStr.length() - 2);
        }
        if (tempStr.contains(".") && tempStr.length() > 2 && tempStr.substring(tempStr.length() - 1).equals("0")) {
            tempStr = tempStr.substring(0, tempStr.length() - 1);
        }
        return tempStr;
    }

    public static String changeUnit_Kg( String strData ) {
        String tempStr = 0+"";
        // Divides pounds by 2.204623 in float precision and rounds half-up to six decimals: "100"
        // gives about 45.3592.
        Float temp = Float.valueOf((float) (Float.parseFloat(strData) / 2.204623));
        tempStr = Double.toString( decimalScale( temp.toString(), 6, 2 ) );
        try {
            // Splits on the literal point and keeps exactly two decimals by cutting, not rounding,
            // so about 45.3592 becomes "45.35".
            String[] tempStrAry = tempStr.split("[.]");
            tempStr = tempStrAry[0] + "." + tempStrAry[1].substring(0,2);
        } catch ( Exception e ) { }
        if (tempStr.length() > 2 && tempStr.substring(tempStr.length() - 2, tempStr.length()).equals(".0")) {
            tempStr = tempStr.substring(0, tempStr.length() - 2);
        }
        if (tempStr.contains(".") && tempStr.length() > 2 && tempStr.substring(tempStr.length() - 1).equals("0")) {
            tempStr = tempStr.substring(0, tempStr.length() - 1);
        }
        return tempStr;
    }

    // decimalScale 자릿수 반올림
    public static double decimalScale(String str, int nVal, int nType ) {
        BigDecimal n = new BigDecimal(str);
        BigDecimal c = null;
        // nType selects the rounding: 1 truncates toward zero, 2 rounds half-up, 3 rounds away
        // from zero; with nVal 2, "1.235" gives 1.23, 1.24 and 1.24. Any other nType leaves c
        // null, and the call below throws NullPointerException.
        if( nType == 1 ) {
            c = n.setScale(nVal, BigDecimal.ROUND_DOWN ); //5666.xxx20 => 5666.579
        } else if( nType == 2 ) {
            c = n.setScale(nVal, BigDecimal.ROUND_HALF_UP ); //5666.xxx20 => 5666.58
        } else if( nType == 3 ) {
            c = n.setScale(nVal, BigDecimal.ROUND_UP ); //5666.xxx20 => 5666.59
        }
        return c.doubleValue();
    }
    // decimalScale 자릿수 반올림( String ReturnType )
    public static String decimalScale_String(String str, int nVal, int nType ) {
        BigDecimal n = new BigDecimal(str);
        BigDecimal c = null;
        if( nType == 1 ) {
            c = n.setScale(nVal, BigDecimal.ROUND_DOWN ); //5666.xxx20 => 5666.579
        } else if( nType == 2 ) {
            c = n.setScale(nVal, BigDecimal.ROUND_HALF_UP ); //5666.xxx20 => 5666.58
        } else if( nType == 3 ) {
            c = n.setScale(nVal, BigDecimal.ROUND_UP ); //5666.xxx20 => 5666.59
        }
        // The value passes through double, so trailing zeros are lost and large values use
        // exponent form: "1.50" at scale 2 gives "1.5", and 10000000 gives "1.0E7".
        return "" + c.doubleValue();
    }
    // decimalScale 자릿수 반올림(Integer ReturnType)
    public static int decimalScale_Integer(String str, int nVal, int nType ) {
        BigDecimal n = new BigDecimal(str);
        BigDecimal c = null;
        int tempInt = 0;
        if( nType == 1 ) {
            c = n.setScale(nVal, BigDecimal.ROUND_DOWN ); //5666.xxx20 => 5666.579
        } else if( nType == 2 ) {
            c = n.setScale(nVal, BigDecimal.ROUND_HALF_UP ); //5666.xxx20 => 5666.58
        } else if( nType == 3 ) {
            c = n.setScale(nVal, BigDecimal.ROUND_UP ); //5666.xxx20 => 5666.59
        }
        try {
            // The rounded value is cut to an int, dropping its fraction, so nVal above 0 only
            // affects which whole number results. An unknown nType throws NullPointerException
            // here, which is caught, so the method returns 0.
            tempInt = (int) c.doubleValue();
        } catch( Exception e ) { }
        return tempInt;
    }

    // 숫자 0 허용안함.
    public static boolean IntegerCheck( String _str ) {
        if(_str.trim().equals("")) return false;
        boolean result = false;
        // Rejects "0" and any leading zero such as "012"; only the first char is checked, so "-5"
        // passes, and text outside int range fails the parse.
        if(_str.substring(0, 1).equals("0")) return false;
        try {
            Integer.parseInt(_str);
            result = true;
        } catch(Exception e) {
            result = false;
        }
        return result;
    }

    //바이트 체크용.
    public static boolean textByteCheck( String _str, int _nLen ) {
        boolean isFlag = false;
        byte[] strBuf = null;

        try {
            // Measures the text in KSC5601, where Hangul takes two bytes and ASCII one, so "가나a"
            // is 5 bytes.
            strBuf = _str.getBytes("KSC5601");

        } catch (UnsupportedEncodingException e) {
            return isFlag;
        }

        // True when the encoded length is at most _nLen; a missing charset returns false.
        if( strBuf.length <= _nLen ) {
            isFlag = true;
        }
        return isFlag;
    }

    // text byte 수에 따른 글자 수 자름.
    public static String getShortString( String oriData, int lengthValue, String truncPostfix ) {
        try {
            // Only text longer than lengthValue bytes is cut; shorter text returns unchanged with
            // no suffix.
            if( oriData.getBytes("KSC5601").length > lengthValue ) {
                int lastLength = 0;
                int calcLength = oriData.length();
                for( int i=0; i < oriData.length(); i++ ) {
                    // Estimates bytes as 2 for any char above 127 and 1 otherwise, and cuts before
                    // the char that would pass the limit: ("가나다", 4, "..") keeps "가나" and returns
                    // "가나..". The suffix can make the result longer than lengthValue.
                    lastLength = (oriData.charAt(i)>127) ? lastLength+2 : lastLength+1;
                    if( lastLength > lengthValue ) {
                        calcLength = i;
                        break;
                    }
                }
                oriData = oriData.substring(0, calcLength) + truncPostfix;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return oriData;
    }

    public static String getMoneyFormat(String str){

        String result= "";
        try {
            String minusFlag = "";
            // A leading '-' is set aside and restored at the end. Empty input makes substring
            // throw, which is caught and returns "".
            if (str.substring(0, 1).equals("-")) {
                minusFlag = "-";
                str = str.substring(1, str.length());
            }

            int len = str.length() - 1;

            // Builds the reversed digits, adding a comma after every third one: "1234567" becomes
            // "765,432,1", which the second loop turns back into "1,234,567". Every char after an
            // optional '-', including a point, is counted as a digit.
            for (int i = len; i >= 0; i--) {
                result += str.charAt(i);
                // Breaking before the comma check keeps a leading comma out when the digit count
                // is a multiple of three, so "123456" gives "123,456", not ",123,456".
                if( i == 0 ){
                    break;
                }
                if (result.replaceAll(",", "").length() % 3 == 0) {
                    result += ",";
                }
            }
            String newResult = "";

            // Reverses the buffer back into reading order.
            len = result.length() - 1;
            for (int i = len; i >= 0; i--) {
                newResult += result.charAt(i);
            }
            result = "";
            if (minusFlag.equals("-")) {
                newResult = minusFlag + newResult;
            }

            result = newResult;
        } catch (Exception e) {

        }


        return result;
    }



    public static String getMoneyFormat( int str ){

        // Same algorithm on the int's decimal text; Integer.toString never returns an empty
        // string, so this overload needs no try block.
        String strValue = Integer.toString(str);

        String result= "";
        String minusFlag = "";
        if( strValue.substring(0,1).equals("-") ){
            minusFlag = "-";
            strValue = strValue.substring(1,strValue.length());
        }

        int len = strValue.length() - 1;

        for( int i = len ; i >= 0 ; i-- ){

            result += strValue.charAt(i);

            if( i == 0 ){
                break;
            }

            if( result.replaceAll(",", "").length() % 3  == 0 ){
                result += ",";
            }

        }

        String newResult = "";

        len = result.length() - 1;
        for( int i = len ; i >= 0 ; i-- ){
            newResult += result.charAt(i);
        }
        result = "";
        if( minusFlag.equals("-") ){
            newResult = minusFlag + newResult;
        }

        result = newResult;

        return result;
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android 8.0 this call reports only the calling app's own services, which covers a
        // check on one of this app's classes.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if(services == null){
            return false;
        }

        for (ActivityManager.RunningServiceInfo service : services) {
            // Matches the fully qualified class name against every reported service.
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    // 널 체크 함수
    public static String nvl(String strValue){
        try {
            // Null and empty both map to ""; whitespace-only text is returned unchanged.
            if(strValue == null || strValue.length() == 0) {
                return "";
            }else {
                return strValue;
            }
        }catch(Exception e) {
            return "";
        }
    }

    // - . / : 제거 함수
    public static String removeFormat(String str){
        if( str != null && !str.equals("") ){
            // Inside the character class '|' is itself a listed character, so this strips $, ^, *,
            // +, ?, /, :, -, comma, point, '|' and all whitespace: "02-123.4567" gives
            // "021234567". Null and empty are returned as given.
            return str.replaceAll("[$|^|*|+|?|/|:|\\-|,|.|\\s]","");
        }
        return str;
    }

    //전화번호 - 입력함수
    public static String formatPhone(String strNum){
        String returnNum= strNum;
        StringBuffer sb;
        String s = removeFormat(strNum);
        int numSize = s.length();

        // Only 9 to 12 digits after removeFormat get hyphens; any other length returns the input
        // unchanged, with its original punctuation.
        if(numSize >=9 && numSize <=12){
            sb = new StringBuffer(s);
            // Offsets include the hyphen already inserted. "02" numbers split 2-3-4 at 9 digits
            // ("021234567" gives "02-123-4567") and 2-4-rest otherwise.
            if(s.startsWith("02")){
                if(numSize == 9){
                    sb.insert(2, "-");
                    sb.insert(6, "-");
                }else{
                    sb.insert(2,"-");
                    sb.insert(7, "-");
                }
            }else{
                // Other numbers split 3-3-4 at 10 digits and 3-4-rest otherwise: "01012345678"
                // gives "010-1234-5678".
                if(numSize == 10){
                    sb.insert(3, "-");
                    sb.insert(7, "-");
                }else{
                    sb.insert(3, "-");
                    sb.insert(8, "-");
                }
            }
            returnNum = sb.toString();
        }

        return returnNum;
    }

    // 숫자 - 한글변환
    public static String intToHan(String s) {

        // Twelve zeros are put in front so that the 만 and 억 group lookups below always find eight
        // and twelve digits to read.
        String k = "000000000000"+s;
        String r = "";
        int i;
        int leg=0;
        int len = k.length();

        while(len>0) {
            leg++;
            if(!k.substring(len-1, len).equals("0")) {
                // leg is the 1-based position from the right; position mod 4 gives 십 (2), 백 (3) or
                // 천 (0, from position 4 on) for a non-zero digit.
                i = leg % 4;
                if(i==2 )
                    r = "십 "+r;
                if(i==3 )
                    r = "백 "+r;
                if(leg>1 && i==0 )
                    r = "천 "+r;
            }
            // 만 is added at position 5 and 억 at position 9 only when that four-digit group is
            // non-zero. For "12000": position 4 gives "이천 ", position 5 adds "만 " and "일", and the
            // result is "일만 이천 원".
            if(leg==5) {
                int k4 = Integer.parseInt(k.substring(k.length()-8, k.length()-4));	// leg5부터 4자리(만단위) 숫자
                if(k4 > 0)
                    r = "만 "+r;

            }
            if(leg==9) {
                int k8 = Integer.parseInt(k.substring(k.length()-12, k.length()-8));	// leg9부터 4자리(억단위) 숫자
                if(k8 > 0)
                    r = "억 "+r;
            }
            if(k.substring(len-1, len).equals("1"))
                r = "일"+r;
            if(k.substring(len-1, len).equals("2"))
                r = "이"+r;
            if(k.substring(len-1, len).equals("3"))
                r = "삼"+r;
            if(k.substring(len-1, len).equals("4"))
                r = "사"+r;
            if(k.substring(len-1, len).equals("5"))
                r = "오"+r;
            if(k.substring(len-1, len).equals("6"))
                r = "육"+r;
            if(k.substring(len-1, len).equals("7"))
                r = "칠"+r;
            if(k.substring(len-1, len).equals("8"))
                r = "팔"+r;
            if(k.substring(len-1, len).equals("9"))
                r = "구"+r;
            len--;
        }
        r = r+"원";
        return r;
    }

    /*** XSS와 DB의 인젝션을 잡아주는 함수*/
    public static String XSSconvStr(String strByte){
        // Reports, without changing anything, the first entry of this fixed list found anywhere in
        // strByte, or "" when none is: "a=b;" gives "=" because '=' is tested before ';'.
        if     (strByte.indexOf("&") > -1){
            return "&";
        }else if(strByte.indexOf(">") > -1){
            return ">";
        }else if(strByte.indexOf("<") > -1){
            return "<";
        }else if(strByte.indexOf("'") > -1){
            return "'";
        }else if(strByte.indexOf("\"") > -1){
            return "\"";
        }else if(strByte.indexOf("$") > -1){
            return "$";
        }else if(strByte.indexOf("'") > -1){
            return "'";
        }else if(strByte.indexOf("%") > -1){
            return "%";
        }else if(strByte.indexOf("=") > -1){
            return "=";
        }else if(strByte.indexOf(";") > -1){
            return ";";
        }else if(strByte.indexOf("--") > -1){
            return "--";
        }else if(strByte.indexOf("#") > -1){
            return "#";
        }else if(strByte.indexOf("@") > -1){
            return "@";
        }else if(strByte.indexOf("^") > -1){
            return "^";
        }else if(strByte.indexOf("*") > -1){
            return "*";
        }
        return "";
    }

    public static Boolean XSSconvStr_CustAdd(String strByte){

        // The bars in the class are literal, so the allowed chars are ASCII letters and digits,
        // Hangul jamo and syllables, whitespace and '|': "가나 1" and "" pass, "a-b" fails.
        if(!strByte.matches("[0-9|a-z|A-Z|ㄱ-ㅎ|ㅏ-ㅣ|가-힣|\\s]*")){  // 일반 특수문자가 포함되어있는지를 체크한다. 일부 특수문자 또는 일본어는 해당 안될 수 있지만, 그경우는 빠져나갈수 없도록 체크

            return false;
        }
        return true;
    }
    
    public static Boolean XSSconvStr_HeightPrediction(String strByte){

        // Narrower check: only ASCII letters, Hangul jamo and syllables and '|' are allowed, so
        // "abc" passes while "ab 1" fails on the space and the digit.
        if(!strByte.matches("[a-z|A-Z|ㄱ-ㅎ|ㅏ-ㅣ|가-힣|]*")){  // 일반 특수문자가 포함되어있는지를 체크한다. 일부 특수문자 또는 일본어는 해당 안될 수 있지만, 그경우는 빠져나갈수 없도록 체크

            return false;
        }
        return true;
    }

    public static String Sms_XSSconvStr(String strByte){ // sms발송
        // Shorter list for message text, checked in this order: &, ', ", = and --; the first one
        // found is returned, else "".
        if     (strByte.indexOf("&") > -1){
            return "&";
        }else if(strByte.indexOf("'") > -1){
            return "'";
        }else if(strByte.indexOf("\"") > -1){
            return "\"";
        }else if(strByte.indexOf("=") > -1){
            return "=";
        }else if(strByte.indexOf("--") > -1){
            return "--";
        }
        return "";
    }

    public static String dateNotiFormat( int day_Month_Date ){
        String returnStr = Integer.toString(day_Month_Date);
        // Pads a single char with '0' so months, days and minutes print as two digits: 5 gives
        // "05" and 12 stays "12"; 0 gives "00".
        if( returnStr.length() == 1 ){
            returnStr = "0" + returnStr;
        }
        return returnStr;
    }

    public static String dateNotiFormat( String day_Month_Date ){
        String returnStr = day_Month_Date;
        // The String overload pads the same way and leaves longer or empty text unchanged.
        if( returnStr.length() == 1 ){
            returnStr = "0" + returnStr;
        }
        return returnStr;
    }

    public static String getWeek(String date){
        // Single-digit month and day also parse, which getCalendar relies on when it builds dates
        // without zero padding.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        String[] strWeek = new String[] { "일", "월", "화", "수", "목", "금", "토" };

        String week = "";

        try {

            try {
                cal.setTime(format.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If parsing failed, cal still holds the current time, so today's weekday is returned,
            // not an error.
            int dayNum = cal.get(Calendar.DAY_OF_WEEK);

            // DAY_OF_WEEK runs from 1 (Sunday) to 7, hence the -1 into the Sunday-first array.
            week = strWeek[dayNum - 1];

        }catch(android.net.ParseException e){
            e.printStackTrace();
        }

        return week;

    }

    public static String getTargetWeek(String date, int nDay){

        Calendar cal = Calendar.getInstance();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String week = "";

        try {
            cal.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Moves to day nDay (1 is Sunday) of the same Sunday-started week: from a Wednesday (4),
        // nDay 1 goes back three days to Sunday and nDay 7 forward to Saturday. An unparsable date
        // uses today.
        cal.add(Calendar.DAY_OF_MONTH, nDay - cal.get(Calendar.DAY_OF_WEEK));

        week = format.format(cal.getTime());

        return week;
    }

    // 스키마 날자 생성.
    // arg : year,month  ret : date[Array](요일포함 '11(수)')
    public static String[] getCalendar(int year,int month){
        boolean isLeapYear = false;
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400, so 2000 is a leap
        // year and 1900 is not.
        if(year%4==0&&year%100!=0||year%400==0)
            isLeapYear = true;

        int endDate=0;

        if( month==2 ){
                if(isLeapYear) endDate = 29;
                else endDate = 28;
        }
        else{
            // Up to July the odd months have 31 days; from August on, the even months do, so 7 and
            // 8 both give 31 and 9 gives 30. month must be 1 to 12.
            if(month<=7) endDate = (month%2!=0 ) ? 31 : 30;
            else endDate = (month%2==0 ) ? 31 : 30;
        }

        String[] date = new String[endDate];
        for( int i=1 ; i<=endDate ; i++ ){
            // Each entry is the day number followed by its Korean short weekday in parentheses,
            // looked up through getWeek one day at a time.
            date[i-1]=Integer.toString(i) + "(" +getWeek(year+"-"+month+"-"+i)+")";
        }

        return date;
    }

    // 프로세스 실행 여부 확인
    public static boolean isRunningProcess(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Exact, case-sensitive match of processName against each process the system reports;
        // returns true at the first match.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.processName.equals(processName)) {
                return true;
            }
        }
        return false;
    }

    // 체중 목표 달성률 (증가 목표)
    public static String weightAchieve_P(float startWeight, float currentWeight, float goalWeight) {
        // Progress is the distance moved from the start as a share of the distance to the goal,
        // capped at 100 and cut to an int: start 60, goal 70, current 65 gives "50". Falling below
        // the start returns the same measure with '-', so current 58 gives "-20".
        float percent = Math.abs(startWeight - currentWeight) / Math.abs(startWeight - goalWeight) * 100.0f;
        if (percent > 100.0f) {
            percent = 100.0f;
        }
        if (startWeight > currentWeight) {
            return "-" + (int) percent;
        } else if (startWeight == currentWeight) {
            return "0";
        }
        return "" + (int) percent;
    }

    // 체중 목표 달성률 (감소 목표)
    public static String weightAchieve_M(float startWeight, float currentWeight, float goalWeight) {
        // Mirror of weightAchieve_P for a loss goal: start 80, goal 70, current 75 gives "50",
        // while rising to 82 gives "-20".
        float percent = Math.abs(startWeight - currentWeight) / Math.abs(startWeight - goalWeight) * 100.0f;
        if (percent > 100.0f) {
            percent = 100.0f;
        }
        if (startWeight > currentWeight) {
            return "" + (int) percent;
        } else if (startWeight == currentWeight) {
            return "0";
        }
        return "-" + (int) percent;
    }

    // 런처 아이콘 뱃지 카운트 설정
    public static void setBadge(Context context, int count) {
        String launcherClassName = getLauncherClassName(context);
        if (launcherClassName == null) {
            return;
        }
        // Broadcasts the badge-count action with this package and its launcher activity; launchers
        // that do not listen for this action ignore it, and nothing is sent when no launcher
        // activity exists.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    public static String getLauncherClassName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Queries every MAIN/LAUNCHER activity on the device and returns the first one whose
        // package matches this app, ignoring case; null when none does.
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, 0)) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                return resolveInfo.activityInfo.name;
            }
        }
        return null;
    }

    // 날짜 비교 (1 : 앞 날짜가 이후, 2 : 앞 날짜가 이전, 3 : 같음)
    public static int dateCompare(String strDate1, String strDate2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date2 = null;
        Date date1 = null;
        try {
            date1 = format.parse(strDate1);
            date2 = format.parse(strDate2);
        } catch (Exception e) {}
        // Both strings must be yyyy-MM-dd HH:mm:ss; returns 1 when the first is later, 2 when
        // earlier and 3 when equal. A parse failure is swallowed and leaves a date null, so
        // compareTo then throws NullPointerException.
        int compare = date1.compareTo(date2);
        if (compare > 0) {
            return 1;
        } else if (compare < 0) {
            return 2;
        }
        return 3;
    }

    // 날짜 비교 (1 : 앞 날짜가 이후, 2 : 앞 날짜가 이전, 3 : 같음)
    public static int dateCompare(String strDate1, String strDate2, String strFormat) {
        SimpleDateFormat format = new SimpleDateFormat(strFormat);
        Date date2 = null;
        Date date1 = null;
        try {
            date1 = format.parse(strDate1);
            date2 = format.parse(strDate2);
        } catch (Exception e) {}
        // Same result codes as the two-argument form, with the caller's pattern for both dates.
        int compare = date1.compareTo(date2);
        if (compare > 0) {
            return 1;
        } else if (compare < 0) {
            return 2;
        }
        return 3;
    }

    // yyyy-MM-dd -> yyyy년 M월
    public static String getYearMonth(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar.MONTH counts from 0, hence +1; month is not zero-padded, so a February date
            // gives "2월". A parse failure returns "".
            return cal.get(Calendar.YEAR) + "년 " + (cal.get(Calendar.MONTH) + 1) + "월";
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    // yyyy-MM-dd HH:mm -> yyyy년 M월 d일 오전/오후 H:mm
    public static String getYearMonthDate(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            strDate = cal.get(Calendar.YEAR) + "년 " + (cal.get(Calendar.MONTH) + 1) + "월 " + cal.get(Calendar.DAY_OF_MONTH) + "일";
            if (cal.get(Calendar.AM_PM) == Calendar.AM) {
                strDate = strDate + " 오전";
            } else {
                strDate = strDate + " 오후";
            }
            // AM_PM chooses 오전/오후, but the hour printed is HOUR_OF_DAY, so 14:05 comes out as "오후
            // 14:05". Like the formatters below, an unparsable input is returned unchanged.
            strDate = strDate + " " + cal.get(Calendar.HOUR_OF_DAY) + ":" + dateNotiFormat(cal.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    // yyyy-MM-dd -> yyyy년 MM월 dd일
    public static String getYearMonthDate2(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Month and day are both zero-padded here, unlike getYearMonthDate.
            strDate = cal.get(Calendar.YEAR) + "년 " + dateNotiFormat(cal.get(Calendar.MONTH) + 1) + "월 "
                    + dateNotiFormat(cal.get(Calendar.DAY_OF_MONTH)) + "일";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    // yyyy-MM-dd -> yyyy.MM.dd
    public static String getYearMonthDate3(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            strDate = cal.get(Calendar.YEAR) + "." + dateNotiFormat(cal.get(Calendar.MONTH) + 1) + "." + dateNotiFormat(cal.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    // yyyy-MM-dd HH:mm -> yyyy년 M월 d일 (요일) 오전/오후 h:mm
    public static String getYearMonthDate4(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            strDate = cal.get(Calendar.YEAR) + "년 " + (cal.get(Calendar.MONTH) + 1) + "월 " + cal.get(Calendar.DAY_OF_MONTH) + "일 ("
                    + DateHangul2(cal.get(Calendar.DAY_OF_WEEK)) + ")";
            if (cal.get(Calendar.AM_PM) == Calendar.AM) {
                strDate = strDate + " 오전";
            } else {
                strDate = strDate + " 오후";
            }
            // Twelve-hour clock: Calendar.HOUR is 0 at midnight and noon and is shown as 12, so
            // 00:30 gives "오전 12:30" and 12:30 gives "오후 12:30".
            strDate = strDate + " " + (cal.get(Calendar.HOUR) == 0 ? 12 : cal.get(Calendar.HOUR)) + ":" + dateNotiFormat(cal.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    // yyyy-MM-dd -> yyyy년 M월 d일 (요일)
    public static String getYearMonthDate5(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Adds the weekday in parentheses via DateHangul2, which shares Calendar's 1 = Sunday
            // numbering.
            strDate = cal.get(Calendar.YEAR) + "년 " + (cal.get(Calendar.MONTH) + 1) + "월 " + cal.get(Calendar.DAY_OF_MONTH) + "일 ("
                    + DateHangul2(cal.get(Calendar.DAY_OF_WEEK)) + ")";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    // yyyy-MM-dd HH:mm -> yyyy년 M월 d일 오전/오후 h:mm (0시는 12시)
    public static String getYearMonthDate6(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            strDate = cal.get(Calendar.YEAR) + "년 " + (cal.get(Calendar.MONTH) + 1) + "월 " + cal.get(Calendar.DAY_OF_MONTH) + "일";
            if (cal.get(Calendar.AM_PM) == Calendar.AM) {
                strDate = strDate + " 오전";
            } else {
                strDate = strDate + " 오후";
            }
            // Same twelve-hour rule as getYearMonthDate4, without the weekday.
            int hour = cal.get(Calendar.HOUR);
            strDate = strDate + " " + (hour == 0 ? 12 : hour) + ":" + dateNotiFormat(cal.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    // yyyy-MM-dd HH:mm:ss -> yyyy.MM.dd
    public static String getYearMonthDate7(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // The input must include seconds to parse, even though only the zero-padded date is
            // output.
            strDate = cal.get(Calendar.YEAR) + "." + dateNotiFormat(cal.get(Calendar.MONTH) + 1) + "." + dateNotiFormat(cal.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    // yyyy-MM-dd HH:mm:ss -> dd,요일
    public static String getYearMonthDate8(String strDate) throws ParseException {
        // The day text is taken directly from the input, keeping its padding, while the weekday
        // comes from the parsed date; malformed input throws ParseException or
        // ArrayIndexOutOfBoundsException to the caller.
        String strDay = strDate.split(" ")[0].split("-")[2];
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String strWeek = DateHangul2(cal.get(Calendar.DAY_OF_WEEK));
        return strDay + "," + strWeek;
    }

    // yyyy-MM-dd -> yyyy년 MM월 dd일 (요일)
    public static String getYearMonthDate9(String strDate) throws ParseException {
        // Only the text before the first space is split, so a trailing time is ignored; month and
        // day keep the padding they had.
        String strYear = strDate.split(" ")[0].split("-")[0];
        String strMonth = strDate.split(" ")[0].split("-")[1];
        String strDay = strDate.split(" ")[0].split("-")[2];
        String strResult = strYear + "년 " + strMonth + "월 " + strDay + "일";
        // The Korean-formatted text is parsed again only to find its weekday; a parse failure goes
        // to the caller.
        Date date = new SimpleDateFormat("yyyy년 MM월 dd일").parse(strResult);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String strWeek = DateHangul2(cal.get(Calendar.DAY_OF_WEEK));
        return strResult + " (" + strWeek + ")";
    }

    // 오전/오후 시간 -> 24시간 표기
    public static String getDigitalTime(String strTime) {
        // 오전 is just removed, so "오전 9:30" gives "9:30" and "오전 12:10" stays "12:10"; text with
        // neither marker is returned as it is.
        if (strTime.contains("오전")) {
            strTime = strTime.replace("오전", "").trim();
        } else if (strTime.contains("오후")) {
            String strPm = strTime.replace("오후", "").trim();
            // The hour becomes hour mod 12 plus 12: "오후 1:30" gives "13:30" and "오후 12:30" stays
            // "12:30". Anything after the minutes, such as seconds, is dropped.
            strTime = (Integer.parseInt(strPm.split(":")[0]) % 12 + 12) + ":" + strPm.split(":")[1];
        }
        return strTime;
    }

    // 지정 포맷의 시간을 H:mm 으로 반환 (빈 값이면 현재 시간)
    public static String getTime2(String strTime, String strFormat) {
        SimpleDateFormat format = new SimpleDateFormat(strFormat, Locale.KOREA);
        // An empty strTime is replaced by now in strFormat, so the format should carry hour and
        // minute fields; the output is H:mm on a 24-hour clock, and a parse failure returns
        // strTime.
        if (strTime.equals("")) {
            strTime = format.format(new Date(System.currentTimeMillis()));
        }
        try {
            Date date = format.parse(strTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal.get(Calendar.HOUR_OF_DAY) + ":" + dateNotiFormat(cal.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
            return strTime;
        }
    }

    public static String getCurrentTime() {
        Date date = new Date(System.currentTimeMillis());
        // Despite the method's wording, only the date part yyyy-MM-dd is returned; it is also
        // logged at debug level.
        String strTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
        Log.d("KidsLoveParents", "Current Time = " + strTime);
        return strTime;
    }

    public static String getCurrentTime2() {
        Date date = new Date(System.currentTimeMillis());
        // Same as getCurrentTime, but with the 24-hour time of day included.
        String strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        Log.d("KidsLoveParents", "Current Time = " + strTime);
        return strTime;
    }

    // 0 이면 현재 시간 기준
    public static String getHourMinuteSecond(long lTime) {
        // 0 means now; any other value is epoch milliseconds, formatted as 24-hour HH:mm:ss in the
        // default time zone.
        long millis = lTime == 0L ? System.currentTimeMillis() : lTime;
        Date date = new Date(millis);
        String strTime = new SimpleDateFormat("HH:mm:ss").format(date);
        Log.d("KidsLoveParents", "Current Time = " + strTime);
        return strTime;
    }

    // HH:mm -> 오전/오후 h:mm
    public static String getAmPmTime(String strTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Date date = format.parse(strTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // "13:05" gives "오후 1:05" and "00:10" gives "오전 12:10"; unparsable input is returned
            // unchanged.
            if (cal.get(Calendar.AM_PM) == Calendar.AM) {
                strTime = "오전";
            } else {
                strTime = "오후";
            }
            int hour = cal.get(Calendar.HOUR);
            strTime = strTime + " " + (hour == 0 ? 12 : hour) + ":" + dateNotiFormat(cal.get(Calendar.MINUTE));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strTime;
    }

    // yyyy-MM-dd HH:mm:ss -> a hh:mm
    public static String getAmPmTime2(String strDate) {
        SimpleDateFormat formatFrom = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The a field follows the default locale, so the marker reads 오전/오후 on a Korean device and
        // AM/PM elsewhere; hh is zero-padded from 01 to 12. Any failure gives "".
        SimpleDateFormat formatTo = new SimpleDateFormat("a hh:mm");
        String strResult;
        try {
            strResult = formatTo.format(formatFrom.parse(strDate));
        } catch (Exception e) {
            e.printStackTrace();
            strResult = "";
        }
        return strResult;
    }

    // yyyy-MM-dd -> M월 d일
    public static String getMonthDate(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // No zero padding, e.g. a date in March gives "3월 5일"; unparsable input is returned
            // unchanged.
            strDate = (cal.get(Calendar.MONTH) + 1) + "월 " + cal.get(Calendar.DAY_OF_MONTH) + "일";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    // yyyy-MM-dd -> MM.dd
    public static String getMonthDate2(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Zero-padded month and day joined by a point; unparsable input is returned unchanged.
            strDate = dateNotiFormat(cal.get(Calendar.MONTH) + 1) + "." + dateNotiFormat(cal.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    // HH:mm -> H시 mm분
    public static String getTime(String strTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            Date date = format.parse(strTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // 24-hour hour without padding plus zero-padded minutes: "09:05" gives "9시 05분".
            strTime = cal.get(Calendar.HOUR_OF_DAY) + "시 " + dateNotiFormat(cal.get(Calendar.MINUTE)) + "분";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strTime;
    }

    public static int getMonth(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int month;
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Returns 1 to 12, or 0 when the text does not parse.
            month = cal.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            e.printStackTrace();
            month = 0;
        }
        return month;
    }

    // 일자(dd) 반환
    public static String getDate(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int day;
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            day = cal.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
            day = 0;
        }
        // A parse failure leaves day 0, which dateNotiFormat turns into "00".
        return dateNotiFormat(day);
    }

    // 일자(d) 반환
    public static String getDate2(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int day;
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            day = cal.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            e.printStackTrace();
            day = 0;
        }
        // Unpadded day of month, or "0" on a parse failure.
        return String.valueOf(day);
    }

    // 지정 포맷 -> yyyy-MM-dd
    public static String getFormatDate(String strDate, String strFormat) {
        SimpleDateFormat format = new SimpleDateFormat(strFormat);
        String strResult;
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Parses with any caller pattern and re-emits zero-padded yyyy-MM-dd; a failure gives
            // "".
            strResult = cal.get(Calendar.YEAR) + "-" + dateNotiFormat(cal.get(Calendar.MONTH) + 1) + "-" + dateNotiFormat(cal.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
            strResult = "";
        }
        return strResult;
    }

    public static Calendar getCalendarDate(String strDate) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // On a parse failure the Calendar still holds the current time, so callers cannot tell
            // a failure from today.
            cal.setTime(format.parse(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    // 오늘 날짜 yyyy-MM-dd
    public static String getTodayDate() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        return year + "-" + dateNotiFormat(month) + "-" + dateNotiFormat(day);
    }

    // 오늘 날짜 yyyyMMdd
    public static String getTodayDate2() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // year is an int, but the padded month string that follows makes + concatenate, giving
        // yyyyMMdd.
        return year + dateNotiFormat(month) + dateNotiFormat(day);
    }

    // 이번달 1일 yyyy-MM-01
    public static String getTodayMonth() {
        Calendar cal = Calendar.getInstance();
        // The first day of the current month, with month zero-padded.
        return cal.get(Calendar.YEAR) + "-" + dateNotiFormat(cal.get(Calendar.MONTH) + 1) + "-" + dateNotiFormat(1);
    }

    // yyyy-MM-dd -> yyyy-MM-01
    public static String getYearMonthDBFormat(String strDate) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Keeps year and month and forces the day to "01"; unparsable input is returned
            // unchanged.
            strDate = cal.get(Calendar.YEAR) + "-" + dateNotiFormat(cal.get(Calendar.MONTH) + 1) + "-01";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDate;
    }

    // 이전달 1일 yyyy-MM-01
    public static String getLastMonthAndDay(String strDate) {
        Calendar calDate = getCalendarDate(strDate);
        Calendar cal = Calendar.getInstance();
        // cal starts as now; all three fields are set before any get, so Calendar resolves them
        // together: January minus one becomes December of the previous year, and today's day of
        // month cannot push the result into another month.
        cal.set(Calendar.YEAR, calDate.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, calDate.get(Calendar.MONTH) - 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        return year + "-" + dateNotiFormat(month == 0 ? 12 : month) + "-" + dateNotiFormat(1);
    }

    // 이전달 yyyy-MM
    public static String getLastMonth(String strDate) {
        // A bare yyyy-MM input gets "-01" appended so that getCalendarDate can parse it; full
        // dates are used as they are.
        Calendar calDate = getCalendarDate(strDate.matches("\\d{4}-\\d{2}") ? strDate + "-01" : strDate);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, calDate.get(Calendar.YEAR));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, calDate.get(Calendar.MONTH) - 1);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        if (month == 0) {
            year--;
            month = 12;
        }
        return year + "-" + dateNotiFormat(month);
    }

    // 다음달 1일 yyyy-MM-01
    public static String getNextMonthAndDay(String strDate) {
        Calendar calDate = getCalendarDate(strDate);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, calDate.get(Calendar.YEAR));
        // December plus one rolls into January of the next year when the fields are resolved.
        cal.set(Calendar.MONTH, calDate.get(Calendar.MONTH) + 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.get(Calendar.YEAR) + "-" + dateNotiFormat(cal.get(Calendar.MONTH) + 1) + "-" + dateNotiFormat(1);
    }

    // 다음달 yyyy-MM
    public static String getNextMonth(String strDate) {
        // Same yyyy-MM handling as getLastMonth, moving one month forward instead.
        Calendar calDate = getCalendarDate(strDate.matches("\\d{4}-\\d{2}") ? strDate + "-01" : strDate);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, calDate.get(Calendar.YEAR));
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, calDate.get(Calendar.MONTH) + 1);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        if (month == 13) {
            year++;
            month = 1;
        }
        return year + "-" + dateNotiFormat(month);
    }

    // 사용 가능 기간 확인
    public static boolean useDateCheck(String strStartDate, String strEndDate) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Today is built as zero-padded yyyy-MM-dd; dateCompare2 returns 1 when its second
        // argument is later, so a start date after today gives false.
        if (dateCompare2(year + "-" + dateNotiFormat(month) + "-" + dateNotiFormat(day), strStartDate) == 1) {
            return false;
        }
        return dateCompare2(strEndDate, strStartDate) != 0;
    }

    // 일 단위 비교 (1 : 뒤 날짜가 이후, 2 : 같음, 0 : 뒤 날짜가 이전)
    public static int dateCompare2(String strDate1, String strDate2) {
        int result = 0;
        String year1 = strDate1.substring(0, 4);
        String month1 = strDate1.substring(5, 7);
        String day1 = strDate1.substring(8, 10);
        String year2 = strDate2.substring(0, 4);
        String month2 = strDate2.substring(5, 7);
        String day2 = strDate2.substring(8, 10);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.set(Integer.parseInt(year1), Integer.parseInt(month1) - 1, Integer.parseInt(day1));
        cal2.set(Integer.parseInt(year2), Integer.parseInt(month2) - 1, Integer.parseInt(day2));
        // Fields are read at fixed positions 0-4, 5-7 and 8-10, so inputs must be zero-padded
        // year, month and day with one-char separators; each Calendar keeps the time of day at
        // which it was created, and only the date fields are set. Returns 1 when strDate2 is
        // later, 2 when equal, 0 when earlier.
        int diffDays = (int) ((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / 86400000L);
        if (diffDays > 0) {
            result = 1;
        } else if (diffDays == 0) {
            result = 2;
        }
        return result;
    }

    // 월 단위 비교 (1 : 뒤 날짜가 이후, 2 : 같음, 0 : 뒤 날짜가 이전)
    public static int dateCompare3(String strDate1, String strDate2) {
        int result = 0;
        String year1 = strDate1.substring(0, 4);
        String month1 = strDate1.substring(5, 7);
        String year2 = strDate2.substring(0, 4);
        String month2 = strDate2.substring(5, 7);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        // Both dates are pinned to day 1, so only year and month count: any two days of the same
        // month give 2.
        cal1.set(Integer.parseInt(year1), Integer.parseInt(month1) - 1, 1);
        cal2.set(Integer.parseInt(year2), Integer.parseInt(month2) - 1, 1);
        int diffDays = (int) ((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / 86400000L);
        if (diffDays > 0) {
            result = 1;
        } else if (diffDays == 0) {
            result = 2;
        }
        return result;
    }

    // 기간 포함 여부 (1 : 시작일~종료일 사이, 2 : 벗어남)
    public static int dateCompare4(String strDate, String strStartDate, String strEndDate) {
        String year = strDate.substring(0, 4);
        String month = strDate.substring(5, 7);
        String day = strDate.substring(8, 10);
        String startYear = strStartDate.substring(0, 4);
        String startMonth = strStartDate.substring(5, 7);
        String startDay = strStartDate.substring(8, 10);
        String endYear = strEndDate.substring(0, 4);
        String endMonth = strEndDate.substring(5, 7);
        String endDay = strEndDate.substring(8, 10);
        Calendar cal = Calendar.getInstance();
        Calendar calStart = Calendar.getInstance();
        Calendar calEnd = Calendar.getInstance();
        cal.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
        calStart.set(Integer.parseInt(startYear), Integer.parseInt(startMonth) - 1, Integer.parseInt(startDay));
        calEnd.set(Integer.parseInt(endYear), Integer.parseInt(endMonth) - 1, Integer.parseInt(endDay));
        // Dates become day counts since the epoch by integer division; the inclusive test below
        // returns 1 when start <= date <= end and 2 otherwise.
        int days = (int) (cal.getTimeInMillis() / 86400000L);
        int startDays = (int) (calStart.getTimeInMillis() / 86400000L);
        int endDays = (int) (calEnd.getTimeInMillis() / 86400000L);
        return startDays > days || endDays < days ? 2 : 1;
    }

    // 해당 월의 마지막 날
    public static int monthLastDay(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        // The day is set to 1 first so today's day of month cannot roll the month over, e.g. day
        // 31 with a 30-day month; getActualMaximum then reflects leap years, 29 for February of a
        // leap year.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // 숫자만 있는 전화번호에 '-' 추가
    public static String makePhoneNumber(String strNum) {
        // Accepts only 10 or 11 digits split 3-(3 or 4)-4 and returns null otherwise; with 11
        // digits the middle group takes four, so "01012345678" gives "010-1234-5678".
        String regEx = "(\\d{3})(\\d{3,4})(\\d{4})";
        if (!Pattern.matches(regEx, strNum)) {
            return null;
        }
        return strNum.replaceAll(regEx, "$1-$2-$3");
    }

    // 2자리마다 ':' 삽입
    public static String makeStringToMacAddress(String strMac) {
        StringBuilder builder = new StringBuilder(strMac);
        // Walks from the end so that inserting does not shift positions still to be visited; a
        // colon goes before every even index except 0: "a1b2c3" gives "a1:b2:c3", and an odd
        // length leaves one char at the end, "abc" giving "ab:c".
        for (int i = builder.length() - 1; i > 0; i--) {
            if (i % 2 == 0) {
                builder.insert(i, ":");
            }
        }
        return builder.toString();
    }

    // 저장된 설정값을 StaticObj 에 복원
    public static void setStaticData(Context context) {
        // Reloads each StaticObj setting from the login preferences file; a missing key leaves the
        // value already in StaticObj, so repeated calls change nothing more.
        SharedPreferences prefs = context.getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, Context.MODE_PRIVATE);
        StaticObj.PHONE_NUMBER = prefs.getString("phone_number", StaticObj.PHONE_NUMBER);
        StaticObj.APP_URL = prefs.getString("app_url", StaticObj.APP_URL);
        StaticObj.NEW_APP_VERSION = prefs.getString("new_app_version", StaticObj.NEW_APP_VERSION);
        StaticObj.IMAGE_DOMAIN = prefs.getString("image_domain", StaticObj.IMAGE_DOMAIN);
        StaticObj.UCLOUD_DOMAIN = prefs.getString("ucloud_domain", StaticObj.UCLOUD_DOMAIN);
        StaticObj.UCLOUD_DOMAIN_V2 = prefs.getString("ucloud_domain_v2", StaticObj.UCLOUD_DOMAIN_V2);
        // Int settings must have been stored as ints and string settings as strings; a key stored
        // with another type makes the getter throw ClassCastException.
        StaticObj.MAX_TEXTURE_SIZE = prefs.getInt("max_texture_size", StaticObj.MAX_TEXTURE_SIZE);
        StaticObj.WELL_PUSH_YN = prefs.getString("well_push_yn", StaticObj.WELL_PUSH_YN);
        StaticObj.EXMAN_DOMAIN = prefs.getString("exman_doamin", StaticObj.EXMAN_DOMAIN);
        StaticObj.PHOTO_MAX_SIZE = prefs.getString("photo_max_size", StaticObj.PHOTO_MAX_SIZE);
        StaticObj.PHOTO_QUALITY = prefs.getString("photo_quality", StaticObj.PHOTO_QUALITY);
        StaticObj.ADMIN_ALARM_PHOTO_SPACE = prefs.getInt("admin_alarm_photo_space", StaticObj.ADMIN_ALARM_PHOTO_SPACE);
        StaticObj.ADMIN_ALARM_PHOTO_SIZE = prefs.getInt("admin_alarm_photo_size", StaticObj.ADMIN_ALARM_PHOTO_SIZE);
        StaticObj.ALB_IMG_MAX = prefs.getString("img_max", StaticObj.ALB_IMG_MAX);
        StaticObj.MANUAL_URL = prefs.getString("manual_url", StaticObj.MANUAL_URL);
        StaticObj.ADMIN_APP_DOWN_URL = prefs.getString("admin_app_down_url", StaticObj.ADMIN_APP_DOWN_URL);
        StaticObj.BOARD_PADDING_SIZE = prefs.getInt("board_padding_size", StaticObj.BOARD_PADDING_SIZE);
        StaticObj.UCLOUD_TOKEN_URL = prefs.getString("ucloud_token_url", StaticObj.UCLOUD_TOKEN_URL);
        StaticObj.UCLOUD_TOKEN_URL_V2 = prefs.getString("ucloud_token_url_v2", StaticObj.UCLOUD_TOKEN_URL_V2);
        StaticObj.TALK_USER_LEVEL = prefs.getString("talk_user_level", StaticObj.TALK_USER_LEVEL);
        StaticObj.TRANS_YN = prefs.getString("trans_yn", StaticObj.TRANS_YN);
        StaticObj.TRANS_URL = prefs.getString("trans_url", StaticObj.TRANS_URL);
        StaticObj.TRANS_GOOGLE_URL = prefs.getString("trans_google_url", StaticObj.TRANS_GOOGLE_URL);
        StaticObj.INTRO_GROUP_CD = prefs.getString("intro_group_cd", StaticObj.INTRO_GROUP_CD);
        StaticObj.INTRO_SETTING = prefs.getString("intro_setting", StaticObj.INTRO_SETTING);
        StaticObj.INTRO_IMG_PATH = prefs.getString("intro_img_path", StaticObj.INTRO_IMG_PATH);
        StaticObj.INTRO_GROUP_NM = prefs.getString("intro_group_nm", StaticObj.INTRO_GROUP_NM);
        StaticObj.HAND_GRAB_SERVICE_YN = prefs.getString("hand_grab_service_yn", StaticObj.HAND_GRAB_SERVICE_YN);
        StaticObj.sServerGcmId = prefs.getString("gcm_id", StaticObj.sServerGcmId);
        StaticObj.sServerGcmUpdateYn = prefs.getString("gcm_id_update", StaticObj.sServerGcmUpdateYn);
        StaticObj.sReviewPopYn = prefs.getString("review_pop_yn", StaticObj.sReviewPopYn);
        StaticObj.sUPDATE_VERSION = prefs.getString("update_version", StaticObj.sUPDATE_VERSION);
        StaticObj.sPARENT_NM = prefs.getString("parent_nm", StaticObj.sPARENT_NM);
        StaticObj.sUnpaidCnt = prefs.getInt("unpaid_cnt", StaticObj.sUnpaidCnt);
        StaticObj.PHONE_SECTOR = prefs.getString("phone_sector", StaticObj.PHONE_SECTOR);
    }

    // 랜덤값 가져오기
    public static String getRandomNum() {
        // Draws 0 to 999 and pads only single digits, so results are two or three chars: 7 gives
        // "07", 42 stays "42" and 512 stays "512".
        String str = Integer.toString((int) (Math.random() * 1000));
        String result = str;
        if (str.length() == 1) {
            result = "0" + str;
        }
        return result;
    }

    /**
     * 생일 날짜 기준으로 현재 나이로 환산
     * @param strBirth 생년월일
     * @return 나이
     */
    public static int birthDayToAge(String strBirth) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int iYear = 0;
        try {

            cal.setTime(format.parse(strBirth));

            iYear = cal.get(Calendar.YEAR);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        cal.set(Calendar.YEAR, iYear);
        // Current year minus birth year plus one, ignoring month and day, so a birth year two
        // years back gives 3. If strBirth does not parse, iYear stays 0 and the result is the
        // current year plus one.
        int betweenYears = Calendar.getInstance().get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        int returnAge = betweenYears + 1;
        return returnAge;
    }

    public static int getDiffDayCount( String startDate, String endDate ) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long diffSec = 0L;
        long diffDay = 0;

        try {
            // sd holds endDate and ed startDate, so the difference is end minus start, negative
            // when the end comes first.
            Date sd = simpleDateFormat.parse(endDate);
            Date ed = simpleDateFormat.parse(startDate);

            diffSec = (sd.getTime() - ed.getTime()) / 1000;		//초(값)
            diffDay = Math.round( diffSec / 86400.0 );			//일(값), rounded so a daylight-saving change keeps whole days
        } catch( Exception e ) {
            // Any parse failure returns 0, which looks the same as two equal dates.
            return 0;
        }

        return (int) diffDay;
    }

    public static String[] getDiffDays( String startDate, String endDate ) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();

        try {
            cal.setTime( simpleDateFormat.parse( startDate ) );
        } catch( Exception e ) { }

        int dateCount = getDiffDayCount( startDate, endDate );

        // Stepped back one day so the first add in the loop lands exactly on startDate.
        cal.add(Calendar.DATE, -1);

        ArrayList<String> list = new ArrayList<String>();
        // Lists each date from start to end inclusive: equal dates give one element, and an end
        // before the start makes dateCount negative, so the array is empty.
        for (int i = 0; i <= dateCount; i++) {
            cal.add(Calendar.DATE, 1);
            list.add(simpleDateFormat.format(cal.getTime()));
        }

        String[] returnArray = new String[list.size()];
        list.toArray(returnArray);

        return returnArray;
    }

    // 이미지 썸네일 jpg로 저장
    public static void SaveBitmapToFileThumb(Bitmap bitmap, String strFilePath, String strFileName) {

        File fileCacheItem;

        File f2     = new File(strFilePath);
        // strFilePath is used both as the folder and as a string prefix of the file, so it must
        // end with a separator.
        fileCacheItem = new File(strFilePath + strFileName);

        // An existing file is never overwritten, so the first bitmap written under a name stays as
        // the cached thumbnail.
        if(fileCacheItem.exists())  // 파일이 존재하면 작업하지 않는다.
            return;

        // 폴더가 없으면 만들도록..
        if (!f2.exists())
        {
            f2.mkdirs();
        }
        // end if

        OutputStream out = null;

        try {
            fileCacheItem.createNewFile();
            out = new FileOutputStream(fileCacheItem);
            // JPEG at quality 100; errors are only printed, and the stream is closed in finally.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            out = null;
        }
    }

    public static void initThumb(Context context){
        File folder = new File( StaticObj.setAppDataPath("BASE_PATH", context) + "/thumbNails/");
        File folder2 = new File( StaticObj.setAppDataPath("BASE_PATH", context) + "/");

        if( folder.exists() ) {
            // Deletes the files directly inside thumbNails, then the folder, and asks the media
            // scanner to rescan the base folder so galleries stop listing the removed images.
            File[] childfile = folder.listFiles();
            for(int i=0; i<childfile.length; i++){
                childfile[i].delete();
            }
            folder.delete();

            Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaIntent.setData(Uri.fromFile(folder2));
            context.sendBroadcast(mediaIntent);
        }
    }

    public static String getPhotoFile( String custPhotoFile, String photoFile ) {
        String filePath = custPhotoFile;
        if( !nvl(custPhotoFile).equals("") ) {
            if(custPhotoFile.indexOf("http://") <= -1 && custPhotoFile.indexOf("https://") <= -1) {
                filePath = StaticObj.EXMAN_DOMAIN + custPhotoFile;
            }
        } else if( !nvl(photoFile).equals("") ) {
            if(photoFile.indexOf("http://") <= -1 && photoFile.indexOf("https://") <= -1) {
                filePath = StaticObj.EXMAN_DOMAIN + photoFile;
            } else {
                filePath = photoFile;
            }
        } else {
            filePath = "";
        }
        return filePath;
    }

    public static String getCustPhotoFile( String photoFile ) {
        String filePath = photoFile;
        if( !nvl(filePath).equals("") ) {
            // Absolute http(s) addresses pass through; any other non-empty path is prefixed with
            // StaticObj.EXMAN_DOMAIN, and null or empty gives "".
            if(filePath.indexOf("http://") > -1 || filePath.indexOf("https://") > -1) {
                return filePath;
            }
            filePath = StaticObj.EXMAN_DOMAIN + filePath;
        } else {
            filePath = "";
        }
        return filePath;
    }

    public static String getPhotoFile( String photoFile ) {
        String filePath = photoFile;
        if( !nvl(filePath).equals("") ) {
            // Same rule as getCustPhotoFile for a single path.
            if(filePath.indexOf("http://") > -1 || filePath.indexOf("https://") > -1) {
                return filePath;
            }
            filePath = StaticObj.EXMAN_DOMAIN + filePath;
        } else {
            filePath = "";
        }
        return filePath;
    }

    /*** XSS와 DB의 인젝션을 잡아주는 함수*/
    public static String XSSCheck(String strByte){
        String[] injectionChar = { "<script", "javascript:", "vbscript:", "onmouseover", "onerror",
                "expression", "&amp;#", "prompt", "document.cookie", "document.location", "<style",
                "<object", "<embed", "onload", "1=1", "insert", "update", "delete", "drop ",
                "alter ", "create ", "inner join", "from ", "where ", "union ", "group by",
                "having ", "table ", "declare", "sqloledb", "syslogins", "sysxlogins", "sysdatabases",
                "sysobjects", "syscomments", "shutdown", "kill ", "xp_", "sp_", "char" };

        String returnVal = strByte;
        // Removes every listed entry in list order from the progressively shortened text;
        // replaceAll treats each entry as a regular expression, so the '.' in "document.cookie"
        // matches any char. Matching is case-sensitive, and "update_char" loses both "update" and
        // "char", leaving "_".
        for( int i = 0 ; i < injectionChar.length ; i++ )
            if(returnVal.indexOf(injectionChar[i]) > -1)
                returnVal = returnVal.replaceAll(injectionChar[i], "");
        return returnVal;
    }

    public static String getShortLenString( String oriData, int lengthValue, String truncPostfix ){
        float lastLength = 0;
        int calcLength = 0;
        // Estimates display width: digits and lowercase 1.1, uppercase 1.4, Hangul syllables 2.0,
        // anything else 1.0. The test uses the running total cut to an int, so the char that
        // crosses the limit is kept: with lengthValue 3, "가나다" reaches 2.0 and then 4.0 and keeps
        // "가나".
        for( int i=0; i < oriData.length() && (int) lastLength < lengthValue; i++ ) {
            char c = oriData.charAt(i);
            ++calcLength;
            if((c>='0'&&c<='9')||(c>='a'&&c<='z')){
                lastLength += 1.1;
            }else if (c >= 'A' && c <= 'Z') {
                lastLength += 1.4f;
            }else if (c >= '가' && c <= '힣') {
                lastLength += 2.0;
            } else {
                lastLength += 1.0;
            }
        }
        // The suffix is added only when something was actually cut.
        oriData = (oriData.length() > calcLength ? oriData.substring(0, calcLength) + truncPostfix : oriData);
        return oriData;
    }

    // 좌표 거리구하는 함수
    public static int calDistance( double lat1, double lon1, double lat2, double lon2 ) {
        double theta, dist;
        theta = lon1 - lon2;
        dist = Math.sin( deg2rad( lat1 ) ) * Math.sin( deg2rad( lat2 ) ) + Math.cos( deg2rad( lat1 ) ) * Math.cos( deg2rad( lat2 ) ) * Math.cos( deg2rad( theta ) );
        dist = Math.acos( dist );
        dist = rad2deg( dist );
        // Spherical law of cosines: the central angle in degrees times 60 nautical miles per
        // degree, then 1.1515 statute miles per nautical mile, then kilometres and metres; the
        // cast drops the fraction.
        dist = dist * 60 * 1.1515;  // 도 단위를 mile 로 변환
        dist = dist * 1.609344;    // 단위 mile 에서 km 변환.
        dist = dist * 1000.0;      // 단위  km 에서 m 로 변환
        return (int) dist;
    }

    // This function converts decimal degrees to radians
    private static double deg2rad( double deg ) {
        return ( deg * Math.PI / 180.0 );
    }

    // This function converts radians to decimal degrees
    private static double rad2deg( double rad ) {
        return ( rad * 180 / Math.PI );
    }

    public static String getNotiTime(String strTime ) {
        if( !nvl(strTime).equals("") ) {
            // "9:05" gives "9시 05분", keeping the parts as typed; anything after a second colon is
            // dropped, and text without a colon is returned unchanged.
            String[] data = strTime.split(":");
            if( data.length >= 2 ) {
                strTime = data[0] + "시 " + data[1] + "분";
            }
        }
        return strTime;
    }

    public static int getMsgLength(String strText) {

        int result = 0;

        for(int i=0; i<strText.length(); i++){

            int nNext = i + 1;

            // Each Hangul syllable or compatibility jamo counts 2 and every other UTF-16 char 1,
            // so "가a" gives 3; a char outside the BMP counts as two chars of 1 each.
            if(isKorean(strText.substring(i, nNext))){
                result += 2;
            }else{
                result++;
            }

        }

        return result;

    }

    //-----------------------------------------------------
    // 한글인지 유무 확인
    //-----------------------------------------------------
    public static boolean isKorean(String strText) {

        boolean bResult = false;
        String strKor = "[가-힣ㄱ-ㅣ]"; // 한글 음절 또는 자모

        Pattern pattern = Pattern.compile(strKor);
        Matcher matcher = pattern.matcher(strText);

        // matches() needs the whole input to fit the one-char class, so only a single char in 가-힣
        // or ㄱ-ㅣ gives true; longer text always gives false.
        bResult = matcher.matches();

        return bResult;

    }

    public static String RemoveHTMLTag( String strData ) {
        if( strData == null || strData.equals("")) {
            return "";
        }
        // Removes <name>, </name>, <name/> and tags whose attributes start with a letters-only
        // name and '='; tag names must be letters only, so <h1> stays in place.
        return strData.replaceAll("<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>", "");
    }

    /**
     * 벨트색상 내용 워드 색상 값 치환
     */
    public static String beltHtmlColorConvert( String strValue ) {
        if( nvl(strValue).equals("") )
            return strValue;
        // Expands four-char shorthand such as "#f0a" to "#ff00aa": the first char is always
        // replaced by '#' and each later char is doubled. Other lengths pass through.
        if( strValue.length() == 4 ) {
            String strValue2 = "";
            for( int i=0; i< strValue.length(); i++ ) {
                if( i == 0 ) {
                    strValue2 = "#";
                } else {
                    strValue2 += (""+strValue.charAt(i)) + (""+strValue.charAt(i));
                }
            }
            strValue = strValue2;
        }
        return strValue;
    }

    public static int getEmoticonImage( String value ) {
        // Maps "1" to "5" to emoticon drawables; anything else gives 0, which is never a valid
        // resource id, so callers must check it.
        if( value.equals("1") )
            return R.drawable.k_img10s;
        else if( value.equals("2") )
            return R.drawable.k_img11s;
        else if( value.equals("3") )
            return R.drawable.k_img12s;
        else if( value.equals("4") )
            return R.drawable.k_img13s;
        else if( value.equals("5") )
            return R.drawable.k_img14s;
        return 0;
    }
    /**
     * Emoticon Save Preferences
     * @param _context
     * @param custCd
     * @param section
     * @param sectionIdx
     * @param emoticon
     */
    public static void setEmoticonPref(Context _context, String custCd, String section, String sectionIdx, String emoticon) {
        if( nvl(section).equals("") || nvl(sectionIdx).equals("") || nvl(emoticon).equals("") )
            return;
        int index = -1;
        SharedPreferences prefs = _context.getSharedPreferences("emoticonPref", Context.MODE_PRIVATE);
        // Entries are stored as numbered parallel keys section1, custCd1, sectionIdx1, emoticon1
        // and so on, with the count under "size"; numbering starts at 1.
        int size = prefs.getInt("size", 0);
        for(int i=0; i<size; i++) {
            if( prefs.getString("section"+(i+1), "").equals(section) &&
                    prefs.getString("custCd"+(i+1), "").equals(custCd) &&
                    prefs.getString("sectionIdx"+(i+1), "").equals(sectionIdx) ) {
                index = i + 1;
                break;
            }
        }
        // A matching (section, custCd, sectionIdx) triple only has its emoticon overwritten;
        // otherwise a new slot size+1 is added and size grows. This method never removes slots.
        if( index > -1 ) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("emoticon" + index, emoticon);
            // commit writes synchronously on the calling thread; its success flag is ignored.
            editor.commit();
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("section" + (size + 1), section);
            editor.putString("custCd"+(size+1), custCd);
            editor.putString("sectionIdx" + (size + 1), sectionIdx);
            editor.putString("emoticon" + (size + 1), emoticon);
            editor.putInt("size", size + 1);
            editor.commit();
        }
    }


    // 딥링크 쿼리 파싱처리
    public static Map<String, List<String>> splitQuery(String uri) {
        final Map<String, List<String>> query_pairs = new LinkedHashMap<String, List<String>>();
        try {
            // The URI must be absolute for java.net.URL; a missing query makes split throw, which
            // is caught, so the result is whatever was collected, possibly an empty map.
            final String query = new URL(uri).getQuery();
            final String[] pairs = query.split("&");
            for (String pair : pairs) {
                final int idx = pair.indexOf("=");
                // Names with an '=' after their first char are URL-decoded as UTF-8; a pair
                // without '=' is used whole and undecoded.
                final String paramNm = idx > 0 ? URLDecoder.decode(pair.substring(0, idx), "UTF-8") : pair;
                if( !query_pairs.containsKey(paramNm) ) {
                    query_pairs.put(paramNm, new LinkedList<String>());
                }
                // A pair with no value maps to a null entry and repeated names collect every value
                // in order: "?a=1&a=2&b" gives a=[1, 2] and b=[null].
                final String paramVal = idx > 0 && pair.length() > idx + 1 ? URLDecoder.decode(pair.substring(idx + 1), "UTF-8") : null;
                query_pairs.get(paramNm).add(paramVal);
            }
        } catch (Exception e) {
        }
        return query_pairs;
    }

    public static String getTopProcessActivityName( Context _context ) {
        String result = "";
        try {
            ActivityManager am = (ActivityManager) _context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
            // getRunningTasks(1) returns the top task first; the simple class name is the text
            // after the last '.'. From Android 5.0 the list covers only the caller's own tasks,
            // and any failure gives "".
            String name = info.get(0).topActivity.getClassName();     // 현재 실행중인 activity
            result = name.substring( (name.lastIndexOf(".")+1) , name.length() );
        } catch( Exception e ) { }

        return result;
    }

    public static String getTopProcessName( Context _context ) {
        String processName = "";

        ActivityManager am = (ActivityManager) _context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();

        if (processList == null)
            return processName;

        for (ActivityManager.RunningAppProcessInfo info : processList) {
            // Returns the first process with IMPORTANCE_FOREGROUND in list order; none, or a null
            // list, gives "".
            if( info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ) {

                processName = info.processName;
                break;

            }
        }
        return processName;
    }

    // 요일 번호 반환. 일(1), 월(2), 화(3) ....
    public static int getWeekNum(String date){
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            cal.setTime(format.parse(date));
        }catch(ParseException e){

            e.printStackTrace();
        }

        // Returns 1 (Sunday) to 7 (Saturday); an unparsable date falls back to today's weekday.
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    // 간략한월 날자 출력.
    public static String getYearMonthDate( Date date ){
        try {
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM");
            // Formats as yyyy-MM; any exception while formatting gives "".
            return simpleDateformat.format(date);
        } catch( Exception e ) {
            return "";
        }
    }

    /**
     * 지정한 Preferences 파일에 설정값을 저장한다.
     *
     * @param _act  저장을 요청한 activity
     * @param prefName  Preferences 파일명
     * @param mode  Preferences 모드
     * @param key  저장할 키
     * @param value  저장할 값
     */
    public static void setNewEdgeSharedPreferences(Activity _act, String prefName, int mode, String key, String value) {

        // A null or empty file name is logged and ignored; otherwise the string is committed
        // synchronously.
        if (prefName == null || prefName.equals("")) {

            Log.d("Test7777", "파라미터값을 잘못 보냈습니다.");
            return;

        }
        // end if

        SharedPreferences settings = _act.getSharedPreferences(prefName, mode);
        SharedPreferences.Editor editor = settings.edit();

        editor.putString(key, value);
        editor.commit();

    }
    // end method

    /**
     * 지정한 Preferences 파일에 저장된 설정값을 불러온다.
     *
     * @param _act  요청한 activity
     * @param prefName  Preferences 파일명
     * @param mode  Preferences 모드
     * @param key  불러올 키
     * @param defValue  기본값
     * @return 저장된 설정값, 파일명이 잘못되면 "paramError"
     */
    public static String getNewEdgeSharedPreferences(Activity _act, String prefName, int mode, String key, String defValue) {

        if (prefName == null || prefName.equals("")) {

            // 파일명을 잘못 보냈을 경우 (valueKind)
            Log.d("Util", "파라미터값을 잘못 보냈습니다.");
            return "paramError";

        }
        // end if

        SharedPreferences prefs = _act.getSharedPreferences(prefName, mode);
        // A key stored under another type makes getString throw ClassCastException.
        return prefs.getString(key, defValue);

    }
    // end method

    public static long downloadForURL( Context context, String fileUrl, String dir, String title ) {
        long Ref = -1;
        try {
            MimeTypeMap map = MimeTypeMap.getSingleton();
            DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(fileUrl);
            // The MIME type comes from the text after the last '.' of title, the whole title when
            // there is none; getMimeTypeFromExtension returns null for unknown extensions.
            String mimeType = map.getMimeTypeFromExtension(title.substring(title.lastIndexOf(".") + 1));
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setTitle(title);
            request.setDescription(fileUrl);
            request.setMimeType(mimeType);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);
            // title is also the file name saved under the public directory type dir. The
            // DownloadManager id is returned, or -1 when building or enqueuing the request fails.
            request.setDestinationInExternalPublicDir(dir, title);
            Ref = mgr.enqueue(request);
        } catch( Exception e ) {
            e.printStackTrace();
        }
        return Ref;
    }

    public static void showDownloadFile(final Context context, String dirPath, String fileName) {
        File file = new File(dirPath + "/" + fileName);
        // The extension is the text after the last '.', or the whole name without one, and
        // matching is case-sensitive, so of the uppercase forms only "JPG" is recognised.
        int idx = fileName.split("\\.").length;
        final String extName = fileName.split("\\.")[idx - 1];
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType( FileProvider.getUriForFile( context, context.getPackageName() + ".provider", file ), "video/mp4" );
            if( extName.equals("mp3")) {
                intent.setDataAndType( FileProvider.getUriForFile( context, context.getPackageName() + ".provider", file ),"audio/*");
            } else if( extName.equals("mp4")) {
                intent.setDataAndType( FileProvider.getUriForFile( context, context.getPackageName() + ".provider", file ), "video/*");
            } else if( extName.equals("jpg") || extName.equals("jpeg") || extName.equals("JPG") || extName.equals("gif") || extName.equals("png") || extName.equals("bmp")) {
                intent.setDataAndType( FileProvider.getUriForFile( context, context.getPackageName() + ".provider", file ),"image/*");
            } else if( extName.equals("txt")) {
                intent.setDataAndType( FileProvider.getUriForFile( context, context.getPackageName() + ".provider", file ), "text/*");
            } else if( extName.equals("doc") || extName.equals("docx")) {
                intent.setDataAndType( FileProvider.getUriForFile( context, context.getPackageName() + ".provider", file ), "application/msword");
            } else if( extName.equals("xls") || extName.equals("xlsx")) {
                intent.setDataAndType( FileProvider.getUriForFile( context, context.getPackageName() + ".provider", file ), "application/vnd.ms-excel");
            } else if( extName.equals("ppt") || extName.equals("pptx")) {
                intent.setDataAndType( FileProvider.getUriForFile( context, context.getPackageName() + ".provider", file ), "application/vnd.ms-powerpoint");
            } else if( extName.equals("pdf")) {
                intent.setDataAndType( FileProvider.getUriForFile( context, context.getPackageName() + ".provider", file ), "application/pdf");
            }
        } else {
            if( extName.equals("mp3")) {
                intent.setDataAndType( Uri.fromFile(file),"audio/*");
            } else if( extName.equals("mp4")) {
                intent.setDataAndType( Uri.fromFile(file), "video/*");
            } else if( extName.equals("jpg") || extName.equals("jpeg") || extName.equals("JPG") || extName.equals("gif") || extName.equals("png") || extName.equals("bmp")) {
                intent.setDataAndType( Uri.fromFile(file),"image/*");
            } else if( extName.equals("txt")) {
                intent.setDataAndType( Uri.fromFile(file), "text/*");
            } else if( extName.equals("doc") || extName.equals("docx")) {
                intent.setDataAndType( Uri.fromFile(file), "application/msword");
            } else if( extName.equals("xls") || extName.equals("xlsx")) {
                intent.setDataAndType( Uri.fromFile(file), "application/vnd.ms-excel");
            } else if( extName.equals("ppt") || extName.equals("pptx")) {
                intent.setDataAndType( Uri.fromFile(file), "application/vnd.ms-powerpoint");
            } else if( extName.equals("pdf")) {
                intent.setDataAndType( Uri.fromFile(file), "application/pdf");
            }
        }
        try {
            context.startActivity(intent);
        } catch( Exception e ) {
            // When no app can handle the intent, an Activity context asks before opening a store
            // search for "<extension> viewer"; any other context shows a toast and opens the
            // search right away.
            if( context instanceof Activity ) {
                new AlertDialog.Builder((Activity)context)
                        .setMessage("해당 확장자를 실행할수 있는 어플이 없습니다\n마켓으로 이동하여 다운받으시겠습니까?")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Uri uri = Uri.parse("market://search?q=" + extName + " viewer");
                                Intent it = new Intent( Intent.ACTION_VIEW, uri);
                                context.startActivity(it);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .setCancelable(true)
                        .create()
                        .show();
            } else {
                Toast.makeText(context, "해당 확장자를 실행할수 있는 어플이 없습니다", Toast.LENGTH_SHORT).show();
                Uri uri = Uri.parse("market://search?q=" + extName + " viewer");
                Intent it = new Intent( Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            }
        }
    }

    // 지정한 MIME 타입으로 파일 열기 (N 이상에서 file:// 은 FileProvider 로 변환)
    public static void showFile(Context context, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && uri.getScheme() != null && uri.getScheme().equals("file")) {
            File file = new File(uri.getPath());
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        intent.setDataAndType(uri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "해당 파일을 열 수 있는 앱이 없습니다.", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    static boolean hasJellyBean(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
    static boolean hasLollipop(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean writeBitmap( Bitmap b, String rootPath, String fileName ) {
        File folder = null;
        FileOutputStream out = null;
        try {
            folder = new File(rootPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            folder = new File(rootPath+""+fileName);
            if (folder.exists()) { // 파일이 있으면 삭제
                folder.delete();
            }
            folder = new File(rootPath,fileName);

            boolean result = false;
            out = new FileOutputStream(folder);
            Log.e("writeBitmap", "1111");
            // Creates rootPath if needed and removes a previous file of that name, then writes
            // JPEG at quality 80; the return value is Bitmap.compress's result, and any exception
            // ends in false.
            result = b.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return result;

        }catch(Exception e){
            Log.e("Exception","Exception=>"+e.toString());
        }finally {
            try{
                out.close();
            }catch(Exception e){
                Log.e("Exception","Exception=>"+e.toString());
            }

        }

        return false;


    }

    public static Uri getMediaUriFrmPath(Context context, String path) {
        try {

            File file = new File(path);
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
                    new String[] { path }, null);


            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                cursor.close();
                Uri baseUri = Uri.parse("content://media/external/images/media");
                return Uri.withAppendedPath(baseUri, "" + id);
            }
            if (cursor != null) cursor.close();
            // A file that exists but is not indexed gets a new MediaStore row with that path, and
            // its URI is returned; otherwise, or on any exception, the result is null.
            if (file.exists()) {
                ContentValues values = new ContentValues();

                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }catch(Exception e){}

        return null;
    }



    public static int getExifOrientation(String filepath)
    {
        int degree = 0;
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
        }

        if (exif != null) {
            // Maps the EXIF orientation to a clockwise rotation of 90, 180 or 270 degrees; an
            // unreadable file, a missing tag and the flip or transpose orientations all give 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch(orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }

            }
        }

        return degree;
    }

    public static void setListViewFooterClear(ScalableLayout mListviewFooter) {
        if( mListviewFooter != null ) {
            mListviewFooter.setScaleHeight(0);
        }
    }

    public static void setListViewHeader(ScalableLayout mListviewHeader) {
        if(mListviewHeader != null) {
            // Headers switch between 540 and 0 and footers between 20 and 0 in ScalableLayout
            // scale units; a null layout is ignored.
            mListviewHeader.setScaleHeight(540);
        }
    }

    public static void setListViewHeaderClear(ScalableLayout mListviewHeader) {
        if(mListviewHeader != null) {
            mListviewHeader.setScaleHeight(0);
        }
    }

    public static void setListViewFooter(ScalableLayout mListviewFooter) {
        if(mListviewFooter != null) {
            mListviewFooter.setScaleHeight(20);
        }
    }

    public static String getFilePath(URL url) {
        // Returns the last path segment without any query: "/a/b/photo.jpg" gives "photo.jpg", and
        // a path ending in '/' gives "".
        String path = url.getPath();
        return path.substring(path.lastIndexOf("/") + 1);
    }
    public static void setMainItem(ArrayList<SlideItem> _arrList, String strLunchYn, String strAttendName) {
        for (int i = 0; i < _arrList.size(); i++) {
            // A switch on a String compares with equals, so a null tag throws
            // NullPointerException; tags not listed keep their current values.
            switch (_arrList.get(i).getsTag()) {
                case "ATTEND":
                    _arrList.get(i).setsName(strAttendName);
                    _arrList.get(i).setPagerItem(true);
                    _arrList.get(i).setsImgRes(R.drawable.attend_icon);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "NEWS":
                    _arrList.get(i).setsName("알림장");
                    _arrList.get(i).setPagerItem(true);
                    _arrList.get(i).setsImgRes(R.drawable.ic_news);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "ALBUM":
                    _arrList.get(i).setsName("앨범");
                    _arrList.get(i).setPagerItem(true);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg45_1);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "SCH":
                    _arrList.get(i).setsName("일정");
                    _arrList.get(i).setPagerItem(true);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg60);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "BELT":
                    _arrList.get(i).setsName("승급승단");
                    _arrList.get(i).setPagerItem(false);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg26_1);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "MEDICINE":
                    _arrList.get(i).setsName("투약의뢰");
                    _arrList.get(i).setPagerItem(false);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg26_2);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "PAY":
                    _arrList.get(i).setsName("납부현황");
                    _arrList.get(i).setPagerItem(false);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg26);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "EXAM":
                    _arrList.get(i).setsName("성적관리");
                    _arrList.get(i).setPagerItem(false);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg47_1);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "TALK":
                    _arrList.get(i).setsName("단체방");
                    _arrList.get(i).setPagerItem(true);
                    _arrList.get(i).setsImgRes(R.drawable.member_icon);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "LUNCH":
                    // The label depends on strLunchYn being exactly "Y"; null and any other value
                    // give the second label.
                    _arrList.get(i).setsName(Util.nvl(strLunchYn).equals("Y") ? "식단표" : "급식정보");
                    _arrList.get(i).setPagerItem(false);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg68_sub);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "MEASURE":
                    _arrList.get(i).setsName("체력측정");
                    _arrList.get(i).setPagerItem(false);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg25);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "BUS":
                    _arrList.get(i).setsName("통학버스");
                    _arrList.get(i).setPagerItem(false);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg24);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "ANALYSIS":
                    _arrList.get(i).setsName("면담일지");
                    _arrList.get(i).setPagerItem(false);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg76);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "CDR":
                    _arrList.get(i).setsName("생활기록부");
                    _arrList.get(i).setPagerItem(false);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg73);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "QNA":
                    _arrList.get(i).setsName("상담문의");
                    _arrList.get(i).setPagerItem(false);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg13_1);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "FAMILY":
                    // FAMILY items are removed in place and i is stepped back, so the item that
                    // slid into this index is still processed; every sOrder is set from the index
                    // the item ends up at.
                    _arrList.remove(i);
                    i--;    //item이 삭제되었으니 인덱스 -1
                    break;
                case "CLI":
                    _arrList.get(i).setsName("자녀위치");
                    _arrList.get(i).setPagerItem(false);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg77);
                    _arrList.get(i).setsOrder(i);
                    break;
                case "ALARM":
                    _arrList.get(i).setsName("알림");
                    _arrList.get(i).setPagerItem(true);
                    _arrList.get(i).setsImgRes(R.drawable.k_iconimg47_1);
                    _arrList.get(i).setsOrder(i);
                    break;
            }

        }
    }
    public static int dpToPx(Context _context, float _dp) {

        // Multiplies by display density and rounds to the nearest pixel: 10dp at density 2.75 is
        // 27.5, which becomes 28.
        float px = _dp * _context.getResources().getDisplayMetrics().density;
        return Math.round(px);

    }
    public static String makeMD5(String str) {
        StringBuffer hexString = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Hashes the bytes of the string in the platform default charset, which is UTF-8 on
            // Android.
            md.update(str.getBytes());

            byte byteData[] = md.digest();

            for (int i = 0; i < byteData.length; i++) {
                // Writes each byte as two lowercase hex digits, high nibble first, giving 32 chars
                // in all; splitting the nibbles keeps leading zeros, so 0x0a gives "0a".
                hexString.append(Integer.toString((byteData[i] & 0xf0) >> 4, 16));
                hexString.append(Integer.toString(byteData[i] & 0x0f, 16));
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hexString.toString();
    }

    public static String getPhoneNumber(Context context) {
        String phoneNumber = "";
        try {
            // Without READ_PHONE_STATE granted it returns "" at once.
            if (ActivityCompat.checkSelfPermission(context,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return phoneNumber;
            }
            TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number can return null or an empty string when the SIM does not store the
            // number; any exception leaves "".
            phoneNumber = telManager.getLine1Number();
        }catch( Exception e ){}
        return phoneNumber;
    }

    public static String getTopActivityClassName( Context context ) {
        String result = "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
        // Returns the fully qualified class name of the top activity, or "" for an empty list;
        // unlike getTopProcessActivityName it keeps the package and catches nothing.
        if( !info.isEmpty() ) {
            result = info.get(0).topActivity.getClassName();     // 현재 실행중인 activity
        }
        return result;
    }

    public static void ImageLoader(String url, ImageView img) {

        ImageView imgV = img;



        // Caches in memory and on disk and decodes as ARGB_8888, four bytes per pixel; the
        // ImageLoader singleton must already be initialised with a configuration before this runs.
        DisplayImageOptions options = new DisplayImageOptions.Builder().

                cacheInMemory(true).

                cacheOnDisk(true).

                bitmapConfig(Bitmap.Config.ARGB_8888).

                build();



        ImageLoader imageLoader = ImageLoader.getInstance();

        imageLoader.loadImage(url, options, new ImageLoadingListener() {

            @Override

            public void onLoadingStarted(String arg0, View arg1) {



            }

            @Override

            public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                // Failure sets a background resource, not the image, so a bitmap already shown
                // stays in front of it.
                imgV.setBackgroundResource(R.drawable.k_img01_1); //로딩 실패 시 기본 이미지로 변경

            }

            @Override

            public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

                imgV.setImageBitmap(arg2);

            }

            @Override

            public void onLoadingCancelled(String arg0, View arg1) {



            }

        });

    }

    public static void requestPermission(final String ps,  View v, final Activity act ){ //권한 요청 함수

        // True when the user denied the permission before without choosing not to be asked again;
        // then an indefinite Snackbar on v explains the need, and its button asks again with
        // PERMISSION_REQUEST_RECALL.
        if (ActivityCompat.shouldShowRequestPermissionRationale(act, ps)) {

            String alert="";



            // Only CAMERA has a label; any other permission leaves alert empty, so the message
            // shows no permission name.
            switch( ps ){

                case Manifest.permission.CAMERA:

                    alert = "카메라 실행 권한";

                    break;

            }



            alert = "이 기능을 사용하려면 "+alert+"이 필요합니다.";



            SpannableString ss = new SpannableString(alert);

            // Forces white text across the whole message.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),0,alert.length(), 0);



            Snackbar.make(v, ss, Snackbar.LENGTH_INDEFINITE).setAction("확인", new View.OnClickListener() {

                @Override

                public void onClick(View v) {

                    ActivityCompat.requestPermissions(act, new String[]{ps},CommonInfo.PERMISSION_REQUEST_RECALL);

                }

            }).show();





        }else{

            // With no rationale needed, the request goes out at once; the outcome arrives in the
            // Activity's onRequestPermissionsResult under the request code used.
            ActivityCompat.requestPermissions(act, new String[]{ps},CommonInfo.PERMISSION_REQUEST);

        }



    }

    public static void openWebViewDialog(Context _context, String url) { // AlertDialog를 웹뷰형태를 만든 메소드입니다.
        AlertDialog.Builder mDialog = new AlertDialog.Builder(_context);
        WebView wv = new WebView(_context);
        wv.getSettings().setJavaScriptEnabled(true);    // 자바스크립트 실행 허용
        // JavaScript is enabled for the page, and the WebViewClient keeps link navigation inside
        // the dialog instead of sending it to a browser.
        wv.setWebViewClient(new WebViewClient());    // 외부 브라우저 대신 웹뷰에서 열기
        wv.loadUrl(url); // 화면 open
        mDialog.setView(wv);
        mDialog.setPositiveButton("동의", null);
        AlertDialog alertDialog = mDialog.create();
        // The positive button has no listener and just dismisses; touches outside do not close the
        // dialog, but Back still cancels it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public static void openDialog(Context _context, String title, String msg, String btnNm, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder mDialog = new AlertDialog.Builder(_context);
        mDialog.setTitle(title);
        mDialog.setMessage(msg);
        mDialog.setPositiveButton(btnNm, listener);
        AlertDialog alertDialog = mDialog.create();
        // listener is called for the positive button, after which the dialog dismisses itself;
        // outside touches do not cancel it, but Back does.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
