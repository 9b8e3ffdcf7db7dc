/*
 * Fills a RecyclerView from a list of SlideItem objects held by reference, reading the name, image
 * resource and news flag at bind time. onCreateViewHolder caches the row's four views in a holder.
 * onBindViewHolder sets those views from the item at the position and attaches a listener that
 * sends the position and item through the owner's Handler. setSlideItem swaps the backing list,
 * which getItemCount and getSlideTopItem then read.
 */
package com.galrevan.exmanuser.adapter_recycler;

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
 * Top slide menu. Each row shows a name, a background image and a "new" badge, and taps go to the
 * handler as what ITEM_TOUCH_EVENT.
 */
public class SlideTopMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Handler mhandler;
    private Context mContext;
    private ArrayList<SlideItem> mSlideItems;

    public SlideTopMenuAdapter(Context mContext, Handler mhandler, ArrayList<SlideItem> mSlideItems) {
        this.mContext = mContext;
        this.mhandler = mhandler;
        this.mSlideItems = mSlideItems;
    }

    /**
     * This only replaces the reference, so the caller must notify the adapter afterwards for the
     * rows to be rebound.
     */
    public void setSlideItem(ArrayList<SlideItem> mSlideItems){
        this.mSlideItems = mSlideItems;
    }

    @Override
    public SlideTopItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 아이템 레이아웃 inflate
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_top_adapter, parent, false);
        return new SlideTopItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int pos) {
        // Item을 하나, 하나 보여주는(bind 되는) 함수입니다.

        SlideTopItemHolder myViewHolder = (SlideTopItemHolder) viewholder;
        myViewHolder.item_name.setText(mSlideItems.get(pos).getsName());
        // getsImgRes must be a drawable resource id because it becomes the row background through
        // setBackgroundResource.
        myViewHolder.top_item.setBackgroundResource(mSlideItems.get(pos).getsImgRes());

        // Only the exact string "Y" shows the badge, and "y", "N" or any other value hides it.
        // Both branches are needed because holders are recycled and would otherwise keep the
        // previous row's badge visibility.
        if(mSlideItems.get(pos).getsNewsYn().equals("Y")){
            myViewHolder.news_icon.setVisibility(View.VISIBLE);
        }else{
            myViewHolder.news_icon.setVisibility(View.GONE);
        }

        try {
            // 리스트 클릭시 위치와 해당 아이템을 핸들러로 넘겨줍니다.
            myViewHolder.item_touch_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // obtainMessage takes a pooled Message already targeted at mhandler. arg1 is
                    // the position captured in this bind, and obj is the item fetched again at tap
                    // time.
                    Message message = mhandler.obtainMessage();
                    message.what = CommonInfo.ITEM_TOUCH_EVENT;
                    message.arg1 = pos;
                    message.obj = getSlideTopItem(pos);
                    mhandler.sendMessage(message);
                }
            });
        }catch (Exception e){}

    }

    @Override
    public int getItemCount() {
        // 전체 아이템 갯수 리턴
        return mSlideItems.size();
    }


    class SlideTopItemHolder extends RecyclerView.ViewHolder{
        public TextView item_name;
        public View top_item;
        public View news_icon;
        public View item_touch_view;

        public SlideTopItemHolder(View itemView) {
            super(itemView);

            // top_item takes the background and item_touch_view takes the click listener. All four
            // views are found once per holder and reused on every bind.
            top_item = itemView.findViewById(R.id.top_item);
            item_name = (TextView)itemView.findViewById(R.id.item_name);
            news_icon = itemView.findViewById(R.id.news_icon);
            item_touch_view = itemView.findViewById(R.id.item_touch_view);
        }
    }

    public SlideItem getSlideTopItem(int position) {
        // This uses the same index lookup as binding does, so an out-of-range position throws.
        return mSlideItems.get(position);
    }

}
