/*
 * Shows the menu name of each SettingItem in a plain list row, reusing rows through a ViewHolder
 * kept in the view's tag. The list given to the constructor is used directly, and this adapter
 * handles no clicks.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.SettingItem;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	private ArrayList<SettingItem> mSettingDataArr = new ArrayList<SettingItem>();

	/**
	 * Keeps the caller's list itself, so later edits to it appear the next time the list is
	 * redrawn.
	 */
	public SettingAdapter(Context context, ArrayList<SettingItem> dataArr){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);

		mSettingDataArr = dataArr;
	}
	
	@Override
	public int getCount() {
		return mSettingDataArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mSettingDataArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Only a freshly inflated row looks up setting_name; reused rows take it from the tag, and
		// the name is set on every call so a reused row never shows an older entry.
		if ( convertView == null ) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.setting_item, parent, false);

			holder.setting_name = (TextView) convertView.findViewById(R.id.setting_name);

			convertView.setTag(holder); //얘도 convertView 에 달려있으니 조심해야해..!!!
		} else {
			holder = (ViewHolder) convertView.getTag( );
		}

		holder.setting_name.setText(mSettingDataArr.get(pos).getMenuName());

		return convertView;
	}
	
	/**
	 * Caches the name TextView of one row.
	 */
	class ViewHolder {
		TextView setting_name;
		View bottom_line_view;
		View line_view;
	}
}
