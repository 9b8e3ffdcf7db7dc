/*
 * Lists bus schedule entries in three row layouts chosen per item: a car row, a schedule row with
 * route, time and an extra marker, and a map row for GPS-mode items. getItemViewType picks the
 * layout, and getView inflates it and caches its children in a ViewHolderItem. getView then fills
 * in the car name, a colour-coded run-state badge and alternating row backgrounds. Taps on a row's
 * detail view go to the caller's Handler as a Message carrying the item and position, and schedule
 * rows use a different what from the other two. getTimeString turns an "H:M" string into a 12-hour
 * form with Korean morning and afternoon prefixes.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.item.RenewalBusScheduleItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class YBusAdminAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private Handler mHandler;

    private ArrayList<RenewalBusScheduleItem> mScheduleData;

    /**
     * These are the row type ids returned by getItemViewType. They must stay within
     * 0..getViewTypeCount()-1 for ListView recycling to work.
     */
    final private int CAR_VIEW = 0;
    final private int SCHEDULE_VIEW = 1;
    final private int MAP_VIEW = 2;

    public YBusAdminAdapter(Context context, ArrayList<RenewalBusScheduleItem> scheduleData, Handler handler) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mScheduleData = scheduleData;
        mHandler = handler;
    }

    /**
     * Replaces the backing list reference. getView and the click handlers read mScheduleData when
     * they run, and the adapter does not notify the ListView itself.
     */
    public void setData(ArrayList<RenewalBusScheduleItem> scheduleData) {
        mScheduleData = scheduleData;
    }

    /**
     * This must match the three row types. ListView then keeps a separate recycle pool for each
     * layout and only hands getView a convertView built for the same type.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The type starts as CAR_VIEW. A schedule index whose Util.nvl value is not empty makes it
        // SCHEDULE_VIEW, and mode "GPS" then overrides either. For example, sch_idx "7" with mode
        // "GPS" gives 2, and an empty sch_idx with mode "X" gives 0.
        int result = 0;

        RenewalBusScheduleItem mItem = mScheduleData.get(position);
        if (!Util.nvl(mItem.getSch_idx()).equals(""))
            result = 1;
        if (mItem.getMode().equals("GPS"))
            result = 2;

        return result;
    }

    @Override
    public int getCount() {
        return mScheduleData.size();
    }

    @Override
    public RenewalBusScheduleItem getItem(int position) {
        return mScheduleData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * One holder class serves all three layouts. Fields a layout lacks, such as route, time and
     * the txtkidsBus views outside SCHEDULE_VIEW, stay null and are touched only in the
     * SCHEDULE_VIEW branch.
     */
    class ViewHolderItem {
        ScalableLayout layoutView;
        TextView txtCarName;
        TextView txtRoute;
        TextView txtTime;
        TextView txtStatus;
        View detailView;

        TextView txtkidsBus;
        View kidsBus;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        int type = getItemViewType(pos);
        final ViewHolderItem item;
        // What gets inflated depends on the type. A recycled convertView is only reused for the
        // same type, so its tag holder already has the fields that type needs.
        if (convertView == null) {
            item = new ViewHolderItem();
            switch (type) {
                case CAR_VIEW:
                    convertView = mInflater.inflate(R.layout.ybus_schedule_none_list, parent, false);
                    item.layoutView = (ScalableLayout) convertView.findViewById(R.id.layout_view);
                    item.txtCarName = (TextView) convertView.findViewById(R.id.carName_text);
                    item.txtStatus = (TextView) convertView.findViewById(R.id.state_text);
                    item.detailView = convertView.findViewById(R.id.detail_view);
                    break;
                case SCHEDULE_VIEW:
                    convertView = mInflater.inflate(R.layout.ybus_schedule_exist_list, parent, false);
                    item.layoutView = (ScalableLayout) convertView.findViewById(R.id.layout_view);
                    item.txtCarName = (TextView) convertView.findViewById(R.id.carName_text);
                    item.txtRoute = (TextView) convertView.findViewById(R.id.route_text);
                    item.txtTime = (TextView) convertView.findViewById(R.id.time_text);
                    item.txtStatus = (TextView) convertView.findViewById(R.id.state_text);
                    item.detailView = convertView.findViewById(R.id.detail_view);

                    item.txtkidsBus = (TextView) convertView.findViewById(R.id.kids_bus_txt);
                    item.kidsBus = convertView.findViewById(R.id.kids_bus);
                    break;
                case MAP_VIEW:
                    convertView = mInflater.inflate(R.layout.ybus_schedule_map_list, parent, false);
                    item.layoutView = (ScalableLayout) convertView.findViewById(R.id.layout_view);
                    item.txtCarName = (TextView) convertView.findViewById(R.id.carName_text);
                    item.txtStatus = (TextView) convertView.findViewById(R.id.state_text);
                    item.detailView = convertView.findViewById(R.id.detail_view);
                    break;
                default:
                    break;
            }
            convertView.setTag(item);
        } else {
            item = (ViewHolderItem) convertView.getTag();
        }

        // Odd positions get the tinted background and even ones white, so pos 3 is tinted and pos
        // 4 is white. Both branches set the colour, so recycled rows never keep their old stripe.
        if (pos % 2 == 1) {
            item.layoutView.setBackgroundColor(Color.parseColor("#F2FBFD"));
        } else {
            item.layoutView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        final RenewalBusScheduleItem mScheduleItem = mScheduleData.get(pos);
        // GPS-mode rows show a fixed Korean label in place of the car name.
        if (mScheduleItem.getMode().equals("GPS")) {
            item.txtCarName.setText("실시간 위치정보");
        } else {
            item.txtCarName.setText(mScheduleItem.getCar_name());
        }

        // State "S" shows a red running badge, "E" a black finished badge with white text, and ""
        // a grey not-yet-started badge. Any other value sets nothing, so the badge keeps whatever
        // the recycled row last showed.
        if (mScheduleItem.getState().equals("S")) {
            item.txtStatus.setText("운행중");
            item.txtStatus.setBackgroundColor(Color.parseColor("#FF0000"));
            item.txtStatus.setTextColor(Color.BLACK);
        } else if (mScheduleItem.getState().equals("E")) {
            item.txtStatus.setText("운행완료");
            item.txtStatus.setBackgroundColor(Color.parseColor("#000000"));
            item.txtStatus.setTextColor(Color.WHITE);
        } else if (mScheduleItem.getState().equals("")) {
            item.txtStatus.setText("운행전");
            item.txtStatus.setBackgroundColor(Color.parseColor("#B2B2B2"));
            item.txtStatus.setTextColor(Color.BLACK);
        }

        switch (type) {
            case CAR_VIEW:
                break;
            case SCHEDULE_VIEW:
                item.txtTime.setText(mScheduleItem.getD_time());
                // 노선명이 없으면 숨김
                if (!Util.nvl(mScheduleItem.getRoute_name()).equals("")) {
                    item.txtRoute.setVisibility(View.VISIBLE);
                    item.txtRoute.setText(mScheduleItem.getRoute_name());
                } else
                    item.txtRoute.setVisibility(View.GONE);

                // 방과후 버스일경우 문구추가
                if (mScheduleItem.getMyScheduleYn().equals("Y")) {
                    item.txtkidsBus.setVisibility(View.VISIBLE);
                    item.kidsBus.setVisibility(View.VISIBLE);
                } else {
                    item.txtkidsBus.setVisibility(View.GONE);
                    item.kidsBus.setVisibility(View.GONE);
                }

                // The handler gets what BUS_ADMIN_EXIST_SCH_TOUCH with the position in arg1. obj is
                // read from mScheduleData when the tap happens, so it reflects a list swapped in by
                // setData.
                item.detailView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.BUS_ADMIN_EXIST_SCH_TOUCH;
                        msg.obj = mScheduleData.get(pos);
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });
                break;
            case MAP_VIEW:
                break;
            default:
                break;
        }

        // MAP_VIEW and CAR_VIEW rows both send what BUS_ADMIN_NONE_SCH_TOUCH with the same payload
        // as the schedule row.
        if (type == MAP_VIEW) {
            item.detailView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = CommonInfo.BUS_ADMIN_NONE_SCH_TOUCH;
                    msg.obj = mScheduleData.get(pos);
                    msg.arg1 = pos;
                    mHandler.sendMessage(msg);
                }
            });
        } else if (type == CAR_VIEW) {
            item.detailView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = CommonInfo.BUS_ADMIN_NONE_SCH_TOUCH;
                    msg.obj = mScheduleData.get(pos);
                    msg.arg1 = pos;
                    mHandler.sendMessage(msg);
                }
            });
        }

        return convertView;
    }

    /**
     * Converts "H:M" to a 12-hour string with a Korean morning or afternoon prefix and zero-padded
     * minutes. For example, "9:5" gives "오전 9:05", "12:30" gives "오후 12:30" and "13:05" gives "오후
     * 1:05". A string without ':' or whose parts fail to parse is returned unchanged.
     */
    public String getTimeString(String time) {
        if (time.contains(":")) {
            int index = time.indexOf(":");
            try {
                int hour = Integer.parseInt(time.substring(0, index));
                int min = Integer.parseInt(time.substring(index + 1, time.length()));
                if (hour < 12) {
                    time = String.format("오전 %d:%02d", hour, min);
                } else if (hour == 12) {
                    time = String.format("오후 %d:%02d", hour, min);
                } else {
                    time = String.format("오후 %d:%02d", (hour - 12), min);
                }
            } catch (Exception e) {

            }
        }
        return time;
    }
}
