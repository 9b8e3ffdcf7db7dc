/*
 * Lets the user pick an image folder (bucket) from the device's MediaStore and hands the choice
 * back to the caller as an activity result. onCreate checks permissions first. Only when all are
 * granted does it set the layout, call getBucketInfo to fill mBucketArr, and give that same list
 * to a BucketAdapter. getBucketInfo builds one "전체" entry plus one entry per bucket, each with an
 * image count and a cover path, using a MediaStore thumbnail in place of the original file when
 * one exists. Tapping a row either opens the category popup for the app's own album or returns a
 * "bucketId" extra and finishes.
 */
package com.galrevan.exmanuser.album.album;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.album.data.BucketImageData;
import com.galrevan.exmanuser.album.util.AlbumUtil;
import com.galrevan.permission.WellPermission;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;

public class BucketActivity extends Activity{

    /**
     * Rows shown in the list: the "전체" entry comes first when any image qualifies, then buckets in
     * the order of their newest image. The adapter receives this same list object, so it must be
     * filled before the adapter is built.
     */
    private ArrayList<BucketImageData> mBucketArr = new ArrayList<BucketImageData>();
    // 리스트뷰, 팝업
    private BucketAdapter mAdapter;
    private ListView listview;
    /**
     * Kept as a field so the title close control and the list click inside the popup can dismiss
     * the dialog they belong to.
     */
    private AlertDialog mCallDialog;
    private View close_view;
    /**
     * Source for the category popup; each item's CategoryAllId decides which result extras are
     * sent when it is tapped.
     */
    private ArrayList<CategoryData> mCategoryArr = new ArrayList<CategoryData>();
    // 디바이스 값(uri)
    private final Uri sourceUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; //이미지 저장소 Uri 얻기
    private final Uri thumbUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI; // 썸네일 이미지 저장소 Uri

    private final String TYPE = "B"; // Bucket Activity

    // 생성
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without every permission the layout is never set and nothing else in onCreate runs; only
        // the permission request is made.
        if(!WellPermission.checkAllPermission(this.getApplicationContext())) {
            WellPermission.requestAllPermission(this, false, true);
        } else {

            setContentView(R.layout.bucket_activity);
            // Bucket Image, Count 값 가져오기
            getBucketInfo();

            // 리스트 적용
            listview = (ListView) findViewById(R.id.listview);
            close_view = findViewById(R.id.close_view);
            // mBucketArr is already filled by getBucketInfo at this point, because the adapter
            // keeps a reference to the list and is never told that it changed.
            mAdapter = new BucketAdapter(BucketActivity.this, R.layout.bucket_list_item, mBucketArr);
            listview.setAdapter(mAdapter);

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    String BucketId;
                    // Rows are matched by display name: a bucket named as the app name followed by
                    // " 앨범" opens the category popup instead of returning directly. arg2 is the
                    // tapped position, which indexes mBucketArr because the adapter shows that
                    // list in order.
                    if(AlbumUtil.nvl(mBucketArr.get(arg2).BucketImageName).equals(getString(R.string.app_name) + " 앨범")) {
                        showCategoryPop();   // 앱 앨범이면
                    }else {
                        // Id 0 is given only to the "전체" entry, so it is sent as "ALL". Any other
                        // bucket id is sent as its decimal string, for example 42 becomes "42".
                        if (mBucketArr.get(arg2).BucketImageId == 0) {
                            BucketId = "ALL";
                        } else
                            BucketId = Long.toString(mBucketArr.get(arg2).BucketImageId);

                        Intent intent = new Intent();
                        intent.putExtra("bucketId", BucketId);
                        intent.putExtra("kidsAll", "N"); // 키즈 전체 부리하위함
                        // kidsAll is "N" on this path; only the category popup can send "Y".
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            });

            close_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    // 함수: Bucket별 Gallery 이미지 수 가져오기
    private void getBucketInfo() {
        // Counting takes three steps: collect every image's bucket id, dedupe the ids, then count
        // matches in a nested loop that costs buckets × images comparisons. allImageId and
        // allImagePath carry the "전체" cover from the image scan to the thumbnail scan.
        int i, j, k;
        boolean firstCheck = true;
        String allImagePath ="";
        String allImageId = "";

        // Thumbnail rows are read only after the images are grouped, and they are matched to cover
        // images by IMAGE_ID.
        Cursor thumCursor = getContentResolver().query(thumbUri, new String[]{
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA
        }, "", null, MediaStore.Images.Thumbnails.IMAGE_ID + " DESC");

        // Only bucket ids are read from this query, so its ordering by name has no effect on the
        // counts.
        Cursor albumCursor = getContentResolver().query(sourceUri, new String[]{
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
        }, "", null, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " DESC");

        ArrayList<BucketImageData> dataArr = new ArrayList<BucketImageData>(); // 이미지 갯수를 위한 장소
        ArrayList<BucketImageData> bucketArr = new ArrayList<BucketImageData>(); // 중복 제거한 BucketId 저장소
        ArrayList<Long> listData = new ArrayList<Long>(); // 이미지 갯수 받을 데이터(중복제거 안함) - 임시장소


        // 1. 중복이 있는 BucketId List 만들기
        while(albumCursor.moveToNext()) {
            listData.add(albumCursor.getLong(albumCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)));   // 이미지 목록 넣기
            BucketImageData bucketImageData = new BucketImageData();
            // Bucket 이미지 Data 리스트 만들기
            bucketImageData.BucketImageId = albumCursor.getLong(albumCursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
            dataArr.add(bucketImageData);
        }
        albumCursor.close();
        // 2. 중복 제거할 (다른 List 객체에 복사)
        HashSet hs = new HashSet(listData);
        ArrayList<Long> albumUniq = new ArrayList<Long>(hs);

        // 3. 유니크한 Bucket 갯수만큼 for문 돌리기
        for(i = 0; i < albumUniq.size(); i++) {
            BucketImageData bucketImageData = new BucketImageData();
            bucketImageData.BucketImageId = albumUniq.get(i);
            bucketImageData.ImageCount = 0;
            // Kind 0 means the bucket has not been added to mBucketArr yet. The image scan sets it
            // to 1 the first time the bucket appears, so each bucket is added once.
            bucketImageData.Kind = 0;
            bucketArr.add(bucketImageData);
        }

        // 4. Bucket이 동일하면 갯수 카운트
        for(j = 0; j < bucketArr.size(); j++) {
            for (k = 0; k < dataArr.size(); k++) {
                // Example: bucket ids 5, 5, 7 from the first cursor give bucket 5 a count of 2 and
                // bucket 7 a count of 1.
                if(bucketArr.get(j).BucketImageId == dataArr.get(k).BucketImageId) {
                    bucketArr.get(j).ImageCount++;
                }
            }
        }

        // 5. BucketImageId, Name 값 세팅
        Cursor albumCursor2 = getContentResolver().query(sourceUri, new String[]{
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.ORIENTATION,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED
        }, "", null, MediaStore.Images.Media.DATE_ADDED + " DESC");

        // 리스트 데이터 넣기
        int imageCount = albumCursor2.getCount();

        // Rows come newest first by DATE_ADDED, so the first qualifying row becomes the "전체" cover
        // and the first row seen for each bucket becomes that bucket's cover. imageCount is taken
        // from the cursor before any filtering, so it also counts rows skipped here.
        while(albumCursor2.moveToNext()) {
            // Rows with a null width or height are skipped entirely. They neither become covers
            // nor add a bucket, so a bucket whose images all lack dimensions never appears in the
            // list.
            if(!(albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.Media.WIDTH)) == null || albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.Media.HEIGHT)) == null )){
                // firstCheck creates the "전체" entry once, from the newest image that has
                // dimensions. It gets id 0 and Kind 100 so later loops can tell it apart from real
                // buckets; its count is filled in at the end.
                if(firstCheck) {
                    BucketImageData bucketImageData = new BucketImageData();
                    bucketImageData.BucketImageName = "전체";
                    bucketImageData.BucketImageId = 0;
                    bucketImageData.ImageCount = 0;
                    bucketImageData.ImageId = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    bucketImageData.Kind = 100;

                    bucketImageData.ImageName = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                    bucketImageData.ImagePath = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    bucketImageData.Orientation = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                    bucketImageData.Width = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    bucketImageData.Height = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    bucketImageData.OriImage = "Y";
                    bucketImageData.Date = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    // Saved so the thumbnail pass can recognise this image's thumbnail through the
                    // bucket entry built from this same row below.
                    allImageId = bucketImageData.ImageId;
                    mBucketArr.add(bucketImageData);
                    firstCheck = false;
                }

                long bucketId = albumCursor2.getLong(albumCursor2.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                boolean bucketCheck = false;
                int cnt = 0;

                // Finds the bucket only if it has not been added yet. Example: for bucket 7 with
                // images dated 3, 2, 1 (newest first), only the row dated 3 sets bucketCheck;
                // later rows for bucket 7 fail the Kind == 0 test.
                for(k = 0; k < bucketArr.size(); k++) {
                    if(bucketArr.get(k).Kind == 0 && bucketArr.get(k).BucketImageId == bucketId) {
                        bucketCheck = true;
                        cnt = bucketArr.get(k).ImageCount;
                        bucketArr.get(k).Kind = 1;
                        break;
                    }
                }

                if(bucketCheck) {
                    BucketImageData bucketImageData = new BucketImageData();
                    bucketImageData.BucketImageName = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                    bucketImageData.BucketImageId = bucketId;
                    // This count comes from the first cursor, so it includes the bucket's images
                    // whose width or height is null.
                    bucketImageData.ImageCount = cnt;
                    bucketImageData.ImageId = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    bucketImageData.Kind = 0;

                    bucketImageData.ImageName = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                    bucketImageData.ImagePath = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    bucketImageData.Orientation = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
                    bucketImageData.Width = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    bucketImageData.Height = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    // "Y" marks ImagePath as the original file. The thumbnail pass switches it to
                    // "N" when it swaps in a thumbnail path, and BucketAdapter loads the two cases
                    // differently.
                    bucketImageData.OriImage = "Y";
                    bucketImageData.Date = albumCursor2.getString(albumCursor2.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    mBucketArr.add(bucketImageData);

                }
            }
        }

        albumCursor2.close();

        int size = 0;
        // For each thumbnail row, the first bucket entry whose cover ImageId equals the
        // thumbnail's IMAGE_ID takes the thumbnail path. The Kind 100 entry is skipped here, but
        // the newest image also covers its own bucket, so the match on that bucket entry is what
        // fills allImagePath.
        while (thumCursor.moveToNext()) {
            for(size = 0; size < mBucketArr.size(); size++){
                String thumId = thumCursor.getString(thumCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));

                if(mBucketArr.get(size).Kind != 100 && AlbumUtil.nvl(mBucketArr.get(size).ImageId).equals(thumId)) {
                    mBucketArr.get(size).ImagePath = thumCursor.getString(thumCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                    mBucketArr.get(size).OriImage = "N";
                    if(AlbumUtil.nvl(allImageId).equals(thumId))
                        allImagePath = mBucketArr.get(size).ImagePath;
                    break;
                }
            }

        }

        thumCursor.close();

        // Finishes the "전체" entry. Its count becomes the total number of image rows, and its cover
        // switches to the thumbnail only when one was found; otherwise it keeps the original file
        // with OriImage "Y".
        for(size = 0; size < mBucketArr.size(); size++){
             if(mBucketArr.get(size).Kind == 100) {
                 mBucketArr.get(size).ImageCount = imageCount;
                 if(!AlbumUtil.nvl(allImagePath).equals("")) {
                     mBucketArr.get(size).ImagePath = allImagePath;
                     mBucketArr.get(size).OriImage = "N";
                 }
                 break;
             }
        }

    }

    /**
     * Builds and shows a dialog that lists mCategoryArr under a custom title with a close control.
     * Picking an item sets the result and finishes the activity, which makes the popup the second
     * way out of this screen besides a bucket row.
     */
    public void showCategoryPop() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View titleView = inflater.inflate(R.layout.alert_title_layout, null);

        TextView titleText = (TextView) titleView.findViewById(R.id.title_text);
        View closeText = titleView.findViewById(R.id.close_text);

        titleText.setText("카테고리");
        closeText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mCallDialog.dismiss();
            }
        });

        // The resource id 0 is not used for rows, since CategoryListAdapter inflates its own
        // layout.
        CategoryListAdapter categoryListAdapter = new CategoryListAdapter(this, 0, mCategoryArr);

        ListView listView = new ListView(this);

        listView.setAdapter(categoryListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent();

                // When AlbumUtil.nvl(CategoryAllId) is empty, the numeric CategoryId is sent as a
                // string with kidsAll "N", for example 12 becomes "12". Otherwise CategoryAllId
                // itself is sent with kidsAll "Y".
                if(AlbumUtil.nvl(mCategoryArr.get(arg2).CategoryAllId).equals("")) {
                    intent.putExtra("bucketId", Long.toString(mCategoryArr.get(arg2).CategoryId));
                    intent.putExtra("kidsAll", "N"); // 키즈 전체 부리하위함
                }else {
                    intent.putExtra("bucketId", mCategoryArr.get(arg2).CategoryAllId);
                    intent.putExtra("kidsAll", "Y"); // 키즈 전체 부리하위함

                }
                setResult(RESULT_OK, intent);
                finish();
                mCallDialog.dismiss();
            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(titleView).setView(listView);
        // Assigned before show, so the click listeners above, which run later, can find the dialog
        // to dismiss.
        mCallDialog = builder.create();
        mCallDialog.show();

        try {
            // The title divider is looked up by its platform resource name after show, when the
            // dialog's views exist. getIdentifier returns 0 when no such id exists, and any
            // exception from a missing divider is caught, so only the colour change is lost.
            int dividerId = mCallDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = mCallDialog.findViewById(dividerId);
            divider.setBackgroundColor(Color.parseColor("#279BD8"));
        } catch (Exception e) {

        }
    }


    /**
     * Orders buckets by BucketImageId from largest to smallest, so 9 comes before 4; equal ids
     * compare as 0.
     */
    public static class BucketDESCCompare implements Comparator<BucketImageData> {
        @Override
        public int compare(BucketImageData item1, BucketImageData item2) {
            if(item1.BucketImageId > item2.BucketImageId) return -1;
            else if( item1.BucketImageId < item2.BucketImageId) return 1;

            else
                return 0;
        }
    }

    /**
     * Orders categories by CategoryName in String natural order, which is case-sensitive. A null
     * CategoryName on either item throws NullPointerException.
     */
    public static class CategoryAscCompare implements Comparator<CategoryData> {
        @Override
        public int compare(CategoryData item1, CategoryData item2) {

            return item1.CategoryName.compareTo(item2.CategoryName);
        }
    }
}
