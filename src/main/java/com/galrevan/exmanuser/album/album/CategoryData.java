/*
 * Holds one category's id, display name, all-id and path for the category popup.
 */
package com.galrevan.exmanuser.album.album;

public class CategoryData {
    public long CategoryId;
    public String CategoryName;
    public String CategoryAllId;
    public String CategoryPath;
}
