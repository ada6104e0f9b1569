/*
 * Carries one user-defined area (id, name, fence data, remark, owner, group, last operation time
 * and status), all as Strings defaulting to empty, through plain accessors.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * 自定义区域设置
 */
public class CustomAreaEntity implements Serializable {
	
	/**
	 * 正常
	 */
	public static final int CUSTOM_AREA_STATUS_NORMAL = 0;
	
	/**
	 * 禁用
	 */
	public static final int CUSTOM_AREA_STATUS_DISABLED = 1;
	
	/**
	 * 所有
	 */
	public static final int CUSTOM_AREA_STATUS_ALL = 100;

	private static final long serialVersionUID = -6597620253623591258L;
	
	//区域ID
	private String efence_id = "";
	
	//区域名称
	private String name = "";
	
	//电子围栏数据
	private String efence = "";
	
	//备注
	private String remark = "";
	
	//用户ID
	private String uin = "";
	
	//分组ID
	private String grp_id = "";
	
	//操作时间
	private String last_time = "";
	
	//区域状态
	private String status = "";

	public String getEfence_id() {
		return efence_id;
	}

	public void setEfence_id(String efence_id) {
		this.efence_id = efence_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEfence() {
		return efence;
	}

	/**
	 * The fence data is held as one opaque String; no parsing of its contents happens here.
	 */
	public void setEfence(String efence) {
		this.efence = efence;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public String getGrp_id() {
		return grp_id;
	}

	public void setGrp_id(String grp_id) {
		this.grp_id = grp_id;
	}

	public String getLast_time() {
		return last_time;
	}

	public void setLast_time(String last_time) {
		this.last_time = last_time;
	}

	/**
	 * status is a String while the status constants are ints (0 normal, 1 disabled, 100 all), so
	 * comparing them needs a conversion; an unset status is the empty string and matches none of
	 * them.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
