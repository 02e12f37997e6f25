/*
 * Gives a second entry point to the same database through its own Datebase helper and connection,
 * covering the playlist table and the playlistsong table of songs in each playlist. Songs point at
 * their playlist by its name in plname, not by playlist_id, so renaming or deleting a playlist
 * means touching both tables. The query, querysongName, querysongArtist and querysongPath methods
 * hand back open Cursors that the caller must close. The other lookups read one value and close
 * their cursor themselves.
 */
package com.elravan.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MyDBhelper {

	private Datebase datebase;
	/**
	 * Opened writable in the constructor; this class has no method that closes it.
	 */
	private SQLiteDatabase db;
	public Context context;

	public MyDBhelper(Context context) {
		datebase = new Datebase(context);
		db = datebase.getWritableDatabase();
	}
	
	// 插入数据（contentvalues）
	public void insert(ContentValues values) {
		// The new row id, or -1 on failure, is not passed back to the caller.
		db.insert("playlist", null, values);
	}
	
	public void insertplsong(ContentValues values) {
		db.insert("playlistsong", null, values);
	}
	
	// 查询
	public Cursor query() {
		// Every column of every playlist row, in no set order; the caller owns the Cursor and must
		// close it.
		return db.query("playlist", null, null, null, null, null, null);
	}
	
	public Cursor querysongName(String plname) {
		// One column per row for all songs of the named playlist; plname must match exactly, and
		// querysongArtist and querysongPath work the same way.
		Cursor cursor = db.rawQuery("SELECT  songname FROM playlistsong where plname=?", new String[] { plname });
		return cursor;
	}
	
	public Cursor querysongArtist(String plname) {
		Cursor cursor = db.rawQuery("SELECT  artist FROM playlistsong where plname=?", new String[] { plname });
		return cursor;
	}
	
	public Cursor querysongPath(String plname) {
		Cursor cursor = db.rawQuery("SELECT songpath FROM playlistsong where plname=?", new String[] { plname });
		return cursor;
	}
	
	public String querysong_songname(String songname) {
		// Expects a song with this name to exist, since the result of moveToNext is not checked
		// before reading; if several playlists hold that name, whichever row comes first supplies
		// the path.
		Cursor cursor = db.rawQuery("SELECT songpath FROM playlistsong where songname=?", new String[] { songname });
		cursor.moveToNext();
		String songpath = cursor.getString(cursor.getColumnIndex("songpath"));
		cursor.close();
		return songpath;
	}
	
	public String querysong_songpath(String songpath) {
		Cursor cursor = db.rawQuery("SELECT songname FROM playlistsong where songpath=?", new String[] { songpath });
		// Stays null when no row has this path.
		String songname = null;
		if (cursor.moveToNext()) {
			songname = cursor.getString(cursor.getColumnIndex("songname"));	
		}
		cursor.close();
		return songname;
	}
	
	public String querysong_artist(String songname) {
		Cursor cursor = db.rawQuery("SELECT artist FROM playlistsong where songname=?", new String[] { songname });
		// Same precondition as querysong_songname: a row with this songname must exist.
		cursor.moveToNext();
		String artist = cursor.getString(cursor.getColumnIndex("artist"));
		cursor.close();
		return artist;
	}
	
	public  boolean querysongName_1(String plname,String songname) {
		Cursor cursor = db.rawQuery("SELECT songpath FROM playlistsong where plname=? and songname=?", new String[] { plname,songname });
		// moveToFirst is false on an empty result, so this is true only when the playlist already
		// holds a song of that name.
		boolean exists = cursor.moveToFirst();
		cursor.close();
		return exists;
	}
	
	public String queryId(Integer id) {
		Cursor cursor = db.rawQuery("SELECT name FROM playlist where playlist_id=?", new String[] { id.toString() });
		String name = null;
		if (cursor.moveToFirst()) {
			name = cursor.getString(cursor.getColumnIndex("name"));
		}
		cursor.close();
		return name;
	}

	public int queryName(String name) {
		Cursor cursor = db.rawQuery("SELECT playlist_id FROM playlist where name=?", new String[] { name });
		// Stays 0 when no playlist has this name; DatebaseUtil.playlist stores a row with
		// playlist_id 0, so 0 alone does not tell that row apart from a miss.
		int id = 0;
		if (cursor.moveToFirst()) {
			id = cursor.getInt(cursor.getColumnIndex("playlist_id"));	
		}
		cursor.close();
		return id;
	}

	// 修改
	public void updata(ContentValues contentValues, String whereClause) {
		// whereClause holds the current playlist name, not SQL; every playlist row with that name
		// is updated.
		db.update("playlist", contentValues, "name=?", new String[] { whereClause });
	}
	// 修改
		public void updataPlname(ContentValues contentValues, String whereClause) {
			db.update("playlistsong", contentValues, "plname=?", new String[] { whereClause });
		}

	// 删除
	public void delete(int id) {
		// Removes the playlist row only; its songs are keyed by name in playlistsong and stay
		// until deleteplsong runs.
		db.delete("playlist", "playlist_id=?", new String[] { String.valueOf(id) });
	}
	
	public void deleteplsong(String playlistsong) {
		// Removes every song of the named playlist; the playlist row itself stays.
		db.delete("playlistsong", "plname=?", new String[] { playlistsong });
	}
	
	public void deleteplsongName(String songname,String plname) {
		db.delete("playlistsong", "songname=? and plname=?", new String[] { songname,plname });
	}
	
	public void deleteplsongID(int songid,String plname) {
		db.delete("playlistsong", "songid=? and plname=?", new String[] { String.valueOf(songid),plname });
	}
	
	public void deleteplsongpath(String songpath) {
		// Matches on path alone, so the song leaves every playlist that holds it.
		db.delete("playlistsong", "songpath=?", new String[] { songpath });
	}

}
