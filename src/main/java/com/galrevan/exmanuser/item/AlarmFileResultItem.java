/*
 * Plain holder for an attached file's path, extension and size as text, and it is not Parcelable.
 */
package com.galrevan.exmanuser.item;

//알림 등록 첨부파일
public class AlarmFileResultItem {

    /**
     * Fields start as empty strings, so the getters return "" rather than null until set.
     */
    private String Path = "";
    private String Ext = "";
    private String Size = "";

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getExt() {
        return Ext;
    }

    public void setExt(String ext) {
        Ext = ext;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }
}
