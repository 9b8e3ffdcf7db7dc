/*
 * Shows a customer's belt history in a list, loaded from a server stored-procedure call.
 * onCreateView sends the request with the group code and customer id from the arguments, and
 * mHandler turns the returned rows into BeltItem objects and rebinds the list, with a text header
 * shown only when no rows come back. Timeout, connection and parameter errors go to
 * serverConnectError, which resends the same request after one second until
 * StaticObj.SERVER_RETRY_MAX_COUNT retries are used, then asks the user in a dialog. The progress
 * dialog opened before the request stays up through automatic retries.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.BeltDetailListAdapter;
import com.galrevan.exmanuser.item.BeltItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;

import java.util.ArrayList;
import java.util.HashMap;

public class BeltDetailFragment extends Fragment {
	private View mRoot, back_view ;
	private ScalableLayout headerView, footerView;
	private ListView list_view;
	/**
	 * Set only when the host is a RenewalSubActivity; the back button and onCreateView use it to
	 * switch that activity's sub views.
	 */
	private RenewalSubActivity mAct;
	private MyProgressDialog mProgressDialog;
	private BeltDetailListAdapter adapter;
	private String sGroupCd = "";
	private String sCustId = "";
	
	/**
	 * Raw rows from the last response; mBeltItemArr is the converted list that the adapter shares
	 * by reference.
	 */
	private ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();
	private ArrayList<BeltItem> mBeltItemArr = new ArrayList<BeltItem>();

	public BeltDetailFragment() {
		this.setRetainInstance(true);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle b = this.getArguments();
		sGroupCd = b.getString("groupCd");
		sCustId = b.getString("custId");
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		if(getActivity() instanceof RenewalSubActivity) {
			mAct = (RenewalSubActivity) getActivity();
		}
		
		mRoot = inflater.inflate(R.layout.belt_detail_fragment, container, false);
		back_view = mRoot.findViewById(R.id.back_view);
		list_view = (ListView) mRoot.findViewById(R.id.belt_listview);
		
		back_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
				mAct.setSubMainVisible();
			}
		});
		
		// The request is sent each time the view is created, so returning to this screen reloads
		// the list.
		KIDSLOVE_S_BELT_INFO();
		
		mAct.setSubContainerVisible();
		return mRoot;
	}

	public void bindAdapter() {
		// The header is built once and reused across calls, so add and remove below act on the
		// same view.
		if (headerView == null) {
			headerView = new ScalableLayout(getActivity(), 1080, 500);
			TextView v = new TextView(getActivity());
			v.setGravity(Gravity.CENTER);
			v.setText("데이터가 존재하지 않습니다.");
			v.setTextColor(Color.parseColor("#000000"));
			headerView.addView(v, 0, 0, 1080, 500);
			headerView.setScale_TextSize(v, 42.0f);
			list_view.setHeaderDividersEnabled(false);
		}

		// Attaches the header only while the list is empty and detaches it once rows exist.
		if (mBeltItemArr.size() > 0) {
			list_view.removeHeaderView(headerView);
		} else {
			list_view.addHeaderView(headerView);
		}

		// Created once over mBeltItemArr; later calls only need notifyDataSetChanged because the
		// list is refilled in place.
		if (adapter == null) {
			adapter = new BeltDetailListAdapter(getActivity(), mBeltItemArr);
		}
		if (list_view.getAdapter() == null) {
			list_view.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	private void KIDSLOVE_S_BELT_INFO() {
		progressShow();

		// Four parameters in this order: group code, customer id, a fixed text value and an empty
		// string.
		ArrayList<String> mParamArr = new ArrayList<String>();
		mParamArr.add(sGroupCd);
		mParamArr.add(sCustId);
		mParamArr.add("belt history");
		mParamArr.add("");

		ParamData mParamData = new ParamData();
		mParamData.setSP("dbo.KIDSLOVE_S_BELT_INFO");
		// KIDSLOVE_S_BELT_INFO is the msg.what the handler treats as success. The 11 fields match
		// the 11 columns read there.
		mParamData.setReturnFlag(CommonInfo.KIDSLOVE_S_BELT_INFO);
		mParamData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		mParamData.setOutputCount(0);
		mParamData.setParamArr(mParamArr);
		mParamData.setFieldCount(11);

		new HttpClientRequest_RX(mHandler, getActivity(), mParamData);
	}

	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {

			// A response that arrives after the activity is gone or finishing is dropped.
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}

			switch (msg.what) {
            case CommonInfo.KIDSLOVE_S_BELT_INFO: // belt info result
				// Resetting the counter also makes any retry still queued in serverConnectError
				// skip its resend.
				mServerRetryCount = 0;
				progressDismiss();
				// Both lists are cleared first, so a repeated response replaces the rows instead
				// of appending them.
				rowSet.clear();
				mBeltItemArr.clear();
				// The result map's "rowSet" is a list of rows keyed by column name; a missing
				// column leaves that BeltItem field null.
				HashMap<String, Object> resultMap = (HashMap<String, Object>) msg.obj;
				rowSet.addAll((ArrayList<HashMap<String, String>>) resultMap.get("rowSet"));
				for (int i = 0; i < rowSet.size(); i++) {
					BeltItem mBeltItem = new BeltItem();
					mBeltItem.setCustCd(rowSet.get(i).get("cust_id"));
					mBeltItem.setBeltCd(rowSet.get(i).get("belt_cd"));
					mBeltItem.setSector1(rowSet.get(i).get("sector1"));
					mBeltItem.setSector2(rowSet.get(i).get("sector2"));
					mBeltItem.setSector3(rowSet.get(i).get("sector3"));
					mBeltItem.setColorCd1(rowSet.get(i).get("color_cd1"));					
					mBeltItem.setColorCd2(rowSet.get(i).get("color_cd2"));	
					mBeltItem.setColorCd3(rowSet.get(i).get("color_cd3"));	
					mBeltItem.setBeltNm(rowSet.get(i).get("belt_nm"));
					mBeltItem.setBeltDate(rowSet.get(i).get("belt_date"));
					mBeltItem.setStatus(rowSet.get(i).get("status"));
					mBeltItemArr.add(mBeltItem);
				}
				bindAdapter();
				break;
            case CommonInfo.SERVER_TIME_OUT:
				case CommonInfo.PARAMETER_ERROR:
            case CommonInfo.SERVER_CONNECT_ERROR: // server connection errors
				// The flag stops a second error from starting another retry or dialog while one is
				// pending.
				if (!serverErrAlertShow) {
					serverErrAlertShow = true;
                String errMsg = "";
					if (msg.what == CommonInfo.PARAMETER_ERROR) {
						errMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
					} else {
						errMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
					}
				// For these codes msg.obj is the ParamData of the failed request, which is resent
				// unchanged.
				serverConnectError(errMsg, (ParamData) msg.obj);	
				}
				break;
			}
        }

	};
	
	/**
	 * Counts automatic retries since the last success or the last dialog.
	 */
	private int mServerRetryCount = 0;
	private boolean serverErrAlertShow = false;

	private void serverConnectError(String errMsg, final ParamData mParamData) {

		try {
			// Example: with a maximum of 3, errors one to three each schedule a retry after 1000
			// ms, and the fourth error, with the counter at 3, shows the dialog.
			if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
				mServerRetryCount++;
				serverErrAlertShow = false;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {

						// Skips the resend if a success or the dialog path has reset the counter
						// in the meantime.
						if (mServerRetryCount > 0) {
							new HttpClientRequest_RX(mHandler, getActivity(), mParamData);
						}
					}
				}, 1000);

				return;
			}

			// Resets the counter so that, after the user taps yes, a new round of automatic
			// retries is available.
			mServerRetryCount = 0;
			progressDismiss();
			AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity());
			alertBox.setMessage(errMsg).setPositiveButton("예", new DialogInterface.OnClickListener() {
								
				public void onClick(DialogInterface dialog, int whichButton) {
					serverErrAlertShow = false;
					progressShow();
					// Raises this shared static flag before resending the request.
					StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
					new HttpClientRequest_RX(mHandler, getActivity(), mParamData);
				}
			}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Clears the flag so a later error can show the dialog again; nothing is
					// resent.
					serverErrAlertShow = false;
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					serverErrAlertShow = false;

				}
			}).show();
		} catch ( Exception e ) {

		}
	}

	private void progressDismiss() {
		try {
			if (mProgressDialog != null) mProgressDialog.dismiss();
		} catch (Exception e) {
		}
	}

	private void progressShow() {
		progressDismiss();
		try {
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
		} catch (Exception e) {
		}
	}
}
