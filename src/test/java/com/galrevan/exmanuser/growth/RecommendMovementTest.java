/*
 * Builds a MeasureItem holding only a group and a customer code, and opens the
 * recommended-exercise fragment with it. The test checks the title and one exercise row's name and
 * description. Playing that row must add a fragment tagged WebViewFragment whose "url" argument is
 * the exercise's movie file. Tapping that fragment's back text must remove it again. Every step
 * that loads or switches screens is awaited by polling, because the looper is paused.
 */
package com.galrevan.exmanuser.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.item.MeasureItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The exercises recommended for the child, each one's movie played in the app's web page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RecommendMovementTest {

    @Test
    public void exercisesAreListedAndOnePlays() throws Exception {
        RenewalSubActivity main = GrowthHost.open();
        // Fields other than the group and customer codes are left at their defaults.
        MeasureItem child = new MeasureItem();
        child.setGroupCd("G0001");
        child.setCustId("C0001");
        main.goRecommendMovementFragment("추천운동", child);
        // Header, three exercises of the school, footer.
        GrowthHost.waitFor(() -> main.findViewById(R.id.movement_listview) != null
                && ((ListView) main.findViewById(R.id.movement_listview)).getCount() == 5);
        assertEquals("추천운동", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
        ListView list = main.findViewById(R.id.movement_listview);
        // With the header at position 0, position 2 is the second exercise of the school.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("철봉 매달리기", ((TextView) row.findViewById(R.id.item_text)).getText().toString());
        assertEquals("척추를 곧게 펴 줍니다.", ((TextView) row.findViewById(R.id.dect_text)).getText().toString());

        row.findViewById(R.id.play_btn).performClick();
        GrowthHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("WebViewFragment") != null);
        Fragment movie = main.getSupportFragmentManager().findFragmentByTag("WebViewFragment");
        // The movie address comes through the fragment's arguments under "url".
        assertEquals("http://files.example:27180/movie/E02.mp4", movie.getArguments().getString("url"));
        TextView back = movie.getView().findViewById(R.id.back_view);
        assertEquals("〈", back.getText().toString());
        assertTrue(Finger.reached(back, Finger.tap(back)));
        // Removing the fragment happens asynchronously, so the test polls for the tag to
        // disappear.
        GrowthHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("WebViewFragment") == null);
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("WebViewFragment"));
    }
}
