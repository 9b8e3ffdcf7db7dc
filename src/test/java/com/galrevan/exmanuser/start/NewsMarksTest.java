/*
 * Exercises the news tab of the main screen against the stub server in three ways. It checks that
 * emoticon and read marks are written to the server's tables and shown again after the activity is
 * rebuilt. It checks the section filters of the parent button and the category dialog, and paging
 * past a hidden notice. Helpers reach the news fragment's views through the fragment manager,
 * unwrap the list's header adapter to get the MainAdapter, and poll with PhoneAuthTest.waitFor
 * until asynchronous loads land. openNews has to run before the row helpers, because newsView
 * returns null until a news fragment has a view.
 */
package com.galrevan.exmanuser.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.adapter.MainAdapter;
import com.galrevan.exmanuser.fragment_renewal.NewsRenewalFragment;
import com.galrevan.exmanuser.item.ContentItem;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;
import java.util.TreeSet;

/** An emoticon on a news row and a service notice's read state, kept by the server and shown after a reload. */
@RunWith(RobolectricTestRunner.class)
public class NewsMarksTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void theEmoticonAndTheReadStateAreShownAgainAfterAReload() throws Exception {
        RenewalSubActivity main = MainScreenTest.openMain();
        MainAdapter news = openNews(main);
        // Looks up the first row of each section; find fails the test when either is missing, so
        // the loaded news must hold both a NOT and an NTC row.
        int notice = find(news, "NOT"), service = find(news, "NTC");
        String noticeIdx = ((ContentItem) news.getItem(notice)).getSectionIdx();
        String serviceIdx = ((ContentItem) news.getItem(service)).getSectionIdx();
        ListView list = newsList(main);

        // Rows are built straight from the adapter with a null convert view, so the clicks reach
        // each row's own listeners without the list laying them out.
        news.getView(notice, null, list).findViewById(R.id.emo_view).performClick();
        PhoneAuthTest.waitFor(() -> faces() != null);
        ViewGroup faces = faces();
        faces.getChildAt(1).performClick(); // 좋아요
        PhoneAuthTest.waitFor(() -> "내 표정이 등록되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // Picking the face at index 1 is expected to store emoticon code 2 for this customer and
        // section in nt_emoticon.
        assertEquals("2", StubServer.query("SELECT emoticon FROM nt_emoticon WHERE cust_cd = ? AND section_idx = ?", "C0001", noticeIdx).get(0).get("emoticon"));

        news.getView(service, null, list).findViewById(R.id.item_touch_view).performClick(); // opens the notice's page
        // Only the existence of the status row is awaited here; its Y value is checked later
        // through the reloaded adapter.
        PhoneAuthTest.waitFor(() -> !StubServer.query("SELECT read_yn FROM nt_noti_status WHERE user_id = ? AND ref_idx = ?", "C0001", serviceIdx).isEmpty());

        // A second activity built from the same intent loads its own news, so the checks below
        // read what it fetched rather than the first adapter's items.
        RenewalSubActivity again = Robolectric.buildActivity(RenewalSubActivity.class, main.getIntent()).setup().get();
        PhoneAuthTest.waitFor(() -> "이하늘".equals(((TextView) again.findViewById(R.id.name_text)).getText().toString()));
        MainAdapter reloaded = openNews(again);
        assertEquals("2", ((ContentItem) reloaded.getItem(find(reloaded, "NOT"))).getEmoticon());
        assertEquals("Y", ((ContentItem) reloaded.getItem(find(reloaded, "NTC"))).getRead_YN());
        View row = reloaded.getView(find(reloaded, "NTC"), null, newsList(again));
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_btn).getVisibility());
        assertEquals("삭제", ((TextView) row.findViewById(R.id.delete_btn)).getText().toString()); // a word, not a bare block
    }

    /** The 학부모 filter sends "PRM,", 카테고리 선택 its choices as "ATT,KNC,NTC,": each keeps the sections listed. */
    @Test
    @Config(qualifiers = "w411dp-h891dp") // the start's phone screen, where the finger touches
    public void theParentFilterAndTheChosenCategoriesShowTheirSectionsOnly() throws Exception {
        RenewalSubActivity main = MainScreenTest.openMain();
        // The parent-section row is inserted after the main screen opens but before the news tab
        // loads, so the PRM filter has a row to keep.
        StubServer.query("INSERT INTO nt_alarm (group_cd, cust_cd, section, content, writer_id, writer_name, admin_arr, reg_date) VALUES"
                + " ('G0001', 'C0001', 'PRM', '내일 늦게 등원합니다', 'C0001', '이하늘', 'T0001|', TIMESTAMP '2026-12-15 12:00:00')");
        openNews(main);
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss); // the user closes the notice that this phone has no Play services
        Finger.tap(newsView(main, R.id.parent_alarm)); // sends "PRM,"
        // The TreeSet from sections holds each code once, so comparing it with Set.of ignores row
        // order and repeats.
        PhoneAuthTest.waitFor(() -> Set.of("PRM").equals(sections(main)));

        Dialog dialog = openCategories(main);
        touch(tile(dialog, 0)); // 출결 "ATT,"
        touch(tile(dialog, 5)); // 공지 "KNC,NTC,"
        Finger.tap(dialog.findViewById(R.id.btn_ok));
        // The tiles send ATT, KNC and NTC, yet the expected set leaves out KNC, so the filtered
        // data must hold no KNC row.
        PhoneAuthTest.waitFor(() -> Set.of("ATT", "NTC").equals(sections(main)));

        dialog = openCategories(main);
        Finger.tap(dialog.findViewById(R.id.init_text));
        touch(tile(dialog, 8)); // 버스, the last row: nothing of it
        Finger.tap(dialog.findViewById(R.id.btn_ok));
        // An empty set means the wrapped adapter's count fell to zero, since sections adds one
        // code for every row it sees.
        PhoneAuthTest.waitFor(() -> sections(main).isEmpty());
    }

    /** A deleted service notice leaves 19 of page 1's 20 rows: the list's end still brings the older news. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theListsEndBringsOlderNewsAfterADeletedNotice() throws Exception {
        // Started before openMain so that the twenty notices and the deleted mark already exist
        // when the first page is fetched.
        StubServer.start();
        // i runs from 10 to 29, which gives two-digit minutes that CAST reads as valid times, and
        // twenty NTC rows a minute apart whose newest is titled with 29.
        for (int i = 10; i < 30; i++) {
            StubServer.query("INSERT INTO nt_alarm (group_cd, cust_cd, section, title, writer_id, reg_date)"
                    + " VALUES ('G0001', 'C0001', 'NTC', ?, 'T0001', CAST(? AS TIMESTAMP))", "안내 " + i, "2030-01-01 09:" + i + ":00");
        }
        // Marks only that newest notice as read and deleted for this customer, matching it through
        // its board_idx cast to text.
        StubServer.query("INSERT INTO nt_noti_status (user_id, ref_idx, s_type, read_yn, del_yn)"
                + " SELECT 'C0001', CAST(board_idx AS VARCHAR), 'P', 'Y', 'Y' FROM nt_alarm WHERE title = ?", "안내 29");
        RenewalSubActivity main = MainScreenTest.openMain();
        MainAdapter news = openNews(main);
        assertEquals(19, news.getCount());
        ListView list = newsList(main);
        list.setSelection(list.getCount() - 1); // a finger's swipe up to the list's end
        PhoneAuthTest.waitFor(() -> news.getCount() > 19);
    }

    /**
     * Taps like a finger and fails with the view's name if the touch did not land on it. It then
     * drains the main looper so that the tile's posted mark is applied before the next tap or the
     * OK.
     */
    private static void touch(View v) {
        assertTrue(Finger.name(v) + " took no touch", Finger.reached(v, Finger.tap(v)));
        shadowOf(Looper.getMainLooper()).idle(); // the dialog marks the tile by a message
    }

    private static Dialog openCategories(RenewalSubActivity main) throws Exception {
        Finger.tap(newsView(main, R.id.category_txt));
        PhoneAuthTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Category N's tile in the open dialog, as laid out (none where the grid has no room for it). */
    private static View tile(Dialog dialog, int n) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // assertion reports it instead of a NullPointerException on the next line.
        RecyclerView.ViewHolder holder = ((RecyclerView) dialog.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(n);
        assertNotNull("category " + n + " is not laid out", holder);
        return holder.itemView.findViewById(R.id.item_touch_view);
    }

    private static Set<String> sections(RenewalSubActivity main) {
        // The list's adapter is a HeaderViewListAdapter, and its wrapped MainAdapter holds only
        // the rows, so the indices match getItem.
        MainAdapter news = (MainAdapter) ((HeaderViewListAdapter) newsList(main).getAdapter()).getWrappedAdapter();
        Set<String> found = new TreeSet<>();
        for (int i = 0; i < news.getCount(); i++) found.add(((ContentItem) news.getItem(i)).getSection());
        return found;
    }

    private static MainAdapter openNews(RenewalSubActivity main) throws Exception {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1, false); // no drawing here to run a smooth scroll
        // Waits for a wrapped adapter with at least one row, so a news list that stays empty makes
        // openNews time out and fail.
        PhoneAuthTest.waitFor(() -> newsList(main) != null && newsList(main).getAdapter() != null
                && ((HeaderViewListAdapter) newsList(main).getAdapter()).getWrappedAdapter().getCount() > 0);
        return (MainAdapter) ((HeaderViewListAdapter) newsList(main).getAdapter()).getWrappedAdapter();
    }

    /** The emoticon picker's faces, once it is open. */
    private static ViewGroup faces() {
        // Takes the application's latest popup window; a missing or dismissed one counts as not
        // open and yields null.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popup.getContentView().findViewById(R.id.tracks);
    }

    private static ListView newsList(RenewalSubActivity main) {
        return newsView(main, R.id.listview);
    }

    /**
     * Returns the view from the first news fragment that has a view, or null when there is none.
     * The generic return lets callers assign it to any View subclass, and it fails with a cast
     * error if the id names another type.
     */
    private static <T extends View> T newsView(RenewalSubActivity main, int id) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsRenewalFragment && f.getView() != null) return f.getView().findViewById(id);
        }
        return null;
    }

    /**
     * Scans the wrapped adapter in list order and returns the first index whose section matches;
     * when none matches, the test fails.
     */
    private static int find(MainAdapter news, String section) {
        for (int i = 0; i < news.getCount(); i++) {
            if (section.equals(((ContentItem) news.getItem(i)).getSection())) return i;
        }
        throw new AssertionError("no " + section + " row");
    }
}
