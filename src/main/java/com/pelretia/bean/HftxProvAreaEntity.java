/*
 * Pairs a province code and name with an area code and name; all four are set together through the
 * constructor and can then be read or changed one at a time.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * 恒付通省份地区对应信息
 * 
 * 用以恒付通绑定卡时绑定机构有一套地区编码，并且和正常省份地区编码对不上
 *
 * 将省份地区和恒付通绑定的地区信息封装起来方便代码的编写对应
 * 
 *
 */

public class HftxProvAreaEntity implements Serializable {

	/**
	 * This value must stay fixed for instances serialized earlier to read back.
	 */
	private static final long serialVersionUID = 2946858798016830852L;
	
	//省份编码
	private String strProvId;
	//省份名称
	private String strProvName;
	//地区编码
	private String strAreaId;
	//地区名称
	private String strAreaName;
	
	/**
	 * The arguments go in the order province id, province name, area id, area name; all four are
	 * Strings, so swapping an id with a name compiles without error.
	 */
	public HftxProvAreaEntity(String strProvId, String strProvName, String strAreaId, String strAreaName) {
		super();
		this.strProvId = strProvId;
		this.strProvName = strProvName;
		this.strAreaId = strAreaId;
		this.strAreaName = strAreaName;
	}

	public String getStrProvId() {
		return strProvId;
	}

	public void setStrProvId(String strProvId) {
		this.strProvId = strProvId;
	}

	public String getStrProvName() {
		return strProvName;
	}

	public void setStrProvName(String strProvName) {
		this.strProvName = strProvName;
	}

	public String getStrAreaId() {
		return strAreaId;
	}

	public void setStrAreaId(String strAreaId) {
		this.strAreaId = strAreaId;
	}

	public String getStrAreaName() {
		return strAreaName;
	}

	public void setStrAreaName(String strAreaName) {
		this.strAreaName = strAreaName;
	}
	
	

	

}
