package com.galrevan.exmanuser.growth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.CustInfoItem;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.exmanuser.item.SlideSelectItem;
import com.galrevan.permission.WellPermission;
import com.galrevan.stub.StubServer;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The main screen with the parent's first child (of two) chosen, as the login opens it, for issue 8's tests. */
final class GrowthHost {
    static final String PHONE = "01012345678";

    private GrowthHost() {
    }

    static RenewalSubActivity open() {
        StubServer.start();
        allowPlayServices();
        StaticObj.SVR_ADDRESS = "";
        StaticObj.PHONE_NUMBER = PHONE;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WellPermission.PERMISSION);
        SlideSelectItem child = new SlideSelectItem();
        child.setGroupCd("G0001");
        child.setCustId("C0001");
        child.setCustNm("이하늘");
        child.setGroupNm("햇살유치원");
        child.setPartNm("해바라기반");
        CustInfoItem info = new CustInfoItem();
        info.setGroupCd("G0001");
        info.setCustId("C0001");
        info.setCustNm("이하늘");
        info.setGroupNm("햇살유치원");
        info.setPartNm("해바라기반");
        info.setEtc1("6");  // as the login gives them: age, sex (2 girl), entry date
        info.setEtc2("2");
        info.setRegDate("2026-03-02 09:00:00");
        ArrayList<CustInfoItem> children = new ArrayList<>();
        children.add(info);
        CustInfoItem second = new CustInfoItem();
        second.setGroupCd("G0001");
        second.setCustId("C0002");
        second.setCustNm("이바다");
        second.setGroupNm("햇살유치원");
        second.setPartNm("해바라기반");
        second.setEtc1("5");
        second.setEtc2("1");
        children.add(second);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RenewalSubActivity.class)
                .putParcelableArrayListExtra("custInfoArr", children)
                .putParcelableArrayListExtra("slideItemArr", new ArrayList<SlideItem>())
                .putExtra("slideSelectItem", child);
        return Robolectric.buildActivity(RenewalSubActivity.class, intent).setup().get();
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

    /** Runs the main looper (and so the server's answers), its clock going with the wait, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));  // the app's delayed posts too
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the screen did not get there", condition.getAsBoolean());
    }
}
