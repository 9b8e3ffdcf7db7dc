package com.galrevan.exmanuser.talk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.MainScreenHost;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.item.CustInfoItem;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The main screen with the parent's first child chosen, as the login opens it, for this part's tests. */
public final class TalkHost {
    private TalkHost() {
    }

    public static RenewalSubActivity open() {
        ArrayList<CustInfoItem> children = new ArrayList<>();
        children.add(MainScreenHost.child("C0001", "이하늘"));
        return MainScreenHost.open(children, new ArrayList<>(), null);
    }

    /** Runs the main looper (and so the server's answers) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        MainScreenHost.waitFor(condition, false);
    }

    /** A finger's touch on v, once no other dialog (a progress spinner) lies over it; v must take it and its click has run. */
    public static void tap(View v) throws InterruptedException {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.getWindow().getDecorView() != v.getRootView()));
        assertTrue(Finger.name(v) + " took no touch", Finger.reached(v, Finger.tap(v)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
