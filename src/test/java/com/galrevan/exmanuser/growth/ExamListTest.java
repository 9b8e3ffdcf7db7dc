package com.galrevan.exmanuser.growth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevan.exmanuser.ExamListActivity;
import com.galrevan.exmanuser.R;
import com.galrevan.exmanuser.StaticObj;
import com.galrevan.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Issue 8 job f: a child's tests of a month, from the server, month by month. */
@RunWith(RobolectricTestRunner.class)
public class ExamListTest {

    @Before
    public void setUp() {
        StubServer.start();
        StaticObj.SVR_ADDRESS = "";
        StaticObj.PHONE_NUMBER = "01012345678";
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at a position as the list's adapter binds it. */
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void testsOfThisMonthThenTheMonthBeforeThenNone() throws Exception {
        Intent intent = new Intent().putExtra("group_cd", "G0001").putExtra("cust_cd", "C0001").putExtra("cust_nm", "이하늘");
        ExamListActivity activity = Robolectric.buildActivity(ExamListActivity.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.exam_list_recycler);
        assertEquals("이하늘 성적관리", ((TextView) activity.findViewById(R.id.exam_title_view)).getText().toString());

        // Newest first, a date header before each day's tests: day 11 (one), day 3 (two).
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        assertEquals("영어 단어", text(list, 1, R.id.exam_item_title));
        assertEquals("채점중", text(list, 1, R.id.exam_item_jumsu));
        assertEquals("채점 완료", text(list, 3, R.id.exam_item_jumsu));

        activity.findViewById(R.id.exam_list_left_btn).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("그림 그리기", text(list, 1, R.id.exam_item_title));

        activity.findViewById(R.id.exam_list_left_btn).performClick();
        View empty = activity.findViewById(R.id.exam_empty_layout);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }
}
