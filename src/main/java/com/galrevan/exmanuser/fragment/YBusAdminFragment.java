/*
 * Shows the bus schedule rows for one selected car (StaticObj.mSelectCarIdx) of a customer in a
 * group, for the date the view was created. Each resume starts a chain of server requests made
 * through HttpClientRequest_RX. Every reply comes back to mHandler, keyed by the return flag set
 * on its ParamData: schedule info, then customer schedule, then router info when nLbsCount is
 * nonzero, then state info. The state info reply filters, orders and shows mScheduleData. Row taps
 * from YBusAdminAdapter come back through the same handler and open the detail route or map screen
 * in the activity. Failed requests are resent after one second until the retry limit, then a
 * yes/no dialog appears.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.YBusAdminActivity;
import com.galrevan.exmanuser.adapter.YBusAdminAdapter;
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.exmanuser.item.BusSchduleItem;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusLbsRouterItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.exmanuser.item.RenewalBusScheduleItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class YBusAdminFragment extends Fragment
{
	private YBusAdminActivity mBusAct;						// 상위 화면
	private TextView mBusActTxt ;	// 위험관제 등록 차량 알림
	private View	mRoot;
	private View    back_view, switch_size_view;
	private ScalableLayout corpFooterView;
	private TextView car_name, title_text;
	private ListView listview;
	private YBusAdminAdapter mAdapter;

	/**
	 * Width and height of switch_size_view, taken once after the first layout and passed on to the
	 * detail and map screens; both stay 0 if a tap comes before that layout.
	 */
	private int switchWidth = 0, switchHeight = 0;
	public boolean monthPagerShow = false;//true - 열려있음, false - 닫혀있음
	private int nListHeight = 0;
	private float fAniUpdateValue = 0.0f;
	private boolean calPopTouch = false;
	private final int GO_DATEPICKER_POP = 100;
	/**
	 * At most one progress dialog is tracked here, because progressShow closes the previous one
	 * before it opens another.
	 */
	private MyProgressDialog mProgressDialog;
	//2-1. server
	private ArrayList <String> mCalDateArr = new ArrayList<String>();
	private int nOriListHeight = 0;	//최초 리스트 사이즈 저장
	/**
	 * Number of rows in the latest schedule info reply; zero sends the chain straight to the
	 * router or state query.
	 */
	private int nSchCount = 0;

	//2-4. schedule
	private ArrayList<RenewalBusScheduleItem> mScheduleData = new ArrayList<RenewalBusScheduleItem>();
	/**
	 * Scratch list used only while the state info reply is filtered for the selected car; it is
	 * emptied again before that case ends.
	 */
	private ArrayList<RenewalBusScheduleItem> mScheduleDataTemp = new ArrayList<RenewalBusScheduleItem>();

	//3. supervisor
	private ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<RenewalBusLocationItem>();
	/**
	 * Copy of mLocationArr that keeps only locations of type "C"; this filtered list is what gets
	 * passed back to the other screens.
	 */
	private ArrayList<RenewalBusLocationItem> mLocationTempArr = new ArrayList<RenewalBusLocationItem>();

	//4. bus switch
	private ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<RenewalBusCarItem>();
	private ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<BusLocationSortItem>();

	//2-2. 노선 Idx 보관함
	private ArrayList<BusSchduleItem> mBusSchduleArr = new ArrayList<BusSchduleItem>();

	// LBS_ROUTER테이블 데이터
    private ArrayList<RenewalBusLbsRouterItem> mRouterData = new ArrayList<RenewalBusLbsRouterItem>();
    /**
     * Row tapped while no router data was cached; the router info reply reads it in manual mode to
     * build the map call.
     */
    private RenewalBusScheduleItem rItemtemp = new RenewalBusScheduleItem();
	/**
	 * Refilled by each setSchedule call with one entry per running schedule, so it only reflects
	 * the latest schedule reply.
	 */
	private ArrayList <String> tempCarNm = new ArrayList<String>();
	/**
	 * Today's date as "yyyy-MM-dd", set in onCreateView and sent with every schedule info request
	 * and map call.
	 */
	private String sSelectedDate = "";
	private String sGroupCd = "",sGroupNm = "", sCustId = "", sCustNm = "";
	/**
	 * Starts as "A" and is replaced by the device type of the last tapped row with a schedule; the
	 * back button passes it on.
	 */
	private String sDeviceType = "A";

	// LBS_ROUTER테이블 관련
	private String sAdminNm = "", sPhoneNo = "";
	/**
	 * Name and number of the car whose idx equals StaticObj.mSelectCarIdx; both stay empty when no
	 * car in mCarArr matches.
	 */
	private String sCarName = "", sCarNum = "";
	/**
	 * Read from output value 3 of the schedule info reply; nonzero routes the chain through the
	 * router info query.
	 */
	private int nLbsCount	= 0;
	/**
	 * Read from output value 4 of the schedule info reply, with 1 as the fallback when it is
	 * missing or not a number.
	 */
	private int nLbsViewOption = 1;

	// LBS_ROUTER 정보를 직접 조회한 후 지도 화면으로 이동하는 경우
	private boolean ManualMode = false;

	public YBusAdminFragment()
	{
		// A retained instance keeps its fields, including the cached lists and counters, when the
		// activity is recreated.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments bundle must be present and carry the three lists, since mLocationArr is
		// copied at once and mCarArr is scanned in onCreateView.
		Bundle b = getArguments();
		sGroupCd = b.getString("groupCd");
		sGroupNm = b.getString("groupNm");
		sCustId = b.getString("custId");
		sCustNm = b.getString("custNm");
		mLocationArr = b.getParcelableArrayList("locationArr");
		mCarArr = b.getParcelableArrayList("carArr");
		mLocationSortArr = b.getParcelableArrayList("locationSortArr");

		mLocationTempArr.clear();
		mLocationTempArr.addAll(mLocationArr);
		// Removing an item shifts the next one into slot k, so k is stepped back to check that
		// slot again; types [C, B, B, C] end as [C, C].
		for (int k = 0; k < mLocationTempArr.size(); k++)
		{
			if (!mLocationTempArr.get(k).getsLocationType().equals("C"))
			{
				mLocationTempArr.remove(k);
				k--;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// mBusAct is null when the fragment has no activity, so every use of it below is guarded.
		mBusAct = (YBusAdminActivity) getActivity();
		mRoot = inflater.inflate(R.layout.ybus_admin_fragment, container, false);

		back_view = mRoot.findViewById(R.id.back_view);
		car_name = (TextView) mRoot.findViewById(R.id.car_name);
		title_text = (TextView) mRoot.findViewById(R.id.title_text);
		switch_size_view = mRoot.findViewById(R.id.switch_size_view);
		listview = (ListView)mRoot.findViewById(R.id.listview);

		if(mBusAct != null)
		{
			// The notice line in the activity starts empty and hidden each time the view is built;
			// only setPopText makes it visible again.
			mBusActTxt = (TextView) mBusAct.findViewById(R.id.in_setting_no_txt);
			mBusActTxt.setText("");
			mBusActTxt.setVisibility(View.GONE);
		}

		// The loop does not stop at a match, so if two cars share the selected idx the last one
		// supplies the name and number.
		for(int i = 0; i< mCarArr.size(); i++){
			if(mCarArr.get(i).getsIdx().equals(StaticObj.mSelectCarIdx)){
				sCarName = mCarArr.get(i).getsCarName();
				sCarNum = mCarArr.get(i).getsCarNum();

			}
		}

		// With name "Bus 1" and number "12A" the label reads "Bus 1 (12A)"; without a number it is
		// just the name.
		String strStuName = sCarName;
		if(!Util.nvl(sCarNum).equals("")){
			strStuName = strStuName + " (" + sCarNum + ")";
		}

		try {
			SpannableString spannableString = new SpannableString(strStuName);
			// The whole label is coloured and appended after any text the layout already holds; if
			// building the span fails, plain text replaces it.
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#09ABE0")),0, strStuName.length(), 0);

			car_name.append(spannableString);
		}catch (Exception e){
			car_name.setText(strStuName);
		}

		// The listener removes itself on the first layout pass, so the size is recorded once per
		// view.
		switch_size_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				switch_size_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				switchWidth = switch_size_view.getWidth();
				switchHeight = switch_size_view.getHeight();
			}
		});

		Calendar mCal = Calendar.getInstance();
		sSelectedDate = new SimpleDateFormat("yyyy-MM-dd").format(mCal.getTime());

		setOnClickEvent();

		return mRoot;
	}

	private void setAdapter()
	{
		// The first call binds the adapter to mScheduleData and mHandler, so row taps reach the
		// handler as BUS_ADMIN_EXIST_SCH_TOUCH or BUS_ADMIN_NONE_SCH_TOUCH. Later calls reuse it
		// and only refresh the data.
		if(mAdapter == null)
		{
			mAdapter = new YBusAdminAdapter(getActivity(), mScheduleData, mHandler);
			listview.setAdapter(mAdapter);
		}
		else
		{
			mAdapter.setData(mScheduleData);
			mAdapter.notifyDataSetChanged();
		}

	}

	private void setOnClickEvent()
	{
		// Going back hands the filtered location list, the car list and the last device type to
		// the car admin screen.
		back_view.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if(mBusAct != null){
					mBusAct.goYBusCarAdminFragment(sGroupCd,sGroupNm, sCustId,sCustNm,sDeviceType,mLocationTempArr,mCarArr,mLocationSortArr);
				}
			}
		});
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Dropping the adapter makes the next setAdapter build a new one for the list view of the
		// next created view.
		if(mAdapter != null)
		{
			mAdapter = null;
		}
		try
		{
			// Runs any layout listeners still pending on the old view; any exception from a
			// torn-down view is ignored.
			switch_size_view.getViewTreeObserver().dispatchOnGlobalLayout();
		}
		catch(Exception e) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, so the list is rebuilt from the server each time the screen
		// returns to the front.
		KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(sGroupCd, sCustId,sSelectedDate);
	}

	/**
	 * Turns schedule rows into items and appends them to mScheduleData, which the schedule info
	 * case has already cleared. "cust_schedeule_cnt" is the key as the row carries it. Rows with
	 * mode "F" are left out of the list, but a running one is still recorded in tempCarNm.
	 */
	private void setSchedule(ArrayList<HashMap<String, String>> dRowSet) {
		tempCarNm.clear();

		for(int i=0;i< dRowSet.size();i++){
			RenewalBusScheduleItem item = new RenewalBusScheduleItem();
			item.setIdx( dRowSet.get(i).get("idx") );
			item.setCust_schedule_cnt( dRowSet.get(i).get("cust_schedeule_cnt") );
			item.setMode( dRowSet.get(i).get("mode") ) ;
			item.setState( dRowSet.get(i).get("state") ) ;
			item.setState_idx( dRowSet.get(i).get("state_idx") ) ;
			item.setD_week( dRowSet.get(i).get("d_week") ) ;
			item.setD_time( dRowSet.get(i).get("d_time") ) ;
			item.setSch_idx( dRowSet.get(i).get("sch_idx") ) ;
			item.setR_ref( dRowSet.get(i).get("r_ref") ) ;
			item.setRoute_name( dRowSet.get(i).get("route_name") ) ;
			item.setC_ref( dRowSet.get(i).get("c_ref") ) ;
			item.setCar_name( dRowSet.get(i).get("car_name") ) ;
			item.setCar_num( dRowSet.get(i).get("car_num") ) ;
			item.setDate( dRowSet.get(i).get("d_date") ) ;

			// Records running schedules as "carName&schIdx". The KIDSLOVE_BUS_S_SCH_CUST handler
			// splits on "&" to find the car name for a schedule.
			if(item.getState().equals("S")){
				tempCarNm.add(item.getCar_name() + "&" + item.getSch_idx());
			}

			if(!item.getMode().equals("F"))
			{
				mScheduleData.add(item);
			}

		}

		// check bus schedule
		KIDSLOVE_BUS_S_SCH_CUST(sGroupCd, sCustId);
	}

	/**
	 * Builds a two-line notice: customer name and message 6_1 on the first line, car name and
	 * message 6_2 on the second. The notice is shown only when a customer schedule matches a
	 * running list row on both sch_idx and r_ref.
	 */
	private void setPopText(ArrayList<BusSchduleItem> sBus, String carname)
	{
		String sTitle = sCustNm + " " + getActivity().getResources().getString(R.string.yBus_in_setting_msg_6_1).toString()
				+ "\n" + carname + getActivity().getResources().getString(R.string.yBus_in_setting_msg_6_2).toString();

		int i , j;

		// Offset where the car name starts. With a first line "AB text\n" of 8 characters and a
		// car name of 3, white covers 8 to 11 and yellow covers 16 to 20.
		int nMsg1Size = (sCustNm + " " + getActivity().getResources().getString(R.string.yBus_in_setting_msg_6_1).toString() + "\n").length();

		// 등록된 노선 중 운행중인 노선이 있으면 문구 표시
		for(i = 0 ; i < sBus.size(); i++) {
			for(j = 0; j < mScheduleData.size(); j++) {
				if(sBus.get(i).getsSref().equals(mScheduleData.get(j).getSch_idx()) && sBus.get(i).getsRref().equals(mScheduleData.get(j).getR_ref())){
					if(mScheduleData.get(j).getState().equals("S")) {
						// 위험관제등록 차량이 현재 운행중임
						mBusActTxt.setText("");
						try {
							SpannableString text = new SpannableString(sTitle);
							// If either span runs past the end of the text, setSpan throws and the
							// catch shows the plain text instead.
							text.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), nMsg1Size, nMsg1Size+carname.length(), 0);
							text.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe63b")), nMsg1Size+carname.length()+5, nMsg1Size+carname.length()+9, 0);
							mBusActTxt.append(text);
						}catch (Exception e) {
							mBusActTxt.setText(sTitle);
						}
						mBusActTxt.setVisibility(View.VISIBLE);

						// The break only ends the inner loop; each further matching customer
						// schedule clears and writes the same notice again.
						break;
					}
				}
			}
		}

	}

	// 가장 큰 state_idx (마지막 운행)
	private int getLastDrive(ArrayList<RenewalBusScheduleItem> mScheduleDataTemp)
	{
		// Returns the largest state_idx as a number, with blank values counted as 0; ["3", "",
		// "7"] gives 7. The list must hold at least one item, and the first value is parsed before
		// the try. A non-numeric value later in the list ends the scan with the largest value
		// found so far.
		int nChk = Integer.parseInt((!Util.nvl(mScheduleDataTemp.get(0).getState_idx()).equals("")) ? mScheduleDataTemp.get(0).getState_idx() : "0");
		try {
			for(int i = 0; i < mScheduleDataTemp.size(); i++){
				if(Integer.parseInt((!Util.nvl(mScheduleDataTemp.get(i).getState_idx()).equals("")) ? mScheduleDataTemp.get(i).getState_idx() : "0") > nChk){
					nChk = Integer.parseInt(mScheduleDataTemp.get(i).getState_idx());
				}
			}

		}catch (Exception e){
			e.printStackTrace();
		}

		return nChk;
	}


	/**
	 * First request of the chain and the only one that opens the progress dialog; the dialog stays
	 * up through the requests that follow. The request is sent by constructing
	 * HttpClientRequest_RX, and the object is not kept.
	 */
	private void KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO(String	  sGroupCd, String sCustId, String sSelectedDate)
	{
		progressShow();

		ArrayList<String> arrList = new ArrayList<String>();
		arrList.add(sGroupCd);
		arrList.add(sCustId);
		arrList.add(sSelectedDate);
		arrList.add("");

		ParamData param = new ParamData();
		param.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO_V7");
		// The return flag comes back as msg.what in mHandler, where
		// KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO handles this response.
		param.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO);
		param.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		param.setParamArr(arrList);
		param.setFieldCount(14);
		// Of the seven output values, the handler reads positions 0, 3 and 4.
		param.setOutputCount(7);

		HttpClientRequest_RX http = new HttpClientRequest_RX(mHandler, getActivity(), param);
	}

	/**
	 * Asks for the customer's registered bus schedules; the handler matches their s_ref against
	 * the sch_idx of list rows.
	 */
	private void KIDSLOVE_BUS_S_SCH_CUST(String sGroupCd, String sCustId) {
		ArrayList<String> lst =      new ArrayList<String>();
		lst.add( sGroupCd );
		lst.add( sCustId );
		ParamData	param = new ParamData();
		param.setSP("dbo.KIDSLOVE_BUS_S_SCH_CUST");
		// Handled as case KIDSLOVE_BUS_S_SCH_CUST in mHandler.
		param.setReturnFlag(CommonInfo.KIDSLOVE_BUS_S_SCH_CUST);
		param.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		param.setParamArr(lst);
		param.setFieldCount(7 );
		HttpClientRequest_RX http = new HttpClientRequest_RX(mHandler, getActivity(), param);

	}

	/**
	 * The router rows carry the car, device, member key and admin phone data that the map screen
	 * needs.
	 */
	private void KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO(String sGroupCd,String sCustId) {
		ArrayList<String> lst = new ArrayList<String>();
		lst.add(sGroupCd);
		lst.add(sCustId);
		lst.add("");

		ParamData param = new ParamData();
		param.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO_V4");
		// Handled as case KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO in mHandler.
		param.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO);
		param.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		param.setParamArr(lst);
		param.setFieldCount(10);
		param.setOutputCount(0);

		HttpClientRequest_RX http = new HttpClientRequest_RX(mHandler, getActivity(), param);
	}

	// LBS정보가 없는경우 차량 상태 조회
	private void KIDSLOVE_S_RENEWAL_BUS_STATE_INFO(String sGroupCd,String sCustId) {
		ArrayList<String> lst = new ArrayList<String>();
		lst.add(sGroupCd);
		lst.add(sCustId);
		// The current time goes along as the third parameter.
		lst.add(Util.getCurrentTime());

		ParamData param = new ParamData();
		param.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_STATE_INFO_V2");
		// Handled as case KIDSLOVE_S_RENEWAL_BUS_STATE_INFO in mHandler. The current time is sent
		// as the third parameter.
		param.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_STATE_INFO);
		param.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		param.setParamArr(lst);
		param.setFieldCount(9);
		param.setOutputCount(0);

		HttpClientRequest_RX http = new HttpClientRequest_RX(mHandler, getActivity(), param);
	}
	
	// 서버 접속 재시도 횟수
	private int mServerRetryCount = 0;
	// 알림 화면 표시 여부
	private boolean serverErrAlertShow = false;
	
	// 에러 팝업 처리
	// param	errMsg	: String 화면에 표시할 에러문구
	// param	paramData	: ParamData 서버 접속실패시 재접속 전문
	private void serverConnectError(final String errMsg, final ParamData paramData){
		// Below StaticObj.SERVER_RETRY_MAX_COUNT the same ParamData is resent silently after one
		// second. With a limit of 3, three resends happen before the dialog. serverErrAlertShow is
		// reset at once so that the next failure can start another retry.
		try{
			if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount)
			{
				mServerRetryCount++;
				serverErrAlertShow = false;
				mHandler.postDelayed(new Runnable() {
					public void run() {
						// Every success case sets mServerRetryCount to 0, so a reply that arrives
						// during the one-second wait cancels this resend.
						if (mServerRetryCount>0)
						{
							HttpClientRequest_RX http = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
						}
					}
				}, 1000);
			}else{
				// The count is reset before the dialog, so choosing yes starts a fresh round of
				// silent retries if the resend fails again.
				mServerRetryCount = 0;
				progressDismiss();

				new AlertDialog.Builder(getActivity())
						.setMessage(errMsg)
						.setPositiveButton("예", new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which)
							{
								serverErrAlertShow = false;
								// Choosing yes reopens the progress dialog, because
								// progressDismiss closed it before the dialog was shown.
								progressShow();
								StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
								HttpClientRequest_RX http = new HttpClientRequest_RX(mHandler, getActivity(), paramData);
							}
						})
						.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								serverErrAlertShow = false;
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override public void onCancel(DialogInterface dialog) {
								serverErrAlertShow = false;
							}
						})
						.show();
			}
		}catch(Exception e){
		}
	}
	
	// progressDialog 닫기
	private void progressDismiss(){
		try {
			if (mProgressDialog != null)
			{
				mProgressDialog.dismiss();
			}
		} catch(Exception e) {
			// close 오류시 현재 액티비티가 닫혔기 때문에 무시한다.
		}
	}
	
	// progressDialog 열기
	private void progressShow(){
		// Closes any earlier dialog first; a failure to open, for example with no activity, is
		// ignored and leaves no dialog.
		progressDismiss();
		try {
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
		} catch(Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	// Handler 선언
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(final Message msg) {
			// The handler runs on the main looper and can get replies after the screen is gone, so
			// it drops messages once the activity is missing or finishing.
			if(getActivity() == null || getActivity().isFinishing()) return;
			
			String sErrMsg = "";
			String carName = "";
			// One switch serves both adapter taps and server replies, and each reply's msg.what is
			// the return flag set on its request.
			switch (msg.what) {
				// 상세 노선 화면으로 이동
				case CommonInfo.BUS_ADMIN_EXIST_SCH_TOUCH:
					BusSchduleItem sItem = new BusSchduleItem();
					RenewalBusScheduleItem sData = (RenewalBusScheduleItem)msg.obj;
					int nChildPos = msg.arg1;
					// Looks for the customer schedule whose s_ref equals the tapped row's sch_idx;
					// the last match wins, and an empty BusSchduleItem goes on when none matches.
					if(mBusSchduleArr.size() != 0)
					{
						for(int i = 0; i < mBusSchduleArr.size(); i++)
						{
							if(mBusSchduleArr.get(i).getsSref().equals(sData.getSch_idx()))
							{
								sItem = mBusSchduleArr.get(i);
							}
						}
					}

					sDeviceType = sData.getDeviceType();
					Log.v("test", "onChildClick childPosition = " + nChildPos + "sch_idx = " + sData.getSch_idx() + "state_idx = " + sData.getState_idx() + ", mode = " + sData.getMode());
					Log.v("test", "onChildClick getDate = " + sData.getDate());

					if(mBusAct != null)
					{
						mBusAct.goYBusCommonDetailRouteFragment(sGroupCd, sCustId, sGroupNm, sCustNm, switchWidth, switchHeight, sDeviceType, mLocationTempArr, mCarArr, mLocationSortArr, sData, sItem);
					}
					break;
				// 지도 화면으로 이동
				case CommonInfo.BUS_ADMIN_NONE_SCH_TOUCH:
					RenewalBusScheduleItem rItem = (RenewalBusScheduleItem)msg.obj;
					RenewalBusLbsRouterItem rboItem = new RenewalBusLbsRouterItem();
					int nPos = msg.arg1;
					// Uses the first router row whose car ref equals the tapped row's c_ref; with
					// no match, a new empty router item is passed.
					if(mRouterData.size() != 0)
					{
						for(int i = 0; i< mRouterData.size(); i++ )
						{
							if(String.valueOf(mRouterData.get(i).getnCRef()).equals(rItem.getC_ref()))
							{
								rboItem = mRouterData.get(i);
								break;
							}
						}

						// Builds "|"-joined admin names and phones, skipping phones of 9
						// characters or fewer and phones already added. For phones "0101234567",
						// "0101234567" and "123", only one entry is kept.
						sAdminNm = "";
						sPhoneNo = "";
						for(int i = 0; i< mRouterData.size(); i++ )
						{
							if(mRouterData.get(i).getsPhoneNo().length() > 9)
							{
								if(i == 0)
								{
									sAdminNm = sAdminNm + mRouterData.get(i).getsAdminNm() + "|";
									sPhoneNo = sPhoneNo + mRouterData.get(i).getsPhoneNo() + "|";
								}
								else
								{
									int nCount = 0;
									for(int j= 0; j< sPhoneNo.split("\\|").length; j++ )
									{
										String sPhone = sPhoneNo.split("\\|")[j];
										if(sPhone.equals(mRouterData.get(i).getsPhoneNo()))
										{
											nCount++;
										}
									}

									if(nCount == 0)
									{
										sAdminNm = sAdminNm + mRouterData.get(i).getsAdminNm() + "|";
										sPhoneNo = sPhoneNo + mRouterData.get(i).getsPhoneNo() + "|";
									}
								}

							}
						}

						// split drops the trailing empty piece, so there is one element per kept
						// phone. When none are kept, each array holds a single empty string.
						szAdminNm = sAdminNm.split("[|]");
						szPhoneNo = sPhoneNo.split("[|]");

						// "Bus 1" with number "12A" gives "Bus 1 [12A]"; an empty number adds
						// nothing.
						carName = rboItem.getsCarName() + (rboItem.getsCarNum().equals("") ? "" : (" ["+rboItem.getsCarNum()+"]"));

						if(mBusAct != null)
						{
							// 이동 화면으로 분기
							mBusAct.goYBusLbsNMapNewActivity(sGroupCd, sCustId, sGroupNm, switchWidth, switchHeight, sSelectedDate, carName, Integer.parseInt(!Util.nvl(rItem.getR_ref()).equals("") ? rItem
									.getR_ref() : "0"), rboItem.getsUsimNum(), rboItem.getnCRef(), rboItem.getsCarName(), rboItem.getsCarNum(), rboItem.getsAdminNm(), rboItem.getsPhoneNo(), rboItem.getsMemberKey(), rboItem.getsDeviceType(), szAdminNm, szPhoneNo);
						}
					}
					else
					{
						// No router data is cached yet. The row is kept, and the
						// KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO response opens the map once
						// ManualMode is set.
						rItemtemp = rItem;

						ManualMode = true;

						KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO(sGroupCd, sCustId);
					}
					break;
				case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_STATE_INFO:
					// 서버 접속 성공
					progressDismiss();
					// 서버 접속 실패 횟수 초기화
					mServerRetryCount = 0;
					// The message appears only when the reply has no rows and the list is still
					// empty; in both empty cases the handler returns without refreshing the list.
					sErrMsg = "차량 운행노선 정보가 없어 통학버스 기능을 사용 할 수 없습니다.\n소속 기관으로 문의바랍니다.";
					ArrayList<HashMap<String, String>> mScheduleRowSet = new ArrayList<HashMap<String, String>>();
					mScheduleRowSet.addAll((ArrayList<HashMap<String, String>>) ((HashMap) msg.obj).get("rowSet"));

					if(mScheduleRowSet.size() == 0){
						if(mScheduleData.size() == 0){
							Toast.makeText(getContext(), sErrMsg, Toast.LENGTH_SHORT).show();
						}
						return;
					}

					// With router data cached, each state row updates the state of router entries
					// for the same car, and cars not yet known are appended as router entries.
					// Every router entry then becomes a list item, added after the items from
					// setSchedule.
					if(mRouterData.size() != 0)
					{
						for(int i = 0; i< mScheduleRowSet.size(); i++ )
						{
							RenewalBusScheduleItem item = new RenewalBusScheduleItem();
							item.setC_ref( mScheduleRowSet.get(i).get("c_ref") );
							item.setCar_name( mScheduleRowSet.get(i).get("car_name") ) ;
							item.setCar_num( mScheduleRowSet.get(i).get("car_num") ) ;
							item.setState( mScheduleRowSet.get(i).get("state") ) ;
							item.setMode( mScheduleRowSet.get(i).get("type") ) ;                                     // mode
							// The row's sch_idx is stored as state_idx, which is the value
							// getLastDrive compares further down.
							item.setState_idx( mScheduleRowSet.get(i).get("sch_idx") ) ;

							int nCount = 0;
							for(int j = 0; j < mRouterData.size(); j++)
							{
								if(String.valueOf(mRouterData.get(j).getnCRef()).equals(item.getC_ref()))
								{
									mRouterData.get(j).setsState(item.getState());
									nCount++;
								}
							}

							if(nCount == 0)
							{
								RenewalBusLbsRouterItem itemR = new RenewalBusLbsRouterItem();
								itemR.setnCRef(!Util.nvl(item.getC_ref()).equals("") ? Integer.parseInt(item.getC_ref()) : 0);
								itemR.setsCarName(item.getCar_name());
								itemR.setsCarNum(item.getCar_num());
								itemR.setsState(item.getState());
								itemR.setsMode(item.getMode());
								itemR.setsSchIdx(item.getState_idx());
								mRouterData.add(itemR);
							}
						}

						for(int i = 0; i < mRouterData.size(); i++)
						{
							RenewalBusScheduleItem item = new RenewalBusScheduleItem();
							item.setDeviceType( mRouterData.get(i).getsDeviceType());
							item.setCar_name( mRouterData.get(i).getsCarName() ) ;
							item.setCar_num( mRouterData.get(i).getsCarNum() ) ;
							item.setState( mRouterData.get(i).getsState() ) ;
							item.setC_ref(String.valueOf(mRouterData.get(i).getnCRef()));
							item.setMode(mRouterData.get(i).getsMode());
							item.setState_idx(mRouterData.get(i).getsSchIdx());
							mScheduleData.add(item);
						}
					}
					else
					{
						for(int i = 0; i< mScheduleRowSet.size(); i++ )
						{
							RenewalBusScheduleItem item = new RenewalBusScheduleItem();
							item.setC_ref( mScheduleRowSet.get(i).get("c_ref") );
							item.setCar_name( mScheduleRowSet.get(i).get("car_name") ) ;
							item.setCar_num( mScheduleRowSet.get(i).get("car_num") ) ;
							item.setState( mScheduleRowSet.get(i).get("state") ) ;
							item.setMode( mScheduleRowSet.get(i).get("type") ) ;                                     // mode
							item.setState_idx( mScheduleRowSet.get(i).get("sch_idx") ) ;
							mScheduleData.add(item);
						}
					}

					// Keeps only rows for the selected car and gives each an order key. Rows with
					// a sch_idx and device type "A" get 1 when running ("S"), 2 when ended ("E")
					// and 3 otherwise. All other rows get 0 and mode "GPS".
					mScheduleDataTemp.addAll(mScheduleData);
					mScheduleData.clear();

					for(int i = 0; i< mScheduleDataTemp.size(); i++ ) {

						if(mScheduleDataTemp.get(i).getC_ref().equals(StaticObj.mSelectCarIdx)){

							if(!mScheduleDataTemp.get(i).getSch_idx().equals("") && mScheduleDataTemp.get(i).getDeviceType().equals("A")){
								if(mScheduleDataTemp.get(i).getState().equals("S")){
									//1
									mScheduleDataTemp.get(i).setOrder(1);
								}else if(mScheduleDataTemp.get(i).getState().equals("E")){
									//2
									mScheduleDataTemp.get(i).setOrder(2);
								}else{
									//3
									mScheduleDataTemp.get(i).setOrder(3);
								}
							}else{
								//0
								mScheduleDataTemp.get(i).setOrder(0);
								mScheduleDataTemp.get(i).setMode("GPS");
								}
							mScheduleData.add(mScheduleDataTemp.get(i));
						}
					}

					mScheduleDataTemp.clear();

					//정렬
					Collections.sort(mScheduleData, new Comparator<RenewalBusScheduleItem>() {
						private final Collator collator = Collator.getInstance();

						@Override
						public int compare(RenewalBusScheduleItem left, RenewalBusScheduleItem right) {
							return collator.compare(String.valueOf(left.getOrder()), String.valueOf(right.getOrder()));
						}
					});


					// nCref[j] holds state row j's car ref only if some list item has that car,
					// and 0 otherwise. Rows c_ref ["5", "9"] with only car 5 listed give [5, 0].
					int nCarCnt = mScheduleRowSet.size();
					int nCref[] = new int[nCarCnt];
					for(int i = 0; i< mScheduleData.size(); i++) {
						for(int j = 0; j < mScheduleRowSet.size(); j++) {
							if(mScheduleData.get(i).getC_ref().equals(mScheduleRowSet.get(j).get("c_ref"))){
								nCref[j]= Integer.parseInt(!Util.nvl(mScheduleRowSet.get(j).get("c_ref")).equals("") ? mScheduleRowSet.get(j).get("c_ref") : "0");
								break;
							}
						}
					}

					// A running item whose state_idx equals the largest in the list shows the
					// notice if its car ref differs from any nCref entry. With nCref [5, 0] a
					// car-5 item matches at j = 1. getLastDrive is run again for each check.
					for(int i = 0; i< mScheduleData.size(); i++){
						for(int j = 0; j<nCarCnt; j++){
							if(mScheduleData.get(i).getState().equals("S")){
								if(mScheduleData.get(i).getState_idx().equals(String.valueOf(getLastDrive(mScheduleData)))
										&& Integer.parseInt(!Util.nvl(mScheduleData.get(i).getC_ref()).equals("") ? mScheduleData.get(i).getC_ref() : "0") != nCref[j]){
									setPopText(mBusSchduleArr, mScheduleData.get(i).getCar_name());
									break;
								}
							}
						}
					}

					if(getActivity() != null)
					{
						setAdapter();
					}
					break;
				case CommonInfo.KIDSLOVE_BUS_S_SCH_CUST:

					// Each reply rebuilds the customer schedule list and resets the shared flag
					// sMyScheduleYn to "N". The flag becomes "Y" only when some list row's sch_idx
					// equals a schedule's s_ref.
					mBusSchduleArr.clear();

					mServerRetryCount = 0;
					YBusAdminActivity.sMyScheduleYn = "N";

					ArrayList<HashMap<String, String>> sBusScheduleList = new ArrayList<HashMap<String, String>>();

					sBusScheduleList.addAll((ArrayList<HashMap<String, String>>) ((HashMap) msg.obj).get("rowSet"));

					try {
						for(int i = 0; i < sBusScheduleList.size(); i++){
							BusSchduleItem item = new BusSchduleItem();
							item.setsIdx(sBusScheduleList.get(i).get("idx"));
							item.setsGroupCd(sBusScheduleList.get(i).get("group_cd"));
							item.setsSref(sBusScheduleList.get(i).get("s_ref"));
							item.setsRref(sBusScheduleList.get(i).get("r_ref"));
							item.setsLref(sBusScheduleList.get(i).get("l_ref"));
							item.setsCustCd(sBusScheduleList.get(i).get("cust_cd"));
							item.setsDweek(sBusScheduleList.get(i).get("d_week"));

							mBusSchduleArr.add(item);

							// The text after "&" is the sch_idx; when several customer schedules
							// match a running entry, carName ends up with the car of the last one.
							for (int j = 0; j< tempCarNm.size(); j++){
								if(tempCarNm.get(j).split("&")[1].equals(item.getsSref())){
									carName = tempCarNm.get(j).split("&")[0];
									break;
								}
							}
						}

						for(int i = 0; i < mScheduleData.size(); i++){
							for(int j = 0; j < mBusSchduleArr.size(); j++){
								if(mScheduleData.get(i).getSch_idx().equals(mBusSchduleArr.get(j).getsSref())){
									mScheduleData.get(i).setMyScheduleYn("Y");
									YBusAdminActivity.sMyScheduleYn = "Y";
									break;
								}
							}
						}

						setPopText(mBusSchduleArr, carName);

					} catch (Exception e) {
						e.printStackTrace();
					}

					// A nonzero LBS count from the KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO response
					// selects the router query. Otherwise the state query runs directly.
					if(nLbsCount != 0)
					{
						KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO(sGroupCd, sCustId);
					}
					else
					{
						KIDSLOVE_S_RENEWAL_BUS_STATE_INFO(sGroupCd, sCustId);
					}

					break;

				// LBS 기본 화면정보
				case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO:
					// Router data is rebuilt from scratch on every reply. An empty reply outside
					// manual mode moves on to the state query, or closes the progress dialog when
					// no activity is attached.
					mServerRetryCount = 0;
					mRouterData.clear();

					ArrayList<HashMap<String, String>> mRouterDataList = new ArrayList<HashMap<String, String>>();
					mRouterDataList.addAll((ArrayList<HashMap<String, String>>) ((HashMap) msg.obj).get("rowSet"));

					if(mRouterDataList.size() == 0 && !ManualMode)
					{
						// LBS정보가 없는경우 차량 상태 재조회
						if(mBusAct != null)
						{
							KIDSLOVE_S_RENEWAL_BUS_STATE_INFO(sGroupCd, sCustId);
						}
						else
						{
							progressDismiss();
						}
						return;
					}

					
					for(int i = 0; i < mRouterDataList.size(); i++)
					{
						RenewalBusLbsRouterItem item = new RenewalBusLbsRouterItem();
						item.setsGroupCd(mRouterDataList.get(i).get("group_cd"));
						item.setsUsimNum(mRouterDataList.get(i).get("usim_num"));
						item.setsMemberKey(mRouterDataList.get(i).get("member_key"));
						item.setsDeviceType(mRouterDataList.get(i).get("device_type"));
						try
						{
							// A c_ref that is missing or not a number is stored as -1.
							item.setnCRef(Integer.parseInt(mRouterDataList.get(i).get("c_ref")));
						}catch(Exception e)
						{
							item.setnCRef(-1);
						}
						item.setsCarName(mRouterDataList.get(i).get("car_name"));
						item.setsCarNum(mRouterDataList.get(i).get("car_num"));
						item.setsPhoneNo(mRouterDataList.get(i).get("phone_no"));
						item.setsAdminNm(mRouterDataList.get(i).get("admin_nm"));
						// State "1" becomes "S" (running), "2" becomes "E" (ended), and anything
						// else becomes empty.
						item.setsState((mRouterDataList.get(i).get("state")).equals("1") ? "S" : (mRouterDataList.get(i).get("state")).equals("2")  ? "E" : "");

						// Only the first row for each car ref is kept, so later rows for the same
						// car are dropped.
						if(mRouterData.size() == 0)
						{
							mRouterData.add(item);
						}
						else
						{
							int nCount = 0;
							for(int j = 0; j < mRouterData.size(); j++)
							{
								if(mRouterData.get(j).getnCRef() == item.getnCRef())
								{
									nCount++;
								}
							}

							if(nCount == 0)
							{
								mRouterData.add(item);
							}
						}
					}
					
					// Manual mode comes from a tap made before router data existed. The phone list
					// is built as in the tap case, and the map opens for the stored row with empty
					// usim, admin, phone and member key values.
					if(ManualMode)
					{
						sAdminNm = "";
						sPhoneNo = "";
						for(int i = 0; i< mRouterData.size(); i++ )
						{
							if(mRouterData.get(i).getsPhoneNo().length() > 9)
							{
								if(i == 0)
								{
									sAdminNm = sAdminNm + mRouterData.get(i).getsAdminNm() + "|";
									sPhoneNo = sPhoneNo + mRouterData.get(i).getsPhoneNo() + "|";
								}
								else
								{
									int nCount = 0;
									for(int j= 0; j< sPhoneNo.split("\\|").length; j++ )
									{
										String sPhone = sPhoneNo.split("\\|")[j];
										if(sPhone.equals(mRouterData.get(i).getsPhoneNo()))
										{
											nCount++;
										}
									}

									if(nCount == 0)
									{
										sAdminNm = sAdminNm + mRouterData.get(i).getsAdminNm() + "|";
										sPhoneNo = sPhoneNo + mRouterData.get(i).getsPhoneNo() + "|";
									}
								}

							}
						}

						szAdminNm = sAdminNm.split("[|]");
						szPhoneNo = sPhoneNo.split("[|]");

						// Car name and number come from the stored tapped row, not from the router
						// reply.
						carName = rItemtemp.getCar_name() + (rItemtemp.getCar_num().equals("") ? "" : (" ["+rItemtemp.getCar_num()+"]"));

						if(mBusAct != null)
						{
							// 이동 화면으로 분기
							mBusAct.goYBusLbsNMapNewActivity(sGroupCd, sCustId, sGroupNm, switchWidth, switchHeight, sSelectedDate, carName, Integer.parseInt(!Util.nvl(rItemtemp.getR_ref()).equals("") ? rItemtemp
									.getR_ref() : "0"), "", Integer.parseInt(!Util.nvl(rItemtemp.getC_ref()).equals("") ? rItemtemp.getC_ref() : "0"), rItemtemp.getCar_name(), rItemtemp.getCar_num(), "", "", "", rItemtemp.getDeviceType(), szAdminNm, szPhoneNo);
						}

						// Cleared so that later KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO responses go
						// on to the state query instead of opening the map.
						ManualMode = false;
					}
					else
					{
						KIDSLOVE_S_RENEWAL_BUS_STATE_INFO(sGroupCd, sCustId);
					}
					
					break;
				case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO:
					mServerRetryCount = 0;
					ArrayList<HashMap<String, String>> alist1 = new ArrayList<HashMap<String, String>>();
					ArrayList<String> outList = new ArrayList<>();

					alist1.addAll((ArrayList<HashMap<String, String>>) ((HashMap) msg.obj).get("rowSet"));
					outList.addAll((ArrayList<String>) ((HashMap) msg.obj).get("outPutSet"));

					// Clearing here means each resume rebuilds the list instead of adding to the
					// previous one.
					mScheduleData.clear();

					// Output values 0, 3 and 4 fall back to 0, 0 and 1 when missing or not a
					// number, since an index out of range is caught too.
					int nNowLbsCount = 0;
					try {
						nNowLbsCount =  Integer.parseInt(outList.get(0));
					}catch(Exception e)
					{
						nNowLbsCount = 0;
					}

					try {
						nLbsCount =  Integer.parseInt(outList.get(3));
					}catch(Exception e)
					{
						nLbsCount = 0;
					}

					try {
						nLbsViewOption =  Integer.parseInt(outList.get(4));
					}catch(Exception e)
					{
						nLbsViewOption = 1;
					}

					nSchCount = alist1.size();
					// With no schedule rows the customer schedule query is skipped, and the chain
					// jumps to router or state info according to nLbsCount.
					if(nSchCount == 0)
					{
						if(nLbsCount != 0){
							KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO(sGroupCd, sCustId);
						}else{
							KIDSLOVE_S_RENEWAL_BUS_STATE_INFO(sGroupCd, sCustId);
						}

						return;
					}
					else if(nSchCount == 0 && nNowLbsCount > 0) {
						// 등록된 노선 없음
					}
					// setSchedule continues the chain: KIDSLOVE_S_RENEWAL_BUS_SCHEDULE_INFO, then
					// KIDSLOVE_BUS_S_SCH_CUST, then KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO when
					// nLbsCount is not 0, then KIDSLOVE_S_RENEWAL_BUS_STATE_INFO.
					setSchedule(alist1);
					break;
				case CommonInfo.SERVER_CONNECT_ERROR:
				case CommonInfo.SERVER_TIME_OUT:
					// serverErrAlertShow stops a second failure from starting another retry while
					// one is already in progress; msg.obj is the ParamData of the failed request.
					if(!serverErrAlertShow){
						serverErrAlertShow = true;
						sErrMsg = "서버 접속에 실패했습니다.\n" +
								"다시 시도하시겠습니까?";
						serverConnectError(sErrMsg, (ParamData) msg.obj);
					}
					break;
				case CommonInfo.PARAMETER_ERROR:
					// Same retry flow as a connection failure, with the message marked "[P]".
					if(!serverErrAlertShow){
						serverErrAlertShow = true;
						sErrMsg = "서버 접속에 실패했습니다[P].\n" +
								"다시 시도하시겠습니까?";
						serverConnectError(sErrMsg, (ParamData) msg.obj);
					}
					break;
			}
		}
	};

	/**
	 * "|"-split admin names and phones, rebuilt before each map call and passed to the map screen.
	 */
	private String[] szAdminNm;
	private String[] szPhoneNo;
}
