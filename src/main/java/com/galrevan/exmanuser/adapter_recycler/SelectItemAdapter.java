/*
 * Lists SlideItem names in a RecyclerView and reports row taps to a Handler supplied by the owner.
 * The list is held by reference, from the constructor or from setSlideItem. Count, bind and click
 * all read that current list. Each bound row gets a click listener that posts a message with what
 * ITEM_DELETE_EVENT, the bound position and the item, and the handler's owner decides what to do
 * with it.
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

public class SelectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Handler mhandler;
    private Context mContext;
    private ArrayList<SlideItem> mSlideItems;

    public SelectItemAdapter(Context mContext, Handler mhandler, ArrayList<SlideItem> mSlideItems) {
        this.mContext = mContext;
        this.mhandler = mhandler;
        this.mSlideItems = mSlideItems;
    }

    /**
     * This only swaps the reference, so the caller must notify the adapter (for example with
     * notifyDataSetChanged) for the RecyclerView to redraw with the new list.
     */
    public void setSlideItem(ArrayList<SlideItem> mSlideItems){
        this.mSlideItems = mSlideItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 아이템 레이아웃 inflate
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_item_adapter, parent, false);

        return new MainItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int pos) {
        // Item을 하나, 하나 보여주는(bind 되는) 함수입니다.

        MainItemHolder myViewHolder = (MainItemHolder) viewholder;
        // The text comes from getSlideItem, the same lookup the click later sends as obj, so both
        // read the current list at this index.
        myViewHolder.onBind(getSlideItem(pos));

        try {
            // 리스트 클릭시 위치와 해당 아이템을 핸들러로 넘겨줍니다.
            myViewHolder.item_touch_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // what ITEM_DELETE_EVENT tells the receiving handler which click this is. arg1
                    // is the position captured at bind time. obj is the SlideItem looked up again
                    // when the tap happens.
                    Message message = mhandler.obtainMessage();
                    message.what = CommonInfo.ITEM_DELETE_EVENT;
                    message.arg1 = pos;
                    message.obj = getSlideItem(pos);
                    mhandler.sendMessage(message);
                }
            });
        }catch (Exception e){}
    }

    @Override
    public long getItemId(int position) {

        // This returns the base class value, NO_ID, so rows have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // 전체 아이템 갯수 리턴
        return mSlideItems.size();
    }


    class MainItemHolder extends RecyclerView.ViewHolder{
        public TextView item_name;
        public View item_touch_view;

        public MainItemHolder(View itemView) {
            super(itemView);

            // Both views are looked up once per holder and reused across binds, and the ids must
            // exist in select_item_adapter for the later setText and setOnClickListener calls to
            // work.
            item_name = (TextView)itemView.findViewById(R.id.item_name);
            item_touch_view = itemView.findViewById(R.id.item_touch_view);
        }


        void onBind(SlideItem data){
            item_name.setText(data.getsName());
        }
    }

    public SlideItem getSlideItem(int position) {
        // A position outside the current list throws IndexOutOfBoundsException.
        return mSlideItems.get(position);
    }
}
