/*
 * Opens the beacon help, order, buy, setting and warning activities under Robolectric, against a
 * stub server holding a product and two orders. Each case checks what a screen shows and which
 * screen it starts next. setUp starts the server, sets StaticObj.SVR_ADDRESS and PHONE_NUMBER, and
 * grants overlay drawing and the WellPermission permissions before any activity is built. waitFor
 * turns the main looper in short sleeps until a screen's loaded text or list appears.
 */
package com.galrevan.exmanuser.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galrevan.exmanuser.BeaconBuyActivity;
import com.galrevan.exmanuser.BeaconBuyHelpActivity;
import com.galrevan.exmanuser.BeaconOrderActivity;
import com.galrevan.exmanuser.BeaconSettingActivity;
import com.galrevan.exmanuser.BeaconWarnActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.permission.WellPermission;
import com.galrevan.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.function.BooleanSupplier;

/** The beacon help, order and buy screens with the server's rows. */
@RunWith(RobolectricTestRunner.class)
// The plain Application until ExmanUserApplication (which names IntroActivity) is in the build.
@Config(application = android.app.Application.class)
public class BeaconScreensTest {

    @Before
    public void setUp() {
        // Runs before every case, so each activity is built with these shared statics and
        // permissions already in place.
        StubServer.start();
        StaticObj.SVR_ADDRESS = "";
        StaticObj.PHONE_NUMBER = "01012345678";
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WellPermission.PERMISSION);
    }

    /**
     * Polls at most 500 times, idling then sleeping 10 ms each time, so it gives up after about
     * five seconds without failing. The last idle runs whatever the final answer posted, and the
     * caller's own assertion then reports any timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The extras the beacon screens here are opened with: the group id and the child id.
     */
    private static Intent child() {
        return new Intent().putExtra("groupCd", "G0001").putExtra("custId", "C0001");
    }

    @Test
    public void helpShowsTheProductAndOpensTheOrders() throws Exception {
        BeaconBuyHelpActivity help = Robolectric.buildActivity(BeaconBuyHelpActivity.class, child()).setup().get();
        TextView info = help.findViewById(R.id.product_info_text);
        // The product text comes from the server, so the case waits until the view is no longer
        // empty.
        waitFor(() -> info.getText().length() > 0);
        // The expected text is the plain text Html.fromHtml makes of that markup, with the bold
        // tag and the line break applied. toString drops the styling, so only the characters are
        // compared.
        assertEquals(Html.fromHtml("<b>손잡고 비콘</b><br>아이 가방에 달아 두면 등하원을 알려 드립니다.").toString(),
                info.getText().toString());

        help.findViewById(R.id.beacon_order_btn).performClick();
        // Robolectric records the started intent instead of launching it, so its target and extras
        // can be checked directly.
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(BeaconOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C0001", next.getStringExtra("custId"));
    }

    @Test
    public void helpShowsAPlainPercentSign() throws Exception {
        // Overwrites the product row with text holding a bare percent sign; the screen must show
        // it unchanged.
        StubServer.query("UPDATE beacon_product SET product_info = ? WHERE seq = 1", "지금 주문하면 10% 할인");
        try {
            BeaconBuyHelpActivity help = Robolectric.buildActivity(BeaconBuyHelpActivity.class, child()).setup().get();
            TextView info = help.findViewById(R.id.product_info_text);
            waitFor(() -> info.getText().length() > 0);
            assertEquals("지금 주문하면 10% 할인", info.getText().toString());
        } finally {
            // In finally, so the server is stopped whether or not the assertion passes.
            StubServer.stop();
        }
    }

    @Test
    public void ordersListAndOnlyAPayableOneOpensTheBuyPage() throws Exception {
        BeaconOrderActivity orders = Robolectric.buildActivity(BeaconOrderActivity.class, child()).setup().get();
        ListView list = orders.findViewById(R.id.listview);
        // Both orders must be loaded before any row is read or clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A row reads as date, product, quantity, then the order's state in brackets; row 0 is
        // waiting for payment.
        assertEquals("2026-12-10 손잡고 비콘 1개 (결제대기)", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(android.R.id.text1)).getText().toString());

        shadowOf(list).performItemClick(1);
        // Clicking row 1, an order that is not waiting for payment, starts no screen.
        assertNull(shadowOf(orders).getNextStartedActivity());

        shadowOf(list).performItemClick(0);
        // Row 0 starts BeaconBuyActivity, carrying the order's address as linkUrl.
        Intent buy = shadowOf(orders).getNextStartedActivity();
        assertEquals(BeaconBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("http://files.example:27180/order/2", buy.getStringExtra("linkUrl"));

        // The buy page is built from that same intent, and its web view must have loaded the
        // address it carried.
        BeaconBuyActivity page = Robolectric.buildActivity(BeaconBuyActivity.class, buy).setup().get();
        assertEquals("http://files.example:27180/order/2",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void settingSwitchIsKeptAfterReopening() {
        BeaconSettingActivity first = Robolectric.buildActivity(BeaconSettingActivity.class, child()).setup().get();
        CompoundButton vibe = first.findViewById(R.id.beacon_vibe_switch);
        // The starting state is read rather than assumed, so the case holds whichever way the
        // setting was stored before; the reopened screen must show the opposite.
        boolean was = vibe.isChecked();
        vibe.performClick();
        first.finish();

        BeaconSettingActivity again = Robolectric.buildActivity(BeaconSettingActivity.class, child()).setup().get();
        assertEquals(!was, ((CompoundButton) again.findViewById(R.id.beacon_vibe_switch)).isChecked());
    }

    @Test
    public void warningScreenListsEachWarningOnce() {
        // Built with no extras, unlike the other beacon screens.
        BeaconWarnActivity warn = Robolectric.buildActivity(BeaconWarnActivity.class).setup().get();
        assertEquals("손잡고 사용안내", ((TextView) warn.findViewById(R.id.title_text)).getText().toString());
        LinearLayout rows = warn.findViewById(R.id.parent_layout_permission);
        // Three rows, so each warning is listed once; the second row is the Bluetooth one.
        assertEquals(3, rows.getChildCount());
        assertEquals("블루투스", ((TextView) rows.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());
    }
}
