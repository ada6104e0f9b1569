/*
 * Holds the values entered for a dock: its own id, its name and the id of the port it belongs to,
 * passed around as a serializable bean.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * @功能作用 泊位的录入信息entity
 */
public class AddDockEntity implements Serializable{



	private static final long serialVersionUID = -7098418937817407281L;
	/**
	 * Both ids are primitive longs and read 0 until set.
	 */
	private long dock_id;
	private String dock_name;
	private long port_id;
	public long getPort_id() {
		return port_id;
	}
	public void setPort_id(long port_id) {
		this.port_id = port_id;
	}
	public long getDock_id() {
		return dock_id;
	}
	public void setDock_id(long dock_id) {
		this.dock_id = dock_id;
	}
	public String getDock_name() {
		return dock_name;
	}
	public void setDock_name(String dock_name) {
		this.dock_name = dock_name;
	}
	
}
