/*
 * Drives an expandable list of route groups: headers come from mRouteHeader, and each header's
 * stops are looked up in mRouteMap using the header object as key. Group rows show the title with
 * its child count, an arrow chosen by the header's own expanded flag, and a select label whose
 * taps go to the OnGroupClickListener. Child rows show a stop name and turn on the connector views
 * above and below by the stop's index within its group. setData replaces both structures together,
 * and the caller must keep every listed header present as a map key.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.RenewalBusRouteHeader;
import com.galrevan.exmanuser.item.RenewalBusRouteItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RenewalBusLbsRouteAdapter extends BaseExpandableListAdapter {
	private ArrayList<RenewalBusRouteHeader> mRouteHeader;
	/**
	 * Keyed by header instances, so lookups depend on the header's equals and hashCode; getChild,
	 * setChild and getChildId expect an entry for every listed header.
	 */
	private HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> mRouteMap;
	private Context mContext;
	private LayoutInflater mInflater;
	private Handler mHandler;

	/**
	 * The adapter's own callback types, separate from the ones ExpandableListView defines.
	 */
	public interface OnGroupClickListener {
		public boolean onGroupClick(View v, int groupPosition);
	}
	
	public interface OnChildClickListener {
		public boolean onChildClick(View v, int groupPosition, int childPosition);
	}
	
	public OnGroupClickListener mOnGroupClickListener;
	public OnChildClickListener mOnChildClickListener;
	
	public void setOnChildClickListener(OnChildClickListener l) {
		mOnChildClickListener = l;
	}
	
	public void setOnGroupClickListener(OnGroupClickListener l) {
		mOnGroupClickListener = l;
	}
	
	class ViewHolderHeader {
		ImageView imgArrow;
		TextView txtTitle;
		TextView txtSelect;
	}
	
	class ViewHolderItem {
		View upView;
		TextView txtLocationName;
		View downView;
	}
	
	/**
	 * The views are inflated from the parent's context inside the get*View methods. This
	 * constructor leaves mHandler null.
	 */
	public RenewalBusLbsRouteAdapter(Context context, ArrayList<RenewalBusRouteHeader> group, HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> childList) {
		this.mContext = context;
		this.mRouteHeader = group;
		this.mRouteMap = childList;
	}
	
	public RenewalBusLbsRouteAdapter(Context context, ArrayList<RenewalBusRouteHeader> group, HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> childList, Handler handler) {
		this.mContext = context;
		this.mRouteHeader = group;
		this.mRouteMap = childList;
		this.mHandler = handler;
	}
	
	public void setData( ArrayList<RenewalBusRouteHeader> group, HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> childList ) {
		this.mRouteHeader = group;
		this.mRouteMap = childList;
	}
	
	/**
	 * Returns the live map, so changes made through it show up in the adapter.
	 */
	public HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> getMapData() {
		return mRouteMap;
	}
	
	
	@Override
	public RenewalBusRouteItem getChild(int groupPosition, int childPosition) {
		RenewalBusRouteHeader grList = mRouteHeader.get(groupPosition);
		return mRouteMap.get(grList).get(childPosition);
	}
	
	/**
	 * Replaces the stop in the shared list in place, which also changes the map held by the
	 * caller.
	 */
	public void setChild(int groupPosition, int childPosition, RenewalBusRouteItem item) {
		RenewalBusRouteHeader grList = mRouteHeader.get(groupPosition);
		mRouteMap.get(grList).set(childPosition, item);
	}
	
	public void setChild(int groupPosition, RenewalBusRouteItem item) {
		RenewalBusRouteHeader grList = mRouteHeader.get(groupPosition);
		ArrayList<RenewalBusRouteItem> list = mRouteMap.get(grList);
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		RenewalBusRouteHeader gruopItem = mRouteHeader.get(groupPosition);
		// Child and group ids are object hash codes; hasStableIds reports false, so the list does
		// not rely on them across data changes.
		return mRouteMap.get(gruopItem).get(childPosition).hashCode();
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ViewHolderItem viewHolderItem;
		
		if( convertView == null )
		{
			viewHolderItem = new ViewHolderItem();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.renewal_bus_route_list_row, parent, false);
			viewHolderItem.upView = convertView.findViewById(R.id.route_up_view);
			viewHolderItem.txtLocationName = (TextView) convertView.findViewById(R.id.route_location_txt);
			viewHolderItem.downView = convertView.findViewById(R.id.route_down_view);
			convertView.setTag(viewHolderItem);
		}
		else
		{
			viewHolderItem = (ViewHolderItem) convertView.getTag();
		}
		
		RenewalBusRouteHeader grItem = getGroup(groupPosition);
		RenewalBusRouteItem itemData = getChild(groupPosition, childPosition);
		
		// The index is 1-based and the total is the header's stored count, not the list size.
		// Example with total 3: index 1 shows only the down connector, 3 only the up one, 2 both.
		// A total of 0 or 1 hides both.
		int index = itemData.getnIndex();
		int total = grItem.getnChildCount();
		if( total == 0 ) {
			viewHolderItem.upView.setVisibility(View.INVISIBLE);
			viewHolderItem.downView.setVisibility(View.INVISIBLE);
		} else if( total == 1 ) {
			viewHolderItem.upView.setVisibility(View.INVISIBLE);
			viewHolderItem.downView.setVisibility(View.INVISIBLE);
		} else {
			if( index == 1 ) {
				viewHolderItem.upView.setVisibility(View.INVISIBLE);
				viewHolderItem.downView.setVisibility(View.VISIBLE);
			} else if( index == total ) {
				viewHolderItem.upView.setVisibility(View.VISIBLE);
				viewHolderItem.downView.setVisibility(View.INVISIBLE); 
			} else {
				viewHolderItem.upView.setVisibility(View.VISIBLE);
				viewHolderItem.downView.setVisibility(View.VISIBLE);
			}
		}
		
		viewHolderItem.txtLocationName.setText(itemData.getLocation_name());
		
		return convertView;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// Unlike getChild, this tolerates a missing header or a missing list and reports 0
		// children.
		RenewalBusRouteHeader grList = mRouteHeader.get(groupPosition);
		if(grList == null) {
			return 0;
		}
		List<RenewalBusRouteItem> itemList = mRouteMap.get(grList);
		if(itemList == null) {
			return 0;
		}
		return itemList.size();
	}
	
	@Override
	public RenewalBusRouteHeader getGroup(int groupPosition) {
		return mRouteHeader.get(groupPosition);
	}
	
	@Override
	public int getGroupCount() {
		return mRouteHeader.size();
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		return mRouteHeader.get(groupPosition).hashCode();
	}
	
	@Override
	public View getGroupView(final int nGroupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolderHeader holderHeader;
		if( convertView == null )
		{
			holderHeader = new ViewHolderHeader();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.renewal_bus_route_select_list_header, parent, false );
			holderHeader.imgArrow = (ImageView) convertView.findViewById(R.id.header_img);
			holderHeader.imgArrow.setFocusable(false);
			holderHeader.txtTitle = (TextView) convertView.findViewById(R.id.header_title);
			holderHeader.txtSelect = (TextView) convertView.findViewById(R.id.header_select);
			
			convertView.setTag(holderHeader);
		}
		else
		{
			holderHeader = (ViewHolderHeader) convertView.getTag();
		}
		
		// The listener is rebound each time to capture this group's position.
		// setOnGroupClickListener must be called first, or a tap dereferences a null field.
		holderHeader.txtSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				mOnGroupClickListener.onGroupClick(v, nGroupPosition);
			}
		});
		
		RenewalBusRouteHeader grRouteItem = getGroup(nGroupPosition);
		// The arrow follows the header's stored flag rather than the isExpanded argument, so the
		// caller must update that flag when groups open or close.
		if( grRouteItem.isbGroupExpanded() ) {
			holderHeader.imgArrow.setImageResource(R.drawable.rn_icon03_1);
		} else {
			holderHeader.imgArrow.setImageResource(R.drawable.rn_icon03);
		}
		holderHeader.txtSelect.setText("지도보기");
		holderHeader.txtSelect.setTextColor(Color.parseColor("#0000FF"));
		
		// Example: text "Route 1" with count 4 shows as "Route 1(4)".
		holderHeader.txtTitle.setText(grRouteItem.getsText() + "(" + grRouteItem.getnChildCount() + ")");
		// Selected headers are drawn black, others grey.
		if( grRouteItem.isbSelect() ) {
			holderHeader.txtTitle.setTextColor(Color.parseColor("#000000"));
		} else {
			holderHeader.txtTitle.setTextColor(Color.parseColor("#949393"));
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return  false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
}
