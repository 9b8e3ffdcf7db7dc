/*
 * Loads the bus routes for a group and customer from the server and shows them as an expandable
 * list with one header per route and its stops as children. onCreate reads the arguments and keeps
 * a filtered copy of the locations. onCreateView either sends a two-procedure request or redraws
 * routes already held. The reply reaches mHandler on the main looper, which fills mRouteArr and
 * mSelectRouteArr and calls setRouteView to build the headers and child lists. Failed requests go
 * to serverConnectError, which resends automatically a limited number of times and then asks the
 * user; the back view hands the location and car lists back to the activity.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.YBusAdminActivity;
import com.galrevan.exmanuser.adapter.YBusRouteSelectAdapter;
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.exmanuser.item.RenewalBusRouteHeader;
import com.galrevan.exmanuser.item.RenewalBusRouteItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;

import java.util.ArrayList;
import java.util.HashMap;

public class YBusRouteFragment extends Fragment {
	private YBusAdminActivity mBusAct;

	private View mRoot;
	private View back_view;
	private ExpandableListView listview;

	/**
	 * Flat route rows in server order; when it is non-empty, onCreateView redraws from it instead
	 * of sending a new request.
	 */
	private ArrayList<RenewalBusRouteItem> mRouteArr = new ArrayList<>();
	private ArrayList<RenewalBusRouteHeader> mRouteHeaderArr = new ArrayList<>();
	private ArrayList<RenewalBusRouteItem> mRouteData = new ArrayList<>();
	/**
	 * Keyed by the header objects in mRouteHeaderArr; each value is a list separate from the
	 * working list in setRouteView.
	 */
	private HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> mRouteMap = new HashMap<>();

	private ArrayList<RenewalBusLocationItem> mLocationArr = new ArrayList<>();
	/**
	 * Only the locations whose type is "C"; this filtered list, not mLocationArr, is what the back
	 * view passes to the activity.
	 */
	private ArrayList<RenewalBusLocationItem> mLocationTempArr = new ArrayList<>();
	private ArrayList<RenewalBusCarItem> mCarArr = new ArrayList<>();
	private ArrayList<BusLocationSortItem> mLocationSortArr = new ArrayList<>();

	/**
	 * Route references from the second procedure's rows; a header whose route reference is in this
	 * list is marked selected.
	 */
	private ArrayList<String> mSelectRouteArr = new ArrayList<>();

	private YBusRouteSelectAdapter adapter;
	private MyProgressDialog mProgressDialog;

	/**
	 * Parsed from the first output value of the reply, or 0 when it cannot be parsed; it is only
	 * logged.
	 */
	private int nRouteCount = 0;

	private String sGroupCd = "";
	private String sCustId = "";
	private String sGroupNm = "";
	private String sCustNm = "";
	private String sParentName = "";
	private String sDeviceType = "";
	private String sMode = "";
	private String sRref = "";

	public YBusRouteFragment() {
		// Retaining the instance keeps the fields, including mRouteArr, when the activity is
		// recreated, so onCreateView can redraw without a new request.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments bundle must be set with these keys; a null bundle or a missing
		// "locationArr" list would throw before the filter below runs.
		Bundle bundle = getArguments();
		sGroupCd = bundle.getString("groupCd");
		sGroupNm = bundle.getString("groupNm");
		sCustId = bundle.getString("custId");
		sCustNm = bundle.getString("custNm");
		sParentName = bundle.getString("parentName");
		sDeviceType = bundle.getString("deviceType");

		mLocationArr = bundle.getParcelableArrayList("locationArr");
		mCarArr = bundle.getParcelableArrayList("carArr");
		mLocationSortArr = bundle.getParcelableArrayList("locationSortArr");

		mLocationTempArr.clear();
		mLocationTempArr.addAll(mLocationArr);

		// keep only locations of type "C"
		for (int i = 0; i < mLocationTempArr.size(); i++) {
			if (!mLocationTempArr.get(i).getsLocationType().equals("C")) {
				mLocationTempArr.remove(i);
				// Stepping back after a removal rechecks the element that shifted into index i;
				// for types [A, C, B], A is removed, C is kept and B is removed, leaving [C].
				i--;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mBusAct = (YBusAdminActivity) getActivity();
		mRoot = inflater.inflate(R.layout.ybus_route_fragment, container, false);
		back_view = mRoot.findViewById(R.id.back_view);
		listview = (ExpandableListView) mRoot.findViewById(R.id.listview);
		setOnClickEvent();

		// The first request always passes "0" as the reference value.
		if (mRouteArr.size() == 0) KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(sGroupCd, sCustId, "0");
		else {
			// The held routes are shown again on the newly inflated list view.
			adapter = null;
			setRouteView();
		}

		return mRoot;
	}

	private void setOnClickEvent() {
		back_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mBusAct != null) {
					mBusAct.goYBusCarAdminFragment(sGroupCd, sGroupNm, sCustId, sCustNm, sDeviceType, mLocationTempArr,
							mCarArr, mLocationSortArr);
				}
			}
		});
	}

	/**
	 * The procedure names, field counts, output counts and parameter lists are parallel lists:
	 * index 0 belongs to the first procedure and index 1 to the second. The reply arrives
	 * asynchronously in mHandler with msg.what set to the return flag.
	 */
	private void KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(String sCptCd, String sCustId, String sRef) {
		progressShow();
		ArrayList<String> spNameArr = new ArrayList<String>();
		spNameArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO");
		spNameArr.add("dbo.KIDSLOVE_S_RENEWAL_BUS_CUST_ROUTE_INFO");

		ArrayList<Integer> nFieldCntArr = new ArrayList<>();
		nFieldCntArr.add(5);
		nFieldCntArr.add(1);

		ArrayList<Integer> nOutputCntArr = new ArrayList<>();
		nOutputCntArr.add(1);
		nOutputCntArr.add(0);

		ArrayList<ArrayList<String>> listArr = new ArrayList<ArrayList<String>>();
		ArrayList<String> list = new ArrayList<String>();
		list.add(sCptCd);
		list.add(sCustId);
		list.add("" + sRef);
		list.add("");
		listArr.add(list);

		ArrayList<String> list1 = new ArrayList<String>();
		list1.add(sCptCd);
		list1.add(sCustId);
		list1.add("");
		listArr.add(list1);

		ParamData paramData = new ParamData();
		paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO);
		paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
		paramData.setMultiSpArr(spNameArr);
		paramData.setMultiParamArr(listArr);
		paramData.setMultiFieldCountArr(nFieldCntArr);
		paramData.setMultiOutputCountArr(nOutputCntArr);
		new HttpClientRequest_RX(mHandler, getActivity(), paramData);
	}

	/**
	 * Bound to the main looper so the handler can touch views; replies are dropped once the
	 * activity is gone or finishing.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null || getActivity().isFinishing()) return;
			switch (msg.what) {
				case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO:
					// A successful reply resets the retry count, which also cancels any automatic
					// retry still waiting in serverConnectError.
					mServerRetryCount = 0;
					progressDismiss();
					mRouteArr.clear();
					nRouteCount = 0;
					mSelectRouteArr.clear();

					ArrayList<ArrayList<HashMap<String, String>>> dataArr = new ArrayList<>();
					ArrayList<ArrayList<String>> outPutSet = new ArrayList<>();
					HashMap<String, Object> outputMap = (HashMap<String, Object>) msg.obj;

					dataArr.addAll((ArrayList<ArrayList<HashMap<String, String>>>) outputMap.get("rowSet"));
					outPutSet.addAll((ArrayList<ArrayList<String>>) outputMap.get("outPutSet"));

					// Output set 0 holds the first procedure's output value; row set 0 holds the
					// route rows and row set 1 the customer's selected route rows.
					ArrayList<String> outputList = outPutSet.get(0);
					ArrayList<HashMap<String, String>> arr = dataArr.get(0);
					ArrayList<HashMap<String, String>> arr1 = dataArr.get(1);

					try {
						nRouteCount = Integer.parseInt(outputList.get(0));
					} catch (Exception e) {
						nRouteCount = 0;
					}

					for (int i = 0; i < arr.size(); i++) {
						RenewalBusRouteItem item = new RenewalBusRouteItem();
						item.setR_ref(arr.get(i).get("r_ref"));
						item.setRoute_name(arr.get(i).get("route_name"));
						item.setOrders(arr.get(i).get("orders"));
						item.setL_ref(arr.get(i).get("l_ref"));
						item.setLocation_name(arr.get(i).get("location_name"));
						mRouteArr.add(item);
					}
					for (int i = 0; i < arr1.size(); i++) {
						mSelectRouteArr.add(arr1.get(i).get("r_ref"));
					}

					setRouteView();
					break;
				case CommonInfo.SERVER_TIME_OUT:
				case CommonInfo.PARAMETER_ERROR:
				case CommonInfo.SERVER_CONNECT_ERROR:
					// The flag lets only one failure at a time start the retry or dialog path;
					// msg.obj carries the ParamData so the same request can be resent.
					if (!serverErrAlertShow) {
						serverErrAlertShow = true;
						String strMessage = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
						if (msg.what == CommonInfo.PARAMETER_ERROR)
							strMessage = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";

						serverConnectError(strMessage, (ParamData) msg.obj);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Groups consecutive rows that share a route reference under one header, numbering the
	 * children from 1. For references [5, 5, 7], header 5 gets children numbered 1 and 2, and
	 * header 7 gets one child numbered 1. A route whose rows are not contiguous produces more than
	 * one header.
	 */
	private void setRouteView() {
		// With no rows it shows a toast and returns, leaving the previous headers, map and adapter
		// as they were.
		if(mRouteArr.size() == 0) {
			try {
				Toast.makeText(getContext(), "등록된 노선이 없습니다.", Toast.LENGTH_SHORT).show();
			}catch (Exception e){

			}
			return;
		}
		mRouteHeaderArr.clear();
		mRouteMap.clear();
		Log.v("test", "nRouteCount = " + nRouteCount);
		ArrayList<RenewalBusRouteItem> dataArr = new ArrayList<>();
		dataArr.clear();

		boolean bStartRouteRef = false;
		String sRouteRef = "";
		int nIndex = 1;

		for (int i = 0; i < mRouteArr.size(); i++) {
			RenewalBusRouteItem item = new RenewalBusRouteItem();
			item.setLocation_name(mRouteArr.get(i).getLocation_name());
			item.setL_ref(mRouteArr.get(i).getL_ref());
			item.setOrders(mRouteArr.get(i).getOrders());
			item.setRoute_name(mRouteArr.get(i).getRoute_name());
			item.setR_ref(mRouteArr.get(i).getR_ref());
			item.setnIndex(nIndex++);

			if (!bStartRouteRef) {
				sRouteRef = item.getR_ref();
				bStartRouteRef = true;
			}

			// A new reference closes the current group; the row that started the new group is
			// renumbered 1 and nIndex moves on to 2.
			if (!sRouteRef.equals(item.getR_ref())) // 다른 값이면
			{
				if (dataArr.size() >= 1) {
					RenewalBusRouteHeader itemHeader = new RenewalBusRouteHeader();
					itemHeader.setbGroupExpanded(false);
					itemHeader.setsText(dataArr.get(0).getRoute_name());
					// The route reference must be an integer string, otherwise parseInt throws
					// here.
					itemHeader.setnRouteIndex(Integer.parseInt(dataArr.get(0).getR_ref()));
					itemHeader.setnChildCount(dataArr.size());

					if (mSelectRouteArr.size() >= 1) {
						for (int j = 0; j < mSelectRouteArr.size(); j++) {
							// Matching is by exact string equality between the selected reference
							// and the group's first row reference.
							if (mSelectRouteArr.get(j).toString().equals(dataArr.get(0).getR_ref())) {
								itemHeader.setbSelect(true);
								break;
							}
						}
					}

					mRouteHeaderArr.add(itemHeader);
					// A copy is stored because dataArr is cleared and reused for the next group.
					mRouteMap.put(itemHeader, copyArrayList(dataArr));
					dataArr.clear();
					nIndex = 1;
					item.setnIndex(nIndex++);
					sRouteRef = item.getR_ref();
				}
				dataArr.add(item);
			} else {
				dataArr.add(item);
			}
		}

		// The last group has no following reference to close it, so it is flushed after the loop.
		if (dataArr.size() >= 1) {
			RenewalBusRouteHeader itemHeader = new RenewalBusRouteHeader();
			itemHeader.setbGroupExpanded(false);
			itemHeader.setsText(dataArr.get(0).getRoute_name());
			itemHeader.setnRouteIndex(Integer.parseInt(dataArr.get(0).getR_ref()));
			itemHeader.setnChildCount(dataArr.size());

			if (mSelectRouteArr.size() >= 1) {
				for (int j = 0; j < mSelectRouteArr.size(); j++) {
					if (mSelectRouteArr.get(j).toString().equals(dataArr.get(0).getR_ref())) {
						itemHeader.setbSelect(true);
						break;
					}
				}
			}

			mRouteHeaderArr.add(itemHeader);
			mRouteMap.put(itemHeader, copyArrayList(dataArr));
		}

		// The adapter and the expand/collapse listeners are set up once per list view. The listeners keep each
		// header's bGroupExpanded in step with the list.
		if (adapter == null) {
			adapter = new YBusRouteSelectAdapter(getActivity(), mRouteHeaderArr, mRouteMap);
			listview.setAdapter(adapter);

			listview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
				@Override
				public void onGroupCollapse(int groupPosition) {
					mRouteHeaderArr.get(groupPosition).setbGroupExpanded(false);
				}
			});

			listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				@Override
				public void onGroupExpand(int groupPosition) {
					mRouteHeaderArr.get(groupPosition).setbGroupExpanded(true);
				}
			});
		} else {
			// Later rebuilds reuse the adapter, passing it the refilled header list and map.
			adapter.setData(mRouteHeaderArr, mRouteMap);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Builds a new list of new items copied field by field, including nIndex, so the result shares
	 * no item objects with the original list.
	 */
	public ArrayList<RenewalBusRouteItem> copyArrayList(ArrayList<RenewalBusRouteItem> original) {
		ArrayList<RenewalBusRouteItem> copy = new ArrayList<RenewalBusRouteItem>();
		copy.clear();
		RenewalBusRouteItem item;
		for (int i = 0; i < original.size(); i++) {
			item = new RenewalBusRouteItem();
			item.setLocation_name(original.get(i).getLocation_name());
			item.setL_ref(original.get(i).getL_ref());
			item.setOrders(original.get(i).getOrders());
			item.setRoute_name(original.get(i).getRoute_name());
			item.setR_ref(original.get(i).getR_ref());
			item.setnIndex(original.get(i).getnIndex());
			copy.add(item);
		}
		return copy;
	}

	/**
	 * The retry count is shared by the handler, the delayed retry and the dialog; the flag marks a
	 * failure that is still being handled.
	 */
	private int mServerRetryCount = 0;
	private boolean serverErrAlertShow = false;

	private void serverConnectError(String strMsg, final ParamData paramData) {
		try {
			// Below StaticObj.SERVER_RETRY_MAX_COUNT it resends after 1000 ms. If the maximum were
			// 3, the first three failures would resend automatically and the fourth would open the
			// dialog. Any exception on this path is ignored.
			if (StaticObj.SERVER_RETRY_MAX_COUNT <= mServerRetryCount) {
				// Resetting the count lets failures after the dialog start automatic retries
				// again.
				mServerRetryCount = 0;
				progressDismiss();
				new AlertDialog.Builder(getActivity()).setMessage(strMsg).setPositiveButton("예", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						serverErrAlertShow = false;
						progressShow();
						// A resend confirmed by the user also sets
						// StaticObj.TIMEOUT_SERVER_INFO_CHANGE to true before the request goes
						// out.
						StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
						new HttpClientRequest_RX(mHandler, getActivity(), paramData);
					}
				}).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						serverErrAlertShow = false;
					}
				}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						serverErrAlertShow = false;
					}
				}).show();
			} else {
				mServerRetryCount++;
				// The flag is cleared at once so that the failure of the delayed resend can be
				// handled as well.
				serverErrAlertShow = false;
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A count of 0 means a success reset it in the meantime, so the pending
						// resend is skipped.
						if (mServerRetryCount > 0) {
							new HttpClientRequest_RX(mHandler, getActivity(), paramData);
						}
					}
				}, 1000);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Dismissal errors are ignored, so this can be called when no dialog is showing.
	 */
	private void progressDismiss() {
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	private void progressShow() {
		// Any earlier dialog is dismissed first so that mProgressDialog refers to the only dialog
		// shown.
		progressDismiss();
		try {
			mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
		} catch (Exception e) {
		}
	}
}
