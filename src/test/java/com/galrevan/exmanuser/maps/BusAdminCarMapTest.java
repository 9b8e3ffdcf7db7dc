package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.YBusLbsNMapNewActivity;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.overlay.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The bus admin's live-position row: the car's map, opened with no route, shows the car's current drive. */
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
        YBusLbsNMapNewActivity screen = Robolectric.buildActivity(YBusLbsNMapNewActivity.class, intent).setup().get();
        NaverMap map = MapScreens.map(screen);
        MapScreens.waitFor("the car's marker", () -> !MapScreens.overlays(map, Marker.class).isEmpty());
        Marker car = MapScreens.overlays(map, Marker.class).get(0);
        assertEquals("햇살 1호차(2026-12-15 08:42:30)", car.getTag());
        assertEquals(37.5664, car.getPosition().latitude, 1e-6);
        MapScreens.touch(screen.findViewById(R.id.bus_focus_icon), "버스 위치");
        MapScreens.touch(screen.findViewById(R.id.phone_icon), "전화");
        assertEquals("tel:01055500011", shadowOf(screen).getNextStartedActivity().getDataString());
        MapScreens.touch(screen.findViewById(R.id.back_view), "<");
        assertTrue(screen.isFinishing());
    }
}
