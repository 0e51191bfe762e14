package com.umeng.fb.model;

/**
 * Stand-in for Umeng's feedback reply: its text and whether it was sent.
 */
public class Reply {

    public static final String STATUS_NOT_SENT = "not_sent";
    public static final String STATUS_SENT = "sent";

    public String content;
    public String status = STATUS_NOT_SENT;

    Reply(String content) {
        this.content = content;
    }
}
