/*
 * Shows a grid picker of device gallery images and records the user's picks in lists owned by the
 * hosting RenewalSubActivity. On the first open, when the activity's thumbnail list is empty,
 * MediaAsync queries MediaStore on an IO thread, merges images with their system thumbnails, and
 * hands the merged list to the main thread through mHandler and a latch. It then writes thumbnail
 * files for images that lack one, sending LISTVIEW_RELOAD messages to refresh the grid. Later
 * opens reuse the activity's lists, filtered by bucket through setBucketImage_SUB. Grid taps
 * toggle Check flags and update mUploadImageArr and mPhotoSelectArr up to nSelectMaxCount; close
 * rolls back this visit's picks, while upload keeps them.
 */
package com.galrevan.exmanuser.newalbum;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import com.galrevan.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

public class GalleryFragment extends Fragment {

    private View mRoot;
    private GridView gridView;
    private GalleryAdapter mAdapter;
    private TextView album_title_txt, upload_count_txt, upload_txt;
    private View close_view, album_select_view, upload_view;
    /**
     * Host activity when it is a RenewalSubActivity, otherwise null; every handler checks it
     * before touching the shared lists, since those lists live on the activity.
     */
    private RenewalSubActivity mAct;
    public static final Uri sourceUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    public static final Uri thumbUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
    /**
     * Set by the upload button; the background loop checks it before each thumbnail is generated,
     * so leaving through upload stops further file writes, although reload messages are still
     * sent.
     */
    boolean thumbImageStop = false;
    /**
     * Snapshot of the size of mPhotoSelectArr, taken when the media load is published on the main
     * thread.
     */
    public int mPhotoSelectCount = 0;
    /**
     * IDs picked during this visit, appended only by grid taps; setSelectCancel_RENEW uses them to
     * roll back when the picker is closed.
     */
    public ArrayList<String> mTmpPhotoSelectArr = new ArrayList<>();
    /**
     * Number shown in upload_count_txt; a value of zero is shown as blank text rather than "0".
     */
    private int selectImageCount = 0;
    private MyProgressDialog mProgressDialog;

    /**
     * Stays -1 until onCreateView copies nSelectMaxCount into it; the grid tap handler compares
     * the selection size against this value.
     */
    public int mPhotoUploadTargetCount = -1;
    public int nSelectMaxCount = 0;

    public GalleryFragment() {
        // Keeps this fragment instance, and therefore its fields, across configuration changes
        // instead of recreating it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getActivity() instanceof RenewalSubActivity) mAct = (RenewalSubActivity) getActivity();

        mRoot = inflater.inflate(R.layout.gallery_fragment, container, false);

        // If the key is absent, getInt returns 0; the cap then becomes 0, and every new pick is
        // refused because mUploadImageArr.size() >= 0 always holds.
        nSelectMaxCount = getArguments().getInt("selectMaxCount");

        gridView = mRoot.findViewById(R.id.gridview);
        album_select_view = mRoot.findViewById(R.id.album_select_view);
        close_view = mRoot.findViewById(R.id.close_view);
        upload_view = mRoot.findViewById(R.id.upload_view);
        upload_txt = mRoot.findViewById(R.id.upload_txt);
        upload_count_txt = mRoot.findViewById(R.id.upload_count_txt);
        album_title_txt = mRoot.findViewById(R.id.album_title_txt);

        // The adapter is bound to the activity's list object itself, so later clear/addAll calls
        // on that list followed by notifyDataSetChanged update the grid without creating a new
        // adapter.
        if(mAct != null) mAdapter = new GalleryAdapter(getActivity(), R.layout.gridview_item, mAct.mRenewThumbImageArr);

        gridView.setAdapter(mAdapter);
        //선택된대 테두리 색 무시
        StateListDrawable stateListDrawable = new StateListDrawable();
        gridView.setSelector(stateListDrawable);

        if(mAct != null) {
            // An empty list means the media has not been loaded for this activity yet; the
            // progress dialog stays up until MediaAsync dismisses it after the query and merge.
            if(mAct.mRenewThumbImageArr.size() == 0) {
                mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
                new MediaAsync(getActivity());
            } else {
                // A null or empty bucket id means the full list is showing, so only the count
                // label is refreshed; any other value rebuilds the list for that remembered
                // bucket.
                if (Util.nvl(mAct.sGalleryBucketId).equals("")) {
                    selectImageCount = mAct.mUploadImageArr.size();
                    if (selectImageCount == 0) {
                        upload_count_txt.setText("");
                    } else {
                        upload_count_txt.setText("" + selectImageCount);
                    }
                } else {
                    setBucketImage_SUB(mAct.sGalleryBucketId);
                }
            }
        }

        mPhotoUploadTargetCount = nSelectMaxCount;

        setOnClickEvent();

        return mRoot;

    }

    /**
     * Rebuilds the shown list from mRenewThumbImageArr_ALL_BACKUP: "ALL" copies every entry, and
     * any other value is parsed as a long and matched against BucketImageId. Check flags are
     * cleared first and then set again from mPhotoSelectArr, so the marks follow the persistent
     * selection rather than old flag values. A bucket id that is not numeric makes Long.parseLong
     * throw.
     */
    private void setBucketImage_SUB(String aBucket_Id) {

        selectImageCount = 0;
        upload_count_txt.setText("");

        // The shown list holds the same objects as the backup, so this reset also clears the flags
        // of whatever is currently displayed.
        for(int i = 0; i < mAct.mRenewThumbImageArr_ALL_BACKUP.size(); i++) {
            mAct.mRenewThumbImageArr_ALL_BACKUP.get(i).Check = 0;
        }

        if(AlbumUtil.nvl(aBucket_Id).equals("ALL")) {
            mAct.mRenewThumbImageArr.clear();
            mAct.mRenewThumbImageArr.addAll(mAct.mRenewThumbImageArr_ALL_BACKUP);
        } else {
            mAct.mRenewThumbImageArr.clear();
            for(int i = 0; i < mAct.mRenewThumbImageArr_ALL_BACKUP.size(); i++) {
                // For example, with aBucket_Id "123", only entries whose BucketImageId equals 123L
                // are kept.
                if(mAct.mRenewThumbImageArr_ALL_BACKUP.get(i).BucketImageId == Long.parseLong(aBucket_Id)) {
                    mAct.mRenewThumbImageArr.add(mAct.mRenewThumbImageArr_ALL_BACKUP.get(i));
                }
            }
        }

        //이전에 선택한사진 선택색상 반영
        for(int i = 0; i < mAct.mRenewThumbImageArr.size(); i++) {
            for (int j = 0; j < mAct.mPhotoSelectArr.size(); j++) {
                if (AlbumUtil.nvl(mAct.mRenewThumbImageArr.get(i).ImageId).equals(mAct.mPhotoSelectArr.get(j))) {
                    mAct.mRenewThumbImageArr.get(i).Check = 1;
                    break;
                }
            }
        }

        // The count comes from the shared upload list, not from this bucket, so picks made in
        // other buckets are still counted.
        selectImageCount = mAct.mUploadImageArr.size();
        if(selectImageCount == 0) {
            upload_count_txt.setText("");
        } else {
            upload_count_txt.setText(""+selectImageCount);
        }

        mAdapter.notifyDataSetChanged();

        // The scroll reset runs 10 ms later on the main looper, after the grid has handled the
        // data change, so it applies to the new list.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gridView.setSelection(0);
            }
        }, 10);

    }

    /**
     * Undoes the picks made in this visit: each ID in mTmpPhotoSelectArr is removed from
     * mUploadImageArr and mPhotoSelectArr, and its Check flag in the shown list is cleared. Items
     * chosen in earlier visits are kept. Removal goes through the iterator, which lets every
     * matching entry be dropped during the scan without a ConcurrentModificationException.
     */
    public void setSelectCancel_RENEW() {

        try {
            for (int i = 0; i < mTmpPhotoSelectArr.size(); i++) {
                for (Iterator<ImageData> iterator = mAct.mUploadImageArr.iterator(); iterator.hasNext(); ) {
                    ImageData value = iterator.next();
                    if (value.ImageId.equals(mTmpPhotoSelectArr.get(i))) {
                        iterator.remove();
                    }
                }

            }
            for(int i = 0; i < mTmpPhotoSelectArr.size(); i++) {
                for (Iterator<String> iterator = mAct.mPhotoSelectArr.iterator(); iterator.hasNext(); ) {
                    String value = iterator.next();
                    if (value.equals(mTmpPhotoSelectArr.get(i))) {
                        iterator.remove();
                    }
                }
            }

            //임시 선택한 사진의 선택색상 해제
            for(int i = 0; i < mTmpPhotoSelectArr.size(); i++) {
                for (int j = 0; j < mAct.mRenewThumbImageArr.size(); j++) {
                    if (mAct.mRenewThumbImageArr.get(j).ImageId.equals(mTmpPhotoSelectArr.get(i))) {
                        mAct.mRenewThumbImageArr.get(j).Check = 0;
                    }
                }
            }
        } catch (Exception e) {}

        for(int i = 0; i < mTmpPhotoSelectArr.size(); i++) {
            for (int j = 0; j < mAct.mPhotoSelectArr.size(); j++) {
                if (mTmpPhotoSelectArr.get(i).equals(mAct.mPhotoSelectArr.get(j))) {

                }
            }
        }
    }

    /**
     * Wires the four controls; it must run after onCreateView has looked up the views, or the
     * listeners would be set on null references.
     */
    private void setOnClickEvent() {

        close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAct != null) {
                    setSelectCancel_RENEW();
                }
                // Close rolls back this visit's picks before popping the back stack, while the
                // upload button below pops without rolling back, so those picks remain in the
                // activity's lists.
                getFragmentManager().popBackStack();
            }
        });

        album_select_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAct != null) {
                    mAct.goBucketFragment();
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAct != null) {
                    // The toggle direction is decided by the item's Check flag, not by the image
                    // view's current background.
                    String strImageId = mAct.mRenewThumbImageArr.get(position).ImageId;
                    ImageView select_img = view.findViewById(R.id.select_img);
                    int check = 0;
                    if (mAct.mRenewThumbImageArr.get(position).Check == 0) {

                        // The limit counts every pick, including those from earlier visits: with a
                        // maximum of 5 and 5 entries already in mUploadImageArr, the sixth tap
                        // shows the toast and returns without changing anything.
                        if (mAct.mUploadImageArr.size() >= mPhotoUploadTargetCount) {
                            String msg = String.format("첨부파일 개수(%d개) 를 초과하여 사진을 선택할 수 없습니다.", nSelectMaxCount);
                            try {
                                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                            }
                            return;

                        }

                        // The tapped item is recorded in three places: the full ImageData for
                        // upload, its ID in the persistent selection, and its ID in this visit's
                        // list used for rollback.
                        check = 1;
                        select_img.setBackgroundResource(R.drawable.img07ov);
                        selectImageCount++;
                        mAct.mUploadImageArr.add(mAct.mRenewThumbImageArr.get(position));
                        mAct.mPhotoSelectArr.add(mAct.mRenewThumbImageArr.get(position).ImageId);
                        mTmpPhotoSelectArr.add(mAct.mRenewThumbImageArr.get(position).ImageId);
                    } else {
                        select_img.setBackgroundResource(R.drawable.img07);

                        // Removes every entry with this ID, so duplicates do not leave a stale
                        // copy behind.
                        try {
                            for (Iterator<ImageData> iterator = mAct.mUploadImageArr.iterator(); iterator.hasNext(); ) {
                                ImageData value = iterator.next();
                                if (value.ImageId.equals(strImageId)) {
                                    iterator.remove();
                                }
                            }

                        } catch (Exception e) {
                        }

                        selectImageCount--;
                        try {
                            for (Iterator<String> iterator = mAct.mPhotoSelectArr.iterator(); iterator.hasNext(); ) {
                                String value = iterator.next();
                                if (value.equals(strImageId)) {
                                    iterator.remove();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    // The flag is written once for both branches; a refused pick returned earlier
                    // and leaves the flag unchanged.
                    mAct.mRenewThumbImageArr.get(position).Check = check;

                    if (selectImageCount == 0) {
                        upload_count_txt.setText("");
                    } else {
                        upload_count_txt.setText(""+selectImageCount);
                    }
                }
            }
        });

        // Upload
        upload_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising the flag stops the background loop from creating further thumbnail files
                // once the picker is left.
                thumbImageStop = true;
                getFragmentManager().popBackStack();
            }
        });

    }

    /**
     * Bound to the main looper, so messages and posts from the IO thread run on the UI thread;
     * messages are ignored once the activity is gone or finishing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if(getActivity() != null && !getActivity().isFinishing()) {
                switch (msg.what) {
                    case LISTVIEW_RELOAD:
                        // The count is recomputed from mUploadImageArr so the label matches the
                        // shared list after loading, even when selections were made before this
                        // fragment existed.
                        if (mAct != null) selectImageCount = mAct.mUploadImageArr.size();
                        if (selectImageCount == 0) {
                            upload_count_txt.setText("");
                        } else {
                            upload_count_txt.setText("" + selectImageCount);
                        }
                        mAdapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    };

    public static final int LISTVIEW_RELOAD = 111;

    /**
     * Starts loading as soon as it is constructed: RxTask runs the query, merge and thumbnail
     * generation on the IO scheduler and disposes its subscription when the result arrives on the
     * main thread.
     */
    public class MediaAsync {
        Disposable task;
        private Context mContext;
        private ArrayList<String> createThumbImageArr = new ArrayList<>();

        public MediaAsync(Context context) {
            this.mContext = context;
            RxTask();
        }

        private void RxTask() {
            task = Observable.fromCallable(() -> {
                try {
                    getThumbImage();

                    // The dialog closes once the merged list is delivered, before thumbnail files
                    // are generated, so the grid becomes usable while those files are still being
                    // created.
                    if (mProgressDialog != null) mProgressDialog.dismiss();
                    if(createThumbImageArr.size() != 0) {

                        // k counts processed paths, and a reload message is sent every 30 paths
                        // and after the last one; for example, 65 paths produce reloads at 30, 60
                        // and 65.
                        int k = 0;
                        for (int i = 0; i < createThumbImageArr.size(); i++) {
                            if(!thumbImageStop) setThumbNailImage(mContext, createThumbImageArr.get(i), 1);
                            k++;
                            if(k % 30 == 0 || k == createThumbImageArr.size()) {
                                Message msg = mHandler.obtainMessage();
                                msg.what = LISTVIEW_RELOAD;
                                mHandler.sendMessage(msg);
                            }
                        }
                    } else {
                        // With no thumbnails to create, one reload still goes out so the grid
                        // shows the list that was just published.
                        Message msg = mHandler.obtainMessage();
                        msg.what = LISTVIEW_RELOAD;
                        mHandler.sendMessage(msg);
                    }
                    // Returns 0 on success and -1 on an exception; the subscriber ignores the
                    // value and only disposes the task.
                    return 0;
                } catch (Exception e) {return -1;}
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(conversation -> task.dispose());
        }

        protected void onProgressUpdate(Integer... progress) {}

        /**
         * Queries every image, newest first, together with the system thumbnails, and skips images
         * whose width or height is null. Each thumbnail whose IMAGE_ID matches an image becomes a
         * Kind 1 entry that displays the thumbnail path but copies its metadata and OriImagePath
         * from the image, and the image itself is marked Kind 1. Images left at Kind 0 join the
         * list with their own path and are queued for thumbnail creation.
         */
        private void getThumbImage() {

            final String[] thumbColumn = new String[] {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
            String Query = "";
            Cursor sourceCursor = getActivity().getContentResolver().query(sourceUri, new String[] { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA , MediaStore.Images.ImageColumns.DISPLAY_NAME
                    , MediaStore.Images.ImageColumns.ORIENTATION, MediaStore.Images.Media.WIDTH , MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.BUCKET_ID
                    , MediaStore.Images.Media.BUCKET_DISPLAY_NAME , MediaStore.Images.Media.DATE_ADDED }, "", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            Cursor thumbCursor = getActivity().getContentResolver().query(thumbUri, thumbColumn, Query, null, MediaStore.Images.Thumbnails.IMAGE_ID+ " DESC");

            ArrayList<ImageData> imageArr = new ArrayList<>();
            ArrayList<ImageData> thumbImageArr = new ArrayList<>();

            while(sourceCursor.moveToNext()) {

                if(sourceCursor.getString(sourceCursor.getColumnIndex(MediaStore.Images.Media.WIDTH)) == null || sourceCursor.getString(sourceCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)) == null) {
                    continue;
                }

                ImageData sourceData = new ImageData();
                sourceData.ImageId = sourceCursor.getString(sourceCursor.getColumnIndex(MediaStore.Images.Media._ID));
                sourceData.Kind = 0;
                sourceData.ImageName = sourceCursor.getString(sourceCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                sourceData.ImagePath = sourceCursor.getString(sourceCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                sourceData.Orientation = sourceCursor.getString(sourceCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                sourceData.Width = sourceCursor.getString(sourceCursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                sourceData.Height = sourceCursor.getString(sourceCursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                sourceData.BucketImageName = sourceCursor.getString(sourceCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                sourceData.BucketImageId = sourceCursor.getLong(sourceCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                sourceData.OriImage = "Y";
                sourceData.OriImagePath = sourceCursor.getString(sourceCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                sourceData.OriImageDate = sourceCursor.getLong(sourceCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));

                imageArr.add(sourceData);
            }

            while(thumbCursor.moveToNext()) {
                ImageData thumbData = new ImageData();
                thumbData.ImageId = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                thumbData.Kind = 1; // thumb
                thumbData.ImageName = "";
                thumbData.ImagePath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                thumbData.Orientation = "";
                thumbData.OriImage = "N";
                thumbData.Width = "";
                thumbData.Height = "";

                // Linear search over all images for each thumbnail row; a thumbnail with no
                // matching image is dropped.
                for(int j = 0; j < imageArr.size(); j++) {
                    if(imageArr.get(j).ImageId.equals(thumbData.ImageId)) {
                        imageArr.get(j).Kind = 1;
                        thumbData.ImageName = imageArr.get(j).ImageName;
                        thumbData.Orientation = imageArr.get(j).Orientation;
                        thumbData.Width = imageArr.get(j).Width;
                        thumbData.Height = imageArr.get(j).Height;
                        thumbData.BucketImageName = imageArr.get(j).BucketImageName;
                        thumbData.BucketImageId = imageArr.get(j).BucketImageId;
                        thumbData.OriImagePath = imageArr.get(j).ImagePath;
                        thumbData.OriImageDate = imageArr.get(j).OriImageDate;

                        thumbImageArr.add(thumbData);
                        break;
                    }
                }
            }


            sourceCursor.close();
            thumbCursor.close();

            // Kind 0 here means no system thumbnail matched the image, so its original path is
            // shown until setThumbNailImage replaces it.
            for(int l = 0; l < imageArr.size(); l++) {
                if(imageArr.get(l).Kind == 0) {
                    thumbImageArr.add(imageArr.get(l));
                    createThumbImageArr.add(imageArr.get(l).ImagePath);
                }
            }

            // The latch makes the IO thread wait until the main thread has published the list,
            // because setThumbNailImage later searches mRenewThumbImageArr and needs it filled;
            // the countDown in finally releases the wait even if publishing throws.
            final CountDownLatch latch = new CountDownLatch(1);
            mHandler.post(() -> {
                try {
                    if (mAct != null) {
                        mAct.mRenewThumbImageArr.addAll(thumbImageArr);
                        // Sorting by OriImageDate, newest first, interleaves the thumbnail entries
                        // and the raw-image entries into a single date order.
                        Collections.sort(mAct.mRenewThumbImageArr, new NoDescCompare());

                        mPhotoSelectCount = mAct.mPhotoSelectArr.size();

                        for(int k = 0; k < mAct.mRenewThumbImageArr.size(); k++) {
                            for(int i = 0; i <mAct.mPhotoSelectArr.size(); i++) {
                                if(AlbumUtil.nvl(mAct.mRenewThumbImageArr.get(k).ImageId).equals(mAct.mPhotoSelectArr.get(i))) {
                                    mAct.mRenewThumbImageArr.get(k).Check = 1;
                                    break;
                                }
                            }
                        }
                        // The backup receives the full sorted list, which setBucketImage_SUB later
                        // filters when a bucket is chosen.
                        mAct.mRenewThumbImageArr_ALL_BACKUP.addAll(mAct.mRenewThumbImageArr);
                    }
                } finally {
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so code later on this thread can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }


        }

        /**
         * Flag 0 looks up a video and flag 1 an image by its _data path, fetches the MINI_KIND
         * thumbnail, saves it as "<id>.jpg" in the GALLERY_THUMBNAIL directory and points the
         * matching list entry's ImagePath at that file. When no row matches the path, the method
         * closes the cursor and returns without saving anything.
         */
        public void setThumbNailImage(Context context, String path, int flag) {
            Cursor cr = null;
            if(flag == 0) {
                String[] arrProjection = {MediaStore.Video.Media._ID, MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.Media.DATA};
                cr = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrProjection, "_data=?", new String[] {path}, null);
            } else if(flag == 1) {
                String[] arrProjection = {
                        MediaStore.Images.ImageColumns._ID
                        , MediaStore.Images.ImageColumns.DISPLAY_NAME
                        , MediaStore.Images.ImageColumns.DATA
                };
                cr = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrProjection, "_data=?", new String[] {path}, null);
            }

            cr.moveToFirst();
            if(cr.getCount() == 0) {
                cr.close();
                return;
            }

            Bitmap bitmapThumb = null;
            long ImageId = 0;
            if(flag == 0) {
                ImageId = cr.getLong(cr.getColumnIndex(MediaStore.Video.Media._ID));
                bitmapThumb = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), ImageId, MediaStore.Video.Thumbnails.MINI_KIND, null);
            } else if(flag == 1) {
                ImageId = cr.getLong(cr.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                bitmapThumb = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), ImageId, MediaStore.Images.Thumbnails.MINI_KIND, null);
            }

            // For example, image id 42 is saved as "/42.jpg" inside the GALLERY_THUMBNAIL
            // directory.
            Util.SaveBitmapToFileThumb(bitmapThumb, StaticObj.setAppDataPath("GALLERY_THUMBNAIL", context), "/" + ImageId + ".jpg");
            // Only the first entry with the same ID is updated; the grid shows the new path after
            // the next LISTVIEW_RELOAD.
            for(int j = 0; j < mAct.mRenewThumbImageArr.size(); j++) {
                if(String.valueOf(ImageId).equals(mAct.mRenewThumbImageArr.get(j).ImageId)) {
                    mAct.mRenewThumbImageArr.get(j).ImagePath = StaticObj.setAppDataPath("GALLERY_THUMBNAIL", context) +"/" + ImageId + ".jpg";
                    break;
                }
            }
            cr.close();
        }
    }

    /**
     * Orders entries by OriImageDate, newest first, and equal dates compare as 0, which
     * Collections.sort keeps in their existing order. Comparing with < and > instead of returning
     * a difference keeps the result correct for every pair of long values.
     */
    static class NoDescCompare implements Comparator<ImageData> {

        @Override
        public int compare(ImageData o1, ImageData o2) {
            if(o1.OriImageDate > o2.OriImageDate) {
                return -1;
            } else if(o1.OriImageDate < o2.OriImageDate) {
                return 1;
            } else {
                return 0;
            }
        }
    }

}
