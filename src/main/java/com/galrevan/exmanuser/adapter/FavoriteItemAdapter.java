/*
 * Shows SlideItem entries as tiles in a RecyclerView and reports taps to a Handler.
 * onCreateViewHolder inflates a tile and MainItemHolder caches its views. onBindViewHolder fills
 * the name, image and favorite state, then replaces the tap listener on the touch view.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;

/**
 * Grid adapter for SlideItem tiles. A tap sends what ITEM_TOUCH_EVENT to the given handler, with
 * the position in arg1 and the item in obj.
 */
public class FavoriteItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private Handler mhandler;
    private ArrayList<SlideItem> mSlideItems;



    /**
     * The list is kept by reference. getItemCount throws if it is null.
     */
    public FavoriteItemAdapter(Context mContext, Handler mHandler, ArrayList<SlideItem> slideItems) {
        this.mContext = mContext;
        this.mhandler = mHandler;
        this.mSlideItems = slideItems;
    }

    /**
     * Replaces the reference only. The caller must notify the adapter for the tiles to redraw.
     */
    public void setSlideItem(ArrayList<SlideItem> arrayList) {
        mSlideItems = arrayList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_item_adapter, parent, false);
        return new MainItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        MainItemHolder itemHolder = (MainItemHolder) holder;
        itemHolder.onBind(getSlideItem(pos));

        try {
            itemHolder.item_touch_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = mhandler.obtainMessage();
                    msg.what = CommonInfo.ITEM_TOUCH_EVENT;
                    // pos is captured at bind time. If items shift without a rebind, the message
                    // pairs that old position with whatever item now sits there.
                    msg.arg1 = pos;
                    msg.obj = getSlideItem(pos);
                    mhandler.sendMessage(msg);
                }
            });


        } catch(Exception e) {

        }
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView's default, which returns NO_ID unless stable IDs are enabled.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mSlideItems.size();
    }

    public SlideItem getSlideItem(int position){
        return mSlideItems.get(position);
    }


    class MainItemHolder extends RecyclerView.ViewHolder{
        public View top_item;
        public TextView item_name;
        public View news_icon;
        public View favorite_icon;
        public View item_view;
        public View item_touch_view;


        public MainItemHolder(View itemView) {
            super(itemView);

            top_item = itemView.findViewById(R.id.top_item);
            item_name = itemView.findViewById(R.id.item_name);
            news_icon = itemView.findViewById(R.id.news_icon);
            favorite_icon = itemView.findViewById(R.id.favorite_icon);
            item_view = itemView.findViewById(R.id.item_view);
            item_touch_view = itemView.findViewById(R.id.item_touch_view);
        }

        void onBind(SlideItem item){
            item_name.setText(item.getsName());

            top_item.setBackgroundResource(item.getsImgRes());

            // Only the exact "Y" shows the star and the bg_cornor3 frame. Any other value hides
            // the star and uses bg_cornor2. Both branches set the frame because holders are
            // recycled.
            if(item.getsFavoriteYn().equals("Y")) {
                favorite_icon.setVisibility(View.VISIBLE);
                item_view.setBackgroundResource(R.drawable.bg_cornor3);
            } else {
                favorite_icon.setVisibility(View.GONE);
                item_view.setBackgroundResource(R.drawable.bg_cornor2);
            }

        }

    }
}
