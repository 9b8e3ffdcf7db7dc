/*
 * Drives the applicant dialog under Robolectric, with overlay drawing and the app's permission set
 * granted before each test. The dialog is started with one existing person in the "addPersonnel"
 * extra, the same way the schedule detail starts it. Pressing add with an empty field and then
 * adding the same name twice should each show a refusal toast, leaving two rows on screen.
 * Confirming then returns a result intent that holds only the person added in the dialog.
 */
package com.galrevan.exmanuser.talk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.dialog.AddApplicantDialogActivity;
import com.galrevan.exmanuser.item.AddApplicantItem;
import com.galrevan.permission.WellPermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The applicants dialog of a schedule: an empty or repeated name is refused. */
@RunWith(RobolectricTestRunner.class)
public class PickerAndApplicantTest {

    /**
     * Robolectric resets shadow state between tests, so the overlay and permission grants are set
     * again before every test, ahead of any activity being built.
     */
    @Before
    public void grant() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WellPermission.PERMISSION);
    }

    @Test
    public void applicantsAreAddedAndAnEmptyOrRepeatedNameIsRefused() {
        // As SchDetailFragment opens it: the child first.
        ArrayList<AddApplicantItem> persons = new ArrayList<>();
        AddApplicantItem child = new AddApplicantItem();
        child.setName("이하늘");
        persons.add(child);
        // The list under "addPersonnel" seeds the dialog's rows. setup() drives the activity
        // through create, start and resume, so its views exist when the test reads them.
        AddApplicantDialogActivity activity = Robolectric.buildActivity(AddApplicantDialogActivity.class,
                new Intent().putExtra("addPersonnel", persons)).setup().get();
        EditText name = activity.findViewById(R.id.add_edit);
        assertEquals("이름", String.valueOf(name.getHint())); // the field the refusal names

        // This first press comes with the field still empty, so the latest toast must be the
        // empty-name refusal.
        activity.findViewById(R.id.add_btn).performClick();
        assertEquals("이름을 입력해 주세요.", ShadowToast.getTextOfLatestToast());
        name.setText("엄마");
        activity.findViewById(R.id.add_btn).performClick();
        // The first press adds the name and the second is refused as a repeat, so the toast
        // checked next comes from the second press.
        activity.findViewById(R.id.add_btn).performClick();
        assertEquals("동일 이름의 추가 인원이 있습니다. 이름을 다시 입력하세요.", ShadowToast.getTextOfLatestToast());
        // Two rows: the seeded child plus the single name that was accepted. The refused repeat
        // added nothing.
        assertEquals(2, ((ListView) activity.findViewById(R.id.add_person_list)).getAdapter().getCount());

        activity.findViewById(R.id.confirm_btn).performClick();
        // The result carries one entry, not two, so the seeded child shown on screen is not sent
        // back with the new person.
        ArrayList<AddApplicantItem> back = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("addPersonnel");
        assertEquals(1, back.size());
        assertEquals("엄마", back.get(0).getName());
    }
}
