/*
 * Lists customer entries for nickname management, with one row per customer showing group and
 * customer name and the nickname if one is set. The row whose customer id equals sNickCustCd is
 * marked "사용중". The edit button reads 수정 when a nickname exists and 등록 when it does not, and the
 * select button appears only when a nickname exists. Both buttons report taps to the caller's
 * Handler as messages carrying the row position, so the actions themselves are handled by the
 * caller. The setters replace the list or the in-use id.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class NicknameAdapter extends BaseAdapter {
    private ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<CustInfoItem>();
    private Context mContext;
    private LayoutInflater mInflater;
    private Handler mHandler;
    /**
     * This id is compared with each row's getCustId to decide which row is marked as in use.
     */
    private String sNickCustCd;

    public NicknameAdapter(Context mContext, ArrayList<CustInfoItem> mCustInfoArr, Handler mHandler, String sNickCustCd) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.mCustInfoArr = mCustInfoArr;
        this.mHandler = mHandler;
        this.sNickCustCd = sNickCustCd;
    }

    @Override
    public int getCount() {
        return mCustInfoArr.size();
    }

    @Override
    public Object getItem(int position) {
        return mCustInfoArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the reference is replaced; rows update once the list view is notified of the change.
     */
    public void setCustInfoItemArr(ArrayList<CustInfoItem> mCustInfoArr) {
        this.mCustInfoArr = mCustInfoArr;
    }

    /**
     * The new id affects rows only when they are next bound through getView.
     */
    public void setNickCustCd(String sNickCustCd) {
        this.sNickCustCd = sNickCustCd;
    }

    class ViewHolder {
        TextView group_name_text;
        TextView cust_name_text;
        TextView nick_name_text;
        Button edit_btn;
        Button select_btn;
        TextView use_text;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            view = mInflater.inflate(R.layout.nick_list_item, parent, false);

            holder = new ViewHolder();
            holder.group_name_text = (TextView) view.findViewById(R.id.group_name_text);
            holder.cust_name_text = (TextView) view.findViewById(R.id.cust_name_text);
            holder.nick_name_text = (TextView) view.findViewById(R.id.nick_name_text);
            holder.edit_btn = (Button) view.findViewById(R.id.edit_btn);
            holder.select_btn = (Button) view.findViewById(R.id.select_btn);
            holder.use_text = (TextView) view.findViewById(R.id.use_text);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        holder.group_name_text.setText(mCustInfoArr.get(pos).getGroupNm());
        holder.cust_name_text.setText(mCustInfoArr.get(pos).getCustNm());
        // The marker is cleared first because a recycled row may still show "사용중" from another
        // customer. It is set again only when the ids match.
        holder.use_text.setText("");

        holder.nick_name_text.setText("닉네임을 설정해주세요");

        // The row's id goes through Util.nvl before comparison. A null sNickCustCd matches no row,
        // since String.equals returns false for null.
        if(Util.nvl(mCustInfoArr.get(pos).getCustId()).equals(sNickCustCd)) {
            holder.use_text.setText("사용중");
        }

        holder.nick_name_text.setText("");
        // A non-empty nickname is shown with the "닉네임 : " prefix in the main color, and the button
        // reads 수정. Otherwise the label is left empty and gray, and the button reads 등록.
        if(!Util.nvl(mCustInfoArr.get(pos).getNickName()).equals("")) {
            holder.nick_name_text.setText("닉네임 : "+mCustInfoArr.get(pos).getNickName());
            holder.edit_btn.setText("수정");
            holder.nick_name_text.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }
        else {
            holder.edit_btn.setText("등록");
            holder.nick_name_text.setTextColor(Color.parseColor("#777777"));
        }

        // A new listener is attached on every bind so that the captured pos always matches the row
        // currently shown in a recycled view.
        holder.edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = mHandler.obtainMessage();
                // what=NICKNAME_EDIT_TOUCH is the edit or register tap. arg1 is the row position.
                msg.what = CommonInfo.NICKNAME_EDIT_TOUCH;
                msg.arg1 = pos;
                mHandler.sendMessage(msg);
            }
        });

        // Visibility is set in both cases because recycled rows keep their last state. A GONE
        // button receives no taps, so a select message is only sent for rows that have a nickname.
        if(Util.nvl(mCustInfoArr.get(pos).getNickName()).equals("")) {
            holder.select_btn.setVisibility(View.GONE);
        }
        else {
            holder.select_btn.setVisibility(View.VISIBLE);

        }

        // As with the edit button, the listener is re-created on each bind so the position it
        // reports matches the row being shown.
        holder.select_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = mHandler.obtainMessage();
                // what=NICKNAME_SELECT_TOUCH is the select tap. arg1 is the row position.
                msg.what = CommonInfo.NICKNAME_SELECT_TOUCH;
                msg.arg1 = pos;
                mHandler.sendMessage(msg);
            }
        });

        return view;
    }
}
