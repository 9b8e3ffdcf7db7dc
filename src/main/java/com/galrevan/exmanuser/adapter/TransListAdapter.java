/*
 * Shows TransItem languages in trans_item rows with one TextView each. The label is
 * getLanguageHan's value followed by getLanguage's value in parentheses. The text size is read
 * from the first bound row and reapplied in pixels on every bind.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.TransItem;

import java.util.ArrayList;

public class TransListAdapter extends BaseAdapter{
	
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<TransItem> mTransItemArr = new ArrayList<TransItem>();
	
	private Handler mHandler;
	
	/**
	 * This is the pixel text size cached from the first row, where 0 means not yet read.
	 */
	private int nTextSize = 0;
	
	public TransListAdapter(Context context, ArrayList<TransItem> arr, Handler handler ) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mTransItemArr = arr;
		mHandler = handler;
	}
	
	@Override
	public int getCount() {
		return mTransItemArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mTransItemArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Swaps the backing list reference. The adapter does not notify the ListView itself.
	 */
	public void setTransItemArr(ArrayList<TransItem> arr ){
		mTransItemArr = arr;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if(convertView==null){
			convertView= mInflater.inflate(R.layout.trans_item, parent, false);
			vh = new ViewHolder();
			vh.language_text = (TextView) convertView.findViewById(R.id.language_text);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		
		if(nTextSize == 0) nTextSize = (int) vh.language_text.getTextSize();
		
		vh.language_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, nTextSize);
		
		// For example, the values "A" and "B" give the label "A (B)".
		vh.language_text.setText(mTransItemArr.get(pos).getLanguageHan() + " (" + mTransItemArr.get(pos).getLanguage() + ")");

		return convertView;
	}
	
	class ViewHolder{
		TextView language_text;
	}
		
}
