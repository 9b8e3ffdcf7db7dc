/*
 * Concrete binding for album_item that finds each view once and writes no data into them.
 * Construction runs mapBindings over the view tree with the static id table, passes the resulting
 * array slots to the parent constructor in its parameter order, tags the root and marks itself
 * dirty. The remaining methods share mDirtyFlags under the object's lock: invalidateAll sets it
 * and schedules a rebind, hasPendingBindings reads it, and executeBindings only clears it.
 */
package com.galrevan.exmanuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrevan.exmanuser.R;

public class AlbumItemBindingImpl extends AlbumItemBinding  {

    /**
     * Null because mapBindings has no included sub-layouts to resolve for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, which
        // mapBindings finds by its tag, so the ids take slots 1 to 31. For example,
        // R.id.album_category_text maps to 5, and bindings[5] becomes the first view argument,
        // albumCategoryText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.day_text, 1);
        sViewsWithIds.put(R.id.week_text, 2);
        sViewsWithIds.put(R.id.from_text, 3);
        sViewsWithIds.put(R.id.date_text, 4);
        sViewsWithIds.put(R.id.album_category_text, 5);
        sViewsWithIds.put(R.id.item_text, 6);
        sViewsWithIds.put(R.id.album_title_text, 7);
        sViewsWithIds.put(R.id.album_img_1, 8);
        sViewsWithIds.put(R.id.album_img_1_play, 9);
        sViewsWithIds.put(R.id.album_img_2, 10);
        sViewsWithIds.put(R.id.album_img_2_play, 11);
        sViewsWithIds.put(R.id.album_img_3, 12);
        sViewsWithIds.put(R.id.album_img_3_play, 13);
        sViewsWithIds.put(R.id.rpl_cnt_text, 14);
        sViewsWithIds.put(R.id.img_cnt_text, 15);
        sViewsWithIds.put(R.id.file_cnt_text, 16);
        sViewsWithIds.put(R.id.emo_icon_text, 17);
        sViewsWithIds.put(R.id.emo_icon_view, 18);
        sViewsWithIds.put(R.id.item_touch_view, 19);
        sViewsWithIds.put(R.id.emo_btn, 20);
        sViewsWithIds.put(R.id.emo_text, 21);
        sViewsWithIds.put(R.id.emo_view, 22);
        sViewsWithIds.put(R.id.emo_view_pop, 23);
        sViewsWithIds.put(R.id.board_btn, 24);
        sViewsWithIds.put(R.id.board_text, 25);
        sViewsWithIds.put(R.id.board_view, 26);
        sViewsWithIds.put(R.id.board_view_pop, 27);
        sViewsWithIds.put(R.id.share_btn, 28);
        sViewsWithIds.put(R.id.share_text, 29);
        sViewsWithIds.put(R.id.share_view, 30);
        sViewsWithIds.put(R.id.back_line, 31);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AlbumItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the array size: slot 0 plus the 31 id slots. It must be larger than the highest
        // value in sViewsWithIds, or that view's slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private AlbumItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since this binding observes no fields. The slot order
        // follows the parent constructor's parameters, not the id table, so each index must hold a
        // view of the cast type; a mismatched index fails with a ClassCastException during
        // construction.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[27]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.view.View) bindings[30]
            , (android.widget.TextView) bindings[2]
            );
        // Slot 0 is the root, and this cast fails if the layout's outer element is not a
        // LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to recognise the root.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // Lowers the all-ones initial flags to a single bit and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever used. Any nonzero value makes hasPendingBindings report true.
                mDirtyFlags = 0x1L;
        }
        // Schedules a pending-bindings pass instead of running one now, so several invalidations
        // before it runs lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is locked like the writes because a long read without synchronisation could see
        // half of a concurrent clear.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields registered, no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag; the views keep whatever callers set on them directly.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
