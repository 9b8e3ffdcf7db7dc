/*
 * Shows a list of ImageData entries as thumbnails. Each view is inflated from the given layout or
 * reuses a recycled view. A selection icon reflects the entry's Check value, and the image file is
 * loaded asynchronously with Picasso. setListData replaces the list reference without notifying
 * the adapter, so the view refreshes only when the caller notifies it.
 */
package com.galrevan.exmanuser.newalbum;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.album.util.AlbumUtil;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list by reference, so outside changes to that list show up in getCount
     * and getView.
     */
    private ArrayList<ImageData> mImageArr;
    private int mLayout;
    private Context mContext;

    public GalleryAdapter(Context context,
                          int layout,
                          ArrayList<ImageData> imageData) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayout = layout;
        mImageArr = imageData;
    }

    @Override
    public int getCount() {
        return mImageArr.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setListData(ArrayList<ImageData> imgArr) {
        mImageArr = imgArr;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View divView = convertView;
        if (divView == null) {
            divView = mInflater.inflate(mLayout, parent, false);
        }
        final String rsaPath = mImageArr.get(position).ImagePath;
        final String rsaImageName = mImageArr.get(position).ImageName;
        final String rsaOrientation = mImageArr.get(position).Orientation;
        final String rsaOriImage = mImageArr.get(position).OriImage;

        final String rsaWidth = mImageArr.get(position).Width;
        final String rsaHeight = mImageArr.get(position).Height;

        // Rotation defaults to 0 degrees when the entry's Orientation is empty after
        // AlbumUtil.nvl.
        String mOrientation = "0";

        String rsaTmpOrientation = rsaOrientation;

        if(!AlbumUtil.nvl(rsaTmpOrientation).equals("")) {
            mOrientation = rsaOrientation;
        }


        ImageView iv = (ImageView) divView.findViewById(R.id.thumb_img);

        ImageView select = (ImageView) divView.findViewById(R.id.select_img);

        // Check 0 shows the unselected icon; any other value shows the selected one.
        if(mImageArr.get(position).Check == 0) {
            select.setBackgroundResource(R.drawable.img07);
        } else {
            select.setBackgroundResource(R.drawable.img07ov);
        }

        // For OriImage "Y", the image is scaled to a height of 300 with the width kept in
        // proportion (0) and is not rotated. Otherwise it loads at full size, rotated by
        // Orientation in degrees, and a non-numeric Orientation makes parseInt throw. RGB_565 uses
        // two bytes per pixel, half of ARGB_8888.
        if(AlbumUtil.nvl(rsaOriImage).equals("Y")) {
            Picasso.with(mContext).load("file://" + rsaPath)
                    .resize(0, 300)
                    .rotate(0)
                    .placeholder(R.drawable.img06)
                    .config(Bitmap.Config.RGB_565)
                    .into(iv);
        }
        else {
            Picasso.with(mContext).load("file://" + rsaPath)
                    .rotate(Integer.parseInt(mOrientation))
                    .placeholder(R.drawable.img06)
                    .config(Bitmap.Config.RGB_565)
                    .into(iv);
        }

        return divView;
    }
}
