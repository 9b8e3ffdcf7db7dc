/*
 * Holds one customer record as a flat set of mutable fields: 53 strings, three ints and one
 * boolean. Android can pass it between components because it is Parcelable. writeToParcel flattens
 * the fields into a Parcel in a fixed order. CREATOR rebuilds an object through the protected
 * Parcel constructor, which reads the fields back in that same order, so the two methods together
 * define the layout. Getters and setters expose each field without checks, and toString renders
 * every field into one string.
 */
package com.galrevan.exmanuser.item;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No equals or hashCode is defined here, so two instances with identical field values still
 * compare by identity and hash differently.
 */
public class CustInfoItem implements Parcelable {

    /**
     * Android looks up this public static field by name when reading the object from a Parcel, so
     * it must stay public, static and named CREATOR; without it, unparceling fails at runtime.
     */
    public static final Creator<CustInfoItem> CREATOR = new Creator<CustInfoItem>() {
        @Override
        public CustInfoItem createFromParcel(Parcel in) {
            // Delegates all reading to the protected constructor, so the read-side field order is
            // kept in that one place.
            return new CustInfoItem(in);
        }

        @Override
        public CustInfoItem[] newArray(int size) {
            // Returns an array of the requested length with every slot null; nothing here fills
            // it.
            return new CustInfoItem[size];
        }
    };

    //고객고유번호
    private String CustId = "";
    //고객명
    private String CustNm = "";
    //고객정보1
    private String Etc1 = "";
    //고객정보2
    private String Etc2 = "";
    //그룹코드
    private String GroupCd = "";
    /**
     * Every String field starts as an empty string, so a new object returns non-null values from
     * its getters until a setter or the Parcel constructor stores null.
     */
    private String GroupBCd = "";
    private String GroupKindCd = "";
    //학생 생년월일
    private String BirthDay = "";
    //사업장명
    private String GroupNm = "";
    private String PartNm = "";
    //고객사진파일명
    private String PhotoFile = "";
    private String BeltCd = "";
    // 속성1
    private String Section1 = "";
    // 속성2
    private String Section2 = "";
    // 속성3
    private String Section3 = "";
    // 소속 승급심사 Color1
    private String ColorCd1 = "";
    // 소속 승급심사 Color2
    private String ColorCd2 = "";
    // 소속 승급심사 Color3
    private String ColorCd3 = "";

    /**
     * The fields from here through Medicine are plain strings with no rule enforced by this class;
     * any value, including null, is kept as given and written to the Parcel unchanged.
     */
    private String BeltNm = "";
    private String Bus = "";
    private String RenewalBus = "";
    private String Pay = "";
    private String Measure = "";
    private String Belt = "";
    private String Board = "";
    private String News = "";
    private String Attend = "";
    private String Alarm = "";
    private String Album = "";
    private String Schedule = "";
    private String Talk = "";
    private String ShuttleNew = "";
    private String Medicine = "";
    //수정일시
    private String ModDate = "";
    //등록일시
    private String RegDate = "";
    //마일리지
    private String Point = "";
    private String NickName = "";
    //연락처1
    private String Tel = "";
    //기본사진
    private String DefaultPhotoFile = "";
    private String State = "";
    private String NotiStatus = "";
    //기기타입
    private String DeviceType = "";

    private String SchoolNm = "";
    private String Payment = "";
    private String PayDay = "";
    /**
     * These three default to "N" rather than an empty string, so a record that never had them set
     * still carries an explicit value; the Parcel constructor replaces that default with whatever
     * was written, including null.
     */
    private String EasyPayStatus = "N";
    private String ChildCareKey = "N";
    private String FoodChart = "N";

    //미출석
    private String NonAttYn  = "N";
    //부모님알람
    private String ParentAlarmYn  = "Y";
    //위치정보사용
    private String CustLocationYn = "N";

    /**
     * These two keep their upper-case underscore names, so their setters must qualify the field
     * with this, since the parameter has the same name.
     */
    private String ATPT_OFCDC_SC_CODE = "";
    private String SD_SCHUL_CODE = "";

    /**
     * Both counts default to 0, travel as ints after all the strings in the Parcel layout, and
     * take any int, including negatives, because no range is checked.
     */
    private int BusScheduleCnt = 0;
    private int BusAlarmCnt = 0;

    private int Key = 0;

    /**
     * Written as a single byte, the last item in the Parcel layout; its accessors are isAfterClass
     * and setAfterClass.
     */
    private boolean isAfterClass = false;


    /**
     * Leaves every field at its initializer: empty strings for most, "N" for EasyPayStatus,
     * ChildCareKey, FoodChart, NonAttYn and CustLocationYn, "Y" for ParentAlarmYn, 0 for the three
     * ints and false for isAfterClass.
     */
    public CustInfoItem() {
        super();
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, with no tag or name per field,
     * so position is the only link between the two methods. Adding, removing or reordering a field
     * in one method but not the other shifts every later read. For example, a string written
     * between CustId and CustNm but not read here would land in CustNm, and each string after it
     * would take its neighbour's value.
     */
    protected CustInfoItem(Parcel in) {
        // Field initializers run before this body, but every field is overwritten here, so a null
        // written by writeToParcel comes back as null rather than as the default.
        CustId = in.readString();
        CustNm = in.readString();
        Etc1 = in.readString();
        Etc2 = in.readString();
        GroupCd = in.readString();
        GroupBCd = in.readString();
        GroupKindCd = in.readString();
        BirthDay = in.readString();
        GroupNm = in.readString();
        PartNm = in.readString();
        PhotoFile = in.readString();
        BeltCd = in.readString();
        Section1 = in.readString();
        Section2 = in.readString();
        Section3 = in.readString();
        ColorCd1 = in.readString();
        ColorCd2 = in.readString();
        ColorCd3 = in.readString();
        BeltNm = in.readString();
        Bus = in.readString();
        RenewalBus = in.readString();
        Pay = in.readString();
        Measure = in.readString();
        Belt = in.readString();
        Board = in.readString();
        News = in.readString();
        Attend = in.readString();
        Alarm = in.readString();
        Album = in.readString();
        Schedule = in.readString();
        Talk = in.readString();
        ShuttleNew = in.readString();
        Medicine = in.readString();
        ModDate = in.readString();
        RegDate = in.readString();
        Point = in.readString();
        NickName = in.readString();
        Tel = in.readString();
        DefaultPhotoFile = in.readString();
        State = in.readString();
        NotiStatus = in.readString();
        DeviceType = in.readString();
        SchoolNm = in.readString();
        Payment = in.readString();
        PayDay = in.readString();
        EasyPayStatus = in.readString();
        ChildCareKey = in.readString();
        FoodChart = in.readString();
        NonAttYn = in.readString();
        ParentAlarmYn = in.readString();
        CustLocationYn = in.readString();
        ATPT_OFCDC_SC_CODE = in.readString();
        SD_SCHUL_CODE = in.readString();
        // The three ints are read only after all 53 strings, matching their position on the write
        // side.
        BusScheduleCnt = in.readInt();
        BusAlarmCnt = in.readInt();
        Key = in.readInt();
        // Any nonzero byte counts as true; the write side only ever writes 1 or 0, so true is
        // written as 1 and reads back as 1 != 0.
        isAfterClass = in.readByte() != 0;
    }

    /**
     * Returns 0 because no field is a file descriptor, the only special content Parcelable reports
     * through this method.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes every field unconditionally; this sequence is the layout the Parcel
     * constructor depends on, so any change must be mirrored there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CustId);
        dest.writeString(CustNm);
        dest.writeString(Etc1);
        dest.writeString(Etc2);
        dest.writeString(GroupCd);
        dest.writeString(GroupBCd);
        dest.writeString(GroupKindCd);
        dest.writeString(BirthDay);
        dest.writeString(GroupNm);
        dest.writeString(PartNm);
        dest.writeString(PhotoFile);
        dest.writeString(BeltCd);
        dest.writeString(Section1);
        dest.writeString(Section2);
        dest.writeString(Section3);
        dest.writeString(ColorCd1);
        dest.writeString(ColorCd2);
        dest.writeString(ColorCd3);
        dest.writeString(BeltNm);
        dest.writeString(Bus);
        dest.writeString(RenewalBus);
        dest.writeString(Pay);
        dest.writeString(Measure);
        dest.writeString(Belt);
        dest.writeString(Board);
        dest.writeString(News);
        dest.writeString(Attend);
        dest.writeString(Alarm);
        dest.writeString(Album);
        dest.writeString(Schedule);
        dest.writeString(Talk);
        dest.writeString(ShuttleNew);
        dest.writeString(Medicine);
        dest.writeString(ModDate);
        dest.writeString(RegDate);
        dest.writeString(Point);
        dest.writeString(NickName);
        dest.writeString(Tel);
        dest.writeString(DefaultPhotoFile);
        dest.writeString(State);
        dest.writeString(NotiStatus);
        dest.writeString(DeviceType);
        dest.writeString(SchoolNm);
        dest.writeString(Payment);
        dest.writeString(PayDay);
        dest.writeString(EasyPayStatus);
        dest.writeString(ChildCareKey);
        dest.writeString(FoodChart);
        dest.writeString(NonAttYn);
        dest.writeString(ParentAlarmYn);
        dest.writeString(CustLocationYn);
        dest.writeString(ATPT_OFCDC_SC_CODE);
        dest.writeString(SD_SCHUL_CODE);
        dest.writeInt(BusScheduleCnt);
        dest.writeInt(BusAlarmCnt);
        dest.writeInt(Key);
        // The boolean is packed as byte 1 for true or 0 for false, which the constructor turns
        // back into a boolean by comparing with 0.
        dest.writeByte((byte) (isAfterClass ? 1 : 0));
    }

    public String getCustId() {
        return CustId;
    }

    /**
     * Setters like this one store the argument with no check, so null or any format is kept and
     * passed unchanged through writeToParcel and toString.
     */
    public void setCustId(String custId) {
        CustId = custId;
    }

    public String getCustNm() {
        return CustNm;
    }

    public void setCustNm(String custNm) {
        CustNm = custNm;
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

    public String getGroupCd() {
        return GroupCd;
    }

    public void setGroupCd(String groupCd) {
        GroupCd = groupCd;
    }

    public String getGroupBCd() {
        return GroupBCd;
    }

    public void setGroupBCd(String groupBCd) {
        GroupBCd = groupBCd;
    }

    public String getGroupKindCd() {
        return GroupKindCd;
    }

    public void setGroupKindCd(String groupKindCd) {
        GroupKindCd = groupKindCd;
    }

    /**
     * Returned as the raw stored string; no date parsing or validation happens in this class.
     */
    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public String getGroupNm() {
        return GroupNm;
    }

    public void setGroupNm(String groupNm) {
        GroupNm = groupNm;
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

    public String getBus() {
        return Bus;
    }

    public void setBus(String bus) {
        Bus = bus;
    }

    public String getRenewalBus() {
        return RenewalBus;
    }

    public void setRenewalBus(String renewalBus) {
        RenewalBus = renewalBus;
    }

    public String getPay() {
        return Pay;
    }

    public void setPay(String pay) {
        Pay = pay;
    }

    public String getMeasure() {
        return Measure;
    }

    public void setMeasure(String measure) {
        Measure = measure;
    }

    public String getBelt() {
        return Belt;
    }

    public void setBelt(String belt) {
        Belt = belt;
    }

    public String getBoard() {
        return Board;
    }

    public void setBoard(String board) {
        Board = board;
    }

    public String getNews() {
        return News;
    }

    public void setNews(String news) {
        News = news;
    }

    public String getAttend() {
        return Attend;
    }

    public void setAttend(String attend) {
        Attend = attend;
    }

    public String getAlarm() {
        return Alarm;
    }

    public void setAlarm(String alarm) {
        Alarm = alarm;
    }

    public String getAlbum() {
        return Album;
    }

    public void setAlbum(String album) {
        Album = album;
    }

    public String getSchedule() {
        return Schedule;
    }

    public void setSchedule(String schedule) {
        Schedule = schedule;
    }

    public String getTalk() {
        return Talk;
    }

    public void setTalk(String talk) {
        Talk = talk;
    }

    public String getShuttleNew() {
        return ShuttleNew;
    }

    public void setShuttleNew(String shuttleNew) {
        ShuttleNew = shuttleNew;
    }

    public String getMedicine() {
        return Medicine;
    }

    public void setMedicine(String medicine) {
        Medicine = medicine;
    }

    /**
     * Stored and returned as a plain string; this class never parses or compares these date
     * values.
     */
    public String getModDate() {
        return ModDate;
    }

    public void setModDate(String modDate) {
        ModDate = modDate;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    /**
     * Held as a String, so numeric use needs parsing by the caller, and the empty-string default
     * throws NumberFormatException in Integer.parseInt.
     */
    public String getPoint() {
        return Point;
    }

    public void setPoint(String point) {
        Point = point;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getDefaultPhotoFile() {
        return DefaultPhotoFile;
    }

    public void setDefaultPhotoFile(String defaultPhotoFile) {
        DefaultPhotoFile = defaultPhotoFile;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getNotiStatus() {
        return NotiStatus;
    }

    public void setNotiStatus(String notiStatus) {
        NotiStatus = notiStatus;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getSchoolNm() {
        return SchoolNm;
    }

    public void setSchoolNm(String schoolNm) {
        SchoolNm = schoolNm;
    }

    public String getPayment() {
        return Payment;
    }

    public void setPayment(String payment) {
        Payment = payment;
    }

    public String getPayDay() {
        return PayDay;
    }

    public void setPayDay(String payDay) {
        PayDay = payDay;
    }

    public String getEasyPayStatus() {
        return EasyPayStatus;
    }

    public void setEasyPayStatus(String easyPayStatus) {
        EasyPayStatus = easyPayStatus;
    }

    public String getChildCareKey() {
        return ChildCareKey;
    }

    public void setChildCareKey(String childCareKey) {
        ChildCareKey = childCareKey;
    }

    public String getFoodChart() {
        return FoodChart;
    }

    public void setFoodChart(String foodChart) {
        FoodChart = foodChart;
    }

    public String getNonAttYn() {
        return NonAttYn;
    }

    public void setNonAttYn(String nonAttYn) {
        NonAttYn = nonAttYn;
    }

    public String getParentAlarmYn() {
        return ParentAlarmYn;
    }

    public void setParentAlarmYn(String parentAlarmYn) {
        ParentAlarmYn = parentAlarmYn;
    }

    public String getCustLocationYn() {
        return CustLocationYn;
    }

    public void setCustLocationYn(String custLocationYn) {
        CustLocationYn = custLocationYn;
    }

    public String getATPT_OFCDC_SC_CODE() {
        return ATPT_OFCDC_SC_CODE;
    }

    /**
     * this. is needed because the parameter shadows the field; without it the parameter would be
     * assigned to itself and the field would stay unchanged.
     */
    public void setATPT_OFCDC_SC_CODE(String ATPT_OFCDC_SC_CODE) {
        this.ATPT_OFCDC_SC_CODE = ATPT_OFCDC_SC_CODE;
    }

    public String getSD_SCHUL_CODE() {
        return SD_SCHUL_CODE;
    }

    public void setSD_SCHUL_CODE(String SD_SCHUL_CODE) {
        this.SD_SCHUL_CODE = SD_SCHUL_CODE;
    }

    public int getBusScheduleCnt() {
        return BusScheduleCnt;
    }

    public void setBusScheduleCnt(int busScheduleCnt) {
        BusScheduleCnt = busScheduleCnt;
    }

    public int getBusAlarmCnt() {
        return BusAlarmCnt;
    }

    public void setBusAlarmCnt(int busAlarmCnt) {
        BusAlarmCnt = busAlarmCnt;
    }

    /**
     * Key is an int separate from the ChildCareKey string; the two are unrelated fields in this
     * class.
     */
    public int getKey() {
        return Key;
    }

    public void setKey(int key) {
        Key = key;
    }

    /**
     * Java allows this method to share the name isAfterClass with the field it returns.
     */
    public boolean isAfterClass() {
        return isAfterClass;
    }

    /**
     * The setter drops the "is" prefix, so the pair follows the usual boolean accessor naming.
     */
    public void setAfterClass(boolean afterClass) {
        isAfterClass = afterClass;
    }

    @Override
    public String toString() {
        // Builds one string with every field in declaration order. String values appear inside
        // single quotes and the ints and boolean without them, so a null string prints as 'null'.
        // A default object's text includes, for example, EasyPayStatus='N', ParentAlarmYn='Y',
        // Key=0 and isAfterClass=false.
        return "CustInfoItem{" +
                "CustId='" + CustId + '\'' +
                ", CustNm='" + CustNm + '\'' +
                ", Etc1='" + Etc1 + '\'' +
                ", Etc2='" + Etc2 + '\'' +
                ", GroupCd='" + GroupCd + '\'' +
                ", GroupBCd='" + GroupBCd + '\'' +
                ", GroupKindCd='" + GroupKindCd + '\'' +
                ", BirthDay='" + BirthDay + '\'' +
                ", GroupNm='" + GroupNm + '\'' +
                ", PartNm='" + PartNm + '\'' +
                ", PhotoFile='" + PhotoFile + '\'' +
                ", BeltCd='" + BeltCd + '\'' +
                ", Section1='" + Section1 + '\'' +
                ", Section2='" + Section2 + '\'' +
                ", Section3='" + Section3 + '\'' +
                ", ColorCd1='" + ColorCd1 + '\'' +
                ", ColorCd2='" + ColorCd2 + '\'' +
                ", ColorCd3='" + ColorCd3 + '\'' +
                ", BeltNm='" + BeltNm + '\'' +
                ", Bus='" + Bus + '\'' +
                ", RenewalBus='" + RenewalBus + '\'' +
                ", Pay='" + Pay + '\'' +
                ", Measure='" + Measure + '\'' +
                ", Belt='" + Belt + '\'' +
                ", Board='" + Board + '\'' +
                ", News='" + News + '\'' +
                ", Attend='" + Attend + '\'' +
                ", Alarm='" + Alarm + '\'' +
                ", Album='" + Album + '\'' +
                ", Schedule='" + Schedule + '\'' +
                ", Talk='" + Talk + '\'' +
                ", ShuttleNew='" + ShuttleNew + '\'' +
                ", Medicine='" + Medicine + '\'' +
                ", ModDate='" + ModDate + '\'' +
                ", RegDate='" + RegDate + '\'' +
                ", Point='" + Point + '\'' +
                ", NickName='" + NickName + '\'' +
                ", Tel='" + Tel + '\'' +
                ", DefaultPhotoFile='" + DefaultPhotoFile + '\'' +
                ", State='" + State + '\'' +
                ", NotiStatus='" + NotiStatus + '\'' +
                ", DeviceType='" + DeviceType + '\'' +
                ", SchoolNm='" + SchoolNm + '\'' +
                ", Payment='" + Payment + '\'' +
                ", PayDay='" + PayDay + '\'' +
                ", EasyPayStatus='" + EasyPayStatus + '\'' +
                ", ChildCareKey='" + ChildCareKey + '\'' +
                ", FoodChart='" + FoodChart + '\'' +
                ", NonAttYn='" + NonAttYn + '\'' +
                ", ParentAlarmYn='" + ParentAlarmYn + '\'' +
                ", CustLocationYn='" + CustLocationYn + '\'' +
                ", ATPT_OFCDC_SC_CODE='" + ATPT_OFCDC_SC_CODE + '\'' +
                ", SD_SCHUL_CODE='" + SD_SCHUL_CODE + '\'' +
                ", BusScheduleCnt=" + BusScheduleCnt +
                ", BusAlarmCnt=" + BusAlarmCnt +
                ", Key=" + Key +
                ", isAfterClass=" + isAfterClass +
                '}';
    }
}
