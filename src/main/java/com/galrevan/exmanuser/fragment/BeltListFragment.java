/*
 * Loads and lists belt records for the customers passed in the fragment arguments, and opens a
 * detail screen when a row is tapped. onCreate reads the customer list, and onCreateView builds
 * the list with an empty-state header, joins the customers' group and id codes and sends one
 * stored-procedure request. The reply arrives on mSocHandler, which refills mBeltItemArr (shared
 * with the adapter) or shows the empty header. Connection failures are resent automatically after
 * one second until a retry limit is reached, then a dialog asks the user; mServerRetryCount and
 * serverErrAlertShow coordinate these paths.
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
import android.view.ViewTreeObserver;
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
import com.galrevan.exmanuser.adapter.BeltListAdapter;
import com.galrevan.exmanuser.item.BeltItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class BeltListFragment extends Fragment {

    private RenewalSubActivity mAct;

    private View mRoot;

    private View back_view;

    private ListView listview;

    private ArrayList<CustInfoItem> mCustInfoArr = new ArrayList<CustInfoItem>();
    private ArrayList<BeltItem> mBeltItemArr = new ArrayList<BeltItem>();
    private BeltListAdapter mAdapter;

    private TextView sub_title_text;
    private int nSubTextSize = 0; // 소제목 크기


    private ScalableLayout headerView; // 체력측정 내역 없을 경우

    private MyProgressDialog mProgressDialog;


    private ScalableLayout footerView;

    /**
     * Retaining the instance keeps fields such as mBeltItemArr and mCustInfoArr alive when the
     * hosting activity is recreated on a configuration change.
     */
    public BeltListFragment(){
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding a parcelable list under "custInfoArr"; getArguments() returns
        // null when none were set, and the call would then throw.
        mCustInfoArr = getArguments().getParcelableArrayList("custInfoArr");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // mAct stays null under any other host, and row taps then open nothing.
        if(getActivity() instanceof  RenewalSubActivity){
            mAct = (RenewalSubActivity) getActivity();
        }

        mRoot = inflater.inflate(R.layout.belt_list_fragment, container, false);
        back_view = mRoot.findViewById(R.id.back_view);
        listview = (ListView)mRoot.findViewById(R.id.listview);
        sub_title_text = mRoot.findViewById(R.id.sub_title_text);
        // The header must be added before setAdapter on the next lines. It occupies list position
        // 0, which every item position below is offset against.
        setHeader();

        mAdapter = new BeltListAdapter(getActivity(), mBeltItemArr);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(listListener);

        // Codes are joined with "|" in the same order, so the two strings line up. For example,
        // customers (groupCd A, custId 1) and (B, 2) give "A|B" and "1|2". An empty customer list
        // leaves both strings empty, and the request is still sent.
        String strGroupCd = "";
        String strUserCd = "";
        for(int i = 0; i < mCustInfoArr.size(); i++){
            if(!Util.nvl(strGroupCd).equals("")){
                strGroupCd += "|";
            }
            if(!Util.nvl(strUserCd).equals("")){
                strUserCd += "|";
            }
            strGroupCd += mCustInfoArr.get(i).getGroupCd();
            strUserCd += mCustInfoArr.get(i).getCustId();
        }

        mBeltItemArr.clear();
        // The list was just cleared, so this branch is always taken and every view creation
        // queries the server again.
        if(mBeltItemArr.size() == 0){
            KIDSLOVE_S_BELT_INFO_ALL_LIST(strGroupCd, strUserCd); // 조회
        }

        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // 첫 레이아웃 완료 후 소제목 글씨 크기 저장
        sub_title_text.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistering first makes this a one-shot: the text size is captured only after
                // the first layout pass.
                sub_title_text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                nSubTextSize = (int)sub_title_text.getTextSize();
            }});

        return mRoot;
    }






    private AdapterView.OnItemClickListener listListener= new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> pParent, final View pView, int pPosition, long pId) {
            // With no data, the only row is the empty-state header, so the tap is ignored.
            if(mBeltItemArr.size() == 0) return; // 데이터가 없는경우 클릭 제한
            // The row flashes gray, and the posted runnable restores a transparent background
            // after 150 ms.
            pView.setBackgroundColor(Color.parseColor("#DCDCDC"));
            try{
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        pView.setBackgroundColor(Color.parseColor("#00000000"));
                    }
                }, 150);
            } catch (Exception e) {
            }

            if(mAct != null){
                // 헤더 뷰가 있으므로 position - 1
                mAct.goBeltDetailFragment(mBeltItemArr.get(pPosition-1).getGroupCd(), mBeltItemArr.get(pPosition-1).getCustCd(), false);
            }

        }
    };

    private void setHeader(){
        try {
            // Child positions below are given in a 1080-wide coordinate space. The image at x 365
            // and width 350 is centered (365 + 175 = 540), and the text starts at y 415, directly
            // below the image (150 + 265).
            headerView = new ScalableLayout(getActivity(), 1080, 0);

            View img_empty = new View(getActivity());
            img_empty.setBackgroundResource(R.drawable.ic_empty);
            headerView.addView(img_empty, 365, 150, 350, 265);

            TextView txtEmpty = new TextView(getActivity());
            txtEmpty.setGravity(Gravity.CENTER);
            txtEmpty.setText("체력측정 내역이 없습니다.");
            txtEmpty.setTextColor(Color.parseColor("#777777"));
            headerView.addView(txtEmpty, 0, 415, 1080, 100);
            headerView.setScale_TextSize(txtEmpty, 42);
            // An empty click listener makes the header view clickable, so taps on it are taken by
            // the header itself.
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            listview.addHeaderView(headerView);
            listview.setHeaderDividersEnabled(false);
        } catch (Exception e) {
        }
    }

    /**
     * Runs the delayed background reset for tapped rows on the thread that created the fragment.
     */
    private Handler mHandler = new Handler();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Forces any still-registered global-layout listener to run. If no layout ever
            // happened, the one-shot listener still removes itself from the observer.
            sub_title_text.getViewTreeObserver().dispatchOnGlobalLayout();
        } catch (Exception ex) {
        }
    }

    /**
     * Sends the joined group codes and customer ids plus two empty parameters. The return flag is
     * the message code mSocHandler matches for the row-set reply. The progress dialog stays up
     * until that reply or a final failure.
     */
    private void KIDSLOVE_S_BELT_INFO_ALL_LIST(String strGroupCd, String strCustId){
        progressShow();
        ArrayList<String> paramArr = new ArrayList<String>();
        paramArr.add(strGroupCd);
        paramArr.add(strCustId);
        paramArr.add("");
        paramArr.add("");
        ParamData pd = new ParamData();
        pd.setSP("dbo.KIDSLOVE_S_BELT_INFO_ALL_LIST");
        pd.setReturnFlag(CommonInfo.KIDSLOVE_S_BELT_INFO_ALL_LIST);
        pd.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        pd.setOutputCount(0);
        pd.setParamArr(paramArr);
        pd.setFieldCount(12);
        new HttpClientRequest_RX(mSocHandler, getActivity(), pd);

    }



    //server connect retry
    private int mServerRetryCount = 0;
    /**
     * Blocks a second failure message from starting another retry or dialog while one is already
     * being handled.
     */
    private boolean serverErrAlertShow = false;

    /**
     * Bound to the main looper so the list and dialogs are updated on the UI thread.
     */
    private Handler mSocHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the fragment is detached or the activity is finishing are
            // dropped.
            if(getActivity() == null || getActivity().isFinishing()) return;
            switch (msg.what) {
                // 통신 오류
                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.PARAMETER_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                    // The flag is cleared again when a retry is scheduled or when the dialog is
                    // answered or cancelled.
                    if(!serverErrAlertShow){
                        serverErrAlertShow = true;
                        // The failed request's ParamData travels in msg.obj so the same request
                        // can be resent unchanged.
                        final ParamData param = (ParamData)msg.obj;
                        String alertMsg = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        if(msg.what == CommonInfo.PARAMETER_ERROR){
                            alertMsg = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";
                        }
                        serverConnectError(alertMsg, param);
                    }
                    break;
                // KIDSLOVE_S_BELT_INFO_ALL_LIST 결과
                case CommonInfo.KIDSLOVE_S_BELT_INFO_ALL_LIST:
                    // A successful reply resets the retry budget, so a later failure gets the full
                    // set of automatic retries again.
                    mServerRetryCount = 0;
                    progressDismiss();

                    mBeltItemArr.clear();

                    ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();
                    HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                    // The reply is a map whose "rowSet" entry holds one column-name-to-value map
                    // per row.
                    rowSet.addAll((ArrayList<HashMap<String, String>>) map.get("rowSet"));

                    for(int i = 0; i < rowSet.size(); i++){
                        BeltItem item = new BeltItem();
                        item.setGroupCd(rowSet.get(i).get("group_cd"));
                        item.setGroupNm(rowSet.get(i).get("group_nm"));
                        item.setCustNm(rowSet.get(i).get("cust_nm"));
                        item.setCustCd(rowSet.get(i).get("cust_id"));
                        item.setBeltCd(rowSet.get(i).get("belt_cd"));
                        item.setSector1(rowSet.get(i).get("sector1"));
                        item.setSector2(rowSet.get(i).get("sector2"));
                        item.setSector3(rowSet.get(i).get("sector3"));
                        item.setColorCd1(rowSet.get(i).get("color_cd1"));
                        item.setColorCd2(rowSet.get(i).get("color_cd2"));
                        item.setColorCd3(rowSet.get(i).get("color_cd3"));
                        item.setBeltNm(rowSet.get(i).get("belt_nm"));
                        item.setBeltDate(rowSet.get(i).get("belt_date"));
                        item.setStatus(rowSet.get(i).get("status"));
                        mBeltItemArr.add(item);
                    }

                    // With no rows, the empty-state header is applied through Util. Otherwise it
                    // is cleared and the adapter is handed the new list and redrawn.
                    if(mBeltItemArr.size() == 0){
                        Util.setListViewHeader(headerView);
                    }else{
                        Util.setListViewHeaderClear(headerView);
                        mAdapter.setBeltItem(mBeltItemArr);
                        mAdapter.notifyDataSetChanged();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 통신오류 발생시 재시도
     *
     * @param str
     */
    private void serverConnectError(String str, final ParamData param) {
        try {
            // retry 설정 값 만큼
            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {
                // 자동 재시도
                mServerRetryCount += 1;
                // Cleared at once so the failure of the resent request can be handled too.
                serverErrAlertShow = false;
                mSocHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the resend if the count was reset to zero during the delay, for
                        // example by a successful reply.
                        if(mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mSocHandler, getActivity(), param);
                        }
                    }
                }, 1000); // 1초 후 재시도
                return;
            }

            // Resetting the count here lets a retry chosen from the dialog get automatic resends
            // again.
            mServerRetryCount = 0;
            progressDismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(str).setPositiveButton("예", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    serverErrAlertShow = false;
                    // Shows progress again, because it was dismissed just before the dialog
                    // appeared.
                    progressShow();
                    // Sets the shared static flag before resending; it is visible to every other
                    // user of StaticObj.
                    StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                    new HttpClientRequest_RX(mSocHandler, getActivity(), param);
                }
            }).setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining leaves the list as it was and the progress dialog hidden.
                    serverErrAlertShow = false;
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    serverErrAlertShow = false;
                }
            }).show();
        } catch (Exception e) {
        }

    }

    /**
     * Exceptions, such as dismissing after the window is gone, are swallowed so teardown and error
     * paths continue.
     */
    private void progressDismiss() {
        try {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
        } catch (Exception e) {

        }
    }

    private void progressShow() {
        // Dismissing first keeps at most one progress dialog referenced, so repeated requests do
        // not stack dialogs.
        progressDismiss(); // 있는 progress Bar 종료
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(), "", "", true, true, null);
        } catch (Exception e) {
        }
    }
}
