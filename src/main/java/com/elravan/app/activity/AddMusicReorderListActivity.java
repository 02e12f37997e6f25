/*
 * Lets the user drag a playlist's songs into a new order and stores that order. onCreate loads the
 * names stored for the playlist given under the "msg" extra into songnames, which SongAdapter
 * displays directly and the drop listener reorders in place. On save, each song's artist and path
 * are looked up by name, the playlist's rows are deleted, and one row per song is inserted in the
 * current order; the name is then returned under "pl" with result code 2.
 */
package com.elravan.app.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elravan.app.R;
import com.elravan.app.utils.MyDBhelper;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class AddMusicReorderListActivity extends Activity implements View.OnClickListener{
	private EditText untitle;
	private ImageButton cancle;
	private TextView save;
	private DragSortListView edit_routines_listview;
	private MyDBhelper myDBhelper;
	private String plname;
	private List<String> songnames,path_reorder,artist_reorder;
    private List<String> songnames_reorder;
    private SongAdapter listadapter;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmusic_reorderlist_view);
		untitle=(EditText)findViewById(R.id.addmusic_untitled);
		cancle=(ImageButton)findViewById(R.id.edit_routine_cancel_1);
		save=(TextView)findViewById(R.id.addmusic_save);
		edit_routines_listview=(DragSortListView)findViewById(R.id.edit_routines_listview);
		myDBhelper=new MyDBhelper(this);
		Bundle bundle=getIntent().getExtras();
		plname=bundle.getString("msg");
		// Only the displayed text gets the leading space; plname stays bare for the database
		// calls.
		untitle.setText(" "+plname);
		untitle.setEnabled(false);
		cancle.setOnClickListener(this);
		save.setOnClickListener(this);
		getData(plname);
		edit_routines_listview.setDropListener(onDrop);
		listadapter=new SongAdapter();
		edit_routines_listview.setAdapter(listadapter);
		edit_routines_listview.setDragEnabled(true);
		
	}
	
	
	/**
	 * Replaces songnames with the stored names in cursor order; this list is both the adapter's
	 * data and what dragging mutates.
	 */
	public void getData(String plname){
		 songnames=new ArrayList<String>();
	     Cursor cursor=myDBhelper.querysongName(plname);
	     while(cursor.moveToNext()){
	    	String sname=cursor.getString(cursor.getColumnIndex("songname"));
	    	songnames.add(sname);
	     }
	     
		if (cursor!=null) {
			cursor.close();
		}
		
	}
	
	 /**
	  * Removing first shifts the later items left, then inserting at to places the item there; for
	  * [A,B,C], drop(0,2) gives [B,C] and then [B,C,A].
	  */
	 private DragSortListView.DropListener onDrop =
		        new DragSortListView.DropListener()
		        {
		            @Override
		            public void drop(int from, int to)
		            {
		            	if (from != to) {
		            		String item = (String) listadapter.getItem(from);
		    				listadapter.remove(from);
		    				listadapter.insert(item, to);
		                }
		            }
		        };
		    
	 /**
	  * Makes one artist query and one path query per name, producing lists parallel to the input,
	  * so index i in each describes the same song.
	  */
	 public void getPath_Artist(List<String> list){
		 path_reorder=new ArrayList<String>();
		  artist_reorder=new ArrayList<String>();
	     System.out.println(list.size());
	    	for(int i=0;i<list.size();i++){
	    		artist_reorder.add(myDBhelper.querysong_artist(list.get(i)));
		    	path_reorder.add(myDBhelper.querysong_songname(list.get(i)));
		    }
	    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addmusic_save:
			// Takes a copy of songnames in its current dragged order for the rewrite.
			songnames_reorder=new ArrayList<String>();
			for(int i=0;i<songnames.size();i++){
				songnames_reorder.add(songnames.get(i));
			}
			getPath_Artist(songnames_reorder);
			// rewrite the playlist in the new order
			myDBhelper.deleteplsong(plname);
			
			for (int i = 0; i < songnames_reorder.size(); i++) {
				
				String songname = songnames_reorder.get(i);
				String songpath=path_reorder.get(i);
				String songartist=artist_reorder.get(i);
				ContentValues values=new ContentValues();
				// songid is the position in the new order, starting at 0, so the song dragged to
				// the top gets 0.
				values.put("songid", i);
				values.put("plname", plname);
				values.put("songname", songname);
				values.put("artist", songartist);
				values.put("songpath", songpath);
				myDBhelper.insertplsong(values);
			}
			
			// The playlist name goes back under "pl" rather than "msg", with result code 2.
			Intent intent=getIntent();
			Bundle bundle=new Bundle();
			bundle.putString("pl", plname);
			intent.putExtras(bundle);
			AddMusicReorderListActivity.this.setResult(2, intent);
			AddMusicReorderListActivity.this.finish();
			
			
			break;
		case R.id.edit_routine_cancel_1:
			// The in-memory order is discarded and nothing is written.
			AddMusicReorderListActivity.this.finish();
			
			break;
		default:
			break;
		}
	}


	/**
	 * Works on the activity's songnames directly; remove and insert change that list and call
	 * notifyDataSetChanged so the list redraws.
	 */
	private class SongAdapter extends BaseAdapter{

		private TextView musicName,songid,artist;
		
		@Override
		public int getCount() {
			
			return songnames.size();
		}

		@Override
		public Object getItem(int position) {
			return songnames.get(position);
		}
		public void remove(int position){
			songnames.remove(position);
			notifyDataSetChanged();
		}
		public void insert(String songname,int position){
			songnames.add(position, songname);
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			// Ids are 1-based, so position 0 gets id 1.
			return position+1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new view and ignores convertView, and the artist is fetched
			// from the database on every bind.
			convertView=View.inflate(AddMusicReorderListActivity.this, R.layout.reorderlist_item	, null);
			musicName=(TextView)convertView.findViewById(R.id.addmusicname);
			songid=(TextView)convertView.findViewById(R.id.songid);
			artist=(TextView)convertView.findViewById(R.id.artist);
			musicName.setText(songnames.get(position));
			songid.setText(String.valueOf(position+1));
			artist.setText(myDBhelper.querysong_artist(songnames.get(position)));
			return convertView;
		}	
		
	}
	

}
