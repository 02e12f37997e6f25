/*
 * Checks the calendar screen under Robolectric. The first test seeds workout records through
 * DatebaseUtil, launches the app with AppRun and opens the calendar. It then checks the day list,
 * the month grid's bars, the week page's totals and list, paging back a week and returning, and
 * switching modes. The other tests pin DateUtils' year-end week numbering and Utils' page
 * arithmetic. The shared yyyy-MM-dd format both writes the stored dates and reads expected ones,
 * so the two stay in step.
 */
package com.elravan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.legacy.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elravan.app.activity.CalendarActivity;
import com.elravan.app.adapter.movementWeekListViewAdapter;
import com.elravan.app.entity.EverydayMovementDao;
import com.elravan.app.entity.Movementdao;
import com.elravan.app.utils.DateUtils;
import com.elravan.app.utils.DatebaseUtil;
import com.elravan.app.views.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds one "name totalxtimes;" entry per adapter row and skips rows whose movement name is
     * null, so only named rows count; today's list gives "Tabata 300x1;Untitled 200x2;".
     */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            EverydayMovementDao row = (EverydayMovementDao) list.getAdapter().getItem(i);
            if (row.getMovementName() != null) {
                rows.append(row.getMovementName()).append(' ').append(row.getTotalTime()).append('x').append(row.getTimes()).append(';');
            }
        }
        return rows.toString();
    }

    /**
     * instantiateItem hands back the pager's fragment for a position, so page 500 (this month or
     * this week) can be inspected without swiping to it.
     */
    private static Fragment page(ViewPager pager, int position) {
        return (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
    }

    /**
     * Compares only year, month and day of month, so the time of day carried by a grid cell's Date
     * or a Calendar does not matter.
     */
    private static boolean sameDay(Date a, Date b) {
        return a.getYear() == b.getYear() && a.getMonth() == b.getMonth() && a.getDate() == b.getDate();
    }

    @Test
    public void theCalendarShowsTheRecordedWorkoutsByDayAndByWeek() throws Exception {
        DatebaseUtil db = new DatebaseUtil(RuntimeEnvironment.getApplication());
        Calendar lastWeek = Calendar.getInstance();
        lastWeek.add(Calendar.DATE, -7);
        Calendar otherDay = Calendar.getInstance();
        // On a Sunday the next day is used, and on any other day the previous one. Either way the
        // record lands in today's Sunday-to-Saturday week but on another day.
        otherDay.add(Calendar.DATE, otherDay.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 1 : -1);
        String today = format.format(new Date());
        db.inserMovement(new Movementdao(null, "Core", 3, 100, 2, format.format(otherDay.getTime())));
        db.inserMovement(new Movementdao(null, "Untitled", 1, 100, 0, today));
        db.inserMovement(new Movementdao(null, "Tabata", 2, 300, 1, today));
        db.inserMovement(new Movementdao(null, "Untitled", 1, 100, 0, today));
        db.inserMovement(new Movementdao(null, "Untitled", 1, 50, 0, format.format(lastWeek.getTime())));
        Activity main = AppRun.launch();
        AppRun.click(main, R.id.main_calendar);
        Activity calendar = AppRun.next(main);
        ListView list = (ListView) calendar.findViewById(R.id.calendar_movement_listview);
        // The two 100-second "Untitled" records of today merge into one row of 200 seconds and 2
        // times, beside Tabata's single 300.
        assertEquals("Tabata 300x1;Untitled 200x2;", rows(list));
        assertEquals("Month", text(calendar.getWindow().getDecorView(), R.id.calendar_month_or_today));

        // The month page: a bar for each of today's workouts, none on a day without one.
        ViewPager month = (ViewPager) calendar.findViewById(R.id.viewpager_month);
        GridView grid = (GridView) page(month, 500).getView().findViewById(R.id.calendarView);
        Adapter cells = grid.getAdapter();
        int todayCell = -1;
        int emptyCell = -1;
        // emptyCell ends on the last grid cell that is neither today nor a seeded day, so it holds
        // no bars.
        for (int i = 0; i < cells.getCount(); i++) {
            Date day = (Date) cells.getItem(i);
            if (sameDay(day, new Date())) {
                todayCell = i;
            } else if (!sameDay(day, lastWeek.getTime()) && !sameDay(day, otherDay.getTime())) {
                emptyCell = i;
            }
        }
        // Today has three records, so its bar row holds 3 children: one per record, not one per
        // merged list row.
        assertEquals(3, ((LinearLayout) ((LinearLayout) cells.getView(todayCell, null, grid)).getChildAt(1)).getChildCount());
        assertEquals(0, ((LinearLayout) ((LinearLayout) cells.getView(emptyCell, null, grid)).getChildAt(1)).getChildCount());
        grid.performItemClick(grid.getChildAt(todayCell), todayCell, todayCell);
        assertEquals("Tabata 300x1;Untitled 200x2;", rows(list));

        // The week page: this week's totals and list, with room below the page; last week's
        // workout is not in it.
        AppRun.click(calendar, R.id.calendar_qiehuan);
        assertEquals("Week", text(calendar.getWindow().getDecorView(), R.id.calendar_month_or_today));
        assertTrue(list.getAdapter() instanceof movementWeekListViewAdapter);
        String thisWeek = rows(list);
        // split drops the trailing empty piece, so 3 means three rows: Core, Tabata and the merged
        // Untitled. Last week's 50-second record is not among them.
        assertEquals(3, thisWeek.split(";").length);
        assertTrue(thisWeek.contains("Core 100x1;"));
        // A nonzero height and laid-out children show the list still has room below the week
        // pager.
        assertTrue(list.getHeight() > 0);
        assertTrue(list.getChildCount() > 0);
        ViewPager week = (ViewPager) calendar.findViewById(R.id.viewpager_week);
        View weekPage = page(week, 500).getView();
        // This week holds four records (Core, two Untitled, Tabata): 100 + 100 + 300 + 100 = 600
        // s, shown as 0h 10m 0s.
        assertEquals("4times", text(weekPage, R.id.calendarweek_times));
        assertEquals("0h 10m 0s", text(weekPage, R.id.calendarweek_totaltime));

        // Page 499 is the week before, which holds only the record from 7 days ago.
        week.setCurrentItem(499);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Today", text(calendar.getWindow().getDecorView(), R.id.calendar_month_or_today));
        assertEquals("Untitled 50x1;", rows(list));
        AppRun.click(calendar, R.id.calendar_today_month_back);
        assertEquals(500, week.getCurrentItem());
        assertEquals("Week", text(calendar.getWindow().getDecorView(), R.id.calendar_month_or_today));
        assertEquals(thisWeek, rows(list));

        AppRun.click(calendar, R.id.calendar_qiehuan);
        assertEquals(View.VISIBLE, month.getVisibility());
        assertEquals("Month", text(calendar.getWindow().getDecorView(), R.id.calendar_month_or_today));
        AppRun.click(calendar, R.id.calendar_timer);
        assertTrue(calendar.isFinishing());
    }

    @Test
    public void weeksAcrossAYearsEndFollowTheMonthGridsSundayWeeks() throws Exception {
        assertEquals("2026-12-27", format.format(DateUtils.getFirstDayOfWeek(2027, 1)));
        assertEquals("2027-01-02", format.format(DateUtils.getLastDayOfWeek(2027, 1)));
        assertEquals("2026-12-20", format.format(DateUtils.getFirstDayOfWeek(2026, 52)));
        assertEquals(53, DateUtils.getWeekOfYear(format.parse("2026-12-30")));
        assertEquals(52, DateUtils.getMaxWeekNumOfYear(2026));
        assertEquals(53, DateUtils.getMaxWeekNumOfYear(2022));

        // The week page of a day at a year's end is the week that holds it.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Tries the last day of last year and of this year, and the first day of next year. Each
        // date is mapped to a page and back, and the week starts are compared.
        for (String day : new String[] { (year - 1) + "-12-31", year + "-12-31", (year + 1) + "-01-01" }) {
            Calendar wanted = Calendar.getInstance();
            wanted.setTime(format.parse(day));
            Calendar shown = Utils.getSelectCalendarWeek(new CalendarActivity().getPagePosition(wanted.getTime()));
            assertEquals(day, weekStart(wanted), weekStart(shown));
        }
    }

    /**
     * Moves the given calendar itself back to its first day of week. A Wednesday (4) with Sunday
     * first (1) is shifted by -3 days.
     */
    private String weekStart(Calendar day) {
        day.add(Calendar.DATE, day.getFirstDayOfWeek() - day.get(Calendar.DAY_OF_WEEK));
        return format.format(day.getTime());
    }

    @Test
    public void page500IsThisMonthAndThisWeekAndEachPageStepsOne() {
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.MONTH), Utils.getSelectCalendar(500).get(Calendar.MONTH));
        Calendar before = Utils.getSelectCalendar(499);
        // Counting months as year × 12 + month keeps the check right when page 499 falls in
        // December of the previous year.
        assertEquals((now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)) - 1, before.get(Calendar.YEAR) * 12 + before.get(Calendar.MONTH));
        assertEquals(now.get(Calendar.YEAR) + 1, Utils.getSelectCalendar(512).get(Calendar.YEAR));
        long day = 24L * 3600 * 1000;
        long weekStep = Utils.getSelectCalendarWeek(501).getTimeInMillis() - Utils.getSelectCalendarWeek(500).getTimeInMillis();
        // Rounding to whole days keeps a one-hour daylight-saving shift from breaking the 7-day
        // step.
        assertEquals(7, Math.round((double) weekStep / day));
        assertEquals(now.get(Calendar.WEEK_OF_YEAR), Utils.getSelectCalendarWeek(500).get(Calendar.WEEK_OF_YEAR));
        assertEquals("03", Utils.LeftPad_Tow_Zero(3));
    }
}
