/*
 * Lists share targets, each with an icon and an app name. The icon comes from a bundled SMS
 * drawable, from a Picasso load of the service domain joined with the item's icon path, or is
 * cleared when the item has no path. Any pending Picasso load on a recycled icon view is cancelled
 * first, so a late image from an earlier row cannot overwrite it.
 */
package com.galrevan.exmanuser.adapter;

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

public class ShareAdapter extends BaseAdapter {
	/**
	 * The list reference is fixed at construction; its contents are whatever the caller holds.
	 */
	private final ArrayList<ShareItem> mShareItemArr;

	public ShareAdapter(ArrayList<ShareItem> _shareItemArr) {
		mShareItemArr = _shareItemArr;
	}

	@Override
	public int getCount() {
		return mShareItemArr.size();
	}

	@Override
	public ShareItem getItem(int i) {
		return mShareItemArr.get(i);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from each item's hashCode, so two items with equal hash codes share an id.
		return mShareItemArr.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder viewHolder;
		if (convertView == null) {
			// Inflated with no parent, so layout params from the root of the layout are not
			// applied against the list.
			convertView = View.inflate(parent.getContext(), R.layout.share_item, null);
			viewHolder = new ViewHolder();
			viewHolder.share_app_icon = (ImageView) convertView.findViewById(R.id.share_app_icon);
			viewHolder.share_app_name = (TextView) convertView.findViewById(R.id.share_app_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ShareItem shareItem = mShareItemArr.get(position);

		// Must run before any new image is set; otherwise a slow load for the view's earlier
		// position could replace this row's icon.
		Picasso.with(parent.getContext()).cancelRequest(viewHolder.share_app_icon);
		// The manifest package must be non-null because equals is called on it directly.
		if (shareItem.getsManifestPackage().equals("sms")) {
			viewHolder.share_app_icon.setImageResource(R.drawable.icon_sms);
		} else if (!TextUtils.isEmpty(shareItem.getsAppIconUrl())) {
			// The icon path is appended to StaticObj.serviceDomain, so the path is expected to be
			// relative to that domain.
			Picasso.with(parent.getContext())
					.load(StaticObj.serviceDomain + shareItem.getsAppIconUrl())
					.into(viewHolder.share_app_icon);
		} else {
			// Clearing the image keeps a recycled row from showing another app's icon.
			viewHolder.share_app_icon.setImageDrawable(null);
		}

		viewHolder.share_app_name.setText(shareItem.getsAppName());

		return convertView;
	}

	private class ViewHolder {
		private ImageView share_app_icon;
		private TextView share_app_name;
	}

}
