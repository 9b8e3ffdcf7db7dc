/*
 * Builds a list of image folders (buckets) from the device's MediaStore on a background thread and
 * shows it in a ListView backed by the hosting RenewalSubActivity's shared mBucketArr. When that
 * list is empty at view creation, onCreateView shows a progress dialog and starts
 * BcuketMediaAsync. Its getBucketInfo queries bucket ids, then images newest first, then
 * thumbnails. It then posts the finished entries to mHandler, which appends them to mBucketArr,
 * refreshes the adapter and dismisses the dialog. Tapping a row stores the chosen bucket id, or
 * "ALL" for the summary row, in the activity's sGalleryBucketId and pops the back stack; the close
 * view only pops it.
 */
package com.galrevan.exmanuser.newalbum;

import android.database.Cursor;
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
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.album.album.BucketAdapter;
import com.galrevan.exmanuser.album.data.BucketImageData;
import com.galrevan.exmanuser.album.util.AlbumUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BucketFragment extends Fragment {

    private View mRoot;
    private ListView listview;
    private BucketAdapter mAdapter;
    private RenewalSubActivity mAct;
    private View close_view;

    /**
     * Message code handled by mHandler; both the success path and the failure path send it, so the
     * dialog is closed either way.
     */
    public static final int LISTVIEW_RELOAD = 111;

    private final Uri sourceUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private final Uri thumbUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;

    private MyProgressDialog mProgressDialog;

    /**
     * setRetainInstance(true) keeps this fragment instance and its fields across configuration
     * changes instead of recreating it.
     */
    public BucketFragment(){
        setRetainInstance(true);
    }

    /**
     * Bound to the main looper so the list and dialog are touched on the UI thread even though
     * getBucketInfo sends from an io thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        //오버라이드 해서 메시지 처리
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Drops the message when the activity is gone or finishing, so no view or dialog work
            // happens after teardown.
            if (getActivity() != null && !getActivity().isFinishing()) {
                switch (msg.what) {
                    case LISTVIEW_RELOAD:
                        // obj is null on the failure path (sendEmptyMessage), which then only
                        // refreshes and dismisses. Appending is enough because loading starts only
                        // while mBucketArr is empty.
                        if (msg.obj != null) mAct.mBucketArr.addAll((ArrayList<BucketImageData>) msg.obj);
                        // The adapter holds the same list instance, so a change notification is
                        // all it needs to show the appended rows.
                        mAdapter.notifyDataSetChanged();
                        try{
                            if(mProgressDialog != null)
                                mProgressDialog.dismiss();
                        }catch(Exception e){}
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // mAct stays null under any other host; then no adapter is built, no loading starts, and a
        // row click only pops the back stack.
        if(getActivity() instanceof RenewalSubActivity) mAct = (RenewalSubActivity)getActivity();

        mRoot = inflater.inflate(R.layout.bucket_fragment, container, false);
        getArguments();

        listview = mRoot.findViewById(R.id.listview);
        close_view = mRoot.findViewById(R.id.close_view);

        // The adapter is given the activity's list itself rather than a copy of it, which is what
        // lets the handler's addAll show up in the ListView.
        if(mAct != null)
            mAdapter  = new BucketAdapter(getActivity(),R.layout.bucket_list_item, mAct.mBucketArr);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mAct != null){
                    // Id 0 belongs only to the summary entry built in getBucketInfo, so choosing
                    // it maps to "ALL"; other rows store their numeric bucket id as text.
                    if(mAct.mBucketArr.get(position).BucketImageId == 0)
                        mAct.sGalleryBucketId = "ALL";
                    else
                        mAct.sGalleryBucketId = Long.toString(mAct.mBucketArr.get(position).BucketImageId);
                }
                getFragmentManager().popBackStack();
            }
        });

        // Loading happens only once per activity list: if the view is created again with
        // mBucketArr already filled, the existing entries are reused.
        if(mAct != null && mAct.mBucketArr.size() == 0){
            mProgressDialog = com.galrevan.exmanuser.MyProgressDialog.show(getActivity(), "", "", true, true, null);
            // The constructor starts the work itself, so the instance does not need to be kept.
            new BcuketMediaAsync();
        }

        setOnClickEvent();

        return mRoot;
    }

    private void setOnClickEvent(){
        close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
    }

    public class BcuketMediaAsync{
        /**
         * Disposed from the main-thread result callback once the callable has delivered its value.
         */
        Disposable task;


        public BcuketMediaAsync(){
            RxTask();
        }

        private void RxTask(){
            // Any exception yields -1 and still sends the reload message, which closes the dialog.
            // The result value is not used otherwise.
            task = Observable.fromCallable(() -> {
                try{
                    getBucketInfo();
                    // On success the reload message has already been sent from inside
                    // getBucketInfo.
                    return 0;
                }catch (Exception e){
                    mHandler.sendEmptyMessage(LISTVIEW_RELOAD);
                    return -1;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // The single result has arrived, so the subscription is released.
                        task.dispose();
                    });
        }

        /**
         * Runs on the io thread. The three queries must run in this order: bucket counts feed the
         * image pass, and the image pass's entries are what the thumbnail pass updates.
         */
        private void getBucketInfo(){
            // The sort order here does not matter, because the ids pass through a HashSet below;
            // this cursor only supplies one bucket id per image row.
            Cursor buktetCursor = getActivity().getContentResolver().query(sourceUri, new String[]{MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, "", null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " DESC");

            // mTotalbuketArr and mbuketIdArr get one element per image row; mLoadedArr becomes the
            // message payload.
            ArrayList<BucketImageData> mTotalbuketArr = new ArrayList<>();
            ArrayList<BucketImageData> mbuketArr = new ArrayList<>();
            ArrayList<Long> mbuketIdArr = new ArrayList<>();
            ArrayList<BucketImageData> mLoadedArr = new ArrayList<>();

            try {
            while (buktetCursor.moveToNext()){
                mbuketIdArr.add(buktetCursor.getLong(buktetCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));

                BucketImageData mBdata = new BucketImageData();
                mBdata.BucketImageId = buktetCursor.getLong(buktetCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                mTotalbuketArr.add(mBdata);
            }
            } finally { buktetCursor.close(); }
            // The HashSet removes duplicate bucket ids, and its iteration order is arbitrary. The
            // displayed order comes from the image query, not from this list.
            Set<Long> buttetIdHashSet = new HashSet<>(mbuketIdArr);
            ArrayList<Long> mbucketIdArrRehashed = new ArrayList<>(buttetIdHashSet);

            for (int i = 0; i < mbucketIdArrRehashed.size(); i++){
                BucketImageData mBucketImageData = new BucketImageData();
                mBucketImageData.BucketImageId = mbucketIdArrRehashed.get(i);
                mBucketImageData.ImageCount = 0;
                // In mbuketArr, Kind 0 means no entry has been emitted for that bucket yet; the
                // image pass flips it to 1.
                mBucketImageData.Kind = 0;
                mbuketArr.add(mBucketImageData);
            }

            // Counts images per bucket with a nested scan over every row, for example ids [5, 5,
            // 7] give bucket 5 a count of 2 and bucket 7 a count of 1.
            for (int i = 0; i < mbuketArr.size(); i++){
                for(int k = 0; k<mTotalbuketArr.size(); k++){
                    if(mbuketArr.get(i).BucketImageId == mTotalbuketArr.get(k).BucketImageId)
                        mbuketArr.get(i).ImageCount++;
                }
            }
            // Newest first, so the first qualifying row seen for each bucket is its newest image
            // and becomes that bucket's cover entry.
            Cursor imageCursor = getActivity().getContentResolver().query(sourceUri, new String[]{MediaStore.Images.ImageColumns._ID
                    , MediaStore.Images.ImageColumns.DATA
                    , MediaStore.Images.ImageColumns.DISPLAY_NAME
                    , MediaStore.Images.ImageColumns.ORIENTATION
                    , MediaStore.Images.ImageColumns.WIDTH
                    , MediaStore.Images.ImageColumns.HEIGHT
                    , MediaStore.Images.ImageColumns.BUCKET_ID
                    , MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
                    , MediaStore.Images.ImageColumns.DATE_ADDED}, "", null, MediaStore.Images.Media.DATE_ADDED + " DESC");

            // The raw row count, which includes rows skipped below for a null width or height; it
            // becomes the summary entry's ImageCount.
            int TotalCount = imageCursor.getCount();
            boolean bFirst = false;
            String sTotalId = "";
            long lBucketID = 0;
            boolean isExist = false;
            int ibucketCount = 0;
            try {
            while (imageCursor.moveToNext()){
                // Rows whose WIDTH or HEIGHT is null are ignored entirely and produce neither a
                // summary entry nor a bucket entry.
                if(imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)) != null && imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)) != null){
                    // The first qualifying (newest) row creates the summary entry, with id 0 and
                    // Kind 100. sTotalId keeps its image id for the thumbnail pass. The same row
                    // then continues on, so it also becomes its own bucket's cover.
                    if(!bFirst){
                        BucketImageData bitem = new BucketImageData();
                        bitem.BucketImageName = "전체";
                        bitem.BucketImageId = 0;
                        bitem.ImageCount = 0;
                        bitem.ImageId = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        bitem.Kind = 100;
                        bitem.ImageName = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                        bitem.ImagePath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        bitem.Orientation = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                        bitem.Width = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                        bitem.Height = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
                        bitem.OriImage = "Y";
                        bitem.Date = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                        sTotalId = bitem.ImageId;
                        if (mAct != null) mLoadedArr.add(bitem);

                        bFirst = true;
                    }

                    lBucketID = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                    isExist = false; ibucketCount = 0;

                    // Matches only buckets still marked 0. For example, rows newest first in
                    // buckets 7, 5, 7 emit entries for 7 and 5, and the third row finds bucket 7
                    // already marked 1 and adds nothing.
                    for (int k = 0; k < mbuketArr.size(); k++)
                    {
                        if(mbuketArr.get(k).Kind == 0)
                        {
                            if (mbuketArr.get(k).BucketImageId == lBucketID)
                            {
                                ibucketCount = mbuketArr.get(k).ImageCount;
                                mbuketArr.get(k).Kind = 1;
                                isExist = true;
                                break;
                            }
                        }
                    }

                    // Resulting order is the summary entry first, then one entry per bucket
                    // ordered by that bucket's newest image; the item's Kind 0 here just marks an
                    // ordinary bucket row.
                    if(isExist == true)
                    {
                        BucketImageData bita = new BucketImageData();
                        bita.BucketImageName = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                        bita.BucketImageId =  lBucketID;
                        bita.ImageCount = ibucketCount;
                        bita.ImageId = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                        bita.Kind = 0;
                        bita.ImageName = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                        bita.ImagePath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        bita.Orientation = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                        bita.Width = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                        bita.Height = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
                        bita.OriImage = "Y";
                        bita.Date = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                        if(mAct != null) mLoadedArr.add(bita);
                    }
                }
            }


            } finally { imageCursor.close(); }
            String sThumbImage = "";
            // For each thumbnail row, this finds the bucket entry with the same image id and
            // switches its ImagePath to the thumbnail file, with OriImage set to "N".
            Cursor thumbnailsCursor = getActivity().getContentResolver().query(thumbUri, new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA}, "", null, MediaStore.Images.Thumbnails.IMAGE_ID + " DESC");
            try {
            while (thumbnailsCursor.moveToNext())
            {
                if (mAct != null)
                {
                    for (int i = 0; i < mLoadedArr.size(); i++)
                    {
                        String thumb_image_id = thumbnailsCursor.getString(thumbnailsCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                        {
                            // The summary entry is excluded here because it is finished after this
                            // loop.
                            if(mLoadedArr.get(i).Kind != 100 && AlbumUtil.nvl(mLoadedArr.get(i).ImageId).equals(thumb_image_id))
                            {
                                mLoadedArr.get(i).ImagePath = thumbnailsCursor.getString(thumbnailsCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                                mLoadedArr.get(i).OriImage = "N";
                                // The summary image is also its bucket's cover, so that bucket's
                                // thumbnail path is remembered for the summary entry.
                                if (AlbumUtil.nvl(sTotalId).equals(thumb_image_id))
                                    sThumbImage = mLoadedArr.get(i).ImagePath;
                                // Bucket covers are distinct images, so at most one entry can
                                // match a thumbnail row.
                                break;
                            }
                        }
                    }
                }
            }
            } finally { thumbnailsCursor.close(); }
            if (mAct != null) {
                for (int i = 0; i < mLoadedArr.size(); i++) {
                    // There is at most one summary entry, and it gets the raw image count plus the
                    // remembered thumbnail if one was found; otherwise it keeps the original image
                    // path.
                    if (mLoadedArr.get(i).Kind == 100) {
                        mLoadedArr.get(i).ImageCount = TotalCount;
                        if (!AlbumUtil.nvl(sThumbImage).equals("")) {
                            mLoadedArr.get(i).ImagePath = sThumbImage;
                            mLoadedArr.get(i).OriImage = "N";
                        }
                        break;
                    }
                }
            }

            // Final pass: if a file named <ImageId>.jpg exists under the path given for
            // GALLERY_THUMBNAIL, it replaces ImagePath for any entry, summary included. OriImage
            // is left as set earlier.
            for (int i = 0; i<mLoadedArr.size(); i++)
            {
                String strThumbPath = StaticObj.setAppDataPath("GALLERY_THUMBNAIL", getActivity()) + "/" + mLoadedArr.get(i).ImageId + ".jpg";
                File file = new File(strThumbPath);
                boolean exists = file.exists();
                if (exists) mLoadedArr.get(i).ImagePath = strThumbPath;
            }

            // Hand off to the main thread, which adds the entries, refreshes the list and closes
            // the dialog.
            Message msg = mHandler.obtainMessage();
            msg.what = LISTVIEW_RELOAD;
            msg.obj = mLoadedArr;
            // mLoadedArr is not touched by this thread after this point; the main thread copies
            // its elements into mBucketArr.
            mHandler.sendMessage(msg);
        }

        protected void onProgressUpdate(Integer... progress) {
        }
    }
}
