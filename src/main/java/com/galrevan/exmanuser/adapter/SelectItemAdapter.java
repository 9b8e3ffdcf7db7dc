/*
 * Lists SlideItem names in a RecyclerView, one MainItemHolder per row, and reports taps through
 * the Handler given to the constructor. The list is held by reference and swapped by setSlideItem.
 * onBindViewHolder sets the name and attaches a listener that reads the item at the bound position
 * when tapped.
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
 * RecyclerView of slide item names. A tap sends what ITEM_DELETE_EVENT carrying the position and
 * the item.
 */
public class SelectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private ArrayList<SlideItem> mSlideItems;
	private Handler mhandler;

	public SelectItemAdapter(Context mContext, Handler mhandler, ArrayList<SlideItem> mSlideItems){
		this.mContext = mContext;
		this.mhandler = mhandler;
		this.mSlideItems = mSlideItems;
	}
	
	/**
	 * Swaps the list without notifying; the RecyclerView shows the new items only after the caller
	 * issues a notify call.
	 */
	public void setSlideItem(ArrayList<SlideItem> slideItem) {
		mSlideItems = slideItem;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item_adapter, parent, false);
		return new MainItemHolder(view);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
		MainItemHolder vholder = (MainItemHolder) holder;

		vholder.onBind(getSlideItem(pos));


		try {
			vholder.item_touch_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = mhandler.obtainMessage();
					msg.what = CommonInfo.ITEM_DELETE_EVENT;
					msg.arg1 = pos;
					msg.obj = getSlideItem(pos);
					mhandler.sendMessage(msg);
				}
			});

		} catch(Exception e) {

		}

	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}
	
	@Override
	public int getItemCount() {
		return mSlideItems.size();
	}


	public SlideItem getSlideItem(int position) {
		return mSlideItems.get(position);
	}

	/**
	 * Caches one row's name text and touch area; onBind only sets the text.
	 */
	class MainItemHolder extends RecyclerView.ViewHolder {

		public TextView item_name;
		public View item_touch_view;



		public MainItemHolder(View itemView) {
			super(itemView);

			item_name = (TextView) itemView.findViewById(R.id.item_name);
			item_touch_view = itemView.findViewById(R.id.item_touch_view);

		}

		void onBind(SlideItem slideItem) {
			item_name.setText(slideItem.getsName());


		}

	}

}
