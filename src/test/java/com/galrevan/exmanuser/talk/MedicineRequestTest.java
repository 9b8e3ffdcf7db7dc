/*
 * Fills the medicine request form in the talk host's main activity. Sending without a signature is
 * refused once; the test then draws a stroke on the pad, saves it and sends the request. It checks
 * the tk_medicine row, the uploaded sign file against the saved one, and the history list. A
 * second test renders the signature dialog with native graphics to check that the pad covers the
 * form beside it. Sending needs the signature saved first, and each confirm is answered in turn
 * through its positive button.
 */
package com.galrevan.exmanuser.talk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A medicine request written with the dose times and a signature drawn on SignatureView is
 * saved with the signature file that util.FileUpload stored on the stand-in's https service
 * domain, and the history lists it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MedicineRequestTest {

    @After
    public void freshData() {
        StubServer.stop();
    }

    private static void type(RenewalSubActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Three events sharing one down time make a single stroke from (10,10) through (80,40) to
     * (120,60).
     */
    private static void draw(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 120, 60, 0));
    }

    @Test
    public void requestWithSignatureIsSavedAndListed() throws Exception {
        RenewalSubActivity main = TalkHost.open();
        main.goCustMedicineFragment("G0001", "햇살유치원", "C0001", "이하늘");
        // If the list is still empty on a poll, one administrator row is added, and the wait then
        // needs exactly one row. The click runs only once the list exists, so a slow load doesn't
        // swallow it.
        TalkHost.waitFor(() -> {
            ViewGroup admins = main.findViewById(R.id.add_admin_linear_list);
            if (admins != null && admins.getChildCount() == 0) main.findViewById(R.id.admin_add_btn).performClick();
            return admins != null && admins.getChildCount() == 1;
        });
        ViewGroup list = main.findViewById(R.id.add_admin_linear_list);
        list.getChildAt(0).findViewById(R.id.admin_txt).performClick();
        // Picks the first administrator in the chooser, whose id comes back in admin_arr checked
        // below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        main.findViewById(R.id.next_day).performClick();
        type(main, R.id.symptom_txt, "기침");
        type(main, R.id.type_txt, "시럽");
        main.findViewById(R.id.cc_ml_btn).performClick();
        type(main, R.id.capacity_txt, "5cc/ml");
        main.findViewById(R.id.count_txt).performClick();
        // The count choice at index 1 is the one stored as 2회 in the row checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(main, R.id.time_txt, "점심 후, 간식 후");
        type(main, R.id.parent_name, "이부모");

        main.findViewById(R.id.send_view).performClick();
        TalkHost.waitFor(() -> "학부모 서명이 필요합니다.".equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.signature_btn).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        draw(pad.findViewById(R.id.sign_pad));
        // Saving the pad opens a confirm alert, and its positive button accepts the signature; the
        // button label changing is how the wait knows it took.
        pad.findViewById(R.id.save_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TalkHost.waitFor(() -> "서명 완료".equals(((TextView) main.findViewById(R.id.signature_btn)).getText().toString()));

        main.findViewById(R.id.send_view).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TalkHost.waitFor(() -> "전달되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // Adds 86400000 ms, one day, to now and formats it like d_date, since the next_day tap set
        // the request for tomorrow.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L));
        List<Map<String, String>> rows = StubServer.query("SELECT * FROM tk_medicine WHERE cust_id = 'C0001' AND d_date = ?", tomorrow);
        assertEquals(1, rows.size());
        assertEquals("기침", rows.get(0).get("symptom"));
        assertEquals("2회", rows.get(0).get("count"));
        assertEquals("점심 후, 간식 후", rows.get(0).get("time"));
        // signature is stored as the text true, and sign_img_path holds the path the file was
        // uploaded under.
        assertEquals("true", rows.get(0).get("signature"));
        assertEquals("/profile/G0001/C0001/medicine_sign.jpg", rows.get(0).get("sign_img_path"));
        // the stand-in stored the very file the pad was saved to
        byte[] drawn = Files.readAllBytes(Paths.get(StaticObj.setAppDataPath("BASE_PATH", main), "medicine_sign.jpg"));
        // Reads the uploaded file back over HTTP and compares it byte for byte with the JPEG the
        // app saved under its BASE_PATH directory; the length check keeps two empty files from
        // passing as equal.
        try (InputStream stored = new URL("http://files.example:27180/profile/G0001/C0001/medicine_sign.jpg").openStream()) {
            assertTrue(drawn.length > 0);
            assertArrayEquals(drawn, stored.readAllBytes());
        }
        assertEquals("T0001|", rows.get(0).get("admin_arr"));

        // Opening the fragment again shows the form, and the history tab's text turning opaque
        // white is taken as the sign that it is ready.
        main.goCustMedicineFragment("G0001", "햇살유치원", "C0001", "이하늘");
        TalkHost.waitFor(() -> main.findViewById(R.id.history_view) != null
                && ((TextView) main.findViewById(R.id.history_view)).getCurrentTextColor() == 0xFFFFFFFF);
        main.findViewById(R.id.history_view).performClick();
        TalkHost.waitFor(() -> main.findViewById(R.id.listview) != null);
        ListView history = main.findViewById(R.id.listview);
        boolean listed = false;
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            View row = history.getAdapter().getView(i, null, history);
            // History dates use dots, so yyyy-MM-dd becomes yyyy.MM.dd before the prefix match; a
            // single matching row is enough.
            listed |= ((TextView) row.findViewById(R.id.date_text)).getText().toString().startsWith(tomorrow.replace("-", "."));
        }
        assertTrue("the history lists the request", listed);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void signatureDialogHidesTheFormAndShowsThePad() throws Exception {
        RenewalSubActivity main = TalkHost.open();
        main.goCustMedicineFragment("G0001", "햇살유치원", "C0001", "이하늘");
        TalkHost.waitFor(() -> main.findViewById(R.id.signature_btn) != null);
        main.findViewById(R.id.signature_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View pad = dialog.findViewById(R.id.sign_pad), window = dialog.getWindow().getDecorView();
        // Waits for the dialog window to be laid out, because a zero width would make createBitmap
        // throw.
        TalkHost.waitFor(() -> window.getWidth() > 0);
        Bitmap seen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        seen.eraseColor(Color.MAGENTA); // the form under the dialog
        window.draw(new Canvas(seen));
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        // Samples one pixel 4 px left of the pad at half its height and another 5 px inside the
        // pad's top-left corner. The outside pixel must neither show magenta through nor match the
        // pad's own colour.
        int beside = seen.getPixel(at[0] - 4, at[1] + pad.getHeight() / 2); // left of the pad
        assertTrue(Integer.toHexString(beside), beside != Color.MAGENTA && beside != seen.getPixel(at[0] + 5, at[1] + 5));
    }
}
