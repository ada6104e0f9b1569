package com.pelretia.bean;

import java.io.Serializable;

/**
 * One port of the port list, parsed by Gson.
 */
public class PortInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long port_id;
    private String port_name = "";

    public long getPort_id() {
        return port_id;
    }

    public String getPort_name() {
        return port_name;
    }
}
