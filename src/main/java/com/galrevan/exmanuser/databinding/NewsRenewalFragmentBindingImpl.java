/*
 * Builds the concrete binding for news_renewal_fragment. mapBindings fills an 11-slot array from
 * the id table, and the private constructor casts slots 1 to 10 into the superclass fields and
 * slot 0 into the root LinearLayout. invalidateAll then marks the binding dirty. With no variables
 * or watched fields, each rebind only clears the dirty flag.
 */
package com.galrevan.exmanuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrevan.exmanuser.R;

/**
 * Concrete binding for news_renewal_fragment. The layout declares no variables or expressions, so this class
 * only locates views and tracks a dirty flag.
 */
public class NewsRenewalFragmentBindingImpl extends NewsRenewalFragmentBinding  {

    /**
     * There are no included layouts, so only the id table guides mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id's slot is the index the private constructor casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cal_view, 1);
        sViewsWithIds.put(R.id.category_txt, 2);
        sViewsWithIds.put(R.id.date_text, 3);
        sViewsWithIds.put(R.id.date_view, 4);
        sViewsWithIds.put(R.id.left_view, 5);
        sViewsWithIds.put(R.id.listview, 6);
        sViewsWithIds.put(R.id.month_cal_view, 7);
        sViewsWithIds.put(R.id.parent_alarm, 8);
        sViewsWithIds.put(R.id.right_view, 9);
        // Slot 10 is the last one, so the array needs 11 entries.
        sViewsWithIds.put(R.id.swipe_refresh, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewsRenewalFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is root slot 0 plus ten ids; raise it whenever a slot is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 6 must really be a DateSectionListView and slot 7 a CalendarView, or these casts throw
     * ClassCastException.
     */
    private NewsRenewalFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means nothing observable is registered.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (com.galrevan.util.DateSectionListView) bindings[6]
            , (com.galrevan.exmanuser.view.CalendarView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so binding lookups on that view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial flag with the one bit this layout uses.
                mDirtyFlags = 0x1L;
        }
        // Scheduling happens after the lock is released.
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
        // Returns true for any id without storing anything.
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
            // Clearing the flag is the whole pass; hasPendingBindings then reports false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
