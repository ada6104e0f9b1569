package com.pelretia.bean;

import java.io.Serializable;

/**
 * Short-term loan attributes held by LoanLtdShowEntity; the app reads no field of it.
 */
public class LoanLtdInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
