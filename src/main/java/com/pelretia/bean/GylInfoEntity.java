/*
 * Holds a user's profile: account id, icon links, credit level, real-name verification data,
 * contact details, company details and tax invoice details. Every field is a String with a
 * matching getter and setter that copies the reference with no checks, so flags and levels arrive
 * as text and must be compared as strings. The fields are grouped by topic, but the accessors
 * follow a different order, with company_intro's pair placed last.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class GylInfoEntity implements Serializable{

	/**
	 * Changing this value stops instances serialized earlier from being read back.
	 */
	private static final long serialVersionUID = 5159915690083282466L;

	/**
	 * The account identifier is stored as text, so leading zeros or non-digits are kept as given.
	 */
	private String uin;
	private String business_type;
	/**
	 * icon_big and icon_small are two separate strings; setting one leaves the other as it was.
	 */
	private String icon_big;
	private String icon_small;
	private String credit_level;
	
	/**
	 * The real-name group holds a name, an ID number, two ID images and real_name_flag; the flag
	 * is a String, so a caller must compare it with String.equals rather than ==.
	 */
	private String real_name;
	private String id_card_no;
	private String id_pic1;
	private String id_pic2;
	private String real_name_flag;
	
	private String city;
	private String qq;
	private String email;
	
	/**
	 * company_tax_pic belongs to this company group and is a separate field from tax_pic in the
	 * tax group below, so each has to be set on its own.
	 */
	private String company_name;
	private String company_addr;
	private String company_postcode;
	private String company_fax;
	private String company_tel;
	private String company_intro;
	private String company_licence1;
	private String company_licence2;
	private String company_tax_pic;
	private String company_flag;
	
	/**
	 * The tax invoice group ends in tax_flag; the bank name, account and permit are kept as text
	 * like every other field here.
	 */
	private String tax_name;
	private String tax_id;
	private String tax_addr;
	private String tax_tel;
	private String tax_bank_name;
	private String tax_bank_account;
	private String tax_pic;
	private String tax_bank_permit;
	private String tax_flag;
	private String affiliate_flag;//分销商标志


	public String getUin() {
		return uin;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}

	public String getBusiness_type() {
		return business_type;
	}

	public void setBusiness_type(String business_type) {
		this.business_type = business_type;
	}

	public String getIcon_big() {
		return icon_big;
	}

	public void setIcon_big(String icon_big) {
		this.icon_big = icon_big;
	}

	public String getIcon_small() {
		return icon_small;
	}

	public void setIcon_small(String icon_small) {
		this.icon_small = icon_small;
	}

	public String getCredit_level() {
		return credit_level;
	}

	public void setCredit_level(String credit_level) {
		this.credit_level = credit_level;
	}

	public String getReal_name() {
		return real_name;
	}

	/**
	 * A null argument is stored as is, so getReal_name later returns null rather than an empty
	 * string.
	 */
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getId_card_no() {
		return id_card_no;
	}

	public void setId_card_no(String id_card_no) {
		this.id_card_no = id_card_no;
	}

	public String getId_pic1() {
		return id_pic1;
	}

	public void setId_pic1(String id_pic1) {
		this.id_pic1 = id_pic1;
	}

	public String getId_pic2() {
		return id_pic2;
	}

	public void setId_pic2(String id_pic2) {
		this.id_pic2 = id_pic2;
	}

	public String getReal_name_flag() {
		return real_name_flag;
	}

	public void setReal_name_flag(String real_name_flag) {
		this.real_name_flag = real_name_flag;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * qq and email are free text, and no format check happens here.
	 */
	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	public String getCompany_addr() {
		return company_addr;
	}

	public void setCompany_addr(String company_addr) {
		this.company_addr = company_addr;
	}

	public String getCompany_postcode() {
		return company_postcode;
	}

	public void setCompany_postcode(String company_postcode) {
		this.company_postcode = company_postcode;
	}

	public String getCompany_fax() {
		return company_fax;
	}

	public void setCompany_fax(String company_fax) {
		this.company_fax = company_fax;
	}

	public String getCompany_tel() {
		return company_tel;
	}

	public void setCompany_tel(String company_tel) {
		this.company_tel = company_tel;
	}

	/**
	 * The licence images are numbered 1 and 2 in their names only; nothing links them, and either
	 * may be set without the other.
	 */
	public String getCompany_licence1() {
		return company_licence1;
	}

	public void setCompany_licence1(String company_licence1) {
		this.company_licence1 = company_licence1;
	}

	public String getCompany_licence2() {
		return company_licence2;
	}

	public void setCompany_licence2(String company_licence2) {
		this.company_licence2 = company_licence2;
	}

	public String getCompany_tax_pic() {
		return company_tax_pic;
	}

	public void setCompany_tax_pic(String company_tax_pic) {
		this.company_tax_pic = company_tax_pic;
	}

	public String getCompany_flag() {
		return company_flag;
	}

	public void setCompany_flag(String company_flag) {
		this.company_flag = company_flag;
	}

	public String getTax_name() {
		return tax_name;
	}

	public void setTax_name(String tax_name) {
		this.tax_name = tax_name;
	}

	public String getTax_id() {
		return tax_id;
	}

	public void setTax_id(String tax_id) {
		this.tax_id = tax_id;
	}

	public String getTax_addr() {
		return tax_addr;
	}

	public void setTax_addr(String tax_addr) {
		this.tax_addr = tax_addr;
	}

	public String getTax_tel() {
		return tax_tel;
	}

	public void setTax_tel(String tax_tel) {
		this.tax_tel = tax_tel;
	}

	public String getTax_bank_name() {
		return tax_bank_name;
	}

	public void setTax_bank_name(String tax_bank_name) {
		this.tax_bank_name = tax_bank_name;
	}

	/**
	 * Because the account number is a String, leading zeros survive, and no digit check is made.
	 */
	public String getTax_bank_account() {
		return tax_bank_account;
	}

	public void setTax_bank_account(String tax_bank_account) {
		this.tax_bank_account = tax_bank_account;
	}

	public String getTax_pic() {
		return tax_pic;
	}

	public void setTax_pic(String tax_pic) {
		this.tax_pic = tax_pic;
	}

	public String getTax_bank_permit() {
		return tax_bank_permit;
	}

	public void setTax_bank_permit(String tax_bank_permit) {
		this.tax_bank_permit = tax_bank_permit;
	}

	public String getTax_flag() {
		return tax_flag;
	}

	public void setTax_flag(String tax_flag) {
		this.tax_flag = tax_flag;
	}

	public String getAffiliate_flag() {
		return affiliate_flag;
	}

	public void setAffiliate_flag(String affiliate_flag) {
		this.affiliate_flag = affiliate_flag;
	}

	/**
	 * company_intro's getter and setter come last even though the field is declared with the other
	 * company fields.
	 */
	public String getCompany_intro() {
		return company_intro;
	}

	public void setCompany_intro(String company_intro) {
		this.company_intro = company_intro;
	}
}
