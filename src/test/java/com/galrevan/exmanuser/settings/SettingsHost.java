package com.galrevan.exmanuser.settings;

import com.galrevan.exmanuser.MainScreenHost;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.item.CustInfoItem;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The main screen with the parent's first child chosen, as the login opens it, for the settings tests. */
final class SettingsHost {
    private SettingsHost() {
    }

    static RenewalSubActivity open() {
        CustInfoItem info = MainScreenHost.child("C0001", "이하늘");
        info.setAttend("Y");
        info.setEtc2("2");
        info.setBirthDay("2020-03-14");
        info.setNickName("하늘맘");
        info.setKey(0);
        ArrayList<CustInfoItem> children = new ArrayList<>();
        children.add(info);
        return MainScreenHost.open(children, new ArrayList<>(), null);
    }

    /** A finger's tap on the view where the screen shows it, then the click it posts. */
    static void tap(android.view.View v) {
        com.galrevan.exmanuser.Finger.tap(v);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and so the server's answers) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        MainScreenHost.waitFor(condition, false);
    }
}
