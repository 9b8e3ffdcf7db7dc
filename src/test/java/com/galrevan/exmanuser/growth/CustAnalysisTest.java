/*
 * Walks a child's yearly interview questionnaire through its states: not yet open, open and
 * answered, sent, expired, and a year with no records. view looks ids up only inside
 * CustAnalysisFragment's view and returns null while that fragment or its view is absent, so the
 * waits can tell when the screen has closed. The answered form is sent through a confirm dialog,
 * and its row is then read back from the stub server's cust_analysis table. Reopening by index
 * then shows the sent copy, read-only.
 */
package com.galrevan.exmanuser.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The interview questionnaire of the year, its states, one answered and sent. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CustAnalysisTest {

    private static String status(RenewalSubActivity main) {
        // Callers first check that view(main, R.id.status_text) is not null, since view returns
        // null while the screen is gone.
        return ((TextView) view(main, R.id.status_text)).getText().toString();
    }

    /** A view of the questionnaire's screen (the main screen has views of the same ids). */
    private static <T extends View> T view(RenewalSubActivity main, int id) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag("CustAnalysisFragment");
        return f == null || f.getView() == null ? null : f.getView().findViewById(id);
    }

    private static void unfocus(RenewalSubActivity main) {
        // Clears focus from whichever view holds it, if any.
        if (main.getCurrentFocus() != null) main.getCurrentFocus().clearFocus();
    }

    private static CustInfoItem child() {
        // The child as the screen is given it. etc1 shows as the age and etc2 as the sex, so the
        // expected info line reads name | class | 6세 | 여.
        CustInfoItem c = new CustInfoItem();
        c.setGroupCd("G0001");
        c.setCustId("C0001");
        c.setCustNm("이하늘");
        c.setPartNm("해바라기반");
        c.setEtc1("6");
        c.setEtc2("2");
        return c;
    }

    @Test
    public void questionnaireAnsweredAndSentThenShownSent() throws Exception {
        RenewalSubActivity main = GrowthHost.open();
        main.goAnalysisListFragment(child(), "");
        // Newest first: the one starting in five days is not open yet.
        GrowthHost.waitFor(() -> view(main, R.id.status_text) != null && status(main).startsWith("작성기간이 아닙니다."));
        assertEquals("이하늘 | 해바라기반 | 6세 | 여", ((TextView) view(main, R.id.cust_info)).getText().toString());

        unfocus(main);  // a focused field makes the move ask for a temporary save first
        Finger.tap(view(main, R.id.prev_btn));  // the open one of this month
        // The status banner hides once the open questionnaire is shown and can be filled.
        GrowthHost.waitFor(() -> view(main, R.id.analysis_status).getVisibility() == View.GONE);
        ((EditText) view(main, R.id.p_iv_text1)).setText("밥을 잘 먹어요.");
        ((EditText) view(main, R.id.sub_text1)).setText("낮잠 시간을 알려 주세요.");
        Finger.tap(view(main, R.id.save_text));
        ShadowLooper.idleMainLooper();  // the click a finger's lift posts
        // Confirms the send in the dialog that the save raises.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After sending, the questionnaire screen closes, so view returns null.
        GrowthHost.waitFor(() -> view(main, R.id.status_text) == null);
        // Exactly one row, index 13, is marked written and holds the typed answer.
        assertEquals(1, StubServer.query("SELECT idx FROM cust_analysis WHERE idx = 13 AND p_write_yn = 'Y' AND p_content1 = ?",
                "밥을 잘 먹어요.").size());

        // Reopened with index 13, the one just sent, so it shows without moving months.
        main.goAnalysisListFragment(child(), "13");
        GrowthHost.waitFor(() -> view(main, R.id.status_text) != null && status(main).startsWith("면담일지 제출완료"));
        assertEquals("밥을 잘 먹어요.", ((EditText) view(main, R.id.p_iv_text1)).getText().toString());
        // Fields of a sent questionnaire are read-only.
        assertTrue(!view(main, R.id.p_iv_text1).isEnabled());

        unfocus(main);
        view(main, R.id.prev_btn).performClick();  // September's, past its end
        GrowthHost.waitFor(() -> status(main).startsWith("면담일지 기간만료"));

        Finger.tap(view(main, R.id.cal_view));  // a year with no records hides both arrows
        ShadowLooper.idleMainLooper();
        // The calendar tap starts a picker for a result; it is answered with the year 2025.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("date", "2025"));
        GrowthHost.waitFor(() -> "등록된 면담 일정 없음".equals(((TextView) view(main, R.id.date_text)).getText().toString()));
        assertTrue(view(main, R.id.prev_btn).getVisibility() != View.VISIBLE && view(main, R.id.next_btn).getVisibility() != View.VISIBLE);
    }
}
