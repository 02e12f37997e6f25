/*
 * Fills list rows from a list of per-movement totals, using the same item layout and the same
 * rules as the day list. Looked-up views live in a holder stored as the row tag, so recycled rows
 * are rebound without new lookups. Each row gets a colour bar from the colour id, the name, the
 * total seconds as hours, minutes and seconds, and the count. The lasts-days block is hidden, and
 * a spacer appears under the final row only. The list is held by reference, so changes made to it
 * elsewhere change what getCount and getView return.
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

public class movementWeekListViewAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<EverydayMovementDao> list;
	private MyApplication myApplication;
	public movementWeekListViewAdapter(Context context,ArrayList<EverydayMovementDao> list,MyApplication myApplication) {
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
		// Inflation and findViewById run only for a fresh row; otherwise the holder is read back
		// from the tag set on first creation.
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
		// The colour bar is set before the name check, so a null name can still turn it white
		// afterwards.
		DateUtils.setBackgroundColor(viewholder.textColorbar,m.getColorId());
		viewholder.movementName.setText(m.getMovementName());
		// 无名称的条目颜色条显示为白色
				if (m.getMovementName()==null) {
					viewholder.textColorbar.setBackgroundColor(Color.parseColor("#ffffff"));
				}

		// 取整数部分
		int hour = m.getTotalTime() / 3600;
		// Example: 7384 seconds gives hour 2, minute (7384-7200)/60 = 3 and second 184%60 = 4, so
		// the text reads 2h 3m 4s.
		int minute=(m.getTotalTime() - hour * 3600) / 60;
		int second=(m.getTotalTime()-hour*3600)%60;
		// All three parts being zero means a total of 0, shown as blank; setting text in both
		// branches clears values left by a recycled row.
		if (hour==0&&minute==0&&second==0) {
			viewholder.totalTime.setText("");
		}else {
			viewholder.totalTime.setText(hour+"h "+minute+"m "+second+"s");
		}
		// A count of 0 shows nothing instead of 0 times.
		if (m.getTimes()==0) {
			viewholder.times.setText("");
		}else {
			viewholder.times.setText(m.getTimes()+" times");
		}
		// Every row hides the lasts-days block here.
		viewholder.listview_lastsDays.setVisibility(View.GONE);
		// The spacer is visible under the final row only; other rows hide it, even ones recycled
		// from the final position.
		if (position==list.size()-1) {
			viewholder.empty_white.setVisibility(View.VISIBLE);
		}else {
			viewholder.empty_white.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * Per-row cache of views, created once per inflated row and kept in its tag.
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
