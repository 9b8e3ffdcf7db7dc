/*
 * Binds each ImageData to a grid cell showing the image and a selection marker: Check 0 shows
 * img07, and any other value shows img07ov. The list is held by reference; setListData swaps it
 * without notifying the view. OriImage "Y" loads the original file scaled to 300 pixels high with
 * no rotation. Any other value loads the path rotated by Orientation, where an orientation that
 * AlbumUtil.nvl makes empty becomes "0" and a non-numeric one makes Integer.parseInt throw.
 */
package com.galrevan.exmanuser.album.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.album.data.ImageData;
import com.galrevan.exmanuser.album.util.AlbumUtil;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ImageData> mImageArr;

    public GalleryAdapter(Context context, ArrayList<ImageData> imageArr) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mImageArr = imageArr;
    }

    public int getCount() {
        return mImageArr.size();
    }

    public Object getItem(int pos) {
        return mImageArr.get(pos);
    }

    // 리스트 뷰 배열 데이터 세팅
    public void setListData(ArrayList<ImageData> arr) {
        mImageArr = arr;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its old marker and image, so both are set again on every bind to
        // overwrite them.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.gridview_item, parent, false);

        String path = mImageArr.get(position).ImagePath;
        String name = mImageArr.get(position).ImageName;
        String orientation = mImageArr.get(position).Orientation;
        String originalImage = mImageArr.get(position).OriImage;
        String width = mImageArr.get(position).Width;
        String height = mImageArr.get(position).Height;

        if(AlbumUtil.nvl(orientation).equals("")) orientation = "0";

        ImageView thumbImg = (ImageView)convertView.findViewById(R.id.thumb_img);

        ImageView selectImg = (ImageView) convertView.findViewById(R.id.select_img);

        if(mImageArr.get(position).Check  == 0) {
            selectImg.setBackgroundResource(R.drawable.img07);
        } else {
            selectImg.setBackgroundResource(R.drawable.img07ov);
        }

        if(AlbumUtil.nvl(originalImage).equals("Y")) {
            Picasso.with(mContext).load("file://" + path).resize(0, 300).rotate(0).placeholder(R.drawable.img06).config(Bitmap.Config.RGB_565).into(thumbImg);
        }else {
            Picasso.with(mContext).load("file://" + path).rotate(Integer.parseInt(orientation)).placeholder(R.drawable.img06).config(Bitmap.Config.RGB_565).into(thumbImg);
        }
        return convertView;
    }
}
