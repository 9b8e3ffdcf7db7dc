/*
 * Tests for the top menu's bus list and a child's schedule screens, driven through the main
 * activity that TalkHost.open returns. The first test edits the activity's customer list in place,
 * opens the bus tab and checks the third row for the added child. It then opens that child's
 * schedules, the route screen, and goes back. The second test opens the schedules directly and
 * checks that the month calendar steps back one month. Each fragment's view is looked up by tag,
 * and every wait polls through MapScreens.waitFor until that view appears or disappears.
 */
package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.talk.TalkHost;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The top menu's bus list of renewal-bus children, and one child's schedules (no smart shuttle). */
@RunWith(RobolectricTestRunner.class)
public class RenewalBusListTest {

    /**
     * Runs after every test in this class, so no stub server is left running into the next test.
     */
    @After
    public void freshData() {
        StubServer.stop();
    }

    /**
     * Returns null while no fragment carries the tag or its view is not yet created, so waitFor
     * conditions can poll it without throwing.
     */
    private static View view(RenewalSubActivity main, String tag) {
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null ? null : f.getView();
    }

    @Test
    public void childrenListedAndOnesSchedulesOpened() throws Exception {
        RenewalSubActivity main = TalkHost.open();
        // the children's bus services, as the login gives them (KIDSLOVE_S_CUST_NEW_INFO_V26)
        main.mCustInfoArr.get(0).setRenewalBus("Y");
        main.mCustInfoArr.get(0).setShuttleNew("Y");
        CustInfoItem second = new CustInfoItem();
        second.setGroupCd("G0001");
        second.setCustId("C0002");
        second.setCustNm("이바다");
        second.setRenewalBus("Y");
        second.setShuttleNew("N");
        // The customer is appended to the activity's own list before the bus tab opens, so the
        // list adapter sees it.
        main.mCustInfoArr.add(second);

        main.onTopMenuTouch("BUS");
        // With two customers the list reports three rows, and the added customer sits at position
        // 2.
        MapScreens.waitFor("the bus list", () -> view(main, "YBusListFragment") != null
                && ((ListView) view(main, "YBusListFragment").findViewById(R.id.listview)).getCount() == 3);
        ListView list = view(main, "YBusListFragment").findViewById(R.id.listview);
        // getView with a null convertView builds a fresh row straight from the adapter, so no
        // measure or layout pass is needed.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("이바다", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        // The added customer is shown with the no-running-vehicle text.
        assertEquals("운행중인 차량 없음", ((TextView) row.findViewById(R.id.top_text)).getText().toString());

        // The click must use the same position, 2, so the schedules open for the customer just
        // checked.
        list.performItemClick(row, 2, 0);
        MapScreens.waitFor("the schedules", () -> view(main, "RenewalBusScheduleFragment") != null
                && ((ExpandableListView) view(main, "RenewalBusScheduleFragment").findViewById(R.id.listview)).getExpandableListAdapter() != null);
        ExpandableListView schedules = view(main, "RenewalBusScheduleFragment").findViewById(R.id.listview);
        // Group 0 is the customer's own schedules; the header shows their count in parentheses,
        // here 1.
        View mine = schedules.getExpandableListAdapter().getGroupView(0, true, null, schedules);
        assertEquals("내 스케줄(1)", ((TextView) mine.findViewById(R.id.header_title)).getText().toString());
        View drive = schedules.getExpandableListAdapter().getChildView(0, 0, true, null, schedules);
        // The child row joins the car name and the departure time with a comma.
        assertEquals("햇살 2호차, 오전 9:00", ((TextView) drive.findViewById(R.id.schedule_text)).getText().toString());

        MapScreens.touch(view(main, "RenewalBusScheduleFragment").findViewById(R.id.route_text), "운행 노선 보기");
        MapScreens.waitFor("the routes", () -> view(main, "RenewalBusRouteFragment") != null);
        MapScreens.touch(view(main, "RenewalBusRouteFragment").findViewById(R.id.back_view), "<");
        // The wait ends only once the route fragment is removed, proving the back touch popped it
        // rather than only hiding it.
        MapScreens.waitFor("the schedules again", () -> view(main, "RenewalBusRouteFragment") == null);
    }

    /** The schedules' month calendar turns back to the month before (Util.useDateCheck). */
    @Test
    public void theSchedulesCalendarTurnsBackAMonth() throws Exception {
        RenewalSubActivity main = TalkHost.open();
        // Opens the schedules directly, without passing through the bus list.
        main.goRenewalBusScheduleFragment("G0001", "C0001", "햇살유치원", "이하늘");
        MapScreens.waitFor("the schedules", () -> view(main, "RenewalBusScheduleFragment") != null);
        View screen = view(main, "RenewalBusScheduleFragment");
        MapScreens.touch(screen.findViewById(R.id.cal_view), "달력");
        // Waits until the month calendar becomes visible, because the touch alone does not
        // guarantee the view is shown yet.
        MapScreens.waitFor("the month calendar", () -> screen.findViewById(R.id.month_cal_view).getVisibility() == View.VISIBLE);
        Calendar before = Calendar.getInstance();
        // Day 1 is set before stepping back, so the month arithmetic cannot spill over from a long
        // month.
        before.set(Calendar.DAY_OF_MONTH, 1);
        // Rolls the year when needed: in January, this lands on December of the previous year,
        // which the title must also show.
        before.add(Calendar.MONTH, -1);
        MapScreens.touch(screen.findViewById(R.id.layout_calendar_prevmonth), "<");
        // Calendar.MONTH is zero-based, hence the +1; on 31 March the expected title names month 2
        // of the same year.
        assertEquals(before.get(Calendar.YEAR) + "년 " + (before.get(Calendar.MONTH) + 1) + "월",
                ((TextView) screen.findViewById(R.id.calendar_month_txt)).getText().toString());
    }
}
