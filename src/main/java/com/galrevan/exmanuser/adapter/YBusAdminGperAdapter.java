/*
 * Lists RenewalBusLbsRouterItem entries in a single row layout showing the car name and a
 * colour-coded run-state badge on alternating row backgrounds. Each row's detail view sends the
 * tapped item and its position to the caller's Handler. The list can be swapped with setData, and
 * the click handler reads the current list at tap time.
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
import com.galrevan.exmanuser.item.RenewalBusLbsRouterItem;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;

public class YBusAdminGperAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private Handler mHandler;

    /**
     * The list starts empty, is replaced by the constructor argument, and setData replaces it
     * again.
     */
    private ArrayList<RenewalBusLbsRouterItem> mRouterData = new ArrayList<RenewalBusLbsRouterItem>();

    public YBusAdminGperAdapter(Context context, ArrayList<RenewalBusLbsRouterItem> routerData, Handler handler) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mRouterData = routerData;
        mHandler = handler;
    }

    /**
     * Does not notify the ListView, so the owner must call notifyDataSetChanged for visible rows
     * to rebind.
     */
    public void setData(ArrayList<RenewalBusLbsRouterItem> routerData) {
        mRouterData = routerData;
    }

    @Override
    public int getCount() {
        return mRouterData.size();
    }

    @Override
    public Object getItem(int position) {
        return mRouterData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    class ViewHolderItem {
        ScalableLayout layoutView;
        TextView txtCarName;
        TextView txtStatus;
        View detailView;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final ViewHolderItem item;
        if (convertView == null) {
            item = new ViewHolderItem();
            // Only one layout is used, so any recycled convertView already carries a matching
            // holder in its tag.
            convertView = mInflater.inflate(R.layout.ybus_schedule_none_list, parent, false);
            item.layoutView = (ScalableLayout) convertView.findViewById(R.id.layout_view);
            item.txtCarName = (TextView) convertView.findViewById(R.id.carName_text);
            item.txtStatus = (TextView) convertView.findViewById(R.id.state_text);
            item.detailView = convertView.findViewById(R.id.detail_view);
            convertView.setTag(item);
        } else {
            item = (ViewHolderItem) convertView.getTag();
        }

        // Odd positions are tinted and even ones white, so pos 1 is tinted and pos 2 is white. The
        // colour is set on every bind, so recycled rows pick up the right stripe.
        if (pos % 2 == 1) {
            item.layoutView.setBackgroundColor(Color.parseColor("#F2FBFD"));
        } else {
            item.layoutView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        final RenewalBusLbsRouterItem mRouterItem = mRouterData.get(pos);
        item.txtCarName.setText(mRouterItem.getsCarName());
        // State "S" gives a red running badge, "E" a black finished badge with white text, and ""
        // a grey not-yet-started badge. Other values leave the badge as it was last bound.
        if (mRouterItem.getsState().equals("S")) {
            item.txtStatus.setText("운행중");
            item.txtStatus.setBackgroundColor(Color.parseColor("#FF0000"));
            item.txtStatus.setTextColor(Color.BLACK);
        } else if (mRouterItem.getsState().equals("E")) {
            item.txtStatus.setText("운행완료");
            item.txtStatus.setBackgroundColor(Color.parseColor("#000000"));
            item.txtStatus.setTextColor(Color.WHITE);
        } else if (mRouterItem.getsState().equals("")) {
            item.txtStatus.setText("운행전");
            item.txtStatus.setBackgroundColor(Color.parseColor("#B2B2B2"));
            item.txtStatus.setTextColor(Color.BLACK);
        }

        // The handler gets what BUS_ADMIN_NONE_SCH_TOUCH with the position in arg1. obj is looked
        // up when the tap happens, so it comes from whatever list setData last set.
        item.detailView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Message msg = mHandler.obtainMessage();
                msg.what = CommonInfo.BUS_ADMIN_NONE_SCH_TOUCH;
                msg.obj = mRouterData.get(pos);
                msg.arg1 = pos;
                mHandler.sendMessage(msg);
            }
        });

        return convertView;
    }
}
