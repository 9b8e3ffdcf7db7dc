/*
 * Shows a bus alarm settings screen with one master switch and four option switches. It loads the
 * customer's saved options through one stored procedure and writes each change back through
 * another. onCreateView builds the switches, enables them only when the stored push permission is
 * 1, wires listeners in setEvent and then starts the load request. Both requests are sent through
 * HttpClientRequest_RX with mHandler, which handles the replies on the main thread. The load reply
 * feeds setSwitchCustData, which sets the switches and only then sets bDataLoding so that saves
 * can go out. The listeners keep the master switch and the four options consistent, and connection
 * errors are retried after a delay before the user is asked.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.michael.easydialog.EasyDialog;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.YBusAdminActivity;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.SwitchButton;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The owner must pass an arguments Bundle, because onCreate reads it without a null check.
 */
public class YBusAlarmSettingFragment extends Fragment {

    //BusService
    private YBusAdminActivity mBusAct;

    private View mRoot;
    private View back_view;
    private View question_view;

    private View alarm_view;

    private ScalableLayout top_layout;
    private ScalableLayout bus_get_layout;
    private ScalableLayout bus_get_on_layout;
    private ScalableLayout bus_get_off_layout;
    private ScalableLayout bus_none_layout;

    private SwitchButton all_switch;
    private SwitchButton bus_get_switch;
    private SwitchButton bus_get_on_switch;
    private SwitchButton bus_get_off_switch;
    private SwitchButton bus_none_switch;

    //ProgressDialog
    private MyProgressDialog mProgressDialog;

    /**
     * Gets the output values of every load reply appended, so a second load adds to what the first
     * one stored rather than replacing it.
     */
    private ArrayList<String> mInitLocation = new ArrayList<String>();

    /**
     * Switch thumb size comes from the arguments first, then from preferences in onCreateView,
     * which override it when present.
     */
    private int nSwitchWidth = 0;
    private int nSwitchHeight = 0;

    /**
     * Gate for KIDSLOVE_U_CUST_OPTION: false until the first load reply has been applied, so
     * listener calls fired while the switches are being set up send nothing to the server.
     */
    private boolean bDataLoding = false;
    /**
     * True only while the master listener is pushing its state down to the four option switches;
     * each option listener returns early while it is set.
     */
    private boolean bAllChagne = false;

    /**
     * Mirror of the master switch; the listeners and setSwitchCustData set it true only when all
     * four option flags are true and false when all four are false.
     */
    private boolean bBusServiceAlarm = false;
    private boolean bBusGetOn = false;
    private boolean bBusGetOff = false;
    private boolean bBusGet = false;
    private boolean bBusNone = false;

    private String sDeviceType = "";
    private String sGroupCd = "";
    private String sGroupNm = "";
    private String sCustId = "";
    private String sCustNm = "";

    public YBusAlarmSettingFragment() {
        super();
        // A retained instance keeps these fields across configuration changes instead of being
        // rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");
        sGroupNm = bundle.getString("groupNm");
        sCustNm = bundle.getString("custNm");
        sDeviceType = bundle.getString("deviceType");
        nSwitchWidth = bundle.getInt("switchWidth");
        nSwitchHeight = bundle.getInt("switchHeight");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBusAct = (YBusAdminActivity) getActivity();
        mRoot = inflater.inflate(R.layout.ybus_alarm_setting_fragment, container, false);

        back_view = mRoot.findViewById(R.id.back_view);

        question_view = mRoot.findViewById(R.id.question_view);

        alarm_view = mRoot.findViewById(R.id.alarm_view);

        top_layout = mRoot.findViewById(R.id.top_layout);
        bus_get_layout = mRoot.findViewById(R.id.bus_get_layout);
        bus_get_on_layout = mRoot.findViewById(R.id.bus_get_on_layout);
        bus_get_off_layout = mRoot.findViewById(R.id.bus_get_off_layout);
        bus_none_layout = mRoot.findViewById(R.id.bus_none_layout);

        SharedPreferences pref = getActivity().getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
        // Preference values win over the argument values, which only serve as defaults when the
        // keys are absent.
        nSwitchWidth = pref.getInt("switch_size_view_W", nSwitchWidth);
        nSwitchHeight = pref.getInt("switch_size_view_H", nSwitchHeight);

        all_switch = new SwitchButton(getActivity());
        all_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
        all_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        all_switch.setThumbSize(nSwitchWidth, nSwitchHeight);

        bus_get_switch = new SwitchButton(getActivity());
        bus_get_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
        bus_get_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        bus_get_switch.setThumbSize(nSwitchWidth, nSwitchHeight);

        bus_get_on_switch = new SwitchButton(getActivity());
        bus_get_on_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
        bus_get_on_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        bus_get_on_switch.setThumbSize(nSwitchWidth, nSwitchHeight);

        bus_get_off_switch = new SwitchButton(getActivity());
        bus_get_off_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
        bus_get_off_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        bus_get_off_switch.setThumbSize(nSwitchWidth, nSwitchHeight);

        bus_none_switch = new SwitchButton(getActivity());
        bus_none_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
        bus_none_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        bus_none_switch.setThumbSize(nSwitchWidth, nSwitchHeight);

        // Each switch is placed at the same position and size inside its own row layout.
        top_layout.addView(all_switch, 890f, 46f, 148f, 96f);
        bus_get_layout.addView(bus_get_switch, 890f, 46f, 148f, 96f);
        bus_get_on_layout.addView(bus_get_on_switch, 890f, 46f, 148f, 96f);
        bus_get_off_layout.addView(bus_get_off_switch, 890f, 46f, 148f, 96f);
        bus_none_layout.addView(bus_none_switch, 890f, 46f, 148f, 96f);

        // These flags are still false on first creation, so every switch starts off until the load
        // reply arrives.
        all_switch.setChecked(bBusServiceAlarm);
        bus_get_on_switch.setChecked(bBusGetOn);
        bus_get_off_switch.setChecked(bBusGetOff);
        bus_get_switch.setChecked(bBusGet);
        bus_none_switch.setChecked(bBusNone);

        // The default of -1 means a missing preference also leaves the switches disabled, but
        // without the toast that 0 produces.
        int nNotiAllow = pref.getInt("pushAllow", -1);

        //0 - unsubscribe / 1 - subscribe
        if (nNotiAllow == 0) {
            Util.ToggleMsgShort(getActivity(), "푸쉬알림 옵션이 OFF 상태입니다.");
        }
        // Only 1 enables the switches. For example, 0 shows the toast and disables them, and -1
        // disables them silently.
        all_switch.setEnabled(nNotiAllow == 1);
        bus_get_on_switch.setEnabled(nNotiAllow == 1);
        bus_get_off_switch.setEnabled(nNotiAllow == 1);
        bus_get_switch.setEnabled(nNotiAllow == 1);
        bus_none_switch.setEnabled(nNotiAllow == 1);

        //이벤트 처리
        setEvent();

        // Starts the load; the reply arrives asynchronously in mHandler under
        // KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION.
        KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION(sGroupCd, sCustId);

        return mRoot;
    }

    private void setEvent() {
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBusAct != null) mBusAct.finish();
            }
        });

        // The master switch forces all four option flags to its own state and then sends a single
        // RENEWAL_BUS_ALL save with Y or N.
        all_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bBusServiceAlarm = true;
                    bBusGet = true;
                    bBusGetOn = true;
                    bBusGetOff = true;
                    bBusNone = true;
                } else {
                    bBusServiceAlarm = false;
                    bBusGet = false;
                    bBusGetOn = false;
                    bBusGetOff = false;
                    bBusNone = false;
                }
                // Raised before the four child switches are set, so their listeners only copy the
                // new state and return instead of each sending its own save. One RENEWAL_BUS_ALL
                // save then covers all four. It is cleared again once the four switches are set.
                bAllChagne = true;
                bus_get_on_switch.setChecked(bBusGetOn);
                bus_get_off_switch.setChecked(bBusGetOff);
                bus_get_switch.setChecked(bBusGet);
                bus_none_switch.setChecked(bBusNone);
                bAllChagne = false;

                KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", bBusServiceAlarm ? "Y" : "N");
            }
        });

        // The get-on option saves under push_dma_yn. If this change leaves all four options off or
        // all four on, the master switch is moved to match and RENEWAL_BUS_ALL is saved instead.
        // For example, with only get-on on, turning it off makes all four false, so master becomes
        // false and RENEWAL_BUS_ALL=N is sent.
        bus_get_on_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bBusGetOn = true;
                } else {
                    bBusGetOn = false;
                }

                // Returning here, after the flag is updated but before any save, lets the master
                // listener send one combined save.
                if (bAllChagne) {
                    return;
                }

                if (!bBusGetOn && !bBusGetOff && !bBusGet && !bBusNone) {
                    bBusServiceAlarm = false;
                    all_switch.setChecked(bBusServiceAlarm);
                    KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", !bBusServiceAlarm ? "N" : "Y");
                } else {
                    if (bBusGetOn && bBusGetOff && bBusGet && bBusNone) {
                        bBusServiceAlarm = true;
                        all_switch.setChecked(bBusServiceAlarm);
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", !bBusServiceAlarm ? "N" : "Y");
                    } else {
                        // Mixed case: some options are on and some are off, so only this option's
                        // own value is stored and the master switch is left as it is.
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "push_dma_yn", !bBusGetOn ? "N" : "Y");
                    }
                }
            }
        });

        // Same rule as the get-on listener, saving under push_dmb_yn. For example, with get-on on
        // and the others off, turning get-off on is a mixed case and sends push_dmb_yn=Y.
        bus_get_off_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bBusGetOff = true;
                } else {
                    bBusGetOff = false;
                }

                if (bAllChagne) {
                    return;
                }

                if (!bBusGetOn && !bBusGetOff && !bBusGet && !bBusNone) {
                    bBusServiceAlarm = false;
                    all_switch.setChecked(bBusServiceAlarm);
                    KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", !bBusServiceAlarm ? "N" : "Y");
                } else {
                    if (bBusGetOn && bBusGetOff && bBusGet && bBusNone) {
                        bBusServiceAlarm = true;
                        all_switch.setChecked(bBusServiceAlarm);
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", !bBusServiceAlarm ? "N" : "Y");
                    } else {
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "push_dmb_yn", !bBusGetOff ? "N" : "Y");
                    }
                }
            }
        });

        // Same rule as the get-on listener, saving under push_dms_yn; setSwitchCustData reads the
        // same key back into bBusGet.
        bus_get_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bBusGet = true;
                } else {
                    bBusGet = false;
                }

                if (bAllChagne) {
                    return;
                }

                if (!bBusGetOn && !bBusGetOff && !bBusGet && !bBusNone) {
                    bBusServiceAlarm = false;
                    all_switch.setChecked(bBusServiceAlarm);
                    KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", !bBusServiceAlarm ? "N" : "Y");
                } else {
                    if (bBusGetOn && bBusGetOff && bBusGet && bBusNone) {
                        bBusServiceAlarm = true;
                        all_switch.setChecked(bBusServiceAlarm);
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", !bBusServiceAlarm ? "N" : "Y");
                    } else {
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "push_dms_yn", !bBusGet ? "N" : "Y");
                    }
                }
            }
        });

        // Same rule as the get-on listener, saving under push_dmc_yn; this key feeds bBusNone on
        // load.
        bus_none_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bBusNone = true;
                } else {
                    bBusNone = false;
                }

                if (bAllChagne) {
                    return;
                }

                if (!bBusGetOn && !bBusGetOff && !bBusGet && !bBusNone) {
                    bBusServiceAlarm = false;
                    all_switch.setChecked(bBusServiceAlarm);
                    KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", !bBusServiceAlarm ? "N" : "Y");
                } else {
                    if (bBusGetOn && bBusGetOff && bBusGet && bBusNone) {
                        bBusServiceAlarm = true;
                        all_switch.setChecked(bBusServiceAlarm);
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", !bBusServiceAlarm ? "N" : "Y");
                    } else {
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "push_dmc_yn", !bBusNone ? "N" : "Y");
                    }
                }
            }
        });

        // Shows a tip popup anchored below the question icon, with an alpha fade in and out,
        // closed by touching outside it.
        question_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView = View.inflate(getActivity(), R.layout.tip_pop, null);
                ((TextView) contentView.findViewById(R.id.option_tip_txt)).setText("자녀가 스케줄상 탑승해야 되는\n버스에 미탑승 했을때 알림 수신여부");

                new EasyDialog(getActivity()).setLayout(contentView).setBackgroundColor(Color.WHITE).setLocationByAttachedView(question_view).setAnimationAlphaShow(300, 0.3f, 1.0f).setAnimationAlphaDismiss(150, 1.0f, 0.0f).setGravity(EasyDialog.GRAVITY_BOTTOM).setTouchOutsideDismiss(true).setMatchParent(false).setMarginLeftAndRight(24, 24).setOutsideColor(Color.parseColor("#55000000")).show();
            }
        });
    }

    /**
     * Resets every flag and then ORs the four option keys over all returned rows, so a key counts
     * as on if any row holds exactly "Y". An empty rowSet leaves all four switches off. The master
     * switch is touched only when all four agree. For example, rows giving dma=Y and dmb=Y only
     * leave the master switch in its previous state.
     */
    private void setSwitchCustData(ArrayList<HashMap<String, String>> rowSet) {
        bBusServiceAlarm = false;
        bBusGetOn = false;
        bBusGetOff = false;
        bBusGet = false;
        bBusNone = false;

        Log.v("test", "rowSet.size() = " + rowSet.size());

        if (rowSet.size() > 0) {
            for (int i = 0; i < rowSet.size(); i++) {
                if (Util.nvl(rowSet.get(i).get("push_dms_yn")).equals("Y")) {
                    bBusGet = true;
                }
                if (Util.nvl(rowSet.get(i).get("push_dma_yn")).equals("Y")) {
                    bBusGetOn = true;
                }
                if (Util.nvl(rowSet.get(i).get("push_dmb_yn")).equals("Y")) {
                    bBusGetOff = true;
                }
                if (Util.nvl(rowSet.get(i).get("push_dmc_yn")).equals("Y")) {
                    bBusNone = true;
                }
            }
        }

        // These run while bDataLoding may still be false, so any listener they trigger reaches
        // KIDSLOVE_U_CUST_OPTION and returns without sending a save.
        bus_get_on_switch.setChecked(bBusGetOn);
        bus_get_off_switch.setChecked(bBusGetOff);
        bus_get_switch.setChecked(bBusGet);
        bus_none_switch.setChecked(bBusNone);

        if (!bBusGetOn && !bBusGetOff && !bBusGet && !bBusNone) {
            bBusServiceAlarm = false;
            all_switch.setChecked(bBusServiceAlarm);
        } else {
            if (bBusGetOn && bBusGetOff && bBusGet && bBusNone) {
                bBusServiceAlarm = true;
                all_switch.setChecked(bBusServiceAlarm);
            }
        }

        // Saves are allowed only from here on, after the switches already reflect the server
        // state.
        bDataLoding = true;
        bAllChagne = false;

        YBusAdminActivity.sMyScheduleYn = "Y";
        //sMyScheduleYn 이 N 이면 모두 해제 및 비활성
        if (YBusAdminActivity.sMyScheduleYn.equals("N")) {
            top_layout.setVisibility(View.GONE);
            bBusServiceAlarm = false;
            bBusGetOn = false;
            bBusGetOff = false;
            bBusNone = false;

            bus_get_on_switch.setChecked(false);
            bus_get_off_switch.setChecked(bBusGetOff);
            bus_none_switch.setChecked(bBusNone);

            bus_get_on_switch.setEnabled(false);
            bus_get_off_switch.setEnabled(false);
            bus_none_switch.setEnabled(false);
        }
    }

    /**
     * Bound to the main looper so that reply handling can touch views. Replies that arrive after
     * the activity is gone or finishing are dropped.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (getActivity() == null || getActivity().isFinishing()) return;

            switch (msg.what) {

                case CommonInfo.KIDSLOVE_U_CUST_OPTION: //데이터 업데이트.
                    // Any reply, successful or not, resets the retry counter. A retry still
                    // waiting in postDelayed then sees 0 and is skipped.
                    mServerRetryCount = 0;
                    progressDismiss();
                    // arg1 equal to 1 marks a successful save; any other value shows the
                    // save-failed alert and leaves the switches as the user set them.
                    if (msg.arg1 == 1) {
                        bAllChagne = false;
                    } else {
                        if (mBusAct != null) mBusAct.showAlert("저장에 실패했습니다.\n다시 시도해주세요");
                    }
                    break;

                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION:
                    mServerRetryCount = 0;
                    progressDismiss();
                    ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();
                    ArrayList<String> outPutSet = new ArrayList<String>();
                    // The reply object is expected to be a map holding a "rowSet" list of rows and
                    // an "outPutSet" list of strings.
                    HashMap<String, ArrayList<?>> memMap = (HashMap) msg.obj;
                    rowSet.addAll((ArrayList<HashMap<String, String>>) memMap.get("rowSet"));
                    outPutSet.addAll((ArrayList<String>) memMap.get("outPutSet"));
                    mInitLocation.addAll(outPutSet);
                    setSwitchCustData(rowSet);
                    break;

                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // serverErrAlertShow keeps a burst of errors from starting more than one retry
                    // or dialog at a time; it is cleared when a retry is scheduled or the dialog
                    // is answered or cancelled.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String message = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            message = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(message, (ParamData) msg.obj);
                    }
                    break;
            }
        }
    };

    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;
    /**
     * Resends the same request after one second until mServerRetryCount reaches
     * SERVER_RETRY_MAX_COUNT, then asks the user. For example, with a maximum of 3, counts 0, 1
     * and 2 each schedule a silent retry, and the fourth error shows the dialog and resets the
     * count to 0. Answering yes resends with the progress dialog shown and
     * TIMEOUT_SERVER_INFO_CHANGE set.
     */
    private void serverConnectError(String message, ParamData data) {
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), data);
                        }
                    }
                }, 1000);
                return;
            } else {
                mServerRetryCount = 0;
                progressDismiss();
                new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton("예", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        serverErrAlertShow = false;
                        progressShow();
                        StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                        new HttpClientRequest_RX(mHandler, getActivity(), data);
                    }
                }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        serverErrAlertShow = false;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        serverErrAlertShow = false;
                    }
                }).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Procedure Call - 스위치 옵션 저장
     **/
    private void KIDSLOVE_U_CUST_OPTION(String groupCd, String custId, String option_name, String option_value) {
        if (!bDataLoding) {
            return;
        }
        progressShow();
        ArrayList<String> param = new ArrayList<String>();
        param.add(groupCd);
        param.add(custId);
        param.add("C");
        param.add(option_name);
        param.add(option_value);
        param.add("renewal bus cust option update");
        param.add("");
        ParamData requestData = new ParamData();
        requestData.setSP("dbo.KIDSLOVE_U_CUST_OPTION");
        requestData.setReturnFlag(CommonInfo.KIDSLOVE_U_CUST_OPTION);
        requestData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        requestData.setParamArr(param);
        new HttpClientRequest_RX(mHandler, getActivity(), requestData);
    }

    /**
     * Procedure Call - 스위치 설정 CUST 정보 가져오기
     **/
    private void KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION(String groupCd, String custId) {
        progressShow();
        ArrayList<String> param = new ArrayList<String>();
        param.add(groupCd);
        param.add(custId);
        param.add("C");
        param.add("bus cust option");
        param.add("");
        ParamData requestData = new ParamData();
        requestData.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION_V3");
        requestData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION);
        requestData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        requestData.setParamArr(param);
        requestData.setFieldCount(7);
        requestData.setOutputCount(3);
        new HttpClientRequest_RX(mHandler, getActivity(), requestData);
    }

    /**
     * Exceptions from dismissing are swallowed, for example when the dialog's window is already
     * gone.
     */
    private void progressDismiss() {
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses any current dialog first, so only one progress dialog is referenced at a time and
     * a later dismiss closes the newest one.
     */
    private void progressShow() {
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
