/*
 * Backs a drag-reorderable RecyclerView of slide items, where each row shows a name, a background
 * image and a news badge. A tap posts an ITEM_TOUCH_EVENT message to the caller's Handler. A long
 * press passes the holder to OnStartDragListener so the caller can start a drag. When a move is
 * reported through onItemMove, the shared list is reordered in place and the RecyclerView is
 * notified. The full list is then posted as ITEM_POSITION_MOVED, and the comma-joined tags of
 * favorite items are saved to shared preferences under "mainOrder".
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.MainItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.Collections;

public class HomeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MainItemTouchHelperCallback.OnItemMoveListener {
    public interface OnStartDragListener {
        void onStartDrag(MainItemHolder holder);
    }

    /**
     * The list is reordered in place by onItemMove, and that same list object is sent to the
     * handler with ITEM_POSITION_MOVED.
     */
    private ArrayList<SlideItem> mSlideItems;
    private Context mContext;
    private Handler mhandler;
    private OnStartDragListener mStartDragListener;

    public HomeItemAdapter(Context mContext, Handler mhandler, ArrayList<SlideItem> mSlideItems, OnStartDragListener mStartDragListener) {
        this.mContext = mContext;
        this.mhandler = mhandler;
        this.mSlideItems = mSlideItems;
        this.mStartDragListener = mStartDragListener;
    }

    /**
     * Only the reference is replaced and no notify call is made, so the displayed rows change only
     * after the RecyclerView is notified.
     */
    public void setSlideItem(ArrayList<SlideItem> mSlideItems) {
        this.mSlideItems = mSlideItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_item_adapter, parent, false);
        return new MainItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        MainItemHolder mHolder = (MainItemHolder)holder;
        mHolder.onBind(getSlideItem(pos));

        // CLICK 시 선택 항목 전달
        try {
            // A tap posts what=ITEM_TOUCH_EVENT with arg1 set to the holder's current position and
            // obj set to the item at that position.
            mHolder.item_touch_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than taken from pos, because a moved
                    // holder gets a new position without being rebound. NO_POSITION means the
                    // holder no longer maps to an item, so the tap is ignored.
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
        } catch (Exception e) {}

        // LONG CLICK 시 DRAG 시작
        try {
            mHolder.item_touch_view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press marked as not consumed.
                    mStartDragListener.onStartDrag(mHolder);

                    return false;
                }
            });
        } catch (Exception e) {}
    }

    @Override
    public int getItemCount() {
        return mSlideItems.size();
    }

    public SlideItem getSlideItem(int position) {
        return mSlideItems.get(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moving one step at a time with adjacent swaps shifts each item in between by one place.
        // For example, moving from 1 to 3 in [A,B,C,D] swaps (1,2) and then (2,3), giving
        // [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mSlideItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mSlideItems, i, i - 1);
            }
        }

        // The list is already in its new order at this point; this call only tells RecyclerView to
        // animate the one moved row.
        notifyItemMoved(fromPosition, toPosition);

        // Builds a string of tags for items whose favorite flag is "Y", in the current order, each
        // followed by a comma. For example, if t1 and t3 are favorites, the result is "t1,t3,". A
        // null flag makes equals throw.
        String sFavoriteTag = "";

        for(int t=0; t <mSlideItems.size(); t++) {
            if(mSlideItems.get(t).getsFavoriteYn().equals("Y")) {
                sFavoriteTag += mSlideItems.get(t).getsTag()+",";
            }
        }

        Message msg = mhandler.obtainMessage();
        msg.what = CommonInfo.ITEM_POSITION_MOVED;
        msg.obj = mSlideItems;
        mhandler.sendMessage(msg);

        // The saved "mainOrder" string is rebuilt on each move, so it always follows the latest
        // order. commit() writes synchronously before returning.
        SharedPreferences mPref = mContext.getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPref.edit();
        editor.putString("mainOrder", sFavoriteTag);
        editor.commit();

        // Returning true reports the move as accepted.
        return true;
    }

    /**
     * Holds the row's views, which are looked up once when the holder is created and reused on
     * every bind.
     */
    public class MainItemHolder extends RecyclerView.ViewHolder {
        public View top_item;
        public TextView item_name;
        public View news_icon;
        public View item_touch_view;

        public MainItemHolder(View itemView) {
            super(itemView);

            top_item = itemView.findViewById(R.id.top_item);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            news_icon = itemView.findViewById(R.id.news_icon);
            item_touch_view = itemView.findViewById(R.id.item_touch_view);
        }

        void onBind(SlideItem item) {
            item_name.setText(item.getsName());
            top_item.setBackgroundResource(item.getsImgRes());

            // The badge is shown for "Y" and hidden for anything else. Both cases are set because
            // a reused holder keeps its last visibility.
            if(item.getsNewsYn().equals("Y")) {
                news_icon.setVisibility(View.VISIBLE);
            }
            else {
                news_icon.setVisibility(View.GONE);
            }
        }
    }
}
