/*
 * Shows share targets as rows of icon and app name from a list of ShareItems. Each bind cancels
 * any pending Picasso load on the recycled ImageView and then picks one of three sources: a
 * bundled SMS icon, a remote icon under StaticObj.serviceDomain, or none.
 */
package com.galrevan.exmanuser.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.ShareItem;

import java.util.ArrayList;

public class RecommendAdapter extends BaseAdapter {

    private final ArrayList<ShareItem> mShareItemArr;


    public RecommendAdapter(ArrayList<ShareItem> shareItemArr) {
        mShareItemArr = shareItemArr;
    }

    @Override
    public int getCount() {
        return mShareItemArr.size();
    }

    @Override
    public ShareItem getItem(int position) {
        return mShareItemArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, so equal items can get the same id.
        return mShareItemArr.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            view = View.inflate(parent.getContext(), R.layout.recommend_item, null);

            holder = new ViewHolder();
            holder.share_app_icon = (ImageView) view.findViewById(R.id.share_app_icon);
            holder.share_app_name = (TextView) view.findViewById(R.id.share_app_name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        ShareItem item = mShareItemArr.get(position);
        // Cancels any load still pending for this recycled ImageView, so an image for its earlier
        // item cannot land after the new one is set.
        Picasso.with(parent.getContext()).cancelRequest(holder.share_app_icon);

        // The "sms" entry uses a bundled drawable. getsManifestPackage must not be null here,
        // since equals is called on it.
        if (item.getsManifestPackage().equals("sms")){
            holder.share_app_icon.setImageResource(R.drawable.icon_sms);
            view.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else if (!TextUtils.isEmpty(item.getsAppIconUrl())) {
            // The icon URL is joined directly onto the service domain, so it is taken to be a path
            // relative to that domain.
            Picasso.with(parent.getContext())
                    .load(StaticObj.serviceDomain + item.getsAppIconUrl())
                    .into(holder.share_app_icon);
            view.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else {
            // With no icon, the image and background are both cleared so a recycled row keeps
            // nothing from its last item.
            holder.share_app_icon.setImageDrawable(null);
            view.setBackgroundDrawable(null);
        }

        holder.share_app_name.setText(item.getsAppName());

        return view;
    }

    private class ViewHolder {
        private ImageView share_app_icon;
        private TextView share_app_name;
    }
}
