/*
 * Callback interface with one method that passes an implementer a string id.
 */
package com.galrevan.exmanuser.listener;

public interface MainCalPagerListener {
    void onDateTouchEvent(String id);
}
