package com.elravan.app.utils;

import android.graphics.Color;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * Week arithmetic in the default locale's weeks (as the month grid shows them) and the colour
 * codes 0 to 9 of the workout history.
 */
public class DateUtils {
	private static final String[] COLORS = { "#f29391", "#f5b079", "#f7e38d", "#a5f199", "#a5bbf5", "#86c6f2", "#cda7f4", "#f5a3e3", "#90ebe6", "#d1e96f" };

	/**
	 * Codes outside 0 to 9 leave the background as it is.
	 */
	public static void setBackgroundColor(TextView textView, int colorId) {
		if (colorId >= 0 && colorId < COLORS.length) {
			textView.setBackgroundColor(Color.parseColor(COLORS[colorId]));
		}
	}

	public static Date getFirstDayOfWeek(int year, int week) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.WEEK_OF_YEAR, week);
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		return calendar.getTime();
	}

	public static Date getLastDayOfWeek(int year, int week) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getFirstDayOfWeek(year, week));
		calendar.add(Calendar.DATE, 6);
		return calendar.getTime();
	}

	/**
	 * The last days of December that fall in week 1 of the next year count on from this year's
	 * last week, so that week differences within a year stay right.
	 */
	public static int getWeekOfYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int week = calendar.get(Calendar.WEEK_OF_YEAR);
		if (week == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
			return getMaxWeekNumOfYear(calendar.get(Calendar.YEAR)) + 1;
		}
		return week;
	}

	public static int getMaxWeekNumOfYear(int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		return calendar.getActualMaximum(Calendar.WEEK_OF_YEAR);
	}
}
