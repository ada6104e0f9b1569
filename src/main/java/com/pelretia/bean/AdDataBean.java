/*
 * Gson model of the ad reply: a status code and a list of ads, each with a title, a picture url
 * and a link.
 */
package com.pelretia.bean;

import java.util.List;

/**
 * Reply of public/ad, parsed by Gson: code and the list of ads.
 */
public class AdDataBean {

    /**
     * The -1 stays when the reply has no code, because Gson runs the default constructor.
     */
    private int code = -1;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String pic_url;
        private String web_url;

        public String getTitle() {
            return title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getWeb_url() {
            return web_url;
        }
    }
}
