/*
 * Signs the seed phone in for the notice tests and returns the main activity in the state a launch
 * leaves it. signIn starts the stub server and prepares the overlay setting, permissions, device
 * id and saved phone number. Only then does it build IntroActivity, whose first started activity
 * intent is used to build the main screen, after which it closes any shown dialogs. waitFor is the
 * shared way these tests let background requests finish, and fragment finds a screen among the
 * activity's fragments.
 */
package com.galrevan.exmanuser.notices;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.permission.WellPermission;
import com.galrevan.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The phone of the seed (01012345678) signed in: the app from its launcher to the main screen. */
final class NoticeApp {
    /**
     * Saved as the login phone number before IntroActivity starts.
     */
    static final String PHONE = "01012345678";

    /**
     * Only static helpers; never instantiated.
     */
    private NoticeApp() {
    }

    /** Runs the main looper while background requests finish, until the condition holds. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each idling 10 ms of looper time and sleeping 10 ms, so at least 5
        // seconds of real time. It returns early once the condition holds, and after the last
        // round it idles once more and returns without failing; callers pass () -> false to let
        // everything settle for the whole span.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A signed-in phone starts at IntroActivity, which opens the main screen with the login's data. */
    static RenewalSubActivity signIn() throws InterruptedException {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(WellPermission.PERMISSION);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device-1");
        // commit() writes synchronously, so the number is stored before IntroActivity reads
        // preferences.
        app.getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString("phone_number", PHONE).commit();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the queued intent, so the assignment keeps it for the
        // main screen.
        waitFor(() -> (next[0] = shadowOf(intro).getNextStartedActivity()) != null);
        // waitFor never fails on its own, so a missing intent is caught here.
        assertNotNull("the app did not open its main screen", next[0]);
        ActivityController<RenewalSubActivity> main = Robolectric.buildActivity(RenewalSubActivity.class, next[0]).setup();
        // Gives the main screen's requests the full wait to complete.
        waitFor(() -> false);
        ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss); // the Play services notice, closed
        return main.get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(RenewalSubActivity act, Class<T> cls) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return (T) f;
        }
        return null;
    }
}
