/*
 * Drives the renewal bus settings fragment inside RenewalSubActivity for C0002. Saving an alarm
 * with no stop is refused with a toast, picking a stop on the map lets the save go through, and
 * the saved row can then be deleted; each step is checked by counting C0002's bus_alarm rows in
 * StubServer. A second test opens the range alarm map for C0005 with device type B and checks
 * where the camera starts. Every tap goes through tap, which first waits for any progress dialog
 * to close.
 */
package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.talk.TalkHost;
import com.galrevan.stub.StubServer;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The renewal bus settings' alarm: refused without a stop, saved with one picked on the map, deleted. */
@RunWith(RobolectricTestRunner.class)
public class RenewalBusAlarmAddTest {

    @After
    public void freshData() {
        StubServer.stop();
    }

    /** A tap once the screen's load has ended (its progress dialog gone). */
    private static void tap(View v) {
        // A null latest dialog and a hidden one both count as loaded, so a tap on a screen with no
        // dialog goes through at once.
        MapScreens.waitFor("the load", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        v.performClick();
    }

    private static String count() {
        // COUNT(*) arrives as a String and is compared as "1" or "0".
        return StubServer.query("SELECT COUNT(*) AS n FROM bus_alarm WHERE cust_id = 'C0002'").get(0).get("n");
    }

    @Test
    public void alarmNeedsAStopThenIsSavedAndDeleted() throws Exception {
        RenewalSubActivity main = TalkHost.open();
        main.goRenewalBusSettingFragment("G0001", "C0002", "햇살유치원", "이바다", 40, 40, "A");
        MapScreens.waitFor("the bus settings", () -> main.findViewById(R.id.notification_add_view) != null);
        tap(main.findViewById(R.id.notification_add_view));
        // The form's save control appears once the add tap has opened it.
        MapScreens.waitFor("the alarm form", () -> main.findViewById(R.id.save_view) != null);

        tap(main.findViewById(R.id.save_view));
        // Checked straight after the click, without a wait, so the refusal toast must show during
        // the click.
        assertEquals("정류장을 선택해주세요.", ShadowToast.getTextOfLatestToast());

        tap(main.findViewById(R.id.location_map_view));
        MapScreens.waitFor("the stops' map", () -> main.findViewById(R.id.mapView) != null
                && MapScreens.markerTags(MapScreens.map(main)).contains("바다빌라 앞"));
        NaverMap map = MapScreens.map(main);
        // Clicks the marker tagged with the stop's name; the first info window then confirms it,
        // and the form comes back with the stop filled in.
        for (Marker m : MapScreens.overlays(map, Marker.class)) {
            if ("바다빌라 앞".equals(m.getTag())) m.performClick();
        }
        MapScreens.overlays(map, InfoWindow.class).get(0).performClick();
        MapScreens.waitFor("the form with the stop", () -> main.findViewById(R.id.location_text) != null
                && "바다빌라 앞".equals(((TextView) main.findViewById(R.id.location_text)).getText().toString()));

        tap(main.findViewById(R.id.save_view));
        MapScreens.waitFor("the saved alarm in the list", () -> {
            ListView list = main.findViewById(R.id.listview);
            // getChildCount() == 1 also waits for the list to lay out its row, since the row is
            // read below through getChildAt.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1 && list.getChildCount() == 1;
        });
        assertEquals("1", count());
        View row = ((ListView) main.findViewById(R.id.listview)).getChildAt(0);
        // The settings text expected for a freshly saved alarm with its default choices.
        assertEquals("모든차량,시간무관,월/화/수/목/금", ((TextView) row.findViewById(R.id.setting_text)).getText().toString());

        tap(row.findViewById(R.id.delete_view));
        // Both the server count and the adapter must drop to zero before the test ends.
        MapScreens.waitFor("the delete", () -> "0".equals(count())
                && ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount() == 0);
    }

    @Test
    public void rangeMapOfAChildFollowedByLocationOpensAtItsPosition() {
        RenewalSubActivity main = TalkHost.open();
        // C0005 with device type B; the range map is expected to open at this child's position,
        // latitude 37.5636.
        main.goRenewalBusSettingFragment("G0001", "C0005", "햇살유치원", "최별", 40, 40, "B");
        MapScreens.waitFor("the bus settings", () -> main.findViewById(R.id.notification_add_view) != null);
        tap(main.findViewById(R.id.notification_add_view));
        MapScreens.waitFor("the range alarm form", () -> main.findViewById(R.id.range_map_view) != null);
        tap(main.findViewById(R.id.range_map_view));
        MapScreens.waitFor("the range map", () -> main.findViewById(R.id.mapView) != null);
        NaverMap map = MapScreens.map(main);
        assertEquals(37.5636, map.getCameraPosition().target.latitude, 1e-6);
    }
}
