/*
 * Mutable holder that pairs an int index with a name string; when unset, the index reads 0 and the
 * name null.
 */
package com.galrevan.exmanuser.item;

public class CategoryItem {
    private int sCateIdx;
    private String sCateName;

    public int getsCateIdx() {
        return sCateIdx;
    }

    public void setsCateIdx(int sCateIdx) {
        this.sCateIdx = sCateIdx;
    }

    public String getsCateName() {
        return sCateName;
    }

    public void setsCateName(String sCateName) {
        this.sCateName = sCateName;
    }
}
