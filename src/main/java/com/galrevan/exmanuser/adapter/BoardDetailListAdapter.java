/*
 * Binds board posts to a ListView with four row layouts, chosen by whether a post has an admin id
 * and whether it has an attached photo. getItemViewType picks the type. getView inflates that
 * layout once per recycled row and keeps its child views in a ViewHolder stored as the row's tag.
 * Each bind removes body views added earlier, adds a fresh TextView or ImageView to the row's
 * ScalableLayout, and fills name, date, read state and report state from the BoardListItem. Taps
 * are sent as Messages to the Handler given at construction, with the row position in arg1.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.BoardListItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

/**
 * As a BaseAdapter, the ListView calls getCount, getItemViewType and getView on it and hands back
 * recycled rows only between rows of the same view type.
 */
public class BoardDetailListAdapter extends BaseAdapter {
    // Log Cat TAG
    private static final String TAG = "BoardDetailListAdapter";

    // ArrayList 

    private ArrayList<BoardListItem> mBoardDetailListItemArr =  new ArrayList<BoardListItem>();

    // Context

    private Context mContext;
    /**
     * Every tap listener built in getView obtains its Message from this Handler and sends it back,
     * so it must be non-null before any row is tapped.
     */
    private Handler mHandler;


    // Layout Inflater

    private LayoutInflater mInflater;
    /**
     * Padding applied to all four sides of each body TextView or ImageView, set once in the
     * constructor from StaticObj.BOARD_PADDING_SIZE.
     */
    private int nPadding=0;
    /**
     * Shown as the writer name on admin rows whose post has an empty write name.
     */
    private String sGroupName = "";
    /**
     * Image source for photo_image on admin rows; when empty, the k_img01_2 drawable is set
     * instead of loading through Glide.
     */
    private String sGroupPhoto = "";
    /**
     * Compared with each post's write id; when the two are equal the row's etc_view is hidden.
     */
    private String sCustId = "";
    /**
     * The four values must stay 0 to 3, because getViewTypeCount returns 4 and the ListView
     * expects getItemViewType inside that range. ROW_1 and ROW_2 are the text types and ROW_3 and
     * ROW_4 the photo types, which the height check in getView relies on by number.
     */
    private final int VIEW_TYPE_ROW_1 = 0;
    private final int VIEW_TYPE_ROW_2 = 1;
    private final int VIEW_TYPE_ROW_3 = 2;
    private final int VIEW_TYPE_ROW_4 = 3;

    /**
     * The list reference is stored as given, not copied, so later changes the caller makes to that
     * list show up on the next bind. It must not be null, because getCount calls size on it.
     */
    public BoardDetailListAdapter(Context context, ArrayList<BoardListItem>  photoList, Handler handler,
            String sGroupName, String sGroupPhoto, String sCustId) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mBoardDetailListItemArr = photoList;
        this.mHandler = handler;
        this.sGroupName = sGroupName;
        this.sGroupPhoto = sGroupPhoto;
        this.sCustId = sCustId;
        nPadding = StaticObj.BOARD_PADDING_SIZE;
    }


    /**
     * The size of the current list bounds the positions passed to getItem, getItemViewType and
     * getView.
     */
    public int getCount() {
        return mBoardDetailListItemArr.size();
    }


    public Object getItem(int position) {
        return mBoardDetailListItemArr.get(position);
    }


    /**
     * Ids follow the position, not the post, so the same post gets a different id if its position
     * changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must match the number of distinct values getItemViewType can return, here four.
     */
    public int getViewTypeCount(){
        return 4;
    }

    /**
     * Only the stored reference changes. This method does not redraw the list, and rows already
     * shown keep their content until the ListView binds them again.
     */
    public void setBoardItemArr(ArrayList<BoardListItem> photoArr){
        mBoardDetailListItemArr = photoArr;

    }

    /**
     * New values take effect on admin rows the next time getView binds them.
     */
    public void setGroupInfo(String sGroupName, String sGroupPhoto) {
        this.sGroupName = sGroupName;
        this.sGroupPhoto = sGroupPhoto;
    }

    /**
     * The type comes from two checks on the item: a non-empty admin id means an admin post, and a
     * non-empty attached photo file means a photo post. For example, an item with an admin id and
     * no photo gives VIEW_TYPE_ROW_1 (0), while one with no admin id and a photo file gives
     * VIEW_TYPE_ROW_4 (3). Each call writes a debug log line.
     */
    public int getItemViewType(int position) {
        int viewType = 0;

        if (!Util.nvl(mBoardDetailListItemArr.get(position).getBAdminId()).equals("")) {      //관리자가 작성
            if (!Util.nvl(mBoardDetailListItemArr.get(position).getAttachPhotoFile()).equals("")) { //사진이 첨부된 경우
                viewType = VIEW_TYPE_ROW_3;     //Row 3
                Log.d("BoardDetailListAdapter", "관리자 작성 사진 view 타입");
            } else {
                viewType = VIEW_TYPE_ROW_1;
                Log.d("BoardDetailListAdapter", "관리자 작성 글 view 타입");
            }
        } else {    //학부모 작성
            if (!Util.nvl(mBoardDetailListItemArr.get(position).getAttachPhotoFile()).equals("")) { //사진이 첨부된 경우
                viewType = VIEW_TYPE_ROW_4;   //Row 4
                Log.d("BoardDetailListAdapter", "학부모 작성 사진 view 타입");
            } else {
                viewType = VIEW_TYPE_ROW_2;
                Log.d("BoardDetailListAdapter", "학부모 작성 글 view 타입");
            }
        }

        return viewType;
    }

    /**
     * Reuses convertView when one is given; otherwise it inflates the layout for this position's
     * type. Since the ListView only passes back a row of the same type, the holder taken from its
     * tag matches the layout. Every call then rebuilds the body view and rebinds the listeners
     * with the current position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        int viewType = getItemViewType(position);

        if (convertView == null) {
            // 뷰 타입에 따라 레이아웃을 XML로 부터 inflate 한다.
            holder = new ViewHolder();
            Log.d("Test3333","ViewType : "+viewType);

            // Each case looks up only the views its layout holds. photo_image is fetched only for
            // the admin layouts, so parent rows leave it null and never use it later.
            switch (viewType) {
                case VIEW_TYPE_ROW_1:
                    convertView = mInflater.inflate(R.layout.board_detail_list_item, parent, false);
                    holder.item_layout = (ScalableLayout) convertView.findViewById(R.id.item_layout);
                    holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
                    holder.count_text = (TextView)convertView.findViewById(R.id.count_text);
                    holder.name_text = (TextView)convertView.findViewById(R.id.name_text);
                    holder.photo_image = (ImageView)convertView.findViewById(R.id.photo_image);
                    holder.etc_view = convertView.findViewById(R.id.etc_view);

                    holder.tag = "관리자 글";
                    break;
                case VIEW_TYPE_ROW_2:
                    convertView = mInflater.inflate(R.layout.board_detail_list_item_to, parent, false);
                    holder.item_layout = (ScalableLayout) convertView.findViewById(R.id.item_layout);
                    holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
                    holder.count_text = (TextView)convertView.findViewById(R.id.count_text);
                    holder.etc_view = convertView.findViewById(R.id.etc_view);
                    holder.name_text = (TextView)convertView.findViewById(R.id.name_text);
                    holder.tag = "학부모 글";

                    break;
                case VIEW_TYPE_ROW_3:
                    convertView = mInflater.inflate(R.layout.board_detail_photo_list_item, parent, false);
                    holder.item_layout = (ScalableLayout) convertView.findViewById(R.id.item_layout);
                    holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
                    holder.count_text = (TextView)convertView.findViewById(R.id.count_text);
                    holder.name_text = (TextView)convertView.findViewById(R.id.name_text);
                    holder.photo_image = (ImageView)convertView.findViewById(R.id.photo_image);
                    holder.etc_view = convertView.findViewById(R.id.etc_view);
                    holder.tag = "관리자 사진";
                    break;
                case VIEW_TYPE_ROW_4:
                    convertView = mInflater.inflate(R.layout.board_detail_photo_list_item_to, parent, false);
                    holder.item_layout = (ScalableLayout) convertView.findViewById(R.id.item_layout);
                    holder.date_text = (TextView)convertView.findViewById(R.id.date_text);
                    holder.count_text = (TextView)convertView.findViewById(R.id.count_text);
                    holder.etc_view = convertView.findViewById(R.id.etc_view);
                    holder.name_text = (TextView)convertView.findViewById(R.id.name_text);
                    holder.tag = "학부모 사진";
                    break;
            }

            // 뷰 홀더와 레이아웃을 묶어놓는다. 일종의 Tag
            convertView.setTag(holder);
        }
        else {
            // A recycled row already carries the holder set as its tag when it was first inflated.
            holder=(ViewHolder)convertView.getTag();
        }


        // Types 0 and 1 are the text rows and get scale height 220; the photo types 2 and 3 get
        // 500.
        if(viewType==0||viewType==1){
            holder.item_layout.setScaleHeight(220f);
        }else{
            holder.item_layout.setScaleHeight(500f);
        }

        // 재사용된 뷰에 이전에 추가된 본문 뷰를 제거한다.
        for(int i=0;i<holder.item_layout.getChildCount();i++){
            // Body views are created on every bind and tagged msg_text or content_photo_image. A
            // child with either tag is removed here, so the body of the post this row showed
            // before is taken out before the new one is added. Tags are compared as strings, and
            // children with a null tag are skipped.
            if(holder.item_layout.getChildAt(i).getTag()!=null &&(Util.nvl(holder.item_layout.getChildAt(i).getTag().toString()).equals("msg_text")||Util.nvl(holder.item_layout.getChildAt(i).getTag().toString()).equals("content_photo_image"))){
                holder.item_layout.removeViewAt(i);
            }
        }
        Log.d("Test3333","viewType2 : "+viewType);
        // Each case fills the holder views its layout has, then adds a body view built for this
        // bind.
        switch (viewType) {

            case VIEW_TYPE_ROW_1:       //관리자 글
                // An empty write name falls back to the group name; otherwise the name gets the
                // 선생님 suffix. equals is called on the write name directly, so it must be non-null.
                holder.name_text.setText(mBoardDetailListItemArr.get(position).getBWriteName().equals("")? Util.nvl(sGroupName) :
                        mBoardDetailListItemArr.get(position).getBWriteName() + " 선생님");

                // Glide loads the group photo with k_img01_2 as the placeholder; an empty value
                // sets that drawable directly without a load.
                if(!Util.nvl(sGroupPhoto).equals("")){
                    Glide.with(mContext).load(sGroupPhoto).placeholder(R.drawable.k_img01_2).into(holder.photo_image);
                }else{
                    holder.photo_image.setImageResource(R.drawable.k_img01_2);
                }

                // A new TextView is made on every bind and tagged msg_text, so the removal loop
                // can find it the next time this row is recycled.
                holder.msg_text=new TextView(mContext);
                holder.msg_text.setTag("msg_text");
                holder.msg_text.setPadding(nPadding,nPadding,nPadding,nPadding);
                holder.msg_text.setBackgroundResource(R.drawable.board_back_from);
                holder.msg_text.setTextColor(Color.parseColor("#000000"));

                ScalableLayout.LayoutParams param1 = new ScalableLayout.LayoutParams(163,90,785,110,42);
                param1.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom,true,true);
                holder.item_layout.addView(holder.msg_text,param1);

                // The content is set first and is overwritten below when the post has been
                // reported.
                holder.msg_text.setText(mBoardDetailListItemArr.get(position).getBContent());

                holder.date_text.setText(Util.getYearMonthDate6(mBoardDetailListItemArr.get(position).getBWriteDay()));
                // Admin text rows always show the read label in gray; only parent rows check the
                // visit count.
                holder.count_text.setText("읽음");
                holder.count_text.setTextColor(Color.parseColor("#777777"));

                // The report count is parsed with Integer.parseInt, so a null or non-numeric value
                // throws NumberFormatException out of getView. Any count above zero replaces the
                // body with the reported-content notice in gray.
                if(Integer.parseInt(mBoardDetailListItemArr.get(position).getReportCount()) > 0){
                    holder.msg_text.setText("[부적절한 컨텐츠로 신고 접수된 글입니다.]");
                    holder.msg_text.setTextColor(Color.parseColor("#999999"));
                }

                // etc_view is hidden for the customer's own posts and for reported posts and shown
                // otherwise. For example, a post by another writer with report count "0" shows it.
                holder.etc_view.setVisibility(mBoardDetailListItemArr.get(position).getBWriteId().equals(sCustId) ||
                        Integer.parseInt(mBoardDetailListItemArr.get(position).getReportCount()) > 0 ? View.GONE : View.VISIBLE);

                // The listener is set again on every bind so a recycled row sends its current
                // position. The message is what=REPLY_ETC_VIEW, with obj set to the tapped view and
                // arg1 to the position.
                holder.etc_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what=CommonInfo.REPLY_ETC_VIEW;
                        msg.obj=v;
                        msg.arg1=position;
                        mHandler.sendMessage(msg);
                    }
                });

                break;

            case VIEW_TYPE_ROW_2:       //학부모 글
                holder.msg_text=new TextView(mContext);
                holder.msg_text.setTag("msg_text");
                holder.msg_text.setPadding(nPadding,nPadding,nPadding,nPadding);
                holder.msg_text.setBackgroundResource(R.drawable.board_back_to);
                holder.msg_text.setTextColor(Color.parseColor("#000000"));

                // Same values as the admin text row except the first one, 259 instead of 163; the
                // background is also board_back_to instead of board_back_from.
                ScalableLayout.LayoutParams param2 = new ScalableLayout.LayoutParams(259,90,785,110,42);
                param2.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom,true,true);
                holder.item_layout.addView(holder.msg_text,param2);

                holder.msg_text.setText(mBoardDetailListItemArr.get(position).getBContent());

                // Only a visit count of exactly "0" marks the post unread in red. Any other
                // string, including "00", shows as read in gray.
                if (Util.nvl(mBoardDetailListItemArr.get(position).getBVisitCount()).equals("0")) {
                    holder.count_text.setTextColor(Color.RED);
                    holder.count_text.setText("읽지않음");
                } else {
                    holder.count_text.setTextColor(Color.parseColor("#777777"));
                    holder.count_text.setText("읽음");
                }

                // Parent rows show the sector name instead of a writer name and have no avatar
                // image.
                holder.name_text.setText(mBoardDetailListItemArr.get(position).getSectorName());
                holder.date_text.setText(Util.getYearMonthDate6(mBoardDetailListItemArr.get(position).getBWriteDay()));

                if(Integer.parseInt(mBoardDetailListItemArr.get(position).getReportCount()) > 0){
                    holder.msg_text.setText("[부적절한 컨텐츠로 신고 접수된 글입니다.]");
                    holder.msg_text.setTextColor(Color.parseColor("#999999"));
                }

                holder.etc_view.setVisibility(mBoardDetailListItemArr.get(position).getBWriteId().equals(sCustId) ||
                        Integer.parseInt(mBoardDetailListItemArr.get(position).getReportCount()) > 0 ? View.GONE : View.VISIBLE);

                // Same message as the admin text row: what=REPLY_ETC_VIEW, obj is the tapped view,
                // and arg1 is the position captured for this bind.
                holder.etc_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what=CommonInfo.REPLY_ETC_VIEW;
                        msg.obj=v;
                        msg.arg1=position;
                        mHandler.sendMessage(msg);
                    }
                });

                break;

            case VIEW_TYPE_ROW_3:       //관리자 사진
                holder.name_text.setText(mBoardDetailListItemArr.get(position).getBWriteName().equals("")? Util.nvl(sGroupName) :
                        mBoardDetailListItemArr.get(position).getBWriteName() + " 선생님");

                if(!Util.nvl(sGroupPhoto).equals("")){
                    Glide.with(mContext).load(sGroupPhoto).placeholder(R.drawable.k_img01_2).into(holder.photo_image);
                }else{
                    holder.photo_image.setImageResource(R.drawable.k_img01_2);
                }

                // A reported admin photo shows a gray notice TextView in the photo's place. No
                // image is loaded, and no content_photo_image is created in this bind.
                if(Integer.parseInt(mBoardDetailListItemArr.get(position).getReportCount()) > 0){

                    holder.msg_text=new TextView(mContext);
                    holder.msg_text.setTag("msg_text");
                    holder.msg_text.setPadding(nPadding,nPadding,nPadding,nPadding);
                    holder.msg_text.setBackgroundResource(R.drawable.board_back_from);

                    ScalableLayout.LayoutParams param5 = new ScalableLayout.LayoutParams(163,90,785,400,42);
                    param5.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom,true,true);
                    holder.item_layout.addView(holder.msg_text, param5);
                    holder.msg_text.setText("[부적절한 컨텐츠로 신고 접수된 사진입니다.]");
                    holder.msg_text.setTextColor(Color.parseColor("#999999"));

                }else {

                    // A new ImageView is made on every bind and tagged so the removal loop drops
                    // it when the row is reused.
                    holder.content_photo_image=new ImageView(mContext);
                    holder.content_photo_image.setTag("content_photo_image");
                    holder.content_photo_image.setPadding(nPadding,nPadding,nPadding,nPadding);
                    holder.content_photo_image.setBackgroundResource(R.drawable.board_back_from);

                    ScalableLayout.LayoutParams param4 = new ScalableLayout.LayoutParams(163,90,785,400,42);
                    param4.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom,true,true);
                    holder.item_layout.addView(holder.content_photo_image,param4);
                    // equals is called on storageVer, so it must be non-null. Exactly "1.0" picks
                    // UCLOUD_DOMAIN and any other value picks UCLOUD_DOMAIN_V2, and the attached
                    // file path is appended to that domain.
                    final String storageVer = mBoardDetailListItemArr.get(position).getStorageVer();
                    // Picasso loads in the background, resizes to 100 by 100 and shows icon39 on
                    // failure; the callback only logs the outcome.
                    Picasso.with(mContext).load((storageVer.equals("1.0")?StaticObj.UCLOUD_DOMAIN:StaticObj.UCLOUD_DOMAIN_V2)+ mBoardDetailListItemArr.get(position).getAttachPhotoFile())
                            .resize(100,100).error(R.drawable.icon39).into(holder.content_photo_image, new Callback() {
                        @Override
                        public void onSuccess() {
                            Log.d("Test3333","onSuccess()");
                        }

                        @Override
                        public void onError() {
                            Log.d("Test3333","onErr()");
                        }
                    });
                }

                // Admin photo rows, like admin text rows, always show the read label in gray.
                holder.date_text.setText(Util.getYearMonthDate6(mBoardDetailListItemArr.get(position).getBWriteDay()));
                holder.count_text.setText("읽음");
                holder.count_text.setTextColor(Color.parseColor("#777777"));

                // For a reported post no photo view was made in this bind, so content_photo_image
                // may still be null on a fresh holder. The empty catch absorbs the exception that
                // a null field throws here.
                try {
                    // A tap on the body photo sends what=BOARD_PHOTO_TOUCH with arg1=position and
                    // no obj.
                    holder.content_photo_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message msg = mHandler.obtainMessage();
                            msg.what=CommonInfo.BOARD_PHOTO_TOUCH;
                            msg.arg1=position;
                            mHandler.sendMessage(msg);
                        }
                    });
                }catch (Exception e){}

                // Same visibility rule as the other rows: hidden for own or reported posts.
                holder.etc_view.setVisibility(mBoardDetailListItemArr.get(position).getBWriteId().equals(sCustId) ||
                        Integer.parseInt(mBoardDetailListItemArr.get(position).getReportCount()) > 0 ? View.GONE : View.VISIBLE);

                holder.etc_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what=CommonInfo.REPLY_ETC_VIEW;
                        msg.obj=v;
                        msg.arg1=position;
                        mHandler.sendMessage(msg);
                    }
                });

                break;

            case VIEW_TYPE_ROW_4:       //학부모 사진
                // A reported parent photo gets the gray notice on the board_back_to background,
                // with the same values as the parent text row except the fourth, 400 instead of
                // 110.
                if(Integer.parseInt(mBoardDetailListItemArr.get(position).getReportCount()) > 0){

                    holder.msg_text=new TextView(mContext);
                    holder.msg_text.setTag("msg_text");
                    holder.msg_text.setPadding(nPadding,nPadding,nPadding,nPadding);
                    holder.msg_text.setBackgroundResource(R.drawable.board_back_to);
                    holder.msg_text.setText("[부적절한 컨텐츠로 신고 접수된 사진입니다.]");
                    holder.msg_text.setTextColor(Color.parseColor("#999999"));

                    ScalableLayout.LayoutParams param6 = new ScalableLayout.LayoutParams(259,90,785,400,42);
                    param6.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom,true,true);
                    holder.item_layout.addView(holder.msg_text, param6);

                }else {

                    holder.content_photo_image=new ImageView(mContext);
                    holder.content_photo_image.setTag("content_photo_image");
                    holder.content_photo_image.setPadding(nPadding,nPadding,nPadding,nPadding);
                    holder.content_photo_image.setBackgroundResource(R.drawable.board_back_to);

                    ScalableLayout.LayoutParams param7 = new ScalableLayout.LayoutParams(259,90,785,400,42);
                    param7.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom,true,true);
                    holder.item_layout.addView(holder.content_photo_image,param7);
                    final String storageVer = mBoardDetailListItemArr.get(position).getStorageVer();
                    // Logs the full image URL, built the same way as in the load below.
                    Log.d("hana_log", "get board file url = " + (storageVer.equals("1.0")?StaticObj.UCLOUD_DOMAIN:StaticObj.UCLOUD_DOMAIN_V2) + mBoardDetailListItemArr.get(position).getAttachPhotoFile());
                    Picasso.with(mContext).load((storageVer.equals("1.0")?StaticObj.UCLOUD_DOMAIN:StaticObj.UCLOUD_DOMAIN_V2)+ mBoardDetailListItemArr.get(position).getAttachPhotoFile())
                            .resize(100,100).error(R.drawable.icon39).into(holder.content_photo_image, new Callback() {
                        @Override
                        public void onSuccess() {

                            Log.d("Test3333","onSuccess()");
                        }

                        @Override
                        public void onError() {
                            Log.d("Test3333","onErr()");
                        }
                    });
                }

                // Parent photo rows use the same unread rule as parent text rows: only a visit
                // count of "0" shows the red unread label.
                if (Util.nvl(mBoardDetailListItemArr.get(position).getBVisitCount()).equals("0")) {
                    holder.count_text.setTextColor(Color.RED);
                    holder.count_text.setText("읽지않음");
                } else {
                    holder.count_text.setTextColor(Color.parseColor("#777777"));
                    holder.count_text.setText("읽음");
                }
                holder.name_text.setText(mBoardDetailListItemArr.get(position).getSectorName());
                holder.date_text.setText(Util.getYearMonthDate6(mBoardDetailListItemArr.get(position).getBWriteDay()));

                // As in the admin photo row, the catch covers a reported post, whose
                // content_photo_image was not created in this bind.
                try {
                    holder.content_photo_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message msg = mHandler.obtainMessage();
                            msg.what=CommonInfo.BOARD_PHOTO_TOUCH;
                            msg.arg1=position;
                            mHandler.sendMessage(msg);
                        }
                    });
                }catch (Exception e){}

                holder.etc_view.setVisibility(mBoardDetailListItemArr.get(position).getBWriteId().equals(sCustId) ||
                        Integer.parseInt(mBoardDetailListItemArr.get(position).getReportCount()) > 0 ? View.GONE : View.VISIBLE);

                holder.etc_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what=CommonInfo.REPLY_ETC_VIEW;
                        msg.obj=v;
                        msg.arg1=position;
                        mHandler.sendMessage(msg);
                    }
                });

                break;

        }
        // Logs the row's tag, which is the ViewHolder set when the row was inflated.
        Log.d("Test3333","convertView ID = "+convertView.getTag());
        return convertView;
    }


    // 현재 보여질 항목의 뷰를 담는 홀더 클래스
    class ViewHolder {
        /**
         * Set only for the admin layouts; parent layouts leave it null.
         */
        ImageView photo_image;
        /**
         * msg_text is replaced whenever a bind creates a body TextView; otherwise it keeps the
         * last one created.
         */
        TextView count_text, name_text, date_text, msg_text;
        /**
         * Parent of every body view added in getView, and the layout the removal loop walks.
         */
        ScalableLayout item_layout;
        String tag = "";
        /**
         * A tap sends REPLY_ETC_VIEW to the Handler; the view is hidden for own or reported posts.
         */
        View etc_view;
        /**
         * Created only for unreported photo posts, so it stays null until the first such bind on
         * this holder.
         */
        ImageView content_photo_image;
    }
}
