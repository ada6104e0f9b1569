/*
 * Groups a loan-properties object and a credit-limit object into one serializable value for
 * display. Both start null, and the setters store the references as given, so either half may be
 * missing.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * 
 * <code>LoanLtdShowEntity</code> 短期贷款属性信息实体
 */
public class LoanLtdShowEntity implements Serializable {

	/**
	 * Serializing throws NotSerializableException if either referenced object is set and its class
	 * is not Serializable.
	 */
	private static final long serialVersionUID = 2662074183251850001L;
	// 短期贷款属性对象
	private LoanLtdInfoEntity loanLtdInfo;
	// 可贷款额度信息
	private LtdCreditInfoEntity ltdCreditInfo;
	public LoanLtdInfoEntity getLoanLtdInfo() {
		return loanLtdInfo;
	}
	public void setLoanLtdInfo(LoanLtdInfoEntity loanLtdInfo) {
		this.loanLtdInfo = loanLtdInfo;
	}
	public LtdCreditInfoEntity getLtdCreditInfo() {
		return ltdCreditInfo;
	}
	public void setLtdCreditInfo(LtdCreditInfoEntity ltdCreditInfo) {
		this.ltdCreditInfo = ltdCreditInfo;
	}
	

}
