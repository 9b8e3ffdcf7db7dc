package com.galrevan.exmanuser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.adapter.TelListAdapter;
import com.galrevan.exmanuser.item.AlbumItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.PushListItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.exmanuser.item.TelItem;
import com.galrevan.exmanuser.listener.OnApplySelectedListener;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;
import java.util.ArrayList;

public class RenewalSubActivity extends BaseActivity implements OnApplySelectedListener, ActivityCompat.OnRequestPermissionsResultCallback{
	private BottomSheetBehavior bottomSheetBehavior;
	private SlideSelectItem mSlideSelectItem = new SlideSelectItem();

	public ViewPager pager;
	
	/**
	 * Index i holds the code for pager position i, which setPagerCurrentItem relies on.
	 */
	public ArrayList<String> mPagerItemCodeArr = new ArrayList<String>();

	/**
	 * Push fields start as "" rather than null, so the equals checks on them do not need nvl.
	 */
	private String sPushSection = "";
	private String sPushGroupCd = "";
	private String sPushCustCd = "";
	private String sPushIdx1 = "";
	private String sPushIdx2="";
	private String sPushIdx3 = "";
	private String sPushGroupNm = "";
	private String sPushCustNm = "";

	/**
	 * Chooses between push fields and the selected child in the GPS and SOS branches.
	 */
	public boolean isPush = false;

	private AlertDialog mPhoneDialog;
	/**
	 * Opens the screen a push refers to, chosen by sPushSection. Sections ATT, HOM, AST, NAT, DMS
	 * to DMD and any unknown code return before the sub container is shown. Branches that fall
	 * through end by showing the sub container and locking the bottom sheet.
	 */
	private void pushListItemSelected(boolean isUseTab, PushListItem pi){
		if(Util.nvl(sPushSection).equals("ATT") || Util.nvl(sPushSection).equals("HOM") || Util.nvl(sPushSection).equals("AST")){
			return;
		}else if(Util.nvl(sPushSection).equals("NAT")){
			return;
		}else if(Util.nvl(sPushSection).equals("DMS") || Util.nvl(sPushSection).equals("DMA") || Util.nvl(sPushSection).equals("DMB") || Util.nvl(sPushSection).equals("DMC") || Util.nvl(sPushSection).equals("DMD")){
			return;
		}else if(Util.nvl(sPushSection).equals("ALB")){  //앨범
			AlbumItem ai = new AlbumItem();
			ai.setReplyAllow(pi.getReplyAllow());
			goAlbumDetailFragmentStateLoss(ai, sPushGroupCd, sPushCustCd,"","",sPushIdx1, sPushIdx2, isUseTab);
		}else if(Util.nvl(sPushSection).equals("PMT") || Util.nvl(sPushSection).equals("PUT") || Util.nvl(sPushSection).equals("PUS") || Util.nvl(sPushSection).equals("PCS")){
			goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "","",isUseTab);
		}else if(Util.nvl(sPushSection).equals("PMS")){ //알림장
			goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"","",sPushIdx1, "PMS", isUseTab,"","",pi.getReplyAllow());
		}else if(Util.nvl(sPushSection).equals("FNS") || Util.nvl(sPushSection).equals("ROP")){
			goMeasureFragmentStateLoss(null, sPushCustCd, isUseTab);
		}else if(Util.nvl(sPushSection).equals("BLT")){  //안심 등하교
			goBeltDetailFragment(sPushGroupCd, sPushCustCd, isUseTab);
		}else if(Util.nvl(sPushSection).equals("RPL")){  //답글
			// For RPL the section only says it is a reply, so sPushIdx3 picks the target. Here
			// sPushIdx2 carries the item index, where the direct sections use sPushIdx1.
			if(sPushIdx3.equals("alarm")){
				goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,sPushGroupNm,sPushCustNm,sPushIdx2, "NOT", isUseTab,"","",pi.getReplyAllow());
			}else if(sPushIdx3.equals("lunch")){  //식단표
				goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, sPushGroupNm,sPushCustNm,sPushIdx2, "LNC", isUseTab, "","",pi.getReplyAllow());
			}else if(sPushIdx3.equals("album")){  //앨범
				AlbumItem ai = new AlbumItem();
				ai.setReplyAllow(pi.getReplyAllow());
				// The two indexes are passed in the reverse order of the ALB branch above.
				goAlbumDetailFragmentStateLoss(ai, sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx2, sPushIdx1, isUseTab);
			}
			else if(sPushIdx3.equals("talk")){  //알림톡

				// If the push is for the child already selected, the talk list is reloaded in
				// place for the push date, and the early return skips the sub container. Any other
				// child opens a new activity for today's date.
				if (sPushCustCd.equals(mSlideSelectItem.getCustId()))
				{
					// Kept in a field so it outlives this call, since the talk request itself only
					// carries group, customer and date.
					talkBoardIdx = sPushIdx2;
					KIDSLOVE_S_TALK_LIST(sPushGroupCd, sPushCustCd, getDateFromDateTime(pi.getRegDate()));
					return;
				}
				else
					goRenewalSubActivity(setSlideSelectItem(sPushCustCd), "TALK", Util.getTodayDate());
			}
			else if(sPushIdx3.equals("notice")){  //유치원 공지사항
				goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, sPushGroupNm,sPushCustNm,sPushIdx1, "KNC", isUseTab,"","",pi.getReplyAllow());
			}else if(sPushIdx3.endsWith("qna")){  //질문
				goBoardDetailListFragmentStateLoss("",sPushIdx1,sPushGroupCd,"",sPushCustCd,"","",sPushSection, "","push","reply",isUseTab);
			}else if (sPushIdx3.equals("PRM") )
			{
				goNotiDetailFragment(sPushGroupCd, sPushCustCd, sPushGroupNm, sPushCustNm, sPushIdx2, "PRM");
			}
			else{
				goBoardDetailListFragmentStateLoss("",sPushIdx1,sPushGroupCd,"",sPushCustCd,"","",sPushSection, "","push","reply",isUseTab);
			}
		}else if(Util.nvl(sPushSection).equals("ACD")){  //일정
			goSchDetailFragmentStateLoss(null, sPushGroupCd, sPushCustCd, "","",sPushIdx1, isUseTab);
		}else if(Util.nvl(sPushSection).equals("NOT")){ //알림장
			goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"","",sPushIdx1, "NOT", isUseTab,"","",pi.getReplyAllow());
		}else if(Util.nvl(sPushSection).equals("LNC")){ //식단표
			goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "","",sPushIdx1, "LNC", isUseTab, "","",pi.getReplyAllow());
		}else if(Util.nvl(sPushSection).equals("KNC")){  //유치원 공지사항
			goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "","",sPushIdx1, "KNC", isUseTab,"","",pi.getReplyAllow());
		}else if(Util.nvl(sPushSection).equals("MSG")){  //홈뉴스
			goNotiDetailFragmentStateLoss(sPushGroupCd, sPushCustCd, "","",sPushIdx1, "MSG", isUseTab, "", "",pi.getReplyAllow());
		}else if(Util.nvl(sPushSection).equals("TALK")){  //알림톡
			if (sPushCustCd.equals(mSlideSelectItem.getCustId()))
			{
				talkBoardIdx = sPushIdx1;
				KIDSLOVE_S_TALK_LIST(sPushGroupCd, sPushCustCd, getDateFromDateTime(pi.getRegDate()));
				return;
			}
			else
				goRenewalSubActivity(setSlideSelectItem(sPushCustCd), "TALK", Util.getTodayDate());
		}else if(Util.nvl(sPushSection).equals("FMY")){
			goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"", "",isUseTab);
		}else if(Util.nvl(sPushSection).equals("FMU")){
			goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"", "",isUseTab);
		}else if(Util.nvl(sPushSection).equals("FMD")){
			goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"", "",isUseTab);
		}else if(Util.nvl(sPushSection).equals("FDY")){
			goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"", "",isUseTab);
		}else if(Util.nvl(sPushSection).equals("FDN")){
			goPayDetailFragmentStateLoss(sPushGroupCd, sPushCustCd,"", "",isUseTab);
		}else if(Util.nvl(sPushSection).equals("ARS")){
			goARSWebViewFragmentStateLoss(sPushGroupCd, sPushCustCd,isUseTab);
		}else if(Util.nvl(sPushSection).equals("FDM")){
			goFoodMenuFragment(sPushGroupCd, sPushCustCd, sPushIdx3, isUseTab);
		}else if(Util.nvl(sPushSection).equals("CDR")){
			goDailyDetailFragment(sPushGroupCd, sPushCustCd, sPushIdx3, isUseTab);
		}else if(Util.nvl(sPushSection).equals("ANS")){
			CustInfoItem ci = new CustInfoItem();
			ci.setGroupCd(mSlideSelectItem.getGroupCd());
			ci.setCustId(mSlideSelectItem.getCustId());
			ci.setCustNm(mSlideSelectItem.getCustNm());
			ci.setPartNm(mSlideSelectItem.getPartNm());
			ci.setEtc1(mSlideSelectItem.getEtc1());
			ci.setEtc2(mSlideSelectItem.getEtc2());

			goAnalysisListFragment(ci, sPushIdx1);
		}else if(Util.nvl(sPushSection).equals("GPS")){
			setSubMainVisible();
			// isPush picks the push fields over the selected child. In the push path sPushIdx1
			// fills the slot that takes the child name otherwise.
			if(isPush){
				setGpsReceiveStatus(sPushIdx2);  //GPS 수신 상태 설정
				goChildLocationNMapActivity(sPushGroupCd, sPushCustCd, sPushIdx1);
			}else{
				setGpsReceiveStatus(mSlideSelectItem.getCustLocationYn());
				goChildLocationNMapActivity(mSlideSelectItem.getGroupCd(),mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm());
			}
		}else if(Util.nvl(sPushSection).equals("SOS")){
			setSubMainVisible();
			if(isPush){
				goChildLocationNMapActivity(sPushGroupCd, sPushCustCd, sPushIdx1);
			}else{
				goChildLocationNMapActivity(mSlideSelectItem.getGroupCd(),mSlideSelectItem.getCustId(), mSlideSelectItem.getCustNm());
			}
		}else{
			return;
		}
		setSubContainerVisible();
		bottomSheetBehavior.setDraggable(false);
	}

	/**
	 * The first matching code wins. An unknown code falls back to position 0.
	 */
	public void setPagerCurrentItem(String code){
		int itemPosition = 0;
		for(int i=0; i<mPagerItemCodeArr.size(); i++){
			if(mPagerItemCodeArr.get(i).equals(code)){
				itemPosition = i;
				break;
			}
		}

		pager.setCurrentItem(itemPosition);
	}

	public void showTelDialog(){
		ArrayList<TelItem> arrTelItem = new ArrayList<>();

		TelItem ti = new TelItem();
		ti.setGroupCd(mSlideSelectItem.getGroupCd());
		ti.setGroupNm(mSlideSelectItem.getGroupNm());

		// An empty number still shows one row, with a notice text and the tel flag set to false.
		if(mSlideSelectItem.getTel().equals("")){
			ti.setTel(false);
			ti.setTelNum("등록된 전화번호가 없습니다.");
		}else{
			ti.setTel(true);
			ti.setTelNum(mSlideSelectItem.getTel());
		}
		arrTelItem.add(ti);

		View rl = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_title_layout, null);
		TextView title_text = (TextView)rl.findViewById(R.id.title_text);
		View close_text = rl.findViewById(R.id.close_text);

		title_text.setText("전화");
		close_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses whatever dialog mPhoneDialog holds at click time. Each call to
				// showTelDialog replaces it.
				mPhoneDialog.dismiss();
			}
		});

		TelListAdapter adapter = new TelListAdapter(getApplicationContext(), arrTelItem, mHandler);
		ListView listView = new ListView(getApplicationContext());
		listView.setAdapter(adapter);
		mPhoneDialog = new AlertDialog.Builder(this).setCustomTitle(rl).setView(listView).create();
		mPhoneDialog.show();

		try
		{
			// Some platform versions have no such divider. Then the lookup gives 0, findViewById
			// gives null, and the exception is swallowed so the dialog still shows.
			int dividerId = mPhoneDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
			mPhoneDialog.findViewById(dividerId).setBackgroundColor(Color.parseColor("#279BD8"));
		}
		catch (Exception e){ }
	}

	public void showTelDialog(String groupCd, String groupNm, String tel){
		ArrayList<TelItem> arrTelItem = new ArrayList<>();
		TelItem ti = new TelItem();
		ti.setGroupCd(groupCd);
		ti.setGroupNm(groupNm);

		if(tel.equals("")){
			ti.setTel(false);
			ti.setTelNum("등록된 전화번호가 없습니다.");
		}else{
			ti.setTel(true);
			ti.setTelNum(tel);
		}
		arrTelItem.add(ti);

		View rl = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_title_layout, null);
		TextView title_text = (TextView)rl.findViewById(R.id.title_text);
		View close_text = rl.findViewById(R.id.close_text);

		title_text.setText("전화");
		close_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhoneDialog.dismiss();
			}
		});

		TelListAdapter adapter = new TelListAdapter(getApplicationContext(), arrTelItem, mHandler);
		ListView listView = new ListView(getApplicationContext());
		listView.setAdapter(adapter);
		mPhoneDialog = new AlertDialog.Builder(this).setCustomTitle(rl).setView(listView).create();
		mPhoneDialog.show();

		try
		{
			int dividerId = mPhoneDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
			mPhoneDialog.findViewById(dividerId).setBackgroundColor(Color.parseColor("#279BD8"));
		}
		catch (Exception e){ }
	}

	private void KIDSLOVE_S_PUSH_LIST(String sGroupCd, String sCustId, String sConfirm){
		// The progress indicator is shown before the request. The talk list and bus state requests
		// below do not show it.
		progressShow();
		// The phone number is loaded lazily from preferences the first time it is still empty. It
		// stays "" if nothing was saved.
		if(StaticObj.PHONE_NUMBER.equals("")){
			SharedPreferences shared_phone = getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, MODE_PRIVATE);
			StaticObj.PHONE_NUMBER = shared_phone.getString("phone_number", "");
		}

		// The parameter list is positional: group, customer, phone, confirm flag, "C", and "".
		// Adding or reordering entries changes what the procedure receives.
		ArrayList<String> arrString = new ArrayList<String>();
		arrString.add(sGroupCd);
		arrString.add(sCustId);
		arrString.add(StaticObj.PHONE_NUMBER);
		arrString.add(sConfirm);
		arrString.add("C");
		arrString.add("");

		Log.e("yun_log","get sGroupCd = " + sGroupCd);
		Log.e("yun_log","get sCustId = " + sCustId);
		Log.e("yun_log","get phone = " + StaticObj.PHONE_NUMBER);

		ParamData pd = new ParamData();
		pd.setSP("dbo.KIDSLOVE_S_PUSH_LIST");
		pd.setReturnFlag(9063);
		pd.setReturnType(900);
		pd.setParamArr(arrString);
		pd.setFieldCount(11);
		pd.setOutputCount(0);
		new HttpClientRequest_RX(mHandler,getApplicationContext(),pd);
	}

	//알림톡
	String talkBoardIdx = "";
	private void KIDSLOVE_S_TALK_LIST(String sGroupCd, String sCustId, String sSelectDate){
		ArrayList<String> arrString = new ArrayList<String>();
		arrString.add(sGroupCd);
		arrString.add(sCustId);
		// The selected date fills both date positions of the procedure.
		arrString.add(sSelectDate);
		arrString.add(sSelectDate);
		arrString.add("1");

		ParamData pd = new ParamData();
		pd.setSP("dbo.KIDSLOVE_S_TALK_LIST_V8");
		pd.setReturnFlag(8064);
		pd.setReturnType(900);
		pd.setOutputCount(7);
		pd.setParamArr(arrString);
		pd.setFieldCount(12);
		new HttpClientRequest_RX(mHandler,getApplicationContext(),pd);
	}

	private void KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO(String sGroupCd, String sCustId){
		progressShow();
		ArrayList<String> arrString = new ArrayList<>();
		arrString.add(sGroupCd);
		arrString.add(sCustId);
		arrString.add("");


		ParamData pd = new ParamData();
		pd.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO_V4");
		pd.setReturnFlag(8102);
		pd.setReturnType(900);
		pd.setParamArr(arrString);
		pd.setFieldCount(10);
		pd.setOutputCount(0);
		new HttpClientRequest_RX(mHandler,getApplicationContext(),pd);
	}

	private void KIDSLOVE_S_RENEWAL_BUS_STATE_INFO(String sGroupCd, String sCustId){
		ArrayList<String> arrString = new ArrayList<>();
		arrString.add(sGroupCd);
		arrString.add(sCustId);
		// Sends the current time with the request, so repeated calls query different moments.
		arrString.add(Util.getCurrentTime());


		ParamData pd = new ParamData();
		pd.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_STATE_INFO_V2");
		pd.setReturnFlag(8211);
		pd.setReturnType(900);
		pd.setParamArr(arrString);
		pd.setFieldCount(9);
		pd.setOutputCount(0);
		new HttpClientRequest_RX(mHandler,getApplicationContext(),pd);
	}

	private String rValue;
	@SuppressLint("NewApi")
	private void setAbsentReason(){
		// Date and time are taken when the dialog opens, not when the absence is confirmed.
		final String sToday = Util.dtCurrent("yyyy-MM-dd");
		// Spaces are removed, then the first five characters are kept, e.g. "09:05".
		final String sTime = Util.dtCurrent("HH:mm").replace(" ", "").substring(0, 5);

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
		builder.setTitle("결석사유");
		builder.setMessage("내용을 입력하세요.");
		final EditText et = new EditText(getApplicationContext());
		et.setTextColor(Color.parseColor("#000000"));
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Forces the keyboard open for the reason field. Both buttons toggle it back before the
		// dialog closes.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
		builder.setView(et);
		builder.setPositiveButton("결석처리", null);
		builder.setNegativeButton(android.R.string.cancel, null);
		final android.app.AlertDialog dialog = builder.create();
		dialog.show();
		// The buttons exist only after show(). The positive button is rebuilt here so an empty
		// reason leaves the dialog open, as a builder listener would close it on any click.
		Button positive_btn = (((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE));
		positive_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kept in a field so the typed reason outlives the click handler.
				rValue = et.getText().toString();
				if(rValue.equals("")){
					Toast.makeText(getApplicationContext(), "결석사유를 입력해주세요.", Toast.LENGTH_SHORT).show();
				}else{
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);
					dialog.dismiss();
					// Status "2" is sent with the date and time captured when the dialog opened.
					KIDSLOVE_U_ATTEND_CHECK(mSlideSelectItem.getGroupCd(), sToday, sTime, mSlideSelectItem.getCustId(), "2", "0");
				}
			}
		});

		Button negative_btn = (((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_NEGATIVE));
		negative_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY,0);

				Toast.makeText(getApplicationContext(), "취소 되었습니다.", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});

		// Outside taps no longer close the dialog, so it closes through its buttons or the back
		// key.
		dialog.setCanceledOnTouchOutside(false);
	}
}
