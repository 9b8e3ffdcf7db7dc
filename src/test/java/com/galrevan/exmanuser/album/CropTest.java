/*
 * Exercises CustCropActivity under Robolectric with real bitmaps. The first test follows the
 * profile's path: the child settings fragment's photo, the album choice, and a picked file
 * answered through PhotoPicker. It then builds by hand the crop screen the main screen asked for,
 * drags the photo and saves. The saved file is checked against the source through the image matrix
 * and handed back. The second test gives the crop screen a path with no file and rotates it.
 */
package com.galrevan.exmanuser.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Environment;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.PhotoPicker;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.crop.CropRectView;
import com.galrevan.exmanuser.crop.CustCropActivity;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** A child's photo picked from the phone is cropped by CustCropActivity into the file the profile takes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo's pixels
@Config(qualifiers = "w411dp-h891dp") // the start's phone screen
public class CropTest {

    @After
    public void tearDown() {
        // Stops the stub server after each test.
        StubServer.stop();
    }

    @Test
    public void aPickedPhotoIsCroppedIntoAFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage
        RenewalSubActivity main = AlbumHost.open();
        main.goSettingChildFragment(0);
        // The fragment's view must exist too, since its photo view is clicked next.
        AlbumHost.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SettingChildFragment") != null
                && main.getSupportFragmentManager().findFragmentByTag("SettingChildFragment").getView() != null);
        Fragment child = main.getSupportFragmentManager().findFragmentByTag("SettingChildFragment");
        child.getView().findViewById(R.id.photo_view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 앨범
        // The album choice starts a picker for a result, answered next with OK and a file from the
        // test resources.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, PhotoPicker.answer(new File("src/test/resources/photos/photo1.jpg")));
        AlbumHost.waitFor(() -> true);

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CustCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Robolectric only records a started activity, so the crop screen is built from the very
        // intent the main screen sent.
        CustCropActivity cropper = Robolectric.buildActivity(CustCropActivity.class, crop.intent).setup().get();
        AlbumHost.waitFor(() -> true);
        ImageView image = cropper.findViewById(R.id.image_view);
        Finger.drag(image, "image_view", 0, 300, false); // the photo moved down as far as the frame lets it
        // This is the matrix after the drag. m[0] and m[4] are the scales and m[2] and m[5] the
        // offsets, used below to map frame points back onto the source.
        float[] m = new float[9];
        image.getImageMatrix().getValues(m);
        // The frame, in the view's coordinates.
        RectF frame = ((CropRectView) cropper.findViewById(R.id.rect)).getRectSize();
        cropper.findViewById(R.id.save_layout).performClick();
        AlbumHost.waitFor(cropper::isFinishing);
        Intent result = shadowOf(cropper).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        File cropped = new File(result.getStringExtra("filePath"));
        assertTrue(new File(result.getStringExtra("thumbFilePath")).isFile());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped.getPath(), size);
        // The saved crop must be at most 200 px wide, and not empty.
        assertTrue(size.outWidth > 0 && size.outWidth <= 200);
        // the saved photo is what the frame showed: the photo's colour under points across the frame
        Bitmap photo = BitmapFactory.decodeFile("src/test/resources/photos/photo1.jpg"), saved = BitmapFactory.decodeFile(cropped.getPath());
        // i and j run from 0.1 to 0.9 in steps of 0.2, giving 25 points spread over the frame.
        for (float i = 0.1f; i < 1; i += 0.2f) {
            for (float j = 0.1f; j < 1; j += 0.2f) {
                // A frame point is mapped to the source by undoing the matrix. With frame.left 50,
                // width 300, i 0.5, offset -20 and scale 2, x is (50 + 150 + 20) / 2 = 110.
                int shown = photo.getPixel((int) ((frame.left + frame.width() * i - m[2]) / m[0]), (int) ((frame.top + frame.height() * j - m[5]) / m[4]));
                int kept = saved.getPixel((int) (saved.getWidth() * i), (int) (saved.getHeight() * j));
                // Only blue is compared, within 60, allowing for JPEG loss and resampling.
                assertTrue(i + "," + j, Math.abs(android.graphics.Color.blue(shown) - android.graphics.Color.blue(kept)) < 60);
            }
        }
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, result); // the profile takes the cropped file
        AlbumHost.waitFor(() -> true);
    }

    @Test
    public void aPhotoThatCannotBeReadIsNotRotated() throws Exception {
        AlbumHost.open(); // the signed-in phone, its permissions given
        String gone = new File("target/no-such-photo.jpg").getAbsolutePath(); // the photo was removed meanwhile
        CustCropActivity cropper = Robolectric.buildActivity(CustCropActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CustCropActivity.class).putExtra("filePath", gone).putExtra("thumbFilePath", gone + "_t")).setup().get();
        cropper.findViewById(R.id.rotation_btn).performClick();
        AlbumHost.waitFor(() -> true);
        // Rotating a photo that cannot be read leaves the screen open rather than finishing it.
        assertFalse(cropper.isFinishing());
    }
}
