/*
 * Pairs a date string with a sequence string and defines equality and hashing over both, so
 * instances can act as keys in hash-based sets and maps.
 */
package com.galrevan.exmanuser.item;

public class SchDateItem {

    private String Date;
    private String Seq;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getSeq() {
        return Seq;
    }

    public void setSeq(String seq) {
        Seq = seq;
    }

    /**
     * Sums the two String hash codes; for Date "a" and Seq "b" that is 97 + 98 = 195. Both fields
     * must be non-null or a NullPointerException follows.
     */
    public int hashCode() {
        int tmp = 0;

        tmp += Date.hashCode();
        tmp += Seq.hashCode();

        return tmp;
    }

    /**
     * True only for another SchDateItem whose date and sequence both match by String.equals.
     */
    public boolean equals(Object obj) {
        if(obj instanceof SchDateItem) {
            SchDateItem data = (SchDateItem) obj;

            if(Date.equals(data.getDate()) && Seq.equals(data.getSeq())) {
                return true;
            }
        }

        return false;
    }
}
