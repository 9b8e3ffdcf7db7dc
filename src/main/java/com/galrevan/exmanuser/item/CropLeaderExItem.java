/*
 * Holds the same seven leader strings as CorpLeaderItem plus a list of CorpLeaderExChildItem
 * messages. Unlike CorpLeaderItem, it implements no Parcelable.
 */
package com.galrevan.exmanuser.item;

import java.util.ArrayList;

public class CropLeaderExItem {
    private String AdminId;
    private String AdminNm;
    private String Grade;
    private String PhotoFile;
    private String InfoMsg;
    private String CareerMsg;
    private String GradeNm;
    /**
     * Starts as an empty list, so getItems returns a usable list without a prior setItems call; it
     * becomes null only if null is passed to setItems.
     */
    private ArrayList<CorpLeaderExChildItem> items = new ArrayList<>();


    public String getAdminId() {
        return AdminId;
    }

    public void setAdminId(String adminId) {
        AdminId = adminId;
    }

    public String getAdminNm() {
        return AdminNm;
    }

    public void setAdminNm(String adminNm) {
        AdminNm = adminNm;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getPhotoFile() {
        return PhotoFile;
    }

    public void setPhotoFile(String photoFile) {
        PhotoFile = photoFile;
    }

    public String getInfoMsg() {
        return InfoMsg;
    }

    public void setInfoMsg(String infoMsg) {
        InfoMsg = infoMsg;
    }

    public String getCareerMsg() {
        return CareerMsg;
    }

    public void setCareerMsg(String careerMsg) {
        CareerMsg = careerMsg;
    }

    public String getGradeNm() {
        return GradeNm;
    }

    public void setGradeNm(String gradeNm) {
        GradeNm = gradeNm;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this item.
     */
    public ArrayList<CorpLeaderExChildItem> getItems() {
        return items;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show here.
     */
    public void setItems(ArrayList<CorpLeaderExChildItem> items) {
        this.items = items;
    }
}
