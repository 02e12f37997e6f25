/*
 * Mutable record of one interval set. It holds intervals_id, intervalName, intervalType, isUse and
 * sortNum. It also holds warm-up, rest and cool-down times, each with a sound string, plus
 * repeatCycle, repeatInterval and intervalCycle. All fields are boxed Integer or String with no
 * defaults, so a new object starts with every field null. Unboxing a null getter result into an
 * int throws NullPointerException.
 */
package com.elravan.app.entity;

public class Intervalsdao {

	/**
	 * Ten Integer fields in one declaration; the four String fields follow.
	 */
	private Integer intervals_id,cooldownTime,intervalType,isUse,repeatCycle,repeatInterval,restTime,sortNum,warmupTime,intervalCycle;

	private String cooldownSound,intervalName,restSound,warmupSound;

	/**
	 * Prints fields in constructor argument order, so a logged object can be matched against a
	 * constructor call.
	 */
	@Override
	public String toString() {
		return "Intervalsdao [intervals_id=" + intervals_id
				+ ", cooldownSound=" + cooldownSound + ", cooldownTime="
				+ cooldownTime + ", intervalName=" + intervalName
				+ ", intervalType=" + intervalType + ", isUse=" + isUse
				+ ", repeatCycle=" + repeatCycle + ", repeatInterval="
				+ repeatInterval + ", restSound=" + restSound + ", restTime="
				+ restTime + ", sortNum=" + sortNum + ", warmupSound="
				+ warmupSound + ", warmupTime=" + warmupTime
				+ ", intervalCycle=" + intervalCycle + "]";
	}

	/**
	 * Leaves all fourteen fields null.
	 */
	public Intervalsdao() {
		super();
	}
	/**
	 * After the leading id and before the trailing intervalCycle, arguments run in alphabetical
	 * order of field name. Several Integer arguments sit side by side (intervalType, isUse,
	 * repeatCycle, repeatInterval; restTime, sortNum; warmupTime, intervalCycle), so a swap among
	 * them compiles without warning.
	 */
	public Intervalsdao(Integer intervals_id, String cooldownSound,
			Integer cooldownTime, String intervalName, Integer intervalType,
			Integer isUse, Integer repeatCycle, Integer repeatInterval,
			String restSound, Integer restTime, Integer sortNum,
			String warmupSound, Integer warmupTime, Integer intervalCycle) {
		super();
		this.intervals_id = intervals_id;
		this.cooldownSound = cooldownSound;
		this.cooldownTime = cooldownTime;
		this.intervalName = intervalName;
		this.intervalType = intervalType;
		this.isUse = isUse;
		this.repeatCycle = repeatCycle;
		this.repeatInterval = repeatInterval;
		this.restSound = restSound;
		this.restTime = restTime;
		this.sortNum = sortNum;
		this.warmupSound = warmupSound;
		this.warmupTime = warmupTime;
		this.intervalCycle = intervalCycle;
	}

	public Integer getIntervals_id() {
		return intervals_id;
	}

	public void setIntervals_id(Integer intervals_id) {
		this.intervals_id = intervals_id;
	}

	public String getCooldownSound() {
		return cooldownSound;
	}

	public void setCooldownSound(String cooldownSound) {
		this.cooldownSound = cooldownSound;
	}

	public Integer getCooldownTime() {
		return cooldownTime;
	}

	public void setCooldownTime(Integer cooldownTime) {
		this.cooldownTime = cooldownTime;
	}

	public String getIntervalName() {
		return intervalName;
	}

	public void setIntervalName(String intervalName) {
		this.intervalName = intervalName;
	}

	public Integer getIntervalType() {
		return intervalType;
	}

	public void setIntervalType(Integer intervalType) {
		this.intervalType = intervalType;
	}

	/**
	 * Accessors are not in field order; repeatCycle comes before isUse here.
	 */
	public Integer getRepeatCycle() {
		return repeatCycle;
	}

	public void setRepeatCycle(Integer repeatCycle) {
		this.repeatCycle = repeatCycle;
	}

	public Integer getIsUse() {
		return isUse;
	}

	public void setIsUse(Integer isUse) {
		this.isUse = isUse;
	}

	public Integer getRepeatInterval() {
		return repeatInterval;
	}

	public void setRepeatInterval(Integer repeatInterval) {
		this.repeatInterval = repeatInterval;
	}

	public String getRestSound() {
		return restSound;
	}

	public void setRestSound(String restSound) {
		this.restSound = restSound;
	}

	public Integer getRestTime() {
		return restTime;
	}

	public void setRestTime(Integer restTime) {
		this.restTime = restTime;
	}

	public Integer getSortNum() {
		return sortNum;
	}

	public void setSortNum(Integer sortNum) {
		this.sortNum = sortNum;
	}

	public String getWarmupSound() {
		return warmupSound;
	}

	public void setWarmupSound(String warmupSound) {
		this.warmupSound = warmupSound;
	}

	public Integer getWarmupTime() {
		return warmupTime;
	}

	public void setWarmupTime(Integer warmupTime) {
		this.warmupTime = warmupTime;
	}

	public Integer getIntervalCycle() {
		return intervalCycle;
	}

	public void setIntervalCycle(Integer intervalCycle) {
		this.intervalCycle = intervalCycle;
	}
	

}
