/*
 * Concrete binding for album_renewal_fragment that locates its fourteen named views plus the root
 * once, and binds no data expressions. The constructor maps the tree into an array, passes the
 * slots to the parent constructor, clears and sets the root tags, and marks itself dirty.
 * invalidateAll, hasPendingBindings and executeBindings coordinate only through mDirtyFlags, under
 * the object's lock.
 */
package com.galrevan.exmanuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrevan.exmanuser.R;

public class AlbumRenewalFragmentBindingImpl extends AlbumRenewalFragmentBinding  {

    /**
     * Null, so mapBindings resolves no included sub-layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers start at 1 because slot 0 holds the root. For example, R.id.search_layout
        // maps to 1, and bindings[1] is passed as searchLayout, the second-to-last argument.
        sViewsWithIds.put(R.id.search_layout, 1);
        sViewsWithIds.put(R.id.category_btn, 2);
        sViewsWithIds.put(R.id.search_edit, 3);
        sViewsWithIds.put(R.id.search_btn, 4);
        sViewsWithIds.put(R.id.change_search_a, 5);
        sViewsWithIds.put(R.id.album_header, 6);
        sViewsWithIds.put(R.id.left_view, 7);
        sViewsWithIds.put(R.id.date_text, 8);
        sViewsWithIds.put(R.id.date_view, 9);
        sViewsWithIds.put(R.id.right_view, 10);
        sViewsWithIds.put(R.id.change_search_b, 11);
        sViewsWithIds.put(R.id.cal_today, 12);
        sViewsWithIds.put(R.id.swipe_refresh, 13);
        sViewsWithIds.put(R.id.listview, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AlbumRenewalFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots cover the root at 0 and ids 1 to 14; the size must be larger than every value
        // in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AlbumRenewalFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, with 0 observed fields. A
        // slot whose view does not match its cast type throws a ClassCastException here.
        super(bindingComponent, root, 0
            , (com.galrevan.exmanuser.ScalableLayout) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[7]
            , (com.galrevan.util.DateSectionListView) bindings[14]
            , (android.view.View) bindings[10]
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (com.galrevan.exmanuser.ScalableLayout) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[13]
            );
        // The cast requires the layout's outer element to be a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so it can be retrieved from that view.
        setRootTag(root);
        // Sets the single dirty bit and schedules the first pass.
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
            // Any nonzero flag counts as pending; the lock keeps the long read from tearing
            // against a concurrent write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for every variable id.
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
            // Clearing the flag is the whole pass; no view values are set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
