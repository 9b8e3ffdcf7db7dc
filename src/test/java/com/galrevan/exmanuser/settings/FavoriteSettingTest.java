/*
 * Robolectric tests that drive the favourites screen against StubServer and check the menu order
 * it stores. setUp starts the server and sets the app's static server address and phone number
 * before any activity is built. open turns "TAG/YN" strings into the parcelable list the activity
 * reads from its intent. saveAndWait taps save, confirms the dialog and polls for the expected
 * toast. saved then reads the stored string back from the favorite_menu table.
 */
package com.galrevan.exmanuser.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.galrevan.exmanuser.FavoriteSettingActivity;
import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.item.SlideItem;
import com.galrevan.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The favourites screen saves the menu order on the server. */
@RunWith(RobolectricTestRunner.class)
// The plain Application until ExmanUserApplication (which names IntroActivity) is in the build.
@Config(application = android.app.Application.class)
public class FavoriteSettingTest {

    @Before
    public void setUp() {
        // The server is started before the static fields are set, and both happen before open(),
        // so the activity reads these values when it is created.
        StubServer.start();
        StaticObj.SVR_ADDRESS = "";
        StaticObj.PHONE_NUMBER = "01012345678";
    }

    /**
     * Each argument is split on "/": index 0 becomes the tag and index 1 the Y/N flag, so
     * "ALBUM/N" gives tag ALBUM, not a favourite. An argument without "/" throws
     * ArrayIndexOutOfBoundsException at index 1.
     */
    private static FavoriteSettingActivity open(String... tagsAndYn) {
        ArrayList<SlideItem> items = new ArrayList<>();
        for (String t : tagsAndYn) {
            SlideItem item = new SlideItem();
            item.setsTag(t.split("/")[0]);
            item.setsFavoriteYn(t.split("/")[1]);
            items.add(item);
        }
        Intent intent = new Intent().putExtra("custId", "C0001").putExtra("foodMenuYn", "Y")
                .putParcelableArrayListExtra("slideItemArr", items);
        // setup() runs the activity through create, start and resume, so its views exist when the
        // test looks them up.
        return Robolectric.buildActivity(FavoriteSettingActivity.class, intent).setup().get();
    }

    private static void saveAndWait(FavoriteSettingActivity activity, String toast) throws Exception {
        Finger.tap(activity.findViewById(R.id.save_txt));
        shadowOf(Looper.getMainLooper()).idle();  // the click a finger's lift posts
        // getLatestDialog returns a plain Dialog, and the save dialog may be either the platform
        // or the AppCompat AlertDialog, so the instanceof check picks the matching getButton
        // before tapping the positive button.
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Polls at most 500 times with a 10 ms sleep, about five seconds, because the server reply
        // comes back off the main looper. If the toast never appears, the assert below reports the
        // last toast seen.
        for (int i = 0; i < 500 && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static String saved() {
        // If no row matches, get(0) on the empty list throws IndexOutOfBoundsException instead of
        // returning null.
        return StubServer.query("SELECT data FROM favorite_menu WHERE phone_num = ? AND group_cd = ?",
                "01012345678", "G0001").get(0).get("data");
    }

    @Test
    public void tappedItemJoinsTheFavouritesAndTheOrderIsSaved() throws Exception {
        FavoriteSettingActivity activity = open("NEWS/Y", "ATTEND/Y", "ALBUM/N", "SCH/N");
        androidx.recyclerview.widget.RecyclerView total = activity.findViewById(R.id.total_view);
        // Child 2 is the ALBUM/N row. Tapping it turns it on, so the saved string keeps the input
        // order and flips only ALBUM to Y, with a comma after every entry.
        Finger.tap(total.getChildAt(2).findViewById(R.id.item_touch_view));
        shadowOf(Looper.getMainLooper()).idle();

        saveAndWait(activity, "저장되었습니다.");
        assertEquals("NEWS/Y,ATTEND/Y,ALBUM/Y,SCH/N,", saved());
    }

    @Test
    public void fewerThanThreeFavouritesAreRefused() throws Exception {
        // This read happens before the screen opens, so the refused save can be shown to leave the
        // row unchanged. The list below has only two Y entries.
        String before = saved();
        FavoriteSettingActivity activity = open("NEWS/Y", "ATTEND/N", "ALBUM/Y", "SCH/N");
        saveAndWait(activity, "최소 3개 이상 선택해주세요.");
        assertEquals(before, saved());
    }
}
