/*
 * Feeds a list view of measurement items, one row per person showing name, group and either the
 * latest fitness measurement date or a no-data message. An icon matches each of the two states.
 * Rows are recycled through a ViewHolder kept in each row's tag. setMeasureItem swaps the backing
 * list.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.MeasureItem;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class MeasureListAdapter extends BaseAdapter {
    private ArrayList<MeasureItem> mMeasureItemArr = new ArrayList<MeasureItem>();
    private Context mContext;
    private LayoutInflater mInflater;

    public MeasureListAdapter(Context mContext, ArrayList<MeasureItem> mMeasureItemArr) {
        this.mContext = mContext;
        // The inflater is obtained once here and reused for every new row.
        this.mInflater = LayoutInflater.from(mContext);
        this.mMeasureItemArr = mMeasureItemArr;
    }

    public int getCount() {
        return mMeasureItemArr.size();
    }

    public Object getItem(int position) {
        return mMeasureItemArr.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the list reference is replaced, so the list view shows the new data after
     * notifyDataSetChanged is called.
     */
    public void setMeasureItem(ArrayList<MeasureItem> mMeasureItemArr) {
        this.mMeasureItemArr = mMeasureItemArr;
    }

    class ViewHolder {
        TextView name_text;
        TextView group_text;
        TextView measure_text;
        View measure_icon;
    }

    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            // New rows are inflated with attachToRoot false, and their holder is stored as the tag
            // so recycled rows skip the view lookups.
            view = mInflater.inflate(R.layout.measure_list_item, parent, false);

            holder = new ViewHolder();
            holder.name_text = (TextView) view.findViewById(R.id.name_text);
            holder.group_text = (TextView) view.findViewById(R.id.group_text);
            holder.measure_text = (TextView) view.findViewById(R.id.measure_text);
            holder.measure_icon = view.findViewById(R.id.measure_icon);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        holder.name_text.setText(mMeasureItemArr.get(position).getCustNm());
        holder.group_text.setText(mMeasureItemArr.get(position).getGroupNm());

        // The date, passed through Util.nvl, decides the row state. If it equals "", the row shows
        // the no-data message and the k_img20 icon; otherwise it shows the date with the k_img22
        // icon. Both branches set the text and the icon, since a recycled row would otherwise keep
        // the previous row's values.
        if(Util.nvl(mMeasureItemArr.get(position).getMeasureDate()).equals("")) {
            holder.measure_text.setText("측정된 정보가 없습니다.");
            holder.measure_icon.setBackgroundResource(R.drawable.k_img20);
        }
        else {
            // Dashes become dots, so a date stored as YYYY-MM-DD is shown as YYYY.MM.DD after the
            // "최근체력측정: " prefix.
            holder.measure_text.setText("최근체력측정: "+ mMeasureItemArr.get(position).getMeasureDate().replaceAll("-", "."));
            holder.measure_icon.setBackgroundResource(R.drawable.k_img22);
        }


        return view;
    }
}
