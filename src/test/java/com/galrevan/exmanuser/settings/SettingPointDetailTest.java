/*
 * Robolectric tests that host the points fragments in a plain FragmentActivity backed by
 * StubServer. The detail fragment gets the child, group, class and point total as arguments and
 * lists that month's entries, and each left tap moves to the month before until the empty layout
 * shows. The second test gives SettingPointFragment a child with no class name and checks its row
 * and tap. waitFor pumps the main looper between checks, because the server replies arrive
 * asynchronously.
 */
package com.galrevan.exmanuser.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.fragment.SettingPointDetailFragment;
import com.galrevan.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** A child's points of a month, and the month before, from the server. */
@RunWith(RobolectricTestRunner.class)
// The plain Application until ExmanUserApplication (which names IntroActivity) is in the build.
@Config(application = android.app.Application.class)
public class SettingPointDetailTest {

    @Before
    public void setUp() {
        // The server and the static fields are set before each test builds a fragment that reads
        // them.
        StubServer.start();
        StaticObj.SVR_ADDRESS = "";
        StaticObj.PHONE_NUMBER = "01012345678";
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about five seconds, then idles once more so work
     * posted by the last change runs even after the condition turns true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void monthsPointsListAndTheMonthBefore() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingPointDetailFragment fragment = new SettingPointDetailFragment();
        Bundle args = new Bundle();
        args.putString("custId", "C0001");
        args.putString("custNm", "이하늘");
        args.putString("groupCd", "G0001");
        args.putString("groupNm", "햇살유치원");
        args.putString("part", "해바라기반");
        args.putString("point", "1200");
        fragment.setArguments(args);
        // commitNow attaches the fragment at once, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        View root = fragment.getView();
        ListView list = root.findViewById(R.id.listview);
        // The current month has two entries; the total on screen comes from the "1200" argument
        // with P added.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("1200P", ((TextView) root.findViewById(R.id.point_text)).getText().toString());
        assertEquals("독서 포인트", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.comment_text)).getText().toString());

        // The left view moves to the previous month, which has one entry.
        root.findViewById(R.id.left_view).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("발표 포인트", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.comment_text)).getText().toString());

        root.findViewById(R.id.left_view).performClick();
        View empty = root.findViewById(R.id.point_empty_layout);
        // A month with no entries shows the empty layout and hides the list.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void childWithoutClassNameListsItsPoints() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.galrevan.exmanuser.item.CustInfoItem child = com.galrevan.exmanuser.MainScreenHost.child("C0001", "이하늘");
        child.setPartNm(null); // the login's list gives no class name for a child not in a class
        java.util.ArrayList<com.galrevan.exmanuser.item.CustInfoItem> children = new java.util.ArrayList<>();
        children.add(child);
        com.galrevan.exmanuser.fragment.SettingPointFragment fragment = new com.galrevan.exmanuser.fragment.SettingPointFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("custInfoArr", children);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListView list = fragment.getView().findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        // The row still binds without a class name and shows the child's points as "1200 P".
        assertEquals("1200 P", ((TextView) row.findViewById(R.id.part_text)).getText().toString());
        // Passes only if the row's tap handler runs without throwing.
        list.performItemClick(row, 0, 0); // the row's tap goes on to the child's points
    }
}
