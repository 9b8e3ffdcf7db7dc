package com.galrevan.exmanuser.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.MainScreenHost;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.item.CustInfoItem;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The main screen with the parent's first child (of two) chosen, as the login opens it, for the growth tests. */
final class GrowthHost {
    private GrowthHost() {
    }

    static RenewalSubActivity open() {
        CustInfoItem info = MainScreenHost.child("C0001", "이하늘");
        info.setEtc1("6");  // as the login gives them: age, sex (2 girl), entry date
        info.setEtc2("2");
        info.setRegDate("2026-03-02 09:00:00");
        CustInfoItem second = MainScreenHost.child("C0002", "이바다");
        second.setEtc1("5");
        second.setEtc2("1");
        ArrayList<CustInfoItem> children = new ArrayList<>();
        children.add(info);
        children.add(second);
        return MainScreenHost.open(children, new ArrayList<>(), null);
    }

    /** Touches an arrow control (〈 back, 〈 〉 months) by finger, after checking its word and that it is finger-sized (48dp). */
    static void tapArrow(View v, String word) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); // a reload's spinner gone, as a user waits
        assertEquals(word, ((TextView) v).getText().toString());
        int dp48 = (int) (48 * v.getResources().getDisplayMetrics().density);
        assertTrue(Finger.name(v) + " is " + v.getWidth() + "x" + v.getHeight(), v.getWidth() >= dp48 && v.getHeight() >= dp48);
        assertTrue(Finger.reached(v, Finger.tap(v)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and so the server's answers), its clock going with the wait, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        MainScreenHost.waitFor(condition, true);
    }
}
