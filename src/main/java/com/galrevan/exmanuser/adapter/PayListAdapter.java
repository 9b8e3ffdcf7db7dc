/*
 * Builds each payment row of a list from a PayItem: a two-tone name line, a group-and-amount line,
 * the billing month, a status badge and up to two optional lines. getView recycles rows through a
 * ViewHolder, so every bind first hides and clears the optional views and then turns on only what
 * the item's state needs. The item's state, payway, receipt flags, payment and pay day pick one of
 * four layouts, each with its own row height. A final pay-day check can then hide the icons and
 * badge again.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.item.PayItem;
import com.galrevan.util.Util;

import java.util.ArrayList;

/**
 * Reads PayItem getters straight from the shared list on every bind, so the list must hold a
 * PayItem at every position below getCount.
 */
public class PayListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<PayItem> mPayInfoArr = new ArrayList<PayItem>();
	
	/* Cunstructor Paramater : context, array*/
	public PayListAdapter(Context mContext, ArrayList<PayItem> arr) {
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.mPayInfoArr = arr;
	}

	@Override
	public int getCount() {
		return mPayInfoArr.size();
	}

	@Override
	public Object getItem(int position) {
		return mPayInfoArr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Swaps the backing list without notifying observers, so the caller must call
	 * notifyDataSetChanged before the list redraws.
	 */
	public void setPayInfoArr(ArrayList<PayItem> arr){
		this.mPayInfoArr = arr;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View view;

		if (convertView == null) {
			// The holder and the colors captured from pay_status_text are built once per inflated
			// row and reused for every later position the row shows.
			view = mInflater.inflate(R.layout.pay_list_item, parent, false);
			holder = new ViewHolder();
			holder.name_text = (TextView) view.findViewById(R.id.name_text);
			holder.date_text = (TextView) view.findViewById(R.id.date_text);
			holder.pay_text = (TextView) view.findViewById(R.id.pay_text);
			holder.pay_icon1 = view.findViewById(R.id.pay_icon1);
			holder.pay_icon2 = view.findViewById(R.id.pay_icon2);
			holder.pay_icon3 = view.findViewById(R.id.pay_icon3);
			holder.pay_status_text = (TextView)view.findViewById(R.id.pay_status_text);
			// Keeps the layout's original badge colors so the withdrawal case can restore them
			// after other states have recolored the badge.
			holder.pay_status_colors = holder.pay_status_text.getTextColors();
			holder.parent_layout = (ScalableLayout)view.findViewById(R.id.parent_layout);
			holder.option_text1 = (TextView)view.findViewById(R.id.option_text1);
			holder.option_text2 = (TextView)view.findViewById(R.id.option_text2);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		String groupNmStr = Util.getShortLenString(mPayInfoArr.get(position).getGroupNm(),29, "...");
		// preSize marks where the basic part ends inside basicStr: for basic "A1" and customer
		// "Kim", "A1 Kim" is black over 0..2 and gray over 2..6.
		int preSize = mPayInfoArr.get(position).getBasic().length();
		int groupNmSize = groupNmStr.length();
		String basicStr = mPayInfoArr.get(position).getBasic() + " "	+ mPayInfoArr.get(position).getCustNm();
		String payStr = groupNmStr + " "+ Util.getMoneyFormat(mPayInfoArr.get(position).getPayment()) + "원";

		// Appending after clearing rebuilds the text from scratch on a recycled row; the catch
		// falls back to plain text if building the spans throws.
		holder.name_text.setText("");
		
		try {
			SpannableString money = new SpannableString(basicStr);
			money.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0,   preSize, 0);
			money.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), preSize,basicStr.length(), 0);

			holder.name_text.append(money);
		} catch (Exception e) {
			holder.name_text.setText(basicStr);
		}
		
		holder.pay_text.setText("");
		
		try{
			SpannableString money = new SpannableString(payStr);
			// The group name is gray over 0..groupNmSize, and the space, amount and currency
			// suffix take the main color.
			money.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), 0,   groupNmSize, 0);
			money.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.main_color)), groupNmSize,payStr.length(), 0);

			holder.pay_text.append(money);
		} catch (Exception e) {
			holder.pay_text.setText(payStr);
		}

		// Appends "-01" so the stored year-month value reaches Util.getYearMonth as a full date
		// string.
		holder.date_text.setText(Util.getYearMonth(mPayInfoArr.get(position).getPayMonth() + "-01"));
		
		// Recycled rows may still show icons, badge or option text from another item, so all of
		// them start hidden and empty.
		holder.pay_icon1.setVisibility(View.GONE);
		holder.pay_icon2.setVisibility(View.GONE);
		holder.pay_icon3.setVisibility(View.GONE);
		holder.pay_status_text.setVisibility(View.GONE);
		holder.option_text1.setVisibility(View.GONE);
		holder.option_text2.setVisibility(View.GONE);
		
		holder.option_text1.setText("");
		holder.option_text2.setText("");

		// State "1" leaves the badge hidden; "0", "2" and "4" set its label and color, and any
		// other state shows it with whatever text it already holds.
		if (!(Util.nvl(mPayInfoArr.get(position).getState()).equals("1"))) {
			holder.pay_status_text.setVisibility(View.VISIBLE);

			if (Util.nvl(mPayInfoArr.get(position).getState()).equals("0")) // 청
				{	
				holder.pay_status_text.setText("청구");
				holder.pay_status_text.setTextColor(mContext.getResources().getColor(R.color.main_color));
			} 
			else if (Util.nvl(mPayInfoArr.get(position).getState()).equals("2")) // 미
				{
				holder.pay_status_text.setText("미납");
				holder.pay_status_text.setTextColor(Color.parseColor("#777777"));
			} 
			else if (Util.nvl(mPayInfoArr.get(position).getState()).equals("4")) // 출
				{
				holder.pay_status_text.setText("");
				holder.pay_status_text.setTextColor(holder.pay_status_colors);

				// "출금중" plus the newline takes indices 0..3, so 4..10 covers exactly the six
				// characters of "(자동이체)", which become 30px and red on the second line.
				SpannableStringBuilder sb = new SpannableStringBuilder("출금중\n(자동이체)");

				try{
					sb.setSpan(new AbsoluteSizeSpan(30), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					sb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					sb.append("출금중\n(자동이체)");
				}

				holder.pay_status_text.append(sb);
			}
		}

		boolean isAdditionalReceiptUse = Util.nvl(mPayInfoArr.get(position).getGroupReceiptStatusCd()).equals("Y")?true:false;
		//현금영수증 가맹점 사용
		
		int option = 3; // 1: 현금영수증 표시, 2: 납부상태 표시, 4: 바로 납부 안내, 그 외: 기본

		// The two kinds of option are picked in order: a paid item (state "1") gets 1 or 2 from
		// the receipt flag and payway, then an unpaid item with a payment, or a billed item with
		// easy pay and a pay day, gets 4. Items in states "1" and "2" or "0" never overlap, so 4
		// never overrides 1 or 2.
		if(isAdditionalReceiptUse){

			if(Util.nvl(mPayInfoArr.get(position).getState()).equals("1")){
				if(Util.nvl(mPayInfoArr.get(position).getPaywayCd()).equals("CRD")||Util.nvl(mPayInfoArr.get(position).getPaywayCd()).equals("CARD")) //카드이면
				{option = 2;}
				else //카드가 아니면
				{option = 1;}
			}
		}
		else{
			if(Util.nvl(mPayInfoArr.get(position).getState()).equals("1")){
				option = 2;}				
		}

		if(Util.nvl(mPayInfoArr.get(position).getState()).equals("2")){//미납		
			if(!(Util.nvl(mPayInfoArr.get(position).getPayment()).equals("")) && !(Util.nvl(mPayInfoArr.get(position).getPayment()).equals("0")))
			{option = 4;}
		}
		else if(Util.nvl(mPayInfoArr.get(position).getState()).equals("0")){//청구
			if(Util.nvl(mPayInfoArr.get(position).getEasyPayStatus()).equals("Y"))
			{   
				if(!(Util.nvl(mPayInfoArr.get(position).getPayDay()).equals("")) && !(Util.nvl(mPayInfoArr.get(position).getPayDay()).equals("0")))
				{option = 4;}
			}
		}	

		// Option 1 shows two extra lines, so it uses the tallest row height, 314. It is only
		// chosen for state "1", so icon3 always shows here.
		if (option == 1) {
			holder.parent_layout.setScaleHeight(314);
			holder.option_text1.setVisibility(View.VISIBLE);
			holder.option_text2.setVisibility(View.VISIBLE);

			if (Util.nvl(mPayInfoArr.get(position).getState()).equals("1")) {
				holder.pay_icon3.setVisibility(View.VISIBLE);
				holder.pay_icon3.setBackgroundResource(R.drawable.k_img18);
			}
			
			holder.option_text1.setText(Util.nvl(mPayInfoArr.get(position).getPayStatus()));
			holder.option_text1.setTextColor(Color.parseColor("#FF0000"));			
			
			String receiptType = "";
			
			if(!Util.nvl(mPayInfoArr.get(position).getReceiptCd()).equals("")){
				// receiptType stays empty when there is no receipt code, so the text then ends
				// with a trailing space.
				receiptType = "("+ mPayInfoArr.get(position).getReceiptCd()+")";
			}
			String receiptStatus = mPayInfoArr.get(position).getReceiptStatusMsg();
						
			if(Util.nvl(mPayInfoArr.get(position).getReceReqStatus()).equals("N")){
				holder.option_text2.setText("현금영수증 승인대기중");
				holder.option_text2.setTextColor(Color.parseColor("#777777"));
			}
			else{
				
				// "현금영수증" is five characters, so the status color runs from the space at index 5
				// through the status. For example, status "OK" with type "(A)" gives 0..5 gray,
				// 5..8 colored and 8..12 gray.
				String payreceiptText = "현금영수증 "+Util.nvl(receiptStatus)+" "+receiptType;
				
				int color = Color.parseColor("#777777");
				
				// The status part is blue for receipt status "Y", red for "E" and gray otherwise.
				if(Util.nvl(mPayInfoArr.get(position).getReceiptStatus()).equals("Y")){
					color = Color.parseColor("#0054FF");					
				}
				else if(Util.nvl(mPayInfoArr.get(position).getReceiptStatus()).equals("E")){
					color = Color.parseColor("#FF0000");
				}				
				 
				try{
					SpannableString receiptStr = new SpannableString(payreceiptText);
					receiptStr.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), 0,   5, 0);// 현금영수증 
					receiptStr.setSpan(new ForegroundColorSpan(color), 5,Util.nvl(receiptStatus).length()+6, 0);
					receiptStr.setSpan(new ForegroundColorSpan(Color.parseColor("#777777")), Util.nvl(receiptStatus).length()+6,payreceiptText.length(), 0);

					// option_text2 was cleared earlier in this bind, so append leaves only the
					// receipt text.
					holder.option_text2.append(receiptStr);					
				} catch (Exception e) {
					holder.option_text2.setText(payreceiptText);
				}								
			}					
		} 
		else if(option == 2){
			// Option 2 shows one extra line at height 251 and uses icon2, so only one icon
			// position is ever shown per layout.
			holder.parent_layout.setScaleHeight(251);

			holder.option_text1.setVisibility(View.VISIBLE);										

			if (Util.nvl(mPayInfoArr.get(position).getState()).equals("1")) {

				holder.pay_icon2.setVisibility(View.VISIBLE);
				holder.pay_icon2.setBackgroundResource(R.drawable.k_img18);
			}

			holder.option_text1.setText(Util.nvl(mPayInfoArr.get(position).getPayStatus()));
			holder.option_text1.setTextColor(Color.parseColor("#FF0000"));
		}
		else if(option == 4){
			holder.option_text1.setVisibility(View.VISIBLE);
			holder.option_text1.setText("※ 화면을 터치하면 바로 납부가 가능 합니다."); 
			holder.option_text1.setTextColor(Color.parseColor("#FF0000"));
			
			// Option 4 shows the red touch-to-pay notice and sets the row height to 288.
			holder.parent_layout.setScaleHeight(288);
		}
		else{
			if (Util.nvl(mPayInfoArr.get(position).getState()).equals("1")) {
				
				holder.pay_icon1.setVisibility(View.VISIBLE);
				holder.pay_icon1.setBackgroundResource(R.drawable.k_img18);
			}
			
			// Every other option uses the base height of 188 with no extra lines.
			holder.parent_layout.setScaleHeight(188);
		}
		
		// Runs after the layout is chosen, so a missing or zero pay day hides every icon and the
		// badge whatever option set, while the option lines and row height stay.
		if (Util.nvl(mPayInfoArr.get(position).getPayDay()).equals("")
				|| Util.nvl(mPayInfoArr.get(position).getPayDay()).equals("0")) {
			//PayDay 가 없거나 0이면 
			holder.pay_icon1.setVisibility(View.GONE);
			holder.pay_icon2.setVisibility(View.GONE);
			holder.pay_icon3.setVisibility(View.GONE);
			holder.pay_status_text.setVisibility(View.GONE);
		}
		

		return view;
	}

	/**
	 * Caches the row's child views and the badge's original colors, so findViewById only runs when
	 * a row is first inflated.
	 */
	class ViewHolder {
		TextView name_text;
		TextView date_text;
		TextView pay_text;
		View pay_icon1;
		View pay_icon2;
		View pay_icon3;
		TextView pay_status_text;
		ColorStateList pay_status_colors;
		ScalableLayout parent_layout;
		TextView option_text1;
		TextView option_text2;
	}

}
