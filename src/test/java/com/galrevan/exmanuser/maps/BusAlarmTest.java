/*
 * Opens YBusAdminActivity directly from a hand-built intent and checks its arrival alarm list
 * against StubServer. One test lists and deletes C0001's alarm; the other taps two stops on the
 * map and saves an alarm for the second. openArrivals builds the intent and taps the arrival
 * button, and stop builds a stop item. Each test starts the server through MapScreens.prepare and
 * waits with MapScreens.waitFor for the screen's replies and toasts.
 */
package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.YBusAdminActivity;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.RenewalBusLocationItem;
import com.galrevan.stub.StubServer;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The child's bus alarms in the bus admin's arrival screen, and deleting one on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BusAlarmTest {

    @After
    public void freshData() {
        // Runs after each test, passed or failed, so the server started by prepare is stopped.
        StubServer.stop();
    }

    @Test
    public void alarmListedAndDeleted() {
        MapScreens.prepare();
        YBusAdminActivity screen = openArrivals(new ArrayList<>());
        // One alarm row is expected for C0001 when the list first loads.
        MapScreens.waitFor("the alarm list", () -> {
            ListView list = screen.findViewById(R.id.listView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
        ListView list = screen.findViewById(R.id.listView);
        android.view.View row = list.getAdapter().getView(0, null, list);
        // The row label is the alarm's name followed by its start and end times in parentheses.
        assertEquals("덕수궁 돌담길 (08:00 ~ 09:00)", ((TextView) row.findViewById(R.id.alarm_name)).getText().toString());

        // The delete control asks first; the next line waits until an AlertDialog is the latest
        // dialog before its positive button is pressed.
        row.findViewById(R.id.alarm_del_view).performClick();
        MapScreens.waitFor("the question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MapScreens.waitFor("the delete", () -> "수동 알람이 삭제되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // query returns every column as a String, so the count is compared as "0".
        assertEquals("0", StubServer.query("SELECT COUNT(*) AS n FROM bus_alarm WHERE cust_id = 'C0001'").get(0).get("n"));
    }

    /** The bus admin's arrival screen for child C0001, with these stops. */
    private static YBusAdminActivity openArrivals(ArrayList<RenewalBusLocationItem> stops) {
        // Only the customer id is set on the child item, and custInfoArr carries just this one
        // child.
        CustInfoItem child = new CustInfoItem();
        child.setCustId("C0001");
        ArrayList<CustInfoItem> children = new ArrayList<>();
        children.add(child);
        // The car and sorted-location lists go empty; only locationArr carries the given stops.
        Intent intent = new Intent().putExtra("groupCd", "G0001").putExtra("groupNm", "햇살유치원")
                .putExtra("custId", "C0001").putExtra("custNm", "이하늘").putExtra("deviceType", "A")
                .putExtra("floatBtn", "N").putExtra("parentName", "RenewalSubActivity")
                .putParcelableArrayListExtra("custInfoArr", children).putParcelableArrayListExtra("locationArr", stops)
                .putParcelableArrayListExtra("carArr", new ArrayList<>()).putParcelableArrayListExtra("locationSortArr", new ArrayList<>());
        YBusAdminActivity screen = Robolectric.buildActivity(YBusAdminActivity.class, intent).setup().get();
        // The arrival tap is made here, so callers only wait for what the arrival view loads.
        screen.findViewById(R.id.arrive_alarm).performClick();
        return screen;
    }

    /**
     * Builds a stop with its index, name and coordinates as strings and location type C.
     */
    private static RenewalBusLocationItem stop(String idx, String name, String lat, String lng) {
        RenewalBusLocationItem s = new RenewalBusLocationItem();
        s.setsIdx(idx);
        s.setsLocationName(name);
        s.setsLatitude(lat);
        s.setsLongitude(lng);
        s.setsLocationType("C");
        return s;
    }

    @Test
    public void stopTappedAfterTheFirstIsSavedAsAStopAlarm() {
        MapScreens.prepare();
        ArrayList<RenewalBusLocationItem> stops = new ArrayList<>();
        // Two stops close together; the second, index 102, is the one expected as the saved
        // alarm's l_ref.
        stops.add(stop("101", "햇살아파트 정문", "37.5651", "126.9770"));
        stops.add(stop("102", "시청역 3번출구", "37.5660", "126.9779"));
        YBusAdminActivity screen = openArrivals(stops);
        // Waits for the second stop's marker, since markers are tagged by stop name.
        MapScreens.waitFor("the stops on the map", () -> screen.findViewById(R.id.mapView) != null
                && MapScreens.markerTags(MapScreens.map(screen)).contains("시청역 3번출구"));
        NaverMap map = MapScreens.map(screen);
        // Clicks the first stop's marker and then the second; the stop tapped after the first is
        // the one expected to be saved.
        for (String name : new String[] {"햇살아파트 정문", "시청역 3번출구"}) {
            for (Marker m : MapScreens.overlays(map, Marker.class)) {
                if (name.equals(m.getTag())) m.performClick();
            }
        }
        // Clicking the first info window confirms the stop it shows, before the save tap.
        MapScreens.overlays(map, InfoWindow.class).get(0).performClick();
        screen.findViewById(R.id.select_text).performClick();
        MapScreens.waitFor("the saved alarm", () -> "수동 알람이 설정되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The row keyed by stop 102 is expected to be of type S.
        assertEquals("S", StubServer.query("SELECT type FROM bus_alarm WHERE cust_id = ? AND l_ref = ?", "C0001", "102").get(0).get("type"));
    }
}
