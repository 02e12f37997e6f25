/*
 * Builds a one-week bar chart of stored movement records for one pager page, grouped by day.
 * onCreate must run initData, setDateWeekView and setProgrees in that order. setProgrees reads the
 * record list, the distinct-date set and the seven dates in Xdate that the first two fill.
 * getMonthWeek turns the page's Calendar into the week's seven "yyyy-MM-dd" strings and
 * day-of-month labels. setProgrees sorts matching records into fourteen per-day lists and totals
 * the week. onCreateView then formats these fields into labels and hands them to
 * HistogramWeekView. The lists only grow, so each step relies on running once per instance.
 */
package com.elravan.app.views;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravan.app.R;
import com.elravan.app.activity.MyApplication;
import com.elravan.app.entity.Movementdao;
import com.elravan.app.utils.DateUtils;
import com.elravan.app.utils.DatebaseUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TreeSet;

public class CalendarWeekFragment extends Fragment{
	private MyApplication myApplication;
	public static final String ARG_PAGE = "page";
	private TreeSet<String> treeSet;
	private Movementdao movement;
	private int mPageNumber;
	/**
	 * Holds the instance most recently built by create, shared across all pages.
	 */
	private static CalendarWeekFragment fragment;
	private Calendar mCalendar;
	private ArrayList<Movementdao> list;
	private ArrayList<Integer> intercals_id;
	/**
	 * Day-of-month labels for the chart's x axis, index 0 being the week's first day.
	 */
	private String[] dateWeek =new String[7];
	private int week;
	/**
	 * The week's seven dates as "yyyy-MM-dd", matched by string equality against the stored record
	 * dates.
	 */
	public  String[] Xdate=new String[7];
	/**
	 * Y-axis labels: top, middle, bottom.
	 */
	private  String[] yStep=new String[3];
	/**
	 * total is the week's summed record time, read as seconds by the hour and minute split in
	 * onCreateView; times counts the matched records.
	 */
	int total =0;
	int times =0;
	/**
	 * Histogram1 to Histogram7 hold record durations for days 0 to 6 of the week, in record-list
	 * order.
	 */
	private ArrayList<Integer>Histogram1=new ArrayList<Integer>();
	private ArrayList<Integer>Histogram2=new ArrayList<Integer>();
	private ArrayList<Integer>Histogram3=new ArrayList<Integer>();
	private ArrayList<Integer>Histogram4=new ArrayList<Integer>();
	private ArrayList<Integer>Histogram5=new ArrayList<Integer>();
	private ArrayList<Integer>Histogram6=new ArrayList<Integer>();
	private ArrayList<Integer>Histogram7=new ArrayList<Integer>();
	/**
	 * Histogram11 to Histogram77 hold the color ids that pair by index with the matching duration
	 * list, such as Histogram1 with Histogram11.
	 */
	private ArrayList<Integer>Histogram11=new ArrayList<Integer>();
	private ArrayList<Integer>Histogram22=new ArrayList<Integer>();
	private ArrayList<Integer>Histogram33=new ArrayList<Integer>();
	private ArrayList<Integer>Histogram44=new ArrayList<Integer>();
	private ArrayList<Integer>Histogram55=new ArrayList<Integer>();
	private ArrayList<Integer>Histogram66=new ArrayList<Integer>();
	private ArrayList<Integer>Histogram77=new ArrayList<Integer>();
	private ArrayList<Movementdao> weekMovementDaos=new ArrayList<Movementdao>();
	int currenMonth;
	/**
	 * The page number goes into the arguments so setDateWeekView can read it back in onCreate.
	 */
	public static Fragment create(int pageNumber) {
		fragment = new CalendarWeekFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_PAGE, pageNumber);
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApplication=(MyApplication) getActivity().getApplication();
		// The order matters because setProgrees needs list and treeSet from initData and Xdate
		// from setDateWeekView.
		initData();
		setDateWeekView();
		setProgrees();
	}
	/**
	 * Each distinct date is tested against the seven week dates. Dates outside the week match no
	 * branch and are skipped.
	 */
	public void setProgrees(){
		ArrayList<Integer> dayTotals = new ArrayList<Integer>();
		if (treeSet != null) {
			// treeSet holds each distinct date once, so every matching day adds exactly one entry
			// to dayTotals.
			Iterator<String> iterator = treeSet.iterator();
			while (iterator.hasNext()) {
				String daystring = iterator.next();
				// All seven branches repeat the same step with their own pair of lists: every
				// record with this date adds its duration and color id and counts toward times.
				if(Xdate[0].equals(daystring)){
					int totalDayTime =0;
					for (int i = 0; i < list.size(); i++) {
						String istring=list.get(i).getDate();
						if (daystring.equals(istring)) {
							int itotalTime=list.get(i).getTotalTime();
							weekMovementDaos.add(list.get(i));
							Histogram1.add(itotalTime);
							Histogram11.add(list.get(i).getColorId());
							totalDayTime+=list.get(i).getTotalTime();
							times++;
						}
					}
					dayTotals.add(totalDayTime);
				}else if(Xdate[1].equals(daystring)){
					int totalDayTime =0;
					for (int i = 0; i < list.size(); i++) {
						String istring=list.get(i).getDate();
						if (daystring.equals(istring))
						{
							int itotalTime=list.get(i).getTotalTime();
							weekMovementDaos.add(list.get(i));
							Histogram2.add(itotalTime);
							Histogram22.add(list.get(i).getColorId());
							totalDayTime+=list.get(i).getTotalTime();
							times++;
						}
					}
					dayTotals.add(totalDayTime);
				}else if(Xdate[2].equals(daystring)){
					int totalDayTime =0;
					for (int i = 0; i < list.size(); i++) {
						String istring=list.get(i).getDate();
						if (daystring.equals(istring)) {
							int itotalTime=list.get(i).getTotalTime();
							weekMovementDaos.add(list.get(i));
							Histogram3.add(itotalTime);
							Histogram33.add(list.get(i).getColorId());
							totalDayTime+=list.get(i).getTotalTime();
							times++;
						}
					}
					dayTotals.add(totalDayTime);
				}else if(Xdate[3].equals(daystring)){
					int totalDayTime =0;
					for (int i = 0; i < list.size(); i++) {
						String istring=list.get(i).getDate();
						if (daystring.equals(istring)) {
							int itotalTime=list.get(i).getTotalTime();
							weekMovementDaos.add(list.get(i));
							Histogram4.add(itotalTime);
							Histogram44.add(list.get(i).getColorId());
							totalDayTime+=list.get(i).getTotalTime();
							times++;
						}
					}
					dayTotals.add(totalDayTime);
				}else if(Xdate[4].equals(daystring)){
					int totalDayTime =0;
					for (int i = 0; i < list.size(); i++) {
						String istring=list.get(i).getDate();
						if (daystring.equals(istring)) {
							int itotalTime=list.get(i).getTotalTime();
							weekMovementDaos.add(list.get(i));
							Histogram5.add(itotalTime);
							Histogram55.add(list.get(i).getColorId());
							totalDayTime+=list.get(i).getTotalTime();
							times++;
						}
					}
					dayTotals.add(totalDayTime);
				}else if(Xdate[5].equals(daystring)){
					int totalDayTime =0;
					for (int i = 0; i < list.size(); i++) {
						String istring=list.get(i).getDate();
						if (daystring.equals(istring)) {
							int itotalTime=list.get(i).getTotalTime();
							weekMovementDaos.add(list.get(i));
							Histogram6.add(itotalTime);
							Histogram66.add(list.get(i).getColorId());
							totalDayTime+=list.get(i).getTotalTime();
							times++;
						}
					}
					dayTotals.add(totalDayTime);
				}else if(Xdate[6].equals(daystring)){
					int totalDayTime =0;
					for (int i = 0; i < list.size(); i++) {
						String istring=list.get(i).getDate();
						if (daystring.equals(istring)) {
							int itotalTime=list.get(i).getTotalTime();
							weekMovementDaos.add(list.get(i));
							Histogram7.add(itotalTime);
							Histogram77.add(list.get(i).getColorId());
							totalDayTime+=list.get(i).getTotalTime();
							times++;
						}
					}
					dayTotals.add(totalDayTime);
				}
			}
			// The comparator sorts in descending order, so index 0 holds the largest day total.
			Collections.sort(dayTotals, new Comparator<Integer>() {
				@Override
				public int compare(Integer lhs, Integer rhs) {
					return rhs-lhs;
				}
			});
			if (dayTotals.size()>0) {
				int maxDayTotal=dayTotals.get(0);
				
				// The expression evaluates left to right, so the integer sum comes before the
				// string join. A peak of 9000 gives 9000/3600 = 2, plus 1, which is "3h", and the
				// middle label becomes "1.5h".
				yStep[0]=maxDayTotal/3600+1+"h";
				// Integer division happens before the widening to double, so topHours is always a
				// whole number, and the middle label for 5400 s is "1.0h".
				double topHours=maxDayTotal/3600+1;
				yStep[1]=topHours/2+"h";
				yStep[2]="0";
			}else {
				// If no record falls in this week, the axis shows "0h" at the top with an empty
				// middle label.
				yStep[0]="0h";
				yStep[1]="";
				yStep[2]="0";
			}
			for (int i = 0; i < dayTotals.size(); i++) {
				total+=dayTotals.get(i);
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = View.inflate(getActivity(), R.layout.calendar_week_view, null);
		TextView monthTextView=(TextView) layout.findViewById(R.id.calendarweek_month);
		TextView weekTextView=(TextView) layout.findViewById(R.id.calendarweek_week);
		monthTextView.setTypeface(myApplication.typeface3);
		weekTextView.setTypeface(myApplication.typeface3);
		weekTextView.setText(week+"th week");
		Calendar calendar = new GregorianCalendar();
		// Calendar months are zero-based, so one is added to compare with the 1-based currenMonth.
		int currentMonth1 = calendar.get(Calendar.MONTH) + 1;
		if (currenMonth==currentMonth1) {
			monthTextView.setTextColor(getResources().getColor(R.color.SAVE));
		}
		monthTextView.setText(showEnglishMonth(currenMonth));
		TextView timeTextView=(TextView)layout.findViewById(R.id.calendarweek_times);
		timeTextView.setText(times+"times");
		timeTextView.setTypeface(myApplication.typeface3);
		TextView totalTimeTextView=(TextView)layout.findViewById(R.id.calendarweek_totaltime);
		totalTimeTextView.setTypeface(myApplication.typeface3);
			// For example, total = 3725 splits into 1 hour, (3725 - 3600) / 60 = 2 minutes and a
			// remainder of 5 seconds, shown as "1h 2m 5s".
			int hour=total/3600;
			int temp=hour*3600;
			int minute=(total-temp)/60;
			int second=(total-temp)%60;
			totalTimeTextView.setText(hour+"h "+minute+"m "+second+"s");
		HistogramWeekView histogramWeekView=(HistogramWeekView) layout.findViewById(R.id.histogramview1);
		
		// Both day-list groups are passed in day order, together with the axis labels and
		// day-number labels.
		histogramWeekView.setweekDate(yStep, dateWeek, Histogram1, Histogram2, Histogram3, Histogram4, Histogram5, Histogram6, Histogram7, Histogram11, Histogram22, Histogram33, Histogram44, Histogram55,Histogram66, Histogram77);
        return layout;
	}
	/**
	 * This loads every movement from the database. treeSet keeps each date once, in ascending
	 * string order, and intercals_id collects interval ids in the same order as list. The database
	 * helper is closed once the loop has read everything.
	 */
	public void initData() {
		DatebaseUtil datebaseUtil = new DatebaseUtil(getActivity());
		list = datebaseUtil.getAllMovement();
		intercals_id = new ArrayList<Integer>();
		treeSet = new TreeSet<String>();
		for (int i = 0; i < list.size(); i++) {
			treeSet.add(list.get(i).getDate());
			movement = list.get(i);
			int intervalId = movement.getIntervals_id();
			intercals_id.add(intervalId);
		}
		datebaseUtil.close();
	}
	public void setDateWeekView() {
		// The Calendar for this page comes from Utils.getSelectCalendarWeek.
		mPageNumber = getArguments().getInt(ARG_PAGE);
		mCalendar = Utils.getSelectCalendarWeek(mPageNumber);
		getMonthWeek(mCalendar);
	}
	public void getMonthWeek(Calendar calendar) {
		int dateYear = calendar.get(Calendar.YEAR);
		int dateMonth = calendar.get(Calendar.MONTH);
		int dateDay = calendar.get(Calendar.DATE);
		// The field week keeps this value for the "th week" header. The local week declared below
		// shadows it inside this method.
		week = calendar.get(Calendar.WEEK_OF_YEAR);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar2 = Calendar.getInstance();
		try {
			// The date string is built without zero-padding. SimpleDateFormat still parses
			// single-digit month and day fields. If parsing fails, calendar2 keeps the current
			// time from getInstance.
			calendar2.setTime(sdf.parse(dateYear + "-" + (dateMonth + 1) + "-"+ dateDay));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int week = calendar2.get(Calendar.WEEK_OF_YEAR);
		calendar2.add(Calendar.DATE, -7);
		int temp = calendar2.get(Calendar.YEAR);
		String firstDayStr;
		// a week number that grows when going back seven days means the year changed in between
		if (week < calendar2.get(Calendar.WEEK_OF_YEAR)) {
			// A late-December date can already sit in week 1. Stepping back seven days stays in
			// that year, so temp + 1 names the year that week 1 belongs to.
			firstDayStr = sdf.format(DateUtils.getFirstDayOfWeek(temp + 1, week));
		} else {
			firstDayStr = sdf.format(DateUtils.getFirstDayOfWeek(dateYear, week));
		}
		 // These substrings rely on the fixed "yyyy-MM-dd" widths: the day is the last two
		 // characters, the month is characters 5 to 7, and the year is characters 0 to 4.
		 int day=Integer.parseInt(firstDayStr.substring(firstDayStr.length()-2, firstDayStr.length()));
		 int maxDay=0;
		 dateWeek[0]=""+day;
		 Xdate[0]=firstDayStr;
		 int currentMonth=Integer.parseInt(firstDayStr.substring(5,7));
		 currenMonth=currentMonth;
		 if (currentMonth==1||currentMonth==3||currentMonth==5||currentMonth==7||currentMonth==8||currentMonth==10||currentMonth==12) {
			maxDay=31;
		}else if (currentMonth==4||currentMonth==6||currentMonth==11||currentMonth==9) {
			maxDay=30;
		}else if (currentMonth==2) {
			// This is the Gregorian leap-year rule: divisible by 4 but not by 100, or divisible by
			// 400.
			if (dateYear%4==0&&dateYear%100!=0||dateYear%400==0) {
				maxDay=29;
			}else {
				maxDay=28;
			}
		}
		int day2 = day;
		int currentYear= Integer.parseInt(firstDayStr.substring(0,4));
		int currentMonth2=currentMonth;
		// Each step adds one day to the date string. After the month's last day it moves to the
		// 1st of the next month, or to January 1 of the next year when the month is December.
		for (int i = 1; i < 7; i++) {
			if (day2==maxDay) {
				day2=1;
				if (currenMonth!=12) {
					currentMonth2=currentMonth+1;
					String month;
					if (String.valueOf(currentMonth2).length()==1) {
						month="0"+(this.currenMonth+1);
					}else {
						month=(this.currenMonth+1)+"";
					}
					Xdate[i]=currentYear+"-"+month+"-"+"01";
				}else {
					currentYear=currentYear+1;
					Xdate[i]=currentYear+"-"+"01"+"-"+"01";
					currentMonth2=1;
				}
			}else{
				day2+=1;
				String month;
				String day3;
				// Months and days are zero-padded to two digits so the dayTotals match the stored
				// dates exactly.
				if (String.valueOf(currentMonth2).length()==1) {
					month="0"+currentMonth2;
				}else {
					month=currentMonth2+"";
				}
				if (String.valueOf(day2).length()==1) {
					day3="0"+day2;
				}else {
					day3=day2+"";
				}
				Xdate[i]=currentYear+"-"+month+"-"+day3;
			}
		}
		// The number labels repeat the same rollover without the month. A week starting on the
		// 30th of a 31-day month gives 30, 31, 1, 2, 3, 4, 5.
		for (int i = 1; i < 7; i++) {
			if (day==maxDay) {
				dateWeek[i]=String.valueOf(1);
				day=1;
			}else {
				day+=1;
				dateWeek[i]=String.valueOf(day);
			}
			
		}
       
	}
	/**
	 * This takes a 1-based month number, as stored in currenMonth, and returns null for any value
	 * outside 1 to 12.
	 */
	public String showEnglishMonth(int monnum) {
		switch (monnum) {
		case 1:
			return "January";
		case 2:
			return "February";
		case 3:
			return "March";
		case 4:
			return "April";
		case 5:
			return "May";
		case 6:
			return "June";
		case 7:
			return "July";
		case 8:
			return "August";
		case 9:
			return "September";
		case 10:
			return "October";
		case 11:
			return "November";
		case 12:
			return "December";
		}
		return null;
	}
}
