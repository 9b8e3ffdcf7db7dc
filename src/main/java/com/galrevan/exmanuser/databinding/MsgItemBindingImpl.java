/*
 * Turns an inflated msg_item tree into a binding object. The public constructor has
 * ViewDataBinding.mapBindings fill a 21-slot array using the static id-to-slot table. The private
 * constructor casts slots 1 to 20 into the superclass's typed fields and keeps slot 0 as the root
 * LinearLayout. Construction ends in invalidateAll, which sets one dirty bit and schedules a pass;
 * executeBindings only clears that bit, because no values are written into the views. Each method
 * that touches mDirtyFlags locks on the instance.
 */
package com.galrevan.exmanuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrevan.exmanuser.R;

/**
 * Concrete binding for msg_item. The layout declares no variables or expressions, so this class
 * only locates views and tracks a dirty flag.
 */
public class MsgItemBindingImpl extends MsgItemBinding  {

    /**
     * Null because no included layouts need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to an array index; mapBindings stores the view carrying that id at that
     * index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id's slot is the index the private constructor casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back_line, 1);
        sViewsWithIds.put(R.id.board_btn, 2);
        sViewsWithIds.put(R.id.board_view, 3);
        sViewsWithIds.put(R.id.board_view_pop, 4);
        sViewsWithIds.put(R.id.cust_text, 5);
        sViewsWithIds.put(R.id.date_text, 6);
        sViewsWithIds.put(R.id.day_text, 7);
        sViewsWithIds.put(R.id.emo_icon_text, 8);
        sViewsWithIds.put(R.id.emo_icon_view, 9);
        sViewsWithIds.put(R.id.emo_view, 10);
        sViewsWithIds.put(R.id.emo_view_pop, 11);
        sViewsWithIds.put(R.id.file_cnt_text, 12);
        sViewsWithIds.put(R.id.from_text, 13);
        sViewsWithIds.put(R.id.img_cnt_text, 14);
        sViewsWithIds.put(R.id.item_text, 15);
        sViewsWithIds.put(R.id.item_touch_view, 16);
        sViewsWithIds.put(R.id.pay_text, 17);
        sViewsWithIds.put(R.id.share_btn, 18);
        sViewsWithIds.put(R.id.share_view, 19);
        // The highest slot is 20, hence the array size of 21 below.
        sViewsWithIds.put(R.id.week_text, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 21 is the root slot plus the 20 mapped ids; it must stay one above the highest slot in the
     * table.
     */
    public MsgItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match both the view's real class and the super parameter at that position, or
     * inflation fails with ClassCastException.
     */
    private MsgItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's tag now that mapping is done.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later lookup on that view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing else is tracked; it also replaces the
                // all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is read under the same lock as the writes, so a value set on another thread
            // is seen here.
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
        // There are no observed fields, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The whole pass is clearing the flag, under the same lock as invalidateAll; there is
            // nothing to write into the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
