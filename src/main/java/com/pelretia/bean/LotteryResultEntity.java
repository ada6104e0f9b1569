package com.pelretia.bean;

import java.io.Serializable;

/**
 * 优惠券抽奖的实体类
 * 
 * @ClassName: LotteryResultEntity
 */
public class LotteryResultEntity implements Serializable {

    private static final long serialVersionUID = 1171941686191042808L;
    /**
     * Uses the same 500 to 505 codes as LoterryItemEntity.TYPE, so the two lists must stay in
     * step.
     */
    private long TYPE; // int64 否 优惠券种类 500 实物扣积分；501 加积分；502 抵用券；503 加时券；504 体验金；505 打折券
    private String NAME; // String 否 名称
    /**
     * VAL is in fen: 500 means 5.00 yuan.
     */
    private long VAL; // int64 否 值（单位 分）
    private String REMARK; // String 否 备注
    /**
     * Despite the name, LEFT_TIME is the number of draws remaining, not a duration; 0 means no
     * draws left.
     */
    private long LEFT_TIME; // int64 否 剩余的抽奖次数

    /**
     * @return the tYPE
     */
    public long getTYPE() {
        return TYPE;
    }

    /**
     * @param tYPE
     *            the tYPE to set
     */
    public void setTYPE(long tYPE) {
        TYPE = tYPE;
    }

    /**
     * @return the nAME
     */
    public String getNAME() {
        return NAME;
    }

    /**
     * @param nAME
     *            the nAME to set
     */
    public void setNAME(String nAME) {
        NAME = nAME;
    }

    /**
     * @return the vAL
     */
    public long getVAL() {
        return VAL;
    }

    /**
     * @param vAL
     *            the vAL to set
     */
    public void setVAL(long vAL) {
        VAL = vAL;
    }

    /**
     * @return the rEMARK
     */
    public String getREMARK() {
        return REMARK;
    }

    /**
     * @param rEMARK
     *            the rEMARK to set
     */
    public void setREMARK(String rEMARK) {
        REMARK = rEMARK;
    }

    /**
     * @return the lEFT_TIME
     */
    public long getLEFT_TIME() {
        return LEFT_TIME;
    }

    /**
     * @param lEFT_TIME
     *            the lEFT_TIME to set
     */
    public void setLEFT_TIME(long lEFT_TIME) {
        LEFT_TIME = lEFT_TIME;
    }

}
