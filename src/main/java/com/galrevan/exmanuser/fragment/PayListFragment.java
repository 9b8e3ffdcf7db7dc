/*
 * Shows a paged list of payment records for StaticObj.PHONE_NUMBER, requested from a stored
 * procedure twenty rows per page and filtered by a status code picked in a sort dialog.
 * KIDSLOVE_S_PAYMENT_LIST builds the request and hands mHandler to HttpClientRequest_RX. The
 * handler's KIDSLOVE_S_PAYMENT_LIST case appends the parsed rows to mPayInfoArr, advances nPageNum
 * and refreshes the adapter, and its error cases go to serverConnectError for delayed retries and
 * then a confirm dialog. Swipe refresh, the sort dialog and the reload flag each reset listClear,
 * nPageNum, nLastPageNum and lockListView before asking for page one.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.MyProgressDialog;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ScalableLayout;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.adapter.PayListAdapter;
import com.galrevan.exmanuser.item.PayItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnScrollListener so that scrolling near the bottom of the list requests the next
 * page.
 */
public class PayListFragment extends Fragment implements AbsListView.OnScrollListener {

    private View mRoot;
    private ListView listview;
    private View back_view;
    private View sort_layout;
    private TextView sort_text;
    private ScalableLayout headerView;
    private TextView default_text;
    private PayListAdapter mAdapter;
    /**
     * Shared with PayListAdapter. Each response appends one page to it, and it is emptied only
     * through listClear or the reload flag in onCreateView.
     */
    private ArrayList<PayItem> mPayInfoArr = new ArrayList<PayItem>();

    private MyProgressDialog mProgressDialog;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Starts true and is set true before each request; it is cleared 100 ms after a response or on
     * an error. Because onScroll fires many times during one gesture, this lets only one page
     * request go out at a time.
     */
    private boolean lockListView = true;
    private int nPageNum = 1;  //불러올 때마다 +1  증가 (20개씩 1페이지)
    /**
     * Set by refresh, sort or reload so that the next response replaces the rows instead of
     * appending to them.
     */
    private boolean listClear = false;
    private String sStatus = "100";  //전체정렬:100, 미납:2, 완납:1, 청구:0

    /**
     * Zero until a response arrives. With nPageNum at 1 this equals nPageNum - 1, so onScroll
     * loads nothing before the first page is in.
     */
    private int nLastPageNum = 0;   //리스트 최대 페이지 값

    /**
     * The one header view added in setHeaderFooter takes list position 0, so row positions are
     * shifted by this amount.
     */
    private int nHeaderCount = 1;  //페이지 헤더 값

    private RenewalSubActivity mAct;

    public PayListFragment() {
        // A retained instance keeps mPayInfoArr and the paging fields when the activity is
        // recreated, so onCreateView can reuse the rows it already has.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // If the host is another activity, mAct stays null and row taps open nothing.
        if (getActivity() instanceof RenewalSubActivity) {
            mAct = (RenewalSubActivity) getActivity();
        }

        mRoot = inflater.inflate(R.layout.pay_list_fragment, container, false);

        back_view = mRoot.findViewById(R.id.back_view);
        listview = (ListView) mRoot.findViewById(R.id.listview);
        sort_layout = mRoot.findViewById(R.id.sort_layout);
        sort_text = (TextView) mRoot.findViewById(R.id.sort_text);

        mSwipeRefreshLayout = (SwipeRefreshLayout) mRoot.findViewById(R.id.swiperefresh) ;
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.main_color));
        mSwipeRefreshLayout.setColorSchemeColors(Color.WHITE);

        // The header is added before setAdapter because ListView on older platform versions
        // accepts headers only before an adapter is set.
        setHeaderFooter();

        mAdapter = new PayListAdapter(getActivity(), mPayInfoArr);
        listview.setAdapter(mAdapter);

        listview.setOnItemClickListener(listListener);
        listview.setOnScrollListener(this);


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull-to-refresh always returns to the unfiltered status "100" and page one.
                sStatus = "100";
                listClear = true;
                nPageNum = 1;
                nLastPageNum = 0;
                lockListView = true;

                // No progress dialog is shown here, since the swipe spinner already shows that a
                // load is running.
                KIDSLOVE_S_PAYMENT_LIST(false);
            }
        });

        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        sort_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String[] arSort = {"전체 정렬", "청구 정렬"
                            , "완납 정렬", "미납 정렬"  };

                    // Parallel to arSort by index. For example, tapping the third entry (which =
                    // 2) selects status "1".
                    final String[] listValueArr = {"100", "0"
                            , "1", "2"};

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("납부 상태 조회")
                            .setItems(arSort, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    sStatus = listValueArr[which];
                                    listClear = true;
                                    nPageNum = 1;
                                    nLastPageNum = 0;
                                    lockListView = true;

                                    KIDSLOVE_S_PAYMENT_LIST(true);
                                }
                            });
                    builder.create().show();
                } catch (Exception e) { }
            }
        });

        // Makes the sort label match sStatus, which a retained instance may carry over from an
        // earlier view.
        setSortText();

        /**
         * 원비내역 다시 불러오기 요청이 있으면 목록 초기화
         */
        if (StaticObj.SUB_PAY_LIST_RELOAD == 1) {
            // Both reload flags are consumed here, so the request to rebuild the list is served
            // once.
            StaticObj.SUB_PAY_LIST_RELOAD = 0;
            StaticObj.SUB_PAY_DETAIL_LIST_RELOAD = 0;

            mPayInfoArr.clear();

            sStatus = "100";

            listClear = true;
            nPageNum = 1;
            nLastPageNum = 0;
            lockListView = true;
        }

        // After a view is recreated with rows kept, nothing is fetched. A request goes out only
        // when the list is empty, including right after the reload branch has cleared it.
        if (mPayInfoArr.size() == 0) {
            KIDSLOVE_S_PAYMENT_LIST(true);
            lockListView = true;
        }

        return mRoot;
    }

    /**
     * Unknown codes leave the label unchanged; Util.nvl is applied before each comparison.
     */
    private void setSortText() {
        if (Util.nvl(sStatus).equals("100")) {
            sort_text.setText("전체 정렬");

        } else if (Util.nvl(sStatus).equals("0")) {
            sort_text.setText("청구 정렬");

        } else if (Util.nvl(sStatus).equals("1")) {
            sort_text.setText("완납 정렬");

        } else if (Util.nvl(sStatus).equals("2")) {
            sort_text.setText("미납 정렬");

        }
    }

    private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {

            // With no rows, the only tappable position is the header, so there is nothing to open.
            if (mPayInfoArr.size() == 0) return;

            // Flashes the row grey and restores white after 150 ms through mHandler to show the
            // tap.
            view.setBackgroundColor(Color.parseColor("#DCDCDC"));
            try {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    }
                }, 150);
            } catch (Exception e) { }

            int idx = 0;
            // Maps a list position to an index in mPayInfoArr. For example, position 3 gives idx 2
            // because of the single header; position 0 keeps idx 0.
            if (position > 0) idx = position - nHeaderCount;

            //원비조회 상세로 넘어가기
            if (mAct != null) {
                // The group and customer codes and names of the tapped row are passed on to the
                // detail screen.
                mAct.goPayDetailFragment(
                        mPayInfoArr.get(idx).getGroupCd(),
                        mPayInfoArr.get(idx).getCustCd(),
                        mPayInfoArr.get(idx).getGroupNm(),
                        mPayInfoArr.get(idx).getCustNm());
            }
        }
    };

    /**
     * Builds a header that holds an empty-state image and a message. setListViewHeader and
     * setListViewHeaderClear later switch it depending on whether rows exist.
     */
    private void setHeaderFooter() {
        try {
            // Built with 1080 as its width argument; the addView calls below give each child's
            // position and size in numbers on that same scale.
            headerView = new ScalableLayout(getActivity(), 1080, 0);
            //==============================================================================
            View empty_view = new View(getActivity());
            empty_view.setBackgroundResource(R.drawable.ic_empty);
            headerView.addView(empty_view, 365, 150, 350, 265);
            //==============================================================================
            //empty_text
            default_text = new TextView(getActivity());
            default_text.setGravity(Gravity.CENTER);
            default_text.setText("원비내역이 없습니다.");
            default_text.setTextColor(Color.parseColor("#777777"));
            headerView.addView(default_text, 0, 415, 1080, 100);
            headerView.setScale_TextSize(default_text, 42.0f);
            //==============================================================================
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            //==============================================================================
            listview.addHeaderView(headerView);
            listview.setHeaderDividersEnabled(false);

        } catch (Exception e) {
        }
    }

    /**
     * Picks the empty-list message for the current status, then hands headerView to
     * Util.setListViewHeader.
     */
    private void setListViewHeader() {
        // sStatus = 100 : 전체정렬  , 0 : 청구 정렬  , 1: 완납 정렬  , 2: 미납 정렬
        if (Util.nvl(sStatus).equals("100")) {
            default_text.setText("원비내역이 없습니다.");

        } else if (Util.nvl(sStatus).equals("0")) {
            default_text.setText("청구내역이 없습니다.");

        } else if (Util.nvl(sStatus).equals("1")) {
            default_text.setText("완납내역이 없습니다.");

        } else if (Util.nvl(sStatus).equals("2")) {
            default_text.setText("미납내역이 없습니다.");
        }

        Util.setListViewHeader(headerView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last visible item is the last item in the adapter. The check on
        // totalItemCount skips the call made before any items exist.
        if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0) {
            if (!lockListView) {
                // After page N loads, nPageNum is N+1. For example, with 45 results nLastPageNum
                // is 3, and once page 3 is in, 4 - 1 == 3, so no further request goes out.
                if (nLastPageNum != nPageNum - 1) {
                    lockListView = true;
                    KIDSLOVE_S_PAYMENT_LIST(true);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Sends one page request using the current nPageNum and sStatus. The reply comes back through
     * mHandler under the flag set with setReturnFlag, and the flag is true when the blocking
     * progress dialog should be shown.
     */
    private void KIDSLOVE_S_PAYMENT_LIST(boolean progress) {
        if (progress) progressShow();

        ArrayList<String> arr = new ArrayList<String>();
        // The parameters are positional for the stored procedure, so their order and count must
        // stay as they are.
        arr.add(StaticObj.PHONE_NUMBER);
        arr.add("");
        arr.add("");
        arr.add(Integer.toString(nPageNum)); //페이지 번호
        arr.add(sStatus);    //납부 상태 (100:전체)
        arr.add("");
        arr.add("C");
        arr.add("K");

        ParamData paramData = new ParamData();

        paramData.setSP("dbo.KIDSLOVE_S_PAYMENT_LIST_V9");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_PAYMENT_LIST);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);

        // The single output value is read in the handler as outPutSet.get(0), the total row count.
        paramData.setOutputCount(1);
        paramData.setParamArr(arr);
        paramData.setFieldCount(20);

        new HttpClientRequest_RX(mHandler, getActivity(), paramData);
    }

    /**
     * Bound to the main looper, so parsing, adapter updates and the lockListView changes all run
     * on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            // A reply may arrive after the fragment is detached or while the activity is closing;
            // it is dropped then.
            if (getActivity() == null || getActivity().isFinishing()) return;

            switch (msg.what) {

                case CommonInfo.KIDSLOVE_S_PAYMENT_LIST:
                    // A successful reply resets the retry counter that serverConnectError uses.
                    mServerRetryCount = 0;

                    progressDismiss();
                    swipeRefresDismiss();

                    //parsing data
                    ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();
                    ArrayList<String> outPutSet = new ArrayList<String>();

                    HashMap<String, Object> mReturnMap = (HashMap<String, Object>) msg.obj;
                    rowSet.addAll( ((ArrayList<HashMap<String, String>>)mReturnMap.get("rowSet")) );
                    outPutSet.addAll( ((ArrayList<String>)mReturnMap.get("outPutSet")) );

                    int result_count = Integer.parseInt(outPutSet.get(0));   //전체 개수 체크
                    // Pages of twenty, rounded up and never below 1. For example, 45 rows give
                    // ceil(2.25) = 3, and 0 rows give 1.
                    nLastPageNum = Math.max(1, (int) Math.ceil(result_count / 20f));

                    if (listClear) {
                        listClear = false;
                        mPayInfoArr.clear();
                        // The jump to the top is posted so that it runs after the rows below are
                        // added and the adapter is notified.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listview.setSelectionFromTop(0, 0);
                            }
                        }, 10);
                    }

                    for (int i = 0; i < rowSet.size(); i++) {
                        PayItem obj = new PayItem();

                        obj.setIdx(rowSet.get(i).get("idx"));
                        obj.setGroupCd(rowSet.get(i).get("group_cd"));
                        obj.setGroupNm(rowSet.get(i).get("group_nm"));
                        obj.setCustCd(rowSet.get(i).get("cust_cd"));
                        obj.setCustNm(rowSet.get(i).get("cust_nm"));
                        obj.setBasicYn(rowSet.get(i).get("basic_yn"));
                        obj.setBasic(rowSet.get(i).get("basic"));
                        obj.setPayment(rowSet.get(i).get("payment"));
                        obj.setPayMonth(rowSet.get(i).get("pay_month"));
                        obj.setPayDay(rowSet.get(i).get("pay_day"));
                        obj.setState(rowSet.get(i).get("status"));
                        obj.setPayStatus(rowSet.get(i).get("pay_status"));
                        obj.setReceiptStatusMsg(rowSet.get(i).get("receipt_status_msg"));
                        obj.setReceiptStatus(rowSet.get(i).get("receipt_status"));
                        obj.setGroupReceiptStatusCd(rowSet.get(i).get("group_receipt_status"));
                        obj.setReceiptCd(rowSet.get(i).get("receipt_cd"));
                        obj.setPaywayCd(rowSet.get(i).get("payway_cd"));
                        obj.setReceReqStatus(rowSet.get(i).get("req_status"));
                        obj.setEasyPayStatus(rowSet.get(i).get("easy_pay_status"));

                        mPayInfoArr.add(obj);
                    }
                    // Moves on to the next page only after a successful reply, so a failed page is
                    // asked for again.
                    nPageNum++;
                    // lockListView is released after a delay, so the onScroll calls set off by
                    // this layout change do not request another page right away.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lockListView = false;
                        }
                    }, 100);


                    // 리스트 없을 경우
                    if (mPayInfoArr.size() == 0) {
                        // An empty result shows the status-specific empty message in the header
                        // instead of rows.
                        setListViewHeader();

                    // 리스트 있을 경우
                    } else {
                        // Rows exist, so the header is passed to setListViewHeaderClear before the
                        // adapter is given the list and notified.
                        Util.setListViewHeaderClear(headerView);
                        mAdapter.setPayInfoArr(mPayInfoArr);
                        mAdapter.notifyDataSetChanged();

                    }

                    setSortText();

                    break;

                case CommonInfo.SERVER_CONNECT_ERROR:
                case CommonInfo.SERVER_TIME_OUT:
                case CommonInfo.PARAMETER_ERROR:
                    // The lock is released so that scrolling can try again once the error handling
                    // below is done.
                    lockListView = false;

                    // While a failure is being handled, further error messages show no second
                    // alert.
                    if (serverErrAlertShow == false) {
                        serverErrAlertShow = true;

                        String error_status = "서버 접속에 실패했습니다.\n다시 시도하시겠습니까?";
                        // Parameter errors get a message with a separate marker so they can be
                        // told apart from connect and timeout failures.
                        if (msg.what == CommonInfo.PARAMETER_ERROR) error_status = "서버 접속에 실패했습니다[P].\n다시 시도하시겠습니까?";

                        // msg.obj holds the ParamData of the request that failed, so it can be
                        // sent again unchanged.
                        serverConnectError(error_status, (ParamData) msg.obj);
                    }
                    break;
            }

        }
    };
    /**
     * Counts automatic retries of a failed request; a successful reply or the end of the retry
     * limit sets it back to 0.
     */
    private int mServerRetryCount = 0;
    private boolean serverErrAlertShow = false;
    /**
     * Sends the failed request again after 1 s, up to StaticObj.SERVER_RETRY_MAX_COUNT times.
     * After that it shows a dialog that lets the user try again by hand.
     */
    private void serverConnectError(String err_text, final ParamData paramData) {
        try {

            if (StaticObj.SERVER_RETRY_MAX_COUNT > mServerRetryCount) {

                mServerRetryCount++;
                // The guard is cleared here so that a failure of the automatic retry is handled
                // again.
                serverErrAlertShow = false;
                // Keeps scrolling from starting another page request while the retry is pending.
                lockListView = true;

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mServerRetryCount > 0) {
                            new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                        }
                    }
                }, 1000);

                return;

            } else {

            	// The counter is reset, so a manual retry that also fails gets the full number of
            	// automatic retries again.
            	mServerRetryCount = 0;
                lockListView = false;

                progressDismiss();
                try {
                    // Stops the swipe spinner if this load came from pull-to-refresh.
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        swipeRefresDismiss();
                    }
                } catch (Exception e) { }

                new AlertDialog.Builder(getActivity())
                        .setMessage(err_text)
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Cleared before the new request, so its failure can raise the
                                // alert again.
                                serverErrAlertShow = false;

                                progressShow();

                                // A manual retry sets StaticObj.TIMEOUT_SERVER_INFO_CHANGE to true
                                // before sending the same ParamData again.
                                StaticObj.TIMEOUT_SERVER_INFO_CHANGE = true;
                                new HttpClientRequest_RX(mHandler, getActivity(), paramData);
                            }

                        })
                        .setNegativeButton("아니오", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Choosing "아니오" or dismissing the dialog sends nothing and leaves
                                // the list as it was.
                                serverErrAlertShow = false;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                                    serverErrAlertShow = false;
                            }
                        })
                        .show();
            }
        } catch(Exception e) {

        }

    }

    /**
     * Exceptions are swallowed, since the dialog may already be gone or its window detached.
     */
    private void progressDismiss() {
        try {
            if(mProgressDialog != null)
                mProgressDialog.dismiss();
        } catch (Exception e) {}
    }

    private void progressShow() {
        // Closes any earlier dialog first, so only one progress dialog is ever tracked in
        // mProgressDialog.
        progressDismiss();
        try {
            mProgressDialog = MyProgressDialog.show(getActivity(),"" , "" , true, true, null);
        } catch(Exception e) {}
    }

    /**
     * Stops the pull-to-refresh spinner. It is called on each successful reply and on a final
     * failure.
     */
    private void swipeRefresDismiss() {
        try {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.destroyDrawingCache();
            }
        } catch (Exception e) {}
    }
}
