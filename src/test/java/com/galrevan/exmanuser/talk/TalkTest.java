/*
 * Opens the parent's own talk on the main screen, fed by the stub server, and drives it under the
 * paused looper. One test checks the heading, the faces popup and share. The other refuses an
 * empty reply, then saves a reply, an edit with a photo and a deletion. Each step is confirmed by
 * polling the stub tables. The private open helper is the shared entry point and returns the
 * talk's board_idx for those queries. After every test the stub server is stopped.
 */
package com.galrevan.exmanuser.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galrevan.exmanuser.MainScreenHost;
import com.galrevan.exmanuser.PhotoPicker;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.album.service.NewUploadService;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A talk opens with its messages; a reply is written, an empty one refused; the talk is edited and deleted. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TalkTest {

    /**
     * Counts matching rows, so a polled condition such as == 1 means exactly one row exists.
     */
    private static int count(String sql, Object... args) {
        return StubServer.query(sql, args).size();
    }

    /**
     * Runs after every test in this class, since the replies, edits and deletions written here
     * would otherwise still be there.
     */
    @After
    public void freshData() {
        StubServer.stop();
    }

    /** The parent's own talk opened, as its row in the talk tab opens it; its board_idx. */
    private static String open(RenewalSubActivity main) throws InterruptedException {
        // Takes the first talk the parent wrote, so the detail shows it as the parent's own and
        // offers edit and delete.
        String bid = StubServer.query("SELECT CAST(board_idx AS VARCHAR) AS b FROM nt_alarm WHERE section = 'TALK' AND writer_id = 'C0001'").get(0).get("b");
        // Waits for at least three rows in the list: the photo, the text and the reply.
        main.goTalkDetailFragment("G0001", "C0001", "햇살유치원", "이하늘", bid, "", "하늘맘", "2026-12-14 18:20:00", "1", "C0001");
        // The photo, the text and the teacher's reply.
        TalkHost.waitFor(() -> main.findViewById(R.id.listview) != null
                && ((ListView) main.findViewById(R.id.listview)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount() >= 3);
        return bid;
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the start's phone screen, where the finger touches
    public void talkIsHeadedAndItsFacesAndShareAreTouched() throws Exception {
        RenewalSubActivity main = TalkHost.open();
        open(main);
        // The heading is taken as the second child of the back button's parent, since it has no id
        // of its own to look up.
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.sub_container).getView();
        TextView heading = (TextView) ((ViewGroup) screen.findViewById(R.id.back_view).getParent()).getChildAt(1);
        assertEquals("단체방", heading.getText().toString()); // the talk tab's name
        ListView list = screen.findViewById(R.id.listview);
        // Selects the row that holds the faces control so it is laid out on screen before the
        // finger taps it.
        list.setSelection(list.getPositionForView(list.findViewById(R.id.icon_view))); // scrolled up to 내 표정
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TalkHost.tap(list.findViewById(R.id.icon_view));
        PopupWindow faces = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(faces.isShowing());
        faces.dismiss();
        TalkHost.tap(screen.findViewById(R.id.share_view));
        assertEquals(ShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void talkOpensTakesAReplyIsEditedAndDeleted() throws Exception {
        RenewalSubActivity main = TalkHost.open();
        String bid = open(main);
        // The delete control shows because the talk's writer matches the logged-in child id.
        assertEquals(View.VISIBLE, main.findViewById(R.id.delete_view).getVisibility());

        // A reply with no text is refused locally with a toast and writes nothing.
        TalkHost.tap(main.findViewById(R.id.reply_btn));
        assertEquals("댓글을 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.reply_edit)).setText("선생님 감사합니다");
        TalkHost.tap(main.findViewById(R.id.reply_btn));
        // The reply is sent through the server, so the test polls until exactly one matching row
        // exists.
        TalkHost.waitFor(() -> count("SELECT 1 FROM nt_alarm_reply WHERE CAST(board_idx AS VARCHAR) = ? AND writer_id = 'C0001' AND comment = ?",
                bid, "선생님 감사합니다") == 1);

        // Edit mode is entered once board_edit has been inflated.
        TalkHost.tap(main.findViewById(R.id.update_view));
        TalkHost.waitFor(() -> main.findViewById(R.id.board_edit) != null);
        ((EditText) main.findViewById(R.id.board_edit)).setText("눈사람을 그렸대요");
        // a photo added while editing is recorded with the talk
        StaticObj.UCLOUD_TOKEN_URL_V2 = "/Api/App/storage_token"; // as the login's option procedure gives it
        StaticObj.ALB_IMG_MAX = "10"; // as the talk tab's list gives it
        // The file count before the edit is kept, so the check below expects exactly one more.
        int photos = count("SELECT 1 FROM nt_alarm_file WHERE CAST(board_idx AS VARCHAR) = ?", bid);
        TalkHost.tap(main.findViewById(R.id.gallery_touch_view));
        // The gallery request is answered with one test photo, as the picker would return it.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PhotoPicker.answer(new File("src/test/resources/photos/photo1.jpg")));
        TalkHost.tap(main.findViewById(R.id.save_view));
        // Saving hands the photo to a started service, which Robolectric does not run on its own.
        // The test builds it from the captured intent and runs startCommand itself.
        MainScreenHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null, true);
        Robolectric.buildService(NewUploadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // The edit is done once the content row matches and the detail's delete control is back.
        MainScreenHost.waitFor(() -> count("SELECT 1 FROM nt_alarm WHERE CAST(board_idx AS VARCHAR) = ? AND content = ?", bid, "눈사람을 그렸대요") == 1
                && main.findViewById(R.id.delete_view) != null, true);
        assertEquals(photos + 1, count("SELECT 1 FROM nt_alarm_file WHERE CAST(board_idx AS VARCHAR) = ?", bid));

        // Delete asks first, and only the positive button of the alert confirms it.
        TalkHost.tap(main.findViewById(R.id.delete_view));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion sets del_yn to Y, so the row stays in place and is matched by its flag.
        TalkHost.waitFor(() -> count("SELECT 1 FROM nt_alarm WHERE CAST(board_idx AS VARCHAR) = ? AND del_yn = 'Y'", bid) == 1);
    }
}
