/*
 * Holds one measurement record as 28 String fields with plain getters and setters, and lets it
 * pass between Android components as a Parcelable. writeToParcel flattens the fields in a fixed
 * sequence, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence. The two lists therefore form a positional format with no field names or version
 * marker. Values such as Height, Weight, Bmi and TotalScore stay text; nothing here parses, checks
 * or converts them, and a newly built instance has every field null.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class MeasureItem implements Parcelable {
    
    /* GroupCd	    	메인 고유번호 	*/
    /* GroupNm			메인명 		*/
    /* CustId			유저 고유번호				*/
    /* CustNm			유저이름					*/
    /* AuthKey          인증키 					*/
    /* RegYear          등록 년도					*/
    /* RegSeq           등록 순번					*/
    /* YearCd			측정 년도 				*/
    /* MeasureDate   	측정일자 				*/
    /* Height   		Height 				*/
    /* Weight   		Weight				*/
    /* Bmi              Bmi                  */
    /* BmiLevel			BmiLevel        	*/
    /* FatType          FatType				*/
    /* TotalScore		TotalScore			*/
    /* RegDate   	    등록일 				*/
    /* ETC1	    	    비고1 				*/
    /* ETC2	    	    비고2				*/
    /* PartNm	    	PartNm				*/
    /* PhotoFile		PhotoFile			*/
    /* BeltCd	    	벨트코드 				*/


    private String GroupCd;
    /**
     * Every field is a String, including dates, years and sequence values, so sorting or comparing
     * them is textual unless a caller parses them first.
     */
    private String GroupNm;
    private String CustId;
    private String CustNm;
    private String AuthKey;
    private String RegYear;
    private String RegSeq;
    private String YearCd;
    private String MeasureDate;
    /**
     * Height, Weight and Bmi are stored as received; a caller doing arithmetic must parse them
     * itself and cope with null or non-numeric text.
     */
    private String Height;
    private String Weight;
    private String Bmi;
    private String BmiLevel;
    private String FatType;
    private String TotalScore;
    private String RegDate;
    private String Etc1;
    private String Etc2;
    private String PartNm;
    private String PhotoFile;
    private String BeltCd;
    /**
     * Section1 to Section3 and ColorCd1 to ColorCd3 take parcel positions 22 to 27, with BeltCd at
     * 21 before them and BeltNm at 28 after them; keep these positions in step in both parcel
     * methods.
     */
    private String Section1;
    private String Section2;
    private String Section3;
    private String ColorCd1;
    private String ColorCd2;
    private String ColorCd3;
    private String BeltNm;


    public String getAuthKey() {
        return AuthKey;
    }

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    public String getRegYear() {
        return RegYear;
    }

    public void setRegYear(String regYear) {
        RegYear = regYear;
    }

    public String getRegSeq() {
        return RegSeq;
    }

    public void setRegSeq(String regSeq) {
        RegSeq = regSeq;
    }

    public String getYearCd() {
        return YearCd;
    }

    public void setYearCd(String yearCd) {
        YearCd = yearCd;
    }

    public String getMeasureDate() {
        return MeasureDate;
    }

    public void setMeasureDate(String measureDate) {
        MeasureDate = measureDate;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getBmi() {
        return Bmi;
    }

    public void setBmi(String bmi) {
        Bmi = bmi;
    }

    public String getBmiLevel() {
        return BmiLevel;
    }

    public void setBmiLevel(String bmiLevel) {
        BmiLevel = bmiLevel;
    }

    public String getFatType() {
        return FatType;
    }

    public void setFatType(String fatType) {
        FatType = fatType;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }

    public String getGroupCd() {
        return GroupCd;
    }

    public void setGroupCd(String groupCd) {
        GroupCd = groupCd;
    }

    public String getCustNm() {
        return CustNm;
    }

    public void setCustNm(String custNm) {
        CustNm = custNm;
    }

    public String getCustId() {
        return CustId;
    }

    public void setCustId(String custId) {
        CustId = custId;
    }

    public String getGroupNm() {
        return GroupNm;
    }

    public void setGroupNm(String groupNm) {
        GroupNm = groupNm;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public String getEtc1() {
        return Etc1;
    }

    public void setEtc1(String etc1) {
        Etc1 = etc1;
    }

    public String getEtc2() {
        return Etc2;
    }

    public void setEtc2(String etc2) {
        Etc2 = etc2;
    }

    public String getPartNm() {
        return PartNm;
    }

    public void setPartNm(String partNm) {
        PartNm = partNm;
    }

    public String getPhotoFile() {
        return PhotoFile;
    }

    public void setPhotoFile(String photoFile) {
        PhotoFile = photoFile;
    }

    public String getBeltCd() {
        return BeltCd;
    }

    public void setBeltCd(String beltCd) {
        BeltCd = beltCd;
    }

    public String getSection1() {
        return Section1;
    }

    public void setSection1(String section1) {
        Section1 = section1;
    }

    public String getSection2() {
        return Section2;
    }

    public void setSection2(String section2) {
        Section2 = section2;
    }

    public String getSection3() {
        return Section3;
    }

    public void setSection3(String section3) {
        Section3 = section3;
    }

    public String getColorCd1() {
        return ColorCd1;
    }

    public void setColorCd1(String colorCd1) {
        ColorCd1 = colorCd1;
    }

    public String getColorCd2() {
        return ColorCd2;
    }

    public void setColorCd2(String colorCd2) {
        ColorCd2 = colorCd2;
    }

    public String getColorCd3() {
        return ColorCd3;
    }

    public void setColorCd3(String colorCd3) {
        ColorCd3 = colorCd3;
    }

    public String getBeltNm() {
        return BeltNm;
    }

    public void setBeltNm(String beltNm) {
        BeltNm = beltNm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 28 fields in declaration order. Parcel.writeString accepts null, so unset
        // fields round-trip as null rather than as empty strings. The flags argument is not
        // consulted.
        dest.writeString(this.GroupCd);
        dest.writeString(this.GroupNm);
        dest.writeString(this.CustId);
        dest.writeString(this.CustNm);
        dest.writeString(this.AuthKey);
        dest.writeString(this.RegYear);
        dest.writeString(this.RegSeq);
        dest.writeString(this.YearCd);
        dest.writeString(this.MeasureDate);
        dest.writeString(this.Height);
        dest.writeString(this.Weight);
        dest.writeString(this.Bmi);
        dest.writeString(this.BmiLevel);
        dest.writeString(this.FatType);
        dest.writeString(this.TotalScore);
        dest.writeString(this.RegDate);
        dest.writeString(this.Etc1);
        dest.writeString(this.Etc2);
        dest.writeString(this.PartNm);
        dest.writeString(this.PhotoFile);
        dest.writeString(this.BeltCd);
        dest.writeString(this.Section1);
        dest.writeString(this.Section2);
        dest.writeString(this.Section3);
        dest.writeString(this.ColorCd1);
        dest.writeString(this.ColorCd2);
        dest.writeString(this.ColorCd3);
        // BeltNm is written last; a field appended after it must also be read last in the Parcel
        // constructor.
        dest.writeString(this.BeltNm);
    }

    /**
     * Leaves every field null; until the setters run, every getter returns null.
     */
    public MeasureItem() {
    }

    /**
     * Reads the strings back in exactly the writeToParcel order, because a parcel carries no
     * names. If a new field were written after BeltCd but not read here, Section1 would receive
     * the new value, each later field would get its predecessor's value, and BeltNm would end up
     * with ColorCd3's value.
     */
    protected MeasureItem(Parcel in) {
        this.GroupCd = in.readString();
        this.GroupNm = in.readString();
        this.CustId = in.readString();
        this.CustNm = in.readString();
        this.AuthKey = in.readString();
        this.RegYear = in.readString();
        this.RegSeq = in.readString();
        this.YearCd = in.readString();
        this.MeasureDate = in.readString();
        this.Height = in.readString();
        this.Weight = in.readString();
        this.Bmi = in.readString();
        this.BmiLevel = in.readString();
        this.FatType = in.readString();
        this.TotalScore = in.readString();
        this.RegDate = in.readString();
        this.Etc1 = in.readString();
        this.Etc2 = in.readString();
        this.PartNm = in.readString();
        this.PhotoFile = in.readString();
        this.BeltCd = in.readString();
        this.Section1 = in.readString();
        this.Section2 = in.readString();
        this.Section3 = in.readString();
        this.ColorCd1 = in.readString();
        this.ColorCd2 = in.readString();
        this.ColorCd3 = in.readString();
        this.BeltNm = in.readString();
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors, so no special
     * marshalling flag applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable mechanism looks up this public static field by the name CREATOR to rebuild
     * instances. createFromParcel delegates to the protected constructor, and newArray returns an
     * array whose slots are all null.
     */
    public static final Creator<MeasureItem> CREATOR = new Creator<MeasureItem>() {
        @Override
        public MeasureItem createFromParcel(Parcel source) {
            return new MeasureItem(source);
        }

        @Override
        public MeasureItem[] newArray(int size) {
            return new MeasureItem[size];
        }
    };
}
