package com.galrevan.exmanuser.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.annotation.LooperMode;

/** Job b: a tapped photo of album 1 opens the photo viewer, which zooms and pages through the album. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AlbumPhotoTest {

    private static void doubleTap(TouchImageView v) {
        long t = SystemClock.uptimeMillis();
        float x = 10, y = 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static TouchImageView page(ViewPager pager, int position) {
        return pager.findViewWithTag("" + position).findViewById(R.id.photo_image);
    }

    @Test
    public void tappedPhotoOpensTheViewerWhichZoomsAndPages() throws Exception {
        RenewalSubActivity main = AlbumHost.open();
        main.goAlbumDetailFragment(new AlbumItem(), "G0001", "C0001", "햇살유치원", "이하늘", "1", "");
        AlbumHost.waitFor(() -> main.findViewById(R.id.listview) != null
                && ((ListView) main.findViewById(R.id.listview)).getCount() > 4);
        ListView list = main.findViewById(R.id.listview);
        list.performItemClick(null, 2, 2); // the second photo (row 0 is the header)

        AlbumHost.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.sub_container) instanceof AlbumPhotoFragment
                && main.findViewById(R.id.view_pager) != null);
        ViewPager pager = main.findViewById(R.id.view_pager);
        TextView count = main.findViewById(R.id.photo_count);
        // The main screen's content sits in drawer_layout, which the main screen hides (see the
        // report), so the viewer is laid out here at a phone's size.
        pager.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 720, 1280);
        AlbumHost.waitFor(() -> pager.findViewWithTag("1") != null);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", count.getText().toString());

        TouchImageView photo = page(pager, 1);
        doubleTap(photo);
        assertTrue(photo.zoom);

        pager.setCurrentItem(2);
        pager.layout(0, 0, 720, 1280);
        AlbumHost.waitFor(() -> count.getText().toString().equals("3/3"));
        assertFalse(page(pager, 1).zoom);
        pager.setCurrentItem(0);
        AlbumHost.waitFor(() -> count.getText().toString().equals("1/3"));
    }
}
