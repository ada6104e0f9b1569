package com.pelretia.bean;

import java.io.Serializable;

/**
 * The ship_type_desc object of a ship: its type name.
 */
public class ShipTypeDescEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }
}
