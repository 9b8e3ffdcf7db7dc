/*
 * Finds each view of the sch_item layout by id and passes it to SchItemBinding. mapBindings fills
 * a 30-slot array, putting the root LinearLayout in slot 0 and each id listed in sViewsWithIds in
 * its own slot from 1 to 29. The private constructor then casts each slot to the type of the
 * matching field. After that, the binding only tracks a pending state in mDirtyFlags:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings reports it, each under a
 * lock on the instance. No variable or expression is bound to any view.
 */
package com.galrevan.exmanuser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrevan.exmanuser.R;

public class SchItemBindingImpl extends SchItemBinding  {

    /**
     * Null, because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps an id to its array slot. The numbering differs from pay_item, so slot
        // numbers must not be copied between the two.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.day_text, 1);
        sViewsWithIds.put(R.id.week_text, 2);
        sViewsWithIds.put(R.id.from_text, 3);
        sViewsWithIds.put(R.id.date_text, 4);
        sViewsWithIds.put(R.id.item_text, 5);
        sViewsWithIds.put(R.id.sch_title_text, 6);
        sViewsWithIds.put(R.id.sch_view2, 7);
        sViewsWithIds.put(R.id.sch_view, 8);
        sViewsWithIds.put(R.id.sch_img, 9);
        sViewsWithIds.put(R.id.sch_text, 10);
        sViewsWithIds.put(R.id.sch_body_text, 11);
        sViewsWithIds.put(R.id.sch_msg_text, 12);
        sViewsWithIds.put(R.id.img_cnt_text, 13);
        sViewsWithIds.put(R.id.file_cnt_text, 14);
        sViewsWithIds.put(R.id.emo_icon_text, 15);
        sViewsWithIds.put(R.id.emo_icon_view, 16);
        sViewsWithIds.put(R.id.item_touch_view, 17);
        sViewsWithIds.put(R.id.emo_btn, 18);
        sViewsWithIds.put(R.id.emo_text, 19);
        sViewsWithIds.put(R.id.emo_view, 20);
        sViewsWithIds.put(R.id.emo_view_pop, 21);
        sViewsWithIds.put(R.id.board_btn, 22);
        sViewsWithIds.put(R.id.board_text, 23);
        sViewsWithIds.put(R.id.board_view, 24);
        sViewsWithIds.put(R.id.board_view_pop, 25);
        sViewsWithIds.put(R.id.share_btn, 26);
        sViewsWithIds.put(R.id.share_text, 27);
        sViewsWithIds.put(R.id.share_view, 28);
        // back_line takes the last slot, 29, so the array needs 30 entries including the root at
        // slot 0.
        sViewsWithIds.put(R.id.back_line, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SchItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the highest slot plus one; raising the number of mapped views without raising this
        // size would leave the array too short.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    /**
     * The argument order matches the parent constructor while the indexes come from the id map.
     * For example, itemText reads bindings[5] because item_text was put at 5, schView2 reads
     * bindings[7], and schView reads bindings[8]. The local field count of 0 means no observables.
     */
    private SchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root LinearLayout; setRootTag then stores this binding on root so
        // it can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding pending right after the fields are wired, so a first executeBindings
        // follows.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
