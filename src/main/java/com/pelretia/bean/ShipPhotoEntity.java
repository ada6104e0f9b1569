package com.pelretia.bean;

/**
 * One photo of ship/shipphotolist, parsed by Gson.
 */
public class ShipPhotoEntity {

    private String ship_img = "";

    public String getShip_img() {
        return ship_img;
    }
}
