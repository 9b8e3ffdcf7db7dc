/*
 * Lists medicine entries. Each row shows the person's photo, the name with an optional part, a
 * read-state badge and a date with its weekday. The row's touch area forwards a click to the
 * Handler as MEDICINE_DETAIL_TOUCH, carrying the position and the item itself. A touch listener on
 * the same view swallows every touch while StaticObj.openDetail is set. Views are reused through a
 * ViewHolder stored as the row's tag, and each bind rewrites all four shown fields.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.CustMedicineItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class CustMedicineAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;

	// Item ArrayList
	private ArrayList<CustMedicineItem> medicineDataArr = new ArrayList<CustMedicineItem>();

	private Handler mHandler;

	/**
	 * Instantiates a new Medicine list adapter.
	 * 
	 * @param c the c
	 * @param subItemList the sub item list
	 * @param handler the handler
	 */
	public CustMedicineAdapter(Context c, ArrayList<CustMedicineItem> subItemList, Handler handler) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);
		medicineDataArr = subItemList;
		mHandler = handler;
	}
	
	@Override
	public int getCount() {
		return medicineDataArr.size();
	}
	
	@Override
	public Object getItem(int position) {
		return medicineDataArr.get(position);
	}
	
	/**
	 * set Medicine Item ArrayList
	 *
	 * @param subItemList the sub item list
	 */
	public void setMedicineItem(ArrayList<CustMedicineItem> subItemList){
		// Swaps the list reference only; rows redraw once the owning view refreshes the adapter.
		medicineDataArr = subItemList;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
        // Fetched before binding so the click listener can capture the exact item shown in this
        // row.
        CustMedicineItem item = (CustMedicineItem) getItem(pos);

		ViewHolder holder;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.medicine_list_item, parent, false);
			
			holder = new ViewHolder();

            holder.cust_img = (ImageView)convertView.findViewById(R.id.cust_img);
            holder.name_text = (TextView)convertView.findViewById(R.id.name_text);
            holder.check_text = (TextView)convertView.findViewById(R.id.check_text);
            holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
            holder.item_touch_view = convertView.findViewById(R.id.item_touch_view);
			
			convertView.setTag(holder);


		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		/*  Cust Photo  */

        if(!Util.nvl(medicineDataArr.get(pos).getPhotoFile()).equals("")){
            Glide.with(mContext).load(medicineDataArr.get(pos).getPhotoFile()).placeholder(R.drawable.k_img01).into(holder.cust_img);
        }
        else {
            Glide.with(mContext).load(R.drawable.k_img01).into(holder.cust_img);
        }

        /* Cust Name */

        if(!medicineDataArr.get(pos).getCustPart().equals("")) {
            // A non-empty part is appended in parentheses after the name; an empty part shows the
            // name alone.
            holder.name_text.setText(medicineDataArr.get(pos).getCustName()+"("+medicineDataArr.get(pos).getCustPart()+")");
        } else {
            holder.name_text.setText(medicineDataArr.get(pos).getCustName());
        }

        /* Read State */

        if (medicineDataArr.get(pos).getReadYn().equals("Y")) {
			holder.check_text.setText("확인완료");
			holder.check_text.setBackgroundResource(R.drawable.btn_border1_on);
			holder.check_text.setTextColor(Color.parseColor("#FFFFFF"));
		} else {
            holder.check_text.setText("미확인");
            holder.check_text.setBackgroundResource(R.drawable.btn_border1_off);
            holder.check_text.setTextColor(Color.parseColor("#000000"));
        }


        /* Date */

        try {
            // Dashes in a yyyy-MM-dd value become dots, and the Util.getDateDay result for that
            // date is added in parentheses. If building that text throws, the dotted date is shown
            // alone.
            holder.date_text.setText(medicineDataArr.get(pos).getDate().replace("-", ".") + " (" + Util.getDateDay(medicineDataArr.get(pos).getDate(), "yyyy-MM-dd") + ")");
        } catch (Exception e) {
            holder.date_text.setText(medicineDataArr.get(pos).getDate().replace("-", "."));
            e.printStackTrace();
        }

        // Item Select Event
        try {
            holder.item_touch_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Message msg = mHandler
                            .obtainMessage();
                    // open medicine detail
                    msg.what = CommonInfo.MEDICINE_DETAIL_TOUCH;
                    msg.arg1 = pos;
                    // item is the entry read at bind time, so the receiver gets the same object
                    // that getItem(pos) returns.
                    msg.obj = item;
                    mHandler.sendMessage(msg);
                }
            });
        }catch(Exception e){e.printStackTrace();}

        // Touch is consumed while a detail view is open
        holder.item_touch_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch before the view's own click handling, so no
                // detail message is sent while a detail is open. Returning false lets the click
                // listener run normally.
                if (StaticObj.openDetail) {
                    return true;
                } else {
                    return false;
                }
            }
        });
		
		return convertView;
	}
	
	class ViewHolder {

        ImageView cust_img;
        TextView name_text;
        TextView check_text;
        TextView date_text;
        View item_touch_view;
	}

}
