package com.pelretia.bean;

import java.io.Serializable;

/**
 * 我的抽奖的实体类
 * @ClassName: LoterryItemEntity
 */
public class LoterryItemEntity implements Serializable{
	
	private static final long serialVersionUID = -1548195550027514944L;
	private long SEQ;
	/**
	 * UIN is kept as a String although listed as int64, so compare it as text, not numerically.
	 */
	private String UIN;		//int64 否 用户UIN
	/**
	 * Codes 500 to 505 are shared with LotteryResultEntity.TYPE; add or change a code in both
	 * places.
	 */
	private long TYPE;		//int64 否 优惠券种类 500 实物扣积分；501 加积分；502 抵用券；503 加时券；504 体验金；505 打折券
	private String NAME;	//String 否 名称
	/**
	 * VAL counts fen, one hundredth of a yuan: 1250 means 12.50. Keep it as whole fen for
	 * arithmetic.
	 */
	private long VAL;		//int64  否 值（单位 分）
	private String REMARK;	//String 否 备注
	private long CREATE_TIME;//datatime 否 创建时间
	/**
	 * 0 means valid and 1 invalid; the field is a long although listed as int32.
	 */
	private long STATUS;	//int32 否 有效标志,0：有效，1：无效
	/**
	 * @return the sEQ
	 */
	public long getSEQ() {
		return SEQ;
	}
	/**
	 * @param sEQ the sEQ to set
	 */
	public void setSEQ(long sEQ) {
		SEQ = sEQ;
	}
	/**
	 * @return the uIN
	 */
	public String getUIN() {
		return UIN;
	}
	/**
	 * @param uIN the uIN to set
	 */
	public void setUIN(String uIN) {
		UIN = uIN;
	}
	/**
	 * @return the tYPE
	 */
	public long getTYPE() {
		return TYPE;
	}
	/**
	 * @param tYPE the tYPE to set
	 */
	public void setTYPE(long tYPE) {
		TYPE = tYPE;
	}
	/**
	 * @return the nAME
	 */
	public String getNAME() {
		return NAME;
	}
	/**
	 * @param nAME the nAME to set
	 */
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	/**
	 * @return the vAL
	 */
	public long getVAL() {
		return VAL;
	}
	/**
	 * @param vAL the vAL to set
	 */
	public void setVAL(long vAL) {
		VAL = vAL;
	}
	/**
	 * @return the rEMARK
	 */
	public String getREMARK() {
		return REMARK;
	}
	/**
	 * @param rEMARK the rEMARK to set
	 */
	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}
	/**
	 * @return the cREATE_TIME
	 */
	public long getCREATE_TIME() {
		return CREATE_TIME;
	}
	/**
	 * @param cREATE_TIME the cREATE_TIME to set
	 */
	public void setCREATE_TIME(long cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}
	/**
	 * @return the sTATUS
	 */
	public long getSTATUS() {
		return STATUS;
	}
	/**
	 * @param sTATUS the sTATUS to set
	 */
	public void setSTATUS(long sTATUS) {
		STATUS = sTATUS;
	}
	
}
