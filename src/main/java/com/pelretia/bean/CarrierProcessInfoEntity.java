/*
 * Records one step in a waybill's handling: when and what task happened, any uploaded photo or
 * video evidence, and an optional fee with its service name. It is built in one go through the
 * all-field constructor, then read or adjusted through plain accessors that do no validation.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class CarrierProcessInfoEntity implements Serializable {

	private static final long serialVersionUID = -5197674747019421495L;

	/**
	 * 运单号
	 */
	private String WaybillNo;
	
	/**
	 * 操作时间
	 */
	private long TaskTime;
	
	/**
	 * 操作类型
	 */
	private String TaskName;
	
	/**
	 * 是否有上传的凭证
	 */
	private boolean evidenceFlag;
	
	/**
	 * 上传凭证图片链接
	 */
	private String WaybillPhotoUrl;
	
	/**
	 * 上传凭证视频链接
	 */
	private String VideoUrl;
	
	/**
	 * 是否有费用项
	 */
	private boolean hasFeeInfo;
	
	/**
	 * 费用说明
	 */
	private String fee_desc;
	
	/**
	 * 费用金额
	 */
	private double fee;
	
	/**
	 * 费用标记
	 */
	private long fee_flag;
	
	/**
	 * 服务名称
	 */
	private String service_name;
	
	/**
	 * This is the only constructor, so every instance starts with all eleven fields given; each
	 * argument goes straight into the field at the same position. Swapping two adjacent String or
	 * boolean arguments still compiles but stores them in each other's fields.
	 */
	public CarrierProcessInfoEntity(String WaybillNo, long TaskTime, String TaskName, boolean evidenceFlag,
			String WaybillPhotoUrl, String VideoUrl, boolean hasFeeInfo, String fee_desc, double fee, 
			long fee_flag, String service_name) {
		this.WaybillNo = WaybillNo;
		this.TaskTime = TaskTime;
		this.TaskName = TaskName;
		this.evidenceFlag = evidenceFlag;
		this.WaybillPhotoUrl = WaybillPhotoUrl;
		this.VideoUrl = VideoUrl;
		this.hasFeeInfo = hasFeeInfo;
		this.fee_desc = fee_desc;
		this.fee = fee;
		this.fee_flag = fee_flag;
		this.service_name = service_name;
	}

	public String getWaybillNo() {
		return WaybillNo;
	}

	/**
	 * The parameter waybillNo differs in case from the field WaybillNo, so this bare assignment
	 * writes the field; giving the parameter the field's exact name would make it assign to
	 * itself.
	 */
	public void setWaybillNo(String waybillNo) {
		WaybillNo = waybillNo;
	}

	public long getTaskTime() {
		return TaskTime;
	}

	public void setTaskTime(long taskTime) {
		TaskTime = taskTime;
	}

	public String getTaskName() {
		return TaskName;
	}

	public void setTaskName(String taskName) {
		TaskName = taskName;
	}

	/**
	 * evidenceFlag and hasFeeInfo are set on their own and are not checked against the URL or fee
	 * fields.
	 */
	public boolean isEvidenceFlag() {
		return evidenceFlag;
	}

	public void setEvidenceFlag(boolean evidenceFlag) {
		this.evidenceFlag = evidenceFlag;
	}

	public String getWaybillPhotoUrl() {
		return WaybillPhotoUrl;
	}

	public void setWaybillPhotoUrl(String waybillPhotoUrl) {
		WaybillPhotoUrl = waybillPhotoUrl;
	}

	public String getVideoUrl() {
		return VideoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		VideoUrl = videoUrl;
	}

	public boolean isHasFeeInfo() {
		return hasFeeInfo;
	}

	public void setHasFeeInfo(boolean hasFeeInfo) {
		this.hasFeeInfo = hasFeeInfo;
	}

	public String getFee_desc() {
		return fee_desc;
	}

	public void setFee_desc(String fee_desc) {
		this.fee_desc = fee_desc;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public long getFee_flag() {
		return fee_flag;
	}

	public void setFee_flag(long fee_flag) {
		this.fee_flag = fee_flag;
	}

	public String getService_name() {
		return service_name;
	}

	public void setService_name(String service_name) {
		this.service_name = service_name;
	}
	
}
