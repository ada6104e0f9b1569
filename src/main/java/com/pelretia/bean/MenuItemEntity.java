/*
 * Serializable description of one home-screen list entry: an icon id, a label, a function number,
 * a count and a flag for whether that count is shown. Each field is a plain getter and setter pair
 * that holds the Java default (0, null or false) until set.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * <li>功能描述：首页list的实体</li>
 * 
 * 
 */
public class MenuItemEntity implements Serializable{
	private static final long serialVersionUID = -7944394601441960253L;
	
	private int IconId;    //功能图标
	private String ItemName;    //功能名称
	private int FuncId;//功能编号
	/**
	 * Num and ShowNumber are independent here; setting a count does not turn on its display.
	 */
	private int Num;//在首页上显示的数量
	private boolean ShowNumber;//是否要显示数量
	
	public int getIconId() {
		return IconId;
	}
	public String getItemName() {
		return ItemName;
	}
	public int getFuncId() {
		return FuncId;
	}
	
	public int getNum() {
		return Num;
	}
	public boolean isShowNumber() {
		return ShowNumber;
	}
	public void setIconId(int iconId) {
		IconId = iconId;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public void setFuncId(int funcId) {
		FuncId = funcId;
	}
	public void setNum(int num) {
		Num = num;
	}
	public void setShowNumber(boolean showNumber) {
		ShowNumber = showNumber;
	}
	
}
