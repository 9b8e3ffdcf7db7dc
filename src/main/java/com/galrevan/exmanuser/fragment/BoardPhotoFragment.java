/*
 * Shows a board post's attached photos in a swipeable, zoomable pager and downloads the photo on
 * screen. onCreate keeps only items that carry a photo file, and shifts the requested start
 * position so it points into that filtered list. onCreateView builds the pager over the filtered
 * list. Each page change rewrites the shared domain, path and file-name fields that the download
 * button reads, then asks the adapter to reload every live page. Download results come back as
 * messages to the main-thread handler, which closes the progress dialog and shows a toast.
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

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.BoardListItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ExtendedViewPager;
import com.galrevan.util.ImageDownLoad;
import com.galrevan.util.TouchImageView;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class BoardPhotoFragment extends Fragment {
    private View mRoot;

    /**
     * Filled from the fragment arguments in onCreate; sPosition is later rewritten to an index
     * into the filtered photo list.
     */
    private String sGroupCd = "";
    private String sCustId = "";
    private String sCustNm = "";
    private String sGroupNm = "";

    private TextView title_text;
    private View back_view;
    private ExtendedViewPager view_pager;
    private TextView photo_count;
    private View down_view;
    private View all_down_view;
    private TextView all_down_text;

    /**
     * The full item list from the arguments, and the subset with a non-empty photo file that the
     * pager, counter and download actually use.
     */
    private ArrayList<BoardListItem> mBoardDetailListItemArr = new ArrayList<>();
    private ArrayList<BoardListItem> mBoardDetailListItemArrTmp = new ArrayList<>();


    private int nLastIndex = 0;
    private ImagePagerAdapter mAdapter;

    /**
     * Describe the page currently shown and are read by the download button. They are set to the
     * first item in onCreateView and rewritten on every page change.
     */
    private String sPhotoPath = "";
    private String sPhotoName = "";
    /**
     * Image URLs are only built when this is "U", so it must be set before the adapter creates its
     * first pages.
     */
    private String sServerFlag = "";
    private String sDomain = "";

    private String sPosition = "";

    private String sFlag = "";

    private MyProgressDialog mProgressDialog;

    /**
     * Number of photo-less items that come before the requested position in the full list.
     */
    private int nContentCount = 0;

    public BoardPhotoFragment() {
        // Retaining the instance keeps the filtered list and the current-page fields across
        // activity re-creation.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // "position" must hold an integer string, because the loop below parses it for every item
        // that has no photo.
        Bundle bundle = getArguments();
        sGroupCd = bundle.getString("groupCd");
        sCustId = bundle.getString("custId");
        sGroupNm = bundle.getString("groupNm");
        sCustNm = bundle.getString("custNm");
        sPosition = bundle.getString("position");
        sFlag = bundle.getString("flag");

        mBoardDetailListItemArr = bundle.getParcelableArrayList("boardDetailItemArr");
        mBoardDetailListItemArrTmp.clear();

        // Example: with position 4 and items 0 and 2 lacking a photo, nContentCount becomes 2 and
        // the position becomes 2, which is where item 4 sits once items 1, 3 and 4 are kept.
        for (int i = 0; i < mBoardDetailListItemArr.size(); i++) {
            if (Util.nvl(mBoardDetailListItemArr.get(i).getAttachPhotoFile()).equals("")) {
                if (Integer.parseInt(sPosition) > i) {
                    nContentCount++;
                }
            } else {
                mBoardDetailListItemArrTmp.add(mBoardDetailListItemArr.get(i));
            }
        }
        Log.d("AdminAlbumPhotoFragment", "onCreate sPosition[" + sPosition + "], nVideoCount(" + nContentCount + ")");
        Log.d("AdminAlbumPhotoFragment", "onCreate mAlbumDetailItemArrTmp size(" + mBoardDetailListItemArrTmp.size() + ")");
        if (nContentCount >= 1) {
            sPosition = "" + (Integer.parseInt(sPosition) - nContentCount);

            Log.d("AdminAlbumPhotoFragment", "onCreate after sPosition[" + sPosition + "]");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.board_photo_fragment, container, false);

        title_text = (TextView) mRoot.findViewById(R.id.title_text);

        back_view = mRoot.findViewById(R.id.back_view);
        view_pager = (ExtendedViewPager) mRoot.findViewById(R.id.view_pager);
        photo_count = (TextView) mRoot.findViewById(R.id.photo_count);
        down_view = mRoot.findViewById(R.id.down_view);
        all_down_view = mRoot.findViewById(R.id.all_down_view);
        all_down_text = (TextView) mRoot.findViewById(R.id.all_down_txt);


        all_down_text.setVisibility(View.GONE);
        all_down_view.setVisibility(View.GONE);

        // Starts at the first page; onPageSelected corrects the counter if setCurrentItem below
        // moves to another page.
        photo_count.setText("1/" + mBoardDetailListItemArrTmp.size());

        // Reads index 0, so the filtered list must hold at least one photo. Storage version "1.0"
        // picks the first domain, and any other version picks the V2 domain.
        sDomain = (mBoardDetailListItemArrTmp.get(0).getStorageVer().equals("1.0") == true)
                ? StaticObj.UCLOUD_DOMAIN
                : StaticObj.UCLOUD_DOMAIN_V2;
        sServerFlag = "U";

        sPhotoPath = mBoardDetailListItemArrTmp.get(0).getAttachPhotoFile();

        sPhotoName = mBoardDetailListItemArrTmp.get(0).getAttachPhotoFile();
        // Keeps the text after the last slash, so "a/b/c.jpg" gives "c.jpg". With no slash,
        // lastIndexOf returns -1 and the whole string is kept.
        int index = sPhotoName.lastIndexOf("/");
        sPhotoName = sPhotoName.substring(index + 1, sPhotoName.length());

        mAdapter = new ImagePagerAdapter(getActivity(), mBoardDetailListItemArrTmp);
        view_pager.setAdapter(mAdapter);
        // Keeps three pages alive on each side of the current one, so setViewChange may refresh up
        // to seven views.
        view_pager.setOffscreenPageLimit(3);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                nLastIndex = position;
                photo_count.setText((position + 1) + "/" + mBoardDetailListItemArrTmp.size());

                sDomain = (mBoardDetailListItemArrTmp.get(position).getStorageVer().equals("1.0") == true)
                        ? StaticObj.UCLOUD_DOMAIN
                        : StaticObj.UCLOUD_DOMAIN_V2;
                sServerFlag = "U";

                sPhotoPath = mBoardDetailListItemArrTmp.get(position).getAttachPhotoFile();

                sPhotoName = mBoardDetailListItemArrTmp.get(position).getAttachPhotoFile();
                int index = sPhotoName.lastIndexOf("/");
                sPhotoName = sPhotoName.substring(index + 1, sPhotoName.length());

                // Re-runs setViewContent on every live page, which also clears any zoom left on
                // the neighbouring pages.
                mAdapter.setViewChange();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // A parse or paging failure leaves the pager on the first page.
        try {
            if (!Util.nvl(sPosition).equals("")) {
                int _position = Integer.parseInt(sPosition);
                view_pager.setCurrentItem(_position);
            }
        } catch (Exception e) {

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
                String sImageUrl = "";

                try {
                    if (Util.nvl(sServerFlag).equals("U")) {
                        // Joins the domain and relative path that onPageSelected captured for the
                        // page currently shown.
                        sImageUrl = sDomain + sPhotoPath;
                    }
                } catch (Exception e) {

                }

                // mHandler closes this dialog on PHOTO_DOWN_SUCCESS or PHOTO_DOWN_FAIL.
                progressShow();

                new ImageDownLoad(getActivity(), mHandler, sImageUrl, sPhotoName);
            }
        });

        return mRoot;
    }

    /**
     * Bound to the main looper, so the toasts and the dialog dismissal run on the UI thread
     * whichever thread sends the result.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // PHOTO_DOWN_SUCCESS and PHOTO_DOWN_FAIL close the progress dialog, while
                // ALL_PHOTO_DOWN_SUCCESS and ALL_PHOTO_DOWN_FAIL only show the toast.
                case CommonInfo.PHOTO_DOWN_SUCCESS:
                case CommonInfo.ALL_PHOTO_DOWN_SUCCESS:
                    if (msg.what == CommonInfo.PHOTO_DOWN_SUCCESS) {
                        progressDismiss();
                    }
                    // A result that arrives after the fragment has detached skips the toast,
                    // because getContext() then returns null.
                    if (getContext() != null) Toast.makeText(getContext(), "다운로드가 완료되었습니다.", Toast.LENGTH_SHORT).show();
                    break;

                case CommonInfo.PHOTO_DOWN_FAIL:
                case CommonInfo.ALL_PHOTO_DOWN_FAIL:
                    if (msg.what == CommonInfo.PHOTO_DOWN_FAIL) {
                        progressDismiss();
                    }
                    // msg.obj supplies the failure detail that is appended to the message.
                    if (getContext() != null) Toast.makeText(getContext(), "다운로드에 실패했습니다.\n" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    /**
     * Builds one zoomable image page per filtered item. It keeps the live page views keyed by
     * position so they can all be reloaded together.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private SparseArray<View> views = new SparseArray<View>();
        private ArrayList<BoardListItem> mBoardDetailItemArr = new ArrayList<>();
        private LayoutInflater mInflater;

        public ImagePagerAdapter(Context context, ArrayList<BoardListItem> mBoardDetailItemArr) {
            mInflater = LayoutInflater.from(context);
            this.mBoardDetailItemArr = mBoardDetailItemArr;
        }

        @Override
        public int getCount() {
            return mBoardDetailItemArr.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = mInflater.inflate(R.layout.album_photo_item, null);
            // The position is stored as a string tag, and setViewChange parses it back to pick the
            // item for each live view.
            v.setTag("" + position);


            setViewContent(v, position);

            // Adds to the fragment's pager rather than to the container argument; destroyItem
            // removes from the same pager.
            view_pager.addView(v, 0);
            views.put(position, v);

            return v;
        }

        public void setViewContent(View view, int position) {
            TouchImageView mImageView = (TouchImageView) view.findViewById(R.id.photo_image);

            // setViewChange reuses existing pages, so any leftover zoom is cleared before the new
            // image loads.
            if (mImageView.zoom) {
                mImageView.resetZoom();
                mImageView.zoom = false;
            }

            try {
                // Shrinks images whose longer side exceeds the maximum texture size
                Transformation transformation = new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        int orientation = 2;
                        int desiredWidth = StaticObj.MAX_TEXTURE_SIZE;
                        // Falls back to 2000 when no maximum texture size is recorded.
                        if (desiredWidth == 0) desiredWidth = 2000;

                        // sw is the longer side. A square image counts as portrait and uses its
                        // height.
                        int sw;
                        int w = source.getWidth();
                        int h = source.getHeight();
                        if (w > h) {
                            orientation = 1;
                            sw = w;
                        } else {
                            orientation = 2;
                            sw = h;
                        }

                        // The longer side becomes desiredWidth minus 100, and the shorter side
                        // keeps the ratio, truncated to a whole percentage step. Example:
                        // 4000x3000 with a limit of 2000 gives a long side of 1900;
                        // (100/4000)*1900 = 47.5 truncates to 47, and 3000/100*47 = 1410, so the
                        // result is 1900x1410.
                        if (desiredWidth < sw) {
                            if (orientation == 1) {
                                desiredWidth -= 100;
                                int height = (int) ((h / (float) 100) * (int) (((float) 100 / w) * desiredWidth));
                                int width = desiredWidth;

                                w = width;
                                h = height;
                            } else {
                                desiredWidth -= 100;
                                int width = (int) ((w / (float) 100) * (int) (((float) 100 / h) * desiredWidth));
                                int height = desiredWidth;

                                w = width;
                                h = height;
                            }
                        }

                        // Picasso expects the source to be recycled only when a different bitmap
                        // is returned. A same-size scale may hand back the source itself.
                        Bitmap result = Bitmap.createScaledBitmap(source, w, h, false);
                        if (result != source) {
                            source.recycle();
                        }
                        return result;
                    }

                    @Override
                    public String key() {
                        // The key is a fixed string that ignores the computed size, so Picasso's
                        // cache sees every instance of this transformation as the same.
                        return ("transformation" + " desiredWidth");
                    }
                };

                String sImageUrl = "";

                // Each page takes its domain from its own item rather than from the shared
                // sDomain, which only follows the selected page.
                String sDomainTmp = (mBoardDetailItemArr.get(position).getStorageVer().equals("1.0") == true)
                        ? StaticObj.UCLOUD_DOMAIN
                        : StaticObj.UCLOUD_DOMAIN_V2;

                if (Util.nvl(sServerFlag).equals("U")) {
                    sImageUrl = sDomainTmp + mBoardDetailItemArr.get(position).getAttachPhotoFile();
                }

                Log.d("Test1111", "photoUrl : " + sImageUrl);

                Picasso.with(getActivity())
                        .load(sImageUrl)
                        .transform(transformation)
                        .placeholder(R.drawable.progress_animation)
                        .noFade()
                        .config(Bitmap.Config.RGB_565)
                        .into(mImageView);

            } catch (Exception e) {

            }

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            view_pager.removeView((View) object);
            // Dropping the entry stops setViewChange from touching views that are no longer in the
            // pager.
            views.remove(position);
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        public void setViewChange() {
            for (int i = 0; i < views.size(); ++i) {
                int key = views.keyAt(i);
                View view = views.get(key);
                setViewContent(view, Integer.parseInt(view.getTag().toString()));
            }
        }
    }


    private void progressDismiss() {
        try {
            if (mProgressDialog != null) mProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void progressShow() {
        // Closes any dialog already open, so only the newest one is referenced and later
        // dismissed.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {
        }
    }

}
