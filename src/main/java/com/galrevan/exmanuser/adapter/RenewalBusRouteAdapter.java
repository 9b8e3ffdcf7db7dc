/*
 * Feeds an ExpandableListView with bus route groups: each header in mRouteHeader is a group, and
 * the same header object is the key into mRouteMap, whose list holds that route's stops. Group
 * rows show the header text with its nChildCount in parentheses, plus an arrow chosen from the
 * header's own expanded flag. Child rows show a stop name between upper and lower connector views
 * that draw the line joining the stops. The list and map are the caller's own references, so
 * setData, the three-argument setChild and edits made through getMapData all change what the next
 * redraw shows.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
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
 * 버스 노선 리스트 어댑터.
 *  
 */
public class RenewalBusRouteAdapter extends BaseExpandableListAdapter {
    
	/**
	 * Group order: position n here is group n, and every position-based method resolves its header
	 * from this list first.
	 */
	private ArrayList<RenewalBusRouteHeader> mRouteHeader;
    /**
     * Stops per route, found by using the header object as a HashMap key, so each header in
     * mRouteHeader needs an entry here for getChild, getChildId and getChildView; only
     * getChildrenCount treats a missing entry as empty.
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
    
    /**
     * Caches a stop row's connector views and name text so a recycled row is rebound without new
     * findViewById lookups; it lives in the row's tag.
     */
    class ViewHolderItem {
    	
    	View upView;
    	TextView txtLocationName;
    	View downView;
    	
    }   
    
    class ViewHolderHeader {
    	
    	ImageView imgArrow;
		TextView txtTitle;
		
	}
    
    public RenewalBusRouteAdapter(Context context, ArrayList<RenewalBusRouteHeader> routeHeader, HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> routeMap) {
        
    	
    	mContext = context;
    	mRouteHeader = routeHeader;
        mRouteMap = routeMap;        
        
    }
    
    public RenewalBusRouteAdapter(Context context, ArrayList<RenewalBusRouteHeader> routeHeader, HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> routeMap, Handler handler) {
        
    	
    	mContext = context;
    	mRouteHeader = routeHeader;
        mRouteMap = routeMap;    
        mHandler = handler;
    }
	 
    /**
     * Swaps both references but does not notify observers, so the caller must follow it with
     * notifyDataSetChanged for the list to redraw with the new data.
     */
    public void setData(ArrayList<RenewalBusRouteHeader> routeHeader, HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> routeMap) {
    	
    	mRouteHeader = routeHeader;
        mRouteMap = routeMap;
    }
    
    /**
     * Returns the map field itself, so edits to its lists are what the list shows on the next
     * bind.
     */
    public HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> getMapData() {
    	
    	return mRouteMap;
    }
    
    
	@Override
	public RenewalBusRouteItem getChild(int groupPosition, int childPosition) {
		
		RenewalBusRouteHeader head = mRouteHeader.get(groupPosition);
		return mRouteMap.get(head).get(childPosition);
	}

	
	public void setChild(int groupPosition, int childPosition, RenewalBusRouteItem item) {
		
		RenewalBusRouteHeader head = mRouteHeader.get(groupPosition);
		mRouteMap.get(head).set(childPosition, item);
	}
	
	public void setChild(int groupPosition,  RenewalBusRouteItem item) {
		
		RenewalBusRouteHeader head = mRouteHeader.get(groupPosition);
		ArrayList<RenewalBusRouteItem > list = mRouteMap.get(head);
		
	}
	
	/**
	 * The id is the child's hashCode widened to long; since hasStableIds reports false, these ids
	 * need not stay fixed when the data changes.
	 */
	@Override 
    public long getChildId(int groupPosition, int childPosition) { 
        RenewalBusRouteHeader head = mRouteHeader.get(groupPosition); 
        return (long)mRouteMap.get(head).get(childPosition).hashCode(); 
    } 

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
    	ViewHolderItem holderItem;

		// A new row is inflated only when the list offers none to reuse; the holder goes into the
		// tag so a recycled row skips the lookups below.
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
		// Connector visibility uses the item's own nIndex and the header's nChildCount rather than
		// childPosition and the list size, so nIndex is expected to run from 1 to nChildCount.
		int nIndex = item.getnIndex();
		int nHederCount = head.getnChildCount();
		Log.v("test", "nHederCount = "+ nHederCount);
		// With nChildCount 3, nIndex 1 shows only the lower connector, 2 shows both and 3 only the
		// upper, so the line starts and ends at the end stops; a count of 0 or 1 hides both. Every
		// branch sets both views, which a recycled row needs in order to drop the last stop's
		// state.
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

		// A null header slot or a header with no mapped list yields 0 instead of an exception, so
		// such a group draws with no children.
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
    	
		final ViewHolderHeader holderItem;

		if (convertView == null) {
			holderItem = new ViewHolderHeader();
			
			LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
			
			convertView = mInflater.inflate(R.layout.renewal_bus_route_list_header, parent, false);
			holderItem.imgArrow = (ImageView) convertView.findViewById(R.id.header_img);
			holderItem.imgArrow.setFocusable(false);
			holderItem.txtTitle = (TextView) convertView.findViewById(R.id.header_title);
			
			convertView.setTag(holderItem);			
		} else {
			holderItem = (ViewHolderHeader) convertView.getTag();
		}
		
		RenewalBusRouteHeader group = getGroup(groupPosition);

		// The arrow follows the header's isbGroupExpanded flag, not the isExpanded argument, so
		// whoever expands or collapses a group must update that flag for the icon to change.
		if( group.isbGroupExpanded()) {
			
			holderItem.imgArrow.setImageResource(R.drawable.rn_icon03);
			
		} else {
			
			holderItem.imgArrow.setImageResource(R.drawable.rn_icon03_1);
			
		}
		
		// The count is the header's nChildCount, not the mapped list's size: text A with
		// nChildCount 5 reads A(5).
		holderItem.txtTitle.setText(group.getsText()+"("+group.getnChildCount()+")");

	
		return convertView;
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
