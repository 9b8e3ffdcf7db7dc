package com.galrevan.exmanuser.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.dialog.AddApplicantDialogActivity;
import com.galrevan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

/** Job b: a schedule's detail and files, its 내 표정, 문의, 더보기 and 공유 touched; applying with a person coming along is saved and confirmed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScheduleTest {

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the start's phone screen, where the finger touches
    public void scheduleOpensIsCountedAndTakesAnApplication() throws Exception {
        RenewalSubActivity main = TalkHost.open();
        String idx = StubServer.query("SELECT CAST(idx AS VARCHAR) AS i FROM tk_schedule WHERE title = '겨울 소풍'").get(0).get("i");
        main.goSchDetailFragment(null, "G0001", "C0001", "햇살유치원", "이하늘", idx);
        TalkHost.waitFor(() -> main.findViewById(R.id.sch_req_btn) != null
                && ((Button) main.findViewById(R.id.sch_req_btn)).getText().toString().equals("신청하기"));
        assertEquals("겨울 소풍", ((TextView) main.findViewById(R.id.sch_text)).getText().toString());
        assertEquals("내 표정을 남겨주세요.", ((TextView) main.getSupportFragmentManager().findFragmentById(R.id.sub_container).getView()
                .findViewById(R.id.icon_text)).getText().toString()); // no face chosen yet
        assertEquals(1, StubServer.query("SELECT read_cnt FROM tk_read_count WHERE cust_cd = 'C0001' AND section_idx = ?", idx).size());
        View bar = main.findViewById(R.id.etc_text);
        bar.requestRectangleOnScreen(new Rect(0, 0, bar.getWidth(), bar.getHeight()), true); // scrolled down to 내 표정
        for (int id : new int[]{R.id.icon_view, R.id.board_view, R.id.etc_text}) { // the faces, inquiry and report menus
            TalkHost.tap(main.findViewById(id));
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(menu.isShowing());
            menu.dismiss();
        }
        TalkHost.tap(main.findViewById(R.id.share_view));
        assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.sch_req_btn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        AddApplicantDialogActivity dialog = Robolectric.buildActivity(AddApplicantDialogActivity.class, request.intent).setup().get();
        ((EditText) dialog.findViewById(R.id.add_edit)).setText("엄마");
        dialog.findViewById(R.id.add_btn).performClick();
        dialog.findViewById(R.id.confirm_btn).performClick();
        shadowOf(main).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());

        TalkHost.waitFor(() -> ((Button) main.findViewById(R.id.sch_req_btn)).getText().toString().equals("신청완료"));
        assertEquals("[{user_nm=이하늘}, {user_nm=엄마}]", StubServer.query(
                "SELECT user_nm FROM tk_schedule_req WHERE cust_cd = 'C0001' AND CAST(sch_idx AS VARCHAR) = ? ORDER BY ord", idx).toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void listScheduleShowsWhatItLoadedAfterAnInquiry() throws Exception {
        com.galrevan.exmanuser.item.SlideItem tab = new com.galrevan.exmanuser.item.SlideItem(); // the login's 일정 tab
        tab.setsTag("SCH");
        tab.setsFavoriteYn("Y");
        tab.setPagerItem(true);
        RenewalSubActivity main = com.galrevan.exmanuser.MainScreenHost.open(new java.util.ArrayList<>(java.util.List.of(
                com.galrevan.exmanuser.MainScreenHost.child("C0001", "이하늘"))), new java.util.ArrayList<>(java.util.List.of(tab)), "SCH");
        TalkHost.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getView() != null
                && f instanceof com.galrevan.exmanuser.fragment_renewal.SchRenewalFragment));
        android.widget.ListView list = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.galrevan.exmanuser.fragment_renewal.SchRenewalFragment).findFirst().get().getView().findViewById(R.id.listview);
        TalkHost.waitFor(() -> list.getChildCount() > 1);
        TalkHost.tap(list.getChildAt(1).findViewById(R.id.item_touch_view)); // 겨울 소풍
        TalkHost.waitFor(() -> main.findViewById(R.id.sch_req_text) != null
                && ((TextView) main.findViewById(R.id.sch_req_text)).getText().toString().equals("신청자 : 1/6"));
        View detail = main.getSupportFragmentManager().findFragmentById(R.id.sub_container).getView();
        detail.findViewById(R.id.board_view).performClick(); // 문의
        ((android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tracks)).getChildAt(1).performClick(); // 새문의
        TalkHost.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.sub_container).getView() != detail);
        main.getSupportFragmentManager().popBackStackImmediate();
        View again = main.getSupportFragmentManager().findFragmentById(R.id.sub_container).getView();
        assertEquals("신청자 : 1/6", ((TextView) again.findViewById(R.id.sch_req_text)).getText().toString());
        assertEquals("2026년 12월 1일 오전 10:00", ((TextView) again.findViewById(R.id.date_text)).getText().toString());
    }
}
