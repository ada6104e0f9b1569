/*
 * Serializable Gson model of the signed-in user. It holds contact details, the avatar, the
 * personal verification fields with their state, and the company verification fields with theirs.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * The signed-in user's details (user/getuserinfo), parsed by Gson and kept as JSON by AppContext.
 */
public class UserInfoEntity implements Serializable {
    /**
     * Fixed, so a stored copy still reads back after compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The user id arrives as text, not as a number.
     */
    private String uin;
    private String username; // 昵称
    private String mobile; // null until the user info is loaded
    private String email;
    private String qq;
    private String icon_big; // 头像
    /**
     * The real name, ID number and the two ID photos together make up the personal verification
     * data.
     */
    private String real_name; // 个人认证
    private String id_card_no;
    private String id_pic1; // 身份证正面
    private String id_pic2; // 身份证反面
    private long real_name_flag; // 0 未认证 1 审核中 2 通过 3 未通过
    /**
     * The company name, legal person, contact, licence and ID photo together make up the company
     * verification data.
     */
    private String company_name; // 企业认证
    private String corporate_name; // 法人
    private String corporate_cardno;
    private String corporate_contact; // 联系人
    private String contact_mobile;
    private String company_licence1; // 营业执照
    private String corporate_pic1; // 法人身份证
    /**
     * Uses the same 0 to 3 codes, so one status mapping serves both checks.
     */
    private long company_flag; // 同 real_name_flag

    /**
     * There are only getters: Gson fills the fields by reflection, and the app does not change
     * them itself.
     */
    public String getUin() {
        return uin;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getQq() {
        return qq;
    }

    public String getIcon_big() {
        return icon_big;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public String getId_pic1() {
        return id_pic1;
    }

    public String getId_pic2() {
        return id_pic2;
    }

    public long getReal_name_flag() {
        return real_name_flag;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCorporate_name() {
        return corporate_name;
    }

    public String getCorporate_cardno() {
        return corporate_cardno;
    }

    public String getCorporate_contact() {
        return corporate_contact;
    }

    public String getContact_mobile() {
        return contact_mobile;
    }

    public String getCompany_licence1() {
        return company_licence1;
    }

    public String getCorporate_pic1() {
        return corporate_pic1;
    }

    public long getCompany_flag() {
        return company_flag;
    }
}
