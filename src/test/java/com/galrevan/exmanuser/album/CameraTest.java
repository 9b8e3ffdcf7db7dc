/*
 * Drives CameraActivity under Robolectric with a paused looper. openCamera registers one
 * back-facing camera, grants the permissions, starts the activity with the login's extras and
 * calls the surface callbacks by hand. The shot and pinch tests reach the device through
 * CameraSurface's private mCamera by reflection, set its parameters, and then drive the activity's
 * shutter or touch handling. The remaining test starts the activity with nothing granted.
 */
package com.galrevan.exmanuser.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.galrevan.permission.WellPermission;
import com.galrevan.permission.WellPermissionActivity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.newalbum.CameraActivity;
import com.galrevan.exmanuser.newalbum.CameraSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

/** A shot of CameraActivity (the camera being Robolectric's stand-in) is saved as an image file and listed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CameraTest {

    /** CameraActivity with the window's surface made, its preview running on Robolectric's camera. */
    private static CameraActivity openCamera() throws Exception {
        // Camera id 0 faces back, so the activity has exactly one camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Granting WellPermission.PERMISSION up front keeps the activity from finishing into
        // WellPermissionActivity, as withoutPermissionsItAsksForThem shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WellPermission.PERMISSION);
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("GROUP_NAME", "햇살유치원").putExtra("GROUP_CODE", "G0001").putExtra("LOGIN_ID", "C0001")
                .putExtra("LOGIN_NAME", "하늘맘").putExtra("USER_TYPE", "A").putExtra("PHOTO_SIZE", "")
                .putExtra("photoUploadTargetCount", 20).putExtra("UPLOAD_MAX_COUNT", 20);
        for (String list : new String[] {"uintDataArr_V", "uintDataArr_H", "uintDataArr_H2", "partDataArr", "beltDataArr"}) {
            intent.putParcelableArrayListExtra(list, new ArrayList<Parcelable>());
        }
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        // the window's surface appears (the device's part), and the preview starts on it
        for (SurfaceHolder.Callback c : shadowOf(camera.mSurface).getFakeSurfaceHolder().getCallbacks()) {
            // The fake holder calls no callback by itself, so surfaceCreated is called on each
            // registered one with the view's own holder.
            c.surfaceCreated(camera.mSurface.getHolder());
        }
        AlbumHost.waitFor(() -> true);
        return camera;
    }

    @Test
    public void aShotIsSavedAsAFile() throws Exception {
        CameraActivity camera = openCamera();
        // The folder the shot must land in, given by the same helper under the key CAMERA_PATH.
        File dir = new File(StaticObj.setAppDataPath("CAMERA_PATH", camera));
        // the phone's camera focuses automatically
        Field held = CameraSurface.class.getDeclaredField("mCamera");
        held.setAccessible(true);
        Camera device = (Camera) held.get(camera.mSurface);
        // With auto focus supported, the shutter asks for focus before shooting, which the next
        // assertion checks.
        shadowOf(device.getParameters()).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO);

        camera.findViewById(R.id.user_take_img_v).performClick();
        assertTrue(shadowOf(device).hasRequestedAutoFocus());
        // Reporting focus as reached is what lets the shot go on and its file be written.
        shadowOf(device).invokeAutoFocusCallback(true, device);
        AlbumHost.waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1);
        File shot = dir.listFiles()[0];
        // The name must start with the group name and login id, and end with the login name and 1.
        // The part between them is not checked.
        assertTrue(shot.getName(), shot.getName().startsWith("햇살유치원_C0001_") && shot.getName().endsWith("_하늘맘1.jpg"));
    }

    @Test
    public void withoutPermissionsItAsksForThem() {
        // No extras are given, and nothing is granted in this test.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)).setup().get();
        assertTrue(camera.isFinishing());
        // Instead of opening the camera, the activity hands over to WellPermissionActivity.
        assertEquals(WellPermissionActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoFingersPinchedTogetherZoomOut() throws Exception {
        CameraActivity camera = openCamera();
        Field held = CameraSurface.class.getDeclaredField("mCamera");
        held.setAccessible(true);
        Camera device = (Camera) held.get(camera.mSurface);
        Camera.Parameters params = device.getParameters();
        // Zoom is marked supported with a maximum of 20 and the level is set to 10, so a pinch can
        // move it either way.
        params.set("zoom-supported", "true");
        params.set("max-zoom", "20");
        params.setZoom(10);
        device.setParameters(params);
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        float[][] steps = {{100, 500}, {200, 400}}; // the fingers' x: 400 px apart, then 200
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), MotionEvent.ACTION_MOVE};
        // Finger 0 goes down first, at the first step's x.
        camera.mSurface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 0; i < 2; i++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = steps[i][0];
            at[1].x = steps[i][1];
            at[0].y = at[1].y = 300;
            // Step 0 puts finger 1 down, with pointer index 1 in the action, 400 px from finger 0.
            // Step 1 moves both so they are 200 px apart. The steps come at 10 and 20 ms.
            camera.mSurface.onTouchEvent(MotionEvent.obtain(0, 10 * i + 10, actions[i], 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // Halving the spread lowers the zoom from 10 to 9, a single level, not to half.
        assertEquals(9, device.getParameters().getZoom());
    }
}
