package com.galrevan.exmanuser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's start: runs the manifest's launcher activity under Robolectric (the app's host here)
 * with the school's server stand-in, and does the phone user's part, one command a line from
 * standard input. `help` lists them.
 * Run by the README's start command (start.sh); not a test of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
// a phone's screen (Robolectric's default of 320x470 dp leaves the main screen's pages no room for their lists)
@org.robolectric.annotation.Config(application = ExmanUserApplication.class, qualifiers = "w360dp-h780dp")
public class Start {
    static final String HELP = "commands: show | tap ID | row ID N [CHILD] | type ID TEXT | check ID | button positive|negative|neutral"
            + " | draw ID | date ID YYYY-MM-DD | grant | deny | result ok|canceled | back | wait [MS] | shot FILE.png | push KEY=VALUE ... | quit";
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The last screen of another app (a settings page, a picker) that the app opened. */
    private Intent external;

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StubServer.start();
        // a phone has its own ANDROID_ID (Robolectric leaves it unset); the sign-in sends it as the device id
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = pm.queryIntentActivities(launcher, 0).get(0);
        Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            // the app's own handler ends the process: say why first
            e.printStackTrace(System.out);
            if (app != null) app.uncaughtException(thread, e);
        });
        open(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        follow();
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            try {
                System.out.println("> " + line);
                command(line);
                follow();
            } catch (Throwable t) {
                System.out.println("error: " + t);
                t.printStackTrace(System.out);
            }
            System.out.flush();
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("started " + cls.getSimpleName());
    }

    /** Starts what the app asked to start, and closes what it finished. */
    private void follow() throws Exception {
        idle();
        for (int guard = 0; guard < 20; guard++) {
            Intent next = top() == null ? null : shadowOf(top()).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (next != null) {
                external = next;
                System.out.println("intent for another app: " + next + " (answer with result ok|canceled)");
            } else if (top() != null && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                System.out.println("finished " + done.get().getClass().getSimpleName());
                if (!stack.isEmpty()) {
                    stack.peek().restart().start();
                    result(stack.peek().get(), done.get());
                    stack.peek().resume();
                }
            } else {
                break;
            }
            idle();
        }
    }

    /** Hands a finished screen's result to the screen that started it for one. */
    private static void result(Activity caller, Activity done) {
        try {
            shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without asking for a result
        }
    }

    /** Runs the main looper's due work and 100 ms of its clock (frames, posted delays). */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        if (top() != null) scroll(top().getWindow().getDecorView());
    }

    /** What a frame's drawing does to a scrolling view (a pager turning its page): Robolectric draws no frames. */
    private static void scroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scroll(((ViewGroup) v).getChildAt(i));
        }
    }

    private View find(String name) {
        // the app's ids, then the platform's (the list of a platform AlertDialog)
        for (String pkg : new String[] {top().getPackageName(), "android"}) {
            int id = top().getResources().getIdentifier(name, "id", pkg);
            Dialog dialog = ShadowDialog.getLatestDialog();
            View v = dialog != null && dialog.isShowing() && dialog.getWindow() != null
                    ? pick(dialog.getWindow().getDecorView(), id) : null;
            if (v == null) v = pick(top().getWindow().getDecorView(), id);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + name + " on the screen");
    }

    /** The view of that id that is on the screen (a pager's pages share ids), else the first one. */
    private static View pick(View root, int id) {
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(root, id, all);
        int[] xy = new int[2];
        for (View v : all) {
            v.getLocationOnScreen(xy);
            if (v.isShown() && xy[0] >= 0 && xy[0] < root.getWidth()) return v;
        }
        return all.isEmpty() ? null : all.get(0);
    }

    private static void collect(View v, int id, java.util.List<View> all) {
        if (id != 0 && v.getId() == id) all.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, all);
        }
    }

    private void command(String line) throws Exception {
        String[] w = line.split(" ", 3);
        switch (w[0]) {
            case "show":
                show();
                break;
            case "tap":
                find(w[1]).performClick();
                break;
            case "check":
                ((Checkable) find(w[1])).toggle();
                break;
            case "type":
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "row":
                String[] r = w[2].split(" ");
                View item = row(find(w[1]), Integer.parseInt(r[0]), r.length > 1);
                // a row whose touch area is a view of its own: tap that view
                View part = r.length > 1 ? item.findViewById(top().getResources().getIdentifier(r[1], "id", top().getPackageName())) : null;
                if (r.length > 1 && part == null) throw new IllegalArgumentException("no " + r[1] + " in that row: " + item);
                if (part != null) part.performClick();
                else if (item != null) item.performClick();
                break;
            case "button":
                Dialog d = ShadowDialog.getLatestDialog();
                int which = w[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
                        : w[1].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
                if (d instanceof AlertDialog) ((AlertDialog) d).getButton(which).performClick();
                else if (d instanceof androidx.appcompat.app.AlertDialog)
                    ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
                else throw new IllegalStateException("no alert dialog open");
                break;
            case "date":
                // the user turns a date picker's wheels to that day
                String[] ymd = w[2].split("-");
                ((android.widget.DatePicker) find(w[1])).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                break;
            case "draw":
                draw(find(w[1]));
                break;
            case "grant":
            case "deny":
                permissions(w[0].equals("grant"));
                break;
            case "result":
                result(w[1].equals("ok"));
                break;
            case "back":
                top().onBackPressed();
                break;
            case "wait":
                long until = System.currentTimeMillis() + (w.length > 1 ? Long.parseLong(w[1]) : 1500);
                while (System.currentTimeMillis() < until) {
                    idle();
                    Thread.sleep(50);
                }
                break;
            case "shot":
                shot(w[1]);
                break;
            case "push":
                push(line.substring(4).trim());
                break;
            default:
                System.out.println(HELP);
        }
    }

    /**
     * Delivers a push message to the app's messaging service, as the phone's push client would
     * (the host's part): its data from KEY=VALUE words, each value URL-decoded (%20 for a space).
     */
    private void push(String words) throws Exception {
        java.util.Map<String, String> data = new java.util.HashMap<>();
        for (String kv : words.split("\\s+")) {
            int eq = kv.indexOf('=');
            if (eq > 0) data.put(kv.substring(0, eq), java.net.URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        Robolectric.setupService(com.galrevan.exmanuser.gcm.MyFirebaseMessagingService.class).onMessageReceived(
                new com.google.firebase.messaging.RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build());
    }

    /** A finger's stroke across a view (a signature pad): down, across, up. */
    private void draw(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float w = v.getWidth(), h = v.getHeight();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, w * .1f, h * .3f, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, w * .5f, h * .8f, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, w * .9f, h * .2f, 0));
    }

    /** Taps row N of an adapter view; else gives the row for the caller to tap. */
    private View row(View list, int index, boolean part) {
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            View child = a.getChildAt(index - a.getFirstVisiblePosition());
            // a row scrolled out of the list's window: the row the list would show there
            if (index < a.getFirstVisiblePosition() || index > a.getLastVisiblePosition()) child = a.getAdapter().getView(index, null, a);
            if (part || a.getOnItemClickListener() == null) return child;
            a.performItemClick(child, index, a.getItemIdAtPosition(index));
            return null;
        } else if (list instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) list;
            r.scrollToPosition(index);
            idle();
            return r.findViewHolderForAdapterPosition(index).itemView;
        } else if (list instanceof android.widget.HorizontalScrollView) {
            // a tab strip: its tabs stand in the one row it scrolls
            return ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(index);
        } else {
            return ((ViewGroup) list).getChildAt(index);
        }
    }

    private void permissions(boolean grant) {
        Activity a = top();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request == null) throw new IllegalStateException("no permission request open");
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The user answers another app's screen: a settings page grants what it is about. */
    private void result(boolean ok) {
        if (external == null) throw new IllegalStateException("no other app's screen open");
        String action = String.valueOf(external.getAction());
        if (ok && action.equals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
            org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        }
        if (ok && action.equals(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_SETTINGS);
        }
        shadowOf(top()).receiveResult(external, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        external = null;
    }

    private void show() {
        Activity a = top();
        System.out.println("activity: " + (a == null ? "none" : a.getClass().getSimpleName()));
        if (a != null) dump(a.getWindow().getDecorView(), "  ");
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("dialog:");
            dump(d.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder s = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                s.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // an id made at run time
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            s.append(" \"").append(((TextView) v).getText().toString().replace('\n', ' ')).append('"');
        }
        if (v instanceof Checkable) s.append(((Checkable) v).isChecked() ? " [on]" : " [off]");
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            s.append(" rows=").append(((AdapterView<?>) v).getAdapter().getCount());
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            s.append(" rows=").append(((RecyclerView) v).getAdapter().getItemCount());
        }
        boolean useful = v.getId() != View.NO_ID || v instanceof TextView || !(v instanceof ViewGroup);
        if (useful) System.out.println(s);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), useful ? indent + "  " : indent);
        }
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            Canvas c = new Canvas(bitmap);
            c.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
