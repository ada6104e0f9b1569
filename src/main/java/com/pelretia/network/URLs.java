/*
 * Central table of server addresses as string constants. Many endpoints are built by concatenating
 * a base (HOST_HOME_BASE_INFO or WEB_BASE_URL) with a path, giving a full URL; the rest hold only
 * a path with no scheme or host. Because every field is static final and set from literals, each
 * is a compile-time constant whose value is copied into the classes that read it, so changing one
 * requires recompiling those classes too.
 */
package com.pelretia.network;

import java.io.Serializable;

/**
 * Serializable adds nothing here: the class has no instance fields, and static fields are not part
 * of serialized state.
 */
public class URLs implements Serializable {
    public static final boolean IsDebug = false; //是否是debug 模式

    public static final String BUGLY_KEY = "YOUR_BUGLY_APP_ID";

    public static final String WEB_INFOR_BASE_URL = "https://pages.vessel-portal.example/";
    /**
     * Holds the same text as HOST_HOME; since each base ends with a slash, paths joined to it must
     * not start with one, e.g. HOST_HOME_BASE_INFO + "ship/addship" ends in cll/ship/addship.
     */
    public static final String HOST_HOME_BASE_INFO = "https://api.vessel-portal.example/cll/";
    public static final String WEB_BASE_URL = "http://web.vessel-portal.example/";
    public static final String HOST_HOME = "https://api.vessel-portal.example/cll/";
    /**
     * Bare paths like this one carry no host, so they only form a request address once a caller
     * prefixes a base.
     */
    public static final String URL_WECHAT_LOGIN = "public/wxlogin";

    /**
     * An alias: it equals HOST_HOME, so the two change together.
     */
    public static final String URL_WWW_HOST_URL = HOST_HOME;
    //token
    public static final String URL_GET_TOKEN = "public/gentoken"; // 获取Token
    //用户登录
    public static final String URL_SEND_CODE = "public/smsverify";//发送短信
    public static final String URL_LOGIN = "public/login";//短信验证码登录
    public static final String URL_RESET_PWD = "public/resetpwd";//重置登录密码
    public static final String URL_BIND_PHONE = "public/bindmobile";//绑定手机
    public static final String URL_PWD_LOGIN = "public/loginpwd";//密码登录
    /**
     * This is a bare path on the API side, while URL_EXIT_USER_LOGIN targets the web host; they
     * are separate endpoints.
     */
    public static final String URL_EXIT_LOGIN = "user/deltoken";
    /**
     * Built on the cll API base, unlike the neighbouring login paths, which are bare.
     */
    public static final String URL_GET_WECHAT_BINDING_INFO = HOST_HOME_BASE_INFO+"ship/read_user";// get绑定船舶
    /**
     * Uses the separate web host rather than the API host; the matching logout further down does
     * the same.
     */
    public static final String URL_USER_LOGIN = WEB_BASE_URL+"user/loginapitoken";
    public static final String URL_PUBLIC_PICVERIFY = "public/picverify";
    //主页
    public static final String URL_GET_SEARCH_SHIP_LIST = "public/searchship";//查询船舶列表
    /**
     * Segments keep their written case; these two start with "Ship/" while most others use
     * "ship/".
     */
    public static final String URL_GET_MY_SHIP_GROUP_LIST = "Ship/read_myship";//获取我的船舶组别
    public static final String URL_GET_FAV_SHIP_GROUP_LIST = "Ship/read_favorites";//获取我的收藏船舶组别
    public static final String URL_UPLOAD_PHOTO = HOST_HOME_BASE_INFO+"ship/read_save_ship_img";//上传图片
    /**
     * Points at base/read_ship_alone, a different path from URL_GET_SHIP_INFORMATION's
     * ship/read_ship_alone despite the similar names.
     */
    public static final String URL_GET_BASE_INFORMATION = HOST_HOME_BASE_INFO+"base/read_ship_alone";//获取基础船舶信息
    public static final String URL_GET_ACTIVITY_INFO = "base/activity";//获取活动信息
    public static final String URL_MSG_GET_NUM = "user/getmsgnum";//未读消息条数
    //首页-我的船舶
    public static final String URL_GET_MY_SHIP_LIST = HOST_HOME_BASE_INFO+"ship/myshiplist";//获取用户所属船舶档案列表
    public static final String URL_GET_SAILING_LOG_LIST = "base/getshipLog";

    //我的船舶-关键节点列表
    public static final String URL_GET_KEY_NODE_LIST = HOST_HOME_BASE_INFO+"ship/getkplist";//我的船舶-关键节点列表
    public static final String URL_GET_PORT_INFO_LIST = HOST_HOME_BASE_INFO+"ship/getportlist";//获取靠泊港口信息列表
    public static final String URL_GET_QRCODE_ADDR = HOST_HOME_BASE_INFO+"ship/getqrcode";//获取分享页面二维码
    public static final String URL_GET_MY_SHIP_INFO = HOST_HOME_BASE_INFO+"ship/myshipinfo";//获取用户所属船舶档案信息

    //我的船舶-船舶评价
    public static final String URL_COMMENT_GET_LIST = HOST_HOME_BASE_INFO+"public/shipevaluate";//获取评价列表
    //我的船舶-船舶照片
    public static final String URL_GET_SHIP_PHOTO_LIST = HOST_HOME_BASE_INFO+"ship/shipphotolist";//获取船舶对应的照片列表
    public static final String URL_SUBMIT_SHIP_PHOTO = HOST_HOME_BASE_INFO+"ship/addshipphoto";//提交自定义船舶照片
    //我的船舶-船舶信息
    public static final String URL_GET_SHIP_INFORMATION = HOST_HOME_BASE_INFO+"ship/read_ship_alone";//获取船舶信息
    //我的船舶-船舶认证
    public static final String URL_GET_SHIP_CERTI_INFO = HOST_HOME_BASE_INFO+"base/companyinfo";//获取公司、认证信息
    public static final String URL_SET_PERSONAL_INFO = HOST_HOME_BASE_INFO+"member/setidcard";//提交身份证信息
    public static final String URL_SET_LTD_INFO = HOST_HOME_BASE_INFO+"member/setcompany2";//提交营业执照
    //我的船舶-自定义区域
    public static final String URL_GET_CUSTOM_AREA_LIST = HOST_HOME_BASE_INFO+"ship/myefencelist";//获取我的自定义区域列表
    //我的船舶-船舶消息通知
    public static final String URL_GET_CLL_SHIP_NOTICE_LIST = "user/mynotes";//获取某条船的站内信
    public static final String URL_SET_SHIP_NOTICE_READ = HOST_HOME_BASE_INFO+"user/bread";//单船站内信标记已读
       //我的消息
    public static final String URL_MSG_GET_LIST = HOST_HOME_BASE_INFO+"user/getmyinfo";//获取我的消息列表
    public static final String URL_MSG_DEL_ID = HOST_HOME_BASE_INFO+"user/delmsg";//删除我的消息
    //我的消息-异常预警
    public static final String URL_GET_MY_INFORM_GROUP_LIST = "notify/selectshipnotify";//获取异常预警
    public static final String URL_SUBMIT_MODIFY_SHIP_NOTICE_INFO = HOST_HOME_BASE_INFO+"notify/addshipnotify";//新增或修改异常预警信息
    public static final String URL_ALTER_MY_INFORM_STATE = HOST_HOME_BASE_INFO+"notify/setswitch";//提交预警开关
    public static final String URL_DELETE_MY_INFORM_NOTIFY = HOST_HOME_BASE_INFO+"notify/delshipnotify";//删除异常预警
    //自定义分组相关
    public static final String URL_SUBMIT_ADD_GROUP = HOST_HOME_BASE_INFO+"ship/addgrp";
    public static final String URL_SUBMIT_DELETE_GROUP = HOST_HOME_BASE_INFO+"ship/delgrp";
    public static final String URL_SUBMIT_MODIFY_GROUP = HOST_HOME_BASE_INFO+"ship/modgrpname";
    //添加、删除船舶
    public static final String URL_SEND_ADD_SHIP = HOST_HOME_BASE_INFO+"ship/addship";
    public static final String URL_SEND_DEL_SHIP = HOST_HOME_BASE_INFO+"ship/delship";
    //收藏船舶
    public static final String URL_SEND_FAV_SHIP = HOST_HOME_BASE_INFO+"ship/addshipcoll";//添加到收藏夹
    /**
     * Adding and removing a favourite use sibling paths, addshipcoll and delshipcoll, on the same
     * base.
     */
    public static final String URL_SEND_CANCEL_FAV_SHIP = HOST_HOME_BASE_INFO+"ship/delshipcoll";//取消收藏
    //设置
    public static final String URL_MSG_SET_READED = HOST_HOME_BASE_INFO+"user/readmsg";//签收我的消息
    public static final String URL_SETPASSWORD = HOST_HOME_BASE_INFO+"user/setpassword";
    public static final String URL_EXIT_USER_LOGIN = WEB_BASE_URL+"user/logoutapitoken";//退出登录
        //用户设置
    public static final String URL_GET_USER_INFO = HOST_HOME_BASE_INFO+"user/getuserinfo";
    public static final String URL_SET_USER_HEADER_ICON = HOST_HOME_BASE_INFO+"member/setavatarforapp";//设置头像
    public static final String URL_SET_USER_BASE_INFO = HOST_HOME_BASE_INFO+"member/setbasicinfo";//信息提交
        //用户反馈
    public static final String URL_POST_FEEDBACK_CONTENT = "member/addfeedback";//提交反馈
        //退坡评价页面
    public static final String URL_EXIT_EVALUATE_GETINFO = HOST_HOME_BASE_INFO+"evaluate/getinfo";
    public static final String URL_EXIT_EVALUATE_GETEVALUATETAG = HOST_HOME_BASE_INFO+"public/getevaluatetag";
    public static final String URL_EXIT_EVALUATE_ADDNEW = HOST_HOME_BASE_INFO+"evaluate/addnew";

    public static final String APPID_WURUN = "YOUR_APP_ID";
    public static final String SECRET_KEY_WURUN  = "YOUR_SECRET_KEY";
    /**
     * Constructor does nothing; all members are static and can be used without an instance.
     */
    public URLs(){

    }
}
