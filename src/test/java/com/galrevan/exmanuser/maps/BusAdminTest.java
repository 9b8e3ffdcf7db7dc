/*
 * Drives YBusAdminActivity from an intent of parcelable lists built by the car and stop helpers.
 * It walks through fragments found by tag: the car list, a car's drives, the child's schedules and
 * a schedule's stops, the arrival list, a drive's route and its map. openRoute and openMap bring
 * the screen to the route and map fragments so several tests can start there. clockAt moves the
 * default time zone so the phone's clock reads a chosen minute. Callers of openRoute must run
 * MapScreens.prepare first, either directly or through clockAt. After each test, freshData stops
 * StubServer and puts back the zone saved in zone, so a clock set by one test does not reach the
 * next.
 */
package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.YBusAdminActivity;
import com.galrevan.exmanuser.item.BusLocationSortItem;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.RenewalBusCarItem;
import com.galrevan.stub.StubServer;
import com.galrevan.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The bus admin screens: the cars, a car's drives and a drive's route and map, the child's schedules and a schedule's stops, the arrival list. */
@RunWith(RobolectricTestRunner.class)
public class BusAdminTest {
    /**
     * Read when the test instance is created, before any clockAt call can change the default.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void freshData() {
        StubServer.stop();
        TimeZone.setDefault(zone);
    }

    /**
     * Builds a car with device type "A" and drive and child flags set to "Y". Only the index,
     * name, number and state vary between cars.
     */
    private static RenewalBusCarItem car(String idx, String name, String num, String state) {
        RenewalBusCarItem car = new RenewalBusCarItem();
        car.setsIdx(idx);
        car.setsCarName(name);
        car.setsCarNum(num);
        car.setsDeviceType("A");
        car.setsState(state);
        car.setsDriveAllow("Y");
        car.setsChildOn("Y");
        return car;
    }

    /**
     * Builds a stop for route ref "1", 등원 1호차. Only the order, the location ref and the name vary.
     */
    private static BusLocationSortItem stop(String order, String lRef, String name) {
        BusLocationSortItem s = new BusLocationSortItem();
        s.setrRef("1");
        s.setsRouteNm("등원 1호차");
        s.setsOrder(order);
        s.setlRef(lRef);
        s.setsLocationNm(name);
        return s;
    }

    private static ListView list(YBusAdminActivity screen) {
        return screen.findViewById(R.id.listview);
    }

    /**
     * Asks the adapter for a fresh row view, so the text comes from the adapter's data even when
     * that row is not laid out on screen.
     */
    private static String rowText(ListView list, int pos, int id) {
        View row = list.getAdapter().getView(pos, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void carsDrivesSchedulesAndArrivals() {
        MapScreens.prepare();
        CustInfoItem child = new CustInfoItem();
        child.setCustId("C0001");
        child.setBusScheduleCnt(1);
        ArrayList<CustInfoItem> children = new ArrayList<>();
        children.add(child);
        ArrayList<RenewalBusCarItem> cars = new ArrayList<>();
        cars.add(car("1", "햇살 1호차", "12가3456", "S"));
        cars.add(car("2", "햇살 2호차", "34나5678", ""));
        ArrayList<BusLocationSortItem> stops = new ArrayList<>();
        stops.add(stop("1", "101", "햇살아파트 정문"));
        stops.add(stop("2", "102", "시청역 3번출구"));
        stops.add(stop("3", "103", "덕수궁 돌담길"));
        // locationArr is sent empty. The cars, the one child and the three stops travel as
        // parcelable list extras.
        Intent intent = new Intent().putExtra("groupCd", "G0001").putExtra("groupNm", "햇살유치원")
                .putExtra("custId", "C0001").putExtra("custNm", "이하늘").putExtra("deviceType", "A")
                .putExtra("floatBtn", "N").putExtra("parentName", "RenewalSubActivity")
                .putParcelableArrayListExtra("custInfoArr", children).putParcelableArrayListExtra("locationArr", new ArrayList<>())
                .putParcelableArrayListExtra("carArr", cars).putParcelableArrayListExtra("locationSortArr", stops);
        YBusAdminActivity screen = Robolectric.buildActivity(YBusAdminActivity.class, intent).setup().get();

        // A count of 2 means both cars are listed.
        MapScreens.waitFor("the cars", () -> list(screen) != null && list(screen).getAdapter() != null && list(screen).getAdapter().getCount() == 2);
        assertEquals("햇살 1호차 (12가3456)", rowText(list(screen), 0, R.id.carName_text));
        MapScreens.touch(screen.findViewById(R.id.route_list_view), "등하원 노선관리");
        MapScreens.waitFor("the routes", () -> screen.getSupportFragmentManager().findFragmentByTag("RenewalBusRouteFragment") != null);
        MapScreens.touch(screen.findViewById(R.id.back_view), "<");
        // Coming back from the route fragment must rebuild the same two-car list.
        MapScreens.waitFor("the cars again", () -> list(screen) != null && list(screen).getAdapter() != null && list(screen).getAdapter().getCount() == 2);

        // Opens car 1's drives through the detail button of row 0.
        list(screen).getAdapter().getView(0, null, list(screen)).findViewById(R.id.detail_view).performClick();
        MapScreens.waitFor("the car's drives", () -> list(screen).getAdapter() != null && list(screen).getAdapter().getCount() > 0
                && screen.getSupportFragmentManager().findFragmentByTag("YBusAdminFragment") != null);
        assertEquals("운행중", rowText(list(screen), 0, R.id.state_text));

        screen.findViewById(R.id.in_setting).performClick();
        MapScreens.waitFor("the child's schedules", () -> screen.getSupportFragmentManager().findFragmentByTag("YBusInSettingFragment") != null
                && list(screen).getAdapter() != null && list(screen).getAdapter().getCount() > 0);
        assertEquals("등원 1호차", rowText(list(screen), 0, R.id.route_name));

        // Opens the first schedule's stops. A count of 3 matches the three stops in the intent, so
        // position 2 is the third one.
        list(screen).getAdapter().getView(0, null, list(screen)).findViewById(R.id.detail_view).performClick();
        MapScreens.waitFor("the schedule's stops", () -> screen.getSupportFragmentManager().findFragmentByTag("YBusInSettingDetailFragment") != null
                && list(screen).getAdapter() != null && list(screen).getAdapter().getCount() == 3);
        assertEquals("덕수궁 돌담길", rowText(list(screen), 2, R.id.location_name));
        MapScreens.touch(screen.findViewById(R.id.back_view), "<");
        MapScreens.waitFor("the schedules again", () -> screen.getSupportFragmentManager().findFragmentByTag("YBusInSettingFragment") != null);
        MapScreens.touch(((ViewGroup) screen.findViewById(R.id.no_check_layout)).getChildAt(0), screen.findViewById(R.id.no_check_txt), "[이하늘] 미탑승 설정");
        // The setting is confirmed in StubServer's bus_none_day table, which must gain an ON row
        // for C0001.
        MapScreens.waitFor("the day not ridden", () -> !StubServer.query("SELECT * FROM bus_none_day WHERE cust_id = 'C0001' AND onoff = 'ON'").isEmpty());

        // The click is repeated on each poll until the fragment tagged YBusArriveCommonFragment
        // exists. Then the list with id listView, distinct from listview, must hold one arrival.
        MapScreens.waitFor("the arrival list", () -> {
            // the menu takes a tap only 800 ms after the last one
            if (screen.getSupportFragmentManager().findFragmentByTag("YBusArriveCommonFragment") == null) screen.findViewById(R.id.arrive_alarm).performClick();
            ListView alarms = screen.findViewById(R.id.listView);
            return alarms != null && alarms.getAdapter() != null && alarms.getAdapter().getCount() == 1;
        });
    }

    /** Car 1's drive (등원 1호차) on its route screen, opened from the car's drives as a parent taps it. */
    private static ActivityController<YBusAdminActivity> openRoute(ArrayList<BusLocationSortItem> stops) {
        CustInfoItem child = new CustInfoItem();
        child.setCustId("C0001");
        ArrayList<CustInfoItem> children = new ArrayList<>();
        children.add(child);
        ArrayList<RenewalBusCarItem> cars = new ArrayList<>();
        cars.add(car("1", "햇살 1호차", "12가3456", "S"));
        Intent intent = new Intent().putExtra("groupCd", "G0001").putExtra("groupNm", "햇살유치원")
                .putExtra("custId", "C0001").putExtra("custNm", "이하늘").putExtra("deviceType", "A")
                .putExtra("floatBtn", "N").putExtra("parentName", "RenewalSubActivity")
                .putParcelableArrayListExtra("custInfoArr", children).putParcelableArrayListExtra("locationArr", new ArrayList<>())
                .putParcelableArrayListExtra("carArr", cars).putParcelableArrayListExtra("locationSortArr", stops);
        ActivityController<YBusAdminActivity> c = Robolectric.buildActivity(YBusAdminActivity.class, intent).setup();
        YBusAdminActivity screen = c.get();
        // Only car 1 is sent here, so the list must show one row.
        MapScreens.waitFor("the cars", () -> list(screen) != null && list(screen).getAdapter() != null && list(screen).getAdapter().getCount() == 1);
        list(screen).getAdapter().getView(0, null, list(screen)).findViewById(R.id.detail_view).performClick();
        MapScreens.waitFor("the car's drives", () -> screen.getSupportFragmentManager().findFragmentByTag("YBusAdminFragment") != null
                && list(screen).getAdapter() != null && list(screen).getAdapter().getCount() == 3);
        // row 0 is the location map; row 1 is drive 1
        list(screen).getAdapter().getView(1, null, list(screen)).findViewById(R.id.detail_view).performClick();
        MapScreens.waitFor("the drive's stops", () -> screen.getSupportFragmentManager().findFragmentByTag("YBusCommonDetailRouteFragment") != null
                && list(screen).getAdapter() != null && list(screen).getAdapter().getCount() > 0);
        // The controller is returned so tests can pause, resume or recreate the activity on the
        // route.
        return c;
    }

    /**
     * Stop i gets order i, location ref 100 + i and the name 정류장 i. With stops(4) the refs are 101
     * to 104, so the child's stop 3 is 103.
     */
    private static ArrayList<BusLocationSortItem> stops(int n) {
        ArrayList<BusLocationSortItem> stops = new ArrayList<>();
        for (int i = 1; i <= n; i++) stops.add(stop(String.valueOf(i), String.valueOf(100 + i), "정류장 " + i));
        return stops;
    }

    @Test
    public void routeShowsTheMinutesUntilTheBusReachesTheChildsStop() {
        // The clock is set before the route opens, so the screen computes from 07:55. Arrival at
        // 08:45 is 525 − 475 = 50 minutes away.
        clockAt(7, 55);
        // the bus is at stop 2, the child boards at stop 3 (103, at 08:45)
        YBusAdminActivity screen = openRoute(stops(4)).get();
        assertEquals("차량 도착 임박", ((TextView) screen.findViewById(R.id.arrive_soon_count)).getText().toString());
        assertEquals("50분 후 도착", ((TextView) screen.findViewById(R.id.arrive_soon_time)).getText().toString());
    }

    @Test
    @Config(qualifiers = "h900dp") // the list gets room for some rows
    public void aRouteLongerThanTheListGetsItsFooter() {
        // Called directly, because openRoute does not call prepare itself.
        MapScreens.prepare();
        YBusAdminActivity screen = openRoute(stops(12)).get();
        MapScreens.waitFor("the header", () -> list(screen).getHeaderViewsCount() == 1);
        // Fewer than 12 child views means the 12 stops do not all fit in the list's height.
        assertTrue(list(screen).getChildCount() < 12);
        assertEquals(1, list(screen).getFooterViewsCount());
    }

    @Test
    public void aResponseAfterThePauseStartsNoRefresh() {
        MapScreens.prepare();
        // An auto_delay of 1 for schedule 1 makes the route refresh come due one second after the
        // route opens.
        StubServer.query("UPDATE bus_sch SET auto_delay = 1 WHERE sch_id = 1");
        ActivityController<YBusAdminActivity> c = openRoute(stops(4));
        // the refresh a second on sends a request, and the screen pauses before its answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        c.pause();
        MapScreens.waitFor("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Each request shows a progress dialog. An unchanged count after three more seconds of
        // idling therefore means the answer that came in while paused started no new request.
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void turningThePhoneOnTheRouteLeavesTheAppRunning() {
        MapScreens.prepare();
        ActivityController<YBusAdminActivity> c = openRoute(stops(4));
        // recreate destroys the activity and builds a new one, as a rotation does.
        c.recreate();
        // the screen opens the car list again; the route's request answers after it has gone
        MapScreens.waitFor("the cars", () -> list(c.get()) != null && list(c.get()).getAdapter() != null
                && c.get().getSupportFragmentManager().findFragmentByTag("YBusCarAdminFragment") != null);
        // The test expects every progress dialog to close, with the route's answer arriving after
        // its fragment has gone.
        MapScreens.waitFor("the route's answer", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
    }

    /** The phone's clock set to hh:mm (through its time zone, as the start's `later` moves it). */
    private static void clockAt(int hour, int minute) {
        MapScreens.prepare(); // first: the stand-in's database wants a zone it knows by name when it starts
        // Takes the current hh:mm:ss from Util and works out how far the target time lies from it.
        // For example, at 10:00:00 a target of 07:55 gives 28505 − 36000 = −7495 seconds.
        String[] now = Util.getHourMinuteSecond(0L).split(":");
        int seconds = hour * 3600 + minute * 60 + 5 - (Integer.parseInt(now[0]) * 3600 + Integer.parseInt(now[1]) * 60 + Integer.parseInt(now[2]));
        // The zone's offset at the present moment is shifted by that many milliseconds, so local
        // time now reads the target plus 5 seconds.
        TimeZone.setDefault(new SimpleTimeZone(TimeZone.getDefault().getOffset(System.currentTimeMillis()) + seconds * 1000, "clock"));
    }

    /** Car 1's drive on the map: its route screen, then 지도 보기. */
    private static ActivityController<YBusAdminActivity> openMap() {
        MapScreens.prepare();
        ActivityController<YBusAdminActivity> c = openRoute(stops(4));
        YBusAdminActivity screen = c.get();
        // Switches the route to its map, whose fragment must then show the imminent-arrival text.
        MapScreens.touch(screen.findViewById(R.id.mode_switch), "지도 보기");
        // the bus is at stop 2, the child boards at stop 3 (103, at 08:45)
        MapScreens.waitFor("the drive on the map", () -> screen.getSupportFragmentManager().findFragmentByTag("YBusCommonDetailNMapFragment") != null
                && "차량 도착 임박".equals(((TextView) screen.findViewById(R.id.arrive_soon_count)).getText().toString()));
        return c;
    }

    @Test
    public void mapShowsTheMinutesUntilTheBusReachesTheChildsStop() {
        clockAt(7, 55);
        YBusAdminActivity screen = openMap().get();
        assertEquals("50분 후 도착", ((TextView) screen.findViewById(R.id.arrive_soon_time)).getText().toString());
    }

    @Test
    public void mapAsksNothingWhileAwayAndAgainOnceBack() {
        ActivityController<YBusAdminActivity> c = openMap();
        // a refresh is asked for, and another app comes over the screen before its answer
        c.get().findViewById(R.id.bus_focus_icon).performClick();
        c.pause();
        // The dialog is kept in a local, because later dialogs would replace the latest one while
        // the test waits.
        Dialog asking = ShadowDialog.getLatestDialog();
        MapScreens.waitFor("the answer", () -> !asking.isShowing());
        // each request shows its own progress dialog
        int asked = ShadowDialog.getShownDialogs().size();
        // Idling 31 seconds while paused must show no new progress dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("asked again while away", asked, ShadowDialog.getShownDialogs().size());

        c.resume();
        // Resuming must at once show a further progress dialog, which means a new request.
        assertTrue("no request once back", ShadowDialog.getShownDialogs().size() > asked);
    }

    @Test
    public void aPushAfterThePhoneTurnsOnTheMapLeavesTheClosedMapOut() {
        ActivityController<YBusAdminActivity> c = openMap();
        // the kept map comes back with the new screen, which then opens the car list again
        c.recreate();
        MapScreens.waitFor("the cars", () -> c.get().getSupportFragmentManager().findFragmentByTag("YBusCarAdminFragment") != null);

        // A push for G0001|C0001 is broadcast locally, as the push receiver does, after the map
        // fragment has been closed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent(StaticObj.PUSH_RECEIVER_BROADCAST)
                .putExtra("pushUrl", "a&b&G0001|C0001").putExtra("custInfo", "G0001|C0001|NOTICE"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The bus container must still hold the car list, so the push must not bring the closed
        // map back.
        assertEquals("YBusCarAdminFragment", c.get().getSupportFragmentManager().findFragmentById(R.id.bus_container).getTag());
    }
}
