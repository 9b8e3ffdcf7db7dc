/*
 * Binds a list of TalkItem posts into talk_item rows showing writer, dates, content and image and
 * reply counts, and reports taps to the Handler given at construction. Each row's child views are
 * cached in a ViewHolder stored in its tag, so findViewById runs only when a row is first
 * inflated. getView reads the current list by position on every bind, and a tap sends only the row
 * position to the handler, not the item.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.TalkItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.text.ParseException;
import java.util.ArrayList;

public class TalkListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TalkItem> mTalkItemArr = new ArrayList<TalkItem>();
	
	private Handler mHandler;
	
	public TalkListAdapter(Context context, Handler handler) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mHandler = handler;
	}
	
	@Override
	public int getCount() {
		return mTalkItemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mTalkItemArr.get(position);
	}
	
    /**
     * Replaces the whole backing list reference. The adapter does not call notifyDataSetChanged
     * itself, so rows already on screen keep their old data until the owner does.
     */
    public void setContentItem( ArrayList<TalkItem> contentItem )
	{
		mTalkItemArr = contentItem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		getItemViewType(pos);
		final ViewHolder viewHolder;
		// General ListView optimization code.
		if (convertView == null) {
			// A fresh row is inflated without attaching it to parent, since the ListView adds it.
			// Each child is looked up once here and kept in the holder.
			viewHolder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.talk_item, parent,
					false);
			viewHolder.from_text = (TextView) convertView.findViewById(R.id.from_text);
			viewHolder.date_text = (TextView) convertView.findViewById(R.id.date_text);
			viewHolder.day_text = (TextView) convertView.findViewById(R.id.day_text);
			viewHolder.week_text = (TextView) convertView.findViewById(R.id.week_text);
			viewHolder.item_text = (TextView) convertView.findViewById(R.id.item_text);
			viewHolder.noti_text = (TextView) convertView.findViewById(R.id.noti_text);
			viewHolder.rpl_cnt_text = (TextView) convertView.findViewById(R.id.rpl_cnt_text);
			viewHolder.img_cnt_text = (TextView) convertView.findViewById(R.id.img_cnt_text);
			viewHolder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
			viewHolder.back_line = convertView.findViewById(R.id.back_line);
			
			convertView.setTag(viewHolder);
		}else{
			// A recycled row reuses its cached children, and the text fields set below are
			// overwritten for the new position.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.from_text.setText("From. " + mTalkItemArr.get(pos).getWriterNm());
		
		viewHolder.date_text.setText(Util.getYearMonthDate(mTalkItemArr.get(pos).getWriteday()));
		
		// Day and weekday come from one formatted string split on its comma: the part before the
		// first comma goes to day_text and the part after goes to week_text. If a ParseException
		// is thrown, both stay empty strings.
		String tmpday = "";
		String tmpWeek = "";
		try {
			tmpday = Util.getYearMonthDate8(mTalkItemArr.get(pos).getWriteday()).split(",")[0];
			tmpWeek = Util.getYearMonthDate8(mTalkItemArr.get(pos).getWriteday()).split(",")[1];
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		viewHolder.day_text.setText(tmpday);
		viewHolder.week_text.setText(tmpWeek);
		
		// Each label is a Korean prefix followed by the count, so an image count of 3 shows as
		// "이미지 3".
		viewHolder.img_cnt_text.setText( "이미지 " + mTalkItemArr.get(pos).getImageCnt() );
		viewHolder.noti_text.setText(mTalkItemArr.get(pos).getContent());
		viewHolder.rpl_cnt_text.setText("댓글 " + mTalkItemArr.get(pos).getReplyCnt());
		
		try
		{
			// A new listener is set on every bind and replaces the one from the row's previous
			// position, so a recycled row reports the position it currently shows.
			viewHolder.item_touch_view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// back_line is shown as brief tap feedback and hidden again 150 ms later by a
					// runnable posted on the same handler that gets the touch message.
					viewHolder.back_line.setVisibility(View.VISIBLE);
					
					try
					{
						mHandler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								viewHolder.back_line.setVisibility(View.GONE);
							}
						}, 150);
					}
					catch (Exception e1)
					{
					}
					
					// The handler gets what ITEM_TOUCH_EVENT with the tapped row's position in
					// arg1.
					Message msg = mHandler.obtainMessage();
		       		msg.what = CommonInfo.ITEM_TOUCH_EVENT;
					msg.arg1 = pos;
					mHandler.sendMessage(msg);
				}
			});
		}
		catch (Exception e)
		{
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView from_text;
		public TextView date_text;
		public TextView week_text;
		public TextView day_text;
		public TextView item_text;
		public TextView noti_text;
		public TextView rpl_cnt_text;
		public TextView img_cnt_text;
		public View item_touch_view;
		public View back_line;
	}
}
