/*
 * Wraps one SQLite connection, opened in the constructor through the Datebase helper, and maps
 * rows of the intervals, intervalcycle, movements and playlist tables to and from Intervalsdao,
 * Intervalcycledao, Movementdao and Playlistdao objects. Most methods build ContentValues from an
 * entity's getters and then insert or update. The rest walk a Cursor and copy each column into a
 * fresh entity through its setters. The shared db field serves nearly every method, while
 * inserPlaylist and find open a separate connection to the same file through getReadableDatabase.
 * Movements point at intervals through their intervals_id column, which is how updateMovemetName
 * and deleteMovement pick their rows.
 */
package com.elravan.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elravan.app.entity.Intervalcycledao;
import com.elravan.app.entity.Intervalsdao;
import com.elravan.app.entity.Movementdao;
import com.elravan.app.entity.Playlistdao;

import java.util.ArrayList;
import java.util.List;

public class DatebaseUtil {
	/**
	 * Open helper for the database file, kept so close can release it and getIntervalsid can fetch
	 * the connection from it again.
	 */
	private Datebase datebase;
	/**
	 * Connection shared by most methods; it is opened writable once in the constructor, so reads
	 * and writes go through the same handle.
	 */
	private SQLiteDatabase db;
	public Context context;

	public DatebaseUtil(Context context) {
		datebase = new Datebase(context);
		db = datebase.getWritableDatabase();
	}

	// 时间
	public void initIntervals() {
		// Inserts one default interval row marked as in use (isUse 1): warmup and cooldown both
		// get 300, rest gets 15, and there is one repeat cycle. The id is left to the table, and
		// insert's return value, -1 on failure, is dropped.
		ContentValues values = new ContentValues();
		values.put("cooldownTime", 300);
		values.put("cooldownSound", "Classic");
		values.put("intervalType", 0);
		values.put("intervalName", "Untitled");
		values.put("isUse", 1);
		values.put("repeatCycle", 1);
		values.put("repeatInterval", 0);
		values.put("restSound", "Warning");
		values.put("restTime", 15);
		values.put("sortNum", 1);
		values.put("warmupSound", "");
		values.put("warmupTime", 300);
		values.put("intervalCycle", 1);
		db.insert("intervals", null, values);
	}

	/**
	 * Same default row as initIntervals except isUse is 0, so the new row starts out not in use.
	 */
	public void initIntervals1() {
		ContentValues values = new ContentValues();
		values.put("cooldownTime", 300);
		values.put("cooldownSound", "Classic");
		values.put("intervalType", 0);
		values.put("intervalName", "Untitled");
		values.put("isUse", 0);
		values.put("repeatCycle", 1);
		values.put("repeatInterval", 0);
		values.put("restSound", "Warning");
		values.put("restTime", 15);
		values.put("sortNum", 1);
		values.put("warmupSound", "");
		values.put("warmupTime", 300);
		values.put("intervalCycle", 1);
		db.insert("intervals", null, values);
	}

	// 间隔
	public void initIntervalcycle() {
		// Inserts a default cycle with intervalCycle 10, highIntervalTime 60 and lowIntervalTime
		// 90, each phase with its own sound name; intervals is set to 0 here, while
		// inserIntervalcycle leaves it unwritten.
		ContentValues values = new ContentValues();
		values.put("cycleName", "Interval Cycle");
		values.put("firstInterval", 0);
		values.put("highIntervalTime", 60);
		values.put("highIntervalTimeSound", "Bell");
		values.put("intervalCycle", 10);
		values.put("lowIntervalTime", 90);
		values.put("lowIntervalTimeSound", "Alarm");
		values.put("sortNum", 1);
		values.put("interval", 1);
		values.put("intervals", 0);
		db.insert("intervalcycle", null, values);
	}

	public void playlist() {
		// Writes fixed values, including playlist_id 0 and _id 55, so a second call repeats the
		// same ids; whether that is accepted rests on the table's constraints, and a rejected
		// insert returns -1 without raising.
		ContentValues values = new ContentValues();
		values.put("playlist_id", 0);
		values.put("name", "未命名250");
		values.put("_id", 55);
		values.put("_data", "");
		db.insert("playlist", null, values);

	}

	// 插入时间
	public long insertIntervals(Intervalsdao intervalsdao) {
		// Copies every column except intervals_id from the entity, leaving the id to the table;
		// returns the new row id, or -1 if SQLite rejects the row.
		ContentValues values = new ContentValues();
		values.put("cooldownTime", intervalsdao.getCooldownTime());
		values.put("cooldownSound", intervalsdao.getCooldownSound());
		values.put("intervalType", intervalsdao.getIntervalType());
		values.put("intervalName", intervalsdao.getIntervalName());
		values.put("isUse", intervalsdao.getIsUse());
		values.put("repeatCycle", intervalsdao.getRepeatCycle());
		values.put("restTime", intervalsdao.getRestTime());
		values.put("repeatInterval", intervalsdao.getRepeatInterval());
		values.put("restSound", intervalsdao.getRestSound());
		values.put("sortNum", intervalsdao.getSortNum());
		values.put("warmupSound", intervalsdao.getWarmupSound());
		values.put("warmupTime", intervalsdao.getWarmupTime());
		values.put("intervalCycle", intervalsdao.getIntervalCycle());
		return db.insert("intervals", null, values);
	}

	// 插入间隔
	public void inserIntervalcycle(Intervalcycledao intervalcycledao) {
		// Built like initIntervalcycle but from the entity's getters; neither cycle_id nor
		// intervals is written, so both take whatever the table supplies.
		ContentValues values = new ContentValues();
		values.put("cycleName", intervalcycledao.getCycleName());
		values.put("firstInterval", intervalcycledao.getFirstInterval());
		values.put("highIntervalTime", intervalcycledao.getHighIntervalTime());
		values.put("highIntervalTimeSound", intervalcycledao.getHighInervalTimeSound());
		values.put("intervalCycle", intervalcycledao.getIntervalCycle());
		values.put("lowIntervalTime", intervalcycledao.getLowIntervalTime());
		values.put("lowIntervalTimeSound", intervalcycledao.getLowIntervalTimeSound());
		values.put("sortNum", intervalcycledao.getSortNum());
		values.put("interval", intervalcycledao.getInterval());
		db.insert("intervalcycle", null, values);
	}

	// 插入Movement
	public void inserMovement(Movementdao movementdao) {

		ContentValues values = new ContentValues();
		values.put("movementName", movementdao.getMovementName());
		// The key is spelled Intervals_id; SQLite column names are case-insensitive, so this fills
		// the intervals_id column that getAllMovement reads and the movement updates match on.
		values.put("Intervals_id", movementdao.getIntervals_id());
		values.put("totalTime", movementdao.getTotalTime());
		values.put("colorId", movementdao.getColorId());
		values.put("date", movementdao.getDate());
		db.insert("movements", null, values);
	}

	public void inserPlaylist(ContentValues values) {
		// Opens a second connection for this one insert and closes it again, so each call pays for
		// opening and closing the file.
		SQLiteDatabase db = getReadableDatabase();
		db.insert("playlist", null, values);
		db.close();
	}

	// 查找playlist
	public Playlistdao find(Integer playlistdao) {
		SQLiteDatabase db = getReadableDatabase();
		String sql = "select * from playlist where playlist_id=?";
		// The id is bound as a string argument; calling toString on the Integer parameter means a
		// null argument throws before the query runs.
		Cursor cursor = db.rawQuery(sql, new String[] { playlistdao.toString() });
		Playlistdao playlistdao1 = null;
		// Only the first matching row is used; with no match the method returns null, so callers
		// must check the result.
		if (cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex("playlist_id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			cursor.getInt(cursor.getColumnIndex("_id"));

			playlistdao1 = new Playlistdao(id, name);
			playlistdao1.setPlaylist_id(id);
		}
		cursor.close();
		return playlistdao1;
	}

	// 增删改查
	// 查询最后一条id
	public ArrayList<Integer> getIntervalsid() {
		// Re-reads the connection from the helper and stores it in the shared field, so every
		// later method uses whatever connection this call returned.
		db = datebase.getWritableDatabase();
		ArrayList<Integer> ids = new ArrayList<Integer>();
		// An aggregate without GROUP BY yields exactly one row, so the list holds one element:
		// with ids 1, 2 and 5 it is [5]. On an empty table that single row holds NULL rather than
		// there being no row.
		Cursor cursor = db.rawQuery("select max(intervals_id) from intervals", null);
		while (cursor.moveToNext()) {
			ids.add(cursor.getInt(0));
		}
		cursor.close();
		return ids;
	}

	// 通过id查询数据
	public Intervalsdao getIntervalsdaoById(int id) {
		String columns[] = { "intervals_id", "cooldownSound", "cooldownTime", "intervalCycle", "intervalName",
				"intervalType", "isUse", "repeatCycle", "repeatInterval", "restSound", "restTime", "sortNum",
				"warmupSound", "warmupTime" };
		Cursor cursor = db.query("intervals", columns, "intervals_id=?", new String[] { id + "" }, null, null, null);
		// Created before the loop, so when no row has this id the caller gets an Intervalsdao
		// whose setters were never called, not null; if several rows matched, the last one read
		// would win.
		Intervalsdao intervalsdao = new Intervalsdao();
		while (cursor.moveToNext()) {
			intervalsdao.setIntervals_id(cursor.getInt(cursor.getColumnIndex("intervals_id")));
			intervalsdao.setCooldownSound(cursor.getString(cursor.getColumnIndex("cooldownSound")));
			intervalsdao.setCooldownTime(cursor.getInt(cursor.getColumnIndex("cooldownTime")));
			intervalsdao.setIntervalCycle(cursor.getInt(cursor.getColumnIndex("intervalCycle")));
			intervalsdao.setIntervalName(cursor.getString(cursor.getColumnIndex("intervalName")));
			intervalsdao.setIntervalType(cursor.getInt(cursor.getColumnIndex("intervalType")));
			intervalsdao.setIsUse(cursor.getInt(cursor.getColumnIndex("isUse")));
			intervalsdao.setRepeatCycle(cursor.getInt(cursor.getColumnIndex("repeatCycle")));
			intervalsdao.setRepeatInterval(cursor.getInt(cursor.getColumnIndex("repeatInterval")));
			intervalsdao.setRestSound(cursor.getString(cursor.getColumnIndex("restSound")));
			intervalsdao.setRestTime(cursor.getInt(cursor.getColumnIndex("restTime")));
			intervalsdao.setSortNum(cursor.getInt(cursor.getColumnIndex("sortNum")));
			intervalsdao.setWarmupSound(cursor.getString(cursor.getColumnIndex("warmupSound")));
			intervalsdao.setWarmupTime(cursor.getInt(cursor.getColumnIndex("warmupTime")));
		}
		cursor.close();
		return intervalsdao;
	}

	// 查询时间数据
	// 查询所有
	public ArrayList<Intervalsdao> getAllintervals() {
		ArrayList<Intervalsdao> list = new ArrayList<Intervalsdao>();
		// There is no ORDER BY, so sortNum is not applied and rows come in whatever order SQLite
		// yields; an empty table gives an empty list, never null.
		Cursor cursor = db.rawQuery("select * from intervals", null);
		while (cursor.moveToNext()) {
			Intervalsdao intervalsdao = new Intervalsdao();
			intervalsdao.setIntervals_id(cursor.getInt(cursor.getColumnIndex("intervals_id")));
			intervalsdao.setCooldownSound(cursor.getString(cursor.getColumnIndex("cooldownSound")));
			intervalsdao.setCooldownTime(cursor.getInt(cursor.getColumnIndex("cooldownTime")));
			intervalsdao.setIntervalCycle(cursor.getInt(cursor.getColumnIndex("intervalCycle")));
			intervalsdao.setIntervalName(cursor.getString(cursor.getColumnIndex("intervalName")));
			intervalsdao.setIntervalType(cursor.getInt(cursor.getColumnIndex("intervalType")));
			intervalsdao.setIsUse(cursor.getInt(cursor.getColumnIndex("isUse")));
			intervalsdao.setRepeatCycle(cursor.getInt(cursor.getColumnIndex("repeatCycle")));
			intervalsdao.setRepeatInterval(cursor.getInt(cursor.getColumnIndex("repeatInterval")));
			intervalsdao.setRestSound(cursor.getString(cursor.getColumnIndex("restSound")));
			intervalsdao.setRestTime(cursor.getInt(cursor.getColumnIndex("restTime")));
			intervalsdao.setSortNum(cursor.getInt(cursor.getColumnIndex("sortNum")));
			intervalsdao.setWarmupSound(cursor.getString(cursor.getColumnIndex("warmupSound")));
			intervalsdao.setWarmupTime(cursor.getInt(cursor.getColumnIndex("warmupTime")));
			list.add(intervalsdao);
		}
		cursor.close();
		return list;
	}

	// 查询间隔数据
	public ArrayList<Intervalcycledao> getAllintervalcycle() {
		ArrayList<Intervalcycledao> list = new ArrayList<Intervalcycledao>();
		// Reads back the cycle_id the table holds, which updateIntervalcycle and delIntervalCyc
		// need to find the row again.
		Cursor cursor = db.rawQuery("select * from intervalcycle", null);
		while (cursor.moveToNext()) {
			Intervalcycledao intervalcycledao = new Intervalcycledao();
			intervalcycledao.setCycle_id(cursor.getInt(cursor.getColumnIndex("cycle_id")));
			intervalcycledao.setCycleName(cursor.getString(cursor.getColumnIndex("cycleName")));
			intervalcycledao.setFirstInterval(cursor.getInt(cursor.getColumnIndex("firstInterval")));
			intervalcycledao.setHighInervalTimeSound(cursor.getString(cursor.getColumnIndex("highIntervalTimeSound")));
			intervalcycledao.setHighIntervalTime(cursor.getInt(cursor.getColumnIndex("highIntervalTime")));
			intervalcycledao.setIntervalCycle(cursor.getInt(cursor.getColumnIndex("intervalCycle")));
			intervalcycledao.setLowIntervalTime(cursor.getInt(cursor.getColumnIndex("lowIntervalTime")));
			intervalcycledao.setLowIntervalTimeSound(cursor.getString(cursor.getColumnIndex("lowIntervalTimeSound")));
			intervalcycledao.setInterval(cursor.getInt(cursor.getColumnIndex("interval")));
			intervalcycledao.setIntervals(cursor.getInt(cursor.getColumnIndex("intervals")));
			intervalcycledao.setSortNum(cursor.getInt(cursor.getColumnIndex("sortNum")));
			list.add(intervalcycledao);
		}
		cursor.close();
		return list;
	}

	// 查询movements数据
	public ArrayList<Movementdao> getAllMovement() {
		ArrayList<Movementdao> list = new ArrayList<Movementdao>();
		// Each movement keeps its intervals_id, which getIntervalsdaoById can load; no join is
		// made here.
		Cursor cursor = db.rawQuery("select * from movements", null);
		while (cursor.moveToNext()) {
			Movementdao movementdao = new Movementdao();
			movementdao.setMovement_id(cursor.getInt(cursor.getColumnIndex("movement_id")));
			movementdao.setMovementName(cursor.getString(cursor.getColumnIndex("movementName")));
			movementdao.setIntervals_id(cursor.getInt(cursor.getColumnIndex("intervals_id")));
			movementdao.setTotalTime(cursor.getInt(cursor.getColumnIndex("totalTime")));
			movementdao.setColorId(cursor.getInt(cursor.getColumnIndex("colorId")));
			movementdao.setDate(cursor.getString(cursor.getColumnIndex("date")));
			list.add(movementdao);
		}
		cursor.close();
		return list;
	}

	// 更新movement数据
	public void updateMovement(Movementdao movementdao, int intervals_id) {
		ContentValues contentValues = new ContentValues();
		// Only intervals_id changes; the movement is found by its own movement_id, so the entity
		// must carry a stored id, such as one read by getAllMovement.
		contentValues.put("intervals_id", intervals_id);
		db.update("movements", contentValues, "movement_id=?", new String[] { movementdao.getMovement_id() + "" });
	}

	public void updateMovemetName(String movementName, int intervals_id) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("movementName", movementName);
		// Renames every movement whose intervals_id matches, so two movements on the same interval
		// both get the new name.
		db.update("movements", contentValues, "intervals_id=?", new String[] { intervals_id + "" });
	}

	// 删除movement数据
	public void deleteMovement(int Intervals_id) {
		// The parameter is an interval id, so this removes all movements of that interval, not a
		// single movement.
		db.delete("movements", "intervals_id=?", new String[] { Intervals_id + "" });
	}

	public void deleteInterval(int intervals_id) {
		// Only the intervals row goes; movement rows with this intervals_id are not touched here,
		// and deleteMovement removes them.
		db.delete("intervals", "intervals_id=?", new String[] { intervals_id + "" });
	}

	public void delIntervalCyc(int cycle_id) {
		db.delete("intervalcycle", "cycle_id=?", new String[] { cycle_id + "" });
		// Logs after each delete, whether or not a row matched.
		Log.i("TAG", "TAG");
	}

	// 更新时间
	public void updateIsUse(Intervalsdao intervalsdao) {
		ContentValues contentValues = new ContentValues();
		// Writes isUse alone, leaving every other column of the row as stored.
		contentValues.put("isUse", intervalsdao.getIsUse());
		db.update("intervals", contentValues, "intervals_id=?", new String[] { intervalsdao.getIntervals_id() + "" });
	}

	public void updateIntervals(Intervalsdao intervalsdao) {
		ContentValues contentValues = new ContentValues();
		// Writes the editable settings but not isUse, intervalCycle or the id, so those keep their
		// stored values; the row is chosen by the entity's own intervals_id.
		contentValues.put("warmupSound", intervalsdao.getWarmupSound());
		contentValues.put("warmupTime", intervalsdao.getWarmupTime());
		contentValues.put("intervalName", intervalsdao.getIntervalName());
		contentValues.put("restTime", intervalsdao.getRestTime());
		contentValues.put("restSound", intervalsdao.getRestSound());
		contentValues.put("sortNum", intervalsdao.getSortNum());
		contentValues.put("intervalType", intervalsdao.getIntervalType());
		contentValues.put("repeatInterval", intervalsdao.getRepeatInterval());
		contentValues.put("repeatCycle", intervalsdao.getRepeatCycle());
		contentValues.put("cooldownSound", intervalsdao.getCooldownSound());
		contentValues.put("cooldownTime", intervalsdao.getCooldownTime());
		db.update("intervals", contentValues, "intervals_id=?", new String[] { intervalsdao.getIntervals_id() + "" });
	}

	public void updateRoutinesIntervals(Intervalsdao intervalsdao, Intervalsdao intervalsdao2) {
		// Copies the first interval's settings, isUse included but not intervalCycle, onto the row
		// whose id the second interval holds. With ids 3 and 7, row 7 takes row 3's times, sounds
		// and name while keeping id 7.
		ContentValues contentValues = new ContentValues();
		contentValues.put("warmupSound", intervalsdao.getWarmupSound());
		contentValues.put("warmupTime", intervalsdao.getWarmupTime());
		contentValues.put("intervalName", intervalsdao.getIntervalName());
		contentValues.put("restTime", intervalsdao.getRestTime());
		contentValues.put("restSound", intervalsdao.getRestSound());
		contentValues.put("sortNum", intervalsdao.getSortNum());
		contentValues.put("intervalType", intervalsdao.getIntervalType());
		contentValues.put("repeatInterval", intervalsdao.getRepeatInterval());
		contentValues.put("repeatCycle", intervalsdao.getRepeatCycle());
		contentValues.put("cooldownSound", intervalsdao.getCooldownSound());
		contentValues.put("cooldownTime", intervalsdao.getCooldownTime());
		contentValues.put("isUse", intervalsdao.getIsUse());
		db.update("intervals", contentValues, "intervals_id=?", new String[] { intervalsdao2.getIntervals_id() + "" });
	}

	// 更新间隔
	public void updateIntervalcycle(Intervalcycledao intervalcycledao) {
		ContentValues contentValues = new ContentValues();
		// sortNum and intervals are not written, so they keep their stored values; the target row
		// is found by cycle_id.
		contentValues.put("cycleName", intervalcycledao.getCycleName());
		contentValues.put("firstInterval", intervalcycledao.getFirstInterval());
		contentValues.put("highIntervalTime", intervalcycledao.getHighIntervalTime());
		contentValues.put("highIntervalTimeSound", intervalcycledao.getHighInervalTimeSound());
		contentValues.put("intervalCycle", intervalcycledao.getIntervalCycle());
		contentValues.put("lowIntervalTime", intervalcycledao.getLowIntervalTime());
		contentValues.put("lowIntervalTimeSound", intervalcycledao.getLowIntervalTimeSound());
		contentValues.put("interval", intervalcycledao.getInterval());
		// SQLite table names are case-insensitive, so intervalCycle names the same table that the
		// inserts call intervalcycle.
		db.update("intervalCycle", contentValues, "cycle_id=?", new String[] { intervalcycledao.getCycle_id() + "" });
	}

	public void updateIntervalRepeat(Intervalsdao intervalsdao) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("repeatInterval", intervalsdao.getRepeatInterval());
		contentValues.put("repeatCycle", intervalsdao.getRepeatCycle());
		// The row is fixed to intervals_id 1 whatever id the argument holds; only the argument's
		// repeatInterval and repeatCycle are used.
		db.update("intervals", contentValues, "intervals_id=?", new String[] { 1 + "" });
	}

	public void close() {
		// Closes both the helper and the shared connection; call it once the instance is no longer
		// needed.
		datebase.close();
		db.close();
	}

	public boolean queryIntervalName(String intervalName) {
		// Only the number of matches matters: true means at least one interval already has this
		// exact name, so after initIntervals has run, asking for "Untitled" gives true.
		List<Integer> list = new ArrayList<Integer>();
		int id;
		Cursor cursor = db.rawQuery("SELECT intervals_id FROM intervals where intervalName=?",
				new String[] { intervalName });
		while (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("intervals_id"));
			list.add(id);
		}
		cursor.close();
		return list.size() != 0;
	}

	/**
	 * A connection of its own to the same file, so that closing it leaves the shared one open.
	 */
	public SQLiteDatabase getReadableDatabase() {
		// Despite the method's name the connection is read-write, which is what lets inserPlaylist
		// insert through it.
		return SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}
}
