/*
 * Locates every view of the pay_item layout by id and hands them to PayItemBinding as typed
 * fields. At construction, mapBindings fills a 26-slot array: slot 0 takes the root LinearLayout
 * and slots 1 to 25 take the views whose ids are listed in sViewsWithIds. The private constructor
 * then casts each slot to its field type. No binding expressions are evaluated, so setVariable,
 * onFieldChange and executeBindings update no view. The only mutable state is mDirtyFlags, and
 * each access to it runs inside a block synchronized on the instance.
 */
package com.galrevan.exmanuser.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galrevan.exmanuser.R;

public class PayItemBindingImpl extends PayItemBinding  {

    /**
     * No included layouts are declared, so null goes through to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put maps a view id to a slot in the bindings array; slots must be distinct and
        // below the size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.day_text, 1);
        sViewsWithIds.put(R.id.week_text, 2);
        sViewsWithIds.put(R.id.from_text, 3);
        sViewsWithIds.put(R.id.date_text, 4);
        sViewsWithIds.put(R.id.cust_text, 5);
        sViewsWithIds.put(R.id.pay_text, 6);
        sViewsWithIds.put(R.id.img_cnt_text, 7);
        sViewsWithIds.put(R.id.file_cnt_text, 8);
        sViewsWithIds.put(R.id.emo_icon_text, 9);
        sViewsWithIds.put(R.id.emo_icon_view, 10);
        sViewsWithIds.put(R.id.item_touch_view, 11);
        sViewsWithIds.put(R.id.emo_btn, 12);
        sViewsWithIds.put(R.id.emo_text, 13);
        sViewsWithIds.put(R.id.emo_view, 14);
        sViewsWithIds.put(R.id.emo_view_pop, 15);
        sViewsWithIds.put(R.id.board_btn, 16);
        sViewsWithIds.put(R.id.board_text, 17);
        sViewsWithIds.put(R.id.board_view, 18);
        sViewsWithIds.put(R.id.board_view_pop, 19);
        sViewsWithIds.put(R.id.share_btn, 20);
        sViewsWithIds.put(R.id.share_text, 21);
        sViewsWithIds.put(R.id.share_view, 22);
        sViewsWithIds.put(R.id.item_text, 23);
        sViewsWithIds.put(R.id.item_view, 24);
        // back_line holds the highest slot, 25; adding slot 0 for the root gives the array size of
        // 26.
        sViewsWithIds.put(R.id.back_line, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PayItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 26 must stay one above the highest slot in sViewsWithIds, or a view mapped past
        // the end would not fit in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Slots follow the id map, not the parameter order. For example, backLine, the first
     * parameter, reads bindings[25] because back_line was put at 25, and dayText reads
     * bindings[1]. Passing 0 as the local field count registers no observable fields.
     */
    private PayItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[22]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag; setRootTag then records this binding on the root, so the view can
        // later be mapped back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding pending and requests a rebind, so executeBindings runs after
        // construction.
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
