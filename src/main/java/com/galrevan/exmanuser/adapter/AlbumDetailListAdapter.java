/*
 * Feeds an Android list with the contents of an album detail screen: media rows, an emoticon and
 * translate bar, top-level comments and nested replies, all held as AlbumReplyItem entries in one
 * list. getItemViewType maps each entry's type code, and for comments its reply depth, to one of
 * four row layouts. getView inflates that layout once per row, caches its widgets in a ViewHolder,
 * then rebinds text, images, colours and button visibility on every call. No action is performed
 * here: each click becomes a Message on the Handler supplied by the owner, carrying a CommonInfo
 * code and usually the row position in arg1. The owner keeps the list, the user id, the emoticon
 * and the reply permission current through the setters.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.AlbumReplyItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The list and handler are held as given, so the owner and this adapter see the same list object
 * and the same message queue.
 */
public class AlbumDetailListAdapter extends BaseAdapter {

    /**
     * Replaced by the list passed to the constructor or setContentItem, which is stored by
     * reference, not copied.
     */
    private ArrayList<AlbumReplyItem> mAlbumDetailItemArr = new ArrayList<>();

    private Handler mHandler;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * ListView recycles a row only into positions of the same type, so these values must stay
     * distinct and within 0 to getViewTypeCount() - 1.
     */
    private final int VIEW_TYPE_ROW_1 = 0;
    private final int VIEW_TYPE_ROW_2 = 1;
    private final int VIEW_TYPE_ROW_3 = 2;
    private final int VIEW_TYPE_ROW_4 = 3;

    /**
     * Emoticon code of the current user for this album; "0" means none is chosen and switches the
     * emoticon row to its prompt text.
     */
    private String sEmoticon = "";
    /**
     * Compared with each item's writer id to decide who sees the edit, delete, visibility and
     * extra-menu controls.
     */
    private String sCustId = "";
    private String replyAllow = "Y";    //댓글 수정 또는 조회 권한 (앨범 댓글여부 설정값 - N값이면 등록된 댓글만 보임)

    public AlbumDetailListAdapter(Context mContext, ArrayList<AlbumReplyItem> mAlbumDetailItemArr, Handler mHandler, String sCustId, String sEmoticon) {
        super();
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mAlbumDetailItemArr = mAlbumDetailItemArr;
        this.mHandler = mHandler;
        this.sCustId = sCustId;
        this.sEmoticon = sEmoticon;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged, inherited from
     * BaseAdapter, for the rows to redraw.
     */
    public void setContentItem(ArrayList<AlbumReplyItem> mAlbumDetailItemArr) {
        this.mAlbumDetailItemArr = mAlbumDetailItemArr;
    }

    /**
     * Takes effect the next time the emoticon row is bound.
     */
    public void setEmoticon(String sEmoticon) {
        this.sEmoticon = sEmoticon;
    }

    /**
     * Any value other than "Y" hides the edit and reply buttons of comment rows on their next
     * bind; the delete button is left as the other checks set it.
     */
    public void setReplyAllow(String replyAllow) {
        this.replyAllow = replyAllow;
    }

    // Adapter에 사용되는 데이터의 개수를 리턴.
    @Override
    public int getCount() {
        return mAlbumDetailItemArr.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlbumDetailItemArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids do not stay with an item when entries are inserted
        // or removed.
        return position;
    }

    // 몇개의 Type를 가짊?
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    // position(리스트번호)를 보고 어떤 Type인지 판단?
    @Override
    public int getItemViewType(int position) {

        // "I" and "V" share the media layout, "E" gets the emoticon bar, and "R" is a comment
        // whose reply depth "0" marks a top-level comment and any other depth a nested reply.
        // Example: type "R" with depth "1" returns VIEW_TYPE_ROW_4.
        if (Util.nvl(mAlbumDetailItemArr.get(position).getType()).equals("I") ||
                Util.nvl(mAlbumDetailItemArr.get(position).getType()).equals("V")) {
            return this.VIEW_TYPE_ROW_1;
        } else if (Util.nvl(mAlbumDetailItemArr.get(position).getType()).equals("E")) {
            return this.VIEW_TYPE_ROW_2;
        } else if (Util.nvl(mAlbumDetailItemArr.get(position).getType()).equals("R")) {
            if (mAlbumDetailItemArr.get(position).getReplyDepth().equals("0")) {
                return this.VIEW_TYPE_ROW_3;
            } else {
                return this.VIEW_TYPE_ROW_4;
            }
        }

        // Unknown codes yield -1, which equals Adapter.IGNORE_ITEM_VIEW_TYPE, so ListView does not
        // recycle such rows; getView inflates a plain empty View for them.
        return -1;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {

        // The view type decides both which layout is inflated and which binding branch runs; a
        // recycled view handed in always comes from a row of the same type.
        int type = getItemViewType(pos);

        final ViewHolder viewHolder;

        View convertView = view;
        // Inflation and findViewById run only for a fresh row; a recycled row brings its holder
        // back through its tag. Each holder fills only the fields its own layout has, so reply_btn
        // stays null in nested-reply rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            switch (type) {
                case VIEW_TYPE_ROW_1:
                    // attachToRoot is false because the ListView adds the returned row to parent
                    // itself.
                    convertView = mInflater.inflate(R.layout.album_detail_item, parent, false);

                    viewHolder.photo_image = (ImageView) convertView.findViewById(R.id.photo_image);
                    viewHolder.photo_play_image = (ImageView) convertView.findViewById(R.id.photo_play_image);
                    break;

                case VIEW_TYPE_ROW_2:
                    convertView = mInflater.inflate(R.layout.detail_sub_item3, parent, false);

                    viewHolder.icon_pop_view = convertView.findViewById(R.id.icon_pop_view);
                    viewHolder.icon_view = convertView.findViewById(R.id.icon_view);
                    viewHolder.icon_text = (TextView) convertView.findViewById(R.id.icon_text);
                    viewHolder.icon_image = convertView.findViewById(R.id.icon_image);

                    viewHolder.trans_btn = (Button) convertView.findViewById(R.id.trans_btn);
                    viewHolder.trans_view = convertView.findViewById(R.id.trans_view);
                    break;

                case VIEW_TYPE_ROW_3:
                    convertView = mInflater.inflate(R.layout.reply_list_item, parent, false);

                    viewHolder.reply_layout = (ScalableLayout) convertView.findViewById(R.id.reply_layout);
                    viewHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                    viewHolder.photo_image = (ImageView) convertView.findViewById(R.id.photo_image);
                    viewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);

                    viewHolder.update_btn = (Button) convertView.findViewById(R.id.update_btn);
                    viewHolder.delete_btn = (Button) convertView.findViewById(R.id.delete_btn);
                    viewHolder.reply_btn = (Button) convertView.findViewById(R.id.reply_btn);

                    viewHolder.date_text = (TextView) convertView.findViewById(R.id.date_text);
                    viewHolder.bottom_layout = (ScalableLayout) convertView.findViewById(R.id.bottom_layout);
                    viewHolder.photo_back_image = (ImageView) convertView.findViewById(R.id.photo_back_image);
                    viewHolder.etc_view = convertView.findViewById(R.id.etc_view);
                    viewHolder.public_type_checkbox = (CheckBox) convertView.findViewById(R.id.public_type_checkbox);
                    break;

                case VIEW_TYPE_ROW_4:
                    convertView = mInflater.inflate(R.layout.re_reply_list_item, parent, false);

                    viewHolder.reply_layout = (ScalableLayout) convertView.findViewById(R.id.reply_layout);
                    viewHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                    viewHolder.photo_image = (ImageView) convertView.findViewById(R.id.photo_image);
                    viewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);

                    viewHolder.update_btn = (Button) convertView.findViewById(R.id.update_btn);
                    viewHolder.delete_btn = (Button) convertView.findViewById(R.id.delete_btn);

                    viewHolder.date_text = (TextView) convertView.findViewById(R.id.date_text);
                    viewHolder.bottom_layout = (ScalableLayout) convertView.findViewById(R.id.bottom_layout);
                    viewHolder.photo_back_image = (ImageView) convertView.findViewById(R.id.photo_back_image);
                    viewHolder.etc_view = convertView.findViewById(R.id.etc_view);
                    viewHolder.public_type_checkbox = (CheckBox) convertView.findViewById(R.id.public_type_checkbox);
                    break;

                default:
                    // Fallback for unknown types: an empty View with an empty holder, which the
                    // binding switch below leaves untouched.
                    convertView = new View(mContext);
                    break;
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Binding runs on every call, fresh or recycled, so anything a branch sets for one item
        // stays on the reused view until a later bind sets it again.
        switch (type) {
            case VIEW_TYPE_ROW_1:
                final AlbumReplyItem replyItem = mAlbumDetailItemArr.get(pos);

                if (!Util.nvl(replyItem.getPhotoFile()).equals("")) {
                    try {
                        // Storage version "1.0" selects the first storage domain and any other
                        // version the V2 one; the file name is URL-encoded as UTF-8 and appended.
                        // Example: a file "a b/c.jpg" becomes "a+b%2Fc.jpg" after the domain.
                        String storageDomain = replyItem.getStorageVer().equals("1.0") ? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2;
                        Glide.with(mContext).load(storageDomain + URLEncoder.encode(replyItem.getPhotoFile(), "UTF-8")).into(viewHolder.photo_image);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // Video items ("V") show the play overlay and images hide it; none of this
                    // block runs when the photo file is empty.
                    if (replyItem.getType().equals("V")) {
                        viewHolder.photo_play_image.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.photo_play_image.setVisibility(View.GONE);
                    }
                }
                break;

            case VIEW_TYPE_ROW_2:
                // A code of "0" shows the prompt text and hides the icon; any other code shows the
                // label with the drawable Util.getEmoticonImage returns for that code.
                if (!Util.nvl(sEmoticon).equals("0")) {
                    viewHolder.icon_image.setVisibility(View.VISIBLE);
                    viewHolder.icon_text.setText("내 표정");
                    viewHolder.icon_image.setBackgroundResource(Util.getEmoticonImage(sEmoticon));
                } else {
                    viewHolder.icon_text.setText("내 표정을 남겨주세요.");
                    viewHolder.icon_image.setVisibility(View.GONE);
                }

                viewHolder.icon_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The handler receives this row's popup view under the key "view" in the
                        // message object, since only the adapter holds the row's widgets.
                        Map<String, Object> map = new HashMap<>();
                        map.put("view", viewHolder.icon_pop_view);

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.EMOTICON_ICON_TOUCH_EVENT;
                        msg.obj = map;
                        mHandler.sendMessage(msg);
                    }
                });

                // Translation controls are hidden unless the global StaticObj.TRANS_YN flag is
                // "Y"; this branch only ever hides them.
                if (!Util.nvl(StaticObj.TRANS_YN).equals("Y")) {
                    viewHolder.trans_view.setVisibility(View.GONE);
                    viewHolder.trans_btn.setVisibility(View.GONE);
                }

                viewHolder.trans_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No position or object is attached; the handler gets only the
                        // TRANS_ICON_TOUCH code.
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.TRANS_ICON_TOUCH;
                        mHandler.sendMessage(msg);
                    }
                });
                break;

            case VIEW_TYPE_ROW_4:
                // Resets the row layout to a scale height of 125 before the comment text view is
                // re-added.
                viewHolder.reply_layout.setScaleHeight(125);

                // Removes the comment text view a previous bind added, found by its "re_reply"
                // tag; without this, every recycle would stack one more text view onto the row.
                for (int i = 0; i < viewHolder.reply_layout.getChildCount(); i++) {
                    // 이전에 추가된 답글 텍스트 뷰 제거
                    if (viewHolder.reply_layout.getChildAt(i).getTag() != null) {
                        if (Util.nvl(viewHolder.reply_layout.getChildAt(i).getTag().toString()).equals("re_reply")) {
                            viewHolder.reply_layout.removeViewAt(i);
                        }
                    }
                }

                String url = "";
                String name = "";
                // Admin-written replies take the admin photo, the admin name plus code name and a
                // #d7e8ee background; customer replies take the customer photo, a composed name
                // and a #F1F1F1 background.
                if (Util.nvl(mAlbumDetailItemArr.get(pos).getAdminYn()).equals("Y")) {
                    if (!Util.nvl(mAlbumDetailItemArr.get(pos).getA_PhotoFile()).equals("")) {
                        url = mAlbumDetailItemArr.get(pos).getA_PhotoFile();
                    }

                    name = mAlbumDetailItemArr.get(pos).getAdminNm() + " " + mAlbumDetailItemArr.get(pos).getCmCodeName();

                    viewHolder.reply_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
                    viewHolder.bottom_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
                    viewHolder.photo_back_image.setBackgroundResource(R.drawable.k_img01_4);
                } else {
                    if (!Util.nvl(mAlbumDetailItemArr.get(pos).getC_PhotoFile()).equals("")) {
                        url = mAlbumDetailItemArr.get(pos).getC_PhotoFile();
                    }

                    // Customer label is the name, then the part in brackets when present, then the
                    // sector in brackets or the suffix " 학부모" when there is no sector name.
                    // Example: name "N", part "P", sector "S" gives "N(P)(S)"; with an empty
                    // sector it gives "N(P) 학부모".
                    String sSector = !Util.nvl(mAlbumDetailItemArr.get(pos).getSectorName()).equals("") ? "(" + mAlbumDetailItemArr.get(pos).getSectorName() + ")" : " 학부모";
                    String sPart = mAlbumDetailItemArr.get(pos).getPartName().equals("") ? "" : "(" + mAlbumDetailItemArr.get(pos).getPartName() + ")";
                    name = mAlbumDetailItemArr.get(pos).getCustNm() + sPart + sSector;

                    viewHolder.reply_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    viewHolder.bottom_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    viewHolder.photo_back_image.setBackgroundResource(R.drawable.k_img01_3);
                }

                // Without a photo URL the default drawable is set directly; with one, Glide shows
                // the same drawable as a placeholder until the load finishes.
                if (!Util.nvl(url).equals("")) {
                    Glide.with(mContext).load(url).placeholder(R.drawable.k_img01).into(viewHolder.photo_image);
                } else {
                    viewHolder.photo_image.setImageResource(R.drawable.k_img01);
                }

                viewHolder.name_text.setText(name);

                // A modification date, when present, is shown instead of the write date; both are
                // formatted by Util.getYearMonthDate6.
                if (Util.nvl(mAlbumDetailItemArr.get(pos).getModDate()).equals("")) {
                    viewHolder.date_text.setText(Util.getYearMonthDate6(mAlbumDetailItemArr.get(pos).getWriteDay()));
                } else {
                    viewHolder.date_text.setText(Util.getYearMonthDate6(mAlbumDetailItemArr.get(pos).getModDate()));
                }

                // A new text view is built on every bind and tagged "re_reply" so the removal loop
                // above finds it on the next bind of this row.
                TextView re_re = new TextView(mContext);
                re_re.setTag("re_reply");
                re_re.setTextColor(Color.parseColor("#000000"));
                re_re.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                re_re.setText(mAlbumDetailItemArr.get(pos).getComment());
                ScalableLayout.LayoutParams re_reParams = new ScalableLayout.LayoutParams(278, 100, 710, 0, 42);
                re_reParams.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);
                viewHolder.reply_layout.addView(re_re, re_reParams);

                viewHolder.bottom_line.setVisibility(View.VISIBLE);
                // The divider shows on every row except the one at the last position of the whole
                // list.
                if (mAlbumDetailItemArr.size() - 1 == pos) {
                    viewHolder.bottom_line.setVisibility(View.GONE);
                }

                // Edit and delete appear only when the signed-in id equals the writer id, the
                // item's sector is empty or equals StaticObj.PHONE_SECTOR, and AdminYn is "N".
                if (Util.nvl(sCustId).equals(mAlbumDetailItemArr.get(pos).getWriterId())
                        && (mAlbumDetailItemArr.get(pos).getSector().equals("") ||
                        StaticObj.PHONE_SECTOR.equals(mAlbumDetailItemArr.get(pos).getSector()))) {
                    if (Util.nvl(mAlbumDetailItemArr.get(pos).getAdminYn()).equals("N")) {
                        viewHolder.update_btn.setVisibility(View.VISIBLE);
                        viewHolder.delete_btn.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.update_btn.setVisibility(View.GONE);
                        viewHolder.delete_btn.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.update_btn.setVisibility(View.GONE);
                    viewHolder.delete_btn.setVisibility(View.GONE);
                }

                // The checks from here on only hide buttons or replace text, so they override the
                // permission choice above; the report check runs after this one, so an item both
                // deleted and reported shows the report notice.
                if (Util.nvl(mAlbumDetailItemArr.get(pos).getDeleteFlag()).equals("Y")) {
                    re_re.setText("[작성자 혹은 관리자에 의해 삭제된 글입니다.]");
                    re_re.setTextColor(Color.parseColor("#999999"));
                    viewHolder.update_btn.setVisibility(View.GONE);
                    viewHolder.delete_btn.setVisibility(View.GONE);
                }

                // The report count must be a decimal integer string; Integer.parseInt throws
                // NumberFormatException otherwise, an empty string included.
                if (Integer.parseInt(mAlbumDetailItemArr.get(pos).getReportCount()) > 0) {
                    re_re.setText("[부적절한 컨텐츠로 신고 접수된 글입니다.]");
                    re_re.setTextColor(Color.parseColor("#999999"));
                    viewHolder.update_btn.setVisibility(View.GONE);
                    viewHolder.delete_btn.setVisibility(View.GONE);
                }

                // Without reply permission the edit button is hidden whatever the checks above
                // decided; delete stays as decided.
                if (!replyAllow.equals("Y")) {
                    viewHolder.update_btn.setVisibility(View.GONE);
                    // 답글 레이아웃에는 답글 버튼이 없음
                    if (viewHolder.reply_btn != null) {
                        viewHolder.reply_btn.setVisibility(View.GONE);
                    }
                }

                // The extra-menu view is hidden on the user's own items and on reported items and
                // shown on all others.
                viewHolder.etc_view.setVisibility((mAlbumDetailItemArr.get(pos).getWriterId().equals(sCustId)
                        || Integer.parseInt(mAlbumDetailItemArr.get(pos).getReportCount()) > 0) ? View.GONE : View.VISIBLE);

                // The visibility checkbox appears only on the user's own items and is checked when
                // publicType is "0".
                if (sCustId.equals(mAlbumDetailItemArr.get(pos).getWriterId())) {
                    viewHolder.public_type_checkbox.setVisibility(View.VISIBLE);
                    if (Util.nvl(mAlbumDetailItemArr.get(pos).getPublicType()).equals("0")) {
                        viewHolder.public_type_checkbox.setChecked(true);
                    } else {
                        viewHolder.public_type_checkbox.setChecked(false);
                    }
                } else {
                    viewHolder.public_type_checkbox.setVisibility(View.GONE);
                }

                viewHolder.public_type_checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click has already toggled the checkbox; flipping it back keeps the
                        // shown state matching the item data, and the handler gets the position to
                        // act on.
                        CheckBox cb = (CheckBox) v;
                        cb.setChecked(!cb.isChecked());

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_PUBLIC_TYPE_TOUCH;
                        // arg1 is the position captured when this row was bound; listeners are
                        // reattached on every bind, so a recycled row never reports the position
                        // of its previous item.
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                viewHolder.update_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_UPDATE_TOUCH;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                viewHolder.delete_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_DELETE_TOUCH;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                viewHolder.etc_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_ETC_VIEW;
                        // The tapped view itself goes in obj alongside the position.
                        msg.obj = v;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                break;

            // Top-level comments follow the same steps as nested replies, with the tag "reply",
            // different text layout parameters and a reply button.
            case VIEW_TYPE_ROW_3:
                viewHolder.reply_layout.setScaleHeight(125);

                // Clears the "reply"-tagged text view left by a previous bind before a new one is
                // added.
                for (int i = 0; i < viewHolder.reply_layout.getChildCount(); i++) {
                    // 이전에 추가된 댓글 텍스트 뷰 제거
                    if (viewHolder.reply_layout.getChildAt(i).getTag() != null) {
                        if (Util.nvl(viewHolder.reply_layout.getChildAt(i).getTag().toString()).equals("reply")) {
                            viewHolder.reply_layout.removeViewAt(i);
                        }
                    }
                }

                String cm_url = "";
                String cm_name = "";
                if (Util.nvl(mAlbumDetailItemArr.get(pos).getAdminYn()).equals("Y")) {
                    if (!Util.nvl(mAlbumDetailItemArr.get(pos).getA_PhotoFile()).equals("")) {
                        cm_url = mAlbumDetailItemArr.get(pos).getA_PhotoFile();
                    }

                    cm_name = mAlbumDetailItemArr.get(pos).getAdminNm() + " " + mAlbumDetailItemArr.get(pos).getCmCodeName();

                    viewHolder.reply_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
                    viewHolder.bottom_layout.setBackgroundColor(Color.parseColor("#d7e8ee"));
                    viewHolder.photo_back_image.setBackgroundResource(R.drawable.k_img01_4);
                } else {
                    if (!Util.nvl(mAlbumDetailItemArr.get(pos).getC_PhotoFile()).equals("")) {
                        cm_url = mAlbumDetailItemArr.get(pos).getC_PhotoFile();
                    }

                    String sSector = !Util.nvl(mAlbumDetailItemArr.get(pos).getSectorName()).equals("") ? "(" + mAlbumDetailItemArr.get(pos).getSectorName() + ")" : " 학부모";
                    String sPart = mAlbumDetailItemArr.get(pos).getPartName().equals("") ? "" : "(" + mAlbumDetailItemArr.get(pos).getPartName() + ")";
                    cm_name = mAlbumDetailItemArr.get(pos).getCustNm() + sPart + sSector;

                    viewHolder.reply_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    viewHolder.bottom_layout.setBackgroundColor(Color.parseColor("#F1F1F1"));
                    viewHolder.photo_back_image.setBackgroundResource(R.drawable.k_img01_3);
                }

                if (!Util.nvl(cm_url).equals("")) {
                    Glide.with(mContext).load(cm_url).placeholder(R.drawable.k_img01).into(viewHolder.photo_image);
                } else {
                    viewHolder.photo_image.setImageResource(R.drawable.k_img01);
                }

                viewHolder.name_text.setText(cm_name);

                if (Util.nvl(mAlbumDetailItemArr.get(pos).getModDate()).equals("")) {
                    viewHolder.date_text.setText(Util.getYearMonthDate6(mAlbumDetailItemArr.get(pos).getWriteDay()));
                } else {
                    viewHolder.date_text.setText(Util.getYearMonthDate6(mAlbumDetailItemArr.get(pos).getModDate()));
                }

                TextView comment = new TextView(mContext);
                comment.setTag("reply");
                comment.setTextColor(Color.parseColor("#000000"));
                comment.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                comment.setText(mAlbumDetailItemArr.get(pos).getComment());

                // Both comment rows wrap the text view's content toward the bottom; only the
                // numeric parameters differ from the nested-reply row.
                ScalableLayout.LayoutParams param = new ScalableLayout.LayoutParams(178, 100, 810, 0, 42);
                param.setTextView_WrapContent(ScalableLayout.TextView_WrapContent_Direction.Bottom, true, true);
                viewHolder.reply_layout.addView(comment, param);

                viewHolder.bottom_line.setVisibility(View.VISIBLE);
                if (mAlbumDetailItemArr.size() - 1 == pos) {
                    viewHolder.bottom_line.setVisibility(View.GONE);
                }

                // Same ownership rule as for nested replies; this branch also sets the reply
                // button, visible exactly when edit and delete are not.
                if (Util.nvl(sCustId).equals(mAlbumDetailItemArr.get(pos).getWriterId())
                        && (mAlbumDetailItemArr.get(pos).getSector().equals("") ||
                        StaticObj.PHONE_SECTOR.equals(mAlbumDetailItemArr.get(pos).getSector()))) {
                    if (Util.nvl(mAlbumDetailItemArr.get(pos).getAdminYn()).equals("N")) {
                        viewHolder.update_btn.setVisibility(View.VISIBLE);
                        viewHolder.delete_btn.setVisibility(View.VISIBLE);
                        viewHolder.reply_btn.setVisibility(View.GONE);
                    } else {
                        viewHolder.update_btn.setVisibility(View.GONE);
                        viewHolder.delete_btn.setVisibility(View.GONE);
                        viewHolder.reply_btn.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.update_btn.setVisibility(View.GONE);
                    viewHolder.delete_btn.setVisibility(View.GONE);
                    viewHolder.reply_btn.setVisibility(View.VISIBLE);
                }

                if (Util.nvl(mAlbumDetailItemArr.get(pos).getDeleteFlag()).equals("Y")) {
                    comment.setText("[작성자 혹은 관리자에 의해 삭제된 글입니다.]");
                    comment.setTextColor(Color.parseColor("#999999"));
                    viewHolder.update_btn.setVisibility(View.GONE);
                    viewHolder.delete_btn.setVisibility(View.GONE);
                }

                // A reported comment also loses its reply button, and its text is replaced even if
                // it was already marked deleted.
                if (Integer.parseInt(mAlbumDetailItemArr.get(pos).getReportCount()) > 0) {
                    comment.setText("[부적절한 컨텐츠로 신고 접수된 글입니다.]");
                    comment.setTextColor(Color.parseColor("#999999"));
                    viewHolder.update_btn.setVisibility(View.GONE);
                    viewHolder.delete_btn.setVisibility(View.GONE);

                    viewHolder.reply_btn.setVisibility(View.GONE);
                }

                viewHolder.etc_view.setVisibility((mAlbumDetailItemArr.get(pos).getWriterId().equals(sCustId)
                        || Integer.parseInt(mAlbumDetailItemArr.get(pos).getReportCount()) > 0) ? View.GONE : View.VISIBLE);

                if (sCustId.equals(mAlbumDetailItemArr.get(pos).getWriterId())) {
                    viewHolder.public_type_checkbox.setVisibility(View.VISIBLE);
                    // Logs the raw publicType under the tag "publicType" on each bind of the
                    // user's own comment.
                    Log.d("publicType", "publicValue = " + mAlbumDetailItemArr.get(pos).getPublicType());

                    if (Util.nvl(mAlbumDetailItemArr.get(pos).getPublicType()).equals("0")) {
                        viewHolder.public_type_checkbox.setChecked(true);
                    } else {
                        viewHolder.public_type_checkbox.setChecked(false);
                    }
                } else {
                    viewHolder.public_type_checkbox.setVisibility(View.GONE);
                }

                viewHolder.public_type_checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the nested-reply row, the automatic toggle is not reverted here,
                        // so the checkbox shows the new state before the handler runs.
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_PUBLIC_TYPE_TOUCH;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                viewHolder.reply_btn.setVisibility(View.GONE);
                // Without reply permission the edit and reply buttons are hidden.
                if (!replyAllow.equals("Y")) {
                    viewHolder.update_btn.setVisibility(View.GONE);
                    viewHolder.reply_btn.setVisibility(View.GONE);
                }

                viewHolder.update_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_UPDATE_TOUCH;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                viewHolder.delete_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_DELETE_TOUCH;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                viewHolder.reply_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Message msg = mHandler.obtainMessage();
                        msg.what = CommonInfo.REPLY_REPLY_TOUCH;
                        msg.arg1 = pos;
                        mHandler.sendMessage(msg);
                    }
                });

                viewHolder.etc_view.setOnClickListener(new View.OnClickListener() {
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

            default:
                break;
        }

        // Every path returns a non-null view, the empty fallback included.
        return convertView;
    }

    /**
     * Caches one row's widgets so findViewById runs once per inflated row; which fields are set
     * depends on the row type, and the rest stay null.
     */
    public static class ViewHolder {
        View icon_pop_view;
        View icon_view;
        TextView icon_text;
        View icon_image;

        Button update_btn;
        Button delete_btn;
        Button reply_btn;

        View bottom_line;
        TextView name_text;
        TextView date_text;

        ImageView photo_image;
        ImageView photo_play_image;
        ImageView photo_back_image;

        ScalableLayout reply_layout;
        ScalableLayout bottom_layout;

        Button trans_btn;
        View trans_view;

        View etc_view;

        CheckBox public_type_checkbox;
    }
}
