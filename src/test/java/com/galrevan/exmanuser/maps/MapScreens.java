/*
 * Holds the static helpers the map tests call. prepare starts StubServer and grants permissions;
 * waitFor polls a condition while running the main looper; touch taps a control through Finger
 * after checking that its label fits. map, markerTags, overlays and infoText read the NaverMap
 * behind a screen's MapView. The helpers that need it run the main looper themselves, so tests can
 * call them straight after a UI action.
 */
package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.R;
import com.galrevan.permission.WellPermission;
import com.galrevan.stub.StubServer;
import com.naver.maps.map.MapView;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.overlay.InfoWindow;
import com.naver.maps.map.overlay.Marker;
import com.naver.maps.map.overlay.Overlay;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the map screens' tests share: the server stand-in, the permissions, waiting, the map. */
final class MapScreens {
    /**
     * Private constructor, as the class has only static members.
     */
    private MapScreens() {
    }

    /** Starts the stand-in and grants what WellPermission.checkAllPermission asks for. */
    static void prepare() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WellPermission.PERMISSION);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** Runs the main looper until the condition holds (requests answer on a background thread). */
    static void waitFor(String what, BooleanSupplier condition) {
        // Twenty seconds of wall time in all, sleeping 20 ms between checks so that background
        // threads get time to post their results.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling before each check runs whatever those threads posted to the main thread,
            // where the screens update.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // fail throws an AssertionError naming what was awaited, which ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** A finger's touch on control v, once no dialog is up, where `shows` (v, or the word under it) shows `word` whole. */
    static void touch(View v, View shows, String word) {
        // Waits until no dialog is still showing, so the touch cannot land on a dialog's window.
        waitFor("no dialog over " + word, () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
        assertTrue(Finger.name(shows) + " shows no word", shows instanceof TextView);
        TextView text = (TextView) shows;
        assertEquals(word, text.getText().toString());
        // The label must be at least one text size tall inside its padding; e.g. a 40 px view with
        // 8 px top and bottom padding leaves 24 px, which passes for 24 px text and fails for 30
        // px.
        assertTrue(word + " cut: " + text.getHeight() + "px high", text.getHeight() - text.getPaddingTop() - text.getPaddingBottom() >= text.getTextSize());
        // Fails when Finger.reached reports that the touch Finger.tap made at v did not reach v.
        assertTrue(Finger.name(v) + " took no touch", Finger.reached(v, Finger.tap(v)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shorthand for a control that shows its own label.
     */
    static void touch(View v, String word) {
        touch(v, v, word);
    }

    /**
     * getMapAsync hands the map over in a callback; the one-slot array lets the lambda store it,
     * and idling lets the callback run. Returns null if the callback has not run by then.
     */
    static NaverMap map(Activity activity) {
        NaverMap[] map = new NaverMap[1];
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    /** The tags (names) of the markers on the map that carry one. */
    static List<Object> markerTags(NaverMap map) {
        List<Object> tags = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            // Untagged markers are skipped, so the list holds only named ones.
            if (o instanceof Marker && o.getTag() != null) tags.add(o.getTag());
        }
        return tags;
    }

    /**
     * Collects the overlays of the given class in the map's order, cast to that class.
     */
    static <T extends Overlay> List<T> overlays(NaverMap map, Class<T> kind) {
        List<T> found = new ArrayList<>();
        for (Overlay o : map.getOverlays()) {
            if (kind.isInstance(o)) found.add(kind.cast(o));
        }
        return found;
    }

    static String infoText(NaverMap map) {
        List<InfoWindow> windows = overlays(map, InfoWindow.class);
        // Text of the first info window, or null when there is none.
        return windows.isEmpty() ? null : String.valueOf(windows.get(0).getText());
    }
}
