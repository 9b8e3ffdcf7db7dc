/*
 * Feeds an ExpandableListView with bus schedule groups: headers in mScheduleHeader are the groups
 * and the keys into mScheduleMap, whose lists hold each group's runs. A run row shows the vehicle
 * name and a departure time that getTimeString turns into a 12-hour label with a Korean AM or PM
 * word. It adds the route name when the mode is "F" and picks a status label from the state code.
 * A tap on a row's detail view is passed to the registered OnChildClickListener with the group and
 * child positions. Group rows show an arrow and a titled count the same way the route adapter
 * does.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.item.RenewalBusScheduleHeader;
import com.galrevan.exmanuser.item.RenewalBusScheduleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 버스 운행 일정 리스트 어댑터.
 *  
 */
public class RenewalBusScheduleAdapter extends BaseExpandableListAdapter {
    
	private ArrayList<RenewalBusScheduleHeader> mScheduleHeader;
    /**
     * Runs per schedule group, keyed by the header object; getChild needs an entry for each header
     * shown, while getChildrenCount returns 0 without one.
     */
    private HashMap<RenewalBusScheduleHeader, ArrayList<RenewalBusScheduleItem>> mScheduleMap;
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
    	
    	ScalableLayout layoutView;
    	TextView txtSchedule;
    	TextView txtStatus;
    	/**
    	 * The status text's colours as inflated from the layout, kept so each bind can undo the
    	 * red set for in-service rows.
    	 */
    	ColorStateList statusColors;
    	View detailView;
    	
    }   
    
    class ViewHolderHeader {
    	
    	ImageView imgArrow;
		TextView txtTitle;
		
	}
    
    public RenewalBusScheduleAdapter(Context context, ArrayList<RenewalBusScheduleHeader> scheduleHeader, HashMap<RenewalBusScheduleHeader, ArrayList<RenewalBusScheduleItem>> scheduleMap) {
        
    	
    	mContext = context;
    	mScheduleHeader = scheduleHeader;
        mScheduleMap = scheduleMap;        
        
    }
    
    public RenewalBusScheduleAdapter(Context context, ArrayList<RenewalBusScheduleHeader> scheduleHeader, HashMap<RenewalBusScheduleHeader, ArrayList<RenewalBusScheduleItem>> scheduleMap, Handler handler) {
        
    	
    	mContext = context;
    	mScheduleHeader = scheduleHeader;
        mScheduleMap = scheduleMap;    
        mHandler = handler;
    }
	 
    /**
     * Replaces both references without notifying observers; notifyDataSetChanged must follow for
     * the list to redraw.
     */
    public void setData(ArrayList<RenewalBusScheduleHeader> scheduleHeader, HashMap<RenewalBusScheduleHeader, ArrayList<RenewalBusScheduleItem>> scheduleMap) {
    	
    	mScheduleHeader = scheduleHeader;
        mScheduleMap = scheduleMap;
    }
    
    public HashMap<RenewalBusScheduleHeader, ArrayList<RenewalBusScheduleItem>> getMapData() {
    	
    	return mScheduleMap;
    }
    
    
	@Override
	public RenewalBusScheduleItem getChild(int groupPosition, int childPosition) {
		
		RenewalBusScheduleHeader head = mScheduleHeader.get(groupPosition);
		return mScheduleMap.get(head).get(childPosition);
	}

	
	public void setChild(int groupPosition, int childPosition, RenewalBusScheduleItem item) {
		
		RenewalBusScheduleHeader head = mScheduleHeader.get(groupPosition);
		mScheduleMap.get(head).set(childPosition, item);
	}
	
	public void setChild(int groupPosition,  RenewalBusScheduleItem item) {
		
		RenewalBusScheduleHeader head = mScheduleHeader.get(groupPosition);
		ArrayList<RenewalBusScheduleItem > list = mScheduleMap.get(head);
		
	}
	
	@Override 
    public long getChildId(int groupPosition, int childPosition) { 
        RenewalBusScheduleHeader head = mScheduleHeader.get(groupPosition); 
        return (long)mScheduleMap.get(head).get(childPosition).hashCode(); 
    } 

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View view, ViewGroup parent) {
    	ViewHolderItem holderItem;

		if (view == null) {
			holderItem = new ViewHolderItem();
			
			LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
			
			view = mInflater.inflate(R.layout.renewal_bus_schedule_list_row, parent, false);
			
			holderItem.txtSchedule = (TextView) view.findViewById(R.id.schedule_text);
			holderItem.txtStatus = (TextView) view.findViewById(R.id.state_text);
			holderItem.statusColors = holderItem.txtStatus.getTextColors();
			holderItem.detailView = view.findViewById(R.id.detail_view);
			view.setTag(holderItem);
		
		} else {
			
			holderItem = (ViewHolderItem)view.getTag();
			
		}
		
		// The listener is rebuilt on every call because it captures groupPosition and
		// childPosition, so a recycled row reports its current place. mOnChildClickListener is
		// called directly and must be set before a detail view is tapped.
		holderItem.detailView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOnChildClickListener.onChildClick(v, groupPosition, childPosition);
			}
		});
		
		RenewalBusScheduleItem item = this.getChild(groupPosition, childPosition);
		
		// Mode "F" appends the route name, while any other mode shows only vehicle and time;
		// vehicle B at "18:07" with mode "F" and route R reads B, 오후 6:07, R.
		if(item.getMode().equals("F")) {
			holderItem.txtSchedule.setText(item.getCar_name()+", "+this.getTimeString(item.getD_time())+", "+item.getRoute_name());
		} else {
			holderItem.txtSchedule.setText(item.getCar_name()+", "+this.getTimeString(item.getD_time()));
		}
		
		
		// Restores the inflated colours first, since only the "S" branch sets a colour and a
		// recycled row could otherwise keep its red.
		holderItem.txtStatus.setTextColor(holderItem.statusColors);
		// State "S" shows the in-service label in red and "E" the finished label. An empty state
		// gets the not-yet-running label, and any other code clears the text.
		if(item.getState().equals("S"))  {
			holderItem.txtStatus.setText("운행중");
			holderItem.txtStatus.setTextColor(Color.parseColor("#FF0000"));
		}else if(item.getState().equals("E"))  {
			holderItem.txtStatus.setText("운행완료");
		}else if(item.getState().equals(""))  {
			holderItem.txtStatus.setText("운행전");
		}else {
			holderItem.txtStatus.setText("");
		}
		
		
		return view;
	}

	
	/**
	 * Turns "H:M" into a 12-hour string prefixed with the Korean AM or PM word. It returns the
	 * input unchanged when there is no colon or either part fails to parse.
	 */
	public String getTimeString(String sTime) {
    	
    	String sRe = "";
    	
    	int n1; // 시
    	int n2; // 분
    	
    	if(sTime.contains(":")) {
    		
    		// Splits at the first colon only, so "18:07:00" leaves "07:00" as the minute part,
    		// which fails to parse and returns the input as is.
    		int nColon = sTime.indexOf(":");
    		
    		try {
    			
    			n1 = Integer.parseInt(sTime.substring(0, nColon));
    			n2 = Integer.parseInt(sTime.substring(nColon+1, sTime.length()));
    			
    			// Hours below 12 are AM and keep their value, 12 is PM as is, and later hours lose
    			// 12. So "9:05" becomes 오전 9:05, "12:30" becomes 오후 12:30, "18:07" becomes 오후 6:07
    			// and "0:15" stays 오전 0:15; %02d pads minutes, so "8:5" gives 오전 8:05.
    			if(n1 < 12 ) {
    				sRe = String.format("오전 %d:%02d", n1, n2);
    			} else if(n1 == 12 ) {
    				sRe = String.format("오후 %d:%02d", n1, n2);
    			} else {
    				sRe = String.format("오후 %d:%02d", n1 -12, n2);
    			}
    		
    			
    		} catch(Exception e) {
    			// Any parse failure, such as a non-numeric part, falls back to the raw input
    			// rather than a partial label.
    			return sTime;
    		}
    		
    		return sRe;
    		
    	}
    	
    	return sTime;
    	
    }
	
	@Override
	public int getChildrenCount(int groupPosition) {

		RenewalBusScheduleHeader head = mScheduleHeader.get(groupPosition); 
		
		if(head == null) return 0;
		
		List<RenewalBusScheduleItem> child = (List<RenewalBusScheduleItem>)mScheduleMap.get(head);	
		
		if( child == null ) return 0;
		
		return child.size();
	}

	@Override
	public RenewalBusScheduleHeader getGroup(int groupPosition) {
		return mScheduleHeader.get(groupPosition);
	}

	

	@Override
	public int getGroupCount() {
		return mScheduleHeader.size();
	}

	

	@Override 
    public long getGroupId(int groupPosition) { 
        return (long)mScheduleHeader.get(groupPosition).hashCode(); 
    } 

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
    	
		final ViewHolderHeader holderItem;

		if (convertView == null) {
			holderItem = new ViewHolderHeader();
			
			LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
			
			convertView = mInflater.inflate(R.layout.renewal_bus_schedule_list_header, parent, false);
			holderItem.imgArrow = (ImageView) convertView.findViewById(R.id.header_img);
			holderItem.imgArrow.setFocusable(false);
			holderItem.txtTitle = (TextView) convertView.findViewById(R.id.header_title);
			
			convertView.setTag(holderItem);			

		} else {
			holderItem = (ViewHolderHeader) convertView.getTag();

		}
		
		RenewalBusScheduleHeader group = getGroup(groupPosition);

		// The arrow follows the header's isbGroupExpanded flag rather than isExpanded, so that
		// flag must be kept in step for the icon to change.
		if( group.isbGroupExpanded()) {
			
			holderItem.imgArrow.setImageResource(R.drawable.rn_icon03);
			
		} else {
			
			holderItem.imgArrow.setImageResource(R.drawable.rn_icon03_1);
			
		}
		
		// The count is the header's nChildCount, not the mapped list's size.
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
