// Stand-in for ShareSDK's one-tap share panel, written from this app's calls (not the SDK's code).
// show() shares nothing; it keeps the panel so a test can read what the app gave it.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

public class OnekeyShare {
    private static OnekeyShare sLastShown;

    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    // A value set above, by its setter's name without "set" ("title", "url"...; "disableSSO").
    public Object getParam(String key) {
        return params.get(key);
    }

    public void show(Context context) {
        sLastShown = this;
    }

    public static OnekeyShare lastShown() {
        return sLastShown;
    }
}
