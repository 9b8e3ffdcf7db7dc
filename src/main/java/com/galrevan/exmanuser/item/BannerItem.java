/*
 * Plain holder of four string values that are set and read only through accessors; it has no
 * constructor or serialization of its own, so every field is null until set.
 */
package com.galrevan.exmanuser.item;

public class BannerItem {
    /**
     * Field names begin with a capital letter, which lets each setter assign directly without
     * using this.
     */
    private String Idx;
    private String Section;
    private String SectionIdx;
    private String Title;

    public String getIdx() {
        return Idx;
    }

    public void setIdx(String idx) {
        Idx = idx;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getSectionIdx() {
        return SectionIdx;
    }

    public void setSectionIdx(String sectionIdx) {
        SectionIdx = sectionIdx;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
