/*
 * Shows a list of fitness measurement results for the customers passed in as fragment arguments.
 * onCreateView joins their ids with commas and calls a stored procedure through
 * HttpClientRequest_RX, but only when no rows are cached or a shared reload flag is set. The reply
 * arrives on mSocHandler on the main looper, which builds MeasureItem rows, copies profile fields
 * from matching CustInfoItem entries, and either refreshes the adapter or shows an empty-state
 * header. Connection errors are retried silently up to StaticObj.SERVER_RETRY_MAX_COUNT times, one
 * second apart, and then an alert offers a manual retry.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.MeasureListAdapter;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.MeasureItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class MeasureListFragment extends Fragment {

	private View mRoot;
	private View back_view;
	private TextView sub_title_text;
	private RenewalSubActivity mAct;
	
	private ListView listview;
	private MeasureListAdapter mAdapter;
	private ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<CustInfoItem>();	//자녀정보 ArrayList
	private ArrayList<MeasureItem> mMeasureItemArr = new ArrayList<MeasureItem>();			//측정정보 ArrayList
	private MyProgressDialog mProgressDialog;
	private Handler mHandler = new Handler();
	private ScalableLayout headerView;

	public MeasureListFragment() {
          super();
          // Keeping this instance across configuration changes also keeps mMeasureItemArr, so
          // onCreateView can reuse rows that are already loaded instead of requesting them again.
          setRetainInstance(true);
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must carry this list, because onCreateView iterates over it without a null
		// check.
		mCustInfoArr = getArguments().getParcelableArrayList("custInfoArr");
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// mAct stays null under any other host activity, and row taps then open nothing.
		if(getActivity() instanceof RenewalSubActivity)	mAct = (RenewalSubActivity)getActivity();
		
		mRoot = inflater.inflate(R.layout.measure_list_fragment, container, false);
		back_view = mRoot.findViewById(R.id.back_view);
		listview = (ListView)mRoot.findViewById(R.id.listview);
		sub_title_text = (TextView) mRoot.findViewById(R.id.sub_title_text);
		
		// The header is added before setAdapter because older platform versions reject list
		// headers added after an adapter is set.
		setHeader();
		mAdapter = new MeasureListAdapter(getActivity(), mMeasureItemArr);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(listListener);
		
		// Joins the ids with commas; the separator is added only once custArr is non-empty, so ids
		// A1 and B2 give "A1,B2", and an empty list gives "".
		String custArr = "";
		for(int i=0; i<mCustInfoArr.size(); i++){
			if(!Util.nvl(custArr).equals("")) custArr += ",";
			
			custArr += mCustInfoArr.get(i).getCustId();
		}
		
		// A reload flag set elsewhere forces a fresh fetch by emptying the cached rows; it also
		// resets the detail reload flag.
		if(StaticObj.SUB_MEASURE_LIST_RELOAD == 1) {
			StaticObj.SUB_MEASURE_LIST_RELOAD = 0;
			StaticObj.SUB_MEASURE_DETAIL_RELOAD = 0;
			mMeasureItemArr.clear();
		}
		
		// With retained rows present, for example after returning from a detail screen, no request
		// is sent.
		if(mMeasureItemArr.size() == 0)
			KIDSLOVE_PAPS_S_CUST_RESULT_ALL_LIST(custArr);
		
		back_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
		
		return mRoot;
	}

	private void setHeader() {
		try {
			// Children are placed in the 1080-wide coordinate space given here; the message text
			// spans x 0 to 1080.
			headerView = new ScalableLayout(getActivity(), 1080, 0);
			
			View iconView = new View(getActivity());
			iconView.setBackgroundResource(R.drawable.ic_empty);
			headerView.addView(iconView, 365, 150, 350, 265);
			
			TextView mTextView = new TextView(getActivity());
			mTextView.setGravity(Gravity.CENTER);
			mTextView.setText("체력측정 내역이 없습니다.");
			mTextView.setTextColor(Color.parseColor("#777777"));
			headerView.addView(mTextView, 0, 200 + 215, 1080, 100);
			headerView.setScale_TextSize(mTextView, 42);
			
			// The header gets its own do-nothing click handler, so a tap on the empty-state view
			// has no effect.
			headerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			// The header occupies list position 0, which is why the item click handler subtracts
			// one.
			listview.addHeaderView(headerView);
			listview.setHeaderDividersEnabled(false);
		} catch (Exception e) {
		}
	}
	private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, final View view, int position,
				long id) {
			// With no data, only the header is in the list, so the tap is ignored.
			if(mMeasureItemArr.size() == 0) return;
			
			view.setBackgroundColor(Color.parseColor("#DCDCDC"));	
	        // Flashes the row grey and resets it to transparent after 150 ms as press feedback.
	        try { mHandler.postDelayed(new Runnable() { @Override public void run() {view.setBackgroundColor(Color.parseColor("#00000000")); }}, 150);
	        } catch (Exception e) { }
	        
			// position 0 is the list header
			if(mAct != null)	mAct.goMeasureFragment(mMeasureItemArr.get(position-1), "");
		}
		
	};

	/**
	 * The argument is the comma-joined id list; the reply comes back as a Message on mSocHandler
	 * whose what equals the return flag set below.
	 */
	private void KIDSLOVE_PAPS_S_CUST_RESULT_ALL_LIST(String custId) {
		progressShow();
		
		ArrayList<String> inputParam = new ArrayList<String>();
    	inputParam.add(custId);  		// CUST_CD
    	inputParam.add("");
    	inputParam.add("");

    	ParamData mPData = new ParamData();
    	mPData.setSP("dbo.KIDSLOVE_PAPS_S_CUST_RESULT_ALL_LIST");									//StoredProcedure 명.
    	mPData.setReturnFlag(CommonInfo.KIDSLOVE_PAPS_S_CUST_RESULT_ALL_LIST);	//결과FLAG.
    	mPData.setReturnType(CommonInfo.RETURN_TYPE_ROW);								//고정.
    	mPData.setOutputCount(0);												//고정.			
    	mPData.setParamArr(inputParam);
    	mPData.setFieldCount(13);
    	
    	new HttpClientRequest_RX(mSocHandler, getActivity(), mPData);
	}
	
	/**
	 * Counts silent retries; it is reset to 0 on success and when the alert is shown.
	 */
	private int mServerRetryCount = 0;
	/**
	 * While true, further error messages are dropped, so one error burst produces one retry or one
	 * alert.
	 */
	private boolean serverErrAlertShow = false;		//서버 접속실패 시 화면처리.
	/**
	 * Bound to the main looper, so list and dialog updates run on the UI thread.
	 */
	private Handler mSocHandler = new Handler(Looper.getMainLooper()) {
		
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Replies that arrive after the activity is gone or finishing are discarded.
			if(getActivity() == null || getActivity().isFinishing()) return;
			
			switch(msg.what){
		    case CommonInfo.KIDSLOVE_PAPS_S_CUST_RESULT_ALL_LIST:
		    	mServerRetryCount = 0;
		    	
		    	progressDismiss();
		    	
		    	// Clearing first makes each reply replace the list rather than append to it.
		    	mMeasureItemArr.clear();
		    	ArrayList<HashMap<String, Object>> mRowSet = new ArrayList<HashMap<String,Object>>();
		    	ArrayList<String> mParamArr = new ArrayList<String>();
		    	
		    	// msg.obj is a HashMap whose "rowSet" entry is a list of row maps keyed by column
		    	// name; each value is cast to String below.
		    	mRowSet.addAll((ArrayList<HashMap<String, Object>>)((HashMap<String, Object>) msg.obj).get("rowSet"));

		    	for(int i=0; i<mRowSet.size(); i++){
		    		MeasureItem mItem = new MeasureItem();
		    		
		    		mItem.setGroupCd((String) mRowSet.get(i).get("group_cd"));
		    		mItem.setCustId((String) mRowSet.get(i).get("cust_cd"));					//cust_cd
		    		mItem.setAuthKey((String) mRowSet.get(i).get("auth_key"));				//auth_key
		    		mItem.setRegYear((String) mRowSet.get(i).get("reg_year"));				//reg_year
		    		mItem.setYearCd((String) mRowSet.get(i).get("year_cd"));					//년차코드
		    		mItem.setMeasureDate((String) mRowSet.get(i).get("measure_date"));		//측정일자
		    		mItem.setHeight((String) mRowSet.get(i).get("height"));					//키
		    		mItem.setWeight((String) mRowSet.get(i).get("weight"));					//몸무게
		    		mItem.setBmi((String) mRowSet.get(i).get("bmi"));
		    		mItem.setBmiLevel((String) mRowSet.get(i).get("bmi_level"));
		    		mItem.setFatType((String) mRowSet.get(i).get("fat_type"));
		    		mItem.setTotalScore((String) mRowSet.get(i).get("total_score"));
		    		
		    		mMeasureItemArr.add(mItem);
		    	}
		    	
		    	// For each item, the first CustInfoItem with an equal id supplies the name, group
		    	// and display fields; break stops at that match, and items with no match keep
		    	// these fields unset.
		    	for(int i=0; i<mMeasureItemArr.size(); i++){
		    		for(int j=0; j<mCustInfoArr.size(); j++){
		    			if(Util.nvl(mMeasureItemArr.get(i).getCustId()).equals(Util.nvl(mCustInfoArr.get(j).getCustId()))){
		    				mMeasureItemArr.get(i).setCustNm(Util.nvl(mCustInfoArr.get(j).getCustNm()));
		    				mMeasureItemArr.get(i).setGroupNm(Util.nvl(mCustInfoArr.get(j).getGroupNm()));
		    				mMeasureItemArr.get(i).setRegDate(Util.nvl(mCustInfoArr.get(j).getRegDate()));
		    				mMeasureItemArr.get(i).setEtc1(Util.nvl(mCustInfoArr.get(j).getEtc1()));
		    				mMeasureItemArr.get(i).setEtc2(Util.nvl(mCustInfoArr.get(j).getEtc2()));
		    				mMeasureItemArr.get(i).setPartNm(Util.nvl(mCustInfoArr.get(j).getPartNm()));
		    				mMeasureItemArr.get(i).setPhotoFile(Util.nvl(mCustInfoArr.get(j).getPhotoFile()));
		    				mMeasureItemArr.get(i).setBeltCd(Util.nvl(mCustInfoArr.get(j).getBeltCd()));
		    				mMeasureItemArr.get(i).setSection1(Util.nvl(mCustInfoArr.get(j).getSection1()));
		    				mMeasureItemArr.get(i).setSection2(Util.nvl(mCustInfoArr.get(j).getSection2()));
		    				mMeasureItemArr.get(i).setSection3(Util.nvl(mCustInfoArr.get(j).getSection3()));
		    				mMeasureItemArr.get(i).setColorCd1(Util.nvl(mCustInfoArr.get(j).getColorCd1()));
		    				mMeasureItemArr.get(i).setColorCd2(Util.nvl(mCustInfoArr.get(j).getColorCd2()));
		    				mMeasureItemArr.get(i).setColorCd3(Util.nvl(mCustInfoArr.get(j).getColorCd3()));
		    				mMeasureItemArr.get(i).setBeltNm(Util.nvl(mCustInfoArr.get(j).getBeltNm()));
		    				break;
		    			}
		    		}
		    	}
		    	
		    	// An empty result shows the empty-state header; otherwise the header is cleared
		    	// and the adapter is refreshed.
		    	if(mMeasureItemArr.size()==0) {
					Util.setListViewHeader(headerView);
				}else{
					Util.setListViewHeaderClear(headerView);
					mAdapter.setMeasureItem(mMeasureItemArr);
					mAdapter.notifyDataSetChanged();
				}
		    	
		    	break;
		    case CommonInfo.SERVER_CONNECT_ERROR:
		    case CommonInfo.PARAMETER_ERROR:
		    case CommonInfo.SERVER_TIME_OUT:
				if(serverErrAlertShow) return;
				else serverErrAlertShow = true;
				
				String errRetryMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
				// The "[P]" marker lets a parameter error be told apart from a connection failure
				// or timeout.
				if(msg.what == CommonInfo.PARAMETER_ERROR) errRetryMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
				// For errors, msg.obj is the ParamData of the failed request, which is reused to
				// resend it.
				serverConnectError(errRetryMsg, (ParamData) msg.obj);
				break;
			}
		}
	};
	
	private void serverConnectError(String message, final ParamData mPData){
		try{
			
			// With a maximum of 3, errors one to three each schedule a resend after 1 s and clear
			// the flag so the next error is handled; the fourth error shows the alert.
			if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount){
				mServerRetryCount++;
				serverErrAlertShow = false;

				mSocHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Skips the resend if the count was reset to 0 during the delay, for
						// example by a successful reply.
						if(mServerRetryCount > 0){
							new HttpClientRequest_RX(mSocHandler, getActivity(), mPData);
						}
					}
				}, 1000);
				return;
			}
			
			mServerRetryCount = 0;
			progressDismiss();
			
			new AlertDialog.Builder(getActivity())
			.setMessage(message)
			.setPositiveButton("예", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					serverErrAlertShow = false;
					progressShow();
					// Sets the shared timeout flag before resending the same request.
					StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
					new HttpClientRequest_RX(mSocHandler, getActivity(), mPData);
				}
			})
			.setNegativeButton("아니오", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Declining only clears the flag, so the list keeps whatever it showed before.
					serverErrAlertShow = false;
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					serverErrAlertShow = false;
				}
			}).show();
		}catch(Exception e){}
	}
	
	private void progressDismiss(){
		try{
			if(mProgressDialog!=null) mProgressDialog.dismiss();	
		}catch(Exception e){}
	}
	private void progressShow(){
		// Dismissing first ensures that only one progress dialog is shown at a time.
		progressDismiss();

		try{
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
		}catch(Exception e){}
	}
	
}
