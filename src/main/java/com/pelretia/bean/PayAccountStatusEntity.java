/*
 * Holds two status numbers for a user's payment accounts, each behind a plain getter and setter.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * 用户ECCB和PNR支付账号的开通状态..
 */
public class PayAccountStatusEntity  implements Serializable{
	private static final long serialVersionUID = 1497180780893005218L;

	/**
	 * With no initializer, a new instance reads 0 here and in ispnr. The comments treat 0 as
	 * opened, so an unset object reports both accounts as opened.
	 */
	private long iseccb;//查询ECCB账号状态 .. 0 为已开通...
	private long ispnr;//查询pnr账号状态.. 0为已开通
	
	public long getIseccb() {
		return iseccb;
	}
	public void setIseccb(long iseccb) {
		this.iseccb = iseccb;
	}
	public long getIspnr() {
		return ispnr;
	}
	public void setIspnr(long ispnr) {
		this.ispnr = ispnr;
	}
	
	
	
}
