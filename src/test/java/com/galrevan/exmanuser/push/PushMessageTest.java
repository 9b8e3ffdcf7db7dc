/*
 * Calls MyFirebaseMessagingService directly under Robolectric. A new token must end up as the
 * parent row's gcm_id in StubServer. A data message must then post a notification and start
 * PushPopAct, whose read button opens IntroActivity. The steps run in order within one test,
 * because the popup intent is taken from the application's started-activity queue after the
 * message.
 */
package com.galrevan.exmanuser.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.PushPopAct;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.gcm.MyFirebaseMessagingService;
import com.galrevan.stub.StubServer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A push message shows, its popup leads to IntroActivity, the token reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void messageShowsAndLeadsToIntroAndTokenIsSent() throws Exception {
        StubServer.start();
        StaticObj.SVR_ADDRESS = "";
        StaticObj.PHONE_NUMBER = "01012345678";
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(StaticObj.GLOBAL_INFO_PREF_NAME, Context.MODE_PRIVATE).edit().putInt("pushAllow", 1).commit();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

        service.onNewToken("token-1");
        // The token upload finishes asynchronously, so this polls the stub database up to 500
        // times at 10 ms intervals, idling the main looper each pass; get(0) needs a parent row
        // for 01012345678 to exist.
        for (int i = 0; i < 500 && !"token-1".equals(StubServer.query("SELECT gcm_id FROM parent WHERE phoneno = ?",
                "01012345678").get(0).get("gcm_id")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("token-1", StubServer.query("SELECT gcm_id FROM parent WHERE phoneno = ?", "01012345678").get(0).get("gcm_id"));

        Map<String, String> data = new HashMap<>();
        // The title carries two parts split at the bar: "알림장" becomes the notification title and
        // S77 becomes the sendId handed to IntroActivity.
        data.put("title", "알림장|S77");
        data.put("msg", "내일은 소풍입니다.");
        data.put("url", "a&b&G0001|C0001");
        data.put("phone", "01012345678");
        data.put("push_param", "NOTICE");
        // The message carries only a data payload and is fed to onMessageReceived directly; idling
        // afterwards lets posted work run before the notification and popup are checked.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build());
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("알림장", shown.extras.getString(Notification.EXTRA_TITLE));

        Intent pop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PushPopAct.class.getName(), pop.getComponent().getClassName());
        PushPopAct popup = Robolectric.buildActivity(PushPopAct.class, pop).setup().get();
        assertEquals("내일은 소풍입니다.", ((TextView) popup.findViewById(R.id.text_msg)).getText().toString());

        // Tapping read must start IntroActivity with sendId S77 and push "Y" and finish the popup.
        popup.findViewById(R.id.read).performClick();
        Intent intro = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("S77", intro.getStringExtra("sendId"));
        assertEquals("Y", intro.getStringExtra("push"));
        assertTrue(popup.isFinishing());
    }
}
