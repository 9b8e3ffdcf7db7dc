/*
 * Shows each BankInfoItem as a title line and an account line, with a copy button that posts the
 * account number to the Handler given in the constructor.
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
import com.galrevan.exmanuser.item.BankInfoItem;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;

public class BankItemAdapter extends RecyclerView.Adapter {
    Context mContext;
    ArrayList<BankInfoItem> bankListItems;
    Handler handler;

    /**
     * The list is kept by reference; getItemCount and binding read it live.
     */
    public BankItemAdapter(Context c, ArrayList<BankInfoItem> item, Handler h) {
        mContext = c;
        bankListItems = item;
        handler = h;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Not attached to parent, because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_bank_info_list, parent,false);

        return new BankItemViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        BankItemViewHolder itemViewHolder = (BankItemViewHolder)holder;
        // A title "T" with owner "O" gives "T (O)"; the account line below joins getBankNm() and
        // getBankAccount() with one space the same way.
        String titleStr = bankListItems.get(position).getBankTitle() + " ("+bankListItems.get(position).getBankOwner()+")";
        itemViewHolder.title.setText(titleStr);

        String accountStr = bankListItems.get(position).getBankNm() +" " + bankListItems.get(position).getBankAccount();
        itemViewHolder.account.setText(accountStr);
        // A new listener is set on each bind, so a recycled holder's button reports the row it now
        // shows; the bound position is captured and the item is read again from the list when the
        // button is tapped.
        itemViewHolder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends what SELECTED_BANK_COPY with the account number stripped of dashes, e.g.
                // "12-34" becomes "1234". The handler must not be null, or the click throws.
                Message msg = new Message();
                msg.what = CommonInfo.SELECTED_BANK_COPY;
                msg.obj = bankListItems.get(position).getBankAccount().replace("-","" );
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bankListItems.size();
    }

    class BankItemViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView account;
        TextView copy;

        public BankItemViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_bank_title);
            account = itemView.findViewById(R.id.item_bank_account);
            copy = itemView.findViewById(R.id.item_bank_copy_button);
        }


    }
}
