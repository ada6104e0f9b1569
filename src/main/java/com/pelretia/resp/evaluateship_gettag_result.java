/*
 * Holds the evaluation tag reply in two views. One is, per star rating, its description and the
 * tags offered with each tag's bit value; the other is a flat list of all tag names. A rating's
 * tag_flag mask is read against these bit values.
 */
package com.pelretia.resp;

import java.util.List;

/**
 * Reply of public/getevaluatetag, parsed by fastjson: data holds one entry per star rating
 * (1-5) with its tags; tags is the full tag list, whose order gives the bits of tag_flag.
 */
public class evaluateship_gettag_result {

    private List<DataBean> data;
    private List<TagsBeanX> tags;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<TagsBeanX> getTags() {
        return tags;
    }

    public void setTags(List<TagsBeanX> tags) {
        this.tags = tags;
    }

    public static class DataBean {
        private String name; // 评分描述
        private List<TagsBean> tags;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public static class TagsBean {
            /**
             * A mask is the OR of the chosen tags' values, so tag_flag 6 selects the tags whose
             * tid is 2 and 4, since 6 = 2 | 4.
             */
            private int tid; // 标签的位值
            private String name;

            public int getTid() {
                return tid;
            }

            public void setTid(int tid) {
                this.tid = tid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * Carries only a name, so a tag's bit here comes from its position in the list, not from a
     * stored value.
     */
    public static class TagsBeanX {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
