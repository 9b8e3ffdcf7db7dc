/*
 * Drives RenewalSubActivity from the measurement screen into the height-prediction screen. Fields
 * are typed through type, and views are read through inTopScreen, which prefers the newest
 * fragment's view. The first test checks that a missing mother height is refused, then checks the
 * 162.5cm result, exactly one new height_prediction row, a PNG written to the gallery, and the
 * 13-row yearly list. The second test checks that a lone dot as the child's height is refused. The
 * main looper is paused, so each asynchronous step is awaited with GrowthHost.waitFor polling a
 * condition, never assumed to be done.
 */
package com.galrevan.exmanuser.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;

/** The parents' and the child's heights give a saved prediction, its result, graph and image. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HeightPredictionTest {

    /**
     * Looks the field up through inTopScreen, so an id that the main screen also uses still hits
     * the open prediction screen. Callers wait for the field first, because a null view here would
     * throw on the cast's setText.
     */
    private static void type(RenewalSubActivity main, int id, String text) {
        ((EditText) inTopScreen(main, id)).setText(text);
    }

    /**
     * Returns "" while no dialog has been shown yet, so waitFor conditions can call this from the
     * start without a NullPointerException.
     */
    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void predictionIsSavedAndShownAsResultGraphAndImage() throws Exception {
        RenewalSubActivity main = GrowthHost.open();
        // Waiting for the fragment tag and C0001's newest date (2026-11-20) makes sure the
        // measurement has loaded before the prediction button is tapped.
        main.goMeasureFragment(null, "C0001");  // the home tile of the measurements
        GrowthHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MeasureFragment") != null
                && "2026-11-20".equals(((TextView) inTopScreen(main, R.id.date_text)).getText().toString()));
        inTopScreen(main, R.id.height_prediction_btn).performClick();
        GrowthHost.waitFor(() -> inTopScreen(main, R.id.child_height_edit) != null);
        assertEquals("이하늘 (여) / 6세", ((TextView) inTopScreen(main, R.id.name_text)).getText().toString());
        // The rows already saved for C0001 are counted first, so the later check demands exactly
        // one new row whatever the table held before.
        long saved = StubServer.query("SELECT * FROM height_prediction WHERE cust_id = ?", "C0001").size();

        type(main, R.id.child_height_edit, "112.3");
        type(main, R.id.child_weight_edit, "19");
        type(main, R.id.father_height_edit, "176");
        // The mother height is left empty to hit the validation. The dialog that follows must be
        // closed before measuring again.
        type(main, R.id.mother_height_edit, "");
        inTopScreen(main, R.id.measure_btn).performClick();
        assertEquals("엄마 키를 입력 해 주세요.", dialogMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        type(main, R.id.mother_height_edit, "162");
        inTopScreen(main, R.id.measure_btn).performClick();
        // Girls' average curve from 6 to 18, towards (176 + 162 - 13) / 2.
        GrowthHost.waitFor(() -> inTopScreen(main, R.id.height_predication_result) != null
                && ((TextView) inTopScreen(main, R.id.height_predication_result)).getText().toString().equals("162.5cm"));
        // Counted only after the result text has appeared, which is the point at which the test
        // expects the row to be stored.
        assertEquals(saved + 1, StubServer.query("SELECT * FROM height_prediction WHERE cust_id = ?", "C0001").size());

        // The gallery's next picture takes the saved image (NewScreenshotUtil's capture of the result).
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Every id from 1 to 20 shares the one stream. If the insert returns an id above 20,
        // nothing lands in gallery and the PNG check fails.
        for (int id = 1; id <= 20; id++) {  // whichever id the gallery's insert gives
            shadowOf(main.getContentResolver()).registerOutputStream(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)), gallery);
        }
        Finger.tap(inTopScreen(main, R.id.down_view));
        GrowthHost.waitFor(() -> dialogMessage().startsWith("저장이 완료되었습니다."));
        byte[] png = gallery.toByteArray();
        // A PNG starts with an 8-byte signature whose bytes 1 to 3 are 'P', 'N' and 'G'. The
        // length test guarantees that those bytes exist.
        assertTrue(png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
        // Closed so the save dialog does not stay over the graph screen that is opened next.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        inTopScreen(main, R.id.graph_display_btn).performClick();
        GrowthHost.waitFor(() -> inTopScreen(main, R.id.height_predication_listview) != null);
        ListView rows = inTopScreen(main, R.id.height_predication_listview);
        int first = rows.getHeaderViewsCount();
        // Ages 6 through 18 give 18 - 6 + 1 = 13 data rows after the header views.
        assertEquals(first + 13, rows.getCount());
        // Position first is the first data row after the headers. It holds the typed 112.3 cm at
        // age 6, and first + 12 holds the 162.5cm predicted for age 18.
        View age6 = rows.getAdapter().getView(first, null, rows);
        assertEquals("6세", ((TextView) age6.findViewById(R.id.age_text)).getText().toString());
        assertEquals("112.3cm", ((TextView) age6.findViewById(R.id.height_text)).getText().toString());
        View age18 = rows.getAdapter().getView(first + 12, null, rows);
        assertEquals("162.5cm", ((TextView) age18.findViewById(R.id.height_text)).getText().toString());
    }

    @Test
    public void aLoneDotForAHeightIsAskedAgain() throws Exception {
        RenewalSubActivity main = GrowthHost.open();
        main.goMeasureFragment(null, "C0001");
        GrowthHost.waitFor(() -> inTopScreen(main, R.id.height_prediction_btn) != null);
        inTopScreen(main, R.id.height_prediction_btn).performClick();
        GrowthHost.waitFor(() -> inTopScreen(main, R.id.child_height_edit) != null);
        type(main, R.id.child_height_edit, ".");
        type(main, R.id.child_weight_edit, "19");
        type(main, R.id.father_height_edit, "176");
        type(main, R.id.mother_height_edit, "162");
        inTopScreen(main, R.id.measure_btn).performClick();
        // A height made of only "." is answered with the special-character dialog rather than
        // being accepted as a number.
        assertEquals("특수 문자가 포함되어 있습니다. 다시 입력 부탁 드립니다.", dialogMessage());
    }

    /** A view of the screen opened last (the main screen's own views share some ids). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T inTopScreen(RenewalSubActivity main, int id) {
        // getFragments is walked from its last entry backwards, and fragments whose view is still
        // null are skipped. If no fragment view has the id, the activity's own lookup is used,
        // which can return null.
        java.util.List<androidx.fragment.app.Fragment> shown = main.getSupportFragmentManager().getFragments();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getView();
            if (root != null && root.findViewById(id) != null) return (T) root.findViewById(id);
        }
        // The unchecked cast means a wrong T shows up as a ClassCastException at the caller's
        // assignment, not here.
        return (T) main.findViewById(id);
    }
}
