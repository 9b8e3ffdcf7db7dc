/*
 * Plain holder for three String values with getters and setters and no parceling; all start null,
 * and setters store whatever they receive, null included.
 */
package com.galrevan.exmanuser.item;

public class IntroViewItem {
    private String sGroupCd;
    private String sSetting;
    private String sImgPath;

    public String getsGroupCd() {
        return sGroupCd;
    }

    public void setsGroupCd(String sGroupCd) {
        this.sGroupCd = sGroupCd;
    }

    public String getsSetting() {
        return sSetting;
    }

    public void setsSetting(String sSetting) {
        this.sSetting = sSetting;
    }

    public String getsImgPath() {
        return sImgPath;
    }

    public void setsImgPath(String sImgPath) {
        this.sImgPath = sImgPath;
    }
}
