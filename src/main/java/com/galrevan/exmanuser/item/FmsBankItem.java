/*
 * Holds a CmCode, its CmCodeName and a CmCodeViewSeq, all as text, with a getter and setter for
 * each. It is not Parcelable, and every field stays null until it is set.
 */
package com.galrevan.exmanuser.item;

public class FmsBankItem {

    private String CmCodeName;

    private String CmCode;

    private String CmCodeViewSeq;

    public String getCmCodeName() {
        return CmCodeName;
    }

    public void setCmCodeName(String cmCodeName) {
        CmCodeName = cmCodeName;
    }

    public String getCmCode() {
        return CmCode;
    }

    public void setCmCode(String cmCode) {
        CmCode = cmCode;
    }

    public String getCmCodeViewSeq() {
        return CmCodeViewSeq;
    }

    public void setCmCodeViewSeq(String cmCodeViewSeq) {
        CmCodeViewSeq = cmCodeViewSeq;
    }

}
