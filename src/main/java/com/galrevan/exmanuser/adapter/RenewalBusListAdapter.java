/*
 * Renders the bus list, one row per item with the customer name, group name, a bus icon and a
 * status message. Which icon shows, and whether the status takes one centred line or top and
 * bottom lines, depends on the item's driving count and schedule count. Each of the four
 * combinations sets visibility on both icons and all three status views, so a recycled row never
 * keeps state from an earlier item.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.RenewalBusListItem;

import java.util.ArrayList;

public class RenewalBusListAdapter extends BaseAdapter {
	private ArrayList<RenewalBusListItem> mBusItemArr = new ArrayList<RenewalBusListItem>();
	private Context mContext;
	private LayoutInflater mInflater;
	
	class ViewHolder {
		TextView name_text;
		View bus_icon1;
		View bus_icon2;
		TextView group_text;
		TextView top_text;
		TextView center_text;
		TextView bottom_text;
	}
	
	public RenewalBusListAdapter(Context context, ArrayList<RenewalBusListItem> busItemArr) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		// Holds the caller's list by reference; setBusItemArr swaps it the same way, and the view
		// changes only once the adapter is notified.
		this.mBusItemArr = busItemArr;
	}
	
	@Override
	public int getCount() {
		return mBusItemArr.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mBusItemArr.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across replacements.
		return position;
	}
	
	public void setBusItemArr(ArrayList<RenewalBusListItem> busItemArr)
	{
		this.mBusItemArr = busItemArr;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if( convertView == null )
		{
			convertView = mInflater.inflate(R.layout.renewal_bus_list_item, parent, false);
			
			holder = new ViewHolder();
			holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
			holder.bus_icon1 = convertView.findViewById(R.id.bus_icon1);
			holder.bus_icon2 = convertView.findViewById(R.id.bus_icon2);
			holder.group_text = (TextView) convertView.findViewById(R.id.group_text);
			holder.top_text = (TextView) convertView.findViewById(R.id.top_text);
			holder.center_text = (TextView) convertView.findViewById(R.id.center_text);
			holder.bottom_text = (TextView) convertView.findViewById(R.id.bottom_text);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();
		
		holder.name_text.setText(mBusItemArr.get(position).getsCustNm());
		holder.group_text.setText(mBusItemArr.get(position).getsGroupNm());
		// The group colour is reapplied on every bind from the app's main colour resource.
		holder.group_text.setTextColor(mContext.getResources().getColor(R.color.main_color));
		
		// A driving count above 0 shows bus_icon1 and the count message; otherwise bus_icon2 and
		// the no-vehicle message.
		if( mBusItemArr.get(position).getnDrivingNum() > 0 )
		{
			//Bus Icon
			holder.bus_icon1.setVisibility(View.VISIBLE);
			holder.bus_icon2.setVisibility(View.GONE);
			
			// With schedules, the message moves to the top line and a blue schedule note takes the
			// bottom line. Example: driving 2 with schedule 1 shows the count of 2 on top and the
			// note below.
			if( mBusItemArr.get(position).getnScheduleCount() > 0 )
			{
				holder.top_text.setVisibility(View.VISIBLE);
				holder.center_text.setVisibility(View.GONE);
				holder.bottom_text.setVisibility(View.VISIBLE);
				
				holder.top_text.setText(mBusItemArr.get(position).getnDrivingNum() + "대 운행중");
				holder.bottom_text.setText("(내 아이 스케줄 있음)");
				holder.bottom_text.setTextColor(Color.parseColor("#1d92cf"));
			}
			else
			{
				// Without schedules, only the centre line is shown, holding the same count
				// message.
				holder.top_text.setVisibility(View.GONE);
				holder.center_text.setVisibility(View.VISIBLE);
				holder.bottom_text.setVisibility(View.GONE);
				
				holder.center_text.setText(mBusItemArr.get(position).getnDrivingNum() + "대 운행중");
			}
		}
		else
		{
			//Bus Icon
			holder.bus_icon1.setVisibility(View.GONE);
			holder.bus_icon2.setVisibility(View.VISIBLE);
			
			// The same top-and-bottom versus centre split applies when no vehicle is driving.
			if( mBusItemArr.get(position).getnScheduleCount() > 0 )
			{
				holder.top_text.setVisibility(View.VISIBLE);
				holder.center_text.setVisibility(View.GONE);
				holder.bottom_text.setVisibility(View.VISIBLE);
				
				holder.top_text.setText("운행중인 차량 없음");
				holder.bottom_text.setText("(내 아이 스케줄 있음)");
				holder.bottom_text.setTextColor(Color.parseColor("#1d92cf"));
			}
			else
			{
				holder.top_text.setVisibility(View.GONE);
				holder.center_text.setVisibility(View.VISIBLE);
				holder.bottom_text.setVisibility(View.GONE);
				
				holder.center_text.setText("운행중인 차량 없음");
			}
		}
		
		return convertView;
	}

}
