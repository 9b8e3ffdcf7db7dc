/*
 * Binds group items to one-line rows whose text is the item's group label with its leading
 * customer name tinted, and reports taps on that text to the caller's Handler by position. getView
 * recycles rows through a one-field holder and reapplies the text size read from the first bound
 * row to every row.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;

/**
 * Adapter for the group list. A tap on a name sends message BOARD_GROUP_NAME_TOUCH with the
 * position in arg1.
 */
public class BoradGroupListAdapter extends BaseAdapter {
	
	private Context mContext;		//액티비티
	private LayoutInflater mInflater;
	private ArrayList<BoardGroupItem> mBoardItemArr = new ArrayList<BoardGroupItem>();
	/**
	 * Pixel text size of the group name, 0 until the first getView reads it from the layout.
	 */
	private int nGroupTextSize = 0;
	private int nTelTextSize = 0;
	private int nBtnTextSize = 0;
	private int nTelNullTextSize = 0;
	
	private Handler mHandler;
	
	public BoradGroupListAdapter(Context context, ArrayList<BoardGroupItem> arr, Handler Handler)
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mBoardItemArr = arr;
		mHandler = Handler;
	}
	
	@Override
	public int getCount() {
		return mBoardItemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mBoardItemArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only replaces the list; the caller must call notifyDataSetChanged for rows to redraw.
	 */
	public void setGroupArr(ArrayList<BoardGroupItem> arr)
	{
		mBoardItemArr = arr;
	}
	
	class ViewHolder {
		TextView group_name_text;
	}

	public View getView(final int pos, View convertView, ViewGroup parent ) {
		
		// "board_group_item" Layout을 inflate하여 convertView 참조 획득.
		//그리고 현재 position에 맞는 리스트 데이터를 담는다.
		
	    ViewHolder holder;
	    
	    
	    if (convertView == null) {
	    	convertView = mInflater.inflate(R.layout.board_group_item, parent, false);
	    	holder = new ViewHolder();
	    	
	    	holder.group_name_text = (TextView)convertView.findViewById(R.id.group_name_text);
	    	convertView.setTag(holder);
	    }
	    else {
	        holder = (ViewHolder)convertView.getTag();
	    }
	    
	    // Read once from the inflated layout and reapplied in pixels on every bind, so each row
	    // uses that same size.
	    if (nGroupTextSize == 0){
	    	nGroupTextSize = (int)holder.group_name_text.getTextSize();
	    }
	    
	    holder.group_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, nGroupTextSize);
	    // Cleared before append so a recycled row does not keep the previous row's text.
	    holder.group_name_text.setText("");
	    
	    
	    try{
	    	// The span tints characters 0 up to the length of custNm within the group label. For
	    	// example, the label "ABC Group 1" with custNm "ABC" colours the first 3 characters.
	    	// If custNm is longer than the label, setSpan throws and the catch shows the plain
	    	// label instead.
	    	SpannableString groupName = new SpannableString(mBoardItemArr.get(pos).getNotiGroupNm());
		    groupName.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,
		    		 mBoardItemArr.get(pos).getCustNm().length(), 0);
		    
		    holder.group_name_text.append(groupName);
	    }catch (Exception e){
	    	
	    		holder.group_name_text.setText(mBoardItemArr.get(pos).getNotiGroupNm());
	    	
	    }
	    
	    
	    try{
		    // pos is the position at bind time, and the listener is replaced each time the row is
		    // recycled.
		    holder.group_name_text.setOnClickListener(new View.OnClickListener(){
		    	public void onClick(View v) {
		    		Message msg = mHandler.obtainMessage();
		    		msg.what = CommonInfo.BOARD_GROUP_NAME_TOUCH;
		    		msg.arg1 = pos;
		    		mHandler.sendMessage(msg);
		    	}
		    });
	    }catch (Exception e)
	    {
	    	
	    }
	    
	    return convertView;
	}


	
	
}
