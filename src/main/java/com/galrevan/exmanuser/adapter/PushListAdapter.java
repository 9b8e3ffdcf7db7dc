/*
 * Fills a RecyclerView of push notifications in which one list holds both date header entries
 * (titleYn "Y") and message entries (titleYn "N"). getItemViewType maps each entry's flag to a
 * view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * Tapping a message card sends the PushListItem to the Handler passed to the constructor.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.PushListItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

public class PushListAdapter extends RecyclerView.Adapter {

	Context mContext;
	/**
	 * Shown as the sender on message rows whose section is attendance-related (ATT, NAT, HOM,
	 * AST).
	 */
	String groupNm;
	ArrayList<PushListItem> mPushListArr;
	Handler mHandler;
	final int TYPE_HEADER = 0;
	final int TYPE_FOOTER = 1;
	
	public PushListAdapter(Context context, String groupNm, ArrayList<PushListItem> mPushListArr, Handler handler){
		this.mContext = context;
		this.groupNm = groupNm;
		this.mPushListArr = mPushListArr;
		this.mHandler = handler;
	}
	
	class FooterViewHolder extends RecyclerView.ViewHolder {
		CardView lay;
		TextView msg;
		TextView section;
		TextView date;
		TextView name;
		
		public FooterViewHolder(View itemView) {
			super(itemView);
			lay = (CardView) itemView.findViewById(R.id.main_push_item_lay);
			msg = (TextView)itemView.findViewById(R.id.main_push_item_msg);
			section = (TextView)itemView.findViewById(R.id.main_push_item_section2);
			date = (TextView)itemView.findViewById(R.id.main_push_item_datetime);
			name = (TextView)itemView.findViewById(R.id.main_push_item_name);
		}
	}
	
	class HeaderViewHolder extends RecyclerView.ViewHolder {
		TextView header;
		
		public HeaderViewHolder(View itemView) {
			super(itemView);
			header = (TextView)itemView.findViewById(R.id.main_push_item_header);
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if(viewType == TYPE_HEADER){
			return new HeaderViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_main_push_list_header, parent, false));
		}else{
			return new FooterViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.item_main_push_list, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
		
		// Binding casts by titleYn and relies on getItemViewType having made the matching holder.
		// Entries whose flag is neither "Y" nor "N" are left unbound.
		switch (mPushListArr.get(position).getTitleYn()) {
		case "Y":
			((HeaderViewHolder)viewholder).header.setText(mPushListArr.get(position).getRsvDate());

			break;

		case "N":
			((FooterViewHolder)viewholder).msg.setText(mPushListArr.get(position).getMsg());
			((FooterViewHolder)viewholder).date.setText(Util.getAmPmTime2(mPushListArr.get(position).getRegDate()));

			
			// ATT, NAT, HOM and AST rows show the group name; all others show the sender's user
			// name with the "선생님" suffix.
			if(mPushListArr.get(position).getSection1().equals("ATT") || mPushListArr.get(position).getSection1().equals("NAT") || 
				mPushListArr.get(position).getSection1().equals("HOM") || mPushListArr.get(position).getSection1().equals("AST") ){
				((FooterViewHolder)viewholder).name.setText(groupNm);

			}
			else{
				((FooterViewHolder)viewholder).name.setText(mPushListArr.get(position).getUserNm() +" 선생님");
			}
			String section = "";
			switch (mPushListArr.get(position).getSection1()) {
				case "ALB": // 앨범
					section = "[앨범]";
					break;
				case "CDR": // 생활기록부
					section = "[생활기록부]";
					break;
				case "ATT": // 출석
					section = "[출석]";
					break;
				case "ACD": // 행사
					section = "[행사]";
					break;
				case "MDN": // 투약의뢰
					section = "[투약의뢰]";
					break;
				case "NAT": // 미출석
					section = "[미출석]";
					break;
				case "AST": // 결석
					section = "[결석]";
					break;
				// All five DM codes share one bus label, and any code not listed falls through to
				// the generic "[알림]" label.
				case "DMA":
				case "DMB":
				case "DMC":
				case "DMD":
				case "DMS": // 통학버스
					section = "[통학버스]";
					break;
				case "HOM": // 귀가
					section = "[귀가]";
					break;
				case "QST": // 문의
					section = "[문의]";
					break;
				case "RPL": // 댓글
					section = "[댓글]";
					break;
				case "ROP": // 줄넘기
					section = "[줄넘기]";
					break;
				case "FNS": // 체력측정
					section = "[체력측정]";
					break;
				case "TALK": // 단체방
					section = "[단체방]";
					break;
				case "KNC": // 공지
					section = "[공지]";
					break;
				case "FDM": // 식단표
					section = "[식단표]";
					break;
				case "NOT": // 알림장
					section = "[알림장]";
					break;
				default:
					section = "[알림]";
					break;
			}

			((FooterViewHolder)viewholder).section.setText(section);

			
			((FooterViewHolder)viewholder).lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// A click passes the bound PushListItem itself as obj with what
					// SELECT_PUSH_ITEM, and the receiving handler must check for that same code.
					Message msg = new Message();
					msg.what = CommonInfo.SELECT_PUSH_ITEM;
					msg.obj = mPushListArr.get(position);
					mHandler.sendMessage(msg);

				}
			});
			
			break;
		}
		

	}

	@Override
	public int getItemCount() {
		// Headers are entries in the same list, so the count includes them along with the
		// messages.
		return mPushListArr.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Entries flagged "Y" become headers; every other flag is drawn with the message layout.
		if(mPushListArr.size() > 0){
			if(mPushListArr.get(position).getTitleYn().equals("Y"))
				return TYPE_HEADER;
		}
		return TYPE_FOOTER;
	}

}
