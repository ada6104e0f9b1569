/*
 * Maps a comment list response: a code and message envelope around data holding comment entries,
 * tag counts, an average star value and a total. All members are public fields with no accessors
 * or defaults.
 */
package com.pelretia.bean;

import java.util.List;

/**
 * 评论列表
 */
public class CommentListBean {

    public int code;
    public String msg;
    public DataBean data;

    /**
     * total here is a String, while each tag's total is an int.
     */
    public static class DataBean {
        public List<ListBean> list;
        public List<TagsBean> tags;
        public float star;
        public String total;

        public static class ListBean {
            public String create_time;
            public String update_time;
            public String evaluate_id;
            public float star_value;
            public String tag_flag;
            public String evaluate_content;
            public String audit_status;
            public String audit_man;
            public String audit_time;
            public String uin;
            public String mmsi;
        }

        public static class TagsBean {
            public String name;
            public int tid;
            public int total;
        }

    }
}
