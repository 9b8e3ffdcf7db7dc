package com.galrevan.exmanuser.newalbum;

import android.app.Activity;
import android.widget.LinearLayout;
import com.galrevan.exmanuser.album.data.CustFilterData;
import com.galrevan.exmanuser.album.data.CustInfoData;
import com.galrevan.exmanuser.album.data.UnitData;
import java.util.ArrayList;

/**
 * Sizes a camera preview between two letterbox bars and fills fixed sample customer, filter and
 * initial-consonant lists.
 */
public class CameraActivity extends Activity {
	private LinearLayout letterbox_top;
	private LinearLayout letterbox_bottom;

	private ArrayList<CustInfoData> mCustDataArr = new ArrayList<CustInfoData>();
	private ArrayList<CustFilterData> mPartDataArr = new ArrayList<CustFilterData>();
	private ArrayList<CustFilterData> mBeltDataArr = new ArrayList<CustFilterData>();

	public CameraSurface mSurface;

	/**
	 * Both start at 0, so until they are assigned the device ratio in setCameraLetterBox is 0/0,
	 * which is NaN.
	 */
	private int deviceWidth = 0;
	private int deviceHeight = 0;

	/**
	 * w and h are the preview size. The bars and the surface share the parent's height by layout
	 * weight, so the weights can be raw pixel counts rather than fractions.
	 */
	public void setCameraLetterBox(int w, int h) {

		// Float division never throws. A w of 0 gives Infinity or NaN here instead of reaching the
		// catch below.
		float len2 = (float) h / (float) w;

		try {

			// This is width over height, while the preview ratio is height over width, so a
			// portrait screen and a portrait preview give a small len3 and a large len2.
			float len3 = (float) deviceWidth / (float) deviceHeight;

			// Both bars keep weight 0 unless the preview ratio is strictly greater. Equal ratios
			// and a smaller preview ratio leave the surface with the whole height.
			int len4 = 0;
			int len5 = 0;
			if (len2 != len3) {
				if (len2 > len3) {
					// Each bar gets half the ratio difference, scaled by w. For example, w=1000,
					// h=1500 and a 1000x2000 device give len2=1.5, len3=0.5 and l=0.5, so each bar
					// weighs 500. The weights are then 500:1500:500 and the surface takes 60% of
					// the height.
					float l = ((float) len2 - (float) len3) / (float) 2;
					// The cast truncates toward zero. Top and bottom are set to the same value so
					// the surface stays centred.
					len4 = (int) ((float) w * (float) l);
					len5 = len4;
				} else if (!(len2 < len3)) {
					// ratios are not comparable (NaN): give the surface no weight
					h = 0;
				}
			}

			// -1 is MATCH_PARENT and the height is 0, so the weight alone decides each child's
			// height. A non-zero height here would be added before the weights are shared.
			LinearLayout.LayoutParams topparam = new LinearLayout.LayoutParams(-1, 0, len4);
			letterbox_top.setLayoutParams(topparam);
			// The surface's weight is the preview height itself. It is 0 after the NaN branch, and
			// then the surface gets no share of the height.
			LinearLayout.LayoutParams centerparam = new LinearLayout.LayoutParams(-1, 0, h);
			mSurface.setLayoutParams(centerparam);
			LinearLayout.LayoutParams bottomparam = new LinearLayout.LayoutParams(-1, 0, len5);
			letterbox_bottom.setLayoutParams(bottomparam);

		} catch (Exception e) {
		}
	}

	/**
	 * These three lists hold the same fourteen initial-consonant titles. _V and _H share one
	 * order, and _H2 holds them reversed.
	 */
	private ArrayList<UnitData> mUintDataArr_V = new ArrayList<UnitData>();
	private ArrayList<UnitData> mUintDataArr_H = new ArrayList<UnitData>();
	private ArrayList<UnitData> mUintDataArr_H2 = new ArrayList<UnitData>();

	/**
	 * This method only appends. A second call duplicates every customer, filter and consonant
	 * entry, because no list is cleared first.
	 */
	public void getTestCustInfo() {
		// There are 29 customers, grouped by part: five in part 1 and four in each of parts 2 to
		// 7. The list order follows the part, not CustId.
		CustInfoData cInfo1 = new CustInfoData();
		cInfo1.Empty = false;
		cInfo1.CustId = "A1";
		cInfo1.CustName = "고민준";
		// For every customer, PartCd n goes with BeltCd 100+n, and each pair must match a Code in
		// mPartDataArr and mBeltDataArr for filtering to find it.
		cInfo1.PartCd = "1";
		cInfo1.PartName = "1번 파트";
		cInfo1.BeltCd = "101";
		cInfo1.BeltName = "1단";
		mCustDataArr.add(cInfo1);
		CustInfoData cInfo2 = new CustInfoData();
		cInfo2.Empty = false;
		cInfo2.CustId = "A22";
		cInfo2.CustName = "구서연";
		cInfo2.PartCd = "1";
		cInfo2.PartName = "1번 파트";
		cInfo2.BeltCd = "101";
		cInfo2.BeltName = "1단";
		mCustDataArr.add(cInfo2);
		CustInfoData cInfo3 = new CustInfoData();
		cInfo3.Empty = false;
		cInfo3.CustId = "A15";
		cInfo3.CustName = "권하늘";
		cInfo3.PartCd = "1";
		cInfo3.PartName = "1번 파트";
		cInfo3.BeltCd = "101";
		cInfo3.BeltName = "1단";
		mCustDataArr.add(cInfo3);
		CustInfoData cInfo4 = new CustInfoData();
		cInfo4.Empty = false;
		cInfo4.CustId = "A29";
		cInfo4.CustName = "강도윤";
		cInfo4.PartCd = "1";
		cInfo4.PartName = "1번 파트";
		cInfo4.BeltCd = "101";
		cInfo4.BeltName = "1단";
		mCustDataArr.add(cInfo4);
		CustInfoData cInfo5 = new CustInfoData();
		cInfo5.Empty = false;
		cInfo5.CustId = "A8";
		cInfo5.CustName = "곽지우";
		cInfo5.PartCd = "1";
		cInfo5.PartName = "1번 파트";
		cInfo5.BeltCd = "101";
		cInfo5.BeltName = "1단";
		mCustDataArr.add(cInfo5);
		CustInfoData cInfo6 = new CustInfoData();
		cInfo6.Empty = false;
		cInfo6.CustId = "A6";
		cInfo6.CustName = "노서준";
		cInfo6.PartCd = "2";
		cInfo6.PartName = "2번 파트";
		cInfo6.BeltCd = "102";
		cInfo6.BeltName = "2단";
		mCustDataArr.add(cInfo6);
		CustInfoData cInfo7 = new CustInfoData();
		cInfo7.Empty = false;
		cInfo7.CustId = "A13";
		cInfo7.CustName = "남궁민";
		cInfo7.PartCd = "2";
		cInfo7.PartName = "2번 파트";
		cInfo7.BeltCd = "102";
		cInfo7.BeltName = "2단";
		mCustDataArr.add(cInfo7);
		CustInfoData cInfo8 = new CustInfoData();
		cInfo8.Empty = false;
		cInfo8.CustId = "A20";
		cInfo8.CustName = "노하린";
		cInfo8.PartCd = "2";
		cInfo8.PartName = "2번 파트";
		cInfo8.BeltCd = "102";
		cInfo8.BeltName = "2단";
		mCustDataArr.add(cInfo8);
		CustInfoData cInfo9 = new CustInfoData();
		cInfo9.Empty = false;
		cInfo9.CustId = "A27";
		cInfo9.CustName = "남도현";
		cInfo9.PartCd = "2";
		cInfo9.PartName = "2번 파트";
		cInfo9.BeltCd = "102";
		cInfo9.BeltName = "2단";
		mCustDataArr.add(cInfo9);
		CustInfoData cInfo10 = new CustInfoData();
		cInfo10.Empty = false;
		cInfo10.CustId = "A3";
		cInfo10.CustName = "배주원";
		cInfo10.PartCd = "3";
		cInfo10.PartName = "3번 파트";
		cInfo10.BeltCd = "103";
		cInfo10.BeltName = "3단";
		mCustDataArr.add(cInfo10);
		CustInfoData cInfo11 = new CustInfoData();
		cInfo11.Empty = false;
		cInfo11.CustId = "A10";
		cInfo11.CustName = "변하준";
		cInfo11.PartCd = "3";
		cInfo11.PartName = "3번 파트";
		cInfo11.BeltCd = "103";
		cInfo11.BeltName = "3단";
		mCustDataArr.add(cInfo11);
		CustInfoData cInfo12 = new CustInfoData();
		cInfo12.Empty = false;
		cInfo12.CustId = "A17";
		cInfo12.CustName = "백서윤";
		cInfo12.PartCd = "3";
		cInfo12.PartName = "3번 파트";
		cInfo12.BeltCd = "103";
		cInfo12.BeltName = "3단";
		mCustDataArr.add(cInfo12);
		CustInfoData cInfo13 = new CustInfoData();
		cInfo13.Empty = false;
		cInfo13.CustId = "A24";
		cInfo13.CustName = "봉지후";
		cInfo13.PartCd = "3";
		cInfo13.PartName = "3번 파트";
		cInfo13.BeltCd = "103";
		cInfo13.BeltName = "3단";
		mCustDataArr.add(cInfo13);
		CustInfoData cInfo141 = new CustInfoData();
		cInfo141.Empty = false;
		cInfo141.CustId = "A2";
		cInfo141.CustName = "오세린";
		cInfo141.PartCd = "4";
		cInfo141.PartName = "4번 파트";
		cInfo141.BeltCd = "104";
		cInfo141.BeltName = "4단";
		mCustDataArr.add(cInfo141);
		CustInfoData cInfo15 = new CustInfoData();
		cInfo15.Empty = false;
		cInfo15.CustId = "A7";
		cInfo15.CustName = "유건우";
		cInfo15.PartCd = "4";
		cInfo15.PartName = "4번 파트";
		cInfo15.BeltCd = "104";
		cInfo15.BeltName = "4단";
		mCustDataArr.add(cInfo15);
		CustInfoData cInfo161 = new CustInfoData();
		cInfo161.Empty = false;
		cInfo161.CustId = "A9";
		cInfo161.CustName = "윤채원";
		cInfo161.PartCd = "4";
		cInfo161.PartName = "4번 파트";
		cInfo161.BeltCd = "104";
		cInfo161.BeltName = "4단";
		mCustDataArr.add(cInfo161);
		CustInfoData cInfo17 = new CustInfoData();
		cInfo17.Empty = false;
		cInfo17.CustId = "A16";
		cInfo17.CustName = "엄태리";
		cInfo17.PartCd = "4";
		cInfo17.PartName = "4번 파트";
		cInfo17.BeltCd = "104";
		cInfo17.BeltName = "4단";
		mCustDataArr.add(cInfo17);
		CustInfoData cInfo181 = new CustInfoData();
		cInfo181.Empty = false;
		cInfo181.CustId = "A14";
		cInfo181.CustName = "오지안";
		cInfo181.PartCd = "5";
		cInfo181.PartName = "5번 파트";
		cInfo181.BeltCd = "105";
		cInfo181.BeltName = "5단";
		mCustDataArr.add(cInfo181);
		CustInfoData cInfo19 = new CustInfoData();
		cInfo19.Empty = false;
		cInfo19.CustId = "A21";
		cInfo19.CustName = "유나은";
		cInfo19.PartCd = "5";
		cInfo19.PartName = "5번 파트";
		cInfo19.BeltCd = "105";
		cInfo19.BeltName = "5단";
		mCustDataArr.add(cInfo19);
		CustInfoData cInfo20 = new CustInfoData();
		cInfo20.Empty = false;
		cInfo20.CustId = "A23";
		cInfo20.CustName = "윤시우";
		cInfo20.PartCd = "5";
		cInfo20.PartName = "5번 파트";
		cInfo20.BeltCd = "105";
		cInfo20.BeltName = "5단";
		mCustDataArr.add(cInfo20);
		CustInfoData cInfo21 = new CustInfoData();
		cInfo21.Empty = false;
		cInfo21.CustId = "A28";
		cInfo21.CustName = "안예준";
		cInfo21.PartCd = "5";
		cInfo21.PartName = "5번 파트";
		cInfo21.BeltCd = "105";
		cInfo21.BeltName = "5단";
		mCustDataArr.add(cInfo21);
		CustInfoData cInfo22 = new CustInfoData();
		cInfo22.Empty = false;
		cInfo22.CustId = "A5";
		cInfo22.CustName = "최은호";
		cInfo22.PartCd = "6";
		cInfo22.PartName = "6번 파트";
		cInfo22.BeltCd = "106";
		cInfo22.BeltName = "6단";
		mCustDataArr.add(cInfo22);
		CustInfoData cInfo23 = new CustInfoData();
		cInfo23.Empty = false;
		cInfo23.CustId = "A12";
		cInfo23.CustName = "천소율";
		cInfo23.PartCd = "6";
		cInfo23.PartName = "6번 파트";
		cInfo23.BeltCd = "106";
		cInfo23.BeltName = "6단";
		mCustDataArr.add(cInfo23);
		CustInfoData cInfo24 = new CustInfoData();
		cInfo24.Empty = false;
		cInfo24.CustId = "A19";
		cInfo24.CustName = "최가람";
		cInfo24.PartCd = "6";
		cInfo24.PartName = "6번 파트";
		cInfo24.BeltCd = "106";
		cInfo24.BeltName = "6단";
		mCustDataArr.add(cInfo24);
		CustInfoData cInfo25 = new CustInfoData();
		cInfo25.Empty = false;
		cInfo25.CustId = "A26";
		cInfo25.CustName = "천다인";
		cInfo25.PartCd = "6";
		cInfo25.PartName = "6번 파트";
		cInfo25.BeltCd = "106";
		cInfo25.BeltName = "6단";
		mCustDataArr.add(cInfo25);
		CustInfoData cInfo26 = new CustInfoData();
		cInfo26.Empty = false;
		cInfo26.CustId = "A4";
		cInfo26.CustName = "한지성";
		cInfo26.PartCd = "7";
		cInfo26.PartName = "7번 파트";
		cInfo26.BeltCd = "107";
		cInfo26.BeltName = "7단";
		mCustDataArr.add(cInfo26);
		CustInfoData cInfo27 = new CustInfoData();
		cInfo27.Empty = false;
		cInfo27.CustId = "A11";
		cInfo27.CustName = "허윤슬";
		cInfo27.PartCd = "7";
		cInfo27.PartName = "7번 파트";
		cInfo27.BeltCd = "107";
		cInfo27.BeltName = "7단";
		mCustDataArr.add(cInfo27);
		CustInfoData cInfo28 = new CustInfoData();
		cInfo28.Empty = false;
		cInfo28.CustId = "A18";
		cInfo28.CustName = "한보람";
		cInfo28.PartCd = "7";
		cInfo28.PartName = "7번 파트";
		cInfo28.BeltCd = "107";
		cInfo28.BeltName = "7단";
		mCustDataArr.add(cInfo28);
		CustInfoData cInfo29 = new CustInfoData();
		cInfo29.Empty = false;
		cInfo29.CustId = "A25";
		cInfo29.CustName = "허태오";
		cInfo29.PartCd = "7";
		cInfo29.PartName = "7번 파트";
		cInfo29.BeltCd = "107";
		cInfo29.BeltName = "7단";
		mCustDataArr.add(cInfo29);

		// The part filter entries appear in the same order as the customer groups above, and their
		// Codes are the PartCd values used there.
		CustFilterData partData1 = new CustFilterData();
		partData1.Code = "1";
		partData1.Name = "1번 파트";
		mPartDataArr.add(partData1);
		CustFilterData partData2 = new CustFilterData();
		partData2.Code = "2";
		partData2.Name = "2번 파트";
		mPartDataArr.add(partData2);
		CustFilterData partData3 = new CustFilterData();
		partData3.Code = "3";
		partData3.Name = "3번 파트";
		mPartDataArr.add(partData3);
		CustFilterData partData4 = new CustFilterData();
		partData4.Code = "4";
		partData4.Name = "4번 파트";
		mPartDataArr.add(partData4);
		CustFilterData partData5 = new CustFilterData();
		partData5.Code = "5";
		partData5.Name = "5번 파트";
		mPartDataArr.add(partData5);
		CustFilterData partData6 = new CustFilterData();
		partData6.Code = "6";
		partData6.Name = "6번 파트";
		mPartDataArr.add(partData6);
		CustFilterData partData7 = new CustFilterData();
		partData7.Code = "7";
		partData7.Name = "7번 파트";
		mPartDataArr.add(partData7);
		CustFilterData partData8 = new CustFilterData();
		// The last entry in each filter list has an empty Code, which no customer above carries,
		// because all their codes are non-empty.
		partData8.Code = "";
		partData8.Name = "미등록";
		mPartDataArr.add(partData8);

		// The belt codes are the part codes plus 100, kept in the same order so the two filter
		// lists line up by index.
		CustFilterData biltData1 = new CustFilterData();
		biltData1.Code = "101";
		biltData1.Name = "1단";
		mBeltDataArr.add(biltData1);
		CustFilterData biltData2 = new CustFilterData();
		biltData2.Code = "102";
		biltData2.Name = "2단";
		mBeltDataArr.add(biltData2);
		CustFilterData biltData3 = new CustFilterData();
		biltData3.Code = "103";
		biltData3.Name = "3단";
		mBeltDataArr.add(biltData3);
		CustFilterData biltData4 = new CustFilterData();
		biltData4.Code = "104";
		biltData4.Name = "4단";
		mBeltDataArr.add(biltData4);
		CustFilterData biltData5 = new CustFilterData();
		biltData5.Code = "105";
		biltData5.Name = "5단";
		mBeltDataArr.add(biltData5);
		CustFilterData biltData6 = new CustFilterData();
		biltData6.Code = "106";
		biltData6.Name = "6단";
		mBeltDataArr.add(biltData6);
		CustFilterData biltData7 = new CustFilterData();
		biltData7.Code = "107";
		biltData7.Name = "7단";
		mBeltDataArr.add(biltData7);
		CustFilterData biltData8 = new CustFilterData();
		biltData8.Code = "";
		biltData8.Name = "미등록";
		mBeltDataArr.add(biltData8);

		// Every consonant entry starts with the same ChosungPosition. Only Title and list order
		// tell the entries apart.
		UnitData chInfoV1 = new UnitData();
		chInfoV1.Title = "ㄱ";
		chInfoV1.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV1);

		UnitData chInfoV2 = new UnitData();
		chInfoV2.Title = "ㄴ";
		chInfoV2.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV2);

		UnitData chInfoV3 = new UnitData();
		chInfoV3.Title = "ㄷ";
		chInfoV3.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV3);

		UnitData chInfoV4 = new UnitData();
		chInfoV4.Title = "ㄹ";
		chInfoV4.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV4);

		UnitData chInfoV5 = new UnitData();
		chInfoV5.Title = "ㅁ";
		chInfoV5.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV5);

		UnitData chInfoV6 = new UnitData();
		chInfoV6.Title = "ㅂ";
		chInfoV6.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV6);

		UnitData chInfoV7 = new UnitData();
		chInfoV7.Title = "ㅅ";
		chInfoV7.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV7);

		UnitData chInfoV8 = new UnitData();
		chInfoV8.Title = "ㅇ";
		chInfoV8.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV8);

		UnitData chInfoV9 = new UnitData();
		chInfoV9.Title = "ㅈ";
		chInfoV9.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV9);

		UnitData chInfoV10 = new UnitData();
		chInfoV10.Title = "ㅊ";
		chInfoV10.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV10);

		UnitData chInfoV11 = new UnitData();
		chInfoV11.Title = "ㅋ";
		chInfoV11.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV11);

		UnitData chInfoV12 = new UnitData();
		chInfoV12.Title = "ㅌ";
		chInfoV12.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV12);

		UnitData chInfoV13 = new UnitData();
		chInfoV13.Title = "ㅍ";
		chInfoV13.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV13);

		UnitData chInfoV14 = new UnitData();
		chInfoV14.Title = "ㅎ";
		chInfoV14.ChosungPosition = -9999999;
		mUintDataArr_V.add(chInfoV14);

		UnitData chInfo1 = new UnitData();
		chInfo1.Title = "ㄱ";
		chInfo1.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo1);

		UnitData chInfo2 = new UnitData();
		chInfo2.Title = "ㄴ";
		chInfo2.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo2);

		UnitData chInfo3 = new UnitData();
		chInfo3.Title = "ㄷ";
		chInfo3.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo3);

		UnitData chInfo4 = new UnitData();
		chInfo4.Title = "ㄹ";
		chInfo4.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo4);

		UnitData chInfo5 = new UnitData();
		chInfo5.Title = "ㅁ";
		chInfo5.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo5);

		UnitData chInfo6 = new UnitData();
		chInfo6.Title = "ㅂ";
		chInfo6.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo6);

		UnitData chInfo7 = new UnitData();
		chInfo7.Title = "ㅅ";
		chInfo7.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo7);

		UnitData chInfo8 = new UnitData();
		chInfo8.Title = "ㅇ";
		chInfo8.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo8);

		UnitData chInfo9 = new UnitData();
		chInfo9.Title = "ㅈ";
		chInfo9.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo9);

		UnitData chInfo10 = new UnitData();
		chInfo10.Title = "ㅊ";
		chInfo10.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo10);

		UnitData chInfo11 = new UnitData();
		chInfo11.Title = "ㅋ";
		chInfo11.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo11);

		UnitData chInfo12 = new UnitData();
		chInfo12.Title = "ㅌ";
		chInfo12.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo12);

		UnitData chInfo13 = new UnitData();
		chInfo13.Title = "ㅍ";
		chInfo13.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo13);

		UnitData chInfo14 = new UnitData();
		chInfo14.Title = "ㅎ";
		chInfo14.ChosungPosition = -9999999;
		mUintDataArr_H.add(chInfo14);

		// This is the _H sequence reversed. Keep the two lists in step if a title is added or
		// removed.
		UnitData chInfoH1 = new UnitData();
		chInfoH1.Title = "ㅎ";
		chInfoH1.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH1);

		UnitData chInfoH2 = new UnitData();
		chInfoH2.Title = "ㅍ";
		chInfoH2.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH2);

		UnitData chInfoH3 = new UnitData();
		chInfoH3.Title = "ㅌ";
		chInfoH3.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH3);

		UnitData chInfoH4 = new UnitData();
		chInfoH4.Title = "ㅋ";
		chInfoH4.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH4);

		UnitData chInfoH5 = new UnitData();
		chInfoH5.Title = "ㅊ";
		chInfoH5.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH5);

		UnitData chInfoH6 = new UnitData();
		chInfoH6.Title = "ㅈ";
		chInfoH6.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH6);

		UnitData chInfoH7 = new UnitData();
		chInfoH7.Title = "ㅇ";
		chInfoH7.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH7);

		UnitData chInfoH8 = new UnitData();
		chInfoH8.Title = "ㅅ";
		chInfoH8.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH8);

		UnitData chInfoH9 = new UnitData();
		chInfoH9.Title = "ㅂ";
		chInfoH9.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH9);

		UnitData chInfoH10 = new UnitData();
		chInfoH10.Title = "ㅁ";
		chInfoH10.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH10);

		UnitData chInfoH11 = new UnitData();
		chInfoH11.Title = "ㄹ";
		chInfoH11.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH11);

		UnitData chInfoH12 = new UnitData();
		chInfoH12.Title = "ㄷ";
		chInfoH12.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH12);

		UnitData chInfoH13 = new UnitData();
		chInfoH13.Title = "ㄴ";
		chInfoH13.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH13);

		UnitData chInfoH14 = new UnitData();
		chInfoH14.Title = "ㄱ";
		chInfoH14.ChosungPosition = -9999999;
		mUintDataArr_H2.add(chInfoH14);

		// This runs last so it sees all 29 customers and all three consonant lists fully built.
		setChosungData(mCustDataArr);
	}

}
