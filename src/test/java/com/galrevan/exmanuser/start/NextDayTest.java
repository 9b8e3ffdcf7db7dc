package com.galrevan.exmanuser.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * The app coming back from the background on a later day starts again at
 * IntroActivity (ExmanUserApplication). The app reads the day as new Date() formatted in the
 * default time zone; a zone one day ahead makes the phone's clock read a day later.
 */
@RunWith(RobolectricTestRunner.class)
public class NextDayTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        StubServer.stop();
    }

    @Test
    public void comingBackOnALaterDayRestartsAtTheIntro() throws Exception {
        Intent next = MainScreenTest.nextScreen(MainScreenTest.launchAndConfirm("01012345678"));
        ActivityController<RenewalSubActivity> main = Robolectric.buildActivity(RenewalSubActivity.class, next).setup();
        PhoneAuthTest.waitFor(() -> "이하늘".equals(((TextView) main.get().findViewById(R.id.name_text)).getText().toString()));

        // back the same day: the main screen stays
        main.pause().stop().restart().start().resume();
        assertFalse(main.get().isFinishing());

        main.pause().stop();
        TimeZone.setDefault(new SimpleTimeZone(zone.getRawOffset() + 24 * 3600 * 1000, "a day later"));
        main.restart().start().resume();
        assertTrue(main.get().isFinishing());
        Intent intro = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intro.getFlags());
    }
}
