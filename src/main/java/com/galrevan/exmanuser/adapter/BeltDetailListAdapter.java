/*
 * Lists belt history entries, each row showing a date, the belt name, a colored stripe built from
 * up to three color codes and a pass/fail label. Because rows are recycled, getView clears the
 * stripe container on every bind. addViewColor then appends one equally weighted TextView for each
 * non-empty color code, so one code fills the width and three codes split it into thirds. The list
 * is supplied only through the constructor.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.BeltItem;

import java.util.ArrayList;

public class BeltDetailListAdapter extends BaseAdapter {

    private ArrayList<BeltItem> mBeltItemArr = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public BeltDetailListAdapter(Context mContext, ArrayList<BeltItem> list) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        this.mBeltItemArr = list;
    }

    @Override
    public int getCount() {
        return mBeltItemArr.size();
    }

    /**
     * Declared to return BeltItem rather than Object, so getView can use the result without a
     * cast.
     */
    @Override
    public BeltItem getItem(int position) {
        return mBeltItemArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        public TextView belt_date;
        public TextView belt_grade;
        public LinearLayout belt_parent_color;
        public TextView belt_result;
    }

    @Override
    public View getView(final int pos, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.belt_detail_list_item, parent, false);
            holder.belt_date = (TextView) view.findViewById(R.id.belt_date);
            holder.belt_grade = (TextView) view.findViewById(R.id.belt_grade);
            holder.belt_parent_color = (LinearLayout) view.findViewById(R.id.belt_parent_color);
            holder.belt_result = (TextView) view.findViewById(R.id.belt_result);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Without clearing, a recycled row would keep the previous entry's color bars and then add
        // more.
        holder.belt_parent_color.removeAllViews();

        BeltItem item = getItem(pos);
        holder.belt_date.setText(item.getBeltDate());
        holder.belt_grade.setText(item.getBeltNm());


        if (!TextUtils.isEmpty(item.getColorCd1())) {
            addViewColor(parent.getContext(), holder.belt_parent_color, item.getColorCd1());
        }

        if (!TextUtils.isEmpty(item.getColorCd2())) {
            addViewColor(parent.getContext(), holder.belt_parent_color, item.getColorCd2());
        }

        if (!TextUtils.isEmpty(item.getColorCd3())) {
            addViewColor(parent.getContext(), holder.belt_parent_color, item.getColorCd3());
        }

        // Status "1" shows 합격, "2" shows 불합격, and anything else blanks the label, so a recycled
        // row never keeps an old result.
        if(item.getStatus().equals("1")) {
            holder.belt_result.setText("합격");
        } else if(item.getStatus().equals("2")) {
            holder.belt_result.setText("불합격");
        } else {
            holder.belt_result.setText("");
        }

        return view;
    }

    public void addViewColor(Context context, LinearLayout parent, String color) {
        try {
            TextView belt_color = new TextView(context);
            // MATCH_PARENT in both directions with weight 1.0 gives each added bar an equal share
            // of the container.
            LinearLayout.LayoutParams TVLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    1.0f);
            belt_color.setLayoutParams(TVLayoutParams);

            // expand short form "#RGB" to "#RRGGBB"
            StringBuilder beltColorBuilder = new StringBuilder();
            // E.g. "#F0A" becomes "#FF00AA"; other lengths pass through unchanged, and if
            // Color.parseColor rejects the string, the catch logs it and that color is skipped.
            if (color.length() == 4) {
                beltColorBuilder.append("#");
                beltColorBuilder.append(color.substring(1,2)+color.substring(1,2));
                beltColorBuilder.append(color.substring(2,3)+color.substring(2,3));
                beltColorBuilder.append(color.substring(3,4)+color.substring(3,4));
            } else {
                beltColorBuilder.append(color);
            }

            belt_color.setBackgroundColor(Color.parseColor(beltColorBuilder.toString()));
            parent.addView(belt_color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Concatenates str count times; a count of 0 or less gives an empty string, and a null count
     * throws on unboxing.
     */
    public static String generateRepeatingString(String str, Integer count) {
        StringBuilder ret = new StringBuilder();
        for(int i=0; i < count; i++) {
            ret.append(str);
        }
        return ret.toString();
    }
}
