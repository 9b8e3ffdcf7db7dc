/*
 * Shows a list of cars as rows, each with a name, a driving indicator, a child-on-board indicator
 * and a favorite icon, and forwards taps to a Handler supplied by the caller. getView inflates a
 * row once and keeps its child views in a ViewHolderItem tag. It then rebinds every field from the
 * car at the given position, so recycled rows carry nothing over. setData only replaces the list
 * reference, so the caller must refresh the list for the change to show. Both tap listeners send a
 * Message carrying the car and its position, and the Handler's owner decides what follows.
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
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;

public class YBusCarAdminAdapter extends BaseAdapter {

	private Context mContext;
    private LayoutInflater mInflater;
    private Handler mHandler;
    /**
     * There is no default list, so the constructor or setData must supply a non-null list before
     * getCount runs.
     */
    private ArrayList<RenewalBusCarItem> mCarData;

	public YBusCarAdminAdapter(Context _context, ArrayList<RenewalBusCarItem> _mCarData, Handler _handle) {
		mContext = _context;
		mInflater = LayoutInflater.from(mContext);
		mCarData = _mCarData;
		mHandler = _handle;
	}
	
	public void setData(ArrayList<RenewalBusCarItem> _mCarData) {
		mCarData = _mCarData;
	}
    
    @Override
    public int getCount() {
        return mCarData.size();
    }
 
    @Override
    public RenewalBusCarItem getItem(int position) {
        return mCarData.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        return 0;
    }
 
    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
    	
    	final ViewHolderItem holder;
    	
        // Child views are looked up only once per inflated row; a recycled row takes its holder
        // from the tag.
        if (convertView == null) {        	
        	holder = new ViewHolderItem();
        	convertView = mInflater.inflate(R.layout.ybus_car_list, parent, false);
        	holder.layoutView = (ScalableLayout)convertView.findViewById(R.id.layout_view);
        	holder.txtCarName = (TextView)convertView.findViewById(R.id.carName_text);
        	holder.detailView = convertView.findViewById(R.id.detail_view);
        	holder.onDrivingView = convertView.findViewById(R.id.on_driving);
        	holder.childOnView = (TextView)convertView.findViewById(R.id.child_on);
        	holder.childOnBorder = convertView.findViewById(R.id.child_on_border);
        	holder.favoriteBtn = convertView.findViewById(R.id.favorite_btn);
        	convertView.setTag(holder);
        }else{
			holder = (ViewHolderItem)convertView.getTag();
        }
    	RenewalBusCarItem data;
    	
        // Odd positions get one background color and even positions the other, so rows alternate:
        // position 0 gets the second color, 1 the first, 2 the second.
        if(pos % 2 == 1) {
        	holder.layoutView.setBackgroundColor(Color.parseColor("#F2FBFD"));
        }else{
        	holder.layoutView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        data = mCarData.get(pos);
        
        // A non-empty car number is appended in parentheses; for example, name "Bus 1" and number
        // "123" give "Bus 1 (123)". With an empty number, only the name is shown.
        if(!data.getsCarNum().equals("")){
        	holder.txtCarName.setText(data.getsCarName() + " (" + data.getsCarNum() + ")");
        }else {
        	holder.txtCarName.setText(data.getsCarName());
        }
        // The driving indicator appears only when sDriveAllow is "Y" and sState is "S". The child
        // indicator and its border also require sChildOn to be "Y". Every path sets all three
        // views, so recycled rows never keep stale flags.
        if(data.getsDriveAllow().equals("Y")) {										//차량 사용 상태
        	if(data.getsState().equals("S")){
        		holder.onDrivingView.setVisibility(View.VISIBLE);
        		if(data.getsChildOn().equals("Y")){										//아이유무
        			holder.childOnView.setVisibility(View.VISIBLE);  
        			holder.childOnBorder.setVisibility(View.VISIBLE);
        		}else {
        			holder.childOnView.setVisibility(View.GONE);   
        			holder.childOnBorder.setVisibility(View.GONE);
				}
        	}else {
        		holder.onDrivingView.setVisibility(View.GONE); 
        		holder.childOnView.setVisibility(View.GONE);   
        		holder.childOnBorder.setVisibility(View.GONE);
			}
        }else {			//차량 사용안함
    		holder.onDrivingView.setVisibility(View.GONE); 
    		holder.childOnView.setVisibility(View.GONE);   
    		holder.childOnBorder.setVisibility(View.GONE);
		}
        // Only "Y" selects the "on" drawable; any other value, including an empty string, shows
        // the "off" drawable.
        holder.favoriteBtn.setBackgroundResource(data.getsFavoriteYn().equals("Y")?R.drawable.icon_kidsbus:R.drawable.icon_kidsbus_off);
        
        // Sends what=BUS_CAR_ADMIN_TOUCH with the car looked up at click time and its position in
        // arg1.
        holder.detailView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = mHandler.obtainMessage();
				msg.what = CommonInfo.BUS_CAR_ADMIN_TOUCH;
				// pos is captured at bind time, but the car is read from mCarData at tap time. If
				// setData replaced the list in the meantime, the car at that index of the new list
				// is sent.
				msg.obj = mCarData.get(pos);
				msg.arg1 =  pos;
				mHandler.sendMessage(msg);
			}
		});
        
        // Sends what=CAR_FAVORITE_TOUCH with the same payload as the detail click.
        holder.favoriteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = mHandler.obtainMessage();
				msg.what = CommonInfo.CAR_FAVORITE_TOUCH;
				msg.obj = mCarData.get(pos);
				msg.arg1 =  pos;
				mHandler.sendMessage(msg);
			}
		});
        return convertView;
    }
    
    @Override
    public int getViewTypeCount() 
    {
        return 2; 
    }
    
 
    /**
     * Holds the child views found once per inflated car row.
     */
    class ViewHolderItem{
    	ScalableLayout layoutView;
    	TextView txtCarName;
    	TextView childOnView;
    	View childOnBorder;
    	View onDrivingView;
    	View detailView;
    	View favoriteBtn;
    }
}
