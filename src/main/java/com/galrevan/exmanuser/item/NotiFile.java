/*
 * Describes one attached file as nine String fields and makes it Parcelable so it can pass between
 * Android components. writeToParcel and the Parcel constructor, reached through CREATOR, must list
 * the fields in the same order: AttIdx, Domain, AttPFile, AttLFile, AttExt, AttSize, ServerFlag,
 * Width, Height. Size and dimensions stay text and are never parsed here.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class NotiFile implements Parcelable{

    /* AttIdx			FileID				*/
    /* Domain			업로드 디렉토리 	*/
    /* AttPFile			원본 파일사진명 		*/
    /* AttLFile			저장 파일사진명 	*/
    /* AttExt			파일 확장자명 		*/
    /* AttSize		    파일 사이즈 		*/
    /* Width			파일 가로길이 		*/
    /* Height			파일 세로길이 		*/
    /* ServerFlag       저장 서버 구분 	*/


  private String AttIdx;
  private String Domain;
  private String AttPFile;
  private String AttLFile;
  private String AttExt;
  private String AttSize;
  private String ServerFlag;
  /**
   * Width and Height are Strings like the other fields; a caller scaling an image must parse them
   * and handle null first.
   */
  private String Width;
  private String Height;

  public String getWidth() {
    return Width;
  }

  public void setWidth(String width) {
    Width = width;
  }

  public String getHeight() {
    return Height;
  }

  public void setHeight(String height) {
    Height = height;
  }

  public String getServerFlag() {
    return ServerFlag;
  }

  public void setServerFlag(String serverFlag) {
    ServerFlag = serverFlag;
  }

  public String getAttPFile() {
    return AttPFile;
  }

  public void setAttPFile(String attPFile) {
    AttPFile = attPFile;
  }

  public String getAttLFile() {
    return AttLFile;
  }

  public void setAttLFile(String attLFile) {
    AttLFile = attLFile;
  }

  public String getAttIdx() {
    return AttIdx;
  }

  public void setAttIdx(String attIdx) {
    AttIdx = attIdx;
  }

  public String getDomain() {
    return Domain;
  }

  public void setDomain(String domain) {
    Domain = domain;
  }

  public String getAttExt() {
    return AttExt;
  }

  public void setAttExt(String attExt) {
    AttExt = attExt;
  }

  public String getAttSize() {
    return AttSize;
  }

  public void setAttSize(String attSize) {
    AttSize = attSize;
  }






    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The code writes ServerFlag before Width and Height, unlike the header comment list. The
        // Parcel constructor follows this code order, and that order is the one both methods must
        // keep.
        dest.writeString(this.AttIdx);
        dest.writeString(this.Domain);
        dest.writeString(this.AttPFile);
        dest.writeString(this.AttLFile);
        dest.writeString(this.AttExt);
        dest.writeString(this.AttSize);
        dest.writeString(this.ServerFlag);
        dest.writeString(this.Width);
        dest.writeString(this.Height);
    }

    public NotiFile() {
    }

    /**
     * Reads the nine strings in write order; a field written as null comes back as null because
     * readString returns null for it.
     */
    protected NotiFile(Parcel in) {
        this.AttIdx = in.readString();
        this.Domain = in.readString();
        this.AttPFile = in.readString();
        this.AttLFile = in.readString();
        this.AttExt = in.readString();
        this.AttSize = in.readString();
        this.ServerFlag = in.readString();
        this.Width = in.readString();
        this.Height = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR for unparceling to find it; newArray returns an
     * array with null in every slot.
     */
    public static final Parcelable.Creator<NotiFile> CREATOR = new Parcelable.Creator<NotiFile>() {
        @Override
        public NotiFile createFromParcel(Parcel source) {
            return new NotiFile(source);
        }

        @Override
        public NotiFile[] newArray(int size) {
            return new NotiFile[size];
        }
    };
}
