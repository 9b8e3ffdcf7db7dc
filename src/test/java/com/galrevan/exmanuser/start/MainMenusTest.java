/*
 * Exercises the main screen's menus against the stub server, with each test signing in through
 * MainScreenTest and stopping the server afterwards. The drawer test opens the child list, checks
 * the second child's settings page, then switches child by building a new main screen from the
 * intent the click queued. Other tests tap the top grid's tiles, the floating menu, the inquiry
 * popup and the push list, and check fragments by tag, started intents and on-screen positions.
 * For a second phone, moonMain closes the consent page that sign-in opens, and lunchOf follows the
 * lunch tile to whichever screen it starts. This drives the school search and checks that the
 * choice is kept across a second launch.
 */
package com.galrevan.exmanuser.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.Finger;
import com.galrevan.exmanuser.IntroActivity;
import com.galrevan.exmanuser.KidsAlbumDownload.KidsAlbumDownloadMain;
import com.galrevan.exmanuser.NeisDatasetActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The slide menu's children, the top menu and the floating menu of the main screen; the lunch tile of a school without its own menu. */
@RunWith(RobolectricTestRunner.class)
public class MainMenusTest {

    @After
    public void tearDown() {
        // The sign-in helpers start the stub server, so every test here must stop it.
        StubServer.stop();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the start's phone screen
    public void choosingTheOtherChildReloadsTheTabs() throws Exception {
        RenewalSubActivity main = MainScreenTest.openMain();
        ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss); // the notice that this phone has no Play services
        // The tap opens the drawer with the child list; this phone's parent has two children.
        Finger.tap(main.findViewById(R.id.cust_change_view));
        ListView children = main.findViewById(R.id.slidemenu_listview);
        assertEquals(2, children.getAdapter().getCount());
        // a child's row in the drawer offers 아이 설정, which opens that child's settings
        PhoneAuthTest.waitFor(() -> ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(main.findViewById(R.id.slidemenu_view)));
        TextView setting = children.getChildAt(1).findViewById(R.id.setting_image);
        assertEquals("아이 설정", setting.getText().toString());
        assertTrue(Finger.reached(setting, Finger.tap(setting)));
        // The settings page opens as a tagged fragment after the click is handled, so the tag is
        // polled.
        PhoneAuthTest.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("SettingChildFragment") != null);
        View page = main.getSupportFragmentManager().findFragmentByTag("SettingChildFragment").getView();
        assertEquals("이바다", ((TextView) page.findViewById(R.id.name_text)).getText().toString());
        // getView with a null convert view builds a fresh row for position 1, detached from the
        // list. Its click still goes through the adapter's handler.
        android.view.View second = children.getAdapter().getView(1, null, children);
        assertEquals("이바다", ((TextView) second.findViewById(R.id.name_text)).getText().toString());

        second.findViewById(R.id.cust_view).performClick();
        // A one-element array lets the lambda store the intent it polls for, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        PhoneAuthTest.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        // Switching child starts a new main screen. Robolectric does not launch it, so it is built
        // from the queued intent.
        RenewalSubActivity other = Robolectric.buildActivity(RenewalSubActivity.class, next[0]).setup().get();
        PhoneAuthTest.waitFor(() -> "이바다".equals(((TextView) other.findViewById(R.id.name_text)).getText().toString()));
        assertEquals("바다맘", ((TextView) other.findViewById(R.id.nick_text)).getText().toString());
        RecyclerView rows = other.findViewById(R.id.main_view);
        // Content rows for the switched child arrive from the server, so the adapter is polled
        // until it holds at least one.
        PhoneAuthTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theTopMenuAndTheFloatingMenuOpenTheirScreens() throws Exception {
        RenewalSubActivity main = MainScreenTest.openMain();
        RecyclerView top = main.findViewById(R.id.top_view);
        // Position 2 is the third tile. findViewHolderForAdapterPosition returns null for a tile
        // that is not laid out, which openMain's wait rules out.
        RecyclerView.ViewHolder medicine = top.findViewHolderForAdapterPosition(2);
        assertEquals("투약의뢰", ((TextView) medicine.itemView.findViewById(R.id.item_name)).getText().toString());
        medicine.itemView.findViewById(R.id.item_touch_view).performClick();
        PhoneAuthTest.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("CustMedicineFragment") != null);

        // item4 is a floating-menu entry that opens the writing fragment by tag.
        main.findViewById(R.id.item4).performClick();
        PhoneAuthTest.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("TalkWriteFragment") != null);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("TalkWriteFragment").getView());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the start's phone screen
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the labels' words measured as a phone measures them
    public void theOpenFloatingMenusLabelsStandWholeOnABackdrop() throws Exception {
        RenewalSubActivity main = MainScreenTest.openMain();
        ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss); // the notice that this phone has no Play services
        ViewGroup menu = main.findViewById(R.id.floating_menu);
        // A tap on the closed menu, which is only its button, opens it and shows the labels.
        Finger.tap(menu); // closed, it is its button alone
        shadowOf(Looper.getMainLooper()).idle();
        // The alpha of 0 to 255 must exceed 200, so the backdrop behind the labels is nearly
        // opaque.
        assertTrue(Color.alpha(((ColorDrawable) menu.getBackground()).getColor()) > 200); // the labels stand on a backdrop
        View download = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Only text labels that were laid out with a width are checked; the button and hidden
            // children are skipped.
            if (!(menu.getChildAt(i) instanceof TextView) || menu.getChildAt(i).getWidth() == 0) continue;
            TextView label = (TextView) menu.getChildAt(i); // over the home grid's tiles
            // A left edge below zero would put the label's start outside the menu, with its first
            // characters cut off.
            assertTrue(label.getText() + " is cut", label.getLeft() >= 0);
            if ("사진 다운로드".contentEquals(label.getText())) download = label;
        }
        // The download label found in the loop is tapped where it shows on screen.
        assertTrue(Finger.reached(download, Finger.tap(download)));
        shadowOf(Looper.getMainLooper()).idle();
        // The download screen is a separate activity, so only its queued intent is checked.
        assertEquals(KidsAlbumDownloadMain.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the start's phone screen
    public void theInquiryControlCallsTheSchoolAndThePushControlOpensTheMonthsPushes() throws Exception {
        RenewalSubActivity main = MainScreenTest.openMain();
        ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss); // the notice that this phone has no Play services
        TextView board = main.findViewById(R.id.m_board_view);
        assertEquals("문의", board.getText().toString());
        assertTrue(Finger.reached(board, Finger.tap(board)));
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is tracked by the application's shadow, not the activity's, so it is read from
        // there.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] arrow = new int[2], at = new int[2];
        popup.findViewById(R.id.arrow_down).getLocationOnScreen(arrow);
        board.getLocationOnScreen(at); // the popup's arrow points at 문의's middle
        // Compares the horizontal centres to within 2 px. With the control at x=100 and 80 wide,
        // its centre is 140, so a 20 px arrow must start at 130, give or take 2.
        assertEquals(at[0] + board.getWidth() / 2, arrow[0] + popup.findViewById(R.id.arrow_down).getWidth() / 2, 2);
        ViewGroup menu = popup.findViewById(R.id.tracks);
        // The popup's first track is the call entry.
        View tel = menu.getChildAt(0);
        assertEquals("전화", ((TextView) tel.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(Finger.reached(tel, Finger.tap(tel)));
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("햇살유치원", ((TextView) dialog.findViewById(R.id.group_name_text)).getText().toString());
        // The dialog shows the school's name and telephone number from the server's data.
        assertEquals("02-555-0100", ((TextView) dialog.findViewById(R.id.tel_text)).getText().toString()); // the school's number
        dialog.dismiss();

        TextView push = main.findViewById(R.id.push_list_view);
        assertEquals("푸시알림", push.getText().toString());
        assertTrue(Finger.reached(push, Finger.tap(push)));
        RecyclerView rows = main.findViewById(R.id.sub_main_push_list_view);
        // The push list loads from the server after the tap, so the adapter is polled until it
        // holds five rows.
        PhoneAuthTest.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5); // a day's header and its 4 pushes
    }

    /** The main screen that the intro opens for 01077778888, its transfer consent (ARS) that the sign-in opens over it closed. */
    private static RenewalSubActivity moonMain(IntroActivity intro) throws Exception {
        // The intro's next intent is built by hand into the main screen for the second phone.
        RenewalSubActivity main = Robolectric.buildActivity(RenewalSubActivity.class, MainScreenTest.nextScreen(intro)).setup().get();
        PhoneAuthTest.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ARSWebViewFragment") != null);
        // Back closes the consent fragment that sign-in opened over the main screen, leaving the
        // home grid below it.
        main.onBackPressed();
        ShadowDialog.getShownDialogs().forEach(android.app.Dialog::dismiss); // the notice that this phone has no Play services
        RecyclerView top = main.findViewById(R.id.top_view);
        // Waits until the second tile is laid out, so the callers'
        // findViewHolderForAdapterPosition calls do not return null.
        PhoneAuthTest.waitFor(() -> top.findViewHolderForAdapterPosition(1) != null);
        return main;
    }

    /** The home's 급식정보 tile, then the child in its list: the screen that this opens. */
    private static Intent lunchOf(RenewalSubActivity main) throws Exception {
        // Position 4 is the lunch tile in this phone's home grid.
        View tile = ((RecyclerView) main.findViewById(R.id.top_view)).findViewHolderForAdapterPosition(4).itemView;
        assertEquals("급식정보", ((TextView) tile.findViewById(R.id.item_name)).getText().toString());
        // The touch view inside the tile takes the tap, and the check is made against the tile as
        // a whole.
        assertTrue(Finger.reached(tile, Finger.tap(tile.findViewById(R.id.item_touch_view))));
        PhoneAuthTest.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("FoodMenuListFragment") != null);
        // One more idle lets the fragment's list lay out its rows before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        ListView children = main.getSupportFragmentManager().findFragmentByTag("FoodMenuListFragment").getView().findViewById(R.id.listview);
        // Child 0 is the list header, so child 1 is the first child's row.
        assertTrue(Finger.reached(children.getChildAt(1), Finger.tap(children.getChildAt(1)))); // under its header
        Intent[] next = new Intent[1];
        PhoneAuthTest.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        // The intent is returned unbuilt: before a school is chosen it opens the school setting,
        // and afterwards the lunch screen.
        return next[0];
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the start's phone screen
    public void aSchoolWithoutItsOwnMenuShowsTheLunchOfTheSchoolChosenAndKeptAtTheNextSignIn() throws Exception {
        RenewalSubActivity main = moonMain(MainScreenTest.launchAndConfirm("01077778888"));
        // No school is chosen yet for this child, so the tile leads to the school setting screen.
        Intent setting = lunchOf(main);
        assertEquals("학교 설정", setting.getStringExtra("titleStr"));
        NeisDatasetActivity neis = Robolectric.buildActivity(NeisDatasetActivity.class, setting).setup().get();
        ((EditText) neis.findViewById(R.id.neis_edit_school_name_view)).setText("달빛");
        // The search runs against the stub server, which answers with one school for the name
        // typed.
        Finger.tap(neis.findViewById(R.id.neis_school_search_button));
        RecyclerView schools = neis.findViewById(R.id.neis_school_list_view);
        PhoneAuthTest.waitFor(() -> schools.getChildCount() == 1);
        View pick = schools.getChildAt(0).findViewById(R.id.item_school_list_select_button);
        assertTrue(Finger.reached(pick, Finger.tap(pick)));
        shadowOf(Looper.getMainLooper()).idle();
        // Hands the search screen's result to the main screen as if it had finished, so the main
        // screen sends the choice to the server.
        shadowOf(main).receiveResult(setting, Activity.RESULT_OK, shadowOf(neis).getResultIntent());
        // The choice is saved only when its row appears in the stub's info_food table for this
        // child's code.
        PhoneAuthTest.waitFor(() -> !StubServer.query("SELECT 1 FROM info_food WHERE cust_cd = ?", "C0004").isEmpty());

        // A second intro is built without confirming the phone again. The stub server still holds
        // the school saved above, and this time lunchOf returns the lunch screen's intent.
        Intent lunch = lunchOf(moonMain(Robolectric.buildActivity(IntroActivity.class).setup().get())); // the app opened again
        assertEquals("오늘의 급식", lunch.getStringExtra("titleStr"));
        // School name, education office code and school code are joined with spaces, so all three
        // extras are checked in one comparison.
        assertEquals("달빛초등학교 J10 7530001", lunch.getStringExtra("schoolNm") + " " + lunch.getStringExtra("ATPT_OFCDC_SC_CODE")
                + " " + lunch.getStringExtra("SD_SCHUL_CODE"));
    }

    @Test
    public void aPhoneOfTheFirstBusServiceOpensItsBusList() throws Exception {
        RenewalSubActivity main = moonMain(MainScreenTest.launchAndConfirm("01077778888"));
        // Position 1 is the bus tile, which this phone's home grid shows.
        RecyclerView.ViewHolder bus = ((RecyclerView) main.findViewById(R.id.top_view)).findViewHolderForAdapterPosition(1);
        assertEquals("통학버스", ((TextView) bus.itemView.findViewById(R.id.item_name)).getText().toString());
        bus.itemView.findViewById(R.id.item_touch_view).performClick();
        PhoneAuthTest.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("BusListFragment") != null);
        ListView list = main.getSupportFragmentManager().findFragmentByTag("BusListFragment").getView().findViewById(R.id.listview);
        // Row 0 is the list's header, so more than one row means at least one bus entry has
        // arrived.
        PhoneAuthTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals("최달", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.name_text)).getText().toString());
    }
}
