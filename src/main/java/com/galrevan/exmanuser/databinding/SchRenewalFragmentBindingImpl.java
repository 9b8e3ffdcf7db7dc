/*
 * Builds the SchRenewalFragmentBinding for the sch_renewal_fragment layout by locating its views
 * by id. mapBindings fills 12 slots: the root LinearLayout goes in slot 0, and each id in
 * sViewsWithIds goes in its assigned slot, 1 to 11. The private constructor then casts each slot
 * to the declared field type. Afterward only mDirtyFlags changes, moving between pending and
 * cleared under an instance lock, and no view is updated by the binding itself.
 */
package com.galrevan.exmanuser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrevan.exmanuser.R;

public class SchRenewalFragmentBindingImpl extends SchRenewalFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots are numbered 1 to 11 here; slot 0 is reserved for the root view.
        sViewsWithIds.put(R.id.left_view, 1);
        sViewsWithIds.put(R.id.date_text, 2);
        sViewsWithIds.put(R.id.date_view, 3);
        sViewsWithIds.put(R.id.right_view, 4);
        sViewsWithIds.put(R.id.cal_btn, 5);
        sViewsWithIds.put(R.id.cal_view, 6);
        sViewsWithIds.put(R.id.cal_today, 7);
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.month_cal_view, 9);
        sViewsWithIds.put(R.id.swipe_refresh, 10);
        sViewsWithIds.put(R.id.listview, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SchRenewalFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is one more than listview's slot, 11, and must grow with any new slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to its field type when the binding is built. For example, bindings[5],
     * from cal_btn, must be a Button and bindings[9] a CalendarView, or construction fails with a
     * ClassCastException.
     */
    private SchRenewalFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[1]
            , (com.galrevan.util.DateSectionListView) bindings[11]
            , (com.galrevan.exmanuser.view.CalendarView) bindings[9]
            , (android.view.View) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
