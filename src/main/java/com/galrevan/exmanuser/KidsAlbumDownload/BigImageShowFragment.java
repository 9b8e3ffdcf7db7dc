/*
 * Shows one album photo full-screen in a zoomable TouchImageView, picked by index from the list
 * passed to the constructor. Once the view exists, onViewCreated builds the image URL from the
 * item's storage version, its URL-encoded file path and its file type, then loads it with Glide,
 * showing a progress animation until the image arrives.
 */
package com.galrevan.exmanuser.KidsAlbumDownload;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.util.TouchImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class BigImageShowFragment extends Fragment {
    TouchImageView imageView;
    ArrayList<KidsAlbumPhotoItem> photoItems = new ArrayList<>();
    Context mContext;
    /**
     * Index into photoItems of the photo this page shows.
     */
    int position;
    public BigImageShowFragment(){}

    public BigImageShowFragment(Context mContext, ArrayList<KidsAlbumPhotoItem> items, int position){
        this.mContext = mContext;
        this.photoItems = items;
        this.position = position;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cust_all_photo_bigimage, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // An index one past the end is pulled back by one; for example, with 3 items a position of
        // 3 becomes 2.
        if (photoItems.size() > 0 && photoItems.size() <= position) {
            position -= 1;
        }
        // title entries have an empty path and show no image
        if (photoItems.size() <= 0 || photoItems.get(position).getA_file_path_t() != null && !photoItems.get(position).getA_file_path_t().equals("")) {
            imageView = (TouchImageView) view.findViewById(R.id.touch_imageview);
            if (photoItems != null && photoItems.size() > 0) {
                try {
                    String photoUrl = "";
                    // Storage version "1.0" loads from UCLOUD_DOMAIN; every other version uses
                    // UCLOUD_DOMAIN_V2.
                    if (photoItems.get(position).getA_storage_ver().equals("1.0")) {
                        photoUrl = StaticObj.UCLOUD_DOMAIN;
                    } else {
                        photoUrl = StaticObj.UCLOUD_DOMAIN_V2;
                    }
                    // The whole path is encoded as one component, so "/" becomes "%2F" and a space
                    // becomes "+", before the "." and file type are appended.
                    photoUrl += URLEncoder.encode(photoItems.get(position).getA_file_path_t(), "UTF-8");
                    photoUrl += "." + photoItems.get(position).getA_file_type();
                    Glide.with(mContext).load(photoUrl).placeholder(R.drawable.progress_animation).into(imageView);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
