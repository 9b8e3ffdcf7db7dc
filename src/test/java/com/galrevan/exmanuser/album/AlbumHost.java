package com.galrevan.exmanuser.album;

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

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The main screen with the parent's first child (C0001 of school G0001) chosen, as the login opens it. */
final class AlbumHost {
    private AlbumHost() {
    }

    /** tabs: the tags of the main screen's tabs after HOME (the login's favourite menus). */
    static RenewalSubActivity open(String... tabs) {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        ApplicationInfo ai = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (ai.metaData == null) ai.metaData = new Bundle();
        ai.metaData.putInt("com.google.android.gms.version", GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        StaticObj.SVR_ADDRESS = "";
        StaticObj.PHONE_NUMBER = "01012345678";
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WellPermission.PERMISSION);
        SlideSelectItem child = new SlideSelectItem();
        child.setGroupCd("G0001");
        child.setCustId("C0001");
        child.setCustNm("이하늘");
        child.setGroupNm("햇살유치원");
        CustInfoItem info = new CustInfoItem();
        info.setGroupCd("G0001");
        info.setCustId("C0001");
        info.setCustNm("이하늘");
        info.setGroupNm("햇살유치원");
        ArrayList<CustInfoItem> children = new ArrayList<>();
        children.add(info);
        ArrayList<SlideItem> slides = new ArrayList<>();
        for (String tag : tabs) {
            SlideItem slide = new SlideItem();
            slide.setsTag(tag);
            slide.setsFavoriteYn("Y");
            slide.setPagerItem(true);
            slides.add(slide);
        }
        Intent intent = new Intent(app, RenewalSubActivity.class)
                .putParcelableArrayListExtra("custInfoArr", children)
                .putParcelableArrayListExtra("slideItemArr", slides)
                .putExtra("slideSelectItem", child).putExtra("defaultTag", "HOME");
        return Robolectric.buildActivity(RenewalSubActivity.class, intent).setup().get();
    }

    /** Runs the main looper and its clock (and so the server's answers) until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10)); // posted delays too
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the screen did not get there", condition.getAsBoolean());
    }
}
