/*
 * Loads the user's buses with one stored-procedure request and shows them in a list. A tapped bus
 * either opens its schedule screen or, when the matching customer's shuttle flag is "Y", first
 * sends a three-procedure request for cars, locations and route order and then opens the admin
 * screen with those lists. Both requests answer through mHandler on the main looper, which
 * rebuilds the shared lists and navigates through the hosting RenewalSubActivity. When the
 * fragment is opened from a push, the two requests are chained: the list loads first, then route
 * info for the argument codes. Connection errors are resent automatically up to
 * StaticObj.SERVER_RETRY_MAX_COUNT times before a yes/no dialog offers a manual retry.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.RenewalBusListAdapter;
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusListItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class YBusListFragment extends Fragment
{
	private View mRoot;
	private View back_view;
	private ListView listview;
	private ScalableLayout headerView;

	private RenewalBusListAdapter mAdapter;

	private MyProgressDialog mProgressDialog;
	/**
	 * Backs the adapter: it is passed in at construction and handed over again through
	 * setBusItemArr after each reload. Click positions and the route-info handler index into it.
	 */
	private ArrayList<RenewalBusListItem> mBusItemArr = new ArrayList<>();
	/**
	 * Filled with the car and sort lists from the route-info response and passed to the admin
	 * screen with them.
	 */
	private ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<>();
	private ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<>();
	private ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<>();
	/**
	 * Replaced in onCreate by the list from the arguments, and searched on each tap for the
	 * customer's shuttle flag.
	 */
	public ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<>();

	public YBusListFragment()
	{
		// A retained instance keeps these lists across configuration changes, so onCreateView can
		// skip the fetch when mBusItemArr is already filled.
		setRetainInstance(true);
	}

	/**
	 * Number of header rows added in setHeaderFooter; a tapped position minus this count gives the
	 * index into mBusItemArr.
	 */
	private int nHeaderCount = 1;
	/**
	 * Index of the last tapped bus, read by the route-info handler when the request was not
	 * started by a push.
	 */
	private int nPos = -1;

	private RenewalSubActivity mAct;

	private String mCustCd = "";
	private String mGroupCd = "";

	private  String sShuttleNewYn = "N";

	/**
	 * True when the fragment was opened from a push. It is cleared once the first route-info
	 * response is handled, so later responses use the tapped row.
	 */
	private boolean mPushResult = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Arguments are required. A missing string key yields null, and a missing "pushResult"
		// yields false.
		Bundle bundle = getArguments();
		mGroupCd = bundle.getString("groupCd");
		mCustCd = bundle.getString("custCd");
		mPushResult = bundle.getBoolean("pushResult");
		mCustInfoArr = bundle.getParcelableArrayList("custInfoArr");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// mAct stays null under any other host activity, and the navigation calls below are then
		// skipped.
		if(getActivity() instanceof RenewalSubActivity)
		{
			mAct = (RenewalSubActivity) getActivity();
		}
		mRoot = inflater.inflate(R.layout.renewal_bus_list_fragment, container, false);
		back_view = mRoot.findViewById(R.id.back_view);
		listview = mRoot.findViewById(R.id.listview);
		
		// The header is added before setAdapter because older ListView versions accept header
		// views only before an adapter is set.
		setHeaderFooter();

		mAdapter = new RenewalBusListAdapter(getActivity(), mBusItemArr);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(listListener);
		
		back_view.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				getFragmentManager().popBackStack();
			}
		});
		
		// Clears any pending reload request so that onResume does not start a second fetch right
		// after this one.
		StaticObj.SUB_BUS_LIST_RELOAD = 0;
		
		// A recreated view on the retained instance reuses the loaded rows instead of fetching
		// them again.
		if(mBusItemArr.size() == 0)
		{
			KIDSLOVE_S_RENEWAL_BUS_ALL_LIST();
		}
		
		return mRoot;
	}
	
	private void setHeaderFooter()
	{
		try
		{
			// Children are placed in a 1080-unit reference width. For example, the icon starts at
			// 365 and is 350 wide, so its centre is 365 + 175 = 540, half of 1080.
			headerView = new ScalableLayout(getActivity(), 1080, 0);
			
			View circle = new View(getActivity());
			circle.setBackgroundResource(R.drawable.ic_empty);
			headerView.addView(circle, 365, 150, 350, 265);
			
			TextView tvListEmpty = new TextView(getActivity());
			tvListEmpty.setGravity(Gravity.CENTER);
			tvListEmpty.setText("운행정보가 없습니다.");
			tvListEmpty.setTextColor(Color.parseColor("#777777"));
			headerView.addView(tvListEmpty, 0, 415, 1080, 100);
			headerView.setScale_TextSize(tvListEmpty, 42f);
			
			headerView.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				}
			});
			
			// The header occupies list position 0, which is why tapped positions are shifted by
			// nHeaderCount.
			listview.addHeaderView(headerView);
			listview.setHeaderDividersEnabled(false);
		}
		catch (Exception e){}
	}

	@Override
	public void onResume() {
		super.onResume();
		try
		{
			// A value of 1 requests a refresh when this screen returns. It is reset before the
			// fetch so that the refresh runs once.
			if(StaticObj.SUB_BUS_LIST_RELOAD == 1)
			{
				StaticObj.SUB_BUS_LIST_RELOAD = 0;
				KIDSLOVE_S_RENEWAL_BUS_ALL_LIST();
			}
		}
		catch(Exception e) {}


	}

	private OnItemClickListener listListener = new OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> paramAdapterView, final View paramView, int paramInt, long paramLong)
		{
			// With no buses only the empty-state header is visible, so taps are ignored.
			if(mBusItemArr.size() == 0)
				return;

			// Gives brief press feedback: the row turns grey and mHandler restores a transparent
			// background after 150 ms.
			paramView.setBackgroundColor(Color.parseColor("#DCDCDC"));
			try
			{
				mHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						paramView.setBackgroundColor(Color.parseColor("#00000000"));
					}
				}, 150);
			}
			catch(Exception e){}

			// skip the list header row
			if(paramInt > 0)
				paramInt -= nHeaderCount;

			// This is the data index. The field copy is read later by the
			// KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO handler to pick the row.
			int pos = paramInt;
			// Example: with one header row, tapping the first bus arrives as position 1 and
			// becomes index 0.
			nPos = paramInt;

			// The first customer whose id equals the row's customer code supplies the flag. If
			// none matches, the previous value, initially "N", is kept.
			for (int i = 0 ; i< mCustInfoArr.size(); i++)
			{
				if(mCustInfoArr.get(i).getCustId().equals(mBusItemArr.get(nPos).getsCustCd()))
				{
					sShuttleNewYn = mCustInfoArr.get(i).getShuttleNew();
					break;
				}
			}

			try
			{
				// "Y" fetches route data first and opens the admin screen from the
				// KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO handler. Any other value opens the schedule
				// directly.
				if(sShuttleNewYn.equals("Y"))
				{
					KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(mBusItemArr.get(pos).getsGroupCd(), mBusItemArr.get(pos).getsCustCd());
				}
				else if(mAct != null)
				{
					mAct.goRenewalBusScheduleFragment(mBusItemArr.get(pos).getsGroupCd(), mBusItemArr.get(pos).getsCustCd(), mBusItemArr.get(pos).getsGroupNm(), mBusItemArr.get(pos).getsCustNm());
				}
			}
			catch(Exception e){}
		}
	};

	/**
	 * Rebuilds the car list from the first result set of the route-info request, one item per row.
	 * The seven columns read here match field count 7 in that request.
	 */
	private void setCarList(ArrayList<HashMap<String, String>> result)
	{
		mCarArr.clear();

		for(int i = 0; i < result.size(); i++)
		{
			RenewalBusCarItem item = new RenewalBusCarItem();
			item.setsIdx(result.get(i).get("c_ref"));
			item.setsCarName(result.get(i).get("car_name"));
			item.setsCarNum(result.get(i).get("car_num"));
			item.setsDeviceType(result.get(i).get("device_type"));
			item.setsState(result.get(i).get("state"));
			item.setsDriveAllow(result.get(i).get("drive_allow"));
			item.setsChildOn(result.get(i).get("child_on"));
			
			mCarArr.add(item);
		}
	}

	/**
	 * Rebuilds the location list from the second result set, reading the five columns that field
	 * count 5 declares.
	 */
	private void setLocationList(ArrayList<HashMap<String, String>> result)
	{
		mLocationArr.clear();

		for(int i = 0; i < result.size(); i++)
		{
			RenewalBusLocationItem item = new RenewalBusLocationItem();
			item.setsIdx(result.get(i).get("idx"));
			item.setsLocationName(result.get(i).get("location_name"));
			item.setsLatitude(result.get(i).get("latitude"));
			item.setsLongitude(result.get(i).get("longitude"));
			item.setsLocationType(result.get(i).get("location_type"));

			mLocationArr.add(item);
		}
	}

	/**
	 * Rebuilds the route-order list from the third result set, reading the five columns that field
	 * count 5 declares.
	 */
	private void setLocationSortList(ArrayList<HashMap<String, String>> result)
	{
		mLocationSortArr.clear();

		for(int i = 0; i < result.size(); i++)
		{
			BusLocationSortItem item = new BusLocationSortItem();
			item.setrRef(result.get(i).get("r_ref"));
			item.setsRouteNm(result.get(i).get("route_name"));
			item.setsOrder(result.get(i).get("orders"));
			item.setlRef(result.get(i).get("l_ref"));
			item.setsLocationNm(result.get(i).get("location_name"));

			mLocationSortArr.add(item);
		}
	}

	/**
	 * Handles responses on the main thread and drops them once the activity is gone or finishing.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			if(getActivity() == null || getActivity().isFinishing())
				return;

			switch(msg.what)
			{
				case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ALL_LIST:

					// A successful response resets the retry budget. This also cancels a pending
					// automatic resend, whose check needs a count above zero.
					mServerRetryCount = 0;

					progressDismiss();

					mBusItemArr.clear();

					ArrayList<HashMap<String, String>> rowSetArrA = new ArrayList<>();
					ArrayList<HashMap<String, String>> rowSetArrB = new ArrayList<>();

					HashMap<String, ArrayList<HashMap<String, String>>> tempHashMapA = (HashMap<String, ArrayList<HashMap<String, String>>>) msg.obj;
					// "rowSet" holds one map per bus, keyed by column name.
					rowSetArrA.addAll(tempHashMapA.get("rowSet"));
					rowSetArrB.addAll(tempHashMapA.get("outPutSet"));

					for(int i = 0; i < rowSetArrA.size(); i++)
					{
						RenewalBusListItem item = new RenewalBusListItem();
						item.setsGroupCd(rowSetArrA.get(i).get("group_cd"));
						item.setsCustCd(rowSetArrA.get(i).get("cust_cd"));
						item.setsGroupNm(rowSetArrA.get(i).get("group_nm"));
						item.setsCustNm(rowSetArrA.get(i).get("cust_nm"));
						// Both counts must be numeric strings: a null or non-numeric value makes
						// parseInt throw here.
						item.setnDrivingNum(Integer.parseInt(rowSetArrA.get(i).get("driving_num")));
						item.setnScheduleCount(Integer.parseInt(rowSetArrA.get(i).get("schedule_count")));

						mBusItemArr.add(item);
					}

					// An empty result turns on the empty-state header, and a filled one clears it.
					// Either way the adapter gets the rebuilt list.
					if(mBusItemArr.size() == 0)
					{
						Util.setListViewHeader(headerView);
						mAdapter.setBusItemArr(mBusItemArr);
						mAdapter.notifyDataSetChanged();
					}
					else
					{
						Util.setListViewHeaderClear(headerView);

						mAdapter.setBusItemArr(mBusItemArr);
						mAdapter.notifyDataSetChanged();
					}

					// When opened from a push, the route info for the codes from the arguments is
					// requested once the list is in, and the KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO
					// handler opens that bus.
					if(mPushResult)
					{
						KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(mGroupCd, mCustCd);
					}

					break;
				case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO:
					mServerRetryCount = 0;

					progressDismiss();

					ArrayList<ArrayList<HashMap<String, String>>> rowSet = new ArrayList<>();

					// The result sets arrive in the same order as the procedure names in the
					// request: cars, locations, route order.
					HashMap<String, ArrayList<ArrayList<HashMap<String, String>>>> tempHashMap = (HashMap<String, ArrayList<ArrayList<HashMap<String, String>>>>) msg.obj;
					rowSet.addAll(tempHashMap.get("rowSet"));

					ArrayList<HashMap<String, String>> resultA = rowSet.get(0);
					ArrayList<HashMap<String, String>> resultB = rowSet.get(1);
					ArrayList<HashMap<String, String>> resultC = rowSet.get(2);

					setCarList(resultA);
					setLocationList(resultB);
					setLocationSortList(resultC);

					try
					{
						// The push path looks the bus up by the argument codes using a local
						// index, so the tapped-row field is left untouched. If no row matches, the
						// index stays -1 and the lookup ends in the catch below without
						// navigating.
						if(mPushResult)
						{
							mPushResult = false;
							int nPos = -1;
							for(int i = 0; i < mBusItemArr.size(); i++)
							{
								if(mBusItemArr.get(i).getsGroupCd().equals(mGroupCd) && mBusItemArr.get(i).getsCustCd().equals(mCustCd))
								{
									nPos = i;
									break;
								}
							}

							if(mAct != null)
							{
								mAct.goYBusAdminActivity(mLocationArr, mCarArr, mLocationSortArr,
										mBusItemArr.get(nPos).getsGroupCd(), mBusItemArr.get(nPos).getsCustCd(),
										mBusItemArr.get(nPos).getsGroupNm(), mBusItemArr.get(nPos).getsCustNm(),
										"N");
							}
						}
						else
						{
							if(mAct != null)
							{
								mAct.goYBusAdminActivity(mLocationArr, mCarArr, mLocationSortArr,
										mBusItemArr.get(nPos).getsGroupCd(), mBusItemArr.get(nPos).getsCustCd(),
										mBusItemArr.get(nPos).getsGroupNm(), mBusItemArr.get(nPos).getsCustNm(),
										"N");
							}
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}

					break;

				// All three error codes share one path. msg.obj carries the ParamData that failed,
				// so the same request can be resent, and serverErrAlertShow keeps a second error
				// from being handled while one is pending.
				case CommonInfo.SERVER_CONNECT_ERROR:
				case CommonInfo.PARAMETER_ERROR:
				case CommonInfo.SERVER_TIME_OUT:
					if(!serverErrAlertShow)
					{
						serverErrAlertShow = true;

						String sMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
						// A parameter error adds a "[P]" marker to the otherwise identical
						// message.
						if(msg.what == CommonInfo.PARAMETER_ERROR)
						{
							sMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
						}

						serverConnectError(sMsg, (ParamData)msg.obj);
					}

					break;

			}
		}
	};

	private int mServerRetryCount = 0;
	/**
	 * True while an error is being handled; cleared when an automatic resend is scheduled or when
	 * the dialog is answered or cancelled.
	 */
	private boolean serverErrAlertShow = false;
	/**
	 * While the count is below the maximum, each failure schedules the same request again one
	 * second later. For example, with a maximum of 3, failures one to three are resent silently
	 * and the fourth shows the dialog.
	 */
	private void serverConnectError(String sMsg, final ParamData obj)
	{
		try
		{
			if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount)
			{
				mServerRetryCount++;

				serverErrAlertShow = false;

				mHandler.postDelayed(new Runnable() {

					@Override
					public void run()
					{
						// A success received during the delay has reset the count to zero, so this
						// resend is skipped.
						if(mServerRetryCount > 0)
						{
							new HttpClientRequest_RX(mHandler, getActivity(), obj);
						}
					}
				}, 1000);

				return;
			}

			// Resets the count so that a manual retry gets the full set of automatic retries
			// again.
			mServerRetryCount = 0;

			progressDismiss();

			new AlertDialog.Builder(getActivity())
			.setMessage(sMsg)
			.setPositiveButton("예", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					serverErrAlertShow = false;

					progressShow();

					StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;

					new HttpClientRequest_RX(mHandler, getActivity(), obj);
				}
			})
			.setNegativeButton("아니오", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					serverErrAlertShow = false;
				}
			})
			.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					serverErrAlertShow = false;
				}
			})
			.show();
		}
		catch (Exception e) {}
	}

	/**
	 * Sends three procedures in one multi request. The four lists are parallel: index i of
	 * sp_array, field_count_array, output_count_array and param_outer_array describe the same
	 * procedure, so they must keep the same order. The handler depends on that order.
	 */
	private void KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(String groupCd, String custCd)
	{
		progressShow();

		ArrayList<String> sp_array = new ArrayList<String>();
		sp_array.add("dbo.KIDSLOVE_S_RENEWAL_BUS_CAR_LIST_V3");
		sp_array.add("dbo.KIDSLOVE_S_RENEWAL_BUS_LOCATION_LIST_V2");
		sp_array.add("dbo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO_V2");

		ArrayList<Integer> field_count_array = new ArrayList<Integer>();
		field_count_array.add(7);
		field_count_array.add(5);
		field_count_array.add(5);

		// Only the third procedure declares an output value, and its parameter list is also the
		// only one with five entries.
		ArrayList<Integer> output_count_array = new ArrayList<Integer>();
		output_count_array.add(0);
		output_count_array.add(0);
		output_count_array.add(1);

		ArrayList<ArrayList<String>> param_outer_array = new ArrayList<>();

		ArrayList<String> param_array = new ArrayList<String>();
		param_array.add(groupCd);
		param_array.add(custCd);
		param_array.add("bus car list");
		param_array.add("");
		param_outer_array.add(param_array);

		param_array = new ArrayList<String>();
		param_array.add(groupCd);
		param_array.add(custCd);
		param_array.add("bus location list");
		param_array.add("");
		param_outer_array.add(param_array);

		param_array = new ArrayList<String>();
		param_array.add(groupCd);
		param_array.add(custCd);
		param_array.add("0");
		param_array.add("0");
		param_array.add("");
		param_outer_array.add(param_array);

		ParamData param = new ParamData();
		param.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO);
		param.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
		param.setMultiSpArr(sp_array);
		param.setMultiParamArr(param_outer_array);
		param.setMultiFieldCountArr(field_count_array);
		param.setMultiOutputCountArr(output_count_array);

		new HttpClientRequest_RX(mHandler, getActivity(), param);
	}

	/**
	 * Field count 6 matches the six columns read for each row in the
	 * KIDSLOVE_S_RENEWAL_BUS_ALL_LIST handler.
	 */
	private void KIDSLOVE_S_RENEWAL_BUS_ALL_LIST()
	{
		progressShow();

		ArrayList<String> param_array = new ArrayList<String>();
		// The lookup is keyed by the stored phone number, followed by two empty values and a fixed
		// "K".
		param_array.add(StaticObj.PHONE_NUMBER);
		param_array.add("");
		param_array.add("");
		param_array.add("K");

		ParamData param = new ParamData();
		param.setSP("dbo.KIDSLOVE_S_RENEWAL_BUS_ALL_LIST_V2");
		param.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ALL_LIST);
		param.setReturnType(CommonInfo.RETURN_TYPE_ROW);
		param.setOutputCount(0);
		param.setParamArr(param_array);
		param.setFieldCount(6);

		new HttpClientRequest_RX(mHandler, getActivity(), param);
	}

	/**
	 * Any failure while dismissing is ignored, so this can be called when no dialog was ever
	 * shown.
	 */
	private void progressDismiss()
	{
		try
		{
			if(mProgressDialog != null)
				mProgressDialog.dismiss();
		}
		catch (Exception e) {}
	}

	/**
	 * Dismisses the previous dialog first, so mProgressDialog tracks at most one open dialog. A
	 * failure to show one, such as having no activity, is ignored.
	 */
	private void progressShow()
	{
		progressDismiss();
		try {
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "",
					true, true, null);
		} catch(Exception e){}
	}
}
