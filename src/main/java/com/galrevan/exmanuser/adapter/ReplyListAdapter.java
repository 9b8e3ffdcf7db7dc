/*
 * Binds a list of ReplyItem replies into reusable list rows. The constructor takes the list, a
 * Handler and the current customer id. For each row, getView picks the colours, photo and name by
 * whether the reply's admin flag is "Y", then adds the reply text as a tagged TextView inside the
 * row's ScalableLayout. Update and delete taps are not handled here: they are posted to the
 * Handler as REPLY_UPDATE_TOUCH or REPLY_DELETE_TOUCH with the row position in arg1, so the
 * receiver must look the reply up in the same list.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.item.ReplyItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class ReplyListAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private Handler mHandler;
	/**
	 * The caller's list itself, not a copy; the constructor and setReplyInfoArr only swap the
	 * reference, so changes appear when the host next asks for views.
	 */
	private ArrayList<ReplyItem> mReplyItmeList = new ArrayList<ReplyItem>();
	/**
	 * Compared with each reply's writer id to decide whether the edit and delete buttons appear.
	 */
	private String sCustId;

	public ReplyListAdapter(Context context, ArrayList<ReplyItem> items, Handler handler, String _sCustId){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mReplyItmeList = items;
		mHandler = handler;
		sCustId = _sCustId;
	}
	
	@Override
	public int getCount() {
		return mReplyItmeList.size();
	}

	@Override
	public Object getItem(int position) {
		return mReplyItmeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Swaps the backing list only; the ListView redraws with it only after the adapter is
	 * notified.
	 */
	public void setReplyInfoArr(ArrayList<ReplyItem> dataArr) {
		mReplyItmeList = dataArr;

	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Rows are recycled: a fresh inflate caches its child views in a ViewHolder stored as the
		// tag, and a reused row reads them back, so every property below must be set on every
		// bind, not only on inflate.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.reply_list_item, parent, false);

			holder.reply_layout = (ScalableLayout)convertView.findViewById(R.id.reply_layout);
			holder.name_text = (TextView)convertView.findViewById(R.id.name_text);
			holder.photo_image = (ImageView)convertView.findViewById(R.id.photo_image);
			holder.bottom_line = convertView.findViewById(R.id.bottom_line);
			holder.update_btn = (Button)convertView.findViewById(R.id.update_btn);
			holder.delete_btn = (Button)convertView.findViewById(R.id.delete_btn);
			holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
			holder.bottom_layout = (ScalableLayout)convertView.findViewById(R.id.bottom_layout);
			holder.photo_back_image = (ImageView)convertView.findViewById(R.id.photo_back_image);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reset on each bind, before the bottom-wrapping reply text is added again below.
		holder.reply_layout.setScaleHeight(125);

		// remove the comment view added by a previous bind of this recycled view
		for(int i = 0; i< holder.reply_layout.getChildCount(); i ++) {
			// Only views carrying the tag given to the comment TextView further down are removed;
			// the layout's inflated children are left in place.
			if (holder.reply_layout.getChildAt(i).getTag()!= null && Util.nvl(holder.reply_layout.getChildAt(i).getTag().toString()).equals("reply")) {
				holder.reply_layout.removeViewAt(i);
			}
		}



		String photoFile = "";
		String userName = "";
		// Admin replies (flag "Y") use the admin photo, the admin name plus code name, and the
		// blue-grey backgrounds. Any other flag takes the customer branch: customer photo, name
		// plus a fixed suffix, and grey backgrounds.
		if (Util.nvl(mReplyItmeList.get(pos).getAdminYn()).equals("Y")) {
			if (!Util.nvl(mReplyItmeList.get(pos).getA_PhotoFile()).equals("")) {
				photoFile = mReplyItmeList.get(pos).getA_PhotoFile();
			}
			userName = mReplyItmeList.get(pos).getAdminNm() + " " + mReplyItmeList.get(pos).getCmCodeName();

			holder.reply_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
			holder.bottom_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
			holder.photo_back_image.setBackgroundResource(R.drawable.k_img01_4);



		} else {
			if (!Util.nvl(mReplyItmeList.get(pos).getC_PhotoFile()).equals("")) {
				photoFile = mReplyItmeList.get(pos).getC_PhotoFile();
			}
			userName = mReplyItmeList.get(pos).getCustNm() + " 부모님";

			holder.reply_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
			holder.bottom_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
			holder.photo_back_image.setBackgroundResource(R.drawable.k_img01_3);


		}

		// With no photo, any pending Glide load on this reused ImageView is cleared first, so an
		// earlier row's image cannot arrive later and replace the default drawable.
		if (Util.nvl(photoFile).equals("")) {
			Glide.with(mContext).clear(holder.photo_image);
			holder.photo_image.setImageResource(R.drawable.k_img01);
		} else {
			RequestBuilder<Drawable> builder = Glide.with(mContext).load(photoFile).placeholder(R.drawable.k_img01);
			builder.into(holder.photo_image);
		}


		holder.name_text.setText(userName);

		// The modification date wins when present; otherwise the write date is shown, both
		// formatted by Util.getYearMonthDate6.
		if (Util.nvl(mReplyItmeList.get(pos).getModDate()).equals("")) {
			holder.date_text.setText(Util.getYearMonthDate6(mReplyItmeList.get(pos).getWriteDay()));
		} else {
			holder.date_text.setText(Util.getYearMonthDate6(mReplyItmeList.get(pos).getModDate()));
		}



		// A new TextView is built on each bind and tagged "reply" so the removal loop above finds
		// it when this row is reused.
		TextView textView2 = new TextView(mContext);
		textView2.setTag("reply");

		textView2.setTextColor(Color.parseColor("#000000"));
		textView2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

				textView2.setText(mReplyItmeList.get(pos).getComment());

		ScalableLayout.LayoutParams layoutParam2 = new ScalableLayout.LayoutParams(178, 100, 810, 0, 42);
		layoutParam2.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);

		holder.reply_layout.addView(textView2, layoutParam2);


		holder.bottom_line.setVisibility(View.VISIBLE);

		//하단 구분선
		if ((mReplyItmeList.size() - 1) == pos)  {
			holder.bottom_line.setVisibility(View.GONE);
		}

		// Both buttons start hidden and become visible only when the current customer id equals
		// the writer id and the admin flag is exactly "N".
		holder.update_btn.setVisibility(View.GONE);
		holder.delete_btn.setVisibility(View.GONE);
		if (Util.nvl(sCustId).equals(mReplyItmeList.get(pos).getWriterId())) {
			if (Util.nvl(mReplyItmeList.get(pos).getAdminYn()).equals("N")) {
				holder.update_btn.setVisibility(View.VISIBLE);
				holder.delete_btn.setVisibility(View.VISIBLE);
			}
		} else {
			holder.update_btn.setVisibility(View.GONE);
			holder.delete_btn.setVisibility(View.GONE);
		}

		// Listeners are replaced on every bind so the captured pos matches the item now shown; the
		// handler receives only that index.
		holder.update_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = mHandler.obtainMessage();
				msg.what = CommonInfo.REPLY_UPDATE_TOUCH;
				msg.arg1 = pos;
				mHandler.sendMessage(msg);
			}
		});
		holder.delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = mHandler.obtainMessage();
				msg.what = CommonInfo.REPLY_DELETE_TOUCH;
				msg.arg1 = pos;
				mHandler.sendMessage(msg);
			}
		});


		return convertView;
	}
	
	/**
	 * Caches one row's child views so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		ScalableLayout reply_layout;
		TextView name_text;
		ImageView photo_image;
		Button update_btn;
		Button delete_btn;
		TextView date_text;
		View bottom_line;
		ScalableLayout bottom_layout;
		ImageView photo_back_image;
	}
}
