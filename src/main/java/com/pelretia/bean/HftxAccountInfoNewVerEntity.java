/*
 * Holds a balance query reply from the payment account: command id, response code and description,
 * merchant and user customer ids, and four balance figures. Every field is a String with a plain
 * getter and setter, so amounts arrive as text and callers must parse them, for example with new
 * BigDecimal(getBalance()), before doing arithmetic.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class HftxAccountInfoNewVerEntity implements Serializable{

	private static final long serialVersionUID = -511130179841189464L;

	private String cmd_id;
	/**
	 * resp_code and resp_desc belong together; this class does not look at either, so a failed
	 * reply fills the same object as a successful one.
	 */
	private String resp_code;
	private String resp_desc;
	private String mer_cust_id;
	private String user_cust_id;
	private String acct_balance;
	private String balance;
	private String freeze_balance;
	private String cash_balance;

	public String getResp_desc() {
		return resp_desc;
	}

	public void setResp_desc(String resp_desc) {
		this.resp_desc = resp_desc;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCmd_id() {
		return cmd_id;
	}

	public void setCmd_id(String cmd_id) {
		this.cmd_id = cmd_id;
	}

	public String getAcct_balance() {
		return acct_balance;
	}

	public void setAcct_balance(String acct_balance) {
		this.acct_balance = acct_balance;
	}

	public String getCash_balance() {
		return cash_balance;
	}

	public void setCash_balance(String cash_balance) {
		this.cash_balance = cash_balance;
	}

	public String getResp_code() {
		return resp_code;
	}

	public void setResp_code(String resp_code) {
		this.resp_code = resp_code;
	}

	public String getMer_cust_id() {
		return mer_cust_id;
	}

	public void setMer_cust_id(String mer_cust_id) {
		this.mer_cust_id = mer_cust_id;
	}

	public String getUser_cust_id() {
		return user_cust_id;
	}

	public void setUser_cust_id(String user_cust_id) {
		this.user_cust_id = user_cust_id;
	}

	public String getFreeze_balance() {
		return freeze_balance;
	}

	public void setFreeze_balance(String freeze_balance) {
		this.freeze_balance = freeze_balance;
	}
}
