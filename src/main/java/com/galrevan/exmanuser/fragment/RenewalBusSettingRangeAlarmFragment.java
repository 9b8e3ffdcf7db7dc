/*
 * Edits one bus arrival-range alarm. It reads the alarm's saved values from the fragment arguments
 * and shows them as radius text, a whole-day or from–to time choice and seven day toggles, then
 * sends them as one stored-procedure call on save. On creation it requests the car and location
 * lists in a single multi-procedure call. Every server reply and error comes back on mHandler,
 * keyed by msg.what; the handler rebuilds the lists, reports save results or retries failed
 * requests. Choosing the range pops this screen and hands every current value to the hosting
 * activity for the map screen.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.NumberPickerDialog;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the edit state in plain fields. The click handlers change the flags and strings below, the
 * save handler validates them, and the map hand-off copies them.
 */
public class RenewalBusSettingRangeAlarmFragment extends Fragment {
    /**
     * Replaced on each progressShow, which dismisses the previous one first, so at most this one
     * dialog is referenced.
     */
    private MyProgressDialog mProgressDialog;

    private View view;

    private RenewalSubActivity mAct;

    private View back_view;
    private View save_view;
    private TextView save_text;

    private TextView range_text;
    private View range_map_view;

    private Button time_all_btn;
    private Button time_select_btn;
    private TextView time1_text;
    private TextView time2_text;

    private TextView week1_text;
    private TextView week2_text;
    private TextView week3_text;
    private TextView week4_text;
    private TextView week5_text;
    private TextView week6_text;
    private TextView week7_text;

    /**
     * Rebuilt from the first result set of the list request and cleared before each fill, so a
     * repeated reply does not duplicate rows.
     */
    private ArrayList<RenewalBusCarItem>mCarArr = new ArrayList<>();
    /**
     * Rebuilt from the second result set and handed to the map screen. It stays empty until the
     * list reply has arrived, so an early tap on the range passes an empty list.
     */
    private ArrayList<RenewalBusLocationItem>mLocationArr = new ArrayList<>();

    public RenewalBusSettingRangeAlarmFragment() {
        // With setRetainInstance(true), the instance and its fields survive a configuration change
        // while the view is rebuilt. In that case onCreate, with its argument reading and list
        // request, is not run again, but onCreateView and initValue are.
        setRetainInstance(true);
    }

    private String  sGroupCd = "";
    private String  sCustId = "";

    /**
     * Location index as a decimal string. Empty means none is chosen yet, and save then sends 0
     * for it.
     */
    private String  sSelectLocationIdx = "";
    private String  sSelectRangeName = "";
    private String  sSelectLocationLatitude = "";
    private String  sSelectLocationLongitude = "";

    /**
     * Car index that is actually sent or handed on: 0 when all cars are selected, otherwise
     * nSelectCarIndex. Save and saveTempData derive it; it is not read from the arguments.
     */
    private int     nCarIndex = 0;
    /**
     * Set by initValue from nSelectCarIndex == 0; no control on this screen changes it.
     */
    private boolean bCarAllSelect = true;

    private String  sSelectCarName = "";
    private int     nSelectCarIndex = 0;

    /**
     * Comma-separated day codes from the arguments, such as "2,3,4"; initValue parses them into
     * the bWeek flags.
     */
    private String sSelectWeeks = "";
    private boolean bWeek1 = false;
    private boolean bWeek2 = false;
    private boolean bWeek3 = false;
    private boolean bWeek4 = false;
    private boolean bWeek5 = false;
    private boolean bWeek6 = false;
    private boolean bWeek7 = false;

    /**
     * 0 means the alarm covers the whole day and 1 means the start–end window. Save recomputes it
     * from bTimeAllSelect.
     */
    private int nTimeIndex = 0;
    private boolean bTimeAllSelect = true;
    /**
     * Kept as "HH:MM" text, as the pickers write it. initValue only parses values that are exactly
     * five characters and contain a colon.
     */
    private String sSelectTimeStart = "";
    private String sSelectTimeEnd = "";
    /**
     * Hours are 0–23 as the picker gives them. They are used both to label the time and to seed
     * the picker's initial position.
     */
    private int nStartHourValue = 0;
    private int nStartMinuteValue = 0;
    private int nEndHourValue = 0;
    private int nEndMinuteValue = 0;
    /**
     * Sent unchanged with the save request and handed to the map screen as text.
     */
    private int nAlarmIndex = 0;

    private EditText mReangeCreateName;

    /**
     * "NEW" or whatever the caller passed. It selects the wording of the result toasts and is
     * passed on to the map screen.
     */
    private String sMode = "";

    /**
     * Day codes built by saveTempData for the map hand-off, in the same order and format as the
     * save request.
     */
    private String sTmpWeeks = "";

    /**
     * mSelectYN gates saving: "N" blocks it with a prompt, and only "Y" sends the request.
     */
    private String mDeviceType = "", mUserAlarmName = "", mSelectYN = "N";
    /**
     * Radius in metres from the arguments. A value above 0 is shown as the range text; otherwise
     * the text prompts the user to set the range.
     */
    private int mRadius = 0;

    /**
     * Passed through unchanged to the map screen.
     */
    private ArrayList<String> mInitLocation = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("KidsLoveParents", "RenewalBusSettingRangeAlarmFragment onCreate");

        Bundle data = getArguments();
        // getArguments() must supply every key read below. car_index, time_index and alarm_index
        // must parse as integers, or Integer.parseInt throws and creation fails.
        sGroupCd = data.getString("groupCd");
        sCustId = data.getString("custId");
        sMode = data.getString("mode");
        // When Util.nvl of the mode yields an empty string, the alarm is treated as new.
        if (Util.nvl(sMode).equals("")) {
            sMode = "NEW";
        }

        bWeek1 = false;
        bWeek2 = false;
        bWeek3 = false;
        bWeek4 = false;
        bWeek5 = false;
        bWeek6 = false;
        bWeek7 = false;

        nCarIndex = 0;
        nTimeIndex = 0;
        nAlarmIndex = 0;

        // The indexes arrive as strings because the map hand-off passes them as text (nCarIndex+""
        // and so on).
        nSelectCarIndex = Integer.parseInt(data.getString("car_index"));
        sSelectCarName = data.getString("car_name");
        sSelectWeeks = data.getString("weeks");
        nTimeIndex = Integer.parseInt(data.getString("time_index"));
        sSelectTimeStart = data.getString("time_start");
        sSelectTimeEnd = data.getString("time_end");
        nAlarmIndex = Integer.parseInt(data.getString("alarm_index"));
        sSelectLocationIdx = data.getString("location_idx");
        sSelectRangeName = data.getString("location_name");
        sSelectLocationLatitude = data.getString("location_latitude");
        sSelectLocationLongitude = data.getString("location_longitude");

        // Radius is the only numeric argument read with getInt instead of being parsed from a
        // string; a missing key yields 0.
        mDeviceType = data.getString("deviceType");//저장값 참조
        mUserAlarmName = data.getString("user_alarm_name");//저장값 참조
        mRadius = data.getInt("radius");//저장값 참조
        mSelectYN = data.getString("selectYN");//저장값 참조
        mInitLocation = data.getStringArrayList("initLocation");//저장값 참조

        //새로 생성하는 경우 월~금을 기본으로 선택한다.
        if(sSelectLocationIdx.equals("") && nSelectCarIndex == 0 && nTimeIndex == 0 && sSelectWeeks.equals("")){
            // The alarm counts as new when location, car index, time index and days are all empty
            // or zero, independent of sMode. Codes 2 to 6 are then preselected, and initValue adds
            // nothing because sSelectWeeks is empty.
            bWeek1 = false;
            bWeek2 = true;
            bWeek3 = true;
            bWeek4 = true;
            bWeek5 = true;
            bWeek6 = true;
            bWeek7 = false;
        }
        /*********************************************************************
         * 웹서버 연결
         *********************************************************************/

        /* 차량 : 위치 리스트 불러오기 */
        KIDSLOVE_S_RENEWAL_BUS_LIST(sGroupCd, sCustId);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("KidsLoveParents", "RenewalBusSettingRangeAlarmFragment onCreateView");

        // mAct stays null when the host is another activity; tapping the range then pops this
        // screen without opening the map.
        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity)getActivity();
        }

        view = inflater.inflate(R.layout.renewal_bus_setting_range_alarm_fragment, container, false);

        back_view  = view.findViewById(R.id.back_view);
        save_view = view.findViewById(R.id.save_view);
        save_text  = view.findViewById(R.id.save_text);

        range_text = view.findViewById(R.id.range_text);
        range_map_view = view.findViewById(R.id.range_map_view);

        time_all_btn = view.findViewById(R.id.bus_alarm_time_all_btn);
        time_select_btn = view.findViewById(R.id.bus_alarm_time_select_btn);
        time1_text = view.findViewById(R.id.bus_alarm_time1_text);
        time2_text = view.findViewById(R.id.bus_alarm_time2_text);

        week1_text = view.findViewById(R.id.bus_alarm_week1_text);
        week2_text = view.findViewById(R.id.bus_alarm_week2_text);
        week3_text = view.findViewById(R.id.bus_alarm_week3_text);
        week4_text = view.findViewById(R.id.bus_alarm_week4_text);
        week5_text = view.findViewById(R.id.bus_alarm_week5_text);
        week6_text = view.findViewById(R.id.bus_alarm_week6_text);
        week7_text = view.findViewById(R.id.bus_alarm_week7_text);
        mReangeCreateName=view.findViewById(R.id.range_create_name);

        // initValue runs on every view creation, including the rebuild of a retained instance. It
        // must follow the lookups above because it writes to those views.
        initValue();

        // 클릭 리스너 등록
        setOnClickEvent();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("KidsLoveParents", "RenewalBusSettingAlarmFragment onActivityCreated");
    }

    /**
     * Copies the field state into the views: radius text, whole-day or window radio, time labels
     * and day backgrounds. It only ever sets week flags to true from sSelectWeeks and never clears
     * them, so defaults set in onCreate remain alongside the parsed codes.
     */
    private void initValue() {

        //화면 데이터 설정 : 반경, 시간, 요일
        if (mRadius > 0) {
            range_text.setText("반경 " + mRadius + "m");
        } else {
            range_text.setText("도착 알림 범위를 설정하세요.");
        }

        if (nSelectCarIndex == 0) {
            bCarAllSelect = true;
        } else {
            bCarAllSelect = false;
        }

        if (nTimeIndex == 0) {
            bTimeAllSelect = true;
            time_all_btn.setBackgroundResource(R.drawable.bl_radio_on);
            time_select_btn.setBackgroundResource(R.drawable.bl_radio_off);

        } else {
            bTimeAllSelect = false;

            //시간 설정
            if (sSelectTimeStart.length() == 5 && sSelectTimeStart.contains(":")) {
                // With "08:30", substring(0, 2) gives 8 and substring(3, 5) gives 30. A string of
                // any other shape leaves the previous hour and minute, which are 0 on the first
                // run.
                nStartHourValue = Integer.parseInt(sSelectTimeStart.substring(0, 2));
                nStartMinuteValue = Integer.parseInt(sSelectTimeStart.substring(3, 5));
            }
            if (sSelectTimeEnd.length() == 5 && sSelectTimeEnd.contains(":")) {
                nEndHourValue = Integer.parseInt(sSelectTimeEnd.substring(0, 2));
                nEndMinuteValue = Integer.parseInt(sSelectTimeEnd.substring(3, 5));
            }

            time_all_btn.setBackgroundResource(R.drawable.bl_radio_off);
            time_select_btn.setBackgroundResource(R.drawable.bl_radio_on);
        }

        //요일 설정
        Log.v("test", "sSelectWeeks = "+sSelectWeeks);
        // Appending a comma makes a single code such as "5" contain one, so the split below still
        // runs. "2,3" becomes "2,3," and splits into "2" and "3", because split drops trailing
        // empty strings. A second run appends another comma, which split also drops.
        if (sSelectWeeks.length() >= 1) {
            sSelectWeeks += ",";
        }
        if (sSelectWeeks.contains(",")) {
            String[] weeks = sSelectWeeks.split("[,]");

            // Codes other than 1–7 are ignored, and a code that appears twice just sets its flag
            // again.
            for (int ii=0; ii<weeks.length; ii++) {

                if (weeks[ii].equals("2")) {
                    bWeek2 = true;
                } else if (weeks[ii].equals("3")) {
                    bWeek3 = true;
                } else if (weeks[ii].equals("4")) {
                    bWeek4 = true;
                } else if (weeks[ii].equals("5")) {
                    bWeek5 = true;
                } else if (weeks[ii].equals("6")) {
                    bWeek6 = true;
                } else if (weeks[ii].equals("7")) {
                    bWeek7 = true;
                } else if (weeks[ii].equals("1")) {
                    bWeek1 = true;
                }
            }
        }

        //시간 값 표시
        if (bTimeAllSelect) {
            time1_text.setText("  시간설정");
            time2_text.setText("  시간설정");

        } else {
            //시 분 설정
            if (nStartHourValue == 12) {
                // Hours from 12 upward are shown as afternoon, 12 itself unchanged and later hours
                // with 12 subtracted, so 13:30 shows as 오후 01:30. Hours below 12 are shown
                // unchanged as morning.
                time1_text.setText(String.format("오후 %02d:%02d", nStartHourValue, nStartMinuteValue));
            } else if (nStartHourValue > 12) {
                time1_text.setText(String.format("오후 %02d:%02d", nStartHourValue - 12, nStartMinuteValue));
            } else if (nStartHourValue < 12) {
                time1_text.setText(String.format("오전 %02d:%02d", nStartHourValue, nStartMinuteValue));
            }

            //시 분 설정
            if (nEndHourValue == 12) {
                time2_text.setText(String.format("오후 %02d:%02d", nEndHourValue, nEndMinuteValue));
            } else if (nEndHourValue > 12) {
                time2_text.setText(String.format("오후 %02d:%02d", nEndHourValue - 12, nEndMinuteValue));
            } else if (nEndHourValue < 12) {
                time2_text.setText(String.format("오전 %02d:%02d", nEndHourValue, nEndMinuteValue));
            }
        }

        // submit_btn1 marks a selected day and submit_btn2 an unselected one; the toggle handlers
        // use the same pairing.
        if (bWeek1) {
            week1_text.setBackgroundResource(R.drawable.submit_btn1);
        } else {
            week1_text.setBackgroundResource(R.drawable.submit_btn2);
        }
        if (bWeek2) {
            week2_text.setBackgroundResource(R.drawable.submit_btn1);
        } else {
            week2_text.setBackgroundResource(R.drawable.submit_btn2);
        }
        if (bWeek3) {
            week3_text.setBackgroundResource(R.drawable.submit_btn1);
        } else {
            week3_text.setBackgroundResource(R.drawable.submit_btn2);
        }
        if (bWeek4) {
            week4_text.setBackgroundResource(R.drawable.submit_btn1);
        } else {
            week4_text.setBackgroundResource(R.drawable.submit_btn2);
        }
        if (bWeek5) {
            week5_text.setBackgroundResource(R.drawable.submit_btn1);
        } else {
            week5_text.setBackgroundResource(R.drawable.submit_btn2);
        }
        if (bWeek6) {
            week6_text.setBackgroundResource(R.drawable.submit_btn1);
        } else {
            week6_text.setBackgroundResource(R.drawable.submit_btn2);
        }
        if (bWeek7) {
            week7_text.setBackgroundResource(R.drawable.submit_btn1);
            // Only day 7 also switches its text colour, white when selected and the main colour
            // otherwise, both here and in its toggle handler.
            week7_text.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            week7_text.setBackgroundResource(R.drawable.submit_btn2);
            week7_text.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    /**
     * Attaches one listener per control. The handlers change the shared fields directly, so save
     * and the map hand-off read whatever values the last taps left.
     */
    private void setOnClickEvent() {
        back_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Leaves without sending anything to the server.
                getFragmentManager().popBackStack();
            }
        });

        save_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // The typed name is copied into mUserAlarmName before validation so that the value
                // sent matches the text field.
                mUserAlarmName=mReangeCreateName.getText().toString();
                //설정값 저장
                if(mSelectYN.equals("N")){
                    // Only "N" is rejected here. Further down, the request is sent only when
                    // mSelectYN is exactly "Y", so any other value passes these checks but sends
                    // nothing.
                    Toast.makeText(getContext(), "도착 알림 범위를 설정하세요.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The checks run in order: at least one day, a non-empty name, then the name test.
                // The first failure shows a toast and returns. The name is rejected whenever
                // Util.XSSconvStr returns a non-empty string for it.
                if(!(bWeek1 || bWeek2 || bWeek3 || bWeek4 || bWeek5 || bWeek6 || bWeek7)){
                    Toast.makeText(getContext(), "요일을 선택해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }else if(mReangeCreateName.getText().toString().equals("")){
                    Toast.makeText(getContext(), "도착 알림 받을 명칭을 입력해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }else if(!Util.XSSconvStr(mReangeCreateName.getText().toString()).equals("")){
                    Toast.makeText(getContext(), "입력하신 명칭에 특수 문자가 포함되어 있습니다.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A non-empty index must be a decimal integer; an empty one is sent as 0.
                int nLocationIdx = 0;
                if (!sSelectLocationIdx.equals("")) {
                    nLocationIdx = Integer.parseInt(sSelectLocationIdx);
                }

                //반복 주기
                String sWeeks = "";

                // Codes are appended for days 2 to 7 and then 1. Selecting days 2, 3 and 1 gives
                // "2,3,1," and, after trimming, "2,3,1".
                if (bWeek2) { sWeeks = sWeeks + "2,"; }
                if (bWeek3) { sWeeks = sWeeks + "3,"; }
                if (bWeek4) { sWeeks = sWeeks + "4,"; }
                if (bWeek5) { sWeeks = sWeeks + "5,"; }
                if (bWeek6) { sWeeks = sWeeks + "6,"; }
                if (bWeek7) { sWeeks = sWeeks + "7,"; }
                if (bWeek1) { sWeeks = sWeeks + "1,"; }

                // The day check above guarantees at least one code, so this step always removes
                // the trailing comma.
                if (sWeeks.length() >= 2) {
                    sWeeks = sWeeks.substring(0, sWeeks.length() - 1);
                }


                //차량 설정 - 0:전체차량, 그 외:선택차량
                if (bCarAllSelect) {
                    nCarIndex = 0;

                } else {
                    nCarIndex = nSelectCarIndex;
                }


                //시간
                int nSTime;
                int nETime;
                String sTimeStart;
                String sTimeEnd;

                // When the whole day is chosen, the stored start and end strings stay in the
                // fields, but empty strings are sent.
                if (bTimeAllSelect) {
                    nTimeIndex = 0;
                    sTimeStart = "";
                    sTimeEnd = "";

                } else {
                    nTimeIndex = 1;

                    // A start or end shorter than "HH:MM", such as the initial empty string,
                    // blocks saving until that value comes from the arguments or a picker.
                    if (sSelectTimeStart.length() < 5) {
                        Toast.makeText(getContext(), "시작시간을 설정해주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (sSelectTimeEnd.length() < 5) {
                        Toast.makeText(getContext(), "종료시간을 설정해주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    try {
                        // Removing the colon turns "08:30" into 830 and "17:00" into 1700, so
                        // comparing the integers compares the times. An unparsable value counts as
                        // 0.
                        nSTime = Integer.parseInt(sSelectTimeStart.replace(":", ""));
                    } catch (Exception e) {
                        nSTime = 0;
                    }

                    try {
                        nETime = Integer.parseInt(sSelectTimeEnd.replace(":", ""));
                    } catch (Exception e) {
                        nETime = 0;
                    }

                    // Equal start and end pass; only a start later than the end is refused. For
                    // example, 18:00 to 09:30 gives 1800 > 930 and is refused.
                    if (nSTime > nETime) {
                        Toast.makeText(getContext(), "시간설정의 시작시간을 종료시간보다 작게 선택해주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    sTimeStart = sSelectTimeStart;
                    sTimeEnd = sSelectTimeEnd;
                }

                //서버로 데이터 보내기
                if(mSelectYN.equals("Y")){//범위를 설정한 경우에만 서버에 저장
                    //알람 설정 업데이트
                    KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM(sGroupCd, sCustId, nAlarmIndex, nLocationIdx,
                            nCarIndex, sWeeks, nTimeIndex, sTimeStart, sTimeEnd, "R",
                            sSelectLocationLatitude, sSelectLocationLongitude, mRadius, mUserAlarmName);
                }
            }
        });

        range_map_view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The name is captured, and saveTempData recomputes the days, car index and time
                // index before navigating, because the activity receives copies of these fields.
                // This screen is popped first, then the map screen is opened.
                mUserAlarmName=mReangeCreateName.getText().toString();
                //이 Fragment 저장하고...
                saveTempData();
                //이 Fragment에서 빠져나감
                getFragmentManager().popBackStack();

                //지도 Fragment로 이동
                if (mAct != null) {
                    // The argument order must match goRenewalBusRangeFragment's parameters.
                    // Indexes are passed as strings and radius as an int, the same types onCreate
                    // expects for those keys.
                    mAct.goRenewalBusRangeFragment(sGroupCd, sCustId, mLocationArr, sMode, nCarIndex+"",
                            sSelectCarName, sTmpWeeks, nTimeIndex+"", sSelectTimeStart,
                            sSelectTimeEnd, nAlarmIndex+"", sSelectLocationIdx, sSelectRangeName,
                            sSelectLocationLatitude, sSelectLocationLongitude, mDeviceType, mRadius, mUserAlarmName,
                            mInitLocation);//저장값을 지도 Fragment를 거쳐가도록 전달.
                }

            }
        });

        // Selects the whole-day option. The time labels keep their last text and the chosen times
        // stay stored, but save then sends empty times with time index 0.
        time_all_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                bTimeAllSelect = true;

                if (bTimeAllSelect) {
                    time_all_btn.setBackgroundResource(R.drawable.bl_radio_on);
                    time_select_btn.setBackgroundResource(R.drawable.bl_radio_off);
                } else {
                    time_all_btn.setBackgroundResource(R.drawable.bl_radio_off);
                    time_select_btn.setBackgroundResource(R.drawable.bl_radio_on);
                }
            }
        });

        // Selects the time window without choosing times. Saving then requires start and end
        // strings of at least five characters, from the arguments or the pickers.
        time_select_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bTimeAllSelect = false;

                if (bTimeAllSelect) {
                    time_all_btn.setBackgroundResource(R.drawable.bl_radio_on);
                    time_select_btn.setBackgroundResource(R.drawable.bl_radio_off);
                } else {
                    time_all_btn.setBackgroundResource(R.drawable.bl_radio_off);
                    time_select_btn.setBackgroundResource(R.drawable.bl_radio_on);
                }
            }
        });

        time1_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The picker opens at the stored start hour and minute, which are 0:00 for a new
                // alarm. Its callback writes the label, the string and the numbers together so
                // they stay in step.
                NumberPickerDialog picker = new NumberPickerDialog(getActivity(), "시간",
                        new NumberPickerDialog.OnTimeSetListener() {

                            @Override
                            public void onDateSet(int nHour, int nMinute) {

                                //시 분 설정
                                if (nHour == 12) {
                                    time1_text.setText(String.format("오후 %02d:%02d", nHour, nMinute));
                                } else if (nHour > 12) {
                                    time1_text.setText(String.format("오후 %02d:%02d", nHour - 12, nMinute));
                                } else if (nHour < 12) {
                                    time1_text.setText(String.format("오전 %02d:%02d", nHour, nMinute));
                                }

                                // Stored zero-padded: hour 9 and minute 5 become "09:05", the
                                // five-character form that both initValue and save require.
                                sSelectTimeStart = String.format("%02d:%02d", nHour, nMinute);
                                nStartHourValue = nHour;
                                nStartMinuteValue = nMinute;

                                // Picking a time also switches the radio to the time window.
                                bTimeAllSelect = false;

                                if (bTimeAllSelect) {
                                    time_all_btn.setBackgroundResource(R.drawable.bl_radio_on);
                                    time_select_btn.setBackgroundResource(R.drawable.bl_radio_off);
                                } else {
                                    time_all_btn.setBackgroundResource(R.drawable.bl_radio_off);
                                    time_select_btn.setBackgroundResource(R.drawable.bl_radio_on);
                                }
                            }
                        }, nStartHourValue, nStartMinuteValue);

                picker.show();
            }
        });

        time2_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                NumberPickerDialog picker = new NumberPickerDialog(getActivity(), "시간",
                        new NumberPickerDialog.OnTimeSetListener() {

                            @Override
                            public void onDateSet(int nHour, int nMinute) {

                                //시 분 설정
                                if (nHour == 12) {
                                    time2_text.setText(String.format("오후 %02d:%02d", nHour, nMinute));
                                } else if (nHour > 12) {
                                    time2_text.setText(String.format("오후 %02d:%02d", nHour - 12, nMinute));
                                } else if (nHour < 12) {
                                    time2_text.setText(String.format("오전 %02d:%02d", nHour, nMinute));
                                }

                                // Same format as the start time; save compares the two after
                                // removing the colon.
                                sSelectTimeEnd = String.format("%02d:%02d", nHour, nMinute);
                                nEndHourValue = nHour;
                                nEndMinuteValue = nMinute;

                                bTimeAllSelect = false;

                                if (bTimeAllSelect) {
                                    time_all_btn.setBackgroundResource(R.drawable.bl_radio_on);
                                    time_select_btn.setBackgroundResource(R.drawable.bl_radio_off);
                                } else {
                                    time_all_btn.setBackgroundResource(R.drawable.bl_radio_off);
                                    time_select_btn.setBackgroundResource(R.drawable.bl_radio_on);
                                }
                            }
                        }, nEndHourValue, nEndMinuteValue);

                picker.show();
            }
        });

        week1_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each day label toggles its own flag and background. Day indexes 1–7 map straight
                // to the codes "1"–"7" in the stored string.
                bWeek1 = !bWeek1;

                if (bWeek1) {
                    week1_text.setBackgroundResource(R.drawable.submit_btn1);
                } else {
                    week1_text.setBackgroundResource(R.drawable.submit_btn2);
                }
            }
        });

        week2_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bWeek2 = !bWeek2;

                if (bWeek2) {
                    week2_text.setBackgroundResource(R.drawable.submit_btn1);
                } else {
                    week2_text.setBackgroundResource(R.drawable.submit_btn2);
                }
            }
        });

        week3_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bWeek3 = !bWeek3;

                if (bWeek3) {
                    week3_text.setBackgroundResource(R.drawable.submit_btn1);
                } else {
                    week3_text.setBackgroundResource(R.drawable.submit_btn2);
                }
            }
        });

        week4_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bWeek4 = !bWeek4;

                if (bWeek4) {
                    week4_text.setBackgroundResource(R.drawable.submit_btn1);
                } else {
                    week4_text.setBackgroundResource(R.drawable.submit_btn2);
                }
            }
        });

        week5_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bWeek5 = !bWeek5;

                if (bWeek5) {
                    week5_text.setBackgroundResource(R.drawable.submit_btn1);
                } else {
                    week5_text.setBackgroundResource(R.drawable.submit_btn2);
                }
            }
        });

        week6_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bWeek6 = !bWeek6;

                if (bWeek6) {
                    week6_text.setBackgroundResource(R.drawable.submit_btn1);
                } else {
                    week6_text.setBackgroundResource(R.drawable.submit_btn2);
                }
            }
        });

        week7_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                bWeek7 = !bWeek7;

                if (bWeek7) {
                    week7_text.setBackgroundResource(R.drawable.submit_btn1);
                    week7_text.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    week7_text.setBackgroundResource(R.drawable.submit_btn2);
                    week7_text.setTextColor(getResources().getColor(R.color.main_color));
                }
            }
        });
    }

    /**
     * Prepares the fields copied to the map screen: day codes in the save format, car index 0 or
     * the selected index, and time index 0 or 1. Unlike save, it does not validate, so an empty
     * day set gives an empty string.
     */
    private void saveTempData() {
        sTmpWeeks = "";

        if (bWeek2) { sTmpWeeks = sTmpWeeks + "2,"; }
        if (bWeek3) { sTmpWeeks = sTmpWeeks + "3,"; }
        if (bWeek4) { sTmpWeeks = sTmpWeeks + "4,"; }
        if (bWeek5) { sTmpWeeks = sTmpWeeks + "5,"; }
        if (bWeek6) { sTmpWeeks = sTmpWeeks + "6,"; }
        if (bWeek7) { sTmpWeeks = sTmpWeeks + "7,"; }
        if (bWeek1) { sTmpWeeks = sTmpWeeks + "1,"; }

        // Trimming is skipped only when no day is selected and the string is empty.
        if (sTmpWeeks.length() >= 2) {
            sTmpWeeks = sTmpWeeks.substring(0, sTmpWeeks.length() - 1);
        }

        if (bCarAllSelect) {
            nCarIndex = 0;
        } else {
            nCarIndex = nSelectCarIndex;
        }

        if (bTimeAllSelect) {
            nTimeIndex = 0;
        } else {
            nTimeIndex = 1;
        }
    }

    /***********************************************************************
     * 알람 설정 추가/수정 : dbo.KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM_V3
     ***********************************************************************/
    private void KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM(String groupCd, String custId, int nAlarmIndex, int nLocationIdx,
       int nCarIndex, String sWeeks, int timeType, String sTimeStart, String sTimeEnd, String sAlarmType,
       String Latitude, String Longitude, int Radius, String CustAlarmName) {
        // The stored procedure's parameters are positional. The order is group, customer, alarm
        // type, alarm index, location index, car index, day codes, time type, start, end,
        // latitude, longitude, radius, name, then an empty string and the label below.
        progressShow();

        ArrayList paramArr = new ArrayList();
        paramArr.add(groupCd);
        paramArr.add(custId);
        paramArr.add(sAlarmType);
        paramArr.add(nAlarmIndex + "");
        paramArr.add(nLocationIdx + "");
        paramArr.add(nCarIndex + "");
        paramArr.add(sWeeks);
        paramArr.add(timeType + "");
        paramArr.add(sTimeStart);
        paramArr.add(sTimeEnd);
        paramArr.add(Latitude);
        paramArr.add(Longitude);
        paramArr.add(Radius+"");
        paramArr.add(CustAlarmName);
        paramArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM_V3");
        // The return flag comes back as msg.what, so this result is handled by case
        // KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM. Single-procedure requests in this class use return
        // type 902, and the multi-procedure request uses 903.
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(paramArr);

        // Added to paramArr after setParamArr, so in this list it follows the empty string. The
        // delete and list requests put the label before the empty string.
        paramArr.add("cust alarm insert/update");//sql query text
        // Only the constructor is called. The outcome reaches mHandler with msg.what set to the
        // return flag, and the handler reads msg.arg1 == 1 as success.
        HttpClientRequest_RX httpRequest = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }


    /**
     * Sends a delete for one alarm index. The result arrives as case
     * KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM, and on success the screen closes.
     */
    private void KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM(String sGroupCode, String sCustId, int alarm_idx) {
        progressShow();

        ArrayList paramArr = new ArrayList();
        paramArr.add(sGroupCode);
        paramArr.add(sCustId);
        paramArr.add(alarm_idx+"");
        // Positional parameters: group, customer, alarm index, label, empty string.
        paramArr.add("cust alarm delete");
        paramArr.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        paramData.setParamArr(paramArr);

        HttpClientRequest_RX httpRequest = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /***********************************************************************
     * 다중 프로시저 요청 : 여러 프로시저의 실행을 한번에 요청한다.
     * 결과는 프로시저 개수만큼의 리스트로 수신된다.
     * 1. dbo.KIDSLOVE_S_RENEWAL_BUS_CAR_LIST_V3 : 차량 목록
     * 2. dbo.KIDSLOVE_S_RENEWAL_BUS_LOCATION_LIST_V2 : 위치 목록
     ***********************************************************************/
    private void KIDSLOVE_S_RENEWAL_BUS_LIST(String aGroupCd, String aCustId) {
        // Sent from onCreate, before the view exists. The reply calls setLocationList, which
        // writes range_text, so it relies on onCreateView having run by the time the main-thread
        // handler processes the result.
        progressShow();

        /* 2개의 프로시저 데이터를 가져오도록 설정 */
        ArrayList<String> callingSpArr = new ArrayList<String>();
        // The order of these names fixes the order of the result sets; the handler reads index 0
        // as cars and index 1 as locations.
        callingSpArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_CAR_LIST_V3");//버스-차량 목록 가져오기 프로시저
        callingSpArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_LOCATION_LIST_V2");//버스-위치 목록 가져오기 프로시저

        /* 리턴 필드 갯수 집합 */
        ArrayList<Integer> callingSpFieldCountArr = new ArrayList<>();
        // 7 and 5 match the number of column keys read by setCarList and setLocationList
        // respectively.
        callingSpFieldCountArr.add(7);
        callingSpFieldCountArr.add(5);

        /* 파라미터 리턴 필드 개수 */
        ArrayList<Integer> callingSpOutputCountArr = new ArrayList<>();
        // Neither procedure is expected to return output parameters.
        callingSpOutputCountArr.add(0);
        callingSpOutputCountArr.add(0);

        /* 파라미터를 나눠서 사용하기 위해 배열 사용함 */
        ArrayList<ArrayList<String>> htmlParamArr = new ArrayList<ArrayList<String>>();

        /* storprocedure에 넘겨줄 파라미터 저장 */
        //CAR SP
        ArrayList<String> paramCar = new ArrayList<String>();
        // Each inner list holds one procedure's parameters, in the same order as callingSpArr.
        paramCar.add(aGroupCd);
        paramCar.add(aCustId);
        paramCar.add("bus car list");//sql query text
        paramCar.add("");
        htmlParamArr.add(paramCar);

        //LOCATION SP
        ArrayList<String> paramLocation = new ArrayList<String>();
        paramLocation.add(aGroupCd);
        paramLocation.add(aCustId);
        paramLocation.add("bus location list");//sql query text
        paramLocation.add("");
        htmlParamArr.add(paramLocation);

        ParamData paramData = new ParamData();
        // One return flag covers both result sets, so the handler's car-list case receives the
        // combined reply.
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_CAR_LIST);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        paramData.setMultiSpArr(callingSpArr);//여러개의 프로시저
        paramData.setMultiParamArr(htmlParamArr);//각 프로시저 당 사용될 파라미터들 값 저장
        paramData.setMultiFieldCountArr(callingSpFieldCountArr);//각 프로시저 당 리턴 필드 갯수 저장
        paramData.setMultiOutputCountArr(callingSpOutputCountArr);//각 프로시저 별 리턴 갯수 저장

        HttpClientRequest_RX httpRequest = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }


    /* 차량 리스트 생성 */
    private void setCarList(ArrayList<HashMap<String, String>> arr) {
        // Each row is a map from column name to value; a missing key passes null to that setter.
        mCarArr.clear();

        for (int ii=0; ii<arr.size(); ii++) {
            RenewalBusCarItem item = new RenewalBusCarItem();

            item.setsIdx(arr.get(ii).get("c_ref"));
            item.setsCarName(arr.get(ii).get("car_name"));
            item.setsCarNum(arr.get(ii).get("car_num"));
            item.setsDeviceType(arr.get(ii).get("device_type"));
            item.setsState(arr.get(ii).get("state"));
            item.setsDriveAllow(arr.get(ii).get("drive_allow"));
            item.setsChildOn(arr.get(ii).get("child_on"));

            mCarArr.add(item);
        }
    }

    /* 위치 리스트 생성 */
    private void setLocationList(ArrayList<HashMap<String, String>> arr) {
        mLocationArr.clear();

        for (int ii=0; ii<arr.size(); ii++) {
            RenewalBusLocationItem item = new RenewalBusLocationItem();
            item.setsIdx(arr.get(ii).get("idx"));
            item.setsLocationName(arr.get(ii).get("location_name"));
            item.setsLatitude(arr.get(ii).get("latitude"));
            item.setsLongitude(arr.get(ii).get("longitude"));
            item.setsLocationType(arr.get(ii).get("location_type"));

            mLocationArr.add(item);
        }

        //반경 표시
        if (mRadius <= 0) {
            // Rewrites the radius text after the reply using the same rule as initValue: a radius
            // above 0 is shown in metres.
            range_text.setText("도착 알림 범위를 설정하세요.");
        } else {
            range_text.setText("반경 " + mRadius + "m");
        }
    }

    /**
     * Handles timeout, parameter and connection errors using the failed request's ParamData. Below
     * SERVER_RETRY_MAX_COUNT it resends silently after one second. At the limit it resets the
     * counter and asks the user whether to retry.
     */
    private void serverConnectError(final String sMsg, final ParamData paramData) {
        // Any exception, for example when the fragment has no activity for the dialog, is caught
        // and dropped, and then no retry or dialog happens.
        try {
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                // Clearing the flag lets the next error message from the automatic retry reach
                // this method again.
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If a successful reply resets the counter to 0 within that second, the
                        // pending resend is skipped.
                        if (mServerRetryCount > 0) {
                            HttpClientRequest_RX httpRequest = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);

                return;

            }

            // Resetting here means a manual retry from the dialog starts a fresh round of
            // automatic retries.
            mServerRetryCount = 0;
            progressDismiss();

            new AlertDialog.Builder(getActivity())
                    .setMessage(sMsg)
                    .setPositiveButton("예", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            serverErrAlertShow = false;
                            progressShow();

                            StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;

                            // Resends the same ParamData, so the reply lands in the same handler
                            // case as the original request.
                            HttpClientRequest_RX httpRequest = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    })
                    .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining or cancelling only clears the flag; the progress dialog
                            // was already dismissed above.
                            serverErrAlertShow = false;
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            serverErrAlertShow = false;
                        }
                    })
                    .show();

        } catch (Exception e) {

        }
    }


    /**
     * Handles a null dialog, and any exception from dismiss is caught.
     */
    private void progressDismiss() {
        try {
            if(mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch(Exception e) {

        }
    }

    /**
     * Called at the start of each request and retry. Dismissing first keeps only one progress
     * dialog open when requests overlap.
     */
    private void progressShow() {
        progressDismiss();

        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch(Exception e) {

        }
    }

    private int mServerRetryCount = 0;
    /**
     * True while an error is being handled or its dialog is open, so further error messages during
     * that time are ignored.
     */
    private boolean serverErrAlertShow = false;
    /**
     * Bound to the main looper, so results and the delayed resends run on the UI thread and may
     * update views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity is gone or finishing are dropped before any
            // view or toast is touched.
            if (getActivity() == null || getActivity().isFinishing()) { return; }

            switch (msg.what) {
                //차량, 위치 리스트 정보 수신
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_CAR_LIST: {
                    // A successful reply resets the retry count, which also cancels any pending
                    // automatic resend.
                    mServerRetryCount = 0;

                    progressDismiss();

                    //멀티 프로시저형식 수신
                    HashMap map = (HashMap) msg.obj;

                    ArrayList resultArr = new ArrayList<>();
                    // rowSet holds one result list per procedure, in callingSpArr order.
                    resultArr.addAll((ArrayList<Object>) map.get("rowSet"));
                    ArrayList<HashMap<String,String>> carlistArr = (ArrayList<HashMap<String,String>>)resultArr.get(0);
                    ArrayList<HashMap<String,String>> locationArr = (ArrayList<HashMap<String,String>>)resultArr.get(1);

                    //차량 리스트 구성
                    setCarList(carlistArr);

                    //위치 리스트 구성
                    setLocationList(locationArr);
                } break;
                //알람 설정 업데이트
                case CommonInfo.KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM: {
                    mServerRetryCount = 0;
                    progressDismiss();

                    // msg.arg1 of 1 means the procedure reported success. Any other value is
                    // treated as failure, and the screen stays open for another try.
                    if (msg.arg1 == 1) {
                        if(sMode.equals("NEW")){

                            Toast.makeText(getContext(), "수동 알람이 설정되었습니다.", Toast.LENGTH_SHORT).show();
                        }else{

                            Toast.makeText(getContext(), "수동 알람이 수정되었습니다.", Toast.LENGTH_SHORT).show();
                        }
                        //fragment stack pop 하면서 원래 화면으로 이동
                        getFragmentManager().popBackStack();
                    } else {
                        if(sMode.equals("NEW")){
                            Toast.makeText(getContext(), "수동 알람설정에 실패했습니다.", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getContext(), "수동 알람수정에 실패했습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } break;
                //알람 설정 삭제
                case CommonInfo.KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM: {
                    mServerRetryCount = 0;
                    progressDismiss();

                    if (msg.arg1 == 1) {
                        Toast.makeText(getContext(), "수동 알람이 삭제되었습니다.", Toast.LENGTH_SHORT).show();

                        //fragment stack pop 하면서 원래 화면으로 이동
                        getFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getContext(), "수동 알람삭제에 실패했습니다.", Toast.LENGTH_SHORT).show();
                    }
                } break;
                //서버 연결 에러
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR: {
                    // Only the first error in a round is handled; others are ignored until a retry
                    // or a dialog button clears the flag.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;

                        //연결 실패 메시지 처리
                        String sOriginMsg;

                        // Only the parameter error gets the [P] marker; timeout and connection
                        // errors share one message.
                        if (msg.what == CommonInfo.PARAMETER_ERROR) {
                            sOriginMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        } else {
                            sOriginMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        }

                        // For these codes msg.obj must hold the failed request's ParamData, which
                        // is resent on retry.
                        serverConnectError(sOriginMsg, (ParamData)msg.obj);
                    }
                } break;
            }
        }
    };

}
