/*
 * Binds a list of reply items to rows of a notice-detail screen: photo, emoticon picker, reply,
 * nested reply, body text, location, file and daily-report footer rows, chosen per item by its
 * type code. getItemViewType maps each item to one of eight row layouts, and getView inflates that
 * layout once into a ViewHolder, then rebinds it on every call from the item at that position.
 * Every tap is turned into a Message on the Handler passed to the constructor, carrying a
 * CommonInfo code and usually the row position, so the screen that owns the Handler does the real
 * work. The item list, emoticon code and reply permission are held as shared state and can be
 * swapped through setters; the adapter does not refresh itself after these calls.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.util.Log;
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
import com.galrevan.exmanuser.item.NotiReplyItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NotiDetailListAdapter extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list by reference rather than a copy, so changes the caller makes to the
     * same list show up here on the next bind.
     */
    private ArrayList<NotiReplyItem> mNotiReplyItemArr = new ArrayList<NotiReplyItem>();
    /**
     * Receives every tap as a Message; several row types also use it for delayed Runnables that
     * restore a pressed background.
     */
    private Handler mHandler;
    /**
     * Id of the current user; reply rows compare it with each item's writer id to decide on edit
     * and delete buttons, the public-type checkbox and the extra menu.
     */
    private String sCustId;

    /**
     * Emoticon code for the emoticon row; the value "0" selects the empty prompt text and hides
     * the icon image.
     */
    private String sEmoticon = "";

    /**
     * Section code; when it equals "PRM" the public-type checkbox stays hidden in both reply
     * layouts.
     */
    private String sSection = "";

    // view types
    private final int VIEW_TYPE_ROW_1 = 0;
    private final int VIEW_TYPE_ROW_2 = 1;
    private final int VIEW_TYPE_ROW_3 = 2;
    private final int VIEW_TYPE_ROW_4 = 3;
    private final int VIEW_TYPE_ROW_5 = 4;
    private final int VIEW_TYPE_ROW_6 = 5;
    private final int VIEW_TYPE_ROW_7 = 6;
    private final int VIEW_TYPE_ROW_8 = 7;

    /**
     * Fallback size for a photo item whose width or height is missing, zero or unparsable; with
     * both defaults the photo keeps a height of 890 scaled units.
     */
    private int nDefaultWidth = 1004;
    private int nDefaultHeight = 890;
    /**
     * Anything other than "Y" hides the update and reply buttons on reply rows whose holder has
     * both buttons.
     */
    private String replyAllow = "Y";

    /**
     * Stores the list, handler and display settings; the inflater is taken from the context once
     * and reused for every row.
     */
    public NotiDetailListAdapter(Context context, ArrayList<NotiReplyItem> vec, Handler handler, String cust_id, String emoticon, String section) {
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        this.mNotiReplyItemArr = vec;
        this.mHandler = handler;
        sCustId = cust_id;
        sEmoticon = emoticon;

        sSection = section;
    }

    @Override
    public int getCount() {
        // The row count is the item count, so each item, footer included, takes one row.
        return this.mNotiReplyItemArr.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mNotiReplyItemArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across changes to the list.
        return position;
    }

    /**
     * Swaps the list reference only; the list view shows the new items only after the adapter is
     * told its data changed.
     */
    public void setContentItem(ArrayList<NotiReplyItem> vec) {
        this.mNotiReplyItemArr = vec;
    }

    /**
     * Changes the emoticon shown by the emoticon row on its next bind.
     */
    public void setEmoticon(String emoticon) {
        sEmoticon = emoticon;
    }

    /**
     * Takes effect on the next bind of each reply row.
     */
    public void setReplyAllow(String replyAllow) {
        this.replyAllow = replyAllow;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay at eight to match the VIEW_TYPE constants 0 to 7, because the list recycles a
        // convertView only among rows of the same type.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Chooses a row type from the item's type code: "I" photo, "E" emoticon, "R" reply (depth
        // "0" gives a top-level reply, any other depth a nested one), "C" body text, "L" location,
        // "F" file, "D" daily-report footer. An unknown code yields -1, the value Android treats
        // as a type to ignore, so such a row is never recycled and is drawn as an empty View.
        return Util.nvl(mNotiReplyItemArr.get(position).getType()).equals("I") ? VIEW_TYPE_ROW_1 :
                Util.nvl(mNotiReplyItemArr.get(position).getType()).equals("E") ? VIEW_TYPE_ROW_2 :
                        Util.nvl(mNotiReplyItemArr.get(position).getType()).equals("R") ? (mNotiReplyItemArr.get(position).getReplyDepth().equals("0") ? VIEW_TYPE_ROW_3 : VIEW_TYPE_ROW_7) :
                                Util.nvl(mNotiReplyItemArr.get(position).getType()).equals("C") ? VIEW_TYPE_ROW_4 :
                                        Util.nvl(mNotiReplyItemArr.get(position).getType()).equals("L") ? VIEW_TYPE_ROW_5 :
                                                Util.nvl(mNotiReplyItemArr.get(position).getType()).equals("F") ? VIEW_TYPE_ROW_6 :
                                                        Util.nvl(mNotiReplyItemArr.get(position).getType()).equals("D") ? VIEW_TYPE_ROW_8 : -1;
    }

    /**
     * Characters that Uri.encode leaves untouched when encoding an attachment file name, so
     * slashes, percent signs and similar keep their meaning in the URL built from the domain, file
     * name and extension.
     */
    private static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Computed once per call and used twice: to pick a layout when inflating and to pick the
        // binding branch afterwards.
        int type = getItemViewType(position);

        // the public type checkbox is hidden for the PRM section
        boolean isHidden = Util.nvl(sSection).equals("PRM");

        // Final so the click listeners created below can capture it and reach the row's own views.
        final ViewHolder holder;
        View view = convertView;

        // A null convertView means nothing can be recycled: the row layout is inflated and its
        // child views are looked up once and kept in the holder. A recycled view already carries a
        // holder of the same type, so the lookups are skipped.
        if (view == null) {
            holder = new ViewHolder();

            // Each branch fills only the holder fields its layout has; every other field stays
            // null, and the binding branch for the same type reads only the fields filled here.
            switch (type) {
                case VIEW_TYPE_ROW_1:
                    view = mInflater.inflate(R.layout.talk_detail_item, parent, false);
                    holder.photo_image = (ImageView) view.findViewById(R.id.photo_image);
                    holder.photo_layout = (ScalableLayout) view.findViewById(R.id.photo_layout);
                    break;

                case VIEW_TYPE_ROW_2:
                    view = mInflater.inflate(R.layout.detail_sub_item3, parent, false);
                    holder.icon_pop_view = view.findViewById(R.id.icon_pop_view);
                    holder.icon_view = view.findViewById(R.id.icon_view);
                    holder.icon_text = (TextView) view.findViewById(R.id.icon_text);
                    holder.icon_image = view.findViewById(R.id.icon_image);
                    holder.trans_btn = (Button) view.findViewById(R.id.trans_btn);
                    holder.trans_view = view.findViewById(R.id.trans_view);
                    break;

                case VIEW_TYPE_ROW_3:
                    view = mInflater.inflate(R.layout.reply_list_item, parent, false);
                    holder.reply_layout = (ScalableLayout) view.findViewById(R.id.reply_layout);
                    holder.name_text = (TextView) view.findViewById(R.id.name_text);
                    holder.photo_image = (ImageView) view.findViewById(R.id.photo_image);
                    holder.bottom_line = view.findViewById(R.id.bottom_line);
                    holder.update_btn = (Button) view.findViewById(R.id.update_btn);
                    holder.delete_btn = (Button) view.findViewById(R.id.delete_btn);
                    holder.reply_btn = (Button) view.findViewById(R.id.reply_btn);
                    holder.date_text = (TextView) view.findViewById(R.id.date_text);
                    holder.bottom_layout = (ScalableLayout) view.findViewById(R.id.bottom_layout);
                    holder.photo_back_image = (ImageView) view.findViewById(R.id.photo_back_image);
                    holder.etc_view = view.findViewById(R.id.etc_view);
                    holder.public_type_checkbox = (CheckBox) view.findViewById(R.id.public_type_checkbox);
                    break;

                case VIEW_TYPE_ROW_4:
                    view = mInflater.inflate(R.layout.talk_content_item, parent, false);
                    holder.content_layout = (ScalableLayout) view.findViewById(R.id.content_layout);
                    break;

                case VIEW_TYPE_ROW_5:
                    view = mInflater.inflate(R.layout.talk_location_item, parent, false);
                    holder.location_layout = (ScalableLayout) view.findViewById(R.id.location_layout);
                    holder.location_back_view = view.findViewById(R.id.location_back_view);
                    holder.location_text = (TextView) view.findViewById(R.id.location_text);
                    holder.location_view = view.findViewById(R.id.location_view);
                    holder.location_touch_view = view.findViewById(R.id.location_touch_view);
                    break;

                case VIEW_TYPE_ROW_6:
                    view = mInflater.inflate(R.layout.talk_file_item, parent, false);
                    holder.file_layout = (ScalableLayout) view.findViewById(R.id.file_layout);
                    holder.file_back_view = view.findViewById(R.id.file_back_view);
                    holder.file_view = view.findViewById(R.id.file_view);
                    break;

                case VIEW_TYPE_ROW_7:
                    view = mInflater.inflate(R.layout.re_reply_list_item, parent, false);
                    holder.reply_layout = (ScalableLayout) view.findViewById(R.id.reply_layout);
                    holder.name_text = (TextView) view.findViewById(R.id.name_text);
                    holder.photo_image = (ImageView) view.findViewById(R.id.photo_image);
                    holder.bottom_line = view.findViewById(R.id.bottom_line);
                    holder.update_btn = (Button) view.findViewById(R.id.update_btn);
                    holder.delete_btn = (Button) view.findViewById(R.id.delete_btn);
                    holder.date_text = (TextView) view.findViewById(R.id.date_text);
                    holder.bottom_layout = (ScalableLayout) view.findViewById(R.id.bottom_layout);
                    holder.photo_back_image = (ImageView) view.findViewById(R.id.photo_back_image);
                    holder.etc_view = view.findViewById(R.id.etc_view);
                    holder.public_type_checkbox = (CheckBox) view.findViewById(R.id.public_type_checkbox);
                    break;

                case VIEW_TYPE_ROW_8 : // daily report footer
                    view = mInflater.inflate(R.layout.noti_detail_footer, parent, false);
                    holder.health_txt = (TextView) view.findViewById(R.id.health_txt);
                    holder.feeling_txt = (TextView) view.findViewById(R.id.feeling_txt);
                    holder.fever_txt = (TextView) view.findViewById(R.id.fever_txt);
                    holder.am_snack_txt = (TextView) view.findViewById(R.id.am_snack_txt);
                    holder.lunch_txt = (TextView) view.findViewById(R.id.lunch_txt);
                    holder.pm_snack_txt = (TextView) view.findViewById(R.id.pm_snack_txt);
                    holder.sleep_time_txt = (TextView) view.findViewById(R.id.sleep_time_txt);
                    holder.quantity_txt = (TextView) view.findViewById(R.id.quantity_txt);
                    holder.memo_view = (ScalableLayout) view.findViewById(R.id.memo_view);
                    holder.memo_txt = (TextView) view.findViewById(R.id.memo_txt);

                    holder.fever_temp_txt = (TextView)view.findViewById(R.id.fever_temp_txt);

                    // Checked only when a footer view is first inflated, so a later change to this
                    // flag does not reach footer rows that are being reused.
                    if(StaticObj.CUST_DAILY_FEVER_TEMP_SHOW_YN.equals("N")){
                        view.findViewById(R.id.noti_fever_temp_view).setVisibility(View.GONE);
                    }
                    break;

                // Reached only for type -1; the row is a bare View, no binding branch below
                // matches it, and it shows nothing.
                default :
                    view = new View(mContext);
            }

            // The holder rides on the view as its tag, which is how the recycled branch below gets
            // it back.
            view.setTag(holder);

        } else {
            // The cast assumes the list only returns a view of the same type, which holds as long
            // as getItemViewType and getViewTypeCount agree.
            holder = (ViewHolder) view.getTag();
        }

        // Binding runs on every call, for new and recycled views alike, so each branch must reset
        // any state a previous item may have left on the views.
        switch (type) {
            case VIEW_TYPE_ROW_1 :
                int nWidth = 0;
                int nHeight = 0;

                // if either value fails to parse, both fall back to the defaults
                try {
                    int parsedWidth = !Util.nvl(mNotiReplyItemArr.get(position).getWidth()).equals("") ? Integer.parseInt(mNotiReplyItemArr.get(position).getWidth()) : 0;
                    nHeight = !Util.nvl(mNotiReplyItemArr.get(position).getHeight()).equals("") ? Integer.parseInt(mNotiReplyItemArr.get(position).getHeight()) : 0;
                    nWidth = parsedWidth;
                } catch (Exception e) {

                }

                // A width of zero comes from an empty string, from a parse failure or from a
                // literal "0", and all three fall back to the default.
                if(nWidth == 0) {
                    nWidth = nDefaultWidth;
                }

                if(nHeight == 0) {
                    nHeight = nDefaultHeight;
                }

                // Keeps the aspect ratio at a fixed width of 1004 scaled units. Example: width
                // "800" and height "600" give 600 / 800 * 1004 = 753, so the layout gets 791 and
                // the image 753; with both defaults the result is 890 and 928.
                float fScaleHeight = (float) nHeight / (float) nWidth * (float) 1004;
                // The outer layout is 38 units taller than the image it contains.
                holder.photo_layout.setScaleHeight(fScaleHeight + 38);

                // The image's own layout params are changed and set back, so the recycled image
                // takes this item's height.
                ScalableLayout.LayoutParams logoLp = (ScalableLayout.LayoutParams) holder.photo_image.getLayoutParams();
                logoLp.setScale_Height(fScaleHeight);
                holder.photo_image.setLayoutParams(logoLp);

                try {
                    // A new listener replaces the old one on each bind, so the position it sends
                    // is always the one bound now, and the handler receives NOTI_PHOTO_TOUCH with
                    // that position.
                    holder.photo_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = CommonInfo.NOTI_PHOTO_TOUCH;
                            msg.arg1 = position;
                            mHandler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {

                }

                try {

                    // Downscales the decoded bitmap before display so that its longer side stays
                    // under the device's maximum texture size.
                    Transformation resizeTransformation = new Transformation() {
                        @Override
                        public Bitmap transform(Bitmap source) {
                            // scale down images larger than the max texture size
                            int maxWidthHeight;
                            maxWidthHeight = StaticObj.MAX_TEXTURE_SIZE;
                            // A maximum of zero is treated as unknown and replaced by 2000.
                            if(maxWidthHeight == 0) maxWidthHeight = 2000;
                            int targetWidth = source.getWidth();
                            int targetHeight = source.getHeight();

                            // Only the longer side is checked against the limit; a square image
                            // takes the else branch, which caps its height.
                            if(source.getWidth() > source.getHeight()) {
                                if(maxWidthHeight < source.getWidth()) {
                                    targetWidth = maxWidthHeight - 100;
                                    // The scale is kept as a whole percent before the other side
                                    // is computed. Example: a 3000 x 2000 source with a limit of
                                    // 2000 gets width 1900; 100 / 3000 * 1900 = 63.3 is truncated
                                    // to 63, so the height is 2000 / 100 * 63 = 1260.
                                    targetHeight = (int) (source.getHeight() / 100.0F * (int) (100.0F / source.getWidth() * targetWidth));
                                }
                            }else{
                                if(maxWidthHeight < source.getHeight()) {
                                    targetHeight = maxWidthHeight - 100;
                                    targetWidth = (int) (source.getWidth() / 100.0F * (int) (100.0F / source.getHeight() * targetHeight));
                                }
                            }

                            // When no side exceeds the limit, the target equals the source size.
                            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                            // Picasso expects a transformation to recycle its input when it
                            // returns a different bitmap; the source is recycled only in that
                            // case, so a bitmap that is returned unchanged stays usable.
                            if (result != source) {
                                source.recycle();
                            }
                            return result;
                        }

                        @Override
                        public String key() {
                            // Picasso uses this key to tell transformed results apart in its
                            // cache; every row returns the same fixed key.
                            return "transformation desiredWidth";
                        }
                    };

                    // Items with no large file name load nothing, and the image view keeps
                    // whatever it showed before.
                    if(!Util.nvl(mNotiReplyItemArr.get(position).getAttLFile()).equals("")) {
                        // The URL is domain + encoded file name + "." + extension; RGB_565 decodes
                        // at two bytes per pixel instead of the four used by ARGB_8888, halving
                        // bitmap memory.
                        Picasso.with(mContext).load(mNotiReplyItemArr.get(position).getDomain() + Uri.encode(mNotiReplyItemArr.get(position).getAttLFile(), ALLOWED_URI_CHARS) + "." + mNotiReplyItemArr.get(position).getAttExt()).transform(resizeTransformation).config(Bitmap.Config.RGB_565).into(holder.photo_image);
                    }

                } catch (Exception e) {
                    // If setting up the transformed load throws, the same URL is loaded again with
                    // no resize step.
                    if(!Util.nvl(mNotiReplyItemArr.get(position).getAttLFile()).equals("")) {
                        Picasso.with(mContext).load(mNotiReplyItemArr.get(position).getDomain() + Uri.encode(mNotiReplyItemArr.get(position).getAttLFile(), ALLOWED_URI_CHARS) + "." + mNotiReplyItemArr.get(position).getAttExt()).config(Bitmap.Config.RGB_565).into(holder.photo_image);
                    }
                }
                break;

            case VIEW_TYPE_ROW_2:
                // Any code other than "0" shows the fixed label and the icon drawable that
                // Util.getEmoticonImage returns for that code.
                if(!Util.nvl(sEmoticon).equals("0")) {
                    holder.icon_image.setVisibility(View.VISIBLE);
                    holder.icon_text.setText("\ub0b4 \ud45c\uc815");
                    holder.icon_image.setBackgroundResource(Util.getEmoticonImage(sEmoticon));
                } else {
                    holder.icon_text.setText("\ub0b4 \ud45c\uc815\uc744 \ub0a8\uaca8\uc8fc\uc138\uc694.");
                    holder.icon_image.setVisibility(View.GONE);
                }
                // The handler gets the popup anchor view inside a map under the key "view", so it
                // can place the emoticon chooser next to this row.
                holder.icon_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("view", holder.icon_pop_view);

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
                        msg.obj = map;
                        mHandler.sendMessage(msg);
                    }
                });

                // hide the translation button unless translation is enabled
                if(!Util.nvl(StaticObj.TRANS_YN).equals("Y")){
                    holder.trans_view.setVisibility(View.GONE);
                    holder.trans_btn.setVisibility(View.GONE);
                }

                // Sends TRANS_ICON_TOUCH with no position, since only one emoticon row is
                // expected.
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
                // Resets the height before the reply text is added, because the text view added
                // below grows the layout downwards to fit its content.
                holder.reply_layout.setScaleHeight(125);

                // Removes the reply text view added by an earlier bind of this recycled row, found
                // by its "reply" tag, so the texts do not pile up.
                for (int i = 0; i < holder.reply_layout.getChildCount(); i++) {
                    if (holder.reply_layout.getChildAt(i).getTag() != null && Util.nvl(holder.reply_layout.getChildAt(i).getTag().toString()).equals("reply")) {
                        holder.reply_layout.removeViewAt(i);
                    }
                }

                String sPhotoImage = "";
                String sName = "";

                // Admin replies take the admin photo, the admin name followed by the code name, a
                // blue-grey background and their own photo frame; all other replies use the
                // writer's own fields.
                if (Util.nvl(mNotiReplyItemArr.get(position).getAdminYn()).equals("Y")) {
                    sPhotoImage = !Util.nvl(mNotiReplyItemArr.get(position).getA_PhotoFile()).equals("") ? mNotiReplyItemArr.get(position).getA_PhotoFile() : "";
                    sName = mNotiReplyItemArr.get(position).getAdminNm() + " " + mNotiReplyItemArr.get(position).getCmCodeName();
                    holder.reply_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
                    holder.bottom_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
                    holder.photo_back_image.setBackgroundResource(R.drawable.k_img01_4);
                } else {
                    // The name is the customer name, then the part name in brackets if there is
                    // one, then the sector name in brackets or a fixed label when it is empty.
                    // Example: name "A", part "P", sector "S" give "A(P) (S)".
                    sPhotoImage = !Util.nvl(mNotiReplyItemArr.get(position).getC_PhotoFile()).equals("") ? mNotiReplyItemArr.get(position).getC_PhotoFile() : "";
                    String sectorName = mNotiReplyItemArr.get(position).getSectorName().equals("") ? " \ud559\ubd80\ubaa8" : " (" + mNotiReplyItemArr.get(position).getSectorName() + ")";
                    String partName = mNotiReplyItemArr.get(position).getPartName().equals("") ? "" : "(" + mNotiReplyItemArr.get(position).getPartName() + ")";
                    sName = mNotiReplyItemArr.get(position).getCustNm() + partName + sectorName;
                    holder.reply_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    holder.bottom_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    holder.photo_back_image.setBackgroundResource(R.drawable.k_img01_3);
                }

                // Glide shows the placeholder while loading; an empty photo path sets the same
                // drawable directly, so a recycled row never keeps the previous writer's photo.
                if (!Util.nvl(sPhotoImage).equals("")) {
                    Glide.with(mContext).load(sPhotoImage).placeholder(R.drawable.k_img01).into(holder.photo_image);
                } else {
                    holder.photo_image.setImageResource(R.drawable.k_img01);
                }

                holder.name_text.setText(sName);

                // The modification date, when present, is shown instead of the write date.
                if (Util.nvl(mNotiReplyItemArr.get(position).getModDate()).equals("")) {
                    holder.date_text.setText(Util.getYearMonthDate6(mNotiReplyItemArr.get(position).getWriteDay()));
                } else {
                    holder.date_text.setText(Util.getYearMonthDate6(mNotiReplyItemArr.get(position).getModDate()));
                }

                // Final so that the deleted and reported checks below can replace its text and
                // color before it is shown.
                final TextView replyTextView = new TextView(mContext);
                replyTextView.setTag("reply");
                replyTextView.setTextColor(Color.parseColor("#000000"));
                replyTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                replyTextView.setText(mNotiReplyItemArr.get(position).getComment());

                // The text spans 810 units starting at x 178, grows downwards to fit its content
                // and uses text size 42.
                ScalableLayout.LayoutParams replyTextParam = new ScalableLayout.LayoutParams(178, 100, 810, 0, 42);
                replyTextParam.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);
                holder.reply_layout.addView(replyTextView, replyTextParam);

                // Set to visible first, so a recycled row that was once the last row shows its
                // line again.
                holder.bottom_line.setVisibility(View.VISIBLE);

                // The last row in the list has no separator line.
                if (mNotiReplyItemArr.size() - 1 == position) {
                    holder.bottom_line.setVisibility(View.GONE);
                }

                // Own non-admin replies get update and delete; in every other case only the reply
                // button is offered.
                if (Util.nvl(sCustId).equals(mNotiReplyItemArr.get(position).getWriterId())) {
                    if (Util.nvl(mNotiReplyItemArr.get(position).getAdminYn()).equals("N")) {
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

                // Deleted replies keep their row but show a fixed notice in grey and lose the
                // update and delete buttons.
                if (Util.nvl(mNotiReplyItemArr.get(position).getDeleteFlag()).equals("Y")) {
                    replyTextView.setText("[\uc791\uc131\uc790 \ud639\uc740 \uad00\ub9ac\uc790\uc5d0 \uc758\ud574 \uc0ad\uc81c\ub41c \uae00\uc785\ub2c8\ub2e4.]");
                    replyTextView.setTextColor(Color.parseColor("#999999"));
                    holder.update_btn.setVisibility(View.GONE);
                    holder.delete_btn.setVisibility(View.GONE);
                }

                // Checked after the deleted flag, so for a reply that is both deleted and reported
                // the report notice wins; a reported reply also loses the reply button.
                if (Integer.parseInt(mNotiReplyItemArr.get(position).getReportCount()) > 0) {
                    replyTextView.setText("[\ubd80\uc801\uc808\ud55c \ucee8\ud150\uce20\ub85c \uc2e0\uace0 \uc811\uc218\ub41c \uae00\uc785\ub2c8\ub2e4.]");
                    replyTextView.setTextColor(Color.parseColor("#999999"));
                    holder.update_btn.setVisibility(View.GONE);
                    holder.delete_btn.setVisibility(View.GONE);
                    holder.reply_btn.setVisibility(View.GONE);
                }

                holder.reply_btn.setVisibility(View.GONE);

                if(!replyAllow.equals("Y") && holder.update_btn != null && holder.reply_btn != null) {
                    holder.update_btn.setVisibility(View.GONE);
                    holder.reply_btn.setVisibility(View.GONE);
                }

                Log.d("cust_id check", "list cust id : " + mNotiReplyItemArr.get(position).getWriterId() + " / cust id : " + sCustId);

                // The extra menu is shown only for replies by other users that have not been
                // reported.
                holder.etc_view.setVisibility(mNotiReplyItemArr.get(position).getWriterId().equals(sCustId) || (Integer.parseInt(mNotiReplyItemArr.get(position).getReportCount()) > 0) ? View.GONE : View.VISIBLE);

                // Visible only on the user's own replies outside the PRM section, and checked when
                // the public type is "0".
                if(sCustId.equals(mNotiReplyItemArr.get(position).getWriterId()) && !isHidden){
                    holder.public_type_checkbox.setVisibility(View.VISIBLE);

                    if (Util.nvl(mNotiReplyItemArr.get(position).getPublicType()).equals("0")) {
                        holder.public_type_checkbox.setChecked(true);
                    }else{
                        holder.public_type_checkbox.setChecked(false);
                    }

                }else{
                    holder.public_type_checkbox.setVisibility(View.GONE);
                }

                holder.public_type_checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox c = (CheckBox)v;
                        // A CheckBox has already toggled itself by the time this listener runs, so
                        // this call undoes the toggle. The box keeps its old state until the
                        // handler acts on message REPLY_PUBLIC_TYPE_TOUCH and the row is bound
                        // again from the item's public type.
                        c.setChecked(!c.isChecked());

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_PUBLIC_TYPE_TOUCH;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);

                    }
                });

                // Each button sends its own CommonInfo code with the bound position; the handler
                // looks the item up by that position.
                holder.update_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_UPDATE_TOUCH;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    }
                });

                holder.delete_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_DELETE_TOUCH;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    }
                });

                holder.reply_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_REPLY_TOUCH;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    }
                });

                // Also sends the tapped view as msg.obj, so the handler can place a menu next to
                // it.
                holder.etc_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_ETC_VIEW;
                        msg.obj = v;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    }
                });

                break;

            case VIEW_TYPE_ROW_4 :
                // Resets the height to 47 before the body text view is added, because that view
                // grows the layout to fit.
                holder.content_layout.setScaleHeight(47);

                // Removes the body text view added by an earlier bind, found by its "content" tag.
                for (int i = 0; i < holder.content_layout.getChildCount(); i++) {
                    if (holder.content_layout.getChildAt(i).getTag() != null && Util.nvl(holder.content_layout.getChildAt(i).getTag().toString()).equals("content")) {
                        holder.content_layout.removeViewAt(i);
                    }
                }

                TextView contentTextView = new TextView(mContext);
                contentTextView.setTag("content");
                contentTextView.setTextColor(Color.parseColor("#000000"));
                contentTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // Links, e-mail addresses, phone numbers and map addresses in the body become
                // tappable, and the text can also be selected.
                contentTextView.setAutoLinkMask(Linkify.ALL);
                contentTextView.setTextIsSelectable(true);
                // A trailing newline is added after the body text.
                contentTextView.setText(mNotiReplyItemArr.get(position).getBContent() + "\n");

                // The text starts at x 37, y 20, spans 1006 units with text size 42, and grows
                // downwards to fit its content.
                ScalableLayout.LayoutParams contentTextParam = new ScalableLayout.LayoutParams(37, 20, 1006, 47, 42);
                contentTextParam.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);

                // Runs Linkify on the text already set, on top of the auto-link mask set above.
                Linkify.addLinks(contentTextView, Linkify.ALL);

                holder.content_layout.addView(contentTextView, contentTextParam);
                break;

            case VIEW_TYPE_ROW_5:
                // Only the location text changes per item; the tap handler is replaced on each
                // bind so it sends the current position.
                holder.location_text.setText(mNotiReplyItemArr.get(position).getLocation());
                holder.location_touch_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the pressed background and restores the normal one 150 ms later
                        // through the handler, then sends NOTI_LOCATION_TOUCH with the position.
                        holder.location_back_view.setBackgroundResource(R.drawable.submit_btnov6);
                        try {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.location_back_view.setBackgroundResource(R.drawable.submit_btn6);
                                }
                            }, 150);
                        } catch (Exception e) {

                        }

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.NOTI_LOCATION_TOUCH;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    }
                });
                break;

            // Nothing from the item is bound here; the row only sends NOTI_FILE_TOUCH with its
            // position and the handler resolves the file.
            case VIEW_TYPE_ROW_6:
                holder.file_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This uses the same 150 ms press feedback as the location row before
                        // message NOTI_FILE_TOUCH is sent.
                        holder.file_back_view.setBackgroundResource(R.drawable.submit_btnov6);
                        try {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    holder.file_back_view.setBackgroundResource(R.drawable.submit_btn6);
                                }
                            }, 150);
                        } catch (Exception e) {

                        }

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.NOTI_FILE_TOUCH;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    }
                });
                break;

            // Same steps as the top-level reply row with a narrower, indented text area and no
            // reply button.
            case VIEW_TYPE_ROW_7:
                holder.reply_layout.setScaleHeight(125);

                // Removes the previous nested-reply text view, found by the "re_reply" tag.
                for (int i = 0; i < holder.reply_layout.getChildCount(); i++) {
                    if (holder.reply_layout.getChildAt(i).getTag() != null && Util.nvl(holder.reply_layout.getChildAt(i).getTag().toString()).equals("re_reply")) {
                        holder.reply_layout.removeViewAt(i);
                    }
                }

                String sPhotoImage2 = "";
                String sName2 = "";

                if (Util.nvl(mNotiReplyItemArr.get(position).getAdminYn()).equals("Y")) {
                    sPhotoImage2 = !Util.nvl(mNotiReplyItemArr.get(position).getA_PhotoFile()).equals("") ? mNotiReplyItemArr.get(position).getA_PhotoFile() : "";
                    sName2 = mNotiReplyItemArr.get(position).getAdminNm() + " " + mNotiReplyItemArr.get(position).getCmCodeName();
                    holder.reply_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
                    holder.bottom_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
                    holder.photo_back_image.setBackgroundResource(R.drawable.k_img01_4);
                } else {
                    sPhotoImage2 = !Util.nvl(mNotiReplyItemArr.get(position).getC_PhotoFile()).equals("") ? mNotiReplyItemArr.get(position).getC_PhotoFile() : "";
                    String sectorName = mNotiReplyItemArr.get(position).getSectorName().equals("") ? " \ud559\ubd80\ubaa8" : " (" + mNotiReplyItemArr.get(position).getSectorName() + ")";
                    String partName = mNotiReplyItemArr.get(position).getPartName().equals("") ? "" : "(" + mNotiReplyItemArr.get(position).getPartName() + ")";
                    sName2 = mNotiReplyItemArr.get(position).getCustNm() + partName + sectorName;
                    holder.reply_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    holder.bottom_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    holder.photo_back_image.setBackgroundResource(R.drawable.k_img01_3);
                }

                if (!Util.nvl(sPhotoImage2).equals("")) {
                    Glide.with(mContext).load(sPhotoImage2).placeholder(R.drawable.k_img01).into(holder.photo_image);
                } else {
                    holder.photo_image.setImageResource(R.drawable.k_img01);
                }

                holder.name_text.setText(sName2);

                if (Util.nvl(mNotiReplyItemArr.get(position).getModDate()).equals("")) {
                    holder.date_text.setText(Util.getYearMonthDate6(mNotiReplyItemArr.get(position).getWriteDay()));
                } else {
                    holder.date_text.setText(Util.getYearMonthDate6(mNotiReplyItemArr.get(position).getModDate()));
                }

                // Tagged "re_reply" so the removal loop above finds it on the next bind.
                TextView re_replyTextView = new TextView(mContext);
                re_replyTextView.setTag("re_reply");
                re_replyTextView.setTextColor(Color.parseColor("#000000"));
                re_replyTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                re_replyTextView.setText(mNotiReplyItemArr.get(position).getComment());

                // The text starts at x 278 instead of 178 and spans 710 units, which indents
                // nested replies by 100 units compared with top-level ones.
                ScalableLayout.LayoutParams re_replyTextParam = new ScalableLayout.LayoutParams(278, 100, 710, 0, 42);
                re_replyTextParam.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);
                holder.reply_layout.addView(re_replyTextView, re_replyTextParam);

                holder.bottom_line.setVisibility(View.VISIBLE);

                if (mNotiReplyItemArr.size() - 1 == position) {
                    holder.bottom_line.setVisibility(View.GONE);
                }

                // Only own non-admin nested replies get update and delete; there is no reply
                // button to show in the other cases.
                if (Util.nvl(sCustId).equals(mNotiReplyItemArr.get(position).getWriterId())) {
                    if (Util.nvl(mNotiReplyItemArr.get(position).getAdminYn()).equals("N")) {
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

                // A deleted nested reply shows the same fixed grey notice and loses update and
                // delete.
                if (Util.nvl(mNotiReplyItemArr.get(position).getDeleteFlag()).equals("Y")) {
                    re_replyTextView.setText("[\uc791\uc131\uc790 \ud639\uc740 \uad00\ub9ac\uc790\uc5d0 \uc758\ud574 \uc0ad\uc81c\ub41c \uae00\uc785\ub2c8\ub2e4.]");
                    re_replyTextView.setTextColor(Color.parseColor("#999999"));
                    holder.update_btn.setVisibility(View.GONE);
                    holder.delete_btn.setVisibility(View.GONE);
                }

                // A report notice replaces the deleted notice when both apply.
                if (Integer.parseInt(mNotiReplyItemArr.get(position).getReportCount()) > 0) {
                    re_replyTextView.setText("[\ubd80\uc801\uc808\ud55c \ucee8\ud150\uce20\ub85c \uc2e0\uace0 \uc811\uc218\ub41c \uae00\uc785\ub2c8\ub2e4.]");
                    re_replyTextView.setTextColor(Color.parseColor("#999999"));
                    holder.update_btn.setVisibility(View.GONE);
                    holder.delete_btn.setVisibility(View.GONE);
                    // the re-reply layout has no reply button
                    if (holder.reply_btn != null) {
                        holder.reply_btn.setVisibility(View.GONE);
                    }
                }

                if(!replyAllow.equals("Y") && holder.update_btn != null && holder.reply_btn != null) {
                    holder.update_btn.setVisibility(View.GONE);
                    holder.reply_btn.setVisibility(View.GONE);
                }

                // Uses the same rule as top-level replies: the menu is hidden for the user's own
                // replies and for reported ones.
                holder.etc_view.setVisibility(mNotiReplyItemArr.get(position).getWriterId().equals(sCustId) || (Integer.parseInt(mNotiReplyItemArr.get(position).getReportCount()) > 0) ? View.GONE : View.VISIBLE);

                // Unlike the top-level row, the checkbox here is shown only when it would be
                // checked: an own reply with public type "0" outside PRM. In every other case it
                // is unchecked and hidden.
                boolean bIsMe = sCustId.equals(mNotiReplyItemArr.get(position).getWriterId());
                if (Util.nvl(mNotiReplyItemArr.get(position).getPublicType()).equals("0") && bIsMe && !isHidden) {
                    holder.public_type_checkbox.setChecked(true);
                    holder.public_type_checkbox.setVisibility(View.VISIBLE);
                } else {
                    holder.public_type_checkbox.setChecked(false);
                    holder.public_type_checkbox.setVisibility(View.GONE);
                }

                // Nested rows send the same update, delete and menu codes as top-level rows, so
                // the handler treats both alike by position.
                holder.update_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_UPDATE_TOUCH;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    }
                });

                holder.delete_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_DELETE_TOUCH;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    }
                });

                holder.etc_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_ETC_VIEW;
                        msg.obj = v;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    }
                });
                break;

            case VIEW_TYPE_ROW_8 : // daily report footer
                // Each daily-report value is shown as the item's text for that field.
                holder.health_txt.setText(mNotiReplyItemArr.get(position).getsHealth());
                holder.feeling_txt.setText(mNotiReplyItemArr.get(position).getsFeeling());
                holder.fever_txt.setText(mNotiReplyItemArr.get(position).getsFever());
                holder.am_snack_txt.setText(mNotiReplyItemArr.get(position).getsSnackA());
                holder.lunch_txt.setText(mNotiReplyItemArr.get(position).getsLunch());
                holder.pm_snack_txt.setText(mNotiReplyItemArr.get(position).getsSnackB());
                // Equal start and end sleep times show a fixed label instead of a range; otherwise
                // the text reads "start ~ end".
                holder.sleep_time_txt.setText(((mNotiReplyItemArr.get(position).getsStartSleep()).equals(mNotiReplyItemArr.get(position).getsEndSleep())) ? "\uccb4\ud06c\uc548\ud568" :
                        mNotiReplyItemArr.get(position).getsStartSleep() + " ~ " + mNotiReplyItemArr.get(position).getsEndSleep());
                holder.quantity_txt.setText(mNotiReplyItemArr.get(position).getsQuantity());
                holder.memo_txt.setText(mNotiReplyItemArr.get(position).getsMemo());
                // The memo block is hidden when the memo is an empty string.
                holder.memo_view.setVisibility((!mNotiReplyItemArr.get(position).getsMemo().equals("")) ? View.VISIBLE : View.GONE);

                // A temperature of exactly "0.0" shows a fixed label and keeps the text's current
                // color; any other value is shown as given.
                if(mNotiReplyItemArr.get(position).getsFeverTemp().equals("0.0")){
                    holder.fever_temp_txt.setText("\ubbf8\uce21\uc815");
                }else{
                    holder.fever_temp_txt.setText(mNotiReplyItemArr.get(position).getsFeverTemp());
                    // The temperature is colored by the fever status text, not by its own number.
                    textColorSet(mNotiReplyItemArr.get(position).getsFever(), holder.fever_temp_txt);
                }

                // Health, feeling and fever labels are colored by their own text.
                textColorSet(mNotiReplyItemArr.get(position).getsHealth(), holder.health_txt);
                textColorSet(mNotiReplyItemArr.get(position).getsFeeling(), holder.feeling_txt);
                textColorSet(mNotiReplyItemArr.get(position).getsFever(), holder.fever_txt);

                break;
        }

        return view;
    }

    /**
     * Sets one of three color resources on the text view when the text matches one of six fixed
     * labels, two labels per color. Any other text leaves the color unchanged, so a recycled view
     * keeps the color it had before. A null text throws a NullPointerException, since a switch on
     * a String calls its hashCode.
     */
    private void textColorSet(String text, TextView txt){
        switch (text){
            case "\uace0\uc5f4":
            case "\ub098\uc068":
                txt.setTextColor(mContext.getResources().getColor(R.color.fever_txt_color_bad));
                break;
            case "\ubbf8\uc5f4":
            case "\ubcf4\ud1b5":
                txt.setTextColor(mContext.getResources().getColor(R.color.fever_txt_color_usually));
                break;
            case "\uc815\uc0c1":
            case "\uc88b\uc74c":
                txt.setTextColor(mContext.getResources().getColor(R.color.fever_txt_color_good));
                break;
        }
    }

    /**
     * Caches the child views of one inflated row; only the fields used by that row's type are
     * filled, and the rest stay null.
     */
    public static class ViewHolder {
        ImageView photo_image, photo_back_image;

        ScalableLayout reply_layout, location_layout, file_layout, photo_layout, content_layout;
        ScalableLayout bottom_layout;
        TextView name_text, date_text;
        View bottom_line;
        Button update_btn;
        Button delete_btn;
        Button reply_btn;
        TextView location_text;
        View location_view, location_back_view, location_touch_view;
        View file_view, file_back_view;
        View icon_view, trans_view, icon_pop_view, icon_image;
        TextView icon_text;
        View etc_view;
        CheckBox public_type_checkbox;

        Button trans_btn;

        // daily report footer
        TextView health_txt, feeling_txt, fever_txt, am_snack_txt, lunch_txt, pm_snack_txt, sleep_time_txt, quantity_txt, memo_txt;
        ScalableLayout memo_view;

        /**
         * Filled only for footer rows; it is looked up whether or not the temperature block was
         * hidden at inflate time.
         */
        TextView fever_temp_txt;
    }

}
