/*
 * Loads one customer's bus routes, selected routes and router devices in a single multi-procedure
 * server request, then shows either an expandable route list grouped by route reference or, when
 * no route rows come back, a flat list of registered vehicles. onCreateView binds the views and
 * starts the request, and the response comes back through mHandler on the main looper. The handler
 * refills mRouteArr, mSelectRouteArr and mRouterData and then picks which list to build. Tapping a
 * route header's select control or a vehicle row passes group, customer, size and router data to
 * the host RenewalSubActivity to open a detail screen. Connection failures are resent
 * automatically at one-second intervals until StaticObj.SERVER_RETRY_MAX_COUNT is reached, after
 * which a yes/no dialog offers a manual retry.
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
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.RenewalBusLbsRegCarAdapter;
import com.galrevan.exmanuser.adapter.RenewalBusLbsRouteAdapter;
import com.galrevan.exmanuser.item.RenewalBusLbsRouterItem;
import com.galrevan.exmanuser.item.RenewalBusRegCarListItem;
import com.galrevan.exmanuser.item.RenewalBusRouteHeader;
import com.galrevan.exmanuser.item.RenewalBusRouteItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class RenewalBusLbsFragment extends Fragment {
    private static final String TAG = "RenewalBusLbsFragment";
    private View mRoot;
    private RenewalSubActivity mAct;
    private View back_view, setting_view, switch_size_view;
    private TextView date_text;
    private TextView mTitleTextView;

    private ExpandableListView listview;
    private RenewalBusLbsRouteAdapter adapter;
    private ListView mCarListView;

    /**
     * Holds the raw stop rows from the first procedure, in server order; setRouteView groups
     * consecutive rows that share an r_ref.
     */
    private ArrayList<RenewalBusRouteItem> mRouteArr = new ArrayList<RenewalBusRouteItem>();// 노선 등록 리스트
    private ArrayList<RenewalBusRegCarListItem> mRegCarArr = new ArrayList<RenewalBusRegCarListItem>();// 차량 등록 리스트
    /**
     * Filled by setRouteView and handed to the route adapter. The map is keyed by these same
     * header instances, so the two structures have to be rebuilt together.
     */
    private ArrayList<RenewalBusRouteHeader> mRouteHeaderArr = new ArrayList<RenewalBusRouteHeader>();
    private ArrayList<RenewalBusRouteItem> mRouteData = new ArrayList<RenewalBusRouteItem>();
    private HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> mRouteMap = new HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>>();
    /**
     * Holds one entry per router row from the third procedure. The same car can appear in several
     * entries that differ only in admin name or phone, which the multi-car dialog below relies on.
     */
    private ArrayList<RenewalBusLbsRouterItem> mRouterData = new ArrayList<RenewalBusLbsRouterItem>();
    private RenewalBusLbsRegCarAdapter mRegCarAdapter;
    /**
     * Holds r_ref values from the second procedure; a route header whose r_ref appears here is
     * marked as selected.
     */
    private ArrayList<String> mSelectRouteArr = new ArrayList<String>();
    /**
     * Parsed from the first procedure's output parameter and only logged in setRouteView.
     */
    private int nRouteCount=0;
    private String sGroupCd = "", sGroupNm = "";
    private String sCustId = "", sCustNm = "";
    private String sToday = "";
    private String sDeviceType = "";
    /**
     * Starts from the fragment arguments and is overwritten with the measured size of
     * switch_size_view after the first layout pass.
     */
    private int switchWidth = 0, switchHeight = 0;

    /**
     * Uses the main looper so that list, toast and dialog work runs on the UI thread. Request
     * results arrive here with msg.what set to the ParamData return flag.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            // Drops results that arrive after the host activity is gone or finishing, because
            // everything below needs an activity context.
            if (getActivity() == null || getActivity().isFinishing()) return ;
            ArrayList<ArrayList> rowSet = null;
            ArrayList<ArrayList> outPutSet = null;
            ArrayList<HashMap> tempRowSet = null;
            ArrayList<HashMap> tempSelectRowSet = null;
            ArrayList<HashMap> tempRouter = null;
            HashMap<String, ArrayList> m_TmpMapArr = null;
            RenewalBusRouteItem m_RI;
            switch (msg.what) {
                case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO:
                    // A successful response resets the retry counter, so a later failure gets the
                    // full automatic retry budget again.
                    mServerRetryCount = 0;
                    progressDismiss();
                    mRouteArr.clear();
                    nRouteCount = 0;
                    mSelectRouteArr.clear();

                    mRouterData.clear();
                    rowSet = new ArrayList<ArrayList>();
                    outPutSet = new ArrayList<ArrayList>();

                    // msg.obj holds "rowSet", with one list of row maps per procedure in spName
                    // order, and "outPutSet", which holds output parameter values. Indexes 0, 1
                    // and 2 below match the three procedures.
                    m_TmpMapArr = (HashMap<String, ArrayList>) msg.obj;
                    rowSet.addAll(m_TmpMapArr.get("rowSet"));
                    outPutSet.addAll(m_TmpMapArr.get("outPutSet"));

                    // Only the first procedure declares an output parameter (outputParamCount 1,
                    // 0, 0), so its values sit at outPutSet index 0.
                    ArrayList<String> m_CountArr = outPutSet.get(0);
                    tempRowSet = rowSet.get(0);
                    tempSelectRowSet = rowSet.get(1);
                    tempRouter = rowSet.get(2);

                    // A missing or non-numeric count becomes 0 instead of aborting the rest of the
                    // response handling.
                    try {
                        nRouteCount = Integer.parseInt(m_CountArr.get(0));
                    }catch (Exception e){
                        nRouteCount = 0;
                    }

                    // Every field is cast to String, so each value in the row maps is expected to
                    // be a String or null.
                    for (int i = 0; i < tempRowSet.size(); i++) {
                        m_RI = new RenewalBusRouteItem();
                        m_RI.setR_ref((String) tempRowSet.get(i).get("r_ref"));
                        m_RI.setRoute_name((String) tempRowSet.get(i).get("route_name"));
                        m_RI.setOrders((String) tempRowSet.get(i).get("orders"));
                        m_RI.setL_ref((String) tempRowSet.get(i).get("l_ref"));
                        m_RI.setLocation_name((String) tempRowSet.get(i).get("location_name"));
                        mRouteArr.add(m_RI);
                    }
                    for (int i = 0; i < tempSelectRowSet.size(); i++) {
                        mSelectRouteArr.add((String) tempSelectRowSet.get(i).get("r_ref"));
                    }

                    for(int i = 0; i < tempRouter.size(); i++) {
                        RenewalBusLbsRouterItem mItem = new RenewalBusLbsRouterItem();
                        mItem.setsGroupCd((String) tempRouter.get(i).get("group_cd"));
                        mItem.setsUsimNum((String) tempRouter.get(i).get("usim_num"));
                        mItem.setsMemberKey((String) tempRouter.get(i).get("member_key"));
                        mItem.setsDeviceType((String) tempRouter.get(i).get("device_type"));
                        // c_ref is parsed to an int, so "12" becomes 12. A null or non-numeric
                        // value makes parseInt throw, and the entry stores -1.
                        try {
                            mItem.setnCRef(Integer.parseInt((String) tempRouter.get(i).get("c_ref")));
                        }catch (Exception e) {
                            mItem.setnCRef(-1);
                        }
                        mItem.setsCarName((String) tempRouter.get(i).get("car_name"));
                        mItem.setsCarNum((String) tempRouter.get(i).get("car_num"));
                        mItem.setsPhoneNo((String) tempRouter.get(i).get("phone_no"));
                        mItem.setsAdminNm((String) tempRouter.get(i).get("admin_nm"));

                        mRouterData.add(mItem);
                    }

                    // With no route rows the fragment switches to the vehicle list. Otherwise it
                    // builds the grouped route list.
                    if(mRouteArr.isEmpty()) {
                        Log.d(TAG, "setRegCarListView 호출");
                        setRegCarListView();
                    }
                    else {
                        Log.d(TAG, "setRouteView 호출");
                        setRouteView();
                    }

                    break;
                // All three error codes share one path. msg.obj carries the ParamData of the
                // failed request so the same request can be sent again.
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // Prevents a second failure from starting another retry or dialog while one is
                    // already in progress. The flag is cleared when a retry is scheduled or the
                    // dialog is answered or cancelled.
                    if (!serverErrAlertShow) {
                        serverErrAlertShow = true;
                        String m_sMessage = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        // A parameter error gets its own message variant so it can be told apart
                        // from connection and timeout failures.
                        if(msg.what == CommonInfo.PARAMETER_ERROR) {
                            m_sMessage = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(m_sMessage, (ParamData) msg.obj);
                    }
                    break;

            }
        }
    };

    /**
     * Counts consecutive automatic retries. It is reset on success and when the manual-retry
     * dialog is shown.
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;
    /**
     * Below the limit, the counter is incremented and the same request is resent after 1000 ms
     * through mHandler, so its result returns to the same switch. At the limit, the counter is
     * reset and the dialog appears. If SERVER_RETRY_MAX_COUNT were 3, failures one to three would
     * resend automatically and the fourth would show the dialog.
     */
    private void serverConnectError(String errorMsg, final ParamData rParamData){
        try {
            if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount){
                mServerRetryCount++;
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        // Lets a posted retry do nothing if the counter was reset to 0 before the
                        // delay ran out, for example by a successful response.
                        if (mServerRetryCount > 0) {
                            // The request is issued by constructing HttpClientRequest_RX with the
                            // handler and the original ParamData; the instance is not kept.
                            HttpClientRequest_RX rHttpClientRequest_RX = new HttpClientRequest_RX(mHandler, getActivity(), rParamData);
                        }
                    }
                }, 1000);
            }else {
                mServerRetryCount = 0;
                progressDismiss();
                new androidx.appcompat.app.AlertDialog.Builder(getActivity()).setMessage(errorMsg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                                progressShow();
                                // Sets the shared StaticObj flag before resending, so whatever
                                // reads it sees the change on this manual retry.
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                HttpClientRequest_RX rHttpClientRequest = new HttpClientRequest_RX(mHandler, getActivity(), rParamData);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            // Declining only clears the guard flag. The progress dialog has
                            // already been dismissed and the lists are left as they were.
                            public void onClick(DialogInterface dialog, int id) {
                                serverErrAlertShow = false;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                serverErrAlertShow = false;
                            }
                        }).show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 생성자
     */
    public RenewalBusLbsFragment() {
        super();
        // Keeps this instance and its fields across configuration changes while the views are
        // inflated again in onCreateView. This is why the adapter reset in onCreateView matters.
        setRetainInstance(true);
    }

    /**
     * Only one progress dialog is tracked at a time; progressShow dismisses the previous one
     * before replacing the reference.
     */
    private MyProgressDialog mProgressDialog;

    /**
     * Swallows exceptions such as dismissing a dialog whose window is already gone.
     */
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs an arguments bundle, because a null bundle here would throw. Missing
        // string keys read as null, and missing int keys read as 0.
        Bundle m_BU = getArguments();
        sGroupCd = m_BU.getString("groupCd");
        sCustId = m_BU.getString("custId");
        sGroupNm = m_BU.getString("groupNm");
        sCustNm = m_BU.getString("custNm");
        sDeviceType = m_BU.getString("deviceType");
        switchWidth = m_BU.getInt("switchWidth");
        switchHeight = m_BU.getInt("switchHeight");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // inflate the layout for this fragment
        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }
        mRoot = inflater.inflate(R.layout.renewal_bus_lbs_fragment, container, false);

        back_view = mRoot.findViewById(R.id.back_view);
        listview = mRoot.findViewById(R.id.listview);
        mCarListView = mRoot.findViewById(R.id.car_list_view);
        setting_view = mRoot.findViewById(R.id.setting_view);
        date_text = mRoot.findViewById(R.id.date_text);
        mTitleTextView = mRoot.findViewById(R.id.title_text);
        switch_size_view = mRoot.findViewById(R.id.switch_size_view);

        mTitleTextView.setText("노선목록");

        // Fires after the first layout pass and removes itself, so only the first measured size is
        // recorded. That size replaces the width and height taken from the arguments.
        switch_size_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                switch_size_view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                switchWidth = switch_size_view.getWidth();  // 가로 길이
                switchHeight = switch_size_view.getHeight(); // 세로 길이
            }
        });

        Calendar m_Cal = Calendar.getInstance();
        SimpleDateFormat m_SDF = new SimpleDateFormat("yyyy-MM-dd");
        // sToday uses the yyyy-MM-dd pattern in the default locale and time zone. It is passed on
        // to every detail screen, and the Util helpers turn it into the displayed date and
        // weekday.
        sToday = m_SDF.format(m_Cal.getTime());
        String m_sWeek = Util.getWeek(sToday);
        String m_sTodayFormat = Util.getYearMonthDate2(sToday) + " (" + m_sWeek + ")";
        date_text.setText(m_sTodayFormat); // 오늘날짜

        // Because the instance is retained, an old adapter may still be set. Clearing it makes
        // setRouteView create a new adapter and attach it to the newly inflated list view instead
        // of only refreshing the old one.
        if (adapter != null) {
            adapter = null;
        }

        setOnClickEvent();

        // Requests route data with a route date of "0", and the response drives which list is
        // built.
        KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(sGroupCd, sCustId, "0");

        return mRoot;
    }

    private void setOnClickEvent() {
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        setting_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.v("test", "setting_view setOnClickListener");

                if(mAct != null) {
                    mAct.goRenewalBusSettingFragment(sGroupCd, sCustId, sGroupNm, sCustNm, switchWidth, switchHeight, sDeviceType);
                }
            }
        });
    }

    /**
     * Builds one request that runs three procedures. spName, fieldsCount, outputParamCount and ps
     * are parallel lists indexed by procedure. Each entry of ps is that procedure's ordered
     * parameter list. The first procedure also takes a route date, and each procedure gets a
     * trailing empty string.
     */
    private void KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(String groupCd, String custId, String routeDate) {
        progressShow();
        ArrayList<String> spName = new ArrayList<String>();
        spName.add("dbo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO");
        spName.add("dbo.KIDSLOVE_S_RENEWAL_BUS_CUST_ROUTE_INFO");
        spName.add("dbo.KIDSLOVE_S_RENEWAL_BUS_LBS_ROUTER_INFO_V4");

        ArrayList<Integer> fieldsCount = new ArrayList<Integer>();
        fieldsCount.add(5);
        fieldsCount.add(1);
        fieldsCount.add(10);

        ArrayList<Integer> outputParamCount = new ArrayList<Integer>();
        outputParamCount.add(1);
        outputParamCount.add(0);
        outputParamCount.add(0);

        ArrayList<ArrayList> ps = new ArrayList<ArrayList>();

        ArrayList<String> arr = new ArrayList<String>();
        arr.add(groupCd);
        arr.add(custId);
        arr.add("" + routeDate);
        arr.add("");
        ps.add(arr);

        ArrayList<String> arr1 = new ArrayList<String>();
        arr1.add(groupCd);
        arr1.add(custId);
        arr1.add("");
        ps.add(arr1);

        ArrayList<String> arr2 = new ArrayList<String>();
        arr2.add(groupCd);
        arr2.add(custId);
        arr2.add("");
        ps.add(arr2);

        ParamData rParamData = new ParamData();
        // The response arrives in mHandler with this code as msg.what, matching case
        // KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO.
        rParamData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO);
        // The multi return type is what produces the rowSet and outPutSet lists that the handler
        // reads by index.
        rParamData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);
        rParamData.setMultiSpArr(spName);
        rParamData.setMultiParamArr(ps);
        rParamData.setMultiFieldCountArr(fieldsCount);
        rParamData.setMultiOutputCountArr(outputParamCount);
        // The progress dialog shown at the start stays up until the handler's success case or the
        // retry dialog dismisses it.
        HttpClientRequest_RX rHttpClientRequest_RX = new HttpClientRequest_RX(mHandler, getActivity(), rParamData);
    }

    /**
     * Builds one header and one child list for each run of consecutive rows with the same r_ref;
     * rows for one route that are not adjacent produce separate headers. For example, r_ref values
     * 7, 7, 9 give header 7 with children indexed 1 and 2, and header 9 with one child indexed 1.
     */
    private void setRouteView() {
        listview.setVisibility(View.VISIBLE);

        // With no rows, a toast is shown and the existing headers and adapter are left as they
        // were.
        if(mRouteArr.size() == 0) {
            try {
                Toast.makeText(getContext(), "등록된 노선이 없습니다.", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
            return ;
        }
        mRouteHeaderArr.clear();
        mRouteMap.clear();

        Log.v("test", "nRouteCount = " + nRouteCount);
        ArrayList<RenewalBusRouteItem> rRouteChild = new ArrayList<RenewalBusRouteItem>();
        rRouteChild.clear();
        Log.v("test", "mRouteArr size = " + mRouteArr.size());
        int nCount = 0;
        boolean isFirst = false;
        String sCheckCd = "";
        for (int i = 0 ; i < mRouteArr.size() ; i++) {
            // Copies each row so that renumbering nIndex never changes the items held in
            // mRouteArr.
            RenewalBusRouteItem m_Item = new RenewalBusRouteItem();
            m_Item.setLocation_name(mRouteArr.get(i).getLocation_name());
            m_Item.setL_ref(mRouteArr.get(i).getL_ref());
            m_Item.setOrders(mRouteArr.get(i).getOrders());
            m_Item.setRoute_name(mRouteArr.get(i).getRoute_name());
            m_Item.setR_ref(mRouteArr.get(i).getR_ref());
            m_Item.setnIndex(++nCount);

            // The first row sets the reference that later rows are compared against.
            if(!isFirst) {
                sCheckCd = m_Item.getR_ref();
                isFirst = true;
            }

            // A different r_ref closes the current group. It becomes a header plus a child list
            // before the current row starts the next group.
            if(!sCheckCd.equals(m_Item.getR_ref())) {
                if (rRouteChild.size() >= 1) {
                    RenewalBusRouteHeader m_Head = new RenewalBusRouteHeader();
                    m_Head.setbGroupExpanded(false);
                    m_Head.setsText(rRouteChild.get(0).getRoute_name());
                    // r_ref has to be numeric here, because parseInt is not guarded and a failure
                    // would leave handleMessage with an exception.
                    m_Head.setnRouteIndex(Integer.parseInt(rRouteChild.get(0).getR_ref()));
                    m_Head.setnChildCount(rRouteChild.size());

                    // A linear scan marks the header as selected when its r_ref is among the
                    // second procedure's results.
                    if(mSelectRouteArr.size() >= 1) {
                        for(int j = 0 ; j < mSelectRouteArr.size() ; j++) {
                            if(mSelectRouteArr.get(j).toString().equals(rRouteChild.get(0).getR_ref())) {
                                m_Head.setbSelect(true);
                                break;
                            }
                        }
                    }

                    mRouteHeaderArr.add(m_Head);
                    // Stores a copy because rRouteChild is cleared and reused for the next group.
                    mRouteMap.put(m_Head, copyArrayList(rRouteChild));

                    rRouteChild.clear();
                    // The row that opens a new group is renumbered 1, and nCount is set to 1 so
                    // the next row in that group gets 2.
                    m_Item.setnIndex(1);
                    sCheckCd = m_Item.getR_ref();
                    nCount = 1;
                }
                rRouteChild.add(m_Item);
            }else{
                rRouteChild.add(m_Item);
            }
        }

        // The last group is never closed inside the loop, because no later row differs from it, so
        // it is flushed here.
        if (rRouteChild.size() >= 1) {
            RenewalBusRouteHeader m_Head = new RenewalBusRouteHeader();
            m_Head.setbGroupExpanded(false);
            m_Head.setsText(rRouteChild.get(0).getRoute_name());
            m_Head.setnRouteIndex(Integer.parseInt(rRouteChild.get(0).getR_ref()));
            m_Head.setnChildCount(rRouteChild.size());

            if(mSelectRouteArr.size() >= 1) {
                for(int j = 0 ; j < mSelectRouteArr.size() ; j++) {
                    if(mSelectRouteArr.get(j).toString().equals(rRouteChild.get(0).getR_ref())) {
                        m_Head.setbSelect(true);
                        break;
                    }
                }
            }

            mRouteHeaderArr.add(m_Head);
            mRouteMap.put(m_Head, copyArrayList(rRouteChild));
        }

        // The first build creates the adapter and its listeners. Later builds reuse the same
        // header list and map objects, which were cleared and refilled in place, and only tell the
        // adapter to refresh.
        if (adapter == null) {
            Log.v("test", " adapter == null");
            adapter = new RenewalBusLbsRouteAdapter(getActivity(), mRouteHeaderArr, mRouteMap);
            listview.setAdapter(adapter);

            adapter.setOnChildClickListener(new RenewalBusLbsRouteAdapter.OnChildClickListener() {
                @Override
                public boolean onChildClick(View v, final int groupPosition, int childPosition) {
                    // The child is looked up but not used, and returning false leaves child clicks
                    // without any action here.
                    adapter.getChild(groupPosition, childPosition);
                    return false;
                }
            });

            adapter.setOnGroupClickListener(new RenewalBusLbsRouteAdapter.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(View groupView, final int groupPosition) {
                    Log.v("test", "onGroupClick groupPosition = " + groupPosition);
                    // Only clicks on the header's select control act. Other header clicks fall
                    // through to return false.
                    if (groupView.getId() == R.id.header_select) {
                            final RenewalBusRouteHeader m_Head = mRouteHeaderArr.get(groupPosition);

                            // The router count decides the path: none shows a toast, one opens the
                            // detail screen directly, and two or more show a car picker.
                            if(mRouterData.size() == 0) {
                                Toast.makeText(getContext(), "등록된 라우터 장비가 없습니다.\n소속 기관으로 문의바랍니다.", Toast.LENGTH_SHORT).show();
                            }else if(mRouterData.size() == 1) {
                                if(mAct != null) {
                                    // Admin and phone each get a trailing "|" so they take the
                                    // same pipe-terminated form that the multi-router path builds
                                    // by concatenation.
                                    mAct.goRenewalBusLbsDetailFragment(sGroupCd, sCustId, sGroupNm, switchWidth, switchHeight, sToday, m_Head.getsText(), m_Head.getnRouteIndex(), mRouterData.get(0).getsUsimNum(), mRouterData.get(0).getnCRef(), mRouterData.get(0).getsCarName(), mRouterData.get(0).getsCarNum(), mRouterData.get(0).getsAdminNm()+"|", mRouterData.get(0).getsPhoneNo()+ "|",
                                            mRouterData.get(0).getsMemberKey(), mRouterData.get(0).getsDeviceType());
                                }
                            }else if(mRouterData.size() >= 2) {
                                try {
                                    // CARS holds one "name(number)" label per router entry,
                                    // parallel to mRouterData, and CARSArr keeps the distinct
                                    // labels in first-seen order. Entries labelled A(1), A(1),
                                    // B(2) give three CARS labels but only two dialog items.
                                    String [] CARS = new String[mRouterData.size()];
                                    ArrayList<String> CARSArr = new ArrayList<String>();
                                    CARSArr.clear();
                                    for(int i = 0 ; i < mRouterData.size() ; i++) {
                                        CARS[i] = mRouterData.get(i).getsCarName() + "(" + mRouterData.get(i).getsCarNum() +")";
                                        if(CARSArr.size() != 0) {
                                            boolean isFind = false;
                                            for(int j = 0 ; j < CARSArr.size() ; j++) {
                                                if(CARSArr.get(j).toString().equals(CARS[i])) {
                                                    isFind = true;
                                                    break;
                                                }
                                            }
                                            if(!isFind) {
                                                CARSArr.add(CARS[i]);
                                            }
                                        }else{
                                            CARSArr.add(CARS[i]);
                                        }
                                    }
                                    String[] arrCAR = new String[CARSArr.size()];
                                    for(int i = 0 ; i < CARSArr.size() ; i++) {
                                        arrCAR[i] = CARSArr.get(i).toString();
                                    }

                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("차량 선택")
                                            .setItems(arrCAR, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // map the de-duplicated list position back to the first matching router
                                                    int selected = which;
                                                    // Maps the dialog position back to the first router
                                                    // entry with that label. In the A(1), A(1), B(2)
                                                    // example, picking B(2) at position 1 gives selected
                                                    // = 2.
                                                    for (int i = 0; i < CARS.length; i++) {
                                                        if (CARS[i].equals(arrCAR[which])) {
                                                            selected = i;
                                                            break;
                                                        }
                                                    }
                                                    String ADMINS = "";
                                                    String PHONES = "";
                                                    // Collects the admin and phone of every entry with
                                                    // the same car name and number whose phone is longer
                                                    // than 9 characters, each followed by "|", for
                                                    // example "n1|n2|". If no entry qualifies, both
                                                    // strings stay empty.
                                                    for (int i = 0; i < mRouterData.size(); i++) {
                                                        if (mRouterData.get(i).getsCarName().equals(mRouterData.get(selected).getsCarName()) && mRouterData.get(i).getsCarNum().equals(mRouterData.get(selected).getsCarNum())
                                                                && mRouterData.get(i).getsPhoneNo().length() > 9) {
                                                            ADMINS += mRouterData.get(i).getsAdminNm() + "|";
                                                            PHONES += mRouterData.get(i).getsPhoneNo() + "|";
                                                        }
                                                    }

                                                    if (mAct != null) {
                                                        mAct.goRenewalBusLbsDetailFragment(sGroupCd, sCustId, sGroupNm, switchWidth, switchHeight, sToday, m_Head.getsText(), m_Head.getnRouteIndex(),
                                                                mRouterData.get(selected).getsUsimNum(), mRouterData.get(selected).getnCRef(), mRouterData.get(selected).getsCarName(), mRouterData.get(selected).getsCarNum(), ADMINS, PHONES,
                                                                mRouterData.get(selected).getsMemberKey(),
                                                                mRouterData.get(selected).getsDeviceType());
                                                    }
                                                }
                                            });
                                    AlertDialog m_AD = builder.create();
                                    m_AD.show();
                                }catch (Exception e) {

                                }
                            }
                    }
                    return false;
                }
            });

            // Keeps each header's expanded flag in step with the list view so the adapter can draw
            // the group state.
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
        }else{
            Log.v("test", " adapter not null, mRouteHeaderArr size = " + mRouteHeaderArr.size() + ", mRouteMap size = " + mRouteMap.size());
            adapter.setData(mRouteHeaderArr, mRouteMap);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Used when there are no route rows. It hides the route list, shows the vehicle list and
     * changes the title. If there are no router entries either, it only shows a toast and leaves
     * the views unchanged.
     */
    private void setRegCarListView() {
            if(mRouterData.isEmpty()) {
                try {
                    Toast.makeText(getContext(), "등록된 차량이 없습니다.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
                return ;
            }

            listview.setVisibility(View.GONE);

            mCarListView.setVisibility(View.VISIBLE);
            mTitleTextView.setText("차량목록");

            // The adapter is created once over mRouterData, which the handler clears and refills
            // in place. Setting it on mCarListView each time attaches it to the current view after
            // the views are inflated again.
            if(mRegCarAdapter == null) {
                Log.d(TAG, "mRegCarAdapter is null ");
                mRegCarAdapter = new RenewalBusLbsRegCarAdapter(getActivity(), mRouterData);
                mCarListView.setAdapter(mRegCarAdapter);
            } else {
                Log.d(TAG, "mRegCarAdapter is not null ");
                mCarListView.setAdapter(mRegCarAdapter);
            }

            AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The label is "name [number]", or just the name when the number is empty; for
                    // example "Bus [12]" or "Bus".
                    String sCarData = mRouterData.get(position).getsCarName() + (mRouterData.get(position).getsCarNum().equals("") ? "" : " [" + mRouterData.get(position).getsCarNum() + "]");
                    if(mAct != null) {
                        // This path passes -1 as the route index and the car label in place of a
                        // route name. Admin and phone are sent as they are, without the "|" suffix
                        // used on the route path.
                        mAct.goRenewalBusLbsDetailFragment(sGroupCd, sCustId, sGroupNm, switchWidth, switchHeight, sToday, sCarData, -1, mRouterData.get(position).getsUsimNum(), mRouterData.get(position).getnCRef(), mRouterData.get(position).getsCarName(), mRouterData.get(position).getsCarNum(), mRouterData.get(position).getsAdminNm(), mRouterData.get(position).getsPhoneNo(),
                                mRouterData.get(position).getsMemberKey(),
                                mRouterData.get(position).getsDeviceType());
                    }
                }
            };
            mCarListView.setOnItemClickListener(listener);
    }

    /**
     * Copies each item field by field into a new list, including nIndex. Groups stored in
     * mRouteMap therefore keep their contents after the source list is cleared or its items
     * change.
     */
    public ArrayList<RenewalBusRouteItem> copyArrayList(ArrayList<RenewalBusRouteItem> item) {
        ArrayList<RenewalBusRouteItem> temp = new ArrayList<RenewalBusRouteItem>();
        temp.clear();
        for(int i = 0 ; i < item.size() ; i++) {
            RenewalBusRouteItem m_Item = new RenewalBusRouteItem();
            m_Item.setLocation_name(item.get(i).getLocation_name());
            m_Item.setL_ref(item.get(i).getL_ref());
            m_Item.setOrders(item.get(i).getOrders());
            m_Item.setRoute_name(item.get(i).getRoute_name());
            m_Item.setR_ref(item.get(i).getR_ref());
            m_Item.setnIndex(item.get(i).getnIndex());

            temp.add(m_Item);
        }

        return temp;
    }
}
