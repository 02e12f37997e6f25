/*
 * Mutable holder for one movement's totals: an intervals_id, a name, totalTime, times, lastsDays
 * and a colorId, all as primitive ints, so any unset number reads as 0. The list adapters read
 * totalTime as seconds, show a 0 time or count as blank, and turn the colour bar white when the
 * name is null.
 */
package com.elravan.app.entity;

public class EverydayMovementDao {
      private int intervals_id;
      private String movementName;
      private int totalTime;
      private int times;
      private int lastsDays;
      private int colorId;
      
	public int getIntervals_id() {
		return intervals_id;
	}

	public void setIntervals_id(int intervals_id) {
		this.intervals_id = intervals_id;
	}
	
	public String getMovementName() {
		return movementName;
	}
	public void setMovementName(String movementName) {
		this.movementName = movementName;
	}
	public int getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
	public int getTimes() {
		return times;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public int getLastsDays() {
		return lastsDays;
	}
	public void setLastsDays(int lastsDays) {
		this.lastsDays = lastsDays;
	}
	
	public int getColorId() {
		return colorId;
	}

	public void setColorId(int colorId) {
		this.colorId = colorId;
	}

	/**
	 * Lists every field by name in declaration order.
	 */
	@Override
	public String toString() {
		return "EverydayMovementDao [intervals_id=" + intervals_id
				+ ", movementName=" + movementName + ", totalTime="
				+ totalTime + ", times=" + times + ", lastsDays=" + lastsDays
				+ ", colorId=" + colorId + "]";
	}

	/**
	 * Arguments follow field order; five of the six are ints side by side, so swapping two
	 * compiles without error.
	 */
	public EverydayMovementDao(int intervals_id, String movementName,
			int totalTime, int times, int lastsDays, int colorId) {
		super();
		this.intervals_id = intervals_id;
		this.movementName = movementName;
		this.totalTime = totalTime;
		this.times = times;
		this.lastsDays = lastsDays;
		this.colorId = colorId;
	}

	/**
	 * Leaves every number at 0 and the name null until the setters fill them.
	 */
	public EverydayMovementDao() {
		super();
	}

      
}
