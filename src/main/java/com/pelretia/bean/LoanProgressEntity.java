/*
 * Holds one tracking entry for a loan application as a serializable value: its number, a
 * description text and a time, each filled through a setter.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * 跟踪记录
 * 
 *
 */
public class LoanProgressEntity implements Serializable{

	private static final long serialVersionUID = -9078421015931588605L;
	private String apply_no; // string 贷款编号
	private String tracker_info; // string 跟踪描述
	/**
	 * Held as a plain long and left at 0 when never set.
	 */
	private long tracker_time; // datetime 跟踪时间
	
	public String getApply_no() {
		return apply_no;
	}
	public void setApply_no(String apply_no) {
		this.apply_no = apply_no;
	}
	public String getTracker_info() {
		return tracker_info;
	}
	public void setTracker_info(String tracker_info) {
		this.tracker_info = tracker_info;
	}
	public long getTracker_time() {
		return tracker_time;
	}
	public void setTracker_time(long tracker_time) {
		this.tracker_time = tracker_time;
	}
}
