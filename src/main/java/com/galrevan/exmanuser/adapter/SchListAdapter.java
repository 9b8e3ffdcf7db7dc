/*
 * Renders schedule entries (SchItem) in a ListView using two row layouts, chosen per item by
 * whether its location is empty, and forwards taps to a Handler. The list starts empty and is
 * filled through setSchItemArr. For each row, getView writes the date range, title, sender,
 * counts, emoticon and a price-based colour and icon, then installs click listeners. Each listener
 * posts a CommonInfo event code. Emoticon and board taps pass a map holding a BoardGroupItem with
 * section "ACD" and a popup view, share passes the item and a numeric type, and an item tap passes
 * the position in arg1.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.exmanuser.item.SchItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SchListAdapter extends BaseAdapter implements SectionIndexer {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Starts empty, so getCount is 0 until setSchItemArr runs; afterwards it is the caller's list
	 * itself, not a copy.
	 */
	private ArrayList<SchItem> mSchItemArr = new ArrayList<SchItem>();
	private Handler mHandler;

	/**
	 * The ListView recycler indexes by these ids, so they must stay within
	 * 0..getViewTypeCount()-1; 0 is the row with a location, 1 the row without.
	 */
	private final int VIEW_TYPE_ROW_1 = 0;
	private final int VIEW_TYPE_ROW_2 = 1;

	public SchListAdapter(Context context, Handler handler){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);

		mHandler = handler;

	}
	
	@Override
	public int getCount() {
		return mSchItemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mSchItemArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the backing list by reference; the ListView shows it only when it next rebinds.
	 */
	public void setSchItemArr(ArrayList<SchItem> dataArr) {
		mSchItemArr = dataArr;
	}

	@Override
	public int getItemViewType(int position) {
		int iReturn = 0;

		// items without a location use the second layout
		if (Util.nvl(mSchItemArr.get(position).getLocation()).equals("") && Util.nvl(mSchItemArr.get(position).getLocation()).equals("")) {
			iReturn = VIEW_TYPE_ROW_2;
		}
		return iReturn;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct ids getItemViewType can return, here 0 and 1.
		return 2;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup parent) {
		final int dataType = getItemViewType(pos);

		final ViewHolder holder;

		// Only the type-0 layout sets sch_location_text, so that field stays null in type-1
		// holders; the dataType check before it is used below keeps type-1 rows away from it.
		if (view == null) {
			holder = new ViewHolder();


			switch( dataType ) {
				case VIEW_TYPE_ROW_1 :
					view = mInflater.inflate(R.layout.sch_list_item, parent, false);
					holder.sch_date_text = (TextView)view.findViewById(R.id.sch_date_text);
					holder.sch_text = (TextView)view.findViewById(R.id.sch_text);
					holder.sch_location_text = (TextView)view.findViewById(R.id.sch_location_text);
					holder.sch_from_text = (TextView)view.findViewById(R.id.sch_from_text);
					holder.sch_part_text = (TextView)view.findViewById(R.id.sch_part_text);

					holder.emo_view = view.findViewById(R.id.emo_view);
					holder.board_view = view.findViewById(R.id.board_view);
					holder.share_view = view.findViewById(R.id.share_view);
					holder.item_touch_view = view.findViewById(R.id.item_touch_view);
					holder.emo_view_pop = view.findViewById(R.id.emo_view_pop);
					holder.back_line = view.findViewById(R.id.back_line);
					holder.board_view_pop = view.findViewById(R.id.board_view_pop);
					holder.emo_icon_view = view.findViewById(R.id.emo_icon_view);
					holder.emo_icon_text = (TextView)view.findViewById(R.id.emo_icon_text);
					holder.file_cnt_text = (TextView)view.findViewById(R.id.file_cnt_text);
					holder.img_cnt_text = (TextView)view.findViewById(R.id.img_cnt_text);

					holder.sch_view = view.findViewById(R.id.sch_view);
					holder.sch_img = view.findViewById(R.id.sch_img);

					break;
				case VIEW_TYPE_ROW_2 :
					view = mInflater.inflate(R.layout.sch_list_item2, parent, false);
					holder.sch_date_text = (TextView)view.findViewById(R.id.sch_date_text);
					holder.sch_text = (TextView)view.findViewById(R.id.sch_text);
					holder.sch_from_text = (TextView)view.findViewById(R.id.sch_from_text);
					holder.sch_part_text = (TextView)view.findViewById(R.id.sch_part_text);

					holder.emo_view = view.findViewById(R.id.emo_view);
					holder.board_view = view.findViewById(R.id.board_view);
					holder.share_view = view.findViewById(R.id.share_view);
					holder.item_touch_view = view.findViewById(R.id.item_touch_view);
					holder.emo_view_pop = view.findViewById(R.id.emo_view_pop);
					holder.back_line = view.findViewById(R.id.back_line);
					holder.board_view_pop = view.findViewById(R.id.board_view_pop);
					holder.emo_icon_view = view.findViewById(R.id.emo_icon_view);

					holder.sch_view = view.findViewById(R.id.sch_view);
					holder.sch_img = view.findViewById(R.id.sch_img);

					holder.emo_icon_text = (TextView)view.findViewById(R.id.emo_icon_text);
					holder.file_cnt_text = (TextView)view.findViewById(R.id.file_cnt_text);
					holder.img_cnt_text = (TextView)view.findViewById(R.id.img_cnt_text);

					break;

			}
			view.setTag( holder );
		} else {
			holder = (ViewHolder) view.getTag();
		}

		//initialize view
		holder.emo_icon_view.setVisibility(View.INVISIBLE);
		holder.emo_icon_text.setText("내 표정을 남겨주세요.");

		// An emoticon value of "0" leaves the icon hidden with the prompt text; any other value
		// shows the image chosen by Util.getEmoticonImage.
		if (!Util.nvl(mSchItemArr.get(pos).getEmoticon()).equals("0")) {
			holder.emo_icon_view.setVisibility(View.VISIBLE);
			holder.emo_icon_text.setText("내 표정");
			holder.emo_icon_view.setBackgroundResource(Util.getEmoticonImage(mSchItemArr.get(pos).getEmoticon()));
		}




		// Starts as the start month/day with its weekday in parentheses; when an end date exists
		// it becomes a range with a fixed label in front, start(weekday) ~ end(weekday).
		String sDate = Util.getMonthDate(mSchItemArr.get(pos).getStartEventDate()) + "(" + Util.getWeek(mSchItemArr.get(pos).getStartEventDate()) +")";
		if (!Util.nvl(mSchItemArr.get(pos).getEndEventDate()).equals("")) {
			sDate = "행사일 " + sDate + " ~ " + Util.getMonthDate(mSchItemArr.get(pos).getEndEventDate()) + "(" + Util.getWeek(mSchItemArr.get(pos).getEndEventDate()) +")";
		}

		holder.sch_date_text.setText(sDate);

		holder.sch_text.setText(mSchItemArr.get(pos).getTitle());
		holder.sch_part_text.setText(mSchItemArr.get(pos).getPartInfo());




		holder.sch_from_text.setText("From. " + mSchItemArr.get(pos).getAdminNm() + mSchItemArr.get(pos).getCmCodeName());


		// Both counters start hidden on each bind. Image "2" and file "1" show both; a single
		// non-zero count shows only file_cnt_text, holding that count with its own prefix; both
		// "0" show neither.
		holder.img_cnt_text.setVisibility(View.GONE);
		holder.file_cnt_text.setVisibility(View.GONE);


		if (!Util.nvl(mSchItemArr.get(pos).getImageCnt()).equals("0") && !Util.nvl(mSchItemArr.get(pos).getFileCnt()).equals("0")) {
			holder.img_cnt_text.setVisibility(View.VISIBLE);
			holder.file_cnt_text.setVisibility(View.VISIBLE);
			holder.img_cnt_text.setText("이미지 " + mSchItemArr.get(pos).getImageCnt());
			holder.file_cnt_text.setText("파일 " + mSchItemArr.get(pos).getFileCnt());
		} else 	if (!Util.nvl(mSchItemArr.get(pos).getImageCnt()).equals("0") && Util.nvl(mSchItemArr.get(pos).getFileCnt()).equals("0")) {
			holder.file_cnt_text.setVisibility(View.VISIBLE);
			holder.file_cnt_text.setText("이미지 " + mSchItemArr.get(pos).getImageCnt());
		} else 	if (Util.nvl(mSchItemArr.get(pos).getImageCnt()).equals("0") && !Util.nvl(mSchItemArr.get(pos).getFileCnt()).equals("0")) {
			holder.file_cnt_text.setVisibility(View.VISIBLE);
			holder.file_cnt_text.setText("파일 " + mSchItemArr.get(pos).getFileCnt());
		}






		// The location is written only for type-0 rows with a non-empty location; any exception in
		// this step is caught so the rest of the bind still runs.
		try {
			if (dataType == VIEW_TYPE_ROW_1) {
				if (!Util.nvl(mSchItemArr.get(pos).getLocation()).equals("")) {
					holder.sch_location_text.setText(mSchItemArr.get(pos).getLocation());

				}
			}
		} catch(Exception e) {

		}


		// An empty price picks the pink bar and first icon, and any price picks the orange bar and
		// the other icon; both branches set both views so a reused row never keeps the other
		// style.
		if(Util.nvl(mSchItemArr.get(pos).getPrice()).equals("")) {
			holder.sch_view.setBackgroundColor(Color.parseColor("#FF509F"));
			holder.sch_img.setBackgroundResource(R.drawable.k_iconimg34);

		} else {
			holder.sch_view.setBackgroundColor(Color.parseColor("#fcb12f"));
			holder.sch_img.setBackgroundResource(R.drawable.k_iconimg34_1);
		}

		// Listeners are set again on each bind so the captured pos and holder belong to the item
		// now shown; this row's emo_view_pop travels in the map so the receiver gets the view of
		// the tapped row.
		holder.emo_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				BoardGroupItem item = new BoardGroupItem();
				item.setSection("ACD");
				item.setSectionIdx(mSchItemArr.get(pos).getIdx());

				Map<String, Object> map = new HashMap<>();
				map.put("item", item);
				map.put("view", holder.emo_view_pop);

				Message msg = mHandler.obtainMessage();
				msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
				msg.obj = map;
				mHandler.sendMessage(msg);

			}
		});

		// Same message shape as the emoticon tap, plus the title as the section message and this
		// row's board popup view.
		holder.board_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BoardGroupItem item = new BoardGroupItem();
				item.setSection("ACD");
				item.setSectionIdx(mSchItemArr.get(pos).getIdx());
				item.setSectionMsg(mSchItemArr.get(pos).getTitle());

				Map<String, Object> map = new HashMap<>();
				map.put("item", item);
				map.put("view", holder.board_view_pop);

				Message msg = mHandler.obtainMessage();
				msg.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
				msg.obj = map;
				mHandler.sendMessage(msg);

			}
		});

		holder.share_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 6001 for a non-empty location and 6002 for an empty one, matching row types 0
				// and 1.
				int itemType = 0;
				if (!Util.nvl(mSchItemArr.get(pos).getLocation()).equals("")) {
					itemType = 6001;
				} else if (Util.nvl(mSchItemArr.get(pos).getLocation()).equals("")) {
					itemType = 6002;
				}

				Map<String, Object> map = new HashMap<>();
				map.put("item", mSchItemArr.get(pos));
				map.put("item_type", itemType);

				Message msg = mHandler.obtainMessage();
				msg.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
				msg.obj = map;
				mHandler.sendMessage(msg);
			}
		});


		try {
			holder.item_touch_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// briefly show the touch highlight line
					holder.back_line.setVisibility(View.VISIBLE);

					try{
						// The highlight is hidden again 150 ms later through the same Handler, so
						// it needs that Handler's looper to be running.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								holder.back_line.setVisibility(View.GONE);
							}
						}, 150);
					} catch(Exception e) {

					}



					// Posted right after the hide is scheduled, so the receiver gets the position
					// in arg1 while the line is still visible.
					Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.ITEM_TOUCH_EVENT;
					msg.arg1 = pos;
					mHandler.sendMessage(msg);
				}


			});
		} catch(Exception e) {

		}




		return view;
	}
	
	class ViewHolder {
		public TextView sch_date_text;
		public TextView sch_text;
		public TextView sch_location_text;
		public TextView sch_from_text;
		public TextView sch_part_text;
		public View emo_view;
		public View board_view;
		public View share_view;
		public View item_touch_view;
		public View emo_view_pop;
		public View back_line;
		public View board_view_pop;
		public View emo_icon_view;
		public TextView emo_icon_text;
		public TextView file_cnt_text;
		public TextView img_cnt_text;

		public View sch_view;
		public View sch_img;
	}

	@Override
	public Object[] getSections() {
		Log.v("test", "getSections");
		Object[] obj = new Object[getCount()];
		int pos = 0;
		for( pos = 0; pos < getCount(); pos++ ) {
			obj[pos] = pos;
		}
		return obj;
	}

	@Override
	public int getPositionForSection(int section) {
		Log.v("test", "getPositionForSection["+section+"]");
		return section;
	}

	@Override
	public int getSectionForPosition(int position) {
		Log.v("test", "getSectionForPosition["+position+"]");
		return position;
	}
}
