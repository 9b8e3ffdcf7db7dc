/*
 * Lists the buses fetched with the stored phone number and opens a bus's detail screen when a row
 * is tapped. onCreateView builds the list with an empty-state header and requests the list when no
 * items are held yet. onResume requests it again when the shared reload flag is 1. Responses
 * arrive on mHandler: a success fills the adapter and shows or hides the empty-state header.
 * Connection, parameter and timeout errors go to serverConnectError, which retries automatically
 * and then asks the user.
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
import com.galrevan.exmanuser.adapter.BusListAdapter;
import com.galrevan.exmanuser.item.BusItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class BusListFragment extends Fragment
{
    private View mRoot;
    /**
     * Set only when the host is a RenewalSubActivity; otherwise row taps open nothing.
     */
    private RenewalSubActivity mAct;

    private View back_view;
    private ListView listview;

    private ScalableLayout headerView;
    private ScalableLayout footerView;

    /**
     * Survives view re-creation because the instance is retained, which is why onCreateView
     * fetches only when the list is empty.
     */
    private ArrayList<BusItem> mBusItemArr = new ArrayList<>();
    private BusListAdapter mAdapter;

    /**
     * Rows taken by the header, subtracted from click positions to index mBusItemArr.
     */
    private int nHeaderCount = 1;

    private MyProgressDialog mProgressDialog;

    public BusListFragment()
    {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (getActivity() instanceof RenewalSubActivity) mAct = (RenewalSubActivity) getActivity();

        mRoot = inflater.inflate(R.layout.bus_list_fragment, container, false);

        back_view = mRoot.findViewById(R.id.back_view);

        listview = (ListView) mRoot.findViewById(R.id.listview);

        // Runs before setAdapter, the order that older ListView versions require for
        // addHeaderView.
        setHeaderFooter();
        mAdapter = new BusListAdapter(getActivity(), mBusItemArr);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(listListener);

        back_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getFragmentManager().popBackStack();
            }
        });

        // Any pending reload request is discarded here. When items are already held, no fetch
        // follows, so that request goes unserved.
        StaticObj.SUB_BUS_LIST_RELOAD = 0;
        if (mBusItemArr.size() == 0) KIDSLOVE_S_BUS_ALL_LIST();

        return mRoot;
    }

    private void setHeaderFooter()
    {
        try
        {
            // Empty-state header: an icon above a message, placed on a 1080-unit-wide scalable
            // layout. After each response the handler passes it to Util.setListViewHeader or
            // setListViewHeaderClear.
            headerView = new ScalableLayout(getActivity(), 1080, 0);

            View view = new View(getActivity());
            view.setBackgroundResource(R.drawable.ic_empty);
            headerView.addView(view, 365, 150, 350, 265);

            TextView mText = new TextView(getActivity());
            mText.setGravity(Gravity.CENTER);
            mText.setText("운행정보가 없습니다.");
            mText.setTextColor(Color.parseColor("#777777"));
            headerView.addView(mText, 0, 415, 1080, 100);
            headerView.setScale_TextSize(mText, 42f);
            headerView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                }
            });
            listview.addHeaderView(headerView);
            listview.setHeaderDividersEnabled(false);

        }
        catch (Exception e) { }
    }

    private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            // With no items the header is the only row, so taps are ignored.
            if (mBusItemArr.size() == 0) return;

            final View views = v;

            // Highlights the tapped row, then clears it 150 ms later through the main-thread
            // handler as a press effect.
            views.setBackgroundColor(Color.parseColor("#DCDCDC"));

            try {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        views.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }, 150);
            } catch (Exception e) {
            }


            int nPosition = 0;
            // Example: position 3 maps to index 2, because the header takes position 0. Position 0
            // itself leaves nPosition at 0.
            if (position > 0) nPosition = position - nHeaderCount;

            try
            {
                if (mAct != null) mAct.goBusDetailFragment(mBusItemArr.get(nPosition).getGroupCd(), mBusItemArr.get(nPosition).getCustCd(), mBusItemArr.get(nPosition).getGroupNm(), false);
            }
            catch (Exception e) { }
        }
    };

        private Handler mHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Results that arrive after the activity is gone or finishing are dropped, so no
                // dialog or view update touches a dead activity.
                if (getActivity() == null || getActivity().isFinishing()) return;
                switch (msg.what)
                {
                    // The return flag set by the KIDSLOVE_S_BUS_ALL_LIST request. A success resets
                    // the retry budget.
                    case CommonInfo.KIDSLOVE_S_BUS_ALL_LIST:
                        mServerRetryCount = 0;
                        progressDismiss();
                        // The list is rebuilt from scratch, so each response fully replaces the
                        // previous rows.
                        mBusItemArr.clear();
                        ArrayList<HashMap<String, String>> arr = new ArrayList<>();
                        ArrayList<String> outputArr = new ArrayList<>();

                        // msg.obj is a map whose "rowSet" holds one column-name-to-value map per
                        // row. Each row becomes one BusItem.
                        HashMap<String, Object> mapParam1 = (HashMap<String, Object>) msg.obj;

                        arr.addAll((ArrayList<HashMap<String, String>>)mapParam1.get("rowSet"));
                        outputArr.addAll((ArrayList<String>)mapParam1.get("outPutSet"));
                        for (int i=0;i<arr.size();i++)
                        {
                            BusItem mBusListItem = new BusItem();
                            mBusListItem.setGroupCd(arr.get(i).get("group_cd"));
                            mBusListItem.setCustCd(arr.get(i).get("cust_cd"));
                            mBusListItem.setGroupNm(arr.get(i).get("group_nm"));
                            mBusListItem.setCustNm(arr.get(i).get("cust_nm"));
                            mBusListItem.setDriveState(arr.get(i).get("drive_state"));
                            mBusListItem.setPushAutoYn(arr.get(i).get("push_auto_yn"));
                            mBusListItem.setBusLocationName(arr.get(i).get("location_name"));
                            mBusListItem.setBusLocationOrder(arr.get(i).get("bus_location_order"));
                            mBusListItem.setBusLocationCd(arr.get(i).get("bus_location_cd"));
                            mBusItemArr.add(mBusListItem);
                        }

                        // An empty result brings back the empty-state header; otherwise the header
                        // is cleared. Both paths then refresh the adapter.
                        if (mBusItemArr.size() == 0)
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

                        break;

                    case CommonInfo.SERVER_CONNECT_ERROR:
                    case CommonInfo.PARAMETER_ERROR:
                    case CommonInfo.SERVER_TIME_OUT:
                        // The flag stops a second error from starting another retry chain or alert
                        // while one is already being handled.
                        if (!serverErrAlertShow)
                        {
                            serverErrAlertShow = true;
                            String msg_string = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                            // PARAMETER_ERROR adds [P] to otherwise identical text, so the two
                            // cases can be told apart.
                            if (msg.what == CommonInfo.PARAMETER_ERROR) msg_string = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                            // msg.obj carries the ParamData of the failed request, so it can be
                            // sent again unchanged.
                            serverConnectError(msg_string, (ParamData) msg.obj);
                        }
                        break;

                }
            }
        };


    @Override
    public void onResume() {
        super.onResume();

        try {

            // A value of 1 requests a refresh. It is reset before fetching, so one request causes
            // one reload.
            if (StaticObj.SUB_BUS_LIST_RELOAD == 1)
            {
                StaticObj.SUB_BUS_LIST_RELOAD = 0;
                KIDSLOVE_S_BUS_ALL_LIST();
            }
        } catch (Exception e) { }
    }


    private void KIDSLOVE_S_BUS_ALL_LIST()
    {
        // The dialog stays up until the success case or the final error path dismisses it.
        progressShow();

        // Procedure arguments in order: phone number, the week number of today, two empty values
        // and "K".
        ArrayList<String> temp = new ArrayList<>();
        temp.add(StaticObj.PHONE_NUMBER);
        temp.add(Integer.toString(Util.getWeekNum(Util.getTodayDate())));
        temp.add("");
        temp.add("");
        temp.add("K");

        ParamData mParam = new ParamData();
        mParam.setSP("dbo.KIDSLOVE_S_BUS_ALL_LIST_V4");
        // The success case in mHandler is selected by this same constant, so response and request
        // stay paired.
        mParam.setReturnFlag(CommonInfo.KIDSLOVE_S_BUS_ALL_LIST);
        mParam.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        mParam.setOutputCount(0);
        mParam.setParamArr(temp);
        mParam.setFieldCount(10);

        new HttpClientRequest_RX(mHandler, getActivity(), mParam);
    }

    /**
     * Counts automatic resends of the failed request. A success resets it, and so does reaching
     * the limit before the user is asked.
     */
    private int mServerRetryCount = 0;
    /**
     * True while an error is being handled, so concurrent failures don't stack alerts or retry
     * chains.
     */
    private boolean serverErrAlertShow = false;

    private void serverConnectError(String msg, final ParamData mParam)
    {
        try
        {
            // Example: with a maximum of 3, the first three failures each schedule a resend one
            // second later, and the fourth failure shows the alert.
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount)
            {
                mServerRetryCount++;

                // Cleared before the delay, so a failure of the resend is handled again rather
                // than ignored.
                serverErrAlertShow = false;

                mHandler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // A success in the meantime resets the count to 0, which skips this
                        // pending resend.
                        if (mServerRetryCount > 0)
                        {
                            new HttpClientRequest_RX(mHandler, getActivity(), mParam);
                        }
                    }
                }, 1000);
            }
            else
            {
                // Reset so that, if the user chooses to retry, the automatic retries start over.
                mServerRetryCount = 0;
                progressDismiss();
                new AlertDialog.Builder(getActivity()).setMessage(msg)
                        .setPositiveButton("예", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                serverErrAlertShow = false;
                                progressShow();
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, getActivity(), mParam);
                            }
                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // Declining or cancelling only clears the guard. The progress
                                // dialog is already closed and the list keeps its previous rows.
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

        }
        catch (Exception e) { }
    }

    private void progressDismiss()
    {
        try
        {
            if (mProgressDialog != null) mProgressDialog.dismiss();
        }
        catch (Exception e) { }
    }

    private void progressShow()
    {
        // Closes any dialog already open, so only the newest one is referenced and later
        // dismissed.
        progressDismiss();
        try
        {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        }
        catch (Exception e) { }
    }
}
