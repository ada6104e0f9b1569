/*
 * Shared constants: key strings, request result codes, Handler message codes, status values,
 * parallel title and ID arrays, HTML text templates and OkHttp media types. Most fields are final,
 * but the ship status, ship group, notice title array, photo verify and photo size fields are not,
 * so any code can reassign them. Several message-code families share a prefix and end in 1, 2 and
 * 3 for success, fail and error, as in 200001 to 200003 and 306001 to 306003. The MYBIDMENU values
 * are distinct single bits (1, 2, 4, 8, 16, 32 and 64), so several can be OR-ed into one int and
 * tested with &.
 */
package com.pelretia.units;

import com.squareup.okhttp.MediaType;

public class Constants {


    /**
     * Keys are matched by exact text, so changing one means lookups under the old text no longer
     * match.
     */
    public static final String SHARE_VERSION = "version";

    public static final String SHARE_DATA_KEY_USER_INFO = "user_info";//保存用户实例化信息


    /**
     * The uin and uname keys are separate entries beside the user info key.
     */
    public static final String SHARE_DATA_KEY_UIN = "uin";

    public static final String SHARE_DATA_KEY_UNAME = "uname";

    /** 成功 */
    public static final int HTTPS_API_OK = 0;

    /** 请求出错 */
    public static final int REQUEST_ERROR = -1;

    /** 请求出错 */
    public static final int REQUEST_ERROR_FAKER = -2;

    /** 请求被取消 */
    public static final int REQUEST_CANCLE = -3;

    /** 用户会话 key */
    public static final String HTTPS_SESSION_KEY = "session_key";

    /** appid 字段key */
    public static final String HTTPS_FIELD_APPID = "appid";

    /** strtotime 字段key */
    public static final String HTTPS_FIELD_STRTOTIME = "strtotime";

    /** 列表一页数据条数 */
    public static final int ITEMNUM_PER_PAGE = 20;

    /** 起始页 从1 开始 */
    public static final int START_PAGE_INDEX = 1;

    /** 图片上传成功 */
    public static final int MSGWHAT_FILE_UPLOAD_SUCCESS = 200001;

    /** 图片上传失败 */
    public static final int MSGWHAT_FILE_UPLOAD_FAIL = 200002;

    /** 图片上传异常 */
    public static final int MSGWHAT_FILE_UPLOAD_ERR = 200003;



    /** 请求传递实参 ,表示结束Activity*/
    public static final int REQUESTCODE_FINISH = 10001;

    /** 返回结果，表示结束Activity*/
    public static final int REQUESTCODE_FINISH_OK = 10000;

    /** 动画循环播放次数 */
    public static final int ANIMATION_COUNT = 3;

    /** 默认选中项，从0 开始 */
    public static final int DEFAULT_SEL_ITEM_NO = 0 ;

    /**
     * A lowercase tag that is distinct from ACTIVITY_MSGNOTICE; any comparison must use this exact
     * text.
     */
    public static final String ACTIVITY_NEWMAP = "activity_newmap";

    /** 消息通知 */
    public static final String ACTIVITY_MSGNOTICE = "activity_msgnotice";

    /**  消息中没填充数据 */
    public static final String STR_NULL_NOTICE = "empty";

    /** item id 地图 */
    public  static final int ITEM_ID_MAP = 0;

    /** item id 我的 */
    public  static final int ITEM_ID_MY = 1;

    /** item id 消息 */
    public  static final int ITEM_ID_MESSAGE = 2;

    /** item id 设置*/
    public  static final int ITEM_ID_SETTING = 3;

    /** 网络错误提示语 */
    public static final String NETWORK_ERROR = "网络错误,请重试";

    /** 返回数据：未交付 */
    public static final int CARD_PACKET_STATUS_IDLE = 0;

    /** 返回数据：已领取 */
    public static final int CARD_PACKET_STATUS_RECEIVED = 1;

    /** 返回数据：已使用 */
    public static final int CARD_PACKET_STATUS_USED = 2;

    /** 返回数据：已失效 */
    public static final int CARD_PACKET_STATUS_SX = 3;

    /** 返回数据：已取消 */
    public static final int CARD_PACKET_STATUS_BECANNELD = 4;


    /** 基础信息认证  材料审核情况  未提交*/
    public static final int VERIFY_NO_COMMIT = 0 ;

    /** 基础信息认证  材料审核情况  待认证*/
    public static final int VERIFY_NO_VERIFY = 1 ;

    /** 基础信息认证  材料审核情况   认证成功*/
    public static final int VERIFY_VERIFY_SUCCESS = 2 ;

    /** 基础信息认证  材料审核情况   认证失败*/
    public static final int VERIFY_VERIFY_FAIL = 3 ;

    /** 签约状态：正常 */
    public static final int SIGN_STATUS_NORMAL = 0 ;

    /** 签约状态：已暂停 */
    public static final int SIGN_STATUS_PAUSE = 1 ;

    /** 签约状态：已解约 */
    public static final int SIGN_STATUS_DIS_SIGN = 2 ;

    /** 签约状态：签约中 */
    public static final int SIGN_STATUS_SIGNNING = 3 ;

    /** 签约状态：未签约 */
    public static final int SIGN_STATUS_UN_SIGN = 4 ;

    /** 请求VIP信息 用户信息 */
    public static final int MSGWHAT_GET_TOKEN = 20001 ;

    /** 发送Message 获取签权码 */
    public static final int MSGWHAT_SEND_SMS_CODE = 20002 ;//  前置身份验证

    /** 发送Message 获取签权码 */
    public static final int MSGWHAT_URL_LOGIN = 20003 ;

    /** 发送Message 无密码授权登录 */
    public static final int MSGWHAT_URL_USER_LOGIN = 20004 ;

    /** 发送Message 失效登录授权失效 */
    public static final int MSGWHAT_URL_EXIT_LOGIN = 20005 ;

    /** 发送Message退出登录 */
    public static final int MSGWHAT_URL_EXIT_USER_LOGIN = 20006 ;

    /** 发送Message 搜索船舶列表 */
    public static final int MSGWHAT_GET_SEARCH_SHIP_LIST = 20007 ;

    /** 发送Message 我的船舶 去掉仓点 */
    public static final int MSGWHAT_DELSHIPCOLL = 20008 ;

    /** 获取对船点的评价 */
    public static final int MSGWHAT_EVALUATE_GETEVALUATETAG = 20009 ;

    /** 船点的评价 增加新的评价 */
    public static final int MSGWHAT_EVALUATE_ADDNEW = 200010 ;

    /** 获取客服名片 */
    public static final int MSGWHAT_EVALUATE_GETINFO = 200011 ;

    /** 获已签名信息*/
    public static final int MSGWHAT_GET_MEMBER_SIGN_INFO_SUCCESS = 300110 ;

    /** 获已签名信息*/
    public static final int MSGWHAT_GET_MEMBER_SIGN_INFO_FAIL = 300111 ;

    /** 获已签名信息*/
    public static final int MSGWHAT_GET_MEMBER_SIGN_INFO_ERR = 300112;

    /** 个人信息*/
    public static final int MSGWHAT_GET_USER_INFO_SUCCESS = 10001 ;

    /** 个人信息失败*/
    public static final int MSGWHAT_GET_USER_INFO_FAIL = 100002 ;

    /** 个人信息出错*/
    public static final int MSGWHAT_GET_USER_INFO_ERR = 100003;

    /** 换取验证码*/
    public static final int MSGWHAT_GET_VERIFY_CODE_PIC = 300200;

    /** 环信 获取登录密码 */
    public static final int MSGWHAT_GET_HX_SIGN_CONTACT_INFO_SUCC = 300500;

    /** 环信 获取登录密码 */
    public static final int MSGWHAT_GET_HX_SIGN_CONTACT_INFO_FAIL = 300501;

    /** 环信 获取登录密码 */
    public static final int MSGWHAT_GET_HX_SIGN_CONTACT_INFO_ERR = 300502;

    /** 系统消息列表 */
    public static final int MSGWHAT_GET_SYS_MSG_LIST_SUCC = 306001;
    /**
     * Fail and error follow the success code of the same family, 306001.
     */
    public static final int MSGWHAT_GET_SYS_MSG_LIST_FAIL = 306002;
    public static final int MSGWHAT_GET_SYS_MSG_LIST_ERR = 306003;

    /** 系统消息 未读数 */
    public static final int MSGWHAT_GET_SYS_UNREAD_NUM_SUCC = 307001;
    /**
     * Same pattern as the message-list family, starting at 307001.
     */
    public static final int MSGWHAT_GET_SYS_UNREAD_NUM_FAIL = 307002;
    public static final int MSGWHAT_GET_SYS_UNREAD_NUM_ERR = 307003;
    /** 船动态信息提供 商船 */
    public static String SHIP_STATUS_UN_AUTH = "0"; //未审核
    /**
     * Audit states are the strings "0" to "2", so compare them with equals rather than ==, and
     * against strings, not ints.
     */
    public static String SHIP_STATUS_AUTHED = "1"; //审核通过
    public static String SHIP_STATUS_AUTH_FAIL = "2"; //审核不通过

    /**
     * Group type values run from 1 to 3; like the statuses above, they are not final.
     */
    public static int SHIP_GROUP_TYPE_MY_SHIP = 1;

    public static int SHIP_GROUP_TYPE_MY_FAV = 2;

    public static int SHIP_GROUP_TYPE_MY_INFORM = 3;

    /**
     * Holds the same digits as SERVICE_PHONE_STR without the hyphen; change both together.
     */
    public static final String SERVICE_PHONE      = "055501234567";
    public static final String SERVICE_PHONE_STR  = "0555-01234567";

    /** 读取网络文本 */
    public static final MediaType MEDIA_TYPE_TXT = MediaType.parse("text/plain");

    /** 网络图片 */
    public static final MediaType MEDIA_TYPE_JPEG = MediaType.parse("image/jpeg");


    /** 网络视频 */
    public static final MediaType MEDIA_TYPE_VIDEO = MediaType.parse("video/mp4");

    /**
     * Parallel to LST_LOANER_TYPE_ID: the title at index i pairs with the ID at index i, e.g. 企业船东
     * at index 1 pairs with "1", so both arrays must keep the same length and order.
     */
    public static final String[] LST_LOANER_TYPE_TITLE = {"个人船东", "企业船东", "代理商"};

    public static final String[] LST_LOANER_TYPE_ID = {"0", "1", "2"};

    /**
     * Five entries, paired with LST_CONSIGNOR_TYPE_ID the same way; 第三方物流 at index 2 pairs with
     * "2".
     */
    public static final String[] LST_CONSIGNOR_TYPE_TITLE = {"个体货主", "企业货主", "第三方物流", "代理商", "其他"};

    public static final String[] LST_CONSIGNOR_TYPE_ID = {"0", "1", "2", "3", "4"};
    /**
     * Has no paired ID array, so only a title's position, 0 to 3, identifies it.
     */
    public static final String[] LST_GOODS_STATUS_TITLE = {"预约中", "运输中", "运输完成", "已取消"};

    /**
     * Shares 预约中 and 已取消 with the goods titles, and at the same indexes, 0 and 3.
     */
    public static final String[] LST_ORDER_STATUS_TITLE = {"预约中", "预约成功", "预约失败", "已取消"};
    /**
     * Index 0 is blank so the SHIP_NOTICE_TYPE_* values 1 to 5 index the array directly, e.g.
     * SHIP_NOTICE_TYPE_PORT = 2 gives 到港通知; the array reference is not final.
     */
    public static String[] SHIP_NOTICE_TYPE_STRING = new String[]{"", "关键节点通知", "到港通知", "自定义区域通知", "过闸计划通知", "天气情况通知"};

    /**
     * Distinct ids 0 and 1 that tell the two pay types apart.
     */
    public static final int PAYTYPE_CCB   = 0;
    public static final int PAYTYPE_HFTX  = 1;

    /** 船舶路径通知 */
    public static final int SHIP_NOTICE_TYPE_KEYNODE = 1;
    /** 船舶路线终点信息 */
    public static final int SHIP_NOTICE_TYPE_PORT = 2;
    /** 船舶路线自定义区域信息 */
    public static final int SHIP_NOTICE_TYPE_CUSTOM_AREA = 3;
    /** 过闸计划通知 */
    public static final int SHIP_NOTICE_TYPE_LOCKAGE = 4;
    /** 地图上天气警告 */
    public static final int SHIP_NOTICE_TYPE_WEATHER = 5;
    /** 多式联运 */
    public static final int TRANS_TYPE_MULTITRANS  = 3;
    /** 航运 */
    public static final int TRANS_TYPE_WATER = 0;

    /** 我的委托菜单 竞价详情 */
    public static final int MYBIDMENU_BIDDETAIL = 0x0001;

    /** 我的委托菜单  竞价成员 */
    public static final int MYBIDMENU_BIDMEMBER = 0x0002;

    /** 我的委托菜单  合同签署 */
    public static final int MYBIDMENU_CONTRACTSIGN = 0x0008;

    /** 我的委托菜单  竞价结果 */
    public static final int MYBIDMENU_BIDRESULT = 0x0004;

    /** 我的委托菜单  取消委托 */
    public static final int MYBIDMENU_CANNELBID = 0x0010;

    /** 我的委托菜单  删除委托 */
    public static final int MYBIDMENU_DELBID = 0x0020;

    /** 我的委托菜单  编辑委托 */
    public static final int MYBIDMENU_EDITBID = 0x0040;

    /**
     * String.format templates whose output is HTML font markup; %.2f needs a float or double, e.g.
     * 12.5 gives "12.50 元", while an int argument throws IllegalFormatConversionException.
     */
    public static final String TEXT_FORMAT_MY_PRICE = "<font color='#666666'>我出</font><font color='#ff8a00'>%.2f 元</font>";
    public static final String TEXT_FORMAT_MAX_PRICE = "<font color='#666666'>限价</font><font color='#ff8a00'>%.2f 元</font>";
    public static final String TEXT_FORMAT_PAY_VALUE = "<font color='#f9c535'>%.2f 元</font>";
    /**
     * %d needs an integral argument, e.g. 8 gives "8 人".
     */
    public static final String TEXT_FORMAT_ATTENDER_NUM = "<font color='#666666'>竞标</font><font color='#ff8a00'>%d 人</font>";
    /**
     * Takes two arguments in order: a label for %s, then the amount for %.2f.
     */
    public static final String TEXT_FORMAT_CARRIER_BILL_FEE = "<font color='#666666'>%s </font><font color='#ff8a00'>%.2f 元</font>";
    /**
     * Photo review states run from 0 to 2; 100 lies outside that range, so it never equals a
     * single state.
     */
    public static int PHOTO_VERIFY_UNDO = 0;
    public static int PHOTO_VERIFY_PASSED = 1;
    public static int PHOTO_VERIFY_FAIL = 2;
    public static int PHOTO_VERIFY_ALL = 100;

    /**
     * Holds 4 with no unit stated here; because it is not final, any code can change the limit at
     * runtime.
     */
    public static int MAX_PHOTO_FILE_SIZE = 4;    // 上传图片的最大的


}
