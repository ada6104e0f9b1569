/*
 * Gson model of the ship log reply. It goes two data levels deep to reach a list of log entries,
 * each with text and a time.
 */
package com.pelretia.bean;

import java.util.List;

/**
 * Reply of base/getshipLog, parsed by Gson: {"data":{"data":[{content, log_time}]}}.
 */
public class SailingLogBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * Null when the inner data array is missing, so check both levels before use.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String content;
            private long log_time; // 秒

            public String getContent() {
                return content;
            }

            public long getLog_time() {
                return log_time;
            }
        }
    }
}
