/*
 * Lists recommended exercises with alternating row colors, each showing a name, a description and
 * a play button. Pressing play sends the exercise's mobile movie value to the Handler given at
 * construction, and that Handler starts playback.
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
import android.widget.Button;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.RecommendMovementItem;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;

public class RecommendMovementListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<RecommendMovementItem> mRecommendMovementItemArr;
	private LayoutInflater mInflater;
	private Handler mHandler;

	public RecommendMovementListAdapter(Context mContext,
			ArrayList<RecommendMovementItem> mRecommendMovementItemArr,
			Handler mHandler) {
		this.mContext = mContext;
		this.mRecommendMovementItemArr = mRecommendMovementItemArr;
		this.mHandler = mHandler;
	}

	@Override
	public int getCount() {
		return mRecommendMovementItemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mRecommendMovementItemArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row's views so findViewById runs only when a row is first inflated.
	 */
	public static class ViewHolder {
		public TextView dectText;
		public TextView itemText;
		public Button  playBtn;
		public ViewGroup parentLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		View mview;

		if (convertView == null) {
			holder = new ViewHolder();

			LayoutInflater vi = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mview = vi.inflate(R.layout.recommend_movement_list_item, parent,
					false);

			holder.itemText = (TextView) mview.findViewById(R.id.item_text);
			holder.dectText = (TextView) mview.findViewById(R.id.dect_text);
			holder.playBtn = (Button) mview.findViewById(R.id.play_btn);
			
			holder.parentLayout = (ViewGroup) mview.findViewById(R.id.parent_layout);

			mview.setTag(holder);
		}

		else {
			holder = (ViewHolder) convertView.getTag();
			mview = convertView;
		}

		// 재사용된 뷰도 현재 위치에 맞는 배경색을 갖도록 매번 지정
		if (position % 2 == 0) {
			holder.itemText.setBackgroundColor(Color.parseColor("#f8f1de")); // 배경색지정
			holder.dectText.setBackgroundColor(Color.parseColor("#f8f1de"));
			holder.parentLayout.setBackgroundColor(Color.parseColor("#f8f1de"));
		} else {
			holder.itemText.setBackgroundColor(Color.parseColor("#f1e2b9")); // 배경색지정
			holder.dectText.setBackgroundColor(Color.parseColor("#f1e2b9"));
			holder.parentLayout.setBackgroundColor(Color.parseColor("#f1e2b9"));
		}

		holder.itemText.setText(mRecommendMovementItemArr.get(position)
				.getmExcsName());
		// String.valueOf turns the description into text whatever type the getter returns.
		holder.dectText.setText(String.valueOf(mRecommendMovementItemArr
				.get(position).getmExcsDsct()));

		// Setting a new listener on each bind ties the button to the position now shown, not to
		// the one the recycled row first held.
		holder.playBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// obtainMessage takes a pooled Message already aimed at mHandler. what
				// RECOMMEND_MOVEMENT_VIDEO_PLAY marks a play request, with the movie string as obj.
				Message msg = mHandler.obtainMessage();
				String mobilMovie = mRecommendMovementItemArr.get(position)
						.getmExcsMobilMovie();

				msg.what = CommonInfo.RECOMMEND_MOVEMENT_VIDEO_PLAY;
				msg.obj = mobilMovie;
				mHandler.sendMessage(msg);
			}
		});

		return mview;
	}
}
