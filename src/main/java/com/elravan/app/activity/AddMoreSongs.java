/*
 * Shows each device audio track longer than 30 seconds as a checklist for adding songs to a named
 * playlist, with tracks whose title is already stored in that playlist shown as checked. onCreate
 * loads the playlist's stored song names through MyDBhelper and the MediaStore titles, paths and
 * artists into parallel lists, then hands these to songAdapter. Checking an unstored track queues
 * it in the three add_song_* lists, while unchecking a stored one deletes it from the database at
 * once and reloads songnames. Save inserts the queue and returns the playlist name with result
 * code 1; cancel finishes without inserting the queue, though deletions already made stay.
 */
package com.elravan.app.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elravan.app.R;
import com.elravan.app.utils.MyDBhelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddMoreSongs extends Activity implements View.OnClickListener{
	/**
	 * list, list_path and list_artist are parallel, so index i of each describes the same
	 * MediaStore track, and adapter positions index straight into them; songnames holds the titles
	 * stored for this playlist.
	 */
	private List<String> songnames,list,list_path,list_artist;
	private MyDBhelper myDBhelper;
	private String playlistName;
	private ListView lv;
	private ImageButton edit_routine_cancel_1;
	private TextView addmusic_save;
	private EditText addmusic_untitled;
	private MyApplication myApplication=null;
	/**
	 * Songs checked but not yet saved; the three lists are kept parallel, so index i in each is
	 * the same song.
	 */
	private List<String> add_song_name=new ArrayList<String>();
	private List<String> add_song_path=new ArrayList<String>();
	private List<String> add_song_artist=new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmusic_addmoresongs);
		myApplication=(MyApplication)getApplication();
		Bundle bundle=getIntent().getExtras();
		// The caller must put the playlist name under the "msg" extra.
		playlistName=bundle.getString("msg");
		addmusic_untitled=(EditText)findViewById(R.id.addmusic_untitled);
		addmusic_untitled.setText(playlistName);
		// Save reads the name back from this field, so disabling it keeps the inserted plname
		// equal to the playlist loaded here.
		addmusic_untitled.setEnabled(false);
		edit_routine_cancel_1=(ImageButton)findViewById(R.id.edit_routine_cancel_1);
		edit_routine_cancel_1.setOnClickListener(this);
		addmusic_save=(TextView)findViewById(R.id.addmusic_save);
		addmusic_save.setOnClickListener(this);
		myDBhelper=new MyDBhelper(this);
		// songnames must be loaded before the adapter is built, because getView checks each row
		// against it.
		getSongname(playlistName);
		initMusicList();
		lv=(ListView)findViewById(R.id.addmusic_list);
		lv.setAdapter(new songAdapter(list,list_artist,this));
	}
	/**
	 * Replaces songnames with a fresh list of the names stored for the playlist, in cursor order;
	 * it is called again after each deletion so later membership checks see the current contents.
	 */
	private void getSongname(String playlistname){
		songnames = new ArrayList<String>();
		Cursor cursor = myDBhelper.querysongName(playlistname);
		while(cursor.moveToNext()){
			String sname = cursor.getString(cursor.getColumnIndex("songname"));
			songnames.add(sname);
		}
		cursor.close();		
	}
	private void initMusicList(){
		list_path=new ArrayList<String>();
		list = new ArrayList<String>();
		list_artist=new ArrayList<String>();
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		// Sorting by TITLE_KEY fixes the order of the parallel lists and therefore what each
		// adapter position refers to.
		Cursor cursor = getContentResolver().query(uri,null,null,null, MediaStore.Audio.Media.TITLE_KEY);
		while(cursor.moveToNext()){
			String data=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
			String song_path=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
			String artist=cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
			// DURATION is in milliseconds, so the 30000 below means 30 seconds.
			int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
			// only tracks longer than 30 seconds are offered
			if(duration>30000){
			list.add(data);
			list_path.add(song_path);
			list_artist.add(artist);
			}
		}
		cursor.close();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addmusic_save:
			
			// Each queued song becomes its own row, and songid is its index within this batch, so
			// a batch of three gets 0, 1 and 2 however many songs the playlist already holds.
			for (int i = 0; i < add_song_name.size(); i++) {
				playlistName=addmusic_untitled.getText().toString();
				String songname = add_song_name.get(i);
				String songpath=add_song_path.get(i);
				String songartist=add_song_artist.get(i);
				ContentValues values=new ContentValues();
				values.put("songid", i);
				values.put("plname", playlistName);
				values.put("songname", songname);
				values.put("artist", songartist);
				values.put("songpath", songpath);
				myDBhelper.insertplsong(values);
			}
			
			// The launching intent is reused to carry the playlist name back under "msg" with
			// result code 1; this also happens when the queue is empty.
			Intent intent=getIntent();
			Bundle bundle=new Bundle();
			bundle.putString("msg", playlistName);
			intent.putExtras(bundle);
			AddMoreSongs.this.setResult(1, intent);
			AddMoreSongs.this.finish();
			break;
		case R.id.edit_routine_cancel_1:
			// Leaving here drops the queued songs, but any stored songs unchecked earlier have
			// already been deleted.
			AddMoreSongs.this.finish();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Binds a title, a 1-based number and an artist to each row and tracks each position's checked
	 * state in isSelected; the row and checkbox listeners run the same toggle against the
	 * activity's lists and database.
	 */
	public class songAdapter extends BaseAdapter{
		private Context context;
		private List<String> playlist_title_list;
		private List<String> list_artist;
		/**
		 * initDate gives every position an entry, so the unboxing in the click handlers and the
		 * final setChecked never meets a missing key.
		 */
		private HashMap<Integer, Boolean>isSelected;
		class Viewholder{
			TextView musicName;
			TextView songid;
			TextView artist;
			CheckBox cb;
			LinearLayout add_rel;
		}
		
		public songAdapter(List<String> list,List<String> list_artist,Context context) {
			super();
			playlist_title_list=new ArrayList<String>();
			this.list_artist=new ArrayList<String>();
			// The new lists are replaced at once, so the adapter shares the activity's own list
			// objects.
			playlist_title_list=list;
			this.list_artist=list_artist;
			this.context = context;
			isSelected=new HashMap<Integer, Boolean>();
			initDate();
			
		}
		public songAdapter(ArrayList<String> playlist_title_list){
			if (playlist_title_list != null) {		
			    playlist_title_list.clone();
				notifyDataSetChanged();			
				}
		}
		/**
		 * Puts false for each position from 0 to size-1.
		 */
		private void initDate(){
		    for(int i=0;i<playlist_title_list.size();i++){
		    	getIsSelected().put(i, false);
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
			final Viewholder holder;
				// A recycled row keeps its Viewholder as its tag, which saves repeating the
				// findViewById lookups.
				if (convertView==null){
					holder=new Viewholder();
					convertView=View.inflate(context, R.layout.addmusic_item, null);
					holder.musicName=(TextView)convertView.findViewById(R.id.addmusicname);
					holder.artist=(TextView)convertView.findViewById(R.id.artist1);
					holder.songid=(TextView)convertView.findViewById(R.id.songid);
					holder.add_rel=(LinearLayout)convertView.findViewById(R.id.add_rel);
					holder.cb=(CheckBox)convertView.findViewById(R.id.choose);
					convertView.setTag(holder);
					
				}else{
					holder=(Viewholder) convertView.getTag();
				}
				Log.e("Tag", "AAAA:"+list_artist.get(position));
				holder.musicName.setText(playlist_title_list.get(position));
				// Evaluated left to right, so position 0 gives 1 and then the text "1".
				holder.songid.setText(position+1+"");
				holder.artist.setText(list_artist.get(position));

				// songs already in the playlist start out checked
				for(int i=0;i<songnames.size();i++){
					String list_songname=songnames.get(i);
					// The match is by title, so any track whose title equals a stored song's is
					// checked; once a stored song is unchecked and removed from songnames, it is
					// no longer re-checked on rebind.
					if(list.get(position).equals(list_songname)){
					isSelected.put(position, true);
					holder.cb.setChecked(true);
					break;
					}
				}

				// Listeners are set again on every bind because a recycled row may now show
				// another position; the captured position and holder tie the click to this row.
				holder.add_rel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Unchecking a stored title deletes it from the database by title and
						// playlist, and any queued entry for the same path is dropped.
						if (isSelected.get(position)) {
							isSelected.put(position, false);
							setIsSelected(isSelected);
							System.out.println(isSelected);
							System.out.println(isSelected.get(position) + "5555" + position);
							if(songnames.contains(list.get(position))){
								myDBhelper.deleteplsongName(list.get(position),playlistName);
								getSongname(playlistName);
							}
							// The three lists are parallel, so the song's entries are removed at
							// the index of its path; two songs can share a title or an artist.
							int added = add_song_path.indexOf(list_path.get(position));
							// indexOf gives -1 when the path is not queued, as for a stored song
							// that started out checked, so nothing is removed.
							if (added >= 0) {
								add_song_name.remove(added);
								add_song_path.remove(added);
								add_song_artist.remove(added);
							}
							holder.cb.setChecked(false);
						}else {
							isSelected.put(position, true);
							setIsSelected(isSelected);
							// Stored titles are not queued again, which avoids a duplicate row; a
							// stored song that is unchecked (and so deleted) and then rechecked is
							// no longer in songnames, so it is queued and reinserted on save.
							if(!songnames.contains(list.get(position))){
							add_song_name.add(list.get(position));
							add_song_path.add(list_path.get(position));
							add_song_artist.add(list_artist.get(position));
							}
							holder.cb.setChecked(true);
						}
						
					}
				});
				// Same toggle as the row listener, so tapping either the row or the checkbox has
				// the same effect.
				holder.cb.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (isSelected.get(position)) {
							isSelected.put(position, false);
							setIsSelected(isSelected);
							System.out.println(isSelected);
							System.out.println(isSelected.get(position)+ "5555" + position);
							if(songnames.contains(list.get(position))){
								myDBhelper.deleteplsongName(list.get(position),playlistName);
								getSongname(playlistName);
							}
							int added = add_song_path.indexOf(list_path.get(position));
							if (added >= 0) {
								add_song_name.remove(added);
								add_song_path.remove(added);
								add_song_artist.remove(added);
							}
							holder.cb.setChecked(false);
							
						}else {
							isSelected.put(position, true);
							setIsSelected(isSelected);
							if(!songnames.contains(list.get(position))){
							add_song_name.add(list.get(position));
							add_song_path.add(list_path.get(position));
							add_song_artist.add(list_artist.get(position));
							}
							holder.cb.setChecked(true);
							
						}
						
					}
				});
				
				// Sets the checkbox from the map last, which also clears a stale check left on a
				// recycled row for an unselected position.
				holder.cb.setChecked(getIsSelected().get(position));
			return convertView;
			
		}
		public HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}
		public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
			this.isSelected = isSelected;
		}
		
		
		
	}
	
}
