/*
 * Follows a confirmed phone with no child from the registration dialog to the ID and password
 * form. There an empty ID is refused by toast, a wrong password by an alert, and the right pair
 * opens the main screen. The final check reads the phone stored in shared preferences, which is
 * the account's phone, not the one confirmed at launch.
 */
package com.galrevan.exmanuser.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A phone without a child signs in by ID and password instead. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void signingInByIdAndPasswordOpensThatPhonesMainScreen() throws Exception {
        IntroActivity intro = MainScreenTest.launchAndConfirm("01055550000");
        PhoneAuthTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("학부모님 등록은 소속 기관"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 로그인
        PhoneAuthTest.waitFor(() -> intro.getSupportFragmentManager().findFragmentByTag("LoginInputFragment") != null
                && intro.findViewById(R.id.pwd_edit) != null);

        // Clicked with both fields empty; the toast is asserted without any wait, so the empty-ID
        // check happens within the click itself.
        intro.findViewById(R.id.login_btn).performClick();
        assertEquals("아이디를 입력해 주세요.", ShadowToast.getTextOfLatestToast());

        ((EditText) intro.findViewById(R.id.id_edit)).setText("haneulmom");
        ((EditText) intro.findViewById(R.id.pwd_edit)).setText("9999");
        intro.findViewById(R.id.login_btn).performClick();
        // While polling, String.valueOf turns a missing message into the text null instead of
        // throwing, so the wait keeps going.
        PhoneAuthTest.waitFor(() -> "아이디 또는 비밀번호가 일치하지 않습니다.".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

        ((EditText) intro.findViewById(R.id.pwd_edit)).setText("1234");
        intro.findViewById(R.id.login_btn).performClick();
        Intent next = MainScreenTest.nextScreen(intro);
        assertEquals(RenewalSubActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("01012345678", intro.getSharedPreferences(StaticObj.LOGIN_PHONE_PREF_NAME, 0).getString("phone_number", ""));
    }
}
