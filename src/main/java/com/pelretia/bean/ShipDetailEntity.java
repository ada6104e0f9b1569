/*
 * Pairs one ship's position record with the list of certified-ship records attached to it;
 * loc_info starts null while certi_info starts as an empty list, so callers must null-check the
 * first but can iterate the second at once.
 */
package com.pelretia.bean;

import java.io.Serializable;
import java.util.ArrayList;

//船舶详情
public class ShipDetailEntity implements Serializable {

    /**
     * loc_info船舶信息，certi_info认证船舶数组
     */

    private static final long serialVersionUID = 2241993672239091368L;

    private ShipLocInfoEntity loc_info;

    private ArrayList<ShipCertiInfoEntity> certi_info=new ArrayList<ShipCertiInfoEntity>();



    public ShipLocInfoEntity getLoc_info() {
        return loc_info;
    }

    public void setLoc_info(ShipLocInfoEntity loc_info) {
        this.loc_info = loc_info;
    }

    public ArrayList<ShipCertiInfoEntity> getCerti_info() {
        return certi_info;
    }

    public void setCerti_info(ArrayList<ShipCertiInfoEntity> certi_info) {
        this.certi_info = certi_info;
    }
}
