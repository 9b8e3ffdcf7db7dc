/*
 * Row for the attend type in a list backed by MainListItem data. On first use it creates a blank
 * View tagged with an empty holder, and it returns recycled views unchanged.
 */
package com.galrevan.exmanuser.view;

import android.content.Context;
import android.view.View;

import com.galrevan.exmanuser.item.MainListItem;

public class AttendAdView implements AdItemRow {

    private Context mContext;
    private MainListItem mRowData;

    public AttendAdView(Context context, MainListItem rowData) {
        mContext = context;
        mRowData = rowData;
    }

    @Override
    public View getView(View convertView, int position) {
        if(convertView == null) {
            convertView = new View(mContext);
            convertView.setTag(new ViewHolder());
        }
        else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    @Override
    public int getViewType() {
        // The ordinal shifts if EItemRowType's constants are reordered, so adapters keyed on it
        // change with them.
        return EItemRowType.ATTEND_ROW.ordinal();
    }

    private class ViewHolder {

    }
}
