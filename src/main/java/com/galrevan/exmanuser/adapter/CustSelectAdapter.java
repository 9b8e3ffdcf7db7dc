/*
 * Fills a customer list row by row and turns taps on a row into messages for a Handler supplied by
 * the caller. getView reuses a tagged ViewHolder and first resets the parts a recycled row may
 * still carry: the sub layout, bottom line, lunch and reset buttons and food view. It then fills
 * the text and photo from the CustInfoItem at that position. Each bind installs fresh click
 * listeners that look the row up by position when tapped, so the list passed to setCustInfoItem is
 * read both while binding and at tap time. A second, internal Handler times the 150 ms press
 * feedback.
 */
package com.galrevan.exmanuser.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

/**
 * List adapter for customer rows. Taps never act here; each is sent to the handler given to the
 * constructor with what codes 8006 (arg1 = key), SLIDING_MENU_GROUP_TOUCH and
 * SLIDING_MENU_CUST_TOUCH (obj = SlideSelectItem), SLIDING_MENU_CUST_LUNCH (obj = customer ID) and
 * LUNCH_INFO_INIT_TOUCH (obj = the CustInfoItem).
 */
public class CustSelectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty so getCount returns 0 and getView is never asked for a row before
     * setCustInfoItem supplies data.
     */
    private ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<CustInfoItem>();
    private Handler mCustSelectHandler;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter. In the shown code it is used only to undo press feedback after a delay.
     */
    private Handler mHandler = new Handler();

    /**
     * The parameter named mHandler is stored in mCustSelectHandler, which receives every tap
     * message. The field mHandler keeps its own Handler for the feedback timers.
     */
    public CustSelectAdapter(Context context, Handler mHandler) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mCustSelectHandler = mHandler;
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
        // The row position doubles as the ID, so IDs are not stable once the list is replaced or
        // reordered.
        return position;
    }

    /**
     * Swaps the backing reference without copying or notifying. The list redraws only when the
     * caller triggers a data-set change, and listeners already bound will index into this new list
     * from then on.
     */
    public void setCustInfoItem(ArrayList<CustInfoItem> c_arr) {
        mCustInfoArr = c_arr;
    }

    /**
     * Caches the findViewById results once per inflated row. It is stored as the row's tag so
     * recycled rows skip the lookups.
     */
    class ViewHolder {
        ImageView photoImage;
        TextView nameText;
        TextView birthText;
        TextView groupNameText;
        TextView groupClassText;
        TextView groupBtn;
        TextView schoolName;
        TextView lunchInfoText;
        TextView initText;

        ScalableLayout subLayout;
        ScalableLayout bottomLineLayout;
        ScalableLayout foodInfoView;

        View groupView;
        View custSettingView;
        View custView;
        View backView;
        View custView2;
        View backView2;
        View photoBackView;
        View lunchInfoView;
        View initView;
    }

    @Override
    public View getView(final int mainPos, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        String str_class_info = "";
        // A null convertView means a new row: inflate it and build its holder. Otherwise the
        // holder comes back from the tag.
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.cust_select_list_item, parent, false);
            holder = new ViewHolder();

            holder.photoImage = convertView.findViewById(R.id.photo_image);
            holder.nameText = convertView.findViewById(R.id.name_text);
            holder.birthText = convertView.findViewById(R.id.birth_text);
            holder.groupNameText = convertView.findViewById(R.id.group_name_text);
            holder.groupClassText = convertView.findViewById(R.id.group_class_text);
            holder.groupBtn = convertView.findViewById(R.id.group_btn);
            holder.schoolName = convertView.findViewById(R.id.school_name);
            holder.lunchInfoText = convertView.findViewById(R.id.lunch_info_text);
            holder.initText = convertView.findViewById(R.id.init_text);

            holder.subLayout = convertView.findViewById(R.id.sub_layout);
            holder.bottomLineLayout = convertView.findViewById(R.id.bottom_line_layout);
            holder.foodInfoView = convertView.findViewById(R.id.food_info_view);

            holder.groupView = convertView.findViewById(R.id.group_view);
            holder.custSettingView = convertView.findViewById(R.id.cust_setting_view);
            holder.custView = convertView.findViewById(R.id.cust_view);
            holder.backView = convertView.findViewById(R.id.back_view);
            holder.custView2 = convertView.findViewById(R.id.cust_view_2);
            holder.backView2 = convertView.findViewById(R.id.back_view_2);
            holder.photoBackView = convertView.findViewById(R.id.photo_back_view);
            holder.lunchInfoView = convertView.findViewById(R.id.lunch_info_view);
            holder.initView = convertView.findViewById(R.id.init_view);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // These casts require the lunch and reset views to sit directly inside a ScalableLayout in
        // cust_select_list_item. Their params are edited and set back further down.
        ScalableLayout.LayoutParams lunchParams = (ScalableLayout.LayoutParams) holder.lunchInfoText.getLayoutParams();
        ScalableLayout.LayoutParams lunchViewParams = (ScalableLayout.LayoutParams) holder.lunchInfoView.getLayoutParams();
        ScalableLayout.LayoutParams btnParams = (ScalableLayout.LayoutParams) holder.initText.getLayoutParams();
        ScalableLayout.LayoutParams btnViewParams =(ScalableLayout.LayoutParams) holder.initView.getLayoutParams();

        // A recycled row may still hold views added to subLayout elsewhere, so it is emptied and
        // hidden on every bind.
        holder.subLayout.removeAllViews();
        holder.subLayout.setVisibility(View.GONE);

        try{
            // Only the last position shows the bottom line. Any exception from this check is
            // swallowed and leaves the line as it was.
            if(mainPos == mCustInfoArr.size()-1) {
                holder.bottomLineLayout.setVisibility(View.VISIBLE);
            }else{
                holder.bottomLineLayout.setVisibility(View.GONE);
            }
        }catch(Exception e){

        }

        // The class label joins the trimmed belt and part names. For belt "A" and part "B" it is
        // "A B". With only a belt it is "A " with a trailing space, and with only a part it is
        // "B". Blank or null values add nothing.
        if(!Util.nvl(mCustInfoArr.get(mainPos).getBeltNm()).trim().equals("")) {
            str_class_info += mCustInfoArr.get(mainPos).getBeltNm().trim() + " ";
        }
        if(!Util.nvl(mCustInfoArr.get(mainPos).getPartNm()).trim().equals("")) {
            str_class_info += mCustInfoArr.get(mainPos).getPartNm().trim();
        }
        holder.nameText.setText(mCustInfoArr.get(mainPos).getCustNm());
        // Dashes in the birth date become dots, so a yyyy-MM-dd value shows as yyyy.MM.dd after
        // the fixed prefix.
        holder.birthText.setText("생년월일: " + mCustInfoArr.get(mainPos).getBirthDay().replaceAll("-", "."));
        holder.groupNameText.setText(mCustInfoArr.get(mainPos).getGroupNm());
        holder.groupClassText.setText(str_class_info);

        // Both are forced visible on every bind because a recycled row is repositioned by the
        // branch below, not hidden.
        holder.lunchInfoText.setVisibility(View.VISIBLE);
        holder.lunchInfoView.setVisibility(View.VISIBLE);

        // With no school name, the lunch button moves to scale top 66 and the reset button is
        // hidden. With a school name, the lunch button sits at 26 and the reset button at 106,
        // shown. The positions are written back in both branches because a recycled row may carry
        // the other branch's values.
        if(Util.nvl(mCustInfoArr.get(mainPos).getSchoolNm()).equals("")) {
            holder.schoolName.setText("급식 정보가 없습니다.");
            holder.lunchInfoText.setText("학교 설정");
            lunchParams.setScale_Top(66);
            lunchViewParams.setScale_Top(66);
            holder.lunchInfoText.setLayoutParams(lunchParams);
            holder.lunchInfoView.setLayoutParams(lunchViewParams);
            holder.initText.setVisibility(View.GONE);
            holder.initView.setVisibility(View.GONE);
        } else {
            holder.schoolName.setText(mCustInfoArr.get(mainPos).getSchoolNm());
            holder.lunchInfoText.setText("급식 정보");
            lunchParams.setScale_Top(26);
            lunchViewParams.setScale_Top(26);
            btnParams.setScale_Top(106);
            btnViewParams.setScale_Top(106);

            holder.lunchInfoText.setLayoutParams(lunchParams);
            holder.lunchInfoView.setLayoutParams(lunchViewParams);
            holder.initText.setLayoutParams(btnParams);
            holder.initView.setLayoutParams(btnViewParams);
            holder.initText.setVisibility(View.VISIBLE);
            holder.initView.setVisibility(View.VISIBLE);
        }

        // Only the exact value "Y" hides the food info view. Any other value shows it.
        if(mCustInfoArr.get(mainPos).getFoodChart().equals("Y")) {
            holder.foodInfoView.setVisibility(View.GONE);
        } else {
            holder.foodInfoView.setVisibility(View.VISIBLE);
        }

        // The emptiness check uses the default photo file. When it is empty the bundled drawable
        // is shown. Otherwise Glide loads getPhotoFile, with the same drawable as placeholder
        // until the load finishes.
        if(Util.nvl(mCustInfoArr.get(mainPos).getDefaultPhotoFile()).equals("")) {
            Glide.with(mContext).load(R.drawable.k_img01).into(holder.photoImage);
        } else {
            Glide.with(mContext).load(mCustInfoArr.get(mainPos).getPhotoFile()).placeholder(R.drawable.k_img01).into(holder.photoImage);
        }


        // Listeners are replaced on each bind so that they capture this bind's mainPos. The item
        // is fetched only when the tap happens.
        holder.custSettingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = mCustSelectHandler.obtainMessage();
                msg.what = 8006;
                // arg1 carries the customer's int key, and obj is left unset.
                msg.arg1 = mCustInfoArr.get(mainPos).getKey();
                mCustSelectHandler.sendMessage(msg);
            }
        });

        holder.groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Press feedback: the button shows its pressed image and is restored 150 ms later
                // through the internal Handler. The message is sent right away and does not wait
                // for the restore.
                holder.groupBtn.setBackgroundResource(R.drawable.k_butimg03_1ov);
                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.groupBtn.setBackgroundResource(R.drawable.k_butimg03_1);
                        }
                    }, 150);
                } catch(Exception e) {

                }

                // The group tap (SLIDING_MENU_GROUP_TOUCH) carries only the group code, customer ID
                // and group name.
                SlideSelectItem item = new SlideSelectItem();
                item.setGroupCd(mCustInfoArr.get(mainPos).getGroupCd());                 /*그룹코드*/
                item.setCustId(mCustInfoArr.get(mainPos).getCustId());                   /*아이디*/
                item.setGroupNm(mCustInfoArr.get(mainPos).getGroupNm());                 /*반명*/


                Message msg = mCustSelectHandler.obtainMessage();
                msg.what = CommonInfo.SLIDING_MENU_GROUP_TOUCH;
                msg.obj = item;
                mCustSelectHandler.sendMessage(msg);
            }
        });

        // custView and custView2 send the same SLIDING_MENU_CUST_TOUCH payload and differ only in
        // press feedback. The two field lists must be kept in step.
        holder.custView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row background turns grey on tap and goes back to white after 150 ms.
                holder.backView.setBackgroundColor(Color.parseColor("#E2E2E4"));
                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.backView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    }, 150);
                } catch(Exception e) {

                }

                // A new SlideSelectItem is built on each tap from the row's current CustInfoItem,
                // so the handler always receives a fresh object.
                SlideSelectItem item = new SlideSelectItem();
                item.setGroupCd(mCustInfoArr.get(mainPos).getGroupCd());                 /*그룹코드*/
                item.setGroupBCd(mCustInfoArr.get(mainPos).getGroupBCd());
                item.setGroupKindCd(mCustInfoArr.get(mainPos).getGroupKindCd());    /*그룹종류 코드*/
                item.setCustId(mCustInfoArr.get(mainPos).getCustId());                   /*아이디*/
                item.setNickName(mCustInfoArr.get(mainPos).getNickName());               /*닉네임*/
                item.setBoard(mCustInfoArr.get(mainPos).getBoard());                     /*게시판*/
                item.setAttend(mCustInfoArr.get(mainPos).getAttend());                   /*출결현황*/
                item.setAlarm(mCustInfoArr.get(mainPos).getAlarm());                     /*알림장*/
                item.setAlbum(mCustInfoArr.get(mainPos).getAlbum());                     /*앨범*/
                item.setSchedule(mCustInfoArr.get(mainPos).getSchedule());               /*스케줄*/
                item.setTalk(mCustInfoArr.get(mainPos).getTalk());                       /*담임과의 대화*/
                item.setCustNm(mCustInfoArr.get(mainPos).getCustNm());                   /*자녀명*/
                item.setGroupNm(mCustInfoArr.get(mainPos).getGroupNm());                 /*반명*/
                item.setPartNm(mCustInfoArr.get(mainPos).getPartNm());                   /*파트명*/
                item.setTel(mCustInfoArr.get(mainPos).getTel());                         /*전화번호*/
                item.setChildCareKey(mCustInfoArr.get(mainPos).getChildCareKey());
                item.setFoodChart(mCustInfoArr.get(mainPos).getFoodChart());             /*식단표*/
                item.setNonAttYn(mCustInfoArr.get(mainPos).getNonAttYn());               /*등하원 사용 자녀 유무*/
                item.setParentAlarmYn(mCustInfoArr.get(mainPos).getParentAlarmYn());     /*학부모용 알림장 사용 유무*/
                item.setCustLocationYn(mCustInfoArr.get(mainPos).getCustLocationYn());     /*자녀 위치 사용 유무*/

                Message msg = mCustSelectHandler.obtainMessage();
                msg.what = CommonInfo.SLIDING_MENU_CUST_TOUCH;
                msg.obj = item;
                mCustSelectHandler.sendMessage(msg);
            }
        });


        holder.custView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This variant also swaps the photo frame image and restores both the grey
                // background and the frame after 150 ms.
                holder.backView2.setBackgroundColor(Color.parseColor("#E2E2E4"));
                holder.photoBackView.setBackgroundResource(R.drawable.k_img01_1_2);
                try {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder.backView2.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            holder.photoBackView.setBackgroundResource(R.drawable.k_img01_1_1);
                        }
                    }, 150);
                } catch(Exception e) {

                }

                SlideSelectItem item = new SlideSelectItem();
                item.setGroupCd(mCustInfoArr.get(mainPos).getGroupCd());                 /*그룹코드*/
                item.setGroupBCd(mCustInfoArr.get(mainPos).getGroupBCd());
                item.setGroupKindCd(mCustInfoArr.get(mainPos).getGroupKindCd());    /*그룹종류 코드*/
                item.setCustId(mCustInfoArr.get(mainPos).getCustId());          /*아이디*/
                item.setNickName(mCustInfoArr.get(mainPos).getNickName());               /*닉네임*/
                item.setBoard(mCustInfoArr.get(mainPos).getBoard());               /*게시판*/
                item.setAttend(mCustInfoArr.get(mainPos).getAttend());               /*출결현황*/
                item.setAlarm(mCustInfoArr.get(mainPos).getAlarm());               /*알림장*/
                item.setAlbum(mCustInfoArr.get(mainPos).getAlbum());               /*앨범*/
                item.setSchedule(mCustInfoArr.get(mainPos).getSchedule());       /*스케줄*/
                item.setTalk(mCustInfoArr.get(mainPos).getTalk());               /*담임과의 대화*/
                item.setCustNm(mCustInfoArr.get(mainPos).getCustNm()); /*자녀명*/
                item.setGroupNm(mCustInfoArr.get(mainPos).getGroupNm()); /*반명*/
                item.setPartNm(mCustInfoArr.get(mainPos).getPartNm()); /*파트명*/
                item.setTel(mCustInfoArr.get(mainPos).getTel()); /*전화번호*/
                item.setChildCareKey(mCustInfoArr.get(mainPos).getChildCareKey());
                item.setFoodChart(mCustInfoArr.get(mainPos).getFoodChart()); /*식단표*/
                item.setNonAttYn(mCustInfoArr.get(mainPos).getNonAttYn()); /*등하원 사용 자녀 유무*/
                item.setParentAlarmYn(mCustInfoArr.get(mainPos).getParentAlarmYn());     /*학부모용 알림장 사용 유무*/
                item.setCustLocationYn(mCustInfoArr.get(mainPos).getCustLocationYn());     /*자녀 위치 사용 유무*/

                Message msg = mCustSelectHandler.obtainMessage();
                msg.what = CommonInfo.SLIDING_MENU_CUST_TOUCH;
                msg.obj = item;
                mCustSelectHandler.sendMessage(msg);
            }
        });


        // SLIDING_MENU_CUST_LUNCH carries only the customer ID string in obj.
        holder.lunchInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID is read from the list at tap time, so it reflects whatever list
                // setCustInfoItem last supplied.
                String str_custID = mCustInfoArr.get(mainPos).getCustId();

                Message msg = mCustSelectHandler.obtainMessage();
                msg.what = CommonInfo.SLIDING_MENU_CUST_LUNCH;
                msg.obj = str_custID;
                mCustSelectHandler.sendMessage(msg);
            }
        });


        holder.initView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LUNCH_INFO_INIT_TOUCH is sent only when the user confirms. "No" and cancelling
                // the dialog send nothing.
                new AlertDialog.Builder(mContext)
                        .setMessage("초기화 하시겠습니까?")
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Message msg = mCustSelectHandler.obtainMessage();
                                msg.what = CommonInfo.LUNCH_INFO_INIT_TOUCH;
                                // obj is the list's own CustInfoItem instance, not a copy, so
                                // changes the receiver makes to it show in this adapter's data.
                                msg.obj = mCustInfoArr.get(mainPos);
                                mCustSelectHandler.sendMessage(msg);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        })
                        .show();
            }
        });

        return convertView;
    }

}
