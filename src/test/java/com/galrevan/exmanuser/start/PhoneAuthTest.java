/*
 * Checks the phone confirmation dialog that IntroActivity shows. Sending a number makes the server
 * store a texted code. An empty or wrong code is refused with a toast while the dialog stays open,
 * and the right code closes it, sets confirm_yn and saves the phone in shared preferences. setUp
 * grants the permissions, overlay drawing and a fixed ANDROID_ID before any activity starts. The
 * other start and news tests use waitFor as their polling helper.
 */
package com.galrevan.exmanuser.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.provider.Settings;
import android.widget.EditText;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.permission.WellPermission;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** A phone that logged in from another device confirms itself with a texted number. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAuthTest {

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WellPermission.PERMISSION);
        ShadowSettings.setCanDrawOverlays(true);
        // A fixed ANDROID_ID keeps the device identity the same on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /**
     * Checks once, then polls up to 200 more times. Each round advances the main looper by 100 ms
     * and sleeps 50 ms of real time so that background threads can finish, which bounds the wait
     * at about 10 s of sleep. assertTrue fails if the condition is still false at the end.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        ShadowLooper.idleMainLooper(); // a touch's click, posted as the finger lifts, runs before the first look
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 200 && !ok; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            ok = done.getAsBoolean();
        }
        assertTrue(ok);
    }

    @Test
    public void theTextedNumberPassesAndAWrongOrEmptyOneIsRefused() throws Exception {
        Robolectric.buildActivity(IntroActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.agree_phonenum_editor) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.agree_number_editor);

        ((EditText) dialog.findViewById(R.id.agree_phonenum_editor)).setText("01012345678");
        Finger.tap(dialog.findViewById(R.id.send_phonenum_btn));
        waitFor(() -> "인증번호 발송에 성공 했습니다.".equals(ShadowToast.getTextOfLatestToast()));
        String texted = StubServer.query("SELECT auth_num FROM phone_auth WHERE phone_no = ?", "01012345678").get(0).get("auth_num");

        Finger.tap(dialog.findViewById(R.id.send_agreenum_btn));
        // The empty-code toast is expected after only draining the main looper, with no polling.
        ShadowLooper.idleMainLooper();
        assertEquals("인증번호를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        // Chooses a code that can't equal the texted one: 111111 when the texted code happens to
        // be 000000, and 000000 otherwise.
        number.setText(texted.equals("000000") ? "111111" : "000000");
        Finger.tap(dialog.findViewById(R.id.send_agreenum_btn));
        waitFor(() -> "인증번호가 일치하지 않습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());

        number.setText(texted);
        Finger.tap(dialog.findViewById(R.id.send_agreenum_btn));
        waitFor(() -> !dialog.isShowing());
        assertEquals("Y", StubServer.query("SELECT confirm_yn FROM phone_auth WHERE phone_no = ?", "01012345678").get(0).get("confirm_yn"));
        assertEquals("01012345678", RuntimeEnvironment.getApplication().getSharedPreferences(com.galrevan.exmanuser.StaticObj.LOGIN_PHONE_PREF_NAME, 0).getString("phone_number", ""));
    }
}
