/*
 * Shows one address string per row from a list of AddressItem. Rows are recycled through the
 * ViewHolder kept in each view's tag, so a row is inflated only when the list view has none to
 * reuse. The Handler given to the constructor is stored, but no row sends it messages.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.AddressItem;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter {
    private Context mContext;

    private ArrayList<AddressItem> mAddressArr = new ArrayList<AddressItem>();
    private LayoutInflater mInflater;

    private Handler mHandler;

    public AddressListAdapter(Context c, ArrayList<AddressItem> list, Handler handler) {
        super();
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
        // Replaces the empty default with the caller's list; the list must not be null, since
        // getCount reads its size directly.
        mAddressArr = list;
        mHandler = handler;
    }

    public int getCount() {
        return mAddressArr.size();
    }

    public Object getItem(int position) {
        return mAddressArr.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Swaps the list reference without notifying; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setContentItem(ArrayList<AddressItem> list) {
        mAddressArr = list;
    }

    public static class ViewHolder {
        public TextView address_text;
    }

    @Override public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View v = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.address_list_item, parent, false);
            holder.address_text = (TextView) v.findViewById(R.id.address_text);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Every bind overwrites the text, so a recycled row never shows the previous row's
        // address.
        holder.address_text.setText(mAddressArr.get(pos).getAddress());

        return v;
    }



}
