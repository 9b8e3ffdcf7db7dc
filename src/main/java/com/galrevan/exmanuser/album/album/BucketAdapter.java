/*
 * Binds each BucketImageData to a row with a cover image and a label such as "Camera (12)", where
 * the " (12)" part is drawn red. It reads the list passed in by reference, so rows follow that
 * list's contents; setListData swaps the list without notifying the view. Covers load through
 * Picasso in one of two ways, chosen by OriImage.
 */
package com.galrevan.exmanuser.album.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.album.data.BucketImageData;
import com.galrevan.exmanuser.album.util.AlbumUtil;

import java.util.ArrayList;

public class BucketAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private int mLayout;
    private ArrayList<BucketImageData> mBuckeArr;

    public BucketAdapter(Context context, int layout, ArrayList<BucketImageData> buckeArr) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayout = layout;
        mBuckeArr = buckeArr;
    }

    public int getCount() {
        return mBuckeArr.size();
    }

    public Object getItem(int pos) {
        return mBuckeArr.get(pos);
    }

    // 리스트 뷰 배열 데이터 세팅
    public void setListData(ArrayList<BucketImageData> arr) {
        mBuckeArr = arr;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(mLayout, parent, false);

        ImageView albumImage = (ImageView)convertView.findViewById(R.id.album_image);
        TextView albumName = (TextView)convertView.findViewById(R.id.album_name);

        String title = mBuckeArr.get(position).BucketImageName + " (" + mBuckeArr.get(position).ImageCount + ")";
        // The "" + prefix turns a null name into "null", matching how the title concatenation
        // renders it, so the span start stays correct. Example: name "Camera" with count 12 gives
        // title "Camera (12)", start 6 and end 11, so the red span covers " (12)".
        int startPosition = ("" + mBuckeArr.get(position).BucketImageName).length();
        int endPosition = title.length();

        // The label is cleared first because append would otherwise add to a recycled row's old
        // text. If building the span fails, the label falls back to plain text.
        try{
            albumName.setText("");
            SpannableStringBuilder sb = new SpannableStringBuilder(title);
            ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);

            sb.setSpan(fcsRed, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            albumName.append(sb);
        } catch (Exception e) {
            Log.d("test_log", "in exception");
            albumName.setText(title);
        }

        String orientation = mBuckeArr.get(position).Orientation;
        if(AlbumUtil.nvl(orientation).equals("")) orientation = "0";

        // "Y" means ImagePath is the original file: it is shown unrotated and scaled to 300 pixels
        // high, with the 0 width letting Picasso keep the aspect ratio. Any other value means a
        // thumbnail path, rotated by the stored orientation, which must parse as an integer.
        // RGB_565 uses two bytes per pixel.
        if(AlbumUtil.nvl(mBuckeArr.get(position).OriImage).equals("Y")) {
            Picasso.with(mContext).load("file://" + mBuckeArr.get(position).ImagePath).rotate(0)
                    .placeholder(R.drawable.img06).config(Bitmap.Config.RGB_565).rotate(0).resize(0, 300)
                    .into(albumImage);
        }else {
            Picasso.with(mContext).load("file://" + mBuckeArr.get(position).ImagePath).rotate(Integer.parseInt(orientation))
                    .placeholder(R.drawable.img06).config(Bitmap.Config.RGB_565).rotate(Integer.parseInt(orientation))
                    .into(albumImage);
        }
        return convertView;
    }
}
