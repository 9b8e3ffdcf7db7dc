/*
 * Opens the first child's exam list from the main screen's tests tile and checks it month by month
 * against the stub server. It goes from this month's five rows, to the month before, to an empty
 * month, and forward again, then closes the screen by its back arrow.
 */
package com.galrevan.exmanuser.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.ExamListActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.RenewalSubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** A child's tests of a month, from the server, month by month. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExamListTest {

    /** The row at a position as the list's adapter binds it. */
    private static String text(RecyclerView list, int position, int id) {
        // Builds and binds a fresh holder instead of reading a laid-out child, so any position can
        // be checked whether or not it is on screen.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void testsOfThisMonthThenTheMonthBeforeThenNone() throws Exception {
        RenewalSubActivity main = GrowthHost.open();
        main.goGradeActivity();  // the home tile of the tests
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tile only records an intent, so the activity is built from it. visible() attaches it
        // so views get real sizes, which tapArrow's 48dp check needs.
        ExamListActivity activity = Robolectric.buildActivity(ExamListActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.exam_list_recycler);
        assertEquals("이하늘 성적관리", ((TextView) activity.findViewById(R.id.exam_title_view)).getText().toString());

        // Newest first, a date header before each day's tests: day 11 (one), day 3 (two).
        GrowthHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        // Positions 0 and 2 are the date headers, so 1 is day 11's test and 3 is the first of day
        // 3's two.
        assertEquals("영어 단어", text(list, 1, R.id.exam_item_title));
        assertEquals("채점중", text(list, 1, R.id.exam_item_jumsu));
        assertEquals("채점 완료", text(list, 3, R.id.exam_item_jumsu));

        GrowthHost.tapArrow(activity.findViewById(R.id.exam_list_left_btn), "〈");
        // The month before holds one date header and one test, which makes 2 rows.
        GrowthHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("그림 그리기", text(list, 1, R.id.exam_item_title));

        GrowthHost.tapArrow(activity.findViewById(R.id.exam_list_left_btn), "〈");
        View empty = activity.findViewById(R.id.exam_empty_layout);
        // A month with no tests shows the empty layout and hides the list.
        GrowthHost.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());

        GrowthHost.tapArrow(activity.findViewById(R.id.exam_list_right_btn), "〉");
        // Moving forward returns to the month before this one and its 2 rows.
        GrowthHost.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        GrowthHost.tapArrow(activity.findViewById(R.id.exam_list_back), "〈");
        // The back arrow finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
