/*
 * Pairs an efence_id with a display name as one serializable value; both fields start as empty
 * strings, so the getters return "" rather than null until set.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * 
 * <code>KeyNodeEntity</code> 寻车记录轨迹中关键节点信息
 */
public class KeyNodeEntity implements Serializable{
	private static final long serialVersionUID = 8640743607523660864L;
	private String efence_id = "";
	private String name = "";
	public String getEfence_id() {
		return efence_id;
	}
	public void setEfence_id(String efence_id) {
		this.efence_id = efence_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
