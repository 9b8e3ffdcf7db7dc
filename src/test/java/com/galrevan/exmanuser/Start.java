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
// a phone-sized screen (the default 320x470 leaves the main screen's home tiles no room)
@org.robolectric.annotation.Config(application = ExmanUserApplication.class, qualifiers = "w411dp-h891dp", shadows = {Start.ManagedDialogs.class, Start.PostedPages.class})
public class Start {
    /** An activity's managed dialog, removed, is closed first as on a phone (Robolectric only forgets it). */
    @org.robolectric.annotation.Implements(Activity.class)
    public static class ManagedDialogs extends org.robolectric.shadows.ShadowActivity {
        @org.robolectric.annotation.Implementation
        @Override
        protected void removeDialog(int id) {
            Dialog shown = getDialogById(id);
            if (shown != null && shown.isShowing()) shown.dismiss();
            super.removeDialog(id);
        }
    }

    /** A page posted to (a form sent) is loaded at its address, which a WebView then gives as its own (Robolectric keeps only loaded ones). */
    @org.robolectric.annotation.Implements(android.webkit.WebView.class)
    public static class PostedPages extends org.robolectric.shadows.ShadowWebView {
        @org.robolectric.annotation.Implementation
        protected void postUrl(String url, byte[] postData) {
            loadUrl(url);
        }
    }

    static final String HELP = "commands: show | tap ID|PARENT/ID | row ID N [CHILD] | type ID|* TEXT | check ID | button positive|negative|neutral"
            + " | draw ID | drag ID|LIST:N DX DY [hold] | zoom ID FACTOR | date ID YYYY-MM-DD | spin ID N | scroll LIST N | scroll ID | grant | deny | item N | result ok|canceled | pick FILE.jpg ... | back | wait [MS] | later HOURS | shot FILE.png | download | notification N"
            + " | push KEY=VALUE ... | token VALUE | location LAT LNG | maptap NAME | open URI | broadcast ACTION KEY=VALUE ... | quit";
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
        // and its shared storage mounted
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // and its gallery (MediaStore): an image saved there lands in Pictures
        java.io.File pictures = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
        for (int i = 1; i <= 200; i++) {
            java.io.File image = new java.io.File(pictures, "image" + i + ".jpg");
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(
                    android.net.Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(i)), () -> {
                        try {
                            pictures.mkdirs();
                            return new FileOutputStream(image);
                        } catch (java.io.IOException e) {
                            throw new java.io.UncheckedIOException(e);
                        }
                    });
        }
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
        // the app's services, each bindable as the system creates one for a binding
        for (android.content.pm.ServiceInfo si : pm.getPackageInfo(info.activityInfo.packageName, PackageManager.GET_SERVICES).services) {
            Intent svc = new Intent().setClassName(si.packageName, si.name);
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> c =
                    Robolectric.buildService(Class.forName(si.name).asSubclass(android.app.Service.class), svc);
            services.put(si.name, c);
            try {
                android.os.IBinder binder = c.get().onBind(svc);
                if (binder != null) {
                    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(svc, svc.getComponent(), binder);
                    bindable.add(si.name);
                }
            } catch (RuntimeException notYet) {
                // a service whose binder needs its onCreate first
            }
        }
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
            } catch (Finger.NotOnScreen t) {
                System.out.println("error: " + t.getMessage());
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
        for (boolean top = true; (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !stack.isEmpty(); top = false) {
            ActivityController<? extends Activity> gone = stack.pop(); // a new task: the old screens close
            (top ? gone.pause().stop() : gone).destroy();
            System.out.println("finished " + gone.get().getClass().getSimpleName());
        }
        if (!stack.isEmpty()) cover(stack.peek().pause().stop().get(), true);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("started " + cls.getSimpleName());
    }

    /** Starts what the app asked to start, and closes what it finished. */
    private void follow() throws Exception {
        services();
        idle();
        for (int guard = 0; guard < 20; guard++) {
            Intent next = top() == null ? null : shadowOf(top()).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
            } else if (next != null) {
                external = next;
                if (next.getExtras() != null) next.getExtras().keySet(); // unparcelled, so its extras print
                System.out.println("intent for another app: " + next + (next.getData() != null ? " " + next.getDataString() : "")
                        + (next.getExtras() != null ? " " + next.getExtras() : "")
                        + " (answer with result ok|canceled)");
            } else if (top() != null && top().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                done.pause().stop().destroy();
                System.out.println("finished " + done.get().getClass().getSimpleName());
                org.robolectric.shadows.ShadowActivity result = shadowOf(done.get());
                if (!stack.isEmpty() && result.getResultCode() != Activity.RESULT_CANCELED) {
                    // hand the result back to the screen that asked for it
                    shadowOf(top()).receiveResult(done.get().getIntent(), result.getResultCode(), result.getResultIntent());
                }
                if (!stack.isEmpty()) cover(stack.peek().restart().start().resume().get(), false);
            } else if (finishingUnder() != null) { // a covered screen that finished closes too
                ActivityController<? extends Activity> done = finishingUnder();
                stack.remove(done);
                done.destroy();
                System.out.println("finished " + done.get().getClass().getSimpleName());
            } else {
                break;
            }
            idle();
        }
    }

    private ActivityController<? extends Activity> finishingUnder() {
        for (ActivityController<? extends Activity> c : stack) {
            if (c != stack.peek() && c.get().isFinishing()) return c;
        }
        return null;
    }

    private final java.util.Set<View> hidden = new java.util.HashSet<>();

    /** The window manager's part: a covered screen's dialogs and popups are hidden and take no touch, until it is on top again. */
    private void cover(Activity a, boolean covered) {
        View decor = a.getWindow().getDecorView();
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            android.os.IBinder token = ((android.view.WindowManager.LayoutParams) root.getLayoutParams()).token; // the screen's, or its window's (a popup)
            if (root == decor || token == null || token != a.getWindow().getAttributes().token && token != decor.getWindowToken()) continue;
            if (covered ? root.getVisibility() != View.VISIBLE || !hidden.add(root) : !hidden.remove(root)) continue;
            root.setVisibility(covered ? View.INVISIBLE : View.VISIBLE);
            android.view.WindowManager.LayoutParams p = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
            p.flags = covered ? p.flags | p.FLAG_NOT_TOUCHABLE : p.flags & ~p.FLAG_NOT_TOUCHABLE;
        }
    }

    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private final java.util.Set<String> created = new java.util.HashSet<>();
    private final java.util.Set<String> bindable = new java.util.HashSet<>();
    private int bindings;

    /** Runs the services the app started (the system's part), once a start. */
    private void services() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Robolectric lists a binding among the started services too: a binding starts nothing
        int bound = shadowOf(app).getBoundServiceConnections().size(), unstarted = bound - bindings;
        bindings = bound;
        for (String name : new java.util.ArrayList<>(created)) { // one that stopped itself is destroyed: the next start makes a new one
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> c = services.get(name);
            if (bindable.contains(name) || !shadowOf(c.get()).isStoppedBySelf()) continue;
            c.destroy();
            created.remove(name);
            services.put(name, Robolectric.buildService(c.get().getClass(), new Intent().setClassName(app, name)));
            System.out.println("stopped service " + name.substring(name.lastIndexOf('.') + 1));
        }
        for (Intent svc; (svc = shadowOf(app).getNextStartedService()) != null; ) {
            try {
                String name = svc.getComponent().getClassName();
                if (unstarted > 0 && bindable.contains(name)) {
                    unstarted--;
                    continue;
                }
                org.robolectric.android.controller.ServiceController<? extends android.app.Service> c = services.get(name);
                if (created.add(name)) c.create(); // one instance a service, the one a binding got
                c.withIntent(svc).startCommand(0, 1);
                System.out.println("started service " + name.substring(name.lastIndexOf('.') + 1));
            } catch (Throwable t) {
                System.out.println("service " + svc + " failed: " + t);
            }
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
        if (name.contains("/")) { // PARENT/ID: the view ID inside the view PARENT (ids that stand twice)
            View parent = find(name.substring(0, name.indexOf('/')));
            View v = parent.findViewById(top().getResources().getIdentifier(name.substring(name.indexOf('/') + 1), "id", top().getPackageName()));
            if (v == null) throw new IllegalArgumentException("no view " + name + " on the screen");
            return v;
        }
        // the app's ids, then the platform's (the list of a platform AlertDialog)
        for (String pkg : new String[] {top().getPackageName(), "android"}) {
            int id = top().getResources().getIdentifier(name, "id", pkg);
            Dialog dialog = dialog();
            android.widget.PopupWindow popup = popup();
            View v = popup != null ? pick(popup.getContentView(), id) : null; // a popup menu's items
            if (v == null && dialog != null) v = pick(dialog.getWindow().getDecorView(), id);
            if (v == null && dialog != null) v = named(dialog.getWindow().getDecorView(), name); // a library's id of that name
            if (v == null) v = pick(top().getWindow().getDecorView(), id);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view " + name + " on the screen");
    }

    private static View named(View v, String name) {
        try {
            if (v.getId() != View.NO_ID && v.getResources().getResourceEntryName(v.getId()).equals(name)) return v;
        } catch (RuntimeException ignored) {
            // an id made at run time
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = named(((ViewGroup) v).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    /** The view of that id that is on the screen (a pager's pages share ids), else the first one. */
    private static View pick(View root, int id) {
        java.util.List<View> all = new java.util.ArrayList<>();
        collect(root, id, all);
        View inRow = null; // a list's rows may hold views of the screen's ids: the screen's own comes first
        for (View v : all) {
            if (v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) {
                if (!inList(v)) return v;
                if (inRow == null) inRow = v;
            }
        }
        return inRow != null ? inRow : all.isEmpty() ? null : all.get(0);
    }

    private static boolean inList(View v) {
        for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            if (p instanceof AdapterView || p instanceof RecyclerView) return true;
        }
        return false;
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
            case "check":
                touch(find(w[1]), w[1]);
                break;
            case "type":
                EditText typed = (EditText) (w[1].equals("*") ? field(dialog().getWindow().getDecorView()) : find(w[1]));
                Finger.reach(typed, w[1]);
                typed.setText(w.length > 2 ? w[2] : "");
                break;
            case "row":
                String[] r = w[2].split(" ");
                View item = row(find(w[1]), Integer.parseInt(r[0]));
                if (item == null) break; // a pager turned to that page
                // a row whose touch area is a view of its own: touch that view, else a switch the adapter made without an id
                View part = r.length < 2 ? unnamedSwitch(item)
                        : item.findViewById(top().getResources().getIdentifier(r[1], "id", top().getPackageName()));
                if (part == null && r.length > 1) part = item.findViewWithTag(r[1]); // or a view the adapter tagged so
                touch(part != null ? part : item, w[1] + " row " + w[2]);
                break;
            case "button":
                Dialog d = dialog();
                int which = w[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
                        : w[1].equals("negative") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
                if (d instanceof AlertDialog) touch(((AlertDialog) d).getButton(which), w[1]);
                else if (d instanceof androidx.appcompat.app.AlertDialog)
                    touch(((androidx.appcompat.app.AlertDialog) d).getButton(which), w[1]);
                else throw new IllegalStateException("no alert dialog open");
                break;
            case "spin": // spin ID N: the user turns a number picker to N
                android.widget.NumberPicker picker = (android.widget.NumberPicker) find(w[1]);
                Finger.reach(picker, w[1]);
                java.lang.reflect.Method turn = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
                turn.setAccessible(true);
                turn.invoke(picker, Integer.parseInt(w[2]), true);
                break;
            case "token": // Firebase hands the app a new push token
                Robolectric.setupService(com.galrevan.exmanuser.gcm.MyFirebaseMessagingService.class).onNewToken(w[1]);
                break;
            case "later": // the app in the background for HOURS: the phone's clock (its time zone) moves on
                stack.peek().pause().stop();
                java.util.TimeZone zone = java.util.TimeZone.getDefault();
                java.util.TimeZone.setDefault(new java.util.SimpleTimeZone(zone.getRawOffset() + (int) (Double.parseDouble(w[1]) * 3600000), "later"));
                stack.peek().restart().start().resume();
                break;
            case "date":
                // the user turns a date picker's wheels to that day
                String[] ymd = w[2].split("-");
                ((android.widget.DatePicker) find(w[1])).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                break;
            case "scroll": // scroll LIST N: the list shows row N (a list pages in as it reaches its end); scroll ID: the page shows view ID
                View scrolled = find(w[1]);
                if (w.length < 3) scrolled.requestRectangleOnScreen(new android.graphics.Rect(0, 0, scrolled.getWidth(), scrolled.getHeight()), true);
                else if (scrolled instanceof RecyclerView) ((RecyclerView) scrolled).scrollToPosition(Integer.parseInt(w[2]));
                else ((android.widget.AbsListView) scrolled).setSelection(Integer.parseInt(w[2]));
                break;
            case "download":
                download();
                break;
            case "notification": // notification N: tap the Nth notification the app shows
                shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                        .getAllNotifications().get(Integer.parseInt(w[1])).contentIntent.send();
                break;
            case "draw":
                draw(find(w[1]));
                break;
            case "zoom": // zoom ID FACTOR: two fingers spread (or pinch) over the view's middle
                zoom(find(w[1]), Float.parseFloat(w[2]));
                break;
            case "drag": // drag ID|LIST:N DX DY [hold]: one finger moves over the view by DX, DY pixels (held first: a long press)
                String[] d2 = w[2].split(" ");
                String[] listRow = w[1].split(":"); // LIST:N, row N of a list
                Finger.drag(listRow.length > 1 ? row(find(listRow[0]), Integer.parseInt(listRow[1])) : find(w[1]), w[1],
                        Float.parseFloat(d2[0]), Float.parseFloat(d2[1]), d2.length > 2);
                break;
            case "grant":
            case "deny":
                permissions(w[0].equals("grant"));
                break;
            case "result":
                result(w[1].equals("ok"));
                break;
            case "item":
                Dialog open = dialog();
                android.widget.ListView items = open instanceof AlertDialog ? ((AlertDialog) open).getListView()
                        : ((androidx.appcompat.app.AlertDialog) open).getListView();
                touch(row(items, Integer.parseInt(w[1])), "item " + w[1]);
                break;
            case "back": // the back key, pressed and let go, to the window that has the focus (an open dialog's)
                long pressed = android.os.SystemClock.uptimeMillis();
                for (int action : new int[] {android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
                    org.robolectric.shadows.ShadowUiAutomation.injectInputEvent(new android.view.KeyEvent(pressed, pressed, action, android.view.KeyEvent.KEYCODE_BACK, 0));
                }
                break;
            case "wait":
                long until = System.currentTimeMillis() + (w.length > 1 ? Long.parseLong(w[1]) : 1500);
                while (System.currentTimeMillis() < until) {
                    services();
                    idle();
                    Thread.sleep(50);
                }
                break;
            case "shot":
                shot(w[1]);
                break;
            case "pick":
                pick(line.substring(4).trim().split("\\s+"));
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

    /** The first text field under v (a dialog's field made without an id). */
    private static EditText field(View v) {
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = field(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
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

    private final java.util.Set<Long> downloaded = new java.util.HashSet<>();

    /** The phone's download manager (the host's part): fetches each file asked for, then tells the app it is done. */
    private void download() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // as on a phone, the public Download folder lies inside external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        org.robolectric.shadows.ShadowDownloadManager manager = shadowOf((android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        for (long id = 0; id <= manager.getRequestCount() + 1; id++) {
            android.app.DownloadManager.Request request = manager.getRequest(id);
            if (request == null || !downloaded.add(id)) continue;
            org.robolectric.shadows.ShadowDownloadManager.ShadowRequest r = shadowOf(request);
            java.io.File target = new java.io.File(r.getDestination().getPath());
            target.getParentFile().mkdirs();
            android.net.Uri from = r.getUri(); // a name in another script goes out percent-encoded, as a phone sends it
            try (java.io.InputStream in = new java.net.URL(new java.net.URI(from.getScheme(), from.getAuthority(), from.getPath(), from.getQuery(), null).toASCIIString()).openStream()) {
                java.nio.file.Files.copy(in, target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                r.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
            } catch (java.io.IOException e) {
                r.setStatus(android.app.DownloadManager.STATUS_FAILED);
            }
            System.out.println("download " + r.getUri() + " -> " + target + (r.getStatus() == android.app.DownloadManager.STATUS_SUCCESSFUL ? " done" : " failed"));
            app.sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, id).setPackage(app.getPackageName()));
        }
    }

    /** A finger's stroke across a view (a signature pad): down, across, up. */
    private void draw(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float w = v.getWidth(), h = v.getHeight();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, w * .1f, h * .3f, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, w * .5f, h * .8f, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, w * .9f, h * .2f, 0));
    }

    private void zoom(View v, float factor) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, d = v.getWidth() / 8f;
        android.view.MotionEvent.PointerProperties[] ids = new android.view.MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new android.view.MotionEvent.PointerProperties();
            ids[i].id = i;
        }
        // the fingers move apart in steps: a scale gesture begins on the first move, with a factor of 1
        int move = android.view.MotionEvent.ACTION_MOVE;
        float[][] steps = {{d, 1}, {d, 2}, {d, 2}, {d * (1 + (factor - 1) / 3), 2}, {d * (1 + 2 * (factor - 1) / 3), 2}, {d * factor, 2}, {d * factor, 2}, {d * factor, 1}};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                move, move, move, move, android.view.MotionEvent.ACTION_POINTER_UP | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), android.view.MotionEvent.ACTION_UP};
        for (int s = 0; s < steps.length; s++) {
            int n = (int) steps[s][1];
            android.view.MotionEvent.PointerCoords[] at = new android.view.MotionEvent.PointerCoords[n];
            for (int i = 0; i < n; i++) {
                at[i] = new android.view.MotionEvent.PointerCoords();
                at[i].x = i == 0 ? x - steps[s][0] : x + steps[s][0];
                at[i].y = y;
            }
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50 * s, actions[s], n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    /** Row N of a list, scrolled into view (null: a pager turned to page N). */
    private View row(View list, int index) {
        if (list instanceof ViewGroup && ((ViewGroup) list).getChildCount() == 1 && ((ViewGroup) list).getChildAt(0) instanceof AdapterView) {
            list = ((ViewGroup) list).getChildAt(0); // a list set into a dialog's frame
        }
        if (list instanceof AdapterView) {
            AdapterView<?> a = (AdapterView<?>) list;
            if (index < a.getFirstVisiblePosition() || index > a.getLastVisiblePosition()) {
                a.setSelection(index); // a finger's swipe brings the row into view
                idle();
            }
            View child = a.getChildAt(index - a.getFirstVisiblePosition());
            if (child == null) throw new IllegalArgumentException("no row " + index + " in the list");
            return child;
        } else if (list instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) list;
            r.scrollToPosition(index);
            idle();
            return r.findViewHolderForAdapterPosition(index).itemView;
        } else if (list instanceof android.widget.HorizontalScrollView) {
            // a tab strip: its tabs stand in the one row it scrolls
            return ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(index);
        } else if (list instanceof androidx.viewpager.widget.ViewPager) {
            ((androidx.viewpager.widget.ViewPager) list).setCurrentItem(index); // a pager's row is its page
            return null;
        } else {
            return ((ViewGroup) list).getChildAt(index);
        }
    }

    /** A switch or check box in a row that the adapter made without an id: the row's view that takes the touch. */
    private static View unnamedSwitch(View v) {
        if (v instanceof android.widget.CompoundButton && v.getId() == View.NO_ID) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = unnamedSwitch(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** A finger's touch on the view's middle; says where another view lies on top and takes it. */
    private static void touch(View v, String name) {
        View took = Finger.tap(v, name);
        if (!Finger.reached(v, took)) System.out.println("the touch fell on " + (took == null ? "another window" : Finger.name(took)) + ", not on " + name);
    }

    /** The newest popup, where it is showing. */
    private static android.widget.PopupWindow popup() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView().isShown() ? popup : null;
    }

    /** The newest dialog that is still showing. */
    private static Dialog dialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).getWindow().getDecorView().isShown()) return shown.get(i);
        }
        return null;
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

    /** The phone's photo picker (the host's part) answers with these image files. */
    private void pick(String[] names) throws Exception {
        if (external == null) throw new IllegalStateException("no picker open");
        java.io.File[] files = new java.io.File[names.length];
        for (int i = 0; i < names.length; i++) files[i] = new java.io.File(names[i]);
        shadowOf(top()).receiveResult(external, Activity.RESULT_OK, PhotoPicker.answer(files));
        external = null;
    }

    private void show() {
        Activity a = top();
        System.out.println("activity: " + (a == null ? "none" : a.getClass().getSimpleName()));
        if (a != null) dump(a.getWindow().getDecorView(), "  ");
        Dialog d = dialog();
        if (d != null) {
            System.out.println("dialog:");
            dump(d.getWindow().getDecorView(), "  ");
        }
        android.widget.PopupWindow popup = popup();
        if (popup != null) {
            System.out.println("popup:");
            dump(popup.getContentView(), "  ");
        }
        java.util.List<android.app.Notification> shown = shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
        for (int i = 0; i < shown.size(); i++) {
            System.out.println("notification " + i + ": " + shown.get(i).extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " - " + shown.get(i).extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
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
        if (v.getWidth() == 0 || v.getHeight() == 0) s.append(" [no size]");
        if (v instanceof android.webkit.WebView) s.append(" url=").append(((android.webkit.WebView) v).getUrl());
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
        boolean useful = v.getId() != View.NO_ID || v instanceof TextView || v instanceof android.webkit.WebView || !(v instanceof ViewGroup);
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
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            Canvas c = new Canvas(bitmap);
            c.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        if (popup() != null) { // drawn where it stands on the screen
            View pv = popup().getContentView().getRootView();
            int[] at = new int[2];
            pv.getLocationOnScreen(at);
            Canvas c = new Canvas(bitmap);
            c.translate(at[0], at[1]);
            pv.draw(c);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
