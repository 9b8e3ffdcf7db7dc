/*
 * Turns a list of CustInfoItem records into the rows of a slide menu and turns taps on those rows
 * into messages for the owner's handler. getView looks up the record at a position and sets each
 * row's photo, texts and visibility from that record's fields. It then attaches new click
 * listeners that build a payload and send it to mSlideHandler. One tap path starts
 * KidsAlbumDownloadMain directly instead of sending a message. The list is swapped in through
 * setCustInfoItem and read again on every bind and every click, so it must not shrink below a
 * bound position while rows are on screen.
 */
package com.galrevan.exmanuser.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.galrevan.exmanuser.KidsAlbumDownload.KidsAlbumDownloadMain;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

/**
 * A BaseAdapter whose rows are reused through a ViewHolder kept in each row's tag. Every
 * visibility and layout value is set again on each bind, so a reused row shows nothing left over
 * from its earlier position.
 */
public class SlideMenuAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount returns 0 until setCustInfoItem is called. The listeners read this
     * field when the click happens, not when the row is bound, so a list swapped in between reads
     * the new list at the same index.
     */
    private ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Gets every tap message: the code 8006, SLIDING_MENU_GROUP_TOUCH, SLIDING_MENU_CUST_LUNCH,
     * LUNCH_INFO_INIT_TOUCH and SLIDING_MENU_CUST_TOUCH. What each one does is decided by the
     * handler's owner.
     */
    private Handler mSlideHandler;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates the adapter. It is used only to restore pressed-state backgrounds 150 ms after a
     * tap.
     */
    private Handler mHandler = new Handler();


    /**
     * Holds the child views looked up once when a row is inflated, so a reused row skips
     * findViewById. The field names match the view ids in slidemenu_item one for one.
     */
    class ViewHolder {
        ImageView photo_image;
        TextView name_text;
        TextView birth_text;
        TextView point_text;
        TextView group_name_text;
        TextView group_class_text;
        TextView group_btn;
        TextView lunch_info_btn;
        TextView init_btn;
        TextView school_name;
        ScalableLayout sub_layout;
        ScalableLayout bottom_line_layout;
        ScalableLayout food_info_view;
        View group_view;
        View cust_setting_view;
        View cust_view, back_view;
        View cust_view_2, back_view_2;
        View cust_view_3, back_view_3;
        View photo_back_view;
        View lunch_info_view, init_view;
        ScalableLayout school_list_view;
        View setting_image;
    }

    /**
     * The context is used to inflate rows, for Glide, for the AlertDialog and for startActivity.
     * An Activity context covers all four of these uses.
     */
    public SlideMenuAdapter(Context c, Handler h) {
        super();
        mContext = c;
        mInflater = LayoutInflater.from(c);
        mSlideHandler = h;
    }

    @Override
    public int getCount() {
        return mCustInfoArr.size();
    }

    @Override
    public Object getItem(int position) {
        return mCustInfoArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids follow list order and change whenever the list is
        // reordered or replaced.
        return position;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so the caller's later edits show
     * on the next bind. The list view only redraws after notifyDataSetChanged, which this method
     * does not call. A null list makes getCount throw on the next layout pass.
     */
    public void setCustInfoItem(ArrayList<CustInfoItem> data) {
        this.mCustInfoArr = data;
    }

    @Override
    public View getView(final int mainPos, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A null convertView means there is no row to reuse, so one is inflated and its holder is
        // stored with setTag. A reused row gets its holder back from getTag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.slidemenu_item, parent, false);
            holder = new ViewHolder();

            holder.photo_image = (ImageView) convertView.findViewById(R.id.photo_image);
            holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
            holder.birth_text = (TextView) convertView.findViewById(R.id.birth_text);
            holder.point_text = (TextView) convertView.findViewById(R.id.point_text);
            holder.group_name_text = (TextView) convertView.findViewById(R.id.group_name_text);
            holder.group_class_text = (TextView) convertView.findViewById(R.id.group_class_text);
            holder.group_btn = (TextView) convertView.findViewById(R.id.group_btn);
            holder.lunch_info_btn = (TextView) convertView.findViewById(R.id.lunch_info_btn);
            holder.init_btn = (TextView) convertView.findViewById(R.id.init_btn);
            holder.school_name = (TextView) convertView.findViewById(R.id.school_name);
            holder.sub_layout = (ScalableLayout) convertView.findViewById(R.id.sub_layout);
            holder.bottom_line_layout = (ScalableLayout) convertView.findViewById(R.id.bottom_line_layout);
            holder.food_info_view = (ScalableLayout) convertView.findViewById(R.id.food_info_view);
            holder.group_view = convertView.findViewById(R.id.group_view);
            holder.cust_setting_view = convertView.findViewById(R.id.cust_setting_view);
            holder.cust_view = convertView.findViewById(R.id.cust_view);
            holder.back_view = convertView.findViewById(R.id.back_view);
            holder.cust_view_2 = convertView.findViewById(R.id.cust_view_2);
            holder.back_view_2 = convertView.findViewById(R.id.back_view_2);
            holder.cust_view_3 = convertView.findViewById(R.id.cust_view_3);
            holder.back_view_3 = convertView.findViewById(R.id.back_view_3);
            holder.photo_back_view = convertView.findViewById(R.id.photo_back_view);
            holder.lunch_info_view = convertView.findViewById(R.id.lunch_info_view);
            holder.init_view = convertView.findViewById(R.id.init_view);
            holder.school_list_view = (ScalableLayout) convertView.findViewById(R.id.school_list_view);
            holder.setting_image = convertView.findViewById(R.id.setting_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These layout params are changed in place and set back on their views. Because rows are
        // reused, each branch below has to set every value its layout depends on.
        ScalableLayout.LayoutParams param = (ScalableLayout.LayoutParams) holder.lunch_info_btn.getLayoutParams();
        ScalableLayout.LayoutParams param2 = (ScalableLayout.LayoutParams) holder.lunch_info_view.getLayoutParams();

        ScalableLayout.LayoutParams param3 = (ScalableLayout.LayoutParams) holder.init_btn.getLayoutParams();
        ScalableLayout.LayoutParams param4 = (ScalableLayout.LayoutParams) holder.init_view.getLayoutParams();


        // The lunch button is made visible on every bind, because a reused row may have come from
        // any earlier state.
        holder.lunch_info_view.setVisibility(View.VISIBLE);
        holder.lunch_info_btn.setVisibility(View.VISIBLE);
        // With no school name, the row shows a notice and a school-setting button at scale top 66,
        // and the init controls are hidden. With a school name, the lunch button sits at top 26
        // and the init controls at top 106. The init params are left alone in the first branch
        // because those views are GONE.
        if (Util.nvl(mCustInfoArr.get(mainPos).getSchoolNm()).equals("")) {
            holder.school_name.setText("급식 정보가 없습니다.");
            holder.lunch_info_btn.setText("학교 설정");
            param.setScale_Top(66);
            param2.setScale_Top(66);
            holder.lunch_info_btn.setLayoutParams(param);
            holder.lunch_info_view.setLayoutParams(param2);
            holder.init_btn.setVisibility(View.GONE);
            holder.init_view.setVisibility(View.GONE);
        } else {
            holder.school_name.setText(mCustInfoArr.get(mainPos).getSchoolNm());
            holder.lunch_info_btn.setText("급식 정보");
            param.setScale_Top(26);
            param2.setScale_Top(26);
            param3.setScale_Top(106);
            param4.setScale_Top(106);
            holder.lunch_info_btn.setLayoutParams(param);
            holder.lunch_info_view.setLayoutParams(param2);
            holder.init_btn.setLayoutParams(param3);
            holder.init_view.setLayoutParams(param4);
            holder.init_btn.setVisibility(View.VISIBLE);
            holder.init_view.setVisibility(View.VISIBLE);
        }

        // Clears any children a reused row added to sub_layout and hides it. Nothing in this
        // method adds children back.
        holder.sub_layout.removeAllViews();
        holder.sub_layout.setVisibility(View.GONE);

        // Food info shows only when foodChart is not "Y" and groupBCd is not "KI00005". For
        // example, "N" with "KI00001" shows it, while "Y" or "KI00005" hides it. Both getters are
        // compared with equals directly, so they must not return null.
        if (!mCustInfoArr.get(mainPos).getFoodChart().equals("Y") && !mCustInfoArr.get(mainPos).getGroupBCd().equals("KI00005")) {
            holder.food_info_view.setVisibility(View.VISIBLE);
        } else {
            holder.food_info_view.setVisibility(View.GONE);
        }

        // The same groupBCd "KI00005" that hides food info above also removes the group entry and
        // its button.
        if (mCustInfoArr.get(mainPos).getGroupBCd().equals("KI00005")) {
            holder.group_view.setVisibility(View.GONE);
            holder.group_btn.setVisibility(View.GONE);
        } else {
            holder.group_view.setVisibility(View.VISIBLE);
            holder.group_btn.setVisibility(View.VISIBLE);
        }

        try {
            // Only the last position shows the bottom line. For a list of 4, that is position 3.
            if (mainPos == mCustInfoArr.size() - 1) {
                holder.bottom_line_layout.setVisibility(View.VISIBLE);
            } else {
                holder.bottom_line_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        String class_name = "";

        // A belt "A" and part "B" give "A B". A belt alone gives "A " with a trailing space.
        if (!Util.nvl(mCustInfoArr.get(mainPos).getBeltNm()).trim().equals("")) {
            class_name += mCustInfoArr.get(mainPos).getBeltNm().trim() + " ";
        }
        if (!Util.nvl(mCustInfoArr.get(mainPos).getPartNm()).trim().equals("")) {
            class_name += mCustInfoArr.get(mainPos).getPartNm().trim();
        }

        // An empty or null point value is shown as "0", so the text becomes "0 P". Any other value
        // is shown as it is.
        String point = Util.nvl(mCustInfoArr.get(mainPos).getPoint()).equals("") ? "0" : mCustInfoArr.get(mainPos).getPoint();

        holder.name_text.setText(mCustInfoArr.get(mainPos).getCustNm());
        // Dashes in the birth date become dots, so "yyyy-MM-dd" is shown as "yyyy.MM.dd".
        holder.birth_text.setText("생년월일: " + mCustInfoArr.get(mainPos).getBirthDay().replaceAll("-", "."));
        holder.point_text.setText(point + " P");
        holder.group_name_text.setText(mCustInfoArr.get(mainPos).getGroupNm());
        holder.group_class_text.setText(class_name);

        // A non-empty defaultPhotoFile takes priority over photoFile. The fallback getPhotoFile is
        // not passed through Util.nvl, so the equals call below needs it to be non-null.
        String photoFile = Util.nvl(mCustInfoArr.get(mainPos).getDefaultPhotoFile()).equals("")
                ? mCustInfoArr.get(mainPos).getPhotoFile()
                : Util.nvl(mCustInfoArr.get(mainPos).getDefaultPhotoFile());

        int resId;
        // etc2 "1" picks k_img01_1 and any other value picks k_img02_1. This drawable is the Glide
        // placeholder while a photo loads, and it is the whole image when there is no photo.
        if (mCustInfoArr.get(mainPos).getEtc2().equals("1")) {
            resId = R.drawable.k_img01_1;
        } else {
            resId = R.drawable.k_img02_1;
        }

        if (!photoFile.equals("")) {
            // When StaticObj.INTRO_GROUP_CD is "KI00000362", the photo goes through
            // Util.ImageLoader instead of Glide, and no placeholder is set here.
            if (!StaticObj.INTRO_GROUP_CD.equals("KI00000362")) {
                Glide.with(mContext).load(photoFile)
                        .placeholder(resId)
                        .into(holder.photo_image);
            } else {
                Util.ImageLoader(photoFile, holder.photo_image);
            }
        } else {
            Glide.with(mContext).load(resId)
                    .into(holder.photo_image);
        }

        // State "3" hides the food info, the settings entry, the school list and the settings
        // icon, and it replaces the point text with a status label. The else branch restores only
        // the views hidden here that no earlier step sets. Food info was already set above.
        if (mCustInfoArr.get(mainPos).getState().equals("3")) {
            Log.e("yun_log", "state 3 setting");

            holder.food_info_view.setVisibility(View.GONE);
            holder.cust_setting_view.setVisibility(View.GONE);
            holder.school_list_view.setVisibility(View.GONE);
            holder.setting_image.setVisibility(View.GONE);
            holder.point_text.setText("상태 : 퇴원");
        } else {
            holder.cust_setting_view.setVisibility(View.VISIBLE);
            holder.school_list_view.setVisibility(View.VISIBLE);
            holder.setting_image.setVisibility(View.VISIBLE);
        }

        // Sends code 8006 with the record's key in arg1. The payload carries only the key, not any
        // of the record's other fields.
        holder.cust_setting_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msgPop = mSlideHandler.obtainMessage();
                msgPop.what = 8006;
                msgPop.arg1 = mCustInfoArr.get(mainPos).getKey();
                mSlideHandler.sendMessage(msgPop);
            }
        });


        // The delayed restores below refer to this holder. If the row is reused within the 150 ms,
        // the restore lands on the row's new content, but it only resets a background.
        final ViewHolder viewHolder = holder;
        holder.group_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives pressed feedback by switching to the ov drawable, and the runnable puts
                // back k_butimg03_1 after 150 ms.
                viewHolder.group_btn.setBackgroundResource(R.drawable.k_butimg03_1ov);
                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.group_btn.setBackgroundResource(R.drawable.k_butimg03_1);
                        }
                    }, 150L);
                } catch (Exception e) {

                }

                // The group action sends SLIDING_MENU_GROUP_TOUCH with only the group code,
                // customer id and group name.
                SlideSelectItem slideSelectItem = new SlideSelectItem();

                slideSelectItem.setGroupCd(mCustInfoArr.get(mainPos).getGroupCd());
                slideSelectItem.setCustId(mCustInfoArr.get(mainPos).getCustId());
                slideSelectItem.setGroupNm(mCustInfoArr.get(mainPos).getGroupNm());

                Message msgPop = mSlideHandler.obtainMessage();
                msgPop.what = CommonInfo.SLIDING_MENU_GROUP_TOUCH;
                msgPop.obj = slideSelectItem;
                mSlideHandler.sendMessage(msgPop);
            }
        });

        // A state "3" row keeps this listener even though the setting views are hidden, because
        // listeners are attached whatever the state.
        holder.lunch_info_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lunch action sends SLIDING_MENU_CUST_LUNCH with only the customer id as obj.
                String custId = mCustInfoArr.get(mainPos).getCustId();
                Message msgPop = mSlideHandler.obtainMessage();
                msgPop.what = CommonInfo.SLIDING_MENU_CUST_LUNCH;
                msgPop.obj = custId;
                mSlideHandler.sendMessage(msgPop);
            }
        });

        // 급식정보 초기화
        holder.init_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The confirmation needs mContext to be an Activity context for AlertDialog to
                // show. Only "yes" sends LUNCH_INFO_INIT_TOUCH with the whole CustInfoItem; "no"
                // just dismisses.
                new AlertDialog.Builder(mContext).setMessage("초기화 하시겠습니까?")
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Message msg = mSlideHandler.obtainMessage();
                                msg.what = CommonInfo.LUNCH_INFO_INIT_TOUCH;
                                // Sends the list element itself rather than a copy, so any change
                                // the receiver makes to it also changes what this adapter shows.
                                msg.obj = mCustInfoArr.get(mainPos);
                                mSlideHandler.sendMessage(msg);
                            }
                        }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            }
        });


        // Flashes back_view to the pressed gray and returns it to white after 150 ms, then sends
        // the full SLIDING_MENU_CUST_TOUCH payload.
        holder.cust_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.back_view.setBackgroundColor(Color.parseColor("#E2E2E4"));

                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.back_view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    }, 150L);
                } catch (Exception e) {

                }

                // cust_view, cust_view_2 and cust_view_3 build the same SLIDING_MENU_CUST_TOUCH
                // payload field by field. A field added to one must be added to all three.
                SlideSelectItem slideSelectItem = new SlideSelectItem();

                slideSelectItem.setGroupCd(mCustInfoArr.get(mainPos).getGroupCd());
                slideSelectItem.setGroupBCd(mCustInfoArr.get(mainPos).getGroupBCd());
                slideSelectItem.setGroupKindCd(mCustInfoArr.get(mainPos).getGroupKindCd());
                slideSelectItem.setCustId(mCustInfoArr.get(mainPos).getCustId());
                slideSelectItem.setNickName(mCustInfoArr.get(mainPos).getNickName());
                slideSelectItem.setBoard(mCustInfoArr.get(mainPos).getBoard());
                slideSelectItem.setAttend(mCustInfoArr.get(mainPos).getAttend());
                slideSelectItem.setAlarm(mCustInfoArr.get(mainPos).getAlarm());
                slideSelectItem.setAlbum(mCustInfoArr.get(mainPos).getAlbum());
                slideSelectItem.setSchedule(mCustInfoArr.get(mainPos).getSchedule());
                slideSelectItem.setTalk(mCustInfoArr.get(mainPos).getTalk());
                slideSelectItem.setCustNm(mCustInfoArr.get(mainPos).getCustNm());
                slideSelectItem.setGroupNm(mCustInfoArr.get(mainPos).getGroupNm());
                slideSelectItem.setPartNm(mCustInfoArr.get(mainPos).getPartNm());
                slideSelectItem.setTel(mCustInfoArr.get(mainPos).getTel());
                slideSelectItem.setChildCareKey(mCustInfoArr.get(mainPos).getChildCareKey());
                slideSelectItem.setFoodChart(mCustInfoArr.get(mainPos).getFoodChart());
                slideSelectItem.setNonAttYn(mCustInfoArr.get(mainPos).getNonAttYn());
                slideSelectItem.setParentAlarmYn(mCustInfoArr.get(mainPos).getParentAlarmYn());
                slideSelectItem.setCustLocationYn(mCustInfoArr.get(mainPos).getCustLocationYn());

                Message msgPop = mSlideHandler.obtainMessage();
                msgPop.what = CommonInfo.SLIDING_MENU_CUST_TOUCH;
                msgPop.obj = slideSelectItem;
                mSlideHandler.sendMessage(msgPop);
            }
        });

        // Like cust_view, but it also swaps the photo frame drawable during the 150 ms press, and
        // rows in state "3" take a different path.
        holder.cust_view_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.back_view_2.setBackgroundColor(Color.parseColor("#E2E2E4"));
                viewHolder.photo_back_view.setBackgroundResource(R.drawable.k_img01_1_2);
                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.back_view_2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            viewHolder.photo_back_view.setBackgroundResource(R.drawable.k_img01_1_1);
                        }
                    }, 150L);
                } catch (Exception e) {

                }

                // A row in state "3" opens the album download screen with the whole list and this
                // position. The list must hold Parcelable items for putParcelableArrayListExtra.
                // Other rows send the same SLIDING_MENU_CUST_TOUCH payload as cust_view.
                if (mCustInfoArr.get(mainPos).getState().equals("3")) {
                    // 최근 앨범 (내려받기)
                    Intent intent = new Intent(mContext, KidsAlbumDownloadMain.class);
                    // The extras are the full list under "mCustInfoArr", "startAct" set to "slide"
                    // and "position" set to mainPos. These keys have to match what
                    // KidsAlbumDownloadMain reads. No FLAG_ACTIVITY_NEW_TASK is added, so mContext
                    // has to be an Activity for startActivity to work.
                    intent.putParcelableArrayListExtra("mCustInfoArr", mCustInfoArr);
                    intent.putExtra("startAct", "slide");
                    intent.putExtra("position", mainPos);
                    mContext.startActivity(intent);
                } else {


                    SlideSelectItem slideSelectItem = new SlideSelectItem();

                    slideSelectItem.setGroupCd(mCustInfoArr.get(mainPos).getGroupCd());
                    slideSelectItem.setGroupBCd(mCustInfoArr.get(mainPos).getGroupBCd());
                    slideSelectItem.setGroupKindCd(mCustInfoArr.get(mainPos).getGroupKindCd());
                    slideSelectItem.setCustId(mCustInfoArr.get(mainPos).getCustId());
                    slideSelectItem.setNickName(mCustInfoArr.get(mainPos).getNickName());
                    slideSelectItem.setBoard(mCustInfoArr.get(mainPos).getBoard());
                    slideSelectItem.setAttend(mCustInfoArr.get(mainPos).getAttend());
                    slideSelectItem.setAlarm(mCustInfoArr.get(mainPos).getAlarm());
                    slideSelectItem.setAlbum(mCustInfoArr.get(mainPos).getAlbum());
                    slideSelectItem.setSchedule(mCustInfoArr.get(mainPos).getSchedule());
                    slideSelectItem.setTalk(mCustInfoArr.get(mainPos).getTalk());
                    slideSelectItem.setCustNm(mCustInfoArr.get(mainPos).getCustNm());
                    slideSelectItem.setGroupNm(mCustInfoArr.get(mainPos).getGroupNm());
                    slideSelectItem.setPartNm(mCustInfoArr.get(mainPos).getPartNm());
                    slideSelectItem.setTel(mCustInfoArr.get(mainPos).getTel());
                    slideSelectItem.setChildCareKey(mCustInfoArr.get(mainPos).getChildCareKey());
                    slideSelectItem.setFoodChart(mCustInfoArr.get(mainPos).getFoodChart());
                    slideSelectItem.setNonAttYn(mCustInfoArr.get(mainPos).getNonAttYn());
                    slideSelectItem.setParentAlarmYn(mCustInfoArr.get(mainPos).getParentAlarmYn());
                    slideSelectItem.setCustLocationYn(mCustInfoArr.get(mainPos).getCustLocationYn());

                    Message msgPop = mSlideHandler.obtainMessage();
                    msgPop.what = CommonInfo.SLIDING_MENU_CUST_TOUCH;
                    msgPop.obj = slideSelectItem;
                    mSlideHandler.sendMessage(msgPop);
                }
            }
        });

        // Unlike cust_view_2, this path does no state check, so a state "3" row tapped here still
        // sends SLIDING_MENU_CUST_TOUCH.
        holder.cust_view_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.back_view_3.setBackgroundColor(Color.parseColor("#E2E2E4"));
                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewHolder.back_view_3.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    }, 150L);
                } catch (Exception e) {

                }

                SlideSelectItem slideSelectItem = new SlideSelectItem();

                slideSelectItem.setGroupCd(mCustInfoArr.get(mainPos).getGroupCd());
                slideSelectItem.setGroupBCd(mCustInfoArr.get(mainPos).getGroupBCd());
                slideSelectItem.setGroupKindCd(mCustInfoArr.get(mainPos).getGroupKindCd());
                slideSelectItem.setCustId(mCustInfoArr.get(mainPos).getCustId());
                slideSelectItem.setNickName(mCustInfoArr.get(mainPos).getNickName());
                slideSelectItem.setBoard(mCustInfoArr.get(mainPos).getBoard());
                slideSelectItem.setAttend(mCustInfoArr.get(mainPos).getAttend());
                slideSelectItem.setAlarm(mCustInfoArr.get(mainPos).getAlarm());
                slideSelectItem.setAlbum(mCustInfoArr.get(mainPos).getAlbum());
                slideSelectItem.setSchedule(mCustInfoArr.get(mainPos).getSchedule());
                slideSelectItem.setTalk(mCustInfoArr.get(mainPos).getTalk());
                slideSelectItem.setCustNm(mCustInfoArr.get(mainPos).getCustNm());
                slideSelectItem.setGroupNm(mCustInfoArr.get(mainPos).getGroupNm());
                slideSelectItem.setPartNm(mCustInfoArr.get(mainPos).getPartNm());
                slideSelectItem.setTel(mCustInfoArr.get(mainPos).getTel());
                slideSelectItem.setChildCareKey(mCustInfoArr.get(mainPos).getChildCareKey());
                slideSelectItem.setFoodChart(mCustInfoArr.get(mainPos).getFoodChart());
                slideSelectItem.setNonAttYn(mCustInfoArr.get(mainPos).getNonAttYn());
                slideSelectItem.setParentAlarmYn(mCustInfoArr.get(mainPos).getParentAlarmYn());
                slideSelectItem.setCustLocationYn(mCustInfoArr.get(mainPos).getCustLocationYn());

                Message msgPop = mSlideHandler.obtainMessage();
                msgPop.what = CommonInfo.SLIDING_MENU_CUST_TOUCH;
                msgPop.obj = slideSelectItem;
                mSlideHandler.sendMessage(msgPop);
            }
        });

        // Returns either the reused row or the newly inflated one, fully rebound for mainPos.
        return convertView;
    }

}
