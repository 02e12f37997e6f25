/*
 * Shows one month of a paged calendar as a seven-column grid and, when a day is tapped, builds a
 * summary of that day's recorded movements for the hosting CalendarActivity. create stores the
 * page index in the arguments. onCreate reloads every movement record from the database into
 * static collections, turns the page index into a Calendar through Utils and builds the grid
 * adapter from them. onCreateView lays out the grid and wires the click handler, which either
 * highlights the day and asks for its summary or asks the activity to change page. showListView
 * groups the day's records by interval id and hands a sorted, padded list to the activity.
 */
package com.elravan.app.views;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.elravan.app.R;
import com.elravan.app.activity.CalendarActivity;
import com.elravan.app.activity.MyApplication;
import com.elravan.app.entity.EverydayMovementDao;
import com.elravan.app.entity.Movementdao;
import com.elravan.app.utils.DatebaseUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TreeSet;

public class CalendarFragment extends Fragment {
    public static final String ARG_PAGE = "page";
    /**
     * Holds the instance most recently built by create; each call replaces it.
     */
    private static CalendarFragment fragment;

    private Calendar mCalendar;

    /**
     * Interval id of each loaded record, in the same order as list; like treeSet and list it is
     * static, so every page sees whatever the most recent initData loaded.
     */
    public static ArrayList<Integer> intercals_id;

    private int mPageNumber;

    /**
     * Distinct record dates as the strings getDate returns; the adapter matches grid cells against
     * them.
     */
    public static TreeSet<String> treeSet ;
    public static ArrayList<Movementdao> list ;

    private Movementdao movement;

    /**
     * Must produce the same text as the stored record dates, because showListView matches records
     * by string equality.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private CalendarActivity activity;

    /**
     * 创建fragment
     */
    public static Fragment create(int postion) {

        fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, postion);
        fragment.setArguments(args);
        return fragment;
    }

    private CalendarGridViewAdapter calendarGridViewAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (CalendarActivity) getActivity();

        // Runs before the adapter is built, since the adapter receives list and treeSet.
        initData();

        // Requires the arguments written by create; a fragment built any other way has none here.
        mPageNumber = getArguments().getInt(ARG_PAGE);

        mCalendar = Utils.getSelectCalendar(mPageNumber);

       // mCalendar is handed over by reference, and the adapter moves it to the grid start and
       // then 42 days on, so afterwards it no longer holds the value Utils returned.
       calendarGridViewAdapter = new CalendarGridViewAdapter(
                getActivity(),
                mCalendar, list, intercals_id, treeSet,this
        );

    }

    private void initData() {
        // The helper is closed once the records are copied into the static fields.
        DatebaseUtil datebaseUtil = new DatebaseUtil(getActivity());
        list = datebaseUtil.getAllMovement();

        intercals_id = new ArrayList<>();
        treeSet = new TreeSet<>();

        for (int i = 0; i < list.size(); i++) {
            treeSet.add(list.get(i).getDate());
            movement = list.get(i);
            intercals_id.add(movement.getIntervals_id());
        }

        datebaseUtil.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.calendar_month_view, container, false);

        GridView gridView = (GridView) rootView
                .findViewById(R.id.calendarView);
        initGridView(gridView, calendarGridViewAdapter);



        /**
         * 给gridView 每个item 添加点击事件
         */

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //当前显示月份中的日期
                Date date2 = (Date) calendarGridViewAdapter.getItem(21);

                // Clears the highlight from every visible cell first, so at most one cell stays
                // marked; a tap outside the month leaves all of them white.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    //设置其他item背景色
                    parent.getChildAt(i).setBackgroundColor(Color.WHITE);
                }

                Date date = (Date) calendarGridViewAdapter.getItem(position);

                // Position 21 always lies in the displayed month: the 1st sits at a position from
                // 1 to 7, so position 21 is day 15 to 21. Comparing only the month is enough
                // because 42 cells span at most three consecutive months.
                if (date.getMonth() == date2.getMonth()) {
                    view.setBackgroundColor(getActivity().getResources().getColor(R.color.selection));
                    activity.setclickDate(date);
                    showListView(date);
                } else {
                    // Both dates go to the activity, which decides which page the tapped day
                    // belongs to.
                    activity.moveViewPagerPosition(date, date2);
                }

                ((MyApplication)activity.getApplication()).currentDay11 = date;
                if (equalsDate(date, new Date())) {
                    activity.showMonth();
                } else {
                    activity.showToday();
                }
            }
        });

        return rootView;
    }

    private void initGridView(GridView gridView, BaseAdapter adapter) {
        setGirdView(gridView).setAdapter(adapter);
    }

    private GridView setGirdView(GridView gridView) {
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setBackgroundColor(Color.parseColor("#d8d8d8"));

        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Integer division can leave up to six spare pixels; half of them become left padding,
        // e.g. width 1080 gives 154 per column, 2 spare, padding 1.
        int itemWidth = width / 7;
        int sWidth = width - itemWidth * 7;
        gridView.setPadding(sWidth / 2, 0, 0, 0);

        return gridView;
    }

    private ArrayList<EverydayMovementDao> list2;

    /**
     * Two passes over all records: one gathers the interval ids seen on the date, the other sums
     * each id's records.
     */
    public void showListView(Date date) {
        list2 = new ArrayList<>();
        TreeSet<Integer> index = new TreeSet<>();

        for (int i = 0; i < list.size(); i++) {
            String time = format.format(date);
            if (time.equals(list.get(i).getDate())) {
                index.add(list.get(i).getIntervals_id());
            }
        }

        // index is a TreeSet, so each id is handled once, in ascending order; name and colour come
        // from the last matching record, and times counts the matching records.
        for (int intervals_id : index) {
            int totalTime = 0;
            String movementName = null;
            int times = 0;
            int colorId = -1;

            for (int i = 0; i < list.size(); i++) {
                String time = format.format(date);
                if (time.equals(list.get(i).getDate()) && intervals_id == list.get(i).getIntervals_id()) {
                    totalTime += list.get(i).getTotalTime();
                    movementName = list.get(i).getMovementName();
                    colorId = list.get(i).getColorId();
                    times += 1;
                }
            }

            EverydayMovementDao everydayMovementDao = new EverydayMovementDao();

            everydayMovementDao.setIntervals_id(intervals_id);
            everydayMovementDao.setMovementName(movementName);
            everydayMovementDao.setTotalTime(totalTime);
            everydayMovementDao.setTimes(times);
            everydayMovementDao.setColorId(colorId);

            list2.add(everydayMovementDao);
        }

        /**
         * 以运动时间逆向排序，运动时间一样,就按名字顺序排序
         */

        Collections.sort(list2, new Comparator<EverydayMovementDao>() {
            @Override
            public int compare(EverydayMovementDao lhs, EverydayMovementDao rhs) {
                // Larger totals come first and equal totals go by name, e.g. totals 40, 25, 25
                // give the 40 entry, then the two 25 entries in name order.
                if (lhs.getTotalTime() == rhs.getTotalTime()) {
                    return lhs.getMovementName().compareTo(rhs.getMovementName());
                } else {
                    return rhs.getTotalTime() - lhs.getTotalTime();
                }
            }
        });

        // Empty entries are appended after sorting, so they sit at the end. The bound shrinks as
        // the list grows: starting from three entries, the loop stops when i reaches 4, leaving
        // seven.
        if (list2.size() < 6) {
            for (int i = 0; i<10-list2.size(); i++) {
                EverydayMovementDao dao = new EverydayMovementDao();
                list2.add(dao);
            }
        }

        ((CalendarActivity)getActivity()).updataDayListView(list2);
    }

    /**
     * Compares year, month and day of month only, so times of day are ignored.
     */
    private Boolean equalsDate(Date date1, Date date2) {
        if (date1.getYear() == date2.getYear() &&
                date1.getMonth() == date2.getMonth()
                && date1.getDate() == date2.getDate())
            return true;
        return false;
    }
}
