/*
 * Holds one entry's values as plain text, filled through setters and read back through getters,
 * with no logic between them. Every field is a String that starts as null and changes only through
 * its own setter, so a getter returns null for anything never set. Values that look numeric or
 * like flags, such as the badge count, coordinates, sizes, width and height, are kept as text, and
 * any parsing or checking is left to the caller. Fields are grouped by blank lines, but the
 * accessors below do not follow that grouping.
 */
package com.galrevan.exmanuser.item;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled field
 * by field. No setter checks or trims its argument, so empty strings and nulls are stored as
 * given.
 */
public class NotiReplyItem {

    /**
     * The six fields down to Location form the first group, and none of them has a default value.
     */
    private String Type;
    private String CustBadgeCount;
    private String MsgIdx;
    private String Lat;
    private String Lon;
    private String Location;

    /**
     * Display values for one entry. The notes beside them give their meaning, and the code here
     * neither formats nor checks them.
     */
    private String CmCodeName;
    private String emoticon;    //이모티콘
    private String groupNm;     //반 이름
    private String custNm;      //아이 이름
    private String C_PhotoFile; //아이사진
    private String A_PhotoFile; //선생사진
    private String AdminYn;
    private String AdminNm;     //선생이름
    private String modDate;     //날짜 표시


    /**
     * htmlTag is stored exactly as received; nothing in this class escapes or parses it.
     */
    private String htmlTag;
    /**
     * ReplyDepth is text like the rest, so comparing depths as numbers needs parsing by the
     * caller.
     */
    private String ReplyIdx;
    private String ReplyDepth;
    private String WriterId;
    private String Comment;
    private String WriteDay;
    /**
     * deleteFlag is a string, not a boolean, so what counts as deleted depends on the values
     * callers put in.
     */
    private String deleteFlag;
    private String reportCount;


    /**
     * This group has its own writer id and write day next to WriterId and WriteDay above. They are
     * separate fields, and setting one set leaves the other unchanged.
     */
    private String BoardIdx;
    private String BWriterName;
    private String BTitle;
    private String BContent;
    private String BWriteDay;
    private String BVisitCount;
    private String BCatIdx;
    private String BWriterId;

    /**
     * Section, SectionIdx and SectionMsg are independent; nothing ties an index to its message.
     */
    private String Section;
    private String SectionIdx;
    private String SectionMsg;


    /**
     * Domain and the attachment fields are separate strings, and AttSize is text, so any size
     * arithmetic needs parsing first.
     */
    private String Domain;
    private String AttIdx;//첨부파일 키값
    private String AttPFile;//첨부파일 경로
    private String AttLFile;//첨부파일명
    private String AttExt;//첨부파일 확장자
    private String AttSize;//첨부파일 사이즈

    /**
     * Width and Height are text, so code that sizes anything from them must parse them and handle
     * null.
     */
    private String ServerFlag;
    private String Width;
    private String Height;

    //다음은 일일기록 칼럼
    private String sHealth; //아침건강상태
    private String sFeeling;//기분
    private String sFever;//열
    private String sFeverTemp;//열 온도
    private String sSnackA;   //오전간식
    private String sLunch;  //점심
    private String sSnackB;   //오후간식
    private String sStartSleep;   //취침시간
    private String sEndSleep;   //기상시간
    private String sQuantity; //배변량
    private String sMemo; //설명


    /**
     * sector and sectorName are stored apart; setting one does not change the other.
     */
    private String sector;
    private String sectorName;
    private String partName;
    private String publicType;//공개여부


    /**
     * Returns null until setType has been called.
     */
    public String getType() {
        return Type;
    }

    /**
     * publicType is declared last, but its accessors sit here between getType and setType.
     */
    public String getPublicType() {
        return publicType;
    }

    public void setPublicType(String publicType) {
        this.publicType = publicType;
    }

    /**
     * Type is assigned without "this." because the parameter name differs from the field only in
     * case, and Java names are case-sensitive. If the two names ever matched, the bare assignment
     * would write the parameter to itself and leave the field null.
     */
    public void setType(String type) {
        Type = type;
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

    public String getServerFlag() {
        return ServerFlag;
    }

    public void setServerFlag(String serverFlag) {
        ServerFlag = serverFlag;
    }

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

    public String getBoardIdx() {
        return BoardIdx;
    }

    public void setBoardIdx(String boardIdx) {
        BoardIdx = boardIdx;
    }

    public String getBWriterName() {
        return BWriterName;
    }

    public void setBWriterName(String bWriterName) {
        BWriterName = bWriterName;
    }

    public String getBTitle() {
        return BTitle;
    }

    public void setBTitle(String bTitle) {
        BTitle = bTitle;
    }

    public String getBContent() {
        return BContent;
    }

    public void setBContent(String bContent) {
        BContent = bContent;
    }

    public String getBWriteDay() {
        return BWriteDay;
    }

    public void setBWriteDay(String bWriteDay) {
        BWriteDay = bWriteDay;
    }

    public String getBVisitCount() {
        return BVisitCount;
    }

    public void setBVisitCount(String bVisitCount) {
        BVisitCount = bVisitCount;
    }

    public String getBCatIdx() {
        return BCatIdx;
    }

    public void setBCatIdx(String bCatIdx) {
        BCatIdx = bCatIdx;
    }

    public String getBWriterId() {
        return BWriterId;
    }

    public void setBWriterId(String bWriterId) {
        BWriterId = bWriterId;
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

    /**
     * Returns the count as text; any arithmetic on it needs parsing, with null handled for an
     * unset value.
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

    /**
     * Coordinates come back as the text they were stored as, so a caller needing a number must
     * parse it and handle null or malformed values.
     */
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

    public String getCmCodeName() {
        return CmCodeName;
    }

    public void setCmCodeName(String cmCodeName) {
        CmCodeName = cmCodeName;
    }

    public String getEmoticon() {
        return emoticon;
    }

    /**
     * Needs "this." because the parameter has the same name as the field; without it the
     * assignment would change only the parameter.
     */
    public void setEmoticon(String emoticon) {
        this.emoticon = emoticon;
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

    /**
     * The accessor names keep the underscore from C_PhotoFile and A_PhotoFile.
     */
    public String getC_PhotoFile() {
        return C_PhotoFile;
    }

    public void setC_PhotoFile(String c_PhotoFile) {
        C_PhotoFile = c_PhotoFile;
    }

    public String getA_PhotoFile() {
        return A_PhotoFile;
    }

    public void setA_PhotoFile(String a_PhotoFile) {
        A_PhotoFile = a_PhotoFile;
    }

    public String getAdminYn() {
        return AdminYn;
    }

    public void setAdminYn(String adminYn) {
        AdminYn = adminYn;
    }

    public String getAdminNm() {
        return AdminNm;
    }

    public void setAdminNm(String adminNm) {
        AdminNm = adminNm;
    }

    public String getModDate() {
        return modDate;
    }

    public void setModDate(String modDate) {
        this.modDate = modDate;
    }


    public String getHtmlTag() {
        return htmlTag;
    }

    public void setHtmlTag(String htmlTag) {
        this.htmlTag = htmlTag;
    }


    public String getReplyIdx() {
        return ReplyIdx;
    }

    public void setReplyIdx(String replyIdx) {
        ReplyIdx = replyIdx;
    }

    public String getReplyDepth() {
        return ReplyDepth;
    }

    public void setReplyDepth(String replyDepth) {
        ReplyDepth = replyDepth;
    }

    public String getWriterId() {
        return WriterId;
    }

    public void setWriterId(String writerId) {
        WriterId = writerId;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getWriteDay() {
        return WriteDay;
    }

    public void setWriteDay(String writeDay) {
        WriteDay = writeDay;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * There is no increment method, so changing the count means reading, parsing, changing and
     * setting it back.
     */
    public String getReportCount() {
        return reportCount;
    }

    public void setReportCount(String reportCount) {
        this.reportCount = reportCount;
    }

    /**
     * The lowercase s after get comes from keeping the field name sHealth as it is. The same
     * pattern repeats for each accessor down to sMemo.
     */
    public String getsHealth() {
        return sHealth;
    }

    public void setsHealth(String sHealth) {
        this.sHealth = sHealth;
    }

    public String getsFeeling() {
        return sFeeling;
    }

    public void setsFeeling(String sFeeling) {
        this.sFeeling = sFeeling;
    }

    public String getsFever() {
        return sFever;
    }

    public void setsFever(String sFever) {
        this.sFever = sFever;
    }

    public String getsFeverTemp() {
        return sFeverTemp;
    }

    /**
     * The temperature is kept as text, so 37.5 stays the string "37.5" and any comparison needs
     * parsing.
     */
    public void setsFeverTemp(String sFeverTemp) {
        this.sFeverTemp = sFeverTemp;
    }

    public String getsSnackA() {
        return sSnackA;
    }

    public void setsSnackA(String sSnackA) {
        this.sSnackA = sSnackA;
    }

    public String getsLunch() {
        return sLunch;
    }

    public void setsLunch(String sLunch) {
        this.sLunch = sLunch;
    }

    public String getsSnackB() {
        return sSnackB;
    }

    public void setsSnackB(String sSnackB) {
        this.sSnackB = sSnackB;
    }

    /**
     * Start and end are separate strings; nothing here checks that the end comes after the start
     * or works out a duration.
     */
    public String getsStartSleep() {
        return sStartSleep;
    }

    public void setsStartSleep(String sStartSleep) {
        this.sStartSleep = sStartSleep;
    }

    public String getsEndSleep() {
        return sEndSleep;
    }

    public void setsEndSleep(String sEndSleep) {
        this.sEndSleep = sEndSleep;
    }

    public String getsQuantity() {
        return sQuantity;
    }

    public void setsQuantity(String sQuantity) {
        this.sQuantity = sQuantity;
    }

    public String getsMemo() {
        return sMemo;
    }

    public void setsMemo(String sMemo) {
        this.sMemo = sMemo;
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

    /**
     * Last accessor pair in the class; publicType, declared in this group, has its accessors near
     * the top instead.
     */
    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }



}
