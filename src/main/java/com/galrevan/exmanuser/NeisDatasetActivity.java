/*
 * Shows either a week of a school's meals or a school search, fetched from the NEIS open API by
 * plain HTTP GET. onCreate picks the mode from the two school codes in the intent. Both modes go
 * through load, which builds the query, runs it on a new thread, turns the JSON rows into school
 * items or seven day strings, and posts one message to mHandler on the main thread. The handler
 * fills the search list or the day pager. When the list adapter reports a tap, it returns the
 * chosen school to the caller and closes.
 */
package com.galrevan.exmanuser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galrevan.exmanuser.adapter_recycler.SchoolItemAdapter;
import com.galrevan.exmanuser.item.SchoolInfoItem;
import com.galrevan.util.CommonInfo;
import com.galrevan.util.CommonText;
import com.galrevan.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The school lunch screen, opened by RenewalSubActivity.onLunchInfoTouch for result 1001. With a
 * school set (ATPT_OFCDC_SC_CODE and SD_SCHUL_CODE) it shows this week's meals of that school from
 * the school-information service (NEIS open API, mealServiceDietInfo), opened at today. Without one
 * the parent searches a school by name (schoolInfo) and picks it; the pick returns as "schoolInfo"
 * with the "cust_cd" it was opened for. The service's address is the system property neis.api.url.
 */
public class NeisDatasetActivity extends BaseActivity {
    static final String NEIS_API_URL = System.getProperty("neis.api.url", "http://neis.example/hub");
    /**
     * Message whats posted by load. The handler also takes CommonInfo.SCHOOL_ITEM_SELECTED, which
     * comes from the list adapter that is given this handler.
     */
    private static final int SCHOOL_LIST = 1;
    private static final int MEAL_LIST = 2;
    private static final int LOAD_FAILED = -1;

    private String sCustCd, sOfficeCode, sSchoolCode, sSchoolNm;
    private View mProgress, mLunchLayout, mSelectLayout;
    private EditText mSchoolNameEdit;
    private RecyclerView mSchoolListView;
    private ViewPager mLunchPager;
    private final ArrayList<SchoolInfoItem> mSchoolItems = new ArrayList<>();
    private SchoolItemAdapter mSchoolAdapter;

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // An answer that arrives after the screen started closing is dropped, so no view is
            // touched on a finishing activity.
            if (isFinishing()) return;
            // Hidden for every message, including a tap that started no load.
            mProgress.setVisibility(View.GONE);
            switch (msg.what) {
                case SCHOOL_LIST: {
                    mSchoolItems.clear();
                    // The list object is shared with the adapter, so it is refilled in place
                    // rather than replaced.
                    mSchoolItems.addAll((ArrayList<SchoolInfoItem>) msg.obj);
                    mSchoolAdapter.notifyDataSetChanged();
                    if (mSchoolItems.isEmpty()) showToast("검색된 학교가 없습니다.");
                    break;
                }
                case MEAL_LIST:
                    showWeek((String[][]) msg.obj);
                    break;
                case CommonInfo.SCHOOL_ITEM_SELECTED: {
                    SchoolInfoItem item = (SchoolInfoItem) msg.obj;
                    Intent result = new Intent();
                    result.putExtra("schoolInfo", item);
                    // The cust_cd the screen was opened with goes back unchanged beside the
                    // school.
                    result.putExtra("cust_cd", sCustCd);
                    setResult(RESULT_OK, result);
                    showToast(item.getSCHUL_NM() + CommonText.SCHOOL_SETTING_MSG);
                    finish();
                    break;
                }
                default:
                    // LOAD_FAILED, posted when any step of load throws, lands here.
                    showToast("정보를 불러오지 못했습니다. 다시 시도해주세요");
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_neis_dataset;
    }

    @Override
    protected int getRootViewId() {
        return R.id.neis_root_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class has already set the layout and insets by this point, so the findViewById
        // calls below find their views.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        sCustCd = Util.nvl(intent.getStringExtra("cust_cd"));
        sOfficeCode = Util.nvl(intent.getStringExtra("ATPT_OFCDC_SC_CODE"));
        sSchoolCode = Util.nvl(intent.getStringExtra("SD_SCHUL_CODE"));
        sSchoolNm = Util.nvl(intent.getStringExtra("schoolNm"));

        ((TextView) findViewById(R.id.neis_title_view)).setText(Util.nvl(intent.getStringExtra("titleStr")));
        findViewById(R.id.neis_back_button).setOnClickListener(v -> finish());
        mProgress = findViewById(R.id.neis_dataset_progressbar);
        mLunchLayout = findViewById(R.id.neis_lunch_info_layout);
        mSelectLayout = findViewById(R.id.neis_select_school_layout);
        mLunchPager = findViewById(R.id.neis_weekly_lunch_view_pager);
        mSchoolNameEdit = findViewById(R.id.neis_edit_school_name_view);
        mSchoolListView = findViewById(R.id.neis_school_list_view);
        mSchoolAdapter = new SchoolItemAdapter(this, mSchoolItems, mHandler);
        mSchoolListView.setLayoutManager(new LinearLayoutManager(this));
        mSchoolListView.setAdapter(mSchoolAdapter);
        findViewById(R.id.neis_school_search_button).setOnClickListener(v -> searchSchool());

        // Both codes are needed to query meals. With either missing, the search form opens,
        // prefilled with any school name passed in.
        if (!sOfficeCode.equals("") && !sSchoolCode.equals("")) {
            mLunchLayout.setVisibility(View.VISIBLE);
            loadWeekMeals();
        } else {
            mSelectLayout.setVisibility(View.VISIBLE);
            mSchoolNameEdit.setText(sSchoolNm);
        }
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    private void searchSchool() {
        String word = mSchoolNameEdit.getText().toString().trim();
        // A blank or all-space name shows a message and sends no request.
        if (word.equals("")) {
            showToast(CommonText.ADDRESS_KEYWORD_NULL_MSG);
            return;
        }
        load("schoolInfo", "SCHUL_NM", word);
    }

    /** Monday to Sunday of the current week, as yyyyMMdd. */
    private static String[] weekDays() {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        // With Monday as the first day, setting Monday moves to the Monday of the current week, so
        // on a Sunday it goes back six days rather than forward one.
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Same pattern as the API's MLSV_YMD values, so days compare with them as strings.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        String[] days = new String[7];
        for (int i = 0; i < 7; i++) {
            days[i] = fmt.format(cal.getTime());
            cal.add(Calendar.DATE, 1);
        }
        return days;
    }

    private void loadWeekMeals() {
        String[] days = weekDays();
        // Asks for the Monday-to-Sunday range in one request.
        load("mealServiceDietInfo", "ATPT_OFCDC_SC_CODE", sOfficeCode, "SD_SCHUL_CODE", sSchoolCode,
                "MLSV_FROM_YMD", days[0], "MLSV_TO_YMD", days[6]);
    }

    /** Asks the service on a background thread; the rows reach mHandler (LOAD_FAILED on an error). */
    private void load(String dataset, String... params) {
        mProgress.setVisibility(View.VISIBLE);
        new Thread(() -> {
            // Starts as the failure message, so an exception before a result is built still posts
            // exactly one message.
            Message msg = mHandler.obtainMessage(LOAD_FAILED);
            try {
                StringBuilder url = new StringBuilder(NEIS_API_URL).append('/').append(dataset)
                        .append("?Type=json&pIndex=1&pSize=100");
                // params alternates name and value, and only values are URL-encoded. A school
                // search adds "&SCHUL_NM=" and the encoded name after the fixed
                // "Type=json&pIndex=1&pSize=100", so only the first 100 rows of an answer are
                // read.
                for (int i = 0; i < params.length; i += 2) {
                    url.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
                JSONArray rows = rows(get(url.toString()), dataset);
                if (dataset.equals("schoolInfo")) {
                    ArrayList<SchoolInfoItem> items = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject r = rows.getJSONObject(i);
                        items.add(new SchoolInfoItem(r.optString("ATPT_OFCDC_SC_NM"), r.optString("ATPT_OFCDC_SC_CODE"),
                                r.optString("SD_SCHUL_CODE"), r.optString("SCHUL_NM"), r.optString("ORG_RDNMA")));
                    }
                    msg = mHandler.obtainMessage(SCHOOL_LIST, items);
                } else {
                    // Days are computed again here so each page carries its own date.
                    String[] days = weekDays();
                    String[][] week = new String[7][2];
                    for (int d = 0; d < 7; d++) {
                        week[d][0] = days[d];
                        StringBuilder menu = new StringBuilder();
                        // Every row is scanned for each day. Several meals on one day, each headed
                        // by its meal name in brackets, are joined with a blank line. <br> or
                        // <br/> tags in the dish list become line breaks, matched without regard
                        // to case.
                        for (int i = 0; i < rows.length(); i++) {
                            JSONObject r = rows.getJSONObject(i);
                            if (!days[d].equals(r.optString("MLSV_YMD"))) continue;
                            if (menu.length() > 0) menu.append("\n\n");
                            menu.append('[').append(r.optString("MMEAL_SC_NM")).append("]\n")
                                    .append(r.optString("DDISH_NM").replaceAll("(?i)<br\\s*/?>", "\n"));
                        }
                        // A day with no row shows a no-meal message instead of an empty page.
                        week[d][1] = menu.length() > 0 ? menu.toString() : "급식 정보가 없습니다.";
                    }
                    msg = mHandler.obtainMessage(MEAL_LIST, week);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHandler.sendMessage(msg);
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(StaticObj.TIME_OUT * 1000);
        conn.setReadTimeout(StaticObj.TIME_OUT * 1000);
        // An error status such as 404 makes getInputStream throw, which load turns into
        // LOAD_FAILED. Connecting and reading each time out after TIME_OUT seconds.
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * The rows of a dataset answer: {"NAME":[{"head":[...]},{"row":[...]}]}. An answer without the
     * dataset is a RESULT: INFO-200 (no data) gives no rows, any other code is an error.
     */
    private static JSONArray rows(String body, String dataset) throws Exception {
        JSONObject root = new JSONObject(body);
        JSONArray parts = root.optJSONArray(dataset);
        if (parts == null) {
            // An answer without a RESULT object makes getJSONObject throw, which also ends as a
            // failed load.
            String code = root.getJSONObject("RESULT").optString("CODE");
            // INFO-200 means no data, so a search with no matches shows the empty-list message
            // rather than a load error.
            if (code.equals("INFO-200")) return new JSONArray();
            throw new IllegalStateException(code + " " + root.getJSONObject("RESULT").optString("MESSAGE"));
        }
        // The first part that has a row array wins; parts without one, such as the head, are
        // skipped.
        for (int i = 0; i < parts.length(); i++) {
            JSONArray row = parts.getJSONObject(i).optJSONArray("row");
            if (row != null) return row;
        }
        return new JSONArray();
    }

    /** One page a day of the week (date and meals), opened at today. */
    private void showWeek(final String[][] week) {
        // A new adapter for each answer replaces any earlier pages.
        mLunchPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return week.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Pages are the views themselves, since instantiateItem returns the TextView it
                // adds.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(NeisDatasetActivity.this);
                String d = week[position][0];
                // The stored yyyyMMdd date is shown as yyyy.MM.dd, followed by the school name.
                page.setText(d.substring(0, 4) + "." + d.substring(4, 6) + "." + d.substring(6) + " " + sSchoolNm
                        + "\n\n" + week[position][1]);
                page.setPadding(40, 40, 40, 40);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        String today = new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(Calendar.getInstance().getTime());
        for (int i = 0; i < week.length; i++) {
            // If today is not one of the seven days, the pager stays at the first page, Monday;
            // the jump is made without animation.
            if (week[i][0].equals(today)) mLunchPager.setCurrentItem(i, false);
        }
    }
}
