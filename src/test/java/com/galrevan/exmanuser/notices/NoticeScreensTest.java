package com.galrevan.exmanuser.notices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.fragment.AlarmWriteFragment;
import com.galrevan.exmanuser.fragment.BoardDetailListFragment;
import com.galrevan.exmanuser.fragment.BoardListFragment;
import com.galrevan.exmanuser.fragment.NotiDetailFragment;
import com.galrevan.exmanuser.item.CustDailyItem;
import com.galrevan.exmanuser.item.NotiFile;
import com.galrevan.exmanuser.item.NotiItem;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Jobs a to d of the notices, the notice book and the board, from the signed-in main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NoticeScreensTest {

    @After
    public void freshData() {
        StubServer.stop();
    }

    @Test
    public void boardListPagesInAndAllReadIsSaved() throws Exception {
        RenewalSubActivity act = NoticeApp.signIn();
        act.goBoardListFragment("G0001", "햇살유치원", "C0001", "이하늘");
        NoticeApp.waitFor(() -> false);
        BoardListFragment f = NoticeApp.fragment(act, BoardListFragment.class);
        ListView list = f.getView().findViewById(R.id.listview);
        assertEquals(20 + 2, list.getAdapter().getCount()); // 20 rows, the empty-state header, the footer

        f.onScroll(list, 21, 1, 22); // the user reaches the end of the list
        NoticeApp.waitFor(() -> list.getAdapter().getCount() > 22);
        assertEquals(24 + 2, list.getAdapter().getCount());

        assertEquals("N", StubServer.query("SELECT read_yn FROM nt_qna_msg WHERE r_idx = 2").get(0).get("read_yn"));
        f.getView().findViewById(R.id.option_view).performClick();
        // the option menu's only item, "전체읽음표시", in the menu's popup
        ((android.view.ViewGroup) field(field(f, "quickActionV3"), "mTrack")).getChildAt(0).performClick();
        NoticeApp.waitFor(() -> "처리되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Y", StubServer.query("SELECT read_yn FROM nt_qna_msg WHERE r_idx = 2").get(0).get("read_yn"));
    }

    @Test
    public void noticeOpensAndAReplyIsWrittenOrRefusedWhenEmpty() throws Exception {
        RenewalSubActivity act = NoticeApp.signIn();
        act.goNotiDetailFragment("G0001", "C0001", "햇살유치원", "이하늘", "1", "NOT");
        NoticeApp.waitFor(() -> false);
        View root = NoticeApp.fragment(act, NotiDetailFragment.class).getView();
        ListView list = root.findViewById(R.id.listview);
        int rows = list.getAdapter().getCount();

        root.findViewById(R.id.reply_btn).performClick();
        assertEquals("댓글을 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.reply_edit)).setText("테스트 댓글");
        root.findViewById(R.id.reply_btn).performClick();
        NoticeApp.waitFor(() -> list.getAdapter().getCount() > rows);
        assertEquals(rows + 1, list.getAdapter().getCount());
        assertEquals(1, StubServer.query("SELECT 1 FROM nt_alarm_reply WHERE board_idx = 1 AND comment = ?", "테스트 댓글").size());
    }

    @Test
    public void noticeBookEntryGoesToTheChosenTeacher() throws Exception {
        RenewalSubActivity act = NoticeApp.signIn();
        act.goAlarmWriteFragment("INSERT", "G0001", "햇살유치원", "C0001", "이하늘", "PRM",
                new ArrayList<NotiFile>(), new NotiItem(), new CustDailyItem());
        NoticeApp.waitFor(() -> false);
        View root = NoticeApp.fragment(act, AlarmWriteFragment.class).getView();

        root.findViewById(R.id.save_view).performClick();
        assertEquals("내용을 입력해주세요", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.admin_view).performClick();
        NoticeApp.waitFor(() -> false);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView admins = picker.findViewById(R.id.listview);
        admins.performItemClick(admins.getAdapter().getView(0, null, admins), 0, 0);
        picker.findViewById(R.id.ok_txt).performClick();
        ((EditText) root.findViewById(R.id.board_edit)).setText("내일 결석합니다");
        root.findViewById(R.id.save_view).performClick();
        NoticeApp.waitFor(() -> "[알림장]등록되었습니다.".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("T0001|", StubServer.query("SELECT admin_arr FROM nt_alarm WHERE section = 'PRM' AND content = ?",
                "내일 결석합니다").get(0).get("admin_arr"));
    }

    @Test
    public void boardQuestionAndItsNextMessageAreSaved() throws Exception {
        RenewalSubActivity act = NoticeApp.signIn();
        act.goBoardDetailListFragment("", "", "G0001", "햇살유치원", "C0001", "이하늘", "해바라기반", "QST", "", "", "new");
        NoticeApp.waitFor(() -> false);
        View root = NoticeApp.fragment(act, BoardDetailListFragment.class).getView();
        ListView list = root.findViewById(R.id.listview);

        ((EditText) root.findViewById(R.id.reply_edit)).setText("새 질문입니다");
        root.findViewById(R.id.reply_btn).performClick();
        NoticeApp.waitFor(() -> "문의가 완료 되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) root.findViewById(R.id.reply_edit)).setText("추가 질문");
        root.findViewById(R.id.reply_btn).performClick();
        NoticeApp.waitFor(() -> list.getAdapter().getCount() == 3);

        assertEquals(2, StubServer.query("SELECT 1 FROM nt_qna_msg m JOIN nt_qna q ON q.b_idx = m.b_idx WHERE q.b_idx > 24").size());
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        Object v = f.get(o);
        assertNotNull(v);
        return v;
    }
}
