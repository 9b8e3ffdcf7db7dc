/*
 * Binds TelItem entries, each a group name and a phone number, into tel_item rows and sends a
 * message to the caller's Handler when a row's button is pressed. A row shows the number in
 * tel_text when the item has a phone and in tel_null_text otherwise. Text sizes are read once from
 * the first bound row and then written back in pixels on every bind.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.TelItem;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;

public class TelListAdapter extends BaseAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TelItem> mTelItemArr = new ArrayList<TelItem>();

	private Handler mHandler;
	
	/**
	 * These are cached pixel text sizes, where 0 means not yet read. Each is filled from the first
	 * holder getView sees and then reused for all rows.
	 */
	private int nGroupTextSize = 0;
	private int nTelTextSize = 0;
	private int nBtnTextSize = 0;
	private int nTelNullTextSize = 0;
	
	
	public TelListAdapter(Context context, ArrayList<TelItem> arr, Handler handler) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mTelItemArr = arr;
		mHandler = handler;
	}
	
	@Override
	public int getCount() {
		return mTelItemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mTelItemArr.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		
		final ViewHolder vh;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.tel_item, parent, false);
			
			vh = new ViewHolder();
			vh.group_name_text = (TextView) convertView.findViewById(R.id.group_name_text);
			vh.tel_text = (TextView) convertView.findViewById(R.id.tel_text);
			vh.tel_null_text = (TextView) convertView.findViewById(R.id.tel_null_text);
			vh.tel_btn = (Button) convertView.findViewById(R.id.tel_btn);
		
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		// getTextSize returns pixels, so the value is applied with COMPLEX_UNIT_PX. The int cast
		// truncates, so 42.7 px is stored and reapplied as 42 px.
		if(nGroupTextSize == 0) nGroupTextSize = (int) vh.group_name_text.getTextSize();
		if(nTelTextSize == 0) nTelTextSize = (int) vh.tel_text.getTextSize();
		if(nBtnTextSize == 0) nBtnTextSize = (int) vh.tel_btn.getTextSize();
		if(nTelNullTextSize == 0) nTelNullTextSize = (int) vh.tel_null_text.getTextSize();
		
		vh.group_name_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, nGroupTextSize);
		vh.tel_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, nBtnTextSize);
		vh.tel_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, nTelTextSize);
		vh.tel_null_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, nTelNullTextSize);
		
		vh.group_name_text.setText(mTelItemArr.get(pos).getGroupNm());
		vh.tel_text.setText(mTelItemArr.get(pos).getTelNum());
		// Both views get the same number, and only visibility decides which one is seen.
		vh.tel_null_text.setText(mTelItemArr.get(pos).getTelNum());
		
		// Both number views are hidden first so a recycled row never keeps the one shown for its
		// previous item. Then exactly one is made visible, chosen by isTel.
		vh.tel_text.setVisibility(View.GONE);
		vh.tel_null_text.setVisibility(View.GONE);

		if (mTelItemArr.get(pos).isTel()) {
			vh.tel_text.setVisibility(View.VISIBLE);
		} else {
			vh.tel_null_text.setVisibility(View.VISIBLE);
		}
		vh.tel_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The handler gets what TEL_POP_TOUCH, the row in arg1, and the number in obj. obj
				// is an empty string when the row has no phone.
				Message msg = mHandler.obtainMessage();
				msg.what = CommonInfo.TEL_POP_TOUCH;
				msg.arg1 = pos;
				String tel = "";
				if(mTelItemArr.get(pos).isTel()){
					tel = mTelItemArr.get(pos).getTelNum();
				}
				else
					tel = "";
				msg.obj = tel;
				
				mHandler.sendMessage(msg);
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		TextView group_name_text, tel_text, tel_null_text;
		Button tel_btn;
	}
}
