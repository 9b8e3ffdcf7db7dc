/*
 * Lists the share channels stored in the local database with share_type 'R', under a white banner
 * header, and runs the chosen channel when an item is tapped. Set-up runs in lifecycle order:
 * onCreate fixes the capture file path sPath and deletes any leftover file, onCreateView builds
 * the views and the header, and onActivityCreated loads the rows, binds the adapter and wires the
 * listeners. For the "sms" channel, Picasso loads the item image into targetImage, which writes it
 * to sPath as a PNG and passes it with text to LinkUtil. onActivityResult deletes that file again
 * for request code 1000.
 */
package com.galrevan.exmanuser.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.RecommendAdapter;
import com.galrevan.exmanuser.item.ShareItem;
import com.galrevan.util.DBHelper;
import com.galrevan.util.LinkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class RecommendFragment extends Fragment {

	private Button mBtnClose;
	private ListView mListView;
	private TextView mTitle;
	private TextView mTxtSend;

	private ArrayList<ShareItem> mShareItemArr = new ArrayList<>();
	private RecommendAdapter mRecommendAdapter;

	/**
	 * Holds the capture file path under the PHOTO_UPLOAD app data directory; it is set in onCreate
	 * and then read by the image target and by onActivityResult.
	 */
	private String sPath = "";
	// Picasso keeps a Target only weakly, so the fragment keeps the one loading the logo.
	private Target targetImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Deleting a file left from an earlier run means the next "sms" share writes a new image
		// rather than finding an old one.
		sPath = StaticObj.setAppDataPath("PHOTO_UPLOAD", getActivity()) + "/capture.png";
		File file = new File(sPath);
		if ( file.exists()) {
			file.delete();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.recommend_fragment, container, false);

		mBtnClose = (Button) v.findViewById(R.id.recommend_btn_close);
		mListView = (ListView) v.findViewById(R.id.recommend_listview);
		mTitle = (TextView) v.findViewById(R.id.title_text);
		mTitle.setText(getString(R.string.app_name) + " 추천하기");

		// The header's child view and text size below are given in this 1080 by 363 design space.
		float design_w = 1080;
		float design_h = 363;

		ScalableLayout sl = new ScalableLayout(getActivity(),design_w,design_h);
		sl.setBackgroundColor(Color.WHITE);

		TextView txt = new TextView(getActivity());
		txt.setGravity(Gravity.CENTER);
		sl.addView(txt, 0,0, design_w,design_h);
		sl.setScale_TextSize(txt,55);
		txt.setText(Html.fromHtml(String.format("<font color='#777777'>아직</font>&nbsp;<font color='" + getResources().getColor(R.color.main_color) + "'>" + getString(R.string.app_name) + "</font>&nbsp;<font color='#777777'>을 모르는<br/>주변 분들께 추천해 주세요!</font>"))
				,TextView.BufferType.SPANNABLE);

		// This header sits at list position 0, so every item position is shifted by one. It takes no item touch.
		mListView.addHeaderView(sl, null, false);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getData runs first, so the adapter created in bindAdapter starts with the loaded rows.
		this.getData();
		this.bindAdapter();

		mBtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( getActivity() != null ) {
					getActivity().finish();
				}
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracting 1 maps the tapped list position to the adapter index; for example,
				// tapping position 1 opens item 0, because the header takes position 0.
				ShareItem si = mRecommendAdapter.getItem(position - 1);

				// The channel is chosen by the stored manifest_package value, and any value other
				// than the two handled here does nothing.
				if ( si.getsManifestPackage().equals("sms") ) {
					targetImage = new Target() {
						@Override
						public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
							// Runs after Picasso's asynchronous load finishes. It creates the
							// parent directory when needed and overwrites the file at sPath.
							File file = new File(sPath);

							if ( !file.getParentFile().exists() ) {
								file.getParentFile().mkdirs();
							}

							// If writing fails, the stack trace is printed and the LinkUtil call
							// below still runs with the same file.
							try {
								FileOutputStream out = new FileOutputStream(file);
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
								out.close();
							} catch (IOException e) {
								e.printStackTrace();
							}

							// The message body is the item's body text, a newline, and then its
							// link URL.
							String BodyText = si.getsBodyText() + "\n" + si.getsLinkUrl();
							LinkUtil.recommendImageAndTextForMMS(getActivity(), BodyText, file);
						}

						@Override
						public void onBitmapFailed(Drawable errorDrawable) {
							Toast.makeText(getContext(), "이미지 로딩에 실패하였습니다.", Toast.LENGTH_SHORT).show();
						}
						@Override
						public void onPrepareLoad(Drawable placeHolderDrawable) {

						}
					};

					// Picasso's load is asynchronous; the file write and the send happen later, in
					// onBitmapLoaded or onBitmapFailed.
					Picasso.with(getActivity()).load(si.getsImageUrl()).into(targetImage);
				}
				else if ( si.getsManifestPackage().equals("com.kakao.talk") ) {
					// A null launch intent means that package cannot be launched, so its market
					// details page is opened instead of sending the share.
					Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.kakao.talk");
					if ( intent == null ) {
						intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.kakao.talk"));
						getActivity().startActivity(intent);
					}
					else {
						LinkUtil.recommendKakaoTalk(getActivity(), si.getsBodyText(), si.getsImageUrl(), si.getsLinkUrl());
					}
				}
			}
		});
	}

	private void getData() {
		// Clear
		mShareItemArr.clear();

		// 데이터 조회
		Cursor cursor = DBHelper.getInstance(getActivity()).select_share_t("where share_type = 'R'");
		if ( cursor != null ) {
			// On an empty cursor, moveToFirst fails and isAfterLast is true, so no item is added
			// and the list stays empty.
			for ( cursor.moveToFirst() ; !cursor.isAfterLast(); cursor.moveToNext() ) {
				ShareItem si = new ShareItem();
				si.setsShareType(cursor.getString(cursor.getColumnIndex("share_type")));
				si.setnItemType(cursor.getInt(cursor.getColumnIndex("item_type")));
				si.setsManifestPackage(cursor.getString(cursor.getColumnIndex("manifest_package")));
				si.setsAppName(cursor.getString(cursor.getColumnIndex("app_name")));
				si.setsBodyText(cursor.getString(cursor.getColumnIndex("body_text")));
				si.setsAppIconUrl(cursor.getString(cursor.getColumnIndex("app_icon")));
				si.setsLinkUrl(cursor.getString(cursor.getColumnIndex("link_url")));
				si.setsImageUrl(cursor.getString(cursor.getColumnIndex("image_url")));

				mShareItemArr.add(si);
			}
			cursor.close();
		}
	}

	private void bindAdapter() {
		// The adapter holds this same list instance, so later calls only notify it and attach it
		// to the current list view.
		if ( mRecommendAdapter == null ) {
			mRecommendAdapter = new RecommendAdapter(mShareItemArr);
		}
		else {
			mRecommendAdapter.notifyDataSetChanged();
		}
		mListView.setAdapter(mRecommendAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 캡처 이미지 파일 삭제
		if ( requestCode == 1000 ) {
			// Only request code 1000 removes the capture file; results for other codes leave it in
			// place.
			File file = new File(sPath);
			if ( file.exists() ) {
				file.delete();
			}
		}
	}
}
