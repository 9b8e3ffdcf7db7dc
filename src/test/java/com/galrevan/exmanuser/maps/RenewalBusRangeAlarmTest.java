/*
 * Tests for the renewal bus alarm settings, driven through the main activity that TalkHost.open
 * returns. The first test runs with native graphics so a switch's drawn pixels can be compared
 * before and after a tap. It then walks back out through the settings and the route list by their
 * back views. The second test opens the range-alarm form for a followed child, tries to save it
 * empty, and picks the default range from the map. It then sets time, day and name, saves, and
 * reads the resulting bus_alarm row from the stub server.
 */
package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.talk.TalkHost;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** The renewal bus's route list leads to the alarm settings, whose switches look on or off; an arrival alarm by a range drawn on the map, touched as a finger does. */
@RunWith(RobolectricTestRunner.class)
public class RenewalBusRangeAlarmTest {

    /**
     * Runs after every test in this class, so no stub server is left running into the next test.
     */
    @After
    public void freshData() {
        StubServer.stop();
    }

    /**
     * Returns null until a fragment with that tag exists and has a view, so the back-view wait can
     * poll safely.
     */
    private static android.view.View back(RenewalSubActivity main, String screen) {
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(screen);
        return f == null || f.getView() == null ? null : f.getView().findViewById(R.id.back_view);
    }

    /**
     * Bitmap.createBitmap rejects a zero width or height, so the view must already have been laid
     * out at a real size.
     */
    private static Bitmap look(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // Under GraphicsMode NATIVE this draws real pixels, which makes two bitmaps of different
        // states comparable.
        v.draw(new Canvas(b));
        return b;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the switch's pixels
    public void routeListLeadsToTheAlarmSettings() {
        RenewalSubActivity main = TalkHost.open();
        // Opens the route list for the second customer.
        main.goRenewalBusLbsFragment("G0001", "C0002", "햇살유치원", "이바다");
        MapScreens.waitFor("the route list", () -> main.findViewById(R.id.setting_view) != null);
        MapScreens.touch(main.findViewById(R.id.setting_view), "알림 설정");
        MapScreens.waitFor("the alarm settings", () -> main.findViewById(R.id.notification_add_view) != null);
        // The boarding switch is taken to be the layout's last child.
        ViewGroup boarding = main.findViewById(R.id.bus_get_on_layout); // its thumb sized by the route list's switch_size_view
        CompoundButton sw = (CompoundButton) boarding.getChildAt(boarding.getChildCount() - 1);
        // Waits until every dialog shown so far has stopped showing, before the switch's state and
        // pixels are recorded.
        MapScreens.waitFor("the settings", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
        boolean was = sw.isChecked();
        Bitmap before = look(sw);
        Finger.tap(sw);
        // The tap may take effect asynchronously, so the test waits for the checked state to
        // differ from the recorded one.
        MapScreens.waitFor("the switch turned", () -> sw.isChecked() != was);
        // Bitmap.sameAs compares every pixel, so the test fails if checking the switch leaves its
        // appearance unchanged.
        assertFalse("승차 알림 on and off look the same", before.sameAs(look(sw)));
        MapScreens.touch(back(main, "RenewalBusSettingFragment"), "<");
        MapScreens.waitFor("the route list again", () -> back(main, "RenewalBusLbsFragment") != null);
        MapScreens.touch(back(main, "RenewalBusLbsFragment"), "<");
        // The wait ends only once the route list's fragment is removed from the manager.
        MapScreens.waitFor("the list closed", () -> main.getSupportFragmentManager().findFragmentByTag("RenewalBusLbsFragment") == null);
    }

    @Test
    public void rangeAlarmDrawnOnTheMapIsSaved() {
        RenewalSubActivity main = TalkHost.open();
        // as the alarm settings open it for a child followed by location: the school's place, no stop
        main.goRenewalBusSettingRangeAlarmFragment("G0001", "C0002", "NEW", "0", "", "", "0", "", "", "0", "", "", "", "", "B", 0, "", "N",
                new ArrayList<>(Arrays.asList("37.5680", "126.9765", "0")));
        MapScreens.waitFor("the alarm form", () -> main.findViewById(R.id.range_map_view) != null);
        MapScreens.touch(main.findViewById(R.id.save_view), main.findViewById(R.id.save_text), "저장");
        // Saving before any range is chosen only raises a toast.
        assertEquals("도착 알림 범위를 설정하세요.", ShadowToast.getTextOfLatestToast());

        MapScreens.touch(main.findViewById(R.id.range_map_view), "지도에서 범위 설정");
        MapScreens.waitFor("the range map", () -> main.findViewById(R.id.select_view) != null);
        MapScreens.touch(main.findViewById(R.id.select_view), "이 범위로 선택");
        MapScreens.waitFor("the form with the range", () -> main.findViewById(R.id.range_text) != null
                && "반경 100m".equals(((TextView) main.findViewById(R.id.range_text)).getText().toString()));

        MapScreens.touch(main.findViewById(R.id.bus_alarm_time_all_btn), "시간 무관");
        // Touches the day in the bus_alarm_week7 slot; the saved weeks below end in 7.
        MapScreens.touch(main.findViewById(R.id.bus_alarm_week7_text), "토");
        EditText name = main.findViewById(R.id.range_create_name);
        assertEquals("도착 알림 받을 명칭", name.getHint().toString());
        name.setText("우리집 앞");
        MapScreens.touch(main.findViewById(R.id.save_view), main.findViewById(R.id.save_text), "저장");
        MapScreens.waitFor("the saved alarm", () -> "수동 알람이 설정되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // get(0) throws when no row was saved, so this also fails on a missing alarm.
        Map<String, String> saved = StubServer.query("SELECT * FROM bus_alarm WHERE cust_id = 'C0002'").get(0);
        // The latitude sent as "37.5680" is stored as 37.568, and the radius 100 matches the range
        // text; the fields are joined in the order type, weeks, lat, radius, name.
        assertEquals("R|2,3,4,5,6,7|37.568|100|우리집 앞", String.join("|", saved.get("type"), saved.get("weeks"),
                saved.get("lat"), saved.get("radius"), saved.get("user_alarm_name")));
    }
}
