/*
 * Runs the absence report end to end against the stub server. From the main screen that
 * MainScreenTest.openMain signs into, the floating menu's second item opens a dialog. An empty
 * reason is refused with a toast, and a filled one is saved and then read straight from the stub's
 * database for today's date. A second main screen, built from the first one's intent, is switched
 * to its third page. There attendRows finds the attendance fragment's list, and the test checks
 * today's row and the month's count label.
 */
package com.galrevan.exmanuser.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.fragment_renewal.AttendRenewalFragment;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A parent reports the child absent today; the server keeps it and the attendance tab shows it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: the tab's rows below its calendar
public class AbsenceTest {

    @After
    public void tearDown() {
        // openMain started the stub server, so each test here must stop it before the next one
        // starts it again.
        StubServer.stop();
    }

    @Test
    public void anAbsenceIsSavedAndShownInTheAttendanceTab() throws Exception {
        RenewalSubActivity main = MainScreenTest.openMain();
        main.findViewById(R.id.floating_menu).findViewById(R.id.item2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With the reason field still empty, the positive button only raises the toast below. The
        // dialog stays open, so the same button is used again once the text is set.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("결석사유를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        ((EditText) shadowOf(dialog).getView()).setText("감기로 쉽니다");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The saved toast comes back only after the server's answer, so the looper is polled until
        // it appears.
        PhoneAuthTest.waitFor(() -> "저장되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // Formatted in the default time zone as year-month-day, the key the stub's attend table is
        // queried by.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Reads the child's row for today from the stub's database and compares its attend code
        // with the value an absence stores.
        assertEquals("2", StubServer.query("SELECT attend FROM attend WHERE cust_id = ? AND atd_date = ?", "C0001", today).get(0).get("attend"));

        // opened again, the attendance tab lists today's absence
        RenewalSubActivity again = Robolectric.buildActivity(RenewalSubActivity.class, main.getIntent()).setup().get();
        // The fresh screen loads its child from the server again, so its name is awaited before
        // the pager is touched.
        PhoneAuthTest.waitFor(() -> "이하늘".equals(((TextView) again.findViewById(R.id.name_text)).getText().toString()));
        ((ViewPager) again.findViewById(R.id.pager)).setCurrentItem(2);
        // attendRows is null until the attendance fragment is attached and has a view, so it is
        // checked for null before its rows are counted.
        PhoneAuthTest.waitFor(() -> attendRows(again) != null && attendRows(again).getChildCount() > 0);
        TextView row = attendRows(again).getChildAt(0).findViewById(R.id.atted_text);
        assertTrue(row.getText().toString(), row.getText().toString().contains("결석"));
        // and the month's counts stand in the panel shown, as a class that is not after school names them
        java.util.ArrayList<View> shown = new java.util.ArrayList<>();
        ((View) attendRows(again).getParent()).findViewsWithText(shown, "결석", View.FIND_VIEWS_WITH_TEXT);
        // Among the views under the list's parent whose text contains the absence word, one must
        // be the third count label, visible, and reading the word, a space and digits.
        assertTrue(shown.stream().anyMatch(v -> v.getId() == R.id.attend_text_3 && v.isShown()
                && ((TextView) v).getText().toString().matches("결석 \\d+")));
    }

    /**
     * Scans the attached fragments for the attendance tab and returns its recycler view. It
     * returns null while that fragment is missing or has no view yet, which the callers' polling
     * tolerates.
     */
    private static RecyclerView attendRows(RenewalSubActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AttendRenewalFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }
}
