/*
 * Lists registered vehicles, one row per router item, with each row's text set to the vehicle name
 * followed by its number in square brackets.
 */
package com.galrevan.exmanuser.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.RenewalBusLbsRouterItem;

import java.util.ArrayList;

public class RenewalBusLbsRegCarAdapter extends BaseAdapter {
	private Activity mActivity;
	private LayoutInflater mInflater;
	private ArrayList<RenewalBusLbsRouterItem> mRouterData = new ArrayList<RenewalBusLbsRouterItem>();
	
	class ViewHolder {
		public TextView carName;
		public TextView watchMap;
	}
	
	public RenewalBusLbsRegCarAdapter(Activity activity, ArrayList<RenewalBusLbsRouterItem> routerData) {
		super();
		this.mActivity = activity;
		this.mRouterData = routerData;
		// The inflater comes from the application context, not from the Activity passed in.
		mInflater = LayoutInflater.from(activity.getApplicationContext());
	}

	/**
	 * Only swaps the list reference; the list redraws once the adapter is notified of the change.
	 */
	public void setData(ArrayList<RenewalBusLbsRouterItem> routerData)
	{
		this.mRouterData = routerData;
	}
	
	@Override
	public int getCount() {
		return mRouterData.size();
	}

	@Override
	public Object getItem(int position) {
		return mRouterData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions and shift when the data is replaced.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if( convertView == null )
		{
			convertView = mInflater.inflate(R.layout.renewal_bus_lbs_reg_car_list_item, parent, false);
			holder = new ViewHolder();
			holder.carName = (TextView) convertView.findViewById(R.id.car_name_number);
			holder.watchMap = (TextView) convertView.findViewById(R.id.watch_map);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();
		
		// Example: name "Bus A" and number "12" show as "Bus A [12]".
		holder.carName.setText(mRouterData.get(position).getsCarName() + " [" + mRouterData.get(position).getsCarNum() + "]");
		holder.carName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				
			}
		});
		
		
		return convertView;
	}

}
