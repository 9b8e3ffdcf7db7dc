/*
 * Exercises the location service alone. It starts the stub server, grants location permissions,
 * and starts the service with the extras the main screen passes, which makes it post a foreground
 * notification. It feeds one simulated GPS fix and polls the stub server's cust_location table
 * until a row for the customer arrives, then checks the stored values. Finally it sends the OFF
 * local broadcast and expects the service to stop itself.
 */
package com.galrevan.exmanuser.neis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galrevan.exmanuser.GpsReceiveService;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** The phone's location, received while the main screen's GPS reception is on, reaches the school's server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GpsReceiveServiceTest {

    @Test
    public void fixesGoToTheServerUntilTheOffBroadcast() {
        StubServer.start();
        StaticObj.SVR_ADDRESS = "";
        // Granted before the service is created and started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // As RenewalSubActivity.setGpsReceiveStatus("Y") starts it.
        Intent start = new Intent().putExtra("group_cd", "G0001").putExtra("cust_cd", "C0002");
        // create() runs onCreate, then startCommand(0, 1) delivers the start intent with no flags
        // and start id 1.
        GpsReceiveService service = Robolectric.buildService(GpsReceiveService.class, start).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5665123);
        fix.setLongitude(126.9780456);
        // The server stores accuracy rounded to a whole number: 12.6 is expected back as "13.0",
        // while both coordinates keep all seven decimals.
        fix.setAccuracy(12.6f);
        // Stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) service.getSystemService(Context.LOCATION_SERVICE);
        // The shadow hands the fix to the listeners the service registered with the location
        // manager.
        shadowOf(lm).simulateLocation(fix);

        List<Map<String, String>> rows = waitForRows();
        assertEquals("37.5665123", rows.get(0).get("latitude"));
        assertEquals("126.9780456", rows.get(0).get("longitude"));
        assertEquals("G0001", rows.get(0).get("group_cd"));
        assertEquals("13.0", rows.get(0).get("accuracy"));

        Intent off = new Intent(StaticObj.GPS_RECEIVE_SERVICE).putExtra("gps_service_status", "OFF");
        LocalBroadcastManager.getInstance(service).sendBroadcast(off);
        // Local broadcasts are delivered through the main looper, so it is idled before the stop
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /**
     * Polls for up to 20 seconds. Each pass first idles the main looper so posted callbacks run,
     * then queries the customer's rows of type 'G'. fail throws, which is what ends the loop on
     * timeout, and an interrupt during the 20 ms sleep becomes an AssertionError.
     */
    private static List<Map<String, String>> waitForRows() {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Map<String, String>> rows = StubServer.query(
                    "SELECT group_cd, latitude, longitude, accuracy FROM cust_location WHERE cust_id = ? AND type = 'G'", "C0002");
            if (!rows.isEmpty()) return rows;
            if (System.currentTimeMillis() > end) fail("no coordinate reached the server");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
