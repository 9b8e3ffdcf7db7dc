/*
 * Opens RenewalSubActivity through GrowthHost, and polls with waitFor because the looper is
 * paused. The first test goes from the measurement list into C0001's result and on into its report
 * page, checking how the WebView's last URL starts and ends. The second opens C0002, which has no
 * measurement, and expects the no-record text and a disabled first sub-button. measureDate reads
 * the date text only from the fragment tagged MeasureFragment, and returns "" until that fragment
 * and its view exist, so polling it never throws.
 */
package com.galrevan.exmanuser.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The children's newest measurements, one child's result and its pages. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MeasureTest {

    @Test
    public void measurementListOpensTheResultAndItsPage() throws Exception {
        RenewalSubActivity main = GrowthHost.open();
        main.goMeasureListFragment();
        GrowthHost.waitFor(() -> main.findViewById(R.id.listview) != null
                && ((ListView) main.findViewById(R.id.listview)).getCount() == 3);
        ListView list = main.findViewById(R.id.listview);
        // Row 0 is the empty-state header, then each child's newest measurement (none for C0002).
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        GrowthHost.waitFor(() -> main.findViewById(R.id.measure_sub_touch2) != null);
        // C0001's newest date, the same one the height-prediction test waits for.
        assertEquals("2026-11-20", ((TextView) main.findViewById(R.id.date_text)).getText().toString());

        Finger.tap(main.findViewById(R.id.measure_sub_touch2));
        GrowthHost.waitFor(() -> main.findViewById(R.id.web_container) != null);
        assertEquals("종합 리포트", ((TextView) main.findViewById(R.id.title_text)).getText().toString());
        // The WebView is taken as the first child of web_container.
        WebView web = (WebView) ((FrameLayout) main.findViewById(R.id.web_container)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is passed as the failure message, so a mismatch prints it whole. Only the path
        // with auth_key A1002 at the start and the group and customer codes at the end are
        // checked; anything between them is left free.
        assertTrue(url, url.startsWith(StaticObj.serviceDomain + StaticObj.MEASURE_URL2 + "?auth_key=A1002"));
        assertTrue(url, url.endsWith("&group_cd=G0001&cust_cd=C0001"));
    }

    @Test
    public void aChildNeverMeasuredShowsNoneAndNoPages() throws Exception {
        RenewalSubActivity main = GrowthHost.open();
        main.goMeasureFragment(null, "C0002");  // the home tile, a news row or a push give only the child
        // Awaited rather than asserted at once, because the fragment fills its date text
        // asynchronously.
        GrowthHost.waitFor(() -> "체력측정 내역이 없습니다.".equals(measureDate(main)));
        assertFalse(main.findViewById(R.id.measure_sub_touch1).isEnabled());
    }

    private static String measureDate(RenewalSubActivity main) {
        androidx.fragment.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag("MeasureFragment");
        return f == null || f.getView() == null ? "" : ((TextView) f.getView().findViewById(R.id.date_text)).getText().toString();
    }
}
