/*
 * Checks the permission flow from the first launch onward under Robolectric. openScreen resolves
 * the launcher activity from the manifest, asks for all permissions from it and builds the started
 * WellPermissionActivity, expecting four rows. After a grant, the screen's button must relaunch
 * IntroActivity and finish. After a denial, the settings prompt must open and the screen must
 * stay. Asking through requestPermission instead shows a single overlay row and also relaunches.
 */
package com.galrevan.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.content.pm.ResolveInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * The first launch (the manifest's launcher activity, through the app's own
 * Application) opens the permission screen; granting relaunches IntroActivity, denying keeps the
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WellPermissionTest {

    /** Opens the permission screen the way a launch without permissions does. */
    private WellPermissionActivity openScreen() {
        // Resolves the launcher activity from the manifest, as the launcher would, and confirms
        // that it is IntroActivity.
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(IntroActivity.class.getName(), info.activityInfo.name);
        launcher.setClassName(app, info.activityInfo.name);
        Activity caller = Robolectric.buildActivity(IntroActivity.class, launcher).setup().get();
        // No runtime permission is granted yet in a fresh Robolectric app, so the check must fail.
        assertTrue(!WellPermission.checkAllPermission(caller));
        // The request starts the permission screen and finishes the caller, as the next three
        // checks confirm.
        WellPermission.requestAllPermission(caller, false, true);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(WellPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(caller.isFinishing());
        WellPermissionActivity screen = Robolectric.buildActivity(WellPermissionActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.permission_recyclerview);
        // The list is measured and laid out by hand because it is not attached to a real window.
        // Idling the looper then runs any posted adapter work.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // drawing over other apps, then location, notification and phone, one row each
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("키즈러브 이용안내", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
        return screen;
    }

    @Test
    public void grantingRelaunchesTheCaller() {
        ShadowSettings.setCanDrawOverlays(true);
        WellPermissionActivity screen = openScreen();
        Application app = RuntimeEnvironment.getApplication();
        // The grants are made after the screen opened, so the button press sees them as already
        // held.
        shadowOf(app).grantPermissions(WellPermission.PERMISSION);

        assertTheButtonRelaunchesTheCaller(screen);
        assertTrue(WellPermission.checkAllPermission(app));
    }

    @Test
    public void denyingKeepsTheScreenAndPointsToSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        WellPermissionActivity screen = openScreen();

        // The system permission dialog is not run. Its answer is built by hand, denying every
        // requested permission under the request code that was used.
        screen.findViewById(R.id.btn_request_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, denied);
        shadowOf(Looper.getMainLooper()).idle();

        // no relaunch: the settings prompt opens and the screen stays for another try
        java.util.List<String> started = new java.util.ArrayList<>();
        // Drains every started intent. Intents without a component, like the settings prompt, are
        // recorded by their action instead.
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        assertTrue(started.contains("pub.devrel.easypermissions.AppSettingsDialogHolderActivity"));
        assertTrue(!started.contains(IntroActivity.class.getName()));
        assertTrue(!screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_request_permission).getVisibility());
    }

    @Test
    public void onlyTheOverlayStepShowsItsRowAndMovesOn() {
        // requestPermission, unlike requestAllPermission, leads to a screen with only the overlay
        // row.
        ShadowSettings.setCanDrawOverlays(true);
        Activity caller = Robolectric.buildActivity(IntroActivity.class).setup().get();
        WellPermission.requestPermission(caller, false, true);
        WellPermissionActivity screen = Robolectric.buildActivity(WellPermissionActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.permission_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());

        assertTheButtonRelaunchesTheCaller(screen);
    }

    /** 확인 on the screen relaunches IntroActivity, the caller, and the screen finishes. */
    private static void assertTheButtonRelaunchesTheCaller(WellPermissionActivity screen) {
        // The button's click and its posted work run, and then the started intent is read.
        screen.findViewById(R.id.btn_request_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent relaunch = shadowOf(screen).getNextStartedActivity();
        assertNotNull(relaunch);
        assertEquals(IntroActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
