/*
 * Checks the lunar and solar conversions, yearly date lists and text helpers of DateTools against
 * fixed dates. The output keeps the form of the input: compact stays compact, dashed stays dashed,
 * and three numbers give a dashed string.
 */
package com.pelvivel.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DateToolsTest {

	@Test
	public void lunarAndSolarConvertOnKnownDates() {
		assertEquals("20240210", DateTools.toSolar("20240101"));
		assertEquals("20251006", DateTools.toSolar("2025-08-15"));
		assertEquals("2026-02-17", DateTools.toSolar(2026, 1, 1));
		assertEquals("20240101", DateTools.toLunar("2024-02-10"));
		// The last day of a lunar year lies in the solar year after it.
		assertEquals("20231230", DateTools.toLunar("20240209"));
		// 2023 has a leap second month: it follows month 2 and keeps its number.
		assertEquals("20230220", DateTools.toSolar("20230201"));
		assertEquals("20230201", DateTools.toLunar("20230220"));
		assertEquals("2023-02-01", DateTools.toLunar(2023, 3, 22));
		assertEquals("20230301", DateTools.toLunar("20230420"));
	}

	@Test
	public void yearlyListsFallOnTheRightDays() throws Exception {
		// The list holds the solar days of the same lunar date in the five years after the input's
		// year.
		assertEquals(days("20240917", "20251006", "20260925", "20270915", "20281003"),
				DateTools.getLunarDateTime("20230815"));
		// The first-date helper returns the epoch milliseconds of the day in the input's own year.
		assertEquals(DateTools.to_date("20230220", "yyyyMMdd").getTime(),
				(long) DateTools.getLunarFirstDateTime("20230201"));
		// 2017's sixth month has 29 days and its leap sixth month 30: day 30 is found there.
		assertEquals(DateTools.to_date("20170821", "yyyyMMdd").getTime(),
				(long) DateTools.getLunarFirstDateTime("20170630"));
		// Solar dates repeat on the same month and day in each following year.
		assertEquals(days("20210305", "20220305", "20230305", "20240305", "20250305"),
				DateTools.getSolarDateTime("20200305"));
		assertEquals(DateTools.to_date("20200305", "yyyyMMdd").getTime(),
				(long) DateTools.getSolarFirstDateTime("20200305"));
	}

	@Test
	public void textHelpers() throws Exception {
		// 2024 is a leap year, so two days after 28 February is 1 March.
		assertEquals("20240301", DateTools.addDays("20240228", 2));
		// Negative counts go back, here across a year boundary.
		assertEquals("20231231", DateTools.addDays("20240101", -1));
		assertEquals("05", DateTools.lpad("5", 2, '0'));
		assertEquals("500", DateTools.rpad("5", 3, '0'));
		assertEquals("2024-03-05",
				DateTools.to_char(DateTools.to_date("20240305", "yyyyMMdd"), "yyyy-MM-dd"));
		Date now = new Date();
		// Date.getMonth() is 0-based, hence the + 1.
		assertEquals("今天是" + (now.getMonth() + 1) + "月" + now.getDate() + "日",
				DateTools.getNowMonDate(RuntimeEnvironment.getApplication()));
	}

	private static List<Long> days(String... yyyyMMdd) throws Exception {
		List<Long> result = new ArrayList<Long>();
		for (String day : Arrays.asList(yyyyMMdd)) {
			result.add(DateTools.to_date(day, "yyyyMMdd").getTime());
		}
		return result;
	}

}
