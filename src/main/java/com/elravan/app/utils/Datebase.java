/*
 * Defines the schema of IntervalTimer.db and creates its five tables the first time the file is
 * opened: routines, routine cycles, workout history, playlists and playlist songs.
 */
package com.elravan.app.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: routines (intervals) and their cycles (intervalcycle, whose interval
 * column holds the routine's intervals_id), the workout history (movements) and the playlists.
 */
public class Datebase extends SQLiteOpenHelper {

	public Datebase(Context context) {
		// At version 1, SQLiteOpenHelper calls onCreate only when the database file does not exist
		// yet.
		super(context, "IntervalTimer.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table intervals (intervals_id integer primary key autoincrement, cooldownSound text, cooldownTime integer, intervalCycle integer, intervalName text, intervalType integer, isUse integer, repeatCycle integer, repeatInterval integer, restSound text, restTime integer, sortNum integer, warmupSound text, warmupTime integer)");
		// Cycles refer to their routine through the interval column, which holds an intervals_id.
		db.execSQL("create table intervalcycle (cycle_id integer primary key autoincrement, cycleName text, firstInterval integer, highIntervalTime integer, highIntervalTimeSound text, intervalCycle integer, lowIntervalTime integer, lowIntervalTimeSound text, sortNum integer, interval integer, intervals integer)");
		db.execSQL("create table movements (movement_id integer primary key autoincrement, movementName text, intervals_id integer, totalTime integer, colorId integer, date text)");
		db.execSQL("create table playlist (playlist_id integer primary key autoincrement, name text, _id integer, _data text)");
		// Songs refer to their playlist by its name text (plname), not by playlist_id, so a
		// playlist's songs are found and deleted by name.
		db.execSQL("create table playlistsong (songid integer, plname text, songname text, artist text, songpath text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
