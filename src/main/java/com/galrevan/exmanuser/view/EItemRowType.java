/*
 * Four fixed row kinds; the enum has no fields or behavior.
 */
package com.galrevan.exmanuser.view;

public enum EItemRowType {
    ATTEND_ROW, ITEM_ROW2, ITEM_ROW3, ITEM_ROW4
}
