/*
 * Shows one customer's point history one month at a time. onCreateView fills the header from the
 * arguments, sets sToday and sDate to the current month and calls KIDSLOVE_S_POINT. That method
 * sends a request through HttpClientRequest_RX, whose reply reaches mHandler on the main looper. A
 * success message rebuilds mPointDetailItemArr and shows either the list or the empty layout.
 * Error codes go to serverConnectError, which retries silently and then asks the user. The arrow
 * buttons move sDate and request again, and the right arrow stops at the current month.
 */
package com.galrevan.exmanuser.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.SettingPointDetailAdapter;
import com.galrevan.exmanuser.item.PointDetailItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingPointDetailFragment extends Fragment {

    private View mRoot;
    private ListView listview;
    /**
     * Shared with the adapter; it is cleared and refilled on every successful reply.
     */
    public ArrayList<PointDetailItem> mPointDetailItemArr = new ArrayList<PointDetailItem>();
    private SettingPointDetailAdapter mAdapter;
    private MyProgressDialog mProgressDialog;

    private ScalableLayout point_empty_layout;
    private View left_view, right_view;
    private TextView date_text;

    private String sCustId = "";
    private String sCustNm = "";
    private String sGroupCd = "";
    private String sGroupNm = "";
    private String sPart = "";
    private String sPoint = "";
    private String sDate = "";
    /**
     * Fixed at creation and used only as the upper bound for the right arrow.
     */
    private String sToday = "";

    public SettingPointDetailFragment() {
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.setting_point_detail_fragment, container, false);

        Bundle args = getArguments();
        sCustId = args.getString("custId");
        sCustNm = args.getString("custNm");
        sGroupCd = args.getString("groupCd");
        sGroupNm = args.getString("groupNm");
        sPart = args.getString("part");
        sPoint = args.getString("point");

        listview = (ListView) mRoot.findViewById(R.id.listview);

        View btnDelete = mRoot.findViewById(R.id.back_view);
        TextView name_text = (TextView)mRoot.findViewById(R.id.name_text);
        TextView group_name_text = (TextView)mRoot.findViewById(R.id.group_name_text);
        TextView part_text = (TextView)mRoot.findViewById(R.id.part_text);
        TextView point_text = (TextView)mRoot.findViewById(R.id.point_text);
        point_empty_layout = (ScalableLayout)mRoot.findViewById(R.id.point_empty_layout);
        left_view = mRoot.findViewById(R.id.left_view);
        right_view = mRoot.findViewById(R.id.right_view);
        date_text = (TextView)mRoot.findViewById(R.id.date_text);

        name_text.setText(sCustNm);
        group_name_text.setText(sGroupNm);
        part_text.setText(sPart);
        point_text.setText(sPoint+"P");

        mAdapter = new SettingPointDetailAdapter(getActivity(), mPointDetailItemArr);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(listListener);

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        left_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There is no lower bound: each tap moves sDate back by one step of
                // Util.getLastMonthAndDay and sends a new request, while date_text changes only
                // when the reply arrives.
                sDate = Util.getLastMonthAndDay(sDate);
                KIDSLOVE_S_POINT();
            }
        });

        right_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A plain string comparison with sToday, so the right arrow does nothing while the
                // current month is shown.
                if(!Util.nvl(sDate).equals(Util.nvl(sToday))) {
                    sDate = Util.getNextMonthAndDay(sDate);
                    KIDSLOVE_S_POINT();
                }
            }
        });

        // Both start equal, so the right arrow is inactive until the user has gone back at least
        // once.
        sToday = sDate = Util.getTodayMonth();

        date_text.setText(Util.getYearMonth(sToday));

        KIDSLOVE_S_POINT();

        return mRoot;
    }

    private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        }
    };

    /**
     * Requests point rows for sGroupCd, sCustId and sDate. The reply arrives at mHandler as
     * message KIDSLOVE_S_POINT.
     */
    private void KIDSLOVE_S_POINT(){

        // progressShow dismisses any earlier dialog first, so repeated arrow taps do not stack
        // dialogs.
        progressShow();

        // The six positional values match setFieldCount(6): group, customer, month, a command text
        // and two empty slots.
        ArrayList<String> param = new ArrayList<String>();
        param.add(sGroupCd);
        param.add(sCustId);
        param.add(sDate);
        param.add("cust point detail select");
        param.add("");
        param.add("");

        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_S_POINT");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_S_POINT);
        pd.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        pd.setOutputCount(0);
        pd.setParamArr(param);
        pd.setFieldCount(6);

        new HttpClientRequest_RX(mHandler, getActivity(), pd);
    }

    /**
     * 수신을 위한 Handler이다.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message paramMessage) {

            // 액티비티가 죽어있다면 실행되지 않도록 조건을 걸어준다.
            if (getActivity() == null || getActivity().isFinishing())
                return;

            switch (paramMessage.what) {
                case CommonInfo.KIDSLOVE_S_POINT:
                    // Resetting the counter on success gives the next failure the full number of
                    // silent retries.
                    mServerRetryCount = 0;
                    progressDismiss();

                    mPointDetailItemArr.clear();

                    ArrayList<HashMap<String, String>> getPtAlimDeviceList = new ArrayList<HashMap<String, String>>();
                    ArrayList<HashMap<String, String>> getPtAlimAppList = new ArrayList<HashMap<String, String>>();
                    HashMap<String, ArrayList<HashMap<String, String>>> listArrMap = (HashMap<String, ArrayList<HashMap<String, String>>>) paramMessage.obj;
                    // The reply map must hold a "rowSet" list, because addAll on a null list
                    // throws.
                    getPtAlimDeviceList.addAll(listArrMap.get("rowSet"));

                    for(int i=0; i<getPtAlimDeviceList.size(); i++){
                        PointDetailItem item = new PointDetailItem();
                        item.setPointDate(getPtAlimDeviceList.get(i).get("date")); // 생성일자
                        item.setPointTime(getPtAlimDeviceList.get(i).get("time")); // 생성시간
                        item.setPointGive(getPtAlimDeviceList.get(i).get("point")); // 지급포인트
                        item.setPointTotal(getPtAlimDeviceList.get(i).get("sum_point")); // 누적포인트
                        item.setPointComment(getPtAlimDeviceList.get(i).get("memo")); // 메모
                        mPointDetailItemArr.add(item);
                    }

                    // On an empty reply the adapter is not notified; the list is hidden and the
                    // empty layout is shown instead.
                    if(mPointDetailItemArr.size() > 0){
                        point_empty_layout.setVisibility(View.GONE);
                        listview.setVisibility(View.VISIBLE);
                        mAdapter.setPointDetailItem(mPointDetailItemArr);
                        mAdapter.notifyDataSetChanged();
                    }else{
                        point_empty_layout.setVisibility(View.VISIBLE);
                        listview.setVisibility(View.GONE);
                    }

                    // The label follows the month of the request that actually answered, not the
                    // month chosen by the last tap.
                    date_text.setText(Util.getYearMonth(sDate));

                    break;

                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_CONNECT_ERROR:
                    // The flag stops a second error from starting another retry cycle or alert
                    // while one is already under way.
                    if(!serverErrAlertShow){
                        serverErrAlertShow = true;
                        String msg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        // A parameter error differs from the other failures only by the "[P]" mark
                        // in its message.
                        if(paramMessage.what == CommonInfo.PARAMETER_ERROR){
                            msg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        // For these codes the message object is the original ParamData, so any
                        // retry resends exactly the same request.
                        serverConnectError(msg, (ParamData)paramMessage.obj);
                    }
                    break;
            }
        }

    };

    /**
     * Counts silent retries since the last success or the last shown alert.
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;
    private void serverConnectError(String msg, final ParamData paramData){
        try{
            // For example, with a maximum of 3, the first three failures in a row each resend
            // after 1000 ms, and the fourth shows the alert.
            if(StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount){
                mServerRetryCount++;
                // Cleared before the delayed resend so that its failure is handled again.
                serverErrAlertShow = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A success that arrives during the delay resets the counter to 0, and the
                        // pending resend is then skipped.
                        if(mServerRetryCount > 0){
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                },1000);
            }else{
                // Resetting here gives a "yes" answer a new cycle of silent retries.
                mServerRetryCount = 0;
                progressDismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(msg);
                builder.setPositiveButton("예",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                serverErrAlertShow = false;
                                progressShow();
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                            }
                        });
                builder.setNegativeButton("아니오",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Both "no" and cancelling only clear the flag; nothing is resent,
                                // and the list keeps its last contents.
                                serverErrAlertShow = false;
                            }
                        });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        serverErrAlertShow = false;
                    }
                });
                builder.show();
            }
        }catch (Exception e){
        }
    }

    private void progressDismiss(){
        try{
            // The dialog is null until the first request has been made.
            if(mProgressDialog != null){
                mProgressDialog.dismiss();
            }
        }catch (Exception e){

        }
    }

    private void progressShow(){
        // Dismissing first keeps only one dialog on screen, and mProgressDialog always refers to
        // it.
        progressDismiss();
        try{
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "",true, true, null);
        }catch (Exception e){

        }
    }

}
