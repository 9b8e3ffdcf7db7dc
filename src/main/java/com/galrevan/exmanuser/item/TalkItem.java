/*
 * Holds one talk post with its writer, counts, category, location and sector as strings, and moves
 * it between Android components through a Parcel. writeToParcel and the Parcel constructor both
 * walk the nineteen fields in the same order, from Section to sectorName. That order is the only
 * link between them, so a change to one must be mirrored in the other. Counts such as ImageCnt,
 * FileCnt, ReplyCnt and ReqCnt, and the coordinates Lat and Lon, are kept as text, so any
 * arithmetic or comparison is left to the caller.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class TalkItem implements Parcelable {

    /**
     * No field has a default; each getter returns null until a setter or the Parcel constructor
     * has filled it.
     */
    private String Section;
    private String BoardIdx;
    private String Title;
    private String Content;
    private String Writeday;
    private String WriterId;
    private String WriterNm;
    /**
     * The count fields hold numbers as text, so "10" compared as a string sorts before "9"; parse
     * them before comparing or adding.
     */
    private String ImageCnt;
    private String FileCnt;
    private String ReplyCnt;
    private String emoticon;
    private String ReqUser;
    private String ReqCnt;
    private String CatIdx;
    /**
     * Lat and Lon are stored as text exactly as given; nothing here converts them or checks their
     * range, and setting one does not touch Location.
     */
    private String Lat;
    private String Lon;
    private String Location;
    private String sector;
    private String sectorName;

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLon() {
        return Lon;
    }

    public void setLon(String lon) {
        Lon = lon;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getCatIdx() {
        return CatIdx;
    }

    public void setCatIdx(String catIdx) {
        CatIdx = catIdx;
    }

    public String getReqUser() {
        return ReqUser;
    }

    public void setReqUser(String reqUser) {
        ReqUser = reqUser;
    }

    public String getReqCnt() {
        return ReqCnt;
    }

    public void setReqCnt(String reqCnt) {
        ReqCnt = reqCnt;
    }

    public String getEmoticon() {
        return emoticon;
    }

    public void setEmoticon(String emoticon) {
        this.emoticon = emoticon;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getBoardIdx() {
        return BoardIdx;
    }

    public void setBoardIdx(String boardIdx) {
        BoardIdx = boardIdx;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getWriteday() {
        return Writeday;
    }

    public void setWriteday(String writeday) {
        Writeday = writeday;
    }

    public String getWriterId() {
        return WriterId;
    }

    public void setWriterId(String writerId) {
        WriterId = writerId;
    }

    public String getWriterNm() {
        return WriterNm;
    }

    public void setWriterNm(String writerNm) {
        WriterNm = writerNm;
    }

    public String getImageCnt() {
        return ImageCnt;
    }

    public void setImageCnt(String imageCnt) {
        ImageCnt = imageCnt;
    }

    public String getFileCnt() {
        return FileCnt;
    }

    public void setFileCnt(String fileCnt) {
        FileCnt = fileCnt;
    }

    public String getReplyCnt() {
        return ReplyCnt;
    }

    public void setReplyCnt(String replyCnt) {
        ReplyCnt = replyCnt;
    }

    public String getSector() {
        return sector;
    }

    public void setSector(String sector) {
        this.sector = sector;
    }

    public String getSectorName() {
        return sectorName;
    }

    public void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }

    /** Parcelable impl start.. **/
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the fields in declaration order; the flags argument is unused, and null values
        // are written as null.
        parcel.writeString(Section);
        parcel.writeString(BoardIdx);
        parcel.writeString(Title);
        parcel.writeString(Content);
        parcel.writeString(Writeday);
        parcel.writeString(WriterId);
        parcel.writeString(WriterNm);
        parcel.writeString(ImageCnt);
        parcel.writeString(FileCnt);
        parcel.writeString(ReplyCnt);
        parcel.writeString(emoticon);
        parcel.writeString(ReqUser);
        parcel.writeString(ReqCnt);
        parcel.writeString(CatIdx);
        parcel.writeString(Lat);
        parcel.writeString(Lon);
        parcel.writeString(Location);
        parcel.writeString(sector);
        parcel.writeString(sectorName);
    }

    /**
     * Builds an empty item whose fields are all null, to be filled through the setters.
     */
    public TalkItem() {
    }

    protected TalkItem(Parcel in) {
        // Must read in the same order as writeToParcel. If Lat and Lon were swapped here, a post
        // written with Lat 37.5 and Lon 127.0 would come back with Lat 127.0 and Lon 37.5, and no
        // error would be raised.
        Section = in.readString();
        BoardIdx = in.readString();
        Title = in.readString();
        Content = in.readString();
        Writeday = in.readString();
        WriterId = in.readString();
        WriterNm = in.readString();
        ImageCnt = in.readString();
        FileCnt = in.readString();
        ReplyCnt = in.readString();
        emoticon = in.readString();
        ReqUser = in.readString();
        ReqCnt = in.readString();
        CatIdx = in.readString();
        Lat = in.readString();
        Lon = in.readString();
        Location = in.readString();
        sector = in.readString();
        sectorName = in.readString();
    }
    /**
     * Rebuilds instances through the Parcel constructor; newArray gives an array of the requested
     * size with every slot null.
     */
    public static final Creator<TalkItem> CREATOR = new Creator<TalkItem>() {
        @Override
        public TalkItem createFromParcel(Parcel in) {
            return new TalkItem(in);
        }

        @Override
        public TalkItem[] newArray(int size) {
            return new TalkItem[size];
        }
    };
    @Override
    public int describeContents() {
        // Returns 0 because only strings are among the written values, with no file descriptors.
        return 0;
    }
    /** Parcelable impl end.. **/

    @Override
    public String toString() {
        // Prints the fields from Section through Location, each quoted as stored; sector and
        // sectorName are not part of the text.
        return "TalkItem{" +
                "Section='" + Section + '\'' +
                ", BoardIdx='" + BoardIdx + '\'' +
                ", Title='" + Title + '\'' +
                ", Content='" + Content + '\'' +
                ", Writeday='" + Writeday + '\'' +
                ", WriterId='" + WriterId + '\'' +
                ", WriterNm='" + WriterNm + '\'' +
                ", ImageCnt='" + ImageCnt + '\'' +
                ", FileCnt='" + FileCnt + '\'' +
                ", ReplyCnt='" + ReplyCnt + '\'' +
                ", emoticon='" + emoticon + '\'' +
                ", ReqUser='" + ReqUser + '\'' +
                ", ReqCnt='" + ReqCnt + '\'' +
                ", CatIdx='" + CatIdx + '\'' +
                ", Lat='" + Lat + '\'' +
                ", Lon='" + Lon + '\'' +
                ", Location='" + Location + '\'' +
                '}';
    }
}
