/*
 * Shows a group's bus routes as an expandable list and lets the customer add a route to their
 * schedule or remove it. There is one header per route, with that route's stops as its children.
 * onCreate reads the group and customer ids from the arguments. onCreateView then either requests
 * route info and the customer's current selection in one multi-procedure call, or rebinds the
 * lists this instance already holds. Every server reply reaches mHandler, keyed by msg.what: route
 * info fills mRouteArr and mSelectRouteArr for setRouteView to group, and an add or delete result
 * flips one header's bSelect. A confirmed header tap stores sMode and sRref in fields, which the
 * handler reads and then clears; connection errors retry quietly a limited number of times and
 * then ask the user.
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
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.RenewalBusRouteSelectAdapter;
import com.galrevan.exmanuser.item.RenewalBusRouteHeader;
import com.galrevan.exmanuser.item.RenewalBusRouteItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The constructor retains the instance across configuration changes, so the route lists and
 * selection outlive the view and are reused when a new view is created.
 */
public class RenewalBusRouteFragment extends Fragment {
    private RenewalSubActivity mAct;
    private MyProgressDialog mProgressDialog;
    private View mRoot;
    private View back_view;

    private String sGroupCd;
    private String sCustId;

    private ExpandableListView listview;

    private ArrayList<RenewalBusRouteItem> mRouteArr = new ArrayList<>();   // 노선도 구성 정보
    private ArrayList<RenewalBusRouteHeader> mRouteHeaderArr = new ArrayList<>();   // 노선도 헤더 그룹
    private ArrayList<RenewalBusRouteItem> mRouteData = new ArrayList<>();  // 노선도 상세
    /**
     * Maps each header to its own list of stops; it is rebuilt together with mRouteHeaderArr on
     * every setRouteView run and handed to the adapter.
     */
    private HashMap<RenewalBusRouteHeader, ArrayList<RenewalBusRouteItem>> mRouteMap = new HashMap<>();
    private RenewalBusRouteSelectAdapter adapter;

    /**
     * Holds the r_ref text of the routes the customer already has. setRouteView compares it with
     * each route's r_ref to mark headers as selected, and a successful add or delete updates it.
     */
    private ArrayList<String> mSelectRouteArr = new ArrayList<>();

    /**
     * Parsed from the first output value of the route-info reply; it falls back to 0 when that
     * value is not a number.
     */
    private int nRouteCount = 0;

    /**
     * sMode and sRref carry one pending add or delete from the confirm dialog to the result
     * handler; both return to "" after each result or when the dialog is declined.
     */
    private String sMode = "";
    private String sRref = "";

    /**
     * Runs on the main looper so list and toast updates happen on the UI thread. Messages are
     * dropped once the activity is gone or finishing.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(getActivity()!=null && !getActivity().isFinishing()) {
                switch (msg.what) {
                    case CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO:
                        // A successful reply resets the retry counter, so a later connection error
                        // gets its full set of automatic retries again.
                        mServerRetryCount = 0;
                        progressDismiss();
                        // Clearing first makes a second route-info reply replace the lists instead
                        // of appending duplicate stops and selections.
                        mRouteArr.clear();
                        nRouteCount = 0;
                        mSelectRouteArr.clear();

                        ArrayList<ArrayList<HashMap<String, Object>>> rowSet = new ArrayList<>();
                        ArrayList<ArrayList<String>> outPutSet = new ArrayList<>();
                        // For this flag, msg.obj is a map holding rowSet and outPutSet; rowSet[0]
                        // holds the route rows and rowSet[1] the customer's selected routes, in
                        // the order the procedures were sent.
                        HashMap param = (HashMap<String, Object>) msg.obj;
                        rowSet.addAll((ArrayList<ArrayList<HashMap<String, Object>>>) param.get("rowSet"));
                        outPutSet.addAll((ArrayList<ArrayList<String>>) param.get("outPutSet"));

                        ArrayList<String> listCnt = outPutSet.get(0);

                        ArrayList<HashMap<String, Object>> tmp = rowSet.get(0);
                        ArrayList<HashMap<String, Object>> selectRoute = rowSet.get(1);

                        try{
                            nRouteCount = Integer.parseInt(listCnt.get(0));
                        }catch(Exception e){
                            nRouteCount = 0;
                        }

                        // Each row becomes one stop. setRouteView groups only consecutive rows
                        // with the same r_ref, so a route whose rows are not adjacent would show
                        // up as two headers.
                        for(int i = 0; i < tmp.size(); i++){
                            // 노선도 구성정보 담기
                            RenewalBusRouteItem item = new RenewalBusRouteItem();
                            item.setR_ref(((String)tmp.get(i).get("r_ref")));
                            item.setRoute_name(((String)tmp.get(i).get("route_name")));
                            item.setOrders(((String)tmp.get(i).get("orders")));
                            item.setL_ref(((String)tmp.get(i).get("l_ref")));
                            item.setLocation_name(((String)tmp.get(i).get("location_name")));
                            mRouteArr.add(item);
                        }

                        for(int i = 0; i < selectRoute.size(); i++){
                            mSelectRouteArr.add(((String)selectRoute.get(i).get("r_ref")));
                        }

                        setRouteView();

                        break;


                    case CommonInfo.KIDSLOVE_I_RENEWAL_BUS_CUST_ROUTE:  // 본인 노선도 업데이트
                        progressDismiss();
                        // An arg1 of 1 is treated as success; any other value only shows the
                        // failure toast and leaves headers and selections unchanged.
                        if(msg.arg1 == 1){
                            for(int i = 0; i < mRouteHeaderArr.size(); i++){
                                // sRref came from the header's nRouteIndex, so parsing it back
                                // finds the same header; for example, index 12 became "12" and
                                // parses to 12 again.
                                if(!sRref.isEmpty() && mRouteHeaderArr.get(i).getnRouteIndex() == Integer.parseInt(sRref)){
                                    if(sMode.equals("ADD")){
                                        mRouteHeaderArr.get(i).setbSelect(true);
                                        mSelectRouteArr.add(sRref);
                                    }else{
                                        mRouteHeaderArr.get(i).setbSelect(false);
                                        mSelectRouteArr.remove(sRref);
                                    }
                                    break;
                                }
                            }

                            // Rebinding with notifyDataSetChanged lets the adapter redraw the
                            // changed bSelect state.
                            adapter.setData(mRouteHeaderArr, mRouteMap);
                            adapter.notifyDataSetChanged();

                            if(sMode.equals("ADD")) {
                                Toast.makeText(getContext(), "노선도가 설정되었습니다.", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getContext(), "노선도가 해지되었습니다.", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            if(sMode.equals("ADD")) {
                                Toast.makeText(getContext(), "노선도 설정에 실패했습니다.", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(getContext(), "노선도 해지에 실패했습니다.", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Clears the pending operation, whatever the outcome, so the next dialog
                        // starts clean.
                        sRref = "";
                        sMode = "";

                        break;


                    case CommonInfo.SERVER_CONNECT_ERROR:
                    case CommonInfo.PARAMETER_ERROR:
                    case CommonInfo.SERVER_TIME_OUT:
                        // The flag stops several error messages arriving close together from each
                        // starting its own retry or dialog; serverConnectError clears it again.
                        if(!serverErrAlertShow){
                            serverErrAlertShow = true;

                            String errStr = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                            if(msg.what == CommonInfo.PARAMETER_ERROR){
                                errStr = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                            }
                            // For error flags, msg.obj is the ParamData of the failed request, so
                            // it can be resent unchanged.
                            serverConnectError(errStr, (ParamData) msg.obj);
                        }
                        break;
                }
            }
        }
    };

    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;

    public RenewalBusRouteFragment(){
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects an arguments bundle carrying groupCd and custId; a fragment created without
        // arguments fails here.
        Bundle b = getArguments();
        sGroupCd = b.getString("groupCd");
        sCustId = b.getString("custId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mAct is set only when the host is a RenewalSubActivity and stays null otherwise.
        if(getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }

        mRoot = inflater.inflate(R.layout.renewal_bus_route_fragment, container, false);
        back_view = mRoot.findViewById(R.id.back_view);
        listview = (ExpandableListView)mRoot.findViewById(R.id.listview);


        setOnClickEvent();

        // An empty mRouteArr means there is nothing to rebind, either on first creation or when
        // the last load returned no routes, so the data is fetched again with a route ref of "0".
        if(mRouteArr.size() == 0) {
            // 노선정보 받아오기
            KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(sGroupCd, sCustId, "0");
        }else{
            // The held routes are bound again to the newly created list view.
            adapter = null;
            setRouteView();
        }

        return mRoot;
    }

    private void setOnClickEvent(){
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
    }

    /**
     * Builds one multi-procedure request. The element at index i in msp, mfc, cfc and mpArr all
     * describe the same procedure, so the four lists must stay the same length and in the same
     * order.
     */
    private void KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO(String sGroupCd, String sCustId, String sRref){
        progressShow();
        ArrayList<String> msp = new ArrayList<>();
        ArrayList<Integer> mfc = new ArrayList<>();
        ArrayList<Integer> cfc = new ArrayList<>();
        ArrayList<ArrayList<String>> mpArr = new ArrayList<>();

        // Both procedures go in one request. Their order fixes the rowSet indexes read in the
        // KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO handler.
        msp.add("dbo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO");
        msp.add("dbo.KIDSLOVE_S_RENEWAL_BUS_CUST_ROUTE_INFO");

        // 5 matches the five columns read from each route row (r_ref, route_name, orders, l_ref,
        // location_name), and 1 matches the single r_ref read from each selection row.
        mfc.add(5);
        mfc.add(1);          //return하고 싶은 Field수

        // Only the first procedure gives an output value, which the handler reads from
        // outPutSet[0] as the route count.
        cfc.add(1);
        cfc.add(0);

        ArrayList<String> param = new ArrayList<>();
        param.add(sGroupCd);                             //1)groupcd
        param.add(sCustId);                             //2)custid
        param.add(sRref+"");
        param.add("");
        mpArr.add(param);

        param = new ArrayList<>();
        param.add(sGroupCd);                             //1)groupcd
        param.add(sCustId);                             //2)custid
        param.add("");
        mpArr.add(param);

        ParamData paramData = new ParamData();
        // A single return flag covers the whole multi call, so both result sets arrive together in
        // one handler message.
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_RENEWAL_BUS_ROUTE_INFO);                 //해당 액티비티에서 리턴값 식별할 flag값 넣기
        paramData.setReturnType(CommonInfo.RETURN_TYPE_MULTI);                   //서버에서 리턴값 분석할 리턴타입 넣기
        paramData.setMultiSpArr(msp);
        paramData.setMultiParamArr(mpArr);
        paramData.setMultiFieldCountArr(mfc);
        paramData.setMultiOutputCountArr(cfc);

        // The request reports success or error back through mHandler, which ends the progress
        // dialog shown above.
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Adds or removes one route for this customer, with sMode "ADD" or "DEL". The result arrives
     * as case KIDSLOVE_I_RENEWAL_BUS_CUST_ROUTE.
     */
    private void KIDSLOVE_I_RENEWAL_BUS_CUST_ROUTE(String sGroupCd, String sCustId, String sMode, String sRref){
        progressShow();

        ArrayList<String> lstParam = new ArrayList<>();
        lstParam.add(sGroupCd); // 1. groupcd
        lstParam.add(sCustId); // 2. custid
        lstParam.add(sMode); // * 3. mode - ADD/DEL
        lstParam.add(sRref); // * 4. r_ref
        lstParam.add("");

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_I_RENEWAL_BUS_CUST_ROUTE");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_I_RENEWAL_BUS_CUST_ROUTE);                 //해당 액티비티에서 리턴값 식별할 flag값 넣기
        // The handler reads the outcome of this call from msg.arg1 and finds the affected route
        // through the sRref field.
        paramData.setReturnType(CommonInfo.RETURN_TYPE_OUTPUT_CUD);                   //서버에서 리턴값 분석할 리턴타입 넣기
        paramData.setParamArr(lstParam);
        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Groups runs of consecutive rows that share an r_ref into one header plus a copied child list
     * each. Each header is marked selected when its r_ref is in mSelectRouteArr, and the adapter
     * is then created or refreshed. Example: rows with r_ref 3, 3, 5 give header 3 with children
     * numbered 1 and 2, and header 5 with child 1.
     */
    private void setRouteView(){
        // With no rows, only a toast appears; the previous headers and adapter data are left as
        // they were.
        if(mRouteArr.size() == 0){
            // 노선정보가 없음
            try {
                Toast.makeText(getContext(), "등록된 노선이 없습니다.", Toast.LENGTH_SHORT).show();
            }catch (Exception e){}
            return;
        }

        mRouteHeaderArr.clear();
        mRouteMap.clear();

        boolean bFirst = false;
        // This local sRref hides the field and only tracks the r_ref of the run being collected.
        String sRref = "";
        Log.v("test", "nRouteCount = " + nRouteCount);

        // 데이터 셋팅
        ArrayList<RenewalBusRouteItem> tmpArr = new ArrayList<>();

        // 그룹별 값 집합 map에 넣기
        tmpArr.clear();
        int nIndex = 1;
        for(int i = 0; i < mRouteArr.size(); i++){
            RenewalBusRouteItem item = new RenewalBusRouteItem();
            item.setLocation_name(mRouteArr.get(i).getLocation_name());
            item.setL_ref(mRouteArr.get(i).getL_ref());
            item.setOrders(mRouteArr.get(i).getOrders());
            item.setRoute_name(mRouteArr.get(i).getRoute_name());
            item.setR_ref(mRouteArr.get(i).getR_ref());
            // nIndex numbers stops within one route, starting at 1.
            item.setnIndex(nIndex++);

            // The first row seeds the current run, so it never counts as a change of route.
            if(!bFirst){
                sRref = item.getR_ref();
                bFirst = true;
            }

            if(!sRref.equals(item.getR_ref())){
                // 다른 값이 들어오면 그간 들어온 데이터 map에 넣기
                if(tmpArr.size() >= 1){
                    RenewalBusRouteHeader header = new RenewalBusRouteHeader();
                    header.setbGroupExpanded(false);
                    header.setsText(tmpArr.get(0).getRoute_name());
                    // r_ref must be numeric text. Otherwise parseInt throws here and in the
                    // KIDSLOVE_I_RENEWAL_BUS_CUST_ROUTE handler.
                    header.setnRouteIndex(Integer.parseInt(tmpArr.get(0).getR_ref()));
                    header.setnChildCount(tmpArr.size());

                    // 이미 선택된 노선정보인지 체크
                    if(mSelectRouteArr.size() >= 1){
                        for(int j = 0; j < mSelectRouteArr.size(); j++){
                            if(mSelectRouteArr.get(j).toString().equals(tmpArr.get(0).getR_ref())){
                                header.setbSelect(true);
                                break;
                            }
                        }
                    }
                    mRouteHeaderArr.add(header);
                    // A copy is stored because tmpArr is cleared and reused for the next run,
                    // which would otherwise empty the stored child list.
                    mRouteMap.put(header, copyArrayList(tmpArr));

                    tmpArr.clear();
                    // The row that starts a new run has already been numbered from the old count,
                    // so it is renumbered to 1 and the next row gets 2. For example, a third row
                    // with a new r_ref first gets 3 and is then reset to 1.
                    nIndex = 1;
                    item.setnIndex(nIndex++);
                    sRref = item.getR_ref();
                }
                tmpArr.add(item);
            }else{
                tmpArr.add(item);
            }
        }

        // 마지막 리스트 map에 넣기
        if(tmpArr.size() >= 1){
            RenewalBusRouteHeader header = new RenewalBusRouteHeader();
            header.setbGroupExpanded(false);
            header.setsText(tmpArr.get(0).getRoute_name());
            header.setnRouteIndex(Integer.parseInt(tmpArr.get(0).getR_ref()));
            header.setnChildCount(tmpArr.size());

            // 이미 선택된 노선정보인지 체크
            if(mSelectRouteArr.size() >= 1){
                for(int j = 0; j < mSelectRouteArr.size(); j++){
                    if(mSelectRouteArr.get(j).toString().equals(tmpArr.get(0).getR_ref())){
                        header.setbSelect(true);
                        break;
                    }
                }
            }

            mRouteHeaderArr.add(header);
            mRouteMap.put(header, copyArrayList(tmpArr));
        }

        // The adapter is null on the first build and after onCreateView resets it for a new list
        // view; only then are the adapter and its listeners attached.
        if(adapter == null){
            adapter = new RenewalBusRouteSelectAdapter(getActivity(), mRouteHeaderArr, mRouteMap);
            listview.setAdapter(adapter);

            adapter.setOnChildClickListener(new RenewalBusRouteSelectAdapter.OnChildClickListener() {
                @Override
                public boolean onChildClick(View view, int groupPosition, int childPosition) {
                    adapter.getChild(groupPosition, childPosition);
                    return false;
                }
            });

            adapter.setOnGroupClickListener(new RenewalBusRouteSelectAdapter.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(View view, int groupPosition) {
                    Log.v("test", "onGroupClick groupPosition = " + groupPosition);

                    // Only a tap on the header's select control opens the confirm dialog; other
                    // header taps just log.
                    if(view.getId() == R.id.header_select){
                        RenewalBusRouteHeader curHeader = mRouteHeaderArr.get(groupPosition);

                        String msg;
                        if(curHeader.isbSelect()){
                            // 선택이 되어있었으면 해지하기
                            msg = "[" + curHeader.getsText() + "] 노선을 내 스케줄에서 해지 하시겠습니까?";
                        }else{
                            // 선택이 안되어있었으면 선택하기
                            msg = "[" + curHeader.getsText() + "] 노선을 내 스케줄에 추가 하시겠습니까?";
                        }
                        // The current state is captured now because the dialog's button runs
                        // later. A selected route leads to DEL, and an unselected one to ADD.
                        boolean bSelect = curHeader.isbSelect();
                        // Turns the numeric route index back into text for both the request and
                        // the field the handler matches against.
                        String sTmpRref = curHeader.getnRouteIndex() + "";

                        try {
                            new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton("예", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(bSelect){
                                        // 기존 선택되었던 값 선택 해지
                                        sMode = "DEL";
                                        // Stored in the fragment field, not the local sRref, so the
                                        // KIDSLOVE_I_RENEWAL_BUS_CUST_ROUTE handler can find the
                                        // header.
                                        RenewalBusRouteFragment.this.sRref = sTmpRref;
                                        KIDSLOVE_I_RENEWAL_BUS_CUST_ROUTE(sGroupCd, sCustId, "DEL", sTmpRref);
                                    }else{
                                        // 기존 선택해지한 값 선택 할당
                                        sMode = "ADD";
                                        RenewalBusRouteFragment.this.sRref = sTmpRref;
                                        KIDSLOVE_I_RENEWAL_BUS_CUST_ROUTE(sGroupCd, sCustId, "ADD", sTmpRref);
                                    }
                                }
                            }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sMode = "";
                                    RenewalBusRouteFragment.this.sRref = "";
                                }
                            }).show();
                        }catch(Exception e){}
                    }
                    return false;
                }
            });

            listview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    // Keeps each header's expanded flag in step with the list view's actual
                    // collapse and expand state.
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
            // An existing adapter keeps its listeners, so only the rebuilt header list and map are
            // handed over.
            adapter.setData(mRouteHeaderArr, mRouteMap);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns a new list of new items with the same field values, nIndex included, so later
     * changes to the source list or its items do not reach the copy.
     */
    public ArrayList<RenewalBusRouteItem> copyArrayList(ArrayList<RenewalBusRouteItem> originalArray){
        ArrayList<RenewalBusRouteItem> cloneArray = new ArrayList<>();

        cloneArray.clear();
        for(int i = 0; i < originalArray.size(); i++) {
            RenewalBusRouteItem item = new RenewalBusRouteItem();
            item.setLocation_name(originalArray.get(i).getLocation_name());
            item.setL_ref(originalArray.get(i).getL_ref());
            item.setOrders(originalArray.get(i).getOrders());
            item.setRoute_name(originalArray.get(i).getRoute_name());
            item.setR_ref(originalArray.get(i).getR_ref());
            item.setnIndex(originalArray.get(i).getnIndex());

            cloneArray.add(item);
        }
        return cloneArray;
    }

    /**
     * Resends quietly while mServerRetryCount is below StaticObj.SERVER_RETRY_MAX_COUNT, and after
     * that asks the user. With a maximum of 3, the first three errors in a row each schedule a
     * resend one second later, and the fourth shows the dialog.
     */
    private void serverConnectError(String msg, final ParamData paramData) {
        try{
            if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount){
                mServerRetryCount++;
                // Clearing the flag lets an error from the automatic resend be handled again.
                serverErrAlertShow = false; // 서버 연결 알림창을 다시 띄우기 위함
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed resend is skipped if the counter has been reset to zero in
                        // the meantime, for example by a successful route-info reply.
                        if(mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                },1000);
                return;
            }else{
                // Resetting here gives the next round of errors, after the user answers, its full
                // set of automatic retries.
                mServerRetryCount = 0;
            }


            progressDismiss();
            new AlertDialog.Builder(getActivity()).setMessage(msg).setPositiveButton("예", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    serverErrAlertShow = false; // 서버 연결 알림창을 다시 띄우기 위함
                    progressShow();

                    StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                    new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                }
            }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    serverErrAlertShow = false; // 서버 연결 알림창을 다시 띄우기 위함
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    serverErrAlertShow = false; // 서버 연결 알림창을 다시 띄우기 위함
                }
            }).show();
        }catch (Exception e){}
    }

    private void progressDismiss() {
        // Any failure while dismissing is ignored, so a dialog whose window is already gone does
        // not interrupt the caller.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }catch(Exception e){}
    }

    private void progressShow() {
        // 생성된 것 있으면 삭제 _ 중복생성 방지
        progressDismiss();

        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {
        }
    }

}
