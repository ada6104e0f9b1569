/*
 * Maps fixed code strings to Chinese display text for audit status, corporate license type and
 * legal-person certificate type. Each lookup compares ignoring case by calling a method on the
 * argument, so a null code throws NullPointerException.
 */
package com.pelretia.units;

/**
 * 环讯通用
 */

public class HftxDataSet {
    /** 普通营业执照 */
    public final static String CORP_LICENSE_TYPE_NORMAL = "01030100";
    /** 三证合一营业执照 */
    public final static String CORP_LICENSE_TYPE_3IN1 = "01030101";

    public static String getAuditStatus(String strStatus) {
        String strDesStatus = "";
        // Codes that match none of the branches fall through and return an empty string.
        if ((strStatus.equalsIgnoreCase("02000101"))) {// 审核状态:待审核
            strDesStatus = "待审核";
        }
        else if ((strStatus.equalsIgnoreCase("02000102"))) {// 审核状态:审核中
            strDesStatus = "审核中";
        }
        else if ((strStatus.equalsIgnoreCase("02000103"))) {// 审核状态:待资料修改
            strDesStatus = "待资料修改";
        }
        else if ((strStatus.equalsIgnoreCase("02000104"))) {// 审核状态:审核通过
            strDesStatus = "审核通过";
        }
        else if ((strStatus.equalsIgnoreCase("02000105"))) {// 审核状态:审核不通过
            strDesStatus = "审核不通过";
        }
        return strDesStatus;

    }

    public static String getCorpLicenseType(String strType) {
        String strDesStatus = "";

        if ((strType.equalsIgnoreCase(CORP_LICENSE_TYPE_NORMAL))) {
            strDesStatus = "普通营业执照企业";
        }
        else if ((strType.equalsIgnoreCase(CORP_LICENSE_TYPE_3IN1))) {
            strDesStatus = "三证合一企业";
        }
        else {
            // Any code other than the two constants maps to 未知类型, rather than the empty string
            // getAuditStatus returns.
            strDesStatus = "未知类型";
        }

        return strDesStatus;
    }

    // 法人证件类型：01020100 身份证、01020101 护照、01020102 军官证、01020104 回乡证、01020106
    // 台胞证、01020107 其他
    public static CharSequence getLegalCertType(String strType) {
        // Checks run in order and return at the first match.
        if ((strType.equalsIgnoreCase("01020100"))) {
            return "身份证";
        }
        if ((strType.equalsIgnoreCase("01020101"))) {
            return "护照";
        }
        if ((strType.equalsIgnoreCase("01020102"))) {
            return "军官证";
        }
        if ((strType.equalsIgnoreCase("01020104"))) {
            return "回乡证";
        }
        if ((strType.equalsIgnoreCase("01020106"))) {
            return "台胞证";
        }
        // Both 01020107 and every unlisted code, such as 01020103, return 其他, so callers cannot
        // tell them apart by the result.
        if ((strType.equalsIgnoreCase("01020107"))) {
            return "其他";
        }
        else {
            return "其他";
        }
    }
}
