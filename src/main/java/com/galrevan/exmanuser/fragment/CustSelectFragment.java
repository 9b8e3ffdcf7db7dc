/*
 * Shows the entries passed in the arguments and turns touches and server replies into navigation,
 * all through messages on mSocHandler. Touching an entry asks the server for its favorite menu.
 * The reply is parsed into slide menu items, then RenewalSubActivity is restarted at its HOME tag
 * with that data, and the current activity is finished. Lunch touches either open the host's food
 * menu or lunch info screen, or delete an entry's lunch info, in which case the reply clears it on
 * the host. Failed requests are resent silently after one second, up to
 * StaticObj.SERVER_RETRY_MAX_COUNT times. After that, a dialog lets the user retry. sCustId,
 * mSlideSelectItem and the retry counter and flag are shared across these message cases.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.CustSelectAdapter;
import com.galrevan.exmanuser.item.BeltItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class CustSelectFragment extends Fragment {

    private View mRoot, mBackView;
    private ListView mListview;
    private RenewalSubActivity mAct;
    private CustSelectAdapter mAdapter;
    private Button mTotalDisplay;

    /**
     * sCustId starts empty and is sent as cust_cd in the favorite-menu request until a lunch-info
     * delete sets it.
     */
    private String sCustId = "", sNickName = "", sNickCustCd = "";
    private SlideSelectItem mSlideSelectItem = new SlideSelectItem();
    private ArrayList<BeltItem> mBeltItemArr = new ArrayList<>();
    private ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    private ArrayList<SlideItem> mSlideItemArr = new ArrayList<>();
    private MyProgressDialog mProgressDialog;
    private String mPhone;
    /**
     * Chooses which title string the main menu gets when the favorite menu is rebuilt.
     */
    boolean isAfterClass = false;
    /**
     * Built without a looper, so it is bound to the thread that constructs the fragment; here it
     * only times the row highlight reset.
     */
    private Handler mHandler = new Handler();

    public CustSelectFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("KidsLoveParents", "CustSelectFragment - onCreate Enter");
        // Arguments are required; the entry list, the menu list, the phone and the nickname values
        // all come from them.
        Bundle bundle = getArguments();
        mCustInfoArr = bundle.getParcelableArrayList("custInfoArr");
        mSlideItemArr = bundle.getParcelableArrayList("slideItemArr");
        isAfterClass = bundle.getBoolean("isAfterClass", false);
        mPhone = bundle.getString("phone");
        sNickName = bundle.getString("nickName");
        sNickCustCd = bundle.getString("nickCustCd");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("KidsLoveParents", "CustSelectFragment - onCreateView Enter");
        if (getActivity() instanceof RenewalSubActivity) mAct = (RenewalSubActivity) getActivity();
        mRoot = inflater.inflate(R.layout.cust_select_fragment, container, false);

        mBackView = mRoot.findViewById(R.id.back_view);
        mListview = (ListView) mRoot.findViewById(R.id.listview);
        mTotalDisplay = (Button) mRoot.findViewById(R.id.total_display);

        // The adapter gets mSocHandler, so touches inside rows reach the switch below as messages.
        mAdapter = new CustSelectAdapter(getActivity(), mSocHandler);
        mAdapter.setCustInfoItem(mCustInfoArr);
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(listListener);

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        mTotalDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sPhone = StaticObj.PHONE_NUMBER;
                // Opens the day's cafeteria page in the host's web view, with an empty cust_cd and
                // the stored phone number appended as is.
                String itemUrl = StaticObj.serviceDomain + "/cafeteria/today_cafeteria.aspx?cust_cd=&phonenum=" + sPhone;
                if (mAct != null) mAct.goWebViewFragment("오늘의 급식", itemUrl);
            }
        });

        return mRoot;
    }

    private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
            Log.d("Test333", "mBeltItemArr size : " + mBeltItemArr.size());
            // Rows give no touch feedback while mBeltItemArr is empty.
            if (mBeltItemArr.size() == 0) return;
            // Flashes the row grey and then resets it to fully transparent after 150 ms.
            v.setBackgroundColor(Color.parseColor("#DCDCDC"));
            try {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }, 150);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Runs on the main looper. Messages that arrive once the activity is gone or finishing are
     * dropped.
     */
    private Handler mSocHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            if (getActivity() == null || getActivity().isFinishing()) return;

            switch (msg.what) {
                // Stores the chosen item and asks for its favorite menu. The reply comes back as
                // KIDSLOVE_S_FAVORITE_MENU, and sCustId goes along as cust_cd, so it is whatever
                // LUNCH_INFO_INIT_TOUCH last set, or empty.
                case CommonInfo.SLIDING_MENU_CUST_TOUCH: {
                    mSlideSelectItem = (SlideSelectItem) msg.obj;
                    KIDSLOVE_S_FAVORITE_MENU(StaticObj.PHONE_NUMBER, mSlideSelectItem.getGroupCd());
                    break;
                }

                case CommonInfo.SLIDING_MENU_CUST_LUNCH: {

                    // msg.obj is an entry id. If no entry in mCustInfoArr has that id, every field
                    // stays empty and the lunch-info path is taken with empty values.
                    String c = (String) msg.obj;
                    String sGroupCd = "", sSchoolNm = "", sLunchInfo = "", sATPT_OFCDC_SC_CODE = "",
                            sSD_SCHUL_CODE = "";
                    for (int i = 0; i < mCustInfoArr.size(); i++) {
                        if (mCustInfoArr.get(i).getCustId().equals(c)) {
                            sGroupCd = mCustInfoArr.get(i).getGroupCd();
                            sSchoolNm = mCustInfoArr.get(i).getSchoolNm();
                            sLunchInfo = mCustInfoArr.get(i).getFoodChart();
                            sATPT_OFCDC_SC_CODE = mCustInfoArr.get(i).getATPT_OFCDC_SC_CODE();
                            sSD_SCHUL_CODE = mCustInfoArr.get(i).getSD_SCHUL_CODE();
                            break;
                        }
                    }
                    // A food chart value of "Y" opens today's food menu; any other value goes to
                    // the lunch info screen together with the school codes.
                    if (sLunchInfo.equals("Y")) {
                        mAct.goFoodMenuFragment(sGroupCd, c, Util.getTodayDate(), false);
                    } else
                        mAct.onLunchInfoTouch(sGroupCd, c, sSchoolNm, sLunchInfo, sATPT_OFCDC_SC_CODE, sSD_SCHUL_CODE);
                }
                break;

                // The id is kept so the KIDSLOVE_D_INFO_FOOD reply can clear lunch info for the
                // same entry.
                case CommonInfo.LUNCH_INFO_INIT_TOUCH: {
                    CustInfoItem aCustItem = (CustInfoItem) msg.obj;
                    sCustId = aCustItem.getCustId();
                    KIDSLOVE_D_INFO_FOOD(aCustItem.getGroupCd(), aCustItem.getCustId());
                    break;
                }

                case CommonInfo.KIDSLOVE_D_INFO_FOOD: {
                    // Any reply resets the retry counter, so a retry still waiting in the queue
                    // sees 0 and does nothing.
                    mServerRetryCount = 0;
                    progressDismiss();
                    // arg1 == 1 marks success. Only then is the host's lunch info for sCustId
                    // cleared and the list redrawn.
                    if (msg.arg1 == 1) {
                        if (mAct != null) mAct.setLunchInfo(sCustId, "");
                        Toast.makeText(getContext(), "초기화 되었습니다.", Toast.LENGTH_SHORT).show();
                        mAdapter.notifyDataSetChanged();
                    } else Toast.makeText(getContext(), "실패하였습니다.", Toast.LENGTH_SHORT).show();
                }
                break;

                case CommonInfo.KIDSLOVE_S_FAVORITE_MENU: {
                    mServerRetryCount = 0;
                    progressDismiss();
                    mSlideItemArr.clear();

                    ArrayList<HashMap> rowSet = new ArrayList<HashMap>();
                    // The reply map holds the rows under "rowSet". The first row's "data" field is
                    // the menu, a list of TAG/FLAG entries each ending in a comma.
                    rowSet.addAll((ArrayList<HashMap>) ((HashMap) msg.obj).get("rowSet"));
                    String sCheck = (String) rowSet.get(0).get("data");
                    // Default menu, used when the server data is missing or malformed
                    String sMenu = "NEWS/Y,ATTEND/Y,ALBUM/Y,SCH/Y,TALK/Y,QNA/Y,BUS/Y,MEDICINE/Y,PAY/Y,LUNCH/Y,MEASURE/Y,BELT/Y,";

                    try {
                        // Server data is used only if it is non-empty and contains at least one
                        // "/". Otherwise the default menu stays.
                        if (sCheck.length() > 0 && sCheck.split("/").length >= 2) {
                            // Removes the ALARM entry in whichever form it takes: "ALARM/N," when
                            // no "ALARM/Y," is present, otherwise "ALARM/Y,".
                            if (-1 == sCheck.indexOf("ALARM/Y,")) sCheck = sCheck.replace("ALARM/N,", "");
                            else sCheck = sCheck.replace("ALARM/Y,", "");

                            String sHandGrab = "";
                            if (sCheck.contains("HANDGRAB")) {
                                // Takes 11 characters from "HANDGRAB", which is the 8-letter tag
                                // plus "/", one flag letter and ",". For example, "HANDGRAB/Y," is
                                // cut out whole.
                                sHandGrab = sCheck.substring(sCheck.indexOf("HANDGRAB"), sCheck.indexOf("HANDGRAB") + 11);
                                sCheck = sCheck.replace(sHandGrab, "");
                            }

                            sMenu = sCheck;
                        }
                    } catch (Exception e) {
                        // An exception before sMenu is assigned leaves the default menu in place.
                        e.printStackTrace();
                    }

                    // Entries flagged "D" are skipped. Split drops the trailing empty piece, so
                    // "NEWS/Y,ALBUM/D,TALK/N," yields NEWS with Y and TALK with N.
                    for (int i = 0; i < sMenu.split(",").length; i++) {
                        if (!sMenu.split(",")[i].split("/")[1].equals("D")) {
                            SlideItem mSlideItem = new SlideItem();
                            mSlideItem.setsTag(sMenu.split(",")[i].split("/")[0]);
                            mSlideItem.setsFavoriteYn(sMenu.split(",")[i].split("/")[1]);
                            mSlideItemArr.add(mSlideItem);
                        }
                    }

                    String title = isAfterClass ? getString(R.string.main_entry_exit_status_title) : getString(R.string.main_attend_status_title);
                    Util.setMainItem(mSlideItemArr, mSlideSelectItem.getFoodChart(), title);

                    if (mAct != null) {
                        // A fresh RenewalSubActivity receives the entries, the rebuilt menu, the
                        // chosen item and today's date, opening at HOME. Finishing this activity
                        // afterwards leaves only the new one.
                        Intent intent1 = new Intent(getActivity(), RenewalSubActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putParcelableArrayListExtra("custInfoArr", mCustInfoArr);
                        intent1.putParcelableArrayListExtra("slideItemArr", mSlideItemArr != null ? mSlideItemArr : new ArrayList<SlideItem>());
                        intent1.putExtra("slideSelectItem", mSlideSelectItem);
                        intent1.putExtra("selectDate", Util.getTodayDate());
                        intent1.putExtra("nickName", sNickName);
                        intent1.putExtra("nickCustCd", sNickCustCd);
                        intent1.putExtra("defaultTag", "HOME");
                        startActivity(intent1);
                        getActivity().finish();
                    }
                }
                break;

                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // serverErrAlertShow keeps a burst of failures from starting several retries
                    // or dialogs at once. msg.obj is the failed request, which is resent
                    // unchanged.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String sErrMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        // PARAMETER_ERROR uses the same prompt with a "[P]" marker.
                        if (msg.what == CommonInfo.PARAMETER_ERROR) sErrMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        serverConnectError(sErrMsg, (ParamData) msg.obj);
                    }
                    break;
            }
        }
    };

    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;

    /**
     * While the counter is below the maximum, the request is resent after 1 s without a prompt,
     * and the flag is cleared so the next failure is handled again. With a maximum of 3, the first
     * three failures retry silently, and the fourth shows the dialog and resets the counter to 0.
     */
    private void serverConnectError(String sErrMsg, final ParamData pdata) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;
                mSocHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mServerRetryCount > 0)
                            new HttpClientRequest_RX(mSocHandler, getActivity(), pdata);
                    }
                }, 1000);
            } else {
                mServerRetryCount = 0;
                progressDismiss();
                new AlertDialog.Builder(getActivity())
                        .setMessage(sErrMsg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                                progressShow();
                                // Choosing yes sets the global TIMEOUT_SERVER_INFO_CHANGE flag
                                // before resending. The counter is already 0, so silent retries
                                // start over.
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mSocHandler, getActivity(), pdata);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            // Choosing no or cancelling only re-arms the flag; the failed request
                            // is dropped.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                serverErrAlertShow = false;
                            }
                        }).show();
            }
        } catch (Exception e) {
        }
    }

    private void progressDismiss() {
        try {
            if (mProgressDialog != null) mProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void progressShow() {
        // Dismissing first means at most one progress dialog is referenced at a time.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {
        }
    }

    /**
     * Shows progress and asks for the entry's lunch info as rows of 13 fields, tagged
     * KIDSLOVE_S_INFO_FOOD for the reply.
     */
    private void KIDSLOVE_S_INFO_FOOD(String group_cd, String cust_cd) {
        progressShow();
        ArrayList<String> arrDB = new ArrayList<String>();
        arrDB.add(group_cd);  // group_cd
        arrDB.add(cust_cd);  // cust_cd

        ParamData pdata = new ParamData();
        pdata.setSP("dbo.KIDSLOVE_S_INFO_FOOD");
        pdata.setReturnFlag(CommonInfo.KIDSLOVE_S_INFO_FOOD);
        pdata.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        pdata.setParamArr(arrDB);
        pdata.setFieldCount(13);
        new HttpClientRequest_RX(mSocHandler, getActivity(), pdata);
    }

    /**
     * Deletes lunch info for the entry, with parameters in the order group_cd, cust_cd. The reply
     * arrives as KIDSLOVE_D_INFO_FOOD.
     */
    private void KIDSLOVE_D_INFO_FOOD(String group_cd, String cust_cd) {
        ArrayList<String> arrDB = new ArrayList<String>();
        arrDB.add(group_cd);  // group_cd
        arrDB.add(cust_cd);  // cust_cd

        ParamData pdata = new ParamData();
        pdata.setSP("dbo.KIDSLOVE_D_INFO_FOOD");
        pdata.setReturnFlag(CommonInfo.KIDSLOVE_D_INFO_FOOD);
        // With this return type the outcome comes back in arg1, which the KIDSLOVE_D_INFO_FOOD
        // case reads as 1 for success.
        pdata.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pdata.setParamArr(arrDB);
        new HttpClientRequest_RX(mSocHandler, getActivity(), pdata);
    }

    /**
     * The procedure takes five positional parameters in this order, and "P" and the empty string
     * are fixed. The reply arrives as KIDSLOVE_S_FAVORITE_MENU with one field per row.
     */
    private void KIDSLOVE_S_FAVORITE_MENU(String phone, String sGubun_param) {
        ArrayList<String> arrDB = new ArrayList<>();
        arrDB.add(phone);                //phonenum
        arrDB.add(sGubun_param);         //group_cd
        arrDB.add(sCustId);                //cust_cd
        arrDB.add("P");
        arrDB.add("");

        ParamData pdata = new ParamData();
        pdata.setSP("dbo.KIDSLOVE_S_FAVORITE_MENU_V6");
        pdata.setReturnFlag(CommonInfo.KIDSLOVE_S_FAVORITE_MENU);
        pdata.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        pdata.setParamArr(arrDB);
        pdata.setFieldCount(1);
        new HttpClientRequest_RX(mSocHandler, getActivity(), pdata);
    }
}
