package com.pelvivel.data;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Lunar to solar conversion over Lunar's table of lunar years.
 */
public class ChineseCalendar {

	/**
	 * The solar date, as yyyy-MM-dd, of a day of a lunar year's month (not its leap month). A day
	 * past the month's end runs on into the next month.
	 */
	public static String sCalendarLunarToSolar(int lunarYear, int lunarMonth,
			int lunarDay) {
		// This counts days from lunar new year 1900, which fell on solar 1900-01-31. Day 1 adds
		// nothing.
		int offset = lunarDay - 1;
		for (int year = 1900; year < lunarYear; year++) {
			offset += Lunar.yearDays(year);
		}
		for (int month = 1; month < lunarMonth; month++) {
			offset += Lunar.monthDays(lunarYear, month);
			// A leap month comes after the month with its number, so its days are added once that
			// month is passed.
			if (month == Lunar.leapMonth(lunarYear))
				offset += Lunar.leapDays(lunarYear);
		}
		// UTC keeps daylight-saving shifts from moving the day count.
		GregorianCalendar solar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		solar.setTimeInMillis(Lunar.utcMillis(1900, Calendar.JANUARY, 31));
		solar.add(Calendar.DAY_OF_MONTH, offset);
		return Lunar.format(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1,
				solar.get(Calendar.DAY_OF_MONTH));
	}

}
