/*
 * Converts dates between solar and lunar yyyyMMdd strings and builds yearly millisecond timestamps
 * for a birthday. The list methods move the year forward by adding multiples of 10000 to the date
 * read as an integer. They then convert the date through toSolar and toLunar and parse the result
 * with to_date. addDays and the padding helpers support those conversions, and every method
 * creates its own formatter on each call.
 */
package com.pelvivel.data;

import android.content.Context;

import com.news.pic.star.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateTools {
	

	public static String to_char (Date inDate, String sFormat)
	{
		SimpleDateFormat sdf=new SimpleDateFormat(sFormat);  
		return sdf.format(inDate);
	}
	public static String toLunar(final String in_date)
	{
		Calendar today  = Calendar.getInstance();
		try {
			// Dashes are stripped so that "1990-08-15" and "19900815" both rebuild as yyyyMMdd; if
			// parsing fails the trace is printed and the Calendar keeps the current time.
			today.setTime(to_date(getYearAsString(in_date.replaceAll("-", ""))
			+ getMonthAsString(in_date.replaceAll("-", "")) + getDayAsString(in_date.replaceAll("-", ""))
					, "yyyyMMdd"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Lunar lunar = new Lunar(today);
		
		// The dashes in the Lunar string form are dropped so the result can be compared with a
		// plain yyyyMMdd number string, as getLunarDateTime does.
		return lunar.toString().replaceAll("-", "");
	}
	public static String toLunar(int iYear,int iMonth,int iDate)
	{
		Calendar today  = Calendar.getInstance();
		try {
			// Month and day are zero-padded to two digits, so (2024,3,7) becomes "20240307" before
			// parsing.
			today.setTime(to_date(Integer.toString(iYear) 
					+ lpad(Integer.toString(iMonth), 2, '0') 
					+ lpad(Integer.toString(iDate), 2, '0'), "yyyyMMdd"));
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		Lunar lunar = new Lunar(today); 
		return lunar.toString();
	}
	public static String toSolar(final String in_date)
	{
		// Same dash stripping as toLunar, then each part is parsed as an int, so "08" becomes 8.
		return ChineseCalendar.sCalendarLunarToSolar(Integer.parseInt(getYearAsString(in_date.replaceAll("-", "")))
				,Integer.parseInt(getMonthAsString(in_date.replaceAll("-", "")))
				,Integer.parseInt(getDayAsString(in_date.replaceAll("-", "")))).replaceAll("-", "");
	}
	public static String toSolar(int iYear,int iMonth,int iDate)
	{	
		return ChineseCalendar.sCalendarLunarToSolar(iYear,iMonth,iDate);
	}
	/**
	 * These slices assume an eight-character yyyyMMdd string; a shorter one throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String getDayAsString(String sDate)
	{
		return sDate.substring(6, 8);
	}
	public static String getMonthAsString(String sDate)
	{
		return sDate.substring(4, 6);
	}
	public static String getYearAsString(String sDate)
	{
		return sDate.substring(0, 4);
	}
	
	public static ArrayList<Long> getLunarDateTime(String lunarBirthday) throws ParseException
	{
		ArrayList<Long> result = new ArrayList<Long>();		
		int iLunarBirthday = Integer.parseInt(lunarBirthday); 
		for(int i = 1;i <= Var.nRepeatYear ;++i)
		{
			// Adding i*10000 changes only the year: 19900815 with i=2 gives 19920815.
			int birthday = iLunarBirthday + i * 10000;
			String Solar = toSolar(Integer.toString(birthday));
			String SolartoLunar = toLunar(Solar);
			// If the solar date does not map back to the same lunar date, search outward, trying
			// +1 day, then -1, then +2, -2, up to ±31, and take the first match; if none matches,
			// the unchecked Solar is kept.
			if(!SolartoLunar.equals(Integer.toString(birthday)))
			{
			    int j = 1;
			    for(int k = -1;j <= 31;j++,k--){
					String loopData = addDays(Solar,j);
					if (toLunar(loopData).equalsIgnoreCase(Integer.toString(birthday)))
					{
						Solar = loopData;
						break;
					}
					else
					{
						String minusLoop = addDays(Solar,k);
						if(toLunar(minusLoop).equalsIgnoreCase(Integer.toString(birthday)))
						{
							Solar = minusLoop;
							break;
						}
					}
			    }			
			}
			// Each entry is that solar day at midnight in the default time zone, as epoch
			// milliseconds.
			result.add(to_date(Solar, "yyyyMMdd").getTime());			
		}
		return result;
	}
	/**
	 * This works like getLunarDateTime, but only for the given year and with no offset.
	 */
	public static Long getLunarFirstDateTime(String lunarBirthday) throws ParseException
	{
				
		int birthday = Integer.parseInt(lunarBirthday); 
		String Solar = toSolar(Integer.toString(birthday));
		String SolartoLunar = toLunar(Solar);
		// Same outward ±31-day search as in getLunarDateTime.
		if(!SolartoLunar.equals(Integer.toString(birthday)))
		{
		    int j = 1;
		    for(int k = -1;j <= 31;j++,k--){
				String loopData = addDays(Solar,j);
				if (toLunar(loopData).equalsIgnoreCase(Integer.toString(birthday)))
				{
					Solar = loopData;
					break;
				}
				else
				{
					String minusLoop = addDays(Solar,k);
					if(toLunar(minusLoop).equalsIgnoreCase(Integer.toString(birthday)))
					{
						Solar = minusLoop;
						break;
					}
				}
		    }			
		}			
		return to_date(Solar, "yyyyMMdd").getTime();			
	}
	public static ArrayList<Long> getSolarDateTime(String solarBirthday) throws ParseException
	{
		ArrayList<Long> result = new ArrayList<Long>();
		int isolarBirthday = Integer.parseInt(solarBirthday);
		for(int i = 1;i <= Var.nRepeatYear;++i)
		{
		    int birthday =  isolarBirthday + i * 10000;
		    // No conversion here: the shifted number is parsed directly, and the lenient default
		    // SimpleDateFormat rolls an invalid day forward, so 20000229 shifted to 20010229
		    // yields 1 March 2001.
		    result.add(to_date(Integer.toString(birthday), "yyyyMMdd").getTime());
		}
		return result;
	}
	public static Long getSolarFirstDateTime(String solarBirthday) throws ParseException
	{
		int birthday = Integer.parseInt(solarBirthday);
		return to_date(Integer.toString(birthday), "yyyyMMdd").getTime();
	}
	
	public static String addDays(String indate,int iadd)
	{
		SimpleDateFormat  format = new SimpleDateFormat("yyyyMMdd");  
		Calendar calendar = Calendar.getInstance();      //得到日历
		try {
			// A parse failure is printed and leaves the calendar at the current time, so the shift
			// is then applied to today.
			calendar.setTime(format.parse(indate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.add(Calendar.DAY_OF_MONTH, iadd);     //按iadd天数移动日期,正数往后推,负数往前移动  
		return format.format(calendar.getTime());
	}

	public static Date to_date (String inDate, String sFormat) throws ParseException
	{
		SimpleDateFormat sdf=new SimpleDateFormat(sFormat);
		return sdf.parse(inDate);
	}
	
    public static String rpad(String str, int size, char padChar) 
    {
        StringBuffer padded = new StringBuffer(str);
        // A string already at or beyond size comes back unchanged, with no truncation.
        while (padded.length() < size) {
            padded.append(padChar);
        }
        return padded.toString();
    }

    /**
     * This pads on the left only, e.g. ("5",2,'0') gives "05".
     */
    public static String lpad(String str, int size, char padChar) 
    {
        String padded = str;
        while (padded.length() < size) {
            padded = padChar+padded;
        }
        return padded;
    }
	
	public static String getNowMonDate(Context context)
	{
		Date date = new Date();
		// Date.getMonth is zero-based, hence the +1; the text is the now resource, then the month,
		// month separator, day and day separator.
		return  context.getString(R.string.now) 
		+ Integer.toString((date.getMonth()+1)) + context.getString(R.string.view_split_month) 
		+ Integer.toString(date.getDate()) + context.getString(R.string.view_split_date);
	}


}
