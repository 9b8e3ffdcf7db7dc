/*
 * Robolectric tests drive the bus route-map activity the way the renewal screen opens it, with the
 * route and car described entirely by intent extras. The first test waits for the stop markers,
 * checks the title and a marker at the car's coordinates, then touches the bus-focus, phone and
 * back controls in turn and checks the camera, the dial intent and finishing. The second test
 * builds the same activity with no extras and no MapScreens.prepare call, and expects it to finish
 * at once and hand over to the permission activity.
 */
package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalBusLbsNMapActivity;
import com.galrevan.permission.WellPermissionActivity;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The renewal bus's route map (LBS): the route's stops and where its car is now. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenewalBusLbsTest {

    @Test
    public void routeStopsAndTheCarsLatestPoint() {
        // Called before the activity is built, so whatever it arranges is already in place when
        // setup runs.
        MapScreens.prepare();
        // As RenewalSubActivity.goRenewalBusLbsDetailFragment opens it for route 1 of car 1.
        Intent intent = new Intent().putExtra("groupCd", "G0001").putExtra("custId", "C0001")
                .putExtra("groupNm", "햇살유치원").putExtra("d_date", "2026-12-15").putExtra("routeName", "등원 1호차")
                .putExtra("route_index", 1).putExtra("usim_num", "01099990001").putExtra("c_ref", 1)
                .putExtra("car_name", "햇살 1호차").putExtra("car_num", "12가3456").putExtra("admin_nm", "박기사")
                .putExtra("phone_no", "01055500011").putExtra("member_key", "").putExtra("device_type", "A");
        // setup() takes the activity through create, start and resume, so the map and its views
        // exist before MapScreens.map reads them.
        RenewalBusLbsNMapActivity screen = Robolectric.buildActivity(RenewalBusLbsNMapActivity.class, intent).setup().get();
        NaverMap map = MapScreens.map(screen);
        // containsAll ignores any extra markers, such as the car's, so the wait only needs all
        // four stop tags to be present.
        MapScreens.waitFor("the route", () -> MapScreens.markerTags(map).containsAll(
                Arrays.asList("햇살아파트 정문", "시청역 3번출구", "덕수궁 돌담길", "햇살유치원")));

        // The routeName extra appears in square brackets ahead of a fixed suffix in the title.
        assertEquals("[등원 1호차] 노선도 버스위치", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        // Starts false and is OR-ed with each marker's test, so a single matching marker is
        // enough.
        boolean carAtLatest = false;
        for (Marker m : MapScreens.overlays(map, Marker.class)) {
            // Exact double equality, so the marker must carry these coordinates without any
            // rounding.
            carAtLatest |= m.getPosition().latitude == 37.5664 && m.getPosition().longitude == 126.9768;
        }
        assertTrue("a marker at the car's latest point", carAtLatest);
        MapScreens.touch(screen.findViewById(R.id.bus_focus_icon), "버스 위치");
        // Touching the bus icon must move the camera onto the car's latitude, compared within
        // 1e-6.
        assertEquals(37.5664, map.getCameraPosition().target.latitude, 1e-6);
        MapScreens.touch(screen.findViewById(R.id.phone_icon), "전화");
        // The phone_no extra comes back as a tel: URI on the next started activity.
        assertEquals("tel:01055500011", shadowOf(screen).getNextStartedActivity().getDataString());
        MapScreens.touch(screen.findViewById(R.id.back_view), "<");
        assertTrue(screen.isFinishing());
    }

    /**
     * Built with no extras and without MapScreens.prepare, unlike the route test.
     */
    @Test
    public void withoutPermissionsTheScreenHandsOverToThePermissionScreen() {
        // Finished in onCreate, the screen goes straight to onDestroy, as on a phone.
        ActivityController<RenewalBusLbsNMapActivity> controller = Robolectric.buildActivity(RenewalBusLbsNMapActivity.class).create();
        // Already finishing straight after create, before any resume.
        assertTrue(controller.get().isFinishing());
        controller.destroy();
        // Read only after destroy, mirroring the lifecycle a phone runs once onCreate finishes the
        // screen.
        assertEquals(WellPermissionActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
