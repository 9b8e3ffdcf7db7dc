/*
 * Drives the intro from a confirmed phone that has no child, through the member-code login, to the
 * main screen of the phone that the code names. The test waits for the dialog that answers the
 * phone and cancels it. It then sets the login answer to member-code mode and waits until the
 * login fragment shows its ID field before typing the code. Once the confirm dialog naming the
 * other phone is accepted, it reads the next started activity and checks three things: its class,
 * the global phone number and the customer name parcelled into it.
 */
package com.galrevan.exmanuser.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sign-in by member code (return code 3): the phone that the code names signs in, not the device's last phone. */
@RunWith(RobolectricTestRunner.class)
public class MemberCodeSignInTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void theMemberCodesPhoneOpensItsMainScreen() throws Exception {
        IntroActivity intro = MainScreenTest.launchAndConfirm("01055550000"); // a phone without a child
        PhoneAuthTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null // the phone's answer, else it covers the login button
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("학부모님 등록은 소속 기관"));
        ShadowAlertDialog.getLatestAlertDialog().cancel(); // the back key
        intro.mReturnCode = "3"; // the login's answer for a phone that signs in by member code
        intro.goLoginFragment();
        // A one-element array lets the lambda below store the fragment it finds, since a lambda
        // may only capture effectively final locals.
        Fragment[] login = new Fragment[1];
        PhoneAuthTest.waitFor(() -> (login[0] = intro.getSupportFragmentManager().findFragmentByTag("LoginFragment")) != null
                && login[0].getView() != null && login[0].getView().findViewById(R.id.id_edit).getVisibility() == View.VISIBLE);

        ((EditText) login[0].getView().findViewById(R.id.id_edit)).setText("HANEUL01");
        Finger.tap(login[0].getView().findViewById(R.id.login_btn));
        PhoneAuthTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "[ 01012345678 ] 번호로 로그인 하시겠습니까?".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Accepting the positive button signs in as the phone the code names, which is why the
        // phone number checked below differs from the one confirmed at launch.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Intent next = MainScreenTest.nextScreen(intro);
        assertEquals(RenewalSubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("01012345678", StaticObj.PHONE_NUMBER);
        assertEquals("이하늘", ((SlideSelectItem) next.getParcelableExtra("slideSelectItem")).getCustNm());
    }
}
