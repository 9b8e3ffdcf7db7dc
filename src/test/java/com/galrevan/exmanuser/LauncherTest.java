/*
 * Checks the launch path from the manifest: the launcher intent resolves to IntroActivity, the
 * running application class extends ExmanUserApplication, and a first launch of IntroActivity
 * starts WellPermissionActivity, whose list holds four items.
 */
package com.galrevan.exmanuser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.galrevan.permission.WellPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's launcher starts the app: a first launch goes on to the permission screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherOpensIntroActivityWhichShowsThePermissionScreen() throws Exception {
        // setPackage limits the query to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        assertEquals(IntroActivity.class.getName(), launcher.activityInfo.name);
        // Compared by superclass: the running application class is expected to extend
        // ExmanUserApplication directly.
        assertEquals(ExmanUserApplication.class, RuntimeEnvironment.getApplication().getClass().getSuperclass());

        // The same launcher intent drives IntroActivity through create, start and resume; no
        // permissions are granted here, so it moves on to the permission screen.
        Activity intro = Robolectric.buildActivity(IntroActivity.class, main).setup().get();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(WellPermissionActivity.class.getName(), next.getComponent().getClassName());
        Activity permission = Robolectric.buildActivity(WellPermissionActivity.class, next).setup().get();
        assertEquals(4, ((androidx.recyclerview.widget.RecyclerView) permission.findViewById(R.id.permission_recyclerview)).getAdapter().getItemCount());
    }
}
