package com.galrevan.exmanuser.settings;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 10 job a: the bills, a child's bill detail, and registering the automatic transfer account. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    private static Fragment shown(RenewalSubActivity act, String tag) throws Exception {
        SettingsHost.waitFor(() -> act.getSupportFragmentManager().findFragmentByTag(tag) != null
                && act.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return act.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void save(Fragment f, String toast) throws Exception {
        f.getView().findViewById(R.id.save_view).performClick();
        SettingsHost.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The list's own rows, without its header and footer views. */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String status(int idx) {
        return StubServer.query("SELECT status FROM payment WHERE idx = ?", String.valueOf(idx)).get(0).get("status");
    }

    @Test
    public void billsDetailAndTransferAccount() throws Exception {
        RenewalSubActivity act = SettingsHost.open();
        act.goPayListFragment();
        ListView bills = shown(act, "PayListFragment").getView().findViewById(R.id.listview);
        SettingsHost.waitFor(() -> rows(bills) == 4);

        act.goPayDetailFragment("G0001", "C0001", "햇살유치원", "이하늘");
        ListView detail = shown(act, "PayDetailFragment").getView().findViewById(R.id.listview);
        SettingsHost.waitFor(() -> rows(detail) >= 3);
        assertEquals("2", status(302));
        assertEquals("0", status(303));

        act.goCMSInsertFragment("G0001", "C0002", "햇살유치원", "이바다", "CASE_1", "N", "");
        Fragment cms = shown(act, "CMSInsertFragment");
        save(cms, "은행명을 확인해 주세요.");
        cms.getView().findViewById(R.id.cms_info_text2_1).performClick();
        SettingsHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ((TextView) cms.getView().findViewById(R.id.cms_info_text2_2)).setText("이부모");
        ((TextView) cms.getView().findViewById(R.id.cms_info_text2_4)).setText("19850101");
        save(cms, "계좌번호를 확인해 주세요.");
        assertEquals(0, StubServer.query("SELECT * FROM fms_cust WHERE cust_cd = ?", "C0002").size());

        ((TextView) cms.getView().findViewById(R.id.cms_info_text2_3)).setText("1102033344");
        cms.getView().findViewById(R.id.save_view).performClick();
        SettingsHost.waitFor(() -> StubServer.query("SELECT * FROM fms_cust WHERE cust_cd = ?", "C0002").size() == 1);
        java.util.Map<String, String> row = StubServer.query("SELECT * FROM fms_cust WHERE cust_cd = ?", "C0002").get(0);
        assertEquals("088", row.get("bank_cd"));
        assertEquals("1102033344", row.get("bank_account"));
        assertEquals("2", status(302));
    }
}
