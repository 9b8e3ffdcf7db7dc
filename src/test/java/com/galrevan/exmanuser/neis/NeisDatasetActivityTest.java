/*
 * Tests for the school-information activity, built with the extras the main screen passes. With
 * empty office and school codes it works as a school search: a search is sent, a row is picked,
 * and the activity finishes with the chosen school as its result. With a code pair it shows the
 * lunch pager, whose page for today must match the stub's lunch for that school and date. A blank
 * query must be refused with a toast. The waitFor helper alternates sleeping with idling the main
 * looper until a condition holds, or fails after 20 seconds.
 */
package com.galrevan.exmanuser.neis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.NeisDatasetActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.SchoolInfoItem;
import com.galrevan.stub.NeisStub;
import com.galrevan.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The school-information screen as RenewalSubActivity.onLunchInfoTouch opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NeisDatasetActivityTest {

    /**
     * Starts the stub server before every test; this class never stops it.
     */
    @Before
    public void server() {
        StubServer.start();
    }

    /**
     * The tests pass either empty codes, for the search form, or a code pair, for the lunch
     * layout.
     */
    private static NeisDatasetActivity open(String office, String school, String title) {
        Intent intent = new Intent().putExtra("cust_cd", "C0002").putExtra("ATPT_OFCDC_SC_CODE", office)
                .putExtra("SD_SCHUL_CODE", school).putExtra("schoolNm", "햇살초등학교").putExtra("titleStr", title);
        return Robolectric.buildActivity(NeisDatasetActivity.class, intent).setup().get();
    }

    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before any sleep, so one that already holds returns without
        // idling the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idles after each sleep so results posted back from background work reach the views
            // before the next check.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pickedSchoolIsReturned() {
        NeisDatasetActivity screen = open("", "", "학교 설정");
        assertEquals("학교 설정", ((TextView) screen.findViewById(R.id.neis_title_view)).getText().toString());
        ((EditText) screen.findViewById(R.id.neis_edit_school_name_view)).setText("초등");
        screen.findViewById(R.id.neis_school_search_button).performClick();
        RecyclerView list = screen.findViewById(R.id.neis_school_list_view);
        waitFor("the school list", () -> list.getAdapter().getItemCount() > 0);
        // The stub answers the query with exactly three schools.
        assertEquals(3, list.getAdapter().getItemCount());
        // The RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would otherwise return null; measure(0, 0) passes UNSPECIFIED specs, and layout gives it
        // a 1080 by 1920 area.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Child 1 is the second visible row.
        View row = list.getChildAt(1);
        assertEquals("달빛초등학교", ((TextView) row.findViewById(R.id.item_school_list_name)).getText().toString());
        row.findViewById(R.id.item_school_list_select_button).performClick();
        // Runs the work posted by the select click before finishing and the result are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        SchoolInfoItem picked = result.getParcelableExtra("schoolInfo");
        // The cust_cd passed in is handed back alongside the chosen school.
        assertEquals("C0002", result.getStringExtra("cust_cd"));
        assertEquals("J10", picked.getATPT_OFCDC_SC_CODE());
        assertEquals("7530001", picked.getSD_SCHUL_CODE());
        assertEquals("경기도 성남시 분당구 달빛로 5", picked.getORG_RDNMA());
        // The toast appends a fixed suffix to the picked school's name.
        assertEquals("달빛초등학교으로 설정 되었습니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setSchoolShowsTodaysLunch() {
        NeisDatasetActivity screen = open("B10", "7010001", "오늘의 급식");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.neis_lunch_info_layout).getVisibility());
        ViewGroup pager = screen.findViewById(R.id.neis_weekly_lunch_view_pager);
        // Pages begin with the date in yyyy.MM.dd form, matched here by prefix.
        String today = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(new Date());
        // A one-element array lets the lambda store the page it finds.
        TextView[] page = new TextView[1];
        waitFor("today's page", () -> {
            // Every child is rescanned on each poll, and the last one starting with today's date
            // wins.
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView t = (TextView) pager.getChildAt(i);
                if (t.getText().toString().startsWith(today)) page[0] = t;
            }
            return page[0] != null;
        });
        // The stub is asked with the date in yyyyMMdd form; null means it has no lunch for that
        // day.
        String lunch = NeisStub.lunch("B10", "7010001", new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date()));
        // A menu of the form A<br/>B is expected as "[중식]", a newline, then A and B on separate
        // lines.
        String expected = lunch == null ? "급식 정보가 없습니다." : "[중식]\n" + lunch.replace("<br/>", "\n");
        // The page holds the date and the school name, a blank line, then the lunch text.
        assertEquals(today + " 햇살초등학교\n\n" + expected, page[0].getText().toString());
    }

    @Test
    public void emptySearchIsRefused() {
        NeisDatasetActivity screen = open("", "", "학교 설정");
        ((EditText) screen.findViewById(R.id.neis_edit_school_name_view)).setText(" ");
        screen.findViewById(R.id.neis_school_search_button).performClick();
        assertEquals("검색어를 입력해 주세요", ShadowToast.getTextOfLatestToast());
        // An empty adapter shows that no search results were loaded.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.neis_school_list_view)).getAdapter().getItemCount());
        TextView back = screen.findViewById(R.id.neis_back_button);
        assertEquals("〈", back.getText().toString());
        // Asserts that the tap landed on the back view itself.
        assertTrue(Finger.reached(back, Finger.tap(back)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
