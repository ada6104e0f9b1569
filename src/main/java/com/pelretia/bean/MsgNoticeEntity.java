/*
 * Wraps a system message, a ship arrival or departure notice, or both, in one serializable value,
 * with the isShipMsg flag set separately. Both notice fields start null and the flag starts false.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * 
 * <code>MsgNoticeEntity</code> 消息提醒
 */
public class MsgNoticeEntity implements Serializable {
	private static final long serialVersionUID = -7402408409196836138L;
	private MyMessageEntity sysNotice;//系统消息提示
	private ShipNoticeEntity shipNotice;//船舶抵离港的船舶消息提醒
	/**
	 * Not updated by setSysNotice or setShipNotice; callers set it to match whichever notice they
	 * filled.
	 */
	private boolean isShipMsg = false;
	
	public boolean isShipMsg() {
		return isShipMsg;
	}
	public void setShipMsg(boolean isShipMsg) {
		this.isShipMsg = isShipMsg;
	}
	public MyMessageEntity getSysNotice() {
		return sysNotice;
	}
	public void setSysNotice(MyMessageEntity sysNotice) {
		this.sysNotice = sysNotice;
	}
	public ShipNoticeEntity getShipNotice() {
		return shipNotice;
	}
	public void setShipNotice(ShipNoticeEntity shipNotice) {
		this.shipNotice = shipNotice;
	}

	
}
