/*
 * Robolectric tests that open the payment fragments inside RenewalSubActivity and check the
 * screens and StubServer tables together. shown waits until a tagged fragment has a view, save
 * clicks a fragment's save view and waits for a toast, and rows/row read the list adapter with
 * header and footer offsets applied. The first test walks the bill list, a child's bill detail and
 * the transfer-account form, which has to refuse bad input before it writes a fms_cust row. The
 * second switches the payment kind, asks for a cash receipt and opens the payment web page.
 */
package com.galrevan.exmanuser.settings;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The bills, a child's bill detail, and registering the automatic transfer account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // the start's phone screen, where the finger touches
public class PaymentTest {

    private static Fragment shown(RenewalSubActivity act, String tag) throws Exception {
        // Both conditions are needed: a fragment can be found by tag before onCreateView has given
        // it a view.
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
        // A null adapter counts as 0 rows. Otherwise, for example, 6 adapter items with 1 header
        // and 1 footer give 4 rows.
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
        // Waits for the four bills the server lists, since the adapter is filled after the reply
        // arrives.
        SettingsHost.waitFor(() -> rows(bills) == 4);

        act.goPayDetailFragment("G0001", "C0001", "햇살유치원", "이하늘");
        ListView detail = shown(act, "PayDetailFragment").getView().findViewById(R.id.listview);
        SettingsHost.waitFor(() -> rows(detail) >= 3);
        // Opening the detail leaves bill 302 at status 2 and 303 at 0; the final assert of this
        // test checks 302 again after the account is saved.
        assertEquals("2", status(302));
        assertEquals("0", status(303));

        act.goCMSInsertFragment("G0001", "C0002", "햇살유치원", "이바다", "CASE_1", "N", "");
        Fragment cms = shown(act, "CMSInsertFragment");
        // Saving with no bank chosen is refused first with the bank-name toast.
        save(cms, "은행명을 확인해 주세요.");
        cms.getView().findViewById(R.id.cms_info_text2_1).performClick();
        // Tapping the bank field opens a list dialog. The wait covers the dialog being shown and
        // its ListView existing before an item is clicked.
        SettingsHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        // Picks position 1 in the bank list; the row asserted later expects bank code 088 for this
        // choice.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ((TextView) cms.getView().findViewById(R.id.cms_info_text2_2)).setText("이부모");
        ((TextView) cms.getView().findViewById(R.id.cms_info_text2_4)).setText("19850101");
        // With holder name and birth date filled but no account number, the save is refused and no
        // fms_cust row is written for C0002.
        save(cms, "계좌번호를 확인해 주세요.");
        assertEquals(0, StubServer.query("SELECT * FROM fms_cust WHERE cust_cd = ?", "C0002").size());

        ((TextView) cms.getView().findViewById(R.id.cms_info_text2_3)).setText("1102033344");
        // This save is checked by polling for the new fms_cust row instead of a toast.
        cms.getView().findViewById(R.id.save_view).performClick();
        SettingsHost.waitFor(() -> StubServer.query("SELECT * FROM fms_cust WHERE cust_cd = ?", "C0002").size() == 1);
        java.util.Map<String, String> row = StubServer.query("SELECT * FROM fms_cust WHERE cust_cd = ?", "C0002").get(0);
        assertEquals("088", row.get("bank_cd"));
        assertEquals("1102033344", row.get("bank_account"));
        // Registering the account leaves bill 302's status where it was.
        assertEquals("2", status(302));
    }

    /** Row i of the list (after its header), as the adapter binds it. */
    private static View row(ListView list, int i) {
        // Passing null as convertView makes the adapter bind a fresh row, so the test does not
        // depend on which rows the ListView has laid out.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    @Test
    public void payKindReceiptAndUnpaidPaymentPage() throws Exception {
        RenewalSubActivity act = SettingsHost.open();
        act.goPayDetailFragment("G0001", "C0001", "햇살유치원", "이하늘");
        Fragment pay = shown(act, "PayDetailFragment");
        // Opening the detail directly, the list has three bills.
        SettingsHost.waitFor(() -> rows(pay.getView().findViewById(R.id.listview)) == 3);

        // account and card both in use: the payment kind goes from the account (CMS) to the card
        SettingsHost.tap(pay.getView().findViewById(R.id.cms_edit_view));
        // The payment-kind fragment opens over the detail; tapping the card layout chooses card
        // before saving.
        Fragment kind = shown(act, "CMSPayChangeFragment");
        SettingsHost.tap(kind.getView().findViewById(R.id.cms_pay_card_layout));
        save(kind, "결제수단이 변경 되었습니다.");
        assertEquals("CARD", StubServer.query("SELECT pay_kind FROM fms_cust WHERE cust_cd = ?", "C0001").get(0).get("pay_kind"));
        // After the kind fragment closes, this waits for the detail view to be back and reloaded
        // before its label is read.
        SettingsHost.waitFor(() -> pay.getView() != null && rows(pay.getView().findViewById(R.id.listview)) == 3);
        assertEquals("자동이체 : 사용가능  /  카드결제 : 사용중",
                ((TextView) pay.getView().findViewById(R.id.cms_pay_kind_text)).getText().toString());

        // the paid October bill (third row, newest first): a cash receipt asked for, a short number refused
        ListView detail = pay.getView().findViewById(R.id.listview);
        // Row 2 is bound without a layout pass, and its right-hand touch view opens the receipt
        // dialog.
        row(detail, 2).findViewById(R.id.option_value_touch_r_2).performClick();
        SettingsHost.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.receipt_edit) != null);
        Dialog receipt = ShadowDialog.getLatestDialog();
        ((TextView) receipt.findViewById(R.id.receipt_edit)).setText("0101234");
        SettingsHost.tap(receipt.findViewById(R.id.submit_btn));
        // The 7-digit number is refused at once, so the toast is asserted without waiting. The
        // 11-digit number below is accepted and stored against pay_ref 301.
        assertEquals("현금영수증 발행번호의 자리수가 틀립니다.\n확인 후 다시 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        ((TextView) receipt.findViewById(R.id.receipt_edit)).setText("01012345678");
        SettingsHost.tap(receipt.findViewById(R.id.submit_btn));
        SettingsHost.waitFor(() -> "현금영수증 발급이 신청되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("01012345678", StubServer.query("SELECT receipt_num FROM payment_receipt WHERE pay_ref = ?", "301").get(0).get("receipt_num"));
        // Binding row 2 again shows the receipt's pending state that the server now reports.
        assertEquals("승인대기중", ((TextView) row(detail, 2).findViewById(R.id.option_value_text2)).getText().toString());

        // the unpaid November bill's 납부하기, touched where the list shows it, opens the payment page; no stand-in pays, so the bill stays unpaid
        SettingsHost.tap(detail.getChildAt(detail.getHeaderViewsCount() + 1 - detail.getFirstVisiblePosition()).findViewById(R.id.option_value_touch_r_2));
        // Visibility of webview_layout is how the fragment shows the payment page.
        SettingsHost.waitFor(() -> pay.getView().findViewById(R.id.webview_layout).getVisibility() == View.VISIBLE);
        assertEquals(null, com.galrevan.exmanuser.Finger.unreachable(pay.getView().findViewById(R.id.web_container))); // the page is seen
        // Opening the page does not change bill 302's status.
        assertEquals("2", status(302));
    }
}
