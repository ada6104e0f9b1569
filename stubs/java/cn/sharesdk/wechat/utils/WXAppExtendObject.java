// Stand-in for ShareSDK's WeChat app-data message content, written from this app's calls (not the SDK's code).
// It is a WeChat message content, so a WXMediaMessage can carry it.
package cn.sharesdk.wechat.utils;

import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
