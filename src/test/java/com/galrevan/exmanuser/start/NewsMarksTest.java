package com.galrevan.exmanuser.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import org.robolectric.shadows.ShadowToast;

/** Job g of issue 4: an emoticon on a news row and a service notice's read state, kept by the server and shown after a reload. */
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
        int notice = find(news, "NOT"), service = find(news, "NTC");
        String noticeIdx = ((ContentItem) news.getItem(notice)).getSectionIdx();
        String serviceIdx = ((ContentItem) news.getItem(service)).getSectionIdx();
        ListView list = newsList(main);

        news.getView(notice, null, list).findViewById(R.id.emo_view).performClick();
        PhoneAuthTest.waitFor(() -> faces() != null);
        ViewGroup faces = faces();
        faces.getChildAt(1).performClick(); // 좋아요
        PhoneAuthTest.waitFor(() -> "내 표정이 등록되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", StubServer.query("SELECT emoticon FROM nt_emoticon WHERE cust_cd = ? AND section_idx = ?", "C0001", noticeIdx).get(0).get("emoticon"));

        news.getView(service, null, list).findViewById(R.id.item_touch_view).performClick(); // opens the notice's page
        PhoneAuthTest.waitFor(() -> !StubServer.query("SELECT read_yn FROM nt_noti_status WHERE user_id = ? AND ref_idx = ?", "C0001", serviceIdx).isEmpty());

        RenewalSubActivity again = Robolectric.buildActivity(RenewalSubActivity.class, main.getIntent()).setup().get();
        PhoneAuthTest.waitFor(() -> "이하늘".equals(((TextView) again.findViewById(R.id.name_text)).getText().toString()));
        MainAdapter reloaded = openNews(again);
        assertEquals("2", ((ContentItem) reloaded.getItem(find(reloaded, "NOT"))).getEmoticon());
        assertEquals("Y", ((ContentItem) reloaded.getItem(find(reloaded, "NTC"))).getRead_YN());
        View row = reloaded.getView(find(reloaded, "NTC"), null, newsList(again));
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete_btn).getVisibility());
    }

    private static MainAdapter openNews(RenewalSubActivity main) throws Exception {
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        PhoneAuthTest.waitFor(() -> newsList(main) != null && newsList(main).getAdapter() != null
                && ((HeaderViewListAdapter) newsList(main).getAdapter()).getWrappedAdapter().getCount() > 0);
        return (MainAdapter) ((HeaderViewListAdapter) newsList(main).getAdapter()).getWrappedAdapter();
    }

    /** The emoticon picker's faces, once it is open. */
    private static ViewGroup faces() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popup.getContentView().findViewById(R.id.tracks);
    }

    private static ListView newsList(RenewalSubActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsRenewalFragment && f.getView() != null) return f.getView().findViewById(R.id.listview);
        }
        return null;
    }

    private static int find(MainAdapter news, String section) {
        for (int i = 0; i < news.getCount(); i++) {
            if (section.equals(((ContentItem) news.getItem(i)).getSection())) return i;
        }
        throw new AssertionError("no " + section + " row");
    }
}
