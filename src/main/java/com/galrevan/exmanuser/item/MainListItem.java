/*
 * Declares an empty class with no fields, methods or interfaces.
 */
package com.galrevan.exmanuser.item;

public class MainListItem{
}
