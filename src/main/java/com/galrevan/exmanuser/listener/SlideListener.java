/*
 * Callback interface with six methods that pass an implementer a group position, string ids, four
 * hour and minute strings with a type code, student and day strings, page strings, or no argument
 * at all.
 */
package com.galrevan.exmanuser.listener;

public interface SlideListener {
    void onSlideChildTouch(int groupPos);
    void onTopMenuTouch(String id);
    void onLunchInfoTouch(String break_start_hour, String break_start_min, String break_end_hour, String break_end_min, String typecd);
    void onSlideGroupIconTouch(String studentId, String studentName, String day);
    void onSlideMenuChange(String currentPage, String pageId);
    void onSettingTouch();
}
