/*
 * Binds a list of CustInfoData entries to rows that show a photo thumbnail and a customer name.
 * Each getView reuses or inflates an image_list_row_h row and replaces the image and name layout
 * sizes with pixel values given to the constructor. It then loads the photo file through Picasso
 * rotated by 270 degrees and rotates the name to the last stored orientation. A row click posts
 * message code 101 to the given handler with the photo path and name.
 */
package com.galrevan.exmanuser.album.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.album.data.CustInfoData;
import com.galrevan.exmanuser.album.rotatable.RotatableImageView;
import com.galrevan.exmanuser.album.rotatable.RotatableTextView;
import com.galrevan.exmanuser.album.util.AlbumUtil;

import java.util.ArrayList;

public class ImageListAdapter_H extends BaseAdapter {
    private int mLayout;
    private Context mContext;
    private LayoutInflater mInflater;
    private Handler mHandler;

    /**
     * Held by reference; setImageDataArr swaps it without calling notifyDataSetChanged, and
     * getCount, getView and the click listeners read whichever list is current.
     */
    private ArrayList<CustInfoData> mImageDataArr;
    /**
     * Passed to setOrientation on every bound name; a change shows only as rows are rebound.
     */
    private int mLastRawOrientation;

    private int name_text_size;

    private int image_list_V_W = 0;
    private int image_list_V_H = 0;
    /**
     * Pixel sizes from the constructor; in this adapter the photo uses the H2 pair and the name
     * uses the H pair.
     */
    private int image_list_H_W = 0;
    private int image_list_H_H = 0;
    private int image_list_H2_W = 0;
    private int image_list_H2_H = 0;
    private int image_view_margin_H = 0;

    public ImageListAdapter_H(Context con, Handler handler, ArrayList<CustInfoData> shot_data, int CurRawOrientation, int txt_size
            , int list_v_w, int list_v_h, int list_h_w, int list_h_h, int list_h2_w, int list_h2_h, int image_v_mar) {
        mContext = con;
        mInflater = LayoutInflater.from(mContext);
        mImageDataArr = shot_data;
        mLastRawOrientation = CurRawOrientation;
        name_text_size = txt_size;
        image_list_V_W = list_v_w;
        image_list_V_H = list_v_h;
        image_list_H_W = list_h_w;
        image_list_H_H = list_h_h;
        image_list_H2_W = list_h2_w;
        image_list_H2_H = list_h2_h;
        image_view_margin_H = image_v_mar;
        mHandler = handler;
    }

    public Context getContext() {
        return mContext;
    }

    public void setImageDataArr(ArrayList<CustInfoData> shot_data) {
        this.mImageDataArr = shot_data;
    }

    public void setLastRawOrientation(int CurRawOrientation) {
        this.mLastRawOrientation = CurRawOrientation;
    }

    @Override
    public int getCount() {
        return mImageDataArr.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageDataArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position, not the entry, when the list
        // changes.
        return (long)position;
    }

    public boolean areAllItemsSelectable() {
        return false;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup val) {
        View v = convertView;
        RotatableImageView photoImage;
        RotatableTextView nameTxt;

        // A recycled row is reused as is; only a null convertView inflates a new one, left
        // unattached for the list to add.
        if (convertView == null) {
            v = mInflater.inflate(R.layout.image_list_row_h, val, false);
        }

        photoImage = (RotatableImageView) v.findViewById(R.id.photo_image);
        nameTxt = (RotatableTextView) v.findViewById(R.id.name_txt);

        // Image Layout Size 조정
        photoImage.setLayoutParams(new LinearLayout.LayoutParams(image_list_H2_W, image_list_H2_H));
        // The LinearLayout params created above replace the inflated ones, which assumes the row
        // places the image in a LinearLayout; top and left margins are then added.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) photoImage.getLayoutParams();
        params.setMargins(image_view_margin_H, image_view_margin_H, 0, 0);
        photoImage.setLayoutParams(params);

        // Loads the file at PhotoPath rotated 270 degrees, center-cropped to 200 by 200 without
        // enlarging smaller images, and decoded as RGB_565, which takes 2 bytes per pixel instead
        // of 4.
        Picasso.with(mContext)
                .load("file://" + mImageDataArr.get(pos).PhotoPath)
                .rotate(270)
                .resize(200, 200)
                .centerCrop()
                .onlyScaleDown()
                .config(Bitmap.Config.RGB_565)
                .into(photoImage);

        nameTxt.setLayoutParams(new LinearLayout.LayoutParams(image_list_H_W, image_list_H_H));
        LinearLayout.LayoutParams nametxt_layout = (LinearLayout.LayoutParams) nameTxt.getLayoutParams();
        // The name gets top, right and bottom margins but no left margin.
        nametxt_layout.setMargins(0, image_view_margin_H, image_view_margin_H, image_view_margin_H);
        nameTxt.setLayoutParams(nametxt_layout);

        // The name passes through AlbumUtil.ellipsis with argument 3 before display.
        nameTxt.setText(AlbumUtil.ellipsis(mImageDataArr.get(pos).CustName, 3));
        nameTxt.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Text size is in raw pixels, so it is not scaled by the user's font setting.
        nameTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, name_text_size);
        nameTxt.setPaintFlags(nameTxt.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        nameTxt.setOrientation(mLastRawOrientation, true);

        // A new listener is set on every bind so a recycled row reports its current position; the
        // path and name are read from the list at click time and sent as a two-element String
        // array, path first.
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Message msg = mHandler.obtainMessage();
                msg.what = 101;
                String[] data = new String[2];
                data[0] = mImageDataArr.get(pos).PhotoPath;
                data[1] = mImageDataArr.get(pos).CustName;
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        });

        return v;
    }
}
