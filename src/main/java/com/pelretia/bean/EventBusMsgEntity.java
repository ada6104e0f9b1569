/*
 * Carries one notification between parts of the app as an integer type code plus an untyped
 * payload, and defines the code values that senders and receivers must agree on. A receiver reads
 * getMsgType, compares it with one of the constants, then casts getMsgObj to whatever the sender
 * stored; nothing here ties a payload type to a code.
 */
package com.pelretia.bean;

import java.io.Serializable;

public class EventBusMsgEntity implements Serializable{
	
	/**
	 * Changing this value makes instances serialized earlier fail to read back.
	 */
	private static final long serialVersionUID = -1944784293118928833L;

	//用户登录状态消息
	public static final int MSGTYPE_LOGIN_STATUS = 0x01;
	//自己的消息通知
	public static final int MSGTYPE_NEW_MESSAGE = 0x02;
	//自己的已读消息
	public static final int MSGTYPE_READ_MESSAGE = 0x03;
	//刷新消息列表
	public static final int MSGTYPE_REFRESH_MSG_LST = 0x04;
	//更新消息数量（首页）
	public static final int MSGTYPE_MESSAGE_NUM =0x05;
	//更新头像(我的界面)
	public static final int MSGTYPE_UPDATE_HEADICON =0x06;
	//更新我的资金条目(我的界面跟首页同时更新)
	public static final int MSGTYPE_UPDATE_MYFUND=0x07;
	//设置是否签约成功（注册界面）
	public static final int MSGTYPE_SIGN_STATUS=0x08;
	//跟新是否已签约代扣协议
	public static final int MSGTYPE_UPDATE_CHECKED=0x09;
	//绑定卡成功（资金密码成功）后。更新恒付通账户余额
	public static final int MSGTYPE_HFTX_BALANCE=0x0A;
	//刷新列表数据
	public static final int MSGTYPE_REFRESH_LIST_DATA=0x0B;
	//获取恒付通注册信息后，刷新主菜单
	public static final int MSGTYPE_REFRESH_MAIN_MENU_DATA=0x0C;
	//切换多式联运
	public static final int MSGTYPE_SWITCH_MULTITRANS=0x0D;
	//地图获取到城市的中心（城市给货的切换）
	public static final int MSGTYPE_LOCATION_UPDATE=0x0E;
	//切换tab；
	public static final int MSGTYPE_SWITCH_TAB=0x0F;
	
	//刷新已建船组；
	public static final int MSGTYPE_REFRESH_SHIP_GROUP=0x10;
	
	//刷新信息通知数
	public static final int MSGTYPE_REFRESH_MSG_NOTICE=0x11;
	
	//刷新未读信息数
	public static final int MSGTYPE_REFRESH_MESSAGE_NUM=0x12;
	
	/**
	 * All the codes are distinct, and no constant holds 0x14, so this one is followed directly by
	 * 0x15.
	 */
	public static final int JumpToMy=0x13;
	
	//微信获取到登录的Code;
	public static final int MSG_GET_WECHAT_LOGIN_CODE=0x15;
	
			
    private int msgType;
    /**
     * The payload must itself be Serializable for an instance of this class to be written with
     * Java serialization; a null payload is allowed.
     */
    private Object msgObj;
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public Object getMsgObj() {
		return msgObj;
	}
	public void setMsgObj(Object msgObj) {
		this.msgObj = msgObj;
	}
	
	
	
}
