/*
 * Checks BusDetailNMapActivity for G0002/C0004 against StubServer. It checks the markers, path,
 * camera and current stop drawn on first load, and what is redrawn after the server data change
 * and the main looper is advanced by the screen's refresh period. open builds the screen before
 * each test and waits for four stop markers, so every test starts from a loaded map. The last two
 * tests open the detail panel, and one closes it again.
 */
package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galrevan.exmanuser.BusDetailNMapActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.stub.StubServer;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.overlay.PathOverlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** A bus's detail on the map, as the server gives it, refreshed on the screen's timer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BusDetailTest {
    /**
     * Built fresh by open before each test; map is the NaverMap behind its MapView.
     */
    private BusDetailNMapActivity screen;
    private NaverMap map;

    @Before
    public void open() {
        MapScreens.prepare();
        // As RenewalSubActivity opens it for a child without a renewal bus (the third phone's).
        Intent intent = new Intent().putExtra("groupCd", "G0002").putExtra("custId", "C0004")
                .putExtra("groupNm", "달빛유치원").putExtra("parentName", "RenewalSubActivity");
        screen = Robolectric.buildActivity(BusDetailNMapActivity.class, intent).setup().get();
        map = MapScreens.map(screen);
        // Four tagged markers are the expected stop count, and tests assert on the map only after
        // this.
        MapScreens.waitFor("the stops", () -> MapScreens.markerTags(map).size() == 4);
    }

    @After
    public void freshData() {
        StubServer.stop();
    }

    @Test
    public void stopsTrackAndCarAsTheServerGivesThemAndTheTimerRefreshes() {
        // The screen drops repeated stops through a HashSet, so their markers come in any order.
        assertEquals(new HashSet<>(Arrays.asList("햇살아파트 정문", "시청역 3번출구", "덕수궁 돌담길", "햇살유치원")),
                new HashSet<>(MapScreens.markerTags(map)));
        // The first path overlay is expected to hold five points on load; after one more
        // bus_position row it should hold six.
        assertEquals(5, MapScreens.overlays(map, PathOverlay.class).get(0).getCoords().size());
        // The camera is expected at latitude 37.5664 on load, within 1e-6.
        assertEquals(37.5664, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.top_layout).getVisibility());
        assertEquals("시청역 3번출구", ((TextView) screen.findViewById(R.id.location_text)).getText().toString());

        // The car moves on; the screen asks again after the server's auto_delay (30 s).
        StubServer.query("UPDATE bus_sch SET bus_location_order = 3 WHERE sch_id = 1");
        // A sixth position, seq 6, at latitude 37.5670; the camera is expected to move there after
        // the refresh.
        StubServer.query("INSERT INTO bus_position (sch_id, seq, latitude, longitude, log_time) "
                + "VALUES (1, 6, '37.5670', '126.9750', '2026-12-15 08:45:00')");
        // idleFor advances the looper clock by 30 seconds, so the screen's delayed refresh runs
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Requiring exactly one path overlay also checks that the refresh replaced the old path
        // instead of adding a second.
        MapScreens.waitFor("the refresh", () -> MapScreens.overlays(map, PathOverlay.class).size() == 1
                && MapScreens.overlays(map, PathOverlay.class).get(0).getCoords().size() == 6);
        assertEquals(37.5670, map.getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void aStopNamedWithAnUnderscoreKeepsItsNameOnTheMap() {
        // Renames one stop in the server data so that the next refresh shows it with an
        // underscore.
        StubServer.query("UPDATE bus_stop SET location_name = '덕수궁_돌담길' WHERE location_name = '덕수궁 돌담길'");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        MapScreens.waitFor("the refresh", () -> MapScreens.markerTags(map).contains("덕수궁_돌담길"));
        // Still four markers, so the renamed stop replaced its old marker instead of adding one.
        assertEquals(4, MapScreens.markerTags(map).size());
    }

    @Test
    public void detailShowsTheDriverAndEarlierDrives() {
        // Opening the detail is expected to hide the map layout and load the driver and earlier
        // drives.
        screen.findViewById(R.id.detail_text).performClick();
        MapScreens.waitFor("the drive history", () ->
                ((TextView) screen.findViewById(R.id.log_text_2)).getText().length() > 0);
        assertEquals(View.GONE, screen.findViewById(R.id.map_layout).getVisibility());
        assertEquals("운전기사 : 박기사", ((TextView) screen.findViewById(R.id.driver_text)).getText().toString());
        // date_text_1 is only checked for containing 12.
        assertTrue(((TextView) screen.findViewById(R.id.date_text_1)).getText().toString().contains("12"));
    }

    @Test
    public void closingTheDetailSetsTheControlBackToDetail() {
        screen.findViewById(R.id.detail_text).performClick();
        MapScreens.waitFor("the drive history", () ->
                ((TextView) screen.findViewById(R.id.log_text_2)).getText().length() > 0);
        // Closing is expected to bring the map back and restore the control's label.
        screen.findViewById(R.id.detail_close_btn).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.map_layout).getVisibility());
        assertEquals("상세보기", ((TextView) screen.findViewById(R.id.detail_text)).getText().toString());
    }
}
