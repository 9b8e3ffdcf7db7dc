/*
 * Shows the bus alarm settings for one customer in one group: a master switch, five option
 * switches and a list of saved alarms. When the view is created, one multi-procedure request is
 * sent, and its reply, handled in mHandler, fills mInitLocation, the switch fields and the alarm
 * list. The switch listeners keep the six boolean fields consistent and send either a
 * single-option update or a RENEWAL_BUS_ALL update through KIDSLOVE_U_CUST_OPTION, which sends
 * nothing until the first load has been applied. Alarm enable and delete requests and every server
 * reply go through mHandler, and a delete reply reloads everything. Connection failures are
 * retried silently up to a limit, after which the user is asked whether to retry.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.RenewalBusCustAlarmAdapter;
import com.galrevan.exmanuser.item.RenewalBusCustAlarmItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.SwitchButton;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Must be created with an arguments bundle holding the keys read in onCreate, because onCreate
 * reads them without checking.
 */
public class RenewalBusSettingFragment extends Fragment {
    /**
     * Set only when the host activity is a RenewalSubActivity. While it is null, the add-alarm
     * click does nothing.
     */
    private RenewalSubActivity mAct;

    private View mRoot, back_view, mAddNotification;
    private TextView name_text;

    private ScalableLayout top_layout, bus_get_on_layout, bus_get_off_layout, bus_get_layout, bus_none_layout, bus_alarm_layout;
    private SwitchButton all_switch, bus_get_on_switch, bus_get_off_switch, bus_get_switch, bus_none_switch, bus_alarm_switch;
    private ListView listview;
    private RenewalBusCustAlarmAdapter mAdapter;

    private MyProgressDialog mProgressDialog;

    private int nSwitchWidth = 0, nSwitchHeight = 0;
    /**
     * bDataLoding turns true once a load reply has been applied, and from then on it lets
     * KIDSLOVE_U_CUST_OPTION send. bAllChagne makes the five option listeners stop after updating
     * their own field.
     */
    private boolean bDataLoding = false, bAllChagne = false;

    private String sGroupCd = "", sGroupNm = "", sCustId = "", sCustNm = "";

    /**
     * Backs the list adapter. setCustAlarm clears and refills this same list and then hands it to
     * the adapter again.
     */
    private ArrayList<RenewalBusCustAlarmItem> mCustAlramArr = new ArrayList<RenewalBusCustAlarmItem>();

    /**
     * Holds the first output list of the option procedure from the latest load. The add-alarm
     * click parses index 2 of it as a move type.
     */
    private ArrayList<String> mInitLocation = new ArrayList<String>();

    /**
     * These mirror the six switches. bBusServiceAlarm is set to true only when all five option
     * fields are true, and it is recomputed in each option listener and in setSwitchCustData.
     */
    private boolean bBusServiceAlarm = false, bBusGetOn = false, bBusGetOff = false, bBusGet = false, bBusNone = false, bBusAlarm = false;

    private String sDeviceType = "";

    public RenewalBusSettingFragment() {
        // A retained instance keeps these fields across configuration changes, so onCreateView can
        // reapply the stored switch states and alarm list to the new views.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Strings missing from the bundle come back null. sDeviceType is later compared with
        // equals in the add-alarm click, so the deviceType key has to be present.
        Bundle bd = getArguments();
        sGroupCd = bd.getString("groupCd");
        sCustId = bd.getString("custId");
        sGroupNm = bd.getString("groupNm");
        sCustNm = bd.getString("custNm");
        nSwitchWidth = bd.getInt("switchWidth");
        nSwitchHeight = bd.getInt("switchHeight");
        sDeviceType = bd.getString("deviceType");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast is guarded so that a different host leaves mAct null instead of throwing.
        if( getActivity() instanceof RenewalSubActivity )
            mAct = (RenewalSubActivity)getActivity();

        mRoot = inflater.inflate(R.layout.renewal_bus_setting_fragment, container, false);

        name_text = (TextView) mRoot.findViewById(R.id.name_text);
        back_view = mRoot.findViewById(R.id.back_view);

        top_layout = (ScalableLayout) mRoot.findViewById(R.id.top_layout);
        bus_get_on_layout = (ScalableLayout) mRoot.findViewById(R.id.bus_get_on_layout);
        bus_get_off_layout = (ScalableLayout) mRoot.findViewById(R.id.bus_get_off_layout);
        bus_get_layout = (ScalableLayout) mRoot.findViewById(R.id.bus_get_layout);
        bus_none_layout = (ScalableLayout) mRoot.findViewById(R.id.bus_none_layout);

        // The switches are built in code so the thumb size passed in the arguments can be applied.
        // All six get the same drawables and size.
        all_switch = new SwitchButton(getActivity());
        all_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
        all_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        all_switch.setThumbSize(nSwitchWidth, nSwitchHeight);

        bus_get_on_switch = new SwitchButton(getActivity());
        bus_get_on_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
        bus_get_on_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        bus_get_on_switch.setThumbSize(nSwitchWidth, nSwitchHeight);

        bus_get_off_switch = new SwitchButton(getActivity());
        bus_get_off_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
        bus_get_off_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        bus_get_off_switch.setThumbSize(nSwitchWidth, nSwitchHeight);

        bus_get_switch = new SwitchButton(getActivity());
        bus_get_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
        bus_get_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        bus_get_switch.setThumbSize(nSwitchWidth, nSwitchHeight);

        bus_none_switch = new SwitchButton(getActivity());
        bus_none_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
        bus_none_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        bus_none_switch.setThumbSize(nSwitchWidth, nSwitchHeight);

        bus_alarm_switch = new SwitchButton(getActivity());
        bus_alarm_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
        bus_alarm_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
        bus_alarm_switch.setThumbSize(nSwitchWidth, nSwitchHeight);

        // Each switch is placed at the same position inside its own row layout. bus_alarm_switch
        // is not added to any layout here.
        top_layout.addView(all_switch, 896, 16, 148, 96);
        bus_get_on_layout.addView(bus_get_on_switch, 896, 16, 148, 96);
        bus_get_off_layout.addView(bus_get_off_switch, 896, 16, 148, 96);
        bus_get_layout.addView(bus_get_switch, 896, 16, 148, 96);
        bus_none_layout.addView(bus_none_switch, 896, 16, 148, 96);

        // These run before setOnClickEvent attaches the listeners, so restoring the retained
        // states sends no requests.
        all_switch.setChecked(bBusServiceAlarm);
        bus_get_on_switch.setChecked(bBusGetOn);
        bus_get_off_switch.setChecked(bBusGetOff);
        bus_get_switch.setChecked(bBusGet);
        bus_none_switch.setChecked(bBusNone);
        bus_alarm_switch.setChecked(bBusAlarm);

        mAddNotification = mRoot.findViewById(R.id.notification_add_view);
        listview = (ListView) mRoot.findViewById(R.id.listview);

        // The adapter gets the same list object and mHandler. mHandler handles the
        // CLICK_SWITCH_ON_OFF and DELETE_BUS_CUST_ALARM messages, which carry an alarm index in
        // arg1.
        mAdapter = new RenewalBusCustAlarmAdapter(getActivity(), mCustAlramArr, nSwitchHeight, nSwitchWidth, bBusServiceAlarm, mHandler);
        listview.setAdapter(mAdapter);

        // setData only needs the names from onCreate. The listeners are attached before the load
        // request so the reply finds them in place.
        setData();
        setOnClickEvent();

        // One request loads both the switch options and the alarm list; the reply arrives as
        // KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION.
        KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION(sGroupCd, sCustId);

        return mRoot;
    }

    private void setData() {
        name_text.setText(sCustNm + " " + sGroupNm);
    }

    private void setOnClickEvent() {
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });

        mAddNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("test", "onClick add_setting_view");

                // For device type "A", a new alarm always opens the plain alarm screen. Other
                // types choose a screen from the loaded move type.
                if( sDeviceType.equals("A") ) {
                    if( mAct != null ) {
                        mAct.goRenewalBusSettingAlarmFragment(sGroupCd, sCustId, "NEW", "0", "", "", "0", "", "", "0", "", "", "", "", sDeviceType, 0, "");
                    }
                }
                else {
                    int nMoveType = 0;
                    // If nothing has loaded yet, or index 2 is missing or not a number, the
                    // exception is swallowed and nMoveType stays 0, which leads to the range alarm
                    // screen.
                    try { nMoveType = Integer.parseInt(mInitLocation.get(2)); }
                    catch (Exception e) {}

                    // A move type of 0 opens the range alarm screen and passes mInitLocation on.
                    // Any other value, for example 1, opens the plain alarm screen.
                    if( nMoveType == 0 ) {
                        if (mAct != null) {
                            mAct.goRenewalBusSettingRangeAlarmFragment(sGroupCd, sCustId, "NEW", "0", "", "", "0", "", "", "0", "", "", "", "", sDeviceType, 0, "", "N", mInitLocation );
                        }
                    }
                    else {
                        if( mAct != null ) {
                            mAct.goRenewalBusSettingAlarmFragment(sGroupCd, sCustId, "NEW", "0", "", "", "0", "", "", "0", "", "", "", "", sDeviceType, 0, "");
                        }
                    }
                }

            }
        });

        all_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the master switch on or off copies that state to all five option fields
                // before the option switches are redrawn.
                if( b ) {
                    bBusServiceAlarm = true;

                    bBusGetOn = true;
                    bBusGetOff = true;
                    bBusGet = true;
                    bBusNone = true;
                    bBusAlarm = true;
                }
                else {
                    bBusServiceAlarm = false;

                    bBusGetOn = false;
                    bBusGetOff = false;
                    bBusGet = false;
                    bBusNone = false;
                    bBusAlarm = false;
                }

                // Raise this flag before the cascade below so each child listener only updates its
                // field and returns early. One RENEWAL_BUS_ALL request then covers all five
                // switches instead of five separate writes. The flag stays raised until a
                // KIDSLOVE_U_CUST_OPTION reply arrives, or until the next load resets it.
                bAllChagne = true;
                bus_get_on_switch.setChecked(bBusGetOn);
                bus_get_off_switch.setChecked(bBusGetOff);
                bus_get_switch.setChecked(bBusGet);
                bus_none_switch.setChecked(bBusNone);
                bus_alarm_switch.setChecked(bBusAlarm);

                // One combined request replaces five per-option writes. The value is "Y" for on
                // and "N" for off.
                KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", bBusServiceAlarm ? "Y" : "N");

                // The adapter learns the master state so it can update the alarm rows, and it is
                // then redrawn.
                mAdapter.setAllSwitchOnOff(bBusServiceAlarm);
                mAdapter.notifyDataSetChanged();
            }
        });

        // Each of the five option listeners follows the same pattern. It updates its own field,
        // then decides between a single-option write and a RENEWAL_BUS_ALL write based on the
        // other four fields.
        bus_get_on_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if( b ) {
                    bBusGetOn = true;
                }
                else {
                    bBusGetOn = false;
                }

                // While the master switch is setting the options, the single combined request it
                // sends is enough.
                if( bAllChagne ) return;

                // If at least one option is on and all five are on, the master switch is checked
                // and RENEWAL_BUS_ALL "Y" is sent. If only some are on, only this option's key is
                // written. For example, turning get-on off while the other four stay on sends
                // push_dma_yn "N".
                if( bBusGetOn || bBusGetOff || bBusGet || bBusNone || bBusAlarm ) {
                    if( bBusGetOn && bBusGetOff && bBusGet && bBusNone && bBusAlarm ) {
                        bBusServiceAlarm = true;
                        all_switch.setChecked(bBusServiceAlarm);
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", bBusServiceAlarm ? "Y" : "N");
                    }
                    else {
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "push_dma_yn", bBusGetOn ? "Y" : "N");
                    }
                }
                else {
                    // When no option remains on, the master switch is unchecked and
                    // RENEWAL_BUS_ALL "N" is sent instead of the single key.
                    bBusServiceAlarm = false;
                    all_switch.setChecked(bBusServiceAlarm);
                    KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", bBusServiceAlarm ? "Y" : "N");
                }
            }
        });

        bus_get_off_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if( b ) {
                    bBusGetOff = true;
                }
                else {
                    bBusGetOff = false;
                }

                if( bAllChagne ) return;

                if( bBusGetOn || bBusGetOff || bBusGet || bBusNone || bBusAlarm ) {
                    if( bBusGetOn && bBusGetOff && bBusGet && bBusNone && bBusAlarm ) {
                        bBusServiceAlarm = true;
                        all_switch.setChecked(bBusServiceAlarm);
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", bBusServiceAlarm ? "Y" : "N");
                    }
                    else {
                        // The get-off switch writes push_dmb_yn, the key that setSwitchCustData
                        // reads into bBusGetOff.
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "push_dmb_yn", bBusGetOff ? "Y" : "N");
                    }
                }
                else {
                    bBusServiceAlarm = false;
                    all_switch.setChecked(bBusServiceAlarm);
                    KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", bBusServiceAlarm ? "Y" : "N");
                }
            }
        });

        bus_get_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if( b ) {
                    bBusGet = true;
                }
                else {
                    bBusGet = false;
                }

                if( bAllChagne ) return;

                if( bBusGetOn || bBusGetOff || bBusGet || bBusNone || bBusAlarm ) {
                    if( bBusGetOn && bBusGetOff && bBusGet && bBusNone && bBusAlarm ) {
                        bBusServiceAlarm = true;
                        all_switch.setChecked(bBusServiceAlarm);
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", bBusServiceAlarm ? "Y" : "N");
                    }
                    else {
                        // The bus_get switch writes push_dms_yn, which setSwitchCustData maps to
                        // bBusGet.
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "push_dms_yn", bBusGet ? "Y" : "N");
                    }
                }
                else {
                    bBusServiceAlarm = false;
                    all_switch.setChecked(bBusServiceAlarm);
                    KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", bBusServiceAlarm ? "Y" : "N");
                }
            }
        });

        bus_none_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if( b ) {
                    bBusNone = true;
                }
                else {
                    bBusNone = false;
                }

                if( bAllChagne ) return;

                if( bBusGetOn || bBusGetOff || bBusGet || bBusNone || bBusAlarm ) {
                    if( bBusGetOn && bBusGetOff && bBusGet && bBusNone && bBusAlarm ) {
                        bBusServiceAlarm = true;
                        all_switch.setChecked(bBusServiceAlarm);
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", bBusServiceAlarm ? "Y" : "N");
                    }
                    else {
                        // The none switch writes push_dmc_yn, which is read back into bBusNone.
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "push_dmc_yn", bBusNone ? "Y" : "N");
                    }
                }
                else {
                    bBusServiceAlarm = false;
                    all_switch.setChecked(bBusServiceAlarm);
                    KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", bBusServiceAlarm ? "Y" : "N");
                }
            }
        });

        bus_alarm_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if( b ) {
                    bBusAlarm = true;
                }
                else {
                    bBusAlarm = false;
                }

                if( bAllChagne ) return;

                if( bBusGetOn || bBusGetOff || bBusGet || bBusNone || bBusAlarm ) {
                    if( bBusGetOn && bBusGetOff && bBusGet && bBusNone && bBusAlarm ) {
                        bBusServiceAlarm = true;
                        all_switch.setChecked(bBusServiceAlarm);
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", bBusServiceAlarm ? "Y" : "N");
                    }
                    else {
                        // The alarm switch writes push_dmd_yn, which is read back into bBusAlarm.
                        KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "push_dmd_yn", bBusAlarm ? "Y" : "N");
                    }
                }
                else {
                    bBusServiceAlarm = false;
                    all_switch.setChecked(bBusServiceAlarm);
                    KIDSLOVE_U_CUST_OPTION(sGroupCd, sCustId, "RENEWAL_BUS_ALL", bBusServiceAlarm ? "Y" : "N");
                }
            }
        });
    }

    private void KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION(String groupCd, String custId) {
        // Shows the progress dialog, which the KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION reply case
        // dismisses, or which serverConnectError dismisses once retries run out.
        progressShow();

        ArrayList<String> tmpSpNameArr;
        ArrayList<ArrayList<String>> tmpParamArr;
        ArrayList<Integer> tmpFieldCountArr = new ArrayList<Integer>();
        ArrayList<Integer> tmpOutPutCountArr = new ArrayList<Integer>();

        tmpSpNameArr = new ArrayList<String>();
        tmpParamArr = new ArrayList<ArrayList<String>>();

        // The four lists run in parallel by index. Entry 0 is the option procedure with 7 fields, 3
        // outputs and the first parameter list. Entry 1 is the alarm procedure with 20 fields, 0
        // outputs and the second list. The KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION handler relies on
        // this order when it reads rowSet.get(0), rowSet.get(1) and outPutSet.get(0).
        tmpSpNameArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION_V3");
        tmpSpNameArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_CUST_ALARM_INFO_V2");

        // The field counts are 7 for the option rows and 20 for the alarm rows. The output counts
        // are 3 for the option procedure and none for the alarm procedure.
        tmpFieldCountArr.add(7);
        tmpFieldCountArr.add(20);

        tmpOutPutCountArr.add(3);
        tmpOutPutCountArr.add(0);

        // The option procedure takes five values in order: group, customer, "C", a description and
        // an empty final value.
        ArrayList<String> tmpParamArr01 = new ArrayList<String>();
        tmpParamArr01.add(groupCd);
        tmpParamArr01.add(custId);
        tmpParamArr01.add("C");
        tmpParamArr01.add("bus cust option");
        tmpParamArr01.add("");
        tmpParamArr.add(tmpParamArr01);

        // The alarm procedure takes group, customer and an empty final value.
        ArrayList<String> tmpParamArr02 = new ArrayList<String>();
        tmpParamArr02.add(groupCd);
        tmpParamArr02.add(custId);
        tmpParamArr02.add("");
        tmpParamArr.add(tmpParamArr02);

        ParamData paramData = new ParamData();
        // The reply is delivered to mHandler under this code, so it must match case
        // KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION.
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);

        paramData.setMultiSpArr(tmpSpNameArr);
        paramData.setMultiParamArr(tmpParamArr);
        paramData.setMultiFieldCountArr(tmpFieldCountArr);
        paramData.setMultiOutputCountArr(tmpOutPutCountArr);

        // The request runs asynchronously and reports back to mHandler. Its return flag picks the
        // case there, or one of the error codes on failure.
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    private void KIDSLOVE_U_CUST_OPTION(String groupCd, String custId, String key, String value) {
        // Nothing is sent until setSwitchCustData has run once. The first setChecked calls on a
        // fresh load therefore cannot write options back to the server.
        if (!bDataLoding)
            return;

        progressShow();

        // The parameter order is group, customer, "C", option key, "Y" or "N", a description and
        // an empty final value.
        ArrayList<String> tmpParamArr = new ArrayList<String>();
        tmpParamArr.add(groupCd);
        tmpParamArr.add(custId);
        tmpParamArr.add("C");
        tmpParamArr.add(key);
        tmpParamArr.add(value);
        tmpParamArr.add("renewal bus cust option update");
        tmpParamArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_U_CUST_OPTION");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_U_CUST_OPTION);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(tmpParamArr);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    private void KIDSLOVE_U_RENEWAL_BUS_CUST_ALARM_USE(String groupCd, String custId, int idx, String use) {
        // Sent when the adapter row switch message arrives. The reply only dismisses the progress
        // dialog and does not reload the list.
        progressShow();

        ArrayList<String> tmpParamArr = new ArrayList<String>();
        tmpParamArr.add(groupCd);
        tmpParamArr.add(custId);
        tmpParamArr.add(String.valueOf(idx));
        tmpParamArr.add(use);
        tmpParamArr.add("renewal bus cust option update");
        tmpParamArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_U_RENEWAL_BUS_CUST_ALARM_USE");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_U_RENEWAL_BUS_CUST_ALARM_USE);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(tmpParamArr);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    private void KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM(String groupCd, String custId, int idx) {
        progressShow();

        // The parameter order is group, customer, alarm index as text, a description and an empty
        // final value.
        ArrayList tmpParamArr = new ArrayList<String>();
        tmpParamArr.add(groupCd);
        tmpParamArr.add(custId);
        tmpParamArr.add("" + idx);
        tmpParamArr.add("cust alarm delete");
        tmpParamArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(tmpParamArr);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Rebuilds the alarm list from the alarm procedure rows. Each map value comes straight from
     * its column name, so a column missing from a row leaves that field null.
     */
    private void setCustAlarm(ArrayList<HashMap<String,String>> rowSet) {
        // Clearing first means a reload after a delete replaces the list instead of adding to it.
        // An empty rowSet leaves the list empty.
        mCustAlramArr.clear();

        for( int i = 0; i < rowSet.size(); i++ ) {
            RenewalBusCustAlarmItem busCustAlarmItem = new RenewalBusCustAlarmItem();
            busCustAlarmItem.setIdx(rowSet.get(i).get("idx"));
            busCustAlarmItem.setL_ref(rowSet.get(i).get("l_ref"));
            busCustAlarmItem.setC_ref(rowSet.get(i).get("c_ref"));
            busCustAlarmItem.setWeeks(rowSet.get(i).get("weeks"));
            busCustAlarmItem.setTimes(rowSet.get(i).get("times"));
            busCustAlarmItem.setS_time(rowSet.get(i).get("s_time"));
            busCustAlarmItem.setE_time(rowSet.get(i).get("e_time"));
            busCustAlarmItem.setLocation_name(rowSet.get(i).get("location_name"));
            busCustAlarmItem.setLatitude(rowSet.get(i).get("latitude"));
            busCustAlarmItem.setLongitude(rowSet.get(i).get("longitude"));
            busCustAlarmItem.setCar_name(rowSet.get(i).get("car_name"));
            busCustAlarmItem.setCar_num(rowSet.get(i).get("car_num"));
            busCustAlarmItem.setType(rowSet.get(i).get("type"));
            busCustAlarmItem.setLat(rowSet.get(i).get("lat"));
            busCustAlarmItem.setLon(rowSet.get(i).get("lon"));
            busCustAlarmItem.setUser_alarm_name(rowSet.get(i).get("user_alarm_name"));
            busCustAlarmItem.setRadius(rowSet.get(i).get("radius"));
            busCustAlarmItem.setUse_yn(rowSet.get(i).get("use_yn"));
            mCustAlramArr.add(busCustAlarmItem);
        }

        // The same list object is handed back so the adapter and this fragment keep sharing it.
        mAdapter.setCustAlarmItemArr(mCustAlramArr);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the five option fields from the option rows and then derives the master state.
     */
    private void setSwitchCustData(ArrayList<HashMap<String, String>> rowSet) {
        // Everything is reset first, so a field stays on only if the current reply marks it "Y".
        bBusServiceAlarm = false;
        bBusGetOn = false;
        bBusGetOff = false;
        bBusGet = false;
        bBusNone = false;
        bBusAlarm = false;

        Log.v("test", "rowSet.size() = " + rowSet.size() );

        // Each flag is ORed across rows, so a single row with "Y" turns an option on. Util.nvl is
        // applied before equals so a missing column counts as not "Y".
        if( rowSet.size() > 0 ) {
            for (int i = 0; i < rowSet.size(); i++) {
                if (Util.nvl(rowSet.get(i).get("push_dms_yn")).equals("Y"))
                    bBusGet = true;

                if (Util.nvl(rowSet.get(i).get("push_dma_yn")).equals("Y"))
                    bBusGetOn = true;

                if (Util.nvl(rowSet.get(i).get("push_dmb_yn")).equals("Y"))
                    bBusGetOff = true;

                if (Util.nvl(rowSet.get(i).get("push_dmc_yn")).equals("Y"))
                    bBusNone = true;

                if (Util.nvl(rowSet.get(i).get("push_dmd_yn")).equals("Y"))
                    bBusAlarm = true;
            }
        }

        bus_get_on_switch.setChecked(bBusGetOn);
        bus_get_off_switch.setChecked(bBusGetOff);
        bus_get_switch.setChecked(bBusGet);
        bus_none_switch.setChecked(bBusNone);
        bus_alarm_switch.setChecked(bBusAlarm);

        // For all five on, the master switch is checked. For none on, it is unchecked. In the
        // mixed case bBusServiceAlarm stays false from the reset and all_switch is not touched
        // here.
        if( bBusGetOn || bBusGetOff || bBusGet || bBusNone || bBusAlarm ) {
            if( bBusGetOn && bBusGetOff && bBusGet && bBusNone && bBusAlarm ) {
                bBusServiceAlarm = true;
                all_switch.setChecked(bBusServiceAlarm);
            }
        }
        else {
            bBusServiceAlarm = false;
            all_switch.setChecked(bBusServiceAlarm);
        }

        // Enabling writes only now, after the switches have been set from server data, is what
        // lets KIDSLOVE_U_CUST_OPTION skip the first load. bAllChagne is cleared in case a master
        // change was still pending.
        bDataLoding = true;
        bAllChagne = false;
        mAdapter.setAllSwitchOnOff(bBusServiceAlarm);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread, so the server replies can touch the views and fields directly.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity is gone or finishing are dropped.
            if (getActivity() == null || getActivity().isFinishing()) return;

            HashMap<String, Object> resultData;

            switch (msg.what) {
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION: {
                    // Every success case resets the retry counter, which also stops a pending
                    // delayed retry from firing.
                    mServerRetryCount = 0;
                    progressDismiss();

                    ArrayList<ArrayList<HashMap<String,String>>> rowSet = new ArrayList<ArrayList<HashMap<String,String>>>();
                    ArrayList<ArrayList<String>> outPutSet = new ArrayList<ArrayList<String>>();
                    resultData = (HashMap<String, Object>)msg.obj;
                    // Index 0 is the option rows and index 1 is the alarm rows, matching the order
                    // in which the procedures were added to the request.
                    rowSet.addAll((ArrayList<ArrayList<HashMap<String,String>>>) resultData.get("rowSet"));

                    ArrayList<HashMap<String,String>> custOptionInfo = rowSet.get(0);
                    ArrayList<HashMap<String,String>> custSchInfo = rowSet.get(1);

                    outPutSet.addAll((ArrayList<ArrayList<String>>) resultData.get("outPutSet"));
                    ArrayList<String> outPutSet01 = outPutSet.get(0);
                    ArrayList<String> outPutSet02 = outPutSet.get(1);

                    // Values replace whatever mInitLocation held from an earlier load.
                    mInitLocation.clear();
                    mInitLocation.addAll(outPutSet01);

                    // The switches are set first so the adapter gets the master state from
                    // setSwitchCustData before the new alarm rows are shown.
                    setSwitchCustData(custOptionInfo);

                    setCustAlarm(custSchInfo);

                    break;
                }
                case CommonInfo.KIDSLOVE_U_CUST_OPTION: {
                    mServerRetryCount = 0;
                    progressDismiss();

                    // Any reply ends the master-switch cascade. arg1 == 1 marks success. Any other
                    // value shows a save failure alert.
                    bAllChagne = false;
                    if (msg.arg1 == 1) {
                        bAllChagne = false;
                    }
                    else {
                        try {
                            new AlertDialog.Builder(getActivity()).setMessage("\uc800\uc7a5\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.\n\ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694").setPositiveButton(android.R.string.ok, null).show();
                        }
                        catch (Exception e) {
                        }
                    }

                    break;
                }
                // An alarm row's on or off change: arg1 is the alarm index and obj is the use
                // value passed on unchanged.
                case CommonInfo.CLICK_SWITCH_ON_OFF: {
                    int nIdx = msg.arg1;
                    String sUse = (String)msg.obj;
                    KIDSLOVE_U_RENEWAL_BUS_CUST_ALARM_USE(sGroupCd, sCustId, nIdx, sUse);
                    break;
                }
                // Only the progress dialog is dismissed. The row's displayed state is left as the
                // adapter set it.
                case CommonInfo.KIDSLOVE_U_RENEWAL_BUS_CUST_ALARM_USE: {
                    mServerRetryCount = 0;
                    progressDismiss();
                    break;
                }
                // A delete request from a row: arg1 carries the alarm index.
                case CommonInfo.DELETE_BUS_CUST_ALARM: {
                    int nIdx = msg.arg1;
                    KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM(sGroupCd, sCustId, nIdx);
                    break;
                }
                case CommonInfo.KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM: {
                    mServerRetryCount = 0;
                    progressDismiss();
                    // After a delete, the whole screen is reloaded so the list and switches match
                    // the server again.
                    KIDSLOVE_S_RENEWAL_BUS_CUST_OPTION(sGroupCd, sCustId);
                    break;
                }
                // All three failure codes share one path. PARAMETER_ERROR only picks a different
                // message, and msg.obj is expected to be the ParamData of the failed request so it
                // can be sent again.
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR: {
                    // Failures that arrive while a retry alert is already pending are ignored, so
                    // only one alert is shown.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;

                        String serverErrorMsg = "\uc11c\ubc84 \uc811\uc18d\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4.\n\ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";

                        if (msg.what == CommonInfo.PARAMETER_ERROR)
                            serverErrorMsg = "\uc11c\ubc84 \uc811\uc18d\uc5d0 \uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4[P].\n\ub2e4\uc2dc \uc2dc\ub3c4\ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?";

                        serverConnectError(serverErrorMsg, (ParamData) msg.obj);
                    }
                    break;
                }
                default: break;
            }
        }
    };

    /**
     * mServerRetryCount counts silent retries since the last success. serverErrAlertShow is true
     * while a failure is being handled or its dialog is open.
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;

    private void serverConnectError(String msg, final ParamData paramData) {
        try {
            // Below StaticObj.SERVER_RETRY_MAX_COUNT, the request is resent after 1000 ms without
            // asking. The flag is cleared so the next failure can come back here.
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter check drops the retry if a success reset the count during
                        // the delay.
                        if (mServerRetryCount > 0) new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                    }
                }, 1000);

                return;
            }

            // With retries used up, the counter is reset and the dialog hidden before asking the
            // user.
            mServerRetryCount = 0;
            progressDismiss();

            new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton("\uc608", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    serverErrAlertShow = false;
                    progressShow();
                    // The positive button sets this shared StaticObj flag, shows progress again
                    // and resends the same ParamData. The negative button and cancel only clear
                    // the alert flag, so nothing is resent.
                    StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                    new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                }
            }).setNegativeButton("\uc544\ub2c8\uc624", new DialogInterface.OnClickListener() {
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
        catch (Exception e) {
        }
    }

    /**
     * Exceptions are swallowed so that dismissing after the window is gone does not crash the
     * reply handling.
     */
    private void progressDismiss() {
        try {
            if( mProgressDialog != null )
                mProgressDialog.dismiss();
        }
        catch (Exception e) {}
    }

    private void progressShow() {
        // Any earlier dialog is dismissed first, so mProgressDialog always refers to the only one
        // shown. A failed show is ignored and the request still goes out.
        progressDismiss();

        try { mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null); }
        catch (Exception e) {}
    }


}
