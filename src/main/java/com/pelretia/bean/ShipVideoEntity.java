/*
 * Holds one ship record together with the settings of a video device linked to it: identifiers,
 * type, size, tonnage, age, image and device login data. Every String field is null until its
 * setter runs, unlike ShipStaticInfoEntity, whose fields start as "". Setters store values
 * unchanged and getters return them as stored, with no parsing, so callers must handle null and
 * convert the numeric-looking Strings themselves.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * 此类对应后台返回数据的解析
 */

public class ShipVideoEntity implements Serializable
{
	/**
	 * Java serialization checks this value when reading stored instances; changing it makes
	 * earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 556373836227248507L;

	private String mmsi;// Id
	private String imo_no;
	private String call_sign;
	private String ship_name;// 船名
	private String ship_type;// 船舶类型
	/**
	 * line_info has no comment or use in this class; it is stored and returned like the other
	 * Strings.
	 */
	private String line_info;
	private String ship_len;// 船长
	private String ship_width;// 船宽
	private String draught;// 结构吃水
	private String total_ton;// 总吨
	private String net_ton;// 净吨
	private String dead_weight;// 载重吨
	private String ship_age;// 船舶船龄
	private String ship_img;// 船舶图片
	/**
	 * Device id, user name and password are held as plain Strings and, since none is transient,
	 * are part of the serialized form like every other field.
	 */
	private String dev_id;// 设备id
	private String dev_user;// 用户名
	private String dev_pwd;// 密码
	/**
	 * The channel is the only long field here, so it defaults to 0 instead of null; a 0 cannot be
	 * told apart from a channel that was never set.
	 */
	private long dev_channel;// 通道
	/**
	 * Kept as a String and returned as given; no code here interprets it.
	 */
	private String video_src;// 画面比例

	public String getMmsi()
	{
		return mmsi;
	}

	public void setMmsi(String mmsi)
	{
		this.mmsi = mmsi;
	}

	public String getImo_no()
	{
		return imo_no;
	}

	public void setImo_no(String imo_no)
	{
		this.imo_no = imo_no;
	}

	public String getCall_sign()
	{
		return call_sign;
	}

	public void setCall_sign(String call_sign)
	{
		this.call_sign = call_sign;
	}

	public String getShip_name()
	{
		return ship_name;
	}

	public void setShip_name(String ship_name)
	{
		this.ship_name = ship_name;
	}

	public String getShip_type()
	{
		return ship_type;
	}

	public void setShip_type(String ship_type)
	{
		this.ship_type = ship_type;
	}

	public String getLine_info()
	{
		return line_info;
	}

	public void setLine_info(String line_info)
	{
		this.line_info = line_info;
	}

	public String getShip_len()
	{
		return ship_len;
	}

	public void setShip_len(String ship_len)
	{
		this.ship_len = ship_len;
	}

	public String getShip_width()
	{
		return ship_width;
	}

	public void setShip_width(String ship_width)
	{
		this.ship_width = ship_width;
	}

	public String getDraught()
	{
		return draught;
	}

	public void setDraught(String draught)
	{
		this.draught = draught;
	}

	public String getTotal_ton()
	{
		return total_ton;
	}

	public void setTotal_ton(String total_ton)
	{
		this.total_ton = total_ton;
	}

	public String getNet_ton()
	{
		return net_ton;
	}

	public void setNet_ton(String net_ton)
	{
		this.net_ton = net_ton;
	}

	public String getDead_weight()
	{
		return dead_weight;
	}

	public void setDead_weight(String dead_weight)
	{
		this.dead_weight = dead_weight;
	}

	public String getShip_age()
	{
		return ship_age;
	}

	public void setShip_age(String ship_age)
	{
		this.ship_age = ship_age;
	}

	public String getShip_img()
	{
		return ship_img;
	}

	public void setShip_img(String ship_img)
	{
		this.ship_img = ship_img;
	}

	public String getDev_id()
	{
		return dev_id;
	}

	public void setDev_id(String dev_id)
	{
		this.dev_id = dev_id;
	}

	public String getDev_user()
	{
		return dev_user;
	}

	public void setDev_user(String dev_user)
	{
		this.dev_user = dev_user;
	}

	public String getDev_pwd()
	{
		return dev_pwd;
	}

	public void setDev_pwd(String dev_pwd)
	{
		this.dev_pwd = dev_pwd;
	}

	public long getDev_channel()
	{
		return dev_channel;
	}

	public void setDev_channel(long dev_channel)
	{
		this.dev_channel = dev_channel;
	}

	public String getVideo_src()
	{
		return video_src;
	}

	public void setVideo_src(String video_src)
	{
		this.video_src = video_src;
	}

}
