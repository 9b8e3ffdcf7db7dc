/*
 * Draws a bus route as a vertical list of stops, marking the current bus stop and a soon-arriving
 * stop and coloring the line segment above and below each stop. getView reads two ids set by the
 * caller plus each stop's arrival time, in which the string "none" means no time. getOrder scans
 * the whole list to choose the color of the segment below the current stop. getView also writes
 * back into items: an untimed stop copies the next stop's time, so later calls see the changed
 * value. The setters only change state, and the caller must refresh the list afterwards.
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
import com.galrevan.exmanuser.item.BusLocationSortItem;

import java.util.ArrayList;

public class YBusCommonRouteAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<BusLocationSortItem>();
	private String mLocationId = "";
	private String mCurrentLocationId = "";

	public YBusCommonRouteAdapter(Context _context,
			ArrayList<BusLocationSortItem> _bArr) {
		mContext = _context;
		mInflater = LayoutInflater.from(mContext);
		mLocationSortArr = _bArr;
	}

	public void setLocationId(String id) {
		mLocationId = id;
	}

	public void setCurrentLocationId(String id) {
		mCurrentLocationId = id;
	}

	public String getCurrentLocationId() {
		return mCurrentLocationId;
	}

	/**
	 * Stops are compared by their parsed sOrder, not by list index, and stops whose time is "none"
	 * are skipped. For example, pos with order 3 and a timed stop with order 5 give 3 - 5 = -2, so
	 * the result is true. The sOrder of pos and of each timed stop must parse as an int, or
	 * parseInt throws.
	 */
	public boolean getOrder(int pos) {
		// true when a stop with an arrival time comes after pos
		boolean orderCheck = false;
		for (int i = 0; i < mLocationSortArr.size(); i++) {
			if (mLocationSortArr.get(i).getsArriveTime().equals("none")) {
				continue;
			} else {
				int mOrder = Integer.parseInt(mLocationSortArr.get(pos)
						.getsOrder())
						- Integer.parseInt(mLocationSortArr.get(i).getsOrder());
				if (mOrder < 0) {
					orderCheck = true;
					break;
				}
			}
		}
		return orderCheck;
	}

	@Override
	public int getCount() {
		return mLocationSortArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mLocationSortArr.get(position);
	}

	public void setLocationItemArr(ArrayList<BusLocationSortItem> locationArr) {
		mLocationSortArr = locationArr;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent) {

		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder in their tag.
		if (view == null) {

			view = mInflater
					.inflate(R.layout.ybus_location_list_item, parent, false);
			ViewHolder holder = new ViewHolder();

			holder.location_name = (TextView) view
					.findViewById(R.id.location_name);
			holder.soon_in_bus = (TextView) view.findViewById(R.id.soon_in_bus);
			holder.arrive_time = (TextView) view.findViewById(R.id.arrive_time);
			holder.bus_icon = view.findViewById(R.id.bus_icon);
			holder.bus_upline = view.findViewById(R.id.bus_upline);
			holder.bus_downline = view.findViewById(R.id.bus_downline);

			view.setTag(holder);

		}

		ViewHolder holder;

		holder = (ViewHolder) view.getTag();

		holder.location_name.setText(mLocationSortArr.get(i).getsLocationNm());

		// A stop whose lRef equals mLocationId gets the arriving-soon marker.
		if (mLocationSortArr.get(i).getlRef().equals(mLocationId)) {
			holder.soon_in_bus.setVisibility(View.VISIBLE);
		} else {
			holder.soon_in_bus.setVisibility(View.GONE);
		}

		// At the current stop, the bus icon is shown and the upper segment always takes the main
		// color. The lower segment takes the main color only when getOrder finds a timed stop with
		// a higher sOrder, and grey otherwise.
		if (mLocationSortArr.get(i).getlRef().equals(mCurrentLocationId)) {
			holder.bus_upline.setBackgroundColor((mContext.getResources()
					.getColor(R.color.main_color)));
			if (getOrder(i)) {
				holder.bus_downline.setBackgroundColor(mContext.getResources()
						.getColor(R.color.main_color));
			} else {
				holder.bus_downline.setBackgroundColor(Color
						.parseColor("#F4F4F4"));
			}
			holder.bus_icon.setVisibility(View.VISIBLE);
		} else {
			holder.bus_icon.setVisibility(View.GONE);
			// An untimed stop copies the next stop's time when that stop has one, and both of its
			// segments take the main color. The copy is stored in the item, so it persists and is
			// displayed below. The i != size - 1 check comes first, so i + 1 is never read past
			// the end. The last stop, or a stop followed by another untimed stop, gets grey
			// segments.
			if (mLocationSortArr.get(i).getsArriveTime().equals("none")) {
				if ((i != mLocationSortArr.size() - 1)
						&& (!mLocationSortArr.get(i + 1).getsArriveTime()
								.equals("none"))) {
					mLocationSortArr.get(i).setsArriveTime(
							mLocationSortArr.get(i + 1).getsArriveTime());
					holder.bus_upline.setBackgroundColor((mContext
							.getResources().getColor(R.color.main_color)));
					holder.bus_downline.setBackgroundColor((mContext
							.getResources().getColor(R.color.main_color)));
				} else {
					holder.bus_upline.setBackgroundColor(Color
							.parseColor("#F4F4F4"));
					holder.bus_downline.setBackgroundColor(Color
							.parseColor("#F4F4F4"));
				}

			} else {
					// Stops with a known time get both segments in the main color.
					holder.bus_upline.setBackgroundColor((mContext
							.getResources().getColor(R.color.main_color)));
					holder.bus_downline.setBackgroundColor((mContext
							.getResources().getColor(R.color.main_color)));
				}
			}
	
		// Shows the stored time, possibly copied from the next stop above, or the no-information
		// label while the time is still "none".
		if (!mLocationSortArr.get(i).getsArriveTime().equals("none")) {
			holder.arrive_time.setText(mLocationSortArr.get(i).getsArriveTime());
		} else {
			holder.arrive_time.setText("정보없음");
		}

		// The first stop hides its upper segment and the last hides its lower one; in a one-stop
		// list, both are hidden.
		if (i == 0) {
			holder.bus_upline.setVisibility(View.GONE);
		} else {
			holder.bus_upline.setVisibility(View.VISIBLE);
		}
		if (i == mLocationSortArr.size() - 1) {
			holder.bus_downline.setVisibility(View.GONE);
		} else {
			holder.bus_downline.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Holds the child views found once per inflated stop row.
	 */
	class ViewHolder {
		TextView location_name;
		TextView soon_in_bus;
		TextView arrive_time;
		View bus_icon;
		View bus_upline;
		View bus_downline;
	}
}
