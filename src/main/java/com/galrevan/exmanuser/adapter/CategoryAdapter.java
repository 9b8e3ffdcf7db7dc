/*
 * Shows a fixed set of category chips in a RecyclerView. A row's position selects both its label
 * and its key in a position-to-Boolean map of selection flags. onBindViewHolder sets the label and
 * colours through CategoryItemHolder.onBind and installs a click listener that reports the tap to
 * the supplied Handler instead of changing any state here. The map is shared with its owner, and
 * changes to it are drawn only after the adapter is notified.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;
import com.galrevan.util.CommonInfo;

import java.util.HashMap;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each constant is both a row position and the map key of one category; the switch in onBind
     * turns positions 0 through 9 into their labels.
     */
    public static final int CATEGORY_ATT       = 0;
    public static final int CATEGORY_ALB       = 1;
    public static final int CATEGORY_ACD       = 2;
    public static final int CATEGORY_TLK       = 3;
    public static final int CATEGORY_RPL       = 4;
    public static final int CATEGORY_KNC       = 5;
    public static final int CATEGORY_NOT       = 6;
    public static final int CATEGORY_PAY       = 7;
    public static final int CATEGORY_BUS       = 8;
    public static final int CATEGORY_CLASS     = 9;

    /**
     * Shared with the caller, not copied; getItemCount takes its size, so one entry per row.
     */
    private HashMap<Integer, Boolean> mCategoryArr;
    private Handler mHandler;

    Context mContext;

    /**
     * Unboxes the map value stored under key pos. Every position below getItemCount must therefore
     * be present as a key, or the null value cannot be unboxed and a NullPointerException is
     * thrown.
     */
    public boolean getCategory(int pos){
        return mCategoryArr.get(pos);
    }

    public CategoryAdapter(HashMap<Integer, Boolean> category, Handler handler, Context context){
        mCategoryArr  = category;
        mHandler = handler;
        mContext=context;
    }

    /* (non-Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View sv = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_item_adapter, parent, false);
        return new CategoryItemHolder(sv);
    }

    /* (non-Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder, int)
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        // The flag is read here only for drawing; the click listener below reads the map again
        // when the chip is tapped.
        final boolean data = getCategory(pos);
        ((CategoryItemHolder)holder).onBind(data, pos);
        try {
            // 리스트 선택 이벤트 처리
            ((CategoryItemHolder) holder).item_touch_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Message msg = mHandler
                            .obtainMessage();
                    // category item click
                    msg.what = CommonInfo.ITEM_TOUCH_EVENT;
                    msg.arg1 = pos;
                    // Reads the map at tap time, so the message carries the current flag even if
                    // it changed after the row was bound. Example: tapping the bus chip sends arg1
                    // 8 and the Boolean stored under key 8.
                    msg.obj = getCategory(pos);
                    mHandler.sendMessage(msg);
                }
            });
        }catch(Exception e){}
    }

    /* (non-Javadoc)
     * @see androidx.recyclerview.widget.RecyclerView.Adapter#getItemCount()
     */
    @Override
    public int getItemCount() {
        return mCategoryArr.size();
    }

    public class CategoryItemHolder extends RecyclerView.ViewHolder {
        public TextView item_name;
        public View item_touch_view;

        public CategoryItemHolder(View itemView) {
            super(itemView);
            item_name = (TextView)itemView.findViewById(R.id.item_name);
            item_touch_view = itemView.findViewById(R.id.item_touch_view);
        }

        void onBind(boolean select, int pos){

            // Positions outside 0 to 9 match no case and keep whatever label the recycled holder
            // showed before.
            switch (pos){
                case CATEGORY_ATT :
                    item_name.setText("출결");
                    break;

                case CATEGORY_ALB :
                    item_name.setText("앨범");
                    break;

                case CATEGORY_ACD :
                    item_name.setText("일정");
                    break;

                case CATEGORY_TLK :
                    item_name.setText("단체방");
                    break;

                case CATEGORY_RPL :
                    item_name.setText("문의");
                    break;

                case CATEGORY_KNC :
                    item_name.setText("공지");
                    break;

                case CATEGORY_NOT :
                    item_name.setText("알림");
                    break;

                case CATEGORY_PAY :
                    item_name.setText("원비");
                    break;

                case CATEGORY_BUS :
                    item_name.setText("버스");
                    break;

                case CATEGORY_CLASS :
                    item_name.setText("수업일지");
                    break;
            }

            // A selected chip gets the blue rounded background with white text; otherwise it gets
            // the white background with black text. Both branches set both properties, so a
            // recycled holder never shows a mix of the two.
            if(select == true){
                item_name.setBackgroundResource(R.drawable.rn_bg_solid_round_blue);
                item_name.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                item_name.setBackgroundResource(R.drawable.rn_bg_solid_round_white);
                item_name.setTextColor(Color.parseColor("#000000"));
            }
        }
    }
}
