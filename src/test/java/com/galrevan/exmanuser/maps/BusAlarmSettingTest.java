/*
 * Drives the bus admin arrival screen and then the bus settings fragment through one long
 * scenario, checking each UI action against rows read back from StubServer. pick sets a time
 * through the number picker dialog, alarm reads one bus_alarm row by type, and busOption joins the
 * bus and customer option rows; the test calls these between UI steps. Each step waits on a toast
 * or a query result with MapScreens.waitFor, so the order of steps matters: the range alarm is
 * added only after the first form has closed back to the list.
 */
package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.YBusAdminActivity;
import com.galrevan.exmanuser.talk.TalkHost;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

/**
 * Changing the arrival alarm's start with the number picker and setting a range alarm in the
 * bus admin's arrival screen, then switching the arrival alarm and the bus pushes off in the bus
 * settings, each saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BusAlarmSettingTest {

    @After
    public void freshData() {
        // @After runs whether the test passed or failed, so the server is stopped before the next
        // test starts.
        StubServer.stop();
    }

    /**
     * Sets a time through the picker dialog that a tap on timeView opens; it takes the latest
     * dialog straight after the click, so the tap must show the dialog at once. Hour and minute go
     * in as picker values, e.g. 7 and 30 for the 07:30 later read back as s_time.
     */
    private static void pick(YBusAdminActivity screen, int timeView, int hour, int minute) {
        screen.findViewById(timeView).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.numberPicker_hour)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.numberPicker_minute)).setValue(minute);
        // Idling the main looper after the positive button lets its handler write the picked time
        // into the form before the next tap.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first row of the given alarm type for customer C0001; get(0) throws if there is
     * none, which fails the assertion that called it.
     */
    private static Map<String, String> alarm(String type) {
        return StubServer.query("SELECT * FROM bus_alarm WHERE cust_id = 'C0001' AND type = ?", type).get(0);
    }

    @Test
    public void alarmsSetChangedAndSwitchedOff() throws Exception {
        RenewalSubActivity main = TalkHost.open();
        // Under Robolectric a started activity is only recorded, so the test takes the intent from
        // the shadow and builds YBusAdminActivity itself.
        main.goYBusAdminActivity(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), "G0001", "C0001", "햇살유치원", "이하늘", "N");
        Intent started = shadowOf(main).getNextStartedActivity();
        YBusAdminActivity screen = Robolectric.buildActivity(YBusAdminActivity.class, started).setup().get();
        screen.findViewById(R.id.arrive_alarm).performClick();
        // The list is expected to hold exactly one alarm for C0001 before anything is changed.
        MapScreens.waitFor("the alarm list", () -> {
            ListView list = screen.findViewById(R.id.listView);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });

        ListView list = screen.findViewById(R.id.listView);
        // Builds a row view straight from the adapter and clicks its item, so this works even
        // before the list has laid out any children.
        list.getAdapter().getView(0, null, list).findViewById(R.id.alarm_item).performClick();
        MapScreens.waitFor("the alarm's form", () -> screen.findViewById(R.id.select_text).isShown());
        pick(screen, R.id.bus_alarm_time1_text, 7, 30);
        screen.findViewById(R.id.week7_text).performClick(); // 토 added to its Mon..Fri
        screen.findViewById(R.id.select_text).performClick();
        // Waiting for the success toast waits for the server round trip before the row is read
        // back.
        MapScreens.waitFor("the change", () -> "수동 알람이 설정되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("07:30", alarm("S").get("s_time"));
        assertEquals("2,3,4,5,6,7", alarm("S").get("weeks"));
        assertEquals("50", alarm("S").get("radius")); // its radius, untouched

        // Reset is needed because the range save below shows the same toast text; without it the
        // next wait would pass at once.
        ShadowToast.reset();
        MapScreens.waitFor("the list again", () -> !screen.findViewById(R.id.select_text).isShown());
        // Checks that the alarm form's controls are hidden, so the taps below reach the list
        // screen's button and not a leftover form.
        assertFalse("the form shows on the list", screen.findViewById(R.id.week7_text).isShown() || screen.findViewById(R.id.seek_bar).isShown());
        // Two taps on the floating button bring up the range form; the wait below checks that its
        // name field shows.
        screen.findViewById(R.id.float_alarm_type_btn).performClick();
        screen.findViewById(R.id.float_alarm_type_btn).performClick();
        MapScreens.waitFor("the range form", () -> screen.findViewById(R.id.range_create_radius_name_edit).isShown());
        ((EditText) screen.findViewById(R.id.range_create_radius_name_edit)).setText("할머니댁");
        pick(screen, R.id.bus_alarm_time1_text, 15, 0);
        pick(screen, R.id.bus_alarm_time2_text, 18, 0);
        screen.findViewById(R.id.select_text).performClick();
        MapScreens.waitFor("the range alarm", () -> "수동 알람이 설정되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("할머니댁", alarm("R").get("user_alarm_name"));
        assertEquals("15:00", alarm("R").get("s_time"));
        assertEquals("18:00", alarm("R").get("e_time"));

        // Opens the settings fragment in the same main activity; two alarms are now expected, the
        // S and the R just saved.
        main.goRenewalBusSettingFragment("G0001", "C0001", "햇살유치원", "이하늘", 40, 40, "A");
        MapScreens.waitFor("the bus settings' alarms", () -> {
            ListView alarms = main.findViewById(R.id.listview);
            return alarms != null && alarms.getAdapter() != null && alarms.getAdapter().getCount() == 2;
        });
        ListView alarms = main.findViewById(R.id.listview);
        // The on/off control is taken as the last child of the row's layout, so this depends on
        // that layout's child order.
        android.view.ViewGroup row = (android.view.ViewGroup) alarms.getAdapter().getView(0, null, alarms).findViewById(R.id.bus_on_of_layout);
        ((CompoundButton) row.getChildAt(row.getChildCount() - 1)).setChecked(false);
        // Unchecking the first row's switch is expected to set use_yn to N on the S alarm, so the
        // first row is taken to be S.
        MapScreens.waitFor("the switch", () -> "N".equals(alarm("S").get("use_yn")));

        // its push switches: boarding by its own key, then the switch of all five
        android.view.ViewGroup on = main.findViewById(R.id.bus_get_on_layout), all = main.findViewById(R.id.top_layout);
        ((CompoundButton) on.getChildAt(on.getChildCount() - 1)).setChecked(false);
        // Turning boarding off must clear only push_dma_yn; push_dmb_yn still being Y shows no
        // other key changed.
        MapScreens.waitFor("the boarding switch", () -> "N".equals(busOption().get("push_dma_yn")) && "Y".equals(busOption().get("push_dmb_yn")));
        ((CompoundButton) all.getChildAt(all.getChildCount() - 1)).setChecked(false);
        // The all-pushes switch is expected to clear the bus keys and also push_dms_yn in
        // cust_option, which is why busOption joins that table.
        MapScreens.waitFor("all bus switches", () -> "N".equals(busOption().get("push_dmd_yn")) && "N".equals(busOption().get("push_dms_yn")));
    }

    /**
     * Returns an empty map when no row matches, so a waitFor condition reads null and keeps
     * polling instead of throwing.
     */
    private static Map<String, String> busOption() {
        return StubServer.query("SELECT b.*, o.push_dms_yn FROM bus_cust_option b JOIN cust_option o ON o.cust_cd = b.cust_cd WHERE b.cust_cd = 'C0001'").stream()
                .findFirst().orElse(java.util.Collections.emptyMap());
    }
}
