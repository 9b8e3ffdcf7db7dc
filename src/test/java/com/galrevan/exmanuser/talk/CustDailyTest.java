/*
 * Runs CustDailyActivity on a daily record passed in the intent, then closes it with the back view
 * and reads the record it returns. open seeds health, lunch and memo. closeAndRead requires
 * RESULT_OK before unpacking the parcel, so every test checks the record as the screen handed it
 * back. The cases are changed choices with a typed temperature, an untouched record whose change
 * flag stays N, and a temperature of 90 or more that is reset to 0.0 with a toast.
 */
package com.galrevan.exmanuser.talk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galrevan.exmanuser.CustDailyActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.item.CustDailyItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The child's day as the notice writer edits it in CustDailyActivity. */
@RunWith(RobolectricTestRunner.class)
public class CustDailyTest {

    private CustDailyActivity open() {
        CustDailyItem item = new CustDailyItem();
        item.setsHealth("좋음");
        item.setsLunch("정량");
        item.setsMemo("잘 놀았어요");
        Intent intent = new Intent().putExtra("daily_item", item);
        return Robolectric.buildActivity(CustDailyActivity.class, intent).setup().get();
    }

    private static CustDailyItem closeAndRead(Activity activity) {
        activity.findViewById(R.id.back_view).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("daily_item");
    }

    @Test
    public void choicesAndTemperatureComeBackMarkedAsChanged() {
        CustDailyActivity activity = open();
        activity.findViewById(R.id.health_3).performClick();
        activity.findViewById(R.id.lunch_2).performClick();
        ((EditText) activity.findViewById(R.id.fever_edit)).setText("375");

        CustDailyItem item = closeAndRead(activity);
        assertEquals("나쁨", item.getsHealth());
        assertEquals("많이", item.getsLunch());
        // The typed digits come back with a point before the last one: 375 gives 37.5 here, as 365
        // gives 36.5 in the last test.
        assertEquals("37.5", item.getsFeverTemp());
        assertEquals("잘 놀았어요", item.getsMemo());
        assertEquals("Y", item.getsModYn());
    }

    @Test
    public void untouchedRecordComesBackUnmarked() {
        assertEquals("N", closeAndRead(open()).getsModYn());
    }

    @Test
    public void temperatureAboveNinetyIsRefused() {
        CustDailyActivity activity = open();
        ((EditText) activity.findViewById(R.id.fever_edit)).setText("95");

        CustDailyItem item = closeAndRead(activity);
        // The refused value isn't kept; the record carries 0.0 in its place.
        assertEquals("0.0", item.getsFeverTemp());
        assertEquals("90이상의 온도는 입력불가능 합니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedTemperatureIsRefusedOnceThenAValidOneIsTaken() {
        CustDailyActivity activity = open();
        activity.findViewById(R.id.fever_2).performClick(); // from a touch on, each layout with the keyboard closed checks the field
        EditText fever = activity.findViewById(R.id.fever_edit);
        fever.setText("95");
        // Idling lets the text change settle first; the forced layout then runs the check. The
        // count of exactly one toast shows it is refused once, not again on the later layout.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.getWindow().getDecorView().requestLayout(); // the next layout (the keyboard going, a toast, ...)
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("0.0", fever.getText().toString());

        fever.setText("365");
        assertEquals("36.5", closeAndRead(activity).getsFeverTemp());
    }
}
