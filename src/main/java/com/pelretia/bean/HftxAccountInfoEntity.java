/*
 * Holds five balance figures for a payment account as doubles: total, unavailable, temporarily
 * available, available and clearing, per the field comments, with plain accessors.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class HftxAccountInfoEntity implements Serializable{

	private static final long serialVersionUID = -6347386517500946922L;
	//账户总额
	private double AcctBal;
	//账户不可用金额
	private double SepBal;
	//账户临时可用金额
	private double TmpBal;
	//账户可用金额
	private double AvlBal;
	//清算账户金额
	private double LiqBal;


	public double getAcctBal() {
		return AcctBal;
	}
	/**
	 * The parameter's lowercase name differs from the capitalized field, so the bare assignment
	 * reaches the field without this.
	 */
	public void setAcctBal(double acctBal) {
		AcctBal = acctBal;
	}
	public double getSepBal() {
		return SepBal;
	}
	public void setSepBal(double sepBal) {
		SepBal = sepBal;
	}
	public double getTmpBal() {
		return TmpBal;
	}
	public void setTmpBal(double tmpBal) {
		TmpBal = tmpBal;
	}
	public double getAvlBal() {
		return AvlBal;
	}
	public void setAvlBal(double avlBal) {
		AvlBal = avlBal;
	}
	public double getLiqBal() {
		return LiqBal;
	}
	public void setLiqBal(double liqBal) {
		LiqBal = liqBal;
	}
	
	
}
