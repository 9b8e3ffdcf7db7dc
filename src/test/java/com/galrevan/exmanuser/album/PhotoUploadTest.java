/*
 * Drives the talk tab under Robolectric with the main looper paused, against a stub server whose
 * database the cases both seed and query. The first case picks two photos through the system
 * picker, saves a talk, runs the upload service by hand, and checks three things: each stored
 * photo row resolves to a file that is really served, the list counts two images, and the detail
 * and edit screens draw them. The second case seeds two older talks, turns the month back twice
 * before either answer arrives, and checks that only the later-requested month is listed. tearDown
 * stops the server and undoes any scheduler override, so one case's settings do not carry into the
 * next.
 */
package com.galrevan.exmanuser.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.PhotoPicker;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.album.service.NewUploadService;
import com.galrevan.exmanuser.fragment.TalkDetailFragment;
import com.galrevan.exmanuser.fragment.TalkWriteFragment;
import com.galrevan.exmanuser.fragment_renewal.TalkRenewalFragment;
import com.galrevan.exmanuser.item.TalkItem;
import com.galrevan.stub.StubServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Photos picked from the phone's picker are uploaded by NewUploadService and listed with the new talk. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhotoUploadTest {

    @After
    public void tearDown() {
        // Runs after each case whether it passed or failed, so the stub server does not outlive
        // the case.
        StubServer.stop();
        RxJavaPlugins.reset(); // a case may have its requests answered in order
    }

    /**
     * Returns the first fragment of the requested type that currently has a view, or null. A
     * fragment whose view is gone is skipped, so the waits below treat null as "not shown yet" and
     * keep idling.
     */
    private static Fragment fragment(RenewalSubActivity main, Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }

    @Test
    public void pickedPhotosAreUploadedAndListedWithTheTalk() throws Exception {
        // The application's shadow is where Robolectric records started services; it is read after
        // the save below.
        Application app = RuntimeEnvironment.getApplication();
        RenewalSubActivity main = AlbumHost.open("TALK");
        StaticObj.UCLOUD_TOKEN_URL_V2 = "/Api/App/storage_token"; // as the login's option procedure gives it
        main.setPagerCurrentItem("TALK");
        // Also waits until StaticObj.ALB_IMG_MAX has entries, so the write screen is not opened
        // before that shared value is loaded.
        AlbumHost.waitFor(() -> fragment(main, TalkRenewalFragment.class) != null && !StaticObj.ALB_IMG_MAX.isEmpty());
        TextView button = fragment(main, TalkRenewalFragment.class).getView().findViewById(R.id.float_parent_view);
        assertEquals("단체방 글쓰기", button.getText().toString()); // it opens the talk tab's write screen
        // Finger.unreachable returns null once the button can be touched. Each pass calls
        // computeScroll to advance the pager's scroll, so the page turn can finish.
        AlbumHost.waitFor(() -> { main.pager.computeScroll(); return com.galrevan.exmanuser.Finger.unreachable(button) == null; }); // the frames that turn the page
        // A simulated finger touch is used rather than performClick, so the tap only lands if the
        // button is really reachable on screen.
        com.galrevan.exmanuser.Finger.tap(button);
        AlbumHost.waitFor(() -> fragment(main, TalkWriteFragment.class) != null);
        View write = fragment(main, TalkWriteFragment.class).getView();

        // Tapping the gallery area starts the system photo picker for a result, not a screen of
        // the app.
        write.findViewById(R.id.gallery_touch_view).performClick();
        // Robolectric does not launch the picker; it only records the intent, which is taken here
        // and answered below.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, pick.intent.getAction());
        // Delivers the picker's answer as if the user had chosen both files; PhotoPicker.answer
        // builds the result intent from them.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, PhotoPicker.answer(
                new File("src/test/resources/photos/photo1.jpg"), new File("src/test/resources/photos/photo2.jpg")));
        // The count text begins "사진 (2/" once both picks are attached; the maximum after the slash
        // is not checked.
        AlbumHost.waitFor(() -> ((TextView) write.findViewById(R.id.file_count_text)).getText().toString().startsWith("사진 (2/"));

        ((EditText) write.findViewById(R.id.board_edit)).setText("소풍 사진 보내요");
        write.findViewById(R.id.save_view).performClick();
        write.findViewById(R.id.save_view).performClick(); // a quick second tap, before the progress dialog takes the touches
        // Saving hands the work to NewUploadService. Robolectric only records that start, so the
        // case waits until an intent is there.
        AlbumHost.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        // The recorded intent is fed to a service built by hand, then a single command (flags 0,
        // start id 1) is delivered; that command performs the upload.
        Robolectric.buildService(NewUploadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertNull(shadowOf(app).peekNextStartedService()); // one upload, so the talk is posted once

        // each photo's address as the talk's detail builds it: domain + logical name + "." + extension
        String sql = "SELECT s.file_domain || f.logical_name || '.' || f.ext AS url FROM nt_alarm_file f"
                + " JOIN nt_alarm a ON a.board_idx = f.board_idx JOIN school s ON s.group_cd = a.group_cd WHERE a.content = ?";
        // The rows only appear once the upload has finished, so the query is retried until both
        // photos' rows exist. Its checked exception is rethrown unchecked because a
        // BooleanSupplier lambda cannot throw it.
        AlbumHost.waitFor(() -> {
            try {
                return StubServer.query(sql, "소풍 사진 보내요").size() == 2;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        List<Map<String, String>> photos = StubServer.query(sql, "소풍 사진 보내요");
        for (Map<String, String> photo : photos) {
            // Each built address is fetched over real HTTP. A 200 with a non-empty body shows the
            // file was stored where the detail screen will look for it.
            HttpURLConnection c = (HttpURLConnection) new URL(photo.get("url")).openConnection();
            assertEquals(200, c.getResponseCode());
            try (InputStream in = c.getInputStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
        // back on the talk list, the new talk counts its two photos
        AlbumHost.waitFor(() -> {
            // Rows are searched one by one because the new talk's position is not fixed. Each row
            // is built fresh through the adapter, and a row without the count view is skipped.
            ListView list = fragment(main, TalkRenewalFragment.class).getView().findViewById(R.id.listview);
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                TextView count = row == null ? null : row.findViewById(R.id.img_cnt_text);
                if (count != null && count.getText().toString().equals("이미지 2")) return true;
            }
            return false;
        });
        // its detail (the first photo, on this small screen), then its edit screen (both) draw them
        String bid = StubServer.query("SELECT CAST(board_idx AS VARCHAR) AS b FROM nt_alarm WHERE content = ?", "소풍 사진 보내요").get(0).get("b");
        main.goTalkDetailFragment("G0001", "C0001", "햇살유치원", "이하늘", bid, "", "이하늘", "", "1", "C0001");
        // drawn counts image views that hold a picture, so 1 means the detail screen has loaded
        // its one visible photo.
        AlbumHost.waitFor(() -> fragment(main, TalkDetailFragment.class) != null && drawn(fragment(main, TalkDetailFragment.class).getView()) == 1);
        fragment(main, TalkDetailFragment.class).getView().findViewById(R.id.update_view).performClick();
        // The edit screen, opened from the detail, must draw both photos, so its count is 2.
        AlbumHost.waitFor(() -> fragment(main, TalkWriteFragment.class) != null && drawn(fragment(main, TalkWriteFragment.class).getView()) == 2);
    }

    @Test
    public void aMonthTurnedTwiceBeforeItsAnswerListsOnlyThatMonthsTalks() throws Exception {
        // Day 15 keeps each step back a valid date, so Calendar never clamps it: for example 15
        // March gives 15 February, then 15 January.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 15);
        // Each pass moves one more month back. The first talk is dated last month and the second
        // two months ago, both at noon.
        for (String content : new String[]{"지난달 이야기", "두 달 전 이야기"}) {
            day.add(Calendar.MONTH, -1);
            StubServer.query("INSERT INTO nt_alarm (group_cd, cust_cd, section, content, writer_id, writer_name, reg_date)"
                    + " VALUES ('G0001', 'C0001', 'TALK', ?, 'T0001', '김선생', CAST(? AS TIMESTAMP))",
                    content, new SimpleDateFormat("yyyy-MM-dd 12:00:00").format(day.getTime()));
        }
        RenewalSubActivity main = AlbumHost.open("TALK");
        main.setPagerCurrentItem("TALK");
        // More than four rows shows the current month's first load has arrived before any month is
        // turned.
        AlbumHost.waitFor(() -> fragment(main, TalkRenewalFragment.class) != null
                && ((ListView) fragment(main, TalkRenewalFragment.class).getView().findViewById(R.id.listview)).getAdapter().getCount() > 4);
        View talk = fragment(main, TalkRenewalFragment.class).getView();
        // Set only after the first load, so that load runs on the normal scheduler; tearDown
        // resets it.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline()); // the answers come in the order the requests went out
        // Two clicks with no idling between them, so the second request goes out before the first
        // answer is handled.
        talk.findViewById(R.id.left_view).performClick();
        talk.findViewById(R.id.left_view).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // both answers
        ListView list = talk.findViewById(R.id.listview);
        // Exactly one item follows the headers, and it is the talk from two months back, so the
        // list holds only the month the second turn asked for.
        assertEquals(list.getHeaderViewsCount() + 1, list.getAdapter().getCount());
        assertEquals("두 달 전 이야기", ((TalkItem) list.getAdapter().getItem(list.getHeaderViewsCount())).getContent());
    }

    /** The pictures shown under v: its image views that have one. */
    private static int drawn(View v) {
        // Counts recursively. An ImageView counts 1 if it holds a drawable and 0 otherwise, a
        // ViewGroup sums its children, and any other view counts 0. For example, a screen with
        // three image views, two of them loaded, gives 2.
        if (v instanceof ImageView) return ((ImageView) v).getDrawable() != null ? 1 : 0;
        int n = 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += drawn(((ViewGroup) v).getChildAt(i));
        return n;
    }
}
