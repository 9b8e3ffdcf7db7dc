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

/** Issue 10 job g: an exmanuser: address opens UrlSchemeActivity and IntroActivity; the receivers act on their broadcasts. */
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
        ResolveInfo found = app.getPackageManager().queryIntentActivities(view, 0).get(0);
        assertEquals(UrlSchemeActivity.class.getName(), found.activityInfo.name);
        UrlSchemeActivity link = Robolectric.buildActivity(UrlSchemeActivity.class,
                view.setClassName(app, found.activityInfo.name)).setup().get();
        Intent intro = shadowOf(link).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("K42", intro.getStringExtra("qr_auth_key"));
        assertEquals("7", intro.getStringExtra("qr_seq"));
        assertTrue(link.isFinishing());

        app.sendBroadcast(new Intent(ExternalReceiver.APP_RUN).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), launched.getComponent());

        app.sendBroadcast(new Intent(NotificationReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
                .putExtra("sendId", "S88").putExtra("custInfo", "G0001|C0001"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("S88", opened.getStringExtra("sendId"));
        assertEquals("Y", opened.getStringExtra("push"));
        for (int i = 0; i < 500 && StubServer.query("SELECT * FROM push_receive WHERE send_id = ?", "S88").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, StubServer.query("SELECT * FROM push_receive WHERE send_id = ?", "S88").size());
    }
}
