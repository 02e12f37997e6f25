/*
 * Binds a list of per-movement totals to list rows built from one item layout. Each row's views
 * are cached in a holder kept as the row's tag, so recycled rows skip the lookups. getView colours
 * a bar from the entry's colour id, shows the name, turns total seconds into hours, minutes and
 * seconds, and shows the count. It hides the lasts-days block and shows a spacer only under the
 * final row. The list is kept by reference, so later edits to it change what the adapter reports.
 */
package com.elravan.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elravan.app.R;
import com.elravan.app.activity.MyApplication;
import com.elravan.app.entity.EverydayMovementDao;
import com.elravan.app.utils.DateUtils;

import java.util.ArrayList;

public class movementDayListViewAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<EverydayMovementDao> list;
	private MyApplication myApplication;
	public movementDayListViewAdapter(Context context,ArrayList<EverydayMovementDao> list, MyApplication myApplication) {
		this.context=context;
		this.list=list;
		this.myApplication=myApplication;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		EverydayMovementDao m=list.get(position);
		Viewholder viewholder=null;
		// Views are inflated and looked up only when no recycled row is passed in; the holder goes
		// into the tag so the else branch can fetch it back.
		if (convertView == null) {
			viewholder=new Viewholder();
			convertView = View.inflate(context, R.layout.calendar_listview_item_1, null);
			viewholder.textColorbar=(TextView) convertView.findViewById(R.id.calendar_listview_TextcolorBar);
			viewholder.movementName=(TextView) convertView.findViewById(R.id.calendar_listview_movementName);
			viewholder.movementName.setTypeface(myApplication.typeface5);
			viewholder.lastsDay=(TextView) convertView.findViewById(R.id.calendar_listview_LastsDays);
			viewholder.totalTime=(TextView) convertView.findViewById(R.id.calendar_listview_totalTime);
			viewholder.totalTime.setTypeface(myApplication.typeface2);
			viewholder.times=(TextView) convertView.findViewById(R.id.calendar_listview_times);
			viewholder.times.setTypeface(myApplication.typeface2);
			viewholder.listview_lastsDays=(RelativeLayout) convertView.findViewById(R.id.calendar_listview_LastsDays_RealativeLayout);
			viewholder.empty_white=(RelativeLayout) convertView.findViewById(R.id.empty_white);
			convertView.setTag(viewholder);
		}else {
			viewholder=(Viewholder) convertView.getTag();
		}
		// The colour id is applied first, so the null-name check below can override it; swapping
		// the two steps would lose the white bar.
		DateUtils.setBackgroundColor(viewholder.textColorbar,m.getColorId());
		viewholder.movementName.setText(m.getMovementName());
		// 无名称的条目颜色条显示为白色
		if (m.getMovementName()==null) {
			viewholder.textColorbar.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		// 取整数部分
		int hour = m.getTotalTime() / 3600;
		// Example: a total of 3725 gives hour 1, minute (3725-3600)/60 = 2 and second 125%60 = 5,
		// shown as 1h 2m 5s.
		int minute=(m.getTotalTime() - hour * 3600) / 60;
		int second=(m.getTotalTime()-hour*3600)%60;
		// A zero total leaves the field blank; both branches set the text, so a recycled row never
		// keeps an older value.
		if (hour==0&&minute==0&&second==0) {
			viewholder.totalTime.setText("");
		}else {
			viewholder.totalTime.setText(hour+"h "+minute+"m "+second+"s");
		}
		// A count of 0 likewise shows an empty string rather than 0 times.
		if (m.getTimes()==0) {
			viewholder.times.setText("");
		}else {
			viewholder.times.setText(m.getTimes()+" times");
		}
		// The lasts-days block is hidden on every row, whatever the entry holds.
		viewholder.listview_lastsDays.setVisibility(View.GONE);
		// Only the last position shows the spacer; the else branch hides it again on rows recycled
		// from that position.
		if (position==list.size()-1) {
			viewholder.empty_white.setVisibility(View.VISIBLE);
		}else {
			viewholder.empty_white.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	/**
	 * Views of one inflated row, looked up once and reused while the row is recycled.
	 */
	class Viewholder{
		TextView textColorbar;//控件上相应背景颜色
		TextView movementName;
		TextView lastsDay;
		TextView totalTime;
		TextView times;
        RelativeLayout listview_lastsDays;
        RelativeLayout empty_white;
	}
}
