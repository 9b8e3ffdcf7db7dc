/*
 * Opens ChildLocationNMapActivity for C0001 and checks the child's marker, camera and consent
 * switch against StubServer. A second test sets StaticObj.PHONE_SECTOR to CTN and checks that the
 * map follows a location simulated on the LocationManager. Because that test changes a static, the
 * field sector keeps its earlier value and restore writes it back after every test, so later tests
 * see it unchanged.
 */
package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.galrevan.exmanuser.ChildLocationNMapActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.stub.StubServer;
import com.galrevan.util.SwitchButton;
import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.CameraPosition;
import com.naver.maps.map.NaverMap;
import com.naver.maps.map.overlay.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The child's location on the map, the location consent, and the phone's own position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChildLocationTest {
    /**
     * JUnit builds a new instance for each test, so this is read before that test can change the
     * static.
     */
    private final String sector = StaticObj.PHONE_SECTOR;

    @Before
    public void prepare() {
        MapScreens.prepare();
    }

    @After
    public void restore() {
        // Restores the static first, then stops the server.
        StaticObj.PHONE_SECTOR = sector;
        StubServer.stop();
    }

    private ChildLocationNMapActivity open() {
        // Only group, customer id and name are passed; the title is expected to show the name in
        // brackets.
        Intent intent = new Intent().putExtra("groupCd", "G0001").putExtra("custId", "C0001").putExtra("custNm", "이하늘");
        return Robolectric.buildActivity(ChildLocationNMapActivity.class, intent).setup().get();
    }

    @Test
    public void childsLatestPlaceAndTheConsentSaved() {
        ChildLocationNMapActivity screen = open();
        NaverMap map = MapScreens.map(screen);
        MapScreens.waitFor("the child's place", () -> !MapScreens.overlays(map, Marker.class).isEmpty());
        assertEquals("[이하늘] 아동 현재위치", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        // 37.5671 is the latitude the map is expected to centre on for the child's latest place.
        assertEquals(37.5671, map.getCameraPosition().target.latitude, 1e-6);
        // Moves the camera away so the focus tap below has to bring it back.
        map.setCameraPosition(new CameraPosition(new LatLng(37.55, 126.99), 16));
        MapScreens.touch(screen.findViewById(R.id.focus_icon), "아이 위치");
        // Compares with == because the screen is expected to set exactly the same latitude again.
        MapScreens.waitFor("the child's place again", () -> map.getCameraPosition().target.latitude == 37.5671);
        SwitchButton consent = screen.findViewById(R.id.cust_location_btn);
        assertTrue(consent.isChecked());

        // Tapping the checked consent switch asks first; the negative button is expected to
        // refuse, which the toast and location_yn N confirm.
        consent.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MapScreens.waitFor("the consent saved", () -> "자녀 위치정보 수신 여부가 변경되었습니다. [거부]".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("N", StubServer.query("SELECT location_yn FROM cust_location_yn WHERE cust_id = 'C0001'").get(0).get("location_yn"));
        // The back control is reached through a real touch on its < label and must finish the
        // activity.
        MapScreens.touch(screen.findViewById(R.id.back_view), "<");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void childsOwnPhoneFollowsWhereThePhoneIs() {
        // With this sector the screen is expected to centre on the phone's own location.
        StaticObj.PHONE_SECTOR = "CTN";
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5512);
        here.setLongitude(126.9882);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The location is simulated before the screen is built, so it is already set when the
        // screen opens.
        shadowOf(lm).simulateLocation(here);

        ChildLocationNMapActivity screen = open();
        NaverMap map = MapScreens.map(screen);
        // No waitFor here: the camera and the location overlay are expected to be set by the time
        // setup returns.
        assertEquals(37.5512, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(126.9882, map.getLocationOverlay().getPosition().longitude, 1e-6);
    }
}
