/*
 * Drives the share screen under Robolectric against the stub server in two modes: share type R
 * lists the apps the server returns under a header, and share type S shows a grid for handing on a
 * content item. Each test builds the screen from an intent, turns the main looper through the
 * local waitFor until the list or grid is filled, then clicks an entry and reads the intent the
 * activity queued from its shadow. setUp prepares the server, the static fields, overlay
 * permission and runtime permissions before any activity is built. The two text-sharing tests
 * first clear FileProvider's static cache by reflection.
 */
package com.galrevan.exmanuser.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.ShareActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.ContentItem;
import com.galrevan.permission.WellPermission;
import com.galrevan.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Recommending the app offers the server's apps and hands on to the chosen one. */
@RunWith(RobolectricTestRunner.class)
// The plain Application until ExmanUserApplication (which names IntroActivity) is in the build.
@Config(application = android.app.Application.class)
public class ShareTest {

    @Before
    public void setUp() {
        // Started before any activity is built, so the requests the screen makes during setup()
        // find a server to answer them.
        StubServer.start();
        StaticObj.SVR_ADDRESS = "";
        StaticObj.PHONE_NUMBER = "01012345678";
        // The shadow makes canDrawOverlays report true, and the next line grants every permission
        // in WellPermission.PERMISSION, so the screen meets no permission prompts.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WellPermission.PERMISSION);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of running the queued main-looper tasks and sleeping 10 ms, about
        // five seconds plus the tasks' own time. The loop stops early once the condition holds and
        // never fails by itself, so a timeout only shows in the caller's next assertion.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more pass runs whatever the last round posted after the condition turned true, such
        // as an adapter update or a queued click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recommendListsTheServersAppsAndKakaoLeadsToItsStorePage() throws Exception {
        // Share type R, with the main screen named as parent, selects the recommend list rather
        // than the share grid.
        Intent intent = new Intent().putExtra("share_type", "R").putExtra("parentName", "RenewalSubActivity");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // findViewById returns null until the layout holding the list is in place, so its presence
        // is polled before the list is fetched.
        waitFor(() -> activity.findViewById(R.id.recommend_listview) != null);
        ListView list = activity.findViewById(R.id.recommend_listview);
        // The count includes header rows, so "at least two" only says the list has started
        // filling; the exact count is asserted below.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);

        // A ListView with headers wraps its adapter so that headers take the first positions. With
        // one header, first is 1, the two apps sit at 1 and 2, and the count must be 3.
        int first = list.getHeaderViewsCount();
        assertEquals(first + 2, list.getAdapter().getCount());
        assertEquals("카카오톡", ((TextView) list.getAdapter().getView(first, null, list)
                .findViewById(R.id.share_app_name)).getText().toString());
        assertEquals("문자", ((TextView) list.getAdapter().getView(first + 1, null, list)
                .findViewById(R.id.share_app_name)).getText().toString());

        com.galrevan.exmanuser.Finger.tap(list.getChildAt(0)); // the header "아직 … 추천해 주세요!" takes no item touch
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the list's click follows the press
        // getNextStartedActivity removes what it returns from the shadow's queue, so null here
        // means the header tap started nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // KakaoTalk is not on this phone: its store page opens.
        shadowOf(list).performItemClick(first);
        // The chosen app is not installed under Robolectric, so the click falls back to a view
        // intent whose data is the app's store page.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=com.kakao.talk", next.getDataString());
    }

    @Test
    public void recommendingByTextSendsTheLogoThoughACollectionComesBeforeIt() throws Exception {
        // sCache is a private static map inside FileProvider. Clearing it through reflection makes
        // the next FileProvider lookup build its folder list again against this test's
        // application.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Intent intent = new Intent().putExtra("share_type", "R").putExtra("parentName", "RenewalSubActivity");
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.recommend_listview) != null);
        ListView list = activity.findViewById(R.id.recommend_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);

        shadowOf(list).performItemClick(list.getHeaderViewsCount() + 1); // 문자
        // Picasso keeps the Target only weakly: a collection before the logo arrives must not lose it.
        WeakReference<Object> probe = new WeakReference<>(new Object());
        // Loops until the probe's referent is cleared, at most 100 times with 10 ms pauses. A real
        // collection has therefore run while the logo load is still pending.
        for (int i = 0; i < 100 && probe.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        // Advances the looper's clock in 200 ms steps, up to 100 times, until a started intent is
        // queued. peek leaves it in the queue for the read below.
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // Picasso hands results on in 200 ms batches
            Thread.sleep(10);
        }
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The text body carries the recommend message and a download link on its own line.
        assertEquals("햇살유치원 부모님 앱으로 아이 소식을 받아보세요.\nhttp://files.example:27180/app/", sent.getStringExtra("sms_body"));
    }

    @Test
    public void sharingACardByTextHandsOnTheText() throws Exception {
        // Set before the activity is built, so whatever the screen reads of this static flag
        // during setup is false.
        StaticObj.bGetShareInfoData = false;
        // FileProvider keeps the folders of the test that used it first (each test has its own).
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Share type S carries the item to share, and item_type picks its kind. An empty
        // ContentItem is all this text route needs.
        Intent intent = new Intent().putExtra("share_type", "S").putExtra("parentName", "RenewalSubActivity")
                .putExtra("item_type", 1).putExtra("item", new ContentItem());
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // A GridView has no header rows, so its count is exactly the app entries, and position 1
        // is the second app.
        waitFor(() -> activity.findViewById(R.id.share_gridview) != null
                && ((GridView) activity.findViewById(R.id.share_gridview)).getCount() == 2);
        GridView grid = activity.findViewById(R.id.share_gridview);
        assertEquals("문자", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.share_app_name)).getText().toString());

        shadowOf(grid).performItemClick(1);
        // The text entry hands on the fixed share sentence as the message body.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("햇살유치원 부모님 앱에서 보낸 소식입니다.", sent.getStringExtra("sms_body"));
    }
}
