/*
 * Shows the user's custom bus alarms as rows with a title, a summary line, an on/off switch and a
 * delete control. The summary is built from the item's type, vehicle or radius, time range and
 * weekday codes. The adapter does not act on switch toggles or delete taps itself. It posts them
 * as Messages to the Handler given at construction, keyed by the item's idx. The global switch
 * flag, passed to the constructor or to setAllSwitchOnOff, controls both what every switch shows
 * and whether toggles are reported at all.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.item.RenewalBusCustAlarmItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.SwitchButton;

import java.util.ArrayList;

public class RenewalBusCustAlarmAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list by reference; the empty default is always replaced by the
	 * constructor's argument.
	 */
	private ArrayList<RenewalBusCustAlarmItem> mCustAlarmItemArr = new ArrayList<RenewalBusCustAlarmItem>();
	private Context mContext;
	private LayoutInflater mInflater;
	private Handler mHandler;
	/**
	 * Global on/off state; while false every row shows off and toggles are not forwarded to the
	 * Handler.
	 */
	private boolean mAllSwitch;
	private int nSwitchWidth = 0;
	private int nSwitchHeight = 0;
	
	class ViewHolder {
		TextView location_text;
		TextView setting_text;
		View delete_view;
		ScalableLayout bus_on_off_layout;
		SwitchButton bus_on_off_switch;
	}
	
	/**
	 * Note the argument order: height comes before width, while setThumbSize later takes width
	 * first.
	 */
	public RenewalBusCustAlarmAdapter(Context context, ArrayList<RenewalBusCustAlarmItem> custAlarmItemArr, int switchHeight, int switchWidth, boolean allSwitch, Handler handler) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mCustAlarmItemArr = custAlarmItemArr;
		this.nSwitchHeight = switchHeight;
		this.nSwitchWidth = switchWidth;
		this.mAllSwitch = allSwitch;
		this.mHandler = handler;
		
	}
	
	@Override
	public int getCount() {
		return mCustAlarmItemArr.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mCustAlarmItemArr.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change when the list is replaced or reordered.
		return position;
	}
	
	public void setCustAlarmItemArr(ArrayList<RenewalBusCustAlarmItem> custAlarmItemArr) {
		this.mCustAlarmItemArr = custAlarmItemArr;
	}
	
	public void setAllSwitchOnOff(boolean check) { this.mAllSwitch = check; }
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.renewal_bus_setting_alarm_list_item, parent, false);
			
			holder = new ViewHolder();
			holder.location_text = (TextView) convertView.findViewById(R.id.location_text);
			holder.setting_text = (TextView) convertView.findViewById(R.id.setting_text);
			holder.delete_view = convertView.findViewById(R.id.delete_view);
			
			holder.bus_on_off_layout = (ScalableLayout) convertView.findViewById(R.id.bus_on_of_layout);
			// The switch is built in code once per inflated row and reused for every item that row
			// later shows.
			holder.bus_on_off_switch = new SwitchButton(mContext);
			holder.bus_on_off_switch.setBackDrawableRes(R.drawable.miui_back_drawable);
			holder.bus_on_off_switch.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
			holder.bus_on_off_switch.setThumbSize(nSwitchWidth, nSwitchHeight);
			holder.bus_on_off_layout.addView(holder.bus_on_off_switch, 896f, 16f, 148f, 96f);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only types "S" and "R" set the title; any other type leaves whatever text a recycled row
		// last showed.
		if( mCustAlarmItemArr.get(position).getType().equals("S") )
		{
			holder.location_text.setText(mCustAlarmItemArr.get(position).getLocation_name());
		}
		else if( mCustAlarmItemArr.get(position).getType().equals("R") )
		{
			holder.location_text.setText(mCustAlarmItemArr.get(position).getUser_alarm_name());
		}
		
		String all_when = "";
		String week_str = "";
		// Example: type "R", radius 300, times "0", weeks "2,4" gives the radius part, the
		// any-time label, then the labels for codes 2 and 4 joined by "/".
		if( mCustAlarmItemArr.get(position).getType().equals("S") )
		{
			if( mCustAlarmItemArr.get(position).getC_ref().equals("0") )
				all_when = "모든차량,";
			else
				all_when = mCustAlarmItemArr.get(position).getCar_name() + ",";
		}
		else if( mCustAlarmItemArr.get(position).getType().equals("R") )
		{
			all_when = "반경 " + mCustAlarmItemArr.get(position).getRadius() + "m,";
		}
		if( mCustAlarmItemArr.get(position).getTimes().equals("0") )
			all_when += "시간무관,";
		else
			all_when += mCustAlarmItemArr.get(position).getS_time() + "~" + mCustAlarmItemArr.get(position).getE_time() + ",";
		
		// An empty weeks string leaves week_str empty, so the no-weekday label is appended below.
		if( mCustAlarmItemArr.get(position).getWeeks().length() >= 1 )
			week_str = mCustAlarmItemArr.get(position).getWeeks() + ",";
		
		// week_str always ends with "," when set, so this test only checks that weeks was
		// non-empty; split drops the trailing empty piece.
		if( week_str.contains(",") )
		{
			String[] weeks = week_str.split("[,]");
			// Any seven codes count as every day, without checking which codes they are.
			if( weeks.length == 7 )
				all_when += "매일";
			else
			{
				// Codes 1 to 7 map to Sunday through Saturday labels, each followed by "/";
				// unknown codes add nothing.
				for( int i=0; i <weeks.length; i++ )
				{
					if( weeks[i].equals("2") )
						all_when += "월/";
					else if( weeks[i].equals("3") )
						all_when += "화/";
					else if( weeks[i].equals("4") )
						all_when += "수/";
					else if( weeks[i].equals("5") )
						all_when += "목/";
					else if( weeks[i].equals("6") )
						all_when += "금/";
					else if( weeks[i].equals("7") )
						all_when += "토/";
					else if( weeks[i].equals("1") )
						all_when += "일/";
				}
				// Drops the last "/"; if no code matched, it drops the comma after the time part
				// instead.
				all_when = all_when.substring(0, all_when.length()-1);
			}
		}
		else {
			all_when += "요일 미설정";
		}
		
		holder.setting_text.setText(all_when);
		
		// Detaching the old listener first keeps setChecked on a recycled row from firing it and
		// posting a false toggle.
		holder.bus_on_off_switch.setOnCheckedChangeListener(null);
		if( mAllSwitch )
			holder.bus_on_off_switch.setChecked(mCustAlarmItemArr.get(position).getUse_yn().equals("Y") ? true : false);
		else
			holder.bus_on_off_switch.setChecked(false);

		// A new listener is attached on every bind so it captures this row's current position.
		holder.bus_on_off_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// With the global switch off the switch still flips visually, but nothing is sent.
				if( !mAllSwitch )
					return;
				
				Log.d("KidsLoveParents", "RenewalBusCustAlamAdapter - onCheckedChanged - ON / OFF switch checked Y / N ? : " + isChecked);
				String status = isChecked ? "Y" : "N";
				Message msg = mHandler.obtainMessage();
				// CLICK_SWITCH_ON_OFF carries a toggle with the item idx in arg1 and "Y" or "N" in
				// obj. The receiving handler must use the same code.
				msg.what = CommonInfo.CLICK_SWITCH_ON_OFF;
				msg.arg1 = Integer.valueOf(mCustAlarmItemArr.get(position).getIdx());
				msg.obj = status;
				mHandler.sendMessage(msg);
			}
		});
		
		// The delete listener is also rebound each time so arg1 carries the idx of the item now
		// shown.
		holder.delete_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = mHandler.obtainMessage();
				// DELETE_BUS_CUST_ALARM carries a delete with the item idx in arg1 and no obj.
				msg.what = CommonInfo.DELETE_BUS_CUST_ALARM;
				msg.arg1 = Integer.valueOf(mCustAlarmItemArr.get(position).getIdx());
				mHandler.sendMessage(msg);
			}
		});
		
		return convertView;
	}
	
}
