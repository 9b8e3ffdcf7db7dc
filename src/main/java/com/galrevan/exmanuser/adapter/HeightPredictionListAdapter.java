/*
 * Adapts a list of height prediction items for a list view, with one row per item showing an age
 * and a predicted height. Rows are recycled through a ViewHolder stored in each row's tag, so the
 * text views are looked up only when a new row is inflated.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.HeightPredictionItem;

import java.util.ArrayList;

public class HeightPredictionListAdapter extends BaseAdapter {
    /**
     * Backing list for count, items and rows. The constructor stores the caller's reference, so
     * changes the caller makes to that list appear when the list view next queries the adapter.
     */
    private ArrayList<HeightPredictionItem> mHeightPredictionItemArrayList;
    private Context mContext;
    private LayoutInflater mInflater;

    public HeightPredictionListAdapter(Context mContext, ArrayList<HeightPredictionItem> mHeightPredictionItemArrayList) {
        this.mContext = mContext;
        this.mHeightPredictionItemArrayList = mHeightPredictionItemArrayList;
    }

    @Override
    public int getCount() {
        return mHeightPredictionItemArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHeightPredictionItemArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids do not stay with an item if the list is
        // reordered.
        return position;
    }

    /**
     * Caches the two text views of one inflated row so that rebinding a recycled row skips
     * findViewById.
     */
    public static class ViewHolder {
        public TextView  ageText;
        public TextView  heightText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 예측 키 항목 인플레이션
        HeightPredictionListAdapter.ViewHolder mViewHolder = null;
        View v = convertView;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is attached as the tag. Otherwise the holder is read back from the tag.
        if (v == null) {
            mViewHolder = new HeightPredictionListAdapter.ViewHolder();

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing false for attachToRoot lets the parent supply layout params while the list
            // view adds the row itself.
            v = inflater.inflate(R.layout.height_prediction_list_item, parent, false);

            mViewHolder.ageText = (TextView)v.findViewById(R.id.age_text);
            mViewHolder.heightText =(TextView)v.findViewById(R.id.height_text);

            v.setTag(mViewHolder);
        } else {
            mViewHolder = (HeightPredictionListAdapter.ViewHolder)v.getTag();
        }

        // Labels are plain string concatenation. For example, an age of 7 and a height of 121.5
        // display as "7세" and "121.5cm".
        mViewHolder.ageText.setText(mHeightPredictionItemArrayList.get(position).getCustAge() + "세");
        mViewHolder.heightText.setText(mHeightPredictionItemArrayList.get(position).getCustPredictionHeight() + "cm");

        return v;
    }
}
