/*
 * Checks the shared view helpers on a plain Activity under a bare Application. ScalableLayout
 * scales children placed in design units to the measured width, both in code and from XML
 * attributes. QuickAction reports each item click with its position and id and stays open only for
 * a sticky item. BackPressCloseHandler finishes only on the second press, calling the activity's
 * FinishListener instead when the activity implements one.
 */
package com.galrevan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrevan.exmanuser.ScalableLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The rules the screens rest on: scaled placement, the quick menu's clicks, the two-press exit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedViewsTest {

    /**
     * The test Config uses a plain Application, so the activity builds without the app's own
     * startup code.
     */
    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void scalableLayoutPlacesChildrenOnItsDesignGrid() {
        Activity activity = activity();
        // The design grid is 1080 wide and 200 high, and every child position below is given in
        // these units.
        ScalableLayout layout = new ScalableLayout(activity, 1080, 200);
        TextView text = new TextView(activity);
        layout.addView(text, 100f, 50f, 200f, 100f);
        layout.setScale_TextSize(text, 42f);

        // 540 px wide: every design unit is half a pixel.
        layout.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // Scale is 540 / 1080 = 0.5, so height 200 becomes 100, left 100 becomes 50, top 50
        // becomes 25, width 200 becomes 100, height 100 becomes 50 and text size 42 becomes 21.
        assertEquals(100, layout.getMeasuredHeight());
        assertEquals(50, text.getLeft());
        assertEquals(25, text.getTop());
        assertEquals(100, text.getWidth());
        assertEquals(50, text.getHeight());
        assertEquals(21f, text.getTextSize(), 0.01f);

        ScalableLayout.LayoutParams lp = (ScalableLayout.LayoutParams) text.getLayoutParams();
        // At a width of 1080 the scale is 1, so a top of 150 lays out at 150 and the layout keeps
        // its design height of 200.
        lp.setScale_Top(150);
        text.setLayoutParams(lp);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        assertEquals(150, text.getTop());
        assertEquals(200, layout.getMeasuredHeight());
    }

    @Test
    public void scalableLayoutReadsScaleAttributesFromXml() {
        Activity activity = activity();
        ScalableLayout layout = (ScalableLayout) android.view.LayoutInflater.from(activity)
                .inflate(com.galrevan.exmanuser.R.layout.trans_item, null);
        TextView text = layout.findViewById(com.galrevan.exmanuser.R.id.language_text);
        layout.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // trans_item: base 1080 x 130, text at left 40, width 1000, height 130, text size 40.
        assertEquals(65, layout.getMeasuredHeight());
        // At 540 wide the scale is 0.5: left 40 becomes 20, width 1000 becomes 500, height 130
        // becomes 65 and text size 40 becomes 20.
        assertEquals(20, text.getLeft());
        assertEquals(500, text.getWidth());
        assertEquals(65, text.getHeight());
        assertEquals(20f, text.getTextSize(), 0.01f);
    }

    @Test
    public void quickActionItemClickReachesListenerWithPositionAndId() {
        Activity activity = activity();
        View anchor = new View(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(anchor, new FrameLayout.LayoutParams(100, 100));
        // Two items: id 1 is plain and id 2 is sticky, at positions 0 and 1.
        QuickAction quickAction = new QuickAction(activity, QuickAction.VERTICAL);
        quickAction.addActionItem(new ActionItem(1, "신고하기", null));
        ActionItem sticky = new ActionItem(2, "사용자 차단", null);
        sticky.setSticky(true);
        quickAction.addActionItem(sticky);
        List<int[]> clicks = new ArrayList<>();
        quickAction.setOnActionItemClickListener((source, pos, actionId) -> clicks.add(new int[]{pos, actionId}));
        quickAction.show(anchor);
        assertTrue(quickAction.isShowing());

        ViewGroup tracks = activityPopupTracks(quickAction);
        // Clicking the sticky item reports position 1 and id 2, and the menu stays shown.
        tracks.getChildAt(1).performClick();
        assertEquals(1, clicks.get(0)[0]);
        assertEquals(2, clicks.get(0)[1]);
        assertTrue("a sticky item keeps the menu open", quickAction.isShowing());

        // Clicking the plain item reports id 1 and dismisses the menu.
        tracks.getChildAt(0).performClick();
        assertEquals(1, clicks.get(1)[1]);
        assertFalse(quickAction.isShowing());
        assertEquals("신고하기", ((TextView) tracks.getChildAt(0).findViewById(com.galrevan.exmanuser.R.id.tv_title)).getText().toString());
    }

    /**
     * The item rows sit in the private mTrack field, read by reflection. Any reflection failure
     * fails the test as an AssertionError.
     */
    private static ViewGroup activityPopupTracks(QuickAction quickAction) {
        try {
            java.lang.reflect.Field f = QuickAction.class.getDeclaredField("mTrack");
            f.setAccessible(true);
            return (ViewGroup) f.get(quickAction);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void backPressClosesOnlyOnSecondPressWithinTwoSeconds() {
        Activity activity = activity();
        BackPressCloseHandler handler = new BackPressCloseHandler();
        // Both presses come one after the other with no clock advance, so the second falls inside
        // the handler's window.
        handler.onBackPressed(activity);
        assertFalse(activity.isFinishing());
        assertEquals("'뒤로'버튼을 한번 더 누르시면 종료됩니다.", ShadowToast.getTextOfLatestToast());

        handler.onBackPressed(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondBackPressGoesThroughFinishListener() {
        // Quitting implements FinishListener, so the second press calls backFinish once instead of
        // finishing the activity.
        Quitting activity = Robolectric.buildActivity(Quitting.class).setup().get();
        BackPressCloseHandler handler = new BackPressCloseHandler();
        handler.onBackPressed(activity);
        handler.onBackPressed(activity);
        assertEquals(1, activity.finished);
        assertFalse(activity.isFinishing());
    }

    /**
     * Counts backFinish calls so the test can check that the handler went through the listener.
     */
    public static class Quitting extends Activity implements BackPressCloseHandler.FinishListener {
        int finished;

        @Override
        public void backFinish() {
            finished++;
        }
    }
}
