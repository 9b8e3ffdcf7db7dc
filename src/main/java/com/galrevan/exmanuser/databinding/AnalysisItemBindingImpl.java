/*
 * Concrete binding for analysis_item that finds its nine named views plus the root through a
 * single mapBindings pass and performs no data binding. The constructor passes the array slots to
 * the parent in parameter order, tags the root and requests a first pass. mDirtyFlags, guarded by
 * the object's lock, is the only state: invalidateAll sets it, hasPendingBindings tests it, and
 * executeBindings clears it.
 */
package com.galrevan.exmanuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrevan.exmanuser.R;

public class AnalysisItemBindingImpl extends AnalysisItemBinding  {

    /**
     * Null because there are no included sub-layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is kept for the root, so the ids take slots 1 to 9. For example, R.id.back_line
        // maps to 9, and bindings[9] becomes the first view argument, backLine.
        sViewsWithIds.put(R.id.day_text, 1);
        sViewsWithIds.put(R.id.week_text, 2);
        sViewsWithIds.put(R.id.from_text, 3);
        sViewsWithIds.put(R.id.date_text, 4);
        sViewsWithIds.put(R.id.item_text, 5);
        sViewsWithIds.put(R.id.food_title_text, 6);
        sViewsWithIds.put(R.id.food_text, 7);
        sViewsWithIds.put(R.id.item_touch_view, 8);
        sViewsWithIds.put(R.id.back_line, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AnalysisItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots hold the root plus the nine ids; the size must be larger than the highest value
        // in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AnalysisItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. The order matches the parent's parameters, and a slot holding the
        // wrong view type fails its cast here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // Throws a ClassCastException if the outer element is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that mapBindings used to identify the root.
        this.mboundView0.setTag(null);
        // Links this binding to the root view for later lookup.
        setRootTag(root);
        // Reduces the all-ones initial flags to 1 and schedules the first pass.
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
            // Synchronised so that a read of the long is not torn by a concurrent write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id.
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
            // Only the flag is reset; views keep the values callers set on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
