/*
 * Holds one board post as 25 Strings covering its author, category, location and display fields,
 * and makes it Parcelable for passing between Android components. writeToParcel and the Parcel
 * constructor, reached through CREATOR, share one positional order. Any field that is added,
 * removed or moved must change in both methods at the same position. No value is parsed, validated
 * or formatted here, and BContent and htmlTag are carried as plain text.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

public class NotiItem implements Parcelable{

    /* BoardIdx			게시번호		*/
    /* BWriterName		작성자명 				*/
    /* BTitle			제목 					*/
    /* BContent			내용 					*/
    /* BWriteDay		작성일자 				*/
    /* BVisitCount		방문횟수 				*/
    /* BCatIdx			카테고리 번호 			*/
    /* BWriterId		작성자 아이디 			*/
    /* Section          카테고리 단건제목   			*/
    /* SectionIdx		카테고리 단건번호 		*/
    /* SectionMsg		카테고리 단건내용 		*/
    /* AdminName	    운영자명 				*/
    /* CustBadgeCount	첨부사진갯수 			*/
    /* MsgIdx			일지 번호 	        */
    /* Lat    		    위도 				*/
    /* Lon			    경도 				*/
    /* Location         위치하고있는 지역명 		*/
    /* CmCodeName         카테고리 명 		*/


  private String BoardIdx;
  private String BWriterName;
  private String BTitle;
  private String BContent;
  private String BWriteDay;
  /**
   * BReportMemo travels sixth in the parcel, between BWriteDay and BVisitCount, not at the end
   * with the other fields missing from the header list.
   */
  private String BReportMemo;

  private String BVisitCount;
  private String BCatIdx;
  private String BWriterId;
  private String Section;
  private String SectionIdx;
  private String SectionMsg;
  private String AdminName;
  private String CustBadgeCount;
  private String MsgIdx;
  /**
   * Lat and Lon are text; turning them into coordinates is left to callers, who must handle null
   * or malformed values.
   */
  private String Lat;
  private String Lon;
  private String Location;
  private String CmCodeName;
  /**
   * The lowercase fields from emoticon on still get capitalized bean accessors, such as getGroupNm
   * for groupNm.
   */
  private String emoticon;

  private String groupNm;
  private String custNm;
  private String htmlTag;
  private String sector;
  private String sectorName;

  public String getBReportMemo() {
    return BReportMemo;
  }

  public void setBReportMemo(String BReportMemo) {
    this.BReportMemo = BReportMemo;
  }

  public String getHtmlTag() {
    return htmlTag;
  }

  public void setHtmlTag(String htmlTag) {
    this.htmlTag = htmlTag;
  }

  public String getGroupNm() {
    return groupNm;
  }

  public void setGroupNm(String groupNm) {
    this.groupNm = groupNm;
  }

  public String getCustNm() {
    return custNm;
  }

  public void setCustNm(String custNm) {
    this.custNm = custNm;
  }

  public String getEmoticon() {
    return emoticon;
  }

  public void setEmoticon(String emoticon) {
    this.emoticon = emoticon;
  }

  public String getCmCodeName() {
    return CmCodeName;
  }

  public void setCmCodeName(String cmCodeName) {
    CmCodeName = cmCodeName;
  }

  public String getBoardIdx() {
    return BoardIdx;
  }

  public void setBoardIdx(String boardIdx) {
    BoardIdx = boardIdx;
  }

  public String getBWriterName() {
    return BWriterName;
  }

  public void setBWriterName(String BWriterName) {
    this.BWriterName = BWriterName;
  }

  public String getBTitle() {
    return BTitle;
  }

  public void setBTitle(String BTitle) {
    this.BTitle = BTitle;
  }

  public String getBContent() {
    return BContent;
  }

  public void setBContent(String BContent) {
    this.BContent = BContent;
  }

  public String getBWriteDay() {
    return BWriteDay;
  }

  public void setBWriteDay(String BWriteDay) {
    this.BWriteDay = BWriteDay;
  }

  public String getBVisitCount() {
    return BVisitCount;
  }

  public void setBVisitCount(String BVisitCount) {
    this.BVisitCount = BVisitCount;
  }

  public String getBCatIdx() {
    return BCatIdx;
  }

  public void setBCatIdx(String BCatIdx) {
    this.BCatIdx = BCatIdx;
  }

  public String getBWriterId() {
    return BWriterId;
  }

  public void setBWriterId(String BWriterId) {
    this.BWriterId = BWriterId;
  }

  public String getSection() {
    return Section;
  }

  public void setSection(String section) {
    Section = section;
  }

  public String getSectionIdx() {
    return SectionIdx;
  }

  public void setSectionIdx(String sectionIdx) {
    SectionIdx = sectionIdx;
  }

  public String getSectionMsg() {
    return SectionMsg;
  }

  public void setSectionMsg(String sectionMsg) {
    SectionMsg = sectionMsg;
  }

  public String getAdminName() {
    return AdminName;
  }

  public void setAdminName(String adminName) {
    AdminName = adminName;
  }

  /**
   * The count is kept as text, so a caller must parse it before comparing it with a number; for
   * example, "3" becomes 3 only after Integer.parseInt.
   */
  public String getCustBadgeCount() {
    return CustBadgeCount;
  }

  public void setCustBadgeCount(String custBadgeCount) {
    CustBadgeCount = custBadgeCount;
  }

  public String getMsgIdx() {
    return MsgIdx;
  }

  public void setMsgIdx(String msgIdx) {
    MsgIdx = msgIdx;
  }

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

  @Override
    public int describeContents() {
        // Returns 0, meaning no file descriptors are inside; this holds because every field is a
        // String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 25 strings. BReportMemo is at position 6, CmCodeName at 19, and positions 20 to
        // 25 hold emoticon, groupNm, custNm, htmlTag, sector and sectorName.
        dest.writeString(this.BoardIdx);
        dest.writeString(this.BWriterName);
        dest.writeString(this.BTitle);
        dest.writeString(this.BContent);
        dest.writeString(this.BWriteDay);
        dest.writeString(this.BReportMemo);
        dest.writeString(this.BVisitCount);
        dest.writeString(this.BCatIdx);
        dest.writeString(this.BWriterId);
        dest.writeString(this.Section);
        dest.writeString(this.SectionIdx);
        dest.writeString(this.SectionMsg);
        dest.writeString(this.AdminName);
        dest.writeString(this.CustBadgeCount);
        dest.writeString(this.MsgIdx);
        dest.writeString(this.Lat);
        dest.writeString(this.Lon);
        dest.writeString(this.Location);
        dest.writeString(this.CmCodeName);
        dest.writeString(this.emoticon);
        dest.writeString(this.groupNm);
        dest.writeString(this.custNm);
        dest.writeString(this.htmlTag);
        dest.writeString(this.sector);
        dest.writeString(this.sectorName);
    }

    /**
     * Leaves all 25 fields null until setters run.
     */
    public NotiItem() {
    }

    /**
     * Mirrors the write order. Dropping the BReportMemo read, for example, would give BVisitCount
     * the memo's value, shift each later field by one, and leave sectorName holding sector's
     * value.
     */
    protected NotiItem(Parcel in) {
        this.BoardIdx = in.readString();
        this.BWriterName = in.readString();
        this.BTitle = in.readString();
        this.BContent = in.readString();
        this.BWriteDay = in.readString();
        this.BReportMemo = in.readString();
        this.BVisitCount = in.readString();
        this.BCatIdx = in.readString();
        this.BWriterId = in.readString();
        this.Section = in.readString();
        this.SectionIdx = in.readString();
        this.SectionMsg = in.readString();
        this.AdminName = in.readString();
        this.CustBadgeCount = in.readString();
        this.MsgIdx = in.readString();
        this.Lat = in.readString();
        this.Lon = in.readString();
        this.Location = in.readString();
        this.CmCodeName = in.readString();
        this.emoticon = in.readString();
        this.groupNm = in.readString();
        this.custNm = in.readString();
        this.htmlTag = in.readString();
        this.sector = in.readString();
        this.sectorName = in.readString();
    }

    /**
     * Must stay public, static and named CREATOR for unparceling to find it; newArray returns an
     * array of nulls.
     */
    public static final Parcelable.Creator<NotiItem> CREATOR = new Parcelable.Creator<NotiItem>() {
        @Override
        public NotiItem createFromParcel(Parcel source) {
            return new NotiItem(source);
        }

        @Override
        public NotiItem[] newArray(int size) {
            return new NotiItem[size];
        }
    };
}
