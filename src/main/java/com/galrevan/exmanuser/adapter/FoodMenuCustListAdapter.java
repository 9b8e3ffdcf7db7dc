/*
 * Binds person records to rows of name, group and part name, reusing inflated rows through the
 * ViewHolder tag; every row gets the same food icon drawable.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class FoodMenuCustListAdapter extends BaseAdapter {

	private ArrayList<CustInfoItem> mCustItemArr = new ArrayList<CustInfoItem>();
	private LayoutInflater mInflater;
	private Context mContext;

	public FoodMenuCustListAdapter(Context context, ArrayList<CustInfoItem> data) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Keeps the caller's list by reference; with no setter, new data means changing that list
		// and notifying the adapter.
		mCustItemArr = data;
		
	}

	public int getCount() { return mCustItemArr.size(); }
	public Object getItem(int position) { return mCustItemArr.get(position); }
	public long getItemId(int position) { return position; }

	class ViewHolder {
		TextView name_text, group_text, part_text;
		View food_icon;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.foodmenu_cust_list_item, parent, false);
			holder = new ViewHolder();
			holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
			holder.group_text = (TextView) convertView.findViewById(R.id.group_text);
			holder.part_text = (TextView) convertView.findViewById(R.id.part_text);
			holder.food_icon = convertView.findViewById(R.id.food_icon);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String partName = "";
		// The part name goes through Util.nvl, and when that yields an empty string the row shows
		// a fixed placeholder label instead.
		partName = Util.nvl(mCustItemArr.get(position).getPartNm());

		holder.name_text.setText(mCustItemArr.get(position).getCustNm());
		holder.group_text.setText(mCustItemArr.get(position).getGroupNm());
		holder.part_text.setText((partName.equals("") ? "소속없음" : partName));
		// The icon is set again on every bind even though it never differs between rows.
		holder.food_icon.setBackgroundResource(R.drawable.k_iconimg68);
		
		return convertView;
	}

}
