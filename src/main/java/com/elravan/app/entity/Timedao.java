/*
 * Mutable record of a time value with a sound, a status and currentCycle strings, plus currentSet
 * and sumSet Integers. There is no toString override, so printing one shows only the default class
 * name and hash code.
 */
package com.elravan.app.entity;

public class Timedao {
	private Integer time;
	private String sound;
	private String status;
	private String currentCycle;
	private Integer currentSet;
	private Integer sumSet;
	/**
	 * Leaves all six fields null.
	 */
	public Timedao() {
		super();
	}
	/**
	 * Arguments follow field order. sound, status and currentCycle are adjacent Strings, and
	 * currentSet and sumSet are adjacent Integers, so swaps within either run compile without
	 * error.
	 */
	public Timedao(Integer time, String sound, String status,
			String currentCycle, Integer currentSet, Integer sumSet) {
		super();
		this.time = time;
		this.sound = sound;
		this.status = status;
		this.currentCycle = currentCycle;
		this.currentSet = currentSet;
		this.sumSet = sumSet;
	}
	public Integer getTime() {
		return time;
	}
	public void setTime(Integer time) {
		this.time = time;
	}
	public String getSound() {
		return sound;
	}
	public void setSound(String sound) {
		this.sound = sound;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCurrentCycle() {
		return currentCycle;
	}
	public void setCurrentCycle(String currentCycle) {
		this.currentCycle = currentCycle;
	}
	public Integer getCurrentSet() {
		return currentSet;
	}
	public void setCurrentSet(Integer currentSet) {
		this.currentSet = currentSet;
	}
	public Integer getSumSet() {
		return sumSet;
	}
	public void setSumSet(Integer sumSet) {
		this.sumSet = sumSet;
	}
	
	
	

}
