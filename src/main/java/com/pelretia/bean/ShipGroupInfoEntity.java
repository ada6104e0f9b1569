/*
 * Names one ship group and holds the ships in it; a new instance is the group with id "0", the
 * default-group name and an empty ship list, so a group never set up reads as the default one.
 */
package com.pelretia.bean;

import java.io.Serializable;
import java.util.ArrayList;

//保存船舶分组信息
public class ShipGroupInfoEntity implements Serializable {

    /**
     * 分组信息
     */

    private static final long serialVersionUID = -7362280190734173770L;

    private String groupid = "0";

    private String groupname = "默认分组";

    private ArrayList<ShipInfoInGroupEntity> ships=new ArrayList<ShipInfoInGroupEntity>();

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public ArrayList<ShipInfoInGroupEntity> getShips() {
        return ships;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show through getShips; passing
     * null makes toString print ships=null.
     */
    public void setShips(ArrayList<ShipInfoInGroupEntity> ships) {
        this.ships = ships;
    }

    @Override
    public String toString() {
        return "ShipGroupInfoEntity{" +
                "groupid='" + groupid + '\'' +
                ", groupname='" + groupname + '\'' +
                ", ships=" + ships +
                '}';
    }
}
