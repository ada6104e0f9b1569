package com.pelretia.bean;

/**
 * One activity (ad) picture from base/activity, parsed by Gson. activity_posi: 1 = app start.
 */
public class ActivityInfoEntity {

    private int activity_posi; // 图片出现的位置
    private String title = "";
    private String pic_url = ""; // 图片地址
    private String web_url = ""; // 点击后打开的网页
    private int skip_time; // 启动页停留秒数

    public int getActivity_posi() {
        return activity_posi;
    }

    public String getTitle() {
        return title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getWeb_url() {
        return web_url;
    }

    public int getSkip_time() {
        return skip_time;
    }
}
