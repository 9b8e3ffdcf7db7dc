/*
 * Static helpers for the album feature: date and time strings in "yyyy-MM-dd" and "HH:mm:ss" forms
 * and arithmetic on them, distance between coordinates, string length, hashing and URL encoding,
 * network type, and appending text to size-capped log files. No state is kept between calls; each
 * date helper builds its own Calendar or SimpleDateFormat and relies on dateNotiFormat for
 * two-digit padding. getWeekDate(int) feeds useWeekCheck, and writeLogFile relies on LogFileChk to
 * choose the target file. Several methods catch parse or I/O exceptions, print or ignore them, and
 * carry on.
 */
package com.galrevan.exmanuser.album.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galrevan.exmanuser.StaticObj;
import com.galrevan.exmanuser.album.data.CameraSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlbumUtil {
	
	/**
	 * Formats the current moment as a 14-digit "yyyyMMddHHmmss" stamp in the default time zone;
	 * writeLogFile uses the same pattern through the overload below.
	 */
	public static String dtCurrent()
	{
		String retStr = "";
		Date dTemp = new Date();
		SimpleDateFormat dFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		retStr = dFormat.format(dTemp);
		return retStr;
	}
	
	/**
	 * Same as above with a caller-chosen SimpleDateFormat pattern; an invalid pattern makes the
	 * SimpleDateFormat constructor throw IllegalArgumentException.
	 */
	public static String dtCurrent(String format)
	{
		String retStr = "";
		Date dTemp = new Date();
		SimpleDateFormat dFormat = new SimpleDateFormat(format);
		retStr = dFormat.format(dTemp);
		return retStr;
	}
	
	/**
	 * Maps null and "" to "", so callers can call equals on the result without a null check; any
	 * other string is returned as given.
	 */
	public static String nvl(String inStr)
	{
		try{
			return (inStr == null || inStr.length() == 0)?"":inStr;
		}catch(Exception e){}
		
		return "";
	}
	
	
	/**
	 * Orders sizes by Width, largest first (1920 before 1280 gives -1); Height is not consulted,
	 * so equal widths compare as 0 and keep their relative order under a stable sort.
	 */
	public static class SizeDescCompare implements Comparator<CameraSize>{
		
		@Override 
		public int compare(CameraSize lhs, CameraSize rhs) {
			int returnVal = 0; 
			if(lhs.Width > rhs.Width){ 
				returnVal = -1; 
			}else if(lhs.Width < rhs.Width){ 
				returnVal = 1; 
			}else{ 
				returnVal = 0; 
			} 
			return returnVal; 
		}
	}
	
	
	
	
	// Great-circle distance in metres between two latitude/longitude points
	public static int calDistance(double lat1, double lon1, double lat2, double lon2)
	{

	        double theta, dist;
	        theta = lon1 - lon2;
	        // Spherical law of cosines: the cosine of the central angle between the two points.
	        dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
	        dist = Math.acos(dist);
	        dist = rad2deg(dist);

	        // Degrees of arc times 60 gives nautical miles and times 1.1515 gives statute miles;
	        // one degree works out to about 69.09 mi, 111.19 km, so 111189 m after the cast.
	        dist = dist * 60.0 * 1.1515;
	        dist = dist * 1.609344;    // miles to km
	        dist = dist * 1000.0;      // km to m
	        // The cast truncates toward zero; if rounding pushes the cosine just past 1, acos
	        // returns NaN and the int cast turns NaN into 0.
	        return (int) dist;

	}

	// degrees to radians
	private static double deg2rad(double deg){

	    return deg * Math.PI / 180d;

	}

	// radians to degrees
	private static double rad2deg(double rad){

	    return rad * 180d / Math.PI;

	}
	
	// Elapsed time between two HH:mm:ss times as hours/minutes/seconds text
	public static String getDriveTime(String firstTime, String lastTime){  
		
	    // Unit suffix placed after the minutes; the hour and second suffixes are written inline in
	    // the return statements.
	    String timeSet = "\ubd84";
	    
	    long startFormat = 0; 
	    long endFormat = 0;
	    
	    // Both times parse as moments on the same epoch day in the default zone, so subtracting
	    // them leaves only the time-of-day difference in milliseconds.
	    startFormat = new SimpleDateFormat("HH:mm:ss").parse(firstTime, new ParsePosition(0)).getTime();
	    endFormat   = new SimpleDateFormat("HH:mm:ss").parse(lastTime,new ParsePosition(0)).getTime();

	    long  diffDate = (endFormat - startFormat) / 1000;

	    String hour = "",min = "" , sec = "";

	    // Example: 08:10:05 to 09:25:10 gives 4505 s, so hour 1, min 15, sec 5.
	    hour = diffDate / 3600 + "";
	    min = (diffDate%3600) / 60 + "";
	    sec = (diffDate%3600) % 60 + "";

	    // The hour part is shown only when at least one full hour has passed.
	    if(Long.parseLong(hour) > 0)
	    	return hour + "\uc2dc\uac04 " + min + timeSet + " " + sec + "\ucd08";
	    else
	    	return min + timeSet + " " + sec + "\ucd08";
	}
	
	/**
	 * Left-pads single-character numbers with a zero, so 7 becomes "07" and 12 stays "12".
	 */
	public static String dateNotiFormat(int num)
	{
		
		String tempStr = Integer.toString(num);
		
		if(tempStr.length() == 1) 
			tempStr = "0" + tempStr;
		
		return tempStr;
		
	}
	
	/**
	 * String variant of the padding; strings that are not exactly one character long come back
	 * unchanged.
	 */
	public static String dateNotiFormat(String tempStr)
	{
		if(tempStr.length() == 1) 
			tempStr = "0" + tempStr;
		
		return tempStr;
		
	}
	public static String getNowDateTime()
	{
		String retStr = "";
		Calendar mCal = Calendar.getInstance();
		
		int year		= mCal.get(Calendar.YEAR); 	 // current year 
		// Calendar.MONTH counts from 0 for January, hence the +1.
		int month	= mCal.get(Calendar.MONTH) + 1;	 // current month 
		int day		= mCal.get(Calendar.DAY_OF_MONTH);	 // current day 
		
		
		int hour		= mCal.get(Calendar.HOUR_OF_DAY); // current hour 
		int minute	= mCal.get(Calendar.MINUTE); // current minute 
		int secound	= mCal.get(Calendar.SECOND); // current secound 
		
		// Produces "yyyy-MM-dd HH:mm:ss" on the 24-hour clock, each field after the year padded to
		// two digits.
		retStr = year+ "-" +dateNotiFormat(month)+"-"+dateNotiFormat(day)+" "+dateNotiFormat(hour)+":"+dateNotiFormat(minute)+":"+dateNotiFormat(secound);
		
		return retStr;
	}
	
	public static String getNowDate()
	{
		String retStr = "";
		Calendar mCal = Calendar.getInstance();
		
		int year	= mCal.get(Calendar.YEAR); 	 // current year 
		int month	= mCal.get(Calendar.MONTH) + 1;	 // current month 
		int day		= mCal.get(Calendar.DAY_OF_MONTH);	 // current day 
		
		// Dot-separated "yyyy.MM.dd" form, unlike the dash form returned by getNowDate_DBformat.
		retStr = year+ "." +dateNotiFormat(month)+"."+dateNotiFormat(day);
		
		return retStr;
	}
	
	public static String getNowDate_DBformat()
	{
		String retStr = "";
		Calendar mCal = Calendar.getInstance();
		
		int year	= mCal.get(Calendar.YEAR); 	 // current year 
		int month	= mCal.get(Calendar.MONTH) + 1;	 // current month 
		int day		= mCal.get(Calendar.DAY_OF_MONTH);	 // current day 
		
		retStr = year+ "-" +dateNotiFormat(month)+"-"+dateNotiFormat(day);
		
		return retStr;
	}

	 /**
	  * Copies the source byte by byte into the target, which is created or truncated; the source
	  * file is left in place.
	  */
	 public static void fileMove(String inFileName, String outFileName) 
	 {
		 FileInputStream fis = null;
		 FileOutputStream fos = null;
		 try 
		 {
			 fis = new FileInputStream(inFileName);
			 fos = new FileOutputStream(outFileName);

			 int data = 0;
			 while((data=fis.read())!=-1) 
			 {
				 fos.write(data);
			 }
			 
			 // On success the streams are closed here; the finally block then closes them again,
			 // which FileInputStream and FileOutputStream accept.
			 fis.close();
			 fos.close();
		 } 
		 catch (IOException e) 
		 {
			 e.printStackTrace();
		 }
		 finally
		 {
			 // Covers the path where an exception skipped the closes above; each close has its own
			 // try so one failure does not keep the other stream open.
			 try { if(fis != null) fis.close(); } catch (IOException e) {}
			 try { if(fos != null) fos.close(); } catch (IOException e) {}
		 }
	 }

	 // Korean characters count as two
	 public static int getMsgLength(String _msg)
	 {
			int msgLength = 0;
			String temp;

			// Examines one character at a time: "ab" plus one Hangul syllable gives 1 + 1 + 2 = 4.
			for(int i=0;i<_msg.length();i++) 
			{
				temp = _msg.substring(i, i+1);
				if( isKorean(temp) ) msgLength += 2;
				else msgLength++;
			}

			return msgLength;

	 }

	 public static boolean isKorean(String s) 
	 {
			boolean result = false;
			
			// Character class of Hangul syllables and compatibility jamo; the pattern is compiled
			// again on each call.
			Pattern p_kor = Pattern.compile("[\uac00-\ud7a3\u3131-\u3163]");
			Matcher m_kor = p_kor.matcher(s);

			// matches() needs the whole input to be one character from the class, so any longer
			// string is false.
			if(m_kor.matches()) result = true;

			return result;
	 }

	 /**
	  * Returns day-of-month text under "sun".."sat" and the full yyyy-MM-dd date under
	  * "sun_date".."sat_date" for every day of one week.
	  */
	 public static HashMap<String, String> getWeekDate(int curWeek)
	 {
		HashMap<String,String> dateMap = new HashMap<String,String>();

		SimpleDateFormat df = new SimpleDateFormat("dd");
		
		Calendar mCal = Calendar.getInstance();

		int year = mCal.get(Calendar.YEAR);
		int month = mCal.get(Calendar.MONTH);

		// Shifts forward by whole weeks; zero or negative values keep the current week.
		if(curWeek > 0) mCal.add(Calendar.DATE, 7 * curWeek);
		
		// Setting DAY_OF_WEEK moves within the same Calendar week, so which dates count as that
		// week depends on the default locale's first day of the week.
		mCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		dateMap.put("sun", df.format(mCal.getTime()));
		dateMap.put("sun_date", mCal.get(Calendar.YEAR)+ "-" +dateNotiFormat(mCal.get(Calendar.MONTH) + 1)+"-"+dateNotiFormat(mCal.get(Calendar.DATE)));

		mCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		dateMap.put("mon", df.format(mCal.getTime()));
		dateMap.put("mon_date", mCal.get(Calendar.YEAR)+ "-" +dateNotiFormat(mCal.get(Calendar.MONTH) + 1)+"-"+dateNotiFormat(mCal.get(Calendar.DATE)));

		mCal.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
		dateMap.put("tue", df.format(mCal.getTime()));
		dateMap.put("tue_date", mCal.get(Calendar.YEAR)+ "-" +dateNotiFormat(mCal.get(Calendar.MONTH) + 1)+"-"+dateNotiFormat(mCal.get(Calendar.DATE)));

		mCal.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
		dateMap.put("wed", df.format(mCal.getTime()));
		dateMap.put("wed_date", mCal.get(Calendar.YEAR)+ "-" +dateNotiFormat(mCal.get(Calendar.MONTH) + 1)+"-"+dateNotiFormat(mCal.get(Calendar.DATE)));

		mCal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
		dateMap.put("thu", df.format(mCal.getTime()));
		dateMap.put("thu_date", mCal.get(Calendar.YEAR)+ "-" +dateNotiFormat(mCal.get(Calendar.MONTH) + 1)+"-"+dateNotiFormat(mCal.get(Calendar.DATE)));

		mCal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
		dateMap.put("fri", df.format(mCal.getTime()));
		dateMap.put("fri_date", mCal.get(Calendar.YEAR)+ "-" +dateNotiFormat(mCal.get(Calendar.MONTH) + 1)+"-"+dateNotiFormat(mCal.get(Calendar.DATE)));

		mCal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		dateMap.put("sat", df.format(mCal.getTime()));
		dateMap.put("sat_date", mCal.get(Calendar.YEAR)+ "-" +dateNotiFormat(mCal.get(Calendar.MONTH) + 1)+"-"+dateNotiFormat(mCal.get(Calendar.DATE)));

		return dateMap;
	 }


	 /**
	  * Returns the yyyy-MM-dd date of one weekday, given as a Calendar constant from SUNDAY (1) to
	  * SATURDAY (7), in the current week or curWeek weeks ahead.
	  */
	 public static String getWeekDate(int weekNum, int curWeek)
	 {
		 Calendar mCal = Calendar.getInstance();

		 if(curWeek > 0) mCal.add(Calendar.DATE, 7 * curWeek);

		 // A weekNum outside 1..7 matches no branch and the result is today's date, shifted by any
		 // week offset.
		 if(weekNum == Calendar.SUNDAY)
		 	mCal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		 else if(weekNum == Calendar.MONDAY)
			mCal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		 else if(weekNum == Calendar.TUESDAY)
			 mCal.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
		 else if(weekNum == Calendar.WEDNESDAY)
			 mCal.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
		 else if(weekNum == Calendar.THURSDAY)
			 mCal.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
		 else if(weekNum == Calendar.FRIDAY)
			 mCal.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
		 else if(weekNum == Calendar.SATURDAY)
			 mCal.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);

		 return mCal.get(Calendar.YEAR)+ "-" +dateNotiFormat(mCal.get(Calendar.MONTH) + 1)+"-"+dateNotiFormat(mCal.get(Calendar.DATE));
	 }
	 
	 public static int getDateDay() { // get Date of a WEEK
		  Calendar time = Calendar.getInstance();
		  // Calendar weekday number: 1 for Sunday through 7 for Saturday.
		  return time.get(Calendar.DAY_OF_WEEK);
		 }
	 
	 public static int getDateDay(String date) { 

      Calendar calDay = Calendar.getInstance();
      SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
 
      // If the text does not parse, calDay keeps the current moment and the method returns today's
      // weekday.
      try {
             calDay.setTime(sFormat.parse(date));
      } catch(ParseException e) {
             e.printStackTrace();
      }
 
      int iYear = calDay.get(Calendar.YEAR);
      int iMonth = calDay.get(Calendar.MONTH) + 1;
      int iDay = calDay.get(Calendar.DAY_OF_MONTH);

      String sMonth = dateNotiFormat(iMonth);
      String sDay = dateNotiFormat(iDay);
 
      return calDay.get(Calendar.DAY_OF_WEEK);
		 }

	 public static boolean dayCheck(int day)
	 {
		 int today = getDateDay();
		
		 // day must use the Calendar constants, since getDateDay returns 1 for Sunday through 7
		 // for Saturday.
		 if(today == day)
			 return true;
		 else 
			 return false;
	 }

	 // true when the current time (HHmm) is later than the given HH:mm time
	 public static boolean timeCheck(String timeStr)
	 {
		 // "09:30" becomes "0930", which parseInt reads as 930.
		 timeStr = timeStr.replaceAll(":","");
		 try
		 {
			int chkTime = Integer.parseInt(timeStr);
			int nowTime = 0;
			
			Calendar mCal = Calendar.getInstance();
			
			int hour = mCal.get(Calendar.HOUR_OF_DAY); // current hour 
			int Minute = mCal.get(Calendar.MINUTE); // current minute 
			
			// The hour is left unpadded so the value lines up with chkTime: 14:05 gives 1405,
			// which is later than 930, so true; an equal minute gives false.
			nowTime = Integer.parseInt(Integer.toString(hour)+dateNotiFormat(Minute));
			
			if(nowTime > chkTime) return true;
			else return false;
			
		 }catch(Exception e){}
		 
		 return false;
	 }

	 // days from beforeDate to afterDate, both yyyy-MM-dd
	 public static int diffOfDate(String beforeDate, String afterDate) 
     {
         int diffDay = 0;
         
         Calendar cal1 = Calendar.getInstance();
         Calendar cal2 = Calendar.getInstance();
         SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
      
         // A date that fails to parse leaves that Calendar at the current moment rather than
         // midnight.
         try {
                cal1.setTime(sFormat.parse(beforeDate));
         } catch(ParseException e) {
                e.printStackTrace();
         }
      
         try {
                cal2.setTime(sFormat.parse(afterDate));
         } catch(ParseException e) {
                e.printStackTrace();
         }
 
           long day1 = cal1.getTime().getTime();
           long day2 = cal2.getTime().getTime();
 
         // Both dates parse to midnight, so rounding the difference over 86,400,000 ms counts whole
         // days even across a daylight-saving change; a negative result means afterDate is earlier.
         diffDay = (int)Math.round((day2 - day1) / (double)(1000*60*60*24));

         return diffDay;
     }
	 
	 public static int getWeekNum(String date) // week of the month for a yyyy-MM-dd date
	 {
		 int weekNum = 0;
		  
		 Calendar calDay = Calendar.getInstance();
		 SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		 try {
		        calDay.setTime(sFormat.parse(date));
		 } catch(ParseException e) {
		        e.printStackTrace();
		 }
		
		 // WEEK_OF_MONTH numbering follows the default locale's first day of the week and minimal
		 // days in the first week; an unparseable date gives the current date's week.
		 weekNum = calDay.get(Calendar.WEEK_OF_MONTH);
		 
		 return weekNum;
	 }
	 
	 /**
	  * Result codes: 1 when chk1 is later, 2 when earlier, 3 when both are the same day.
	  */
	 public static int dateCompare(String chk1, String chk2) {
		  
		  SimpleDateFormat formatSQL = 
		  new SimpleDateFormat("yyyy-MM-dd");
		 
		  Date chkDate1 = null;
		  Date chkDate2 = null;
		 
		  try {
		   chkDate1 = formatSQL.parse(chk1);
		   chkDate2 = formatSQL.parse(chk2);
		  } catch(Exception e) {}
		  
		  int compare = chkDate1.compareTo(chkDate2);
		  
		  if(compare > 0) return 1;  //chk1 > chk2
		  else if(compare < 0) return 2;  //chk1 < chk2
		  else return 3;       //chk1 = chk2
	}

	public static int monthCompare(String chk1, String chk2) {
		  
		  SimpleDateFormat formatSQL = 
		  new SimpleDateFormat("yyyy-MM");
		 
		  Date chkDate1 = null;
		  Date chkDate2 = null;
		 
		  try {
		   // parse(String) stops where the pattern ends, so a "yyyy-MM-dd" input is compared by
		   // year and month only.
		   chkDate1 = formatSQL.parse(chk1);
		   chkDate2 = formatSQL.parse(chk2);
		  } catch(Exception e) {}
		  
		  int compare = chkDate1.compareTo(chkDate2);
		  
		  if(compare > 0) return 1;  //chk1 > chk2
		  else if(compare < 0) return 2;  //chk1 < chk2
		  else return 3;       //chk1 = chk2
	}
	
	public static String getDate_DBType()
	{
		long mNow = System.currentTimeMillis();
	    // HH is the 24-hour clock, so 13:05:00 formats as 13:05:00.
	    SimpleDateFormat TIMEFORMAT = new SimpleDateFormat("HH:mm:ss");
	    Date mDate = new Date(mNow);
	    String formatDate = TIMEFORMAT.format(mDate); 
	    
	    return formatDate;
	}
	
	public static boolean useWeekCheck(int weekNum, String date)
	 {
		 // Builds the dates of the target week, then checks date against each of the seven
		 // yyyy-MM-dd values.
		 HashMap<String,String> weekMap = getWeekDate(weekNum);
		 boolean weekUseYn = false;
		 
		 // nvl turns a missing key into "", which never equals a real date string.
		 if(nvl(weekMap.get("sun_date")).equals(date)) weekUseYn = true;
		 if(nvl(weekMap.get("mon_date")).equals(date)) weekUseYn = true;
		 if(nvl(weekMap.get("tue_date")).equals(date)) weekUseYn = true;
		 if(nvl(weekMap.get("wed_date")).equals(date)) weekUseYn = true;
		 if(nvl(weekMap.get("thu_date")).equals(date)) weekUseYn = true;
		 if(nvl(weekMap.get("fri_date")).equals(date)) weekUseYn = true;
		 if(nvl(weekMap.get("sat_date")).equals(date)) weekUseYn = true;

		 return weekUseYn;
	 }
	
	public static String getRandomNum(){
		
		// Math.random() is below 1.0, so temp lies between 0 and 999.
		int temp = (int)(Math.random() * 1000);
		
		String tempStr = Integer.toString(temp);
		
		// Only single digits are padded: 7 becomes "07" while 42 and 999 stay as they are.
		if(tempStr.length() == 1)
			tempStr = "0"+ tempStr;
		
		
		
		return tempStr;
	}

	/**
	 * Returns the initial consonant of the first Hangul syllable, with tense
	 * consonants folded into their plain forms; empty for other characters.
	 */
    public static String getChosungUnit(String str) {
        char chosung[]  = { 0x3131, 0x3131, 0x3134, 0x3137, 0x3137, 0x3139, 0x3141, 0x3142,
                            0x3142, 0x3145, 0x3145, 0x3147, 0x3148, 0x3148, 0x314a, 0x314b,
                            0x314c, 0x314d, 0x314e };
        String chosungUnit  = "";
        int    oneChar      = 0;

        // str must have at least one character; charAt on an empty string throws outside the try
        // below.
        oneChar = str.charAt(0);

        try
        {
        	// Each initial consonant covers 21 vowels times 28 finals, or 588 syllables, so
        	// dividing the offset from the first syllable gives the initial's index: the first
        	// syllable itself gives 0. An index outside the array is caught and "" is returned.
        	chosungUnit  = String.valueOf(chosung[(oneChar - 0xAC00) / (21 * 28)]);
        }
        catch(ArrayIndexOutOfBoundsException ae)
        {
        	;
        }

        return chosungUnit;
    }
    
    // MD5 hash as a hex string
    public static String getMD5(String str)
    {
        String MD5 = null;
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so the digest is over those bytes.
            md.update(str.getBytes());
            byte byteData[] = md.digest();
            StringBuffer sb = new StringBuffer();
            for(int i = 0 ; i < byteData.length ; i++){
            	// Adding 0x100 forces three hex digits and substring(1) keeps the low two, so 0x0a
            	// becomes "10a" and then "0a"; the digest's 16 bytes give 32 hex characters.
            	sb.append(Integer.toString((byteData[i]&0xff) + 0x100,16).substring(1));
    	    }
            MD5 = sb.toString();
        }
        catch(NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            MD5 = null;
        }
        return MD5;
    }
    
  	// URL-encodes text as UTF-8
    public static String getUrlEncode(String text)
    {
    	String retStr = "";
    	try 
    	{
			// Returns "" only if UTF-8 were reported unsupported; otherwise spaces become "+" and
			// other reserved bytes become %XX.
			retStr = URLEncoder.encode(text,"UTF-8");
		} 
    	catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}
    	
    	return retStr;
    }
    
  	// truncates text and appends "..."
    public static String ellipsis(final String str, final int truncateAt) 
    {
        String tempStr = "";
        
        // Only strings longer than truncateAt are cut: ("abcdef", 3) gives "abc..."; a string of
        // exactly truncateAt characters, an empty string or truncateAt of 0 or less is returned
        // unchanged.
        if (str.length() > 0 && truncateAt > 0) { // There is actually something to truncate

            if (str.length() > truncateAt) {
                tempStr = str.substring(0, truncateAt)+"...";
                return tempStr;
            }            
        }

        return str;
    }
    
    
    // 1 for Wi-Fi, 2 for mobile, 0 when offline
    public static int getOnlineType(Context context) 
	 {
		 try 
		 { 
			 ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			 // Wi-Fi is checked first, so a device with both Wi-Fi and mobile up reports 1;
			 // CONNECTING already counts as online.
			 NetworkInfo.State wifiState = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
			 boolean isWifi = (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING);
			 
			 if(isWifi) return 1;
			 
			 NetworkInfo.State mobileState = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
			 boolean is3g = (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING);
			 
			 // The catch below returns 0 when getNetworkInfo yields null for a network type the
			 // device lacks.
			 if(is3g) return 2;
			 else return 0;
		 }catch(NullPointerException e) { return 0; }   
	 }
    
    
    public static void writeLogFile(Context context, String userId, String carCode, String msgFileStr, String strCRCheck, String dir)
	{
		// Nothing is written for a null or empty message, and no folders or files are created in
		// that case.
		if(msgFileStr == null || msgFileStr.equals("")) return;
		
		String fName = "";
		String MSG_DATA = "";
		String backChk = "";
		
		// The file name is userId_carCode_timestamp_strCRCheck.txt, so each call normally starts a
		// new file unless two calls share the same second.
		backChk = userId+"_"+carCode+"_"+AlbumUtil.dtCurrent("yyyyMMddHHmmss");
		
		MSG_DATA = backChk + "_" + strCRCheck;
		fName = MSG_DATA + ".txt";   
		
		File f = null;
		
			// The log root comes from StaticObj.setAppDataPath, with dir as a subfolder beneath
			// it.
			String addSDLogPath = StaticObj.setAppDataPath("LOG_PATH", context)+"/"+dir;
			File f2 = new File(StaticObj.setAppDataPath("LOG_PATH", context));
			
			// mkdir creates a single level only, so the root's parent must already exist.
			if(!f2.isDirectory()) f2.mkdir();
			
			// keeps media scanners out of the log folder
			File tempFile = new File(f2 + "/" +".nomedia");
			if(!tempFile.isFile())
			{
					try { tempFile.createNewFile();
			        } catch (Exception e) {}
			}
			
			f = new File(addSDLogPath);          
			
			if(!f.isDirectory()) f.mkdir();
			
			// The directory must exist before this call, since LogFileChk only checks sizes and
			// does not create folders.
			f = LogFileChk(addSDLogPath,fName);     

			try {    
				
			 // Opened in append mode, so text is added to an existing file instead of replacing
			 // it; the message is encoded as EUC-KR.
			 FileOutputStream fos = new FileOutputStream(f,true);      
			 fos.write(msgFileStr.getBytes("EUC-KR"));
			 fos.close();    
					
			} catch (Exception e) {
				e.printStackTrace();
			}    
	}
	
	/**
	 * Returns the log file to write to, appending "_" to the name while
	 * the existing file is larger than 500 KB.
	 */
	private static File LogFileChk(String addFile,String fName)
	{
		// Recurses, adding "_" to the name each time the existing file exceeds 500 KB, until it
		// reaches a name that is missing or small enough; that file is returned even if it does
		// not exist yet.
		if(fName == null) return null;
		
		File file = new File(addFile,fName);
		
		if(file.isFile())
		{
			// 500 * 1024 is 512,000 bytes; a file of exactly that size is still reused.
			if(file.length() > 500 * 1024)
			{
				fName += "_";
				// Example: an oversized "a.txt" leads to checking "a.txt_", then "a.txt__", and so
				// on.
				return LogFileChk(addFile,fName);
			}
		}
		
		return file;
	}
}
