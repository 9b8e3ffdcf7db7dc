/*
 * Callback interface with one method that passes an implementer a single boolean flag.
 */
package com.galrevan.exmanuser.listener;

public interface OnApplySelectedListener {
    void onCatagoryApplySelected(boolean IsApply);
}
