/*
 * Each method builds one EventBusMsgEntity, tags it with a numeric type and, for some, a payload,
 * and posts it to EventBus's default instance. Subscribers must tell messages apart by that type
 * number, so the numbers here have to match the ones they check. The methods share no state beyond
 * the default bus and can be called in any order.
 */
package com.pelretia.units;

import com.pelretia.bean.EventBusMsgEntity;

import de.greenrobot.event.EventBus;

/**
 * 事件消息发送工具类
 */

public class MsgTools {
    /**发送更新登录状态消息*/
    public static void sendLoginStatusMsg(boolean isLogin) {
        EventBusMsgEntity msg = new EventBusMsgEntity();
        // The payload carries the new login state as a boxed Boolean.
        msg.setMsgType(1);
        msg.setMsgObj(isLogin);
        EventBus.getDefault().post(msg);
    }
    /**发送刷新列表数据消息*/
    public static void sendRefreshListData(int type) {
        EventBusMsgEntity msg = new EventBusMsgEntity();
        // The caller's int is passed through unchanged as the payload, so subscribers decide what
        // each value means.
        msg.setMsgType(11);
        msg.setMsgObj(type);
        EventBus.getDefault().post(msg);
    }
    /**发送更新我的基金消息*/
    public static void sendUpdateMyFundMsg() {
        EventBusMsgEntity msg = new EventBusMsgEntity();
        msg.setMsgType(7);
        // The payload here is always false; callers can't choose it.
        msg.setMsgObj(false);
        EventBus.getDefault().post(msg);
    }
    /**发送多主体切换消息*/
    public static void sendSwitchMultitransMsg(){
        EventBusMsgEntity msg = new EventBusMsgEntity();
        // No payload is set, so subscribers should act on the type number alone.
        msg.setMsgType(13);
        EventBus.getDefault().post(msg);
    }
    /**发送位置更新消息*/
    public static void sendLocationUpdateMsg(){
        EventBusMsgEntity msg = new EventBusMsgEntity();
        msg.setMsgType(14);
        EventBus.getDefault().post(msg);
    }

    /** 主页tab页切换 */
    public static void switchTab(int tabIndex){
        EventBusMsgEntity msg = new EventBusMsgEntity();
        msg.setMsgType(15);
        // The tab index is passed through without any range check.
        msg.setMsgObj(tabIndex);
        EventBus.getDefault().post(msg);
    }

    /** 发送刷新ShipGroup数据消息*/
    public static void sendRefreshShipGroup(){
        EventBusMsgEntity msg = new EventBusMsgEntity();
        msg.setMsgType(16);
        EventBus.getDefault().post(msg);
    }
    /**
     * 消息页面刷新未读消息数
     */
    public static void sendRefreshMsgNotice(){
        EventBusMsgEntity msg = new EventBusMsgEntity();
        msg.setMsgType(17);
        EventBus.getDefault().post(msg);
    }
    /**
     * 应用内通知更新消息条数
     */
    public static void sendRefreshMsgNum(){
        EventBusMsgEntity msg = new EventBusMsgEntity();
        msg.setMsgType(18);
        EventBus.getDefault().post(msg);
    }
}
