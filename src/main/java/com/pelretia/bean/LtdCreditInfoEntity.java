package com.pelretia.bean;

import java.io.Serializable;

/**
 * Loan credit line held by LoanLtdShowEntity; the app reads no field of it.
 */
public class LtdCreditInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
