/*
 * Holds one page of scratch-card draw records, together with paging numbers and two totals, each
 * behind a plain getter and setter.
 */
package com.pelretia.bean;

import java.io.Serializable;
import java.util.List;

/**	刮刮乐的抽奖记录信息..
 */
public class ScratchRecordEntity implements Serializable{
	private static final long serialVersionUID = -2292857924264750631L;
	/**
	 * Null until setList is called. The getter returns this same list, so changes made through it
	 * alter the record.
	 */
	private List<LoterryItemEntity> list;
	/**
	 * The paging fields are not checked against each other. cur_page can exceed total_page if set
	 * that way.
	 */
	private long total_page; 
	private long cur_page; 
	private long num; //总次数
	private long total_val; //总个数
	public List<LoterryItemEntity> getList() {
		return list;
	}
	public void setList(List<LoterryItemEntity> list) {
		this.list = list;
	}
	public long getTotal_page() {
		return total_page;
	}
	public void setTotal_page(long total_page) {
		this.total_page = total_page;
	}
	public long getCur_page() {
		return cur_page;
	}
	public void setCur_page(long cur_page) {
		this.cur_page = cur_page;
	}
	public long getNum() {
		return num;
	}
	public void setNum(long num) {
		this.num = num;
	}
	public long getTotal_val() {
		return total_val;
	}
	public void setTotal_val(long total_val) {
		this.total_val = total_val;
	} 
	
}
