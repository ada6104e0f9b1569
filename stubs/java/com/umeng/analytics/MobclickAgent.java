// Stand-in for the Umeng analytics agent, written from this app's calls (not the SDK's code). Collects nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
