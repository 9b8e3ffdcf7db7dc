/*
 * Walks a phone that has not agreed to the terms through the agreement screen against the stub
 * server. After sign-in confirmation the intro shows its login fragment and then the agreement
 * fragment. Pressing login before agreeing raises an alert, and the terms page is opened as its
 * own activity. Its document is fetched from the WebView's URL, and its check result is delivered
 * back to the intro by hand. After the all-agree control and login, the intro starts the main
 * screen, and the stub's parent row holds the agreement flag.
 */
package com.galrevan.exmanuser.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.galrevan.exmanuser.AgreePopActivity;
import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A phone that has not agreed to the terms agrees on the terms screen and goes on. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @After
    public void tearDown() {
        // launchAndConfirm started the stub server; it is stopped here so the next test starts a
        // fresh one.
        StubServer.stop();
    }

    @Test
    public void agreeingIsRecordedAndTheAppGoesOn() throws Exception {
        // This phone number's parent has not yet agreed, which makes login lead to the agreement
        // fragment instead of the main screen.
        IntroActivity intro = MainScreenTest.launchAndConfirm("01098765432");
        PhoneAuthTest.waitFor(() -> intro.getSupportFragmentManager().findFragmentByTag("LoginFragment") != null);
        intro.findViewById(R.id.login_btn).performClick();
        PhoneAuthTest.waitFor(() -> intro.getSupportFragmentManager().findFragmentByTag("AgreeFragment") != null
                && intro.findViewById(R.id.agree_pop_view1) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // notifications allowed

        // The same login button, pressed before any box is ticked, is refused with the terms
        // alert.
        intro.findViewById(R.id.login_btn).performClick();
        assertEquals("이용약관에 동의해주세요", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // the terms' own page, agreed there
        intro.findViewById(R.id.agree_pop_view1).performClick();
        // Robolectric only queues started activities, so the terms page's intent is taken from the
        // intro's shadow and built by hand below.
        Intent pop = shadowOf(intro).getNextStartedActivity();
        assertEquals(AgreePopActivity.class.getName(), pop.getComponent().getClassName());
        AgreePopActivity page = Robolectric.buildActivity(AgreePopActivity.class, pop).setup().get();
        // Opens the WebView's URL directly to check that the page it points at is the terms
        // document.
        try (InputStream doc = new URL(((WebView) page.findViewById(R.id.agree_view)).getUrl()).openStream()) {
            assertTrue(new String(doc.readAllBytes(), StandardCharsets.UTF_8).contains("<title>이용약관</title>"));
        }
        page.findViewById(R.id.agree_pop_check).performClick();
        // Delivers the page's result code and data to the intro as if the page had finished, so
        // the intro marks the terms as agreed.
        shadowOf(intro).receiveResult(pop, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // The all-agree control ticks the remaining boxes, which lets the next login go on.
        intro.findViewById(R.id.all_agree_view).performClick();
        intro.findViewById(R.id.login_btn).performClick();
        Intent next = MainScreenTest.nextScreen(intro);
        assertEquals(RenewalSubActivity.class.getName(), next.getComponent().getClassName());
        // The stub's parent row for this phone now holds 1 in its agree column, so the agreement
        // reached the server.
        assertEquals("1", StubServer.query("SELECT agree FROM parent WHERE phoneno = ?", "01098765432").get(0).get("agree"));
    }
}
