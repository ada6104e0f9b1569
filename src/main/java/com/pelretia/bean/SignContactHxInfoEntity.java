/*
 * Holds a trade party's signing and account record: agent, electronic account, opened sub-account,
 * loan credit figures, signing status and trade type. The static constants list the values
 * expected in the int fields and the date format, but no setter checks them. Any int passes, and
 * the int fields start at 0. All money and date fields are Strings stored unchanged, so parsing
 * and validation are left to callers.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class SignContactHxInfoEntity implements Serializable 
{

	/**
	 * Java serialization checks this value when reading stored instances; changing it makes
	 * earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 939868860444793327L;

	// 格式(yyyy表示4位数年份 MM表示两位数月份 dd表示两位数的日)
	public static final String VALID_DATE_FORMAT = "yyyyMMdd";

	// 企业证件类型(16:工商营业执照)
	public static final int ENTCERT_TYPE_TRADING_LICENSE = 16;
	// 企业证件类型(17:机构组织代码证)
	public static final int ENTCERT_TYPE_OCC = 17;
	// 企业证件类型(10:身份证)
	public static final int ENTCERT_TYPE_ID = 10;

	// 贸易主体代理类型(1:自然人)
	public static final int AGENT_TYPE_PERSON = 1;
	// 贸易主体代理类型(2:法人代表)
	public static final int AGENT_TYPE_LTD = 2;

	// 清算帐户主体类型(1:自然人)
	public static final int CLEAR_ACCTTYPE_PERSON = 1;
	// 清算帐户主体类型(2:企业)
	public static final int CLEAR_ACCTTYPE_LTD = 2;
	
	// 签约状态:未签约
	public final static int SIGN_STATUS_UNSIGN = 0;
	// 签约状态:开户成功
	public final static int SIGN_STATUS_SIGN_SUCC = 1;
	// 签约状态:开户失败
	public final static int SIGN_STATUS_SIGN_FAIL = 2;
	
	
	// 交易类型
	public final static int TRADE_TYPE_CONSIGNOR = 1;
	// 交易类型
	public final static int TRADE_TYPE_SHIPPER = 2;
	// 交易类型:两者均可
	public final static int TRADE_TYPE_BOTH = 3;

	//交易号ID
	private String agentId;
	//代理名称
	private String agentName;
	//代理类型：1；自然人；2；法人
	private int agentType;
	/**
	 * userName has no comment or special handling; it is stored and returned like the other
	 * Strings.
	 */
	private String userName;
	//企业电子账号
	private String eAcct;
	//企业电子账号名称
	private String eAcctName;
	//交易时间
	private String transTime;
	//开户失败原因
	private String failReason;
	//收款银行名称
	private String payBankName;
	//开户信息
	private String openAcctParam;
	//绑定子账户信息
	private String bindClearAcctParam;
	//子账号
	private String subacct;
	//邮箱地址
	private String email;
	//授信状态
	private String creditStatus;
	//贷款协议编号
	private String loanAgreementCode;
	//授信到期时间
	private String loanExpireDate;
	//授信总额
	private String limitAmount;
	//贷款余额
	private String limitBalance;
	//签约状态
	private int signStatus;
	//业务类型
	private int tradeType;

	/**
	 * The accessor names keep the lower-case e of the field, as geteAcctName and seteAcctName
	 * rather than getEAcctName, so code that looks up accessors by name must use this spelling.
	 */
	public String geteAcctName() 
	{
		return eAcctName;
	}

	public void seteAcctName(String eAcctName)
	{
		this.eAcctName = eAcctName;
	}

	/**
	 * Expected values are TRADE_TYPE_CONSIGNOR 1, TRADE_TYPE_SHIPPER 2 or TRADE_TYPE_BOTH 3. The
	 * default 0 matches none of them, so an unset record is distinguishable from every valid type.
	 */
	public int getTradeType() 
	{
		return tradeType;
	}

	public void setTradeType(int tradeType) 
	{
		this.tradeType = tradeType;
	}

	public String getBindClearAcctParam()
	{
		return bindClearAcctParam;
	}

	public void setBindClearAcctParam(String bindClearAcctParam)
	{
		this.bindClearAcctParam = bindClearAcctParam;
	}

	public String getSubacct() {
		return subacct;
	}

	public void setSubacct(String subacct) 
	{
		this.subacct = subacct;
	}

	public String getLoanAgreementCode() 
	{
		return loanAgreementCode;
	}

	public void setLoanAgreementCode(String loanAgreementCode) 
	{
		this.loanAgreementCode = loanAgreementCode;
	}

	/**
	 * The balance and the limit amount are Strings, so comparing them, for example checking that
	 * the balance stays within the limit, needs parsing first.
	 */
	public String getLimitBalance() 
	{
		return limitBalance;
	}

	public void setLimitBalance(String limitBalance)
	{
		this.limitBalance = limitBalance;
	}

	/**
	 * The default 0 equals SIGN_STATUS_UNSIGN, so a freshly built record reads as unsigned until a
	 * status is set. 1 means success and 2 means failure.
	 */
	public int getSignStatus() {
		return signStatus;
	}

	public void setSignStatus(int signStatus) 
	{
		this.signStatus = signStatus;
	}

	public String getAgentId() {
		return agentId;
	}

	public void setAgentId(String agentId) 
	{
		this.agentId = agentId;
	}

	public String getCreditStatus() 
	{
		return creditStatus;
	}

	public void setCreditStatus(String creditStatus)
	{
		this.creditStatus = creditStatus;
	}

	/**
	 * The expiry date is a String. VALID_DATE_FORMAT gives "yyyyMMdd", four-digit year then
	 * two-digit month and day, but no method in this class applies it.
	 */
	public String getLoanExpireDate() 
	{
		return loanExpireDate;
	}

	public void setLoanExpireDate(String loanExpireDate) 
	{
		this.loanExpireDate = loanExpireDate;
	}

	public String getLimitAmount()
	{
		return limitAmount;
	}

	public void setLimitAmount(String limitAmount) 
	{
		this.limitAmount = limitAmount;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getOpenAcctParam() 
	{
		return openAcctParam;
	}

	public void setOpenAcctParam(String openAcctParam) 
	{
		this.openAcctParam = openAcctParam;
	}

	public String getAgentName() {
		return agentName;
	}

	public void setAgentName(String agentName) 
	{
		this.agentName = agentName;
	}

	public String getTransTime() 
	{
		return transTime;
	}

	public void setTransTime(String transTime) 
	{
		this.transTime = transTime;
	}

	public String getUserName() 
	{
		return userName;
	}

	public void setUserName(String userName) 
	{
		this.userName = userName;
	}

	/**
	 * Expected values are AGENT_TYPE_PERSON 1 or AGENT_TYPE_LTD 2; the default 0 matches neither.
	 */
	public int getAgentType() 
	{
		return agentType;
	}

	public void setAgentType(int agentType)
	{
		this.agentType = agentType;
	}

	/**
	 * No code here ties failReason to signStatus, so an old reason stays set after the status
	 * changes unless a caller clears it.
	 */
	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason)
	{
		this.failReason = failReason;
	}

	public String getPayBankName() {
		return payBankName;
	}

	public void setPayBankName(String payBankName)
	{
		this.payBankName = payBankName;
	}

	public String geteAcct() 
	{
		return eAcct;
	}

	public void seteAcct(String eAcct) 
	{
		this.eAcct = eAcct;
	}

}
