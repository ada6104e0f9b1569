/*
 * Bundles the newest ship notice with an unread-message count in one Serializable object;
 * unreadNum starts at 0 and shipNotice stays null until a setter fills them.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class ShipNoticeNumEntity implements Serializable 
{
	private static final long serialVersionUID = -5919199300040345026L;
	
	//最新一条船舶通知
	private ShipNoticeEntity shipNotice;
	//未读消息条数
	private int unreadNum = 0;

	public int getUnreadNum() {
		return unreadNum;
	}

	public void setUnreadNum(int unreadNum) {
		this.unreadNum = unreadNum;
	}

	public ShipNoticeEntity getShipNotice() {
		return shipNotice;
	}

	public void setShipNotice(ShipNoticeEntity shipNotice) {
		this.shipNotice = shipNotice;
	}

}
