/*
 * Drives the app's entry points under Robolectric against StubServer. A browsable exmanuser link
 * is resolved through the package manager and followed into IntroActivity. The APP_RUN and
 * notification-click broadcasts are sent and the activities they start are checked. A QR sign-in
 * is followed through to the measure screen. Both tests start the stub server and grant overlay
 * drawing plus WellPermission.PERMISSION before any activity runs, then wait for asynchronous work
 * with bounded polls that idle the main looper.
 */
package com.galrevan.exmanuser.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.MainScreenHost;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.UrlSchemeActivity;
import com.galrevan.exmanuser.gcm.NotificationReceiver;
import com.galrevan.exmanuser.receiver.ExternalReceiver;
import com.galrevan.permission.WellPermission;
import com.galrevan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** An exmanuser: address opens UrlSchemeActivity and IntroActivity (a QR sign-in then the measure screen); the receivers act on their broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class LinkAndReceiverTest {

    @Test
    public void schemeAddressAndBroadcastsLeadToTheApp() throws Exception {
        StubServer.start();
        StaticObj.SVR_ADDRESS = "";
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(WellPermission.PERMISSION);

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("exmanuser://auth?authkey=K42&reqseq=7"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        // Resolving through the package manager instead of naming the class proves the manifest
        // routes the exmanuser scheme to UrlSchemeActivity; get(0) throws if nothing matches.
        ResolveInfo found = app.getPackageManager().queryIntentActivities(view, 0).get(0);
        assertEquals(UrlSchemeActivity.class.getName(), found.activityInfo.name);
        UrlSchemeActivity link = Robolectric.buildActivity(UrlSchemeActivity.class,
                view.setClassName(app, found.activityInfo.name)).setup().get();
        // The query becomes string extras: authkey=K42 turns into qr_auth_key "K42" and reqseq=7
        // into qr_seq "7", and the link activity must then be finishing.
        Intent intro = shadowOf(link).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("K42", intro.getStringExtra("qr_auth_key"));
        assertEquals("7", intro.getStringExtra("qr_seq"));
        assertTrue(link.isFinishing());

        app.sendBroadcast(new Intent(ExternalReceiver.APP_RUN).setPackage(app.getPackageName()));
        // Broadcasts are delivered on the main looper, so it is idled before reading what the
        // receiver started; APP_RUN must open the launcher intent's component.
        shadowOf(Looper.getMainLooper()).idle();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), launched.getComponent());

        app.sendBroadcast(new Intent(NotificationReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
                .putExtra("sendId", "S88").putExtra("custInfo", "G0001|C0001"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), opened.getComponent().getClassName());
        // The click's sendId S88 passes through to IntroActivity, which is also flagged with push
        // "Y".
        assertEquals("S88", opened.getStringExtra("sendId"));
        assertEquals("Y", opened.getStringExtra("push"));
        // The receipt is written off the test thread, so this polls up to 500 times, 10 ms apart
        // (about five seconds), idling the main looper each pass so posted callbacks run. The
        // assert below then requires exactly one push_receive row, so a duplicate write fails as
        // well.
        for (int i = 0; i < 500 && StubServer.query("SELECT * FROM push_receive WHERE send_id = ?", "S88").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, StubServer.query("SELECT * FROM push_receive WHERE send_id = ?", "S88").size());
    }

    @Test
    public void qrSignInOpensTheMeasureScreen() throws Exception {
        StubServer.stop(); // the seed's data: no payment by CMS, whose consent page would open over the measure screen
        StubServer.start();
        StaticObj.SVR_ADDRESS = "";
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(WellPermission.PERMISSION);
        // Login phone, customer validation and ANDROID_ID are written before IntroActivity is
        // built, so they are already in place when it is created.
        app.getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, 0).edit().putString("phone_number", MainScreenHost.PHONE).commit();
        app.getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, 0).edit().putBoolean("cust_validate", true).commit();
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "test-device");
        // the extras UrlSchemeActivity hands on from exmanuser://auth?authkey=A1002&reqseq=2 (C0001's second measurement)
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, new Intent().putExtra("qr_auth_key", "A1002").putExtra("qr_seq", "2")).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity and build RenewalSubActivity from it.
        MainScreenHost.waitFor(() -> shadowOf(intro).peekNextStartedActivity() != null, true);
        RenewalSubActivity main = Robolectric.buildActivity(RenewalSubActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        MainScreenHost.waitFor(() -> main.findViewById(R.id.measure_sub_touch2) != null && main.findViewById(R.id.measure_sub_touch2).isShown(), true);
    }
}
