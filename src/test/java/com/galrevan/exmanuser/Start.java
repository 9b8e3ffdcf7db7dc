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
            + " | grant | deny | result ok|canceled | back | wait [MS] | shot FILE.png | push KEY=VALUE ... | location LAT LNG | maptap NAME | quit";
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
                    result(done.get());
                    stack.peek().resume();
                }
            } else {
                break;
            }
            idle();
        }
    }

    /** Hands what a finished screen of the app set as its result to the screen that asked for it. */
    private void result(Activity done) {
        try {
            shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notAsked) {
            // it was started without asking for a result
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

    /** The first view of that id that is on the screen (hidden pages may hold views of the same id). */
    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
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
            case "maptap":
                mapTap(line.substring(6).trim());
                break;
            case "location":
                location(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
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

    /** The map on the screen (the map SDK's stand-in hands it over on the main looper). */
    private com.naver.maps.map.NaverMap map(View mapView) {
        com.naver.maps.map.NaverMap[] map = new com.naver.maps.map.NaverMap[1];
        ((com.naver.maps.map.MapView) mapView).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /** Taps what the map shows under that name: an open info window's text, else a marker's tag. */
    private void mapTap(String name) {
        java.util.List<com.naver.maps.map.overlay.Overlay> overlays = map(find("mapView")).getOverlays();
        for (com.naver.maps.map.overlay.Overlay o : overlays) {
            if (o instanceof com.naver.maps.map.overlay.InfoWindow
                    && name.equals(String.valueOf(((com.naver.maps.map.overlay.InfoWindow) o).getText()))) {
                o.performClick();
                return;
            }
        }
        for (com.naver.maps.map.overlay.Overlay o : overlays) {
            if (o instanceof com.naver.maps.map.overlay.Marker && name.equals(String.valueOf(o.getTag()))) {
                o.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("nothing named " + name + " on the map");
    }

    /** The phone's position (the host's part): a GPS fix the device's LocationManager reports. */
    private void location(double lat, double lng) {
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private void row(View list, int index) {
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            View child = a.getChildAt(index - a.getFirstVisiblePosition());
            if (a.getOnItemClickListener() != null) a.performItemClick(child, index, a.getItemIdAtPosition(index));
            else click(child);
        } else if (list instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) list;
            r.scrollToPosition(index);
            idle();
            click(r.findViewHolderForAdapterPosition(index).itemView);
        } else {
            ((ViewGroup) list).getChildAt(index).performClick();
        }
    }

    /** Taps a row: the row itself, or the first view in it that takes taps (where the app listens). */
    private static boolean click(View v) {
        if (v.hasOnClickListeners()) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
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
        if (v instanceof com.naver.maps.map.MapView) {
            com.naver.maps.map.NaverMap m = map(v);
            s.append(" camera=").append(m.getCameraPosition().target.latitude).append(',').append(m.getCameraPosition().target.longitude);
            for (com.naver.maps.map.overlay.Overlay o : m.getOverlays()) {
                s.append("\n").append(indent).append("  ").append(o.getClass().getSimpleName());
                if (o.getTag() != null) s.append(" \"").append(o.getTag()).append('"');
                if (o instanceof com.naver.maps.map.overlay.Marker) s.append(" at ").append(((com.naver.maps.map.overlay.Marker) o).getPosition().latitude)
                        .append(',').append(((com.naver.maps.map.overlay.Marker) o).getPosition().longitude);
                if (o instanceof com.naver.maps.map.overlay.InfoWindow) s.append(" \"").append(((com.naver.maps.map.overlay.InfoWindow) o).getText()).append('"');
                if (o instanceof com.naver.maps.map.overlay.PathOverlay) s.append(" points=").append(((com.naver.maps.map.overlay.PathOverlay) o).getCoords().size());
            }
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
