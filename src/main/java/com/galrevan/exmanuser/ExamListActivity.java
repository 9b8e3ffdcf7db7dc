/*
 * Lists a customer's exams for one month, grouped under date headers, with paging, pull to refresh
 * and month navigation. Group, customer code and name come from the intent. Each load calls the
 * stored procedure through HttpClientRequest_RX with the current pageNum, and the response reaches
 * mHandler on the main thread, which clears or extends examItems and refreshes the adapter.
 * Previous, next, a month picked in DatePickerActivity and refresh all reset pageNum to 1 before
 * loading; scrolling to the end loads the next page while the server reports more. pageNum,
 * isLoading and havingNextPate are paging state shared by the loader, the handler and the scroll
 * listener.
 */
package com.galrevan.exmanuser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrevan.exmanuser.HttpClient.HttpClientRequest_RX;
import com.galrevan.exmanuser.adapter_recycler.ExamItemAdapter;
import com.galrevan.exmanuser.item.ExamItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.ParamData;
import com.galrevan.util.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ExamListActivity extends BaseActivity {

    View backView;
    View leftBtn;
    View rightBtn;
    TextView dateView;
    TextView title;

    SwipeRefreshLayout refreshLayout;

    RecyclerView examListView;
    LinearLayoutManager layoutManager;
    LinearLayout emptyLayout;

    String groupCd;
    String custCd;
    String custNm;
    /**
     * Month being shown as a year-month string; it is sent to the procedure and turned into the
     * label, so "2024-03" displays as "2024년 03월".
     */
    String selectedDate;

    /**
     * Page to request next; the handler advances it when the server reports another page, so a
     * scroll load asks for the following page.
     */
    int pageNum = 1;
    boolean isLoading = false;
    /**
     * Set from the second output value of each response.
     */
    boolean havingNextPate = false;

    /**
     * Headers and exam rows in display order; the adapter is built on this list, so it is changed
     * in place rather than replaced.
     */
    ArrayList<ExamItem> examItems = new ArrayList<>();

    ExamItemAdapter examItemAdapter;

    /**
     * Registered as a field initializer so the result callback is attached before the activity
     * starts, which registerForActivityResult requires. An empty date means the picker was
     * dismissed, so nothing reloads; otherwise the picked month becomes selectedDate and page 1 is
     * fetched.
     */
    private final ActivityResultLauncher<Intent> datePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
        if (result.getResultCode() == RESULT_OK) {
            Intent intent = result.getData();
            if (intent != null) {
                if (intent.getStringExtra("date").equals("")) {
                    return;
                } else {
                    selectedDate = intent.getStringExtra("date");
                    dateView.setText(selectedDate.replace("-", "년 ") + "월");
                    pageNum = 1;
                    KIDSLOVE_S_CUST_EXAM_LIST(selectedDate);
                }
            }
        }
    });

    @SuppressLint("NotifyDataSetChanged")
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Each message carries a map holding the "rowSet" rows and the "outPutSet" output values.
        public void handleMessage(Message msg) {
        ArrayList<HashMap<String, String>> rowSet = new ArrayList<HashMap<String, String>>();
        HashMap<String, ArrayList<HashMap<String, String>>> mHashMap = (HashMap<String, ArrayList<HashMap<String, String>>>) msg.obj;
        ArrayList<String> alResult = new ArrayList<String>();

        switch (msg.what) {

            case CommonInfo.KIDSLOVE_S_CUST_EXAM_LIST: {
                // Stops the refresh spinner and releases the scroll-load lock, whichever action
                // started the load.
                refreshLayout.setRefreshing(false);
                isLoading = false;

                ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                HashMap map = (HashMap) msg.obj;
                rows.addAll((ArrayList) map.get("rowSet"));
                alResult.addAll((ArrayList) map.get("outPutSet"));

                // Holds the dates already in the list, across pages, and those seen in this response.
                ArrayList<String> duplicateCheckArr = new ArrayList<>();

                // When the first output value is "1" the list starts over; any other value appends
                // to the items already shown.
                if (alResult.get(0).equals("1")) examItems.clear();
                for (ExamItem existing : examItems) {
                    duplicateCheckArr.add(existing.gettDate());
                }
                // A second output value of "Y" means another page exists, so pageNum advances and
                // the next scroll load requests it.
                havingNextPate = alResult.get(1).equals("Y");

                if (havingNextPate) {
                    pageNum++;
                }

                // Rows dated A, A, B become: header A, row, row, header B, row. A date already
                // in the list gets no second header.
                for (int index = 0; index < rows.size(); index++) {
                    ExamItem examItem = new ExamItem();
                    examItem.settDate(rows.get(index).get("tdate"));
                    examItem.setTitle(rows.get(index).get("title"));
                    examItem.setIdx(rows.get(index).get("idx"));
                    examItem.setJumsuYn(rows.get(index).get("jumsu_yn"));
                    examItem.setHaderYn("N");

                    // Insert a header item before the first item of each date
                    if (!duplicateCheckArr.contains(examItem.gettDate())) {
                        ExamItem header = new ExamItem();
                        header.settDate(rows.get(index).get("tdate"));
                        header.setHaderYn("Y");
                        duplicateCheckArr.add(header.gettDate());
                        examItems.add(header);
                    }

                    examItems.add(examItem);
                }

                // The adapter is created once, on the first response, over the same list, so later
                // responses only need notifyDataSetChanged.
                if (examItemAdapter == null) {
                    examItemAdapter = new ExamItemAdapter(ExamListActivity.this, examItems, mHandler);
                    examListView.setAdapter(examItemAdapter);
                } else {
                    examItemAdapter.notifyDataSetChanged();
                }

                // Shows the empty layout instead of the list when no header or row remains.
                if (examItems.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    examListView.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    examListView.setVisibility(View.VISIBLE);
                }

                break;
            }
        }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen starts on the current month.
        selectedDate = Util.getYearMonthDate(new Date());

        layoutManager = new LinearLayoutManager(this);

        // setLayout must run first because setEvent attaches listeners to its views, and
        // setIntentData must precede setLayoutData because the title uses custNm.
        setLayout();
        setEvent();
        setIntentData();
        setLayoutData();

        pageNum = 1;
        KIDSLOVE_S_CUST_EXAM_LIST(selectedDate);
    }

    /**
     * Parameters are positional: group, customer, month, page. The response arrives on mHandler
     * with what KIDSLOVE_S_CUST_EXAM_LIST, where its two output values are read.
     */
    private void KIDSLOVE_S_CUST_EXAM_LIST (String mSelectedDate) {

        // The order group, customer, month, page must match the procedure's parameter order.
        ArrayList<String> paramArr = new ArrayList<>();
        paramArr.add(groupCd);
        paramArr.add(custCd);
        paramArr.add(mSelectedDate);
        paramArr.add(String.valueOf(pageNum));

        ParamData paramData = new ParamData();
        paramData.setSP("dbo.KIDSLOVE_S_CUST_EXAM_LIST");
        paramData.setReturnFlag(CommonInfo.KIDSLOVE_S_CUST_EXAM_LIST);
        paramData.setReturnType(CommonInfo.RETURN_TYPE_ROW);
        paramData.setParamArr(paramArr);
        paramData.setFieldCount(5);
        // The handler reads indexes 0 and 1 of the output set, so the response needs at least two
        // output values.
        paramData.setOutputCount(2);

        // Nothing returns here; isLoading and the refresh spinner are cleared only when the
        // response reaches mHandler.
        new HttpClientRequest_RX(mHandler, ExamListActivity.this, paramData);
    }

    private void setLayout() {
        backView = findViewById(R.id.exam_list_back);
        leftBtn = findViewById(R.id.exam_list_left_btn);
        rightBtn = findViewById(R.id.exam_list_right_btn);
        dateView = findViewById(R.id.exam_list_date_text);
        title = findViewById(R.id.exam_title_view);

        refreshLayout = findViewById(R.id.exam_list_refresh);

        examListView = findViewById(R.id.exam_list_recycler);
        // The scroll listener later queries this same layoutManager for the last visible position.
        examListView.setLayoutManager(layoutManager);

        emptyLayout = findViewById(R.id.exam_empty_layout);
    }

    private void setIntentData() {
        Intent mIntent = getIntent();

        groupCd = mIntent.getStringExtra("group_cd");
        custCd = mIntent.getStringExtra("cust_cd");
        custNm = mIntent.getStringExtra("cust_nm");
    }

    @SuppressLint("SetTextI18n")
    private void setLayoutData() {
        // The header title is the customer name followed by the grades label.
        String titleStr = custNm + " 성적관리";

        title.setText(titleStr);

        dateView.setText(selectedDate.replace("-", "년 ") + "월");
    }

    private void setEvent() {

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        leftBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Util.getLastMonth steps back one month from the current string, and pageNum
                // resets so that month is requested from its first page.
                selectedDate = Util.getLastMonth(selectedDate);

                pageNum = 1;

                KIDSLOVE_S_CUST_EXAM_LIST(selectedDate);

                // The label changes at once, before the response for the new month arrives.
                dateView.setText(selectedDate.replace("-", "년 ") + "월");
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // Same as the previous-month button, one month forward through Util.getNextMonth.
                selectedDate = Util.getNextMonth(selectedDate);

                pageNum = 1;

                KIDSLOVE_S_CUST_EXAM_LIST(selectedDate);

                dateView.setText(selectedDate.replace("-", "년 ") + "월");
            }
        });

        dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends "-01" so the year-month string parses as a full date; the picker gets
                // the zero-based Calendar.MONTH and day 1, and "yyyy-MM" makes it hide the day
                // column and return year-month only.
                Calendar calendar = Util.getCalendarDate(selectedDate + "-01");
                Intent intent = new Intent(ExamListActivity.this, DatePickerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("year", calendar.get(Calendar.YEAR));
                intent.putExtra("month", calendar.get(Calendar.MONTH));
                intent.putExtra("day", 1);
                intent.putExtra("parentName", "yyyy-MM");
                datePickerLauncher.launch(intent);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads the current month from page 1.
                pageNum = 1;

                KIDSLOVE_S_CUST_EXAM_LIST(selectedDate);
            }
        });

        // isLoading blocks repeated scroll loads until the KIDSLOVE_S_CUST_EXAM_LIST response
        // clears it.
        examListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With 20 items and last visible position 19, 19 + 1 >= 20 holds, so the next page
                // loads.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();

                // Load the next page once the last item becomes visible
                if (havingNextPate && !isLoading) {
                    if (lastVisibleItem + 1 >= totalItemCount) {
                        // Set before the request so further scroll events cannot request the same
                        // page again while it is in flight.
                        isLoading = true;

                        KIDSLOVE_S_CUST_EXAM_LIST(selectedDate);
                    }
                }
            }
        });
    }

    @Override
    protected int getRootViewId() {
        return R.id.exam_activity_layout;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_exam_list;
    }
}
