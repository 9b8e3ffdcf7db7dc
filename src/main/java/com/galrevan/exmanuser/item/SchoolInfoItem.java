/*
 * Holds five strings describing a school record, settable one by one or all at once through the
 * five-argument constructor, and travels between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor handle the fields in the same order, and toString renders all five
 * for logging or debugging.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolInfoItem implements Parcelable {
    private String ATPT_OFCDC_SC_NM;		/*시도교육청명*/
    private String ATPT_OFCDC_SC_CODE; 	    /*시도교육청코드*/
    private String SD_SCHUL_CODE;            /*행정표준코드*/
    private String SCHUL_NM; 			    /*학교명*/
    private String ORG_RDNMA;			    /*도로명주소*/

    public SchoolInfoItem() {

    }

    /**
     * Assigns the arguments in field declaration order; the parameters share the field names, so
     * "this." is needed to reach the fields.
     */
    public SchoolInfoItem(String ATPT_OFCDC_SC_NM, String ATPT_OFCDC_SC_CODE, String SD_SCHUL_CODE, String SCHUL_NM, String ORG_RDNMA) {
        this.ATPT_OFCDC_SC_NM = ATPT_OFCDC_SC_NM;
        this.ATPT_OFCDC_SC_CODE = ATPT_OFCDC_SC_CODE;
        this.SD_SCHUL_CODE = SD_SCHUL_CODE;
        this.SCHUL_NM = SCHUL_NM;
        this.ORG_RDNMA = ORG_RDNMA;
    }

    /**
     * Reads the five strings in the order writeToParcel writes them; swapping two lines on either
     * side would silently exchange values, for example putting the school name into the address
     * field.
     */
    protected SchoolInfoItem(Parcel in) {
        ATPT_OFCDC_SC_NM = in.readString();
        ATPT_OFCDC_SC_CODE = in.readString();
        SD_SCHUL_CODE = in.readString();
        SCHUL_NM = in.readString();
        ORG_RDNMA = in.readString();
    }

    /**
     * flags is not consulted since all values are plain strings written with writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ATPT_OFCDC_SC_NM);
        dest.writeString(ATPT_OFCDC_SC_CODE);
        dest.writeString(SD_SCHUL_CODE);
        dest.writeString(SCHUL_NM);
        dest.writeString(ORG_RDNMA);
    }

    /**
     * Returns 0 because nothing held here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SchoolInfoItem> CREATOR = new Creator<SchoolInfoItem>() {
        @Override
        public SchoolInfoItem createFromParcel(Parcel in) {
            return new SchoolInfoItem(in);
        }

        @Override
        public SchoolInfoItem[] newArray(int size) {
            return new SchoolInfoItem[size];
        }
    };

    public String getATPT_OFCDC_SC_NM() {
        return ATPT_OFCDC_SC_NM;
    }

    public void setATPT_OFCDC_SC_NM(String ATPT_OFCDC_SC_NM) {
        this.ATPT_OFCDC_SC_NM = ATPT_OFCDC_SC_NM;
    }

    public String getATPT_OFCDC_SC_CODE() {
        return ATPT_OFCDC_SC_CODE;
    }

    public void setATPT_OFCDC_SC_CODE(String ATPT_OFCDC_SC_CODE) {
        this.ATPT_OFCDC_SC_CODE = ATPT_OFCDC_SC_CODE;
    }

    public String getSD_SCHUL_CODE() {
        return SD_SCHUL_CODE;
    }

    public void setSD_SCHUL_CODE(String SD_SCHUL_CODE) {
        this.SD_SCHUL_CODE = SD_SCHUL_CODE;
    }

    public String getSCHUL_NM() {
        return SCHUL_NM;
    }

    public void setSCHUL_NM(String SCHUL_NM) {
        this.SCHUL_NM = SCHUL_NM;
    }

    public String getORG_RDNMA() {
        return ORG_RDNMA;
    }

    public void setORG_RDNMA(String ORG_RDNMA) {
        this.ORG_RDNMA = ORG_RDNMA;
    }

    /**
     * Builds a single-line description with each value wrapped in single quotes; a null field
     * appears as 'null'.
     */
    @Override
    public String toString() {
        return "SchoolInfoItem{" +
                "ATPT_OFCDC_SC_NM='" + ATPT_OFCDC_SC_NM + '\'' +
                ", ATPT_OFCDC_SC_CODE='" + ATPT_OFCDC_SC_CODE + '\'' +
                ", SD_SCHUL_CODE='" + SD_SCHUL_CODE + '\'' +
                ", SCHUL_NM='" + SCHUL_NM + '\'' +
                ", ORG_RDNMA='" + ORG_RDNMA + '\'' +
                '}';
    }
}
