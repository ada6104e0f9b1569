/*
 * Models a paged response in three nested levels: the outer object carries a numeric code and msg
 * alongside a DataBeanX, which holds paging counters and a List of DataBean entries, each
 * describing one ship's notification settings and last known position. All classes are plain
 * mutable holders whose accessors store and return values unchanged, so a caller reaches one entry
 * through getData().getData().get(i) and must check each level for null, since none is created by
 * default. Every DataBean field is a String, flags included, so callers compare text rather than
 * booleans or numbers.
 */
package com.pelretia.bean;

import java.util.List;

/**
 * Unlike MyBidInfoEntity this class does not implement Serializable, so Java serialization cannot
 * write it as it stands.
 */
public class MyInformBean {

    /**
     * code is stored as received; nothing here interprets it, so deciding success from code and
     * msg is left to the caller.
     */
    private int code;
    private DataBeanX data;
    private String msg;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing MyInformBean instance and
     * filled on its own.
     */
    public static class DataBeanX {

        private int uin;
        private int page;
        private int num;
        /**
         * total_num and total_page are stored beside page and num, not derived from them or
         * checked against the list size, so they hold whatever the response gave.
         */
        private int total_num;
        private int total_page;
        /**
         * This inner data is the entry list, distinct from the outer data field; it stays null
         * until set, and the getter returns the stored list itself rather than a copy.
         */
        private List<DataBean> data;

        public int getUin() {
            return uin;
        }

        public void setUin(int uin) {
            this.uin = uin;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getTotal_num() {
            return total_num;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String mmsi;
            /**
             * The list-named fields are single Strings, not collections; any separator inside them
             * is left for the caller to split.
             */
            private String kp_list;
            private String port_list;
            private String efence_list;
            /**
             * Flag and notify fields are kept as text exactly as set, with no parsing and no
             * default value.
             */
            private String lockage_flag;
            private String weather_flag;
            private String wechat_notify;
            private String sms_notify;
            private String email_notify;
            private String email_list;
            private String ship_name;
            private String notify_flag;
            /**
             * Text rather than a number, so sorting or comparing by time needs the caller to parse
             * it first.
             */
            private String last_time;
            private String port_name;

            /*船舶运行状态：ship_name、port_name（所在位置）、last_time（最后一次状态的时间戳）*/

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            private String address;
            private String msg_time;
            private String cn_ship_name;

            public String getCn_ship_name() {
                return cn_ship_name;
            }

            public void setCn_ship_name(String cn_ship_name) {
                this.cn_ship_name = cn_ship_name;
            }

            public String getMsg_time() {
                return msg_time;
            }

            public void setMsg_time(String msg_time) {
                this.msg_time = msg_time;
            }

            public String getNotify_flag() {
                return notify_flag;
            }

            public void setNotify_flag(String notify_flag) {
                this.notify_flag = notify_flag;
            }

            public String getMmsi() {
                return mmsi;
            }

            public void setMmsi(String mmsi) {
                this.mmsi = mmsi;
            }

            public String getKp_list() {
                return kp_list;
            }

            public void setKp_list(String kp_list) {
                this.kp_list = kp_list;
            }

            public String getPort_list() {
                return port_list;
            }

            public void setPort_list(String port_list) {
                this.port_list = port_list;
            }

            public String getEfence_list() {
                return efence_list;
            }

            public void setEfence_list(String efence_list) {
                this.efence_list = efence_list;
            }

            public String getLockage_flag() {
                return lockage_flag;
            }

            public void setLockage_flag(String lockage_flag) {
                this.lockage_flag = lockage_flag;
            }

            public String getWeather_flag() {
                return weather_flag;
            }

            public void setWeather_flag(String weather_flag) {
                this.weather_flag = weather_flag;
            }

            public String getWechat_notify() {
                return wechat_notify;
            }

            public void setWechat_notify(String wechat_notify) {
                this.wechat_notify = wechat_notify;
            }

            public String getSms_notify() {
                return sms_notify;
            }

            public void setSms_notify(String sms_notify) {
                this.sms_notify = sms_notify;
            }

            public String getEmail_notify() {
                return email_notify;
            }

            public void setEmail_notify(String email_notify) {
                this.email_notify = email_notify;
            }

            public String getEmail_list() {
                return email_list;
            }

            public void setEmail_list(String email_list) {
                this.email_list = email_list;
            }

            public String getShip_name() {
                return ship_name;
            }

            public void setShip_name(String ship_name) {
                this.ship_name = ship_name;
            }

            public String getLast_time() {
                return last_time;
            }

            public void setLast_time(String last_time) {
                this.last_time = last_time;
            }

            public String getPort_name() {
                return port_name;
            }

            public void setPort_name(String port_name) {
                this.port_name = port_name;
            }

            /**
             * Prints thirteen fields in declaration order, each single-quoted; notify_flag,
             * address, msg_time and cn_ship_name are left out, so a field added later appears only
             * if it is appended here by hand. A null field prints as 'null' inside the quotes.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "mmsi='" + mmsi + '\'' +
                        ", kp_list='" + kp_list + '\'' +
                        ", port_list='" + port_list + '\'' +
                        ", efence_list='" + efence_list + '\'' +
                        ", lockage_flag='" + lockage_flag + '\'' +
                        ", weather_flag='" + weather_flag + '\'' +
                        ", wechat_notify='" + wechat_notify + '\'' +
                        ", sms_notify='" + sms_notify + '\'' +
                        ", email_notify='" + email_notify + '\'' +
                        ", email_list='" + email_list + '\'' +
                        ", ship_name='" + ship_name + '\'' +
                        ", last_time='" + last_time + '\'' +
                        ", port_name='" + port_name + '\'' +
                        '}';
            }
        }
    }
}
