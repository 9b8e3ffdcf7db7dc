/*
 * Draws a horizontal row of menu tiles, each with a name, a background drawable and an optional
 * "new" marker. Clicks are not handled here: each tile's touch view sends a message to the Handler
 * given at construction, and the receiver decides what to do. The item list can be swapped with
 * setSlideItem, which does not notify the RecyclerView.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;

/**
 * 상단 슬라이드 메뉴
 */
public class SlideTopMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	/**
	 * Receives every tile click as a Message; it must not be null when a tile is tapped.
	 */
	private Handler		mhandler;

	private ArrayList<SlideItem> mSlideItems;

	public SlideTopMenuAdapter(Context context, Handler handler, ArrayList<SlideItem> _Arr) {
		mContext = context;
		mhandler = handler;
		mSlideItems = _Arr;
	}

	/**
	 * Only replaces the reference; the caller must notify the adapter before the next layout or
	 * getItemCount will report the new size against old rows.
	 */
	public void setSlideItem(ArrayList<SlideItem> _SlideItems) {
		mSlideItems = _SlideItems;
	}

	class SlideTopItemHolder extends RecyclerView.ViewHolder {
		public View top_item;
		public TextView item_name;
		public View news_icon;
		public View item_touch_view;

		public SlideTopItemHolder(View itemView) {
			super(itemView);

			top_item = itemView.findViewById(R.id.top_item);
			item_name = (TextView) itemView.findViewById(R.id.item_name);
			news_icon = itemView.findViewById(R.id.news_icon);
			item_touch_view = itemView.findViewById(R.id.item_touch_view);

		}
	}

	@Override
	public SlideTopItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.slide_top_adapter, parent, false);

		SlideTopItemHolder holder = new SlideTopItemHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		final SlideTopItemHolder itemHolder = (SlideTopItemHolder) holder;

		itemHolder.item_name.setText(mSlideItems.get(position).getsName());
		// getsImgRes is used as a drawable resource id for the tile background.
		itemHolder.top_item.setBackgroundResource(mSlideItems.get(position).getsImgRes());

		// The flag is compared with equals on the value itself, so it must be non-null; only "Y"
		// shows the marker.
		if(mSlideItems.get(position).getsNewsYn().equals("Y")){
			itemHolder.news_icon.setVisibility(View.VISIBLE);
		}else{
			itemHolder.news_icon.setVisibility(View.GONE);
		}

		try {
			// A new listener replaces the old one on each bind, capturing the position being bound
			// now.
			itemHolder.item_touch_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 클릭된 항목을 핸들러로 전달
					Message msg = mhandler.obtainMessage();
					// The handler identifies this click by what ITEM_TOUCH_EVENT, with arg1 holding
					// the position and obj holding the item.
					msg.what = CommonInfo.ITEM_TOUCH_EVENT;
					msg.arg1 = position;
					// The item is looked up when the click happens, so if setSlideItem has swapped
					// the list since binding, obj comes from the new list at the captured
					// position.
					msg.obj = getSlideTopItem(position);;
					mhandler.sendMessage(msg);

				}
			});
		} catch (Exception e) {
		}



	}

	@Override
	public int getItemCount() {
		return mSlideItems.size();
	}

	public SlideItem getSlideTopItem(int position) {
		return mSlideItems.get(position);
	}
}
