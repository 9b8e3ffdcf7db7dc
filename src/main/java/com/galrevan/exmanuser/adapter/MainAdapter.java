/*
 * Shows a list with one row per ContentItem and picks a row layout from each item's section code.
 * getItemViewType maps each section string to one of 22 type numbers. getView then inflates the
 * matching layout only when it gets no recycled view, caches the child views in a ViewHolder
 * stored as the view's tag, and fills text, colors, images and counters from the item's
 * sectionVar1 to sectionVar5, sectionInt and count fields. Taps are not handled here: listeners
 * turn them into Handler messages whose what codes come from CommonInfo, carrying either the
 * position or a map holding the item and an anchor view. The caller supplies the list through
 * setContentItem and is in charge of refreshing the list view afterwards.
 */
package com.galrevan.exmanuser.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.exmanuser.item.ContentItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainAdapter extends BaseAdapter
{
	/**
	 * 메시지 타입 관련 
	 */
	private final int VIEW_TYPE_ROW_1 = 0;
	/**
	 * Each VIEW_TYPE_ROW_n constant equals n minus 1, so ROW_1 is type 0 and ROW_22 is type 21.
	 * getItemViewType, both switches in getView and getViewTypeCount must agree on these numbers.
	 * A type with no case in the inflate switch would leave convertView null and fail at setTag.
	 */
	private final int VIEW_TYPE_ROW_2 = 1;
	private final int VIEW_TYPE_ROW_3 = 2;
	private final int VIEW_TYPE_ROW_4 = 3;
	private final int VIEW_TYPE_ROW_5 = 4;
	private final int VIEW_TYPE_ROW_6 = 5;
	private final int VIEW_TYPE_ROW_7 = 6;
	private final int VIEW_TYPE_ROW_8 = 7;
	private final int VIEW_TYPE_ROW_9 = 8;
	private final int VIEW_TYPE_ROW_10 = 9;
	private final int VIEW_TYPE_ROW_11 = 10;
	private final int VIEW_TYPE_ROW_12 = 11;
	private final int VIEW_TYPE_ROW_13 = 12;
	private final int VIEW_TYPE_ROW_14 = 13;
	private final int VIEW_TYPE_ROW_15 = 14;
	private final int VIEW_TYPE_ROW_16 = 15;
	private final int VIEW_TYPE_ROW_17 = 16;
	private final int VIEW_TYPE_ROW_18 = 17;
	private final int VIEW_TYPE_ROW_19 = 18;
	private final int VIEW_TYPE_ROW_20 = 19;
	private final int VIEW_TYPE_ROW_21 = 20;
	private final int VIEW_TYPE_ROW_22 = 21;
	
	//알람 타입별로 보여지는 인덱스 VIEW_TYPE_ROW_1, VIEW_TYPE_ROW_2...
	
	private ArrayList<ContentItem> mContentItemArr = new ArrayList<ContentItem>();
	/**
	 * Created once in the constructor from the given context. It inflates one layout per recycled
	 * view, so inflation cost is paid only when the list view has no view of that type to reuse.
	 */
	private LayoutInflater mInflater;
	/**
	 * Used to start Glide and Picasso loads, to read colors and strings from resources, and to
	 * build the notice-delete AlertDialog. That dialog needs a context that can show windows.
	 */
	private Context mContext;
	/**
	 * Every row event leaves the adapter through this handler. obtainMessage gives a Message
	 * already targeted at it. It also runs the 150 ms Runnable that hides back_line after a tap,
	 * so that code runs on the handler's thread.
	 */
	private Handler mHandler;

	/**
	 * The handler is stored as given. Each listener set in getView calls mHandler.obtainMessage
	 * when tapped.
	 */
	public MainAdapter(Context c, Handler handler) {
		super ();
		this.mContext = c;
		this.mInflater = LayoutInflater.from(c);
		this.mHandler = handler;
	}
	
	/**
	 * Counts the list last passed to setContentItem, or the empty list created with the field if
	 * setContentItem was never called.
	 */
	public int getCount() {
		return mContentItemArr.size();
	}

	/**
	 * Delegates to ArrayList.get, so a position outside 0 to getCount()-1 throws
	 * IndexOutOfBoundsException. The PAY_TAG_TOUCH listener calls this at tap time with the
	 * position captured at bind time.
	 */
	public Object getItem(int position) {
		return mContentItemArr.get(position);
	}

	/**
	 * Uses the position as the id. Ids therefore follow the order of the list, and an item gets a
	 * new id when items before it are added or removed.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Stores the caller's list by reference without copying or notifying. Later changes to that
	 * list show up in getCount and getView, and the caller must call notifyDataSetChanged itself
	 * to redraw.
	 */
	public void setContentItem(ArrayList<ContentItem> contentItems){
		mContentItemArr = contentItems;
	}
	
	/**
	 * Compares the item's section code with a fixed chain of strings and returns the first match's
	 * type number. The same string test is repeated in each branch, so the order only matters if
	 * codes overlap, and no code appears twice.
	 */
	public int getItemViewType(int position) {
		
		// Type 0 is the fallback. A section that matches none of the codes below, including one
		// that is empty after Util.nvl, gets the ATT attendance layout and its binding.
		int type = 0;
		
		
		if(Util.nvl(mContentItemArr.get(position).getSection()).equals("ATT")){
			type = 0;
		} else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("DMS")
				 || Util.nvl(mContentItemArr.get(position).getSection()).equals("DMA")
				 || Util.nvl(mContentItemArr.get(position).getSection()).equals("DMB")
				 || Util.nvl(mContentItemArr.get(position).getSection()).equals("DMC")
				 || Util.nvl(mContentItemArr.get(position).getSection()).equals("DMD")
				 ){
			// The five bus codes share one layout. Binding later tells them apart: DMS shows a
			// vehicle-arrival sentence, DMA a boarding sentence, and DMB, DMC and DMD an alighting
			// sentence.
			type = 1;
		} else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("ALB")){
            type = 2;
		} else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("PMT")
				|| Util.nvl(mContentItemArr.get(position).getSection()).equals("PUT")
				|| Util.nvl(mContentItemArr.get(position).getSection()).equals("PUS")
				|| Util.nvl(mContentItemArr.get(position).getSection()).equals("PMS")
				|| Util.nvl(mContentItemArr.get(position).getSection()).equals("PCS")
					){
			// These five codes share the pay layout. Only PUS is treated differently when bound:
			// it gets an extra touch-to-pay line and black text.
			type = 3;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("FNS")
			|| Util.nvl(mContentItemArr.get(position).getSection()).equals("ROP")
		){
			// FNS and ROP share the measure layout, and its icon label is chosen by which of the
			// two the item has.
			type = 4;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("RPL")){
			type = 5;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("ACD")){
			type = 6;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("BIR")){
			type = 7;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("NOT")
				|| Util.nvl(mContentItemArr.get(position).getSection()).equals("CLJ")){
			// NOT and CLJ share a layout and a binding, which switches only the bracketed tag text
			// on CLJ.
			type = 8;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("BLT")){
			type = 9;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("KNC")){
			type = 10;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("MSG")){
			type = 11;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("TALK")){
			// The section string here is four letters, unlike most codes. It must match exactly,
			// since equals is case-sensitive.
			type = 12;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("NTC")){
			type = 13;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("ATT2")){
			// ATT2 and the two codes for type 15 use compact layouts without the from line, date
			// line or touch overlay of the other rows.
			type = 14;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("DMA2")
				|| Util.nvl(mContentItemArr.get(position).getSection()).equals("DMB2")){
			// DMA2 and DMB2 share the compact bus layout. The boarding or alighting wording comes
			// from sectionInt, not from which of the two codes is set.
			type = 15;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("LNC")){
			type = 16;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("FDM")){
			// Types 17, 18 and 21 (FDM, CDR, ANS) are inflated by one case with different layouts
			// but bound by one shared case.
			type = 17;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("CDR")){
			type = 18;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("NAT")){
			type = 19;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("PRM")) {
			// PRM rows use the home-alarm layout whose daily block is filled from a pipe-separated
			// sectionVar1.
			type = 20;
		}  else if(Util.nvl(mContentItemArr.get(position).getSection()).equals("ANS")) {
			type = 21;
		}
		
		// Always in the range 0 to 21, which matches the 22 returned by getViewTypeCount.
		return type;
	}
	
	// 뷰 홀더 패턴을 사용한다. 빠른 속도를 위해.
	public View getView(final int pos, View convertView, ViewGroup parent) {

		// Binding runs in two phases. First either inflate a new row and fill a fresh holder, or
		// take the holder from the recycled view. Then a second switch on the same viewType writes
		// the current item into the holder. Both phases must use the same type because the holder
		// only has the fields its layout filled in.
		final ViewHolder holder;
		// Computed once and reused by both switches. The share listeners also capture it, sending
		// it as "item_type".
		int viewType = getItemViewType(pos);

		// The list view passes back a recycled view only of the same type returned by
		// getItemViewType, so a reused holder always has the fields this viewType's bind case
		// reads.
		if(convertView == null) {
			holder = new ViewHolder();
			
			// The switch has a case for each of the 22 type numbers. Cases that share a layout are
			// grouped, and each case sets only the holder fields that exist in its layout, leaving
			// the rest null.
			switch(viewType) {
            case VIEW_TYPE_ROW_1 :
				// attend_item is the only full-size layout with a name_text, and it shares
				// photo_image with birth_item. The ROW_1 bind case reads both.
				convertView = mInflater.inflate(R.layout.attend_item, parent, false);
				
				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.atted_text = (TextView)convertView.findViewById(R.id.atted_text);
				holder.photo_image = (ImageView)convertView.findViewById(R.id.photo_image);
				holder.name_text = (TextView)convertView.findViewById(R.id.name_text);
				holder.icon_text = (TextView)convertView.findViewById(R.id.icon_text);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.back_line = convertView.findViewById(R.id.back_line);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);
				
				break;
            case VIEW_TYPE_ROW_2 :
				// The bus layout has no emoticon, board or share buttons, so the ROW_2 bind case
				// sets only text and the item-touch listener.
				convertView = mInflater.inflate(R.layout.bus_item, parent, false);
				
				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.bus_title_text = (TextView)convertView.findViewById(R.id.bus_title_text);
				holder.bus_text = (TextView)convertView.findViewById(R.id.bus_text);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.img_cnt_text = (TextView)convertView.findViewById(R.id.img_cnt_text);
				holder.file_cnt_text = (TextView)convertView.findViewById(R.id.file_cnt_text);
				holder.back_line = convertView.findViewById(R.id.back_line);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);
				
				break;
            case VIEW_TYPE_ROW_3 :
				// The album layout has three thumbnail slots, each with a play overlay, plus three
				// counter views (rpl_cnt_text, img_cnt_text, file_cnt_text) that binding relabels
				// depending on video and image counts.
				convertView = mInflater.inflate(R.layout.album_item, parent, false);
				
				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.album_title_text = (TextView)convertView.findViewById(R.id.album_title_text);
				holder.album_category_text = (TextView)convertView.findViewById(R.id.album_category_text);
				holder.album_img_1 = (ImageView)convertView.findViewById(R.id.album_img_1);
				holder.album_img_1_play = (ImageView)convertView.findViewById(R.id.album_img_1_play);
				holder.album_img_2 = (ImageView)convertView.findViewById(R.id.album_img_2);
				holder.album_img_2_play = (ImageView)convertView.findViewById(R.id.album_img_2_play);
				holder.album_img_3 = (ImageView)convertView.findViewById(R.id.album_img_3);
				holder.album_img_3_play = (ImageView)convertView.findViewById(R.id.album_img_3_play);
				holder.emo_view = convertView.findViewById(R.id.emo_view);
				holder.board_view = convertView.findViewById(R.id.board_view);
				holder.share_view = convertView.findViewById(R.id.share_view);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.emo_view_pop = convertView.findViewById(R.id.emo_view_pop);
				holder.board_btn = convertView.findViewById(R.id.board_btn);
				holder.share_btn = convertView.findViewById(R.id.share_btn);
				holder.rpl_cnt_text = (TextView)convertView.findViewById(R.id.rpl_cnt_text);
				holder.img_cnt_text = (TextView)convertView.findViewById(R.id.img_cnt_text);
				holder.file_cnt_text = (TextView)convertView.findViewById(R.id.file_cnt_text);
				holder.back_line = convertView.findViewById(R.id.back_line);
				holder.board_view_pop = convertView.findViewById(R.id.board_view_pop);
				holder.emo_icon_view = convertView.findViewById(R.id.emo_icon_view);
				holder.emo_icon_text = (TextView)convertView.findViewById(R.id.emo_icon_text);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);
				
				break;
            case VIEW_TYPE_ROW_4 :
				// pay_item also has item_view, which gets its own PAY_TAG_TOUCH listener when
				// bound.
				convertView = mInflater.inflate(R.layout.pay_item, parent, false);
				
				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.cust_text = (TextView)convertView.findViewById(R.id.cust_text);
				holder.pay_text = (TextView)convertView.findViewById(R.id.pay_text);
				holder.emo_view = convertView.findViewById(R.id.emo_view);
				holder.board_view = convertView.findViewById(R.id.board_view);
				holder.share_view = convertView.findViewById(R.id.share_view);
				holder.item_view = convertView.findViewById(R.id.item_view);
				// Saves the layout's own text colors before any bind changes them. A PUS row turns
				// pay_text black, and later non-PUS rows in this recycled view restore these
				// colors from the holder.
				holder.pay_text_color = holder.pay_text.getTextColors();
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.emo_view_pop = convertView.findViewById(R.id.emo_view_pop);
				holder.board_btn = convertView.findViewById(R.id.board_btn);
				holder.share_btn = convertView.findViewById(R.id.share_btn);
				holder.img_cnt_text = (TextView)convertView.findViewById(R.id.img_cnt_text);
				holder.file_cnt_text = (TextView)convertView.findViewById(R.id.file_cnt_text);
				holder.back_line = convertView.findViewById(R.id.back_line);
				holder.board_view_pop = convertView.findViewById(R.id.board_view_pop);
				holder.emo_icon_view = convertView.findViewById(R.id.emo_icon_view);
				holder.emo_icon_text = (TextView)convertView.findViewById(R.id.emo_icon_text);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);
					
				
				break;
			case VIEW_TYPE_ROW_5 :
				// The measure layout reuses cust_text for the greeting line and icon_text for the
				// completed-measurement label.
				convertView = mInflater.inflate(R.layout.measure_item, parent, false);

				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.cust_text = (TextView)convertView.findViewById(R.id.cust_text);
				holder.icon_text = (TextView)convertView.findViewById(R.id.icon_text);
				holder.emo_view = convertView.findViewById(R.id.emo_view);
				holder.board_view = convertView.findViewById(R.id.board_view);
				holder.share_view = convertView.findViewById(R.id.share_view);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.emo_view_pop = convertView.findViewById(R.id.emo_view_pop);
				holder.board_btn = convertView.findViewById(R.id.board_btn);
				holder.share_btn = convertView.findViewById(R.id.share_btn);
				holder.img_cnt_text = (TextView) convertView.findViewById(R.id.img_cnt_text);
				holder.file_cnt_text = (TextView) convertView.findViewById(R.id.file_cnt_text);
				holder.back_line = convertView.findViewById(R.id.back_line);
				holder.board_view_pop = convertView.findViewById(R.id.board_view_pop);
				holder.emo_icon_view = convertView.findViewById(R.id.emo_icon_view);
				holder.emo_icon_text = (TextView) convertView.findViewById(R.id.emo_icon_text);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);

				break;

			case VIEW_TYPE_ROW_6 :
				// board_msg_text is looked up here, but the ROW_6 bind case sets only the title
				// and the touch listener.
				convertView = mInflater.inflate(R.layout.board_item, parent, false);
				
				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.board_title_text = (TextView)convertView.findViewById(R.id.board_title_text);
				holder.board_msg_text = (TextView)convertView.findViewById(R.id.board_msg_text);
				holder.emo_view = convertView.findViewById(R.id.emo_view);
				holder.board_view = convertView.findViewById(R.id.board_view);
				holder.share_view = convertView.findViewById(R.id.share_view);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.emo_view_pop = convertView.findViewById(R.id.emo_view_pop);
				holder.board_btn = convertView.findViewById(R.id.board_btn);
				holder.share_btn = convertView.findViewById(R.id.share_btn);
				holder.img_cnt_text = (TextView)convertView.findViewById(R.id.img_cnt_text);
				holder.file_cnt_text = (TextView)convertView.findViewById(R.id.file_cnt_text);
				holder.back_line = convertView.findViewById(R.id.back_line);
				holder.board_view_pop = convertView.findViewById(R.id.board_view_pop);
				holder.emo_icon_view = convertView.findViewById(R.id.emo_icon_view);
				holder.emo_icon_text = (TextView)convertView.findViewById(R.id.emo_icon_text);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);
					
				
				break;
            case VIEW_TYPE_ROW_7 :
				// Besides the usual buttons, the schedule layout has three text views whose
				// visibility depends on sectionVar3.
				convertView = mInflater.inflate(R.layout.sch_item, parent, false);
				
				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.sch_title_text = (TextView)convertView.findViewById(R.id.sch_title_text);
				holder.sch_text = (TextView)convertView.findViewById(R.id.sch_text);
				holder.sch_body_text = (TextView)convertView.findViewById(R.id.sch_body_text);
				holder.sch_msg_text = (TextView)convertView.findViewById(R.id.sch_msg_text);
				holder.emo_view = convertView.findViewById(R.id.emo_view);
				holder.board_view = convertView.findViewById(R.id.board_view);
				holder.share_view = convertView.findViewById(R.id.share_view);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.emo_view_pop = convertView.findViewById(R.id.emo_view_pop);
				holder.board_btn = convertView.findViewById(R.id.board_btn);
				holder.share_btn = convertView.findViewById(R.id.share_btn);
				holder.img_cnt_text = (TextView)convertView.findViewById(R.id.img_cnt_text);
				holder.file_cnt_text = (TextView)convertView.findViewById(R.id.file_cnt_text);
				holder.back_line = convertView.findViewById(R.id.back_line);
				holder.board_view_pop = convertView.findViewById(R.id.board_view_pop);
				holder.emo_icon_view = convertView.findViewById(R.id.emo_icon_view);
				holder.emo_icon_text = (TextView)convertView.findViewById(R.id.emo_icon_text);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);
					
				// sch_view and sch_img are colored and given an icon by whether sectionVar4 is
				// empty.
				holder.sch_view = convertView.findViewById(R.id.sch_view);
				holder.sch_img = convertView.findViewById(R.id.sch_img);
				
				break;
            case VIEW_TYPE_ROW_8 :
            	// The birthday layout gets a fixed photo drawable and one composed sentence in
            	// birth_text when bound.
            	convertView = mInflater.inflate(R.layout.birth_item, parent, false);
				
            	holder.photo_image = (ImageView)convertView.findViewById(R.id.photo_image);
				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.birth_text = (TextView)convertView.findViewById(R.id.birth_text);	
				holder.back_line = convertView.findViewById(R.id.back_line);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);

				break;
			case VIEW_TYPE_ROW_10:
				// The belt layout puts the greeting in atted_text and the pass or fail label in
				// icon_text.
				convertView = mInflater.inflate(R.layout.belt_item, parent, false);

				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.atted_text = (TextView)convertView.findViewById(R.id.atted_text);
				holder.icon_text = (TextView)convertView.findViewById(R.id.icon_text);
				holder.emo_view = convertView.findViewById(R.id.emo_view);
				holder.board_view = convertView.findViewById(R.id.board_view);
				holder.share_view = convertView.findViewById(R.id.share_view);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.emo_view_pop = convertView.findViewById(R.id.emo_view_pop);
				holder.board_btn = convertView.findViewById(R.id.board_btn);
				holder.share_btn = convertView.findViewById(R.id.share_btn);
				holder.img_cnt_text = (TextView)convertView.findViewById(R.id.img_cnt_text);
				holder.file_cnt_text = (TextView)convertView.findViewById(R.id.file_cnt_text);
				holder.back_line = convertView.findViewById(R.id.back_line);
				holder.board_view_pop = convertView.findViewById(R.id.board_view_pop);
				holder.emo_icon_view = convertView.findViewById(R.id.emo_icon_view);
				holder.emo_icon_text = (TextView)convertView.findViewById(R.id.emo_icon_text);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);

				break;
			case VIEW_TYPE_ROW_9 :
            case VIEW_TYPE_ROW_11 :
            case VIEW_TYPE_ROW_17 :
				// Three types share noti_item: ROW_9 (NOT, CLJ), ROW_11 (KNC) and ROW_17 (LNC).
				// Each binds it with its own bracketed tag in item_text, and the body text goes
				// into pay_text.
				convertView = mInflater.inflate(R.layout.noti_item, parent, false);
				
				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.cust_text = (TextView)convertView.findViewById(R.id.cust_text);
				holder.pay_text = (TextView)convertView.findViewById(R.id.pay_text);
				holder.emo_view = convertView.findViewById(R.id.emo_view);
				holder.board_view = convertView.findViewById(R.id.board_view);
				holder.share_view = convertView.findViewById(R.id.share_view);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.emo_view_pop = convertView.findViewById(R.id.emo_view_pop);
				holder.board_btn = convertView.findViewById(R.id.board_btn);
				holder.share_btn = convertView.findViewById(R.id.share_btn);
				holder.rpl_cnt_text = (TextView)convertView.findViewById(R.id.rpl_cnt_text);
				holder.img_cnt_text = (TextView)convertView.findViewById(R.id.img_cnt_text);
				holder.file_cnt_text = (TextView)convertView.findViewById(R.id.file_cnt_text);
				holder.back_line = convertView.findViewById(R.id.back_line);
				holder.board_view_pop = convertView.findViewById(R.id.board_view_pop);
				holder.emo_icon_view = convertView.findViewById(R.id.emo_icon_view);
				holder.emo_icon_text = (TextView)convertView.findViewById(R.id.emo_icon_text);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);

				break;
			case VIEW_TYPE_ROW_12 :
				// msg_item has no rpl_cnt_text. The ROW_12 bind case hides both remaining counters
				// and does not touch rpl_cnt_text.
				convertView = mInflater.inflate(R.layout.msg_item, parent, false);

				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.cust_text = (TextView)convertView.findViewById(R.id.cust_text);
				holder.pay_text = (TextView)convertView.findViewById(R.id.pay_text);
				holder.emo_view = convertView.findViewById(R.id.emo_view);
				holder.board_view = convertView.findViewById(R.id.board_view);
				holder.share_view = convertView.findViewById(R.id.share_view);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.emo_view_pop = convertView.findViewById(R.id.emo_view_pop);
				holder.board_btn = convertView.findViewById(R.id.board_btn);
				holder.share_btn = convertView.findViewById(R.id.share_btn);
				holder.img_cnt_text = (TextView)convertView.findViewById(R.id.img_cnt_text);
				holder.file_cnt_text = (TextView)convertView.findViewById(R.id.file_cnt_text);
				holder.back_line = convertView.findViewById(R.id.back_line);
				holder.board_view_pop = convertView.findViewById(R.id.board_view_pop);
				holder.emo_icon_view = convertView.findViewById(R.id.emo_icon_view);
				holder.emo_icon_text = (TextView)convertView.findViewById(R.id.emo_icon_text);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);

				break;
			case VIEW_TYPE_ROW_13 :
				// The talk layout has no emoticon, board or share buttons. Binding fills the texts
				// and the touch listener only.
				convertView = mInflater.inflate(R.layout.talk_item, parent, false);
				
				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);
				holder.noti_text = (TextView)convertView.findViewById(R.id.noti_text);
				holder.rpl_cnt_text = (TextView)convertView.findViewById(R.id.rpl_cnt_text);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.back_line = convertView.findViewById(R.id.back_line);
					
				
				break;
			case VIEW_TYPE_ROW_14 :
				// The notice layout uses itemborder for a read/unread frame and has delete_view
				// and delete_btn, shown only for rows already read.
				convertView = mInflater.inflate(R.layout.notice_item, parent, false);
				
            	holder.itemborder = convertView.findViewById(R.id.itemborder);
            	holder.fromicon = (TextView)convertView.findViewById(R.id.fromicon);
				// well_noti_text is a separate holder field bound to the same R.id.noti_text id
				// that talk_item uses for noti_text. A notice row therefore writes to
				// well_noti_text, not noti_text.
				holder.well_noti_text = (TextView)convertView.findViewById(R.id.noti_text);
				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.delete_view = convertView.findViewById(R.id.delete_view);
				holder.delete_btn = convertView.findViewById(R.id.delete_btn);
				holder.back_line = convertView.findViewById(R.id.back_line);


				break;
			case VIEW_TYPE_ROW_15:
				// attend_item2 has no from_text, date_text, item_touch_view or back_line. The
				// ROW_15 bind case sets no listener and must not use those fields.
				convertView = mInflater.inflate(R.layout.attend_item2, parent, false);
				holder.msg_layout = (ScalableLayout)convertView.findViewById(R.id.msg_layout);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.group_text = (TextView)convertView.findViewById(R.id.group_text);
				holder.atted_text = (TextView)convertView.findViewById(R.id.atted_text);
				holder.msg_text = (TextView)convertView.findViewById(R.id.msg_text);
				holder.icon_text = (TextView)convertView.findViewById(R.id.icon_text);

				break;
			case VIEW_TYPE_ROW_16:
				// bus_item2, like attend_item2, has msg_layout and msg_text for an optional
				// message. The ROW_16 bind case sets no tap handling.
				convertView = mInflater.inflate(R.layout.bus_item2, parent, false);
				holder.msg_layout = (ScalableLayout)convertView.findViewById(R.id.msg_layout);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.bus_title_text = (TextView)convertView.findViewById(R.id.bus_title_text);
				holder.bus_text = (TextView)convertView.findViewById(R.id.bus_text);
				holder.msg_text = (TextView)convertView.findViewById(R.id.msg_text);
				holder.icon_text = (TextView)convertView.findViewById(R.id.icon_text);

				break;
			case VIEW_TYPE_ROW_18 :
			case VIEW_TYPE_ROW_19 :
			case VIEW_TYPE_ROW_22 :
				// One case inflates three layouts picked by viewType. They must all have the same
				// child ids because the lookups below are shared.
				if(viewType == VIEW_TYPE_ROW_18) {
					convertView = mInflater.inflate(R.layout.food_item, parent, false);
				} else if(viewType == VIEW_TYPE_ROW_19) {
					convertView = mInflater.inflate(R.layout.daily_item, parent, false);
				} else {
					convertView = mInflater.inflate(R.layout.analysis_item, parent, false);
				}
				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.food_title_text = (TextView)convertView.findViewById(R.id.food_title_text);
				holder.food_text = (TextView)convertView.findViewById(R.id.food_text);
				holder.icon_text = (TextView)convertView.findViewById(R.id.icon_text);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.back_line = convertView.findViewById(R.id.back_line);

				break;
			case VIEW_TYPE_ROW_20 :
				// The non-attend layout has item_touch_view but no back_line. Its bind case sets a
				// listener that does nothing.
				convertView = mInflater.inflate(R.layout.non_attend_item, parent, false);
				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.cust_text = (TextView)convertView.findViewById(R.id.cust_text);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);

				break;
			case VIEW_TYPE_ROW_21 :
				// home_alarm_item adds the daily block (daily_layout, health_view, feel_view,
				// fever_view) that ROW_21 binding fills from sectionVar1.
				convertView = mInflater.inflate(R.layout.home_alarm_item, parent, false);
				holder.daily_layout = (LinearLayout)convertView.findViewById(R.id.daily_layout);
				holder.from_text = (TextView)convertView.findViewById(R.id.from_text);
				holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
				holder.day_text = (TextView)convertView.findViewById(R.id.day_text);
				holder.week_text = (TextView)convertView.findViewById(R.id.week_text);
				holder.cust_text = (TextView)convertView.findViewById(R.id.cust_text);
				holder.pay_text = (TextView)convertView.findViewById(R.id.pay_text);
				holder.health_view = convertView.findViewById(R.id.health_view);
				holder.feel_view = convertView.findViewById(R.id.feel_view);
				holder.fever_view = (TextView)convertView.findViewById(R.id.fever_view);
				holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
				holder.file_cnt_text = (TextView)convertView.findViewById(R.id.file_cnt_text);
				holder.img_cnt_text = (TextView)convertView.findViewById(R.id.img_cnt_text);
				holder.back_line = convertView.findViewById(R.id.back_line);
				holder.item_text = (TextView)convertView.findViewById(R.id.item_text);
				break;
			}
			
			// The holder goes into the view's tag so the else branch can get it back without
			// repeating findViewById when this view is recycled.
			convertView.setTag(holder);

		} else {
			// The cast is safe as long as every inflated view is tagged with a ViewHolder, which
			// the branch above does for every type.
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both default to empty, so when Util.getYearMonthDate8 throws ParseException the row
		// shows blank day and week text instead of failing.
		String day = "";
		String week = "";
		try {
			// The helper returns a comma-separated string: index 0 is the day and index 1 the week
			// text. The date is parsed twice, once for each part.
			day = Util.getYearMonthDate8(mContentItemArr.get(pos).getRegDate()).split(",")[0];
			week = Util.getYearMonthDate8(mContentItemArr.get(pos).getRegDate()).split(",")[1];
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The bind switch. Each case must set every view it shows, including resetting colors,
		// visibility and texts, because a recycled view keeps whatever the last item of the same
		// type left in it.
		switch(viewType) {
        case VIEW_TYPE_ROW_1 :
			
        	// The name line, date, day and week come from the item and the strings computed above.
        	holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
        	holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
        	holder.name_text.setText(mContentItemArr.get(pos).getCustNm());
        	holder.day_text.setText(day);
			holder.week_text.setText(week);
			
			String alram = "";
			String tag = "";
			String time = "";
			// sectionInt picks the event: 1, 3, 4, 2 and 5 each set the time phrase, the tag and
			// the icon color. Codes 3 and 4 share the same color but differ in tag. For any other
			// value, alram, tag and time stay empty and the icon background keeps the color the
			// recycled view had.
			if(Util.nvl(mContentItemArr.get(pos).getSectionInt()).equals("1"))
			{
				time = Util.getAmPmTime(mContentItemArr.get(pos).getSectionVar1()) + " 출석";
				tag = "출석";
				alram = mContentItemArr.get(pos).getCustNm() + " 원생이 " + time + " 하였습니다.";
				holder.icon_text.setBackgroundColor(Color.parseColor("#60B8E6"));
			}
			else if(Util.nvl(mContentItemArr.get(pos).getSectionInt()).equals("3"))
			{
				time = Util.getAmPmTime(mContentItemArr.get(pos).getSectionVar1()) + " 귀가";
				tag = "귀가";
				alram = mContentItemArr.get(pos).getCustNm() + " 원생이 " + time + " 하였습니다.";
				holder.icon_text.setBackgroundColor(Color.parseColor("#11CA86"));
			}
			else if(Util.nvl(mContentItemArr.get(pos).getSectionInt()).equals("4"))
			{
				time = Util.getAmPmTime(mContentItemArr.get(pos).getSectionVar1()) + " 귀가";
				tag = "조퇴";
				alram = mContentItemArr.get(pos).getCustNm() + " 원생이 " + time + " 하였습니다.";
				holder.icon_text.setBackgroundColor(Color.parseColor("#11CA86"));
			}
			else if(Util.nvl(mContentItemArr.get(pos).getSectionInt()).equals("2"))
			{
				time = Util.getAmPmTime(mContentItemArr.get(pos).getSectionVar1())+ " 결석";
				tag = "결석";
				alram =  mContentItemArr.get(pos).getCustNm() + " 원생이 " + time + " 하였습니다.";
				holder.icon_text.setBackgroundColor(Color.parseColor("#ED1C24"));
			}
			else if(Util.nvl(mContentItemArr.get(pos).getSectionInt()).equals("5"))
			{
				time = Util.getAmPmTime(mContentItemArr.get(pos).getSectionVar1())+ " 지각";
				tag = "지각";
				alram = mContentItemArr.get(pos).getCustNm() + " 원생이 " + time + " 하였습니다.";
				holder.icon_text.setBackgroundColor(Color.parseColor("#FA6491"));
			}
			
			// A non-empty sectionVar3 replaces the built sentence and is shown in gray without
			// spans.
			if(!Util.nvl(mContentItemArr.get(pos).getSectionVar3()).equals(""))
			{
				
				holder.atted_text.setTextColor(Color.parseColor("#777777"));
				holder.atted_text.setText(mContentItemArr.get(pos).getSectionVar3());
			}
			else
			{
				
				// The color is set back to black on this path because a recycled row may have been
				// gray from an earlier item with sectionVar3.
				holder.atted_text.setTextColor(Color.parseColor("#000000"));
				// Clearing first and then appending leaves exactly one copy of the spanned
				// sentence in the view.
				holder.atted_text.setText("");
				try
				{	
					
					SpannableString span1 = new SpannableString(alram);
					// The first span covers the name, and the second starts 5 characters after it
					// because " 원생이 " is five characters long. Example: a 4-letter name and a
					// 10-character time phrase give spans 0 to 4 and 9 to 19.
					span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,mContentItemArr.get(pos).getCustNm().length(), 0);		
					span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), mContentItemArr.get(pos).getCustNm().length() +5,
							mContentItemArr.get(pos).getCustNm().length()+5+time.length(), 0);
						
					holder.atted_text.append(span1);
				}
				catch (Exception e) 
				{
						
					// If either setSpan throws, for example because a null name makes length()
					// fail, the plain sentence is shown instead.
					holder.atted_text.setText(alram);
				}
				
			}
			// Written on every bind, so an unmatched sectionInt clears the tag left by a recycled
			// row.
			holder.icon_text.setText(tag);
					
			// Loads the photo only when getPhotoFile is non-empty. Otherwise it sets the
			// placeholder drawable directly so a recycled row does not keep an earlier child's
			// photo.
			if(!Util.nvl(mContentItemArr.get(pos).getPhotoFile()).equals("")){
				
				// The choice depends on StaticObj.INTRO_GROUP_CD. For that one code, loading goes
				// through Util.ImageLoader instead of Glide.
				if(!StaticObj.INTRO_GROUP_CD.equals("KI00000362"))
				{
					// Glide shows k_img01 while the image loads, the same drawable as the no-photo
					// case below.
					Glide.with(mContext).load(mContentItemArr.get(pos).getPhotoFile()).placeholder(R.drawable.k_img01).into(holder.photo_image);
				}else{
					Util.ImageLoader(mContentItemArr.get(pos).getPhotoFile(), holder.photo_image);
				}
				
			} else {
				holder.photo_image.setImageResource(R.drawable.k_img01);
			}
				
			try {
				// The listener is replaced on every bind, so a recycled view reports the position
				// it shows now. Tapping flashes back_line for 150 ms, then sends
				// what=ITEM_TOUCH_EVENT with arg1 = pos to the handler. The same pattern repeats
				// for most types below.
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						
						holder.back_line.setVisibility(View.VISIBLE);
						  
						try {
							mHandler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }

						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);
						
					}
				});
			} catch(Exception ignore) { }
			break;
			
	    case VIEW_TYPE_ROW_2 :
			
	    	holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);
			
			// The title is built from sectionVar4 and, when present, sectionVar2 in parentheses.
			// Either part may be empty.
			String bus_place = "";
			String bus_place_temp = "";
			String bus_time = "";
			if(!Util.nvl(mContentItemArr.get(pos).getSectionVar2()).equals(""))
			{
				bus_place_temp = Util.nvl(mContentItemArr.get(pos).getSectionVar2());
			}
			
			if(!Util.nvl(mContentItemArr.get(pos).getSectionVar4()).equals(""))
			{
				bus_place = Util.nvl(mContentItemArr.get(pos).getSectionVar4());
			}
			
			// Example: sectionVar4 "Main Gate" and sectionVar2 "B" give "Main Gate (B)". An empty
			// sectionVar2 leaves just "Main Gate".
			String bus_title = bus_place + (bus_place_temp.equals("") ? "" : " (" + bus_place_temp + ")");
			holder.bus_title_text.setText("");
			try
			{	
				
				SpannableString span1 = new SpannableString(bus_title);
				// Only the sectionVar4 part is colored. The span ends at its length, so when
				// bus_place is empty the span is zero-length and nothing is colored.
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,bus_place.length(), 0);		
					
				holder.bus_title_text.append(span1);
			}
			catch (Exception e) 
			{
					
				// Fallback when spanning fails: the same title without color.
				holder.bus_title_text.setText(bus_title);
			}
			
			
			// DMS gives a sentence with the arrival time only. Other bus codes name the student,
			// with DMA saying boarded and every other code saying alighted.
			if(mContentItemArr.get(pos).getSection().equals("DMS"))
			{
				bus_time = "차량이 "+ Util.getTime(mContentItemArr.get(pos).getSectionVar1()) + "에 도착하였습니다.";
			}
			else
			{
				bus_time = mContentItemArr.get(pos).getCustNm() + " 학생이 " + Util.getTime(mContentItemArr.get(pos).getSectionVar1()) + "에 " +
				(mContentItemArr.get(pos).getSection().equals("DMA") ? "승차하였습니다" : "하차하였습니다");
			}
			
			// A non-empty sectionVar3 overrides the built sentence, as in the attendance row.
			if(!mContentItemArr.get(pos).getSectionVar3().equals(""))
			{
				holder.bus_text.setText(mContentItemArr.get(pos).getSectionVar3());
			}
			else
			{
				holder.bus_text.setText(bus_time);
			}
			
			try {
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {
							
					@Override
					public void onClick(View arg0) {
						holder.back_line.setVisibility(View.VISIBLE);
								  
						try {
							mHandler.postDelayed(new Runnable() {
										
								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }
		
						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);
								
					}
				});
			} catch(Exception ignore) { }
					
			break;
	    case VIEW_TYPE_ROW_3 :
			
	    	// Resets the emoticon area first so a recycled row does not keep an earlier item's
	    	// face. An emoticon value of "0" means none and leaves the prompt text shown.
	    	holder.emo_icon_view.setVisibility(View.INVISIBLE);
	    	holder.emo_icon_text.setText("내 표정을 남겨주세요.");
	    	
	    	if(!Util.nvl(mContentItemArr.get(pos).getEmoticon()).equals("0")) {
	    		holder.emo_icon_view.setVisibility(View.VISIBLE);
		    	holder.emo_icon_text.setText("내 표정");
		    	// Util.getEmoticonImage turns the emoticon code into a drawable resource used as
		    	// the background.
		    	holder.emo_icon_view.setBackgroundResource(Util.getEmoticonImage(mContentItemArr.get(pos).getEmoticon()));
	    	}
	    	
	    	holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
	    	holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
	    	holder.album_title_text.setText(mContentItemArr.get(pos).getSectionVar2());
	    	holder.album_category_text.setText(mContentItemArr.get(pos).getSectionVar1());
	    	// This line is overwritten below in every branch, so the final label comes from the
	    	// video/image logic.
	    	holder.file_cnt_text.setText("이미지 " + mContentItemArr.get(pos).getImageCnt());
	    	holder.day_text.setText(day);
			holder.week_text.setText(week);
			
			// All three counters are made visible first, and the branches below hide the ones they
			// do not use. That keeps recycled rows consistent.
			holder.rpl_cnt_text.setVisibility(View.VISIBLE);
			holder.img_cnt_text.setVisibility(View.VISIBLE);
			holder.file_cnt_text.setVisibility(View.VISIBLE);
			
			// With no videos the row shows two counters: the comment count (from sectionInt) moves
			// into img_cnt_text and the image count into file_cnt_text.
			if(mContentItemArr.get(pos).getVideoCnt().equals("0")) {

				holder.rpl_cnt_text.setVisibility(View.GONE);
				holder.img_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
				holder.file_cnt_text.setText("이미지 " + mContentItemArr.get(pos).getImageCnt());
			} else {
				
				// Both counts start at 0 and stay 0 if parsing fails, so a non-numeric string
				// shows as 0 instead of failing the bind.
				int videoCnt = 0;
				int imageCnt = 0;

				try {

					videoCnt = Integer.parseInt(mContentItemArr.get(pos).getVideoCnt());

				} catch (Exception ignore) { }

				try {

					imageCnt = Integer.parseInt(mContentItemArr.get(pos).getImageCnt());

				} catch (Exception ignore) { }
				
				// imageCnt counts videos too, so the photo count is imageCnt minus videoCnt.
				// Example: imageCnt 5 and videoCnt 2 show comments, "동영상 2" and "이미지 3".
				if(imageCnt != 0) {
					
					holder.rpl_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
					holder.img_cnt_text.setText("동영상 " + videoCnt);
					holder.file_cnt_text.setText("이미지 " + (imageCnt - videoCnt));
				} else {
					
					// When there are videos but imageCnt is 0, only comments and the video count
					// are shown, shifted into the last two counter views.
					holder.rpl_cnt_text.setVisibility(View.GONE);
					holder.img_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
					holder.file_cnt_text.setText("동영상 " + videoCnt);
				}
			}
			
			// sectionVar3 holds the thumbnail list. When empty, all three slots and their play
			// icons are hidden below.
			if(!Util.nvl(mContentItemArr.get(pos).getSectionVar3()).equals(""))
			{
				// The regex "[|]" matches a literal pipe. Each part is expected as key&version,
				// and the parts pick between the two-slot and one-slot display.
				String imgSplit[] = mContentItemArr.get(pos).getSectionVar3().split("[|]");
				
				// Play icons are hidden first and turned back on only for a first thumbnail when
				// videoCnt is "1".
				holder.album_img_1_play.setVisibility(View.GONE);
				holder.album_img_2_play.setVisibility(View.GONE);
				holder.album_img_3_play.setVisibility(View.GONE);
				
				// Two parts fill slots 1 and 2 and hide slot 3. Any count other than one or two
				// leaves the slot visibility as the recycled view had it and only hides the play
				// icons.
				if(imgSplit.length == 2){
					holder.album_img_3.setVisibility(View.GONE);
					holder.album_img_1.setVisibility(View.VISIBLE);
					holder.album_img_2.setVisibility(View.VISIBLE);
					
					String imgKey2 = imgSplit[0].split("&")[0];
					String version1 = imgSplit[0].split("&")[1];
					
					String imgKey3 = imgSplit[1].split("&")[0];
					String version2 = imgSplit[1].split("&")[1];
					
					try
					{
						// The version decides the base URL: exactly "1.0" uses UCLOUD_DOMAIN and
						// anything else uses UCLOUD_DOMAIN_V2. The key is URL-encoded as UTF-8
						// before it is appended.
						String img1 = (version1.equals("1.0") ? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2) + URLEncoder.encode(imgKey2, "UTF-8");
						String img2 = (version2.equals("1.0") ? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2) + URLEncoder.encode(imgKey3, "UTF-8");
						
						if (!Util.nvl(imgSplit[0]).equals(""))
						{
							// Picasso shows k_img09 until the image arrives and decodes as
							// RGB_565, which stores 2 bytes per pixel instead of 4 for ARGB_8888.
							Picasso.with(mContext).load(img1).placeholder(R.drawable.k_img09)
							.config(Bitmap.Config.RGB_565).into(holder.album_img_1) ;
							
							// The play icon goes only on the first thumbnail, and only when the
							// item has exactly one video.
							if(mContentItemArr.get(pos).getVideoCnt().equals("1")) {
								holder.album_img_1_play.setVisibility(View.VISIBLE);
							}
						}
						
						if (!Util.nvl(imgSplit[1]).equals(""))
						{
							Picasso.with(mContext).load(img2).placeholder(R.drawable.k_img09)
							.config(Bitmap.Config.RGB_565).into(holder.album_img_2) ;
						}
					} catch (Exception ignored) { }
				}
				else if(imgSplit.length == 1)
				{
					// One part uses the single large slot 3 and hides slots 1 and 2.
					holder.album_img_1_play.setVisibility(View.GONE);
					holder.album_img_2_play.setVisibility(View.GONE);
					holder.album_img_3_play.setVisibility(View.GONE);
					
					holder.album_img_1.setVisibility(View.GONE);
					holder.album_img_2.setVisibility(View.GONE);
					holder.album_img_3.setVisibility(View.VISIBLE);
					
					String imgKey2 = imgSplit[0].split("&")[0];
					String version1 = imgSplit[0].split("&")[1];

					
					try
					{
						String img1 = (version1.equals("1.0") ?  StaticObj.UCLOUD_DOMAIN :  StaticObj.UCLOUD_DOMAIN_V2) + URLEncoder.encode(imgKey2, "UTF-8");
						
						// The emptiness test runs after the URL is built, so it only skips the
						// Picasso load.
						if (!Util.nvl(imgSplit[0]).equals(""))
						{
							
							Picasso.with(mContext).load(img1).placeholder(R.drawable.k_img09)
							.config(Bitmap.Config.RGB_565).into(holder.album_img_3) ;
							
							if(mContentItemArr.get(pos).getVideoCnt().equals("1")) {
								holder.album_img_3_play.setVisibility(View.VISIBLE);
							}
						}
					} catch(Exception ignored) { }
				}
			} else {
				// No thumbnail data: every image and play icon is hidden so an earlier album row's
				// images do not show through.
				holder.album_img_1_play.setVisibility(View.GONE);
				holder.album_img_2_play.setVisibility(View.GONE);
				holder.album_img_3_play.setVisibility(View.GONE);
				holder.album_img_1.setVisibility(View.GONE);
				holder.album_img_2.setVisibility(View.GONE);
				holder.album_img_3.setVisibility(View.GONE);
			}
			
			// Sends what=EMOTICON_ICON_TOUCH_EVENT with a map. "item" holds a BoardGroupItem copied
			// from this row, and "view" holds this row's emo_view_pop. The handler reads these
			// keys, so the names must stay in step with it.
			holder.emo_view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					BoardGroupItem boardGroupItem = new BoardGroupItem();
								
					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());
								
					Map<String,Object> popupObj = new HashMap<String,Object>();
							
					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.emo_view_pop);
							
					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});
					
			// Sends what=BOARD_ICON_TOUCH_EVENT with the same map keys but board_view_pop as the
			// anchor. For album rows the message text is sectionVar2, the album title shown above.
			holder.board_view.setOnClickListener(new View.OnClickListener() {
								
				@Override
				public void onClick(View v) {
					
					BoardGroupItem boardGroupItem = new BoardGroupItem();
										
					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());
					boardGroupItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar2());//sectionmsg
										
					Map<String,Object> popupObj = new HashMap<String,Object>();
									
					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.board_view_pop);
										
					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});
					
			// Sends what=SHARE_ICON_TOUCH_EVENT with the ContentItem itself under "item" and its
			// view type under "item_type".
			holder.share_view.setOnClickListener(new View.OnClickListener() {
							
				@Override
				public void onClick(View v) {
										
					Map<String,Object> popupObj = new HashMap<String,Object>();
							
					popupObj.put("item", mContentItemArr.get(pos));
					// The type number lets the share handler tell which row kind it got, since the
					// ContentItem itself is sent unchanged.
					popupObj.put("item_type", viewType);
					
					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});
					
			try {
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {
									
					@Override
					public void onClick(View arg0) {
						holder.back_line.setVisibility(View.VISIBLE);
									  
						try {
							mHandler.postDelayed(new Runnable() {
										
								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }
		
						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);
									
					}
				});
			} catch(Exception ignore) { }
					
			break;
	    case VIEW_TYPE_ROW_4 :
			
	    	// Same emoticon reset as the album row: hidden with the prompt text unless the
	    	// emoticon code is something other than "0".
	    	holder.emo_icon_view.setVisibility(View.INVISIBLE);
	    	holder.emo_icon_text.setText("내 표정을 남겨주세요.");
	    	
	    	if(!Util.nvl(mContentItemArr.get(pos).getEmoticon()).equals("0")) {
	    		holder.emo_icon_view.setVisibility(View.VISIBLE);
		    	holder.emo_icon_text.setText("내 표정");
		    	holder.emo_icon_view.setBackgroundResource(Util.getEmoticonImage(mContentItemArr.get(pos).getEmoticon()));
	    	}
	    	
	    	holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);
			
			// The greeting is the customer name plus " 부모님께". The span colors just the name, from
			// 0 to its length.
			String pay_name = mContentItemArr.get(pos).getCustNm() + " 부모님께";
			holder.cust_text.setText("");
			try
			{	
				
				SpannableString span1 = new SpannableString(pay_name);
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,mContentItemArr.get(pos).getCustNm().length(), 0);		
					
				holder.cust_text.append(span1);
			}
			catch (Exception e) 
			{
					
				holder.cust_text.setText(pay_name);
			}
			
			
			// The body is sectionVar3 as is, except for PUS rows below.
			String pay_msg = mContentItemArr.get(pos).getSectionVar3();
			
			// PUS rows get a touch-to-pay line added after a blank line and black text. Other pay
			// codes restore the colors saved when the layout was inflated.
			if(mContentItemArr.get(pos).getSection().equals("PUS")) {
				pay_msg = pay_msg + "\r\n\r\n※ 화면을 터치하면 바로 납부가 가능 합니다.";
				holder.pay_text.setTextColor(Color.parseColor("#000000"));
			} else {
				holder.pay_text.setTextColor(holder.pay_text_color);
			}
			
			holder.pay_text.setText(pay_msg);
			// getEasyPayStatus of "Y" labels the tag "[납부하기]". Any other value shows "[납부현황]".
			if(mContentItemArr.get(pos).getEasyPayStatus().equals("Y")) {
				holder.item_text.setText("[납부하기]");
			} else {
				holder.item_text.setText("[납부현황]");
			}
			
			holder.emo_view.setOnClickListener(new View.OnClickListener() {
										
				@Override
				public void onClick(View v) {
											
					BoardGroupItem boardGroupItem = new BoardGroupItem();
												
					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());
											
					Map<String,Object> popupObj = new HashMap<String,Object>();
										
					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.emo_view_pop);
										
					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});
								
			holder.board_view.setOnClickListener(new View.OnClickListener() {
											
				@Override
				public void onClick(View v) {
												
					BoardGroupItem boardGroupItem = new BoardGroupItem();
													
					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());
					// On pay rows the board popup gets sectionVar3, the body text shown above
					// without the PUS note.
					boardGroupItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar3());//sectionmsg 
													
					Map<String,Object> popupObj = new HashMap<String,Object>();
												
					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.board_view_pop);
													
					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});
								
			holder.share_view.setOnClickListener(new View.OnClickListener() {
										
				@Override
				public void onClick(View v) {
													
					Map<String,Object> popupObj = new HashMap<String,Object>();
										
					popupObj.put("item", mContentItemArr.get(pos));
					popupObj.put("item_type", viewType);
												
					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});
			
			// pos is captured at bind time, and the item is looked up again with getItem when the
			// tap happens. The handler gets what=PAY_TAG_TOUCH with both.
			holder.item_view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.PAY_TAG_TOUCH;
					msg.arg1 = pos;
					msg.obj = getItem(pos);
					mHandler.sendMessage(msg);
					
					
				}
			});
								
			try {
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {
											
					@Override
					public void onClick(View arg0) {
						holder.back_line.setVisibility(View.VISIBLE);
											  
						try {
							mHandler.postDelayed(new Runnable() {
												
								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }
		
						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);
											
					}
				});
			} catch(Exception ignore) { }
								
			break;
		case VIEW_TYPE_ROW_5 :

			// The measure row repeats the emoticon reset and the name-greeting span of the pay
			// row.
			holder.emo_icon_view.setVisibility(View.INVISIBLE);
			holder.emo_icon_text.setText("내 표정을 남겨주세요.");

			if(!Util.nvl(mContentItemArr.get(pos).getEmoticon()).equals("0")) {
				holder.emo_icon_view.setVisibility(View.VISIBLE);
				holder.emo_icon_text.setText("내 표정");
				holder.emo_icon_view.setBackgroundResource(Util.getEmoticonImage(mContentItemArr.get(pos).getEmoticon()));
			}

			holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);

            String measure_name = mContentItemArr.get(pos).getCustNm() + " 부모님께";
            holder.cust_text.setText("");
            try
			{

                SpannableString span1 = new SpannableString(measure_name);
                span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,mContentItemArr.get(pos).getCustNm().length(), 0);

                holder.cust_text.append(span1);
			}
			catch (Exception e)
			{

                holder.cust_text.setText(measure_name);
			}

			// Type 4 is only reached for FNS or ROP, so one of these two labels is always written.
			if(Util.nvl(mContentItemArr.get(pos).getSection()).equals("FNS")) {
				holder.icon_text.setText("체력측정완료");
			} else if(Util.nvl(mContentItemArr.get(pos).getSection()).equals("ROP")) {
				holder.icon_text.setText("줄넘기측정완료");
			}

			holder.emo_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BoardGroupItem boardGroupItem = new BoardGroupItem();

					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.emo_view_pop);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			holder.board_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BoardGroupItem boardGroupItem = new BoardGroupItem();

					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					// Unlike other rows, the board item gets sectionIdx "0" and is identified by
					// regYear from sectionVar1 and regSeq from sectionVar2, with an empty message.
					boardGroupItem.setSectionIdx("0");
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());

					boardGroupItem.setRegYear(mContentItemArr.get(pos).getSectionVar1());
					boardGroupItem.setRegSeq(mContentItemArr.get(pos).getSectionVar2());

					boardGroupItem.setSectionMsg("");//sectionmsg

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.board_view_pop);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			holder.share_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", mContentItemArr.get(pos));
					popupObj.put("item_type", viewType);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			try {
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						holder.back_line.setVisibility(View.VISIBLE);

						try {
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }

						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);

					}
				});
			} catch(Exception ignore) { }

			break;
	    case VIEW_TYPE_ROW_16:
			
	    	// This compact bus row has no from or date line. The child name in the title comes
	    	// from getGroupNm, and sectionVar2 is added in parentheses.
	    	holder.day_text.setText(day);
			holder.week_text.setText(week);
			
			String childNm = "";
			String bus02_place = "";
			if(!Util.nvl(mContentItemArr.get(pos).getSectionVar2()).equals(""))
			{
				bus02_place =  Util.nvl(mContentItemArr.get(pos).getSectionVar2());	
			}
			
			if(!Util.nvl(mContentItemArr.get(pos).getGroupNm()).equals(""))
			{
				childNm =  Util.nvl(mContentItemArr.get(pos).getGroupNm());	
			}
			
			// Example: group name "Mina" and sectionVar2 "Stop 3" give "Mina (Stop 3)", with
			// "Mina" colored.
			String bus02_title = childNm+(bus02_place.equals("") ? "" : " (" + bus02_place + ")");
			
			holder.bus_title_text.setText("");
			try
			{	
				SpannableString span1 = new SpannableString(bus02_title);
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,childNm.length(), 0);		
					
				holder.bus_title_text.append(span1);
			}
			catch (Exception e) 
			{
					
				holder.bus_title_text.setText(bus02_title);
			}
						
			String bus_alram = "";
			String bus_tag = "";
			String bus_time02 = "";
			// sectionInt 1 means boarding and 2 means alighting, each with its own icon color. Any
			// other value leaves the text and tag empty and the icon color as the recycled view
			// had it.
			if(Util.nvl(mContentItemArr.get(pos).getSectionInt()).equals("1"))
			{
				bus_time02 = Util.getAmPmTime(mContentItemArr.get(pos).getSectionVar1()) + " 승차";
				bus_tag = "승차";
				bus_alram = mContentItemArr.get(pos).getCustNm() + " " + bus_time02;
				holder.icon_text.setBackgroundColor(Color.parseColor("#FFE400"));
			}
			else if(Util.nvl(mContentItemArr.get(pos).getSectionInt()).equals("2"))
			{
				bus_time02 = Util.getAmPmTime(mContentItemArr.get(pos).getSectionVar1()) + " 하차";
				bus_tag = "하차";
				bus_alram = mContentItemArr.get(pos).getCustNm() + " " + bus_time02;
				holder.icon_text.setBackgroundColor(Color.parseColor("#FFBB00"));
			}
			
			// Set to black on every bind, since this text view may have been recolored by nothing
			// else in this case but keeps layout defaults otherwise.
			holder.bus_text.setTextColor(Color.parseColor("#000000"));
			holder.bus_text.setText("");
			try
			{	
				
				SpannableString span1 = new SpannableString(bus_alram);
				// The sentence is name, one space, time phrase. So the second span starts at name
				// length + 1. Example: "Mina" and a 9-character phrase give spans 0 to 4 and 5 to
				// 14.
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,mContentItemArr.get(pos).getCustNm().length(), 0);		
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), mContentItemArr.get(pos).getCustNm().length() + 1,
						mContentItemArr.get(pos).getCustNm().length()+1+bus_time02.length(), 0);					
				holder.bus_text.append(span1);
			}
			catch (Exception e) 
			{
					
				holder.bus_text.setText(bus_alram);
			}
			
			
			// A non-empty sectionVar3 shows the message block. Otherwise the whole block is
			// hidden, so a recycled row drops an earlier message.
			if(!mContentItemArr.get(pos).getSectionVar3().equals(""))
			{
				holder.msg_layout.setVisibility(View.VISIBLE);
				holder.msg_text.setText(mContentItemArr.get(pos).getSectionVar3());
				
				// After the text changes, the ScalableLayout params are set to grow the text view
				// downward to fit its content, then applied again so the layout updates.
				ScalableLayout.LayoutParams lp = (ScalableLayout.LayoutParams) holder.msg_text.getLayoutParams();
				lp.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);
				holder.msg_text.setLayoutParams(lp);
			}
			else
			{
				holder.msg_layout.setVisibility(View.GONE);
			}
			
			// The tag is written last and is empty for an unmatched sectionInt. No listeners are
			// set for this type.
			holder.icon_text.setText(bus_tag);
					
			break;
	    // LNC rows use noti_item with the "[급식]" tag. The body and the board message come from
	    // sectionVar2 when sectionVar1 is "Y" and from sectionVar3 otherwise.
	    case VIEW_TYPE_ROW_17 :
			
	    	holder.emo_icon_view.setVisibility(View.INVISIBLE);
	    	holder.emo_icon_text.setText("내 표정을 남겨주세요.");
	    	
	    	if(!Util.nvl(mContentItemArr.get(pos).getEmoticon()).equals("0")) {
	    		holder.emo_icon_view.setVisibility(View.VISIBLE);
		    	holder.emo_icon_text.setText("내 표정");
		    	holder.emo_icon_view.setBackgroundResource(Util.getEmoticonImage(mContentItemArr.get(pos).getEmoticon()));
	    	}
	    	
	    	holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);
			holder.item_text.setText("[급식]");
			
			String msg_name = mContentItemArr.get(pos).getCustNm() + " 부모님께";
			holder.cust_text.setText("");
			try
			{	
				
				SpannableString span1 = new SpannableString(msg_name);
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,mContentItemArr.get(pos).getCustNm().length(), 0);		
					
				holder.cust_text.append(span1);
			}
			catch (Exception e) 
			{
					
				holder.cust_text.setText(msg_name);
			}
			
			
			if(Util.nvl(mContentItemArr.get(pos).getSectionVar1()).equals("Y"))
			{
				holder.pay_text.setText(mContentItemArr.get(pos).getSectionVar2());
			}
			else
			{
				holder.pay_text.setText(mContentItemArr.get(pos).getSectionVar3());
			}
			
			// The counters are reset to visible and relabeled by which of image and file counts
			// are non-zero. Views on the left drop out first, so the comment count ends up in the
			// rightmost remaining view.
			holder.rpl_cnt_text.setVisibility(View.VISIBLE);
			holder.img_cnt_text.setVisibility(View.VISIBLE);
			holder.file_cnt_text.setVisibility(View.VISIBLE);
			
			// Example: imageCnt "2" and fileCnt "0" hide rpl_cnt_text, put "댓글 n" in img_cnt_text
			// and "이미지 2" in file_cnt_text. Both "0" leave only file_cnt_text, showing comments.
			if(!Util.nvl(mContentItemArr.get(pos).getImageCnt()).equals("0") && !Util.nvl(mContentItemArr.get(pos).getFileCnt()).equals("0")) {
				holder.rpl_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
				holder.img_cnt_text.setText("이미지 " + mContentItemArr.get(pos).getImageCnt());
		    	holder.file_cnt_text.setText("파일 " + mContentItemArr.get(pos).getFileCnt());
			} else if(!Util.nvl(mContentItemArr.get(pos).getImageCnt()).equals("0") && Util.nvl(mContentItemArr.get(pos).getFileCnt()).equals("0")) {
				holder.rpl_cnt_text.setVisibility(View.GONE);
				holder.img_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
		    	holder.file_cnt_text.setText("이미지 " + mContentItemArr.get(pos).getImageCnt());
			} else if(Util.nvl(mContentItemArr.get(pos).getImageCnt()).equals("0") && !Util.nvl(mContentItemArr.get(pos).getFileCnt()).equals("0")) {
				holder.rpl_cnt_text.setVisibility(View.GONE);
				holder.img_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
		    	holder.file_cnt_text.setText("파일 " + mContentItemArr.get(pos).getFileCnt());
			} else {
				holder.rpl_cnt_text.setVisibility(View.GONE);
				holder.img_cnt_text.setVisibility(View.GONE);
				holder.file_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
			}
			
			holder.emo_view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					BoardGroupItem boardGroupItem = new BoardGroupItem();
								
					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());
								
					Map<String,Object> popupObj = new HashMap<String,Object>();
							
					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.emo_view_pop);
							
					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});
					
			holder.board_view.setOnClickListener(new View.OnClickListener() {
								
				@Override
				public void onClick(View v) {
					
					BoardGroupItem boardGroupItem = new BoardGroupItem();
										
					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());
										
					// Mirrors the body choice above so the board popup quotes the text the row
					// displays.
					if(Util.nvl(mContentItemArr.get(pos).getSectionVar1()).equals("Y"))
					{				
						boardGroupItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar2());
					}
					else
					{
						boardGroupItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar3());
					}
						
					Map<String,Object> popupObj = new HashMap<String,Object>();
									
					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.board_view_pop);
										
					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});
					
			holder.share_view.setOnClickListener(new View.OnClickListener() {
							
				@Override
				public void onClick(View v) {
										
					Map<String,Object> popupObj = new HashMap<String,Object>();
							
					popupObj.put("item", mContentItemArr.get(pos));
					popupObj.put("item_type", viewType);
					
					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});
					
			try {
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {
									
					@Override
					public void onClick(View arg0) {
						holder.back_line.setVisibility(View.VISIBLE);
									  
						try {
							mHandler.postDelayed(new Runnable() {
										
								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }
		
						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);
									
					}
				});
			} catch(Exception ignore) { }
					
			break;
	    // RPL rows show only the name greeting and date lines, and their only listener is the item
	    // touch.
	    case VIEW_TYPE_ROW_6 :
			
	    	holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);
			
			// The greeting spans just the customer name, as in the other "부모님께" rows.
			String board_name = mContentItemArr.get(pos).getCustNm() + " 부모님께";
			holder.board_title_text.setText("");
			try
			{	
				
				SpannableString span1 = new SpannableString(board_name);
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,mContentItemArr.get(pos).getCustNm().length(), 0);		
					
				holder.board_title_text.append(span1);
			}
			catch (Exception e) 
			{
					
				holder.board_title_text.setText(board_name);
			}
			
			try {
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {
									
					@Override
					public void onClick(View arg0) {
						holder.back_line.setVisibility(View.VISIBLE);
									  
						try {
							mHandler.postDelayed(new Runnable() {
										
								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }
		
						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);
									
					}
				});
			} catch(Exception ignore) { }
					
			break;
	    case VIEW_TYPE_ROW_7 :
			
	    	// The schedule row resets the emoticon area like the other rows with buttons.
	    	holder.emo_icon_view.setVisibility(View.INVISIBLE);
	    	holder.emo_icon_text.setText("내 표정을 남겨주세요.");
	    	
	    	if(!Util.nvl(mContentItemArr.get(pos).getEmoticon()).equals("0")) {
	    		holder.emo_icon_view.setVisibility(View.VISIBLE);
		    	holder.emo_icon_text.setText("내 표정");
		    	holder.emo_icon_view.setBackgroundResource(Util.getEmoticonImage(mContentItemArr.get(pos).getEmoticon()));
	    	}
	    	
	    	// All three schedule texts are hidden first. An empty sectionVar3 shows only
	    	// sch_msg_text (holding sectionVar2), while a non-empty one shows the title in
	    	// sch_text and the body in sch_body_text.
	    	holder.sch_text.setVisibility(View.GONE);
	    	holder.sch_body_text.setVisibility(View.GONE);
	    	holder.sch_msg_text.setVisibility(View.GONE);
	    	
	    	if(Util.nvl(mContentItemArr.get(pos).getSectionVar3()).equals("")) {
	    		holder.sch_msg_text.setVisibility(View.VISIBLE);
	    	} else {
	    		holder.sch_text.setVisibility(View.VISIBLE);
		    	holder.sch_body_text.setVisibility(View.VISIBLE);
	    	}
	    	
	    	holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);
			
			String sch_name = mContentItemArr.get(pos).getCustNm() + " 부모님께";
			holder.sch_title_text.setText("");
			try
			{	
				
				SpannableString span1 = new SpannableString(sch_name);
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,mContentItemArr.get(pos).getCustNm().length(), 0);		
				
				holder.sch_title_text.append(span1);
			}
			catch (Exception e) 
			{
					
				holder.sch_title_text.setText(sch_name);
			}
				
			// Writes sectionVar4 to the verbose log under the tag "test" on every bind of this row
			// type.
			Log.v("test", "sectionvar4 = " + mContentItemArr.get(pos).getSectionVar4());
			// An empty sectionVar4 marks the row as "[일정]" with a pink band and icon k_iconimg34.
			// Any value marks it "[공구]" with an orange band and k_iconimg34_1.
			if(Util.nvl(mContentItemArr.get(pos).getSectionVar4()).equals("")){
				holder.item_text.setText("[일정]");
				holder.sch_view.setBackgroundColor(Color.parseColor("#FF509F"));
				holder.sch_img.setBackgroundResource(R.drawable.k_iconimg34);
			} else {
				holder.item_text.setText("[공구]");
				holder.sch_view.setBackgroundColor(Color.parseColor("#fcb12f"));
				holder.sch_img.setBackgroundResource(R.drawable.k_iconimg34_1);
			}
			
			// All three texts are set every time, even the hidden ones, so changing visibility
			// needs no rebind.
			holder.sch_text.setText(mContentItemArr.get(pos).getSectionVar2());
			holder.sch_body_text.setText(mContentItemArr.get(pos).getSectionVar3());
			holder.sch_msg_text.setText(mContentItemArr.get(pos).getSectionVar2());
			
			// This row has no comment counter. Both counters start hidden, and an image-only or
			// file-only count is shown in file_cnt_text. Both zero leaves both hidden.
			holder.img_cnt_text.setVisibility(View.GONE);
			holder.file_cnt_text.setVisibility(View.GONE);
			
			if(!Util.nvl(mContentItemArr.get(pos).getImageCnt()).equals("0") && !Util.nvl(mContentItemArr.get(pos).getFileCnt()).equals("0")) {
				holder.img_cnt_text.setVisibility(View.VISIBLE);
				holder.file_cnt_text.setVisibility(View.VISIBLE);
		    	holder.img_cnt_text.setText("이미지 " + mContentItemArr.get(pos).getImageCnt());
		    	holder.file_cnt_text.setText("파일 " + mContentItemArr.get(pos).getFileCnt());
			} else if(!Util.nvl(mContentItemArr.get(pos).getImageCnt()).equals("0") && Util.nvl(mContentItemArr.get(pos).getFileCnt()).equals("0")) {
				holder.file_cnt_text.setVisibility(View.VISIBLE);
				holder.file_cnt_text.setText("이미지 " + mContentItemArr.get(pos).getImageCnt());
			} else if(Util.nvl(mContentItemArr.get(pos).getImageCnt()).equals("0") && !Util.nvl(mContentItemArr.get(pos).getFileCnt()).equals("0")) {
				holder.file_cnt_text.setVisibility(View.VISIBLE);
				holder.file_cnt_text.setText("파일 " + mContentItemArr.get(pos).getFileCnt());
			}
			
			holder.emo_view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					BoardGroupItem boardGroupItem = new BoardGroupItem();
								
					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());
								
					Map<String,Object> popupObj = new HashMap<String,Object>();
							
					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.emo_view_pop);
							
					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});
					
			holder.board_view.setOnClickListener(new View.OnClickListener() {
								
				@Override
				public void onClick(View v) {
					
					BoardGroupItem boardGroupItem = new BoardGroupItem();
										
					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());
					// The board popup gets sectionVar2, the schedule title.
					boardGroupItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar2());//sectionmsg
										
					Map<String,Object> popupObj = new HashMap<String,Object>();
									
					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.board_view_pop);
										
					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});
					
			holder.share_view.setOnClickListener(new View.OnClickListener() {
							
				@Override
				public void onClick(View v) {
										
					Map<String,Object> popupObj = new HashMap<String,Object>();
							
					popupObj.put("item", mContentItemArr.get(pos));
					popupObj.put("item_type", viewType);
					
					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});
					
			try {
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {
									
					@Override
					public void onClick(View arg0) {
						holder.back_line.setVisibility(View.VISIBLE);
									  
						try {
							mHandler.postDelayed(new Runnable() {
										
								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }
		
						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);
									
					}
				});
			} catch(Exception ignore) { }
					
			break;
	    case VIEW_TYPE_ROW_8 :
			
	    	// The photo is a fixed drawable for every birthday row, so no image is loaded.
	    	holder.photo_image.setImageResource(R.drawable.k_img04);
	    	holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);
			
			
			// A sectionVar1 of "total" shows sectionVar3 as written, without the composed sentence
			// or span.
			if(Util.nvl(mContentItemArr.get(pos).getSectionVar1()).equals("total"))
			{
				
				String total_msg =  mContentItemArr.get(pos).getSectionVar3();					
				holder.birth_text.setText(total_msg);			
			}
			else
			{
				// bday stays 0 when sectionInt is empty or not a number. 0 and negative values
				// keep the default "님" suffix.
				int bday  = 0;
				
				if(!Util.nvl(mContentItemArr.get(pos).getSectionInt()).equals("")){
					
					try 
					{
						
						bday = Integer.parseInt(mContentItemArr.get(pos).getSectionInt());
					} 
					catch (Exception ignore) 
					{
						
					}
				}
				
				String dp_wish = "님의 생일을 축하합니다.";
				// For bday from 1 to 13, sectionVar4 "1" picks the "군" suffix and "2" the "양"
				// suffix. Anything else, and any bday above 13, keeps "님".
				if(bday > 0){
					
					if(bday > 13) {
						
						dp_wish = "님의 생일을 축하합니다.";
					} else {
						
						if(Util.nvl(mContentItemArr.get(pos).getSectionVar4()).equals("1")) {
							
							dp_wish = "군의 생일을 축하합니다.";
						} else if(Util.nvl(mContentItemArr.get(pos).getSectionVar4()).equals("2")) {
							
							dp_wish = "양의 생일을 축하합니다.";
						} else {
							
							dp_wish = "님의 생일을 축하합니다.";
						}
					}
				}
				
				// The sentence is the formatted birth date, a space, the name and the suffix, in
				// that order.
				String msg01 =   Util.getMonthDate(mContentItemArr.get(pos).getBirthDay()) + " ";
				String msg03 = mContentItemArr.get(pos).getCustNm() + dp_wish;
				String msg = msg01 + msg03; 
				holder.birth_text.setText("");
				try
				{	
					
					SpannableString span1 = new SpannableString(msg);
					// The span starts right after msg01 and covers the name. Example: a
					// 6-character msg01 and a 4-letter name give a span from 6 to 10.
					span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), msg01.length(),msg01.length() +  mContentItemArr.get(pos).getCustNm().length(), 0);		
						
					holder.birth_text.append(span1);
				}
				catch (Exception e) 
				{
						
					holder.birth_text.setText(msg);
				}
			}
			
			break;
		// NOT and CLJ rows use noti_item. The bracketed tag is the only difference, and the body
		// follows the same sectionVar1 "Y" rule as LNC.
		case VIEW_TYPE_ROW_9 :

			holder.emo_icon_view.setVisibility(View.INVISIBLE);
			holder.emo_icon_text.setText("내 표정을 남겨주세요.");

			if(!Util.nvl(mContentItemArr.get(pos).getEmoticon()).equals("0")) {
				holder.emo_icon_view.setVisibility(View.VISIBLE);
				holder.emo_icon_text.setText("내 표정");
				holder.emo_icon_view.setBackgroundResource(Util.getEmoticonImage(mContentItemArr.get(pos).getEmoticon()));
			}

			holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);

			// The equals call runs on the raw section. Type 8 is reached only when Util.nvl of it
			// equals NOT or CLJ.
			String noti_tag = mContentItemArr.get(pos).getSection().equals("CLJ") ? "[수업일지]" : "[알림]";
			holder.item_text.setText(noti_tag);

			String noti_name = mContentItemArr.get(pos).getCustNm() + " 부모님께";
			holder.cust_text.setText("");
			try
			{

				SpannableString span1 = new SpannableString(noti_name);
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,mContentItemArr.get(pos).getCustNm().length(), 0);

				holder.cust_text.append(span1);
			}
			catch (Exception e)
			{

				holder.cust_text.setText(noti_name);
			}


			if(Util.nvl(mContentItemArr.get(pos).getSectionVar1()).equals("Y"))
			{
				holder.pay_text.setText(mContentItemArr.get(pos).getSectionVar2());
			}
			else
			{
				holder.pay_text.setText(mContentItemArr.get(pos).getSectionVar3());
			}

			// The counter logic matches the LNC row: drop counters from the left when image or
			// file counts are "0", and move the comment count right.
			holder.rpl_cnt_text.setVisibility(View.VISIBLE);
			holder.img_cnt_text.setVisibility(View.VISIBLE);
			holder.file_cnt_text.setVisibility(View.VISIBLE);

			if(!Util.nvl(mContentItemArr.get(pos).getImageCnt()).equals("0") && !Util.nvl(mContentItemArr.get(pos).getFileCnt()).equals("0")) {
				holder.rpl_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
				holder.img_cnt_text.setText("이미지 " + mContentItemArr.get(pos).getImageCnt());
				holder.file_cnt_text.setText("파일 " + mContentItemArr.get(pos).getFileCnt());
			} else if(!Util.nvl(mContentItemArr.get(pos).getImageCnt()).equals("0") && Util.nvl(mContentItemArr.get(pos).getFileCnt()).equals("0")) {
				holder.rpl_cnt_text.setVisibility(View.GONE);
				holder.img_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
				holder.file_cnt_text.setText("이미지 " + mContentItemArr.get(pos).getImageCnt());
			} else if(Util.nvl(mContentItemArr.get(pos).getImageCnt()).equals("0") && !Util.nvl(mContentItemArr.get(pos).getFileCnt()).equals("0")) {
				holder.rpl_cnt_text.setVisibility(View.GONE);
				holder.img_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
				holder.file_cnt_text.setText("파일 " + mContentItemArr.get(pos).getFileCnt());
			} else {
				holder.rpl_cnt_text.setVisibility(View.GONE);
				holder.img_cnt_text.setVisibility(View.GONE);
				holder.file_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
			}

			holder.emo_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BoardGroupItem boardGroupItem = new BoardGroupItem();

					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.emo_view_pop);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			holder.board_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BoardGroupItem boardGroupItem = new BoardGroupItem();

					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());

					// The board message repeats the body choice so the popup quotes the shown
					// text.
					if(Util.nvl(mContentItemArr.get(pos).getSectionVar1()).equals("Y"))
					{
						boardGroupItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar2());
					}
					else
					{
						boardGroupItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar3());
					}

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.board_view_pop);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			holder.share_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", mContentItemArr.get(pos));
					popupObj.put("item_type", viewType);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			try {
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						holder.back_line.setVisibility(View.VISIBLE);

						try {
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }

						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);

					}
				});
			} catch(Exception ignore) { }

			break;
		// BLT rows show the name greeting in atted_text and a pass or fail label in icon_text.
		case VIEW_TYPE_ROW_10 :
			
			holder.emo_icon_view.setVisibility(View.INVISIBLE);
			holder.emo_icon_text.setText("내 표정을 남겨주세요.");

			if(!Util.nvl(mContentItemArr.get(pos).getEmoticon()).equals("0")) {
				holder.emo_icon_view.setVisibility(View.VISIBLE);
				holder.emo_icon_text.setText("내 표정");
				holder.emo_icon_view.setBackgroundResource(Util.getEmoticonImage(mContentItemArr.get(pos).getEmoticon()));
			}

			holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);

			String atted_name = mContentItemArr.get(pos).getCustNm() + " 부모님께";
			holder.atted_text.setText("");
			try
			{

				SpannableString span1 = new SpannableString(atted_name);
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,mContentItemArr.get(pos).getCustNm().length(), 0);

				holder.atted_text.append(span1);
			}
			catch (Exception e)
			{

				holder.atted_text.setText(atted_name);
			}

			// sectionVar5 "2" means the fail label on an orange background. Any other value,
			// including empty, shows the pass label.
			if(Util.nvl(mContentItemArr.get(pos).getSectionVar5()).equals("2")) {
				holder.icon_text.setText("불합격 하였습니다.");
				holder.icon_text.setBackgroundColor(Color.parseColor("#FF9900"));
			} else {
				holder.icon_text.setText("합격 하였습니다.");
				holder.icon_text.setBackgroundColor(Color.parseColor("#C3A4D6"));
			}

			holder.emo_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BoardGroupItem boardGroupItem = new BoardGroupItem();

					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.emo_view_pop);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			holder.board_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BoardGroupItem boardGroupItem = new BoardGroupItem();

					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());

					// The board message puts sectionVar4 in front of the same pass or fail wording
					// used for the label.
					if(Util.nvl(mContentItemArr.get(pos).getSectionVar5()).equals("2")) {
						boardGroupItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar4() + " 불합격 하였습니다.");
					} else {
						boardGroupItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar4() + " 합격 하였습니다.");
					}

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.board_view_pop);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			holder.share_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", mContentItemArr.get(pos));
					popupObj.put("item_type", viewType);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			try {
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						holder.back_line.setVisibility(View.VISIBLE);

						try {
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }

						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);

					}
				});
			} catch(Exception ignore) { }

			break;
		// KNC rows use noti_item with the "[공지]" tag, the usual counters, and a body picked by
		// sectionVar1 as in the other noti_item rows.
		case VIEW_TYPE_ROW_11 :

			holder.emo_icon_view.setVisibility(View.INVISIBLE);
			holder.emo_icon_text.setText("내 표정을 남겨주세요.");

			if(!Util.nvl(mContentItemArr.get(pos).getEmoticon()).equals("0")) {
				holder.emo_icon_view.setVisibility(View.VISIBLE);
				holder.emo_icon_text.setText("내 표정");
				holder.emo_icon_view.setBackgroundResource(Util.getEmoticonImage(mContentItemArr.get(pos).getEmoticon()));
			}

			holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);
			holder.item_text.setText("[공지]");

			String knc_name = mContentItemArr.get(pos).getCustNm() + " 부모님께";
			holder.cust_text.setText("");
			try
			{

				SpannableString span1 = new SpannableString(knc_name);
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,mContentItemArr.get(pos).getCustNm().length(), 0);

				holder.cust_text.append(span1);
			}
			catch (Exception e)
			{

				holder.cust_text.setText(knc_name);
			}


			if(Util.nvl(mContentItemArr.get(pos).getSectionVar1()).equals("Y"))
			{
				holder.pay_text.setText(mContentItemArr.get(pos).getSectionVar2());
			}
			else
			{
				holder.pay_text.setText(mContentItemArr.get(pos).getSectionVar3());
			}

			holder.rpl_cnt_text.setVisibility(View.VISIBLE);
			holder.img_cnt_text.setVisibility(View.VISIBLE);
			holder.file_cnt_text.setVisibility(View.VISIBLE);

			if(!Util.nvl(mContentItemArr.get(pos).getImageCnt()).equals("0") && !Util.nvl(mContentItemArr.get(pos).getFileCnt()).equals("0")) {
				holder.rpl_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
				holder.img_cnt_text.setText("이미지 " + mContentItemArr.get(pos).getImageCnt());
				holder.file_cnt_text.setText("파일 " + mContentItemArr.get(pos).getFileCnt());
			} else if(!Util.nvl(mContentItemArr.get(pos).getImageCnt()).equals("0") && Util.nvl(mContentItemArr.get(pos).getFileCnt()).equals("0")) {
				holder.rpl_cnt_text.setVisibility(View.GONE);
				holder.img_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
				holder.file_cnt_text.setText("이미지 " + mContentItemArr.get(pos).getImageCnt());
			} else if(Util.nvl(mContentItemArr.get(pos).getImageCnt()).equals("0") && !Util.nvl(mContentItemArr.get(pos).getFileCnt()).equals("0")) {
				holder.rpl_cnt_text.setVisibility(View.GONE);
				holder.img_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
				holder.file_cnt_text.setText("파일 " + mContentItemArr.get(pos).getFileCnt());
			} else {
				holder.rpl_cnt_text.setVisibility(View.GONE);
				holder.img_cnt_text.setVisibility(View.GONE);
				holder.file_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
			}

			holder.emo_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BoardGroupItem boardGroupItem = new BoardGroupItem();

					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.emo_view_pop);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			holder.board_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BoardGroupItem boardGroupItem = new BoardGroupItem();

					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());
					// Unlike the body above, the board message is sectionVar3 even when
					// sectionVar1 is "Y".
					boardGroupItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar3());

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.board_view_pop);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			holder.share_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", mContentItemArr.get(pos));
					popupObj.put("item_type", viewType);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			try {
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						holder.back_line.setVisibility(View.VISIBLE);

						try {
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }

						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);

					}
				});
			} catch(Exception ignore) { }

			break;
		// MSG rows show sectionVar3 as the body and no image or file counters.
		case VIEW_TYPE_ROW_12 :

			holder.emo_icon_view.setVisibility(View.INVISIBLE);
			holder.emo_icon_text.setText("내 표정을 남겨주세요.");

			if(!Util.nvl(mContentItemArr.get(pos).getEmoticon()).equals("0")) {
				holder.emo_icon_view.setVisibility(View.VISIBLE);
				holder.emo_icon_text.setText("내 표정");
				holder.emo_icon_view.setBackgroundResource(Util.getEmoticonImage(mContentItemArr.get(pos).getEmoticon()));
			}

			holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);
			holder.item_text.setText("[메시지]");

			String msg_text = mContentItemArr.get(pos).getCustNm() + " 부모님께";
			holder.cust_text.setText("");
			try
			{

				SpannableString span1 = new SpannableString(msg_text);
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,mContentItemArr.get(pos).getCustNm().length(), 0);

				holder.cust_text.append(span1);
			}
			catch (Exception e)
			{

				holder.cust_text.setText(msg_text);
			}



			holder.pay_text.setText(mContentItemArr.get(pos).getSectionVar3());

			// Both counters are hidden on every bind, so nothing set by earlier rows can show
			// here.
			holder.img_cnt_text.setVisibility(View.GONE);
			holder.file_cnt_text.setVisibility(View.GONE);

			holder.emo_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BoardGroupItem boardGroupItem = new BoardGroupItem();

					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.emo_view_pop);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			holder.board_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					BoardGroupItem boardGroupItem = new BoardGroupItem();

					boardGroupItem.setSection(mContentItemArr.get(pos).getSection());
					boardGroupItem.setSectionIdx(mContentItemArr.get(pos).getSectionIdx());
					boardGroupItem.setGroupCd(mContentItemArr.get(pos).getGroupCd());
					boardGroupItem.setCustId(mContentItemArr.get(pos).getCustId());
					boardGroupItem.setGroupNm(mContentItemArr.get(pos).getGroupNm());
					boardGroupItem.setCustNm(mContentItemArr.get(pos).getCustNm());
					// The board popup quotes the same sectionVar3 shown as the body.
					boardGroupItem.setSectionMsg(mContentItemArr.get(pos).getSectionVar3());

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", boardGroupItem);
					popupObj.put("view", holder.board_view_pop);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			holder.share_view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Map<String,Object> popupObj = new HashMap<String,Object>();

					popupObj.put("item", mContentItemArr.get(pos));
					popupObj.put("item_type", viewType);

					final Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
					msg.obj = popupObj;
					mHandler.sendMessage(msg);
				}
			});

			try {
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						holder.back_line.setVisibility(View.VISIBLE);

						try {
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }

						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);

					}
				});
			} catch(Exception ignore) { }

			break;
		// Talk rows take the from name from sectionVar4, the body from sectionVar3 and the comment
		// count from sectionVar2. Group and customer names are not used.
		case VIEW_TYPE_ROW_13 :

			holder.from_text.setText("From. " + Util.nvl(mContentItemArr.get(pos).getSectionVar4()));
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);
			holder.item_text.setText("[단체방]");
			// Util.nvl wraps sectionVar4 and sectionVar3 here, but sectionVar2 is concatenated as
			// is, so a null count shows as "null".
			holder.noti_text.setText(Util.nvl(mContentItemArr.get(pos).getSectionVar3()));
			holder.rpl_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionVar2());

			try {
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						holder.back_line.setVisibility(View.VISIBLE);

						try {
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }

						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);

					}
				});
			} catch(Exception ignore) { }

			break;
		// Notice rows show sectionVar4 as the sender in the main color and sectionVar2 as the
		// body.
		case VIEW_TYPE_ROW_14 :

			holder.from_text.setText(mContentItemArr.get(pos).getSectionVar4());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);
			// Resources.getColor with one argument reads R.color.main_color without a theme.
			holder.from_text.setTextColor(mContext.getResources().getColor(R.color.main_color));
			holder.itemborder.setVisibility( View.VISIBLE);

			// A read notice ("Y") gets the dim frame and shows the delete controls. An unread one
			// gets the blue frame and hides them, so only read notices can be deleted from the
			// list.
			if ( mContentItemArr.get( pos).getRead_YN( ).equals("Y"))
			{
				holder.itemborder.setBackgroundResource(R.drawable.rn_bg_input_stroke_dimblue_normal);
				holder.delete_view.setVisibility(View.VISIBLE);
				holder.delete_btn.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.itemborder.setBackgroundResource(R.drawable.rn_bg_input_stroke_blue_normal);
				holder.delete_view.setVisibility(View.GONE);
				holder.delete_btn.setVisibility(View.GONE);
			}
            // fromicon is turned visible on every bind and never hidden by this adapter.
            holder.fromicon.setVisibility( View.VISIBLE);

			holder.well_noti_text.setText(mContentItemArr.get(pos).getSectionVar2());

			try {
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						holder.back_line.setVisibility(View.VISIBLE);

						try {
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									holder.back_line.setVisibility(View.GONE);
								}
							}, 150);
						} catch(Exception ignore) { }

						final Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.ITEM_TOUCH_EVENT;
						msg.arg1 = pos;
						mHandler.sendMessage(msg);

					}
				});
			} catch(Exception ignore) { }

			try
			{
				// The confirm dialog is built from mContext, so the adapter needs an Activity
				// context for show() to work. Only the positive button sends what=NOTI_DELETE_TOUCH
				// with arg1 = pos. The negative button and back-cancel do nothing.
				holder.delete_view.setOnClickListener( new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new AlertDialog.Builder(mContext)
								.setTitle(mContext.getResources().getString(android.R.string.ok))
								.setMessage("공지사항을 삭제하시겠습니까?")
								.setPositiveButton(android.R.string.ok,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
																int which) {


												final Message msg = mHandler.obtainMessage();
												msg.what = CommonInfo.NOTI_DELETE_TOUCH;
												msg.arg1 = pos;
												mHandler.sendMessage(msg);




											}
										})
								.setNegativeButton(android.R.string.cancel,
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
																int which) {
												// The 'no' button was clicked
											}
										})
								.setOnCancelListener(
										new DialogInterface.OnCancelListener() {
											public void onCancel(
													DialogInterface dialog) {
											}
										}).show();

					}
				});
			}
			catch ( Exception  e)
			{

			}
			break;
		// ATT2 rows repeat the ROW_1 event mapping in compact form: group name on top, name and
		// time in atted_text, and an optional message block.
		case VIEW_TYPE_ROW_15:

			holder.day_text.setText(day);
			holder.week_text.setText(week);
			holder.group_text.setText(mContentItemArr.get(pos).getGroupNm());

			String attendance_msg="";
			String attendance_name = "";
			String attendance_time =  "";
			// sectionInt 1, 3, 4, 2 and 5 set the time phrase, tag and icon color as in the full
			// attendance row. Any other value leaves them empty and the color unchanged.
			if(Util.nvl(mContentItemArr.get(pos).getSectionInt()).equals("1"))
			{
				attendance_time = Util.getAmPmTime(mContentItemArr.get(pos).getSectionVar1()) + " 출석";
				attendance_msg = "출석";
				attendance_name = mContentItemArr.get(pos).getCustNm() + " " + attendance_time;
				holder.icon_text.setBackgroundColor(Color.parseColor("#60B8E6"));
			}
			else if(Util.nvl(mContentItemArr.get(pos).getSectionInt()).equals("3"))
			{
				attendance_time = Util.getAmPmTime(mContentItemArr.get(pos).getSectionVar1()) + " 귀가";
				attendance_msg = "귀가";
				attendance_name = mContentItemArr.get(pos).getCustNm() + " " + attendance_time;
				holder.icon_text.setBackgroundColor(Color.parseColor("#11CA86"));
			}
			else if(Util.nvl(mContentItemArr.get(pos).getSectionInt()).equals("4"))
			{
				attendance_time = Util.getAmPmTime(mContentItemArr.get(pos).getSectionVar1()) + " 귀가";
				attendance_msg = "조퇴";
				attendance_name = mContentItemArr.get(pos).getCustNm() + " " + attendance_time;
				holder.icon_text.setBackgroundColor(Color.parseColor("#11CA86"));
			}
			else if(Util.nvl(mContentItemArr.get(pos).getSectionInt()).equals("2"))
			{
				attendance_time = Util.getAmPmTime(mContentItemArr.get(pos).getSectionVar1())+ " 결석";
				attendance_msg = "결석";
				attendance_name =  mContentItemArr.get(pos).getCustNm() + " " + attendance_time;
				holder.icon_text.setBackgroundColor(Color.parseColor("#ED1C24"));
			}
			else if(Util.nvl(mContentItemArr.get(pos).getSectionInt()).equals("5"))
			{
				attendance_time = Util.getAmPmTime(mContentItemArr.get(pos).getSectionVar1())+ " 지각";
				attendance_msg = "지각";
				attendance_name = mContentItemArr.get(pos).getCustNm() + " " + attendance_time;
				holder.icon_text.setBackgroundColor(Color.parseColor("#FA6491"));
			}

			holder.atted_text.setTextColor(Color.parseColor("#000000"));
			holder.atted_text.setText("");
			try
			{

				SpannableString span1 = new SpannableString(attendance_name);
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,mContentItemArr.get(pos).getCustNm().length(), 0);
				// The sentence is name, space, time phrase, so the second span starts at name
				// length + 1. Example: "Mina" and a 9-character phrase give spans 0 to 4 and 5 to
				// 14.
				span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), mContentItemArr.get(pos).getCustNm().length()+1,
						mContentItemArr.get(pos).getCustNm().length()+1+attendance_time.length(), 0);

				holder.atted_text.append(span1);
			}
			catch (Exception e)
			{

				holder.atted_text.setText(attendance_name);
			}

			// Shows or hides the message block like the compact bus row, including the
			// wrap-content layout update.
			if(!mContentItemArr.get(pos).getSectionVar3().equals(""))
			{
				holder.msg_layout.setVisibility(View.VISIBLE);
				holder.msg_text.setText(mContentItemArr.get(pos).getSectionVar3());

				ScalableLayout.LayoutParams lp = (ScalableLayout.LayoutParams) holder.msg_text.getLayoutParams();
				lp.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);
				holder.msg_text.setLayoutParams(lp);
			}
			else
			{
				holder.msg_layout.setVisibility(View.GONE);
			}

			holder.icon_text.setText(attendance_msg);

			break;
		// FDM, CDR and ANS rows share this binding: title from sectionVar2, text from sectionVar3
		// and the standard tap flash with ITEM_TOUCH_EVENT.
		case VIEW_TYPE_ROW_18 :
		case VIEW_TYPE_ROW_19 :
		case VIEW_TYPE_ROW_22 :

			holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);
			holder.food_title_text.setText(mContentItemArr.get(pos).getSectionVar2());
			holder.food_text.setText(mContentItemArr.get(pos).getSectionVar3());

			try {
						holder.item_touch_view.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								holder.back_line.setVisibility(View.VISIBLE);

								try {
									mHandler.postDelayed(new Runnable() {

										@Override
										public void run() {
											holder.back_line.setVisibility(View.GONE);
										}
									}, 150);
								} catch (Exception ignore) {
								}

								final Message msg = mHandler.obtainMessage();
								msg.what = CommonInfo.ITEM_TOUCH_EVENT;
								msg.arg1 = pos;
								mHandler.sendMessage(msg);

							}
						});
					} catch (Exception ignore) {
					}

			break;
		// NAT rows show sectionVar2 in cust_text and send no messages.
		case VIEW_TYPE_ROW_20 :

			holder.from_text.setText("From. " + mContentItemArr.get(pos).getGroupNm());
			holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
			holder.day_text.setText(day);
			holder.week_text.setText(week);
			holder.cust_text.setText(mContentItemArr.get(pos).getSectionVar2());

			try {
				// The listener is empty and non_attend_item has no back_line, so taps on this row
				// type produce no flash and no message. Setting a listener still makes the view
				// clickable.
				holder.item_touch_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
					}
				});

			} catch(Exception ignore) { }

			break;
			// PRM rows address a teacher: "TO." and the group name on top, and sectionVar4 plus "
			// 선생님께" as the greeting, with the span over sectionVar4.
			case VIEW_TYPE_ROW_21 :
				holder.from_text.setText("TO. " + mContentItemArr.get(pos).getGroupNm());
				holder.date_text.setText(Util.getYearMonthDate(mContentItemArr.get(pos).getRegDate()));
				holder.day_text.setText(day);
				holder.week_text.setText(week);
				holder.item_text.setText("[학부모 알림장]");

				String msg_morning_name = mContentItemArr.get(pos).getSectionVar4()	+ " 선생님께";
				holder.cust_text.setText("");
				try
				{

					SpannableString span1 = new SpannableString(msg_morning_name);
					span1.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0,mContentItemArr.get(pos).getSectionVar4().length(), 0);

					holder.cust_text.append(span1);
				}
				catch (Exception e)
				{

					holder.cust_text.setText(msg_morning_name);
				}

				// An "N" hides the daily block. Anything else is read as three pipe-separated
				// values.
				String morning_jibok = Util.nvl(mContentItemArr.get(pos).getSectionVar1());

					if(morning_jibok.equals("N") ) {
						holder.daily_layout.setVisibility(View.GONE);
					} else {

						holder.daily_layout.setVisibility(View.VISIBLE);
						// Example: "좋음|보통|정상" gives health "좋음", feel "보통" and fever text "정상".
						// The string is split again for each part, and fewer than three parts
						// throws ArrayIndexOutOfBoundsException.
						String morn_happy = morning_jibok.split("\\|")[0];
						String morn_playing = morning_jibok.split("\\|")[1];
						String morn_region = morning_jibok.split("\\|")[2];


						// Health and feel each map "좋음", "보통" and "나쁨" to drawables k_img11,
						// k_img12 and k_img13. Any other word falls back to k_iconimg58.
						holder.health_view.setBackgroundResource(morn_happy.equals("좋음") ? R.drawable.k_img11 : morn_happy.equals("보통") ? R.drawable.k_img12 : morn_happy.equals("나쁨") ? R.drawable.k_img13 : R.drawable.k_iconimg58);
						holder.feel_view.setBackgroundResource(morn_playing.equals("좋음") ? R.drawable.k_img11 : morn_playing.equals("보통") ? R.drawable.k_img12 : morn_playing.equals("나쁨") ? R.drawable.k_img13 : R.drawable.k_iconimg58);
						holder.fever_view.setText(morn_region);
						// The fever text color maps "정상", "미열" and "고열" to their fever color
						// resources, and any other text to dark_gray.
						holder.fever_view.setTextColor(mContext.getResources().getColor(morn_region.equals("정상") ? R.color.fever_txt_color_good : morn_region.equals("미열") ? R.color.fever_txt_color_usually : morn_region.equals("고열") ? R.color.fever_txt_color_bad : R.color.dark_gray));
					}


				holder.pay_text.setText(mContentItemArr.get(pos).getSectionVar3());
				holder.file_cnt_text.setVisibility(View.VISIBLE);
				holder.img_cnt_text.setVisibility(View.VISIBLE);


				// Only one combination shows two counters: images without files shows comments and
				// the image count. Every other combination hides img_cnt_text and shows only the
				// comment count in file_cnt_text.
				if(!Util.nvl(mContentItemArr.get(pos).getImageCnt()).equals("0") && Util.nvl(mContentItemArr.get(pos).getFileCnt()).equals("0")) {
					holder.img_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
					holder.file_cnt_text.setText("이미지 " + mContentItemArr.get(pos).getImageCnt());
				} else {
					holder.img_cnt_text.setVisibility(View.GONE);
					holder.file_cnt_text.setText("댓글 " + mContentItemArr.get(pos).getSectionInt());
				}

					try {
						holder.item_touch_view.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								holder.back_line.setVisibility(View.VISIBLE);

								try {
									mHandler.postDelayed(new Runnable() {

										@Override
										public void run() {
											holder.back_line.setVisibility(View.GONE);
										}
									}, 150);
								} catch (Exception ignore) {
								}

								final Message msg = mHandler.obtainMessage();
								msg.what = CommonInfo.ITEM_TOUCH_EVENT;
								msg.arg1 = pos;
								mHandler.sendMessage(msg);

							}
						});
					} catch (Exception ignore) {
					}

				break;
		}


		// The same view that came in, now bound, or the newly inflated one. The list view keeps it
		// for reuse with this position's type.
		return convertView;
	}

	/**
	 * Holds every child view any row layout might have. A holder filled for one type has only that
	 * layout's fields set and the rest null, which is why bind cases read only the fields their
	 * own inflate case filled.
	 */
	class ViewHolder {
		public TextView from_text;
		public TextView day_text;
		public TextView week_text;
		public TextView date_text;
		public TextView cust_text;
		public TextView pay_text;
		/**
		 * Set only for ROW_4 views. It keeps pay_text's original colors so non-PUS pay rows can
		 * undo the black text a PUS row set.
		 */
		public ColorStateList pay_text_color;
		/**
		 * The full-row tap target. Its listener is replaced on every bind so it reports the
		 * position the row now shows.
		 */
		public View item_touch_view;
		/**
		 * Pay rows only. Its PAY_TAG_TOUCH listener is separate from item_touch_view's
		 * ITEM_TOUCH_EVENT.
		 */
		public View item_view;
		public TextView album_title_text;
		public TextView album_category_text;
		public ImageView album_img_1;
		public ImageView album_img_2;
		public ImageView album_img_3;
		public ImageView album_img_1_play;
		public ImageView album_img_2_play;
		public ImageView album_img_3_play;
		public View emo_view;
		public View board_view;
		public View share_view;
		/**
		 * In several rows the three counter views act as slots. Which count each shows depends on
		 * the item's video, image and file counts, not on the view's name.
		 */
		public TextView img_cnt_text;
		public TextView file_cnt_text;
		/**
		 * Highlight line shown on tap and hidden again 150 ms later by a Runnable posted to
		 * mHandler.
		 */
		public View back_line;
		public TextView board_title_text;
		public TextView board_msg_text;
		public TextView sch_title_text;
		public TextView sch_text;
		public TextView sch_body_text;
		public TextView sch_msg_text;
		public TextView bus_title_text;
		public TextView bus_text;
		public TextView birth_text;
		/**
		 * Anchor views sent as "view" in the emoticon and board messages, so the handler can place
		 * its popup next to this row.
		 */
		public View emo_view_pop;
		public View board_view_pop;
		/**
		 * Shows the chosen emoticon as its background. It is INVISIBLE rather than GONE when no
		 * emoticon is set, so it still takes up its space.
		 */
		public View emo_icon_view;
		/**
		 * Carries the short event label. Attendance, bus and belt rows also recolor its
		 * background.
		 */
		public TextView icon_text;
		public TextView atted_text;
		public TextView name_text;
		public ImageView photo_image;
		public View board_btn;
		public View share_btn;
		public TextView emo_icon_text;
		public TextView noti_text;
		public TextView rpl_cnt_text;
		/**
		 * Filled from R.id.noti_text in notice_item only. Talk rows use noti_text for the same id
		 * in their own layout.
		 */
		public TextView well_noti_text;
		public TextView fromicon;
		public View itemborder;
		public View delete_view;
		public View delete_btn;
		/**
		 * Present only in the two compact layouts. It is typed as ScalableLayout so msg_text's
		 * layout params can be cast to ScalableLayout.LayoutParams.
		 */
		public ScalableLayout msg_layout;
		public TextView group_text;
		public TextView msg_text;
		public TextView food_title_text;
		public TextView food_text;
		public LinearLayout daily_layout;
		public View health_view;
		public View feel_view;
		public TextView fever_view;
		/**
		 * Bracketed tag or action label. Several rows write fixed text to it, and the pay row
		 * switches it by easy-pay status.
		 */
		public TextView item_text;
		public View sch_view;
		public View sch_img;

	}

	@Override
	public int getViewTypeCount() {
		// Must be 22 because getItemViewType returns 0 to 21. The list view keeps one recycle pool
		// per type, and a returned type at or above this count breaks recycling.
		return 22;
	}
}
