/*
 * RecyclerView adapter for the list of children. It keeps only children whose state is "3" and
 * shows each one's photo, name, birthday and school. A tap highlights the row for 150 ms and then
 * sends ALL_IMAGE_FRAGMENT_START, with the chosen CustInfoItem and its position, to the handler
 * the host passed in.
 */
package com.galrevan.exmanuser.KidsAlbumDownload;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class KidsCustListAdapter extends RecyclerView.Adapter{

    /**
     * msg.what sent on a tap; the host handler has to switch on this same value.
     */
    final static int ALL_IMAGE_FRAGMENT_START = 10009;
    ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();
    Context mContext;
    Handler mHandler;

    public KidsCustListAdapter(ArrayList<CustInfoItem> mCustInfoArr, Context mContext, Handler mHandler){
        new Handler();
        this.mContext = mContext;
        this.mHandler = mHandler;
        setCustItems(mCustInfoArr);
    }

    /**
     * Clears the adapter's own list and copies the matching entries into it, so the caller's list
     * is not kept. For example, states "3", "1", "3" leave two children. The method does not call
     * notifyDataSetChanged.
     */
    public void setCustItems(ArrayList<CustInfoItem> mCustInfoArr){
        this.mCustInfoArr.clear();
        for(int i=0; i<mCustInfoArr.size(); i++){
            if(mCustInfoArr.get(i).getState().equals("3")){
                this.mCustInfoArr.add(mCustInfoArr.get(i));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.kids_cust_list_item, parent, false);
        return new KidsCustListAdapter.VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int position) {
        KidsCustListAdapter.VH vh = (KidsCustListAdapter.VH) h;
        String photoPath;
        // Uses the default photo when one is set and falls back to the regular photo file.
        if(TextUtils.isEmpty(mCustInfoArr.get(position).getDefaultPhotoFile())){
            photoPath = mCustInfoArr.get(position).getPhotoFile();
        }else {
            photoPath = Util.nvl(mCustInfoArr.get(position).getDefaultPhotoFile());
        }
        int blankProfileImage;
        // etc2 equal to "1" picks k_img01 as the placeholder; any other value picks k_img02_1.
        if(mCustInfoArr.get(position).getEtc2().equals("1")) {
            blankProfileImage = R.drawable.k_img01;
        }else {
            blankProfileImage = R.drawable.k_img02_1;
        }

        if (!TextUtils.isEmpty(photoPath)) {
            // Only the group whose code equals this fixed value loads photos through
            // Util.ImageLoader; every other group uses Glide with the placeholder.
            if(!StaticObj.INTRO_GROUP_CD.equals("KI00000362")){
                Glide.with(mContext)
                        .load(photoPath)
                        .placeholder(blankProfileImage)
                        .into(vh.kidsPhoto);
            }else{
                Util.ImageLoader(photoPath, vh.kidsPhoto);
            }
        } else {
            // With no photo path at all, the placeholder drawable is loaded as the image itself.
            Picasso.with(mContext)
                    .load(blankProfileImage)
                    .into(vh.kidsPhoto);
        }
        vh.name.setText(mCustInfoArr.get(position).getCustNm());
        // Each "-" in the birthday is replaced by "." before the "생년월일 : " label is added.
        String showBirthString = "생년월일 : " + mCustInfoArr.get(position).getBirthDay().replace("-", ".");
        vh.birth.setText(showBirthString);
        if(TextUtils.isEmpty(mCustInfoArr.get(position).getSchoolNm())){
            vh.school.setText("");
        }else {
            vh.school.setText(Util.nvl(mCustInfoArr.get(position).getSchoolNm()));
        }
        vh.kidsClickLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 전체이미지 프레그먼트로 전환
                view.setBackgroundColor(Color.parseColor("#E2E2E4"));
                vh.photo_back_view.setBackgroundResource(R.drawable.k_img01_1_2);
                try {
                    // The pressed colours stay for 150 ms. Then the runnable resets them to white
                    // and k_img01_1_1 and sends the message, so the highlight is visible before
                    // the screen changes.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            vh.photo_back_view.setBackgroundResource(R.drawable.k_img01_1_1);
                            Message msg = mHandler.obtainMessage();
                            msg.what = ALL_IMAGE_FRAGMENT_START;
                            msg.obj = mCustInfoArr.get(position);
                            // position and the item come from the filtered list, so arg1 indexes
                            // mCustInfoArr and not the list given to the constructor.
                            msg.arg1 = position;
                            mHandler.sendMessage(msg);
                        }
                    }, 150);
                }catch (Exception e){
                    Log.e("yun_log", "kidsClickLay Exception = " + e.toString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCustInfoArr.size();
    }

    /**
     * Holds the row views found once per inflated item, so binding does not call findViewById
     * again.
     */
    static class VH extends RecyclerView.ViewHolder{
        ScalableLayout kidsClickLay;
        ImageView kidsPhoto;
        View photo_back_view;
        TextView name, birth, school;
        public VH(@NonNull View itemView) {
            super(itemView);
            kidsClickLay = itemView.findViewById(R.id.kids_click_lay);
            kidsPhoto = itemView.findViewById(R.id.kids_photo);
            name = itemView.findViewById(R.id.kids_name);
            birth = itemView.findViewById(R.id.kids_birth);
            school = itemView.findViewById(R.id.kids_school);
            photo_back_view = itemView.findViewById(R.id.photo_back_view);
        }
    }
}
