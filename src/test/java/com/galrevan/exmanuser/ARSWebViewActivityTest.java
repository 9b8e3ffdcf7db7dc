/*
 * Robolectric tests of ARSWebViewActivity opened with the extras that CMSDetailFragment's ARS
 * button sends. They check the address loaded from the extras and the phone number, that Back
 * finishes with RESULT_OK, that missing permissions lead to the permission screen first, and that
 * a store address no app can open raises the same toast in the activity and in the main screen's
 * ARS fragment. setUp grants the permissions and the overlay right, so each test starts allowed;
 * two tests deny them again.
 */
package com.galrevan.exmanuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.permission.WellPermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;

/** The ARS page: the payment screen's ARS button opens it at the address the code builds. */
@RunWith(RobolectricTestRunner.class)
public class ARSWebViewActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(WellPermission.PERMISSION);
        // The activity puts this number into the pno part of the address.
        StaticObj.PHONE_NUMBER = "01012345678";
    }

    /** The intent of CMSDetailFragment's ARS button. */
    private ActivityController<ARSWebViewActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARSWebViewActivity.class)
                .putExtra("groupCd", "G0001").putExtra("custCd", "C0001").putExtra("status", "");
        // setup() takes the activity through create, start and resume, so the page has loaded
        // before the test looks.
        return Robolectric.buildActivity(ARSWebViewActivity.class, intent).setup();
    }

    @Test
    public void arsPageLoadsForTheChildAndBackReturnsIt() {
        ActivityController<ARSWebViewActivity> c = open();
        ARSWebViewActivity act = c.get();

        FrameLayout container = act.findViewById(R.id.web_container);
        // The WebView is added at run time as the container's first child.
        WebView web = (WebView) container.getChildAt(0);
        assertEquals("https://service.vendor.example/renewal/ars_call.aspx?groupcd=G0001&custcd=C0001&pno=01012345678",
                shadowOf(web).getLastLoadedUrl());

        // Back on the page ends the activity and reports RESULT_OK to its caller.
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }

    @Test
    public void withoutThePermissionsThePermissionScreenComesFirst() {
        // Denying after setUp's grant makes the activity's permission check fail at create.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WellPermission.PERMISSION);
        ARSWebViewActivity act = open().get();

        assertTrue(act.isFinishing());
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals("com.galrevan.permission.WellPermissionActivity", next.getComponent().getClassName());
        // The permission screen receives the activity's class and the customer code along with the
        // request.
        assertEquals(ARSWebViewActivity.class, next.getSerializableExtra("class"));
        assertEquals("C0001", next.getStringExtra("custCd"));
    }

    @Test
    public void withoutThePermissionsTheClosedScreenGoesAwayQuietly() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WellPermission.PERMISSION);
        ActivityController<ARSWebViewActivity> c = open();

        // Takes the already finishing activity through the rest of its life; only a clean end in
        // the destroyed state is checked.
        c.pause().stop().destroy();
        assertTrue(c.get().isDestroyed());
    }

    /** The page's call of HybridApp.loadStore(address), then what it posts. */
    private static void loadStore(WebView web, String address) throws Exception {
        // Gets the object registered under the JavaScript name HybridApp and calls loadStore on it
        // by reflection, as the page script would.
        Object bridge = shadowOf(web).getJavascriptInterface("HybridApp");
        Method m = bridge.getClass().getMethod("loadStore", String.class);
        // The bridge's class need not be public, so the method is made accessible before invoke.
        m.setAccessible(true);
        m.invoke(bridge, address);
        // Runs what loadStore posted to the main thread, such as the toast.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aStoreAddressThatNoAppOpensIsToldOnTheActivityAndTheMainScreensPage() throws Exception {
        String store = "market://details?id=com.example.none";
        ARSWebViewActivity act = open().get();
        // With checkActivities on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, as on a phone without a matching app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no store app on this phone
        loadStore((WebView) ((FrameLayout) act.findViewById(R.id.web_container)).getChildAt(0), store);
        assertEquals("해당 링크의 경로를 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast());
        // The failed link leaves the page open.
        assertFalse(act.isFinishing());

        // Clears the first toast so the next assertion sees only the fragment's.
        ShadowToast.reset();
        ArrayList<CustInfoItem> children = new ArrayList<>();
        children.add(MainScreenHost.child("C0001", "이하늘"));
        RenewalSubActivity main = MainScreenHost.open(children, new ArrayList<>(), null);
        main.goARSWebViewFragment("G0001", "C0001");
        // Runs the main looper without its clock until the fragment is added and has a view.
        MainScreenHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ARSWebViewFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("ARSWebViewFragment").getView() != null, false);
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("ARSWebViewFragment");
        loadStore((WebView) ((FrameLayout) page.getView().findViewById(R.id.web_container)).getChildAt(0), store);
        assertEquals("해당 링크의 경로를 찾을 수 없습니다.", ShadowToast.getTextOfLatestToast());
    }
}
