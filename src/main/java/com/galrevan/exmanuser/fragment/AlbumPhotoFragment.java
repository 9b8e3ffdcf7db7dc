/*
 * Shows an album's photos full screen in a swipeable pager and lets the user download the current
 * photo or all of them. onCreate splits the passed item list into a photo list and a count of
 * file-type "2" items, remapping the start position into the photo list. onCreateView builds the
 * pager over that photo list and seeds the current-photo fields. Each page selection rewrites
 * those fields, which the single download button reads, and reloads every live page. Download
 * results come back through mHandler, which shows a toast and closes the dialog opened for a
 * single download.
 */
package com.galrevan.exmanuser.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Transformation;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.AlbumDetailItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ExtendedViewPager;
import com.galrevan.util.ImageDownLoad;
import com.galrevan.util.ImageDownLoad_ALL;
import com.galrevan.util.TouchImageView;
import com.galrevan.util.Util;

import java.net.URLEncoder;
import java.util.ArrayList;

public class AlbumPhotoFragment extends Fragment {
	private View mRoot, back_view, down_view, all_down_view;
	private ExtendedViewPager view_pager;
	private TextView photo_count;
	private ImagePagerAdapter mAdapter;
	/**
	 * Every item passed in, file type "2" items included; the pager never shows this list
	 * directly.
	 */
	private ArrayList<AlbumDetailItem> mAlbumDetailItemArr = new ArrayList<AlbumDetailItem>();
	/**
	 * Items whose file type is not "2"; the pager, the counter label and download-all all use this
	 * list, so page positions are indices into it.
	 */
	private ArrayList<AlbumDetailItem> mAlbumDetailItemArrTmp = new ArrayList<AlbumDetailItem>();
	/**
	 * Index into the full list of the first item with an empty video extension, or 0 if there is
	 * none.
	 */
	private int nIndex = 0;
	private int nLastIndex = 0;
	/**
	 * These four fields describe the photo on the current page and are read by the single download
	 * button; onPageSelected refreshes them.
	 */
	private String sPhotoPath = "";
	private String sPhotoName = "";
	private String sServerFlag = "";
	private String sDomain = "";
	private String sPosition = "";
	private int nVideoCount = 0;
	boolean pageStart = false;
	private MyProgressDialog mProgressDialog;

	public AlbumPhotoFragment() {
		// Keeps this instance, with its lists and current-photo fields, when the host is
		// recreated; onCreate is then not run again.
		this.setRetainInstance(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "position" is the tapped item's index in the full list, as a string.
		Bundle b = this.getArguments();
		sPosition = b.getString("position");
		mAlbumDetailItemArr = b.getParcelableArrayList("albumDetailItemArr");
		mAlbumDetailItemArrTmp.clear();
		
		// Example: for [photo, video, photo] with position "2", index 0 adds a photo, index 1
		// counts a video, and index 2 adds a photo and rewrites sPosition to "1". A tapped video
		// maps to the photo before it, and because the new value is never above i, at most one
		// index matches.
		for( int i=0; i<mAlbumDetailItemArr.size(); i++ ) {
			if(Util.nvl(mAlbumDetailItemArr.get(i).getFileType()).equals("2")) nVideoCount++;
			else mAlbumDetailItemArrTmp.add(mAlbumDetailItemArr.get(i));
			if(sPosition.equals(""+i)) {
				sPosition = (mAlbumDetailItemArrTmp.size()-1) + "";
			}
		}
		
		Log.d("AdminAlbumPhotoFragment", "onCreate sPosition[" + sPosition + "], nVideoCount(" + nVideoCount + ")" );
		Log.d("AdminAlbumPhotoFragment", "onCreate mAlbumDetailItemArrTmp size(" + mAlbumDetailItemArrTmp.size() + ")" );
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRoot = inflater.inflate(R.layout.album_photo_fragment, container, false);
		back_view = mRoot.findViewById(R.id.back_view);
		view_pager = (ExtendedViewPager) mRoot.findViewById(R.id.view_pager);
		photo_count = (TextView) mRoot.findViewById(R.id.photo_count);
		down_view   	  = mRoot.findViewById(R.id.down_view);
		all_down_view   	  = mRoot.findViewById(R.id.all_down_view);
		// The label starts at page 1; if the pager is moved to a later page below, onPageSelected
		// rewrites it.
		photo_count.setText("1/" + mAlbumDetailItemArrTmp.size());
		
		// Seeds the download fields from the full list before any page is selected, so the button
		// has values even if no page change ever fires.
		for( int i=0; i<mAlbumDetailItemArr.size(); i++ ) {
			if(Util.nvl(mAlbumDetailItemArr.get(i).getVideoExtension()).equals("")) {
				nIndex = i;
				break;
			}
		}
		sDomain     = mAlbumDetailItemArr.get(nIndex).getDomain();
		sServerFlag = mAlbumDetailItemArr.get(nIndex).getServerFlag();
		sPhotoPath = mAlbumDetailItemArr.get(nIndex).getPhotoFile_R();
		sPhotoName = mAlbumDetailItemArr.get(nIndex).getPhotoName();

		// The adapter holds this same list reference, so getCount and the label always agree.
		mAdapter = new ImagePagerAdapter(getActivity(), mAlbumDetailItemArrTmp);
        view_pager.setAdapter(mAdapter);
        // Keeps three pages on each side attached, so the adapter's views can hold up to seven
        // pages for setViewChange to reload.
        view_pager.setOffscreenPageLimit(3);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            	nLastIndex = position;
            	photo_count.setText((position+1) + "/" + mAlbumDetailItemArrTmp.size());
            	sDomain = mAlbumDetailItemArrTmp.get(position).getDomain();
            	sServerFlag = mAlbumDetailItemArrTmp.get(position).getServerFlag();
            	sPhotoPath = mAlbumDetailItemArrTmp.get(position).getPhotoFile_R();
            	sPhotoName = mAlbumDetailItemArrTmp.get(position).getPhotoName();
            	
        		// Reloads every attached page, which also clears any zoom left on neighbouring
        		// pages.
        		mAdapter.setViewChange();

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

			@Override
			public void onPageScrollStateChanged(int arg0) {
				pageStart = true;

			}
        });
        // A non-numeric position throws here and is ignored, leaving the pager on page 0.
        try {
			if(!Util.nvl(sPosition).equals("")) {
				int nPos = Integer.parseInt(sPosition);
				view_pager.setCurrentItem(nPos);
			}
		} catch(Exception e) {	
		}
        
        back_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
        
        down_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Stays empty if building the URL throws.
                String down_url = "";
				try {
					if(Util.nvl(sServerFlag).equals("U")) {
						// For flag "U" the path is URL-encoded as UTF-8, so a space becomes '+';
						// for other flags the path is appended unchanged.
						down_url = sDomain + URLEncoder.encode(sPhotoPath, "UTF-8");
					} else {
						down_url = sDomain + sPhotoPath;
					}
				} catch(Exception e) {
				}
                // Only the single download shows a dialog, so only codes PHOTO_DOWN_SUCCESS and
                // PHOTO_DOWN_FAIL dismiss one.
                progressShow();
		        new ImageDownLoad(getActivity(), mHandler, down_url, sPhotoName);
			}
		});
        
        all_down_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No progress dialog is opened here; the whole photo list is passed together with
				// only the current page's domain.
				new ImageDownLoad_ALL(getActivity(), mHandler, mAlbumDetailItemArrTmp, sDomain);
			}
		});
        
		return mRoot;
	}

	/**
	 * Builds one page per photo and keeps attached pages in views by position so they can all be
	 * refreshed together.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private SparseArray<View> views = new SparseArray<View>();
		private LayoutInflater mInflater;
        private ArrayList<AlbumDetailItem> mAlbumDetailItemArr = new ArrayList<AlbumDetailItem>();

        public ImagePagerAdapter(Context mContext, ArrayList<AlbumDetailItem> mAlbumDetailItemArr) {
            mInflater = LayoutInflater.from(mContext);
            this.mAlbumDetailItemArr = mAlbumDetailItemArr;
        }
        
        @Override
        public int getCount() {
            return mAlbumDetailItemArr.size();
        }
        
        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page's key object is its view itself, as returned from instantiateItem.
            return view == obj;
        }
        
        @Override
        public Object instantiateItem(ViewGroup view, int position) {
        	View v = mInflater.inflate(R.layout.album_photo_item, null);
        	// The tag holds the position as text; setViewContent calls from setViewChange read it
        	// back.
        	v.setTag("" + position);
        	setViewContent(v, position);
            view_pager.addView(v, 0);
    		// Registered here and removed in destroyItem, so views only holds pages currently
    		// attached to the pager.
    		views.put(position, v);
            return v;
        }
        
        /**
         * Loads the photo at this position into a page view, first undoing any zoom so a refreshed
         * page starts unzoomed.
         */
        public void setViewContent(View v, int position) {
        	TouchImageView  photo_image = (TouchImageView)v.findViewById(R.id.photo_image);
        	
        	if (photo_image.zoom) {
        		photo_image.resetZoom();
        		photo_image.zoom = false;
        	}

            try {
				Transformation newScale = new Transformation() {

					@Override
					public Bitmap transform(Bitmap source) {

						int desiredWidth = StaticObj.MAX_TEXTURE_SIZE;
						if (StaticObj.MAX_TEXTURE_SIZE == 0) {
							desiredWidth = 2000;
						}
						int sourceWidth = source.getWidth();
						int sourceHeight = source.getHeight();
						
						int size = sourceWidth;	
						int orientation = 1;
						if (sourceWidth > sourceHeight) {
							size = sourceWidth;
							orientation = 1;
						} else {
							size = sourceHeight;
							orientation = 2;
						}

						if (desiredWidth < size) {						

							if (orientation == 1) {
								float scalateValue = (100 / (float) sourceWidth);
								sourceWidth = desiredWidth - 100;

								sourceHeight = (int) (((float) sourceHeight / 100) * (int) (scalateValue * sourceWidth));
							} else {
								float scalateValue = (100 / (float) sourceHeight);
								sourceHeight = desiredWidth - 100;

								sourceWidth = (int) (((float) sourceWidth / 100) * (int) (scalateValue * sourceHeight));
							}

						}

						Bitmap retBitmap = Bitmap.createScaledBitmap(source, sourceWidth, sourceHeight, false);
						if (retBitmap != source) {
							source.recycle();
						}

						return retBitmap;
					}

					@Override
					public String key() {
						return "transformation desiredWidth";
					}
				};

				// For flag "U" this uses the item's own domain plus the encoded path.
				// Otherwise it uses the item's own domain plus the raw path.
				Glide.with(getActivity())
						.load((Util.nvl(mAlbumDetailItemArr.get(position).getServerFlag()).equals("U") ? mAlbumDetailItemArr.get(position).getDomain() + URLEncoder.encode(mAlbumDetailItemArr.get(position).getPhotoFile_R(), "UTF-8") : mAlbumDetailItemArr.get(position).getDomain() + mAlbumDetailItemArr.get(position).getPhotoFile_R()))
						.placeholder(R.drawable.progress_animation)
						.into(photo_image);
            } catch(Exception e) {
				e.printStackTrace();
			}
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        	// Removes the page from both the pager and views, so setViewChange never touches a
        	// detached page.
        	view_pager.removeView((View)object);
        	views.remove(position);
        }
        
        public void setViewChange() {
    		for(int i = 0; i < views.size(); i++) {
    			int key = views.keyAt(i);
    			View v = views.get(key);
    			// The position comes from the tag rather than the key; instantiateItem sets both
    			// to the same value.
    			setViewContent(v, Integer.parseInt(v.getTag().toString()));
    		}
        }
	}
	
    /**
     * Runs on the main looper, so download callbacks can show toasts and touch the dialog.
     * PHOTO_DOWN_SUCCESS and PHOTO_DOWN_FAIL are single-download results, ALL_PHOTO_DOWN_SUCCESS
     * and ALL_PHOTO_DOWN_FAIL are download-all results.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Each outcome shares one branch for the single and download-all codes; only the
			// single-download codes close the dialog, since only that path opened one.
			switch (msg.what) {
        	case CommonInfo.PHOTO_DOWN_SUCCESS: // single download complete
        	case CommonInfo.ALL_PHOTO_DOWN_SUCCESS: // download-all complete
        		if (msg.what == CommonInfo.PHOTO_DOWN_SUCCESS) {
        			progressDismiss();
        		}

        		// A result can arrive after the fragment is detached, when getActivity() is null;
        		// the toast is then skipped.
        		if (getActivity() != null) {
					Toast toast = Toast.makeText(getActivity(), "다운로드가 완료되었습니다.", Toast.LENGTH_SHORT);
					toast.show();
        		}
        		break;
        	case CommonInfo.PHOTO_DOWN_FAIL: // single download failed
        	case CommonInfo.ALL_PHOTO_DOWN_FAIL: // download-all failed
        		if (msg.what == CommonInfo.PHOTO_DOWN_FAIL) {
        			progressDismiss();
        		}

        		// String.valueOf turns a null obj into the text "null", which is then appended to
        		// the failure toast.
        		String sErrMsg = String.valueOf(msg.obj);

        		if (getActivity() != null) {
					Toast toast = Toast.makeText(getActivity(), "다운로드에 실패했습니다.\n" + sErrMsg, Toast.LENGTH_SHORT);
					toast.show();
        		}
        		break;
        	}
		}
	};

    private void progressDismiss() {
    	// Any exception from dismiss is ignored.
    	try {
    		if(mProgressDialog != null) mProgressDialog.dismiss();
    	} catch(Exception e) {}
    }

    private void progressShow() {
        // Closes any earlier dialog first, so mProgressDialog always refers to the one shown last.
        progressDismiss();
    	try {
        	mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        	
    	} catch(Exception e) {}
    }

}
