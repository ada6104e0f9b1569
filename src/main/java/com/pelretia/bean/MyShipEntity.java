/*
 * Serializable Gson model of one of the user's ships: MMSI, name, group, photo, two certificate
 * images, verification status and add time.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * One ship of ship/myshiplist, parsed by Gson. status "1" = verified; add_time in seconds.
 */
public class MyShipEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Every field starts as an empty string, so getters return "" rather than null for any field
     * the reply leaves out.
     */
    private String mmsi = "";
    private String ship_name = "";
    private String grp_name = ""; // 分组名
    private String ship_img = ""; // 船舶照片
    private String cert_a = ""; // 营运证
    private String cert_b = ""; // 检验证
    private String status = "";
    /**
     * Seconds held as text; it must be parsed before it can be used as a time.
     */
    private String add_time = "";

    public String getMmsi() {
        return mmsi;
    }

    public String getShip_name() {
        return ship_name;
    }

    public String getGrp_name() {
        return grp_name;
    }

    public String getShip_img() {
        return ship_img;
    }

    public String getCert_a() {
        return cert_a;
    }

    public String getCert_b() {
        return cert_b;
    }

    public String getStatus() {
        return status;
    }

    public String getAdd_time() {
        return add_time;
    }
}
