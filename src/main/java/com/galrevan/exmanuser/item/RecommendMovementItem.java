/*
 * Holds one record of an int id and four strings and lets Android pass it between components as a
 * Parcel. writeToParcel writes the fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two methods must always change
 * together. The getters and setters only read and assign, with no checks.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class RecommendMovementItem implements Parcelable {
    private int mExcsId;
    private String mExcsCd;
    private String mExcsName;
    private String mExcsDsct;
    private String mExcsMobilMovie;

    public int getmExcsId() {
        return mExcsId;
    }

    public String getmExcsCd() {
        return mExcsCd;
    }

    public String getmExcsName() {
        return mExcsName;
    }

    public String getmExcsDsct() {
        return mExcsDsct;
    }

    public String getmExcsMobilMovie() {
        return mExcsMobilMovie;
    }

    public void setmExcsId(int mExcsId) {
        this.mExcsId = mExcsId;
    }

    public void setmExcsCd(String mExcsCd) {
        this.mExcsCd = mExcsCd;
    }

    public void setmExcsName(String mExcsName) {
        this.mExcsName = mExcsName;
    }

    public void setmExcsDsct(String mExcsDsct) {
        this.mExcsDsct = mExcsDsct;
    }

    public void setmExcsMobilMovie(String mExcsMobilMovie) {
        this.mExcsMobilMovie = mExcsMobilMovie;
    }

    /**
     * Leaves every field at Java's default, mExcsId 0 and each string null, since the fields have
     * no initializers.
     */
    public RecommendMovementItem() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only an int and strings, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first because the Parcel constructor calls readInt first; moving or adding
        // a write here needs the same change there.
        dest.writeInt(this.mExcsId);
        dest.writeString(this.mExcsCd);
        dest.writeString(this.mExcsName);
        dest.writeString(this.mExcsDsct);
        dest.writeString(this.mExcsMobilMovie);
    }

    /**
     * Reads in exactly writeToParcel's order; a mismatch would shift every later field into the
     * wrong slot.
     */
    protected RecommendMovementItem(Parcel in) {
        this.mExcsId = in.readInt();
        this.mExcsCd = in.readString();
        this.mExcsName = in.readString();
        this.mExcsDsct = in.readString();
        this.mExcsMobilMovie = in.readString();
    }

    /**
     * Android looks up this static field by name when unparceling; newArray builds typed arrays,
     * e.g. newArray(3) gives three null slots.
     */
    public static final Parcelable.Creator<RecommendMovementItem> CREATOR = new Parcelable.Creator<RecommendMovementItem>() {
        @Override
        public RecommendMovementItem createFromParcel(Parcel source) {
            return new RecommendMovementItem(source);
        }

        @Override
        public RecommendMovementItem[] newArray(int size) {
            return new RecommendMovementItem[size];
        }
    };
}
