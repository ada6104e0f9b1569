/*
 * Pairs a payment status with a signing status as long values, both 0 until set; no code here
 * restricts their values.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class SignStatusEntity implements Serializable
{

	private static final long serialVersionUID = 4817712164534742172L;

	// 支付状态
	private long pay_status;
	// 签约状态
	private long sign_status;

	public long getPay_status() {
		return pay_status;
	}

	public void setPay_status(long pay_status) {
		this.pay_status = pay_status;
	}

	public long getSign_status() {
		return sign_status;
	}

	public void setSign_status(long sign_status) {
		this.sign_status = sign_status;
	}

}
