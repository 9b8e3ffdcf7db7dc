/*
 * Opens the food menu fragment for a month, waits until its list holds four rows, and then checks
 * the dishes in the second row.
 */
package com.galrevan.exmanuser.talk;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The school's menus of the month, from the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FoodMenuTest {

    @Test
    public void monthOfMenusIsListedByDay() throws Exception {
        RenewalSubActivity main = TalkHost.open();
        main.goFoodMenuFragment("G0001", "C0001", "2026-12-15", false);
        ListView list = main.findViewById(R.id.listview);
        // The list is looked up again inside the wait and after it, because the view found right
        // after the call may still be null or be replaced once the fragment is laid out.
        TalkHost.waitFor(() -> main.findViewById(R.id.listview) != null
                && ((ListView) main.findViewById(R.id.listview)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount() == 4);
        list = main.findViewById(R.id.listview);
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("잡곡밥, 된장국, 생선구이, 깍두기", ((TextView) row.findViewById(R.id.food_txt_2)).getText().toString());
    }
}
