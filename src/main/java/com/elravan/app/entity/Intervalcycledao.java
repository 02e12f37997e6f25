/*
 * Mutable record of one interval cycle: cycle_id, cycleName, sortNum, high and low interval times
 * each paired with a sound string, and the values firstInterval, intervalCycle, interval and
 * intervals. Every number is a boxed Integer, so any field never set stays null. Unboxing such a
 * field into an int throws NullPointerException. Reading code should check for null or know that
 * the field was filled.
 */
package com.elravan.app.entity;

public class Intervalcycledao {
	/**
	 * The fields are declared in groups, but the constructor and toString use their own order,
	 * shown below.
	 */
	private Integer cycle_id,firstInterval,highIntervalTime;
	
	private Integer intervalCycle,lowIntervalTime;
	
	private Integer sortNum,interval,intervals;
	
	/**
	 * The high sound field and its accessors are spelled highInervalTimeSound; code calling them
	 * must use that spelling.
	 */
	private String cycleName,highInervalTimeSound,lowIntervalTimeSound;
	

	public Integer getCycle_id() {
		return cycle_id;
	}
	
	public void setCycle_id(Integer cycle_id) {
		this.cycle_id = cycle_id;
	}
	
	public String getCycleName() {
		return cycleName;
	}
	
	public void setCycleName(String cycleName) {
		this.cycleName = cycleName;
	}
	
	public Integer getFirstInterval() {
		return firstInterval;
	}
	
	public void setFirstInterval(Integer firstInterval) {
		this.firstInterval = firstInterval;
	}
	
	public Integer getHighIntervalTime() {
		return highIntervalTime;
	}
	
	public void setHighIntervalTime(Integer highIntervalTime) {
		this.highIntervalTime = highIntervalTime;
	}
	
	public String getHighInervalTimeSound() {
		return highInervalTimeSound;
	}
	
	public void setHighInervalTimeSound(String highInervalTimeSound) {
		this.highInervalTimeSound = highInervalTimeSound;
	}
	
	public Integer getIntervalCycle() {
		return intervalCycle;
	}
	
	public void setIntervalCycle(Integer intervalCycle) {
		this.intervalCycle = intervalCycle;
	}
	
	public Integer getLowIntervalTime() {
		return lowIntervalTime;
	}
	
	public void setLowIntervalTime(Integer lowIntervalTime) {
		this.lowIntervalTime = lowIntervalTime;
	}
	
	public String getLowIntervalTimeSound() {
		return lowIntervalTimeSound;
	}
	
	public void setLowIntervalTimeSound(String lowIntervalTimeSound) {
		this.lowIntervalTimeSound = lowIntervalTimeSound;
	}
	
	public Integer getSortNum() {
		return sortNum;
	}
	
	public void setSortNum(Integer sortNum) {
		this.sortNum = sortNum;
	}
	
	/**
	 * interval and intervals are separate fields with their own accessors; setting one leaves the
	 * other unchanged.
	 */
	public Integer getInterval() {
		return interval;
	}
	
	public void setInterval(Integer interval) {
		this.interval = interval;
	}
	
	public Integer getIntervals() {
		return intervals;
	}
	
	public void setIntervals(Integer intervals) {
		this.intervals = intervals;
	}

	/**
	 * Prints fields in the same order the full constructor takes them.
	 */
	@Override
	public String toString() {
		return "Intervalcycledao [cycle_id=" + cycle_id + ", cycleName="
				+ cycleName + ", firstInterval=" + firstInterval
				+ ", highIntervalTime=" + highIntervalTime
				+ ", highInervalTimeSound=" + highInervalTimeSound
				+ ", intervalCycle=" + intervalCycle + ", lowIntervalTime="
				+ lowIntervalTime + ", lowIntervalTimeSound="
				+ lowIntervalTimeSound + ", sortNum=" + sortNum + ", interval="
				+ interval + ", intervals=" + intervals + "]";
	}

	/**
	 * The argument order is cycle_id, cycleName, firstInterval, highIntervalTime, high sound,
	 * intervalCycle, lowIntervalTime, low sound, sortNum, interval, intervals. Runs of adjacent
	 * Integer arguments, such as sortNum, interval and intervals, can be swapped with no compile
	 * error, so calls must follow this order exactly. Any argument may be null; nothing here
	 * checks the values.
	 */
	public Intervalcycledao(Integer cycle_id, String cycleName,
			Integer firstInterval, Integer highIntervalTime,
			String highInervalTimeSound, Integer intervalCycle,
			Integer lowIntervalTime, String lowIntervalTimeSound,
			Integer sortNum, Integer interval, Integer intervals) {
		super();
		this.cycle_id = cycle_id;
		this.cycleName = cycleName;
		this.firstInterval = firstInterval;
		this.highIntervalTime = highIntervalTime;
		this.highInervalTimeSound = highInervalTimeSound;
		this.intervalCycle = intervalCycle;
		this.lowIntervalTime = lowIntervalTime;
		this.lowIntervalTimeSound = lowIntervalTimeSound;
		this.sortNum = sortNum;
		this.interval = interval;
		this.intervals = intervals;
	}

	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public Intervalcycledao() {
		super();
	}


	
	
}
