/*
 * Renders each PayItem as one payment row of a list and turns taps on that row into Messages for
 * the owner's Handler. getView reuses rows through ViewHolder, fills the common fields, hides
 * every optional view, and then picks one of four row types. The choice depends on the item's
 * state code, receipt setting, pay way and pay mode, and on the adapter-wide easy-pay flag; only
 * that type's parts are shown. Taps send GROUP_CALL_EVENT with the phone number, GROUP_BOARD_EVENT
 * with the position and a summary string, RECEIPT_REG_TOUCH with the item, or CHECKPAY_REG_TOUCH
 * with the item and position. The owner supplies the list and the flag through the constructor and
 * setters, and getView reads both each time it binds a row.
 */
package com.galrevan.exmanuser.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.item.PayItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.Util;

import java.util.ArrayList;

/**
 * Keeps no selection or click state of its own; every tap is forwarded to mHandler, and the
 * handler's receiver decides what happens.
 */
public class PayDetailListAdapter extends BaseAdapter{
	private Context mContext;
    private LayoutInflater mInflater;
    private Handler mHandler;
    /**
     * The constructor replaces this empty list with the caller's own list, not a copy, so getCount
     * and getView read whatever that list holds when they are called.
     */
    private ArrayList<PayItem> mPayInfoArr = new ArrayList<PayItem>();
    /**
     * Only "Y" has an effect. It lets billed or unpaid rows switch to the pay-now type even when
     * the item has no pay mode of its own.
     */
    private String mEasyPayStatus = "N";

	public PayDetailListAdapter(Context context,
			ArrayList<PayItem> PayInfoArr,
			Handler handler) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mPayInfoArr = PayInfoArr;
		this.mHandler = handler;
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
		// Ids are just positions, so an id follows the slot in the list rather than the item.
		return position;
	}
	
	/**
	 * Swaps the list reference only; the ListView redraws from it after notifyDataSetChanged,
	 * which this setter does not call.
	 */
	public void setPayInfoArr(ArrayList<PayItem> payInfoArr) {
		this.mPayInfoArr = payInfoArr;
	}
	
	/**
	 * Read on every getView, so rows bound after this call use the new flag, while rows already on
	 * screen keep their type until they are bound again.
	 */
	public void setsEasyPayStatus(String status){
		this.mEasyPayStatus = status;
	}
	
	/**
	 * Caches the row's child views so recycled rows skip findViewById; pay_status_colors keeps the
	 * layout's original status colors so they can be put back later.
	 */
	class ViewHolder {
		TextView pay_gubun_text;
		TextView date_text;
		TextView group_text;
		TextView pay_date_text;
		TextView pay_text;
		TextView pay_status_text;
		ColorStateList pay_status_colors;
		View pay_icon1;
		View pay_icon2;
		View pay_icon3;
		View tel_view;
		View board_view;
		ScalableLayout parent_layout;
		TextView option_text1;
		TextView option_text2;
		View bottom_line1;
		View bottom_line2;
		View bottom_line3;
		TextView option_value_text1;
		TextView option_value_text2;
		Button option_value_btn_r_2;
		View option_value_touch_r_2;
		View option_bg2;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		if (convertView == null) { // Holder not exist, return by first
									// generation
			view = mInflater.inflate(R.layout.pay_detail_list_item, parent, false);
			holder = new ViewHolder();
			holder.pay_gubun_text = (TextView) view.findViewById(R.id.pay_gubun_text);
			holder.date_text = (TextView) view.findViewById(R.id.date_text);
			holder.group_text = (TextView) view.findViewById(R.id.group_text);
			holder.pay_date_text = (TextView) view.findViewById(R.id.pay_date_text);
			holder.pay_text = (TextView) view.findViewById(R.id.pay_text);
			holder.pay_icon1 = view.findViewById(R.id.pay_icon1);
			holder.pay_icon2 = view.findViewById(R.id.pay_detail_icon2);
			holder.pay_icon3 = view.findViewById(R.id.pay_icon3);
			holder.board_view = view.findViewById(R.id.board_view);
			holder.tel_view = view.findViewById(R.id.tel_view);
			
			holder.pay_status_text = (TextView) view.findViewById(R.id.pay_status_text);
			// Captured once at inflation, before any branch below recolors the view. State 4 uses
			// it to put back the layout's colors on a recycled row last tinted for state 0 or 2.
			holder.pay_status_colors = holder.pay_status_text.getTextColors();
			
			holder.parent_layout = (ScalableLayout) view.findViewById(R.id.parent_layout);
			holder.option_text1 = (TextView) view.findViewById(R.id.option_text1);
			holder.option_text2 = (TextView) view.findViewById(R.id.option_text2);
			holder.bottom_line1 = view.findViewById(R.id.bottom_line1);
			holder.bottom_line2 = view.findViewById(R.id.bottom_line2);
			holder.bottom_line3 = view.findViewById(R.id.bottom_line3);
			holder.option_value_text1 = (TextView) view.findViewById(R.id.option_value_text1);
			holder.option_value_text2 = (TextView) view.findViewById(R.id.option_value_text2);
			holder.option_value_btn_r_2 = (Button) view.findViewById(R.id.option_value_btn_r_2);
			holder.option_value_touch_r_2 = view.findViewById(R.id.option_value_touch_r_2);
			holder.option_bg2 = view.findViewById(R.id.option_bg2);
			
			view.setTag(holder);
		} else { // Holder exist, return Holder instance
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		holder.pay_gubun_text.setText(mPayInfoArr.get(pos).getBasic());
		// Appends "-01" as a day part to the month value before Util.getYearMonth formats it.
		holder.date_text.setText(Util.getYearMonth(mPayInfoArr.get(pos).getPayMonth() + "-01"));
		holder.group_text.setText(mPayInfoArr.get(pos).getGroupNm());
		// A pay day of "0" leaves the date blank; any other value is joined to the month and
		// formatted for display.
		if(!Util.nvl(mPayInfoArr.get(pos).getPayDay()).equals("0")){
			holder.pay_date_text.setText(Util.getMonthDate(mPayInfoArr.get(pos).getPayMonth() + "-" +Util.dateNotiFormat(mPayInfoArr.get(pos).getPayDay())));
		}else{
			holder.pay_date_text.setText("");
		}
		
		// The amount text ends in the won sign, and sectionMsg below reuses this exact text.
		holder.pay_text.setText(Util.getMoneyFormat(mPayInfoArr.get(pos).getPayment()) + "원");
		
		
		// Recycled rows still show the previous item's icons and status, so all four are hidden
		// first and each branch turns on only what it needs.
		holder.pay_icon1.setVisibility(View.GONE);
		holder.pay_icon2.setVisibility(View.GONE);
		holder.pay_icon3.setVisibility(View.GONE);
		holder.pay_status_text.setVisibility(View.GONE);
		
		if(!Util.nvl(mPayInfoArr.get(pos).getState()).equals("1")){
			holder.pay_status_text.setVisibility(View.VISIBLE);
			if(Util.nvl(mPayInfoArr.get(pos).getState()).equals("0")){
				holder.pay_status_text.setTextColor(mContext.getResources().getColor(R.color.main_color));
				try{
					// PaydayCal is a signed day count. For example "3" shows 3 with the
					// days-before suffix, "-3" shows 3 with the days-past suffix through Math.abs,
					// and "0" or an empty value shows the pay-day label; a non-numeric value
					// throws NumberFormatException and leaves the text empty.
					int iPaydayCal = 0;
					if(!Util.nvl(mPayInfoArr.get(pos).getPaydayCal()).equals("")){
						iPaydayCal = Integer.parseInt(mPayInfoArr.get(pos).getPaydayCal());
					}
					if(iPaydayCal == 0){
						holder.pay_status_text.setText("납부일");
					}else if(iPaydayCal > 0){
						holder.pay_status_text.setText(iPaydayCal +"일 전");
					}else if(iPaydayCal < 0){
						holder.pay_status_text.setText(Math.abs(iPaydayCal) +"일 지남");
					}
				}catch(Exception e){
					holder.pay_status_text.setText("");
				}
			}else if(Util.nvl(mPayInfoArr.get(pos).getState()).equals("2")){
				holder.pay_status_text.setTextColor(Color.parseColor("#777777"));
				holder.pay_status_text.setText("미납");
			}else if(Util.nvl(mPayInfoArr.get(pos).getState()).equals("4")){
				
				// Clears the text because the styled label is appended below. It also restores the
				// saved colors, since the span colors only the second line.
				holder.pay_status_text.setText("");
				holder.pay_status_text.setTextColor(holder.pay_status_colors);
				// The string is 10 chars: three, the newline at index 3, then the six-char
				// parenthesized part at indices 4 to 9. The spans from 4 to 10 therefore make
				// exactly that part 30 pixels and red.
				SpannableStringBuilder builder = new SpannableStringBuilder("출금중\n(자동이체)"); 
				try{
					builder.setSpan(
							new AbsoluteSizeSpan(30), 
							4, 
							10, 
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					builder.setSpan(
							new ForegroundColorSpan(Color.parseColor("#FF0000")), 
							4, 
							10, 
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}catch(Exception e){
					builder.append("출금중\n(자동이체)");
				}
				
				holder.pay_status_text.append(builder);
			}
		}
		
		// Maps state codes 0, 1, 2 and 4 to a status word; any other code gives an empty word.
		String pay_noti_stat = Util.nvl(mPayInfoArr.get(pos).getState()).equals("0")?"청구":(Util.nvl(mPayInfoArr.get(pos).getState()).equals("1")?"완납":(Util.nvl(mPayInfoArr.get(pos).getState()).equals("2")?"미납":(Util.nvl(mPayInfoArr.get(pos).getState()).equals("4")?"출금중(자동이체)":"")));
		// Built from the TextViews just filled, so it must follow their setText calls; a board tap
		// sends it as the row's summary.
		final String sectionMsg = holder.pay_gubun_text.getText().toString() + " " + holder.pay_text.getText().toString() + " " + pay_noti_stat;
		
		// Every optional part is hidden and its text cleared, so a recycled row does not carry
		// over the previous row's type.
		holder.bottom_line1.setVisibility(View.GONE);
		holder.bottom_line2.setVisibility(View.GONE);
		holder.bottom_line3.setVisibility(View.GONE);
		holder.option_text1.setVisibility(View.GONE);
		holder.option_text2.setVisibility(View.GONE);
		holder.option_value_text1.setVisibility(View.GONE);
		holder.option_value_text2.setVisibility(View.GONE);
		holder.option_value_btn_r_2.setVisibility(View.GONE);
		holder.option_value_touch_r_2.setVisibility(View.GONE);
		holder.option_bg2.setVisibility(View.GONE);
		
		holder.option_text1.setText("");
		holder.option_text2.setText("");
		holder.option_value_text1.setText("");
		holder.option_value_text2.setText("");
		/*
		 * 	기본	
		 *  1 납부일 요약정보
		 * 	2 납부일 상세정보 + 완납일경우 증빙여부
		 *  3 납부일 상세정보 (증빙 미설정 또는 카드 납부)
		 *  4 즉시납부
		 */
		int show_type = 1;
		
		// With receipt setting Y, paid rows split by pay way: card codes CRD or CARD get type 3,
		// and other ways get type 2 with the receipt line. Without the setting a paid row gets
		// type 3. Unpaid or billed rows start at type 1.
		if(Util.nvl(mPayInfoArr.get(pos).getGroupReceiptStatusCd()).equals("Y")){ //증빙설정 Y
			if(Util.nvl(mPayInfoArr.get(pos).getState()).equals("1")){ //완납일경우
				if(Util.nvl(mPayInfoArr.get(pos).getPaywayCd()).equals("CRD")//납부수단 카드
					|| Util.nvl(mPayInfoArr.get(pos).getPaywayCd()).equals("CARD")){
					show_type = 3;
				}else{
					show_type = 2;
				}
				
			}else{
				show_type = 1;
			}
		}else{
			
			if(Util.nvl(mPayInfoArr.get(pos).getState()).equals("1")){ //완납일경우
				show_type = 3;
			}else{
				show_type = 1;
			}
			
		}
		
		//즉시납부
		if(Util.nvl(mPayInfoArr.get(pos).getState()).equals("2")){
			// Unpaid rows (state 2) move to type 4 when easy pay is on or the item has a pay mode,
			// but only if the payment is neither empty nor "0"; billed rows (state 0) need no
			// amount check. For example, state 2 with payment "0" stays type 1.
			if(mEasyPayStatus.equals("Y")
					|| !Util.nvl(mPayInfoArr.get(pos).getPayMode()).equals("")){ // 미납 && 간편결제
				if(!Util.nvl(mPayInfoArr.get(pos).getPayment()).equals("")
						&& !Util.nvl(mPayInfoArr.get(pos).getPayment()).equals("0")){
					show_type = 4;
				}
			}
		}else if(Util.nvl(mPayInfoArr.get(pos).getState()).equals("0")){
			if(mEasyPayStatus.equals("Y")
					|| !Util.nvl(mPayInfoArr.get(pos).getPayMode()).equals("")){ // 청구 && 간편결제
				show_type = 4;
			}
		}
		
		if(show_type == 1){ //납부일요약정보
			// Each type sets its own scaled height: 420 for type 1, 652 for type 2, 490 for type 3
			// and 700 for type 4, with the taller types showing more option lines.
			holder.parent_layout.setScaleHeight(420f);
		    holder.bottom_line1.setVisibility(View.VISIBLE);
		    
		    if(Util.nvl(mPayInfoArr.get(pos).getState()).equals("1")){
		    	holder.pay_icon1.setBackgroundResource(R.drawable.k_img18);
		    	holder.pay_icon1.setVisibility(View.VISIBLE);
		    }
		    
		}else if(show_type == 2){
			holder.parent_layout.setScaleHeight(652f);
		    holder.bottom_line3.setVisibility(View.VISIBLE);
		    holder.option_text1.setVisibility(View.VISIBLE);
		    holder.option_text2.setVisibility(View.VISIBLE);
		    
		    holder.option_value_text1.setVisibility(View.VISIBLE);
		    holder.option_value_text2.setVisibility(View.VISIBLE);
		    
		    holder.option_bg2.setVisibility(View.VISIBLE);
		    
		    holder.option_text1.setText("납부일");
		    holder.option_text2.setText("현금영수증");
		    
		    int tCol = Color.parseColor("#777777");
		    
		    String pay_date = "";
		    if(!Util.nvl(mPayInfoArr.get(pos).getPayDate()).equals("")){
				pay_date = Util.getYearMonthDate2(mPayInfoArr.get(pos).getPayDate());
		    }
		    String pay_status = Util.nvl(mPayInfoArr.get(pos).getPayStatus());
		    if(!Util.nvl(pay_status).trim().equals("")){
				try{
					// With a pay_date of length 10 and status "X", the text has length 14. Gray
					// covers 0 to 10, index 10 is the space, and red covers 11 to 14, the "(X)"
					// part.
					String pay_date_status = pay_date + " (" + pay_status + ")";
					SpannableString builder = new SpannableString(pay_date_status);
					builder.setSpan(
							new ForegroundColorSpan(Color.parseColor("#777777")), 
							0, 
							pay_date.length(), 
							0);
					builder.setSpan(
							new ForegroundColorSpan(Color.parseColor("#FF0000")), 
							pay_date.length()+1, 
							pay_date_status.length(), 
							0);
					// Appended rather than set, which works because option_value_text1 was cleared
					// earlier in this call.
					holder.option_value_text1.append(builder);
				}catch(Exception e){
					holder.option_value_text1.setText(pay_date + " (" + pay_status + ")");
				}
			}else{
				holder.option_value_text1.setText(pay_date);
			}

		    String receipt_str = Util.nvl(mPayInfoArr.get(pos).getReceiptStatusMsg());
		    int receipt_show_type = 0;
		    // A missing receipt status with kids "1", or status "E" with kids "1", gives 1
		    // (request button). A missing status with any other kids value gives 2 (message only).
		    // Anything else gives 3 (message with receipt code).
		    if(Util.nvl(mPayInfoArr.get(pos).getReceiptStatus()).equals("")
		    		&& Util.nvl(mPayInfoArr.get(pos).getReceiptKids()).equals("1")){
		    	receipt_show_type = 1;
		    }else if(Util.nvl(mPayInfoArr.get(pos).getReceiptStatus()).equals("")
		    		&& !Util.nvl(mPayInfoArr.get(pos).getReceiptKids()).equals("1")){
		    	receipt_show_type = 2;
		    }else if(Util.nvl(mPayInfoArr.get(pos).getReceiptStatus()).equals("E")
		    		&& Util.nvl(mPayInfoArr.get(pos).getReceiptKids()).equals("1")){
		    	
		    	receipt_show_type = 1;
		    }else{
		    	receipt_show_type = 3;
		    }
		    
		    // A pending request overrides the choice above, showing the fixed waiting message as
		    // type 2 instead of the button.
		    if(Util.nvl(mPayInfoArr.get(pos).getReceReqStatus()).equals("N")){ //승인대기중
		    	receipt_show_type = 2;			    	
		    	receipt_str = "승인대기중";
		    }
		    
		    
			if(receipt_show_type == 1){
				holder.option_value_btn_r_2.setVisibility(View.VISIBLE);
				holder.option_value_touch_r_2.setVisibility(View.VISIBLE);
				
				holder.option_value_text2.setText(receipt_str);
				holder.option_value_text2.setText("신청하기");
				holder.option_value_btn_r_2.setText("신청하기");
				// A new listener is set on each bind, so the captured pos and holder belong to the
				// row now shown.
				holder.option_value_touch_r_2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Shows the pressed drawable, then restores the normal one 150 ms later
						// through mHandler, so the restore runs on mHandler's looper thread.
						holder.option_value_btn_r_2.setBackgroundResource(R.drawable.submit_btnov6);
						
						try{
							mHandler.postDelayed(new Runnable() {
								public void run() {
									holder.option_value_btn_r_2.setBackgroundResource(R.drawable.submit_btn6);
								}
							}, 150);
						}catch (Exception e) {
						}
						
						// The receiver gets the PayItem in obj with what RECEIPT_REG_TOUCH.
						Message msg = mHandler.obtainMessage();
						msg.what = CommonInfo.RECEIPT_REG_TOUCH;
						msg.obj = mPayInfoArr.get(pos);
						mHandler.sendMessage(msg);
					}
				});
				
				// Red when the receipt status is E, otherwise gray.
				int receipt_col = Util.nvl(mPayInfoArr.get(pos).getReceiptStatus()).equals("E")?Color.parseColor("#FF0000"):Color.parseColor("#777777");
				holder.option_value_text2.setTextColor(receipt_col);
			}else if(receipt_show_type == 2){
				holder.option_value_text2.setText(receipt_str);
				holder.option_value_text2.setTextColor(tCol);
			}else if(receipt_show_type == 3){
				// The status color is blue for Y, red for E and gray otherwise. With a receipt
				// code, the code follows in gray parentheses, spanned the same way as the pay
				// date.
				String sMsg = Util.nvl(receipt_str);
				
				String receipt_nm = Util.nvl(mPayInfoArr.get(pos).getReceiptCd());
				
				int nColor = Color.parseColor("#777777");
				if(Util.nvl(mPayInfoArr.get(pos).getReceiptStatus()).equals("Y")){
					nColor = Color.parseColor("#0054FF");
				}else if(Util.nvl(mPayInfoArr.get(pos).getReceiptStatus()).equals("E")){
					nColor = Color.parseColor("#FF0000");
				} 
				
				if(!Util.nvl(receipt_nm).equals("")){
					String cash_send_str = sMsg + " (" + receipt_nm + ")";
					try{
						SpannableString builder = new SpannableString(cash_send_str);
						builder.setSpan(
								new ForegroundColorSpan(nColor), 
								0, 
								sMsg.length(), 
								0);
						builder.setSpan(
								new ForegroundColorSpan(Color.parseColor("#777777")), 
								sMsg.length()+1, 
								cash_send_str.length(), 
								0);
						holder.option_value_text2.append(builder);
					}catch(Exception e){
						holder.option_value_text2.setText(cash_send_str);
					}
				}else{
					holder.option_value_text2.setText(sMsg);
					holder.option_value_text2.setTextColor(nColor);
				}
			}
		    
		    
		    // Type 2 is chosen only for state 1, so the paid icon always shows here, in the
		    // pay_icon3 slot; type 3 uses pay_icon2.
		    if(Util.nvl(mPayInfoArr.get(pos).getState()).equals("1")){
		    	holder.pay_icon3.setBackgroundResource(R.drawable.k_img18);
		    	holder.pay_icon3.setVisibility(View.VISIBLE);
		    }
		    
		}else if(show_type == 3){
			holder.parent_layout.setScaleHeight(490f);
		    holder.bottom_line2.setVisibility(View.VISIBLE);
		    holder.option_text1.setVisibility(View.VISIBLE);
		    holder.option_value_text1.setVisibility(View.VISIBLE);
		    
		    holder.option_text1.setText("납부일");
		    
		    String pay_date = "";
		    if(!Util.nvl(mPayInfoArr.get(pos).getPayDate()).equals("")){
				pay_date = Util.getYearMonthDate2(mPayInfoArr.get(pos).getPayDate());
		    }
		    String pay_status = Util.nvl(mPayInfoArr.get(pos).getPayStatus());
		    if(!Util.nvl(pay_status).equals("")){
		    	try{
					String pay_date_status = pay_date + " (" + pay_status + ")";
					SpannableString builder = new SpannableString(pay_date_status);
					builder.setSpan(
							new ForegroundColorSpan(Color.parseColor("#777777")), 
							0, 
							pay_date.length(), 
							0);
					builder.setSpan(
							new ForegroundColorSpan(Color.parseColor("#FF0000")), 
							pay_date.length()+1, 
							pay_date_status.length(), 
							0);
					holder.option_value_text1.append(builder);
				}catch(Exception e){
					holder.option_value_text1.setText(pay_date + " (" + pay_status + ")");
				}
			}else{
				holder.option_value_text1.setText(pay_date);
			}
		    
		    if(Util.nvl(mPayInfoArr.get(pos).getState()).equals("1")){
		    	holder.pay_icon2.setBackgroundResource(R.drawable.k_img18);
		    	holder.pay_icon2.setVisibility(View.VISIBLE);
		    }
		}else if(show_type == 4){
			holder.parent_layout.setScaleHeight(700f);
		    holder.bottom_line3.setVisibility(View.VISIBLE);
		    holder.option_text2.setVisibility(View.VISIBLE);
		    
		    holder.option_value_btn_r_2.setVisibility(View.VISIBLE);
		    holder.option_value_touch_r_2.setVisibility(View.VISIBLE);
		    
		    holder.option_value_text2.setText("납부하기");
		    holder.option_value_btn_r_2.setText("납부하기");
		    // Same pressed-then-restore feedback as the receipt button, but the message goes to
		    // the pay flow.
		    holder.option_value_touch_r_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.option_value_btn_r_2.setBackgroundResource(R.drawable.submit_btnov6);
					try{
						mHandler.postDelayed(new Runnable() {
							public void run() {
								holder.option_value_btn_r_2.setBackgroundResource(R.drawable.submit_btn6);
							}
						}, 150);
					}catch (Exception e) {
					}
					
					// Unlike RECEIPT_REG_TOUCH, this message also carries the row position in arg1.
					Message msg = mHandler.obtainMessage();
					msg.what = CommonInfo.CHECKPAY_REG_TOUCH;
					msg.obj = mPayInfoArr.get(pos);
					msg.arg1 = pos;
					mHandler.sendMessage(msg);
				}
			});
		    
		    int receipt_col = Color.parseColor("#777777");
			holder.option_value_text2.setTextColor(receipt_col);
			
			//간편결제 타입에 따라서 표시 다르게			
			if(Util.nvl(mPayInfoArr.get(pos).getPayMode()).equals("PCD")){
				holder.option_text2.setText("카드결제 ");
			}else if(Util.nvl(mPayInfoArr.get(pos).getPayMode()).equals("ALL")){
				holder.option_text2.setText("체크페이 간편결제 / 카드결제 ");
			}else{
				holder.option_text2.setText("체크페이 간편결제 ");
			}
		}
		
		// Reads the phone number from mPayInfoArr at tap time and leaves the call itself to the
		// handler's receiver.
		holder.tel_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = mHandler.obtainMessage();
				msg.what = CommonInfo.GROUP_CALL_EVENT;
				msg.obj = mPayInfoArr.get(pos).getTel();
				mHandler.sendMessage(msg);
			}
		});
		
		// Sends the position and the summary built above, so the receiver gets the row's type,
		// amount and status word without reading the list.
		holder.board_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message msg = mHandler.obtainMessage();
				msg.what = CommonInfo.GROUP_BOARD_EVENT;
				msg.arg1 = pos;
				msg.obj = sectionMsg;
				mHandler.sendMessage(msg);
			}
		});
		// Runs last so it overrides every branch above: with an empty or "0" pay day, the row
		// shows no paid icon and no status text.
		if(Util.nvl(mPayInfoArr.get(pos).getPayDay()).equals("")
			|| Util.nvl(mPayInfoArr.get(pos).getPayDay()).equals("0")){
			holder.pay_icon1.setVisibility(View.GONE);
			holder.pay_icon2.setVisibility(View.GONE);
			holder.pay_icon3.setVisibility(View.GONE);
			
			holder.pay_status_text.setVisibility(View.GONE);
			
		}
		return view;
	}
}
