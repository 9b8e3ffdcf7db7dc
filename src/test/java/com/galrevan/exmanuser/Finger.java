package com.galrevan.exmanuser;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowUiAutomation;

/**
 * A finger on the phone's screen, for the start and the tests: it touches a view where the screen
 * shows it, a down and an up at the middle of its rectangle, sent to the topmost window there, so
 * that whatever lies on top at that point takes the touch, as on a phone.
 */
public final class Finger {
    private Finger() {
    }

    /** Why v can't be touched (not shown, no size, its middle outside its window), or null. */
    public static String unreachable(View v) {
        if (!v.isShown()) return "not shown";
        if (v.getWidth() == 0 || v.getHeight() == 0) return "no size: " + v.getWidth() + "x" + v.getHeight();
        int[] at = middle(v);
        View root = v.getRootView();
        int[] corner = new int[2];
        root.getLocationOnScreen(corner);
        if (!new Rect(corner[0], corner[1], corner[0] + root.getWidth(), corner[1] + root.getHeight()).contains(at[0], at[1])) {
            return "its middle " + at[0] + "," + at[1] + " lies outside its window";
        }
        return null;
    }

    /** Throws where v can't be touched. */
    public static void reach(View v, String name) {
        String why = unreachable(v);
        if (why != null) throw new NotOnScreen(name + " is not on the screen (" + why + ")");
    }

    /** A view that a finger can't touch. */
    public static final class NotOnScreen extends IllegalStateException {
        NotOnScreen(String message) {
            super(message);
        }
    }

    /** Touches the middle of v; gives the view that took the touch (null: none of v's window). */
    public static View tap(View v) {
        return tap(v, name(v));
    }

    public static View tap(View v, String name) {
        reach(v, name);
        int[] at = middle(v);
        long t = SystemClock.uptimeMillis();
        send(MotionEvent.ACTION_DOWN, t, at);
        View took = target(v.getRootView());
        send(MotionEvent.ACTION_UP, t, at);
        return took;
    }

    /** Whether the touch that `took` took reached v (v itself, inside it, or a list holding it). */
    public static boolean reached(View v, View took) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == took) return true;
        }
        for (View p = took; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == v) return true;
        }
        return false;
    }

    private static int[] middle(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new int[] {at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2};
    }

    private static void send(int action, long down, int[] at) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        ShadowUiAutomation.injectInputEvent(e);
        e.recycle();
    }

    /** The deepest view that took the touch going on in this window (each group's first touch target). */
    private static View target(View root) {
        View v = root;
        try {
            java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            while (v instanceof ViewGroup) {
                Object target = first.get(v);
                if (target == null) break;
                java.lang.reflect.Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                v = (View) child.get(target);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return v == root ? null : v;
    }

    public static String name(View v) {
        try {
            if (v.getId() != View.NO_ID) return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException ignored) {
            // an id made at run time
        }
        return v.getClass().getSimpleName();
    }
}
