package com.elravan.app.views;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Page helpers for the calendar pagers: page 500 is this month (month pager) or this week (week
 * pager), and each page step is one month or one week.
 */
public class Utils {

	public static String LeftPad_Tow_Zero(int str) {
		return new DecimalFormat("00").format(str);
	}

	public static Calendar getSelectCalendar(int mPageNumber) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, mPageNumber - 500);
		return calendar;
	}

	public static Calendar getSelectCalendarWeek(int mPageNumber) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.WEEK_OF_YEAR, mPageNumber - 500);
		return calendar;
	}
}
