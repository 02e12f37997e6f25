/*
 * Mutable record of one movement entry: movement_id, movementName, an Intervals_id, totalTime,
 * colorId and a date held as a String. All fields are boxed or String, so anything never set is
 * null. toString prints them in constructor order.
 */
package com.elravan.app.entity;

public class Movementdao {
	    private Integer movement_id;
	    private String movementName;
	    /**
	     * The field starts with a capital I, while its accessors are getIntervals_id and
	     * setIntervals_id. The setter assigns without this because its parameter differs only in
	     * case.
	     */
	    private Integer Intervals_id;
	    private Integer totalTime;
	    private Integer colorId;
	    /**
	     * date is a plain String with no format enforced here, so any sorting or comparing of it
	     * is textual.
	     */
	    private String date;
	    
	    
	    
	    
	    public Movementdao() {
			super();
		}
		/**
		 * Arguments follow field order; Intervals_id, totalTime and colorId are adjacent Integers
		 * and can be swapped without a compile error.
		 */
		public Movementdao(Integer movement_id, String movementName,
				Integer Intervals_id, Integer totalTime, Integer colorId,
				String date) {
			super();
			this.movement_id = movement_id;
			this.movementName = movementName;
			this.Intervals_id = Intervals_id;
			this.totalTime = totalTime;
			this.colorId = colorId;
			this.date = date;
		}
		@Override
		public String toString() {
			return "Movementdao [movement_id=" + movement_id + ", movementName="
					+ movementName + ", Intervals_id=" + Intervals_id
					+ ", totalTime=" + totalTime + ", colorId=" + colorId
					+ ", date=" + date + "]";
		}
		public Integer getMovement_id() {
			return movement_id;
		}
		public void setMovement_id(Integer movement_id) {
			this.movement_id = movement_id;
		}
		public String getMovementName() {
			return movementName;
		}
		public void setMovementName(String movementName) {
			this.movementName = movementName;
		}
		public Integer getIntervals_id() {
			return Intervals_id;
		}
		public void setIntervals_id(Integer intervals_id) {
			Intervals_id = intervals_id;
		}
		public Integer getTotalTime() {
			return totalTime;
		}
		public void setTotalTime(Integer totalTime) {
			this.totalTime = totalTime;
		}
		public Integer getColorId() {
			return colorId;
		}
		public void setColorId(Integer colorId) {
			this.colorId = colorId;
		}
		public String getDate() {
			return date;
		}
		public void setDate(String date) {
			this.date = date;
		}
}
