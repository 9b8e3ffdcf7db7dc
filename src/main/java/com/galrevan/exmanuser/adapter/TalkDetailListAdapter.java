/*
 * Binds a talk post's detail screen to a ListView: each TalkReplyItem in the shared list becomes a
 * photo row, an emoticon/translate bar, the post body, a location row, a top-level reply or a
 * nested reply, chosen by its type code. getItemViewType decides the row kind, and getView
 * inflates the matching layout once, caches its widgets in a ViewHolder and rebinds them on every
 * call. No action is handled here: every button, photo or location touch posts a Message with a
 * CommonInfo code to the Handler given at construction, usually with the row position in arg1. The
 * owner of that Handler must read the position against the same list this adapter holds, so list
 * swaps through setContentItem should be followed by notifyDataSetChanged.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.TalkReplyItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TalkDetailListAdapter extends BaseAdapter {

    /**
     * Characters that Uri.encode leaves as they are when building photo URLs; everything else,
     * such as a space, is percent-encoded. Because '%' is included, escapes already present in a
     * file name are not encoded a second time.
     */
    private static final String ALLOWED_URI_CHARS ="@#&=*+-_.,:!?()/~'%";

    /**
     * The list the adapter reads for counts, view types and binding. It is the caller's list
     * object, not a copy, so changes the caller makes show up on the next getView.
     */
    private ArrayList<TalkReplyItem> mTalkReplyItemArr = new ArrayList<TalkReplyItem>();
    private Context mContext;
    private LayoutInflater mInflater;
    private Handler mHandler;
    /**
     * Id of the viewing user, compared with each reply's writer id to decide whether edit, delete
     * and the extra-options view are offered.
     */
    private String sCustId = "";
    /**
     * Emoticon code of the viewing user shown in the emoticon row; the value "0" means none has
     * been chosen yet.
     */
    private String sEmoticon = "";

    /**
     * The six view-type values must stay 0 to 5, because BaseAdapter requires getItemViewType to
     * return values below getViewTypeCount.
     */
    private final int VIEW_TYPE_ROW_1 = 0;
    private final int VIEW_TYPE_ROW_2 = 1;
    private final int VIEW_TYPE_ROW_3 = 2;
    private final int VIEW_TYPE_ROW_4 = 3;
    private final int VIEW_TYPE_ROW_5 = 4;
    private final int VIEW_TYPE_ROW_6 = 5;
    /**
     * Fallback image size used in photo rows when the item gives no usable width or height.
     */
    private int nDefaultWidth = 1004;
    private int nDefaultHeight = 890;

    /**
     * Stores the list, the message Handler, the viewer's id and emoticon; the inflater is created
     * once here from the context and reused for every row.
     */
    public TalkDetailListAdapter(Context context,
                                 ArrayList<TalkReplyItem> arr,
                                 Handler handler,
                                 String _sCustId,
                                 String _sEmoticon) {

        mContext = context;
        mInflater = LayoutInflater.from(context);
        mTalkReplyItemArr = arr;
        mHandler = handler;
        sCustId = _sCustId;
        sEmoticon = _sEmoticon;
    }

    @Override
    public int getCount() {
        return mTalkReplyItemArr.size();
    }

    @Override
    public Object getItem(int position) {
        return mTalkReplyItemArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Replaces the list reference only; the ListView will not redraw until notifyDataSetChanged is
     * called by the owner.
     */
    public void setContentItem(ArrayList<TalkReplyItem> mItem) {
        mTalkReplyItemArr = mItem;
    }

    /**
     * Takes effect the next time the emoticon row is bound, so the owner must refresh the list to
     * show it.
     */
    public void setEmoticon(String _sEmoticon) {
        sEmoticon = _sEmoticon;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the six VIEW_TYPE_ROW constants so the ListView recycles a convertView only into
        // a row of the same kind, which keeps the holder fields for that kind filled.
        return 6;
    }

    /**
     * Maps the item's type code to a row kind: "I" photo, "E" emoticon bar, "C" content, "L"
     * location, and "R" reply, split further by reply depth. A null or unknown type falls through
     * to the photo row.
     */
    @Override
    public int getItemViewType(int i) {

        int viewType = VIEW_TYPE_ROW_1;

        if(Util.nvl(mTalkReplyItemArr.get(i).getType()).equals("I")) {
            viewType = VIEW_TYPE_ROW_1;
        } else if(Util.nvl(mTalkReplyItemArr.get(i).getType()).equals("E")) {
            viewType = VIEW_TYPE_ROW_2;
        } else if(Util.nvl(mTalkReplyItemArr.get(i).getType()).equals("R")) {
            // A reply whose depth is exactly "0" is a top-level reply (ROW_3); any other depth
            // value gives the indented nested-reply layout (ROW_6).
            if(mTalkReplyItemArr.get(i).getReplyDepth().equals("0")) {
                viewType = VIEW_TYPE_ROW_3;
            } else {
                viewType = VIEW_TYPE_ROW_6;
            }
        } else if(Util.nvl(mTalkReplyItemArr.get(i).getType()).equals("C")) {
            viewType = VIEW_TYPE_ROW_4;
        } else if(Util.nvl(mTalkReplyItemArr.get(i).getType()).equals("L")) {
            viewType = VIEW_TYPE_ROW_5;
        }

        return viewType;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        View view = convertView;
        final ViewHolder holder;
        int viewType = getItemViewType(pos);

        // A new view is inflated only when there is nothing to recycle; because convertView always
        // has the same view type, the cached holder from setTag matches the layout being bound.
        if (view == null) {

            holder = new ViewHolder();

            switch (viewType ) {
                case VIEW_TYPE_ROW_1:
                    view = mInflater.inflate(R.layout.talk_detail_item, parent, false);
                    holder.photo_image = (ImageView)view.findViewById(R.id.photo_image);
                    holder.photo_layout = view.findViewById(R.id.photo_layout);
                    break;

                case VIEW_TYPE_ROW_2:
                    view = mInflater.inflate(R.layout.detail_sub_item3, parent, false);
                    holder.icon_pop_view = view.findViewById(R.id.icon_pop_view);
                    holder.icon_view = view.findViewById(R.id.icon_view);
                    holder.icon_text = (TextView)view.findViewById(R.id.icon_text);
                    holder.icon_image = view.findViewById(R.id.icon_image);
                    holder.trans_btn = (Button)view.findViewById(R.id.trans_btn);
                    holder.trans_view = view.findViewById(R.id.trans_view);
                    break;

                case VIEW_TYPE_ROW_3:
                    view = mInflater.inflate(R.layout.reply_list_item, parent, false);
                    holder.reply_layout = view.findViewById(R.id.reply_layout);
                    holder.name_text = (TextView)view.findViewById(R.id.name_text);
                    holder.photo_image = (ImageView)view.findViewById(R.id.photo_image);
                    holder.bottom_line = view.findViewById(R.id.bottom_line);
                    holder.update_btn = (Button)view.findViewById(R.id.update_btn);
                    holder.delete_btn = (Button)view.findViewById(R.id.delete_btn);
                    holder.reply_btn = (Button)view.findViewById(R.id.reply_btn);
                    holder.date_text = (TextView) view.findViewById(R.id.date_text);
                    holder.bottom_layout = view.findViewById(R.id.bottom_layout);
                    holder.photo_back_image = (ImageView) view.findViewById(R.id.photo_back_image);
                    holder.etc_view = view.findViewById(R.id.etc_view);
                    holder.public_type_checkbox = (CheckBox) view.findViewById(R.id.public_type_checkbox);
                    // The public-type checkbox is hidden once at inflation and never shown by this
                    // adapter.
                    holder.public_type_checkbox.setVisibility(View.GONE);
                    break;

                case VIEW_TYPE_ROW_4:
                    view = mInflater.inflate(R.layout.talk_content_item, parent, false);
                    holder.content_layout = view.findViewById(R.id.content_layout);
                    break;

                case VIEW_TYPE_ROW_5:
                    view = mInflater.inflate(R.layout.talk_location_item, parent, false);
                    holder.location_layout = (ScalableLayout) view.findViewById(R.id.location_layout);
                    holder.location_back_view = view.findViewById(R.id.location_back_view);
                    holder.location_text = (TextView)view.findViewById(R.id.location_text);
                    holder.location_view = view.findViewById(R.id.location_view);
                    holder.location_touch_view = view.findViewById(R.id.location_touch_view);
                    break;

                case VIEW_TYPE_ROW_6:
                    view = mInflater.inflate(R.layout.re_reply_list_item, parent, false);
                    holder.reply_layout = view.findViewById(R.id.reply_layout);
                    holder.name_text = (TextView)view.findViewById(R.id.name_text);
                    holder.photo_image = (ImageView)view.findViewById(R.id.photo_image);
                    holder.bottom_line = view.findViewById(R.id.bottom_line);
                    holder.update_btn = (Button)view.findViewById(R.id.update_btn);
                    holder.delete_btn = (Button)view.findViewById(R.id.delete_btn);
                    holder.date_text = (TextView) view.findViewById(R.id.date_text);
                    holder.bottom_layout = view.findViewById(R.id.bottom_layout);
                    holder.photo_back_image = (ImageView) view.findViewById(R.id.photo_back_image);
                    holder.etc_view = view.findViewById(R.id.etc_view);
                    holder.public_type_checkbox = (CheckBox) view.findViewById(R.id.public_type_checkbox);
                    holder.public_type_checkbox.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }

            // The holder is stored on the view so the recycled branch below can skip every
            // findViewById call.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Binding runs on every call, both for fresh and recycled views, so each case has to reset
        // any state a previous item could have left on the widgets.
        switch (viewType ) {
            case VIEW_TYPE_ROW_1:

                int width = 0;
                int height = 0;

                // Missing sizes keep 0. A size that fails to parse resets the width to 0, and any
                // remaining zero is later replaced by the 1004 x 890 default.
                try {
                    if(!Util.nvl(mTalkReplyItemArr.get(pos).getWidth()).equals("")) {
                        width = Integer.parseInt(mTalkReplyItemArr.get(pos).getWidth());
                    }

                    if(!Util.nvl(mTalkReplyItemArr.get(pos).getHeight()).equals("")) {
                        height = Integer.parseInt(mTalkReplyItemArr.get(pos).getHeight());
                    }
                } catch (Exception e) {
                    width = 0;
                }

                if(width == 0) {
                    width = nDefaultWidth;
                }

                if(height == 0) {
                    height = nDefaultHeight;
                }

                // Rescales the image height to a width of 1004 while keeping the aspect ratio. For
                // example, width 800 and height 600 give 600 / 800 * 1004 = 753, so the image gets
                // scale height 753 and its container 38 + 753 = 791. With the defaults the result
                // is 890.
                float nnHeight = (float)height / (float)width * 1004f;
                holder.photo_layout.setScaleHeight(38f + nnHeight);

                ScalableLayout.LayoutParams lp = (ScalableLayout.LayoutParams)holder.photo_image.getLayoutParams();
                lp.setScale_Height(nnHeight);
                holder.photo_image.setLayoutParams(lp);

                try {
                    // The listener is set again on every bind so the captured pos always matches
                    // the item now shown in this recycled view.
                    holder.photo_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = CommonInfo.TALK_PHOTO_TOUCH;
                            msg.arg1 = pos;
                            mHandler.sendMessage(msg);

                        }
                    });
                } catch (Exception e) {

                }

                try {
                    // Scales the image down so its longer side fits the maximum texture size
                    Transformation transformation = new Transformation() {
                        @Override
                        public Bitmap transform(Bitmap source) {

                            // A MAX_TEXTURE_SIZE of 0 is treated as unknown, and 2000 is used as
                            // the limit.
                            int desiredWidth = StaticObj.MAX_TEXTURE_SIZE;

                            if(desiredWidth == 0) {
                                desiredWidth = 2000;
                            }

                            int width = source.getWidth();
                            int height = source.getHeight();
                            int imageSize = width;
                            int imageType = 1;

                            // Picks the longer side as imageSize; a square image counts as the
                            // tall case (imageType 2) because width > height is false.
                            if(width > height) {

                            } else {
                                imageSize = height;
                                imageType = 2;
                            }

                            // Only images larger than the limit are shrunk, to 100 below the limit
                            // on the longer side while the other side keeps the ratio. For
                            // example, with a limit of 2000, a 4000 x 3000 image gives
                            // desiredWidth 1900 and height 3000 / 100 * (100 / 4000 * 1900) = 30 *
                            // 47.5 = 1425, so the result is 1900 x 1425.
                            if (desiredWidth < imageSize) {

                                if(imageType == 1) {

                                    desiredWidth -= 100;
                                    height = (int) (height / 100f * (100f / width * desiredWidth));
                                    width = desiredWidth;

                                } else {

                                    desiredWidth -= 100;
                                    width = (int) (width / 100f * (100f / height * desiredWidth));
                                    height = desiredWidth;
                                }
                            }

                            // Filtering is off (false), so scaling uses nearest-neighbour
                            // sampling. When no resize was needed the size is unchanged.
                            Bitmap result = Bitmap.createScaledBitmap(source, width, height, false);

                            // Picasso expects the source to be recycled when a new bitmap is
                            // returned. When createScaledBitmap hands back the same instance,
                            // recycling it would destroy the returned image, hence the identity
                            // check.
                            if (result != source) {
                                source.recycle();
                            }

                            return result;
                        }

                        @Override
                        public String key() {
                            // Picasso uses this string as part of its cache key for the
                            // transformed image; it is the same for every image regardless of the
                            // limit in use.
                            return "transformation desiredWidth";
                        }
                    };

                    // The URL is the item's domain, the encoded file name, a dot and the
                    // extension. RGB_565 decodes at two bytes per pixel with no alpha channel.
                    if (!Util.nvl(mTalkReplyItemArr.get(pos).getAttLFile()).equals("")) {
                        Picasso.with(mContext).load(mTalkReplyItemArr.get(pos).getDomain() + Uri.encode(mTalkReplyItemArr.get(pos).getAttLFile(), ALLOWED_URI_CHARS) + "." + mTalkReplyItemArr.get(pos).getAttExt()).transform(transformation).config(Bitmap.Config.RGB_565).into(holder.photo_image);
                    } else {
                        // With no file, any request still running for this recycled ImageView is
                        // cancelled first, so an older image cannot arrive later and fill the
                        // cleared view.
                        Picasso.with(mContext).cancelRequest(holder.photo_image);
                        holder.photo_image.setImageDrawable(null);
                    }

                } catch (Exception e) {

                    // If building the transformation or the request throws, the same image is
                    // loaded again without resizing.
                    if (!Util.nvl(mTalkReplyItemArr.get(pos).getAttLFile()).equals("")) {
                        Picasso.with(mContext).load(mTalkReplyItemArr.get(pos).getDomain() + Uri.encode(mTalkReplyItemArr.get(pos).getAttLFile(), ALLOWED_URI_CHARS) + "." + mTalkReplyItemArr.get(pos).getAttExt()).config(Bitmap.Config.RGB_565).into(holder.photo_image);
                    }
                }

                break;

            case VIEW_TYPE_ROW_2:

                // Any value other than "0", including a null turned into an empty string by
                // Util.nvl, shows the emoticon image for that code; only "0" shows the prompt text
                // and hides the image.
                if(!Util.nvl(sEmoticon).equals("0")) {
                    holder.icon_image.setVisibility(View.VISIBLE);
                    holder.icon_text.setText("내 표정");
                    holder.icon_image.setBackgroundResource(Util.getEmoticonImage(sEmoticon));
                } else {
                    holder.icon_text.setText("내 표정을 남겨주세요.");
                    holder.icon_image.setVisibility(View.GONE);
                }

                // The click sends the pop-up anchor view to the handler inside a Map under the key
                // "view", not through arg1, so the handler can place the emoticon picker relative
                // to it.
                holder.icon_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Map map = new HashMap();
                        map.put("view", holder.icon_pop_view);

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
                        msg.obj = map;
                        mHandler.sendMessage(msg);
                    }
                });

                // The translate view and button are hidden unless the global TRANS_YN flag is "Y";
                // the shown code never sets them back to visible.
                if(!Util.nvl(StaticObj.TRANS_YN).equals("Y")) {
                    holder.trans_view.setVisibility(View.GONE);
                    holder.trans_btn.setVisibility(View.GONE);
                }

                holder.trans_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.TRANS_ICON_TOUCH;
                        mHandler.sendMessage(msg);
                    }
                });

                break;

            case VIEW_TYPE_ROW_3:

                // Each bind starts the reply layout again from scale height 125 before the comment
                // text is added with wrap-content settings.
                holder.reply_layout.setScaleHeight(125f);

                // Removes the body TextView tagged "reply" that an earlier bind added to this
                // recycled layout, so comments do not stack up in one row.
                for (int i = 0; i < holder.reply_layout.getChildCount(); i++) {
                    if (holder.reply_layout.getChildAt(i).getTag() != null && Util.nvl(holder.reply_layout.getChildAt(i).getTag().toString()).equals("reply")) {
                        holder.reply_layout.removeViewAt(i);
                    }
                }

                String photo_url = "";
                String nameStr = "";
                String partName = "";
                // Default label suffix for a non-admin writer, used when the item has no sector
                // name.
                String sector = " 학부모";


                // Admin replies use the admin photo, the admin name followed by the code name, and
                // a blue-tinted background. Other replies use the customer photo and the tinted
                // grey styling.
                if (Util.nvl(mTalkReplyItemArr.get(pos).getAdminYn()).equals("Y")) {

                    if(!Util.nvl(mTalkReplyItemArr.get(pos).getA_PhotoFile()).equals("")) {
                        photo_url = mTalkReplyItemArr.get(pos).getA_PhotoFile();
                    }
                    nameStr = mTalkReplyItemArr.get(pos).getAdminNm() + " " + mTalkReplyItemArr.get(pos).getCmCodeName();
                    holder.reply_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
                    holder.bottom_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
                    holder.photo_back_image.setBackgroundResource(R.drawable.k_img01_4);

                } else {

                    if(!Util.nvl(mTalkReplyItemArr.get(pos).getC_PhotoFile()).equals("")) {
                        photo_url = mTalkReplyItemArr.get(pos).getC_PhotoFile();
                    }

                    if(!mTalkReplyItemArr.get(pos).getSectorName().equals("")) {
                        sector = " (" + mTalkReplyItemArr.get(pos).getSectorName() + ")";
                    }

                    if(!mTalkReplyItemArr.get(pos).getPartName().equals("")) {
                        partName = "(" + mTalkReplyItemArr.get(pos).getPartName() + ")";
                    }

                    // For example, customer name "A", part "P" and sector "S" give "A(P) (S)";
                    // with an empty sector the default suffix is appended instead.
                    nameStr = mTalkReplyItemArr.get(pos).getCustNm() + partName + sector;

                    holder.reply_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    holder.bottom_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    holder.photo_back_image.setBackgroundResource(R.drawable.k_img01_3);
                }

                // Glide shows the default avatar while loading; without a URL the avatar resource
                // is set directly so a recycled row does not keep the previous writer's photo.
                if (!Util.nvl(photo_url).equals("")) {
                    Glide.with(mContext).load(photo_url).placeholder(R.drawable.k_img01).into(holder.photo_image);
                } else {
                    holder.photo_image.setImageResource(R.drawable.k_img01);
                }

                holder.name_text.setText(nameStr);

                // An edited reply shows its modification date; otherwise its write date is shown,
                // both formatted by Util.getYearMonthDate6.
                if(Util.nvl(mTalkReplyItemArr.get(pos).getModDate()).equals("")) {
                    holder.date_text.setText(Util.getYearMonthDate6(mTalkReplyItemArr.get(pos).getWriteDay()));
                } else {
                    holder.date_text.setText(Util.getYearMonthDate6(mTalkReplyItemArr.get(pos).getModDate()));
                }

                // The comment body is a new TextView created on every bind and tagged "reply",
                // which is the tag the removal loop above looks for.
                final TextView bodyText = new TextView(mContext);
                bodyText.setTag("reply");
                bodyText.setTextColor(Color.parseColor("#000000"));
                bodyText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                bodyText.setText(mTalkReplyItemArr.get(pos).getComment());

                ScalableLayout.LayoutParams params = new ScalableLayout.LayoutParams(178f, 100f, 810f, 0f, 42.0f);

                params.setTextView_WrapContent(
                        ScalableLayout.TextView_WrapContent_Direction.Bottom,
                        true,
                        true);
                holder.reply_layout.addView(bodyText, params);


                holder.bottom_line.setVisibility(View.VISIBLE);

                // The divider is shown first and then hidden only for the last item in the list,
                // so recycled views get the right state in both cases.
                if(mTalkReplyItemArr.size() - 1 == pos) {
                    holder.bottom_line.setVisibility(View.GONE);
                }

                // Edit and delete are offered only when the viewer wrote the reply and it is not
                // an admin reply; in every other case the reply button is made visible instead.
                if(Util.nvl(sCustId).equals(mTalkReplyItemArr.get(pos).getWriterId())) {

                    if(Util.nvl(mTalkReplyItemArr.get(pos).getAdminYn()).equals("N")) {
                        holder.update_btn.setVisibility(View.VISIBLE);
                        holder.delete_btn.setVisibility(View.VISIBLE);
                        holder.reply_btn.setVisibility(View.GONE);
                    } else {
                        holder.update_btn.setVisibility(View.GONE);
                        holder.delete_btn.setVisibility(View.GONE);
                        holder.reply_btn.setVisibility(View.VISIBLE);
                    }
                } else {

                    holder.update_btn.setVisibility(View.GONE);
                    holder.delete_btn.setVisibility(View.GONE);
                    holder.reply_btn.setVisibility(View.VISIBLE);
                }

                // delete flag
                if(Util.nvl(mTalkReplyItemArr.get(pos).getDeleteFlag()).equals("Y")) {
                    // A deleted reply keeps its row but shows a fixed grey notice in place of the
                    // comment, and edit and delete are hidden.
                    bodyText.setText("[작성자 혹은 관리자에 의해 삭제된 글입니다.]");
                    bodyText.setTextColor(Color.parseColor("#999999"));
                    holder.update_btn.setVisibility(View.GONE);
                    holder.delete_btn.setVisibility(View.GONE);
                }

                // Checked after the delete flag, so a reported reply shows the report notice even
                // if it was also deleted; every action button is hidden. getReportCount must parse
                // as an integer, since a null or empty value makes parseInt throw.
                if(Integer.parseInt(mTalkReplyItemArr.get(pos).getReportCount()) > 0) {
                    bodyText.setText("[부적절한 콘텐츠로 신고 접수된 글입니다.]");
                    bodyText.setTextColor(Color.parseColor("#999999"));
                    holder.update_btn.setVisibility(View.GONE);
                    holder.delete_btn.setVisibility(View.GONE);
                    holder.reply_btn.setVisibility(View.GONE);
                }

                // The extra-options view is offered only on replies that were written by someone
                // else and have not been reported.
                holder.etc_view.setVisibility(View.VISIBLE);

                if(mTalkReplyItemArr.get(pos).getWriterId().equals(sCustId) || Integer.parseInt(mTalkReplyItemArr.get(pos).getReportCount()) > 0) {
                    holder.etc_view.setVisibility(View.GONE);
                }

                holder.reply_btn.setVisibility(View.GONE);

                holder.update_btn.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_UPDATE_TOUCH;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                holder.delete_btn.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_DELETE_TOUCH;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                holder.reply_btn.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_REPLY_TOUCH;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                // Along with the position, the touched view itself travels in obj, so the handler
                // can anchor its menu to it.
                holder.etc_view.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_ETC_VIEW;
                        msg.obj = v;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                break;

            case VIEW_TYPE_ROW_4:

                // The content layout is reset to scale height 47 each bind, and the old text
                // tagged "content" is removed before a new one is added, as in the reply rows.
                holder.content_layout.setScaleHeight(47f);

                for (int i = 0; i < holder.content_layout.getChildCount(); i++) {
                    if (holder.content_layout.getChildAt(i).getTag() != null && Util.nvl(holder.content_layout.getChildAt(i).getTag().toString()).equals("content")) {
                        holder.content_layout.removeViewAt(i);
                    }
                }

                final TextView insertText = new TextView(mContext);
                insertText.setTag("content");
                insertText.setTextColor(Color.parseColor("#000000"));
                insertText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // 텍스트 복사 가능
                insertText.setTextIsSelectable(true); // 텍스트 복사 가능
                // A trailing newline is added after the post content, giving the text view one
                // extra line.
                insertText.setText(mTalkReplyItemArr.get(pos).getContent() + "\n");

                ScalableLayout.LayoutParams lp1 = new ScalableLayout.LayoutParams(37f, 20f, 1006f, 47.0f, 42.0f);
                lp1.setTextView_WrapContent(
                        ScalableLayout.TextView_WrapContent_Direction.Bottom,
                        true,
                        true);

                // Linkify runs after setText because it scans the current text to turn web
                // addresses, emails, phone numbers and map addresses into links. Setting the text
                // again afterwards would drop those links.
                Linkify.addLinks(insertText, Linkify.ALL);
                holder.content_layout.addView(insertText, lp1);

                break;

            case VIEW_TYPE_ROW_5:

                holder.location_text.setText(mTalkReplyItemArr.get(pos).getLocation());

                final ViewHolder holderRef = holder;

                // A touch switches the background to the pressed drawable and posts its reset 150
                // ms later on the same handler. The location message is sent at once, without
                // waiting for the reset.
                holder.location_touch_view.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        holderRef.location_back_view.setBackgroundResource(R.drawable.submit_btnov6);

                        try {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holderRef.location_back_view.setBackgroundResource(R.drawable.submit_btn6);
                                }
                            }, 150);

                        } catch (Exception e) {

                        }

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.TALK_LOCATION_TOUCH;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });
                break;

            case VIEW_TYPE_ROW_6:

                // Same binding as the top-level reply, but the body is tagged "re_reply" and
                // placed further right and narrower (x 278, width 710 against 178 and 810).
                holder.reply_layout.setScaleHeight(125f);

                for (int i = 0; i < holder.reply_layout.getChildCount(); i++) {
                    if (holder.reply_layout.getChildAt(i).getTag() != null && Util.nvl(holder.reply_layout.getChildAt(i).getTag().toString()).equals("re_reply")) {
                        holder.reply_layout.removeViewAt(i);
                    }
                }

                // The locals declared in the ROW_3 case are reused here because switch cases share
                // one scope, so each value is reset before use.
                photo_url = "";
                nameStr = "";
                partName = "";
                sector = " 학부모";

                if (Util.nvl(mTalkReplyItemArr.get(pos).getAdminYn()).equals("Y")) {

                    if(!Util.nvl(mTalkReplyItemArr.get(pos).getA_PhotoFile()).equals("")) {
                        photo_url = mTalkReplyItemArr.get(pos).getA_PhotoFile();
                    }
                    nameStr = mTalkReplyItemArr.get(pos).getAdminNm() + " " + mTalkReplyItemArr.get(pos).getCmCodeName();
                    holder.reply_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
                    holder.bottom_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
                    holder.photo_back_image.setBackgroundResource(R.drawable.k_img01_4);

                } else {

                    if(!Util.nvl(mTalkReplyItemArr.get(pos).getC_PhotoFile()).equals("")) {
                        photo_url = mTalkReplyItemArr.get(pos).getC_PhotoFile();
                    }

                    if(!mTalkReplyItemArr.get(pos).getSectorName().equals("")) {
                        sector = " (" + mTalkReplyItemArr.get(pos).getSectorName() + ")";
                    }

                    if(!mTalkReplyItemArr.get(pos).getPartName().equals("")) {
                        partName = "(" + mTalkReplyItemArr.get(pos).getPartName() + ")";
                    }

                    nameStr = mTalkReplyItemArr.get(pos).getCustNm() + partName + sector;

                    holder.reply_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    holder.bottom_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    holder.photo_back_image.setBackgroundResource(R.drawable.k_img01_3);
                }

                if (!Util.nvl(photo_url).equals("")) {
                    Glide.with(mContext).load(photo_url).placeholder(R.drawable.k_img01).into(holder.photo_image);
                } else {
                    holder.photo_image.setImageResource(R.drawable.k_img01);
                }

                holder.name_text.setText(nameStr);

                if(Util.nvl(mTalkReplyItemArr.get(pos).getModDate()).equals("")) {
                    holder.date_text.setText(Util.getYearMonthDate6(mTalkReplyItemArr.get(pos).getWriteDay()));
                } else {
                    holder.date_text.setText(Util.getYearMonthDate6(mTalkReplyItemArr.get(pos).getModDate()));
                }

                final TextView bodyText6 = new TextView(mContext);
                bodyText6.setTag("re_reply");
                bodyText6.setTextColor(Color.parseColor("#000000"));
                bodyText6.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                bodyText6.setText(mTalkReplyItemArr.get(pos).getComment());

                ScalableLayout.LayoutParams params6 = new ScalableLayout.LayoutParams(278f, 100f, 710f, 0f, 42.0f);

                params6.setTextView_WrapContent(
                        ScalableLayout.TextView_WrapContent_Direction.Bottom,
                        true,
                        true);
                holder.reply_layout.addView(bodyText6, params6);


                holder.bottom_line.setVisibility(View.VISIBLE);

                if(mTalkReplyItemArr.size() - 1 == pos) {
                    holder.bottom_line.setVisibility(View.GONE);
                }

                // Nested rows have no reply button, so only edit and delete depend on authorship
                // and admin status.
                if(Util.nvl(sCustId).equals(mTalkReplyItemArr.get(pos).getWriterId())) {

                    if(Util.nvl(mTalkReplyItemArr.get(pos).getAdminYn()).equals("N")) {
                        holder.update_btn.setVisibility(View.VISIBLE);
                        holder.delete_btn.setVisibility(View.VISIBLE);
                    } else {
                        holder.update_btn.setVisibility(View.GONE);
                        holder.delete_btn.setVisibility(View.GONE);
                    }
                } else {

                    holder.update_btn.setVisibility(View.GONE);
                    holder.delete_btn.setVisibility(View.GONE);
                }

                // delete flag
                if(Util.nvl(mTalkReplyItemArr.get(pos).getDeleteFlag()).equals("Y")) {
                    // A deleted nested reply gets the same grey notice, and edit and delete are
                    // hidden.
                    bodyText6.setText("[작성자 혹은 관리자에 의해 삭제된 글입니다.]");
                    bodyText6.setTextColor(Color.parseColor("#999999"));
                    holder.update_btn.setVisibility(View.GONE);
                    holder.delete_btn.setVisibility(View.GONE);
                }

                // A reported nested reply shows the report notice, and edit and delete are hidden.
                // Because it is checked after the delete flag, its text replaces the deletion
                // notice.
                if(Integer.parseInt(mTalkReplyItemArr.get(pos).getReportCount()) > 0) {
                    bodyText6.setText("[부적절한 콘텐츠로 신고 접수된 글입니다.]");
                    bodyText6.setTextColor(Color.parseColor("#999999"));
                    holder.update_btn.setVisibility(View.GONE);
                    holder.delete_btn.setVisibility(View.GONE);
                }

                holder.etc_view.setVisibility(View.VISIBLE);

                if(mTalkReplyItemArr.get(pos).getWriterId().equals(sCustId) || Integer.parseInt(mTalkReplyItemArr.get(pos).getReportCount()) > 0) {
                    holder.etc_view.setVisibility(View.GONE);
                }

                holder.update_btn.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_UPDATE_TOUCH;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                holder.delete_btn.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_DELETE_TOUCH;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                // Sends the touched view and the position, as in the top-level reply row.
                holder.etc_view.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_ETC_VIEW;
                        msg.obj = v;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                break;
        }

        return view;
    }

    /**
     * Caches the widgets of one inflated row. Only the fields belonging to that row's layout are
     * filled; the rest stay null, which is safe only because a view is always rebound with the
     * same view type.
     */
    public static class ViewHolder {
        ImageView photo_image;
        ImageView photo_back_image;
        ScalableLayout photo_layout;

        View bottom_line;
        TextView name_text;
        TextView date_text;
        ScalableLayout reply_layout;
        Button update_btn;
        Button delete_btn;
        Button reply_btn;
        ScalableLayout bottom_layout;
        View etc_view;
        CheckBox public_type_checkbox;

        View location_back_view;
        TextView location_text;
        ScalableLayout location_layout;
        View location_view;
        View location_touch_view;

        ScalableLayout content_layout;


        View icon_view;
        View icon_pop_view;
        View icon_image;
        TextView icon_text;
        View trans_view;
        Button trans_btn;
    }
}
