/*
 * Binds a list of customer arrival-alarm items to list rows and reports row taps to a Handler that
 * the caller owns. getView reuses each inflated row through a ViewHolder kept in the view tag. It
 * builds the label from the item, then shows or hides the delete controls and the row body
 * according to the mode string that setMode stores. The list and the mode are read again on every
 * getView call, and neither setter refreshes the list, so the caller must refresh it for rows to
 * change. Taps do nothing here beyond becoming a Message that carries the item and its position.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.item.RenewalBusCustAlarmItem;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;

/*
    setMode("") //수정모드정리

    modeTypeA :alarm_del_btn,del_view,item_alarm VISIBLE
    modeTypeD :alarm_del_btn,del_view VISIBLE item_alarm GONE
    modeTypeN :alarm_del_btn,del_view GONE item_alarm VISIBLE

 */

public class YBusArriveAlarmAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private Handler mHandler;
    /**
     * The constructor stores the caller's list reference without copying it, so changes the caller
     * makes to that list appear at the next getView.
     */
    private ArrayList<RenewalBusCustAlarmItem> mAlarmArr = new ArrayList<RenewalBusCustAlarmItem>();
    /**
     * Mode read by getView: "A" and "D" show the delete controls, and any other value, including
     * this default, hides them.
     */
    private String sMode = "N";

    public YBusArriveAlarmAdapter(Context _context, ArrayList<RenewalBusCustAlarmItem> _mAlarmArr, Handler _handle) {
        mContext = _context;
        mInflater = LayoutInflater.from(mContext);
        mAlarmArr = _mAlarmArr;
        mHandler = _handle;
    }

    /**
     * Swaps the list reference. Listeners on rows already bound look items up in whichever list is
     * current when the tap happens.
     */
    public void setArriveAlarmItem(ArrayList<RenewalBusCustAlarmItem> _mAlarmArr) {
        mAlarmArr = _mAlarmArr;
    }

    public void setMode(String set) {
        sMode = set;
    }

    public String getMode() {
        return sMode;
    }

    public int getCount() {
        return mAlarmArr.size();
    }

    public Object getItem(int position) {
        return mAlarmArr.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    ScalableLayout.LayoutParams scalable_item;

    public View getView(final int pos, View convertView, ViewGroup parent) {

        // Child views are looked up only when a new row is inflated; a recycled row reuses the
        // holder already stored in its tag.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.ybus_arrive_alarm_item, parent, false);
            ViewHolder holder = new ViewHolder();

            holder.alarm_name = (TextView) convertView
                    .findViewById(R.id.alarm_name);
            holder.alarm_del_btn = (Button) convertView
                    .findViewById(R.id.alarm_del_btn);

            holder.alarm_del_view = convertView.findViewById(R.id.alarm_del_view);
            holder.alarm_item = convertView.findViewById(R.id.alarm_item);

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        scalable_item = (ScalableLayout.LayoutParams) holder.alarm_name.getLayoutParams();
        String sTime = "";
        // An empty start time means the alarm covers all hours and gets the fixed all-times label.
        // Otherwise the text is start ~ end; for example, 07:30 and 08:00 give "07:30 ~ 08:00".
        // getS_time must not return null, because equals is called on it.
        sTime = mAlarmArr.get(pos).getS_time().equals("") ? "모든시간" : mAlarmArr.get(pos).getS_time() + " ~ " + mAlarmArr.get(pos).getE_time();
        // A non-empty location name takes precedence; otherwise the user's alarm name is shown.
        // Either name is followed by the time text in parentheses.
        if (!mAlarmArr.get(pos).getLocation_name().equals("")) {
            holder.alarm_name.setText(mAlarmArr.get(pos).getLocation_name() + " (" + sTime + ")");
        } else {
            holder.alarm_name.setText(mAlarmArr.get(pos).getUser_alarm_name() + " (" + sTime + ")");
        }
        // Every branch sets all three views, so a recycled row never keeps the visibility it had
        // for a previous item or mode.
        if (sMode.equals("A")) {
            holder.alarm_del_view.setVisibility(View.VISIBLE);
            holder.alarm_del_btn.setVisibility(View.VISIBLE);
            holder.alarm_item.setVisibility(View.VISIBLE);
        } else if (sMode.equals("D")) {
            holder.alarm_del_view.setVisibility(View.VISIBLE);
            holder.alarm_del_btn.setVisibility(View.VISIBLE);
            holder.alarm_item.setVisibility(View.GONE);
        } else {
            holder.alarm_del_view.setVisibility(View.GONE);
            holder.alarm_del_btn.setVisibility(View.GONE);
            holder.alarm_item.setVisibility(View.VISIBLE);
        }

        // Listeners are set again on every bind, so a recycled row reports its new pos. The item
        // itself is looked up in mAlarmArr when the tap happens, not at bind time.
        try {
            holder.alarm_del_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Message msg = mHandler.obtainMessage();
                    // The adapter removes nothing itself; deleting the item and refreshing the
                    // list are left to the Handler's owner.
                    msg.what = CommonInfo.ARRIVE_ALARM_DELETE;
                    msg.obj = mAlarmArr.get(pos);
                    msg.arg1 = pos;
                    mHandler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            holder.alarm_item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Message msg = mHandler.obtainMessage();
                    // The payload is the same as the delete tap's, but with ARRIVE_ALARM_TOUCH,
                    // and it is sent when the row body is tapped.
                    msg.what = CommonInfo.ARRIVE_ALARM_TOUCH;
                    msg.obj = mAlarmArr.get(pos);
                    msg.arg1 = pos;
                    mHandler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row; the holder is stored in the row's tag.
     */
    class ViewHolder {

        TextView alarm_name;
        Button alarm_del_btn;
        View alarm_item;
        View alarm_del_view;
    }
}
