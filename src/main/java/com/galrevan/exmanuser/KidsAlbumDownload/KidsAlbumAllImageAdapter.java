/*
 * Shows one shared list of KidsAlbumPhotoItem as a grid where an item with an empty thumbnail path
 * becomes a date header row and every other item becomes a photo row. Selection lives in the items
 * themselves as "Y"/"N" strings: tapping a photo toggles that photo, and tapping a header toggles
 * every photo sharing its reg_date. Each tap recounts all selected items, limits the total to the
 * host's spSaveCount, and writes the count into the host's selectCount view. The context must be a
 * KidsAlbumDownloadMain, because every click handler casts it to reach spSaveCount, selectCount,
 * the toolbar and the fragment manager.
 */
package com.galrevan.exmanuser.KidsAlbumDownload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;

import java.net.URLEncoder;
import java.util.ArrayList;

public class KidsAlbumAllImageAdapter extends RecyclerView.Adapter{

    /**
     * Used for inflation, Glide and dialogs, and cast to KidsAlbumDownloadMain inside the click
     * handlers, so any other Context fails with ClassCastException on the first tap.
     */
    Context mContext;

    /**
     * Held by reference and changed in place by the click handlers; the same list is handed to
     * AlbumListPagerFragment, so both views see the same selection flags.
     */
    ArrayList<KidsAlbumPhotoItem> photoItems;
    ArrayList<String> photoItems2 = new ArrayList<>();

    public KidsAlbumAllImageAdapter(Context mContext, ArrayList<KidsAlbumPhotoItem> photoItems) {
        this.mContext = mContext;
        this.photoItems = photoItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;

        // Type 4 comes from getItemViewType for header items; every other type, including 0 and 1,
        // gets the photo layout.
        if(viewType == 4){
            v = LayoutInflater.from(mContext).inflate(R.layout.photo_title_date,parent,false);
            return new DateVH(v);
        }else{
            v = LayoutInflater.from(mContext).inflate(R.layout.all_image_item,parent,false);
            return new VH(v);
        }

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if(holder.getItemViewType() == 4){
            DateVH dateVH = (DateVH)holder;

            // The header shows the reg_date that groups the photos which share that date.
            dateVH.title.setText(photoItems.get(position).getReg_date());

            if(photoItems.get(position).getTitleSelectYN().equals("Y")){
                Glide.with(mContext).load(R.drawable.k_butimg01ov).into(dateVH.icon);
            }else {
                Glide.with(mContext).load(R.drawable.k_butimg01).into(dateVH.icon);
            }

            // 현재 선택된 개수 파악 get 해와서 > success tv set
            // title date click event
            dateVH.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The total is recounted over the whole list on each tap instead of being
                    // cached, so it also reflects changes made by single-photo taps.
                    int allSelected = 0;
                    for(int i =0; i<photoItems.size(); i++){
                        if(photoItems.get(i).getSelectYN().equals("Y")){
                            allSelected++;
                        }
                    }

                    // Below the cap the header toggles its whole group; at or above the cap it can
                    // only deselect.
                    if(allSelected < ((KidsAlbumDownloadMain)mContext).spSaveCount){//선택된 개수가 저장 가능 개수 미만일시

                        if (photoItems.get(position).getTitleSelectYN().equals("N")){

                            // Walks the group in list order and stops selecting once the cap is
                            // reached. Example: cap 10, 8 selected, 5 unselected photos in the
                            // group means only the first two are selected, the count becomes 10,
                            // and the header is still marked "Y".
                            for(int i =0; i<photoItems.size(); i++){
                                if(photoItems.get(i).getReg_date().equals(photoItems.get(position).getReg_date())){
                                    if(photoItems.get(i).getSelectYN().equals("N")){
                                        if(allSelected<((KidsAlbumDownloadMain)mContext).spSaveCount){
                                            // The header item shares the reg_date but has an empty
                                            // path, so this check keeps it out of the selection
                                            // and the count.
                                            if(!photoItems.get(i).getA_file_path_t().equals("")){//데이터 없는 setting view일때 제외
                                                photoItems.get(i).setSelectYN("Y");
                                                allSelected++;
                                            }
                                        }
                                    }
                                }
                            }
                            photoItems.get(position).setTitleSelectYN("Y");
                            Glide.with(mContext).load(R.drawable.k_butimg01ov).into(dateVH.icon);

                        }else{

                            // Deselects every selected photo in the same date group and lowers the
                            // running count for each one.
                            for(int i =0; i<photoItems.size(); i++){
                                if(photoItems.get(i).getReg_date().equals(photoItems.get(position).getReg_date())){
                                    if(photoItems.get(i).getSelectYN().equals("Y")){
                                        if (!photoItems.get(i).getA_file_path_t().equals("")){//데이터 없는 setting view일때 제외
                                            photoItems.get(i).setSelectYN("N");
                                            allSelected--;
                                        }
                                    }
                                }
                            }
                            photoItems.get(position).setTitleSelectYN("N");
                            Glide.with(mContext).load(R.drawable.k_butimg01).into(dateVH.icon);

                        }

                    }else{//선택된 개수가 저장 가능 개수 이상일 경우

                        // At the cap, an unselected header only shows the limit dialog and changes
                        // no flags.
                        if(photoItems.get(position).getTitleSelectYN().equals("N")){

                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setMessage(((KidsAlbumDownloadMain)mContext).spSaveCount + "개 이상의 사진은 선택 할 수 없습니다.");
                            builder.setPositiveButton("확인",null);
                            AlertDialog ad = builder.create();
                            ad.show();

                        } else {

                            for(int i =0; i<photoItems.size(); i++){
                                if(photoItems.get(i).getReg_date().equals(photoItems.get(position).getReg_date())){
                                    if(photoItems.get(i).getSelectYN().equals("Y")){
                                        if (!photoItems.get(i).getA_file_path_t().equals("")){//데이터 없는 setting view일때 제외
                                            photoItems.get(i).setSelectYN("N");
                                            allSelected--;
                                        }
                                    }
                                }
                            }
                            photoItems.get(position).setTitleSelectYN("N");
                            Glide.with(mContext).load(R.drawable.k_butimg01).into(dateVH.icon);

                        }

                    }

                    //선택된 사진 개수 출력
                    ((KidsAlbumDownloadMain)mContext).selectCount.setText(allSelected+"");
                    // The counter badge is hidden when nothing is selected.
                    if(allSelected > 0){
                        ((KidsAlbumDownloadMain)mContext).selectCount.setVisibility(View.VISIBLE);
                    }else{
                        ((KidsAlbumDownloadMain)mContext).selectCount.setVisibility(View.GONE);
                    }//선택된 사진 개수 설정

                    // A full refresh is needed because this tap changed flags on other rows whose
                    // check icons must be redrawn.
                    notifyDataSetChanged();
                }//onclick
            });


        }else {
            VH vh = (VH) holder;

            try{
                String storage_domain = "";
                // A storage version of exactly "1.0" uses the first domain; any other value,
                // including null, uses the V2 domain.
                if("1.0".equals(photoItems.get(position).getA_storage_ver())){
                    storage_domain = StaticObj.UCLOUD_DOMAIN;
                }else{
                    storage_domain = StaticObj.UCLOUD_DOMAIN_V2;
                }
                String thumbPath = photoItems.get(position).getA_file_path_t();
                String fullPath = null;
                // The URL is domain + encoded thumbnail path + "." + file type; with a null path,
                // fullPath stays null.
                if(thumbPath != null){
                    // URLEncoder also encodes slashes, so the whole path becomes one encoded
                    // string after the domain.
                    String encodePath = URLEncoder.encode(thumbPath, "UTF-8");
                    fullPath = storage_domain + encodePath + "." + photoItems.get(position).getA_file_type();
                }

                // The animated placeholder shows until the thumbnail loads.
                RequestBuilder<Drawable> thumbnailRequest =  Glide.with(mContext).load(fullPath).placeholder(R.drawable.progress_animation);

                thumbnailRequest.into(vh.imageViewMain);


                // A downloaded photo gets the main-color frame, a thicker 10 px inset and an alpha
                // of 170 of 255, so it looks dimmed; otherwise the frame is black with a 4 px
                // inset at full opacity.
                if(photoItems.get(position).getDownloadYN().equals("Y")){
                    vh.background.setBackgroundResource(R.color.main_color);
                    vh.imageViewMain.setPadding(10,10,10,10);
                    vh.imageViewMain.setImageAlpha(170);
                }else{
                    vh.background.setBackgroundResource(R.color.background_color_black);
                    vh.imageViewMain.setPadding(4,4,4,4);
                    vh.imageViewMain.setImageAlpha(255);

                }


                vh.imageViewMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same full recount as the header handler, so both handlers agree on the
                        // total.
                        int allSelected = 0;
                        for(int i =0; i<photoItems.size(); i++){
                            if(photoItems.get(i).getSelectYN().equals("Y")){
                                allSelected++;
                            }
                        }

                        if(photoItems.get(position).getSelectYN().equals("N")){
                            // A new selection is refused with the dialog when the count equals
                            // spSaveCount.
                            if(allSelected == ((KidsAlbumDownloadMain)mContext).spSaveCount){
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage(((KidsAlbumDownloadMain)mContext).spSaveCount + "개 이상의 사진은 선택 할 수 없습니다.");
                                builder.setPositiveButton("확인",null);
                                AlertDialog ad = builder.create();
                                ad.show();
                            }else{
                                // Only this row's check icon is updated and no refresh is issued,
                                // so the group header's icon keeps its previous state.
                                photoItems.get(position).setSelectYN("Y");
                                Glide.with(mContext).load(R.drawable.ic_check_circle_w_24).into(vh.checkImage);
                                allSelected++;
                            }
                        }else{
                            // Deselecting is always allowed and needs no cap check.
                            photoItems.get(position).setSelectYN("N");
                            Glide.with(mContext).load(R.drawable.ic_check_circle_b_24).into(vh.checkImage);
                            allSelected--;
                        }

                        ((KidsAlbumDownloadMain)mContext).selectCount.setText(allSelected+"");
                        if(allSelected > 0){
                            ((KidsAlbumDownloadMain)mContext).selectCount.setVisibility(View.VISIBLE);
                        }else{
                            ((KidsAlbumDownloadMain)mContext).selectCount.setVisibility(View.GONE);
                        }

                    }//onclick
                });

                // The check icon is redrawn from the stored flag on bind, because recycled views
                // may still show another item's icon.
                if(photoItems.get(position).getSelectYN().equals("Y")){
                    Glide.with(mContext).load(R.drawable.ic_check_circle_w_24).into(vh.checkImage);

                }else {
                    Glide.with(mContext).load(R.drawable.ic_check_circle_b_24).into(vh.checkImage);
                }


                // Switches the toolbar to the item's title and shows the pager at this position
                // over the same list.
                vh.zoom.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ((KidsAlbumDownloadMain)mContext).setToolbar(false, photoItems.get(position).getB_title());

                        AlbumListPagerFragment pagerFragment = new AlbumListPagerFragment(mContext, photoItems, position);
                        FragmentTransaction tran = ((KidsAlbumDownloadMain)mContext).manager.beginTransaction();
                        // The back-stack entry lets Back pop the pager and return to the grid.
                        tran.addToBackStack("imagePager");
                        // commitAllowingStateLoss lets the replace go through even after the
                        // activity has saved its state.
                        tran.replace(R.id.pager_replace_layout, pagerFragment).commitAllowingStateLoss();

                    }
                });




            }catch (Exception e){
                // Any exception during bind is only logged, so the row may be left partly bound,
                // for example without its click listeners.
                Log.e("yun_log", "all image show exc = " + e);
            }
        }



    }

    @Override
    public int getItemCount() {
        // The count includes header rows, since headers are items in the same list.
        return photoItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null thumbnail path counts as a photo row, and only an empty string makes a header.
        if(photoItems.size()>0){
            if(photoItems.get(position).getA_file_path_t() != null){
                if(photoItems.get(position).getA_file_path_t().equals("")){
                    return 4;
                } else{
                    return 1;
                }

            } else{
                return 1;
            }

        }else{
            return 0;
        }

    }

    /**
     * Holds the header's date text and the icon showing whether the whole group is selected.
     */
    class DateVH extends RecyclerView.ViewHolder{//제목 vh

        TextView title;
        ImageView icon;

        public DateVH(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.photo_date_title);
            icon = itemView.findViewById(R.id.selected_set_icon);
        }
    }

    /**
     * Holds the thumbnail, its check icon, the zoom area that opens the pager, and the frame whose
     * color marks downloaded photos.
     */
    class VH extends RecyclerView.ViewHolder{

        ScalableLayout background;
        ImageView imageViewMain;
        ImageView checkImage;
        LinearLayout zoom;

        public VH(View itemView) {
            super(itemView);

            imageViewMain = (ImageView)itemView.findViewById(R.id.rc_grid_img);
            checkImage = (ImageView)itemView.findViewById(R.id.rc_check_img);
            zoom = (LinearLayout) itemView.findViewById(R.id.rc_grid_img_zoom);
            background = (ScalableLayout)itemView.findViewById(R.id.save_yn_background);

        }
    }



}
