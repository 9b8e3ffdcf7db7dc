/*
 * Tests the location screen's address search and the choice made in AddressPopActivity. open runs
 * before each test: it calls MapScreens.prepare and then builds a fresh LocationNMapActivityV2
 * with empty position extras. search types a word, clicks search, and polls until either an
 * activity has been started or a toast has appeared. It returns the started intent, or null when a
 * toast ended the wait. The main test runs the search's intent through AddressPopActivity, picks
 * the second of two addresses, and hands that result back to the map screen. It then checks the
 * map's info text and camera, and the screen's own result extras.
 */
package com.galrevan.exmanuser.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galrevan.exmanuser.AddressPopActivity;
import com.galrevan.exmanuser.LocationNMapActivityV2;
import com.galrevan.exmanuser.R;
import com.naver.maps.map.NaverMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Searching an address on the location screen and picking one in AddressPopActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AddressSearchTest {
    /**
     * Rebuilt by open before every test, so no state carries over between tests.
     */
    private LocationNMapActivityV2 screen;

    @Before
    public void open() {
        // Called before the activity is built, because the map screen starts during setup().
        MapScreens.prepare();
        // As TalkWriteFragment opens it to register a place: no place yet.
        Intent intent = new Intent().putExtra("parentName", "SubActivity")
                .putExtra("nowLat", "").putExtra("nowLon", "").putExtra("location", "");
        screen = Robolectric.buildActivity(LocationNMapActivityV2.class, intent).setup().get();
    }

    private Intent search(String word) {
        ((EditText) screen.findViewById(R.id.search_edit)).setText(word);
        screen.findViewById(R.id.search_btn).performClick();
        // A one-element array lets the lambda store the intent. getNextStartedActivity removes the
        // intent it returns from the queue, so it has to be kept from the very poll that found it.
        Intent[] started = new Intent[1];
        MapScreens.waitFor("the search's answer", () ->
                (started[0] = shadowOf(screen).getNextStartedActivity()) != null
                        || ShadowToast.getLatestToast() != null);
        return started[0];
    }

    @Test
    public void pickedAddressGoesBackToTheMapAndToTheCaller() {
        Intent popIntent = search("서울 중구");
        assertEquals(AddressPopActivity.class.getName(), popIntent.getComponent().getClassName());
        ArrayList<?> found = popIntent.getParcelableArrayListExtra("addressArr");
        // The word is expected to find exactly two addresses.
        assertEquals(2, found.size());

        AddressPopActivity pop = Robolectric.buildActivity(AddressPopActivity.class, popIntent).setup().get();
        ListView list = pop.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 with id 1 picks the second address.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(pop).getResultCode());
        Intent picked = shadowOf(pop).getResultIntent();
        assertEquals("서울특별시 중구 을지로 30", picked.getStringExtra("address"));

        // Passing popIntent as the request delivers the pop's result to the map screen the way a
        // return from that screen would.
        shadowOf(screen).receiveResult(popIntent, Activity.RESULT_OK, picked);
        NaverMap map = MapScreens.map(screen);
        assertEquals("서울특별시 중구 을지로 30", MapScreens.infoText(map));
        assertEquals(37.5658049, map.getCameraPosition().target.latitude, 1e-6);

        // btn_view2 sets the screen's result, whose extras carry the action, the address text and
        // the coordinates.
        screen.findViewById(R.id.btn_view2).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("add", result.getStringExtra("action"));
        assertEquals("서울특별시 중구 을지로 30", result.getStringExtra("sNowLoaction"));
        assertEquals(126.9810197, result.getDoubleExtra("fNowLon", 0), 1e-6);
    }

    @Test
    public void emptySearchIsRefused() {
        // The search field is still empty from open, so the click searches for nothing.
        screen.findViewById(R.id.search_btn).performClick();
        assertEquals("검색어를 입력해 주세요", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        MapScreens.touch(screen.findViewById(R.id.back_view), "<");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchWithoutResultsOpensNoList() {
        // A null return means the toast came first and no address list was started.
        assertNull(search("제주"));
        assertEquals("검색내용이 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
