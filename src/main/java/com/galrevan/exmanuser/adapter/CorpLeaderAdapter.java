/*
 * Lists leaders with a photo and a name. For entries whose isSubVisible flag is set, it builds an
 * expandable panel below the row. The panel text is assembled from the intro and career messages,
 * and the heading of each part is coloured black and made bold through spans whose offsets depend
 * on which parts exist. Tapping career_view only posts CAREER_SHOW_EVENT with the position to the
 * Handler. This adapter never changes isSubVisible itself, so the panel opens or closes only when
 * getView runs again after the flag has changed.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.item.CorpLeaderItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class CorpLeaderAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<CorpLeaderItem> mCorpLeaderArr = new ArrayList<CorpLeaderItem>();
	private Handler mHandler;
	
	/**
	 * Instantiates a new Corp leader list adapter.
	 * 
	 * @param c the c
	 * @param subItemList the sub item list
	 * @param handler the handler
	 */
	public CorpLeaderAdapter(Context c, ArrayList<CorpLeaderItem> subItemList, Handler handler) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		mCorpLeaderArr=subItemList;
		mHandler = handler;
	}
	
	@Override
	public int getCount() {
		return mCorpLeaderArr.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mCorpLeaderArr.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.corp_leader_group_item, parent, false);
			
			holder = new ViewHolder();
			
			holder.photo_image = (ImageView)convertView.findViewById(R.id.photo_image);
			holder.name_text = (TextView)convertView.findViewById(R.id.name_text);
			holder.career_view = convertView.findViewById(R.id.career_view);
			holder.child_layout = (ScalableLayout)convertView.findViewById(R.id.child_layout);
			holder.top_line = convertView.findViewById(R.id.top_line);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Reset first because a recycled row may have had the line hidden; only the first row
		// hides it.
		holder.top_line.setVisibility(View.VISIBLE);

		if(pos==0) {
            holder.top_line.setVisibility(View.GONE);
        }
		holder.name_text.setText(mCorpLeaderArr.get(pos).getAdminNm());
		holder.name_text.setTag(pos);

		// A photo path loads through Glide with k_img01_2 as the placeholder. An empty one loads
		// the placeholder directly, so the recycled ImageView does not keep the previous leader's
		// picture.
		if(!Util.nvl(mCorpLeaderArr.get(pos).getPhotoFile()).equals("")){
			Glide.with(mContext).load(mCorpLeaderArr.get(pos).getPhotoFile()).placeholder(R.drawable.k_img01_2).into(holder.photo_image);
		} else {
			Glide.with(mContext).load(R.drawable.k_img01_2).into(holder.photo_image);
		}
		
		if(mCorpLeaderArr.get(pos).isSubVisible()) {
			// The panel is cleared on each bind; without this, recycled rows would keep stacking
			// TextViews from earlier entries.
			holder.child_layout.removeAllViews();
			holder.child_layout.setVisibility(View.VISIBLE);
			holder.child_layout.setScaleHeight(0);
			String info_str = "";
			String career_str = "";
			
			if(!Util.nvl(mCorpLeaderArr.get(pos).getInfoMsg()).equals("")){
				info_str = "소개글"+"\n"+mCorpLeaderArr.get(pos).getInfoMsg();
			}
			
			if(!Util.nvl(mCorpLeaderArr.get(pos).getCareerMsg()).equals("")){
				career_str = "경력사항"+"\n"+mCorpLeaderArr.get(pos).getCareerMsg();
			}

			String str = "";
			int idx = 0;
			// idx marks where the career heading starts when both parts are present. Example: the
			// intro "Hi" gives an info_str of 3 heading characters, a newline and "Hi", length 6.
			// Adding two newlines makes 8, so idx is 8 and the career heading spans 8 to 12.
			if(!Util.nvl(info_str).equals("") && !Util.nvl(career_str).equals("")) {
				str = info_str+"\n\n";
				idx = str.length();
				str += career_str;
			}else if(!Util.nvl(info_str).equals("") && Util.nvl(career_str).equals("")) {
				str = info_str;
				idx = 0;
			}else if(Util.nvl(info_str).equals("") && !Util.nvl(career_str).equals("")) {
				str = career_str;
				idx = 0;
			}else {
				// With neither part present, a career heading and fixed no-career text are shown,
				// so an open panel is never empty.
				str = "경력사항"+"\n"+"등록된 경력사항이 없습니다.";
				idx = 0;
			}
			
			TextView callTxt = new TextView(mContext);
            callTxt.setTextColor(Color.parseColor("#777777"));
            float height= 5;
            float fixedSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, mContext.getResources().getDisplayMetrics());
            callTxt.setLineSpacing(fixedSize, 1);

			try{ 
				SpannableString span_str = new SpannableString(str);

				// The span lengths 3 and 4 match the lengths of the intro and career headings.
				// When only one part exists, or neither, that heading sits at offset 0.
				if (Util.nvl(info_str).equals("") || Util.nvl(career_str).equals("")) {
					if (!Util.nvl(info_str).equals("") && Util.nvl(career_str).equals("")) {
						span_str.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 3, 0);
						span_str.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					} else if(Util.nvl(info_str).equals("") && !Util.nvl(career_str).equals("")) {
						span_str.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 4, 0);
						span_str.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					} else {
						span_str.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 4, 0);
						span_str.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
                } else {
					// idx is above 0 only when both parts are present, which is exactly the case
					// this branch handles.
					if(idx>0&&!Util.nvl(career_str).equals("")){
						span_str.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), idx, (idx+4), 0);
						span_str.setSpan(new StyleSpan(Typeface.BOLD), idx, (idx+4), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					span_str.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 3, 0);
					span_str.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}

				callTxt.append(span_str);
			}catch(Exception e){
				callTxt.setText(str);
			}

			callTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

			ScalableLayout.LayoutParams lp = new ScalableLayout.LayoutParams(50, 30, 980, -60, 42);
			lp.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);
			holder.child_layout.addView(callTxt, lp);
            holder.child_layout.setScale_TextSize(callTxt, 42);

		} else {
			holder.child_layout.setVisibility(View.GONE);
		}
		
		// A fresh listener on each bind replaces the old one, so the captured pos always matches
		// the row's current entry.
		holder.career_view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Message msg = mHandler
						.obtainMessage();
				// corp leader info click
				msg.what = CommonInfo.CAREER_SHOW_EVENT;
				msg.arg1 = pos;
				mHandler.sendMessage(msg);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
        ImageView photo_image;
        TextView name_text;
        View career_view;
        ScalableLayout child_layout;
        View top_line;
	}

}
