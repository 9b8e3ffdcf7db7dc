/*
 * Binds each SchoolInfoItem into a row that shows its getSCHUL_NM() and getORG_RDNMA() text, with
 * a selector area that reports the row's item to the Handler given in the constructor.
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
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.item.SchoolInfoItem;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;

/**
 * Lists schools. Tapping a row's selector sends what SCHOOL_ITEM_SELECTED with that row's
 * SchoolInfoItem.
 */
public class SchoolItemAdapter extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<SchoolInfoItem> schoolInfoItems;
    Handler handler;


    /**
     * Keeps the list by reference; getItemCount and the tap lookups read it live.
     */
    public SchoolItemAdapter(Context c, ArrayList<SchoolInfoItem> items, Handler h){
        mContext = c;
        schoolInfoItems = items;
        handler = h;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflates from mContext and does not attach to parent, since RecyclerView adds the row
        // itself.
        View view = inflater.inflate(R.layout.item_school_list, parent, false);

        return new SchoolItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SchoolItemViewHolder itemViewHolder = (SchoolItemViewHolder)holder;
        itemViewHolder.onBind(schoolInfoItems.get(position));

        // A fresh listener is set on every bind so a recycled row's selector reports the row it
        // now shows; position is fixed at bind time and the item is looked up again when tapped.
        itemViewHolder.schoolSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // new Message() creates a message outside the pool; sendMessage sets this handler
                // as its target and queues it.
                Message msg = new Message();
                msg.what = CommonInfo.SCHOOL_ITEM_SELECTED;
                msg.obj = schoolInfoItems.get(position);
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public int getItemCount() {
        return schoolInfoItems.size();
    }

    class SchoolItemViewHolder extends RecyclerView.ViewHolder{

        public ScalableLayout schoolSelector;
        public TextView schoolName;
        public TextView schoolAddress;
        public SchoolItemViewHolder(@NonNull View itemView) {
            super(itemView);

            schoolSelector = itemView.findViewById(R.id.item_school_list_select_button);
            schoolName = itemView.findViewById(R.id.item_school_list_name);
            schoolAddress = itemView.findViewById(R.id.item_school_list_address);
        }

        void onBind(SchoolInfoItem item){
            schoolName.setText(item.getSCHUL_NM());
            schoolAddress.setText(item.getORG_RDNMA());

        }
    }
}
