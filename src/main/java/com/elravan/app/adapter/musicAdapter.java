/*
 * Shows a list of playlist titles, one text view per row, reusing recycled rows through a holder
 * kept in each row's tag.
 */
package com.elravan.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elravan.app.R;

import java.util.ArrayList;
import java.util.List;

public class musicAdapter extends BaseAdapter {
 
    private List<String> playlist_title_list ;
    private Context context;

    public musicAdapter(List<String> playlist_title_list,Context context) {
        // A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
        if(playlist_title_list == null){
            this.playlist_title_list = new ArrayList<String>() ;
        }else{
            this.playlist_title_list = playlist_title_list ;
            this.context = context;
        }
    }

    @Override
    public int getCount() {
        return playlist_title_list.size();
    }

    @Override
    public Object getItem(int position) {
        return playlist_title_list.get(position);
    }

    @Override
    public long getItemId(int position) {
    	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	Viewholder viewholder=null;
		// The layout is inflated and the title view found only for a fresh row; recycled rows read
		// the holder from their tag.
		if (convertView==null) {
			viewholder=new Viewholder();
			convertView=View.inflate(context, R.layout.music_item_1, null);
			viewholder.musicName=(TextView) convertView.findViewById(R.id.musicName);
			convertView.setTag(viewholder);
		}else {
			viewholder=(Viewholder) convertView.getTag();
		}
		// The row shows the title string at the same position in the list.
		viewholder.musicName.setText(playlist_title_list.get(position));
        notifyDataSetChanged();
        return convertView;
    }
    
    /**
     * Caches the title view of one inflated row.
     */
    class Viewholder{
    	TextView musicName;
    }
    
    
}
