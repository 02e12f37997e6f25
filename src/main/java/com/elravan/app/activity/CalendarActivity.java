/*
 * Shows a calendar of recorded movements, with a month pager and a week pager that a button
 * switches between, and a list under them. The list sums the records for the selected day or week.
 * onCreate loads every movement once through initData into list and treeSet, then starts both
 * pagers at page 500 of 1000. Selecting a page calls showListView for a day, or setListViewData
 * for a week, which runs setProgrees and then setWeekListViewData. Both paths group records by
 * intervals id, sort them, pad the list with empty rows and set a new ListView adapter.
 * myApplication.currentDay11 carries the selected day between the two views. mapDate keeps a
 * selected date for each month page.
 */
package com.elravan.app.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.elravan.app.R;
import com.elravan.app.adapter.movementDayListViewAdapter;
import com.elravan.app.adapter.movementWeekListViewAdapter;
import com.elravan.app.entity.EverydayMovementDao;
import com.elravan.app.entity.Movementdao;
import com.elravan.app.utils.AdsUtils;
import com.elravan.app.utils.DateUtils;
import com.elravan.app.utils.DatebaseUtil;
import com.elravan.app.views.CalendarFragment;
import com.elravan.app.views.CalendarWeekFragment;
import com.elravan.app.views.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * 日历介面
 */
@SuppressLint("SimpleDateFormat")
public class CalendarActivity extends FragmentActivity implements OnClickListener {
	/**
	 * Holds the year-month text of the month page on screen, for example ending in -03 for month
	 * index 2.
	 */
	private TextView tvMonth;
	private ViewPager viewPager;
	private ViewPager viewPagerWeek;
	private ScreenSlidePagerAdapter screenSlidePagerAdapter;
	private ScreenWeekSlidePagerAdapter screenWeekSlidePagerAdapter;
	private ListView listview;
	private MyApplication myApplication;
	/**
	 * Holds every movement record, loaded once by initData; all day and week sums read from it,
	 * and nothing in this class reloads it.
	 */
	private ArrayList<Movementdao> list;
	private ArrayList<Integer> intercals_id;
	/**
	 * Holds the distinct record date strings in sorted order, so each date is visited once when
	 * the week's records are collected.
	 */
	private TreeSet<String> treeSet;
	private Movementdao movement;
	private RelativeLayout calendar_nianyue;
	private LinearLayout week_linearlayout;
	// 广告栏
	private RelativeLayout ads_layout;
	private TextView calendar_month_or_today;
	private TextView textviewsu;
	private TextView textviewmo;
	private TextView textviewtu;
	private TextView textviewwe;
	private TextView textviewth;
	private TextView textviewfr;
	private TextView textviewsa;
	/*
	 * 周 统计
	 */
	private ArrayList<Movementdao> weekMovementDaos = new ArrayList<Movementdao>();
	/**
	 * Holds the distinct intervals ids of the selected week's records in ascending order; each id
	 * becomes one row in the week list.
	 */
	private TreeSet<Integer> treeSetId = new TreeSet<Integer>();
	private ArrayList<EverydayMovementDao> weekList = new ArrayList<EverydayMovementDao>();
	/**
	 * Holds the date strings of the selected week, taken from a CalendarWeekFragment; setProgrees
	 * reads entries 0 to 6.
	 */
	private String Xdate[];
	/*
	 * 选择日期 （button ）
	 */
	private ImageButton calendar_qihuan;
	private ImageButton calendar_timer;
	/**
	 * Runs setViewpagerAdapter when it gets a message whose what is 1; the today button uses it.
	 */
	private Handler mHandler;// 初始化handler

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_calendar_view);
		try {
			myApplication = (MyApplication) getApplication();
			// Must run before showListView at the end of this block, which reads list.
			initData();
			// Must be set before showListView and the page listeners, which format and parse dates
			// with it.
			format = new SimpleDateFormat("yyyy-MM-dd");
			listview = (ListView) findViewById(R.id.calendar_movement_listview);
			viewPager = (ViewPager) findViewById(R.id.viewpager_month);
			viewPagerWeek = (ViewPager) findViewById(R.id.viewpager_week);
			
			// Gives the month pager two fifths of the screen height, for example 768 px on a 1920
			// px screen.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					this.getResources().getDisplayMetrics().heightPixels *2 /5);
			// 动态设置 viewpager 高度
			viewPager.setLayoutParams(params);
			screenSlidePagerAdapter = new ScreenSlidePagerAdapter(getFragmentManager());
			screenWeekSlidePagerAdapter = new ScreenWeekSlidePagerAdapter(getFragmentManager());
			// 设置 viewpager 当前页 为500
			setViewpagerAdapter();
			mHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if(msg.what==1){
						setViewpagerAdapter();
					}
				}	
			};
			// Fills the list with today's sums at startup.
			showListView(new Date());
			viewPagerWeek.setAdapter(screenWeekSlidePagerAdapter);
			// Page 500 is the week that holds today; getPagePosition counts weeks from it.
			viewPagerWeek.setCurrentItem(500);

			tvMonth = (TextView) findViewById(R.id.calendarCenter);
			tvMonth.setTypeface(myApplication.typeface2);
			textview_line = (TextView) findViewById(R.id.textview_line);
			calendar_timer = (ImageButton) findViewById(R.id.calendar_timer);
			calendar_qihuan = (ImageButton) findViewById(R.id.calendar_qiehuan);
			calendar_nianyue = (RelativeLayout) findViewById(R.id.calendar_nianyue);
			week_linearlayout=(LinearLayout)findViewById(R.id.week_linearlayout);
			calendar_month_or_today = (TextView) findViewById(R.id.calendar_month_or_today);
			calendar_month_or_today.setTypeface(myApplication.typeface5);
			textviewsu=(TextView)findViewById(R.id.textviewsu);
			textviewsu.setTypeface(myApplication.typeface3);
			textviewmo=(TextView)findViewById(R.id.textviewmo);
			textviewmo.setTypeface(myApplication.typeface3);
			textviewtu=(TextView)findViewById(R.id.textviewtu);
			textviewtu.setTypeface(myApplication.typeface3);
			textviewwe=(TextView)findViewById(R.id.textviewwe);
			textviewwe.setTypeface(myApplication.typeface3);
			textviewth=(TextView)findViewById(R.id.textviewth);
			textviewth.setTypeface(myApplication.typeface3);
			textviewfr=(TextView)findViewById(R.id.textviewfr);
			textviewfr.setTypeface(myApplication.typeface3);
			textviewsa=(TextView)findViewById(R.id.textviewsa);
			textviewsa.setTypeface(myApplication.typeface3);
			// 广告 (admob)
			ads_layout = (RelativeLayout) findViewById(R.id.ads_layout);
			calendar_today_back = (ImageView) findViewById(R.id.calendar_today_back);
			calendar_today_month_back = (RelativeLayout) findViewById(R.id.calendar_today_month_back);
			showMonth();
			calendar_qihuan.setOnClickListener(this);
			calendar_timer.setOnClickListener(this);
			calendar_today_month_back.setOnClickListener(this);
			// 设置初始 日历
			month = Calendar.getInstance().get(Calendar.YEAR) + "-" + Utils.LeftPad_Tow_Zero(Calendar.getInstance().get(Calendar.MONTH) + 1);
			tvMonth.setText(month);
			// 设置 滑动事件
			viewPager.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@SuppressWarnings("deprecation")
				@Override
				public void onPageScrolled(int position, float positionOffset,
										   int positionOffsetPixels) {
				}

				@Override
				public void onPageSelected(int position) {
					Calendar calendar = Utils.getSelectCalendar(position);
					month = calendar.get(Calendar.YEAR) + "-" + Utils.LeftPad_Tow_Zero(calendar.get(Calendar.MONTH) + 1);
					tvMonth.setText(month);
					// 恢复该页缓存的选中日期
					if (mapDate != null && mapDate.containsKey(position)) {
						myApplication.currentDay11 = mapDate.get(position);
						showListView(mapDate.get(position));
					}
					try {
						Date cDate = new Date();
						// 如果是当前日期
						if (cDate.getMonth() == calendar.get(Calendar.MONTH) && cDate.getYear() + 1900 == calendar.get(Calendar.YEAR) && cDate.getDate() == calendar.get(Calendar.DATE)) {
							// With no cached tap, the current month's page returns to today and
							// sets the label to match the visible pager.
							if (!mapDate.containsKey(position)) {
								myApplication.currentDay11 = new Date();
								if (viewPager.getVisibility() == View.VISIBLE) {
									showMonth();
									showListView(new Date());
								} else {
									showWeek();
								}
							}
						} else {
							if (!mapDate.containsKey(position)) {
								// Any other month shows the sums for its first day, for example
								// the text ending -07 becomes a date ending -07-01, and the label
								// offers Today.
								myApplication.currentDay11 = format.parse(month + "-" + "01");
								showListView(format.parse(month + "-" + "01"));
								showToday();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			viewPagerWeek.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int position) {
					// Only page 500 is the current week, so any other page enables the
					// back-to-today button.
					if (position != 500) {
						showToday();
					} else if (position == 500) {
						showWeek();
					}

					Calendar calendar = Utils.getSelectCalendarWeek(position);
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					int cweek = calendar.get(Calendar.WEEK_OF_YEAR);
					// 算出该周处于哪一年
					Calendar c = Calendar.getInstance();
					try {
						// month + 1 turns the 0-based Calendar month into the 1-12 form the
						// yyyy-MM-dd pattern expects; if parsing fails, c keeps the current time.
						c.setTime(format.parse(year + "-" + (month + 1) + "-" + day));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					int oldWeek = c.get(Calendar.WEEK_OF_YEAR);
					c.add(Calendar.DATE, -7);
					int year1 = c.get(Calendar.YEAR);
					int week1 = c.get(Calendar.WEEK_OF_YEAR);
					// A week number that rises when stepping back 7 days marks a week that begins
					// a year. For example, week 1 stepping back to week 52 gives oldWeek 1 < 52,
					// and year1 + 1 points at the new year.
					if (oldWeek < week1) {
						// lastDate is kept so that switching back to the month view opens the
						// month of this week.
						lastDate = DateUtils.getLastDayOfWeek(year1+1, cweek);
					} else {
						lastDate = DateUtils.getLastDayOfWeek(year, cweek);
					}
					// 更新数据
					setListViewData(position);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 广告 (admob)
		if (!myApplication.isBuyGoogleAds) {
			setAdmobShow();
		}

	}
	/**
	 * Builds a banner ad. It takes the unit id from a string resource when none is set, and offers
	 * the adaptive size from AdsUtils plus the standard banner size. It then loads a request and
	 * replaces whatever ads_layout held. ads_layout is made visible only in onAdLoaded.
	 */
	private void setAdmobShow() {
		PublisherAdView mAdmobAdView = new PublisherAdView(this);
		if(TextUtils.isEmpty(mAdmobAdView.getAdUnitId())){
			mAdmobAdView.setAdUnitId(getResources().getString(R.string.calendar_banner_3103));
		}
		// 自适应banner广告
		AdSize adSize = AdsUtils.getInstance().getAdSize(CalendarActivity.this);
		if (mAdmobAdView.getAdSize() == null) {
			mAdmobAdView.setAdSizes(adSize,AdSize.BANNER);
		}
		// 创建Ad请求
		PublisherAdRequest request = new PublisherAdRequest.Builder().build();
		mAdmobAdView.loadAd(request);
		ads_layout.removeAllViews();
		ads_layout.addView(mAdmobAdView);
		mAdmobAdView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// Failures only log the error code; the layout keeps its current visibility.
				Log.e("Tag", " 横幅 AAA:" + errorCode);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				ads_layout.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Setting the adapter again rebuilds the month pages, so setCurrentItem lands on today's month
	 * with fresh fragments.
	 */
	private void setViewpagerAdapter() {
		viewPager.setAdapter(screenSlidePagerAdapter);
		viewPager.setCurrentItem(500);
	}

	// 更新周单元的 Adapter
	protected void setListViewData(int position) {
		Calendar calendar = Utils.getSelectCalendarWeek(position);
		calendar.get(Calendar.WEEK_OF_YEAR);
		// fragment
		CalendarWeekFragment calendarWeekFragment = new CalendarWeekFragment();
		calendarWeekFragment.getMonthWeek(calendar);
		Xdate = calendarWeekFragment.Xdate;
		setProgrees();
		setWeekListViewData();
	}

	private ImageView calendar_today_back;
	private RelativeLayout calendar_today_month_back;
	private SimpleDateFormat format;
	/**
	 * Last day of the week last selected in the week pager; stays null until that pager selects a
	 * page.
	 */
	private Date lastDate;
	private String month;
	/**
	 * Reused by showListView, which clears and refills it on each call.
	 */
	private ArrayList<EverydayMovementDao> dayList = new ArrayList<EverydayMovementDao>();
	private TextView textview_line;
	/**
	 * 缓存当前日期
	 */
	private HashMap<Integer, Date> mapDate = new HashMap<Integer, Date>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.calendar_qiehuan:
				/*
				 * Button calendar_qihuan 的点击事件
				 */
				try {
					// Switches to the week view. It hides the month header and the line, then
					// opens the week page that holds currentDay11.
					if (viewPagerWeek.getVisibility() == View.GONE) {
						calendar_qihuan.setImageResource(R.drawable.main_imagebtn_calendar);
						viewPagerWeek.setVisibility(View.VISIBLE);
						showWeek();
						calendar_nianyue.setVisibility(View.GONE);
						week_linearlayout.setVisibility(View.GONE);
						textview_line.setVisibility(View.GONE);
						// setCurrentItem fires onPageSelected only when the position changes, so
						// the label and list are also set explicitly below.
						viewPagerWeek.setCurrentItem(getPagePosition(myApplication.currentDay11));
						
						if(getPagePosition(myApplication.currentDay11)==500){
							showWeek();
						}else{
							showToday();
						}
						setListViewData(getPagePosition(myApplication.currentDay11));
						viewPager.setVisibility(View.GONE);
					} else {
						// Switches to the month view. It shows currentDay11's sums and moves to
						// lastDate's month if a week was chosen, otherwise to currentDay11's
						// month.
						calendar_qihuan.setImageResource(R.drawable.main_imagebtn_sequence);
						viewPagerWeek.setVisibility(View.GONE);

						viewPager.setVisibility(View.VISIBLE);

						textview_line.setVisibility(View.VISIBLE);
						showListView(myApplication.currentDay11);
						if (lastDate == null) {
							setViewPagerCurrentItem(myApplication.currentDay11);
						} else {
							setViewPagerCurrentItem(lastDate);
						}

						calendar_nianyue.setVisibility(View.VISIBLE);
						week_linearlayout.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.calendar_timer:
				// Resets the shared selected day to today and drops cached taps before closing the
				// screen.
				myApplication.currentDay11 = new Date();
				mapDate.clear();
				finish();

				break;
			case R.id.calendar_today_month_back:

				// The message makes the month adapter reset run later on the handler, after this
				// click returns. The visible view is refreshed to today right away below.
				Message message=new Message();
				message.what=1;
				mHandler.sendMessage(message);
				//更新 viewpagerWeek 内容
				viewPagerWeek.setCurrentItem(500);
				if (viewPager.getVisibility() == View.VISIBLE){
					showListView(new Date());
					showMonth();
				}

				if (viewPagerWeek.getVisibility() == View.VISIBLE){
					setListViewData(500);
					showWeek();
				}

				break;

			default:
				break;
		}
	}

	/**
	 * Month pager adapter with one CalendarFragment per position.
	 */
	class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return CalendarFragment.create(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Drops the cached tap for a page being destroyed, so a rebuilt page later starts
			// without it.
			mapDate.remove(position);
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			// 这里取整数 防止用户滑动滑倒边界
			return 1000;
		}
	}

	// 滑动 WeekFragment 加载页面
	class ScreenWeekSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenWeekSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return CalendarWeekFragment.create(position);
		}

		@Override
		public int getCount() {
			// 这里取整数 防止用户滑动滑倒边界
			return 1000;
		}
	}

	/**
	 * Sets a new adapter on each call instead of updating the old one.
	 */
	public void updataDayListView(ArrayList<EverydayMovementDao> list) {
		movementDayListViewAdapter movementDayListViewAdapter = new movementDayListViewAdapter(this, list, myApplication);
		listview.setAdapter(movementDayListViewAdapter);
	}

	public void updataWeekListView(ArrayList<EverydayMovementDao> list) {
		movementWeekListViewAdapter movementWeekListViewAdapter = new movementWeekListViewAdapter(this, list, myApplication);
		listview.setAdapter(movementWeekListViewAdapter);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		DatebaseUtil datebaseUtil = new DatebaseUtil(this);
		list = datebaseUtil.getAllMovement();
		intercals_id = new ArrayList<Integer>();
		treeSet = new TreeSet<String>();
		for (int i = 0; i < list.size(); i++) {// 查询此运动历史
			treeSet.add(list.get(i).getDate());
			movement = list.get(i);
			intercals_id.add(movement.getIntervals_id());
		}
		datebaseUtil.close();
	}

	/*
	 * 本周的数据
	 */
	public void setProgrees() {
		try {
			weekMovementDaos.clear();
			if (treeSet != null) {
				for (String dateString : treeSet) {
					if (Xdate[0].equals(dateString)) {
						for (int j = 0; j < list.size(); j++) {
							if (dateString.equals(list.get(j).getDate())) {
								weekMovementDaos.add(list.get(j));
							}
						}
					} else if (Xdate[1].equals(dateString)) {
						for (int j = 0; j < list.size(); j++) {
							if (dateString.equals(list.get(j).getDate())) {
								weekMovementDaos.add(list.get(j));
							}
						}
					} else if (Xdate[2].equals(dateString)) {
						for (int j = 0; j < list.size(); j++) {
							if (dateString.equals(list.get(j).getDate())) {
								weekMovementDaos.add(list.get(j));
							}
						}
					} else if (Xdate[3].equals(dateString)) {
						for (int j = 0; j < list.size(); j++) {
							if (dateString.equals(list.get(j).getDate())) {
								weekMovementDaos.add(list.get(j));
							}
						}
					} else if (Xdate[4].equals(dateString)) {
						for (int j = 0; j < list.size(); j++) {
							if (dateString.equals(list.get(j).getDate())) {
								weekMovementDaos.add(list.get(j));
							}
						}
					} else if (Xdate[5].equals(dateString)) {
						for (int j = 0; j < list.size(); j++) {
							if (dateString.equals(list.get(j).getDate())) {
								weekMovementDaos.add(list.get(j));
							}
						}
					} else if (Xdate[6].equals(dateString)) {
						for (int j = 0; j < list.size(); j++) {
							if (dateString.equals(list.get(j).getDate())) {
								weekMovementDaos.add(list.get(j));
							}
						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds one row per intervals id in the week. It sums totalTime, counts records as times, and
	 * takes the name and colorId of the last matching record. For example, two records of id 3
	 * with 20 and 40 give totalTime 60 and times 2.
	 */
	public void setWeekListViewData() {
		try {
			weekList.clear();
			treeSetId.clear();
			for (int i = 0; i < weekMovementDaos.size(); i++) {
				treeSetId.add(weekMovementDaos.get(i).getIntervals_id());
			}
			if (treeSet != null) {
				for (int intervalId : treeSetId) {
					int totalTime = 0;
					String movementName = null;
					int times = 0;
					int colorId = -1;
					for (int j = 0; j < weekMovementDaos.size(); j++) {
						if (intervalId == weekMovementDaos.get(j).getIntervals_id()) {
							totalTime += weekMovementDaos.get(j).getTotalTime();
							movementName = weekMovementDaos.get(j).getMovementName();
							colorId = weekMovementDaos.get(j).getColorId();
							times++;
						}
					}
					EverydayMovementDao calendarMovement = new EverydayMovementDao();
					calendarMovement.setIntervals_id(intervalId);
					calendarMovement.setMovementName(movementName);
					calendarMovement.setTotalTime(totalTime);
					calendarMovement.setTimes(times);
					calendarMovement.setColorId(colorId);
					weekList.add(calendarMovement);
				}

			}
			if (weekList != null) {
				// Orders rows by total time, largest first, and by name when totals are equal.
				// This runs before padding, so empty rows are never compared.
				Collections.sort(weekList, new Comparator<EverydayMovementDao>() {
					public int compare(EverydayMovementDao o1, EverydayMovementDao o2) {
						if (o1.getTotalTime() == o2.getTotalTime()) {
							return o1.getMovementName().compareTo(o2.getMovementName());
						} else {
							return o2.getTotalTime() - o1.getTotalTime();
						}
					}
				});
			}
			/**
			 * 添加空字段
			 */
			if (weekList.size() < 6) {
				// The bound is read again after each added row. From 0 rows the loop adds 7, since
				// it stops when i reaches 13 - size; from 5 rows it adds 4.
				for (int i = 0; i < 13 - weekList.size(); i++) {
					EverydayMovementDao movement = new EverydayMovementDao();
					weekList.add(movement);
				}
			}
			updataWeekListView(weekList);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Works like setWeekListViewData, but keeps only records whose date string equals currentDay
	 * in yyyy-MM-dd form. It then sorts, pads and sets the day adapter.
	 */
	public void showListView(Date currentDay) {
		try {
			if (dayList != null) {
				dayList.clear();
			}
			TreeSet<Integer> treeSetId = new TreeSet<Integer>();
			for (int i = 0; i < list.size(); i++) {
				if (format.format(currentDay).equals(list.get(i).getDate())) {
					treeSetId.add(list.get(i).getIntervals_id());
				}
			}
			for (int i : treeSetId) {
				int totalTime = 0;
				String movementName = null;
				int times = 0;
				int colorId = -1;
				for (int j = 0; j < list.size(); j++) {
					if (format.format(currentDay).equals(list.get(j).getDate())) {
						if (i == list.get(j).getIntervals_id()) {
							totalTime += list.get(j).getTotalTime();
							movementName = list.get(j).getMovementName();
							colorId = list.get(j).getColorId();
							times++;
						}
					}
				}
				EverydayMovementDao everydayMovement = new EverydayMovementDao();
				everydayMovement.setIntervals_id(i);
				everydayMovement.setMovementName(movementName);
				everydayMovement.setTotalTime(totalTime);
				everydayMovement.setTimes(times);
				everydayMovement.setColorId(colorId);
				dayList.add(everydayMovement);
			}
			Collections.sort(dayList, new Comparator<EverydayMovementDao>() {
				public int compare(EverydayMovementDao o1, EverydayMovementDao o2) {
					if (o1.getTotalTime() == o2.getTotalTime()) {
						return o1.getMovementName().compareTo(o2.getMovementName());
					} else {
						return o2.getTotalTime() - o1.getTotalTime();
					}
				}
			});
			/**
			 * 添加空字段
			 */
			if (dayList.size() < 6) {
				// The bound shrinks as rows are added: from 0 rows this adds 5, and from 5 rows it
				// adds 3.
				for (int i = 0; i < 10 - dayList.size(); i++) {
					EverydayMovementDao everydayMovement = new EverydayMovementDao();
					dayList.add(everydayMovement);
				}
			}

			updataDayListView(dayList);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Today state: the header offers a return to today, and only this state enables
	 * calendar_today_month_back.
	 */
	public void showToday() {
		calendar_month_or_today.setText("Today");
		calendar_today_back.setVisibility(View.VISIBLE);
		calendar_today_month_back.setEnabled(true);

	}

	public void showMonth() {
		calendar_month_or_today.setText("Month");
		calendar_today_back.setVisibility(View.GONE);
		calendar_today_month_back.setEnabled(false);
	}

	public void showWeek() {
		calendar_month_or_today.setText("Week");
		calendar_today_back.setVisibility(View.GONE);
		calendar_today_month_back.setEnabled(false);
	}

	@SuppressWarnings("deprecation")
	public void moveViewPagerPosition(Date fromDate, Date toDate) {
		try {
			fromDate.setDate(1);
			// The pager steps back one page when toDate is later than fromDate. fromDate is set to
			// the 1st of its month before this.
			int toNumMonth = toDate.getYear() * 12 + toDate.getMonth();
			int fromNumMonth = fromDate.getYear() * 12 + fromDate.getMonth();
			if (toNumMonth > fromNumMonth) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
				showListView(fromDate);
			} else if (toNumMonth < fromNumMonth) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				showListView(fromDate);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("deprecation")
	public int getPagePosition(Date date) {
		try {
			int currentPos = 0;
			Date currentDate = new Date();
			if (date.getYear() + 1900 == currentDate.getYear() + 1900) {
				currentPos = 500 - (DateUtils.getWeekOfYear(currentDate) - DateUtils.getWeekOfYear(date));
			} else if (date.getYear() + 1900 > currentDate.getYear() + 1900) {
				int weekDateY = currentDate.getYear() + 1900;
				int weekCount = 0;
				for (int i = 0; i < (date.getYear() - currentDate.getYear()); i++) {
					int weeks = DateUtils.getMaxWeekNumOfYear(weekDateY);
					weekCount += weeks;
					weekDateY++;
				}
				currentPos = weekCount + DateUtils.getWeekOfYear(date) - DateUtils.getWeekOfYear(currentDate) + 500;
			} else if (date.getYear() + 1900 < currentDate.getYear() + 1900) {
				int weekDateY = date.getYear() + 1900;
				int weekCount = 0;
				for (int i = 0; i < (currentDate.getYear() - date.getYear()); i++) {
					int weeks = DateUtils.getMaxWeekNumOfYear(weekDateY);
					weekCount += weeks;
					weekDateY++;
				}
				currentPos = 500 - (weekCount - DateUtils.getWeekOfYear(date) + DateUtils.getWeekOfYear(currentDate));
			}
			return currentPos;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/*
	 * "选择年与月"时间段 设置viewpager 当做按钮的功能滑动 Use 点击按钮，以及切换周单元与月单元 所调用
	 */
	public void setViewPagerCurrentItem(Date firstDay) {
		if (firstDay != null) {
			try {
				int year = firstDay.getYear() + 1900;
				int month = firstDay.getMonth();
				Calendar currentDate = Calendar.getInstance();
				int currentYear = currentDate.get(Calendar.YEAR);
				int currentMonth = currentDate.get(Calendar.MONTH);
				if (year == currentYear) {
					if (month == currentMonth) {
						viewPager.setCurrentItem(500);
						showMonth();
					} else if (month > currentMonth) {
						viewPager.setCurrentItem(500 + month - currentMonth);
						showToday();
					} else if (month < currentMonth) {
						viewPager.setCurrentItem(500 + month - currentMonth);
						showToday();
					}
				} else {
					if (month == currentMonth) {
						viewPager.setCurrentItem((year - currentYear) * 12 + 500);
						showToday();
					} else if (month > currentMonth) {
						viewPager.setCurrentItem((year - currentYear) * 12 + 500 + month - currentMonth);
						showToday();
					} else if (month < currentMonth) {
						viewPager.setCurrentItem((year - currentYear) * 12 + 500 + month - currentMonth);
						showToday();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stores a tapped date under the month page now shown, so onPageSelected can restore it when
	 * the user returns to that page.
	 */
	public void setclickDate(Date date) {
		mapDate.put(viewPager.getCurrentItem(), date);
	}

	/**
	 * True when year, month and day of month match; the time of day is ignored.
	 */
	private Boolean equalsDate(Date dateOne, Date dateTwo) {
		if ((dateOne.getYear() == dateTwo.getYear()) && (dateOne.getMonth() == dateTwo.getMonth()) && (dateOne.getDate() == dateTwo.getDate())) {
			return true;
		}
		return false;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to nearest; for example, 10 dp at density 2.75
		// gives 27.5 + 0.5 = 28 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds the same way; for example, 100 px at density 2.75 gives 36.36 + 0.5, which
		// truncates to 36 dp.
		return (int) (pxValue / scale + 0.5f);
	}

}
