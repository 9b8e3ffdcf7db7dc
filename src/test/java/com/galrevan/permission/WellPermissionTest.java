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

import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

/**
 * Job a of issue 4: the first launch's permission screen, granted and denied. The plain
 * Application stands in for ExmanUserApplication and a plain activity for IntroActivity until those
 * two are in the build (they wait for RenewalSubActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WellPermissionTest {

    /** Opens the permission screen the way a launch without permissions does. */
    private WellPermissionActivity openScreen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(!WellPermission.checkAllPermission(caller));
        WellPermission.requestAllPermission(caller, false, true);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(WellPermissionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(caller.isFinishing());
        WellPermissionActivity screen = Robolectric.buildActivity(WellPermissionActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.permission_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // drawing over other apps, then location, notification and phone, one row each
        assertEquals(4, list.getAdapter().getItemCount());
        return screen;
    }

    @Test
    public void grantingRelaunchesTheCaller() {
        ShadowSettings.setCanDrawOverlays(true);
        WellPermissionActivity screen = openScreen();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WellPermission.PERMISSION);

        screen.findViewById(R.id.btn_request_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent relaunch = shadowOf(screen).getNextStartedActivity();
        assertNotNull(relaunch);
        assertEquals(Activity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(WellPermission.checkAllPermission(app));
    }

    @Test
    public void denyingKeepsTheScreenAndPointsToSettings() {
        ShadowSettings.setCanDrawOverlays(true);
        WellPermissionActivity screen = openScreen();

        screen.findViewById(R.id.btn_request_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, denied);
        shadowOf(Looper.getMainLooper()).idle();

        // no relaunch: the settings prompt opens and the screen stays for another try
        java.util.List<String> started = new java.util.ArrayList<>();
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        assertTrue(started.contains("pub.devrel.easypermissions.AppSettingsDialogHolderActivity"));
        assertTrue(!started.contains(Activity.class.getName()));
        assertTrue(!screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_request_permission).getVisibility());
    }
}
