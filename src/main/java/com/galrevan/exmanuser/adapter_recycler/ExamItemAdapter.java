/*
 * Lays out ExamItem rows where items flagged as headers show only a date, and the others show a
 * title, a bracketed date and a grading status in colour. getItemViewType and onBindViewHolder
 * test the same getHaderYn() flag, so the holder created for a position always matches the cast
 * made when binding it.
 */
package com.galrevan.exmanuser.adapter_recycler;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.ExamItem;

import java.util.ArrayList;

public class ExamItemAdapter extends RecyclerView.Adapter{

    Context mContext;
    Handler mHandler;
    ArrayList<ExamItem> examItems;
    /**
     * View type ids returned by getItemViewType; TYPE_FOOTER stands for every non-header item.
     */
    final int TYPE_HEADER = 0;
    final int TYPE_FOOTER = 1;

    public ExamItemAdapter(Context c, ArrayList<ExamItem> itemList, Handler h){
        mContext = c;
        examItems = itemList;
        mHandler = h;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        RecyclerView.ViewHolder viewHolder = null;

        if(viewType == TYPE_HEADER){
            view = LayoutInflater.from(mContext).inflate(R.layout.item_exam_list_header, parent, false);
            viewHolder = new ExamHeaderViewHolder(view);
        }else {
            // Any type other than TYPE_HEADER gets the item_exam_list layout and an
            // ExamFooterViewHolder.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_exam_list, parent, false);
            viewHolder = new ExamFooterViewHolder(view);
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // getHaderYn() must not be null, or equals throws; any value other than "Y" counts as a
        // normal row.
        if(examItems.get(position).getHaderYn().equals("Y")){
            ExamHeaderViewHolder h = (ExamHeaderViewHolder) holder;
            h.header.setText(examItems.get(position).gettDate());
        }else {
            int txColor;
            String jumsu;
            ExamFooterViewHolder h = (ExamFooterViewHolder) holder;
            h.title.setText(examItems.get(position).getTitle());
            // A tDate of "d" is shown as "[d]".
            String DateStr = "["+examItems.get(position).gettDate()+"]";
            h.date.setText(DateStr);
            if(examItems.get(position).getJumsuYn().equals("Y")){
                jumsu = "채점 완료";
                txColor = R.color.fever_txt_color_good;
            }else {
                jumsu = "채점중";
                txColor = R.color.fever_txt_color_usually;
            }
            h.jumsu.setText(jumsu);
            // txColor is a resource id, so it is resolved through the Theme overload of getColor
            // into an ARGB int first; passing the id straight to setTextColor would be read as a
            // colour value.
            h.jumsu.setTextColor(mContext.getResources().getColor(txColor,mContext.getTheme()));
            h.lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return examItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no items there is no position to read, so this guard avoids indexing and returns
        // TYPE_FOOTER.
        if (!examItems.isEmpty()){
            if(examItems.get(position).getHaderYn().equals("Y")){
                return TYPE_HEADER;
            }else {
                return TYPE_FOOTER;
            }
        }else {
            return TYPE_FOOTER;
        }
    }

    static class ExamHeaderViewHolder extends RecyclerView.ViewHolder{

        TextView header;

        public ExamHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.item_exam_header_date);
        }
    }

    /**
     * Holder for non-header rows; lay is the card that carries the row's click listener.
     */
    static class ExamFooterViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        TextView date;
        TextView jumsu;
        CardView lay;

        public ExamFooterViewHolder(@NonNull View itemView) {
            super(itemView);
            lay = itemView.findViewById(R.id.exam_item_layout);
            title = itemView.findViewById(R.id.exam_item_title);
            date = itemView.findViewById(R.id.exam_item_date);
            jumsu = itemView.findViewById(R.id.exam_item_jumsu);
        }
    }
}
