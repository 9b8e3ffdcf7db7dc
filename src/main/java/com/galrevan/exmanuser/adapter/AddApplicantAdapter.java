/*
 * Backs a list of applicants where each row shows a name and a delete button. getView recycles
 * rows through ViewHolder and hides the delete button on row 0, so the first entry cannot be
 * removed from this list. Every other button removes its entry from the shared list. It then sends
 * a MAIN_ADD_APPLICANT_LIST_UADATE message carrying that same list object to the supplied Handler
 * and redraws the adapter, so the list's owner and the adapter both see the shortened list.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.AddApplicantItem;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;

public class AddApplicantAdapter extends BaseAdapter {
    private Context mContext;
    private Handler mHandler;
    /**
     * Held by reference from the constructor, so removals made by the delete buttons change the
     * caller's list directly.
     */
    private ArrayList<AddApplicantItem> mAddApplicantItemList;

    public AddApplicantAdapter(Context mContext, Handler mHandler, ArrayList<AddApplicantItem> list) {
        super();
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mAddApplicantItemList = list;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the list view to
     * redraw with the new entries.
     */
    public void setAddApplicantItemList(ArrayList<AddApplicantItem> mAddApplicantItemList) {
        this.mAddApplicantItemList = mAddApplicantItemList;
    }

    @Override
    public int getCount() {
        return mAddApplicantItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAddApplicantItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's views after the first lookup, so later binds of a recycled row skip
     * findViewById.
     */
    public static class ViewHolder {
        public TextView nameText;
        public Button delButton;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder is stored as the tag; otherwise the holder is read back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.add_applicant_item, parent, false);
            holder.nameText = (TextView) view.findViewById(R.id.name_text);
            holder.delButton = (Button) view.findViewById(R.id.delete_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Visibility is set in both branches because a recycled row may arrive in either state;
        // INVISIBLE rather than GONE keeps the button's space, so names stay aligned.
        if (position == 0)
            holder.delButton.setVisibility(View.INVISIBLE);
        else holder.delButton.setVisibility(View.VISIBLE);

        holder.nameText.setText(mAddApplicantItemList.get(position).getName());

        holder.delButton.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                Log.d("Test8888", "position : " + position);
                // Removes the entry bound to this row, e.g. tapping row 2 of 4 leaves 3 entries;
                // the message then hands the same list instance to the handler's owner before the
                // adapter redraws.
                mAddApplicantItemList.remove(position);
                Message msg = mHandler.obtainMessage();
                msg.what = CommonInfo.MAIN_ADD_APPLICANT_LIST_UADATE;
                msg.obj = mAddApplicantItemList;
                mHandler.sendMessage(msg);
                AddApplicantAdapter.this.notifyDataSetChanged();
            }
        });

        return view;
    }

}
