/*
 * Describes one selectable channel tab: id, name, sort position, selected state, icon resource,
 * the kind of content it shows and a page address for HTML content. A new item defaults to the
 * HTML type with an empty URL.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class ChannelItem implements Serializable {

	/**
	 * 货运行情
	 */
	public final static int ITEM_TYPE_GOODSSHIP = 0;
	
	/**
	 * 竞标
	 */
	public final static int ITEM_TYPE_BIDDING = 1;
	
	/**
	 * Html页面
	 */
	public final static int ITEM_TYPE_HTML = 2;
	
	/**
	 * 航运视频
	 */
	public final static int ITEM_TYPE_SHIPVIDEO = 3;
	
	private static final long serialVersionUID = -6465237897027410019L;

	/**
	 * id, name, orderId and selected are public boxed fields and can be written directly,
	 * bypassing the setters.
	 */
	public Integer id;

	public String name;

	public Integer orderId;

	public Integer selected;
	
	/**
	 * 图标
	 */
	private Integer resId;
	
	/**
	 * 类型
	 */
	private Integer fragmentType = ITEM_TYPE_HTML;
	
	/**
	 * 内容URL地址
	 */
	private String htmlUrl = "";
	
	public ChannelItem() {
	}
	
	public ChannelItem(int id, String name, int orderId, int selected, int resId, int fragmentType, String htmlUrl) {
		this.id = id;
		this.name = name;
		this.orderId = orderId;
		this.selected = selected;
		this.resId = resId;
		this.fragmentType = fragmentType;
		this.htmlUrl = htmlUrl;
	}

	/**
	 * getId, getOrderId, getResId and getFragmentType unbox Integer fields, so they need a value
	 * assigned first; after the empty constructor, id, orderId and resId are still null.
	 */
	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public int getOrderId() {
		return this.orderId;
	}

	public Integer getSelected() {
		return this.selected;
	}

	public int getResId() {
		return this.resId;
	}
	
	public int getFragmentType() {
		return this.fragmentType;
	}
	
	public String getHtmlUrl() {
		return this.htmlUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
	
	public void setFragmentType(int fragmentType) {
		this.fragmentType = fragmentType;
	}
	
	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	/**
	 * Includes id, name, selected and resId only.
	 */
	@Override
	public String toString() {
		return "ChannelItem [id=" + this.id + ", name=" + this.name + ", selected=" + this.selected + ", resId="
				 + this.resId + "]";
	}

}
