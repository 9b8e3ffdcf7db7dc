/*
 * Lists point history entries: a date and time line, a comment, and a "given | remaining" line in
 * which each amount is colored. The given amount turns red when its raw value contains a minus
 * sign and blue otherwise, and the remaining amount is always blue. Span positions are computed
 * from the lengths of the strings built, and any failure falls back to the same text without
 * color.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.PointDetailItem;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class SettingPointDetailAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Public so callers can read the backing list; setPointDetailItem replaces it without
	 * notifying the adapter.
	 */
	public ArrayList<PointDetailItem> mPointDetailItemArr = new ArrayList<PointDetailItem>();

	public SettingPointDetailAdapter(Context context, ArrayList<PointDetailItem> _pointArr) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mPointDetailItemArr = _pointArr;
	}

	@Override
	public int getCount() {
		return mPointDetailItemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mPointDetailItemArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 포인트 내역을 바꿈.
	 */
	public void setPointDetailItem(ArrayList<PointDetailItem> _pointArr) {
		// Only swaps the reference; the caller must call notifyDataSetChanged for the list to
		// redraw.
		mPointDetailItemArr = _pointArr;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.setting_point_detail_item, parent, false);
			holder = new ViewHolder();
			holder.point_date_text = (TextView) convertView.findViewById(R.id.point_date_text);
			holder.comment_text = (TextView) convertView.findViewById(R.id.comment_text);
			holder.point_text = (TextView) convertView.findViewById(R.id.point_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The date passes through Util.getMonthDate and the time is appended unchanged after a
		// space.
		holder.point_date_text.setText(Util.getMonthDate(mPointDetailItemArr.get(position).getPointDate()) + " " + mPointDetailItemArr.get(position).getPointTime());
		holder.comment_text.setText(mPointDetailItemArr.get(position).getPointComment());
		// Cleared first because the styled text is added with append below; without this, a
		// recycled row would keep its previous text.
		holder.point_text.setText("");
		String strText = "지급 " + Util.getMoneyFormat(mPointDetailItemArr.get(position).getPointGive()) + "P";
		String strText02 = strText + " | 잔여 ";
		// length02 marks where the remaining amount starts. Example: if getMoneyFormat turns the
		// given amount into "1,000", strText is "지급 1,000P" (9 chars) and strText02 is 15 chars,
		// so the remaining amount is colored from index 15 to the end.
		int length02 = strText02.length();
		strText02 = strText02 + Util.getMoneyFormat(mPointDetailItemArr.get(position).getPointTotal()) + "P";
		try {

			SpannableString spanText = new SpannableString(strText02);

			// 차감(음수) 포인트는 빨간색으로 표시
			if (mPointDetailItemArr.get(position).getPointGive().indexOf("-") >= 0) {
				// The span starts at 3, just after "지급 ", and ends at the formatted length plus 4,
				// so with "1,000" it covers indexes 3 to 8, the amount and its "P".
				spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 3, Util.getMoneyFormat(mPointDetailItemArr.get(position).getPointGive()).length() + 4, 0);
			} else {
				spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 3, Util.getMoneyFormat(mPointDetailItemArr.get(position).getPointGive()).length() + 4, 0);
			}
			spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), length02, strText02.length(), 0);

			holder.point_text.append(spanText);
		} catch (Exception e) {
			// Any exception while building spans leaves the same text unstyled.
			holder.point_text.setText(strText02);
		}

		return convertView;
	}

	class ViewHolder {
		TextView point_date_text;
		TextView comment_text;
		TextView point_text;
	}
}
