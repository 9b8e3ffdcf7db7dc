/*
 * Runs a screen for creating or editing one manual bus alarm: a stop, all cars or one car, all day
 * or a start–end time, and a set of weekdays. onCreate copies the fragment arguments into fields
 * and asks the server for the car and stop lists in one request. onCreateView binds the views,
 * initValue paints them from the fields, and setOnClickEvent wires handlers that change the same
 * fields. Save, delete and list replies come back to mHandler on the main looper, and save and
 * delete pop the fragment on success. Connection errors are resent automatically a limited number
 * of times, then the user is asked whether to retry.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * A fragment whose shared fields are the single source of state: click handlers write them,
 * initValue reads them to repaint, and save, delete and the map button read them to build requests
 * or navigation arguments.
 */
public class RenewalBusSettingAlarmFragment extends Fragment {
    private View mRoot;
    private RenewalSubActivity mAct;

    private View save_view, delete_view, location_map_view, back_view;
    private Button car_all_btn, car_select_btn, time_all_btn, time_select_btn;
    private TextView car_text, time1_text, time2_text;
    private TextView location_text;
    private TextView week1_text, week2_text, week3_text, week4_text, week5_text, week6_text, week7_text;
    private TextView save_text, delete_text;

    /**
     * Filled only by setCarList from the server reply, so it is empty until that reply arrives;
     * car_text and showCarDialog check its size before offering a choice.
     */
    private ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<>();
    /**
     * Filled only by setLocationList; the map button needs at least one entry here and passes the
     * whole list to the stop-selection screen.
     */
    private ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<>();

    /**
     * Group and customer codes from the arguments; every server request sends them as its first
     * two parameters.
     */
    private String sGroupCd = "";
    private String sCustId = "";
    /**
     * An empty sSelectLocationIdx means no stop is chosen, and save refuses to continue; otherwise
     * it must hold an integer string because save parses it.
     */
    private String sSelectLocationIdx = "";
    private String sSelectLocationName = "";
    private String sSelectLocationLatitude = "";
    private String sSelectLocationLongitude = "";
    /**
     * Car value actually sent to the server: 0 for all cars, otherwise nSelectCarIndex; it is
     * recomputed in save and in saveTempData.
     */
    private int nCarIndex = 0;
    private boolean bCarAllSelect = true;
    private String sSelectCarName = "";
    /**
     * Server c_ref of the chosen car, parsed from the car dialog or the car_index argument; 0
     * means no specific car.
     */
    private int nSelectCarIndex = 0;
    /**
     * Comma-separated day codes from the arguments, such as "2,3,4"; initValue turns them into the
     * bWeek flags and then empties this string.
     */
    private String sSelectWeeks = "";
    /**
     * 0 for all day, 1 for a custom start–end range; onCreate derives bTimeAllSelect from it and
     * save or saveTempData sets it back from that flag.
     */
    private int nTimeIndex = 0;
    private boolean bTimeAllSelect = true;
    /**
     * Times in "HH:mm" form; an empty or shorter string means the time has not been set, which
     * save rejects in custom-range mode.
     */
    private String sSelectTimeStart = "";
    private String sSelectTimeEnd = "";
    /**
     * Hour and minute pairs in 24-hour form, used to seed the pickers and build the 오전/오후 labels;
     * they stay 0 until parsed or picked.
     */
    private int nStartHourValue = 0;
    private int nStartMinuteValue = 0;
    private int nEndHourValue = 0;
    private int nEndMinuteValue = 0;
    /**
     * Server id of the alarm being edited; sent unchanged with save and with delete.
     */
    private int nAlarmIndex = 0;
    // sMode = "NEW" : 새 알람 설정
    // sMode = "EDIT" : 기존 알람 수정
    private String sMode = "";

    /**
     * One flag per day code: bWeekN stands for code N, so bWeek1 is code "1" and bWeek7 is code
     * "7".
     */
    private boolean bWeek1 = false;
    private boolean bWeek2 = false;
    private boolean bWeek3 = false;
    private boolean bWeek4 = false;
    private boolean bWeek5 = false;
    private boolean bWeek6 = false;
    private boolean bWeek7 = false;

    /**
     * Day string built by saveTempData, used only as the weeks value handed to the stop-selection
     * screen.
     */
    private String sTmpWeeks = "";

    /**
     * setRetainInstance(true) keeps this instance, and so all its fields, when the host activity
     * is recreated; only the view is rebuilt, which is why onCreateView calls initValue again.
     */
    public RenewalBusSettingAlarmFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v("test", "RenewalBusSettingAlarmFragment onCreate");

        // Precondition: arguments are present and carry every key read below; car_index,
        // time_index and alarm_index must be integer strings or parseInt throws, and location_idx
        // and weeks must be non-null because equals is called on them.
        final Bundle args = getArguments(); // arguments 받기
        sGroupCd = args.getString("groupCd");
        sCustId = args.getString("custId");
        sMode = args.getString("mode");
        // A mode that Util.nvl turns into an empty string is treated as a new alarm.
        if (Util.nvl(sMode).equals("")) sMode = "NEW";

        // All day flags start off here; initValue later turns on the codes listed in sSelectWeeks.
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

        // These arguments mirror the values the map button passes out, with numbers carried as
        // strings and parsed back here.
        nSelectCarIndex = Integer.parseInt(args.getString("car_index"));
        sSelectCarName = args.getString("car_name");
        sSelectWeeks = args.getString("weeks");
        nTimeIndex = Integer.parseInt(args.getString("time_index"));
        // Example: time_index "0" gives bTimeAllSelect true; "1" gives a custom range whose times
        // initValue parses from time_start and time_end.
        bTimeAllSelect = (nTimeIndex == 0);
        sSelectTimeStart = args.getString("time_start");
        sSelectTimeEnd = args.getString("time_end");
        nAlarmIndex = Integer.parseInt(args.getString("alarm_index"));
        sSelectLocationIdx = args.getString("location_idx");
        sSelectLocationName = args.getString("location_name");
        sSelectLocationLatitude = args.getString("location_latitude");
        sSelectLocationLongitude = args.getString("location_longitude");

        // A blank alarm has no stop, car 0, time 0 and no days; in that case codes 2 through 6 are
        // preselected and codes 1 and 7 stay off.
        if (sSelectLocationIdx.equals("") && nSelectCarIndex == 0 && nTimeIndex == 0 && sSelectWeeks.equals("")) {
            bWeek1 = false;
            bWeek2 = true;
            bWeek3 = true;
            bWeek4 = true;
            bWeek5 = true;
            bWeek6 = true;
            bWeek7 = false;
        }

        // The list request is sent before the view exists; its reply writes to location_text, so
        // the view must be created by the time mHandler handles it.
        KIDSLOVE_S_RENEWAL_BUS_LIST(sGroupCd, sCustId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("test", "RenewalBusSettingAlarmFragment onCreateView");

        // mAct stays null when the host is another activity type, and the map button then pops
        // this screen without opening the stop screen.
        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity)getActivity();
        }

        // Fragment 의 UI 를 설정하는 부분
        mRoot = inflater.inflate(R.layout.renewal_bus_setting_alarm_fragment, container, false);

        // Every view must be found before initValue and setOnClickEvent run, since both use these
        // fields directly.
        back_view = mRoot.findViewById(R.id.back_view);
        save_view = mRoot.findViewById(R.id.save_view);
        save_text = (TextView)mRoot.findViewById(R.id.save_text);
        delete_view = mRoot.findViewById(R.id.delete_view);
        delete_text = (TextView)mRoot.findViewById(R.id.delete_text);
        location_text = (TextView)mRoot.findViewById(R.id.location_text);
        location_map_view = mRoot.findViewById(R.id.location_map_view);
        car_all_btn = (Button)mRoot.findViewById(R.id.bus_alarm_car_all_btn);
        car_select_btn = (Button)mRoot.findViewById(R.id.bus_alarm_car_select_btn);
        car_text = (TextView)mRoot.findViewById(R.id.bus_alarm_car_text);
        time_all_btn = (Button)mRoot.findViewById(R.id.bus_alarm_time_all_btn);
        time_select_btn = (Button)mRoot.findViewById(R.id.bus_alarm_time_select_btn);
        time1_text = (TextView)mRoot.findViewById(R.id.bus_alarm_time1_text);
        time2_text = (TextView)mRoot.findViewById(R.id.bus_alarm_time2_text);
        week1_text = (TextView)mRoot.findViewById(R.id.bus_alarm_week1_text);
        week2_text = (TextView)mRoot.findViewById(R.id.bus_alarm_week2_text);
        week3_text = (TextView)mRoot.findViewById(R.id.bus_alarm_week3_text);
        week4_text = (TextView)mRoot.findViewById(R.id.bus_alarm_week4_text);
        week5_text = (TextView)mRoot.findViewById(R.id.bus_alarm_week5_text);
        week6_text = (TextView)mRoot.findViewById(R.id.bus_alarm_week6_text);
        week7_text = (TextView)mRoot.findViewById(R.id.bus_alarm_week7_text);

        // 초기값 설정
        initValue();

        /////////////////////////////////////////////////////////////////////////////////
        // 버튼 Click 설정 (시작)
        /////////////////////////////////////////////////////////////////////////////////
        setOnClickEvent();
        /////////////////////////////////////////////////////////////////////////////////
        // 버튼 Click 설정 (끝)
        /////////////////////////////////////////////////////////////////////////////////

        return mRoot;
    }

    // 이 메소드는 Activity 의 onCreate() 작업이 끝났을때 불린다.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v("test", "RenewalBusSettingAlarmFragment onActivityCreated");
    }

    /**
     * Repaints every control from the current fields; it runs on each onCreateView, so it must not
     * depend on state it consumed on an earlier run.
     */
    private void initValue() {
        if (sMode.equals("NEW")) {
            // INVISIBLE keeps the delete button's space in the layout; deleting makes sense only
            // for an existing alarm.
            delete_view.setVisibility(View.INVISIBLE);
            delete_text.setText("");
        }

        // 정류장
        if (!sSelectLocationIdx.equals("")) {
            // A chosen stop shows its name, otherwise a prompt to choose one.
            location_text.setText(sSelectLocationName);
        } else {
            location_text.setText("정류장을 선택해주세요.");
        }

        // 차량
        if (nSelectCarIndex == 0) {
            bCarAllSelect = true;
            car_all_btn.setBackgroundResource(R.drawable.bl_radio_on);
            car_select_btn.setBackgroundResource(R.drawable.bl_radio_off);
        } else {
            bCarAllSelect = false;
            car_all_btn.setBackgroundResource(R.drawable.bl_radio_off);
            car_select_btn.setBackgroundResource(R.drawable.bl_radio_on);
        }

        // 시간
        if (bTimeAllSelect) {
            bTimeAllSelect = true;
            time_all_btn.setBackgroundResource(R.drawable.bl_radio_on);
            time_select_btn.setBackgroundResource(R.drawable.bl_radio_off);
        } else {
            bTimeAllSelect = false;

            // nStartHourValue, nStartMinuteValue 계산
            if (sSelectTimeStart.length() == 5 && sSelectTimeStart.contains(":")) {
                nStartHourValue = Integer.parseInt(sSelectTimeStart.substring(0, 2));
                nStartMinuteValue = Integer.parseInt(sSelectTimeStart.substring(3, 5));
            }

            // nEndHourValue, nEndMinuteValue 계산
            if (sSelectTimeEnd.length() == 5 && sSelectTimeEnd.contains(":")) {
                nEndHourValue = Integer.parseInt(sSelectTimeEnd.substring(0, 2));
                nEndMinuteValue = Integer.parseInt(sSelectTimeEnd.substring(3, 5));
            }

            time_all_btn.setBackgroundResource(R.drawable.bl_radio_off);
            time_select_btn.setBackgroundResource(R.drawable.bl_radio_on);
        }

        // 요일 (1~7, 쉼표 구분)
        Log.v("test", "sSelectWeeks = " + sSelectWeeks);
        // A trailing comma is added so that a single day such as "3" still passes the
        // contains(",") test. The string is cleared once parsed, so repeated runs keep the
        // current flags.
        if (sSelectWeeks.length() >= 1) {
            sSelectWeeks += ",";
        }
        if (sSelectWeeks.contains(",")) {
            // Splitting on commas drops the trailing empty piece, so "2,4," gives ["2","4"];
            // pieces other than "1" to "7" are ignored and repeats just set the same flag again.
            String [] tmpWeekArr = sSelectWeeks.split("[,]");
            for (int i = 0; i < tmpWeekArr.length; i++) {
                if (tmpWeekArr[i].equals("2")) {
                    bWeek2 = true;
                } else if (tmpWeekArr[i].equals("3")) {
                    bWeek3 = true;
                } else if (tmpWeekArr[i].equals("4")) {
                    bWeek4 = true;
                } else if (tmpWeekArr[i].equals("5")) {
                    bWeek5 = true;
                } else if (tmpWeekArr[i].equals("6")) {
                    bWeek6 = true;
                } else if (tmpWeekArr[i].equals("7")) {
                    bWeek7 = true;
                } else if (tmpWeekArr[i].equals("1")) {
                    bWeek1 = true;
                }
            }
        }

        sSelectWeeks = "";

        // 차량 선택
        if (bCarAllSelect) {
            // Car text shows a prompt when all cars are selected, otherwise the stored car name.
            car_text.setText("차량 선택");
        } else {
            car_text.setText(sSelectCarName);
        }

        // 시간 선택
        if (bTimeAllSelect) {
            // All-day mode shows placeholder labels even if times were picked before.
            time1_text.setText("  시간설정");
            time2_text.setText("  시간설정");
        } else {
            // 24-hour values become 12-hour labels: 12 stays "오후 12", 13 to 23 subtract 12 (18:05
            // becomes "오후 06:05"), and 0 to 11 are "오전" (0:00 shows "오전 00:00").
            if (nStartHourValue == 12) {
                time1_text.setText(String.format("오후 %02d:%02d", nStartHourValue, nStartMinuteValue));
            } else if (nStartHourValue > 12) {
                time1_text.setText(String.format("오후 %02d:%02d", nStartHourValue - 12, nStartMinuteValue));
            } else if (nStartHourValue < 12) {
                time1_text.setText(String.format("오전 %02d:%02d", nStartHourValue, nStartMinuteValue));
            }

            if (nEndHourValue == 12) {
                time2_text.setText(String.format("오후 %02d:%02d", nEndHourValue, nEndMinuteValue));
            } else if (nEndHourValue > 12) {
                time2_text.setText(String.format("오후 %02d:%02d", nEndHourValue - 12, nEndMinuteValue));
            } else if (nEndHourValue < 12) {
                time2_text.setText(String.format("오전 %02d:%02d", nEndHourValue, nEndMinuteValue));
            }
        }

        // 요일설정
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

        // Day 7 also switches its text color, white when on and main_color when off; the other
        // days change only the background.
        if (bWeek7) {
            week7_text.setBackgroundResource(R.drawable.submit_btn1);
            week7_text.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            week7_text.setBackgroundResource(R.drawable.submit_btn2);
            week7_text.setTextColor(getResources().getColor(R.color.main_color));
        }
    }

    private void setOnClickEvent() {
        // Back leaves the screen without saving anything.
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 알람설정 화면 닫기
                getFragmentManager().popBackStack();
            }
        });

        // 알람 삭제
        delete_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 해당 id 의 알림 삭제
                KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM(sGroupCd, sCustId, nAlarmIndex);
            }
        });

        // 알람 저장
        save_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sSelectLocationIdx.equals("")) {
                    Toast.makeText(getContext(), "정류장을 선택해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!bWeek1 && !bWeek2 && !bWeek3 && !bWeek4 && !bWeek5 && !bWeek6 && !bWeek7) {
                    Toast.makeText(getContext(), "요일을 선택해주세요.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // sSelectLocationIdx is known non-empty here; it must also be numeric for this
                // parse.
                int nTmpLocationIdx = Integer.parseInt(sSelectLocationIdx);

                // Days are written in code order 2 to 7 and then 1; for example days 2, 4 and 1
                // give "2,4,1," and then "2,4,1" after the trailing comma is cut.
                String sWeeks = "";
                if (bWeek2) sWeeks += "2,";
                if (bWeek3) sWeeks += "3,";
                if (bWeek4) sWeeks += "4,";
                if (bWeek5) sWeeks += "5,";
                if (bWeek6) sWeeks += "6,";
                if (bWeek7) sWeeks += "7,";
                if (bWeek1) sWeeks += "1,";
                // The day check above ensures at least one entry, so there is always a trailing
                // comma to remove.
                if (sWeeks.length() >= 2) {
                    sWeeks = sWeeks.substring(0, sWeeks.length() - 1);
                }

                // With "all cars" on, 0 is sent even if a specific car was picked earlier.
                if (bCarAllSelect) {
                    nCarIndex = 0;
                } else {
                    nCarIndex = nSelectCarIndex;
                }

                String sTmpTimeStart = "";
                String sTmpTimeEnd = "";
                // All-day mode sends time index 0 and empty times, whatever the pickers hold.
                if (bTimeAllSelect) {
                    nTimeIndex = 0;
                    sTmpTimeStart = "";
                    sTmpTimeEnd = "";
                } else {
                    nTimeIndex = 1;

                    // A length below 5 means that time was never set in "HH:mm" form.
                    if (sSelectTimeStart.length() < 5) {
                        Toast.makeText(getContext(), "시작시간을 설정해주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (sSelectTimeEnd.length() < 5) {
                        Toast.makeText(getContext(), "종료시간을 설정해주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // 시작시간 > 종료시간 이면 저장불가
                    int nTmpTimeStart = 0;
                    // Times are compared as HHmm integers: "09:30" is 930 and "18:00" is 1800; an
                    // unparsable time counts as 0, and equal start and end times pass.
                    try {
                        nTmpTimeStart = Integer.parseInt(sSelectTimeStart.replace(":", ""));
                    } catch (Exception ee) {}
                    int nTmpTimeEnd = 0;
                    try {
                        nTmpTimeEnd = Integer.parseInt(sSelectTimeEnd.replace(":", ""));
                    } catch (Exception ee) {}

                    if (nTmpTimeStart > nTmpTimeEnd) {
                        Toast.makeText(getContext(), "시간설정의 시작시간을 종료시간보다 작게 선택해주세요.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    sTmpTimeStart = sSelectTimeStart;
                    sTmpTimeEnd = sSelectTimeEnd;
                }

                // 데이타 저장
                KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM(sGroupCd, sCustId, nAlarmIndex, nTmpLocationIdx, nCarIndex, sWeeks, nTimeIndex, sTmpTimeStart, sTmpTimeEnd, "S", "", "", 0, "");
            }
        });

        // 지도에서 선택하기
        location_map_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stop screen needs the loaded stop list; in EDIT mode the stop cannot be
                // changed at all.
                if (mLocationArr.size() >= 1) {
                    // 수정 모드에서는 정류장 변경 불가
                    if (sMode.equals("EDIT")) {
                        Toast.makeText(getContext(), "정류장은 변경할 수 없습니다.", Toast.LENGTH_SHORT).show();
                    } else {
                        // 지도에서 선택화면으로 이동
                        saveTempData();
                        getFragmentManager().popBackStack();
                        if (mAct != null) mAct.goRenewalBusLocationFragment(sGroupCd, sCustId, mLocationArr, sMode, nCarIndex + "", sSelectCarName, sTmpWeeks, nTimeIndex + "", sSelectTimeStart, sSelectTimeEnd, nAlarmIndex + "", sSelectLocationIdx, sSelectLocationName, sSelectLocationLatitude, sSelectLocationLongitude);
                    }
                } else {
                    Toast.makeText(getContext(), "등록된 정류장 정보가 없습니다.\n소속 기관으로 문의바랍니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 차량 선택
        car_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bCarAllSelect = true;

                if (bCarAllSelect) {
                    car_all_btn.setBackgroundResource(R.drawable.bl_radio_on);
                    car_select_btn.setBackgroundResource(R.drawable.bl_radio_off);
                } else {
                    car_all_btn.setBackgroundResource(R.drawable.bl_radio_off);
                    car_select_btn.setBackgroundResource(R.drawable.bl_radio_on);
                }
            }
        });
        // Selecting "specific car" does not open the car list; save then sends whatever
        // nSelectCarIndex holds, 0 if no car was ever picked.
        car_select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bCarAllSelect = false;

                if (bCarAllSelect) {
                    car_all_btn.setBackgroundResource(R.drawable.bl_radio_on);
                    car_select_btn.setBackgroundResource(R.drawable.bl_radio_off);
                } else {
                    car_all_btn.setBackgroundResource(R.drawable.bl_radio_off);
                    car_select_btn.setBackgroundResource(R.drawable.bl_radio_on);
                }
            }
        });
        // The car list opens only after the server reply has filled mCarArr.
        car_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCarArr.size() >= 1) {
                    showCarDialog();
                } else {
                    Toast.makeText(getContext(), "등록된 차량 정보가 보없습니다.\n소속 기관으로 문의바랍니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 시간 선택
        time_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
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
        // Selecting "custom range" only changes the radio buttons; save then requires both times
        // to be set.
        time_select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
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

        // 시간1 : 시작시간
        time1_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current start values; on confirm, the label is rebuilt
                // with the 오전/오후 rule, the time is stored as "HH:mm" (9 and 5 give "09:05"), and
                // the mode switches to custom range.
                NumberPickerDialog pd = new NumberPickerDialog(getActivity(), "시간", new NumberPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onDateSet(int hour, int minute) {
                        if (hour == 12) {
                            time1_text.setText(String.format("오후 %02d:%02d", hour, minute));
                        } else if (hour > 12) {
                            time1_text.setText(String.format("오후 %02d:%02d", hour - 12, minute));
                        } else if (hour < 12) {
                            time1_text.setText(String.format("오전 %02d:%02d", hour, minute));
                        }

                        sSelectTimeStart = String.format("%02d:%02d", hour, minute);
                        nStartHourValue = hour;
                        nStartMinuteValue = minute;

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
                pd.show();
            }
        });

        // 시간2 : 종료시간
        time2_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the start picker, but writing the end time fields; nothing here
                // checks the end against the start, which save does.
                NumberPickerDialog pd = new NumberPickerDialog(getActivity(), "시간", new NumberPickerDialog.OnTimeSetListener() {
                    @Override
                    public void onDateSet(int hour, int minute) {
                        if (hour == 12) {
                            time2_text.setText(String.format("오후 %02d:%02d", hour, minute));
                        } else if (hour > 12) {
                            time2_text.setText(String.format("오후 %02d:%02d", hour - 12, minute));
                        } else if (hour < 12) {
                            time2_text.setText(String.format("오전 %02d:%02d", hour, minute));
                        }

                        sSelectTimeEnd = String.format("%02d:%02d", hour, minute);
                        nEndHourValue = hour;
                        nEndMinuteValue = minute;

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
                pd.show();
            }
        });

        // 요일설정
        week1_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bWeek1 = !bWeek1;
                if (bWeek1) {
                    week1_text.setBackgroundResource(R.drawable.submit_btn1);
                } else {
                    week1_text.setBackgroundResource(R.drawable.submit_btn2);
                }
            }
        });

        week2_text.setOnClickListener(new View.OnClickListener() {
            @Override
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
            @Override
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
            @Override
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
            @Override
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
            @Override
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
            @Override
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
     * Builds the same day string as save, but with no day selected it stays empty, since only a
     * string of length 2 or more has its trailing comma cut.
     */
    private void saveTempData() {
        sTmpWeeks = "";
        if (bWeek2) sTmpWeeks += "2,";
        if (bWeek3) sTmpWeeks += "3,";
        if (bWeek4) sTmpWeeks += "4,";
        if (bWeek5) sTmpWeeks += "5,";
        if (bWeek6) sTmpWeeks += "6,";
        if (bWeek7) sTmpWeeks += "7,";
        if (bWeek1) sTmpWeeks += "1,";
        if (sTmpWeeks.length() >= 2) {
            sTmpWeeks = sTmpWeeks.substring(0, sTmpWeeks.length() - 1);
        }

        // Car and time indexes are set from the radio flags without the checks save performs.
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

    /**
     * Lists each loaded car as "name(number)" and, on a pick, stores that label and the car's
     * parsed idx and switches to "specific car".
     */
    private void showCarDialog() {
        if (mCarArr.size() == 0) return;

        try {
            // Two parallel arrays: position "which" in the dialog picks both the label from car
            // and the server id from idx.
            final String[] car = new String[mCarArr.size()];
            final String[] idx = new String[mCarArr.size()];
            for (int i = 0; i < mCarArr.size(); i++) {
                car[i] = mCarArr.get(i).getsCarName() + "(" + mCarArr.get(i).getsCarNum() + ")";
                idx[i] = mCarArr.get(i).getsIdx();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("차량 선택")
                    .setItems(car, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            sSelectCarName = car[which];
                            nSelectCarIndex = Integer.parseInt(idx[which]);
                            // The label is shown with two leading spaces, while sSelectCarName
                            // keeps it without them.
                            car_text.setText(
                                    "  " + sSelectCarName);

                            bCarAllSelect = false;

                            if (bCarAllSelect) {
                                car_all_btn.setBackgroundResource(R.drawable.bl_radio_on);
                                car_select_btn.setBackgroundResource(R.drawable.bl_radio_off);
                            } else {
                                car_all_btn.setBackgroundResource(R.drawable.bl_radio_off);
                                car_select_btn.setBackgroundResource(R.drawable.bl_radio_on);
                            }
                        }
                    });

            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception ee) {}
    }

    /**
     * Used for both insert and update, with the same call whether nAlarmIndex is set or not. The
     * reply comes back to mHandler under what KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM.
     */
    private void KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM(String strGroupCd, String strCustId, int nAlarmIndex, int nLocationIdx, int nCarIndex, String strWeeks, int nTimeIndex, String sTimeStart, String sTimeEnd, String strAlarmType, String strN1, String strN2, int nN3, String strN3) {
        // 프로그래스바 표시 시작
        progressShow();

        // Parameters are positional and must match the stored procedure's order; the alarm type is
        // sent third, before the alarm id, unlike the Java parameter order.
        ArrayList<String> dataList = new ArrayList<String>();
        dataList.add(strGroupCd);
        dataList.add(strCustId);
        dataList.add(strAlarmType);
        dataList.add(nAlarmIndex + "");
        dataList.add(nLocationIdx + "");
        dataList.add(nCarIndex + "");
        dataList.add(strWeeks);
        dataList.add(nTimeIndex + "");
        dataList.add(sTimeStart);
        dataList.add(sTimeEnd);
        dataList.add(strN1);
        dataList.add(strN2);
        dataList.add(nN3 + "");
        dataList.add(strN3);
        // Each request ends with a short text label and an empty string, the same pattern as the
        // other requests in this fragment.
        dataList.add("cust alarm insert/update");
        dataList.add("");

        // A single-procedure request; mHandler treats arg1 == 1 in the reply as success.
        ParamData pData = new ParamData();
        pData.setSP("dbo.KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM_V3");
        pData.setReturnFlag(CommonInfo.KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM);
        pData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pData.setParamArr(dataList);

        // Constructing HttpClientRequest_RX sends the request; the reply or an error code is
        // delivered to mHandler.
        new HttpClientRequest_RX(mHandler, getActivity(), pData);
    }

    /**
     * Deletes the alarm held in nAlarmIndex. The reply comes back to mHandler under what
     * KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM.
     */
    private void KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM(String strGroupCd, String strCustId, int nAlarmIndex) {
        // 프로그래스바 표시 시작
        progressShow();

        // Only group, customer and alarm id identify the alarm to delete.
        ArrayList<String> dataList = new ArrayList<String>();
        dataList.add(strGroupCd);
        dataList.add(strCustId);
        dataList.add(nAlarmIndex + "");
        dataList.add("cust alarm delete");
        dataList.add("");

        ParamData pData = new ParamData();
        pData.setSP("dbo.KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM");
        pData.setReturnFlag(CommonInfo.KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM);
        pData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);
        pData.setParamArr(dataList);

        new HttpClientRequest_RX(mHandler, getActivity(), pData);
    }

    /**
     * Runs the car list and the stop list in one request. Results come back to mHandler under
     * KIDSLOVE_S_RENEWAL_BUS_CAR_LIST in the same order as spArr.
     */
    private void KIDSLOVE_S_RENEWAL_BUS_LIST(String strGroupCd, String strCustId) {
        // 프로그래스바 표시 시작
        progressShow();

        // Two procedures run in one request; their results come back in this same order, cars
        // first and then stops.
        ArrayList<String> spArr = new ArrayList<String>();
        spArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_CAR_LIST_V3");
        spArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_LOCATION_LIST_V2");

        ArrayList<Integer> fieldCountArr = new ArrayList<Integer>();
        // Field counts 7 and 5 match the seven columns setCarList reads and the five
        // setLocationList reads.
        fieldCountArr.add(7);
        fieldCountArr.add(5);

        ArrayList<Integer> outputCountArr = new ArrayList<Integer>();
        outputCountArr.add(0);
        outputCountArr.add(0);

        ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
        ArrayList<String> data1 = new ArrayList<String>();
        data1.add(strGroupCd);
        data1.add(strCustId);
        data1.add("bus car list");
        data1.add("");
        dataList.add(data1);

        ArrayList<String> data2 = new ArrayList<String>();
        data2.add(strGroupCd);
        data2.add(strCustId);
        data2.add("bus location list");
        data2.add("");
        dataList.add(data2);

        // No single procedure is set; RETURN_TYPE_MULTI uses the Multi arrays, which must all have
        // one entry per procedure.
        ParamData pData = new ParamData();
        pData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_CAR_LIST);
        pData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        pData.setMultiSpArr(spArr);
        pData.setMultiParamArr(dataList);
        pData.setMultiFieldCountArr(fieldCountArr);
        pData.setMultiOutputCountArr(outputCountArr);

        new HttpClientRequest_RX(mHandler, getActivity(), pData);
    }

    /**
     * Replaces the car list with one item per row, reading each column by name; a missing column
     * leaves that item field null.
     */
    private void setCarList(ArrayList<HashMap<String, String>> arr) {
        mCarArr.clear();

        for (int i = 0; i < arr.size(); i++) {
            RenewalBusCarItem item = new RenewalBusCarItem();
            item.setsIdx(arr.get(i).get("c_ref"));
            item.setsCarName(arr.get(i).get("car_name"));
            item.setsCarNum(arr.get(i).get("car_num"));
            item.setsDeviceType(arr.get(i).get("device_type"));
            item.setsState(arr.get(i).get("state"));
            item.setsDriveAllow(arr.get(i).get("drive_allow"));
            item.setsChildOn(arr.get(i).get("child_on"));
            mCarArr.add(item);
        }
    }

    /**
     * Replaces the stop list, then refreshes the stop label because this reply may arrive after
     * initValue has already painted it.
     */
    private void setLocationList(ArrayList<HashMap<String, String>> arr) {
        mLocationArr.clear();

        for (int i = 0; i < arr.size(); i++) {
            RenewalBusLocationItem item = new RenewalBusLocationItem();
            item.setsIdx(arr.get(i).get("idx"));
            item.setsLocationName(arr.get(i).get("location_name"));
            item.setsLatitude(arr.get(i).get("latitude"));
            item.setsLongitude(arr.get(i).get("longitude"));
            item.setsLocationType(arr.get(i).get("location_type"));
            mLocationArr.add(item);
        }

        if (TextUtils.isEmpty(sSelectLocationName)) {
            location_text.setText("정류장을 선택해주세요.");
        } else {
            location_text.setText(sSelectLocationName);
        }
    }

    /**
     * Bound to the main looper, so every reply and the delayed retries run on the UI thread, where
     * views and fields are touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 액티비티가 종료된후 리턴될수 있으므로 종료된 경우 핸들러 응답메시지 무시함
            if (getActivity() == null || getActivity().isFinishing()) return;

            switch (msg.what) {
                // 알람 저장/수정 결과
                case CommonInfo.KIDSLOVE_I_RENEWAL_BUS_CUST_ALARM: {
                    // Any reply resets the retry counter, so the next failure starts a fresh round
                    // of automatic retries and any pending retry is dropped.
                    mServerRetryCount = 0;

                    progressDismiss();

                    // On success in either mode the screen closes; on failure it stays open so the
                    // user can save again.
                    if (msg.arg1 == 1) {
                        if (sMode.equals("NEW")) {
                            Toast.makeText(getContext(), "수동 알람이 설정되었습니다.", Toast.LENGTH_SHORT).show();
                            getFragmentManager().popBackStack();
                        } else {
                            Toast.makeText(getContext(), "수동 알람이 수정되었습니다.", Toast.LENGTH_SHORT).show();
                            getFragmentManager().popBackStack();
                        }
                    } else {
                        if (sMode.equals("NEW")) {
                            Toast.makeText(getContext(), "수동 알람설정에 실패했습니다.", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "수동 알람수정에 실패했습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

                // 알람 삭제 결과
                case CommonInfo.KIDSLOVE_D_RENEWAL_BUS_CUST_ALARM: {
                    mServerRetryCount = 0;

                    progressDismiss();

                    if (msg.arg1 == 1) {
                        Toast.makeText(getContext(), "수동 알람이 삭제되었습니다.", Toast.LENGTH_SHORT).show();
                        getFragmentManager().popBackStack();
                    } else {
                        Toast.makeText(getContext(), "수동 알람삭제에 실패했습니다.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

                // 차량, 정류장 목록 결과
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_CAR_LIST: {
                    mServerRetryCount = 0;

                    progressDismiss();

                    ArrayList<ArrayList<HashMap<String, String>>> tmpArr = new ArrayList<ArrayList<HashMap<String, String>>>();
                    // msg.obj is a map whose "rowSet" entry holds one row list per procedure, in
                    // spArr order: index 0 cars, index 1 stops.
                    tmpArr.addAll(((HashMap<String, ArrayList<ArrayList<HashMap<String, String>>>>)msg.obj).get("rowSet"));

                    ArrayList<HashMap<String, String>> carArr = tmpArr.get(0);
                    ArrayList<HashMap<String, String>> locArr = tmpArr.get(1);

                    setCarList(carArr);
                    setLocationList(locArr);

                    String msg_text = "";
                    int msg_length = 0;

                    // msg_length only chooses whether a toast is shown; when both lists have rows
                    // no message appears.
                    if (carArr.size() == 0 && locArr.size() == 0) {
                        msg_length = 1;
                        msg_text = "등록된 차량, 정류장 정보가 없어 수동알림설정을 할 수 없습니다.\n소속 기관으로 문의바랍니다.";
                    } else if (carArr.size() == 0 && locArr.size() > 0) {
                        msg_length = 2;
                        msg_text = "등록된 차량 정보가 없어 수동알림설정을 할 수 없습니다.\n소속 기관으로 문의바랍니다.";
                    } else if (carArr.size() > 0 && locArr.size() == 0) {
                        msg_length = 3;
                        msg_text = "등록된 정류장 정보가 없어 수동알림설정을 할 수 없습니다.\n소속 기관으로 문의바랍니다.";
                    }

                    if (msg_length != 0) {
                        Toast.makeText(getContext(), msg_text, Toast.LENGTH_SHORT).show();
                    }

                }
                break;

                // 서버 접속 오류
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR: {
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;

                        String msgStr = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if (msg.what == CommonInfo.PARAMETER_ERROR) msgStr = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";

                        // For these codes msg.obj carries the ParamData of the failed request so
                        // it can be sent again unchanged.
                        final ParamData paramData = (ParamData) msg.obj;
                        serverConnectError(msgStr, paramData);
                    }
                }
                break;
            }
        }
    };

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Progress Dialog (시작)
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private MyProgressDialog mProgressDialog;

    /**
     * Dismiss failures are swallowed so a dialog whose window is gone cannot break the reply
     * handling.
     */
    private void progressDismiss() {
        try {
            if (mProgressDialog != null) mProgressDialog.dismiss();
        } catch(Exception ee) {}
    }
    /**
     * Dismissing first means only the newest dialog is tracked in mProgressDialog.
     */
    private void progressShow() {
        progressDismiss();

        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch(Exception ee) {}
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // Progress Dialog (끝)
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // HTTP 서버와 연결을 위한 함수들 (시작)
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private int mServerRetryCount = 0;
    /**
     * Set while an error is being handled, and cleared when an automatic retry is scheduled or the
     * dialog is answered or cancelled.
     */
    private boolean serverErrAlertShow = false;

    // 서버와 접속 실패시 알럿창을 만들고 확인버튼 클릭시 다시 서버와 접속을 시도한다.
    private void serverConnectError(String msgStr, final ParamData paramData) {
        try {
            // 서버 접속 실패시 최대 횟수까지 자동으로 접속을 재시도한다.
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                mServerRetryCount++;
                // Cleared at once so a failure of the scheduled retry is handled again.
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If a reply arrived during the delay, the counter is 0 and this retry is
                        // skipped.
                        if (mServerRetryCount > 0) {
                            // 서버로 전송 요청
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);
            } else {
                // Resetting here gives a manual retry its own full round of automatic retries.
                mServerRetryCount = 0;

                progressDismiss();

                DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // 다시시도 버튼일 경우
                            case DialogInterface.BUTTON_POSITIVE: {
                                serverErrAlertShow = false;

                                // 프로그래스바 표시 시작
                                progressShow();

                                // Raised only on the manual retry path, never on automatic
                                // retries.
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;

                                // 서버로 전송 요청
                                new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                            }
                            break;
                            // 종료버튼(아니오) 버튼일 경우
                            case DialogInterface.BUTTON_NEGATIVE: {
                                // Choosing no abandons the request; the progress dialog is already
                                // dismissed.
                                serverErrAlertShow = false;
                            }
                            break;
                        }
                    }
                };

                AlertDialog alert = new AlertDialog.Builder(getActivity())
                        .setMessage(msgStr)
                        .setPositiveButton("예", listener1)
                        .setNegativeButton("아니오", listener1)
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Cancelling with back acts like choosing no, so a later error can
                                // show the dialog again.
                                serverErrAlertShow = false;
                            }
                        })
                        .show();
            }
        } catch(Exception ee) {}
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // HTTP 서버와 연결을 위한 함수들 (끝)
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
}
