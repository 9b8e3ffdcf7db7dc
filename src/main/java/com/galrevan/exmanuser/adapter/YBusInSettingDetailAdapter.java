/*
 * Lists the stops of a route, each with an on/off switch, and shows as on, in dark text, each stop
 * whose lRef equals mLocationId. getView styles and sizes the switch once, when a row is inflated,
 * and sets its checked state on every bind. Tapping a switch does not change mLocationId here; it
 * only sends a Message to the caller's Handler. The caller has to call setLocationId and refresh
 * the list for the rows to reflect a new selection.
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
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.SwitchButton;

import java.util.ArrayList;

public class YBusInSettingDetailAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private Handler mHandler;
	private ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<BusLocationSortItem>();
	private String mLocationId = "";
	/**
	 * Thumb width and height passed to each switch's setThumbSize when its row is inflated.
	 */
	private int mSwitchWidth = 0;
	private int mSwitchHeight = 0;

	public YBusInSettingDetailAdapter(Context _context,
			ArrayList<BusLocationSortItem> _bArr, Handler _handle,
			int _switchWidth, int _switchHeight) {
		mContext = _context;
		mInflater = LayoutInflater.from(mContext);
		mLocationSortArr = _bArr;
		mHandler = _handle;
		mSwitchWidth = _switchWidth;
		mSwitchHeight = _switchHeight;
	}

	public void setLocationId(String id) {
		mLocationId = id;
	}

	public String getLocationId() {
		return mLocationId;
	}

	public int getCount() {
		return mLocationSortArr.size();
	}

	public Object getItem(int position) {
		return mLocationSortArr.get(position);
	}

	public void setLocationItemArr(ArrayList<BusLocationSortItem> locationArr) {
		mLocationSortArr = locationArr;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int pos, View convertView, ViewGroup parent) {

		// The item is fetched before the row is set up, so pos must be within the current list.
		BusLocationSortItem item = (BusLocationSortItem) this.getItem(pos);

		// Switch drawables and thumb size are applied only at inflation, because a recycled row
		// keeps them.
		if (convertView == null) {

			convertView = mInflater.inflate(
					R.layout.ybus_schedule_detail_list_item, parent, false);
			ViewHolder holder = new ViewHolder();

			holder.location_name = (TextView) convertView
					.findViewById(R.id.location_name);
			// 버턴 설정
			holder.mAlarmOnOff = (SwitchButton) convertView
					.findViewById(R.id.alarm_on_off);
			holder.mAlarmOnOff
					.setBackDrawableRes(R.drawable.miui_back_drawable);
			holder.mAlarmOnOff
					.setThumbDrawableRes(R.drawable.miui_thumb_drawable);
			holder.mAlarmOnOff.setThumbSize(mSwitchWidth, mSwitchHeight);

			convertView.setTag(holder);

		}

		ViewHolder holder;

		holder = (ViewHolder) convertView.getTag();

		holder.location_name.setText(item.getsLocationNm());
		// The checked state and text color are set on both branches of every bind, so a recycled
		// switch never shows the previous stop's state.
		if (mLocationSortArr.get(pos).getlRef().equals(mLocationId)) {
			holder.location_name.setTextColor(Color.parseColor("#000000"));
			holder.mAlarmOnOff.setCheckedImmediately(true);
		} else {
			holder.location_name.setTextColor(Color.parseColor("#999999"));
			holder.mAlarmOnOff.setCheckedImmediately(false);
		}

		try {
			// Sends what=LOCATION_ARRIVE_ONOFF with the stop's lRef string, not the item, and the
			// position in arg1. The handler decides the new mLocationId.
			holder.mAlarmOnOff.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.LOCATION_ARRIVE_ONOFF;
					msg.obj = mLocationSortArr.get(pos).getlRef();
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
	 * Holds the child views found once per inflated stop row.
	 */
	class ViewHolder {
		TextView location_name;
		SwitchButton mAlarmOnOff;
	}
}
