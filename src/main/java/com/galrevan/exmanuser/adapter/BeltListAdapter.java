/*
 * Shows, for each BeltItem, the member name, the group name, and either the belt name or a no-belt
 * notice. Rows are recycled through a ViewHolder stored in the view's tag. The list comes from the
 * constructor and can be swapped by setBeltItem, after which the caller must call
 * notifyDataSetChanged.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.BeltItem;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class BeltListAdapter extends BaseAdapter {

  private ArrayList<BeltItem> mBeltItemArr = new ArrayList<BeltItem>();
  private Context mContext;
  private LayoutInflater mInflater;

  public BeltListAdapter(Context c, ArrayList<BeltItem> list) {
    super();
    mContext = c;
    mInflater = LayoutInflater.from(mContext);
    mBeltItemArr = list;
  }

  @Override
  public int getCount() {
    return mBeltItemArr.size();
  }

  @Override
  public Object getItem(int position) {
    return mBeltItemArr.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public void setBeltItem(ArrayList<BeltItem> list) {
    mBeltItemArr = list;
  }

  /**
   * Inner rather than static, so each holder also references the adapter; it only caches the three
   * text views.
   */
  class ViewHolder {
    TextView group_text;
    TextView name_text;
    TextView belt_text;
  }

  @Override
  public View getView(final int pos, View convertView, final ViewGroup parent) {
    ViewHolder holder = null;
    View v = convertView;
    if (convertView == null) {
      v = mInflater.inflate(R.layout.belt_list_item, parent, false);
      holder = new ViewHolder();
      holder.name_text = (TextView) v.findViewById(R.id.name_text);
      holder.group_text = (TextView) v.findViewById(R.id.group_text);
      holder.belt_text = (TextView) v.findViewById(R.id.belt_text);
      v.setTag(holder);
    } else holder = (ViewHolder) v.getTag();

    holder.name_text.setText(mBeltItemArr.get(pos).getCustNm());
    holder.group_text.setText(mBeltItemArr.get(pos).getGroupNm());

    // The check uses the belt code, not the name: a null or empty code shows the no-information
    // notice, while any code shows getBeltNm even if that name is empty.
    if (Util.nvl(mBeltItemArr.get(pos).getBeltCd()).equals("")) {
      holder.belt_text.setText("급/품/단 정보가 없습니다.");
    } else {
      holder.belt_text.setText(mBeltItemArr.get(pos).getBeltNm());
    }

    return v;
  }

}
