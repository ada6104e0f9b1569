/*
 * Holds the account opening and card binding record for one user: bank account, customer ids,
 * personal or corporate identity, legal representative, licence codes, bank branch location, audit
 * results and a pay password field. It declares no constructor of its own, so its fields start as
 * null or 0 until setters fill them, and each setter stores its argument unchanged. Four fields
 * are long (acct_type, time, flag and bind_card_status); the rest are Strings, including all
 * dates, codes and phone numbers.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class HftxRegStatusNewVerEntity implements Serializable{

	/**
	 * Changing this value stops instances serialized earlier from being read back.
	 */
	private static final long serialVersionUID = -1475238678439984438L;

	/**
	 * bank_id, acct_id and user_cust_id are separate identifiers; setting one does not update the
	 * others.
	 */
	private String bank_id;
	private String acct_id;
	private String user_cust_id;
	/**
	 * This is a long code, and the class defines no named values for it, so callers compare it
	 * against their own constants.
	 */
	private long acct_type;
	/**
	 * Both user_name and corp_name exist, so one record can carry a personal name, a company name
	 * or both; nothing here enforces which.
	 */
	private String user_name;
	private String corp_name;
	private String uin;
	private String bank_acct_name;
	private String bank_acct_no;
	private String cert_id;
	/**
	 * time and flag are plain longs whose unit and meaning this class does not fix; 0 is also what
	 * an unset record holds, so 0 cannot tell "not set" from a real zero.
	 */
	private long time;
	private long flag;
	/**
	 * corp_type and corp_license_type are free-text codes, and no allowed values are listed here.
	 */
	private String corp_type;
	private String corp_license_type;

	/**
	 * The phone fields are kept apart: user_mobile, contact_mobile, legal_mobile, card_mobile and
	 * corp_fixed_telephone, and each is set only through its own setter.
	 */
	private String user_mobile;
	private String contact_name;
	private String contact_mobile;
	private String contact_email;

	//法人信息；
	private String controlling_shareholder;
	private String legal_name;
	private String legal_cert_type;
	private String legal_cert_id;
	/**
	 * Certificate and licence dates are Strings, so no date format is checked; comparing two of
	 * them as text orders them correctly only if both use the same fixed-width layout.
	 */
	private String legal_cert_start_date;
	private String legal_cert_end_date;
	private String legal_mobile;

	private String corp_fixed_telephone;
	private String corp_reg_address;
	private String corp_business_address;
	private String business_scope;

	private String license_start_date;
	private String license_end_date;
	/**
	 * social_credit_code, tax_code, institution_code and business_code are four independent
	 * fields; filling one leaves the others null.
	 */
	private String social_credit_code;
	private String tax_code;
	private String institution_code;
	private String business_code;

	private String bank_branch;
	/**
	 * bank_prov and bank_area hold the branch location as two strings set separately, and this
	 * class has no link to HftxProvAreaEntity.
	 */
	private String bank_prov;
	private String bank_area;
	private String card_mobile;
	/**
	 * As with the other long fields, 0 is both the default and a possible status, so a freshly
	 * built object reads as status 0.
	 */
	private long bind_card_status;//开户-绑卡状态
	/**
	 * audit_status is a String while bind_card_status is a long, so the two status fields need
	 * different comparisons.
	 */
	private String audit_desc;
	private String order_id;
	private String audit_status;
	private String apply_id;

	/**
	 * The pay password is stored as given in a plain String and is serialized with the rest of the
	 * object; the getter returns the same value.
	 */
	private String pay_pwd;

	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public String getUser_cust_id() {
		return user_cust_id;
	}

	public void setUser_cust_id(String user_cust_id) {
		this.user_cust_id = user_cust_id;
	}

	public String getAcct_id() {
		return acct_id;
	}

	public void setAcct_id(String acct_id) {
		this.acct_id = acct_id;
	}

	public long getAcct_type() {
		return acct_type;
	}

	public void setAcct_type(long acct_type) {
		this.acct_type = acct_type;
	}

	public String getCorp_name() {
		return corp_name;
	}

	public void setCorp_name(String corp_name) {
		this.corp_name = corp_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getCert_id() {
		return cert_id;
	}

	public void setCert_id(String cert_id) {
		this.cert_id = cert_id;
	}

	public String getUser_mobile() {
		return user_mobile;
	}

	public void setUser_mobile(String user_mobile) {
		this.user_mobile = user_mobile;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getFlag() {
		return flag;
	}

	public void setFlag(long flag) {
		this.flag = flag;
	}

	public String getCorp_license_type() {
		return corp_license_type;
	}

	public void setCorp_license_type(String corp_license_type) {
		this.corp_license_type = corp_license_type;
	}

	public String getCorp_type() {
		return corp_type;
	}

	public void setCorp_type(String corp_type) {
		this.corp_type = corp_type;
	}

	public String getBusiness_code() {
		return business_code;
	}

	public void setBusiness_code(String business_code) {
		this.business_code = business_code;
	}

	public String getInstitution_code() {
		return institution_code;
	}

	public void setInstitution_code(String institution_code) {
		this.institution_code = institution_code;
	}

	public String getTax_code() {
		return tax_code;
	}

	public void setTax_code(String tax_code) {
		this.tax_code = tax_code;
	}

	public String getSocial_credit_code() {
		return social_credit_code;
	}

	public void setSocial_credit_code(String social_credit_code) {
		this.social_credit_code = social_credit_code;
	}

	public String getLicense_start_date() {
		return license_start_date;
	}

	public void setLicense_start_date(String license_start_date) {
		this.license_start_date = license_start_date;
	}

	public String getLicense_end_date() {
		return license_end_date;
	}

	public void setLicense_end_date(String license_end_date) {
		this.license_end_date = license_end_date;
	}

	public String getCorp_business_address() {
		return corp_business_address;
	}

	public void setCorp_business_address(String corp_business_address) {
		this.corp_business_address = corp_business_address;
	}

	public String getCorp_reg_address() {
		return corp_reg_address;
	}

	public void setCorp_reg_address(String corp_reg_address) {
		this.corp_reg_address = corp_reg_address;
	}

	public String getCorp_fixed_telephone() {
		return corp_fixed_telephone;
	}

	public void setCorp_fixed_telephone(String corp_fixed_telephone) {
		this.corp_fixed_telephone = corp_fixed_telephone;
	}

	public String getBusiness_scope() {
		return business_scope;
	}

	public void setBusiness_scope(String business_scope) {
		this.business_scope = business_scope;
	}

	public String getControlling_shareholder() {
		return controlling_shareholder;
	}

	public void setControlling_shareholder(String controlling_shareholder) {
		this.controlling_shareholder = controlling_shareholder;
	}

	public String getLegal_name() {
		return legal_name;
	}

	public void setLegal_name(String legal_name) {
		this.legal_name = legal_name;
	}

	public String getLegal_cert_type() {
		return legal_cert_type;
	}

	public void setLegal_cert_type(String legal_cert_type) {
		this.legal_cert_type = legal_cert_type;
	}

	public String getLegal_cert_id() {
		return legal_cert_id;
	}

	public void setLegal_cert_id(String legal_cert_id) {
		this.legal_cert_id = legal_cert_id;
	}

	public String getLegal_cert_start_date() {
		return legal_cert_start_date;
	}

	public void setLegal_cert_start_date(String legal_cert_start_date) {
		this.legal_cert_start_date = legal_cert_start_date;
	}

	public String getLegal_cert_end_date() {
		return legal_cert_end_date;
	}

	public void setLegal_cert_end_date(String legal_cert_end_date) {
		this.legal_cert_end_date = legal_cert_end_date;
	}

	public String getLegal_mobile() {
		return legal_mobile;
	}

	public void setLegal_mobile(String legal_mobile) {
		this.legal_mobile = legal_mobile;
	}

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getContact_mobile() {
		return contact_mobile;
	}

	public void setContact_mobile(String contact_mobile) {
		this.contact_mobile = contact_mobile;
	}

	public String getContact_email() {
		return contact_email;
	}

	public void setContact_email(String contact_email) {
		this.contact_email = contact_email;
	}

	public String getBank_acct_name() {
		return bank_acct_name;
	}

	public void setBank_acct_name(String bank_acct_name) {
		this.bank_acct_name = bank_acct_name;
	}

	public String getBank_id() {
		return bank_id;
	}

	public void setBank_id(String bank_id) {
		this.bank_id = bank_id;
	}

	public String getBank_acct_no() {
		return bank_acct_no;
	}

	public void setBank_acct_no(String bank_acct_no) {
		this.bank_acct_no = bank_acct_no;
	}

	public String getBank_branch() {
		return bank_branch;
	}

	public void setBank_branch(String bank_branch) {
		this.bank_branch = bank_branch;
	}

	public String getBank_prov() {
		return bank_prov;
	}

	public void setBank_prov(String bank_prov) {
		this.bank_prov = bank_prov;
	}

	public String getBank_area() {
		return bank_area;
	}

	public void setBank_area(String bank_area) {
		this.bank_area = bank_area;
	}

	public String getCard_mobile() {
		return card_mobile;
	}

	public void setCard_mobile(String card_mobile) {
		this.card_mobile = card_mobile;
	}

	/**
	 * Returns 0 when setBind_card_status was never called.
	 */
	public long getBind_card_status() {
		return bind_card_status;
	}

	public void setBind_card_status(long bind_card_status) {
		this.bind_card_status = bind_card_status;
	}

	public String getAudit_status() {
		return audit_status;
	}

	public void setAudit_status(String audit_status) {
		this.audit_status = audit_status;
	}

	public String getAudit_desc() {
		return audit_desc;
	}

	public void setAudit_desc(String audit_desc) {
		this.audit_desc = audit_desc;
	}

	/**
	 * order_id and apply_id are independent Strings; this class does not derive one from the
	 * other.
	 */
	public String getOrder_id() {
		return order_id;
	}


	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getApply_id() {
		return apply_id;
	}


	public void setApply_id(String apply_id) {
		this.apply_id = apply_id;
	}


	public String getPay_pwd() {
		return pay_pwd;
	}

	public void setPay_pwd(String pay_pwd) {
		this.pay_pwd = pay_pwd;
	}
}
