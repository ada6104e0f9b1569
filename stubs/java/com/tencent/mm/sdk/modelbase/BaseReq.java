// Stand-in for the WeChat SDK's request base class, written from this app's calls (not the SDK's code).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
