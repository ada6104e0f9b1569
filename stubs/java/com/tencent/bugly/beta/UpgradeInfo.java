// Stand-in for Bugly's description of a newer app version, written from this app's calls (not the SDK's code).
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title;
    public String versionName;
    public String newFeature;
}
