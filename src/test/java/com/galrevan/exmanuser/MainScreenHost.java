package com.galrevan.exmanuser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.permission.WellPermission;
import com.galrevan.stub.StubServer;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The main screen as the login opens it for the parent's phone, its first child chosen, for the parts' tests. */
public final class MainScreenHost {
    public static final String PHONE = "01012345678";

    private MainScreenHost() {
    }

    /** A child of school G0001's class as the login lists it. */
    public static CustInfoItem child(String custId, String custNm) {
        CustInfoItem info = new CustInfoItem();
        info.setGroupCd("G0001");
        info.setCustId(custId);
        info.setCustNm(custNm);
        info.setGroupNm("햇살유치원");
        info.setPartNm("해바라기반");
        return info;
    }

    /** children: the login's list, the first one chosen; tabs: the main screen's tabs after HOME; defaultTag may be null. */
    public static RenewalSubActivity open(ArrayList<CustInfoItem> children, ArrayList<SlideItem> tabs, String defaultTag) {
        StubServer.start();
        allowPlayServices();
        StaticObj.SVR_ADDRESS = "";
        StaticObj.PHONE_NUMBER = PHONE;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WellPermission.PERMISSION);
        CustInfoItem first = children.get(0);
        SlideSelectItem chosen = new SlideSelectItem();
        chosen.setGroupCd(first.getGroupCd());
        chosen.setCustId(first.getCustId());
        chosen.setCustNm(first.getCustNm());
        chosen.setGroupNm(first.getGroupNm());
        chosen.setPartNm(first.getPartNm());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenewalSubActivity.class)
                .putParcelableArrayListExtra("custInfoArr", children)
                .putParcelableArrayListExtra("slideItemArr", tabs)
                .putExtra("slideSelectItem", chosen);
        if (defaultTag != null) intent.putExtra("defaultTag", defaultTag);
        RenewalSubActivity main = Robolectric.buildActivity(RenewalSubActivity.class, intent).setup().get();
        // this phone has no Play services: the user closes the app's notice about it, which lies over the screen
        ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss);
        return main;
    }

    /**
     * The main screen asks Play services for the push token, which needs the manifest's
     * com.google.android.gms.version entry; until the manifest has it, the test's package gets it.
     */
    private static void allowPlayServices() {
        Context app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) info.metaData = new Bundle();
        info.metaData.putInt("com.google.android.gms.version", GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
    }

    /** Runs the main looper (and so the server's answers), with its clock too when asked, until the condition holds. */
    public static void waitFor(BooleanSupplier condition, boolean clock) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle(); // a touch's click, posted as the finger lifts, runs before the first look
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            if (clock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the app's delayed posts too
            else shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the screen did not get there", condition.getAsBoolean());
    }
}
