/*
 * Holds the sign-in helpers that the other start tests share, plus two checks of the main screen.
 * launchAndConfirm starts the stub server, sets permissions and a fixed device id, and fills the
 * phone-confirmation dialog with the code the stub stored. nextScreen then polls for the intent
 * the intro starts, and openMain builds the main screen from it and waits for the first child's
 * name. Because launchAndConfirm starts the server, each test using it must stop it afterwards, as
 * tearDown here does. The layout test skips sign-in and opens a one-child screen through
 * MainScreenHost.
 */
package com.galrevan.exmanuser.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.MainScreenHost;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.permission.WellPermission;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** A confirmed phone goes from the launch to the main screen with its first child. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void tearDown() {
        // Pairs with the StubServer.start inside launchAndConfirm, so the next test does not meet
        // a running server.
        StubServer.stop();
    }

    @Test
    public void theLaunchOpensTheMainScreenOfTheFirstChild() throws Exception {
        RenewalSubActivity main = openMain();
        assertEquals("햇살유치원", ((TextView) main.findViewById(R.id.group_text)).getText().toString());
        RecyclerView rows = main.findViewById(R.id.main_view);
        // The content rows come from the server after the screen opens, so the adapter is polled
        // for at least one row.
        PhoneAuthTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        assertTrue(((TextView) main.findViewById(R.id.nick_text)).getText().toString().contains("하늘맘"));

        main.findViewById(R.id.location_service_provision).performClick(); // the terms' dialog
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog terms = ShadowDialog.getLatestDialog();
        View close = terms.findViewById(R.id.provision_close_btn);
        ViewGroup box = (ViewGroup) close.getParent();
        // The sibling right after the close button must read the close word, placing the label
        // over the button's block.
        assertEquals("닫기", ((TextView) box.getChildAt(box.indexOfChild(close) + 1)).getText().toString()); // the word over its block
        assertTrue(Finger.reached(close, Finger.tap(close)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tap on the close block must dismiss the terms dialog.
        assertFalse(terms.isShowing());
    }

    @Test
    public void oneChildsSchoolNameAndClassStandBesideThePhoto() throws Exception {
        java.util.ArrayList<com.galrevan.exmanuser.item.CustInfoItem> one = new java.util.ArrayList<>();
        one.add(MainScreenHost.child("C0001", "이하늘"));
        // Opened directly with a single child and no sign-in, unlike openMain.
        RenewalSubActivity main = MainScreenHost.open(one, new java.util.ArrayList<>(), null);
        View photo = main.findViewById(R.id.photo_image);
        // Positions are zero until layout has run, so the photo's width is awaited before edges
        // are compared.
        PhoneAuthTest.waitFor(() -> photo.getWidth() > 0);
        for (int id : new int[] {R.id.group_text, R.id.name_text, R.id.info_text}) {
            // Each text view must begin at or right of the photo's right edge; the failure message
            // names the view's resource.
            assertTrue(main.getResources().getResourceEntryName(id), main.findViewById(id).getLeft() >= photo.getRight());
        }
    }

    /** Launches the app and confirms the phone with the texted number. */
    static IntroActivity launchAndConfirm(String phone) throws Exception {
        // Started here, so every test that signs in through this helper must stop the server in
        // its teardown.
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WellPermission.PERMISSION);
        ShadowSettings.setCanDrawOverlays(true);
        // A fixed ANDROID_ID gives the app the same device identity in every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // The confirmation dialog appears once the intro has started and the dialog holds its
        // phone field, so both are polled.
        PhoneAuthTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.agree_phonenum_editor) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.agree_phonenum_editor)).setText(phone);
        dialog.findViewById(R.id.send_phonenum_btn).performClick();
        // The toast follows the server's answer, and only after it has the stub stored the texted
        // code.
        PhoneAuthTest.waitFor(() -> "인증번호 발송에 성공 했습니다.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        ((EditText) dialog.findViewById(R.id.agree_number_editor)).setText(
                StubServer.query("SELECT auth_num FROM phone_auth WHERE phone_no = ?", phone).get(0).get("auth_num"));
        dialog.findViewById(R.id.send_agreenum_btn).performClick();
        // The dialog closes once the code is accepted, and only then is the intro ready for the
        // caller's next step.
        PhoneAuthTest.waitFor(() -> !dialog.isShowing());
        return intro;
    }

    /** The screen the app opens next from the intro. */
    static Intent nextScreen(IntroActivity intro) throws Exception {
        Intent[] next = new Intent[1];
        // The intro may start the next screen from itself or from its application context, so both
        // shadows' queues are polled. The || skips the application once the activity's queue has
        // the intent, and each read removes what it finds.
        PhoneAuthTest.waitFor(() -> (next[0] = shadowOf(intro).getNextStartedActivity()) != null
                || (next[0] = shadowOf(intro.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The main screen of the phone's first child, as the launch opens it. */
    static RenewalSubActivity openMain() throws Exception {
        // Signs in with the phone number whose parent has already agreed, so the intro goes
        // straight to the main screen.
        Intent next = nextScreen(launchAndConfirm("01012345678"));
        assertEquals(RenewalSubActivity.class.getName(), next.getComponent().getClassName());
        RenewalSubActivity main = Robolectric.buildActivity(RenewalSubActivity.class, next).setup().get();
        // The main screen fills in the child's name from the server's answer. Waiting for it means
        // the callers find the screen loaded.
        PhoneAuthTest.waitFor(() -> {
            TextView name = main.findViewById(R.id.name_text);
            return name != null && "이하늘".equals(name.getText().toString());
        });
        return main;
    }
}
