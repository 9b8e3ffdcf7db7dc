/*
 * Shows each CategoryData as one category_list_item row, with its CategoryName in the name_text
 * view. The constructor's textViewResourceId goes only to ArrayAdapter; rows are inflated from
 * this class's own layout, so a caller can pass 0. The text size measured on the first bound row
 * is cached in nameTextSize and applied in pixels to every later row, so all rows share one size.
 */
package com.galrevan.exmanuser.album.album;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;

import java.util.List;

public class CategoryListAdapter extends ArrayAdapter<CategoryData> {
    private LayoutInflater inflater;

    private int nameTextSize;
    private int phoneTextSize;

    public CategoryListAdapter(Context context, int textViewResourceId, List<CategoryData> objects) {
        super(context, textViewResourceId, objects);

        nameTextSize = 0;
        phoneTextSize = 0;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // New View 를 만드는 함수
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        final CategoryData item = getItem(position);

        if (view == null) {
            view = inflater.inflate(R.layout.category_list_item, null);
        }

        // 카테고리 리스트 적용
        TextView textView = (TextView) view.findViewById(R.id.name_text);
        textView.setText(item.CategoryName);

        if (nameTextSize == 0) {
            nameTextSize = (int) textView.getTextSize();
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);

        return view;
    }
}
