/*
 * Shows one child's whole photo album as a 4-column grid, loading it page by page from the stored
 * procedure dbo.KIDSLOVE_S_ALBUM_ALL_PHOTO_LIST_V2 through HttpClientRequest_RX. onCreate reads
 * the "cust_data" argument and sends the first request. The response reaches mHandler on the main
 * thread, which appends a date marker item and then photo items to photoItems, rebuilds the
 * adapter and restores the last scroll position. Progress and toolbar state are switched through
 * mainHandler and the hosting KidsAlbumDownloadMain. A load button appears at the bottom of the
 * list while the server reports more items, and network errors offer retry dialogs.
 */
package com.galrevan.exmanuser.KidsAlbumDownload;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;

import java.util.ArrayList;
import java.util.HashMap;

public class KidsAlbumAllImageFragment extends Fragment {
    RecyclerView photoListView;
    LinearLayout imageLoadBtn;
    TextView nextImageCountView;
    KidsAlbumAllImageAdapter imageAdapter;
    // 사진 아이템 모음
    ArrayList<KidsAlbumPhotoItem> photoItems = new ArrayList<>();

    // 아동 정보
    private CustInfoItem sCustData;

    // 프로그레스바 표시/해제 메시지
    final static int PROGRESSBAR_SHOW = 11001;
    final static int PROGRESSBAR_DISMISS = 11002;

    /**
     * Sent with each request and then overwritten from outList index 1 of the response, so the
     * server decides which page is asked for next.
     */
    int pageNum = 1;                // 페이징 번호
    String flag = "album";          // 페이지 구분 플래그
    /**
     * Ten-character reg_date prefixes that already have a marker item; it is kept across pages, so
     * a prefix that continues onto the next page gets no second marker.
     */
    ArrayList<String> dateArr = new ArrayList<>();

    Context mContext;
    LinearLayout noPhotolay;

    Handler mainHandler;                //액티비티가 관리하는 핸들러 ( 프로그레스바 표시/해제 )

    // 네트워크 요청 실패 시 다시 시도하기 위한 횟수
    int failCount = 0;

    /**
     * Set in onCreateView only when a context was given; every use below checks it for null first.
     */
    KidsAlbumDownloadMain main;

    /**
     * Remaining item count from outList index 2; the load button can only appear while it is above
     * zero.
     */
    int nextItemCount;

    // 스크롤 상태값
    public Parcelable state = null;

    /**
     * Leaves flag as "album", photoItems empty and mContext, mainHandler and main null, so the
     * null-guarded progress and toolbar calls are skipped.
     */
    public KidsAlbumAllImageFragment() {
        // Required empty public constructor
    }

    /**
     * photoItems is the caller's own list, not a copy, so the items appended here are visible to
     * the caller.
     */
    public KidsAlbumAllImageFragment(ArrayList<KidsAlbumPhotoItem> photoItems, String flag, KidsAlbumDownloadMain mContext, Handler mainHandler) {
        this.flag = flag;
        this.mContext = mContext;
        this.photoItems = photoItems;
        this.mainHandler = mainHandler;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // sCustData must be set before the request on the next line, which reads its group code
        // and child id.
        sCustData = getArguments().getParcelable("cust_data");

        KIDSLOVE_S_ALBUM_ALL_PHOTO_LIST();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.kids_album_all_image_fragment, container, false);
        photoListView = v.findViewById(R.id.all_image_listview);
        imageLoadBtn = v.findViewById(R.id.image_load_btn);
        nextImageCountView = v.findViewById(R.id.next_image_count_text);
        noPhotolay = v.findViewById(R.id.noPhotoDataLayout);
        if(mContext != null){
            // mContext only comes from the second constructor, where its type is
            // KidsAlbumDownloadMain, so this cast holds.
            if((KidsAlbumDownloadMain) mContext != null){
                main = (KidsAlbumDownloadMain) mContext;
            }
        }

        // Progress stays shown until a KIDSLOVE_S_ALBUM_ALL_PHOTO_LIST response sends
        // PROGRESSBAR_DISMISS.
        if(mainHandler != null){
            mainHandler.sendEmptyMessage(PROGRESSBAR_SHOW);
        }

        imageLoadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KIDSLOVE_S_ALBUM_ALL_PHOTO_LIST();
                // Hiding the button right away blocks a second tap until scrolling to the bottom
                // shows it again.
                imageLoadBtn.setVisibility(View.GONE);

                if(main != null){
                    // toobarListenerSet is turned off during the load and back on at the end of
                    // the KIDSLOVE_S_ALBUM_ALL_PHOTO_LIST case.
                    main.toobarListenerSet(false);
                    mainHandler.sendEmptyMessage(PROGRESSBAR_SHOW);
                }
            }
        });

        photoListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(dy < 0){
                    // 스크롤 올릴 때
                    imageLoadBtn.setVisibility(View.GONE);
                }else{
                    // 스크롤 내릴 때
                    if(!recyclerView.canScrollVertically(1) && nextItemCount > 0){
                        // 더 이상 내릴 리스트가 없다.
                        if(imageLoadBtn.getVisibility() == View.GONE){
                            imageLoadBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        return v;
    }

    // 전체사진 리스트 정보 요청
    private void KIDSLOVE_S_ALBUM_ALL_PHOTO_LIST(){
        // Values are positional and must stay in this order: group code, child id, page number, an
        // empty post type, then the page flag.
        ArrayList<String> arr = new ArrayList<>();
        arr.add(sCustData.getGroupCd());                    // 단체코드(필수)
        arr.add(sCustData.getCustId());                     // 아동 아이디(필수)
        arr.add(pageNum + "");    // 페이지 num
        arr.add("");            // 글 종류(선택)
        arr.add(flag);      // 페이지 구분 플래그

        ParamData data = new ParamData();
        data.setSP("dbo.KIDSLOVE_S_ALBUM_ALL_PHOTO_LIST_V2");
        // KIDSLOVE_S_ALBUM_ALL_PHOTO_LIST comes back as msg.what in mHandler. The output count of 3
        // matches outList indices 0 to 2 read there.
        data.setReturnFlag(CommonInfo.KIDSLOVE_S_ALBUM_ALL_PHOTO_LIST);
        data.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        data.setParamArr(arr);
        data.setOutputCount(3);  // 최종 출력 총수
        data.setFieldCount(6);

        // The call returns without waiting; the result reaches mHandler with msg.what set to the
        // return flag or to one of the error codes.
        new HttpClientRequest_RX(mHandler, getActivity(), data);
    }

    /**
     * Bound to the main looper, so the handler can change views directly when a response arrives.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                case CommonInfo.KIDSLOVE_S_ALBUM_ALL_PHOTO_LIST:
                    if(mainHandler != null){
                        mainHandler.sendEmptyMessage(PROGRESSBAR_SHOW);
                    }
                    // 새로 요청하기 전 마지막 스크롤 위치 저장
                    state = photoListView.getLayoutManager().onSaveInstanceState();

                    ArrayList<HashMap<String, String>> photoListArr = new ArrayList<>();
                    ArrayList<String> outList = new ArrayList<>();
                    // msg.obj holds "rowSet", one map per photo row, and "outPutSet", the output
                    // values, for example ["120","3","40"].
                    HashMap<String, ArrayList<?>> date = (HashMap<String, ArrayList<?>>) msg.obj;
                    photoListArr.addAll( (ArrayList<HashMap<String,String>>) date.get("rowSet"));
                    outList.addAll( (ArrayList<String>) date.get("outPutSet"));
                    try {
                        // With that example, pageNum becomes 3, nextItemCount 40 and spSaveCount
                        // 120. If a value fails to parse, the catch leaves that field and every
                        // later one in this block unchanged.
                        pageNum = Integer.parseInt(outList.get(1));
                        nextItemCount = Integer.parseInt(outList.get(2));
                        if(main != null) {
                            main.spSaveCount = Integer.parseInt(outList.get(0));
                            main.setNextImageBtnText(nextItemCount);
                        }
                    }catch (Exception e){}


                    if(photoListArr.size() > 0) {
                        for (int i = 0; i < photoListArr.size(); i++) {
                            // The first ten characters of reg_date are the grouping key; the first
                            // row with a new key adds a marker item before it, carrying only that
                            // key and an empty path and type.
                            if (!dateArr.contains(photoListArr.get(i).get("reg_date").substring(0,10))) {
                                dateArr.add(photoListArr.get(i).get("reg_date").substring(0,10));
                                KidsAlbumPhotoItem p = new KidsAlbumPhotoItem();
                                p.setA_file_path_t("");
                                p.setA_file_type("");
                                p.setReg_date(photoListArr.get(i).get("reg_date").substring(0,10));
                                photoItems.add(p);
                            }

                            KidsAlbumPhotoItem photoItem = new KidsAlbumPhotoItem();
                            // 이미 내려받은 사진만 다운로드 상태로 처리
                            if(!getSaveImagePath(photoListArr.get(i).get("filePath"))){
                                photoItem.setDownloadYN("Y");
                            }

                            photoItem.setA_file_path_t(photoListArr.get(i).get("filePath"));
                            photoItem.setA_file_type(photoListArr.get(i).get("fileType"));
                            photoItem.setA_storage_ver(photoListArr.get(i).get("storageVersion"));
                            photoItem.setReg_date(photoListArr.get(i).get("reg_date").substring(0,10));
                            photoItem.setB_title(photoListArr.get(i).get("b_title"));

                            photoItems.add(photoItem);
                        }
                    }

                    // 사진이 없으면 안내 화면 표시
                    if(photoItems.size() == 0){
                        noPhotolay.setVisibility(View.VISIBLE);
                    }

                    if(main != null){
                        // The adapter gets whatever list main returns, so photoItems no longer
                        // points to the list it was built from.
                        photoItems = main.failNotiSelectSetItem();
                    }

                    imageAdapter = new KidsAlbumAllImageAdapter(getActivity(), photoItems);

                    // Four columns. An item whose view type is 4 takes the whole row, and every
                    // other item takes one cell.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // 뷰 타입 4는 한 줄 전체를 차지
                            return (imageAdapter.getItemViewType(position) == 4) ? 4 : 1;
                        }
                    });

                    photoListView.setLayoutManager(gridLayoutManager);
                    photoListView.setAdapter(imageAdapter);

                    if (state != null) {
                        photoListView.getLayoutManager().onRestoreInstanceState(state);
                    }

                    if(mainHandler != null){
                        mainHandler.sendEmptyMessage(PROGRESSBAR_DISMISS);
                    }

                    if(main != null){
                        // Turns back on the toolbar listener that the load button turned off.
                        main.toobarListenerSet(true);
                    }
                    break;
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // The error is handled after one second. While failCount is below 3, a retry
                    // dialog is shown whose click adds one and resends the request. When failCount
                    // reaches 3, it is reset to 0 and the dialog is shown without a retry
                    // listener.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(failCount < 3){
                                if(main != null) {
                                    main.setFailDialog(true, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            failCount++;
                                            KIDSLOVE_S_ALBUM_ALL_PHOTO_LIST();
                                        }
                                    });
                                }
                            }else{
                                failCount = 0;
                                if(main != null) {
                                    main.setFailDialog(false, null);
                                }
                            }
                        }
                    }, 1000);
                    break;
                // Refreshes the grid from the current photoItems without a new request; an adapter
                // is created only if no response has built one yet.
                case 5034:
                    // 현재 사진 목록으로 리스트 갱신 후 스크롤 위치 복원
                    state = photoListView.getLayoutManager().onSaveInstanceState();

                    if (imageAdapter == null) {
                        imageAdapter = new KidsAlbumAllImageAdapter(getActivity(), photoItems);
                    }
                    imageAdapter.notifyDataSetChanged();
                    photoListView.setAdapter(imageAdapter);

                    if (state != null) {
                        photoListView.getLayoutManager().onRestoreInstanceState(state);
                    }

                    break;
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 내부 디비에 파일 경로가 저장되어 있으면 false 반환
    public boolean getSaveImagePath(String photoPath){
        // Starts as true, meaning "not saved", and becomes false only if a stored row matches.
        boolean result = true;

        // 저장해 놓은 사진 DB를 가져오기 위한 준비
        SQLiteDatabase db = null;

        try {
            // A private database that is created on first use. The table is created if it is
            // missing, so a fresh install reads zero rows and returns true.
            db = mContext.openOrCreateDatabase("save_image_list", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS saveList( index_num INTEGER PRIMARY KEY AUTOINCREMENT, photoPath VARCHAR(100))");
            Cursor c = db.rawQuery("SELECT * FROM saveList", null);

            // Reads every stored row and compares each one with photoPath using equals, so a
            // duplicate entry gives the same result as a single one.
            while(c.moveToNext()){
                if(c.getString(c.getColumnIndex("photoPath")).equals(photoPath)){
                    result = false;
                }
            }
            db.close();
            c.close();
        }catch (Exception e){
            Log.e("yun_log", "get save image path exception = " + e);
            db.close();
        }
        return result;
    }
}
