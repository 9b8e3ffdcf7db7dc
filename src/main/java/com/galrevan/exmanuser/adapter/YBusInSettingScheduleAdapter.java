/*
 * Lists bus schedules as rows showing the time from getD_time, the route name and the text from
 * getD_week, with a marker on schedules whose MyScheduleYn is "Y", and forwards row taps to a
 * Handler. getView takes the item first, reuses child views through a ViewHolder tag, and rebinds
 * every field so recycled rows carry nothing over. setData and setBusScheduleItem both just
 * replace the list reference, and the caller must refresh the list afterwards.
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

import java.util.ArrayList;

public class YBusInSettingScheduleAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private Handler mHandler;
	private ArrayList<RenewalBusScheduleItem> mBusScheduleArr = new ArrayList<RenewalBusScheduleItem>();

	public YBusInSettingScheduleAdapter(Context _context,
			ArrayList<RenewalBusScheduleItem> _bArr, Handler _handle) {
		mContext = _context;
		mInflater = LayoutInflater.from(mContext);
		mBusScheduleArr = _bArr;
		mHandler = _handle;
	}
	
	/**
	 * Has the same effect as setBusScheduleItem: the caller's list is stored without copying.
	 */
	public void setData(ArrayList<RenewalBusScheduleItem> _mCarData) {
		mBusScheduleArr = _mCarData;
	}

	public int getCount() {
		return mBusScheduleArr.size();
	}

	public Object getItem(int position) {
		return mBusScheduleArr.get(position);
	}

	public void setBusScheduleItem(ArrayList<RenewalBusScheduleItem> _bArrlin) {
		mBusScheduleArr = _bArrlin;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {

		// data is final and captured by the listener, so a tap sends the item bound at this
		// moment, even if the list is replaced before the tap.
		final RenewalBusScheduleItem data = (RenewalBusScheduleItem) this
				.getItem(pos);
		ViewHolder holder;

		// Child views are looked up only when a row is first inflated; otherwise the holder comes
		// from the recycled row's tag.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.ybus_schedule_list_item,
					parent, false);
			holder = new ViewHolder();
			
			holder.schedule_layout = (ScalableLayout)convertView.findViewById(R.id.schedule_layout);
			holder.sch_time = (TextView) convertView.findViewById(R.id.sch_time);
			holder.route_name = (TextView) convertView
					.findViewById(R.id.route_name);
			holder.day_check = (TextView) convertView
					.findViewById(R.id.day_check);
			holder.detail_view = convertView
					.findViewById(R.id.detail_view);
			holder.txtkidsBus = (TextView) convertView.findViewById(R.id.kids_bus_txt);
			holder.kidsBus = convertView.findViewById(R.id.kids_bus);

			convertView.setTag(holder);

		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Odd positions get one background color and even positions the other, so consecutive rows
		// alternate.
		if(pos % 2 == 1) {
			holder.schedule_layout.setBackgroundColor(Color.parseColor("#F2FBFD"));
		}
		else {
			holder.schedule_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		holder.sch_time.setText(data.getD_time());
		holder.route_name.setText(data.getRoute_name());
		holder.day_check.setText(data.getD_week());
		// The marker and its label appear only when MyScheduleYn is "Y". Both branches set both
		// views, so a recycled row never keeps an old marker.
		if(data.getMyScheduleYn().equals("Y")){
			holder.txtkidsBus.setVisibility(View.VISIBLE);
			holder.kidsBus.setVisibility(View.VISIBLE);
		}else{
			holder.txtkidsBus.setVisibility(View.GONE);
			holder.kidsBus.setVisibility(View.GONE);
		}
		
		// Sends what=BUS_SCHEDULE_TOUCH with the bound schedule item. arg1 is not set, unlike the
		// other adapters.
		try {
			holder.detail_view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.BUS_SCHEDULE_TOUCH;
					msg.obj = data;
					mHandler.sendMessage(msg);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
	
	
	/**
	 * Holds the child views found once per inflated schedule row.
	 */
	class ViewHolder {
		ScalableLayout schedule_layout;
		TextView sch_time;
		TextView route_name;
		TextView day_check;
		View detail_view;
		TextView txtkidsBus; 
		View kidsBus;
	}
}
