/*
 * Feeds a ListView with one row per bus entry, inflating bus_list_item and keeping the row's child
 * views in a ViewHolder stored as the row's tag, so recycled rows skip the lookups. getView picks
 * one of three display states from the entry's drive state. Each branch sets the visibility of
 * every toggled view, because a recycled row still carries the previous entry's state. The list is
 * held by reference, so changes made through setBusItemArr or from outside appear only after the
 * owning view refreshes the adapter.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.BusItem;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class BusListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;

	// 버스 정보 ArrayList
	private ArrayList<BusItem> mBusItemArr = new ArrayList<BusItem>();
	
	/**
	 * Instantiates a new Bus list adapter.
	 * 
	 * @param c the c
	 * @param subItemList the sub item list
	 */
	public BusListAdapter(Context c, ArrayList<BusItem> subItemList) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		// The caller's list object itself is kept, not a copy, so the caller and the adapter share
		// one list.
		mBusItemArr=subItemList;
	}
	
	@Override
	public int getCount() {
		return mBusItemArr.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mBusItemArr.get(position);
	}
	
	/**
	 * set Bus Item ArrayList
	 *
	 * @param subItemList the sub item list
	 */
	public void setBusItemArr(ArrayList<BusItem> subItemList){
		// Only swaps the reference. Rows already on screen stay as they are until the list view is
		// asked to redraw, for example through notifyDataSetChanged.
		mBusItemArr=subItemList;
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever entries are inserted or removed.
		return position;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is available for reuse, so a new one is inflated and its
		// children are looked up once.
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.bus_list_item, parent, false);
			
			holder = new ViewHolder();
			
			holder.name_text = (TextView)convertView.findViewById(R.id.name_text);
			holder.bus_icon1 = convertView.findViewById(R.id.bus_icon1);
            holder.bus_icon2 = convertView.findViewById(R.id.bus_icon2);
            holder.group_text = (TextView)convertView.findViewById(R.id.group_text);
            holder.location_text = (TextView)convertView.findViewById(R.id.location_text);
            holder.sub_text1 = (TextView)convertView.findViewById(R.id.sub_text1);
            holder.sub_text2 = (TextView)convertView.findViewById(R.id.sub_text2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name_text.setText(mBusItemArr.get(pos).getCustNm());
        holder.group_text.setText(mBusItemArr.get(pos).getGroupNm());

        // "Driving" shows the first icon, the location name and the running text. The codes
        // "Err_05" and "Err_03" show the second icon with the k_iconimg24_3 background. Any other
        // value falls to the last branch, which uses k_iconimg24_2.
        if(Util.nvl(mBusItemArr.get(pos).getDriveState()).equals("Driving")) {
            holder.bus_icon1.setVisibility(View.VISIBLE);
            holder.bus_icon2.setVisibility(View.GONE);
            holder.location_text.setVisibility(View.VISIBLE);
            holder.sub_text1.setVisibility(View.VISIBLE);
            holder.sub_text2.setVisibility(View.GONE);
            holder.location_text.setText(mBusItemArr.get(pos).getBusLocationName());
            holder.sub_text1.setText("차량 운행중");
        } else if(Util.nvl(mBusItemArr.get(pos).getDriveState()).equals("Err_05") || Util.nvl(mBusItemArr.get(pos).getDriveState()).equals("Err_03")) {
            holder.bus_icon1.setVisibility(View.GONE);
            holder.bus_icon2.setVisibility(View.VISIBLE);
            holder.location_text.setVisibility(View.GONE);
            holder.sub_text1.setVisibility(View.GONE);
            holder.sub_text2.setVisibility(View.VISIBLE);
            holder.bus_icon2.setBackgroundResource(R.drawable.k_iconimg24_3);
            holder.sub_text2.setText("운행 준비중");
        } else {
            holder.bus_icon1.setVisibility(View.GONE);
            holder.bus_icon2.setVisibility(View.VISIBLE);
            holder.location_text.setVisibility(View.GONE);
            holder.sub_text1.setVisibility(View.GONE);
            holder.sub_text2.setVisibility(View.VISIBLE);
            holder.bus_icon2.setBackgroundResource(R.drawable.k_iconimg24_2);
            holder.sub_text2.setText("운행중인 차량 없음");
        }

		
		return convertView;
	}
	
	class ViewHolder {
        TextView name_text;
        View bus_icon1;
        View bus_icon2;
        TextView group_text;
        TextView location_text;
        TextView sub_text1;
        TextView sub_text2;
	}

}
