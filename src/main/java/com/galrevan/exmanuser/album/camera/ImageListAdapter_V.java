/*
 * Binds a list of customer entries to list-view rows, each showing a photo thumbnail and the
 * customer's name. The adapter keeps the caller's list and the pixel sizes given at construction.
 * getView reuses a recycled row when given one, sizes the photo and name views from those sizes,
 * loads the photo from a local file through Picasso, and rotates the name to the stored
 * orientation. Tapping a row does nothing locally; it posts a message to the caller's handler.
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

public class ImageListAdapter_V extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Held by reference and not copied; setImageDataArr swaps it, and both getView and the click
	 * listener read it when they run.
	 */
	private ArrayList<CustInfoData> mImageDataArr;
	/**
	 * Every row tap posts to this handler, so it must be non-null before any row is clicked.
	 */
	private Handler mHandler;

	private int name_text_size;
	/**
	 * Pixel sizes from the caller; getView applies the V pair to the name view and the H pair to
	 * the photo view.
	 */
	private int image_list_V_W = 0, image_list_V_H = 0,
				image_list_H_W = 0, image_list_H_H = 0,
				image_list_H2_W = 0, image_list_H2_H = 0,
				image_view_margin_H = 0;
	private int mLayout = 0;
	/**
	 * Value handed to RotatableTextView.setOrientation for each name view as it is bound.
	 */
	private int mLastRawOrientation = 0;

	/**
	 * 생성자 초기 설정
	 * @param context		: 컨텍스트
	 * @param handler		: 핸들러
	 * @param itemlist		: 리스트 배열
	 * @param lastrawo		: 현재 Orientation
	 * @param name_textsize	: 글씨 사이즈
	 * @param image_list_V_w : 세로 넓이
	 * @param image_list_V_h : 세로 높이
	 * @param image_list_H_w : 가로 넓이
	 * @param image_list_H_h : 가로 높이
	 */
	public ImageListAdapter_V(Context context, Handler handler, ArrayList<CustInfoData> itemlist, int lastrawo,
							  int name_textsize,
							  int image_list_V_w, int image_list_V_h,
							  int image_list_H_w, int image_list_H_h,
							  int image_list_H2_w, int image_list_H2_h, int image_view_margin_H) {

		mContext 			= context;
		mInflater 			= LayoutInflater.from(context);
		mImageDataArr 		= itemlist;

		mLastRawOrientation = lastrawo;
		name_text_size		= name_textsize;

		image_list_V_W 		= image_list_V_w;
		image_list_V_H 		= image_list_V_h;
		image_list_H_W		= image_list_H_w;
		image_list_H_H		= image_list_H_h;
		image_list_H2_W		= image_list_H2_w;
		image_list_H2_H		= image_list_H2_h;
		this.image_view_margin_H = image_view_margin_H;

		mHandler 			= handler;

	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Rows already on screen keep their content until getView runs for them again.
	 */
	public void setImageDataArr(ArrayList<CustInfoData> itemlist) {
		mImageDataArr = itemlist;
	}

	/**
	 * Only rows bound after this call pick up the new rotation.
	 */
	public void setLastRawOrientation(int lastrawo) {
		mLastRawOrientation = lastrawo;
	}

	@Override
	public int getCount() {
		return mImageDataArr.size();
	}

	@Override
	public Object getItem(int pos) {
		return mImageDataArr.get(pos);
	}

	/**
	 * The position doubles as the id, so ids shift whenever items are inserted or removed.
	 */
	@Override
	public long getItemId(int pos) {
		return pos;
	}

	public boolean areAllItemsSelectable() {
		return false;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {

		View view = convertView;

		// A recycled row already holds the inflated layout, so only a null convertView is
		// inflated; attachToRoot false leaves adding the row to the ListView.
		if(view == null) {
			view = mInflater.inflate(R.layout.image_list_row_v, parent, false);
		}

		final RotatableImageView photoView = (RotatableImageView)view.findViewById(R.id.photo_image);
		final RotatableTextView nameView = (RotatableTextView)view.findViewById(R.id.name_txt);

		// Layout params are set on every bind, so a recycled row always ends up at these sizes.
		photoView.setLayoutParams(new LinearLayout.LayoutParams(image_list_H_W, image_list_H_H));
		// PhotoPath is a local path, so the file scheme is prefixed; Picasso crops to 200 by 200
		// pixels, never enlarges smaller images, and decodes as RGB_565 to use two bytes per pixel
		// instead of four.
		Picasso.with(mContext).load("file://" + mImageDataArr.get(pos).PhotoPath).resize(200, 200).centerCrop().onlyScaleDown().config(Bitmap.Config.RGB_565).into(photoView);

		nameView.setLayoutParams(new LinearLayout.LayoutParams(image_list_V_W, image_list_V_H));

		nameView.setText(AlbumUtil.ellipsis(mImageDataArr.get(pos).CustName, 3));

		nameView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// name_text_size is already in pixels, so COMPLEX_UNIT_PX stops it from being scaled again
		// by screen density.
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, name_text_size);
		// OR-ing keeps any paint flags already set while adding synthetic bold.
		nameView.setPaintFlags(nameView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

		nameView.setOrientation(mLastRawOrientation, true);

		// A fresh listener is attached on every bind, so a recycled row reports its current
		// position rather than the one it was created for.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Message msg = mHandler.obtainMessage();
				msg.what = 101;
				// obj carries a two-element array: photo path at index 0, customer name at index
				// 1.
				msg.obj = new String[]{mImageDataArr.get(pos).PhotoPath, mImageDataArr.get(pos).CustName};
				mHandler.sendMessage(msg);
			}
		});

		return view;
	}
}
