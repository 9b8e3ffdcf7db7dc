/*
 * End-to-end tests of the notices, the notice book and the board, run in paused looper mode from a
 * main screen signed in through NoticeApp. Each test opens its screen directly through one of the
 * activity's go* methods, lets requests settle with NoticeApp.waitFor, and acts through views,
 * alert dialogs and popup windows. Results are checked both on screen and in StubServer's tables,
 * queried with plain SQL. The private helpers at the end find rows by a visible control, collect a
 * row's texts, tap like a finger, report a row, and read private fields by reflection. The stub
 * server is stopped after each test.
 */
package com.galrevan.exmanuser.notices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.PhotoPicker;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.album.service.NewUploadService;
import com.galrevan.exmanuser.fragment.AlarmWriteFragment;
import com.galrevan.exmanuser.fragment.BoardDetailListFragment;
import com.galrevan.exmanuser.fragment.BoardListFragment;
import com.galrevan.exmanuser.fragment.BoardPhotoFragment;
import com.galrevan.exmanuser.fragment.NotiDetailFragment;
import com.galrevan.exmanuser.item.CustDailyItem;
import com.galrevan.exmanuser.item.NotiFile;
import com.galrevan.exmanuser.item.NotiItem;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

/** The notices, the notice book and the board, from the signed-in main screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NoticeScreensTest {

    /**
     * Runs after every test in this class, so no stub server is left running into the next test.
     */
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
        // The first page shows 20 rows, and the adapter adds two more, for the empty-state header
        // and the footer.
        assertEquals(20 + 2, list.getAdapter().getCount()); // 20 rows, the empty-state header, the footer
        // Child 0 is the header, so child 1 is the first data row.
        assertEquals("더보기", touched(list.getChildAt(1).findViewById(R.id.pop_view))); // the first row's 작성 / 삭제 menu

        // First visible 21 plus 1 visible item reaches the total of 22, which is the end-of-list
        // condition that loads the next page.
        f.onScroll(list, 21, 1, 22); // the user reaches the end of the list
        NoticeApp.waitFor(() -> list.getAdapter().getCount() > 22);
        // Four more rows arrive, giving 24 data rows plus the same two extras.
        assertEquals(24 + 2, list.getAdapter().getCount());

        // The message starts unread, so the later Y proves the menu item changed it.
        assertEquals("N", StubServer.query("SELECT read_yn FROM nt_qna_msg WHERE r_idx = 2").get(0).get("read_yn"));
        Finger.tap(f.getView().findViewById(R.id.option_view));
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
        // Row count before the reply, used to check that exactly one row is added.
        int rows = list.getAdapter().getCount();
        assertEquals(View.VISIBLE, root.findViewById(R.id.etc_text).getVisibility()); // 신고/차단 on the teacher's notice

        root.findViewById(R.id.reply_btn).performClick();
        // An empty reply only raises the toast.
        assertEquals("댓글을 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        ((EditText) root.findViewById(R.id.reply_edit)).setText("테스트 댓글");
        root.findViewById(R.id.reply_btn).performClick();
        NoticeApp.waitFor(() -> list.getAdapter().getCount() > rows);
        // Exactly one row more, and exactly one matching row stored.
        assertEquals(rows + 1, list.getAdapter().getCount());
        assertEquals(1, StubServer.query("SELECT 1 FROM nt_alarm_reply WHERE board_idx = 1 AND comment = ?", "테스트 댓글").size());

        assertEquals("공유", touched(root.findViewById(R.id.share_view)));
        // peek waits without consuming, so the following get still returns the share intent.
        NoticeApp.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals(ShareActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertEquals("〈", touched(root.findViewById(R.id.back_view)));
        NoticeApp.waitFor(() -> false);
        // Going back removes the detail fragment altogether.
        assertEquals(null, NoticeApp.fragment(act, NotiDetailFragment.class));
    }

    @Test
    public void ownReplyIsEditedAsPrivateThenMadePublicAndDeleted() throws Exception {
        RenewalSubActivity act = NoticeApp.signIn();
        act.goNotiDetailFragment("G0001", "C0001", "햇살유치원", "이하늘", "1", "NOT");
        NoticeApp.waitFor(() -> false);
        View root = NoticeApp.fragment(act, NotiDetailFragment.class).getView();
        ListView list = root.findViewById(R.id.listview);

        // The own reply is the first row showing a visible update_btn.
        rowWith(list, R.id.update_btn).findViewById(R.id.update_btn).performClick();
        NoticeApp.waitFor(() -> false);
        EditText edit = root.findViewById(R.id.reply_edit);
        // Editing fills the input with the stored comment.
        assertEquals("잘 받았습니다. 감사합니다.", edit.getText().toString());
        ((CheckBox) root.findViewById(R.id.private_comment_checkbox)).setChecked(true);
        // Checking the private box raises a confirmation; it is accepted before the edited text is
        // sent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        edit.setText("고쳐 쓴 댓글");
        root.findViewById(R.id.reply_btn).performClick();
        // rowWith rebuilds the rows on every poll, so the wait sees the refreshed list.
        NoticeApp.waitFor(() -> texts(rowWith(list, R.id.update_btn)).contains("고쳐 쓴 댓글"));
        assertTrue(texts(rowWith(list, R.id.update_btn)).contains("고쳐 쓴 댓글"));
        assertEquals("고쳐 쓴 댓글", reply1("comment"));
        // A public_type of "0" records the private setting made during the edit.
        assertEquals("0", reply1("public_type"));

        rowWith(list, R.id.update_btn).findViewById(R.id.public_type_checkbox).performClick();
        NoticeApp.waitFor(() -> false);
        // Toggling public on the row asks for confirmation too, and the change is stored only
        // after it is accepted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NoticeApp.waitFor(() -> "상태가 변경되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", reply1("public_type"));

        rowWith(list, R.id.update_btn).findViewById(R.id.delete_btn).performClick();
        NoticeApp.waitFor(() -> false);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits until no row offers update_btn, which holds here because the customer has only
        // this one reply.
        NoticeApp.waitFor(() -> rowWith(list, R.id.update_btn) == null);
        assertEquals("Y", reply1("del_yn"));
    }

    @Test
    public void newReplyAfterEditingANestedOneIsNotNested() throws Exception {
        RenewalSubActivity act = NoticeApp.signIn();
        // Seeds a reply by the signed-in customer with depth '1' under root 1.
        StubServer.query("INSERT INTO nt_alarm_reply (board_idx, root_idx, depth, group_cd, writer_id, cust_nm, comment)"
                + " VALUES (1, 1, '1', 'G0001', 'C0001', '이하늘', '내 답글')");
        act.goNotiDetailFragment("G0001", "C0001", "햇살유치원", "이하늘", "1", "NOT");
        NoticeApp.waitFor(() -> false);
        View root = NoticeApp.fragment(act, NotiDetailFragment.class).getView();
        ListView list = root.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows built with a null convertView are used directly, so the click reaches the one
            // row that shows the seeded text.
            if (row != null && texts(row).contains("내 답글")) row.findViewById(R.id.update_btn).performClick();
        }
        NoticeApp.waitFor(() -> false);
        EditText edit = root.findViewById(R.id.reply_edit);
        edit.setText("고친 답글");
        root.findViewById(R.id.reply_btn).performClick();
        NoticeApp.waitFor(() -> "댓글이 수정되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        edit.setText("새 댓글");
        root.findViewById(R.id.reply_btn).performClick();
        NoticeApp.waitFor(() -> "댓글이 등록되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The send after the edit must be stored at depth "0": editing a nested reply must not
        // make the next new reply nested as well.
        assertEquals("0", StubServer.query("SELECT depth FROM nt_alarm_reply WHERE comment = ?", "새 댓글").get(0).get("depth"));
    }

    @Test
    public void privateReplyIsSentWithoutAFurtherQuestion() throws Exception {
        RenewalSubActivity act = NoticeApp.signIn();
        act.goNotiDetailFragment("G0001", "C0001", "햇살유치원", "이하늘", "1", "NOT");
        NoticeApp.waitFor(() -> false);
        View root = NoticeApp.fragment(act, NotiDetailFragment.class).getView();
        ((CheckBox) root.findViewById(R.id.private_comment_checkbox)).setChecked(true);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog(); // [비공개]로 설정하시겠습니까?
        // The privacy question is answered before the text is entered.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((EditText) root.findViewById(R.id.reply_edit)).setText("비공개 댓글");
        root.findViewById(R.id.reply_btn).performClick();
        NoticeApp.waitFor(() -> "댓글이 등록되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // The same dialog is still the latest, so sending the private reply raised no new alert
        // dialog.
        assertEquals(ask, ShadowAlertDialog.getLatestAlertDialog()); // no [공개] question after the send
        assertEquals("0", StubServer.query("SELECT public_type FROM nt_alarm_reply WHERE comment = ?", "비공개 댓글").get(0).get("public_type"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the start's phone screen, where the finger touches
    public void noticeIsTranslatedAndTheTeachersReplyReported() throws Exception {
        RenewalSubActivity act = NoticeApp.signIn();
        act.goNotiDetailFragment("G0001", "C0001", "햇살유치원", "이하늘", "1", "NOT");
        NoticeApp.waitFor(() -> false);
        ListView list = NoticeApp.fragment(act, NotiDetailFragment.class).getView().findViewById(R.id.listview);

        // getPositionForView finds the row holding icon_view, and idling lets the list lay out the
        // scrolled position.
        list.setSelection(list.getPositionForView(list.findViewById(R.id.icon_view))); // scrolled up to 내 표정 and 번역
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("내 표정을 남겨주세요.", ((TextView) list.findViewById(R.id.icon_text)).getText().toString()); // no face chosen yet
        View face = list.findViewById(R.id.icon_view); // the faces' popup
        assertTrue(Finger.reached(face, Finger.tap(face)));
        NoticeApp.waitFor(() -> false);
        PopupWindow faces = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(faces.isShowing());
        // Dismissed before the translate touch.
        faces.dismiss();
        View translate = list.findViewById(R.id.trans_view);
        assertTrue(Finger.reached(translate, Finger.tap(translate)));
        // Reads the latest alert dialog's custom frame anew on every call, so the wait can poll
        // until its list exists.
        java.util.function.Supplier<View> dialogList = () -> ((ViewGroup) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom)).getChildAt(0);
        NoticeApp.waitFor(() -> dialogList.get() != null);
        ListView languages = (ListView) dialogList.get();
        // Language item 1 yields tl=zh-CN in the started URL, while the source stays sl=ko.
        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        NoticeApp.waitFor(() -> false);
        // URLEncoder turns spaces into +, so the notice text must be encoded the same way for the
        // strings to match.
        assertEquals("http://service-host.example/trans?sl=ko&tl=zh-CN&text=" + URLEncoder.encode("오늘의 알림장 1번째 내용입니다.", "UTF-8"),
                shadowOf(act).getNextStartedActivity().getDataString());

        report(list); // the teacher's reply
        // Reason 1 in the report dialog is stored as the report memo, with flag 'R' for a reply.
        assertEquals("광고/스팸", StubServer.query("SELECT report_memo FROM nt_report WHERE reply_idx = '2' AND flag = 'R'").get(0).get("report_memo"));
        // After the report, no row offers etc_view any more.
        assertEquals(null, rowWith(list, R.id.etc_view)); // the reported reply offers no more menu
    }

    @Test
    public void noticeBookEntryGoesToTheChosenTeacher() throws Exception {
        RenewalSubActivity act = NoticeApp.signIn();
        // Opens the notice-book form for a new PRM entry, with an empty file list and empty items.
        act.goAlarmWriteFragment("INSERT", "G0001", "햇살유치원", "C0001", "이하늘", "PRM",
                new ArrayList<NotiFile>(), new NotiItem(), new CustDailyItem());
        NoticeApp.waitFor(() -> false);
        View root = NoticeApp.fragment(act, AlarmWriteFragment.class).getView();

        root.findViewById(R.id.save_view).performClick();
        // Saving with no content only raises a toast.
        assertEquals("내용을 입력해주세요", ShadowToast.getTextOfLatestToast());

        root.findViewById(R.id.admin_view).performClick();
        NoticeApp.waitFor(() -> false);
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView admins = picker.findViewById(R.id.listview);
        // Picks the first teacher, then confirms the choice with the OK text.
        admins.performItemClick(admins.getAdapter().getView(0, null, admins), 0, 0);
        picker.findViewById(R.id.ok_txt).performClick();
        ((EditText) root.findViewById(R.id.board_edit)).setText("내일 결석합니다");
        root.findViewById(R.id.gallery_touch_view).performClick();
        // The gallery asks for a result; receiveResult hands the activity the two files as
        // PhotoPicker.answer builds them.
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK, PhotoPicker.answer(
                new File("src/test/resources/photos/photo1.jpg"), new File("src/test/resources/photos/photo2.jpg")));
        NoticeApp.waitFor(() -> false);
        root.findViewById(R.id.save_view).performClick();
        // The second tap comes before the progress dialog can intercept touches.
        root.findViewById(R.id.save_view).performClick(); // a quick second tap, before the progress dialog takes the touches
        Application app = RuntimeEnvironment.getApplication();
        NoticeApp.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // The started service is run by hand through its own controller.
        Robolectric.buildService(NewUploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // No second start is queued, so the quick second tap did not add another upload.
        assertNull(shadowOf(app).peekNextStartedService()); // one upload, so the entry is sent once
        NoticeApp.waitFor(() -> "[알림장]등록되었습니다.".equals(ShadowToast.getTextOfLatestToast()));

        // board_idx is cast to text so it can be passed to goNotiDetailFragment as a string.
        java.util.Map<String, String> row = StubServer.query("SELECT CAST(board_idx AS VARCHAR) AS idx, admin_arr FROM nt_alarm"
                + " WHERE section = 'PRM' AND content = ?", "내일 결석합니다").get(0);
        // The chosen teacher's id is stored followed by a pipe.
        assertEquals("T0001|", row.get("admin_arr"));
        // the entry's detail draws both photos, fetched at the address it builds
        act.goNotiDetailFragment("G0001", "C0001", "햇살유치원", "이하늘", row.get("idx"), "PRM");
        NoticeApp.waitFor(() -> false);
        ListView detail = NoticeApp.fragment(act, NotiDetailFragment.class).getView().findViewById(R.id.listview);
        ArrayList<ImageView> photos = new ArrayList<>();
        for (int i = 0; i < detail.getAdapter().getCount(); i++) {
            // Builds every row fresh and keeps those that contain a photo_image view.
            ImageView photo = detail.getAdapter().getView(i, null, detail).findViewById(R.id.photo_image);
            if (photo != null) photos.add(photo);
        }
        assertEquals(2, photos.size());
        // Images load asynchronously, so the wait lasts until both drawables are set.
        NoticeApp.waitFor(() -> photos.stream().allMatch(p -> p.getDrawable() != null));
        assertTrue(photos.stream().allMatch(p -> p.getDrawable() != null));
    }

    @Test
    public void noticeBookEntryIsEditedThenDeleted() throws Exception {
        RenewalSubActivity act = NoticeApp.signIn();
        // Seeds an entry written by the signed-in customer, so the detail treats it as their own.
        StubServer.query("INSERT INTO nt_alarm (group_cd, cust_cd, section, content, writer_id, writer_name, admin_arr)"
                + " VALUES ('G0001', 'C0001', 'PRM', '내일 늦게 등원합니다', 'C0001', '이하늘', 'T0001|')");
        String idx = StubServer.query("SELECT board_idx FROM nt_alarm WHERE section = 'PRM'").get(0).get("board_idx");
        // Gives the entry one attached file; its att_idx is read back to find the photo view by
        // tag.
        StubServer.query("INSERT INTO nt_alarm_file (board_idx, physical_name, logical_name, ext) VALUES (?, '/p/a.jpg', '/p/a', 'jpg')", Integer.parseInt(idx));
        String att = StubServer.query("SELECT att_idx FROM nt_alarm_file WHERE logical_name = '/p/a'").get(0).get("att_idx");
        act.goNotiDetailFragment("G0001", "C0001", "햇살유치원", "이하늘", idx, "PRM");
        NoticeApp.waitFor(() -> false);
        // No report or block option is shown on one's own entry.
        assertEquals(View.GONE, NoticeApp.fragment(act, NotiDetailFragment.class).getView().findViewById(R.id.etc_text).getVisibility()); // no 신고/차단 on one's own entry

        NoticeApp.fragment(act, NotiDetailFragment.class).getView().findViewById(R.id.modify_text).performClick();
        NoticeApp.waitFor(() -> false);
        View write = NoticeApp.fragment(act, AlarmWriteFragment.class).getView();
        EditText edit = write.findViewById(R.id.board_edit);
        assertEquals("내일 늦게 등원합니다", edit.getText().toString());
        edit.setText("내일 10시에 등원합니다");
        // The old photo's view is tagged with its att_idx; clicking it removes that photo.
        write.findViewWithTag(att).performClick(); // the old photo removed, a new one added
        write.findViewById(R.id.gallery_touch_view).performClick();
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PhotoPicker.answer(new File("src/test/resources/photos/photo1.jpg")));
        NoticeApp.waitFor(() -> false);
        write.findViewById(R.id.save_view).performClick();
        Application app = RuntimeEnvironment.getApplication();
        NoticeApp.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildService(NewUploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        NoticeApp.waitFor(() -> "[알림장]수정되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("내일 10시에 등원합니다", entry(idx).get("content"));
        assertEquals("jpg", StubServer.query("SELECT ext FROM nt_alarm_file WHERE board_idx = ? AND logical_name <> '/p/a'", Integer.parseInt(idx)).get(0).get("ext"));
        // Exactly one file remains, and it is not the old /p/a one.
        assertEquals(1, StubServer.query("SELECT 1 FROM nt_alarm_file WHERE board_idx = ?", Integer.parseInt(idx)).size());

        act.goNotiDetailFragment("G0001", "C0001", "햇살유치원", "이하늘", idx, "PRM"); // the entry opened again
        NoticeApp.waitFor(() -> false);
        NoticeApp.fragment(act, NotiDetailFragment.class).getView().findViewById(R.id.delete_text).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NoticeApp.waitFor(() -> "삭제되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Y", entry(idx).get("del_yn"));
    }

    @Test
    public void postPhotosPageAndThePostIsDeleted() throws Exception {
        RenewalSubActivity act = NoticeApp.signIn();
        // Opens an existing question in reply mode.
        act.goBoardDetailListFragment("2", "2", "G0001", "햇살유치원", "C0001", "이하늘", "해바라기반", "QST", "", "차량운행", "reply");
        NoticeApp.waitFor(() -> false);
        View root = NoticeApp.fragment(act, BoardDetailListFragment.class).getView();
        ListView list = root.findViewById(R.id.listview);

        View secondPhoto = null;
        // Scans from the last row backwards and keeps the first visible photo, so the last photo
        // in the list is picked.
        for (int i = list.getAdapter().getCount() - 1; i >= 0 && secondPhoto == null; i--) {
            View photo = list.getAdapter().getView(i, null, list).findViewWithTag("content_photo_image");
            if (photo != null && photo.getVisibility() == View.VISIBLE) secondPhoto = photo;
        }
        assertEquals("카메라", ((TextView) root.findViewById(R.id.camera_touch_view)).getText().toString());
        assertEquals("갤러리", touched(root.findViewById(R.id.gallery_touch_view)));
        NoticeApp.waitFor(() -> shadowOf(act).peekNextStartedActivityForResult() != null);
        // The gallery asks for images with ACTION_PICK_IMAGES.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, shadowOf(act).getNextStartedActivityForResult().intent.getAction());
        secondPhoto.performClick();
        NoticeApp.waitFor(() -> NoticeApp.fragment(act, BoardPhotoFragment.class) != null);
        View pager = NoticeApp.fragment(act, BoardPhotoFragment.class).getView();
        TextView count = pager.findViewById(R.id.photo_count);
        // Opening the last photo sets the counter to 2 of 2.
        assertEquals("2/2", count.getText().toString());
        ((ViewPager) pager.findViewById(R.id.view_pager)).setCurrentItem(0);
        // Moving the pager to the first page updates the counter at once.
        assertEquals("1/2", count.getText().toString());
        assertEquals("저장", touched(pager.findViewById(R.id.down_view)));
        NoticeApp.waitFor(() -> "다운로드가 완료되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("다운로드가 완료되었습니다.", ShadowToast.getTextOfLatestToast());
        Finger.tap(pager.findViewById(R.id.back_view));
        NoticeApp.waitFor(() -> false);

        root.findViewById(R.id.delete_view).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        NoticeApp.waitFor(() -> "삭제되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting the post sets del_yn on its nt_qna row.
        assertEquals("Y", StubServer.query("SELECT del_yn FROM nt_qna WHERE b_idx = 2").get(0).get("del_yn"));
    }

    @Test
    public void boardQuestionOfAPickedCategoryAndItsNextMessageAreSaved() throws Exception {
        RenewalSubActivity act = NoticeApp.signIn();
        // Empty indexes and the "new" mode open a blank question.
        act.goBoardDetailListFragment("", "", "G0001", "햇살유치원", "C0001", "이하늘", "해바라기반", "QST", "", "", "new");
        NoticeApp.waitFor(() -> false);
        View root = NoticeApp.fragment(act, BoardDetailListFragment.class).getView();
        ListView list = root.findViewById(R.id.listview);

        Finger.tap(root.findViewById(R.id.category_view));
        NoticeApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        ListView kinds = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Category item 1 is saved as the question's section_msg.
        kinds.performItemClick(kinds.getAdapter().getView(1, null, kinds), 1, 1); // 교육비

        ((EditText) root.findViewById(R.id.reply_edit)).setText("새 질문입니다");
        root.findViewById(R.id.reply_btn).performClick();
        // The first send creates the question, and the second adds a message to it.
        NoticeApp.waitFor(() -> "문의가 완료 되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) root.findViewById(R.id.reply_edit)).setText("추가 질문");
        root.findViewById(R.id.reply_btn).performClick();
        NoticeApp.waitFor(() -> list.getAdapter().getCount() == 3);

        // Counts messages of questions with b_idx above 24, expecting the two sent here.
        assertEquals(2, StubServer.query("SELECT 1 FROM nt_qna_msg m JOIN nt_qna q ON q.b_idx = m.b_idx WHERE q.b_idx > 24").size());
        assertEquals("교육비", StubServer.query("SELECT section_msg FROM nt_qna WHERE b_idx > 24").get(0).get("section_msg"));
    }

    @Test
    public void boardPostIsReportedOnItsOwnRow() throws Exception {
        RenewalSubActivity act = NoticeApp.signIn();
        act.goBoardDetailListFragment("1", "1", "G0001", "햇살유치원", "C0001", "이하늘", "해바라기반", "QST", "", "일반문의", "reply");
        NoticeApp.waitFor(() -> false);
        ListView list = NoticeApp.fragment(act, BoardDetailListFragment.class).getView().findViewById(R.id.listview);
        report(list); // the teacher's answer
        // Row 2 now shows the reported-content notice in place of the answer.
        assertTrue(texts(list.getAdapter().getView(2, null, list)).contains("[부적절한 컨텐츠로 신고 접수된 글입니다.]"));
        // The reply's report_count is checked for "0" after the report.
        assertEquals("0", StubServer.query("SELECT report_count FROM nt_alarm_reply WHERE reply_idx = 2").get(0).get("report_count"));
    }

    /** 신고하기 on the first row of the list that offers its menu, for the reason 광고/스팸. */
    private static void report(ListView list) throws InterruptedException {
        // Opens the menu on the first row that shows etc_view; item 0 of the popup is the report
        // entry.
        rowWith(list, R.id.etc_view).findViewById(R.id.etc_view).performClick();
        NoticeApp.waitFor(() -> false);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView().findViewById(R.id.tracks)).getChildAt(0).performClick(); // 신고하기
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView reasons = picker.findViewById(R.id.listview);
        // Reason 1 is picked, then confirmed in the dialog and in the alert that follows.
        reasons.performItemClick(reasons.getAdapter().getView(1, null, reasons), 1, 1);
        picker.findViewById(R.id.confirm_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Returns only once the confirmation toast appears.
        NoticeApp.waitFor(() -> "정상적으로 접수되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static java.util.Map<String, String> entry(String idx) {
        // get(0) throws when the entry does not exist.
        return StubServer.query("SELECT content, del_yn FROM nt_alarm WHERE board_idx = ?", Integer.parseInt(idx)).get(0);
    }

    private static String reply1(String column) {
        // The column name is joined into the SQL text, so only column names written in this class
        // are passed.
        return StubServer.query("SELECT " + column + " FROM nt_alarm_reply WHERE reply_idx = 1").get(0).get(column);
    }

    /** The first row that shows the view (the parent's own reply offers update_btn); null when none does. */
    private static View rowWith(ListView list, int id) {
        // Every row is built fresh from the adapter; a control that exists but is not VISIBLE does
        // not count.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            View v = row == null ? null : row.findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) return row;
        }
        return null;
    }

    /** The word the control shows, once a finger touched it. */
    private static String touched(View v) {
        // Fails when the tap does not reach the view; the cast then requires it to be a TextView.
        assertTrue(Finger.name(v) + " took no touch", Finger.reached(v, Finger.tap(v)));
        return ((TextView) v).getText().toString();
    }

    private static String texts(View v) {
        // Depth-first: each TextView's text is followed by a newline, so a row holding A and B
        // yields "A\nB\n".
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            // Only ViewGroups are descended into; any other view adds nothing.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        Object v = f.get(o);
        // A null field fails the test here rather than in the caller.
        assertNotNull(v);
        return v;
    }
}
