/*
 * Renders one row per customer or group entry, choosing which of nine text views to show from
 * whether the entry has a belt name and a part name. For each row, getView scans the grade list
 * for an entry with the same group code or customer id and, on a match, shows a badge view whose
 * position depends on the chosen layout. The adapter reads the two lists the caller passed in or
 * later set; neither setter refreshes the list by itself.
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
import com.galrevan.exmanuser.item.GradeInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

/**
 * Adapter backed by two caller-owned lists: the row list drives the count and content, the grade
 * list only decides whether a row gets the badge.
 */
public class SettingChildAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<CustInfoItem> mGroupInfoArr = new ArrayList<CustInfoItem>();
	private ArrayList<GradeInfo> mGradeInfoArr = new ArrayList<GradeInfo>();

	/**
	 * Stores the caller's list references as they are, so later changes the caller makes to those
	 * lists show on the next redraw.
	 */
	public SettingChildAdapter(Context context, ArrayList<CustInfoItem> _arr1, ArrayList<GradeInfo> _arr2) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mGroupInfoArr = _arr1;
		mGradeInfoArr = _arr2;
	}

	@Override
	public int getCount() {
		return mGroupInfoArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mGroupInfoArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Holder lookups happen only when a new row is inflated; recycled rows reuse the holder
		// stored in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.setting_child_item, parent, false);
			holder = new ViewHolder();
			holder.group_name_text = (TextView) convertView.findViewById(R.id.group_name_text);
			holder.part_text = (TextView) convertView.findViewById(R.id.part_text);
			holder.beltup_text = (TextView) convertView.findViewById(R.id.beltup_text);
			holder.belt_text = (TextView) convertView.findViewById(R.id.belt_text);
			holder.group_name_text2 = (TextView) convertView.findViewById(R.id.group_name_text2);
			holder.part_text2 = (TextView) convertView.findViewById(R.id.part_text2);
			holder.group_name_text3 = (TextView) convertView.findViewById(R.id.group_name_text3);
			holder.belt_text2 = (TextView) convertView.findViewById(R.id.belt_text2);
			holder.beltup_text2 = (TextView) convertView.findViewById(R.id.beltup_text2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every view is hidden first because a recycled row keeps the visibility its previous
		// position left, and each branch below only switches its own views on.
		holder.group_name_text.setVisibility(View.GONE);
		holder.part_text.setVisibility(View.GONE);
		holder.beltup_text.setVisibility(View.GONE);
		holder.belt_text.setVisibility(View.GONE);
		holder.group_name_text2.setVisibility(View.GONE);
		holder.part_text2.setVisibility(View.GONE);
		holder.group_name_text3.setVisibility(View.GONE);
		holder.belt_text2.setVisibility(View.GONE);
		holder.beltup_text2.setVisibility(View.GONE);

		int beltUpFlag = 0;

		// A row gets the badge when any grade entry shares its non-empty group code or customer id,
		// compared after Util.nvl. The first match ends the search.
		for (int i = 0; i < mGradeInfoArr.size(); i++) {
			if ((!Util.nvl(mGroupInfoArr.get(position).getGroupCd()).equals("") && Util.nvl(mGradeInfoArr.get(i).getGroupCd()).equals(Util.nvl(mGroupInfoArr.get(position).getGroupCd())))
					|| (!Util.nvl(mGroupInfoArr.get(position).getCustId()).equals("") && Util.nvl(mGradeInfoArr.get(i).getCustId()).equals(Util.nvl(mGroupInfoArr.get(position).getCustId())))) {
				beltUpFlag = 1;
				break;
			}
		}
		// Four layouts by belt and part: part only uses the second name and part views with the
		// second badge; neither uses the third name view with the first badge; belt only uses the
		// second name and belt views with the second badge; both use the first name, part and belt
		// views with the first badge.
		if (Util.nvl(mGroupInfoArr.get(position).getBeltNm()).equals("") && !Util.nvl(mGroupInfoArr.get(position).getPartNm()).equals("")) {
			holder.group_name_text2.setVisibility(View.VISIBLE);
			holder.part_text2.setVisibility(View.VISIBLE);
			holder.group_name_text2.setText(mGroupInfoArr.get(position).getGroupNm());
			holder.part_text2.setText(mGroupInfoArr.get(position).getPartNm());

			if (beltUpFlag == 1) {
				holder.beltup_text2.setVisibility(View.VISIBLE);
			}

		} else if (Util.nvl(mGroupInfoArr.get(position).getBeltNm()).equals("") && Util.nvl(mGroupInfoArr.get(position).getPartNm()).equals("")) {
			holder.group_name_text3.setVisibility(View.VISIBLE);
			holder.group_name_text3.setText(mGroupInfoArr.get(position).getGroupNm());

			if (beltUpFlag == 1) {
				holder.beltup_text.setVisibility(View.VISIBLE);
			}
		} else if (!Util.nvl(mGroupInfoArr.get(position).getBeltNm()).equals("") && Util.nvl(mGroupInfoArr.get(position).getPartNm()).equals("")) {
			holder.group_name_text2.setVisibility(View.VISIBLE);
			holder.belt_text2.setVisibility(View.VISIBLE);
			holder.group_name_text2.setText(mGroupInfoArr.get(position).getGroupNm());
			holder.belt_text2.setText(mGroupInfoArr.get(position).getBeltNm());
			if (beltUpFlag == 1) {
				holder.beltup_text2.setVisibility(View.VISIBLE);
			}
		} else {
			holder.group_name_text.setVisibility(View.VISIBLE);
			holder.part_text.setVisibility(View.VISIBLE);
			holder.belt_text.setVisibility(View.VISIBLE);

			holder.group_name_text.setText(mGroupInfoArr.get(position).getGroupNm());
			holder.part_text.setText(mGroupInfoArr.get(position).getPartNm());
			holder.belt_text.setText(mGroupInfoArr.get(position).getBeltNm());
			if (beltUpFlag == 1) {
				holder.beltup_text.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Replaces the grade list reference without notifyDataSetChanged, so badges change only after
	 * the caller triggers a redraw.
	 */
	public void setGradeInfoArr(ArrayList<GradeInfo> gradeArr) {

		mGradeInfoArr = gradeArr;
	}

	/**
	 * Replaces the row list reference; the caller must notify the adapter before getCount is read
	 * again.
	 */
	public void setGroupInfoArr(ArrayList<CustInfoItem> infoArr) {

		mGroupInfoArr = infoArr;
	}

	/**
	 * Caches the nine text views so getView does not search the layout on every bind.
	 */
	class ViewHolder {
		TextView group_name_text;
		TextView part_text;
		TextView beltup_text;
		TextView belt_text;
		TextView group_name_text2;
		TextView part_text2;
		TextView group_name_text3;
		TextView belt_text2;
		TextView beltup_text2;
	}

}
