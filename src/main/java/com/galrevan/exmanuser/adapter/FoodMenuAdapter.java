/*
 * Binds daily menu entries to rows that show the date with its weekday and up to three image
 * slots, each with a caption. For each slot, getImageUrl builds the picture address from the
 * entry's server code, storage version and path. Glide loads that address into the slot, and a
 * slot with no image path is swapped for its empty placeholder view. Tapping an image sends a
 * Message carrying the slot and the item to the Handler given at construction, so the owning
 * screen decides what to show. Rows are recycled through the ViewHolder tag, so every bind resets
 * all slot visibility first.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.CustFoodMenuItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class FoodMenuAdapter extends BaseAdapter {
	
	private ArrayList<CustFoodMenuItem> foodmenuDataArr = new ArrayList<CustFoodMenuItem>();
	private LayoutInflater mInflater;
	private Context mContext;
	private Handler mHandler;
	
	public FoodMenuAdapter(Context context, ArrayList<CustFoodMenuItem> data, Handler handler) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.foodmenuDataArr = data;
		mHandler = handler;
	}
	
	public int getCount() { return foodmenuDataArr.size(); }
	public Object getItem(int position) { return foodmenuDataArr.get(position); }
	public long getItemId(int position) { return position; }

	/**
	 * Swaps the list reference only; getCount and getView read the new list once the adapter is
	 * notified of the change.
	 */
	public void setFoodMenuItem(ArrayList<CustFoodMenuItem> arr) { 
		this.foodmenuDataArr = arr; 
	}

	/**
	 * Caches the date text and, for each of slots 1 to 3, the image, caption, layout and empty
	 * placeholder, so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		ImageView food_img_1, food_img_2, food_img_3;
		TextView f_date_txt, food_txt_1, food_txt_2, food_txt_3;
		ScalableLayout food_lay_1, food_lay_2, food_lay_3;
		View empty_1, empty_2, empty_3; 
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the anonymous click listeners can use it; each bind installs new listeners
		// bound to the item at this position.
		final CustFoodMenuItem item = (CustFoodMenuItem) getItem(position);
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.foodmenu_list_item, parent, false);
			holder = new ViewHolder();
			holder.f_date_txt = (TextView) convertView.findViewById(R.id.f_date_txt);
			holder.food_txt_1 = (TextView) convertView.findViewById(R.id.food_txt_1);
			holder.food_txt_2 = (TextView) convertView.findViewById(R.id.food_txt_2);
			holder.food_txt_3 = (TextView) convertView.findViewById(R.id.food_txt_3);
			holder.food_img_1 = (ImageView) convertView.findViewById(R.id.food_img_1);
			holder.food_img_2 = (ImageView) convertView.findViewById(R.id.food_img_2);
			holder.food_img_3 = (ImageView) convertView.findViewById(R.id.food_img_3);
			holder.food_lay_1 = (ScalableLayout) convertView.findViewById(R.id.food_lay_1);
			holder.food_lay_2 = (ScalableLayout) convertView.findViewById(R.id.food_lay_2);
			holder.food_lay_3 = (ScalableLayout) convertView.findViewById(R.id.food_lay_3);
			holder.empty_1 = convertView.findViewById(R.id.food_empty_1);
			holder.empty_2 = convertView.findViewById(R.id.food_empty_2);
			holder.empty_3 = convertView.findViewById(R.id.food_empty_3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String sDate = "";
		
		// The date label is the stored date, a space and the weekday from Util.getWeek in
		// parentheses; every dash in the whole label then becomes a dot.
		sDate = foodmenuDataArr.get(position).getFoodDate() + " (" + Util.getWeek(foodmenuDataArr.get(position).getFoodDate()) + ")";
		holder.f_date_txt.setText(sDate.replace("-", "."));
		
		String sImgUrl1, sImgUrl2, sImgUrl3; 
		
		sImgUrl1 = getImageUrl(foodmenuDataArr.get(position).getImgServer1(), foodmenuDataArr.get(position).getStorageVer1(), foodmenuDataArr.get(position).getFoodImg1());
		sImgUrl2 = getImageUrl(foodmenuDataArr.get(position).getImgServer2(), foodmenuDataArr.get(position).getStorageVer2(), foodmenuDataArr.get(position).getFoodImg2());
		sImgUrl3 = getImageUrl(foodmenuDataArr.get(position).getImgServer3(), foodmenuDataArr.get(position).getStorageVer3(), foodmenuDataArr.get(position).getFoodImg3());
		// When all three built URLs are empty, a bare View stands in for the row and all binding
		// below is skipped.
		if(Util.nvl(sImgUrl1).equals("") && Util.nvl(sImgUrl2).equals("") && Util.nvl(sImgUrl3).equals(""))
			return new View(mContext);
		
		// All slots are reset to shown and all placeholders hidden, because a recycled row may
		// carry slots hidden for an earlier entry.
		holder.food_lay_1.setVisibility(View.VISIBLE);
		holder.food_txt_1.setVisibility(View.VISIBLE);
		holder.food_lay_2.setVisibility(View.VISIBLE);
		holder.food_txt_2.setVisibility(View.VISIBLE);
		holder.food_lay_3.setVisibility(View.VISIBLE);
		holder.food_txt_3.setVisibility(View.VISIBLE);
		holder.empty_1.setVisibility(View.GONE);
		holder.empty_2.setVisibility(View.GONE);
		holder.empty_3.setVisibility(View.GONE);
		
		// The test uses the raw image path, not the built URL. With a path, the URL loads with
		// img06 shown meanwhile. Without one, the slot and caption are hidden, the empty view is
		// shown, and img06 is loaded directly so the ImageView drops any picture left from a
		// recycled row.
		if(!Util.nvl(foodmenuDataArr.get(position).getFoodImg1()).equals("")) {
			Glide.with(mContext).load(sImgUrl1).placeholder(R.drawable.img06).into(holder.food_img_1);
		}else{
			holder.food_lay_1.setVisibility(View.GONE);
			holder.food_txt_1.setVisibility(View.GONE);
			holder.empty_1.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(R.drawable.img06).into(holder.food_img_1);
		}
		
		if(!Util.nvl(foodmenuDataArr.get(position).getFoodImg2()).equals("")) {
			Glide.with(mContext).load(sImgUrl2).placeholder(R.drawable.img06).into(holder.food_img_2);
		}else{
			holder.food_lay_2.setVisibility(View.GONE);
			holder.food_txt_2.setVisibility(View.GONE);
			holder.empty_2.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(R.drawable.img06).into(holder.food_img_2);
		}
		if(!Util.nvl(foodmenuDataArr.get(position).getFoodImg3()).equals("")) {
			Glide.with(mContext).load(sImgUrl3).placeholder(R.drawable.img06).into(holder.food_img_3);
		}else{
			holder.food_lay_3.setVisibility(View.GONE);
			holder.food_txt_3.setVisibility(View.GONE);
			holder.empty_3.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(R.drawable.img06).into(holder.food_img_3);
		}
		// Captions are set for all three slots, including slots hidden above.
		holder.food_txt_1.setText(foodmenuDataArr.get(position).getFoodTxt1());
		holder.food_txt_2.setText(foodmenuDataArr.get(position).getFoodTxt2());
		holder.food_txt_3.setText(foodmenuDataArr.get(position).getFoodTxt3());
		
		// Each try wraps only the listener setup; the empty-path check runs at tap time and shows
		// a short message instead of sending anything.
		try {
			holder.food_img_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (item.getFoodImg1().equals("")) {
						Util.ToggleMsgShort(mContext, "식단 이미지가 없습니다.");
					} else {
						// The handler tells the three images apart by what (FOOD_MENU_IMAGE_1,
						// FOOD_MENU_IMAGE_2, FOOD_MENU_IMAGE_3) and arg1 (zero-based index 0 to 2).
						// obj carries the whole item.
						Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.FOOD_MENU_IMAGE_1;
						msg.arg1 = 0;
						msg.obj = item;
						mHandler.sendMessage(msg);
					}
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			holder.food_img_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (item.getFoodImg2().equals("")) {
						Util.ToggleMsgShort(mContext, "식단 이미지가 없습니다.");
					} else {
						Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.FOOD_MENU_IMAGE_2;
						msg.arg1 = 1;
						msg.obj = item;
						mHandler.sendMessage(msg);
					}
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			holder.food_img_3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (item.getFoodImg3().equals("")) {
						Util.ToggleMsgShort(mContext, "식단 이미지가 없습니다.");
					} else {
						Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.FOOD_MENU_IMAGE_3;
						msg.arg1 = 2;
						msg.obj = item;
						mHandler.sendMessage(msg);
					}
				}
			});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return convertView;
	}
	
	/**
	 * Server code "U" picks UCLOUD_DOMAIN for storage version "1.0" and UCLOUD_DOMAIN_V2 for any
	 * other version, then appends the path URL-encoded as UTF-8, so "menu/a b.jpg" becomes
	 * "menu%2Fa+b.jpg". Any other server code appends the raw path to EXMAN_DOMAIN.
	 */
	private String getImageUrl(String server, String storageVer, String image_path) {
    	String result = "";
		if (server.equals("U")) {
			String httpAddr = StaticObj.UCLOUD_DOMAIN;
			if (storageVer.equals("1.0"))
				httpAddr = StaticObj.UCLOUD_DOMAIN;
			else httpAddr = StaticObj.UCLOUD_DOMAIN_V2;

			try {
				// If the encoding call failed, result would stay empty.
				result = httpAddr + URLEncoder.encode(image_path, "UTF-8");
			} catch (UnsupportedEncodingException e) { }
		} else {
			result = StaticObj.EXMAN_DOMAIN + image_path;
		}
		return result;
    }
}
