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
@org.robolectric.annotation.Config(application = ExmanUserApplication.class)
public class Start {
    static final String HELP = "commands: show | tap ID | row ID N | type ID TEXT | check ID | button positive|negative|neutral"
            + " | item N | grant | deny | result ok|canceled | pick FILE | back | wait [MS] | shot FILE.png | push KEY=VALUE ..."
            + " | open URI | broadcast ACTION KEY=VALUE ... | quit";
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The intent each open screen was started with, to hand its result back to the screen below. */
    private final java.util.Map<Activity, Intent> startedWith = new java.util.HashMap<>();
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
        // and its shared storage mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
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
        startedWith.put(top(), intent);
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
                if (next.getExtras() != null) next.getExtras().keySet(); // unparcelled, so its extras print
                System.out.println("intent for another app: " + next + (next.getExtras() != null ? " " + next.getExtras() : "")
                        + " (answer with result ok|canceled)");
            } else if (top() != null && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                System.out.println("finished " + done.get().getClass().getSimpleName());
                if (!stack.isEmpty()) stack.peek().restart().start().resume();
                try { // a screen started for a result hands it back
                    shadowOf(top()).receiveResult(startedWith.remove(done.get()), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without asking for a result
                }
            } else {
                break;
            }
            idle();
        }
    }

    /** Runs the main looper's due work and 100 ms of its clock (frames, posted delays). */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private View find(String name) {
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = dialog != null && dialog.isShowing() && dialog.getWindow() != null
                ? dialog.getWindow().getDecorView().findViewById(id) : null;
        if (v == null) v = shown(top().getWindow().getDecorView(), id);
        if (v == null) v = top().getWindow().getDecorView().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + name + " on the screen");
        return v;
    }

    /** The first view with this id that is on the screen (a list's rows repeat their ids). */
    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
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
                row(find(w[1]), Integer.parseInt(w[2]));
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
            case "grant":
            case "deny":
                permissions(w[0].equals("grant"));
                break;
            case "result":
                result(w[1].equals("ok"));
                break;
            case "item":
                Dialog open = ShadowDialog.getLatestDialog();
                android.widget.ListView items = open instanceof AlertDialog ? ((AlertDialog) open).getListView()
                        : ((androidx.appcompat.app.AlertDialog) open).getListView();
                items.performItemClick(null, Integer.parseInt(w[1]), items.getItemIdAtPosition(Integer.parseInt(w[1])));
                break;
            case "pick":
                pick(w[1]);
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
            case "open": // another app (a browser, a text message) opens an address
                Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(w[1])).addCategory(Intent.CATEGORY_BROWSABLE)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
                ResolveInfo link = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0).get(0);
                open(view.setClassName(link.activityInfo.packageName, link.activityInfo.name));
                break;
            case "broadcast": // another app or the system sends a broadcast, its extras as KEY=VALUE (URL-decoded)
                Intent sent = new Intent(w[1]).setPackage(RuntimeEnvironment.getApplication().getPackageName());
                for (String kv : (w.length > 2 ? w[2] : "").split("\\s+")) {
                    if (kv.indexOf('=') > 0) sent.putExtra(kv.substring(0, kv.indexOf('=')), java.net.URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
                }
                RuntimeEnvironment.getApplication().sendBroadcast(sent);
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

    private void row(View list, int index) {
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            View child = a.getChildAt(index - a.getFirstVisiblePosition());
            a.performItemClick(child, index, a.getItemIdAtPosition(index));
        } else if (list instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) list;
            r.scrollToPosition(index);
            idle();
            View item = r.findViewHolderForAdapterPosition(index).itemView;
            // a row whose touch area is a child view (the top menu's item_touch_view) is tapped there
            View tapped = item;
            for (int i = 0; !item.hasOnClickListeners() && item instanceof ViewGroup && i < ((ViewGroup) item).getChildCount(); i++) {
                if (((ViewGroup) item).getChildAt(i).hasOnClickListeners()) tapped = ((ViewGroup) item).getChildAt(i);
            }
            tapped.performClick();
        } else {
            ViewGroup g = (ViewGroup) list; // a scrolling strip (the tabs) holds its row in one child
            while (g.getChildCount() == 1 && g.getChildAt(0) instanceof ViewGroup) g = (ViewGroup) g.getChildAt(0);
            g.getChildAt(index).performClick();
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

    /**
     * The user picks FILE in the phone's photo picker that the app opened: the picker answers with
     * a media address, which the phone's media store resolves to the file (its _data column).
     */
    private void pick(String file) {
        if (external == null) throw new IllegalStateException("no picker open");
        android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/1");
        android.content.ContentProvider media = new android.content.ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) {
                android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {"_id", "_data"});
                c.addRow(new Object[] {1, new java.io.File(file).getAbsolutePath()});
                return c;
            }
            @Override public String getType(android.net.Uri u) { return "image/jpeg"; }
            @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
            @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
            @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
        };
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", media);
        shadowOf(top()).receiveResult(external, Activity.RESULT_OK, new Intent().setData(uri));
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
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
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
