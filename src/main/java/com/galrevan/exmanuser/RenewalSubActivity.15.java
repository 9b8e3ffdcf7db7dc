package com.galrevan.exmanuser;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.adapter.SlideMenuAdapter;
import com.galrevan.exmanuser.item.ARSItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SchoolInfoItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class RenewalSubActivity extends BaseActivity implements OnApplySelectedListener, ActivityCompat.OnRequestPermissionsResultCallback {

    private String rValue;
    private View gotoTopView;

    private DrawerLayout drawer_layout;
    private View slidemenu_view;
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;

    public void setGotoTopViewVisibility(int visibility) {
        gotoTopView.setVisibility(visibility);
    }

    /**
     * Draws text centred on a copy of the image, in white at the badge dimension size. Any failure
     * while drawing returns the bitmap without the text.
     */
    private Bitmap writeTextOnDrawable(Bitmap image, String text) {

        Bitmap bm = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight());

        try {

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.badge_size));
            paint.setAntiAlias(true);

            Rect textRect = new Rect();
            paint.getTextBounds(text, 0, text.length(), textRect);

            paint.setTextAlign(Paint.Align.CENTER);
            Canvas canvas = new Canvas(bm);

            // The baseline sits below centre to roughly centre the glyphs vertically. With a
            // height of 100, it is at 50 + 20 = 70.
            canvas.drawText(text, canvas.getWidth() / 2, canvas.getHeight() / 2 + canvas.getHeight() / 5, paint);

        } catch (Exception e) {

        }
        return bm;
    }

    private void KIDSLOVE_D_INFO_FOOD(String groupCd, String custCd) {

        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(groupCd);
        paramArr.add(custCd);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_D_INFO_FOOD");
        paramData.setReturnFlag(9033);//결과값
        paramData.setReturnType(902);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, this, paramData);
    }

    private void KIDSLOVE_S_CONTENT_LAST_DATE(String groupCd, String custId) {

        // The phone number is read lazily from the login preferences when still empty. If nothing
        // was stored, an empty string is sent.
        if (StaticObj.PHONE_NUMBER.equals("")) {
            SharedPreferences loginPref = getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, 0);
            StaticObj.PHONE_NUMBER = loginPref.getString("phone_number", "");
        }
        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(StaticObj.PHONE_NUMBER);
        paramArr.add(groupCd);
        paramArr.add(custId);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_CONTENT_LAST_DATE_V2");
        paramData.setReturnFlag(8209);//결과값
        paramData.setReturnType(901);

        paramData.setParamArr(paramArr);
        paramData.setOutputCount(1);

        new HttpClientRequest_RX(mHandler, this, paramData);
    }

    public void KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(String groupCd, String custId) {

        progressShow();

        // This sends three stored procedures in one request. spArr, fieldCountArr, outCountArr and
        // paramArr are parallel by index, so entry i of each belongs to the same procedure.
        // Reordering one list without the others mismatches columns and parameters.
        ArrayList<String> spArr = new ArrayList<String>();
        spArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_CAR_LIST_V3");
        spArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_LOCATION_LIST_V2");
        spArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO_V2");

        // 테이블 컬럼의 개수
        ArrayList<Integer> fieldCountArr = new ArrayList<Integer>();

        fieldCountArr.add(7);
        fieldCountArr.add(5);
        fieldCountArr.add(5);

        // Only the route info procedure, at index 2, returns an output parameter.
        ArrayList<Integer> outCountArr = new ArrayList<Integer>();

        outCountArr.add(0);
        outCountArr.add(0);
        outCountArr.add(1);

        ArrayList<ArrayList<String>> paramArr = new ArrayList<ArrayList<String>>();

        ArrayList<String> busCarPaySql = new ArrayList<String>();
        busCarPaySql.add(groupCd);
        busCarPaySql.add(custId);
        busCarPaySql.add("bus car list");
        busCarPaySql.add("");
        paramArr.add(busCarPaySql);

        ArrayList<String> busStationPaySql = new ArrayList<String>();
        busStationPaySql.add(groupCd);
        busStationPaySql.add(custId);
        busStationPaySql.add("bus location list");
        busStationPaySql.add("");
        paramArr.add(busStationPaySql);

        // The route info call takes five parameters, one more than the other two calls.
        ArrayList<String> routeInfoPaySql = new ArrayList<String>();
        routeInfoPaySql.add(groupCd);
        routeInfoPaySql.add(custId);
        routeInfoPaySql.add("0");
        routeInfoPaySql.add("0");
        routeInfoPaySql.add("");
        paramArr.add(routeInfoPaySql);


        ParamData paramData = new ParamData();
        paramData.setReturnFlag(8081);//결과값
        paramData.setReturnType(903);

        paramData.setMultiSpArr(spArr);
        paramData.setMultiParamArr(paramArr);
        paramData.setMultiFieldCountArr(fieldCountArr);
        paramData.setMultiOutputCountArr(outCountArr);

        // The application context is passed here rather than the activity, as in most calls that
        // show the progress dialog.
        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void AttendReasonConn() {
        progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(mSlideSelectItem.getGroupCd());
        paramArr.add(mSlideSelectItem.getCustId());

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_ATTEND_REASON");
        paramData.setReturnFlag(9043);
        paramData.setReturnType(900);
        paramData.setParamArr(paramArr);
        paramData.setFieldCount(3);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_S_FAVORITE_MENU(String groupCd, String custId) {

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(groupCd);
        paramArr.add(custId);
        paramArr.add(sCustId);
        paramArr.add("P");
        paramArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_FAVORITE_MENU_V6");
        paramData.setReturnFlag(9037);
        paramData.setReturnType(900);
        paramData.setParamArr(paramArr);
        paramData.setFieldCount(1);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_U_ATTEND_CHECK(String groupCd, String custCd, String registDate, String commuteDate, String distance, String province) {
        progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(groupCd);
        paramArr.add(custCd);
        paramArr.add(registDate);
        paramArr.add(commuteDate);
        paramArr.add(distance);
        paramArr.add(province);
        paramArr.add("parent");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_U_ATTEND_V3");
        paramData.setReturnFlag(8098);//결과값
        paramData.setReturnType(901);
        // The attendance update returns two output values.
        paramData.setOutputCount(2);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_I_CUST_NON_ATT(String groupCd, String groupCode, String custCode) {
        progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(groupCd);
        paramArr.add(groupCode);
        paramArr.add(custCode);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_CUST_NON_ATT_YN");
        paramData.setReturnFlag(9049);//결과값
        paramData.setReturnType(901);
        paramData.setOutputCount(1);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_I_BOARD(SlideSelectItem sItem) {

        if (StaticObj.PHONE_NUMBER.equals("")) {
            SharedPreferences loginPref = getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, 0);
            StaticObj.PHONE_NUMBER = loginPref.getString("phone_number", "");
        }
        // The parameters are positional, 17 in all, and their order must match KIDSLOVE_I_BOARD_V9
        // exactly. The empty strings hold places rather than being optional.
        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(sItem.getGroupCd());
        paramArr.add(sItem.getCustId());
        paramArr.add(sItem.getCustNm());
        paramArr.add("");
        paramArr.add(rValue);
        paramArr.add("QST");
        paramArr.add("");
        paramArr.add("AST");
        paramArr.add("");
        paramArr.add("");
        paramArr.add("");
        paramArr.add("");
        paramArr.add("");
        paramArr.add("parent absent");
        paramArr.add("");
        paramArr.add(StaticObj.PHONE_NUMBER);
        paramArr.add(StaticObj.STORAGE_VERSION);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_BOARD_V9");
        paramData.setReturnFlag(8034);//결과값
        paramData.setReturnType(901);
        // The board insert returns three output values.
        paramData.setOutputCount(3);
        paramData.setParamArr(paramArr);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_S_CUST_DAILY() {
        progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(mSlideSelectItem.getGroupCd());
        paramArr.add(mSlideSelectItem.getCustId());
        // Only "PRM" selects the parent view; any other value, including empty, requests the admin
        // view.
        paramArr.add(sPushIdx3.equals("PRM") ? "parent" : "admin"); // PRM:보호자용 ADM:교사용
        paramArr.add("0");
        paramArr.add("");
        paramArr.add("T");
        paramArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_CUST_DAILY_V4");
        paramData.setReturnFlag(9048);//결과값
        paramData.setReturnType(900);
        paramData.setOutputCount(0);
        paramData.setParamArr(paramArr);
        // Must equal the number of columns KIDSLOVE_S_CUST_DAILY_V4 returns, or rows will be split
        // wrongly.
        paramData.setFieldCount(20);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_S_CUST_NOTICE() {

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(mSlideSelectItem.getGroupCd());
        paramArr.add(mSlideSelectItem.getCustId());
        paramArr.add("CT");
        paramArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.MEXM_S_USERPOPUP");
        paramData.setReturnFlag(9062);//결과값
        paramData.setReturnType(900);
        paramData.setOutputCount(0);
        paramData.setParamArr(paramArr);
        // Must equal the column count of MEXM_S_USERPOPUP's result.
        paramData.setFieldCount(41);

        new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
    }

    private void KIDSLOVE_U_CUST_SCHOOL_CODE(String groupCd, String custId, String atpt_ofcdc_sc_nm, String atpt_ofcdc_sc_code, String sd_schul_code, String schoolNm, String orgRdnma) {
        progressShow();

        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(groupCd);
        paramArr.add(custId);
        paramArr.add(atpt_ofcdc_sc_nm);
        paramArr.add(atpt_ofcdc_sc_code);
        paramArr.add(sd_schul_code);
        paramArr.add(schoolNm);
        paramArr.add(orgRdnma);

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_U_CUST_SCHOOL_CODE");
        paramData.setReturnFlag(8903);//결과값
        paramData.setReturnType(901);
        paramData.setParamArr(paramArr);
        paramData.setOutputCount(1);

        new HttpClientRequest_RX(mHandler, this, paramData);
    }

    /**
     * Schedules another try of the same request one second later while the retry count is below
     * StaticObj.SERVER_RETRY_MAX_COUNT. Once the limit is reached, the count goes back to 0 and
     * nothing is resent.
     */
    private void serverConnectError(final ParamData paramData) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                // Each new try clears the alert flag, so a later failure can show the error alert
                // again.
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A pending retry fires only while the count is above 0. If the count is
                        // reset to 0 before the second passes, the queued retry is dropped.
                        if (mServerRetryCount > 0)
                            new HttpClientRequest_RX(mHandler, getApplicationContext(), paramData);
                    }
                }, 1000);
            } else {
                mServerRetryCount = 0;
            }
        } catch (Exception e) {

        }
    }

    private MyProgressDialog mProgressDialog;

    private void progressDismiss() {
        try {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        } catch (Exception ex) {
        }
    }

    private void progressShow() {
        // Dismissing first means only one progress dialog is ever referenced by mProgressDialog.
        // Any failure to show it is ignored.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(this, "", "", true, true, null);
        } catch (Exception ex) {
        }
    }

    private String sPushIdx3 = "";
    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();
    private String sCustId = "";

    public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<CustInfoItem>();

    @Override
    public void onCatagoryApplySelected(boolean isApply) {
        if (isApply) {
            showViews();
        } else {
            hideViews();
        }
    }

    private ArrayList<ARSItem> mARSItemArr = new ArrayList<>();

    private SlideMenuAdapter mAdapter;

    /**
     * A touch outside the slide menu's on-screen bounds closes an open drawer. The event is still
     * passed on, so the touch also reaches the view under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Rect dialogBounds = new Rect();
        slidemenu_view.getGlobalVisibleRect(dialogBounds);
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if (!dialogBounds.contains(x, y)) {
            if(drawer_layout.isDrawerOpen(slidemenu_view)) {
                drawer_layout.closeDrawers();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {

                    // Removes every ARS entry matching both codes, not just the first, and then
                    // runs ARSTargetCheck on what is left. The iterator's remove avoids a
                    // ConcurrentModificationException while looping. Util.nvl on the item codes is
                    // applied before comparing with the returned codes.
                    String groupCd = data.getStringExtra("groupCd");
                    String custCd = data.getStringExtra("custCd");
                    try {
                        Iterator<ARSItem> iterator = mARSItemArr.iterator();
                        while (iterator.hasNext()) {
                            ARSItem item = iterator.next();

                            if (Util.nvl(item.getGroupCd()).equals(groupCd) && Util.nvl(item.getCustId()).equals(custCd)) {
                                iterator.remove();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ARSTargetCheck();
                    break;
                }
                case 1001: {

                    SchoolInfoItem sItem = (SchoolInfoItem) data.getParcelableExtra("schoolInfo");
                    String custCd = data.getStringExtra("cust_cd");
                    // If no customer matches cust_cd, groupCd stays empty and the school code
                    // update is still sent with it. If several match, the last match's group code
                    // is used.
                    String groupCd = "";

                    for (CustInfoItem item : mCustInfoArr) {
                        if (item.getCustId().equals(custCd)) {
                            item.setATPT_OFCDC_SC_CODE(sItem.getATPT_OFCDC_SC_CODE());
                            item.setSD_SCHUL_CODE(sItem.getSD_SCHUL_CODE());
                            item.setSchoolNm(sItem.getSCHUL_NM());
                            groupCd = item.getGroupCd();
                        }
                    }
                    // The local list is updated and redrawn before the server call, so the new
                    // school shows even if the update later fails.
                    Log.d("app_log", "result cust info arr = " + mCustInfoArr);
                    mAdapter.notifyDataSetChanged();
                    KIDSLOVE_U_CUST_SCHOOL_CODE(groupCd, custCd,
                            sItem.getATPT_OFCDC_SC_NM(),
                            sItem.getATPT_OFCDC_SC_CODE(),
                            sItem.getSD_SCHUL_CODE(),
                            sItem.getSCHUL_NM(),
                            sItem.getORG_RDNMA());

                    break;
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // an interrupted request delivers empty arrays
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }

        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // Permissions other than background location and camera leave the name empty, and the
            // message is shown without one.
            String permissionName = "";
            switch (permissions[0]) {
                case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                    permissionName = "위치(항상 허용)";
                    break;
                case Manifest.permission.CAMERA:
                    permissionName = "카메라";
            }
            new AlertDialog.Builder(this)
                    .setTitle("알림")
                    .setMessage("접근 권한이 없어 앱을 사용 할 수 없습니다.\n앱을 사용하려면 [설정] > [앱정보] > [권한]에서 "+permissionName+"권한을 허용해야 합니다.")
                    .setPositiveButton("설정", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    }).setNegativeButton("취소", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Once background location is granted, the child's stored location setting is applied
            // again.
            switch (permissions[0]) {
                case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                    setGpsReceiveStatus(mSlideSelectItem.getCustLocationYn());
                    break;
            }
        }
    }

    /**
     * Shifts a year-month string by interval months, and Calendar carries into the year. For
     * example, December plus 1 gives January of the following year. This also requests the push
     * list for that month as a side effect. On a parse failure the result is empty, and the list
     * is still requested with an empty month.
     */
    private String getPushDate(String date, int interval) {
        String inputFormat = "yyyy-MM";
        String outputFormat = "yyyy-MM";
        String getDate = "";

        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        SimpleDateFormat sdf2 = new SimpleDateFormat(outputFormat);

        Calendar c1 = Calendar.getInstance();
        try {
            c1.setTime(sdf.parse(date));
            c1.add(Calendar.MONTH, interval);
            getDate = sdf2.format(c1.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        KIDSLOVE_S_PUSH_LIST(mSlideSelectItem.getGroupCd(), mSlideSelectItem.getCustId(), getDate);
        return getDate;
    }

    /**
     * Reformats a year-month-day string into month and day with Korean unit suffixes. Any failure,
     * including null input, returns an empty string.
     */
    private String getPushRsvDate(String rsvDate) {
        String inputFormat = "yyyy-MM-dd";
        String outputFormat = "MM월 dd일";
        String getDate = "";

        SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
        SimpleDateFormat sdf2 = new SimpleDateFormat(outputFormat);

        Calendar c1 = Calendar.getInstance();
        try {
            getDate = sdf2.format(sdf.parse(rsvDate));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getDate;
    }

    /**
     * Keeps only the date part of a server date-time. Input lacking the time part fails to parse
     * and returns null. Text after the seconds is ignored by SimpleDateFormat.parse.
     */
    public static String getDateFromDateTime(String date) {
        String originEndDate = date;
        String serverFormat = "yyyy-MM-dd HH:mm:ss";
        String outputFormat = "yyyy-MM-dd";

        SimpleDateFormat inputDateformat = new SimpleDateFormat(serverFormat);
        SimpleDateFormat outputDateformat = new SimpleDateFormat(outputFormat);

        String endDate;
        try {
            endDate = outputDateformat.format(inputDateformat.parse(originEndDate));
            return endDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

}
