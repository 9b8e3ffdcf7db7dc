/*
 * Drives the growth screens of the main activity, which GrowthHost opens with two children,
 * against the stub server's belt and child rows. Screens are opened through the activity's go
 * methods and found by fragment tag with shown. They are left by finger taps on their back arrows
 * through GrowthHost.tapArrow, which also checks each arrow's word and size. The history case
 * checks that a remade view lists its belts once, and the chooser case checks that picking a child
 * restarts the main screen for that child.
 */
package com.galrevan.exmanuser.growth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.item.SlideSelectItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The children's belts, one child's belt history, and choosing a child. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BeltTest {

    /**
     * Reads a row's text field; the id must name a TextView inside that row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void beltListOpensAChildsBelts() throws Exception {
        RenewalSubActivity main = GrowthHost.open();
        main.goBeltListFragment();
        // Position 1 holds the first child's row, so more than one row must have loaded before it
        // is read.
        GrowthHost.waitFor(() -> main.findViewById(R.id.listview) != null
                && ((ListView) main.findViewById(R.id.listview)).getCount() > 1);
        ListView list = main.findViewById(R.id.listview);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("이하늘", text(row, R.id.name_text));
        assertEquals("노란띠", text(row, R.id.belt_text));

        // Clicks position 1 with id 1, which opens that child's belt history.
        list.performItemClick(row, 1, 1);
        GrowthHost.waitFor(() -> main.findViewById(R.id.belt_listview) != null
                && ((ListView) main.findViewById(R.id.belt_listview)).getCount() == 2);
        ListView belts = main.findViewById(R.id.belt_listview);
        View first = belts.getAdapter().getView(0, null, belts);
        assertEquals("2026-09-01", text(first, R.id.belt_date));
        assertEquals("노란띠", text(first, R.id.belt_grade));
        assertEquals("합격", text(first, R.id.belt_result));

        // Backs out of the history and then the list by their arrows. The list is gone once its
        // tag is no longer in the fragment manager.
        GrowthHost.tapArrow(shown(main, "BeltDetailFragment").findViewById(R.id.back_view), "〈");
        GrowthHost.tapArrow(shown(main, "BeltListFragment").findViewById(R.id.back_view), "〈");
        GrowthHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("BeltListFragment") == null);
    }

    @Test
    public void aBeltHistoryShownAgainListsEachBeltOnce() throws Exception {
        RenewalSubActivity main = GrowthHost.open();
        main.goBeltDetailFragment("G0001", "C0001", false);
        GrowthHost.waitFor(() -> main.findViewById(R.id.belt_listview) != null
                && ((ListView) main.findViewById(R.id.belt_listview)).getCount() == 2);
        main.goBeltListFragment(); // another screen over the history, then back to it: its view is made again
        shown(main, "BeltListFragment");
        // Popping the list returns to the history, whose view is created again and refilled.
        main.getSupportFragmentManager().popBackStack();
        GrowthHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("BeltListFragment") == null);
        ListView belts = shown(main, "BeltDetailFragment").findViewById(R.id.belt_listview);
        GrowthHost.waitFor(() -> belts.getAdapter() != null);
        // Still two rows: refilling the remade view must not add the same belts again.
        assertEquals(2, belts.getCount());
    }

    /** The screen of the fragment with this tag, once it is shown. */
    private static View shown(RenewalSubActivity main, String tag) throws InterruptedException {
        // Waits until a fragment with this tag exists and also has a view; a tag can be found
        // before its view is created.
        GrowthHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null
                && main.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void choosingAChildReopensTheMainScreenForIt() throws Exception {
        RenewalSubActivity main = GrowthHost.open();
        main.goCustSelectFragment();
        // The chooser is opened and closed once first, so its list is checked on a second opening.
        GrowthHost.tapArrow(shown(main, "CustSelectFragment").findViewById(R.id.back_view), "〈");
        GrowthHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("CustSelectFragment") == null);
        main.goCustSelectFragment();
        GrowthHost.waitFor(() -> main.findViewById(R.id.listview) != null
                && ((ListView) main.findViewById(R.id.listview)).getCount() == 2);
        ListView list = main.findViewById(R.id.listview);
        // Position 1 is the second child's row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("이바다", text(row, R.id.name_text));
        row.findViewById(R.id.cust_view).performClick();

        // Choosing a child finishes the current activity and starts a fresh RenewalSubActivity for
        // that child on the HOME tab.
        GrowthHost.waitFor(() -> main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RenewalSubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C0002", ((SlideSelectItem) next.getParcelableExtra("slideSelectItem")).getCustId());
        assertEquals("HOME", next.getStringExtra("defaultTag"));
    }
}
