/*
 * Drives the same grouped bus-route list as the plain route adapter, but each expanded group
 * header also carries a select text for picking or dropping that route. Headers in mRouteHeader
 * are the groups and the keys into mRouteMap, whose lists hold the stops drawn with connector
 * lines between them. A tap on the select text is forwarded to the registered OnGroupClickListener
 * with the group position. The header's isbSelect and isbGroupExpanded flags, which the adapter
 * only reads, then decide the label, colours, arrow and visibility on the next redraw.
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

/**
 * 버스 노선 선택 리스트 어댑터.
 *  
 */
public class RenewalBusRouteSelectAdapter extends BaseExpandableListAdapter {
    
	private ArrayList<RenewalBusRouteHeader> mRouteHeader;
    /**
     * Stops per route, looked up with the header object as key; each header shown needs an entry
     * for getChild and getChildView, while getChildrenCount returns 0 without one.
     */
    private HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> mRouteMap;
    private LayoutInflater mInflater;
    private Context mContext;
    private Handler mHandler;
	
    public interface OnChildClickListener {
    	/**
    	 * Perform a user click on subclasses.
    	 * @param groupPosition    Group Position
    	 * @param childPosition    Child Position
    	 * @return true : click is detected
    	 */
    	public boolean onChildClick(View v, int groupPosition, int childPosition);
    }
    
    public OnChildClickListener mOnChildClickListener = null;
    
    public void setOnChildClickListener(OnChildClickListener onChildClickListener) {
    	mOnChildClickListener = onChildClickListener;
    }
    
    public interface OnGroupClickListener {
    	/**
         * Perform a user click on subclasses.
         * 
         * @param nGroupPosition    Group Position
         * @return true : click is detected
         */
        public boolean onGroupClick(View v, int nGroupPosition);
    }
    
    public OnGroupClickListener mOnGroupClickListener = null;
    
    public void setOnGroupClickListener(OnGroupClickListener onGroupClickListener) {
    	mOnGroupClickListener = onGroupClickListener;
    }
    
    class ViewHolderItem {

    	View upView;
    	TextView txtLocationName;
    	View downView;
    	
    }   
    
    /**
     * Holds a route header row's arrow, title and the tappable select text so a recycled header
     * skips the lookups.
     */
    class ViewHolderHeader {
    	
    	ImageView imgArrow;
		TextView txtTitle;
		/** 노선 선택. */
		TextView txtSelect;
		
	}
    
    public RenewalBusRouteSelectAdapter(Context context, ArrayList<RenewalBusRouteHeader> routeHeader, HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> routeMap) {
        
    	
    	mContext = context;
    	mRouteHeader = routeHeader;
        mRouteMap = routeMap;        
        
    }
    
    public RenewalBusRouteSelectAdapter(Context context, ArrayList<RenewalBusRouteHeader> routeHeader, HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> routeMap, Handler handler) {
        
    	
    	mContext = context;
    	mRouteHeader = routeHeader;
        mRouteMap = routeMap;    
        mHandler = handler;
    }
	 
    /**
     * Replaces both references without notifying observers; call notifyDataSetChanged afterwards
     * so the list redraws.
     */
    public void setData(ArrayList<RenewalBusRouteHeader> routeHeader, HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> routeMap) {
    	
    	mRouteHeader = routeHeader;
        mRouteMap = routeMap;
    }
    
    /**
     * Hands out the map field itself, so callers that edit it change what the next bind draws.
     */
    public HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> getMapData() {
    	
    	return mRouteMap;
    }
    
    
	@Override
	public RenewalBusRouteItem getChild(int groupPosition, int childPosition) {
		
		RenewalBusRouteHeader head = mRouteHeader.get(groupPosition);
		return mRouteMap.get(head).get(childPosition);
	}

	
	/**
	 * Overwrites one stop in the shared child list; ArrayList.set throws if either position is out
	 * of range.
	 */
	public void setChild(int groupPosition, int childPosition, RenewalBusRouteItem item) {
		
		RenewalBusRouteHeader head = mRouteHeader.get(groupPosition);
		mRouteMap.get(head).set(childPosition, item);
	}
	
	public void setChild(int groupPosition,  RenewalBusRouteItem item) {
		
		RenewalBusRouteHeader head = mRouteHeader.get(groupPosition);
		ArrayList<RenewalBusRouteItem > list = mRouteMap.get(head);
		
	}
	
	@Override 
    public long getChildId(int groupPosition, int childPosition) { 
        RenewalBusRouteHeader head = mRouteHeader.get(groupPosition); 
        return (long)mRouteMap.get(head).get(childPosition).hashCode(); 
    } 

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
    	ViewHolderItem holderItem;

		// Inflation happens only when there is no view to reuse; the holder saved in the tag
		// serves all later binds of that row.
		if (view == null) {
			holderItem = new ViewHolderItem();
			
			LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
			view = mInflater.inflate(R.layout.renewal_bus_route_list_row, parent, false);
			holderItem.upView = view.findViewById(R.id.route_up_view);
			holderItem.txtLocationName = (TextView)view.findViewById(R.id.route_location_txt);
			holderItem.downView = view.findViewById(R.id.route_down_view);
			
			view.setTag(holderItem);
		
		} else {
			
			holderItem = (ViewHolderItem)view.getTag();
			
		}		
		
		RenewalBusRouteHeader head = mRouteHeader.get(groupPosition);
		RenewalBusRouteItem item = this.getChild(groupPosition, childPosition);	
		int nIndex = item.getnIndex();
		int nHederCount = head.getnChildCount();
		// Counts of 0 or 1 hide both connectors. Otherwise nIndex 1 keeps only the lower one,
		// nIndex equal to nChildCount keeps only the upper one, and any index between shows both;
		// with 4 stops, indexes 2 and 3 get both lines.
		if(nHederCount  == 0) {
			holderItem.upView.setVisibility(View.INVISIBLE);
			holderItem.downView.setVisibility(View.INVISIBLE);
		} else if( nHederCount == 1 ) {
			
			holderItem.upView.setVisibility(View.INVISIBLE);
			holderItem.downView.setVisibility(View.INVISIBLE);
			
		} else if( nIndex == 1 ) {
			
			holderItem.upView.setVisibility(View.INVISIBLE);
			holderItem.downView.setVisibility(View.VISIBLE);
			
		} else if( nIndex == nHederCount ) {
			holderItem.upView.setVisibility(View.VISIBLE);
			holderItem.downView.setVisibility(View.INVISIBLE);
			
		} else {
			
			holderItem.upView.setVisibility(View.VISIBLE);
			holderItem.downView.setVisibility(View.VISIBLE);
			
		}
		
		holderItem.txtLocationName.setText(item.getLocation_name());			
		
		
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// A missing header or a missing mapped list both count as 0 children.
		RenewalBusRouteHeader head = mRouteHeader.get(groupPosition); 
		
		if(head == null) return 0;
		
		List<RenewalBusRouteItem> child = (List<RenewalBusRouteItem>)mRouteMap.get(head);	
		
		if( child == null ) return 0;
		
		return child.size();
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
        return (long)mRouteHeader.get(groupPosition).hashCode(); 
    } 

	@Override
	public View getGroupView(final int nGroupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
    	final ViewHolderHeader holderItem;
		View v;
		
		if (convertView == null) {
			holderItem = new ViewHolderHeader();
			LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
			/** 노선 선택 layout. */
			v = mInflater.inflate(R.layout.renewal_bus_route_select_list_header, parent, false);
			holderItem.imgArrow = (ImageView) v.findViewById(R.id.header_img);
			
			holderItem.imgArrow.setFocusable(false);
			holderItem.txtTitle = (TextView) v.findViewById(R.id.header_title);
			/** 노선 선택. */
			holderItem.txtSelect = (TextView) v.findViewById(R.id.header_select);
			v.setTag(holderItem);			
		} else {
			v = convertView;
			holderItem = (ViewHolderHeader) v.getTag();
		}
		/** 노선 선택 텍스트 클릭 리스너. */
		View.OnClickListener Clicklistener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is called directly, so setOnGroupClickListener must run before any
				// select text can be tapped; the boolean it returns is not used.
				mOnGroupClickListener.onGroupClick(v, nGroupPosition);
			}
		};
		// A new listener is attached on every bind so a recycled header reports the position it
		// now shows rather than the one it was inflated for.
		holderItem.txtSelect.setOnClickListener(Clicklistener);

		RenewalBusRouteHeader group = getGroup(nGroupPosition);
		
		// Expanded headers get rn_icon03_1 and collapsed ones rn_icon03, the reverse of the plain
		// route adapter, and only expanded headers show the select text.
		if( group.isbGroupExpanded()) {
			
			holderItem.imgArrow.setImageResource(R.drawable.rn_icon03_1);
			holderItem.txtSelect.setVisibility(View.VISIBLE);
			
			// isbSelect picks between the red cancel label for an already chosen route and the
			// blue select label; both branches set text and colour so a reused header keeps
			// nothing from its last route.
			if(group.isbSelect())
			{
				/** 노선 해지. */
				holderItem.txtSelect.setText("노선해지");
				holderItem.txtSelect.setTextColor(Color.parseColor("#FF0000"));
			}
			else
			{
				/** 노선 선택. */
				holderItem.txtSelect.setText("노선선택");
				holderItem.txtSelect.setTextColor(Color.parseColor("#0000FF"));
			}
			
		} 
		else 
		{
			holderItem.imgArrow.setImageResource(R.drawable.rn_icon03);
			// GONE rather than INVISIBLE, so a collapsed header leaves no gap where the select
			// text was.
			holderItem.txtSelect.setVisibility(View.GONE);
		}
		
		
		// Title shows the header text with nChildCount in parentheses, so text A with nChildCount
		// 5 reads A(5).
		holderItem.txtTitle.setText(group.getsText()+"("+group.getnChildCount()+")");

		// A selected route's title is black and an unselected one grey; both branches set the
		// colour for the same reuse reason.
		if(group.isbSelect()) {
			holderItem.txtTitle.setTextColor(Color.parseColor("#000000"));
		} 
		else 
		{
			holderItem.txtTitle.setTextColor(Color.parseColor("#949393"));
		}
		
		return v;
	}

	
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	   
}
