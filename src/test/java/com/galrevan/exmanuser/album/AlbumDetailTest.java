/*
 * Robolectric cases that drive the app's album tab and one album's detail screen against
 * StubServer, checking both what the screen shows and the rows the stub database stored. The
 * looper is paused, so main-thread work runs only when a case idles it or waits on an
 * AlbumHost.waitFor condition. Each case opens the app through AlbumHost.open, reaches the album
 * list through albumList or its own lookup, and reads adapter items through items, count and find.
 * The replies stored for user C0001 are read back through mine. tearDown stops the stub server and
 * resets the RxJava hooks after every case.
 */
package com.galrevan.exmanuser.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.fragment.AlbumDetailFragment;
import com.galrevan.exmanuser.fragment_renewal.AlbumRenewalFragment;
import com.galrevan.exmanuser.item.AlbumItem;
import com.galrevan.exmanuser.item.AlbumReplyItem;
import com.galrevan.stub.StubServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Album 1 opens from the album tab with its photos and reply; a reply is written, edited and made private. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AlbumDetailTest {

    /**
     * A ListView with header or footer views wraps its adapter in HeaderViewListAdapter, whose
     * positions count those views too; unwrapping gives positions that index the data items
     * directly, so 0 is the first album or reply.
     */
    private static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Casts every item to AlbumReplyItem, so it suits only the detail list; a null comment matches
     * any item of the given type, as in count(a, "I", null) counting the photo items.
     */
    private static int count(ListAdapter a, String type, String comment) {
        int n = 0;
        for (int i = 0; i < a.getCount(); i++) {
            AlbumReplyItem item = (AlbumReplyItem) a.getItem(i);
            if (type.equals(item.getType()) && (comment == null || comment.equals(item.getComment()))) n++;
        }
        return n;
    }

    /**
     * Returns the first position whose comment is equal, or -1, which callers pass on to getItem
     * or getView unchecked.
     */
    private static int find(ListAdapter a, String comment) {
        for (int i = 0; i < a.getCount(); i++) {
            if (comment.equals(((AlbumReplyItem) a.getItem(i)).getComment())) return i;
        }
        return -1;
    }

    /**
     * Rows left by C0001 and not marked deleted, so an empty list means no reply of theirs is
     * stored.
     */
    private static List<Map<String, String>> mine() {
        return StubServer.query("SELECT r_comment, public_type FROM album_reply WHERE reg_user = ? AND del_yn = 'N'", "C0001");
    }

    /**
     * The view of whatever fragment sits in sub_container, which is the album detail once
     * openAlbum1's wait has passed.
     */
    private static View detail(RenewalSubActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.sub_container).getView();
    }

    /**
     * Depth-first search returning the first view with the id that is shown (it and every ancestor
     * visible), so hidden views sharing the id are skipped.
     */
    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    @After
    public void tearDown() {
        StubServer.stop();
        RxJavaPlugins.reset(); // a case may have its requests answered in order
    }

    /** The album tab, once its list shows the albums. */
    private static ListView albumList(RenewalSubActivity main) throws Exception {
        // The wait needs the fragment, its view and a list of more than two rows, which the list
        // reaches only once the albums have arrived.
        main.setPagerCurrentItem("ALBUM");
        AlbumHost.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AlbumRenewalFragment
                && f.getView() != null && ((ListView) f.getView().findViewById(R.id.listview)).getCount() > 2));
        // The first AlbumRenewalFragment; the wait above guarantees there is one, so get() finds
        // it.
        return main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AlbumRenewalFragment)
                .findFirst().get().getView().findViewById(R.id.listview);
    }

    /** The album tab, then the row of album 1 (봄 소풍, the second newest): the album's own view. */
    private static View openAlbum1() throws Exception {
        RenewalSubActivity main = AlbumHost.open("ALBUM");
        // The login's albumDomain_v2: the school's file domain and "/".
        StaticObj.UCLOUD_DOMAIN_V2 = StubServer.query("SELECT file_domain || '/' AS d FROM school WHERE group_cd = ?", "G0001").get(0).get("d");
        ListView albums = albumList(main);
        // Its row draws the first two of its three photos.
        View row1 = items(albums).getView(1, null, albums);
        AlbumHost.waitFor(() -> ((ImageView) row1.findViewById(R.id.album_img_1)).getDrawable() != null
                && ((ImageView) row1.findViewById(R.id.album_img_2)).getDrawable() != null);
        row1.findViewById(R.id.item_touch_view).performClick();
        // The detail's views share ids with the main screen's: look them up in the album's own view.
        AlbumHost.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.sub_container) instanceof AlbumDetailFragment
                && count(items(detail(main).findViewById(R.id.listview)), "R", "즐거운 하루였어요") == 1);
        return detail(main);
    }

    /**
     * Fails, naming the view through Finger.name, when Finger.reached is false for the view and
     * the touch Finger.tap made on it.
     */
    private static void tap(View v) {
        assertTrue(Finger.name(v) + " took no touch", Finger.reached(v, Finger.tap(v)));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the start's phone screen, where the finger touches
    public void facesAndAPrivateReplyAreTouched() throws Exception {
        View screen = openAlbum1();
        ListView list = screen.findViewById(R.id.listview);
        int faces = 0;
        while (!"E".equals(((AlbumReplyItem) items(list).getItem(faces)).getType())) faces++;
        // setSelection takes list positions, which include headers, while faces is a data index:
        // with one header and faces at 4 the list selects position 5.
        list.setSelection(list.getHeaderViewsCount() + faces); // scrolled down to 내 표정, below the photos
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("내 표정을 남겨주세요.", ((TextView) list.findViewById(R.id.icon_text)).getText().toString()); // no face chosen yet
        // Tapping the face icon opens a popup; the case only checks that it appears, then
        // dismisses it so the reply field can be reached.
        tap(list.findViewById(R.id.icon_view));
        AlbumHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss(); // the faces

        ((EditText) screen.findViewById(R.id.reply_edit)).setText("저만 볼게요");
        shadowOf(Looper.getMainLooper()).idle(); // the field takes its typed size
        // The private checkbox asks for confirmation first; the case accepts and waits for the
        // dialog to close before sending.
        tap(screen.findViewById(R.id.private_comment_checkbox));
        AlbumHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()); // [비공개]로 변경하시겠습니까?
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlbumHost.waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The detail's rows carry their own hidden reply_btn, so only the visible one is tapped.
        tap(shown(screen, R.id.reply_btn));
        AlbumHost.waitFor(() -> mine().size() == 1);
        // "0" is the public_type the private checkbox stores, against "1" for a plain reply.
        assertEquals("0", mine().get(0).get("public_type"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the start's phone screen, where the floating menu's button lies
    public void theLastAlbumsShareComesOutFromUnderTheFloatingMenu() throws Exception {
        RenewalSubActivity main = AlbumHost.open("ALBUM");
        ListView albums = albumList(main);
        androidx.viewpager.widget.ViewPager pager = main.findViewById(R.id.pager);
        // computeScroll advances the pager's scroller on each poll; the wait ends once scrollX
        // equals page times width, so page 2 of a pager 1080 px wide settles at 2160.
        AlbumHost.waitFor(() -> { pager.computeScroll(); return pager.getScrollX() == pager.getCurrentItem() * pager.getWidth(); }); // the frames that turn the page
        albums.setSelection(albums.getCount() - 1); // a finger's swipe up to the list's end
        shadowOf(Looper.getMainLooper()).idle();
        // The last child is the last row drawn; the tap must reach its share_view, so the view
        // must not lie under the floating menu.
        tap(albums.getChildAt(albums.getChildCount() - 1).findViewById(R.id.share_view));
    }

    @Test
    public void aFaceChosenOnAnAlbumsRowShowsInTheList() throws Exception {
        RenewalSubActivity main = AlbumHost.open("ALBUM");
        ListView albums = albumList(main);
        assertEquals("0", ((AlbumItem) items(albums).getItem(1)).getEmoticon()); // 봄 소풍: no face yet
        // The row is built outside the list, and its face button is clicked directly rather than
        // touched.
        items(albums).getView(1, null, albums).findViewById(R.id.emo_view).performClick();
        AlbumHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tracks)).getChildAt(1).performClick(); // 좋아요
        AlbumHost.waitFor(() -> "내 표정이 등록되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", ((AlbumItem) items(albums).getItem(1)).getEmoticon());
    }

    @Test
    public void aSearchTappedTwiceBeforeItsAnswerListsEachAlbumOnce() throws Exception {
        RenewalSubActivity main = AlbumHost.open("ALBUM");
        ListView albums = albumList(main);
        assertEquals(3, items(albums).getCount());
        // Trampoline runs each io request on the calling thread as soon as it is scheduled, so the
        // two searches complete in click order.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline()); // the answers come in the order the requests went out
        View search = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AlbumRenewalFragment)
                .findFirst().get().getView().findViewById(R.id.search_btn);
        search.performClick();
        search.performClick();
        // Idling delivers both answers on the main thread; the count staying at 3 requires the
        // second answer to replace the first list rather than add to it.
        shadowOf(Looper.getMainLooper()).idle(); // both answers
        assertEquals(3, items(albums).getCount());
    }

    @Test
    public void albumOpensAndReplyIsWrittenEditedAndMadePrivate() throws Exception {
        View screen = openAlbum1();
        View send = shown(screen, R.id.reply_btn); // the list's rows have a hidden one too
        ListView replies = screen.findViewById(R.id.listview);
        // The detail list holds album 1's three photos as items of type I.
        assertEquals(3, count(items(replies), "I", null));

        EditText edit = screen.findViewById(R.id.reply_edit);
        // With the field empty, sending only shows a toast and stores nothing.
        send.performClick();
        assertEquals("댓글을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mine().size());

        edit.setText("사진 고맙습니다");
        send.performClick();
        AlbumHost.waitFor(() -> count(items(replies), "R", "사진 고맙습니다") == 1);
        assertEquals("사진 고맙습니다", mine().get(0).get("r_comment"));

        int pos = find(items(replies), "사진 고맙습니다");
        View row = items(replies).getView(pos, null, replies);
        // The row's update button loads its text into the field, and the next send edits that
        // reply; the count of one for the new text and its stored public_type "1" follow from it.
        row.findViewById(R.id.update_btn).performClick();
        AlbumHost.waitFor(() -> edit.getText().toString().equals("사진 고맙습니다"));
        edit.setText("사진 정말 고맙습니다");
        send.performClick();
        AlbumHost.waitFor(() -> count(items(replies), "R", "사진 정말 고맙습니다") == 1);
        assertEquals("사진 정말 고맙습니다", mine().get(0).get("r_comment"));
        assertEquals("1", mine().get(0).get("public_type"));

        row = items(replies).getView(find(items(replies), "사진 정말 고맙습니다"), null, replies);
        // The row's public-type checkbox asks for confirmation; accepting turns both the list item
        // and the stored row to "0" and shows a toast.
        row.findViewById(R.id.public_type_checkbox).performClick();
        AlbumHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlbumHost.waitFor(() -> "0".equals(((AlbumReplyItem) items(replies)
                .getItem(find(items(replies), "사진 정말 고맙습니다"))).getPublicType()));
        assertEquals("0", mine().get(0).get("public_type"));
        assertTrue(ShadowToast.showedToast("상태가 변경되었습니다."));
    }

    @Test
    public void aRowReusedForAnAlbumWithoutPhotosShowsNoneOfTheOthersPhotos() throws Exception {
        // An album with no photo rows, which the list shows at position 3 and which lifts the list
        // above three rows.
        StubServer.query("INSERT INTO album (group_cd, c_title, b_title, b_writer, reg_at)"
                + " VALUES ('G0001', '일상', '낮잠 시간', '김선생', TIMESTAMP '2026-11-01 10:00:00')");
        RenewalSubActivity main = AlbumHost.open("ALBUM");
        StaticObj.UCLOUD_DOMAIN_V2 = StubServer.query("SELECT file_domain || '/' AS d FROM school WHERE group_cd = ?", "G0001").get(0).get("d");
        main.setPagerCurrentItem("ALBUM");
        AlbumHost.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AlbumRenewalFragment
                && f.getView() != null && ((ListView) f.getView().findViewById(R.id.listview)).getCount() > 3));
        ListView albums = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof AlbumRenewalFragment)
                .findFirst().get().getView().findViewById(R.id.listview);
        View row = items(albums).getView(1, null, albums); // 봄 소풍 draws two photos
        // The row must hold a drawn photo before it is reused, or the hidden views below would
        // prove nothing.
        AlbumHost.waitFor(() -> ((ImageView) row.findViewById(R.id.album_img_1)).getDrawable() != null);
        assertEquals("낮잠 시간", ((AlbumItem) items(albums).getItem(3)).getBtitle());
        // Passing the drawn row as convertView makes the adapter rebind it for the photoless
        // album, which must hide both image views left from album 1.
        items(albums).getView(3, row, albums); // scrolled down, the row is reused for the album without photos
        assertEquals(View.GONE, row.findViewById(R.id.album_img_1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.album_img_2).getVisibility());
    }
}
