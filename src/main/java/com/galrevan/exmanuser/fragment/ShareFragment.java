/*
 * Shows a grid of share targets loaded from the local database and, when one is tapped, hands an
 * image to the chosen app. That image is either a file named by the launching intent or a card
 * rendered from an item passed in. The intent's "item_type" extra picks the mode: zero shares the
 * "image_path" file as it is, and any other value builds a hidden card view with getView, which
 * getSendCard snapshots to a PNG on every tap. The lifecycle order matters: onCreate fixes and
 * clears the capture path, onCreateView inflates the layout and wires the listeners, and
 * onActivityCreated reads the extras, attaches the card, loads rows and binds the adapter. The
 * capture file is deleted again when a result for request code 1000 comes back.
 */
package com.galrevan.exmanuser.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.ShareAdapter;
import com.galrevan.exmanuser.item.AlbumItem;
import com.galrevan.exmanuser.item.ContentItem;
import com.galrevan.exmanuser.item.NotiItem;
import com.galrevan.exmanuser.item.SchItem;
import com.galrevan.exmanuser.item.ShareItem;
import com.galrevan.exmanuser.item.TalkItem;
import com.galrevan.util.DBHelper;
import com.galrevan.util.LinkUtil;
import com.galrevan.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Keeps the mode, the rendered card and the capture path as instance state, shared between the
 * lifecycle callbacks and the grid's click listener.
 */
public class ShareFragment extends Fragment {

    /**
     * Set in onCreateView; onActivityCreated looks up share_layout inside it, so it has to exist
     * before that callback runs, which the fragment lifecycle order provides.
     */
    private View mRoot;
    private View mBtnClose;
    private GridView mGridView;
    /**
     * Created once in bindAdapter; the click listener gets the tapped ShareItem from it by grid
     * position.
     */
    private ShareAdapter mShareAdapter;
    /**
     * Filled by getData in cursor order and handed to the adapter when it is built; getData clears
     * it first, so a repeated load does not append duplicate rows.
     */
    private ArrayList<ShareItem> mShareItemArr = new ArrayList<>();

    /**
     * Card built by getView and set only when nItemType is non-zero, which is also the only branch
     * in which the click listener passes it to getSendCard.
     */
    private View mCaptureView;

    /**
     * Copied from the "item_type" extra in onActivityCreated, where an absent extra gives 0. Zero
     * selects sharing the intent's image file and any other value selects rendering a card; the
     * same number is also the item_type filter in getData.
     */
    private int nItemType = 0;

    /**
     * Full path of the single capture PNG; every tap in card mode overwrites it, and onCreate and
     * onActivityResult delete it.
     */
    private String sPath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The path is the directory returned for "PHOTO_UPLOAD" plus "/capture.png". It is
        // computed here so it is ready before any tap.
        sPath = StaticObj.setAppDataPath("PHOTO_UPLOAD", getActivity()) + "/" + "capture.png";

        // Removes a capture left by an earlier session so an old card does not stay on disk while
        // this screen is open.
        File ff = new File(sPath);
        if (ff.exists()) {
            ff.delete();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.share_fragment, container, false);

        mBtnClose = mRoot.findViewById(R.id.share_btn_close);
        mGridView = (GridView) mRoot.findViewById(R.id.share_gridview);

        // Closing finishes the host activity; the null check covers a tap that arrives after the
        // fragment has been detached.
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // In card mode mCaptureView is rendered into the capture file again on every tap.
                // The shared image therefore shows the card as it looks at that moment, including
                // any album images that have finished loading since the screen opened.
                if (nItemType != 0) {
                    File sendCard = getSendCard(mCaptureView);
                    ShareItem shareItem = mShareAdapter.getItem(position);

                    // A manifest_package of exactly "sms" goes to the MMS helper, which takes no
                    // package argument; every other value is passed through as the target package.
                    if (shareItem.getsManifestPackage().equals("sms")) {
                        LinkUtil.shareImageAndTextForMMS(getActivity(), shareItem.getsBodyText(), sendCard);
                    } else {
                        // Any exception from the package-targeted share is printed and swallowed,
                        // so the grid stays usable after a failed share.
                        try {
                            LinkUtil.shareImageAndText(getActivity(), shareItem.getsBodyText(), sendCard, shareItem.getsManifestPackage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // In mode 0 the file to share comes from the "image_path" extra of the host
                    // activity's intent, and it is read again on each tap.
                    String strPath = getActivity().getIntent().getStringExtra("image_path");
                    File imgFile = new File (strPath);
                    ShareItem shareItem = mShareAdapter.getItem(position);

                    // Same "sms" routing as in card mode, but the helpers used here send only the
                    // image, with no body text.
                    if (shareItem.getsManifestPackage().equals("sms")) {
                        LinkUtil.shareImageForMMS(getActivity(), imgFile);
                    } else {
                        try {
                            LinkUtil.shareImage(getActivity(), imgFile, shareItem.getsManifestPackage());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Has to be set before getData below, which filters rows by this value, and before the
        // card decision that follows.
        this.nItemType = getActivity().getIntent().getIntExtra("item_type", 0);

        if (this.nItemType != 0) {
            // Fetched as a plain Object; getView casts it to the class its type case expects
            // (ContentItem, TalkItem, NotiItem, SchItem or AlbumItem).
            Object item = getActivity().getIntent().getExtras().get("item");

            RelativeLayout rlRoot = (RelativeLayout) mRoot.findViewById(R.id.share_layout);

            // Hidden view that is rendered into the shared image
            mCaptureView = getView(getActivity(), this.nItemType, item);
            // INVISIBLE, unlike GONE, keeps the view in layout, so it is still measured and
            // getSendCard can size its bitmap from getMeasuredWidth and getMeasuredHeight.
            mCaptureView.setVisibility(View.INVISIBLE);
            // Attaching the card to share_layout is what gets it measured and laid out; an
            // inflated view that is never attached reports a measured size of zero.
            rlRoot.addView(mCaptureView);
        }

        // Rows are loaded only after the mode is known, because the query filters on it;
        // bindAdapter then shows them in the grid.
        getData(this.nItemType);
        bindAdapter();
    }

    /**
     * Loads the share targets whose share_type is 'S' and whose item_type matches the given type,
     * building one ShareItem per row in cursor order. A null cursor leaves the list empty and the
     * grid shows nothing. Example: type 6001 produces the clause "where share_type = 'S' and
     * item_type = '6001'", so only rows stored with that exact type text match.
     */
    private void getData(int nItemType) {
        mShareItemArr.clear();
        Cursor c = DBHelper.getInstance(getActivity()).select_share_t("where share_type = 'S' and item_type = '" + nItemType + "'");
        if (c!=null) {
            // The row count is read once, and the loop steps through the rows with explicit
            // moveToPosition calls.
            for (int i = 0, size = c.getCount(); i < size; i++) {
                c.moveToPosition(i);

                ShareItem item = new ShareItem();
                // Columns are looked up by name on each row, so this code depends only on the
                // column names, not on the order in which select_share_t returns them.
                item.setsShareType(c.getString(c.getColumnIndex("share_type")));
                item.setnItemType(c.getInt(c.getColumnIndex("item_type")));
                item.setsManifestPackage(c.getString(c.getColumnIndex("manifest_package")));
                item.setsAppName(c.getString(c.getColumnIndex("app_name")));
                item.setsBodyText(c.getString(c.getColumnIndex("body_text")));
                item.setsAppIconUrl(c.getString(c.getColumnIndex("app_icon")));
                item.setsLinkUrl(c.getString(c.getColumnIndex("link_url")));
                item.setsImageUrl(c.getString(c.getColumnIndex("image_url")));

                mShareItemArr.add(item);
            }
            // The cursor is closed only after every row has been copied into ShareItem objects.
            c.close();
        }
    }

    /**
     * The first call creates the adapter over mShareItemArr and attaches it to the grid; later
     * calls only call notifyDataSetChanged on the adapter that already exists.
     */
    private void bindAdapter() {
        if (mShareAdapter == null) {
            mShareAdapter = new ShareAdapter(mShareItemArr);
            mGridView.setAdapter(mShareAdapter);

        } else {
            mShareAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Draws the given view into a new ARGB_8888 bitmap of its measured size and writes it as a PNG
     * to sPath, replacing any earlier capture. The view must already be measured, because a width
     * or height of zero makes Bitmap.createBitmap throw. An IOException is printed, and the same
     * File is returned whatever the write's outcome. Example: a card measured at 720x400 produces
     * a 720x400 PNG at the capture path.
     */
    private File getSendCard(View sendView) {
        sendView.setDrawingCacheEnabled(true);
        sendView.buildDrawingCache(true);
        // ARGB_8888 keeps an alpha channel, so any transparent areas of the card stay transparent
        // in the PNG.
        Bitmap bm = Bitmap.createBitmap(sendView.getMeasuredWidth(), sendView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bm);
        // draw renders the view and its children onto the bitmap in their current state, including
        // any images that have already loaded into them.
        sendView.draw(canvas);

        File file = new File(sPath);

        // The folder is created here when missing, because onCreate only builds the path string
        // and never creates directories.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // Reached only when the stream opened and closed without an IOException.
            sendView.setDrawingCacheEnabled(false);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Inflates the layout for msg_type, fills it from item and returns it; item must be the class
     * its case casts to, otherwise a ClassCastException is thrown. A type with no case returns
     * null. Many cases share one pattern: "From. " plus a group name, a date, and a title made of
     * the customer name and a fixed Korean suffix, where only the name is colored. The context
     * parameter is used to inflate layouts and, in case 2, to load images.
     */
    public View getView(Context context, int msg_type, Object item) {

        TextView from_text;

        TextView date_text;

        View v = null;

        // Cases match exact values only; for example 6001 and 6002 are separate SchItem layouts,
        // and 1 and 2 are separate ContentItem layouts.
        switch (msg_type) {
            case 1:
                ContentItem bus_item = (ContentItem) item;

                v = View.inflate(context, R.layout.share_bus_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);

                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView bus_title_text = (TextView) v.findViewById(R.id.bus_title_text);
                TextView bus_text = (TextView) v.findViewById(R.id.bus_text);

                String bus_num = "";

                // SectionVar3 is preferred as the number shown, and SectionVar2 is used only when
                // that is empty. Example: SectionVar3 "" and SectionVar2 "12" give "12".
                if (!Util.nvl(bus_item.getSectionVar3()).equals("")) {
                    bus_num = Util.nvl(bus_item.getSectionVar3());
                } else {
                    bus_num = Util.nvl(bus_item.getSectionVar2());
                }

                from_text.setText("From. " + Util.nvl(bus_item.getGroupNm()));
                date_text.setText(Util.nvl(bus_item.getRegDate()));

                // The full title is the number followed by a fixed suffix; the span below colors
                // only the number's characters.
                String bus_title_full_text = bus_num + " (도착정류장)";

                bus_title_text.setText("");

                try {
                    SpannableString span2 = new SpannableString(bus_title_full_text);
                    // The span covers indices 0 up to the number's length, so "12" colors the
                    // first two characters. If setSpan or Color.parseColor throws, the catch shows
                    // the same text without color.
                    span2.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, Util.nvl(bus_num).length(), 0);
                    bus_title_text.append(span2);
                } catch (Exception e) {
                    bus_title_text.setText(bus_title_full_text);
                }

                // SectionVar1 is formatted with Util.getTime and placed inside a fixed sentence.
                bus_text.setText("차량이 " + (Util.getTime(Util.nvl(bus_item.getSectionVar1()))) + "에 도착하였습니다.");

                break;
            case 2:
                ContentItem albumItem = (ContentItem) item;

                v = View.inflate(context, R.layout.share_album_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView album_title_text = (TextView) v.findViewById(R.id.album_title_text);

                ImageView album_img_01 = (ImageView) v.findViewById(R.id.album_img_1);
                ImageView album_img_02 = (ImageView) v.findViewById(R.id.album_img_2);
                ImageView album_img_03 = (ImageView) v.findViewById(R.id.album_img_3);

                from_text.setText("From. " + Util.nvl(albumItem.getGroupNm()));
                date_text.setText(Util.nvl(albumItem.getRegDate()));
                // Case 2 takes its title from SectionVar2 and reads its image list from
                // SectionVar3 below.
                album_title_text.setText(Util.nvl(albumItem.getSectionVar2()));

                // Entries are "file&version" pairs separated by '|'
                if (!Util.nvl(albumItem.getSectionVar3()).equals("")) {
                    // "[|]" is a character class, so the pipe is matched literally; a bare "|"
                    // would be an alternation of empty patterns and split between every character.
                    // Example: "a.jpg&1.0|b.jpg&2.0" gives two entries.
                    String[] image_arr = albumItem.getSectionVar3().split("[|]");

                    // Two entries fill slots 1 and 2 and hide slot 3, and one entry uses slot 3
                    // alone. Three or more entries change no visibility and load no image.
                    if (image_arr.length == 2) {
                        album_img_03.setVisibility(View.GONE);
                        album_img_01.setVisibility(View.VISIBLE);
                        album_img_02.setVisibility(View.VISIBLE);

                        // Each entry is split on "&": index 0 is the file name and index 1 is its
                        // version string.
                        String image_01 = image_arr[0].split("&")[0];
                        String image_01_version = image_arr[0].split("&")[1];
                        String image_02 = image_arr[1].split("&")[0];
                        String image_02_version = image_arr[1].split("&")[1];

                        String album_image_01 = "";
                        String album_image_02 = "";

                        try {
                            // A version of exactly "1.0" selects UCLOUD_DOMAIN, and any other
                            // version selects UCLOUD_DOMAIN_V2. The file name is URL-encoded as
                            // UTF-8 before it is appended; for example "a b.jpg" with "2.0"
                            // becomes UCLOUD_DOMAIN_V2 + "a+b.jpg". The try is needed because
                            // encode declares UnsupportedEncodingException.
                            album_image_01 = (image_01_version.equals("1.0") ? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2) + URLEncoder.encode(image_01, "UTF-8");
                            album_image_02 = (image_02_version.equals("1.0") ? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2) + URLEncoder.encode(image_02, "UTF-8");

                            if (!Util.nvl(image_arr[0]).equals("")) {
                                // Picasso loads asynchronously and shows the placeholder until the
                                // image arrives, so a snapshot taken on a tap shows whichever is
                                // displayed at that moment. RGB_565 uses two bytes per pixel and
                                // has no alpha.
                                Picasso.with(context).load(album_image_01).placeholder(R.drawable.k_img09).config(Bitmap.Config.RGB_565).into(album_img_01);
                            }

                            if (!Util.nvl(image_arr[1]).equals("")) {
                                Picasso.with(context).load(album_image_02).placeholder(R.drawable.k_img09).config(Bitmap.Config.RGB_565).into(album_img_02);
                            }
                        } catch (Exception e) {

                        }
                    } else if (image_arr.length == 1) {
                        // A single image goes into slot 3 alone, with slots 1 and 2 removed from
                        // the layout.
                        album_img_01.setVisibility(View.GONE);
                        album_img_02.setVisibility(View.GONE);
                        album_img_03.setVisibility(View.VISIBLE);

                        String image_01 = image_arr[0].split("&")[0];
                        String image_01_version = image_arr[0].split("&")[1];

                        String album_image_01 = "";

                        try {
                            album_image_01 = (image_01_version.equals("1.0") ? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2) + URLEncoder.encode(image_01, "UTF-8");

                            if (!Util.nvl(image_arr[0]).equals("")) {
                                Picasso.with(context).load(album_image_01).placeholder(R.drawable.k_img09).config(Bitmap.Config.RGB_565).into(album_img_03);
                            }
                        } catch (Exception e) {

                        }
                    }
                }

                break;
            case 3:
                ContentItem pay_item = (ContentItem) item;

                v = View.inflate(context, R.layout.share_pay_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView cust_text = (TextView) v.findViewById(R.id.cust_text);
                TextView pay_text = (TextView) v.findViewById(R.id.pay_text);

                from_text.setText("From. " + Util.nvl(pay_item.getGroupNm()));
                date_text.setText(Util.nvl(pay_item.getRegDate()));

                // The customer name is followed by a fixed suffix, and the span colors the first
                // name-length characters. Example: "AB" colors indices 0 and 1.
                String custName = Util.nvl(pay_item.getCustNm()) + " 부모님께";

                cust_text.setText("");

                try {
                    SpannableString span = new SpannableString(custName);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, Util.nvl(pay_item.getCustNm()).length(), 0);
                    cust_text.append(span);
                } catch (Exception e) {
                    cust_text.setText(custName);
                }

                // The body text comes directly from SectionVar3.
                pay_text.setText(Util.nvl(pay_item.getSectionVar3()));

                break;
            case 4:
                ContentItem measure_item = (ContentItem) item;

                v = View.inflate(context, R.layout.share_measure_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView mcust_text = (TextView) v.findViewById(R.id.cust_text);
                TextView measure_icon_text = (TextView) v.findViewById(R.id.icon_text);

                from_text.setText("From. " + Util.nvl(measure_item.getGroupNm()));
                date_text.setText(Util.nvl(measure_item.getRegDate()));

                String measure_custName = Util.nvl(measure_item.getCustNm()) + " 부모님께";

                mcust_text.setText("");

                try {
                    SpannableString span = new SpannableString(measure_custName);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, Util.nvl(measure_item.getCustNm()).length(), 0);
                    mcust_text.append(span);
                } catch (Exception e) {
                    mcust_text.setText(measure_custName);
                }

                // Only the sections "FNS" and "ROP" set the icon text; any other section keeps
                // whatever text the layout defines.
                if (Util.nvl(measure_item.getSection()).equals("FNS")) {
                    measure_icon_text.setText("체력측정완료");
                } else if (Util.nvl(measure_item.getSection()).equals("ROP")) {
                    measure_icon_text.setText("줄넘기측정완료");
                }

                break;
            case 5:
                ContentItem album_item = (ContentItem) item;

                v = View.inflate(context, R.layout.share_board_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView board_title_text = (TextView) v.findViewById(R.id.board_title_text);

                from_text.setText("From. " + Util.nvl(album_item.getGroupNm()));
                date_text.setText(Util.nvl(album_item.getRegDate()));

                String board_custName = Util.nvl(album_item.getCustNm()) + " 부모님께";

                board_title_text.setText("");

                try {
                    SpannableString span = new SpannableString(board_custName);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, Util.nvl(album_item.getCustNm()).length(), 0);
                    board_title_text.append(span);
                } catch (Exception e) {
                    board_title_text.setText(board_custName);
                }

                break;
            case 6:
                ContentItem sch_item = (ContentItem) item;

                v = View.inflate(context, R.layout.share_sch_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView sch_title_text = (TextView) v.findViewById(R.id.sch_title_text);
                TextView sch_text = (TextView) v.findViewById(R.id.sch_text);
                TextView sch_body_text = (TextView) v.findViewById(R.id.sch_body_text);
                TextView sch_msg_text = (TextView) v.findViewById(R.id.sch_msg_text);

                // All three views are hidden first, then one set is shown. An empty SectionVar3
                // shows only the message view; otherwise the title and body views are shown and
                // the message view stays hidden.
                sch_text.setVisibility(View.GONE);
                sch_body_text.setVisibility(View.GONE);
                sch_msg_text.setVisibility(View.GONE);

                if (Util.nvl(sch_item.getSectionVar3()).equals("")) {
                    sch_msg_text.setVisibility(View.VISIBLE);
                } else {
                    sch_text.setVisibility(View.VISIBLE);
                    sch_body_text.setVisibility(View.VISIBLE);
                }

                from_text.setText("From. " + Util.nvl(sch_item.getGroupNm()));
                date_text.setText(Util.nvl(sch_item.getRegDate()));

                String sch_custName = Util.nvl(sch_item.getCustNm()) + " 부모님께";

                sch_title_text.setText("");

                try {
                    SpannableString span = new SpannableString(sch_custName);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, Util.nvl(sch_item.getCustNm()).length(), 0);
                    sch_title_text.append(span);
                } catch (Exception e) {
                    sch_title_text.setText(sch_custName);
                }

                // All three texts are set whatever the visibility, and hidden views simply are not
                // drawn. SectionVar2 feeds both sch_text and sch_msg_text.
                sch_text.setText(Util.nvl(sch_item.getSectionVar2()));
                sch_body_text.setText(Util.nvl(sch_item.getSectionVar3()));
                sch_msg_text.setText(Util.nvl(sch_item.getSectionVar2()));
                break;
            case 8:
                ContentItem noti_item = (ContentItem) item;

                // This layout is also used by cases 10, 11, 16, 8001, 10001 and 10011, with
                // cust_text as the title and pay_text as the body.
                v = View.inflate(context, R.layout.share_noti_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView noti_title_text = (TextView) v.findViewById(R.id.cust_text);
                TextView noti_body_text = (TextView) v.findViewById(R.id.pay_text);

                from_text.setText("From. " + Util.nvl(noti_item.getGroupNm()));
                date_text.setText(Util.nvl(noti_item.getRegDate()));

                String noti_text_full = Util.nvl(noti_item.getCustNm()) + " 부모님께";

                noti_title_text.setText("");

                try {
                    SpannableString span = new SpannableString(noti_text_full);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, Util.nvl(noti_item.getCustNm()).length(), 0);
                    noti_title_text.append(span);
                } catch (Exception e) {
                    noti_title_text.setText(noti_text_full);
                }

                // A SectionVar1 of exactly "Y" takes the body from SectionVar2; any other value,
                // including empty, takes it from SectionVar3.
                if (Util.nvl(noti_item.getSectionVar1()).equals("Y")) {
                    noti_body_text.setText(Util.nvl(noti_item.getSectionVar2()));
                } else {
                    noti_body_text.setText(Util.nvl(noti_item.getSectionVar3()));
                }
                break;
            case 9:
                ContentItem belt_item = (ContentItem) item;

                v = View.inflate(context, R.layout.share_belt_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView atted_title_text = (TextView) v.findViewById(R.id.atted_text);
                TextView belt_text = (TextView) v.findViewById(R.id.icon_text);

                from_text.setText("From. " + Util.nvl(belt_item.getGroupNm()));
                date_text.setText(Util.nvl(belt_item.getRegDate()));

                String atted_custName = Util.nvl(belt_item.getCustNm()) + " 부모님께";

                atted_title_text.setText("");

                try {
                    SpannableString span = new SpannableString(atted_custName);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, Util.nvl(belt_item.getCustNm()).length(), 0);
                    atted_title_text.append(span);
                } catch (Exception e) {
                    atted_title_text.setText(atted_custName);
                }

                // A SectionVar5 of exactly "2" picks the first suffix with background #FF9900; any
                // other value, including empty, picks the second suffix with #C3A4D6. The
                // background is set on belt_text itself.
                if (Util.nvl(belt_item.getSectionVar5()).equals("2")) {
                    belt_text.setText(Util.nvl(belt_item.getSectionVar4()) + " 불합격 하였습니다.");
                    belt_text.setBackgroundColor(Color.parseColor("#FF9900"));
                } else {
                    belt_text.setText(Util.nvl(belt_item.getSectionVar4()) + " 합격 하였습니다.");
                    belt_text.setBackgroundColor(Color.parseColor("#C3A4D6"));
                }
                break;
            case 10:
                ContentItem bookPmt_item = (ContentItem) item;

                // Same layout and title as case 8, but the body always comes from SectionVar3,
                // with no SectionVar1 check.
                v = View.inflate(context, R.layout.share_noti_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView bpmt_title_text = (TextView) v.findViewById(R.id.cust_text);
                TextView bpmt_body_text = (TextView) v.findViewById(R.id.pay_text);

                from_text.setText("From. " + Util.nvl(bookPmt_item.getGroupNm()));
                date_text.setText(Util.nvl(bookPmt_item.getRegDate()));

                String bpmt_text_full = Util.nvl(bookPmt_item.getCustNm()) + " 부모님께";

                bpmt_title_text.setText("");

                try {
                    SpannableString span = new SpannableString(bpmt_text_full);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, Util.nvl(bookPmt_item.getCustNm()).length(), 0);
                    bpmt_title_text.append(span);
                } catch (Exception e) {
                    bpmt_title_text.setText(bpmt_text_full);
                }

                bpmt_body_text.setText(Util.nvl(bookPmt_item.getSectionVar3()));
                break;
            case 11:
                ContentItem collectFee_item = (ContentItem) item;

                // Built the same way as case 10: a colored customer-name title, with the body
                // taken from SectionVar3.
                v = View.inflate(context, R.layout.share_noti_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView collectFee_title_text = (TextView) v.findViewById(R.id.cust_text);
                TextView collectFee_body_text = (TextView) v.findViewById(R.id.pay_text);

                from_text.setText("From. " + Util.nvl(collectFee_item.getGroupNm()));
                date_text.setText(Util.nvl(collectFee_item.getRegDate()));

                String collectFee_text_full = Util.nvl(collectFee_item.getCustNm()) + " 부모님께";

                collectFee_title_text.setText("");

                try {
                    SpannableString span = new SpannableString(collectFee_text_full);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, Util.nvl(collectFee_item.getCustNm()).length(), 0);
                    collectFee_title_text.append(span);
                } catch (Exception e) {
                    collectFee_title_text.setText(collectFee_text_full);
                }

                collectFee_body_text.setText(Util.nvl(collectFee_item.getSectionVar3()));
                break;
            case 12:
                TalkItem talk_item = (TalkItem) item;

                // Uses talk_item with the writer's name and write day in place of a group name and
                // registration date; the content goes into noti_text.
                v = View.inflate(context, R.layout.talk_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView item_text = (TextView) v.findViewById(R.id.item_text);
                TextView noti_text = (TextView) v.findViewById(R.id.noti_text);

                from_text.setText("From. " + Util.nvl(talk_item.getWriterNm()));
                date_text.setText(Util.nvl(talk_item.getWriteday()));
                noti_text.setText(Util.nvl(talk_item.getContent()));

                break;

            case 8001:
                // A NotiItem card whose date comes from getBWriteDay instead of a registration
                // date.
                NotiItem sch_item1 = (NotiItem) item;

                v = View.inflate(context, R.layout.share_noti_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView sch_title_text1 = (TextView) v.findViewById(R.id.cust_text);
                TextView sch_body_text1 = (TextView) v.findViewById(R.id.pay_text);

                from_text.setText("From. " + Util.nvl(sch_item1.getGroupNm()));
                date_text.setText(Util.nvl(sch_item1.getBWriteDay()));

                String sch_text_full1 = Util.nvl(sch_item1.getCustNm()) + " 부모님께";

                sch_title_text1.setText("");

                try {
                    SpannableString span = new SpannableString(sch_text_full1);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, Util.nvl(sch_item1.getCustNm()).length(), 0);
                    sch_title_text1.append(span);
                } catch (Exception e) {
                    sch_title_text1.setText(sch_text_full1);
                }

                // HTML content is not shown; the title is used instead
                if (Util.nvl(sch_item1.getHtmlTag()).equals("Y")) {
                    sch_body_text1.setText(Util.nvl(sch_item1.getBTitle()));
                } else {
                    sch_body_text1.setText(Util.nvl(sch_item1.getBContent()));
                }
                break;
            case 10001:
                // The body is always BContent here, with no HtmlTag check as in case 8001.
                NotiItem album_item1 = (NotiItem) item;

                v = View.inflate(context, R.layout.share_noti_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView album_title_text1 = (TextView) v.findViewById(R.id.cust_text);
                TextView album_body_text1 = (TextView) v.findViewById(R.id.pay_text);

                from_text.setText("From. " + Util.nvl(album_item1.getGroupNm()));
                date_text.setText(Util.nvl(album_item1.getBWriteDay()));

                String album_text_full1 = Util.nvl(album_item1.getCustNm()) + " 부모님께";

                album_title_text1.setText("");

                try {
                    SpannableString span = new SpannableString(album_text_full1);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, Util.nvl(album_item1.getCustNm()).length(), 0);
                    album_title_text1.append(span);
                } catch (Exception e) {
                    album_title_text1.setText(album_text_full1);
                }

                album_body_text1.setText(Util.nvl(album_item1.getBContent()));
                break;
            case 10011:
                // Same structure as case 10001: a colored customer-name title and a BContent body.
                NotiItem noti_item2 = (NotiItem) item;

                v = View.inflate(context, R.layout.share_noti_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView noti_title_text2 = (TextView) v.findViewById(R.id.cust_text);
                TextView noti_body_text2 = (TextView) v.findViewById(R.id.pay_text);

                from_text.setText("From. " + Util.nvl(noti_item2.getGroupNm()));
                date_text.setText(Util.nvl(noti_item2.getBWriteDay()));

                String noti_text_full2 = Util.nvl(noti_item2.getCustNm()) + " 부모님께";

                noti_title_text2.setText("");

                try {
                    SpannableString span = new SpannableString(noti_text_full2);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, Util.nvl(noti_item2.getCustNm()).length(), 0);
                    noti_title_text2.append(span);
                } catch (Exception e) {
                    noti_title_text2.setText(noti_text_full2);
                }

                noti_body_text2.setText(Util.nvl(noti_item2.getBContent()));
                break;
            case 16:
                // Uses the same body rule as case 8: SectionVar1 "Y" selects SectionVar2, and
                // anything else selects SectionVar3.
                ContentItem pay_item1 = (ContentItem) item;

                v = View.inflate(context, R.layout.share_noti_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView payTitle_text = (TextView) v.findViewById(R.id.cust_text);
                TextView payBody_text = (TextView) v.findViewById(R.id.pay_text);

                from_text.setText("From. " + Util.nvl(pay_item1.getGroupNm()));
                date_text.setText(Util.nvl(pay_item1.getRegDate()));

                String custName1 = Util.nvl(pay_item1.getCustNm()) + " 부모님께";

                payTitle_text.setText("");

                try {
                    SpannableString span = new SpannableString(custName1);
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#1d92cf")), 0, Util.nvl(pay_item1.getCustNm()).length(), 0);
                    payTitle_text.append(span);
                } catch (Exception e) {
                    payTitle_text.setText(custName1);
                }

                if (Util.nvl(pay_item1.getSectionVar1()).equals("Y")) {
                    payBody_text.setText(Util.nvl(pay_item1.getSectionVar2()));
                } else {
                    payBody_text.setText(Util.nvl(pay_item1.getSectionVar3()));
                }
                break;
            case 6001:
                SchItem schItem = (SchItem) item;

                // A schedule layout with its own field ids; it sets no from_text or date_text.
                v = View.inflate(context, R.layout.share_sch_list_item, null);

                TextView sch_date_text = (TextView) v.findViewById(R.id.sch_date_text);
                TextView sch_text_1 = (TextView) v.findViewById(R.id.sch_text);
                TextView sch_location_text = (TextView) v.findViewById(R.id.sch_location_text);
                TextView sch_from_text = (TextView) v.findViewById(R.id.sch_from_text);
                TextView sch_part_text = (TextView) v.findViewById(R.id.sch_part_text);

                // The start date is shown as the Util.getMonthDate result followed by the
                // Util.getWeek result in parentheses. A non-empty end date is formatted the same
                // way and appended after " ~ ".
                String startDate = Util.getMonthDate(Util.nvl(schItem.getStartDate())) + "(" + Util.getWeek(Util.nvl(schItem.getStartDate())) + ")";

                if (!Util.nvl(schItem.getEndDate()).equals("")) {
                    String endDate = Util.getMonthDate(Util.nvl(schItem.getEndDate())) + "(" + Util.getWeek(Util.nvl(schItem.getEndDate())) + ")";
                    sch_date_text.setText(startDate + " ~ " + endDate);
                } else {
                    sch_date_text.setText(startDate);
                }

                sch_text_1.setText(Util.nvl(schItem.getTitle()));
                sch_part_text.setText(Util.nvl(schItem.getPartInfo()));
                // The admin name and the code name are joined with no separator between them.
                sch_from_text.setText("From. " + Util.nvl(schItem.getAdminNm())  + Util.nvl(schItem.getCmCodeName()));

                sch_location_text.setText(Util.nvl(schItem.getLocation()));

                break;
            case 6002:
                SchItem schItem2 = (SchItem) item;

                // Like case 6001, but this layout has no location field, so getLocation is not
                // read.
                v = View.inflate(context, R.layout.share_sch_list_item2, null);

                TextView sch_date_text2 = (TextView) v.findViewById(R.id.sch_date_text);
                TextView sch_text_2 = (TextView) v.findViewById(R.id.sch_text);
                TextView sch_from_text2 = (TextView) v.findViewById(R.id.sch_from_text);
                TextView sch_part_text2 = (TextView) v.findViewById(R.id.sch_part_text);

                String startDate2 = Util.getMonthDate(Util.nvl(schItem2.getStartDate())) + "(" + Util.getWeek(Util.nvl(schItem2.getStartDate())) + ")";

                if (!Util.nvl(schItem2.getEndDate()).equals("")) {
                    String endDate = Util.getMonthDate(Util.nvl(schItem2.getEndDate())) + "(" + Util.getWeek(Util.nvl(schItem2.getEndDate())) + ")";
                    sch_date_text2.setText(startDate2 + " ~ " + endDate);
                } else {
                    sch_date_text2.setText(startDate2);
                }

                sch_text_2.setText(Util.nvl(schItem2.getTitle()));
                sch_part_text2.setText(Util.nvl(schItem2.getPartInfo()));
                sch_from_text2.setText("From. " + Util.nvl(schItem2.getAdminNm())  + Util.nvl(schItem2.getCmCodeName()));

                break;

            case 2001:
                AlbumItem albumItem_ = (AlbumItem) item;

                // Builds the same album card as case 2, but from an AlbumItem: the title comes
                // from getBtitle and the images from getFiles, in the same "file&version|..."
                // format and with the same slot rules.
                v = View.inflate(context, R.layout.share_album_item, null);

                from_text = (TextView) v.findViewById(R.id.from_text);
                date_text = (TextView) v.findViewById(R.id.date_text);
                TextView album_title_text_ = (TextView) v.findViewById(R.id.album_title_text);

                ImageView album_img_01_ = (ImageView) v.findViewById(R.id.album_img_1);
                ImageView album_img_02_ = (ImageView) v.findViewById(R.id.album_img_2);
                ImageView album_img_03_ = (ImageView) v.findViewById(R.id.album_img_3);

                from_text.setText("From. " + Util.nvl(albumItem_.getGroupNm()));
                date_text.setText(Util.nvl(albumItem_.getRegDate()));
                album_title_text_.setText(Util.nvl(albumItem_.getBtitle()));

                if (!Util.nvl(albumItem_.getFiles()).equals("")) {
                    String[] image_arr = albumItem_.getFiles().split("[|]");

                    if (image_arr.length == 2) {
                        album_img_03_.setVisibility(View.GONE);
                        album_img_01_.setVisibility(View.VISIBLE);
                        album_img_02_.setVisibility(View.VISIBLE);

                        String image_01 = image_arr[0].split("&")[0];
                        String image_01_version = image_arr[0].split("&")[1];
                        String image_02 = image_arr[1].split("&")[0];
                        String image_02_version = image_arr[1].split("&")[1];

                        String album_image_01 = "";
                        String album_image_02 = "";

                        try {
                            album_image_01 = (image_01_version.equals("1.0") ? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2) + URLEncoder.encode(image_01, "UTF-8");
                            album_image_02 = (image_02_version.equals("1.0") ? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2) + URLEncoder.encode(image_02, "UTF-8");

                            if (!Util.nvl(image_arr[0]).equals("")) {
                                // Unlike case 2, no placeholder is set, and Picasso is given the
                                // fragment's activity rather than the context parameter.
                                Picasso.with(getActivity()).load(album_image_01).config(Bitmap.Config.RGB_565).into(album_img_01_);
                            }

                            if (!Util.nvl(image_arr[1]).equals("")) {
                                Picasso.with(getActivity()).load(album_image_02).config(Bitmap.Config.RGB_565).into(album_img_02_);
                            }
                        } catch (Exception e) {

                        }
                    } else if (image_arr.length == 1) {
                        album_img_01_.setVisibility(View.GONE);
                        album_img_02_.setVisibility(View.GONE);
                        album_img_03_.setVisibility(View.VISIBLE);

                        String image_01 = image_arr[0].split("&")[0];
                        String image_01_version = image_arr[0].split("&")[1];

                        String album_image_01 = "";

                        try {
                            album_image_01 = (image_01_version.equals("1.0") ? StaticObj.UCLOUD_DOMAIN : StaticObj.UCLOUD_DOMAIN_V2) + URLEncoder.encode(image_01, "UTF-8");

                            if (!Util.nvl(image_arr[0]).equals("")) {
                                Picasso.with(getActivity()).load(album_image_01).config(Bitmap.Config.RGB_565).into(album_img_03_);
                            }
                        } catch (Exception e) {

                        }
                    }
                }

                break;
        }

        // Returns null when msg_type matched no case.
        return v;
    }

    /**
     * A result for request code 1000 deletes the capture file whatever the resultCode; results for
     * other codes are only passed to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 1000) {
            File ff = new File (sPath);

            if (ff.exists()) {
                ff.delete();
            }
        }
    }
}
