/*
 * Binds SlideItem tiles with a news badge and lets the owner reorder them by drag. A long press
 * passes the holder to OnStartDragListener so the owner can start the drag, and each move reported
 * through onItemMove reorders mSlideItems in place, notifies the view, sends the reordered list to
 * the handler and stores the favourite order under "mainOrder" in shared preferences. Taps read
 * the holder's current adapter position, because moves shift items without rebinding them.
 */
package com.galrevan.exmanuser.adapter_recycler;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.MainItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Draggable home tiles. A tap sends what ITEM_TOUCH_EVENT, a long press asks the owner to start a
 * drag, and each move reorders the list and saves the favourite order.
 */
public class HomeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements MainItemTouchHelperCallback.OnItemMoveListener{


    public HomeItemAdapter(Context c, Handler h, ArrayList<SlideItem> item, OnStartDragListener l){
        mContext = c;
        mhandler = h;
        mSlideItems = item;
        mStartDragListener = l;
    }

    public void setSlideItem(ArrayList<SlideItem> newSlideItems){
        mSlideItems = newSlideItems;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_adapter, parent,false);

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
                    // After notifyItemMoved the pos captured at bind time can be stale, so the
                    // live position is used; NO_POSITION means the holder has no current position,
                    // and the tap is dropped.
                    int curPos = mHolder.getAdapterPosition();
                    if (curPos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Message msg = mhandler.obtainMessage();
                    msg.what = CommonInfo.ITEM_TOUCH_EVENT;
                    msg.arg1 = curPos;
                    msg.obj = getSlideItem(curPos);
                    mhandler.sendMessage(msg);

                }
            });

        }catch (Exception e){

        }

        try {
            mHolder.item_touch_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // Returns false, so this listener does not consume the long press.
                    mStartDragListener.onStartDrag(mHolder);
                    return false;
                }
            });

        }catch (Exception e){

        }

    }

    @Override
    public int getItemCount() {
        return mSlideItems.size();
    }

    public SlideItem getSlideItem(int index) {
        return mSlideItems.get(index);
    }

    @Override
    public boolean onItemMove(int fromPos, int toPos) {
        // Moves the item one step at a time so every item in between shifts by one. fromPos 1,
        // toPos 3 swaps (1,2) then (2,3): the item from 1 lands at 3 and the items from 2 and 3
        // move to 1 and 2; fromPos 3, toPos 1 does the reverse with (3,2) then (2,1).
        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
                Collections.swap(mSlideItems, i, i + 1);
            }
        } else {
            for (int i = fromPos; i > toPos; i--) {
                Collections.swap(mSlideItems, i, i - 1);
            }
        }

        Log.e("moveLog", "fromPos = " + fromPos + ", toPos = " + toPos + ", " + mSlideItems.get(toPos).getsName());

        // Tells the RecyclerView that one item moved, which animates it without rebinding the
        // rows.
        notifyItemMoved(fromPos, toPos);
        String mainOrderStr = "";
        // Takes favourites only, in their new list order, each tag followed by a comma: tags a and
        // c marked "Y" with b not give "a,c,"; with no favourites the string stays empty.
        for(int i=0;i<mSlideItems.size();i++){
            if(mSlideItems.get(i).getsFavoriteYn().equals("Y")){
                mainOrderStr += mSlideItems.get(i).getsTag()+",";
            }
        }

        Message msg = mhandler.obtainMessage();
        msg.what = CommonInfo.ITEM_POSITION_MOVED;
        // obj is the adapter's own list, not a copy, so the receiver also sees later moves.
        msg.obj = mSlideItems;
        mhandler.sendMessage(msg);

        SharedPreferences prefs = mContext.getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefs_edit = prefs.edit();
        prefs_edit.putString("mainOrder", mainOrderStr);
        // commit writes synchronously on the calling thread and runs again on every move step.
        prefs_edit.commit();



        return true;
    }


    public class MainItemHolder extends RecyclerView.ViewHolder {
        public View top_item;
        public TextView item_name;
        public View news_icon;
        public View item_touch_view;

        public MainItemHolder(View itemView) {
            super(itemView);

            top_item = itemView.findViewById(R.id.top_item);
            item_name = itemView.findViewById(R.id.item_name);
            news_icon = itemView.findViewById(R.id.news_icon);
            item_touch_view = itemView.findViewById(R.id.item_touch_view);




        }

        void onBind(SlideItem item) {
            item_name.setText(item.getsName());
            top_item.setBackgroundResource(item.getsImgRes());

            if (item.getsNewsYn().equals("Y")) {
                news_icon.setVisibility(View.VISIBLE);
            } else {
                news_icon.setVisibility(View.GONE);
            }
        }

    }

    private Context mContext;
    private Handler mhandler;
    private ArrayList<SlideItem> mSlideItems;
    private OnStartDragListener mStartDragListener;


    public interface OnStartDragListener{
        void onStartDrag(HomeItemAdapter.MainItemHolder holder);
    }


}
