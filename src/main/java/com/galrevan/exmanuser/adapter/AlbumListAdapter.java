/*
 * Binds album posts to rows showing the source group, the registration date split into day and
 * weekday, title, category, emoticon state, reply/video/image counts and up to two thumbnails
 * loaded with Picasso. The list starts empty and is filled through setContentItem. Rows are
 * recycled through the ViewHolder kept in the view tag, so each bind resets every visibility and
 * text it may change. User actions are not handled here: the emoticon, board, share and row taps
 * each build a Message and send it to the Handler given at construction, with a payload map or the
 * row position for the receiver to act on.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.AlbumItem;
import com.galrevan.exmanuser.item.BoardGroupItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AlbumListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until setContentItem supplies a list.
     */
    private ArrayList<AlbumItem> mAlbumItemArr = new ArrayList<AlbumItem>();
    private LayoutInflater mInflater;
    private Handler mHandler;

    public AlbumListAdapter(Context c, Handler handler) {
        super();
        mContext = c;
        mInflater = LayoutInflater.from(mContext);
        mHandler = handler;
    }

    public int getCount() {
        return mAlbumItemArr.size();
    }

    public Object getItem(int position) {
        return mAlbumItemArr.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference without notifying; the caller must call notifyDataSetChanged to
     * redraw.
     */
    public void setContentItem(ArrayList<AlbumItem> list) {
        mAlbumItemArr = list;
    }

    public static class ViewHolder {
        public TextView from_text;
        public TextView date_text;
        public TextView day_text;
        public TextView week_text;
        public TextView album_title_text;
        public TextView album_category_text;
        public ImageView album_img_1;
        public ImageView album_img_1_play;
        public ImageView album_img_2;
        public ImageView album_img_2_play;
        public ImageView album_img_3;
        public ImageView album_img_3_play;

        public View emo_view;
        public View emo_view_pop;

        public View back_line;

        public View board_view;
        public View board_view_pop;

        public View emo_icon_view;
        public TextView emo_icon_text;
        public TextView rpl_cnt_text;
        public TextView video_cnt_text;
        public TextView file_cnt_text;

        public View share_view;
        public View item_touch_view;
        public TextView name_text;
        public ImageView photo_image;
    }

    @Override public View getView(final int pos, View convertView, ViewGroup parent) {
        getItemViewType(pos);
        ViewHolder holder = null;
        View v = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.album_item, parent, false);
            holder.from_text = (TextView) v.findViewById(R.id.from_text);
            holder.date_text = (TextView) v.findViewById(R.id.date_text);
            holder.day_text = (TextView) v.findViewById(R.id.day_text);
            holder.week_text = (TextView) v.findViewById(R.id.week_text);
            holder.album_title_text = (TextView) v.findViewById(R.id.album_title_text);
            holder.album_category_text = (TextView) v.findViewById(R.id.album_category_text);
            holder.album_img_1 = (ImageView) v.findViewById(R.id.album_img_1);
            holder.album_img_1_play = (ImageView) v.findViewById(R.id.album_img_1_play);
            holder.album_img_2 = (ImageView) v.findViewById(R.id.album_img_2);
            holder.album_img_2_play = (ImageView) v.findViewById(R.id.album_img_2_play);
            holder.album_img_3 = (ImageView) v.findViewById(R.id.album_img_3);
            holder.album_img_3_play = (ImageView) v.findViewById(R.id.album_img_3_play);

            holder.emo_view = v.findViewById(R.id.emo_view);
            holder.board_view = v.findViewById(R.id.board_view);
            holder.share_view = v.findViewById(R.id.share_view);
            holder.item_touch_view = v.findViewById(R.id.item_touch_view);
            holder.emo_view_pop = v.findViewById(R.id.emo_view_pop);

            holder.back_line = v.findViewById(R.id.back_line);

            holder.board_view_pop = v.findViewById(R.id.board_view_pop);
            holder.emo_icon_view = v.findViewById(R.id.emo_icon_view);
            holder.emo_icon_text = (TextView) v.findViewById(R.id.emo_icon_text);
            holder.rpl_cnt_text = (TextView) v.findViewById(R.id.rpl_cnt_text);
            holder.file_cnt_text = (TextView) v.findViewById(R.id.file_cnt_text);
            // The field video_cnt_text is bound to the img_cnt_text view; the three count views
            // act as slots whose labels depend on the counts below rather than having fixed roles.
            holder.video_cnt_text = (TextView) v.findViewById(R.id.img_cnt_text);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Resets to the empty-emoticon prompt first, because a recycled row may still show the
        // previous post's emoticon; only a value other than "0" after Util.nvl switches to the
        // label and the icon image.
        holder.emo_icon_view.setVisibility(View.INVISIBLE);
        holder.emo_icon_text.setText("내 표정을 남겨주세요.");
        if (!Util.nvl(mAlbumItemArr.get(pos).getEmoticon()).equals("0")) {
            holder.emo_icon_view.setVisibility(View.VISIBLE);
            holder.emo_icon_text.setText("내 표정");
            holder.emo_icon_view.setBackgroundResource(Util.getEmoticonImage(mAlbumItemArr.get(pos).getEmoticon()));
        }
        holder.from_text.setText("From. " + mAlbumItemArr.get(pos).getGroupNm());
        holder.date_text.setText(Util.getYearMonthDate(mAlbumItemArr.get(pos).getRegDate()));
        String day = "", week = "";
        try {
            // Util.getYearMonthDate8 returns a comma-separated pair; the first part fills day_text
            // and the second fills week_text, and a ParseException leaves both as empty strings.
            day = Util.getYearMonthDate8(mAlbumItemArr.get(pos).getRegDate()).split(",")[0];
            week = Util.getYearMonthDate8(mAlbumItemArr.get(pos).getRegDate()).split(",")[1];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.day_text.setText(day);
        holder.week_text.setText(week);
        holder.album_title_text.setText(mAlbumItemArr.get(pos).getBtitle());
        holder.album_category_text.setText(mAlbumItemArr.get(pos).getCtitle());

        // All three counters are made visible before the branches hide any, so a recycled row
        // whose rpl_cnt_text was hidden shows it again when needed.
        holder.rpl_cnt_text.setVisibility(View.VISIBLE);
        holder.video_cnt_text.setVisibility(View.VISIBLE);
        holder.file_cnt_text.setVisibility(View.VISIBLE);

        // With no videos, the reply count moves into the second slot, images go into the third,
        // and the first slot is hidden.
        if (mAlbumItemArr.get(pos).getVideoCount().equals("0")) {
            holder.rpl_cnt_text.setVisibility(View.GONE);
            holder.video_cnt_text.setText("댓글 " + mAlbumItemArr.get(pos).getReplyCnt());
            holder.file_cnt_text.setText("이미지 " + mAlbumItemArr.get(pos).getAttachCnt());
        } else {
            // Counts that fail to parse fall back to 0 without an error.
            int videoCount = 0;
            try {
                videoCount = Integer.parseInt(mAlbumItemArr.get(pos).getVideoCount());
            } catch (Exception e) {
            }
            int attTotal = 0;
            try {
                attTotal = Integer.parseInt(mAlbumItemArr.get(pos).getAttTotalCnt());
            } catch (Exception e) {
            }

            // When a total is known, images are total minus videos: a total of 5 with 2 videos
            // shows replies, 동영상 2 and 이미지 3. With a total of 0, the image count is dropped and
            // replies and videos shift into the second and third slots.
            if (attTotal != 0) {
                holder.rpl_cnt_text.setText("댓글 " + mAlbumItemArr.get(pos).getReplyCnt());
                holder.video_cnt_text.setText("동영상 " + videoCount);
                holder.file_cnt_text.setText("이미지 " + (attTotal - videoCount));
            } else {
                holder.rpl_cnt_text.setVisibility(View.GONE);
                holder.video_cnt_text.setText("댓글 " + mAlbumItemArr.get(pos).getReplyCnt());
                holder.file_cnt_text.setText("동영상 " + videoCount);
            }
        }

        String[] realFiles;
        // Two entries fill album_img_1 and album_img_2; a single entry fills album_img_3 alone.
        // Any other count leaves all image views and play overlays hidden.
        holder.album_img_1.setVisibility(View.GONE);
        holder.album_img_2.setVisibility(View.GONE);
        holder.album_img_3.setVisibility(View.GONE);
        holder.album_img_1_play.setVisibility(View.GONE);
        holder.album_img_2_play.setVisibility(View.GONE);
        holder.album_img_3_play.setVisibility(View.GONE);
        if (!Util.nvl(mAlbumItemArr.get(pos).getFiles()).equals("")) {
            // entries are "name&version" separated by '|'
            realFiles = mAlbumItemArr.get(pos).getFiles().split("[|]");
            // Each entry is split on '&' into a name and a version; version "1.0" selects
            // UCLOUD_DOMAIN and any other version UCLOUD_DOMAIN_V2, with the name URL-encoded as
            // UTF-8, so "a b.jpg&1.0" becomes UCLOUD_DOMAIN + "a+b.jpg".
            if (realFiles.length == 2) {
                holder.album_img_1_play.setVisibility(View.GONE);
                holder.album_img_2_play.setVisibility(View.GONE);
                holder.album_img_3_play.setVisibility(View.GONE);

                holder.album_img_3.setVisibility(View.GONE);
                holder.album_img_1.setVisibility(View.VISIBLE);
                holder.album_img_2.setVisibility(View.VISIBLE);

                String imgName_1 = realFiles[0].split("&")[0];
                String imgVersion_1 = realFiles[0].split("&")[1];
                String imgName_2 = realFiles[1].split("&")[0];
                String imgVersion_2 = realFiles[1].split("&")[1];

                String imgUrl_1;
                String imgUrl_2;

                try {
                    imgUrl_1 = imgVersion_1.equals("1.0") ? StaticObj.UCLOUD_DOMAIN + URLEncoder.encode(imgName_1, "UTF-8")
                            : StaticObj.UCLOUD_DOMAIN_V2 + URLEncoder.encode(imgName_1, "UTF-8");
                    imgUrl_2 = imgVersion_2.equals("1.0") ? StaticObj.UCLOUD_DOMAIN + URLEncoder.encode(imgName_2, "UTF-8")
                            : StaticObj.UCLOUD_DOMAIN_V2 + URLEncoder.encode(imgName_2, "UTF-8");
                    if (!Util.nvl(realFiles[0]).equals("")) {
                        // RGB_565 uses half the memory per pixel of ARGB_8888 but drops alpha; the
                        // play overlay goes only on the first image, and only when the video count
                        // is exactly "1".
                        Picasso.with(mContext).load(imgUrl_1).config(Bitmap.Config.RGB_565).into(holder.album_img_1);
                        if(mAlbumItemArr.get(pos).getVideoCount().equals("1")){
                            holder.album_img_1_play.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!Util.nvl(realFiles[1]).equals("")) {
                        Picasso.with(mContext).load(imgUrl_2).config(Bitmap.Config.RGB_565).into(holder.album_img_2);
                    }
                } catch (Exception e) {
                }
            } else if (realFiles.length == 1) {
                holder.album_img_1_play.setVisibility(View.GONE);
                holder.album_img_2_play.setVisibility(View.GONE);
                holder.album_img_3_play.setVisibility(View.GONE);

                holder.album_img_1.setVisibility(View.GONE);
                holder.album_img_2.setVisibility(View.GONE);
                holder.album_img_3.setVisibility(View.VISIBLE);

                // A single entry follows the same URL rule but renders into album_img_3, the slot
                // used when there is one image.
                String imgName_1 = realFiles[0].split("&")[0];
                String imgVersion_1 = realFiles[0].split("&")[1];

                String imgUrl_1;

                try {
                    imgUrl_1 = imgVersion_1.equals("1.0") ? StaticObj.UCLOUD_DOMAIN + URLEncoder.encode(imgName_1, "UTF-8")
                            : StaticObj.UCLOUD_DOMAIN_V2 + URLEncoder.encode(imgName_1, "UTF-8");
                    if (!Util.nvl(realFiles[0]).equals("")) {
                        Picasso.with(mContext).load(imgUrl_1).config(Bitmap.Config.RGB_565).into(holder.album_img_3);
                        if(mAlbumItemArr.get(pos).getVideoCount().equals("1")){
                            holder.album_img_3_play.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        // A final copy of the holder lets the anonymous listeners below reach this row's views.
        final ViewHolder viewHolder = holder;
        // Listeners are reassigned on every bind, replacing those left from the row's previous
        // position.
        holder.emo_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The message carries a map with a BoardGroupItem (section "ALB" plus this post's
                // bIdx) under "item" and the popup anchor view under "view"; the receiver reads
                // both by those keys.
                BoardGroupItem item = new BoardGroupItem();
                item.setSection("ALB");
                item.setSectionIdx(mAlbumItemArr.get(pos).getbIdx());

                Map<String, Object> tempHash = new HashMap<String, Object>();
                tempHash.put("item", item);
                tempHash.put("view", viewHolder.emo_view_pop);
                Message msg = mHandler.obtainMessage();
                msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
                msg.obj = tempHash;
                mHandler.sendMessage(msg);
            }
        });
        holder.board_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same payload shape as the emoticon message, but it also carries the post title
                // as the section message and is anchored to board_view_pop.
                BoardGroupItem item = new BoardGroupItem();
                item.setSection("ALB");
                item.setSectionIdx(mAlbumItemArr.get(pos).getbIdx());
                item.setSectionMsg(mAlbumItemArr.get(pos).getBtitle());

                Map<String, Object> tempHash = new HashMap<String, Object>();
                tempHash.put("item", item);
                tempHash.put("view", viewHolder.board_view_pop);
                Message msg = mHandler.obtainMessage();
                msg.what = CommonInfo.BOARD_ICON_TOUCH_EVENT;
                msg.obj = tempHash;
                mHandler.sendMessage(msg);
            }
        });

        holder.share_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the AlbumItem itself under "item" with the item_type value 2001, rather
                // than a BoardGroupItem.
                Map<String, Object> tempHash = new HashMap<String, Object>();
                tempHash.put("item", mAlbumItemArr.get(pos));
                tempHash.put("item_type", 2001);

                Message msg = mHandler.obtainMessage();
                msg.what = CommonInfo.SHARE_ICON_TOUCH_EVENT;
                msg.obj = tempHash;
                mHandler.sendMessage(msg);
            }
        });

        try {
            holder.item_touch_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Shows back_line as touch feedback and hides it 150 ms later through the
                    // Handler's postDelayed; the ITEM_TOUCH_EVENT message with the row position in
                    // arg1 is sent at once, not after the delay.
                    viewHolder.back_line.setVisibility(View.VISIBLE);
                    try {
                        mHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                viewHolder.back_line.setVisibility(View.GONE);
                            }
                        }, 150);
                    } catch (Exception e) {
                    }

                    Message msg = mHandler.obtainMessage();
                    msg.what = CommonInfo.ITEM_TOUCH_EVENT;
                    msg.arg1 = pos;
                    mHandler.sendMessage(msg);
                }
            });
        } catch (Exception e) {
        }

        return v;
    }


}
