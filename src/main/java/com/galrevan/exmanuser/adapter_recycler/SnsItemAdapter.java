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
import com.galrevan.exmanuser.item.SnsListItem;
import com.galrevan.util.CommonInfo;

import java.util.ArrayList;

/**
 * Each row shows an SNS title. Only tapping the URL text view sends anything, as what
 * SELECTED_SNS_LINK to the handler.
 */
public class SnsItemAdapter extends RecyclerView.Adapter {

    Context mContext;
    ArrayList<SnsListItem> snsListItems;
    Handler handler;

    public SnsItemAdapter(Context mContext, ArrayList<SnsListItem> snsListItems, Handler handler) {
        this.mContext = mContext;
        this.snsListItems = snsListItems;
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sns_list, parent, false);

        //convertView 를 매개변수로 전달하며 SnsItemViewHolder 클래스의 생성자를 호출
        //item_sns_list.xml 레이아웃의 요소들을 SnsItemViewHolder 클래스에서 참조하여 사용할 수 있도록 함.
        SnsItemViewHolder vh = new SnsItemViewHolder(convertView);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position1) {

        SnsItemViewHolder vh = (SnsItemViewHolder) holder;

        vh.title.setText(snsListItems.get(position1).getSnsTitle());

        vh.url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A plain new Message carrying only the URL string as obj. arg1 stays 0, so the
                // receiver gets no position.
                Message message = new Message();
                message.what = CommonInfo.SELECTED_SNS_LINK;
                message.obj = snsListItems.get(position1).getSnsUrl();
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public int getItemCount() {
        //null 아닌지 검사하는 과정 생략. null일 경우 NullPointException 발생
        return snsListItems.size();
    }


    //아이템 뷰를 저장하는 뷰 홀더 클래스입니다.
    class SnsItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView url;


        public SnsItemViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.sns_list_title_view);
            url = (TextView) itemView.findViewById(R.id.sns_list_url_view);
        }
    }
}
