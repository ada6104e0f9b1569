/*
 * Carries everything a transfer-order loan application collects: the lending institution, the
 * borrower's bank account and identity, the amount and term, the cargo details and the payment
 * method. Each field is read and written only through its own getter and setter, with no
 * validation or cross-field logic, so whatever fills the form decides whether the values agree.
 * Most text fields start as empty strings, so unset values read back as "" rather than null.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * @功能作用 转单申请贷款
 */
public class ApplyLoanDataEntity implements Serializable {

	/**
	 * The explicit version id keeps serialized copies readable across builds as long as it stays
	 * unchanged; serializing an instance whose LoanLtd is non-null also needs that field's type to
	 * be serializable.
	 */
	private static final long serialVersionUID = 4050175758606621135L;
	/** 贷款机构 */
	private LoanLtdShowEntity LoanLtd;

	/** @name 借款人出资银行账户信息 start */
	/** 开户名 */
	private String AccountName = "";
	/** 开户银行 */
	private String BankName = "";
	/** 开户银行的序号 */
	private int BankNameIdx = 0;
	/** 开户银行的id */
	private String BankNameId = "";
	/** 开户支行名称 */
	private String BankBranchName = "";
	/** 银行账号 */
	private String AccountNo = "";
	/** @name 借款人出资银行账户信息 end */

	/**
	 * @name 借款人信息 start
	 */
	/** 真实姓名 */
	private String RealName = "";
	/** 手机号码 */
	private String Mobile = "";
	/** 借款来源 */
	private int LoanerTypeIdx = 0;
	/** 借款来源id */
	private String LoanerTypeId = "";
	/** @name 借款人信息 end */

	/**
	 * @name 出资人信息
	 */
	/** 借款金额 */
	private long LoanMoney;
	/** 借款天数 */
	private int LoanDays;

	/**
	 * @name 货物相关信息
	 */
	/** 承运船名 */
	private String CarryShipName = "";
	/** 启运港口 */
	private String LoadPort = "";
	/** 卸货目的地 */
	private String UnloadPort = "";
	/** 货物名称 */
	private String GoodName = "";
	/** 零担重量 */
	private long GoodsNum = 0;
	/** 计量单位 */
	private String GoodsUnit = "";
	/** 计量单位的序号 */
	private int GoodsUnitIdx = 0;
	/** 计量单位id */
	private String GoodsUnitId = "";
	/** 真实单价 */
	private double RealPrice = 0;
	/** 总价 */
	private double TotalMoney = 0;
	/** 货物交接方式 */
	private String ConsignorType = "";
	/** 货物交接方式排序 */
	private int ConsignorTypeIdx = 0;
	/** 货物交接方式id */
	private String ConsignorTypeId = "";
	/** 货代公司或提货人 */
	private String ConsignorName = "";
	/** 联系方式 */
	private String ConsignorMobile = "";

	/**
	 * @name 支付方式相关信息
	 */
	/** 支付方式 */
	private String PayType = "";
	/** 支付方式排序 */
	private int PayTypeIdx = 0;
	/** 支付方式id */
	private String PayTypeId = "";

	/**
	 * Unlike the text fields, LoanLtd has no default, so this returns null until setLoanLtd is
	 * called.
	 */
	public LoanLtdShowEntity getLoanLtd() {
		return LoanLtd;
	}

	public void setLoanLtd(LoanLtdShowEntity loanLtd) {
		LoanLtd = loanLtd;
	}

	

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	/**
	 * Loaner type, bank name, goods unit, consignor type and pay type are each held as a text
	 * value plus a separate index and id; nothing here keeps the three in step, so a caller
	 * changing one must set the others too.
	 */
	public int getLoanerTypeIdx() {
		return LoanerTypeIdx;
	}

	public void setLoanerTypeIdx(int loanerTypeIdx) {
		LoanerTypeIdx = loanerTypeIdx;
	}

	public String getLoanerTypeId() {
		return LoanerTypeId;
	}

	public void setLoanerTypeId(String loanerTypeId) {
		LoanerTypeId = loanerTypeId;
	}

	/**
	 * LoanMoney is a whole number and LoanDays an int; both default to 0 and take any value,
	 * negatives included.
	 */
	public long getLoanMoney() {
		return LoanMoney;
	}

	public void setLoanMoney(long loanMoney) {
		LoanMoney = loanMoney;
	}

	public int getLoanDays() {
		return LoanDays;
	}

	public void setLoanDays(int loanDays) {
		LoanDays = loanDays;
	}

	public String getAccountName() {
		return AccountName;
	}

	/**
	 * Setters store the given reference as is, so passing null replaces the "" default and the
	 * matching getter then returns null.
	 */
	public void setAccountName(String accountName) {
		AccountName = accountName;
	}

	public String getBankName() {
		return BankName;
	}

	public void setBankName(String bankName) {
		BankName = bankName;
	}

	public int getBankNameIdx() {
		return BankNameIdx;
	}

	public void setBankNameIdx(int bankNameIdx) {
		BankNameIdx = bankNameIdx;
	}

	public String getBankNameId() {
		return BankNameId;
	}

	public void setBankNameId(String bankNameId) {
		BankNameId = bankNameId;
	}

	public String getBankBranchName() {
		return BankBranchName;
	}

	public void setBankBranchName(String bankBranchName) {
		BankBranchName = bankBranchName;
	}

	public String getAccountNo() {
		return AccountNo;
	}

	public void setAccountNo(String accountNo) {
		AccountNo = accountNo;
	}

	public String getCarryShipName() {
		return CarryShipName;
	}

	public void setCarryShipName(String carryShipName) {
		CarryShipName = carryShipName;
	}

	public String getLoadPort() {
		return LoadPort;
	}

	public void setLoadPort(String loadPort) {
		LoadPort = loadPort;
	}

	public String getUnloadPort() {
		return UnloadPort;
	}

	public void setUnloadPort(String unloadPort) {
		UnloadPort = unloadPort;
	}

	
	

	public String getGoodName() {
		return GoodName;
	}

	public void setGoodName(String goodName) {
		GoodName = goodName;
	}

	/**
	 * GoodsNum is a long, so fractional quantities cannot be held here.
	 */
	public long getGoodsNum() {
		return GoodsNum;
	}

	public void setGoodsNum(long goodsNum) {
		GoodsNum = goodsNum;
	}

	public String getGoodsUnit() {
		return GoodsUnit;
	}

	public void setGoodsUnit(String goodsUnit) {
		GoodsUnit = goodsUnit;
	}

	public int getGoodsUnitIdx() {
		return GoodsUnitIdx;
	}

	public void setGoodsUnitIdx(int goodsUnitIdx) {
		GoodsUnitIdx = goodsUnitIdx;
	}

	public String getGoodsUnitId() {
		return GoodsUnitId;
	}

	public void setGoodsUnitId(String goodsUnitId) {
		GoodsUnitId = goodsUnitId;
	}

	public double getRealPrice() {
		return RealPrice;
	}

	public void setRealPrice(double realPrice) {
		RealPrice = realPrice;
	}

	/**
	 * TotalMoney is stored as given and is not computed from RealPrice and GoodsNum; setting a
	 * price of 2.5 and a quantity of 100 leaves the total at 0 until setTotalMoney(250) is called.
	 */
	public double getTotalMoney() {
		return TotalMoney;
	}

	public void setTotalMoney(double totalMoney) {
		TotalMoney = totalMoney;
	}

	public String getConsignorType() {
		return ConsignorType;
	}

	public void setConsignorType(String consignorType) {
		ConsignorType = consignorType;
	}

	/**
	 * The index defaults to 0, so an unset index reads the same as one explicitly set to 0.
	 */
	public int getConsignorTypeIdx() {
		return ConsignorTypeIdx;
	}

	public void setConsignorTypeIdx(int consignorTypeIdx) {
		ConsignorTypeIdx = consignorTypeIdx;
	}

	public String getConsignorTypeId() {
		return ConsignorTypeId;
	}

	public void setConsignorTypeId(String consignorTypeId) {
		ConsignorTypeId = consignorTypeId;
	}

	public String getConsignorName() {
		return ConsignorName;
	}

	public void setConsignorName(String consignorName) {
		ConsignorName = consignorName;
	}

	public String getConsignorMobile() {
		return ConsignorMobile;
	}

	public void setConsignorMobile(String consignorMobile) {
		ConsignorMobile = consignorMobile;
	}

	public String getPayType() {
		return PayType;
	}

	public void setPayType(String payType) {
		PayType = payType;
	}

	public int getPayTypeIdx() {
		return PayTypeIdx;
	}

	public void setPayTypeIdx(int payTypeIdx) {
		PayTypeIdx = payTypeIdx;
	}

	/**
	 * PayTypeId, like the other ids, is a String defaulting to "", so an empty string rather than
	 * null marks an unset choice.
	 */
	public String getPayTypeId() {
		return PayTypeId;
	}

	public void setPayTypeId(String payTypeId) {
		PayTypeId = payTypeId;
	}
}
