/*
 * Plain holder for four strings, Code, Language, LanguageHan and TranUrl, each null until its
 * setter runs. The accessors store and return values unchanged and do no checking, and the class
 * is not Parcelable.
 */
package com.galrevan.exmanuser.item;

public class TransItem {
    private String Code;
    private String Language;
    private String LanguageHan;
    private String TranUrl;

    public String getLanguageHan() {
        return LanguageHan;
    }

    public void setLanguageHan(String languageHan) {
        LanguageHan = languageHan;
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String language) {
        Language = language;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getTranUrl() {
        return TranUrl;
    }

    public void setTranUrl(String tranUrl) {
        TranUrl = tranUrl;
    }
}
