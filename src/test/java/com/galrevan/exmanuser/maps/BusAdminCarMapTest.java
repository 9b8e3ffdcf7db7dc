/*
 * Opens YBusLbsNMapNewActivity after MapScreens.prepare, with extras shaped like those its callers
 * send, and reads its NaverMap through MapScreens.map. The first test zooms in one level so that
 * stop markers appear, and waits for every stop tag and the car's timestamped tag. It then checks
 * the camera latitude and runs the clock one second so the reload tip appears. Finally it uses the
 * bus-focus, phone and back controls. The second test sends car 2's extras through newIntent on
 * the same controller, and expects car 2's marker and car 2's phone number on that same screen.
 */
package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.YBusLbsNMapNewActivity;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.NaverMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/** The bus admin's live-position row: the car's map, opened with no route, shows the current drive, its stops and its reload interval. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BusAdminCarMapTest {

    @Test
    public void theCarsLatestLoggedPoint() {
        MapScreens.prepare();
        // As YBusAdminFragment opens it for car 1's 실시간 위치정보 row (route 0).
        Intent intent = new Intent().putExtra("groupCd", "G0001").putExtra("custId", "C0001").putExtra("groupNm", "햇살유치원")
                .putExtra("d_date", "2026-12-15").putExtra("routeName", "햇살 1호차 [12가3456]").putExtra("route_index", 0)
                .putExtra("usim_num", "").putExtra("c_ref", 1).putExtra("car_name", "햇살 1호차").putExtra("car_num", "12가3456")
                .putExtra("admin_nm", "").putExtra("phone_no", "").putExtra("member_key", "").putExtra("device_type", "A")
                .putExtra("adminNmArr", new String[0]).putExtra("phoneNoArr", new String[0]);
        // setup() carries the activity through create, start and resume before the map is read.
        YBusLbsNMapNewActivity screen = Robolectric.buildActivity(YBusLbsNMapNewActivity.class, intent).setup().get();
        NaverMap map = MapScreens.map(screen);
        // Zoomed in, the map shows the drive's stops; the next reload is the drive's auto_delay away.
        map.setCameraPosition(new CameraPosition(map.getCameraPosition().target, map.getCameraPosition().zoom + 1));
        // containsAll tolerates other markers. All five tags must be present, the last being the
        // car with its latest logged time.
        MapScreens.waitFor("the drive's stops", () -> MapScreens.markerTags(map).containsAll(Arrays.asList(
                "햇살아파트 정문", "시청역 3번출구", "덕수궁 돌담길", "햇살유치원", "햇살 1호차(2026-12-15 08:42:30)")));
        assertEquals(37.5664, map.getCameraPosition().target.latitude, 1e-6);
        // The main looper is paused, so idleFor runs the tasks due within one second, including
        // the one that writes the reload tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("30초 후 갱신", ((TextView) screen.findViewById(R.id.map_tip)).getText().toString());
        MapScreens.touch(screen.findViewById(R.id.bus_focus_icon), "버스 위치");
        MapScreens.touch(screen.findViewById(R.id.phone_icon), "전화");
        // The phone tap starts an activity whose data is the tel: URI of car 1's number.
        assertEquals("tel:01055500011", shadowOf(screen).getNextStartedActivity().getDataString());
        MapScreens.touch(screen.findViewById(R.id.back_view), "<");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anotherCarOnTopOffersOnlyItsDriver() {
        MapScreens.prepare();
        // As YBusAdminActivity.goYBusLbsNMapNewActivity opens car 1, then car 2 while the map is on top.
        Intent car1 = new Intent().putExtra("groupCd", "G0001").putExtra("custId", "C0001").putExtra("routeName", "햇살 1호차")
                .putExtra("c_ref", 1).putExtra("car_name", "햇살 1호차").putExtra("car_num", "12가3456").putExtra("device_type", "A");
        // The controller is kept so the second car's intent can be delivered to this same
        // activity.
        ActivityController<YBusLbsNMapNewActivity> controller = Robolectric.buildActivity(YBusLbsNMapNewActivity.class, car1).setup();
        YBusLbsNMapNewActivity screen = controller.get();
        MapScreens.waitFor("car 1's drive", () -> MapScreens.markerTags(MapScreens.map(screen)).contains("햇살 1호차(2026-12-15 08:42:30)"));
        // new Intent(car1) copies car 1's extras. Only the route, c_ref, name and number are then
        // replaced, so groupCd, custId and device_type stay.
        controller.newIntent(new Intent(car1).putExtra("routeName", "햇살 2호차").putExtra("c_ref", 2)
                .putExtra("car_name", "햇살 2호차").putExtra("car_num", "34나5678"));
        MapScreens.waitFor("car 2's drive", () -> MapScreens.markerTags(MapScreens.map(screen)).contains("햇살 2호차(운행기록 없음)"));
        MapScreens.touch(screen.findViewById(R.id.phone_icon), "전화");
        // Car 2's number, which differs from car 1's 01055500011, shows that the call goes only to
        // the car now shown.
        assertEquals("tel:01055500012", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
