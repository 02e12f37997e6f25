/*
 * Supplies the 42 day cells of one month grid. The constructor fixes the start date and
 * precomputes the dates, and getView builds each cell as a day number above a row of bars. Every
 * record whose date string matches the cell adds one coloured segment, sized by its total time.
 * Text colour and background show whether the day is in the displayed month, is today, or is the
 * 1st of a displayed month other than the current one.
 */
package com.elravan.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravan.app.R;
import com.elravan.app.activity.MyApplication;
import com.elravan.app.entity.Movementdao;
import com.elravan.app.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

public class CalendarGridViewAdapter extends BaseAdapter {
	/**
	 * Replaced by the caller's Calendar in the full constructor and then advanced day by day in
	 * getDates.
	 */
	private Calendar calStartDate = Calendar.getInstance();
	/**
	 * Taken once when the adapter is created, and used as today for every cell.
	 */
	private Calendar calToday = Calendar.getInstance();
	/**
	 * Zero-based month of the displayed page, as Calendar.MONTH returns it.
	 */
	private int iMonthViewCurrentMonth = 0;

	private Activity activity;

    private TreeSet<String> treeSet;
    private ArrayList<Movementdao> list;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Resources resources;

    private int everyYear;

    private MyApplication myApplication;

	/**
	 * The 42 cell dates in grid order; getItem and getCount read this list.
	 */
	ArrayList<Date> titles;

	public CalendarGridViewAdapter(Activity a) {
		activity = a;
		resources = activity.getResources();
	}

    public CalendarGridViewAdapter(Activity a, Calendar cal, ArrayList<Movementdao> list, ArrayList<Integer> list2, TreeSet<String> treeSet, CalendarFragment fragment) {
        calStartDate = cal;
        activity = a;
        resources = activity.getResources();

        // Must follow the calStartDate assignment, since getDates reads and moves it.
        titles = getDates();

        CalendarGridViewAdapter.this.list = list;
        CalendarGridViewAdapter.this.treeSet = treeSet;
        //得到全局变量
        myApplication = (MyApplication)activity.getApplication();
    }

	    /**
	     * Moves calStartDate to the first grid cell and records the displayed month and year on
	     * the way.
	     */
	    private void UpdateStartDateForMonth() {
		calStartDate.set(Calendar.DATE, 1); // 设置成月初。
		// The returned value is discarded; the call only makes the Calendar resolve the pending
		// set.
		calStartDate.get(Calendar.DAY_OF_MONTH);

		// 得到当前月份是一年中的第几个月。
		iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);

		// 得到当前月份是哪一年
		everyYear = calStartDate.get(Calendar.YEAR);

		// 星期一是2.....星期天是1
		int iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
		// iDay counts days since Monday: a Tuesday 1st gives 3 - 2 = 1 and a Sunday gives -1,
		// mapped to 6.
		if (iDay < 0)
			iDay = 6;
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
		// The extra day back lands on the Sunday before that Monday, so the 1st falls at a
		// position from 1 to 7, and every grid starts with at least one day of the previous month.
		calStartDate.add(Calendar.DAY_OF_MONTH, -1);
	}

	private ArrayList<Date> getDates() {

		UpdateStartDateForMonth();

		ArrayList<Date> alArrayList = new ArrayList<Date>();

		// Forty-two cells give six full weeks of seven columns.
		for (int i = 1; i <= 42; i++) {
			alArrayList.add(calStartDate.getTime());
			calStartDate.add(Calendar.DAY_OF_MONTH, 1);
		}
		return alArrayList;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LinearLayout linearLayout = new LinearLayout(activity);

		//设置线性布局的显示位置
		linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(resources.getColor(R.color.white));
        // 每个item 的大小
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, (activity.getResources()
                .getDisplayMetrics().heightPixels * 2 / 5 - 5) / 6);
        // Six rows share two fifths of the screen height, minus 5 pixels, e.g. 1920 pixels gives
        // (768 - 5) / 6 = 127 per cell.
        linearLayout.setLayoutParams(param);
		Date date = (Date) getItem(position);
		Calendar oneCal = null;
		int iDay = 0;
		iDay = date.getDate();
		oneCal = Calendar.getInstance();
		oneCal.setTime(date);
		int iOneMonth = oneCal.get(Calendar.MONTH);

		//画条状图
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        // The bar row takes weight 3 against the day number's weight 10 in the vertical cell.
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0,3);
        view.setLayoutParams(params);
        String dateString;
        int totalTime;
        if (treeSet != null) {
            Iterator iterator = treeSet.iterator();
            while (iterator.hasNext()) {
                dateString = iterator.next().toString();
                Date date2 = null;
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    date2 = format.parse(dateString);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only stored dates equal to this cell's date add segments.
                if (equalsDate(date2, date)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (dateString.equals(list.get(i).getDate())) {
                            totalTime = list.get(i).getTotalTime();
                            TextView textView = new TextView(activity);
                            // Each segment's width weight is its total time, so totals 30 and 10
                            // split the row three quarters to one quarter.
                            textView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, totalTime));
                            DateUtils.setBackgroundColor(textView, list.get(i).getColorId());
                            view.addView(textView);
                        }
                    }
                }
            }
        }

        TextView textView = new TextView(activity);
        textView.setTypeface(myApplication.typeface3);

        //设置日子显示位置
        textView.setPadding(20, 15, 0, 0);
        //设置日子字体大小
		textView.setTextSize(12.0f);
        //设置日子字体颜色
        textView.setTextColor(Color.parseColor("#2a2a2a"));
		// Days of the displayed month get dark text, and days of neighbouring months grey.
		if (iOneMonth == iMonthViewCurrentMonth) {// 同一个月
			textView.setTextColor(Color.parseColor("#2a2a2a"));

			if (equalsDate(calToday.getTime(), date)) {// 当天
				// 设置字体颜色
				textView.setTextColor(Color.parseColor("#2692dd"));
				// 设置背景
				linearLayout.setBackgroundColor(resources.getColor(R.color.selection));

			}

            try {
                // Calendar.MONTH counts from 0, so month index 2 appears as 3 in this string; the
                // parsed value is the 1st of the displayed month.
                Date date2 = format.parse(everyYear + "-" + (iMonthViewCurrentMonth + 1) + "-01");

                if (equalsDate(date2, date)) {
                    Date now = new Date();

                    // Date.getYear counts from 1900, hence the added 1900. In the current month
                    // the 1st keeps the plain background.
                    if (now.getMonth() == oneCal.get(Calendar.MONTH) && now.getYear()+1900 == oneCal.get(Calendar.YEAR)) {

                    } else {
                        linearLayout.setBackgroundColor(resources.getColor(R.color.selection));
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

		} else {
			textView.setTextColor(Color.parseColor("#838383"));
		}
		textView.setText(String.valueOf(iDay));
		format = new SimpleDateFormat("yyyy-MM-dd");
        linearLayout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 10));
		linearLayout.addView(view);
		return linearLayout;
	}

	private Boolean equalsDate(Date date1, Date date2) {
		if (date1.getYear() == date2.getYear() &&
				date1.getMonth() == date2.getMonth()
				&& date1.getDate() == date2.getDate())
			return true;
		return false;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10 dp at density 2.75
	 * gives 28; px2dip applies the same rounding to the inverse.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);

	}
}
