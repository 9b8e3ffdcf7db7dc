/*
 * Exercises the schedule screens on the Robolectric main screen against the stub server, running
 * the paused looper until server answers arrive. One test opens a schedule's detail, checks that a
 * read is counted, touches its menus and share, and applies with an extra person through the
 * applicant dialog. The result is checked in the stub tables. A second test opens a schedule from
 * the list, goes to a new inquiry and comes back, expecting the loaded values to be shown again. A
 * third finds a row without a place on the schedule tab and touches its menus and share. The
 * helpers find the schedule list, build the tab and tap each menu in turn.
 */
package com.galrevan.exmanuser.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrevan.exmanuser.MainScreenHost;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.dialog.AddApplicantDialogActivity;
import com.galrevan.exmanuser.fragment_renewal.SchRenewalFragment;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SchItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** A schedule's detail and files, its 내 표정, 문의, 더보기 and 공유 touched; applying with a person coming along is saved and confirmed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScheduleTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the start's phone screen, where the finger touches
    public void scheduleOpensIsCountedAndTakesAnApplication() throws Exception {
        // The schedule's idx is looked up by title and cast to text because the detail is opened
        // with string ids.
        RenewalSubActivity main = TalkHost.open();
        String idx = StubServer.query("SELECT CAST(idx AS VARCHAR) AS i FROM tk_schedule WHERE title = '겨울 소풍'").get(0).get("i");
        main.goSchDetailFragment(null, "G0001", "C0001", "햇살유치원", "이하늘", idx);
        // The detail is loaded once its apply button exists and reads 신청하기. Checks made before
        // that would find no views.
        TalkHost.waitFor(() -> main.findViewById(R.id.sch_req_btn) != null
                && ((Button) main.findViewById(R.id.sch_req_btn)).getText().toString().equals("신청하기"));
        assertEquals("겨울 소풍", ((TextView) main.findViewById(R.id.sch_text)).getText().toString());
        assertEquals("내 표정을 남겨주세요.", ((TextView) main.getSupportFragmentManager().findFragmentById(R.id.sub_container).getView()
                .findViewById(R.id.icon_text)).getText().toString()); // no face chosen yet
        // Opening the detail must have written exactly one read-count row for this child and
        // schedule.
        assertEquals(1, StubServer.query("SELECT read_cnt FROM tk_read_count WHERE cust_cd = 'C0001' AND section_idx = ?", idx).size());
        View bar = main.findViewById(R.id.etc_text);
        // Scrolls the screen so the bar is in view, because Finger-based taps need the view to be
        // on screen to reach it.
        bar.requestRectangleOnScreen(new Rect(0, 0, bar.getWidth(), bar.getHeight()), true); // scrolled down to 내 표정
        menusAndShareOpen(main, main.getWindow().getDecorView(), R.id.icon_view, R.id.board_view, R.id.etc_text); // the faces, inquiry and report menus

        // The apply button starts the applicant dialog for a result instead of applying at once.
        main.findViewById(R.id.sch_req_btn).performClick();
        // The request is replayed by hand: the dialog is built from the captured intent, and its
        // result code and intent are passed to receiveResult, which delivers them to main as
        // Android would.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        AddApplicantDialogActivity dialog = Robolectric.buildActivity(AddApplicantDialogActivity.class, request.intent).setup().get();
        ((EditText) dialog.findViewById(R.id.add_edit)).setText("엄마");
        dialog.findViewById(R.id.add_btn).performClick();
        dialog.findViewById(R.id.confirm_btn).performClick();
        shadowOf(main).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

        // The button turns to 신청완료 only after the application has been saved through the server.
        TalkHost.waitFor(() -> ((Button) main.findViewById(R.id.sch_req_btn)).getText().toString().equals("신청완료"));
        // Rows come back ordered by ord, so the child is stored first and the person added in the
        // dialog second.
        assertEquals("[{user_nm=이하늘}, {user_nm=엄마}]", StubServer.query(
                "SELECT user_nm FROM tk_schedule_req WHERE cust_cd = 'C0001' AND CAST(sch_idx AS VARCHAR) = ? ORDER BY ord", idx).toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void listScheduleShowsWhatItLoadedAfterAnInquiry() throws Exception {
        // Opens the main screen with the schedule tab showing first.
        RenewalSubActivity main = scheduleTab("SCH");
        // Needs at least two child rows because the tap below goes to the second one.
        TalkHost.waitFor(() -> schedules(main) != null && schedules(main).getChildCount() > 1);
        ListView list = schedules(main);
        TalkHost.tap(list.getChildAt(1).findViewById(R.id.item_touch_view)); // 겨울 소풍
        // The applicant count text confirms the detail has finished loading before the inquiry is
        // opened.
        TalkHost.waitFor(() -> main.findViewById(R.id.sch_req_text) != null
                && ((TextView) main.findViewById(R.id.sch_req_text)).getText().toString().equals("신청자 : 1/6"));
        View detail = main.getSupportFragmentManager().findFragmentById(R.id.sub_container).getView();
        // The inquiry view opens a popup menu, and its second track starts a new inquiry, which
        // replaces the detail fragment.
        detail.findViewById(R.id.board_view).performClick(); // 문의
        ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tracks)).getChildAt(1).performClick(); // 새문의
        // Comparing view identity shows the sub container now holds a different fragment's view.
        TalkHost.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.sub_container).getView() != detail);
        // Going back recreates the detail's view, and the assertions below check that it shows the
        // same values without a new wait.
        main.getSupportFragmentManager().popBackStackImmediate();
        View again = main.getSupportFragmentManager().findFragmentById(R.id.sub_container).getView();
        assertEquals("신청자 : 1/6", ((TextView) again.findViewById(R.id.sch_req_text)).getText().toString());
        assertEquals("2026년 12월 1일 오전 10:00", ((TextView) again.findViewById(R.id.date_text)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void aRowWithoutAPlaceTakesItsFaceInquiryAndShare() throws Exception { // on the 일정 tab, as the row with a place
        // Starts on HOME and then switches pages, so the schedule list is reached the way a user
        // swiping tabs would reach it.
        RenewalSubActivity main = scheduleTab("HOME");
        main.setPagerCurrentItem("SCH"); // the 일정 tab
        // Waits for more than two items so the search below has loaded rows to scan.
        TalkHost.waitFor(() -> schedules(main) != null && schedules(main).getCount() > 2);
        ListView list = schedules(main);
        int at = 0; // 해바라기반 생일잔치 has no place, so its row is sch_list_item2
        while (!(list.getItemAtPosition(at) instanceof SchItem && ((SchItem) list.getItemAtPosition(at)).getTitle().equals("해바라기반 생일잔치"))) at++;
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.pager);
        // Each pass calls computeScroll to advance the pager's scroller. The page has settled when
        // scrollX equals currentItem times width, e.g. page 1 on a 1080 px pager at scrollX 1080.
        MainScreenHost.waitFor(() -> { pager.computeScroll(); return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth(); }, true); // the frames that turn the page
        list.setSelection(at);
        // Drags upward a third of the list height so the selected row's share control rises out
        // from under the floating menu.
        com.galrevan.exmanuser.Finger.drag(list, "listview", 0, -list.getHeight() / 3f, false); // a finger lifts its 공유 from under the floating menu
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Child views are indexed from the first visible position, so the adapter position is
        // offset by it.
        View row = list.getChildAt(at - list.getFirstVisiblePosition());
        menusAndShareOpen(main, row, R.id.emo_view, R.id.board_view); // the faces and inquiry menus
    }

    /**
     * Taps each menu id and expects a showing popup. Each popup is dismissed so it does not cover
     * the next tap. Share must then start ShareActivity.
     */
    private static void menusAndShareOpen(RenewalSubActivity main, View screen, int... menus) throws Exception {
        for (int id : menus) {
            TalkHost.tap(screen.findViewById(id));
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            menu.dismiss();
        }
        TalkHost.tap(screen.findViewById(R.id.share_view));
        assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds one child and a single favorite schedule tab marked as a pager item. first names the
     * tab the main screen opens on.
     */
    private static RenewalSubActivity scheduleTab(String first) throws Exception { // the main screen with the login's 일정 tab
        ArrayList<CustInfoItem> children = new ArrayList<>();
        children.add(MainScreenHost.child("C0001", "이하늘"));
        SlideItem sch = new SlideItem();
        sch.setsTag("SCH");
        sch.setsFavoriteYn("Y");
        sch.setPagerItem(true);
        ArrayList<SlideItem> tabs = new ArrayList<>();
        tabs.add(sch);
        return MainScreenHost.open(children, tabs, first);
    }

    /**
     * Returns the list view of the first SchRenewalFragment that has a view, or null while none
     * has one yet. This is why callers poll it inside waitFor.
     */
    private static ListView schedules(RenewalSubActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SchRenewalFragment && f.getView() != null) return f.getView().findViewById(R.id.listview);
        }
        return null;
    }
}
