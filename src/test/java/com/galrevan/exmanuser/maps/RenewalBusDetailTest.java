/*
 * Checks RenewalBusDetailNMapActivity, opened the way RenewalSubActivity opens it, for C0001's
 * drive on the date passed in the intent. The not-riding switch is read from bus_none_day and
 * saved back to it, and the boarding record leads to RenewalBusDetailNMapMyLocationActivity with
 * the place the child got on. open inserts an ON row in bus_none_day before building the screen
 * and waits for the start marker and the four stop markers. onoff reads that row back after each
 * toggle.
 */
package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalBusDetailNMapActivity;
import com.galrevan.exmanuser.RenewalBusDetailNMapMyLocationActivity;
import com.galrevan.stub.StubServer;
import com.galrevan.util.SwitchButton;
import com.naver.maps.map.NaverMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The renewal bus detail: the car on its route, the child's boarding, a not-riding day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RenewalBusDetailTest {
    /**
     * Rebuilt by open before every test, together with its map.
     */
    private RenewalBusDetailNMapActivity screen;
    private NaverMap map;

    @Before
    public void open() {
        MapScreens.prepare();
        // Inserted before the screen is built, so the not-riding day is there when the screen
        // loads.
        StubServer.query("INSERT INTO bus_none_day (group_cd, cust_id, none_date, onoff) VALUES ('G0001', 'C0001', '2026-12-15', 'ON')");
        // As RenewalSubActivity.goRenewalBusDetailFragment opens it.
        Intent intent = new Intent().putExtra("groupCd", "G0001").putExtra("custId", "C0001")
                .putExtra("groupNm", "햇살유치원").putExtra("sSchIndex", "1").putExtra("sStateIndex", "1")
                .putExtra("parentName", "RenewalSubActivity").putExtra("switchWidth", 40).putExtra("switchHeight", 40)
                .putExtra("search_date", "2026-12-15").putExtra("car_name", "햇살 1호차")
                .putExtra("d_date", "2026-12-15 08:30:00").putExtra("car_num", "12가3456").putExtra("mode", "1");
        screen = Robolectric.buildActivity(RenewalBusDetailNMapActivity.class, intent).setup().get();
        map = MapScreens.map(screen);
        // The screen marks a "출발지" (start) placeholder besides the drive's four stops.
        MapScreens.waitFor("the stops", () -> MapScreens.markerTags(map).containsAll(
                Arrays.asList("출발지", "햇살아파트 정문", "시청역 3번출구", "덕수궁 돌담길", "햇살유치원")));
    }

    @After
    public void freshData() {
        StubServer.stop();
    }

    /**
     * get(0) reads the row inserted by open, the only one for this customer and date.
     */
    private String onoff() {
        return StubServer.query("SELECT onoff FROM bus_none_day WHERE cust_id = 'C0001' AND none_date = '2026-12-15'")
                .get(0).get("onoff");
    }

    @Test
    public void notRidingDayIsReadAndSaved() {
        // The top layout is expected to be visible on load.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.top_layout1).getVisibility());
        screen.findViewById(R.id.noshow_text).performClick();
        // The switch is taken as the second child of noshow2_layout, so a change in that layout's
        // children breaks this cast.
        SwitchButton noneCust = (SwitchButton) ((ViewGroup) screen.findViewById(R.id.noshow2_layout)).getChildAt(1);
        // Waits until the stored ON row shows as checked.
        MapScreens.waitFor("the stored day", noneCust::isChecked);

        noneCust.performClick();
        // Waits for any toast at all, then checks its text.
        MapScreens.waitFor("the save", () -> ShadowToast.getLatestToast() != null);
        assertEquals("미탑승 해지 되었습니다.", ShadowToast.getTextOfLatestToast());
        // Unchecking is expected to set the stored row to OFF; the next click sets it back to ON.
        assertEquals("OFF", onoff());

        // Reset so that the next wait sees only the second save's toast and not the first.
        ShadowToast.reset();
        noneCust.performClick();
        MapScreens.waitFor("the save", () -> ShadowToast.getLatestToast() != null);
        assertEquals("미탑승 설정 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("ON", onoff());
    }

    @Test
    public void boardingRecordLeadsToWhereTheChildGotOn() {
        // Opens the detail; the boarding row becomes visible once its record loads.
        screen.findViewById(R.id.detail_text).performClick();
        View boarded = screen.findViewById(R.id.list_layout1);
        MapScreens.waitFor("the boarding record", () -> boarded.getVisibility() == View.VISIBLE);
        String state = ((TextView) screen.findViewById(R.id.list_layout1_state_txt)).getText().toString();
        // The state text must start with the boarding time label; it is kept whole to compare with
        // the info window on the next screen.
        assertTrue(state, state.startsWith("승차시간 : "));
        assertEquals("이하늘 어린이가 승차했습니다.", ((TextView) screen.findViewById(R.id.list_layout1_drive_msg)).getText().toString());

        // A real touch on the location button must start the place screen; its intent is taken
        // from the shadow and the activity built by hand.
        MapScreens.touch(screen.findViewById(R.id.list_layout1_location_btn), "위치");
        Intent where = shadowOf(screen).getNextStartedActivity();
        assertEquals(RenewalBusDetailNMapMyLocationActivity.class.getName(), where.getComponent().getClassName());
        RenewalBusDetailNMapMyLocationActivity place = Robolectric.buildActivity(RenewalBusDetailNMapMyLocationActivity.class, where).setup().get();
        NaverMap placeMap = MapScreens.map(place);
        // The place map is expected to show one tagged marker and an info window with the same
        // state text, centred at latitude 37.5670.
        assertEquals(1, MapScreens.markerTags(placeMap).size());
        assertEquals(state, MapScreens.infoText(placeMap));
        assertEquals(37.5670, placeMap.getCameraPosition().target.latitude, 1e-6);
    }
}
