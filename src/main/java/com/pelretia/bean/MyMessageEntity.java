/*
 * Serializable Gson model of one message: its id, type, title, HTML body, send time and read
 * state.
 */
package com.pelretia.bean;

import java.io.Serializable;

/**
 * One system message of user/getmyinfo, parsed by Gson. msg_time is in seconds; read_flag 0 =
 * unread.
 */
public class MyMessageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private long seq; // 消息id
    private long msg_type;
    private String msg_type_name;
    private String msg_title;
    private String msg_content; // html
    /**
     * In seconds, so multiply by 1000L to get a Java millisecond time; 1500000000 becomes
     * 1500000000000.
     */
    private long msg_time;
    private long read_flag;

    public long getSeq() {
        return seq;
    }

    public long getMsg_type() {
        return msg_type;
    }

    public String getMsg_type_name() {
        return msg_type_name;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public long getRead_flag() {
        return read_flag;
    }

    /**
     * The only setter. It lets the app mark a message read locally without a new reply.
     */
    public void setRead_flag(long read_flag) {
        this.read_flag = read_flag;
    }
}
