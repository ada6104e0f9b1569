/*
 * Holds one uploaded certificate record for a member: the owner, the certificate kind, a picture
 * path, the submit time and the review state.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * 从业资格证信息..
 * 1. list[0].industry_type  : 0,没有上传; != 0 已上传 ..
 * 2. list[0].status: 0-待审核；1-审核通过； 2-审核不通过
 */
public  class ProfessionInfoEntity implements Serializable{
	private static final long serialVersionUID = 8466856494567411335L;
	/**
	 * The fields are public and also have accessors, so code can read and write them directly. The
	 * accessors add nothing beyond plain reads and writes.
	 */
	public String uin;
	public long industry_type; //1--安全员证，2--从业资格证,3--船员证，4--身份证原件，5--驾照, 6--其他 .
	public String industry_pic;//证件图片  url 如:  uploads/certificate/20131209/xxxx.jpg
	public long submit_time ;  //提交时间
	/**
	 * When unset, status is 0, which the comment reads as pending review. industry_type is also 0,
	 * which the class comment reads as nothing uploaded.
	 */
	public long status; //0-待审核；1-审核通过； 2-审核不通过
	
	public String getUin() {
		return uin;
	}
	public void setUin(String uin) {
		this.uin = uin;
	}
	public long getIndustry_type() {
		return industry_type;
	}
	public void setIndustry_type(long industry_type) {
		this.industry_type = industry_type;
	}
	public String getIndustry_pic() {
		return industry_pic;
	}
	public void setIndustry_pic(String industry_pic) {
		this.industry_pic = industry_pic;
	}
	public long getSubmit_time() {
		return submit_time;
	}
	public void setSubmit_time(long submit_time) {
		this.submit_time = submit_time;
	}
	public long getStatus() {
		return status;
	}
	public void setStatus(long status) {
		this.status = status;
	}
	
}
