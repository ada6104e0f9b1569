package com.pelretia.bean;

import java.io.Serializable;

/**
 * Every counter is a long that reads 0 until set, and UIN reads null.
 */
public class SignInResultEntity implements Serializable
{

	private static final long serialVersionUID = -786265587847281078L;

	//签到账号id
	private String UIN;
	//签到次数
	private long NUM;
	private long LAST_TIME;
	// 抽奖次数
	private long LOTTERY_NUM;
	// 用户已经抽奖次数
	private long LOTTERY_TIME;
	// 签到状态
	private long IS_SIGN;
	// 用户剩余抽奖次数
	private long LEFT_LOTTERY_NUM;

	/**
	 * @return the UIN
	 */
	public String getUIN() {
		return UIN;
	}

	/**
	 * @param UIN
	 *            the UIN to set
	 */
	public void setUIN(String UIN) {
		this.UIN = UIN;
	}

	/**
	 * @return the NUM
	 */
	public long getNUM() {
		return NUM;
	}

	/**
	 * @param NUM
	 *            the NUM to set
	 */
	public void setNUM(long NUM) {
		this.NUM = NUM;
	}

	/**
	 * @return the LAST_TIME
	 */
	public long getLAST_TIME() {
		return LAST_TIME;
	}

	/**
	 * @param LAST_TIME
	 *            the LAST_TIME to set
	 */
	public void setLAST_TIME(long LAST_TIME) {
		this.LAST_TIME = LAST_TIME;
	}

	/**
	 * @return the LOTTERY_NUM
	 */
	public long getLOTTERY_NUM() {
		return LOTTERY_NUM;
	}

	/**
	 * @param LOTTERY_NUM
	 *            the LOTTERY_NUM to set
	 */
	public void setLOTTERY_NUM(long LOTTERY_NUM) {
		this.LOTTERY_NUM = LOTTERY_NUM;
	}

	/**
	 * @return the LOTTERY_TIME
	 */
	public long getLOTTERY_TIME() {
		return LOTTERY_TIME;
	}

	/**
	 * @param LOTTERY_TIME
	 *            the LOTTERY_TIME to set
	 */
	public void setLOTTERY_TIME(long LOTTERY_TIME) {
		this.LOTTERY_TIME = LOTTERY_TIME;
	}

	/**
	 * @return the IS_SIGN
	 */
	public long getIS_SIGN() {
		// Stored as a long rather than a boolean, so any value is accepted.
		return IS_SIGN;
	}

	/**
	 * @param IS_SIGN
	 *            the IS_SIGN to set
	 */
	public void setIS_SIGN(long IS_SIGN) {
		this.IS_SIGN = IS_SIGN;
	}

	/**
	 * @return the LEFT_LOTTERY_NUM
	 */
	public long getLEFT_LOTTERY_NUM() {
		// Stored, not derived. It can disagree with LOTTERY_NUM − LOTTERY_TIME: 5 and 2 here do
		// not force 3.
		return LEFT_LOTTERY_NUM;
	}

	/**
	 * @param LEFT_LOTTERY_NUM
	 *            the LEFT_LOTTERY_NUM to set
	 */
	public void setLEFT_LOTTERY_NUM(long LEFT_LOTTERY_NUM) {
		this.LEFT_LOTTERY_NUM = LEFT_LOTTERY_NUM;
	}

}
