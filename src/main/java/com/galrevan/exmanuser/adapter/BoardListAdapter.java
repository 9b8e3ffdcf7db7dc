/*
 * Binds a list of board entries to list rows, choosing between two row layouts and forwarding taps
 * to a Handler that the caller owns. getItemViewType picks the second layout only when a row's
 * section is one of a fixed set of codes and its section message is non-empty. getView then
 * inflates or recycles the matching layout, fills in author, preview text, read state, image
 * count, date and category, and attaches click listeners. Those listeners either put the row
 * position in the message or build a BoardGroupItem from the row at tap time, so the caller's
 * Handler must resolve positions against the same list this adapter holds.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.exmanuser.item.BoardListItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapter for the board list. It has two row layouts and sends each tap to mHandler as message
 * BOARD_LINK_TOUCH, BOARD_TOUCH or BOARD_OPTION_TOUCH.
 */
public class BoardListAdapter extends BaseAdapter {
	
	private Context mContext;		//액티비티
	private LayoutInflater mInflater;
	private ArrayList<BoardListItem> mBoardListItemArr = new ArrayList<BoardListItem>();
	
	private Handler mHandler;
	
	/**
	 * The list reference is stored as given, not copied, so the caller's later changes to that
	 * list appear here once the ListView is refreshed.
	 */
	public BoardListAdapter(Context context, ArrayList<BoardListItem> arr, Handler Handler)
	{
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mBoardListItemArr = arr;
		mHandler = Handler;
	}
	
	@Override
	public int getCount() {
		return mBoardListItemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mBoardListItemArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever rows are inserted or removed.
		return position;
	}
	
	
	/**
	 * Only swaps the backing list; the caller must still call notifyDataSetChanged for the
	 * ListView to query getCount and getView again.
	 */
	public void setBoardItemArr(ArrayList<BoardListItem> arr)
	{
		mBoardListItemArr = arr;
	}

	/**
	 * Caches the child views of one inflated row in its tag so rebinding skips findViewById.
	 * link_color_view, link_img_view, link_text and link_touch_view stay null for the first
	 * layout, so they may only be used when the view type is the second one.
	 */
	class ViewHolder {
		ScalableLayout item_layout;
		TextView group_text;
		View pop_view;
		View arrow_view;
		TextView date_text;
		
		TextView category_text;
		
		ImageView include_image;
		TextView include_image_count;
		
		View link_color_view;
		View link_img_view;
		TextView link_text;
		View link_touch_view;
		View top_touch_view;
		View body_touch_view;
		TextView msg_text;
		
		TextView count_text;
		View pop_view_point;
	}
	
	/**
	 * getItemViewType must return values from 0 to getViewTypeCount() - 1, which these two
	 * constants do; adding a layout means adding a constant and raising the count.
	 */
	private final int VIEW_TYPE_ROW_1 = 0;
	private final int VIEW_TYPE_ROW_2 = 1;
	
	 @Override
	  public int getViewTypeCount() {
	    // 뷰 타입의 개수를 반환.
	    return 2;
	  }

	  /**
	   * Returns the second type only when both conditions hold. For example, section "ALB" with an
	   * empty section message gives the first type, and section "QST" with any message also gives
	   * the first type because it is not in the list. This set of codes must stay in step with the
	   * icon chain at the end of getView, which has a branch for each of them.
	   */
	  @Override
	  public int getItemViewType(int position) {
	    // position 위치의 아이템 뷰 타입을 반환.
		  
		  if ( (Util.nvl(mBoardListItemArr.get(position).getSection()).equals("ACD") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("ALB") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("DMS") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("DMA") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("DMB") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("DMC") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("DMD") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("PMT") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("PUT") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("PUS") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("PCS") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("PMS") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("NOT") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("LNC") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("KNC") ||
				  Util.nvl(mBoardListItemArr.get(position).getSection()).equals("MSG") )
				  	&& !Util.nvl(mBoardListItemArr.get(position).getSectionMsg()).equals(""))
			  return VIEW_TYPE_ROW_2;
		  
	    return VIEW_TYPE_ROW_1;
	  }

	/**
	 * Because getViewTypeCount reports two types, the ListView only passes back a convertView that
	 * was inflated for the same type, which is why the tag can be cast to a holder of the right
	 * shape without checking.
	 */
	public View getView(final int pos, View convertView, ViewGroup parent ) {
		
		// 뷰 타입에 맞는 레이아웃을 inflate하여 convertView 참조 획득.
		//그리고 현재 position에 맞는 리스트 데이터를 담는다.
		
	    ViewHolder holder;
	    
	    // The type is computed once and used both to choose the layout here and to guard the link
	    // block further down.
	    final int type = getItemViewType(pos);
	    
	    if (convertView == null) {
	    	holder = new ViewHolder();
	    	
	    	switch (type) {
	        case VIEW_TYPE_ROW_1:
	        	convertView = mInflater.inflate(R.layout.board_list_item, parent, false);
	        	
	        	holder.item_layout = (ScalableLayout)convertView.findViewById(R.id.item_layout);
	        	holder.group_text = (TextView)convertView.findViewById(R.id.group_text);
	        	holder.pop_view = convertView.findViewById(R.id.pop_view);
	        	holder.arrow_view = convertView.findViewById(R.id.arrow_view);
	        	holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
	        	holder.category_text = (TextView)convertView.findViewById(R.id.category_text);
	        	holder.include_image = (ImageView)convertView.findViewById(R.id.include_image);
	        	holder.include_image_count = (TextView)convertView.findViewById(R.id.include_image_count);
	        	holder.top_touch_view = convertView.findViewById(R.id.top_touch_view);
	        	holder.body_touch_view = convertView.findViewById(R.id.body_touch_view);
	        	holder.count_text = (TextView)convertView.findViewById(R.id.count_text);
	        	holder.pop_view_point = convertView.findViewById(R.id.pop_view_point);
	        	
	        	
	        	
	        	// msg_text is not part of either layout: it is created in code and added to
	        	// item_layout once per inflated view, so recycling reuses it instead of adding
	        	// another.
	        	holder.msg_text = new TextView(mContext);
	        	holder.msg_text.setMaxLines(3);
				// The two layouts use the same parameters except the second argument, which is 256
				// here and 400 for the second type.
				ScalableLayout.LayoutParams nlp = new ScalableLayout.LayoutParams(154, 256, 862, 50, 42);
				nlp.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);
				holder.item_layout.addView(holder.msg_text, nlp);
				break;
				
	        case VIEW_TYPE_ROW_2:
	        	convertView = mInflater.inflate(R.layout.board_list_item2, parent, false);
	        	holder.item_layout = (ScalableLayout)convertView.findViewById(R.id.item_layout);
	        	holder.group_text = (TextView)convertView.findViewById(R.id.group_text);
	        	holder.pop_view = convertView.findViewById(R.id.pop_view);
	        	holder.arrow_view = convertView.findViewById(R.id.arrow_view);
	        	holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
	        	holder.category_text = (TextView)convertView.findViewById(R.id.category_text);
	        	holder.include_image = (ImageView)convertView.findViewById(R.id.include_image);
	        	holder.include_image_count = (TextView)convertView.findViewById(R.id.include_image_count);
	        	holder.link_color_view = convertView.findViewById(R.id.link_color_view);
	        	holder.link_img_view = convertView.findViewById(R.id.link_img_view);
	        	holder.link_text = (TextView)convertView.findViewById(R.id.link_text);
	        	holder.link_touch_view = convertView.findViewById(R.id.link_touch_view);
	        	holder.top_touch_view = convertView.findViewById(R.id.top_touch_view);
	        	holder.body_touch_view = convertView.findViewById(R.id.body_touch_view);
	        	holder.count_text = (TextView)convertView.findViewById(R.id.count_text);
	        	holder.pop_view_point = convertView.findViewById(R.id.pop_view_point);
	        	
	        	
	        	
	        	holder.msg_text = new TextView(mContext);
	        	holder.msg_text.setMaxLines(3);
				// nlp is the variable declared in the first case; Java scopes it to the whole
				// switch block, so moving or removing that declaration would stop this line
				// compiling.
				nlp = new ScalableLayout.LayoutParams(154, 400, 862, 50, 42);
				nlp.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);
				holder.item_layout.addView(holder.msg_text, nlp);
				break;
				
	        }
	    	convertView.setTag(holder);
	    }
	    else {
	        holder = (ViewHolder)convertView.getTag();
	    }
	    
	    // The row heading is the group name and writer name, followed by the sector name, or by
	    // the fixed parent label when the sector name is empty.
	    String group_text = mBoardListItemArr.get(pos).getGroupNm() + " " + mBoardListItemArr.get(pos).getBWriteName();
	    
	    if(!mBoardListItemArr.get(pos).getSectorName().equals(""))
	    	group_text = group_text + " " + mBoardListItemArr.get(pos).getSectorName();
	    else
	    	group_text = group_text + " 학부모";
	    
	    holder.group_text.setText(group_text);
	    
	    // Defaults to the red unread label; it switches to the grey read label only when the visit
	    // count is not "0".
	    int read_text_color = Color.RED;
	    String read_text = "읽지않음";
	    
	    
	    // An empty reply index means the row shows the post itself, using the post's content and
	    // admin id; otherwise the reply's content and admin id are shown. In both branches, a
	    // non-empty reply attachment replaces the preview with the fixed image-attached label.
	    if (Util.nvl(mBoardListItemArr.get(pos).getRIdx()).equals("")){
			
			if (!mBoardListItemArr.get(pos).getRAttachFile().equals(""))
				holder.msg_text.setText("이미지 첨부");
			else
				holder.msg_text.setText(mBoardListItemArr.get(pos).getBContent());
			
			
			// The arrow icon differs depending on whether an admin id is present.
			if (!Util.nvl(mBoardListItemArr.get(pos).getBAdminId()).equals(""))
				holder.arrow_view.setBackgroundResource(R.drawable.k_iconimg50);
			else
				holder.arrow_view.setBackgroundResource(R.drawable.k_iconimg49);
			
			
			if (!Util.nvl(mBoardListItemArr.get(pos).getVisitCount()).equals("0")){
				read_text = "읽음";
				read_text_color = Color.parseColor("#777777");
			}
		}else{
			
			if (!mBoardListItemArr.get(pos).getRAttachFile().equals(""))
				holder.msg_text.setText("이미지 첨부");
			else
				holder.msg_text.setText(mBoardListItemArr.get(pos).getRContent());
			
			
			if (!Util.nvl(mBoardListItemArr.get(pos).getRAdminId()).equals(""))
				holder.arrow_view.setBackgroundResource(R.drawable.k_iconimg50);
			else
				holder.arrow_view.setBackgroundResource(R.drawable.k_iconimg49);
			
			if (!Util.nvl(mBoardListItemArr.get(pos).getVisitCount()).equals("0")){
				read_text = "읽음";
				read_text_color = Color.parseColor("#777777");
			}
		}
	    
	    // Both visibility branches are set explicitly because a recycled row keeps whatever
	    // visibility the previous row left behind.
	    if (Integer.valueOf(mBoardListItemArr.get(pos).getImageCount()) > 0){
	    	holder.include_image.setVisibility(View.VISIBLE);
	    	holder.include_image_count.setVisibility(View.VISIBLE);
	    	holder.include_image_count.setText(mBoardListItemArr.get(pos).getImageCount());
	    	
	    }else{
        	holder.include_image.setVisibility(View.GONE);
        	holder.include_image_count.setVisibility(View.GONE);
	    }
	    
	    holder.date_text.setText(Util.getYearMonthDate6(mBoardListItemArr.get(pos).getOrderDate()));
	    
	    holder.count_text.setText(read_text);
	    holder.count_text.setTextColor(read_text_color);
	    
	    // The label is made visible and reset first because a recycled row may have hidden it;
	    // each branch below then either replaces the text or hides the view again.
	    holder.category_text.setVisibility(View.VISIBLE);
	    holder.category_text.setText("기타");
	    
	    // Checked in this order: a section message of "AST" shows the absence label whatever the
	    // section is; otherwise section "QST" with a non-empty message shows that message;
	    // anything else hides the label.
	    if (Util.nvl(mBoardListItemArr.get(pos).getSectionMsg()).equals("AST")){
	    	holder.category_text.setText("결석");
    	}else if (Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("QST") && 
    			!Util.nvl(mBoardListItemArr.get(pos).getSectionMsg()).equals("")){
    		holder.category_text.setText(Util.nvl(mBoardListItemArr.get(pos).getSectionMsg()));
    	}else{
    		holder.category_text.setVisibility(View.GONE);
    	}
	    
	    // Listeners are reassigned on every bind so that the captured pos matches the row now
	    // shown in a recycled view; BOARD_TOUCH carries only that position, in arg1.
	    try{
		    holder.body_touch_view.setOnClickListener(new View.OnClickListener(){
		    	public void onClick(View v) {
		    		Message msg = mHandler.obtainMessage();
		    		msg.what = CommonInfo.BOARD_TOUCH;	//컨텐츠보기
		    		msg.arg1 = pos;
		    		mHandler.sendMessage(msg);
		    	}
		    });
	    }catch (Exception e)
	    {
	    	
	    }
	    
	    try{
	    	final ViewHolder finalHolder = holder;
		    // The item is built at tap time, reading the list at pos at that moment, so a list
		    // swapped in through setBoardItemArr is the one read. It is sent in a raw Map under
		    // the key "item", with pop_view_point under the key "view", and the handler has to
		    // cast both.
		    holder.pop_view.setOnClickListener(new View.OnClickListener(){
		    	public void onClick(View v) {
		    		BoardGroupItem item = new BoardGroupItem();
					item.setGroupNm(mBoardListItemArr.get(pos).getGroupNm());
					item.setGroupCd(mBoardListItemArr.get(pos).getGroupCd());
					item.setCustId(mBoardListItemArr.get(pos).getBWriteId());
					item.setCustNm(mBoardListItemArr.get(pos).getBWriteName());
					item.setSection(mBoardListItemArr.get(pos).getSection());
					item.setSectionIdx(mBoardListItemArr.get(pos).getSectionIdx());
					item.setCIdx(mBoardListItemArr.get(pos).getCIdx());
					item.setBIdx(mBoardListItemArr.get(pos).getBIdx());
					item.setSectionMsg(Util.nvl(mBoardListItemArr.get(pos).getSectionMsg()));
					
					
					Map map = new HashMap();
					map.put("item", item);
					map.put("view", finalHolder.pop_view_point);
					
		    		Message msg = mHandler.obtainMessage();
		    		msg.what = CommonInfo.BOARD_OPTION_TOUCH;	//더보기 팝업뷰
		    		msg.obj = map;
		    		mHandler.sendMessage(msg);
		    	}
		    });
	    }catch (Exception e)
	    {
	    	
	    }
	    
	    // The link views exist only in the second layout, so this block must stay guarded by the
	    // view type.
	    if (type == VIEW_TYPE_ROW_2){
	    	
	    	// Clearing the icon first means a section that matches no branch below shows no icon
	    	// rather than one left over from a recycled row.
	    	holder.link_img_view.setBackgroundResource(0);
	    	
	    	// Each branch picks an icon for a group of sections and shows the same section
	    	// message; for example, any of DMS, DMA, DMB, DMC or DMD gets one shared icon.
	    	if (Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("ACD")){
		    	holder.link_img_view.setBackgroundResource(R.drawable.k_iconimg34);
		    	holder.link_text.setText(mBoardListItemArr.get(pos).getSectionMsg());
		    	
	    	}else if (Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("ALB")){
		    	holder.link_img_view.setBackgroundResource(R.drawable.k_iconimg31_4);
		    	holder.link_text.setText(mBoardListItemArr.get(pos).getSectionMsg());
		    	
	    	}else if (Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("DMS") ||
		    		Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("DMA") ||
		    		Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("DMB") || 
		    		Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("DMC") || 
		    		Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("DMD")){
		    	holder.link_img_view.setBackgroundResource(R.drawable.k_iconimg31_1);
		    	holder.link_text.setText(mBoardListItemArr.get(pos).getSectionMsg());
	    	
	    	}else if (Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("PMT") ||
		    		Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("PUT") ||
		    		Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("PUS") || 
		    		Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("PCS") || 
		    		Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("PMS")){
		    	holder.link_img_view.setBackgroundResource(R.drawable.k_iconimg31_2);
		    	holder.link_text.setText(mBoardListItemArr.get(pos).getSectionMsg());
	    	
	    	}else if (Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("NOT") ||
		    		Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("LNC")){
		    	holder.link_img_view.setBackgroundResource(R.drawable.k_iconimg04_3);
		    	holder.link_text.setText(mBoardListItemArr.get(pos).getSectionMsg());
	    	
	    	}else if (Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("KNC")){
		    	holder.link_img_view.setBackgroundResource(R.drawable.k_iconimg04_2);
		    	holder.link_text.setText(mBoardListItemArr.get(pos).getSectionMsg());
		    	
		    }else if (Util.nvl(mBoardListItemArr.get(pos).getSection()).equals("MSG")){
		    	holder.link_img_view.setBackgroundResource(R.drawable.k_iconimg04_2);
		    	holder.link_text.setText(mBoardListItemArr.get(pos).getSectionMsg());
		    	
	    	}
	    	
	    	try{
			    // Unlike the option tap, BOARD_LINK_TOUCH sends the BoardGroupItem itself in obj
			    // rather than a map.
			    holder.link_touch_view.setOnClickListener(new View.OnClickListener(){
			    	public void onClick(View v) {
			    		// Unlike the BOARD_OPTION_TOUCH item, this item has no section message set.
			    		BoardGroupItem item = new BoardGroupItem();
						item.setGroupNm(mBoardListItemArr.get(pos).getGroupNm());
						item.setGroupCd(mBoardListItemArr.get(pos).getGroupCd());
						item.setCustId(mBoardListItemArr.get(pos).getBWriteId());
						item.setCustNm(mBoardListItemArr.get(pos).getBWriteName());
						item.setSection(mBoardListItemArr.get(pos).getSection());
						item.setSectionIdx(mBoardListItemArr.get(pos).getSectionIdx());
						item.setCIdx(mBoardListItemArr.get(pos).getCIdx());
						item.setBIdx(mBoardListItemArr.get(pos).getBIdx());
			    		
			    		Message msg = mHandler.obtainMessage();
			    		msg.what = CommonInfo.BOARD_LINK_TOUCH;	//이동
			    		msg.obj = item;
			    		mHandler.sendMessage(msg);
			    	}
			    });
		    }catch (Exception e)
		    {
		    	
		    }
	    	
	    	try{
			    // In this layout the top area opens the content with the same BOARD_TOUCH message;
			    // the first layout's top_touch_view gets no listener in this method.
			    holder.top_touch_view.setOnClickListener(new View.OnClickListener(){
			    	public void onClick(View v) {
			    		Message msg = mHandler.obtainMessage();
			    		msg.what = CommonInfo.BOARD_TOUCH;	//컨텐츠보기
			    		msg.arg1 = pos;
			    		mHandler.sendMessage(msg);
			    	}
			    });
		    }catch (Exception e)
		    {
		    	
		    }
	    	
	    	
	    }
	    
	    return convertView;
	}


	
	
}
