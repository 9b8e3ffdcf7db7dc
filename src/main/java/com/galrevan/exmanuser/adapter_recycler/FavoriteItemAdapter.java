/*
 * Binds SlideItem tiles into a RecyclerView: onBindViewHolder hands each item to
 * MainItemHolder.onBind, which sets the name, the top image resource and the favourite look, and
 * then attaches the tap listener. setSlideItem swaps the whole list reference.
 */
package com.galrevan.exmanuser.adapter_recycler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;

/**
 * Shows each SlideItem as a tile. A tap sends what ITEM_TOUCH_EVENT with the position in arg1 and
 * the item in obj.
 */
public class FavoriteItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public FavoriteItemAdapter(Context c, Handler h, ArrayList<SlideItem> item){
        mContext = c;
        mhandler = h;
        mSlideItems = item;
    }

    /**
     * Only the reference changes; getItemCount reads the new list at once, but the grid redraws
     * only after the caller notifies the adapter.
     */
    public void setSlideItem(ArrayList<SlideItem> newSlideItems){
        mSlideItems = newSlideItems;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_item_adapter, parent,false);

        return new MainItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pos) {


        final MainItemHolder mHolder = (MainItemHolder) holder;
        mHolder.onBind(getSlideItem(pos));

        try {
            mHolder.item_touch_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // obtainMessage takes a Message from the shared pool with this handler already
                    // set as its target; sendMessage queues it on the handler's thread.
                    Message msg = mhandler.obtainMessage();
                    msg.what = CommonInfo.ITEM_TOUCH_EVENT;
                    // pos is the position given to this bind and stays captured in the listener;
                    // getSlideItem(pos) is read again at tap time, so it returns whatever item
                    // sits at that index then.
                    msg.arg1 = pos;
                    msg.obj = getSlideItem(pos);
                    mhandler.sendMessage(msg);

                }
            });

        }catch (Exception e){

        }


    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView's default, which returns NO_ID unless stable ids are enabled.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mSlideItems.size();
    }

    public SlideItem getSlideItem(int index) {
        return mSlideItems.get(index);
    }


    class MainItemHolder extends RecyclerView.ViewHolder {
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

        void onBind(SlideItem item) {
            item_name.setText(item.getsName());
            top_item.setBackgroundResource(item.getsImgRes());

            // getsFavoriteYn() must not be null; "Y" shows the icon with bg_cornor3, any other
            // value hides it with GONE, so it takes no space, and uses bg_cornor2.
            if (item.getsFavoriteYn().equals("Y")) {
                favorite_icon.setVisibility(View.VISIBLE);
                item_view.setBackgroundResource(R.drawable.bg_cornor3);
            } else {
                favorite_icon.setVisibility(View.GONE);
                item_view.setBackgroundResource(R.drawable.bg_cornor2);
            }
        }

    }

    private Context mContext;
    private Handler mhandler;
    private ArrayList<SlideItem> mSlideItems;



}
