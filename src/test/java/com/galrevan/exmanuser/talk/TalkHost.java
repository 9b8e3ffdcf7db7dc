package com.galrevan.exmanuser.talk;

import com.galrevan.exmanuser.MainScreenHost;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.item.CustInfoItem;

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
}
