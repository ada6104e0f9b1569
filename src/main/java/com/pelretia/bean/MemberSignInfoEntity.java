/*
 * Carries one member signing record: certificate identity, the account and branch numbers it is
 * bound to, fee amounts and who pays them, sign and stop dates, and two separate status codes.
 * Every field is a String, including those the inline notes type as int32 or int64, so nothing
 * here parses, range-checks or defaults a value, and all fields start null. Coded values stay
 * exactly as given, so "01" and "1" are different strings, and any comparison against the
 * documented codes has to use the same spelling.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * 会员签约信息
 * 
 * @ClassName: MemberSignInfoEntity
 */
public class MemberSignInfoEntity implements Serializable {
    private static final long serialVersionUID = 396849814452355741L;
    /**
     * Kept as text although noted as int64, so a key of any length passes through unchanged;
     * Long.parseLong would throw NumberFormatException on null or non-numeric text.
     */
    private String ID; // int64 否 会员签约信息主键
    /**
     * Record kind, independent of STATUS and MBR_STS: a row can be a history record (99) while
     * STATUS still reads normal (0).
     */
    private String TYPE; // int32 否 记录类型：1：临时数据 2:绑定关系 99：历史记录
    private String PAY_PASSWORD; // string 是 支付密码
    private String USERID; // string 是 用户名
    private String MCH_NO; // string 否 商户号
    private String MBR_CERT_TYPE; // string 是 证件类型 00：身份证；01：港澳居民身份证；02：台湾居民身份证(紧急情况为999的时候不是必填项)
    /**
     * Stored apart from MBR_CERT_TYPE; setting the code does not update this name, so callers keep
     * the pair consistent.
     */
    private String MBR_CERT_TYPE_NAME; // string 是 证件类型名称
    private String MBR_CERT_NO; // string 是 证件号码(紧急情况为空的时候不是必填项)
    private String SPOT_SIT_NO; // string 是 分开户行联行名
    private String FUTURE_SIT_NO; // string 是 期货开户行联行号
    private String MBR_NAME; // string 是 会员名称,既开户名称(持卡人名称)
    private String MBR_SPE_ACCT_NO; // string 是 开户账户账号,既银行卡号
    private String MBR_SPE_ACCT_BKID; // string 是 行别,既3位行别代码，比如农行为：103
    private String MBR_CONTACT; // string 是 开户联系人
    private String MBR_PHONE_NUM; // string 是 开户手机号码
    private String MBR_ADDR; // string 否 开户地址
    /**
     * Text of a whole number in fen: "150000" is 1500.00 yuan, so dividing by 100 gives the main
     * unit; the same holds for MBR_INOUT_AMT_SVC_AMT.
     */
    private String MBR_ANNUAL_FEE_AMT; // int64 是 会员年费金额 (单位分)
    private String MBR_INOUT_AMT_SVC_AMT; // int64 是 会员进出金服务费金额 (单位分)
    private String MBR_INOUT_AMT_SVC_DRAWEE; // string 是 会员进出金服务费承担方 01：客户；02：代理商
    /**
     * Two flag digits read right to left: "10" means the fee is taken on withdrawal but not on
     * deposit, "11" means on both, and "1" or "01" means on deposit only, though those two strings
     * differ as text.
     */
    private String MBR_INOUT_AMT_SVC_RCV_STY; // string 是 会员进出金服务费收取方式 个位：进金；十位：出金 0：否；1：是
    /**
     * Month and day only, with no year: "0315" is 15 March. Read as an int32 it becomes 315, so
     * the leading zero has to be restored before splitting into month and day; DIS_SGN_DATE has
     * the same form.
     */
    private String SIGNED_DATE; // int32 是 签约日期 MMdd
    private String DIS_SGN_DATE; // int32 是 中止协议日 MMdd
    /**
     * Member lifecycle code, tracked apart from STATUS; changing one never changes the other
     * through this class.
     */
    private String MBR_STS; // string 是 会员状态 0：已申请 1：已签约 98：已中止 99：已销户 10.已退户
    private String STATUS; // int32 否 状态 0:正常 1:已删除
    private String RMRK; // string 否 会员说明
    private String MCH_DRW_SVC_FLG;//string 否 商户是否收取会员取款服务费、农行是否提供会员取款服务（0：否；1：是）
    private String XMLNODE; // string 否 签约时必须字段

    public String getID() {
        return ID;
    }

    /**
     * Each setter stores its argument as given, null included. None trims or checks the format, so
     * the inline notes are conventions and are not enforced here.
     */
    public void setID(String iD) {
        ID = iD;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String tYPE) {
        TYPE = tYPE;
    }

    public String getPAY_PASSWORD() {
        return PAY_PASSWORD;
    }

    public void setPAY_PASSWORD(String pAY_PASSWORD) {
        PAY_PASSWORD = pAY_PASSWORD;
    }

    public String getUSERID() {
        return USERID;
    }

    public void setUSERID(String uSERID) {
        USERID = uSERID;
    }

    public String getMCH_NO() {
        return MCH_NO;
    }

    public void setMCH_NO(String mCH_NO) {
        MCH_NO = mCH_NO;
    }

    public String getMBR_CERT_TYPE() {
        return MBR_CERT_TYPE;
    }

    public void setMBR_CERT_TYPE(String mBR_CERT_TYPE) {
        MBR_CERT_TYPE = mBR_CERT_TYPE;
    }

    public String getMBR_CERT_TYPE_NAME() {
        return MBR_CERT_TYPE_NAME;
    }

    public void setMBR_CERT_TYPE_NAME(String mBR_CERT_TYPE_NAME) {
        MBR_CERT_TYPE_NAME = mBR_CERT_TYPE_NAME;
    }

    public String getMBR_CERT_NO() {
        return MBR_CERT_NO;
    }

    public void setMBR_CERT_NO(String mBR_CERT_NO) {
        MBR_CERT_NO = mBR_CERT_NO;
    }

    public String getSPOT_SIT_NO() {
        return SPOT_SIT_NO;
    }

    public void setSPOT_SIT_NO(String sPOT_SIT_NO) {
        SPOT_SIT_NO = sPOT_SIT_NO;
    }

    public String getFUTURE_SIT_NO() {
        return FUTURE_SIT_NO;
    }

    public void setFUTURE_SIT_NO(String fUTURE_SIT_NO) {
        FUTURE_SIT_NO = fUTURE_SIT_NO;
    }

    public String getMBR_NAME() {
        return MBR_NAME;
    }

    public void setMBR_NAME(String mBR_NAME) {
        MBR_NAME = mBR_NAME;
    }

    public String getMBR_SPE_ACCT_NO() {
        return MBR_SPE_ACCT_NO;
    }

    public void setMBR_SPE_ACCT_NO(String mBR_SPE_ACCT_NO) {
        MBR_SPE_ACCT_NO = mBR_SPE_ACCT_NO;
    }

    public String getMBR_SPE_ACCT_BKID() {
        return MBR_SPE_ACCT_BKID;
    }

    public void setMBR_SPE_ACCT_BKID(String mBR_SPE_ACCT_BKID) {
        MBR_SPE_ACCT_BKID = mBR_SPE_ACCT_BKID;
    }

    public String getMBR_CONTACT() {
        return MBR_CONTACT;
    }

    public void setMBR_CONTACT(String mBR_CONTACT) {
        MBR_CONTACT = mBR_CONTACT;
    }

    public String getMBR_PHONE_NUM() {
        return MBR_PHONE_NUM;
    }

    public void setMBR_PHONE_NUM(String mBR_PHONE_NUM) {
        MBR_PHONE_NUM = mBR_PHONE_NUM;
    }

    public String getMBR_ADDR() {
        return MBR_ADDR;
    }

    public void setMBR_ADDR(String mBR_ADDR) {
        MBR_ADDR = mBR_ADDR;
    }

    public String getMBR_ANNUAL_FEE_AMT() {
        return MBR_ANNUAL_FEE_AMT;
    }

    public void setMBR_ANNUAL_FEE_AMT(String mBR_ANNUAL_FEE_AMT) {
        MBR_ANNUAL_FEE_AMT = mBR_ANNUAL_FEE_AMT;
    }

    public String getMBR_INOUT_AMT_SVC_AMT() {
        return MBR_INOUT_AMT_SVC_AMT;
    }

    public void setMBR_INOUT_AMT_SVC_AMT(String mBR_INOUT_AMT_SVC_AMT) {
        MBR_INOUT_AMT_SVC_AMT = mBR_INOUT_AMT_SVC_AMT;
    }

    public String getMBR_INOUT_AMT_SVC_DRAWEE() {
        return MBR_INOUT_AMT_SVC_DRAWEE;
    }

    public void setMBR_INOUT_AMT_SVC_DRAWEE(String mBR_INOUT_AMT_SVC_DRAWEE) {
        MBR_INOUT_AMT_SVC_DRAWEE = mBR_INOUT_AMT_SVC_DRAWEE;
    }

    public String getMBR_INOUT_AMT_SVC_RCV_STY() {
        return MBR_INOUT_AMT_SVC_RCV_STY;
    }

    public void setMBR_INOUT_AMT_SVC_RCV_STY(String mBR_INOUT_AMT_SVC_RCV_STY) {
        MBR_INOUT_AMT_SVC_RCV_STY = mBR_INOUT_AMT_SVC_RCV_STY;
    }

    public String getSIGNED_DATE() {
        return SIGNED_DATE;
    }

    public void setSIGNED_DATE(String sIGNED_DATE) {
        SIGNED_DATE = sIGNED_DATE;
    }

    public String getDIS_SGN_DATE() {
        return DIS_SGN_DATE;
    }

    public void setDIS_SGN_DATE(String dIS_SGN_DATE) {
        DIS_SGN_DATE = dIS_SGN_DATE;
    }

    public String getMBR_STS() {
        return MBR_STS;
    }

    public void setMBR_STS(String mBR_STS) {
        MBR_STS = mBR_STS;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String sTATUS) {
        STATUS = sTATUS;
    }

    public String getRMRK() {
        return RMRK;
    }

    public void setRMRK(String rMRK) {
        RMRK = rMRK;
    }

    /**
     * 若地区是深圳（4403），此标志为必填；标志含义：商户是否收取会员取款服务，农行是否提供会员取款服务（0:否；1:是）
     */
    public String getMCH_DRW_SVC_FLG() {
        return MCH_DRW_SVC_FLG;
    }

    public void setMCH_DRW_SVC_FLG(String mCH_DRW_SVC_FLG) {
        MCH_DRW_SVC_FLG = mCH_DRW_SVC_FLG;
    }

    public String getXMLNODE() {
        return XMLNODE;
    }

    public void setXMLNODE(String xMLNODE) {
        XMLNODE = xMLNODE;
    }

}
