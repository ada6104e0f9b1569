package com.pelretia.bean;

import java.io.Serializable;

/**
 * One carrier entry of CarrierPlanInfoEntity.carrier_list; the app reads no field of it.
 */
public class CarrierBillInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
