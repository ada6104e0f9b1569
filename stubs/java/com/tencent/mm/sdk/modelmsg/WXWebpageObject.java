// Stand-in for the WeChat SDK's web-page message content, written from this app's calls (not the SDK's code).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
