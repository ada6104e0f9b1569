// Stand-in for the WeChat SDK's command-type constants, written from this app's calls (not the SDK's code).
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
}
