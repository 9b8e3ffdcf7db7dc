/*
 * Opens the school page inside RenewalSubActivity via SettingsHost and checks its text, the leader
 * list, the SNS and bank rows, and the map screen. A second test builds CorpNMapActivity with no
 * permissions granted. Fragments are found by tag through shown(), which waits until each one is
 * attached and has a view. Started activities are read from the activity's shadow after earlier
 * ones are cleared.
 */
package com.galrevan.exmanuser.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.CorpNMapActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;
import com.galrevan.permission.WellPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The school's page, its leaders, SNS links and fee accounts, and the school on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // the start's phone screen, where the finger touches
public class CorpPagesTest {

    /**
     * Returns the fragment for a tag only once it is in the manager and its view exists, so
     * callers can use getView() without a null check.
     */
    private static Fragment shown(RenewalSubActivity act, String tag) throws Exception {
        SettingsHost.waitFor(() -> act.getSupportFragmentManager().findFragmentByTag(tag) != null
                && act.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return act.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void schoolInfoLeadersAndMap() throws Exception {
        RenewalSubActivity act = SettingsHost.open();
        act.goCorpFragment("G0001", "C0001", "햇살유치원");
        Fragment corp = shown(act, "CorpFragment");
        TextView info = corp.getView().findViewById(R.id.corp_text);
        // Waits for the description to arrive before checking the director name.
        SettingsHost.waitFor(() -> info.getText().toString().equals("햇살처럼 밝은 아이로 키웁니다."));
        assertEquals("박원장", ((TextView) corp.getView().findViewById(R.id.name_text)).getText().toString());

        SettingsHost.tap(corp.getView().findViewById(R.id.leader_view));
        ListView leaders = shown(act, "CorpLeaderFragment").getView().findViewById(R.id.listview);
        // Header and footer views are subtracted so that only the two leader rows are counted.
        SettingsHost.waitFor(() -> leaders.getAdapter() != null
                && leaders.getAdapter().getCount() - leaders.getHeaderViewsCount() - leaders.getFooterViewsCount() == 2);
        // Popping the back stack returns to the corp page; a positive addr_view width shows it has
        // been laid out again.
        act.getSupportFragmentManager().popBackStackImmediate();
        com.galrevan.exmanuser.MainScreenHost.waitFor(() -> corp.getView().findViewById(R.id.addr_view).getWidth() > 0, true);
        // The retained page draws its SNS links and fee accounts again on its new view.
        RecyclerView sns = corp.getView().findViewById(R.id.sns_list_view);
        RecyclerView banks = corp.getView().findViewById(R.id.bank_list_view);
        SettingsHost.waitFor(() -> sns.getChildCount() == 2 && banks.getChildCount() == 1);
        // Earlier started activities are cleared so the next one read is the one this tap opens;
        // tapping the second SNS row must open its URL as the intent data.
        shadowOf(act).clearNextStartedActivities();
        SettingsHost.tap(sns.getChildAt(1).findViewById(R.id.sns_list_url_view));
        SettingsHost.waitFor(() -> shadowOf(act).peekNextStartedActivity() != null);
        assertEquals("http://files.example:27180/insta/", shadowOf(act).getNextStartedActivity().getDataString());
        TextView copy = banks.getChildAt(0).findViewById(R.id.item_bank_copy_button);
        assertEquals("복사", copy.getText().toString());
        // The copy button puts the account number on the clipboard; the wait ends as soon as any
        // clip is present.
        SettingsHost.tap(copy);
        ClipboardManager clip = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        SettingsHost.waitFor(clip::hasPrimaryClip);
        assertEquals("000000000000", clip.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(act).clearNextStartedActivities();
        SettingsHost.tap(corp.getView().findViewById(R.id.addr_view));
        Intent map = shadowOf(act).getNextStartedActivity();
        assertEquals(CorpNMapActivity.class.getName(), map.getComponent().getClassName());
        // The map intent carries the school's latitude as a float, compared within 0.0001.
        assertEquals(37.5636f, map.getFloatExtra("lat", 0), 0.0001f);
        CorpNMapActivity shownMap = Robolectric.buildActivity(CorpNMapActivity.class, map).setup().get();
        assertEquals("햇살유치원", ((TextView) shownMap.findViewById(R.id.title_text)).getText().toString());
    }

    @Test
    public void mapOpenedWithoutPermissionsAsksForThem() {
        Intent map = new Intent(RuntimeEnvironment.getApplication(), CorpNMapActivity.class).putExtra("groupNm", "햇살유치원");
        // No permission is granted in this test, so setup alone must make the map screen start
        // WellPermissionActivity.
        CorpNMapActivity shownMap = Robolectric.buildActivity(CorpNMapActivity.class, map).setup().get();
        assertEquals(WellPermissionActivity.class.getName(), shadowOf(shownMap).getNextStartedActivity().getComponent().getClassName());
    }
}
