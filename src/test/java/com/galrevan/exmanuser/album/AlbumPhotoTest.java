/*
 * Runs under Robolectric with a paused main looper, so every wait goes through AlbumHost.waitFor.
 * The first test opens album 1's photo viewer from a clicked row, lays its ViewPager out by hand,
 * zooms the shown page, then pages away and back. The second checks on a lone TouchImageView that
 * the finger left after another lifts pans without a jump. doubleTap and twoFingers build the
 * synthetic touches both tests use.
 */
package com.galrevan.exmanuser.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.fragment.AlbumPhotoFragment;
import com.galrevan.exmanuser.item.AlbumItem;
import com.galrevan.util.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** A tapped photo of album 1 opens the photo viewer, which zooms and pages through the album. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AlbumPhotoTest {

    /**
     * Two 50 ms presses at one point, the second starting 100 ms after the first ends, which is
     * inside the platform's default double-tap timeout of 300 ms.
     */
    private static void doubleTap(TouchImageView v) {
        long t = SystemClock.uptimeMillis();
        float x = 10, y = 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Fingers 0 and 1 at the given x (y 50), as a two-finger event. */
    private static MotionEvent twoFingers(int action, float x0, float x1) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[1].x = x1;
        at[0].y = at[1].y = 50;
        // Set 1000 ms ahead, so these events come after a double tap sent just before, which ends
        // 200 ms past its start.
        long t = SystemClock.uptimeMillis() + 1000;
        return MotionEvent.obtain(t, t, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static TouchImageView page(ViewPager pager, int position) {
        // Pages carry their position as a string tag. A page not yet made gives null and this call
        // throws, which is why the test waits for a tag first.
        return pager.findViewWithTag("" + position).findViewById(R.id.photo_image);
    }

    @Test
    public void tappedPhotoOpensTheViewerWhichZoomsAndPages() throws Exception {
        RenewalSubActivity main = AlbumHost.open();
        main.goAlbumDetailFragment(new AlbumItem(), "G0001", "C0001", "햇살유치원", "이하늘", "1", "");
        // More than four rows means the album's answer has filled the list, so row 2 exists to be
        // clicked.
        AlbumHost.waitFor(() -> main.findViewById(R.id.listview) != null
                && ((ListView) main.findViewById(R.id.listview)).getCount() > 4);
        ListView list = main.findViewById(R.id.listview);
        list.performItemClick(null, 2, 2); // the second photo (row 0 is the header)

        // The fragment can already be in sub_container before its view, and with it the pager, is
        // inflated.
        AlbumHost.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.sub_container) instanceof AlbumPhotoFragment
                && main.findViewById(R.id.view_pager) != null);
        ViewPager pager = main.findViewById(R.id.view_pager);
        TextView count = main.findViewById(R.id.photo_count);
        // The main screen's content sits in drawer_layout, which the main screen hides (see the
        // report), so the viewer is laid out here at a phone's size.
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        // The pager makes its pages only after a measured layout.
        AlbumHost.waitFor(() -> pager.findViewWithTag("1") != null);
        // Row 2 is the second photo, so the viewer opens at position 1, and the counter shows it
        // one-based over the album's three photos.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", count.getText().toString());

        TouchImageView photo = page(pager, 1);
        doubleTap(photo);
        assertTrue(photo.zoom);

        pager.setCurrentItem(2);
        pager.layout(0, 0, 720, 1280);
        AlbumHost.waitFor(() -> count.getText().toString().equals("3/3"));
        // Page 1 is next to page 2, so the pager's default offscreen limit of one still holds it.
        // Leaving it has cleared its zoom.
        assertFalse(page(pager, 1).zoom);
        pager.setCurrentItem(0);
        AlbumHost.waitFor(() -> count.getText().toString().equals("1/3"));
    }

    @Test
    public void theFingerLeftOnAZoomedPhotoPansItWithoutAJump() {
        // The bitmap and the view are both 100 px square, so before zooming the image sits at
        // scale 1 with no offset.
        TouchImageView photo = new TouchImageView(RuntimeEnvironment.getApplication());
        photo.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        photo.layout(0, 0, 100, 100);
        doubleTap(photo); // twice the size, the image's left edge 10 px left of the view's
        long t = SystemClock.uptimeMillis() + 1000;
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 50, 0));
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 80));
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, 20, 80)); // the first finger lifts
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 75, 50, 0)); // the other moves 5 px left
        float[] v = new float[9];
        photo.getImageMatrix().getValues(v);
        // From the double tap's -10, the remaining finger's 5 px move gives -15. Measuring the
        // move from finger 0's last x of 20 would instead shift it 55 px.
        assertEquals(-15f, v[Matrix.MTRANS_X], 0.01f);
    }
}
