/*
 * Shows one row per customer entry with the customer name, the group name, a belt and part label
 * and a point total. The label and the points share two text views: when an entry has a belt or
 * part, the label fills part_text and the points go to point_text; when it has neither, part_text
 * shows the points in the main color and point_text is emptied.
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
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class SettingPointAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Public so callers can read or swap the backing list directly; the adapter is not notified
	 * when they do.
	 */
	public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<CustInfoItem>();

	public SettingPointAdapter(Context context, ArrayList<CustInfoItem> _arr) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mCustInfoArr = _arr;
	}

	@Override
	public int getCount() {
		return mCustInfoArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mCustInfoArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated only when no recycled view is offered; otherwise the cached holder
		// is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.setting_point_item, parent, false);
			holder = new ViewHolder();
			holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
			holder.group_name_text = (TextView) convertView.findViewById(R.id.group_name_text);
			holder.part_text = (TextView) convertView.findViewById(R.id.part_text);
			holder.point_text = (TextView) convertView.findViewById(R.id.point_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		// The belt and part names are trimmed and joined into one label. Example: belt "Black" and
		// part "Kids" give "Black Kids", belt only gives "Black " with a trailing space, and part
		// only gives "Kids".
		String se = "";
		if (!Util.nvl(mCustInfoArr.get(position).getBeltNm()).trim().equals("")) {
			se = mCustInfoArr.get(position).getBeltNm().trim()+" ";

		}
		if (!Util.nvl(mCustInfoArr.get(position).getPartNm()).trim().equals("")) {
			se = se+mCustInfoArr.get(position).getPartNm().trim();

		}

		holder.name_text.setText(mCustInfoArr.get(position).getCustNm());
		holder.group_name_text.setText(mCustInfoArr.get(position).getGroupNm());
		// Both colors are reset on each bind because a recycled row may still carry the main color
		// set by the no-label branch.
		holder.part_text.setTextColor(Color.parseColor("#777777"));
		holder.point_text.setTextColor(mContext.getResources().getColor(R.color.main_color));
		// With no label, the points take the label's place so the row has no empty gap.
		if (Util.nvl(se).equals("")) {
			holder.part_text.setTextColor(mContext.getResources().getColor(R.color.main_color));
			holder.part_text.setText(mCustInfoArr.get(position).getPoint()+" P");
			holder.point_text.setText("");
		} else {
			holder.part_text.setText(se);
			holder.point_text.setText(mCustInfoArr.get(position).getPoint()+" P");
		}
		return convertView;
	}

	class ViewHolder {
		TextView name_text;
		TextView group_name_text;
		TextView part_text;
		TextView point_text;
	}
}
