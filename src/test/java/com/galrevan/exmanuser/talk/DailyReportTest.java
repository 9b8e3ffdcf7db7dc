/*
 * Opens the daily detail screen in the talk host's main activity in paused looper mode, where
 * posted work runs only when the test idles or waits. One test backs out before the report arrives
 * and expects the loading dialog gone and the fragment removed. The other waits for a day's
 * report, picks another day in DatePickerActivity and hands the picker's result back by hand,
 * since Robolectric does not pass results between activities on its own.
 */
package com.galrevan.exmanuser.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galrevan.exmanuser.DatePickerActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The child's daily report of a day, then of a day picked in DatePickerActivity. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DailyReportTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void backBeforeTheReportComesLeavesTheAppRunning() throws Exception {
        RenewalSubActivity main = TalkHost.open();
        main.goDailyDetailFragment("G0001", "C0001", "2026-12-14", false);
        main.getSupportFragmentManager().executePendingTransactions();  // the screen is shown and asks for the report
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.getSupportFragmentManager().executePendingTransactions();  // left before the answer comes
        // the report's answer closes the spinner and is not drawn on the screen already left
        TalkHost.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // A lookup by tag that returns null shows the back key removed the fragment, not merely
        // hid it.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("DailyDetailFragment") == null);
    }

    @Test
    public void reportOfTheDayThenOfThePickedDay() throws Exception {
        RenewalSubActivity main = TalkHost.open();
        main.goDailyDetailFragment("G0001", "C0001", "2026-12-14", false);
        TalkHost.waitFor(() -> main.findViewById(R.id.health_txt) != null && text(main, R.id.health_txt).equals("좋음"));
        assertEquals("친구들과 잘 놀았어요.", text(main, R.id.total_memo));

        TalkHost.tap(main.findViewById(R.id.cal_view));
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DatePickerActivity.class.getName(), request.intent.getComponent().getClassName());
        // The picker is built from the very intent that the calendar tap requested, so it gets the
        // extras the screen sent. The 11 passed to updateDate is December, because DatePicker
        // counts months from 0.
        DatePickerActivity picker = Robolectric.buildActivity(DatePickerActivity.class, request.intent).setup().get();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(2026, 11, 15);
        picker.findViewById(R.id.submit_btn).performClick();
        // receiveResult hands the picker's code and data to the main activity's onActivityResult.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        TalkHost.waitFor(() -> text(main, R.id.fever_txt).equals("미열"));
        assertEquals("보통", text(main, R.id.health_txt));
        assertEquals("37.4", text(main, R.id.fever_temp_txt));
        // Only the prefix of the info line is fixed, so the rest of it is not checked.
        assertTrue(text(main, R.id.cust_info).startsWith("이하늘 | 해바라기반 | "));
    }
}
