/*
 * Wraps the user's own rating reply as code, msg and one data object. Every data field is text,
 * including the star count, tag mask and audit state, so callers parse any numbers themselves.
 * Both parsers fill the fields by name and keep the declared initial values when a key is absent.
 */
package com.pelretia.resp;

/**
 * Reply of evaluate/getinfo, the user's own rating of a ship (fastjson and Retrofit's Gson).
 * star_value "1"-"5"; tag_flag a bit mask over the tag list; audit_status "0" waiting, "1" passed,
 * "2" refused.
 */
public class myevaluateshow_result {

    /**
     * An absent code field leaves -1 rather than the int default 0.
     */
    private int code = -1;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String mmsi;
        private String star_value;
        /**
         * Parse before testing bits: "5" gives 5, which is 1 | 4, so the tags with values 1 and 4
         * are selected.
         */
        private String tag_flag;
        private String evaluate_content;
        /**
         * Stays empty rather than null when the reply omits the key, and empty matches none of
         * "0", "1" or "2". An explicit null in the JSON still overwrites it.
         */
        private String audit_status = "";

        public String getMmsi() {
            return mmsi;
        }

        public void setMmsi(String mmsi) {
            this.mmsi = mmsi;
        }

        public String getStar_value() {
            return star_value;
        }

        public void setStar_value(String star_value) {
            this.star_value = star_value;
        }

        public String getTag_flag() {
            return tag_flag;
        }

        public void setTag_flag(String tag_flag) {
            this.tag_flag = tag_flag;
        }

        public String getEvaluate_content() {
            return evaluate_content;
        }

        public void setEvaluate_content(String evaluate_content) {
            this.evaluate_content = evaluate_content;
        }

        public String getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(String audit_status) {
            this.audit_status = audit_status;
        }
    }
}
